/*
 * Holds the live-connection settings as cached static values: target address, port and the default
 * process config. Each value is loaded once during class initialization. Address and port come
 * from the plugin's dialog settings, the config from a serialized file in the user file store, and
 * built-in defaults apply when nothing usable is stored. Getters and setters are synchronized on
 * the class. Address and port are written back to dialog settings at once, while the process
 * config is saved on a background thread.
 */
package com.belbelio.mgd.ui.targetconn;

import com.belbelio.mgd.core.target.io.LiveTarget;
import com.belbelio.mgd.core.target.io.ProcessConfig;
import com.belbelio.mgd.core.target.io.ProcessConfigPreset;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.SerializationUtils;
import com.belbelio.mgd.ui.Activator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class LiveConnectionSettings {
    private static final @NonNull String TARGET_ADDRESS_KEY = "TARGET_ADDR";
    private static final @NonNull String TARGET_PORT_KEY = "TARGET_PORT";
    /**
     * Relative name used as the key in the user file store for the serialized default config.
     */
    private static final @NonNull Path PROCESS_CONFIG_FILENAME = NullUtils.neverNull(new File("ProcessConfig-default").toPath());
    /**
     * No core thread, at most one thread, and an unbounded queue: if a save is still running when
     * another is submitted, the new one waits and the saves run in submission order.
     */
    private static final @NonNull NamedRunnableThreadPoolExecutor SETTINGS_SAVE_THREAD = new NamedRunnableThreadPoolExecutor(
                                                                    0, 1,
                                                                    5, TimeUnit.SECONDS, 
                                                                    new LinkedBlockingQueue<>(), 
                                                                    new NamedThreadFactory("LiveConnectionSettings cached thread"));

    // Cached settings so that we don't have to read from Activator all the time
    private static @NonNull String currentAddress = initializeCurrentAddress();
    /**
     * Static fields initialize in declaration order, so the keys, PROCESS_CONFIG_FILENAME and the
     * executor are set before these initializers run.
     */
    private static int currentPort = initializePort();
    private static @NonNull ProcessConfig defaultProcessConfig = initializeProcessConfig();
    
    // ----------------------------------------
    // Init code
    // ----------------------------------------

    private static @NonNull String initializeCurrentAddress() {
        String dialogSettingsAddress = Activator.getDefault().getDialogSettings().get(TARGET_ADDRESS_KEY);
        // A missing key gives null, which falls back to the loopback address 127.0.0.1.
        if (dialogSettingsAddress != null)
            return dialogSettingsAddress;
        else
            return "127.0.0.1";
    }
    
    private static int initializePort() {
        try {
            // A missing or non-numeric entry makes getInt throw NumberFormatException, which
            // selects LiveTarget.DEFAULT_PORT.
            return Activator.getDefault().getDialogSettings().getInt(TARGET_PORT_KEY);
        } catch (NumberFormatException e) {
            return LiveTarget.DEFAULT_PORT;
        }
    }
    
    private static @NonNull ProcessConfig initializeProcessConfig() {
        try {
            byte @Nullable [] data = Activator.getDefault().getUserFileStore().load(PROCESS_CONFIG_FILENAME);
            // A null result means nothing is stored yet and falls through to the preset.
            if (data != null)
                return (ProcessConfig) SerializationUtils.deserialize(data, ProcessConfig.class.getClassLoader());
        } catch (IOException | ClassNotFoundException e) { 
            // Read and class-loading failures are logged and fall back to the preset instead of
            // failing class initialization.
            CoreLogging.severe(null, e, "Failed to load the default process config from " + PROCESS_CONFIG_FILENAME);
        }
        
        // If saved config couldn't be used (didn't exist, error, etc.) return default
        return ProcessConfigPreset.LEGACY.getConfig();
    }
    
    // ----------------------------------------
    // Public statics
    // ----------------------------------------
    
    public synchronized static @NonNull String getIPAddress() {
        // Synchronized on the class, like the setters, so each read sees the latest value written.
        return currentAddress;
    }
    
    public synchronized static int getPort() {
        return currentPort;
    }
    
    public synchronized static @NonNull ProcessConfig getDefaultProcessConfig() {
        return defaultProcessConfig;
    }
    
    /**
     * The cache and the dialog settings are updated together under the class lock.
     */
    public synchronized static void setCurrentPortAndAddress(@NonNull String address, int port) {
        currentAddress = address;
        currentPort = port;
        Activator.getDefault().getDialogSettings().put(TARGET_ADDRESS_KEY, address);
        Activator.getDefault().getDialogSettings().put(TARGET_PORT_KEY, port);
    }
    
    public synchronized static void setDefaultProcessConfig(@NonNull ProcessConfig config) {
        // The cache changes at once, so getDefaultProcessConfig returns the new config before the
        // save completes, or even if the save fails.
        defaultProcessConfig = config;
        
        // Saving runs off the caller's thread. The lambda captures config, so each queued task
        // writes the config given to its own call.
        SETTINGS_SAVE_THREAD.execute(() -> {
            try {
                Activator.getDefault().getUserFileStore().store(PROCESS_CONFIG_FILENAME, SerializationUtils.serialize(config));
            } catch (IOException e) {
                // A failed save is only logged; the caller is not told and the cached value stays.
                CoreLogging.severe(null, e, "Failed to save the default process config to " + PROCESS_CONFIG_FILENAME);
            }
        });
    }

}
