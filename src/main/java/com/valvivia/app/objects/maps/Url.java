/*
 * Serializable external link made of a URL string and free-text notes, with Lombok getters only.
 */
package com.valvivia.app.objects.maps;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class Url implements Serializable {
    private String notes;
    private String url;
}
