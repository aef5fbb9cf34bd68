/*
 * Topology node as read from the view response; JSON properties with no matching field are ignored
 * rather than failing the read. Equality and hashing rest on memo alone. Of its fields,
 * MonitorStatusSyncService reads only classid, to choose NE or Subnet, and invid, collected into
 * the list for that type.
 */
package com.misara.srv.sync.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TopoNode {

	private String id;

	private String name;

	private String invid;

	private String type;

	/**
	 * Read by getTopoNodeType: the value 1 means Subnet, any other value NE.
	 */
	private Integer classid;

	/**
	 * The coordinates are boxed Floats, so each is null when the JSON omits it.
	 */
	private Float x;

	private Float y;

	private Float z;

	private String pid;

	private String memo;

	private String dn;

	private String bg;

	private String domainType;

	/**
	 * Equality uses memo alone. Two nodes with the same memo are equal even when id, invid or
	 * position differ, so hash-based collections keep only one of them. A null memo equals only
	 * another null memo.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof TopoNode) {
			return Objects.equals(this.getMemo(), ((TopoNode) obj).getMemo());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: equal memos give equal hashes, and a null memo hashes to 0,
		// matching equals treating two null memos as equal.
		return Objects.hashCode(this.getMemo());
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getInvid() {
		return this.invid;
	}

	public String getType() {
		return this.type;
	}

	public Integer getClassid() {
		return this.classid;
	}

	public Float getX() {
		return this.x;
	}

	public Float getY() {
		return this.y;
	}

	public Float getZ() {
		return this.z;
	}

	public String getPid() {
		return this.pid;
	}

	public String getMemo() {
		return this.memo;
	}

	public String getDn() {
		return this.dn;
	}

	public String getBg() {
		return this.bg;
	}

	public String getDomainType() {
		return this.domainType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInvid(String invid) {
		this.invid = invid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setClassid(Integer classid) {
		this.classid = classid;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public void setZ(Float z) {
		this.z = z;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setDn(String dn) {
		this.dn = dn;
	}

	public void setBg(String bg) {
		this.bg = bg;
	}

	public void setDomainType(String domainType) {
		this.domainType = domainType;
	}

	public String toString() {
		return "TopoNode(id=" + this.getId() + ", name=" + this.getName() + ", invid=" + this.getInvid() + ", type=" + this.getType() + ", classid=" + this.getClassid() + ", x=" + this.getX() + ", y=" + this.getY() + ", z=" + this.getZ() + ", pid=" + this.getPid() + ", memo=" + this.getMemo() + ", dn=" + this.getDn() + ", bg=" + this.getBg() + ", domainType=" + this.getDomainType() + ")";
	}
}
