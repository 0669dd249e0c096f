/*
 * Prompts the operator and loops until a usable card identification arrives, either as tracks from
 * the card reader or as digits typed on the keyboard, and records it in the GerenciadorCMOS taken
 * from the component's peripheral controller. The single method first arms the reader with tracks
 * 1 and 2 on and track 3 off, but only when there is a reader and the CMOS says it is enabled. On
 * every pass it then clears CMOS fields left over from earlier work, picks a prompt and mask from
 * the incoming transition event, and blocks in leDados. A good swipe or an accepted typed entry
 * leaves the loop, clears the display and returns 0, and VOLTA returns 1. Each cast, peripheral or
 * CMOS failure is reported through trataExcecaoMic with its own error code and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Microoperacao responsavel por ler o cartao do cliente.
 */
 public class MicLeituraCartaoConvenio extends MicroOperacao {

		/**
		 * Prompt key for the CONVENIO_ON_LINE case and for the fallback case; the
		 * TECLA_DESCONTO_ANTES case shows PDV738 instead.
		 */
		private static final String MENSAGEM1 = "TEF01";

		/**
		 * macroOperacao is not read here; eventoTransicao only decides which prompt and mask are
		 * shown.
		 */
		public final int processa(
		    Componente componente,
		    EventoTransicaoEstado eventoTransicao,
		    ParametroMacroOperacao macroOperacao) {
			  ControladorPerifericos control = componente.getPerifericos();
			  GerenciadorCMOS cmos = null;

			  try {
			      // The CMOS is used through the POS-specific GerenciadorCMOS API, so any other
			      // implementation fails the cast and is reported as ERRO18 without any input
			      // being read.
			      cmos = (GerenciadorCMOS) control.getCmos();
			  } catch (ClassCastException e) {
			      TransacaoErroDadoInvalido transacaoErro =
			          TransacaoErroDadoInvalido.getTransacao(
			              "Cast inválido",
			              new ExcecaoObjetoInvalido(),
			              componente.getEstadoMacroOperacao(),
			              new String[] { this.getClass().getName()},
			              getNumeroTransacao(componente),
			              componente.getConfiguracao().getNumeroComponente(),
			              componente.getConfiguracao().getCodigoLoja());

			      componente.trataExcecaoMic(transacaoErro, "ERRO18");
			      return 2;
			  }
		    
		    // Holds the mask of the current prompt. Its length is later used to find where the
		    // typed digits start in the keyboard string, so each prompt branch must set it on
		    // every pass.
		    String leituraDisplay = "";
		    
		    
		    CSIDebug.println("MicLeituraCartaoConvenio::processa - 1");
		    
		    /* Habilita leitor de cartao */			  
			  try {
			      // Arming is skipped when there is no reader or the CMOS flag is off. In that
			      // case card events are also ignored below, so only the keyboard can end the
			      // loop.
			      if (control.getLeitorCartao() != null && cmos.getLeitorCartaoHabilitado()) {
			  	    CSIDebug.println("MicLeituraCartaoConvenio::processa - 2");
			          control.getLeitorCartao().habilitaTrilha(1);
			          control.getLeitorCartao().habilitaTrilha(2);
			          control.getLeitorCartao().desabilitaTrilha(3);
			      }
			  } catch (ExcecaoLocal e) {
			      TransacaoErroPerifericos transacaoErro =
			          TransacaoErroPerifericos.getTransacao(
			              "Erro ocorrido no leitor de cartao",
			              e,
			              componente.getEstadoMacroOperacao(),
			              new String[] { this.getClass().getName()},
			              getNumeroTransacao(componente),
			              componente.getConfiguracao().getNumeroComponente(),
			              componente.getConfiguracao().getCodigoLoja());

			      componente.trataExcecaoMic(transacaoErro, "ERRO6");
			      return 2;
			  }

			  try {
	  	        // Clears the employee-sale flag before reading. Any exception here is swallowed,
	  	        // so a CMOS failure at this point does not stop the read.
	  	        cmos.setVendaFuncionarioOn(false);			  	
			  } catch (Exception e) {
			  	
			  }

			  // Each pass resets CMOS fields, redraws the prompt and waits for input. The loop
			  // ends only through a break after data is stored, or through a return.
			  while (true) {
			      /* Trata Leitura */
			      EventoDispositivoEntrada evento = null;
			      try {
				    // The reset depends on the macro-operation's current state name. In DISPONIVEL
				    // only the consultation option is zeroed; in any other state the conveniado
				    // option is zeroed. Both paths clear the CTF parameters and the TEF return.
				    // This runs again after every bad swipe or rejected entry.
				    String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
				    if ( estado != null && estado.equals("DISPONIVEL") ) {
		
					  	cmos.setOpcaoIdConveniadoConsulta(0);
					  	cmos.setParamsTransCTF(null);
					  	cmos.setRetornoTEF(null);  	
				    	
				     }
				     else {
				    	 CSIDebug.println("##MicLeituraCartaoConvenio :: ESTADO != DISPONIVEL ");
				    	 cmos.setOpcaoIdConveniado(0);
				    	 CSIDebug.println("##MicLeituraCartaoConvenio::cmos.getOpcaoIdConveniado() -> " +  cmos.getOpcaoIdConveniado() );
					  	cmos.setParamsTransCTF(null);
					  	cmos.setRetornoTEF(null);
				    	 			    	 
				     }
					CSIDebug.println("##MicLeituraCartaoCancelamentoTE:DEPOIS: cmos.getOpcaoIdConveniado() -> " + cmos.getOpcaoIdConveniado());		    	
					CSIDebug.println("##MicLeituraCartaoCancelamentoTE:DEPOIS: cmos.getOpcaoIdConveniadoConsulta() -> " + cmos.getOpcaoIdConveniadoConsulta() );							  		
					
  	
			    	
					CSIDebug.println("MicLeituraCartaoConvenio::processa - 3");
  	
									    	  
					CSIDebug.println("MicLeituraCartaoConvenio::processa - eventoTransicao.getIdEvento() = " + eventoTransicao.getIdEvento() + "" );
  	
					// There are three prompt variants, each offering ENTRA and VOLTA.
					// CONVENIO_ON_LINE shows TEF01 with the long Z mask, TECLA_DESCONTO_ANTES
					// (matched without regard to case) shows PDV738 with a 6-character mask, and
					// any other event shows TEF01 with an empty mask.
					if (eventoTransicao != null && eventoTransicao.getIdEvento().equals("CONVENIO_ON_LINE")) {
						  	
				        String mascara = "ZZZZZZZZZZZZZZZZZZZ";
				        leituraDisplay = mascara;
				        CSIDebug.println("MicLeituraCartaoConvenio::processa - 4 - Men");
		
				        control.limpaDisplay("Operador");
				        control.imprimeDisplayOperador(
				            MensagensPDV.getDescricao(MENSAGEM1),
				            mascara,
				            new String[] { "ENTRA", "VOLTA" });
						  	
					} else if ( eventoTransicao != null && eventoTransicao.getIdEvento().equalsIgnoreCase("TECLA_DESCONTO_ANTES") ) {
						
						  String mascara = "ZZZZZZ";
                          leituraDisplay = mascara;
                          CSIDebug.println("MicLeituraCartaoConvenio::processa - Tecla funcionario");						
		
						  control.limpaDisplay("Operador");
						  control.imprimeDisplayOperador(
						  MensagensPDV.getDescricao("PDV738"),
						  mascara,
						  new String[] { "ENTRA", "VOLTA" });
						
					} else {
			        
					  String mascara = "";
					  leituraDisplay = mascara;
					  CSIDebug.println("MicLeituraCartaoConvenio::processa - 5");
      
					  control.limpaDisplay("Operador");
					  control.imprimeDisplayOperador(
					      MensagensPDV.getDescricao(MENSAGEM1),
					      mascara,
					      new String[] { "ENTRA", "VOLTA" });
					}
      		    
			          // Blocks until one of the listed input sources produces an event.
			          // ExcecaoNaoLocal from this call or from the display calls above is reported
			          // as ERRO9.
			          evento =
			          control.leDados(
			              new long[] {
			                  1L,
			                  8L,
			                  2L });
			      } catch (ExcecaoNaoLocal e) {
			          TransacaoErroPerifericos transacaoErro =
			              TransacaoErroPerifericos.getTransacao(
			                  "Erro ocorrido no Display ou Teclado",
			                  e,
			                  componente.getEstadoMacroOperacao(),
			                  new String[] { this.getClass().getName()},
			                  getNumeroTransacao(componente),
			                  componente.getConfiguracao().getNumeroComponente(),
			                  componente.getConfiguracao().getCodigoLoja());

			          componente.trataExcecaoMic(transacaoErro, "ERRO9");
			          return 2;
			      }
			      // A card event that arrives while the CMOS says the reader is disabled matches
			      // neither branch, so the loop simply prompts again.
			      if (evento instanceof EventoLeitorCartao && cmos.getLeitorCartaoHabilitado()) {

			  	      CSIDebug.println("MicLeituraCartaoConvenio::processa - 6");			          
			          EventoLeitorCartao ev = (EventoLeitorCartao) evento;

			          // A bad read re-arms the reader (disable, enable, then the same track setup
			          // as at the start) and loops again without touching the CMOS tracks.
			          if (ev.getCartaoComErro()) {
			  	        CSIDebug.println("MicLeituraCartaoConvenio::processa - 7");			              
			              /* Continua Lendo Cartao */
			              try {
			                  if(control.getLeitorCartao() != null) {
			                      control.getLeitorCartao().desabilita();
			                      control.getLeitorCartao().habilita();
			                      control.getLeitorCartao().habilitaTrilha(1);
			                      control.getLeitorCartao().habilitaTrilha(2);
			                      control.getLeitorCartao().desabilitaTrilha(3);
			                  }
			              } catch (ExcecaoLocal e) {

			                  TransacaoErroPerifericos transacaoErro =
			                      TransacaoErroPerifericos.getTransacao(
			                          "Erro ocorrido no leitor de cartao",
			                          e,
			                          componente.getEstadoMacroOperacao(),
			                          new String[] { this.getClass().getName()},
			                          getNumeroTransacao(componente),
			                          componente.getConfiguracao().getNumeroComponente(),
			                          componente.getConfiguracao().getCodigoLoja());

			                  componente.trataExcecaoMic(transacaoErro, "ERRO6");
			                  return 2;
			               
			              }
			          } else {
			              try {
			                  // Both tracks are stored exactly as read. The break then leads to
			                  // the display clear and a return of 0.
			                  cmos.setTrilha1(ev.getTrilha1());
			                  cmos.setTrilha2(ev.getTrilha2());
			              } catch (ExcecaoNaoLocal e) {

			                  TransacaoErroPerifericos transacaoErro =
			                      TransacaoErroPerifericos.getTransacao(
			                          "Erro ocorrido na CMOS",
			                          e,
			                          componente.getEstadoMacroOperacao(),
			                          new String[] { this.getClass().getName()},
			                          getNumeroTransacao(componente),
			                          componente.getConfiguracao().getNumeroComponente(),
			                          componente.getConfiguracao().getCodigoLoja());

			                  componente.trataExcecaoMic(transacaoErro, "ERRO3");
			                  return 2;
			              }
			              break;
			          }
			      } else if (evento instanceof EventoTeclado) {

			  	      CSIDebug.println("MicLeituraCartaoConvenio::processa - 8");			          
			          EventoTeclado e = (EventoTeclado) evento;

			          // Any finalizer other than VOLTA, including ENTRA, is treated as a confirmed
			          // typed entry.
			          if (e.getTeclaFinalizadora().equals("VOLTA")) {

			  	          CSIDebug.println("MicLeituraCartaoConvenio::processa - 9");			              			              
			              try {
							control.limpaDisplay("Operador");
			              } catch (ExcecaoNaoLocal ex) {
			                  TransacaoErroPerifericos transacaoErro =
			                      TransacaoErroPerifericos.getTransacao(
			                          "Erro ocorrido no Display ou Teclado",
			                          ex,
			                          componente.getEstadoMacroOperacao(),
			                          new String[] { this.getClass().getName()},
			                          getNumeroTransacao(componente),
			                          componente.getConfiguracao().getNumeroComponente(),
			                          componente.getConfiguracao().getCodigoLoja());

			                  componente.trataExcecaoMic(transacaoErro, "ERRO9");
			                  return 2;
			              }
										// Clears the employee id so that a cancelled read leaves
										// none behind. A failure here is swallowed and the method
										// still returns 1.
										try {
										  cmos.setIdFuncionario(null);			                  
										}
										catch (Exception ex) {
										  
										}
										
			          	        return 1;
			          } else {
			              String numeroCartao = e.getStringLida();
			              // The start offset is the mask length minus the number of characters
			              // typed. For example, with the 6-character mask and 4 digits typed the
			              // offset is 2, so a 6-character string yields its last 4 characters. A
			              // null string, or one no longer than the offset, is rejected and the
			              // loop prompts again.
			              if (numeroCartao != null
			                  && numeroCartao.length() > (leituraDisplay.length() - e.getNumCaracteresDigitados())){
			                  
			                  numeroCartao = numeroCartao.substring(leituraDisplay.length() - e.getNumCaracteresDigitados());
			                  try {
        			          	// A typed number is stored as track 2 with an empty track 1 and
        			          	// flagged as typed. It is also kept as the employee id.
        			          	cmos.setTrilha1("");
			                  cmos.setTrilha2(numeroCartao);
			                  cmos.setTefDigitado(true);
			                  cmos.setIdFuncionario(numeroCartao);
			                  } catch (ExcecaoNaoLocal ex) {

			                      TransacaoErroPerifericos transacaoErro =
			                          TransacaoErroPerifericos.getTransacao(
			                              "Erro ocorrido na CMOS",
			                              ex,
			                              componente.getEstadoMacroOperacao(),
			                              new String[] { this.getClass().getName()},
			                              getNumeroTransacao(componente),
			                              componente.getConfiguracao().getNumeroComponente(),
			                              componente.getConfiguracao().getCodigoLoja());

			                      componente.trataExcecaoMic(transacaoErro, "ERRO3");
			                      return 2;
			                  }
		        		                  
			                  break;			                  
			               
			              } 
			              
			          }
			      }
			  } /* laco */
			  
			  // Reached only through one of the two breaks, after the CMOS already holds the card
			  // data.
			  try {
		          control.limpaDisplay("Operador");
			  } catch (ExcecaoNaoLocal e) {
			      TransacaoErroPerifericos transacaoErro =
			          TransacaoErroPerifericos.getTransacao(
			              "Erro ocorrido no Display ou Teclado",
			              e,
			              componente.getEstadoMacroOperacao(),
			              new String[] { this.getClass().getName()},
			              getNumeroTransacao(componente),
			              componente.getConfiguracao().getNumeroComponente(),
			              componente.getConfiguracao().getCodigoLoja());

			      componente.trataExcecaoMic(transacaoErro, "ERRO9");
			      return 2;
			  }	  
			
			
			return 0;
			
			
		}
	}
