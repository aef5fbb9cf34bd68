package com.misara.srv.sync.setting;

/**
 * Status codes for sync progress; getSyncProgress looks for GET_NE_SUBNET_POSTION_SUCC among
 * the entries of the progress status list.
 */
public final class SyncConstant
{
	public static final int STATUS_OK = 0;

	public static final int GET_INVENTORY_DATA = 1;

	public static final int GETING_NE_SUBNET_POSTION = 2;

	public static final int GET_NE_SUBNET_POSTION_FAILED = 3;

	public static final int GET_NE_SUBNET_POSTION_SUCC = 4;

	public static final int EMPTY_DATA = 5;

	public static final int COMMIT_SYNC_TASK = 6;

	public static final int SYNC_DATA = 7;
	
	public static final int CONVERT_POSITION = 10;

	public static final int SYNC_FAILED = 98;

	public static final int UNKOWN_STATUS = 99;
	
	public static final int TASK_EXSITED = 11;

	private SyncConstant()
	{
	    super();
	}
}
