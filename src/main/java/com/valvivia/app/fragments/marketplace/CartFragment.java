/*
 * Shows the user's marketplace cart as a pull-to-refresh list. The cart loads five entries at a
 * time through CartTask, and the add, remove-item and empty-cart tasks report back through the
 * listener callbacks this class implements. onCreate builds one Cart and one adapter that live as
 * long as the fragment. onResume, onRefresh and the task callbacks call fetchCart, and
 * cartComplete merges each returned page into that Cart (replacing the list on a fresh load,
 * appending when paginating) before notifying the adapter. The sellerUsername and addId arguments
 * steer a smooth scroll after a load, and empty, error and unactivated-account states appear in
 * overlay views inside the same root layout.
 */
package com.valvivia.app.fragments.marketplace;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.CartAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.fragments.profile.ActivationEmailFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.marketplace.cart.Cart;
import com.valvivia.app.objects.marketplace.cart.CartItem;
import com.valvivia.app.objects.marketplace.cart.Item;
import com.valvivia.app.tasks.profile.marketplace.buyer.cart.CartDeleteTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.cart.CartItemAddTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.cart.CartItemDeleteTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.cart.CartTask;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;

import zendesk.support.guide.ViewArticleActivity;

/**
 * Acts as the callback target for its adapter, the swipe layout and four network tasks, so most of
 * its logic runs in those callbacks rather than in lifecycle methods.
 */
