/*
 * Sends the papaFila order transaction held in the CMOS to the PDV after stripping pending payment
 * items from it. processa reads the order key from the CMOS and clears exchange and product data
 * through limparCmos. It then stops early if the stored order has status 2 or if there is no key.
 * Otherwise it fetches the transaction inside a transactions-database transaction, rebuilds its
 * event set without items whose receipt form matches a pending description, commits, transmits by
 * key and finally clears the stored order. A non-PDV component and the three caught database
 * exceptions are reported through trataExcecaoMic and return 0 without transmitting.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Enumeration;

/**
 * Classe que representa a microoperação que transmite a transação do pedido
 * papaFila registrado na CMOS, retirando antes os itens de pagamento pendentes.
 *  
 */
public class MicTransmiteTransacaoPapaFila extends MicroOperacao  {

	/**
	 * Returns 1 when the stored order has status 2 and 2 when the CMOS holds no order key. Every
	 * other path returns 0, both reported errors and a successful transmission.
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		// Aqui eu fico com o buffer identificando unicamente esta transação
		GerenciadorCMOS ger = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// The key is read before limparCmos and the status check run, so the key present on entry
		// is the one later used for the lookup and the transmission.
		ChaveTransacao chave = ger.getChavePedidoPapaFila();

		// Filtrar - Pendências Genéricas
		limparCmos(componente, ger);

		// This check runs after limparCmos, so even the early return of 1 leaves the exchange and
		// product data already cleared. A null stored order skips the check and processing
		// continues.
		if (ger.getPedidoPapaFila() != null) {
			if (ger.getPedidoPapaFila().getStatusPapaFila() == 2)
				return 1;
		}

		// Declared here so that both the cast-failure path and the not-found path can assign it.
		TransacaoErroDadoInvalido transacaoErro;
		// With no key nothing is fetched or transmitted and no error is reported, although the
		// CMOS has already been cleared.
		if (chave == null)
			return 2;

		PDV pdv = null;
		Transacao transacao;
		try {
			// The cast has its own try, so a component that is not a PDV is reported with code
			// ERRO18 and returns 0 before any database transaction is opened.
			pdv = (PDV) componente;
			transacao = null;
		} catch (ClassCastException e) {
			transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}

		CADBancoTransacoes cad;
		try {
			cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Opens a transaction on the transactions database before the lookup. Each caught
			// exception below rolls it back before reporting.
			cad.beginTransaction(7);
			transacao =
				componente.getConcentradorCadastros().getCadastroTransacoes().busca(
					chave);

			// Filtrar - Venda
			ConjuntoEventoTransacao eventos;
			// Collects the events to keep, in the enumeration order of the original set. It
			// replaces the transaction's original set, so any event not added here is removed from
			// the transaction object.
			ConjuntoEventoTransacao eventosNovos = new ConjuntoEventoTransacao();
			// TransacaoPagamento and TransacaoVenda are filtered by identical logic. A transaction
			// of any other type is left untouched and goes straight to commit.
			if (transacao instanceof TransacaoPagamento) {
				eventos = ((TransacaoPagamento) transacao).getConjuntoEventoTransacoes();
				Enumeration enumeration = eventos.elementos();
				while (enumeration.hasMoreElements()) {
					EventoTransacao eventoTransacao =
						(EventoTransacao) enumeration.nextElement();
					if (eventoTransacao instanceof ItemPagamento) {
						ItemPagamento itemPagamento = (ItemPagamento) eventoTransacao;
						// An ItemPagamento is kept only when the toString of its receipt's
						// associated form matches none of the nine descriptions that
						// ParametrosGeraisPDV.getDescricao returns for the
						// *_PENDENTE_FORMA_RECEBIMENTO keys. For example, a form whose text equals
						// the DINHEIRO_PENDENTE description is dropped, while a form matching none
						// of them is copied over. The comparison uses equals, so it is exact and
						// case sensitive.
						if (!itemPagamento
							.getRecebimento()
							.getFormaRecebimentoAssociada()
							.toString()
							.equals(
								ParametrosGeraisPDV.getDescricao(
									"DINHEIRO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CHEQUE_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CONVENIO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"TEF_PRE_PENDENTE_FORMA_RECEBIMENTO"))) {
							// If inclui rejects the event with ExcecaoObjetoJaExistente, the event
							// is skipped and the loop continues.
							try {
								eventosNovos.inclui(eventoTransacao);
							} catch (ExcecaoObjetoJaExistente e) {
							}
						}
					} else {
						// Events that are not ItemPagamento are copied without any check.
						try {
							eventosNovos.inclui(eventoTransacao);
						} catch (ExcecaoObjetoJaExistente e) {
						}
					}
				}
				((TransacaoPagamento) transacao).setConjuntoEventoTransacoes(eventosNovos);
			} else if (transacao instanceof TransacaoVenda) {
				// This branch uses the same filter as the TransacaoPagamento branch, so any change
				// to the list of pending forms must be made in both branches.
				eventos = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes();
				Enumeration enumeration = eventos.elementos();
				while (enumeration.hasMoreElements()) {
					EventoTransacao eventoTransacao =
						(EventoTransacao) enumeration.nextElement();
					if (eventoTransacao instanceof ItemPagamento) {
						ItemPagamento itemPagamento = (ItemPagamento) eventoTransacao;
						if (!itemPagamento
							.getRecebimento()
							.getFormaRecebimentoAssociada()
							.toString()
							.equals(
								ParametrosGeraisPDV.getDescricao(
									"DINHEIRO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CHEQUE_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CHEQUE_PRE_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CHEQUE_PRESENTE_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CARTAO_DEBITO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CARTAO_OFF_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CARTAO_CREDITO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"CONVENIO_PENDENTE_FORMA_RECEBIMENTO"))
							&& !itemPagamento
								.getRecebimento()
								.getFormaRecebimentoAssociada()
								.toString()
								.equals(
									ParametrosGeraisPDV.getDescricao(
										"TEF_PRE_PENDENTE_FORMA_RECEBIMENTO"))) {
							try {
								eventosNovos.inclui(eventoTransacao);
							} catch (ExcecaoObjetoJaExistente e) {
							}
						}
					} else {
						try {
							eventosNovos.inclui(eventoTransacao);
						} catch (ExcecaoObjetoJaExistente e) {
						}
					}
				}
				((TransacaoVenda) transacao).setConjuntoEventoTransacoes(eventosNovos);
			}
			// Commit is reached only when the lookup and the filtering finish without one of the
			// caught exceptions. Transmission happens only after this point.
			cad.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				// cad is not definitely assigned inside the catch, so the handle is fetched again
				// before rolling back. An ExcecaoLocal from the rollback is ignored and the error
				// is still reported.
				cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			// This error takes componente.getNumeroTransacao(), while the cast error above uses
			// the inherited getNumeroTransacao(componente).
			transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 0;
		} catch (ExcecaoCAD e) {
			try {
				cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			// ExcecaoCAD and ExcecaoErroCAD are both reported as TransacaoErroBd with the same
			// message and differ only in the exception they carry.
			TransacaoErroBd transacaoErroBd =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd);
			return 0;
		} catch (ExcecaoErroCAD e) {
			try {
				cad = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			TransacaoErroBd transacaoErroCad =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroCad);
			return 0;
		}

		// Transmission uses the key captured on entry, not anything read from the fetched
		// transaction.
		pdv.transmiteTransacao(chave);
		try {
			// Once the stored order is cleared, a later run skips the status check. If clearing
			// fails with ExcecaoNaoLocal, the failure is not reported and 0 is still returned.
			ger.setPedidoPapaFila(null);
			return 0;
		} catch (ExcecaoNaoLocal e) {
			return 0;
		}
	}
	
   	/**
   	 * Clears exchange and product fields in the CMOS and is called by processa before any checks.
   	 * A failure is reported as a peripheral error with code ERRO3 and then swallowed, so processa
   	 * carries on.
   	 */
   	private void limparCmos(Componente componente, GerenciadorCMOS cmos)
   	{		
		// Limpa os dados de troca e de produto da CMOS
		try
		{
			// The setters run in order, so if one throws ExcecaoNaoLocal the remaining ones are
			// skipped.
			cmos.setProdutosTrocados(null);
			cmos.setColecaoClienteTroca(null);				
			cmos.setInformacoesProduto(null);
			cmos.setProduto(null);
			cmos.setCodigoProduto(null);
			// The extensible exchange client is kept only when the operation type equals "EMISSAO"
			// ignoring case (for example "emissao"). A null type or any other value clears it.
			if( cmos.getTipoDeOperacao() == null ||
				!cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO"))
			{			
				cmos.setClienteTrocaExtensivel(null);
			}
		}		
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
		}	
   	}
}
