/*
 * Opens a date picker for a required-information field, writes the chosen date into the text field
 * as year-month-day text and stores the parts on the activity. The picker's callback is wrapped in
 * a detachable listener, and a window-detach observer on the dialog later cuts that link.
 */
package app.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import api.data.RequiredInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DatePickerClickListener implements View.OnClickListener {

    public final HyprMXRequiredInformationActivity activity;
    public final EditText dateField;
    public final RequiredInformation requiredInformation;

    public DatePickerClickListener(
            HyprMXRequiredInformationActivity activity,
            EditText dateField,
            RequiredInformation requiredInformation
    ) {

        this.activity = activity;
        this.dateField = dateField;
        this.requiredInformation = requiredInformation;
    }

    @Override
    public final void onClick(View view) {
        // The wrapper lets DialogAttachListener set its delegate to null once the dialog window
        // goes away, so the anonymous callback, which holds the activity and field, is no longer
        // reached.
        HyprMXRequiredInformationActivity.DetachableDateSetListener dateSetListener =
                HyprMXRequiredInformationActivity.DetachableDateSetListener.Companion.wrap(new DatePickerDialog.OnDateSetListener() {
            @Override
            public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Locale.US keeps the digits and pattern output fixed whatever the device locale
                // is.
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                // Clearing first zeroes the time-of-day fields, so only the picked date reaches
                // the formatted text.
                activity.getCalendar().clear();
                // DatePicker gives a zero-based month and Calendar.set also expects one, so month
                // 0 formats as "01".
                activity.getCalendar().set(year, month, day);
                Date chosenDate = activity.getCalendar().getTime();
                dateField.setText(dateFormatter.format(chosenDate));
                activity.getSelectedDate().year = year;
                activity.getSelectedDate().month = month;
                activity.getSelectedDate().day = day;
            }
        });
        // The dialog opens on the date stored from the previous pick.
        activity.datePickerDialog = new DatePickerDialog(this.activity, dateSetListener,
                this.activity.getSelectedDate().year,
                this.activity.getSelectedDate().month,
                this.activity.getSelectedDate().day);
        DatePickerDialog datePickerDialog = this.activity.datePickerDialog;

        datePickerDialog.setTitle(this.requiredInformation.getTitle());
        // The dialog is shown only while the activity is not finishing.
        if (!this.activity.isFinishing()) {
            datePickerDialog = this.activity.datePickerDialog;

            datePickerDialog.show();
        }

        Dialog dialog = activity.datePickerDialog;

        // The detach observer is added even when the dialog was not shown.
        Window window = dialog.getWindow();

        View decorView = window.getDecorView();
        decorView.getViewTreeObserver().addOnWindowAttachListener(new DialogAttachListener(dateSetListener));
    }
}
