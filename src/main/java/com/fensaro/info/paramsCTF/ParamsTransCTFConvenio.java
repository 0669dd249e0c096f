package com.fensaro.info.paramsCTF;

import java.util.Vector;

/**
 * Móduo Info do CSI.
 * Descrição: Dados para solicitação de transação de convênio no Gateway da CTF.
 */
public class ParamsTransCTFConvenio extends ParamsTransCartao {

	/** Serial da Classe */
	private static final long serialVersionUID = 7787926050553669070L;

	/** Tipo de entrada dos dados: Digitada */
	public static final int ENTRADA_MANUAL = 1;

	/** Tipo de entrada dos dados: Via tarja */
	public static final int ENTRADA_MAGNETICO = 2;

	/**
	 * Nome: TAMANHO_BIT62_TRANSACAO_FECHAMENTO 
	 * Tipo: String
	 * Dominio: "*";
	 * Formato: "*";
	 * Tamanho: "*";
	 * Padrão: 071
	 * 
	 */
	public static final String TAMANHO_BIT62_TRANSACAO_FECHAMENTO = "071";

	/**
	 * Nome: tamInfo 
	 * Tipo: long
	 * Dominio: "*";
	 * Formato: "*";
	 * Tamanho: "*";
	 */
	private long tamInfo;

	/**
	 * Nome: info 
	 * Tipo: String
	 * Dominio: "*";
	 * Formato: "*";
	 * Tamanho: "*";
	 */
	private String info;

	/**
	 * Nome: modoEntrada 
	 * Tipo: int
	 * Dominio: ctfMod_entrada;
	 * Formato: "*";
	 * Tamanho: "*";
	 */
	private int modoEntrada;

	/**
	 * Nome: bit62 
	 * Tipo: String
	 * Dominio: "*";
	 * Formato: "*";
	 * Tamanho: "*";
	 */
	private String bit62;

	/**
	 * Nome: tamanhoBit62
	 * Tipo: String
	 * Dominio: "*";
	 * Formato: "*";
	 * Tamanho: "3";
	 * Padrão: 071
	 * 
	 */
	private String tamanhoBit62;

	/**
	 * Nome: dadosPagamento 
	 * Tipo: Vector - Cada elemento um java.lang.String com dados.
	 * Dominio: "*";
	 * Formato: "*";
	 * Tamanho: "*";
	 */
	private Vector dadosPagamento;

	/**
	 * Nome: produtoFp
	 * Tipo: Vector - Cada elemento um java.lang.String com dados.
	 * Dominio: "*";
	 */
	private Vector produtoFp;

	/**
	 * Retorna produtoFp.
	 * @return produtoFp.
	 */
	public Vector getProdutoFp() {
		// Returns the stored Vector itself, not a copy, so a caller that changes it also changes
		// this object's product data.
		return produtoFp;
	}

	/**
	 * Edita o valor de produtoFp.
	 * @param produtoFp O novo valor para produtoFp.
	 */
	public void setProdutoFp(Vector produtoFp) {
		// Keeps the caller's Vector by reference. Null is accepted and is returned as null by
		// getProdutoFp.
		this.produtoFp = produtoFp;
	}

	/**
	 * Retorna tamanhoBit62.
	 * @return tamanhoBit62.
	 */
	public String getTamanhoBit62() {
		// The field is documented as three characters, with the default written as
		// TAMANHO_BIT62_TRANSACAO_FECHAMENTO ("071").
		return tamanhoBit62;
	}

	/**
	 * Edita o valor de tamanhoBit62.
	 * @param tamanhoBit62 O novo valor para tamanhoBit62.
	 */
	public void setTamanhoBit62(String tamanhoBit62) {
		// No length check is made here, so a value that is not three characters is stored as
		// given.
		this.tamanhoBit62 = tamanhoBit62;
	}

	/**
	 * Retorna bit62.
	 * @return bit62.
	 */
	public String getBit62() {
		// Null means no bit62 has been set, because the field is never initialised in this class.
		return bit62;
	}

	/**
	 * Edita o valor de bit62.
	 * @param bit62 O novo valor para bit62.
	 */
	public void setBit62(String bit62) {
		// Stored as given. Its length is held separately in tamanhoBit62 and is not recomputed
		// when bit62 changes.
		this.bit62 = bit62;
	}
	
	/**
	 * Retorna info.
	 * @return info.
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * Edita o valor de info.
	 * @param info O novo valor para info.
	 */
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Retorna modoEntrada.
	 * @return modoEntrada.
	 */
	public int getModoEntrada() {
		// The documented values are ENTRADA_MANUAL (1) and ENTRADA_MAGNETICO (2). An unset field
		// reads 0, which matches neither.
		return modoEntrada;
	}

	/**
	 * Edita o valor de modoEntrada.
	 * @param modoEntrada O novo valor para modoEntrada.
	 */
	public void setModoEntrada(int modoEntrada) {
		// Any int is accepted. No check against ENTRADA_MANUAL or ENTRADA_MAGNETICO is made.
		this.modoEntrada = modoEntrada;
	}

	/**
	 * Retorna tamInfo.
	 * @return tamInfo.
	 */
	public long getTamInfo() {
		return tamInfo;
	}

	/**
	 * Edita o valor de tamInfo.
	 * @param tamInfo O novo valor para tamInfo.
	 */
	public void setTamInfo(long tamInfo) {
		// Kept independently of info. Setting info does not update this size.
		this.tamInfo = tamInfo;
	}

	/**
	 * Retorna dadosPagamento.
	 * @return dadosPagamento.
	 */
	public Vector getDadosPagamento() {
		// Returns the live Vector. Each element is documented as a String of payment data.
		return dadosPagamento;
	}

	/**
	 * Edita o valor de dadosPagamento.
	 * @param dadosPagamento O novo valor para dadosPagamento.
	 */
	public void setDadosPagamento(Vector dadosPagamento) {
		// Keeps the caller's Vector by reference, so later changes the caller makes are seen here.
		this.dadosPagamento = dadosPagamento;
	}
}
