package com.pelrato.fancydialog;

/**
 * Whether the dialog shows its icon.
 */
public enum Icon {
    Visible
}
