/*
 * Flattens a registered sale item, together with its inner transaction item and serial number,
 * into serializable fields, and rebuilds an equivalent ItemRegistrado from them. The constructor
 * reads the outer item, then the inner ItemTransacao. It copies the discount type, product
 * discount value and automatic-discount flag only when the inner item is an
 * ItemTransacaoExtensivel. getItemRegistrado always rebuilds the inner item as an
 * ItemTransacaoExtensivel and restores the optional parts only when their stored values are
 * non-null. It picks the ItemRegistrado constructor by whether a seller key was stored.
 */
package com.fensaro.components.cmos;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.info.transacoes.venda.NumeroSerial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/*
 * Item de venda cadastrado
 */

public class ItemRegistradoCMOS implements Serializable
{
    
    private String	 		nsu;
    private Hora	 		hora;
    private String		 	formaLeitura;
    private String		 	formaEntrega;
	private CSIBigDecimal		totalPontos				 = CSIBigDecimal.getZero();
	private String 			fonteQuantidade;
	private CSIBigDecimal		valorTributado			 = CSIBigDecimal.getZero();
	private CSIBigDecimal		percentualUtilizado		 = CSIBigDecimal.getZero();
	
	private boolean		   indReescritaPreco = false;
	
	private CSIBigDecimal		quantidade				 = CSIBigDecimal.getZero();
	private CSIBigDecimal		desconto				 = CSIBigDecimal.getZero();
	private String  		indicadorDesconto;
 	private CSIBigDecimal		precoPraticado			 = CSIBigDecimal.getZero();
	private CSIBigDecimal		valorTotal				 = CSIBigDecimal.getZero();
	private ProdutoTransacao 	produto;
	private Chave 				vendedor;
	private String				tipoDesconto;
	private CSIBigDecimal 	valorDescontoProduto;
	private int			 	flagDescontoAutomatico;
	
	private CSIBigDecimal   valorDescontoRateioProduto;
	
	private String numeroSerial = null;
	
	private String status;
	
	private String numeroSerialSAP = null;

	
	private String  numeroPedido;
	private int numeroSequencial;

	/**
	 * Construtor
	 * 
	 * @param item 
	 */
	
	public ItemRegistradoCMOS(ItemRegistrado item)
	{
	    nsu				 		= item.getNsu();
	    hora						= item.getHora();
	    formaLeitura				= item.getFormaLeitura();
	    formaEntrega				= item.getFormaEntrega();
	    totalPontos					= item.getTotalPontos();
	    fonteQuantidade				= item.getFonteQuantidade();
		valorTributado				= item.getValorTributado();
		percentualUtilizado 		= item.getPercentualUtilizado();
		indReescritaPreco			= item.getIndReescritaPreco();
		
		ItemTransacao itemTransacao;
		itemTransacao = 	item.getItem();
		// For a plain ItemTransacao the three extended discount fields stay null and 0, which
		// later makes getItemRegistrado skip restoring them.
		if (item.getItem() instanceof ItemTransacaoExtensivel) {	
			itemTransacao = (ItemTransacaoExtensivel)item.getItem();
			tipoDesconto = ((ItemTransacaoExtensivel)itemTransacao).getTipoDesconto();
			valorDescontoProduto = ((ItemTransacaoExtensivel)itemTransacao).getValorDescontoProduto();
			flagDescontoAutomatico = (int) ((ItemTransacaoExtensivel)itemTransacao).getFlagDescontoAutomatico();
		}
		quantidade				 	= itemTransacao.getQuantidade();
		desconto				 	= itemTransacao.getDesconto();
		indicadorDesconto		 	= itemTransacao.getIndicadorDesconto();
		precoPraticado				= itemTransacao.getPrecoPraticado();
		produto						= itemTransacao.getProduto();
		vendedor					= item.getVendedor();
		valorTotal					= itemTransacao.getValorTotal();
		
		
		numeroPedido = itemTransacao.getNumeroPedido();
		numeroSequencial = itemTransacao.getNumeroSequencial();
		status = item.getStatus();
		
		// The serial object is split into two strings. The SAP serial is read only when a serial
		// exists, so numeroSerialSAP stays null otherwise.
		if (itemTransacao.getNumeroSerial() != null) {
			numeroSerial = itemTransacao.getNumeroSerial().getNumeroSerial();
			if (itemTransacao.getNumeroSerial().getNumeroSerialSAP() != null) {
				numeroSerialSAP = itemTransacao.getNumeroSerial().getNumeroSerialSAP();
			}
		}
		
	}
	
	/*
	 * Formata o objeto como ItemRegistrado
	 */    
	
	public ItemRegistrado getItemRegistrado(CadastroProduto cad) throws ExcecaoNaoLocal
	{
	    try
	    {
	
	    	// Product, quantity, price and total go into the constructor, and the remaining values
	    	// are applied afterwards through setters.
	    	ItemTransacaoExtensivel item = new ItemTransacaoExtensivel(produto, quantidade, precoPraticado, valorTotal);
	  
	    	// A non-null discount type is the marker for extended discount data: when it is null,
	    	// the stored product discount value and automatic flag are not restored either.
	    	if(tipoDesconto != null) {
	    		item.setTipoDesconto(this.tipoDesconto);
	    		item.setValorDescontoProduto(this.valorDescontoProduto);
	    		item.setFlagDescontoAutomatico(this.flagDescontoAutomatico);
	    	}
	    	
	    	// The serial wrapper is recreated from its string, and its SAP serial is set only if
	    	// one was stored, mirroring how the constructor split them.
	    	if(numeroSerial != null) {
	    		item.setNumeroSerial(new NumeroSerial(numeroSerial));
	    		if (numeroSerialSAP != null) {
	    			item.getNumeroSerial().setNumeroSerialSAP(numeroSerialSAP);
	    		}
	    	}
	    	
	    	item.setNumeroSequencial(numeroSequencial);
	    	item.setNumeroPedido(numeroPedido);
	    	item.setIndicadorDesconto(indicadorDesconto);
	    	item.setDesconto(desconto);
	    	
	    	ItemRegistrado itemRegistrado = null;
	
	    	// The seller is passed only when one was stored, and the overload without it is chosen
	    	// otherwise.
	    	if (vendedor != null) {
	    		itemRegistrado =  new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonteQuantidade, totalPontos, valorTributado, percentualUtilizado, item, indReescritaPreco, vendedor);
	    	} else {
	    		itemRegistrado =  new ItemRegistrado(nsu, hora, formaLeitura, formaEntrega, fonteQuantidade, totalPontos, valorTributado, percentualUtilizado, item, indReescritaPreco);
	    	}
	    	// Status is set after construction because neither constructor overload takes it.
	    	itemRegistrado.setStatus(this.status);
	
			return itemRegistrado;
	    } 
	    catch (ExcecaoLocal e) 
	    { throw new ExcecaoNaoLocal(e); }
	} 
	
	


	private static final long serialVersionUID = -6347342757400722068L;


}
