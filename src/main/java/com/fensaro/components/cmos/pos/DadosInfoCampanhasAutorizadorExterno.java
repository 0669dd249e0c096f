/*
 * Groups campaign data from an external authorizer: a print reason, a coupon count and three raw
 * Vectors, stored and returned by reference with no checks. Unlike the other data classes here, it
 * is not Serializable.
 */
package com.fensaro.components.cmos.pos;

import java.util.Vector;

public class DadosInfoCampanhasAutorizadorExterno {
	
	private String motivoImp;
	/**
	 * Set on its own and not derived from the size of cupomsDesconto, so the two can differ.
	 */
	private int qtdCupom;
	private Vector cupomsDesconto;
	private Vector vetorCampanhas;
	private Vector descricaoLoja;
	
	public String getMotivoImp() {
		return motivoImp;
	}
	
	public void setMotivoImp(String motivoImp) {
		this.motivoImp = motivoImp;
	}
	
	public int getQtdCupom() {
		return qtdCupom;		
	}
	
	public void setQtdCupom(int qtdCupom) {
		this.qtdCupom = qtdCupom;		
	}
	
	/**
	 * The accessor name differs from the field; this pair reads and writes cupomsDesconto.
	 */
	public Vector getInfoCupomDesconto() {
		return cupomsDesconto;
	}
	
	public void setInfoCupomDesconto(Vector cupomsDesconto) {
		this.cupomsDesconto = cupomsDesconto;
	}
	
	public Vector getVetorCampanhas() {
		return vetorCampanhas;
	}
	
	public void setVetorCampanhas(Vector vetorCampanhas) {
		this.vetorCampanhas = vetorCampanhas;
	}
	
	/**
	 * This pair reads and writes descricaoLoja despite the NomeLoja name.
	 */
	public Vector getVectorNomeLoja() {
		return descricaoLoja;
	}
	
	public void setVectorNomeLoja(Vector descricaoLoja) {
		this.descricaoLoja = descricaoLoja;
	}

}
