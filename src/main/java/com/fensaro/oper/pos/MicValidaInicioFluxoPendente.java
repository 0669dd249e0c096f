/*
 * Holds the start of a pending flow while the sale contains a complementary warranty item already
 * marked as processed. While that holds, a two-line operator message is shown until the operator
 * presses VOLTA or ENTRA. existeProdutoFinanceiro scans the CMOS transaction events for such an
 * item, and processa runs the display-and-keyboard loop. The result is 1 after the operator
 * acknowledges the message and 2 when the display or keyboard fails. It is 0 when no such item
 * exists or when any other exception occurs.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicValidaInicioFluxoPendente extends MicroOperacao {

	private static final String MENSAGEM_PROD_FINANC_PARTE_1 = "PDV1395";
	private static final String MENSAGEM_PROD_FINANC_PARTE_2 = "PDV1396";
		
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{
		
		 	int retorno = 0;

	    	try{
	    	
		    	boolean continua = true;
				EventoTeclado ev = null;

				ControladorPerifericos control = componente.getPerifericos();
				GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
				
		    	// retorno is set to 1 before the loop so that acknowledging the message returns 1,
		    	// while an unexpected exception later resets it to 0.
		    	if (existeProdutoFinanceiro(cmos)) {
		    		
		    		retorno = 1;
		    		
		    		// The message is redrawn on every pass, so any key other than VOLTA or ENTRA
		    		// just shows it again.
		    		while (continua ){
		    			
						try {
		    			control.limpaDisplay("Operador");	    		
		    			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_PROD_FINANC_PARTE_1),"",0,0);
		    			control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_PROD_FINANC_PARTE_2),"",1,0);
		    			ev = (EventoTeclado)control.leDados(new long[]{1L});    	
		    			
		    			if (ev.getTeclaFinalizadora().equals("VOLTA") || ev.getTeclaFinalizadora().equals("ENTRA")){
		    				
		    				continua = false;
		    				control.limpaDisplay("Operador");
		    			}
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						// A display or keyboard failure is reported with ERRO9 and leaves processa
						// at once with 2.
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 2;
					}
		    			
		    		}
		    		
		    	}	
	    	}	
	    	catch(Exception e){
	    		
	    		// Any other exception, including a failed cast of the CMOS manager, is logged and
	    		// answered with 0, so the flow continues as if no item had been found.
	    		CSIDebug.println(e);
	    		retorno = 0;
	    		
	    	}
		
		return retorno;
		
	}
	
	/**
	 * Returns true on the first ItemGarantiaComplementarExtensivel whose status is processada,
	 * compared without case. Items with a null status and all other event types are skipped, and a
	 * missing event set or any exception gives false.
	 */
	private boolean existeProdutoFinanceiro(GerenciadorCMOS cmos){

		try {			
			
			if (cmos.getConjuntoEventoTransacao() != null){
				
				Enumeration eventosTransacao = cmos.getConjuntoEventoTransacao().elementos();
				EventoTransacao eventoTransacao;
				ItemGarantiaComplementarExtensivel itemGarantia;
				
				while (eventosTransacao.hasMoreElements()){		
					
					eventoTransacao = (EventoTransacao) eventosTransacao.nextElement();
					
					if (eventoTransacao instanceof ItemGarantiaComplementarExtensivel){
						
						itemGarantia = (ItemGarantiaComplementarExtensivel)eventoTransacao;
						
						if (itemGarantia.getStatus() != null){
							
							if (itemGarantia.getStatus().equalsIgnoreCase("processada")){
								
								return true;
								
							}
							
						}
					}
					
				}
				
				return false;
				
			}else{
				
				return false;
			
			}
			
		} catch (Exception e) {
		
			CSIDebug.println(e);
			return false;
		
		}
		
	}	
	
}
