package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.state.StateId;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.StateValue;
import com.belbelio.mgd.core.target.data.FloatsArgAttachment;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.LongsArgAttachment;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.gen.ReadStateFromSpec;
import com.belbelio.mgd.kapi.gen.StateTypeSpec;
import com.belbelio.mgd.kapi.gen.StateVariableTypeSpec;
import com.belbelio.mgd.kapi.gen.XReadStateSpec;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Provides functionality specific to Read State.
 */
public class ReadStateSpec extends XReadStateSpec {

    //returns null when state is indirect and its state id does not exist
    public @Nullable StateId getStateId(FunctionCall fc) {
        IFunctionOrAliasSpecExtended functionSpec = fc.getFunctionSpec(); // Extended
        final StateId id;
        // No direct state name means the state is chosen by a constant passed as an argument.
        if (this.key.getState() == null) {
            // State linked to integer constant argument value
            String argId = key.getArgId();
            assert (argId != null);
            ArgumentSpec argumentSpec = functionSpec.getArgumentSpecByName(argId);
            Serializable argument = fc.getArgValue(argumentSpec.getArgIndex());
            if (argument instanceof AbstractConstantOrAliasSpecExtended) {
                AbstractConstantOrAliasSpecExtended constant = (AbstractConstantOrAliasSpecExtended) argument;
                // The constant is looked up as a state id; argument values that are not constants,
                // or have no matching state, give null and a warning.
                StateSpec stateSpec = functionSpec.getKapiSpec().getStateSpecByName(new StateId(constant, false));
                if (stateSpec != null) {
                    id = new StateId(stateSpec);
                } else {
                    id = null;
                }
            } else {
                id = null;
            }
            if (id == null) {
                CoreLogging.warning(null, new StringBuilder("Could not locate state spec for ").append(fc).append("@").append(fc.getIndex()).append(" (").append(argument).append(")").toString()); //$NON-NLS-1$
            }
        } else {
            // Direct state reference as an attribute value.
            id = new StateId(NullUtils.neverNull(key.getState()));
        }
        return id;
    }

    /**
     * Returns State Value associated with the specified Function Call.
     *
     * @param fc The instance of {@link FunctionCall}.
     * @param stateItem The {@link StateItem} based values will be retrieved.;
     *
     * @return The state value depend on {@link StateVariableTypeSpec}.
     */
    public StateValue[] getStateValueFromGetterFunction(FunctionCall fc, StateItem stateItem) {
        assert stateItem != null;
        assert fc != null;
        StateValue[] values = null;

        Object candidateNewStateValue = getCandidateNewStateValue(fc);
        StateTypeSpec stateType = stateItem.getStateSpec().getStateType();
        if (stateType == null) {
            return null;
        }
        StateVariableTypeSpec stateVariableTypeSpec = stateType.getStateVariableType();
        // Each conversion returns null when the candidate value is not the attachment type it
        // expects, so a null result means "no readable value".
        switch (stateVariableTypeSpec) {
        case B: // 'B' - represents a boolean variable can have the value true or false
            values = convertValueToBoolean(candidateNewStateValue);
            break;
        // Enumerations resolve through the whole spec's constants, not a per-state enumeration.
        case E: // 'E' - represents an enumerated type (for example, GL_REPEAT for a texture wrapping mode)
            values = convertValueToEnumeration(fc, candidateNewStateValue);
            break;
        case Z: // 'Z' - represents a signed integer variable (for example, an integer representing the bits of the stencil mask).
            values = convertValueToInteger(candidateNewStateValue);
            break;
        case Zplus: // 'Zplus' - represents an unsigned integer variable
            values = convertValueToNonNegativeInteger(candidateNewStateValue);
            break;
        // Non-negativity is not enforced for Rplus; both real types convert identically.
        case R: // 'R' - represents a real number variable (for example, 0.5);
        case Rplus: // 'Rplus' - represents a non-negative real number variable (for example, 0.5).
            values = convertValueToFloatingPoint(candidateNewStateValue);
            break;
        default:
            assert false : new StringBuilder("Unable to process StateVariableTypeSpec.").append(stateType.getStateVariableType()).toString();
            break;
        }
        return values;
    }

    /**
     * Converts an input object to a non-negative variable Long array.
     *
     * @param candidateNewStateValue Candidate object for getting values associated.
     *
     * @return An instance of converted Long array.
     */
    private static StateValue[] convertValueToNonNegativeInteger(Object candidateNewStateValue) {
        StateValue[] values = null;
        // Implementation relies on
        // ReadState.from.returnValue[instanceof
        // LongsArgAttachment] not
        // ReadState.from.argument[instanceof
        // LongsArgAttachment]
        if (candidateNewStateValue instanceof LongsArgAttachment) {
            LongsArgAttachment longsArgAttachment = (LongsArgAttachment) candidateNewStateValue;
            Long[] longArray = longsArgAttachment.getLongs();
            values = new StateValue[longArray.length];
            for (int i = 0; i < longArray.length; ++i) {
                // Masks to the low 32 bits, e.g. -1 becomes 4294967295, so negative readings are
                // shown as unsigned 32-bit values.
                Long unsignedValue = new Long(0xFFFFFFFFL & longArray[i].longValue());
                values[i] = new StateValue(unsignedValue);
            }
        }
        return values;
    }

