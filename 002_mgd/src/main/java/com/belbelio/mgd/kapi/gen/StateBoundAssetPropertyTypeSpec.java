/*
 * Binds a property tied to a state: a required state IDREF that JAXB resolves to a StateSpec, plus
 * an optional key element whose arg attribute is carried in a nested type.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;
import com.belbelio.mgd.kapi.extended.StateSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StateBoundAssetPropertyTypeSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StateBoundAssetPropertyTypeSpec", propOrder = {
    "key"
})
public class StateBoundAssetPropertyTypeSpec
    extends ApiBase
{

    // Null when no key element is present. The nested Key has no schema type name of its own, so
    // it binds only as this element.
    protected StateBoundAssetPropertyTypeSpec.Key key;
    // The attribute text is an ID that unmarshalling swaps for the StateSpec declaring it;
    // required only marks the attribute in the schema.
    @XmlAttribute(name = "state", required = true)
    @XmlIDREF
    @XmlSchemaType(name = "IDREF")
    protected StateSpec state;

    public StateBoundAssetPropertyTypeSpec.Key getKey() {
        return key;
    }

    public void setKey(StateBoundAssetPropertyTypeSpec.Key value) {
        this.key = value;
    }

    public StateSpec getState() {
        return state;
    }

    public void setState(StateSpec value) {
        this.state = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Key {

        /**
         * Null when the key element has no arg attribute.
         */
        @XmlAttribute(name = "arg")
        protected String arg;

        public String getArg() {
            return arg;
        }

        public void setArg(String value) {
            this.arg = value;
        }
    }

}
