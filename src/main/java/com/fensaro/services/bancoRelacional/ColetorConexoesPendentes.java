/*
 * Loops forever, asking its GerenciadorTransacoesBDRel to finalize expired connections and then
 * sleeping tSleep milliseconds. Interruptions are ignored and the loop goes on.
 */
package com.fensaro.services.bancoRelacional;

class ColetorConexoesPendentes extends Thread {
    private GerenciadorTransacoesBDRel gerTrans;
    private long tSleep;
    
    ColetorConexoesPendentes(GerenciadorTransacoesBDRel pGerTrans, long pTSleep){
        gerTrans= pGerTrans;
        tSleep=pTSleep;
    }
    
    public void run(){
    	while (true) {
	        gerTrans.releaseConnections();
	        try {
	            Thread.sleep(tSleep);
	        } catch (InterruptedException ie) {}
    	}
    }

}
