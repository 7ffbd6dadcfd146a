/*
 * Carries one order and recipient record as a flat set of strings: recipient details, occasion,
 * address, totals, time, media, order id and status. Getters and setters copy values in and out
 * unchanged. Nothing is parsed or validated, so totals and dates stay text and any field never set
 * reads as null.
 */
package com.app.surprizebox.Model;

public class upcoming_model {

    /**
     * Several fields look alike but are distinct: str_totalprice and str_total_price, and
     * rec_occassion and rec_occasion_date, are each stored separately, so writing one never
     * updates the other.
     */
    String str_name, str_address, rec_relation, rec_occassion, str_totalorder, str_totalprice,str_time, address_id, rec_id, rec_notes, rec_age, rec_gender,
            str_contact_occ_id, noteforadmin, str_total_price, media_name, str_order_id, rec_status, rec_occasion_date, str_check,order_date;

    public String getNoteforadmin() {
        return noteforadmin;
    }

    public void setNoteforadmin(String noteforadmin) {
        this.noteforadmin = noteforadmin;
    }

    /**
     * Reads str_total_price, not str_totalprice, which has its own getter further down.
     */
    public String getStr_total_price() {
        return str_total_price;
    }

    public void setStr_total_price(String str_total_price) {
        this.str_total_price = str_total_price;
    }

    /**
     * Reads str_contact_occ_id; the accessor names drop the str_ prefix.
     */
    public String getcontact_occ_id() {
        return str_contact_occ_id;
    }

    /**
     * Stores the value and returns the argument itself, so setcontact_occ_id("7") yields "7".
     */
    public String setcontact_occ_id(String str_contact_occ){
        this.str_contact_occ_id = str_contact_occ;
        return str_contact_occ;
    }


    /**
     * Order count kept as text, for example "3".
     */
    public String getStr_totalorder() {
        return str_totalorder;
    }

    public void setStr_totalorder(String str_totalorder) {
        this.str_totalorder = str_totalorder;
    }

    public String getStr_check() {
        return str_check;
    }

    public void setStr_check(String str_check) {
        this.str_check = str_check;
    }

    public String getStr_name() {
        return str_name;
    }

    public void setStr_name(String str_name) {
        this.str_name = str_name;
    }

    public String getRec_occasion_date() {
        return rec_occasion_date;
    }

    public void setRec_occasion_date(String rec_occasion_date) {
        this.rec_occasion_date = rec_occasion_date;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * The double-s spelling follows the field, and this is the occasion itself, not its date.
     */
    public String getRec_occassion() {
        return rec_occassion;
    }

    public void setRec_occassion(String rec_occassion) {
        this.rec_occassion = rec_occassion;
    }

    public String getRec_relation() {
        return rec_relation;
    }

    public void setRec_relation(String rec_relation) {
        this.rec_relation = rec_relation;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getStr_address() {
        return str_address;
    }

    public void setStr_address(String str_address) {
        this.str_address = str_address;
    }

    public String getRec_notes() {
        return rec_notes;
    }

    public void setRec_notes(String rec_notes) {
        this.rec_notes = rec_notes;
    }

    public String getRec_age() {
        return rec_age;
    }

    public void setRec_age(String rec_age) {
        this.rec_age = rec_age;
    }

    public String getRec_gender() {
        return rec_gender;
    }

    public void setRec_gender(String rec_gender) {
        this.rec_gender = rec_gender;
    }

    public String getStr_time() {
        return str_time;
    }

    /**
     * Paired with setStr_orderdate, not a setOrder_date.
     */
    public String getOrder_date(){
        return order_date;
    }

    /**
     * Writes order_date; no field named str_date exists in this class.
     */
    public void setStr_orderdate(String str_date){
        this.order_date = str_date;
    }

   public void setStr_time(String str_time) {
        this.str_time = str_time;
    }

    /**
     * Separate from getStr_total_price; the two can hold different values.
     */
    public String getStr_totalprice() {
        return str_totalprice;
    }

    public void setStr_totalprice(String str_totalprice) {
        this.str_totalprice = str_totalprice;
    }

    /**
     * Status text as supplied by the caller; no set of allowed values is enforced.
     */
    public String getRec_status() {
        return rec_status;
    }

    public void setRec_status(String rec_status) {
        this.rec_status = rec_status;
    }

    public String getStr_order_id() {
        return str_order_id;
    }

    public void setStr_order_id(String str_order_id) {
        this.str_order_id = str_order_id;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

}
