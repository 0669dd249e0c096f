/*
 * Migrates canceled sales, canceled payments and TEF cancellations into the treasury's movement,
 * balance and balance-detail repositories. processaTransacao is the entry point. On the first call
 * for each store it runs a remaining-balance consistency pass, then it dispatches by transaction
 * type and status to a cancellation handler. The handlers rebuild the transaction's movements with
 * a negative sign through criaListaMovimentos, mark the stored movements CANCELADO, and add the
 * signed totals to per-form balances and balance details. The singleton holds the repositories and
 * the balance-maintenance component obtained in the private constructor, and each path that
 * reaches its writes ends by re-running the remaining-balance consistency for the transaction's
 * date and store.
 */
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
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/******************************************************************************
* <p>Componente responsavel por atualizar as tabelas de saldos, detalhamentos
* de saldo e movimentos a partir de transacoes canceladas.<br><br>
*
* Os movimentos sao ligados a sua transacao pela chave OO, formada por loja,
* pdv, data, hora e numero da transacao separados por ";". Os movimentos
* gerados a partir de recebimentos acrescentam a essa chave o nsu do evento,
* o codigo dos dados de recebimento, o codigo do recebimento, a forma e os
* indicadores de recebimento a vista e de dado na parcela.
******************************************************************************/

public class SpProcTransTesourariaMigracaoMovimentosCancelados {
	/**
	 * Trimmed store codes for which processaTransacao has already run the initial consistency
	 * pass. The list is static and the class is a singleton, so each store gets that pass once for
	 * the life of the loaded class.
	 */
	private static ArrayList listaFezConsistencia = new ArrayList();

	private IntBancoEP bancoEP;


	/**
	 * Lazily created by getMyInstance; the constructor is private, so all callers share this one
	 * instance and its repositories.
	 */
	private static SpProcTransTesourariaMigracaoMovimentosCancelados myInstance;
	/**
	 * Detail rows keyed by date, plan, detForma, detPlano, store, form and status; the handlers
	 * add signed amounts to them.
	 */
	private IntRepositorioDetalhamentoSaldo repDetalhamentosSaldo = null;
	/**
	 * Movements are found, inserted and re-statused through their OO key string (see
	 * getChaveTransacao and getChaveDadosRecebimento) or through their id.
	 */
	private IntRepositorioMovimentos repMovimentos = null;
	/**
	 * Per-form balance rows keyed by ChaveSaldo (date, store, form, status); atualizaSaldo adds an
	 * amount and throws ExcecaoObjetoInexistente when the row is missing.
	 */
	private IntRepositorioSaldoMovimento repSaldos = null;
	/**
	 * Form code under which the value of canceled TEF movements is booked. It is read once at
	 * class load from ParametrosGerais and falls back to "15" when that parameter does not exist.
	 */
	private static String COD_FORMA_CANC_TEF;
	/**
	 * Read from TemplateConfSpServers in the constructor; in this class it is read only by its
	 * private getter.
	 */
	private ConfSpServers confSpServers;
	/**
	 * Runs the remaining-balance consistency pass and creates new financial and pending balance
	 * rows when incluiSaldoEDetalhes finds none.
	 */
	private SpManutencaoSaldo manutSaldo;

static {
		// Runs once when the class is loaded, so a later change to the parameter is not picked up
		// while the class stays loaded.
		try {
			COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF"); //$NON-NLS-1$
		} catch(ExcecaoObjetoInexistente eoi) {
			COD_FORMA_CANC_TEF = "15"; //$NON-NLS-1$
		}
	}

/**
 * Adds one receipt's signed amount, less change, to tabelaSaldos under the receipt's form code. A
 * cash receipt contributes its own value, and a term receipt contributes the sum of its
 * installments without the down payment. Any other receipt type contributes zero. Example: sinal
 * -1, value 100, change 20 gives -100 - (-20) = -80.
 */
private void atualizaTabelaSaldos(Hashtable tabelaSaldos, Recebimento recebimento, CSIBigDecimal valorTroco, int sinal) {
		// The map key is the form's toString, so it must match the String.valueOf(codForma) that
		// the movements and details carry for the later pending-form checks.
		String forma = String.valueOf(recebimento.getFormaRecebimentoAssociada().toString());
		CSIBigDecimal valor = CSIBigDecimal.getZero();

		if (recebimento instanceof RecebimentoAVista) {
			valor = ((RecebimentoAVista) recebimento).getValorRecebimento();
		} else if (recebimento instanceof RecebimentoAPrazo) {
			// The installments are summed before the sign is applied, so three installments of 30
			// with sinal -1 give -90 here.
			Enumeration enumeration = ((RecebimentoAPrazo) recebimento).getRecebimentos().elementos();
			while (enumeration.hasMoreElements()) {
				valor = valor.add(((DadosRecebimento) enumeration.nextElement()).getValor());
			}
		}

		// Ajusta o valor a ser considerado de acordo com o sinal da transacao
		valor = (valor.multiply(new CSIBigDecimal("" + sinal)))  //$NON-NLS-1$
				.subtract(valorTroco.multiply(new CSIBigDecimal("" + sinal)));  //$NON-NLS-1$

		// The first receipt of a form stores its value, and later ones add to it. With sinal -1,
		// cash receipts of 50 and 30 in the same form leave -80 under that key.
		if (tabelaSaldos.get(forma) == null) {
			tabelaSaldos.put(forma, valor);
		} else {
			CSIBigDecimal valorAntigo = (CSIBigDecimal)tabelaSaldos.get(forma);
			tabelaSaldos.put(forma, valorAntigo.add(valor));
		}
	}

/**
 * Walks the transaction's events and turns each payment item into Movimento objects, which are
 * returned. It also appends a DetalhamentoSaldo per receipt to tabelaDetalhes and accumulates
 * per-form totals in tabelaSaldos. Callers pass empty containers and read them afterwards. On
 * return, each value in tabelaSaldos is no longer a CSIBigDecimal but a SaldoMovimento for the
 * transaction's store and date, which the handlers then cast.
 */
private ArrayList criaListaMovimentos(Transacao transacao, int sinal, ArrayList tabelaDetalhes, Hashtable tabelaSaldos) throws ExcecaoLocal {
		ArrayList listaMovimentos = new ArrayList();

		Troco troco = null;
		CSIBigDecimal valorTroco = CSIBigDecimal.getZero();
		// Ensures that the change is deducted only once, from the first payment item whose form
		// code equals the change's form.
		boolean subtraiuTroco = false;

		
		
		// The transaction key feeds getChaveDadosRecebimento, so every movement's OO key begins
		// with this transaction's identification.
		ChaveTransacao chaveTransacao = (ChaveTransacao)transacao.getChave();
		
		// Copied into each InfoRecebimento as the coupon number. Both supported transaction types
		// overwrite it below.
		int numCupom =-1;
		// Set only for payment transactions; criarMovimento reads its payment type to pick the
		// Movimento subtype.
		InformacoesPagamento infoPgto = null;
		Enumeration e = null;
		
		if (transacao instanceof TransVendaComPedido) {
			e = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
			troco = ((TransVendaComPedido)transacao).getTroco();
			numCupom = ((TransVendaComPedido)transacao).getNumeroCupom();
		} else if(transacao instanceof TransacaoPagamento) {
			e = ((TransacaoPagamento)transacao).getConjuntoEventoTransacoes().elementos();
			troco = ((TransacaoPagamento)transacao).getTroco();
			numCupom = ((TransacaoPagamento)transacao).getNumeroCupom();		
			infoPgto = getInformacoesPagamento((TransacaoPagamento)transacao);
		}
		
		
		
		// Events that are not ItemPagamento are skipped, so a transaction without payment items
		// yields an empty list and an empty tabelaSaldos.
		while(e.hasMoreElements()) {
			EventoTransacao evento = (EventoTransacao)e.nextElement();

			if (evento instanceof ItemPagamento) {
				ItemPagamento item = (ItemPagamento)evento;
				// The form code is an int taken from the receipt's ChaveInteira. It is used in the
				// OO key, as the movement's form and for matching the change's form.
				int codForma =  ((ChaveInteira)item.getRecebimento().getFormaRecebimentoAssociada()).getValor();

				// Verifica se e necessario ajustar o valor do pagamento
				// considerando o troco.
				if ((troco != null) &&
						(! subtraiuTroco) &&
						(codForma == troco.getFormaTroco())) {
					// Example: change 10 in form 1 with two form-1 items of 50 and 30 and sinal
					// +1. The first item gets 50 - 10 = 40 and the second keeps 30, because
					// subtraiuTroco is now true.
					valorTroco = troco.getValor();
					subtraiuTroco = true;
				}
				else {
					valorTroco = CSIBigDecimal.getZero();
				}

				// A cash receipt yields exactly one movement. Its status is left for the caller,
				// which sets NAO_DEPOSITADO or PENDENTE before inserting.
				if (item.getRecebimento() instanceof RecebimentoAVista) {
					RecebimentoAVista recAVista = (RecebimentoAVista)item.getRecebimento();
					DadosRecebimento dadosRec = recAVista.getRecebimento();

					Movimento movimento = criarMovimento(infoPgto, transacao);
					movimento.setCodigoForma(String.valueOf(codForma));
					// The key ends in the flags 1;0 (cash, not an installment). It uses the item's
					// NSU and this receipt's code.
					String chaveDadosRecebimentoNaTransacao = this.getChaveDadosRecebimento(recAVista.getRecebimento(), chaveTransacao, ((Recebimento)recAVista).getCodigo(), ((EventoTransacao)item).getNsu(), codForma, true, false);
					movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);
					// Signed value less signed change. Example: 100 with change 20 and sinal -1
					// gives -100 - (-20) = -80.
					movimento.setValor( (recAVista.getValorRecebimento().multiply(new CSIBigDecimal(""+sinal))).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal))) );
					movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec, numCupom, ((Recebimento)recAVista).getPlanoUtilizado(), String.valueOf(codForma)));
					listaMovimentos.add(movimento);
					
					// The detail and the per-form total get the same signed amount as the
					// movement, so movements, details and balances stay in step.
					DetalhamentoSaldo detalhe = criaDetalheSaldo(recAVista, transacao.getData(), transacao.getCodigoLoja(), valorTroco, sinal);
					tabelaDetalhes.add(detalhe);
					atualizaTabelaSaldos(tabelaSaldos, recAVista, valorTroco , sinal);
					
				}
				else if(item.getRecebimento() instanceof RecebimentoAPrazo) {
					// A term receipt writes one detail and one total covering all installments. It
					// then writes a movement, detail and total for the down payment, if any, and
					// one movement per installment.
					RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)item.getRecebimento();
					RecebimentoAVista entrada = recAPrazo.getEntrada();

					DetalhamentoSaldo detalhe = criaDetalheSaldo(recAPrazo, transacao.getData(), transacao.getCodigoLoja(), valorTroco, sinal);
					tabelaDetalhes.add(detalhe);
					atualizaTabelaSaldos(tabelaSaldos, recAPrazo, valorTroco , sinal);

					// The down payment is booked only when it has receipt data. Its movement uses
					// the down payment's own form code and plan, which may differ from the item's
					// codForma.
					if(entrada != null && entrada.getRecebimento() != null) {
						DadosRecebimento dadosRec = entrada.getRecebimento();
						Movimento movimento = new Movimento();
						movimento.setLoja(transacao.getCodigoLoja());
						movimento.setCodigoForma(((Recebimento)entrada).getFormaRecebimentoAssociada().toString());
						movimento.setDataMovimento(transacao.getData());
						movimento.setDatAlteracao(new Data());
						
						movimento.setStatus("NAO_DEPOSITADO"); //$NON-NLS-1$

						// The key takes the down payment's data code together with the term
						// receipt's code and the item's form, with flags 0;0.
						String chaveDadosRecebimentoNaTransacao = this.getChaveDadosRecebimento(dadosRec, chaveTransacao, ((Recebimento)recAPrazo).getCodigo(), ((EventoTransacao)item).getNsu(), codForma, false, false);
						movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);

						movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec, numCupom, ((Recebimento)entrada).getPlanoUtilizado(), String.valueOf(((Recebimento)entrada).getFormaRecebimentoAssociada().toString())));
						// The down payment's value is signed and reduced by the same signed change
						// as in the other branches.
						movimento.setValor((entrada.getValorRecebimento().multiply(new CSIBigDecimal(""+sinal))).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal))) );
						listaMovimentos.add(movimento);
						DetalhamentoSaldo detalheEntrada = criaDetalheSaldo(entrada, transacao.getData(), transacao.getCodigoLoja(), valorTroco, sinal);
						tabelaDetalhes.add(detalheEntrada);
						atualizaTabelaSaldos(tabelaSaldos, entrada, valorTroco , sinal);
					}

					// Each installment becomes its own movement, with flags 0;1 in its key. It
					// takes no detail or total of its own here, because the term receipt's detail
					// and total above already include every installment.
					Enumeration enumeration = recAPrazo.getRecebimentos().elementos();
					while(enumeration.hasMoreElements()) {
						DadosRecebimento dadosRec = (DadosRecebimento)enumeration.nextElement();
						Movimento movimento = new Movimento();
						movimento.setLoja(transacao.getCodigoLoja());
						movimento.setCodigoForma(String.valueOf(codForma));
						movimento.setDataMovimento(transacao.getData());
						movimento.setDatAlteracao(new Data());
						movimento.setStatus("NAO_DEPOSITADO"); //$NON-NLS-1$
						String chaveDadosRecebimentoNaTransacao = this.getChaveDadosRecebimento(dadosRec, chaveTransacao, ((Recebimento)recAPrazo).getCodigo(), ((EventoTransacao)item).getNsu(), codForma, false, true);
						movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);
						movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec, numCupom, ((Recebimento)recAPrazo).getPlanoUtilizado(), String.valueOf(codForma)));
						movimento.setValor((dadosRec.getValor().multiply(new CSIBigDecimal(""+sinal))).subtract(valorTroco.multiply(new CSIBigDecimal(""+sinal))) );
						listaMovimentos.add(movimento);
						
					}
				}
			}
		}

		// Calling put on a key that already exists only replaces its value, so this loop visits
		// each form once and turns each total into a SaldoMovimento. Its status is set later by
		// the caller.
		Enumeration keys = tabelaSaldos.keys();

		while (keys.hasMoreElements()) {
			String codForma = (String)keys.nextElement();
			CSIBigDecimal valor = (CSIBigDecimal)tabelaSaldos.get(codForma);

			SaldoMovimento saldo = new SaldoMovimento();
			saldo.setLoja(transacao.getCodigoLoja());
			saldo.setData(transacao.getData());
			saldo.setCodigoForma(codForma);
			saldo.setSaldo(valor);

			tabelaSaldos.put(codForma, saldo);
		}
		return listaMovimentos;
	}

