/*
 * Plain holder for one message row, filled by the database list readers. Both tables share it:
 * sent rows set name and date, while latest-message rows set isread and photo, leaving the fields
 * the other table uses null.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter;

public class MessageModelUnitech {

    int sending_id;

    String sending_text, sending_number, sending_time,
            sending_inout, sending_name, sending_date, isRead;
    byte[] sending_photo;
    /**
     * The array reference is kept as given, so changing that array later also changes what this
     * model returns.
     */
    public byte[] getSending_photo() {
        return sending_photo;
    }

    public void setSending_photo(byte[] sending_photo) {
        this.sending_photo = sending_photo;
    }

    public String getNewIsRead() {
        return isRead;
    }

    /**
     * Holds the read flag as text, the form get_NewSmsData reads it in, for example "0" after
     * Update_IsREadSms.
     */
    public void setNewIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getSending_name() {
        return sending_name;
    }

    public void setSending_name(String sending_name) {
        this.sending_name = sending_name;
    }

    public String getSending_inout() {
        return sending_inout;
    }

    public void setSending_inout(String sending_inout) {
        this.sending_inout = sending_inout;
    }



    public int getSending_id() {
        return sending_id;
    }

    public void setSending_id(int sending_id) {
        this.sending_id = sending_id;
    }

    public String getSending_time() {
        return sending_time;
    }

    public void setSending_time(String sending_time) {
        this.sending_time = sending_time;
    }

    public String getSending_date() {
        return sending_date;
    }

    public void setSending_date(String sending_date) {
        this.sending_date = sending_date;
    }

    public String getSending_number() {
        return sending_number;
    }

    public void setSending_number(String sending_number) {
        this.sending_number = sending_number;
    }

    public String getSending_text() {
        return sending_text;
    }

    public void setSending_text(String sending_text) {
        this.sending_text = sending_text;
    }
}
