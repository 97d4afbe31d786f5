/*
 * Holds one contact's id, display name and normalised number, as built by
 * LogicNumberList.showWhatsContacts.
 */
package com.caltabex.nolastseen.hide.view.deleted.messages.media.UnitechGetterSetter;

public class UnitechContactModel {
    int con_id;
    String con_names, con_number;

    public String getCon_names() {
        return con_names;
    }

    public void setCon_names(String con_names) {
        this.con_names = con_names;
    }

    public String getCon_number() {
        return con_number;
    }

    public void setCon_number(String con_number) {
        this.con_number = con_number;
    }

    public int getCon_id() {
        return con_id;
    }

    public void setCon_id(int con_id) {
        this.con_id = con_id;
    }


}
