/*
 * Persistent option entry that adds one ComponentesLayout value to DadoOpcaoVetorGeral. Reads load
 * the object from the store first and writes mark it dirty. initializeContents, flushContents and
 * clearContents move the value between the object and a com.odi GenericObject, then pass the rest
 * to the superclass.
 */
package com.fensaro.info.layoutsImpressao;

public class DadoOpcaoVetorComponentesLayout extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {
private ComponentesLayout valor;
/**
 * A null argument, or one of another type, gives false. Otherwise the inherited state must match,
 * and so must the two values as compared by Procedimentos.compara.
 */
public boolean equals(Object obj) {
	boolean retorno = false;
	if (!(obj instanceof DadoOpcaoVetorComponentesLayout))
		retorno = false;
	else {
		DadoOpcaoVetorComponentesLayout d = (DadoOpcaoVetorComponentesLayout)obj;
		retorno = (super.equals(obj)) && (com.fensaro.util.Procedimentos.compara(this.getValor(), d.getValor()));
	}
	return retorno;
}
/**
 * Retorna o valor do campo valor
 */
public ComponentesLayout getValor (){
	if (super.ODIObjectState < 0) com.odi.ObjectStore.fetch (this);
	return valor;
}
/**
 * Recebe como argumento o novo valor para o campo 'valor'.
 */
public void setValor (ComponentesLayout newValor){
	if ((super.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	this.valor = newValor;
}
public void initializeContents (com.odi.GenericObject gob) {
	// Slot 1 is valor, the first and only field that DadoOpcaoVetorComponentesLayoutClassInfo
	// declares.
	this.valor = (ComponentesLayout)gob.getClassField(1, this.myOdiClassInfoInstance);
	super.initializeContents(gob);
}
public void flushContents (com.odi.GenericObject gob) {
	gob.setClassField(1, this.valor, this.myOdiClassInfoInstance);
	super.flushContents(gob);
}
static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.layoutsImpressao.DadoOpcaoVetorComponentesLayout");
public void clearContents() {
	this.valor = null;
	super.clearContents ();
}
public DadoOpcaoVetorComponentesLayout(){
	super();
}
public DadoOpcaoVetorComponentesLayout(com.odi.ClassInfo c) {
	super(c);
}
}
