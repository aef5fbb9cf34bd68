package com.huawei.puer.app.phytopoviewwebsite.service.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.puer.app.phytopoviewwebsite.entity.AppView;
import com.huawei.puer.app.phytopoviewwebsite.entity.Connection;
import com.huawei.puer.app.phytopoviewwebsite.entity.Link;
import com.huawei.puer.app.phytopoviewwebsite.entity.NetworkElement;
import com.huawei.puer.app.phytopoviewwebsite.entity.Node;
import com.huawei.puer.app.phytopoviewwebsite.entity.SubNetwork;
import com.huawei.puer.app.phytopoviewwebsite.entity.TopoAlarmType;
import com.huawei.puer.app.phytopoviewwebsite.entity.ViewWithNodes;
import com.huawei.puer.app.phytopoviewwebsite.service.inf.IRegionService;
import com.huawei.puer.app.phytopoviewwebsite.service.inf.ITopoService;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLink;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Constants;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.huawei.puer.svc.phytopoviewservice.topo.util.Utils;
import com.puer.framework.base.log.LogLevel;
import com.puer.framework.base.log.LogResult;
import com.puer.framework.base.log.OperationLogUtils;
import com.puer.framework.base.resthelper.RESTClientKit;
import com.puer.framework.base.resthelper.RESTResponse;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.common.util.SysEnvironment;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.util.HtmlUtils;

