// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.x; its AAR needs the
// unserved support library): the three buttons of a MaterialDialog.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
