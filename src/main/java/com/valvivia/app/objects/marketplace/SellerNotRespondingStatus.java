/*
 * Status record for a seller-not-responding case: creation timestamp, order id and status, all
 * kept as raw strings with no parsing.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

public class SellerNotRespondingStatus implements Serializable {
    private String created_ts, order_id, status;

    public String getCreated_ts() {
        return created_ts;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }
}
