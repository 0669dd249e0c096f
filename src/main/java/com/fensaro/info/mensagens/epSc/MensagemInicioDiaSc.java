/*
 * Start-of-day message holding an opening date, also storable in the com.odi object store. The
 * store builds an empty shell through the ClassInfo constructor and fills it with
 * initializeContents. flushContents writes the fields back. Readers call ObjectStore.fetch
 * whenever the state byte is negative, so unloaded fields are loaded before use.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class MensagemInicioDiaSc implements Mensagem, IPersistent {
	
	public MensagemInicioDiaSc() {
		
	}
	/**
	 * A null date throws ExcecaoDadoInvalido.
	 */
	public MensagemInicioDiaSc(Data dataAbert) 
		throws ExcecaoDadoInvalido {
		if (dataAbert != null)
			this.dataAbertura = dataAbert;
		else
			throw new ExcecaoDadoInvalido();
	}

	private Data dataAbertura;

	public Data getDataAbertura() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return this.dataAbertura;
	}

	/**
	 * Drawn from a counter when the object is built, not from the date. Two messages with equal
	 * dates therefore hash differently.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState; 
    static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.mensagens.epSc.MensagemInicioDiaSc");

	/**
	 * Fetches first so the copy sees loaded fields. It then gives the copy its own hash code and
	 * clears its store reference and state, leaving the copy unbound to the stored object.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }

		MensagemInicioDiaSc copy = (MensagemInicioDiaSc)super.clone();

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
	 * Positions 1 and 2 must match the order of the fields array in MensagemInicioDiaScClassInfo.
	 */
	public void initializeContents(GenericObject gobj)
	{
		ClassInfo cinfo = myOdiClassInfoInstance;

                 ODITheHashCode = gobj.getIntField(1,cinfo);
                 dataAbertura = (Data)gobj.getClassField(2,cinfo);
	}

	public void flushContents(GenericObject gobj)
	{
		ClassInfo cinfo = myOdiClassInfoInstance;

                 gobj.setIntField(1,ODITheHashCode,cinfo);
                 gobj.setClassField(2,dataAbertura,cinfo);
	}

	/**
	 * Resets each persisted field to its default, the reverse of initializeContents.
	 */
	public void clearContents()
	{
             ODITheHashCode = 0;
                 dataAbertura = null;
	}
	
    public MensagemInicioDiaSc(ClassInfo cinfo)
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
