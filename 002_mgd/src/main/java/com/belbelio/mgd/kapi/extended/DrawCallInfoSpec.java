/*
 * Turns the argument names a draw call entry gives into the matching ArgumentSpecs of its
 * function, using a name-to-argument map the caller builds. Each result is kept in a transient
 * field and returned by its getter; all stay null until resolve runs, and none is serialized.
 */
package com.belbelio.mgd.kapi.extended;

import com.belbelio.mgd.kapi.gen.XDrawCallInfoSpec;

import java.util.Map;

/**
 * Provides functionality specific to draw call information: the arguments named in the spec file,
 * looked up in the function.
 */
@SuppressWarnings("serial")
public class DrawCallInfoSpec extends XDrawCallInfoSpec {

    /**
     * Null when the entry names no mode or the map has no argument of that name.
     */
    private transient ArgumentSpec modeArg;
    private transient ArgumentSpec verticesArg;
    private transient ArgumentSpec firstIndexArg;
    private transient ArgumentSpec indicesArg;
    private transient ArgumentSpec indicesTypeArg;
    private transient ArgumentSpec instanceCountArg;
    private transient ArgumentSpec indirectCmdArg;

    /**
     * Looks the named arguments up; a name the function lacks leaves that argument null.
     */
    public void resolve(FunctionSpec function, Map<String, ArgumentSpec> argumentNameMap) {
        // Each name is looked up on its own, so a name that is missing or unknown affects only its
        // own field.
        modeArg = lookup(argumentNameMap, getMode());
        verticesArg = lookup(argumentNameMap, getVertices());
        firstIndexArg = lookup(argumentNameMap, getFirst());
        indicesArg = lookup(argumentNameMap, getIndices());
        indicesTypeArg = lookup(argumentNameMap, getIndicesType());
        instanceCountArg = lookup(argumentNameMap, getInstanceCount());
        indirectCmdArg = lookup(argumentNameMap, getIndirectCmd());
    }

    private static ArgumentSpec lookup(Map<String, ArgumentSpec> argumentNameMap, String name) {
        // The null check keeps a null name from reaching the map; a name the map lacks also gives
        // null.
        return (name != null) ? argumentNameMap.get(name) : null;
    }

    public ArgumentSpec getModeArg() {
        return modeArg;
    }

    public ArgumentSpec getVerticesArg() {
        return verticesArg;
    }

    public ArgumentSpec getFirstIndexArg() {
        return firstIndexArg;
    }

    public ArgumentSpec getIndicesArg() {
        return indicesArg;
    }

    public ArgumentSpec getIndicesTypeArg() {
        return indicesTypeArg;
    }

    public ArgumentSpec getInstanceCountArg() {
        return instanceCountArg;
    }

    public ArgumentSpec getIndirectCmdArg() {
        return indirectCmdArg;
    }
}
