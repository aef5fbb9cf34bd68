/*
 * Carries one topology view: its id and name, plus lists of subnetworks, network elements,
 * connections and alarm statistics, each starting empty. Bean Validation annotations limit id and
 * name, and @Valid carries checks into every subnetwork, element and connection in the lists.
 * Getters and setters hand the fields through unchanged.
 */
package com.huawei.puer.app.phytopoviewwebsite.entity;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class AppView implements TopoElement {
    private static final long serialVersionUID = 6463917611801452183L;
    /**
     * id is required and may hold only letters, digits, hyphens and underscores, at most 36
     * characters; the pattern also accepts an empty string.
     */
    @NotNull
    @Pattern(regexp = "[a-zA-Z0-9\\-\\_]{0,36}")
    private String id;

    /**
     * name is optional, up to 128 characters, and may not contain a backslash, slash, colon,
     * asterisk, question mark, double quote, angle bracket or pipe.
     */
    @Size(max = 128, min = 0)
    @Pattern(regexp = "^[^\\\\/:\\*?\"<>|]*$", flags = { Pattern.Flag.MULTILINE })
    private String name;

    @Valid
    private List<SubNetwork> subNetworks = new ArrayList<SubNetwork>();

    @Valid
    private List<NetworkElement> networkElements = new ArrayList<NetworkElement>();

    @Valid
    private List<Connection> connections = new ArrayList<Connection>();

    private List<AlarmStatistics> alarms = new ArrayList<AlarmStatistics>();

    public String getId() {
        return getThis().id;
    }

    public String getName() {
        return getThis().name;
    }

    /**
     * Getters return the stored lists themselves, so adding to them changes this view.
     */
    public List<SubNetwork> getSubNetworks() {
        return getThis().subNetworks;
    }

    public List<NetworkElement> getNetworkElements() {
        return getThis().networkElements;
    }

    public List<Connection> getConnections() {
        return getThis().connections;
    }

    public List<AlarmStatistics> getAlarms() {
        return getThis().alarms;
    }

    private AppView getThis() {
        return this;
    }

    /**
     * @param id 要设置的id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param name 要设置的name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param subNetworks 要设置的subNetworks
     */
    public void setSubNetworks(List<SubNetwork> subNetworks) {
        // A null argument replaces the empty default, and the matching getter then returns null;
        // the other list setters behave the same way.
        this.subNetworks = subNetworks;
    }

    /**
     * @param networkElements 要设置的networkElements
     */
    public void setNetworkElements(List<NetworkElement> networkElements) {
        this.networkElements = networkElements;
    }

    /**
     * @param connections 要设置的connections
     */
    public void setConnections(List<Connection> connections) {
        this.connections = connections;
    }

    /**
     * @param alarms 要设置的alarms
     */
    public void setAlarms(List<AlarmStatistics> alarms) {
        this.alarms = alarms;
    }
}
