// Stand-in for zendesk.support.request.RequestActivity (Zendesk Support SDK, not served): the "contact us"
// request screen; here only its configuration, which another screen's show() takes.
package zendesk.support.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zendesk.configurations.Configuration;

/**
 * Collects a request subject and tags through a chained builder, then config() copies both into a
 * Configuration whose only behaviour is toString reporting them.
 */
public class RequestActivity {

    private RequestActivity() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String subject;
        private final List<String> tags = new ArrayList<>();

        Builder() {
        }

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withTags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        public Configuration config() {
            final String requestSubject = subject;
            final List<String> requestTags = new ArrayList<>(tags);
            return new Configuration() {
                @Override
                public String toString() {
                    return "request " + requestSubject + " " + requestTags;
                }
            };
        }
    }
}
