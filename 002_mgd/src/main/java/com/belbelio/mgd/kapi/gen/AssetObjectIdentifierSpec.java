/*
 * Groups the two ways an asset object's identifier can be described: supplied through an argument,
 * or tied to a target state. Both children are optional, and nothing here enforces which one is
 * present.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectIdentifierSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectIdentifierSpec", propOrder = {
    "provided",
    "targetState"
})
public class AssetObjectIdentifierSpec
    extends ApiBase
{

    // Child elements named provided and targetState, in that order. Either can be null if its
    // element is missing.
    protected AssetObjectIdentifierProvidedSpec provided;
    protected AssetObjectIdentifierTargetStateSpec targetState;

    public AssetObjectIdentifierProvidedSpec getProvided() {
        return provided;
    }

    public void setProvided(AssetObjectIdentifierProvidedSpec value) {
        this.provided = value;
    }

    public AssetObjectIdentifierTargetStateSpec getTargetState() {
        return targetState;
    }

    public void setTargetState(AssetObjectIdentifierTargetStateSpec value) {
        this.targetState = value;
    }

}
