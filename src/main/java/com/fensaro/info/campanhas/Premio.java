package com.fensaro.info.campanhas;

import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;

public class Premio extends ItemCampanha implements Serializable{
	
	private static final long serialVersionUID = 2856661801006457693L;

	private String codigoExterno;
	private String codigoMercadologico;
	private CSIBigDecimal descontoUnitario;
	private CSIBigDecimal precoPraticado;
	
	
	/**
	 * @return Returns the codigoExterno.
	 */
	public String getCodigoExterno() {
		return codigoExterno;
	}
	/**
	 * @param codigoExterno The codigoExterno to set.
	 */
	public void setCodigoExterno(String codigoExterno) {
		this.codigoExterno = codigoExterno;
	}
	/**
	 * @return Returns the codigoMercadologico.
	 */
	public String getCodigoMercadologico() {
		return codigoMercadologico;
	}
	/**
	 * @param codigoMercadologico The codigoMercadologico to set.
	 */
	public void setCodigoMercadologico(String codigoMercadologico) {
		this.codigoMercadologico = codigoMercadologico;
	}
	/**
	 * @return Returns the descontoUnitario.
	 */
	public CSIBigDecimal getDescontoUnitario() {
		return descontoUnitario;
	}
	/**
	 * @param descontoUnitario The descontoUnitario to set.
	 */
	public void setDescontoUnitario(CSIBigDecimal descontoUnitario) {
		this.descontoUnitario = descontoUnitario;
	}
	/**
	 * @return Returns the precoPraticado.
	 */
	public CSIBigDecimal getPrecoPraticado() {
		return precoPraticado;
	}
	/**
	 * @param precoPraticado The precoPraticado to set.
	 */
	public void setPrecoPraticado(CSIBigDecimal precoPraticado) {
		this.precoPraticado = precoPraticado;
	}
	
	/**
	 * Throws only for a null argument; any failure while reading the item is logged and a
	 * partially filled Premio is returned.
	 */
	public static Premio obterPremio(ItemRegistrado itemRegistrado)throws Exception{
		
		if (itemRegistrado == null) {
			throw new Exception ("itemRegistrado não pode ser nulo.");
		}
		
		Premio premio = new Premio();
		
		try{			
			// A null item, product, external code or category here lands in the catch below,
			// leaving the later fields unset.
			ProdutoTransacao produtoTransacao = itemRegistrado.getItem().getProduto();    
			
			//Monta informacoes basicas como código externo e códigos mercadológicos para um item
			premio.setCodigoExterno(produtoTransacao.getCodigoExterno().trim());
			
			// Codes are trimmed, so padded codes from the product compare equal to unpadded ones.
			String mercadologico = produtoTransacao.getMercadologico().toString();
			premio.setCodigoMercadologico(mercadologico.trim());
			
			premio.setNsuEventoTransacao(itemRegistrado.getNsu());
			
			CSIBigDecimal preco = itemRegistrado.getItem().getPrecoPraticado();
			premio.setPrecoPraticado(preco);
			
			CSIBigDecimal desconto = itemRegistrado.getItem().getDesconto();
						
			premio.setDescontoUnitario(desconto);
						 
			
		} catch (Exception e){
			//Erro ao buscar o item correspondente. Não deverá Ocorrer
			CSIDebug.println("Premio::obterPremio::erroOcorrido=" + e);
		}
		return premio;
	}
}
