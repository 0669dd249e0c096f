/*
 * Keeps where one execution stands as a persistent record: its id, the current and next process
 * and micro-process ids, and a process id. The execution id also serves as its key. Each getter
 * fetches the object from the store when ODIObjectState is negative, and each setter calls
 * ObjectStore.dirty when state bit 2 is set, before touching a field. initializeContents,
 * flushContents and clearContents move the seven fields to and from a GenericObject in the order
 * InfoExecucaoClassInfo lists them.
 */
package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class InfoExecucao implements Serializable,Persistente,IPersistent{
	
    /**
     * Stored as field 1, so the hash code stays the same after the object is reloaded; a new
     * object takes the next value from HashPersistent.
     */
    private int ODITheHashCode;
	String idExecucao;
	String idProcAtual;
	String idMicroAtual;
	String idProxProc;
	String idProxMicro;
	String idProcesso;
	/**
	 * Transient link and state, handled by the com.odi layer through ODIgetRef, ODIsetRef,
	 * ODIgetState and ODIsetState; flushContents never writes them.
	 */
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get
	  ("com.fensaro.info.processos.InfoExecucao");

    {
    	// Runs for every constructor, including the ClassInfo one; for a loaded object,
    	// initializeContents later replaces this value with the stored one.
    	ODITheHashCode = HashPersistent.getNextHashCode();
    }
    
	public InfoExecucao(String newIdExecucao){
		this.setIdExecucao(newIdExecucao);
	}
	
	/**
	 * The second argument is the current micro-process id and the third the current process id,
	 * the reverse of the field order; idProcesso is left null.
	 */
	public InfoExecucao(String newIdExecucao ,
	                    String newIdMicroAtual,
						String newIdProcAtual, 
					    String newIdProxProc,
					    String newIdProxMic){
	
		this.setIdExecucao(newIdExecucao);
		this.setIdProcAtual(newIdProcAtual);
		this.setIdMicroAtual(newIdMicroAtual);
		this.setIdProxProc(newIdProxProc);
		this.setIdProxMic(newIdProxMic);
	}
	
	public Chave getChave() {
		return(new ChaveString(getChaveString()));
	}
		/**
		 * Returns the bare execution id that getChave wraps in a ChaveString.
		 */
		public String getChaveString() {
	  if(this.ODIObjectState<0){
	   ObjectStore.fetch(this);}
	  return(idExecucao);
	 }
	
	public String getIdExecucao() {
		if(this.ODIObjectState<0){
		ObjectStore.fetch(this);}
		return idExecucao;
		}

	public String getIdMicroAtual() {
		if(this.ODIObjectState<0){
		 ObjectStore.fetch(this);}
		return idMicroAtual;
		}

	public String getIdProcAtual() {
		if(this.ODIObjectState<0){
		 ObjectStore.fetch(this);}
		return idProcAtual;		
		}

	public String getIdProxMicro() {
		if(this.ODIObjectState<0){
		   ObjectStore.fetch(this);}
		return idProxMicro;
		}

	public String getIdProxProc() {
		if(this.ODIObjectState<0){
		 ObjectStore.fetch(this);}
		return idProxProc;
		}

	public void imprime() {
		CSIDebug.println("idExecucao: "+ this.getIdExecucao());
		CSIDebug.println("IdMicroAtual: "+ this.getIdMicroAtual());
		CSIDebug.println("IdProcAtual: "+ this.getIdProcAtual());
		CSIDebug.println("IdProxMicro: "+ this.getIdProxMicro());
		CSIDebug.println("IdProxProc: "+ this.getIdProxProc());
	}

	public void setIdExecucao(String newIdExecucao) {
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		this.idExecucao = newIdExecucao;
	}

	public void setIdMicroAtual(String newIdMicroAtual) {
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		this.idMicroAtual = newIdMicroAtual;		
	}

	public void setIdProcAtual(String newIdProcAtual) {
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		this.idProcAtual = newIdProcAtual;		
	}

	public void setIdProxMic(String newIdProxMic) {
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		this.idProxMicro = newIdProxMic;
	}

	public void setIdProxProc(String newIdProxProc) {
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		this.idProxProc = newIdProxProc;		
	}
	public String getIdProcesso() {
		if(this.ODIObjectState<0){
		 ObjectStore.fetch(this);}
		return idProcesso;		
		}
	
	public void setIdProcesso(String newIdProcesso) {
		if ((ODIObjectState & 2) != 0)
		ObjectStore.dirty(this);
		this.idProcesso = newIdProcesso;		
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

    public void ODIsetState(byte newObjectState)
    {
    	ODIObjectState = newObjectState;
    }

    protected synchronized Object clone() throws CloneNotSupportedException
    {
        if ( ODIObjectState < 0 ) {
            ObjectStore.fetch( this );
        }

        // After the shallow copy, the clone gets a fresh hash code, no reference and state 0, so
        // it is neither fetched nor dirtied on behalf of the stored original.
        InfoExecucao clone = (InfoExecucao) super.clone();
        clone.ODITheHashCode = clone.ODIComputeHashCode();
		clone.ODIref = null;
		clone.ODIObjectState = 0;
        return clone;
    }

    public int hashCode()
    {
        if ( ODIObjectState < 0 ) ObjectStore.fetch( this );
        return ODITheHashCode;
    }

	private int ODIComputeHashCode()
	{
		return HashPersistent.getNextHashCode();
	}	

	public void initializeContents(GenericObject gobj)
	{

		ClassInfo myClass = InfoExecucao.myOdiClassInfoInstance;
		// Indices are positions in InfoExecucaoClassInfo's field array, counted from 1: 1 is the
		// hash code and 2 to 7 the strings. Changing one list without the other misreads fields.
		this.ODITheHashCode = gobj.getIntField(1,myClass);
		this.idExecucao = gobj.getStringField(2,myClass);
		this.idProcAtual = gobj.getStringField(3,myClass);
		this.idMicroAtual = gobj.getStringField(4,myClass);
		this.idProxProc = gobj.getStringField(5,myClass);
		this.idProxMicro = gobj.getStringField(6,myClass);
		this.idProcesso = gobj.getStringField(7,myClass);
	}
	
	public void flushContents(GenericObject gobj)
	{

		ClassInfo myClass = InfoExecucao.myOdiClassInfoInstance;
		gobj.setIntField(1,this.ODITheHashCode,myClass);
		gobj.setStringField(2,this.idExecucao,myClass);
		gobj.setStringField(3,this.idProcAtual,myClass);
		gobj.setStringField(4,this.idMicroAtual,myClass);
		gobj.setStringField(5,this.idProxProc,myClass);
		gobj.setStringField(6,this.idProxMicro,myClass);
		gobj.setStringField(7,this.idProcesso,myClass);
	}

	public void clearContents() 
	{
		this.ODITheHashCode = 0;

		this.idExecucao = null;
		this.idProcAtual = null;
		this.idMicroAtual = null;
		this.idProxProc = null;
		this.idProxMicro = null;
		this.idProcesso = null;
		
	}

	/**
	 * Used by InfoExecucaoClassInfo.create; apart from the instance initializer's hash code, it
	 * sets no field.
	 */
	public InfoExecucao(ClassInfo myClass)
	{
		super();
	}

}
