/*
 * Builds the syntax colouring of the source editor. getPresentationReconciler connects one
 * rule-based scanner to the whole document as its default content type. The scanner turns
 * comments, preprocessor lines, keywords and type names into tokens. The tokens' colours come from
 * the shared ColorManager, which owns them, so they live until that manager is disposed, not this
 * configuration.
 */
package com.belbelio.mali.mgd.editors;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WordRule;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

/**
 * Source viewer configuration of the shader and kernel source editor: colours comments,
 * preprocessor lines and the keywords and types of GLSL and OpenCL C.
 */
public class EditorConfiguration extends SourceViewerConfiguration {
	private static final RGB COMMENT = new RGB(63, 127, 95);
	private static final RGB PREPROCESSOR = new RGB(128, 0, 128);
	private static final RGB KEYWORD = new RGB(127, 0, 85);
	private static final RGB TYPE = new RGB(0, 0, 192);

	/**
	 * Matched as whole words and case-sensitively, and drawn bold in the keyword colour.
	 */
	private static final String[] KEYWORDS = {
		"attribute", "break", "case", "centroid", "const", "continue", "default", "discard", "do", "else", "flat",
		"for", "highp", "if", "in", "inout", "invariant", "layout", "lowp", "mediump", "out", "precision",
		"return", "smooth", "struct", "switch", "uniform", "varying", "while", "buffer", "shared", "coherent",
		"volatile", "restrict", "readonly", "writeonly", "__kernel", "kernel", "__global", "global", "__local",
		"local", "__constant", "constant", "__private", "private", "typedef", "true", "false" };

	/**
	 * Matched the same way as the keywords, but drawn in the type colour without bold.
	 */
	private static final String[] TYPES = {
		"void", "bool", "int", "uint", "float", "double", "char", "uchar", "short", "ushort", "long", "ulong",
		"half", "size_t", "vec2", "vec3", "vec4", "ivec2", "ivec3", "ivec4", "uvec2", "uvec3", "uvec4", "bvec2",
		"bvec3", "bvec4", "mat2", "mat3", "mat4", "mat2x2", "mat2x3", "mat2x4", "mat3x2", "mat3x3", "mat3x4",
		"mat4x2", "mat4x3", "mat4x4", "sampler2D", "sampler3D", "samplerCube", "sampler2DArray",
		"sampler2DShadow", "samplerCubeShadow", "sampler2DArrayShadow", "isampler2D", "usampler2D",
		"samplerExternalOES", "image2D", "image3D", "float2", "float3", "float4", "int2", "int3", "int4" };

	private final ColorManager colorManager;

	public EditorConfiguration(ColorManager colorManager) {
		this.colorManager = colorManager;
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		final PresentationReconciler reconciler = new PresentationReconciler();
		// One damager/repairer fills both roles, so a damaged region is rescanned by the same
		// scanner that first coloured it.
		final DefaultDamagerRepairer damagerRepairer = new DefaultDamagerRepairer(createScanner());
		// Neither document provider sets a partitioner, so all text has the default content type
		// and this pair covers the whole document.
		reconciler.setDamager(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
		return reconciler;
	}

	private RuleBasedScanner createScanner() {
		final IToken comment = token(COMMENT, SWT.NORMAL);
		final IToken preprocessor = token(PREPROCESSOR, SWT.NORMAL);
		final IToken keyword = token(KEYWORD, SWT.BOLD);
		final IToken type = token(TYPE, SWT.NORMAL);

		final List<IRule> rules = new ArrayList<>();
		rules.add(new EndOfLineRule("//", comment)); //$NON-NLS-1$
		rules.add(new MultiLineRule("/*", "*/", comment)); //$NON-NLS-1$ //$NON-NLS-2$
		rules.add(new EndOfLineRule("#", preprocessor)); //$NON-NLS-1$
		// A word starts with a letter or underscore and goes on through letters, digits and
		// underscores, so '__kernel', 'vec4' and 'mat2x3' are each read as one word.
		final WordRule wordRule = new WordRule(new IWordDetector() {
			@Override
			public boolean isWordStart(char c) {
				return Character.isLetter(c) || c == '_';
			}

			@Override
			public boolean isWordPart(char c) {
				return Character.isLetterOrDigit(c) || c == '_';
			}
		}, Token.UNDEFINED);
		for (final String word : KEYWORDS) {
			wordRule.addWord(word, keyword);
		}
		for (final String word : TYPES) {
			wordRule.addWord(word, type);
		}
		// A word found in neither list gives Token.UNDEFINED, so it keeps the viewer's default
		// colour.
		rules.add(wordRule);

		final RuleBasedScanner scanner = new RuleBasedScanner();
		scanner.setRules(rules.toArray(new IRule[rules.size()]));
		return scanner;
	}

	private IToken token(RGB rgb, int style) {
		// A null background keeps the viewer's own background; only the foreground colour and the
		// SWT style flag change.
		return new Token(new TextAttribute(colorManager.getColor(rgb), null, style));
	}
}
