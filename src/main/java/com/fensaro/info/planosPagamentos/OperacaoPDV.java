package com.fensaro.info.planosPagamentos;

import java.io.Serializable;

/**
 * Operacao do PDV a que um evento de recebimento pode ser associado: identificador numerico,
 * codigo e descricao, lidos da base pelo RepositorioRelacionalOperacaoPDV.
 */
public class OperacaoPDV implements Serializable {

	private static final long serialVersionUID = -2386011947710835012L;

	private int identificador;

	private String codigo;

	private String descricao;

	public OperacaoPDV() {
	}

	public int getIdentificador() {
		return identificador;
	}

	public void setIdentificador(int identificador) {
		this.identificador = identificador;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
