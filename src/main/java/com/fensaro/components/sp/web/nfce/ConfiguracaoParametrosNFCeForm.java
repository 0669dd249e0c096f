/*
 * Holds the fields of a Struts form for NFCe parameter configuration per store: store code and
 * description, a parameter code, description, value and key, an enabled flag, a list of keys, the
 * store options and a session id. Actions read and write it through the getters and setters. They
 * call limpaFormulario to blank the editable fields between uses, because reset only delegates to
 * the parent form.
 */
package com.fensaro.components.sp.web.nfce;

import com.fensaro.components.sp.web.EpForm;

import java.util.Collection;

import javax.servlet.ServletRequest;

import org.apache.struts.action.ActionMapping;

public class ConfiguracaoParametrosNFCeForm extends EpForm {

	private static final long serialVersionUID = -2228494847649062847L;
	private String loja;
	private String codigoLoja;
	private String codigo;
	private String descricao;
	private String valor;
	private Collection listaChaves;
	private Object[] lojas;
	private String chave;
	/**
	 * Starts as true, and limpaFormulario sets it back to true, so a new or cleared form counts as
	 * enabled.
	 */
	private boolean habilitado= true;
	private String descricaoLoja;
	private int chaveTemporaria;
	private String idSessao;

	public ConfiguracaoParametrosNFCeForm() {
		super();
	}

	public void reset(ActionMapping mapping, ServletRequest request) {
		super.reset(mapping, request);
	}

	/**
	 * Sets the text fields to empty strings rather than null, drops the store options and zeroes
	 * chaveTemporaria, while codigoLoja, descricaoLoja, listaChaves and idSessao keep their
	 * values.
	 */
	public void limpaFormulario(){
		loja = "";
		codigo = "";
		descricao = "";
		valor = "";
		lojas = null;
		chave = "";
		habilitado = true;  
		chaveTemporaria = 0;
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

	public String getLoja() {
		return loja;
	}

	public void setLoja(String loja) {
		this.loja = loja;
	}

	public Object[] getLojas() {
		return lojas;
	}

	public void setLojas(Object[] lojas) {
		this.lojas = lojas;
	}

	/**
	 * Reads and writes the same chave field as getChave and setChave, so a value bound under
	 * either property name is seen under the other.
	 */
	public String getEmbalagem() {
		return chave;
	}

	public void setEmbalagem(String embalagem) {
		this.chave = embalagem;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getChave() {
		return chave;
	}

	public void setChave(String chave) {
		this.chave = chave;
	}

	/**
	 * @return Returns the habilitado.
	 */
	public boolean isHabilitado() {
		return habilitado;
	}
	
	/**
	 * @param habilitado The habilitado to set.
	 */
	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}

	public String getCodigoLoja() {
		return codigoLoja;
	}

	public void setCodigoLoja(String codigoLoja) {
		this.codigoLoja = codigoLoja;
	}

	public int getChaveTemporaria() {
		return chaveTemporaria;
	}

	public void setChaveTemporaria(int chaveTemporaria) {
		this.chaveTemporaria = chaveTemporaria;
	}

	public String getIdSessao() {
		return idSessao;
	}

	public void setIdSessao(String idSessao) {
		this.idSessao = idSessao;
	}

	public Collection getListaChaves() {
		return listaChaves;
	}

	public void setListaChaves(Collection listaChaves) {
		this.listaChaves = listaChaves;
	}

	public String getDescricaoLoja() {
		return descricaoLoja;
	}

	public void setDescricaoLoja(String descricaoLoja) {
		this.descricaoLoja = descricaoLoja;
	}
	
}
