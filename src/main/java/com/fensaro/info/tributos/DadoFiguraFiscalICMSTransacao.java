/*
 * Extends the ISS figure data, so it also carries percentualImposto, and adds reducaoSubst,
 * naturezaOperacao and perfilFiscal. Every setter assigns its value and then calls
 * setAltera(true), even when the value is null or the same as before; the getters do nothing but
 * return the field.
 */
package com.fensaro.info.tributos;

public class DadoFiguraFiscalICMSTransacao
	extends DadoFiguraFiscalISSTransacao {
	private DadoReducaoSubstituicao reducaoSubst;
	 
	private DadoNaturezaOperacaoTransacao naturezaOperacao; 
	
	private DadoPerfilFiscal perfilFiscal;
	
	
	
	
	public DadoNaturezaOperacaoTransacao getNaturezaOperacao() {return this.naturezaOperacao;}
	public DadoPerfilFiscal getPerfilFiscal(){return this.perfilFiscal;}
	public DadoReducaoSubstituicao getReducaoSubst(){return this.reducaoSubst;}
	
	
	public void setNaturezaOperacao(DadoNaturezaOperacaoTransacao novoValor){
		this.naturezaOperacao = novoValor;
		this.setAltera(true);
	}
	
	public void setPerfilFiscal(DadoPerfilFiscal novoValor){
		this.perfilFiscal = novoValor;
		this.setAltera(true);
	}

	public void setReducaoSubst(DadoReducaoSubstituicao novoValor){
		this.reducaoSubst = novoValor;
		this.setAltera(true);
	}

	
	
	
	
}
