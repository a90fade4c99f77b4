// Stand-in for the chat app on another phone: it speaks the app's datagrams (one sequence byte then
// the UTF-8 text; the answer is the sequence byte alone). It prints each message it receives once and
// answers every one, and sends each line typed on its standard input, again every second until answered.
// Run: java stubs/Peer.java <its port> <app address:port>
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class Peer {
    static volatile byte waiting;
    static volatile boolean answered;

    public static void main(String[] args) throws Exception {
        DatagramSocket socket = new DatagramSocket(Integer.parseInt(args[0]));
        int i = args[1].lastIndexOf(':');
        InetSocketAddress app = new InetSocketAddress(args[1].substring(0, i), Integer.parseInt(args[1].substring(i + 1)));
        Thread typing = new Thread(() -> {
            Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
            byte seq = 0;
            try {
                while (in.hasNextLine()) {
                    byte[] text = in.nextLine().getBytes(StandardCharsets.UTF_8);
                    byte[] data = new byte[text.length + 1];
                    // Counts from 1 in each run, for this one app, unlike Users, which numbers
                    // sends to all peers with one shared counter.
                    data[0] = waiting = ++seq;
                    System.arraycopy(text, 0, data, 1, text.length);
                    answered = false;
                    while (!answered) {
                        socket.send(new DatagramPacket(data, data.length, app));
                        Thread.sleep(1000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        typing.setDaemon(true);
        typing.start();

        byte last = 0;
        byte[] buf = new byte[65536];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            socket.receive(p);
            if (p.getLength() == 1) {
                // An answer is taken from any address, unlike Users.acked, which matches it to the
                // sender's session.
                if (buf[0] == waiting && !answered) {
                    answered = true;
                    System.out.println("(answered)");
                }
                continue;
            }
            socket.send(new DatagramPacket(buf, 1, p.getSocketAddress()));
            if (buf[0] != last) {
                last = buf[0];
                System.out.println(p.getSocketAddress() + ": " + new String(buf, 1, p.getLength() - 1, StandardCharsets.UTF_8));
            }
        }
    }
}
