/*
 * Immutable value set once by the constructor. The constructor takes isSecured and type as
 * separate arguments and checks neither against the other, so type is display text such as
 * "Secured with WPA2-PSK" or "Open network".
 */
package com.cyridor.wifipasswordhackerprank.model;

/**
 * One network of a scan: its SSID, whether it is secured and the label shown under its name.
 */
public class NetworkItem {

    private final String ssid;
    private final boolean isSecured;
    private final String type;

    public NetworkItem(String ssid, boolean isSecured, String type) {
        this.ssid = ssid;
        this.isSecured = isSecured;
        this.type = type;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isSecured() {
        return isSecured;
    }

    public String getType() {
        return type;
    }
}
