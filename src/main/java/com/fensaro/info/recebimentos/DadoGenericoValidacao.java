/*
 * Extends DadoGenerico with persisted validation settings: two flags, minimum and maximum strings,
 * and an algorithm name. Getters and setters use the same ObjectStore fetch and dirty checks as
 * the parent. On load and flush, this class handles its five fields through its own ClassInfo at
 * indexes 1 to 5. It then calls the parent, which handles the six inherited fields through
 * DadoGenerico's ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadoGenericoValidacao extends DadoGenerico {
	private boolean validaFaixa;
	private boolean validaDigito;
	private String minimo;
	private String maximo;
	private String algoritmoValidacao;
	
	private static final long serialVersionUID = 1741744746892560815L;
	/**
	 * Hides DadoGenerico's static field of the same name, so each class indexes its fields against
	 * its own ClassInfo.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoGenericoValidacao");

	public DadoGenericoValidacao() {
	}

	/**
	 * The argument order puts max before min. The setters run after the parent constructor, and
	 * ODIObjectState is still 0 on a new object, so none of them calls ObjectStore.dirty.
	 */
	public DadoGenericoValidacao(String c, String descr, int tipo,String masc, String algoritmo,boolean digito,boolean faixa,String max,String min) {
		super(c,descr,tipo,masc);
		
		setAlgoritmoValidacao(algoritmo);
		setValidaDigito(digito);
		setValidaFaixa(faixa);
		setMaximo(max);
		setMinimo(min);
	}

	public String getAlgoritmoValidacao() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return algoritmoValidacao;
	}

	public String getMaximo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return maximo;
	}

	public String getMinimo() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return minimo;
	}

	public boolean isValidaDigito() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return validaDigito;
	}

	public boolean isValidaFaixa() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return validaFaixa;
	}

	public void setAlgoritmoValidacao(String newAlgoritmoValidacao) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		algoritmoValidacao = newAlgoritmoValidacao;
	}

	public void setMaximo(String newMaximo) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		maximo = newMaximo;
	}

	public void setMinimo(String newMinimo) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		minimo = newMinimo;
	}

	public void setValidaDigito(boolean newValidaDigito) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		validaDigito = newValidaDigito;
	}

	public void setValidaFaixa(boolean newValidaFaixa) {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		validaFaixa = newValidaFaixa;
	}

	// Leitura dos campos persistidos (ordem definida em DadoGenericoValidacaoClassInfo)
	public void initializeContents(GenericObject object) {
		// The class's own fields are read first with its own ClassInfo. super.initializeContents
		// then reads the inherited ones, so the two index ranges never mix.
		ClassInfo classInfo = DadoGenericoValidacao.myOdiClassInfoInstance;
		validaFaixa = object.getBooleanField(1, classInfo);
		validaDigito = object.getBooleanField(2, classInfo);
		minimo = object.getStringField(3, classInfo);
		maximo = object.getStringField(4, classInfo);
		algoritmoValidacao = object.getStringField(5, classInfo);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object) {
		ClassInfo classInfo = DadoGenericoValidacao.myOdiClassInfoInstance;
		object.setBooleanField(1, validaFaixa, classInfo);
		object.setBooleanField(2, validaDigito, classInfo);
		object.setStringField(3, minimo, classInfo);
		object.setStringField(4, maximo, classInfo);
		object.setStringField(5, algoritmoValidacao, classInfo);
		super.flushContents(object);
	}

	/**
	 * Sets the flags to false and the strings to null, then lets DadoGenerico clear its fields.
	 */
	public void clearContents() {
		validaFaixa = false;
		validaDigito = false;
		minimo = null;
		maximo = null;
		algoritmoValidacao = null;
		super.clearContents();
	}

	/**
	 * Called by DadoGenericoValidacaoClassInfo.create. It passes straight to DadoGenerico's
	 * ClassInfo constructor, which does nothing.
	 */
	public DadoGenericoValidacao(ClassInfo info) {
		super(info);
	}

}
