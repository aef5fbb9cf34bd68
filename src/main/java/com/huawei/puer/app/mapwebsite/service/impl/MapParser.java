/*
 * Turns an HTML-escaped XML map file into an Areas object for import. parseAreas unescapes the
 * text, rejects it if it is empty or over the byte limit, parses it with a DOM builder that
 * refuses a doctype, and uses MapChecker to validate the root element against the request id. Each
 * element child of the root then becomes an Area, and each element grandchild of that area becomes
 * one of its Polygons through handlerList. A failed check throws a ServiceException; empty,
 * oversize, root and parse failures also write a failed operation log entry first.
 */
package com.huawei.puer.app.mapwebsite.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.puer.app.mapwebsite.util.Constant;
import com.huawei.puer.app.mapwebsite.util.ExceptionBuilder;
import com.huawei.puer.svc.mapservice.bean.Area;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.huawei.puer.svc.mapservice.bean.Polygon;
import com.puer.framework.base.log.LogLevel;
import com.puer.framework.base.log.LogResult;
import com.puer.framework.base.log.OperationLogUtils;
import com.misara.cbb.common.util.SysEnvironment;
import com.misara.cbb.common.util.xml.DocumentBuilderFactories;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * map parser.
 *
 */
public class MapParser {
    /**
     * ${@value #IDSTR} string.
     */
    public static final String IDSTR = "idStr";

    /**
     * ${@value #NAME} string.
     */
    public static final String NAME = "name";

    private static final Logger LOGGER = LoggerFactory.getLogger(MapParser.class);

    /**
     * LinkedHashMap keeps the insertion order of the static block, and doUnEscape depends on that
     * order.
     */
    private static final Map<String, String> UNESCAPE = new LinkedHashMap<>();

    /**
     * Created lazily by getInstance. Parse state lives in local variables, so calls share only the
     * checker and the exception builder.
     */
    private static MapParser mapParserInstance;

    private final MapChecker mapChecker = new MapChecker();
    private final ExceptionBuilder exceptionBuilder = new ExceptionBuilder();

    /**
     * get the instance.
     *
     * @return the instance
     */
    public static synchronized MapParser getInstance() {
        // The check and the assignment run under the class lock of the synchronized getInstance,
        // so concurrent first calls create one instance.
        if (mapParserInstance == null) {
            mapParserInstance = new MapParser();
        }
        return mapParserInstance;
    }

    /**
     * unEscape the char of map area.
     *
     * @param escapedStr escapedStr
     * @return unEscapedStr
     */
    public String doUnEscape(String escapedStr) {
        // replaceAll treats each key as a regex. These keys hold only &, #, letters, digits and ;
        // so they match literally. Each entry runs once over the whole string, in the order put,
        // with "&amp;" last so that no text is unescaped twice.
        String ret = escapedStr;
        for (Map.Entry<String, String> entry : UNESCAPE.entrySet()) {
            // Example: the text &amp;lt; becomes &lt; and stays that way, because the &lt; entry
            // has already run.
            ret = ret.replaceAll(entry.getKey(), entry.getValue());
        }
        return ret;
    }

