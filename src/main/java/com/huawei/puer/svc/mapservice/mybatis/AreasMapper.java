/*
 * Persistence operations on area entities: list all areas or those for an id, insert, update,
 * remove by id, and count by id or overall.
 */
package com.huawei.puer.svc.mapservice.mybatis;

import com.huawei.puer.svc.mapservice.dao.entity.AreasEntity;

import java.util.List;

public interface AreasMapper {
    List<AreasEntity> getAllAreas();
    List<AreasEntity> getAreasById(String id);
    int insertAreas(AreasEntity areasEntity);
    int updateAreas(AreasEntity areasEntity);
    int removeAreasById(String id);
    int countById(String id);
    int countAll();
}
