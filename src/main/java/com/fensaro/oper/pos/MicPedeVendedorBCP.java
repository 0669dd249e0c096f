/*
 * Asks the operator for the seller at the point-of-sale terminal, looks the typed value up in the
 * user registry and records the result in the CMOS. processa skips the step and returns 0 when the
 * CMOS has seller sales disabled and the VENDE_SEM_VENDEDOR parameter is "true". Otherwise it
 * clears the display and calls leUsuario, which keeps prompting and looking up until it gets an
 * employee whose function is accepted, the VOLTA key, or a non-keyboard event. An accepted seller
 * is written to the CMOS and processa returns 0. A null result clears the seller, restores the
 * state's display message and mask and returns 1. Cast, peripheral or database failures are
 * reported through trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesPDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicPedeVendedorBCP extends MicroOperacao {

	private static final String MENSAGEM_QTD_X_COD							= "PDV07";
	private static final String PEDE_NUM_OPER                               = "PDV76";				  
	private static final String PEDE_MAT_OPER                               = "PDV77";

   /**
    * Keys resolved through MensagensPDV.getDescricao for the seller prompt, the not-a-seller
    * warning and the not-registered warning.
    */
   private static final String PEDE_VENDEDOR                  = "PDV250";
   private static final String USUARIO_INVALIDO               = "PDV251";
   private static final String USUARIO_NAO_CADASTRADO         = "PDV252";
   


	/**  
	 * <B>Objetivo</B>     <BR>
	 * 		Le o vendedor digitado pelo operador
	 * <BR>
	 * <B>Entradas</B>
	 *
	 * 		pdv 	componente PDV
	 * 		
	 * <B>Retorno</B>
	 *				usuario lido, ou null se a tecla VOLTA for pressionada
	 */
	   private Usuario leUsuario(PDV pdv) throws ExcecaoNaoLocal {
	   
	       // Returns the employee accepted as seller, null on VOLTA, or whatever usuario holds
	       // when a non-keyboard event arrives. Every failure is passed to trataExcecaoMic before
	       // ExcecaoNaoLocal leaves, so the caller only has to stop.
	       ControladorPerifericos control = pdv.getPerifericos();	   	 
	       String login="";
	       boolean loginAlfa = false;
	       Usuario usuario = null;
	       String senhaCorreta = null;
	       EventoDispositivoEntrada evento = null;
	       CADBancoProdutos cadBanco = null;
	       CadastroUsuarios cadastro = null;
	       ConcentradorCadastrosComponente concentrador=null;

			
			try 
			{	
				// The registries are fetched once, before the loop; a fatal registry error is
				// reported and wrapped in ExcecaoNaoLocal before any prompt is shown.
				concentrador = pdv.getConcentradorCadastros();
				cadBanco = concentrador.getCadastroBancoProdutos();
				cadastro = concentrador.getCadastroUsuarios();
			} 
			catch(ExcecaoCADFatal e) 
			{
				// Notifica a excecao para um tratador apropriado
				TransacaoErroBd transacaoErro = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
												   e, pdv.getEstadoMacroOperacao(),
													new String[]{getClass().getName()}, 
													pdv.getNumeroTransacao(),
													pdv.getConfiguracao().getNumeroComponente(),
													pdv.getConfiguracao().getCodigoLoja());

				pdv.trataExcecaoMic(transacaoErro);
				throw new ExcecaoNaoLocal(e);
			}

	       
         // <<<<<<<<<< loop Leitura do Usuario : Inicio >>>>>>>>>>>>>>>
	   		String pedeVendedor = MensagensPDV.getDescricao(PEDE_VENDEDOR);
	      	// Six-character input mask; its length right-aligns the input field, e.g. a 40-column
	      	// display gives input column 40 - 6 = 34.
	      	String senhaString = "@@@@@@";
	      	int lengthMascaraAlfa6Digitos=senhaString.length();
	      	
	      	while ( true ) {
				loginAlfa = false;

	         try {
               // ENTRA and VOLTA are the only keys that end input; VOLTA is handled below as a
               // cancel.
               String[] teclasFinalizadoras = {"ENTRA","VOLTA"};
               control.limpaDisplay("Operador");
	            
	            control.imprimeDisplayOperador(
	                  false, false, false, 
	                  senhaString,						// Mascara
	                  1,								// Max digitos
	                  (control.getDisplay().getNumColunas() - (lengthMascaraAlfa6Digitos)),						// Coluna de digitacao
	                  "","",							// Mensagem inicial e final															
	                  false,							// No Borda 
	                  pedeVendedor, 0, 0,	// Mensagem Info  e influencia  
	                  null,
	                  teclasFinalizadoras ,  // volta cancela e agonizante
	                  false
	               );
	
	            // Le dados de entrada do teclado
	            long[] idsDados = {1L};
	            evento = control.leDados(idsDados);
	            
	         }
	         catch (ExcecaoNaoLocal e) {
	            
				// Notifica a excecao para um tratador apropriado
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
														   e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), 
														   new String[]{getClass().getName()}, getNumeroTransacao(pdv),
														   pdv.getConfiguracao().getNumeroComponente(),
														   pdv.getConfiguracao().getCodigoLoja());

				// Failure while prompting or reading: it is reported, then the same exception
				// leaves the method, ending the operation.
				pdv.trataExcecaoMic(transacaoErro);
				CSIDebug.println(transacaoErro.toString(), 3);
				
				// Finaliza a micro
				throw e;
	         }
			
	         // Evento que nao e de teclado: retorna o usuario atual
	         if( !(evento instanceof EventoTeclado) ) 
	            return usuario;
	         
	         // A non-keyboard event has already returned usuario above: null before any lookup,
	         // otherwise the employee assigned in an earlier pass, including one then rejected for
	         // its function code.
	         EventoTeclado ev = (EventoTeclado)evento;

	         // Trata a tecla VOLTA
	         if( ev.getTeclaFinalizadora().equals("VOLTA") ) {
	            // VOLTA cancels; processa then clears the seller in the CMOS and returns 1.
	            return null;
	         }
            
            try 
			{	
				// The lookup runs inside a product-database transaction, committed right after the
				// search and rolled back in each catch clause below.
				cadBanco.beginTransaction(6);
				
				String stringLida = ev.getStringLida();
				int numeroCaracteresDigitados = ev.getNumCaracteresDigitados();
				
				CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: ev.getStringLida().length() = "+stringLida.length(), 3);
				CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: ev.getNumCaracteresDigitados() = "+numeroCaracteresDigitados, 3);
				CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: ev.getStringLida() = "+stringLida+"<<<", 3);
      
				if(stringLida!=null) 
				{
         			// Only the characters actually typed are kept, e.g. stringLida "123xyz" with 3
         			// typed gives "123"; a blank entry becomes "0". If stringLida is null, login
         			// keeps its value from the previous pass (initially empty).
         			login = stringLida.substring(0, numeroCaracteresDigitados);
         
         			if ( login.trim().equals("") ) 
         				login = "0";
        			}
      
				CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: login = "+login+"<<<", 3);
      
				try {
					// Anything parseInt rejects counts as an alphanumeric login. "ana" and
					// "12345678901" (which overflows int) go to buscaPorLogin, while "123" or "-5"
					// go to buscaPorLoginPDV.
					Integer.parseInt(login); 
				} catch(NumberFormatException nfe) {
					loginAlfa = true;
				}

			 	// acessa repositorio de usuario
			 	Usuario res = null;
			 	if (loginAlfa) 
			 	{
			 	 	CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: vou buscar por login = "+login, 3);
			 	 	res = cadastro.buscaPorLogin(login);
			 	} 
			 	else 
			 	{
			   	CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: vou buscar por login pdv= "+login, 3);
			   	res = cadastro.buscaPorLoginPDV(login);
			 	}

                // The commit comes before the type check, so the rollback attempt below for a
                // non-employee runs after this commit, and any exception from it is discarded.
                cadBanco.commitTransaction();
			 	
			 	// Se usuario encontrado não for Funcionario joga exceção
			 	if (!(res instanceof UsuarioFuncionario)) 
			 	{
			 	   try 
			 	   {
			 	       cadBanco.rollbackTransaction();
			 	   } 
			 	   catch(Exception ex_not_used) 
			 	   {}
				
			 	   // Reached for null as well as for any non-employee user, since instanceof is
			 	   // false for null.
			 	   throw new ExcecaoUsuarioInexistente();
				} 
				// Stored before the function check, so usuario keeps this employee even when the
				// check below sends the loop back to the prompt.
				usuario = (UsuarioFuncionario) res;

				if(res != null) {
			 	   Funcao funcao = res.getFuncaoExercida();

					if(funcao != null) {
			 	   	String codigo = funcao.getCodigo();
			 	   	
			 	   	CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: codigo da funcao do usuario = "+codigo, 3);
					CSIDebug.println("MicPedeVendedorBCP :: leUsuario :: codigo da funcao vendedor = 1", 3);

			 	   	// Only a non-null code other than "1" rejects the user; a missing function or
			 	   	// a missing code is accepted as seller.
			 	   	if(codigo != null && !codigo.equals("1")) {
			 	   		
							// Mensagem do usuario nao e vendedor
							try {
								// Shows the not-a-seller message until VOLTA. A failure here is
								// reported and rethrown, then caught again by the ExcecaoNaoLocal
								// clause of the enclosing try, which rolls back and reports it a
								// second time as a database error.
								control.esperaVolta(MensagensPDV.getDescricao(USUARIO_INVALIDO), "", "");
							} catch (ExcecaoNaoLocal e) {
				        
								// Notifica a excecao para um tratador apropriado
								TransacaoErroPerifericos transacaoErro = 
									TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																		   e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), 
																		   new String[]{getClass().getName()}, getNumeroTransacao(pdv),
																		   pdv.getConfiguracao().getNumeroComponente(),
																		   pdv.getConfiguracao().getCodigoLoja());
				
								pdv.trataExcecaoMic(transacaoErro);
								CSIDebug.println(transacaoErro.toString(), 3);
								
								// Finaliza a micro
								throw e;
							}
					   	
					   	continue;
			 	   	}
		  	  		}
				}
				
			}
			 catch(ExcecaoObjetoInexistente e) 
			 {
   	   		try 
   	   		{
					// No user was found: roll back, warn, and prompt again instead of failing the
					// operation.
					cadBanco.rollbackTransaction();
				} 
				catch(Exception ex_not_used) 
				{}

				// Mensagem do usuario nao cadastrado
				try {
					// This call sits outside the lookup try, so a display failure here is reported
					// once and leaves the method directly.
					control.esperaVolta(MensagensPDV.getDescricao(USUARIO_NAO_CADASTRADO), "", "");
				} catch (ExcecaoNaoLocal el) {
	        
					// Notifica a excecao para um tratador apropriado
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
															   el.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(), 
															   new String[]{getClass().getName()}, getNumeroTransacao(pdv),
															   pdv.getConfiguracao().getNumeroComponente(),
															   pdv.getConfiguracao().getCodigoLoja());
		
					pdv.trataExcecaoMic(transacaoErro);
					CSIDebug.println(transacaoErro.toString(), 3);
						
					// Finaliza a micro
					throw el;
				}

   	   		continue;
	   		}
	        catch(ExcecaoLocal e) 
	        {
	          // Notifica a excecao para um tratador apropriado
	            try 
	            {
	            	// Registry errors still end this operation: they are rolled back, reported as
	            	// database errors and wrapped, so processa returns 2.
	            	cadBanco.rollbackTransaction();
	            } 
	            catch(Exception ex_not_used) 
	            {}
			            
				TransacaoErroBd transacaoErro = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
													e, pdv.getEstadoMacroOperacao(),
													new String[]{getClass().getName()}, 
													pdv.getNumeroTransacao(),
													pdv.getConfiguracao().getNumeroComponente(),
													pdv.getConfiguracao().getCodigoLoja());

				pdv.trataExcecaoMic(transacaoErro);
				CSIDebug.println(transacaoErro.toString(), 3);

				throw new ExcecaoNaoLocal(e);
	        } 
	        catch (ExcecaoNaoLocal e) 
	        {
	          // Notifica a excecao para um tratador apropriado
	            try 
	            {
	            	cadBanco.rollbackTransaction();
	            } 
	            catch(Exception ex_not_used) 
	            {}
			            
	          TransacaoErroBd transacaoErro = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
													e.getExcecaoOriginal(), pdv.getEstadoMacroOperacao(),
													new String[]{getClass().getName()}, 
													pdv.getNumeroTransacao(),
													pdv.getConfiguracao().getNumeroComponente(),
													pdv.getConfiguracao().getCodigoLoja());

				// The original exception is reported and the same ExcecaoNaoLocal is rethrown.
				pdv.trataExcecaoMic(transacaoErro);
				CSIDebug.println(transacaoErro.toString(), 3);

				throw e;
	        } 

	       	// Reached only when the try finished normally, i.e. the found employee passed the
	       	// function check.
	       	return usuario;
	      }
	   }
	   
		/**
		 * Return codes as used here: 0 lets the flow go on (seller stored or step skipped), 1
		 * after VOLTA with the seller cleared, 2 after a reported failure.
		 */
		public final int processa(
				   Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		
			// Recupera os perifericos e a CMOS
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
	      
			// The prompt is skipped only when both conditions hold, with the parameter compared
			// ignoring case; either condition alone still asks for the seller.
			if(    (!cmos.getHabilitaVendaVendedor())
				&& (ParametrosGeraisPDV.getDescricao("VENDE_SEM_VENDEDOR").equalsIgnoreCase("true"))) {
				return 0;
			}

			// Recupera o estado atual
			EstadoPDV estado = (EstadoPDV)componente.getEstadoMacroOperacao().getEstadoAtual();
	      
			// Define mensagem e mascara
			String mensagemDisplay = "";
			String mascaraDisplay = "";
			
			// Message and mask are captured before the prompt overwrites the display, so they can
			// be restored if the operator cancels; a null state leaves both empty.
			if (estado != null) {
				mensagemDisplay = estado.getMensagemDisplay();
				mascaraDisplay = estado.getMascaraDisplay();
			}
         
			PDV pdv;
			try {
				// leUsuario needs the PDV type; a component of another type is reported as invalid
				// data with ERRO18 and ends the operation.
				pdv=(PDV)componente;
			} catch (ClassCastException cce) {
				TransacaoErroDadoInvalido transacaoErro = 
					TransacaoErroDadoInvalido.getTransacao("Cast inválido",
													new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
													new String[]{getClass().getName()}, 
													getNumeroTransacao(componente),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				
				// Finaliza a MIC
				return 2;
			}
			Usuario us;
			try {
				// The display is cleared before leUsuario draws its prompt; a failure here is
				// reported with ERRO3.
				control.limpaDisplay("Operador");
				us = null;

			
			} catch (ExcecaoNaoLocal e) {
				
				// Notifica a excecao para um tratador apropriado
				TransacaoErroPerifericos transacaoErro = 
					TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
														   e, componente.getEstadoMacroOperacao(), 
														   new String[]{getClass().getName()}, 
														   getNumeroTransacao(componente),
														   componente.getConfiguracao().getNumeroComponente(),
														   componente.getConfiguracao().getCodigoLoja());
			
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
				

				// Finaliza a MIC

				return 2;
			}
			
			try 
			{
				us = leUsuario(pdv);
			} 
			catch(ExcecaoNaoLocal e1)
			{
				// No second report is made: every ExcecaoNaoLocal thrown by leUsuario was already
				// passed to trataExcecaoMic.
				return 2;
			}
			
			if (us != null) {
				// Seta vendedor no CMOS 
				try {
					cmos.setVendedor(us);
				} catch (ExcecaoNaoLocal e) {
					
					// Notifica a excecao para um tratador apropriado
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
															   e, componente.getEstadoMacroOperacao(), 
															   new String[]{getClass().getName()}, 
															   getNumeroTransacao(componente),
															   componente.getConfiguracao().getNumeroComponente(),
															   componente.getConfiguracao().getCodigoLoja());
				
					componente.trataExcecaoMic(transacaoErro, "ERRO3");

					// Finaliza a MIC
					return 2;
				}				
				
				CSIDebug.println("Retonrei DEFSULT");
				return 0;
			} else {
				// Limpa vendedor no CMOS 
				try {
					// On cancel, any previously stored seller is cleared, then the saved customer
					// display is redrawn accepting all keys.
					cmos.setVendedor(null);
				} catch (ExcecaoNaoLocal e) {
					
					// Notifica a excecao para um tratador apropriado
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
															   e, componente.getEstadoMacroOperacao(), 
															   new String[]{getClass().getName()}, 
															   getNumeroTransacao(componente),
															   componente.getConfiguracao().getNumeroComponente(),
															   componente.getConfiguracao().getCodigoLoja());
				
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					
					// Finaliza a MIC
					return 2;
				}				
				
				// Re-seta o display com as informacoes do cliente
				try {
					control.imprimeDisplayOperador(mensagemDisplay, mascaraDisplay, 
												 ConstantesPDV.TODAS_TECLAS);
				} catch (ExcecaoNaoLocal e) {
					
					// Notifica a excecao para um tratador apropriado
					TransacaoErroPerifericos transacaoErro = 
						TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
															   e, componente.getEstadoMacroOperacao(), 
															   new String[]{getClass().getName()}, 
															   getNumeroTransacao(componente),
															   componente.getConfiguracao().getNumeroComponente(),
															   componente.getConfiguracao().getCodigoLoja());
				
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
				
					// Finaliza a MIC
					return 2;
				}
			
				return 1;
			}
		} // processa
		
	   
	}
