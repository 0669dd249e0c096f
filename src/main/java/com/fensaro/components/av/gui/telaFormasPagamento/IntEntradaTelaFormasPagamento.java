package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * Data the payment forms screen reads from the order and the current plan, plus operations that
 * drop the order's recorded payments.
 */
public interface IntEntradaTelaFormasPagamento extends InterfaceEntradaDadosTela {

/**
 * Message key used when the current plan is not a cash plan.
 */
final static String FPAGAMENTO_MSG_ERR_PLANO_INV = "FPAGAMENTO_MSG_ERR_PLANO_INV";

	
	/**
	 * Retorna o desconto do pedido
	 * 
	 * @return					Desconto do pedido
	 */
	public CSIBigDecimal getDescontoPedido();

	/**
	 * Retorna o desconto do plano 
	 * 
	 * @return					Desconto do plano de pagamento
	 */
	public CSIBigDecimal getDescontoPlano();


	/**
	 *	Retorna a lista de formas de recebimento cadastradas para impressão
	 * 
	 * @throws ExcecaoTelaAbend		O plano corrente não é a vista
	 * @return						Array contendo a lista de formas de pagamento 
	 */
	public String[] getListaFormas() throws ExcecaoTelaGenerica ;

	
	/**
	 * Retorna o nome do cliente
	 * 
	 * @return					Nome do cliente
	 */
	public String getNomeCliente();

	/**
	 *	Retorna o nome do vendedor cadastrado
	 * 
	 * @return					Nome do vendedor
	 */
	public String getNomeVendedor();


	/**
	 * Retorna a lista de formas de recebimentos para um pedido e plano especificado
	 * 
	 * @return 					Lista dos recebimentos
	 */
	public Enumeration getPagamentos();

	/**
	 * Retorna o total do pedido sem desconto
	 * 
	 * @return					Total do pedido sem desconto
	 */
	public CSIBigDecimal getTotalPedido();


	/**
	 * Retorna o total do pedido com desconto aplicado
	 * 
	 * @return					Total do pedido com desconto aplicado
	 */
	public CSIBigDecimal getTotalPedidoDesconto();

	/**
	 *Retorna o valor do pedido por n.plano, fazendo a aplicação do valor de cada plano
	 * 
	 * @return					Valor do plano
	 */
	public CSIBigDecimal getValorPorPlano();


	/**
	 * Indica se são permitidas múltiplas formas de pagamento.
	 * @return boolean
	 */
	public boolean isMultiplas()throws ExcecaoTelaGenerica;


	/**
	 *	Limpa os Processamentos de formas de recebimento
	 * 
	 *@throws ExcecaoTelaGenerica
	 */
	public void limparProcessamentos(String idForma) throws ExcecaoTelaGenerica;

	/**
	 * Limpar todos os processamentos
	 */
	public void limparTodosProcessamentos();
}
