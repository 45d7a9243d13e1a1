/*
 * Flags trace calls that belong to the GLES API and whose supported version range lies wholly
 * below 2.0, which are OpenGL ES 1.x entry points. Each match is counted and its call index is
 * added as a location on the single warning passed to the superclass. The warning becomes visible
 * once at least one call has matched.
 */
package com.belbelio.mgd.core.traceanalyses;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.gen.ApiName;
import com.belbelio.mgd.kapi.gen.VersionsSpec;

import org.eclipse.jdt.annotation.NonNull;

class GLES11Analyzer extends AbstractTraceAnalyzer {
    /**
     * Number of matching calls seen so far; its only use is the visibility test.
     */
    private long usingGLES1;

    GLES11Analyzer(final @NonNull TraceAnalysisModel traceAnalysisModel) {
        super(traceAnalysisModel,
              new TraceAnalysis(TraceAnalysis.AnalysisType.WARNING,
                      "The application appears to be calling OpenGL ES 1.1 entry points.",
                      "The OpenGL ES 1.1 API is unsupported by the Mali Graphics Debugger. "
                      + "Function calls will be traced but the state may not be displayed correctly."));
    }

    @Override
    protected boolean processCall(@NonNull FunctionCall fc) {

        final IFunctionOrAliasSpecExtended functionSpec = fc.getFunctionSpec();
        if (functionSpec.getAsFunctionSpec()
                                        .getKapiSpec()
                                        .getApi()
                                        .getApiInfo()
                                        .getName() == ApiName.GLES) {

            final VersionsSpec version = functionSpec.getVersionInfo();
            final Float minVersion = version.getMin();
            final Float maxVersion = version.getMax();

            // Both bounds must exist and be below 2.0. A spec with min 1.0 and max 1.1 matches,
            // but min 1.0 and max 3.0 does not, because that function also belongs to later
            // versions.
            if ((minVersion != null) && (maxVersion != null) && (minVersion < 2.0f) && (maxVersion < 2.0f)) {
                // Function has an OpenGL ES version between 1.0 and 1.1
                usingGLES1++;
                // add function call to this problem where it occurred
                problem.addLocation(fc.getIndex());

                return true;
            }
        }

        return false;
    }

    @Override
    protected boolean isVisible() {
        if (usingGLES1 > 0L) {
            return true;
        }

        return false;
    }

}
