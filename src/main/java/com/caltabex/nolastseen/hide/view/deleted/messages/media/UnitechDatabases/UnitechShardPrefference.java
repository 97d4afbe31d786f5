package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechDatabases;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds no per-instance state: every field is static, so constructing an instance only refreshes
 * the shared context, pref and editor for all instances.
 */
public class UnitechShardPrefference {
    // Shared Preferences
    public static SharedPreferences pref;

    // Editor for Shared preferences
    private static SharedPreferences.Editor editor;

    /**
     * Static, so the most recently constructed instance's context is the one used by every
     * instance; the application context is kept, so no activity stays reachable through it.
     */
    private static Context _context;
    // Shared pref mode
    public static int PRIVATE_MODE = Context.MODE_PRIVATE;


    // Sharedpref file name
    public static final String PREFER_NAME = "TodoPrefrences";

    /**
     * Key strings are public, static and not final, so reassigning one at runtime sends both its
     * setter and getter to another entry; the stored strings, not the field names, pick the entry,
     * so editing a string leaves values saved under the old key unread.
     */
    public static String mode_id = "cat_id";
    public static String mode_name = "cat_name";

    /**
     * Several key strings do not echo their field names, for example mode_bright maps to
     * cat_position and mode_timeout to task_id, so match entries by the string rather than the
     * field.
     */
    public static String mode_bright = "cat_position";
    public static String mode_timeout = "task_id";
    public static String mode_vibrate = "task_data";
    public static String mode_wifi = "task_time";
    public static String mode_bluetooth = "task_date";
    public static String mode_sync = "uri";
    public static String mode_feedback = "tuneuri";
    public static String mode_add_edit ="alarmopt";

    public static String sms_name ="batterysms";
    public static String sms_id ="batterynetwork";
    public static String sms_text ="batterymusic";
    public static String sms_number ="batteryvideo";
    public static String sms_lastnumber ="lastbatteryvideo";
    public static String noti_title="batterystandby";
    /**
     * The select entry is written with putInt, and SharedPreferences throws ClassCastException if
     * a typed getter other than getInt reads it.
     */
    public static String new_Noti_status="select";
    /**
     * app_package is the key behind setAdListClicks and getAdListClicks, so the apppkg entry holds
     * an int.
     */
    public static String app_package ="apppkg";
    public static String country_code ="batteryhour";
    public static String reply_option ="charg_optios";
    public static String noti_ad_click ="noti_ad_click";
    public static String media_info_seen ="appnotiname";
    public static String accessi_copy ="notiin";
    public static String accessi_ismyAppseen ="notistatus";
    /**
     * accessi_call backs setisNotiAdmobShowed and getisNotiAdmobShowed, while setAccessi_call uses
     * accessi_call_scnd; likewise accessi_send_sms backs the list flag methods and
     * accessi_send_sms_scnd backs setAccessi_send_sms.
     */
    public static String accessi_call = "chargestatus";
    public static String accessi_call_scnd = "chargestatus_scnd";
    public static String accessi_send_sms_scnd = "chargeservicestatus_scnd";
    public static String accessi_send_sms = "chargeservicestatus";
    public static String accessi_service_status = "monitorstatus";
    public static String show_dialog_again ="show_dialog_again";


    /**
     * The suppression covers the editor opened here without commit or apply; nothing is written
     * through it in this constructor.
     */
    @SuppressLint("CommitPrefEdits")
    public UnitechShardPrefference(Context context) {

        // A null argument sets the shared _context to null for every instance, including earlier
        // ones, after which each accessor throws NullPointerException at getSharedPreferences.
        this._context = context == null ? null : context.getApplicationContext();
        // With a null context pref keeps whatever an earlier instance assigned; if none has, pref
        // is still null and the edit() call below throws NullPointerException.
        if (_context != null) {
            pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        }
        editor = pref.edit();
    }

    /**
     * Like every setter here, it re-fetches the file, opens a local editor that hides the static
     * one, and calls commit(), which writes synchronously on the calling thread; its boolean
     * success result is discarded.
     */
    public void setMode_id(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(mode_id, value);
        editor.commit();
    }

