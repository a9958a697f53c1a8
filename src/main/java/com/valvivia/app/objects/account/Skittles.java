/*
 * Keeps two membership flags, for collection and wantlist, plus three nullable counts for
 * collection, wantlist and inventory. The setters and getters share names across the two kinds:
 * the boolean versions handle the flags, and the Integer versions handle the counts.
 */
package com.valvivia.app.objects.account;

import java.io.Serializable;

public class Skittles implements Serializable 
{
	private boolean inCollection = false;
	private boolean inWantlist = false;
	/**
	 * Counts, where a source gives them (the local cache, the artist page). Null until set; the
	 * inventory count is set through setInList.
	 */
	private Integer collectionCount;
	private Integer wantlistCount;
	private Integer inventoryCount;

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

	/**
	 * Returns the count, not the flag; isInCollection returns the flag.
	 */
	public Integer getInCollection() {
		return collectionCount;
	}

	public Integer getInWantlist() {
		return wantlistCount;
	}

	public Integer getInInventory() {
		return inventoryCount;
	}

	/**
	 * An int argument is boxed and picks this count overload, while a boolean picks the flag
	 * setter.
	 */
	public void setInCollection(Integer collectionCount) {
		this.collectionCount = collectionCount;
	}

	public void setInWantlist(Integer wantlistCount) {
		this.wantlistCount = wantlistCount;
	}

	public void setInList(Integer inventoryCount) {
		this.inventoryCount = inventoryCount;
	}
}
