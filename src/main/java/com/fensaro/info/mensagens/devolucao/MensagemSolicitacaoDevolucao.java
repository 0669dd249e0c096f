/*
 * Wraps a ChaveDevolucaoMercadorias in a message that is also a persistent object for the com.odi
 * store. getChave calls ObjectStore.fetch when the state byte is negative, and setChave calls
 * ObjectStore.dirty when bit 0x2 is set. initializeContents and flushContents move the hash code
 * and chave through GenericObject indexes 1 and 2.
 */
package com.fensaro.info.mensagens.devolucao;

import com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias;
import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class
    MensagemSolicitacaoDevolucao implements Mensagem, IPersistent {
	/**
	 * A value is drawn from HashPersistent whenever an instance is made, including through the
	 * ClassInfo constructor. initializeContents or clone may later overwrite it. hashCode never
	 * looks at chave.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

    private static final long serialVersionUID = -7174577268828071191L;

  private ChaveDevolucaoMercadorias chave;

     transient private ObjectReference ODIref;
     transient public byte ODIObjectState;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.mensagens.devolucao.MensagemSolicitacaoDevolucao");

	

	public MensagemSolicitacaoDevolucao(ChaveDevolucaoMercadorias newChave) {
		setChave(newChave);
	}

	public ChaveDevolucaoMercadorias getChave() 
	{
		if( ODIObjectState < 0 )
			ObjectStore.fetch(this);

		return chave;
	}

	public void setChave(ChaveDevolucaoMercadorias newChave) 
	{
		// As a worked case, a state of 2 gives 2 & 0x2 = 2, so dirty is called before the change.
		// A state of 0, as during construction, skips the call.
		if( (ODIObjectState & 0x2) != 0 )
			ObjectStore.dirty(this);

		chave = newChave;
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
        MensagemSolicitacaoDevolucao myObject = (MensagemSolicitacaoDevolucao)super.clone();
        // The original is fetched first so the copied chave is loaded. The copy then gets a new
        // hash code, a null reference and state 0, so its reads skip fetch and setChave skips
        // dirty.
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
        chave = (ChaveDevolucaoMercadorias) odiObject.getClassField(2, myInfo);
    }

    public void flushContents(GenericObject odiObject)
    {
        ClassInfo myInfo = myOdiClassInfoInstance;
        odiObject.setIntField(1, ODITheHashCode, myInfo);
        odiObject.setClassField(2, chave, myInfo);
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
        chave = null;
    }

    // used by the ClassInfo to create instances
    public MensagemSolicitacaoDevolucao(ClassInfo classInfo)
    {
    }
}
