package com.belbelio.mgd.core.devicediscovery;

import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.core.util.NamedRunnableThreadPoolExecutor;
import com.belbelio.mgd.core.util.NamedThreadFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import org.eclipse.jdt.annotation.NonNull;
import org.eclipse.jdt.annotation.Nullable;

/**
 * Listens for UDP broadcast announcements from devices and reports them as added, updated or lost.
 * Runs only while at least one listener is registered.
 */
public class DeviceDiscoveryManager
{
	public enum Status
	{
		RUNNING,
		RETRYING,
		GIVENUP
	}

	/**
	 * Singleton instance of this class.
	 */
	private static final @NonNull DeviceDiscoveryManager INSTANCE = new DeviceDiscoveryManager();

	private static final short PORT = 5003;

	private static final byte[] SIGNATURE = {'M', 'G', 'D', 'D'};

	private static final int SIGNATURE_LEN = 4;
	private static final int PROTOCOL_VERSION_LEN = 4;
	private static final int CONNECTED_STATUS_LEN = 1;
	private static final int GL_VENDOR_LEN = 32;
	private static final int GL_RENDERER_LEN = 32;
	private static final int GL_VERSION_LEN = 96;
	private static final int DATA_LEN = 512;

	/**
	 * The time interval in milliseconds between each 'ping' received from a
	 * device.
	 */
	private static final long PING_FREQUENCY_MILLISECONDS = 2000;

	/**
	 * The length of time (in milliseconds) since the last update before a
	 * device is considered no longer available.
	 */
	private static final long ALIVE_TIMEOUT_MILLISECONDS = PING_FREQUENCY_MILLISECONDS * 2;
	/**
	 * Cleanup runs every 4000 >> 3 = 500 ms, so a device is dropped between 4.0 and 4.5 s after
	 * its last ping.
	 */
	private static final long CLEANUP_SLEEP_MILLISECONDS = ALIVE_TIMEOUT_MILLISECONDS >> 3;
	private static final long RETRY_INTERVAL_MILLISECONDS = 3000;
	private static final long MAX_RETRY_COUNT = 30;

	private final @NonNull AtomicBoolean isListening = new AtomicBoolean(false);
	private final @NonNull List<@NonNull IDeviceDiscoveryListener> listeners = new ArrayList<>();

	private @Nullable DatagramSocket socket = null;

	private final @NonNull ReentrantLock lastUpdatedDevicesLock = new ReentrantLock();
	private final @NonNull Map<@NonNull String, Long> lastUpdatedDevices = new HashMap<>();

	private DeviceDiscoveryManager()
	{
	}

	public static @NonNull DeviceDiscoveryManager getInstance()
	{
		return INSTANCE;
	}

	private void start()
	{
		// Only the first start after a stop spawns the threads; repeated calls while listening do
		// nothing.
		if (!isListening.compareAndSet(false, true))
		{
			return;
		}

		// Start searching for devices
		new Thread(() ->
		{
			int retries = 0;
			// Each bind failure waits 3 s and retries, up to 30 attempts (about 90 s) before
			// reporting GIVENUP. A normal return from startListening also counts as an attempt.
			while (isListening.get() && retries++ < MAX_RETRY_COUNT)
			{
				try
				{
					startListening();
					continue;
				}
				catch (SocketException | UnknownHostException e)
				{
					notifyAll(l -> l.onStatusChanged(Status.RETRYING, e));
					try
					{
						Thread.sleep(RETRY_INTERVAL_MILLISECONDS);
					}
					catch (InterruptedException e1)
					{
						e1.printStackTrace();
						// Interrupted. Forget about recovery.
						stop();
						break;
					}
					continue;
				}
			}
			// If we're still setting up here, we shouldn't wait any longer and
			// should just give up
			stop();
			if (retries >= MAX_RETRY_COUNT)
			{
				notifyAll(l -> l.onStatusChanged(Status.GIVENUP, null));
			}
		}).start();

		// Start cleaning up lost devices
		new Thread(() ->
		{
			try
			{
				cleanup();
			}
			catch (InterruptedException e)
			{
				notifyAll(l -> l.onStatusChanged(Status.GIVENUP, e));
			}
			finally
			{
				stop();
			}
		}).start();
	}

