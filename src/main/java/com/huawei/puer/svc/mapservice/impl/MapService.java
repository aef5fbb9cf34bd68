/*
 * Serves map area sets from the database and falls back to XML files named "<id>_MapConfig.xml" in
 * the map directory under the system var path. A read by id tries MapHandler first; on a miss it
 * parses the matching file into Areas, Area and Polygon objects, stores the set and returns it.
 * The id "all" merges the database summaries with any file whose id is not stored yet. Deletion
 * removes the row, then the file after a path check. setHandler must run before any call.
 */
package com.huawei.puer.svc.mapservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.app.mapwebsite.service.impl.MapParser;
import com.huawei.puer.svc.mapservice.bean.Area;
import com.huawei.puer.svc.mapservice.bean.Areas;
import com.huawei.puer.svc.mapservice.bean.Polygon;
import com.huawei.puer.svc.mapservice.inf.IMapService;
import com.misara.cbb.common.util.SysEnvironment;
import com.misara.cbb.common.util.xml.DocumentBuilderFactories;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MapService implements IMapService
{
    /**
     * Application error ids set on thrown ServiceException objects.
     */
    public static final String OBJECT_NOT_EXSIT = "70000008";

    public static final String INNER_ERROR = "70000009";

    public static final String EXCEED_ERROR = "70000007";
    
    /**
     * insertAreas tests strictly greater: with 3000 sets stored one more insert passes, and at
     * 3001 the next is refused.
     */
    public static final int AREAS_NUMBER = 3000;

    private static final Logger LOGGER = LoggerFactory.getLogger(MapService.class);

    private static final String SUFFIX = "_MapConfig.xml";

    private static final String MAP_CONFIG_PATH = SysEnvironment.getVarPath() +
            File.separator + "var" + File.separator + "puer_data" + File.separator + "map" + File.separator;

    /**
     * HTTP status for exceptions built with setHttpCode; the wrapped parse and delete errors use
     * it as the id text "599" instead.
     */
    private static final int ERROR_CODE = 599;
    
    private MapHandler handler;

    @Override
    public List<Areas> getAreaByID(String idStr) throws ServiceException
    {
        LOGGER.info("get areas by {}", idStr);
        // Compared ignoring case, so "ALL" also takes the merge path.
        if ("all".equalsIgnoreCase(idStr))
        {
            return doMergeAll();
        }
        List<Areas> areasList = handler.getAreasById(idStr);
        // A non-empty database result wins, so a stored id is never read from its file again.
        if (areasList != null && !areasList.isEmpty())
        {
            return areasList;
        }

        // 数据库中没有时从配置文件读取并入库
        File file = getFile(idStr);
        if (file == null)
        {
            return new ArrayList<>();
        }
        // A malformed file, or one whose root id does not match its name, throws here before
        // anything is stored.
        Areas areas = parseAreas(file);
        areasList = new ArrayList<>();
        handler.insertAreas(areas);
        areasList.add(areas);
        return areasList;
    }

    private List<Areas> doMergeAll()
    {
        File[] allFiles = getAllFiles();
        // The handler returns a mutable list in every case, which the loop below appends to.
        List<Areas> areasFromDB = handler.getAllAreas();
        // listFiles gives null when the directory is missing or unreadable; the database list is
        // then returned alone.
        if (allFiles == null)
        {
            return areasFromDB;
        }

        // 遍历文件夹
        for (File f : allFiles)
        {
            // The id is the file name less the suffix: "A_1_MapConfig.xml" gives "A_1".
            String areasId = f.getName().substring(0, f.getName().length() - SUFFIX.length());
            boolean isExist = handler.checkExist(areasId);
            if (!isExist)
            {
                try
                {
                    Areas areas = parseAreas(f);
                    handler.insertAreas(areas);
                    // The full set is already stored, so its regions are dropped to match the
                    // database summaries, which carry none.
                    areas.setAreaList(null);
                    areasFromDB.add(areas);
                }
                catch (ServiceException e)
                {
                    // A bad file is logged and skipped, and merging continues with the rest.
                    LOGGER.error("parse areas error.");
                }
            }
        }
        return areasFromDB;
    }

    /**
     * The name-mismatch ServiceException is not among the caught types, so it reaches the caller
     * unchanged. Parser and I/O errors are wrapped.
     */
    private Areas parseAreas(File file) throws ServiceException
    {
        Areas areas = null;
        try
        {
            // 创建一个创建DocumentBuilderFactory的对象，
            DocumentBuilderFactory dbFactory = DocumentBuilderFactories.newSecurityInstance();
            // These features reject any DOCTYPE and turn off external general and parameter
            // entities, so parsing cannot pull in outside content.
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbFactory.newDocumentBuilder();
            Document document = db.parse(file);

            Element root = document.getDocumentElement();
            areas = parseAreas(root);
            // check config file
            String existFileName = file.getName();
            // Compared exactly, while getFile matches ignoring case: a file "a_1_MapConfig.xml"
            // whose root idStr is "A_1" is found for id "A_1" but fails here.
            if (!existFileName.equals(areas.getIdStr() + SUFFIX))
            {
                ServiceException exception = new ServiceException(INNER_ERROR,
                        "The config file name" + existFileName + " is not match the id:" + areas.getIdStr());
                exception.setHttpCode(ERROR_CODE);
                throw exception;
            }

            // get a nodeList of element's children
            NodeList areasNodeList = root.getChildNodes();

            // foreach area
            for (int i = 0; i < areasNodeList.getLength(); i++)
            {
                // get the chiid of areas,it's an "area"
                Node areaNode = areasNodeList.item(i);
                // Child nodes include whitespace text and comments, so only elements are parsed.
                // Every child element counts as an area whatever its tag, and is appended to the
                // empty list Areas.parseAreas created.
                if (areaNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    // get the item of areas
                    Area area = parseArea(areaNode);
                    // put the area to areas
                    areas.getAreaList().add(area);
                }
            }
        }
        catch (SAXException | IOException | ParserConfigurationException e)
        {
            LOGGER.error("read map file error");
            throw new ServiceException(String.valueOf(ERROR_CODE), "Resource Not Founnd ", e);
        }
        return areas;
    }
    
    private Areas parseAreas(Node node)
    {
        Areas areas = new Areas();
        areas.parseAreas(node);
        return areas;
    }

    @Override
    public String deleteAreasByID(String idStr) throws ServiceException
    {
        // JSON text that changes to "error" only when the file delete fails.
        String result = "{\"result\":\"success\"}";
        LOGGER.info("get areas by %s");
        // The row goes first and its count is ignored, so it is removed even if the file step
        // fails or throws.
        handler.removeAreasById(idStr);
        try
        {
            File file = getFile(idStr);
            if (file == null)
            {
                return result;
            }
            // 看文件路径对不对
            checkDeletePath(file);
            // If the file cannot be deleted, the removed row is not restored, so a later read of
            // this id imports the file again.
            if (!file.delete())
            {
                result = "{\"result\":\"error\"}";
            }
            return result;
        }
        catch (IOException e)
        {
            // The IOException comes from resolving the canonical path in checkDeletePath.
            LOGGER.error("exception happened when call delete");
            throw new ServiceException(String.valueOf(ERROR_CODE), "Exception happened when call delete ", e);
        }
    }

    /**
     * Refuses any file whose canonical path, with ".." and links resolved, does not begin with
     * MAP_CONFIG_PATH.
     */
    private void checkDeletePath(File file) throws ServiceException, IOException
    {
        if (!file.getCanonicalPath().startsWith(MAP_CONFIG_PATH))
        {
            LOGGER.error("the file path error!");
            ServiceException exception = new ServiceException(OBJECT_NOT_EXSIT, "Params Error");
            exception.setHttpCode(ERROR_CODE);
            throw exception;
        }
    }
    
    /**
     * Returns the first listed file named id plus suffix, ignoring case, so "a_1" finds
     * "A_1_MapConfig.xml". Returns null when nothing matches or the directory cannot be listed.
     */
    private File getFile(String idStr)
    {
        // 获取所有配置文件
        File[] existedFiles = getAllFiles();
        if (existedFiles == null)
        {
            return null;
        }

        // check the file name
        for (File existfile : existedFiles)
        {
            String existFileName = existfile.getName();
            String fileName = idStr + SUFFIX;
            if (existFileName.equalsIgnoreCase(fileName))
            {
                LOGGER.error("the file already exists!");
                return existfile;
            }
        }
        return null;
    }

    private File[] getAllFiles()
    {
        File mapPath = new File(MAP_CONFIG_PATH);
        // 获取所有文件
        return mapPath.listFiles(new FileNameFilter());
    }

    /**
     * Builds a Polygon from its points attribute alone, which must be present.
     */
    private Polygon parsePolygon(Node polygonNode)
    {
        // 开始解析polygon
        Polygon poly = new Polygon();
        poly.setPoints(polygonNode.getAttributes().getNamedItem("points").getNodeValue());
        return poly;
    }

    /**
     * Reads an area element. idStr, name and titleLocation are required attributes, hideTitle is
     * optional, and polygons are handed to MapParser.
     */
    @SuppressWarnings("restriction")
    private Area parseArea(Node areaNode) throws ServiceException
    {
        // 开始解析area,记录了area的id,name,titeLocationg地址
        Area area = new Area();
        area.setIdStr(areaNode.getAttributes().getNamedItem("idStr").getNodeValue());
        area.setName(areaNode.getAttributes().getNamedItem("name").getNodeValue());
        area.setTitleLocation(areaNode.getAttributes().getNamedItem("titleLocation").getNodeValue());
        // Must be set here because handlerList below appends the polygons to this list.
        area.setPolygonList(new ArrayList<>());
        if (areaNode.getAttributes().getNamedItem("hideTitle") != null)
        {
            // parseBoolean gives true only for "true" in any case; values such as "yes" or "1"
            // leave the title shown.
            boolean hideTitle = Boolean
                    .parseBoolean(areaNode.getAttributes().getNamedItem("hideTitle").getNodeValue());
            area.setHideTitle(hideTitle);
        }
        MapParser mapParser = new MapParser();
        mapParser.handlerList(areaNode, area);
        return area;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertAreas(Areas areas) throws ServiceException
    {
        // The count covers every stored set, so once the limit is passed even an update of an
        // existing id is refused.
        int numberAreas = handler.getAllAreasNumber();
        if (numberAreas > AREAS_NUMBER)
        {
            ServiceException exception = new ServiceException(EXCEED_ERROR,
                    "The number of the Areas are more then " + AREAS_NUMBER);
            exception.setHttpCode(ERROR_CODE);
            throw exception;
        }
        handler.insertAreas(areas);
    }

    /**
     * endsWith compares with case, so a file named "a_1_mapconfig.xml" is never listed.
     */
    static class FileNameFilter implements FilenameFilter
    {
        @Override
        public boolean accept(File dir, String name)
        {
            return name.endsWith(SUFFIX);
        }
    }

    public void setHandler(MapHandler handler)
    {
        this.handler = handler;
    }
}
