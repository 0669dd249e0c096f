/*
 * Resets the quantity held in the CMOS to one. Failing to obtain the CMOS manager is reported as
 * an invalid-data error ERRO18, and a failed CMOS write as a peripheral error ERRO10. Both
 * failures return ALTERNATIVA_DOIS, and success returns DEFAULT.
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
import com.fensaro.util.CSIBigDecimal;

/**
  * Componente: PDV.
  * Descritivo: Micro-Operacao para inicializar a quantidade com 1.
  *
  */
public class MicInicializaQuantidade extends MicroOperacao {

	/**
	 * Trata a quantidade sendo 1.
	 */
	public final int processa(Componente componente,
				  EventoTransicaoEstado eventoTransicao,
				  ParametroMacroOperacao parametroMacroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;

		try {
			// The CMOS must be a GerenciadorCMOS; otherwise the cast fails and nothing is changed.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			              new ExcecaoObjetoInvalido(),
			              componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName() },
			              getNumeroTransacao(componente),
			              componente.getConfiguracao().getNumeroComponente(),
			              componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return ALTERNATIVA_DOIS;

		}

		try{
			// CSIBigDecimal.getUm supplies the value one that later item entries start from.
			cmos.setQuantidade(CSIBigDecimal.getUm());
		}catch(ExcecaoNaoLocal e){
			// A CMOS write failure is wrapped in a peripheral error transaction carrying this
			// class name, the transaction number and the store, so trataExcecaoMic can report it
			// as ERRO10.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] {this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");

			return ALTERNATIVA_DOIS;
		}
		return DEFAULT;
	}

}; // fim de classe
