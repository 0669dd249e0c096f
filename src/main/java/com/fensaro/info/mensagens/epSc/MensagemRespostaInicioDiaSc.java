/*
 * Reply to the start-of-day request, storable in the com.odi object store. It holds the current
 * movement date, an error flag with its exception report, and whether the day is open. Readers
 * fetch the object when the state byte is negative. setDiaAberto calls ObjectStore.dirty when bit
 * value 2 of that byte is set, so the store learns of the change. initializeContents and
 * flushContents move the five persisted fields by position.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class MensagemRespostaInicioDiaSc implements Mensagem, IPersistent {
	
	/**
	 * Private form used only inside the class; every constructor starts with the day marked not
	 * open.
	 */
	private MensagemRespostaInicioDiaSc() {
		
		diaAberto = false;
	}

	private Data dataMovtoAtual;
	
	private boolean ocorreuErro;
	
	private InformeExcecao excecaoOcorrida;
    
	private boolean diaAberto;
	
	/**
	 * Success reply: ocorreuErro is false and the exception report stays null.
	 */
	public MensagemRespostaInicioDiaSc(Data dataMovto) {
		diaAberto = false;
		dataMovtoAtual = dataMovto;
		ocorreuErro = false;
	}

	public Data getDataMovimento() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return dataMovtoAtual;
	}

	public InformeExcecao getExcecaoOcorrida() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return excecaoOcorrida;
	}

	public boolean isOcorreuErro() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return ocorreuErro;
	}
	/**
	 * Error reply: ocorreuErro is true. The movement date is kept alongside the exception report,
	 * so both can be read.
	 */
	public MensagemRespostaInicioDiaSc(Data data, InformeExcecao infoErro) {
		diaAberto = false;
		excecaoOcorrida = infoErro;
		dataMovtoAtual = data;
		ocorreuErro = true;
	}    
	
	public boolean isDiaAberto() {
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }
		return diaAberto;
	}
	/**
	 * Write path: dirty is signalled before the field changes. Without it, the store would not
	 * know this object changed.
	 */
	public void setDiaAberto(boolean diaAberto) {
		if ((ODIObjectState & 2) != 0) { ObjectStore.dirty(this); }
		this.diaAberto = diaAberto;
	}

	/**
	 * Comes from a counter at construction and is persisted as field 1. It does not depend on the
	 * date or flags.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState; 
    static ClassInfo myOdiClassInfoInstance = 
			ClassInfo.get("com.fensaro.info.mensagens.epSc.MensagemRespostaInicioDiaSc");

	/**
	 * Loads the object first, then detaches the copy with a new hash code, a null reference and
	 * state 0.
	 */
	protected synchronized Object clone() throws CloneNotSupportedException
	{
		if (ODIObjectState < 0) { ObjectStore.fetch(this); }

		MensagemRespostaInicioDiaSc copy = (MensagemRespostaInicioDiaSc)super.clone();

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
	 * Positions 1 to 5 must match the fields array in MensagemRespostaInicioDiaScClassInfo: hash
	 * code, date, error flag, exception report, day open.
	 */
	public void initializeContents(GenericObject gobj)
	{
		ClassInfo cinfo = myOdiClassInfoInstance;

                 ODITheHashCode = gobj.getIntField(1,cinfo);
                 dataMovtoAtual = (Data)gobj.getClassField(2,cinfo);
                 ocorreuErro = gobj.getBooleanField(3,cinfo);
                 excecaoOcorrida = (InformeExcecao)gobj.getClassField(4,cinfo);
                 diaAberto = gobj.getBooleanField(5,cinfo);

	}

	public void flushContents(GenericObject gobj)
	{
		ClassInfo cinfo = myOdiClassInfoInstance;

                 gobj.setIntField(1,ODITheHashCode,cinfo);
                 gobj.setClassField(2,dataMovtoAtual,cinfo);
                 gobj.setBooleanField(3,ocorreuErro,cinfo);
                 gobj.setClassField(4,excecaoOcorrida,cinfo);
                 gobj.setBooleanField(5,diaAberto,cinfo);

	}

	/**
	 * Resets every persisted field to its default, the reverse of initializeContents.
	 */
	public void clearContents()
	{
             ODITheHashCode = 0;
                 dataMovtoAtual = null;
                 ocorreuErro = false;
                 excecaoOcorrida = null;
                 diaAberto = false;

	}
	
    /**
     * Empty shell built by the store; fields are filled later by initializeContents.
     */
    public MensagemRespostaInicioDiaSc(ClassInfo cinfo)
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
