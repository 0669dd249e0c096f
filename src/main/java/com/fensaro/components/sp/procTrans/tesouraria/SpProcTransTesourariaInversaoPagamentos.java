/*
 * Applies a payment-reversal event list for a sale to the treasury records. For each payment-item
 * event, "inclusao" builds new Movimento objects from the original transaction and "exclusao"
 * builds string keys that must equal the chaveTransacaoOO stored on existing movements.
 * processaInversao gathers both lists first, then marks each matched movement "INVERTIDO" and
 * subtracts its value from the financial balance and its breakdown, and also from the pending ones
 * when it is a Televenda. It then inserts the new movements and adds their values, creating
 * balance rows when absent, and finally asks SpManutencaoSaldo to reconcile the remaining
 * balances. The repositories and SpManutencaoSaldo are fixed in the constructor and shared by
 * every call through the instance from getMyInstance.
 */
package com.fensaro.components.sp.procTrans.tesouraria;

import com.fensaro.components.sp.SpManutencaoSaldo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.movimento.Cheque;
import com.fensaro.info.movimento.Dinheiro;
import com.fensaro.info.movimento.Generica;
import com.fensaro.info.movimento.InfoRecebimento;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.movimento.TEF;
import com.fensaro.info.movimento.Televenda;
import com.fensaro.info.paramTesouraria.ConfiguracaoPrestacaoContas;
import com.fensaro.info.paramsCTF.DadoRetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFFinanciamento;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadoRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoRecebimentoTEF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoDinheiro;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.totalizadores.ChaveDetalhamentoSaldo;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.DetalhamentoSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemPagamento;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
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
import java.util.Vector;

/*
 * PROPOSITO: Armazena os dados necessarios para ser executado o
 * processamento da Tesouraria, relativo à venda, quando houver uma transação
 * de Inversão de Pagamento(s).
 */

public class SpProcTransTesourariaInversaoPagamentos {

	/**
	 * Lazily created shared instance handed out by getMyInstance; it stays null until a
	 * constructor call completes.
	 */
	private static SpProcTransTesourariaInversaoPagamentos myInstance;