/**
 * Chooses the movement type: for payments, type 4 gives Televenda (order number from the document,
 * client number from the payment info) and type 3 gives Reembolso. Other payment types and sales
 * give a plain Movimento. Each movement gets the transaction's store and date, and the current
 * date as its change date.
 */
private Movimento criarMovimento(InformacoesPagamento infoPgto, Transacao transacao) {
		Movimento mov = null;
		
		if(transacao instanceof TransacaoPagamento){
			
			if(infoPgto.getTipoPagamento() == 4 ){
				Televenda teleVenda = new Televenda();
				teleVenda.setOrdemVenda(infoPgto.getNumeroDoc());
				teleVenda.setNccCliente(infoPgto.getNumeroCliente());
				mov= teleVenda;
			}else if(infoPgto.getTipoPagamento() == 3){
				Reembolso reembolso = new Reembolso();
				reembolso.setNumeroDocumento(infoPgto.getNumeroDoc());
				mov = reembolso;
			
			}else{
				mov = new Movimento();
			}
		}else if(transacao instanceof TransVendaComPedido){
			mov = new Movimento();
		}
		
		mov.setLoja(transacao.getCodigoLoja());
		mov.setDataMovimento(transacao.getData());
		mov.setDatAlteracao(new Data());
		
		return mov;
	}

/**
 * Builds the movement's OO key. It begins with exactly the string getChaveTransacao returns for
 * the same transaction key, then adds NSU, receipt-data code, receipt code, form code and two 1/0
 * flags (cash, installment), each ending in ";". Example tail for a cash item:
 * "...;N;nsu;dados;receb;forma;1;0;".
 */
private String getChaveDadosRecebimento(DadosRecebimento dadosRec, ChaveTransacao chaveTransacao, int codigoRecebimento, String nsuEventoTransacao, int codForma, boolean isAVista, boolean isDadoNaParcela) {
		String chave = "";  //$NON-NLS-1$
		
		chave = chaveTransacao.getCodigoLoja() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getCodigoPdv() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getData().getAno() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getData().getMes() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getData().getDia() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getData().getHora().getHoras() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getData().getHora().getMinutos() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getData().getHora().getSegundos() + ";"   //$NON-NLS-1$
						+ chaveTransacao.getNumero() + ";"   //$NON-NLS-1$
						+ nsuEventoTransacao + ";"   //$NON-NLS-1$
						+ dadosRec.getCodigo() + ";"   //$NON-NLS-1$
						+ codigoRecebimento + ";"   //$NON-NLS-1$
						+ codForma + ";"; //$NON-NLS-1$
						
		if(isAVista){
			chave =   chave  + "1;"; //$NON-NLS-1$
		}else{
			chave =   chave  + "0;"; //$NON-NLS-1$
		}
		
		if(isDadoNaParcela){
			chave =   chave  + "1;"; //$NON-NLS-1$
		}else{
			chave =   chave  + "0;"; //$NON-NLS-1$
		}
						
		return chave;
	}

