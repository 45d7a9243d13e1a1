/*
 * Rebuilds old per-uniform shader attachments on a function call into one program attachment that
 * holds a uniform resource map. The public method scans the call's free attachments and checks
 * that all of them share one program ID. It feeds each uniform to processDeprecatedAttachment,
 * which builds descriptors keyed by location and groups array elements under their base name plus
 * [0]. It then adds a program attachment carrying that map. An existing program attachment is
 * replaced and keeps its colour; otherwise the new one gets colour zero.
 */
package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.target.data.ProgramResourceDescriptor.ProgramResourceAdditionalLocation;
import com.belbelio.mgd.core.target.marshaller.TraceParseException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Deprecated: fixes up the shader attachments of old trace data
 * into program attachments.
 */
public class DeprecatedProgramResourceFixer {
    
    /**
     * Convert shader attachments into program attachments for old trace data
     *
     * @throws TraceParseException if the shader attachments are inconsistent
     */
    public static void resolveDeprecatedShaderAttachmentsIntoProgramAttachment(@NonNull FunctionCall functionCall) 
            throws TraceParseException {
        final List<AbstractFreeAttachment> freeAttachments = functionCall.getFreeAttachments();
        // The TreeMap keeps the uniform descriptors ordered by location.
        Map<Long, ProgramResourceDescriptor> uniformResourceDescriptors = new TreeMap<>();
        // Keys are the base name plus [0], such as "lights[0]", and each list holds one slot per
        // array element. Slots are filled in as later element attachments arrive.
        Map<String, List<ProgramResourceAdditionalLocation>> arrayUniformDescriptors = new HashMap<>();
        Long programID = null;
        ShaderProgramAttachment attachment = null;
        for (AbstractFreeAttachment fa : freeAttachments) {

            if (fa instanceof ShaderProgramAttachment) {
                if (attachment == null) {
                    attachment = (ShaderProgramAttachment) fa;
                    if (!attachment.programResources.isEmpty()) {
                        //Its already resolved, ignore this step
                        return;
                    }
                    programID = processProgramIDForDeprecatedAttachment(programID, attachment.programId);
                }
                else {
                    //This isn't expected:
                    throw new TraceParseException("Unexpected duplicate ShaderProgramAttachment"); //$NON-NLS-1$
                }
            }
            else if (fa instanceof ShaderUniformAttachment) {
                ShaderUniformAttachment shaderFa = (ShaderUniformAttachment) fa;
                programID = processProgramIDForDeprecatedAttachment(programID, shaderFa.programId);
                processDeprecatedAttachment(uniformResourceDescriptors, arrayUniformDescriptors, shaderFa.programId, (long) shaderFa.index, shaderFa.name, shaderFa.size, shaderFa.type);
            }
        }

        if (uniformResourceDescriptors.isEmpty()) {
            //If there's no data, skip this step:
            return;
        }

        final Map<AbstractConstantOrAliasSpecExtended, Map<Long, ProgramResourceDescriptor>> map = new HashMap<>();
        map.put(KapiSpec.GLES_2.constants.GL_UNIFORM, uniformResourceDescriptors);
        final ProgramResourceDescriptorMap dummyResourcesMap = new ProgramResourceDescriptorMap(map);
        assert programID != null;
        if (attachment != null) {
            // The old attachment is swapped for a new one that reuses its colour but carries the
            // rebuilt resource map.
            freeAttachments.remove(attachment);
            functionCall.addFreeAttachment(new ShaderProgramAttachment(programID, attachment.programColor.r, attachment.programColor.g, attachment.programColor.b, dummyResourcesMap, null, null));
        }
        else {
            functionCall.addFreeAttachment(new ShaderProgramAttachment(programID, 0, 0, 0, dummyResourcesMap, null, null));
        }
    }
    
    /**
     * The first ID seen is adopted and every later one must match it: IDs 3 then 3 pass, but 3
     * then 4 throw.
     */
    private static Long processProgramIDForDeprecatedAttachment(Long programID, Long attachmentPID) throws TraceParseException {
        if (programID == null) {
            return attachmentPID;
        }
        if (!programID.equals(attachmentPID)) {
            throw new TraceParseException("Unexpected differing program IDs when processing shader attachments"); //$NON-NLS-1$
        }
        return programID;
    }
    
    private static void processDeprecatedAttachment(@NonNull Map<Long, ProgramResourceDescriptor> uniformResourceDescriptors, @NonNull Map<String, List<ProgramResourceAdditionalLocation>> arrayUniformDescriptors,
            long programID, @NonNull Long index, String name, int size, @NonNull AbstractConstantOrAliasSpecExtended type) {
        // Negative locations are ignored and produce no descriptor.
        if (index < 0) {
            return;
        }

        String arrayName;
        int arrayIndex;
        String requestedName = name;
        arrayIndex = -1;

        //Array values mean we're dealing with multiple indices/attachments.
        if (name.endsWith("]")) { //$NON-NLS-1$
            assert size >= 1; //Should be at least 1 for array values

            arrayName = name;
            int lastIndexOfSquareOpenBrace = name.lastIndexOf('[');

            String arrayIndexString = name.substring(lastIndexOfSquareOpenBrace + 1, name.length() - 1);

            name = name.substring(0, lastIndexOfSquareOpenBrace);
            requestedName = name;

            name += "[0]"; //$NON-NLS-1$

            arrayIndex = Integer.parseInt(arrayIndexString);

            // If an earlier element of the same array already created the descriptor, only this
            // element's slot gets its name and location, and no second descriptor is added.
            if (arrayUniformDescriptors.containsKey(name)) {
                List<ProgramResourceAdditionalLocation> list = arrayUniformDescriptors.get(name);
                assert arrayIndex >= 0;
                assert arrayIndex < list.size();
                list.set(arrayIndex, new ProgramResourceAdditionalLocation(arrayName, index.intValue()));
                return;
            }
        }

        Map<AbstractConstantOrAliasSpecExtended, Integer> properties = new HashMap<>();
        properties.put(KapiSpec.GLES_2.constants.GL_TYPE, type.getResolvedValue().intValue());
        properties.put(KapiSpec.GLES_2.constants.GL_ARRAY_SIZE, size);
        // The location of element zero is found by subtracting the element index, for example 7 -
        // 2 = 5 for lights[2], which treats element locations as consecutive.
        properties.put(KapiSpec.GLES_2.constants.GL_LOCATION, index.intValue() - (arrayIndex >= 0 ? arrayIndex : 0));

        List<ProgramResourceAdditionalLocation> additionalLocations = new ArrayList<>();
        // Arrays, or uniforms with size above one, get one slot per element named base[i]. Only
        // the current element's slot holds a real location, and the others stay -1 until the
        // branch above fills them. For lights[2] with size 4 and index 7, the slots are -1, -1, 7,
        // -1.
        if (arrayIndex >= 0 || size > 1) {
            assert arrayIndex >= 0;
            assert size >= 1;
            assert arrayIndex < size;
            for (int i = 0; i < Math.max(size, 1); i++) {
                additionalLocations.add(new ProgramResourceAdditionalLocation(String.format("%s[%s]", requestedName, String.valueOf(i)), i == arrayIndex ? index.intValue() : -1)); //$NON-NLS-1$
            }
            arrayUniformDescriptors.put(name, additionalLocations);
        }

        // The descriptor is keyed by the location of whichever element arrived first, while its
        // name carries the [0] suffix for arrays.
        uniformResourceDescriptors.put(index, new ProgramResourceDescriptor(KapiSpec.GLES_2.constants.GL_UNIFORM, programID, index, name, properties, Collections.emptySet(), additionalLocations));
    }
}
