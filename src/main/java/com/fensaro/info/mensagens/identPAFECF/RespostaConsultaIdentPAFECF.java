/*
 * Returns the result of an identification query as a raw TreeMap plus an integer status. No
 * constructor sets either field, so status starts at 0, which equals CONSULTA_OK, and the map
 * starts null.
 */
package com.fensaro.info.mensagens.identPAFECF;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.TreeMap;

public class RespostaConsultaIdentPAFECF implements Mensagem {
	private static final long serialVersionUID = -8336778008349402504L;
	
	/**
	 * Representa sucesso da operacao de consulta.
	 */
	public static final int CONSULTA_OK = 0;

	/**
	 * Representa erro na operacao de consulta.
	 */
	public static final int ERRO_CONSULTA = 1;
	
	/**
	 * The raw TreeMap does not check key or value types, so readers must cast its entries.
	 */
	private TreeMap mapaDadosIdentPAFECF;
	private int status;
	
	public TreeMap getDadosIdentPAFECF() {
		return mapaDadosIdentPAFECF;
	}
	public void setDadosIdentPAFECF(TreeMap mapaDadosIdentPAFECF) {
		this.mapaDadosIdentPAFECF = mapaDadosIdentPAFECF;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	

}
