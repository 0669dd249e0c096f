/*
 * Starts the distributed Prisma gateway: main creates one instance, and its constructor runs the
 * EntradaComponentePrisma setup and then inicializaServidorLotes. That method sets the
 * communication port from the gateway parameters, creates the ServerComponenteGP, builds a
 * ProcessadorLotesGPDistribuido backed by a GeradorBasesPrismaDistribuido and registers it with
 * the inherited tratadorMensagensGP. Failures there are written through the error listener instead
 * of being thrown.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.CSIDebug;

import java.rmi.Remote;

public class EntradaGPDistribuido extends EntradaComponentePrisma
					implements Remote {

  /**
   * Construtor para implementar o entrada do GP sendo utilizado para produção.
   *
   * @throws Exception - Exceção geral (não tratada)
   */
  public EntradaGPDistribuido() throws Exception {
    super();
    
    // Runs after super(), which must already supply the parameters, component configuration,
    // movement date and error listener read below.
    inicializaServidorLotes();

  }
  
	private void inicializaServidorLogs() throws ExcecaoInicializacaoServico  {

	}
  
  
  
  /** 
   * Inicializa o servidor que receberá as chamadas dos pedidos 
   * dos lotes de mensagens 
   *
   * @throws ExcecaoInicializacaoServico - falha na inicialização
   */ 
  
	private void inicializaServidorLotes() throws ExcecaoInicializacaoServico  {
    	ConfComponente conf = getConfComponenteGP(); 
    	
    	CSIDebug.println("** EntradaGPDistribuido: inicializaServidorLotes: servidor de componentes do Gateway sendo inicializado",Integer.MAX_VALUE);
    	
    	ServerComponenteGP serverGP;

    	try
    	{
    		CSIDebug.println("** EntradaGPDistribuido: inicializaServidorLotes: setando porta do confComponente",Integer.MAX_VALUE);
    		
    		// The port is set on the shared ConfComunicacao before conf reaches the server and the
    		// processor, so both see the same port.
    		conf.getConfComunicacao().setPortaComponente(getParametrosGP().getPortaServicoSP());
    		CSIDebug.println("** EntradaComponentePrisma: construtor: instanciando serverGP",Integer.MAX_VALUE);
    		
    		// The gateway number is passed both as text and parsed to int ("12" and 12); a
    		// non-numeric value throws NumberFormatException, caught by the generic handler below.
    		serverGP = new ServerComponenteGP(getParametrosGP().getNumeroGateway(),
												Integer.parseInt(getParametrosGP().getNumeroGateway()),
												"09",
												"", 
												conf,
												getDataMovimento(),
												getParametrosGP());

    								
    		CSIDebug.println("** EntradaGPDistribuido: inicializaServidorLotes: serverGP instanciado",Integer.MAX_VALUE);
    		
    		
		
			
    		serverGP.setErroListener(getErroListener());
    			
    

    		GeradorBasesPrismaDistribuido gerBase = new GeradorBasesPrismaDistribuido(getParametrosGP());
    
    		ProcessadorLotesGPDistribuido gerLote=new ProcessadorLotesGPDistribuido(getParametrosGP().getNumeroGateway(), 
    																				conf.getConfComunicacao(),
																					getDataMovimento(),
																					gerBase,
																					getErroListener());
        	tratadorMensagensGP.setProcessador(gerLote);
            
			
			CSIDebug.println("** EntradaGPDistribuido: inicializaServidorLotes: log Instanciado",Integer.MAX_VALUE);
			
		} catch (ExcecaoInicializacaoServico e) {
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			getErroListener().gravaErro("999", "ServerComponenteGP()", "inicializaServidorLotes()", this.getClass().getName(), "GWPR0134", "", e);
		} catch (Exception e) {
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			getErroListener().gravaErro("999", "ServerComponenteGP()", "inicializaServidorLotes()", this.getClass().getName(), "GWPR0134", "", e);
		}
     
    
    CSIDebug.println("** EntradaGPDistribuido: inicializaServidorLotes: servidor de componentes do Gateway inicializado com sucesso",Integer.MAX_VALUE);
  }  
  
  
  
	private void inicializaServidorNota() throws ExcecaoInicializacaoServico  {

    	
    
  }  
  

  /**
   * Método principal de inicialização do gateway distribuido da CSI.
   * Cria uma instancia 
   *
   * @param args - array de argumentos
   */ 
  public static void main(String[] args) {
	    // Any exception from the constructor is printed with its stack trace, and the JVM then
	    // exits with status 0.
	    try {
			        new EntradaGPDistribuido();
			      } catch (Exception e) {
					        System.out.println("**************************** ERRO DE INICIALIZAÇÃO NA CLASSE PRINCIPAL DO GATEWAY PRISMA  ****************************");
					        System.out.println("* Erro: [[ --> " + e.getMessage() + " <-- ]] - " + e);
					        System.out.println("* Detalhe do Erro: ");
					        e.printStackTrace();
					        System.out.println("*****************************************************************************************************************************************");
					        System.exit(0);
			      }
  }
  
}