/**
 * Returns only the first payment info of the transaction, or null when it has none. Every caller
 * relies on this same first entry.
 */
private InformacoesPagamento getInformacoesPagamento( TransacaoPagamento transPagamento ){
		
		Enumeration enumeration = transPagamento.elementosInformacoesPagamento();
		
		if(enumeration.hasMoreElements()){
			return (InformacoesPagamento)enumeration.nextElement();
		}		
		
		return null;
	}

/**
 * Entry for canceled payments. A positive sign (inclusion) returns early when movements already
 * exist under the transaction key, which keeps reprocessing from booking the same payment twice.
 * The migration path passes -1, so it skips that check. Payment type 3 goes to the refund handling
 * with transacaoAuxiliar as the original; every other type goes to the non-refund handling.
 */
private void processaTransacaoPagamento(TransacaoPagamento transacao, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal{		
		
		// Caso seja inclusao verifica se a transacao ja foi processada.
		if (sinal > 0) {
			try {
				String chaveStr = getChaveTransacao((ChaveTransacao)((Transacao)transacao).getChave());
				if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
					// Transacao ja processada, pode sair.
					return;
				}
			} catch (ExcecaoErroCAD e) {
				e.printStackTrace();
				// Repository errors are passed on as ExcecaoLocal with code ERRO and the original
				// as cause.
				throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
			}
		}
		
		// Obtem as informacoes de pagamento da transacao
		InformacoesPagamento infoPagamento = getInformacoesPagamento(transacao);
		if(infoPagamento.getTipoPagamento() == 3){
			processaTransacaoPagamentoReembolso(transacao, transacaoAuxiliar,infoPagamento, sinal);
		}else{
			processaTransacaoPagamentoNaoReembolso(transacao, infoPagamento, sinal);
		}
	}

/**
 * For a positive sign, inserts the rebuilt movements and adds the totals to the balances and
 * details. For a negative sign, marks the stored movements CANCELADO and adds the negative totals
 * to existing rows, ignoring any row that is missing. For payment type 4, forms enabled as pending
 * in the store also have their PENDENTE rows touched.
 */
private void processaTransacaoPagamentoNaoReembolso(TransacaoPagamento transacao, InformacoesPagamento infoPagamento, int sinal) throws ExcecaoLocal {
		ArrayList tabelaDetalhes = new ArrayList();
		Hashtable tabelaSaldos = new Hashtable();
		ArrayList listaMovimentos = criaListaMovimentos(transacao, sinal, tabelaDetalhes, tabelaSaldos);
		Collection formasPendentes = null;
		
		boolean isMovPendente = false;
		
		InformacoesPagamento info = getInformacoesPagamento(transacao);
		// Only type 4 payments use pending status; for other types formasPendentes stays null and
		// the pending checks below stay false.
		if(info.getTipoPagamento()  == 4){
			isMovPendente = true;
			formasPendentes = ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(((Transacao)transacao).getCodigoLoja());
		}
		
		try {
			// Se for inclusao
			if (sinal > 0) {
				for (int i=0; i<listaMovimentos.size(); i++) {
					Movimento mov = (Movimento)listaMovimentos.get(i);					
									
					// Matches the movement's form code string against the store's pending-enabled
					// forms, so the same transaction can produce both PENDENTE and NAO_DEPOSITADO
					// movements.
					if(isMovPendente && formasPendentes.contains(mov.getCodigoForma())){
						mov.setStatus("PENDENTE"); //$NON-NLS-1$
					}else{
						mov.setStatus("NAO_DEPOSITADO"); //$NON-NLS-1$
					}

					repMovimentos.inclui((Movimento)listaMovimentos.get(i));
				}
				// formasPendentes is null for payment types other than 4, which makes
				// incluiSaldoEDetalhes write only SALDO_FINANCEIRO rows.
				incluiSaldoEDetalhes(tabelaSaldos, tabelaDetalhes, formasPendentes);
			}

			// Se for exclusao
			else {
				// Key of the whole transaction, used to re-status every movement stored for it.
				String chaveTransacao = getChaveTransacao((ChaveTransacao)((Transacao)transacao).getChave());

				try {
					// O movimento correspondente a esta transacao recebe o estado CANCELADO
					// para nao ser considerado na contabilizacao.
					repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao, "CANCELADO"); //$NON-NLS-1$
				} catch (ExcecaoObjetoInexistente e) {
					// Transacao referente a este cancelamento ainda nao foi processada.
					throw new ExcecaoLocal("TRANS_ORGINAL_NOT_FOUND", e); //$NON-NLS-1$
				}

				// The values are SaldoMovimento objects at this point, because criaListaMovimentos
				// converted them.
				Enumeration enumSaldos = tabelaSaldos.elements();
				while (enumSaldos.hasMoreElements()) {
					SaldoMovimento saldo = (SaldoMovimento)enumSaldos.nextElement();
					// Atualiza saldo de acordo
					// Pode nao necessariamente existir pois este cancelamento
					// pode estar referente a transacao que ainda nao  foi processada.
					try {
						// The status is part of ChaveSaldo (the four-argument constructor in the
						// TEF handler shows it), so setting it before getChave picks which balance
						// row receives the negative total.
						saldo.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$
						repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(), saldo.getSaldo());
					} catch (ExcecaoObjetoInexistente eoi) {
						// Nao opera
					}
					// A pending-enabled form has the same negative total also applied to its
					// PENDENTE row, mirroring what incluiSaldoEDetalhes adds on inclusion.
					if(isMovPendente && formasPendentes.contains(saldo.getCodigoForma())){
						// Pode nao necessariamente existir pois este cancelamento
						// pode estar referente a transacao que ainda nao  foi processada.
						try {
							saldo.setStatus("PENDENTE"); //$NON-NLS-1$
							repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(), saldo.getSaldo());
						} catch (ExcecaoObjetoInexistente eoi) {
							// Nao opera
						}						
					}

				}

				// Details follow the same two-status pattern as the balances. Each detail's status
				// is set before getChaveDoDetalhamento so that the key targets the matching row.
				Iterator itDetSaldos = tabelaDetalhes.iterator();
				while (itDetSaldos.hasNext()) {
					DetalhamentoSaldo detalhe = (DetalhamentoSaldo)itDetSaldos.next();
					// Atualiza saldo de acordo
					// Pode nao necessariamente existir pois este cancelamento
					// pode estar referente a transacao que ainda nao  foi processada.
					try {
						detalhe.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$
						repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),
								detalhe.getValor());
					} catch (ExcecaoObjetoInexistente eoi) {
						// Nao opera
					}
					if(isMovPendente && formasPendentes.contains(detalhe.getCodigoForma())){
						// Pode nao necessariamente existir pois este cancelamento
						// pode estar referente a transacao que ainda nao  foi processada.
						try {
							detalhe.setStatus("PENDENTE"); //$NON-NLS-1$
							repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),
									detalhe.getValor());
						} catch (ExcecaoObjetoInexistente eoi) {
							// Nao opera
						}						
					}
				}
			}

			System.out.println("***SpProcTransTesouraria::processaTransacao->CHAMANDO O MANUT SALDO REMA");         //$NON-NLS-1$
			// Re-runs the remaining-balance consistency for the transaction's date and store after
			// the writes, without passing the flag.
			manutSaldo.fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao)transacao).getData(), ((Transacao)transacao).getCodigoLoja(), false);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
		}
	}

/**
 * Books a refund as a new Reembolso movement with the refund's own transaction key and payment
 * value. With an original transaction, it rebuilds the original's movements to get per-form totals
 * and picks Cheque or Dinheiro info. It cancels the original's movements only when they are all
 * cheques, then adds the totals to REEMBOLSADO balances. Without one, it books a Dinheiro refund
 * under the collection form, with a REEMBOLSADO balance of the refund value.
 */
