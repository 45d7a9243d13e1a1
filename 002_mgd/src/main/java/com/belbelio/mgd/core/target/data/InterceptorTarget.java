package com.belbelio.mgd.core.target.data;

/**
 * The kind of system a traced process runs on, as reported by its interceptor.
 */
public enum InterceptorTarget {
    /** Not reported. */
    INTERCEPTOR_TARGET_UNKNOWN,
    /** An emulator on the host. */
    INTERCEPTOR_TARGET_EMULATOR,
    /** 32-bit Arm Android. */
    INTERCEPTOR_TARGET_ARM_ANDROID_32,
    /** 64-bit Arm Android. */
    INTERCEPTOR_TARGET_ARM_ANDROID_64,
    /** 32-bit Arm Linux, soft float. */
    INTERCEPTOR_TARGET_ARM_LINUX_SOFT_32,
    /** 32-bit Arm Linux, hard float. */
    INTERCEPTOR_TARGET_ARM_LINUX_HARD_32,
    /** 64-bit Arm Linux. */
    INTERCEPTOR_TARGET_ARM_LINUX_64,
    /** 32-bit Intel Linux. */
    INTERCEPTOR_TARGET_INTEL_LINUX_32,
    /** 64-bit Intel Linux. */
    INTERCEPTOR_TARGET_INTEL_LINUX_64,
    /** 32-bit Intel Android. */
    INTERCEPTOR_TARGET_INTEL_ANDROID_32,
    /** 64-bit Intel Android. */
    INTERCEPTOR_TARGET_INTEL_ANDROID_64
}
