package com.fensaro.info.produtos;

import java.io.Serializable;

/**
 * One NFCe parameter key as the store server's configuration page lists it: the database code of
 * the key, its description and the key name.
 */
public class ChaveParametroNFCeViewer implements Serializable {

	private long codigo;
	private String descricao;
	private String chave;

	public ChaveParametroNFCeViewer(long codigo, String descricao, String chave) {
		this.codigo = codigo;
		this.descricao = descricao;
		this.chave = chave;
	}

	public long getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getChave() {
		return chave;
	}
}
