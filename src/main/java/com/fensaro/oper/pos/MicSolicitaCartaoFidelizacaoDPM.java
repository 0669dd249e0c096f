/*
 * Optionally asks for a loyalty card and stores it in the CMOS manager, accepting keyboard entry,
 * a scanned code, or track 2 from a card reader. The stored card is set to null before anything
 * else, so the CMOS keeps no card when the PEDE_CARTAO_FIDELIZACAO general parameter is not "true"
 * or no reading is kept. Unlike MicSolicitaCartaoFidelizacao, no check digit is validated here and
 * each reading is stored as received.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;


public class MicSolicitaCartaoFidelizacaoDPM extends MicroOperacao {
	private String PEDE_CARTAO_FIDELIZACAO;

	private String DIGITO_INVALIDO;

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) throws ExcecaoNaoLocal{

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		cmos.setCartaoFidelizacao(null);
		String cartaoFidelizacao = "";
		EventoDispositivoEntrada ev = null;

		// Any value other than "true" (compared without case after trimming) skips the prompt and
		// returns with the card still null.
		if(!ParametrosGeraisPDV.getDescricao("PEDE_CARTAO_FIDELIZACAO").trim().equalsIgnoreCase("true")) {
			return 0;	
		}	
		
		
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV190"),"ZZZZZZZZZZZZZZZZZZ",new String[]{"ENTRA","VOLTA"});
		boolean naoDigitouNenhumCaractere = false;

		while(true){
			ev = control.leDados(new long[]{1L,2L,8L});

			if(ev instanceof EventoTeclado){
				if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")){
					cartaoFidelizacao = ((EventoTeclado)ev).getStringLida();
					if(cartaoFidelizacao != null && cartaoFidelizacao.length()>0){
						System.out.println("cartaoFidelizacao = "+cartaoFidelizacao);
						// sem caracteres digitados o cartao nao e gravado
						if(((EventoTeclado)ev).getNumCaracteresDigitados() == 0) {
							naoDigitouNenhumCaractere = true;
						}
						
						break;
					}
				}else{
					// A finishing key other than ENTRA leaves the loop without taking the keyboard
					// reading.
					break;
				}
			}else if(ev instanceof EventoScanner){
				cartaoFidelizacao = ((EventoScanner)ev).getCodigo();
				break;
			}else{
				// Events that are neither keyboard nor scanner events are cast to
				// EventoLeitorCartao, and their track 2 becomes the card.
				cartaoFidelizacao = ((EventoLeitorCartao)ev).getTrilha2();
				break;
			}
		}

		if(cartaoFidelizacao.length()>0 && !naoDigitouNenhumCaractere)
			cmos.setCartaoFidelizacao(cartaoFidelizacao);

		return 0;
	}

}
