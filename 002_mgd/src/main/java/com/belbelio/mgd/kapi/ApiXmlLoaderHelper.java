package com.belbelio.mgd.kapi;

import com.belbelio.mgd.kapi.gen.Api;
import com.sun.xml.bind.IDResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class ApiXmlLoaderHelper {

	/**
	 * Load the API spec using loadApiSpec() in this class:
	 * First try to load directly from jar resources
	 * If resource not found then try finding the file relative to the resource root path
	 * If all else fails, return null
	 */
	public static Api loadApi(String apiFilePath) {
		Api api = null;
		
		// Try to load the file as a resource of this class.
		try (InputStream inputStream = ApiXmlLoaderHelper.class.getResourceAsStream(apiFilePath)) {
			if (null != inputStream) {
				// A parsed spec is resolved before it is returned, so callers only ever see
				// resolved Api objects or null.
				api = resolve(loadApiSpec(inputStream));
			}
		} catch (IOException e) {
			//  Ignore.
		}

		// Try to load the API.xml provider directly as a file
		if (null == api) {
			// A null root is passed to new File(File,String), which then treats the path as
			// relative to the working directory.
			File resourcesFolder = getResourceRootPath(ApiXmlLoaderHelper.class);
			File apiFile = new File(resourcesFolder, apiFilePath);
			if (apiFile.exists() && apiFile.isFile() && apiFile.canRead()) {
				try (InputStream inputStream = new FileInputStream(apiFile)) {
					api = resolve(loadApiSpec(inputStream));
				} catch (IOException e) {
					//  Ignore.
				}
			}
		}
		
		// Null means neither the resource nor the file could be read or parsed.
		return api;
	}


	private static Api resolve(Api api) {
		if (null != api) {
			api.resolve();
		}
		return api;
	}

	public static File getResourceRootPath(Class<?> myClass) {

		File tlf = null;
		try {

			URL myClassUrl = myClass.getResource(myClass.getSimpleName() + ".class");

			String myClassCanonicalName = myClass.getName();
			String myClassCanonicalPath = myClassCanonicalName.replace('.', '/');

			// Strip the class path from the class URL to get the root it was loaded from
			String root = myClassUrl.toURI().toString().replace(myClassCanonicalPath + ".class", "") ; 
			tlf = new File(new URI(root));

			// Climbs two directories above the class root, so a file path is resolved relative to
			// that folder.
			tlf = tlf.getParentFile().getParentFile();

		} catch (IllegalArgumentException | URISyntaxException e) {
			tlf = null;
		}
		return tlf;
	}

	private static Api loadApiSpec(InputStream inputStream) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Api.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			jaxbUnmarshaller.setProperty(IDResolver.class.getName(), new ApiIdResolver());
			return (Api) jaxbUnmarshaller.unmarshal(inputStream);
		} catch (JAXBException e) {
			// JAXB failures are printed and, with assertions enabled, fail fast; otherwise null is
			// returned and the caller falls through to the next source.
			e.printStackTrace();
			assert (false);
		}
		return null;
	}
}
