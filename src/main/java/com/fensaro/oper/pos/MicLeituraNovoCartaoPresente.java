/*
 * Reads the number of a new gift card from a card swipe, the scanner or the keyboard, stores it in
 * CMOS as the conveniado card number, and returns 0 once the number starts with 9 or 8. Whether
 * keyed entry is allowed is decided once, from CMOS flags and the operation type, before the read
 * loop starts. In a COMPRA_NOVO_VALE operation a keyed number must be typed a second time to
 * confirm it, and TOTAL can end the step by queuing a transition event. VOLTA and TOTAL return 1
 * or 2 and may first queue an EventoTransicaoEstado in the CMOS event queue. Peripheral and CMOS
 * failures are passed to componente.trataExcecaoMic with an error code, and the method returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicLeituraNovoCartaoPresente extends MicroOperacao {
	
	public MicLeituraNovoCartaoPresente() {
		super();
	}

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	throws ExcecaoNaoLocal {
		EventoDispositivoEntrada ev;
		String numero = "";
		String numeroLeitorCartao = "";
		
        boolean devePassarCartaoPelaTarja = false;
        boolean leitorCartao = false;
        ev = null;

		String msg;
        
		ControladorPerifericos control = componente.getPerifericos();
		
        GerenciadorCMOS objCmos = null;
        boolean operacaoOff = false;
        
        try {
        	// A component whose CMOS is not a GerenciadorCMOS is reported as ERRO18, and the
        	// method returns 2 before any display or read happens.
        	objCmos = (GerenciadorCMOS) control.getCmos();
            operacaoOff = objCmos.getOperacaoOff();

        }
        
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
    	}
        
        // Clears the previous card number before reading, so an early return leaves the conveniado
        // number empty rather than stale.
        objCmos.setNumeroCartaoConveniado("");
		
		objCmos.setTipoCartaoPresente(1);

        // Keyed entry (PDV592 with an 18-position field) is allowed when the Facilita flag is off
        // and the operation is online, or for either of the two named operation types. In every
        // other case only a swipe or the keyboard keys are read, and the Facilita flag is cleared.
        if (((!objCmos.getCartaoFacilita()) && (operacaoOff == false)) || 
        	((objCmos.getTipoDeOperacao() != null) && 
        	 (objCmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE") ||
        	  objCmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")))) {
            msg = "PDV592";
        }
        else {
            devePassarCartaoPelaTarja = true;
            objCmos.setCartaoFacilita(false);
            msg = "SOLIC_CARTAO";
        }
        
    	while (true) {
    		// Reset on each pass, so leitorCartao reflects only the event from the current read
    		// and decides later which value is stored.
    		leitorCartao = false;
    		ev = null;

    		control.limpaDisplay("Operador");

    		// Only COMPRA_NOVO_VALE offers TOTAL on the prompt, matching the TOTAL handling
    		// further down.
    		if(((objCmos.getTipoDeOperacao() != null) && objCmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE"))) {
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZZZZZZZZZZZZZ", new String[] {
    					"VOLTA", "ENTRA", "TOTAL" });
    		} else {
    			String strFormato = "";
    			// In swipe-only mode the entry field format stays empty, so no digits field is
    			// shown.
    			if(!devePassarCartaoPelaTarja) {
    				strFormato = "ZZZZZZZZZZZZZZZZZZ";
    			}
    			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), strFormato, new String[] {
    					"VOLTA", "ENTRA" });
    		}
    		
    		// The device masks passed to leDados differ by mode. The swipe-only mode passes two
    		// masks, while keyed mode passes three.
    		if(devePassarCartaoPelaTarja) {
    			ev = control.leDados(new long[] {8L, 1L }); 
    		}
    		else {
    			ev = control.leDados(new long[] {1L, 2L, 8L });
    		}
    		
    		if (ev instanceof EventoLeitorCartao) {
    			leitorCartao = true;
    			CSIDebug.println("MicLeituraNovoCartaoPresente::processa - 6");
    			EventoLeitorCartao evLeitura = (EventoLeitorCartao) ev;
    			
    			// A bad or cancelled swipe resets the reader by disabling it and enabling it
    			// again, with tracks 1 and 2 on and track 3 off. It then loops back to the prompt
    			// instead of failing the step.
    			if(evLeitura.getCartaoComErro() || evLeitura.getLeituraCancelada()) {
    				CSIDebug.println("MicLeituraNovoCartaoPresente::processa - 7");
    				try {
    					if (control.getLeitorCartao() != null) {
    						control.getLeitorCartao().desabilita();
    						control.getLeitorCartao().habilita();
    						control.getLeitorCartao().habilitaTrilha(1);
    						control.getLeitorCartao().habilitaTrilha(2);
    						control.getLeitorCartao().desabilitaTrilha(3);
    					}
    				} catch (ExcecaoLocal eL) {
    					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao",
    							eL, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
    							this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    					componente.trataExcecaoMic(transacaoErro, "ERRO6");
    					return 2;
    				}
    				continue;
    			}

    			try {
    				// The tracks are written to CMOS first, and the track-2 card string is read
    				// back from CMOS, so the number comes from CMOS state and not straight from
    				// the event.
    				objCmos.setTrilha1(evLeitura.getTrilha1());
    				objCmos.setTrilha2(evLeitura.getTrilha2());
    			} catch (ExcecaoNaoLocal eC) {
    				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
    						eC, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
    						this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    				componente.trataExcecaoMic(transacaoErro, "ERRO3");
    				return 2;
    			}
    			
    			numeroLeitorCartao = objCmos.getTrilha2Cartao();
    			// descarta os 9 primeiros e os 2 ultimos caracteres da trilha 2
    			numero = (numeroLeitorCartao.substring(0, numeroLeitorCartao.length() - 2)).substring(9);
    		}
    		else if (ev instanceof EventoScanner){
                CSIDebug.println("MicLeituraNovoCartaoPresente::processa - Leitura pelo Scanner");
                // Scanned codes go through StringUtil.completeStringZERO with width 18 before they
                // are used as the number.
                numero = StringUtil.completeStringZERO(((EventoScanner)ev).getCodigo(), 18);
    		}
    		else if (ev instanceof EventoTeclado) {
    			EventoTeclado evTeclado = (EventoTeclado) ev;

    			// ENTRA counts only in keyed mode. In swipe-only mode an ENTRA falls through the
    			// branches below to the final else and the prompt is shown again.
    			if (evTeclado.getTeclaFinalizadora().equals("ENTRA") && !devePassarCartaoPelaTarja) {
    				numero = evTeclado.getStringLida();
    				boolean numeroFoiDigitado = false;
    				try {
    					// The text must parse as a long greater than zero. For example, "0000"
    					// gives 0, and non-numeric text throws an exception that is logged; both
    					// leave the flag false, so the prompt repeats.
    					numeroFoiDigitado = ((numero != null) && !numero.trim().equals("") && Long.parseLong(numero) > 0);
    				}catch(Exception e) {
    					CSIDebug.println(e);
    				}
    				if(numeroFoiDigitado) {
    					if(((objCmos.getTipoDeOperacao() != null) && objCmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE"))) {
    						// numeroFoiDigitado is never cleared inside this loop, so the loop
    						// only ends through break or return. A continue re-shows the re-entry
    						// prompt.
    						while(numeroFoiDigitado) {
    							String numeroRedigitacao = "";
    							leitorCartao = false;
    							ev = null;

    							control.limpaDisplay("Operador");
    							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV592_REDIGITA"),
    									"ZZZZZZZZZZZZZZZZZZ", new String[] { "VOLTA", "ENTRA", "TOTAL" });

    							// The confirmation read uses the same two masks as swipe-only
    							// mode.
    							ev = control.leDados(new long[] {8L, 1L }); 

    							if(ev instanceof EventoTeclado) {
    								evTeclado = (EventoTeclado) ev;

    								if (evTeclado.getTeclaFinalizadora().equals("ENTRA")) {
    									numeroRedigitacao = evTeclado.getStringLida();

    									boolean numeroConfirmacaoFoiDigitado = false;
    									try {
    										numeroConfirmacaoFoiDigitado = ((numeroRedigitacao != null) && !numeroRedigitacao.trim().equals("") && Long.parseLong(numeroRedigitacao) > 0);
    									}catch(Exception e) {
    										CSIDebug.println(e);
    									}
    									if (numeroConfirmacaoFoiDigitado) {
    										// Two confirmed entries that differ show
    										// PDV592_REDIGITA_INCORRETA, wait through esperaVolta
    										// and end the step with 2. Equal entries break out and
    										// keep the first number.
    										if ((numero != null)
    												&& (numeroRedigitacao != null)
    												&& !numero.equals(numeroRedigitacao)) {
    											control
    											.limpaDisplay("Operador");
    											control
    											.esperaVolta(
    													MensagensPDV.getDescricao("PDV592_REDIGITA_INCORRETA"),
    													MensagensPDV.getDescricao(msg), "ZZZZZZZZZZZZZZZZZZ");
    											return 2;
    										}
    										break;
    									} else {
    										// An empty, zero or non-numeric confirmation asks for
    										// the re-entry again.
    										continue;
    									}
    								} else if (evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
    		                            // VOLTA during confirmation queues a VOLTA transition that
    		                            // uses the incoming event's source, clears the stored key
    		                            // hash, and returns 2.
    		                            objCmos.setVoltaNoCancelamentoTef(true);
    									control.limpaDisplay("Operador");
    									control
    									.imprimeDisplay(
    											"Operador",
    											MensagensPDV.getDescricao("PDV83"));

    									EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "VOLTA", "");
    									objCmos.incluiElementoFilaEventos(eventoTransicao);
    									objCmos.setHashCodigoTecla(null);
    		                            return 2;

    								} else if (evTeclado.getTeclaFinalizadora().equals("TOTAL")) {
    									// TOTAL queues a TOTAL transition and returns 1 only when
    									// the display is not showing the re-entry prompt. When the
    									// prompt is shown, the loop logs the key press and asks
    									// again.
    									if ((objCmos.getTipoDeOperacao() != null) 
    											&& objCmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")
    											&& !estaRedigitando(control)) {

    										control.limpaDisplay("Operador");
    										control.imprimeDisplay("Operador", MensagensPDV.getDescricao("PDV83"));


    										EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), 
    												"TOTAL", "");
    										objCmos.incluiElementoFilaEventos(eventoTransicao);
    										objCmos.setHashCodigoTecla(null);
    										return 1;
    									}
    									// When the display check fails, this break leaves the loop
    									// and keeps the first number without a confirmation.
    									if (!estaRedigitando(control)) {
    										break;
    									}
    									CSIDebug.println("MicLeituraNovoCartaoPresente :: processa :: Foi apertado TOTAL sem redigitar o cartao");
    								} else {
    									// Any other finalizing key, and any event that is not a
    									// key press, leaves the loop with the first typed number
    									// kept.
    									break;
    								}
    							} else {
    								break;
    							}

    						}
    					}
    				}
    				else { 
    					continue;
    				}
    			}
    			else if (evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
                    // VOLTA is handled in both modes. For COMPRA_NOVO_VALE it queues a VOLTA
                    // transition and returns 1, for VENDA_CUPOM_FISCAL it returns 2, and for any
                    // other type it returns 1 with nothing queued.
                    objCmos.setVoltaNoCancelamentoTef(true);
                    if(((objCmos.getTipoDeOperacao() != null) && objCmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")))  {
                    	control.limpaDisplay("Operador");
                    	control.imprimeDisplay("Operador", MensagensPDV.getDescricao("PDV83"));
                    	
                    	EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "VOLTA", "");
    					objCmos.incluiElementoFilaEventos(eventoTransicao);
    					objCmos.setHashCodigoTecla(null);
                    } else if ((objCmos.getTipoDeOperacao() != null) && objCmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
                        return 2;
                    }
                    return 1;
                    
                }
				else if (evTeclado.getTeclaFinalizadora().equals("TOTAL") && 
					objCmos.getPedidoListaCasamento() == null && 
					(objCmos.getTipoDeOperacao() != null) && objCmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE") &&
					!estaRedigitando(control)) {
    				
					control.limpaDisplay("Operador");
                	control.imprimeDisplay("Operador", MensagensPDV.getDescricao("PDV83"));
                	
                	EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), 
							"TOTAL", "");
					objCmos.incluiElementoFilaEventos(eventoTransicao);
					objCmos.setHashCodigoTecla(null);
					return 1;
				}
				else {
					continue;
				}
    			
    		}
    		else {
    			// Any other kind of event is ignored and the prompt is shown again.
    			continue;
    		}
    		// Reached only after a swipe, a scan or an accepted keyed number, and it leaves the
    		// read loop.
    		break;
    	}
        
		CSIDebug.println("MicLeituraNovoCartaoPresente::processa - Numero Lido = " + numero);

		if (numero == null) {
			return 2;
		}

		// A swiped card stores the whole track-2 string from CMOS, not the trimmed numero, so the
		// check below applies to that full string.
		if (leitorCartao) {
			objCmos.setNumeroCartaoConveniado(numeroLeitorCartao);
		} else {
			objCmos.setNumeroCartaoConveniado(numero);
		}

		// The stored number must begin with 9 or 8. Anything else shows CARTAO INVALIDO, waits
		// through esperaVolta, and returns 2.
		if(!(objCmos.getNumeroCartaoConveniado().subSequence(0,1).equals("9") || objCmos.getNumeroCartaoConveniado().subSequence(0,1).equals("8"))){

			control.limpaDisplay("Operador");
			control.esperaVolta("CARTAO INVALIDO","","");
			return 2;
		}

		// Success shows PDV83 and returns 0.
		control.limpaDisplay("Operador");
		control.imprimeDisplay("Operador", MensagensPDV.getDescricao("PDV83"));
        return 0;

    }

    /**
     * Tells whether the re-entry prompt is on screen by comparing the trimmed display text with
     * the PDV592_REDIGITA description. A display error is logged and counts as false.
     */
    private boolean estaRedigitando(ControladorPerifericos control) {
        try {
            return control.getDisplay().getTexto().trim().equals(MensagensPDV.getDescricao("PDV592_REDIGITA"));
        } catch (ExcecaoPerifericos e) {
			CSIDebug.println(e);
		}
        return false;
    }

}
