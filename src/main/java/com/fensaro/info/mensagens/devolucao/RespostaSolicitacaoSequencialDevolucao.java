/*
 * Wraps a sequencial string in a reply message that is also a persistent object for the com.odi
 * store. Reading the field fetches the object first when the state byte is negative. Writing calls
 * dirty when bit 0x2 is set. initializeContents and flushContents copy the hash code and
 * sequencial through GenericObject indexes 1 and 2, matching the Field order in the ClassInfo.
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
    RespostaSolicitacaoSequencialDevolucao implements Mensagem, IPersistent {
	/**
	 * This is taken from HashPersistent when the object is built, saved and restored with it, and
	 * renewed in clone. The sequencial value plays no part in it.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

    private static final long serialVersionUID = 8671503264802378387L;

  private String sequencial;

     transient private ObjectReference ODIref;
     transient public byte ODIObjectState;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoSequencialDevolucao");

	

	public RespostaSolicitacaoSequencialDevolucao(String newSequencial) {
		setSequencial(newSequencial);
	}

	public String getSequencial() 
	{
		// The byte is signed, so a state such as -1 or -128 fetches before sequencial is returned.
		if( ODIObjectState < 0 )
			ObjectStore.fetch(this);

		return sequencial;
	}

	public void setSequencial(String newSequencial) 
	{
		if( (ODIObjectState & 0x2) != 0 )
			ObjectStore.dirty(this);

		sequencial = newSequencial;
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
        RespostaSolicitacaoSequencialDevolucao myObject = (RespostaSolicitacaoSequencialDevolucao)super.clone();
        // The copy gets a new hash code and clears its reference and state, so it acts as an
        // object that has not yet been stored.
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
        sequencial = odiObject.getStringField(2, myInfo);
    }

    public void flushContents(GenericObject odiObject)
    {
        ClassInfo myInfo = myOdiClassInfoInstance;
        odiObject.setIntField(1, ODITheHashCode, myInfo);
        odiObject.setStringField(2, sequencial, myInfo);
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
        sequencial = null;
    }

    // used by the ClassInfo to create instances
    public RespostaSolicitacaoSequencialDevolucao(ClassInfo classInfo)
    {
    }
}
