/*
 * Wraps another SocketFactory: each of the five createSocket variants asks the delegate for a
 * socket with the same arguments and returns what configureSocket makes of it, so a subclass sets
 * socket options in one place.
 */
package com.brivitro.android.misc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Creates sockets through the given factory and hands each one to configureSocket before use.
 */
public abstract class DelegatingSocketFactory extends SocketFactory {

    private final SocketFactory delegate;

    public DelegatingSocketFactory(SocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Receives every new socket and returns the one handed out; createSocket() passes an
     * unconnected socket, the other variants what the delegate made for the given address.
     * Throwing fails that createSocket call.
     */
    protected abstract Socket configureSocket(Socket socket) throws IOException;

    @Override
    public Socket createSocket() throws IOException {
        return configureSocket(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return configureSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return configureSocket(delegate.createSocket(address, port, localAddress, localPort));
    }
}
