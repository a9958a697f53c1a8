/*
 * Minimal user reference with id, username, avatar and resource URLs, and a staff flag; only the
 * username can change after creation.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class User implements Serializable
{
	private String avatar_url;
	private int id;
	private String resource_url;
	private Boolean is_staff;
	private String username;

	public String getAvatar_url() {
		return avatar_url;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returned boxed, so it is null when never set.
	 */
	public Boolean getIs_staff() {
		return is_staff;
	}

	public String getResource_url() {
		return resource_url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
