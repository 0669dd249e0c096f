/*
 * Resets CMOS after a standalone check print. It passes false to existeDadosRecebimento, clears
 * the telephone, identity and both CPF/CGC fields, removes recorded receipts, clears the operation
 * type and sets the total value to zero. Success returns 0. A ClassCastException or an
 * ExcecaoNaoLocal raised inside the try is reported and returns 2.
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

public class MicFinalizaImpressaoChequeAvulso extends MicroOperacao{


	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try {
			cmos.existeDadosRecebimento(false);
			cmos.setTelefone(null);
			cmos.setIdentidade(null);
			cmos.setCpfCgc(null);			
			cmos.setCpfCgcCliente(null);
			cmos.removeRecebimentos();
			cmos.setTipoDeOperacao(null);			
			cmos.setValorTotal(CSIBigDecimal.ZERO);
			// Returning inside the try makes 0 the result only when every reset call completed.
			return 0;
		} catch(ClassCastException e){

			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
	 
			return 2;
		}	 
		catch(ExcecaoNaoLocal excecaoNaoLocal) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						excecaoNaoLocal, 
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());						
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		} 	}
}
