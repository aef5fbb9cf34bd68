/*
 * Converts between persistence records (TopoObject, TopoLink, TopoView) and service entities
 * (Node, Link, SrvView), and generates ids. Each public list or map builder loops over its input
 * and calls one private generate or transfer method per element, so the field mapping for each
 * type lives in one place. A null input list gives an empty list, or leaves the target map as it
 * was. Random ids come from one shared, lazily created SecureRandom, and time ids come from an
 * AtomicLong holding the last id given out.
 */
package com.huawei.puer.svc.phytopoviewservice.topo.util;

import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoLink;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoObject;
import com.huawei.puer.svc.phytopoviewservice.topo.domain.TopoView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Link;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.Node;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;

/**
 * General Utils.
 */
public final class Utils {

    /**
     * Utils.
     */
    private Utils() {
    }

    /**
     * Lazy
     * SecureRandom.
     */
    private static class Holder {
        /**
         * The nested holder is initialized on first use, so the SecureRandom is created lazily and
         * exactly once, with the JVM's class initialization making this thread-safe.
         */
        static final SecureRandom NUMBER_GENERATOR = new SecureRandom();
    }

    /**
     * getRandomID.
     */
    public static String getRandomID() {
        SecureRandom ng = Holder.NUMBER_GENERATOR;
        // Gives the hex form of a random int, 1 to 8 characters with no leading zeros; negative
        // values appear in two's complement, so -1 becomes "ffffffff". Uniqueness is not checked.
        return Integer.toHexString(ng.nextInt());
    }

    /**
     * The last id given out by getTimeID.
     */
    private static final AtomicLong LAST_TIME_ID = new AtomicLong();

