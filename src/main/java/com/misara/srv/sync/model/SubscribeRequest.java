package com.misara.srv.sync.model;

/**
 * Subscription to the inventory changes of one resource type for an owner.
 */
public class SubscribeRequest {

	private String resType;

	private String owner;

	private boolean res;

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public boolean isRes() {
		return res;
	}

	public void setRes(boolean res) {
		this.res = res;
	}
}
