package com.huawei.puer.svc.phytopoviewservice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.puer.svc.phytopoviewservice.delegate.TopoWebResDelegate;
import com.huawei.puer.app.phytopoviewwebsite.entity.AppView;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Website counterpart of TopoViewRes under /phytopoviewwebsite/v1/topo/views. Path ids carry
 * format rules the service variant lacks, and bodies are AppView rather than ViewWithNodes.
 */
@Service
@Path("/phytopoviewwebsite/v1/topo/views")
@Target("TopoWebRes")
public class TopoWebRes {

  @Autowired
  private TopoWebResDelegate delegate;

  /**
   * query view nodes by view id
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @return views info
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/{viewid}/objects")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String getViewNodes(HttpContext context,
                                 @Size(max = 256, min = 0)
                                 @Pattern(regexp = "^[a-zA-Z0-9\\-\\_]{1,36}$")
                                 @NotNull @PathParam(value = "viewid") String viewid)
          throws ServiceException {
    // The pattern allows 1 to 36 letters, digits, '-' or '_', so it is the binding limit.
    // @Size(0..256) never rejects anything the pattern accepts, and an empty id fails despite min
    // = 0. A 36-character id in 8-4-4-4-12 hyphenated form passes; a 37th character fails it.
    return delegate.getViewNodes(context, viewid);
  }

  /**
   * update device nodes in view. to cut, modify or save
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param operation operation type
   * @param phytopoViewWithNodes views with nodes(device)
   * @throws ServiceException ROA basic exception
   */
  @PUT
  @Path("/{viewid}/objects")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public void updateViewNodes(HttpContext context,
                              @Size(max = 256, min = 0)
                              @Pattern(regexp = "^[a-zA-Z0-9\\-\\_]{1,36}$")
                              @NotNull @PathParam(value = "viewid") String viewid,
                              @Size(max = 256, min = 0)
                              @Pattern(regexp = "MODIFY|SAVE|CUT")
                              @NotNull @QueryParam(value = "operation") String operation,
                              @Valid @NotNull AppView phytopoViewWithNodes)
          throws ServiceException {
    // operation must equal MODIFY, SAVE or CUT exactly. The longest of these is 6 characters, so
    // the 256 size cap never applies.
    delegate.updateViewNodes(context, viewid, operation, phytopoViewWithNodes);
  }

  /**
   * create views nodes(device)
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param phytopoViewWithNodes views with nodes(device)
   * @return views with nodes(device) id
   * @throws ServiceException ROA basic exception
   */
  @POST
  @Path("/{viewid}/objects")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String createViewNodes(HttpContext context,
                                @Size(max = 256, min = 0)
                                @Pattern(regexp = "^[a-zA-Z0-9\\-\\_]{1,36}$")
                                @NotNull @PathParam(value = "viewid") String viewid,
                                @Valid @NotNull AppView phytopoViewWithNodes)
          throws ServiceException {
    // Returns a string, not the ViewWithNodes that TopoViewRes.createViewNodes returns.
    return delegate.createViewNodes(context, viewid, phytopoViewWithNodes);
  }

  /**
   * create views nodes(device) condition
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param phytopoViewWithNodes view nodes info
   * @return view nodes(device) condition id
   * @throws ServiceException ROA basic exception
   */
  @POST
  @Path("/{viewid}/objects/condition")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String createAppViewCondition(HttpContext context,
                                   @Size(max = 256, min = 0)
                                   @Pattern(regexp = "^[a-zA-Z0-9\\-\\_]{1,36}$")
                                   @NotNull @PathParam(value = "viewid") String viewid,
                                   @Valid @NotNull AppView phytopoViewWithNodes)
          throws ServiceException {
    // If the delegate returns a condition id outside the 1-to-36 [A-Za-z0-9_-] pattern,
    // deleteViewNodes below will reject that id.
    return delegate.createAppViewCondition(context, viewid, phytopoViewWithNodes);
  }

  /**
   * delete view nodes by condition id
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param conditionid views nodes(device) delete condition id
   * @throws ServiceException ROA basic exception
   */
  @DEL
  @Path("/{viewid}/objects/condition/{conditionid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public void deleteViewNodes(HttpContext context,
                              @Size(max = 256, min = 0)
                              @Pattern(regexp = "^[a-zA-Z0-9\\-\\_]{1,36}$")
                              @NotNull @PathParam(value = "viewid") String viewid,
                              @Size(max = 256, min = 0)
                              @Pattern(regexp = "^[a-zA-Z0-9\\-\\_]{1,36}$")
                              @NotNull @PathParam(value = "conditionid") String conditionid)
          throws ServiceException{
    // Both ids must pass the same 1-to-36 character pattern before the delegate runs.
    delegate.deleteViewNodes(context, viewid, conditionid);
  }
}
