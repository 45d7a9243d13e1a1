/*
 * Loads one API model from an XML resource, indexes its functions, constants, constant groups,
 * states, asset tables and basic types in hash maps, then resolves those items in a fixed order.
 * Each constructed instance adds itself to a static registry, and the four static instances below
 * are built when the class initialises. The static lookups search that registry in registration
 * order, so the first spec holding a name wins. When serialised, an instance is replaced by a
 * proxy holding only its name, which reads back as the registered instance. Subclasses supply the
 * asset class lookup.
 */
package com.belbelio.mgd.core.kapi;

import com.belbelio.mgd.core.asset.IAssetItem;
import com.belbelio.mgd.core.asset.objects.gen.AllAssetClasses;
import com.belbelio.mgd.core.kapi.spec.CL;
import com.belbelio.mgd.core.kapi.spec.EGL;
import com.belbelio.mgd.core.kapi.spec.GLES;
import com.belbelio.mgd.core.kapi.spec.VULKAN;
import com.belbelio.mgd.core.state.StateId;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NullUtils;
import com.belbelio.mgd.kapi.ApiXmlLoaderHelper;
import com.belbelio.mgd.kapi.IFunctionOrAliasSpec;
import com.belbelio.mgd.kapi.UnresolvedSpecItemException;
import com.belbelio.mgd.kapi.extended.AbstractConstantOrAliasSpecExtended;
import com.belbelio.mgd.kapi.extended.AnonymousConstantSpec;
import com.belbelio.mgd.kapi.extended.AssetTableSpec;
import com.belbelio.mgd.kapi.extended.BasicTypeSpec;
import com.belbelio.mgd.kapi.extended.ConstantGroupSpec;
import com.belbelio.mgd.kapi.extended.FunctionSpec;
import com.belbelio.mgd.kapi.extended.StateSpec;
import com.belbelio.mgd.kapi.gen.Api;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.NonNullByDefault;
import org.eclipse.jdt.annotation.Nullable;

public abstract class KapiSpec implements SerializableDependency, IConstantOrAliasSpecContainer
{
	private static final long serialVersionUID = -5342721302272516244L;

	/**
	 * @see ISerializationProxy
	 */
	@Override
	public Object writeReplace() {
		// Java serialisation writes the proxy in place of this object, so the loaded model and
		// maps are never written out.
		return new SerializationProxy(this);
	}

	/**
	 * @see ISerializationProxy
	 */
	private static class SerializationProxy implements ISerializationProxy
	{
		private static final long serialVersionUID = -9172525672552008266L;

		/**
		 * The name is the only state the proxy carries.
		 */
		private final @NonNull String nameToLocate;

		SerializationProxy( KapiSpec kapiSpec )
		{
			this.nameToLocate = kapiSpec.getName();
		}

		@Override
		public Object readResolve()
		{
			// Hands back the instance registered under this name in the reading JVM, so
			// deserialised references share the live spec; it is null if no spec of that name has
			// been registered there.
			return findApiByName(this.nameToLocate);
		}
	}

