/*
 * Holds the views of one marketplace offer row: seller details, five star slots, media and sleeve
 * condition, price, shipping and origin flag. The constructor looks each view up once by id. It
 * then styles the text views with the light face from TypefaceService inside a try block, so a
 * styling failure is logged and the holder still exists. Image views (avatar, stars, flag) are
 * only looked up, and binding code sets their images.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class MarketplaceItem extends RecyclerView.ViewHolder {

    public LinearLayout click;
    public ImageView seller_avatar;
    public TextView seller;
    public TextView seller_stats;
    public TextView seller_extra;
    public TextView seller_free_shipping;
    /**
     * One field per star position, 1 to 5, so each position can take its own image independently
     * of the others.
     */
    public ImageView star_1;
    public ImageView star_2;
    public ImageView star_3;
    public ImageView star_4;
    public ImageView star_5;
    /**
     * The media and sleeve labels are private and only receive a typeface here, while their
     * matching value views are public for binding.
     */
    private TextView media_title;
    public TextView media_text;
    private TextView sleeve_title;
    public TextView sleeve_text;
    public TextView price;
    public TextView price_converted;
    public TextView shipping;
    public TextView shipping_from;
    public ImageView shipping_from_flag;

    public MarketplaceItem(View view) {
        super(view);

        // Lookups run against this row's view. An id that is absent gives null, which surfaces
        // only when that field is used, either in the styling below or in binding code.
        click =  view.findViewById(R.id.item_row_marketplace_click);
        seller_avatar =  view.findViewById(R.id.item_row_marketplace_seller_avatar);
        seller =  view.findViewById(R.id.item_row_marketplace_seller);
        seller_stats =  view.findViewById(R.id.item_row_marketplace_seller_stats);
        seller_extra =  view.findViewById(R.id.item_row_marketplace_seller_extra);
        seller_free_shipping =  view.findViewById(R.id.item_row_marketplace_seller_free_shipping);
        star_1 =  view.findViewById(R.id.item_row_marketplace_star_1);
        star_2 =  view.findViewById(R.id.item_row_marketplace_star_2);
        star_3 =  view.findViewById(R.id.item_row_marketplace_star_3);
        star_4 =  view.findViewById(R.id.item_row_marketplace_star_4);
        star_5 =  view.findViewById(R.id.item_row_marketplace_star_5);
        media_title =  view.findViewById(R.id.item_row_marketplace_media_title);
        media_text =  view.findViewById(R.id.item_row_marketplace_media_text);
        sleeve_title =  view.findViewById(R.id.item_row_marketplace_sleeve_title);
        sleeve_text =  view.findViewById(R.id.item_row_marketplace_sleeve_text);
        price =  view.findViewById(R.id.item_row_marketplace_price);
        price_converted =  view.findViewById(R.id.item_row_marketplace_price_converted);
        shipping =  view.findViewById(R.id.item_row_marketplace_shipping);
        shipping_from =  view.findViewById(R.id.item_row_marketplace_shipping_from);
        shipping_from_flag =  view.findViewById(R.id.item_row_marketplace_shipping_from_flag);

        // Every text view in this row gets the same light face, so the only styling difference
        // across views comes from the layout itself. If one call throws, the views after it keep
        // their default face.
        try {
            seller.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            seller_stats.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            seller_extra.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            seller_free_shipping.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            media_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            media_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sleeve_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sleeve_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // Price and converted price are styled the same way; any visual difference between
            // them must come from the layout.
            price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            price_converted.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            shipping.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            shipping_from.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
