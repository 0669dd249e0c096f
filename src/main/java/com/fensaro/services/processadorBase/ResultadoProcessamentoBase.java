/*
 * Holds the result of processing a base. The component number, date, base number and ulg value are
 * fixed by the constructor through private setters, while the loaded flag and the last exception
 * can be changed afterwards. incluiExcecao turns each ExcecaoP2k into an InformeExcecao and
 * appends it to a set created in the constructor.
 */
package com.fensaro.services.processadorBase;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;

public class ResultadoProcessamentoBase {
	
	private ConjuntoInformeExcecao conjuntoInformeExcecao;
	
	/**
	 * Starts as false until setBaseCarregada is called.
	 */
	private boolean baseCarregada = false;
	
	private Data data;
	
	private String numeroComponente;
	
	private ExcecaoP2k ultimaExcecao;	
	
	private int numeroBase;

	private int ulgBase;
	
	public ConjuntoInformeExcecao getConjuntoInformeExcecao() {
		return conjuntoInformeExcecao;
	}

	public Data getData() {
		return data;
	}

	public String getNumeroComponente() {
		return numeroComponente;
	}

	/**
	 * Records the exception's class name, code and details with a new Hora; it does not change
	 * ultimaExcecao, which is set separately.
	 */
	public void incluiExcecao(ExcecaoP2k excecao){
		InformeExcecao informe = new InformeExcecao(excecao.getClass().getName(),excecao.getCodigo(),excecao.getInformacoesDetalhe(), new Hora());
		
		conjuntoInformeExcecao.inclui(informe);
	}

	public boolean isBaseCarregada() {
		return baseCarregada;
	}

	public void setBaseCarregada(boolean valor) {
		baseCarregada = valor;
	}

	private void setData(Data valor) {
		data = valor;
	}

	private void setNumeroComponente(String valor) {
		numeroComponente = valor;
	}

	public ExcecaoP2k getUltimaExcecao() {
		return ultimaExcecao;
	}

	public void setUltimaExcecao(ExcecaoP2k valor) {
		ultimaExcecao = valor;
	}
	
	public ResultadoProcessamentoBase(String numeroComponente, Data data, int numeroBase, int ulgBase) {
		setNumeroComponente(numeroComponente);
		setData(data);
		setNumeroBase(numeroBase);
		setUlgBase(ulgBase);
		
		// The set is created here, so incluiExcecao can append from its first call on any
		// instance.
		conjuntoInformeExcecao = new ConjuntoInformeExcecao();
	}

	public int getNumeroBase() {
		return this.numeroBase;
	}

	public int getUlgBase() {
		return this.ulgBase;
	}


	private void setNumeroBase(int numeroBase) {
		this.numeroBase = numeroBase;
	}

	private void setUlgBase(int ulgBase) {
		this.ulgBase = ulgBase;
	}

}
