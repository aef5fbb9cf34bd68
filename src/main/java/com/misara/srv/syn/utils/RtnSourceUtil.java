/*
 * Maps device model and manufacturer strings to short type labels, and fills a TopoLink's type,
 * parent link and memo from a row of link data before appending it to a list. typeConvert routes
 * by manufacturer first, then walks the model through an ordered chain of prefix tests in
 * getRtnType and getResultType, where the first matching test wins. addLinkList picks the type by
 * resType. For radio links, changeRADIOLINK looks up the parent in relation data keyed by uuids
 * and falls back to the row's site link id.
 */
package com.misara.srv.syn.utils;

import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.sdk.perfinv.PerfInvRelDatas;
import com.misara.srv.syn.thread.FullSyncService;
import com.misara.srv.sync.model.TopoLink;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public final class RtnSourceUtil {

    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(FullSyncService.class);

    /**
     * These are data indexes. 0 is the link id used in logs, 4 the link type, 5 the memo, and 9
     * the site link id.
     */
    private static final int DATA_INDEX_0 = 0;

    private static final int DATA_INDEX_4 = 4;

    private static final int DATA_INDEX_5 = 5;

    private static final int DATA_INDEX_9 = 9;

    private static final String IPLINK = "IPLink";

    private static final String L2LINK = "L2Link";

    private static final String FIBERLINK = "FiberLink";

    private static final String OTSTRAIL = "OTSTrail";

    private static final String RADIOLINK = "RadioLink";

    private static final String RADIOLINKPSN = "RadioLinkPSN";

    private static final String SITELINK = "SiteLink";

    private static final String CABLE = "CABLE";

    private static final String CABLELINK = "CableLink";

    private static final String OSN = "OSN";

    private static final String OTHER = "OTHER";

    private RtnSourceUtil() {

    }

    /**
     * 非华为厂商返回3rd,Juniper返回AR,其余按设备型号转换
     *
     * @param type :
     * @param manu :
     * @return
     * @see
     */
    public static String typeConvert(String type, String manu) {
        // matches needs the whole lower-cased manufacturer to equal the literal, so a value with
        // extra words falls through and becomes "3rd"; an empty manufacturer is handled like the
        // matched one.
        if (StringUtils.isEmpty(manu) || manu.toLowerCase(Locale.ENGLISH).matches("huawei")) {
            if (StringUtils.isEmpty(type)) {
                return "";
            }
            // Every occurrence of the prefix literal is removed before trimming, so the prefix
            // tests see only the remaining model text.
            String arType = type.replace("OptiX", "").trim();
            return getRtnType(arType);

        } else if (manu.toLowerCase(Locale.ENGLISH).matches("juniper.*")) {
            return "AR";
        } else {
            return "3rd";
        }
    }

    /**
     * 根据设备型号获取类型
     *
     * @param arType
     * @return java.lang.String
     */
    private static String getRtnType(String arType) {
        String rtnType = "";
        String arTypeUpper = arType.toUpperCase(Locale.ENGLISH);
        // Tests run in this order and the first hit wins: isAR claims any model starting with R
        // other than RTN or RM, and is3rd claims SR models before getResultType's S test, so "SR7"
        // gives "3rd" while "S7" gives "S".
        if (isAR(arType)) {
            rtnType = "AR";
        } else if (arType.startsWith("ATN")) {
            rtnType = "ATN";
        } else if (is3rd(arType)) {
            rtnType = "3rd";
        } else if (isNE40E(arTypeUpper)) {
            rtnType = "NE40E";
        } else if (arTypeUpper.startsWith("ME60")) {
            rtnType = "ME60";
        } else if (arTypeUpper.startsWith("NE5000E")) {
            rtnType = "NE5000E";
        } else if (isOSN(arType)) {
            rtnType = "OSN";
        } else if (isPTN6900(arType)) {
            rtnType = "PTN6900";
        } else {
            rtnType = getResultType(arType);
        }

        return rtnType;
    }

    /**
     * 是否归为NE40E类型
     *
     * @param arType
     * @return boolean
     */
    private static boolean isNE40E(String arType) {
        if (arType.startsWith("NE40E")) {
            return true;
        }
        return arType.startsWith("MA5680T") || arType.startsWith("MA5811S")
                || arType.startsWith("MA5626") || arType.startsWith("MA5620");
    }

    /**
     * 是否归为AR类型
     *
     * @param arType
     * @return boolean
     */
    private static boolean isAR(String arType) {
        String arTypeUpper = arType.toUpperCase(Locale.ENGLISH);
        // The upper-cased copy is matched against the pattern, so the leading literal counts in
        // any case.
        if (arType.startsWith("AR") || arTypeUpper.matches("JUNIPER.*")) {
            return true;

        }
        // Example: "Rx1" returns true, while "RTN1" and "RM1" return false and reach getResultType
        // later.
        return !arType.startsWith("RTN") && !arType.startsWith("RM") && arType.startsWith("R");
    }

    private static boolean isOSN(String arType) {
        return arType.startsWith(OSN) || arType.startsWith("BWS")
                || arType.startsWith("Metro");
    }

    private static boolean isPTN6900(String arType) {
        return arType.startsWith("PTN6900") || arType.startsWith("PTN 6900");
    }

    private static boolean is3rd(String arType) {
        String arTypeUpper = arType.toUpperCase(Locale.ENGLISH);
        return arTypeUpper.startsWith("CISCO") || arType.startsWith("SR");
    }

    private static String getResultType(String arType) {
        String rtnType;
        // Reached only after the earlier chain, so RTN and RM models, which isAR rejects, land
        // here; the NE20E test uses contains and matches anywhere in the model, and anything
        // unmatched becomes OTHER.
        if (arType.startsWith("CX")) {
            rtnType = "CX";
        } else if (arType.contains("NE20E")) {
            rtnType = "NE20E";
        } else if (arType.startsWith("PTN")) {
            rtnType = "PTN";
        } else if (arType.startsWith("RTN")) {
            rtnType = "RTN";
        } else if (arType.startsWith("RM")) {
            rtnType = "RM";
        } else if (arType.startsWith("S")) {
            rtnType = "S";
        } else {
            rtnType = OTHER;
        }

        return rtnType;
    }

    /**
     * @param resType     :
     * @param link        :
     * @param data        :
     * @param linkRelData :
     * @param linkList    :
     * @see
     */
    public static void addLinkList(String resType, TopoLink link, String[] data, PerfInvRelDatas linkRelData, List<TopoLink> linkList) {
        // A null resType throws. data needs at least 6 elements, and 10 for the radio link types.
        // The link is always appended, and unlisted types take data[4] verbatim.
        switch (resType) {
            case SITELINK:
                link.setType(SITELINK);
                break;
            case RADIOLINKPSN:
                link.setType(RADIOLINKPSN);
                // The PSN variant takes the site link id at index 9 directly, with no relation
                // lookup.
                link.setParentLinkID(data[DATA_INDEX_9]);
                break;
            case RADIOLINK:
                link.setType(RADIOLINK);
                changeRADIOLINK(linkRelData, link, data);
                break;
            case L2LINK:
                link.setType(L2LINK);
                break;
            case IPLINK:
                link.setType(IPLINK);
                break;
            case FIBERLINK:
                String linkType = data[DATA_INDEX_4];
                // Only an exact CABLE after trimming makes a cable link; case matters, so "cable"
                // stays a fiber link, and a null data[4] throws.
                if (!StringUtils.isEmpty(linkType.trim()) && CABLE.equals(linkType.trim())) {
                    link.setType(CABLELINK);
                } else {
                    link.setType(FIBERLINK);
                }
                break;
            case OTSTRAIL:
                link.setType(OTSTRAIL);
                break;
            default:
                link.setType(data[DATA_INDEX_4]);
                break;
        }

        link.setMemo(data[DATA_INDEX_5]);
        linkList.add(link);
    }

    private static void changeRADIOLINK(PerfInvRelDatas linkRelData, TopoLink link, String[] data) {
        // The first relation entry whose dst_uuid, as text, equals the link's invid supplies
        // src_uuid as the parent; with several matches the map's iteration order decides, and a
        // null invid throws.
        if (linkRelData != null && !MapUtils.isEmpty(linkRelData.getDatas())) {
            Map<String, Map<String, Object>> linkRelDataMap = linkRelData.getDatas();
            for (Map.Entry<String, Map<String, Object>> entry : linkRelDataMap.entrySet()) {
                Map<String, Object> childMap = entry.getValue();
                if (link.getInvid().equals(String.valueOf(childMap.get("dst_uuid")))) {
                    // String.valueOf turns a missing src_uuid into the text "null", which is not
                    // empty, so the fallback below is skipped in that case.
                    link.setParentLinkID(String.valueOf(childMap.get("src_uuid")));
                    break;
                }
            }
        }

        // Falls back to the site link id at index 9 when no relation matched and the link had no
        // parent id before the call.
        if (StringUtils.isEmpty(link.getParentLinkID())) {
            LOGGER.warn("[TopoSyncInfo] use sitelinkid as parentlinkid for link {}", data[DATA_INDEX_0]);
            link.setParentLinkID(data[DATA_INDEX_9]);
        }
    }
}
