package com.belbelio.mgd.lightweight.asset;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.midstream.LightweightAssetBuilder;
import com.belbelio.mgd.core.midstream.LightweightAssetValueBuilder;
import com.belbelio.mgd.core.midstream.MidstreamAssetItem;
import com.belbelio.mgd.core.target.data.FunctionCall;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.lightweight.ClosedFunctionCallIDRange;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferRenderbufferAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferTextureMultiviewAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlFramebufferZeroAttachmentAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlRenderbufferAsset;
import com.belbelio.mgd.lightweight.asset.gles.GlTextureAsset;
import com.belbelio.mgd.lightweight.asset.properties.ImmutablePropertyValue;
import com.belbelio.mgd.lightweight.asset.properties.SimplePropertyValue;
import com.belbelio.mgd.lightweight.model.api.GLESApi;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Builds and updates the lightweight assets for the four kinds of GLES framebuffer attachment from
 * midstream trace items. Each kind has a create method that fixes the properties that never change
 * and an update method that records the per-call channel sizes, encoding and type.
 */
public final class MidstreamAssetFactory {

   	/**
   	 * Creates a renderbuffer attachment under the given framebuffer; the asset ID comes from the
   	 * trace item's ID, so two items with the same ID map to the same asset ID.
   	 */
   	private static @NonNull GlFramebufferRenderbufferAttachmentAsset 
   	createGlFramebufferRenderbufferAttachmentAsset(
   	    @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
   		// The renderbuffer is required; no default is given, so a trace item without one cannot
   		// supply a fallback.
   		final @NonNull GlRenderbufferAsset propRenderbuffer = 	
    		builder.resolveAssetProperty(
    			assetAttachment, 
    			"renderbuffer",
    			GlRenderbufferAsset.class,    			
    			false, 
    			null
    		);
   		
    	final @NonNull GlFramebufferRenderbufferAttachmentAsset newAssetObject = 
    	GlFramebufferRenderbufferAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() ),
   			propRenderbuffer
    	);
   		
    	return newAssetObject;
   		
   	}

   	/**
   	 * Returns a new value snapshot for one call; the passed-in value is read but not changed,
   	 * since each property is wrapped in a fresh holder.
   	 */
   	private static GlFramebufferRenderbufferAttachmentAsset.@NonNull Value 
   	updateGlFramebufferRenderbufferAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferRenderbufferAttachmentAsset.@NonNull Value assetObjectValue ) {

   		// The returned callbacks are discarded; the call is kept so every update method touches
   		// the builder in the same order before resolving properties.
   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferRenderbufferAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	// The parent framebuffer is read but not passed on; the new value reaches it only through
	   	// the asset object.
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		// Each mutable property starts from the previous snapshot's value and then records the
		// newly resolved value against this call, so history from earlier calls is carried forward
		// rather than lost.
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		// A missing "alphaSize" resolves to 0, the same default the other channel sizes use, so an
		// attachment that never reports a size reads as zero bits rather than failing.
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		// The non-optional flag means "colorEncoding" always yields a value; when the trace omits
		// it, GL_LINEAR is used.
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		// A missing "componentType" falls back to GL_FLOAT so the snapshot always holds a non-null
		// type.
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	// The renderbuffer is fixed when the attachment is created, so the update reuses the
	   	// asset's immutable property instead of resolving it again.
	   	final @NonNull ImmutablePropertyValue< @NonNull GlRenderbufferAsset > property_renderbuffer = 
	   		assetObject.getImmutablePropertyRenderbuffer();
	   	

   		// The value's range runs from this call's ID to the next ID, so each snapshot covers
   		// exactly the one call that produced it; widening it would make neighbouring snapshots
   		// overlap.
   		final @NonNull GlFramebufferRenderbufferAttachmentAsset.Value newAssetObjectValue = 
   		new GlFramebufferRenderbufferAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize, 
			property_renderbuffer
   		);
   		   		
   		return newAssetObjectValue;

   	}

   	/**
   	 * Creates a texture attachment; only the texture itself is required, the cube map face and
   	 * layer may resolve to null.
   	 */
   	private static @NonNull GlFramebufferTextureAttachmentAsset 
   	createGlFramebufferTextureAttachmentAsset( @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
   		final @NonNull GlTextureAsset propTexture = 	
    		builder.resolveAssetProperty(
    			assetAttachment, 
    			"texture",
    			GlTextureAsset.class,    			
    			false, 
    			null
    		);
    	
   		// Marked optional, so this may be null even though GL_NONE is given as the default.
   		final @Nullable AbstractConstantOrAliasSpecExtended propTextureCubeMapFace =
   			builder.resolveProperty(
   				assetAttachment, 
   				"textureCubeMapFace",
    			AbstractConstantOrAliasSpecExtended.class, 
    			true, 
    			KapiSpec.GLES_2.constants.GL_NONE
    		);
    	
   		// Optional as well; a null layer is passed through to the asset unchanged.
   		final @Nullable Integer propTextureLayer =
   			builder.resolveProperty(
   				assetAttachment, 
   				"textureLayer",
    			Integer.class, 
    			true, 
    			0
    		);
   		
    	// A missing mip level resolves to 0, the base level.
    	final long propTextureLevel = builder.resolveLongProperty( 
    			assetAttachment, "textureLevel" , 0L 
    	);
    	
    	final @NonNull GlFramebufferTextureAttachmentAsset newAssetObject = 
    	GlFramebufferTextureAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() ),
   			propTexture, 
   			propTextureCubeMapFace, 
   			propTextureLayer, 
   			propTextureLevel
    	);
   		
    	return newAssetObject;   		
   	}

   	/**
   	 * Same per-call update as the renderbuffer case; the texture, face, layer and level are taken
   	 * from the asset, not re-read from the trace item.
   	 */
   	private static GlFramebufferTextureAttachmentAsset.@NonNull Value 
   	updateGlFramebufferTextureAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferTextureAttachmentAsset.@NonNull Value assetObjectValue ) {

   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferTextureAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull GlTextureAsset > property_texture = 
	   		assetObject.getImmutablePropertyTexture();
	   	
	   	// These immutable properties keep their nullable type, so consumers must handle a missing
	   	// face or layer.
	   	final @NonNull ImmutablePropertyValue< @Nullable AbstractConstantOrAliasSpecExtended > property_textureCubeMapFace = 
	   		assetObject.getImmutablePropertyTextureCubeMapFace();
	   	
	   	final @NonNull ImmutablePropertyValue< @Nullable Integer > property_textureLayer = 
	   		assetObject.getImmutablePropertyTextureLayer();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Long > property_textureLevel = 
	   		assetObject.getImmutablePropertyTextureLevel();
	   	

   		final @NonNull GlFramebufferTextureAttachmentAsset.Value newAssetObjectValue = 
   		new GlFramebufferTextureAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize, 
			property_texture, 
			property_textureCubeMapFace, 
			property_textureLayer, 
			property_textureLevel
   		);
   		   		
   		return newAssetObjectValue;

   	}

   	/**
   	 * Creates a multiview attachment; only the array texture is required, every numeric property
   	 * falls back to 0.
   	 */
   	private static @NonNull GlFramebufferTextureMultiviewAttachmentAsset 
   	createGlFramebufferTextureMultiviewAttachmentAsset( @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
   		final @NonNull GlTextureAsset propArrayTexture =
    		builder.resolveAssetProperty(
    			assetAttachment, 
    			"arrayTexture",
    			GlTextureAsset.class,    			
    			false, 
    			null
    		);
    	
    	final long propArrayTextureLevel = builder.resolveLongProperty( 
    			assetAttachment, "arrayTextureLevel" , 0L 
    	);
    	
    	final long propBaseViewIndex = builder.resolveLongProperty( 
    			assetAttachment, "baseViewIndex" , 0L 
    	);
    	
    	// A view count of 0 is what a trace item without "numViews" produces; nothing here rejects
    	// it.
    	final int propNumViews = builder.resolveIntProperty( 
    			assetAttachment, "numViews" , 0 
    	);
    	
    	// Samples defaults to 0 when absent.
    	final int propSamples = builder.resolveIntProperty( 
    			assetAttachment, "samples" , 0 
    	);
    	
    	final @NonNull GlFramebufferTextureMultiviewAttachmentAsset newAssetObject = 
    	GlFramebufferTextureMultiviewAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() ),
   			propArrayTexture, 
   			propArrayTextureLevel, 
   			propBaseViewIndex, 
   			propNumViews, 
   			propSamples
    	);
   		
    	return newAssetObject;   		
   	}

   	/**
   	 * Updates a multiview attachment; the array texture, level, base view, view count and samples
   	 * stay as set at creation.
   	 */
   	private static GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value 
   	updateGlFramebufferTextureMultiviewAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferTextureMultiviewAttachmentAsset.@NonNull Value assetObjectValue ) {

   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferTextureMultiviewAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull GlTextureAsset > property_arrayTexture = 
	   		assetObject.getImmutablePropertyArrayTexture();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Long > property_arrayTextureLevel = 
	   		assetObject.getImmutablePropertyArrayTextureLevel();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Long > property_baseViewIndex = 
	   		assetObject.getImmutablePropertyBaseViewIndex();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Integer > property_numViews = 
	   		assetObject.getImmutablePropertyNumViews();
	   	
	   	final @NonNull ImmutablePropertyValue< @NonNull Integer > property_samples = 
	   		assetObject.getImmutablePropertySamples();
	   	

   		final @NonNull GlFramebufferTextureMultiviewAttachmentAsset.Value newAssetObjectValue = 
   		new GlFramebufferTextureMultiviewAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize, 
			property_arrayTexture, 
			property_arrayTextureLevel, 
			property_baseViewIndex, 
			property_numViews, 
			property_samples
   		);
   		   		
   		return newAssetObjectValue;

   	}

   	/**
   	 * Creates the attachment for framebuffer zero; it has no fixed properties beyond its parent
   	 * and ID, so nothing is resolved from the trace item.
   	 */
   	private static @NonNull GlFramebufferZeroAttachmentAsset 
   	createGlFramebufferZeroAttachmentAsset( @NonNull LightweightAssetBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		@NonNull GlFramebufferAsset parentAsset	) 	{
   		
    	
    	final @NonNull GlFramebufferZeroAttachmentAsset newAssetObject = 
    	GlFramebufferZeroAttachmentAsset.createForMidstreamTrace( 
   			builder, 
   			assetAttachment, 
   			functionCall, 
   			parentAsset,
   			AssetItemID.valueOf( assetAttachment.getId() )
    	);
   		
    	return newAssetObject;   		
   	}

   	/**
   	 * Framebuffer zero carries only the shared per-call properties, so its value has no immutable
   	 * fields.
   	 */
   	private static GlFramebufferZeroAttachmentAsset.@NonNull Value 
   	updateGlFramebufferZeroAttachmentAsset(
   	    @NonNull LightweightAssetValueBuilder< GLESApi > builder,
   		@NonNull MidstreamAssetItem assetAttachment,
   		@NonNull FunctionCall functionCall,
   		GlFramebufferZeroAttachmentAsset.@NonNull Value assetObjectValue ) {

   		builder.getAssetProcessorCallbacks();
   		
   		final @NonNull GlFramebufferZeroAttachmentAsset assetObject = 
   			assetObjectValue.getAssetObject();
   		
	   	final @NonNull GlFramebufferAsset parentAsset = 
    		assetObject.getParentAsset();
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_alphaSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getAlphaSize()
		);
		
		final long value_alphaSize = builder.resolveLongProperty(
			assetAttachment, "alphaSize", 0L 
		);
				
		property_alphaSize.setValue( 
			functionCall, value_alphaSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_blueSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getBlueSize()
		);
		
		final long value_blueSize = builder.resolveLongProperty(
			assetAttachment, "blueSize", 0L 
		);
				
		property_blueSize.setValue( 
			functionCall, value_blueSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_colorEncoding = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getColorEncoding()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_colorEncoding = 
			builder.resolveProperty( 
				assetAttachment, 
				"colorEncoding", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_LINEAR
			);
				
		property_colorEncoding.setValue( 
			functionCall, value_colorEncoding 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended > property_componentType = 
			new SimplePropertyValue< @NonNull AbstractConstantOrAliasSpecExtended> (
				assetObjectValue.getComponentType()
		);
		
		final @NonNull AbstractConstantOrAliasSpecExtended value_componentType = 
			builder.resolveProperty( 
				assetAttachment, 
				"componentType", 
				AbstractConstantOrAliasSpecExtended.class, 
				false, 
				KapiSpec.GLES_2.constants.GL_FLOAT
			);
				
		property_componentType.setValue( 
			functionCall, value_componentType 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_depthSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getDepthSize()
		);
		
		final long value_depthSize = builder.resolveLongProperty(
			assetAttachment, "depthSize", 0L 
		);
				
		property_depthSize.setValue( 
			functionCall, value_depthSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_greenSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getGreenSize()
		);
		
		final long value_greenSize = builder.resolveLongProperty(
			assetAttachment, "greenSize", 0L 
		);
				
		property_greenSize.setValue( 
			functionCall, value_greenSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_redSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getRedSize()
		);
		
		final long value_redSize = builder.resolveLongProperty(
			assetAttachment, "redSize", 0L 
		);
				
		property_redSize.setValue( 
			functionCall, value_redSize 
		);
	   	
		final @NonNull SimplePropertyValue< @NonNull Long > property_stencilSize = 
			new SimplePropertyValue< @NonNull Long> (
				assetObjectValue.getStencilSize()
		);
		
		final long value_stencilSize = builder.resolveLongProperty(
			assetAttachment, "stencilSize", 0L 
		);
				
		property_stencilSize.setValue( 
			functionCall, value_stencilSize 
		);
	   	
	   	// Uses the same one-call range as the other update methods so snapshots of every
	   	// attachment kind line up by call ID.
	   	final @NonNull GlFramebufferZeroAttachmentAsset.Value newAssetObjectValue = 
	   	new GlFramebufferZeroAttachmentAsset.Value( 
   			new ClosedFunctionCallIDRange(functionCall.getID(), functionCall.getID().next() ), 
   			assetObject, 
   			property_alphaSize, 
			property_blueSize, 
			property_colorEncoding, 
			property_componentType, 
			property_depthSize, 
			property_greenSize, 
			property_redSize, 
			property_stencilSize
	   	);
   		   		
   		return newAssetObjectValue;

   	}

}