	/**
	 * Closing the socket unblocks receive() in the listening thread, which then exits its loop.
	 */
	private void stop()
	{
		synchronized (this)
		{
			isListening.set(false);

			if (socket != null)
			{
				socket.close();
				socket = null;
			}
		}
	}

	private void cleanup() throws InterruptedException
	{
		List<String> purgeList = new ArrayList<>();
		while (isListening.get())
		{
			lastUpdatedDevicesLock.lock();

			for (Map.Entry<@NonNull String, Long> kvp : lastUpdatedDevices.entrySet())
			{
				// Removal notices fire while the device lock is held, so a listener must not block
				// on discovery updates.
				if (System.currentTimeMillis() - kvp.getValue() > ALIVE_TIMEOUT_MILLISECONDS)
				{
					purgeList.add(kvp.getKey());
					notifyAll(l -> l.onDeviceRemoved(kvp.getKey()));
				}
			}

			lastUpdatedDevices.entrySet().removeIf(e -> purgeList.contains(e.getKey()));
			purgeList.clear();

			lastUpdatedDevicesLock.unlock();

			Thread.sleep(CLEANUP_SLEEP_MILLISECONDS);
		}
	}

	private void startListening() throws SocketException, UnknownHostException
	{
		DatagramSocket localSocket = null;
		try
		{
			// Bind to local interface
			localSocket = new DatagramSocket(PORT, InetAddress.getByAddress(new byte[4]));
			localSocket.setReuseAddress(true);
			localSocket.setBroadcast(true);
		}
		catch (SocketException | UnknownHostException e)
		{
			CoreLogging.warning(null, e, "Failed to initialise listener socket for device discovery.");
			if (localSocket != null)
			{
				localSocket.close();
			}
			throw e;
		}

		synchronized (this)
		{
			// stop() may have run during the bind; the new socket is closed so it is not left open
			// after stopping.
			if (!isListening.get())
			{
				localSocket.close();
				return;
			}

			if (socket != null)
				socket.close();
			socket = localSocket;
		}

		notifyAll(l -> l.onStatusChanged(Status.RUNNING, null));

		// At most one worker and no queue: if a packet is still being processed, execute rejects
		// the next one.
		ExecutorService executor = new NamedRunnableThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory("DeviceDiscoveryManager executor"));
		// Process incoming messages from devices
		while (isListening.get())
		{
			// A new buffer per packet, because the worker reads it after the loop has moved on to
			// the next receive.
			byte[] data = new byte[DATA_LEN];
			DatagramPacket receivedPacket = new DatagramPacket(data, data.length);
			try
			{
				localSocket.receive(receivedPacket);
			}
			catch (IOException e)
			{
				// A closed socket means stop() was called, which is the normal shutdown path and
				// not logged.
				if (!localSocket.isClosed())
				{
					CoreLogging.warning(null, e, "Listener socket failed to receive device discovery announcements.");
				}
				break;
			}

			try
			{
				executor.execute(() -> processData(receivedPacket.getAddress().getHostAddress(), receivedPacket.getAddress().getHostName(), data));
			}
			catch (RejectedExecutionException e)
			{
				// The worker is still busy; this announcement is dropped and the next ping is used.
			}
		}

		try
		{
			executor.shutdown();
			executor.awaitTermination(5, TimeUnit.SECONDS);
		}
		catch (InterruptedException e)
		{
			CoreLogging.warning(null, e, "Interrupted while closing child threads of device discovery manager. Will force shut them down.");
		}
		finally
		{
			executor.shutdownNow();
		}

