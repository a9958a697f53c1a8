// Stand-in for com.afollestad.materialdialogs.Theme (material-dialogs 0.9.x; its AAR needs the unserved
// support library): the light or dark look of a MaterialDialog.
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
