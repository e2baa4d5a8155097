/*
 * Callback run after a FancyAlertDialogs button has dismissed its dialog.
 */
package com.pelrato.fancydialog;

public interface FancyAlertDialogListener {
    void OnClick();
}
