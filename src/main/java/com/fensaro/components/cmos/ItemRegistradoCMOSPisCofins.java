/*
 * Adds the PIS and COFINS tax information and the return reason of an ItemRegistradoExtensivel to
 * the flattened registered item. The base constructor copies the common fields first.
 * getItemRegistrado rebuilds the base item through the parent, then wraps it in an
 * ItemRegistradoExtensivel together with a new InformacoesPisCofins built from the stored values.
 */
package com.fensaro.components.cmos;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesPisCofins;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

public class ItemRegistradoCMOSPisCofins extends ItemRegistradoCMOS
{

    private CSIBigDecimal		valorPis	       = CSIBigDecimal.getZero();
	private CSIBigDecimal		valorCofins		   = CSIBigDecimal.getZero();
	private CSIBigDecimal		valorProduto	   = CSIBigDecimal.getZero();
	private CSIBigDecimal		aliquotaPis		   = CSIBigDecimal.getZero();
	private CSIBigDecimal		aliquotaCofins	   = CSIBigDecimal.getZero();
	private String	 			codigoMsgPis;
	private String	 			codigoMsgCofins;
	private String				marcaItem;
	
	private char motivoDevolucao;
	
	
    private static final long serialVersionUID = 7362853943269682665L;
	
	public ItemRegistradoCMOSPisCofins(ItemRegistradoExtensivel item)
	{
	    super(item);
	    InformacoesPisCofins infoPisCofins = item.getInformacoesPisCofins();
	    // With no tax information the tax fields keep their zero and null defaults, so the rebuilt
	    // item gets an InformacoesPisCofins of zeros instead of none.
	    if (infoPisCofins != null)
	    {
		    valorPis			= infoPisCofins.getValorPis();		
		    valorCofins			= infoPisCofins.getValorCofins();
		    valorProduto		= infoPisCofins.getValorProduto();
		    aliquotaPis		= infoPisCofins.getAliquotaPis();
		    aliquotaCofins		= infoPisCofins.getAliquotaCofins();
		    codigoMsgPis		= infoPisCofins.getCodigoMsgPis();
		    codigoMsgCofins	= infoPisCofins.getCodigoMsgCofins();
		    marcaItem			= infoPisCofins.getMarcaItem();
     	}
	    // The return reason is copied whether or not tax information exists.
	    motivoDevolucao = item.getMotivoDevolucao();
	}
	
	
	public ItemRegistrado getItemRegistrado(CadastroProduto cad) throws ExcecaoNaoLocal
	{
	    try
	    {
	        ItemRegistrado itemRegistrado = super.getItemRegistrado(cad);
	        
			InformacoesPisCofins infoPisCofins = new InformacoesPisCofins(valorPis, valorCofins, valorProduto,  aliquotaPis, aliquotaCofins, codigoMsgPis, codigoMsgCofins, marcaItem);
		    
						
			// The rebuilt base item is wrapped rather than copied into, and the return reason is
			// set on the wrapper.
			ItemRegistradoExtensivel itemPisCofins = new ItemRegistradoExtensivel(itemRegistrado, infoPisCofins);
			itemPisCofins.setMotivoDevolucao(motivoDevolucao);
			
			return itemPisCofins;
	    } 
	    catch (ExcecaoLocal e) 
	    { throw new ExcecaoNaoLocal(e); }
	}
}