    /**
     * Converts an input object to Enumeration.
     *
     * @param fc The {@link FunctionCall}.
     * @param candidateNewStateValue Candidate object for getting values associated.
     *
     * @return An {@link StateValue} array.
     */
    private static StateValue[] convertValueToEnumeration(FunctionCall fc, Object candidateNewStateValue) {
        StateValue[] values = null;
        // Implementation relies on
        // ReadState.from.returnValue[instanceof
        // LongsArgAttachment] not
        // ReadState.from.argument[instanceof
        // LongsArgAttachment]
        if (candidateNewStateValue instanceof LongsArgAttachment) {
            LongsArgAttachment longsArgAttachment = (LongsArgAttachment) candidateNewStateValue;
            List<@NonNull Long> longs = longsArgAttachment.getValues();
            values = new StateValue[longs.size()];
            for (int i = 0; i < longs.size(); ++i) {
                AbstractConstantOrAliasSpecExtended constantValue = fc.getFunctionSpec().getKapiSpec().getConstantSpecByValue(longs.get(i));
                values[i] = new StateValue(constantValue);
            }
        }

        return values;
    }

    /**
     * Converts an input object to Floating point.
     *
     * @param candidateNewStateValue Candidate object for getting values associated.
     *
     * @return An {@link StateValue} array.
     */
    private static StateValue[] convertValueToFloatingPoint(Object candidateNewStateValue) {
        StateValue[] values = null;
        // Implementation relies on
        // ReadState.from.returnValue[instanceof
        // FloatsArgAttachment] not
        // ReadState.from.argument[instanceof
        // FloatsArgAttachment]
        if (candidateNewStateValue instanceof FloatsArgAttachment) {
            FloatsArgAttachment floatsArgAttachment = (FloatsArgAttachment) candidateNewStateValue;
            Float[] floatArray = floatsArgAttachment.getFloats();
            values = new StateValue[floatArray.length];
            for (int i = 0; i < floatArray.length; ++i) {
                values[i] = new StateValue(floatArray[i]);
            }
        }
        return values;
    }

    /**
     * Converts an input object to Integer.
     *
     * @param candidateNewStateValue Candidate object for getting values associated.
     *
     * @return An {@link StateValue} array.
     */
    private static StateValue[] convertValueToInteger(Object candidateNewStateValue) {
        StateValue[] values = null;
        // Implementation relies on
        // ReadState.from.returnValue[instanceof
        // LongsArgAttachment] not
        // ReadState.from.argument[instanceof
        // LongsArgAttachment]
        if (candidateNewStateValue instanceof LongsArgAttachment) {
            LongsArgAttachment longsArgAttachment = (LongsArgAttachment) candidateNewStateValue;
            Long[] longArray = longsArgAttachment.getLongs();
            values = new StateValue[longArray.length];
            for (int i = 0; i < longArray.length; ++i) {
                values[i] = new StateValue(longArray[i]);
            }
        }
        return values;
    }

    /**
     * Converts an input object to Boolean.
     *
     * @param candidateNewStateValue Candidate object for getting values associated.
     *
     * @return An {@link StateValue} array.
     */
    private static StateValue[] convertValueToBoolean(Object candidateNewStateValue) {
        StateValue[] values = null;
        // Booleans arrive as a single constant spec rather than an attachment, so exactly one
        // value is produced.
        if (candidateNewStateValue instanceof AbstractConstantOrAliasSpecExtended) {
            values = new StateValue[1];
            values[0] = new StateValue(candidateNewStateValue);
        }
        return values;
    }

    /**
     * Returns encapsulated object.
     *
     * @param fc The instance of {@link FunctionCall}.
     *
     * @return The {@link Object} that will be encapsulated.
     */
    private static Object getCandidateNewStateValue(FunctionCall fc) {
        Object value = null;
        final ReadStateFromSpec fromItem = fc.getFunctionSpec().getReadState().getFrom();
        // A return value source wins over an argument source when both are specified.
        if (fromItem.getReturnValue() != null) {
            value = fc.getReturnValue();
        } else if (fromItem.getArgument() != null) {
            IFunctionOrAliasSpecExtended functionSpec = fc.getFunctionSpec(); // Extended
            String argument = fromItem.getArgument();
            assert argument != null;
            ArgumentSpec argumentSpec = functionSpec.getArgumentSpecByName(argument);
            value = fc.getArgValue(argumentSpec.getArgIndex());
        }
        assert value != null;
        return value;
    }

}
