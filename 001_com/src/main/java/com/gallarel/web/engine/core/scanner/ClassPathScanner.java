/*
 * Walks a class path location given as a URL and reports each file it finds to the registered
 * ScanListener objects. scan picks a strategy by URL protocol. A file URL becomes a root directory
 * that findInDirectory walks recursively. A jar or zip URL is reduced by getJarFile to the archive
 * file, whose entries findInJar enumerates. Each listener gets eachScan for every name, then
 * postScan once after the walk unless an IOException ends it. getArtifacts stands apart: it lists
 * the entries of a jar stream and their parent directories as relative URIs.
 */
package com.gallarel.web.engine.core.scanner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClassPathScanner {
	
	private static final String PROTOCOL_FILE = "file";
	private static final String PROTOCOL_JAR = "jar";
	private static final String PROTOCOL_ZIP = "zip";
	private static final String PREFIX_FILE = "file:";
	private static final String PREFIX_JAR = "jar:";
	private static final String PREFIX_ZIP = "zip:";
	private static final String JAR_URL_SEPERATOR = "!/";
	private static final Log log = LogFactory.getLog("ConfigInfo");
	
	/**
	 * Listeners are called in registration order, for every file and again in postScan.
	 */
	private List<ScanListener> listeners = new ArrayList<ScanListener>();

	public void addListener(ScanListener listener){
		this.listeners.add(listener);
	}
	
	/**
	 * Returns the live list rather than a copy, so adding to it also registers a listener.
	 */
	public List getListeners(){
		return this.listeners;
	}
	
	public void scan(URL url) throws ClassPathScanException {
	    log.debug("begine to scan the resources");
		try {
			// For example, a path of "/data/classes/x.conf" (20 characters) loses its last 7
			// characters and becomes the root "/data/classes". A path shorter than 7 characters
			// makes substring throw.
			if (PROTOCOL_FILE.equals(url.getProtocol())) {
				// the root directory is the URL path without its last 7 characters
				final String path = url.getPath().substring(0,url.getPath().length()-7);
				final File root = new File(path);
				findInDirectory(this.listeners, root, root);
			}else if (PROTOCOL_JAR.equals(url.getProtocol())){
				findInJar(this.listeners, getJarFile(url));
			}else if (PROTOCOL_ZIP.equals(url.getProtocol())){
				findInJar(this.listeners, getJarFile(url));
			}
		} catch (IOException e) {
			throw new ClassPathScanException(e);
		}
		// This also runs for an unrecognized protocol, in which case no eachScan call happened.
		for (ScanListener ls:this.listeners){
			ls.postScan();
		}
	}
	
	/**
	 * url.getFile() of "jar:file:/lib/a.jar!/com/x" is "file:/lib/a.jar!/com/x". Stripping "file:"
	 * and cutting at "!/" leaves "/lib/a.jar".
	 */
	public File getJarFile(URL url){
		String file = url.getFile();
		if (file.startsWith(PREFIX_FILE)){
			file = file.substring(PREFIX_FILE.length());
		}
		if (file.startsWith(PREFIX_JAR)){
			file = file.substring(PREFIX_JAR.length());
		}
		if (file.startsWith(PREFIX_ZIP)){
			file = file.substring(PREFIX_ZIP.length());
		}
		int end = file.indexOf(JAR_URL_SEPERATOR);
		if (end!=-1) {
			file = file.substring(0, end);
		}
		return new File(file);
	}
	
	/**
	 * Passes every entry name, directory entries included, so names here are relative to the
	 * archive. The directory walk instead passes full file paths. The finally block closes the
	 * archive even when reading the entries fails.
	 */
	void findInJar(List<ScanListener> listeners, File file) throws IOException{
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(file);
			final Enumeration<JarEntry> en = jarFile.entries();
			while (en.hasMoreElements()) {
				final JarEntry je = en.nextElement();
				String fileName = je.getName();
				int i =0;
					for (ScanListener ls:listeners){
						try {
							// Catching per listener keeps one failing listener from stopping the
							// others or the rest of the entries.
							ls.eachScan(fileName);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}	
		}finally {
			if (jarFile!=null){
				jarFile.close();
			}
		}		
	}
	
	/**
	 * Depth-first recursion that reports only regular files, each by its full path. rootDir is
	 * passed down unchanged.
	 */
	void findInDirectory(final List<ScanListener> listeners, final File rootDir, final File dir){
		final File[] files = dir.listFiles();
		final String rootDirPath = rootDir.getPath();
		// listFiles returns null when dir is not a readable directory, so that branch ends without
		// reporting anything.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				String fileName = file.getPath();
				for (ScanListener ls:listeners){
					try {
						ls.eachScan(fileName);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (file.isDirectory()) {
			    findInDirectory(listeners, rootDir, file);
			}
		}
	}
	
    public List<URI> getArtifacts(URL packageSourceURL, InputStream inputStream) throws IOException {
        if (packageSourceURL == null) {
            throw new IllegalArgumentException("Invalid null package source URL.");
        }

        if (inputStream == null) {
            throw new IllegalArgumentException("Invalid null source inputstream.");
        }

        // Closing this stream in the finally block also closes the caller's inputStream.
        JarInputStream jar = new JarInputStream(inputStream);

        try {
            Set<String> names = new HashSet<String>();

            while (true) {
                JarEntry entry = jar.getNextJarEntry();
                if (entry == null) {
                    break;
                }

                String name = entry.getName();

                // Names starting with a dot are skipped entirely, and so are their parents unless
                // another entry adds them.
                if (name.startsWith(".")) {
                    continue;
                }

                // Trimming the trailing slash lets a directory entry "a/b/" and the parent "a/b"
                // derived from "a/b/c" count as one name.
                if (name.endsWith("/")) {
                    name = name.substring(0, name.length() - 1);
                }

                if (names.contains(name)) {
                    continue;
                }

                names.add(name);
                // also record every parent directory of the entry
                while (true) {
                    int s = name.lastIndexOf('/');
                    if (s == -1) {
                        name = "";
                    } else {
                        name = name.substring(0, s);
                    }
                    if (names.contains(name)) {
                        break;
                    }
                    names.add(name);
                }
            }

            List<URI> artifacts = new ArrayList<URI>();

            // The HashSet gives no particular order. URI.create throws IllegalArgumentException
            // for a name that is not a valid URI, such as one containing a space.
            for (String name : names) {
                URI relativePath = URI.create(name);
                artifacts.add(relativePath);
            }

            return artifacts;
        } finally {
            jar.close();
        }
    }
}
