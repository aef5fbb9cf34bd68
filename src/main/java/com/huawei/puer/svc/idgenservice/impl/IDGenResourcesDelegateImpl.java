/*
 * Serves the version 2 id calls by handing each one to the shared IdService and writing the
 * answers as JSON. updateIDs stores each exid-uuid pair of a JSON object. createIDs returns a uuid
 * for each exid and creates only the missing ones. getExID turns one uuid back into its exid.
 */
package com.huawei.puer.svc.idgenservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.dao.IdEntity;
import com.huawei.puer.svc.idgenservice.delegate.IDGenResourcesDelegate;
import com.misara.cbb.common.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Version 2 of the ID generator: external ids and their uuids.
 */
@Component
public class IDGenResourcesDelegateImpl implements IDGenResourcesDelegate
{
    private static final int NOT_FOUND = 404;

    @Autowired
    private IdService idService;

    /**
     * 保存外部ID与uuid的对应关系, body {exid: uuid}
     */
    @Override
    public void updateIDs(HttpContext httpContext, String inputStream) throws ServiceException
    {
        // Keys and values may be any JSON type and are stored as text, so {"a": 5} saves the uuid
        // "5".
        Map<?, ?> pairs = IdService.read(inputStream, Map.class);
        for (Map.Entry<?, ?> pair : pairs.entrySet())
        {
            IdEntity entity = new IdEntity();
            entity.setExid(String.valueOf(pair.getKey()));
            entity.setUuid(String.valueOf(pair.getValue()));
            // Each pair is saved in its own call, so pairs saved before a failing one stay stored.
            idService.save(entity);
        }
    }

    /**
     * 为外部ID生成uuid, 已有的保持不变, answers {exid: uuid}
     */
    @Override
    public String createIDs(HttpContext httpContext, List<String> exids) throws ServiceException
    {
        Map<String, String> uuids = new LinkedHashMap<>();
        idService.getOrCreate(exids).forEach((exid, entity) -> uuids.put(exid, entity.getUuid()));
        return JsonUtil.toJson(uuids);
    }

    /**
     * 根据uuid查询外部ID
     */
    @Override
    public String getExID(HttpContext httpContext, String uuid) throws ServiceException
    {
        // Passing no long ids limits the lookup to this uuid. An unknown uuid leaves no key, so
        // get yields null.
        String exid = idService.exidsOf(List.of(uuid), List.of()).get(uuid);
        if (exid == null)
        {
            throw new ServiceException("no id " + uuid, NOT_FOUND);
        }
        return JsonUtil.toJson(exid);
    }
}
