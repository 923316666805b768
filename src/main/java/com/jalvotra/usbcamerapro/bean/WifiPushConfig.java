/*
 * A settings bean extending Config, with defaults of audio enabled, port "8888" held as a String,
 * an empty password and qxd 1.
 */
package com.jalvotra.usbcamerapro.bean;

public class WifiPushConfig extends Config {
    boolean isAudio = true;

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    String port="8888";
    String password="";

    public int getQxd() {
        return qxd;
    }

    public void setQxd(int qxd) {
        this.qxd = qxd;
    }

    int qxd = 1;

    public boolean isAudio() {
        return isAudio;
    }

    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    @Override
    public <T> T init() {
        return (T) new WifiPushConfig();
    }
}
