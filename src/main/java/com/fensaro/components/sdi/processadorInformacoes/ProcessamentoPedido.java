/*
 * Builds sale orders from records that arrive one at a time and sends each finished order to
 * compSp as a transaction. Records in a row that share an order number are merged into the held
 * order: their items and payments are appended to it. When a record with a different number
 * arrives, the held order is sent and the new record takes its place. The fields ultimoPedido,
 * pedidoEhValido and operacao carry this state between calls. Callers feed records through
 * insereEntrada and then call finalizaInsersaoEntradas, which sends the last held order.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.pedido.DadosPedido;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pedido.TransacaoAlteracaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoCancelamentoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoInclusaoPedido;
import com.fensaro.info.transacoes.pedido.TransacaoPedido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.sdi.ExcecaoEnvioTransacao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class ProcessamentoPedido implements ProcessamentoDados {

	/**
	 * Order being built from consecutive records; null until the first sale order arrives and
	 * again after each finalizaInsersaoEntradas.
	 */
	private PedidoVenda ultimoPedido = null;
	private IntEnvioTransacao compSp;
	private ConcentradorCadastrosP2K concCad;
	/**
	 * When false, the held order is dropped instead of sent; reset to true whenever a new order
	 * takes its place or the batch is finished.
	 */
	private boolean pedidoEhValido = true;
	/**
	 * Holds the tipoOperacao of the most recent insereEntrada call (1 inclusion, 2 cancellation, 3
	 * change); -1 until the first call.
	 */
	private int operacao = -1;
	/**
	 * Stored and returned through setTamanho/getTamanho only; nothing in this class reads it
	 * otherwise.
	 */
	private int tamanhoBloco = 0;
	private ChaveTransacao chaveTransacao;
	private String MSG_PEDIDO_INVALIDO;
	
	public ProcessamentoPedido(IntEnvioTransacao compSp,ConcentradorCadastrosP2K concCad) {
		this.compSp = compSp;
		this.concCad = concCad;		
	}
	
	/**
	 * Marks the held order so that neither the next number change nor finalizaInsersaoEntradas
	 * sends it.
	 */
	public void abandonaPedidoAtual() {
		pedidoEhValido = false;
	}

	public void cancelaLoteAtual() {}
	
	/**
	 * Sends the held order if one exists and was not abandoned, then clears the state so the next
	 * batch starts empty. The diaCorrente flag is not read. Errors from sending or invalid data
	 * are only logged, so the state is still reset.
	 */
	public void finalizaInsersaoEntradas(boolean diaCorrente) {
		CSIDebug.println("		=====> ProcessamentoPedido.finalizaInsersaoEntradas ==> Grava o ultimo pedido.");
		if (ultimoPedido == null){
			CSIDebug.println("		=====> ProcessamentoPedido.finalizaInsersaoEntradas ==> ultimo pedido == null");	
		}
		if (!pedidoEhValido){
			CSIDebug.println("		=====> ProcessamentoPedido.finalizaInsersaoEntradas ==> ultimo pedido nao eh valido.");	
		}
		if (ultimoPedido != null && pedidoEhValido){
			try {
				new ChaveString(ultimoPedido.getCodigoOperador());

				// 1 = inclusao, 2 = exclusao, 3 = alteracao
				TransacaoPedido transPedido = null;
				// The transaction kind comes from the last tipoOperacao received, not from the
				// call that first stored the order.
				if (operacao == 1){
					CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> operacao inclusao.");	
					transPedido = new TransacaoInclusaoPedido(ultimoPedido);
				} else if(operacao == 2) {
					CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> operacao exclusao.");	
					transPedido = new TransacaoCancelamentoPedido(ultimoPedido);
				} else if(operacao == 3) {
					CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> operacao alteracao.");	
					transPedido = new TransacaoAlteracaoPedido(ultimoPedido);
				}
				((Transacao)transPedido).setData(new Data());
				
				// Hands the dated transaction to the sender injected in the constructor.
				compSp.recebeTransacao(transPedido);
				CSIDebug.println("		=====> ProcessamentoPedido.finalizaInsersaoEntradas ==> executei compSp.enviaTransacaoOperacional(transPedido);.");
			} catch (ExcecaoEnvioTransacao e) {
				CSIDebug.println(e);
			} catch (ExcecaoDadoInvalido e) {
				CSIDebug.println(e);
			}
		}
		// Reset happens whether or not anything was sent, so a later call to this method without
		// new records does nothing.
		ultimoPedido = null;
		pedidoEhValido = true;
	}

	public ChaveTransacao getChaveTransacao() {
		return this.chaveTransacao;
	}

	public ConcentradorCadastrosP2K getConcCadastros() {
		return this.concCad;
	}

	public int getTamanho() {
		return this.tamanhoBloco;
	}

	/**
	 * Accepts only DadosPedido whose order is a PedidoVenda; anything else raises
	 * ExcecaoDadoInvalido with code PEDIDO001. Example: records numbered 10, 10, 11 in that order
	 * store 10, then merge the second 10 into it, then send order 10 and hold 11 until the next
	 * number change or finalizaInsersaoEntradas.
	 */
	public void insereEntrada(DadosGerais dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("#### ProcessamentoPedido.insereEntradaLote(DadosGerais, int, SessaoComponente, boolean, boolean, boolean) ## INICIO");	
		// The cast fails with ClassCastException if dado is not a DadosPedido, before any state
		// changes.
		DadosPedido pedido = (DadosPedido)dado;
		// Overwritten before the held order is sent below, so that send uses this record's
		// operation.
		operacao = tipoOperacao;
		
		/////////////////////////////////////////////////////////////////////
		//// VALIDACAO E TRATAMENTO PESADO DE COMPLEMENTACAO DE PEDIDO //////
		/////////////////////////////////////////////////////////////////////
					
		if (!(pedido.getPedido() instanceof PedidoVenda)){
			CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> nao eh um pedido de venda...");
			throw new ExcecaoDadoInvalido("PEDIDO001");
		} else {			
			CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> eh um pedido de venda...");
			PedidoVenda pv = (PedidoVenda)pedido.getPedido();
			// First sale order of the batch, or first after a reset: just held, nothing is sent
			// yet.
			if (ultimoPedido == null) {
				CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> ultimo pedido eh nulo...");				
				ultimoPedido = pv;
			} else {
				CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> ultimo pedido nao eh nulo...");				
				//Verifica se o novo pedido eh uma modificacao ou complementacao do pedido ultimo
				if (ultimoPedido.getNumeroPedido() == pv.getNumeroPedido()) {
					// Same order number as the held order, so this record extends it instead of
					// starting a new one.
					CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> Complementa o pedido com novos itens de venda.");
					// Complementa o pedido com novos itens de venda
					Enumeration v = pv.getItens().elementos();
					ItemPedido item;
					// Each item of the incoming record is appended to the held order's product
					// items.
					while (v.hasMoreElements()){
						item = (ItemPedido)v.nextElement();						
						CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> vai inserir o ItemPedido: "+item.getNumeroItem());
						ultimoPedido.getItensProduto().inserirItemProduto(item);
						CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> inseriu o ItemPedido!");
					}
					// Only logs the held order's item numbers after the merge; it changes nothing.
					Enumeration vUltimo = ultimoPedido.getItens().elementos();
					while (vUltimo.hasMoreElements()){
						item = (ItemPedido)vUltimo.nextElement();						
						CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> (depois de inserir) ultimoItemPedido = "+item.getNumeroItem());
					}
				
					// Complementa os itens de pagamenos
					Enumeration vp = pv.getPagamentos().elements();
					CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> peguei o enumeration de itens de pagamento.");
					// Payments are merged one by one, each added to the held order through
					// incluiPagamentoPedido.
					while (vp.hasMoreElements()){
						CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> peguei o pagamento...");
						PagamentoPedido pgto = (PagamentoPedido)vp.nextElement();
						try {
							((PedidoVenda)ultimoPedido).incluiPagamentoPedido(pgto);
						} catch (ExcecaoObjetoJaExistente e) {
							// A payment already present is logged and skipped, and the remaining
							// payments are still merged.
							CSIDebug.println(e);
						}
					}
				} else {
					CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> Grava o ultimo pedido");
					//Grava o ultimo pedido
					if (pedidoEhValido){
						// The held order is sent only if it was not abandoned; otherwise it is
						// discarded here without a transaction.
						try {
							// 1 = inclusao, 2 = exclusao, 3 = alteracao
							TransacaoPedido transPedido = null;
							if (operacao == 1){
								CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> operacao inclusao.");	
								transPedido = new TransacaoInclusaoPedido(ultimoPedido);
							} else if(operacao == 2) {
								CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> operacao exclusao.");	
								transPedido = new TransacaoCancelamentoPedido(ultimoPedido);
							} else if(operacao == 3) {
								CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> operacao alteracao.");	
								transPedido = new TransacaoAlteracaoPedido(ultimoPedido);
							}
							
							((Transacao)transPedido).setData(new Data());							
							compSp.recebeTransacao(transPedido);
														
							CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> executei compSp.enviaTransacaoOperacional(transPedido);.");
							
						} catch (ExcecaoEnvioTransacao e) {
							// Send failures are logged and the held order is still replaced below,
							// so it is not retried.
							CSIDebug.println(e);
						} catch (ExcecaoDadoInvalido e) {
							CSIDebug.println(e);
						}
						CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> executei sdiProcPedido.recebePedidoParaProcessamento(ultimoPedido).");
					}
					CSIDebug.println("		=====> ProcessamentoPedido.insereEntradaLote ==> Substitui pela ultima transacao recebida.");
					//Substitui pela ultima transacao recebida
					ultimoPedido = pv;
					// The new order starts valid, clearing any abandonment of the one just
					// replaced.
					pedidoEhValido = true;
				}			
			}				
		}		
	}

	/**
	 * No body: product batch records are not handled by this processor.
	 */
	public void insereEntradaLoteProduto(DadosGerais dado, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {}

	public void insereTransacao(Transacao transacao) throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {}
	
	/**
	 * Always returns an empty array; orders leave this class through compSp instead of as batches.
	 */
	public InfoLote[] processaLote(boolean diaCorrente, boolean processaEspelhos, boolean sincrono) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
		return new InfoLote[]{};
	}

	public void setChaveTransacao(ChaveTransacao chave) {
		this.chaveTransacao = chave;
	}

	public void setTamanho(int tamanho) {
		this.tamanhoBloco = tamanho;
	}

	/**
	 * Overload taking a plain Object has no body, so calls that bind to it do nothing; only the
	 * DadosGerais version builds orders.
	 */
	public void insereEntrada(Object entrada, int tipoOperacao, int tipoCadastro, SessaoComponente sessao, boolean diaCorrente, boolean processamentoAutomatico, boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
	}
}
