/*
 * Serializable, mutable company credit on a release: catno, entity_type, entity_type_name, id,
 * name, resource_url, thumbnail_url and newRole. Each field has a plain getter and setter. It
 * carries the same fields as the release Label class plus newRole. No method does more than read
 * or assign one field.
 */
package com.valvivia.app.objects.search.release;

import java.io.Serializable;

public class Company implements Serializable {

        private String catno;
        private String entity_type;
        private String entity_type_name;
        /**
         * Primitive, so an unset id reads as 0, unlike the boxed id on the release Artist.
         */
        private int id;
        private String name;
        private String resource_url;
        private String thumbnail_url;
        /**
         * Stored and returned as given; no code here derives it from entity_type or
         * entity_type_name.
         */
        private String newRole;

        public String getCatno() {
            return catno;
        }

        public String getEntity_type() {
            return entity_type;
        }

        public String getEntity_type_name() {
            return entity_type_name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNewRole() {
            return newRole;
        }

        public String getResource_url() {
            return resource_url;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public void setCatno(String catno) {
            this.catno = catno;
        }

        public void setEntity_type(String entity_type) {
            this.entity_type = entity_type;
        }

        public void setEntity_type_name(String entity_type_name) {
            this.entity_type_name = entity_type_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewRole(String newRole) {
            this.newRole = newRole;
        }

        public void setResource_url(String resource_url) {
            this.resource_url = resource_url;
        }

        public void setThumbnail_url(String thumbnail_url) {
            this.thumbnail_url = thumbnail_url;
        }
    }
