/*
 * Turns one set of item values into the text line tagged J2. getLinhaFormatada appends the
 * inherited getCnpjEmissor and getDataSistema values, then this class's twelve own values in
 * declaration order, then the inherited coupon number, series, access key and document type.
 * Values arrive through setters and are read back through getters while the line is built. Any
 * value never set stays null, because the constructor only calls super().
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * Layout do objeto que relaciona dados sobre os itens das notas fiscais.
 *
 */
public class DadosFiscaisNotas_J2 extends DadosFiscaisNotas {

	private static final long serialVersionUID = -260597349947951562L;
	
	
	/**
	 * The tam notes repeat the widths used in getLinhaFormatada and must be kept in step with
	 * them.
	 */
	private DadoLong numeroItem; //tam: 3
	private DadoString codidoProduto; //tam: 14
	private DadoString descricaoProduto; //tam: 100
	private DadoLong quantidade; //tam: 7
	private DadoString unidade; //tam: 3
	private DadoLong valorUnitario; //tam: 8
	private DadoLong descontoItem; //tam: 8
	private DadoLong acrescimoItem; //tam: 8
	private DadoLong valorTotalItem; //tam: 14
	private DadoString totalizadorParcial; //tam: 7
	private DadoLong casasDecimaisQuantidade; //tam: 1
	private DadoLong casasDecimaisValorUnitario; //tam: 1

	
	
	public DadosFiscaisNotas_J2() {

		super();
	}

	public String getLinhaFormatada(String versao) {

		//TODO implementar
		return null;
	}
	
	
	/**
	 * @return string formatada para arquivo
	 */
	public String getLinhaFormatada() {
				
		// After the J2 tag the passed widths add up to 255, giving 257 characters when every field
		// comes back at its exact width. descricaoProduto alone takes 100 of them.
		String retorno = "J2";
		
		retorno += formataTextoDado(this.getCnpjEmissor(),14);
		
		retorno += formataTextoDado(this.getDataSistema(),8);
		
		// The item's own values start here and run through casasDecimaisValorUnitario in
		// declaration order.
		retorno += formataTextoDado(this.getNumeroItem(),3);
		
		retorno += formataTextoDado(this.getCodidoProduto(),14);
		
		retorno += formataTextoDado(this.getDescricaoProduto(),100);

		// quantidade and valorUnitario are DadoLong whole numbers. casasDecimaisQuantidade and
		// casasDecimaisValorUnitario are written separately, in one-character fields near the end
		// of the line.
		retorno += formataTextoDado(this.getQuantidade(),7);
		
		retorno += formataTextoDado(this.getUnidade(),3);
		
		retorno += formataTextoDado(this.getValorUnitario(),8);
		
		retorno += formataTextoDado(this.getDescontoItem(),8);
		
		retorno += formataTextoDado(this.getAcrescimoItem(),8);
		
		retorno += formataTextoDado(this.getValorTotalItem(),14);
		
		// totalizadorParcial is a DadoString, so it takes the string overload of formataTextoDado
		// even though it sits among numeric fields.
		retorno += formataTextoDado(this.getTotalizadorParcial(),7);
		
		retorno += formataTextoDado(this.getCasasDecimaisQuantidade(),1);
		
		retorno += formataTextoDado(this.getCasasDecimaisValorUnitario(),1);
		
		// From here on the values come from the superclass, the same tail as in the J1 line.
		retorno += formataTextoDado(this.getNumeroCupom(),10); 
		
		retorno += formataTextoDado(this.getSerieNota(),3); 
		
		String chaveAcesso = "";
		if(this.getChaveAcesso() != null && this.getChaveAcesso().getValor() != null) {
			chaveAcesso = this.getChaveAcesso().getValor();
		}
		// A null key or a null key value reaches completaString as an empty string with width 44
		// and '0' fill. It does not go through formataTextoDado.
		retorno += StringUtil.completaString(chaveAcesso, 44, '0', true);
		
		retorno += formataTextoDado(this.getTipoDocumento(),2); 
		
		// Nothing is appended after tipoDocumento, not even a line end.
		return retorno;
	}
	
