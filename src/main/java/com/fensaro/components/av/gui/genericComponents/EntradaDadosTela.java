/*
 * Supplies screens with display-ready data about the sales assistant and its current order. Every
 * getter reads through the single AssistenteVendas field, which setAV keeps non-null. The
 * "PedidoAtual" variants fetch the assistant's current order and delegate to the matching
 * per-order method. Order codes are built by padding and joining store, component and order
 * number. Product tables are string matrices whose numeric cells are formatted by the
 * configuration's internationalization parameter, with columns in the order of the PRODUTO_*
 * constants of InterfaceEntradaDadosTela.
 */
package com.fensaro.components.av.gui.genericComponents;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfAV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

public class EntradaDadosTela
	implements InterfaceEntradaDadosTela
{
	
	/**
	 * Assigned only through setAV, which rejects null, so it is non-null once the constructor
	 * returns.
	 */
	private AssistenteVendas assistenteVendas;

	public EntradaDadosTela(AssistenteVendas av)
			throws ExcecaoDadoInvalido
	{
		// Routing through setAV makes a null assistant fail with ExcecaoDadoInvalido here, before
		// the object can be used.
		setAV(av);
	}

	/**
	 * Builds "store.component.number": a null store or component code becomes "0", then
	 * completaString pads the component with '0' to three characters and the order number to
	 * eight, the true flag choosing the padding side, so both parts always have a fixed width
	 * between the dots.
	 */
	private String formataCodigoPedido(PedidoVenda ped)
	{
		String loja = ped.getCodigoLoja();
		String comp = ped.getNumeroComponente();
		if(loja == null)
			loja = "0";
		if(comp == null)
			comp = "0";
		comp = StringUtil.completaString(comp, 3, '0', true);
		String numeroFormatado = StringUtil.completaString(String.valueOf(ped.getNumeroPedido()), 8, '0', true);
		return (new StringBuffer(String.valueOf(loja))).append(".").append(comp).append(".").append(numeroFormatado).toString();
	}

	public AssistenteVendas getAV()
	{
		return assistenteVendas;
	}

	public String getCliente(PedidoVenda pedido)
	{
		return pedido.getNomeCliente();
	}

	/**
	 * Returns an empty string instead of dereferencing a missing order when the assistant has no
	 * current order; getCodigoPedidoAtual follows the same rule.
	 */
	public String getClientePedidoAtual()
	{
		if(getAV().getPedido() != null)
			return getCliente(getAV().getPedido());
		else
			return "";
	}

	public String getCodigoPedido(PedidoVenda pedido)
	{
		return formataCodigoPedido(pedido);
	}

	public String getCodigoPedidoAtual()
	{
		if(getAV().getPedido() != null)
			return getCodigoPedido(getAV().getPedido());
		else
			return "";
	}

	public ConfAV getConfiguracaoAV()
	{
		return assistenteVendas.getConfAV();
	}

    /**
     * The ConfAV is cast to ConfComponente to reach its internationalization parameter, which
     * formats the current order's date; a current order must exist, as getPedido() is dereferenced
     * directly.
     */
    public String getDataVenda()
    {
    	return ((ConfComponente)this.getAV().getConfAV()).getParametroInternacionalizacao()
							.dataToString(this.getAV().getPedido().getData());
    }

	public InterfaceInternacionalizacao getInterfaceInternacionalizacao()
	{
		return getAV().getInterfaceInternacionalizacao();
	}

	public AVMapeadorEventos getMapeadorEventos()
	{
		return getAV().getMapeadorEventos();
	}

	public CSIMessageManager getMessageManager()
			throws ExcecaoDadoInvalido
	{
		return getAV().getMessageManager();
	}

	public Moeda getMoeda()
	{
		return assistenteVendas.getMoedaPadrao();
	}

	/**
	 * Logs the seller name through CSIDebug and returns it; when the current order has no user, it
	 * logs that no seller is set and returns an empty string.
	 */
	public String getNomeVendedor()
	{
		if(getAV().getUsuarioPedidoAtual() != null)
		{
			CSIDebug.println((new StringBuffer("EntradaDadosTela:nome vendedor=\"")).append(getAV().getUsuarioPedidoAtual().getNome()).append("\"").toString());
			return getAV().getUsuarioPedidoAtual().getNome();
		} else
		{
			CSIDebug.println("EntradaDadosTela:vendedor nao definido");
			return "";
		}
	}

	/**
	 * Retorna o conteúdo da tabela de produtos do pedido
	 *
	 */
	public String[][] getProdutos(PedidoVenda pedido)
	{
		// Rows are sized from the count of product items with seven columns, indices 0 to 6. Items
		// without an ItemGenerico or product are skipped and cont only advances on filled rows, so
		// every unfilled row stays null and sits at the end of the array.
		String res[][] = new String[pedido.getItensProduto().tamanho()][7];
		if(pedido.getItens() != null)
		{
			Enumeration e = pedido.getItensProduto().elementos();
			int cont = 0;
			while (e.hasMoreElements())
			{
				Object o = e.nextElement();
				ItemPedido item = (ItemPedido) o;
				if(item.getItem() != null)
					if(item.getItem().getProduto() != null)
					{
						CSIDebug.println("Antes do getItem");
						ProdutoTransacao produto = item.getItem().getProduto();
						CSIDebug.println("Apos GetItem");
						// Discount value and percentage start at 0.00 and keep that value when the
						// item has no discount indicator or its price is zero.
						CSIBigDecimal desconto = new CSIBigDecimal("0.00");
						CSIBigDecimal percentualDesconto = new CSIBigDecimal("0.00");
						CSIBigDecimal qtd = ((ItemGenerico)item.getItem()).getQuantidade();
						CSIBigDecimal preco = ((ItemGenerico)item.getItem()).getPrecoPraticado();
						CSIDebug.println("Apos getdesc / qtd / preco");
						if(((ItemGenerico)item.getItem()).getIndicadorDesconto() != null)
						{
							// A zero price skips the discount calculation entirely, including the
							// division by price times quantity in the non-percentual branch.
							if(!preco.equals(new CSIBigDecimal("0.00")))
							{
								// "PERCENTUAL" takes the item's stored discount as the percentage;
								// any other indicator takes it as the absolute discount value.
								if(((ItemGenerico)item.getItem()).getIndicadorDesconto().equals("PERCENTUAL"))
								{
									percentualDesconto = ((ItemGenerico)item.getItem()).getDesconto();
									desconto = desconto.multiply(preco);
									desconto = desconto.multiply(percentualDesconto,2,4);
									desconto = desconto.movePointLeft(2);
								} else
								{
									desconto = ((ItemGenerico)item.getItem()).getDesconto();
									CSIBigDecimal prQtd = preco.multiply(qtd);
									percentualDesconto = percentualDesconto.movePointRight(2);
									percentualDesconto = percentualDesconto.divide(prQtd,2,4);
								}
							}
						}
						CSIDebug.println("Apos calculo de descontos");
						CSIDebug.println("campo0");
						// Columns hold the product code, the full description, then quantity,
						// price, discount percentage and discount value formatted by the
						// internationalization parameter, and the order item's seller name.
						res[cont][0] = produto.getCodigo();
						CSIDebug.println("campo1");
						res[cont][1] = (produto.getDescricaoCompleta());
						CSIDebug.println("campo2");
						res[cont][2] = (getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)item.getItem()).getQuantidade()));
						CSIDebug.println("campo3");
						res[cont][3] = (getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)item.getItem()).getPrecoPraticado()));
						CSIDebug.println("campo4");
						res[cont][4] = (getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(percentualDesconto));
						CSIDebug.println("campo5");
						res[cont][5] = (getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(desconto));
						res[cont][6] = (item.getNomeVendedor());
						cont++;
						CSIDebug.println("ok");
					}
			}
		}
		return res;
	}

	public String[][] getProdutosPedidoAtual()
	{
		return getProdutos(getAV().getPedido());
	}

	public SessaoComponente getSessaoComponente()
	{
		return getAV().getSessaoComponente();
	}

	public String[][] getTabelaProdutos()
	{
		// Builds the current order's product table with one row per product item; a current order
		// is required. The item count is printed to standard output first.
		Enumeration e = getAV().getPedido().getItensProduto().elementos();
		int t = getAV().getPedido().getItensProduto().tamanho();
		System.out.println("número de itens");
		System.out.println(t);
		// Six columns cover indices PRODUTO_CODIGO_INTERNO through PRODUTO_VALOR_DESCONTO, so
		// these rows have no PRODUTO_VENDEDOR cell.
		int numInfo = 6;
		String itens[][] = new String[t][numInfo];
		int item = 0;
		while (e.hasMoreElements()) 
		{
			// Item and product are not null-checked here, so each order item must carry an
			// ItemGenerico with a product, or a NullPointerException or ClassCastException ends
			// the call.
			ItemPedido pedidoItem = (ItemPedido)e.nextElement();
			itens[item][PRODUTO_CODIGO_INTERNO] = pedidoItem.getItem().getProduto().getCodigo();
			itens[item][PRODUTO_DESCRICAO] = pedidoItem.getItem().getProduto().getDescricaoCompleta();
			itens[item][PRODUTO_QUANTIDADE] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString((((ItemGenerico)pedidoItem.getItem()).getQuantidade()));
			itens[item][PRODUTO_PRECO_VENDA] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado());
			if(((ItemGenerico)pedidoItem.getItem()).getIndicadorDesconto() != null)
			{
				// The stored discount is shown as the percentage, and the value is discount / 100
				// × price × quantity; for example, 10 on a price of 20.00 with quantity 3 gives
				// 0.10 × 20.00 × 3 = 6.00.
				if(((ItemGenerico)pedidoItem.getItem()).getIndicadorDesconto().equals("PERCENTUAL"))
				{
					itens[item][PRODUTO_PERC_DESCONTO] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getDesconto());
					itens[item][PRODUTO_VALOR_DESCONTO] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString((((ItemGenerico)pedidoItem.getItem()).getDesconto().divide(CSIBigDecimal.getCem(),2,4).multiply(((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado(),2,4)).multiply(((ItemGenerico)pedidoItem.getItem()).getQuantidade(),2,4));
				} else
					if(((ItemGenerico)pedidoItem.getItem()).getIndicadorDesconto().equals("ABSOLUTO"))
					{
						itens[item][PRODUTO_VALOR_DESCONTO] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getDesconto().multiply(((ItemGenerico)pedidoItem.getItem()).getQuantidade(),2,4));
						itens[item][PRODUTO_PERC_DESCONTO] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString((((ItemGenerico)pedidoItem.getItem()).getDesconto().divide(((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado(),2,4)).multiply(CSIBigDecimal.getCem(),2,4));
					}
			}
			else								
			{
				// Without an indicator, the stored discount is treated as a percentage and the
				// value is computed exactly as in the PERCENTUAL branch.
				itens[item][PRODUTO_PERC_DESCONTO] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(((ItemGenerico)pedidoItem.getItem()).getDesconto());
				itens[item][PRODUTO_VALOR_DESCONTO] = getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString((((ItemGenerico)pedidoItem.getItem()).getDesconto().divide(CSIBigDecimal.getCem(),2,4).multiply(((ItemGenerico)pedidoItem.getItem()).getPrecoPraticado(),2,4)).multiply(((ItemGenerico)pedidoItem.getItem()).getQuantidade(),2,4));
			}
			item++;
		}

		return itens;
	}

	/**
	 * Returns the current order's discounted product total as a number; the overload below formats
	 * the same figure for a given order.
	 */
	public CSIBigDecimal getTotalProdutos()
	{
		return getAV().getPedido().getItensProduto().getTotalComDesconto();
	}

	public String getTotalProdutos(PedidoVenda pedido)
	{
		return getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(pedido.getItensProduto().getTotalComDesconto());
	}

	/**
	 * Formats the order's full total from getTotalPedido, as opposed to getTotalProdutos, which
	 * uses only the discounted total of the product items.
	 */
	public String getTotalVenda(PedidoVenda pedido)
	{
		return getAV().getConfiguracao().getParametroInternacionalizacao().numeroToString(pedido.getTotalPedido());
	}

	public String getTotalVendaPedidoAtual()
	{
		return getTotalVenda(getAV().getPedido());
	}

	public String getUrlImagens()
	{
		return getAV().getUrlImagens();
	}

	public CSIBigDecimal getValorTotalVenda(PedidoVenda pedido)
	{
		return pedido.getTotalPedido();
	}

	public CSIBigDecimal getValorTotalVendaPedidoAtual()
			throws ExcecaoTelaGenerica
	{
		return getValorTotalVenda(getAV().getPedido());
	}

	/**
	 * On null it throws before assigning, so the previously held assistant is kept.
	 */
	public void setAV(AssistenteVendas newAV)
			throws ExcecaoDadoInvalido
	{
		if(newAV == null)
		{
			throw new ExcecaoDadoInvalido();
		} else
		{
			assistenteVendas = newAV;
			return;
		}
	}

}
