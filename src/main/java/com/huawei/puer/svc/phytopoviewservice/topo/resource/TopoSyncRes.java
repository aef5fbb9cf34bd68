package com.huawei.puer.svc.phytopoviewservice.topo.resource;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.puer.svc.phytopoviewservice.topo.entity.ViewWithNodes;
import com.huawei.puer.svc.phytopoviewservice.topo.service.inf.ITopoSyncService;
import com.puer.framework.base.service.IResource;

public class TopoSyncRes extends
		IResource<ITopoSyncService> {

	/**
	 * Query synchronization data progress
	 * 
	 * @param viewid Synchronized view of the ID
	 * @param conditionId synchronize the data conditions ID
	 * @return Current synchronization data progress
	 * @throws ServiceException 
	 */
	public String querySyncProgress(String viewid,
			String conditionId) throws ServiceException {
		// Progress is looked up by the condition ID that createSyncCondition returned.
		return service.querySyncProgress(conditionId);
	}

	/**
	 * Submit the synchronization task for the given condition
	 * 
	 * @param viewid Synchronized view of the ID
	 * @param conditionId Synchronization conditions ID
	 * @throws ServiceException
	 */
	public void doSyncView(String viewid,
			String conditionId) throws ServiceException {
			service.submitSyncTask(conditionId);
	}

	/**
	 * Synchronize the data conditions into the cache
	 * 
	 * @param viewid Synchronized view of the ID
	 * @param conditionId Synchronization conditions ID
	 * @param condition Synchronization conditions
	 * @throws ServiceException
	 */
	public void putSyncView(String viewid,
			String conditionId,
			ViewWithNodes condition) throws ServiceException {
			// The path view ID replaces any ID in the body, so the cached condition always names
			// the view it was submitted under.
			condition.setId(viewid);
			service.cacheSyncCondition(conditionId, condition);
	}
	
	/**
	 * Generate synchronized data conditions ID
	 * 
	 * @param viewid Synchronized view of the ID
	 * @return Synchronization conditions ID
	 * @throws ServiceException
	 */
	public String createSyncCondition(String viewid) throws ServiceException {
			// The returned ID is the key that putSyncView, doSyncView and querySyncProgress
			// expect.
			return service.createSyncCondition(viewid);
	}

	@Override
	public String getResUri() {
		return "";
	}
}
