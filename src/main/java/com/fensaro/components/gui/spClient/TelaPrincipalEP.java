/*
 * Builds and opens the main application window with the menu root "ep". Host and port for three
 * ServidorRMI connections are kept in static fields: one main, one constants and one
 * access-control connection. These can be overwritten by main's arguments or by the two-argument
 * constructor. criarApp turns the fields into a ParametrosClient, sets its menu root and creates a
 * TelaAplicativo from it. Because the fields are static, whichever call wrote them last decides
 * the servers for every instance in the JVM.
 */
package com.fensaro.components.gui.spClient;

import com.fensaro.components.gui.telaAplicativoGeral.Aplicacao;
import com.fensaro.components.gui.telaAplicativoGeral.TelaAplicativo;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class TelaPrincipalEP extends Aplicacao {
	/**
	 * All three connections share these default host and port values until something overwrites
	 * them.
	 */
	private static String SERVIDOR_DEFAULT = "192.168.1.201";
	private static String PORTA_DEFAULT = "1099";
	private static String servMainIP = SERVIDOR_DEFAULT;
	private static String portaMain = PORTA_DEFAULT;
	/**
	 * Each connection keeps its own name even when host and port are the same for all three.
	 */
	private static String nomeMain = "server1";
	private static String servConstanteIP = SERVIDOR_DEFAULT;
	private static String portaConstante = PORTA_DEFAULT;
	private static String nomeConstante = "servidorConstantes";
	private static String servAcessoIP = SERVIDOR_DEFAULT;
	private static String portaAcesso = PORTA_DEFAULT;
	private static String nomeAcesso = "servidorControleAcesso";
	
	
/**
 * Main constructor.
 */
public TelaPrincipalEP() {
	super();	
}
/**
 * Main constructor.
 */
public TelaPrincipalEP(String servidor,String porta) {
	// Writes the shared static fields, so this host and port also apply to instances later built
	// with the no-argument constructor.
	super();	
	servMainIP = servidor;
	servConstanteIP = servidor;
	servAcessoIP = servidor;
	
	portaMain = porta;
	portaConstante = porta;
	portaAcesso = porta;
	
}


public void criarApp()
	  {
	    	
	    com.fensaro.util.CSIDebug.println("Conectando ao servidor "+servMainIP);
	    long clock = System.currentTimeMillis();
	    pClient =
	              new com.fensaro.components.client.ParametrosClient 
	              	( 
	              	  new ServidorRMI(servMainIP  ,portaMain       ,nomeMain)		
	              	  									
	              	  ,new ServidorRMI(servConstanteIP ,portaConstante  ,nomeConstante)
	              	  
	              	  ,new ServidorRMI(servAcessoIP,portaAcesso ,nomeAcesso)
	              	  
	              	 );	
		 
		 try {
		 	// If ParametrosClient rejects the menu root with ExcecaoParametroInvalido, the
		 	// exception is dropped and window creation still goes ahead.
		 	pClient.setCodigoRaizMenu("ep");
		 }	catch (com.fensaro.services.exceptions.ExcecaoParametroInvalido ex){
		 	 
		 }
 
		 try
		 {
			  // If TelaAplicativo throws ExcecaoParametroInvalido, the exception is only logged
			  // and telaPricipal is not assigned by this call.
			  this.telaPricipal=
	                new TelaAplicativo( pClient, true);     
			  this.telaPricipal.setVisible (true);		    
		 }
		 catch (ExcecaoParametroInvalido etci)
			   {
				   com.fensaro.util.CSIDebug.println(etci);
			   }
			    
	 }


public static void main ( java.lang.String[] args )
	  {
	    // The argument count picks the setup. None keeps the defaults, and 2 gives one host and
	    // port for all three connections. 6 gives host/port pairs in the order main, constants,
	    // access, e.g. "h1 1099 h2 1100 h3 1101" sets portaConstante to "1100". Any other count
	    // prints usage and returns.
	    if (args.length > 0){
	    	if (args.length == 2){
				servMainIP   = args[0];
				servConstanteIP = args[0];
				servAcessoIP = args[0];            
				portaMain  = args[1];
				portaConstante= args[1];
				portaAcesso= args[1];
					
	    	} else {
				if (args.length == 6){
	    			servMainIP   = args[0];
					portaMain  = args[1];
					servConstanteIP = args[2];
					portaConstante= args[3];
					servAcessoIP = args[4];
					portaAcesso= args[5];	    		
				} else {
					System.out.println("Erro Utilizando a aplicacao") ;
					System.out.println() ;
					System.out.println("Formas de utilizar:") ;
					System.out.println() ;
					System.out.println("\t\t\t\tjava TelaAplicativa") ;
					System.out.println() ; 
					System.out.println(" \t\t        java TelaAplicativa [IPservidor PortaServidor ]") ; 
					System.out.println() ;	    				
					System.out.println("         \t\tjava TelaAplicativa [IPservidorPrincipal PortaServidorPrincipal IPservidorConstantes PortaServidorConstantes IPservidorAcesso PortaServidorAcesso ]") ; 
					return; 	    				
				}
	    	} 
	    }
				    
	    try{  
	    // The no-argument constructor is used so the static values set from the arguments above
	    // stay in effect.
	    TelaPrincipalEP app = new TelaPrincipalEP();
            
	    app.criarApp();
	    
	    app.getTelaPricipal().addWindowListener (new java.awt.event.WindowAdapter () 
	    {
	      public void windowClosing ( java.awt.event.WindowEvent evt )
	      {
		System.exit (0);
	      }
	    }
	    );
	    app.getTelaPricipal().setVisible (true);
	 } catch ( Throwable exception ) {
      System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIFrame");
      exception.printStackTrace( System.out );
    }
	  }
	  
}
