/*
 * Request body for the NE interaction calls, which Jackson binds straight to its two fields,
 * interactType and interactParam.
 */
package com.huawei.puer.col.nerescollectorservice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * With field visibility ANY and getters and setters hidden, Jackson reads and writes the fields
 * directly, and unknown JSON properties are skipped instead of failing the request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NeInteractiontReq {

	/**
	 * If the JSON omits interactType, the field keeps its default of 0.
	 */
	@Valid
	@JsonProperty("interactType")
	private int interactType = 0;

	/**
	 * If the JSON omits interactParam, it stays null and reaches the delegate as null.
	 */
	@Valid
	@JsonProperty("interactParam")
	private String interactParam = null;

	@JsonProperty("interactType")
	public int getInteractType() {
		return interactType;
	}

	public void setInteractType(int interactType) {
		this.interactType = interactType;
	}

	@JsonProperty("interactParam")
	public String getInteractParam() {
		return interactParam;
	}

	public void setInteractParam(String interactParam) {
		this.interactParam = interactParam;
	}

}
