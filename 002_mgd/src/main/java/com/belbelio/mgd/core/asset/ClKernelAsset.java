package com.belbelio.mgd.core.asset;

import com.belbelio.mgd.core.asset.objects.IRetainableAssetItem;
import com.belbelio.mgd.core.asset.objects.gen.AbstractClKernelAsset;
import com.belbelio.mgd.core.asset.properties.AssetPropertyContainer;
import com.belbelio.mgd.core.asset.properties.ValueAssetProperty;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.core.util.ReadOnlySubList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Implements a kernel program asset.
 */
public class ClKernelAsset extends AbstractClKernelAsset implements IRetainableAssetItem
{
  /** Serialization version ID. */
  private static final long serialVersionUID = 8391346836854510613L;
  private final @NonNull String labelText;
  private final @NonNull ReferenceCounter referenceCounter;
  private final @NonNull List<@NonNull KernelInvocation> kernelInvocations = new ArrayList<>();

  /**
   * Creates a new kernel asset with a reference count of one.
   */
  public ClKernelAsset(@NonNull final ISnapshotAssetParent snapshotAssetParent, final FunctionCall createdByFunction,
      final long id, @NonNull final String kernelName, @NonNull final ClProgramAsset programAsset)
  {
    super(snapshotAssetParent, createdByFunction, UniqueInstanceId.NO_UNIQUE_INSTANCE_ID, id, kernelName,
        programAsset);
    // The count starts at one for the creating call, matching the constructor's contract.
    this.referenceCounter = new ReferenceCounter(1L);
    final String kernelHexID = "0x" + Long.toHexString(id); //$NON-NLS-1$
    final String programHexID = "0x" + Long.toHexString(programAsset.getId().longValue()); //$NON-NLS-1$
    // The label joins kernel name, program ID and kernel ID, for example kernel "add" with program
    // 16 and ID 32 gives "add (0x10::0x20)".
    this.labelText = kernelName + " (" + programHexID + "::" + kernelHexID + ")"; //$NON-NLS-1$  //$NON-NLS-2$
  }

  @Override
  public String getLabelText()
  {
    return this.labelText;
  }

  /**
   * Add an invocation of the kernel to the kernel's history.
   *
   * @param localWorkSize the compute loop size of the work group, or <code>null</code> if NDRange
   *          decomposition selected the size.
   * @param globalWorkSize the compute loop size of the invocation
   */
  public void addInvocation(@Nullable final ComputeWorkgroupSize localWorkSize, @NonNull final ComputeWorkgroupSize globalWorkSize)
  {
    // Invocations are appended in call order and never removed, so the history grows with each
    // enqueue.
    this.kernelInvocations.add(new KernelInvocation(localWorkSize, globalWorkSize));
  }

  /**
   * Returns an immutable list of the invocations used when enqueuing this kernel.
   *
   * @return a list of {@code KernelInvocation} of the invocations used for this kernel.
   */
  public @NonNull List<@NonNull KernelInvocation> getInvocationHistory()
  {
    // The returned view is read-only and covers the entries present at the time of the call.
    return new ReadOnlySubList<>(this.kernelInvocations, 0, this.kernelInvocations.size());
  }

  @Override
  public @NonNull ReferenceCounter getReferenceCounter()
  {
    return this.referenceCounter;
  }

  /**
   * Details an invocation of a kernel using an enqueue function.
   */
  public static class KernelInvocation implements Serializable
  {
    /** Serialization version ID. */
    private static final long serialVersionUID = 4238678096964745371L;
    /**
     * The compute loop size of the work group, or <code>null</code> if NDRange decomposition selected the size.
     */
    public final @Nullable ComputeWorkgroupSize localWorkSize;
    /** The compute loop size of the invocation. */
    public final @NonNull ComputeWorkgroupSize globalWorkSize;

    /**
     * Constructor.
     *
     * @param localWorkSize the compute loop size of the work group, or <code>null</code> if
     *          NDRange decomposition selected the size.
     * @param globalWorkSize the compute loop size of the invocation.
     */
    private KernelInvocation(@Nullable final ComputeWorkgroupSize localWorkSize, @NonNull final ComputeWorkgroupSize globalWorkSize)
    {
      super();
      this.localWorkSize = localWorkSize;
      this.globalWorkSize = globalWorkSize;
    }
  }

  @Override
  public @NonNull AssetPropertyContainer getProperties()
  {
    final AssetPropertyContainer properties = new AssetPropertyContainer();
    // The count is shown as read at the time of the call, so it reflects any retain or release
    // made so far.
    properties.put("Reference Count", ValueAssetProperty.create(NullUtils.stringValueOf(getReferenceCounter().get()))); //$NON-NLS-1$
    properties.put("Program", getProgramAsset()); //$NON-NLS-1$
    return properties;
  }
}
