/*
 * Shows the signed-in user's collection folders as rows built from the local Realm store, and lets
 * the user create, rename, delete and pick a default folder. drawList rebuilds every row from
 * Realm. Each write action starts an authenticated network task, and that task's completion
 * callback starts a FoldersTask whose result replaces the stored Folder and Folders records and
 * triggers drawList again. The default folder id is held both in the defaultFolderId field and
 * under the "defaultfolder" key in the "discogs" shared preferences, and the two are updated
 * together. onAttach must run before onCreate and drawList because both read mainActivity, and
 * onStop cancels the pending tasks kept in fields.
 */
package com.valvivia.app.fragments.profile.collection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.tasks.profile.FolderDeleteTask;
import com.valvivia.app.tasks.profile.FolderRenameTask;
import com.valvivia.app.tasks.profile.FolderTask;
import com.valvivia.app.tasks.profile.FoldersTask;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.DecimalFormat;
import java.util.List;

public class FoldersFragment extends Fragment implements FolderDeleteTask.FolderDeleteListener, FoldersTask.FoldersListener, FolderTask.FolderListener, FolderRenameTask.FolderRenameListener {

	private LinearLayout rootView;
	private LinearLayout fragment_folders_list;
	private MainActivity mainActivity;
	/**
	 * Detached copies of the user's folders in display order, rebuilt by each drawList call; the
	 * row handlers capture individual entries from it.
	 */
	private List<Folder> folders;
	private EditText fragment_folders_create_input;
	/**
	 * Tasks are kept in fields so onStop can cancel them; the create task in the button handler is
	 * a local variable and is not among them.
	 */
	private FolderDeleteTask folderDeleteTask;
	private FolderRenameTask folderRenameTask;
	private FoldersTask foldersTask;
	/**
	 * Id of the folder chosen as default, or null when none is saved; null makes the folder with
	 * id 1 the one shown as default.
	 */
	private Integer defaultFolderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained fragment keeps its instance across configuration changes, so this runs once
		// and fields such as defaultFolderId survive activity recreation.
		setRetainInstance(true);
		setHasOptionsMenu(true);
		
		try{
			// Reads mainActivity, which onAttach has already set because it runs before onCreate;
			// -1 marks a missing key and is turned into null so later code tests only for null.
			defaultFolderId = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getInt("defaultfolder", -1);
			if(defaultFolderId == -1){
				defaultFolderId = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = (LinearLayout) inflater.inflate(R.layout.fragment_folders, container, false);
		
		fragment_folders_list =(LinearLayout) rootView.findViewById(R.id.fragment_folders_list);
		
		// Fills the list before the create controls are wired; drawList needs rootView and
		// fragment_folders_list, both set just above.
		drawList();
		
		TextView fragment_folders_create_button = (TextView) rootView.findViewById(R.id.fragment_folders_create_button);
		fragment_folders_create_input = (EditText) rootView.findViewById(R.id.fragment_folders_create_input);
		
		fragment_folders_create_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding the keyboard is best effort; if it fails, the error is printed and the
				// create still proceeds.
				try{
					//CLOSE KEYBOARD
					InputMethodManager inputManager = (InputMethodManager)    mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(fragment_folders_create_input.getWindowToken(), 0);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				// Only names of three or more characters are sent: "Pop" starts a FolderTask,
				// while "EP" only shows the snackbar. The text is not trimmed, so spaces count
				// toward the length.
				if(fragment_folders_create_input.getText().toString().length() > 2){
					FolderTask folderTask = new FolderTask(FoldersFragment.this, getContext(), RealmService.getProfile().getUsername());
					// The result arrives in folderComplete or folderError on this fragment.
					OkHttpWrapper.runAuthenticated(folderTask, fragment_folders_create_input.getText().toString());
					
					try{
						Analytics.log("create_folder", null);
					}catch(Exception e){
						e.printStackTrace();
					}
				}else{
					try{
						Snackbar.make(rootView, "The folder name must be more than 2 characters long", Snackbar.LENGTH_LONG).show();
					}catch(Exception e){
						e.printStackTrace();
					}
				}	
			}
		});
		
		try{
			TextView fragment_folders_create_text = (TextView) rootView.findViewById(R.id.fragment_folders_create_text);
			fragment_folders_create_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			fragment_folders_create_button.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			fragment_folders_create_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return rootView;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be MainActivity; any other host throws ClassCastException
		// here.
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		
		//FRAGMENT CLOSED, AVOID LEAKS BY DISPOSING IT
		mainActivity = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
		}
		
