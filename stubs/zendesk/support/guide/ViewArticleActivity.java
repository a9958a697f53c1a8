// Stand-in for zendesk.support.guide.ViewArticleActivity (Zendesk Support SDK, not served): the screen of one
// help-centre article, shown with the options given when
// Zendesk is initialised (the SDK's own screen, which this stand-in doesn't draw).
package zendesk.support.guide;

import android.content.Context;
import android.util.Log;

import zendesk.configurations.Configuration;
import zendesk.core.Zendesk;

public class ViewArticleActivity {

    private ViewArticleActivity() {
    }

    public static Builder builder(long articleId) {
        return new Builder(articleId);
    }

    public static class Builder {
        private final long articleId;
        private boolean contactUsButtonVisible = true;

        Builder(long articleId) {
            this.articleId = articleId;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            this.contactUsButtonVisible = visible;
            return this;
        }

        public void show(Context context, Configuration... configurations) {
            // as in the real SDK, the screen needs an initialised Zendesk; without one it is not opened
            if (!Zendesk.INSTANCE.isInitialized()) {
                Log.e("Zendesk", "Zendesk is not initialized; " + "article " + articleId + " is not shown");
            }
        }
    }
}
