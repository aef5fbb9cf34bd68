package com.huawei.puer.svc.phytopoviewservice.topo.resource;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.SrvView;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoViewService;
import com.puer.framework.base.service.IResource;

import java.util.List;

public class TopoViewRes extends
		IResource<ITopoViewService> {

	/**
	 * View information query, query the view information according to existing conditions
	 * 
	 * @param viewid
	 *            view ID
	 * @return All eligible view information
	 * @throws ServiceException
	 */
	public List<SrvView> getView(String viewid)
			throws ServiceException {
		return service.getView(viewid);
	}

	/**
	 * View the creation of information
	 * 
	 * @param view view information
	 * @return created view information
	 * @throws ServiceException
	 */
	public SrvView createView(SrvView view) throws ServiceException {
		return service.createView(view);
	}

	/**
	 * View information update
	 * 
	 * @param viewid view ID
	 * @param view view information
	 * @throws ServiceException
	 */
	public void updateView(String viewid,
			SrvView view) throws ServiceException {
		// The path ID overrides any ID in the body.
		view.setId(viewid);
		service.updateView(view);
	}

	/**
	 * View information delete
	 * 
	 * @param viewid view ID
	 * @param view view information
	 * @throws ServiceException
	 */
	public void deleteView(String viewid,
			SrvView view) throws ServiceException {
		// The path ID overrides any ID in the body, as in updateView.
		view.setId(viewid);
		service.deleteViewByID(view);
	}

	/**
	 * Query the view nodes, links and other information
	 * 
	 * @param viewid
	 *            view ID
	 * @param conditionid
	 *            Nodes, links, Map information cache ID
	 * @return Nodes, links, Map information
	 * @throws ServiceException
	 */
	public ViewWithNodes getViewNodes(
			String viewid,
			String conditionid)
			throws ServiceException {
		// A null or empty condition ID reads the stored nodes after checking that the view exists.
		// Any other value returns the cached snapshot with no existence check, or null if nothing
		// is cached under that ID.
		if (null == conditionid || conditionid.isEmpty()) {
			service.checkViewExsit(viewid);
			return service.getNodesByView(viewid);
		} else {
			return service.getCacheViewWithNodes(conditionid);
		}
	}

	/**
	 * View node, link update
	 * 
	 * @param viewid view ID
	 * @param operation update operation
	 * @param oViewWithNodes all the nodes and links
	 * @throws ServiceException
	 */
	public void updateViewNodes(
			String viewid,
			String operation,
			ViewWithNodes oViewWithNodes) throws ServiceException {
		// The path ID always overrides the body ID before the view is checked and updated.
		oViewWithNodes.setId(viewid);
		service.checkViewExsit(viewid);
		service.updateNodesByView(viewid, operation, oViewWithNodes);

	}

	/**
	 * View node, link creation
	 * 
	 * @param viewid view ID
	 * @param oViewWithNodes all the nodes and links
	 * @throws ServiceException
	 */
	public ViewWithNodes createViewNodes(
			String viewid,
			ViewWithNodes oViewWithNodes) throws ServiceException {
		oViewWithNodes.setId(viewid);
		service.checkViewExsit(viewid);
		// The service result replaces the argument, so the caller gets what the service returned,
		// not its own input.
		oViewWithNodes = service.createViewNodes(viewid, oViewWithNodes);

		return oViewWithNodes;
	}
	
	/**
	 * View node, placed in the delete condition cache link
	 * 
	 * @param viewid view ID
	 * @param oViewWithNodes all the nodes and links
	 * @throws ServiceException
	 */
	public String createDelViewWithNodesCondition(String viewid,
			ViewWithNodes oViewWithNodes) throws ServiceException {
		oViewWithNodes.setId(viewid);
		// Returns the short-lived cache key that deleteViewNodes takes as its condition ID.
		return service.cacheViewWithNodes(oViewWithNodes);
	}

	/**
	 * View node, link delete
	 * 
	 * @param viewid view ID
	 * @param conditionId delete the condition ID
	 * @throws ServiceException
	 */
	public void deleteViewNodes(String viewid,
			String conditionId) throws ServiceException {
		// The snapshot is fetched before the existence check. mstpplus nodes are already stripped
		// from it, so they are never deleted here.
		ViewWithNodes vNodes = service.getCacheViewWithNodes(conditionId);
		service.checkViewExsit(viewid);
		// An unknown or expired key gives null, and the call returns without deleting anything.
		if (vNodes != null) {
			vNodes.setId(viewid);
			service.deleteViewNodes(viewid, vNodes);
		}
		
	}
	
	public String getObject(String objectid) {
		return service.getObject(objectid);
	}
	
	public String getLink(String linkid) {
		return service.getLink(linkid);
	}

	@Override
	public String getResUri() {
		return "";
	}
}
