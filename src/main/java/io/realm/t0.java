/*
 * Declares realmGet$/realmSet$ accessor pairs for nine fields. id is an int. name, anv, join,
 * role, resource_url, tracks, newRole and thumbnail_url are all strings.
 */
package io.realm;

public interface t0 {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$anv();
    public void realmSet$anv(String value);
    public String realmGet$join();
    public void realmSet$join(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public String realmGet$resource_url();
    public void realmSet$resource_url(String value);
    public String realmGet$tracks();
    public void realmSet$tracks(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$newRole();
    public void realmSet$newRole(String value);
    public String realmGet$thumbnail_url();
    public void realmSet$thumbnail_url(String value);
}
