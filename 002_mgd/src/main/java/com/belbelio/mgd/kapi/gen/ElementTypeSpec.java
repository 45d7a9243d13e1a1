/*
 * Maps the schema's element-type strings to enum constants, through JAXB on unmarshalling and
 * through fromValue for raw strings.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ElementTypeSpec")
@XmlEnum
public enum ElementTypeSpec {
	@XmlEnumValue("Boolean") BOOLEAN("Boolean"),
	@XmlEnumValue("Integer") INTEGER("Integer"),
	@XmlEnumValue("Long") LONG("Long"),
	@XmlEnumValue("Float") FLOAT("Float"),
	@XmlEnumValue("Pointer") POINTER("Pointer"),
	@XmlEnumValue("String") STRING("String"),
    @XmlEnumValue("Handle") HANDLE("Handle"),
    STRUCT("STRUCT"),
    UNION("UNION");
	
	private final String value;
	ElementTypeSpec(String v) {
		this.value = v;
	}
	public String value(){
		return value;
	}
	/**
	 * Exact, case-sensitive match: "boolean" or null throws IllegalArgumentException.
	 */
	public static ElementTypeSpec fromValue(String v) {
		for (ElementTypeSpec c : ElementTypeSpec.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
