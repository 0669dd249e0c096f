/*
 * Receives finished log text; LogFileWriter writes it to a file.
 */
package com.fensaro.utilities.log;

public interface LogWriter {

	public void writeLog(String str);

}
