/*
 * Binds the version limits of an API item: optional min and max numbers, a platform name and a
 * list of extension names. The static helpers use these to tell whether an item exists only
 * through an extension and to find the highest version it belongs to, falling back to the version
 * of the enclosing Api.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VersionsSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionsSpec", propOrder = {
    "extension"
})
public class VersionsSpec
    extends ApiBase
{

    protected List<String> extension;
    @XmlAttribute(name = "min")
    protected Float min;
    @XmlAttribute(name = "max")
    protected Float max;
    @XmlAttribute(name = "platform")
    protected String platform;

    public List<String> getExtension() {
        if (extension == null) {
            extension = new ArrayList<String>();
        }
        return this.extension;
    }

    public Float getMin() {
        return min;
    }

    public void setMin(Float value) {
        this.min = value;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float value) {
        this.max = value;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String value) {
        this.platform = value;
    }

    /**
     * @return true if the item is only available through an extension: it names an extension and
     *         no core version
     */
    public static boolean isExtension(VersionsSpec versions) {
        // A null versions gives false. With min null and at least one extension listed, the result
        // is true; any min, such as 3.0, makes it false even when extensions are listed.
        return versions != null && versions.getMin() == null && !versions.getExtension().isEmpty();
    }

    /**
     * @return true if the item is only available through an extension
     */
    public static boolean isExtension(ApiBase item, VersionsSpec versions) {
        // item is not read, so the result always equals that of the one-argument form.
        return isExtension(versions);
    }

    /**
     * @return the highest API version the item is part of: its max version, else the version of
     *         the API file it is written in, e.g. "3.2"
     */
    public static String getHighestApiVersionSupportedIn(ApiBase item, VersionsSpec versions) {
        // A max of 3.2f gives "3.2" through Float.toString, and a whole number such as 4 gives
        // "4.0".
        if (versions != null && versions.getMax() != null) {
            return versions.getMax().toString();
        }
        // Reached only when no max is set, and item must then be non-null because it is
        // dereferenced here.
        Api api = item.findAncestor(Api.class);
        if (api != null && api.getApiInfo() != null && api.getApiInfo().getVersion() != null) {
            return api.getApiInfo().getVersion();
        }
        // Empty when neither a max nor an enclosing Api version is found.
        return "";
    }

}
