/*
 * Writes downloaded account data (custom fields, folders, collection releases, wantlist wants and
 * lists) into the local database through DataSourceHelper, in that fixed order, skipping each part
 * whose object is null. The clearTables flag decides whether old rows are dropped before the new
 * ones go in. Collection and wantlist are first loaded into temp tables in batches of 200 and are
 * copied to their main tables only when no batch threw. After that copy, a separate skittles table
 * of ids is built for each, and a broadcast reports completion. The task returns true when it
 * reaches the end, and null when a synchronization is running or an exception escapes to the outer
 * handler.
 */
package com.valvivia.app.tasks.profile.synchronization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.AsyncTask;
import android.util.Log;

import com.valvivia.app.MainActivity;
import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Fields;
import com.valvivia.app.objects.account.collection.Folders;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.account.lists.DiscogsLists;
import com.valvivia.app.objects.account.wantlist.Wantlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SaveItemsTask extends AsyncTask<Integer, Integer, Boolean> {

    /**
     * Used to open the database, read shared preferences, send the completion broadcasts and, by a
     * cast, ask MainActivity about synchronization.
     */
    private Context context;
    /**
     * When true, the fields, folders and lists tables are emptied before inserting, and the flag
     * is handed on to the collection and wantlist copy steps.
     */
    private boolean clearTables;
    /**
     * Each data object from here down may be null, which makes doInBackground skip that whole
     * section.
     */
    private Fields fields;
    private Folders folders;
    private Collection collection;
    private Wantlist wantlist;
    private DiscogsLists lists;

    /**
     * Only stores the references; no database work happens until the task runs.
     */
    public SaveItemsTask(Context context, boolean clearTables, Fields fields, Folders folders, Collection collection, Wantlist wantlist, DiscogsLists lists) {
        this.context = context;
        this.clearTables = clearTables;
        this.fields = fields;
        this.folders = folders;
        this.collection = collection;
        this.wantlist = wantlist;
        this.lists = lists;
    }

    /**
     * Returns false when the context is not a MainActivity (the cast throws) or the call throws,
     * so the save then goes ahead.
     */
    private boolean isSynchronizing() {
        boolean is = false;
        try {
            is = ((MainActivity) context).isSynchronizing();
        } catch (Exception ignored) {
        }
        return is;
    }

    /**
     * Returns true or null, never false; the Integer params are not read.
     */
    @Override
    protected Boolean doInBackground(Integer... params) {
        DataSourceHelper datasource = new DataSourceHelper(context);
        // Used if the preference read below throws; the same value is passed to both sort calls.
        int sorting = 2;
        try {
            SharedPreferences mySharedPreferences = context.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            sorting = mySharedPreferences.getInt("sorting", 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (isSynchronizing()) {
                // Returns before open(), yet the finally block still calls close() on the unopened
                // helper.
                return null;
            }
            datasource.open();

            if (fields != null) {
                // The clear and the insert run inside one outer transaction, so the old rows are
                // kept if addFields then throws.
                boolean fieldsSaved = false;
                // Outer transaction; it is marked successful only after addFields completes, so
                // its commit depends on fieldsSaved.
                datasource.beginTransaction();
                if (clearTables) {
                    try {
                        try {
                            // The clear has its own nested transaction; if it throws, the error is
                            // logged and the insert below still runs.
                            datasource.beginTransaction();
                            datasource.clearTable("fields");
                            datasource.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    } finally {
                        try {
                            datasource.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    datasource.beginTransaction();
                    // fieldsSaved is set only after this call and setTransactionSuccessful both
                    // complete without throwing.
                    datasource.addFields(fields);
                    datasource.setTransactionSuccessful();
                    fieldsSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fieldsSaved) {
                    datasource.setTransactionSuccessful();
                }
                // Not inside a try, so a throw here goes to the outer catch, skips every later
                // section and makes the task return null.
                datasource.endTransaction();
            }

            if (folders != null) {
                // As with the fields, the clear and the insert share one outer transaction.
                boolean foldersSaved = false;
                datasource.beginTransaction();
                if (clearTables) {
                    try {
                        try {
                            datasource.beginTransaction();
                            datasource.clearTable("folders");
                            datasource.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    } finally {
                        try {
                            datasource.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    datasource.beginTransaction();
                    datasource.addFolders(folders);
                    datasource.setTransactionSuccessful();
                    foldersSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Same rule as for fields: the outer commit depends on addFolders having
                // completed.
                if (foldersSaved) {
                    datasource.setTransactionSuccessful();
                }
                // Like the fields block, a throw here ends the whole task with null.
                datasource.endTransaction();
            }

            if (collection != null) {
                try {
                    // A failed sort is logged and saving continues with the releases in the order
                    // received.
                    collection.sort(sorting);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

                /**
                 * Add to temp collection table in batches of 200
                 */
                try {
                    // Errors from creating the table are logged and ignored, so the clear and the
                    // batches below still run.
                    datasource.createTempTable("temp_collection");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                try {
                    datasource.beginTransaction();
                    // Empties rows left in the temp table by an earlier run so it holds only this
                    // run's releases; failures here are swallowed without logging.
                    datasource.clearTable("temp_collection");
                    datasource.setTransactionSuccessful();
                } catch (Exception ignored) {
                } catch (Error ignored) {
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                int totalReleases = collection.getReleases().size();
                boolean collectionBatchFailed = false;
                // Example: 450 releases give i = 0, 200 and 400, saving ranges 0 to 200, 200 to
                // 400 and 400 to 450; an empty list runs no batch and leaves the failure flag
                // false.
                for (int i = 0; i < totalReleases; i += 200) {
                    try {
                        datasource.beginTransaction();
                        Collection tempCollection;
                        // Caps the last batch at the list size so subList does not go past the
                        // end.
                        if (i + 200 > totalReleases) {
                            tempCollection = new Collection(collection.getPagination(), collection.getReleases().subList(i, totalReleases));
                        } else {
                            tempCollection = new Collection(collection.getPagination(), collection.getReleases().subList(i, (i + 200)));
                        }
                        // Each batch is a new Collection sharing the original pagination but
                        // holding only a 200-item slice of the releases.
                        datasource.addCollectionTemp(tempCollection);
                        datasource.setTransactionSuccessful();
                    } catch (Exception e) {
                        // One failed batch is enough to block the copy step; later batches are
                        // still written to the temp table.
                        collectionBatchFailed = true;
                        e.printStackTrace();
                    } finally {
                        try {
                            // Ending each batch transaction here commits that batch on its own,
                            // independent of the others.
                            datasource.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                /**
                 * Copy everything from temp table to main collection
                 */
                try {
                    try {
                        datasource.beginTransaction();
                        // With a failed batch the main collection table is left as this code found
                        // it, since copyCollectionTable is the only place it is written here.
                        if (!collectionBatchFailed) {
                            datasource.copyCollectionTable(clearTables);
                        }
                        // Marked successful even when the copy was skipped, so the transaction
                        // ends without error.
                        datasource.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * Create separate skittles table for the collection.
                 * Releases with an already seen instance id are removed,
                 * so the table holds a unique list of releases.
                 */
                try {
                    datasource.beginTransaction();
                    // Holds the instance ids seen so far; contains() scans the list, so n releases
                    // can cost about n squared over two comparisons.
                    List<Integer> ids = new ArrayList<>();
                    datasource.createSkittlesTable("skittles_collection");
                    Iterator<Release> skittlesIterator = collection.getReleases().iterator();
                    while (skittlesIterator.hasNext()) {
                        Release release = skittlesIterator.next();
                        // Deduplication is by instance id, but the stored key is the release id,
                        // so two instances of one release reach addSkittle with the same _id.
                        if (ids.contains(release.getInstance_id())) {
                            // Both the temp and main tables were filled before this pass, so
                            // removing an item here changes only the in-memory list.
                            skittlesIterator.remove();
                        } else {
                            ids.add(release.getInstance_id());
                            try {
                                // A SQLiteConstraintException from a repeated _id is dropped
                                // silently; other exceptions are logged and the loop moves on to
                                // the next release.
                                datasource.addSkittle(release.getId(), "skittles_collection", "_id");
                            } catch (SQLiteConstraintException ignore) {
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    datasource.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sent whether or not a batch or the copy failed; it is skipped only when an
                // exception reaches the outer catch first.
                context.sendBroadcast(new Intent("com.valvivia.app.misc.SAVE_COMPLETE_COLLECTION"));
            }

            if (wantlist != null) {
                try {
                    // As with the collection, a failed sort leaves the wants in the order
                    // received.
                    wantlist.sort(sorting);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }

                /**
                 * Add to temp wantlist table in batches of 200
                 */
                try {
                    // Mirrors the collection path: create the temp table, empty it, then fill it
                    // batch by batch.
                    datasource.createTempTable("temp_wantlist");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                try {
                    datasource.beginTransaction();
                    datasource.clearTable("temp_wantlist");
                    datasource.setTransactionSuccessful();
                } catch (Exception ignored) {
                } catch (Error ignored) {
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                int totalWants = wantlist.getWants().size();
                boolean wantlistBatchFailed = false;
                // Same slicing as the collection, e.g. 201 wants give one batch of 200 and one of
                // 1.
                for (int i = 0; i < totalWants; i += 200) {
                    try {
                        datasource.beginTransaction();
                        Wantlist tempWantlist;
                        if (i + 200 > totalWants) {
                            tempWantlist = new Wantlist(wantlist.getPagination(), wantlist.getWants().subList(i, totalWants));
                        } else {
                            tempWantlist = new Wantlist(wantlist.getPagination(), wantlist.getWants().subList(i, (i + 200)));
                        }
                        datasource.addWantlistTemp(tempWantlist);
                        datasource.setTransactionSuccessful();
                    } catch (Exception e) {
                        // Any failed batch stops copyWantlistTable from running, so the main
                        // wantlist table keeps its previous rows.
                        wantlistBatchFailed = true;
                        e.printStackTrace();
                    } finally {
                        try {
                            datasource.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                /**
                 * Copy everything from temp table to main wantlist
                 */
                try {
                    try {
                        datasource.beginTransaction();
                        if (!wantlistBatchFailed) {
                            datasource.copyWantlistTable(clearTables);
                        }
                        // Committed even when the copy was skipped, so the transaction ends
                        // without error.
                        datasource.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * Create separate skittles table for the wantlist.
                 * Wants with an already seen id are removed,
                 * so the table holds a unique list of want releases.
                 */
                try {
                    datasource.beginTransaction();
                    List<Integer> ids = new ArrayList<>();
                    datasource.createSkittlesTable("skittles_wantlist");
                    Iterator<com.valvivia.app.objects.account.wantlist.Release> skittlesIterator = wantlist.getWants().iterator();
                    while (skittlesIterator.hasNext()) {
                        com.valvivia.app.objects.account.wantlist.Release release = skittlesIterator.next();
                        // Here the id used to deduplicate is the same id that is stored, unlike
                        // the collection, which deduplicates by instance id.
                        if (ids.contains(release.getId())) {
                            skittlesIterator.remove();
                        } else {
                            ids.add(release.getId());
                            try {
                                // A SQLiteConstraintException raised here is dropped silently;
                                // other exceptions are logged and the loop continues.
                                datasource.addSkittle(release.getId(), "skittles_wantlist", "_id");
                            } catch (SQLiteConstraintException ignore) {
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    datasource.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        datasource.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Like the collection broadcast, it does not report whether the copy actually
                // happened.
                context.sendBroadcast(new Intent("com.valvivia.app.misc.SAVE_COMPLETE_WANTLIST"));
            }

            if (lists != null) {
                // Unlike the collection and wantlist, lists are written straight into the lists
                // table, with no temp table or copy step.
                // Despite its name, this holds the number of lists. The batching works the same
                // way as for the collection. It is read before the outer transaction begins, so a
                // throw here leaves no transaction open.
                int totalWants = lists.getLists().size();
                boolean listsFailed = false;
                // Wraps the clear and all batches, so whether the outer transaction is marked
                // successful depends on every batch.
                datasource.beginTransaction();
                if (clearTables) {
                    try {
                        try {
                            datasource.beginTransaction();
                            datasource.clearTable("lists");
                            datasource.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                    } finally {
                        try {
                            datasource.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Example: 250 lists give two batches, items 0 to 200 and 200 to 250.
                for (int i = 0; i < totalWants; i += 200) {
                    try {
                        datasource.beginTransaction();
                        DiscogsLists tempLists;
                        if (i + 200 > totalWants) {
                            tempLists = new DiscogsLists(lists.getPagination(), lists.getLists().subList(i, totalWants));
                        } else {
                            tempLists = new DiscogsLists(lists.getPagination(), lists.getLists().subList(i, (i + 200)));
                        }
                        datasource.addLists(tempLists);
                        datasource.setTransactionSuccessful();
                    } catch (Exception e) {
                        // Stops the outer transaction from being marked successful; later batches
                        // still run.
                        listsFailed = true;
                        e.printStackTrace();
                    } finally {
                        try {
                            datasource.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!listsFailed) {
                    datasource.setTransactionSuccessful();
                }
                // Outside any try, so a throw here goes to the outer catch and the task returns
                // null.
                datasource.endTransaction();
            }

            Log.i("SaveItemsTask", "Finished");
            // Reached when no exception escaped, even if some steps inside logged and skipped
            // their work.
            return true;
        } catch (Exception e) {
            // Only Exceptions are caught here; an Error thrown in the batch loops or the skittles
            // passes through after the finally runs.
            e.printStackTrace();
        } finally {
            try {
                // Runs on every exit, including the early return while synchronizing.
                datasource.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after the outer catch, so the result is null rather than false.
        return null;
    }
}
