package com.belbelio.mgd.core.asset.objects.gen;

import com.belbelio.mgd.core.asset.ISnapshotAssetParent;
import com.belbelio.mgd.core.asset.SourceAsset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.UniqueInstanceId;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Shader state built on SourceAsset, holding source text, info log, compile status and deletion
 * flags for one shader object.
 */
public abstract class AbstractGlShaderAsset extends SourceAsset {
	private static final long serialVersionUID = -893799514465475331L;

	public AbstractGlShaderAsset( final @NonNull ISnapshotAssetParent snapshotAssetParent,
			final FunctionCall createdByFunction,
			final @NonNull UniqueInstanceId uniqueInstanceId,
			final long id,
			final @NonNull AbstractConstantOrAliasSpecExtended type
			) {
		super(
			KapiSpec.GLES_2.assetTables.SHADER_TRAITS.SPEC,
			snapshotAssetParent,
			createdByFunction,
			uniqueInstanceId,
			id
		);
		// The type is final and set only here, so a shader's stage cannot change after
		// construction.
		this.type = type;
		// The flags start false and the strings start empty, which keeps both string getters
		// non-null from the beginning.
		this.compiled = false;
		this.deleted = false;
		this.flaggedForDeletion = false;
		this.shaderInfoLog = "";
		this.shaderSource = "";
	}

	/**
	 * This is the only field left null until it is set. getBinaryFormat can therefore return null,
	 * and the setter accepts null.
	 */
	private AbstractConstantOrAliasSpecExtended binaryFormat;
	private boolean compiled;
	/**
	 * deleted and flaggedForDeletion are separate flags. Setting one never changes the other, so
	 * callers must keep the two consistent themselves.
	 */
	private boolean deleted;
	private boolean flaggedForDeletion;
	private @NonNull String shaderInfoLog;
	private @NonNull String shaderSource;
	private final @NonNull AbstractConstantOrAliasSpecExtended type;

	/**
	 * Gets the binary format.
	 *
	 * @return the value
	 */
	public AbstractConstantOrAliasSpecExtended getBinaryFormat() {
		return this.binaryFormat;
	}
	/**
	 * Sets the binary format.
	 *
	 * @param binaryFormat the value
	 * @return the previous value
	 */
	public AbstractConstantOrAliasSpecExtended setBinaryFormat(final AbstractConstantOrAliasSpecExtended binaryFormat) {
		final AbstractConstantOrAliasSpecExtended previousValueToReturn = this.binaryFormat;
		this.binaryFormat = binaryFormat;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_COMPILE_STATUS.
	 *
	 * @return the value
	 */
	public boolean isCompiled() {
		return this.compiled;
	}
	/**
	 * Sets GL_COMPILE_STATUS.
	 *
	 * @param compiled the value
	 * @return the previous value
	 */
	public boolean setCompiled(final boolean compiled) {
		final boolean previousValueToReturn = this.compiled;
		this.compiled = compiled;
		return previousValueToReturn;
	}

	/**
	 * Returns true if deleted.
	 *
	 * @return true if deleted.
	 */
	public boolean isDeleted() {
		return this.deleted;
	}
	/**
	 * Sets whether the asset is deleted.
	 *
	 * @param deleted the value
	 * @return the previous value
	 */
	public boolean setDeleted(final boolean deleted) {
		final boolean previousValueToReturn = this.deleted;
		this.deleted = deleted;
		return previousValueToReturn;
	}

	/**
	 * Returns true if flagged for deletion.
	 *
	 * @return true if flagged for deletion
	 */
	public boolean isFlaggedForDeletion() {
		return this.flaggedForDeletion;
	}
	/**
	 * Sets whether the asset is flagged for deletion.
	 *
	 * @param flaggedForDeletion the value
	 * @return the previous value
	 */
	public boolean setFlaggedForDeletion(final boolean flaggedForDeletion) {
		final boolean previousValueToReturn = this.flaggedForDeletion;
		this.flaggedForDeletion = flaggedForDeletion;
		return previousValueToReturn;
	}

	/**
	 * Gets the shader info log.
	 *
	 * @return the value
	 */
	public @NonNull String getShaderInfoLog() {
		return this.shaderInfoLog;
	}
	/**
	 * Sets the shader info log.
	 *
	 * @param shaderInfoLog the value
	 * @return the previous value
	 */
	public String setShaderInfoLog(final @NonNull String shaderInfoLog) {
		final String previousValueToReturn = this.shaderInfoLog;
		this.shaderInfoLog = shaderInfoLog;
		return previousValueToReturn;
	}

	/**
	 * Gets the shader source.
	 *
	 * @return the value
	 */
	public @NonNull String getShaderSource() {
		return this.shaderSource;
	}
	/**
	 * Sets the shader source.
	 *
	 * @param shaderSource the value
	 * @return the previous value
	 */
	public String setShaderSource(final @NonNull String shaderSource) {
		final String previousValueToReturn = this.shaderSource;
		this.shaderSource = shaderSource;
		return previousValueToReturn;
	}

	/**
	 * Gets GL_SHADER_TYPE.
	 *
	 * @return the value
	 */
	public @NonNull AbstractConstantOrAliasSpecExtended getType() {
		return this.type;
	}

}
