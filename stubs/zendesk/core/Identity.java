// Stand-in for zendesk.core.Identity (Zendesk Support SDK, not served): who the user is to Zendesk.
package zendesk.core;

public interface Identity {
}
