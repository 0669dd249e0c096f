/*
 * Clears the personal-credit state held in CMOS once the operation ends. After casting the CMOS
 * manager, it sets customer, voucher, payment, transaction, insurance and branded-card fields to
 * null, zero or false, and empties the recorded receipts and transaction events. A failed cast is
 * reported as ERRO18. Every path returns 0, so the caller never receives a failure code.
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


public class MicFinalizaCreditoPessoal extends MicroOperacao{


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

			// The return value is still 0 after the cast error has been reported.
			return 0;
		}
		try {
			// The resets run one after another, so an ExcecaoNaoLocal from any setter leaves the
			// earlier fields cleared and the later ones as they were.
			cmos.setDadosClienteCrediario(null);
			cmos.setNumeroVoucher(null);
			cmos.setDadosCreditoPessoal(null);
			cmos.setInformacoesPagamento(null);					
			cmos.setOperacaoOff(false);
			cmos.setValorTotal(CSIBigDecimal.ZERO);
			cmos.setValorPagamento(CSIBigDecimal.ZERO);
			// The event list is emptied and its counter set to 0 together, so the next transaction
			// starts both from an empty state.
			cmos.limpaEventoTransacao();
			cmos.setContadorEventoTransacao(0);
			cmos.removeRecebimentos();
			cmos.setTipoDeOperacao(null);
			cmos.setNumDoctoPagamento(null);
			// Transaction number 0 and a null transaction key mark that no transaction is held in
			// CMOS.
			cmos.setNumeroTransacao(0);
			cmos.setChaveTransacao(null);
			cmos.setModoIdentificacaoCliente(null);
			cmos.setIdentificacaoCliente(null);
			cmos.setTotalDivida(CSIBigDecimal.ZERO);
			cmos.setValor(CSIBigDecimal.getZero());
			cmos.setEmCompraProtegida(false);
			cmos.setDadosSeguro(null);
			cmos.setCodCartaoBand(null);
			cmos.setFlagBandeirado(false);
			cmos.setTrilha1CartaoBand(null);
			cmos.setTrilha2CartaoBand(null);
			cmos.setDtVenctoBand(null);

		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
		CSIDebug.println("MicFinalizaCreditoPessoal :: FIM");
		return 0;
	}
}
