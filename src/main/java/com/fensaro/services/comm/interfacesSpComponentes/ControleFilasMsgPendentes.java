/*
 * Background thread, started by its constructor, that every 150000 ms (two and a half minutes)
 * asks the shared ImpIntSPComponente to resend pending queued messages, forever.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.util.CSIDebug;

class ControleFilasMsgPendentes implements java.lang.Runnable{

    private ImpIntSPComponente intCom;
    private Thread t;

    static final int T_SLEEP_DEFAULT = 150000;

    private int tSleep =  T_SLEEP_DEFAULT;


    ControleFilasMsgPendentes(ImpIntSPComponente pIntCom){
	   super();
	   intCom = pIntCom;
	   t = new Thread(this);
	   t.setPriority(4);
	   t.start();
    }

    public void run(){
	while(true){
	    try{
		// An interrupt is swallowed and triggers an immediate check.
		Thread.sleep(tSleep);
	    }catch(InterruptedException e){}
		CSIDebug.println("CTRL FILAS: FOI NOTIFICADO.VAI VERIFICAR FILAS PENDENTES");
		intCom.enviaMsgsPendentesFilaWrapper();
	}
    }


}
