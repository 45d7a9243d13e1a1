/*
 * Collects every item JAXB binds under each id while a document is read. Its lookups pick, among
 * the items that share an id, the first one bound that has the type the reference needs.
 */
package com.belbelio.mgd.kapi;

import com.sun.xml.bind.IDResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.xml.bind.ValidationEventHandler;

/**
 * Resolves the references of an API spec file by id and by the type the reference asks for. The
 * kinds of items of a spec share names (the basic type and the constant group "EGLBoolean"), so an
 * id alone does not pick one item.
 */
public class ApiIdResolver extends IDResolver {

	private final Map<String, List<Object>> itemsById = new HashMap<>();

	@Override
	public void startDocument(ValidationEventHandler eventHandler) {
		// Clearing at the start of each document keeps ids of an earlier document out of this one.
		itemsById.clear();
	}

	@Override
	public void bind(String id, Object item) {
		itemsById.computeIfAbsent(id, key -> new ArrayList<>(1)).add(item);
	}

	@Override
	public Callable<?> resolve(final String id, @SuppressWarnings("rawtypes") final Class targetType) {
		// Wrapping the lookup in a Callable delays it, so references to items later in the file
		// still resolve; if no item has the right type, the result is null.
		return () -> {
			List<Object> items = itemsById.get(id);
			if (items != null) {
				for (Object item : items) {
					if (targetType.isInstance(item)) {
						return item;
					}
				}
			}
			return null;
		};
	}
}
