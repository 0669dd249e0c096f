/*
 * Updates operator totals when a TEF payment inside a payment transaction is cancelled. processa
 * reads the current event counter from the CMOS manager, loads the payment transaction from the
 * transaction log inside a short database transaction, and finds the cancelled receipt by the
 * event key stored for that counter. Online cheque receipts stop the work early. Otherwise the
 * operator total is found by operator key and differentiator, recuperaTotalOperacao picks the
 * operation total from the first payment information's type, and the inherited
 * atualizaTotalizadores applies the receipt. Most failures are passed to trataExcecaoMic and the
 * method returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicAtualizaTotaisCancTEFEmPagto extends MicAtualizacaoTotaisCanceladosTEF {

	/**
	 * Returns 1 when the receipt is an online cheque and no total is touched, 2 on failure, and
	 * otherwise whatever atualizaTotalizadores returns.
	 */
	public final int processa
		(
		Componente pComponente,
		EventoTransicaoEstado pEvento,
		ParametroMacroOperacao pParametro
		) 
	{
		final String mensagemDebug = "MicAtualizaTotaisCancTEFEmPagto::processa - ";
		GerenciadorCMOS cmos = null;
		try
		{
			// The CMOS accessor is cast to the POS manager; any other implementation is reported
			// as an invalid-data error carrying code EX13 before anything else is read.
			cmos = (GerenciadorCMOS) pComponente.getPerifericos().getCmos();
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());	
			pComponente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		// The counter value indexes the event key read below, and that key later identifies the
		// receipt inside the transaction's event set.
		int cont = cmos.getContadorEventoTransacao();
		
		CSIDebug.println(mensagemDebug + "INICIO");
		
		Chave chaveRec = null;
		try
		{
			chaveRec = cmos.getChaveEventoTransacao(cont);
		}
		catch (ExcecaoNaoLocal e1)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1.getExcecaoOriginal(), pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());	
			pComponente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		CADBancoTransacoes cadBanco = null;
		TransacaoPagamento trans = null;
		Recebimento rec = null;
		
		try
		{
			//Abre o transacional
			cadBanco = pComponente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The log read is bracketed by its own begin and commit, so no database transaction
			// stays open while totals are computed.
			cadBanco.beginTransaction(6);
			
			//recupera dados
			TLog tlog = pComponente.getConcentradorCadastros().getCadastroTransacoes();
			ChaveTransacao chaveTrans = cmos.getChave();
			// The key held in the CMOS identifies the transaction, and the result is cast to
			// TransacaoPagamento, which the receipt and operation-type lookups below depend on.
			trans = (TransacaoPagamento)tlog.busca(chaveTrans);
			
			cadBanco.commitTransaction();
		}
		catch (ExcecaoLocal e2)
		{
			// cadBanco stays null if getting the bank registry failed, hence the check; errors
			// from the rollback itself are swallowed so the original database error is the one
			// reported.
			try
			{
				if (cadBanco != null) 
					cadBanco.rollbackTransaction();
			}
			catch (Exception ex) {};
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e2, pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());
			pComponente.trataExcecaoMic(transacaoErro);		
			return 2;
		}
		catch (ExcecaoNaoLocal e3)
		{
			try
			{
				if (cadBanco != null) 
					cadBanco.rollbackTransaction();
			}
			catch (Exception ex) {};
			// Non-local exceptions wrap another exception, and the wrapped original is the one
			// handed to the error transaction.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e3.getExcecaoOriginal(), pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());	
			pComponente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		try
		{
			// The event key read from the CMOS is looked up among the transaction's events; the
			// match is cast to ItemPagamento to reach its receipt, and a missing key is reported
			// as a nonexistent object.
			rec = ((ItemPagamento)trans.getConjuntoEventoTransacoes().busca(chaveRec)).getRecebimento();
		}
		catch (ExcecaoObjetoInexistente e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());		
			pComponente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		try
		{
			// Online cheque receipts return 1 before any total is read or changed; an ExcecaoP2k
			// from the check returns 2 without a call to trataExcecaoMic here.
			if (ehChequeOnLine(pComponente, rec))
			{
				return 1;
			}
		}
		catch (ExcecaoP2k e)
		{
			return 2;
		}
		
		int diferenciador = cmos.getDiferenciadorChave();
		ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();	
		
		TotalOperador tOperador = null;
		try
		{
			// The operator total is keyed by the current operator's key plus the CMOS
			// differentiator; a missing entry or any other local exception ends the method with 2.
			tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), diferenciador);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());			
			pComponente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch (ExcecaoLocal e2)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e2, pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());		
			pComponente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		TotalOperacao tOperacao = null;
		try
		{
			// The operation total is chosen from the transaction's payment information, not from
			// the receipt being cancelled.
			tOperacao = recuperaTotalOperacao(tOperador, trans);
		}
		catch (ExcecaoObjetoInexistente e3)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e3, pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(),pComponente.getConfiguracao().getCodigoLoja());		
			pComponente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		CSIDebug.println(mensagemDebug + "chaveRec = " + chaveRec);
		CSIDebug.println(mensagemDebug + "valorRec = " + rec.getValorRecebimento());
		CSIDebug.println(mensagemDebug + "FIM");
		
		// The receipt is applied to the operator and operation totals by the inherited
		// atualizaTotalizadores, whose return value becomes this method's result.
		return atualizaTotalizadores(pComponente, cmos, tOperador, tOperacao, rec);
	}
	
	/**
	 * Maps the payment type of the transaction's first payment information to an operation-type
	 * name and returns the operator's total for that name.
	 */
	private TotalOperacao recuperaTotalOperacao(TotalOperador tOperador, TransacaoPagamento trans) throws ExcecaoObjetoInexistente {
		final String mensagemDebug = "MicAtualizaTotaisCancTEFEmPagto::recuperaTotalOperacao - ";
		Enumeration e = trans.elementosInformacoesPagamento();
		
		InformacoesPagamento infoPagto = null;
		// Stays empty when the transaction has no payment information or its type has no case
		// below, and the lookup is then made with that empty name.
		String tipoOperacao = "";
		
		// O total de operacao eh escolhido pelo tipo de pagamento da primeira informacao de pagamento
		if (e.hasMoreElements()) {
			infoPagto = (InformacoesPagamento) e.nextElement();
			CSIDebug.println(mensagemDebug + "tipo pagto = " + infoPagto.getTipoPagamento());
			// Several codes share one name: 6, 7 and 12 all select PAGAMENTO_CREDIARIO, so a type
			// 7 payment is totalled under the same entry as a type 6 one. Codes such as 3, 8 or 11
			// fall to the default and keep the empty name.
			switch (infoPagto.getTipoPagamento()) {
				case 1	: 
					tipoOperacao = "PAGAMENTO_CONTA_NEGOCIADA"; break;
				case 2	: 
					tipoOperacao = "PAGAMENTO_CONTA"; break;
				case 4	: 
					tipoOperacao = "TELEVENDA"; break;
				case 5	: 
					tipoOperacao = "PAGAMENTO_PRE_PAGO"; break;
				case 6	: 
					tipoOperacao = "PAGAMENTO_CREDIARIO"; break;
				case 7	: 
					tipoOperacao = "PAGAMENTO_CREDIARIO"; break;
				case 9	: 
					tipoOperacao = "CREDITO_DIGITAL"; break;
				case 10	: 
					tipoOperacao = "PAGAMENTO_TITULO"; break;
				case 12	: 
					tipoOperacao = "PAGAMENTO_CREDIARIO"; break;
				case 17	: 
					tipoOperacao = "PAGAMENTO_SENFF"; break;
				case 18	: 
					tipoOperacao = "PAGAMENTO_NET_LOCK"; break;
				case 19	: 
					tipoOperacao = "PAGTO_ADIANTAMENTO"; break;
				case 20	: 
					tipoOperacao = "PAGTO_DEVOLUCAO_ADIANTAMENTO"; break;
				case 21	:
					tipoOperacao = "PAGAMENTO_CARTAO_PROPRIO"; break;
				case 22	: 
				    tipoOperacao = "MULTIPLAS_TRANSACOES"; break;
				default	: break;
			}
		}
		
		CSIDebug.println(mensagemDebug + "tipoOperacao = " + tipoOperacao);
		
		return tOperador.buscaTotalOperacao(tipoOperacao);
	}
}
