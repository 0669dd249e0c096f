package com.fensaro.util;

import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

class CSIHashEntry implements Serializable, IPersistent
{
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  
  private Object chave;

  private Object elemento;

  private CSIHashEntry proximo;
  private int hash;
  


    /* ODI Support */
    private transient ObjectReference ODIref;    
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.util.CSIHashEntry");



  /**
   * Cria uma entrada simples
   * @param chave a chave do objeto
   * @param elemento o objeto
   * @param hash o hash da chave
   */
  protected CSIHashEntry(Object chave, Object elemento, int hash)
  {
	  if((this.ODIObjectState & 2) != 0) 
			ObjectStore.dirty(this);				
	  this.chave = chave;
	  this.elemento = elemento;
	  this.hash = hash;
	  this.proximo = null;
  }
  
  protected Object getElement()
  {	   
	   if(this.ODIObjectState < 0)
			ObjectStore.fetch(this);
	   	
	   return elemento;
  }
  
  protected int getHash()
  {
	   if(this.ODIObjectState < 0)
			ObjectStore.fetch(this);
	   
       return hash;
  }
  
  protected Object getKey()
  {
	  if(this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
      return chave;
  }
  
  protected CSIHashEntry getNext()
  {
	  if(this.ODIObjectState < 0)
			ObjectStore.fetch(this);
	  
      return proximo;
  }
  
  protected void rehash()
  {
	  if (this.ODIObjectState < 0)
			ObjectStore.fetch(this);
      
	  if (this.chave != null)
      {
		  
		  if((this.ODIObjectState & 2) != 0) 
		  	ObjectStore.dirty(this);
		  
		  this.hash = chave.hashCode();
      }
  }
  
  protected void setElement(Object elemento)
  {  
	  if((this.ODIObjectState & 2) != 0) 
		ObjectStore.dirty(this);	  
		  
	  this.elemento = elemento;
  }
  
  protected void setNext(CSIHashEntry ne)
  {
	  if((this.ODIObjectState & 2) != 0) 
		ObjectStore.dirty(this);
	
	  this.proximo = ne;
  }


    /* ODI additional methods */
    public ObjectReference ODIgetRef() 
	{ 
		return this.ODIref; 
	} 
    
    /** 
     * Set the ObjectReference for this object. 
     */ 
    public void ODIsetRef(ObjectReference ref) 
	{ 
        this.ODIref = ref; 
    } 
    
    /** 
     * Get the object state for this object.  State may be transient,  
     * transactional, persistent clean, or persisten dirty. 
     */ 
    public byte ODIgetState() 
	{ 
		return this.ODIObjectState; 
	} 
    
    /** 
     * Set the object state for this object.  State may be transient,  
     * transactional, persistent clean, or persisten dirty. 
     */ 
    public void ODIsetState(byte state) 
	{ 
        this.ODIObjectState = state; 
	}
 
    /** Cloning support **/
    protected synchronized Object clone() throws CloneNotSupportedException {

		if(this.ODIObjectState < 0)
			ObjectStore.fetch(this);
				
        CSIHashEntry entry = (CSIHashEntry)super.clone();
        
        entry.ODITheHashCode = entry.ODIComputeHashCode();
        entry.ODIref = null;
        entry.ODIObjectState = 0;

        return entry;
    }

    /** 
     * Return the hash code for this object.  This hash code 
     * is unique for this object, and is maintained across all 
     * copies of this object made in  copy on demand declustering, 
     * and in replication.  This hash code will remain the 
     * same when the program restarts. 
     */
    public int hashCode() 
	{
		if(this.ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		return this.ODITheHashCode; 
	} 
	
	private int ODIComputeHashCode() 
	{
		return HashPersistent.getNextHashCode();
	}
    
	public void initializeContents(com.odi.GenericObject genObj) {


    ClassInfo localClassInfo = myOdiClassInfoInstance;
    this.ODITheHashCode = genObj.getIntField(1, localClassInfo);
    this.chave = genObj.getClassField(2, localClassInfo);
    this.elemento = genObj.getClassField(3, localClassInfo);
    this.proximo = (CSIHashEntry)genObj.getClassField(4, localClassInfo);
    this.hash = genObj.getIntField(5, localClassInfo);

	}
    
    public void flushContents(com.odi.GenericObject genObj) {


    ClassInfo localClassInfo = myOdiClassInfoInstance;
    genObj.setIntField(1, this.ODITheHashCode, localClassInfo);
    genObj.setClassField(2, this.chave, localClassInfo);
    genObj.setClassField(3, this.elemento, localClassInfo);
    genObj.setClassField(4, this.proximo, localClassInfo);
    genObj.setIntField(5, this.hash, localClassInfo);

	}
    
    public void clearContents() {
	this.ODITheHashCode = 0;
    this.chave = null;
    this.elemento = null;
    this.proximo = null;
    this.hash = 0;

	}

  public CSIHashEntry()
  {
  }

  /** Construtor usado por CSIHashEntryClassInfo.create() */
  public CSIHashEntry(ClassInfo info)
  {
  }
}
