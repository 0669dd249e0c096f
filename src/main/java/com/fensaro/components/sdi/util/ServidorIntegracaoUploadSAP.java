package com.fensaro.components.sdi.util;

import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;

 /**
  * Standalone process that loads the monitor and starts the message controller with a single
  * TratadorUploadSAP handler, then blocks.
  */
 public class ServidorIntegracaoUploadSAP{

 	/*
 	 * Constante que identifica quando se deve usar fila individual ou unica de transacoes
 	 **/
 	public static final String IND_FILA_UNICA="0";
 	
 	public static final String IND_SAP_DIRETO="0";
 	
 	/*
 	 * Atributos que atendem ao monitoramento de componentes
 	 **/	 	 
 	private int portaMonitor=2030;
	private long tempoLog=300000;
	private String diretorioLog="\\p2k\\binUploadSAP\\MonitorLog";	
 	
 	public ServidorIntegracaoUploadSAP() throws Exception{
 		//Carrega objeto de monitoramento
 		com.fensaro.monitor.Monitor
 		.load("MonitorSAPIntegratorServer",portaMonitor)
 		.startLog(tempoLog,diretorioLog,true);
 	}
 	
 	
 	public ServidorIntegracaoUploadSAP(int monitorPort) throws Exception {
 		// Must be set before Monitor.load, which reads this field.
 		this.portaMonitor=monitorPort; 
 		com.fensaro.monitor.Monitor
 		.load("MonitorSAPIntegratorServer",portaMonitor)
 		.startLog(tempoLog,diretorioLog,true); 		
 	}
 	
	/**
	 * Metodo utilizado para inicializar o servico de upload SAP
	 * @throws Exception
	 */
	public synchronized void inicializaServicoUploadSAP(boolean usaFilaUnica) throws Exception {
 		/*
 		 * Inicializa os tratadores de mensagens que serao usados por este servico
 		 */
 		TratadorDeMensagens trats[] = new TratadorDeMensagens[1];
 		trats[0] = new com.fensaro.components.sdi.tratadores.TratadorUploadSAP();
 		/*
 		 * Inicializa o controlador de mensagens com os tratadores
 		 **/
 		ControladorDeMensagens
		.getInstanciaControladorDeMensagens(trats,null);
 		/*
 		 * Pede p a JVM aguarda indefinidamente pela condicao de 
 		 * notificacao ..
 		 **/
 		this.wait();
	}

 	public static void main(String[] args){
 		System.out.println("SAP COMM SERVICE IS BEING STARTED...");
 		
 		boolean usaFilaUnica=false;

 		String strMonitorPort = "";
 		// -1 means no valid port was given; the default constructor then uses portaMonitor, 2030.
 		int monitorPort=-1;
 		if ( (args != null) && (args.length != 0) ) {
			/*
			 * O parametro 0 indica se deve ser usada fila unica de transacoes
			 * */
 			String strIndicadorSapDireto = args[0];
			// Only "0" selects the single queue. With no arguments at all, the single queue is
			// selected too.
			usaFilaUnica=strIndicadorSapDireto.equalsIgnoreCase(IND_FILA_UNICA);
			
			if (args.length >= 2) {
				strMonitorPort = args[1];
				/*
				 * Tenta fazer o parser da string da porta do monitor
				 */
				try {
					monitorPort = Integer.parseInt(strMonitorPort);
				} catch (Exception e) {
					System.out.println(
						"MONITOR PORT MISCONFIGURATION: " + strMonitorPort);
					System.out.println("INITIALIZING MONITOR AT PORT 2030...");
				}
			} else {
				System.out.println("INITIALIZING MONITOR AT PORT 2030...");
			}
		} else {
			usaFilaUnica=true;
			System.out.println("INITIALIZING MONITOR AT PORT 2030...");
		}		
		
		System.out.println("OPERATION MODE, SINGLE QUEUE USAGE: "
		+usaFilaUnica);
 		
 		/*
 		 * Loop para criar o ServidorIntegracao; em caso de erro o processo e' encerrado
 		 */
 		while(true) {
	 		try {
				System.out.println("CREATING INTEGRATION SERVER...");
				ServidorIntegracaoUploadSAP sis = null;
				if ( monitorPort == -1 ){
 					sis = new ServidorIntegracaoUploadSAP();
				} else {
					sis = new ServidorIntegracaoUploadSAP(monitorPort);
				}
 				sis.inicializaServicoUploadSAP(usaFilaUnica);
   				System.out.println("INTEGRATION SERVER WAS CREATED SUCCESSFULLY");
 			} catch (Exception e) {
 				System.out.println("ERROR CREATING INTEGRATION SERVER, SEE TRACE BELOW");
 				e.printStackTrace();
 				System.exit(0);
 			}
 		}
 						
 	}

 }
