package com.green.mov.dialog;

/**
 * Owner referenced by the RateDialog$1 and RateDialog$2 click handlers.
 */
public final class RateDialog {

}
