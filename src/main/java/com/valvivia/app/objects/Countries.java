/*
 * Holds a list of Country entries, starting empty with the no-arg constructor, and offers a lookup
 * by name.
 */
package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.ArrayList;

public class Countries implements Serializable {

  private ArrayList<Country> countries;

  public Countries() {
    this.countries = new ArrayList<>();
  }

  public ArrayList<Country> getCountries() {
    return countries;
  }

  /**
   * Returns the first country whose name equals countryName ignoring case, so "brazil" matches
   * "Brazil"; with no match it returns null, and any exception, such as from a null name, is
   * printed and also yields null.
   */
  public Country getCountryByName(String countryName) {
    try {
      for (Country country : getCountries()) {
        if (countryName.toLowerCase().equals(country.getName().toLowerCase())) {
          return country;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public Countries(ArrayList<Country> countries) {
    this.countries = countries;
  }
}
