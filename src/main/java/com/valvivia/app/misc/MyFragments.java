/*
 * Lists the app's screens, each with the display title used for it. Titles repeat across
 * constants, for example Login and Authenticate both show "Log In", so a title cannot be turned
 * back into a single constant. toString returns the title, not the constant name.
 * positionOfFragment matches a title against the navigation drawer's items to find a drawer index.
 */
package com.valvivia.app.misc;

import com.valvivia.app.drawer.NavigationDrawerFragment;

import java.io.Serializable;

/**
 * Enums serialize by constant name, so renaming a constant breaks stored values while changing a
 * title does not.
 */
public enum MyFragments implements Serializable {
    Welcome("Welcome"),
    Home("Home"),
    AccountSettings("Account Settings"),
    Login("Log In"),
    Authenticate("Log In"),
    Collection("Collection"),
    CollectionGrid("Collection"),
    CollectionOther("User Collection"),
    CollectionItems("Collection Items"),
    CollectionItem("Collection Item"),
    Wantlist("Wantlist"),
    WantlistItem("Wantlist Item"),
    WantlistGrid("Wantlist"),
    WantlistOther("User Wantlist"),
    MarketplaceBuy("Buy Music"),
    MarketplaceSell("Sell Music"),
    MarketplaceItem("Listing"),
    Orders("Orders"),
    Order("Order"),
    Purchases("Purchases"),
    Purchase("Purchase"),
    PurchaseComplete("Purchase Complete"),
    Checkout("Checkout"),
    Payment("Payment"),
    PaymentComplete("Payment Complete"),
    MarketplaceWants("Items I Want"),
    Explore("Explore"),
    Genre("Explore Genre"),
    Style("Explore Style"),
    Inventory("Inventory"),
    Listing("Listing"),
    ListingNew("New Listing"),
    OffersBuyer("Offers Made"),
    OffersSeller("Offers"),
    Offer("Offer"),
    OfferMake("Make Offer"),
    Cart("Cart"),
    ShippingInfo("Shipping Information"),
    SellerShippingTerms("Shipping & Seller Terms"),
    SellerTerms("Terms"),
    Lists("Lists"),
    List("List"),
    Search("Search"),
    SearchHistory("Search History"),
    Scan("Barcode Scanner"),
    Settings("Settings"),
    Notifications("Notifications"),
    CloseAccount("Close Account"),
    About("Help Is Here"),
    Artist("Artist"),
    Artists("Artists"),
    Master("Master"),
    MasterList("Master Versions"),
    Release("Release"),
    ReleaseStats("Stats & Ratings"),
    SalesHistory("Sales History"),
    Label("Label"),
    LabelList("Label Releases"),
    Image("Image"),
    Announcement("Announcement"),
    Inbox("Messages"),
    InboxMessage("Message"),
    InboxMessageCompose("Compose"),
    InboxMessageReply("Reply"),
    InboxFormatting("Text Formatting"),
    OtherListings("Inventory"),
    Reviews("Reviews"),
    Review("Review"),
    Recommendations("Recommendations"),
    Profile("User Profile"),
    Friends("Friends"),
    Folders("Folders"),
    SellerRatings("Seller Ratings"),
    BuyerRatings("Buyer Ratings"),
    Activity("Recent Activity"),
    Track("Track"),
    BlogItem("Blog"),
    BlogItems("Blog"),
    Contributions("Contributions"),
    Submissions("Submissions"),
    SendFeedback("Send Feedback"),
    ActivationEmail("Resend Confirmation Code"),
    Discography("Discography"),
    Empty("Empty");


    private final String title;

    MyFragments(String titleNew) {
        title = titleNew;
    }

    /**
     * Scans the drawer items in order and returns the index of the first one whose title equals
     * the given string exactly, so a repeated title always resolves to its earliest item. A null
     * drawer title throws on equals.
     */
    public static int positionOfFragment(String fragment, boolean accountCreated, NavigationDrawerFragment me) {
        for (int i = 0; i < me.drawerItems.size(); i++) {
            String string = me.drawerItems.get(i).getTitle();
            if (string.equals(fragment)){
                return i;
            }
        }
        // if fragment not found, fall back to the first or second drawer item
        return accountCreated ? 0 : 1;
    }

    public String getTitle(){
        return title;
    }

    @Override
    public String toString(){
        return title;
    }
}
