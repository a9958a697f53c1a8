// Stand-in for zendesk.core.AnonymousIdentity (Zendesk Support SDK, not served): an identity with the
// user's name, built with its Builder.
package zendesk.core;

public class AnonymousIdentity implements Identity {

    private final String name;

    private AnonymousIdentity(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name;

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public AnonymousIdentity build() {
            return new AnonymousIdentity(name);
        }
    }
}
