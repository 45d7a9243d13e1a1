/*
 * Binds the source of an asset object value as one of five alternatives: an asset from a table, a
 * literal, an argument, a member of an argument, or another property. Each alternative is an
 * optional child element held in its own field. Nothing here enforces that only one is present.
 * Consumers decide the source by which getter returns non-null.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetObjectValueSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetObjectValueSpec", propOrder = {
    "asset",
    "literal",
    "fromArg",
    "fromArgMember",
    "getProperty"
})
public class AssetObjectValueSpec
    extends ApiBase
{

    // Marshalled in the propOrder sequence. Missing children leave the corresponding field null.
    protected AssetObjectValueAssetSpec asset;
    protected AssetObjectValueLiteralSpec literal;
    protected AssetObjectValueFromArgSpec fromArg;
    protected AssetObjectValueFromArgMemberSpec fromArgMember;
    protected AssetObjectValueGetPropertySpec getProperty;

    public AssetObjectValueAssetSpec getAsset() {
        return asset;
    }

    public void setAsset(AssetObjectValueAssetSpec value) {
        this.asset = value;
    }

    public AssetObjectValueLiteralSpec getLiteral() {
        return literal;
    }

    public void setLiteral(AssetObjectValueLiteralSpec value) {
        this.literal = value;
    }

    public AssetObjectValueFromArgSpec getFromArg() {
        return fromArg;
    }

    public void setFromArg(AssetObjectValueFromArgSpec value) {
        this.fromArg = value;
    }

    public AssetObjectValueFromArgMemberSpec getFromArgMember() {
        return fromArgMember;
    }

    public void setFromArgMember(AssetObjectValueFromArgMemberSpec value) {
        this.fromArgMember = value;
    }

    // Named getGetProperty because the field is getProperty. Renaming the field would also change
    // the XML element name.
    public AssetObjectValueGetPropertySpec getGetProperty() {
        return getProperty;
    }

    public void setGetProperty(AssetObjectValueGetPropertySpec value) {
        this.getProperty = value;
    }

}
