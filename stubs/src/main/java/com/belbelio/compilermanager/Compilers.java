package com.belbelio.compilermanager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the list of compiler profiles handed out by the outside offline shader compiler
 * library (see {@link CompilerManager}).
 */
public final class Compilers implements Iterable<Compiler> {

    private final List<Compiler> compilers;

    Compilers(List<Compiler> compilers) {
        this.compilers = new ArrayList<>(compilers);
    }

    /**
     * @return the number of profiles
     */
    public int size() {
        return compilers.size();
    }

    /**
     * @param index the index of a profile
     * @return the profile
     */
    public Compiler get(int index) {
        return compilers.get(index);
    }

    @Override
    public Iterator<Compiler> iterator() {
        return compilers.iterator();
    }
}
