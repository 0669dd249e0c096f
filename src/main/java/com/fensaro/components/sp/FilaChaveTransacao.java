/*
 * Wraps a file-backed persistent queue so that transaction keys go in and come out typed as
 * ChaveTransacao. Each instance owns one queue, placed either in the shared directory or in a
 * per-store subdirectory beneath it, and read and remove are separate calls.
 */
package com.fensaro.components.sp;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.util.FilaPersistenteArquivoSerial;

public class FilaChaveTransacao {

    private FilaPersistenteArquivoSerial wrappedFila;
    
    /**
     * Relative to the working directory and built with the platform separator, e.g.
     * "./filaSpProc/" on Unix.
     */
    private static final String DIR_FILA_PROC_TR = new StringBuffer(".").
    			append(System.getProperty("file.separator")).append("filaSpProc").
    			append(System.getProperty("file.separator")).toString();
    	
    private static final long TIMEOUT_DEF_FILA_PERS = 20000;
    
    public FilaChaveTransacao() {
        this.wrappedFila = new FilaPersistenteArquivoSerial(DIR_FILA_PROC_TR,
                        TIMEOUT_DEF_FILA_PERS);
    }
    
    public FilaChaveTransacao(String codLoja) {
        // For codLoja "12" the queue lives in "./filaSpProc/12/".
        this.wrappedFila = new FilaPersistenteArquivoSerial(
                new StringBuffer(DIR_FILA_PROC_TR).
                append(codLoja).append(System.getProperty("file.separator")).toString(),
                        TIMEOUT_DEF_FILA_PERS);
    }
    
    public void insert(ChaveTransacao chave) throws Exception {
        this.wrappedFila.insert(chave);
    }
    
    public ChaveTransacao read() throws Exception {
        // A non-ChaveTransacao element in the queue makes this cast throw ClassCastException.
        return (ChaveTransacao)this.wrappedFila.read();
    }
    
    public void remove() throws Exception {
        this.wrappedFila.remove();
    }
    
    public int size() {
        return this.wrappedFila.size();
    }
}
