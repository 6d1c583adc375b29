/*
 * Stand-in for the TCP price-push server that com.teldatro.android.socket.PricePushService connects to
 * (none can be had). A ServerSocket on 127.0.0.1: it sends a session key, takes the 38-byte login, then
 * answers subscribe (100 -> 101) and cancel-all (102 -> 103), takes heartbeats (104) silently, and for each
 * subscribed code ("SH600000", "HK000700") pushes the minute line (10003) when subscribed and the quote
 * (10000) then and every second, both from the quote stand-in's data (QuoteServer.quote/minutes).
 * Packets: 'T','H', int type, int body length, body; integers little-endian. start(port)/stop(); main
 * starts on 18484.
 */
package com.jalvirex.standin.push;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.jalvirex.standin.quote.QuoteServer;

public final class PushServer {

	private static ServerSocket server;
	private static final List<Socket> CLIENTS = new CopyOnWriteArrayList<Socket>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18484);
	}

	public static synchronized void start(int port) throws IOException {
		if (server != null) return;
		final ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress("127.0.0.1", port));
		server = ss;
		daemon(() -> {
			try {
				while (true) {
					Socket s = ss.accept();
					CLIENTS.add(s);
					daemon(() -> serve(s));
				}
			} catch (IOException closed) {
				// stop()
			}
		});
	}

	public static synchronized void stop() {
		try {
			if (server != null) server.close();
		} catch (IOException ignored) {
		}
		server = null;
		for (Socket s : CLIENTS) close(s);
		CLIENTS.clear();
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "push-standin");
		t.setDaemon(true);
		t.start();
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}

	private static void serve(Socket s) {
		final Set<String> subs = new LinkedHashSet<String>();
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			send(s, 1, UUID.randomUUID().toString().substring(0, 8).getBytes("US-ASCII"));
			ByteBuffer login = packet(in);
			boolean ok = login.getInt(2) == 2 && login.remaining() == 28;
			send(s, 3, le(4).putInt(ok ? 0 : -1).array());
			if (!ok) {
				close(s);
				return;
			}
			daemon(() -> {
				try {
					while (!s.isClosed()) {
						Thread.sleep(1000);
						List<String> now;
						synchronized (subs) {
							now = new ArrayList<String>(subs);
						}
						for (String code : now) pushQuote(s, code);
					}
				} catch (Exception closed) {
					close(s);
				}
			});
			while (true) {
				ByteBuffer body = packet(in);
				int type = body.getInt(2);
				if (type == 100) {
					List<String> added = new ArrayList<String>();
					for (int i = body.getInt(); i > 0; i--) {
						byte[] c = new byte[8];
						body.get(c);
						String code = new String(c, "US-ASCII").trim();
						if (QuoteServer.quote(key(code)) != null) added.add(code);
					}
					send(s, 101, le(4).putInt(added.isEmpty() ? -1 : 0).array());
					for (String code : added) {
						synchronized (subs) {
							subs.add(code);
						}
						pushMinutes(s, code);
						pushQuote(s, code);
					}
				} else if (type == 102) {
					synchronized (subs) {
						subs.clear();
					}
					send(s, 103, le(4).putInt(0).array());
				}
			}
		} catch (IOException closed) {
			close(s);
		}
	}

	/** "SH600000" -> "SH:600000"; HK codes are sent as "HK0" + 5 digits. */
	private static String key(String code) {
		return code.substring(0, 2) + ":" + code.substring("HK".equals(code.substring(0, 2)) ? 3 : 2);
	}

	/** 10000: code[8], now, open, high, low, yesterday's close. */
	private static void pushQuote(Socket s, String code) throws IOException {
		double[] q = QuoteServer.quote(key(code));
		send(s, 10000, le(48).put(Arrays.copyOf(code.getBytes("US-ASCII"), 8))
				.putDouble(q[4]).putDouble(q[1]).putDouble(q[2]).putDouble(q[3]).putDouble(q[0]).array());
	}

	/** 10003: int date, int n, n x (int HHmm, price, average, volume), code[8]. */
	private static void pushMinutes(Socket s, String code) throws IOException {
		List<double[]> m = QuoteServer.minutes(key(code));
		ByteBuffer b = le(16 + m.size() * 28).putInt((int) QuoteServer.quote(key(code))[5]).putInt(m.size());
		for (double[] p : m) b.putInt((int) p[0]).putDouble(p[1]).putDouble(p[2]).putDouble(p[3]);
		send(s, 10003, b.put(Arrays.copyOf(code.getBytes("US-ASCII"), 8)).array());
	}

	private static ByteBuffer le(int n) {
		return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static void send(Socket s, int type, byte[] body) throws IOException {
		byte[] head = le(10).put((byte) 'T').put((byte) 'H').putInt(type).putInt(body.length).array();
		OutputStream out = s.getOutputStream();
		synchronized (s) {
			out.write(head);
			out.write(body);
			out.flush();
		}
	}

	/** The next packet, head and body, positioned at its body. */
	private static ByteBuffer packet(DataInputStream in) throws IOException {
		byte[] head = new byte[10];
		in.readFully(head);
		if (head[0] != 'T' || head[1] != 'H') throw new IOException("bad packet head");
		byte[] p = Arrays.copyOf(head, 10 + le(10).put(head).getInt(6));
		in.readFully(p, 10, p.length - 10);
		return ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN).position(10);
	}
}
