/*
 * Defines how Python reads a property's raw bytes or text. Each has_ method tells whether the
 * matching getter has data, and the getters may return null when there is none.
 */
package com.belbelio.mgd.core.scripting.python;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;
import org.python.core.PyBoolean;
import org.python.core.PyByteArray;
import org.python.core.PyString;

/**
 * Access to the buffer and text data of an asset property.
 */
@PyDocs.PyExpose
public interface PyAssetPropertyData {

	@PyDocs.PyExpose
	@NonNull PyBoolean has_buffer_data();

	@PyDocs.PyExpose
	@Nullable PyByteArray buffer_data();

	@PyDocs.PyExpose
	@NonNull PyBoolean has_text_data();

	@PyDocs.PyExpose
	@Nullable PyString text_data();
}
