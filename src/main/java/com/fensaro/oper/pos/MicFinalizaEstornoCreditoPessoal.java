/*
 * Clears the CMOS fields used by a personal-credit reversal: operation type, original transaction
 * key, customer identification, payment document number and payment value. A failed cast is
 * reported as ERRO18 and returns 0. An ExcecaoNaoLocal from a setter is discarded without any
 * report, which leaves the later fields untouched, and 0 is returned as well.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;


public class MicFinalizaEstornoCreditoPessoal extends MicroOperacao{


	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicFinalizaCreditoPessoal :: INICIO");
		GerenciadorCMOS cmos = null;	
		String loja = componente.getConfiguracao().getCodigoLoja();	
		CSIDebug.println("MicFinalizaCreditoPessoal :: Recuperando a CMOS...");
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						loja);

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 0;
		}
		try {
			cmos.setTipoDeOperacao(null);
			cmos.setChaveTransOri(null);			
			cmos.setIdentificacaoCliente(null);
			// Unlike the other fields, which are set to null or zero, the document number is set
			// to an empty string.
			cmos.setNumDoctoPagamento("");
			cmos.setValorPagamento(CSIBigDecimal.ZERO);
		} catch (ExcecaoNaoLocal e) {
		}
		CSIDebug.println("MicFinalizaCreditoPessoal :: FIM");
		return 0;
	}
}
