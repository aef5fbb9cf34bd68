package com.huawei.puer.svc.mapservice.bean;

/**
 * One outline of an Area: its points as the text of the XML points attribute, e.g. "10,20 30,40".
 */
public class Polygon
{
    private String points;

    public String getPoints()
    {
        return points;
    }

    public void setPoints(String points)
    {
        this.points = points;
    }
}
