/*
 * Shows one image from a URL as a slide, loading it through ImageLoaderWithProgress and hiding the
 * progress bar once the loader reports completion. The arguments "url", "first" and "clickable"
 * are read in onCreate, and the loader is built there too, so onCreateView depends on onCreate
 * having run first. When the slide is clickable, a tap passes the image to
 * MainActivity.onImageSelected. A long press opens a card offering to view the image, download it
 * through DownloadManager, or open the URL in another app. On load completion the palette is
 * forwarded to the parent fragment, but only when the parent is exactly one of four detail
 * fragment classes.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import androidx.palette.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoaderWithProgress;

public class ImageSlideFragment extends Fragment implements ImageLoaderWithProgress.ImageLoadListener {

	private MainActivity mainActivity;

	private ImageLoaderWithProgress imageLoader;

	private ImageView imageView;
	private View rootView;
	private String url;
	/**
	 * first hides the progress bar from the start; clickable decides whether the tap and
	 * long-press handlers are attached at all.
	 */
	private boolean first = false, clickable = false;
	private TypefaceService typefaceService;
	private ProgressBar progressBar;

	@Override
	public void onDestroy() {
		super.onDestroy();
		imageLoader.cancel();
		imageLoader.recycleBitmap();
		imageLoader = null;
		typefaceService = null;
		imageView = null;
		rootView = null;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a MainActivity or this cast throws. onCreate reads typefaceService
		// through this reference, which works because onAttach runs before onCreate.
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// url falls back to an empty string when the argument is absent; the two flags fall back
		// to false.
		url = getArguments().getString("url", "");
		first = getArguments().getBoolean("first");
		clickable = getArguments().getBoolean("clickable");

		typefaceService = mainActivity.typefaceService;

		// If the host cast or isOnWifi throws, onWifi stays false and the loader is constructed
		// with false.
		boolean onWifi = false;
		try {
			onWifi = ((MainActivity) getActivity()).isOnWifi();
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader = new ImageLoaderWithProgress(true, mainActivity, onWifi);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView  = inflater.inflate(R.layout.fragment_image_slide, container, false);
		
		progressBar = (ProgressBar) rootView.findViewById(R.id.fragment_image_slide_progress);
		if (first) {
			progressBar.setVisibility(View.GONE);
		}
		
		imageView = (ImageView) rootView.findViewById(R.id.fragment_image_slide_image);
		if (clickable) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						mainActivity.onImageSelected(imageView, url, ImageSlideFragment.this);
					} catch (Exception e) {
					}
				}
			});
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					final Uri uri = Uri.parse(url);
					final View imageCard = inflater.inflate(R.layout.card_image_long, null, false);
					
					TextView card_image_long_title = (TextView) imageCard.findViewById(R.id.card_image_long_title);
					try {
						card_image_long_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
					}
					card_image_long_title.setText(uri.getPathSegments().get(uri.getPathSegments().size() - 1));
					
					// The dialog is shown before the card's buttons are wired, so each button can
					// capture it and dismiss it.
					final MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
						.customView(imageCard, false)
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.show();
					
					TextView card_image_long_view_text = (TextView) imageCard.findViewById(R.id.card_image_long_view_text);
					try {
						card_image_long_view_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
					}
					// "View" dismisses the card and then does the same thing as a plain tap.
					imageCard.findViewById(R.id.card_image_long_view).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							try {
								mainActivity.onImageSelected(imageView, url, ImageSlideFragment.this);
							} catch (Exception e) {
							}
						}
					});
					TextView card_image_long_download_text = (TextView) imageCard.findViewById(R.id.card_image_long_download_text);
					try {
						card_image_long_download_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
					}
					// "Download" dismisses the card and opens a second dialog asking for a file
					// name, prefilled with the trimmed last path segment.
					imageCard.findViewById(R.id.card_image_long_download).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							try {
								View textCard = inflater.inflate(R.layout.card_new_message, null, false);
								
								TextView card_new_message_text = (TextView) textCard.findViewById(R.id.card_new_message_text);
								
								try {
									card_new_message_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
								} catch (Exception e) {
								}
								card_new_message_text.setText("Enter a name to save the file as");
								
								final EditText card_new_message_edittext = (EditText) textCard.findViewById(R.id.card_new_message_edittext);
								// append leaves the cursor after the prefilled name, so the user
								// can edit it in place.
								card_new_message_edittext.append(uri.getPathSegments().get(uri.getPathSegments().size() - 1).trim());
								card_new_message_edittext.setLines(1);
								card_new_message_edittext.setMaxLines(1);

								new MaterialDialog.Builder(mainActivity)
									.customView(textCard, false)
									.theme(Theme.LIGHT)
									.positiveText("Save")
									.positiveColor(getResources().getColor(R.color.myAction))
									.negativeText("Cancel")
									.negativeColor(getResources().getColor(R.color.myAction))
									.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
									.callback(new MaterialDialog.ButtonCallback() {
										@Override
										public void onPositive(MaterialDialog dialog) {
											try {
												// The trimmed text is used both as the download
												// title and as the file name in the public Downloads
												// directory, so " cover.jpg " is saved as
												// Downloads/cover.jpg.
												DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
												request.setTitle(card_new_message_edittext.getText().toString().trim());
												
												// Media scanning and the on-completion notification
												// are requested only on API 11 and later.
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
													request.allowScanningByMediaScanner();
													request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
												}
												request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, card_new_message_edittext.getText().toString().trim());
												DownloadManager manager = (DownloadManager) mainActivity.getSystemService(Context.DOWNLOAD_SERVICE);
												manager.enqueue(request);
											} catch (Exception e) {
												// When queuing fails, this shows a long error
												// snackbar and returns so the success message is
												// skipped. If the snackbar itself throws, for
												// example because rootView was cleared in onDestroy,
												// it returns silently.
												try {
													Snackbar.make(rootView, "Could not download image", Snackbar.LENGTH_LONG).show();
													return;
												} catch (Exception e1) {
													return;
												}
											}
											// Reached only when enqueue did not throw; this means
											// the download is queued, not finished.
											try {
												Snackbar.make(rootView, "Downloading image", Snackbar.LENGTH_SHORT).show();
											} catch (Exception e) {
											}
										}
									})
								.show();
							} catch (Exception e) {
								// Covers failures while building or showing the file-name dialog.
								try {
									Snackbar.make(rootView, "Could not download image", Snackbar.LENGTH_LONG).show();
								} catch (Exception e1) {
								}
							}
						}
					});
					TextView card_image_long_open_text = (TextView) imageCard.findViewById(R.id.card_image_long_open_text);
					try {
						card_image_long_open_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
					} catch (Exception e) {
					}
					imageCard.findViewById(R.id.card_image_long_open).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// ACTION_VIEW leaves it to the system to choose an app that handles
							// the URL.
							Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(browserIntent);
						}
					});
					
					// Returning true consumes the long press, so the tap listener does not fire as
					// well.
					return true;
				}
			});
		} else {
			imageView.setClickable(false);
		}
		// Loading starts each time the view is created. Passing this as the listener makes the
		// loader call imageLoadedComplete.
		imageLoader.DisplayImage(url, imageView, this);
		return rootView;
	}
	
	@Override
	public void imageLoadedComplete(Palette palette) {
		try {
			if (getParentFragment().getClass().equals(ReleaseFragment.class)) {
				((ReleaseFragment) getParentFragment()).imageLoadedComplete(palette);
			} else if (getParentFragment().getClass().equals(MasterFragment.class)) {
				((MasterFragment) getParentFragment()).imageLoadedComplete(palette);
			} else if (getParentFragment().getClass().equals(ArtistFragment.class)) {
				((ArtistFragment) getParentFragment()).imageLoadedComplete(palette);
			} else if (getParentFragment().getClass().equals(LabelFragment.class)) {
				((LabelFragment) getParentFragment()).imageLoadedComplete(palette);
			}
		} catch (Exception e) {
		}
		progressBar.setVisibility(View.GONE);
	}
	
}