	/**
	 * Any failure while getting the repositories or SpManutencaoSaldo becomes a RuntimeException,
	 * so a constructed instance always has all four set. A logger failure is only printed, which
	 * leaves logger null.
	 */
	public SpProcTransTesourariaInversaoPagamentos() {		
		// Acessa os servicos de cadastro
		try {						
			// Movements, balances and balance breakdowns each get their own repository from
			// FabricaDALEP; processaInversao uses all three and writes to each.
			repMovimentos = FabricaDALEP.getCadastroMovimento();		
			repSaldos = FabricaDALEP.getCadastroSaldoMovimento();
			repDetalhamentosSaldo = FabricaDALEP.getCadastroDetalhamentoSaldo();
			setManutSaldo(SpManutencaoSaldo.getMyInstance());
		} catch (Exception e) { 
			e.printStackTrace();
			throw new RuntimeException("ERRO_INICIALIZACAO_SP_PROC_TRANS_TESOURARIA");
		}
		
		// Kept in its own try so a logging setup problem does not stop construction;
		// processaInversao guards its logger calls with a try that swallows errors.
		try {
			this.logger = Logger.createLogger(new String[] { "processamentoTesouraria"}, new String[] { "SpProcTransTesourariaInversaoPagamentos"}, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Breakdown rows keyed by date, plan, detForma, detPlano, store, form and status;
	 * processaInversao adds or subtracts movement values here.
	 */
	private IntRepositorioDetalhamentoSaldo repDetalhamentosSaldo = null;
	/**
	 * Looked up by chaveTransacaoOO for reversals, updated to "INVERTIDO", and receives the newly
	 * built movements.
	 */
	private IntRepositorioMovimentos repMovimentos = null;
	/**
	 * Balance rows keyed by date, store, form and status ("SALDO_FINANCEIRO" or "PENDENTE").
	 */
	private IntRepositorioSaldoMovimento repSaldos = null;
	private Logger logger;
	/**
	 * Maps a DadosRecebimento to the matching InfoRecebimento subtype by its runtime class: cheque
	 * fields are copied, cash gives an empty Dinheiro, generic data becomes Generica, and TEF gets
	 * the authorizer name and installment count.
	 */
	private InfoRecebimento criarInfoRecebimento(
			DadosRecebimento dadosRec, int numeroCupom, int codPlano, String codForma) {
		InfoRecebimento info = null;
		if(dadosRec instanceof RecebimentoCheque) {
			Cheque cheque = new Cheque();
			RecebimentoCheque recCheque = (RecebimentoCheque)dadosRec;
			cheque.setAgencia(recCheque.getAgencia());			
			cheque.setBanco(recCheque.getBanco());
			cheque.setContaCorrente(recCheque.getConta());
			if(recCheque.getIdentificacaoPessoa()!=null)
				cheque.setCpfCnpj(((Codigo)recCheque.getIdentificacaoPessoa()).getCodigo());
			cheque.setNomeCliente(recCheque.getNomeCliente());
			cheque.setNumeroCheque(recCheque.getNumCheque());
			info = cheque;
			
		} else if(dadosRec instanceof RecebimentoDinheiro) {
			Dinheiro dinheiro = new Dinheiro();
			info = dinheiro;
			
		} else if(dadosRec instanceof RecebimentoGenerico) {
			
			// Form code 1 is stored as Dinheiro rather than Generica. codForma must parse as an
			// int, or NumberFormatException is thrown.
			if(Integer.parseInt(codForma)!=1) {
				Generica generica = new Generica();
				RecebimentoGenerico recGenerico = (RecebimentoGenerico)dadosRec;
				// Each generic entry's content and content type is added to the Generica in
				// enumeration order.
				Enumeration enumeration = recGenerico.getDadosGenericos().elementos();
				while(enumeration.hasMoreElements()) {
					DadoGenerico dado = (DadoGenerico)enumeration.nextElement();
					generica.addValor(dado.getConteudo(), dado.getTipoConteudo());
				}
				info = generica;
			} else {
				Dinheiro dinheiro = new Dinheiro();
				info = dinheiro;
			}
			
		} else if(dadosRec instanceof RecebimentoTEF) {
			TEF tef = new TEF();
			RecebimentoTEF recTEF = (RecebimentoTEF)dadosRec;
			// The TEF detail fields are filled only when a CTF response exists; without one the
			// TEF carries no detForma or detPlano.
			if(recTEF.getRespostaCTF()!=null) {
				tef.setDetForma(((RetornoOperacaoTEF)recTEF.getRespostaCTF()).getAutorizadora().getNome());
				tef.setDetPlano(String.valueOf(recTEF.getRespostaCTF().getNumeroParcelas()));
			}
			info = tef;			
		}
		// Coupon number and plan code are stored as decimal strings, e.g. coupon 482 becomes
		// "482".
		info.setCupom(String.valueOf(numeroCupom));
		info.setCodigoPlano(String.valueOf(codPlano));
		return info;
	}
	/**
	 * Called only from the constructor; getManutSaldo reads this reference when the remaining
	 * balances are reconciled.
	 */
	private void setManutSaldo(SpManutencaoSaldo newManutSaldo){
    manutSaldo = newManutSaldo;
  }
	/**
	 * 
	 * Cria uma string que <b>deve</b> ser <b>IDENTICA</b> a uma chave de um Movimento
	 * para que seja possível realizar admRB() que utilizam o campo "chaveTransacaoOO"
	 * do Movimento
	 *  
	 * @param dadoPgto
	 * @param chavesDosMovimentosInvertidos
	 * @param transacaoOriginal
	 */
	private void criaChaveOODoMovimentosInvertido(DadoItemPagamento dadoPgto,ArrayList chavesDosMovimentosInvertidos, TransVendaComPedido transacaoOriginal) throws ExcecaoLocal {
		
		// The keys built here must be equal character for character to the ones
		// criaMovimentosASeremIncluidos stored when the payment was included. Each branch
		// therefore passes the same arguments and flags as its counterpart there.
		ChaveTransacao chaveTransacao = (ChaveTransacao)transacaoOriginal.getChave();
		int numCupom = transacaoOriginal.getNumeroCupom();
		
		DadoRecebimento dadoRecebimento =  dadoPgto.getRecebimento();
		// The payment's form code is parsed to an int for the key, so a non-numeric code throws
		// NumberFormatException.
		String codForma = dadoRecebimento.getFormaRecebimentoAssociada().getValor().toString();
		// A cash-now (à vista) payment yields exactly one key, with the aVista flag 1 and the
		// installment flag 0.
		if(dadoRecebimento instanceof DadoRecebimentoAVista) {
			
			DadoRecebimentoAVista dadoRecAVista = (DadoRecebimentoAVista)dadoRecebimento;			
			DadoDadosRecebimento dadosRec = (DadoDadosRecebimento)dadoRecAVista.getRecebimento();
			String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(
					dadosRec.getCodigo().getValor(),
					chaveTransacao, dadoRecAVista.getCodigo().getValor(),
					((DadoEventoTransacao)dadoPgto).getNsu().getValor(),
					Integer.parseInt(codForma), true, false);

			chavesDosMovimentosInvertidos.add(chaveDadosRecebimentoNaTransacao);
			
		} else if(dadoRecebimento instanceof DadoRecebimentoAPrazo) {
			
			// A deferred payment yields one key for the down payment (entrada), when there is one,
			// plus one key for each installment receipt.
			DadoRecebimentoAPrazo dadoRecAPrazo = (DadoRecebimentoAPrazo)dadoRecebimento;
			DadoRecebimentoAVista entrada = dadoRecAPrazo.getEntrada();
			
			if(entrada != null && entrada.getRecebimento() != null) {
				
				DadoDadosRecebimento dadosRec = (DadoDadosRecebimento)entrada.getRecebimento();
				String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(
						dadosRec.getCodigo().getValor(),
						chaveTransacao, dadoRecAPrazo.getCodigo().getValor(),
						((DadoEventoTransacao)dadoPgto).getNsu().getValor(),
						Integer.parseInt(entrada.getFormaRecebimentoAssociada().toString()), false, false);

				chavesDosMovimentosInvertidos.add(chaveDadosRecebimentoNaTransacao);
				
			}
			Iterator it = dadoRecAPrazo.getRecebimentos().getValor().iterator();
			while(it.hasNext()) {
				DadoOpcaoVetorImpDadosRecebimento dadoOVImpDadosRecebimento = (DadoOpcaoVetorImpDadosRecebimento)it.next();
				DadoDadosRecebimento dadosRec = null;
				// The option element is unwrapped by its concrete type to reach the receipt data
				// whose code goes into the key.
				if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)				
					dadosRec = ((DadoOpcaoVetorRecebimentoCheque)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
					dadosRec = ((DadoOpcaoVetorRecebimentoDinheiro)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
					dadosRec = ((DadoOpcaoVetorRecebimentoGenerico)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
					dadosRec = ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
					dadosRec = ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoTEFFinanciamento)
					dadosRec = ((DadoOpcaoVetorRecebimentoTEFFinanciamento)dadoOVImpDadosRecebimento).getValor();			
				String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(
						dadosRec.getCodigo().getValor(),
						chaveTransacao, dadoRecAPrazo.getCodigo().getValor(), 
						((DadoEventoTransacao)dadoPgto).getNsu().getValor(), 
						Integer.parseInt(codForma), false, true);
				chavesDosMovimentosInvertidos.add(chaveDadosRecebimentoNaTransacao);
			}		
		}				
			
	}
	/**
	 * 
	 * Instancia, preenche e deixa pronto para que seja inserido, os novos
	 * Movimentos da transacao de inversao.
	 * 
	 * @param dadoPgto
	 * @param listaMovimentos
	 * @throws ExcecaoLocal
	 */
	private void criaMovimentosASeremIncluidos(DadoItemPagamento dadoPgto, 
			ArrayList listaMovimentos, TransVendaComPedido transacaoOriginal) throws ExcecaoLocal {
	
		// Builds the movements for an included payment without saving them; processaInversao later
		// sets their status, inserts them and adds their values to the balances.
		ChaveTransacao chaveTransacao = (ChaveTransacao)transacaoOriginal.getChave();
		int numCupom = transacaoOriginal.getNumeroCupom();
		
		Movimento movimento = null;
		
		DadoRecebimento dadoRecebimento =  dadoPgto.getRecebimento();
		String codForma = dadoRecebimento.getFormaRecebimentoAssociada().getValor().toString();
		// Cash-now payment: one movement worth gross minus discount, e.g. gross 100.00 with a 5.00
		// discount gives 95.00.
		if(dadoRecebimento instanceof DadoRecebimentoAVista) {
			
			DadoRecebimentoAVista dadoRecAVista = (DadoRecebimentoAVista)dadoRecebimento;
			DadoDadosRecebimento dadosRec = (DadoDadosRecebimento)dadoRecAVista.getRecebimento();
			
			// criarMovimento returns a Televenda when the form is enabled for pending in the
			// store, and that subtype later decides whether pending balances are touched.
			movimento = criarMovimento(
					transacaoOriginal.getCodigoLoja(), transacaoOriginal.getData(), codForma);
			movimento.setCodigoForma(String.valueOf(codForma));
			String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(
					dadosRec.getCodigo().getValor(),
					chaveTransacao, dadoRecAVista.getCodigo().getValor(),
					((DadoEventoTransacao)dadoPgto).getNsu().getValor(),
					Integer.parseInt(codForma), true, false);
			// This key is what a later "exclusao" event rebuilds and looks up through
			// buscaMovimentosPelaChaveOO to reverse this movement.
			movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);	
			CSIBigDecimal valorBruto = dadoRecAVista.getValorBruto().getValor();
            CSIBigDecimal desconto = dadoRecAVista.getDesconto().getValor();
            movimento.setValor(valorBruto.subtract(desconto));
			// Uses the DadoDadosRecebimento overload, so optional fields that are absent are
			// skipped instead of dereferenced.
			movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec,numCupom,dadoRecAVista.getPlanoUtilizado().getValor(),String.valueOf(codForma)));						
			listaMovimentos.add(movimento);
			
			
		} else if(dadoRecebimento instanceof DadoRecebimentoAPrazo) {
			
			DadoRecebimentoAPrazo dadoRecAPrazo = (DadoRecebimentoAPrazo)dadoRecebimento;
			DadoRecebimentoAVista entrada = dadoRecAPrazo.getEntrada();
			
			// The down-payment movement is built only when the entrada exists and carries receipt
			// data; otherwise only the installment movements are produced.
			if(entrada != null && entrada.getRecebimento() != null) {
				
				DadoDadosRecebimento dadosRec = (DadoDadosRecebimento)entrada.getRecebimento();
				
				movimento = criarMovimento(
						transacaoOriginal.getCodigoLoja(),
						transacaoOriginal.getData(),
						entrada.getFormaRecebimentoAssociada().toString());
				movimento.setCodigoForma(entrada.getFormaRecebimentoAssociada().toString());
				// processaInversao sets the status of every movement again before inserting it, so
				// the value set here is not the one stored.
				movimento.setStatus("NAO_DEPOSITADO");
				
				String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(
						dadosRec.getCodigo().getValor(),
						chaveTransacao, dadoRecAPrazo.getCodigo().getValor(), 
						((DadoEventoTransacao)dadoPgto).getNsu().getValor(),
						Integer.parseInt(entrada.getFormaRecebimentoAssociada().toString()), false, false);
				movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);
				movimento.setInfoRecebimento(criarInfoRecebimento(dadosRec,numCupom, entrada.getPlanoUtilizado().getValor(),
						entrada.getFormaRecebimentoAssociada().getValor().toString()));
				// The down payment's value is its own gross minus discount, e.g. 50.00 gross and
				// 0.00 discount gives 50.00.
				CSIBigDecimal valorBruto = entrada.getValorBruto().getValor();
	            CSIBigDecimal desconto = entrada.getDesconto().getValor();
	            movimento.setValor(valorBruto.subtract(desconto));
				listaMovimentos.add(movimento);
				
			}
			// One movement per installment receipt, each using the outer payment's form code, so
			// criarMovimento checks that code for pending eligibility.
			Iterator it = dadoRecAPrazo.getRecebimentos().getValor().iterator();
			while(it.hasNext()) {
				DadoOpcaoVetorImpDadosRecebimento dadoOVImpDadosRecebimento = (DadoOpcaoVetorImpDadosRecebimento)it.next();
				DadoDadosRecebimento dadosRec = null;					
				if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)				
					dadosRec = ((DadoOpcaoVetorRecebimentoCheque)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
					dadosRec = ((DadoOpcaoVetorRecebimentoDinheiro)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
					dadosRec = ((DadoOpcaoVetorRecebimentoGenerico)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
					dadosRec = ((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
					dadosRec = ((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)dadoOVImpDadosRecebimento).getValor();
				else if(dadoOVImpDadosRecebimento instanceof DadoOpcaoVetorRecebimentoTEFFinanciamento)
					dadosRec = ((DadoOpcaoVetorRecebimentoTEFFinanciamento)dadoOVImpDadosRecebimento).getValor();		
				
				movimento = criarMovimento(
						transacaoOriginal.getCodigoLoja(), transacaoOriginal.getData(), codForma);
				movimento.setCodigoForma(String.valueOf(codForma));
				
				// This status is also replaced in processaInversao's insertion loop, which gives
				// Televenda "PENDENTE" and the others "NAO_DEPOSITADO".
				if(movimento instanceof Televenda)
					movimento.setStatus("NAO_DEPOSITADO");	
				else
					movimento.setStatus("PENDENTE");
					
				String chaveDadosRecebimentoNaTransacao = getChaveDadosRecebimento(
						dadosRec.getCodigo().getValor(),
						chaveTransacao, dadoRecAPrazo.getCodigo().getValor(), 
						((DadoEventoTransacao)dadoPgto).getNsu().getValor(), 
						Integer.parseInt(codForma), false, true);
				movimento.setChaveTransacaoOO(chaveDadosRecebimentoNaTransacao);
				
				// The option element is passed, not dadosRec, so the option overload builds
				// InfoRecebimento only for cheques; other installment kinds get null.
				movimento.setInfoRecebimento(criarInfoRecebimento(dadoOVImpDadosRecebimento, numCupom,
						dadoRecAPrazo.getPlanoUtilizado().getValor(),String.valueOf(codForma)));
				// Installment movements take the receipt's own value with no discount applied,
				// unlike the cash-now and down-payment branches.
				movimento.setValor(dadosRec.getValor().getValor());

				listaMovimentos.add(movimento);
			}
		
		}

	}
	
	/**
	 * Cria um InfoRecebimento para o DadoDadosRecebimento passado como parametro
	 * @param dadosRec
	 * @param numeroCupom
	 * @param codPlano
	 * @param codForma
	 * @return
	 */
	private InfoRecebimento criarInfoRecebimento(
			DadoDadosRecebimento dadosRec, int numeroCupom, int codPlano, String codForma) {
		// Same mapping as the DadosRecebimento overload, but each field is an optional wrapper.
		// Every wrapper is checked for null before getValor, and fields left unset keep the
		// defaults of the new Cheque.
		InfoRecebimento info = null;
		if(dadosRec instanceof DadoRecebimentoCheque) {
			Cheque cheque = new Cheque();
			DadoRecebimentoCheque recCheque = (DadoRecebimentoCheque)dadosRec;
			if(recCheque.getAgencia()!=null) cheque.setAgencia(recCheque.getAgencia().getValor());
			if(recCheque.getBanco()!=null)   cheque.setBanco(recCheque.getBanco().getValor());
			if(recCheque.getConta()!=null)   cheque.setContaCorrente(recCheque.getConta().getValor());
			// The CPF/CNPJ is copied only when the wrapper and its value are both present; the
			// value is cast to Codigo to read its code.
			if(recCheque.getIdentificacaoPessoa()!=null)
				if(recCheque.getIdentificacaoPessoa().getValor() != null)
			cheque.setCpfCnpj(((Codigo)recCheque.getIdentificacaoPessoa().getValor()).getCodigo());
			if(recCheque.getNomeCliente()!=null) cheque.setNomeCliente(recCheque.getNomeCliente().getValor());
			if(recCheque.getNumCheque()!=null)   cheque.setNumeroCheque(recCheque.getNumCheque().getValor());
			info = cheque;
			
		} else if(dadosRec instanceof DadoRecebimentoDinheiro) {
			Dinheiro dinheiro = new Dinheiro();
			info = dinheiro;
			
		} else if(dadosRec instanceof DadoRecebimentoGenerico) {
			
			// As in the other overload, form code 1 is recorded as Dinheiro, and a non-numeric
			// codForma throws NumberFormatException.
			if(Integer.parseInt(codForma)!=1) {
				Generica generica = new Generica();
				DadoRecebimentoGenerico recGenerico = (DadoRecebimentoGenerico)dadosRec;
				// Generic entries whose value is null are skipped; the rest are added in iterator
				// order.
				if(recGenerico.getDados()!= null) {					
					Iterator it = recGenerico.getDados().getValor().iterator();
					while(it.hasNext()) {
						DadoOpcaoVetorDadoGenerico dadoOVDG = (DadoOpcaoVetorDadoGenerico)it.next();
						if(dadoOVDG.getValor() != null)
							generica.addValor(dadoOVDG.getValor().getConteudo(), dadoOVDG.getValor().getTipoConteudo());
					}
					info = generica;
				}
			} else {
				Dinheiro dinheiro = new Dinheiro();
				info = dinheiro;
			}
			
		} else if(dadosRec instanceof DadoRecebimentoTEF) {
			// The authorizer name and the installment count are each copied only when present, so
			// a TEF can end up with just one of the two details.
			TEF tef = new TEF();
			DadoRecebimentoTEF recTEF = (DadoRecebimentoTEF)dadosRec;
			if(recTEF.getRespostaCTF()!=null) {
				if(((DadoRetornoOperacaoTEF)recTEF.getRespostaCTF()).getAutorizadora() != null)
					tef.setDetForma(((DadoRetornoOperacaoTEF)recTEF.getRespostaCTF()).getAutorizadora().getNome().getValor());
				if(recTEF.getRespostaCTF().getNumeroParcelas()!=null)
					tef.setDetPlano(String.valueOf(recTEF.getRespostaCTF().getNumeroParcelas().getValor()));
			}
			info = tef;			
		}
		// Coupon and plan code are written on whatever object was built, as decimal strings.
		info.setCupom(String.valueOf(numeroCupom));
		info.setCodigoPlano(String.valueOf(codPlano));
		return info;
	}

	/**
	 * Cria um InfoRecebimento para o DadoOpcaoVetorDadoRecebimento passado como parametro.
	 * Apenas cheques sao tratados; para as demais opcoes retorna null.
	 * @param dadoOVDadosRec
	 * @param numeroCupom
	 * @param codPlano
	 * @param codForma
	 * @return
	 */
	private InfoRecebimento criarInfoRecebimento(
			DadoOpcaoVetorImpDadosRecebimento dadoOVDadosRec, int numeroCupom, int codPlano, String codForma) {
				
		InfoRecebimento info = null;
		if(dadoOVDadosRec instanceof DadoOpcaoVetorRecebimentoCheque) {
			DadoOpcaoVetorRecebimentoCheque dadoOVRecCheque = (DadoOpcaoVetorRecebimentoCheque)dadoOVDadosRec;	
			// Delegates to the DadoDadosRecebimento overload, so cheque installments get the same
			// null-checked field copying.
			info = criarInfoRecebimento(dadoOVRecCheque.getValor(), numeroCupom, codPlano,codForma);
		}		
		
		return info;
	}
	/**
	 * Returns a Televenda when the store's configuration lists codForma among the forms enabled
	 * for pending, matched with Collection.contains on the string. Otherwise it returns a plain
	 * Movimento.
	 */
	private Movimento criarMovimento(
			String codigoLoja, Data dataMovimentoTransacao, String codForma) {		
		Movimento mov = null;
		Collection formasPendentes = null;
		try {	
			formasPendentes = ConfiguracaoPrestacaoContas.getFormasHabilitadasParaPendenteNaLoja(codigoLoja);			
			if(formasPendentes.contains(codForma)) {
				Televenda teleVenda = new Televenda();
				mov = teleVenda;
			}
			else
				mov = new Movimento();
			
		} catch(ExcecaoObjetoInexistente inexistente) {
			// A store with no such configuration (ExcecaoObjetoInexistente) is treated as having
			// no pending forms.
			mov = new Movimento();
		}		
		mov.setLoja(codigoLoja);
		mov.setDataMovimento(dataMovimentoTransacao);
		// Movement date comes from the original transaction, while the change date is a newly
		// built Data.
		mov.setDatAlteracao(new Data());
		return mov;
	}
	/**
	 * The key is concatenated from transaction key fields, NSU, receipt codes, form code and two
	 * flags, each followed by ";". Changing the order or the separator would stop stored movements
	 * from being found by later reversals.
	 */
	private  String getChaveDadosRecebimento(int codigoDadosRec,
			ChaveTransacao chaveTransacao,
			int codigoRecebimento, String nsuEventoTransacao, int codForma, boolean isAVista, boolean isDadoNaParcela) {
		
		//Formato: loja;pdv;ano;mes;dia;hora;minuto;segundo;numero;nsu;codDadosRec;codRecebimento;codForma;aVista;naParcela;
		
		String chave = "";
		chave = new StringBuffer(String.valueOf(chaveTransacao.getCodigoLoja()))
				.append(";")
				.append(chaveTransacao.getCodigoPdv())
				.append(";")
				.append(chaveTransacao.getData().getAno())
				.append(";")
				.append(chaveTransacao.getData().getMes())
				.append(";")
				.append(chaveTransacao.getData().getDia())
				.append(";")
				.append(chaveTransacao.getData().getHora().getHoras())
		        .append(";")
				.append(chaveTransacao.getData().getHora().getMinutos())
		        .append(";")
				.append(chaveTransacao.getData().getHora().getSegundos())
		        .append(";")
		        .append(chaveTransacao.getNumero())
		        .append(";")
		        .append(nsuEventoTransacao)
		        .append(";")
		        .append(codigoDadosRec)
		        .append(";")
		        .append(codigoRecebimento)
		        .append(";")
		        .append(codForma)
		        .append(";")
		        .toString();
		        
		// The flags are appended as "1;" or "0;". For codDadosRec 7, codRecebimento 4, form 3, not
		// à vista and in an installment, the key ends "...;7;4;3;0;1;".
		if (isAVista)
			chave = new StringBuffer(String.valueOf(chave)).append("1;").toString();
		else
			chave = new StringBuffer(String.valueOf(chave)).append("0;").toString();
		if (isDadoNaParcela)
			chave = new StringBuffer(String.valueOf(chave)).append("1;").toString();
		else
			chave = new StringBuffer(String.valueOf(chave)).append("0;").toString();
		
		return chave;
	}
	
	/**
	 * SpManutencaoSaldo singleton used to build missing balance rows and to reconcile the
	 * remaining balances.
	 */
	private SpManutencaoSaldo manutSaldo;
	private SpManutencaoSaldo getManutSaldo(){
		return this.manutSaldo;
	}	
	/**
	 * Synchronized lazy creation. If the constructor throws, myInstance stays null and the next
	 * call tries again.
	 */
	public static synchronized SpProcTransTesourariaInversaoPagamentos getMyInstance()
	{
		if(myInstance == null)
			myInstance = new SpProcTransTesourariaInversaoPagamentos();		
		return myInstance;
	}
	
	/**
	 * 
	 * Este metodo responde pelo processamento de uma transacao de Inversao de Pgtos.
	 * Existe devido ao fato do evento para inversao de pgtos ser armazenado em um
	 * Vetor completamente separado.
	 * 
	 * @param dados
	 * @param transacaoOriginal
	 * 
	 */
	private void processaInversao(Vector dados, TransVendaComPedido transacaoOriginal) throws ExcecaoLocal {
		// Any exception in the body is logged and rethrown as ExcecaoLocal
		// "ERRO_PROC_TESOURARIA_INVERSAO", so callers see a single error code.
		try {
			
			ArrayList listaPgtos = new ArrayList();
			Hashtable cupomRecebimentoEntradaParcelas = new Hashtable();
						
			// Set when any pending balance changes, so the pending reconciliation at the end runs
			// only when it is needed.
			boolean modificouSaldoPendente = false; 
			// Keys from "exclusao" events, whose movements are reversed before any new movement is
			// inserted.
			ArrayList chavesDosMovimentosInvertidos = new ArrayList();	

			// Movements from "inclusao" events, built but not saved until every reversal has been
			// applied.
			ArrayList movimentosInseridos = new ArrayList();
			DadoOpcaoVetorEventoTransacao dovet = null;
			//Coleta as informacoes dos itens de pagamentos
			Iterator it = dados.iterator();
			while(it.hasNext()) {
				dovet = (DadoOpcaoVetorEventoTransacao)it.next();
				// Only payment-item events count, and only the operations "inclusao" and
				// "exclusao"; all other events are skipped.
				if(dovet.getValor() instanceof DadoItemPagamento) {
					
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->processaInversao->dovItPgto="+dovet);
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->processaInversao->dovItPgto.tipoOperacao="+dovet.getTipoOperacao());
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->processaInversao->dovItPgto.nsu="+dovet.getValor().getNsu().getValor());
					DadoItemPagamento dadoItemPgto = (DadoItemPagamento)dovet.getValor();					
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->processaInversao->dovItPgto.forma="+dadoItemPgto.getRecebimento().getFormaRecebimentoAssociada().getValor());
					
					// Events are only collected here, so every reversal runs before every
					// inclusion whatever the order of the events in the vector.
					if(dovet.getTipoOperacao().equals("inclusao")) {//Insere nova a partir da Transacao Original!
						criaMovimentosASeremIncluidos(dadoItemPgto, movimentosInseridos, transacaoOriginal);
					} else	if(dovet.getTipoOperacao().equals("exclusao")) {
						//chaves dos movimentos a serem invertidos
						criaChaveOODoMovimentosInvertido(dadoItemPgto, chavesDosMovimentosInvertidos, transacaoOriginal);
					}
					
				}			
			}
			
			//Invertendo os Movimento correspondentes às chaves obtidas anteriormente
			for(int i=0; i < chavesDosMovimentosInvertidos.size(); i++) {
								
				String chaveTransOO = (String)chavesDosMovimentosInvertidos.get(i);
				CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->chaveTransOO-->>"+chaveTransOO);			
				
				Movimento movDaBase = null;
				try {
				    // Only the first movement matching the key is reversed. No match raises
				    // "ERRO_MOV_NAO_ENCONTRADO", and a match already "INVERTIDO" raises
				    // "ERRO_MOVIMENTO_JA_INVERTIDO", so a payment cannot be reversed twice.
				    Collection c = repMovimentos.buscaMovimentosPelaChaveOO(chaveTransOO);				    			    
					Iterator itMovs = c.iterator();
					if(itMovs.hasNext()) {					
						movDaBase = (Movimento) itMovs.next(); 
						
						if(movDaBase.getStatus().equals("INVERTIDO") )
							throw new ExcecaoLocal("ERRO_MOVIMENTO_JA_INVERTIDO");
						CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->movDaBase.getIdMovimento()-->>"+movDaBase.getIdMovimento());
					} else{
						//teoricamente não poderia chegar aqui pois se a inversão está rodando é porque o encerramento já rodou
						//então já deveria existir a informação de movimento
						throw new ExcecaoLocal("ERRO_MOV_NAO_ENCONTRADO");
					}	

					// The status change is written before the balances are adjusted.
					repMovimentos.atualizaStatusMovimento(String.valueOf(movDaBase.getIdMovimento()), "INVERTIDO");
					
				} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoLocal("ERRO_MOV_NAO_ENCONTRADO", "", "Movimento não encontrado. ChaveOO="+chaveTransOO, e);
				}				
				
				//Atualiza o saldo correspondente ao movimento a ser invertido.
				try {				
					// Subtracts the stored movement's value from the financial balance for its
					// date, store and form, e.g. a 95.00 movement lowers that balance by 95.00.
					ChaveSaldo chaveSaldo = new ChaveSaldo(movDaBase.getDataMovimento(),
							movDaBase.getLoja(), movDaBase.getCodigoForma(), "SALDO_FINANCEIRO");
					
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->chaveSaldo->>"+chaveSaldo);
					repSaldos.atualizaSaldo(chaveSaldo, movDaBase.getValor().negative());//Subtrai porque a operacao eh de inversao do pgto!		
					
					// A null or empty detail becomes a single space, the same rule the insertion
					// loop uses, so the breakdown keys match rows written that way.
					String detForma = " ";
					if(movDaBase.getInfoRecebimento().getDetForma()!=null && !movDaBase.getInfoRecebimento().getDetForma().equals("") )
						detForma = movDaBase.getInfoRecebimento().getDetForma();
					
					String detPlano = " ";
					if(movDaBase.getInfoRecebimento().getDetPlano()!=null && !movDaBase.getInfoRecebimento().getDetPlano().equals("") )					
						detPlano = movDaBase.getInfoRecebimento().getDetPlano();
					
		        	ChaveDetalhamentoSaldo chaveDetSaldo = 
	                new ChaveDetalhamentoSaldo(
	                		movDaBase.getDataMovimento(),
	                		movDaBase.getInfoRecebimento().getCodigoPlano(),
	                		detForma,
	                		detPlano,
	 		                movDaBase.getLoja(),
	 		                movDaBase.getCodigoForma(),
	 		                "SALDO_FINANCEIRO");
		        	
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->chaveDetSaldo->>"+chaveDetSaldo);
					repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldo, movDaBase.getValor().negative());//Subtrai porque a operacao eh de inversao do pgto!	
					
			        // A Televenda was also counted in the pending balance and breakdown, so both
			        // are reduced by the same amount.
			        if(movDaBase instanceof Televenda) {
						ChaveSaldo chaveSaldoPend = new ChaveSaldo(movDaBase.getDataMovimento(),
								movDaBase.getLoja(), movDaBase.getCodigoForma(), "PENDENTE");

						repSaldos.atualizaSaldo(chaveSaldoPend, movDaBase.getValor().negative());//Subtrai porque a operacao eh de inversao do pgto!	
						CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->chaveSaldoPend->>"+chaveSaldoPend);
						
						ChaveDetalhamentoSaldo chaveDetSaldoPend = 
			                new ChaveDetalhamentoSaldo(
			                		movDaBase.getDataMovimento(),
			                		movDaBase.getInfoRecebimento().getCodigoPlano(),
			                		detForma,
			                		detPlano,
			 		                movDaBase.getLoja(),
			 		                movDaBase.getCodigoForma(),
			 		                "PENDENTE");
						CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->chaveDetSaldoPend->>"+chaveDetSaldoPend);
						
						repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoPend, movDaBase.getValor().negative());//Subtrai porque a operacao eh de inversao do pgto!	

			            modificouSaldoPendente = true;
					}
					
				} catch (ExcecaoObjetoInexistente e) {
					// A missing balance or breakdown row during a reversal is an error; rows are
					// created only when adding.
					throw new ExcecaoLocal("ERRO_SALDO_NAO_ENCONTRADO", "", "Saldo ou Detalhamento de Saldo não encontrado", e);	
				}						   
				
			}	
			
			//Adiciona os novos movimentos tratados anteriormente.
			for(int i=0; i < movimentosInseridos.size(); i++) {
				// Inserts each built movement and adds its value to the balances, creating a
				// missing financial or pending row with this movement's value as its start.
				Movimento mov = (Movimento)movimentosInseridos.get(i);			
				
				// Overrides the status set while building: Televenda movements are stored as
				// "PENDENTE", all others as "NAO_DEPOSITADO".
				if (mov instanceof Televenda){
				    mov.setStatus("PENDENTE");
				}else{
				    mov.setStatus("NAO_DEPOSITADO");
				}
				CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->Vai incluir mov.getChaveTransacaoOO-->>"+mov.getChaveTransacaoOO());
				
				//Inclui as novas informacoes de movimento
	            repMovimentos.inclui(mov);
				
		        //Atualiza os saldos e detalhamentos referentes aos movimentos incluidos
		        ChaveSaldo chaveSaldo = new ChaveSaldo(mov.getDataMovimento(),
							mov.getLoja(), mov.getCodigoForma(),"SALDO_FINANCEIRO");
				CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->2-chaveSaldo->>"+chaveSaldo);
				// Updates the existing financial balance first; only when it is missing is a new
				// row built through manutSaldo with this movement's value.
				try {
				    //Atualiza o saldo
				    repSaldos.atualizaSaldo(chaveSaldo, mov.getValor());
				} catch(ExcecaoObjetoInexistente inexistente) {
				    CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->Saldo não existia, vai incluir");
				    //Inclui um novo registro			        
				    SaldoMovimento saldo = manutSaldo.criarNovoSaldoFinanceiro(
				            mov.getDataMovimento(),
				            mov.getLoja(),
				            mov.getCodigoForma(),
				            mov.getValor());
				    saldo.setStatus("SALDO_FINANCEIRO");
				    try {
				        repSaldos.inclui(saldo);
				    } catch (ExcecaoObjetoJaExistente obj) {
				    //ignora se já existir
				    }				    
				}
				
				

				// Blank-to-space rule for detForma and detPlano, matching the reversal loop so
				// both loops address the same breakdown rows.
				String detForma = " ";
				if(mov.getInfoRecebimento().getDetForma()!=null && !mov.getInfoRecebimento().getDetForma().equals("") )
					detForma = mov.getInfoRecebimento().getDetForma();
				String detPlano = " ";
				if(mov.getInfoRecebimento().getDetPlano()!=null && !mov.getInfoRecebimento().getDetPlano().equals("") )					
					detPlano = mov.getInfoRecebimento().getDetPlano();								
				
				 //Atualiza o detalhamento
					
	            ChaveDetalhamentoSaldo chaveDetSaldo = 
	                new ChaveDetalhamentoSaldo(
	                        mov.getDataMovimento(),
	                        mov.getInfoRecebimento().getCodigoPlano(),
	                        detForma,
	                        detPlano,
	                        mov.getLoja(),
	                        mov.getCodigoForma(),
	                        "SALDO_FINANCEIRO");
				CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->2-chaveDetSaldo->>"+chaveDetSaldo);
	            try {
	                repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldo,
	                        mov.getValor());
	            } catch (ExcecaoObjetoInexistente e) {
	                CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->Detalhamento de Saldo não existia, vai incluir");
	                // A new breakdown row is filled with the same fields as the key it was missing
	                // under and starts at this movement's value.
	                DetalhamentoSaldo detSaldo = new DetalhamentoSaldo();
	                detSaldo.setCodigoForma(mov.getCodigoForma());
	                detSaldo.setData(mov.getDataMovimento());
	                detSaldo.setCodPlano(mov.getInfoRecebimento().getCodigoPlano());
	                detSaldo.setDetForma(detForma);
	                detSaldo.setDetPlano(detPlano);      
	                detSaldo.setLoja(mov.getLoja());
	                detSaldo.setStatus("SALDO_FINANCEIRO");
	                detSaldo.setValor(mov.getValor());
	                try {
	                    repDetalhamentosSaldo.inclui(detSaldo);
	                } catch (ExcecaoObjetoJaExistente obj) {
	                    //ignora se já existir
	                }
	            }
	            
	            
	            /* Atualiza o saldo pendente se for uma venda com televenda */    
	            if(mov instanceof Televenda) {				    				    
				    // Atualiza o saldo
					ChaveSaldo chaveSaldoPend = new ChaveSaldo(mov.getDataMovimento(),
							mov.getLoja(), mov.getCodigoForma(),"PENDENTE");
					// Pending balance row, updated or created the same way as the financial one
					// but with status "PENDENTE".
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->2-chaveSaldoPend->>"+chaveSaldoPend);
					try {
					    //Atualiza o saldo
					    repSaldos.atualizaSaldo(chaveSaldoPend, mov.getValor());
					} catch(ExcecaoObjetoInexistente inexistente) {
					    CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->Saldo pendente não existia, vai incluir");
					    //Inclui um novo registro			        
					    SaldoMovimento saldo = manutSaldo.criarNovoSaldoPendente(
					            mov.getDataMovimento(),
					            mov.getLoja(),
					            mov.getCodigoForma(),
					            mov.getValor());
					    saldo.setStatus("PENDENTE");
					    try {
					        repSaldos.inclui(saldo);
					    } catch (ExcecaoObjetoJaExistente obj) {
				        //ignora se já existir
					    }	
				
					}
									    
				    //Atualiza o detalhamento		            
					ChaveDetalhamentoSaldo chaveDetSaldoPend = 
		                new ChaveDetalhamentoSaldo(
		                		mov.getDataMovimento(),
		                        mov.getInfoRecebimento().getCodigoPlano(),
		                        detForma,
		                        detPlano,
		 		                mov.getLoja(),
		 		                mov.getCodigoForma(),
		 		                "PENDENTE");
					// Pending breakdown row, created with status "PENDENTE" when absent.
					CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->2-chaveDetSaldoPend->>"+chaveDetSaldoPend);
					try {
					    repDetalhamentosSaldo.atualizaDetalhamentoSaldo(chaveDetSaldoPend,mov.getValor());
					} catch (ExcecaoObjetoInexistente exc) {
					    CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->Detalhamento de Saldo pendente não existia, vai incluir");
					    DetalhamentoSaldo detSaldo = new DetalhamentoSaldo();
					    detSaldo.setCodigoForma(mov.getCodigoForma());
					    detSaldo.setData(mov.getDataMovimento());
					    detSaldo.setCodPlano(mov.getInfoRecebimento().getCodigoPlano());
					    detSaldo.setDetForma(detForma);
					    detSaldo.setDetPlano(detPlano);      
					    detSaldo.setLoja(mov.getLoja());
					    detSaldo.setStatus("PENDENTE");
					    detSaldo.setValor(mov.getValor());
					    try {
					        repDetalhamentosSaldo.inclui(detSaldo);
					    } catch (ExcecaoObjetoJaExistente obj) {
					    //ignora se já existir
					    }
					    
					}		    
				// Marks that a pending balance changed, which triggers the pending reconciliation
				// below.
				modificouSaldoPendente = true;
	                
		   // Fim do if(mov instanceof Televenda) 
		   }		
			}
			
			/** 
			 * 
			 * Hora de gerenciar o(s) saldo(s) remanescentes. 
			 * 
			 */

			CSIDebug.println("SpProcTransTesourariaInvPgtos::processaInversao->\n\n***SpProcTransTesouraria::processaTransacao->CHAMANDO O MANUTENCAO DE SALDO REMANESCENTE***\n\n");
			// Runs after all reversals and inclusions, for the original transaction's date and
			// store, so it sees the final amounts.
			this.getManutSaldo().fazerConsistenciaSaldoFinanceiroRemanescente(
			                                 transacaoOriginal.getData(),
			                                 transacaoOriginal.getCodigoLoja(),
			                                 false);
			                                 
			if (modificouSaldoPendente){                              
				this.getManutSaldo().fazerConsistenciaSaldoPendenteRemanescente(
				                         transacaoOriginal.getData(),
				                         transacaoOriginal.getCodigoLoja(),
				                         false);
			}                                 
			
		} catch (Exception e) {
			// The transaction key is logged with the exception; any logging failure, including an
			// unset logger, is swallowed so the wrapped ExcecaoLocal is still thrown.
			e.printStackTrace();
			try {
				logger.log("ERRO: [processaInversao] CHAVE_TRANS="+ ((TransacaoComOperador) transacaoOriginal).getChaveString());
				logger.log(e);						
			} catch (Exception e2) {
			}
			throw new ExcecaoLocal("ERRO_PROC_TESOURARIA_INVERSAO", e);	
		}
			
	}
	/**
	 * Public entry point: a null data object or a null event list does nothing. Otherwise the
	 * event vector is processed against the original sale.
	 */
	public void processaInversaoDePagamentos(DadosTransVendaComPedido dadoTransVendaModificada, TransVendaComPedido transVenda) throws Exception 
	{		
		CSIDebug.println("\n*******************************************");
		CSIDebug.println("***SpProcTransTesourariaInversaoPagametnos::processaTransacao->Dado" + dadoTransVendaModificada +
		                 ", transVenda.getData(): " + transVenda.getData() + ", chave: " + transVenda.getChaveString());
		CSIDebug.println("*******************************************");
		if (dadoTransVendaModificada != null)
		{			
		    try {
				// The data is cast to DadosTransacaoVenda to reach the events, so another runtime
				// type throws ClassCastException.
				if(((DadosTransacaoVenda) dadoTransVendaModificada).getEventos() != null) {
				    processaInversao(((DadosTransacaoVenda) dadoTransVendaModificada).getEventos().getValor(),transVenda);
				}
		    } catch (ExcecaoLocal e) {
		        // Only the direct original exception is checked: a connection failure reported by
		        // ExcecaoErroCAD is rethrown as "EX47", and every other ExcecaoLocal is rethrown
		        // unchanged.
		        Exception excecao = e;
		        //Tratando erro de obtencao de conexao durante o encerramento
		        if(e.getExcecaoOriginal() instanceof ExcecaoErroCAD){
					ExcecaoErroCAD eec = (ExcecaoErroCAD)e.getExcecaoOriginal();
					if("EXCECAO_BDREL_ERRO_OBTENCAO_CONEXAO".equals(eec.getCodigo())){
						excecao = new ExcecaoLocal("EX47", eec);
					}
				}
		        throw excecao;
		    }
		}		
	}
}
