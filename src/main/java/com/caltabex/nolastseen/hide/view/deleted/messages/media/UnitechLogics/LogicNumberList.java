/*
 * Finds phone contacts that have a raw contact of the one account type the queries filter on, and
 * turns their numbers into a form starting with "+". showWhatsContacts builds a list with one
 * entry per such raw contact, and getAllContacts returns the first normalised number stored under
 * a given display name. Both apply the same normalisation: a leading "00" becomes "+", one leading
 * "0" is dropped, spaces are removed, and a number without "+" gets the country code from shared
 * preferences. When the caller passes a null preference object, one is created from the context.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechLogics;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.UnitechContactModel;

import java.util.ArrayList;

public class LogicNumberList {
    static mainDataBase database_obj;

    /**
     * For each matching raw contact, queries the phone rows of its contact id and keeps only the
     * first. A contact with several numbers therefore contributes one, and a contact with several
     * matching raw contacts is added once per raw contact. The result is empty when the provider
     * returns null or no rows.
     */
    public static ArrayList<UnitechContactModel> showWhatsContacts(Context context, UnitechShardPrefference sharedPreference_ob) {
        Log.i("iamind", "Data Getting contactlist Class = ");
        ArrayList<UnitechContactModel> contacts = new ArrayList<>();

        String contactId;

        ContentResolver cr = context.getContentResolver();//Activity/Application android.content.ContentResolver object.
        Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI
                , new String[]{ContactsContract.RawContacts._ID,
                        ContactsContract.RawContacts.CONTACT_ID},
                ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?",
                new String[]{"com.whatsapp"},
                null);


        // The null check covers a provider that returns no cursor. The outer cursor is closed
        // after the loop, or at once when it holds no rows.
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {

                do {
                    contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));

                    if (contactId != null) {
                        UnitechContactModel model = new UnitechContactModel();

                        // The contact id is read from the outer cursor through the Phone column
                        // name, which works because RawContacts and Phone both use the same column
                        // name, contact_id.
                        Cursor query = cr.query(
                                ContactsContract.CommonDataKinds
                                        .Phone.CONTENT_URI,
                                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                        ContactsContract.CommonDataKinds
                                                .Phone.NUMBER,
                                        ContactsContract.Contacts.DISPLAY_NAME}
                                ,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?"
                                , new String[]{cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))},
                                null);

                        // A contact with no phone rows adds nothing to the list.
                        if ((query != null) && (query.moveToFirst())) {


                                String names = query.getString(query.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                String contactNumber = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                int cont_id = query.getInt(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                                query.close();

                                Log.i("iamindds", "before trim Data Getting contactlist Number  = " + contactNumber);
                                // Example: "0012 345" becomes "+12 345" and then "+12345".
                                if (contactNumber.startsWith("00")) {
                                    contactNumber = "+" + contactNumber.substring(2);
                                    contactNumber = contactNumber.replace(" ", "");
                                }
                                // Only one leading zero is dropped: "0987" becomes "987", which
                                // then gets the stored code, so a code of "44" gives "+44987".
                                if (contactNumber.startsWith("0")) {
                                    contactNumber = contactNumber.substring(1);
                                }
                            // Reassigning the parameter creates the preference object once and
                            // reuses it for the remaining rows.
                            if (sharedPreference_ob == null)
                                sharedPreference_ob = new UnitechShardPrefference(context);
                                if (!contactNumber.startsWith("+")) {
                                    // The stored code is joined to the number as returned, with no
                                    // separator.
                                    contactNumber = "+" + sharedPreference_ob.getCountry_code() + contactNumber.replace(" ", "");
                                } else {
                                    contactNumber = contactNumber.replace(" ", "");
                                }


                                Log.i("iamindds", "after trim Data Getting contactlist Number  = " + contactNumber);
                                model.setCon_names(names);
                                model.setCon_number(contactNumber);
                                model.setCon_id(cont_id);
                                contacts.add(model);

                        } else if (query != null) {
                            query.close();
                        }
                    }
                } while (cursor.moveToNext());

                cursor.close();


            }
        } else if (cursor != null) {
            cursor.close();
        }

        return contacts;
    }

    /**
     * Returns one number, not a list. For each matching raw contact it queries phone rows whose
     * display name exactly equals name, not rows of that raw contact's id, so every pass runs the
     * same query. The first row found is normalised, and the method returns it after closing the
     * outer cursor. It returns null when there are no matching raw contacts or no phone row has
     * exactly that display name.
     */
    public static String getAllContacts(Context context, String name, UnitechShardPrefference sharedPreference_ob) {

        Log.i("iamindd", "Data Getting contactlist Class = enter ");
        String contact_number = null;

        ContentResolver cr = context.getContentResolver();//Activity/Application android.content.ContentResolver object.
        Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI
                , new String[]{ContactsContract.RawContacts._ID,
                        ContactsContract.RawContacts.CONTACT_ID},
                ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?",
                new String[]{"com.whatsapp"},
                null);

        String contactId;
        if (cursor != null && cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {
                Log.i("iamindd", "Data Getting contactlist query.getCount() > 0  = " + contact_number);
                do {
                     contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
                    if (contactId != null) {

                        Cursor query = cr.query(
                                ContactsContract.CommonDataKinds
                                        .Phone.CONTENT_URI,
                                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                        ContactsContract.CommonDataKinds
                                                .Phone.NUMBER,
                                        ContactsContract.Contacts.DISPLAY_NAME}
                                ,
                                ContactsContract.Contacts.DISPLAY_NAME + " = ?"
                                , new String[]{name}, null);
                        Log.i("iamindd", "Data Getting contactlist query.getString(query.getColumnIndex(\"contact_id\")  = " + contact_number);
                        if ((query != null) && (query.moveToFirst())) {


                            String contactNumber = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


                            query.close();

                            Log.i("iamindd", "before trim Data Getting contactlist Number  = " + contactNumber);
                            if (contactNumber.startsWith("00")) {
                                contactNumber = "+" + contactNumber.substring(2);
                                contactNumber = contactNumber.replace(" ", "");
                            }
                            if (contactNumber.startsWith("0")) {
                                contactNumber = contactNumber.substring(1);
                            }
                            if (sharedPreference_ob == null)
                                sharedPreference_ob = new UnitechShardPrefference(context);
                            if (!contactNumber.startsWith("+")) {
                                contact_number = "+" + sharedPreference_ob.getCountry_code() + contactNumber.replace(" ", "");
                            } else {
                                contact_number = contactNumber.replace(" ", "");

                            }

                            Log.i("iamindd", "Data Getting contactlist Number  = " + contact_number);
                            // contact_number is always non-null here, because both branches above
                            // assign it, so the first matching phone row ends the search.
                            if (contact_number != null) {
                                cursor.close();
                                return contact_number;
                            }

                        } else if (query != null) {
                            query.close();
                        }
                    }
                } while (cursor.moveToNext());

                cursor.close();


            }
        } else if (cursor != null) {
            cursor.close();
        }


        // Reached only when no phone row matched, so contact_number is still null.
        return contact_number;
    }


}
