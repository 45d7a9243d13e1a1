/*
 * Gives every spec model object a link to the object it was read inside, recorded by JAXB's
 * afterUnmarshal callback, and climbs those links to find the nearest enclosing object of a wanted
 * type.
 */
package com.belbelio.mgd.kapi;

import java.io.Serializable;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of every class of the API spec model. It remembers the object it was read inside, so an item
 * can find the spec item that holds it (an alias its function, a call info its function, any item
 * its {@link com.belbelio.mgd.kapi.gen.Api}).
 */
@XmlTransient
public abstract class ApiBase implements Serializable {

	private static final long serialVersionUID = -2620683420347553101L;

	/**
	 * The enclosing model object; set by JAXB when the document is read, so it is null for items
	 * built in code.
	 */
	private transient Object parent;

	/**
	 * JAXB callback, called once this object and its children have been read.
	 */
	public void afterUnmarshal(Unmarshaller unmarshaller, Object parentObject) {
		this.parent = parentObject;
	}

	public Object getParent() {
		return parent;
	}

	/**
	 * @return the nearest enclosing object (this object included) of the given type, or null if
	 *         there is none
	 */
	public <T> T findAncestor(Class<T> type) {
		Object current = this;
		while (current != null) {
			if (type.isInstance(current)) {
				return type.cast(current);
			}
			// The climb goes on only through ApiBase objects; a parent of any other type is still
			// tested but ends it. Because parent is transient, it is null after deserialization,
			// so the climb then stops at this object.
			current = (current instanceof ApiBase) ? ((ApiBase) current).parent : null;
		}
		return null;
	}
}
