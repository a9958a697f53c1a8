/*
 * Shows the folders as a list and lets the user create, rename and delete them through background
 * tasks, redrawing the list when a fresh folder set arrives. The folder data is read from the
 * hosting MainActivity (its folders, profile, identity and typefaceService fields); the fragment
 * keeps no copy of its own. User actions start FolderTask, FolderRenameTask or FolderDeleteTask,
 * whose success callbacks start a FoldersTask to reload; foldersComplete then hands the result to
 * the activity and calls drawList. Most methods dereference mainActivity, which onAttach sets and
 * onDetach clears, so they depend on the fragment being attached or catch the exception that
 * follows.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ButtonCallback;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.account.collection.Folder;
import com.valvivia.app.objects.account.collection.Folders;
import com.valvivia.app.tasks.profile.FolderDeleteTask;
import com.valvivia.app.tasks.profile.FolderRenameTask;
import com.valvivia.app.tasks.profile.FolderTask;
import com.valvivia.app.tasks.profile.FoldersTask;
import com.flurry.android.FlurryAgent;

public class FoldersFragment extends Fragment implements FolderDeleteTask.FolderDeleteListener, FoldersTask.FoldersListener, FolderTask.FolderListener,
		FolderRenameTask.FolderRenameListener{
	
	/**
	 * Set in onAttach and cleared in onDetach; since the instance is retained across configuration
	 * changes, onAttach replaces it with each new activity.
	 */
	private MainActivity mainActivity;
	private LinearLayout 
		rootView,
		fragment_folders_list;
	private EditText fragment_folders_create_input;
	/**
	 * Saved by onCreateView so drawList and the click listeners can inflate rows and dialog
	 * layouts later.
	 */
	private LayoutInflater inflater;
	private ViewGroup container;
	private TypefaceService typefaceService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this object and its fields across activity recreation, while the views are rebuilt
		// in onCreateView each time.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		FlurryAgent.logEvent("Folders");
		// Works because the framework calls onAttach before onCreate, so mainActivity is already
		// set; with a retained instance onCreate runs once, so typefaceService keeps the first
		// activity's service.
		typefaceService = mainActivity.typefaceService;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater infl,
			ViewGroup cont, Bundle savedInstanceState) {
		
		inflater = infl;
		container = cont;
		
		rootView = (LinearLayout) inflater.inflate(R.layout.fragment_folders, container, false);
		
		fragment_folders_list = (LinearLayout) rootView.findViewById(R.id.fragment_folders_list);
		// drawList needs only fragment_folders_list, inflater and container, which are all set
		// above, so it can run before the create controls are looked up.
		drawList();
		
		TextView fragment_folders_create_button = (TextView) rootView.findViewById(R.id.fragment_folders_create_button);
		fragment_folders_create_input = (EditText) rootView.findViewById(R.id.fragment_folders_create_input);
		
		fragment_folders_create_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Names need at least three characters: "Pop" starts FolderTask, "EP" shows the
				// snackbar. The create task gets the identity's username, while delete and rename
				// use the profile's.
				if(fragment_folders_create_input.getText().toString().length() > 2){
					FolderTask folderTask = new FolderTask(FoldersFragment.this, mainActivity, mainActivity.identity.getUsername());
					folderTask.execute(fragment_folders_create_input.getText().toString());
				} else {
					// Snackbar.make throws when it finds no suitable parent for rootView; every
					// snackbar in this class is wrapped so that failure is swallowed.
					try {
						Snackbar.make(rootView, "The folder name must be more than 2 characters long", Snackbar.LENGTH_LONG).show();
					} catch (Exception e) {
						
					}
				}
				
			}
		});
		
		rootView.findViewById(R.id.fragment_folers_discogs).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the manage_folders page under StaticValues.discogsWebBaseUrl in whichever
				// app handles ACTION_VIEW for that URI.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "manage_folders?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
				startActivity(browserIntent);
				FlurryAgent.logEvent("Link_To_Discogs_Tapped");
			}
		});
		
		// A failure in one setTypeface call skips the ones after it, leaving those views in their
		// default font.
		try {
			((TextView) rootView.findViewById(R.id.fragment_folders_create_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			((TextView) rootView.findViewById(R.id.fragment_folers_discogs_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			fragment_folders_create_button.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			fragment_folders_create_input.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			
		}
		
		return rootView;
	}
	
	@Override
	public void onResume() {
        super.onResume();
		// The drawer is regenerated only while the fragment is visible, but the title is set on
		// every resume.
		if(isVisible()){
	        mainActivity.generateDrawer();
		}
		mainActivity.setTitles("Manage folders");
	}
	
	/**
	 * Rebuilds every row from mainActivity.folders, so old rows are cleared first. Any exception,
	 * such as a null activity or folder list, ends the loop and shows fragment_folders_list_info,
	 * keeping the rows already added.
	 */
	private void drawList(){
		try {
			fragment_folders_list.removeAllViews();
			for(final Folder folder : mainActivity.folders.getFolders()){
				View v = inflater.inflate(R.layout.item_row_2, null, false);
				v.findViewById(R.id.fragment_item_row_2_image).setVisibility(View.GONE);
	
				TextView text = (TextView) v.findViewById(R.id.fragment_item_row_2_text);
				text.setText(folder.getName());
	
				String s = "";
				// A count of 1 reads "1 item"; 0 and 5 read "0 items" and "5 items".
				if(folder.getCount() == 1){
					s= " item";
				} else {
					s = " items";
				}
				
				TextView text2 = (TextView) v.findViewById(R.id.fragment_item_row_2_sub_text);
				text2.setText(folder.getCount() + s);
	
				try {
					text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
					text2.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
				} catch (Exception e) {
				}
				v.setClickable(false);
				
				ImageView fragment_item_row_2_select = (ImageView)v.findViewById(R.id.fragment_item_row_2_select);
	    		fragment_item_row_2_select.setImageResource(R.drawable.ic_overflow);
	    		
	    		// s is reassigned above, so it is not effectively final and cannot be used inside
	    		// the listener; finalS carries the same suffix into the dialog title.
	    		final String finalS = s;
	    		
	    		fragment_item_row_2_select.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
			    	    // Each tap inflates a new card and builds a new dialog, so no view is
			    	    // shared between taps.
			    	    final View foldersView = inflater.inflate(R.layout.card_folders, container, false);
						
			    		final MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
			    	    .customView(foldersView, false)
			    	    .negativeColor(getResources().getColor(R.color.myAction))
			    	    .theme(Theme.LIGHT)
			    	    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
			    	    .show();
			    	    
			    	    TextView card_folders_title = ((TextView)foldersView.findViewById(R.id.card_folders_title));
			    	    
			    		// A folder named Jazz holding 3 entries is titled "Jazz (3 items)".
			    		card_folders_title.setText(folder.getName() + " (" + folder.getCount() + finalS + ")");
			    	    
			    	    try {
							card_folders_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Bold));
							((TextView)foldersView.findViewById(R.id.card_folders_delete_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
							((TextView)foldersView.findViewById(R.id.card_folders_rename_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
						} catch (Exception e) {
						}
			    	    
			    	    
			    	    foldersView.findViewById(R.id.card_folders_delete).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The menu dialog closes before anything else happens, so only the
								// follow-up dialog or snackbar stays on screen.
								dialog.dismiss();
								
								try {
									// Only an empty folder reaches FolderDeleteTask; a folder with
									// count 3 gets the error dialog and no request is sent.
									if(folder.getCount() > 0){
										new MaterialDialog.Builder(mainActivity)
				        	            .title("Error")
				        	            .content("You can only delete empty folders")
				        	            .negativeText("Ok")
				        	            .negativeColor(getResources().getColor(R.color.myAction))
				        	            .theme(Theme.LIGHT)
				        	            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
				        	            .show();
									} else {
										FolderDeleteTask folderDeleteTask = new FolderDeleteTask(FoldersFragment.this, mainActivity, mainActivity.profile.getUsername());
										folderDeleteTask.execute(folder.getId());
										
										try {
											Snackbar.make(rootView, "Deleting folder " + folder.getName(), Snackbar.LENGTH_SHORT).show();
										} catch (Exception e) {
											
										}
									}
								} catch (Exception e) {
									// Any exception thrown while checking or starting the deletion
									// ends up here and is reported in a snackbar.
									try {
										Snackbar.make(rootView, "Could not delete the folder. Try synchronizing again. ", Snackbar.LENGTH_SHORT).show();
									} catch (Exception e2) {
									}
								}
								
							}
						});
			    	    
			    	    foldersView.findViewById(R.id.card_folders_rename).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								try {
			    	        	    final View foldersRenameView = inflater.inflate(R.layout.card_folders_rename, container, false);
			    	        	    
			    	        	    final TextView card_folders_rename_title = (TextView) foldersRenameView.findViewById(R.id.card_folders_rename_title);
			    	        	    card_folders_rename_title.setText("Rename " + folder.getName());
			    	        	    final EditText card_folders_rename_edittext = (EditText) foldersRenameView.findViewById(R.id.card_folders_rename_edittext);
			    	        	    // append puts the current name into the field with the cursor
			    	        	    // after it, so the user edits it in place.
			    	        	    card_folders_rename_edittext.append(folder.getName());
			    	        	    
			    	        	    try {
			    	    				card_folders_rename_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			    	    				card_folders_rename_edittext.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
			    	    			} catch (Exception e) {
			    	    			}
			    	        	    
			    	        	    new MaterialDialog.Builder(mainActivity)
			    	    	    	    .customView(foldersRenameView, false)
			    	    	    	    .positiveText("Save")
			    	    	    	    .positiveColor(getResources().getColor(R.color.myAction))
			    	    	    	    .negativeText("Cancel")
			    	    	    	    .negativeColor(getResources().getColor(R.color.myAction))
			    	    	    	    .theme(Theme.LIGHT)
			    	    	    	    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
			    	    	    	    .callback(new ButtonCallback() {
			    	    							
			    	    							@Override
			    	    							public void onPositive(MaterialDialog dialog) {
			    	    								FolderRenameTask folderRenameTask = new FolderRenameTask(FoldersFragment.this, mainActivity, 
			    	    										mainActivity.profile.getUsername(), folder.getId());
			    	    								folderRenameTask.execute(card_folders_rename_edittext.getText().toString());
			    	    								
			    	    								try {
															Snackbar.make(rootView, "Renaming folder " + folder.getName() + " to "
																	+ card_folders_rename_edittext.getText().toString(), Snackbar.LENGTH_SHORT)
																	.show();
														} catch (Exception e) {
															
														}
			    	    							}
			    	    						})
			    	    	    	    .show();
			    	        	    
			    	        	    
			    	        	} catch (Exception e) {
			    	        		e.printStackTrace();
			    	        		try {
										Snackbar.make(rootView, "Could not rename the folder. Try synchronizing again. ", Snackbar.LENGTH_SHORT).show();
									} catch (Exception e2) {
									}
			    	        	}   
							}
						});
						
					}
				});
	    		
	    		// Folders with id 0 or 1 get no overflow button, so they can be neither renamed
	    		// nor deleted here; id 2 and above can.
	    		if(folder.getId() < 2){
	    			fragment_item_row_2_select.setVisibility(View.GONE);
	    		}
	    		fragment_folders_list.addView(v);
			}
		} catch (Exception e) {
			try {
				rootView.findViewById(R.id.fragment_folders_list_info).setVisibility(View.VISIBLE);
			} catch (Exception e1) {
			}
		}
	}

	@Override
	public void folderComplete(Folder folder) {
		// A full FoldersTask reload replaces the list through foldersComplete. If starting it
		// throws, for example with mainActivity null, the new folder is added to the activity's
		// list when there is one and the list is redrawn directly.
		try {
			FoldersTask foldersTask = new FoldersTask(this, mainActivity);
			foldersTask.execute(mainActivity.profile.getUsername());
		} catch (Exception e) {
			if(mainActivity!=null){
				mainActivity.folders.getFolders().add(folder);
			}
			drawList();
		}
		try {
			Snackbar.make(rootView, "Folder (" + folder.getName() + ") created", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			
		}
		// Cleared only after success, so a failed create leaves the typed name for another try.
		fragment_folders_create_input.setText("");
	}

	@Override
	public void folderError(String error) {
		// A dialog is tried first; if building or showing it throws, for example because a
		// detached fragment cannot get resources, a snackbar is shown instead.
		try {
			new MaterialDialog.Builder(mainActivity)
			.content("There was an error creating the folder\n\n" + error)
			.positiveText("Ok")
			.positiveColor(getResources().getColor(R.color.myAction))
			.theme(Theme.LIGHT)
			.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
			.show();
		} catch (Exception e) {

			try {
				Snackbar.make(rootView, "There was an error creating the folder\n" + error, Snackbar.LENGTH_LONG).show();
			} catch (Exception e2) {

			}
		}
	}
	
	@Override
	public void folderDeleteComplete(Boolean status) {
		try {
			FoldersTask foldersTask = new FoldersTask(this, mainActivity);
			// From Honeycomb on, execute runs AsyncTasks one at a time, so executeOnExecutor with
			// THREAD_POOL_EXECUTOR lets this reload start without waiting behind other tasks;
			// older versions already ran execute in parallel.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				foldersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mainActivity.identity.getUsername());
			} else {
				foldersTask.execute(mainActivity.identity.getUsername());
			}
		} catch (Exception e) {
		}
		
		try {
			Snackbar.make(rootView, "The folder was successfully removed", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public void folderDeleteError(String error) {
		try {
			Snackbar.make(rootView, "There was an error deleting the folder\n" + error, Snackbar.LENGTH_LONG).show();
		} catch (Exception e2) {

		}
	}

	@Override
	public void foldersComplete(Folders folders) {
		// The activity stores the new folders before drawList reads mainActivity.folders; when
		// detached, drawList hits the null and shows the info view instead.
		if(mainActivity!= null){
			mainActivity.foldersComplete(folders);
		}
		drawList();
	}

	@Override
	public void foldersError(String error) {
		// Reload failures are only logged, so the list keeps the rows it last drew.
		Log.e("foldersError", error);
	}

	@Override
	public void folderRenameComplete(Boolean status) {
		try {
			FoldersTask foldersTask = new FoldersTask(this, mainActivity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				foldersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mainActivity.identity.getUsername());
			} else {
				foldersTask.execute(mainActivity.identity.getUsername());
			}
		} catch (Exception e) {
		}

		try {
			Snackbar.make(rootView, "The folder was successfully renamed", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {

		}
	}

	@Override
	public void folderRenameError(String error) {
		try {
			Snackbar.make(rootView, "There was an error renaming the folder\n" + error, Snackbar.LENGTH_LONG).show();
		} catch (Exception e2) {

		}
	}
	
	@Override
	public String tokenGetVersion() {
		// "token" is returned unless the activity supplies a value; a null mainActivity or any
		// exception from its tokenGetVersion leaves this default.
		String version = "token";
		
		try {
			version = mainActivity.tokenGetVersion();
		} catch (Exception e) {
		}
		
		return version;
	}

}
