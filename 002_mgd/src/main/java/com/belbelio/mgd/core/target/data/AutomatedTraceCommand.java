package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.target.io.live.ModifyStateInterceptorCommand;
import com.belbelio.mgd.core.target.io.live.PerProcessInterceptorCommand;
import com.belbelio.mgd.core.util.NullUtils;

import java.util.Arrays;
import java.util.List;

/**
 * This class represents an automated trace command that will be run on the target
 * for a given frame.
 */

import org.eclipse.jdt.annotation.NonNull;

public class AutomatedTraceCommand
{
    /**
     * Enum that represents the type of command that will be sent to the
     * target.
     */
    public enum AutomatedCommandType {
        
        /**
         * Capture a frame with no debug options enabled
         */
        FRAME_CAPTURE("Capture frame", new DeferredCommandItem(PerProcessInterceptorCommand.FRAME_CAPTURE, 0)),
        
        /**
         * Capture a frame with overdraw enabled
         */
        OVERDRAW_CAPTURE("Capture frame with Overdraw mode enabled (OpenGL ES only)",
                new DeferredCommandItem(ModifyStateInterceptorCommand.OVERDRAW_ENABLED, 0),
                new DeferredCommandItem(PerProcessInterceptorCommand.FRAME_CAPTURE, 0),
                new DeferredCommandItem(ModifyStateInterceptorCommand.ALL_DISABLED, 1)),
        
        /**
         * Capture a frame with allAttachments enabled
         */
        ALL_ATTACHMENTS_CAPTURE("Capture frame with All Attachments mode enabled (OpenGL ES only)",
                new DeferredCommandItem(ModifyStateInterceptorCommand.ALLATTACHMENTSMODE_ENABLED, 0),
                new DeferredCommandItem(PerProcessInterceptorCommand.FRAME_CAPTURE, 0),
                new DeferredCommandItem(ModifyStateInterceptorCommand.ALL_DISABLED, 1)),
        
        /**
         * Capture a frame with shadermap enabled
         */
        SHADER_MAP_CAPTURE("Capture frame with Shadermap mode enabled (OpenGL ES only)",
                new DeferredCommandItem(ModifyStateInterceptorCommand.SHADERMAP_ENABLED, 0),
                new DeferredCommandItem(PerProcessInterceptorCommand.FRAME_CAPTURE, 0),
                new DeferredCommandItem(ModifyStateInterceptorCommand.ALL_DISABLED, 1)),
        
        /**
         * Capture a frame with fragment count enabled
         */
        FRAGMENT_COUNT_CAPTURE("Enable fragment count mode for frame (OpenGL ES only)",
                new DeferredCommandItem(ModifyStateInterceptorCommand.FRAGMENTCOUNT_ENABLED, 0),
                new DeferredCommandItem(PerProcessInterceptorCommand.FRAME_CAPTURE, 0),
                new DeferredCommandItem(ModifyStateInterceptorCommand.ALL_DISABLED, 1)),
        
        /**
         * Pause the current process.
         */
        PAUSE("Pause the current process before frame",
                new DeferredCommandItem(PerProcessInterceptorCommand.PAUSE_ON_FRAME_END, 0)),
        
        /**
         * Terminate the current process we have connected to.
         */
        TERMINATE("Disconnect from the current process before frame",
                new DeferredCommandItem(PerProcessInterceptorCommand.DISCONNECT, 0));

        private final @NonNull String description;
        private final @NonNull List<DeferredCommandItem> commandBundle;
        
        private AutomatedCommandType(final @NonNull String description,
                @NonNull DeferredCommandItem... commandBundle) {
            this.description = description;
            // Arrays.asList is fixed size, and each enum constant's bundle is shared by everyone
            // that reads it.
            this.commandBundle = NullUtils.neverNull(Arrays.asList(commandBundle));
        }

        public List<DeferredCommandItem> getCommandBundle() {
            return commandBundle;
        }
        
        public @NonNull String getDescription() {
            return description;
        }
        
    }
    
    /**
     * The type of command we'll be running
     */
    private @NonNull AutomatedCommandType commandType;
    
    /**
     * The frame number we should run the command for
     */
    private final int frameNumber;

    public AutomatedTraceCommand(@NonNull final AutomatedCommandType commandType,
            int frameNumber) {
        this.commandType = commandType;
        this.frameNumber = frameNumber;
    }
    
    /**
     * @return the frameNumber
     */
    public int getFrameNumber() {
        return frameNumber;
    }
    
    public @NonNull AutomatedCommandType getCommandType() {
        return commandType;
    }
    
    public void setCommandType(final @NonNull AutomatedCommandType commandType) {
        this.commandType = commandType;
    }
  
    
}
