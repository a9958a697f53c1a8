/*
 * Holds the feedback left for the buyer and for the seller, and hides an entry that carries no
 * content.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class FeedbackLeft implements Serializable
{
    private FeedbackLeftDetails for_buyer;
    private FeedbackLeftDetails for_seller;

    public FeedbackLeftDetails getFor_buyer() {
        if (for_buyer != null) {
            // An entry whose rating, comment and date added are each null or empty comes back as
            // null, so callers treat it as absent. One non-empty field is enough to keep it.
            if ((for_buyer.getRating() == null || for_buyer.getRating().equals(""))
                    && (for_buyer.getComment() == null || for_buyer.getComment().equals(""))
                    && (for_buyer.getDate_added() == null || for_buyer.getDate_added().equals("")))
            {
                return null;
            }
        }
        return for_buyer;
    }

    public FeedbackLeftDetails getFor_seller() {
        if (for_seller != null) {
            if ((for_seller.getRating() == null || for_seller.getRating().equals(""))
                    && (for_seller.getComment() == null || for_seller.getComment().equals(""))
                    && (for_seller.getDate_added() == null || for_seller.getDate_added().equals(""))) {
                return null;
            }
        }
        return for_seller;
    }
}