		// Consumes every menu item, returning true even when the item is not the home button.
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The drawer is rebuilt only while this fragment is actually shown.
		if(isVisible()){
			mainActivity.generateDrawer();
		}
		
		((MainActivity) getActivity()).setStatusBarPadding(true);
		
		try{
			// Logs a screen view carrying the screen name and class on every resume.
			Bundle bundle = new Bundle(); bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Folders"); bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "FoldersFragment");
			Analytics.log("screen_view", bundle);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void drawList(){
		TextView fragment_folders_list_text =(TextView) rootView.findViewById(R.id.fragment_folders_list_text);
		// Old rows are cleared first, so if the Realm read below fails, the list stays empty and
		// its heading is hidden.
		fragment_folders_list.removeAllViews();
		
		Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
		
		try {
			// copyFromRealm yields unmanaged objects, so the list and the Folder objects captured
			// by row handlers stay usable after realm.close() in the finally block. The list is
			// sorted by name before two ids are pulled to the front.
			folders = realm.copyFromRealm(realm.where(Folder.class).equalTo("folders.username", RealmService.getProfile().getUsername()).sort("name", Sort.ASCENDING).findAll());
		
			Folder allFolder = null;
			Folder uncategorizedFolder = null;
			
			for(int i =0; i<folders.size(); i++){
				if(folders.get(i).getId() == 0){
					allFolder = folders.get(i);
				}else if(folders.get(i).getId() == 1){
					uncategorizedFolder = folders.get(i);
				}
			}
			
			//Put "All" first and "Uncategorized" second
			if(uncategorizedFolder != null){
				// The id 1 folder is moved to the front first and the id 0 folder second, so id 0
				// ends at index 0. For example, [All, Jazz, Rock, Uncategorized] becomes
				// [Uncategorized, All, Jazz, Rock] and then [All, Uncategorized, Jazz, Rock].
				folders.remove(uncategorizedFolder);
				folders.add(0, uncategorizedFolder);
			}
			
			if(allFolder != null){
				folders.remove(allFolder);
				folders.add(0, allFolder);
			}
			
			// The heading counts every folder, ids 0 and 1 included: All, Uncategorized and three
			// others give "5 folders".
			if(folders.size() == 1){
				fragment_folders_list_text.setText("1 folder");
			}else{
				fragment_folders_list_text.setText(folders.size() + " folders");
			}
			
			// Appending ", heading. " makes screen readers announce the count as a heading.
			fragment_folders_list_text.setContentDescription(fragment_folders_list_text.getText() + ", heading. ");
			
			try{
				fragment_folders_list_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
			// On failure the heading is hidden and no rows are built; the finally block still
			// closes Realm before the method returns.
			fragment_folders_list_text.setVisibility(View.GONE);
			return;
		}finally{
			realm.close();
		}
		
		try{
			// One request manager and one option set serve every row. The options use the default
			// drawable for the loading, null and error cases, crop to fill, and cache both source
			// and transformed images on disk.
			RequestManager mRequestManager = Glide.with(this);
			RequestOptions requestOptions = new RequestOptions()
					.placeholder(R.drawable.default_release_small)
					.fallback(R.drawable.default_release_small)
					.error(R.drawable.default_release_small)
					.centerCrop()
					.diskCacheStrategy(DiskCacheStrategy.ALL);
			
			// Becomes true once a row shows the default badge, so at most one row gets it; if no
			// row does, the saved preference is cleared after the loop.
			boolean isFirstWithCustomDefault = false;
			int index = 0;
			for(Folder f: folders){
				// One-based position, used in the row's content description.
				index++;
				View rowView = getLayoutInflater().inflate(R.layout.item_row_folder, fragment_folders_list, false);
				
				ImageView item_row_folder_image = rowView.findViewById(R.id.item_row_folder_image);
				ImageView item_row_folder_image_2_1 = rowView.findViewById(R.id.item_row_folder_image_2_1);
				ImageView item_row_folder_image_2_2 = rowView.findViewById(R.id.item_row_folder_image_2_2);

				ImageView item_row_folder_image_3_1 = rowView.findViewById(R.id.item_row_folder_image_3_1);
				ImageView item_row_folder_image_3_2 = rowView.findViewById(R.id.item_row_folder_image_3_2);
				ImageView item_row_folder_image_3_3 = rowView.findViewById(R.id.item_row_folder_image_3_3);

				// The thumb layout follows the folder's item count. A count of 2 fills the
				// two-image layout with thumbs at positions 1 and 0; a count above 2 fills the
				// three-image layout with positions 2, 1 and 0; 0 or 1 keeps the single image with
				// position 0. A missing thumb loads the default drawable instead.
				if(f.getCount() == 2){
					if(getThumb(f.getId(), 1) != null){
						mRequestManager.load(getThumb(f.getId(), 1)).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(item_row_folder_image_2_1);
					}else{
						mRequestManager.load(R.drawable.default_release_small).into(item_row_folder_image_2_1);
					}
					
					if(getThumb(f.getId(), 0) != null){
						mRequestManager.load(getThumb(f.getId(), 0)).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(item_row_folder_image_2_2);
					}else{
						mRequestManager.load(R.drawable.default_release_small).into(item_row_folder_image_2_2);
					}
					
					// The single image is hidden in favour of the split images; the last branch
					// leaves it as inflated.
					item_row_folder_image.setVisibility(View.GONE);
					item_row_folder_image_2_1.setVisibility(View.VISIBLE);
					item_row_folder_image_2_2.setVisibility(View.VISIBLE);					
				}else if(f.getCount() > 2){
					if(getThumb(f.getId(), 2) != null){
						mRequestManager.load(getThumb(f.getId(), 2)).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(item_row_folder_image_3_1);
					}else{
						mRequestManager.load(R.drawable.default_release_small).into(item_row_folder_image_3_1);
					}

					if(getThumb(f.getId(), 1) != null){
						mRequestManager.load(getThumb(f.getId(), 1)).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(item_row_folder_image_3_2);
					}else{
						mRequestManager.load(R.drawable.default_release_small).into(item_row_folder_image_3_2);
					}

					if(getThumb(f.getId(), 0) != null){
						mRequestManager.load(getThumb(f.getId(), 0)).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(item_row_folder_image_3_3);
					}else{
						mRequestManager.load(R.drawable.default_release_small).into(item_row_folder_image_3_3);
					}

					item_row_folder_image.setVisibility(View.GONE);
					item_row_folder_image_3_1.setVisibility(View.VISIBLE);
					item_row_folder_image_3_2.setVisibility(View.VISIBLE);
					item_row_folder_image_3_3.setVisibility(View.VISIBLE);

				}else{
					if(getThumb(f.getId(), 0) != null){
						mRequestManager.load(getThumb(f.getId(), 0)).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(item_row_folder_image);
					}else{
						mRequestManager.load(R.drawable.default_release_small).into(item_row_folder_image);
					}
				}
				
				TextView item_row_folder_name = (TextView) rowView.findViewById(R.id.item_row_folder_name);
				item_row_folder_name.setText(f.getName());

				TextView item_row_folder_items = (TextView) rowView.findViewById(R.id.item_row_folder_items);
				String extra;
				if(f.getCount() == 1) extra = " item";
				else extra = " items";
				// The count is grouped by thousands: 1234 gives "1,234 items" and 1 gives "1
				// item".
				item_row_folder_items.setText(new DecimalFormat("#,###").format(f.getCount()) + extra);

				TextView item_row_folder_default = (TextView) rowView.findViewById(R.id.item_row_folder_default);
				boolean isDefault = false;
				// A row is marked default when its id equals the saved defaultFolderId, or, with
				// none saved, when its id is 1. With null, the id 1 folder is marked; with 12,
				// only folder 12 is marked. The Integer is unboxed for the comparison only after
				// its null check.
				if((defaultFolderId != null && defaultFolderId == f.getId() && !isFirstWithCustomDefault) || (defaultFolderId == null && f.getId() == 1  && !isFirstWithCustomDefault)){
					item_row_folder_default.setVisibility(View.VISIBLE);
					item_row_folder_default.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The badge only opens an explanation dialog; the default is changed
							// through the row menu.
							new MaterialDialog.Builder(mainActivity)
									.title("Default folder")
									.content("This controls which folder should be opened by default when you view your collection after opening the app. It also lets you automatically add items to his folder instead of prompting you each time. \n\nThis is usually the uncategorized folder.")
									.negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
									.theme(Theme.LIGHT)
									.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
									.show();
						}
					});

					isFirstWithCustomDefault = true;
					isDefault = true;
				}
				
				try{
					item_row_folder_name.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					item_row_folder_items.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					item_row_folder_default.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				}catch(Exception e){
					e.printStackTrace();
				}

				rowView.setBackground(null);
				
				ImageView item_row_folder_menu = (ImageView) rowView.findViewById(R.id.item_row_folder_menu);
				item_row_folder_menu.setContentDescription(item_row_folder_name.getText() + " actions menu");
				item_row_folder_menu.setImageResource(R.drawable.ic_overflow);
				item_row_folder_menu.setColorFilter(ContextCompat.getColor(mainActivity, R.color.myGrayLighter));
				// Id 0 gets no menu; id 1 gets a menu whose only option is the default; ids above
				// 1 can also be renamed or deleted.
				if(f.getId() > 0){
					item_row_folder_menu.setVisibility(View.VISIBLE);
					item_row_folder_menu.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// Skips the dialog when the host is missing, finishing or unfocused,
							// or this fragment is hidden, since the dialog needs a live activity
							// window.
							if(getActivity() == null || getActivity().isFinishing() || !getActivity().hasWindowFocus() || !isVisible()) return;
							
							final View dialogView = getLayoutInflater().inflate(R.layout.card_folders, rootView, false);
							
							final MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).customView(dialogView, false)
									.negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
									.theme(Theme.LIGHT)
									.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
									.show();
							
							if(f.getId() > 1){
								dialogView.findViewById(R.id.card_folders_delete).setVisibility(View.VISIBLE);
								dialogView.findViewById(R.id.card_folders_rename).setVisibility(View.VISIBLE);
							}else{
								dialogView.findViewById(R.id.card_folders_delete).setVisibility(View.GONE);
								dialogView.findViewById(R.id.card_folders_rename).setVisibility(View.GONE);
							}
							
							// The default option is shown for every folder. Only for the current
							// default does its label switch to removal, and its click handler
							// toggles using the same test.
							if(f.getId() > 0 && defaultFolderId != null && defaultFolderId == f.getId()){
								dialogView.findViewById(R.id.card_folders_default).setVisibility(View.VISIBLE);
								TextView card_folders_default_text = (TextView) dialogView.findViewById(R.id.card_folders_default_text);
								card_folders_default_text.setText("Remove as default folder");
							}else{
								dialogView.findViewById(R.id.card_folders_default).setVisibility(View.VISIBLE);
							}
							
							TextView card_folders_title = (TextView) dialogView.findViewById(R.id.card_folders_title);
							// Reuses the row's singular or plural suffix, e.g. "Jazz (5 items)";
							// the count here is not grouped by thousands.
							card_folders_title.setText(f.getName() + " (" + f.getCount() + extra + ")");
							
							try{
								card_folders_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
								((TextView)dialogView.findViewById(R.id.card_folders_delete_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
								((TextView)dialogView.findViewById(R.id.card_folders_rename_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
								((TextView)dialogView.findViewById(R.id.card_folders_default_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
							}catch(Exception e){
								e.printStackTrace();
							}
							
							dialogView.findViewById(R.id.card_folders_delete).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Closes the menu before any follow-up dialog appears or a
									// request starts.
									dialog.dismiss();
																	
									try{
										// Only empty folders are sent for deletion: a folder with
										// 3 items shows the error dialog and makes no request.
										if(f.getCount() > 0){
											new MaterialDialog.Builder(mainActivity)
													.title("Error")
													.content("You can only delete empty folders")
													.negativeText("Ok")
													.negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
													.theme(Theme.LIGHT)
													.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
													.show();
										}else{

											folderDeleteTask = new FolderDeleteTask(FoldersFragment.this, getContext(), RealmService.getProfile().getUsername());
											// The folder id is the run argument; completion
											// arrives in folderDeleteComplete or
											// folderDeleteError.
											OkHttpWrapper.runAuthenticated(folderDeleteTask, f.getId());

											try{
												Bundle bundle = new Bundle(); bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(f.getId()));
												Analytics.log("remove_folder", bundle);
											}catch(Exception e){
												e.printStackTrace();
											}

											try{
												Snackbar.make(rootView, "Deleting folder " + f.getName(), Snackbar.LENGTH_SHORT).show();
											}catch(Exception e){
												e.printStackTrace();
											}
										}
									}catch(Exception e){
										// Reached when the profile lookup, the task start or the
										// error dialog throws.
										try{
											Snackbar.make(rootView, "Could not delete the folder. Try synchronizing again. ", Snackbar.LENGTH_SHORT).show();
										}catch(Exception e1){
											e1.printStackTrace();
										}
									}
									
								}
							});
							
							dialogView.findViewById(R.id.card_folders_rename).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
																
									try{
										final View alertDialog = getLayoutInflater().inflate(R.layout.card_folders_rename, rootView, false);
										TextView card_folders_rename_title = alertDialog.findViewById(R.id.card_folders_rename_title);
										card_folders_rename_title.setText("Rename " + f.getName());
										
										final EditText card_folders_rename_edittext = (EditText) alertDialog.findViewById(R.id.card_folders_rename_edittext);
										// Using append rather than setText leaves the cursor after
										// the current name.
										card_folders_rename_edittext.append(f.getName());
										
										try{
											card_folders_rename_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
											card_folders_rename_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
										}catch(Exception e){
											e.printStackTrace();
										}
										
										new MaterialDialog.Builder(mainActivity).customView(alertDialog, false)
										.positiveText("Save")
										.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
										.negativeText("Cancel")
										.negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
										.theme(Theme.LIGHT)
										.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
										.callback(new MaterialDialog.ButtonCallback() {
											@Override
											public void onPositive(MaterialDialog dialog) {
												// The folder id is given at construction and the new
												// name as the run argument. Unlike the create path,
												// no length rule is applied here.
												folderRenameTask = new FolderRenameTask(FoldersFragment.this, getContext(), RealmService.getProfile().getUsername(), f.getId());
												OkHttpWrapper.runAuthenticated(folderRenameTask, card_folders_rename_edittext.getText().toString());
												
												try{
													Bundle bundle = new Bundle(); bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(f.getId()));
													Analytics.log("edit_folder_name", bundle);
												}catch(Exception e){
													e.printStackTrace();
												}
												
												try{
													Snackbar.make(rootView, "Renaming folder " + f.getName() + " to " + card_folders_rename_edittext.getText().toString(), Snackbar.LENGTH_SHORT).show();
												}catch(Exception e){
													e.printStackTrace();
												}
											}
										})
										.show();
									}catch(Exception e){
										e.printStackTrace();
										
										try{
											Snackbar.make(rootView, "Could not rename the folder. Try synchronizing again. ", Snackbar.LENGTH_SHORT).show();
										}catch(Exception e1){
											e1.printStackTrace();
										}
									}
								}
							});
							dialogView.findViewById(R.id.card_folders_default).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();

