package com.fensaro.info.recebimentos;

import com.fensaro.info.paramsCTF.DadoParamsTransCTF;
import com.fensaro.info.paramsCTF.DadoRespostaCTF;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Receipt record holding CTF transaction data. Slot 1 is paramTrans, slot 2 is respostaCTF and
 * slot 3 is the int seqTEF.
 */
public class DadoRecebimentoTEF extends DadoDadosRecebimento {
    private DadoParamsTransCTF paramTrans;
    private DadoRespostaCTF respostaCTF;
    private int seqTEF;
    static ClassInfo myOdiClassInfoInstance;

public DadoRecebimentoTEF() {
	super();
}
    /**
     * Loads a hollow object before the read, like the other getters.
     */
    public int getSeqTEF() {
        if (ODIObjectState < 0) {
          ObjectStore.fetch(this);
        }
        return seqTEF;
    }
    
    /**
     * Unlike setParamTrans and setRespostaCTF, this setter does not call setAltera(true).
     */
    public void setSeqTEF(int newSeqTEF) {
        if ((ODIObjectState & 2) != 0) {
          ObjectStore.dirty(this);
        }
        seqTEF = newSeqTEF;
    }
/**
 * Access method for the paramTrans property.
 *
 * @return   the current value of the paramTrans property
 */
public DadoParamsTransCTF getParamTrans() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return paramTrans;
}
/**
 * Access method for the respostaCTF property.
 *
 * @return   the current value of the respostaCTF property
 */
public DadoRespostaCTF getRespostaCTF() {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	return respostaCTF;
}
/**
 * Slot 3 is read with getIntField because seqTEF is a primitive. No DadoRecebimentoTEFClassInfo
 * appears here, so the slot order can only be checked against flushContents.
 */
public void initializeContents(GenericObject object) {
  paramTrans = (DadoParamsTransCTF)object.getClassField(1, myOdiClassInfoInstance);
  respostaCTF = (DadoRespostaCTF)object.getClassField(2, myOdiClassInfoInstance);
  seqTEF = object.getIntField(3, myOdiClassInfoInstance);
	super.initializeContents(object);
}
/**
 * Cleans all of the fields that this object has.
 */
public void clearContents() {
	paramTrans = null;
	respostaCTF = null;
    // Reset to 0, since an int cannot be set to null.
    seqTEF = 0;
	super.clearContents();
}
/**
 * Write cached contents to ODI.
 */
public void flushContents(GenericObject object) {
  object.setClassField(1, paramTrans, myOdiClassInfoInstance);
  object.setClassField(2, respostaCTF, myOdiClassInfoInstance);
  object.setIntField(3, seqTEF, myOdiClassInfoInstance);
	super.flushContents(object);
}
/**
 * Mutator method for the paramTrans property.
 *
 * @param novoValor  new value for the property
 */
public void setParamTrans(DadoParamsTransCTF novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	paramTrans = novoValor;
	setAltera(true);
}
/**
 * Mutator method for the respostaCTF property.
 *
 * @param novoValor  new value for the property
 */
public void setRespostaCTF(DadoRespostaCTF novoValor) {
	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	respostaCTF = novoValor;
	setAltera(true);
}

	public DadoRecebimentoTEF(ClassInfo myOdiClassInfo) {
		super(myOdiClassInfo);
	}
	
	static {
			myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.DadoRecebimentoTEF");
	}
}
