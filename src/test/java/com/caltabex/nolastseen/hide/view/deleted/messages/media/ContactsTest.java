/*
 * Checks the Contacts page and number lookup against a fake contacts provider registered under
 * ContactsContract.AUTHORITY. Before each test it holds four contacts, three of them on the
 * com.whatsapp account type. The tests cover listing and name order on the page, the
 * provider-order list from LogicNumberList with numbers in "+country" form, search filtering by
 * name, and that opening a contact or a named conversation stores the contact's number, name and
 * id in preferences before MessageSearchingActivity starts.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MainMenuActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.UnitechContactModel;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechLogics.LogicNumberList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ContactsTest extends RobolectricSupport {

    /** The phone's contacts provider: raw contacts with their account type, and phone rows. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates sees the rows the test adds. It is
         * cleared before each test so rows from earlier tests do not build up.
         */
        static final List<Map<String, String>> rows = new ArrayList<>();

        /**
         * The id fills both _id and contact_id, so a query on either column finds the same row.
         * "data1" is the column holding the phone number.
         */
        static void add(int id, String accountType, String name, String number) {
            Map<String, String> row = new HashMap<>();
            row.put("_id", "" + id);
            row.put("contact_id", "" + id);
            row.put("account_type", accountType);
            row.put("display_name", name);
            row.put("data1", number);
            rows.add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every URI is answered the same way. Only the column named before "=" is compared,
            // with args[0], so the query handles just a single "column = ?" selection. Projected
            // columns a row lacks come back as null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // For example "account_type = ?" yields "account_type".
            String column = selection.split("=")[0].trim();
            for (Map<String, String> row : rows) {
                // Each row must hold the selection's column; the match is exact and
                // case-sensitive.
                if (row.get(column).equals(args[0])) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row.get(projection[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * The remaining operations return empty defaults, and onCreate returning true marks the
         * provider as ready.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void phoneContacts() {
        PhoneContacts.rows.clear();
        PhoneContacts.add(1, "com.whatsapp", "Zed", "0300 1234567");
        PhoneContacts.add(2, "com.whatsapp", "Amy", "0044 20 7946 0000");
        PhoneContacts.add(3, "com.google", "Bob", "+1 555 0100");
        PhoneContacts.add(4, "com.whatsapp", "Dana", "+1 555 0199");
        // Registered after the rows are filled, so the first query from the app already sees them.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    private String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void whatsappContactsAreListedAndOneOpens() {
        receive("Zed", "hi", 1000);
        MainMenuActivity main = launch(MainMenuActivity.class);
        ListView list = (ListView) main.findViewById(R.id.lv_contacts);

        // Three contacts are listed, because Bob is on com.google. They are sorted by name: Amy,
        // Dana, Zed.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Amy", text(list, 0, R.id.list_app_name));
        // "0044 20 7946 0000" becomes "+442079460000": the spaces are dropped and the leading 00
        // becomes +.
        assertEquals("+442079460000", text(list, 0, R.id.list_app_pkg));
        assertEquals("A", text(list, 0, R.id.tv_fstname));
        assertEquals("Dana", text(list, 1, R.id.list_app_name));
        assertEquals("Zed", text(list, 2, R.id.list_app_name));
        // "0300 1234567" becomes "+923001234567": one leading 0 becomes + and the country code 92.
        // The code comes from preferences, since setting "44" later gives "+443001234567".
        assertEquals("+923001234567", text(list, 2, R.id.list_app_pkg));

        // Tapping Zed stores his normalised number, his name and his contact_id "1", then opens
        // the chat, which shows his single received message.
        list.performItemClick(null, 2, 2);
        UnitechShardPrefference prefs = new UnitechShardPrefference(app);
        assertEquals("+923001234567", prefs.getSms_number());
        assertEquals("Zed", prefs.getSms_name());
        assertEquals("1", prefs.getSms_id());
        assertEquals(MessageSearchingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        MessageSearchingActivity chat = launch(MessageSearchingActivity.class);
        assertEquals(1, ((ListView) chat.findViewById(R.id.lv_chating)).getAdapter().getCount());
    }

    @Test
    public void numbersAreNormalised() {
        UnitechShardPrefference prefs = new UnitechShardPrefference(app);
        List<UnitechContactModel> contacts = LogicNumberList.showWhatsContacts(app, prefs);
        // Here the order is the provider's insertion order (Zed, Amy, Dana), so the name sort
        // happens on the page.
        assertEquals("+923001234567", contacts.get(0).getCon_number());
        assertEquals("+442079460000", contacts.get(1).getCon_number());
        // "+1 555 0199" already starts with +, so only the spaces are dropped.
        assertEquals("+15550199", contacts.get(2).getCon_number());

        prefs.setCountry_code("44");
        // With null prefs the country code is still read from stored preferences, so "0300
        // 1234567" becomes "+443001234567".
        assertEquals("+443001234567", LogicNumberList.showWhatsContacts(app, null).get(0).getCon_number());
    }

    @Test
    public void searchNarrowsTheListByName() {
        MainMenuActivity main = launch(MainMenuActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        ListView list = (ListView) main.findViewById(R.id.lv_contacts);
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);

        // "A" matches Amy and Dana but not Zed, so the filter finds the letter anywhere in the
        // name regardless of case.
        search.setQuery("A", false);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Amy", text(list, 0, R.id.list_app_name));
        assertEquals("Dana", text(list, 1, R.id.list_app_name));
        // An empty query restores all 3 contacts.
        search.setQuery("", false);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void namedConversationLooksUpTheContactsNumber() {
        // Looks up a phone number by display name and returns null for a name with no contact.
        assertEquals("+442079460000", LogicNumberList.getAllContacts(app, "Amy", null));
        assertNull(LogicNumberList.getAllContacts(app, "Stranger", null));

        receive("Amy", "hi", 1000);
        MainMenuActivity main = launch(MainMenuActivity.class);
        ((ListView) main.findViewById(R.id.lv_converssation)).performItemClick(null, 0, 0);
        idle();
        assertEquals("+442079460000", new UnitechShardPrefference(app).getSms_number());
    }
}
