package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;

public class DadosFiscaisRequisicaoExterna_W4 extends DadosFiscalMovimentoECF {
	
	/**
	 * This has the same value as the one in DadosFiscaisNotas_J1.
	 */
	private static final long serialVersionUID = 4595457788475779039L;
	private static final String BLANK_STRING = "";

	

	private DadoString origemRE; 
	private DadoString statusRE; 
	private DadoLong cre; 
	private DadoLong dav; 
	private DadoLong preVenda; 
	private DadoLong ccf; 
	private DadoLong valorTotalRE; 
	private DadoString numFabECF;
	
	
	/**
	 * Every field starts with a non-null holder set to "" or 0. An untouched record therefore
	 * writes zeros in the numeric columns rather than blanks, because formataTextoDado writes
	 * spaces only for a null DadoLong.
	 */
	public DadosFiscaisRequisicaoExterna_W4() {
		super();
		this.origemRE = new DadoString();
		this.statusRE = new DadoString();
		this.cre = new DadoLong();
		this.dav = new DadoLong();
		this.preVenda = new DadoLong();
		this.ccf = new DadoLong();
		this.valorTotalRE = new DadoLong();
		this.numFabECF = new DadoString();
		
		this.origemRE.setValor(BLANK_STRING);
		this.statusRE.setValor(BLANK_STRING);
		this.cre.setValor(0l);
		this.dav.setValor(0l);
		this.preVenda.setValor(0l);
		this.ccf.setValor(0l);
		this.valorTotalRE.setValor(0l);
		this.numFabECF.setValor(BLANK_STRING);
	}
	
	/**
	 * @return string formatada para arquivo
	 */
	public String getLinhaFormatada() {
		
		// This builds the "W4" record from the fixed widths below, in this order. The record has
		// no emitter or date header, unlike J1 and J2.
		String retorno = "W4";
		
		retorno += formataTextoDado(this.getOrigemRE(),20);
		
		retorno += formataTextoDado(this.getStatusRE(),1);
				
		retorno += formataTextoDado(this.getCre(),9);
		
		retorno += formataTextoDado(this.getDav(),13);

		retorno += formataTextoDado(this.getPreVenda(),10);

		retorno += formataTextoDado(this.getCcf(),9);

		retorno += formataTextoDado(this.getValorTotalRE(),14);

		retorno += formataTextoDado(this.getNumFabECF(),20);

		return retorno;
	}

	/* (non-Javadoc)
	 * @see com.fensaro.info.tiposGerais.DadosGerais#resetAtualizaCampos()
	 */
	public void resetAtualizaCampos() {

		
	}
	/**
	 * @return the origemRE
	 */
	public DadoString getOrigemRE() {
	
		return origemRE;
	}
	/**
	 * @param origemRE the origemRE to set
	 */
	public void setOrigemRE(DadoString origemRE) {
	
		this.origemRE = origemRE;
	}
	/**
	 * @return the statusRE
	 */
	public DadoString getStatusRE() {
	
		return statusRE;
	}
	/**
	 * @param statusRE the statusRE to set
	 */
	public void setStatusRE(DadoString statusRE) {
	
		this.statusRE = statusRE;
	}
	/**
	 * @return the cre
	 */
	public DadoLong getCre() {
	
		return cre;
	}
	/**
	 * @param cre the cre to set
	 */
	public void setCre(DadoLong cre) {
	
		this.cre = cre;
	}
	/**
	 * @return the dav
	 */
	public DadoLong getDav() {
	
		return dav;
	}
	/**
	 * @param dav the dav to set
	 */
	public void setDav(DadoLong dav) {
	
		this.dav = dav;
	}
	/**
	 * @return the preVenda
	 */
	public DadoLong getPreVenda() {
	
		return preVenda;
	}
	/**
	 * @param preVenda the preVenda to set
	 */
	public void setPreVenda(DadoLong preVenda) {
	
		this.preVenda = preVenda;
	}
	/**
	 * @return the ccf
	 */
	public DadoLong getCcf() {
	
		return ccf;
	}
	/**
	 * @param ccf the ccf to set
	 */
	public void setCcf(DadoLong ccf) {
	
		this.ccf = ccf;
	}
	/**
	 * @return the valorTotalRE
	 */
	public DadoLong getValorTotalRE() {
	
		return valorTotalRE;
	}
	/**
	 * @param valorTotalRE the valorTotalRE to set
	 */
	public void setValorTotalRE(DadoLong valorTotalRE) {
	
		this.valorTotalRE = valorTotalRE;
	}
	/**
	 * @return the numFabECF
	 */
	public DadoString getNumFabECF() {
	
		return numFabECF;
	}
	/**
	 * @param numFabECF the numFabECF to set
	 */
	public void setNumFabECF(DadoString numFabECF) {
	
		this.numFabECF = numFabECF;
	}
	
}
