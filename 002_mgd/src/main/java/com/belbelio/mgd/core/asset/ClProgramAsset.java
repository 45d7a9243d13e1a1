/*
 * Models an OpenCL program and records how it was made, deciding this once from the function call
 * that created it. The constructor matches that call against four creation functions; only the
 * create-with-source path stores source text here, which getTextForm later returns. getProperties
 * shows the reference count, which starts at 1, together with the creation method and any
 * non-empty build options.
 */
package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IRetainableAssetItem;
import com.belbelio.mgd.core.asset.objects.gen.AbstractClProgramAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

public class ClProgramAsset extends AbstractClProgramAsset implements IRetainableAssetItem {

    private static final long serialVersionUID = -5292578757926154008L;

    public enum CreationMethod {
        WITH_SOURCE,
        WITH_BINARY,
        WITH_BUILT_IN_KERNELS,
        BY_LINKER
    }

    /** will always be non-null */
    private final @NonNull CreationMethod creationMethod;
    private final @NonNull ReferenceCounter referenceCounter;

    /**
     * Creates a new ClProgramAsset object with the specified parent context.
     *
     * @param snapshotAssetParent a place to get {@link Asset}s from if we need them - will never be null.
     * @param createdByFunction the function that created this ClProgram - will never be null.
     * @param id the OpenCL ID.
     * @param contextAsset the parent context, will never be null.
     */
    public ClProgramAsset(final @NonNull ISnapshotAssetParent snapshotAssetParent, final FunctionCall createdByFunction,
            final long id, final @NonNull ClContextAsset contextAsset) {
        super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, contextAsset);

        // Determine what kind of program this is.

        final IFunctionOrAliasSpecExtended functionSpec = createdByFunction.getFunctionSpec();

        // Each creating function maps to one creation method. Only the source path also copies the
        // source strings, taken from the call's arguments, through setSource.
        if (functionSpec.equals(KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHSOURCE)) {
            creationMethod = CreationMethod.WITH_SOURCE;
            setSource(createdByFunction, CL.ClCreateProgramWithSourceDecorator.getArgumentStrings(createdByFunction));
        } else if (functionSpec.equals( KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHBINARY)) {
            creationMethod = CreationMethod.WITH_BINARY;
        } else if (functionSpec.equals( KapiSpec.CL_2.functions.CLCREATEPROGRAMWITHBUILTINKERNELS)) {
            creationMethod = CreationMethod.WITH_BUILT_IN_KERNELS;
        } else if (functionSpec.equals(KapiSpec.CL_2.functions.CLLINKPROGRAM)) {
            creationMethod = CreationMethod.BY_LINKER;
        } else {
            // With assertions enabled this fails with an AssertionError first. Either way
            // construction aborts before creationMethod or referenceCounter are set.
            assert false;
            throw new IllegalArgumentException("Function call " + createdByFunction.getFunctionSpec() + " not a valid way to make a ClProgramAsset");
        }

        // Programs come into life with a reference count of 1.

        this.referenceCounter = new ReferenceCounter(1);
    }

    /**
     * Example: id 255 gives the label "Program 0xff", while toString gives "ClProgramAsset 0xff".
     */
    @Override
    public String getLabelText() {
        return "Program 0x" + Long.toHexString(getId());
    }

    @Override
    public String toString() {
        return "ClProgramAsset 0x" + Long.toHexString(getId());
    }

    public @NonNull CreationMethod getCreationMethod() {
        return creationMethod;
    }

    @Override
    public @NonNull ReferenceCounter getReferenceCounter() {
        return referenceCounter;
    }

    @Override
    public @NonNull AssetPropertyContainer getProperties() {
        final AssetPropertyContainer  properties = new AssetPropertyContainer();

        properties.put("Reference Count", ValueAssetProperty.create(NullUtils.stringValueOf(getReferenceCounter().get())));
        properties.put("Creation Method", ValueAssetProperty.create(NullUtils.neverNull(getCreationMethod().toString())));

        String  buildOptions = getBuildOptions();

        // A null or empty options string is left out, so such a program lists only two properties.
        if (buildOptions != null && !buildOptions.isEmpty()) {
            properties.put("Build Options", ValueAssetProperty.create(buildOptions));
        }
        return properties;
    }

    /**
     * Only the create-with-source path sets the source in this class, so programs made any other
     * way get no source from this constructor.
     */
    @Override
    public @Nullable String getTextForm() {
        return getSource();
    }

}
