/*
 * Turns one set of note values into the text line tagged J1. getLinhaFormatada appends, in a fixed
 * order, the inherited getCnpjEmissor and getDataSistema values, then this class's eleven own
 * values in declaration order, then the inherited coupon number, series, access key and document
 * type. Any field that was never set is still null and is passed to formataTextoDado as null.
 * Field positions come only from append order and the width given with each value.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.StringUtil;

/**
 * Layout do objeto que relaciona dados basicos sobre as notas fiscais.
 *
 */
public class DadosFiscaisNotas_J1 extends DadosFiscaisNotas {

	private static final long serialVersionUID = 4595457788475779039L;
	
	
	/**
	 * Each tam note matches the width passed for this field in getLinhaFormatada. A change to one
	 * must be made in both places.
	 */
	private DadoLong valorSubtotal; //tam: 14
	private DadoLong valorDesconto; //tam: 13
	private DadoString indicadorDesconto; //tam: 1
	private DadoLong valorAcrescimo; //tam: 13
	private DadoString indicadorAcrescimo; //tam: 1 
	private DadoLong valorTotalLiquido; //tam: 14
	private DadoString indicadorCancelamento; //tam: 1
	private DadoLong valorCancelamentoAcrescimo; //tam: 13
	private DadoString ordemAplicAcrescimoDesconto; //tam: 1
	private DadoString nomeCliente; //tam: 40
	private DadoLong cpfCnpjCliente; //tam: 14
	
	
	/**
	 * Sets none of the own fields, so all eleven start null until their setters run.
	 */
	public DadosFiscaisNotas_J1() {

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
				
		// Only the J1 tag is written as is. The widths passed after it add up to 206, so the line
		// is 208 characters when each formatted field comes back at exactly its width.
		String retorno = "J1";
		
		retorno += formataTextoDado(this.getCnpjEmissor(),14);
		
		retorno += formataTextoDado(this.getDataSistema(),8);
				
		// From here through cpfCnpjCliente the values are this class's own, appended in the order
		// they are declared.
		retorno += formataTextoDado(this.getValorSubtotal(),14);
		
		retorno += formataTextoDado(this.getValorDesconto(),13); 
		
		retorno += formataTextoDado(this.getIndicadorDesconto(),1); 
		
		retorno += formataTextoDado(this.getValorAcrescimo(),13); 
		
		retorno += formataTextoDado(this.getIndicadorAcrescimo(),1); 
		
		retorno += formataTextoDado(this.getValorTotalLiquido(),14); 
		
		retorno += formataTextoDado(this.getIndicadorCancelamento(),1); 
		
		retorno += formataTextoDado(this.getValorCancelamentoAcrescimo(),13); 
		
		retorno += formataTextoDado(this.getOrdemAplicAcrescimoDesconto(),1); 
		
		retorno += formataTextoDado(this.getNomeCliente(),40); 
		 
		retorno += formataTextoDado(this.getCpfCnpjCliente(),14); 
		
		// The remaining values come from the superclass again, after the client fields.
		retorno += formataTextoDado(this.getNumeroCupom(),10); 
		
		retorno += formataTextoDado(this.getSerieNota(),3); 

		String chaveAcesso = "";
		// The null test on getChaveAcesso() comes first, so && skips getValor() when the key is
		// null. Either null case leaves chaveAcesso empty.
		if(this.getChaveAcesso() != null && this.getChaveAcesso().getValor() != null) {
			chaveAcesso = this.getChaveAcesso().getValor();
		}
		// The access key bypasses formataTextoDado and goes straight to completaString with width
		// 44 and '0' as fill. An absent key is sent as an empty string rather than being dropped.
		retorno += StringUtil.completaString(chaveAcesso, 44, '0', true);

		retorno += formataTextoDado(this.getTipoDocumento(),2); 
		
		// No separator or line end is appended here.
		return retorno;
	}
	
