/*
 * Holds a single email address string, exposed read-only.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class Email implements Serializable
{
	private String email;

	public String getEmail() {
		return email;
	}
}
