package io.realm;

/**
 * Accessors com_valvivia_app_database_realm_objects_profile_FormatRealmProxy implements for Format; qty is a primitive int and so has no null state.
 */
public interface v0 {
    public RealmList<String> realmGet$descriptions();
    public void realmSet$descriptions(RealmList<String> value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$qty();
    public void realmSet$qty(int value);
    public String realmGet$text();
    public void realmSet$text(String value);
}
