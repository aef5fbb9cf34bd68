/*
 * Row shape for a stored area set: id, name, background image, parent id, and the regions
 * serialized as one string.
 */
package com.huawei.puer.svc.mapservice.dao.entity;

public class AreasEntity
{
    /**
     * Carries the same value as Areas.idStr; lookups and existence checks use it as the key.
     */
    private String id;
    
    private String name;
    
    private String backgroundImg;
    
    private String parentAreaId;
    
    /**
     * Holds the region list as JSON text; MapHandler writes it with JsonUtil.toJson and reads it
     * back as List<Area>.
     */
    private String areas;

    public String getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getBackgroundImg()
    {
        return backgroundImg;
    }

    public String getParentAreaId()
    {
        return parentAreaId;
    }

    public String getAreas()
    {
        return areas;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setBackgroundImg(String backgroundImg)
    {
        this.backgroundImg = backgroundImg;
    }

    public void setParentAreaId(String parentAreaId)
    {
        this.parentAreaId = parentAreaId;
    }

    public void setAreas(String areas)
    {
        this.areas = areas;
    }
    
}
