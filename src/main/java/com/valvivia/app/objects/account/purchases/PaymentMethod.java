package com.valvivia.app.objects.account.purchases;

import java.io.Serializable;

/**
 * One payment method a seller accepts, with the details the buyer needs to pay by it.
 */
public class PaymentMethod implements Serializable {

    private String name;
    private String url;
    private String email;
    private String address;
    private String iban;
    private String bic_or_swift;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getIban() {
        return iban;
    }

    public String getBic_or_swift() {
        return bic_or_swift;
    }
}
