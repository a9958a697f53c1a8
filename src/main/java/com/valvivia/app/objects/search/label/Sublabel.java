/*
 * Serializable triple of id, name and resource_url that the label Label uses for its parent and
 * its sublabels. It is built either empty or with all three values.
 */
package com.valvivia.app.objects.search.label;

import java.io.Serializable;

public class Sublabel implements Serializable {

        private int id;
        private String name;
        private String resource_url;

        /**
         * Leaves id at 0 and both strings null.
         */
        public Sublabel() {

        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getResource_url() {
            return resource_url;
        }

        /**
         * Stores all three values exactly as passed.
         */
        public Sublabel(int id, String name, String resource_url) {
            this.id = id;
            this.name = name;
            this.resource_url = resource_url;
        }
    }
