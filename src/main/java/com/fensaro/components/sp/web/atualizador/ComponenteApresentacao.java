/*
 * Holds one component row of the version update screen: store fields, version, type and a
 * selection flag set through plain accessors. Equality uses only code, description and
 * communication name, null-safe, so rows of different stores or versions with those three equal
 * are the same component.
 */
package com.fensaro.components.sp.web.atualizador;

/**
 * A component of a store as the version update screen shows it (the tree of "componentes").
 * Two of them are the same component when code, description and communication name match: a
 * schedule stores only those three ("codigo#descricao#confComunicacaoNome").
 */
public class ComponenteApresentacao {

	private String codigo;
	private String codigoLoja;
	private String confComunicacaoNome;
	private String descricao;
	private String descricaoLoja;
	private int versao;
	private String versaoLoja;
	private String tipoComponente;
	/**
	 * The selection flag is not part of equals or hashCode, so selecting a row does not change its
	 * identity in sets or maps.
	 */
	private boolean selecionado;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigoLoja() {
		return codigoLoja;
	}

	public void setCodigoLoja(String codigoLoja) {
		this.codigoLoja = codigoLoja;
	}

	public String getConfComunicacaoNome() {
		return confComunicacaoNome;
	}

	public void setConfComunicacaoNome(String confComunicacaoNome) {
		this.confComunicacaoNome = confComunicacaoNome;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricaoLoja() {
		return descricaoLoja;
	}

	public void setDescricaoLoja(String descricaoLoja) {
		this.descricaoLoja = descricaoLoja;
	}

	public int getVersao() {
		return versao;
	}

	public void setVersao(int versao) {
		this.versao = versao;
	}

	public String getVersaoLoja() {
		return versaoLoja;
	}

	public void setVersaoLoja(String versaoLoja) {
		this.versaoLoja = versaoLoja;
	}

	public String getTipoComponente() {
		return tipoComponente;
	}

	public void setTipoComponente(String tipoComponente) {
		this.tipoComponente = tipoComponente;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	/**
	 * Ignores codigoLoja, descricaoLoja, versao, versaoLoja, tipoComponente and selecionado; any
	 * non-ComponenteApresentacao, null included, is unequal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof ComponenteApresentacao)) {
			return false;
		}
		ComponenteApresentacao outro = (ComponenteApresentacao) obj;
		return igual(codigo, outro.codigo) && igual(descricao, outro.descricao)
				&& igual(confComunicacaoNome, outro.confComunicacaoNome);
	}

	/**
	 * Only codigo is hashed. This stays consistent with equals, because equal objects share
	 * codigo. Objects with the same code but different descriptions share a bucket yet remain
	 * unequal.
	 */
	public int hashCode() {
		return codigo == null ? 0 : codigo.hashCode();
	}

	/**
	 * Two nulls are equal; a null and a non-null are not.
	 */
	private static boolean igual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
