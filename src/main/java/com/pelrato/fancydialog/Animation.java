package com.pelrato.fancydialog;

/**
 * How a FancyAlertDialogs dialog enters the screen.
 */
public enum Animation {
    POP
}
