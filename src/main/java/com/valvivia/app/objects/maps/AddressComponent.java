package com.valvivia.app.objects.maps;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

/**
 * One part of a geocoded address, with its kinds in types.
 */
@Getter
public class AddressComponent implements Serializable {
    private String long_name;
    private String short_name;
    private List<String> types;
}