	/**
	 * Inner, non-static class, so each traits object is bound to the spec that created it, which
	 * getKapiSpec returns.
	 */
	@NonNullByDefault({DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE})
	public class AssetTraits< TSS_ASSET_TYPE extends IAssetItem,
							  LW_ASSET_TYPE extends com.belbelio.mgd.lightweight.asset.IAssetItem<?, ?>,
							  LW_VALUE_TYPE extends com.belbelio.mgd.lightweight.asset.IAssetItem.Value<?> >
	{
		public AssetTraits(	AssetTableSpec spec,
							@Nullable AllAssetClasses classEnum,
							Class<? super TSS_ASSET_TYPE> tssClass,
							Class<? super LW_ASSET_TYPE> lwClass,
							Class<? super LW_VALUE_TYPE> lwValueClass )
		{
			// The class parameters accept a class of any supertype of the type parameters, and
			// these unchecked casts narrow them to the exact parameter types.
			this.SPEC = NullUtils.neverNull( spec );
			// The enum value may be null, unlike the other fields.
			this.ENUM = classEnum;
			this.ASSET_CLASS =  (Class<TSS_ASSET_TYPE>)NullUtils.neverNull( tssClass );
			this.LIGHTWEIGHT_ASSET_CLASS =  (Class<LW_ASSET_TYPE>)NullUtils.neverNull( lwClass );
			this.LIGHTWEIGHT_VALUE_CLASS =  (Class<LW_VALUE_TYPE>)NullUtils.neverNull( lwValueClass );
		}

		public KapiSpec getKapiSpec()
		{
			return KapiSpec.this;
		}

		public final AssetTableSpec SPEC;
		public final Class<TSS_ASSET_TYPE> ASSET_CLASS;
		public final Class<LW_ASSET_TYPE> LIGHTWEIGHT_ASSET_CLASS;
		public final Class<LW_VALUE_TYPE> LIGHTWEIGHT_VALUE_CLASS;
		public final @Nullable AllAssetClasses ENUM;
	}

	/**
	 * Two-way lookup between asset table names and asset classes for one API model.
	 */
	public interface  IAssetClassLookup<API_MODEL>
	{
		/**
		 * get asset traits using the asset name.
		 *
		 * @return the matching asset traits, or null if not found
		 */
		public
		@Nullable
		AssetTraits<?,? extends com.belbelio.mgd.lightweight.asset.IAssetItem<API_MODEL, ?>,?> getAssetTraitsByName( @NonNull String nameToLocate );

		/**
		 * Reverse lookup from an asset class to its asset name, or null if the class is unknown.
		 */
		public
		@Nullable
		String getAssetNameByClass( @NonNull Class<? extends IAssetItem> assetClass );

		/**
		 * get asset table name using the lightweight asset class.
		 *
		 * @return the matching asset name, or null if not found
		 */
		public
		@Nullable
		String getLightweightAssetNameByClass( @NonNull Class<? extends com.belbelio.mgd.lightweight.asset.IAssetItem<?,?>> assetClass );
	}

	/**
	 * Must be declared above the static spec constants: static initialisers run in textual order,
	 * and each spec's constructor adds itself to this list.
	 */
	private static @NonNull List<@NonNull KapiSpec> availableApiSpecs = new ArrayList<>();
	private final @NonNull String name;
	private final @NonNull Api api;
	/**
	 * Built in the constructor before resolution starts, because every resolve step reads these
	 * maps.
	 */
	protected ResolvedMaps resolvedMaps;
   	/**
   	 * Set at the end of evaluateLoadedModel; stays null if the API info names no success constant.
   	 */
   	private AbstractConstantOrAliasSpecExtended successConstant;

	public class ResolvedMaps
	{
		/**
		 * Each map holds one entry per key; a later item with the same name or id replaces the
		 * earlier one. Every function or alias must be an IFunctionOrAliasSpecExtended, or the
		 * cast throws ClassCastException.
		 */
		ResolvedMaps(Api api)
		{
			for(AssetTableSpec assetTableSpec : api.getAssetTables().getAssetTable()) {
				assetTableMap.put(assetTableSpec.getId(), assetTableSpec);
			}

			for( IFunctionOrAliasSpec function : api.getFunctions().getFunctionsAndAliases() ) {
				functionMap.put(function.getName(), (IFunctionOrAliasSpecExtended)function);
			}

			for( AbstractConstantOrAliasSpecExtended c : api.getConstants().getConstantsAndAliases() )
				constantMap.put(c.getName(), c);

			for( ConstantGroupSpec cg : api.getConstantGroups().getConstantGroup() )
				constantGroupMap.put(cg.getName(), cg);

			for( StateSpec s : api.getStates().getState() ) {
				stateSpecMap.put(s.getId(), s);
			}

			for( BasicTypeSpec t : api.getBasicTypes().getBasicType() ) {
				basicTypeMap.put(t.getId(), t);
			}
		}

