/*
 * Shows a list of countries for a picker dialog, each row with its name and a flag image loaded by
 * Glide from the app's bundled assets. A row click passes the chosen Country to the
 * DialogCountriesCallback supplied by the caller. Every row uses the same view type.
 */
package com.valvivia.app.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.CountryItem;
import com.valvivia.app.objects.Countries;
import com.valvivia.app.objects.Country;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class DialogCountriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Countries countries;
    private DialogCountriesCallback callback;
    private RequestOptions options;
    private RequestManager glide;

    public interface DialogCountriesCallback {
        void dialogCountriesCallbackClick(Country country);
    }

    public DialogCountriesAdapter(Countries countries, DialogCountriesCallback callback, RequestManager glide) {
        this.countries = countries;
        this.callback = callback;
        this.glide = glide;
    }

    /**
     * A null Countries object or list gives an empty list instead of a crash.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (countries != null && countries.getCountries() != null && countries.getCountries().size() > 0) count = countries.getCountries().size();
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CountryItem) {
            final CountryItem item = (CountryItem)holder;
            final Country country = countries.getCountries().get(position);
            options = new RequestOptions();
            // Flags are cached on disk with every strategy and cropped to fill the view.
            options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop();
            // The flag asset name is the country code lowercased with the root locale, so a code
            // of "DE" loads "flags/de.png" whatever the device language is.
            glide.load(Uri.parse("file:///android_asset/flags/" + country.getCode().toLowerCase(java.util.Locale.ROOT)+ ".png"))
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(item.flag);
            item.name.setText(country.getName());
            item.flag.setContentDescription(country.getName());
            // The country is captured per bind, so a recycled row reports the country it currently
            // shows.
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.dialogCountriesCallbackClick(country);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new CountryItem(view);
    }
}
