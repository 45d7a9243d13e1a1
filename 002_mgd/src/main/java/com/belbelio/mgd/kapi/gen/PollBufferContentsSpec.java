/*
 * JAXB-bound holder for a poll-buffer-contents entry: a target constant reference and an arg
 * string as child elements in that order, plus an optional input attribute.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PollBufferContentsSpec", propOrder = {
    "target",
    "arg"
})
public class PollBufferContentsSpec extends ApiBase {

    protected ConstantRef target;
    protected String arg;
    // Kept as a nullable Boolean so an unset attribute stays absent when marshalled.
    @XmlAttribute(name = "input")
    protected Boolean input;

    public ConstantRef getTarget() {
        return target;
    }

    public void setTarget(ConstantRef value) {
        this.target = value;
    }
    public String getArg() {
        return arg;
    }
    public void setArg(String value) {
        this.arg = value;
    }
    // Reports false when the attribute was never set, so callers need no null check.
    public boolean isInput() {
        if (input == null) {
            return false;
        } else {
            return input;
        }
    }
    public void setInput(Boolean value) {
        this.input = value;
    }
}