		/**
		 * Field initialisers run before the constructor body, so these maps already exist when the
		 * loops above fill them.
		 */
		public final Map<String, IFunctionOrAliasSpecExtended> functionMap = new HashMap<>();
		public final Map<String, AbstractConstantOrAliasSpecExtended> constantMap = new HashMap<>();
		public final Map<String, ConstantGroupSpec> constantGroupMap = new HashMap<>();
		public final Map<String, StateSpec> stateSpecMap = new HashMap<>();
		public final Map<String, AssetTableSpec> assetTableMap = new HashMap<>();
		public final Map<String, BasicTypeSpec> basicTypeMap = new HashMap<>();
	}
	/**
	 * May return null; see evaluateLoadedModel.
	 */
	public AbstractConstantOrAliasSpecExtended getSuccessConstant() {
		return this.successConstant;
	}

	/**
	 * Each construction loads and registers a spec, so the registry order is gl, egl, cl, vulkan,
	 * and that order decides which spec answers the static name lookups first.
	 */
	public static final @NonNull GLES GLES_2 = new GLES("gl");
	public static final @NonNull EGL EGL_2 = new EGL("egl");
	public static final @NonNull CL CL_2 = new CL( "cl" );
	public static final @NonNull VULKAN VULKAN_2 = new VULKAN("vulkan");
	/* The names the UI reads the same four specs under */
	public static final @NonNull GLES GLES = GLES_2;
	public static final @NonNull EGL EGL = EGL_2;
	public static final @NonNull CL CL = CL_2;
	public static final @NonNull VULKAN VULKAN = VULKAN_2;
	private static final String API_DIR = "/api_specs/";
	/**
	 * Written into saved XML as the no-namespace schema location.
	 */
	private static final String SCHEMA_FILE = "../schema/kapi.xsd";
	
	/**
	 * Cache of placeholder specs for functions found in no model, keyed by function name.
	 */
	private static Map<String, FunctionSpec> unknownFunctions = new HashMap<>();

	protected KapiSpec(String apiName)
	{
		// Checked only when assertions are enabled.
		assert (apiName != null) && ! apiName.isEmpty();
		this.name = apiName;

		// For example "gl" gives "/api_specs/gl.xml"; if that fails to load, "/gl.xml" is tried.
		String filename = API_DIR + apiName + ".xml";
		Api loadedApi = ApiXmlLoaderHelper.loadApi(filename);
		if (loadedApi == null)
		{
			loadedApi = ApiXmlLoaderHelper.loadApi('/' + apiName + ".xml");
		}
		if (loadedApi == null)
		{
			// An unchecked exception here, thrown while a static spec constant is being built,
			// makes class initialisation fail with ExceptionInInitializerError.
			throw new RuntimeException("Unable to load API model for "+apiName);
		}
		this.api = loadedApi;

		CoreLogging.info(null, "Loaded API model for "+apiName);
		this.resolvedMaps = new ResolvedMaps( this.api );
		evaluateLoadedModel();

		// The duplicate check runs after the model is loaded and resolved, so that work is done
		// even when the name is rejected. A rejected instance is never added to the registry.
		if( KapiSpec.findApiByName(apiName) != null )
			throw new RuntimeException("API model '"+apiName+"' already registered!");
		availableApiSpecs.add(this);
	}

	/**
	 * get KapiSpec by name
	 */
	protected static @Nullable KapiSpec findApiByName( @NonNull String apiName )
	{
		// Linear scan with exact, case-sensitive name matching; the first match is returned.
		for( KapiSpec existingApiSpec : availableApiSpecs )
		{
			if( existingApiSpec.getName().equals(apiName) )
				return existingApiSpec;
		}

		return null;
	}

	public static @NonNull List<@NonNull KapiSpec> getAvailableKapiSpecs() {
		// Returns the registry list itself, so any change a caller makes to it changes the
		// registry.
		return availableApiSpecs;
	}

	public @NonNull Api getApi() { return this.api; }
	public @NonNull String getName() { return this.name; }

