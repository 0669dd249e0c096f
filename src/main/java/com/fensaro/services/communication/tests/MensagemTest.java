package com.fensaro.services.communication.tests;

import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/**
 * Test message that is also an ObjectStore persistent object; each getter loads its state on
 * demand before reading a field.
 */
class MensagemTest implements Mensagem, IPersistent {
    /**
     * Assigned once from HashPersistent so the hash stays fixed across fetches; it is saved as
     * field 1 and restored by initializeContents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
	private String textoMsg;
	private boolean respSinc;
	private boolean respPrioritaria;
	private boolean threadResp;


    public void setTextoMsg(String texto) {
        // marca o objeto persistente como modificado
        if ((ODIObjectState & 2) != 0) ObjectStore.dirty (this);
        textoMsg = texto;
    }

/**
 * Retorna o texto da mensagem.
 * @return O texto da mensagem.
 */
	public String toString() {
		return getTextoMsg();
	}
/**
 * Constroi uma mensagem para teste.
 */
	public MensagemTest() {
		textoMsg = "MensagemTest"; //$NON-NLS-1$
		respSinc = true;
		respPrioritaria = false;
		threadResp = false;
	}
/**
 * Indica se esta mensagem tem a necessidade de uma mensagem de resposta.
 * @return TRUE se exigir uma resposta.
 */
	public boolean getRespSinc() {
		// A negative state means the fields are not loaded yet, so they are fetched before being
		// read.
		if ( ODIObjectState < 0) ObjectStore.fetch(this);
		return respSinc;
	}
/**
 * Retorna a Prioridade da mensagem.
 * @return TRUE se prioritaria.
 */
	public boolean getRespPrioritaria() {
		if ( ODIObjectState < 0) ObjectStore.fetch(this);
		return respPrioritaria;
	}
	public String getTextoMsg() {
		if ( ODIObjectState < 0) ObjectStore.fetch(this);
		return textoMsg;
	}
/**
 * Constroi uma mensagem para teste.
 * @param respSinc  Indica se o tese eh sincronizado ou nao.
 * @param respPrioritaria  Indica se o teste eh prioritario ou nao.
 * @param threadResp  Indica se eh usado ou nao uma thread para resposta assincrona.
 */
	public MensagemTest (boolean respSinc, boolean respPrioritaria, boolean threadResp) {
		textoMsg = "MensagemTest"; //$NON-NLS-1$
		this.respSinc = respSinc;
		this.respPrioritaria = respPrioritaria;
		this.threadResp = threadResp;
	}
/**
 * Indica se este thread responde em uma thread separada.
 * @return TRUE se responde em uma thread separada.
 */
	public boolean getThreadResp() {
		if ( ODIObjectState < 0) ObjectStore.fetch(this);
		return threadResp;
	}
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;

    public ObjectReference ODIgetRef() { return ODIref; }

    public void ODIsetRef(ObjectReference ref) { 
        this.ODIref = ref; 
    }
  
    public byte ODIgetState() { return ODIObjectState; }

    public void ODIsetState(byte state) { 
        this.ODIObjectState = state; 
    }
  
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.communication.tests.MensagemTest");
 
    /**
     * The copy gets a new hash code, no store reference and state 0, so it is not bound to the
     * original's persistent identity.
     */
    protected synchronized Object clone() throws CloneNotSupportedException { 
        // Fetched first so that super.clone copies loaded values and not empty fields.
        if ( ODIObjectState < 0) ObjectStore.fetch(this);
        MensagemTest cloned = (MensagemTest ) super.clone(); 
        cloned.ODITheHashCode = cloned.ODIComputeHashCode(); 
        cloned.ODIref = null;
        cloned.ODIObjectState = 0;
        return cloned; 
    }

    public int hashCode() {
        if ( ODIObjectState < 0) ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Field numbers 1 to 5 must keep the order of the fields array in MensagemTestClassInfo;
     * flushContents uses the same numbering.
     */
    public void initializeContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, ci);
        textoMsg = go.getStringField(2, ci);
        respSinc = go.getBooleanField(3, ci);
        respPrioritaria = go.getBooleanField(4, ci);
        threadResp = go.getBooleanField(5, ci);
    }

    public void flushContents(GenericObject go) {
        ClassInfo ci = myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, ci);
        go.setStringField(2, textoMsg, ci);
        go.setBooleanField(3, respSinc, ci);
        go.setBooleanField(4, respPrioritaria, ci);
        go.setBooleanField(5, threadResp, ci);
    }

    /**
     * Puts every field back to its Java default, including the hash code, which becomes 0.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        textoMsg = null;
        respSinc = false;
        respPrioritaria = false;
        threadResp = false;
    }

    /**
     * Used only by MensagemTestClassInfo.create; it leaves the fields at their defaults so
     * initializeContents can fill them.
     */
    public MensagemTest(ClassInfo info) {
    }
}
