package com.belbelio.compilermanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the result object of the outside offline shader compiler library: the errors and
 * warnings of one compile, and the statistics the compiler gives as name/value pairs. The
 * stand-in compiler can give no statistics, so the flexible outputs are empty.
 */
public final class Outputs {

    private final List<String> errors;
    private final List<String> warnings;
    private final List<String[]> flexibleOutputs;

    Outputs(List<String> errors, List<String> warnings, List<String[]> flexibleOutputs) {
        this.errors = new ArrayList<>(errors);
        this.warnings = new ArrayList<>(warnings);
        this.flexibleOutputs = new ArrayList<>(flexibleOutputs);
    }

    /**
     * @return the error messages
     */
    public List<String> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    /**
     * @return the warning messages
     */
    public List<String> getWarnings() {
        return Collections.unmodifiableList(warnings);
    }

    /**
     * @return the statistics, each an array of alternating names and values
     */
    public List<String[]> getFlexibleOutputs() {
        return Collections.unmodifiableList(flexibleOutputs);
    }
}
