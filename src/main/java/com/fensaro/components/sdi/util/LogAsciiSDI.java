/*
 * Appends entries to a named text file. Each call opens the file in append mode and closes it
 * before returning. Messages go in as a dash separator, a date line, an hour line and the text.
 * Exceptions go in as their bare stack trace. Both methods are static synchronized, so calls on
 * this class never interleave their writes within one JVM.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.datas.Data;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LogAsciiSDI {

    private static final String EOL = System.getProperty("line.separator");

    /**
     * A single shared formatter turns the Data value into the date and hour strings.
     */
    private static final ParametrosInternacionalizacao params = new ParametrosInternacionalizacao();

    /**
     * Escreve a mensagem em disco no arquivo fornecido
     * 
     * @param msg
     * @param nomeArquivo
     */
    public static synchronized void log(String msg, String nomeArquivo) {

        FileWriter fw = null;
        try {
            // Append mode keeps earlier entries, and the file is created if absent.
            fw = new FileWriter(nomeArquivo, true);
            
            StringBuffer log = new StringBuffer();
            
            log.append("-----");
            log.append(EOL);
            
            // One Data instance supplies both the date and the hour lines.
            Data d = new Data();

            log.append("Data: ");
            log.append(params.dataToString(d));
            log.append(EOL);
            
            log.append("Hora: ");
            log.append(params.horaToString(d.getHora()));
            log.append(EOL);
            
            log.append(msg);            
            log.append(EOL);

            fw.write(log.toString());
        } catch (IOException e) {
            e.printStackTrace();
            CSIDebug.println(e);
        } finally {
            if (fw != null) {
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    CSIDebug.println(e);
                }
            }
        }
    }
    
    /**
     * Writes only the stack trace, with no separator or timestamp before it.
     */
    public static synchronized void log(Throwable exception, String nomeArquivo) {

    	  FileWriter fw = null;
    	  PrintWriter pw = null;
          try {
              fw = new FileWriter(nomeArquivo, true);
              pw = new PrintWriter(fw);
              exception.printStackTrace(pw);
          } catch (IOException e) {
              e.printStackTrace();
              CSIDebug.println(e);
          } finally {
        	  // Closing the PrintWriter also closes fw, so the close below acts on a writer that
        	  // is already closed.
        	  if (pw != null) {
        		  pw.flush();
        		  pw.close();
        	  }
              if (fw != null) {
                  try {
                      fw.close();
                  } catch (IOException e) {
                      e.printStackTrace();
                      CSIDebug.println(e);
                  }
              }
          } 
     }

}
