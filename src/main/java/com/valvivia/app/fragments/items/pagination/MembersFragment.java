/*
 * Lists an artist's members and then the groups the artist belongs to, each as a tappable row that
 * asks MainActivity to open that artist. onCreate decodes the "members" and "groups" JSON
 * arguments into Member lists and sorts each one with active entries first. onCreateView returns
 * an empty LinearLayout, and a Runnable posted 400 ms later fills it. The two section headers are
 * added only when both lists are non-empty, and a large divider separates active members from
 * former ones. Thumbnails load through Glide, with one round avatar serving as placeholder,
 * fallback and error image.
 */
package com.valvivia.app.fragments.items.pagination;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.artist.Member;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MembersFragment extends Fragment {

    /**
     * Decoded from the "members" argument and sorted active-first. When this is null or empty,
     * neither the member rows nor either section header is drawn.
     */
    private ArrayList<Member> members;
    /**
     * Uses the same Member type and the same sort as members, taken from the "groups" argument,
     * and is drawn as the second section.
     */
    private ArrayList<Member> groups;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not kept across configuration changes, so both lists are rebuilt from
        // the arguments each time it is created.
        setRetainInstance(false);

        if (getArguments() != null) {

            String members_string = getArguments().getString("members");
            String groups_string = getArguments().getString("groups");

            if(members_string != null) {
                // The TypeToken keeps the element type, so Gson produces Member objects rather
                // than generic maps.
                Type type = new TypeToken<ArrayList<Member>>() {
                }.getType();
                members = GsonSingleton.getInstance().fromJson(members_string, type);

                if (members != null) {
                    try {
                        // Comparing o2 against o1 reverses Boolean order (false sorts before
                        // true), which puts active entries first; for example, flags [false, true,
                        // false] become [true, false, false]. Collections.sort is stable, so equal
                        // entries keep their JSON order. If sorting throws, the exception is only
                        // logged and the list is used as it stands.
                        Collections.sort(members, new Comparator<Member>() {
                            @Override
                            public int compare(Member o1, Member o2) {
                                return o2.isActive().compareTo(o1.isActive());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if(groups_string != null){
                // Groups get the same decode-then-sort treatment, in a separate try, so a sort
                // failure in one list does not touch the other.
                Type type2 = new TypeToken<ArrayList<Member>>(){}.getType();
                groups = GsonSingleton.getInstance().fromJson(groups_string, type2);

                if (groups != null) {
                    try {
                        Collections.sort(groups, new Comparator<Member>() {
                            @Override
                            public int compare(Member o1, Member o2) {
                                return o2.isActive().compareTo(o1.isActive());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The JSON strings stay in the arguments, so a later onCreate given this bundle parses
            // them again.
        }

    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the same container layout as the links list, and its root must be a LinearLayout
        // for the cast to succeed.
        final LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_version_videos, container, false);

        // The rows are built 400 ms after the view is returned, and only if the activity is still
        // present and not finishing when the Runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null && !getActivity().isFinishing()) {

                    // Glide is tied to this fragment, so its requests follow the fragment's
                    // lifecycle. One RequestManager and one set of options serve every row in both
                    // sections.
                    RequestManager requestManager = Glide.with(MembersFragment.this);

                    // A single round avatar covers loading, a null model and a failed load.
                    // circleCrop makes every thumbnail a circle, and both the disk cache and the
                    // memory cache stay enabled.
                    final RequestOptions options
                            = new RequestOptions()
                            .placeholder(R.drawable.avatar_small_round)
                            .fallback(R.drawable.avatar_small_round)
                            .error(R.drawable.avatar_small_round)
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(false);

                    if (members != null && members.size() > 0) {

                        // The "Member(s)" header is drawn only when a group section follows; with
                        // members alone, the list has no section labels.
                        if (groups != null && groups.size() > 0) {

                            // member header

                            final View theView = inflater.inflate(R.layout.item_row_link, rootView, false);

                            // Reuses the link row layout as a header by hiding its description and
                            // select views. Turning off clicks and removing the background keeps
                            // the header from looking tappable.
                            theView.findViewById(R.id.item_row_link_desc).setVisibility(View.GONE);
                            theView.findViewById(R.id.item_row_link_select).setVisibility(View.GONE);

                            TextView theTitle = ((TextView) theView.findViewById(R.id.item_row_link_text));

                            // One member gives "Member"; two or more give "Members".
                            if(members.size() == 1){
                                theTitle.setText("Member");
                            } else {
                                theTitle.setText("Members");
                            }

                            try {
                                theTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            theView.setClickable(false);
                            theView.setBackground(null);

                            rootView.addView(theView);
                        }

                        // i is the 1-based position across all members, active and former
                        // together, used in each row's content description.
                        int i = 0;

                        // Holds the previously drawn member, so the divider goes in where an
                        // active member is followed by a former one; with the list sorted as
                        // active, active, former, former, one divider appears before the third
                        // row.
                        Member prevMember = null;

                        for (final Member member : members) {

                            i = i + 1;

                            if(prevMember != null) {

                                // divider between active and former members
                                try {
                                    // An exception while reading the flags is caught here, so the
                                    // member's row is still added even if the divider is skipped.
                                    if (!member.isActive() && prevMember.isActive()) {
                                        final View theView_large = inflater.inflate(R.layout.divider_large, rootView, false);
                                        rootView.addView(theView_large);
                                    }
                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            }

                            final View theView = inflater.inflate(R.layout.item_row_credit, rootView, false);

                            ImageView image = theView.findViewById(R.id.item_row_credit_image);

                            // A null or empty thumbnail URL loads the avatar drawable through the
                            // same options, so those rows are circle-cropped too.
                            if (member.getThumbnail_url() != null && member.getThumbnail_url().length() > 0) {
                                requestManager
                                        .load(member.getThumbnail_url())
                                        .apply(options)
                                        .into(image);
                            } else {
                                requestManager
                                        .load(R.drawable.avatar_small_round)
                                        .apply(options)
                                        .into(image);
                            }

                            TextView title = theView.findViewById(R.id.item_row_credit_title);
                            TextView desc = theView.findViewById(R.id.item_row_credit_desc);

                            // The member's name also serves as the image's accessibility label.
                            image.setContentDescription(member.getName());
                            title.setText(member.getName());

                            // Only an explicit FALSE marks a former member, so a null flag is
                            // shown as "Active member".
                            if (Boolean.FALSE.equals(member.isActive())) {
                                desc.setText("No longer an active member");
                            } else {
                                desc.setText("Active member");
                            }

                            try {
                                title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch(Exception e){
                                e.printStackTrace();
                            }

                            // For example, the second of four members reads "<name> Active member.
                            // 2 out of 4".
                            theView.setContentDescription(title.getText() + " " + desc.getText() + ". " + i + " out of " + members.size());

                            theView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        Bundle bundle = new Bundle();
                                        // The numeric id is logged as a string under "item_id".
                                        bundle.putString("item_id", String.valueOf(member.getId()));
                                        Analytics.log("members_click_member", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // Builds a search row for the artist's API resource and
                                        // asks MainActivity to show the Artist fragment for it.
                                        // Because the cast and the call sit inside the try, a host
                                        // that is not MainActivity, or a detached fragment, ends
                                        // in a toast rather than a crash.
                                        SearchRow thisRow = new SearchRow(member.getId(), "https://api.valvivia.com/artists/" + member.getId());
                                        ((MainActivity) getActivity()).onItemSelected(MyFragments.Artist, thisRow, null);
                                    } catch(Exception e){
                                        try {
                                            Toast.makeText(getContext(), "Could not open url", Toast.LENGTH_SHORT).show();
                                        } catch (Exception f) {
                                            f.printStackTrace();
                                        }
                                    }
                                }
                            });

                            rootView.addView(theView);

                            // Set after the row is added, so the next iteration's divider check
                            // compares against this member.
                            prevMember = member;
                        }
                    }

                    // The groups section comes after the members, and its header appears only when
                    // member rows were drawn as well.
                    if (groups != null && groups.size() > 0) {

                        if (members != null && members.size() > 0) {
                            // group header

                            final View theView = inflater.inflate(R.layout.item_row_link, rootView, false);

                            theView.findViewById(R.id.item_row_link_desc).setVisibility(View.GONE);
                            theView.findViewById(R.id.item_row_link_select).setVisibility(View.GONE);

                            TextView theTitle = ((TextView) theView.findViewById(R.id.item_row_link_text));

                            // One group gives "Member of group"; two or more give "Member of
                            // groups".
                            if(groups.size() == 1){
                                theTitle.setText("Member of group");
                            } else {
                                theTitle.setText("Member of groups");
                            }
                            try {
                                theTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            theView.setClickable(false);
                            theView.setBackground(null);

                            rootView.addView(theView);
                        }

                        // Group positions restart at 1 and are counted against groups.size(), not
                        // against the member count.
                        int i = 0;
                        for (final Member group : groups) {

                            i = i + 1;

                            // Group rows use the same credit row layout and the same image
                            // handling as member rows.
                            final View theView = inflater.inflate(R.layout.item_row_credit, rootView, false);

                            ImageView image = theView.findViewById(R.id.item_row_credit_image);

                            if (group.getThumbnail_url() != null && group.getThumbnail_url().length() > 0) {
                                requestManager
                                        .load(group.getThumbnail_url())
                                        .apply(options)
                                        .into(image);
                            } else {
                                requestManager
                                        .load(R.drawable.avatar_small_round)
                                        .apply(options)
                                        .into(image);
                            }

                            TextView title = theView.findViewById(R.id.item_row_credit_title);
                            TextView desc = theView.findViewById(R.id.item_row_credit_desc);

                            title.setText(group.getName());

                            // A former group also gets a strikethrough title, built from the
                            // description's paint flags combined with STRIKE_THRU_TEXT_FLAG.
                            if (Boolean.FALSE.equals(group.isActive())) {
                                desc.setText("No longer an active member");
                                title.setPaintFlags(desc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                desc.setText("Active member");
                            }

                            try {
                                title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            theView.setContentDescription(title.getText() + " " + desc.getText() + ". " + i + " out of " + groups.size());

                            theView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("item_id", String.valueOf(group.getId()));
                                        // Group clicks log the same event name as member clicks,
                                        // so the logged id is the only thing that tells them
                                        // apart.
                                        Analytics.log("members_click_member", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // Groups open through the same Artist route as members,
                                        // using the group's id in both the search row and the
                                        // resource path.
                                        SearchRow thisRow = new SearchRow(group.getId(), "https://api.valvivia.com/artists/" + group.getId());
                                        ((MainActivity) getActivity()).onItemSelected(MyFragments.Artist, thisRow, null);
                                    } catch (Exception e) {
                                        try {
                                            Toast.makeText(getContext(), "Could not open url", Toast.LENGTH_SHORT).show();
                                        } catch (Exception f) {
                                            f.printStackTrace();
                                        }
                                    }
                                }
                            });

                            rootView.addView(theView);
                        }
                    }

                }
            }
        },400);

        // The returned view starts out empty; both sections appear only after the delayed Runnable
        // has run.
        return rootView;
    }

    /**
     * Only delegates to the superclass; the member and group lists are not cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
