package com.belbelio.mgd.core.renderpassdependencies;

import org.eclipse.jdt.annotation.NonNull;

/**
 * An entry of the render pass dependency tree.
 */
public interface IRenderPassDependency {

    /**
     * @return the text shown for the entry
     */
    @NonNull
    String getAsString();
}
