/*
 * Pairs a state key with the place it is read from; both elements are required and must appear in
 * the order key, then from.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XReadStateSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XReadStateSpec", propOrder = {
    "key",
    "from"
})
public class XReadStateSpec
    extends ApiBase
{

    // On an object built in code, both fields start null until their setters are called.
    @XmlElement(required = true)
    protected StateKeySpec key;
    @XmlElement(required = true)
    protected ReadStateFromSpec from;

    public StateKeySpec getKey() {
        return key;
    }

    public void setKey(StateKeySpec value) {
        this.key = value;
    }

    public ReadStateFromSpec getFrom() {
        return from;
    }

    public void setFrom(ReadStateFromSpec value) {
        this.from = value;
    }

}
