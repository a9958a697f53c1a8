/*
 * Shows the user's lists as tappable rows built from the lists object held by MainActivity, with a
 * message when there are none and a link to the user's lists page on the website. Tapping a row
 * replaces the main container with a ListFragment, passes that row's summary item under the
 * "discogsList" key, and adds the transaction to the back stack. Nothing is fetched here; the rows
 * are rebuilt from the activity's state each time onCreateView runs.
 */
package com.valvivia.app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.objects.account.lists.DiscogsListsItem;
import com.flurry.android.FlurryAgent;

public class ListsFragment extends Fragment {

	private View rootView;
	private TypefaceService typefaceService;
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The instance is retained across configuration changes, but the rows are still rebuilt
		// from the activity's data whenever the view is created.
		setRetainInstance(true);
		setHasOptionsMenu(true);

		
    	FlurryAgent.logEvent("Lists");
		
		typefaceService = ((MainActivity) getActivity()).typefaceService;

		// Defaults to false when the Wi-Fi check throws; the flag configures the image loader.
		boolean isWifi = false;
		try {
			isWifi = ((MainActivity)getActivity()).isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();   			
		}
		imageLoader = new ImageLoader(false, getActivity(), isWifi); 

	}

    @Override
    public void onDestroy()
    {
    	super.onDestroy();

		// Stops pending image work when the fragment is destroyed; any failure is ignored.
		try {
			imageLoader.cancel();
		} catch (Exception e) {
		}
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_lists, container, false);

		LinearLayout fragment_lists_list = (LinearLayout) rootView.findViewById(R.id.fragment_lists_list);
		// A null lists object and an empty list both fall through to the message below.
		if (((MainActivity) getActivity()).lists != null && ((MainActivity) getActivity()).lists.getLists().size() > 0)
		{
			int i=0;
			for(final DiscogsListsItem list : ((MainActivity) getActivity()).lists.getLists())
			{
				i++;
				View v = inflater.inflate(R.layout.search_row, null, false);
				((ImageView) v.findViewById(R.id.search_row_image)).setImageResource(R.drawable.default_release_small);

				TextView text1 = (TextView) v.findViewById(R.id.search_row_title);
				if (list.getName() != null)
				{
		    		try {
		    			text1.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Regular));
					} catch (Exception e) {
					}

					// Names are clipped to one line here, while ListFragment lets entry titles run
					// to ten.
					text1.setMaxLines(1);
					text1.setText(list.getName());
				}
				else
				{
					text1.setVisibility(View.GONE);
				}

				TextView text2 = (TextView) v.findViewById(R.id.search_row_artist);
				if (list.getDescription() != null && list.getDescription().length() > 0)
				{
		    		try {
		    			text2.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
					}

					text2.setText(list.getDescription());
				}
				else
				{
					text2.setVisibility(View.GONE);
				}

				TextView text3 = (TextView) v.findViewById(R.id.search_row_type);
				if (list.getDate_changed() != null)
				{
		    		try {
		    			text3.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
					}
					// Shows the last-change date in the same format ListFragment uses; rows
					// without a change date hide this line.
					text3.setText("Updated " + DateFormat.format("dd MMMM, yyyy", list.getDate_changed()));
				}
				else
				{
					text3.setVisibility(View.GONE);
				}
				
				v.findViewById(R.id.search_row_click).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The argument key must match the one ListFragment.onCreate reads.
						// Replacing R.id.container with a back-stack entry named after
						// MyFragments.List lets Back return to this screen.
						ListFragment listFragment = new ListFragment();
						
						Bundle args = new Bundle();
						args.putSerializable("discogsList", list);
						listFragment.setArguments(args);
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.container, listFragment).addToBackStack(MyFragments.List.name())
								.commit();
					}
				});

				fragment_lists_list.addView(v);
			}

		}
		else
		{
			TextView fragment_lists_message = (TextView) rootView.findViewById(R.id.fragment_lists_message);
			try {
				fragment_lists_message.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			} catch (Exception e) {
			}
			fragment_lists_message.setVisibility(View.VISIBLE);
		}

		
		
		try {
			TextView tv = (TextView) rootView.findViewById(R.id.fragment_lists_link_discogs_text);
			tv.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
		}
		rootView.findViewById(R.id.fragment_lists_link_discogs).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Builds the website URL from the base URL, the user's name from
					// MainActivity.identity and the tracking parameters. As in ListFragment, it
					// only starts a handler that is another app, and any failure is ignored.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "user/" + ((MainActivity) getActivity()).identity.getUsername() + "/lists?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
					if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null)
					{
						if (!browserIntent.resolveActivity(getActivity().getPackageManager()).getPackageName().equals(getActivity().getPackageName()))
						{
							startActivity(browserIntent);
						}
					}
					
					FlurryAgent.logEvent("Link_To_Discogs_Tapped");	
				} catch (Exception e) {
					
				} 
           }
       });
		

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The drawer is regenerated only while the fragment is visible; the title is set in every
		// case.
		if (isVisible())
		{
	        ((MainActivity) getActivity()).generateDrawer();
		}
		((MainActivity) getActivity()).setTitles("Lists");
	}

}
