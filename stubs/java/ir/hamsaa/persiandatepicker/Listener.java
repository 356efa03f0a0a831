// Stand-in for the outside library PersianDatePicker (ir.hamsaa.persiandatepicker.Listener), written for this project.
package ir.hamsaa.persiandatepicker;

import ir.hamsaa.persiandatepicker.util.PersianCalendar;

public interface Listener {
    void onDateSelected(PersianCalendar persianCalendar);

    void onDismissed();
}
