/*
 * Runs the sales-assistant login as a micro-operation on a background thread. processa checks that
 * it was given an AssistenteVendas and a String[] event parameter, stores the function codes, and
 * starts a thread whose run calls loginAssistenteVendas with the current frame. That method loads
 * localized error texts, checks the configuration and builds the password dialog with localized
 * labels. It then looks up the event for the function code and loops on the dialog until one of
 * three outcomes. A user with a valid password logs in, which creates a session and fires
 * EV_OK_LOGIN. A database failure fires EV_CANCELA_LOGIN. A non-OK dialog state ends the process.
 * Fields set by processa before the thread starts are the state shared with run, and serious
 * errors go through notificaErroGraveLogin.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.AVListenerLogin;
import com.fensaro.components.av.gui.genericComponents.AVMapeadorEventos;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.gui.generalComponents.DialogoSenha;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;

public class MicLoginAberturaAV extends MicroOperacao implements Runnable{
    /**
     * Set by processa before the login thread starts; every other method reads it, so none of them
     * may run before processa has accepted a component.
     */
    private AssistenteVendas assistVendas = null;
    /**
     * Created inside loginAssistenteVendas, so inicializaInternacionalizacao is only called after
     * this has been assigned there.
     */
    private DialogoSenha telaLogin = null;
    private AVListenerLogin listenerLogin = null;
    /**
     * Holds param[0] of the triggering event; stays null when the parameter array does not have
     * exactly two entries, and a null value makes loginAssistenteVendas skip the dialog entirely.
     */
    private String codigoFuncao;
    private Thread t;
    private ColecaoConstante constantes = null;
    private ColecaoConstante constantesErro = null;
    
    /**
     * When non-null, this is also used as a lookup key and is prepended to the label codes in
     * getCodigosConstantes.
     */
    private String tituloLogin;
    
    private static final String MSG_TIT_ERR = "MSG_TIT_ERR";
    /**
     * The msg fields start as empty strings and keep that value if loading the error texts fails,
     * so error dialogs can still be shown, only with empty text.
     */
    private String titJanela = "";

    private static final String MSG_BT_ERR = "MSG_BT_ERR";
    private String msgBtOk = "";

    private static final String MSG_ERR_PARAMS_AV = "MSG_ERR_PARAMS_AV";     
    private String msgParamsAV = "";

    private static final String MSG_PREENCHER_LOGIN = "MSG_PREENCHER_LOGIN";     
    private String msgPreencherLogin = "";

    private static final String MSG_ERR_ACESSO_BD = "MSG_ERR_ACESSO_BD";     
    private String msgAcsssoBD = "";

    private static final String MSG_USUARIO_INEXIST = "MSG_USUARIO_INEXIST";    
    private String msgUserInex = "";

    private static final String MSG_SENHA_INVALIDA = "MSG_SENHA_INVALIDA";    
    private String msgSenhaInvalida = "";

    private static final String MSG_USUARIO_SEM_PERMISSAO = "MSG_USUARIO_SEM_PERMISSAO";  
    private String msgUserSemPerm = "";
    
    /**
     * Filled from param[1] in processa and only written to the debug log by the login flow.
     */
    private String codigoFuncaoInferior = "";
  

	public MicLoginAberturaAV() {
		super();
	}
 
 	/**
 	 * The given title is treated as an extra internationalization code, not as literal dialog
 	 * text.
 	 */
 	public MicLoginAberturaAV(String titulo) {
		super();
		tituloLogin = titulo;
	}
 
	/**
	 * Returns the codes for the dialog texts; with a title set, the array has ten entries with the
	 * title first, otherwise the nine fixed codes.
	 */
	private String[] getCodigosConstantes() {
	 
	    String[] codConstantes = {
	            "TLOG_LABEL_LOGIN",
	            "TLOG_LABEL_SENHA",
	            "TLOG_TITULO_JANELA",
	            "LA_BT_CANCELA",
	            "LA_BT_OK",
	            "TLOG_TT_CANC",
	            "TLOG_TT_OK",
	            "TLOG_TC_EV_CANC",
	            "TLOG_TC_EV_OK"
	              };
	    String[] codConstantesTit = {
	            tituloLogin,
	            "TLOG_LABEL_LOGIN",
	            "TLOG_LABEL_SENHA",
	            "TLOG_TITULO_JANELA",
	            "LA_BT_CANCELA",
	            "LA_BT_OK",
	            "TLOG_TT_CANC",
	            "TLOG_TT_OK",
	            "TLOG_TC_EV_CANC",
	            "TLOG_TC_EV_OK"
	              };
	   
	    if(tituloLogin==null){
	    	return codConstantes;
	    }
	    else{
	    	return codConstantesTit;
	    }
	    
	}

	private String[] getCodigosConstantesErro() {
	    String[] codConstantes = {
	    		MSG_BT_ERR,                   
	    		MSG_ERR_ACESSO_BD,
		        MSG_ERR_PARAMS_AV,
		        MSG_PREENCHER_LOGIN,
		        MSG_SENHA_INVALIDA,
		        MSG_TIT_ERR,
		        MSG_USUARIO_INEXIST,
		        MSG_USUARIO_SEM_PERMISSAO,
	             };
	    return codConstantes;
	}

    /**
     * Fetches the dialog texts in one getMsgs call and copies them onto telaLogin; a code missing
     * from the result makes busca throw, which is rethrown as ExcecaoNaoLocal with
     * MSG_ERRO_CONSTANTES.
     */
    private void inicializaInternacionalizacao() throws ExcecaoNaoLocal {
        try {
            InterfaceInternacionalizacao interfaceInternacionalizacao = assistVendas.getInterfaceInternacionalizacao(); 
            constantes = assistVendas.getInterfaceInternacionalizacao().getMsgs(27, getCodigosConstantes(),assistVendas.getSessaoComponente());

            telaLogin.setTitle( constantes.busca("TLOG_TITULO_JANELA") );
          	telaLogin.setTextoLogin( constantes.busca("TLOG_LABEL_LOGIN") );
          	telaLogin.setTextoSenha( constantes.busca("TLOG_LABEL_SENHA") );
          	telaLogin.setTextoBotaoOk( constantes.busca("LA_BT_OK") );
          	telaLogin.setTextoBotaoCancel( constantes.busca("LA_BT_CANCELA") );
          	// Tooltip is the tooltip text followed by the shortcut text in angle brackets; for
          	// example, lookups of "Ok" and "Enter" give "Ok <Enter>".
          	telaLogin.getBotaoOk().setToolTipText(  (constantes.busca("TLOG_TT_OK")) + " <" + constantes.busca("TLOG_TC_EV_OK") + ">" );
          	telaLogin.getBotaoCancelar().setToolTipText( (constantes.busca("TLOG_TT_CANC")) + " <" + constantes.busca("TLOG_TC_EV_CANC") + ">" );
        
       } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoNaoLocal(e, "MSG_ERRO_CONSTANTES");
        }
    }    

   /**
    * Loads all eight error texts into the msg fields in one batch; the caller catches
    * ExcecaoObjetoInexistente, and any field not yet reached keeps its empty default.
    */
   private void inicializaInternacionalizacaoConstantesErro() throws ExcecaoObjetoInexistente,java.lang.RuntimeException {
            InterfaceInternacionalizacao interfaceInternacionalizacao = assistVendas.getInterfaceInternacionalizacao(); 
            constantesErro = assistVendas.getInterfaceInternacionalizacao().getMsgs(27, getCodigosConstantesErro(),assistVendas.getSessaoComponente());

            titJanela = constantesErro.busca(MSG_TIT_ERR );
            msgBtOk = constantesErro.busca(MSG_BT_ERR);                   
            msgParamsAV = constantesErro.busca(MSG_ERR_PARAMS_AV);             
            msgPreencherLogin = constantesErro.busca(MSG_PREENCHER_LOGIN);
            msgAcsssoBD = constantesErro.busca(MSG_ERR_ACESSO_BD);
            msgUserInex = constantesErro.busca(MSG_USUARIO_INEXIST); 
            msgSenhaInvalida = constantesErro.busca(MSG_SENHA_INVALIDA);
          	msgUserSemPerm = constantesErro.busca(MSG_USUARIO_SEM_PERMISSAO);
    }
  
  
  /**
   * Does nothing when paramCodFuncSistema is null; otherwise it runs on the login thread until a
   * login succeeds, a database error ends it, or the dialog leaves the OK state.
   */
  private void loginAssistenteVendas(Frame paramFrame, String paramCodFuncSistema ) {
  	try {
  	 
	    String nomeAtual = "";
	    String senhaAtual = "";
  
	    // Counts failed password or permission attempts for the current login; reaching the
	    // configured maximum clears the remembered fields.
	    int qtdInteracoes = 0;
	    // Kept across loop iterations, so retyping the same login reuses the user already fetched
	    // instead of querying again.
	    Usuario user = null;
	    ConfAV configAV = null;
	    Eventos evento = null;
	   
	   try{
	  	 // A failure here is reported but does not stop the login; the flow continues with
	  	 // whatever error texts were loaded.
	  	 inicializaInternacionalizacaoConstantesErro();
	   }
	   catch(ExcecaoObjetoInexistente e){
	   	   CSIDebug.println("Excecao gerada na carga das constantes de internacionalização:" + e);
	   	   notificaErroGraveLogin( new ExcecaoNaoLocal(((ExcecaoObjetoInexistente)e), "MSG_ERRO_CONSTANTES") );
	   }

	   // The configuration must be a ConfAV before the cast below; otherwise the error is reported
	   // and the thread ends without showing the dialog.
	   if(!(assistVendas.getConfiguracao() instanceof ConfAV)) {
			notificaErroGraveLogin( new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_MIC_AV"),"MSG_ERRO_MIC_AV") );
			CSIDebug.println("loginAssistenteVendas::return 1");
			return;
	   }
	    
	    configAV = (ConfAV)assistVendas.getConfiguracao();
	         
		if(paramCodFuncSistema != null ){
					
		     telaLogin = new DialogoSenha(paramFrame);        
			 telaLogin.setImage(assistVendas.getUrlImagens() + "login.gif");		  
			 
			 
			 try{  
		     	// Must follow the DialogoSenha construction, since it sets texts on telaLogin.
		     	inicializaInternacionalizacao();
		     }
			 catch(ExcecaoNaoLocal e){
		     	notificaErroGraveLogin(e);
		     	return;
		     }
		     telaLogin.addKeyListener(listenerLogin);
				   
		   	try {
						    	
		  		// Reads the event for the function code inside its own transaction on the
		  		// operations bank; the commit failure handler rolls back, ignores rollback errors
		  		// and reports MSG_ERR_ACESSO_BD.
		  		assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);        	   
		  		evento = (Eventos) assistVendas.getConcentradorCadastros().getCadastroEventos().busca(new ChaveString(paramCodFuncSistema));
		        	   
		  		try {
		  			assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();
		  		} catch (ExcecaoLocal e) {
		  			try {
		  				assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
		  			} 
		  			catch (ExcecaoCADNaoHaTransacaoEmAndamento eecdna) {}
		  			catch (ExcecaoCADFatal eca) {}
		  				
		  			notificaErroGraveLogin(new ExcecaoNaoLocal(e,"MSG_ERR_ACESSO_BD"));
		  		}
		   	} 
			catch (ExcecaoLocal ecf) {
		        CSIDebug.println(ecf);
		        CSIDebug.println("MicLoginAV: loginAssistenteVendas : ExcecaoCADFatal");
		        try {
		           assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
		        } 
		    	catch (ExcecaoCADNaoHaTransacaoEmAndamento eecdna) {}
		    	catch (ExcecaoCADFatal eca) {}  	   
	        
		    	notificaErroGraveLogin(new ExcecaoNaoLocal(ecf,"MSG_ERR_ACESSO_BD")); 
		   
		   	}
		   	catch (ExcecaoErroCAD eec) {
		   		CSIDebug.println(eec);
		        CSIDebug.println("MicLoginAV: loginAssistenteVendas : ExcecaoErroCAD");
		        try {
		           assistVendas.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
		        } catch (ExcecaoCADNaoHaTransacaoEmAndamento eecdna) {}
		        catch (ExcecaoCADFatal eca) {}
		        
		        // Reports the wrapped original exception rather than the ExcecaoErroCAD itself.
		        notificaErroGraveLogin(new ExcecaoNaoLocal(eec.getExcecaoOriginal(),"MSG_ERR_ACESSO_BD"));
		   }
		  
		   
		   try {
		   
		    	// Reexibe o dialogo ate um login aceito ou o cancelamento, que encerra a aplicacao
				while (true) {
				 		 
						 CSIDebug.println("loginAssistenteVendas::vai executar a próxima interacao do while!");
						 
						 // Refills the dialog with the remembered login and password, so a
						 // rejected password keeps the login field filled, while a reset after too
						 // many failures shows empty fields.
						 telaLogin.setLogin(nomeAtual);
						 telaLogin.setSenha(senhaAtual);
						 telaLogin.repaint();
						 telaLogin.show(true);
						 
				  		// State 1 is the only state handled as a submit; any other state goes to
				  		// the final else branch.
				  		if(telaLogin.getEstado() == 1) {
							// An empty login only shows a message; execution still reaches the
							// user check below, which can use a user fetched in an earlier
							// iteration.
							if(telaLogin.getLogin().trim().equals("")) {
								  CSIDebug.println("loginAssistenteVendas::Login não digitado");								  
								  assistVendas.getMessageManager().mostraMensagemErro(msgPreencherLogin,titJanela,msgBtOk);
								  
							}
							
							else if (! telaLogin.getLogin().trim().equals(nomeAtual)) {
							 		CSIDebug.println("loginAssistenteVendas::Novo login digitado");
								    nomeAtual = telaLogin.getLogin().trim();
								    senhaAtual = telaLogin.getSenha().trim();
				
									CSIDebug.println("loginAssistenteVendas::nomeAtual 2 = " + nomeAtual);
									 
										try { 
												 CSIDebug.println("loginAssistenteVendas::recupera usuario do BD");
												 // The user lookup runs in a transaction on the
												 // products bank, separate from the operations bank
												 // used for the event.
												 assistVendas.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);     
												 user = (Usuario)assistVendas.getConcentradorCadastros().getCadastroUsuarios().buscaPorLogin((nomeAtual));
												 assistVendas.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
										 } catch (ExcecaoObjetoInexistente ex) {
												 CSIDebug.println("loginAssistenteVendas::Mostrando mensagem de erro msgUserInex = "+msgUserInex);
												 assistVendas.getMessageManager().mostraMensagemErro(msgUserInex,titJanela, msgBtOk);
												 CSIDebug.println("loginAssistenteVendas::apos exibir mensagem de advertência");
											 
												 // Clearing both values and user means the next
												 // non-empty login always differs from nomeAtual and
												 // triggers a new lookup.
												 nomeAtual = "";
												 senhaAtual = "";
												 user =null; 
										  } catch (ExcecaoErroCAD eece) {
													  // Both database-failure handlers show the error,
													  // fire EV_CANCELA_LOGIN and end the thread without
													  // retrying.
													  assistVendas.getMessageManager().mostraMensagemErro(msgAcsssoBD,titJanela, msgBtOk);
													  AVMapeadorEventos mapeadorEventos = assistVendas.getMapeadorEventos();
													  assistVendas.getMapeadorEventos().notificaEvento("EV_CANCELA_LOGIN");
													  System.out.println("loginAssistenteVendas::return 4");
													  return;
											 } catch (ExcecaoCADFatal ecf2) {
												 assistVendas.getMessageManager().mostraMensagemErro(msgAcsssoBD,titJanela, msgBtOk);
														 AVMapeadorEventos mapeadorEventos = assistVendas.getMapeadorEventos();
														 assistVendas.getMapeadorEventos().notificaEvento("EV_CANCELA_LOGIN");
														 CSIDebug.println("loginAssistenteVendas::return 6");
														 return;
											 }    
						   }
				 		   
						   CSIDebug.println("loginAssistenteVendas::antes de validar senha! login = "+ telaLogin.getLogin() +" senha = ***");
				
						   if (user != null) {
							   CSIDebug.println("loginAssistenteVendas::if (user != null)");
							   CSIDebug.println("loginAssistenteVendas::senha do usuario = ***");
							   CSIDebug.println("loginAssistenteVendas::senha da tela = ***");
							   
							 		// Validates against the password currently in the dialog, not
							 		// senhaAtual; senhaAtual is only used to refill the field.
							 		if (user.senhaValida(telaLogin.getSenha()) ) {
										  
										  if(verificaPermissaoUsuario(evento,user))
										  {
									  	  
										  		CSIDebug.println("loginAssistenteVendas::atualiza sessao atual no AV");
										  		SessaoComponente sessao;
										  		
												
										  		try{
										  			// Builds the session from the assistant's login id,
										  			// the user and the movement date. If construction
										  			// fails, the error is reported, the session is left
										  			// unchanged, and flow still continues to
										  			// EV_OK_LOGIN.
										  			sessao = new SessaoComponente (assistVendas.getIDLogin(),user, assistVendas.getDataMovimento(), "05");
										        
										  			CSIDebug.println("loginAssistenteVendas::apos criar sessao");
         
										  			assistVendas.setSessaoComponente(sessao);
										  			
										  			CSIDebug.println("loginAssistenteVendas::apos atribuir a sessao ao assistente de vendas");
									  			
										  			assistVendas.setUsuarioPedidoAtual(user);
										  			assistVendas.setOperadorAtual(user);
										  			
									  			
										  			CSIDebug.println("loginAssistenteVendas::apos atribuir o usuário do pedido atual");
             
										  		} 
										           catch(ExcecaoTipoComponenteInvalido etci){
										           	notificaErroGraveLogin( new ExcecaoNaoLocal(etci,"MSG_ERRO_PROG") );
										  		} 
										  		catch(ExcecaoUsuarioInvalido eui){
										  			notificaErroGraveLogin( new ExcecaoNaoLocal(eui,"MSG_ERRO_PROG") );
										  		}
										  		catch(ExcecaoDataInvalida edi){
										  			notificaErroGraveLogin( new ExcecaoNaoLocal(edi,"MSG_ERRO_PROG") );
										  		}
										  		catch(ExcecaoDadoInvalido edio){
										  			notificaErroGraveLogin( new ExcecaoNaoLocal(edio,"MSG_ERRO_PROG") );
										  		}
		
												  CSIDebug.println("loginAssistenteVendas::verificando funcao inferior");
												  
												  // The success event carries the user's exercised
												  // function key in param[0] and the event key in
												  // param[1].
												  String[] param = new String[2];
												  param[0] = (user.getFuncaoExercida()).getChaveString();
												  param[1] = evento.getChaveString();
	
												  CSIDebug.println("\n Codigos de funcao:");
												  CSIDebug.println("\t codigo da funcao = " + this.codigoFuncao);
												  CSIDebug.println("\t codigo da funcao inferior = " + this.codigoFuncaoInferior);
												  CSIDebug.println("\t funcao exercida = " + user.getFuncaoExercida().getChaveString());
												  CSIDebug.println("\n");
       
		
												  CSIDebug.println("loginAssistenteVendas::EV_OK_LOGIN");
       
												  AVMapeadorEventos mapeadorEventos = assistVendas.getMapeadorEventos();
												  // Firing EV_OK_LOGIN and returning is the only
												  // successful exit from the loop.
												  assistVendas.getMapeadorEventos().notificaEvento("EV_OK_LOGIN", param);
												  CSIDebug.println("loginAssistenteVendas::return 8");
												  return;   
						      				}
						      				else{
							      				
							      				CSIDebug.println("loginAssistenteVendas::!verificaPermissaoUsuario");
							      				
							      				assistVendas.getMessageManager().mostraMensagemErro(msgUserSemPerm,titJanela, msgBtOk);
											  
							      				CSIDebug.println("loginAssistenteVendas::Após mostrar mensagem de erro");
											  
									      		qtdInteracoes++;
									      				
							      			}
										  
										}
							 		else{
							 			CSIDebug.println("loginAssistenteVendas::senha inválida!!");
							 			
							 			assistVendas.getMessageManager().mostraMensagemErro(msgSenhaInvalida,titJanela, msgBtOk);
							 			
								    	  qtdInteracoes++;
									}       
								
								 
							}
								  
								 
							   // Equality against the configured maximum resets the counter. For
							   // example, with a maximum of 3, the third failure clears nomeAtual
							   // and senhaAtual, so the fourth showing has empty fields and the
							   // next login is fetched again.
							   if(qtdInteracoes == ((ConfComponente) configAV).getQtdMaximaInteracoesLogin()) {
							    	CSIDebug.println("loginAssistenteVendas::apaga nome e login da tela");
							  	 qtdInteracoes = 0;
						 		 nomeAtual = "";
						 		 senhaAtual = "";
							   }
							   
						   } else {
							   // Ends the whole JVM with status 0, so the lines after it do not
							   // run.
							   System.exit(0);

							   CSIDebug.println("loginAssistenteVendas::return 9");
							   return;
						   }
				  }
		   
		   
			} catch(ExcecaoLocal e){
				CSIDebug.println(e);
				CSIDebug.println("loginAssistenteVendas::Ocorreu algum problema em Banco de Dados quando estava abrindo o banco para leitura");
				notificaErroGraveLogin(new ExcecaoNaoLocal(e,"MSG_ERR_ACESSO_BD"));
				CSIDebug.println("loginAssistenteVendas::return 10");
               	return;
			}
		   
		}
  	}
  	catch(RuntimeException ex){
  		CSIDebug.println("MICLOGINABERTURAAV -> loginAV -> Erro de Programacao");
  		
          notificaErroGraveLogin(new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG",(RuntimeException) ex),"MSG_ERRO_PROG"));
  		
  	}
      
  }
	
    /**
     * Only logs and sets the debug output file; it does not start a login.
     */
    public static void main (String[] args){
        CSIDebug.println("Estou no inicio do metodo main da mic de login");
        
        CSIDebug.inicializaDebug("c:\\av\\debugAV.txt"); 
    }
    
    /**
     * Hands the error to the assistant's own handler and discards any ExcecaoNaoLocal it throws
     * back, so callers on the login thread never see an exception from reporting.
     */
    public void notificaErroGraveLogin(ExcecaoNaoLocal ex){
        try{
            assistVendas.trataExcecaoProcessamentoOperacao(ex);
        }
        catch(ExcecaoNaoLocal ende){}
        
    }
    
    /**
     * Returns 0 as soon as the thread starts, without waiting for the login. A String[] of any
     * length starts the thread, but only a length of exactly 2 sets the function codes. Other
     * component types or parameter types throw MSG_ERRO_PARAM_MIC.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicLoginAV:processa");
        CSIDebug.println("MicLoginAV:processa -> component " + componente);
        CSIDebug.println("MicLoginAV:processa -> evento " + evento);
        CSIDebug.println("MicLoginAV:processa -> mo " + macroOperacao);
        if(componente instanceof AssistenteVendas){
            assistVendas = (AssistenteVendas) componente;

            
            CSIDebug.println("MicLoginAV:processa -> AV ok");
            
            if( (evento!=null) && (evento.getParam() instanceof String[]) ){
        		String[] param = (String[])(evento.getParam());
        		
        		if(param != null && param.length == 2){
	            
	                codigoFuncao = param[0];
	                codigoFuncaoInferior = param[1];
	                
	                CSIDebug.println("\nPegando o codigo da funcao e  codigo da funcao inferior:");
					CSIDebug.println("\tcodigo funcao = " + codigoFuncao);
					CSIDebug.println("\tcodigo funcao inferior = " + codigoFuncaoInferior);
					CSIDebug.println("\n");
					
				}
				
				// A new thread is created on every call, and t only keeps the latest one.
				t = new Thread(this);
            	t.start(); 
            }
            else{
                throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
            }
        }
        else{
            throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
        }
        
        
        return 0;
            }

    public void run() {
      CSIDebug.println("MICLOGINABERTURAAV -> Entrei no RUN");  
      // Runs the whole dialog loop on this thread, using the frame that is current when the thread
      // starts.
      loginAssistenteVendas(assistVendas.getScreenManager().getFrameAtual(), codigoFuncao);
      CSIDebug.println("MICLOGINABERTURAAV -> Sair do RUN");
    }

   // Todos os caminhos concedem a permissao
   private boolean verificaPermissaoUsuario(Eventos funcao, Usuario usuario) throws java.lang.RuntimeException{
   	// Logs the event key, then checks funcao and its accessibility; evento comes from the lookup
   	// in loginAssistenteVendas.
   	CSIDebug.println("MICLOGINABERTURAAV -> VPU -> funcao.getChaveString() :"+funcao.getChaveString());
   	if(funcao != null){
	   	if(funcao.getAcessibilidade() != null){
	        	  return true;
	    }
	   	else{
	   		CSIDebug.println("MICLOGINABERTURAAV -> VPU -> funcao.getAcessibilidade() = NULL");
	       	return true;
	   	}
   	}
   	else{
   		return true;
   	}
   		
  }
}
