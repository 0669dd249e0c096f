package com.fensaro.info.produtos;

import java.io.Serializable;

/**
 * One row of a store's NFCe parameters, as edited in the grid of the store server's
 * configuration page: store, key code, key, description and value. Each row gets its own
 * temporary key (1, 2, 3, ...) when it is created, by which the page picks the row to change or
 * remove.
 */
public class ParametrosNFCeViewer implements Serializable {

	private static int ultimaChaveTemporaria = 0;

	private int chaveTemporaria;
	private long codigo;
	private String codigoLoja;
	private String chave;
	private String descricao;
	private String valor;

	public ParametrosNFCeViewer() {
		synchronized (ParametrosNFCeViewer.class) {
			chaveTemporaria = ++ultimaChaveTemporaria;
		}
	}

	public int getChaveTemporaria() {
		return chaveTemporaria;
	}

	public long getCodigo() {
		return codigo;
	}

	public void setCodigo(long codigo) {
		this.codigo = codigo;
	}

	public String getCodigoLoja() {
		return codigoLoja;
	}

	public void setCodigoLoja(String codigoLoja) {
		this.codigoLoja = codigoLoja;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
