/*
 * Extends ConfiguracaoTeclado with keyboard and layout strings, and wraps the inherited
 * getConfiguracaoTeclas collection with existence checks keyed by ChaveInteira. Lookup and delete
 * call consulta first and throw ExcecaoObjetoInexistente when the key is absent, while inclui
 * throws ExcecaoObjetoJaExistente when it is present. The two strings are persisted by position
 * before the inherited fields.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.ConfiguracaoTeclado;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class ConfTeclado extends ConfiguracaoTeclado {
	private java.lang.String teclado;
	private java.lang.String layout;
	// Persistence metadata used by initializeContents/flushContents
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConfTeclado");

	public ConfTeclado( String nomeLogico ) {
		super( nomeLogico );
	}

	/**
	 * Casts the stored entry to ConfTecla, so an entry of any other type raises
	 * ClassCastException.
	 */
	public ConfTecla buscaTecla(ChaveInteira chave) throws ExcecaoObjetoInexistente {
		if ( getConfiguracaoTeclas().consulta(chave) == true ) {
			return (ConfTecla) getConfiguracaoTeclas().busca(chave);
		} else {
			throw new ExcecaoObjetoInexistente();
		}
	}

	public void deleta(ChaveInteira chave) throws ExcecaoObjetoInexistente {
		if ( getConfiguracaoTeclas().consulta(chave) == true ) {
			getConfiguracaoTeclas().deleta(chave);
		} else {
			throw new ExcecaoObjetoInexistente();
		}
	}

	public Enumeration elementos() {
		return getConfiguracaoTeclas().elementos();
	}

	public java.lang.String getLayout() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return layout;
	}

	public java.lang.String getTeclado() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return teclado;
	}

	/**
	 * The key comes from elemento.getChave() cast to ChaveInteira, so a key of another type fails
	 * before consulta runs; a duplicate key leaves the collection unchanged.
	 */
	public void inclui(ConfTecla elemento) throws ExcecaoObjetoJaExistente {
		if ( getConfiguracaoTeclas().consulta((ChaveInteira)elemento.getChave()) == false ) {
			getConfiguracaoTeclas().inclui(elemento);
		} else {
			throw new ExcecaoObjetoJaExistente();
		}
	}

	public void setLayout(java.lang.String newLayout) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		layout = newLayout;
	}

	public void setTeclado(java.lang.String newTeclado) {
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		teclado = newTeclado;
	}

	public int tamanho() {
		return getConfiguracaoTeclas().tamanho();
	}

	/**
	 * True exactly when tamanho returns 0.
	 */
	public boolean vazio() {
		if (tamanho() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Leaves teclado and layout null, as the nomeLogico constructor also does.
	 */
	public ConfTeclado() {
	}

	// Loads the persistent fields from the store
	public void initializeContents(GenericObject object) {
		// Positions 1 and 2 follow fields[0] and fields[1] in ConfTecladoClassInfo;
		// ConfiguracaoTeclado loads its own fields afterwards.
		ClassInfo classInfo = ConfTeclado.myOdiClassInfoInstance;
		teclado = object.getStringField(1, classInfo);
		layout = object.getStringField(2, classInfo);
		super.initializeContents(object);
	}

	// Writes the persistent fields back to the store
	public void flushContents(GenericObject object) {
		ClassInfo classInfo = ConfTeclado.myOdiClassInfoInstance;
		object.setStringField(1, teclado, classInfo);
		object.setStringField(2, layout, classInfo);
		super.flushContents(object);
	}

	public void clearContents() {
		teclado = null;
		layout = null;
		super.clearContents();
	}

	/**
	 * Used by ConfTecladoClassInfo.create.
	 */
	public ConfTeclado(ClassInfo info) {
		super(info);
	}
}
