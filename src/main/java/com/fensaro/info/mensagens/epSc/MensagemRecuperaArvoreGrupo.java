/*
 * Request naming a group key, also storable in the com.odi object store. The store creates an
 * empty shell through the ClassInfo constructor and fills chaveGrupo and the hash code with
 * initializeContents. flushContents writes them back. getChaveGrupo fetches first when the state
 * byte is negative.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class MensagemRecuperaArvoreGrupo implements Mensagem, IPersistent 
{
	
	/**
	 * The key is not checked, so null is stored as given.
	 */
	public MensagemRecuperaArvoreGrupo(String chaveGrupo) {
		this.chaveGrupo = chaveGrupo;
	}

	public String getChaveGrupo() 
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return this.chaveGrupo;
	}
	
	private String chaveGrupo;
		
	private MensagemRecuperaArvoreGrupo() {
		
	}
	/**
	 * Taken from a counter at construction, not from chaveGrupo. Equal keys therefore do not give
	 * equal hash codes.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState; 
    static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.mensagens.epSc.MensagemRecuperaArvoreGrupo");

	/**
	 * Fetches before copying, then gives the copy a fresh hash code, a null store reference and
	 * state 0, so it is not bound to the stored original.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }

		MensagemRecuperaArvoreGrupo copy = (MensagemRecuperaArvoreGrupo)super.clone();

		copy.ODITheHashCode = copy.ODIComputeHashCode();
		copy.ODIref         = null;
		copy.ODIObjectState = 0;

		return copy;
	}
	public int hashCode()
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return ODITheHashCode;
	}
     
	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}
     
	/**
	 * Positions 1 and 2 follow the fields array of MensagemRecuperaArvoreGrupoClassInfo: the hash
	 * code, then the key.
	 */
	public void initializeContents(GenericObject gobj)
	{
		ClassInfo cinfo = myOdiClassInfoInstance;

                 ODITheHashCode = gobj.getIntField(1,cinfo);
                 chaveGrupo = gobj.getStringField(2,cinfo);
	}

	public void flushContents(GenericObject gobj)
	{
		ClassInfo cinfo = myOdiClassInfoInstance;

                 gobj.setIntField(1,ODITheHashCode,cinfo);
                 gobj.setStringField(2,chaveGrupo,cinfo);

	}

	/**
	 * Resets both persisted fields to their defaults, undoing initializeContents.
	 */
	public void clearContents()
	{
             ODITheHashCode = 0;
                 chaveGrupo = null;

	}
	
    /**
     * Empty shell for the store; its fields stay at defaults until initializeContents runs.
     */
    public MensagemRecuperaArvoreGrupo(ClassInfo cinfo)
    {
    }

    public ObjectReference ODIgetRef()
    {
            return ODIref;
    }

    public void ODIsetRef(ObjectReference r)
    {
            ODIref = r;
    }


    public byte ODIgetState()
    {
            return ODIObjectState;
    }

    public void ODIsetState(byte state)
    {
            ODIObjectState = state;
    }
}