private void processaTransacaoPagamentoReembolso(TransacaoPagamento transReembolso, Transacao transacaoOriginal, InformacoesPagamento infoPagamento, int sinal) throws ExcecaoLocal {
		
		InformacoesPagamento infoPgto = getInformacoesPagamento(transReembolso);
		
		// The cast holds because this method is reached only for payment type 3, and
		// criarMovimento reads that same first payment info, so it returns a Reembolso.
		Reembolso movReembolso =(Reembolso) criarMovimento(infoPgto, transReembolso);		
		movReembolso.setChaveTransacaoOO(getChaveTransacao((ChaveTransacao)((Transacao)transReembolso).getChave()));		
		// The value is the payment amount as stored, not multiplied by sinal.
		movReembolso.setValor(infoPgto.getValorPagamento());
		movReembolso.setStatus("NAO_DEPOSITADO"); //$NON-NLS-1$
		
		/* para reembolso eu devo retirar o movimento que deu origem a ele
		 * e colocar uma nova transacao de saida.
		 */
		ArrayList tabelaDetalhes = new ArrayList();
		Hashtable tabelaSaldos = new Hashtable();
		ArrayList listaMovimentos = null;
		if(transacaoOriginal != null){
			// The original's movements are rebuilt only to read their InfoRecebimento types and to
			// fill tabelaSaldos; they are not inserted.
			listaMovimentos = criaListaMovimentos(transacaoOriginal, sinal, tabelaDetalhes, tabelaSaldos);
		}
		try {
			if (transacaoOriginal != null && listaMovimentos != null) {
				
				// Starts true and drops to false at the first movement that is not a cheque. An
				// empty list therefore keeps it true and takes the cheque branch.
				boolean isRecebimentosEmCheque = true;
				for (int i=0; i<listaMovimentos.size(); i++) {
					Movimento mov = (Movimento)listaMovimentos.get(i);
					if(!( mov.getInfoRecebimento() instanceof Cheque)){
						isRecebimentosEmCheque = false;
						break;
					}					
				}
								
				if(isRecebimentosEmCheque){
					Cheque cheque = new Cheque();
					// Both refund branches give the refund's info the plan code "-1".
					cheque.setCodigoPlano("-1"); //$NON-NLS-1$
					movReembolso.setInfoRecebimento(cheque);
					
					// Only in the cheque case are the original's movements set to CANCELADO. If
					// none exist, the ExcecaoObjetoInexistente is swallowed.
					String chaveTransacao = getChaveTransacao((ChaveTransacao)((Transacao)transacaoOriginal).getChave());
					try {
						// O movimento correspondente a esta transacao recebe o estado CANCELADO
						// para nao ser considerado na contabilizacao.
						repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao, "CANCELADO"); //$NON-NLS-1$
					} catch (ExcecaoObjetoInexistente e) {
						// Transacao referente a este cancelamento ainda nao foi processada.
					}
				}else{
					
					Dinheiro dinheiro = new Dinheiro();
					dinheiro.setCodigoPlano("-1"); //$NON-NLS-1$
					movReembolso.setInfoRecebimento(dinheiro);					
				}				
				
				Enumeration enumSaldos = tabelaSaldos.elements();
				while (enumSaldos.hasMoreElements()) {
					SaldoMovimento saldo =(SaldoMovimento) enumSaldos.nextElement();
					// The status goes into the balance key, so these totals land on REEMBOLSADO
					// rows rather than on the financial balance.
					saldo.setStatus("REEMBOLSADO"); //$NON-NLS-1$
					try {
						repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(), saldo.getSaldo());
					} catch (ExcecaoObjetoInexistente eoi) {
						// A missing REEMBOLSADO row is created with the total as its balance and
						// zero remaining. If the insert then reports the row already exists, that
						// report is ignored.
						saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
						try{
							repSaldos.inclui(saldo);
						}catch (ExcecaoObjetoJaExistente eox) {
						}
					}
				}				
			}else{
				// Sem transacao original, o reembolso e lancado como Dinheiro
				// na forma de arrecadacao, com plano -1.
				movReembolso.setCodigoForma(infoPgto.getFormaArrecadacao());
				movReembolso.setInfoRecebimento(new Dinheiro());
				movReembolso.getInfoRecebimento().setCodigoPlano("-1"); //$NON-NLS-1$				

				//o estorno sera incluido mesmo que nao exista transacao de recebimento correspondente

				SaldoMovimento saldo = new SaldoMovimento();
				// The date and store come from the refund movement, which criarMovimento filled
				// from the refund transaction.
				saldo.setData(movReembolso.getDataMovimento());
				saldo.setCodigoForma(movReembolso.getCodigoForma());
				saldo.setLoja(movReembolso.getLoja());
				saldo.setStatus("REEMBOLSADO"); //$NON-NLS-1$
				saldo.setSaldo(movReembolso.getValor());
								
				try {
					// Adds the refund value to the REEMBOLSADO row of the collection form, or
					// creates the row with zero remaining.
					repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(), saldo.getSaldo());
				} catch (ExcecaoObjetoInexistente eoi) {
					saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
					try{
						repSaldos.inclui(saldo);
					}catch (ExcecaoObjetoJaExistente eox) {
					}
				}
			}
			// The refund movement is inserted after the balances in both branches, so a failure
			// above leaves it uninserted.
			repMovimentos.inclui(movReembolso);
			
			System.out.println("***SpProcTransTesouraria::processaTransacao->CHAMANDO O MANUT SALDO REMA");         //$NON-NLS-1$
			manutSaldo.fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao)transReembolso).getData(), ((Transacao)transReembolso).getCodigoLoja(), false);
			
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
		}
	}

/**
 * Maps the receipt data to the InfoRecebimento subtype stored on the movement. A cheque copies
 * bank, branch, account, holder document, name and number. Cash gives Dinheiro. Generic data gives
 * Generica with every content/type pair, except that form code 1 gives Dinheiro. TEF gives TEF
 * with the authorizer name and installment count when a response exists. Coupon and plan are then
 * set on whichever was built.
 */
private InfoRecebimento criarInfoRecebimento(DadosRecebimento dadosRec, int numeroCupom, int codPlano, String codForma) {
		InfoRecebimento info = null;

		if (dadosRec instanceof RecebimentoCheque) {
			Cheque cheque = new Cheque();
			RecebimentoCheque recCheque = (RecebimentoCheque)dadosRec;

			cheque.setAgencia(recCheque.getAgencia());
			cheque.setBanco(recCheque.getBanco());
			cheque.setContaCorrente(recCheque.getConta());
			if(recCheque.getIdentificacaoPessoa() != null){
				// The holder document is copied only when an identification is present; otherwise
				// the cheque keeps none.
				cheque.setCpfCnpj(((Codigo)recCheque.getIdentificacaoPessoa()).getCodigo());
			}
			cheque.setNomeCliente(recCheque.getNomeCliente());
			cheque.setNumeroCheque(recCheque.getNumCheque());

			info = cheque;
		}
		else if(dadosRec instanceof RecebimentoDinheiro) {
			Dinheiro dinheiro = new Dinheiro();
			info = dinheiro;
		}
		else if(dadosRec instanceof RecebimentoGenerico) {
			// codForma is parsed as an int, so a non-numeric string would throw
			// NumberFormatException. Callers pass String.valueOf of an int or the form's toString.
			if ( Integer.parseInt(codForma) != 1 ) {
				Generica generica = new Generica();
				RecebimentoGenerico recGenerico = (RecebimentoGenerico)dadosRec;

				Enumeration enumeration = recGenerico.getDadosGenericos().elementos();
				while (enumeration.hasMoreElements()) {
					DadoGenerico dado = (DadoGenerico)enumeration.nextElement();
					generica.addValor(dado.getConteudo(), dado.getTipoConteudo());
				}

				info = generica;
			} else {
				Dinheiro dinheiro = new Dinheiro();
				info = dinheiro;
			}
		}
		else if(dadosRec instanceof RecebimentoTEF) {
			// Detalhe de forma recebe o nome da autorizadora e detalhe
			// de plano o numero de parcelas.
			TEF tef = new TEF();
			RecebimentoTEF recTEF = (RecebimentoTEF)dadosRec;

			// Without a CTF response, the TEF info keeps no detForma or detPlano. Those values
			// later become part of the detail keys.
			if(recTEF.getRespostaCTF() != null){
				tef.setDetForma(((RetornoOperacaoTEF)recTEF.getRespostaCTF()).getAutorizadora().getNome());
				tef.setDetPlano(String.valueOf(recTEF.getRespostaCTF().getNumeroParcelas()));
			}
			info = tef;
		}

		// Applied after the type-specific fields, so every subtype built above carries the coupon
		// and plan.
		info.setCupom(String.valueOf(numeroCupom));
		info.setCodigoPlano(String.valueOf(codPlano));

		return info;
	}

/**
 * Transaction-level OO key: store;pdv;year;month;day;hour;minute;second;number, each followed by
 * ";". getChaveDadosRecebimento builds the same prefix, so this string identifies the movements of
 * one transaction in the repository lookups.
 */
