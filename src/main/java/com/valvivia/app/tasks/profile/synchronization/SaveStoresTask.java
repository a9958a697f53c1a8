/*
 * Stages a Stores list into the temp_stores table in batches on a background thread, then runs
 * copyStoresTable in one more transaction. The task returns true when it finishes and null when it
 * is skipped because a synchronization is running or when a batch insert fails. The temp table is
 * created before any batch is inserted, and the copy runs only after every batch is staged.
 */
package com.valvivia.app.tasks.profile.synchronization;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.MainActivity;
import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.objects.maps.Stores;

public class SaveStoresTask extends AsyncTask<Integer, Integer, Boolean> {

	private Context context;
	private Stores stores;

	public SaveStoresTask(Context context, Stores stores) {
		this.context = context;
		this.stores = stores;
	}

	@Override
	protected Boolean doInBackground(Integer... params) {
		// Open database connection
		DataSourceHelper datasource = new DataSourceHelper(context);

		try {
			// Returns null before opening the database; the finally block still calls close on the
			// helper.
			if(isSynchronizing())
				return null;

			// Open database
			datasource.open();

			try {
				// A failure here is only logged, so the batch inserts still run against whatever
				// temp table exists.
				datasource.createTempTable("temp_stores");
			} catch (Exception e){
				e.printStackTrace();
			} catch (Error e){
				e.printStackTrace();
			}

			// Insert stores in smaller batches
			if(stores != null){
				int size = stores.getStores().size();
				Stores storetemp;
				// Batches of 200. For 450 stores the subLists are [0,200), [200,400) and
				// [400,450). Each batch has its own transaction, so a failed batch rolls back
				// and the task stops before the copy, dropping the batches already staged.
				for(int i = 0; i < size; i+=200){
					try {
						datasource.beginTransaction();
						// Cuts the last batch at size so that subList never reads past the end of
						// the list.
						if(i + 200 > size){
							storetemp = new Stores(stores.getStores().subList(i, size));
						} else {
							storetemp = new Stores(stores.getStores().subList(i, i+200));
						}
						datasource.addStoresTemp(storetemp);
						datasource.setTransactionSuccessful();
					} catch (Exception e) {
						// The rethrow reaches the outer catch, which clears temp_stores and makes
						// the task return null.
						throw e;
					}
					finally {
						try {
							datasource.endTransaction();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				try {
					datasource.beginTransaction();
					// A failed copy is only logged, and the task still returns true.
					datasource.copyStoresTable();
					datasource.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e){
					e.printStackTrace();
				} finally {
					try {
						datasource.endTransaction();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			// Also reached when stores is null, with only the temp table created.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			datasource.clearTable("temp_stores");
		} finally {
			try {
				datasource.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	private boolean isSynchronizing() {
		boolean isSynchronizing = false;
		try {
			// Any failure here, such as a context that is not a MainActivity, counts as not
			// synchronizing.
			isSynchronizing = ((MainActivity) context).isSynchronizing();
		} catch (Exception e){}
		return isSynchronizing;
	}

}
