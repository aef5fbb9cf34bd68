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
import com.huawei.puer.svc.phytopoviewservice.delegate.TopoViewResDelegate;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Base path /phytopoviewservice/v1/view; every route below keys on viewid in the path.
 */
@Service
@Path(value = "/phytopoviewservice/v1/view")
@Target("TopoViewRes")
public class TopoViewRes {

  @Autowired
  private TopoViewResDelegate delegate;

  /**
   * create views
   *
   * @param context ROA HttpContext
   * @param phytopoViews views
   * @return created views
   * @throws ServiceException ROA basic exception
   */
  @POST
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public SrvView createView(HttpContext context,
                            @Valid @NotNull SrvView phytopoViews)
          throws ServiceException {
    // @NotNull rejects an absent body and @Valid checks the constraints declared inside SrvView.
    // The returned SrvView is sent as JSON.
    return delegate.createView(context, phytopoViews);
  }

  /**
   * query view by view id
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @return views
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/{viewid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String getView(HttpContext context, @NotNull @PathParam(value = "viewid") String viewid)
          throws ServiceException {
    return delegate.getView(context, viewid);
  }

  /**
   * update view title
   *
   * @param context ROA HttpContext
   * @param viewId view node id
   * @param view new view title
   * @throws ServiceException ROA basic exception
   */
  @PUT
  @Path("/{viewid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public void updateView(HttpContext context, @NotNull @PathParam(value = "viewid") String viewId,
          @Valid @NotNull SrvView view)
          throws ServiceException {
    // The whole SrvView body is passed on, not just a title, and it is validated the same way as
    // in createView.
    delegate.updateView(context, viewId, view);
  }

  /**
   * delete view
   *
   * @param context ROA HttpContext
   * @param viewId viewsIds
   * @param view view to delete
   * @throws ServiceException ROA basic exception
   */
  @DEL
  @Path("/{viewid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public void deleteView(HttpContext context, @NotNull @PathParam(value = "viewid") String viewId,
          @Valid @NotNull SrvView view)
          throws ServiceException {
    // This DEL still requires a JSON SrvView body; because of @NotNull, a DELETE carrying only the
    // path fails validation.
    delegate.deleteView(context, viewId, view);
  }

  /**
   * query link of view by link id
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param linkid link id
   * @return link info
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/{viewid}/link/{linkid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String getLink(HttpContext context, @NotNull @PathParam(value = "viewid") String viewid,
          @NotNull @PathParam(value = "linkid") String linkid) throws ServiceException {
    return delegate.getLink(context, viewid, linkid);
  }

  /**
   * query device node info of E2E view
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param objectid object id of views
   * @return ersp of query
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/{viewid}/object/{objectid}")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String getObject(HttpContext context, @NotNull @PathParam(value = "viewid") String viewid,
          @NotNull @PathParam(value = "objectid") String objectid) throws ServiceException {
    return delegate.getObject(context, viewid, objectid);
  }

  /**
   * query view nodes by view id
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param conditionid condition id
   * @return view nodes
   * @throws ServiceException ROA basic exception
   */
  @GET
  @Path("/{viewid}/objects")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public String getViewNodes(HttpContext context, @NotNull @PathParam(value = "viewid") String viewid,
                                 @QueryParam(value = "conditionid") String conditionid) throws ServiceException {
    // conditionid has no @NotNull, so when the query parameter is omitted the delegate receives
    // null.
    return delegate.getViewNodes(context, viewid, conditionid);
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
  public void updateViewNodes(HttpContext context, @NotNull @PathParam(value = "viewid") String viewid,
                              @Pattern(regexp = "MODIFY|SAVE|CUT")
                              @NotNull @QueryParam(value = "operation") String operation,
                                  @Valid @NotNull ViewWithNodes phytopoViewWithNodes)
          throws ServiceException {
    // @Pattern must match the whole value, so operation is exactly MODIFY, SAVE or CUT,
    // case-sensitive. "modify" and "SAVE,CUT" are rejected, and a new operation has to be added to
    // the pattern first.
    delegate.updateViewNodes(context, viewid, operation, phytopoViewWithNodes);
  }

  /**
   * create views nodes(device)
   *
   * @param context ROA HttpContext
   * @param viewid view node id
   * @param phytopoViewWithNodes views with nodes(device)
   * @return views with nodes(device)
   * @throws ServiceException ROA basic exception
   */
  @POST
  @Path("/{viewid}/objects")
  @Consumes({ "application/json" })
  @Produces({ "application/json" })
  public ViewWithNodes createViewNodes(HttpContext context, @NotNull @PathParam(value = "viewid") String viewid,
          @Valid @NotNull ViewWithNodes phytopoViewWithNodes) throws ServiceException {
    // Returns the full ViewWithNodes, unlike TopoWebRes.createViewNodes, which returns a string.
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
  public String createDelViewWithNodesCondition(HttpContext context, @NotNull @PathParam(value = "viewid") String viewid,
          @Valid @NotNull ViewWithNodes phytopoViewWithNodes) throws ServiceException {
    // Same relative path as TopoSyncRes.createSyncCondition, but under /view, and this one
    // requires a ViewWithNodes body describing the nodes.
    return delegate.createDelViewWithNodesCondition(context, viewid, phytopoViewWithNodes);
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
                              @NotNull @PathParam(value = "viewid") String viewid,
                              @NotNull @PathParam(value = "conditionid") String conditionid)
          throws ServiceException{
    // Pairs with createDelViewWithNodesCondition on the parent path, which returns a condition id.
    // Both ids here are only null-checked, with no format or length rule, unlike TopoWebRes.
    delegate.deleteViewNodes(context, viewid, conditionid);
  }
}