private String getChaveTransacao(ChaveTransacao chaveTransacao) {
		String chave = chaveTransacao.getCodigoLoja() + ";" + chaveTransacao.getCodigoPdv() + ";" //$NON-NLS-1$ //$NON-NLS-2$
				+ chaveTransacao.getData().getAno() + ";" //$NON-NLS-1$
				+ chaveTransacao.getData().getMes() + ";" + chaveTransacao.getData().getDia() + ";" //$NON-NLS-1$ //$NON-NLS-2$
				+ chaveTransacao.getData().getHora().getHoras() + ";" //$NON-NLS-1$
				+ chaveTransacao.getData().getHora().getMinutos() + ";" //$NON-NLS-1$
				+ chaveTransacao.getData().getHora().getSegundos() + ";" //$NON-NLS-1$
				+ chaveTransacao.getNumero() + ";"; //$NON-NLS-1$
		return chave;
	}

/**
 * Cancels the part of a sale or payment that a TEF cancellation refers to. It selects the
 * auxiliary transaction's movements that are not already CANCELADO: at most one TEF movement whose
 * value equals the canceled amount, plus every non-TEF movement. When the auxiliary is a sale, it
 * cancels each selected movement and subtracts its value from its own form's balance and detail.
 * Each selected TEF movement's value is then added under COD_FORMA_CANC_TEF.
 */
private void processaTransacaoCancelamentoTEF(TransacaoCancelamentoTEF transCancelamento, Transacao transacaoAuxiliar, int sinal)
			throws ExcecaoLocal {
		ArrayList listaMovimentosASeremCancelados = new ArrayList();

		try
		{
			// The amount to cancel comes from the CTF cancellation parameters and is matched
			// against the TEF movements' values with equals.
			CSIBigDecimal valorCancelado = ((ParamsTransCTF)transCancelamento.getParametrosCancelamento()).getValor();

			try {
				// Movements are looked up by the auxiliary transaction's key; if there are none,
				// the catch below leaves the list empty and only the consistency pass runs.
				Collection movimentos = repMovimentos.buscaMovimentosPelaChaveOO( getChaveTransacao((ChaveTransacao)transacaoAuxiliar.getChave()) );

				Iterator it = movimentos.iterator();

				boolean jaPegouUmMovimentoDeTEF = false;

				while(it.hasNext())
				{
					Movimento mov = (Movimento)it.next();

					// Os movimentos a ser considerados sao todos os movimentos que já não foram cancelados.
					if(!(mov.getStatus().equals("CANCELADO"))) //$NON-NLS-1$
					{
						if(mov.getInfoRecebimento() instanceof TEF)
						{
							if(mov.getValor().equals(valorCancelado))
							{
								System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->TEF ESCOLHIDO!!"); //$NON-NLS-1$
								// Only the first matching TEF movement in iteration order is
								// taken. Example: two TEF movements of 50 and a cancellation of 50
								// select just one of them.
								if(! jaPegouUmMovimentoDeTEF)
								{
									listaMovimentosASeremCancelados.add(mov);
									jaPegouUmMovimentoDeTEF = true;
								}
							}
						}
						else
						{
							System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->NAO TEF ESCOLHIDO!!"); //$NON-NLS-1$
							// Every non-TEF movement that is still active is selected, whatever
							// its value.
							listaMovimentosASeremCancelados.add(mov);
						}
					}
				}
			}
			catch(ExcecaoObjetoInexistente eoi)
			{
				// Nenhum movimento encontrado para a transacao auxiliar
			}

		  System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->listaMovimentosASeremCancelados.size()=" + listaMovimentosASeremCancelados.size());              //$NON-NLS-1$

		  if(! listaMovimentosASeremCancelados.isEmpty())
		  {
			  // Re-statusing and subtracting happen only for a sale. For any other auxiliary type,
			  // only the COD_FORMA_CANC_TEF booking below happens.
			  if ((transacaoAuxiliar instanceof TransVendaComPedido))
			  {
				Iterator it = listaMovimentosASeremCancelados.iterator();

				while(it.hasNext())
				{
					Movimento movimentoASerCancelado = (Movimento)it.next();

					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->Vou Cancelar->movimentoASerCancelado=" + movimentoASerCancelado);         //$NON-NLS-1$
					/*
					  1) CANCELAR O MOV
					  2) ATT SALDO
					*/
					repMovimentos.atualizaStatusMovimento( String.valueOf(movimentoASerCancelado.getIdMovimento()), "CANCELADO" ); //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->Cancelei o MOV");         //$NON-NLS-1$

					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->dataMov="+movimentoASerCancelado.getDataMovimento());                         //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->getLoja="+movimentoASerCancelado.getLoja());                                  //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->getCodigoForma="+movimentoASerCancelado.getCodigoForma());                       //$NON-NLS-1$

					// Targets the SALDO_FINANCEIRO row of the movement's own date, store and form.
					ChaveSaldo chaveSaldo = new ChaveSaldo(movimentoASerCancelado.getDataMovimento(), movimentoASerCancelado.getLoja(), movimentoASerCancelado.getCodigoForma(), "SALDO_FINANCEIRO"); //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->chaveSaldo.dataMov="+chaveSaldo.getData());                        //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->chaveSaldo.getLoja="+chaveSaldo.getLoja());             //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->chaveSaldo.getCodigoForma="+chaveSaldo.getCodigoForma());  //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->chaveSaldo.getStatus="+chaveSaldo.getStatus());                   //$NON-NLS-1$

					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->ChaveSaldo"+chaveSaldo);               //$NON-NLS-1$

					// Subtracts the movement's value. A movement of 80 adds -80. A missing row
					// throws ExcecaoObjetoInexistente, which the outer catch turns into ERRO.
					repSaldos.atualizaSaldo(chaveSaldo, movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")));  //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->Atualizou o Saldo");         //$NON-NLS-1$

					// A null or blank detForma or detPlano becomes a single space, so this detail
					// key carries " " in place of null or blank text.
					String detForma = " "; //$NON-NLS-1$
					if(movimentoASerCancelado.getInfoRecebimento().getDetForma() != null) {
						detForma = movimentoASerCancelado.getInfoRecebimento().getDetForma();
						if (detForma.trim().equals("")) detForma = " "; //$NON-NLS-1$ //$NON-NLS-2$
					}
					
					String detPlano = " ";  //$NON-NLS-1$
					if(movimentoASerCancelado.getInfoRecebimento().getDetPlano() != null) {
						detPlano = movimentoASerCancelado.getInfoRecebimento().getDetPlano();
						if (detPlano.trim().equals("")) detPlano = " "; //$NON-NLS-1$ //$NON-NLS-2$
					}

					ChaveDetalhamentoSaldo chaveDetSaldo = new ChaveDetalhamentoSaldo( movimentoASerCancelado.getDataMovimento(),
																					   movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),
																					   detForma,
																					   detPlano,
																					   movimentoASerCancelado.getLoja(),
																					   movimentoASerCancelado.getCodigoForma(),
																					   "SALDO_FINANCEIRO" //$NON-NLS-1$
																					 );
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->codPlano"+movimentoASerCancelado.getInfoRecebimento().getCodigoPlano());  //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->detForma"+movimentoASerCancelado.getInfoRecebimento().getDetForma());     //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->detPlano"+movimentoASerCancelado.getInfoRecebimento().getDetPlano());     //$NON-NLS-1$
					
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->chave.codPlano"+chaveDetSaldo.getCodPlano());  //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->chave.detForma"+chaveDetSaldo.getDetForma());     //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->chave.detPlano"+chaveDetSaldo.getDetPlano());     //$NON-NLS-1$

					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->ChaveDetSaldo"+chaveDetSaldo);         //$NON-NLS-1$

					// Subtracts the same value from the matching SALDO_FINANCEIRO detail row.
					repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldo, movimentoASerCancelado.getValor().multiply(new CSIBigDecimal("-1")) );  //$NON-NLS-1$
					System.out.println("***SpProcTransTesouraria::processaTransacaoCancelamentoTEF->Atualizou o det saldo");         //$NON-NLS-1$
				}
			  }

			  /* Os movimentos TEF cancelados tem o seu valor lancado no saldo e no
				 detalhamento de saldo da forma de cancelamento TEF (COD_FORMA_CANC_TEF).
			  */
			  Iterator it = listaMovimentosASeremCancelados.iterator();
			  // Runs for a sale or any other auxiliary type, but books only TEF movements. This
			  // key uses detForma and detPlano as they stand, without the single-space
			  // substitution above.
			  while(it.hasNext())
			  {
				Movimento movimentoASerCancelado = (Movimento)it.next();
				if(movimentoASerCancelado.getInfoRecebimento() instanceof TEF)
				{
					ChaveSaldo chaveSaldoCancTEF = new ChaveSaldo(movimentoASerCancelado.getDataMovimento(), movimentoASerCancelado.getLoja(), COD_FORMA_CANC_TEF, "SALDO_FINANCEIRO"); //$NON-NLS-1$
					// Repositorio de Saldo, essa atualizacao utiliza os dados da chave...
					try {
						// Adds the movement's value unchanged. A canceled TEF of 80 adds +80 to
						// the COD_FORMA_CANC_TEF row of that date and store.
						repSaldos.atualizaSaldo(chaveSaldoCancTEF, movimentoASerCancelado.getValor());
					}
					catch (ExcecaoObjetoInexistente eoi) {

						// Saldo não existente no repositorio, precisa ser inicializado

						SaldoMovimento saldo = new SaldoMovimento();

						// A missing cancellation balance is created with the value as its balance
						// and zero remaining; a concurrent "already exists" report is ignored.
						saldo.setCodigoForma(COD_FORMA_CANC_TEF);
						saldo.setData(movimentoASerCancelado.getDataMovimento());
						saldo.setLoja(movimentoASerCancelado.getLoja());
						saldo.setSaldo(movimentoASerCancelado.getValor());
						saldo.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$
						saldo.setSaldoRemanescente(CSIBigDecimal.getZero());

						try {
							repSaldos.inclui(saldo);
						}
						catch (ExcecaoObjetoJaExistente eoje) {
						}
					}

					// Repositorio de Detalhamento de Saldo, esta atualizacao utiliza os dados da chave...
					ChaveDetalhamentoSaldo chaveDetSaldoCancTEF = new ChaveDetalhamentoSaldo
							 ( movimentoASerCancelado.getDataMovimento(),
							   movimentoASerCancelado.getInfoRecebimento().getCodigoPlano(),
							   movimentoASerCancelado.getInfoRecebimento().getDetForma(),
							   movimentoASerCancelado.getInfoRecebimento().getDetPlano(),
							   movimentoASerCancelado.getLoja(),
							   COD_FORMA_CANC_TEF,
							   "SALDO_FINANCEIRO" //$NON-NLS-1$
							 );
					try {
						repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoCancTEF, movimentoASerCancelado.getValor());
					}
					catch (ExcecaoObjetoInexistente eoi) {


						// Detalhamento de saldo não existente no repositorio, precisa ser inicializado
						DetalhamentoSaldo detSaldo = new DetalhamentoSaldo();

						// A missing cancellation detail is created with the TEF movement's plan,
						// detForma and detPlano, so it matches the key used in the update above.
						detSaldo.setCodigoForma(COD_FORMA_CANC_TEF);
						detSaldo.setData(movimentoASerCancelado.getDataMovimento());
						detSaldo.setLoja(movimentoASerCancelado.getLoja());
						detSaldo.setValor(movimentoASerCancelado.getValor());
						detSaldo.setCodPlano(movimentoASerCancelado.getInfoRecebimento().getCodigoPlano());
						detSaldo.setDetForma(movimentoASerCancelado.getInfoRecebimento().getDetForma());
						detSaldo.setDetPlano(movimentoASerCancelado.getInfoRecebimento().getDetPlano());
						detSaldo.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$

						try {
							repDetalhamentosSaldo.inclui(detSaldo);
						} catch (ExcecaoObjetoJaExistente eoje) {
						}
					}
				}
			  }
		  }

		  System.out.println("***SpProcTransTesouraria::processaTransacao->CHAMANDO O MANUT SALDO REMA");  //$NON-NLS-1$
		  // Consistency runs for the cancellation transaction's date and store, not for the
		  // auxiliary transaction's.
		  manutSaldo.fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao)transCancelamento).getData(), ((Transacao)transCancelamento).getCodigoLoja(), false);
	  }
	  catch (Exception e)
	  {
		 e.printStackTrace();
		 throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
	  }
}

