/*
 * Serializable lists of linked image and region references; only _image and _region get Lombok
 * getters, while region_backup has no accessor.
 */
package com.valvivia.app.objects.maps;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

public class LinkedDocs implements Serializable {
    @Getter
    private List<String> _image;
    @Getter
    private List<String> _region;
    private List<String> region_backup;
}
