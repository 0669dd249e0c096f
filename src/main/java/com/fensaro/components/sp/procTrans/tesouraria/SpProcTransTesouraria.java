package com.fensaro.components.sp.procTrans.tesouraria;

import com.fensaro.components.sp.SpManutencaoSaldo;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.movimento.Cheque;
import com.fensaro.info.movimento.Dinheiro;
import com.fensaro.info.movimento.Generica;
import com.fensaro.info.movimento.InfoRecebimento;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.movimento.Reembolso;
import com.fensaro.info.movimento.TEF;
import com.fensaro.info.movimento.Televenda;
import com.fensaro.info.paramTesouraria.ConfiguracaoPrestacaoContas;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.TemplateConfSpServers;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.totalizadores.ChaveDetalhamentoSaldo;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.DetalhamentoSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class SpProcTransTesouraria {

	static {
		try {
			COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF");
		}
		catch (ExcecaoObjetoInexistente e) {
			COD_FORMA_CANC_TEF = "15"; 
		}
	}
	
	/**
	 * Adds the signed value of one receipt, less the signed change, to the running total for its
	 * payment form in tabelaSaldos.
	 */
	private void atualizaTabelaSaldos(Hashtable tabelaSaldos, Recebimento rec, CSIBigDecimal valorTroco, int sinal) {
		String forma = String.valueOf(rec.getFormaRecebimentoAssociada().toString());
		CSIBigDecimal valor = CSIBigDecimal.getZero();

		if (rec instanceof RecebimentoAVista) {
			valor = ((RecebimentoAVista) rec).getValorRecebimento();
		}
		else if (rec instanceof RecebimentoAPrazo) {
			//somatoria dos Recebimentos (Parcelas)
			java.util.Enumeration enumeration = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();
			while (enumeration.hasMoreElements()) {
				valor = valor.add(((DadosRecebimento) enumeration.nextElement()).getValor());
			}
		}
		// Both the amount and the change are multiplied by sinal, so the result is sinal*(valor -
		// troco). Example: valor 100, troco 20, sinal -1 gives -80.
		valor = valor.multiply(new CSIBigDecimal("" + sinal)).subtract(valorTroco.multiply(new CSIBigDecimal("" + sinal)));

		// Entries accumulate per payment form, so several items of the same form in one
		// transaction add up to a single balance value.
		if (tabelaSaldos.get(forma) == null) {
			tabelaSaldos.put(forma, valor);
		}
		else {
			CSIBigDecimal valorAntigo = (CSIBigDecimal) tabelaSaldos.get(forma);
			tabelaSaldos.put(forma, valorAntigo.add(valor));
		}
	}

	/**
	 * Metodo responsavel por popular a lista de movimentos, detalhamentos de saldos e a tabela de saldos com as informacoes contidas na transacao.
	 * @param trans Transacao a ser processada.
	 * @param sinal Indica se deve-se acrescentar (1) ou abater (-1) os valores da transacao.
	 * @param tabelaDetalhes Tabela dos detalhamentos de saldos.
	 * @param tabelaSaldos Tabela dos saldos.
	 */
	private ArrayList criaListaMovimentos(Transacao trans, int sinal, ArrayList tabelaDetalhes, Hashtable tabelaSaldos) throws ExcecaoLocal {
		ArrayList listaMovimentos =
			new ArrayList();

		Troco troco = null;
		CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
		boolean subtraiuTroco = false;

		ChaveTransacao chaveTransacao =
			(ChaveTransacao) trans.getChave();

		// Stays -1 when the transaction is neither a sale with order nor a payment; in that case e
		// stays null and the loop below throws.
		int numCupom = -1;

		InformacoesPagamento infoPgto = null;

		java.util.Enumeration e = null;

		if (trans instanceof TransVendaComPedido) {
			e = ((TransVendaComPedido) trans).getConjuntoEventoTransacoes().elementos();
			troco = ((TransVendaComPedido) trans).getTroco();
			numCupom = ((TransVendaComPedido) trans).getNumeroCupom();
		}
		else if (trans instanceof TransacaoPagamento) {
			e = ((TransacaoPagamento) trans).getConjuntoEventoTransacoes().elementos();
			troco = ((TransacaoPagamento) trans).getTroco();
			numCupom = ((TransacaoPagamento) trans).getNumeroCupom();
			infoPgto = getInformacoesPagamento((TransacaoPagamento) trans);
		}

		Movimento movimento = null;

		// Only ItemPagamento events produce movements; other events in the transaction are
		// skipped.
		while (e.hasMoreElements()) {
			EventoTransacao evento =
				(EventoTransacao) e.nextElement();

			if (evento instanceof ItemPagamento) {
				ItemPagamento item =
					(ItemPagamento) evento;

				int codForma = ((ChaveInteira) item.getRecebimento().getFormaRecebimentoAssociada()).getValor();
				// Change is subtracted from only the first payment item whose form matches the
				// change form; subtraiuTroco keeps later items of the same form from having the
				// change taken off again.
				if (troco != null && !subtraiuTroco && codForma == troco.getFormaTroco()) {
					valorTroco = troco.getValor();
					subtraiuTroco = true;
				}
				else {
					// Every item after the one that absorbed the change, or of another form,
					// carries zero change.
					valorTroco = CSIBigDecimal.getZero();
				}

				if (item.getRecebimento() instanceof RecebimentoAVista) {
					RecebimentoAVista recAVista =
						(RecebimentoAVista) item.getRecebimento();

					DadosRecebimento dadosRec =
						recAVista.getRecebimento();

					// A-vista receipt: one movement, keyed as a-vista and not in a parcel, valued
					// at the receipt amount less any change absorbed here.
					movimento = criarMovimento(infoPgto, trans, codForma + "");
					movimento.setCodigoForma(String.valueOf(codForma));

					String chaveDadosRecebimentoNaTransacao =
						getChaveDadosRecebimento(
							recAVista.getRecebimento(),
							chaveTransacao,
							((Recebimento) recAVista).getCodigo(),
							((EventoTransacao) item).getNsu(),
							codForma,
							true,
							false); //RecebimentoAVista NUNCA e em Parcela

					movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);

					movimento.setValor(
						(recAVista.getValorRecebimento()).multiply(new CSIBigDecimal("" + sinal)).subtract(
							valorTroco.multiply(new CSIBigDecimal("" + sinal))));

					movimento.setInfoRecebimento(
						criarInfoRecebimento(trans, dadosRec, numCupom, ((Recebimento) recAVista).getPlanoUtilizado(), codForma + ""));

					listaMovimentos.add(movimento);

					DetalhamentoSaldo detalhe = criaDetalheSaldo(recAVista, trans.getData(), trans.getCodigoLoja(), valorTroco, sinal);
					tabelaDetalhes.add(detalhe);

					atualizaTabelaSaldos(tabelaSaldos, recAVista, valorTroco, sinal);
				}
				else if (item.getRecebimento() instanceof RecebimentoAPrazo) {
					RecebimentoAPrazo recAPrazo =
						(RecebimentoAPrazo) item.getRecebimento();

					RecebimentoAVista entrada = recAPrazo.getEntrada();

					// The a-prazo detail and balance are added before the entrada is handled, and
					// cover only the parcels, never the entrada.
					DetalhamentoSaldo detalhe = criaDetalheSaldo(recAPrazo, trans.getData(), trans.getCodigoLoja(), valorTroco, sinal);
					tabelaDetalhes.add(detalhe);

					atualizaTabelaSaldos(tabelaSaldos, recAPrazo, valorTroco, sinal);

					if (entrada != null && entrada.getRecebimento() != null) {
						DadosRecebimento dadosRec = entrada.getRecebimento();

						// The entrada gets its own movement under its own payment form, which may
						// differ from the a-prazo form in codForma.
						movimento = criarMovimento(infoPgto, trans, ((Recebimento) entrada).getFormaRecebimentoAssociada().toString());

						movimento.setLoja(trans.getCodigoLoja());
						movimento.setCodigoForma(((Recebimento) entrada).getFormaRecebimentoAssociada().toString());
						movimento.setDataMovimento(trans.getData());
						movimento.setDatAlteracao(new Data());
						movimento.setStatus("NAO_DEPOSITADO");

						String chaveDadosRecebimentoNaTransacao =
							getChaveDadosRecebimento(
								dadosRec,
								chaveTransacao,
								((Recebimento) recAPrazo).getCodigo(),
								((EventoTransacao) item).getNsu(),
								Integer.parseInt(((Recebimento) entrada).getFormaRecebimentoAssociada().toString()),
								false,
								false); //A ENTRADA NUNCA ESTA NA PARCELA

						movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);

						movimento.setInfoRecebimento(
							criarInfoRecebimento(
								trans,
								dadosRec,
								numCupom,
								((Recebimento) entrada).getPlanoUtilizado(),
								((Recebimento) entrada).getFormaRecebimentoAssociada().toString()
								+ ""));

						// The same valorTroco is subtracted from the entrada movement as from the
						// parcels below, so when change was absorbed by this item it is taken off
						// once per movement built from it.
						movimento.setValor(
							(entrada.getValorRecebimento()).multiply(new CSIBigDecimal("" + sinal)).subtract(
								valorTroco.multiply(new CSIBigDecimal("" + sinal))));

						listaMovimentos.add(movimento);

						DetalhamentoSaldo detalheEntrada = criaDetalheSaldo(entrada, trans.getData(), trans.getCodigoLoja(), valorTroco, sinal);
						tabelaDetalhes.add(detalheEntrada);

						atualizaTabelaSaldos(tabelaSaldos, entrada, valorTroco, sinal);

					}

					java.util.Enumeration enumeration =
						recAPrazo.getRecebimentos().elementos();

					// One movement per parcel, all under the a-prazo form and keyed with the
					// parcel flag set so each gets a distinct chave OO.
					while (enumeration.hasMoreElements()) {
						DadosRecebimento dadosRec =
							(DadosRecebimento) enumeration.nextElement();

						movimento = criarMovimento(infoPgto, trans, String.valueOf(codForma));
						movimento.setLoja(trans.getCodigoLoja());
						movimento.setCodigoForma(String.valueOf(codForma));
						movimento.setDataMovimento(trans.getData());
						movimento.setDatAlteracao(new Data());
						movimento.setStatus("NAO_DEPOSITADO");

						String chaveDadosRecebimentoNaTransacao =
							getChaveDadosRecebimento(
								dadosRec,
								chaveTransacao,
								((Recebimento) recAPrazo).getCodigo(),
								((EventoTransacao) item).getNsu(),
								codForma,
								false,
								true); //PARCELA

						movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);

						movimento.setInfoRecebimento(
							criarInfoRecebimento(
								trans,
								dadosRec,
								numCupom,
								((Recebimento) recAPrazo).getPlanoUtilizado(),
								String.valueOf(codForma)));

						// Each parcel movement has the item's change subtracted as well; with
						// troco 10 and two parcels of 50, each movement records 40.
						movimento.setValor(
							(dadosRec.getValor()).multiply(new CSIBigDecimal("" + sinal)).subtract(
								valorTroco.multiply(new CSIBigDecimal("" + sinal))));

						listaMovimentos.add(movimento);

					}
				}
			}

		}

		// After all items are read, each per-form total is replaced in place by a SaldoMovimento
		// for the store and date of the transaction; callers read the table values as
		// SaldoMovimento from here on.
		java.util.Enumeration keys = tabelaSaldos.keys();

		while (keys.hasMoreElements()) {
			String codForma = (String) keys.nextElement();

			CSIBigDecimal valor = (CSIBigDecimal) tabelaSaldos.get(codForma);

			SaldoMovimento saldo = new SaldoMovimento();

			saldo.setLoja(trans.getCodigoLoja());
			saldo.setData(trans.getData());
			saldo.setCodigoForma(codForma);
			saldo.setSaldo(valor);

			// Replacing the value of an existing key does not change the key set, so the
			// enumeration in progress stays valid.
			tabelaSaldos.put(codForma, saldo);

		}

		return listaMovimentos;
	}

	/**
	 * Builds the chave OO of one receipt data: store, PDV, date and time fields, transaction
	 * number, NSU, data code, receipt code, form, then the a-vista and parcel flags as 1 or 0,
	 * each field ending in ';'. For example the flags a-vista, not parcel give a key ending in
	 * "1;0;".
	 */
	private String getChaveDadosRecebimento(
		DadosRecebimento dadosRec,
		ChaveTransacao chaveTransacao,
		int codigoRecebimento,
		String nsuEventoTransacao,
		int codForma,
		boolean isAVista,
		boolean isDadoNaParcela) {
		String chave = "";

		chave =
			chaveTransacao.getCodigoLoja()
				+ ";"
				+ chaveTransacao.getCodigoPdv()
				+ ";"
				+ chaveTransacao.getData().getAno()
				+ ";"
				+ chaveTransacao.getData().getMes()
				+ ";"
				+ chaveTransacao.getData().getDia()
				+ ";"
				+ chaveTransacao.getData().getHora().getHoras()
				+ ";"
				+ chaveTransacao.getData().getHora().getMinutos()
				+ ";"
				+ chaveTransacao.getData().getHora().getSegundos()
				+ ";"
				+ chaveTransacao.getNumero()
				+ ";"
				+ nsuEventoTransacao
				+ ";"
				+ dadosRec.getCodigo()
				+ ";"
				+ codigoRecebimento
				+ ";"
				+ codForma
				+ ";";

		if (isAVista) {
			chave += "1;";
		}
		else {
			chave += "0;";
		}

		if (isDadoNaParcela) {
			chave += "1;";
		}
		else {
			chave += "0;";
		}

		return chave;
	}

	/**
	 * Only the first InformacoesPagamento of the payment is used; returns null when it has none.
	 */
	private InformacoesPagamento getInformacoesPagamento(TransacaoPagamento transPagamento) {
		java.util.Enumeration enumeration = transPagamento.elementosInformacoesPagamento();
		if (enumeration.hasMoreElements()) {
			return (InformacoesPagamento) enumeration.nextElement();
		}
		return null;
	}

	/**
	 * @return SpProcTransTesouraria
	 */
	public static synchronized SpProcTransTesouraria getMyInstance() {
		if (myInstance == null) {
			myInstance = new SpProcTransTesouraria();
		}
		return myInstance;
	}

	/**
	 * Processa os Saldos dos Movimentos Financeiros de acordo com as informações da transação(Mudanças de Saldo, Status, etc), de acordo com o sinal passado 
	 * Ex: Processar uma Venda onde o sinal é positivo, cancelar uma Venda onde o sinal é negativo.
	 * @param trans - Transacao a ser Processada
	 * @param sinal - Indica o sinal a ser adotado no Saldo
	 */
	private void processaTransacaoPagamento(TransacaoPagamento transacao, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal {
		// Primeiro, verifica se a transacao ja foi processada.
		if (sinal > 0) {
			try {
				String chaveStr = UtilTesouraria.getChaveTransacao((ChaveTransacao) ((Transacao) transacao).getChave());
				// Any movement already stored under the transaction key means it was processed;
				// returning here makes reprocessing the same payment a no-op.
				if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
					logger.log("AVISO: [processaTransacaoPagamento] Transacao ja foi processada:" + transacao.getChaveString());
					return;
				}
				else {
					CSIDebug.println("***SpProcTransTesouraria::processaTransacaoPagamento->TRANSACAO NAO FOI PROCESSADA");
				}
			}
			catch (ExcecaoErroCAD e) {
				e.printStackTrace();
				try {
					logger.log("ERRO: [processaTransacaoPagamento] Na verificacao se a transacao ja foi processada.");
					logger.log("ERRO: [processaTransacaoPagamento] SINAL=" + sinal + " CHAVE_TRANS_PGTO=" + transacao.getChaveString());
				}
				catch (Exception ex) {
				}
				// A failure while checking for a previous run stops processing instead of risking
				// a double posting.
				throw new ExcecaoLocal("EX46", e);
			}
		}

		// Verifica se eh reembolso (tipo de pagamento 3).
		InformacoesPagamento infoPagamento = getInformacoesPagamento(transacao);
		// Payment type 3 is a reembolso, matching the type handled in criarMovimento.
		if (infoPagamento.getTipoPagamento() == 3) {
			processaTransacaoPagamentoReembolso(transacao, transacaoAuxiliar, infoPagamento, sinal);
		}
		else {
			processaTransacaoPagamentoNaoReembolso(transacao, infoPagamento, sinal);
		}
	}

	/**
	 * Processa os Saldos dos Movimentos Financeiros de acordo com um Pagamento Nao Reembolsado, de acordo com o sinal passado 
	 * Ex: Processar um Pagamento onde o sinal é positivo, cancelar um Pagamento onde o sinal é negativo.
	 * @param trans - Transacao a ser Processada
	 * @param sinal - Indica o sinal a ser adotado no Saldo
	 */
	private void processaTransacaoPagamentoNaoReembolso(TransacaoPagamento transacao, InformacoesPagamento infoPagamento, int sinal) throws ExcecaoLocal {
		try {
			ArrayList tabelaDetalhes = new ArrayList();// detalhamento de saldos
			Hashtable tabelaSaldos = new Hashtable(); // saldos por forma

			// 1- Cria listas de movimentos, saldos e detalhes a serem atualizados
			ArrayList listaMovimentos = criaListaMovimentos(transacao, sinal, tabelaDetalhes, tabelaSaldos);

			// 2- Processa movimento: Inclui a transacao no BD para ser usado na consolidacao, anulacao e reversoes
			Collection formasPendentes = null;

			// The pending forms of the store decide both the movement status and whether the
			// pending balances are touched.
			formasPendentes = ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(((Transacao) transacao).getCodigoLoja());

			if (sinal > 0) {
				// Se está processando o pagamento:
				// 2.1 Define o status dos movimentos ("PENDENTE" ou "NAO_DEPOSITADO"), inclui os movimentos e atualiza saldos e detalhes
				for (int i = 0; i < listaMovimentos.size(); i++) {
					Movimento mov = (Movimento) listaMovimentos.get(i);
					// 1. Se a forma eh habilitada para pendente na loja, status = Pendente
					if (formasPendentes.contains(mov.getCodigoForma())) {
						mov.setStatus("PENDENTE");
					}
					else {
						mov.setStatus("NAO_DEPOSITADO");
					}
					// Each movement is stored before balances are updated; a failure midway leaves
					// earlier movements stored with no balance change.
					repMovimentos.inclui((Movimento) listaMovimentos.get(i));
				}
				incluiSaldoEDetalhes(tabelaSaldos, tabelaDetalhes, formasPendentes);
			}
			else {
				// Se esta cancelando o pagamento:
				// 2.2 Atualiza o status dos movimentos de "*" para "CANCELADO"
				String chaveTransacao = UtilTesouraria.getChaveTransacao((ChaveTransacao) ((Transacao) transacao).getChave());
				try {
					// Reversal marks every movement of the original key as CANCELADO instead of
					// deleting it; no stored movements for the key is an error.
					repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao, "CANCELADO");
				}
				catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoLocal("TRANS_ORGINAL_NOT_FOUND", e);
				}

				// 2.3 Abate os valores da tabela de saldos pelos pagtos cancelados
				Enumeration enumSaldos = tabelaSaldos.elements();
				SaldoMovimento saldo = null;
				while (enumSaldos.hasMoreElements()) {
					saldo = (SaldoMovimento) enumSaldos.nextElement();
					// Abate o saldo no repositorio de Saldos Financeiros
					try {
						// The same SaldoMovimento is reused for both tables by changing its
						// status, which is part of its key; the financial update must come first
						// because the status is left as PENDENTE.
						saldo.setStatus("SALDO_FINANCEIRO");
						repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
					}
					catch (ExcecaoObjetoInexistente e) {
						// A missing balance on reversal is only logged, so cancelling a payment
						// whose balance is absent still goes through.
						logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] Não foi achado o saldo para o cancelamento.");
						logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] CHAVE_TRANS_PGTO=" + transacao.getChaveString());
					}
					// Caso haja valores de pagamento com forma/plano transacionado como "pendente", utilizara o saldo para essas formas/plano
					if (formasPendentes.contains(saldo.getCodigoForma())) {
						// Abate o saldo no repositorio de Saldos Pendentes
						try {
							saldo.setStatus("PENDENTE");
							repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
						}
						catch (ExcecaoObjetoInexistente e) {
							logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] (PEND)Não foi achado o saldo para o cancelamento.");
							logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] (PEND)CHAVE_TRANS_PGTO=" + transacao.getChaveString());
						}
					}
				}

				// 2.4 Abate os valores da tabela de detalhe de saldos pelos detalhes do cancelamento
				Iterator itDetSaldos = tabelaDetalhes.iterator();
				DetalhamentoSaldo detalhe = null;
				while (itDetSaldos.hasNext()) {
					detalhe = (DetalhamentoSaldo) itDetSaldos.next();
					// Abate o detalhe no repositorio de detalhamento dos saldos financeiros
					try {
						detalhe.setStatus("SALDO_FINANCEIRO");
						repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
					}
					catch (ExcecaoObjetoInexistente e) {
						logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] Não foi achado o detSaldo para o cancelamento.");
						logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] CHAVE_TRANS_PGTO=" + transacao.getChaveString());
					}
					if (formasPendentes.contains(detalhe.getCodigoForma())) {
						// Abate o detalhe no repositorio de detalhamento dos saldos pendentes
						try {
							detalhe.setStatus("PENDENTE");
							repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
						}
						catch (ExcecaoObjetoInexistente e) {
							logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] (PEND)Não foi achado o detSaldo para o cancelamento.");
							logger.log("AVISO: [processaTransacaoPagamentoNaoReembolso] (PEND)CHAVE_TRANS_PGTO=" + transacao.getChaveString());
						}
					}
				}
			}

			// When the configured movement date is before the transaction date, the remaining
			// financial balance is recomputed for that date and store after the balance changes
			// above.
			if (((ConfComponente) getConfSpServers()).getStatus().getDataMovimento().antes(((Transacao) transacao).getData())) {
				//3- O saldo por forma eh o resultado da entrada: saldo_inicial_financeiro + recebimentos do dia - cancelamentos do dia.
				//Agora que atualizamos o saldo de algumas formas na tabela de saldos financeiros, precisamos atualizar o saldo remanescente dessas formas.
				manutSaldo.fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao) transacao).getData(), ((Transacao) transacao).getCodigoLoja(), false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				logger.log("ERRO: [processaTransacaoPagamentoNaoReembolso] SINAL=" + sinal + " CHAVE_TRANS_PGTO:=" + transacao.getChaveString());
				logger.log(e);
			}
			catch (Exception ex) {
			}
			// Every failure, including the local ones above, is wrapped in EX46 with the original
			// as cause.
			throw new ExcecaoLocal("EX46", e);
		}
	}

	/**
	 * Processa os Saldos dos Movimentos Financeiros de acordo com um Pagamento Reembolso, de acordo com o sinal passado 
	 * Ex: Processar um Pagamento onde o sinal é positivo, cancelar um Pagamento Reembolso onde o sinal é negativo.
	 * @param trans - Transacao a ser Processada
	 * @param sinal - Indica o sinal a ser adotado no Saldo
	 */
	private void processaTransacaoPagamentoReembolso(TransacaoPagamento transReembolso, Transacao transacaoOriginal, InformacoesPagamento infoPagamento,
			int sinal) throws ExcecaoLocal {
		try {
			//Cria o Movimento de reembolso
			InformacoesPagamento infoPgto = getInformacoesPagamento(transReembolso);

			// criarMovimento returns a Reembolso here because this method is reached only for
			// payment type 3.
			Reembolso movReembolso = (Reembolso) criarMovimento(infoPgto, transReembolso, null);
			movReembolso.setChaveTransacaoOO(UtilTesouraria.getChaveTransacao((ChaveTransacao) ((Transacao) transReembolso).getChave()));
			// The reembolso movement carries the full payment value, with no sign applied.
			movReembolso.setValor(infoPgto.getValorPagamento());

			movReembolso.setStatus("NAO_DEPOSITADO");

			ArrayList tabelaDetalhes = new ArrayList();
			Hashtable tabelaSaldos = new Hashtable();

			ArrayList listaMovimentos = null;
			if (transacaoOriginal != null) {
				// criaListaMovimentos is called only for its balance and detail tables and the
				// forms of the movements; these movements are not stored.
				listaMovimentos = criaListaMovimentos(transacaoOriginal, sinal, tabelaDetalhes, tabelaSaldos);
			}

			if (transacaoOriginal != null && listaMovimentos != null) {

				boolean isRecebimentosEmCheque = true;
				Movimento mov = null;
				String codFormaDoMovimentoReembolsado = null;

				// The reembolso is treated as cheque only when every original movement is a
				// cheque; the form used is the first non-cheque movement's form or, if all are
				// cheques, the last cheque's form.
				for (int i = 0; i < listaMovimentos.size(); i++) {
					mov = (Movimento) listaMovimentos.get(i);
					if (!(mov.getInfoRecebimento() instanceof Cheque)) {
						isRecebimentosEmCheque = false;
						codFormaDoMovimentoReembolsado = mov.getCodigoForma();
						break;
					}
					else {
						codFormaDoMovimentoReembolsado = mov.getCodigoForma();
					}
				}

				if (isRecebimentosEmCheque) {
					Cheque cheque = new Cheque();
					// Plan -1 marks the reembolso info as having no real receipt plan.
					cheque.setCodigoPlano("-1");
					movReembolso.setInfoRecebimento(cheque);

					//Seta a forma de pagamento do movimento reembolsado
					movReembolso.setCodigoForma(codFormaDoMovimentoReembolsado);

					//Caso todos os recebimentos sejam em cheque, os movimentos originais passam a ter o status de reembolsado
					String chaveTransacao = UtilTesouraria.getChaveTransacao((ChaveTransacao) ((Transacao) transacaoOriginal).getChave());
					try {
						// Only a fully cheque original has its movements marked REEMBOLSADO.
						repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao, "REEMBOLSADO");
					}
					catch (ExcecaoObjetoInexistente e) {
						throw new ExcecaoLocal("EX46", e);
					}
				}
				else {
					Dinheiro dinheiro = new Dinheiro();
					dinheiro.setCodigoPlano("-1");
					movReembolso.setInfoRecebimento(dinheiro);
					movReembolso.setCodigoForma(codFormaDoMovimentoReembolsado);
				}

				//2-Processar as atualizacoes
				//2.1- Atualiza os saldos reembolsados, incluindo-os caso nao existam
				Enumeration enumSaldos = tabelaSaldos.elements();
				SaldoMovimento saldo = null;
				while (enumSaldos.hasMoreElements()) {
					saldo = (SaldoMovimento) enumSaldos.nextElement();
					saldo.setStatus("REEMBOLSADO");
					try {
						// Reembolso balances are updated when present and otherwise created with a
						// zero remaining balance; a concurrent insert found already existing is
						// ignored.
						repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
					}
					catch (ExcecaoObjetoInexistente e) {
						saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
						try {
							repSaldos.inclui(saldo);
						}
						catch (ExcecaoObjetoJaExistente e1) {
						}
					}
				}

				//2.2- Atualiza os detalhamentos de saldos reembolsados, incluindo-os caso nao existam
				Iterator itDetSaldos = tabelaDetalhes.iterator();
				DetalhamentoSaldo detalhe = null;
				while (itDetSaldos.hasNext()) {
					detalhe = (DetalhamentoSaldo) itDetSaldos.next();
					detalhe.setStatus("REEMBOLSADO");
					try {
						repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
					}
					catch (ExcecaoObjetoInexistente e) {
						try {
							repDetalhamentosSaldo.inclui(detalhe);
						}
						catch (ExcecaoObjetoJaExistente e2) {
						}
					}
				}
				
			}
			else {
				//2-Processar as atualizacoes
				//1-Cria o movimento como DINHEIRO, na forma de arrecadacao do pagamento
				movReembolso.setCodigoForma(infoPgto.getFormaArrecadacao());
				movReembolso.setInfoRecebimento(new Dinheiro());
				movReembolso.getInfoRecebimento().setCodigoPlano("-1");
				//2-Atualiza o saldo diretamente, pois nao ha uma transacao anterior ao reembolso. 
				SaldoMovimento saldo = new SaldoMovimento();
				// The balance takes date, form and store from the reembolso movement, so it must
				// be filled before this point.
				saldo.setData(((Movimento) movReembolso).getDataMovimento());
				saldo.setCodigoForma(((Movimento) movReembolso).getCodigoForma());
				saldo.setLoja(((Movimento) movReembolso).getLoja());
				saldo.setStatus("REEMBOLSADO");
				saldo.setSaldo(((Movimento) movReembolso).getValor());

				try {
					repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
				}
				catch (ExcecaoObjetoInexistente e) {
					saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
					try {
						repSaldos.inclui(saldo);
					}
					catch (ExcecaoObjetoJaExistente e1) {
					}
				}
			}

			//2.3- Incluir o movimento de reembolso
			repMovimentos.inclui((Movimento) movReembolso);

			if (((ConfComponente) getConfSpServers()).getStatus().getDataMovimento().antes(((Transacao) transReembolso).getData())) {
				//3- Agora que atualizamos o saldo de algumas formas na tabela de saldos financeiros, precisamos atualizar o saldo remanescente dessas formas.
				manutSaldo.fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao) transReembolso).getData(), ((Transacao) transReembolso).getCodigoLoja(),
						false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				logger.log(
					"ERRO: [processaTransacaoPagamentoReembolso] SINAL="
						+ sinal
						+ " CHAVE_TRANS_REEMBOLSO:="
						+ transReembolso.getChaveString()
						+ " CHAVE_TRANS_ORIG:"
						+ transacaoOriginal.getChaveString());
				logger.log(e);
			}
			catch (Exception ex) {
			}
			throw new ExcecaoLocal("EX46", e);
		}
	}

	/**
	 * Processa os Saldos dos Movimentos Financeiros de acordo com um Cancelamento TEF, de acordo com o sinal passado
	 * Ex: Processar um Cancelamento TEF onde o sinal é positivo, cancelar um Cancelamento TEF onde o sinal é negativo.
	 * @param trans - Transacao a ser Processada
	 * @param sinal - Indica o sinal a ser adotado no Saldo
	 */
	private void processaTransacaoCancelamentoTEF(TransacaoCancelamentoTEF transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal {
		ArrayList listaMovimentosASeremCancelados = new ArrayList();
		try {

			CSIBigDecimal valorCancelado = ((ParamsTransCTF) transCancelamento.getParametrosCancelamento()).getValor();
			// 1- Busca Movimentos Associados para Cancelamento
			//FIXME -- Verificar se eh necessária a criação de uma nova busca, no qual seja colocado o filtro para nao trazer os movimentos jah cancelados
			try {
				Collection movimentos = repMovimentos.buscaMovimentosPelaChaveOO(UtilTesouraria.getChaveTransacao((ChaveTransacao) transacaoAuxiliar.getChave()));
				Iterator it = movimentos.iterator();
				boolean jaPegouUmMovimentoDeTEF = false;
				while (it.hasNext()) {
					Movimento mov = (Movimento) it.next();
					// Only one non-cancelled TEF movement whose value equals the cancelled amount
					// is chosen, even when several match, so one cancellation never cancels two
					// movements.
					if (!mov.getStatus().equals("CANCELADO")) {
						if (mov.getInfoRecebimento() instanceof TEF && mov.getValor().equals(valorCancelado) && !jaPegouUmMovimentoDeTEF) {
							listaMovimentosASeremCancelados.add(mov);
							jaPegouUmMovimentoDeTEF = true;
						}
					}
				}
			}
			catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->NAO HA MOVS ASSOCIADOS");
				logger.log("[processaTransacaoCancelamentoTEF] AVISO: Não foi achado nenhum movimento associado ao cancelamento TEF.");
				logger.log(
					"[processaTransacaoCancelamentoTEF] AVISO: CHAVE_TRANS_CANC_TEF=" + transCancelamento.getChaveString() + " CHAVE_TRANS_CANCELADA="
						+ transacaoAuxiliar.getChaveString());
			}

			// 2- Situação normal, varrer lista de movimentos a serem cancelados
			if (!listaMovimentosASeremCancelados.isEmpty()) {

				// 2.1 Processa TransVendaComPedido.
				if (transacaoAuxiliar instanceof TransVendaComPedido) {
					Iterator it = listaMovimentosASeremCancelados.iterator();

					while (it.hasNext()) {
						Movimento movimentoASerCancelado = ((Movimento) it.next());

						// 2.1.1 Atualiza status do movimento para Cancelado
						repMovimentos.atualizaStatusMovimento(String.valueOf(movimentoASerCancelado.getIdMovimento()), "CANCELADO");

						// 2.1.2 Cancela Saldo Financeiro
						ChaveSaldo chaveSaldoFinanceiro =
							new ChaveSaldo(
								movimentoASerCancelado.getDataMovimento(),
								movimentoASerCancelado.getLoja(),
								movimentoASerCancelado.getCodigoForma(),
								"SALDO_FINANCEIRO");

						// Reverses using the movement's stored value negated; a missing balance
						// here is not caught locally and fails the whole cancellation with EX46.
						repSaldos.atualizaSaldo(chaveSaldoFinanceiro, movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")));

						// 2.1.3 Cancela Detalhe do Saldo Financeiro
						String detForma = " ";
						if (movimentoASerCancelado.getInfoRecebimento().getDetForma() != null) {
							detForma = movimentoASerCancelado.getInfoRecebimento().getDetForma();
						}

						String detPlano = " ";
						if (movimentoASerCancelado.getInfoRecebimento().getDetPlano() != null) {
							detPlano = movimentoASerCancelado.getInfoRecebimento().getDetPlano();
						}

						ChaveDetalhamentoSaldo chaveDetSaldoFinanceiro =
							new ChaveDetalhamentoSaldo(
								movimentoASerCancelado.getDataMovimento(),
								movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),
								detForma,
								detPlano,
								movimentoASerCancelado.getLoja(),
								movimentoASerCancelado.getCodigoForma(),
								"SALDO_FINANCEIRO");

						repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoFinanceiro, movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")));

						// Televenda movements also hold pending balances, so those are reversed
						// too.
						if (movimentoASerCancelado instanceof Televenda) {
							// 2.1.4 Caso o movimento a ser cancelado seja Televenda, cancela tambem o saldo e detalhamentos de saldo pendentes
							ChaveSaldo chaveSaldoPendente =
								new ChaveSaldo(
									movimentoASerCancelado.getDataMovimento(),
									movimentoASerCancelado.getLoja(),
									movimentoASerCancelado.getCodigoForma(),
									"PENDENTE");

							repSaldos.atualizaSaldo(chaveSaldoPendente, movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")));

							ChaveDetalhamentoSaldo chaveDetSaldoPendente =
								new ChaveDetalhamentoSaldo(
									movimentoASerCancelado.getDataMovimento(),
									movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),
									detForma,
									detPlano,
									movimentoASerCancelado.getLoja(),
									movimentoASerCancelado.getCodigoForma(),
									"PENDENTE");

							repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoPendente, movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")));
						}
					}
				}

				// 3- Situacao por conta do cancelamento criar saldo de cancelamento TEF
				Iterator it = listaMovimentosASeremCancelados.iterator();
				while (it.hasNext()) {
					Movimento movimentoASerCancelado = ((Movimento) it.next());
					if (movimentoASerCancelado.getInfoRecebimento() instanceof TEF) {
						// 3.1 Incrementa Saldo Financeiro do Cancelamento TEF
						ChaveSaldo chaveSaldoCancTEF =
							new ChaveSaldo(
								movimentoASerCancelado.getDataMovimento(),
								movimentoASerCancelado.getLoja(),
								COD_FORMA_CANC_TEF,
								"SALDO_FINANCEIRO");

						try {
							repSaldos.atualizaSaldo(chaveSaldoCancTEF, movimentoASerCancelado.getValor());
						}
						catch (ExcecaoObjetoInexistente e) {
							SaldoMovimento saldo = new SaldoMovimento();
							saldo.setCodigoForma(COD_FORMA_CANC_TEF);
							saldo.setData(movimentoASerCancelado.getDataMovimento());
							saldo.setLoja(movimentoASerCancelado.getLoja());
							saldo.setSaldo(movimentoASerCancelado.getValor());
							saldo.setStatus("SALDO_FINANCEIRO");
							saldo.setSaldoRemanescente(CSIBigDecimal.getZero());

							try {
								repSaldos.inclui(saldo);
							}
							catch (ExcecaoObjetoJaExistente e1) {
							}
						}

						// 3.2 Incrementa Saldo Financeiro do Cancelamento TEF Pendente
						if (movimentoASerCancelado instanceof Televenda) {
							ChaveSaldo chaveSaldoCancTEFPendente =
								new ChaveSaldo(
									movimentoASerCancelado.getDataMovimento(),
									movimentoASerCancelado.getLoja(),
									COD_FORMA_CANC_TEF,
									"PENDENTE");

							try {
								repSaldos.atualizaSaldo(chaveSaldoCancTEFPendente, movimentoASerCancelado.getValor());
							}
							catch (ExcecaoObjetoInexistente e) {
								SaldoMovimento saldoPend = new SaldoMovimento();
								saldoPend.setCodigoForma(COD_FORMA_CANC_TEF);
								saldoPend.setData(movimentoASerCancelado.getDataMovimento());
								saldoPend.setLoja(movimentoASerCancelado.getLoja());
								saldoPend.setSaldo(movimentoASerCancelado.getValor());
								saldoPend.setStatus("PENDENTE");
								saldoPend.setSaldoRemanescente(CSIBigDecimal.getZero());

								try {
									repSaldos.inclui(saldoPend);
								}
								catch (ExcecaoObjetoJaExistente e1) {
								}
							}
						}

						// 3.3 Incrementa Detalhe da Saldo Financeiro do Cancelamento TEF
						ChaveDetalhamentoSaldo chaveDetSaldoCancTEF =
							new ChaveDetalhamentoSaldo(
								movimentoASerCancelado.getDataMovimento(),
								movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),
								movimentoASerCancelado.getInfoRecebimento().getDetForma(),
								movimentoASerCancelado.getInfoRecebimento().getDetPlano(),
								movimentoASerCancelado.getLoja(),
								COD_FORMA_CANC_TEF,
								"SALDO_FINANCEIRO");

						try {
							repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoCancTEF, movimentoASerCancelado.getValor());
						}
						catch (ExcecaoObjetoInexistente e) {
							DetalhamentoSaldo detSaldo = new DetalhamentoSaldo();
							detSaldo.setCodigoForma(COD_FORMA_CANC_TEF);
							detSaldo.setData(movimentoASerCancelado.getDataMovimento());
							detSaldo.setLoja(movimentoASerCancelado.getLoja());
							detSaldo.setValor(movimentoASerCancelado.getValor());
							detSaldo.setCodPlano(movimentoASerCancelado.getInfoRecebimento().getCodigoPlano());
							detSaldo.setDetForma(movimentoASerCancelado.getInfoRecebimento().getDetForma());
							detSaldo.setDetPlano(movimentoASerCancelado.getInfoRecebimento().getDetPlano());
							detSaldo.setStatus("SALDO_FINANCEIRO");

							try {
								repDetalhamentosSaldo.inclui(detSaldo);
							}
							catch (ExcecaoObjetoJaExistente e1) {
							}
						}

						// 3.4 Incrementa Detalhe da Saldo Financeiro do Cancelamento TEF Pendente
						if (movimentoASerCancelado instanceof Televenda) {
							ChaveDetalhamentoSaldo chaveDetSaldoCancTEFPend =
								new ChaveDetalhamentoSaldo(
									movimentoASerCancelado.getDataMovimento(),
									movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),
									movimentoASerCancelado.getInfoRecebimento().getDetForma(),
									movimentoASerCancelado.getInfoRecebimento().getDetPlano(),
									movimentoASerCancelado.getLoja(),
									COD_FORMA_CANC_TEF,
									"PENDENTE");

							try {
								repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoCancTEFPend, movimentoASerCancelado.getValor());
							}
							catch (ExcecaoObjetoInexistente e) {
								DetalhamentoSaldo detSaldoPend = new DetalhamentoSaldo();
								detSaldoPend.setCodigoForma(COD_FORMA_CANC_TEF);
								detSaldoPend.setData(movimentoASerCancelado.getDataMovimento());
								detSaldoPend.setLoja(movimentoASerCancelado.getLoja());
								detSaldoPend.setValor(movimentoASerCancelado.getValor());
								detSaldoPend.setCodPlano(movimentoASerCancelado.getInfoRecebimento().getCodigoPlano());
								detSaldoPend.setDetForma(movimentoASerCancelado.getInfoRecebimento().getDetForma());
								detSaldoPend.setDetPlano(movimentoASerCancelado.getInfoRecebimento().getDetPlano());
								detSaldoPend.setStatus("PENDENTE");

								try {
									repDetalhamentosSaldo.inclui(detSaldoPend);
								}
								catch (ExcecaoObjetoJaExistente e1) {
								}
							}
						}
					}
				}
			}

			if (((ConfComponente) getConfSpServers()).getStatus().getDataMovimento().antes(((Transacao) transCancelamento).getData())) {
				//4- Agora que atualizamos o saldo de algumas formas na tabela de saldos financeiros, precisamos atualizar o saldo remanescente dessas formas.
				manutSaldo.fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao) transCancelamento).getData(), ((Transacao) transCancelamento).getCodigoLoja(),
						false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				logger.log(
					"[processaTransacaoCancelamentoTEF] ERRO: SINAL=" + sinal + " CHAVE_TRANS_CANC:=" + transCancelamento.getChaveString() + " CHAVE_TRANS_AUX:="
						+ transacaoAuxiliar.getChaveString());
				logger.log(e);
			}
			catch (Exception ex) {
			}
			throw new ExcecaoLocal("EX46", e);
		}
	}

	/**
	 * Processa os Saldos dos Movimentos Financeiros de acordo com uma Transacao de Cancelamento, de acordo com o sinal passado 
	 * Obs: Chama o processaPagamento atribuindo o sinal contrario recebido
	 * Ex: Processar um Pagamento onde o sinal é positivo, cancelar um Pagamento Reembolso onde o sinal é negativo.
	 * @param trans - Transacao a ser Processada
	 * @param sinal - Indica o sinal a ser adotado no Saldo
	 */
	private void processaTransacaoDeCancelamento(TransacaoDeCancelamento transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal {
		if (transacaoAuxiliar instanceof TransacaoPagamento) {

			if (sinal > 0) {
				try {
					String chaveStr = UtilTesouraria.getChaveTransacao((ChaveTransacao) transacaoAuxiliar.getChave());
					// Only the first stored movement's status is checked; CANCELADO there means
					// this cancellation was already applied and the call returns.
					if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
						Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
						Iterator it = c.iterator();

						if (it.hasNext()) {
							Movimento mov = (Movimento) it.next();
							if (mov.getStatus().equals("CANCELADO")) {
								logger.log("AVISO: [processaTransacaoDeCancelamento] Transacao ja foi processada:" + transacaoAuxiliar.getChaveString());
								return;
							}
						}
					}
				}
				catch (ExcecaoObjetoInexistente e) {

				}
				catch (ExcecaoErroCAD e) {
					e.printStackTrace();
					try {
						logger.log("ERRO: [processaTransacaoPagamento] Na verificacao se a transacao ja foi processada.");
						logger.log("ERRO: [processaTransacaoPagamento] SINAL=" + sinal + " CHAVE_TRANS_CANC=" + transCancelamento.getChaveString());
					}
					catch (Exception ex) {
					}
					throw new ExcecaoLocal("EX46", e);
				}
			}

			// transacaoAuxiliar is passed as the payment and null as its original, so a reembolso
			// reversed this way takes the no-original branch.
			processaTransacaoPagamento((TransacaoPagamento) transacaoAuxiliar, null, -sinal);
		}
		else {
			// A cancellation whose original is not a payment is only logged.
			try {
				logger.log("AVISO: [processaTransacaoDeCancelamento] Transacao nao foi processada. TransacaoAuxiliar=" + transacaoAuxiliar);
				logger.log("AVISO: [processaTransacaoDeCancelamento] SINAL=" + sinal + " CHAVE_TRANS_CANC=" + transCancelamento.getChaveString());
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Cancels a sale with receipts by reprocessing the original sale with the opposite sign, after
	 * the same already-cancelled check as processaTransacaoDeCancelamento.
	 */
	private void processaTransCancComReceb(TransCancComReceb transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal {
		if (transacaoAuxiliar instanceof TransVendaComPedido) {

			if (sinal > 0) {
				try {
					String chaveStr = UtilTesouraria.getChaveTransacao((ChaveTransacao) transacaoAuxiliar.getChave());
					if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
						Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
						Iterator it = c.iterator();

						if (it.hasNext()) {
							Movimento mov = (Movimento) it.next();
							if (mov.getStatus().equals("CANCELADO")) {
								logger.log("AVISO: [processaTransacaoDeCancelamento] Transacao ja foi processada:" + transacaoAuxiliar.getChaveString());
								return;
							}
						}
					}
				}
				catch (ExcecaoObjetoInexistente e) {

				}
				catch (ExcecaoErroCAD e) {
					e.printStackTrace();
					try {
						logger.log("ERRO: [processaTransCancComReceb] Na verificacao se a transacao ja foi processada.");
						logger.log("ERRO: [processaTransCancComReceb] SINAL=" + sinal + " CHAVE_TRANS_CANC=" + transCancelamento.getChaveString());
					}
					catch (Exception ex) {
					}
					// Wrapped as ERRO, not EX46 as in the other checks.
					throw new ExcecaoLocal("ERRO", e);
				}
			}

			processaTransacaoVenda((TransVendaComPedido) transacaoAuxiliar, -sinal);
		}
		else {
			try {
				logger.log("AVISO: [processaTransCancComReceb] Transacao nao foi processada. TransacaoAuxiliar=" + transacaoAuxiliar);
				logger.log("AVISO: [processaTransCancComReceb] SINAL=" + sinal + " CHAVE_TRANS_CANC=" + transCancelamento.getChaveString());
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Create a new detalhamentoSaldo
	 */
	private DetalhamentoSaldo criaDetalheSaldo(Recebimento rec, Data dtMovimento, String codigoLoja, CSIBigDecimal valorTroco, int sinal) {

		DetalhamentoSaldo detalhe = new DetalhamentoSaldo();

		detalhe.setCodigoForma(rec.getFormaRecebimentoAssociada().toString());
		detalhe.setData(dtMovimento);
		detalhe.setLoja(codigoLoja);
		detalhe.setStatus("");
		detalhe.setCodPlano(String.valueOf(rec.getPlanoUtilizado()));

		if (rec instanceof RecebimentoAVista) {
			detalhe.setValor(
				rec.getValorRecebimento().multiply(new CSIBigDecimal(new StringBuffer(String.valueOf(sinal)).append("").toString())).subtract(
					valorTroco.multiply(new CSIBigDecimal("" + sinal))));

			RecebimentoAVista recAVista = (RecebimentoAVista) rec;
			DadosRecebimento dadosRec = recAVista.getRecebimento();

			if (dadosRec instanceof RecebimentoTEF) {
				RecebimentoTEF tef = (RecebimentoTEF) dadosRec;
				if (tef.getRespostaCTF() != null) {
					// Only the last parcel's data is inspected: detForma/detPlano for an a-prazo
					// receipt come from the final DadosRecebimento in the enumeration, so a TEF
					// parcel earlier in the list does not set them.
					detalhe.setDetForma(((RetornoOperacaoTEF) tef.getRespostaCTF()).getAutorizadora().getNome());
					detalhe.setDetPlano(String.valueOf(tef.getRespostaCTF().getNumeroParcelas()));
				}
			}

		}
		else if (rec instanceof RecebimentoAPrazo) {
			RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo) rec;
			java.util.Enumeration conjuntoDadosRecebimento = recAPrazo.getRecebimentos().elementos();

			CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();
			DadosRecebimento dadosRec = null;
			while (conjuntoDadosRecebimento.hasMoreElements()) {
				dadosRec = (DadosRecebimento) conjuntoDadosRecebimento.nextElement();
				valRecebimentos = valRecebimentos.add(dadosRec.getValor());

			}

			valRecebimentos = valRecebimentos.multiply(new CSIBigDecimal(new StringBuffer(String.valueOf(sinal)).append("").toString())).subtract(
				valorTroco.multiply(new CSIBigDecimal("" + sinal)));
			detalhe.setValor(valRecebimentos);

			if (dadosRec instanceof RecebimentoTEF) {
				RecebimentoTEF tef = (RecebimentoTEF) dadosRec;
				if (tef.getRespostaCTF() != null) {
					detalhe.setDetForma(((RetornoOperacaoTEF) tef.getRespostaCTF()).getAutorizadora().getNome());
					detalhe.setDetPlano(String.valueOf(tef.getRespostaCTF().getNumeroParcelas()));
				}
			}
		}

		return detalhe;
	}

	/**
	 * Picks the movement subclass. For payments, type 4 gives Televenda and type 3 gives
	 * Reembolso; for a sale with order, a form enabled as pending in the store gives Televenda.
	 * Any other transaction kind leaves mov null and throws on setLoja.
	 */
	private Movimento criarMovimento(InformacoesPagamento infoPgto, Transacao trans, String codForma) {
		Movimento mov = null;
		if (trans instanceof TransacaoPagamento) {
			// 4 = televenda, 3 = reembolso
			if (infoPgto.getTipoPagamento() == 4) {
				Televenda teleVenda = new Televenda();
				teleVenda.setOrdemVenda(infoPgto.getNumeroDoc());
				teleVenda.setNccCliente(infoPgto.getNumeroCliente());
				mov = teleVenda;
			}
			else if (infoPgto.getTipoPagamento() == 3) {
				Reembolso reembolso = new Reembolso();
				reembolso.setNumeroDocumento(infoPgto.getNumeroDoc());
				mov = reembolso;
			}
			else {
				mov = new Movimento();
			}
		}
		else if (trans instanceof TransVendaComPedido) {
			//Verificando se a forma de pagamento eh uma forma pendente
			Collection formasPendentes = null;
			try {
				formasPendentes = ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(trans.getCodigoLoja());
				if (formasPendentes.contains(codForma)) {
					Televenda teleVenda = new Televenda();
					mov = teleVenda;
				}
				else {
					mov = new Movimento();
				}
			}
			catch (ExcecaoObjetoInexistente e) {
				mov = new Movimento();
			}
		}
		mov.setLoja(trans.getCodigoLoja());

		// Data Movimento eh a data da transacao.
		mov.setDataMovimento(trans.getData());
		mov.setDatAlteracao(new Data());

		return mov;
	}

	/**
	 * @return ConfSpServers
	 */
	private ConfSpServers getConfSpServers() {
		return confSpServers;
	}

	/**
	 * @return SpManutencaoSaldo
	 */
	private SpManutencaoSaldo getManutSaldo() {
		return manutSaldo;
	}

	/**
	 * Adds each balance and detail to the financial table, updating an existing entry or creating
	 * it, then to the pending table for pending forms. The pending check reads the form of the
	 * object replaced by the create branch, so it must carry the same form.
	 */
	private void incluiSaldoEDetalhes(Hashtable tabelaSaldos, ArrayList tabelaDetalhes, Collection formasPendentes)
		throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		Enumeration enumSaldos = tabelaSaldos.elements();
		SaldoMovimento saldo = null;
		while (enumSaldos.hasMoreElements()) {
			saldo = (SaldoMovimento) enumSaldos.nextElement();
			// Atualiza o repositorio de Saldos Financeiros
			try {
				//Tenta atualizar o saldo existente
				saldo.setStatus("SALDO_FINANCEIRO");
				repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
			}
			catch (ExcecaoObjetoInexistente e) {
				//Excecao indica a nao existencia do saldo. Deve-se, criar um novosaldo
				saldo = manutSaldo.criarNovoSaldoFinanceiro(saldo.getData(), saldo.getLoja(), saldo.getCodigoForma(), saldo.getSaldo());
				repSaldos.inclui(saldo);
			}

			// Caso haja valores de pagamento com forma/plano transacionado como "pendente", utilizara o saldo para essas formas/plano
			if (formasPendentes != null && formasPendentes.contains(saldo.getCodigoForma())) {
				// Atualiza o repositorio de Saldos Pendentes
				try {
					//Tenta atualizar o saldo existente
					saldo.setStatus("PENDENTE");
					repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
				}
				catch (ExcecaoObjetoInexistente e) {
					//Excecao indica a nao existencia do saldo. Deve-se, criar um novosaldo
					saldo = manutSaldo.criarNovoSaldoPendente(saldo.getData(), saldo.getLoja(), saldo.getCodigoForma(), saldo.getSaldo());
					repSaldos.inclui(saldo);
				}
			}
		}

		// Atualiza o repositorio de detalhamento dos Saldos Financeiros
		Iterator itDetSaldos = tabelaDetalhes.iterator();
		DetalhamentoSaldo detalhe = null;
		while (itDetSaldos.hasNext()) {
			detalhe = (DetalhamentoSaldo) itDetSaldos.next();
			try {
				//Tenta atualizar o detalhamento do saldo existente
				detalhe.setStatus("SALDO_FINANCEIRO");
				repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
			}
			catch (ExcecaoObjetoInexistente e) {
				//Excecao indica a nao existencia do detSaldo. Deve-se, criar um novo detSaldo
				repDetalhamentosSaldo.inclui(detalhe);
			}

			// Caso haja valores de pagamento com forma/plano transacionado como "pendente", utilizara o saldo para essas formas/plano
			if (formasPendentes != null && formasPendentes.contains(detalhe.getCodigoForma())) {
				// Atualiza o repositorio de detalhamento dos Saldos Pendentes
				try {
					//Tenta atualizar o detalhamento do saldo existente
					detalhe.setStatus("PENDENTE");
					repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
				}
				catch (ExcecaoObjetoInexistente e) {
					//Excecao indica a nao existencia do detSaldo. Deve-se, criar um novo detSaldo
					repDetalhamentosSaldo.inclui(detalhe);
				}
			}
		}
	}

	/**
	 * Rotina responsavel por processar o saldo gerado pela transacao. Procurando os Saldos e Detalhamentos Financeiros pertinentes para a insercao, ou
	 * atualizacao
	 * @param trans - Transacao a ser Processada
	 */

	public void processaTransacao(Transacao trans, Transacao transacaoAuxiliar, boolean cancela, boolean isReprocessamentoBatch) throws Exception {
		int sinal = 1;
		if (cancela) {
			sinal = -1;
		}

		CSIDebug.println("\n*******************************************");
		CSIDebug.println("***SpProcTransTesouraria::processaTransacao->Statu Trans:" + trans.getStatus());
		if (trans.getStatus().equals("cancelada")) {
			if (!isReprocessamentoBatch) {
				//Se a transacao ja esta cancelada, ignora-se o tratamento dela, pois no cancelamento os saldos serao devidamente tratados.
				//Porem, caso estejamos no reprocessamento de batch, deveremos tratar a transacao
				//normalmente, observando apenas o sinal que acompanhou a chamada.
				return;
			}
		}

		CSIDebug.println("\n*******************************************");
		CSIDebug.println("***SpProcTransTesouraria::processaTransacao->Tipo Trans:" + trans.getClass().getName());
		CSIDebug.println("***SpProcTransTesouraria::processaTransacao->Chave Trans:" + trans.getChaveString());
		if (transacaoAuxiliar != null) {
			CSIDebug.println("***SpProcTransTesouraria::processaTransacao->transacaoAuxiliar=" + transacaoAuxiliar.getClass().getName());
			CSIDebug.println("***SpProcTransTesouraria::processaTransacao->transacaoAuxiliar=" + transacaoAuxiliar.getChaveString());
		}
		CSIDebug.println("*******************************************\n");

		try {
			// The checks are independent ifs, so a transaction matching more than one type is
			// processed once by each matching handler.
			if (trans instanceof TransVendaComPedido) {
				processaTransacaoVenda((TransVendaComPedido) trans, sinal);
			}

			if (trans instanceof TransacaoPagamento) {
				processaTransacaoPagamento((TransacaoPagamento) trans, transacaoAuxiliar, sinal);
			}

			if (trans instanceof TransCancComReceb) {
				processaTransCancComReceb((TransCancComReceb) trans, transacaoAuxiliar, sinal);
			}

			if (trans instanceof TransacaoDeCancelamento) {
				processaTransacaoDeCancelamento((TransacaoDeCancelamento) trans, transacaoAuxiliar, sinal);
			}

			if (trans instanceof TransacaoCancelamentoTEF) {
				processaTransacaoCancelamentoTEF((TransacaoCancelamentoTEF) trans, transacaoAuxiliar, sinal);
			}
		}
		catch (ExcecaoLocal e) {
			Exception excecao = e;
			// A connection failure from the data layer is rethrown as EX47 so callers can tell it
			// apart from other EX46 failures.
			if (e.getExcecaoOriginal() instanceof ExcecaoErroCAD) {
				ExcecaoErroCAD eec = (ExcecaoErroCAD) e.getExcecaoOriginal();
				if ("EXCECAO_BDREL_ERRO_OBTENCAO_CONEXAO".equals(eec.getCodigo())) {
					excecao = new ExcecaoLocal("EX47", eec);
				}
			}
			throw excecao;
		}
	}

	/**
	 * Processa os Saldos dos Movimentos Financeiros de acordo com uma Venda, de acordo com o sinal passado 
	 * Ex: Processar uma Venda onde o sinal é positivo, cancelar uma Venda onde o sinal é negativo.
	 * @param trans - Transacao a ser Processada
	 * @param sinal - Indica o sinal a ser adotado no Saldo
	 */
	private void processaTransacaoVenda(TransVendaComPedido transacao, int sinal) throws ExcecaoLocal {

		try {

			// Primeiro, verifica se a transacao ja foi processada.
			if (sinal > 0) {
				String chaveStr = UtilTesouraria.getChaveTransacao((ChaveTransacao) ((Transacao) transacao).getChave());
				// Any stored movement under the key means the sale was already posted; the call is
				// then a no-op.
				if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
					logger.log("AVISO: [processaTransacaoVenda] Transacao ja foi processada:" + transacao.getChaveString());
					return;
				}
			}

			ArrayList tabelaDetalhes = new ArrayList();// detalhamento de saldos
			Hashtable tabelaSaldos = new Hashtable(); // saldos por forma

			ArrayList listaMovimentos = criaListaMovimentos(transacao, sinal, tabelaDetalhes, tabelaSaldos);

			Collection formasPendentes = null;

			//Formas de pagamento habilitadas para pendente na loja
			formasPendentes = ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(((Transacao) transacao).getCodigoLoja());

			if (sinal > 0) {
				for (int i = 0; i < listaMovimentos.size(); i++) {
					Movimento mov = (Movimento) listaMovimentos.get(i);
					// 1. Se a forma eh habilitada para pendente na loja, status = Pendente
					if (formasPendentes.contains(mov.getCodigoForma())) {
						mov.setStatus("PENDENTE");
					}
					else {
						mov.setStatus("NAO_DEPOSITADO");
					}
					repMovimentos.inclui((Movimento) listaMovimentos.get(i));
				}
			}
			else {
				String chaveTransacao = UtilTesouraria.getChaveTransacao((ChaveTransacao) ((Transacao) transacao).getChave());
				try {
					repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao, "CANCELADO");
				}
				catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoLocal("TRANS_ORIGINAL_NOT_FOUND", e);
				}
			}

			if (sinal > 0) {
				incluiSaldoEDetalhes(tabelaSaldos, tabelaDetalhes, formasPendentes);
			}
			else {
				//Cancelando a venda abate os valores da tabela de saldos
				Enumeration enumSaldos = tabelaSaldos.elements();
				SaldoMovimento saldo = null;
				while (enumSaldos.hasMoreElements()) {
					saldo = (SaldoMovimento) enumSaldos.nextElement();
					// Atualiza o repositorio de Saldos Financeiros
					try {
						saldo.setStatus("SALDO_FINANCEIRO");
						repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
					}
					catch (ExcecaoObjetoInexistente e) {
						// Reversing a sale whose financial balance is missing stops with
						// SALDO_ORIGINAL_NOT_FOUND; movements are already marked CANCELADO at this
						// point.
						throw new ExcecaoLocal("SALDO_ORIGINAL_NOT_FOUND", e);
					}

					// Caso haja valores de pagamento com forma/plano transacionado como "pendente", utilizara o saldo para essas formas/plano
					if (formasPendentes.contains(saldo.getCodigoForma())) {
						// Abate o saldo no repositorio de Saldos Pendentes
						try {
							saldo.setStatus("PENDENTE");
							repSaldos.atualizaSaldo((ChaveSaldo) saldo.getChave(), saldo.getSaldo());
						}
						catch (ExcecaoObjetoInexistente e) {
						}
					}
				}

				// Atualiza o repositorio de detalhamento dos Saldos Financeiros
				Iterator itDetSaldos = tabelaDetalhes.iterator();
				DetalhamentoSaldo detalhe = null;
				while (itDetSaldos.hasNext()) {
					detalhe = (DetalhamentoSaldo) itDetSaldos.next();
					// Abate o detalhe no repositorio de detalhamento dos saldos financeiros
					try {
						detalhe.setStatus("SALDO_FINANCEIRO");
						repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
					}
					catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
						throw new ExcecaoLocal("DET_SALDO_ORIGINAL_NOT_FOUND", e);
					}

					// Caso haja valores de pagamento com forma/plano transacionado como "pendente", utilizara o saldo para essas formas/plano
					if (formasPendentes.contains(detalhe.getCodigoForma())) {
						// Atualiza o repositorio de detalhamento dos Saldos Pendentes
						try {
							detalhe.setStatus("PENDENTE");
							repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
						}
						catch (ExcecaoObjetoInexistente e) {
							e.printStackTrace();
						}
					}
				}
			}

			if (((ConfComponente) getConfSpServers()).getStatus().getDataMovimento().antes(((Transacao) transacao).getData())) {
				//3- O saldo por forma eh o resultado da entrada: saldo_inicial_financeiro + recebimentos do dia - cancelamentos do dia.
				//Agora que atualizamos o saldo de algumas formas na tabela de saldos financeiros, precisamos atualizar o saldo remanescente dessas formas.
				CSIDebug.println("\n\n***SpProcTransTesouraria::processaTransacao->CHAMANDO O MANUTENCAO DE SALDO REMANESCENTE***\n\n");
				getManutSaldo().fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao) transacao).getData(), ((Transacao) transacao).getCodigoLoja(), false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				logger.log("ERRO: [processaTransacaoVenda] SINAL=" + sinal + " CHAVE_TRANS=" + transacao.getChaveString());
				logger.log(e);
			}
			catch (Exception ex) {
			}
			throw new ExcecaoLocal("EX46", e);
		}
	}

	private void setConfSpServers(ConfSpServers newConfSpServers) {
		confSpServers = newConfSpServers;
	}

	private void setManutSaldo(SpManutencaoSaldo newManutSaldo) {
		manutSaldo = newManutSaldo;
	}

	/**
	 * Cria as informacoes do recebimento do movimento de acordo com o tipo dos dados do recebimento.
	 */
	private InfoRecebimento criarInfoRecebimento(Transacao transVenda, DadosRecebimento dadosRec, int numeroCupom, int codPlano, String codForma) {
		CSIDebug.println("SpProcTransTesouraria.criarInfoRecebimento INICIO");
		CSIDebug.println("SpProcTransTesouraria.criarInfoRecebimento Transacao = " + transVenda.getNumero());
		InfoRecebimento info = null;
		if (dadosRec instanceof RecebimentoCheque) {
			CSIDebug.println("SpProcTransTesouraria.criarInfoRecebimento RecebimentoCheque");
			Cheque cheque = new Cheque();
			RecebimentoCheque recCheque = (RecebimentoCheque) dadosRec;
			cheque.setAgencia(recCheque.getAgencia());
			cheque.setBanco(recCheque.getBanco());
			cheque.setContaCorrente(recCheque.getConta());
			// Cheque holder id and client name are filled only when present; the client name only
			// for sale transactions.
			if (recCheque.getIdentificacaoPessoa() != null) {
				cheque.setCpfCnpj(((Codigo) recCheque.getIdentificacaoPessoa()).getCodigo());
			}
			if (transVenda instanceof TransacaoVenda) {
				CSIDebug.println("SpProcTransTesouraria.criarInfoRecebimento e TransacaoVenda");
				if (((TransacaoVenda) transVenda).getClienteTransacao() != null
					&& ((TransacaoVenda) transVenda).getClienteTransacao().getNome() != null) {
					CSIDebug.println("SpProcTransTesouraria.criarInfoRecebimento VAI PEGAR O NOME : " + ((TransacaoVenda) transVenda).getClienteTransacao().getNome());
					cheque.setNomeCliente(((TransacaoVenda) transVenda).getClienteTransacao().getNome());
					CSIDebug.println("SpProcTransTesouraria.criarInfoRecebimento cheque.getNomeCliente: " + cheque.getNomeCliente());
				}
			}
			else {
				CSIDebug.println("SpProcTransTesouraria.criarInfoRecebimento nao e TransacaoVenda");
			}
			cheque.setNumeroCheque(recCheque.getNumCheque());
			info = cheque;
		}
		else if (dadosRec instanceof RecebimentoDinheiro) {
			Dinheiro dinheiro = new Dinheiro();
			info = dinheiro;
		}
		else if (dadosRec instanceof RecebimentoGenerico) {
			// A forma 1 eh tratada como dinheiro
			if (Integer.parseInt(codForma) != 1) {
				Generica generica = new Generica();
				RecebimentoGenerico recGenerico = (RecebimentoGenerico) dadosRec;
				java.util.Enumeration enumeration = recGenerico.getDadosGenericos().elementos();
				while (enumeration.hasMoreElements()) {
					DadoGenerico dado = (DadoGenerico) enumeration.nextElement();
					generica.addValor(dado.getConteudo(), dado.getTipoConteudo());
				}
				info = generica;
			}
			else {
				Dinheiro dinheiro = new Dinheiro();
				info = dinheiro;
			}
		}
		else if (dadosRec instanceof RecebimentoTEF) {
			TEF tef = new TEF();
			RecebimentoTEF recTEF = (RecebimentoTEF) dadosRec;
			if (recTEF.getRespostaCTF() != null) {
				tef.setDetForma(((RetornoOperacaoTEF) recTEF.getRespostaCTF()).getAutorizadora().getNome());
				tef.setDetPlano(String.valueOf(recTEF.getRespostaCTF().getNumeroParcelas()));
			}
			info = tef;
		}
		info.setCupom(String.valueOf(numeroCupom));
		info.setCodigoPlano(String.valueOf(codPlano));
		return info;
	}

	private Logger logger;

	/**
	 * Repository, balance maintenance and configuration failures abort construction with a runtime
	 * error; a logger failure is only printed, leaving logger null and later log calls failing.
	 */
	private SpProcTransTesouraria() {
		super();
		try {
			System.out.println("*************************************************************");
			System.out.println("Inicializando o Processador Adicional de Tesouraria...");
			repMovimentos = FabricaDALEP.getCadastroMovimento();
			repSaldos = FabricaDALEP.getCadastroSaldoMovimento();
			repDetalhamentosSaldo = FabricaDALEP.getCadastroDetalhamentoSaldo();

			SpManutencaoSaldo manutSaldo = SpManutencaoSaldo.getMyInstance();
			setManutSaldo(manutSaldo);

			TemplateConfSpServers template = new TemplateConfSpServers();
			ConfSpServers confSpServers = template.readConfSpServers();
			setConfSpServers(confSpServers);
			System.out.println("Processador Adicional de Tesouraria inicializado com sucesso!");
			System.out.println("*************************************************************");
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("ERRO_INICIALIZACAO_SP_PROC_TRANS_TESOURARIA");
		}
		try {
			logger = Logger.createLogger(new String[] { "processamentoTesouraria" }, new String[] { "SpProcTransTesouraria" }, true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	///// ATRIBUTOS ////////////////////////////////////////////////////////////////

	/**
	 * Repositorio de Detalhamentos dos Saldos Exemplo: Dinheiro>Turno 1, Cheque>00101A, Crecard>CREDICARD, Dinheiro>Turno 2, Cheque>00102A...
	 */
	private IntRepositorioDetalhamentoSaldo repDetalhamentosSaldo = null;

	/**
	 * Repositorio de Movimentos dos Lançamentos Financeiros Sao tuplas como: "TipoMov": Dinheiro, Cheque, CrediCard ... "Plano": DesTipoPlanoRecebimento, CHEQUE_VISTA,
	 * CHEQ_PRE_PROPCLI, CHEQ_PRE_PROPRIO, ... "DetalhesForma": TURNO=Secao, CMC7=nnnnnnnn, Autorizadora=nnnn .. "DetalhesPlano": Turno=Secao, CMC7=nnnnnnnn,
	 * Autorizadora=nnnn .. "Loja": CodigoLoja "Data": Data do movimento, nao necessariamente igual a data do repositorio de saldos e detalhamentos "Valor": R$$$ "Status":
	 * DEPOSITADO/NAO_DEPOSITADO/TRANSFERIDO/REEMBOLSADO "DataDepositoPrestacao": PrestacaoPostDate
	 */
	private IntRepositorioMovimentos repMovimentos = null;

	/**
	 * Repositorio de Saldos/Transposicao Dos Lançamentos Financeiros, de acordo com os Operadores Exemplo Ou seja, Caixa 1 => 100,00 Caixa 2 => 50,00 ...
	 */
	private IntRepositorioSaldoMovimento repSaldos = null;
	private static SpProcTransTesouraria myInstance;
	private SpManutencaoSaldo manutSaldo;
	private ConfSpServers confSpServers;
	private static String COD_FORMA_CANC_TEF;
}
