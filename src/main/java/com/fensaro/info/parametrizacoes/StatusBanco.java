/*
 * Persistent pair of an int banco and a String status, with equality based on both values.
 * getBanco and getStatus call ObjectStore.fetch when ODIObjectState is negative, and setStatus
 * calls ObjectStore.dirty when the bit worth 2 is set. The class's only setter changes status;
 * banco is set only by the two-argument constructor or by initializeContents. Three field numbers
 * map the record to and from a GenericObject, in the order of the StatusBancoClassInfo list.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.util.Procedimentos;

import java.io.Serializable;


/**
 * Implements Serializable and com.odi.IPersistent, following the same persistence pattern as
 * Status.
 */
public class StatusBanco implements Serializable, com.odi.IPersistent{

	/**
	 * Leaves banco at 0 and status null, so a record built this way is expected to have its status
	 * given later through setStatus.
	 */
	public StatusBanco()
	{
		super();
	}


    /**
     * Drawn from the shared HashPersistent counter when the object is created. hashCode returns
     * this stored number, so it does not come from banco or status.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

    private int banco;

    private String status;

    /**
     * Writes the fields directly without the dirty check, which applies only to setStatus.
     */
    public StatusBanco(int banco, String status)
    {
        this.banco = banco;
	this.status = status;
    }

    /**
     * Equality is decided in two steps: any object that is not a StatusBanco gives false, and
     * otherwise both status and banco are compared through Procedimentos.compara. For example,
     * comparing StatusBanco(1, "A") with a String returns false without calling compara.
     */
    public boolean equals(Object obj)
    {
		boolean retorno;
		if(!(obj instanceof StatusBanco))
	  	    retorno = false;
		else
			if (obj == null)
				retorno = false;
			else
			{
				StatusBanco nStatus = (StatusBanco)obj;
				// Reads the other object's values through its getters rather than its fields, so
				// the other object is also fetched when its state is negative.
				if (Procedimentos.compara(this.getStatus(),nStatus.getStatus()) && Procedimentos.compara(this.getBanco(),nStatus.getBanco()))
				    retorno = true;
				else
				    retorno = false;
			 }
    	return retorno;
    }

    /**
     * No setter exists for banco. After construction it changes only when initializeContents
     * reloads it or clearContents resets it to 0.
     */
    public int getBanco() {
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
        return banco;
    }
	public String getStatus()
	{
        if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	return status;
	}

	/**
	 * Calls dirty before the assignment, which is the same order every Status setter uses.
	 */
	public void setStatus(String status)
	{
        if ((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
        this.status = status;
	}
/**
 * ODIref and ODIObjectState are transient, and the static block finds the ClassInfo by this
 * class's full name. clone gives the copy a fresh hash code, a null reference and state 0. Field
 * numbers 1 to 3 hold ODITheHashCode, banco and status, matching the StatusBancoClassInfo list.
 * clearContents sets them to 0, 0 and null.
 */
transient private com.odi.imp.ObjectReference ODIref ;   public transient byte ODIObjectState;   static com.odi.ClassInfo myOdiClassInfoInstance ;   static {                           myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.parametrizacoes.StatusBanco");   }   public com.odi.imp.ObjectReference ODIgetRef() {                                   return ODIref;                                                                                                                              }   public void ODIsetRef(com.odi.imp.ObjectReference ref) {                           ODIref = ref;                                                                                                                               }   public byte ODIgetState() {                                                               return ODIObjectState;                                                                                                                      }   public void ODIsetState(byte versionNumber) {                                             ODIObjectState = versionNumber;                                                           }   protected synchronized Object clone() throws CloneNotSupportedException {                                                   if (ODIObjectState < 0)                                                                           com.odi.ObjectStore.fetch(this);                                                          StatusBanco gobj = (StatusBanco) super.clone();                                                  	  gobj.ODITheHashCode = ODIComputeHashCode();                                     gobj.ODIref = null;                                                                                                                 	  gobj.ODIObjectState  = 0;                                                                                                                                 	  return gobj;                                                                       }   public int hashCode() {                                                                   if (ODIObjectState < 0)                                                                           com.odi.ObjectStore.fetch(this);                                                          return ODITheHashCode;                                                                           }   private int ODIComputeHashCode() {                                                        return com.odi.util.HashPersistent.getNextHashCode();                                      }                                  public StatusBanco (com.odi.ClassInfo classParm) { super(); }						   public void initializeContents(com.odi.GenericObject obj) {                               StatusBanco gobj = this;                                                                  com.odi.ClassInfo c = myOdiClassInfoInstance;                                             gobj.ODITheHashCode = (int) obj.getIntField(1, c);                                                                                                gobj.banco = (int) obj.getIntField(2, c);                                                 gobj.status = (String) obj.getStringField(3, c);                                      }   public void flushContents(com.odi.GenericObject obj) {                                   StatusBanco gobj = this;                                                                  com.odi.ClassInfo c = myOdiClassInfoInstance;                                             obj.setIntField(1, gobj.ODITheHashCode, c);                                               obj.setIntField(2, gobj.banco, c);                                                        obj.setStringField(3, gobj.status, c);                                                }   public void clearContents() {                                                            StatusBanco gobj = this;                                                                  gobj.ODITheHashCode = 0;                                                                  gobj.banco = 0;                                                                           gobj.status = null;                                                                   }
}
