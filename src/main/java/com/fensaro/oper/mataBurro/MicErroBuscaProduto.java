/*
 * Reports a missing object for the current component. processa logs, then builds a
 * TransacaoErroDadoInvalido from an ExcecaoObjetoInvalido and the component's state, transaction,
 * component and store numbers. It hands that to trataExcecaoMic with code MB05 and returns 2. The
 * event and macro-operation arguments are not read.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicErroBuscaProduto extends MicTelasMB {

	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
			
			CSIDebug.println("MicErroBuscaProduto:: processa");
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Objeto inexistente",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()}, 
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja()
				);
			componente.trataExcecaoMic(transacaoErro, "MB05");
			return 2;		
	}
}
