/*
 * Handles view-node requests keyed by a view id. The view methods take raw parameters and the HTTP
 * context, parse JSON text into an AppView where needed, and pass it with the servlet request to
 * the inherited ITopoService. The two create methods also run Bean Validation with a group class,
 * while update only parses. Parse or validation failures are logged and rethrown as a
 * ServiceException with HTTP status 400.
 */
package com.huawei.puer.app.phytopoviewwebsite.resource;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.app.phytopoviewwebsite.entity.AppView;
import com.huawei.puer.app.phytopoviewwebsite.entity.NotUpdateRequire;
import com.huawei.puer.app.phytopoviewwebsite.entity.RequiredCheck;
import com.huawei.puer.app.phytopoviewwebsite.service.inf.ITopoService;
import com.puer.framework.base.service.IResource;
import com.misara.cbb.common.util.JsonUtil;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopoRes extends IResource<ITopoService> {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoRes.class);

    /**
     * HTTP status set on each parameter error thrown below; 400 is Bad Request.
     */
    private static final int ERROR_CODE = 400;
    private static final String EXCEPTION_CODE ="1000006";
    private final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();


    @Override
    public String getResUri() {
        return "";
    }

    /**
     * The viewid constraint declares that the id may not contain a backslash, slash, colon,
     * asterisk, question mark, angle bracket or pipe. An empty id also matches, since the
     * character class may repeat zero times.
     */
    public AppView getViewNodes(
            @NotNull @Pattern(regexp = "^[^\\\\/:*?<>|]*$") String viewid,
            HttpContext httpContext
    ) throws ServiceException, IllegalAccessException {
        return service.getNodesByView(viewid, httpContext.getHttpServletRequest());
    }

    /**
     * Here viewid is instead declared as 1 to 36 letters, digits, hyphens or underscores. The
     * parsed view reaches the service without any validation group, and operation is forwarded
     * unchanged.
     */
    public void updateViewNodes(
            @NotNull @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{1,36}") String viewid,
            String viewJson,
            String operation,
            HttpContext httpContext
    ) throws ServiceException, IllegalAccessException {
        AppView appView;
        try {
            appView = JsonUtil.fromJson(viewJson, AppView.class);
        } catch (Exception e) {
            // 接收json格式错误
            LOGGER.error("[ERROR] ", e);
            ServiceException ex = new ServiceException(EXCEPTION_CODE,"incorrect param");
            ex.setHttpCode(ERROR_CODE);
            throw ex;
        }
        service.updateNodesByView(viewid, appView, operation, httpContext.getHttpServletRequest());
    }

    public AppView createViewNodes(
            @NotNull @Pattern(regexp = "^[^\\\\/:*?<>|]*$") String viewid,
            String view,
            HttpContext httpContext
    ) throws ServiceException, IllegalAccessException {
        AppView file;
        try {
            // 添加时，对字段进行校验
            file = JsonUtil.fromJson(view, AppView.class);
            // Only constraints tagged with the NotUpdateRequire group are checked. A
            // ServiceException from validate lands in the catch below and is replaced by the 400
            // incorrect-param error.
            validate(file, NotUpdateRequire.class);
        } catch (Exception e) {
            // 接收json格式错误或者字段不符合规则，返回错误码
            LOGGER.error("[ERROR] ", e);
            ServiceException ex = new ServiceException(EXCEPTION_CODE,"incorrect param");
            ex.setHttpCode(ERROR_CODE);
            throw ex;
        }

        return service.createNodesByView(viewid, file, httpContext.getHttpServletRequest());
    }

    public String createAppViewCondition(
            @NotNull @Pattern(regexp = "^[^\\\\/:*?<>|]*$") String viewid,
            String view,
            HttpContext httpContext) throws ServiceException {
        String conditionId;
        try {
            AppView file = JsonUtil.fromJson(view, AppView.class);
            // 对字段进行校验
            validate(file, RequiredCheck.class);
            // The service call sits inside the try, so any exception it throws, not only bad JSON
            // or a RequiredCheck violation, reaches the client as the same 400 incorrect-param
            // error.
            conditionId = service.createAppViewCondition(viewid, file, httpContext.getHttpServletRequest());
        } catch (Exception e) {
            // 接收json格式错误或者字段不符合规则，返回错误码
            LOGGER.error("[ERROR] ", e);
            ServiceException ex = new ServiceException(EXCEPTION_CODE,"incorrect param");
            ex.setHttpCode(ERROR_CODE);
            throw ex;
        }
        // The id goes through JsonUtil.toJson before returning, so the client gets its JSON form
        // rather than the bare string.
        return JsonUtil.toJson(conditionId);
    }

    public void deleteViewNodes(
            @NotNull @Pattern(regexp = "^[^\\\\/:*?<>|]*$") String viewid,
            @NotNull @Pattern(regexp = "^[^\\\\/:*?<>|]*$") String conditionId,
            HttpContext httpContext) throws ServiceException, IllegalAccessException {
        service.deleteViewNodes(viewid, conditionId, httpContext.getHttpServletRequest());
    }

    /**
     * Checks view against the single group checkClass. Only the first violation the set's iterator
     * yields is logged, and the set guarantees no order, so which message appears may vary.
     */
    private void validate(AppView view, Class<?> checkClass) throws ServiceException {
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<AppView>> violations = validator.validate(view, checkClass);
        if (!violations.isEmpty()) {
            LOGGER.error(violations.iterator().next().getMessage());
            throw new ServiceException(EXCEPTION_CODE, ERROR_CODE);
        }
    }
}
