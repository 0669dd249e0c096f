/*
 * Runs a card-reading step for a TEF cancellation at the point of sale and reports the outcome as
 * an integer. processa takes the peripheral controller and the CMOS manager from the component
 * into the fields control and cmos, calls leDadosCartao, and then clears the operator display.
 * leDadosCartao first asks for a menu choice of 1 or 2, which becomes the payment mode. It then
 * arms the card reader and loops until a swiped track or a typed number is accepted, writing the
 * card data into CMOS. Every display, keyboard, reader or CMOS failure is wrapped in a transaction
 * error and handed to componente.trataExcecaoMic with a code (ERRO9, ERRO6, ERRO3 or ERRO18),
 * after which the step returns 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Micro-operation whose result code tells the caller how the card was obtained: 0 for a track
 * containing "=", 2 for a number without "=", and 1 for going back or for any failure already
 * reported to the component.
 */
public class MicLeituraCartaoCancelamentoTEFGenerico extends MicroOperacao {

	private static final String MENSAGEM1 			= "TEF01";
	private static final String CARTAO_INVALIDO     = "PDV198";
    private TransacaoErro transacaoErroGenerico;
    private String codigoMensagemGenerico;
    
    /**
     * Set by processa before leDadosCartao runs; holds the card fields (flags, card type, external
     * number, tracks, typed flag) that this step writes and clears.
     */
    private GerenciadorCMOS cmos;
    
    private static final String CODIGO_CLIENTE = "PDV392";
	
	/**
	 * Peripheral controller for the display, keyboard and card reader, assigned at the start of
	 * every processa call, so leDadosCartao must only run after that assignment.
	 */
	ControladorPerifericos control;
	
