/*
 * Holds an eligibility flag and two URLs for one side of feedback.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class FeedbackDetails implements Serializable {

    private Boolean eligible;
    private String resource_url;
    private String url;

    // Eligibility
    public Boolean getEligible() {
        // A missing flag reads as false, so this getter never returns null.
        return (eligible == null ? false : eligible);
    }

    public String getResource_url() {
        return resource_url;
    }

    public String getUrl() {
        return url;
    }
}