    /**
     * getTimeID.
     */
    public static String getTimeID() {
        // The current time in milliseconds, moved past the last id given out, so ids made in the
        // same millisecond still differ.
        return Long.toString(LAST_TIME_ID.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
    }

    /**
     * @param objects .
     * @return List<Node>
     */
    public static List<Node> generateNodes(final List<TopoObject> objects) {
        // A null input gives a new empty list, not null, so callers can iterate the result
        // directly.
        if (objects == null) {
            return new ArrayList<Node>();
        }
        // Sized to the input up front; the output keeps the input's order.
        List<Node> nodes = new ArrayList<Node>(objects.size());
        for (TopoObject obj : objects) {
            nodes.add(generateNode(obj));
        }
        return nodes;
    }

    /**
     * @param objects
     * @param data
     */
    public static void populateNodeMap(final List<TopoObject> objects,
                                       final Map<String, Node> data) {
        // A null list or a null map leaves everything unchanged; existing entries stay, and a
        // later record with the same node id replaces the earlier one.
        if (objects == null || data == null) {
            return;
        }
        for (TopoObject obj : objects) {
            Node node = generateNode(obj);
            data.put(node.getId(), node);
        }
    }

    /**
     * @param vlist .
     * @return List<SrvView>
     */
    public static List<SrvView> generateViews(final List<TopoView> vlist) {
        // A null input gives an empty list; views are converted one by one in input order.
        if (vlist == null) {
            return new ArrayList<SrvView>();
        }
        List<SrvView> viewList = new ArrayList<SrvView>(vlist.size());
        for (TopoView v : vlist) {
            viewList.add(generateView(v));
        }
        return viewList;
    }

    /**
     * @param dlinks
     * @return List<Link>
     */
    public static List<Link> generateLinks(final List<TopoLink> dlinks) {
        // A null input gives an empty list; links keep the input's order.
        if (dlinks == null) {
            return new ArrayList<Link>();
        }
        List<Link> llist = new ArrayList<Link>(dlinks.size());
        for (TopoLink dlink : dlinks) {
            llist.add(generateLink(dlink));
        }
        return llist;
    }

    /**
     * @param dlinks
     * @param data
     */
    public static void populateLinkMap(final List<TopoLink> dlinks,
                                       final Map<String, Link> data) {
        // Keyed by link id; a later duplicate id overwrites the earlier entry.
        if (dlinks == null || data == null) {
            return;
        }
        Link link;
        for (TopoLink dlink : dlinks) {
            link = generateLink(dlink);
            data.put(link.getId(), link);
        }
    }

    /**
     * @param dlinks
     * @param data
     */
    public static void populateLinkidMap(final List<TopoLink> dlinks,
                                         final Map<String, String> data) {
        // Builds a map from each link's invid to its id; links with a null or empty invid are left
        // out, and a repeated invid keeps the last link id.
        if (dlinks == null || data == null) {
            return;
        }
        Link link;
        for (TopoLink dlink : dlinks) {
            link = generateLink(dlink);
            if (StringUtils.isNotEmpty(link.getInvid())) {
                data.put(link.getInvid(), link.getId());
            }
        }
    }

    /**
     * @param viewid
     * @param nodes
     * @return List<TopoObject>
     */
    public static List<TopoObject> transferToTopoObjects(final String viewid,
                                                         final List<Node> nodes) {
        // Every produced record carries the given view id; a null node list gives an empty list.
        if (nodes == null) {
            return new ArrayList<TopoObject>();
        }
        List<TopoObject> nlist = new ArrayList<TopoObject>(nodes.size());
        for (Node node : nodes) {
            nlist.add(transferToTopoObject(viewid, node));
        }
        return nlist;
    }

    /**
     * @param viewid
     * @param links
     * @return List<TopoLink>
     */
    public static List<TopoLink> transferToTopoLinks(final String viewid,
                                                     final List<Link> links) {
        // Every produced record carries the given view id; a null link list gives an empty list.
        if (links == null) {
            return new ArrayList<TopoLink>();
        }
        List<TopoLink> llist = new ArrayList<TopoLink>(links.size());
        for (Link link : links) {
            llist.add(transferToTopoLink(viewid, link));
        }
        return llist;
    }

    /**
     * @param v
     * @return TopoView
     */
    public static TopoView transferToTopoView(final SrvView v) {
        // All field copying is done by TopoView.setData.
        TopoView tveiw = new TopoView();
        tveiw.setData(v);
        return tveiw;
    }

    /**
     * @param viewid
     * @param link
     * @return TopoLink
     */
    private static TopoLink transferToTopoLink(final String viewid,
                                               final Link link) {
        // The view id is passed along with the link so that the record is tied to its view.
        TopoLink tlink = new TopoLink();
        tlink.setData(viewid, link);
        return tlink;
    }

    /**
     * @param viewid
     * @param node
     * @return TopoObject
     */
    private static TopoObject transferToTopoObject(final String viewid,
                                                   final Node node) {
        // The view id is passed along with the node so that the record is tied to its view.
        TopoObject obj = new TopoObject();
        obj.setData(viewid, node);
        return obj;
    }

    /**
     * @param obj
     * @return Node
     */
    private static Node generateNode(final TopoObject obj) {
        // The arguments are positional, so their order must match Node's constructor; swapping two
        // arguments of the same type still compiles and silently mixes up fields.
        return new Node(obj.getInvid(), obj.getObjectid(), obj.getName(), obj.getX(), obj.getY(),
            obj.getZ(), obj.getType(), obj.getParent(), obj.getClassid(), obj.getDescription(),
            obj.getBgground(), obj.getModn(), obj.getPriority(), obj.getDomainType());
    }

    /**
     * @param v
     * @return SrvView
     */
    private static SrvView generateView(final TopoView v) {

        // Positional mapping onto SrvView's constructor, so the argument order must match it.
        return new SrvView(v.getViewid(), v.getName(), v.getOwner(), v.getCreatetime(), v
            .getDescription(), v.getLocktype(), v.getLayouttype(), v.getVisibility());
    }

    /**
     * @param obj
     * @return Link
     */
    private static Link generateLink(final TopoLink obj) {
        // Positional mapping onto Link's constructor: the record's srcobj and desobj become the
        // link's source and destination.
        return new Link(obj.getLinkid(), obj.getSrcobj(),
            obj.getDesobj(), obj.getDescription(), obj.getType(),
            obj.getName(), obj.getInvid(), obj.getModn(), obj.getPriority(), obj
            .getParentLinkID(), obj.getDomainType());
    }

}
