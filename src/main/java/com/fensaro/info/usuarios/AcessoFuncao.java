/*
 * Pairs a Funcao with a boolean acesso flag and keeps the pair in a store through the ObjectStore
 * API. Each getter of acesso, funcao or the hash code first calls ObjectStore.fetch when the state
 * byte is negative. Each setter calls ObjectStore.dirty when bit 2 of that byte is set.
 * initializeContents and flushContents copy the three stored fields to and from a GenericObject,
 * and getChave and getChaveString pass straight through to the Funcao.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/*================================================================================================================*/
public class AcessoFuncao implements Persistente, IPersistent{
/*================================================================================================================*/

    /*================================================================================================================*/
    /* CLASSES - ATRIBUTOS                                                                                            */
    /*================================================================================================================*/

    private int ODITheHashCode;

	private boolean acesso;


	private Funcao funcao;

    private transient ObjectReference ODIref;
    /**
     * Transient and absent from the Field array in AcessoFuncaoClassInfo, so flushContents never
     * writes it; clone resets it to 0.
     */
    public transient byte ODIObjectState;
    /**
     * Looked up once by class name, then handed to every GenericObject field access in
     * initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance;
    static {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.AcessoFuncao");
    }
    /*================================================================================================================*/
    /* CLASSES - CONSTRUTORES                                                                                         */
    /*================================================================================================================*/

    {
        // Runs before every constructor, the ClassInfo one included, so each new object takes the
        // next number from HashPersistent; initializeContents then overwrites it with the stored
        // number, which keeps hashCode stable across loads.
        ODITheHashCode = HashPersistent.getNextHashCode();
	}

    public AcessoFuncao(Funcao newFuncao, boolean newAcesso) {
        super();
		this.acesso = newAcesso;
		this.funcao = newFuncao;
    }

    /*================================================================================================================*/
    /* CLASSES - IMPLEMENTACAO                                                                                        */
    /*================================================================================================================*/

    public boolean getAcesso() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return acesso;
	}
    /**
     * Retorna o Chave, seja por heranca, composicao ou associacao
     */
    public Chave getChave() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		// Throws NullPointerException when funcao is null, as it is after clearContents or the
		// ClassInfo constructor.
		return funcao.getChave();
	}
    /**
     * Retorna o Chave em formato de string, seja por heranca, composicao ou associacao
     */
    public String getChaveString() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return funcao.getChaveString();
	}

    public Funcao getFuncao() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return funcao;
	}
    public void setAcesso(boolean newAcesso) {
        if ((ODIObjectState & (byte)2) != 0) {
            ObjectStore.dirty(this);
        }
		acesso = newAcesso;
    }
    public void setFuncao(Funcao newFuncao) {
        if ((ODIObjectState & (byte)2) != 0) {
            ObjectStore.dirty(this);
        }
        funcao = newFuncao;
    }
   /*================================================================================================================*/
    /* ODI - METODOS                                                                                                  */
    /*================================================================================================================*/

    // Accessor ObjectReference
    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    public void ODIsetRef(ObjectReference obj) {
        ODIref = obj;
    }

    // Accessor object ODIObjectState
    public byte ODIgetState() {
        return ODIObjectState;
    }
    public void ODIsetState(byte newState) {
        ODIObjectState = newState;
    }
    /**
     * Fetches first so the copy holds loaded values, then gives it its own hash code, a null
     * reference and state 0, so it is not bound to the stored object; funcao is shared because
     * Object.clone copies fields shallowly.
     */
    protected synchronized Object clone()
           throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        AcessoFuncao acessoFuncao = (AcessoFuncao) super.clone();
        acessoFuncao.ODITheHashCode = acessoFuncao.ODIComputeHashCode();
        acessoFuncao.ODIref = null;
        acessoFuncao.ODIObjectState = (byte)0;
        return acessoFuncao;
    }

	/**
	 * Returns the stored number, not one computed from acesso or funcao, so setters never move the
	 * object within a hash-based collection.
	 */
	public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }
    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }
    /**
     * Numbers 1, 2 and 3 follow the order of the Field array in AcessoFuncaoClassInfo: hash code,
     * acesso, funcao. Reordering one side without the other loads values into the wrong fields.
     */
    public void initializeContents(GenericObject genobj) {
        ClassInfo tmpODIClass = myOdiClassInfoInstance;
        ODITheHashCode = genobj.getIntField(1, tmpODIClass);
        acesso = genobj.getBooleanField(2, tmpODIClass);
        funcao = (Funcao)genobj.getClassField(3, tmpODIClass);
    }
    public void flushContents(GenericObject genobj) {
        ClassInfo tmpODIClass = myOdiClassInfoInstance;
        genobj.setIntField(1, ODITheHashCode, tmpODIClass);
        genobj.setBooleanField(2, acesso, tmpODIClass);
        genobj.setClassField(3, funcao, tmpODIClass);
    }
    public void clearContents() {
        ODITheHashCode = 0;
        acesso = false;
        funcao = null;
    }
    /**
     * Called by AcessoFuncaoClassInfo.create; acesso stays false and funcao null until
     * initializeContents fills them.
     */
    public AcessoFuncao(ClassInfo tmpODIClass) {
        super();
    }
}
