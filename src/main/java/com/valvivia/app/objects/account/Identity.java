/*
 * Describes one account identity: ids, username, consumer name, contact and shipping text, URLs
 * and feedback stats. The constructor fills only five of the fields. All others keep their
 * defaults, and the getters return them unchanged.
 */
package com.valvivia.app.objects.account;

import com.valvivia.app.objects.account.feedback.Stats;

import java.io.Serializable;

public class Identity implements Serializable
{
	private String avatar_url;
	private String consumer_name;
	private String email;
	private String html_url;
	private int id;
	private String payment;
	private String resource_url;
	private String shipping;
	private String shipping_html;
	private Stats stats;
	/**
	 * A boxed uid kept apart from the int id, so it can be null when unset.
	 */
	private Integer uid;
	private String url;
	private String username;

	/**
	 * Identity known only by its username, with id -1 for not known.
	 */
	public Identity(int id, String username, String resource_url, String consumer_name, String avatar_url) {
		// Email, payment, shipping, stats, uid and the other URLs are not set here and stay null.
		this.id = id;
		this.username = username;
		this.resource_url = resource_url;
		this.consumer_name = consumer_name;
		this.avatar_url = avatar_url;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

	public String getConsumer_name() {
		return consumer_name;
	}

	public String getEmail() {
		return email;
	}

	public String getHtml_url() {
		return html_url;
	}

	public int getId() {
		return id;
	}

	public String getPayment() {
		return payment;
	}

	public String getResource_url() {
		return resource_url;
	}

	public String getShipping() {
		return shipping;
	}

	public String getShipping_html() {
		return shipping_html;
	}

	public Stats getStats() {
		return stats;
	}

	public Integer getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}
}
