/*
 * Holds the views of a search header row in a RecyclerView: previous and next arrow images plus a
 * title and description, each limited to one ellipsized line and set in the light typeface.
 */
package com.valvivia.app.adapters.holders;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class SearchHeader extends RecyclerView.ViewHolder {
    public ImageView prev, next;
    public TextView title, desc;

    public SearchHeader(View itemLayoutView, TypefaceService typefaceService) {
        super(itemLayoutView);

        prev = (ImageView) itemLayoutView.findViewById(R.id.search_header_prev);
        next = (ImageView) itemLayoutView.findViewById(R.id.search_header_next);
        title = (TextView) itemLayoutView.findViewById(R.id.search_header_title);
        desc = (TextView) itemLayoutView.findViewById(R.id.search_header_desc);

        // Long text is cut off with a trailing ellipsis instead of wrapping, so the header stays
        // one line per field.
        title.setMaxLines(1);
        desc.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        desc.setEllipsize(TextUtils.TruncateAt.END);

        // If the typeface lookup fails, both views keep their default font.
        try {
            title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            desc.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
        }
    }
}
