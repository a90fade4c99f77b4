/*
 * Keeps one session per peer (row), each with a send queue and a chat history, and moves messages
 * between these sessions and the open Chat screens. Chat hands text to enqueuemsg, which queues
 * it; sendhead sends only the head of the queue, on the single sender thread. The resend tick on
 * the main looper repeats an unanswered head, and acked pops the head and sends the next. A
 * background thread in receive reads every datagram, answers messages at once, and posts answers
 * and messages to the main thread, where acked and received change the sessions. onCreate must run
 * first, as it sets the handler, socket, sessions and adapter.
 */
package com.pd.chatapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Launcher: the list of peers, and the messaging that Chat calls. Each peer is "address:port" and
 * is reached over UDP: a datagram is one sequence byte then the UTF-8 text, and the answer (ack) is
 * the sequence byte alone. Session state is changed on the main thread only.
 */
public class Users extends AppCompatActivity {

    private static final String MYTAG = "users...";
    // Set by myListAdapter just before it starts Chat, which reads it in onCreate.
    static String pass2chatchatWith;
    static Context context;
    /**
     * Replaced with a fresh list by each onCreate. The adapter is given this same list, and swipe
     * reads rows from it by adapter position.
     */
    static List<mySession> sessions = new ArrayList<>();
    static myListAdapter adapter;
    /**
     * Maps a peer string to its open Chat. received, acked and resend update a screen only while
     * its entry is here, and addchatcontext adds and removes entries.
     */
    static final HashMap<String, Chat> chats = new HashMap<>();
    /**
     * One thread for all sends, so datagrams leave in the order sendhead queued them, and no
     * network call runs on the main thread, which Android rejects.
     */
    static final ExecutorService sender = Executors.newSingleThreadExecutor();
    static DatagramSocket socket;
    static Handler handler;
    /**
     * One counter for all peers, so a single peer can see gaps in its sequence. Being a byte, it
     * wraps from 127 to -128 and comes back to 0 after 256 messages.
     */
    static byte txseq;

    /** One sent message waiting for its answer, with the bubble that Chat drew for it. */
    static class mytxqcb {
        byte seq;
        String str;
        TextView tv;
    }

