/*
 * Data object that Jackson maps to and from JSON under the keys dsrc, dsrcID, dsrcType,
 * solutionType and solutionTypeID, ignoring any other keys in the input.
 */
package com.misara.srv.syn.thread;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class DsrcMapping {

    @Valid

    @JsonProperty("dsrc")

    private String dsrc;

    /**
     * Boxed Long, so a missing or null dsrcID in the JSON stays null instead of becoming 0.
     */
    @Valid

    @JsonProperty("dsrcID")

    private Long dsrcID;

    @Valid

    @JsonProperty("dsrcType")

    private String dsrcType;

    @Valid

    @JsonProperty("solutionType")

    private String solutionType;

    /**
     * Also boxed, so callers must check solutionTypeID for null before unboxing it.
     */
    @Valid

    @JsonProperty("solutionTypeID")

    private Long solutionTypeID;

    /**
     * Getter method
     * 
     */
    @JsonProperty("dsrc")
    public String getDsrc() {
        // Getters return the stored values as they are, with no defaults applied.
        return this.dsrc;
    }

    /**
     * Getter method
     * 
     */
    @JsonProperty("dsrcID")
    public Long getDsrcID() {
        return this.dsrcID;
    }

    /**
     * Getter method
     * 
     */
    @JsonProperty("dsrcType")
    public String getDsrcType() {
        return this.dsrcType;
    }

    /**
     * Getter method
     * 
     */
    @JsonProperty("solutionType")
    public String getSolutionType() {
        return this.solutionType;
    }

    /**
     * Getter method
     * 
     */
    @JsonProperty("solutionTypeID")
    public Long getSolutionTypeID() {
        return this.solutionTypeID;
    }

    /**
     * Setter method
     * 
     */
    @JsonProperty("dsrc")
    public void setDsrc(final String dsrc) {
        // Setters assign without checks, so null and empty strings are accepted.
        this.dsrc = dsrc;
    }

    /**
     * Setter method
     * 
     */
    @JsonProperty("dsrcID")
    public void setDsrcID(final Long dsrcID) {
        this.dsrcID = dsrcID;
    }

    /**
     * Setter method
     * 
     */
    @JsonProperty("dsrcType")
    public void setDsrcType(final String dsrcType) {
        this.dsrcType = dsrcType;
    }

    /**
     * Setter method
     * 
     */
    @JsonProperty("solutionType")
    public void setSolutionType(final String solutionType) {
        this.solutionType = solutionType;
    }

    /**
     * Setter method
     * 
     */
    @JsonProperty("solutionTypeID")
    public void setSolutionTypeID(final Long solutionTypeID) {
        this.solutionTypeID = solutionTypeID;
    }
}
