/*
 * Groups an address's components, description, formatted text and Geometry, exposed through
 * getters only; with no setters or constructor, each stays null unless set from outside these
 * methods.
 */
package com.valvivia.app.objects.maps;

import java.util.List;

public class FullAddress {
    private List<AddressComponent> address_components;
    private String description;
    private String formatted_address;
    private Geometry geometry;

    public List<AddressComponent> getAddress_components() {
        return address_components;
    }

    public String getDescription() {
        return description;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
