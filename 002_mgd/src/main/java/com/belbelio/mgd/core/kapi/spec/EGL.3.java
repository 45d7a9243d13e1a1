package com.belbelio.mgd.core.kapi.spec;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.pb.common.MgdProtosCommon;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jdt.annotation.DefaultLocation;
import org.eclipse.jdt.annotation.NonNullByDefault;

/**
 * The defaults cover fields, parameters and return types and reach the nested Functions class, so
 * under Eclipse null analysis every spec field below must hold a non-null value. Type arguments
 * are not covered, so the map's keys and values carry no such constraint.
 */
@NonNullByDefault(value = { DefaultLocation.FIELD, DefaultLocation.PARAMETER, DefaultLocation.RETURN_TYPE })
public final class EGL extends KapiSpec
{
  /**
   * A collection of fields of type {@link IFunctionOrAliasSpecExtended} that correspond
   * to the EGL functions, together with a map from function names to their protobuf
   * call type enums.
   */
  public final class Functions {
    /**
     * Functions is an inner class, not a static one, so an instance can only exist with an
     * enclosing EGL instance. A HashMap keeps one enum per name, so putting the same name twice
     * silently replaces the earlier value. Lookups match the exact string, case included, and
     * iteration order is unspecified. There is no synchronization, so concurrent writes need
     * outside locking.
     */
    private final Map<String, MgdProtosCommon.FunctionCallTypeEnumProto> functionNameToProtoEnumMap = new HashMap<>();
    /**
     * Each field is a blank final, so the language requires every constructor to assign it exactly
     * once. After construction the reference never changes.
     */
    public final IFunctionOrAliasSpecExtended EGLBINDAPI;
    public final IFunctionOrAliasSpecExtended EGLBINDTEXIMAGE;
    public final IFunctionOrAliasSpecExtended EGLCHOOSECONFIG;
    /**
     * Vendor variants of one entry point, such as the KHR and NV forms here, are separate fields
     * rather than merged. A caller must pick the variant it means.
     */
    public final IFunctionOrAliasSpecExtended EGLCLIENTWAITSYNCKHR;
    public final IFunctionOrAliasSpecExtended EGLCLIENTWAITSYNCNV;
    public final IFunctionOrAliasSpecExtended EGLCOPYBUFFERS;
    public final IFunctionOrAliasSpecExtended EGLCREATECONTEXT;
    public final IFunctionOrAliasSpecExtended EGLCREATEDRMIMAGEMESA;
    public final IFunctionOrAliasSpecExtended EGLCREATEFENCESYNCNV;
    public final IFunctionOrAliasSpecExtended EGLCREATEIMAGEKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATEPBUFFERFROMCLIENTBUFFER;
    public final IFunctionOrAliasSpecExtended EGLCREATEPBUFFERSURFACE;
    public final IFunctionOrAliasSpecExtended EGLCREATEPIXMAPSURFACE;
    public final IFunctionOrAliasSpecExtended EGLCREATEPIXMAPSURFACEHI;
    public final IFunctionOrAliasSpecExtended EGLCREATEPLATFORMPIXMAPSURFACEEXT;
    public final IFunctionOrAliasSpecExtended EGLCREATEPLATFORMWINDOWSURFACEEXT;
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMFROMFILEDESCRIPTORKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMPRODUCERSURFACEKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATESTREAMSYNCNV;
    /**
     * The 64-bit sync creation variant has its own field beside EGLCREATESYNCKHR. The two are not
     * interchangeable.
     */
    public final IFunctionOrAliasSpecExtended EGLCREATESYNC64KHR;
    public final IFunctionOrAliasSpecExtended EGLCREATESYNCKHR;
    public final IFunctionOrAliasSpecExtended EGLCREATEWINDOWSURFACE;
    public final IFunctionOrAliasSpecExtended EGLDESTROYCONTEXT;
    public final IFunctionOrAliasSpecExtended EGLDESTROYIMAGEKHR;
    public final IFunctionOrAliasSpecExtended EGLDESTROYSTREAMKHR;
    public final IFunctionOrAliasSpecExtended EGLDESTROYSURFACE;
    public final IFunctionOrAliasSpecExtended EGLDESTROYSYNCKHR;
    public final IFunctionOrAliasSpecExtended EGLDESTROYSYNCNV;
    public final IFunctionOrAliasSpecExtended EGLDUPNATIVEFENCEFDANDROID;
    public final IFunctionOrAliasSpecExtended EGLEXPORTDMABUFIMAGEMESA;
    public final IFunctionOrAliasSpecExtended EGLEXPORTDMABUFIMAGEQUERYMESA;
    public final IFunctionOrAliasSpecExtended EGLEXPORTDRMIMAGEMESA;
    public final IFunctionOrAliasSpecExtended EGLFENCENV;
    public final IFunctionOrAliasSpecExtended EGLGETCONFIGATTRIB;
    public final IFunctionOrAliasSpecExtended EGLGETCONFIGS;
    public final IFunctionOrAliasSpecExtended EGLGETCURRENTCONTEXT;
    public final IFunctionOrAliasSpecExtended EGLGETCURRENTDISPLAY;
    public final IFunctionOrAliasSpecExtended EGLGETCURRENTSURFACE;
    public final IFunctionOrAliasSpecExtended EGLGETDISPLAY;
    public final IFunctionOrAliasSpecExtended EGLGETERROR;
    public final IFunctionOrAliasSpecExtended EGLGETOUTPUTLAYERSEXT;
    public final IFunctionOrAliasSpecExtended EGLGETOUTPUTPORTSEXT;
    public final IFunctionOrAliasSpecExtended EGLGETPLATFORMDISPLAYEXT;
    public final IFunctionOrAliasSpecExtended EGLGETPROCADDRESS;
    public final IFunctionOrAliasSpecExtended EGLGETSTREAMFILEDESCRIPTORKHR;
    public final IFunctionOrAliasSpecExtended EGLGETSYNCATTRIBKHR;
    public final IFunctionOrAliasSpecExtended EGLGETSYNCATTRIBNV;
    public final IFunctionOrAliasSpecExtended EGLGETSYSTEMTIMEFREQUENCYNV;
    public final IFunctionOrAliasSpecExtended EGLGETSYSTEMTIMENV;
    public final IFunctionOrAliasSpecExtended EGLINITIALIZE;
    public final IFunctionOrAliasSpecExtended EGLLOCKSURFACEKHR;
    public final IFunctionOrAliasSpecExtended EGLMAKECURRENT;
    public final IFunctionOrAliasSpecExtended EGLOUTPUTLAYERATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLOUTPUTPORTATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLPOSTSUBBUFFERNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYAPI;
    public final IFunctionOrAliasSpecExtended EGLQUERYCONTEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDEVICEATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDEVICESTRINGEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDEVICESEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYDISPLAYATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYNATIVEDISPLAYNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYNATIVEPIXMAPNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYNATIVEWINDOWNV;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTLAYERATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTLAYERSTRINGEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTPORTATTRIBEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYOUTPUTPORTSTRINGEXT;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTREAMKHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTREAMTIMEKHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTREAMU64KHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSTRING;
    public final IFunctionOrAliasSpecExtended EGLQUERYSURFACE;
    /**
     * The 64-bit surface query is a separate field from EGLQUERYSURFACE, like the 64-bit sync pair
     * above.
     */
    public final IFunctionOrAliasSpecExtended EGLQUERYSURFACE64KHR;
    public final IFunctionOrAliasSpecExtended EGLQUERYSURFACEPOINTERANGLE;
    public final IFunctionOrAliasSpecExtended EGLRELEASETEXIMAGE;
    public final IFunctionOrAliasSpecExtended EGLRELEASETHREAD;
    public final IFunctionOrAliasSpecExtended EGLSETBLOBCACHEFUNCSANDROID;
    public final IFunctionOrAliasSpecExtended EGLSETDAMAGEREGIONKHR;
    public final IFunctionOrAliasSpecExtended EGLSIGNALSYNCKHR;
    public final IFunctionOrAliasSpecExtended EGLSIGNALSYNCNV;
    public final IFunctionOrAliasSpecExtended EGLSTREAMATTRIBKHR;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMERACQUIREKHR;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMERGLTEXTUREEXTERNALKHR;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMEROUTPUTEXT;
    public final IFunctionOrAliasSpecExtended EGLSTREAMCONSUMERRELEASEKHR;
    public final IFunctionOrAliasSpecExtended EGLSURFACEATTRIB;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERS;
    /**
     * The two swap-with-region variants are distinct fields, as are the EXT and KHR
     * swap-with-damage forms that follow.
     */
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSREGION2NOK;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSREGIONNOK;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSWITHDAMAGEEXT;
    public final IFunctionOrAliasSpecExtended EGLSWAPBUFFERSWITHDAMAGEKHR;
    public final IFunctionOrAliasSpecExtended EGLSWAPINTERVAL;
    public final IFunctionOrAliasSpecExtended EGLTERMINATE;
    public final IFunctionOrAliasSpecExtended EGLUNLOCKSURFACEKHR;
    public final IFunctionOrAliasSpecExtended EGLWAITCLIENT;
    public final IFunctionOrAliasSpecExtended EGLWAITGL;
    public final IFunctionOrAliasSpecExtended EGLWAITNATIVE;
    public final IFunctionOrAliasSpecExtended EGLWAITSYNCKHR;

  }
}
