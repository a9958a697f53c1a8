/*
 * Describes one map entry: html, title, a LatLng position and an address. The constructor sets the
 * first three; address stays null until setAddress, the only setter here, is called.
 */
package com.valvivia.app.objects.maps;

import java.io.Serializable;

public class Item implements Serializable {

    private String html, title;
    private LatLng latlng;
    private String address;

    public Item()
    {

    }

    public Item(String html, String title, LatLng latlng)
    {
        this.html = html;
        this.title = title;
        this.latlng = latlng;
    }

    public String getHtml() {
        return html;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }
}
