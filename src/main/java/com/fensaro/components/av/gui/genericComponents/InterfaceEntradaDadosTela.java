/*
 * Declares the data that sales-assistant screens read: the assistant's services, order code,
 * client, sale date, seller, product tables and totals. Each piece of data is available either for
 * a given PedidoVenda or for the assistant's current order. The PRODUTO_* constants name the
 * column positions used in the string tables that the product methods return.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public interface InterfaceEntradaDadosTela
{

	/**
	 * Column indices 0 to 6 for product table rows. A table with only six columns has no
	 * PRODUTO_VENDEDOR cell, so code reading that index must check the row length first.
	 */
	public static final int PRODUTO_CODIGO_INTERNO = 0;
	public static final int PRODUTO_DESCRICAO = 1;
	public static final int PRODUTO_QUANTIDADE = 2;
	public static final int PRODUTO_PRECO_VENDA = 3;
	public static final int PRODUTO_PERC_DESCONTO = 4;
	public static final int PRODUTO_VALOR_DESCONTO = 5;
	public static final int PRODUTO_VENDEDOR = 6;

	public abstract AssistenteVendas getAV();

	public abstract String getCliente(PedidoVenda pedidovenda);

	public abstract String getClientePedidoAtual();

	public abstract String getCodigoPedido(PedidoVenda pedidovenda);

	public abstract String getCodigoPedidoAtual();

	public abstract ConfAV getConfiguracaoAV();

    public abstract String getDataVenda();
    
	public abstract InterfaceInternacionalizacao getInterfaceInternacionalizacao();

	public abstract AVMapeadorEventos getMapeadorEventos();

	public abstract CSIMessageManager getMessageManager()
			throws ExcecaoDadoInvalido;

	public abstract Moeda getMoeda();

	public abstract String getNomeVendedor();

	public abstract String[][] getProdutos(PedidoVenda pedidovenda);

	public abstract String[][] getProdutosPedidoAtual();

	public abstract SessaoComponente getSessaoComponente();

	public abstract String[][] getTabelaProdutos();

	public abstract CSIBigDecimal getTotalProdutos();

	public abstract String getTotalProdutos(PedidoVenda pedidovenda);

	/**
	 * getTotalVenda and both getValorTotalVenda methods declare ExcecaoTelaGenerica, while
	 * getTotalVendaPedidoAtual declares no checked exception.
	 */
	public abstract String getTotalVenda(PedidoVenda pedidovenda)
			throws ExcecaoTelaGenerica;

	public abstract String getTotalVendaPedidoAtual();

	public abstract String getUrlImagens();

	public abstract CSIBigDecimal getValorTotalVenda(PedidoVenda pedidovenda)
			throws ExcecaoTelaGenerica;

	public abstract CSIBigDecimal getValorTotalVendaPedidoAtual()
			throws ExcecaoTelaGenerica;
}
