/*
 * Adds nothing to DrawerItem and reuses its view lookups and typefaces.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;

public class DrawerAll extends com.valvivia.app.adapters.holders.drawer.DrawerItem {

    public DrawerAll(View view) {
        super(view);

    }

}
