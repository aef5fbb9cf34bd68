/*
 * Holds one map region read from a config file: its id, name, title position, fill color,
 * title-visibility flag and the polygons that outline it. Every getter reads through getThis(),
 * which returns this same instance.
 */
package com.huawei.puer.svc.mapservice.bean;

import java.util.List;

public class Area
{
    /**
     * Stays false when the source omits hideTitle, so the title is shown.
     */
    private boolean hideTitle;
    
    private String idStr;
    
    private String name;
    
    private String titleLocation;
    
    private String color;
    
    /**
     * Null until set; the XML parser in MapService sets an empty list before polygons are
     * appended.
     */
    private List<Polygon> polygonList;
    
    public String getName()
    {
        return getThis().name;
    }
    
    public String getTitleLocation()
    {
        return getThis().titleLocation;
    }
    
    public List<Polygon> getPolygonList()
    {
        return getThis().polygonList;
    }
    
    public String getIdStr()
    {
        return getThis().idStr;
    }
    
    public String getColor()
    {
        return getThis().color;
    }
    
    private Area getThis()
    {
        return Area.this;
    }
    
    public void setIdStr(String idStr)
    {
        this.idStr = idStr;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setTitleLocation(String titleLocation)
    {
        this.titleLocation = titleLocation;
    }
    
    public void setPolygonList(List<Polygon> polygonList)
    {
        this.polygonList = polygonList;
    }
    
    public void setColor(String color)
    {
        this.color = color;
    }
    
    public void setHideTitle(boolean hideTitle)
    {
        this.hideTitle = hideTitle;
    }

    public boolean isHideTitle()
    {
        return hideTitle;
    }
    
}
