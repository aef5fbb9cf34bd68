/*
 * Validates a history-data query before it is sent. The resource type, indicator ids and property
 * ids must be all-digit strings. Filter expressions must use alphanumeric names and operators from
 * the Operation enums. Data-filter expressions also need numeric values unless they express "is
 * null". checkHistoryReq runs these checks in order and stops at the first failure.
 */
package com.misara.srv.alarm.utils;

import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.cbb.common.util.JsonUtil;
import com.misara.cbb.dataquery.history.req.Condition;
import com.misara.cbb.dataquery.history.req.Expression;
import com.misara.cbb.dataquery.history.req.Filter;
import com.misara.cbb.dataquery.history.req.HistoryDQRequest;
import com.misara.srv.alarm.model.Operation;
import com.misara.srv.alarm.model.OperationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * SecurityCheck
 *
 */
public final class SecurityCheck {

    /**
     * Created at class load, so getInstance never returns null. The alias map is only filled in
     * the constructor.
     */
    private static SecurityCheck instance = new SecurityCheck();

    private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(SecurityCheck.class);

    /**
     * Holds extra operator spellings accepted for NumberOper beyond the enum symbols.
     */
    private final Map<String, OperationType> numberOperMap;

    /**
     * Private Constructor.
     */
    private SecurityCheck(){
        numberOperMap = new HashMap<String, OperationType>();
        // "=="也视为等于操作符
        numberOperMap.put("==", Operation.NumberOper.Equal);

    }

    /**
     * Get Filter Instance
     */
    public static SecurityCheck getInstance(){
        return instance;
    }

    /**
     * 进行合法性检查
     * @param req 历史数据查询请求
     * @return 合法返回true
     */
    public boolean checkHistoryReq(HistoryDQRequest req){
        // A null request passes validation.
        if (req != null){
            if (!isValiedByIndicators(req.getIndicators()))
                return false;
            if (!isValiedByType(req.getResSpecType()))
                return false;
            if (!isValiedByProperties(req.getInvProperties()))
                return false;
            return isValiedByFilter(req.getDqFilter());
        }else{
            return true;
        }
    }

    /**
     * A null indicator list is accepted. StringUtils.isNumeric is false for empty and null
     * strings, so an empty id fails.
     */
    private boolean isValiedByIndicators(List<String> indicators){
        if (indicators != null) {
            for (String indicatorId : indicators) {
                if (!StringUtils.isNumeric(indicatorId))
                    return false;
            }
        }
        return true;
    }

    private boolean isValiedByType(String type){
        // "12" passes, while "", null or "1a" fails.
        return StringUtils.isNumeric(type);
    }

    private boolean isValiedByProperties(List<String> properties){
        // Each property id must be all digits; an empty list passes.
        for (String propertyId : properties){
            if (!StringUtils.isNumeric(propertyId))
                return false;
        }
        return true;
    }


    private boolean isValiedByFilter(Filter fiter){
        if (fiter == null)
            return true;
        Condition dataCondition = fiter.getDataFilter();
        if (null != dataCondition) {
            List<Expression> expList = new ArrayList<Expression>();
            // Expressions are read only from an ArrayList; any other list type leaves expList
            // empty, so nothing in it is checked.
            if (dataCondition.getCondList() instanceof ArrayList<?>) {
                expList = dataCondition.getCondList();
            }
            LOGGER.warn("[Commoninfo]: dataCondition expList is {}", JsonUtil.toJson(expList));
            if (null != expList){
                for (Expression exp : expList){
                    if(!isNumAndString(exp.getName()))
                        return false;
                    // 非数值的值只允许 is null
                    if(!NumberUtils.isCreatable(exp.getValue())){
                        if(!("is".equals(exp.getOperator()) && "null".equals(exp.getValue()))){
                            return false;
                        }
                    }

                    // 非数值操作符只允许 is null
                    if(!isValiedByOperator(Operation.NumberOper.class, exp.getOperator().trim())){
                        if(!("is".equals(exp.getOperator()) && "null".equals(exp.getValue()))){
                            return false;
                        }
                    }
                }
            }
        }
        Condition invCondition = fiter.getInvFilter();
        if (null != invCondition) {
            List<Expression> expList = new ArrayList<Expression>();
            if (invCondition.getCondList() instanceof ArrayList<?>) {
                expList = invCondition.getCondList();
            }
            for (Expression exp : expList){
                // Expressions named res_ins_id, in any letter case, skip both the name and
                // operator checks.
                if (exp.getName().equalsIgnoreCase("res_ins_id")) {
                    continue;
                }

                if(!isNumAndString(exp.getName()))
                    return false;
                // Inventory values are not inspected here; only the operator must equal a
                // StringOper symbol such as "in" or "not like".
                if (!isValiedByOperator(Operation.StringOper.class,
                        exp.getOperator().trim())) {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isValiedByOperator(Class<?> enumClass, String oper){
        Object result = null;
        // The alias lookup applies only to NumberOper; for example, "==" maps to NumberOper.Equal.
        if ((enumClass == Operation.NumberOper.class) && (null != numberOperMap.get(oper.trim()))){
            result = numberOperMap.get(oper.trim());
        }
        if (null == result){
            // Util.getEnum compares against each constant's toString, which is the operator
            // symbol, so "=" matches but "Equal" does not.
            result = Util.getEnum(enumClass, oper.trim());
        }
        return null != result;
    }

    private boolean isNumAndString(String str){
        // The character class also contains "|", so a name like "a|b" passes, and "*" lets the
        // empty string match.
        return str.matches("[0-9|A-Za-z]*");
    }

}
