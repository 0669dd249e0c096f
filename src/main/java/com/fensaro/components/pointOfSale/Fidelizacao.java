package com.fensaro.components.pointOfSale;

import com.fensaro.info.produtos.Produto;
import com.fensaro.util.CSIBigDecimal;

/**
 * Loyalty hooks for a sale; at present none of them has any effect.
 */
public class Fidelizacao {	
	
	public final static String INICIO_VENDA = "inicioVenda";
	public final static String FIM_VENDA = "fimVenda";	
		
	/**
	 * Metodo que indica se o cartao deve ser lido antes do inicio da venda ou no final
	 * 
	 * @return 
	 */
	public String cartaoNoInicio(){				
		return INICIO_VENDA;		
	}
	
	/**
	 * Efetua o estorno de pontos com base no produto e a quantidade
	 * 
	 * @param produto
	 * @param valor
	 */
	public void estorna(Produto produto, CSIBigDecimal valor){
		return;
	}
	
	/**
	 * Le o cartao de fidelizacao.
	 * 
	 * @param cartao
	 */
	public void leCartao(CartaoFidelizacao cartao){
		return;
	}
	
	/**
	 * Produto pontua do produto associando a quantidade de pontos
	 * 
	 * @param produto
	 * @param quantidade
	 */
	public void pontua(Produto produto, CSIBigDecimal quantidade){
		return;
	}
}
