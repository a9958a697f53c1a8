/*
 * Copies account data (custom fields, folders, collection, wantlist, lists and stores) into
 * temporary database tables on an AsyncTask background thread. The constructor only keeps
 * references, and doInBackground does all the work through a single DataSourceHelper opened at the
 * start and closed in the outer finally. Each non-null input is handled in a fixed order: fields
 * and folders are written whole in one transaction each, while the collection, wantlist, lists and
 * stores are written in chunks of 200 items with one transaction per chunk. The result is true
 * once every step has been attempted, or null if an Exception escapes the outer try.
 */
package com.valvivia.app.tasks.profile.synchronization;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Fields;
import com.valvivia.app.objects.account.collection.Folders;
import com.valvivia.app.objects.account.lists.DiscogsLists;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.maps.Stores;

 /**
  * The Integer arguments passed to execute are never read, and no progress is published.
  */
 public class SaveItemsBackgroundTask extends AsyncTask<Integer, Integer, Boolean> {

     /**
      * Any of these six inputs may be null, which skips its step in doInBackground.
      */
     private Collection collection;
     private Wantlist wantlist;
     private DiscogsLists lists;
     private Stores stores;
     private Fields fields;
     private Folders folders;

     private Context context;

     public SaveItemsBackgroundTask(Context context, Fields fields, Folders folders, Collection collection, Wantlist wantlist, DiscogsLists lists, Stores stores) {
         this.context = context;
         this.fields =  fields;
         this.folders = folders;
         this.collection = collection;
         this.wantlist = wantlist;
         this.lists = lists;
         this.stores = stores;
     }

     @Override
     protected Boolean doInBackground(Integer... params) {
         // One helper serves every step, so all transactions below run on the same open
         // connection.
         DataSourceHelper datasource = new DataSourceHelper(context);
         int sorting;

         try {
             SharedPreferences times = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
             // The stored sort mode falls back to 2 both when the key is absent and when reading
             // the preferences throws; the value is only passed on to the sort methods.
             sorting = times.getInt("sorting", 2);
         } catch(Exception e){
             sorting = 2;
             e.printStackTrace();
         }

         try {

             datasource.open();
             if (fields != null) {
                 try {
                     // Any Exception or Error from the insert is swallowed, so
                     // setTransactionSuccessful is skipped and the finally block ends the
                     // transaction without it being marked successful.
                     datasource.beginTransaction();
                     datasource.addFieldsTemp(fields);
                     datasource.setTransactionSuccessful();
                 } catch(Exception | Error e){
                     // ignored
                 } finally {
                     try {
                         datasource.endTransaction();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
             }

             if (folders != null) {
                 try {
                     datasource.beginTransaction();
                     datasource.addFoldersTemp(folders);
                     datasource.setTransactionSuccessful();
                 } catch(Exception | Error e){
                     // ignored
                 } finally {
                     try {
                         datasource.endTransaction();
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                 }
             }

             if (collection != null) {

                 //sort the list before saving to database.
                 try {
                     // A failed sort is ignored and the releases are saved in their current order.
                     collection.sort(sorting);
                 } catch(Exception | Error e) {
                     //not able to sort
                 }

                 // Chunk bounds, for example with 450 releases: i=0 gives [0,200), i=200 gives
                 // [200,400), and at i=400, 600>450 so the last chunk is [400,450). With exactly
                 // 400 the last chunk is [200,400), and an empty list runs no chunk at all.
                 int sizeCount = collection.getReleases().size();
                 // save in chunks of 200, one transaction per chunk
                 for (int i = 0; i < sizeCount; i+= 200) {
                     // Only Exception is caught per chunk, so a failed chunk is skipped and later
                     // chunks still run; an Error instead leaves through this finally and then the
                     // outer finally.
                     try {
                         datasource.beginTransaction();
                         Collection collection_temp;
                         if (i + 200 > sizeCount) {
                             // Each chunk is a subList view over the original release list and
                             // reuses the full list's pagination unchanged.
                             collection_temp = new Collection(collection.getPagination(), collection.getReleases().subList(i, sizeCount));
                         } else {
                             collection_temp = new Collection(collection.getPagination(), collection.getReleases().subList(i, i + 200));
                         }
                         datasource.addCollectionTemp(collection_temp);
                         datasource.setTransactionSuccessful();
                     } catch (Exception e) {
                         // ignored
                     } finally {
                         try {
                             datasource.endTransaction();
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }
                 }

             }

             if (wantlist != null) {

                 //sort the list before saving to database.
                 try {
                     // As with the collection, a sort failure is ignored so the wants keep their
                     // incoming order.
                     wantlist.sort(sorting);
                 } catch(Exception | Error e) {
                     //not able to sort
                 }

                 int size = wantlist.getWants().size();
                 for (int i = 0; i < size; i+= 200) {
                     try {
                         datasource.beginTransaction();
                         Wantlist wantlist_temp;
                         if (i + 200 > size) {
                             wantlist_temp = new Wantlist(wantlist.getPagination(), wantlist.getWants().subList(i, size));
                         } else {
                             wantlist_temp = new Wantlist(wantlist.getPagination(), wantlist.getWants().subList(i, i + 200));
                         }
                         datasource.addWantlistTemp(wantlist_temp);
                         datasource.setTransactionSuccessful();
                     } catch (Exception e) {
                         // ignored
                     } finally {
                         try {
                             datasource.endTransaction();
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }
                 }

             }

             if (lists != null) {
                 // Lists are not sorted before saving, so they are stored in the order received.
                 int size = lists.getLists().size();
                 for (int i = 0; i < size; i+= 200) {
                     try {
                         datasource.beginTransaction();
                         DiscogsLists lists_temp;
                         if (i + 200 > size) {
                             lists_temp = new DiscogsLists(lists.getPagination(), lists.getLists().subList(i, size));
                         } else {
                             lists_temp = new DiscogsLists(lists.getPagination(), lists.getLists().subList(i, i + 200));
                         }
                         datasource.addListsTemp(lists_temp);
                         datasource.setTransactionSuccessful();
                     } catch (Exception e) {
                         // ignored
                     } finally {
                         try {
                             datasource.endTransaction();
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }
                 }

             }


             if(stores != null) {

                 try {
                     // The temp_stores table is created before any store insert; if creation
                     // fails, the error is only printed and the chunked inserts are still
                     // attempted.
                     datasource.createTempTable("temp_stores");
                 } catch (Exception e){
                     e.printStackTrace();
                 } catch (Error e){
                     e.printStackTrace();
                 }

                 int size = stores.getStores().size();
                 for (int i = 0; i < size; i+= 200) {
                     try {
                         datasource.beginTransaction();
                         Stores stores_temp;
                         if (i + 200 > size) {
                             // Unlike the other chunk types, a Stores chunk is built from the item
                             // sublist alone, without pagination.
                             stores_temp = new Stores(stores.getStores().subList(i, size));
                         } else {
                             stores_temp = new Stores(stores.getStores().subList(i, i + 200));
                         }
                         datasource.addStoresTemp(stores_temp);
                         datasource.setTransactionSuccessful();
                     } catch (Exception e) {
                         // ignored
                     } finally {
                         try {
                             datasource.endTransaction();
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }
                 }

             }


            // Reached after every step has been attempted, even if individual chunks or sorts
            // failed silently.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This finally runs on every exit from the outer try, so the helper is closed whether
            // the method returns true or null.
            datasource.endTransaction();
            datasource.close();
        }
        // Null is only returned after the outer catch has handled an Exception, so callers must
        // treat null, not false, as failure.
        return null;
    }



}
