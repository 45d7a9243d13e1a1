/*
 * Holds up to four asset plugin items, one for each slot named before, replace, after and end,
 * bound by JAXB from child elements of the same names. Field access means JAXB reads and writes
 * the fields directly, and the getters and setters serve other code.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for InterceptorAssetPluginSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterceptorAssetPluginSpec", propOrder = {
    "before",
    "replace",
    "after",
    "end"
})
public class InterceptorAssetPluginSpec
    extends ApiBase
{

    // Each slot stays null when its element is absent. propOrder fixes the order in which they are
    // written when marshalled.
    protected AssetPluginItemSpec before;
    protected AssetPluginItemSpec replace;
    protected AssetPluginItemSpec after;
    protected AssetPluginItemSpec end;

    public AssetPluginItemSpec getBefore() {
        return before;
    }

    public void setBefore(AssetPluginItemSpec value) {
        this.before = value;
    }

    public AssetPluginItemSpec getReplace() {
        return replace;
    }

    public void setReplace(AssetPluginItemSpec value) {
        this.replace = value;
    }

    public AssetPluginItemSpec getAfter() {
        return after;
    }

    public void setAfter(AssetPluginItemSpec value) {
        this.after = value;
    }

    public AssetPluginItemSpec getEnd() {
        return end;
    }

    public void setEnd(AssetPluginItemSpec value) {
        this.end = value;
    }

}
