package com.valvivia.app.objects.marketplace;

/**
 * Contains the seller’s policy page
 */
public class SalesPolicy {
    /**
     * Stays null unless deserialization fills it. There is no setter.
     */
    private SalesPolicyArticle article;

    public SalesPolicyArticle getArticle() {
        return article;
    }
}
