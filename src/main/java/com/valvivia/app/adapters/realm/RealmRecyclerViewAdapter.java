package com.valvivia.app.adapters.realm;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;

/**
 * Base of the collection and wantlist adapters: rows are read straight from a Realm list or
 * result, so a row shows the stored object as it is when it is bound. Subclasses call
 * notifyDataSetChanged themselves after changing the list, or pass a new list to updateData.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {

    private OrderedRealmCollection<T> adapterData;

    /**
     * data may be null, which gives an empty adapter until updateData is called. No change
     * listener is registered, whatever autoUpdate says: the rows are read live from the list.
     */
    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
    }

    /**
     * 0 when there is no data or the data is no longer valid.
     */
    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    /**
     * The position is the id unless a subclass gives a stable one.
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Null when there is no valid data. An index out of range throws.
     */
    public T getItem(int index) {
        return isDataValid() ? adapterData.get(index) : null;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    /**
     * Replaces the rows and redraws the whole list.
     */
    public void updateData(OrderedRealmCollection<T> data) {
        this.adapterData = data;
        notifyDataSetChanged();
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }
}
