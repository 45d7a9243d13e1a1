/*
 * Holds one compiler message as its text, its source line and its severity, all fixed at
 * construction; toString joins the severity and the text.
 */
package com.belbelio.mgd.core.offlinecompiler;

/**
 * One error or warning reported by the shader compiler.
 */
public final class GlShaderCompilerError
{
    /**
     * How bad the message is.
     */
    public static enum Severity
    {
        ERROR,
        WARNING
    }

    private final String errorText;
    private final int line;
    private final Severity severity;

    /**
     * @param errorText The message.
     * @param line The source line, 0 when unknown.
     * @param severity The severity.
     */
    public GlShaderCompilerError (final String errorText, final int line, final Severity severity)
    {
        this.errorText = errorText;
        this.line = line;
        this.severity = severity;
    }

    public String getErrorText ()
    {
        return this.errorText;
    }

    @Override
    public String toString ()
    {
        // Gives, for example, "WARNING: unused variable"; the line number is not part of the text.
        return this.severity + ": " + this.errorText;
    }
}
