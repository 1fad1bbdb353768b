/*
 * Shows a page's title and linked content in a full-width, dimmed alert dialog built as
 * non-cancelable, with either an Agree/Cancel bar or a single Confirm button. showPrivacy stores
 * the page and then shows the fragment. onCreateDialog builds the view through initView, which
 * reads that page, and onActivityCreated later adjusts the dialog window. Each button dismisses
 * the dialog and then hands control back to the page through onAgree or onCancel.
 */
package com.evdetia.gameshell.ui.privacy

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evdetia.gameshell.R
import app.html.template.Page

/**
 * The page is held only in memory and set by showPrivacy. When it is null, the title is empty, no
 * content is bound, and the buttons only dismiss; so it is after the system recreates the dialog,
 * which takes the no-argument constructor and the Confirm style.
 */
class PrivacyDialog(private val style: PrivacyDialogStyle = PrivacyDialogStyle.Confirm) : DialogFragment() {

    private var page: Page? = null

    companion object {
        const val TAG = "PrivacyDialog"
    }

    /**
     * Inflates the layout without a parent, lets the page bind it, hides the button bar the style
     * does not use and wires up the remaining buttons. Any exception is logged, and the view is
     * returned as it was configured up to that point.
     */
    private fun initView(): View {
        val hostActivity = requireActivity()
        val dialogInflater = hostActivity.layoutInflater
        val theView = dialogInflater.inflate(R.layout.privacy_dialog, null)
        try {
            val page = this.page
            if (null != page) {
                page.bindView(requireActivity(), theView)
            }
            // AgreeCancel hides bottomConfirmed and keeps two buttons. Confirm hides
            // bottomAgreeCancel, and its one button reports onAgree, so a Confirm dialog never
            // calls onCancel.
            when (style) {
                PrivacyDialogStyle.AgreeCancel -> {
                    theView.findViewById<View>(R.id.bottomConfirmed)?.let {
                        it.visibility = View.GONE
                    }
                    theView.findViewById<TextView>(R.id.tvCancel)?.let {
                        it.setOnClickListener {
                            dismiss()
                            this@PrivacyDialog.page?.onCancel()
                        }
                    }
                    theView.findViewById<TextView>(R.id.tvAgree)?.let {
                        it.setOnClickListener {
                            dismiss()
                            this@PrivacyDialog.page?.onAgree()
                        }
                    }
                }

                PrivacyDialogStyle.Confirm -> {
                    theView.findViewById<View>(R.id.bottomAgreeCancel)?.let {
                        it.visibility = View.GONE
                    }

                    theView.findViewById<TextView>(R.id.tvConfirmed)?.let {
                        it.setOnClickListener {
                            dismiss()
                            this@PrivacyDialog.page?.onAgree()
                        }
                    }
                }
            }

            theView.findViewById<TextView>(R.id.titleTextView)?.let {
                val title = page?.title ?: ""
                it.text = title
            }
            theView.findViewById<TextView>(R.id.contentTextView)?.let {
                // SPANNABLE keeps any spans in the built content, and LinkMovementMethod makes the
                // link spans in it respond to taps.
                it.setText(page?.buildContent(), TextView.BufferType.SPANNABLE)
                it.movementMethod = LinkMovementMethod.getInstance();
            }
        } catch (ex: Exception) {
            Log.e(TAG, "initializeDialog: page=>[${this.page}]", ex)
        }

        return theView
    }

    /**
     * Makes the window background transparent so only the layout's own drawing shows, stretches
     * the window to full width and dims what is behind it to half.
     */
    private fun initWindowAttributes() {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = it.attributes
            // Assigning the flags replaces all
            // existing window flags.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = 0.5f
            it.attributes = params
        }
    }

    /**
     * onCreateDialog has already run by this point, so dialog and its window exist and can be
     * adjusted here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initWindowAttributes()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            return AlertDialog.Builder(it)
                .setCancelable(false)
                .setView(initView())
                .create()
                ?: throw IllegalStateException("activity cannot be null!")
        }
        throw IllegalStateException("activity cannot be null!")
    }

    /**
     * The page must be stored before show, because show only commits a fragment transaction and
     * initView reads the page later, when the dialog is created.
     */
    fun showPrivacy(page: Page, manager: FragmentManager) {
        this.page = page
        show(manager, TAG)
    }
}
