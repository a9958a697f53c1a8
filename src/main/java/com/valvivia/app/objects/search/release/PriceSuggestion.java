package com.valvivia.app.objects.search.release;

import java.io.Serializable;

import ub.a_2;
import ub.c_2;

/**
 * One suggested Price per condition grade, from Mint down to Poor. Each field's annotation carries
 * its grade label, e.g. "Very Good Plus (VG+)".
 */
public class PriceSuggestion implements Serializable {

	@c_2("Mint (M)")
	@a_2
	private Price mint;
	@c_2("Near Mint (NM or M-)")
	@a_2
	private Price nearMint;
	@c_2("Very Good Plus (VG+)")
	@a_2
	private Price veryGoodPlus;
	@c_2("Very Good (VG)")
	@a_2
	private Price veryGood;
	@c_2("Good Plus (G+)")
	@a_2
	private Price goodPlus;
	@c_2("Good (G)")
	@a_2
	private Price good;
	@c_2("Fair (F)")
	@a_2
	private Price fair;
	@c_2("Poor (P)")
	@a_2
	private Price poor;

	/**
	 * Leaves every grade null.
	 */
	public PriceSuggestion() {}

	/**
	 * Arguments run from best to worst grade, like the fields. They are all Price, so swapped
	 * arguments still compile.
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
