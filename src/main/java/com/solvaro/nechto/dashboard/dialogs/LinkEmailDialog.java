/*
 * Declares LinkEmailDialog, a class with no fields or methods.
 */
package com.solvaro.nechto.dashboard.dialogs;

public class LinkEmailDialog {
}
