/*
 * Enumerates the interceptor plugin kinds that the XML schema allows, keeping each constant's
 * hyphenated XML spelling so JAXB and fromValue convert between schema text and constants in both
 * directions.
 */
package com.belbelio.mgd.kapi.gen;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "InterceptorPluginSpec")
@XmlEnum
public enum InterceptorPluginSpec {
	@XmlEnumValue("before-intercept") BEFORE_INTERCEPT("before-intercept"),
	@XmlEnumValue("after-intercept") AFTER_INTERCEPT("after-intercept"),
	@XmlEnumValue("end-intercept") END_INTERCEPT("end-intercept"),
	@XmlEnumValue("replace-intercept") REPLACE_INTERCEPT("replace-intercept"),
	@XmlEnumValue("marshall") MARSHALL("marshall"),
	@XmlEnumValue("before-replay-mapping") BEFORE_REPLAY_MAPPING("before-replay-mapping"),
	@XmlEnumValue("before-replay") BEFORE_REPLAY("before-replay"),
	@XmlEnumValue("after-replay") AFTER_REPLAY("after-replay"),
	@XmlEnumValue("message-modifier") MESSAGE_MODIFIER("message-modifier"),
	@XmlEnumValue("vr-state-tracker") VR_STATE_TRACKER("vr-state-tracker");
	/**
	 * Holds the hyphenated schema spelling, which differs from name(): BEFORE_INTERCEPT is stored
	 * as "before-intercept".
	 */
	private final String value;

	InterceptorPluginSpec(String v) {
		this.value = v;
	}
	public String value(){
		return this.value;
	}
	/**
	 * Matches only the hyphenated form, so "BEFORE_INTERCEPT" or null throws
	 * IllegalArgumentException.
	 */
	public static InterceptorPluginSpec fromValue(String v){
		for (InterceptorPluginSpec c : InterceptorPluginSpec.values()){
			if(c.value.equals(v)){
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}
}
