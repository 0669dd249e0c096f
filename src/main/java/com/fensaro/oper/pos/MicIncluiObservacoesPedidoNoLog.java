/*
 * Appends the observation text of the order held in the CMOS to the current sale's event log, in
 * both the CMOS and the stored sales log. It runs only when the CMOS order is a PedidoExtensivel.
 * It opens a database transaction with beginTransaction(7), numbers the new ObservacoesTransacao
 * with the CMOS event counter, stores it in the CMOS, advances the counter, inserts it through
 * TLogVenda and commits. An ExcecaoP2k rolls back and is reported as ERRO13. A failed CMOS cast is
 * reported as ERRO18. Both failures return 2; otherwise the result is 0, including when no
 * extensible order exists.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ObservacoesTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicIncluiObservacoesPedidoNoLog extends MicroOperacao {
    public final int processa(Componente componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao hardware) {

		GerenciadorCMOS cmos;
		try {
			// The cast is the only guarded step: a CMOS of another type ends the operation before
			// any order or database work is done.
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (ClassCastException ex) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName() },
				componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// A null order or one of another type skips everything and still returns 0.
		if ((cmos.getPedidoVenda() != null) && (cmos.getPedidoVenda() instanceof PedidoExtensivel)) {
			CADBancoTransacoes cadBanco = null;
			try {
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

				// Every database step below sits between this begin and the commit, so the catch
				// can undo them together.
				cadBanco.beginTransaction(7);

				// obtem a transacao
   			    TLogVenda cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
				TransacaoVenda venda = (TransacaoVenda) (cad.busca(cmos.getChaveTransacao()));

				CSIDebug.println(new StringBuffer("MicCriaTransVendaAssistidaComPedido::Pedido::")
									  .append(cmos.getPedidoVenda().getChaveString()).toString());
				// Obtem o número do evento de transacao
				int numEvento = cmos.getContadorEventoTransacao();

				// Atualiza o log
				String observacao = (String) ((PedidoExtensivel)cmos.getPedidoVenda()).getObservacao();
				ObservacoesTransacao obsTrans = new ObservacoesTransacao(String.valueOf(numEvento),
					new Hora(), observacao);
				CSIDebug.println(new StringBuffer("MicCriaTransVendaAssistidaComPedido::Observacao::")
									  .append(observacao).toString());
				// The current counter value is both the storage slot and the event's text id. With
				// a counter of 4, the event is stored at 4 with id "4" and the counter becomes 5.
				cmos.setEventoTransacao(numEvento, obsTrans);
				cmos.setContadorEventoTransacao(numEvento + 1);
				// If this insert or the commit throws, the rollback undoes only the database side.
				// The CMOS entry and the advanced counter set just above remain.
				cad.insereEvento(obsTrans, cmos.getChaveTransacao());
				cadBanco.commitTransaction();				
			} catch( ExcecaoP2k e ){
				try {
					// Errors from the rollback itself are swallowed, so the original failure is
					// what gets reported.
					cadBanco.rollbackTransaction();
				} catch (Exception er) {
					// não tratar
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				return 2;
			}
		}
		return 0;
    }
}
