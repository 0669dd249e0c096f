package com.fensaro.services.communication;

/**
 * Persistent host address; every accessor first loads the object from the store when its state
 * byte is negative.
 */
public class Host implements java.io.Serializable, com.odi.IPersistent
{
  /**
   * Identity comes from a generated counter, not from the address, so two hosts with the same
   * address usually hash differently.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  private java.lang.String endereco;
/**
 * Host costructor.
 * @param endereco endereco físico do host.
 * @exception com.fensaro.services.exceptions.ExcecaoParametroInvalido thrown when 
 * an invalid parameters are used to instantiate an object.<p>
 * Possible errors:<p>
 * COM001: endereço inválido.<p>
 */
public Host(java.lang.String endereco) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido 
{
	super() ;
	this.setEndereco(endereco) ;
}
  /**
   * This overloads equals instead of overriding equals(Object), so hash-based collections and
   * equals(Object) still use identity.
   */
  public boolean equals(Host host) 
  {
    if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	if(host == null) {
        return false ;
    }
	
    // Compares trimmed addresses; a persisted host with a null address would throw here.
    return this.endereco.equals(host.getEndereco());

  }
/**
 * The address to be used to call the remote server.
 * @return java.lang.String the address to be used to call the remote server.
 */
public java.lang.String getEndereco() 
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
	return endereco;
}
/**
 * Sets the address to be used to call the remote server.
 * @param newEndereco java.lang.String
 * @exception com.fensaro.services.exceptions.ExcecaoParametroInvalido thrown when 
 * an invalid parameters are used to instantiate an object.
 * <p>
 * Possible errors:
 * <p>
 * COM001: endereço inválido.
 */
public void setEndereco(java.lang.String newEndereco) throws com.fensaro.services.exceptions.ExcecaoParametroInvalido 
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
  /* Validando atributo é diferente de null*/
  if ( newEndereco == null )  throw new com.fensaro.services.exceptions.ExcecaoParametroInvalido("COM001");
  // Bit 2 of the state byte means the object is persistent, so it is marked dirty before the field
  // changes in order to be written back.
  if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
  /*Setando o atributo*/  
	endereco = newEndereco.trim();

}
/**
 * Returns a string value indicating the host address.
 * @return java.lang.String
 */
public java.lang.String toString()
{
  if ( this.ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
  return endereco;
}

    // if this class or a superclass has an "instances" method, define a private constructor which never gets called
    // if not, define a private default constructor for use by ODI
    private Host() { }


// Code generated automatically by the ODI preprossor

/* ODI Instance Variables */

//  Database persistent reference.  Will be null if this object is not yet persistent.

private transient com.odi.imp.ObjectReference ODIref;
public transient byte ODIObjectState;


public com.odi.imp.ObjectReference ODIgetRef()
{
    return ODIref;
}

public void ODIsetRef(com.odi.imp.ObjectReference objectReference)
{
    this.ODIref = objectReference;
}

public byte ODIgetState()
{
    return ODIObjectState;
}

public void ODIsetState(byte ods)
{
    ODIObjectState = ods;
}

/********************************************************
 *
 *	Implementation:  This method returns a new instance of the object
 *	with attributes explicitly initialized to the same values as this
 *	instance plus a new HashCode for the object.
 *
 ********************************************************/

protected synchronized java.lang.Object clone() throws java.lang.CloneNotSupportedException
{
    if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
        // The shallow copy shares the address string, takes a fresh hash code and is detached from
        // the database reference.
        Host ODITemp = (Host)super.clone();
        ODITemp.ODITheHashCode = ODITemp.ODIComputeHashCode();
        ODITemp.ODIref = null; // do not copy the ref
        ODITemp.ODIObjectState = 0;
        return ODITemp;
}

/********************************************************
 *
 *	Implementation:  Persistence-aware implementation of Object.hashCode()
 *
 ********************************************************/
public int hashCode()
{
    if ( ODIObjectState < 0 ) com.odi.ObjectStore.fetch(this);
    return ODITheHashCode;
}

private int ODIComputeHashCode()
{
    return com.odi.util.HashPersistent.getNextHashCode();
}

/********************************************************
 *
 *	Implementation:  contents marshalling code
 *
 ********************************************************/


public void initializeContents(com.odi.GenericObject ODIgenob)
{
        com.odi.ClassInfo ODITemp = Host.myOdiClassInfoInstance;
        // Field numbers 1 and 2 must match the order of the fields table in HostClassInfo.
        ODITheHashCode= ODIgenob.getIntField((byte)1, ODITemp);
        endereco= ODIgenob.getStringField((byte)2, ODITemp);
}

public void flushContents(com.odi.GenericObject ODIgenob)
{
        com.odi.ClassInfo ODITemp = Host.myOdiClassInfoInstance;
        ODIgenob.setIntField((byte)1, ODITheHashCode, ODITemp);
        ODIgenob.setStringField((byte)2, endereco, ODITemp);
}

public void clearContents()
{
        ODITheHashCode= 0;
        endereco= null;
}

/**
 * Used only by HostClassInfo.create; fields are filled later by initializeContents.
 */
public Host(com.odi.ClassInfo info) { }

//  Single classInfo instance used by this driver
static com.odi.ClassInfo myOdiClassInfoInstance= com.odi.ClassInfo.get("com.fensaro.services.communication.Host");
}
