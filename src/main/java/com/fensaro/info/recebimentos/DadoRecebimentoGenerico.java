package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Receipt record holding a DadoVetor in slot 1 and a DadoInt in slot 2. The slots follow
 * DadoRecebimentoGenericoClassInfo.fields.
 */
public class DadoRecebimentoGenerico extends DadoDadosRecebimento {
    private DadoVetor dados;
    private DadoInt idCliente;
    static ClassInfo myOdiClassInfoInstance;

public DadoRecebimentoGenerico() {
	super();
}
/**
 * Access method for the dados property.
 *
 * @return   the current value of the dados property
 */
public DadoVetor getDados() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return dados;
}
/**
 * Access method for the idCliente property.
 *
 * @return   the current value of the idCliente property
 */
public DadoInt getIdCliente() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return idCliente;
}
/**
 * Loads dados from slot 1 and idCliente from slot 2, then the superclass loads its own fields.
 * Each cast must match the type declared in the ClassInfo.
 */
public void initializeContents(GenericObject object) {
  dados = (DadoVetor)object.getClassField(1, myOdiClassInfoInstance);
  idCliente = (DadoInt)object.getClassField(2, myOdiClassInfoInstance);
	super.initializeContents(object);
}
/**
 * Cleans all of the fields that this object has.
 */
public void clearContents() {
	dados = null;
	idCliente = null;
	super.clearContents();
}
/**
 * Write cached contents to ODI.
 */
public void flushContents(GenericObject object) {
  object.setClassField(1, dados, myOdiClassInfoInstance);
  object.setClassField(2, idCliente, myOdiClassInfoInstance);
	super.flushContents(object);
}
/**
 * Mutator method for the dados property.
 *
 * @param novoValor  new value for the property
 */
public void setDados(DadoVetor novoValor) {
	// If the object is already stored, it is marked dirty before the write so that the store saves
	// the change.
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	dados = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the idCliente property.
 *
 * @param novoValor  new value for the property
 */
public void setIdCliente(DadoInt novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	idCliente = novoValor;
	setAltera(true);
}

	public DadoRecebimentoGenerico(ClassInfo myOdiClassInfo) {
		super(myOdiClassInfo);
	}
	
	static {
			myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoRecebimentoGenerico");
	}
}