/**
 * Applies a cancellation to its auxiliary payment by reprocessing that payment with the opposite
 * sign. On inclusion, it returns early when the first stored movement of the payment is already
 * CANCELADO. Any auxiliary that is not a payment raises TIPO_TRANS_INVALIDO.
 */
private void processaTransacaoDeCancelamento(TransacaoDeCancelamento transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal {

		if(transacaoAuxiliar instanceof TransacaoPagamento){
			// Se for inclusao
			if (sinal > 0) {
				try {
					String chaveStr = getChaveTransacao((ChaveTransacao)((Transacao)transacaoAuxiliar).getChave());
					if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
						Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
						Iterator it = c.iterator();
						if(it.hasNext()){
							// Only the first movement the repository returns is checked for
							// CANCELADO.
							Movimento mov = (Movimento)it.next();
							if(mov.getStatus().equals("CANCELADO")){ //$NON-NLS-1$
								//Movimento ja Cancelado.
								return;
							}
						}
					}
				} catch(ExcecaoObjetoInexistente eoi) {
				} catch (ExcecaoErroCAD e) {
					e.printStackTrace();
					throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
				}
			}
			// The negated sign turns the cancellation's inclusion into removal of the payment. The
			// null original sends refund payments to their no-original branch.
			processaTransacaoPagamento((TransacaoPagamento)transacaoAuxiliar,null, -sinal);
		}
		else{
			throw new ExcecaoLocal("TIPO_TRANS_INVALIDO");	//$NON-NLS-1$
		}
	}
	 
	 /**
	  * Migration variant in which the canceled payment itself is the one reversed. Before
	  * reprocessing, it does the same already-canceled check on the payment's own key.
	  */
	 private void processaTransacaoDeCancelamento_Migracao(Transacao trans, int sinal) throws ExcecaoLocal {

		 if(trans instanceof TransacaoPagamento){
			 // Se for inclusao
			 if (sinal > 0) {
				 try {
					 String chaveStr = getChaveTransacao((ChaveTransacao)((Transacao)trans).getChave());
					 if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
						 Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
						 Iterator it = c.iterator();
						 if(it.hasNext()){
							 Movimento mov = (Movimento)it.next();
							 if(mov.getStatus().equals("CANCELADO")){ //$NON-NLS-1$
								 //Movimento ja Cancelado.
								 return;
							 }
						 }
					 }
				 } catch(ExcecaoObjetoInexistente eoi) {
				 } catch (ExcecaoErroCAD e) {
					 e.printStackTrace();
					 throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
				 }
			 }
			 // Always passes -1, whatever sinal holds, so processaTransacaoPagamento treats it as
			 // an exclusion.
			 processaTransacaoPagamento((TransacaoPagamento)trans,null, -1);
		 }
		 else{
			 throw new ExcecaoLocal("TIPO_TRANS_INVALIDO");	//$NON-NLS-1$
		 }
	 } 

/**
 * Sale counterpart of processaTransacaoDeCancelamento. On inclusion, it returns when the sale's
 * first stored movement is already CANCELADO, then reverses the sale with the opposite sign. A
 * missing lookup result is only printed, and processing continues.
 */
private void processaTransCancComReceb(TransCancComReceb transCancelamento, Transacao transacaoAuxiliar, int sinal) throws ExcecaoLocal
	{
		System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->INICO");  //$NON-NLS-1$

		if((transacaoAuxiliar instanceof TransVendaComPedido))
		{
			System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->0");  //$NON-NLS-1$
			// Se for inclusao
			if (sinal > 0) {
				System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->1");  //$NON-NLS-1$
				try {
					String chaveStr = getChaveTransacao((ChaveTransacao)((Transacao)transacaoAuxiliar).getChave());
					System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->2");  //$NON-NLS-1$
					if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
						System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->3");  //$NON-NLS-1$
						Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
						System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->4");  //$NON-NLS-1$
						Iterator it = c.iterator();
						System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->5");  //$NON-NLS-1$
						System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->"+it.hasNext());  //$NON-NLS-1$
						if(it.hasNext()){
							System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->6");  //$NON-NLS-1$
							Movimento mov = (Movimento)it.next();
							System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->7");  //$NON-NLS-1$
							System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->mov="+mov);  //$NON-NLS-1$
							System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->mov="+mov.getStatus());  //$NON-NLS-1$
							if(mov.getStatus().equals("CANCELADO")){ //$NON-NLS-1$
								System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->TRANSACAO JA FOI PROCESSADA");  //$NON-NLS-1$
								//Movimento ja Cancelado.
								return;
							}else{
								System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->TRANSACAO NAO FOI PROCESSADA");  //$NON-NLS-1$
							}
						}
					}else{
						System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->NAO ENCONTROU A TRANS_AUXILIAR");  //$NON-NLS-1$
					}
				} catch(ExcecaoObjetoInexistente eoi) {
					eoi.printStackTrace();
				} catch (ExcecaoErroCAD e) {
					e.printStackTrace();
					throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
				}
			}
			System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->vai processar");  //$NON-NLS-1$
			// With sinal +1 this reaches processaTransacaoVenda with -1, which marks the sale's
			// movements CANCELADO and subtracts its totals.
			processaTransacaoVenda((TransVendaComPedido)transacaoAuxiliar, -sinal);
			System.out.println("***SpProcTransTesouraria::processaTransCancComReceb->FIM");  //$NON-NLS-1$
		}
		else
		{
			throw new ExcecaoLocal("TIPO_TRANS_INVALIDO");	//$NON-NLS-1$
		}
	}

	/**
	 * Migration variant for a sale whose own status is canceled. It applies the same
	 * already-canceled check to the sale's own key and then reverses it.
	 */
	private void processaTransCancComReceb_Migracao(Transacao trans, int sinal) throws ExcecaoLocal
	{
		if((trans instanceof TransVendaComPedido))
		{
			// Se for inclusao
			if (sinal > 0) {
				try {
					String chaveStr = getChaveTransacao((ChaveTransacao)((Transacao)trans).getChave());
					if (repMovimentos.consultaMovimentosPelaChaveOO(chaveStr)) {
						Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveStr);
						Iterator it = c.iterator();
						if(it.hasNext()){
							Movimento mov = (Movimento)it.next();
							if(mov.getStatus().equals("CANCELADO")){ //$NON-NLS-1$
								//Movimento ja Cancelado.
								return;
							}
						}
					}
				} catch(ExcecaoObjetoInexistente eoi) {
					eoi.printStackTrace();
				} catch (ExcecaoErroCAD e) {
					e.printStackTrace();
					throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
				}
			}
			// Always -1, so processaTransacaoVenda goes straight to the exclusion branch.
			processaTransacaoVenda((TransVendaComPedido)trans, -1);
		}
		else
		{
			throw new ExcecaoLocal("TIPO_TRANS_INVALIDO");	//$NON-NLS-1$
		}
	}

