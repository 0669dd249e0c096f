/*
 * Represents an authorization keyed by the internal code of the authorizing user, plus a flag
 * saying whether authorization is required, kept in step with the com.odi persistence library.
 * Getters fetch the stored state when the state byte is negative. Setters mark the object dirty
 * when bit 2 of that byte is set, before the field changes. initializeContents, flushContents and
 * clearContents handle fields 1 and 2 here and then pass to the superclass for the hash code.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.info.identificacoes.CodigoInterno;

public class AutorizacaoUsuario extends Autorizacao {
	private CodigoInterno autorizador;
	private boolean requerAutorizacao;

public AutorizacaoUsuario() {
	super();
}

public CodigoInterno getAutorizador() {
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	
	return autorizador;
}

/**
 * Throws NullPointerException when no authorizer has been set.
 */
public Chave getChave() {
	return new ChaveString(getAutorizador().getChaveString());
}

public String getChaveString() {
	return getChave().toString();
}

public boolean getRequerAutorizacao() {
	if (ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}

	return requerAutorizacao;
}

public void setAutorizador(CodigoInterno novoValor) {
	// Mark the persistent object as modified
	if ((ODIObjectState & 2) != 0x00) {
		com.odi.ObjectStore.dirty(this);
	}
	
	autorizador = novoValor;
}

public void setRequerAutorizacao(boolean novoValor) {
	// Mark the persistent object as modified
	if ((ODIObjectState & 2) != 0x00) {
		com.odi.ObjectStore.dirty(this);
	}

	requerAutorizacao = novoValor;
}
static {
    myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.AutorizacaoUsuario");
}
/**
 * Called by AutorizacaoUsuarioClassInfo.create to build an empty instance, whose fields
 * initializeContents fills later.
 */
public AutorizacaoUsuario(com.odi.ClassInfo ODIClassInfoInstanceX) {
	super(ODIClassInfoInstanceX);
	
}
static com.odi.ClassInfo myOdiClassInfoInstance;
public void initializeContents(com.odi.GenericObject theGenericObject) {
	autorizador  = (CodigoInterno)theGenericObject.getClassField(1, myOdiClassInfoInstance);
	requerAutorizacao = (theGenericObject.getBooleanField(2, myOdiClassInfoInstance));

	super.initializeContents(theGenericObject);
}
public void flushContents(com.odi.GenericObject theGenericObject) {
	theGenericObject.setClassField(1, autorizador, myOdiClassInfoInstance);	
	theGenericObject.setBooleanField(2, requerAutorizacao, myOdiClassInfoInstance);

	super.flushContents(theGenericObject);
}
public void clearContents() {
	autorizador = null;
	requerAutorizacao = false;

	super.clearContents();
}
}
