/*
 * Serializes one object into the named file with Java serialization, prints the milliseconds
 * spent, and returns true, or false on any IOException.
 */
package com.fensaro.utilities.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Serializes an object to a file, reporting the elapsed time.
 */
public class ObjectCopier {

	public ObjectCopier() {
	}

	public static boolean writeObject(Object obj, String fileName) {
		try {
			ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(fileName));
			// Timing starts once the file is open, so it covers only writing and closing.
			long t1 = System.currentTimeMillis();
			os.writeObject(obj);
			os.close();
			long t2 = System.currentTimeMillis();
			long elapsedTime = t2 - t1;
			System.out.println("elapsed time :" + elapsedTime + " milliseconds");
			return true;
		} catch (IOException e) {
			return false;
		}

	}

}
