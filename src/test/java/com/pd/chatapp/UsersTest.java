package com.pd.chatapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The app from its launcher, with a DatagramSocket on 127.0.0.1:5001 as the peer of the setting. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {
    static final String PEER = "127.0.0.1:5001";
    Intent launch;
    ActivityController<Users> users;
    RecyclerView list;
    DatagramSocket peer;
    final List<ActivityController<Chat>> chats = new ArrayList<>();

    @Before
    public void startFromLauncher() throws Exception {
        // Bound before the activity starts, so the app's first datagrams have a reader. The 5 s
        // timeout makes take fail rather than hang when nothing arrives.
        peer = new DatagramSocket(5001, InetAddress.getByName("127.0.0.1"));
        peer.setSoTimeout(5000);
        launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pd.chatapp");
        users = Robolectric.buildActivity(Users.class, launch).setup();
        list = users.get().findViewById(R.id.list);
        // Runs what onCreate posted without a delay. The delayed resend tick waits for idleFor.
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void stop() {
        for (ActivityController<Chat> c : chats) {
            c.destroy();
        }
        // Destroying Users closes its socket on 5000, so the next test can bind that port again.
        users.destroy();
        peer.close();
    }

    Chat open(int row) {
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // The row's click starts Chat. Its intent is taken from the shadow and built into a live
        // Chat.
        return chat(shadowOf(users.get()).getNextStartedActivity());
    }

    Chat chat(Intent intent) {
        chats.add(Robolectric.buildActivity(Chat.class, intent).setup());
        return chats.get(chats.size() - 1).get();
    }

    void close(Chat chat) {
        for (ActivityController<Chat> c : chats) {
            if (c.get() == chat) {
                c.destroy();
                chats.remove(c);
                return;
            }
        }
    }

    TextView send(Chat chat, String text) {
        chat.messageArea.setText(text);
        chat.sendButton.performClick();
        // The bubble the click added is the last child of the chat's layout.
        return (TextView) chat.layout.getChildAt(chat.layout.getChildCount() - 1);
    }

    DatagramPacket take() throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[1000], 1000);
        peer.receive(p);
        return p;
    }

    static String text(DatagramPacket p) {
        return new String(p.getData(), 1, p.getLength() - 1, StandardCharsets.UTF_8);
    }

    static void sendFrom(DatagramSocket from, int seq, String text) throws Exception {
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        byte[] d = new byte[t.length + 1];
        d[0] = (byte) seq;
        System.arraycopy(t, 0, d, 1, t.length);
        // Builds the same frame as sendhead, addressed to the app's port.
        from.send(new DatagramPacket(d, d.length, new InetSocketAddress("127.0.0.1", 5000)));
    }

    /**
     * Up to 500 rounds of 10 ms, about five seconds. Each round idles the main looper, so tasks
     * posted by the receive thread run before the check.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static String shown(Chat chat) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < chat.layout.getChildCount(); i++) {
            TextView tv = (TextView) chat.layout.getChildAt(i);
            int gravity = ((LinearLayout.LayoutParams) tv.getLayoutParams()).gravity;
            // Right-gravity bubbles print as ">" and the rest as "<". Per the assertions below,
            // received messages show ">" and sent ones "<", as in "<a >b".
            b.append(gravity == Gravity.RIGHT ? ">" : "<").append(tv.getText()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void launcherListsThePeersOfTheSetting() {
        assertEquals(Users.class.getName(), launch.getComponent().getClassName());
        assertEquals(1, list.getChildCount());
        myListAdapter.mvh row = (myListAdapter.mvh) list.findViewHolderForAdapterPosition(0);
        assertEquals(PEER, row.name.getText().toString());
        assertEquals("", row.description.getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) row.viewForeground.getBackground()).getColor());
        assertSame(Users.sessions.get(0).thumbnail, ((android.graphics.drawable.BitmapDrawable) row.thumbnail.getDrawable()).getBitmap());
    }

    @Test
    public void tappingARowOpensItsChat() {
        Chat chat = open(0);
        assertEquals("With:" + PEER, chat.getSupportActionBar().getSubtitle().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.messageArea).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sendButton).getVisibility());
    }

    @Test
    public void sentMessageIsResentUntilItsAnswerTurnsItBlack() throws Exception {
        Chat chat = open(0);
        TextView bubble = send(chat, "hi");
        assertEquals("", chat.messageArea.getText().toString());
        assertEquals("hi", bubble.getText().toString());
        assertEquals(Color.RED, bubble.getCurrentTextColor());
        DatagramPacket p = take();
        assertEquals("hi", text(p));
        byte seq = p.getData()[0];

        TextView second = send(chat, "second");
        // 1250 ms on the looper clock takes the ticks past one second after the send, so resend
        // repeats "hi" and turns the status red. "second" is still held behind it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1250));
        p = take();
        assertEquals("the head alone is sent again", "hi", text(p));
        assertEquals(Color.RED, chat.conn_status.getCurrentTextColor());

        // Called directly with a sequence that is not the head's, so nothing changes.
        Users.acked(PEER, (byte) (seq + 1));
        assertEquals("an answer to another message", Color.RED, bubble.getCurrentTextColor());

        // A real one-byte answer goes through the receive thread, so await idles until acked has
        // run. acked then sends "second" as the new head.
        peer.send(new DatagramPacket(new byte[] {seq}, 1, new InetSocketAddress("127.0.0.1", 5000)));
        await(() -> bubble.getCurrentTextColor() == Color.BLACK);
        assertEquals(Color.GREEN, chat.conn_status.getCurrentTextColor());
        assertEquals("second", text(take()));
        assertEquals(Color.RED, second.getCurrentTextColor());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        Chat chat = open(0);
        chat.sendButton.performClick();
        assertEquals(0, chat.layout.getChildCount());
        // Nothing should arrive, so a short timeout ending in SocketTimeoutException passes.
        peer.setSoTimeout(300);
        try {
            take();
            fail("sent");
        } catch (SocketTimeoutException expected) {
        }
    }

    @Test
    public void messageThatCannotBeQueuedShowsX() {
        // Chat is built from a null intent and takes its peer from this field. 5009 has no row, so
        // enqueuemsg returns 1 and the bubble shows X before the text.
        Users.pass2chatchatWith = "127.0.0.1:5009";
        assertEquals("no row", "X hi", send(chat(null), "hi").getText().toString());

        // A row exists now, but "nowhere" fails the address:port pattern.
        Users.adapter.restoreItem(Users.newsession("nowhere"), 1);
        Users.pass2chatchatWith = "nowhere";
        assertEquals("not address:port", "X hi", send(chat(null), "hi").getText().toString());
    }

    @Test
    public void receivedMessagesWaitForTheirChatAndRepeatsAreDropped() throws Exception {
        mySession s = Users.sessions.get(0);
        sendFrom(peer, 1, "yo");
        assertEquals(1, take().getData()[0]);
        sendFrom(peer, 1, "yo");
        assertEquals("a repeat is answered again", 1, take().getData()[0]);
        sendFrom(peer, 2, "ho");
        take();
        await(() -> "ho".equals(s.description));
        // The repeat of sequence 1 was dropped, and with no chat open both messages wait in rxqe.
        assertEquals("[yo, ho]", s.rxqe.toString());
        // Lets the list rebind the changed row before its text is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("ho", ((myListAdapter.mvh) list.findViewHolderForAdapterPosition(0)).description.getText().toString());

        Chat chat = open(0);
        assertEquals(">yo >ho", shown(chat));
        sendFrom(peer, 3, "now");
        await(() -> chat.layout.getChildCount() == 3);
        assertEquals(">yo >ho >now", shown(chat));

        // Port 0 takes a free port. A sender with no row gets one appended at index 1.
        DatagramSocket stranger = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        sendFrom(stranger, 1, "hello");
        await(() -> Users.adapter.getItemCount() == 2);
        assertEquals("127.0.0.1:" + stranger.getLocalPort(), Users.sessions.get(1).chatWith);
        stranger.close();
        assertEquals("hello", Users.sessions.get(1).description);
    }

    @Test
    public void reopenedChatShowsHistoryOnce() throws Exception {
        Chat chat = open(0);
        send(chat, "a");
        take();
        close(chat);
        // With the chat closed, "b" waits in rxqe while "a" is already in the history.
        sendFrom(peer, 1, "b");
        take();
        await(() -> !Users.sessions.get(0).rxqe.isEmpty());

        // The first reopening shows "b" from the waiting queue and the second from the history.
        // The same text both times shows it is not drawn twice.
        assertEquals("<a >b", shown(open(0)));
        // close removed the first Chat, so index 0 is the reopened one.
        close(chats.get(0).get());
        assertEquals("<a >b", shown(open(0)));
    }

    @Test
    public void swipeRemovesARowAndUndoPutsItBack() {
        // A second row keeps the list from being empty after the swipe.
        Users.adapter.restoreItem(Users.newsession("127.0.0.1:5002"), 1);
        shadowOf(getMainLooper()).idle();
        mySession first = Users.sessions.get(0);
        users.get().swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, Users.adapter.getItemCount());
        shadowOf(getMainLooper()).idle();

        TextView message = users.get().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(PEER + " removed", message.getText().toString());
        TextView undo = users.get().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("UNDO", undo.getText().toString());
        undo.performClick();
        assertEquals(2, Users.adapter.getItemCount());
        // UNDO puts the same session object back at its old index 0.
        assertSame(first, Users.sessions.get(0));
    }
}
