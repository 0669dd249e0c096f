/*
 * Records the change and the fiscal coupon counter (CCF) on the current sale in the transaction
 * store. A first database transaction loads the sale by the CMOS transaction key and sets a change
 * of form 1, valued at the CMOS received change, plus a new final Hora. Between the two
 * transactions, fiscal sales with an extensible order read the CCF counter from the printer.
 * Printer failures are only logged, so numCCF stays 0. A second transaction reloads the sale,
 * stores numCCF on extensible sales or calls atualiza on the others, and commits. Each path
 * returns 0 on success, or 2 after rolling back and passing an error transaction to
 * trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro Operação MicAtualizaTrocoLog.
 */
public class MicAtualizaTrocoLog extends MicroOperacao {
	/**
	 * Atualiza o troco da venda e grava o número do CCF na transação.
	 * 
	 * @param componente  Componente de  processamento.
	 * @param evento  Evento de máquina de estado.
	 * @param macroOperacao  Parâmetros da MacroOperação da MicroOperação que foi obtida do conjunto de autômatos.
	 * @return Código de processamento.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
	ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOS cmos = null;
	CADBancoTransacoes cadBanco = null;
	TLogVenda cad = null;
	// Stays 0 unless the printer read below succeeds, and that 0 is what gets stored on extensible
	// sales that are not fiscal.
	int numCCF = 0;
		TransacaoVenda transacao = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Database changes from here to commitTransaction are one unit; each catch below rolls
			// it back before reporting.
			cadBanco.beginTransaction(7);

			cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
			cmos = (GerenciadorCMOS) control.getCmos();
			// The CMOS holds the key of the sale in progress; a record of another class fails this
			// cast and ends in the ClassCastException handler.
			transacao = (TransacaoVenda) cad.busca(cmos.getChaveTransacao());

			Troco troco = new Troco();
			troco.setFormaTroco(1);
			troco.setValor(cmos.getTrocoRecebimento());
			transacao.setHoraFinal(new Hora());
			transacao.setTroco(troco);
			// A failure up to this point returns 2, so the CCF step and the second transaction
			// never run without the change having been set.
			cadBanco.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			// Rollback errors are ignored so that the original failure is still reported and 2 is
			// returned.
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			// ExcecaoNaoLocal wraps another exception; the wrapped one is what goes into the error
			// transaction.
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch (ClassCastException e){
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			// A failed cast is reported as invalid data, with a fresh ExcecaoObjetoInvalido in
			// place of the ClassCastException.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		
		//a partir de agora a grava	para fins no número do CCF
		try {
			// Only extensible-order sales can receive a CCF; other sales skip the printer read
			// entirely.
			if (transacao instanceof TransVendaComPedidoExtensivel) {
				TransVendaComPedidoExtensivel tranExtensivel = (TransVendaComPedidoExtensivel) transacao;
				// Counts as fiscal when an order action exists and the coupon type is "fiscal", or
				// when the CMOS operation is "VENDA_CUPOM_FISCAL"; each side checks for null
				// before calling equals.
				if (((tranExtensivel.getAcaoPedido()!= null) && (tranExtensivel.getTipoCupom().equals("fiscal")))
					|| ((cmos.getTipoDeOperacao() !=null) && (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")))){
					try { //pega numero do CCF 
						// Example: if the printer counter reads 4512, numCCF becomes 4512; if the
						// read throws ExcecaoNaoLocal, the error is logged and numCCF keeps 0.
						numCCF = componente.getPerifericos().getGerenciadorImpressora().getLeituraContadorCupomFiscal();
					} catch (ExcecaoNaoLocal e) { //não foi possíve pegar o numero do CCF
						CSIDebug.println("Não foi possível obter o número do CCF da impressora."); 
						CSIDebug.println(e);
					}
				}
			}
		}catch (Exception e) {
			//Não deve abortar
			CSIDebug.println("Excepion. "+e);
		}
		
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// A new transaction is opened because the first one was already committed; the sale is
			// looked up again inside it.
			cadBanco.beginTransaction(7);
			
			cad = componente.getConcentradorCadastros().getCadastroTransacoesVenda();
			cmos = (GerenciadorCMOS) control.getCmos();
			transacao = (TransacaoVenda) cad.busca(cmos.getChaveTransacao()); 
			
			if (transacao instanceof TransVendaComPedidoExtensivel) {
				TransVendaComPedidoExtensivel tranExtensivel = (TransVendaComPedidoExtensivel) transacao; 
				if (((tranExtensivel.getAcaoPedido()!= null) && (tranExtensivel.getTipoCupom().equals("fiscal")))
					|| ((cmos.getTipoDeOperacao() !=null) && (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")))){
							// Both branches store numCCF, so every extensible sale ends up with
							// the counter read earlier, or 0 when no read happened.
							tranExtensivel.setNumeroCCF(numCCF);
				}else {
						tranExtensivel.setNumeroCCF(numCCF);
				}
			}
			else{
				// Only sales that are not extensible are written back through atualiza in this
				// step.
				cad.atualiza(transacao);
			}
			cadBanco.commitTransaction();
			// 0 tells the state machine that both the change and the CCF step finished.
			return 0;
		}
		catch (ExcecaoLocal e) {
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch (ExcecaoNaoLocal e) {
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){ /*do nothing*/}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		catch (ClassCastException e){
			try{ cadBanco.rollbackTransaction();}catch(Exception ee){}
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
	}  
}
