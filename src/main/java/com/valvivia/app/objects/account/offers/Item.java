/*
 * Carries one offer item: its id, web and API URLs, marketplace Price and the offers-package
 * Release, all read-only through getters.
 */
package com.valvivia.app.objects.account.offers;

import com.valvivia.app.objects.marketplace.Price;

import java.io.Serializable;

@SuppressWarnings({"all"})
public class Item implements Serializable {
    private String html_url;
    private long id;
    private Price price;
    private Release release;
    private String url;

    public String getHtml_url() {
        return html_url;
    }

    public long getId() {
        return id;
    }

    public Price getPrice() {
        return price;
    }

    public Release getRelease() {
        return release;
    }

    public String getUrl() {
        return url;
    }
}
