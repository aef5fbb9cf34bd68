package com.huawei.puer.svc.idgenservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.idgenservice.dao.IdDao;
import com.huawei.puer.svc.idgenservice.dao.IdEntity;
import com.misara.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The ids shared by every version of the ID generator: lookups, creation of what is missing and
 * storage of given ids. Writes are serialized so that one external id gets one uuid.
 */
@Component
public class IdService
{
    private static final int BAD_REQUEST = 400;

    @Autowired
    private IdDao idDao;

    /**
     * The ids of these external ids, keyed by external id in the order given; the missing ones are
     * created with a new uuid and long id.
     */
    public synchronized Map<String, IdEntity> getOrCreate(List<String> exids)
    {
        Map<String, IdEntity> ids = byExid(exids);
        for (String exid : new LinkedHashSet<>(exids))
        {
            if (!ids.containsKey(exid))
            {
                IdEntity entity = new IdEntity();
                entity.setExid(exid);
                entity.setUuid(UUID.randomUUID().toString());
                idDao.insert(entity);
            }
        }
        return byExid(exids);
    }

    /**
     * The stored ids of these external ids, keyed by external id; unknown ones are left out.
     */
    public Map<String, IdEntity> byExid(List<String> exids)
    {
        Map<String, IdEntity> ids = new LinkedHashMap<>();
        Map<String, IdEntity> stored = new LinkedHashMap<>();
        idDao.getByExids(exids).forEach(entity -> stored.put(entity.getExid(), entity));
        for (String exid : exids)
        {
            if (stored.containsKey(exid))
            {
                ids.put(exid, stored.get(exid));
            }
        }
        return ids;
    }

    /**
     * The external ids of these uuids and long ids, keyed by the uuid or long id asked for.
     */
    public Map<String, String> exidsOf(List<String> uuids, List<String> longids) throws ServiceException
    {
        Map<String, String> exids = new LinkedHashMap<>();
        idDao.getByUuids(uuids).forEach(entity -> exids.put(entity.getUuid(), entity.getExid()));
        List<Long> numbers = new ArrayList<>();
        try
        {
            longids.forEach(longid -> numbers.add(Long.valueOf(longid.trim())));
        }
        catch (NumberFormatException e)
        {
            throw new ServiceException("a longid is not a number", BAD_REQUEST);
        }
        idDao.getByLongids(numbers).forEach(entity -> exids.put(String.valueOf(entity.getLongid()), entity.getExid()));
        return exids;
    }

    /**
     * Stores an external id with its uuid, and its long id when one is given.
     */
    public synchronized void save(IdEntity entity)
    {
        if (byExid(List.of(entity.getExid())).isEmpty())
        {
            idDao.insert(entity);
        }
        else
        {
            idDao.update(entity);
        }
    }

    /**
     * The body read as JSON of the type; a body of another shape answers 400.
     */
    public static <T> T read(String body, Class<T> type) throws ServiceException
    {
        T value = JsonUtil.fromJson(body, type);
        if (value == null)
        {
            throw new ServiceException("the body is not the JSON this call takes", BAD_REQUEST);
        }
        return value;
    }

    /**
     * A text body, given raw or as a JSON string; an empty one is refused.
     */
    public static String text(String body) throws ServiceException
    {
        String text = body.trim();
        if (text.isEmpty())
        {
            throw new ServiceException("the body is empty", BAD_REQUEST);
        }
        return text.startsWith("\"") ? read(text, String.class) : text;
    }

    /**
     * The uuid and long id of each external id, as {exid: {"uuid", "longid"}}.
     */
    public static Map<String, Map<String, Object>> toIdMap(Map<String, IdEntity> ids)
    {
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        ids.forEach((exid, entity) -> {
            Map<String, Object> id = new LinkedHashMap<>();
            id.put("uuid", entity.getUuid());
            id.put("longid", entity.getLongid());
            result.put(exid, id);
        });
        return result;
    }
}
