/*
 * Loads fields, folders, collection, wantlist, lists and stores from the local database on a
 * background thread and hands each one to a SyncItemsListener. params[0] picks a single item by
 * code (0 fields, 1 folders, 2 collection, 3 wantlist, 6 lists, 7 stores), or -1 picks all of
 * them. Collection, wantlist, lists and stores are also gated by the MainActivity fetch checks.
 * Each item runs in its own transaction, preceded by a table copy when backgroundSync is set.
 * Loaded values are kept in fields and announced through publishProgress, so that onProgressUpdate
 * can pass them to the listener on the UI thread.
 */
package com.valvivia.app.tasks.profile.synchronization;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.valvivia.app.MainActivity;
import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Fields;
import com.valvivia.app.objects.account.collection.Folders;
import com.valvivia.app.objects.account.lists.DiscogsLists;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.maps.Stores;

public class SyncItemsTask extends AsyncTask<Integer, Integer, Boolean> {

	private SyncItemsListener listener;

	private Context context;

	private Folders folders;
	private Fields fields;
	private DiscogsLists lists;
	private Collection collection;
	private Wantlist wantlist;
    private Stores stores;

	private boolean backgroundSync;

	/**
	 * backgroundSync decides whether each section runs its copy step before reading.
	 */
	public SyncItemsTask(Context context, SyncItemsListener listener, boolean backgroundSync) {
		this.context = context;
		this.listener = listener;
		this.backgroundSync = backgroundSync;
	}