    /**
     * The receive thread is handed the local s rather than the field, so it keeps reading the
     * socket it was started with. The first resend tick is posted after the bind attempt and
     * reposts itself until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);
        context = this;
        handler = new Handler(Looper.getMainLooper());
        sessions = new ArrayList<>();
        for (String peer : getResources().getStringArray(R.array.peers)) {
            sessions.add(newsession(peer));
        }
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new myListAdapter(this, sessions);
        list.setAdapter(adapter);
        new ItemTouchHelper(swipe).attachToRecyclerView(list);

        try {
            final DatagramSocket s = new DatagramSocket(getResources().getInteger(R.integer.port));
            socket = s;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(s);
                }
            }).start();
        } catch (SocketException e) {
            Log.e(MYTAG, "cannot bind", e);
        }
        handler.postDelayed(resend, 250);
    }

    @Override
    protected void onDestroy() {
        // Clearing every callback stops the resend loop. Closing the socket makes the blocked
        // receive throw, which ends the receive thread.
        handler.removeCallbacksAndMessages(null);
        if (socket != null) {
            socket.close();
        }
        super.onDestroy();
    }

    /** Swiping a row removes its peer; the Snackbar's UNDO puts it back at its place. */
    final ItemTouchHelper.SimpleCallback swipe = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        @Override
        public boolean onMove(RecyclerView r, RecyclerView.ViewHolder h, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder h, int direction) {
            // The position is taken before removal, so UNDO can put the same session back at that
            // index.
            final int position = h.getAdapterPosition();
            final mySession item = sessions.get(position);
            adapter.removeItem(position);
            Snackbar.make(findViewById(R.id.list), item.chatWith + " removed", Snackbar.LENGTH_LONG)
                    .setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.restoreItem(item, position);
                        }
                    }).show();
        }

        // Only the row's foreground moves, so its background shows behind it.
        @Override
        public void onChildDraw(Canvas c, RecyclerView r, RecyclerView.ViewHolder h, float dX, float dY, int state, boolean active) {
            getDefaultUIUtil().onDraw(c, r, ((myListAdapter.mvh) h).viewForeground, dX, dY, state, active);
        }

        @Override
        public void clearView(RecyclerView r, RecyclerView.ViewHolder h) {
            getDefaultUIUtil().clearView(((myListAdapter.mvh) h).viewForeground);
        }
    };

    /**
     * Each list starts empty, so callers never meet a null queue. The gray 48x48 bitmap stands in
     * as the row's picture.
     */
    static mySession newsession(String peer) {
        mySession s = new mySession();
        s.chatWith = peer;
        s.txqf = new LinkedList<>();
        s.rxqe = new LinkedList<>();
        s.chatq = new LinkedList<>();
        s.description = "";
        s.color = Color.WHITE;
        s.thumbnail = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        s.thumbnail.eraseColor(Color.GRAY);
        return s;
    }

    /**
     * Matches the exact string, and the first row wins. receive builds peers from the numeric
     * address, so a row written with a host name is never matched by incoming datagrams.
     */
    static mySession find(String peer) {
        for (mySession s : sessions) {
            if (s.chatWith.equals(peer)) {
                return s;
            }
        }
        return null;
    }

    /**
     * lr is 1 for a message this app sent and 2 for one it received, as the callers in this class
     * pass it.
     */
    static mychatq history(String str, int lr) {
        mychatq h = new mychatq();
        h.str = str;
        h.lr = lr;
        return h;
    }

    /**
     * Queues a message for the peer, sending it at once when nothing else waits for an answer.
     * Returns 0, or 1 when no row has that peer or its entry is not "address:port".
     */
    static int enqueuemsg(String peer, String text, TextView tv) {
        mySession s = find(peer);
        if (s == null || !peer.matches(".+:\\d+")) {
            return 1;
        }
        mytxqcb cb = new mytxqcb();
        cb.seq = ++txseq;
        cb.str = text;
        cb.tv = tv;
        s.txqf.add(cb);
        // The text joins the history at once, so a reopened chat shows it even while it still
        // waits for an answer.
        s.chatq.add(history(text, 1));
        // A size of 1 means nothing was waiting before. Otherwise acked sends this message once
        // the ones ahead of it are answered.
        if (s.txqf.size() == 1) {
            sendhead(s);
        }
        return 0;
    }

    /** Sends the head of the peer's queue, off the main thread. */
    static void sendhead(final mySession s) {
        mytxqcb cb = s.txqf.peek();
        if (cb == null) {
            return;
        }
        // resend measures from this time, which is set before the datagram is handed to the
        // sender.
        s.lastx = SystemClock.uptimeMillis();
        byte[] text = cb.str.getBytes(StandardCharsets.UTF_8);
        // For example, "hi" with sequence 3 becomes the three bytes 3, 'h', 'i'.
        final byte[] data = new byte[text.length + 1];
        data[0] = cb.seq;
        System.arraycopy(text, 0, data, 1, text.length);
        final String peer = s.chatWith;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int i = peer.lastIndexOf(':');
                    socket.send(new DatagramPacket(data, data.length,
                            InetAddress.getByName(peer.substring(0, i)), Integer.parseInt(peer.substring(i + 1))));
                } catch (Exception e) {
                    Log.e(MYTAG, "send to " + peer, e);
                }
            }
        });
    }

    /** Four times a second, sends again each head that got no answer for a second. */
    static final Runnable resend = new Runnable() {
        @Override
        public void run() {
            for (mySession s : sessions) {
                // For example, a head sent at t=0 goes again at the first tick at or after t=1000,
                // which is by t=1250. sendhead resets lastx, so the next repeat is a second later.
                if (!s.txqf.isEmpty() && SystemClock.uptimeMillis() - s.lastx >= 1000) {
                    sendhead(s);
                    Chat chat = chats.get(s.chatWith);
                    if (chat != null) {
                        chat.updatestatus(Color.RED);
                    }
                }
            }
            handler.postDelayed(this, 250);
        }
    };

    /** Runs on its own thread until the socket closes; answers each message at once. */
    static void receive(DatagramSocket s) {
        // The buffer is reused for every datagram, so seq, peer and text are copied out before the
        // task is posted and the next receive overwrites it.
        byte[] buf = new byte[65536];
        try {
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                s.receive(p);
                final byte seq = buf[0];
                final String peer = p.getAddress().getHostAddress() + ":" + p.getPort();
                // A one-byte datagram has no text and is taken as an answer.
                final String text = p.getLength() > 1 ? new String(buf, 1, p.getLength() - 1, StandardCharsets.UTF_8) : null;
                if (text != null) {
                    // The answer echoes the sequence byte to the sender. It goes out for every
                    // message, repeats included, so a peer whose earlier answer was lost still
                    // gets one.
                    s.send(new DatagramPacket(buf, 1, p.getSocketAddress()));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            acked(peer, seq);
                        } else {
                            received(peer, seq, text);
                        }
                    }
                });
            }
        } catch (IOException e) {
            Log.i(MYTAG, "receiving stopped: " + e);
        }
    }

    static void acked(String peer, byte seq) {
        mySession s = find(peer);
        // Only an answer to the head counts. An answer with another sequence, from a peer with no
        // row, or arriving while the queue is empty is ignored.
        if (s == null || s.txqf.isEmpty() || s.txqf.peek().seq != seq) {
            return;
        }
        s.txqf.remove().tv.setTextColor(Color.BLACK);
        Chat chat = chats.get(peer);
        if (chat != null) {
            chat.updatestatus(Color.GREEN);
        }
        sendhead(s);
    }

    static void received(String peer, byte seq, String text) {
        mySession s = find(peer);
        if (s == null) {
            // A sender with no row gets a new session appended at the end, keyed by its numeric
            // address and port.
            s = newsession(peer);
            adapter.restoreItem(s, sessions.size());
        }
        // Only the previous sequence is compared. A resend of the last message is dropped, but a
        // value seen earlier still passes, for example 1, 2, 1.
        if (s.lastrxseq == seq) {
            return;
        }
        s.lastrxseq = seq;
        s.description = text;
        adapter.notifyItemChanged(sessions.indexOf(s));
        Chat chat = chats.get(peer);
        if (chat != null) {
            // While the chat is open, the message is drawn now and joins the history. Otherwise it
            // waits in rxqe and joins the history when addchatcontext opens the chat.
            s.chatq.add(history(text, 2));
            chat.addMessageBox(text, 2);
        } else {
            s.rxqe.add(text);
        }
    }

    /**
     * Keeps the open Chat of the peer (null when it closes). An opened chat shows the history,
     * then the messages that waited, which join the history.
     */
    static void addchatcontext(Chat chat, String peer) {
        if (chat == null) {
            chats.remove(peer);
            return;
        }
        chats.put(peer, chat);
        mySession s = find(peer);
        if (s != null) {
            // History is recalled before the waiting messages are added to it. This opening shows
            // them through dequeuestuff, and later openings show them through the history.
            chat.recallhistory(s.chatq);
            for (String str : s.rxqe) {
                s.chatq.add(history(str, 2));
            }
            chat.dequeuestuff(s.rxqe);
        }
    }
}
