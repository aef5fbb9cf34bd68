package com.misara.srv.sync.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.misara.cbb.common.log.MisaRaLogger;
import com.misara.cbb.common.log.MisaRaLoggerFactory;
import com.misara.srv.syn.thread.FullSyncService;
import com.misara.srv.syn.thread.PushAlarmService;
import com.misara.srv.sync.service.inf.ICollectorService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

@Component("collectService")
public final class CollectorService implements ICollectorService {
	/**
	 * LOGGER for CollectService.
	 */
	private static final MisaRaLogger LOGGER = MisaRaLoggerFactory.getLogger(CollectorService.class);

	/**
	 * Eagerly created single instance. getInstance and the static lock share state with the Spring
	 * bean.
	 */
	private static CollectorService instance = new CollectorService();

	/**
	 * Static flag that callers read before starting a full sync. Nothing in this class sets it
	 * besides setLock.
	 */
	private static boolean syncLock = false;

	private boolean pushIsOn;

	private CollectorService() {
	}

	/**
	 * returns the singleton instance.
	 * @return instance
	 */
	public static CollectorService getInstance() {
		return instance;
	}

	/**
	 * return the lock.
	 * @return syncLock.
	 */
	public static boolean isLock() {
		return syncLock;
	}

	/**
	 * setLock.
	 * @param b value
	 */
	public static void setLock(boolean b) {
		syncLock = b;
	}

	/**
	 * Returns as soon as the thread starts. Each call starts a new FULL_SYNC thread.
	 */
	@Override
	public void fullSync(HttpContext httpContext) throws ServiceException {
		FullSyncService fullSyncService = new FullSyncService();
		Thread fullSyncThread = new Thread(fullSyncService, "FULL_SYNC");
		fullSyncThread.start();
	}

	@Override
	public synchronized void pushAlarm(String period) {
		LOGGER.info("[Commoninfo]: pushIsOn: {}", pushIsOn);
		// Only the first call schedules the task, one call at a time. Later calls are ignored, even
		// with a different period.
		if (!pushIsOn) {
			ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
			PushAlarmService pushAlarmService = new PushAlarmService();
			// period is a number of seconds, and the first run is immediate. A non-numeric period
			// throws before pushIsOn is set, so a later call can still start the task.
			service.scheduleAtFixedRate(pushAlarmService, 0, Long.parseLong(period), TimeUnit.SECONDS);
			pushIsOn = true;
		}
	}

}