	/**
	 * Resolves in this order: constant values, constant groups, constant references, states,
	 * functions, basic types, asset tables. Most passes log a failure and go on, so a spec can be
	 * registered with some items unresolved. Group and asset table resolution has no catch, so an
	 * exception there leaves the constructor and the spec is never registered.
	 */
	private void evaluateLoadedModel()
	{
		// This pass catches only UnresolvedSpecItemException; any other exception leaves the
		// constructor.
		for( AbstractConstantOrAliasSpecExtended c : this.resolvedMaps.constantMap.values() )
		{
			try
			{
				c.resolve(this, this.resolvedMaps);
			}
			catch (UnresolvedSpecItemException e)
			{
				CoreLogging.severe(null, e, c+" value='"+c.getValue()+"' not resolved: "+e.getMessage());
			}
		}

		for( ConstantGroupSpec cg : this.resolvedMaps.constantGroupMap.values() )
			cg.resolve(this);

		for( AbstractConstantOrAliasSpecExtended c : this.resolvedMaps.constantMap.values() )
		{
			try
			{
				c.resolveConstantRefs(this);
			}
			catch (Exception e)
			{
				CoreLogging.severe(null, e, "Cannot resolve constant refs for constant " + c);
			}
		}

		for( StateSpec s : this.resolvedMaps.stateSpecMap.values() )
		{
			try
			{
				s.resolve( this, this.resolvedMaps );
			}
			catch (Exception e)
			{
				CoreLogging.severe(null, e, "Cannot resolve state " + s);
			}
		}
		
		// Walks the model's getFunctions list, a different accessor from the
		// getFunctionsAndAliases used to fill functionMap.
		for( FunctionSpec function : this.getApi().getFunctions().getFunctions() ) {
			try 
			{
				function.resolve(this);				
			}
			catch (Exception e)
			{
				CoreLogging.severe(null, e, "Cannot resolve function " + function);
			}
		}
		
		for( BasicTypeSpec basicType : this.getApi().getBasicTypes().getBasicType() ) {
			try 
			{
				basicType.resolve(this);
			}
			catch (Exception e)
			{
				CoreLogging.severe(null, e, "Cannot resolve basic type " + basicType);
			}
		}

		for( AssetTableSpec ats : this.resolvedMaps.assetTableMap.values() ) {
			ats.resolve(this);
		}

		// The success code does not have to be 0, so it is taken from the API info.
		this.successConstant = this.api.getApiInfo().getSuccessConstant();
		// A missing success constant is only logged, and construction goes on.
		if( this.successConstant == null )
			CoreLogging.severe(null, "Cannot resolve success error code for " + api.getApiInfo().getName());
	}

