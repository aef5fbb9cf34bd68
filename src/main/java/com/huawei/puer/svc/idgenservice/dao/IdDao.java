package com.huawei.puer.svc.idgenservice.dao;

import com.puer.framework.base.persistence.IBaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the id table. An empty list of keys finds nothing without a query.
 */
public class IdDao extends IBaseDao<IdMapper>
{
    public List<IdEntity> getByExids(List<String> exids)
    {
        return exids.isEmpty() ? new ArrayList<>() : getMapper(IdMapper.class).selectByExids(exids);
    }

    public List<IdEntity> getByUuids(List<String> uuids)
    {
        return uuids.isEmpty() ? new ArrayList<>() : getMapper(IdMapper.class).selectByUuids(uuids);
    }

    public List<IdEntity> getByLongids(List<Long> longids)
    {
        return longids.isEmpty() ? new ArrayList<>() : getMapper(IdMapper.class).selectByLongids(longids);
    }

    /**
     * Inserts a new id, with the given long id or, when it has none, one from the sequence.
     */
    public void insert(IdEntity entity)
    {
        IdMapper mapper = getMapper(IdMapper.class);
        if (entity.getLongid() == null)
        {
            mapper.insert(entity);
        }
        else
        {
            mapper.insertWithLongid(entity);
        }
    }

    /**
     * Stores the uuid of an existing external id, and its long id when one is given.
     */
    public void update(IdEntity entity)
    {
        IdMapper mapper = getMapper(IdMapper.class);
        if (entity.getLongid() == null)
        {
            mapper.updateUuid(entity);
        }
        else
        {
            mapper.updateUuidAndLongid(entity);
        }
    }
}
