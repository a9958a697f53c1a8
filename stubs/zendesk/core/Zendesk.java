// Stand-in for zendesk.core.Zendesk (Zendesk Support SDK, not served): nothing here starts the SDK, so it
// reports itself not initialised and without an identity, and the app doesn't offer the help-centre screens.
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    public boolean isInitialized() {
        return false;
    }

    public Identity getIdentity() {
        return null;
    }
}
