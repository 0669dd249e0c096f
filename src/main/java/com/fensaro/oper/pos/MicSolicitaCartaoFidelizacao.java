/*
 * Prompts the operator for a loyalty card, reads it from the keyboard or the scanner, and records
 * it in the CMOS manager when one was obtained. A typed entry is checked by building a
 * CodigoCartaoFidelizacao from its body and its last digit; a rejected entry shows an error
 * message and the operator is prompted again. The loop ends on a valid typed card, a scanned code,
 * or any finishing key other than ENTRA. Whenever the method returns, the result is 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoCartaoFidelizacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;


public class MicSolicitaCartaoFidelizacao extends MicroOperacao {
	private String PEDE_CARTAO_FIDELIZACAO;	
	private String DIGITO_INVALIDO;	

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) throws ExcecaoNaoLocal{

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();		
		String cartaoFidelizacao = "";
		EventoDispositivoEntrada ev = null;
			
		control.limpaDisplay("Operador");			
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV190"),"ZZZZZZZZZZZZZZZZZZ",new String[]{"ENTRA","VOLTA"});
										
		while(true){
			// Keyboard events are handled below, and every other event is treated as a scanner
			// reading and cast to EventoScanner.
			ev = control.leDados(new long[]{1L,2L});
			
			if(ev instanceof EventoTeclado){
				if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")){
					cartaoFidelizacao = ((EventoTeclado)ev).getStringLida();
					// An ENTRA with nothing read skips this block and waits for the next event.
					if(cartaoFidelizacao != null && cartaoFidelizacao.length()>0){
						System.out.println("cartaoFidelizacao = "+cartaoFidelizacao);
						// valida o codigo e o digito verificador do cartao
						try{							
							// The last character is the check digit and the rest is the code, so
							// "123456" becomes code "12345" and digit "6". An ExcecaoLocal from
							// the constructor means the pair was rejected.
							CodigoCartaoFidelizacao codigo = new CodigoCartaoFidelizacao(cartaoFidelizacao.substring(0,cartaoFidelizacao.length()-1),String.valueOf(cartaoFidelizacao.charAt(cartaoFidelizacao.length()-1)));
						}catch(ExcecaoLocal el) {
							el.printStackTrace();
							control.esperaVolta(MensagensPDV.getDescricao("ENOP23"),MensagensPDV.getDescricao("PDV190"),"ZZZZZZZZZZZZZZZZZZ");
							continue;
							}
						break;
					}								
				}else{
					cartaoFidelizacao = "";
					break;				
				}	
			}else{
				cartaoFidelizacao = ((EventoScanner)ev).getCodigo();
				break;
			}
		}
		
		if(cartaoFidelizacao.length()>0)
			cmos.setCartaoFidelizacao(cartaoFidelizacao);
			
		return 0;
	}
	
}
