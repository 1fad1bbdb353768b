// Stand-in for the HyprMX SDK's required-information screen (the SDK is not on Maven Central): it takes its presenter from the components ModuleHolder holds, keeps the form's date state and records each submit.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import app.activity.ModuleHolder
import app.activity.RequiredInfoPresenter
import java.util.Calendar

open class HyprMXRequiredInformationActivity : Activity() {
    class SelectedDate(@JvmField var year: Int, @JvmField var month: Int, @JvmField var day: Int)

    /** A date listener that can be cut off: once [delegate] is null, a picked date reaches nothing. */
    class DetachableDateSetListener private constructor(@JvmField var delegate: DatePickerDialog.OnDateSetListener?) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            delegate?.onDateSet(view, year, month, dayOfMonth)
        }

        companion object {
            fun wrap(listener: DatePickerDialog.OnDateSetListener) = DetachableDateSetListener(listener)
        }
    }

    /** Built from ModuleHolder's required-information components; null when none are held. */
    var presenter: RequiredInfoPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ModuleHolder.presentationComponents?.createPresenter(this)
    }

    val calendar: Calendar = Calendar.getInstance()

    /** The date the picker opens on: today until one is picked. */
    val selectedDate = SelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

    @JvmField
    var datePickerDialog: DatePickerDialog? = null

    /** Each submit: the requirements and the pressed view. */
    val submits: MutableList<Pair<List<*>, View>> = mutableListOf()

    fun onRequiredInformationClick(requiredInformation: List<*>, view: View) {
        submits += requiredInformation to view
    }
}
