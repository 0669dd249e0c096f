/*
 * Wraps a store code, codigoLoja, in a message that is also a persistent object for the com.odi
 * store. Reading the field first fetches the object when the state byte is negative. Writing marks
 * it dirty when bit 0x2 is set. initializeContents and flushContents copy the hash code and
 * codigoLoja to and from GenericObject indexes 1 and 2, in step with the Field order in the
 * matching ClassInfo.
 */
package com.fensaro.info.mensagens.devolucao;

import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class
    MensagemSolicitacaoSequencialDevolucao implements Mensagem, IPersistent {
	/**
	 * This is drawn from HashPersistent at construction and saved with the object, then restored
	 * by initializeContents and replaced in clone. It does not depend on codigoLoja.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

    private static final long serialVersionUID = -3651465330490726494L;

  private String codigoLoja;

     transient private ObjectReference ODIref;
     transient public byte ODIObjectState;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoSequencialDevolucao");

	

	public MensagemSolicitacaoSequencialDevolucao(String newCodigoLoja) {
		setCodigoLoja(newCodigoLoja);
	}

	public String getCodigoLoja() 
	{
		// The byte is signed, so any state from -128 to -1 triggers the fetch before codigoLoja is
		// returned.
		if( ODIObjectState < 0 )
			ObjectStore.fetch(this);

		return codigoLoja;
	}

	public void setCodigoLoja(String newCodigoLoja) 
	{
		if( (ODIObjectState & 0x2) != 0 )
			ObjectStore.dirty(this);

		codigoLoja = newCodigoLoja;
	}

    public ObjectReference ODIgetRef()
    {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference ref)
    {
        ODIref = ref;
    }

    public byte ODIgetState()
    {
        return ODIObjectState;
    }

    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }

   protected synchronized Object clone()
        throws CloneNotSupportedException
    {
        if( ODIObjectState < 0 )
            ObjectStore.fetch(this);
        MensagemSolicitacaoSequencialDevolucao myObject = (MensagemSolicitacaoSequencialDevolucao)super.clone();
        // The copy gets its own hash code, and its reference and state are cleared, so it behaves
        // as an object that has not yet been stored.
        myObject.ODITheHashCode = myObject.ODIComputeHashCode();
        myObject.ODIref = null;
        myObject.ODIObjectState = 0;
       return myObject;
    }

    public int hashCode()
    {
        if( ODIObjectState < 0 )
            ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
        return HashPersistent.getNextHashCode();
    }

    public void initializeContents(GenericObject odiObject)
    {
        ClassInfo myInfo = myOdiClassInfoInstance;
        ODITheHashCode = odiObject.getIntField(1, myInfo);
        codigoLoja = odiObject.getStringField(2, myInfo);
    }

    public void flushContents(GenericObject odiObject)
    {
        ClassInfo myInfo = myOdiClassInfoInstance;
        odiObject.setIntField(1, ODITheHashCode, myInfo);
        odiObject.setStringField(2, codigoLoja, myInfo);
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
        codigoLoja = null;
    }

    // used by the ClassInfo to create instances
    public MensagemSolicitacaoSequencialDevolucao(ClassInfo classInfo)
    {
    }
}
