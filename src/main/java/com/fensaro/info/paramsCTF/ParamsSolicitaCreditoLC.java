/*
 * Adds nine plain fields to ParamsTransCTF. Their getters and setters do no checks, so null
 * strings and any int are stored as given. Unlike ParamsTransCTF, these accessors make no
 * ObjectStore.fetch or dirty calls. The class has no initializeContents or flushContents of its
 * own, so these fields are absent from the ParamsTransCTF field list and travel only through the
 * Java serialization the superclass enables.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

public class ParamsSolicitaCreditoLC extends ParamsTransCTF {
	private static final long serialVersionUID = 4695469211389436015L;
	private int idLista;
	private String cpfResponsavel;
	private String loja;
	private String pdv;
	private Data dataTrans;
	private int nsuTrans;
	private int numeroCupom;
	private String operador;
	private String cpfCliente;

	public int getIdLista() {
		return idLista;
	}

	public void setIdLista(int idLista) {
		this.idLista = idLista;
	}

	public String getCpfResponsavel() {
		return cpfResponsavel;
	}

	public void setCpfResponsavel(String cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	public String getPdv() {
		return pdv;
	}

	public void setPdv(String pdv) {
		this.pdv = pdv;
	}

	public Data getDataTrans() {
		return dataTrans;
	}

	public void setDataTrans(Data dataTrans) {
		this.dataTrans = dataTrans;
	}

	public int getNsuTrans() {
		return nsuTrans;
	}

	public void setNsuTrans(int nsuTrans) {
		this.nsuTrans = nsuTrans;
	}

	public int getNumeroCupom() {
		return numeroCupom;
	}

	public void setNumeroCupom(int numeroCupom) {
		this.numeroCupom = numeroCupom;
	}

	public String getOperador() {
		return operador;
	}

	public void setOperador(String operador) {
		this.operador = operador;
	}

	/**
	 * @return the cpfCliente
	 */
	public String getCpfCliente() {
		return cpfCliente;
	}

	/**
	 * @param cpfCliente
	 *            the cpfCliente to set
	 */
	public void setCpfCliente(String cpfCliente) {
		this.cpfCliente = cpfCliente;
	}

	/**
	 * Runs ParamsTransCTF's protected no-argument constructor, so a hash code is drawn and valor
	 * starts at zero, while every field of this class stays null or 0 until its setter is called.
	 */
	public ParamsSolicitaCreditoLC() {
	}

	public ParamsSolicitaCreditoLC(int numTrans, String oper, String numDoc,
			int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, int idLista,
			String cpfResponsavel, String loja, String pdv, Data dataTrans,
			int nsuTrans, int numeroCupom, String operador, String cpfCliente) {
		// The first six arguments go to ParamsTransCTF unchanged, so valor keeps the scale it was
		// given instead of being rescaled as setValor would.
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF);
		this.idLista = idLista;
		this.cpfResponsavel = cpfResponsavel;
		this.loja = loja;
		this.pdv = pdv;
		this.dataTrans = dataTrans;
		this.nsuTrans = nsuTrans;
		this.numeroCupom = numeroCupom;
		this.operador = operador;
		this.cpfCliente = cpfCliente;
	}
}
