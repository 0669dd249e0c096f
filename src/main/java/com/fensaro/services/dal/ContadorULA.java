/*
 * Persistent holder for one int counter, stored through the com.odi persistence classes. Reads
 * call ObjectStore.fetch first when ODIObjectState is negative. Writes call ObjectStore.dirty
 * first when bit 0x02 of that state is set. initializeContents and flushContents copy the hash
 * code and the counter to and from a GenericObject by the field numbers that ContadorULAClassInfo
 * defines.
 */
package com.fensaro.services.dal;

import com.odi.util.HashPersistent;

public class ContadorULA implements java.io.Serializable, com.odi.IPersistent
{

    
    private int contador;
    
    public int getContador()
    {
    	if ( ODIObjectState < 0 )
        com.odi.ObjectStore.fetch(this);
    	return contador;
    }
    
    public void setContador(int newContador)
    {
    	// With bit 0x02 clear, only the assignment happens and no dirty call is made.
    	if ( ( ODIObjectState &0x02 ) != 0 )
        com.odi.ObjectStore.dirty(this);
    	contador = newContador;
    }
    
    
    
  /**
   * Used by ContadorULAClassInfo.create; the ODITheHashCode initializer still runs here, and
   * initializeContents later overwrites it with the stored value.
   */
  public ContadorULA(com.odi.ClassInfo ODICi)
  {}
  public com.odi.imp.ObjectReference ODIgetRef()
  {
    return ODIref; }
  public void ODIsetRef(com.odi.imp.ObjectReference ODIobjReference) {
    ODIref = ODIobjReference; }
  public byte ODIgetState() {
    return ODIObjectState; }
  public void ODIsetState(byte ODIstate) {
    ODIObjectState = ODIstate; }
  public ContadorULA() {
  }
  /**
   * super.clone copies contador; the copy then gets a fresh hash code, a null reference and state
   * 0, so it is not tied to the original's stored object.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this); }
    ContadorULA result = (ContadorULA)super.clone();
    result.ODITheHashCode = result.ODIComputeHashCode();
    result.ODIref = null;

    result.ODIObjectState = 0x0;
    return result; }
  /**
   * Taken from a shared sequence at construction, so hashCode does not depend on contador and
   * stays the same when the counter changes.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  public int hashCode(){
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this); }
    return ODITheHashCode; }
  private int ODIComputeHashCode() {
    return HashPersistent.getNextHashCode(); }
  private transient com.odi.imp.ObjectReference ODIref;
  public transient byte ODIObjectState;
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.services.dal." + "ContadorULA");
  public void initializeContents(com.odi.GenericObject object) {
    com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
    // Field numbers count from 1 in the order of ContadorULAClassInfo's fields array: 1 is
    // ODITheHashCode and 2 is contador.
    ODITheHashCode = object.getIntField(1, classInfo);

    contador = object.getIntField(2, classInfo);

    
  }
  public void flushContents(com.odi.GenericObject object)
  {
    com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
    object.setIntField(1, ODITheHashCode, classInfo);

    object.setIntField(2, contador, classInfo);

    
  }
  public void clearContents() {
    ODITheHashCode = 0;
    contador = 0;
  }
}
