/*
 * Holds eligible and pending flags for a seller-not-responding request.
 */
package com.valvivia.app.objects.marketplace;

import java.io.Serializable;

public class SellerNotResponding implements Serializable {
        private boolean eligible;
        private boolean pending;

        public boolean isEligible() {
            return eligible;
        }

        public boolean isPending() {
            return pending;
        }

        /**
         * True only when eligible and not already pending; for example, eligible true with pending
         * true gives false.
         */
        public boolean shouldShowButton() {
            return !pending && eligible;
        }
}