	/**
	 * @return numeroItem
	 */
	public DadoLong getNumeroItem() {
		
		return numeroItem;
	}
	/**
	 * @param numeroItem
	 */
	public void setNumeroItem(DadoLong numeroItem) {
	
		this.numeroItem = numeroItem;
	}
	/**
	 * @return codidoProduto
	 */
	public DadoString getCodidoProduto() {
		
		return codidoProduto;
	}
	/**
	 * @param codidoProduto
	 */
	public void setCodidoProduto(DadoString codidoProduto) {
	
		this.codidoProduto = codidoProduto;
	}
	/**
	 * @return descricaoProduto
	 */
	public DadoString getDescricaoProduto() {
		
		return descricaoProduto;
	}
	/**
	 * @param descricaoProduto
	 */
	public void setDescricaoProduto(DadoString descricaoProduto) {
	
		this.descricaoProduto = descricaoProduto;
	}
	/**
	 * @return quantidade
	 */
	public DadoLong getQuantidade() {
		
		return quantidade;
	}
	/**
	 * @param quantidade
	 */
	public void setQuantidade(DadoLong quantidade) {
	
		this.quantidade = quantidade;
	}
	/**
	 * @return unidade
	 */
	public DadoString getUnidade() {
		
		return unidade;
	}
	/**
	 * @param unidade
	 */
	public void setUnidade(DadoString unidade) {
	
		this.unidade = unidade;
	}
	/**
	 * @return valorUnitario
	 */
	public DadoLong getValorUnitario() {
		
		return valorUnitario;
	}
	/**
	 * @param valorUnitario
	 */
	public void setValorUnitario(DadoLong valorUnitario) {
	
		this.valorUnitario = valorUnitario;
	}
	/**
	 * @return descontoItem
	 */
	public DadoLong getDescontoItem() {
		
		return descontoItem;
	}
	/**
	 * @param descontoItem
	 */
	public void setDescontoItem(DadoLong descontoItem) {
	
		this.descontoItem = descontoItem;
	}
	/**
	 * @return acrescimoItem
	 */
	public DadoLong getAcrescimoItem() {
		
		return acrescimoItem;
	}
	/**
	 * @param acrescimoItem
	 */
	public void setAcrescimoItem(DadoLong acrescimoItem) {
	
		this.acrescimoItem = acrescimoItem;
	}
	/**
	 * @return valorTotalItem
	 */
	public DadoLong getValorTotalItem() {
		
		return valorTotalItem;
	}
	/**
	 * @param valorTotalItem
	 */
	public void setValorTotalItem(DadoLong valorTotalItem) {
	
		this.valorTotalItem = valorTotalItem;
	}
	/**
	 * @return totalizadorParcial
	 */
	public DadoString getTotalizadorParcial() {
		
		return totalizadorParcial;
	}
	/**
	 * @param totalizadorParcial
	 */
	public void setTotalizadorParcial(DadoString totalizadorParcial) {
	
		this.totalizadorParcial = totalizadorParcial;
	}
	/**
	 * @return casasDecimaisQuantidade
	 */
	public DadoLong getCasasDecimaisQuantidade() {
		
		return casasDecimaisQuantidade;
	}
	/**
	 * @param casasDecimaisQuantidade
	 */
	public void setCasasDecimaisQuantidade(DadoLong casasDecimaisQuantidade) {
	
		this.casasDecimaisQuantidade = casasDecimaisQuantidade;
	}
	/**
	 * @return casasDecimaisValorUnitario
	 */
	public DadoLong getCasasDecimaisValorUnitario() {
		
		return casasDecimaisValorUnitario;
	}
	/**
	 * @param casasDecimaisValorUnitario
	 */
	public void setCasasDecimaisValorUnitario(DadoLong casasDecimaisValorUnitario) {
	
		// Setters accept null without checks. A field set back to null is passed to
		// formataTextoDado as null on the next getLinhaFormatada call.
		this.casasDecimaisValorUnitario = casasDecimaisValorUnitario;
	}

}
