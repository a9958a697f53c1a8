/*
 * Shows record shops from a local Realm store as clustered pins on a Google map and opens a bottom
 * sheet with one shop's details. onCreate starts MapTask to refresh the stored shop list and
 * builds the location client. onCreateView wires the search box, filter drawer and sheet, and
 * onMapReady leads to initializeMap, whose camera-idle listener reloads pins for the visible
 * region. Pin taps, search rows, the nearest-shops dialog and the random menu item end in
 * promptShop; StoreTask then fills store, and storeComplete redraws every section. The fields
 * store, marker and url describe the open shop and are cleared together when the sheet is hidden.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.database.realm.objects.vinylhub.Marker;
import com.valvivia.app.database.realm.objects.vinylhub.Markers;
import com.valvivia.app.drawer.FilterMapDrawerFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceItemFragment;
import com.valvivia.app.fragments.marketplace.OtherInventoryFragment;
import com.valvivia.app.fragments.search.explore.GenreFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyCirclePageIndicator;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyIconRenderer;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.inventory.InventoryWant;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.OtherInventory;
import com.valvivia.app.objects.maps.ClusterMarker;
import com.valvivia.app.objects.maps.Hour;
import com.valvivia.app.objects.maps.Store;
import com.valvivia.app.objects.maps.Url;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.explore.Genre;
import com.valvivia.app.objects.search.explore.Genres;
import com.valvivia.app.tasks.maps.GeocoderTask;
import com.valvivia.app.tasks.maps.MapTask;
import com.valvivia.app.tasks.maps.StoreTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.marketplace.InventoryOtherTask;
import com.valvivia.app.tasks.profile.marketplace.InventoryWantsTask;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.afollestad.materialdialogs.Theme;
import com.google.maps.android.clustering.ClusterManager;

import io.realm.RealmQuery;
import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MapFragment extends Fragment implements com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener, MapTask.MapListener, FilterMapDrawerFragment.FilterMapDrawerCallbacks, GeocoderTask.GeocoderListener, StoreTask.StoreListener, ProfileTask.ProfileListener, ArtworkAdapter.ArtworkAdapterCallback, OnMapsSdkInitializedCallback, InventoryOtherTask.InventoryOtherListener, InventoryWantsTask.InventoryWantsListener {
    /**
     * Request code passed to requestPermissions, both from checkPermission and from the Ask again
     * button of the rationale dialog in onRequestPermissionsResult.
     */
    private final int PERMISSION_LOCATION = 2;

    /**
     * Child SupportMapFragment hosting the map. setUpMap finds it in the child fragment manager or
     * creates and commits a new one, then asks it for the map; the asynchronous answer arrives in
     * onMapReady. onDestroy, onResume and onLowMemory forward the matching lifecycle calls to it.
     */
    private SupportMapFragment mapView;
    /**
     * Groups the shop pins into clusters. It is created in initializeMap, and once it is non-null
     * initializeMap skips the whole map setup, so a second onMapReady after setUpMap runs again
     * leaves listeners and clusters as they are. fillMarkers clears and refills its items whenever
     * the camera stops moving.
     */
    private ClusterManager<ClusterMarker> mClusterManager;
    /**
     * Seller profile delivered by profileComplete for a seller link found among the open shop's
     * links. The two View all handlers read its username when tapped, and profileError sets it
     * back to null.
     */
    private Profile profile;
    /**
     * Root of the inflated layout, a DrawerLayout. Nearly every view lookup goes through it, it
     * anchors most snackbars, and it is handed to the filter drawer's setUp. It is null until
     * onCreateView, which is why setStoreCount, setUpFilters and promptShop test it before use.
     */
    private DrawerLayout rootView;
    /**
     * Latest known device position, set by onConnected, initializeMap and onLocationChanged. While
     * it is null, promptShop hides the distance line, onCreateOptionsMenu drops the nearest-shops
     * item and promptNearest only shows a message.
     */
    private Location myLocation;
    /**
     * Play services client for the fused location provider. It is built in onCreate, connected in
     * every onStart and disconnected in onDestroy; a connection attempt ends in onConnected or
     * onConnectionFailed.
     */
    private com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient;
    /**
     * The map itself, set when onMapReady delivers it. It is null before that, which fillMarkers
     * checks; initializeMap only configures the map once this is set.
     */
    private com.google.android.gms.maps.GoogleMap mMap;
    /**
     * Camera saved by onSaveInstanceState. Because onCreate calls setRetainInstance(true), the
     * fragment instance and this field survive a configuration change, and initializeMap moves the
     * camera back here when no device position is known.
     */
    private CameraPosition oldCameraPosition;
    /**
     * High-accuracy request built in onConnected and passed to requestLocationUpdates there and in
     * initializeMap; updates arrive in onLocationChanged.
     */
    private LocationRequest mLocationRequest;
    /**
     * Detail fetch for the shop opened by promptShop. promptShop cancels the previous task before
     * starting a new one, and the result arrives in storeComplete or storeError.
     */
    private StoreTask storeTask;
    /**
     * Seller profile fetch started from mapMarkerDrawLinks when a link's path names a seller or
     * user; answers come to profileComplete or profileError.
     */
    private ProfileTask profileTask;
    /**
     * Fetch of the seller's newest listings, started by profileComplete for logged-in users;
     * results come to inventoryOtherComplete.
     */
    private InventoryOtherTask inventoryOtherTask;
    /**
     * Fetch of listings from this seller matching the user's wants, started next to
     * inventoryOtherTask; results come to inventoryWantsComplete.
     */
    private InventoryWantsTask inventoryWantsTask;
    /**
     * Behaviour of the shop details sheet. The raw states used in this class are
     * BottomSheetBehavior's constants: 3 expanded, 4 collapsed to the peek height and 5 hidden.
     */
    private BottomSheetBehavior mBottomSheetBehaviour;
    /**
     * Full shop details delivered by StoreTask. Every mapMarkerDraw method reads it, and a null
     * value makes those methods clear or hide their sections, which is how promptShop and
     * storeError blank the sheet. It is reset to null by promptShop, storeError, onDestroy and
     * when the sheet becomes hidden.
     */
    private Store store;
    /**
     * Detached Realm copy of the shop shown in the sheet, made with copyFromRealm so it stays
     * readable after its Realm is closed. While it or url is set, onLocationChanged leaves the
     * camera alone; the address row uses its coordinates for directions.
     */
    protected Marker marker;
    /**
     * Web address of the open shop, built as StaticValues.vinylHubWebBaseUrl plus the href of the
     * first anchor in a marker's html; it may also come from the url argument. mapMarkerDrawLinks
     * adds it as its own link row and the share action includes it in the text.
     */
    protected String url;
    /**
     * Overlay shown over the map at start. onCreateView fades it out after one second, mapComplete
     * hides it when the list refresh finishes, and it carries a message when the Play services
     * error dialog cannot be shown.
     */
    private RelativeLayout fragment_map_about;
    /**
     * Set from the nearby argument; when true, onCreateView schedules promptNearest one second
     * later.
     */
    private boolean nearby = false;
    /**
     * Filter drawer child fragment in the right drawer slot. It is found and set up in
     * onCreateView, set up again in every onResume, and calls back onChange and onClose.
     */
    public FilterMapDrawerFragment filterMapDrawerFragment;
    /**
     * Visible region captured by fillMarkers for its query and set back to null once clustering
     * has run.
     */
    private LatLngBounds clusterBounds;
    /**
     * Background refresh of the stored shop list, started in onCreate; it reports to mapComplete
     * or mapError and is cancelled and dropped in onStop.
     */
    private MapTask mapTask;
    /**
     * Public flag; onResume opens the filter drawer when it is true and then clears it, so a
     * request to open is honoured once, at the next resume.
     */
    public boolean openDrawer = false;
    /**
     * Place-name lookup for the search box. Each text change cancels the previous task before
     * starting a new one; results come to geocoderComplete or geocoderError.
     */
    private GeocoderTask geocoderTask;
    /**
     * Genre catalogue parsed from the remote config value genres in onCreate. mapMarkerDrawGenres
     * maps each of the store's genre names onto it and hides the genre section while it is null.
     */
    private Genres genres;
    /**
     * Page listener currently attached to the image pager. Keeping the reference lets
     * mapMarkerDrawImages remove the old listener before adding a new one, so listeners do not
     * pile up on the same ViewPager across redraws.
     */
    private ViewPager.OnPageChangeListener imagePageListener;

    /**
     * Asks for fine location only when neither fine nor coarse location is granted, so a device
     * that already has coarse access is not prompted. Arrays.copyOf turns the one-element list
     * into a String[] of length 1. The answer arrives in onRequestPermissionsResult; any exception
     * is only printed.
     */
    private void checkPermission() {
        try {
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                List<String> permissionsNeeded = new ArrayList<>();
                permissionsNeeded.add("android.permission.ACCESS_FINE_LOCATION");
                requestPermissions(Arrays.copyOf(permissionsNeeded.toArray(), 1, String[].class), PERMISSION_LOCATION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns detached copies of the shops strictly inside a latitude/longitude box given by its
     * south-west and north-east corners. Coordinates are narrowed to float for the comparison and
     * shops lying exactly on an edge are left out by the strict bounds. Any query failure yields
     * the empty list. onConnected uses it to test whether the current view contains at least one
     * shop.
     */
    private List<Marker> getMarkersWithin(LatLng southwest, LatLng northeast) {
        Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
        List<Marker> markers = new ArrayList<>();
        try {
            RealmQuery<Marker> query = realm.where(Marker.class);
            query.greaterThan("latlng.lat", (float) southwest.latitude);
            query.greaterThan("latlng.lng", (float) southwest.longitude);
            query.lessThan("latlng.lat", (float) northeast.latitude);
            query.lessThan("latlng.lng", (float) northeast.longitude);
            // Only the first Markers settings row is consulted; without one, permanently closed
            // shops are kept.
            Markers mapSettings = realm.where(Markers.class).findFirst();
            if (mapSettings != null && mapSettings.hidePermanentlyClosed())
                query.equalTo("permanently_closed", false);
            // copyFromRealm detaches the results before the Realm is closed below; managed objects
            // could no longer be read after close.
            markers = realm.copyFromRealm(query.findAll());
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
        return markers;
    }

    /**
     * Returns at most three shops nearest to location, closest first, each with its distance in
     * metres stored via setDistance so promptNearest can format it. The closed-shop filter works
     * as in getMarkersWithin, and any failure in one shop's distance step skips just that shop.
     */
    private List<Marker> getNearest(Location location) {
        Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
        List<Marker> markers = new ArrayList<>();
        try {
            RealmQuery<Marker> query = realm.where(Marker.class);
            // Only shops within four degrees of latitude and of longitude around the location are
            // considered, so an empty result means nothing inside that box, not nothing anywhere.
            query.greaterThan("latlng.lat", (float) location.getLatitude() - 4.0f);
            query.greaterThan("latlng.lng", (float) location.getLongitude() - 4.0f);
            query.lessThan("latlng.lat", (float) location.getLatitude() + 4.0f);
            query.lessThan("latlng.lng", (float) location.getLongitude() + 4.0f);
            Markers mapSettings = realm.where(Markers.class).findFirst();
            if (mapSettings != null && mapSettings.hidePermanentlyClosed())
                query.equalTo("permanently_closed", false);
            List<Marker> markersTemp = realm.copyFromRealm(query.findAll());
            for (Marker marker : markersTemp) {
                try {
                    // The Location object only holds the shop's coordinates so distanceTo can give
                    // the distance in metres; its provider string plays no part.
                    Location markerLocation = new Location("gps");
                    markerLocation.setLatitude(marker.getLatLng().getLat());
                    markerLocation.setLongitude(marker.getLatLng().getLng());
                    float distance = location.distanceTo(markerLocation);
                    marker.setDistance(distance);
                    // The list is kept sorted ascending, so the first three shops simply fill it
                    // and afterwards index 2 is the farthest kept. Example: distances 900, 300,
                    // 1200 fill it as 300, 900, 1200; a fourth shop at 100 beats 1200, replaces it
                    // and the sort gives 100, 300, 900; a fifth at 2000 changes nothing.
                    if (markers.size() < 3) {
                        markers.add(marker);
                        Collections.sort(markers, new Comparator<Marker>() {
                            @Override
                            public int compare(Marker o1, Marker o2) {
                                return o1.getDistance().compareTo(o2.getDistance());
                            }
                        });
                    } else {
                        if (marker.getDistance() < markers.get(2).getDistance()) {
                            markers.remove(2);
                            markers.add(marker);
                        }
                        Collections.sort(markers, new Comparator<Marker>() {
                            @Override
                            public int compare(Marker o1, Marker o2) {
                                return o1.getDistance().compareTo(o2.getDistance());
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
        return markers;
    }

    /**
     * Steps the details sheet one level down and reports whether it did: expanded goes to
     * collapsed and collapsed goes to hidden, both returning true, while hidden, dragging or
     * settling returns false. back() uses that result to decide whether the press was used. The
     * scroll view is returned to its top first so the content starts at the beginning when
     * reopened.
     */
    private boolean hidePrompt() {
        try {
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.fragment_map_store_scroll);
            scrollView.scrollTo(0, 0);
            // 33 is View.FOCUS_UP, so fullScroll also moves to the top, in addition to the
            // scrollTo above.
            scrollView.fullScroll(33);
        } catch (Exception e) {
        }
        if (mBottomSheetBehaviour.getState() == 3) {
            mBottomSheetBehaviour.setState(4);
            return true;
        } else if (mBottomSheetBehaviour.getState() == 4) {
            mBottomSheetBehaviour.setState(5);
            return true;
        }
        return false;
    }

    /**
     * Configures the map. It first checks Play services, where 0 is ConnectionResult.SUCCESS; on a
     * user-resolvable error it shows the library's error dialog with request code 9000 and stops.
     * Setup then needs both mapView and mMap and runs only while mClusterManager is still null, so
     * repeated onMapReady calls do not add the listeners again.
     */
    private void initializeMap() {
        com.google.android.gms.common.GoogleApiAvailability api = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(getContext());
        // A non-zero result skips all map setup on this call; only errors the user can resolve
        // show a dialog.
        if (result != 0) {
            if (api.isUserResolvableError(result)) {
                api.getErrorDialog(this, result, 9000).show();
            }
        } else {
            if (mapView != null) {
                if (mMap != null) {
                    if (mClusterManager == null) {
                        // 1 is GoogleMap.MAP_TYPE_NORMAL.
                        mMap.setMapType(1);
                        mMap.setBuildingsEnabled(true);
                        mMap.setIndoorEnabled(true);
                        try {
                            // The my-location layer is turned on only when fine location is
                            // granted; setMyLocationEnabled throws SecurityException without it,
                            // which is caught here.
                            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED) {
                                mMap.setMyLocationEnabled(true);
                            } else {
                                mMap.setMyLocationEnabled(false);
                            }
                        } catch (SecurityException e) {
                        }
                        try {
                            // Subscribes this fragment to updates and reads the last known
                            // position, which may be null; any exception, such as a missing
                            // permission, is swallowed so the rest of the setup still runs.
                            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                            myLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        } catch (Exception e) {
                        }
                        // Starting camera: the device position at zoom 13 when known, otherwise
                        // the camera saved before a configuration change; with neither, the map
                        // keeps its default view.
                        if (myLocation != null) {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 13));
                        } else if (oldCameraPosition != null) {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(oldCameraPosition.target, oldCameraPosition.zoom));
                        }
                        // The cluster manager draws through MyIconRenderer and has animation
                        // turned off, so clusters split and merge without transitions.
                        mClusterManager = new ClusterManager<>(getContext(), mMap);
                        mClusterManager.setRenderer(new MyIconRenderer(getActivity(), mMap, mClusterManager));
                        mClusterManager.setAnimation(false);
                        // Each time the camera stops, fillMarkers rebuilds the items from Realm
                        // for the new visible region, then the cluster manager gets its own idle
                        // notification. Pins therefore follow the visible region rather than
                        // holding every stored shop.
                        mMap.setOnCameraIdleListener(new com.google.android.gms.maps.GoogleMap.OnCameraIdleListener() {
                            @Override
                            public void onCameraIdle() {
                                fillMarkers();
                                mClusterManager.onCameraIdle();
                            }
                        });
                        // A pin tap opens the shop sheet. The item's snippet is parsed as HTML and
                        // the href of its first anchor is appended to
                        // StaticValues.vinylHubWebBaseUrl; if parsing fails, url stays null and
                        // promptShop logs the event but opens nothing. Returning true consumes the
                        // tap, so the map's default marker handling does not run; an item without
                        // a title is consumed with no action.
                        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<ClusterMarker>() {
                            @Override
                            public boolean onClusterItemClick(ClusterMarker item) {
                                try {
                                    if (item.getTitle() != null) {
                                        String url = null;
                                        try {
                                            org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(item.getSnippet());
                                            url = StaticValues.vinylHubWebBaseUrl + doc.select("a").attr("href");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        promptShop(url);
                                    }
                                    return true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                            }
                        });
                        // A cluster tap steps the sheet down one level and animates the camera
                        // onto the cluster two zoom levels closer, so from zoom 11.5 it goes to
                        // 13.5. Returning true stops the default handling.
                        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<ClusterMarker>() {
                            @Override
                            public boolean onClusterClick(com.google.maps.android.clustering.Cluster<ClusterMarker> cluster) {
                                hidePrompt();
                                CameraPosition.Builder builder = new CameraPosition.Builder();
                                builder.target(cluster.getPosition());
                                float zoom = mMap.getCameraPosition().zoom + 2.0f;
                                builder.zoom(zoom);
                                CameraPosition position = builder.build();
                                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                                return true;
                            }
                        });
                        // Compass and on-screen zoom buttons are switched on.
                        UiSettings mSettings = mMap.getUiSettings();
                        mSettings.setCompassEnabled(true);
                        mSettings.setZoomControlsEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the address row of the sheet from store. The guard skips all work unless the
     * fragment is attached and visible, and removeAllViews runs before at most one row is added,
     * so repeated calls do not stack rows; with no store or an empty address the section stays
     * empty. A tap asks for directions to the marker's coordinates, not to the address text, and
     * does nothing while marker is null.
     */
    private void mapMarkerDrawAddress() {
        if (!(getActivity() == null || !isAdded() || !isVisible())) {
            LinearLayout fragment_marker_address = (LinearLayout) rootView.findViewById(R.id.fragment_marker_address);
            fragment_marker_address.removeAllViews();
            if (store != null && store.getAddress() != null && store.getAddress().length() > 0) {
                View row = getLayoutInflater().inflate(R.layout.item_row_store, fragment_marker_address, false);
                TextView icon = (TextView) row.findViewById(R.id.item_row_store_icon);
                TextView sub_text = (TextView) row.findViewById(R.id.item_row_store_sub_text);
                sub_text.setText("Address");
                TextView text = (TextView) row.findViewById(R.id.item_row_store_text);
                text.setText(store.getAddress().trim());
                try {
                    icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    icon.setText("\uf277");
                } catch (Exception e) {
                    icon.setVisibility(View.GONE);
                }
                try {
                    sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (marker != null) {
                                // ACTION_VIEW on a maps URL carrying the destination as
                                // latitude,longitude; if no app can handle it, startActivity
                                // throws and the snackbar below reports it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + marker.getLatLng().getLat() + "," + marker.getLatLng().getLng()));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                Snackbar.make(rootView, "Cannot open map", Snackbar.LENGTH_LONG).show();
                            } catch (Exception e2) {
                            }
                        }
                    }
                });
                fragment_marker_address.addView(row);
            }
        }
    }

    /**
     * Rebuilds the Also sells row from store's list. Entries are appended one per line and the
     * result trimmed, so [CDs, Tapes] shows as two lines with no trailing newline. Unlike the
     * address and phone rows, this row is not clickable, loses its background and hides its select
     * indicator.
     */
    private void mapMarkerDrawAlsoSells() {
        if (!(getActivity() == null || !isAdded() || !isVisible())) {
            LinearLayout fragment_marker_also_sells = (LinearLayout) rootView.findViewById(R.id.fragment_marker_also_sells);
            fragment_marker_also_sells.removeAllViews();
            if (store != null && store.getAlso_sells() != null && store.getAlso_sells().size() > 0) {
                View row = getLayoutInflater().inflate(R.layout.item_row_store, fragment_marker_also_sells, false);
                TextView icon = (TextView) row.findViewById(R.id.item_row_store_icon);
                TextView sub_text = (TextView) row.findViewById(R.id.item_row_store_sub_text);
                sub_text.setText("Also sells");
                TextView text = (TextView) row.findViewById(R.id.item_row_store_text);
                text.setText("");
                for (String also_sells : store.getAlso_sells()) {
                    text.append(also_sells + "\n");
                }
                text.setText(text.getText().toString().trim());
                try {
                    icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    icon.setText("\uf291");
                } catch (Exception e) {
                    icon.setVisibility(View.GONE);
                }
                try {
                    sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }
                row.setClickable(false);
                row.setBackground(null);
                row.findViewById(R.id.item_row_store_select).setVisibility(View.GONE);
                fragment_marker_also_sells.addView(row);
            }
        }
    }

    /**
     * Fills the genre strip from store's genre names. The section is shown only when the store
     * lists genres and the remote catalogue was parsed; empty names and names the catalogue does
     * not know are skipped without a row. Each row loads the genre's icon and one of its images
     * through Glide with full disk caching, and a tap opens GenreFragment for that genre. A
     * failing row is printed and the remaining rows still render.
     */
    private void mapMarkerDrawGenres() {
        if (!(getActivity() == null || !isAdded() || !isVisible())) {
            LinearLayout fragment_marker_genres = (LinearLayout) rootView.findViewById(R.id.fragment_marker_genres);
            LinearLayout fragment_marker_genres_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_genres_content);
            fragment_marker_genres_content.removeAllViews();
            TextView fragment_marker_genres_title = (TextView) rootView.findViewById(R.id.fragment_marker_genres_title);
            try {
                fragment_marker_genres_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            } catch (Exception e) {
            }
            if (store != null && store.getGenres() != null && store.getGenres().size() > 0 && genres != null) {
                fragment_marker_genres.setVisibility(View.VISIBLE);
                com.bumptech.glide.RequestManager glide = com.bumptech.glide.Glide.with(this);
                RequestOptions options = new RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false);
                // 100 dp converted to pixels for the artwork's minimum width; at density 2.0 this
                // is 200 px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
                for (String genre_name : store.getGenres()) {
                    if (genre_name != null && genre_name.length() > 0) {
                        try {
                            Genre genre = genres.getGenreByName(genre_name);
                            if (genre != null) {
                                View row = getLayoutInflater().inflate(R.layout.item_explore_genre_row, fragment_marker_genres_content, false);

                                TextView name = (TextView) row.findViewById(R.id.item_explore_genre_row_name);
                                name.setText(genre.getName());

                                ImageView icon = (ImageView) row.findViewById(R.id.item_explore_genre_row_icon);
                                ImageView artwork = (ImageView) row.findViewById(R.id.item_explore_genre_row_artwork);
                                artwork.setMinimumWidth(padding);

                                if (getActivity() != null) {
                                    if (genre.getIcon() != null && genre.getIcon().length() > 0) {
                                        glide.load(genre.getIcon()).apply(options).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(icon);
                                    }

                                    if (genre.getImages() != null && genre.getImages().size() > 0) {
                                        // The artwork is one of the genre's images, picked with
                                        // StringUtils.randInt over the index range 0 to size-1, so
                                        // successive redraws can show different pictures.
                                        glide.load(genre.getImages().get(StringUtils.randInt(0, genre.getImages().size() - 1))).apply(options).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(artwork);
                                    }
                                }

                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Fragment fragment = new GenreFragment();
                                            Bundle args = new Bundle();
                                            args.putString("genre", genre.getName());
                                            fragment.setArguments(args);
                                            // Replaces the main container with the genre screen
                                            // under the MyFragments.Genre tag and pushes it on the
                                            // back stack, so back returns to the map. Any
                                            // exception, for instance with no activity attached,
                                            // shows a short snackbar instead.
                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                            ft.replace(R.id.container, fragment, MyFragments.Genre.name());
                                            ft.addToBackStack(MyFragments.Genre.name());
                                            ft.commit();
                                        } catch (Exception e) {
                                            try {
                                                Snackbar.make(getActivity().getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }
                                });

                                fragment_marker_genres_content.addView(row);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                fragment_marker_genres.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the opening-hours block. When isEmptyHours is true there is a single line,
     * Permanently closed or Unknown hours. Otherwise there is one line per Hour: Closed when
     * isOpened is false, otherwise open - close with a missing time shown as ?, so 10:00 with no
     * closing time reads 10:00 - ?. With both times missing the line reads Open (Unknown hours)
     * when isOpened is true and Unknown hours otherwise. Today's line is bold and the others
     * light.
     */
    private void mapMarkerDrawHours() {
        if (!(getActivity() == null || !isAdded() || !isVisible())) {
            LinearLayout fragment_marker_hours = (LinearLayout) rootView.findViewById(R.id.fragment_marker_hours);
            fragment_marker_hours.removeAllViews();
            if (store != null) {
                View row = getLayoutInflater().inflate(R.layout.item_row_store_hours, fragment_marker_hours, false);
                TextView icon = (TextView) row.findViewById(R.id.item_row_store_hours_icon);

                TextView sub_text = (TextView) row.findViewById(R.id.item_row_store_hours_sub_text);
                try {
                    icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    icon.setText("\uf073");
                } catch (Exception e) {
                    icon.setVisibility(View.GONE);
                }
                try {
                    sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e_) {
                }
                LinearLayout fragment_marker_hours_content = (LinearLayout) row.findViewById(R.id.item_row_store_hours_content);
                fragment_marker_hours_content.removeAllViews();
                // isEmptyHours takes precedence over the hours list, so its single line is shown
                // even when entries exist.
                if (store.isEmptyHours()) {
                    View day_row = getLayoutInflater().inflate(R.layout.item_row_store_hours_day, fragment_marker_hours, false);
                    TextView fragment_marker_hours_title = (TextView) day_row.findViewById(R.id.item_row_store_hours_day_title);
                    TextView fragment_marker_hours_text = (TextView) day_row.findViewById(R.id.item_row_store_hours_day_text);
                    if (store.getClosed() != null && store.getClosed()) {
                        fragment_marker_hours_title.setText("Permanently closed");
                    } else {
                        fragment_marker_hours_title.setText("Unknown hours");
                    }
                    fragment_marker_hours_text.setText("");
                    try {
                        fragment_marker_hours_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        fragment_marker_hours_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                    }
                    day_row.setPadding(0, 0, 0, 0);
                    fragment_marker_hours_content.addView(day_row);
                } else if (store.getHours() != null && store.getHours().size() > 0) {
                    for (Hour hour : store.getHours()) {
                        try {
                            View day_row = getLayoutInflater().inflate(R.layout.item_row_store_hours_day, fragment_marker_hours, false);
                            TextView fragment_marker_hours_title = (TextView) day_row.findViewById(R.id.item_row_store_hours_day_title);
                            TextView fragment_marker_hours_text = (TextView) day_row.findViewById(R.id.item_row_store_hours_day_text);
                            fragment_marker_hours_title.setText(hour.getDay());
                            if (hour.isOpened() != null && !hour.isOpened()) {
                                fragment_marker_hours_text.setText("Closed");
                            } else {
                                String open = hour.getOpen();
                                String close = hour.getClose();
                                // A null value, an empty string and the literal text null all
                                // count as an unknown time.
                                if (open == null || open.equals("") || open.equals("null"))
                                    open = "?";
                                if (close == null || close.equals("") || close.equals("null"))
                                    close = "?";
                                if (open.equals("?") && close.equals("?")) {
                                    if (hour.isOpened() != null && hour.isOpened()) {
                                        fragment_marker_hours_text.setText("Open (Unknown hours)");
                                    } else {
                                        fragment_marker_hours_text.setText("Unknown hours");
                                    }
                                } else {
                                    fragment_marker_hours_text.setText(open + " - " + close);
                                }
                            }
                            try {
                                fragment_marker_hours_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                fragment_marker_hours_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                            }
                            boolean today = false;
                            try {
                                // Today is found by formatting the current date as a full weekday
                                // name in the default locale and comparing it exactly with
                                // hour.getDay(), so the match depends on the stored day names
                                // using the same language and spelling.
                                SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                                String day = sdf.format(new Date());
                                if (day.equals(hour.getDay()))
                                    today = true;
                            } catch (Exception e) {
                            }
                            try {
                                if (today) {
                                    fragment_marker_hours_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                                    fragment_marker_hours_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                                } else {
                                    fragment_marker_hours_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    fragment_marker_hours_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            fragment_marker_hours_content.addView(day_row);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                fragment_marker_hours.addView(row);
            }
        }
    }

    /**
     * Rebuilds the image pager for store. A new ArtworkAdapter is created on each call and the
     * previous page listener is detached before the new one is attached. With no store or no
     * images, the image area and the indicator are hidden. Otherwise the image URLs become an
     * Images list for the adapter, two pages on each side are kept alive, and the circle indicator
     * is bound and shown only for more than one image.
     */
    private void mapMarkerDrawImages() {
        if (!(getActivity() == null || !isAdded() || !isVisible())) {
            final ViewPager mPager = (ViewPager) rootView.findViewById(R.id.fragment_marker_image_pager);
            // The adapter receives the store title, or null without a store, plus the background
            // colour drawn behind images.
            final ArtworkAdapter artworkAdapter = new ArtworkAdapter(this, com.bumptech.glide.Glide.with(this), store != null ? store.getTitle() : null, ContextCompat.getColor(getContext(), R.color.myBackground));
            artworkAdapter.setCenterCrop(true);
            if (imagePageListener != null)
                mPager.removeOnPageChangeListener(imagePageListener);
            imagePageListener = new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageSelected(int position) {
                    if (position == artworkAdapter.getCount()) {
                        mPager.setClipToPadding(false);
                        mPager.setPadding(0, 0, 100, 0);
                    } else {
                        mPager.setClipToPadding(false);
                        mPager.setPadding(0, 0, 0, 0);
                    }
                }

                public void onPageScrollStateChanged(int state) {
                }
            };
            mPager.addOnPageChangeListener(imagePageListener);
            if (store == null || store.getImages() == null || store.getImages().size() <= 0) {
                rootView.findViewById(R.id.fragment_marker_images_pop).setVisibility(View.GONE);
                rootView.findViewById(R.id.indicator).setVisibility(View.GONE);
            } else {
                if (store.getImages() != null && store.getImages().size() > 0) {
                    Images images = new Images();
                    for (String url : store.getImages()) {
                        images.getImages().add(new Image(url));
                    }
                    artworkAdapter.setImages(images);
                    artworkAdapter.notifyDataSetChanged();
                    mPager.setOffscreenPageLimit(2);
                    mPager.setAdapter(artworkAdapter);
                    if (store.getImages().size() > 1) {
                        MyCirclePageIndicator mIndicator = (MyCirclePageIndicator) rootView.findViewById(R.id.indicator);
                        mIndicator.setViewPager(mPager);
                        mIndicator.setVisibility(View.VISIBLE);
                    }
                    rootView.findViewById(R.id.fragment_marker_images_pop).setVisibility(View.VISIBLE);
                } else {
                    rootView.findViewById(R.id.fragment_marker_images_pop).setVisibility(View.GONE);
                    rootView.findViewById(R.id.indicator).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds the links section, which starts hidden and empty; nothing is added while store is
     * null. Links containing the host string tested below are parsed for a seller or user name,
     * and all others are labelled by their notes or by matching a list of known sites. The section
     * becomes visible when the store has external links or url is set, and url adds one more row
     * at the end.
     */
    private void mapMarkerDrawLinks() {
        if (!(getActivity() == null || !isAdded() || !isVisible())) {
            LinearLayout fragment_marker_links = (LinearLayout) rootView.findViewById(R.id.fragment_marker_links);
            fragment_marker_links.setVisibility(View.GONE);
            LinearLayout fragment_marker_links_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_links_content);
            fragment_marker_links_content.removeAllViews();
            TextView fragment_marker_links_title = (TextView) rootView.findViewById(R.id.fragment_marker_links_title);
            try {
                fragment_marker_links_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            } catch (Exception e) {
            }
            if (store != null) {
                if (store.getExternal_links() != null && store.getExternal_links().size() > 0) {
                    fragment_marker_links.setVisibility(View.VISIBLE);
                    for (final Url url : store.getExternal_links()) {
                        try {
                            if (url.getUrl().contains("www.valvivia.com/")) {
                                String username_ = "";
                                // The path is read after removing a /ja/ segment. Example: a path
                                // /ja/seller/abc becomes /seller/abc, giving segments [seller,
                                // abc] and the name abc; a path /seller alone has one segment and
                                // gets an ordinary row.
                                List<String> url_parts = Uri.parse(url.getUrl().replace("/ja/", "/")).getPathSegments();
                                if (url_parts.size() > 1 && (url_parts.get(0).equals("seller") || url_parts.get(0).equals("user"))) {
                                    username_ = url_parts.get(1);
                                } else {
                                    // Links on the tested host that name no seller or user get a
                                    // row labelled by their notes, or by a fixed label when there
                                    // are none, and a tap opens them through MainActivity.openUrl
                                    // rather than an external intent.
                                    View row = getLayoutInflater().inflate(R.layout.item_row_store, fragment_marker_links_content, false);
                                    TextView icon = (TextView) row.findViewById(R.id.item_row_store_icon);
                                    TextView sub_text = (TextView) row.findViewById(R.id.item_row_store_sub_text);
                                    if (url.getNotes() != null && url.getNotes().length() > 0) {
                                        sub_text.setText(url.getNotes());
                                    } else {
                                        sub_text.setText("Discogs");
                                    }
                                    TextView text = (TextView) row.findViewById(R.id.item_row_store_text);
                                    text.setText(url.getUrl());
                                    try {
                                        icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                                        icon.setText("\uf14c");
                                    } catch (Exception e) {
                                        icon.setVisibility(View.GONE);
                                    }
                                    try {
                                        sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                        text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    } catch (Exception e) {
                                    }
                                    row.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                MainActivity activity = (MainActivity) getActivity();
                                                activity.openUrl(Uri.parse(url.getUrl()));
                                            } catch (Exception e) {
                                                try {
                                                    Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                                                } catch (Exception e2) {
                                                }
                                            }
                                        }
                                    });
                                    fragment_marker_links_content.addView(row);
                                }
                                // A found name starts ProfileTask for that user, whose answer
                                // fills the seller section; a link on that host without a name
                                // hides the seller section at once.
                                if (username_.length() > 0) {
                                    profileTask = new ProfileTask(this, getContext(), false);
                                    OkHttpWrapper.runAuthenticated(profileTask, new String[]{username_});
                                } else {
                                    rootView.findViewById(R.id.fragment_marker_seller).setVisibility(View.GONE);
                                }
                            } else {
                                // Any other link gets a generic row. When it has notes they are
                                // appended after a newline to the emptied label; otherwise label
                                // and glyph come from the site checks below.
                                View row = getLayoutInflater().inflate(R.layout.item_row_store, fragment_marker_links_content, false);
                                TextView icon = (TextView) row.findViewById(R.id.item_row_store_icon);
                                TextView sub_text = (TextView) row.findViewById(R.id.item_row_store_sub_text);
                                sub_text.setText("");
                                TextView text = (TextView) row.findViewById(R.id.item_row_store_text);
                                text.setText(url.getUrl());
                                try {
                                    icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                                    icon.setText("\uf14c");
                                } catch (Exception e) {
                                    icon.setVisibility(View.GONE);
                                }
                                if (url.getNotes() != null && url.getNotes().length() > 0) {
                                    sub_text.append("\n" + url.getNotes());
                                } else {
                                    // the first matching site gives the label and icon
                                    String title = null;
                                    try {
                                        if (url.getUrl().contains("google.")) {
                                            title = "Google";
                                            icon.setText("\uf1a0");
                                        } else if (url.getUrl().contains("facebook.com")) {
                                            title = "Facebook";
                                            icon.setText("\uf082");
                                        } else if (url.getUrl().contains("twitter.com")) {
                                            title = "Twitter";
                                            icon.setText("\uf099");
                                        } else if (url.getUrl().contains("instagram.com")) {
                                            title = "Instagram";
                                            icon.setText("\uf16d");
                                        } else if (url.getUrl().contains("youtube.com")) {
                                            title = "YouTube";
                                            icon.setText("\uf16a");
                                        } else if (url.getUrl().contains("wikipedia.")) {
                                            title = "Wikipedia";
                                            icon.setText("\uf266");
                                        } else if (url.getUrl().contains("discogs") || url.getUrl().contains("disco.gs")) {
                                            title = "Discogs";
                                        } else if (url.getUrl().contains("filmogs") || url.getUrl().contains("filmo.gs")) {
                                            title = "Filmogs";
                                        } else if (url.getUrl().contains("bookogs") || url.getUrl().contains("booko.gs")) {
                                            title = "Bookogs";
                                        } else if (url.getUrl().contains("posterogs") || url.getUrl().contains("postero.gs")) {
                                            title = "Posterogs";
                                        } else if (url.getUrl().contains("vine.co")) {
                                            title = "Vine";
                                            icon.setText("\uf1ca");
                                        } else if (url.getUrl().contains("last.fm")) {
                                            title = "Last.fm";
                                            icon.setText("\uf202");
                                        } else if (url.getUrl().contains("soundcloud.com")) {
                                            title = "SoundCloud";
                                            icon.setText("\uf1be");
                                        } else if (url.getUrl().contains("tumblr.com")) {
                                            title = "Tumblr";
                                            icon.setText("\uf174");
                                        } else if (url.getUrl().contains("pinterest.com")) {
                                            title = "Pinterest";
                                            icon.setText("\uf0d3");
                                        } else if (url.getUrl().contains("imdb.com")) {
                                            title = "Imdb";
                                            icon.setText("\uf2d8");
                                        } else if (url.getUrl().contains("vimeo.com")) {
                                            title = "Vimeo";
                                            icon.setText("\uf194");
                                        } else if (url.getUrl().contains("linkedin.com")) {
                                            title = "LinkedIn";
                                            icon.setText("\uf08c");
                                        } else if (url.getUrl().contains("twitch.com")) {
                                            title = "Twitch";
                                            icon.setText("\uf1e8");
                                        } else if (url.getUrl().contains("wordpress.com")) {
                                            title = "WordPress";
                                            icon.setText("\uf19a");
                                        } else if (url.getUrl().contains("snapchat")) {
                                            title = "Snapchat";
                                            icon.setText("\uf2ab");
                                        } else if (url.getUrl().contains("reddit.com")) {
                                            title = "Reddit";
                                            icon.setText("\uf1a2");
                                        } else if (url.getUrl().contains("amazon.")) {
                                            title = "Amazon";
                                            icon.setText("\uf270");
                                        } else if (url.getUrl().contains("bandcamp.com")) {
                                            title = "Bandcamp";
                                            icon.setText("\uf2d5");
                                        } else if (url.getUrl().contains("flickr.com")) {
                                            title = "Flickr";
                                            icon.setText("\uf16e");
                                        } else if (url.getUrl().contains("mixcloud.com")) {
                                            title = "Mixcloud";
                                            icon.setText("\uf289");
                                        } else if (url.getUrl().contains("myspace.com")) {
                                            title = "MySpace";
                                        } else if (url.getUrl().contains("allmusic.com")) {
                                            title = "AllMusic";
                                        }
                                    } catch (Exception e) {
                                    }
                                    // With no matching site the label's parent layout is hidden,
                                    // leaving only the glyph and the link text.
                                    if (title != null) {
                                        sub_text.setText(title);
                                    } else {
                                        ((LinearLayout) sub_text.getParent()).setVisibility(View.GONE);
                                    }
                                }
                                try {
                                    sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                }
                                // A tap logs a view_website event with the source and type, then
                                // opens the link outside the app.
                                row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("source", "map");
                                            bundle.putString("type", "store url");
                                            MainActivity activity = (MainActivity) getActivity();
                                            activity.logEvent("view_website", bundle);
                                        } catch (Exception e) {
                                        }
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.getUrl()));
                                            // The intent is started only when some activity
                                            // resolves it and that activity belongs to another
                                            // package; if nothing resolves it, or only this app
                                            // would, the tap does nothing.
                                            if (!(intent.resolveActivity(getActivity().getPackageManager()) == null || intent.resolveActivity(getActivity().getPackageManager()).getPackageName().equals(getActivity().getPackageName())))
                                                startActivity(intent);
                                        } catch (Exception e) {
                                            try {
                                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                                            } catch (Exception e2) {
                                            }
                                        }
                                    }
                                });
                                fragment_marker_links_content.addView(row);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The shop's own url gets a final row, and the section is shown even when the
                // store has no external links. Its tap logs the same event and opens the address
                // with campaign query parameters added.
                if (url != null) {
                    fragment_marker_links.setVisibility(View.VISIBLE);
                    View row = getLayoutInflater().inflate(R.layout.item_row_store, fragment_marker_links_content, false);
                    TextView icon = (TextView) row.findViewById(R.id.item_row_store_icon);
                    TextView sub_text = (TextView) row.findViewById(R.id.item_row_store_sub_text);
                    sub_text.setText("VinylHub");
                    TextView text = (TextView) row.findViewById(R.id.item_row_store_text);
                    text.setText(url);
                    try {
                        icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                        icon.setText("\uf14c");
                    } catch (Exception e) {
                        icon.setVisibility(View.GONE);
                    }
                    try {
                        sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                    }
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("source", "map");
                                bundle.putString("type", "store url");
                                MainActivity activity = (MainActivity) getActivity();
                                activity.logEvent("view_website", bundle);
                            } catch (Exception e) {
                            }
                            try {
                                String tracking_url = "";
                                // The parameters start with ? when the url has no query yet and
                                // with & when it already contains a ?, so an existing query such
                                // as ?id=1 is kept and extended.
                                if (url.contains("?")) {
                                    tracking_url += "&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App";
                                } else {
                                    tracking_url += "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App";
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + tracking_url));
                                if (!(intent.resolveActivity(getActivity().getPackageManager()) == null || intent.resolveActivity(getActivity().getPackageManager()).getPackageName().equals(getActivity().getPackageName())))
                                    startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                                } catch (Exception e2) {
                                }
                            }
                        }
                    });
                    fragment_marker_links_content.addView(row);
                }
            }
        }
    }

    /**
     * Rebuilds the phone row. The displayed number is trimmed, while the dial intent uses the
     * stored value as it is. ACTION_DIAL opens the dialer with the number filled in and needs no
     * call permission; when nothing can handle it, the snackbar reports it.
     */
    private void mapMarkerDrawPhone() {
        if (!(getActivity() == null || !isAdded() || !isVisible())) {
            LinearLayout fragment_marker_phone = (LinearLayout) rootView.findViewById(R.id.fragment_marker_phone);
            fragment_marker_phone.removeAllViews();
            if (store != null && store.getPhone() != null && store.getPhone().length() > 0) {
                View row = getLayoutInflater().inflate(R.layout.item_row_store, fragment_marker_phone, false);
                TextView icon = (TextView) row.findViewById(R.id.item_row_store_icon);
                TextView sub_text = (TextView) row.findViewById(R.id.item_row_store_sub_text);
                sub_text.setText("Phone number");
                TextView text = (TextView) row.findViewById(R.id.item_row_store_text);
                text.setText(store.getPhone().trim());
                try {
                    icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    icon.setText("\uf095");
                } catch (Exception e) {
                    icon.setVisibility(View.GONE);
                }
                try {
                    sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + store.getPhone()));
                            startActivity(intent);
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Cannot open phone", Snackbar.LENGTH_LONG).show();
                            } catch (Exception e2) {
                            }
                        }
                    }
                });
                fragment_marker_phone.addView(row);
            }
        }
    }

    /**
     * Opens the details sheet for a shop given by its web address. It logs a view event, then
     * stops unless urlItem and rootView are set. It clears store and marker, stores the address in
     * url, resets the peek header and redraws every section with no store, which empties or hides
     * them. Only when a matching Realm marker is found does it fill the header, move the camera
     * and start StoreTask, whose result redraws the sections with real data.
     */
    private void promptShop(String urlItem) {
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.logEvent("view_vinylhub_shop", null);
        } catch (Exception e) {
        }
        if (urlItem != null && rootView != null) {
            store = null;
            marker = null;
            url = urlItem;
            LinearLayout fragment_marker_peek = (LinearLayout) rootView.findViewById(R.id.fragment_marker_peek);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_marker_peek.getLayoutParams();
            // The peek header starts with no top margin and no minimum height; onSlide grows them
            // again when the details include images.
            params.setMargins(0, 0, 0, 0);
            fragment_marker_peek.setMinimumHeight(0);
            fragment_marker_peek.setLayoutParams(params);
            mapMarkerDrawImages();
            mapMarkerDrawAddress();
            mapMarkerDrawPhone();
            mapMarkerDrawAlsoSells();
            mapMarkerDrawHours();
            mapMarkerDrawGenres();
            mapMarkerDrawLinks();
            // The Realm stays open for the marker lookup and the settings read further down and is
            // closed in the finally block.
            Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
            try {
            RealmQuery<Marker> query = realm.where(Marker.class);
            // Markers are matched by an html value equal to urlItem with
            // StaticValues.vinylHubWebBaseUrl removed; without a match the sheet stays blank and
            // no detail fetch starts.
            query.equalTo("html", urlItem.replace(StaticValues.vinylHubWebBaseUrl, ""));
            Marker found = query.findFirst();
            // copyFromRealm keeps the marker readable after the finally block closes the Realm.
            marker = found != null ? realm.copyFromRealm(found) : null;
            if (marker != null) {
                // 4 collapses the sheet to its peek height.
                mBottomSheetBehaviour.setState(4);
                TextView title = (TextView) rootView.findViewById(R.id.fragment_marker_title);
                title.setText(marker.getTitle());
                // Tapping the title or the title_click image toggles between collapsed and
                // expanded; in any other state the tap is ignored.
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBottomSheetBehaviour.getState() == 4) {
                            mBottomSheetBehaviour.setState(3);
                        } else if (mBottomSheetBehaviour.getState() == 3) {
                            mBottomSheetBehaviour.setState(4);
                        }
                    }
                });
                rootView.findViewById(R.id.fragment_marker_title_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBottomSheetBehaviour.getState() == 4) {
                            mBottomSheetBehaviour.setState(3);
                        } else if (mBottomSheetBehaviour.getState() == 3) {
                            mBottomSheetBehaviour.setState(4);
                        }
                    }
                });
                TextView fragment_marker_address_icon = (TextView) rootView.findViewById(R.id.fragment_marker_address_fields_icon);
                TextView fragment_marker_address_fields = (TextView) rootView.findViewById(R.id.fragment_marker_address_fields);
                org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(marker.getHtml());
                // The address text is the third child node, index 2, of the parsed html body,
                // trimmed.
                fragment_marker_address_fields.setText(doc.select("body").get(0).childNode(2).toString().trim());
                TextView fragment_marker_distance_icon = (TextView) rootView.findViewById(R.id.fragment_marker_distance_icon);
                TextView fragment_marker_distance = (TextView) rootView.findViewById(R.id.fragment_marker_distance);
                // distance in metres, null without a location
                Float markerDistance = null;
                // The distance is the straight-line metres from distanceTo, converted according to
                // the first Markers settings row: unit 0 chooses by place, unit 2 means yards and
                // any other value metres.
                if (myLocation != null) {
                    Location markerLocation = new Location("gps");
                    markerLocation.setLatitude(marker.getLatLng().getLat());
                    markerLocation.setLongitude(marker.getLatLng().getLng());
                    float distance = myLocation.distanceTo(markerLocation);
                    markerDistance = distance;
                    Markers mapSettings = realm.where(Markers.class).findFirst();
                    int distance_unit = mapSettings.getDistanceUnit();
                    String distance_unit_string = "yards";
                    if (distance_unit == 0) {
                        try {
                            Locale locale;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                locale = getResources().getConfiguration().getLocales().get(0);
                            } else {
                                locale = getResources().getConfiguration().locale;
                            }
                            // The first guess uses the locale's ISO3 country code: USA, GBR, MMR
                            // and LBR count as imperial.
                            boolean imperial = locale != null && (locale.getISO3Country().equalsIgnoreCase("usa") || locale.getISO3Country().equalsIgnoreCase("gbr") || locale.getISO3Country().equalsIgnoreCase("mmr") || locale.getISO3Country().equalsIgnoreCase("lbr"));
                            try {
                                // When reverse-geocoding the current position returns an address,
                                // its two-letter code for the same four countries replaces the
                                // locale guess, so a US locale used while in France gives metres;
                                // a geocoder exception keeps the guess.
                                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                                List<Address> addresses = geocoder.getFromLocation(myLocation.getLatitude(), myLocation.getLongitude(), 1);
                                if (addresses.size() > 0 && (addresses.get(0).getCountryCode().equals("US") || addresses.get(0).getCountryCode().equals("GB") || addresses.get(0).getCountryCode().equals("MM") || addresses.get(0).getCountryCode().equals("LR"))) {
                                    imperial = true;
                                } else {
                                    imperial = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (imperial) {
                                // Metres divided by 0.9144 give yards, since one yard is 0.9144 m.
                                distance /= 0.9144;
                            } else {
                                distance_unit_string = "m";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            distance_unit_string = "m";
                        }
                    } else if (distance_unit == 2) {
                        // Unit 2 shows yards regardless of locale or position.
                        distance /= 0.9144;
                    } else {
                        distance_unit_string = "m";
                    }
                    // Past 1000 of the current unit the text switches to kilometres or to miles of
                    // 1760 yards. Examples: 850 m reads About 850 m; 12,345 m becomes 12.3 km and
                    // reads About 12 km; 1,500 m in yards is about 1,640 yards, then 0.93 miles,
                    // which rounds to 1.
                    if (distance > 1000) {
                        if (distance_unit_string.equals("m")) {
                            distance /= 1000.0f;
                            distance_unit_string = "km";
                        } else {
                            distance /= 1760.0f;
                            distance_unit_string = "miles";
                        }
                    }
                    // Math.round and the #,### pattern give a whole number with grouping
                    // separators, such as 1,234 km for a very distant shop.
                    int startPos = Math.round(distance);
                    DecimalFormat myFormatter = new DecimalFormat("#,###");
                    String output = myFormatter.format(startPos);
                    String distance_string = "About " + output + " " + distance_unit_string + " away from you";
                    fragment_marker_distance.setText(distance_string);
                } else {
                    fragment_marker_distance.setVisibility(View.GONE);
                }
                // The camera animates to the shop at zoom 16; when it settles, the camera-idle
                // listener reloads the pins for that view.
                LatLng center = new LatLng(marker.getLatLng().getLat(), marker.getLatLng().getLng());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 16));
                TextView fragment_marker_open_icon = (TextView) rootView.findViewById(R.id.fragment_marker_open_icon);
                TextView fragment_marker_open = (TextView) rootView.findViewById(R.id.fragment_marker_open);
                // Placeholder text and colour until storeComplete replaces them with today's
                // opening status.
                fragment_marker_open.setText("Fetching opening hours");
                fragment_marker_open.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark));
                try {
                    fragment_marker_address_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marker_open_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marker_address_icon.setText("\uf277");
                    fragment_marker_open_icon.setText("\uf017");
                } catch (Exception e) {
                    fragment_marker_address_icon.setVisibility(View.GONE);
                    fragment_marker_distance_icon.setVisibility(View.GONE);
                    fragment_marker_open_icon.setVisibility(View.GONE);
                }
                // The distance glyph is chosen from the unconverted metres in markerDistance, in
                // bands: under 5 km, under 7.5 km, under 10 km, under 25 km, under 500 km, and
                // farther, each with its own glyph.
                try {
                    fragment_marker_distance_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
                    if (markerDistance < 5000.0f) {
                        fragment_marker_distance_icon.setText("\uf554");
                    } else if (markerDistance < 7500.0f) {
                        fragment_marker_distance_icon.setText("\uf6ec");
                    } else if (markerDistance < 10000.0f) {
                        fragment_marker_distance_icon.setText("\uf84a");
                    } else if (markerDistance < 25000.0f) {
                        fragment_marker_distance_icon.setText("\uf239");
                    } else if (markerDistance < 500000.0f) {
                        fragment_marker_distance_icon.setText("\uf5e4");
                    } else {
                        fragment_marker_distance_icon.setText("\uf072");
                    }
                    fragment_marker_distance_icon.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                try {
                    title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                    fragment_marker_address_fields.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marker_distance.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marker_open.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                }
                // The seller section stays hidden until a seller link's profile fetch succeeds.
                rootView.findViewById(R.id.fragment_marker_seller).setVisibility(View.GONE);
                // Cancelling the previous StoreTask before starting one for urlItem keeps a single
                // detail request running for the sheet.
                if (storeTask != null) {
                    storeTask.cancel(true);
                }
                storeTask = new StoreTask(this, getContext());
                OkHttpWrapper.runAuthenticated(storeTask, new String[]{urlItem});
                // A marker already flagged permanently closed shows that in red straight away,
                // before the detail fetch answers.
                if (marker.getPermanently_closed() != null && marker.getPermanently_closed()) {
                    fragment_marker_open.setText("Permanently closed");
                    fragment_marker_open.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_invalid_input_highlight));
                    fragment_marker_open.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                }
                final LinearLayout fragment_marker_peek_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_peek_content);
                // The peek height is read in a posted runnable, after layout has measured the
                // header with the new title and address.
                fragment_marker_peek_content.post(new Runnable() {
                    @Override
                    public void run() {
                        mBottomSheetBehaviour.setPeekHeight(fragment_marker_peek_content.getHeight());
                    }
                });
            }
            } finally {
                // Closing in finally releases the Realm even when parsing or view work above
                // throws; marker is a detached copy and stays usable.
                realm.close();
            }
        }
    }

    /**
     * Returns a whole number from min to max inclusive: min 0 and max 9 gives nextInt(10), so 0 to
     * 9. When max is below min, as for an empty list where max is -1, the bound is 0 and nextInt
     * throws IllegalArgumentException, which the random-shop menu handler catches.
     */
    private int randInt(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Writes the total number of stored shops into the header, without the hide-closed filter. A
     * count of one reads 1 store and other counts use grouping, so 12345 reads 12,345 stores; an
     * empty store or a failed query reads 0 stores.
     */
    private void setStoreCount() {
        try {
            if (rootView != null) {
                TextView fragment_map_header_count = (TextView) rootView.findViewById(R.id.fragment_map_header_count);
                Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
                int storeCount = 0;
                try {
                    long count = realm.where(Marker.class).count();
                    storeCount = (int) count;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                realm.close();
                DecimalFormat myFormatter = new DecimalFormat("#,###");
                if (storeCount == 1) {
                    fragment_map_header_count.setText("1 store");
                } else {
                    fragment_map_header_count.setText(myFormatter.format(storeCount) + " stores");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the header: the shop count, and a tap on the settings area that opens the filter
     * drawer. It runs from onCreateView and again from mapComplete, when the count may have
     * changed.
     */
    private void setUpFilters() {
        if (rootView != null) {
            setStoreCount();
            TextView fragment_map_header_count = (TextView) rootView.findViewById(R.id.fragment_map_header_count);
            LinearLayout fragment_map_header_settings = (LinearLayout) rootView.findViewById(R.id.fragment_map_header_settings);
            TextView fragment_map_header_settings_title = (TextView) rootView.findViewById(R.id.fragment_map_header_settings_title);
            fragment_map_header_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterMapDrawerFragment.openDrawer();
                }
            });
            try {
                fragment_map_header_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_map_header_settings_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Attaches the map and reopens any selected shop. getMapAsync is requested on every call,
     * leaving it to initializeMap's guard to keep the setup single. It runs from onCreateView and
     * from every onResume.
     */
    private void setUpMap() {
        androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
        // Looking the map fragment up by container id finds one that survived in the child
        // fragment manager, so returning to the screen does not add a second map.
        mapView = (SupportMapFragment) fm.findFragmentById(R.id.fragment_map_root);
        if (mapView == null) {
            mapView = SupportMapFragment.newInstance();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment_map_root, mapView);
            ft.commit();
        }
        if (mapView != null) {
            mapView.getMapAsync(this);
        }
        // With a marker still selected, the sheet is rebuilt from the href in its html and the
        // camera is placed on the shop.
        if (marker != null) {
            String url = null;
            try {
                org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(marker.getHtml());
                url = StaticValues.vinylHubWebBaseUrl + doc.select("a").attr("href");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url != null) {
                promptShop(url);
                LatLng latlng = new LatLng(marker.getLatLng().getLat(), marker.getLatLng().getLng());
                mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
            }
        }
    }

    /**
     * Handles a back press in steps and returns true when it used the press: an open filter drawer
     * is closed first, then a visible suggestions dropdown is hidden, then the details sheet is
     * stepped down one level by hidePrompt. False means the map had nothing left to close.
     */
    public boolean back() {
        try {
            if (filterMapDrawerFragment != null && filterMapDrawerFragment.isDrawerOpen()) {
                filterMapDrawerFragment.closeDrawer();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rootView.findViewById(R.id.fragment_map_filter_suggestions).getVisibility() == View.VISIBLE) {
            hideDropdown();
            return true;
        } else if (hidePrompt()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reloads the cluster items for the part of the map in view. The visible bounds are queried in
     * Realm with the same strict box and hide-closed rule as getMarkersWithin, and one
     * ClusterMarker is added per shop with its position, title, closed flag and html. The live
     * RealmResults are read before the Realm closes, so no copy is made. Besides camera idle,
     * mapComplete, onChange and onClose call it.
     */
    public void fillMarkers() {
        if (mMap == null) return;
        Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
        try {
            // Items are cleared first so pins outside the new region disappear.
            mClusterManager.clearItems();
            clusterBounds = mMap.getProjection().getVisibleRegion().latLngBounds;
            RealmQuery<Marker> query = realm.where(Marker.class);
            query.greaterThan("latlng.lat", (float) clusterBounds.southwest.latitude);
            query.greaterThan("latlng.lng", (float) clusterBounds.southwest.longitude);
            query.lessThan("latlng.lat", (float) clusterBounds.northeast.latitude);
            query.lessThan("latlng.lng", (float) clusterBounds.northeast.longitude);
            Markers mapSettings = realm.where(Markers.class).findFirst();
            if (mapSettings != null && mapSettings.hidePermanentlyClosed())
                query.equalTo("permanently_closed", false);
            RealmResults<Marker> markers = query.findAll();
            if (markers != null && markers.size() > 0) {
                for (Marker marker : markers) {
                    mClusterManager.addItem(new ClusterMarker(new LatLng(marker.getLatLng().getLat(), marker.getLatLng().getLng()), marker.getTitle(), marker.getPermanently_closed(), marker.getHtml()));
                }
            }
            // Adding items alone does not redraw; cluster() recomputes the clusters from the items
            // now held.
            mClusterManager.cluster();
            clusterBounds = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
    }

    /**
     * Returns the closest shop from getNearest, or null when there is none inside its search box,
     * when location is null, or on any exception; a null location also shows a snackbar on the
     * focused view.
     */
    public Marker findNearestItem(Location location) {
        try {
            if (location != null) {
                List<Marker> markers = getNearest(location);
                if (markers != null && markers.size() > 0) {
                    return markers.get(0);
                }
            } else {
                Snackbar.make(getActivity().getCurrentFocus(), "Could not get your location", Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Geocoder results and errors both go through handleAddresses; an error passes null, which
     * hides the locations part of the dropdown and logs the message.
     */
    @Override
    public void geocoderComplete(List<Address> addresses) {
        handleAddresses(addresses);
    }

    @Override
    public void geocoderError(String error) {
        handleAddresses(null);
        Log.e("geocoderError", error);
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void handleAddresses(List<Address> addresses) {
        hidePrompt();
        try {
            ScrollView fragment_map_filter_suggestions = (ScrollView) rootView.findViewById(R.id.fragment_map_filter_suggestions);
            TextView fragment_map_filter_suggestions_title = (TextView) rootView.findViewById(R.id.fragment_map_filter_suggestions_title);
            try {
                fragment_map_filter_suggestions_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }
            LinearLayout fragment_map_filter_suggestions_content = (LinearLayout) rootView.findViewById(R.id.fragment_map_filter_suggestions_content);
            fragment_map_filter_suggestions_content.removeAllViews();
            if (addresses != null && addresses.size() > 0) {
                int i = 0;
                fragment_map_filter_suggestions_title.setText("Locations");
                fragment_map_filter_suggestions_content.setVisibility(View.VISIBLE);
                for (final Address address : addresses) {
                    i++;
                    if (i > 3) {
                        break;
                    }
                    View row = getLayoutInflater().inflate(R.layout.item_suggestion, fragment_map_filter_suggestions_content, false);
                    TextView hit = (TextView) row.findViewById(R.id.item_suggestion_hit);
                    hit.setText(address.getAddressLine(0));
                    ImageView thumb = (ImageView) row.findViewById(R.id.item_suggestion_thumb);
                    thumb.setImageResource(R.drawable.default_map_small);
                    thumb.setVisibility(View.VISIBLE);
                    // The thumbnail is sized to 100 by 100 raw pixels, not dp, so it appears
                    // smaller on denser screens.
                    thumb.getLayoutParams().height = 100;
                    thumb.getLayoutParams().width = 100;
                    TextView artist = (TextView) row.findViewById(R.id.item_suggestion_artist);
                    artist.setVisibility(View.GONE);
                    TextView type = (TextView) row.findViewById(R.id.item_suggestion_type);
                    type.setVisibility(View.GONE);
                    if (address.getMaxAddressLineIndex() > 0) {
                        String addressItems = "";
                        for (int k = 0; k < address.getMaxAddressLineIndex(); k++) {
                            addressItems += address.getAddressLine(k) + "\n";
                        }
                        type.setText(addressItems.trim());
                        type.setVisibility(View.VISIBLE);
                    } else {
                        type.setVisibility(View.GONE);
                    }
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideDropdown();
                            // Zoom starts at 10 plus the highest address-line index, so an address
                            // with lines up to index 2 opens at 12. When feature and country names
                            // are equal the result is a whole country and zoom drops by 4, e.g.
                            // from 10 to 6. A few large countries and Europe use fixed zoom 3 or 4
                            // instead.
                            int zoom = 10 + address.getMaxAddressLineIndex();
                            try {
                                if (address.getCountryName() != null & address.getFeatureName() != null) {
                                    if (address.getCountryName().equals(address.getFeatureName())) {
                                        zoom -= 4;
                                    }
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (address.getFeatureName().equals("United States") || address.getFeatureName().equals("Europe") || address.getFeatureName().equals("Russia") || address.getFeatureName().equals("China") || address.getFeatureName().equals("Canada")) {
                                    zoom = 3;
                                } else if (address.getFeatureName().equals("Brazil") || address.getFeatureName().equals("Australia") || address.getFeatureName().equals("India") || address.getFeatureName().equals("Argentina") || address.getFeatureName().equals("Chile")) {
                                    zoom = 4;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LatLng ll = new LatLng(address.getLatitude(), address.getLongitude());
                            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(ll, zoom));
                        }
                    });
                    try {
                        hit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                    }
                    fragment_map_filter_suggestions_content.addView(row);
                }
                fragment_map_filter_suggestions_title.setVisibility(View.VISIBLE);
                fragment_map_filter_suggestions_content.setVisibility(View.VISIBLE);
                // Fading in only when the container was hidden keeps the animation from replaying
                // on every keystroke.
                if (fragment_map_filter_suggestions.getVisibility() != View.VISIBLE) {
                    fragment_map_filter_suggestions.setVisibility(View.VISIBLE);
                    try {
                        Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                        fragment_map_filter_suggestions.startAnimation(animFadeIn);
                    } catch (Exception e) {
                    }
                }
            } else {
                fragment_map_filter_suggestions_title.setVisibility(View.GONE);
                fragment_map_filter_suggestions_content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists up to five stored shops whose title or html contains the query, ignoring case, sorted
     * by title, with closed shops dropped when the settings ask for it. The Realm query runs at
     * once on each text change. Each row shows the title and, beneath it, the last line of the
     * html as plain text; a tap clears the search box and opens the shop through its first
     * anchor's href. No match hides only the Record shops part.
     */
    public void handleSearch(String query) {
        hidePrompt();
        Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
        try {
            ScrollView fragment_map_filter_suggestions = (ScrollView) rootView.findViewById(R.id.fragment_map_filter_suggestions);
            TextView fragment_map_filter_searches_title = (TextView) rootView.findViewById(R.id.fragment_map_filter_searches_title);
            try {
                fragment_map_filter_searches_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }
            List<Marker> markers = new ArrayList<>();
            try {
                RealmQuery<Marker> query_ = realm.where(Marker.class);
                // The group keeps the OR limited to the two contains tests, so the closed-shop
                // condition added later applies to both.
                query_.beginGroup();
                query_.contains("title", query, io.realm.Case.INSENSITIVE);
                query_.or();
                query_.contains("html", query, io.realm.Case.INSENSITIVE);
                query_.endGroup();
                query_.sort("title");
                query_.limit(5L);
                Markers mapSettings = realm.where(Markers.class).findFirst();
                if (mapSettings != null && mapSettings.hidePermanentlyClosed())
                    query_.equalTo("permanently_closed", false);
                markers = query_.findAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout fragment_map_filter_searches_content = (LinearLayout) rootView.findViewById(R.id.fragment_map_filter_searches_content);
            fragment_map_filter_searches_content.removeAllViews();
            if (markers.size() > 0) {
                fragment_map_filter_searches_title.setText("Record shops");
                fragment_map_filter_searches_content.setVisibility(View.VISIBLE);
                for (Marker marker : markers) {
                    View row = getLayoutInflater().inflate(R.layout.item_suggestion, fragment_map_filter_searches_content, false);
                    TextView hit = (TextView) row.findViewById(R.id.item_suggestion_hit);
                    hit.setText(marker.getTitle());
                    ImageView thumb = (ImageView) row.findViewById(R.id.item_suggestion_thumb);
                    thumb.setImageResource(R.drawable.default_store_small);
                    thumb.setVisibility(View.VISIBLE);
                    thumb.getLayoutParams().height = 100;
                    thumb.getLayoutParams().width = 100;
                    TextView artist = (TextView) row.findViewById(R.id.item_suggestion_artist);
                    artist.setVisibility(View.GONE);
                    final TextView type = (TextView) row.findViewById(R.id.item_suggestion_type);
                    try {
                        // The subtitle is the rendered html's text from its last newline onward,
                        // trimmed; with no newline, lastIndexOf gives -1, substring throws and the
                        // subtitle is hidden.
                        type.setText(Html.fromHtml(marker.getHtml()).toString().substring(Html.fromHtml(marker.getHtml()).toString().lastIndexOf("\n")).trim());
                        type.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        type.setVisibility(View.GONE);
                    }
                    // The click handler captures the html string and coordinates rather than the
                    // managed marker, because the Realm is closed when this method returns.
                    final String html = marker.getHtml();
                    final LatLng ll = new LatLng(marker.getLatLng().getLat(), marker.getLatLng().getLng());
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clearing the text also runs the watcher's empty-text branch, which
                            // hides the clear button.
                            EditText fragment_map_filter_edittext = (EditText) rootView.findViewById(R.id.fragment_map_filter_edittext);
                            fragment_map_filter_edittext.setText("");
                            hideDropdown();
                            String url = null;
                            try {
                                org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(html);
                                url = StaticValues.vinylHubWebBaseUrl + doc.select("a").attr("href");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            promptShop(url);
                        }
                    });
                    try {
                        hit.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                    }
                    fragment_map_filter_searches_content.addView(row);
                }
                fragment_map_filter_searches_title.setVisibility(View.VISIBLE);
                fragment_map_filter_searches_content.setVisibility(View.VISIBLE);
                if (fragment_map_filter_suggestions.getVisibility() != View.VISIBLE) {
                    fragment_map_filter_suggestions.setVisibility(View.VISIBLE);
                    try {
                        Animation animFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                        fragment_map_filter_suggestions.startAnimation(animFadeIn);
                    } catch (Exception e) {
                    }
                }
            } else {
                fragment_map_filter_searches_title.setVisibility(View.GONE);
                fragment_map_filter_searches_content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        realm.close();
    }

    /**
     * Hides the suggestions container and both result lists, then closes the soft keyboard; each
     * step swallows its own failure so one does not block the other.
     */
    public void hideDropdown() {
        try {
            rootView.findViewById(R.id.fragment_map_filter_suggestions).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_map_filter_suggestions_content).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_map_filter_searches_content).setVisibility(View.GONE);
        } catch (Exception e) {
        }
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the seller's newest listings as cover tiles. A null or empty result goes through
     * inventoryOtherError, which hides and clears the section. The View all label opens
     * OtherInventoryFragment with filterWants false only when pagination has a next page;
     * otherwise the label and its chevron are hidden. Each tile falls back to a format-specific
     * placeholder and opens MarketplaceItemFragment for its listing.
     */
    @Override
    public void inventoryOtherComplete(OtherInventory otherInventory, boolean cached) {
        if (otherInventory != null && otherInventory.getListings() != null && otherInventory.getListings().size() != 0) {
            rootView.findViewById(R.id.fragment_marker_seller_inventory).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_marker_seller_inventory_divider).setVisibility(View.VISIBLE);
            LinearLayout fragment_marker_seller_inventory_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_seller_inventory_content);
            fragment_marker_seller_inventory_content.removeAllViews();

            TextView fragment_marker_seller_inventory_icon = (TextView) rootView.findViewById(R.id.fragment_marker_seller_inventory_icon);
            TextView fragment_marker_seller_inventory_title = (TextView) rootView.findViewById(R.id.fragment_marker_seller_inventory_title);
            TextView fragment_marker_seller_inventory_more = (TextView) rootView.findViewById(R.id.fragment_marker_seller_inventory_more);
            TextView fragment_marker_seller_inventory_chevron = (TextView) rootView.findViewById(R.id.fragment_marker_seller_inventory_chevron);
            DecimalFormat myFormatterOthers = new DecimalFormat("#,###");
            // The label carries the total item count from pagination with grouping, so 1234 items
            // reads View all 1,234.
            String titleSellers = "View all " + myFormatterOthers.format(otherInventory.getPagination().getItems());
            fragment_marker_seller_inventory_more.setText(titleSellers);
            try {
                fragment_marker_seller_inventory_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_marker_seller_inventory_icon.setText("\uf155");
                fragment_marker_seller_inventory_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_marker_seller_inventory_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_marker_seller_inventory_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                fragment_marker_seller_inventory_chevron.setText("\uf105");
            } catch (Exception e) {
            }
            if (otherInventory.getPagination().getUrls().getNext() != null) {
                fragment_marker_seller_inventory_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Fragment fragment = new OtherInventoryFragment();
                            Bundle args = new Bundle();
                            args.putString("username", profile.getUsername());
                            args.putBoolean("filterWants", false);
                            fragment.setArguments(args);
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.container, fragment);
                            ft.addToBackStack(MyFragments.OtherListings.name());
                            ft.commit();
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                fragment_marker_seller_inventory_more.setVisibility(View.GONE);
                fragment_marker_seller_inventory_chevron.setVisibility(View.GONE);
            }
            if (!(rootView == null || getActivity() == null)) {
                int i = 0;
                for (final Listing item : otherInventory.getListings()) {
                    i++;
                    try {
                        View row = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_marker_seller_inventory_content, false);
                        ImageView iv = (ImageView) row.findViewById(R.id.item_cover_placeholder_image);
                        // Transition names are numbered from 1 per tile, so tiles in this list get
                        // distinct names.
                        ViewCompat.setTransitionName(iv, "imageTransitionInventory" + i);
                        Integer defaultImage = R.drawable.default_release_small;
                        try {
                            // The placeholder follows the release description, tested in order:
                            // cass first, then cd, then file, else the generic image; a
                            // description containing both cass and cd gets the cass image.
                            if (item.getRelease().getDescription().toLowerCase().contains("cass"))
                                defaultImage = R.drawable.default_release_cass_small;
                            else if (item.getRelease().getDescription().toLowerCase().contains("cd"))
                                defaultImage = R.drawable.default_release_cd_small;
                            else if (item.getRelease().getDescription().toLowerCase().contains("file"))
                                defaultImage = R.drawable.default_release_file_small;
                        } catch (Exception e) {
                        }
                        if (item.getRelease().getThumbnail() != null && item.getRelease().getThumbnail().length() > 0) {
                            // Thumbnails skip Glide's disk cache and use the chosen placeholder
                            // while loading, on error and for a null address.
                            GlideApp.with(this).load(item.getRelease().getThumbnail())
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .error(defaultImage.intValue())
                                    .fallback(defaultImage.intValue())
                                    .placeholder(defaultImage.intValue())
                                    .centerCrop()
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(iv);
                        } else {
                            GlideApp.with(this).load(defaultImage).centerCrop().into(iv);
                        }
                        // Collection and wantlist badges from RealmService.getSkittles are shown
                        // only for a logged-in user and only when the release is in at least one
                        // of the two lists.
                        if (RealmService.isLoggedIn()) {
                            RelativeLayout item_cover_placeholder_image_skittles = (RelativeLayout) row.findViewById(R.id.item_cover_placeholder_image_skittles);
                            TextView item_cover_placeholder_image_skittles_collection = (TextView) row.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                            TextView item_cover_placeholder_image_skittles_wantlist = (TextView) row.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);
                            Skittles skittles = RealmService.getSkittles(item.getRelease().getId(), "release");
                            if (!skittles.isInCollection() && !skittles.isInWantlist()) {
                                item_cover_placeholder_image_skittles.setVisibility(View.GONE);
                            } else {
                                item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);
                                item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                                item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                                if (skittles.isInCollection())
                                    item_cover_placeholder_image_skittles_collection.setVisibility(View.VISIBLE);
                                if (skittles.isInWantlist())
                                    item_cover_placeholder_image_skittles_wantlist.setVisibility(View.VISIBLE);
                                try {
                                    item_cover_placeholder_image_skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                    item_cover_placeholder_image_skittles_collection.setText("\ue606");
                                    item_cover_placeholder_image_skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                    item_cover_placeholder_image_skittles_wantlist.setText("\ue607");
                                } catch (Exception e) {
                                }
                            }
                        }
                        TextView title = (TextView) row.findViewById(R.id.item_cover_placeholder_title);
                        title.setSingleLine(true);
                        TextView artist = (TextView) row.findViewById(R.id.item_cover_placeholder_artist);
                        artist.setSingleLine(true);
                        TextView desc = (TextView) row.findViewById(R.id.item_cover_placeholder_desc);
                        desc.setTextColor(ContextCompat.getColor(getContext(), R.color.myRed));
                        desc.setVisibility(View.VISIBLE);
                        title.setText(item.getRelease().getTitle());
                        artist.setText(item.getRelease().getArtist());
                        String price = item.getOriginal_price().getFormatted();
                        desc.setText(price);
                        // A tile tap opens MarketplaceItemFragment for this listing id with slide
                        // animations, on the back stack.
                        row.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Fragment fragment = new MarketplaceItemFragment();
                                    Bundle args = new Bundle();
                                    args.putLong("itemId", item.getId());
                                    fragment.setArguments(args);
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    ft.replace(R.id.container, fragment, MyFragments.MarketplaceItem.name());
                                    ft.addToBackStack(MyFragments.MarketplaceItem.name());
                                    ft.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                        } catch (Exception e) {
                        }

                        fragment_marker_seller_inventory_content.addView(row);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            inventoryOtherError(null);
        }
    }

    /**
     * Hides the listings section and its divider and removes its tiles; profileComplete also calls
     * it to clear the previous seller before new fetches.
     */
    @Override
    public void inventoryOtherError(String result) {
        rootView.findViewById(R.id.fragment_marker_seller_inventory).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_marker_seller_inventory_divider).setVisibility(View.GONE);
        LinearLayout fragment_marker_seller_inventory_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_seller_inventory_content);
        fragment_marker_seller_inventory_content.removeAllViews();
    }

    /**
     * Shows this seller's listings that match the user's wants, in the same tile layout as the
     * listings section. View all opens OtherInventoryFragment with filterWants true when
     * pagination has a next page. Titles are split into an artist and a title line where possible.
     */
    @Override
    public void inventoryWantsComplete(InventoryWants inventory, boolean cached) {
        if (inventory != null && inventory.getItems() != null && inventory.getItems().size() != 0) {
            rootView.findViewById(R.id.fragment_marker_seller_wants_inventory).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_divider).setVisibility(View.VISIBLE);
            LinearLayout fragment_marker_seller_wants_inventory_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_content);
            fragment_marker_seller_wants_inventory_content.removeAllViews();

            TextView fragment_marker_seller_wants_inventory_icon = (TextView) rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_icon);
            TextView fragment_marker_seller_wants_inventory_title = (TextView) rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_title);
            TextView fragment_marker_seller_wants_inventory_more = (TextView) rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_more);
            TextView fragment_marker_seller_wants_inventory_chevron = (TextView) rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_chevron);
            DecimalFormat myFormatterOthers = new DecimalFormat("#,###");
            String titleSellers = "View all " + myFormatterOthers.format(inventory.getPagination().getItems());
            fragment_marker_seller_wants_inventory_more.setText(titleSellers);
            try {
                fragment_marker_seller_wants_inventory_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_marker_seller_wants_inventory_icon.setText("\uf155");
                fragment_marker_seller_wants_inventory_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_marker_seller_wants_inventory_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_marker_seller_wants_inventory_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                fragment_marker_seller_wants_inventory_chevron.setText("\uf105");
            } catch (Exception e) {
            }
            if (inventory.getPagination().getUrls().getNext() != null) {
                fragment_marker_seller_wants_inventory_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Fragment fragment = new OtherInventoryFragment();
                            Bundle args = new Bundle();
                            args.putString("username", profile.getUsername());
                            args.putBoolean("filterWants", true);
                            fragment.setArguments(args);
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.container, fragment);
                            ft.addToBackStack(MyFragments.OtherListings.name());
                            ft.commit();
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                fragment_marker_seller_wants_inventory_more.setVisibility(View.GONE);
                fragment_marker_seller_wants_inventory_chevron.setVisibility(View.GONE);
            }
            if (!(rootView == null || getActivity() == null)) {
                int i = 0;
                for (final InventoryWant item : inventory.getItems()) {
                    i++;
                    try {
                        View row = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_marker_seller_wants_inventory_content, false);
                        ImageView iv = (ImageView) row.findViewById(R.id.item_cover_placeholder_image);
                        ViewCompat.setTransitionName(iv, "imageTransitionInventory" + i);
                        // Wants tiles use the generic release placeholder while loading, on error
                        // and when there is no thumbnail.
                        if (item.getThumbnail() != null && item.getThumbnail().length() > 0) {
                            GlideApp.with(this).load(item.getThumbnail())
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                    .error(R.drawable.default_release_small)
                                    .fallback(R.drawable.default_release_small)
                                    .placeholder(R.drawable.default_release_small)
                                    .centerCrop()
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(iv);
                        } else {
                            GlideApp.with(this).load(Integer.valueOf(R.drawable.default_release_small)).centerCrop().into(iv);
                        }
                        TextView title = (TextView) row.findViewById(R.id.item_cover_placeholder_title);
                        title.setSingleLine(true);
                        TextView artist = (TextView) row.findViewById(R.id.item_cover_placeholder_artist);
                        artist.setSingleLine(true);
                        TextView desc = (TextView) row.findViewById(R.id.item_cover_placeholder_desc);
                        desc.setTextColor(ContextCompat.getColor(getContext(), R.color.myRed));
                        desc.setVisibility(View.VISIBLE);
                        title.setText(item.getTitle());
                        artist.setVisibility(View.GONE);
                        String price = item.getPrice();
                        desc.setText(price);
                        try {
                            // Splits titles shaped like Artist - Album (LP): the part before the
                            // first ' - ' goes to the artist line, and the part after, cut at its
                            // last ' (', to the title line, giving Artist and Album. Without ' - '
                            // the separator is -1 and substring(0, -1) throws; without ' (' the
                            // cut throws. Either way the catch leaves the full title and a hidden
                            // artist line.
                            int separator = item.getTitle().indexOf(" - ");
                            String artistString = item.getTitle().substring(separator + 3);
                            String titleString = item.getTitle().substring(0, separator);
                            String cleanTitleString = artistString.substring(0, artistString.lastIndexOf(" ("));
                            title.setText(cleanTitleString);
                            artist.setText(titleString);
                            artist.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        row.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Fragment fragment = new MarketplaceItemFragment();
                                    Bundle args = new Bundle();
                                    args.putLong("itemId", item.getId());
                                    fragment.setArguments(args);
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    ft.replace(R.id.container, fragment, MyFragments.MarketplaceItem.name());
                                    ft.addToBackStack(MyFragments.MarketplaceItem.name());
                                    ft.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                        } catch (Exception e) {
                        }

                        fragment_marker_seller_wants_inventory_content.addView(row);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            inventoryWantsError(null);
        }
    }

    /**
     * Hides the wants section and its divider and removes its tiles.
     */
    @Override
    public void inventoryWantsError(String result) {
        rootView.findViewById(R.id.fragment_marker_seller_wants_inventory).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_divider).setVisibility(View.GONE);
        LinearLayout fragment_marker_seller_wants_inventory_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_seller_wants_inventory_content);
        fragment_marker_seller_wants_inventory_content.removeAllViews();
    }

    /**
     * Runs when the shop list refresh finishes: pins are reloaded from the updated Realm data, the
     * header count is refreshed and the options menu is rebuilt, which lets onCreateOptionsMenu
     * show the nearest-shops item once a position is known.
     */
    @Override
    public void mapComplete() {
        try {
            // The overlay only fades if still visible, so a refresh finishing after the one-second
            // timer does not replay the fade.
            if (fragment_map_about.getVisibility() == View.VISIBLE) {
                fragment_map_about.setVisibility(View.GONE);
                Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                fragment_map_about.startAnimation(animFadeOut);
            }
        } catch (Exception e) {
        }
        fillMarkers();
        setUpFilters();
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    /**
     * A failed refresh only shows a snackbar; shops already stored stay on the map.
     */
    @Override
    public void mapError(String error) {
        try {
            Snackbar.make(rootView, "Error fetching updated stores list", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onArtworkClicked(int position) {

    }

    public void onArtworkPaletteLoaded(androidx.palette.graphics.Palette palette, int position) {

    }

    /**
     * The drawer's onChange callback reloads the pins, which re-reads the hide-closed setting.
     */
    @Override
    public void onChange() {
        fillMarkers();
    }

    /**
     * The drawer's onClose callback closes it and reloads the pins with the current settings.
     */
    @Override
    public void onClose() {
        filterMapDrawerFragment.closeDrawer();
        fillMarkers();
    }

    /**
     * Runs after the client started in onStart connects. It builds the high-accuracy request,
     * subscribes to updates and reads the last known position. With both a position and a map, it
     * turns on the my-location button and layer, then chooses a zoom level around the user.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        try {
            com.google.android.gms.location.LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            myLocation = com.google.android.gms.location.LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (myLocation != null && mMap != null) {
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            try {
                mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
            }
            // zoom out until at least one store is in view
            float zoom = 14;
            // Starting at zoom 14, the camera is moved without animation and getMarkersWithin
            // checks the visible box; the loop stops at the first level that shows a shop,
            // otherwise zooms out one step, down to the map's minimum zoom. Example: nothing at 14
            // or 13 but a shop at 12 leaves the camera at 12.
            while (zoom >= mMap.getMinZoomLevel()) {
                LatLng ll = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, (int) zoom));
                Projection projection = mMap.getProjection();
                List<Marker> markers = getMarkersWithin(projection.getVisibleRegion().latLngBounds.southwest, projection.getVisibleRegion().latLngBounds.northeast);
                if (markers != null && markers.size() > 0) {
                    break;
                }
                zoom--;
            }
        }
    }

    /**
     * Both connection callbacks anchor the snackbar on the focused view; with no focused view
     * Snackbar.make throws and the message is dropped.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        try {
            Snackbar.make(getActivity().getCurrentFocus(), "Could not open connection", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        try {
            Snackbar.make(getActivity().getCurrentFocus(), "Connection suspended", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Prepares everything that does not need the view: the Maps SDK, the url and nearby arguments,
     * the location client, the shop list refresh, the location permission request and the genre
     * catalogue. It also logs an open event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Initialising with the latest renderer reports back through onMapsSdkInitialized; an
            // IllegalStateException here shows a toast and sends the user back.
            com.google.android.gms.maps.MapsInitializer.initialize(getContext(), com.google.android.gms.maps.MapsInitializer.Renderer.LATEST, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            try {
                Toast.makeText(getActivity(), "Could not open map. Please try again later. ", Toast.LENGTH_SHORT).show();
            } catch (Exception e_) {
            }
            try {
                getActivity().onBackPressed();
            } catch (Exception e_) {
            }
        }
        // Retaining the instance keeps mapView, oldCameraPosition and the open-shop fields across
        // a configuration change instead of rebuilding them.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // The url argument opens one shop and nearby opens the nearest list; onCreateView acts
            // on both after a one-second delay.
            url = getArguments().getString("url");
            nearby = getArguments().getBoolean("nearby");
        }
        // The client uses only the LocationServices API and is connected in onStart.
        com.google.android.gms.common.api.GoogleApiClient.Builder builder = new com.google.android.gms.common.api.GoogleApiClient.Builder(getContext());
        builder.addConnectionCallbacks((com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks) this);
        builder.addOnConnectionFailedListener((com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener) this);
        builder.addApi(com.google.android.gms.location.LocationServices.API);
        mGoogleApiClient = builder.build();
        mapTask = new MapTask(getContext(), this);
        // The refresh starts before any view exists; mapComplete later reloads the pins and header
        // once it finishes.
        OkHttpWrapper.runAuthenticated(mapTask, new String[]{});
        checkPermission();
        com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        String genresConfig = remoteConfig.getString("genres");
        // Gson parses the remote config JSON into Genres; while the result is null the genre
        // section stays hidden.
        genres = GsonSingleton.getInstance().fromJson(genresConfig, Genres.class);
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.logEvent("open_vinylhub", null);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the stores menu. An overflow item added elsewhere is removed first, and the
     * nearest-shops item is dropped while no position is known. The search icon gets 12 dp top and
     * bottom and 10 dp left padding, so 36 px and 30 px at density 3.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try {
            if (menu.findItem(R.id.overflow) != null)
                menu.removeItem(R.id.overflow);
        } catch (Exception e_) {
        }
        inflater.inflate(R.menu.stores, menu);
        if (myLocation == null)
            menu.removeItem(R.id.action_stores_nearest);
        try {
            MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);
            View searchView = mSearchMenuItem.getActionView();
            View icon = searchView.findViewById(R.id.menuitem_search_icon);
            float scale = getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (12 * scale);
            int dpAsPixels_ = (int) (10 * scale);
            icon.setPadding(dpAsPixels_, dpAsPixels, 0, dpAsPixels);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the view: checks Play services, wires the search box, attaches the map, schedules the
     * delayed prompts, sets up the filter drawer and header, and configures the bottom sheet and
     * its callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_map, container, false);
        if (rootView != null) {
            TextView fragment_map_about_text = (TextView) rootView.findViewById(R.id.fragment_map_about_text);
            fragment_map_about = (RelativeLayout) rootView.findViewById(R.id.fragment_map_about);
            try {
                fragment_map_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }
            // A non-zero Play services code shows the library's error dialog; if that throws, the
            // start overlay shows a message instead.
            int code = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
            if (code != 0) {
                try {
                    com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(code, getActivity(), code).show();
                } catch (Exception e) {
                    try {
                        fragment_map_about.setVisibility(View.VISIBLE);
                        fragment_map_about_text.setVisibility(View.VISIBLE);
                        fragment_map_about_text.setText("Your device cannot display the map" + "\nPlease download Google Play Services");
                    } catch (Exception e_) {
                    }
                }
            }
            EditText fragment_map_filter_edittext = (EditText) rootView.findViewById(R.id.fragment_map_filter_edittext);
            ImageView fragment_map_filter_clear = (ImageView) rootView.findViewById(R.id.fragment_map_filter_clear);
            fragment_map_filter_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                // Every non-empty edit shows the clear button, cancels the running geocoder lookup
                // and starts a new one on the thread-pool executor, so it does not wait behind
                // other AsyncTasks, and runs the Realm shop search at once. Emptying the box hides
                // the clear button and the dropdown.
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.toString().length() > 0) {
                        fragment_map_filter_clear.setVisibility(View.VISIBLE);
                        if (geocoderTask != null)
                            geocoderTask.cancel(true);
                        geocoderTask = new GeocoderTask(getContext(), MapFragment.this);
                        geocoderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{editable.toString()});
                        handleSearch(editable.toString());
                    } else {
                        fragment_map_filter_clear.setVisibility(View.INVISIBLE);
                        hideDropdown();
                    }
                }
            });
            // The keyboard's search key only hides the keyboard and consumes the action, since
            // results are already produced on every edit.
            fragment_map_filter_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v_, int actionId, KeyEvent event) {
                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(fragment_map_filter_edittext.getWindowToken(), 0);
                        } catch (Exception e) {

                        }
                        handled = true;
                    }
                    return handled;
                }
            });
            // The clear button empties the box, which also runs the watcher's empty branch, and
            // hides the dropdown directly.
            fragment_map_filter_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment_map_filter_edittext.setText("");
                    hideDropdown();
                }
            });
        }
        // setUpMap also runs in every onResume; the second call reuses the child map fragment
        // found by id.
        setUpMap();
        try {
            if (url != null) {
                // Opening a shop from the "url" argument waits 1 s, after the bottom sheet
                // behaviour further down in this method has been set up. It is skipped when getActivity()
                // returns null by then.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (getActivity() != null) {
                                promptShop(url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // With the nearby argument, the nearest-shops dialog opens after the same one-second
            // delay and is skipped when no activity is attached by then.
            if (nearby) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (getActivity() != null) {
                                promptNearest();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!(rootView == null || getActivity() == null)) {
            // The filter drawer is a child fragment from the layout; it receives the activity and
            // the DrawerLayout root and registers this fragment for onChange and onClose.
            filterMapDrawerFragment = (FilterMapDrawerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map_drawer_right);
            filterMapDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterMapDrawerFragment.setCallback(MapFragment.this);
        }
        setUpFilters();
        // The start overlay fades out one second after the view is built, whether or not MapTask
        // has finished.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    fragment_map_about.setVisibility(View.GONE);
                    Animation animFadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
                    fragment_map_about.startAnimation(animFadeOut);
                } catch (Exception e) {
                }
            }
        }, 1000);
        // The scrollable details panel is the bottom sheet; the peek content is what remains
        // visible while collapsed.
        mBottomSheetBehaviour = BottomSheetBehavior.from(rootView.findViewById(R.id.fragment_map_store_scroll));
        final LinearLayout fragment_marker_peek = (LinearLayout) rootView.findViewById(R.id.fragment_marker_peek);
        final LinearLayout fragment_marker_peek_content = (LinearLayout) rootView.findViewById(R.id.fragment_marker_peek_content);
        fragment_marker_peek_content.post(new Runnable() {
            @Override
            public void run() {
                // gets called after layout has been done but before display
                // so we can get the height then hide the view
                if (marker != null)
                    mBottomSheetBehaviour.setState(4);
                else
                    mBottomSheetBehaviour.setState(5);
                // The peek height equals the measured height of the peek content, so the collapsed
                // sheet shows just that part.
                mBottomSheetBehaviour.setPeekHeight(fragment_marker_peek_content.getHeight());
            }
        });
        // 225 dp in pixels, the distance onSlide uses for the header margin and minimum height; at
        // density 3 it is 675 px.
        final int px225dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 225, getResources().getDisplayMetrics());
        mBottomSheetBehaviour.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Hiding the sheet clears the open shop, which lets onLocationChanged follow the
                // user again.
                if (newState == 5) {
                    store = null;
                    marker = null;
                    url = null;
                } else if (newState == 4) {
                    try {
                        NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.fragment_map_store_scroll);
                        scrollView.scrollTo(0, 0);
                        scrollView.fullScroll(33);
                    } catch (Exception e) {
                    }
                    ImageView imageView = (ImageView) rootView.findViewById(R.id.fragment_marker_title_click);
                    RotateAnimation r = new RotateAnimation(0 + 90, 180 + 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    r.setInterpolator(new LinearInterpolator());
                    r.setRepeatCount(0);
                    r.setFillAfter(true);
                    r.setDuration(200);
                    imageView.startAnimation(r);
                } else if (newState == 3) {
                    if (marker != null) {
                        ImageView imageView = (ImageView) rootView.findViewById(R.id.fragment_marker_title_click);
                        RotateAnimation r = new RotateAnimation(180 + 90, 0 + 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        r.setInterpolator(new LinearInterpolator());
                        r.setRepeatCount(0);
                        r.setFillAfter(true);
                        r.setDuration(200);
                        imageView.startAnimation(r);
                    }
                }
            }

            // While the sheet moves and the store has images, the peek header gets a top margin of
            // 225 dp times slideOffset and a minimum height reduced by the same amount: at offset
            // 0 it is 225 dp tall with no margin, fully expanded it has a 225 dp margin and no
            // minimum height. Example with 675 px at offset 0.5: margin 337 px, minimum height 337
            // px. Negative offsets, toward hidden, clamp the margin to 0; without images it is 0.
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_marker_peek.getLayoutParams();
                float margin = 0;
                if (store != null && store.getImages() != null && store.getImages().size() > 0) {
                    // The image area is made visible again if a redraw hid it, before the margin
                    // is applied.
                    if (rootView.findViewById(R.id.fragment_marker_images_pop).getVisibility() == View.GONE) {
                        rootView.findViewById(R.id.fragment_marker_images_pop).setVisibility(View.VISIBLE);
                    }
                    margin = px225dp * slideOffset;
                    fragment_marker_peek.setMinimumHeight((int) (px225dp - px225dp * slideOffset));
                }
                params.setMargins(0, (int) (margin < 0 ? 0 : margin), 0, 0);
                fragment_marker_peek.setLayoutParams(params);
            }
        });
        return rootView;
    }

    /**
     * Clears the open shop, forwards onDestroy to the child map fragment, disconnects the location
     * client and empties the search box, which also hides the dropdown.
     */
    @Override
    public void onDestroy() {
        store = null;
        marker = null;
        url = null;
        if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception npe) {
                npe.printStackTrace();
            }
        }
        mGoogleApiClient.disconnect();
        try {
            EditText fragment_map_filter_edittext = (EditText) rootView.findViewById(R.id.fragment_map_filter_edittext);
            fragment_map_filter_edittext.setText("");
            hideDropdown();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Stores each new position and, only while no shop is open, recentres the map on it without
     * animation, keeping the current zoom.
     */
    @Override
    public void onLocationChanged(Location location) {
        myLocation = location;
        if (url == null && marker == null) {
            LatLng ll = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            if (mMap != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLng(ll));
            }
        }
        myLocation = location;
    }

    /**
     * Low-memory notices are forwarded to the child map fragment as well.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            try {
                mapView.onLowMemory();
            } catch (Exception npe) {
            }
        }
    }

    /**
     * Each map delivery from getMapAsync replaces mMap and runs initializeMap, whose guard skips
     * setup once the cluster manager exists.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        mMap = googleMap;
        initializeMap();
    }

    @Override
    public void onMapsSdkInitialized(com.google.android.gms.maps.MapsInitializer.Renderer renderer) {
        renderer.ordinal();
    }

    /**
     * Handles the menu: home opens the navigation drawer, nearest opens the nearest-shops dialog,
     * add opens the shop submission page in another app, random opens a random stored shop, and
     * share sends the open shop's details or a general text. Each action except share first steps
     * the sheet down one level.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                hidePrompt();
                MainActivity activity = (MainActivity) getActivity();
                activity.mNavigationDrawerFragment.openDrawer();
                return true;
            } catch (Exception e_) {
                e_.printStackTrace();
            }
        } else if (item.getItemId() == R.id.action_stores_nearest) {
            hidePrompt();
            promptNearest();
            return true;
        } else if (item.getItemId() == R.id.action_stores_add) {
            hidePrompt();
            try {
                // If no app can open the submission page, startActivity throws and a snackbar
                // reports it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vinylhub.com/add/shop"));
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                } catch (Exception e_) {
                }
            }
        } else if (item.getItemId() == R.id.action_stores_random) {
            hidePrompt();
            String url_ = null;
            try {
                Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
                try {
                    List<Marker> markers = realm.where(Marker.class).findAll();
                    // The random shop is drawn from all stored shops, including closed ones; with
                    // an empty store randInt throws, url_ stays null and a snackbar reports the
                    // failure.
                    int index = randInt(0, markers.size() - 1);
                    Marker marker_random = markers.get(index);
                    org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(marker_random.getHtml());
                    url_ = StaticValues.vinylHubWebBaseUrl + doc.select("a").attr("href");
                } catch (Exception e) {
                }
                realm.close();
                if (url_ != null)
                    promptShop(url_);
                else {
                    try {
                        Snackbar.make(rootView, "Could not open random store", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e_) {
                    }
                }
            } catch (Exception e) {
                try {
                    Snackbar.make(rootView, "Could not open random store", Snackbar.LENGTH_SHORT).show();
                } catch (Exception e_) {
                }
            }
        } else if (item.getItemId() == R.id.action_store_share) {
            String intro = "https://www.vinylhub.com/";
            String title = "VinylHub";
            try {
                // While the sheet is not hidden, the open shop's details are shared. If store is
                // still null because the details have not arrived, the exception lands in the
                // outer catch, which shares the general text instead.
                if (mBottomSheetBehaviour.getState() != 5) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "vinylhub_shop");
                        MainActivity activity = (MainActivity) getActivity();
                        activity.logEvent("share", bundle);
                    } catch (Exception e) {
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // The text has the title and address on two lines, then the url and the
                    // description each followed by a blank line when present, then a fixed footer
                    // line.
                    String description = store.getTitle() + "\n" + store.getAddress() + "\n\n";
                    if (url != null)
                        description += url + "\n\n";
                    if (store.getDesc() != null && store.getDesc().length() > 0)
                        description += store.getDesc() + "\n\n";
                    description += "Shared from the Discogs App";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "VinylHub Shop");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, description);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share using:"));
                } else {
                    // With the sheet hidden there is no shop to share, so the general text is
                    // logged and sent.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "vinylhub");
                        MainActivity activity = (MainActivity) getActivity();
                        activity.logEvent("share", bundle);
                    } catch (Exception e) {
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String description = intro + "\n\n";
                    description += "VinylHub is on a mission is to document every physical record shop and record event on the planet! Brought to you by @Discogs. \n\n";
                    description += "Shared from the Discogs App";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, description);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share using:"));
                }
            } catch (Exception e) {
                // Fallback after a failed share: logs the event as a general share and sends the
                // general text.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "vinylhub");
                    MainActivity activity = (MainActivity) getActivity();
                    activity.logEvent("share", bundle);
                } catch (Exception e_) {

                }
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String description = intro + "\n\n";
                    description += "VinylHub is on a mission is to document every physical record shop and record event on the planet! Brought to you by @Discogs. \n\n";
                    description += "Shared from the Discogs App";
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, description);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share using:"));
                } catch (Exception e_) {
                }
            }
            return true;
        }
        return false;
    }

    /**
     * When the first result is a denial and the system still allows a rationale, a non-cancellable
     * dialog offers to ask again, repeating the same single-permission request. A grant or a
     * denial without rationale gets no handling here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
                builder.content("Discogs can display nearby record stores if you Allow Location to be shared. ");
                builder.theme(Theme.LIGHT);
                builder.positiveText("Ask again");
                builder.negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction));
                builder.negativeText("Ignore");
                builder.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction));
                builder.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf");
                builder.cancelable(false);
                builder.onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                        List<String> permissionsNeeded = new ArrayList<>();
                        permissionsNeeded.add("android.permission.ACCESS_FINE_LOCATION");
                        requestPermissions(Arrays.copyOf(permissionsNeeded.toArray(), 1, String[].class), PERMISSION_LOCATION);
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Runs on every return to the screen: registers this fragment on the activity, sets the status
     * bar padding, rebuilds the activity drawer when visible, re-attaches the map, forwards
     * onResume to the map fragment and sets up the filter drawer again. A pending openDrawer
     * request opens the drawer once and is then cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        activity.mapFragment = this;
        activity.setStatusBarPadding(true);
        if (isVisible())
            activity.generateDrawer();
        setUpMap();
        if (mapView != null) {
            try {
                try {
                    mapView.onResume();
                } catch (Error welp) {
                    System.gc();
                }
            } catch (Exception npe) {
            }
        }
        if (!(rootView == null || getActivity() == null)) {
            filterMapDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterMapDrawerFragment.setCallback(MapFragment.this);
            if (openDrawer) {
                filterMapDrawerFragment.openDrawer();
            }
        }
        openDrawer = false;
    }

    /**
     * The camera goes into the field, not the Bundle; with the retained instance the field is what
     * initializeMap reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mMap != null) {
            oldCameraPosition = mMap.getCameraPosition();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Connecting on each start leads to onConnected, which subscribes to location updates again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Stopping cancels the shop list refresh and drops the task; it is created only in onCreate,
     * so a later onStart does not restart it.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            mapTask.cancel(true);
            mapTask = null;
        } catch (Exception e) {
        }
    }

    /**
     * Fills the seller section for a seller link. The rating line reads e.g. 99.5%  (1,234
     * ratings). Stars come from getSeller_rating_stars, and any value other than 0 to 5 in steps
     * of 0.5 hides them and shows a message. Avatar and username open the seller's profile. Old
     * inventory rows are cleared and earlier fetches cancelled before new ones start, only for
     * logged-in users.
     */
    @Override
    public void profileComplete(final Profile profile) {
        this.profile = profile;
        rootView.findViewById(R.id.fragment_marker_seller).setVisibility(View.VISIBLE);
        TextView fragment_marker_seller_title = (TextView) rootView.findViewById(R.id.fragment_marker_seller_title);

        ImageView fragment_marker_seller_avatar = (ImageView) rootView.findViewById(R.id.fragment_marker_seller_avatar);
        TextView fragment_marker_seller_username = (TextView) rootView.findViewById(R.id.fragment_marker_seller_username);
        LinearLayout fragment_marker_seller_stars = (LinearLayout) rootView.findViewById(R.id.fragment_marker_seller_stars);
        ImageView fragment_marker_seller_star_1 = (ImageView) rootView.findViewById(R.id.fragment_marker_seller_star_1);
        ImageView fragment_marker_seller_star_2 = (ImageView) rootView.findViewById(R.id.fragment_marker_seller_star_2);
        ImageView fragment_marker_seller_star_3 = (ImageView) rootView.findViewById(R.id.fragment_marker_seller_star_3);
        ImageView fragment_marker_seller_star_4 = (ImageView) rootView.findViewById(R.id.fragment_marker_seller_star_4);
        ImageView fragment_marker_seller_star_5 = (ImageView) rootView.findViewById(R.id.fragment_marker_seller_star_5);
        TextView fragment_marker_seller_number = (TextView) rootView.findViewById(R.id.fragment_marker_seller_number);
        try {
            fragment_marker_seller_number.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
        }
        fragment_marker_seller_avatar.setImageResource(R.drawable.ic_item_person);
        fragment_marker_seller_avatar.setColorFilter(Color.argb(0, 255, 255, 255));
        // With an activity attached, a non-empty avatar address loads circle-cropped with resource
        // disk caching and a round default on error or null; otherwise the round default is loaded
        // directly.
        if (getActivity() != null && profile.getAvatar_url() != null && profile.getAvatar_url().length() > 0) {
            GlideApp.with(this).
                    load(profile.getAvatar_url()).
                    diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .circleCrop()
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .into(fragment_marker_seller_avatar);
        } else if (getActivity() != null) {
            GlideApp.with(this).load(Integer.valueOf(R.drawable.avatar_small_round)).circleCrop().into(fragment_marker_seller_avatar);
        }
        fragment_marker_seller_username.setText(profile.getUsername());
        DecimalFormat myFormatter = new DecimalFormat("#,###");
        String ratings = myFormatter.format(profile.getSeller_num_ratings());
        fragment_marker_seller_number.setText(profile.getSeller_rating() + "%  (" + ratings + " ratings)");
        // Each exact half step gives full stars for the whole part, a half star for .5 and empty
        // stars after: 3.5 gives three full, one half and one empty.
        if (profile.getSeller_rating_stars() == 5.0) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star_full);
        } else if (profile.getSeller_rating_stars() == 4.5) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star_half_full);
        } else if (profile.getSeller_rating_stars() == 4) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 3.5) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star_half_full);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 3) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 2.5) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star_half_full);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 2) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 1.5) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star_half_full);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 1) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 0.5) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star_half_full);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else if (profile.getSeller_rating_stars() == 0) {
            fragment_marker_seller_star_1.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_2.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_3.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_4.setImageResource(R.drawable.ic_star);
            fragment_marker_seller_star_5.setImageResource(R.drawable.ic_star);
        } else {
            fragment_marker_seller_stars.setVisibility(View.GONE);
            fragment_marker_seller_number.setText("Could not fetch any seller ratings");
        }
        fragment_marker_seller_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                activity.onItemSelectedOthers(MyFragments.Profile, profile.getUsername());
            }
        });
        fragment_marker_seller_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity) getActivity();
                activity.onItemSelectedOthers(MyFragments.Profile, profile.getUsername());
            }
        });
        inventoryOtherError(null);
        inventoryWantsError(null);
        // The cancels sit in a try because both tasks are null before the first seller is shown.
        try {
            inventoryOtherTask.cancel(true);
            inventoryWantsTask.cancel(true);
        } catch (Exception e) {
        }
        // Both fetches ask for ten items: the seller's listings newest first, and listings from
        // this seller's id that match the user's wants.
        if (RealmService.isLoggedIn()) {
            inventoryOtherTask = new InventoryOtherTask(this, getContext(), false, null);
            OkHttpWrapper.runAuthenticated(inventoryOtherTask, new String[]{"https://api.valvivia.com/users/" + profile.getUsername() + "/inventory?per_page=10&sort=listed&sort_order=desc"});
            inventoryWantsTask = new InventoryWantsTask(this, getContext(), false, null);
            OkHttpWrapper.runAuthenticated(inventoryWantsTask, new String[]{"https://api.valvivia.com/marketplace/mywants?per_page=10&seller_uid=" + profile.getId()});
        }
    }

    /**
     * A failed profile fetch forgets the profile and hides the seller section.
     */
    @Override
    public void profileError(String result, String url) {
        profile = null;
        rootView.findViewById(R.id.fragment_marker_seller).setVisibility(View.GONE);
    }

    /**
     * Opens a dialog of up to three nearest shops, closest first, with a distance line in the same
     * units, thresholds and rounding as the sheet's distance text; for unit 0 the reverse-geocode
     * runs once per shop. Picking one opens it with promptShop. No position, no shops inside the
     * search box or an exception shows a snackbar. Example in metres: 250 m reads 250 m and 3,400
     * m reads 3 km.
     */
    public void promptNearest() {
        if (myLocation != null) {
            Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());
            try {
                final List<Marker> markers = getNearest(myLocation);
                if (markers.size() > 0) {
                    Markers mapSettings = realm.where(Markers.class).findFirst();
                    int distance_unit = mapSettings.getDistanceUnit();
                    Locale locale = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        locale = getResources().getConfiguration().getLocales().get(0);
                    } else {
                        locale = getResources().getConfiguration().locale;
                    }
                    String[] shops = new String[markers.size()];
                    for (int i = 0; i < markers.size(); i++) {
                        float distance = markers.get(i).getDistance();
                        String distance_unit_string = "yards";
                        if (distance_unit == 0) {
                            boolean imperial = locale != null && (locale.getISO3Country().equalsIgnoreCase("usa") || locale.getISO3Country().equalsIgnoreCase("gbr") || locale.getISO3Country().equalsIgnoreCase("mmr") || locale.getISO3Country().equalsIgnoreCase("lbr"));
                            try {
                                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                                List<Address> addresses = geocoder.getFromLocation(myLocation.getLatitude(), myLocation.getLongitude(), 1);
                                if (addresses.size() > 0 && (addresses.get(0).getCountryCode().equals("US") || addresses.get(0).getCountryCode().equals("GB") || addresses.get(0).getCountryCode().equals("MM") || addresses.get(0).getCountryCode().equals("LR"))) {
                                    imperial = true;
                                } else {
                                    imperial = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (imperial) {
                                distance /= 0.9144;
                            } else {
                                distance_unit_string = "m";
                            }
                        } else if (distance_unit == 2) {
                            distance /= 0.9144;
                        } else {
                            distance_unit_string = "m";
                        }
                        // Past 1000 metres the line switches to km, past 1000 yards to miles of
                        // 1760 yards.
                        if (distance > 1000) {
                            if (distance_unit_string.equals("m")) {
                                distance /= 1000.0f;
                                distance_unit_string = "km";
                            } else {
                                distance /= 1760.0f;
                                distance_unit_string = "miles";
                            }
                        }
                        int startPos = Math.round(distance);
                        // Each item is the shop html as plain text with double newlines reduced to
                        // single ones, followed by the rounded distance and unit on its own line.
                        shops[i] = Html.fromHtml(markers.get(i).getHtml()).toString().replace("\n\n", "\n") + "\n" + startPos + " " + distance_unit_string;
                    }
                    com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity());
                    // The title uses the actual count, from 1 to 3.
                    builder.title(markers.size() + " Nearest Shops");
                    builder.items(shops);
                    builder.itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // A parse failure leaves url null, and promptShop then opens nothing.
                            String url = null;
                            try {
                                org.jsoup.nodes.Element doc = org.jsoup.Jsoup.parse(markers.get(position).getHtml());
                                url = StaticValues.vinylHubWebBaseUrl + doc.select("a").attr("href");
                            } catch (Exception e) {

                            }
                            promptShop(url);
                        }
                    });
                    builder.theme(Theme.LIGHT);
                    builder.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf");
                    builder.show();
                } else {
                    try {
                        Snackbar.make(getActivity().getCurrentFocus(), "Could not find any shops nearby.", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Snackbar.make(getActivity().getCurrentFocus(), "Could not find any shops nearby...", Snackbar.LENGTH_SHORT).show();
                } catch (Exception e_) {
                }
            }
            realm.close();
        } else if (rootView != null) {
            Snackbar.make(rootView, "Could not get your location", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives full shop details and redraws the sheet. The open line comes from today's Hour:
     * Closed today, Open today from open to close, or an unknown-hours text, with the same ? rule
     * for missing times as mapMarkerDrawHours. Without usable hours it shows Permanently closed in
     * red or Unknown opening hours. A description is shown collapsed to five lines, then every
     * section is rebuilt from the new store.
     */
    @Override
    public void storeComplete(final Store store) {
        this.store = store;
        TextView fragment_marker_open = (TextView) rootView.findViewById(R.id.fragment_marker_open);
        fragment_marker_open.setText("");
        // Hours are used only when the list is non-empty and isEmptyHours is false; every entry is
        // checked and only the one naming today writes the line.
        if (store != null && store.getHours() != null && store.getHours().size() > 0 && !store.isEmptyHours()) {
            for (Hour hour : store.getHours()) {
                boolean today = false;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                    String day = sdf.format(new Date());
                    if (day.equals(hour.getDay()))
                        today = true;
                } catch (Exception e) {
                }
                if (today) {
                    try {
                        if (hour.isOpened() != null && !hour.isOpened()) {
                            fragment_marker_open.setText("Closed today");
                            fragment_marker_open.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                            fragment_marker_open.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        } else {
                            String open = hour.getOpen();
                            String close = hour.getClose();
                            if (open == null || open.equals("") || open.equals("null"))
                                open = "?";
                            if (close == null || close.equals("") || close.equals("null"))
                                close = "?";
                            if (open.equals("?") && close.equals("?")) {
                                if (hour.isOpened() != null && hour.isOpened()) {
                                    fragment_marker_open.setText("Open today (Unknown opening hours)");
                                    fragment_marker_open.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    fragment_marker_open.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                                } else {
                                    fragment_marker_open.setText("Unknown opening hours");
                                }
                            } else {
                                fragment_marker_open.setText("Open today from " + open + " to " + close);
                                fragment_marker_open.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                                fragment_marker_open.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            if (store.getClosed() != null && store.getClosed()) {
                fragment_marker_open.setText("Permanently closed");
                fragment_marker_open.setTextColor(ContextCompat.getColor(getActivity(), R.color.red_invalid_input_highlight));
                fragment_marker_open.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            } else {
                fragment_marker_open.setText("Unknown opening hours");
            }
        }
        if (store.getDesc() != null && store.getDesc().length() > 0) {
            rootView.findViewById(R.id.fragment_marker_profile).setVisibility(View.VISIBLE);
            final TextView profileText = (TextView) rootView.findViewById(R.id.fragment_marker_profile_text);
            profileText.setVisibility(View.VISIBLE);
            profileText.setText(store.getDesc().trim());
            final RelativeLayout profileGradient = (RelativeLayout) rootView.findViewById(R.id.fragment_marker_profile_gradient);
            // Tapping the description switches between five lines with the fade overlay and 999
            // lines without it, but only when the text needs more than five lines.
            profileText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (profileText.getLineCount() > 5) {
                        if (profileText.getMaxLines() == 5) {
                            profileText.setMaxLines(999);
                            profileGradient.setVisibility(View.GONE);
                        } else {
                            profileText.setMaxLines(5);
                            profileGradient.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // Starting at five lines keeps the tap toggle and the posted check in agreement on the
            // collapsed state.
            profileText.setMaxLines(5);
            // Line count is known only after layout, so the overlay's visibility is decided in a
            // posted runnable.
            profileText.post(new Runnable() {
                public void run() {
                    if (profileText.getLineCount() > 5) {
                        profileGradient.setVisibility(View.VISIBLE);
                    } else {
                        profileGradient.setVisibility(View.GONE);
                    }
                }
            });
            try {
                profileText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
            }
        } else {
            rootView.findViewById(R.id.fragment_marker_profile).setVisibility(View.GONE);
        }
        try {
            TextView fragment_marker_info_title = (TextView) rootView.findViewById(R.id.fragment_marker_info_title);
            fragment_marker_info_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        } catch (Exception e) {
        }
        mapMarkerDrawImages();
        mapMarkerDrawAddress();
        mapMarkerDrawPhone();
        mapMarkerDrawAlsoSells();
        mapMarkerDrawHours();
        mapMarkerDrawGenres();
        mapMarkerDrawLinks();
    }

    /**
     * A failed detail fetch clears the open shop and redraws every section empty.
     */
    @Override
    public void storeError(String result) {
        store = null;
        marker = null;
        url = null;
        mapMarkerDrawImages();
        mapMarkerDrawAddress();
        mapMarkerDrawPhone();
        mapMarkerDrawAlsoSells();
        mapMarkerDrawHours();
        mapMarkerDrawGenres();
        mapMarkerDrawLinks();
    }

    /**
     * Animates to the given position at zoom 16, the same level promptShop uses.
     */
    public void zoomToMarker(LatLng latLng) {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }
}
