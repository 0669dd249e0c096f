/*
 * Starts a sale that retrieves a previous sale, only when the general parameter
 * SOLICITA_GERACAO_PEDENCIA is "true" in any case; otherwise it returns 1. It clears the CMOS
 * transaction events and their counter, then asks permiteVenda. If the sale may start, it runs the
 * parent start-of-sale while keeping the CMOS total value across that call, and sets sale type 0.
 * On both branches it then resets the retrieval data held in CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.TreeMap;

public class MicInicioResgateVenda extends MicInicioVenda {

	@SuppressWarnings("unused")
	public final int processa(Componente componente, EventoTransicaoEstado evento,	ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = null;
		CSIBigDecimal valTotal;
		int retorno = 0;
		// The value is not trimmed, so surrounding spaces make the comparison fail and the method
		// returns 1.
		boolean solicitaGeracaoPendencia = ParametrosGeraisPDV.getDescricao("SOLICITA_GERACAO_PEDENCIA").equalsIgnoreCase("true");

		if (!solicitaGeracaoPendencia) {
			return 1;
		} else {
			ControladorPerifericos control = componente.getPerifericos();
			try {
				cmos = (GerenciadorCMOS) control.getCmos();
			} catch (ClassCastException e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}

			// A failure here is only logged, and the method goes on to the sale-permission check.
			try {

				CSIDebug.println("MicInicioResgateVenda Setando o contador de evento transação para 0 (zero).");
				cmos.limpaEventoTransacao();
				cmos.setContadorEventoTransacao(0);

			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicInicioResgateVenda Erro durante limpeza do contador de eventos.");
				CSIDebug.println(e);
			}

			retorno = permiteVenda(componente);
			if (retorno == 0) {
				// The total is read before the parent runs and written back after it, so CMOS
				// holds the same total afterwards whatever the parent leaves there.
				valTotal = cmos.getValorTotal();
				retorno = super.processa(componente, evento, macroOperacao);
				try {
					cmos.setValorTotal(valTotal);
					cmos.setTipoVenda((byte) 0);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
			}else{
				// Any nonzero code from permiteVenda becomes 1.
				retorno = 1;
			}
			// Runs on both branches. The product-discount map is replaced by a new empty TreeMap
			// rather than null, while the other retrieval fields are set to null or 0.
			try {
				cmos.setInformacoesUltimoProduto(null);
				cmos.setPedidoVenda(null, null);
				cmos.setConjuntoEventosResgate(null);
				cmos.setContadorEventosResgate(0);
				cmos.setChaveTransacao(null);
				cmos.setNumItensConsultados(0);
				cmos.setUltimoVendedor(null);
				cmos.setMapProdutoDesconto(new TreeMap<>());

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}

			return retorno;
		}
	}
}
