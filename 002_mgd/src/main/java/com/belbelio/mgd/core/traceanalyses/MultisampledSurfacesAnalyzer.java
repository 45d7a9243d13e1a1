/*
 * Analyzer that inspects the attribute lists of successful eglChooseConfig calls. It records a
 * call as a location when the list asks for EGL_SAMPLES greater than CHEAP_SAMPLES. All such calls
 * are gathered under one warning, which becomes visible with the first match.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;

import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Flags EGL configurations asked for with more than 4 samples per pixel: 4x multisampling is
 * resolved on chip at little cost, higher sample counts are not.
 */
class MultisampledSurfacesAnalyzer extends AbstractTraceAnalyzer {

    /** The highest sample count resolved on chip. */
    private static final long CHEAP_SAMPLES = 4;

    MultisampledSurfacesAnalyzer(final @NonNull TraceAnalysisModel traceAnalysisModel) {
        super(traceAnalysisModel,
              new TraceAnalysis(TraceAnalysis.AnalysisType.WARNING,
                                "The application asks for surfaces with more than 4x multisampling.",
                                "4x multisampling costs little, while higher sample counts use much more "
                                + "bandwidth and memory. Consider EGL_SAMPLES of 4."));
    }

    @Override
    protected boolean processCall(@NonNull FunctionCall fc) {
        // Failed calls are skipped, as are all functions other than eglChooseConfig in the EGL_2
        // spec.
        if (fc.hasError() || !KapiSpec.EGL_2.functions.EGLCHOOSECONFIG.equals(fc.getFunctionSpec())) {
            return false;
        }
        // Reads the attrib_list argument through the EGL decorator.
        final LongsArgAttachment attributes = EGL.EglChooseConfigDecorator.getArgumentAttrib_list(fc);
        // A null attribute list means no attributes were requested, so there is nothing to check.
        if (attributes.isNull()) {
            return false;
        }
        final List<Long> values = attributes.getValues();
        // The attribute key is resolved from the spec instead of being written as a literal.
        final long samplesAttribute = KapiSpec.EGL_2.constants.EGL_SAMPLES.getResolvedValue().longValue();
        // The list holds attribute and value pairs.
        for (int i = 0; i + 1 < values.size(); i += 2) {
            // Example: with values [EGL_SAMPLES, 8, ...] the pair at 0 and 1 matches because 8 >
            // 4, while [EGL_SAMPLES, 4] does not. Only keys at even positions are compared, so a
            // value equal to the key is never taken for a key, and an odd final entry is ignored.
            if (values.get(i).longValue() == samplesAttribute && values.get(i + 1).longValue() > CHEAP_SAMPLES) {
                problem.addLocation(fc.getIndex());
                // Stops at the first match, so a call adds at most one location even if
                // EGL_SAMPLES appears more than once.
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean isVisible() {
        // Visible once any location has been recorded.
        return problem.getCount() > 0;
    }
}
