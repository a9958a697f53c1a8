/*
 * Carries artwork display values: a background colour, four text colours, a width, a height and a
 * URL. The URL getter is the only method with logic; it returns a sized form of a templated URL.
 */
package com.valvivia.app.objects.media.applemusic;

import java.io.Serializable;

public class AppleMusicArtwork implements Serializable {

    private String bgColor;
    private Integer height;
    private String textColor1;
    private String textColor2;
    private String textColor3;
    private String textColor4;
    private String url;
    private Integer width;

    public String getBgColor() {
        return bgColor;
    }

    public Integer getHeight() {
        return height;
    }

    public String getTextColor1() {
        return textColor1;
    }

    public String getTextColor2() {
        return textColor2;
    }

    public String getTextColor3() {
        return textColor3;
    }

    public String getTextColor4() {
        return textColor4;
    }

    /**
     * For example, a URL containing "{w}x{h}" comes back with "250x250" in its place. A null or
     * empty URL skips the replace and is returned as stored, and a URL without the marker is
     * returned unchanged.
     */
    public String getUrl() {

        try {
            // The artwork URL is a template; fill in a fixed 250x250 size
            if (url != null && url.length() > 0) {
                return url.replace("{w}x{h}", "250x250");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    public Integer getWidth() {
        return width;
    }
}
