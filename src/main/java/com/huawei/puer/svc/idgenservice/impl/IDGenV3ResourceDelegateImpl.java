/*
 * Serves the version 3 id calls on top of IdService. JSON bodies are read with IdService.read,
 * comma-separated query values with split, and every answer is written with JsonUtil. Lookups
 * answer {uuid or longid: exid} or {exid: {uuid, longid}} and leave unknown ids out. The create
 * calls go through getOrCreate, so ids already stored keep their values.
 */
package com.huawei.puer.svc.idgenservice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.idgenservice.dao.IdEntity;
import com.huawei.puer.svc.idgenservice.delegate.IDGenV3ResourceDelegate;
import com.misara.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Version 3 of the ID generator: external ids with their uuids and long ids.
 */
@Component
public class IDGenV3ResourceDelegateImpl implements IDGenV3ResourceDelegate
{
    @Autowired
    private IdService idService;

    /**
     * 根据uuid和longid查询外部ID, body {"uuids": [...], "longids": [...]}
     */
    @Override
    public String getExids(HttpContext httpContext, String inputMap) throws ServiceException
    {
        IdLists lists = IdService.read(inputMap, IdLists.class);
        // A long id that is not a number makes exidsOf answer 400. Numbers are trimmed and
        // re-keyed, so asking for " 007" yields the key "7".
        return JsonUtil.toJson(idService.exidsOf(lists.uuids, lists.longids));
    }

    /**
     * 为外部ID生成longid, 已有的保持不变, body {"exids": [...]}, answers {exid: longid}
     */
    @Override
    public String createLongids(HttpContext httpContext, String inputMap) throws ServiceException
    {
        IdLists lists = IdService.read(inputMap, IdLists.class);
        Map<String, Long> longids = new LinkedHashMap<>();
        idService.getOrCreate(lists.exids).forEach((exid, entity) -> longids.put(exid, entity.getLongid()));
        return JsonUtil.toJson(longids);
    }

    /**
     * 查询外部ID的uuid和longid, exids 以逗号分隔
     */
    @Override
    public String getIDMap(HttpContext httpContext, String exids) throws ServiceException
    {
        // For "a, b,,c" the lookup gets [a, b, c], and the answer keeps the order of that list.
        return JsonUtil.toJson(IdService.toIdMap(idService.byExid(split(exids))));
    }

    /**
     * 查询外部ID的uuid和longid
     */
    @Override
    public String getIDMapByExids(HttpContext httpContext, List<String> exidList) throws ServiceException
    {
        return JsonUtil.toJson(IdService.toIdMap(idService.byExid(exidList)));
    }

    /**
     * 根据uuid或longid查询外部ID, 均以逗号分隔, 可为空
     */
    @Override
    public String getExID(HttpContext httpContext, String uuids, String longids) throws ServiceException
    {
        return JsonUtil.toJson(idService.exidsOf(split(uuids), split(longids)));
    }

    /**
     * 保存外部ID的uuid和longid, body [{"exid", "uuid", "longid"}]
     */
    @Override
    public void updateIDs(HttpContext httpContext, String idV3s) throws ServiceException
    {
        // Each entity is checked just before its own save, so entities earlier in the array stay
        // stored when a later one answers 400.
        for (IdEntity entity : IdService.read(idV3s, IdEntity[].class))
        {
            if (entity.getExid() == null || entity.getUuid() == null)
            {
                throw new ServiceException("an id needs its exid and uuid", 400);
            }
            idService.save(entity);
        }
    }

    /**
     * 为外部ID生成uuid和longid, 已有的保持不变; the keys of the body map are the external ids
     */
    @Override
    public String createIDs(HttpContext httpContext, String exidmap) throws ServiceException
    {
        Map<?, ?> exids = IdService.read(exidmap, Map.class);
        List<String> keys = new ArrayList<>();
        // Only the body's keys are used. Its values are ignored, and each key is turned to text
        // with String.valueOf.
        exids.keySet().forEach(exid -> keys.add(String.valueOf(exid)));
        return JsonUtil.toJson(IdService.toIdMap(idService.getOrCreate(keys)));
    }

    /**
     * A null input gives an empty list. Parts are trimmed and blank ones dropped, so " a, ,b "
     * gives [a, b], while duplicates are kept.
     */
    private static List<String> split(String ids)
    {
        List<String> list = new ArrayList<>();
        if (ids != null)
        {
            Arrays.stream(ids.split(",")).map(String::trim).filter(id -> !id.isEmpty()).forEach(list::add);
        }
        return list;
    }

    /**
     * The id lists of a v3 data body.
     */
    private static final class IdLists
    {
        /**
         * The empty defaults keep each list non-null when the body does not set that field.
         */
        public List<String> uuids = new ArrayList<>();

        public List<String> longids = new ArrayList<>();

        public List<String> exids = new ArrayList<>();
    }
}
