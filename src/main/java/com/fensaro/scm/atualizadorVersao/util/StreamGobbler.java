package com.fensaro.scm.atualizadorVersao.util;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

/**
 * Copies a child stream line by line into a log file, appending under a header with title and
 * local time.
 */
public class StreamGobbler extends Thread
{
    private InputStream is;
    private String outputFile;
    private String logTitle;

    // usado para parar este thread
    private boolean shouldDie = false;

    // utilizado p/ verificar se o logfile possui conteudo
    private boolean wroteContent = false;

    // controle de arquivos escritos
    private static TreeSet filesWritten = new TreeSet();

    // controle de erros ocorridos
    private static TreeSet recentErrors = new TreeSet();

    
    StreamGobbler(InputStream is, String outputFile, String info)
    {
        this.is = is;
        this.outputFile = outputFile;
        this.logTitle = info;
        // TreeSet keeps paths sorted and without duplicates; it is not synchronized.
        filesWritten.add( outputFile );
    }


    public void run()
    {
    	try
        {
            // Cria streams de entrada/sa?da e o arquivo de log
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            File f = new File(outputFile);
            // If the file is missing, the parent directories or the file itself must be created,
            // otherwise an IOException stops the copy.
            if (!f.exists() && !( f.getParentFile().mkdirs() || f.createNewFile() ))
                throw new IOException();
            FileOutputStream fw = new FileOutputStream(outputFile, true);

            Calendar data = Calendar.getInstance();
            // Escreve a info do Header de relat?rio do log file
            fw.write("\n\n#####\n".getBytes());
            fw.write( new StringBuffer(String.valueOf(this.logTitle)).append("\n").toString().getBytes() );

            fw.write(
                new StringBuffer( String.valueOf( MensagensAtualizadorVersao.getDescricaoMensagem( "MSG030" ) ) )
                    .append( data.get(Calendar.DATE) ).append("/")
                    .append( data.get(Calendar.MONTH) + 1 ).append("/")
                    .append( data.get(Calendar.YEAR) ).append(" - ")
                    .append( data.get(Calendar.HOUR_OF_DAY) ).append("h")
                    .append( data.get(Calendar.MINUTE) ).append("m")
                    .append( data.get(Calendar.SECOND) ).append("s")
                    .append("\n").toString().getBytes()
            );

            fw.write("#####\n\n".getBytes());

            // Loop de leitura das linhas de redirecionamento do InputStream
            // Escreve no log file com a mesma sequencia recebida no canal original
            // O metodo readLine() bloq. a execucao ate que chegue ao fim da
            // linha ou do outro lado da stream seja fechada
            String line = null;
            // shouldDie is only checked after readLine returns, so a blocked read is not
            // interrupted by setDeath.
            while ( ((line = br.readLine()) != null) && ( !shouldDie ))
            {
                fw.write( new StringBuffer(line).append("\n").toString().getBytes() );

                // line is never null inside the loop, so wroteContent becomes true on the first
                // line copied.
                if (line != null) // log file nunca e gerado vazio
                    wroteContent = true;

                // Flushing each line keeps the log current while the child is still running.
                fw.flush();
            }

            fw.close();
            br.close();
            isr.close();

            this.join(1);
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        catch (ExcecaoObjetoInexistente eoi)
        {
            eoi.printStackTrace();
        }
        catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }
    }


    /**
     * Sets the flag checked by the read loop; the copy stops after the next line arrives.
     */
    public void setDeath(boolean deveMorrer) {
        shouldDie = deveMorrer;
    }

    public boolean wroteContent() {
        return wroteContent;
    }

    public static Set getWrittenFiles() {
        return filesWritten;
    }

    /**
     * The set is sorted, so err must be Comparable with the other entries or add throws
     * ClassCastException.
     */
    public static void addRecentError(Object err) {
        recentErrors.add(err);
    }

    public static Set getRecentErrors() {
        return recentErrors;
    }
    
}
