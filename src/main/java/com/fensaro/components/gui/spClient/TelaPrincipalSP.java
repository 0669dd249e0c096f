/*
 * Builds and opens the main window with the menu root "sp", after an access-control step. Unlike
 * TelaPrincipalEP, its connection settings are instance fields, so each object keeps its own host,
 * port and image URL. criarApp puts three ServidorRMI descriptors into a ParametrosClient and
 * hands it the image URL and menu root. It then sets the same URL on CSIFrame, stores the result
 * of TelaControleAcessoSP.play as the client's session, and only then creates the TelaAplicativo.
 */
package com.fensaro.components.gui.spClient;

import com.fensaro.components.gui.telaAplicativoGeral.Aplicacao;
import com.fensaro.components.gui.telaAplicativoGeral.TelaAplicativo;
import com.fensaro.services.comm.ServidorRMI;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class TelaPrincipalSP extends Aplicacao {
	private String SERVIDOR_DEFAULT = "192.168.1.201";
	private String PORTA_DEFAULT = "1099";
	private String servMainIP = SERVIDOR_DEFAULT;
	private String portaMain = PORTA_DEFAULT;
	private String nomeMain = "server1";
	private String servConstanteIP = SERVIDOR_DEFAULT;
	private String portaConstante = PORTA_DEFAULT;
	private String nomeConstante = "servidorConstantes";
	private String servAcessoIP = SERVIDOR_DEFAULT;
	private String portaAcesso = PORTA_DEFAULT;
	/**
	 * This access-control connection uses a different name from the one in TelaPrincipalEP.
	 */
	private String nomeAcesso = "ServidorComponentesSP";	
	/**
	 * Stays null unless the three-argument constructor sets it; criarApp passes it on as is.
	 */
	private String urlImagens = null;	
/**
 * Main constructor.
 */
public TelaPrincipalSP() {
	super();	
}
/**
 * Main constructor.
 */
public TelaPrincipalSP(String servidor,String porta, String urlImagens) {
	// One host and port serve all three connections; only this object's fields change.
	super();	
	servMainIP = servidor;
	servConstanteIP = servidor;
	servAcessoIP = servidor;
	
	portaMain = porta;
	portaConstante = porta;
	portaAcesso = porta;
	
	this.urlImagens = urlImagens;
}

public void criarApp()
	  {
	    	
	    com.fensaro.util.CSIDebug.println("Conectando ao servidor "+servMainIP);
	    long clock = System.currentTimeMillis();
	    pClient = new com.fensaro.components.client.ParametrosClient 
	              	( new ServidorRMI(servMainIP  ,portaMain       ,nomeMain)		
	              	  									
	              	  ,new ServidorRMI(servConstanteIP ,portaConstante  ,nomeConstante)
	              	  
	              	  ,new ServidorRMI(servAcessoIP,portaAcesso ,nomeAcesso)
	              	  
	              	 );	
	    // The image URL reaches the client before the menu root and session are set.
	    pClient.setUrlImagens(this.urlImagens);
		 
		 try {
		 	// An ExcecaoParametroInvalido for the menu root is dropped silently, and the steps
		 	// below still run.
		 	pClient.setCodigoRaizMenu("sp");
		 }	catch (com.fensaro.services.exceptions.ExcecaoParametroInvalido ex){
		 	 
		 }
 
		 try
		 {
		 	// CSIFrame gets the image URL before the access-control screen and the main window are
		 	// built.
		 	com.fensaro.services.gui.basicComponents.CSIFrame.setUrlImagem(this.urlImagens);
		 	// The user logs in on the store server's access-control screen: the window built
		 	// below (login_inicio) shows the session's user.
		 	pClient.setSessao(new com.fensaro.components.spClient.TelaControleAcessoSP(
		 			(com.fensaro.components.client.ParametrosClient) pClient).play(new javax.swing.JFrame()));
		 	  
			  // Reached only once play has returned a session. If a communication or parameter
			  // exception is thrown, it is logged and no main window is created.
			  this.telaPricipal=
	                new TelaAplicativo( pClient, true);     
			  this.telaPricipal.setVisible (true);		    
		 }
		 catch (ExcecaoParametroInvalido etci)
			   {
				   com.fensaro.util.CSIDebug.println(etci);
			   }
		 catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor ecs)
			   {
				   com.fensaro.util.CSIDebug.println(ecs);
			   }
			    
	 }


public static void main ( java.lang.String[] args )
	  {
	    TelaPrincipalSP app = null;
	    if (args.length > 0){
	    	// Three arguments mean host, port and image URL, e.g. "h1 1099 imgUrl" points all
	    	// three connections at h1 port 1099 and runs criarApp immediately. A count other than
	    	// 3 or 6 prints usage and returns.
	    	if (args.length == (3)){
	    		app = new TelaPrincipalSP(args[0],args[1], args[2]);
	    		app.criarApp();	    		
	    	} else {
				if (args.length == 6){
	    			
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
	    
	    // Attaches the listener that ends the process when the main window is closed.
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
