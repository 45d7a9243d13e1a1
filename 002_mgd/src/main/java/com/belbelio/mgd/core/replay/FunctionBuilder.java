package com.belbelio.mgd.core.replay;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.TraceDataModel;
import com.belbelio.mgd.core.target.marshaller.ascii.FunctionCallDescriptorBuilder;
import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/** Helper to make function duplication easier */

public class FunctionBuilder {
    // Creates the function call and appends it to the given list
    public static @NonNull FunctionCall addFunction(@NonNull List<FunctionCall> functions, @NonNull TraceDataModel model, @NonNull IFunctionOrAliasSpecExtended name) {
        // Null args and null return value are passed through to the builder.
        return addFunction(functions, model, name, null, null);
    }
    
    // Creates the function call and appends it to the given list
    public static @NonNull FunctionCall addFunction(@NonNull List<FunctionCall> functions, @NonNull TraceDataModel model, @NonNull IFunctionOrAliasSpecExtended name, Serializable returnValue) {
        return addFunction(functions, model, name, null, returnValue);
    }
    
    // Creates the function call and appends it to the given list
    public static @NonNull FunctionCall addFunction(@NonNull List<FunctionCall> functions, @NonNull TraceDataModel model, @NonNull IFunctionOrAliasSpecExtended name, Serializable [] args) {
        return addFunction(functions, model, name, args, null);
    }
    
    // Creates the function call and appends it to the given list
    public static @NonNull FunctionCall addFunction(@NonNull List<FunctionCall> functions, @NonNull TraceDataModel model, @NonNull IFunctionOrAliasSpecExtended name, Serializable [] args, Serializable returnValue) {
        // Process ID comes from the model; the 1L, 0L, 0L arguments are the same in every builder
        // here.
        FunctionCallDescriptorBuilder fcBuilder = new FunctionCallDescriptorBuilder(NullUtils.neverNull(name.getName()), args, model.getProcessID(), 1L, 0L, 0L, returnValue);
        // model.count() is used as the call's index without adding it to the model, so repeated
        // calls before a model change get the same index.
        FunctionCall fc = FunctionCall.create(model.count(), fcBuilder.build(), model);
        functions.add(fc);
        return fc;
    }
    
    // Aid to make function calls with parameters easier to add
    public static Serializable [] args(Serializable... params) {
        return params;
    }
    
    /**
     * Index is fixed at 0 and nothing is appended, unlike addFunction.
     */
    public static @NonNull FunctionCall createFunction(@NonNull TraceDataModel model, @NonNull IFunctionOrAliasSpecExtended name, Serializable [] args, Serializable returnValue) {
        FunctionCallDescriptorBuilder fcBuilder = new FunctionCallDescriptorBuilder(NullUtils.neverNull(name.getName()), args, model.getProcessID(), 1L, 0L, 0L, returnValue);
        return FunctionCall.create(0, fcBuilder.build(), model);
    }
    
    /** Create a function in a model */
    public static @NonNull FunctionCall createModelFunction(@NonNull TraceDataModel model, @NonNull IFunctionOrAliasSpecExtended name, Serializable params[], Serializable returnValue) {
        FunctionCallDescriptorBuilder fcBuilder = new FunctionCallDescriptorBuilder(NullUtils.neverNull(name.getName()), params, model.getProcessID(), 1L, 0L, 0L, returnValue);
        // The model creates the call but does not hold it; createModelFunctionAndAdd also adds it.
        return model.createFunction(fcBuilder.build());
    }

    public static @NonNull FunctionCall createModelFunctionAndAdd(@NonNull TraceDataModel model, @NonNull IFunctionOrAliasSpecExtended name, Serializable params[], Serializable returnValue) {
        FunctionCall fc = createModelFunction(model, name, params, returnValue);
        model.add(fc);
        return fc;
    }

}
