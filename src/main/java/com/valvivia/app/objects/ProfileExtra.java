package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * Holds a user's profile details: a rating and a count text for both the seller and buyer side,
 * plus username, thumbnail, location and member-since text. Every field has a getter and a setter,
 * so an object can be filled either field by field after the no-arg constructor or all at once
 * through the full constructor.
 */
public class ProfileExtra implements Serializable {

  /**
   * Ratings are doubles that stay 0.0 until set, while the matching number fields are kept as text
   * and returned exactly as stored.
   */
  private double sellerRating;
  private String sellerNumber;

  private double buyerRating;
  private String buyerNumber;

  private String username;
  private String thumb;
  private String location;
  /**
   * Kept as a plain string and never parsed here, so its format is whatever the caller stored.
   */
  private String memberSince;

  /**
   * Leaves both ratings at 0.0 and all six strings null until the setters are called.
   */
  public ProfileExtra() {

  }

  public String getBuyerNumber() {
    return buyerNumber;
  }

  public double getBuyerRating() {
    return buyerRating;
  }

  public String getLocation() {
    return location;
  }

  public String getMemberSince() {
    return memberSince;
  }

  public String getSellerNumber() {
    return sellerNumber;
  }

  public double getSellerRating() {
    return sellerRating;
  }

  public String getThumb() {
    return thumb;
  }

  public String getUsername() {
    return username;
  }

  public void setBuyerNumber(String buyerNumber) {
    this.buyerNumber = buyerNumber;
  }

  public void setBuyerRating(double buyerRating) {
    this.buyerRating = buyerRating;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setMemberSince(String memberSince) {
    this.memberSince = memberSince;
  }

  public void setSellerNumber(String sellerNumber) {
    this.sellerNumber = sellerNumber;
  }

  public void setSellerRating(double sellerRating) {
    this.sellerRating = sellerRating;
  }

  public void setThumb(String thumb) {
    this.thumb = thumb;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  /**
   * Arguments go seller rating, seller number, buyer rating, buyer number, then username, thumb,
   * location and memberSince; the six strings share one type, so passing, for example, a location
   * in thumb's place compiles without any error.
   */
  public ProfileExtra(double sellerRating, String sellerNumber, double buyerRating,
      String buyerNumber, String username, String thumb, String location, String memberSince) {
    this.sellerRating = sellerRating;
    this.sellerNumber = sellerNumber;
    this.buyerRating = buyerRating;
    this.buyerNumber = buyerNumber;
    this.username = username;
    this.thumb = thumb;
    this.location = location;
    this.memberSince = memberSince;
  }
}