									try{
										
										// Toggles the default. Choosing the current default clears
										// both the field and the preference key; any other folder
										// has its id stored in both.
										if(defaultFolderId != null && defaultFolderId == f.getId()){
											defaultFolderId = null;
											SharedPreferences.Editor editor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
											editor.remove("defaultfolder");
											editor.apply();
										}else{
											defaultFolderId = f.getId();
											SharedPreferences.Editor editor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
											editor.putInt("defaultfolder", defaultFolderId);
											editor.apply();
										}
									}catch(Exception e){
										e.printStackTrace();
										
										try{
											Snackbar.make(rootView, "Could not set default folder. Please try again later. ", Snackbar.LENGTH_SHORT).show();
										}catch(Exception e1){
											e1.printStackTrace();
										}
									}
									
									// Redraws so the badge moves to the new default, or back to id
									// 1 when the default is cleared.
									drawList();
								}
							});
						}
					});
				}else{
					item_row_folder_menu.setVisibility(View.GONE);
				}
				
				// Reads, for example, "Folder, Rock. 7 items. 4 out of 5"; on the default row
				// "Default folder" is inserted just before the position.
				rowView.setContentDescription("Folder, " + item_row_folder_name.getText() + ". " + item_row_folder_items.getText() + ". " + (isDefault ? "Default folder" : "")  + (index) + " out of " + folders.size());
				
				fragment_folders_list.addView(rowView);
			}
			
			// When the saved id matched no listed folder, for example because that folder was
			// deleted, the stored key is removed.
			if(!isFirstWithCustomDefault){
				try{
					SharedPreferences.Editor editor = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit();
					editor.remove("defaultfolder");
					editor.apply();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			try{
				// Any failure while building rows reveals the info view; rows already added stay
				// in place.
				rootView.findViewById(R.id.fragment_folders_list_info).setVisibility(View.VISIBLE);
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the thumb URL of the index-th collection instance in the folder, in Realm result
	 * order. It returns null when the folder has too few instances, the thumb is null or empty, or
	 * the query throws. Folder id 0 matches instances from every folder; index 2 in folder 7 gives
	 * the third instance whose folder_id is 7.
	 */
	private String getThumb(int folderId, int index){
		Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
		try {
			RealmResults<CollectionInstance> instances = folderId == 0 ? realm.where(CollectionInstance.class).findAll() : realm.where(CollectionInstance.class).equalTo("folder_id", folderId).findAll();
			int currindex = 0;
			
			for(CollectionInstance instance: instances){
				// For folder 0 (All) the query returns every instance and the folderId == 0 test
				// keeps them all; otherwise results are already limited to folderId.
				if(instance.getFolder_id() == folderId || folderId == 0){
					if(index == currindex){
						if(instance.getRelease().getThumb() != null && instance.getRelease().getThumb().length() > 0){
							return instance.getRelease().getThumb();
						}else{
							return null;
						}
					}
					currindex++;
				}
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			realm.close();
		}
		
		// Reached when index is past the last matching instance or the query failed.
		return null;
	}

	@Override
	public void folderDeleteError(String error) {
		try{
			Snackbar.make(rootView, "There was an error deleting the folder\n" + error, Snackbar.LENGTH_LONG).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void folderDeleteComplete(Boolean result) {

		// Refetches the full folder list so names and counts reflect the deletion; the result goes
		// to foldersComplete.
		try{
			foldersTask = new FoldersTask(this, getContext());
			OkHttpWrapper.runAuthenticated(foldersTask, RealmService.getProfile().getUsername());
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			Snackbar.make(rootView, "The folder was successfully removed", Snackbar.LENGTH_LONG).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void foldersComplete(Folders fs) {
		// Replaces all stored Folder and Folders records in a single transaction. A failure
		// cancels it and keeps the previous data, and the redraw below shows whatever is stored.
		Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
		try {
			realm.beginTransaction();
			realm.delete(Folder.class);
			realm.delete(Folders.class);
			fs.setUsername(RealmService.getIdentity().getUsername());
			realm.copyToRealm(fs);
			realm.commitTransaction();
		}catch(Exception e){
			realm.cancelTransaction();
			e.printStackTrace();
		}finally{
			realm.close();
		}
		
		// Falls back to getActivity() once onDetach has cleared mainActivity.
		if(mainActivity != null){
			mainActivity.foldersComplete(fs);
		}else if(getActivity() != null){
			((MainActivity) getActivity()).foldersComplete(fs);
		}
		
		drawList();
	}

	@Override
	public void foldersError(String error) {
		// Errors are only logged, and the list keeps showing the previously stored data.
		if(error != null && error.length() > 0){
			Log.e("foldersError", error);
		}
	}

	@Override
	public void folderComplete(Folder folder) {
		try{
			// Refetches after a create so the new folder appears through foldersComplete.
			foldersTask = new FoldersTask(this, getContext());
			OkHttpWrapper.runAuthenticated(foldersTask, RealmService.getProfile().getUsername());
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			Snackbar.make(rootView, "Folder (" + folder.getName() + ") created", Snackbar.LENGTH_LONG).show();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// The input is cleared only after a successful create, so after an error the typed name
		// stays for another try.
		fragment_folders_create_input.setText("");
	}

	@Override
	public void folderError(String error) {
		try{
			// Builds the dialog on mainActivity; if that throws, for example after detach, the
			// message falls back to a snackbar.
			new MaterialDialog.Builder(mainActivity)
					.content("There was an error creating the folder\n\n" + error)
					.positiveText("Ok")
					.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
					.theme(Theme.LIGHT)
					.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
					.show();
		}catch(Exception e){
			try{
				Snackbar.make(rootView, "There was an error creating the folder\n" + error, Snackbar.LENGTH_LONG).show();
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		// Cancels pending requests so their callbacks do not reach a stopped fragment; each field
		// is then nulled so a later onStop skips it.
		if(foldersTask != null){
			try{
				foldersTask.cancel(true);
				foldersTask = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if(folderDeleteTask != null){
			try{
				folderDeleteTask.cancel(true);
				folderDeleteTask = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if(folderRenameTask != null){
			try{
				folderRenameTask.cancel(true);
				folderRenameTask = null;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void folderRenameComplete(Boolean result) {
		try{
			// Refetches after a rename so the new name appears through foldersComplete.
			foldersTask = new FoldersTask(this, getContext());
			OkHttpWrapper.runAuthenticated(foldersTask, RealmService.getProfile().getUsername());
		}catch(Exception e){
			e.printStackTrace();
		}

		try{
			Snackbar.make(rootView, "The folder was successfully renamed", Snackbar.LENGTH_LONG).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void folderRenameError(String error) {
		try{
			Snackbar.make(rootView, "There was an error renaming the folder\n" + error, Snackbar.LENGTH_LONG).show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
