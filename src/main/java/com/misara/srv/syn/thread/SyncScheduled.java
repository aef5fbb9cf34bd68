/*
 * Each timer firing starts a fresh FULL_SYNC thread running a new FullSyncService, so the timer
 * thread returns at once.
 */
package com.misara.srv.syn.thread;

import java.util.TimerTask;

public class SyncScheduled extends TimerTask {

    @Override
    public void run() {
        FullSyncService fullSyncService = new FullSyncService();
        Thread fullSyncThread = new Thread(fullSyncService,"FULL_SYNC");
        fullSyncThread.start();
    }

}
