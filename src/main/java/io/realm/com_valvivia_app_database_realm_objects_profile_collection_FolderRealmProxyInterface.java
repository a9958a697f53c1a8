package io.realm;

/**
 * Accessors for the four stored Folder fields; com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy implements them against its row.
 */
public interface com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxyInterface
{
  int realmGet$id();
  
  void realmSet$id(final int value);
  
  int realmGet$count();
  
  void realmSet$count(final int value);
  
  String realmGet$name();
  
  void realmSet$name(final String value);
  
  String realmGet$resource_url();
  
  void realmSet$resource_url(final String value);
}
