/*
 * Adapter that fills a wantlist filter drawer from one mixed list of objects: a header, a footer,
 * link rows, an "All" row, a layout picker row, and option rows built from profile records or
 * notes. getItemViewType maps each object's exact class to a number from 0 to 5,
 * onCreateViewHolder inflates a layout and holder for that number, and onBindViewHolder fills the
 * holder by its class. Counts, clicks, apply, cancel, back and layout choices all go out through
 * the callbacks object, so setCallbacks must run before the All, layout or option rows are bound,
 * since those paths call it directly. The list's first element is read as the header, whose
 * current selection picks which option row is highlighted.
 */
package com.valvivia.app.drawer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.drawer.DrawerAll;
import com.valvivia.app.adapters.holders.drawer.DrawerFooter;
import com.valvivia.app.adapters.holders.drawer.DrawerHeader;
import com.valvivia.app.adapters.holders.drawer.DrawerItem;
import com.valvivia.app.adapters.holders.drawer.DrawerLink;
import com.valvivia.app.adapters.holders.drawer.DrawerView;
import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.account.wantlist.Notes;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Keeps the caller's list by reference and never adds to or removes from it, so the caller owns
 * any change and the notification that must follow it.
 */
class FilterWantlistDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private DecimalFormat formatter;
  private Context context;
  /**
   * Stays null until setCallbacks; the header, footer, link and option click listeners check for
   * null, but the All, layout and option binding paths do not.
   */
  private FilterWantlistDrawerAdapterCallbacks callbacks;
  /**
   * Position in this list is the adapter position; element 0 is cast to FilterHeader wherever the
   * current selection is read.
   */
  private List<Object> filterItems;

  public FilterWantlistDrawerAdapter(Context context, List<Object> filterItems) {
    this.context = context;
    this.filterItems = filterItems;
    // Groups thousands, so 1234 shows as "1,234"; the option click handler parses the text back
    // with this same formatter.
    formatter = new DecimalFormat("#,###");
  }

  /**
   * Listeners read this field when clicked, not when bound, so replacing the callbacks also
   * redirects rows that are already on screen.
   */
  public void setCallbacks(FilterWantlistDrawerAdapterCallbacks callbacks) {
    this.callbacks = callbacks;
  }

  /**
   * onClick receives the adapter position, which counts the header; getTotal is asked both for
   * FilterAll rows and for option objects; onView receives one of the four StaticValues layout
   * constants.
   */
  public interface FilterWantlistDrawerAdapterCallbacks {
    void onClick(int position);

    int getTotal(Object item);

    void onCancel();

    void onApply();

    void onBack();

    void onView(String layout);
  }

  /**
   * Turns the header's current selection into the text an option row would show, so the two can be
   * compared. Classes are matched exactly, so a subclass falls through and yields "". If element 0
   * is not a FilterHeader or its current value is null, the cast or getClass throws, the catch
   * prints it, and "" is returned.
   */
  private String getCurrentTitle() {
    String currentText = "";
    try {
      if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Folder.class) {
        Folder item = ((Folder) ((FilterHeader) filterItems.get(0)).getCurrent());
        if (item != null) currentText = item.getName();
      } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Artist.class) {
        Artist item = ((Artist) ((FilterHeader) filterItems.get(0)).getCurrent());
        if (item != null) currentText = item.getName();
      } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Format.class) {
        Format item = ((Format) ((FilterHeader) filterItems.get(0)).getCurrent());
        if (item != null) currentText = item.getName();
      } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Label.class) {
        Label item = ((Label) ((FilterHeader) filterItems.get(0)).getCurrent());
        if (item != null) currentText = item.getName();
      } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Integer.class) {
        Integer item = ((Integer) ((FilterHeader) filterItems.get(0)).getCurrent());
        // A year of 0 becomes "Unknown", the same text a Release row with year 0 keeps, so the two
        // compare equal; a current value of 1999 gives "1999", matching a Release row of 1999.
        if (item != null)
          currentText = item.intValue() != 0 ? String.valueOf(item) : "Unknown";
      } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Genre.class) {
        Genre item = ((Genre) ((FilterHeader) filterItems.get(0)).getCurrent());
        if (item != null) currentText = item.getName();
      } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == Style.class) {
        Style item = ((Style) ((FilterHeader) filterItems.get(0)).getCurrent());
        if (item != null) currentText = item.getName();
      } else if (((FilterHeader) filterItems.get(0)).getCurrent().getClass() == String.class) {
        String item = ((String) ((FilterHeader) filterItems.get(0)).getCurrent());
        if (item != null) currentText = item;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return currentText;
  }

  /**
   * Finds the grand total used as the progress bar maximum: the first FilterAll is sent to
   * callbacks.getTotal, or the first Folder named "All" gives its own count, whichever comes first
   * in list order. A failure on one element is printed and the scan moves on; 0 comes back if
   * nothing matches.
   */
  private int getTotalCount() {
    if (filterItems != null && filterItems.size() > 0) {
      for (Object item : filterItems) {
        try {
          if (item.getClass() == FilterAll.class) {
            FilterAll filterItem = ((FilterAll) item);
            return callbacks.getTotal(filterItem);
          } else if (item.getClass() == Folder.class) {
            Folder filterItem = ((Folder) item);
            if (filterItem.getName().equals("All")) return filterItem.getCount();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return 0;
  }

  /**
   * Counts only the rows a user can pick from, for the "N of M" spoken text. With a header, three
   * options and a footer this gives 3; since positions include the header, the first option reads
   * "1 of 3".
   */
  private int getRealItemCount() {
    int itemCount = 0;
    if (filterItems == null) return 0;

    for (Object item : filterItems) {
      if (item instanceof FilterHeader || item instanceof FilterFooter) continue;
      itemCount++;
    }

    return itemCount;
  }

  @Override
  public int getItemCount() {
    if (filterItems == null) return 0;
    else return filterItems.size();
  }

  @Override
  public int getItemViewType(int position) {
    Object item = filterItems.get(position);

    // Any class whose canonical name starts with the profile package prefix, which covers its
    // subpackages such as the collection Folder, or the Notes class, becomes an option row; this
    // test runs before the Filter classes are checked, and any other class gets -1.
    if (item
            .getClass()
            .getCanonicalName()
            .startsWith("com.valvivia.app.database.realm.objects.profile.")
        || item.getClass().getCanonicalName().equals("com.valvivia.app.objects.account.wantlist.Notes")) {
      return 0;
    } else if (item.getClass() == FilterHeader.class) {
      return 1;
    } else if (item.getClass() == FilterFooter.class) {
      return 2;
    } else if (item.getClass() == FilterLink.class) {
      return 3;
    } else if (item.getClass() == FilterAll.class) {
      return 4;
    } else if (item.getClass() == FilterView.class) {
      return 5;
    } else return -1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // Holder classes come from the view type chosen for this same position, so each branch can
    // cast the list element to the matching Filter class.
    if (holder instanceof DrawerHeader) {
      DrawerHeader holderItem = (DrawerHeader) holder;
      FilterHeader item = ((FilterHeader) filterItems.get(position));

      holderItem.title.setText(item.getTitle());
      // Screen readers hear the title followed by ", heading. ".
      holderItem.title.setContentDescription(item.getTitle() + ", heading. ");

      // INVISIBLE rather than GONE keeps the button's space, so the title does not shift when back
      // or check is hidden.
      if (item.showBack()) {
        holderItem.back.setVisibility(View.VISIBLE);
        holderItem.back.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (callbacks != null) callbacks.onBack();
              }
            });
      } else holderItem.back.setVisibility(View.INVISIBLE);

      if (item.showCheck()) {
        holderItem.check.setVisibility(View.VISIBLE);
        holderItem.check.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (callbacks != null) callbacks.onApply();
              }
            });
      } else holderItem.check.setVisibility(View.INVISIBLE);

    } else if (holder instanceof DrawerFooter) {
      DrawerFooter holderItem = (DrawerFooter) holder;
      FilterFooter item = ((FilterFooter) filterItems.get(position));
      holderItem.cancel.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (callbacks != null) callbacks.onCancel();
            }
          });

      // Done and the header's check mark both end in onApply; cancel goes to onCancel.
      holderItem.done.setText("Done");
      holderItem.done.setContentDescription("Done");
      holderItem.done.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (callbacks != null) callbacks.onApply();
            }
          });
    } else if (holder instanceof DrawerLink) {
      DrawerLink holderItem = (DrawerLink) holder;
      FilterLink item = ((FilterLink) filterItems.get(position));

      holderItem.title.setText(item.getTitle());

      String itemCount = "";
      boolean hasValue = false;
      // A null, empty or "All" value shows "All" in gray; anything else shows the value in the
      // menu color, except a Year of "0", which shows "Unknown".
      if (item.getValue() != null
          && item.getValue().length() > 0
          && !item.getValue().equals("All")) {
        hasValue = true;
        if (item.getTitle().equals("Year") && item.getValue().equals("0"))
          holderItem.value.setText("Unknown");
        else holderItem.value.setText(item.getValue());
        holderItem.value.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
      } else {
        holderItem.value.setText("All");
        holderItem.value.setTextColor(ContextCompat.getColor(context, R.color.myGrayDark));
      }

      // Only the suffix; it is added when a value is set. Title "Genre", value "Rock", position 2
      // and 5 real rows give "Genre Rock. 2 of 5, selected. ".
      itemCount += ", selected. ";
      holderItem.click.setContentDescription(
          (holderItem.title.getText())
              + " "
              + (holderItem.value.getText())
              + ". "
              + (position)
              + " of "
              + getRealItemCount()
              + (hasValue ? itemCount : ""));

      holderItem.click.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (callbacks != null) callbacks.onClick(position);
            }
          });
    } else if (holder instanceof DrawerAll) {
      DrawerAll holderItem = (DrawerAll) holder;
      holderItem.title.setText("All");

      FilterAll item = ((FilterAll) filterItems.get(position));
      // A total of 0 or less leaves the count blank; 1234 shows as "1,234".
      Integer total = callbacks.getTotal(item);
      if (total > 0) holderItem.count.setText(formatter.format(total));
      else holderItem.count.setText("");

      holderItem.click.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              callbacks.onClick(position);
            }
          });
    } else if (holder instanceof DrawerView) {
      DrawerView holderItem = (DrawerView) holder;
      final FilterView item = ((FilterView) filterItems.get(position));
      // A null element returns before anything is written, leaving whatever a recycled holder
      // showed before.
      if (item == null) return;

      holderItem.title.setText(item.getTitle());
      holderItem.value.setText(item.getType());

      holderItem.viewTypeList.setContentDescription("List view");
      holderItem.viewTypeGridSmall.setContentDescription("Small grid");
      holderItem.viewTypeGridMedium.setContentDescription("Medium grid");
      holderItem.viewTypeGridLarge.setContentDescription("Large grid");

      // Every icon is reset to gray first because holders are reused; without the reset a recycled
      // row could keep an earlier highlight next to the new one.
      holderItem.viewTypeList.setColorFilter(
          ContextCompat.getColor(context, R.color.myGray), PorterDuff.Mode.MULTIPLY);
      holderItem.viewTypeGridSmall.setColorFilter(
          ContextCompat.getColor(context, R.color.myGray), PorterDuff.Mode.MULTIPLY);
      holderItem.viewTypeGridMedium.setColorFilter(
          ContextCompat.getColor(context, R.color.myGray), PorterDuff.Mode.MULTIPLY);
      holderItem.viewTypeGridLarge.setColorFilter(
          ContextCompat.getColor(context, R.color.myGray), PorterDuff.Mode.MULTIPLY);

      // Only the icon whose constant equals the current type is tinted and gets ", selected"
      // appended to its spoken label; an unknown type leaves all four gray.
      if (item.getType().equals(StaticValues.layout_list)) {
        holderItem.viewTypeList.setColorFilter(
            ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
        holderItem.viewTypeList.setContentDescription(
            holderItem.viewTypeList.getContentDescription() + ", selected");
      } else if (item.getType().equals(StaticValues.layout_covers_small)) {
        holderItem.viewTypeGridSmall.setColorFilter(
            ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
        holderItem.viewTypeGridSmall.setContentDescription(
            holderItem.viewTypeGridSmall.getContentDescription() + ", selected");
      } else if (item.getType().equals(StaticValues.layout_covers_medium)) {
        holderItem.viewTypeGridMedium.setColorFilter(
            ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
        holderItem.viewTypeGridMedium.setContentDescription(
            holderItem.viewTypeGridMedium.getContentDescription() + ", selected");
      } else if (item.getType().equals(StaticValues.layout_covers_large)) {
        holderItem.viewTypeGridLarge.setColorFilter(
            ContextCompat.getColor(context, R.color.myMenuBackground), PorterDuff.Mode.MULTIPLY);
        holderItem.viewTypeGridLarge.setContentDescription(
            holderItem.viewTypeGridLarge.getContentDescription() + ", selected");
      }

      holderItem.viewTypeList.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              callbacks.onView(StaticValues.layout_list);
            }
          });

      holderItem.viewTypeGridSmall.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              callbacks.onView(StaticValues.layout_covers_small);
            }
          });

      holderItem.viewTypeGridMedium.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              callbacks.onView(StaticValues.layout_covers_medium);
            }
          });

      holderItem.viewTypeGridLarge.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              callbacks.onView(StaticValues.layout_covers_large);
            }
          });

      // Unlike the link row, this spoken text never adds a selected suffix; the choice is only
      // spoken on the icons.
      holderItem.click.setContentDescription(
              (holderItem.title.getText())
                      + " "
                      + (holderItem.value.getText())
                      + ". "
                      + (position)
                      + " of "
                      + getRealItemCount());

    } else if (holder instanceof DrawerItem) {
      final DrawerItem holderItem = (DrawerItem) holder;
      String itemText = "Unknown";
      final Object item = filterItems.get(position);
      // The count comes from the callbacks for the element itself, except a Folder with id 0,
      // which takes the total for a new FilterAll of Artist.
      Integer total = callbacks.getTotal(item);

      if (item.getClass() == Folder.class) {
        Folder filterItem = ((Folder) item);
        itemText = filterItem.getName();
        if (filterItem.getId() == 0) {
          total = callbacks.getTotal(new FilterAll(Artist.class));
        }
      } else if (item.getClass() == Artist.class) {
        Artist filterItem = ((Artist) item);
        itemText = filterItem.getName();
      } else if (item.getClass() == Format.class) {
        Format filterItem = ((Format) item);
        itemText = filterItem.getName();
      } else if (item.getClass() == Label.class) {
        Label filterItem = ((Label) item);
        itemText = filterItem.getName();
      } else if (item.getClass() == Genre.class) {
        Genre filterItem = ((Genre) item);
        itemText = filterItem.getName();
      } else if (item.getClass() == Style.class) {
        Style filterItem = ((Style) item);
        itemText = filterItem.getName();
      } else if (item.getClass() == Release.class) {
        Release filterItem = ((Release) item);
        // A year of 0 leaves the default "Unknown", which matches the header text for a current
        // year of 0.
        if (filterItem.getYear().intValue() != 0) itemText = String.valueOf(filterItem.getYear());
      } else if (item.getClass() == Notes.class) {
        Notes filterItem = ((Notes) item);
        itemText = filterItem.getNotes();
      } else {
        // Any other class, for example a profile type not listed above, gets a null title.
        itemText = null;
      }

      String countText;
      boolean hasValue = false;
      // Rows with a positive total get black text and become clickable; a total of 0 shows "0" in
      // gray and is treated as disabled.
      if (total > 0) {
        countText = formatter.format(total);
        hasValue = true;
        holderItem.count.setText(countText);
        holderItem.count.setTextColor(ContextCompat.getColor(context, R.color.black));
        holderItem.title.setTextColor(ContextCompat.getColor(context, R.color.black));
      } else {
        holderItem.count.setText("0");
        holderItem.count.setTextColor(ContextCompat.getColor(context, R.color.myGray));
        holderItem.title.setTextColor(ContextCompat.getColor(context, R.color.myGray));
      }

      // The bar shows this row's share of the grand total: with an overall total of 200 and a row
      // total of 50 it is a quarter full.
      holderItem.progressBar.setMax(getTotalCount());
      holderItem.progressBar.setProgress(total);

      final String titleText = itemText;
      boolean hasCurrent = false;
      try {
        // Highlights the row whose text equals the header's current title; the color set here
        // overrides the black or gray chosen above. A header without a current value, or a first
        // element that is not a header, leaves the row unhighlighted.
        if (((FilterHeader) filterItems.get(0)).getCurrent() != null && getCurrentTitle().equals(titleText)) {
          hasCurrent = true;
          holderItem.title.setTextColor(ContextCompat.getColor(context, R.color.myMenuBackground));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      holderItem.title.setText(titleText);

      String itemCount = "";
      itemCount += ", selected. ";
      // A current row with count 1,234 at position 3 of 10 reads "Rock 1,234. 3 of 10, selected.
      // "; a zero row ends with ". Disabled".
      holderItem.click.setContentDescription(
          (holderItem.title.getText())
              + " "
              + (holderItem.count.getText())
              + ". "
              + (position)
              + " of "
              + getRealItemCount()
              + (hasCurrent ? itemCount : "")
              + (hasValue ? "" : ". Disabled"));

      if (hasValue) {
        holderItem.click.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The shown count is parsed back with the same formatter, so "1,234" gives 1234; a
                // parse failure leaves 0 and the click is ignored.
                int totalText = 0;
                try {
                  totalText = formatter.parse(holderItem.count.getText().toString()).intValue();
                } catch (Exception e) {
                  e.printStackTrace();
                }

                if (callbacks != null && totalText > 0) callbacks.onClick(position);
              }
            });
      } else {
        // Disabled rows get no listener here and lose their background, so they show no press
        // feedback.
        holderItem.click.setBackground(null);
      }
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Types 0 and 4 inflate the same option layout but wrap it in different holders, which send
    // them down different bind branches; any other type gets no holder.
    if (viewType == 0) {
      View v =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.filter_drawer_item_option, viewGroup, false);
      return new DrawerItem(v);
    } else if (viewType == 1) {
      View v =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.filter_drawer_item_header, viewGroup, false);
      return new DrawerHeader(v);
    } else if (viewType == 2) {
      View v =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.filter_drawer_item_footer, viewGroup, false);
      return new DrawerFooter(v);
    } else if (viewType == 3) {
      View v =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.filter_drawer_item_link, viewGroup, false);
      return new DrawerLink(v);
    } else if (viewType == 4) {
      View v =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.filter_drawer_item_option, viewGroup, false);
      return new DrawerAll(v);
    } else if (viewType == 5) {
      View v =
          LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.filter_drawer_item_view, viewGroup, false);
      return new DrawerView(v);
    } else return null;
  }
}
