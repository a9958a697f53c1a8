/*
 * Title and body text of a policy article, held in plain read-only string fields.
 */
package com.valvivia.app.objects.marketplace;

public class SalesPolicyArticle {
    private String title;
    private String body;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }
}
