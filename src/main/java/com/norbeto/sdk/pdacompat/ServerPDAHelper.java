/*
 * Implements PDAHelper by turning each method into one remote request. Arguments go into a Bundle
 * under fixed keys, and RemoteApiCaller.call receives the method name, the "callPDAHelper" route
 * and that Bundle. Setters ignore the reply, and getters read one int from it.
 */
package com.norbeto.sdk.pdacompat;

import android.os.Bundle;

import norbeto.android.app.provider.PDAHelper;

/**
 * PDAHelper whose calls go to the PDA API server through {@link RemoteApiCaller}; argument and
 * result names are those of the PDAHelper annotations.
 */
public class ServerPDAHelper implements PDAHelper {

    private final RemoteApiCaller remoteApiCaller;

    ServerPDAHelper(RemoteApiCaller remoteApiCaller) {
        this.remoteApiCaller = remoteApiCaller;
    }

    /**
     * Every request passes through here with the same route, so only the method name and the
     * Bundle differ between calls.
     */
    private Bundle call(String method, Bundle args) {
        return remoteApiCaller.call(method, "callPDAHelper", args);
    }

    /**
     * Calls with no arguments still send an empty Bundle.
     */
    private Bundle call(String method) {
        return call(method, new Bundle());
    }

    @Override
    public void setRandomTsEventTimeOut(int timeout) {
        Bundle args = new Bundle();
        args.putInt("random_event_timeout", timeout);
        call("setRandomTsEventTimeOut", args);
    }

    @Override
    public void setRandomTsEventOn(boolean open) {
        Bundle args = new Bundle();
        args.putBoolean("random_event_on", open);
        call("setRandomTsEventOn", args);
    }

    @Override
    public void setBatterySampleOpen(boolean open) {
        Bundle args = new Bundle();
        args.putBoolean("battery_sample_open", open);
        call("setBatterySampleOpen", args);
    }

    @Override
    public int getHardWareVersion() {
        // A reply without "hardware_version" yields 0, as does a missing "battery_voltage" below.
        return call("getHardWareVersion").getInt("hardware_version", 0);
    }

    @Override
    public int getBatteryVoltage() {
        return call("getBatteryVoltage").getInt("battery_voltage", 0);
    }

    @Override
    public void setBatteryAdjustValue(int value) {
        Bundle args = new Bundle();
        args.putInt("battery_adjust_value", value);
        call("setBatteryAdjustValue", args);
    }
}
