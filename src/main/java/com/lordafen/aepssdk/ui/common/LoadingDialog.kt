/*
 * Builds its AlertDialog from a message kept in the fragment arguments, so a recreated dialog gets
 * the same text back.
 */
package com.lordafen.aepssdk.ui.common

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing a message while a request runs. The user cannot cancel it.
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on the fragment, which applies it to its dialog: back presses and outside taps do
        // nothing.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .create()
    }

    companion object {
        const val ARG_MESSAGE = "message"

        /**
         * Create it here: onCreateDialog's requireArguments() throws if arguments were never set.
         */
        fun newInstance(message: String): LoadingDialog {
            val dialog = LoadingDialog()
            dialog.arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
            return dialog
        }
    }
}
