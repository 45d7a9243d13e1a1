package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.util.NullUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;

/**
 * This class deals with the size of a compute workgroup.  It supports up to 3
 * dimensions, although some content may just specify fewer.
 */
public class ComputeWorkgroupSize implements Serializable {
    private static final long serialVersionUID = -3655734307127980388L;

    /**
     * Holds 1 to 3 dimensions, each greater than 0. Its length is the dimension count.
     */
    private final long[] workSize;

    public ComputeWorkgroupSize(final long x) {
        super();

        if (x <= 0) {
            throw new IllegalArgumentException("Arguments must be greater than 0");
        }
        this.workSize = new long[] { x };
    }

    public ComputeWorkgroupSize(final long x, final long y) {
        super();

        if (x <= 0 || y <= 0) {
            throw new IllegalArgumentException("Arguments must be greater than 0");
        }
        this.workSize = new long[] { x, y };
    }

    public ComputeWorkgroupSize(final long x, final long y, final long z) {
        super();

        if (x <= 0 || y <= 0 || z <= 0) {
            throw new IllegalArgumentException("Arguments must be greater than 0");
        }
        this.workSize = new long[] { x, y, z };
    }

    /**
     * Creates a new ComputeWorkgroupSize object from a list of size 1 to 3 containing
     * the dimensions of the compute workgroup.
     *
     * @param dimensions the list of dimensions of the workgroup.  Must not contain more
     * than 3 elements and all elements must be greater than 0.
     * @return a new ComputeWorkgroupSize object that will not be null.
     */
    public static @NonNull ComputeWorkgroupSize createFromLongList(final @NonNull List<@NonNull Long> dimensions) {
        // A list of any other size, including an empty one, is rejected. Zero or negative values
        // are rejected by the constructors.
        switch (dimensions.size()) {
            case 1:
                return new ComputeWorkgroupSize(dimensions.get(0));
            case 2:
                return new ComputeWorkgroupSize(dimensions.get(0), dimensions.get(1));
            case 3:
                return new ComputeWorkgroupSize(dimensions.get(0), dimensions.get(1), dimensions.get(2));
            default:
                throw new IllegalArgumentException("Size of the dimensions list must be "
                                                   + "between 1 and 3 inclusive");
        }
    }

    public int getNumDimensions() {
        return workSize.length;
    }

    public long getX() {
        return workSize[0];
    }

    /**
     * Missing dimensions count as 1, so the total stays right. For example, (8, 4) gives Y = 4, Z
     * = 1 and a total of 32.
     */
    public long getY() {
        return (workSize.length >= 2) ? workSize[1] : 1;
    }

    public long getZ() {
        return (workSize.length >= 3) ? workSize[2] : 1;
    }

    public long getTotalWorkgroupSize() {
        return getX() * getY() * getZ();
    }

    /**
     * Returns a copy so callers cannot change this object's sizes.
     */
    public long[] asLongArray() {
        return Arrays.copyOf(workSize, workSize.length);
    }

    @Override
    public @NonNull String toString() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < workSize.length; i++) {
            sb.append(workSize[i]);
            if (i != workSize.length - 1) {
                sb.append(", ");
            }
        }

        return NullUtils.neverNull(sb.toString());
    }
}
