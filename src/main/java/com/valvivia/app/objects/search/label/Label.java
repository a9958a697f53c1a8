/*
 * Serializable label record with contact details, profile text, data quality, links, images, a
 * parent and sublabels, all read through getters. The only method with logic, getPrimaryImage,
 * picks one image from the images list for display.
 */
package com.valvivia.app.objects.search.label;

import com.valvivia.app.objects.Image;

import java.io.Serializable;
import java.util.List;

public class Label implements Serializable {

        private String contact_info;
        private String contact_info_html;
        private String data_quality;
        /**
         * Primitive, so an unset id reads as 0 rather than null.
         */
        private int id;
        private List<Image> images;
        private String name;
        /**
         * The parent uses the same Sublabel shape of id, name and resource_url as the entries in
         * sublabels.
         */
        private Sublabel parent_label;
        private String profile;
        private String profile_html;
        private String releases_url;
        private String resource_url;
        private List<Sublabel> sublabels;
        private String uri;
        private List<String> urls;

        public String getContact_info() {
            return contact_info;
        }

        public String getContact_info_html() {
            return contact_info_html;
        }

        public String getData_quality() {
            return data_quality;
        }

        public int getId() {
            return id;
        }

        public List<Image> getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public Sublabel getParent_label() {
            return parent_label;
        }

        /**
         * Scans the images in order and returns the first whose type is "primary"; failing that it
         * falls back to the first image. It returns null when the list is null or empty. For
         * images typed secondary, primary, primary, it returns the second.
         */
        public Image getPrimaryImage() {
            if (images != null) {
                for (Image image : images) {
                    if(image.getType().equals("primary"))
                        return image;
                }

                // Reached only when no image is typed "primary"; the size check keeps an empty
                // list from throwing on get(0).
                if(images.size() > 0)
                    return images.get(0);
            }

            return null;
        }

        public String getProfile() {
            return profile;
        }

        public String getProfile_html() {
            return profile_html;
        }

        public String getReleases_url() {
            return releases_url;
        }

        public String getResource_url() {
            return resource_url;
        }

        public List<Sublabel> getSublabels() {
            return sublabels;
        }

        public String getUri() {
            return uri;
        }

        public List<String> getUrls() {
            return urls;
        }
    }
