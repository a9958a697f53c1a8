// Stand-in for zendesk.support.guide.HelpCenterActivity (Zendesk Support SDK, not served): the help centre
// screen, shown with the options given when
// Zendesk is initialised (the SDK's own screen, which this stand-in doesn't draw).
package zendesk.support.guide;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.configurations.Configuration;
import zendesk.core.Zendesk;

public class HelpCenterActivity {

    private HelpCenterActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean contactUsButtonVisible = true;
        private boolean showConversationsMenuButton = true;
        private boolean categoriesCollapsed = false;
        private final List<Long> categoryIds = new ArrayList<>();

        Builder() {
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            this.contactUsButtonVisible = visible;
            return this;
        }

        public Builder withShowConversationsMenuButton(boolean show) {
            this.showConversationsMenuButton = show;
            return this;
        }

        public Builder withCategoriesCollapsed(boolean collapsed) {
            this.categoriesCollapsed = collapsed;
            return this;
        }

        public Builder withArticlesForCategoryIds(Long... categoryIds) {
            this.categoryIds.addAll(Arrays.asList(categoryIds));
            return this;
        }

        public void show(Context context, Configuration... configurations) {
            // as in the real SDK, the screen needs an initialised Zendesk; without one it is not opened
            if (!Zendesk.INSTANCE.isInitialized()) {
                Log.e("Zendesk", "Zendesk is not initialized; " + "help centre " + categoryIds + " is not shown");
            }
        }
    }
}
