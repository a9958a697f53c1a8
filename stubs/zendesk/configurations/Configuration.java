// Stand-in for zendesk.configurations.Configuration (Zendesk Support SDK, not served): the settings of one
// Zendesk screen, handed to another screen's show().
package zendesk.configurations;

public interface Configuration {
}
