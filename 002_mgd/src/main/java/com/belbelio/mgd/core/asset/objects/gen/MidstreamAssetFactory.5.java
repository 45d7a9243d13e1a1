package com.belbelio.mgd.core.asset.objects.gen;
import com.belbelio.mgd.core.asset.GlBufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferAsset;
import com.belbelio.mgd.core.asset.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.core.asset.GlProgramAsset;
import com.belbelio.mgd.core.asset.GlRenderbufferAsset;
import com.belbelio.mgd.core.asset.GlTextureAsset;
import com.belbelio.mgd.core.asset.GlTextureImageAsset;
import com.belbelio.mgd.core.asset.GlTextureSurfaceAsset;
import com.belbelio.mgd.core.asset.GlVertexArrayObjectAsset;
import com.belbelio.mgd.core.asset.GlVertexAttributeAsset;
import com.belbelio.mgd.core.asset.GlVertexBufferBindingAsset;
import com.belbelio.mgd.core.asset.programvariable.ShaderUniform;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.lang.Pointer;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.midstream.TraceStateSnapshotAssetBuilder;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Builds and refreshes the snapshot assets for a midstream trace. Each asset type has a
 * create/update pair: the create method builds the object under its parent asset, and the update
 * method copies every tracked property from the attachment onto it. Every property is resolved
 * with a fallback value, so an attachment that lacks a field still gets a defined state.
 */
public final class MidstreamAssetFactory extends Object {

