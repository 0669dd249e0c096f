/*
 * Wraps a DevolucaoMercadorias in a reply message that is also a persistent object for the com.odi
 * store. getDevolucao calls ObjectStore.fetch when the state byte is negative, and setDevolucao
 * calls ObjectStore.dirty when bit 0x2 is set. initializeContents and flushContents move the hash
 * code and devolucao through GenericObject indexes 1 and 2.
 */
package com.fensaro.info.mensagens.devolucao;

import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class
    RespostaSolicitacaoDevolucao implements Mensagem, IPersistent {
	/**
	 * A value is drawn from HashPersistent on every construction, including the empty ClassInfo
	 * constructor. initializeContents and clone overwrite it. hashCode returns it without looking
	 * at devolucao.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();

    private static final long serialVersionUID = -4731310546538439195L;

  private DevolucaoMercadorias devolucao;

     transient private ObjectReference ODIref;
     transient public byte ODIObjectState;

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.mensagens.devolucao.RespostaSolicitacaoDevolucao");

	

	public RespostaSolicitacaoDevolucao(DevolucaoMercadorias newDevolucao) {
		setDevolucao(newDevolucao);
	}

	public DevolucaoMercadorias getDevolucao() 
	{
		if( ODIObjectState < 0 )
			ObjectStore.fetch(this);

		return devolucao;
	}

	public void setDevolucao(DevolucaoMercadorias newDevolucao) 
	{
		// As a worked case, a state of 3 gives 3 & 0x2 = 2, so dirty is called, while a state of 1
		// gives 0 and the field is set without it.
		if( (ODIObjectState & 0x2) != 0 )
			ObjectStore.dirty(this);

		devolucao = newDevolucao;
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
        // The original is fetched before copying so devolucao is loaded. The copy then gets a
        // fresh hash code, a null reference and state 0, so neither fetch nor dirty runs on it
        // until the store sets a new state.
        RespostaSolicitacaoDevolucao myObject = (RespostaSolicitacaoDevolucao)super.clone();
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
        devolucao = (DevolucaoMercadorias) odiObject.getClassField(2, myInfo);
    }

    public void flushContents(GenericObject odiObject)
    {
        ClassInfo myInfo = myOdiClassInfoInstance;
        odiObject.setIntField(1, ODITheHashCode, myInfo);
        odiObject.setClassField(2, devolucao, myInfo);
    }

    public void clearContents()
    {
        ODITheHashCode = 0;
        devolucao = null;
    }

    // used by the ClassInfo to create instances
    public RespostaSolicitacaoDevolucao(ClassInfo classInfo)
    {
    }
}
