/*
 * Shows stored conversations newest first, adds extra copies of some rows, and lets the user open,
 * delete or clear them. show_chatlist rebuilds the list from mainDataBase whenever the fragment is
 * created or resumed, a local "Msg" broadcast arrives, or a delete finishes. Tapping a row runs
 * LongOperation, which writes the chosen conversation's number, name, title and id into
 * UnitechShardPrefference and then opens MessageSearchingActivity. A long click and confirmation
 * store the number and name, then DeleteSingleConversation reads them back to delete rows. The
 * database handle must be opened in onActivityCreated before any of these paths run.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.FragsUnitech;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.caltabex.nolastseen.hide.view.deleted.messages.media.AdaptersUnitech.UniConversationAdpterz;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.R;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MainMenuActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechActivities.MessageSearchingActivity;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.UnitechShardPrefference;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases.mainDataBase;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter.MessageModelUnitech;
import com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechLogics.LogicNumberList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChatFragment extends Fragment
{
    ListView lvAllConversation;
    ArrayList<MessageModelUnitech> arrayList_obj;

    private static final String ARG_POSITION = "position";
    /**
     * Set to the newest instance in onActivityCreated and handed out by getChatFragment_obj; it
     * stays null until the first instance reaches that callback.
     */
    public static ChatFragment chatFragment_obj;
    ProgressBar pb_obj;
    mainDataBase database_obj;
    UniConversationAdpterz conversationAdapter_obj;
    UnitechShardPrefference sharedPreference_obj;
    TextView tvWaiting;

    /**
     * Registered only between onResume and onPause, so a "Msg" broadcast refreshes the list only
     * while the fragment is resumed.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.i("ismin", " Notification Received ");
            if (getActivity() != null)
            {
                show_chatlist();
            }
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            // Dismisses the notification with id 0 after the refresh.
            notificationManager.cancel(0);
        }
    };

    /**
     * Stores the position in the arguments under "position"; the fragment is otherwise built with
     * its default constructor.
     */
    public static ChatFragment newInstance(int position)
    {
        ChatFragment f = new ChatFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.chatfragm, container, false);


        lvAllConversation = (ListView) rootView.findViewById(R.id.lv_converssation);
        pb_obj = (ProgressBar) rootView.findViewById(R.id.pb_chck);
        tvWaiting = (TextView) rootView.findViewById(R.id.txt_waiting);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        chatFragment_obj = this;

        // The database is opened here; clearing all conversations replaces it with a new one.
        database_obj = new mainDataBase(getActivity());
        // Must run before show_chatlist, which queries the database straight away.
        database_obj.open();
        sharedPreference_obj = new UnitechShardPrefference(getActivity());
        show_chatlist();
    }

    /**
     * Rebuilds the whole list, and sets a new adapter and new listeners on each call. It returns
     * early when the fragment is detached, because the database query, the adapter and the dialogs
     * all need an activity.
     */
    public void show_chatlist()
    {
        if (getActivity() == null)
        {
            Log.i("ismin", "  nulllllllllllllll ");
            return;
        }
        Log.i("ismin", " Not nulllllllllllllll ");
        // Copied into a new list so the sort and the inserted copies below stay off the collection
        // the database returned.
        arrayList_obj = new ArrayList<>(database_obj.get_NewSmsData());
        // When the list is empty, the waiting text shows in place of any rows.
        if (arrayList_obj.size() == 0)
        {
            tvWaiting.setText("Waiting For New Message...");
        }
        else
        {
            tvWaiting.setText("");
        }

        // MyComparator compares p2 to p1, so the newest sending time comes first.
        Collections.sort(arrayList_obj, new MyComparator());
        // Entries at indices 3, 9, 15, ... are duplicated in place
        for (int index = 0; index < arrayList_obj.size(); index++)
        {
            // Each insert pushes later entries one place right and grows the size, so the loop
            // bound moves with it. With 10 rows, index 3 is copied (size 11), and index 9 then
            // holds what was row 8, which is copied too (size 12); index 15 is never reached.
            if (index % 6 == 3)
            {
                arrayList_obj.add(index, arrayList_obj.get(index));
                Log.i("iaminf", " name = " + arrayList_obj.get(index).getSending_number());
            }
            Log.i("iaminf", " arrayList_obj.size() = " + arrayList_obj.size() + " name = " + arrayList_obj.get(index).getSending_number() + " a = " + index);
        }

        // The adapter gets the expanded list, so click positions index arrayList_obj with the
        // copies included.
        conversationAdapter_obj = new UniConversationAdpterz(getActivity(), arrayList_obj);
        lvAllConversation.setAdapter(conversationAdapter_obj);
        // Returning true consumes the long press, so the item-click listener does not also fire
        // and open the conversation.
        lvAllConversation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are You sure you want to delete this AdpMainConversation ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // The position was fixed at the long click, but arrayList_obj is read only
                        // when Yes is pressed.
                        String con_number = arrayList_obj.get(position).getSending_number();
                        String con_name = arrayList_obj.get(position).getSending_name();
                        Log.i("iaminddm", "Data Getting contactlist Name = " + con_number
                                + "  Number = " + con_name);

                        // The number is stored as the name and the name as the number;
                        // DeleteSingleConversation reads them back in the same swapped roles.
                        sharedPreference_obj.setSms_name(con_number);
                        sharedPreference_obj.setSms_number(con_name);
                        // Runs on AsyncTask's default serial executor; its field initializers read
                        // the two preferences set just above.
                        new DeleteSingleConversation(position).execute();
                        dialog.cancel();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
        });
        lvAllConversation.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // The preferences object is created here if it is still null before lv_itemclick
                // runs.
                if ( sharedPreference_obj == null)
                {
                    sharedPreference_obj = new UnitechShardPrefference(getActivity());
                }
                lv_itemclick(position);
            }
        });
    }

    public static ChatFragment getChatFragment_obj()
    {
        return chatFragment_obj;
    }

    /**
     * Runs on a worker thread from LongOperation. A value with no lowercase letter, such as
     * "+15550100", is stored as the number directly. A value such as "Home" is taken as a contact
     * name, and LogicNumberList.getAllContacts looks up its number.
     */
    public void getNumber(int position)
    {
        Log.i("iaminddg", "start of method ");

        String number = arrayList_obj.get(position).getSending_number();
        Log.i("iaminddg", "Data Getting contactlist Name = " + number
                + "  Number = " + arrayList_obj.get(position).getSending_name());
        sharedPreference_obj.setSms_name(number);
        // The sending value is kept as both the stored name and the notification title, whichever
        // branch runs below.
        sharedPreference_obj.setNoti_title(number);
        if ( !number.matches(".*[a-z].*"))
        {
            sharedPreference_obj.setSms_number(number);
        }
        else {
            if ( sharedPreference_obj == null)
            {
                sharedPreference_obj = new UnitechShardPrefference(getActivity());
                String sms_number = LogicNumberList.getAllContacts(getActivity(), number, sharedPreference_obj);
                sharedPreference_obj.setSms_number(sms_number);
            }
            else
            {
                String sms_number = LogicNumberList.getAllContacts(getActivity(), number, sharedPreference_obj);
                sharedPreference_obj.setSms_number(sms_number);
            }
        }
        // The sending id is stored last, after the number, the name and the title.
        sharedPreference_obj.setSms_id(String.valueOf(arrayList_obj.get(position).getSending_id()));
        Log.i("iaminddg", "end of method ");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the unregister in onPause.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(onNotice, new IntentFilter("Msg"));
        // After onActivityCreated this is a second refresh in a row, which also picks up rows
        // added while the fragment was paused.
        show_chatlist();
        Log.i("ismin", " Register Received ");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onNotice);
        Log.i("ismin", " Un Register  ");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.action_delete)
        {
            // The count includes the inserted copies, but it is zero only when the database
            // returned no rows.
            if (arrayList_obj.size() == 0)
            {
                Toast.makeText(getActivity(), " Already All AdpMainConversation Cleared ", Toast.LENGTH_SHORT).show();
            }
            else
            {
                delete_full_db();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes every row that get_SendingSmsData returns for the number and name that the
     * long-click handler stored in preferences.
     */
    public void delet_msgs(String sms_number, String sms_name)
    {
        // Rows are matched by the stored number and name, then removed one by one by sending id.
        ArrayList<MessageModelUnitech> arrayList = new ArrayList<>(database_obj.get_SendingSmsData(
                sms_number, sms_name));
        for (int i = 0; i < arrayList.size(); i++)
        {
            database_obj.delete_mode(String.valueOf(arrayList.get(i).getSending_id()));
        }

    }

    /**
     * Nothing is deleted until the user confirms; cancelling leaves both the data and the handle
     * untouched.
     */
    public void delete_full_db()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(":All your conversations will be deleted form this App.");
        builder.setCancelable(true);
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // The deletion runs on the UI thread, unlike the single-conversation delete.
                // delete_all_db closes the handle for good, so a new one is opened for later deletes.
                database_obj.delete_all_db();
                database_obj = new mainDataBase(getActivity()).open();
                // Rebuilds from the new handle, so the empty list and the waiting text show.
                show_chatlist();
                Toast.makeText(getActivity(), "Cleare All AdpMainConversation successfully ", Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * THREAD_POOL_EXECUTOR keeps this task from waiting behind tasks on the serial executor, such
     * as DeleteSingleConversation.
     */
    public void lv_itemclick(final int pos)
    {
        Log.i("iaminddg", "lv_item click ");
        new LongOperation(pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the progress bar, fills the preferences through getNumber on a worker thread, then on
     * the UI thread opens MessageSearchingActivity and finishes the main menu activity.
     */
    private class LongOperation extends AsyncTask<Void, Void, Void>
    {
        int pos;

        public LongOperation(int p)
        {
            pos = p;
            Log.i("iaminddg", "LongOperation(int pos) = " + pos);
        }

        @Override
        protected void onPreExecute()
        {
            pb_obj.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... p)
        {
            try
            {
                Log.i("iaminddg", "doin back ");
                getNumber(pos);
            }
            catch (Exception e)
            {
                // A failure is only logged; onPostExecute still runs and opens the next screen.
                Log.i("iaminddg", "doin back error = " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            pb_obj.setVisibility(View.GONE);
            // When no main menu activity is available, the bar is hidden and nothing opens.
            if (MainMenuActivity.getMainActivity_obj() != null)
            {
                Intent intent_obj = new Intent(MainMenuActivity.getMainActivity_obj(), MessageSearchingActivity.class);
                startActivity(intent_obj);
                MainMenuActivity.getMainActivity_obj().finish();
            }
        }
    }

    /**
     * The deletion has two steps. delet_msgs removes the matching rows in the background, then
     * onPostExecute clears the table for the stored name on the UI thread, but only when the
     * position still fits the list.
     */
    private class DeleteSingleConversation extends AsyncTask<Void, Void, Void>
    {
        int pos;
        // Read at the long click: a new message rewrites these preferences and may rebuild the
        // list before this task ends.
        String sms_number = sharedPreference_obj.getSms_number(), sms_name = sharedPreference_obj.getSms_name();

        public DeleteSingleConversation(int p)
        {
            pos = p;
        }

        @Override
        protected void onPreExecute()
        {
            pb_obj.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... p)
        {
            try
            {
                delet_msgs(sms_number, sms_name);
            }
            catch (Exception e)
            {
            }
            // Exceptions from the background delete are dropped, and onPostExecute still runs.
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            pb_obj.setVisibility(View.GONE);
            // The list may have been rebuilt while the task ran. If it shrank to pos entries or
            // fewer, the error toast shows and delete_full_table is skipped.
            if (arrayList_obj.size() > pos)
            {
                // The full table is deleted by the sending number taken at the long click (stored
                // as the name), before the list is refreshed.
                database_obj.delete_full_table(sms_name);
                show_chatlist();
                try
                {
                    if(getActivity() != null)
                    {
                        Toast.makeText(getActivity(), "AdpMainConversation Deleted", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception e)
                {
                    Log.i("iaminul", " nullllllll ");
                }
            }
            else
            {
                Toast.makeText(getActivity(), "Sorry! there is some problem.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class MyComparator implements Comparator<MessageModelUnitech>
    {

        public int compare (MessageModelUnitech p1, MessageModelUnitech p2)
        {
            Log.i("ismindd", "Name1 =  " + p1.getSending_number() + "p1 =   " + p1.getSending_time()
                    + "    Name2 =  " + p2.getSending_number() + " p2  = " + p2.getSending_time());
            // The arguments are reversed to sort newest first; each comparison is also logged.
            return p2.getSending_time().compareTo(p1.getSending_time());
        }
    }
}
