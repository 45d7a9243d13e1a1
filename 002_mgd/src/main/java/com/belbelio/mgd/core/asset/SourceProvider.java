/*
 * Wraps a shader or CL program asset so an editor can show its source and replace it without
 * touching the asset. The source type is fixed at construction, taken from the shader's type
 * constant, or CL for a program. getSource prefers the user's replacement and falls back to the
 * asset, and setSource(null) returns to that fallback. The dirty flag is transient, so it never
 * survives serialization. Equality compares the asset by identity, the type and the current
 * effective source.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.io.Serializable;
import java.util.Objects;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The source of a shader or CL program as shown in (and edited by) a source editor: the asset's own
 * source until a new one is set.
 */
public class SourceProvider implements Serializable {
	private static final long serialVersionUID = -1146503549417015473L;

	/**
	 * The kind of source, which decides how it is shown and compiled.
	 */
	public enum SourceType {
		/**
		 * UNKNOWN covers both a missing shader and any shader type constant that getSourceTypeFor
		 * does not match.
		 */
		VERTEX, FRAGMENT, COMPUTE, GEOMETRY, TESS_CONTROL, TESS_EVALUATION, CL, UNKNOWN
	}

	/** The asset the source comes from. */
	private final @Nullable SourceAsset sourceAsset;

	/**
	 * Set once in a constructor; replacing the source never changes it.
	 */
	private final @NonNull SourceType sourceType;

	/** The source set by the user, or null while the asset's own source is used. */
	private @Nullable String source;

	/** True while the source editor holds edits not yet saved. */
	private transient boolean dirty;

	/**
	 * @param shaderAsset The shader, may be null (e.g. a program without that stage).
	 */
	public SourceProvider(@Nullable GlShaderAsset shaderAsset) {
		// Stored as a SourceAsset, so getSource reads the source through that type whatever the
		// concrete asset is.
		this.sourceAsset = shaderAsset;
		// A null shader gives UNKNOWN without calling getSourceTypeFor.
		this.sourceType = (shaderAsset != null) ? getSourceTypeFor(shaderAsset.getType()) : SourceType.UNKNOWN;
	}

	/**
	 * @param programAsset The CL program.
	 */
	public SourceProvider(@NonNull ClProgramAsset programAsset) {
		this.sourceAsset = programAsset;
		// Always CL for a program, whatever its contents.
		this.sourceType = SourceType.CL;
	}

	private static @NonNull SourceType getSourceTypeFor(@Nullable AbstractConstantOrAliasSpecExtended shaderType) {
		// Each known constant is the receiver of equals, so a null shaderType is false at every
		// step and ends as UNKNOWN.
		if (KapiSpec.GLES_2.constants.GL_VERTEX_SHADER.equals(shaderType)) {
			return SourceType.VERTEX;
		} else if (KapiSpec.GLES_2.constants.GL_FRAGMENT_SHADER.equals(shaderType)) {
			return SourceType.FRAGMENT;
		} else if (KapiSpec.GLES_2.constants.GL_COMPUTE_SHADER.equals(shaderType)) {
			return SourceType.COMPUTE;
		} else if (KapiSpec.GLES_2.constants.GL_GEOMETRY_SHADER.equals(shaderType)) {
			return SourceType.GEOMETRY;
		} else if (KapiSpec.GLES_2.constants.GL_TESS_CONTROL_SHADER.equals(shaderType)) {
			return SourceType.TESS_CONTROL;
		} else if (KapiSpec.GLES_2.constants.GL_TESS_EVALUATION_SHADER.equals(shaderType)) {
			return SourceType.TESS_EVALUATION;
		}
		return SourceType.UNKNOWN;
	}

	/**
	 * @return The kind of source.
	 */
	public @NonNull SourceType getSourceType() {
		return this.sourceType;
	}

	/**
	 * @return The asset the source comes from, or null.
	 */
	public @Nullable SourceAsset getSourceAsset() {
		return this.sourceAsset;
	}

	/**
	 * @return The source set by the user, else the asset's source (null if there is none).
	 */
	public @Nullable String getSource() {
		// Local copies of the fields make the null checks and the returns act on the same value.
		final String newSource = this.source;
		if (newSource != null) {
			return newSource;
		}
		final SourceAsset asset = this.sourceAsset;
		// Null when there is neither a replacement nor an asset, or when the asset itself has no
		// source.
		return (asset != null) ? asset.getSource() : null;
	}

	/**
	 * Replaces the source.
	 *
	 * @param newSource The new source; null goes back to the asset's own source.
	 */
	public void setSource(@Nullable String newSource) {
		// Only the replacement changes; the dirty flag is left as it is and changed separately
		// through setDirty.
		this.source = newSource;
	}

	/**
	 * @return true while the source editor holds edits not yet saved. The source held here is
	 *         always the saved one (the override editor saves through {@link #setSource(String)}).
	 */
	public boolean isDirty() {
		return this.dirty;
	}

	/**
	 * @param dirty true while the source editor holds edits not yet saved
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SourceProvider)) {
			return false;
		}
		final SourceProvider that = (SourceProvider) obj;
		// The asset is compared by reference, not by equals. The dirty flag is not compared.
		// Because getSource is used, a provider whose replacement equals the asset's source is
		// equal to one with no replacement over the same asset.
		return (this.sourceAsset == that.sourceAsset) && (this.sourceType == that.sourceType)
				&& Objects.equals(getSource(), that.getSource());
	}

	@Override
	public int hashCode() {
		// Leaves out the asset, but providers that are equal share type and effective source, so
		// their hashes agree. setSource changes the hash, so a provider must not be edited while
		// it is a key in a hash set or map.
		return Objects.hash(this.sourceType, getSource());
	}

	@Override
	public String toString() {
		// String.valueOf prints "null" when there is no asset.
		return String.valueOf(this.sourceAsset);
	}
}
