/*
 * Gives a constant a second name: the alias keeps its own version info, but every value, type and
 * size query goes to the ConstantSpec it is nested in. Each getter looks that owner up again
 * through getAsConstantSpec, so the alias always reports the owner's current values and keeps no
 * copy that could drift.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.ConstantSpec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XConstantAliasSpec complex type.
 *
 * Another name of the constant it is written in; everything but the name and version comes from
 * that constant.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XConstantAliasSpec", propOrder = {
    "versionInfo"
})
public class XConstantAliasSpec
    extends AbstractConstantOrAliasSpecExtended
{

    // Read from the alias element itself, so an alias can carry different version info from its
    // constant; isExtension below tests this field, not the owner's.
    protected VersionsSpec versionInfo;

    public VersionsSpec getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionsSpec value) {
        this.versionInfo = value;
    }

    @Override
    public ConstantSpec getAsConstantSpec() {
        return findAncestor(ConstantSpec.class);
    }

    @Override
    public String getValue() {
        return getAsConstantSpec().getValue();
    }

    @Override
    public BasicTypeSpec getCtype() {
        return getAsConstantSpec().getCtype();
    }

    @Override
    public Short getNumberOfRows() {
        return getAsConstantSpec().getNumberOfRows();
    }

    @Override
    public Short getNumberOfColumns() {
        return getAsConstantSpec().getNumberOfColumns();
    }

    @Override
    public BasicTypeSpec getContainerType() {
        return getAsConstantSpec().getContainerType();
    }

    @Override
    public boolean isExtension() {
        return VersionsSpec.isExtension(versionInfo);
    }

}