	protected Boolean doInBackground(Integer... params) {

		// Sort type 2 is used when the preference is missing or cannot be read.
		int type = 2;
		try {
			type = context.getSharedPreferences("discogs", Context.MODE_PRIVATE).getInt("sorting", 2);
		} catch (Exception e){
			e.printStackTrace();
		}

		// Open database connection
		DataSourceHelper datasource = new DataSourceHelper(context);

		if(datasource == null)
			return null;

		// Retry opening while the database is locked
		try {
			// Makes up to four open attempts, sleeping 500, 2500 and 5000 ms between them, about 8
			// seconds in all.
			datasource.open();
		} catch (Exception e){
			try {
				Log.i("SyncItemsTask", "Database is locked. Waiting for 1 second");
				Thread.sleep(500);
				datasource.open();
			} catch (Exception ex){
				try {
					Log.i("SyncItemsTask", "Database is locked. Waiting for 2.5 seconds");
					Thread.sleep(2500);
					datasource.open();
				} catch (Exception ex1){
					try {
						Log.i("SyncItemsTask", "Database is locked. Waiting for 5 seconds");
						Thread.sleep(5000);
						datasource.open();
					} catch (Exception ex2){
						// Once the last attempt fails, only the first exception is printed, and
						// the sections below still run.
						e.printStackTrace();
					}
				}
			}
		}

		try {

			// FIELDS	
			if(params[0] == -1 || params[0] == 0){

				try {
					
					datasource.beginTransaction();

					// For fields and folders, errors are swallowed silently, so the item is not
					// published and the next section still runs.
					if(backgroundSync)
						datasource.copyFieldsTable();

					fields = datasource.getFields();
					
					if(fields != null)
						publishProgress(0);

					datasource.setTransactionSuccessful();
				} catch (Exception e) {
				} catch (Error e){
				} finally {
					datasource.endTransaction();
				}

			}

			// Folders
			if(params[0] == -1 || params[0] == 1){

				try {
					
					datasource.beginTransaction();

					if(backgroundSync)
						datasource.copyFolderTable();

					folders = datasource.getFolders();
					
					if(folders != null)
						publishProgress(1);

					datasource.setTransactionSuccessful();
				} catch (Exception e) {
				} catch (Error e){
				} finally{
					datasource.endTransaction();
				}

			}

            // Collection
			if(((MainActivity) context).shouldFetchCollection()){

				try {
					
					datasource.beginTransaction();

                    // The copy runs whenever the fetch check passes, even when params[0] selects a
                    // different item.
                    if(backgroundSync)
                        datasource.copyCollectionTable(null);

                    if(params[0] == -1 || params[0] == 2){

						collection = datasource.getCollection();

						if(collection != null){
							// If sorting fails, the error is only logged and the unsorted
							// collection is still published.
							collection.setSorting(type);
							try {
								collection.sort(type);
							} catch (Exception e){
								e.printStackTrace();
							}
							publishProgress(2);

							context.sendBroadcast(new Intent("com.valvivia.app.misc.SYNC_COMPLETE_COLLECTION"));
						}

					}

					datasource.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e){
					e.printStackTrace();
				} finally {
					datasource.endTransaction();
				}
			}

			// Wantlist
			if(((MainActivity) context).shouldFetchWantlist()){

				try {
					
					datasource.beginTransaction();

					if(backgroundSync)
						datasource.copyWantlistTable(null);

					if(params[0] == -1 || params[0] == 3){

						wantlist = datasource.getWantlist();

						if(wantlist != null){
							wantlist.setSorting(type);
							try {
								wantlist.sort(type);
							} catch (Exception e){
								e.printStackTrace();
							}

							publishProgress(3);

							context.sendBroadcast(new Intent("com.valvivia.app.misc.SYNC_COMPLETE_WANTLIST"));

						}
					}

					datasource.setTransactionSuccessful();

				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e){
					e.printStackTrace();
				} finally {
					datasource.endTransaction();
				}
			}

			// LISTS
			if(((MainActivity) context).shouldFetchLists()){

				try {
					
					datasource.beginTransaction();

					if(backgroundSync)
						datasource.copyDiscogsListsTable();

					if(params[0] == -1 || params[0] == 6){

						lists = datasource.getLists();
						
						if(lists != null)
							publishProgress(6);
					}

					datasource.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e){
					e.printStackTrace();
				} finally {
					datasource.endTransaction();
				}
			}

			// STORES
			if(((MainActivity) context).shouldFetchStores()){

				try {
					
					datasource.beginTransaction();

					if(backgroundSync)
						datasource.copyStoresTable();

					if(params[0] == -1 || params[0] == 7){
						stores = datasource.getStores();
						// Unlike the other sections, stores are published even when getStores
						// returns null.
						publishProgress(7);
					}

					datasource.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e){
					e.printStackTrace();
				} finally {
					datasource.endTransaction();
				}
			}

			// Called from the background thread, not from the UI thread.
			listener.syncComplete();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e){
			e.printStackTrace();
		} finally {
			try {
				datasource.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached only after an exception in the outer try, so the listener still learns that the
		// sync ended while the task's result is null.
		listener.syncComplete();

		return null;
	}

	/**
	 * Runs on the UI thread and reads the value that doInBackground stored just before publishing
	 * that code; any other code does nothing.
	 */
	protected void onProgressUpdate(Integer... values) {
		if(values[0] == 0) {
			listener.syncFieldsComplete(fields);
		} else if(values[0] == 1) {
			listener.syncFoldersComplete(folders);
		} else if(values[0] == 2) {
			listener.syncCollectionComplete(collection);
		} else if(values[0] == 3) {
			listener.syncWantlistComplete(wantlist);
		} else if(values[0] == 6) {
			listener.syncListsComplete(lists);
		} else if(values[0] == 7) {
			listener.syncStoresComplete(stores);
		}
	}

	/**
	 * Every method except syncComplete is called from onProgressUpdate on the UI thread, while
	 * syncComplete is called from doInBackground.
	 */
	public interface SyncItemsListener {
		void syncFieldsComplete(Fields fields);
		void syncFoldersComplete(Folders folders);
		void syncCollectionComplete(Collection collection);
		void syncWantlistComplete(Wantlist wantlist);
		void syncListsComplete(DiscogsLists lists);
		void syncStoresComplete(Stores stores);
		void syncComplete();
	}
}