    /**
     * Returns 1 when no mode_id entry exists, so a stored 1 and an absent value look the same to
     * callers.
     */
    public int getMode_id() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(mode_id, 1);
    }

    public void setMode_name(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_name, value);
        editor.commit();
    }

    /**
     * String getters in this class default to null unless another default is shown, so callers
     * must handle null before using the result.
     */
    public String getMode_name() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_name, null);
    }

    public void setMode_bright(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_bright, value);
        editor.commit();
    }

    public String getMode_bright() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_bright, null);
    }

    public void setMode_timeout(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_timeout, value);
        editor.commit();
    }

    public String getMode_timeout() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_timeout, null);
    }


    public void setMode_vibrate(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_vibrate, value);
        editor.commit();
    }

    public String getMode_vibrate() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_vibrate, null);
    }

    public void setMode_wifi(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_wifi, value);
        editor.commit();
    }

    public String getMode_wifi() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_wifi, null);
    }

    public void setMode_bluetooth(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_bluetooth, value);
        editor.commit();
    }

    public String getMode_bluetooth() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_bluetooth, null);
    }

    public void setMode_sync(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_sync, value);
        editor.commit();
    }

    public String getMode_sync() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_sync, null);
    }



    public void setMode_feedback(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_feedback, value);
        editor.commit();
    }

    public String getMode_feedback() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_feedback, null);
    }


    public void setMode_add_edit(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(mode_add_edit, value);
        editor.commit();
    }

    public String getMode_add_edit() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(mode_add_edit, null);
    }



    public void setCountry_code(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(country_code, value);
        editor.commit();
    }

    /**
     * Returns "92" when nothing has been stored, so a first run gets a value without any call to
     * setCountry_code.
     */
    public String getCountry_code() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(country_code, "92");
    }

    public void setNoti_title(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(noti_title, value);
        editor.commit();
    }

    public String getNoti_title() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(noti_title, null);
    }


    public void setSms_name(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_name, value);
        editor.commit();
    }

    public String getSms_name() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(sms_name, null);
    }

    public void setSms_id(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_id, value);
        editor.commit();
    }

    public String getSms_id() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(sms_id, null);
    }

    public void setSms_text(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_text, value);
        editor.commit();
    }

    public String getSms_text() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // An absent entry yields "as" rather than null.
        return pref.getString(sms_text, "as");
    }

    public void setSms_number(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_number, value);
        editor.commit();
    }

    public String getSms_number() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getString(sms_number, null);
    }


    public void setSms_lastnumber(String value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(sms_lastnumber, value);
        editor.commit();
    }

    public String getSms_lastnumber() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Before setSms_lastnumber is ever called this returns "12"; after setSms_lastnumber("5")
        // commits, it returns "5".
        return pref.getString(sms_lastnumber, "12");
    }

    public void setNew_Noti_status(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(new_Noti_status, value);
        editor.commit();
    }

    /**
     * Returns 0 when the select entry is unset.
     */
    public int getNew_Noti_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(new_Noti_status, 0);
    }

    /**
     * Stores under the apppkg key held in app_package, so any getInt read of apppkg returns this
     * value.
     */
    public void setAdListClicks(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(app_package, value);
        editor.commit();
    }

    public int getAdListClicks() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(app_package, 0);
    }

    public void setNotiAdClicks(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(noti_ad_click, value);
        editor.commit();
    }

    /**
     * Returns 0 until setNotiAdClicks has stored a value.
     */
    public int getNotiAdClicks() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(noti_ad_click, 0);
    }




    /**
     * The Boolean getters below box the primitive from getBoolean, so they never return null.
     */
    public void setMediaInfoSeen(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(media_info_seen, value);
        editor.commit();
    }


    public Boolean getMediaInfoSeen() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        // Returns false until a value is stored.
        return pref.getBoolean(media_info_seen, false);
    }

    public void setAccessi_copy(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_copy, value);
        editor.commit();
    }


    /**
     * Defaults to true, unlike most flags here, so an unset entry reads as true.
     */
    public Boolean getAccessi_copy() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(accessi_copy, true);
    }

    public void setAccessi_ismyAppseen(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_ismyAppseen, value);
        editor.commit();
    }


    /**
     * Returns false until setAccessi_ismyAppseen stores a value.
     */
    public Boolean getAccessi_ismyAppseen() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(accessi_ismyAppseen, false);
    }

    /**
     * Writes the chargestatus key held in accessi_call; setAccessi_call further down writes
     * chargestatus_scnd, so these two methods never affect each other.
     */
    public void setisNotiAdmobShowed(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_call, value);
        editor.commit();
    }

    public Boolean getisNotiAdmobShowed() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(accessi_call, false);
    }

    /**
     * Writes chargeservicestatus, which no other method touches; setAccessi_send_sms uses the
     * _scnd variant, whose getter defaults to true instead of false.
     */
    public void setisListAdmobShowed(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_send_sms, value);
        editor.commit();
    }

    public Boolean getisListAdmobShowed() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(accessi_send_sms, false);
    }


    public void setAccessi_service_status(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_service_status, value);
        editor.commit();
    }


    /**
     * Defaults to true when unset.
     */
    public Boolean getAccessi_service_status() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(accessi_service_status, true);
    }

    public void setShowDialogAgain(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(show_dialog_again, value);
        editor.commit();
    }


    /**
     * Returns true by default, so until setShowDialogAgain(false) is committed this keeps
     * returning true.
     */
    public Boolean getShowDialogAgain() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(show_dialog_again, true);
    }


    public void setReplyOption(int value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(reply_option, value);
        editor.commit();
    }


    /**
     * Returns 0 when no reply option has been stored.
     */
    public int getReplyOption() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getInt(reply_option, 0);
    }


    /**
     * Writes accessi_call_scnd rather than accessi_call; the accessi_call key itself belongs to
     * setisNotiAdmobShowed.
     */
    public void setAccessi_call(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_call_scnd, value);
        editor.commit();
    }


    public Boolean getAccessi_call() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(accessi_call_scnd, false);
    }

    public void setAccessi_send_sms(boolean value) {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(accessi_send_sms_scnd, value);
        editor.commit();
    }


    /**
     * Defaults to true, while getisListAdmobShowed on the sibling key defaults to false.
     */
    public Boolean getAccessi_send_sms() {
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        return pref.getBoolean(accessi_send_sms_scnd, true);
    }

}
