/*
 * Extends TransFechamentoZ with seven further values (codNatop, codNatopCompl, cro, docCancel,
 * serie, mrDsst and mrVCon) exposed through plain getters and setters. The constructor passes
 * every argument to the parent unchanged, so these values start at Java defaults: zero for the
 * numbers and null for serie and the two CSIBigDecimal amounts.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

public class TransFechamentoZEstendida extends TransFechamentoZ
{
	private static final long serialVersionUID = -5646064365141418743L;

	private int codNatop;
	
	private int	codNatopCompl;
	
	private int cro;
	
	private long docCancel;
	
	private String serie;
	
	private CSIBigDecimal mrDsst;
	
	private CSIBigDecimal mrVCon;

	public TransFechamentoZEstendida(int numero, String numPDV, Data dataTrans, int numTotalClientes,
			TotalDia tDia, DadosFiscais tFiscais, CSIBigDecimal fpTroco, String codigoLoja)
			throws ExcecaoDataInvalida, ExcecaoStringInvalido, ExcecaoUsuarioInvalido {
		super(numero, numPDV, dataTrans, numTotalClientes, tDia, tFiscais, fpTroco, codigoLoja);
	}

	/**
	 * Unlike the parent's accessors, these read and write fields directly, with no ObjectStore
	 * fetch or dirty call.
	 */
	public int getCro() {
		return cro;
	}

	public void setCro(int valor) {
		this.cro = valor;
	}

	public int getCodNatop() {
		return codNatop;
	}

	public int getCodNatopCompl() {
		return codNatopCompl;
	}

	public long getDocCancel() {
		return docCancel;
	}

	public CSIBigDecimal getMrDsst() {
		return mrDsst;
	}

	public CSIBigDecimal getMrVCon() {
		return mrVCon;
	}

	public String getSerie() {
		return serie;
	}

	public void setCodNatop(int valor) {
		this.codNatop = valor;
	}

	public void setCodNatopCompl(int valor) {
		this.codNatopCompl = valor;
	}

	public void setDocCancel(long valor) {
		this.docCancel = valor;
	}

	public void setMrDsst(CSIBigDecimal valor) {
		this.mrDsst = valor;
	}

	public void setMrVCon(CSIBigDecimal valor) {
		this.mrVCon = valor;
	}

	public void setSerie(String valor) {
		this.serie = valor;
	}

}