public class CartFragment
    extends Fragment
    implements CartAdapter.MyCartAdapter, CartTask.CartListener, SwipeRefreshLayout.OnRefreshListener, CartItemDeleteTask.CartDeleteListener, CartItemAddTask.CartAddListener, CartDeleteTask.CartDeleteListener {
  /**
   * The same instance is handed to the adapter in onCreate, and cartComplete edits its item list
   * in place once it exists, so the adapter keeps reading the current contents.
   */
  private Cart cart;
  private CartAdapter cart_list_adapter;
  public String filtering = null;
  private RecyclerView cart_list_view;
  private SwipeRefreshLayout rootView;
  /**
   * Holds the most recent page load; fetchCart cancels it before starting a new one, and
   * onMyCartFetchMore will not start another while it is RUNNING.
   */
  private CartTask cartTask;
  private LinearLayoutManager mLayoutManager;
  /**
   * Seller whose group should be scrolled to after the next load, read from the arguments;
   * onRefresh and item removal reset it to null.
   */
  private String sellerUsername;
  /**
   * Id of a listing to add on creation and then scroll to. getLong yields 0 when the key is
   * absent, so 0 means there is nothing to add.
   */
  private Long addId;
  
  //other
  private LinearLayout fragment_cart_about;
  private ImageView fragment_cart_about_image;
  private TextView fragment_cart_about_text, fragment_cart_about_desc;
  
  //wants
  private TextView fragment_cart_about_wants_text, fragment_cart_about_wants_button;
  
  /**
   * Loads the first page from scratch, with the spinner shown, and drops any load still in flight
   * so only one result arrives.
   */
  private void fetchCart() {
    rootView.setRefreshing(true);
    if(cartTask != null) {
      try {
        cartTask.cancel(true);
        cartTask = null;
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    // Passing false for paginate makes cartComplete replace the current list instead of appending
    // to it.
    cartTask = new CartTask(this, getContext(), false);
    // Only five entries come back per page; later pages are requested by onMyCartFetchMore using
    // the next URL from the response.
    OkHttpWrapper.runAuthenticated(cartTask, "https://api.valvivia.com/v3/cart/pages?per_page=5");
  }
  
  /**
   * Runs on every onCreateView. Because the instance is retained, the adapter built in onCreate is
   * attached to each freshly inflated RecyclerView, together with the lookups for the overlay
   * views.
   */
  private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
    rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_cart, container, false);
    // Setup refresh listener which triggers new data loading
    rootView.setOnRefreshListener(this);
    // The refresh spinner starts 200 px and rests 250 px from the top, so it is not hidden under
    // the top bar area.
    rootView.setProgressViewOffset(false, 200, 250);
    rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);
    // Find the recycler view
    cart_list_view = (RecyclerView) rootView.findViewById(R.id.marketplace_cart_recycler_view);
    // Fixed size lets the RecyclerView skip re-measuring itself when the adapter contents change.
    cart_list_view.setHasFixedSize(true);
    // The nested manager ignores exceptions thrown during layout and snaps smooth scrolls to the
    // top of the list.
    mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
    cart_list_view.setLayoutManager(mLayoutManager);
    cart_list_view.setAdapter(cart_list_adapter);
    
    //other
    fragment_cart_about = (LinearLayout) rootView.findViewById(R.id.fragment_cart_about);
    fragment_cart_about_image = (ImageView) rootView.findViewById(R.id.fragment_cart_about_image);
    fragment_cart_about_text = (TextView) rootView.findViewById(R.id.fragment_cart_about_text);
    fragment_cart_about_desc = (TextView) rootView.findViewById(R.id.fragment_cart_about_desc);
    
    //wants
    fragment_cart_about_wants_text = (TextView) rootView.findViewById(R.id.fragment_cart_about_wants_text);
    fragment_cart_about_wants_button = (TextView) rootView.findViewById(R.id.fragment_cart_about_wants_button);
    
    //set typeface
    try {
      fragment_cart_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_cart_about_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_cart_about_wants_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      fragment_cart_about_wants_button.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
    } catch(Exception e) {
      e.printStackTrace();
    }
    
    // The activation banner is shown only for a profile that is not activated. If no profile is
    // stored, the exception is caught and the banner keeps its layout default.
    try {
      Profile currentProfile = RealmService.getProfile();
      if(!currentProfile.isActivated()) {
        rootView.findViewById(R.id.fragment_cart_activate).setVisibility(View.VISIBLE);
        final TextView fragment_cart_activate_title = (TextView) rootView.findViewById(R.id.fragment_cart_activate_title);
        final TextView fragment_cart_activate_text = (TextView) rootView.findViewById(R.id.fragment_cart_activate_text);
        final TextView fragment_cart_activate_link_icon = (TextView) rootView.findViewById(R.id.fragment_cart_activate_link_icon);
        final TextView fragment_cart_activate_link_text = (TextView) rootView.findViewById(R.id.fragment_cart_activate_link_text);
        final TextView fragment_cart_activate_icon = (TextView) rootView.findViewById(R.id.fragment_cart_activate_icon);
        final TextView fragment_cart_activate_help = (TextView) rootView.findViewById(R.id.fragment_cart_activate_help);
        fragment_cart_activate_link_icon.setText("\uf0e0");
        fragment_cart_activate_icon.setText("\uf059");
        fragment_cart_activate_text.setText("We've sent an activation e-mail to " + currentProfile.getEmail() + ".\nCheck your inbox for further instructions.");
      
        rootView.findViewById(R.id.fragment_cart_activate).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Tapping the banner opens a help article with its contact button hidden.
            ViewArticleActivity.builder(360001578514L).withContactUsButtonVisible(false).show(getActivity());
          }
        });
      
        // Replaces the content container with the activation e-mail screen and pushes it on the
        // back stack, so Back returns to the cart.
        rootView.findViewById(R.id.fragment_cart_activate_link).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              ActivationEmailFragment fragment = new ActivationEmailFragment();
              ((MainActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                  .replace(R.id.container, fragment, MyFragments.ActivationEmail.name())
                  .addToBackStack(MyFragments.ActivationEmail.name())
                  .commit();
            } catch(Exception e) {
              try {
                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
              } catch(Exception fe) {
                fe.printStackTrace();
              }
            }
          }
        });
        try {
          fragment_cart_activate_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
          fragment_cart_activate_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
          fragment_cart_activate_link_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
          fragment_cart_activate_link_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
          fragment_cart_activate_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
          fragment_cart_activate_help.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    
    return rootView;
  }
  
  /**
   * Runs after the add task triggered in onCreate finishes. It refreshes the list, bumps the
   * stored cart count and logs the add.
   */
  @Override
  public void cartAddComplete(Boolean success, Item cart, Long itemId) {
    try {
      Snackbar.make(rootView, "Added item to your cart.", Snackbar.LENGTH_LONG).show();
    } catch(Exception e) {
      e.printStackTrace();
    }
    // onRefresh nulls both scroll targets. Saving them first and restoring them after the
    // asynchronous reload starts lets that reload's cartComplete still scroll to the new item.
    String sellerUsername = this.sellerUsername;
    Long addId = this.addId;
    onRefresh();
    this.sellerUsername = sellerUsername;
    this.addId = addId;
    try {
      if(RealmService.getProfile() != null) {
        // Updates the cached profile count locally by one instead of waiting for the server's
        // figure.
        RealmService.getProfile().setNum_cart(RealmService.getProfile().getNum_cart() + 1);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    // Here cart is the seller group returned by the add. cartItem becomes the last entry whose
    // item id equals itemId, or stays null if none matches, and is logged either way.
    if(cart != null) {
      CartItem cartItem = null;
      for(CartItem item : cart.getCart_items()) {
        if(itemId.longValue() == item.getItem_id()) {
          cartItem = item;
        }
      }
      Bundle params = new Bundle();
      params.putSerializable("cartItem", cartItem);
      try {
        // If the group has no selected shipping method or price, the exception only leaves
        // shipping out of the event.
        params.putSerializable("shipping", cart.getSelectedShippingMethod().getPrice().getValue());
      } catch(Exception e) {
        e.printStackTrace();
      }
      try {
        Analytics.log("add_to_cart", params);
      } catch(Exception e) {
        e.printStackTrace();
      }
    } else {
      // Without a returned group, the event is logged with no parameters, and only while attached
      // to an activity.
      if(getActivity() != null) {
        try {
          Analytics.log("add_to_cart", null);
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  @Override
  public void cartAddError(String message) {
    try {
      // The negative button logs the visit and then opens the help page on the minimum buyer
      // rating in a browser, falling back to a Snackbar if no app handles it.
      if(message.contains("You do not meet this seller's")) {
        new MaterialDialog.Builder(getActivity())
            .title("Error")
            .content("You do not meet this seller's minimum buyer rating requirements")
            .positiveText("Ok").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
            .negativeText("What this means").negativeColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .callback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onNegative(MaterialDialog dialog) {
                try {
                  Bundle params = new Bundle();
                  params.putString("source", StaticValues.discogsWebBaseUrl + "help/doc/mp-minbuyrating");
                  Analytics.log("view_website", params);
                } catch(Exception e) {
                  e.printStackTrace();
                }
                try {
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "help/doc/mp-minbuyrating"));
                  startActivity(intent);
                } catch(Exception e) {
                  try {
                    Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                  } catch(Exception fe) {
                    fe.printStackTrace();
                  }
                }
              }
            })
            .show();
      } else if(message.contains("Your account is currently suspended from Marketplace activity")) {
        new MaterialDialog.Builder(getActivity())
            .title("Error")
            .content("Your account is currently suspended from Marketplace activity. Please contact Support for details specific to your account.")
            .positiveText("Ok").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
            .negativeText("Contact").negativeColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .callback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onNegative(MaterialDialog dialog) {
                try {
                  Intent mail = new Intent(android.content.Intent.ACTION_SEND);
                  mail.setType("plain/text");
                  String[] emailReceivers = {"app@mail.example"};
                  mail.putExtra(android.content.Intent.EXTRA_EMAIL, emailReceivers);
                  mail.putExtra(android.content.Intent.EXTRA_SUBJECT, "Discogs Android App: Suspended from marketplace");
                  startActivity(mail);
                } catch(Exception e) {
                  Snackbar.make(rootView, "Could not open mail app", Snackbar.LENGTH_LONG).show();
                }
              }
            })
            .show();
      } else {
        try {
          // Any other failure shows the server's message appended to a generic notice.
          Snackbar.make(rootView, "Could not add item. " + message, Snackbar.LENGTH_LONG).show();
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void cartComplete(Cart cart, boolean paginate) {
    // Hidden up front; only the empty-cart branch shows the description again.
    fragment_cart_about_desc.setVisibility(View.GONE);
    // A response with zero groups empties the local list, whether or not it came from a pagination
    // request. A null response or item list falls through to the merge branch.
    if(cart != null && cart.getItems() != null && cart.getItems().size() == 0) {
      try {
        this.cart.getItems().clear();
        notifyDataSetChanged();
      } catch(Exception e) {
        e.printStackTrace();
      }
      try {
        fragment_cart_about.setVisibility(View.VISIBLE);
        fragment_cart_about_image.setVisibility(View.VISIBLE);
        fragment_cart_about_image.setImageResource(R.drawable.ic_action_cart_empty);
        try {
          // Resets the margins so the empty notice sits at the top, unlike cartError, which pushes
          // its notice below the first row.
          RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) fragment_cart_about.getLayoutParams();
          lay.setMargins(0, 0, 0, 0);
          fragment_cart_about.setLayoutParams(lay);
        } catch(Exception e) {
          e.printStackTrace();
        }
        fragment_cart_about_text.setText("Your cart is empty");
        fragment_cart_about_desc.setVisibility(View.VISIBLE);
        //also show wants
        try {
          Profile currentProfile = RealmService.getProfile();
          if(getActivity() != null) {
            // The wantlist prompt appears only when the count is above zero. The "#,###" pattern
            // groups thousands, so 1234 wants reads "1,234".
            if(currentProfile != null && currentProfile.getNum_i_want() > 0) {
              int wants = currentProfile.getNum_i_want();
              DecimalFormat formatter = new DecimalFormat("#,###");
              fragment_cart_about_wants_text.setText("Or check the " + formatter.format(wants) + " items in your wantlist for sale:");
              fragment_cart_about_wants_text.setVisibility(View.VISIBLE);
              fragment_cart_about_wants_button.setVisibility(View.VISIBLE);
              fragment_cart_about_wants_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ((MainActivity) getActivity()).onItemSelected(MyFragments.MarketplaceWants);
                }
              });
            }
          }
        } catch(Exception e) {
          e.printStackTrace();
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        fragment_cart_about.setVisibility(View.GONE);
      } catch(Exception e) {
        e.printStackTrace();
      }
      // this.cart is null only after onDestroy has cleared it, in which case the response becomes
      // the cart.
      if(this.cart == null) {
        this.cart = cart;
      } else {
        // A fresh load clears the old items first; a paginated load keeps them. Either way the new
        // pagination is stored, so the next URL points past the last page received.
        if(!paginate) {
          this.cart.getItems().clear();
        }
        this.cart.setPagination(cart.getPagination());
        this.cart.getItems().addAll(cart.getItems());
      }
      notifyDataSetChanged();
    }
    try {
      ((MainActivity) getActivity()).getProfile();
    } catch(Exception e) {
      e.printStackTrace();
    }
    try {
      rootView.setRefreshing(false);
    } catch(Exception e) {
      e.printStackTrace();
    }
    //get position to scroll to
    if(sellerUsername != null && sellerUsername.length() > 0) {
      try {
        Integer position = null;
        for(int i = 0; i < this.cart.getItems().size(); i++) {
          if(this.cart.getItems().get(i).getSeller().getUsername().equals(sellerUsername)) {
            position = i;
            break;
          }
        }
        if(position != null) {
          mLayoutManager.smoothScrollToPosition(cart_list_view, null, position);
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    } else if(addId != null && addId > 0) {
      Integer position = null;
      try {
        for(int i = 0; i < cart.getItems().size(); i++) {
          for(int j = 0; j < cart.getItems().get(i).getCart_items().size(); j++) {
            if(cart.getItems().get(i).getCart_items().get(j).getItem_id() == addId.longValue()) {
              position = i;
              break;
            }
          }
        }
        if(position != null) {
          mLayoutManager.smoothScrollToPosition(cart_list_view, null, position);
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public void cartDeleteComplete() {
    try {
      Snackbar.make(rootView, "Cart emptied", Snackbar.LENGTH_SHORT).show();
    } catch(Exception e) {
      e.printStackTrace();
    }
    if(cart != null && cart.getItems() != null) {
      cart.getItems().clear();
    }
    notifyDataSetChanged();
    onRefresh();
  }
  
  @Override
  public void cartDeleteError(String message) {
    try {
      Snackbar.make(rootView, "Could not empty cart.\n" + message, Snackbar.LENGTH_LONG).show();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  
  @Override
  public void cartError(String message) {
    try {
      rootView.setRefreshing(false);
      fragment_cart_about.setVisibility(View.VISIBLE);
      fragment_cart_about_image.setVisibility(View.VISIBLE);
      fragment_cart_about_text.setText(message);
      fragment_cart_about_desc.setVisibility(View.GONE);
      try {
        RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) fragment_cart_about.getLayoutParams();
        // The top margin equals the first visible row's height, which places the notice below that
        // row. With no rows, getChildAt returns null, the exception is caught, and the margin
        // stays as it was.
        lay.setMargins(0, cart_list_view.getChildAt(0).getHeight(), 0, 0);
        fragment_cart_about.setLayoutParams(lay);
      } catch(Exception e) {
        e.printStackTrace();
      }
      // Jumps to the top without animation so the notice and the first row are in view.
      mLayoutManager.scrollToPositionWithOffset(0, 0);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void cartItemDeleteComplete(boolean success, int itemId, CartItem cartItem, String message) {
    try {
      // Tries the focused view first. If there is none, or Snackbar cannot find a parent for it,
      // the root view is used instead.
      Snackbar.make(getActivity().getCurrentFocus(), "Item removed from cart", Snackbar.LENGTH_SHORT).show();
    } catch(Exception e) {
      try {
        Snackbar.make(rootView, "Item removed from cart", Snackbar.LENGTH_SHORT).show();
      } catch(Exception e_) {
        e_.printStackTrace();
      }
    }
    onRefresh();
    try {
      if(RealmService.getProfile() != null) {
        RealmService.getProfile().setNum_cart(RealmService.getProfile().getNum_cart() - 1);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void cartItemDeleteError(String error) {
    try {
      Snackbar.make(rootView, "Could not remove item from your cart. \n" + error, Snackbar.LENGTH_LONG).show();
    } catch(Exception e1) {
      e1.printStackTrace();
    }
  }
  
  /**
   * Does nothing when no adapter exists yet, so task callbacks can call it at any point.
   */
  public void notifyDataSetChanged() {
    if(cart_list_adapter != null) {
      cart_list_adapter.notifyDataSetChanged();
    }
  }
  
  @Override
  public void onCreate(Bundle savedTNGs) {
    super.onCreate(savedTNGs);
    setRetainInstance(true);
    setHasOptionsMenu(true);
    if(getArguments() != null) {
      sellerUsername = getArguments().getString("sellerUsername");
      addId = getArguments().getLong("addId");
      if(addId > 0) {
        try {
          Snackbar.make(rootView, "Adding item to cart.", Snackbar.LENGTH_SHORT).show();
        } catch(Exception e) {
          e.printStackTrace();
        }
        // Starts the add with the listing id; its result comes back through cartAddComplete or
        // cartAddError.
        OkHttpWrapper.runAuthenticated(new CartItemAddTask(this, getContext()), addId);
      }
    }
    cart = new Cart();
    // The adapter shares the same Cart object, so later in-place edits to its list show after
    // notifyDataSetChanged.
    cart_list_adapter = new CartAdapter(getContext(), cart, this, com.bumptech.glide.Glide.with(this));
  }
  
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.cart, menu);
    try {
      // Converts 10 dp and 12 dp to pixels. At density 2.0, for example, that gives 20 px
      // horizontal and 24 px vertical padding on the search icon.
      float scale = getResources().getDisplayMetrics().density;
      int paddingHori = (int) (10 * scale);
      int paddingVert = (int) (12 * scale);
      menu.findItem(R.id.action_search).getActionView().findViewById(R.id.menuitem_search_icon).setPadding(paddingHori, paddingVert, 0, paddingVert);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  // Inflate the root view from the layout
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedTNGs) {
    rootView = getListView(inflater, container);
    return rootView;
  }
  
  @Override
  public void onDestroy() {
    try {
      if(cart_list_view != null) {
        cart_list_view.setAdapter(null);
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    try {
      rootView.setRefreshing(false);
    } catch(Exception e) {
      e.printStackTrace();
    }
    filtering = null;
    cart = null;
    sellerUsername = null;
    addId = null;
    super.onDestroy();
  }
  
  @Override
  public void onMyCartAdapterCheckout(Item item) {
    try {
      Fragment fragment = new CheckoutFragment();
      Bundle args = new Bundle();
      args.putSerializable("item", item);
      fragment.setArguments(args);
      getActivity().getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
          .replace(R.id.container, fragment)
          .addToBackStack(MyFragments.Checkout.name())
          .commit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onMyCartAdapterClickItem(CartItem item) {
    try {
      Bundle params = new Bundle();
      params.putString("item_id", String.valueOf(item.getItem_id()));
      Analytics.log("cart_click_listing", params);
    } catch(Exception e) {
      e.printStackTrace();
    }
    try {
      Fragment fragment = new MarketplaceItemFragment();
      Bundle args = new Bundle();
      args.putLong("itemId", item.getItem_id());
      fragment.setArguments(args);
      getActivity().getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
          .replace(R.id.container, fragment, MyFragments.MarketplaceItem.name())
          .addToBackStack(MyFragments.MarketplaceItem.name())
          .commit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onMyCartAdapterClickItemMore(CartItem item, int adapterPosition, String error) {
    try {
      Bundle params = new Bundle();
      params.putString("item_id", String.valueOf(item.getItem_id()));
      Analytics.log("cart_click_remove_item", params);
    } catch(Exception e) {
      e.printStackTrace();
    }
    try {
      Snackbar.make(getActivity().getCurrentFocus(), "Removing item", Snackbar.LENGTH_SHORT).show();
    } catch(Exception e) {
      try {
        Snackbar.make(rootView, "Removing item", Snackbar.LENGTH_SHORT).show();
      } catch(Exception e_) {
        e_.printStackTrace();
      }
    }
    // The result arrives in cartItemDeleteComplete or cartItemDeleteError.
    OkHttpWrapper.runAuthenticated(new CartItemDeleteTask(this, getContext(), adapterPosition, item, error), "https://api.valvivia.com/cart/item/" + item.getItem_id());
    try {
      Bundle params = new Bundle();
      params.putString("item_id", String.valueOf(item.getItem_id()));
      params.putDouble("price", item.getPrice().getValue());
      params.putString("currency", item.getPrice().getCurr_abbr());
      params.putString("sleeve_condition", item.getSleeve_condition());
      params.putString("media_condition", item.getMedia_condition());
      Analytics.log("remove_from_cart", params);
    } catch(Exception e) {
      e.printStackTrace();
    }
    try {
      Snackbar.make(rootView, "Removing item", Snackbar.LENGTH_SHORT).show();
    } catch(Exception e) {
      try {
        Snackbar.make(getActivity().getCurrentFocus(), "Removing item", Snackbar.LENGTH_SHORT).show();
      } catch(Exception e_) {
        e_.printStackTrace();
      }
    }
    // Clears both scroll targets so the reload after removal does not jump to an earlier target.
    sellerUsername = null;
    addId = null;
  }
  
  @Override
  public void onMyCartAdapterClickUser(String username) {
    try {
      Bundle params = new Bundle();
      params.putString("content", username);
      Analytics.log("cart_click_profile", params);
    } catch(Exception e) {
      e.printStackTrace();
    }
    try {
      ((MainActivity) getActivity()).onItemSelectedOthers(MyFragments.Profile, username);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onMyCartAdapterClickUserInventory(String sellerUsername) {
    try {
      Bundle params = new Bundle();
      params.putString("content", sellerUsername);
      Analytics.log("cart_click_profile_inventory", params);
    } catch(Exception e) {
      e.printStackTrace();
    }
    try {
      Fragment fragment = new OtherInventoryFragment();
      Bundle args = new Bundle();
      args.putString("username", sellerUsername);
      args.putBoolean("filterWants", false);
      fragment.setArguments(args);
      getActivity().getSupportFragmentManager().beginTransaction()
          .replace(R.id.container, fragment)
          .addToBackStack(MyFragments.OtherListings.name())
          .commit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void onMyCartFetchMore() {
    try {
      boolean runTask = false;
      try {
        if(cartTask != null) {
          if(cartTask.getStatus() == AsyncTask.Status.RUNNING) {
            runTask = false;
          } else {
            runTask = true;
          }
        } else {
          runTask = true;
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
      if(runTask) {
        if(cartTask != null) {
          try {
            cartTask.cancel(true);
            cartTask = null;
          } catch(Exception e) {
            e.printStackTrace();
          }
        }
        // True for paginate makes cartComplete append the page and keep earlier items.
        cartTask = new CartTask(this, getContext(), true);
        // Uses the next URL from the last stored pagination. With no pagination stored, the
        // exception is caught and nothing loads.
        OkHttpWrapper.runAuthenticated(cartTask, cart.getPagination().getUrls().getNext());
      }
    
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if(id == R.id.action_cart_clear) {
      try {
        new MaterialDialog.Builder(getActivity())
            .title("Are you sure?")
            .content("This will remove all items from your cart")
            .positiveText("Yes").positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
            .negativeText("Cancel").negativeColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                // The delete task takes no URL arguments; its result arrives in cartDeleteComplete
                // or cartDeleteError.
                OkHttpWrapper.runAuthenticated(new CartDeleteTask(CartFragment.this, getContext()), new String[0]);
                try {
                  Analytics.log("cart_clear", null);
                } catch(Exception e) {
                  e.printStackTrace();
                }
                try {
                  Snackbar.make(getActivity().getCurrentFocus(), "Emptying cart", Snackbar.LENGTH_SHORT).show();
                } catch(Exception e) {
                  e.printStackTrace();
                }
              }
            }).show();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }
  
  @Override
  public void onRefresh() {
    try {
      sellerUsername = null;
      addId = null;
      fetchCart();
    } catch(Exception e) {
      try {
        // Reached only if starting the load throws; network failures are reported through
        // cartError instead.
        Snackbar.make(rootView, "Could not fetch cart. Please try again later.", Snackbar.LENGTH_LONG).show();
      } catch(Exception e_) {
        e_.printStackTrace();
      }
    }
  }
  
  @Override
  public void onResume() {
    super.onResume();
    ((MainActivity) getActivity()).setStatusBarPadding(true);
    if(isVisible()) {
      ((MainActivity) getActivity()).generateDrawer();
    }
    if(cart_list_adapter != null) {
      // Points the adapter's callbacks back at this fragment before the reload.
      cart_list_adapter.setMainActivity(this);
    }
    fetchCart();
    //analytics
    try {
      Bundle params = new Bundle();
      params.putString("screen_name", "Cart");
      params.putString("screen_class", "CartFragment");
      Analytics.log("screen_view", params);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Layout manager used by the cart list, with fault-tolerant layout and top-aligned smooth
   * scrolling.
   */
  public static class WrapContentLinearLayoutManager
      extends LinearLayoutManager {
    
    private class TopSnappedSmoothScroller
        extends androidx.recyclerview.widget.LinearSmoothScroller {
      
      public TopSnappedSmoothScroller(Context context) {
        super(context);
      }
      
      @Override
      public PointF computeScrollVectorForPosition(int targetPosition) {
        // Delegates the scroll direction to the enclosing layout manager, which works it out from
        // the target position.
        return WrapContentLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
      }
      
      @Override
      protected int getVerticalSnapPreference() {
        // SNAP_TO_START stops the scroll with the target row's top edge at the list's top edge.
        return SNAP_TO_START;
      }
    }
    
    public WrapContentLinearLayoutManager(Context context) {
      super(context);
    }
    
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
      try {
        super.onLayoutChildren(recycler, state);
      } catch(Exception | Error e) {
        e.printStackTrace();
      }
    }
    
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
      RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
      smoothScroller.setTargetPosition(position);
      startSmoothScroll(smoothScroller);
    }
  }
}
