/*
 * Stand-in for the measurement SDK's UDP test server, which cannot be had: a UDP socket on
 * 127.0.0.1 (free port) that sends each datagram it gets back to its sender, responses times.
 */
package raltatia.server;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class UdpEchoServer {
    private final DatagramSocket socket;
    private final int responses;
    public final AtomicInteger received = new AtomicInteger();

    public UdpEchoServer(int responses) throws IOException {
        this.responses = responses;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        Thread thread = new Thread(this::serve, "udp-echo");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[65536];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                received.incrementAndGet();
                for (int i = 0; i < responses; i++) {
                    socket.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    public void stop() {
        socket.close();
    }
}
