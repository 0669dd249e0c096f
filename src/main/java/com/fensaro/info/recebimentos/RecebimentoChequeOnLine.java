/*
 * Extends the cheque receipt with four persistent fields: an online flag, a present value, and the
 * CTF transaction parameters and response. Each getter calls ObjectStore.fetch while
 * ODIObjectState is negative, so the fields are loaded before they are read. Each setter calls
 * ObjectStore.dirty when the 2 bit of that state is set, so the change is saved later.
 * initializeContents, flushContents and clearContents move these four fields to and from a
 * GenericObject and then hand the inherited fields to the superclass.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.util.CSIBigDecimal;

/**
 <P>Classe herdeira de recebimento cheque modificada para contemplar a possibilidade de que este seja efetuado
 * on line.</P>
 */
public class RecebimentoChequeOnLine extends RecebimentoCheque {
	
	
	
	private boolean efetuadoOnLine;
	/**
     * <p>Valor presente do cheque.</p>
     */
	private CSIBigDecimal valorPresente;

	private com.fensaro.info.paramsCTF.ParamsTransCTF paramTrans;
    private com.fensaro.info.paramsCTF.RespostaCTF respostaCTF;
    
    /**
     * Descriptor looked up by class name and passed as _def on every field access in the content
     * methods below.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.recebimentos.RecebimentoChequeOnLine");
    
    
    
public RecebimentoChequeOnLine(CSIBigDecimal nValor) {
    super(nValor);
}
public ParamsTransCTF getParamTrans() {
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return this.paramTrans;
}
public RespostaCTF getRespostaCTF() {
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return this.respostaCTF;
}
public CSIBigDecimal getValorPresente() {
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return this.valorPresente;
}
public boolean isEfetuadoOnLine() {
	if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return this.efetuadoOnLine;
}
public void setEfetuadoOnLine(boolean newEfetuadoOnLine) {
	if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	this.efetuadoOnLine = newEfetuadoOnLine;
}
public void setParamTrans(ParamsTransCTF newParamTrans) {
	if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	this.paramTrans = newParamTrans;
}
public void setRespostaCTF(RespostaCTF newRespostaCTF) {
	if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	this.respostaCTF = newRespostaCTF;
}
public void setValorPresente(CSIBigDecimal newValorPresente) {
	if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	this.valorPresente = newValorPresente;
}
public void initializeContents(com.odi.GenericObject _obj) {
    com.odi.ClassInfo _def = myOdiClassInfoInstance;
    // Field numbers 1 to 4 follow the order of entries 0 to 3 in RecebimentoChequeOnLineClassInfo,
    // so both lists must be reordered together.
    efetuadoOnLine = _obj.getBooleanField(1, _def);
    valorPresente = (CSIBigDecimal) _obj.getClassField(2, _def);
    paramTrans = (ParamsTransCTF) _obj.getClassField(3, _def);
    respostaCTF = (RespostaCTF) _obj.getClassField(4, _def);

	// Subclass fields are read first and the superclass fields after, in the same order as in
	// flushContents.
	super.initializeContents(_obj);
}
public void flushContents(com.odi.GenericObject _obj) {
    com.odi.ClassInfo _def = myOdiClassInfoInstance;
    _obj.setBooleanField(1, efetuadoOnLine, _def);
    _obj.setClassField(2, valorPresente, _def);
    _obj.setClassField(3, paramTrans, _def);
    _obj.setClassField(4, respostaCTF, _def);

	super.flushContents(_obj);
}
public void clearContents() {
    // Resets to the Java defaults, false and null, which are the same values a freshly built
    // instance holds.
    efetuadoOnLine = false;
    valorPresente = null;
    paramTrans = null;
    respostaCTF = null;

	super.clearContents();
}

/**
 * Used by RecebimentoChequeOnLineClassInfo.create to build an empty instance, which the store then
 * fills through initializeContents.
 */
public RecebimentoChequeOnLine(com.odi.ClassInfo _def){ 
	super(_def);
}
}
