package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operação : MicDivideFluxoPFINOuSeguro <br>
 * Assunto : Divide o fluxo conforme a opção registrada na CMOS <br>
 */
public class MicDivideFluxoPFINOuSeguro extends MicroOperacao {

	
	/**
	 * Returns 0 when the CMOS option is 1 and 1 for every other value. A 2 is returned only when
	 * the CMOS has the wrong type.
	 */
	public int processa( Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal {
		
		/** Obtém o objeto controlador de periféricos */
		ControladorPerifericos control = componente.getPerifericos();

		/** Obtém o objeto gerenciador da CMOS */
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			/** Grava uma TransacaoErro */
			TransacaoErroDadoInvalido transacaoErro = 
				(TransacaoErroDadoInvalido)montarTransacaoErro(TransacaoErroDadoInvalido.class, componente, new ExcecaoObjetoInvalido());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		/** Obtém a opção selecionada do componente gerador */
		int opcao = cmos.getOpcao();

		// Reads the option a second time only for the trace, and the branch uses the value read
		// above.
		CSIDebug.println("MicDivideFluxoPFINOuSeguro.processa - opcao = " + cmos.getOpcao());
		
		/** Caso a opção selecionada seja 1 */
		if( opcao == 1 ){
			/** Retorna alternativa encontrada */
			return 0;
		/** Caso contrário */
		} else {
			/** Retorna alternativa não encontrada */
			return 1;
		}
	}
	
	/**
	 * Produces a transaction only for TransacaoErroPerifericos and returns null for every other
	 * class.
	 */
	private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e) {
		TransacaoErro retorno = null;
		if (classe == TransacaoErroPerifericos.class) {
			retorno = 
				TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal) e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
		}
		return retorno;
	}
}
