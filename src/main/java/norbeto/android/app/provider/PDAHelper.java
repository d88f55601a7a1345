/*
 * Declares device operations as an interface whose methods are all marked with ApiMethod,
 * labelling each argument with an ApiParams key and each returned value with a resultName key.
 */
package norbeto.android.app.provider;

import norbeto.android.app.ApiMethod;
import norbeto.android.app.ApiParams;

public interface PDAHelper
{
    @ApiMethod
    void setRandomTsEventTimeOut(@ApiParams("random_event_timeout") int timeout);

    /**
     * The flag travels under the key random_event_on.
     */
    @ApiMethod
    void setRandomTsEventOn(@ApiParams("random_event_on") boolean open);

    /**
     * Setters carry no resultName because they return void.
     */
    @ApiMethod
    void setBatterySampleOpen(@ApiParams("battery_sample_open") boolean open);

    /**
     * 获取版本号
     */
    @ApiMethod(resultName = "hardware_version")
    int getHardWareVersion();

    /**
     * 获取电池电压
     */
    @ApiMethod(resultName = "battery_voltage")
    int getBatteryVoltage();

    /**
     * 微调电池电量
     */
    @ApiMethod
    void setBatteryAdjustValue(@ApiParams("battery_adjust_value") int value);
}