public class TopoService implements ITopoService
{
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoService.class);
    
    /**
     * Message resource keys resolved through ResourceUtil for the localized fields of
     * operation-log entries, or passed as keys to OperationLogUtils.writeLog.
     */
    private static final String RESKEY_PHYSICAL = "topology.view.option.physical";
    
    private static final String RESKEY_TOPOMGR = "com.puer.app.topo.management";
    
    private static final String RESKEY_ADDOBJECT = "com.puer.app.topo.view.object.add";
    
    private static final String RESKEY_MODIFYOBJECT = "com.puer.app.topo.view.object.modify";
    
    private static final String RESKEY_DEL = "com.puer.app.topo.view.object.delete";
    
    private static final String RESKEY_INCLUDE_OBJ = "com.puer.app.topo.view.object.include";
    
    /**
     * HTTP code attached to the ServiceExceptions raised for rejected input and for a failed
     * condition request.
     */
    private static final int ERROR_CODE = 400;
    
    /**
     * Compared with the backend response status in object updates and deletes; any other status,
     * or no response at all, marks the log entry failed.
     */
    private static final int SUCCESSFUL_CODE = 200;

    /**
     * Response body limit for reading a view's objects: 100 * 1024 * 1024 = 104857600 bytes, five
     * times the limit set for object updates.
     */
    private static final int BODY_SIZE = 100 * 1024 * 1024;

    /**
     * Carries the full generic type List<SrvView> so that the JSON array can be parsed into
     * SrvView elements, which a plain Class object cannot express.
     */
    private static TypeReference<List<SrvView>> viewType = new TypeReference<List<SrvView>>()
    {
    };
    
    /**
     * Monitor used only by createAppViewCondition, so that condition requests on one instance run
     * one at a time.
     */
    private final Object lock = new Object();

    /**
     * Source of the current user's city name, which drives both the read filter and the memo
     * stamped on created nodes.
     */
    @Autowired
    private IRegionService regionService;
    
    /**
     * Posts the view and returns the object the backend sends back. The log entry uses the view's
     * name and passes resource keys, not localized text, and the finally block writes it on
     * success and on a rethrown ServiceException alike.
     */
    @Override
    public SrvView createView(SrvView view, final HttpServletRequest req) throws ServiceException, IllegalAccessException
    {
        LogResult result = LogResult.SUCCESSFUL;
        try
        {
            RESTResponse<SrvView> response = RESTClientKit
                    .postTo("/rest/phytopoviewservice/v1/view/", view, null, SrvView.class, true);
            return response.getRspObject();
        }
        catch (ServiceException e)
        {
            result = LogResult.FAILURE;
            throw e;
        }
        finally
        {
            OperationLogUtils.writeLog(req,
                    LogLevel.MINOR,
                    view.getName(),
                    RESKEY_TOPOMGR,
                    "com.puer.app.topo.view.ad",
                    "com.puer.app.topo.view.detail.add",
                    result);
        }
    }
    
    /**
     * Sends the whole view with PUT to a path ending in the view's id, so view.getId() must be
     * set. No body is read back (Void.class).
     */
    @Override
    public void updateView(SrvView view, final HttpServletRequest request)
            throws ServiceException, IllegalAccessException
    {
        LogResult result = LogResult.SUCCESSFUL;
        try
        {
            RESTClientKit.putTo("/rest/phytopoviewservice/v1/view/" + view.getId(), view, null, Void.class, true);
        }
        catch (ServiceException e)
        {
            result = LogResult.FAILURE;
            throw e;
        }
        finally
        {
            OperationLogUtils.writeLog(request,
                    LogLevel.MINOR,
                    view.getName(),
                    RESKEY_TOPOMGR,
                    "com.puer.app.topo.view.modify",
                    "com.puer.app.topo.view.detail.modify",
                    result);
        }
    }
    
    /**
     * Deletes by the view's id in the path and hands the view object to the client call as well.
     * Logging follows the same pattern as createView.
     */
    @Override
    public void deleteView(SrvView view, final HttpServletRequest request)
            throws ServiceException, IllegalAccessException
    {
        LogResult result = LogResult.SUCCESSFUL;
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restParametes.setRawData(JsonUtil.toJson(view));
        try
        {
            RESTClientKit.delete("/rest/phytopoviewservice/v1/view/" + view.getId(), view, Void.class, true);
        }
        catch (ServiceException e)
        {
            result = LogResult.FAILURE;
            throw e;
        }
        finally
        {
            OperationLogUtils.writeLog(request,
                    LogLevel.MINOR,
                    view.getName(),
                    RESKEY_TOPOMGR,
                    "com.puer.app.topo.view.delete",
                    "com.puer.app.topo.view.detail.delete",
                    result);
        }
    }
    
    /**
     * Reads the views for one id as a JSON array, sending the id both in the path and as a viewid
     * parameter. The body is parsed with viewType.
     */
    @Override
    public List<SrvView> getView(String viewid) throws ServiceException, IllegalAccessException
    {
        List<SrvView> viewList = null;
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.put("viewid", viewid);
        RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                .get("/rest/phytopoviewservice/v1/view/" + viewid, restParametes);
        viewList = JsonUtil.fromJson(rsp.getResponseContent(), viewType);
        return viewList;
    }
    
    /**
     * Flattens an AppView into backend form: subnets and then network elements go to the node
     * list, and connections go to the link list. Each is marked PRIORITY_USER and has its name
     * HTML-unescaped. Only the id of the result is set, and it comes from viewid rather than
     * appView.
     */
    private ViewWithNodes convertViewWithNodes(String viewid, AppView appView)
    {
        ViewWithNodes viewWithNodes = new ViewWithNodes();
        
        viewWithNodes.setId(viewid);
        
        for (SubNetwork subnet : appView.getSubNetworks())
        {
            Node subnetNode = subnet.toSrvNode();
            // Names are HTML-unescaped before sending, e.g. "A&amp;B" becomes "A&B".
            subnetNode.setName(HtmlUtils.htmlUnescape(subnetNode.getName()));

            subnetNode.setPri(Constants.PRIORITY_USER);
            viewWithNodes.getNodeList().add(subnetNode);
        }
        
        for (NetworkElement ne : appView.getNetworkElements())
        {
            Node neNode = ne.toSrvNode();
            // Network-element names get the same unescaping as subnets, so escaped names reach the
            // backend as plain text.
            neNode.setName(HtmlUtils.htmlUnescape(neNode.getName()));

            neNode.setPri(Constants.PRIORITY_USER);
            viewWithNodes.getNodeList().add(neNode);
        }
        
        for (Connection con : appView.getConnections())
        {
            Link link = con.toLink();
            link.setName(HtmlUtils.htmlUnescape(link.getName()));
            link.setPri(Constants.PRIORITY_USER);
            viewWithNodes.getLinkList().add(link);
        }
        
        return viewWithNodes;
    }
    
    /**
     * Rebuilds the front-end tree from the flat backend lists; a null input yields an empty
     * AppView. Nodes are split by class id into subnets and network elements, and other classes
     * are skipped. Child ids are attached to their parent subnet. Aggregated links are taken out
     * and re-appended in tree order, so the returned connection list holds plain links first and
     * aggregated links after them.
     */
    private AppView convertAppview(ViewWithNodes srvNodes)
    {
        AppView view = new AppView();
        
        if (srvNodes == null)
        {
            return view;
        }
        
        view.setId(srvNodes.getId());
        view.setName(srvNodes.getName());
        
        // Child-to-parent id maps are filled in the first pass and resolved only after every
        // subnet is known, so a child listed before its parent still gets attached.
        Map<String, String> subnetSonToParentMap = new HashMap<>();
        Map<String, String> nodeSonToParentMap = new HashMap<>();
        
        Map<String, SubNetwork> subnetMap = new HashMap<>();
        
        for (Node node : srvNodes.getNodeList())
        {
            if (Constants.CLASS_ID_SUBNET == node.getClassid())
            {
                SubNetwork subnet = node.toSubNetwork();
                view.getSubNetworks().add(subnet);
                subnetMap.put(subnet.getId(), subnet);
                
                subnetSonToParentMap.put(node.getId(), node.getPid());
            }
            else if (Constants.CLASS_ID_NE == node.getClassid())
            {
                NetworkElement element = node.toNetworkElement();
                view.getNetworkElements().add(element);
                
                nodeSonToParentMap.put(node.getId(), node.getPid());
            }
        }
        
        // put subnet to its parent
        Iterator<Map.Entry<String, String>> itor = subnetSonToParentMap.entrySet().iterator();
        while (itor.hasNext())
        {
            Map.Entry<String, String> entry = itor.next();
            // A parent id that names no subnet in this node list, such as one removed by the city
            // filter, leaves the child unattached. The child itself stays in the view's top-level
            // list.
            SubNetwork subnet = subnetMap.get(entry.getValue());
            if (subnet != null)
            {
                subnet.getSubNetworks().add(entry.getKey());
            }
        }
        
        // put ne to its parent
        Iterator<Map.Entry<String, String>> itor1 = nodeSonToParentMap.entrySet().iterator();
        while (itor1.hasNext())
        {
            Map.Entry<String, String> entry = itor1.next();
            SubNetwork subnet = subnetMap.get(entry.getValue());
            if (subnet != null)
            {
                subnet.getNetworkElements().add(entry.getKey());
            }
        }
        
        for (Link link : srvNodes.getLinkList())
        {
            Connection conn = link.toConnection();
            view.getConnections().add(conn);
        }
        
        // expand aggLink to normal link
        // use tree structure to travel all aggLinks, record link between parent-agglink and agglink-son
        Map<String, String> connChildParentMap = new HashMap<>();
        // Indexes every connection by id for the parent and child lookups below. It still holds
        // the aggregated links after they are removed from the view's list.
        Map<String, Connection> connMap = new HashMap<>();
        for (Connection conn : view.getConnections())
        {
            conn.setInitExpand(false);
            // self-defined vlink alarm
            conn.setAlarmType(TopoAlarmType.SELF.getValue());
            String linkType = conn.getLinkType();
            // check the linkType is one of the parameters
            if ("RadioLink".equals(linkType)
                    || "RadioLinkPSN".equals(linkType)
                    || "SiteLink".equals(linkType))
            {
                // Only these three link types count as aggregated. Children are found through
                // parentLinkID whatever their own type.
                conn.setAggLink(true);
            }
            // Links with a null or empty parent id are roots or plain links and get no entry.
            if (!StringUtils.isEmpty(conn.getParentLinkID()))
            {
                connChildParentMap.put(conn.getId(), conn.getParentLinkID());
            }
            connMap.put(conn.getId(), conn);
        }
        
        // put sub-agg-links to its parent
        Iterator<Map.Entry<String, String>> itor2 = connChildParentMap.entrySet().iterator();
        while (itor2.hasNext())
        {
            Map.Entry<String, String> entry = itor2.next();
            // Children whose parent id matches no connection are left out of the tree. Children
            // are appended in list order, and that order fixes their visiting order below.
            Connection parentConn = connMap.get(entry.getValue());
            if (parentConn != null)
            {
                parentConn.getChilrenLinksID().add(entry.getKey());
            }
        }
        // Removes every aggregated link from the view's list and collects those with no parent id
        // as traversal roots. The traversal re-adds the links it reaches.
        List<String> rootLinkIDs = new ArrayList<>();
        Iterator<Connection> itr = view.getConnections().iterator();
        while (itr.hasNext())
        {
            Connection conn = itr.next();
            if (conn.getAggLink())
            {
                if (StringUtils.isEmpty(conn.getParentLinkID()))
                {
                    rootLinkIDs.add(conn.getId());
                }
                itr.remove();
            }
        }
        // Iterative pre-order depth-first walk. childNo holds, per parent, the index of the child
        // pushed last; a missing entry means the node is seen for the first time, so it takes the
        // next aggIndex and joins sortedLinks. Example: root R with children A, B, where A has
        // child C, gives R=0, A=1, C=2, B=3, and R is popped once its counter reaches 2, its child
        // count.
        List<Connection> sortedLinks = new LinkedList<>();
        Stack<String> searchStack = new Stack<>();
        Map<String, Integer> childNo = new HashMap<>();
        for (String rootLinkID : rootLinkIDs)
        {
            searchStack.clear();
            searchStack.push(rootLinkID);
            // aggIndex restarts at 0 for each root, so indexes are unique only within one tree.
            // childNo is not cleared between roots.
            int aggIndex = 0;
            while (!searchStack.isEmpty())
            {
                String parentID = searchStack.peek();
                Connection parentConn = connMap.get(parentID);
                if (childNo.get(parentID) == null)
                {
                    parentConn.setAggIndex(aggIndex++);
                    sortedLinks.add(parentConn);
                }
                List<String> children = connMap.get(parentID).getChilrenLinksID();
                if (children != null && children.size() != 0)
                {
                    Integer curChild = childNo.get(parentID);
                    if (curChild == null)
                    {
                        curChild = 0;
                    }
                    else
                    {
                        curChild = curChild + 1;
                    }
                    // Once every child has been visited, the parent is popped. Otherwise the
                    // counter is stored and the next child is pushed, and the parent is peeked
                    // again after that child's subtree is done.
                    if (curChild == children.size())
                    {
                        searchStack.pop();
                    }
                    else
                    {
                        childNo.put(parentID, curChild);
                        searchStack.push(children.get(curChild));
                    }
                }
                else
                {
                    searchStack.pop();
                }
            }
        }
        // Appended after the plain links still in the list.
        view.getConnections().addAll(sortedLinks);
        return view;
    }
    
    /**
     * 获取拓扑
     */
    @Override
    public AppView getNodesByView(String viewid, final HttpServletRequest request) throws ServiceException
    {
        // Reads all objects of the view with a timeout of 120000 and the BODY_SIZE body limit and
        // parses them as one ViewWithNodes. For a user with a city, only that city's nodes are
        // kept before conversion.
        LOGGER.info("[INFO] query topo view start");
        RestfulParametes restParametes = new RestfulParametes();
        restParametes.put("viewid", viewid);
        RestfulOptions restOptions = new RestfulOptions();
        restOptions.setRestTimeout(120000);
        restOptions.setBodySize(BODY_SIZE);
        RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                .get("/rest/phytopoviewservice/v1/view/" + viewid + "/objects", restParametes, restOptions);
        ViewWithNodes srvNodes = JsonUtil.fromJson(rsp.getResponseContent(), ViewWithNodes.class);
        // get city name of the current user
        // filter the node list according to the city name
        String cityName = regionService.getUserCityName(request);
        // Users without a city name see the unfiltered node list. An empty reply is left to
        // convertAppview.
        if (!StringUtils.isEmpty(cityName) && srvNodes != null) {
            List<Node> filteredNodeList = getFilteredNodeList(srvNodes.getNodeList(), cityName);
            srvNodes.setNodeList(filteredNodeList);
        }
        // convert to appview
        return convertAppview(srvNodes);
    }

    private List<Node> getFilteredNodeList (List<Node> nodeList, String cityName) {
        LOGGER.info("[INFO] Start to filter NE and Subnets!");
        // 根子网匹配名称
        List<String> nameWhiteList = Arrays.asList("根子网", "ROOT");
        // A node is kept when the city in its memo equals the user's city, or when its name
        // exactly matches a whitelist entry. Nodes with no city in the memo are dropped unless
        // whitelisted.
        List<Node> newNodeList = nodeList.stream().filter(node -> {
            // Example: for city "Oslo", a memo "x$CITY_NAME=Oslo$y" is kept and "$CITY_NAME=Rome$"
            // is dropped. A null memo, or one without the marker, yields null and is dropped
            // unless the name is whitelisted. Links are not filtered.
            String cityNameInNode = getCityNameFromMemo(node.getMemo());
            return cityName.equals(cityNameInNode) ||
                    nameWhiteList.contains(node.getName());
        }).collect(Collectors.toList());
        LOGGER.info("[INFO] Node filter by city is completed!");
        return newNodeList;
    }

    private String getCityNameFromMemo (String content) {
        // extracts the text between "$CITY_NAME=" and the next "$"
        String cityRegex = "(?<=\\$CITY_NAME=).*?(?=\\$)";
        // The match is reluctant, so it ends at the first "$" after the marker: "$CITY_NAME=A$B$"
        // yields "A", "$CITY_NAME=$" yields an empty string, and a missing closing "$" yields
        // null. Only the first occurrence counts.
        Pattern pattern = Pattern.compile(cityRegex);
        if (null != content) {
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    /**
     * 更新拓扑对象
     */
    @Override
    public void updateNodesByView(String viewid, AppView view, String operation, final HttpServletRequest request)
            throws ServiceException, IllegalAccessException
    {
        // Converts the AppView and sends it with PUT, along with the operation parameter and a
        // body limit of 20971520 bytes (one fifth of BODY_SIZE), then logs the HTTP status.
        LOGGER.warn("enter updateNodesByView method");
        LogResult result = LogResult.SUCCESSFUL;
        RestfulResponse rsp = null;
        try
        {
            ViewWithNodes srvNodes = convertViewWithNodes(viewid, view);
            RestfulParametes param = new RestfulParametes();
            param.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            param.put("operation", operation);
            param.setRawData(JsonUtil.toJson(srvNodes));
            RestfulOptions restOptions = new RestfulOptions();
            restOptions.setRestTimeout(120000);
            restOptions.setBodySize(20971520);
            rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                    .put("/rest/phytopoviewservice/v1/view/" + viewid + "/objects", param, restOptions);
            LOGGER.warn("updateNodesByView result :" + rsp.getStatus());
        }
        catch (ServiceException e)
        {
            result = LogResult.FAILURE;
            throw e;
        }
        finally
        {
            // rsp stays null when conversion or the request throws before it is assigned, and that
            // counts as a failure here.
            if (rsp == null || rsp.getStatus() != SUCCESSFUL_CODE)
            {
                result = LogResult.FAILURE;
            }
            // writeUpdateLog may throw ServiceException. If it does, that exception is the one
            // that leaves this method, replacing any exception already being thrown.
            writeUpdateLog(request, view, result);
        }
    }

    /**
     * Builds the log detail from the names the backend holds rather than the names in the request.
     * It makes one GET per subnet, network element and connection under a fixed view path, not
     * viewid. Objects with an empty reply or no parsed result are left out.
     */
    private void writeUpdateLog(final HttpServletRequest request, final AppView view, LogResult result)
            throws ServiceException
    {
        Locale loc = SysEnvironment.getLocale();
        StringBuilder details = new StringBuilder();
        details.append(ResourceUtil.getMessage("com.puer.app.topo.view.object.include", loc));
        
        for (SubNetwork subnet : view.getSubNetworks())
        {
            String objectid = subnet.getId();
            RestfulParametes restParametes = new RestfulParametes();
            RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                    .get("/rest/phytopoviewservice/v1/view/101/object/" + objectid, restParametes);
            if (null != rsp && !rsp.getResponseContent().isEmpty())
            {
                TopoObject topoObject = JsonUtil.fromJson(rsp.getResponseContent(), TopoObject.class);
                if (null != topoObject)
                {
                    details.append(topoObject.getName()).append(',');
                }
            }
        }
        
        for (NetworkElement ne : view.getNetworkElements())
        {
            String objectid = ne.getId();
            RestfulParametes restParametes = new RestfulParametes();
            RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                    .get("/rest/phytopoviewservice/v1/view/101/object/" + objectid, restParametes);
            if (null != rsp && !rsp.getResponseContent().isEmpty())
            {
                TopoObject topoObject = JsonUtil.fromJson(rsp.getResponseContent(), TopoObject.class);
                if (null != topoObject)
                {
                    details.append(topoObject.getName()).append(',');
                }
            }
        }
        
        for (Connection con : view.getConnections())
        {
            String linkid = con.getId();
            RestfulParametes restParametes = new RestfulParametes();
            RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                    .get("/rest/phytopoviewservice/v1/view/101/link/" + linkid, restParametes);
            if (null != rsp && !rsp.getResponseContent().isEmpty())
            {
                TopoLink topoLink = JsonUtil.fromJson(rsp.getResponseContent(), TopoLink.class);
                if (null != topoLink)
                {
                    details.append(topoLink.getName()).append(',');
                }
            }
        }
        
        // Removes the trailing comma after the last name, if any name was added.
        if (StringUtils.endsWith(details, ","))
        {
            details.deleteCharAt(details.length() - 1);
        }
        // Unlike createView, the log fields here are resolved to localized text for the system
        // locale before being written.
        OperationLogUtils.writeLogString(request,
                LogLevel.MINOR,
                ResourceUtil.getMessage(RESKEY_PHYSICAL, loc),
                ResourceUtil.getMessage(RESKEY_TOPOMGR, loc),
                ResourceUtil.getMessage(RESKEY_MODIFYOBJECT, loc),
                details.toString(),
                result);
    }
    
    /**
     * 删除拓扑节点
     */
    @Override
    public void deleteViewNodes(String viewid, String srvConditionId, final HttpServletRequest request)
            throws ServiceException, IllegalAccessException
    {
        // Deletes the objects matched by a condition id in the path, then logs with the same
        // failure rules as updateNodesByView. The log detail is fetched by condition id in
        // writeDeleteLog, after the delete request has been sent.
        LOGGER.debug("enter deleteViewNodes method，srvConditionId is {}", srvConditionId);
        LogResult result = LogResult.SUCCESSFUL;
        RestfulResponse rsp = null;
        try
        {
            RestfulParametes param = new RestfulParametes();
            param.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
            rsp = new RestAdapter(RestfulBackendProxy.getRestful()).delete(
                "/rest/phytopoviewservice/v1/view/" + viewid + "/objects/condition/" + srvConditionId, param);
            LOGGER.info("[INFO] deleteViewNodes result is {}", rsp.getStatus());
        }
        catch (ServiceException e)
        {
            result = LogResult.FAILURE;
            throw e;
        }
        finally
        {
            if (rsp == null || rsp.getStatus() != SUCCESSFUL_CODE)
            {
                result = LogResult.FAILURE;
            }
            writeDeleteLog(request, result, srvConditionId, viewid);
        }
        LOGGER.debug("exit deleteViewNodes method");
    }
    /**
     * Logs with RESKEY_DEL. The detail text comes from createDeleteDetails, which catches its own
     * ServiceException, so building it does not abort the log.
     */
    private void writeDeleteLog(HttpServletRequest request, LogResult result, String conditionId, 
            String viewid)
    {
        String details = createDeleteDetails(viewid, conditionId);
        OperationLogUtils.writeLogString(request,
            LogLevel.MINOR,
            ResourceUtil.getMessage(RESKEY_PHYSICAL, SysEnvironment.getLocale()),
            ResourceUtil.getMessage(RESKEY_TOPOMGR, SysEnvironment.getLocale()),
            ResourceUtil.getMessage(RESKEY_DEL, SysEnvironment.getLocale()),
            details,
            result);
    }

    /**
     * 创建appview
     */
    @Override
    public AppView createNodesByView(String viewid, AppView view, final HttpServletRequest request)
            throws ServiceException, IllegalAccessException
    {
        // Order matters here: checkNodeName compares the client's ids with the current view, and
        // only after that does checkAppViewNameAndType replace those ids with the new ones that
        // get posted. The city memo is added after conversion, so every posted node carries it.
        LOGGER.debug("enter createNodesByView method");
        LogResult result = LogResult.SUCCESSFUL;
        try
        {
            // A network element whose id and name both equal those of one already in the view is
            // rejected with code 400. The view is read through getNodesByView, so the comparison
            // happens after the city filter.
            if (checkNodeName(viewid, view, request))
            {
                result = LogResult.FAILURE;
                throw new ServiceException("error node name", ERROR_CODE);
            }
            else
            {
                checkAppViewNameAndType(view);

                ViewWithNodes srvNodes = convertViewWithNodes(viewid, view);
                String cityName = regionService.getUserCityName(request);
                addRegionInfoForViewWithNodes(srvNodes, cityName);
                RESTResponse<ViewWithNodes> rsp = RESTClientKit.postTo(
                    "/rest/phytopoviewservice/v1/view/" + viewid + "/objects",
                    srvNodes,
                    null,
                    ViewWithNodes.class,
                    true);
                LOGGER.info("[INFO] createNodesByView result is {}", rsp.getHttpCode());
                // The backend's reply is converted and returned, not the submitted view, so
                // callers see the ids and the aggregated-link order that the read path produces.
                return convertAppview(rsp.getRspObject());
            }
        }
        catch (ServiceException e)
        {
            result = LogResult.FAILURE;
            throw e;
        }
        finally
        {
            // Runs on every exit, including the name-check rejection, because that exception also
            // passes through the catch and this block.
            writeCreateLog(request, view, result);
            LOGGER.debug("exit createNodesByView method");
        }
    }
    
    /**
     * Unlike writeUpdateLog, takes names straight from the submitted view without any backend
     * request. A null name appends the text "null".
     */
    private void writeCreateLog(final HttpServletRequest request, final AppView view, LogResult result)
    {
        Locale loc = SysEnvironment.getLocale();
        StringBuilder details = new StringBuilder();
        details.append(ResourceUtil.getMessage("com.puer.app.topo.view.object.include", loc));
        
        for (SubNetwork subnet : view.getSubNetworks())
        {
            details.append(subnet.getName()).append(',');
        }
        
        for (NetworkElement ne : view.getNetworkElements())
        {
            details.append(ne.getName()).append(',');
        }
        
        for (Connection con : view.getConnections())
        {
            details.append(con.getName()).append(',');
        }
        
        if (StringUtils.endsWith(details, ","))
        {
            details.deleteCharAt(details.length() - 1);
        }
        
        OperationLogUtils.writeLogString(request,
                LogLevel.MINOR,
                ResourceUtil.getMessage(RESKEY_PHYSICAL, loc),
                ResourceUtil.getMessage(RESKEY_TOPOMGR, loc),
                ResourceUtil.getMessage(RESKEY_ADDOBJECT, loc),
                details.toString(),
                result);
    }

    /**
     * Posts the converted view to the condition endpoint and returns the raw response body,
     * unparsed, as the condition id. Any ServiceException is replaced by one with code "1000006",
     * message "incorrect param" and HTTP 400, without the original as its cause. No operation log
     * is written.
     */
    @Override
    public String createAppViewCondition(String viewId, AppView view, final HttpServletRequest request)
            throws ServiceException
    {
        synchronized (lock)
        {
            try
            {
                LOGGER.debug("enter createAppViewCondition method");
                ViewWithNodes srvNodes = convertViewWithNodes(viewId, view);
                RestfulParametes restParam = new RestfulParametes();
                restParam.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
                restParam.setRawData(JsonUtil.toJson(srvNodes));
                RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful())
                        .post("/rest/phytopoviewservice/v1/view/" + viewId + "/objects/condition", restParam);
                LOGGER.info("[INFO] createDelAppViewCondition result is {}", rsp.getStatus());
                String conditionId = rsp.getResponseContent();
                LOGGER.debug("exit createAppViewCondition method, conditionId is {}", conditionId);
                return conditionId;
            }
            catch (ServiceException e)
            {
                LOGGER.error("createAppViewCondition error");
                ServiceException ex = new ServiceException("1000006", "incorrect param");
                ex.setHttpCode(ERROR_CODE);
                throw ex;
            }
        }
    }

    /**
     * Lists links before nodes, separated by commas, after the RESKEY_INCLUDE_OBJ prefix. On a
     * ServiceException the error is logged and the text built so far is returned, so the detail
     * may hold only the prefix.
     */
    private String createDeleteDetails(final String viewid, final String conditionid)
    {
        Locale loc = SysEnvironment.getLocale();
        StringBuilder details = new StringBuilder();
        details.append(ResourceUtil.getMessage(RESKEY_INCLUDE_OBJ, loc));
        try
        {
            RESTResponse<ViewWithNodes> rsp = RESTClientKit.getFrom(
                "/rest/phytopoviewservice/v1/view/" + viewid + "/objects?conditionid=" + conditionid,
                null,
                ViewWithNodes.class);
            ViewWithNodes viewNodes = rsp.getRspObject();
            for (Link link : viewNodes.getLinkList())
            {
                details.append(link.getName()).append(',');
            }
            for (Node node : viewNodes.getNodeList())
            {
                details.append(node.getName()).append(',');
            }
            if (StringUtils.endsWith(details, ","))
            {
                details.deleteCharAt(details.length() - 1);
            }
        }
        catch (ServiceException e)
        {
            LOGGER.error("get the delete details failed.");
        }
        return details.toString();
    }

    /**
     * Returns true, meaning reject, at the first network element whose id and name both equal
     * those of an element in the current view. Subnets and connections are not compared, and the
     * same id with a new name passes. Each call costs one full view read.
     */
    private Boolean checkNodeName(String viewId, AppView view, final HttpServletRequest request) throws ServiceException
    {
        AppView curView = getNodesByView(viewId, request);
        for (NetworkElement curne : curView.getNetworkElements())
        {
            for (NetworkElement ne : view.getNetworkElements())
            {
                if (curne.getId().equals(ne.getId()) && curne.getName().equals(ne.getName()))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Validates elements and gives them new ids in one pass. Subnets need only a valid name,
     * network elements also need product type VirtualNE or VirtualMME, and connections need link
     * type VirtualLink. The first failure throws ServiceException with code 400. A null view or
     * null list is skipped.
     */
    private void checkAppViewNameAndType(AppView view) throws ServiceException
    {
        String subNetworkName;
        // 检查appview传上来的节点名称和类型
        if (null != view)
        {
            List<SubNetwork> subNetworks = view.getSubNetworks();
            if (null != subNetworks)
            {
                for (SubNetwork subNetwork : subNetworks)
                {
                    subNetworkName = subNetwork.getName();
                    if (!checkElementValid(subNetworkName))
                    {
                        throw new ServiceException("Invalid SubNetwork Name", ERROR_CODE);
                    }
                    else
                    {
                        // The client id is replaced with the current time in milliseconds,
                        // unique in this process. Validation stops at the first invalid element,
                        // so elements checked before it keep their new ids when the exception is
                        // thrown.
                        subNetwork.setId(Utils.getTimeID());
                    }
                }
            }
            List<NetworkElement> networkElements = view.getNetworkElements();
            if (null != networkElements)
            {
                for (NetworkElement networkElement : networkElements)
                {
                    String neName = networkElement.getName();
                    String neType = networkElement.getProductType();
                    // Reads as: invalid name, or a type that is neither of the two. A null type
                    // fails, since equals is called on the literals.
                    if (!checkElementValid(neName) || !"VirtualNE".equals(neType) && !"VirtualMME".equals(neType))
                    {
                        throw new ServiceException("Invalid NetworkElement Name or Type", ERROR_CODE);
                    }
                    else
                    {
                        networkElement.setId(Utils.getTimeID());
                    }
                }
            }
            List<Connection> connections = view.getConnections();
            if (null != connections)
            {
                for (Connection connection : connections)
                {
                    String connectionName = connection.getName();
                    String linkType = connection.getLinkType();
                    if (!checkElementValid(connectionName) || !"VirtualLink".equals(linkType))
                    {
                        throw new ServiceException("Invalid Connection Name or Type", ERROR_CODE);
                    }
                    else
                    {
                        connection.setId(Utils.getTimeID());
                    }
                }
            }
        }
    }

    /**
     * Rejects null, empty and whitespace-only names, and any name that contains a forbidden
     * character after NFKC normalization. Normalizing first folds compatibility forms, so a
     * full-width question mark becomes "?" and is rejected. Text with leading or trailing spaces
     * is accepted as is.
     */
    private boolean checkElementValid(String elementName)
    {
        if (null == elementName || elementName.trim().isEmpty())
        {
            return false;
        }
        else
        {
            // names must not contain \ / : ? " < >
            String regex = "[\\\\/:?\"<>]";
            Pattern pattern = Pattern.compile(regex);

            Matcher matcher = pattern.matcher(Normalizer.normalize(elementName, Normalizer.Form.NFKC));
            if (matcher.find())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }

    /**
     * Overwrites the memo of every node (links are untouched) with the marker that
     * getCityNameFromMemo reads back: city "Oslo" gives "$CITY_NAME=Oslo$". With no city, nodes
     * are posted unchanged, and reads by users with a city then drop them unless their name is
     * whitelisted.
     */
    private void addRegionInfoForViewWithNodes(ViewWithNodes view, String cityName) {
        if (StringUtils.isEmpty(cityName)) {
            return;
        }
        List<Node> nodeList = view.getNodeList();
        if (nodeList != null) {
            String cityNameContent = "$CITY_NAME=cityName$";
            for (Node node : nodeList) {
                // Only the word cityName in the template is replaced, so every node gets the same
                // text.
                String cityInfo = cityNameContent.replace("cityName", cityName);
                node.setMemo(cityInfo);
            }
        }
    }
}
