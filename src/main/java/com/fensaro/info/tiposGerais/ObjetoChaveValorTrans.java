package com.fensaro.info.tiposGerais;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.util.Hashtable;

public class ObjetoChaveValorTrans implements Serializable{
	
	/**
	 * These are values for statusObj. A new object starts with an empty status, which is neither
	 * of these.
	 */
	public final static String PROCESSADA ="processada";
	public final static String CANCELADA="cancelada"; 
	private String statusObj = "";
	/**
	 * The counter starts at 0. The key, the value and the cancelled-card table stay null until
	 * they are set.
	 */
	private int contadorPagtoCrediario = 0;
	
	
	private ChaveTransacao chaveTransacao;
	
	private CSIBigDecimal valorTransacao;
	
	/**
	 * The getter and setter share this table's reference without copying it, so changes made by
	 * the caller are seen here.
	 */
	private Hashtable hashCodigoCartaoCancelados;
	
	/**
	 * @return Returns the hashCodigoCartaoCancelados.
	 */
	public Hashtable getHashCodigoCartaoCancelados() {
		return hashCodigoCartaoCancelados;
	}
	/**
	 * @param hashCodigoCartaoCancelados The hashCodigoCartaoCancelados to set.
	 */
	public void setHashCodigoCartaoCancelados(Hashtable hashCodigoCartaoCancelados) {
		this.hashCodigoCartaoCancelados = hashCodigoCartaoCancelados;
	}
	/**
	 * @param args java.lang.String[]
	 */
	public static void main(String[] args) {
	}
	/**
	 * @return Returns the chaveTransacao.
	 */
	public ChaveTransacao getChaveTransacao() {
		return chaveTransacao;
	}
	/**
	 * @param chaveTransacao The chaveTransacao to set.
	 */
	public void setChaveTransacao(ChaveTransacao chaveTransacao) {
		this.chaveTransacao = chaveTransacao;
	}
	/**
	 * @return Returns the valorTransacao.
	 */
	public CSIBigDecimal getValorTransacao() {
		return valorTransacao;
	}
	/**
	 * @param valorTransacao The valorTransacao to set.
	 */
	public void setValorTransacao(CSIBigDecimal valorTransacao) {
		this.valorTransacao = valorTransacao;
	}
	/**
	 * @return Returns the statusObj.
	 */
	public String getStatusObj() {
		return statusObj;
	}
	/**
	 * @param statusObj The statusObj to set.
	 */
	public void setStatusObj(String statusObj) {
		this.statusObj = statusObj;
	}
	/**
	 * @return Returns the contadorPagtoCrediario.
	 */
	public int getContadorPagtoCrediario() {
		return contadorPagtoCrediario;
	}
	/**
	 * @param contadorPagtoCrediario The contadorPagtoCrediario to set.
	 */
	public void setContadorPagtoCrediario(int contadorPagtoCrediario) {
		this.contadorPagtoCrediario = contadorPagtoCrediario;
	}
}
