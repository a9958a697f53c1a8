/*
 * Holds storefront entries under a data list, read through a single getter with no setter.
 */
package com.valvivia.app.objects.media.applemusic.storefront;

import java.io.Serializable;
import java.util.ArrayList;

public class AppleMusicStorefront implements Serializable {

    private ArrayList<StorefrontData> data;

    public ArrayList<StorefrontData> getData() {
        return data;
    }
}
