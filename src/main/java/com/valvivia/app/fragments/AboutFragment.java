/*
 * Fills the About screen: version text, an optional help-center link, the changelog heading,
 * outbound links for the forum, store rating and survey, and a licenses block that opens and
 * closes. It keeps the hosting MainActivity from onAttach to onDetach and uses it for the build
 * code, the help-center launch and regenerating the drawer in onResume. The forum and rating links
 * each log an analytics event in its own try before starting a view Intent, so a logging failure
 * does not stop navigation. The help-center link appears only for a signed-in user with an
 * initialized Zendesk identity; otherwise its whole row is hidden.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import zendesk.configurations.Configuration;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;

public class AboutFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; the click listeners and onResume read it.
     */
    private MainActivity mainActivity;

    /**
     * Reads the stream line by line and ends every line with a newline, so the lines 'a' and 'b'
     * give 'a\nb\n'. Any read error gives an empty string. Closing the reader also closes the
     * given stream.
     */
    public static String convertStreamToString(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder out = new StringBuilder();
            String l;

            while ((l = reader.readLine()) != null) {
                out.append(l);
                out.append("\n");
            }

            reader.close();

            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity.
        this.mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so mainActivity is refreshed
        // through onDetach and onAttach rather than by building a new fragment.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get layout for this fragment.
        final View rootView = inflater.inflate(R.layout.fragment_about, container, false);

        // Text view for app version.
        TextView aboutText = rootView.findViewById(R.id.fragment_about_text);
        // The version name is fixed text, while the build code in parentheses comes from the
        // activity at run time.
        aboutText.setText("Version 2.39.8 (" + mainActivity.tokenGetVersionCode() + ")");

        // Get about text info.
        TextView aboutTextInfo = rootView.findViewById(R.id.fragment_about_info);

        // Setup typefaces.
        try {
            // Typeface failures are printed and leave the layout's default fonts.
            aboutText.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            aboutTextInfo.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Show the help center link only if Zendesk is initialized and the user has a Zendesk identity.
        if (mainActivity != null && RealmService.isLoggedIn()
                && Zendesk.INSTANCE.isInitialized() && Zendesk.INSTANCE.getIdentity() != null) {

            // The link is wired only when a Zendesk identity exists, so the help center always
            // opens for an identified user.
            rootView.findViewById(R.id.fragment_about_link_knowledge).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tags include the build code; for example, code 250 gives the tag
                    // 'app_android_build_250'.
                    Configuration requestActivityConfiguration = RequestActivity.builder()
                            .withRequestSubject("Discogs Android Support")
                            .withTags("android", "app", "app_android_build_" + mainActivity.tokenGetVersionCode())
                            .config();

                    // The request configuration is passed with the launch, so a request started
                    // from the help center carries the subject and tags above.
                    HelpCenterActivity.builder()
                            .withContactUsButtonVisible(false)
                            .withShowConversationsMenuButton(false)
                            .withCategoriesCollapsed(true)
                            .withShowConversationsMenuButton(true)
                            .show(mainActivity, requestActivityConfiguration);
                }
            });
        } else {
            // Hides the parent row rather than only the link, so its label goes too; the cast
            // assumes the parent is a LinearLayout.
            View knowledgeBase = rootView.findViewById(R.id.fragment_about_link_knowledge);
            LinearLayout knowledgeBaseParent = (LinearLayout) knowledgeBase.getParent();
            knowledgeBaseParent.setVisibility(View.GONE);
        }

        // Get changelog elements.
        TextView changesTitle = rootView.findViewById(R.id.fragment_about_changes_title);
        // This heading has its own version literal, separate from the one above, so the two must
        // be changed together.
        String changesTitleText = "Changes in latest version (2.39.8)";
        changesTitle.setText(changesTitleText);
        // The appended word tells screen readers that this text is a heading.
        changesTitle.setContentDescription(changesTitleText + ", heading. ");

        TextView changes = rootView.findViewById(R.id.fragment_about_changes);

        // Set typefaces.
        try {
            changesTitle.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            changes.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView rate = rootView.findViewById(R.id.fragment_about_link_rate_text);
            rate.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView survey = rootView.findViewById(R.id.fragment_about_link_survey_text);
            survey.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView forum = rootView.findViewById(R.id.fragment_about_link_forum_text);
            forum.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView background = rootView.findViewById(R.id.fragment_about_background_text);
            background.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView fragmentAboutLinkKowledgeText = rootView.findViewById(R.id.fragment_about_background_text);
            fragmentAboutLinkKowledgeText.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView art = rootView.findViewById(R.id.fragment_about_link_knowledge_text);
            art.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Logging and launching are in separate try blocks, so an analytics failure still opens
        // the forum link and a missing browser only prints the error.
        rootView.findViewById(R.id.fragment_about_link_forum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("source", getString(R.string.app_link_forum));
                    Analytics.log("view_website", bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link_forum))));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rootView.findViewById(R.id.fragment_about_link_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getActivity().getPackageName(); // getPackageName() from Context or Activity object

                try {

                    Bundle bundle = new Bundle();
                    bundle.putString("source", "market://details?id=" + appPackageName);
                    Analytics.log("view_website", bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The store app's market URI is tried first. When no activity handles it,
                    // ActivityNotFoundException leads to the web store page for the same package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }
        });

        rootView.findViewById(R.id.fragment_about_link_survey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // The survey link opens with no analytics event, and launch failures are only
                    // printed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link_survey))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hides the survey row by hiding its parent, which the cast assumes is a LinearLayout.
        View todoLayout = rootView.findViewById(R.id.fragment_about_link_survey);
        LinearLayout todoLayoutParent = (LinearLayout) todoLayout.getParent();
        todoLayoutParent.setVisibility(View.GONE);

        // Get licenses elements.
        final TextView licensesText = rootView.findViewById(R.id.fragment_about_licenses_apache_text);
        final TextView licensesTitle = rootView.findViewById(R.id.fragment_about_licenses_apache);
        final TextView licenses = rootView.findViewById(R.id.fragment_about_licenses_text);

        // Set typefaces.
        try {
            licensesText.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            licenses.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            licensesTitle.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Apply content descriptions.
        rootView.findViewById(R.id.fragment_about_licenses).setContentDescription("Collapsed. Click here to view the licenses. ");

        // Set click listeners.
        rootView.findViewById(R.id.fragment_about_licenses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current visibility of the license text is the only state: visible means
                // collapse, otherwise expand. The title and the container's description change
                // together, so screen readers hear 'Collapsed' or 'Expanded' with the matching
                // hint.
                if (licensesText.getVisibility() == View.VISIBLE) {
                    licensesTitle.setText("Click here to view the licenses. ");
                    rootView.findViewById(R.id.fragment_about_licenses).setContentDescription("Collapsed. " + licensesTitle.getText());
                    licensesText.setVisibility(View.GONE);
                } else {
                    licensesTitle.setText("Click here to hide the licenses. ");
                    rootView.findViewById(R.id.fragment_about_licenses).setContentDescription("Expanded. " + licensesTitle.getText());
                    licensesText.setVisibility(View.VISIBLE);
                }

            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retained fragment does not keep the old activity after it is detached.
        mainActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The drawer is regenerated only when the fragment is visible at resume.
        if (isVisible()) mainActivity.generateDrawer();

        ((com.valvivia.app.MainActivity)getActivity()).setStatusBarPadding(true);

        // Logs a screen_view event with this screen's name and class on every resume.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "About");
        bundle.putString("screen_class", "AboutFragment");
        Analytics.log("screen_view", bundle);
    }
}
