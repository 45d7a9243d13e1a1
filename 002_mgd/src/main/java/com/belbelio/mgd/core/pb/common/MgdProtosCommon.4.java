package com.belbelio.mgd.core.pb.common;

/*
 * Declares the function call type enum, its numeric constants, and the lookup
 * map that maps a number back to an enum value.
 */
public final class MgdProtosCommon {

  /**
   * Protobuf enum {@code FunctionCallTypeEnumProto}
   */
  public enum FunctionCallTypeEnumProto
      implements com.google.protobuf.Internal.EnumLite {
    ;
    
    public final int getNumber() { return value; }

    private static com.google.protobuf.Internal.EnumLiteMap<
        FunctionCallTypeEnumProto> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<FunctionCallTypeEnumProto>() {
            @Override
            public FunctionCallTypeEnumProto findValueByNumber(int number) {
              return FunctionCallTypeEnumProto.valueOf(number);
            }
          };

    private final int value;

    public static final int FCT_GLREADNPIXELS_VALUE = 1027;
    public static final int FCT_GLRESOLVEDEPTHVALUESNV_VALUE = 1028;
    public static final int FCT_GLSAMPLERPARAMETERIIV_VALUE = 1029;
    public static final int FCT_GLSAMPLERPARAMETERIIVOES_VALUE = 1030;
    public static final int FCT_GLSAMPLERPARAMETERIUIV_VALUE = 1031;
    public static final int FCT_GLSAMPLERPARAMETERIUIVOES_VALUE = 1032;
    public static final int FCT_GLSCISSORARRAYVNV_VALUE = 1033;
    public static final int FCT_GLSCISSORINDEXEDNV_VALUE = 1034;
    public static final int FCT_GLSCISSORINDEXEDVNV_VALUE = 1035;
    public static final int FCT_GLSTENCILFILLPATHINSTANCEDNV_VALUE = 1036;
    public static final int FCT_GLSTENCILFILLPATHNV_VALUE = 1037;
    public static final int FCT_GLSTENCILSTROKEPATHINSTANCEDNV_VALUE = 1038;
    public static final int FCT_GLSTENCILSTROKEPATHNV_VALUE = 1039;
    public static final int FCT_GLSTENCILTHENCOVERFILLPATHINSTANCEDNV_VALUE = 1040;
    public static final int FCT_GLSTENCILTHENCOVERFILLPATHNV_VALUE = 1041;
    public static final int FCT_GLSTENCILTHENCOVERSTROKEPATHINSTANCEDNV_VALUE = 1042;
    public static final int FCT_GLSTENCILTHENCOVERSTROKEPATHNV_VALUE = 1043;
    public static final int FCT_GLSUBPIXELPRECISIONBIASNV_VALUE = 1044;
    public static final int FCT_GLTEXBUFFER_VALUE = 1045;
    public static final int FCT_GLTEXBUFFEROES_VALUE = 1046;
    public static final int FCT_GLTEXBUFFERRANGE_VALUE = 1047;
    public static final int FCT_GLTEXBUFFERRANGEOES_VALUE = 1048;
    public static final int FCT_GLTEXPAGECOMMITMENTARB_VALUE = 1049;
    public static final int FCT_GLTEXPARAMETERIIV_VALUE = 1050;
    public static final int FCT_GLTEXPARAMETERIIVOES_VALUE = 1051;
    public static final int FCT_GLTEXPARAMETERIUIV_VALUE = 1052;
    public static final int FCT_GLTEXPARAMETERIUIVOES_VALUE = 1053;
    public static final int FCT_GLTEXSTORAGE3DMULTISAMPLE_VALUE = 1054;
    public static final int FCT_GLTEXTUREVIEWOES_VALUE = 1055;
    public static final int FCT_GLTRANSFORMPATHNV_VALUE = 1056;
    public static final int FCT_GLUNIFORMHANDLEUI64NV_VALUE = 1057;
    public static final int FCT_GLUNIFORMHANDLEUI64VNV_VALUE = 1058;
    public static final int FCT_GLVIEWPORTARRAYVNV_VALUE = 1059;
    public static final int FCT_GLVIEWPORTINDEXEDFNV_VALUE = 1060;
    public static final int FCT_GLVIEWPORTINDEXEDFVNV_VALUE = 1061;
    public static final int FCT_GLWEIGHTPATHSNV_VALUE = 1062;
    public static final int FCT_EGLEXPORTDMABUFIMAGEMESA_VALUE = 1063;
    public static final int FCT_EGLEXPORTDMABUFIMAGEQUERYMESA_VALUE = 1064;
    public static final int FCT_EGLSETDAMAGEREGIONKHR_VALUE = 1065;
    public static final int FCT_EGLSWAPBUFFERSWITHDAMAGEKHR_VALUE = 1066;
    public static final int FCT_CLCOMPILEPROGRAM_VALUE = 1067;
    public static final int FCT_CLCREATEIMAGE_VALUE = 1068;
    public static final int FCT_CLCREATEPROGRAMWITHBUILTINKERNELS_VALUE = 1069;
    public static final int FCT_CLCREATESUBDEVICES_VALUE = 1070;
    public static final int FCT_CLENQUEUEBARRIERWITHWAITLIST_VALUE = 1071;
    public static final int FCT_CLENQUEUEFILLBUFFER_VALUE = 1072;
    public static final int FCT_CLENQUEUEFILLIMAGE_VALUE = 1073;
    public static final int FCT_CLENQUEUEMARKERWITHWAITLIST_VALUE = 1074;
    public static final int FCT_CLENQUEUEMIGRATEMEMOBJECTS_VALUE = 1075;
    public static final int FCT_CLGETEXTENSIONFUNCTIONADDRESSFORPLATFORM_VALUE = 1076;
    public static final int FCT_CLGETKERNELARGINFO_VALUE = 1077;
    public static final int FCT_CLLINKPROGRAM_VALUE = 1078;
    public static final int FCT_CLRELEASEDEVICE_VALUE = 1079;
    public static final int FCT_CLRETAINDEVICE_VALUE = 1080;
    public static final int FCT_CLUNLOADPLATFORMCOMPILER_VALUE = 1081;
    public static final int FCT_VKACQUIRENEXTIMAGEKHR_VALUE = 1082;
    public static final int FCT_VKALLOCATECOMMANDBUFFERS_VALUE = 1083;
    public static final int FCT_VKALLOCATEDESCRIPTORSETS_VALUE = 1084;
    public static final int FCT_VKALLOCATEMEMORY_VALUE = 1085;
    public static final int FCT_VKBEGINCOMMANDBUFFER_VALUE = 1086;
    public static final int FCT_VKBINDBUFFERMEMORY_VALUE = 1087;
    public static final int FCT_VKBINDIMAGEMEMORY_VALUE = 1088;
    public static final int FCT_VKCMDBEGINQUERY_VALUE = 1089;
    public static final int FCT_VKCMDBEGINRENDERPASS_VALUE = 1090;
    public static final int FCT_VKCMDBINDDESCRIPTORSETS_VALUE = 1091;
    public static final int FCT_VKCMDBINDINDEXBUFFER_VALUE = 1092;
    public static final int FCT_VKCMDBINDPIPELINE_VALUE = 1093;
    public static final int FCT_VKCMDBINDVERTEXBUFFERS_VALUE = 1094;
    public static final int FCT_VKCMDBLITIMAGE_VALUE = 1095;
    public static final int FCT_VKCMDCLEARATTACHMENTS_VALUE = 1096;
    public static final int FCT_VKCMDCLEARCOLORIMAGE_VALUE = 1097;
    public static final int FCT_VKCMDCLEARDEPTHSTENCILIMAGE_VALUE = 1098;
    public static final int FCT_VKCMDCOPYBUFFER_VALUE = 1099;
    public static final int FCT_VKCMDCOPYBUFFERTOIMAGE_VALUE = 1100;
    public static final int FCT_VKCMDCOPYIMAGE_VALUE = 1101;
    public static final int FCT_VKCMDCOPYIMAGETOBUFFER_VALUE = 1102;
    public static final int FCT_VKCMDCOPYQUERYPOOLRESULTS_VALUE = 1103;
    public static final int FCT_VKCMDDISPATCH_VALUE = 1104;
    public static final int FCT_VKCMDDISPATCHINDIRECT_VALUE = 1105;
    public static final int FCT_VKCMDDRAW_VALUE = 1106;
    public static final int FCT_VKCMDDRAWINDEXED_VALUE = 1107;
    public static final int FCT_VKCMDDRAWINDEXEDINDIRECT_VALUE = 1108;
    public static final int FCT_VKCMDDRAWINDIRECT_VALUE = 1109;
    public static final int FCT_VKCMDENDQUERY_VALUE = 1110;
    public static final int FCT_VKCMDENDRENDERPASS_VALUE = 1111;
    public static final int FCT_VKCMDEXECUTECOMMANDS_VALUE = 1112;
    public static final int FCT_VKCMDFILLBUFFER_VALUE = 1113;
    public static final int FCT_VKCMDNEXTSUBPASS_VALUE = 1114;
    public static final int FCT_VKCMDPIPELINEBARRIER_VALUE = 1115;
    public static final int FCT_VKCMDPUSHCONSTANTS_VALUE = 1116;
    public static final int FCT_VKCMDRESETEVENT_VALUE = 1117;
    public static final int FCT_VKCMDRESETQUERYPOOL_VALUE = 1118;
    public static final int FCT_VKCMDRESOLVEIMAGE_VALUE = 1119;
    public static final int FCT_VKCMDSETBLENDCONSTANTS_VALUE = 1120;
    public static final int FCT_VKCMDSETDEPTHBIAS_VALUE = 1121;
    public static final int FCT_VKCMDSETDEPTHBOUNDS_VALUE = 1122;
    public static final int FCT_VKCMDSETEVENT_VALUE = 1123;
    public static final int FCT_VKCMDSETLINEWIDTH_VALUE = 1124;
    public static final int FCT_VKCMDSETSCISSOR_VALUE = 1125;
    public static final int FCT_VKCMDSETSTENCILCOMPAREMASK_VALUE = 1126;
    public static final int FCT_VKCMDSETSTENCILREFERENCE_VALUE = 1127;
    public static final int FCT_VKCMDSETSTENCILWRITEMASK_VALUE = 1128;
    public static final int FCT_VKCMDSETVIEWPORT_VALUE = 1129;
    public static final int FCT_VKCMDUPDATEBUFFER_VALUE = 1130;
    public static final int FCT_VKCMDWAITEVENTS_VALUE = 1131;
    public static final int FCT_VKCMDWRITETIMESTAMP_VALUE = 1132;
    public static final int FCT_VKCREATEANDROIDSURFACEKHR_VALUE = 1133;
    public static final int FCT_VKCREATEBUFFER_VALUE = 1134;
    public static final int FCT_VKCREATEBUFFERVIEW_VALUE = 1135;
    public static final int FCT_VKCREATECOMMANDPOOL_VALUE = 1136;
    public static final int FCT_VKCREATECOMPUTEPIPELINES_VALUE = 1137;
    public static final int FCT_VKCREATEDESCRIPTORPOOL_VALUE = 1138;
    public static final int FCT_VKCREATEDESCRIPTORSETLAYOUT_VALUE = 1139;
    public static final int FCT_VKCREATEDEVICE_VALUE = 1140;
    public static final int FCT_VKCREATEDISPLAYMODEKHR_VALUE = 1141;
    public static final int FCT_VKCREATEDISPLAYPLANESURFACEKHR_VALUE = 1142;
    public static final int FCT_VKCREATEEVENT_VALUE = 1143;
    public static final int FCT_VKCREATEFENCE_VALUE = 1144;
    public static final int FCT_VKCREATEFRAMEBUFFER_VALUE = 1145;
    public static final int FCT_VKCREATEGRAPHICSPIPELINES_VALUE = 1146;
    public static final int FCT_VKCREATEIMAGE_VALUE = 1147;
    public static final int FCT_VKCREATEIMAGEVIEW_VALUE = 1148;
    public static final int FCT_VKCREATEINSTANCE_VALUE = 1149;
    public static final int FCT_VKCREATEMIRSURFACEKHR_VALUE = 1150;
    public static final int FCT_VKCREATEPIPELINECACHE_VALUE = 1151;
    public static final int FCT_VKCREATEPIPELINELAYOUT_VALUE = 1152;
    public static final int FCT_VKCREATEQUERYPOOL_VALUE = 1153;
    public static final int FCT_VKCREATERENDERPASS_VALUE = 1154;
    public static final int FCT_VKCREATESAMPLER_VALUE = 1155;
    public static final int FCT_VKCREATESEMAPHORE_VALUE = 1156;
    public static final int FCT_VKCREATESHADERMODULE_VALUE = 1157;
    public static final int FCT_VKCREATESHAREDSWAPCHAINSKHR_VALUE = 1158;
    public static final int FCT_VKCREATESWAPCHAINKHR_VALUE = 1159;
    public static final int FCT_VKCREATEWAYLANDSURFACEKHR_VALUE = 1160;
    public static final int FCT_VKCREATEWIN32SURFACEKHR_VALUE = 1161;
    public static final int FCT_VKCREATEXCBSURFACEKHR_VALUE = 1162;
    public static final int FCT_VKCREATEXLIBSURFACEKHR_VALUE = 1163;
    public static final int FCT_VKDESTROYBUFFER_VALUE = 1164;
    public static final int FCT_VKDESTROYBUFFERVIEW_VALUE = 1165;
    public static final int FCT_VKDESTROYCOMMANDPOOL_VALUE = 1166;
    public static final int FCT_VKDESTROYDESCRIPTORPOOL_VALUE = 1167;
    public static final int FCT_VKDESTROYDESCRIPTORSETLAYOUT_VALUE = 1168;
    public static final int FCT_VKDESTROYDEVICE_VALUE = 1169;
    public static final int FCT_VKDESTROYEVENT_VALUE = 1170;
    public static final int FCT_VKDESTROYFENCE_VALUE = 1171;
    public static final int FCT_VKDESTROYFRAMEBUFFER_VALUE = 1172;
    public static final int FCT_VKDESTROYIMAGE_VALUE = 1173;
    public static final int FCT_VKDESTROYIMAGEVIEW_VALUE = 1174;
    public static final int FCT_VKDESTROYINSTANCE_VALUE = 1175;
    public static final int FCT_VKDESTROYPIPELINE_VALUE = 1176;
    public static final int FCT_VKDESTROYPIPELINECACHE_VALUE = 1177;
    public static final int FCT_VKDESTROYPIPELINELAYOUT_VALUE = 1178;
    public static final int FCT_VKDESTROYQUERYPOOL_VALUE = 1179;
    public static final int FCT_VKDESTROYRENDERPASS_VALUE = 1180;
    public static final int FCT_VKDESTROYSAMPLER_VALUE = 1181;
    public static final int FCT_VKDESTROYSEMAPHORE_VALUE = 1182;
    public static final int FCT_VKDESTROYSHADERMODULE_VALUE = 1183;
    public static final int FCT_VKDESTROYSURFACEKHR_VALUE = 1184;
    public static final int FCT_VKDESTROYSWAPCHAINKHR_VALUE = 1185;
    public static final int FCT_VKDEVICEWAITIDLE_VALUE = 1186;
    public static final int FCT_VKENDCOMMANDBUFFER_VALUE = 1187;
    public static final int FCT_VKENUMERATEDEVICEEXTENSIONPROPERTIES_VALUE = 1188;
    public static final int FCT_VKENUMERATEDEVICELAYERPROPERTIES_VALUE = 1189;
    public static final int FCT_VKENUMERATEINSTANCEEXTENSIONPROPERTIES_VALUE = 1190;
    public static final int FCT_VKENUMERATEINSTANCELAYERPROPERTIES_VALUE = 1191;
    public static final int FCT_VKENUMERATEPHYSICALDEVICES_VALUE = 1192;
    public static final int FCT_VKFLUSHMAPPEDMEMORYRANGES_VALUE = 1193;
    public static final int FCT_VKFREECOMMANDBUFFERS_VALUE = 1194;
    public static final int FCT_VKFREEDESCRIPTORSETS_VALUE = 1195;
    public static final int FCT_VKFREEMEMORY_VALUE = 1196;
    public static final int FCT_VKGETBUFFERMEMORYREQUIREMENTS_VALUE = 1197;
    public static final int FCT_VKGETDEVICEMEMORYCOMMITMENT_VALUE = 1198;
    public static final int FCT_VKGETDEVICEPROCADDR_VALUE = 1199;
    public static final int FCT_VKGETDEVICEQUEUE_VALUE = 1200;
    public static final int FCT_VKGETDISPLAYMODEPROPERTIESKHR_VALUE = 1201;
    public static final int FCT_VKGETDISPLAYPLANECAPABILITIESKHR_VALUE = 1202;
    public static final int FCT_VKGETDISPLAYPLANESUPPORTEDDISPLAYSKHR_VALUE = 1203;
    public static final int FCT_VKGETEVENTSTATUS_VALUE = 1204;
    public static final int FCT_VKGETFENCESTATUS_VALUE = 1205;
    public static final int FCT_VKGETIMAGEMEMORYREQUIREMENTS_VALUE = 1206;
    public static final int FCT_VKGETIMAGESPARSEMEMORYREQUIREMENTS_VALUE = 1207;
    public static final int FCT_VKGETIMAGESUBRESOURCELAYOUT_VALUE = 1208;
    public static final int FCT_VKGETINSTANCEPROCADDR_VALUE = 1209;
    public static final int FCT_VKGETPHYSICALDEVICEDISPLAYPLANEPROPERTIESKHR_VALUE = 1210;
    public static final int FCT_VKGETPHYSICALDEVICEDISPLAYPROPERTIESKHR_VALUE = 1211;
    public static final int FCT_VKGETPHYSICALDEVICEFEATURES_VALUE = 1212;
    public static final int FCT_VKGETPHYSICALDEVICEFORMATPROPERTIES_VALUE = 1213;
    public static final int FCT_VKGETPHYSICALDEVICEIMAGEFORMATPROPERTIES_VALUE = 1214;
    public static final int FCT_VKGETPHYSICALDEVICEMEMORYPROPERTIES_VALUE = 1215;
    public static final int FCT_VKGETPHYSICALDEVICEMIRPRESENTATIONSUPPORTKHR_VALUE = 1216;
    public static final int FCT_VKGETPHYSICALDEVICEPROPERTIES_VALUE = 1217;
    public static final int FCT_VKGETPHYSICALDEVICEQUEUEFAMILYPROPERTIES_VALUE = 1218;
    public static final int FCT_VKGETPHYSICALDEVICESPARSEIMAGEFORMATPROPERTIES_VALUE = 1219;
    public static final int FCT_VKGETPHYSICALDEVICESURFACECAPABILITIESKHR_VALUE = 1220;
    public static final int FCT_VKGETPHYSICALDEVICESURFACEFORMATSKHR_VALUE = 1221;
    public static final int FCT_VKGETPHYSICALDEVICESURFACEPRESENTMODESKHR_VALUE = 1222;
    public static final int FCT_VKGETPHYSICALDEVICESURFACESUPPORTKHR_VALUE = 1223;
    public static final int FCT_VKGETPHYSICALDEVICEWAYLANDPRESENTATIONSUPPORTKHR_VALUE = 1224;
    public static final int FCT_VKGETPHYSICALDEVICEWIN32PRESENTATIONSUPPORTKHR_VALUE = 1225;
    public static final int FCT_VKGETPHYSICALDEVICEXCBPRESENTATIONSUPPORTKHR_VALUE = 1226;
    public static final int FCT_VKGETPHYSICALDEVICEXLIBPRESENTATIONSUPPORTKHR_VALUE = 1227;
    public static final int FCT_VKGETPIPELINECACHEDATA_VALUE = 1228;
    public static final int FCT_VKGETQUERYPOOLRESULTS_VALUE = 1229;
    public static final int FCT_VKGETRENDERAREAGRANULARITY_VALUE = 1230;
    public static final int FCT_VKGETSWAPCHAINIMAGESKHR_VALUE = 1231;
    public static final int FCT_VKINVALIDATEMAPPEDMEMORYRANGES_VALUE = 1232;
    public static final int FCT_VKMAPMEMORY_VALUE = 1233;
    public static final int FCT_VKMERGEPIPELINECACHES_VALUE = 1234;
    public static final int FCT_VKQUEUEBINDSPARSE_VALUE = 1235;
    public static final int FCT_VKQUEUEPRESENTKHR_VALUE = 1236;
    public static final int FCT_VKQUEUESUBMIT_VALUE = 1237;
    public static final int FCT_VKQUEUEWAITIDLE_VALUE = 1238;
    public static final int FCT_VKRESETCOMMANDBUFFER_VALUE = 1239;
    public static final int FCT_VKRESETCOMMANDPOOL_VALUE = 1240;
    public static final int FCT_VKRESETDESCRIPTORPOOL_VALUE = 1241;
    public static final int FCT_VKRESETEVENT_VALUE = 1242;
    public static final int FCT_VKRESETFENCES_VALUE = 1243;
    public static final int FCT_VKSETEVENT_VALUE = 1244;
    public static final int FCT_VKUNMAPMEMORY_VALUE = 1245;
    public static final int FCT_VKUPDATEDESCRIPTORSETS_VALUE = 1246;
    public static final int FCT_VKWAITFORFENCES_VALUE = 1247;
    public static final int FCT_VKCMDDEBUGMARKERBEGINEXT_VALUE = 1248;
    public static final int FCT_VKCMDDEBUGMARKERENDEXT_VALUE = 1249;
    public static final int FCT_VKCMDDEBUGMARKERINSERTEXT_VALUE = 1250;
    public static final int FCT_VKCREATEDEBUGREPORTCALLBACKEXT_VALUE = 1251;
    public static final int FCT_VKDEBUGMARKERSETOBJECTNAMEEXT_VALUE = 1252;
    public static final int FCT_VKDEBUGMARKERSETOBJECTTAGEXT_VALUE = 1253;
    public static final int FCT_VKDEBUGREPORTMESSAGEEXT_VALUE = 1254;
    public static final int FCT_VKDESTROYDEBUGREPORTCALLBACKEXT_VALUE = 1255;
    public static final int FCT_GLFRAMEBUFFERTEXTUREMULTISAMPLEMULTIVIEWOVR_VALUE = 1256;
  }


}
