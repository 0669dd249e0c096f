/*
 * Builds each log entry from a bracketed timestamp, an optional bracketed thread name and the
 * text, ending it in one newline, and passes it to a LogWriter. The factory methods are the only
 * way to build one and always wrap a LogFileWriter. Exceptions are first turned into multi-line
 * stack trace text framed by a header and a footer.
 */
package com.fensaro.utilities.log;

import com.fensaro.info.datas.Data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.text.DateFormat;

/**
* Logger for system.
* <br>Each entry is prefixed with the current date and time.
* <br>It can also add the name of current Thread on the log
* 
*/
public class Logger {

	private LogWriter logWriter;
	
	/**
	 * On by default; setInfoThread affects later entries only.
	 */
	private boolean infoThread = true;
	
    private static DateFormat dateFormater = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    private Logger(LogWriter logWriter) {
        this.logWriter = logWriter;
    }
    
	public static Logger createLogger(String path[], String [] parameters) {
		// Defaults append to false, so each new logger starts a fresh serial file.
		return createLogger(path,parameters,false);
	}

	public static Logger createLogger(String path[], String [] parameters, boolean append) {
	    return new Logger(new LogFileWriter(path,parameters,append));
	}


	private StringBuffer getStackTrace(Throwable tb) {
		// The trace is printed into memory and then read back line by line, so every line ends in
		// a single \n whatever separator printStackTrace used.
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
    	PrintWriter printWriter = new PrintWriter(byteArrayOut);
        tb.printStackTrace(printWriter);
        printWriter.close();

        ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
        InputStreamReader inputReader = new InputStreamReader(byteArrayInput);
        LineNumberReader lineReader = new LineNumberReader(inputReader);
        StringBuffer linhas = new StringBuffer();
        linhas.append("Exception Info:" + "\n");
        try {
	        String linha = lineReader.readLine();
	        while (linha != null) {
	            linhas.append(linha);
	            linhas.append("\n");
	            linha = lineReader.readLine();
	        }
        } catch(IOException e) {
        } 
        linhas.append("\n" + "End of Exception Info." + "\n");
        return linhas;
	}

	public boolean isInfoThread() {
		return infoThread;
	}

	public void log(Exception e) {
		log(getStackTrace(e).toString());
	}
	
	public void log(Object obj) {
		// obj must not be null, since toString is called on it.
		this.log(obj.toString());
	}
	
	public void log(String str) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[" + dateFormater.format(new Data().toDate()) + "] ");
		if (infoThread) {
			buffer.append("[Thread " + Thread.currentThread().getName() + "] ");
		}
		buffer.append(str);
		// A null str is appended as "null" and still gets a newline; text already ending in \n
		// gets no second one.
		if ((str == null) || (! str.endsWith("\n"))) {
			buffer.append("\n");
		}
		logWriter.writeLog(buffer.toString());
	}

	public void setInfoThread(boolean infoThread) {
		this.infoThread = infoThread;
	}

}
