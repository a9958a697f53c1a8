/*
 * Displays a static help screen of message formatting examples: each example's text comes from a
 * string resource, is parsed as HTML and set into its own TextView in the inflated layout. The
 * fragment keeps no state; it clears the options menu, sends Home back through the activity, and
 * on resume asks the host MainActivity for status bar padding and the drawer before logging a
 * screen view.
 */
package com.valvivia.app.fragments.inbox;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.TypefaceService;

public class InboxMessageTextFormattingFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes; only the view is rebuilt, which reruns
        // onCreateView.
        setRetainInstance(true);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes whatever items are already in the menu, so this screen shows no actions.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_text_formatting, container, false);

        TextView fragment_inbox_text_formatting_info = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_info);
        // A typeface failure is only logged, and the text keeps its default font.
        try {
            fragment_inbox_text_formatting_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every example below follows one pattern: getString yields the resource text, and
        // Html.fromHtml turns any HTML tags in it into styling spans instead of literal
        // characters.
        TextView fragment_inbox_text_formatting_artist_link_name = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_artist_link_name);
        fragment_inbox_text_formatting_artist_link_name.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_artist_link_name)));

        TextView fragment_inbox_text_formatting_artist_link_id = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_artist_link_id);
        fragment_inbox_text_formatting_artist_link_id.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_artist_link_id)));

        TextView fragment_inbox_text_formatting_bold = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_bold);
        fragment_inbox_text_formatting_bold.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_bold)));

        TextView fragment_inbox_text_formatting_guidelines = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_guidelines);
        fragment_inbox_text_formatting_guidelines.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_guidelines)));

        TextView fragment_inbox_text_formatting_images = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_images);
        fragment_inbox_text_formatting_images.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_images)));

        TextView fragment_inbox_text_formatting_italics = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_italics);
        fragment_inbox_text_formatting_italics.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_italics)));

        TextView fragment_inbox_text_formatting_label_link = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_label_link);
        fragment_inbox_text_formatting_label_link.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_label_link)));

        TextView fragment_inbox_text_formatting_label_link_id = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_label_link_id);
        fragment_inbox_text_formatting_label_link_id.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_label_link_id)));

        TextView fragment_inbox_text_formatting_master_link = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_master_link);
        fragment_inbox_text_formatting_master_link.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_master_link)));

        TextView fragment_inbox_text_formatting_master_link_title = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_master_link_title);
        fragment_inbox_text_formatting_master_link_title.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_master_link_title)));

        TextView fragment_inbox_text_formatting_quote = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_quote);
        fragment_inbox_text_formatting_quote.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_quote)));

        TextView fragment_inbox_text_formatting_release_link = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_release_link);
        fragment_inbox_text_formatting_release_link.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_release_link)));

        TextView fragment_inbox_text_formatting_release_link_title = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_release_link_title);
        fragment_inbox_text_formatting_release_link_title.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_release_link_title)));

        TextView fragment_inbox_text_formatting_strikethrough = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_strikethrough);
        fragment_inbox_text_formatting_strikethrough.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_strikethrough)));

        TextView fragment_inbox_text_formatting_topic_link = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_topic_link);
        fragment_inbox_text_formatting_topic_link.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_topic_link)));

        TextView fragment_inbox_text_formatting_underline = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_underline);
        fragment_inbox_text_formatting_underline.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_underline)));

        TextView fragment_inbox_text_formatting_url = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_url);
        fragment_inbox_text_formatting_url.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_url)));

        TextView fragment_inbox_text_formatting_user_link = (TextView) view.findViewById(R.id.fragment_inbox_text_formatting_user_link);
        fragment_inbox_text_formatting_user_link.setText(Html.fromHtml(getString(R.string.fragment_inbox_text_formatting_user_link)));

        // No view is kept in a field, so every lookup and HTML parse repeats each time the view is
        // recreated.
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only Home acts, going back through the host activity.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return (true);
    }

    @Override
    public void onResume() {
        // The host must be a MainActivity, because the casts that follow throw ClassCastException
        // otherwise.
        super.onResume();
        ((MainActivity) getActivity()).setStatusBarPadding(true);
        // The drawer is rebuilt only while this fragment is visible.
        if (isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }
        // Logging is wrapped so a failure there cannot disrupt resuming the screen.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Inbox Message Text Formatting");
            bundle.putString("screen_class", "InboxMessageTextFormattingFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
