package com.belbelio.mgd.core.replay.shader;

import com.belbelio.mgd.core.util.NullUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jdt.annotation.NonNull;

public class PrecisionModeModifier {

    /** ESSL versions that can be detected in the shader source */
    private enum ESSLVersion {
        V100,
        V300,
        V310
    }

    /** Enum containing the precision qualifiers that can be used in ESSL */
    public enum PrecisionModes {
        LOWP("lowp"),
        MEDIUMP("mediump"),
        HIGHP("highp");

        public final @NonNull String modeString;

        private PrecisionModes(@NonNull final String modeString) {
            this.modeString = modeString;
        }
    }

    /** Map containing the types that get a default precision for each version of ESSL */
    private static final Map<ESSLVersion, String[]> DEFAULT_PRECISION_QUALIFIERS = new HashMap<ESSLVersion, String[]>() {
        {
            this.put(ESSLVersion.V100, new String[] { "float", "int", "sampler2D", "samplerCube" });
            this.put(ESSLVersion.V300,
                    new String[] { "float", "int", "sampler2D", "samplerCube", "sampler3D", "samplerCubeShadow",
                            "sampler2DShadow", "sampler2DArray", "sampler2DArrayShadow", "isampler2D", "isampler3D",
                            "isamplerCube", "isampler2DArray", "usampler2D", "usampler3D", "usamplerCube",
                            "usampler2DArray" });
            this.put(ESSLVersion.V310,
                    new String[] { "float", "int", "sampler2D", "samplerCube", "atomic_uint", "sampler3D",
                            "samplerCubeShadow", "sampler2DShadow", "sampler2DArray", "sampler2DArrayShadow",
                            "sampler2DMS", "isampler2D", "isampler3D", "isamplerCube", "isampler2DArray", "isampler2DMS",
                            "usampler2D", "usampler3D", "usamplerCube", "usampler2DArray", "usampler2DMS", "image2D",
                            "image3D", "imageCube", "image2DArray", "iimage2D", "iimage3D", "iimageCube",
                            "iimage2DArray", "uimage2D", "uimage3D", "uimageCube", "uimage2DArray" });
        }
    };

    /** The precision mode we want to force the shader source to use */
    private @NonNull PrecisionModes precisionMode;

    /** The current shader source that we have */
    private @NonNull String shaderSource;

    /**
     * Builds a modified shader source with forced precision
     * 
     * @param shaderSource
     * @param newPrecisionMode
     */
    public PrecisionModeModifier(@NonNull String shaderSource, @NonNull final PrecisionModes newPrecisionMode) {
        this.shaderSource = shaderSource;
        this.precisionMode = newPrecisionMode;
    }

    /**
     * @return The new shader source with forced precision modes.
     */
    public @NonNull String process() {
        stripWhiteSpace();
        mergeEscapedLines();
        stripComments();
        removeDefaultQualifiers();
        insertDefaultQualifiers();
        replaceAllQualifiers();
        stripWhiteSpace();
        return NullUtils.neverNull(shaderSource.replaceAll(" +\\n", "\n"));
    }

    private String[] findFirstLineAfterVersion() {
        int result = shaderSource.indexOf("#version");

        if (result < 0) {
            // No #version line
            return new String[] { "", shaderSource };
        }

        // Find the newline after the #version
        result = shaderSource.indexOf('\n', result);
        if (result < 0) {
            // No newline after the #version
            return new String[] { shaderSource + "\n", "" };
        }

        // Skip extension directives that follow the #version
        while (shaderSource.startsWith("#extension", result + 1) || shaderSource.startsWith("# extension", result + 1)) {
            int next = shaderSource.indexOf('\n', result + 1);
            if (next < 0) {
                return new String[] { shaderSource + "\n", "" };
            }
            result = next;
        }

        // Return preamble and source
        return new String[] { shaderSource.substring(0, result + 1), shaderSource.substring(result + 1) };

    }

