package com.app.surprizebox.Model;

/**
 * The row type of ContactAdapter; nothing reads its members, so it holds none.
 */
public class ContactModel {
}
