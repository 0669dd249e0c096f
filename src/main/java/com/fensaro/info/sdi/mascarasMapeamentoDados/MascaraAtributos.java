package com.fensaro.info.sdi.mascarasMapeamentoDados;

import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class MascaraAtributos implements Cloneable,Serializable,IPersistent
{
    static final long serialVersionUID = 2809530183232240530L;

    private String nome = "";
    private int tipoMascara = 0;

	public MascaraAtributos() 
	{
		this.nome="";
		this.tipoMascara=0;
	}

	public MascaraAtributos(String nome,int t) 
	{
		this.nome=nome;
		this.tipoMascara=t;
	}

	public Object clone() 
	{
		MascaraAtributos ma=null;
		try 
		{
			if(ODIObjectState<0) ObjectStore.fetch(this);
			ma=(MascaraAtributos)super.clone();
			// the copy is a new transient object, not bound to the database
			ma.ODIObjectState=0;
			ma.ODIref=null;
			if((ma.ODIObjectState & 2)!=0) ObjectStore.dirty(ma);
			ma.nome=this.nome;
			if((ma.ODIObjectState & 2)!=0) ObjectStore.dirty(ma);
			ma.tipoMascara=this.tipoMascara;
		}
		catch(CloneNotSupportedException e)
		{
        	CSIDebug.println(e);
			throw new InternalError();
		}
		return ma;
	}

	public String getNome() 
	{
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return nome;
	}

	public int getTipo() 
	{
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return tipoMascara;
	}

	public void setTipo(int t) 
	{
		if((ODIObjectState & 2)!=0) ObjectStore.dirty(this);
		this.tipoMascara=t;
	}

	// ODMG -- Persistent Object Interface -- DO NOT EDIT -------------------

	// ODMG Object Implementation Instance Members ----------------

	private int ODITheHashCode = HashPersistent.getNextHashCode();
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;

	// ODMG HasClassInfo Instance Methods (IPersistent) -----------------

	public ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(ObjectReference nref) {
		ODIref=nref;
	}

	public byte ODIgetState() {
		return ODIObjectState;
	}
	public void ODIsetState(byte nstate) {
		ODIObjectState=nstate;
	}

	public int hashCode() {
		if(ODIObjectState<0) ObjectStore.fetch(this);
		return ODITheHashCode;
	}

	private int ODIComputeHashCode() {
		return HashPersistent.getNextHashCode();
	}

	// ODMG HasClassInfo Class Methods (IPersistent) -----------------

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos");

	public MascaraAtributos(ClassInfo cl) {
	}

	// ODMG Object Implementation Instance Methods -----------------

	public void initializeContents(GenericObject ODIgo) {
		ClassInfo myClassInfo=myOdiClassInfoInstance;
		ODITheHashCode = ODIgo.getIntField(1,myClassInfo);
		nome = ODIgo.getStringField(2,myClassInfo);
		tipoMascara = ODIgo.getIntField(3,myClassInfo);
	}

	public void flushContents(GenericObject ODIgo) {
		ClassInfo myClassInfo=myOdiClassInfoInstance;
		ODIgo.setIntField(1,ODITheHashCode,myClassInfo);
		ODIgo.setStringField(2,nome,myClassInfo);
		ODIgo.setIntField(3,tipoMascara,myClassInfo);
	}

	public void clearContents() {
		ODITheHashCode = 0;
		nome = null;
		tipoMascara = 0;
	}
	// End of ODMG Object Implementation -----------------

}
// ODMG -- Persistent Object Interface ----------------------------------
