/*
 * Lists the usage kinds the XML schema allows for a mappable type, converting between schema text
 * and constants via JAXB, value() and fromValue.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MappableUsageEnum")
@XmlEnum
public enum MappableUsageEnum {
	@XmlEnumValue("create") CREATE("create"),
	@XmlEnumValue("delete") DELETE("delete"),
	@XmlEnumValue("use") USE("use"),
	@XmlEnumValue("autoCreate") AUTO_CREATE("autoCreate"),
	@XmlEnumValue("ignored") IGNORED("ignored");
	private final String value;
	MappableUsageEnum(String v) {
		this.value = v;
	}
	public String value(){
		return value;
	}
	/**
	 * Compares case-sensitively against the stored text, so "autocreate" or null throws
	 * IllegalArgumentException.
	 */
	public static MappableUsageEnum fromValue(String v){
		for(MappableUsageEnum c : MappableUsageEnum.values()){
			if(c.value.equals(v)){
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
