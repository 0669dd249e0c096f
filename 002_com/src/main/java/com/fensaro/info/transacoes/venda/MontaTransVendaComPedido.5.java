/*
 * Turns the generic form data of a sale-with-order transaction into a TransVendaComPedido and
 * keeps it in the transaction log through the tLog field. Each public entry point first checks
 * that the input is a DadosTransVendaComPedido and throws ExcecaoDadoInvalido with code TG40
 * otherwise. getChave derives the lookup key from the input, and monta validates the input and
 * copies its fields into a new transaction object. inclui, atualiza and exclui each send an object
 * to tLog after marking it as not yet processed, while consulta only asks tLog whether the derived
 * key exists. tLog must be set before any of these calls, because no method here assigns it.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Implementing IntManutencaoDados lets callers work through DadosGerais, ObjetoCadastro and Chave
 * without naming the concrete transaction types.
 */
public class MontaTransVendaComPedido implements IntManutencaoDados {

	/**
	 * Every insert, update, fetch and existence check in this class goes through this log object.
	 */
	TLog tLog;

	/**
	 * Update path: after the type check, altera merges the new values using the caller's
	 * checaVersao flag, then the processed flag is cleared and tLog.atualiza writes the result.
	 * Any exception from altera propagates before anything is written.
	 */
	public void atualiza(DadosGerais dado, boolean checaVersao)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);

		CSIDebug
				.println("MontaTransVendaComPedido::atualiza->vai REPROCESSAR a transacao.");

		CSIDebug
				.println("MontaTransVendaComPedido::atualiza->REPROCESSOU a transacao.");

		TransVendaComPedido transAlterada = (TransVendaComPedido)altera(dado,checaVersao);

		// indica que a transacao ainda nao foi processada
		transAlterada.setProcessadoSP(false);

		CSIDebug.println("MontaTransVendaComPedido::atualiza->vai atualizar no BD.");
		// The processed flag was reset just above, so the stored copy carries processadoSP false
		// whatever value altera produced.
		tLog.atualiza(transAlterada);
		CSIDebug.println("MontaTransVendaComPedido::atualiza->vai chamar o PROC_TRANSACOES.");

		CSIDebug
				.println("MontaTransVendaComPedido::atualiza->saiu do PROC_TRANSACOES.");
	}

	/**
	 * Existence check only: no transaction object is built, and the answer is whatever
	 * tLog.consulta reports for the key built from date, PDV, transaction number and store.
	 */
	public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);
		return tLog.consulta(chave);
	}

	/**
	 * Removal is logical. The stored transaction is fetched by key, its status is set to
	 * "excluida", its processed flag is cleared and the object is written back through
	 * tLog.atualiza, with no delete call sent to tLog.
	 */
	public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
			ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = (ChaveTransacao) getChave(dado);

		// retorna a transacao do BD
		TransVendaComPedido transBuscada = (TransVendaComPedido) tLog.busca(chave);

		try {
			// seta o estado da transacao para excluida
			CSIDebug
					.println("MontaTransVendaComPedido::exclui->setando o estado para EXCLUIDO.");

			// The literal "excluida" is the status value that marks the transaction as removed.
			transBuscada.setStatus("excluida");

		} catch (Exception e) {

		}

		CSIDebug.println("MontaTransVendaComPedido::exclui->vai atualizar no BD.");

		// indica que a transacao ainda nao foi processada
		transBuscada.setProcessadoSP(false);

		// The whole fetched object is written back, so every field except status and processadoSP
		// keeps its stored value.
		tLog.atualiza(transBuscada);

		CSIDebug
				.println("MontaTransVendaComPedido::exclui->vai reprocessar a TRANSACAO. chave->"
						+ chave);

		CSIDebug
				.println("MontaTransVendaComPedido::exclui->REPROCESSOU a TRANSACAO. chave->"
						+ chave);
	}

	/**
	 * Builds the key from four values in this order: date, PDV number, transaction number, store
	 * code. Unlike monta, it reads the values directly and ignores the getAltera flags. Two forms
	 * that differ only in store code therefore yield different keys.
	 */
	public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		ChaveTransacao chave = new ChaveTransacao(((DadosTransVendaComPedido) dado)
				.getData().getValor(), ((DadosTransVendaComPedido) dado)
				.getNumeroPDV().getValor(), ((DadosTransVendaComPedido) dado)
				.getNumeroTransacao().getValor(), ((DadosTransVendaComPedido) dado)
				.getCodigoLoja().getValor());

		return chave;
	}

	/**
	 * Insert path: monta builds and validates the object, the processed flag is forced to false,
	 * and tLog.inclui stores the result.
	 */
	public void inclui(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		// monta o objeto original para ser inserido na camada de baixo
		TransVendaComPedido transOriginal = (TransVendaComPedido) monta(dado);

		// indica que a transacao ainda nao foi processada
		transOriginal.setProcessadoSP(false);

		// processadoSP is false here even if the form supplied a value for it, because the reset
		// runs after monta has copied that value.
		CSIDebug.println("MontaTransVendaComPedido::inclui->vai incluir no BD.");
		tLog.inclui(transOriginal);

		CSIDebug
				.println("MontaTransVendaComPedido::inclui->vai chamar o PROC_TRANSACOES.");

		CSIDebug
				.println("MontaTransVendaComPedido::inclui->depois da chamada ao PROC_TRANSACOES.");
	}

	public static void main(String[] args) {

	}

	/**
	 * Monta um objeto TransVendaComPedido a partir dos dados na fachada.
	 */

	public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD,
			ExcecaoDadoInvalido {
		// Required fields are checked in a fixed order, and the first missing one aborts with its
		// own code: start-of-validity date (TR102), transaction number (TR147), PDV number
		// (TR146), date (TR148) and store code (TR145), then coupon type (TRVE19) after
		// construction. For example, a form lacking both PDV and date fails with TR146 only. Every
		// other field is optional and is copied only when present and flagged.
		CSIDebug.println("MontaTransVendaComPedido.monta() - INICIO");

		if (dado == null || !(dado instanceof DadosTransVendaComPedido)) {
			throw new ExcecaoDadoInvalido("TG40", "TransVendaComPedido", null);
		}

		DadosTransVendaComPedido dadosTransVendaComPedido = (DadosTransVendaComPedido) dado;

		TransVendaComPedido transVendaComPedido = null;

		int numeroTransacao = 0;
		String numeroPDV = null;
		Data data = null;
		Chave chaveOperador = null;
		String codigoLoja = null;
		Data dataInicioValidade = null;

		// The start-of-validity date is tested by value, not by getAltera, so a filled but
		// unflagged field still counts. It is read first but applied only after the object exists.
		if ((dadosTransVendaComPedido.getDataInicioValidade() != null)
				&& (dadosTransVendaComPedido.getDataInicioValidade().getValor() != null)) {
			dataInicioValidade = dadosTransVendaComPedido.getDataInicioValidade()
					.getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR102", null,
					"Data de início de validade não informada.");
		}

		// For these key fields the getAltera flag decides whether a value counts as supplied. A
		// present value with the flag off is rejected exactly like a missing one.
		if ((dadosTransVendaComPedido.getNumeroTransacao() != null)
				&& (dadosTransVendaComPedido.getNumeroTransacao()).getAltera()) {
			numeroTransacao = ((DadosTransVendaComPedido) dado).getNumeroTransacao()
					.getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR147");
		}

		if ((dadosTransVendaComPedido.getNumeroPDV() != null)
				&& (dadosTransVendaComPedido.getNumeroPDV()).getAltera()) {
			numeroPDV = ((DadosTransVendaComPedido) dado).getNumeroPDV().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR146");
		}

		if ((dadosTransVendaComPedido.getData() != null)
				&& (dadosTransVendaComPedido.getData()).getAltera()) {

			data = ((DadosTransVendaComPedido) dado).getData().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR148");
		}

		// The operator key is optional, so without it the constructor receives null.
		if ((dadosTransVendaComPedido.getChaveOperador() != null)
				&& (dadosTransVendaComPedido.getChaveOperador()).getAltera()) {
			chaveOperador = dadosTransVendaComPedido.getChaveOperador().getValor();
		}

		if ((dadosTransVendaComPedido.getCodigoLoja() != null)
				&& (dadosTransVendaComPedido.getCodigoLoja()).getAltera()) {
			codigoLoja = dadosTransVendaComPedido.getCodigoLoja().getValor();
		} else {
			throw new ExcecaoDadoInvalido("TR145");
		}

		// Errors the constructor raises about these values are rewrapped as ExcecaoDadoInvalido,
		// which keeps monta's thrown types limited to its declared two.
		try {
			transVendaComPedido = new TransVendaComPedido(numeroTransacao, numeroPDV, data,
					chaveOperador, codigoLoja);
		} catch (ExcecaoStringInvalido e) {
			throw (new ExcecaoDadoInvalido(e));
		} catch (ExcecaoDataInvalida e) {
			throw (new ExcecaoDadoInvalido(e));
		}

		// seta o campo de data de inicio de validade.
		try {
			transVendaComPedido.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw (new ExcecaoDadoInvalido(e));
		}

		// Each list field is rebuilt element by element into a new set, so the transaction holds
		// its own collection instead of the form's vector.
		if ((dadosTransVendaComPedido.getPedidosProcessados() != null)
				&& (dadosTransVendaComPedido.getPedidosProcessados()).getAltera()) {
			ConjuntoString pedidosProcessados = new ConjuntoString();
			Enumeration enumerationString = dadosTransVendaComPedido
					.getPedidosProcessados().getValor().elements();
			DadoOpcaoVetorString elementoString;
			while (enumerationString.hasMoreElements()) {
				elementoString = (DadoOpcaoVetorString) enumerationString.nextElement();
				String string = null;
				string = elementoString.getValor();
				pedidosProcessados.inclui(string);
			}
			try {
				transVendaComPedido.setPedidosProcessados(pedidosProcessados);
			} catch (ExcecaoConjuntoInvalido e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		}

		if ((dadosTransVendaComPedido.getHoraFinal() != null)
				&& (dadosTransVendaComPedido.getHoraFinal()).getAltera()) {
			transVendaComPedido.setHoraFinal(dadosTransVendaComPedido.getHoraFinal()
					.getValor());
		}

		if ((dadosTransVendaComPedido.getTroco() != null)
				&& (dadosTransVendaComPedido.getTroco()).getAltera()) {
			transVendaComPedido.setTroco(dadosTransVendaComPedido.getTroco().getValor());
		}

		if ((dadosTransVendaComPedido.getNumeroCupom() != null)
				&& (dadosTransVendaComPedido.getNumeroCupom()).getAltera()) {
			transVendaComPedido.setNumeroCupom(dadosTransVendaComPedido.getNumeroCupom()
					.getValor());
		}

		// Coupon type is the only required field checked after construction, so constructor errors
		// on the key fields are reported before a missing coupon type.
		if ((dadosTransVendaComPedido.getTipoCupom() != null)
				&& (dadosTransVendaComPedido.getTipoCupom()).getAltera()) {
			try {
				transVendaComPedido.setTipoCupom(dadosTransVendaComPedido.getTipoCupom()
						.getValor());
			} catch (ExcecaoTipoInvalido e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		} else {
			throw new ExcecaoDadoInvalido("TRVE19");
		}

		// For each cancelled item, the NSU, time and item value are passed to ItemCancelado, and
		// any of its three validation errors keeps its own code through getCodigo. If
		// itensCancelados.inclui rejects an item as already present, the whole build aborts with
		// ExcecaoDadoInvalido.
		if ((dadosTransVendaComPedido.getItensCancelados() != null)
				&& (dadosTransVendaComPedido.getItensCancelados()).getAltera()) {
			ConjuntoItemCancelado itensCancelados = new ConjuntoItemCancelado();
			Enumeration enumerationItemCancelado = dadosTransVendaComPedido
					.getItensCancelados().getValor().elements();
			DadoOpcaoVetorItemCancelado elementoItemCancelado;
			while (enumerationItemCancelado.hasMoreElements()) {
				elementoItemCancelado = (DadoOpcaoVetorItemCancelado) enumerationItemCancelado
						.nextElement();
				ItemCancelado itemCancelado = null;
				DadoItemCancelado dadoItemCanc = elementoItemCancelado.getValor();
				String nsu = dadoItemCanc.getNsu().getValor();
				String itemCanc = dadoItemCanc.getItemCancelado().getValor();
				Hora hora = dadoItemCanc.getHora().getValor();

				try {
					itemCancelado = new ItemCancelado(nsu, hora, itemCanc);
				} catch (ExcecaoHoraInvalida ex) {
					throw (new ExcecaoDadoInvalido(ex.getCodigo(), ex));
				} catch (ExcecaoStringInvalido ex) {
					throw (new ExcecaoDadoInvalido(ex.getCodigo(), ex));
				} catch (ExcecaoItemLidoInvalido ex) {
					throw (new ExcecaoDadoInvalido(ex.getCodigo(), ex));
				}

				try {
					itensCancelados.inclui(itemCancelado);
				} catch (ExcecaoObjetoJaExistente e) {
					throw (new ExcecaoDadoInvalido(e));
				}
			}
			transVendaComPedido.setItensCancelados(itensCancelados);
		}

		// montaEventoTransacao builds each event, and the events are added in the form's
		// enumeration order. An event rejected as already present aborts the build, the same way
		// as for cancelled items.
		if ((dadosTransVendaComPedido.getEventos() != null)
				&& (dadosTransVendaComPedido.getEventos()).getAltera()) {
			ConjuntoEventoTransacao eventos = new ConjuntoEventoTransacao();
			Enumeration enumerationEventoTransacao = dadosTransVendaComPedido
					.getEventos().getValor().elements();
			DadoOpcaoVetorEventoTransacao elementoEventoTransacao;
			while (enumerationEventoTransacao.hasMoreElements()) {
				elementoEventoTransacao = (DadoOpcaoVetorEventoTransacao) enumerationEventoTransacao
						.nextElement();
				DadoEventoTransacao dadoEv = elementoEventoTransacao.getValor();
				EventoTransacao eventoTransacao = montaEventoTransacao(dadoEv);
				try {
					eventos.inclui(eventoTransacao);
				} catch (ExcecaoObjetoJaExistente e) {
					throw (new ExcecaoDadoInvalido(e));
				}
			}
			transVendaComPedido.setConjuntoEventoTransacoes(eventos);
		}

		// Seta o usuario que forneceu autorizacao para que a transacao fosse incluida.
		if ((dadosTransVendaComPedido.getUsuarioAutorizacao() != null)
				&& (dadosTransVendaComPedido.getUsuarioAutorizacao()).getAltera()) {
			transVendaComPedido.setUsuarioAutorizacao(dadosTransVendaComPedido
					.getUsuarioAutorizacao().getValor());
		}

		// Seta o evento de autorizacao da transacao.
		if ((dadosTransVendaComPedido.getEventoAutorizacao() != null)
				&& (dadosTransVendaComPedido.getEventoAutorizacao()).getAltera()) {
			transVendaComPedido.setEventoAutorizacao(dadosTransVendaComPedido
					.getEventoAutorizacao().getValor());
		}

		// An invalid status string rejected by setStatus ends the build as ExcecaoDadoInvalido.
		if ((dadosTransVendaComPedido.getStatus() != null)
				&& (dadosTransVendaComPedido.getStatus()).getAltera()) {
			try {
				transVendaComPedido.setStatus(dadosTransVendaComPedido.getStatus()
						.getValor());
			} catch (ExcecaoStringInvalido e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		}

		if ((dadosTransVendaComPedido.getDataAbertura() != null)
				&& (dadosTransVendaComPedido.getDataAbertura()).getAltera()) {
			transVendaComPedido.setDataAbertura(dadosTransVendaComPedido.getDataAbertura()
					.getValor());
		}

		// Exception reports are added without the duplicate handling used for cancelled items and
		// events.
		if ((dadosTransVendaComPedido.getInformeExcecao() != null)
				&& (dadosTransVendaComPedido.getInformeExcecao()).getAltera()) {
			ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
			Enumeration enumerationInformeExcecao = dadosTransVendaComPedido
					.getInformeExcecao().getValor().elements();
			DadoOpcaoVetorInformeExcecao elementoInformeExcecao;
			while (enumerationInformeExcecao.hasMoreElements()) {
				elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumerationInformeExcecao
						.nextElement();
				InformeExcecao infoExcecao = null;
				DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao
						.getValor();
				infoExcecao = montaInformeExcecao(dadoInformeExcecao);
				informeExcecao.inclui(infoExcecao);
			}
			transVendaComPedido.setInformeExcecao(informeExcecao);
		}

		// A value copied here does not survive inclui or atualiza, because both reset processadoSP
		// to false after the object is built.
		if ((dadosTransVendaComPedido.getProcessadoSP() != null)
				&& (dadosTransVendaComPedido.getProcessadoSP()).getAltera()) {
			transVendaComPedido.setProcessadoSP(dadosTransVendaComPedido.getProcessadoSP()
					.getValor());
		}

		if ((dadosTransVendaComPedido.getOrigemTransacao() != null)
				&& (dadosTransVendaComPedido.getOrigemTransacao()).getAltera()) {
			transVendaComPedido.setOrigemTransacao(dadosTransVendaComPedido
					.getOrigemTransacao().getValor());
		}

		// A last-alteration date that the setter rejects ends the build with ExcecaoDadoInvalido.
		if ((dadosTransVendaComPedido.getDataUltimaAlteracao() != null)
				&& (dadosTransVendaComPedido.getDataUltimaAlteracao()).getAltera()) {

			try {
				transVendaComPedido.setDataUltimaAlteracao(dadosTransVendaComPedido
						.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) {
				throw (new ExcecaoDadoInvalido(e));
			}
		}

		// Client and coupon total ignore getAltera and are copied whenever their value is
		// non-null, unlike the optional fields above.
		if ((dadosTransVendaComPedido.getClienteTransacao() != null)
				&& dadosTransVendaComPedido.getClienteTransacao().getValor() != null) {

			transVendaComPedido.setClienteTransacao(dadosTransVendaComPedido
					.getClienteTransacao().getValor());
		}

		if ((dadosTransVendaComPedido.getValorTotalCupom() != null)
				&& dadosTransVendaComPedido.getValorTotalCupom().getValor() != null) {

			transVendaComPedido.setValorTotalCupom(dadosTransVendaComPedido
					.getValorTotalCupom().getValor());
		}

		CSIDebug.println("MontaTransVendaComPedido.monta() - FIM");
		// The result is returned as ObjetoCadastro, and inclui casts it back to
		// TransVendaComPedido before marking and storing it.
		return transVendaComPedido;
	}

}
