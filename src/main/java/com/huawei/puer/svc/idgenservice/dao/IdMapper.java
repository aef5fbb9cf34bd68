package com.huawei.puer.svc.idgenservice.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of the id table. A new row takes its long id from the sequence, past every stored one.
 */
public interface IdMapper
{
    List<IdEntity> selectByExids(@Param("exids") List<String> exids);

    List<IdEntity> selectByUuids(@Param("uuids") List<String> uuids);

    List<IdEntity> selectByLongids(@Param("longids") List<Long> longids);

    int insert(IdEntity entity);

    int insertWithLongid(IdEntity entity);

    int updateUuid(IdEntity entity);

    int updateUuidAndLongid(IdEntity entity);
}