    /**
     * parse the areas of domain.
     *
     * @param id     the id of resource
     * @param content the string of file
     * @return parse result
     * @throws ServiceException e
     */
    public Areas parseAreas(String id, String content, HttpContext httpContext)
            throws ServiceException {
        // Null and empty content are both rejected before any parsing, with the empty-content
        // error code.
        if (content == null || content.isEmpty()) {
            LOGGER.error("file string is null");
            writeToLog(id, LogResult.FAILURE, httpContext, "Map_file_content_empty");
            throw exceptionBuilder.createException(String.valueOf(Constant.EMPTY_CONTENT),
                    "Empty file error",
                    Constant.INVALID_PARAM,
                    null);
        }
        // The limit is checked after unescaping and counted in UTF-8 bytes, not characters.
        // Constant.FILE_SIZE is 2 × 1024 × 1024. For example, 800,000 three-byte characters give
        // 2,400,000 bytes and are rejected.
        String ret = doUnEscape(content);
        int contentSize = ret.getBytes(StandardCharsets.UTF_8).length;
        if (contentSize > Constant.FILE_SIZE) {
            LOGGER.error("File size error");
            writeToLog(id, LogResult.FAILURE, httpContext, "Map_file_size_error");
            throw exceptionBuilder.createException(String.valueOf(Constant.INVALID_SIZE),
                    "File size error",
                    Constant.INVALID_PARAM,
                    null);
        }
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactories.newSecurityInstance();
            //  Do not allow doctype declaration
            //  If doctype declaration is allowed, the next two disallowing settings can be removed
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Do not allow external general entities
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Do not allow external parameter entities
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // The features above must be set before newDocumentBuilder, because a builder takes
            // the factory's settings when it is created.
            DocumentBuilder db = dbFactory.newDocumentBuilder();
            // The unescaped text is parsed, so escaped markup such as &lt;areas&gt; is read as
            // real elements.
            Document document = db.parse(new InputSource(new StringReader(ret)));
            Element root = document.getDocumentElement();
            // The root is validated before any child is read, so a root failure stops the whole
            // import.
            Areas areas = parseAreasbyId(id, root, httpContext);
            NodeList areasNodeList = root.getChildNodes();
            for (int i = 0; i < areasNodeList.getLength(); i++) {
                Node areaNode = areasNodeList.item(i);
                // Text, whitespace and comment nodes between areas are skipped; only elements
                // become areas.
                if (areaNode.getNodeType() == Node.ELEMENT_NODE) {
                    Area area = parseArea(areaNode);
                    // The area is added before its polygons are parsed. The polygons reach it
                    // through its own polygon list, and a failing polygon aborts the whole parse.
                    areas.getAreaList().add(area);
                    // aNode为area的子节点
                    handlerList(areaNode, area);
                }
            }
            return areas;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            LOGGER.error("parse areas failed.");
            writeToLog(id, LogResult.FAILURE, httpContext, "Map_file_content_error");
            throw exceptionBuilder.createException(String.valueOf(Constant.INVALID_CONTENTS),
                    "Parse xml error",
                    Constant.INVALID_PARAM, e);
        }
    }


    /**
     * Writes a MINOR operation log entry for the map upload. httpContext is dereferenced, so it
     * must not be null.
     */
    private void writeToLog(String id, LogResult result, HttpContext httpContext, String reason) {
        Locale loc = SysEnvironment.getLocale();
        // The detail reads as the localized map id label, the id, a dot and the localized reason
        // for the given key.
        String detail = ResourceUtil.getMessage("com.puer.app.map.id", loc) + id + "." + ResourceUtil.getMessage(reason, loc);
        OperationLogUtils.writeLogString(httpContext.getHttpServletRequest(),
                LogLevel.MINOR,
                ResourceUtil.getMessage("com.puer.app.map.management", loc),
                ResourceUtil.getMessage("com.puer.app.map.management", loc),
                ResourceUtil.getMessage("com.puer.app.map.upload", loc),
                detail,
                result);

    }

    private Polygon parsePolygon(Node polygonNode) throws ServiceException {
        if (!mapChecker.checkPolygon(polygonNode)) {
            LOGGER.error("invalid polygon node.");
            throw exceptionBuilder.createException("invalid polygon field",
                    Constant.INVALID_PARAM);
        }
        Polygon polygon = new Polygon();
        // checkPolygon has already confirmed that points exists and matches REG_POINTS, so the
        // attribute is present here.
        polygon.setPoints(polygonNode.getAttributes().getNamedItem("points").getNodeValue());
        return polygon;
    }

    private Area parseArea(Node aNode) throws ServiceException {
        if (!mapChecker.checkArea(aNode)) {
            LOGGER.error("invalid area node.");
            throw exceptionBuilder.createException("invalid area field",
                    Constant.INVALID_PARAM);
        }
        Area area = new Area();
        // checkArea has already confirmed that idStr, name and titleLocation exist and match their
        // patterns before they are read.
        area.setIdStr(aNode.getAttributes().getNamedItem(IDSTR).getNodeValue());
        area.setName(aNode.getAttributes().getNamedItem(NAME).getNodeValue());
        area.setTitleLocation(aNode.getAttributes().getNamedItem("titleLocation").getNodeValue());
        area.setPolygonList(new ArrayList<Polygon>());
        // hideTitle可选
        if (aNode.getAttributes().getNamedItem("hideTitle") != null) {
            // parseBoolean gives true only for true in any letter case; yes or 1 give false.
            // Without the attribute, setHideTitle is not called.
            boolean hideTitle = Boolean.parseBoolean(aNode.getAttributes().getNamedItem("hideTitle").getNodeValue());
            area.setHideTitle(hideTitle);
        }
        return area;
    }

    private Areas parseAreasbyId(String id, Element node, HttpContext httpContext) throws ServiceException {
        int err = mapChecker.checkAreas(id, node);
        // Any non-OK code from checkAreas becomes the code of the thrown exception.
        if (err != Constant.STATUS_OK) {
            LOGGER.error("invalid areas.");
            writeToLog(id, LogResult.FAILURE, httpContext, "Map_file_nodeName_error");
            throw exceptionBuilder.createException(String.valueOf(err),
                    "invalid areas field",
                    Constant.INVALID_PARAM,
                    null);
        }
        Areas areas = new Areas();
        areas.parseAreas(node);

        return areas;
    }

    /**
     * handlerList
     *
     * @param areaNode Node
     * @param area     Area
     * @throws ServiceException
     */
    public void handlerList(Node areaNode, Area area)
            throws ServiceException {
        // Polygons sit two levels below the area: each element child of the area is a container,
        // and its element children are the polygons, taken in document order.
        NodeList aNodeList = areaNode.getChildNodes();
        for (int j = 0; j < aNodeList.getLength(); j++) {
            Node aNode = aNodeList.item(j);
            if (aNode.getNodeType() == Node.ELEMENT_NODE) {
                // The child count is read once, and the loop reads the live child list at each
                // index.
                int kLength = aNode.getChildNodes().getLength();
                // 从instance中得到polygon数据
                for (int k = 0; k < kLength; k++) {
                    Node polygonNode = aNode.getChildNodes().item(k);
                    if (polygonNode.getNodeType() == Node.ELEMENT_NODE) {
                        // A polygon that fails its check throws out of the whole parse.
                        Polygon polygon = parsePolygon(polygonNode);
                        area.getPolygonList().add(polygon);
                    }
                }
            }
        }
    }


    static {
        // These eight entries are the only sequences doUnEscape restores; any other entity, such
        // as &#47;, passes through and is left for the XML parser to read.
        UNESCAPE.put("&lt;", "<");
        UNESCAPE.put("&gt;", ">");
        UNESCAPE.put("&quot;", "\"");
        UNESCAPE.put("&#39;", "'");
        UNESCAPE.put("&#40;", "(");
        UNESCAPE.put("&#41;", ")");
        UNESCAPE.put("&#x2F;", "/");
        UNESCAPE.put("&amp;", "&");
    }


    /**
     * MapChecker.
     */
    public static class MapChecker {
        /**
         * check polygon node  should not be null
         * drop out uncertain label
         * check polygon attribute should not be null and match regex
         *
         * @param polygonNode polygonnode
         * @return result
         */
        public boolean checkPolygon(Node polygonNode) {
            // Rejects a polygon that has no attribute map, has no points attribute, or has points
            // that don't match REG_POINTS.
            if (polygonNode.getAttributes() == null) {
                LOGGER.error("polygonNode attribute should not be null!");
                return false;
            }
            Node pointsNode = polygonNode.getAttributes().getNamedItem("points");
            String points = pointsNode == null ? null : pointsNode.getNodeValue();
            if (points == null || !points.matches(Constant.REG_POINTS)) {
                LOGGER.error("check polygon failed!");
                return false;
            }
            return true;
        }

        /**
         * parse  area
         *
         * @param aNode anode
         * @return result
         */
        public boolean checkArea(Node aNode) {
            if (aNode.getAttributes() == null) {
                LOGGER.error("area node attribute should not be null!");
                return false;
            }
            // The checks run in this order and stop at the first failure, so only that failure is
            // logged.
            return checkIdStr(aNode) &&
                    checkName(aNode) &&
                    checkTitleLocation(aNode);
        }

        /**
         * Validates the root: idStr must equal the request id and name must match REG_ID.
         * backgroundImg and parentAreaId may be absent but must match REG_ID when present.
         */
        public int checkAreas(String id, Node node) {
            if (node == null || node.getAttributes() == null) {
                LOGGER.error("root node should not be null.");
                return Constant.INVALID_CONTENTS;
            }
            // Every root failure returns INVALID_CONTENTS, so the caller can't tell which
            // attribute failed except from the log.
            if (!checkIdStr(id, node) ||
                    !checkName(node)) {
                return Constant.INVALID_CONTENTS;
            }
            if (!checkOthers(node, "backgroundImg") ||
                    !checkOthers(node, "parentAreaId")) {
                return Constant.INVALID_CONTENTS;
            }
            return Constant.STATUS_OK;
        }

        /**
         * checkIdStr
         *
         * @param aNode anode
         * @return result
         */
        private boolean checkIdStr(Node aNode) {
            if (aNode.getAttributes().getNamedItem(IDSTR) == null) {
                LOGGER.error("area node idStr should not be null!");
                return false;
            }
            String id = aNode.getAttributes().getNamedItem(IDSTR).getNodeValue();
            if (id == null || !id.matches(Constant.REG_ID)) {
                LOGGER.error("check area idStr failed!");
                return false;
            }
            return true;
        }

        private boolean checkIdStr(String id, Node node) {
            // Unlike the area overload, this compares the root idStr to the request id rather than
            // to a pattern. The comparison is exact and case-sensitive, so idStr A1 fails for id
            // a1.
            if (node.getAttributes().getNamedItem(IDSTR) == null) {
                LOGGER.error("root idStr should not be null.");
                return false;
            }
            String idStr = node.getAttributes().getNamedItem(IDSTR).getNodeValue();
            if (!id.equals(idStr)) {
                LOGGER.error("check root idStr failed!");
                return false;
            }
            return true;
        }


        /**
         * checkName
         *
         * @param aNode anode
         * @return result
         */
        private boolean checkName(Node aNode) {
            if (aNode.getAttributes().getNamedItem(NAME) == null) {
                LOGGER.error("area node name should not be null!");
                return false;
            }
            String name = aNode.getAttributes().getNamedItem(NAME).getNodeValue();
            // Names are held to the same REG_ID pattern as ids.
            if (name == null || !name.matches(Constant.REG_ID)) {
                LOGGER.error("check area name failed!");
                return false;
            }
            return true;
        }

        /**
         * checkTitleLocation
         *
         * @param aNode anode
         * @return result
         */
        private boolean checkTitleLocation(Node aNode) {
            if (aNode.getAttributes().getNamedItem("titleLocation") == null) {
                LOGGER.error("area node titleLocation should not be null!");
                return false;
            }
            String titleLocation = aNode.getAttributes().getNamedItem("titleLocation").getNodeValue();
            // titleLocation has its own pattern, REG_TITLE.
            if (titleLocation == null || !titleLocation.matches(Constant.REG_TITLE)) {
                LOGGER.error("check area titleLocation failed!");
                return false;
            }
            return true;
        }

        private boolean checkOthers(Node node, String param) {
            // An absent attribute passes; only a value that is present is checked.
            if (node.getAttributes().getNamedItem(param) != null) {
                String parameter = node.getAttributes().getNamedItem(param).getNodeValue();
                if (parameter != null && !parameter.matches(Constant.REG_ID)) {
                    LOGGER.error("check root {}} failed.", param);
                    return false;
                }
            }
            return true;
        }
    }
}
