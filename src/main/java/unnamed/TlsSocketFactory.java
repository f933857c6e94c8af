/*
 * An SSLSocketFactory that hands all socket creation to the default TLS context's factory and
 * limits each SSL socket it returns to TLSv1.2. Every createSocket overload passes its arguments
 * straight to the delegate and runs the result through enforceTls12. The cipher-suite queries
 * return the delegate's answers unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS1.2強制Socket
 */
public class TlsSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;

    public TlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the default key managers, trust managers and
        // SecureRandom.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * ソケットインスタンスにTLS1.2を強制する
     * @param s ソケットインスタンス
     * @return TLS1.2を強制されたソケットインスタンス
     */
    public final Socket enforceTls12(final Socket s) {
        // Null and non-SSL sockets are returned untouched. setEnabledProtocols replaces the whole
        // protocol list, so any other version the platform supports is turned off for this socket.
        if (s != null && s instanceof SSLSocket) {
            ((SSLSocket)s).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return s;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is not yet connected, so the protocol limit is in place before any handshake.
        return enforceTls12(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose decides whether closing the new socket
        // also closes s.
        return enforceTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enforceTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enforceTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enforceTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enforceTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

}