/**
 * Builds one detail row for a receipt: form, date, store, plan and signed value less change. The
 * status is left empty for the caller to set before building the key. TEF receipts add the
 * authorizer name as detForma and the installment count as detPlano.
 */
private DetalhamentoSaldo criaDetalheSaldo(Recebimento recebimento, Data dtMovimento, String codigoLoja, CSIBigDecimal valorTroco, int sinal) {
		DetalhamentoSaldo detalhe = new DetalhamentoSaldo();

		/* Completa itens inicialmente*/
		detalhe.setCodigoForma(recebimento.getFormaRecebimentoAssociada().toString());
		detalhe.setData(dtMovimento);
		detalhe.setLoja(codigoLoja);
		detalhe.setStatus(""); //$NON-NLS-1$
		detalhe.setCodPlano(String.valueOf(recebimento.getPlanoUtilizado()));

		if (recebimento instanceof RecebimentoAVista) {
			// Example: value 60, change 10, sinal -1 gives -60 - (-10) = -50.
			detalhe.setValor( (recebimento.getValorRecebimento().multiply(new CSIBigDecimal(String.valueOf(sinal)+ "") ).subtract( valorTroco.multiply(new CSIBigDecimal("" + (sinal)))))   );  //$NON-NLS-1$
			// Tratando detalhes do TEF
			RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
			DadosRecebimento dadosRec   = recAVista.getRecebimento();

			if (dadosRec instanceof RecebimentoTEF) {
				RecebimentoTEF tef = (RecebimentoTEF) dadosRec;
				if (tef.getRespostaCTF() != null) {
					// Nome da autorizadora e numero de parcelas
					detalhe.setDetForma(((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome());
					detalhe.setDetPlano(String.valueOf(tef.getRespostaCTF().getNumeroParcelas()));
				}
			}
		} else if (recebimento instanceof RecebimentoAPrazo) {
			RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
			Enumeration conjuntoDadosRecebimento = recAPrazo.getRecebimentos().elementos();
			CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();
			// After the loop this holds the last installment. Its type alone decides whether TEF
			// details are filled. With no installments it stays null and the instanceof check is
			// false.
			DadosRecebimento dadosRec = null;

			while (conjuntoDadosRecebimento.hasMoreElements()) {
				dadosRec = (DadosRecebimento)conjuntoDadosRecebimento.nextElement();
				valRecebimentos = valRecebimentos.add(dadosRec.getValor());
			}
			// Same rule as the cash branch, applied to the sum: installments of 40 and 20 with
			// sinal -1 and no change give -60.
			valRecebimentos = (valRecebimentos.multiply(new CSIBigDecimal(sinal + "") ).subtract( valorTroco.multiply(new CSIBigDecimal("" + (sinal)))) );
			detalhe.setValor(valRecebimentos);

			// Tratando detalhes do TEF
			if (dadosRec instanceof RecebimentoTEF) {
				RecebimentoTEF tef = (RecebimentoTEF) dadosRec;

				// Returns the detail with its value already set but without TEF detForma and
				// detPlano.
				if (tef.getRespostaCTF() == null)
					return detalhe;

				// Nome da autorizadora e numero de parcelas
				detalhe.setDetForma(((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome());
				detalhe.setDetPlano(String.valueOf(tef.getRespostaCTF().getNumeroParcelas()));
			}
		}
		return detalhe;
	}

	
	private String getTipoMovimentoPeloDadosRecebimento_DEPRECATED(DadosRecebimento dados, String codForma){
		return null;
	}

private ConfSpServers getConfSpServers() {
		return confSpServers;
	}

private SpManutencaoSaldo getManutSaldo() {
		return manutSaldo;
	}

/**
 * Writes the inclusion totals. Each per-form total is added to its SALDO_FINANCEIRO row, or a new
 * financial balance is created through manutSaldo. For forms in formasPendentes, the same amount
 * also goes to a PENDENTE row. Each detail is updated, or inserted when missing, first as
 * SALDO_FINANCEIRO and then as PENDENTE for pending forms. A null formasPendentes writes financial
 * rows only.
 */
private void incluiSaldoEDetalhes(Hashtable tabelaSaldos, ArrayList tabelaDetalhes, Collection formasPendentes) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		Enumeration enumSaldos = tabelaSaldos.elements();
		while (enumSaldos.hasMoreElements()) {
			SaldoMovimento saldo = (SaldoMovimento)enumSaldos.nextElement();
			try {
				saldo.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$
				repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(), saldo.getSaldo());
			} catch (ExcecaoObjetoInexistente eoi) {
				// The new row comes from manutSaldo with this total as its balance, and saldo now
				// refers to it for the pending step below.
				saldo = manutSaldo.criarNovoSaldoFinanceiro(saldo.getData(), saldo.getLoja(), saldo.getCodigoForma(), saldo.getSaldo());
				repSaldos.inclui(saldo);
			}
			
			
			if(formasPendentes != null && formasPendentes.contains(saldo.getCodigoForma())){
				try {
					saldo.setStatus("PENDENTE"); //$NON-NLS-1$
					// The status is changed before getChave so that the update targets the
					// PENDENTE row with the same total.
					repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(), saldo.getSaldo());
				} catch (ExcecaoObjetoInexistente eoi) {
					saldo = manutSaldo.criarNovoSaldoPendente(saldo.getData(), saldo.getLoja(), saldo.getCodigoForma(), saldo.getSaldo());
					repSaldos.inclui(saldo);
				}
			}
		}

		Iterator itDetSaldos = tabelaDetalhes.iterator();
		while (itDetSaldos.hasNext()) {
			DetalhamentoSaldo detalhe = (DetalhamentoSaldo)itDetSaldos.next();
			try {
				detalhe.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$
				repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),
						detalhe.getValor());
			} catch (ExcecaoObjetoInexistente eoi) {
			  // The same detail object is inserted with SALDO_FINANCEIRO status and then, for
			  // pending forms, re-statused below.
			  repDetalhamentosSaldo.inclui(detalhe);
			}
			
			if(formasPendentes != null && formasPendentes.contains(detalhe.getCodigoForma())){
				try {
					detalhe.setStatus("PENDENTE"); //$NON-NLS-1$
					repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(), detalhe.getValor());
				} catch (ExcecaoObjetoInexistente eoi) {
				  repDetalhamentosSaldo.inclui(detalhe);
				}
			}
		}
	}

/**
 * Public entry point. First it makes sure the store had its initial consistency pass. It then
 * sends sales and payments whose status is "cancelada" to their migration handlers, and TEF
 * cancellations, together with their auxiliary transaction, to processaTransacaoCancelamentoTEF.
 * Any other transaction gets only the one-time consistency pass. The status check is an exact,
 * case-sensitive comparison.
 */