    private void insertDefaultQualifiers() {
        final ESSLVersion inferredESSLVersion = detectESSLVersion();
        // Get insertion position.
        String[] insertionPoint = findFirstLineAfterVersion();

        // Generate text to insert
        String insertText = createPrecisionSpecifiers(inferredESSLVersion);

        // Compose result
        StringBuilder builder = new StringBuilder();
        builder.append(insertionPoint[0]).append(insertText).append(insertionPoint[1]);
        
        shaderSource = NullUtils.neverNull(builder.toString());
    }

    private String createPrecisionSpecifiers(@NonNull final ESSLVersion inferredESSLVersion) {
        final String[] types = DEFAULT_PRECISION_QUALIFIERS.get(inferredESSLVersion);
        final StringBuilder builder = new StringBuilder();

        for (final String type : types) {
            builder.append("precision ").append(precisionMode.modeString).append(" ").append(type).append(";\n");
        }
        return builder.toString();
    }

    private @NonNull ESSLVersion detectESSLVersion() {
        Pattern pattern = Pattern.compile("#version ([0-9]+)");
        Matcher matcher = pattern.matcher(shaderSource);

        if (matcher.find()) {
            String number = matcher.group(1);

            if (number.equals("300")) {
                return ESSLVersion.V300;
            } else if (number.equals("310")) {
                return ESSLVersion.V310;
            }
        }

        return ESSLVersion.V100;
    }

    /**
     * Joins each line ending in a backslash with the following line, dropping the backslash.
     */
    private void mergeEscapedLines() {
        final StringBuilder builder = new StringBuilder();
        StringBuilder lineBuilder = new StringBuilder();

        for (String line : shaderSource.split("\n")) {
            if (line.matches("^(.*[^\\\\])?\\\\$")) {
                lineBuilder.append(line.substring(0, line.length() - 1));
            } else {
                lineBuilder.append(line);
                final String lineStr = lineBuilder.toString().trim();
                builder.append(lineStr).append("\n");
                lineBuilder = new StringBuilder();
            }
        }

        if (lineBuilder.length() > 0) {
            builder.append(lineBuilder.toString().trim()).append("\n");
        }

        shaderSource = NullUtils.neverNull(builder.toString().replaceAll("\\n+", "\n"));
    }

    /**
     * Removes the default precision for a type so any new default values we put in will be used.
     */
    private void removeDefaultQualifiers() {
        shaderSource = NullUtils.neverNull(shaderSource
            .replaceAll("precision[ \\n]+([0-9A-Za-z_]+)[ \\n]+([0-9A-Za-z_]+)[ \\n]*;", ""));
    }

    /**
     * Simply replace all instances that we find of alternative qualifiers with the qualifier that we want to force.
     */
    private void replaceAllQualifiers() {
        for (PrecisionModes pm : PrecisionModes.values()) {
            if (pm != precisionMode) {
                shaderSource = NullUtils.neverNull(shaderSource.replaceAll(
                        "([^0-9A-Za-z_])(" + pm.modeString + ")([^0-9A-Za-z_])",
                        "$1" + precisionMode.modeString + "$3"));
            }
        }
    }

    /**
     * Strips C++ and C style comments.
     */
    private void stripComments() {
        // C comments
        int from = 0;
        int nextCommentIndex;
        while ((nextCommentIndex = shaderSource.indexOf("/*", from)) >= 0) {
            int endOfCommentIndex = shaderSource.indexOf("*/", nextCommentIndex + 2);
            if (endOfCommentIndex < 0) {
                endOfCommentIndex = shaderSource.length();
            } else {
                endOfCommentIndex += 2;
            }
            shaderSource = shaderSource.substring(0, nextCommentIndex) + shaderSource.substring(endOfCommentIndex);
            from = nextCommentIndex;
        }

        // C++ comments
        shaderSource = NullUtils.neverNull(shaderSource.replaceAll("[ \\n]*//[^\\n]*\\n", "\n"));
    }

    /**
     * Removes extraneous whitespace. This isn't technically required but it is a nice prettifying measure and may be useful if the lexer is sensitive
     * about what's in a line
     */
    private void stripWhiteSpace() {
        shaderSource = NullUtils.neverNull(shaderSource.replaceAll("[\\n\\r]+", "\n").replaceAll("[ \\t\\u0006\\u0016]+", " "));
    }
}
