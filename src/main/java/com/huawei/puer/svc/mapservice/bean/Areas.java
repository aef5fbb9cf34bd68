/*
 * Holds a set of map regions that share one background image, together with the set's id, name and
 * optional parent set id. parseAreas fills it from the root element of a config file and leaves an
 * empty area list for the caller to append Area objects to. Entities from the database fill it
 * through the setters instead.
 */
package com.huawei.puer.svc.mapservice.bean;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class Areas 
{
    private String idStr;
    
    private String name;
    
    private String backgroundImg;
    
    private String parentAreaId;
    
    /**
     * Stays null when the object is built through the setters alone, as in MapHandler's summary
     * listing.
     */
    private List<Area> areaList;

    public String getIdStr()
    {
        return getThis().idStr;
    }
    
    public String getName()
    {
        return getThis().name;
    }
    
    public List<Area> getAreaList()
    {
        return getThis().areaList;
    }
    
    public String getBackgroundImg()
    {
        return getThis().backgroundImg;
    }
    
    public String getParentAreaId()
    {
        return getThis().parentAreaId;
    }

    public void parseAreas(Node node)
    {
        // The node must carry idStr and name attributes: getNamedItem returns null for a missing
        // attribute, and calling getNodeValue on that null throws NullPointerException.
        setIdStr(node.getAttributes().getNamedItem("idStr").getNodeValue());
        setName(node.getAttributes().getNamedItem("name").getNodeValue());
        // The optional attributes are checked first, so an absent one leaves its field null.
        if (node.getAttributes().getNamedItem("backgroundImg") != null)
        {
            setBackgroundImg(node.getAttributes().getNamedItem("backgroundImg").getNodeValue());
        }
        if (node.getAttributes().getNamedItem("parentAreaId") != null)
        {
            setParentAreaId(node.getAttributes().getNamedItem("parentAreaId").getNodeValue());
        }
        // Replaces any earlier list with an empty one, so parsing the same object again does not
        // merge regions.
        setAreaList(new ArrayList<>());
    }

    private Areas getThis()
    {
        return Areas.this;
    }

    public void setIdStr(String idStr)
    {
        this.idStr = idStr;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setAreaList(List<Area> areaList)
    {
        this.areaList = areaList;
    }

    public void setBackgroundImg(String backgroundImg)
    {
        this.backgroundImg = backgroundImg;
    }

    public void setParentAreaId(String parentAreaId)
    {
        this.parentAreaId = parentAreaId;
    }
}
