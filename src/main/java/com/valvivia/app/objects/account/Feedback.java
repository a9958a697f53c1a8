/*
 * Pairs feedback details for the buyer role and for the seller role, either of which may be null.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class Feedback implements Serializable
{
	private FeedbackDetails for_buyer;
	private FeedbackDetails for_seller;

	public FeedbackDetails getFor_buyer() {
		return for_buyer;
	}

	public FeedbackDetails getFor_seller() {
		return for_seller;
	}
}
