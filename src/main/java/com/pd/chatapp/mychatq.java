package com.pd.chatapp;

/**
 * One history entry holding the message text and the side it is drawn on.
 */
class mychatq {
    String str;
    int lr; // left/right: 1 = left, otherwise right
}