		localSocket.close();
	}

	/**
	 * Packet layout: 4-byte signature, 4-byte protocol version, 1 connected flag, 32 vendor, 32
	 * renderer, 96 version; text ends at index 169 of the 512-byte buffer.
	 */
	private void processData(@Nullable String ip, @Nullable String hostname, byte[] data)
	{
		assert (data.length == DATA_LEN);

		if (data[0] != SIGNATURE[0] || data[1] != SIGNATURE[1] || data[2] != SIGNATURE[2] || data[3] != SIGNATURE[3])
			return;

		if (ip==null)
			return;

		// An unresolved host name equals the IP; both that case and null give an empty hostname.
		if ((hostname==null) || hostname.equals(ip))
			hostname = "";

		int idx = SIGNATURE_LEN;

		String protocolVersion = getStringFromByteArray(data, idx, PROTOCOL_VERSION_LEN);
		idx += PROTOCOL_VERSION_LEN;

		boolean isConnected = (data[idx++] != 0);

		String glVendor = getStringFromByteArray(data, idx, GL_VENDOR_LEN);
		idx += GL_VENDOR_LEN;

		String glRenderer = getStringFromByteArray(data, idx, GL_RENDERER_LEN);
		idx += GL_RENDERER_LEN;

		String glVersion = getStringFromByteArray(data, idx, GL_VERSION_LEN);

		// Log that this device has sent the correct data:
		lastUpdatedDevicesLock.lock();
		lastUpdatedDevices.put(ip, System.currentTimeMillis());
		lastUpdatedDevicesLock.unlock();

		final String finalHostname = hostname;	// needed for lambda
		notifyAll(l -> l.onDeviceUpdated(new LanDevice(ip, finalHostname, protocolVersion, isConnected, glVendor, glRenderer,
				glVersion)));
	}

	/**
	 * Listener exceptions are printed and swallowed so one bad listener does not stop the others
	 * or the discovery threads.
	 */
	private synchronized void notifyAll(@NonNull Consumer<@NonNull IDeviceDiscoveryListener> func)
	{
		for (IDeviceDiscoveryListener l : listeners)
		{
			try
			{
				func.accept(l);
			}
			catch (Throwable everything)
			{
				everything.printStackTrace();
			}
		}
	}

	/**
	 * Add a new listener for device discovery state changes.
	 *
	 * @param listener new listener to receive events for
	 */
	public synchronized void addListener(@NonNull IDeviceDiscoveryListener listener)
	{
		// Registering any listener starts discovery; removing the last one stops it.
		start();
		listeners.add(listener);
	}

	/**
	 * Remove a listener for device discovery state changes.
	 *
	 * @param listener listener to remove
	 */
	public synchronized void removeListener(@NonNull IDeviceDiscoveryListener listener)
	{
		listeners.remove(listener);
		if (listeners.isEmpty())
		{
			stop();
		}
	}

	/**
	 * Force the manager to stop looking for devices
	 */
	public void forceStop()
	{
		stop();
	}

	/**
	 * Retrieve a string from the given byte array
	 *
	 * @param data byte array to retrieve string from.
	 * @param startIndex index to start the string at.
	 * @param maxLength maximum length of the string.
	 * @return a string representing bytes from startIndex to the first null char or startIndex + maxLength (whichever comes first).
	 */
	private static @NonNull String getStringFromByteArray(byte @NonNull [] data, int startIndex, int maxLength)
	{
		// Returns bytes up to the first zero, else all maxLength bytes; for example "ab\0x" with
		// maxLength 4 gives "ab". Bytes are decoded with the platform charset.
		assert(data.length >= (startIndex + maxLength));

		for (int i = startIndex; i < startIndex + maxLength; i++)
		{
			byte c = data[i];
			if (c == 0)
				return new String(data, startIndex, i - startIndex);
		}
		return new String(data, startIndex, maxLength);
	}
}
