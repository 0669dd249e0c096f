/*
 * Background poller that sleeps for a fixed interval and then pings components through the shared
 * ImpIntSPComponente. The first wake-up calls pingAll and every later one calls pingInativos. The
 * thread is started inside the constructor, so creating an instance is enough to begin polling.
 * The loop never exits on its own.
 */
package com.fensaro.services.comm.interfacesSpComponentes;

import com.fensaro.util.CSIDebug;

class ControleComponentesOffLine implements java.lang.Runnable{
	
	  private ImpIntSPComponente intCom;
	  private Thread t;

          /**
           * 60000 ms, so one minute between pings by default.
           */
          static final int T_SLEEP_DEFAULT = 1000 * 60; //milisegs

          private int tSleep =  T_SLEEP_DEFAULT;   
          private int qtdInteracoes = 0;
    
    private static int qtdInstancias;
    
	  
	  ControleComponentesOffLine(ImpIntSPComponente pIntCom){		
          this(pIntCom,  T_SLEEP_DEFAULT);
        }	

       
        ControleComponentesOffLine(ImpIntSPComponente pIntCom, int pTSleep){		
          super();		  

          intCom = pIntCom;

          // A zero or negative interval is ignored and the one-minute default kept.
          if(pTSleep > 0)
            tSleep = pTSleep;

          // The thread starts before the instance counter below is bumped, so run may already be
          // executing while the constructor finishes.
          t = new Thread(this);
          t.setPriority(4);
          t.start();     

          // Static counter shared by all instances, used only to tag debug lines.
          ControleComponentesOffLine.qtdInstancias++; 
          
          CSIDebug.println("**********ControleComponentesOffLine : "+ControleComponentesOffLine.qtdInstancias ); 
        }	


	  public void run(){
	      // Any exception from a ping escapes the while loop to this outer catch, which logs it
	      // and lets the thread end; polling does not resume after that.
	      try{
                 
            boolean primeiroAcesso = true;
            
            while(true){                        
			        try{
	                           // An interrupt is only logged and falls through, so the ping runs
	                           // early instead of stopping the loop.
	                           Thread.sleep(tSleep);
                                }catch(InterruptedException e){
                                  CSIDebug.println("TCOMPOFF "+ControleComponentesOffLine.qtdInstancias+" : "+qtdInteracoes+": InterruptedException ");
                                }
                          
                        qtdInteracoes++;


              // With the default interval: pingAll about one minute after construction, then
              // pingInativos roughly every minute after that.
              if(primeiroAcesso){          //executa o PingAll somemnte na primeira vez
                primeiroAcesso = false;
                CSIDebug.println("TCOMPOFF "+ControleComponentesOffLine.qtdInstancias+" : "+qtdInteracoes+": Vai entrar no pingAll.intCom = "+intCom );              
		  	        intCom.pingAll();            
              }else{
		  	        CSIDebug.println("TCOMPOFF "+ControleComponentesOffLine.qtdInstancias+" : "+qtdInteracoes+": Vai entrar no pingInativos.intCom = "+intCom );
		  		intCom.pingInativos(); 
              }
		  	}
	      }catch(Exception e){CSIDebug.println(e);}
	  }
}
