/*
 * Pairs a Mercadologico with a Comissao as a persistent object-store entry identified by the
 * mercadologico's key. Getters fetch from the store when ODIObjectState is negative, and the
 * setter marks the object dirty when bit 2 of that state is set, so the fields must be reached
 * through these methods. initializeContents and flushContents move the three fields by index in
 * the order declared in MercadologicoComissaoClassInfo.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class MercadologicoComissao implements Persistente, IPersistent {

  private Mercadologico mercadologico;
  private Comissao comissao;
  // To set the next hash code to be assigned
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private  transient ObjectReference ODIref;
  /** Reserved for use by the ObjectStore */
  public  transient byte ODIObjectState;
  static ClassInfo myOdiClassInfoInstance =
    ClassInfo.get("com.fensaro.info.usuarios.MercadologicoComissao");

  public MercadologicoComissao( Mercadologico merc, Comissao com1 ) {
    this.comissao = com1;
    this.mercadologico = merc;
  }

  /**
   * Both comissao and mercadologico are compared through Procedimentos.compara; anything that is
   * not a MercadologicoComissao, null included, gives false.
   */
  public boolean equals( Object obj ) {
    if (obj instanceof MercadologicoComissao) {
      MercadologicoComissao nc = (MercadologicoComissao)obj;
      if (Procedimentos.compara( this.getComissao(),nc.getComissao() )
        && Procedimentos.compara( this.getMercadologico(),nc.getMercadologico() )) {
        return true;
      }
    }
    return false;
  }

  public Chave getChave() {
    // Key and key string come from the mercadologico, which therefore must be set.
    return this.getMercadologico().getChave();
  }

  public String getChaveString() {
    return this.getChave().toString();
  }

  public Comissao getComissao() {
    if (this.ODIObjectState < 0)
      com.odi.ObjectStore.fetch( this );
    return this.comissao;
  }

  public Mercadologico getMercadologico() {
    if (this.ODIObjectState < 0)
      com.odi.ObjectStore.fetch( this );
    return this.mercadologico;
  }

  public static void main( String[] args ) {
  }

  public void setComissao( Comissao novaComissao ) {
    if ((this.ODIObjectState & 2) != 0)
      ObjectStore.dirty( this );
    this.comissao = novaComissao;
  }
  public ObjectReference ODIgetRef ( ) {
    return this.ODIref;
  }
  public void ODIsetRef ( ObjectReference t ) {
    this.ODIref = t;
  }
  public byte ODIgetState ( ) {
    return this.ODIObjectState;
  }
  public void ODIsetState ( byte s ) {
    this.ODIObjectState = s;
  }

  /** Fetches the fields and returns a copy with a new hash code and no persistent reference.
   */
  protected synchronized Object clone ( ) throws CloneNotSupportedException {
    if (ODIObjectState < 0) ObjectStore.fetch(this);  // read fields
    MercadologicoComissao that = (MercadologicoComissao) super.clone ( );
    that.ODITheHashCode = that.ODIComputeHashCode ( );
    that.ODIref = null;
    // With state 0, the copy's getters skip fetch and its setter skips dirty.
    that.ODIObjectState = 0;
    return that;
  }
  public int hashCode ( ) {
    if (ODIObjectState < 0) ObjectStore.fetch(this);
    return ODITheHashCode;
  }


  private int ODIComputeHashCode ( ) {
    return com.odi.util.HashPersistent.getNextHashCode ( );
  }
  /**
  *  Populates the fields with data from the persistent store.
  */
  public void initializeContents ( com.odi.GenericObject ODIo ) {
    ClassInfo ci = myOdiClassInfoInstance;
    ODITheHashCode = ODIo.getIntField(1,ci);
    mercadologico = (Mercadologico) ODIo.getClassField(2,ci);
    comissao = (Comissao) ODIo.getClassField(3,ci);
  }
  /**
  *  Writes the fields to the persistent store.
  */
  public void flushContents ( com.odi.GenericObject ODIo ) {
    ClassInfo ci = MercadologicoComissao.myOdiClassInfoInstance;
    ODIo.setIntField(1, ODITheHashCode,ci);
    ODIo.setClassField(2, mercadologico,ci);
    ODIo.setClassField(3, comissao,ci);
  }
  /** Clears the fields of the object.
  */
  public void clearContents ( ) {
    ODITheHashCode = 0;
    mercadologico = null;
    comissao = null;
  }

  /**
   * Used by MercadologicoComissaoClassInfo.create; the fields stay unset for initializeContents to
   * fill.
   */
  public MercadologicoComissao ( ClassInfo info ) {
  }
}
