/*
 * Parses JSON replies with Gson into account, list, order and price-suggestion models, and checks
 * that values whose JSON keys differ from the Java field names still reach the getters. Each test
 * parses an inline string with the one shared Gson instance. The last test sets fields directly
 * and checks which getter returns them.
 */
package com.valvivia.app.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.lists.DiscogsList;
import com.valvivia.app.objects.account.orders.Messages;
import com.valvivia.app.objects.account.orders.Orders;
import com.valvivia.app.objects.search.release.PriceSuggestion;

import org.junit.Test;

/**
 * The model classes whose values arrive or are read under another name than the field's.
 */
public class ModelParsingTest {

    private final Gson gson = new Gson();

    @Test
    public void listReadsPublicAsMadePublic() {
        // The key public cannot be a Java field name, so the assertion checks that it lands in
        // getMadePublic; item fields such as display_title keep their JSON spelling.
        DiscogsList list = gson.fromJson("{\"id\": 7, \"name\": \"Keepers\", \"public\": true, \"items\": [{\"id\": 3, \"type\": \"release\", \"display_title\": \"A - B\"}]}", DiscogsList.class);
        assertTrue(list.getMadePublic());
        assertEquals(3, list.getItems().get(0).getId().intValue());
        assertEquals("A - B", list.getItems().get(0).getDisplay_title());
    }

    @Test
    public void priceSuggestionReadsGradeLabels() {
        // Grade labels contain spaces and parentheses, so each is read through a getter such as
        // getMint; a grade missing from the reply, here Good, stays null.
        PriceSuggestion suggestion = gson.fromJson("{\"Mint (M)\": {\"currency\": \"USD\", \"value\": 20.5}, \"Poor (P)\": {\"currency\": \"USD\", \"value\": 1.0}}", PriceSuggestion.class);
        assertEquals(20.5, suggestion.getMint().getValue(), 0.0);
        assertEquals("USD", suggestion.getPoor().getCurrency());
        assertNull(suggestion.getGood());
    }

    @Test
    public void timelineParsesAsMessagesOnceRenamed() {
        String reply = "{\"timeline\": [{\"message\": \"Shipped\", \"type\": \"status\"}]}";
        // Messages reads a messages key, so the reply parses only after every occurrence of
        // timeline in the string is rewritten.
        Messages messages = gson.fromJson(reply.replace("timeline", "messages"), Messages.class);
        assertEquals("Shipped", messages.getMessages().get(0).getMessage());
    }

    @Test
    public void ordersPageKeepsDefaultsForTheQuery() {
        Orders orders = gson.fromJson("{\"pagination\": {\"page\": 1, \"pages\": 2, \"items\": 30, \"urls\": {\"next\": \"https://api.valvivia.com/marketplace/orders?page=2\"}}, \"orders\": [{}]}", Orders.class);
        assertEquals(30, orders.getPagination().getItems());
        assertEquals("https://api.valvivia.com/marketplace/orders?page=2", orders.getPagination().getUrls().getNext());
        assertEquals(1, orders.getOrders().size());
        // Status and archived are not in the reply, yet read All and an empty string.
        assertEquals("All", orders.getStatus());
        assertEquals("", orders.getArchived());
        orders.setArchived("&archived=true");
        assertEquals("Archived", orders.getArchivedString());
    }

    @Test
    public void skittlesInventoryCountIsSetAsInList() {
        // Built without JSON: the count set through setInList is what getInInventory returns, and
        // the unset wantlist count stays null.
        Skittles skittles = new Skittles();
        skittles.setInList(2);
        skittles.setInCollection(1);
        assertEquals(2, skittles.getInInventory().intValue());
        assertEquals(1, skittles.getInCollection().intValue());
        assertNull(skittles.getInWantlist());
    }
}
