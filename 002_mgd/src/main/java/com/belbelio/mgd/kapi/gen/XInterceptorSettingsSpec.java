package com.belbelio.mgd.kapi.gen;

import com.belbelio.mgd.kapi.ApiBase;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for XInterceptorSettingsSpec complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "XInterceptorSettingsSpec", propOrder = {
    "plugin",
    "assetPlugin",
    "pollBufferContents"
})
@XmlSeeAlso({
    InterceptorSettingsSpec.class
})
public class XInterceptorSettingsSpec
    extends ApiBase
{

    // Plugins are written as plain strings in the XML and mapped onto the InterceptorPluginSpec
    // constants.
    @XmlSchemaType(name = "string")
    protected List<InterceptorPluginSpec> plugin;
    protected List<InterceptorAssetPluginSpec> assetPlugin;
    protected List<PollBufferContentsSpec> pollBufferContents;

    /**
     * Gets the value of the plugin property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the plugin property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPlugin().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InterceptorPluginSpec }
     * 
     * 
     */
    public List<InterceptorPluginSpec> getPlugin() {
        if (plugin == null) {
            plugin = new ArrayList<InterceptorPluginSpec>();
        }
        return this.plugin;
    }

    /**
     * Gets the value of the assetPlugin property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the assetPlugin property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAssetPlugin().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InterceptorAssetPluginSpec }
     * 
     * 
     */
    public List<InterceptorAssetPluginSpec> getAssetPlugin() {
        if (assetPlugin == null) {
            assetPlugin = new ArrayList<InterceptorAssetPluginSpec>();
        }
        return this.assetPlugin;
    }

    /**
     * Gets the value of the pollBufferContents property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pollBufferContents property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPollBufferContents().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PollBufferContentsSpec }
     * 
     * 
     */
    public List<PollBufferContentsSpec> getPollBufferContents() {
        if (pollBufferContents == null) {
            pollBufferContents = new ArrayList<PollBufferContentsSpec>();
        }
        return this.pollBufferContents;
    }

    /**
     * Get whether this function requires the given intercept plugin.
     * @param pluginSpec The plugin to look for
     * @see InterceptorPluginSpec
     * @return Whether the plugin was specified for this function
     */
    public final boolean requiresPlugin(InterceptorPluginSpec pluginSpec) {
        // A linear scan using equals; an empty or absent plugin list yields false.
        for (InterceptorPluginSpec p : getPlugin()) {
            if (p.equals(pluginSpec)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the names of all asset plugins for this function.
     * <p>
     * @return Unique list of asset plugin names. Never null, but may be empty
     * @see #getAllAlwaysAssetPluginNames
     */
    public final String[] getAllAssetPluginNames() {
        return getAllAssetPluginNames(false);
    }
    
    /**
     * Get asset plugins using {@link #getAllAssetPluginNames() } which are marked as "always" plugins.
     * <p>
     * @return List of asset plugins that are always executed for this particular function.
     * @see #getAllAssetPluginNames
     */
    public final String[] getAllAlwaysAssetPluginNames() {
        return getAllAssetPluginNames(true);
    }
    
    
    /**
     * Get the unique names of the asset plugins from the before, replace, after and end items.
     * @param onlyAlwaysPlugins Only return asset plugins which are always plugins
     * @see #getAllAssetPluginNames
     * @see #getAllAlwaysAssetPluginNames
     */
    private final String [] getAllAssetPluginNames(boolean onlyAlwaysPlugins) {
        // Names keep first-seen order: for each asset plugin, before, then replace, after and end.
        List<String> assetPluginNames = new ArrayList<String>();
        for (InterceptorAssetPluginSpec p : getAssetPlugin()) {
            addPluginNameToList(assetPluginNames, p.getBefore(), onlyAlwaysPlugins);
            addPluginNameToList(assetPluginNames, p.getReplace(), onlyAlwaysPlugins);
            addPluginNameToList(assetPluginNames, p.getAfter(), onlyAlwaysPlugins);
            addPluginNameToList(assetPluginNames, p.getEnd(), onlyAlwaysPlugins);
        }
        return assetPluginNames.toArray(new String[assetPluginNames.size()]);
    }

    /**
     * Get the names of all the interceptor asset plugins, and add them to the passed in list of names.
     * This won't add duplicates to the list.
     * <p>
     * This will also check whether a plugin is marked as "always" before adding it to the
     * asset plugin list.
     * @param onlyAlwaysPlugins True if only the always plugin list should be returned - rather
     *  than then if it should return all.
     * @see #getAllAssetPluginNames
     * @see #getAllAlwaysAssetPluginNames
     */
    private static void addPluginNameToList(List<String> assetPluginNames, AssetPluginItemSpec itemSpec,
                                            boolean onlyAlwaysPlugins) {
        
        // Any of the four slots may be absent; that slot just adds nothing.
        if (itemSpec != null) {
            for (AssetPluginDetailsSpec d : itemSpec.getPlugin()) {
                // With the filter off every name passes; with it on only those marked always.
                // Names already present are skipped, so one plugin used in two slots is listed
                // once.
                if ( ((onlyAlwaysPlugins && isAlways(d)) ||
                        !onlyAlwaysPlugins) && !assetPluginNames.contains(d.getName())) {
                    assetPluginNames.add(d.getName());
                }
            }
        }
    }

    /**
     * @return {@link AssetPluginDetailsSpec#isAlways()}
     */
    private static boolean isAlways(AssetPluginDetailsSpec spec) {
        // isAlways may be null when the attribute is missing, and that counts as not always.
        return Boolean.TRUE.equals( spec.isAlways());
    }

    /**
     * Get the asset plugins for a particular call.
     * @param pluginSpec
     * @return This will return the actual XML definitions, rather than the plugin names.
     * @see #getAllAssetPluginNames
     * @see #getAllAlwaysAssetPluginNames
     * @see #getAlwaysAssetPlugins
     * @throws AssertionError Both a replace plugin and a replace asset plugin have been specified,
     *  more than one replace asset plugin is specified, or an end asset plugin is marked as "always".
     */
    public final List<AssetPluginDetailsSpec> getAssetPlugins(InterceptorPluginSpec pluginSpec) {
        List<AssetPluginDetailsSpec> assetPluginDetailsSpecs = new ArrayList<AssetPluginDetailsSpec>();
        for (InterceptorAssetPluginSpec p : getAssetPlugin()) {
            AssetPluginItemSpec spec;
            // Only the four intercept points have asset slots; any other constant fails fast.
            switch (pluginSpec) {
            case BEFORE_INTERCEPT: spec = p.getBefore(); break;
            case AFTER_INTERCEPT: spec = p.getAfter(); break;
            case END_INTERCEPT: spec = p.getEnd(); break;
            case REPLACE_INTERCEPT: spec = p.getReplace(); break;
            default: throw new AssertionError(pluginSpec);
            }
            if (spec != null) {
                assetPluginDetailsSpecs.addAll(spec.getPlugin());
            }
        }
        // Replacing a call allows a single implementation, so a second replace asset plugin, or
        // one combined with a plain replace plugin, is an error in the spec.
        if (pluginSpec == InterceptorPluginSpec.REPLACE_INTERCEPT) {
            if (assetPluginDetailsSpecs.size() > 1) {
                throw new AssertionError("More than one replace asset plugin");
            }
            if (!assetPluginDetailsSpecs.isEmpty() && requiresPlugin(InterceptorPluginSpec.REPLACE_INTERCEPT)) {
                throw new AssertionError("Both a replace plugin and a replace asset plugin have been specified");
            }
        } else if (pluginSpec ==InterceptorPluginSpec.END_INTERCEPT) {
            // An end plugin marked always fails; such plugins must be declared as after instead.
            for (AssetPluginDetailsSpec spec : assetPluginDetailsSpecs) {
                if (isAlways(spec)) {
                    throw new AssertionError("End always plugins should be marked as after rather than end");
                }
            }
        }
       
        return assetPluginDetailsSpecs;
    }
    
    /**
     * This is the same as {@link #getAssetPlugins} but this list means that the asset plugin
     * has been marked as "always".
     * It is a subset of {@link #getAssetPlugins}.
     * @see AssetPluginDetailsSpec#isAlways()
     */
    public final List<AssetPluginDetailsSpec> getAlwaysAssetPlugins(InterceptorPluginSpec pluginSpec) {
        // getAssetPlugins returns a fresh list, so filtering it here leaves the stored specs
        // untouched; the same validation errors can be thrown.
        List<AssetPluginDetailsSpec> assetPluginDetailsSpecs = getAssetPlugins(pluginSpec);
        assetPluginDetailsSpecs.removeIf(spec -> !isAlways(spec));
        return assetPluginDetailsSpecs;
    }


}