	/**
	 * Creates the texture image under its parent surface from the attachment and the call that
	 * produced it. Its properties are filled in afterwards by updateGlTextureImageAsset.
	 */
	@NonNull
	private static GlTextureImageAsset createGlTextureImageAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlTextureSurfaceAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlTextureImageAsset newAssetObject = GlTextureImageAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	/**
	 * Copies the image's format, per-channel sizes and types, buffer backing, dimensions and
	 * sample settings from the attachment. A missing size resolves to 0 and a missing type
	 * resolves to GL_NONE.
	 */
	private static boolean updateGlTextureImageAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlTextureImageAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
		// Each setter sits in its own try block, so a value rejected by one setter is reported
		// under its property name through processThrown. The remaining properties are still
		// applied, which keeps a partially bad attachment from leaving the rest of the asset
		// stale.
		try {
			assetToUpdate.setAlphaSize(alphaSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "alphaSize", t);
		}
		// The channel types are enum constants and fall back to GL_NONE rather than null, so the
		// setter always receives a constant.
		AbstractConstantOrAliasSpecExtended alphaType = builder.resolveProperty(assetAttachment, "alphaType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setAlphaType(alphaType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "alphaType", t);
		}
		long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
		try {
			assetToUpdate.setBlueSize(blueSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "blueSize", t);
		}
		AbstractConstantOrAliasSpecExtended blueType = builder.resolveProperty(assetAttachment, "blueType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setBlueType(blueType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "blueType", t);
		}
		// This binding falls back to null, which leaves the texture image with no buffer backing
		// it. Offset and size then default to 0.
		GlBufferAsset bufferDataStoreBinding = builder.resolveAssetProperty(assetAttachment, "bufferDataStoreBinding", GlBufferAsset.class, true, null);
		try {
			assetToUpdate.setBufferDataStoreBinding(bufferDataStoreBinding);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "bufferDataStoreBinding", t);
		}
		long bufferOffset = builder.resolveLongProperty(assetAttachment, "bufferOffset", 0L);
		try {
			assetToUpdate.setBufferOffset(bufferOffset);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "bufferOffset", t);
		}
		long bufferSize = builder.resolveLongProperty(assetAttachment, "bufferSize", 0L);
		try {
			assetToUpdate.setBufferSize(bufferSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "bufferSize", t);
		}
		boolean compressed = builder.resolveBooleanProperty(assetAttachment, "compressed", false);
		try {
			assetToUpdate.setCompressed(compressed);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "compressed", t);
		}
		long depth = builder.resolveLongProperty(assetAttachment, "depth", 0L);
		try {
			assetToUpdate.setDepth(depth);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depth", t);
		}
		long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
		try {
			assetToUpdate.setDepthSize(depthSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depthSize", t);
		}
		AbstractConstantOrAliasSpecExtended depthType = builder.resolveProperty(assetAttachment, "depthType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setDepthType(depthType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depthType", t);
		}
		// This is the only boolean in the file that defaults to true, so a missing field reads as
		// fixed sample locations.
		boolean fixedSampleLocations = builder.resolveBooleanProperty(assetAttachment, "fixedSampleLocations", true);
		try {
			assetToUpdate.setFixedSampleLocations(fixedSampleLocations);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "fixedSampleLocations", t);
		}
		long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
		try {
			assetToUpdate.setGreenSize(greenSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "greenSize", t);
		}
		AbstractConstantOrAliasSpecExtended greenType = builder.resolveProperty(assetAttachment, "greenType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setGreenType(greenType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "greenType", t);
		}
		long height = builder.resolveLongProperty(assetAttachment, "height", 0L);
		try {
			assetToUpdate.setHeight(height);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "height", t);
		}
		// The internal format falls back to GL_RGBA, while each per-channel type falls back to
		// GL_NONE. A missing attachment therefore yields an RGBA image whose channel types are
		// unset and whose sizes are 0.
		AbstractConstantOrAliasSpecExtended internalFormat = builder.resolveProperty(assetAttachment, "internalFormat", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_RGBA);
		try {
			assetToUpdate.setInternalFormat(internalFormat);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "internalFormat", t);
		}
		long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
		try {
			assetToUpdate.setRedSize(redSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "redSize", t);
		}
		AbstractConstantOrAliasSpecExtended redType = builder.resolveProperty(assetAttachment, "redType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_NONE);
		try {
			assetToUpdate.setRedType(redType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "redType", t);
		}
		// With samples at 0 the image is treated as not multisampled unless the attachment says
		// otherwise.
		long samples = builder.resolveLongProperty(assetAttachment, "samples", 0L);
		try {
			assetToUpdate.setSamples(samples);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "samples", t);
		}
		long sharedSize = builder.resolveLongProperty(assetAttachment, "sharedSize", 0L);
		try {
			assetToUpdate.setSharedSize(sharedSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "sharedSize", t);
		}
		long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
		try {
			assetToUpdate.setStencilSize(stencilSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "stencilSize", t);
		}
		long width = builder.resolveLongProperty(assetAttachment, "width", 0L);
		try {
			assetToUpdate.setWidth(width);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "width", t);
		}
		// This always returns true, even when individual setters failed. Those failures surface
		// only through processThrown.
		return true;
	}

	/**
	 * Creates a texture surface under its owning texture. Image assets are created beneath it in
	 * turn.
	 */
	@NonNull
	private static GlTextureSurfaceAsset createGlTextureSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlTextureAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlTextureSurfaceAsset newAssetObject = GlTextureSurfaceAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	/**
	 * A texture surface has no properties of its own to copy. Its data lives in its image
	 * children, so this update always returns true without touching the asset.
	 */
	private static boolean updateGlTextureSurfaceAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlTextureSurfaceAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		return true;
	}

	/**
	 * Creates a vertex attribute under its vertex array object. The parent matters later, because
	 * the attribute's buffer binding is looked up within that same VAO.
	 */
	@NonNull
	private static GlVertexAttributeAsset createGlVertexAttributeAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlVertexArrayObjectAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlVertexAttributeAsset newAssetObject = GlVertexAttributeAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	/**
	 * Copies the attribute's array state: the enabled, integer and normalized flags, the pointer,
	 * size, stride and type, and the buffer binding with its relative offset.
	 */
	private static boolean updateGlVertexAttributeAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlVertexAttributeAsset assetToUpdate) {
		// The parent VAO is kept here because the vboBinding lookup below needs it as its scope.
		GlVertexArrayObjectAsset parentAsset = assetToUpdate.getParentAsset();
		boolean arrayEnabled = builder.resolveBooleanProperty(assetAttachment, "arrayEnabled", false);
		try {
			assetToUpdate.setArrayEnabled(arrayEnabled);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayEnabled", t);
		}
		boolean arrayInteger = builder.resolveBooleanProperty(assetAttachment, "arrayInteger", false);
		try {
			assetToUpdate.setArrayInteger(arrayInteger);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayInteger", t);
		}
		boolean arrayNormalized = builder.resolveBooleanProperty(assetAttachment, "arrayNormalized", false);
		try {
			assetToUpdate.setArrayNormalized(arrayNormalized);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayNormalized", t);
		}
		// The pointer falls back to address 0 rather than null.
		Pointer arrayPointer = builder.resolveProperty(assetAttachment, "arrayPointer", Pointer.class, false, Pointer.valueOf(0L));
		try {
			assetToUpdate.setArrayPointer(arrayPointer);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayPointer", t);
		}
		// The fallbacks of size 4, type GL_FLOAT, stride 0 and pointer 0 match the initial vertex
		// attribute state defined by OpenGL ES. An attribute with no recorded data therefore looks
		// like a freshly created one.
		long arraySize = builder.resolveLongProperty(assetAttachment, "arraySize", 4L);
		try {
			assetToUpdate.setArraySize(arraySize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arraySize", t);
		}
		long arrayStride = builder.resolveLongProperty(assetAttachment, "arrayStride", 0L);
		try {
			assetToUpdate.setArrayStride(arrayStride);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayStride", t);
		}
		AbstractConstantOrAliasSpecExtended arrayType = builder.resolveProperty(assetAttachment, "arrayType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_FLOAT);
		try {
			assetToUpdate.setArrayType(arrayType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "arrayType", t);
		}
		// Unlike the buffer lookups, this one passes the parent vertex array object, so the
		// binding is found among that VAO's own children. The same binding id under a different
		// VAO is a different asset.
		GlVertexBufferBindingAsset vboBinding = builder.resolveAssetProperty(assetAttachment, "vboBinding", GlVertexBufferBindingAsset.class, parentAsset, true, null);
		try {
			assetToUpdate.setVboBinding(vboBinding);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "vboBinding", t);
		}
		long vboRelativeOffset = builder.resolveLongProperty(assetAttachment, "vboRelativeOffset", 0L);
		try {
			assetToUpdate.setVboRelativeOffset(vboRelativeOffset);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "vboRelativeOffset", t);
		}
		return true;
	}

	/**
	 * Creates a vertex buffer binding under its vertex array object. Attributes of the same VAO
	 * refer back to it.
	 */
	@NonNull
	private static GlVertexBufferBindingAsset createGlVertexBufferBindingAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlVertexArrayObjectAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		GlVertexBufferBindingAsset newAssetObject = GlVertexBufferBindingAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	/**
	 * Copies the bound buffer, the instancing divisor, the offset and the stride. All numeric
	 * fields default to 0, and the buffer defaults to null.
	 */
	private static boolean updateGlVertexBufferBindingAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlVertexBufferBindingAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		GlBufferAsset buffer = builder.resolveAssetProperty(assetAttachment, "buffer", GlBufferAsset.class, true, null);
		try {
			assetToUpdate.setBuffer(buffer);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "buffer", t);
		}
		long divisor = builder.resolveLongProperty(assetAttachment, "divisor", 0L);
		try {
			assetToUpdate.setDivisor(divisor);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "divisor", t);
		}
		long offset = builder.resolveLongProperty(assetAttachment, "offset", 0L);
		try {
			assetToUpdate.setOffset(offset);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "offset", t);
		}
		long stride = builder.resolveLongProperty(assetAttachment, "stride", 0L);
		try {
			assetToUpdate.setStride(stride);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "stride", t);
		}
		return true;
	}

	/**
	 * Creates a uniform under the program it belongs to.
	 */
	@NonNull
	private static ShaderUniform createShaderUniform(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlProgramAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		ShaderUniform newAssetObject = ShaderUniform.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset);
		return newAssetObject;
	}

	/**
	 * The uniform's value is held as a Number array, so scalar, vector and matrix uniforms share
	 * one setter.
	 */
	private static boolean updateShaderUniform(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull ShaderUniform assetToUpdate) {
		assetToUpdate.getParentAsset();
		// This array property has no fallback argument, unlike every scalar property here.
		// Whatever the builder returns for a missing "value" goes straight to the setter, and a
		// failure there is routed to processThrown like the others.
		Number[] value = builder.resolveArrayProperty(assetAttachment, "value", Number.class, false);
		try {
			assetToUpdate.setValue(value);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "value", t);
		}
		return true;
	}

	/**
	 * Creates a framebuffer attachment that refers to a renderbuffer, under the owning
	 * framebuffer.
	 */
	@NonNull
	private static GlFramebufferRenderbufferAttachmentAsset createGlFramebufferRenderbufferAttachmentAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall functionCall, @NonNull GlFramebufferAsset parentAsset) {
		builder.getSnapshotAssetParent().getTraceStateSnapshot();
		assetAttachment.getId();
		// The renderbuffer is resolved before creation because the attachment's factory takes it
		// as a constructor argument. It cannot be set later through the update method. This lookup
		// passes false where the other asset lookups pass true.
		GlRenderbufferAsset renderbuffer = builder.resolveAssetProperty(assetAttachment, "renderbuffer", GlRenderbufferAsset.class, false, null);
		GlFramebufferRenderbufferAttachmentAsset newAssetObject = GlFramebufferRenderbufferAttachmentAsset.createForMidstreamTrace(builder, assetAttachment, functionCall, parentAsset, renderbuffer);
		return newAssetObject;
	}

	/**
	 * Copies the per-channel and depth/stencil bit sizes, along with the color encoding and
	 * component type. Bit sizes default to 0.
	 */
	private static boolean updateGlFramebufferRenderbufferAttachmentAsset(@NonNull TraceStateSnapshotAssetBuilder builder, @NonNull MidstreamAssetItem assetAttachment, @NonNull FunctionCall updateFunction, @NonNull GlFramebufferRenderbufferAttachmentAsset assetToUpdate) {
		assetToUpdate.getParentAsset();
		long alphaSize = builder.resolveLongProperty(assetAttachment, "alphaSize", 0L);
		try {
			assetToUpdate.setAlphaSize(alphaSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "alphaSize", t);
		}
		long blueSize = builder.resolveLongProperty(assetAttachment, "blueSize", 0L);
		try {
			assetToUpdate.setBlueSize(blueSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "blueSize", t);
		}
		// Renderbuffer attachments default to linear color encoding and float component type when
		// the attachment omits them.
		AbstractConstantOrAliasSpecExtended colorEncoding = builder.resolveProperty(assetAttachment, "colorEncoding", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_LINEAR);
		try {
			assetToUpdate.setColorEncoding(colorEncoding);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "colorEncoding", t);
		}
		AbstractConstantOrAliasSpecExtended componentType = builder.resolveProperty(assetAttachment, "componentType", AbstractConstantOrAliasSpecExtended.class, false, KapiSpec.GLES_2.constants.GL_FLOAT);
		try {
			assetToUpdate.setComponentType(componentType);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "componentType", t);
		}
		long depthSize = builder.resolveLongProperty(assetAttachment, "depthSize", 0L);
		try {
			assetToUpdate.setDepthSize(depthSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "depthSize", t);
		}
		long greenSize = builder.resolveLongProperty(assetAttachment, "greenSize", 0L);
		try {
			assetToUpdate.setGreenSize(greenSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "greenSize", t);
		}
		long redSize = builder.resolveLongProperty(assetAttachment, "redSize", 0L);
		try {
			assetToUpdate.setRedSize(redSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "redSize", t);
		}
		long stencilSize = builder.resolveLongProperty(assetAttachment, "stencilSize", 0L);
		try {
			assetToUpdate.setStencilSize(stencilSize);
		} catch (Throwable t) {
			processThrown(builder, assetToUpdate, "stencilSize", t);
		}
		return true;
	}

}
