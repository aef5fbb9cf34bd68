package com.huawei.puer.svc.idgenservice.dao;

/**
 * One generated id: the external id, its uuid and its numeric long id.
 */
public class IdEntity
{
    private String exid;

    private String uuid;

    private Long longid;

    public String getExid()
    {
        return exid;
    }

    public void setExid(String exid)
    {
        this.exid = exid;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public Long getLongid()
    {
        return longid;
    }

    public void setLongid(Long longid)
    {
        this.longid = longid;
    }
}
