package com.fensaro.info.parametros;

/**
 * Classe que contém informações sobre os parâmetros de um componente:
 * descrição, fonteBusca e indicadorCarga.
 *
 */
public class DadosParametros 
{
	private String descricao;
	private String fonteBusca;
	private String indicadorCarga;

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getFonteBusca() {
		return fonteBusca;
	}

	public void setFonteBusca(String fonteBusca) {
		this.fonteBusca = fonteBusca;
	}

	public String getIndicadorCarga() {
		return indicadorCarga;
	}

	public void setIndicadorCarga(String indicadorCarga) {
		this.indicadorCarga = indicadorCarga;
	}
	
}
