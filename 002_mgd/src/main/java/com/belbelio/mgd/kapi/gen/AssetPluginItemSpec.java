/*
 * Holds an ordered list of plugin entries, one per plugin child element.
 */
package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AssetPluginItemSpec complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AssetPluginItemSpec", propOrder = {
    "plugin"
})
public class AssetPluginItemSpec
    extends ApiBase
{

    protected List<AssetPluginDetailsSpec> plugin;

    // Lazy, live list with no setter. Callers add entries by mutating the returned list, and an
    // element with no plugins yields an empty list.
    public List<AssetPluginDetailsSpec> getPlugin() {
        if (plugin == null) {
            plugin = new ArrayList<AssetPluginDetailsSpec>();
        }
        return this.plugin;
    }

}
