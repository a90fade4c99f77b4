/*
 * Per-peer session state: name, send, receive and history queues, last receive sequence, and list
 * row fields.
 */
package com.pd.chatapp;

import android.graphics.Bitmap;

import java.util.Queue;

public class mySession {
    String chatWith;
    Queue<Users.mytxqcb> txqf;
    Queue<String> rxqe;
    Queue<mychatq> chatq;
    byte lastrxseq;
    long lastx;
    String description;
    int color;
    Bitmap thumbnail;

}
