/*
 * Stand-in for the native speed engine libSpmsToolsLib.so (the vendor's library, not here), with
 * the contract SpmsTools expects of jniStartMeasure / jniGetApiVer. It measures over TCP against
 * the measurement host that the auth answer names: sends "<key> <type>\n", reads "OK <bytes>\n"
 * (or "NG"), then type 0 downloads and type 1 uploads that many bytes, timed. At most
 * params[1] (maxAveElapsedTime) seconds are spent moving data. Results go into opts as
 * alternating keys and values: speed (kbit/s, corrected by params[3] tcpOverHead), size (bytes),
 * time (ms), rtt (ms to connect). Returns 1 on success, else a negated SpmsTools.RetryError code.
 */
package jp.co.lorrara.networkconnectivity.lib.alphsspeed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public final class SpmsToolsLib {
    public static final int API_VER = 1;

    public static int getApiVer() {
        return API_VER;
    }

    public static int startMeasure(int type, String key, String host, int port, int contextValue,
                                   float[] params, String[] opts) {
        long maxMillis = (long) (1000 * (params.length > 1 && params[1] > 0 ? params[1] : 4.3f));
        float overhead = params.length > 3 ? params[3] : 0f;
        long connectStart = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 5000);
            long rtt = System.currentTimeMillis() - connectStart;
            socket.setSoTimeout((int) maxMillis + 5000);
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            out.write((key + " " + type + "\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            String answer = readLine(in);
            if (answer == null || !answer.startsWith("OK ")) {
                return -112;
            }
            long budget = Long.parseLong(answer.substring(3).trim());
            long moved = 0;
            byte[] buf = new byte[8192];
            long start = System.currentTimeMillis();
            if (type == 1) {
                while (moved < budget && System.currentTimeMillis() - start < maxMillis) {
                    int n = (int) Math.min(buf.length, budget - moved);
                    out.write(buf, 0, n);
                    moved += n;
                }
                socket.shutdownOutput();
                readLine(in);
            } else {
                for (int n; moved < budget && System.currentTimeMillis() - start < maxMillis
                        && (n = in.read(buf)) != -1; ) {
                    moved += n;
                }
            }
            long elapsed = Math.max(1, System.currentTimeMillis() - start);
            if (moved == 0) {
                return -109;
            }
            double speed = moved * 8d / elapsed * (1 + overhead);
            put(opts, 0, "speed", String.valueOf(speed));
            put(opts, 2, "size", String.valueOf(moved));
            put(opts, 4, "time", String.valueOf(elapsed));
            put(opts, 6, "rtt", String.valueOf(rtt));
            return 1;
        } catch (UnknownHostException e) {
            return -103;
        } catch (SocketTimeoutException e) {
            return -501;
        } catch (Exception e) {
            return -104;
        }
    }

    private static void put(String[] opts, int i, String key, String value) {
        if (i + 1 < opts.length) {
            opts[i] = key;
            opts[i + 1] = value;
        }
    }

    private static String readLine(InputStream in) throws java.io.IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            line.append((char) c);
        }
        return line.length() == 0 ? null : line.toString();
    }
}
