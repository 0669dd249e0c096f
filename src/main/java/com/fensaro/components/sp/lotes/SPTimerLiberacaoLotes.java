/*
 * Background loop that triggers batch release when no release has happened for a while. Every 6
 * seconds it increments a tick counter. Once the counter exceeds
 * SpLibera.getTempoMaximoParaLiberacaoLote(), it resets the counter and calls geraLotes for each
 * logical bank that has entries. loteLiberado resets the counter so the wait starts over. start
 * launches the thread only on its first call.
 */
package com.fensaro.components.sp.lotes;

import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

final class SPTimerLiberacaoLotes implements Runnable {

    private static long TEMPO_TESTE = 6 * 1000;
    private long contador = 0;
    private SpLibera spLibera = null;

    private boolean inicializado = false;
    
    public SPTimerLiberacaoLotes(SpLibera _spLibera) {
	setSpLibera(_spLibera);
    }


    private long getContador() {
	return contador;
    }


    private SpLibera getSpLibera() {
	return spLibera;
    }


    public void loteLiberado() {
	setContador(0);
    }


    public void run() {
	for (;;) {
	    try {
		// An interrupted sleep is ignored, and the loop carries on to the counter check.
		Thread.currentThread().sleep(TEMPO_TESTE);
	    } catch (InterruptedException ignora) {
	    }
	    // The limit is counted in 6-second ticks. With a limit of 10, ticks 1 to 11 raise the
	    // counter to 11, and tick 12 runs the check, about 72 seconds after a reset.
	    if (getContador() > getSpLibera().getTempoMaximoParaLiberacaoLote()) {
		CSIDebug.println("SPTimerLiberacaoLotes:verificando liberacao");
		setContador(0);
		Vector vetor = IntConstantesLote.getBancosLogicos();
		for (int i = 0; i < vetor.size(); i++) {
		    String banco = (String) vetor.get(i);
		    try {
			long numEntradas = getSpLibera().getNumeroEntradasBase(banco);
			if (numEntradas > 0){
			    getSpLibera().geraLotes(banco, true);
			}
		    } catch (Exception lancada) {
		    	// A failure on one bank is printed, and the loop moves on to the next bank.
		    	lancada.printStackTrace();
		    }
		}
	    } else {
		setContador(getContador() + 1);
	    }
	}
	
    }

    
    private void setContador(long i) {
    	contador = i;
    }

    private void setSpLibera(SpLibera spLibera) {
    	this.spLibera = spLibera;
    }
    
    public void start(){
    	if (!inicializado){
    		inicializado = true;
    		Thread thread = new Thread(this);
    		thread.start();
    	}
    }
}
