/*
 * Adds the current order item held by the CMOS manager to the order and keeps a running tally of
 * stock used, keyed by product external code plus delivery store, which is stored back into the
 * CMOS. For an ItemPedidoCesta, each child first gets the parent's delivery form, and its quantity
 * is multiplied by the parent quantity. When the product's getPaisFabricacao value is "5", every
 * child is inserted and tallied and the call returns 1. Otherwise the item itself is inserted and
 * tallied and the call returns 0. If the CMOS is not a GerenciadorCMOSAv, an error transaction is
 * reported and 2 is returned before the order is touched.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ItemPedidoCesta;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFutura;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.Enumeration;

/**
 * Micro-Operacao que inclui um item (ItemPedido) em um pedido (PedidoVenda).
 */
public class MicIncluiItemPedido extends MicroOperacao{
    protected static final String PATH = "telaprincipalav";
    protected static final String CAMPO_COD_PRODUTO = "CODIGO_PRODUTO";
    protected static final String CAMPO_DESC_PRODUTO = "DESCR_COMP";
    protected static final String CAMPO_VALOR_PRODUTO = "VAL_UNIT";

	/**
	 * Micro-operação que inclui um item de produto no pedido.
	 * 
	 * @param componente componente sobre o qual a MicroOperacao é executada
	 * @param evento EventoTransicaoEstado que gerou a operacao
	 * @param macroOperacao ParametroMacroOperacao : parâmetro configurávelda macro-operacao
	 * @return 0 sucesso / 1 cesta incluida / 2 erro
	 */
     public final int processa(Componente componente,
									EventoTransicaoEstado evento,
									ParametroMacroOperacao macroOperacao){
         CSIDebug.println("MicIncluiItemPedido::processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		PedidoVenda pedidoVenda;
		GerenciadorCMOSAv cmos = null;
		// Obter o CMOS
		try{
				// The cast fails with ClassCastException when the peripherals hold another CMOS
				// type, and the catch below turns that into return code 2.
				cmos = (GerenciadorCMOSAv) control.getCmos();	
		}catch(ClassCastException e){
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
				return 2;
		}
		pedidoVenda = cmos.getPedido();
		ItemPedido itemPedido = cmos.getItemPedido();
		// The child quantities are changed in place on the child objects. For example, a parent
		// quantity of 3 and a child quantity of 2 leave the child at 6, and that scaled value is
		// what the branch below inserts and tallies.
		if (itemPedido instanceof ItemPedidoCesta) {
		    Enumeration e = ((ItemPedidoCesta) itemPedido).getItensProduto().elementos();
		    while (e.hasMoreElements()){
		        ItemPedido itemFilho = (ItemPedido) e.nextElement();
		        itemFilho.setFormaEntrega(itemPedido.getFormaEntrega());
                ((ItemGenerico)itemFilho.getItem()).setQuantidade(((ItemGenerico)itemFilho.getItem()).getQuantidade().
		                multiply(((ItemGenerico)itemPedido.getItem()).getQuantidade()));
		    }
		}
		String tipoProduto = cmos.getProduto().getPaisFabricacao();
		System.out.println("************ tipoProduto = " + tipoProduto);
		
		
		// pegar a lista de produtos que estao sendo vendidos
		CSIHashMap prodQuantEstoque = cmos.getProdutosQuantidadeEstoque();
		// caso seja a primeira venda de produto
		if (prodQuantEstoque == null){
		    // A null map means nothing has been tallied yet. The new map only reaches the CMOS
		    // through the setProdutosQuantidadeEstoque calls below.
		    prodQuantEstoque = new CSIHashMap();
		}
				
		// This branch casts itemPedido to ItemPedidoCesta, so it depends on the item being of that
		// type whenever this value is "5".
		if( tipoProduto.equals("5") ){
		    // o item do pedido é uma cesta, logo cada um dos produtos componentes devem ser incluidos
		    Enumeration e = ((ItemPedidoCesta) itemPedido).getItensProduto().elementos();
		    while (e.hasMoreElements()){
		        ItemPedido itemFilho = (ItemPedido) e.nextElement();
				ItemTransacao itemTransacao = itemFilho.getItem();
				pedidoVenda.getItensProduto().inserirItemProduto(itemFilho);
				
				// incrementar o valor em estoque referente a quantidade de produtos utilizadas
				String codigo = itemFilho.getItem().getProduto().getCodigoExterno();
				String loja = itemFilho.getFormaEntrega().getLoja();
				// Code and store are concatenated with no separator, so the same product delivered
				// from different stores is tallied separately.
				String chave = codigo + loja;
				CSIBigDecimal quantidadeItem = ((ItemGenerico)itemTransacao).getQuantidade();
				CSIBigDecimal quantidadeDisponivel = CSIBigDecimal.getZero();
				CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.getZero();
				// Only ItemPedidoTransacaoEntregaFutura items supply an available quantity. For
				// other items it stays zero, so any positive quantity takes the branch below and
				// adds zero to the tally.
				if (itemTransacao instanceof ItemPedidoTransacaoEntregaFutura) {
				    quantidadeDisponivel = ((ItemPedidoTransacaoEntregaFutura)itemTransacao).getQuantidadeDisponivel();
				} 
				// The tally takes the smaller of the item quantity and the available quantity.
				// With quantity 10 and 4 available, 4 is used; with quantity 3 and 4 available, 3
				// is used.
				if ( quantidadeItem.greater(quantidadeDisponivel) ) { // tem entrega futura
				    quantidadeUtilizada = quantidadeDisponivel;
				    if (quantidadeDisponivel == null)
				        quantidadeDisponivel = CSIBigDecimal.getZero();
				} else {
				    quantidadeUtilizada = quantidadeItem;
				}
				CSIBigDecimal quantidadeEstoqueUtilizada = (CSIBigDecimal) prodQuantEstoque.get(chave);
				if (quantidadeEstoqueUtilizada == null) {
	                quantidadeEstoqueUtilizada = CSIBigDecimal.getZero();
				}
				CSIDebug.println("MicIncluiItemPedido :: processa() :: quantidade utilizada pelo item "+quantidadeUtilizada);
				// The amount is added to what earlier items with the same key consumed. For
				// example, 5 already recorded plus 4 used stores 9.
				quantidadeEstoqueUtilizada = quantidadeEstoqueUtilizada.add(quantidadeUtilizada);
				CSIDebug.println("MicIncluiItemPedido :: processa() :: quantidade utilizada pelo pedido "+quantidadeEstoqueUtilizada);
				prodQuantEstoque.put(chave, quantidadeEstoqueUtilizada);
				// The same map object is stored again after each child, so the CMOS holds the
				// running total even partway through the loop.
				cmos.setProdutosQuantidadeEstoque(prodQuantEstoque);
			}
			return 1;
		} // passou da cesta
		else { // somente um item
	        // The item is inserted before the tally is computed, so the order already holds it
	        // when the stock map is updated.
	        pedidoVenda.getItensProduto().inserirItemProduto(itemPedido);
			ItemTransacao itemTransacao = itemPedido.getItem();
			// incrementar o valor em estoque referente a quantidade de produtos utilizadas
			String codigo = itemTransacao.getProduto().getCodigoExterno();
			String loja = itemPedido.getFormaEntrega().getLoja();
			String chave = codigo + loja;
			CSIBigDecimal quantidadeItem = ((ItemGenerico)itemTransacao).getQuantidade();
			CSIBigDecimal quantidadeDisponivel = CSIBigDecimal.getZero();
			CSIBigDecimal quantidadeUtilizada = CSIBigDecimal.getZero();
			if (itemTransacao instanceof ItemPedidoTransacaoEntregaFutura) {
			    quantidadeDisponivel = ((ItemPedidoTransacaoEntregaFutura)itemTransacao).getQuantidadeDisponivel();
			    // A null available quantity is treated as zero before the comparison, which makes
			    // the item use nothing from stock.
			    if (quantidadeDisponivel == null)
			        quantidadeDisponivel = CSIBigDecimal.getZero();
			}  
			if ( quantidadeItem.greater(quantidadeDisponivel) ) { // tem entrega futura
			    quantidadeUtilizada = quantidadeDisponivel;
			} else {
			    quantidadeUtilizada = quantidadeItem;
			}
			CSIBigDecimal quantidadeEstoqueUtilizada = (CSIBigDecimal) prodQuantEstoque.get(chave);
			if (quantidadeEstoqueUtilizada == null) {
			    quantidadeEstoqueUtilizada = CSIBigDecimal.getZero();
			}
			CSIDebug.println("MicIncluiItemPedido :: processa() :: quantidade utilizada pelo item "+quantidadeUtilizada);
			quantidadeEstoqueUtilizada = quantidadeEstoqueUtilizada.add(quantidadeUtilizada);
			CSIDebug.println("MicIncluiItemPedido :: processa() :: quantidade utilizada pelo pedido "+quantidadeEstoqueUtilizada);
			prodQuantEstoque.put(chave, quantidadeEstoqueUtilizada);
			cmos.setProdutosQuantidadeEstoque(prodQuantEstoque);		}
		// Reached only by the single-item path, since the path for value "5" returns 1 earlier.
		return 0;
	}
}
