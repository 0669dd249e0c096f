/*
 * Holds a sale item that is not in the product register as plain serializable fields and rebuilds
 * it on demand. The constructor copies the values out of an ItemNaoCadastrado and keeps the
 * section only as its string key. getItemNaoCadastrado later looks that key up in a
 * CadastroMercadologico and builds a fresh item for the given uf.
 */
package com.fensaro.components.cmos;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/*
 * Item de venda não cadastrado
 */

public class ItemNaoCadastradoCMOS implements Serializable
{
    private CSIBigDecimal	totalPontos		= CSIBigDecimal.getZero();
    private String 		fonteQuantidade;
    private String 	 	codigoItem;
    private CSIBigDecimal	precoPraticado	= CSIBigDecimal.getZero();
    private CSIBigDecimal	valorTributado	= CSIBigDecimal.getZero();
    private String 		secao;
    private CSIBigDecimal	quantidade		= CSIBigDecimal.getZero();
    private String		nsu;
    private Hora		hora;
    private String		formaLeitura;
    private Chave       vendedor; 
    
/**
 * Construtor
 * 
 * @param item 
 */
    
    public ItemNaoCadastradoCMOS(ItemNaoCadastrado item)
	{
	    codigoItem 		= item.getCodigoItem();
	    fonteQuantidade = item.getFonteQuantidade();
		// The incoming item must also be an EventoTransacao and an ItemLido, otherwise these casts
		// throw ClassCastException.
		hora			= ((EventoTransacao)item).getHora();
		nsu				= ((EventoTransacao)item).getNsu();
		precoPraticado 	= item.getPrecoPraticado();
		quantidade	    = item.getQuantidade();
		// Only the section's key string is kept, not the Mercadologico itself, and it is looked up
		// again when the item is rebuilt.
		secao		    = item.getSecao().getChaveString();
	    totalPontos		= item.getTotalPontos();
	    valorTributado	= item.getValorTributado();
	    formaLeitura    = ((ItemLido)item).getFormaLeitura();
	    vendedor        = ((ItemLido)item).getVendedor();
	}
	
/*
 * Formata o objeto como ItemNaoCadastrado
 */    
    
    public ItemNaoCadastrado getItemNaoCadastrado(CadastroMercadologico cad, String uf) throws ExcecaoNaoLocal
	{
	    try
	    {
	        ChaveString chave = new ChaveString(secao);
			// Any ExcecaoLocal from the lookup or from building the item is rethrown wrapped in
			// ExcecaoNaoLocal.
			Mercadologico merc = cad.busca(chave);
		
			return new ItemNaoCadastrado(nsu, hora, formaLeitura, fonteQuantidade, totalPontos, valorTributado, codigoItem, 
										 merc.getMercadologioTransacao(uf), quantidade, precoPraticado);
	    } 
	    catch (ExcecaoLocal e) 
	    { throw new ExcecaoNaoLocal(e); }
	}
}
