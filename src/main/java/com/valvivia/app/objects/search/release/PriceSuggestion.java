/*
 * Holds a suggested price for each of eight condition grades. Gson fills each field from the JSON
 * key named in its SerializedName annotation. @Expose only matters when Gson is built to exclude
 * fields that lack it. Any grade missing from the JSON stays null, so callers check each getter
 * before use.
 */
package com.valvivia.app.objects.search.release;

import com.valvivia.app.objects.Price;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceSuggestion implements Serializable {

	@SerializedName("Mint (M)")
	@Expose
	private Price mint;
	@SerializedName("Near Mint (NM or M-)")
	@Expose
	private Price nearMint;
	@SerializedName("Very Good Plus (VG+)")
	@Expose
	private Price veryGoodPlus;
	@SerializedName("Very Good (VG)")
	@Expose
	private Price veryGood;
	@SerializedName("Good Plus (G+)")
	@Expose
	private Price goodPlus;
	@SerializedName("Good (G)")
	@Expose
	private Price good;
	@SerializedName("Fair (F)")
	@Expose
	private Price fair;
	@SerializedName("Poor (P)")
	@Expose
	private Price poor;

	public PriceSuggestion() {}

	/**
	 * Takes the grades in order from best to worst, from Mint to Poor.
	 */
	public PriceSuggestion(Price mint, Price nearMint, Price veryGoodPlus, Price veryGood, Price goodPlus, Price good, Price fair, Price poor) {
		this.mint = mint;
		this.nearMint = nearMint;
		this.veryGoodPlus = veryGoodPlus;
		this.veryGood = veryGood;
		this.goodPlus = goodPlus;
		this.good = good;
		this.fair = fair;
		this.poor = poor;
	}

	public Price getFair() {
		return this.fair;
	}

	public Price getGood() {
		return this.good;
	}

	public Price getGoodPlus() {
		return this.goodPlus;
	}

	public Price getMint() {
		return this.mint;
	}

	public Price getNearMint() {
		return this.nearMint;
	}

	public Price getPoor() {
		return this.poor;
	}

	public Price getVeryGood() {
		return this.veryGood;
	}

	public Price getVeryGoodPlus() {
		return this.veryGoodPlus;
	}
}
