/*
 * Shows one conversation, with the peer whose name is in Users.pass2chatchatWith when the activity
 * is created. Typed text goes to Users.enqueuemsg and is shown at once as a red, left-aligned
 * bubble, marked "X " when that call returns non-zero. Received strings and saved history arrive
 * through dequeuestuff and recallhistory, which both build bubbles with addMessageBox; each new
 * bubble is appended to the vertical layout, and the view then scrolls to the bottom. The public
 * methods need onCreate to have run first, because they use the views it looks up.
 */
package com.pd.chatapp;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Queue;

public class Chat extends AppCompatActivity {

    LinearLayout layout;
    RelativeLayout layout_2;
    ImageView sendButton;
    EditText messageArea;
    ScrollView scrollView;
    /**
     * Read once in onCreate. It is also the key passed to Users.addchatcontext both on create and
     * on destroy.
     */
    String peer;
    TextView conn_status;
    ImageView conn_icon;
    private static final String MYTAG = "chat..." ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        layout = findViewById(R.id.layout1);
        layout_2 = findViewById(R.id.layout2);
        sendButton = findViewById(R.id.sendButton);
        messageArea = findViewById(R.id.messageArea);
        scrollView = findViewById(R.id.scrollView);

        // This static field must already be set before the activity starts; the list adapter's
        // click handler sets it just before calling startActivity.
        peer = Users.pass2chatchatWith;
        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setSubtitleTextColor(Color.BLACK);


        myToolbar.setSubtitle( "With:" + peer);
        conn_status = myToolbar.findViewById(R.id.conn_status);
        conn_icon = myToolbar.findViewById(R.id.conn_icon);


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String messageText = messageArea.getText().toString();

                // Only exactly empty input is skipped, so whitespace such as " " is still sent.
                if(!messageText.equals("")){
                    // The field is cleared before the send attempt, so the text stays in
                    // messageText even if queuing fails.
                    messageArea.setText("");
                    Log.i(MYTAG, " " + peer + " " + messageText);
                    TextView tv = new TextView(Chat.this);
                    tv.setTextSize(23);
                    tv.setTextColor(Color.RED);
                    // a non-zero result means the message could not be queued
                    if( Users.enqueuemsg(peer, messageText , tv) != 0 ){
                        // A failed send still gets a bubble, so "hi" is shown as "X hi".
                        messageText = "X " + messageText;
                    }
                    tv.setText(messageText);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                    lp2.weight = 7.0f;
                    lp2.gravity = Gravity.LEFT;
                    tv.setBackgroundResource(R.drawable.bubble_in);
                    tv.setLayoutParams(lp2);
                    layout.addView(tv);
                    // Scrolling to the bottom keeps the newest bubble in view.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        });

        Log.i(MYTAG, " CHAT OnCreate " + peer);
        // Hands this activity to Users under the peer name. onDestroy passes null for the same
        // name to undo this.
        Users.addchatcontext(this, peer);
    }


    @Override
    protected void onDestroy() {
        // Done before super.onDestroy while peer is still set, so it uses the same key as the
        // registration.
        Users.addchatcontext(null, peer);
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(MYTAG, "=============== start");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(MYTAG, "=============== pause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(MYTAG, "=============== stop");
    }

    /**
     * Type 1 gives a left-aligned bubble, like a sent message's. Any other value gives a
     * right-aligned one, as received messages are shown. Returns the added view.
     */
    public TextView addMessageBox(String message, int type)
    {
        TextView textView = new TextView(Chat.this);
        textView.setTextSize(23);
        textView.setTextColor(Color.BLACK);
        textView.setText(message);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.weight = 7.0f;

        if(type == 1) {
            lp2.gravity = Gravity.LEFT;
            textView.setBackgroundResource(R.drawable.bubble_in);
        }
        else{
            lp2.gravity = Gravity.RIGHT;
            textView.setBackgroundResource(R.drawable.bubble_out);
        }
        textView.setLayoutParams(lp2);
        layout.addView(textView);
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        return textView;
    }

    /**
     * Drains the queue. Each string is removed and shown right-aligned as type 2, so the queue is
     * empty on return; an empty queue adds nothing.
     */
    public void dequeuestuff( Queue<String> rxqe ){
        while(rxqe.isEmpty() == false) {
            addMessageBox(rxqe.remove(), 2);
        }

    }


    /**
     * Replays history in the queue's iteration order without removing anything. Each entry's lr is
     * used as the bubble type, so 1 gives a left bubble and any other value a right one.
     */
    public void recallhistory( Queue<mychatq> hqe ){
        for( mychatq r : hqe){
            addMessageBox(r.str, r.lr);
        }
    }


    /**
     * Only the status text colour changes. The argument is a packed ARGB int such as Color.BLACK.
     */
    public void updatestatus(int color) {
        conn_status.setTextColor(color);
    }
}