	/**
	 * Drives the whole read as two nested endless loops and leaves only through a return: 1 on
	 * VOLTA or on any failure, 2 for a number without "=", and 0 for a track with "=". An invalid
	 * or failed read never leaves the inner loop on its own; it re-arms the reader and prompts
	 * again.
	 */
	private int leDadosCartao(Componente componente) {
		String cartaoRetornado = "";
                	String cliente = "";
                	EventoDispositivoEntrada evento = null;
	                // Stays 0 until the menu yields "1" or "2", and is then passed to the reader
	                // each time it is re-enabled.
	                int payMode = 0;
	                // Set only when a usable number was captured in this pass; it gates the CMOS
	                // write further down and is reset before the next attempt.
	                boolean leu = false;
		           
        /////////////////////////////////////////////////////////////////////////////////
        // Menu inicial: a opcao 1 ou 2 define a modalidade de pagamento
        /////////////////////////////////////////////////////////////////////////////////
		        
               while(true) {
		        	
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF43"),"Z.ZZZ.ZZ9,99",0,0);
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF44"),   "Z.ZZZ.ZZ9,99",1,0,1,19);
						
		        		// Any event other than a keyboard event, or any key other than VOLTA and
		        		// ENTRA, falls through and the menu is shown again.
		        		evento = control.leDados(new long[] {1L});
		        		
		        	} catch(ExcecaoNaoLocal e) {
		        		TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				        componente.trataExcecaoMic(transacaoErroGenerico, "ERRO9");
				        return 1;
		        	}		
		        	if (evento instanceof EventoTeclado) {
		        		EventoTeclado ev = (EventoTeclado)evento;
		        		if (ev.getTeclaFinalizadora().equals("VOLTA")) {
		        			return 1; // Volta do menu um estado.
		        		}
		        		
		        		else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
		        			// The read string can hold more than the typed characters, so only the
		        			// last getNumCaracteresDigitados characters are taken; e.g. a
		        			// 5-character string with 1 typed character gives num 4 and
		        			// substring(4) is that single character.
		        			int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
		        			String digito = ev.getStringLida().substring(num);
		        			
		        			// Only an exact "1" or "2" is accepted; input such as "12" or an empty
		        			// entry redraws the menu.
		        			if(!digito.equals("") && (digito.equals("1") || digito.equals("2"))) {
		        				if (digito.equals("1"))
				               { payMode = 1; }
								else
				               { payMode = 2; }
		        				
		        				///////////////////////////////////////////////////////////////////////////
		        				// Modalidade Mag Stripe ou digitada
		        				///////////////////////////////////////////////////////////////////////////
		        				try {
				                    // When no reader is attached this setup is skipped and only
				                    // typed input can supply a number.
				                    if (control.getLeitorCartao() != null) {
				                        control.getLeitorCartao().setModalidadePagamento(payMode);
								    	// On this first arming tracks 1 and 3 are disabled and
								    	// only track 2 is enabled, while the re-arming after an
								    	// error enables tracks 1 and 2.
								    	control.getLeitorCartao().habilita();
								    	control.getLeitorCartao().desabilitaTrilha(1);
								    	control.getLeitorCartao().desabilitaTrilha(3);
								    	control.getLeitorCartao().habilitaTrilha(2);
				                        // Records in CMOS that the reader was enabled; this
				                        // happens only when a reader exists and every setup call
				                        // above succeeded.
				                        cmos.setLeitorCartaoHabilitado(true);
				                    }
		        				} catch(ExcecaoLocal e) {
						            TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    		            	componente.trataExcecaoMic(transacaoErroGenerico, "ERRO6");
						    		return 1;
		        				} catch(ExcecaoNaoLocal e) {
						            TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		    		            	componente.trataExcecaoMic(transacaoErroGenerico, "ERRO6");
						    		return 1;
		        				}
		        				
				                while (true) {
			        				try {
							            String mascara = "";
							            // The digit mask is set only in mode 1; in mode 2 the
							            // prompt is shown with an empty mask.
							            if (payMode == 1)
							            { mascara = "ZZZZZZZZZZZZZZZZZZZ"; }
										control.limpaDisplay("Operador");
							            control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF01") , mascara, new String[] { "ENTRA", "VOLTA"});
										// This wait ends on either a keyboard event or a card
										// reader event, and the branches below tell them apart by
										// type.
										evento = control.leDados(new long[] {1L, 
						                                                8L });
			        				} catch(ExcecaoNaoLocal e) {
						            	TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		        		            	componente.trataExcecaoMic(transacaoErroGenerico, "ERRO9");
		        		            	return 1;
							        }

			        				if (evento instanceof EventoLeitorCartao) {
									    EventoLeitorCartao ev1 = (EventoLeitorCartao)evento;
									    
									    // A failed swipe disables the reader, shows the operator a
									    // message and re-arms the reader before retrying; nothing
									    // is written to CMOS on this path.
									    if(ev1.getCartaoComErro()) {
									    	CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.");
											try {
												if (control.getLeitorCartao() != null) {
													control.getLeitorCartao().desabilita();
													
													// This error code ends the step with 1 right after
													// its message, without re-arming the reader, whether
													// or not the message could be shown.
													if (ev1.getErroCodigo().equals("PER769")) {
														try {
															control.esperaVolta(MensagensPDV.getDescricao("PDV422"), "", "");
														} catch(ExcecaoNaoLocal e) {
														
															TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
													    	componente.trataExcecaoMic(transacaoErroGenerico,"ERRO9");
												        }
											            return 1;
													}
						
													try {
						                                // Every other error code is turned into operator
						                                // text by trataErro, and the loop waits for VOLTA
						                                // before re-arming.
						                                control.esperaVolta(trataErro(ev1.getErroCodigo()),"","");
													} catch(ExcecaoNaoLocal e) {
														TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
												    	componente.trataExcecaoMic(transacaoErroGenerico,"ERRO9");
												        return 1;
											        }
								
											        control.getLeitorCartao().setModalidadePagamento(payMode);
											        control.getLeitorCartao().habilita();
											        control.getLeitorCartao().habilitaTrilha(1);
											        control.getLeitorCartao().habilitaTrilha(2);
											        // The reader is re-armed with tracks 1 and 2 enabled
											        // and track 3 disabled, in the same mode as before.
											        control.getLeitorCartao().desabilitaTrilha(3);
												}
											} catch(ExcecaoPerifericos e) {
												// For PER86 the reader is disabled and any further
												// reader error is ignored, so the loop simply
												// retries; any other reader error asks the operator
												// whether to continue.
												if (e.getCodigo().equals("PER86")) {
						                            try {
			                            				control.getLeitorCartao().desabilita();
						                            } catch(ExcecaoPerifericos ex) { }
						                        }
												else {
													EventoTeclado eventoTeclado = null;
												    try {
														control.limpaDisplay("Operador");
												        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", new String[] { "ENTRA", "VOLTA"});
														// The result is cast to EventoTeclado, and only
														// ENTRA keeps the loop going; any other key ends the
														// step with 1.
														eventoTeclado = (EventoTeclado)control.leDados(new long[] {1L});
													} catch(ExcecaoNaoLocal ex) {
														TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
										            	componente.trataExcecaoMic(transacaoErroGenerico, "ERRO9");
										 	        	return 1;
											        }
												    
												    if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA"))
												    { /*CONTINUA*/ }
												    else
												    { 
												    	return 1;
												    }
												}
											} catch(ExcecaoInteiroInvalido e) {
												 TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
										    	 componente.trataExcecaoMic(transacaoErroGenerico, "ERRO6");
										    	 return 1;
											}
											// Cartao com erro: nova tentativa de leitura
											continue;
									    } else {
									        try {
	
									            // Flags, card type and external number are stored
									            // before track 2 is checked; if the read is later
									            // rejected, the invalid-card path resets them.
									            cmos.setWflags(ev1.getFlags());
									            cmos.setTipoCartao(ev1.getTipoCartao());
									            cmos.setNumeroCartaoExterno(ev1.getNumeroExternoCartao());
	
										    } catch(ExcecaoNaoLocal e) {
									            TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
									        	componente.trataExcecaoMic(transacaoErroGenerico, "ERRO3");
									        	return 1;
										    }
										    
									        //////////////////////////////////////////////////////////////////////////////
									        // Nro do cartao retornado da trilha 2
									        //////////////////////////////////////////////////////////////////////////////
			        						cartaoRetornado = ev1.getTrilha2();
		             						// Track 2 becomes the candidate number, and the check
		             						// below on "=" decides whether it is kept as a swipe
		             						// or as a typed number.
		             						leu = true;
									    }
		        					} else {
										// Any event that is not from the card reader is handled as
										// a keyboard event.
										EventoTeclado e = (EventoTeclado)evento;
										if (e.getTeclaFinalizadora().equals("VOLTA")) {
									        try {
			                                    // Leaving from the card prompt shows a message and
			                                    // waits for VOLTA; the step returns 1 even when that
			                                    // message fails and is reported as ERRO9.
			                                    control.esperaVolta(MensagensPDV.getDescricao("PDV421"),"","");
											} catch(ExcecaoNaoLocal ex) {
												TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
									        	componente.trataExcecaoMic(transacaoErroGenerico, "ERRO9");
									        }
									        return 1; // Volta do menu um estado.
									    } // if VOLTA
									    
									    else if (payMode == 1) {
											//////////////////////////////////////////////////////////////////////////
											// Nro do cartao digitado
		             						//////////////////////////////////////////////////////////////////////////
						            		cartaoRetornado = e.getStringLida().substring( e.getStringLida().length() - e.getNumCaracteresDigitados() );
						            		leu = true;
		        						}
		        					}
		        					// Only the masked form built by mascaraCartao is logged, so
		        					// the full number never reaches the debug output.
		        					CSIDebug.println(new StringBuffer(">>>>>> cartaoRetornado:").append(mascaraCartao(cartaoRetornado)).toString());

	             					// Sem "=" o numero do cartao e tratado como digitado
	             					if (leu && cartaoRetornado != null) {
					                    try {
	                		                
							                // The check depends only on the text, so a swiped
							                // track 2 without "=" is also stored as a typed card,
							                // with CARDTYP_DIG and the typed flag set, and the
							                // step returns 2.
							                if(cartaoRetornado.indexOf("=") < 0) {
									            cmos.setTrilha2(cartaoRetornado);
					                         	cmos.setTipoCartao(ConstantesParamsCTF.CARDTYP_DIG);
				                             	cmos.setNumeroCartaoExterno(cartaoRetornado);
		                            			cmos.setTefDigitado(true);
		                            			
							                    return 2;
					                        }
					                        else {
						                        cmos.setTrilha2(cartaoRetornado);
						                        // cliente is never reassigned in this method, so
						                        // track 1 always receives its initial value here.
						                        cmos.setTrilha1(cliente);
								                return 0;
		        					        }
	        					        } catch(ExcecaoNaoLocal e) {
		            						TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		            						componente.trataExcecaoMic(transacaoErroGenerico, "ERRO3");
		            						return 1;
		            					}
		        					}
		        			
		        					// Reached when nothing usable was captured; both capture
		        					// variables are reset so the next pass starts clean.
		        					leu = false;
				                	cartaoRetornado = "";
		        				
				                	// MSg invalida para cartao digitado ou magstripe
			        				try {
								        control.limpaDisplay("Operador");
								        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV198"), "", 
								                                       new String[] { "VOLTA"});
										
										// This read only pauses until the operator acts; evento is
										// overwritten by the card prompt before it is looked at
										// again.
										evento = control.leDados(new long[] {1L});
			        				} catch(ExcecaoNaoLocal e) {
			        					TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						            	componente.trataExcecaoMic(transacaoErroGenerico, "ERRO9");
						            	return 1;
			        				}
	
					                try {
	
					                    // Clears the card fields that a rejected swipe may have
					                    // stored above, so they cannot carry over into the next
					                    // attempt.
					                    cmos.setWflags(0);
					                    cmos.setTipoCartao(0);
								        cmos.setNumeroCartaoExterno(null);
	
				    	            } catch(ExcecaoNaoLocal e) {
	                                    TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						    	        componente.trataExcecaoMic(transacaoErroGenerico, "ERRO3");
			                            return 1;
						            }
				                    CSIDebug.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.Trilha 2 diferente");
				            		try {
				                        if (control.getLeitorCartao() != null) {
				                            // The reader is disabled before it is re-enabled so
				                            // the new mode and track settings take effect, using
				                            // the same tracks as the re-arming after a failed
				                            // swipe.
				                            control.getLeitorCartao().desabilita();
				                            control.getLeitorCartao().setModalidadePagamento(payMode);
									    	control.getLeitorCartao().habilita();
									    	control.getLeitorCartao().habilitaTrilha(1);
									    	control.getLeitorCartao().habilitaTrilha(2);
									    	control.getLeitorCartao().desabilitaTrilha(3);
				                        }
				                    } catch(ExcecaoPerifericos e) {
				                        // Same reader-error handling as after a failed swipe:
				                        // PER86 disables the reader quietly, and any other code
				                        // needs ENTRA from the operator to retry.
				                        if (e.getCodigo().equals("PER86")) {
				                            try {
		                        				control.getLeitorCartao().desabilita();
				                            } catch(ExcecaoPerifericos ex) { }
	                              		}
	                                    else {
				                            EventoTeclado eventoTeclado = null;
				                            try {
								                control.limpaDisplay("Operador");
								                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", 
                                        	    		                                   new String[] { "ENTRA", "VOLTA"});
										        eventoTeclado = (EventoTeclado)control.leDados(new long[] {1L});
		                				    } catch(ExcecaoNaoLocal ex) {
												TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
									            componente.trataExcecaoMic(transacaoErroGenerico, "ERRO9");
									 	        return 1;
							       	    	}
		                    			
		                    				if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA"))
		                    				{ /*CONTINUA*/ }
		                    				else
		                    				{ return 1; }
								        }
				                    } catch(ExcecaoInteiroInvalido e) {
		                                TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							            componente.trataExcecaoMic(transacaoErroGenerico, "ERRO6");
							            return 1;
						            }
				                } // while
				            } // Modalidade DIG ou MAG
			            }
		        	}
		        }
	
	}


    /**
     * Entry point of the step: it sets the shared fields, runs the card read and passes on its
     * code unchanged (0, 1 or 2). The cast of the CMOS object must succeed before any reading
     * starts; if it fails, the error is reported with ERRO18 and the step returns 1 without
     * touching any peripheral.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		control = componente.getPerifericos();
		
		try {
    		cmos = (GerenciadorCMOS)control.getCmos();
		} catch(ClassCastException e) {
         	TransacaoErroDadoInvalido transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroGenerico, "ERRO18");
            return 1;
        }

        // leDadosCartao reads control and cmos, so it runs only after both have been assigned
        // above.
        int retorno = leDadosCartao(componente);

		try {
            // The display is cleared on every outcome, including going back and errors; a failure
            // here is reported as ERRO9 but does not change the code returned.
            control.limpaDisplay("Operador");
		} catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroGenerico, "ERRO9");
		} // catch

        return retorno;

    } // processa

    /**
     * Builds a loggable form of a card string: only the part before the first "=" is used, and all
     * but its last four characters are replaced by "*". For example "12345678=99" gives
     * "****5678". A number of four characters or fewer is fully starred, an empty string stays
     * empty, and null returns null.
     */
    private static String mascaraCartao(String cartao) {
        if (cartao == null) { return null; }
        int fim = cartao.indexOf('=');
        String numero = (fim < 0) ? cartao : cartao.substring(0, fim);
        // With four characters or fewer nothing is left visible, so short values are never shown
        // in clear.
        int visiveis = (numero.length() > 4) ? 4 : 0;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < numero.length() - visiveis; i++) { sb.append('*'); }
        sb.append(numero.substring(numero.length() - visiveis));
        return sb.toString();
    }

    /**
     * Turns a reader error code into the text shown to the operator; any code not listed falls
     * back to the same message as PER773. Codes starting with PER774 may carry extra characters
     * after the first six, and those are merged into the message.
     */
    private String trataErro(String codErro) {

        CSIDebug.println(new StringBuffer("MicLeituraCartaoTEF :: trataErro() :: codigo de retorno ").append(codErro).toString());

        String msg = "";
        if (codErro.equals("PER84")) {
			msg = MensagensPDV.getDescricao("PDV439");
		}
        else if (codErro.equals("PER769")) {
			msg = MensagensPDV.getDescricao("PDV422");
		}
        else if (codErro.equals("PER771")) {
			msg = MensagensPDV.getDescricao("PDV434");
		}
        else if (codErro.equals("PER772")) {
			msg = MensagensPDV.getDescricao("PDV435");
		}
        else if (codErro.equals("PER773")) {
			msg = MensagensPDV.getDescricao("PDV436");
		}
        else if (codErro.startsWith("PER774")) {
			msg = MensagensPDV.getDescricao("PDV437");
            String detalhe = "";
            // Everything after the six-character prefix is the detail, e.g. "PER7745" gives "5"; a
            // bare "PER774" gives an empty detail.
            if (codErro.length() > 6) { detalhe = codErro.substring(6); }
			if ((detalhe.length() > 0) && (msg.length() >= 20)) {
				// Only the first 20 characters of the message are formatted with the detail, which
				// is parsed with new Integer and so must be a decimal integer. The formatted part
				// is cut back to 20 characters and the rest of the message is appended unchanged.
				msg = StringUtil.sprintf(msg.substring(0, 20), new Object[] { new Integer(detalhe) }).substring(0, 20) + msg.substring(20);
			}
			else {
                // Used when there is no detail or the message is shorter than 20 characters, so
                // this code never fails on a short message.
                msg = MensagensPDV.getDescricao("PDV438");
			}
        }
        else
        {
			msg = MensagensPDV.getDescricao("PDV436");
		}
        return msg;
    }
}
