/*
 * Holds the views of one marketplace row for a wanted item: title, image, prices with shipping and
 * total icons, media and sleeve condition, and seller details with five star slots. The
 * constructor looks up every view once by id, then sets fixed icon glyphs on the two icon views.
 * Finally it applies bold, regular, light or icon faces from TypefaceService inside a try block.
 * Any styling failure is printed, and the holder is still returned.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class MarketplaceWantItem extends RecyclerView.ViewHolder {

    public LinearLayout click;
    public ImageView image;
    public TextView title;
    public TextView price;
    public TextView price_converted;
    public TextView price_shipping;
    /**
     * Icon views beside the shipping and total prices. Their glyph text is fixed at construction,
     * so binding code only fills the price views.
     */
    public TextView price_shipping_icon;
    public TextView price_total;
    public TextView price_total_icon;
    public TextView condition_media;
    public TextView condition_sleeve;
    public TextView seller;
    public ImageView seller_avatar;
    public TextView seller_stats;
    public TextView seller_ships_from;
    public ImageView seller_ships_from_flag;
    public TextView seller_also_has;
    public ImageView star_1;
    public ImageView star_2;
    public ImageView star_3;
    public ImageView star_4;
    public ImageView star_5;

    public MarketplaceWantItem(View view) {
        super(view);

        // Lookups come first because the icon text below needs its view already found.
        click =  view.findViewById(R.id.marketplace_want_row_click);
        image =  view.findViewById(R.id.marketplace_want_row_image);
        title =  view.findViewById(R.id.marketplace_want_row_title);
        price =  view.findViewById(R.id.marketplace_want_row_price);
        price_converted =  view.findViewById(R.id.marketplace_want_row_price_converted);
        price_shipping =  view.findViewById(R.id.marketplace_want_row_price_shipping);
        price_shipping_icon =  view.findViewById(R.id.marketplace_want_row_price_shipping_icon);
        // This setText sits outside the try block, so a missing icon view throws a
        // NullPointerException out of the constructor instead of being printed.
        price_shipping_icon.setText( "\uf0d1" );
        price_total =  view.findViewById(R.id.marketplace_want_row_price_total);
        price_total_icon =  view.findViewById(R.id.marketplace_want_row_price_total_icon);
        // Same as the shipping icon: this assignment runs outside the try block, and its glyph
        // only draws as an icon once the icon face is applied below.
        price_total_icon.setText( "\uf07a" );
        condition_media =  view.findViewById(R.id.marketplace_want_row_condition_media);
        condition_sleeve =  view.findViewById(R.id.marketplace_want_row_condition_sleeve);
        seller =  view.findViewById(R.id.marketplace_want_row_seller);
        seller_avatar =  view.findViewById(R.id.marketplace_want_row_seller_avatar);
        seller_stats =  view.findViewById(R.id.marketplace_want_row_seller_stats);
        seller_ships_from =  view.findViewById(R.id.marketplace_want_row_seller_ships_from);
        seller_ships_from_flag =  view.findViewById(R.id.marketplace_want_row_seller_ships_from_flag);
        seller_also_has =  view.findViewById(R.id.marketplace_want_row_seller_also_has);
        star_1 =  view.findViewById(R.id.marketplace_want_row_star_1);
        star_2 =  view.findViewById(R.id.marketplace_want_row_star_2);
        star_3 =  view.findViewById(R.id.marketplace_want_row_star_3);
        star_4 =  view.findViewById(R.id.marketplace_want_row_star_4);
        star_5 =  view.findViewById(R.id.marketplace_want_row_star_5);

        // Faces vary by role: bold for the title, regular for the price, seller and the "also has"
        // line, light for secondary text, and the icon face for the two icon views. A throw at any
        // call skips every call after it.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            condition_media.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            condition_sleeve.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            price_converted.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            price_shipping.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // The icon face is applied after the glyph text was set. Rendering uses whatever face
            // is current at draw time, so this order still works.
            price_shipping_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            price_total.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            price_total_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            seller.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            seller_stats.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            seller_ships_from.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            seller_also_has.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
