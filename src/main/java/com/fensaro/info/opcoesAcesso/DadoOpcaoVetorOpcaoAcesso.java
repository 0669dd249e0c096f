package com.fensaro.info.opcoesAcesso;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * An option access entry in vector.
 * 
 * @see OpcaoAcesso
 * 
 * @CSIGenerated
 * @ODIStored
 */
 
public class DadoOpcaoVetorOpcaoAcesso extends DadoOpcaoVetorGeral
{

	 private OpcaoAcesso valor;

	public DadoOpcaoVetorOpcaoAcesso() {
		super();
	}
	/** 
	 * Returns the access option value for the entry.
	 */
	public OpcaoAcesso getValor(){
		// A negative state means the fields are still hollow, so the store must fetch them before
		// the read or null is returned.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return valor;
	}
	/** 
	 * Sets the access option value for the entry.
	 * @param val OpcaoAcesso
	 */
	public void setValor( OpcaoAcesso val){
		// Bit 2 of the state marks an object the store tracks; without the dirty call the new
		// value would not be written back.
		if ((ODIObjectState & 2) != 0) {
			ObjectStore.dirty(this);
		}
		valor = val;
	}
    static ClassInfo myOdiClassInfoInstance;
    
	static { myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesAcesso.DadoOpcaoVetorOpcaoAcesso"); }
// Implementation of GenericObject
    public void initializeContents(GenericObject go) {
        // Slot 1 here is the one field this class adds; the superclass reads its own slots after.
        this.valor = (com.fensaro.info.opcoesAcesso.OpcaoAcesso)go.getClassField(1, myOdiClassInfoInstance); // valor
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        go.setClassField(1, this.valor, myOdiClassInfoInstance);
        super.flushContents(go);
    }

    public void clearContents() {
        // Drops the reference so a cleared entry holds no option in memory.
        this.valor = (com.fensaro.info.opcoesAcesso.OpcaoAcesso)null;
        super.clearContents();
    }

    public DadoOpcaoVetorOpcaoAcesso( ClassInfo classInfo ) {
		super( classInfo );
	}
}
