/*
 * Holds a help message plus three phone contacts, which Gson maps to the HelpMsg and Contact1 to
 * Contact3 keys. The three-number constructor wraps each number in its own PhoneContact and leaves
 * the message null. The no-argument constructor leaves all four fields null, so the getters can
 * return null until Gson or a setter fills them.
 */
package com.solbezo.model;

import com.google.gson.annotations.SerializedName;

public class HelpContacts {

    @SerializedName("HelpMsg")
    private String helpMessage;

    @SerializedName("Contact1")
    private PhoneContact contact1;

    @SerializedName("Contact2")
    private PhoneContact contact2;

    @SerializedName("Contact3")
    private PhoneContact contact3;

    public HelpContacts() {
        super();
    }

    public HelpContacts(String number1, String number2, String number3) {
        super();
        contact1 = new PhoneContact();
        contact1.setPhoneNumber(number1);

        contact2 = new PhoneContact();
        contact2.setPhoneNumber(number2);

        contact3 = new PhoneContact();
        contact3.setPhoneNumber(number3);
    }

    public String getHelpMessage() {
        return helpMessage;
    }

    public void setHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
    }

    public PhoneContact getContact1() {
        return contact1;
    }

    public PhoneContact getContact2() {
        return contact2;
    }

    public PhoneContact getContact3() {
        return contact3;
    }
}
