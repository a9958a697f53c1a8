package com.valvivia.app.objects.account;

import java.io.Serializable;

public class Skittles implements Serializable 
{
	/**
	 * Both flags start false and change only through the setters.
	 */
	private boolean inCollection = false;
	private boolean inWantlist = false;

	public boolean isInCollection() {
		return inCollection;
	}

	public boolean isInWantlist() {
		return inWantlist;
	}

	public void setInCollection(boolean inCollection) {
		this.inCollection = inCollection;
	}

	public void setInWantlist(boolean inWantlist) {
		this.inWantlist = inWantlist;
	}
}
