// Stand-in for WheelPicker's OnDateSelectedListener (not served): told the date each time a wheel settles.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDateSelectedListener {
    void onDateSelected(int year, int month, int day);
}
