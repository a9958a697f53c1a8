// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9.x; its AAR needs the
// unserved support library): the same Builder API over the framework's AlertDialog. It shows the title, icon,
// content, item list, custom view and up to three buttons it is given, in the fonts (assets/fonts/<name>) and
// colours asked for (a button given no colour gets the library's blue, not the app theme's white); button taps
// go to the ButtonCallback and SingleButtonCallbacks, item taps to the ListCallback, and the dialog closes after
// either unless autoDismiss(false).
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialDialog extends AlertDialog {

    private static final Map<String, Typeface> fontCache = new HashMap<>();
    // material-dialogs' md_material_blue_600, its button colour when the theme gives no accent
    private static final int DEFAULT_BUTTON_COLOR = 0xFF1E88E5;

    protected final Builder builder;

    protected MaterialDialog(final Builder builder) {
        // The framework alert themes draw this dialog. The builder's default theme is fixed at
        // LIGHT, while material-dialogs chooses light or dark from the context's own theme.
        super(builder.context, builder.theme == Theme.DARK
                ? android.R.style.Theme_Material_Dialog_Alert
                : android.R.style.Theme_Material_Light_Dialog_Alert);
        this.builder = builder;

        if (builder.title != null) setTitle(builder.title);
        if (builder.icon != null) setIcon(builder.icon);
        if (builder.content != null) setMessage(builder.content);

        View body = builder.customView;
        if (body != null && builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(builder.context);
            scrollView.addView(body);
            body = scrollView;
        }
        if (builder.items != null) {
            ListView list = createList();
            if (body == null) {
                body = list;
            } else {
                LinearLayout both = new LinearLayout(builder.context);
                both.setOrientation(LinearLayout.VERTICAL);
                both.addView(list);
                both.addView(body);
                body = both;
            }
        }
        if (body != null) setView(body);

        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        if (builder.neutralText != null) setButton(BUTTON_NEUTRAL, builder.neutralText, (DialogInterface.OnClickListener) null);

        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        if (builder.cancelListener != null) setOnCancelListener(builder.cancelListener);
    }

    private ListView createList() {
        ListView list = new ListView(builder.context);
        list.setAdapter(new ArrayAdapter<CharSequence>(builder.context, android.R.layout.simple_list_item_1, builder.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (builder.itemsColorSet) view.setTextColor(builder.itemsColor);
                if (builder.regularFont != null) view.setTypeface(builder.regularFont);
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.autoDismiss) dismiss();
                if (builder.listCallback != null) {
                    builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items.get(position));
                }
            }
        });
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpButton(DialogAction.POSITIVE, builder.positiveColorSet, builder.positiveColor);
        setUpButton(DialogAction.NEGATIVE, builder.negativeColorSet, builder.negativeColor);
        setUpButton(DialogAction.NEUTRAL, builder.neutralColorSet, builder.neutralColor);

        TextView content = getContentView();
        if (content != null) {
            if (builder.contentColorSet) content.setTextColor(builder.contentColor);
            if (builder.regularFont != null) content.setTypeface(builder.regularFont);
        }
        int titleId = getContext().getResources().getIdentifier("alertTitle", "id", "android");
        View title = titleId != 0 ? findViewById(titleId) : null;
        if (title instanceof TextView && builder.mediumFont != null) ((TextView) title).setTypeface(builder.mediumFont);
        View icon = findViewById(android.R.id.icon);
        if (icon instanceof ImageView && builder.maxIconSize > 0) {
            ((ImageView) icon).setAdjustViewBounds(true);
            ((ImageView) icon).setMaxWidth(builder.maxIconSize);
            ((ImageView) icon).setMaxHeight(builder.maxIconSize);
        }
    }

    private void setUpButton(final DialogAction action, boolean colorSet, int color) {
        Button button = getActionButton(action);
        if (button == null) return;
        button.setTextColor(colorSet ? color : DEFAULT_BUTTON_COLOR);
        if (builder.mediumFont != null) button.setTypeface(builder.mediumFont);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(action);
            }
        });
    }

    private void onActionClick(DialogAction action) {
        switch (action) {
            case POSITIVE:
                if (builder.callback != null) {
                    builder.callback.onAny(this);
                    builder.callback.onPositive(this);
                }
                if (builder.onPositiveCallback != null) builder.onPositiveCallback.onClick(this, action);
                break;
            case NEGATIVE:
                if (builder.callback != null) {
                    builder.callback.onAny(this);
                    builder.callback.onNegative(this);
                }
                if (builder.onNegativeCallback != null) builder.onNegativeCallback.onClick(this, action);
                break;
            case NEUTRAL:
                if (builder.callback != null) {
                    builder.callback.onAny(this);
                    builder.callback.onNeutral(this);
                }
                if (builder.onNeutralCallback != null) builder.onNeutralCallback.onClick(this, action);
                break;
        }
        if (builder.onAnyCallback != null) builder.onAnyCallback.onClick(this, action);
        if (builder.autoDismiss) dismiss();
    }

    /** The button of the action, or null before the dialog is shown or when the action has no text. */
    public final Button getActionButton(DialogAction which) {
        switch (which) {
            case NEUTRAL:
                return getButton(BUTTON_NEUTRAL);
            case NEGATIVE:
                return getButton(BUTTON_NEGATIVE);
            default:
                return getButton(BUTTON_POSITIVE);
        }
    }

    /**
     * Gives the whole window decor view, while material-dialogs gives its dialog root layout, so
     * text searches over this view also cover the window around it.
     */
    public final View getView() {
        return getWindow().getDecorView();
    }

    public final TextView getContentView() {
        return (TextView) findViewById(android.R.id.message);
    }

    public final View getCustomView() {
        return builder.customView;
    }

    private static Typeface font(Context context, String name) {
        if (name == null) return null;
        synchronized (fontCache) {
            if (!fontCache.containsKey(name)) {
                Typeface typeface = null;
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
                } catch (RuntimeException e) {
                    // no such font among the assets: the theme's font stays
                }
                fontCache.put(name, typeface);
            }
            return fontCache.get(name);
        }
    }

    public static class Builder {
        protected final Context context;
        protected Theme theme = Theme.LIGHT;
        protected Typeface mediumFont;
        protected Typeface regularFont;
        protected CharSequence title;
        protected Drawable icon;
        protected int maxIconSize = -1;
        protected CharSequence content;
        protected int contentColor;
        protected boolean contentColorSet;
        protected CharSequence positiveText;
        protected int positiveColor;
        protected boolean positiveColorSet;
        protected CharSequence negativeText;
        protected int negativeColor;
        protected boolean negativeColorSet;
        protected CharSequence neutralText;
        protected int neutralColor;
        protected boolean neutralColorSet;
        protected View customView;
        protected boolean wrapInScrollView;
        protected List<CharSequence> items;
        protected int itemsColor;
        protected boolean itemsColorSet;
        protected ListCallback listCallback;
        protected ButtonCallback callback;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected SingleButtonCallback onNeutralCallback;
        protected SingleButtonCallback onAnyCallback;
        protected boolean cancelable = true;
        protected boolean autoDismiss = true;
        protected DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        /**
         * A font missing from assets is cached as null here and the dialog keeps the theme's font.
         * material-dialogs' typeface() instead throws IllegalArgumentException for a name it
         * cannot find.
         */
        public Builder typeface(String medium, String regular) {
            this.mediumFont = font(context, medium);
            this.regularFont = font(context, regular);
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder maxIconSize(int maxIconSize) {
            this.maxIconSize = maxIconSize;
            return this;
        }

        /**
         * Accepted here even after customView, which material-dialogs refuses with an
         * IllegalStateException.
         */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            this.contentColorSet = true;
            return this;
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            this.positiveColorSet = true;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            return positiveColor(context.getColor(colorRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            this.negativeColorSet = true;
            return this;
        }

        public Builder neutralText(CharSequence message) {
            this.neutralText = message;
            return this;
        }

        public Builder neutralColor(int color) {
            this.neutralColor = color;
            this.neutralColorSet = true;
            return this;
        }

        /**
         * Accepted here even when content or items are already set; the constructor then stacks
         * the item list above this view. material-dialogs throws IllegalStateException when
         * customView follows content or items.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder items(Collection collection) {
            List<CharSequence> list = new ArrayList<>();
            for (Object item : collection) list.add(String.valueOf(item));
            this.items = list;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = new ArrayList<>(Arrays.asList(items));
            return this;
        }

        public Builder items(int itemsRes) {
            return items(context.getResources().getTextArray(itemsRes));
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            this.itemsColorSet = true;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutralCallback = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAnyCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** @deprecated Use the individual onPositive, onNegative, onNeutral or onAny callbacks, as in the original. */
    @Deprecated
    public abstract static class ButtonCallback {

        public ButtonCallback() {
        }

        public void onAny(MaterialDialog dialog) {
        }

        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }
}
