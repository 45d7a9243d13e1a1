/*
 * Stand-in for the device side of a live connection: the daemon (mgddaemon) and the interceptor
 * running in a traced application on a phone or board, which cannot be had here. It listens on
 * loopback only, on the port the program connects to (5002 unless given), speaks the project's
 * own live protocol, plays the function calls of a trace written by the project's own writer
 * (or, without one, a one-frame GLES application) and answers the host's commands. Like a Linux
 * target it announces itself to the device discovery of the program, by UDP to loopback only.
 *
 * Usage: DeviceStandIn [--port N] [--no-discovery] [trace.mgd]
 */
package com.belbelio.mgd.stubs.device;

import com.belbelio.mgd.core.pb.v2.MgdProtosV2.DeviceInfoEventAttachmentProto;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * The stand-in's daemon: accepts host connections on loopback and runs a {@link DeviceSession}
 * for each.
 */
public final class DeviceStandIn implements Closeable {
	/** The port the program connects to by default (LiveTarget.DEFAULT_PORT). */
	static final int DEFAULT_PORT = 5002;
	/** The live protocol version the program accepts (PROTOCOL_VERSION). */
	static final @NonNull String PROTOCOL_VERSION = "D015";
	/** The port the program's device discovery listens on. */
	private static final int DISCOVERY_PORT = 5003;
	private static final long DISCOVERY_PERIOD_MS = 2000;
	private static final int DISCOVERY_PACKET_LENGTH = 512;

	private final @NonNull ServerSocket server;
	private final @NonNull TraceSource source;
	private final @NonNull PrintStream log;
	private final @NonNull List<@NonNull DeviceSession> sessions = new ArrayList<>();
	private volatile boolean closed;

	private DeviceStandIn(final @NonNull ServerSocket server, final @NonNull TraceSource source,
			final @NonNull PrintStream log) {
		this.server = server;
		this.source = source;
		this.log = log;
	}

	/**
	 * Starts the stand-in.
	 *
	 * @param port the port to listen on, on loopback; 0 for any free port
	 * @param traceFile the trace whose calls the application makes, or null for the built-in frame
	 * @param discovery whether to announce the device to the program's device discovery
	 * @param log where the stand-in reports what it does
	 */
	public static @NonNull DeviceStandIn start(final int port, final @Nullable File traceFile, final boolean discovery,
			final @NonNull PrintStream log) throws IOException {
		final TraceSource source = traceFile != null ? TraceSource.read(traceFile) : TraceSource.builtIn();
		final DeviceStandIn standIn = new DeviceStandIn(new ServerSocket(port, 1, InetAddress.getLoopbackAddress()),
				source, log);
		final Thread acceptor = new Thread(standIn::accept, "device stand-in daemon");
		acceptor.setDaemon(true);
		acceptor.start();
		if (discovery) {
			final Thread announcer = new Thread(standIn::announce, "device stand-in discovery");
			announcer.setDaemon(true);
			announcer.start();
		}
		log.println("Device stand-in listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ standIn.getPort() + ", playing " + (traceFile != null ? traceFile : "the built-in frame"));
		return standIn;
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Ends every traced process and stops listening. */
	@Override
	public void close() throws IOException {
		closed = true;
		server.close();
		synchronized (sessions) {
			for (final DeviceSession session : sessions) {
				session.close();
			}
			sessions.clear();
		}
	}

	private void accept() {
		int processId = (int) ProcessHandle.current().pid();
		while (!closed) {
			final Socket socket;
			try {
				socket = server.accept();
			} catch (final IOException e) {
				if (!closed) {
					log.println("Accepting a connection failed: " + e.getMessage());
				}
				return;
			}
			log.println("Host connected from " + socket.getRemoteSocketAddress());
			final int sessionProcessId = processId++;
			final Thread thread = new Thread(() -> {
				try {
					final DeviceSession session = new DeviceSession(socket, source, sessionProcessId, log);
					synchronized (sessions) {
						sessions.add(session);
					}
					try {
						session.run();
					} finally {
						synchronized (sessions) {
							sessions.remove(session);
						}
					}
				} catch (final IOException e) {
					log.println("Connection ended: " + e.getMessage());
				}
			}, "device stand-in application");
			thread.setDaemon(true);
			thread.start();
		}
	}

	/**
	 * Announces the device the way a Linux target's daemon does: signature, protocol version,
	 * whether a host is connected, and the GL vendor, renderer and version of the trace played.
	 */
	private void announce() {
		try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			while (!closed) {
				final byte[] packet = new byte[DISCOVERY_PACKET_LENGTH];
				System.arraycopy("MGDD".getBytes(StandardCharsets.US_ASCII), 0, packet, 0, 4);
				System.arraycopy(PROTOCOL_VERSION.getBytes(StandardCharsets.US_ASCII), 0, packet, 4, 4);
				int index = 8;
				synchronized (sessions) {
					packet[index++] = (byte) (sessions.isEmpty() ? 0 : 1);
				}
				final DeviceInfoEventAttachmentProto info = source.deviceInfo;
				index = put(packet, index, info != null ? info.getGlVendor() : "", 32);
				index = put(packet, index, info != null ? info.getGlRenderer() : "", 32);
				put(packet, index, info != null ? info.getGlVersion() : "", 96);
				socket.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), DISCOVERY_PORT));
				Thread.sleep(DISCOVERY_PERIOD_MS);
			}
		} catch (final IOException e) {
			log.println("Device discovery announcements stopped: " + e.getMessage());
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static int put(final byte[] packet, final int index, final @NonNull String text, final int length) {
		final byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		// The last byte of each text field stays 0, ending the string.
		System.arraycopy(bytes, 0, packet, index, Math.min(bytes.length, length - 1));
		return index + length;
	}

	public static void main(final String[] args) throws IOException, InterruptedException {
		int port = DEFAULT_PORT;
		boolean discovery = true;
		File traceFile = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--port") && i + 1 < args.length) {
				port = Integer.parseInt(args[++i]);
			} else if (args[i].equals("--no-discovery")) {
				discovery = false;
			} else {
				traceFile = new File(args[i]);
			}
		}
		final DeviceStandIn standIn = start(port, traceFile, discovery, System.out);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				standIn.close();
			} catch (final IOException e) {
				// Exiting anyway.
			}
		}));
		Thread.currentThread().join();
	}
}
