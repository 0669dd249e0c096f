/*
 * Hands the check-acceptance response and an error vector from a producer thread to a consumer
 * thread through two separate single-slot handoffs guarded by this object's lock. setRespTrOnLine
 * waits until the request flag is clear, stores the response through the CMOS manager and raises
 * the flag. getRespTrOnLine waits for the flag, clears it and reads the response back from the
 * CMOS manager. setErros and getErros do the same with requestErros and the erros field, while
 * indRealizacaoTr is read and written without the lock.
 */
package com.fensaro.services.comm.transacoesAssincronas;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.util.Vector;

public class MonitorTransacoesAssincronas {
    
    /**
     * Indica se foi iniciada ou n&atilde;o a realiza&ccedil;&atilde;o de uma 
     * transa&ccedil;&atilde;o.
     */
    private boolean indRealizacaoTr = false ;
    
    private boolean request = false ;
    
    private boolean requestErros = false ;

    /**
     * O vetor de erros contem informacoes sobre 
     * os erros ocorridos na realizacao da transação.
     */
    private Vector erros ;

    private GerenciadorCMOSComponente cmos ;

    public MonitorTransacoesAssincronas(GerenciadorCMOSComponente gerCmos) {
        this.cmos = gerCmos ;
    }

    /**
     * Aguarda ate que os erros sejam informados e os retorna.
     */
    public synchronized Vector getErros() {
    	
    	while(!requestErros){
    		try {
				wait() ;
			} catch (InterruptedException e) { }
    	}
    	
    	requestErros = false ;
    	// Wakes a setErros caller that is blocked while the previous vector was still unread.
    	notifyAll() ;
    	
        return erros;
    } 
    
    public boolean getIndRealizacaoTr() {
        return indRealizacaoTr;
    }
    
    public synchronized ConjuntoRespostaTrOnLineAssicronas getRespTrOnLine() {
    	
    	while(!request){
    		try {
				wait() ;
			} catch (InterruptedException e) { }
    	}
    	
    	request = false ;
    	
    	notifyAll();
    	
    	try {
			// The lock is still held here, so a setter woken by the notifyAll above cannot store a
			// new response before this read returns.
			return cmos.getRespTrAcatCheque() ;
		} catch (Exception e) {
			// Any failure reading the response comes back as null.
			return null ;
		}


    }        

    public synchronized void setErros(Vector value) {
    
    	while(requestErros){
    		try {
				wait() ;
			} catch (InterruptedException e) { }
    	}
    	
    	requestErros = true ;
    	erros = value ;
        notifyAll();

    }
    
    public void setIndRealizacaoTr(boolean value) {
        indRealizacaoTr = value;
    }

    public synchronized void setRespTrOnLine(ConjuntoRespostaTrOnLineAssicronas value) throws ExcecaoNaoLocal {
    	
    	while(request){
    		try {
				wait() ;
			} catch (InterruptedException e) { }
    	}
    	
        request = true ;
        
        try{
            cmos.setRespTrAcatCheque(value) ;
        } catch(Exception e){}
        
    	notifyAll() ;
    }

}
