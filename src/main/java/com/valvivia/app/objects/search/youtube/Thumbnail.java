package com.valvivia.app.objects.search.youtube;

import java.io.Serializable;

/**
 * One thumbnail size of a video. Stored only; nothing reads it.
 */
public class Thumbnail implements Serializable {

    private String url;
    private int width;
    private int height;
}
