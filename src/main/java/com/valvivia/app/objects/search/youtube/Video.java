package com.valvivia.app.objects.search.youtube;

import java.io.Serializable;

/**
 * One video of a video reply. Stored only; nothing reads it.
 */
public class Video implements Serializable {

    private String kind;
    private String etag;
    private String id;
}