	/*
	 * Save kapispec model to XML
	 */
	public static void save(Api apiToSave, OutputStream sOut)
	{
		// Failures are logged, not thrown, and the stream is left open for the caller to close.
		try {
			JAXBContext context = JAXBContext.newInstance( Api.class );
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, SCHEMA_FILE);

		    m.marshal(apiToSave, sOut);
		} catch (JAXBException e) {
			CoreLogging.severe(null, e, "Unable to save API spec " + apiToSave);
		}
	}
	
	/**
	 * returns a function spec for function of name 'name' from the lookup table of unknown functions
	 * if the entry does not exist a default function spec with the provided name is created
	 * @param name - name of the function
	 * @return the matching function spec
	 */
	public static @NonNull FunctionSpec getDefaultFunction(String name)
	{
		assert name != null && !name.isEmpty();
		// Caching means repeated calls with one name return the same placeholder instance.
		FunctionSpec f = unknownFunctions.get(name);
		if ( f == null)
		{
			f = FunctionSpec.createDefault(name);
			unknownFunctions.put(name, f);
		}

		return f;
	}

	/**
	 * Find fully-qualified FunctionSpec by name.
	 *
	 * @param nameToFind
	 * @return matching FunctionSpec or null if not found.
	 */
	public static IFunctionOrAliasSpecExtended getFunctionSpecByName(String nameToFind)
	{
		assert nameToFind != null && !nameToFind.isEmpty();
		// The first registered spec defining the name wins, so a name defined in both gl and
		// vulkan resolves to the gl entry.
		for( KapiSpec kapi : availableApiSpecs)
		{
			IFunctionOrAliasSpecExtended functionSpec = kapi.resolvedMaps.functionMap.get(nameToFind);
			if( functionSpec != null )
				return functionSpec;
		}
		return null;
	}

	public StateSpec getStateSpecByName( @NonNull StateId nameToLocate )
	{
		StateId qualifiedName = nameToLocate;
		assert( qualifiedName != null );
		// The map is keyed by the StateId's id field.
		return this.resolvedMaps.stateSpecMap.get(qualifiedName.id);
	}

	public AbstractConstantOrAliasSpecExtended getConstantSpecByName( String nameToLocate )
	{
		assert( nameToLocate != null && !nameToLocate.isEmpty() );
		// Returns null when the name is absent.
		return this.resolvedMaps.constantMap.get(nameToLocate);
	}

	/**
	 * @return the constant group of that name, or null if the spec has none
	 */
	public @Nullable ConstantGroupSpec getConstantGroupSpecByName( @NonNull String nameToLocate )
	{
		return this.resolvedMaps.constantGroupMap.get(nameToLocate);
	}

	/**
	 * @return lookup result, create anonymous constant if necessary.
	 */
	@Override
	public @NonNull AbstractConstantOrAliasSpecExtended getConstantSpecByValue(@NonNull Long v)
	{
		// Prefers a non-extension constant. If only extension constants match, the one seen last
		// in HashMap iteration order is returned, and that order is not defined. For example, if
		// an extension constant and a core constant both resolve to 0x1, the core one is returned.
		// With no match, an anonymous constant for the value is returned.
		AbstractConstantOrAliasSpecExtended result = null;
		for( AbstractConstantOrAliasSpecExtended constantSpec : this.resolvedMaps.constantMap.values() )
		{
			if( v.equals(constantSpec.getResolvedValue()) )
			{
				if( ! constantSpec.isExtension() )
				{
					return constantSpec;
				}
				else
				{
					result = constantSpec;
				}
			}
		}
		if( result == null )
			result = AnonymousConstantSpec.newConstant(v);
		return result;
	}

	public AssetTableSpec getAssetTableSpecById( String assetTableId )
	{
		AssetTableSpec table = this.resolvedMaps.assetTableMap.get(assetTableId);
		// Checked only when assertions are enabled; otherwise a missing id returns null.
		assert(table != null);
		return table;
	}

	@Override
	public String toString()
	{
		return "KapiSpec '"+name+"'";
	}

	/**
	 * @return true if the passed value is not the success constant for this API.
	 */
	public boolean isError(int errorCode)
	{
		// The resolved value is narrowed to int before comparing. If it resolves to 0, isError(0)
		// is false and isError(-1) is true.
		int successCodeValue = this.getSuccessConstant().getResolvedValue().intValue();
		if( errorCode != successCodeValue )
			return true;
		else
			return false;
	}
	

	public Collection<StateSpec> getAllStateSpecs()
	{
		return this.resolvedMaps.stateSpecMap.values();
	}

	/**
	 * Sums state counts over every registered spec.
	 */
	public static int getTotalNumberOfStateSpecs()
	{
		int result = 0;
		for( KapiSpec kapiSpec : KapiSpec.getAvailableKapiSpecs() )
		{
			result += kapiSpec.getAllStateSpecs().size();
		}
		return result;
	}

	public static AbstractConstantOrAliasSpecExtended findConstantByName(String nameToLocate)
	{
		// Searches in registry order and returns the first match; getConstantSpecByName asserts
		// the name is non-empty.
		for( KapiSpec spec : getAvailableKapiSpecs() )
		{
			AbstractConstantOrAliasSpecExtended constant = spec.getConstantSpecByName(nameToLocate);
			if( constant != null )
				return constant;
		}
		return null;
	}

	/**
	 * @return the asset class lookup for this API
	 */
	public abstract @NonNull IAssetClassLookup<?> getAssetClassLookup();
}
