package com.belbelio.mgd.core.diff;

import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.state.StateItem;
import com.belbelio.mgd.core.state.StateValue;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.target.data.SynchronousTraceStateSnapshot;
import com.belbelio.mgd.core.target.data.TraceStateSnapshot;
import com.belbelio.mgd.core.util.ComparatorUtils;
import com.belbelio.mgd.core.util.ICoreProgressMonitor;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.extended.StateSpec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Dispatches diffs by reflection to the private generate overload that matches the runtime
 * diffable types.
 */
public class DiffService {

    /**
     * Generate a diff item between two differencable objects of the same type.
     * @param o1 The first object to compare.
     * @param o2 The second object to compare.
     * @return A diff item describing the difference between the two differencable objects.
     * the returned item type will depend on the object types. using recursion we will have a DiffItem generated for every
     * StateItem and SingleValueDiffItems for every StateValue
     * @throws NotDiffableException If there's no overload of generate for this specific argument
     * type, an exception to catch as DiffService.isDiffable should be called before calling the generate method.
     */
    public static DiffItem generate(@NonNull IDiffable<?> o1,@NonNull IDiffable<?> o2) throws NotDiffableException {
        return DiffService.generate(o1, o2, null);
    }

    /**
     * Generate a diff item between two differencable objects of the same type.
     * <p>
     * This is a long running operation, for monitoring purposes, use the monitor to cancel/or track progress.
     * @param o1 The first object to compare.
     * @param o2 The second object to compare.
     * @param monitor The progress monitor, or null for none.
     * @return A diff item describing the difference between the two objects.
     * @throws NotDiffableException If there's no overload of generate for this specific argument
     * type. Use DiffService.isDiffable before this call.
     */
    public static DiffItem generate(@NonNull IDiffable<?> o1,@NonNull IDiffable<?> o2, ICoreProgressMonitor monitor) throws NotDiffableException {
        try {
            Method targetMethod = DiffService.getGenerateMethod(o1, o2);
            if (targetMethod != null) {
                // Private overloads are invoked directly, and a null monitor becomes the no-op
                // monitor so overloads may assume non-null.
                return (DiffItem) targetMethod.invoke(null, o1, o2, (monitor != null) ? monitor : ICoreProgressMonitor.NULL_MONITOR);
            }
        }
        catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof NotDiffableException) {
                // Rethrows the overload's own NotDiffableException so callers see it unwrapped.
                throw (NotDiffableException)cause;
            }
            else {
                e.printStackTrace();
                assert(false);
            }
        }
        catch (IllegalAccessException|IllegalArgumentException e) {
            e.printStackTrace();
            assert(false);
        }
        // Reached when there is no overload or the call failed for another reason; with assertions
        // off those failures end here.
        throw new NotDiffableException(o1, o2);
    }

    /**
     * Determines if two different objects are of comparable types.
     * @param o1 An object to determine whether it is comparable with the other.
     * @param o2 An object to determine whether it is comparable with the other.
     * @return true if two differencable objects can be compared or false otherwise.
     */
    public static boolean isDiffable(@NonNull IDiffable<?> o1, @NonNull IDiffable<?>o2) {
        // Check if there is a defined generate method for this case.
        Method targetMethod =  DiffService.getGenerateMethod(o1, o2);
        if (targetMethod == null) {
            return false;
        }
        try {
            // There is a valid generate method, now check if at a helper level different classes of the
            // same type argument can be generated.
            Method helper = DiffService.class.getDeclaredMethod("isDiffableHelper", o1.getIDiffableTClass(), o2.getIDiffableTClass());
            assert(helper.getReturnType() == boolean.class);
            return (boolean) helper.invoke(null, o1, o2);
        } catch (NoSuchMethodException|SecurityException|IllegalAccessException|IllegalArgumentException|InvocationTargetException e) {
            // Assume that if there's no helper to do this filtering, that a basic equality instruction (which occurred in getGenerateMethod)
            // is enough.
            return true;
        }
    }

    /**
     * @see {@link DiffService#generate(IDiffable, IDiffable)}
     */
    private static DiffItem generate(@NonNull FunctionCall f1, @NonNull FunctionCall f2, @NonNull ICoreProgressMonitor monitor) throws NotDiffableException {
        if (!DiffService.isDiffableHelper(f1, f2)) {
            throw new NotDiffableException(f1, f2);
        }
        // The lesser of the two indexes are now at f1.
        if (f1.getIndex() > f2.getIndex()) {
            FunctionCall temp = f1;
            f1 = f2;
            f2 = temp;
        }
        TraceStateSnapshot f1Snapshot = new SynchronousTraceStateSnapshot(NullUtils.neverNull(f1.getModel()));
        TraceStateSnapshot f2Snapshot = new SynchronousTraceStateSnapshot(NullUtils.neverNull(f2.getModel()));
        // Snapshots are positioned on each call before handing off to the snapshot comparison.
        monitor.setTask("Generating state diff", 1);
        f1Snapshot.setSelectedFunction(f1.getIndex());
        f2Snapshot.setSelectedFunction(f2.getIndex());
        return DiffService.generate(f1Snapshot, f2Snapshot, monitor);
    }

    /**
     * @see {@link DiffService#generate(IDiffable, IDiffable)}
     */
    private static DiffItem generate(@NonNull StateItem s1, @NonNull StateItem s2, @NonNull ICoreProgressMonitor monitor) throws NotDiffableException {
        if (!DiffService.isDiffableHelper(s1, s2)) {
            throw new NotDiffableException(s1, s2);
        }

        StateValue[] values1 = s1.getValue();
        StateValue[] values2 = s2.getValue();
        int length1 = values1.length;
        int length2 = values2.length;
        // Arrays of different lengths are padded with null, so a value present on one side only is
        // a difference; for 2 and 3 values, index 2 pairs a value with null.
        int maxLength = Math.max(length1, length2);
        List<SingleValueDiffItem<StateValue>> resultValues = new ArrayList<>();

        for (int i=0; i<maxLength; i++) {
            StateValue v1 = (i < length1) ? values1[i] : null;
            StateValue v2 = (i < length2) ? values2[i] : null;

            boolean changed = !ComparatorUtils.equalNullables(v1, v2);
            resultValues.add(new SingleValueDiffItem<>(
                    NullUtils.neverNull(s1.getStateSpec().getName()), 
                    s1, 
                    s2,
                    v1,
                    v2,
                    changed ? DiffClassification.DIFFERENT : DiffClassification.NEVER_CHANGED));
        }

        // Exactly one value returns the single item directly; zero or several values are wrapped,
        // so an empty state gives an empty multi-value item.
        if (resultValues.size() != 1) {
            return new MultiValueDiffItem<>(NullUtils.neverNull(s1.getStateSpec().getName()), s1, s2, resultValues);  
        }
        else {
            return resultValues.get(0);
        }
    }

    /**
     * @see {@link DiffService#generate(IDiffable, IDiffable)}
     */
    private static DiffItem generate(@NonNull TraceStateSnapshot s1, @NonNull TraceStateSnapshot s2, @NonNull ICoreProgressMonitor monitor) throws NotDiffableException {
        if (!DiffService.isDiffableHelper(s1, s2)) {
            throw new NotDiffableException(s1, s2);
        }

        // The lesser of the two indexes are now at s1, this will allow us to determine which
        // items have changed between the two states by simply going from the lower index to the higher.
        if (s1.getCurrentSelection() > s2.getCurrentSelection()) {
            TraceStateSnapshot temp = s1;
            s1 = s2;
            s2 = temp;
        }
        List<DiffItem> diffItems = new ArrayList<>();
        int totalTasks = KapiSpec.getTotalNumberOfStateSpecs();
        int taskProgress = 0;
        for (KapiSpec kapiSpec : KapiSpec.getAvailableKapiSpecs()) {
            for (StateSpec stateSpec : kapiSpec.getAllStateSpecs()) {
                if (monitor.isCancelled()) {
                    // Operation was cancelled.
                    return null;
                }
                monitor.setTask("Comparing state", totalTasks);
                // Post-increment reports the count before this spec; progress reaches totalTasks
                // only in the final step.
                monitor.incProgress(taskProgress++);
                // Indexed state specs are not compared.
                if ((stateSpec.getStateType().getIndexCount() != null) || (stateSpec.getStateType().getIndexCountRef() != null)) {
                    continue;
                }

                StateItem stateItem1 = s1.getStateItemBySpec(stateSpec);
                StateItem stateItem2 = s2.getStateItemBySpec(stateSpec);
                assert(stateItem1 != null);
                assert(stateItem2 != null);

                DiffItem diff = DiffService.generate(stateItem1, stateItem2, monitor);

                // Functions that modified this state between the two selections.
                SortedSet<FunctionCall> modifyingFunctions = stateItem2.getAllModifyingFunctions(s1.getCurrentSelection(), s2.getCurrentSelection()+1);
                diff.setRelatedFunctions(modifyingFunctions);

                // Equal values still count as a change when a call wrote the state in between, for
                // example setting and then restoring it.
                if ((diff.getClassification() == DiffClassification.NEVER_CHANGED) && !modifyingFunctions.isEmpty()) {
                    diff.setClassification(DiffClassification.PREVIOUSLY_CHANGED);
                }
                // Unchanged state is left out, so the group holds only differing or previously
                // changed items.
                if (diff.getClassification() != DiffClassification.NEVER_CHANGED) {
                    diffItems.add(diff);
                }
            }
        }
        monitor.setTask("Complete", 1);
        monitor.incProgress(1);

        FunctionCall f1 = s1.getModel().getCallItem(s1.getCurrentSelection());
        FunctionCall f2 = s2.getModel().getCallItem(s2.getCurrentSelection());
        String description = "Comparing " + f1.getFunctionSpec().getName() + " at " + s1.getCurrentSelection() + " with " + f2.getFunctionSpec().getName() + " at " + s2.getCurrentSelection();
        return new ContainerDiffItem(description, ContainerDiffItem.Type.GROUP, f1, f2, diffItems);
    }
    /**
     * @param o1 An object to determine whether it is comparable with the other.
     * @param o2 An object to determine whether it is comparable with the other.
     * @return the generate method for these object types or null if there's no overload.
     */
    private static Method getGenerateMethod(@NonNull IDiffable<?> o1, @NonNull IDiffable<?> o2) {
        try {
            Method thisMethod = DiffService.class.getDeclaredMethod("generate", IDiffable.class, IDiffable.class, ICoreProgressMonitor.class);
            // Look up the overload of generate matching the diffable types of o1 and o2.
            Method targetMethod = DiffService.class.getDeclaredMethod("generate", o1.getIDiffableTClass(), o2.getIDiffableTClass(), ICoreProgressMonitor.class);
            // Getting the IDiffable signature back would mean recursing into the dispatcher, so it
            // is treated as no overload.
            if (thisMethod == targetMethod) {
                // There's no overload of generate with the types of o1 and o2, only the public IDiffable one.
                return null;
            }
            return targetMethod;
        }
        catch (NoSuchMethodException|SecurityException e) {
            return null;
        }
    }
    /**
     * @param f1 A function call to determine whether it is comparable with the other.
     * @param f2 A function call to determine whether it is comparable with the other.
     * @return true if two function calls can be compared or false otherwise.
     */
    private static boolean isDiffableHelper(@NonNull FunctionCall f1, @NonNull FunctionCall f2) {
        // Identical calls are refused, since a diff of a call with itself has nothing to report.
        if (f1.equals(f2)) {
            // A function call is not compared with itself.
            return false;
        }
        // Calls in other traces cannot be compared.
        if (f1.getModel() != f2.getModel()) {
            return false;
        }
        // Calls that are part of different processes/run sessions cannot easily be compared.
        if (f1.getPid() != f2.getPid()) {
            return false;
        }
        return true;
    }
    /**
     * @param s1 A state item to determine whether it is comparable with the other.
     * @param s2 A state item to determine whether it is comparable with the other.
     * @return true if two state items can be compared or false otherwise.
     */
    private static boolean isDiffableHelper(@NonNull StateItem s1, @NonNull StateItem s2) {
        // Only items for the same state spec are compared, so values line up by meaning.
        return (s1.getStateSpec().equals(s2.getStateSpec()));
    }
    /**
     * @param s1 A trace snapshot to determine whether it is comparable with the other.
     * @param s2 A trace snapshot to determine whether it is comparable with the other.
     * @return true if two trace snapshots can be compared or false otherwise.
     */
    private static boolean isDiffableHelper(@NonNull TraceStateSnapshot s1, @NonNull TraceStateSnapshot s2) {
        // Snapshots are comparable exactly when their selected calls are.
        FunctionCall f1 = s1.getModel().getCallItem(s1.getCurrentSelection());
        FunctionCall f2 = s2.getModel().getCallItem(s2.getCurrentSelection());
        return DiffService.isDiffableHelper(f1, f2);
    }
}
