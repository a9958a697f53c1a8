/*
 * Pairs the two results of an accepted offer: an offer reference holding a URL, and an order
 * reference holding its id, web URL and API URL. Both nested classes are inner (non-static), so
 * each instance belongs to an enclosing OfferAccepted, and both are read-only.
 */
package com.valvivia.app.objects.account.offers;

import java.io.Serializable;

@SuppressWarnings({"all"})
public class OfferAccepted implements Serializable {

    private OfferAcceptedOffer offer;

    private OfferAcceptedOrder order;

    public class OfferAcceptedOffer implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public class OfferAcceptedOrder implements Serializable {
        private String html_url;
        private String id;
        private String url;

        public String getHtml_url() {
            return html_url;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

    }

    public OfferAcceptedOffer getOffer() {
        return offer;
    }

    public OfferAcceptedOrder getOrder() {
        return order;
    }

}
