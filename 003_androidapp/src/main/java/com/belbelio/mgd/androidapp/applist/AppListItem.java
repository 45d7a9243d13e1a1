/*
 * Models one installed, launchable app for the list: its label, icon and launch intent are read
 * once from the package manager, while traceability status and target architecture are set
 * afterwards. getInfoString combines the two into the row's subtitle, and compareTo orders items
 * by name for sorting.
 */
package com.belbelio.mgd.androidapp.applist;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * UI model object for displaying application metadata within the app list
 */
class AppListItem implements Comparable<AppListItem> {
    @NonNull
    private final String appName;
    @NonNull
    private final Drawable icon;
    @NonNull
    private final Intent intent;
    /**
     * Starts as UNTRACEABLE in the constructor and changes only through setTraceabilityStatus.
     */
    @NonNull
    private TraceabilityStatus traceabilityStatus;
    /**
     * Stays null until setTargetArch is called; only a 64-bit value affects the info text.
     */
    @Nullable
    private TargetArch targetArch;

    enum TraceabilityStatus {
        UNTRACEABLE,
        TRACEABLE_VIA_SYSTEM_INTERCEPTOR,
        TRACEABLE_VIA_SYSTEM_VULKAN_LAYER,
        TRACEABLE_VIA_IN_APK_INTERCEPTOR,
        TRACEABLE_VIA_IN_APK_VULKAN_LAYER
    }

    AppListItem(@NonNull final PackageManager pm, @NonNull final ApplicationInfo ai) {
        this.traceabilityStatus = TraceabilityStatus.UNTRACEABLE;
        // getApplicationLabel may return a styled CharSequence, so it is converted to a plain
        // String.
        this.appName = pm.getApplicationLabel(ai).toString();
        this.icon = pm.getApplicationIcon(ai);
        // The intent is looked up again here from the package name rather than passed in.
        this.intent = pm.getLaunchIntentForPackage(ai.packageName);
        this.targetArch = null;
    }

    String getName() {
        return appName;
    }

    /**
     * Prefixes the architecture only when it is 64-bit, e.g. a 64-bit item with an in-APK
     * interceptor gives "64-bit, Contains MGD interceptor", while a 32-bit or unknown one gives
     * just "Contains MGD interceptor".
     */
    String getInfoString() {
        final String aInfo = getTargetArchInfoString();
        String tInfo = getTraceabilityInfoString();

        if (aInfo != null) {
            tInfo = aInfo + ", " + tInfo;
        }

        return tInfo;
    }

    /**
     * Returns null rather than an empty string so getInfoString can skip the prefix and its comma.
     */
    private String getTargetArchInfoString() {
        return targetArch != null && targetArch.is64bit
               ? "64-bit"
               : null;
    }

    private String getTraceabilityInfoString() {
        final String sysInterceptorStr = "Using MGD interceptor installed in system";
        final String sysLayerStr = "Using MGD Vulkan layer installed in system";
        final String inApkInterceptorStr = "Contains MGD interceptor";
        final String inApkLayerStr = "Contains MGD Vulkan layer";
        final String untraceableStr = "Untraceable";
        String res = "";

        switch (traceabilityStatus) {
            case UNTRACEABLE:
                res = untraceableStr;
                break;

            case TRACEABLE_VIA_IN_APK_INTERCEPTOR:
                res = inApkInterceptorStr;
                break;
            case TRACEABLE_VIA_IN_APK_VULKAN_LAYER:
                res = inApkLayerStr;
                break;
            case TRACEABLE_VIA_SYSTEM_INTERCEPTOR:
                res = sysInterceptorStr;
                break;
            case TRACEABLE_VIA_SYSTEM_VULKAN_LAYER:
                res = sysLayerStr;
                break;
            // Reached only by a status constant that has no case above; such a status is shown as
            // untraceable.
            default:
                res = untraceableStr;
                break;
        }

        return res;
    }

    void setTraceabilityStatus(@NonNull final TraceabilityStatus newStatus) {
        traceabilityStatus = newStatus;
    }

    /**
     * Any status other than UNTRACEABLE counts, whether through a system or an in-APK component.
     */
    boolean isTraceable() {
        return traceabilityStatus != TraceabilityStatus.UNTRACEABLE;
    }


    @NonNull
    Drawable getIcon() {
        return icon;
    }

    @NonNull
    Intent getApplicationIntent() {
        return intent;
    }

    /**
     * Case-insensitive, so "camera" sorts before "Maps"; names differing only in case compare as 0
     * and keep no set order between them.
     */
    @Override
    public int compareTo(@NonNull final AppListItem other) {
        return getName().compareToIgnoreCase(other.getName());
    }

    void setTargetArch(@NonNull final TargetArch targetArch) {
        this.targetArch = targetArch;
    }

    @Nullable
    TargetArch getTargetArch() {
        return targetArch;
    }
}