public void processaTransacao(Transacao trans, Transacao transacaoAuxiliar, boolean cancela, boolean isReprocessamentoBatch) throws Exception {
		// A consistencia inicial do saldo e feita uma unica vez por loja.
		
		if(!listaFezConsistencia.contains(trans.getCodigoLoja().trim()))
		{
			CSIDebug.println("***SpProcTransTesouraria::processaTransacao->fazendoPrimeiraConsistencia loja="+trans.getCodigoLoja()); //$NON-NLS-1$
			// The store is recorded only after the pass succeeds, so if it throws, the next call
			// for that store tries again. The pass starts from a fixed early date to cover the
			// store's whole history.
			getManutSaldo().fazerConsistenciaSaldoFinanceiroRemanescente(new Data(1,8,2001), trans.getCodigoLoja(), false);
			listaFezConsistencia.add(trans.getCodigoLoja().trim());
		}

		CSIDebug.println("***SpProcTransTesouraria::processaTransacao->trans="+trans.getClass().getName());  //$NON-NLS-1$
		CSIDebug.println("***SpProcTransTesouraria::processaTransacao->trans="+trans.getChaveString());  //$NON-NLS-1$

		if(transacaoAuxiliar != null)
		{
			CSIDebug.println("***SpProcTransTesouraria::processaTransacao->transacaoAuxiliar="+transacaoAuxiliar.getChaveString());  //$NON-NLS-1$
		}
		
		//Processando as Transacoes de venda canceladas
		if((trans instanceof TransVendaComPedido) && (trans.getStatus().equals("cancelada"))) //$NON-NLS-1$
		{
			// Sign +1 makes the handler check for an earlier cancellation and then reverse the
			// sale with -1.
			processaTransCancComReceb_Migracao(trans, +1);
		}

		//Processando as Transacoes de cancelamento de pagamentos.
		if(trans instanceof TransacaoPagamento && trans.getStatus().equals("cancelada")) //$NON-NLS-1$
		{
			processaTransacaoDeCancelamento_Migracao(trans,+1);
		}

		//Processando as Transacoes de cancelamento com cancelamento TEF
		if(trans instanceof TransacaoCancelamentoTEF)
		{
			// The auxiliary transaction is the one whose movements are searched and canceled.
			processaTransacaoCancelamentoTEF((TransacaoCancelamentoTEF) trans, transacaoAuxiliar, +1);
		}


	}

/**
 * Books a sale (positive sign) or reverses it (negative sign). On inclusion, it returns if
 * movements already exist under the sale's key. Otherwise it inserts NAO_DEPOSITADO movements and
 * adds the totals through incluiSaldoEDetalhes without pending forms. On exclusion, it marks the
 * stored movements CANCELADO and adds the negative totals, failing when a balance or detail row is
 * missing. It then runs the consistency pass.
 */
private void processaTransacaoVenda(TransVendaComPedido transacao, int sinal) throws ExcecaoLocal
	{
		try
		{
			//Verificando se transacao já foi processada.
			if(sinal > 0)
			{
				String chaveStr = getChaveTransacao((ChaveTransacao)((Transacao)transacao).getChave());

				if(repMovimentos.consultaMovimentosPelaChaveOO(chaveStr))
				{
					//Tentou Incluir uma transacao ja incluida. Deve sair.
					return;
				}
			}

			ArrayList tabelaDetalhes = new ArrayList();
			Hashtable tabelaSaldos = new Hashtable();
			ArrayList listaMovimentos = criaListaMovimentos(transacao, sinal, tabelaDetalhes, tabelaSaldos);

			//Se for inclusao
			if(sinal > 0)
			{
				for(int i=0;i<listaMovimentos.size();i++)
				{
					((Movimento)listaMovimentos.get(i)).setStatus("NAO_DEPOSITADO"); //$NON-NLS-1$
					repMovimentos.inclui((Movimento)listaMovimentos.get(i));
				}
				// Sales never have pending forms, so only SALDO_FINANCEIRO rows are written.
				incluiSaldoEDetalhes(tabelaSaldos,tabelaDetalhes, null);
			}
			else //Se for exclusao
			{
				// A sale without payment items builds no movements, so nothing is canceled or
				// subtracted; only the consistency pass runs.
				if (!listaMovimentos.isEmpty()) {
					String chaveTransacao = getChaveTransacao((ChaveTransacao)((Transacao)transacao).getChave());
					try {
						// O movimento correspondente a esta transacao recebe o estado CANCELADO
						// para nao ser considerado na contabilizacao.
						repMovimentos.atualizaStatusMovimentoPelaChaveOO(chaveTransacao, "CANCELADO"); //$NON-NLS-1$
					} catch (ExcecaoObjetoInexistente e) {
						// Transacao referente a este cancelamento ainda nao foi processada.
						throw new ExcecaoLocal("TRANS_ORIGINAL_NOT_FOUND", e);	 //$NON-NLS-1$
					}

					// O saldo e detalhamento de saldo correspondentes a esta transacao devem ser atualizados.

					// Atualiza Saldo
					Enumeration enumSaldos = tabelaSaldos.elements();
					while (enumSaldos.hasMoreElements()) {
						SaldoMovimento saldo =(SaldoMovimento) enumSaldos.nextElement();
						// O status deste cancelamento e SALDO FINANCEIRO
						saldo.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$
						try {
							repSaldos.atualizaSaldo((ChaveSaldo)saldo.getChave(), saldo.getSaldo());
						} catch (ExcecaoObjetoInexistente eoi) {
							// Unlike the payment path, a missing balance here stops the exclusion.
							// The outer catch rewraps it as ERRO, with this exception as cause.
							throw new ExcecaoLocal("SALDO_ORIGINAL_NOT_FOUND", eoi);	 //$NON-NLS-1$
						}

					}

					// Atualiza Detalhamento de Saldo
					Iterator itDetSaldos = tabelaDetalhes.iterator();

					while (itDetSaldos.hasNext()) {
						DetalhamentoSaldo detalhe = (DetalhamentoSaldo)itDetSaldos.next();
						// O status deste cancelamento e SALDO FINANCEIRO
						try {
							detalhe.setStatus("SALDO_FINANCEIRO"); //$NON-NLS-1$
							repDetalhamentosSaldo.atualizaDetalhamentoSaldo(detalhe.getChaveDoDetalhamento(),detalhe.getValor());
						} catch (ExcecaoObjetoInexistente eoi) {
							throw new ExcecaoLocal("DET_SALDO_ORIGINAL_NOT_FOUND", eoi);	 //$NON-NLS-1$
						}
					}
				}
			}

			System.out.println("***SpProcTransTesouraria::processaTransacao->CHAMANDO O MANUT SALDO REMA");         //$NON-NLS-1$
			// Reached on both inclusion and exclusion, for the sale's date and store.
			getManutSaldo().fazerConsistenciaSaldoFinanceiroRemanescente(((Transacao)transacao).getData(), ((Transacao)transacao).getCodigoLoja(), false);

		} catch(Exception e) {
			// Every failure, including the NOT_FOUND codes above, reaches callers as ExcecaoLocal
			// ERRO with the specific exception as its cause.
			e.printStackTrace();
			throw new ExcecaoLocal("ERRO", e);  //$NON-NLS-1$
		}
	}

 private void setConfSpServers(ConfSpServers newConfSpServers) {
		confSpServers = newConfSpServers;
	}

  private void setManutSaldo(SpManutencaoSaldo newManutSaldo) {
		manutSaldo = newManutSaldo;
	}

/**
 * Gets the movement, balance and detail repositories and the bank access from FabricaDALEP, takes
 * the SpManutencaoSaldo singleton, and reads the server configuration. Any failure is printed and
 * replaced by a RuntimeException with a fixed message and no cause. myInstance then stays null, so
 * the next getMyInstance call tries again.
 */
private SpProcTransTesourariaMigracaoMovimentosCancelados()
	{
		try
		{
			bancoEP = FabricaDALEP.getBancoEP();
			repMovimentos = FabricaDALEP.getCadastroMovimento();
			repSaldos = FabricaDALEP.getCadastroSaldoMovimento();
			repDetalhamentosSaldo = FabricaDALEP.getCadastroDetalhamentoSaldo();

			setManutSaldo(SpManutencaoSaldo.getMyInstance());

			TemplateConfSpServers template = new TemplateConfSpServers();
			setConfSpServers(template.readConfSpServers());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException("ERRO_INICIALIZACAO_SP_PROC_TRANS_TESOURARIA");  //$NON-NLS-1$
		}
	}


	/**
	 * Synchronized so that concurrent first calls build only one instance. Later calls return the
	 * same object.
	 */
	public static synchronized SpProcTransTesourariaMigracaoMovimentosCancelados getMyInstance() {
		if (myInstance == null) {
			myInstance = new SpProcTransTesourariaMigracaoMovimentosCancelados();
		}
		return myInstance;
	}
}
