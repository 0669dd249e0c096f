/*
 * Loads a properties file and keeps it in step with later edits by comparing the file's
 * modification time with the time of the last load. With the one-argument constructor, or a
 * loadTime of 0, the check runs lazily inside getProperty. With a nonzero loadTime, a background
 * thread polls every loadTime milliseconds and getProperty skips the check. Both paths share the
 * properties and lastModified fields.
 */
package com.fensaro.util.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PropertiesFileWatcher {
    
    private Properties properties;
    private File propertiesFile;
    /**
     * A value of 0 means no polling thread, so getProperty does the reload check on demand.
     */
    private long loadTime = 0;
    private long lastModified = 0;
    private FileWatcherThread watcherThread;
    
    public PropertiesFileWatcher(File propertiesFile) throws IOException {
        if(!propertiesFile.exists()) {
            throw new FileNotFoundException("O arquivo especificado nao foi encontrado!");
        }
        this.propertiesFile = propertiesFile;
        updateProperties();
    }

    public PropertiesFileWatcher(File propertiesFile, long loadTime) throws IOException {
        // The delegated constructor does the first load while loadTime is still 0.
        this(propertiesFile);
        this.loadTime = loadTime;
        
        watcherThread = new FileWatcherThread(this);
        watcherThread.start();
    }

    private void updateProperties() throws IOException {
        // Reloads only when the modification time differs, so repeated calls on an unchanged file
        // cost one timestamp lookup.
        if(lastModified != propertiesFile.lastModified()) {
            lastModified = propertiesFile.lastModified();
            properties = new Properties();
            properties.load(new FileInputStream(propertiesFile));
        }
    }

    public String getProperty(String propertyName) {
        if(loadTime == 0) {
            // If the reload throws, the exception is dropped and the properties from the previous
            // load are returned.
            try {
                updateProperties();
            }
            catch(Exception e) {
            }
        }
        return properties.getProperty(propertyName);
    }
    
    // Polls the file every loadTime milliseconds and reloads it when it changes
    private static class FileWatcherThread extends Thread {
        
        private final PropertiesFileWatcher watcher;
        
        private FileWatcherThread(PropertiesFileWatcher watcher) {
            this.watcher = watcher;
        }

        public void run() {
            while(true) {
                // Compared against the timestamp of the constructor's load, so the file is not
                // read again until it changes.
                if(watcher.propertiesFile.lastModified() != watcher.lastModified) {
                    try {
                        // Loads into the existing Properties object rather than a fresh one as
                        // updateProperties does.
                        watcher.properties.load(new FileInputStream(watcher.propertiesFile));
                        watcher.lastModified = watcher.propertiesFile.lastModified();
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    sleep(watcher.loadTime);
                }
                catch(InterruptedException e) {
                }
            }
        }
        
    }

}
