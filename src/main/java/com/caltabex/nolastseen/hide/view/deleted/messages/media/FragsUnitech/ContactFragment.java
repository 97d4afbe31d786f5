/*
 * Lists contacts from LogicNumberList.showWhatsContacts, sorted by name, with a search box that
 * filters through the adapter. ShowAllContacts loads and sorts the list on a worker thread, then
 * on the UI thread sets the adapter and, through show_contacts_list, the click listener. A tap
 * stores the contact's number, name, id and title in UnitechShardPrefference, opens
 * MessageSearchingActivity and finishes the main menu activity. The database handle opened in
 * onActivityCreated is closed in onDestroyView.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.AdaptersUnitech.NumbersListAdapter;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MainMenuActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.UnitechContactModel;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechLogics.LogicNumberList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactFragment extends Fragment
{
    ListView lvContacts;
    ArrayList<UnitechContactModel> arrayList_obj;
    NumbersListAdapter contactListAdapter_obj;
    UnitechShardPrefference sharedPreference_obj;
    mainDataBase database_obj;
    ProgressBar pbContact;

    private static final String ARG_POSITION = "position";
    /**
     * Set to the newest instance in onActivityCreated.
     */
    public static ContactFragment contactsFragment_obj;

    public static ContactFragment newInstance(int position)
    {
        ContactFragment f = new ContactFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called to add the search view.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.contactfragm, container, false);
        lvContacts = (ListView) rootView.findViewById(R.id.lv_contacts);
        pbContact = (ProgressBar) rootView.findViewById(R.id.pb_contact);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        contactsFragment_obj = this;

        database_obj = new mainDataBase(getActivity());
        database_obj.open();
        sharedPreference_obj = new UnitechShardPrefference(getActivity());
        // Loads the contacts only after the preferences object exists, since the background work
        // passes it to LogicNumberList.
        new ShowAllContacts().execute();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Opened again in onActivityCreated when the view is rebuilt.
        database_obj.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // The search view is linked to the hosting activity's searchable configuration through
        // SearchManager.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Until ShowAllContacts has set the adapter, a submit only shows a toast. A text
                // change is ignored.
                if (contactListAdapter_obj == null)
                {
                    Toast.makeText(getActivity(), "Please Load All Contacts", Toast.LENGTH_SHORT).show();
                    return true;
                }
                contactListAdapter_obj.getFilter(query);
                System.out.println("on query submit: " + query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                if (contactListAdapter_obj == null)
                {
                    return true;
                }
                // Filters on every keystroke, not only on submit.
                contactListAdapter_obj.getFilter(newText);
                System.out.println("on text chnge text: " + newText);
                return true;
            }
        });
    }

    /**
     * Called only after the adapter is set, so positions match the sorted arrayList_obj.
     */
    public void show_contacts_list()
    {
        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
            {
                // The number, name, id and title all come from the same contact before the next
                // screen starts.
                sharedPreference_obj.setSms_number(arrayList_obj.get(position).getCon_number());
                sharedPreference_obj.setSms_name(arrayList_obj.get(position).getCon_names());
                sharedPreference_obj.setSms_id(String.valueOf(arrayList_obj.get(position).getCon_id()));
                sharedPreference_obj.setNoti_title(arrayList_obj.get(position).getCon_names());
                Intent intent_obj = new Intent(getActivity(), MessageSearchingActivity.class);
                startActivity(intent_obj);
                // The new screen starts even when the main menu activity is null; only the finish
                // is skipped.
                if (MainMenuActivity.getMainActivity_obj() != null)
                {
                    MainMenuActivity.getMainActivity_obj().finish();
                }
            }
        });
    }

    public class ShowAllContacts extends AsyncTask<Void, Void, Void>
    {
        protected void onPreExecute()
        {
            super.onPreExecute();
            pbContact.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... unused)
        {
            // Returning early leaves arrayList_obj unset, so onPostExecute only hides the progress
            // bar.
            if (MainMenuActivity.getMainActivity_obj() == null)
            {
                return null;
            }
            arrayList_obj = new ArrayList<>(LogicNumberList.showWhatsContacts(MainMenuActivity.getMainActivity_obj(), sharedPreference_obj));

            // Sorting happens off the UI thread, before the adapter sees the list.
            Collections.sort(arrayList_obj, new MyComparator());
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Any exception while binding the list is dropped, which can leave the progress bar
            // visible.
            try
            {
                if (MainMenuActivity.getMainActivity_obj() != null && arrayList_obj != null)
                {
                    contactListAdapter_obj = new NumbersListAdapter(getActivity(), arrayList_obj);
                    lvContacts.setAdapter(contactListAdapter_obj);
                    pbContact.setVisibility(View.GONE);
                    show_contacts_list();
                }
                else
                {
                    pbContact.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    public class MyComparator implements Comparator<UnitechContactModel>
    {

        public int compare (UnitechContactModel p1, UnitechContactModel p2)
        {
            // Orders contacts by name in ascending order.
            return p1.getCon_names().compareTo(p2.getCon_names());
        }
    }
}
