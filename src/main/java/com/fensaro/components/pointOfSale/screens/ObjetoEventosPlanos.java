/*
 * Holds one event or plan record: its codes, type, description, amounts, priority, entry-day
 * window and limit settings. The short constructor fills the newer fields with defaults (0 days,
 * not hidden, -1 for both types, "S"). Those match the field initialisers, so both constructors
 * give the same defaults. Every field has a public setter, so instances are mutable after
 * construction.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public class ObjetoEventosPlanos {
	
	private int codigoEvento;
	private int codigoManual;
	private int tipoEvento;
	private Vector planosNumeroParcelasFixas;
	private String descricao;
	private CSIBigDecimal valorEvento;
	private CSIBigDecimal valorMinimoEvento;
	private int prioridadeEvento;
	private int qtdDiasMinimoEntrada;			
	private int qtdDiasMaximoEntrada;			
	private int qtdDiasPreferidoEntrada;
	private boolean ehPlanoOculto = false;
	/**
	 * -1 is the default used by the short constructor for both tipoLimite and tipoCorte.
	 */
	private int tipoLimite = -1;
	private int tipoCorte = -1;
	private String validaLimite = "S";
	
	public int getPrioridadeEvento() {
		return prioridadeEvento;
	}

	public void setPrioridadeEvento(int prioridadeEvento) {
		this.prioridadeEvento = prioridadeEvento;
	}

	public ObjetoEventosPlanos(int codigoEvento, int codigoManual,int tipoEvento, Vector planosNumeroParcelasFixas, String descricao, CSIBigDecimal valorEvento, CSIBigDecimal valorMinimoEvento,
			int prioridade){
		
		// Delegates with all three entry-day counts at 0, ehPlanoOculto false, tipoLimite and
		// tipoCorte at -1, and validaLimite "S".
		this(codigoEvento, codigoManual, tipoEvento, planosNumeroParcelasFixas, descricao, valorEvento, valorMinimoEvento, prioridade, 0, 0, 0, false, -1, -1, "S");
	}
	
	public ObjetoEventosPlanos(int codigoEvento, int codigoManual,int tipoEvento, Vector planosNumeroParcelasFixas, String descricao, CSIBigDecimal valorEvento, CSIBigDecimal valorMinimoEvento,
			int prioridade, int qtdDiasMinimoEntrada, int qtdDiasMaximoEntrada, int qtdDiasPreferidoEntrada, boolean ehPlanoOculto, int tipoLimite, int tipoCorte, String validaLimite){

		this.codigoEvento = codigoEvento;
		this.tipoEvento  = tipoEvento;
		// Keeps the caller's Vector reference, so later changes to that Vector are seen through
		// getPlanosNumeroParcelasFixas.
		this.planosNumeroParcelasFixas = planosNumeroParcelasFixas;
		this.descricao = descricao;
		this.valorEvento = valorEvento;
		this.valorMinimoEvento = valorMinimoEvento;
		// The prioridade argument is stored as prioridadeEvento.
		this.prioridadeEvento = prioridade;		
		this.qtdDiasMinimoEntrada = qtdDiasMinimoEntrada;			
		this.qtdDiasMaximoEntrada = qtdDiasMaximoEntrada;			
		this.qtdDiasPreferidoEntrada = qtdDiasPreferidoEntrada;
		this.codigoManual = codigoManual;
		this.ehPlanoOculto = ehPlanoOculto;
		
		this.tipoLimite = tipoLimite;
		this.tipoCorte = tipoCorte;
		// Stored as given, including null; only the short constructor supplies "S".
		this.validaLimite = validaLimite;
	}

	public int getCodigoEvento() {
		return codigoEvento;
	}
	
	public int getCodigoManual(){
		return codigoManual;
	}
	
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public CSIBigDecimal getValorEvento() {
		return valorEvento;
	}

	public void setValorEvento(CSIBigDecimal valorEvento) {
		this.valorEvento = valorEvento;
	}

	public void setCodigoEvento(int codigoEvento) {
		this.codigoEvento = codigoEvento;
	}

	public void setCodigoManual(int codigoManual) {
		this.codigoManual = codigoManual;
	}

	/**
	 * Returns the stored Vector itself, so callers can change its contents in place.
	 */
	public Vector getPlanosNumeroParcelasFixas() {
		return planosNumeroParcelasFixas;
	}

	public void setPlanosNumeroParcelasFixas(Vector planosNumeroParcelasFixas) {
		this.planosNumeroParcelasFixas = planosNumeroParcelasFixas;
	}

	public int getTipoEvento() {
		return tipoEvento;
	}

	public void setTipoEvento(int tipoEvento) {
		this.tipoEvento = tipoEvento;
	}

	public CSIBigDecimal getValorMinimoEvento() {
		return valorMinimoEvento;
	}

	public void setValorMinimoEvento(CSIBigDecimal valorMinimoEvento) {
		this.valorMinimoEvento = valorMinimoEvento;
	}

	public int getQtdDiasMinimoEntrada() {
		return qtdDiasMinimoEntrada;
	}

	public void setQtdDiasMinimoEntrada(int qtdDiasMinimoEntrada) {
		this.qtdDiasMinimoEntrada = qtdDiasMinimoEntrada;
	}

	public int getQtdDiasMaximoEntrada() {
		return qtdDiasMaximoEntrada;
	}

	public void setQtdDiasMaximoEntrada(int qtdDiasMaximoEntrada) {
		this.qtdDiasMaximoEntrada = qtdDiasMaximoEntrada;
	}

	public int getQtdDiasPreferidoEntrada() {
		return qtdDiasPreferidoEntrada;
	}

	public void setQtdDiasPreferidoEntrada(int qtdDiasPreferidoEntrada) {
		this.qtdDiasPreferidoEntrada = qtdDiasPreferidoEntrada;
	}

	/**
	 * Uses the get prefix rather than is for this boolean property.
	 */
	public boolean getEhPlanoOculto() {
		return ehPlanoOculto;
	}

	public void setEhPlanoOculto(boolean ehPlanoOculto) {
		this.ehPlanoOculto = ehPlanoOculto;
	}
	
	public int getTipoLimite(){
		return tipoLimite;
	}
	
	public void setTipoLimite(int tipoLimite){
		this.tipoLimite = tipoLimite;
	}
	
	public int getTipoCorte(){
		return tipoCorte;
	}
	
	public void setTipoCorte(int tipoCorte){
		this.tipoCorte = tipoCorte;
	}
	
	public String getValidaLimite(){
		return validaLimite;
	}
	
	public void setValidaLimite(String validaLimite){
		this.validaLimite = validaLimite;
	}
}
