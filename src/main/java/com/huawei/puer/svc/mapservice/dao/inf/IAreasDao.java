/*
 * Declares storage operations for area-set rows: lookup by id, list all, count, existence check,
 * insert, update and delete.
 */
package com.huawei.puer.svc.mapservice.dao.inf;

import com.huawei.puer.svc.mapservice.dao.entity.AreasEntity;

import java.util.List;

public interface IAreasDao 
{

    List<AreasEntity> getAreasById(String id);

    int removeAreasById(String id);

    int insertAreas(AreasEntity areas);

    int updateAreas(AreasEntity areas);

    List<AreasEntity> getAllAreas();

    boolean checkExist(String id);

    int countAll();

}
