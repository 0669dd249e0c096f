/*
 * Sets option 1 in the POS CMOS and returns 0. If setOpcao throws ExcecaoNaoLocal, an invalid-data
 * error transaction is built from the component's macro-operation state, transaction number,
 * component number and store code. That transaction is handed to the component under code ERRO18,
 * and 2 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Valida a autorizacao da troca, marcando a opcao 1 no CMOS.
 */

public class MicValidaAutorizacaoTroca extends MicroOperacao {

	/** Metodo que inicia a microoperacao */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		// Determina qual controlador de perifericos este componente esta
		// usando.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		CSIDebug.println("MicValidaAutorizacaoTroca :: processa - INICIO");
		try {

			cmos.setOpcao(1);
			return 0;
		} catch (ExcecaoNaoLocal e) {
			// Dados deste componente invalidos para este processamento.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Cast inv\u00e1lido", 
				new ExcecaoObjetoInvalido(), 
				componente.getEstadoMacroOperacao(), 
				new String[] { getClass().getName() }, 
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
	
			// The component handles the error under ERRO18 before the micro-operation reports
			// failure with 2.
			componente.trataExcecaoMic(transacaoErro, "ERRO18"); 
	
			return 2;
	}
	}

}
