package com.huawei.puer.col.nerescollectorservice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * State of an asynchronous interaction with an NE: its uuid, its status (running, finished or
 * failed) and the number of response cache files that hold the NE's reply.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NeAsyInteractiontResult {

	@JsonProperty("interactUuid")
	private String interactUuid = null;

	@JsonProperty("status")
	private String status = null;

	@JsonProperty("fileNum")
	private int fileNum = 0;

	public String getInteractUuid() {
		return interactUuid;
	}

	public void setInteractUuid(String interactUuid) {
		this.interactUuid = interactUuid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getFileNum() {
		return fileNum;
	}

	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
}
