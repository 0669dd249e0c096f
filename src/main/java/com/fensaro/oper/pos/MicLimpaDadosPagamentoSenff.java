/*
 * Clears the card and TEF payment fields held in the component's CMOS so a later payment starts
 * without leftover data. processa first casts the component's CMOS to GerenciadorCMOS, then resets
 * each field in one try block, and ends by restarting the TEF response vector and the TEF
 * transaction counter. A failure in either step is wrapped in an error transaction, passed to the
 * component's trataExcecaoMic and answered with 2, while a full clear returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Esta microoperação tem a finalidade de limpar os dados de pagamento
 * com cartão e TEF da CMOS.
 */
public class MicLimpaDadosPagamentoSenff extends MicroOperacao {
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {	

		GerenciadorCMOS cmos = null;		
		ControladorPerifericos control= componente.getPerifericos();

		try {
			// A CMOS of another type raises ClassCastException here, and the catch reports it as
			// invalid data with code ERRO18 before any field is touched.
			cmos = (GerenciadorCMOS) control.getCmos();
		}        
		catch (java.lang.ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
								"Cast inválido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);			   
			componente.trataExcecaoMic(transacaoErro, "ERRO18");						
			return 2;		
		}
		
		try {
			///////////////////////////////////////////////////////////////////
			//Zera os dados referentes a cartões e TEF da CMOS do componente
			///////////////////////////////////////////////////////////////////
			cmos.setParamsTransCTF(null);			
			// Each setter may throw ExcecaoNaoLocal, and the first one that does ends the
			// clearing. Fields after it keep their values, and the error goes out with code ERRO3.
			cmos.setRetornoTEF(null);
			cmos.setTefDigitado(false);
			cmos.setCartaoFacilita(false);
			cmos.setRecebimentoEvento(false);


			// Limpa o nome do cliente
			cmos.setNomeCliente(null);
				
			//Limpa Trilha 1
			cmos.setTrilha1(null);

			//Limpa Trilha 2
			cmos.setTrilha2(null);
				
			// Limpa as Wflags do Componente
			cmos.setWflags(0);
			cmos.setTipoCartao(0);
			cmos.setNumeroCartaoExterno(null);
								
			///////////////////////////////////////////////////////////////////
			//Reinicializa as respostas e o contador de transações TEF
			///////////////////////////////////////////////////////////////////			
			cmos.reinicializaVetorRespostasTEF();
			cmos.zeraContadorTransTEF();
		
		} catch (ExcecaoNaoLocal excecaoNaoLocal) {
			TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							excecaoNaoLocal,
							componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja()
							);			   
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;        	
		}	
		// Reached only when every setter and both TEF resets finished without ExcecaoNaoLocal.
		return 0;
	}
}
