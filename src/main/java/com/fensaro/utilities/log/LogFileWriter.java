/*
 * Opens a log file whose directory and name come from the caller's arrays, and writes each string
 * to it with an immediate flush. The constructor reads the root directory from configuration,
 * creates the subdirectories, asks getLastIndex for the highest existing serial, and then picks
 * the serial of the file to open. Logger creates one per logger and feeds it formatted entries
 * through writeLog.
 */
package com.fensaro.utilities.log;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;

/**
 * Writes to a file.
 * <br>The file is automatically named as the creation parameters joined by "_"
 * + "_sN.log" [ex: autoOperator_0033_s1.log]
 */
public class LogFileWriter
	implements LogWriter {

	public static final String DEFAULT_PREFIX = "logDefault";
	public static final String SEPARATOR = "_";	
	public static final String SERIAL_PREFIX = "s";	
	public static final String EXTENSION = ".log";
	
	public static final String DEFAULT_ROOT = "\\p2k";
	
	/**
	 * Static, so each new instance replaces the root for all others; it falls back to DEFAULT_ROOT
	 * when the configuration lookup throws ExcecaoObjetoInexistente.
	 */
	private static File root;
	
    private FileWriter fileWriter;

	public LogFileWriter(String[] path, String[] parameters, boolean append) {
		ConstantesConfiguracao conf = new ConstantesConfiguracao("parametrosGeraisP2K");
		try {
			root = new File(conf.getDescricao("DIRETORIO_LOGGER"));
		} catch (ExcecaoObjetoInexistente e) {
			root = new File(DEFAULT_ROOT);
		}
		File dir = new File(root, assemblyPath(path));
		try {
			dir.mkdirs();
		} catch (Exception e) {
			dir = root;
			dir.mkdirs();
		}
		// -1 means the directory could not be listed, and then no writer is opened.
		int index = getLastIndex(dir,parameters); 
		// Creating a file writer
		if (index >= 0) {
			// Without append the serial after the highest is used, so with no files (0) the first
			// file is s1; with append the highest file, or s0, is reopened.
			if (append == false) {
				index++; //Starting a new file for each Logger created
			}
			File file = null;
			// Skips past any serial whose file exists but cannot be written; index ends one past
			// the chosen serial.
			do {
				file = new File(dir.getAbsoluteFile(), assemblyName(parameters, index));
				index++;
			} while(file.exists() && ! file.canWrite());
			try {
				// If opening fails the error is only printed, fileWriter stays null, and later
				// writes are dropped by writeLog's catch.
				this.fileWriter = new FileWriter(file.getAbsolutePath(),append);
			} catch (Exception e) {
				CSIDebug.println("LogFileWriter" + " [" + e.getMessage() + "]");
			}
		} else {
			CSIDebug.println("LogFileWriter" + " [Erro listando arquivos (possivelmente diretorio invalido '" + dir + "')]");
		}
	}

	private String assemblyName(String[] parameters, int serial) {
		// Parameters {"autoOperator","0033"} with serial 1 give autoOperator_0033_s1.log.
		return new StringBuffer(assemblyPrefix(parameters)).append(SEPARATOR).append(SERIAL_PREFIX).append(serial).append(EXTENSION).toString();
	}

	private String assemblyPath(String path[]) {
		if ((path == null) || (path.length == 0)) {
			return "";
		}
		StringBuffer strPath = new StringBuffer();
		// Each element is followed by a separator, so the result always ends in one.
		for (int i = 0; i < path.length; i++) {
			strPath.append(path[i]);
			strPath.append(File.separator);
		}
		return strPath.toString();
	}

	private String assemblyPrefix(String[] parameters) {
		if ((parameters == null) || (parameters.length == 0)) {
			return DEFAULT_PREFIX;
		}
		StringBuffer name = new StringBuffer();
		name.append(parameters[0]);
		for (int i = 1; i < parameters.length; i++) {
			name.append(SEPARATOR);
			name.append(parameters[i]);
		}
		return name.toString();
	}


	protected void finalize() throws Throwable {
		if (fileWriter != null) {
			fileWriter.close();
		}
	}

	/**
	 * Returns the highest serial among the existing log files of this prefix,
	 * 0 if there is none, or -1 if the directory cannot be listed.
	 */
	private int getLastIndex(File dir, final String[] parameters) {

		final String prefix = new StringBuffer(assemblyPrefix(parameters)).append(SEPARATOR).append(SERIAL_PREFIX).toString();
		FilenameFilter filter = new FilenameFilter() {

			public boolean accept(File dir, String name) {
				// Requires at least one character between prefix and extension.
				if (name.length() > prefix.length() + EXTENSION.length()) {
					if (name.startsWith(prefix) && name.endsWith(EXTENSION)) {
						return true;
					}
				}
				return false;
			}

		};

		String[] files = dir.list(filter);
		if (files == null) {
			return -1;
        }
		
		int lastIndex = -1;
		for(int i = 0; i< files.length; i++) {
            String token = files[i];
            // Strips prefix and extension: autoOperator_0033_s12.log leaves 12; non-numeric
            // leftovers are skipped below.
            token = token.substring(prefix.length(),token.length() - EXTENSION.length());
            try {
                int tmp = Integer.parseInt(token);
                if (lastIndex < tmp) {
                    lastIndex = tmp;
				}
			} catch(NumberFormatException e) {
                //Do nothing
			}
        }
        // Reports no numeric serial as 0, keeping -1 for a listing failure only.
        if (lastIndex == -1) {
            lastIndex = 0;
        }
        return lastIndex;
    }

    public void writeLog(String str) {
		try {
			// Any exception, including one from a writer that never opened, is swallowed.
			fileWriter.write(str);
			fileWriter.flush();
		}catch (Exception e) {
		}
	}

}