	/**
	 * @return valorSubtotal
	 */
	public DadoLong getValorSubtotal() {
		
		return valorSubtotal;
	}
	/**
	 * @param valorSubtotal
	 */
	public void setValorSubtotal(DadoLong valorSubtotal) {
	
		this.valorSubtotal = valorSubtotal;
	}
	/**
	 * @return valorDesconto
	 */
	public DadoLong getValorDesconto() {
		
		return valorDesconto;
	}
	/**
	 * @param valorDesconto
	 */
	public void setValorDesconto(DadoLong valorDesconto) {
	
		this.valorDesconto = valorDesconto;
	}
	/**
	 * @return indicadorDesconto
	 */
	public DadoString getIndicadorDesconto() {
		
		return indicadorDesconto;
	}
	/**
	 * @param indicadorDesconto
	 */
	public void setIndicadorDesconto(DadoString indicadorDesconto) {
	
		this.indicadorDesconto = indicadorDesconto;
	}
	/**
	 * @return valorAcrescimo
	 */
	public DadoLong getValorAcrescimo() {
		
		return valorAcrescimo;
	}
	/**
	 * @param valorAcrescimo
	 */
	public void setValorAcrescimo(DadoLong valorAcrescimo) {
	
		this.valorAcrescimo = valorAcrescimo;
	}
	/**
	 * @return indicadorAcrescimo
	 */
	public DadoString getIndicadorAcrescimo() {
		
		return indicadorAcrescimo;
	}
	/**
	 * @param indicadorAcrescimo
	 */
	public void setIndicadorAcrescimo(DadoString indicadorAcrescimo) {
	
		this.indicadorAcrescimo = indicadorAcrescimo;
	}
	/**
	 * @return valorTotalLiquido
	 */
	public DadoLong getValorTotalLiquido() {
		
		return valorTotalLiquido;
	}
	/**
	 * @param valorTotalLiquido
	 */
	public void setValorTotalLiquido(DadoLong valorTotalLiquido) {
	
		this.valorTotalLiquido = valorTotalLiquido;
	}
	/**
	 * @return indicadorCancelamento
	 */
	public DadoString getIndicadorCancelamento() {
		
		return indicadorCancelamento;
	}
	/**
	 * @param indicadorCancelamento
	 */
	public void setIndicadorCancelamento(DadoString indicadorCancelamento) {
	
		this.indicadorCancelamento = indicadorCancelamento;
	}
	/**
	 * @return valorCancelamentoAcrescimo
	 */
	public DadoLong getValorCancelamentoAcrescimo() {
		
		return valorCancelamentoAcrescimo;
	}
	/**
	 * @param valorCancelamentoAcrescimo
	 */
	public void setValorCancelamentoAcrescimo(DadoLong valorCancelamentoAcrescimo) {
	
		this.valorCancelamentoAcrescimo = valorCancelamentoAcrescimo;
	}
	/**
	 * @return ordemAplicAcrescimoDesconto
	 */
	public DadoString getOrdemAplicAcrescimoDesconto() {
		
		return ordemAplicAcrescimoDesconto;
	}
	/**
	 * @param ordemAplicAcrescimoDesconto
	 */
	public void setOrdemAplicAcrescimoDesconto(DadoString ordemAplicAcrescimoDesconto) {
	
		this.ordemAplicAcrescimoDesconto = ordemAplicAcrescimoDesconto;
	}
	/**
	 * @return nomeCliente
	 */
	public DadoString getNomeCliente() {
		
		return nomeCliente;
	}
	/**
	 * @param nomeCliente
	 */
	public void setNomeCliente(DadoString nomeCliente) {
	
		this.nomeCliente = nomeCliente;
	}
	/**
	 * @return cpfCnpjCliente
	 */
	public DadoLong getCpfCnpjCliente() {
		
		return cpfCnpjCliente;
	}
	/**
	 * @param cpfCnpjCliente
	 */
	public void setCpfCnpjCliente(DadoLong cpfCnpjCliente) {
	
		// Like every setter here, it stores the reference without checks. Because the field is a
		// DadoLong, getLinhaFormatada formats it through the DadoLong overload of
		// formataTextoDado.
		this.cpfCnpjCliente = cpfCnpjCliente;
	}
	
}
