/*
 * Abstract base for serializable typed views of structure arguments; a subclass shows the members
 * of one structure and must hand back the argument container that holds them.
 */
package com.belbelio.mgd.core.target.data;

import java.io.Serializable;

/**
 * Base of the typed views of structure arguments (for example the Vulkan create-info structures):
 * each wraps the argument container holding the members of one structure.
 */
public abstract class AbstractContainerWrapperType implements Serializable {

    private static final long serialVersionUID = -5316563930012785617L;

    /**
     * @return the container holding the members of the structure
     */
    public abstract ArgumentContainerAttachment getContainer();
}
