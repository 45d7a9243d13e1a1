package com.belbelio.mgd.core.target.data;

import com.belbelio.mgd.core.util.UnsupportedTypeException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Handling for extracting data frames that can be viewed in the viewer.
 */
public interface IVertexProvider {

    /**
     * @param vertexIndex Index of buffer in one of the set
     * @param bufferId Id in set
     * @param index Index to fetch data for
     * @param stride Stride through data to pull associated values
     * @param innerType type of the values to read
     * @return array of numbers for the requested vertex
     * @throws UnsupportedTypeException
     */
    public Number[] getVertex(final int vertexIndex, long bufferId, final long index, final long stride,
                              final @NonNull AbstractConstantOrAliasSpecExtended innerType) throws UnsupportedTypeException;

    /**
     * Throws an exception should access to an index into the provided vertex dataset be out of bounds of some datasets provided in the set
     * @param index Index to be checked
     * @throws ApiUsageException
     */
    public void checkBounds(long index) throws ApiUsageException;
    
}
