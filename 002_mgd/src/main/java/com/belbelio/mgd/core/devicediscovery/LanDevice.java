/*
 * Holds one device's discovery announcement (address, hostname, protocol version, connection flag,
 * and GL vendor, renderer and version strings) plus the time it was built. Fields are set only in
 * the package-private constructors and are read through getters.
 */
package com.belbelio.mgd.core.devicediscovery;

import org.eclipse.jdt.annotation.NonNull;

public class LanDevice
{
	private @NonNull String ip;
	private @NonNull String hostname;
	private @NonNull String protocolVersion;
	private boolean isConnected;
	private @NonNull String glVendor;
	private @NonNull String glRenderer;
	private @NonNull String glVersion;
	/**
	 * Wall-clock milliseconds from System.currentTimeMillis at construction, kept unchanged by the
	 * copy constructor.
	 */
	private long lastUpdatedMilliseconds;

	/**
	 * The discovery manager passes an empty hostname when the reverse lookup gave none or only
	 * echoed the IP.
	 */
	LanDevice(@NonNull String ip, @NonNull String hostname, @NonNull String protocolVersion, boolean isConnected, @NonNull String glVendor,
			@NonNull String glRenderer, @NonNull String glVersion)
	{
		this.ip = ip;
		this.hostname = hostname;
		this.protocolVersion = protocolVersion;
		this.isConnected = isConnected;
		this.glVendor = glVendor;
		this.glRenderer = glRenderer;
		this.glVersion = glVersion;
		this.lastUpdatedMilliseconds = System.currentTimeMillis();
	}

	LanDevice(LanDevice device)
	{
		this.ip = device.ip;
		this.hostname = device.hostname;
		this.protocolVersion = device.protocolVersion;
		this.isConnected = device.isConnected;
		this.glVendor = device.glVendor;
		this.glRenderer = device.glRenderer;
		this.glVersion = device.glVersion;
		this.lastUpdatedMilliseconds = device.getLastUpdatedMilliseconds();
	}

	public @NonNull String getIp()
	{
		return ip;
	}

	public @NonNull String getHostname()
	{
		return hostname;
	}

	public String getProtocolVersion()
	{
		return protocolVersion;
	}

	public boolean isConnected()
	{
		return isConnected;
	}

	public String getGlVendor()
	{
		return glVendor;
	}

	public String getGlRenderer()
	{
		return glRenderer;
	}

	public String getGlVersion()
	{
		return glVersion;
	}

	public long getLastUpdatedMilliseconds()
	{
		return lastUpdatedMilliseconds;
	}
}
