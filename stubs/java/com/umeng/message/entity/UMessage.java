// Stand-in for the Umeng Push SDK class UMessage: the plain fields of one push message.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
}
