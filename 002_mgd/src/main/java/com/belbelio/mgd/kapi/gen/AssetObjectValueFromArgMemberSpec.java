/*
 * Binds a value read from a named member of a named argument. Both are plain strings, matched
 * elsewhere.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectValueFromArgMemberSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectValueFromArgMemberSpec")
public class AssetObjectValueFromArgMemberSpec
    extends ApiBase
{

    /**
     * Both attributes are marked required. Without schema validation, either can still be null
     * after unmarshalling.
     */
    @XmlAttribute(name = "arg", required = true)
    protected String arg;
    @XmlAttribute(name = "member", required = true)
    protected String member;

    public String getArg() {
        return arg;
    }

    public void setArg(String value) {
        this.arg = value;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String value) {
        this.member = value;
    }

}
