package com.app.surprizebox.constatant;

import com.app.surprizebox.Model.recentsurprise_model;
import com.app.surprizebox.Model.upcoming_model;

import java.util.ArrayList;

import org.json.JSONArray;

public class appconstant {

    /**
     * These static collections live as long as the process, so entries stay between screens until
     * something clears them.
     */
    public static ArrayList<upcoming_model> arrayconatct1 = new ArrayList<>();
    /**
     * The endpoint strings below are concatenated once, when the class loads, so reassigning
     * mainurl later does not change them. The system property "surprizebox.server" (a base such as
     * http://127.0.0.1:8089/) points mainurl and the image bases at another server.
     */
    static String server = System.getProperty("surprizebox.server");
    public static String mainurl = server == null ? "https://www.giftcrate.example/android_login_api/" : server + "android_login_api/";

    /**
     * Sign-in POSTs email and password in the body to this address; the trailing question mark
     * does no harm.
     */
    public static String login = mainurl + "login.php?";
    public static String register = mainurl + "register.php";
    public static String address = mainurl + "address.php";
    public static String contact_recipient = mainurl + "contact-recipient.php";
    public static String order_history_output = mainurl + "order-history-output.php";
    public static String view_contact = mainurl + "view-contact.php";
    public static String get_interest = mainurl + "interest.php";
    public static String book_suprisingbox = mainurl + "book-suprisingbox.php";
    public static String order_history = mainurl + "order-history.php";
    public static String dashboard_occ = mainurl + "dashboard-occ.php";
    public static String dashboard = mainurl + "dashboard.php";
    public static String perticuler_order_history = mainurl + "perticular-order-history.php";
    public static String add_edit_occasation = mainurl + "contact-occ.php";
    public static String edit_profile=mainurl+"edit-profile.php";
    public static String change_password=mainurl+"change-password.php";
    public static String forgot_password = mainurl + "forgot-password.php?";
    public static String applycoupons=mainurl+"coupons.php";
    public static String sliderimg=mainurl+"slider.php";
    public static String addon=mainurl+"addon.php";

    public static String mobilenumber = "";
    /**
     * The image bases are separate from mainurl; file names are appended to them.
     */
    public static String ImageUrl = server == null ? "https://giftcrate.example/img/fest/" : server + "img/fest/";
    public static String ImageUrlslider = server == null ? "https://giftcrate.example/img/slides/" : server + "img/slides/";
    public static JSONArray jarray=new JSONArray();
    public static ArrayList<String> arrayslider=new ArrayList<>();
    public static ArrayList<recentsurprise_model> gridaarrary = new ArrayList<recentsurprise_model>();

}
