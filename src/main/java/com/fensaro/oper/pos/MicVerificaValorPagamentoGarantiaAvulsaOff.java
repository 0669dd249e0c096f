/*
 * Blocks an empty payment amount while the terminal runs in off mode. It acts on a TOTAL event
 * when there is no stored payment value or the value is at or below zero, and on an ENTRA event
 * whose typed parameter is empty once zeros are removed. In either case it clears the keyboard
 * queues and both displays, shows message PDV07 to customer and operator, and returns 2. Any other
 * event, or any call outside off mode, falls through to 0. A display or keyboard failure is
 * reported through trataExcecaoMic with ERRO9, and 2 is still returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Microoperação
 * 
 * <b>Atribuição: </b> Em operação off, verifica se a tecla TOTAL foi
 * pressionada sem valor de pagamento ou se o valor informado é vazio.
 * Nesses casos exibe a mensagem PDV07 e retorna intervenção.
 * 
 * 
 */
public class MicVerificaValorPagamentoGarantiaAvulsaOff extends MicroOperacao {
	
	/**
	 * Message code looked up through MensagensPDV for both the customer and the operator display
	 * in each rejection branch.
	 */
	private static final String MENSAGEM_QTD_X_COD = "PDV07";

	public int processa(Componente componente, EventoTransicaoEstado parametro,
			ParametroMacroOperacao parametroMO) throws ExcecaoNaoLocal {

		ControladorPerifericos controlador = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		CSIDebug.println("MicVerificaValorPagamentoGarantiaAvulsaOff :: processa :: Eh Operacao OFF : " + cmos.getOperacaoOff());
		if (cmos.getOperacaoOff()) {
			// The null test comes first so lesserOrEquals is never called on a missing value; a
			// stored value of exactly 0 is also rejected, so only strictly positive amounts pass.
			if (parametro.getIdEvento().equals("TOTAL")
					&& (	cmos.getValorPagamento() == null
							|| cmos.getValorPagamento().lesserOrEquals(CSIBigDecimal.getZero())
					)
				)
			{
				CSIDebug.println("MicVerificaValorPagamentoGarantiaAvulsaOff :: processa :: ALter DOIS");
				// Clearing every queued input event first discards keystrokes typed before the
				// message appears.
				try {
					//limpa o buffer do teclado
					controlador.getEntradaDeDados().limpaTodasFilasEventos();
					controlador.limpaDisplay( "Ambos" );
					
					controlador.imprimeDisplay(
						"Cliente", 
						MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD) ); 
					
					controlador.imprimeDisplayOperador(
							MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
							"ZZZZZZZZZZZZZZ" );
					controlador.posicionaCursorDisplay("Ambos", 1, 0);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
							 "Erro ocorrido no Display ou Teclado"
							,e
							,componente.getEstadoMacroOperacao()
							,new String[]{getClass().getName()}
							,getNumeroTransacao(componente)
							,componente.getConfiguracao().getNumeroComponente()
							,componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic( transErro, "ERRO9" );
				}
				
				// Reached whether or not the display calls succeeded, because the catch block
				// reports the error but does not return.
				return 2;
			}
			else if (parametro.getIdEvento().equals("ENTRA")
					&& (	parametro.getParam() != null
					)
				)
			{
				// The parameter is only tested for emptiness after removing every '0', so "0" or
				// "000" become "" and are rejected, while "105" becomes "15" and passes; an ENTRA
				// event with a null parameter skips this check entirely.
				String qtd = parametro.getParam().toString();
				//remove os zeros do valor informado
				qtd = StringUtil.removeChar( qtd, '0' );
				//se estiver vazio, mostra a mensagem e retorna intervenção
				if (qtd == null
						|| qtd.equals("")
				) {
					try {
						//limpa o buffer do teclado
						controlador.getEntradaDeDados().limpaTodasFilasEventos();
						controlador.limpaDisplay( "Ambos" );
						
						controlador.imprimeDisplay(
							"Cliente", 
							MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD) ); 
						
						controlador.imprimeDisplayOperador(
								MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
								"ZZZZZZZZZZZZZZ" );
						controlador.posicionaCursorDisplay("Ambos", 1, 0);
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transErro = TransacaoErroPerifericos.getTransacao(
								 "Erro ocorrido no Display ou Teclado"
								,e
								,componente.getEstadoMacroOperacao()
								,new String[]{getClass().getName()}
								,getNumeroTransacao(componente)
								,componente.getConfiguracao().getNumeroComponente()
								,componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic( transErro, "ERRO9" );
					}
					return 2;
				}
			}
		}

		CSIDebug.println("MicVerificaValorPagamentoGarantiaAvulsaOff :: processa :: Return Default");
		// Reached outside off mode, for events other than TOTAL and ENTRA, for ENTRA with a null
		// parameter, or when the checked value is acceptable.
		return 0;
	}

}
