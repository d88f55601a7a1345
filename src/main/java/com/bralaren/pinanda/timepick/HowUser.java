/*
 * Holds only a package-private TimePickerView field, pvTime.
 */
package com.bralaren.pinanda.timepick;

class HowUser {

    TimePickerView pvTime;

}
