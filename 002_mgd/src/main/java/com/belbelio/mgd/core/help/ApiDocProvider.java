package com.belbelio.mgd.core.help;

import com.belbelio.mgd.core.kapi.IFunctionOrAliasSpecExtended;
import com.belbelio.mgd.core.kapi.KapiSpec;
import com.belbelio.mgd.core.util.CoreLogging;
import com.belbelio.mgd.kapi.gen.DocumentationUrlSpec;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Maps a function spec to its online reference page: an explicit documentation reference wins,
 * otherwise a URL is built from the API and its highest supported version.
 */
public class ApiDocProvider
{
	// Address the reference pages are found under. The system property points them at another server.
	private static final String BASE_URL = System.getProperty("com.belbelio.mgd.core.help.url", "https://www.khronos.org/");

	/**
	 * @return the documentation URL for the given function spec, or null if none is known
	 */
	public static URL getApiDocLocation(Object apiSpecObject)
	{
		try
		{
			// Anything that is not a function or alias spec, including null, has no documentation
			// and yields null.
			if (! (apiSpecObject instanceof IFunctionOrAliasSpecExtended))
				return null;

			IFunctionOrAliasSpecExtended functionSpec = (IFunctionOrAliasSpecExtended)apiSpecObject;

			String functionName = functionSpec.getName();

			// If there is a function-specific override, find the correct doc link.
			if (functionSpec.getDocumentationRef() != null) {
				List<DocumentationUrlSpec> listDocSpec = functionSpec.getKapiSpec().getApi().getDocumentationUrls().getDocumentationUrl();
				for (DocumentationUrlSpec documentationUrlSpec : listDocSpec)
				{
					// The first entry whose name matches the reference wins; if none matches, the
					// version-based fallback below is tried.
					if (documentationUrlSpec.getName().equals(functionSpec.getDocumentationRef())) {
						return new URL(documentationUrlSpec.getUrl());
					}
				}
			}

			// Otherwise fall back to mangled names that can work for most functions.
			if (functionSpec.getKapiSpec() == KapiSpec.VULKAN_2 && functionSpec.getHighestApiVersionSupportedIn().equals("1.0"))
			{
				return new URL(BASE_URL + "registry/vulkan/specs/1.0/man/html/" + functionName + ".html");
			}
			else if (functionSpec.getKapiSpec() == KapiSpec.GLES_2)
			{
				// Versions are matched as exact strings, so "3.2" must not be written as "3.20";
				// an unlisted GLES version returns null.
				if (functionSpec.getHighestApiVersionSupportedIn().equals("3.2")) {
					return new URL(BASE_URL + "opengles/sdk/docs/man32/html/" + functionName + ".xhtml");
				} else if (functionSpec.getHighestApiVersionSupportedIn().equals("3.1")) {
					return new URL(BASE_URL + "opengles/sdk/docs/man31/html/" + functionName + ".xhtml");
				} else if (functionSpec.getHighestApiVersionSupportedIn().equals("3.0")) {
					return new URL(BASE_URL + "opengles/sdk/docs/man3/html/" + functionName + ".xhtml");
				} else if (functionSpec.getHighestApiVersionSupportedIn().equals("2.0")) {
					return new URL(BASE_URL + "opengles/sdk/docs/man/xhtml/" + functionName + ".xml");
				} else if (functionSpec.getHighestApiVersionSupportedIn().equals("1.1")) {
					return new URL(BASE_URL + "opengles/sdk/1.1/docs/man/" + functionName + ".xml");
				}
			}
			else if (functionSpec.getKapiSpec() == KapiSpec.EGL_2)
			{
				return new URL(BASE_URL + "registry/egl/sdk/docs/man/html/" + functionName + ".xhtml");
			}
			else if (functionSpec.getKapiSpec() == KapiSpec.CL_2)
			{
				// An OpenCL version other than 1.0, 1.1 or 1.2 gets no URL.
				if (functionSpec.getHighestApiVersionSupportedIn().equals("1.0")) {
					return new URL(BASE_URL + "registry/cl/sdk/1.0/docs/man/xhtml/" + functionName + ".html");
				} else if (functionSpec.getHighestApiVersionSupportedIn().equals("1.1")) {
					return new URL(BASE_URL + "registry/cl/sdk/1.1/docs/man/xhtml/" + functionName + ".html");
				} else if (functionSpec.getHighestApiVersionSupportedIn().equals("1.2")) {
					return new URL(BASE_URL + "registry/cl/sdk/1.2/docs/man/xhtml/" + functionName + ".html");
				}
			}
		}
		catch (MalformedURLException e)
		{
			// A bad URL is logged and the method still returns null rather than throwing.
			CoreLogging.severe(null, e, "Unable to open help page");
		}

		return null;
	}

	/**
	 * throws an exception if url is not valid
	 */
	public static void checkURLValid(URL url) throws Exception
	{
		if (url == null) {
			throw new Exception("Unknown URL.");
		} else {
			// The cast assumes an http or https URL; any other scheme fails here with a
			// ClassCastException.
			HttpURLConnection huc = (HttpURLConnection)  url.openConnection();
			huc.setRequestMethod ("HEAD");
			huc.setDoOutput(true);
			// Test if we can connect, it is the first issue
			try
			{
				// A connection failure is rethrown without its cause, so only the message reaches
				// the caller.
				huc.connect();
			}
			catch(IOException ioe)
			{
				throw new Exception("Cannot connect to website.");
			}
			// Test the response code, it is the second issue.
			// Trap only codes >= 400 (i.e. 4xx and 5xx codes)
			int code = huc.getResponseCode();
			// Redirects and other 3xx codes count as valid; only 4xx and 5xx are rejected.
			if (code >= 400)
			{
				throw new Exception("The requested URL returned an invalid code (" + code + ").");
			}
		}
	}
}
