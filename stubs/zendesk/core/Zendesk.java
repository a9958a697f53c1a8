// Stand-in for zendesk.core.Zendesk (Zendesk Support SDK, not served): init keeps the help-centre URL it is
// given and marks the SDK initialised; setIdentity keeps the user's identity (null clears it). Nothing is
// sent anywhere.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;
    private Identity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl;
    }

    public boolean isInitialized() {
        return zendeskUrl != null;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
