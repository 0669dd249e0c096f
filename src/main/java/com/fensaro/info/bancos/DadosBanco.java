/*
 * Holds a bank's export data as four DadoString values, filled by Banco.getDados through the
 * setters and kept in the com.odi store. Getters and setters first fetch the object's contents
 * when ODIObjectState is negative, and setters call ObjectStore.dirty before assigning when bit
 * 0x02 is set. initializeContents, flushContents and clearContents move the four fields in the
 * same order as DadosBancoClassInfo, then hand off to DadosGerais for its own fields.
 */
package com.fensaro.info.bancos;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class DadosBanco extends DadosGerais {
  
  /**
   * Written by setNumBanco and read by getCodBanco; Banco.getDados stores the bank number here as
   * text.
   */
  DadoString codBanco;
  DadoString nomeBanco;
  DadoString codLayoutCheque;
  DadoString codLayoutAutenCheque;

  public DadosBanco() {
    super();
  }
  
  /**
   * Sets three of the four values; codLayoutAutenCheque stays null until setCodLayoutAutenCheque
   * is called, and a null argument here becomes an empty DadoString.
   */
  public DadosBanco(DadoString numBanco, DadoString nomeBanco, DadoString codLayoutCheque) 
  {
    super();
    setNumBanco(numBanco);
    setNomeBanco(nomeBanco);
    setCodLayoutCheque(codLayoutCheque);
  }
    
  public boolean equals (Object anObject) 
  {
   if (!(anObject instanceof DadosBanco)) 
     return false;
   
   DadosBanco d = (DadosBanco)anObject; 
   // True only when DadosGerais.equals holds and each of the four values matches under
   // Procedimentos.compara; the getters fetch both objects' contents before comparing.
   return (super.equals(anObject) && 
           Procedimentos.compara(this.getCodLayoutAutenCheque(),d.getCodLayoutAutenCheque()) &&
           Procedimentos.compara(this.getCodLayoutCheque(),d.getCodLayoutCheque()) &&
           Procedimentos.compara(this.getNomeBanco(),d.getNomeBanco()) &&
           Procedimentos.compara(this.getCodBanco(),d.getCodBanco()));
  }
  
  public DadoString getCodBanco() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codBanco;
  }
  /**
   * @return Retorna o codLayoutAutenCheque.
   */
  public DadoString getCodLayoutAutenCheque() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codLayoutAutenCheque;
  }
  /**
   * @return Retorna o codLayoutCheque.
   */
  public DadoString getCodLayoutCheque() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return codLayoutCheque;
  }
  /**
   * @return Retorna o nomeBanco.
   */
  public DadoString getNomeBanco() {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nomeBanco;
  }
  /*
   * (non-Javadoc)
   * @see com.fensaro.info.tiposGerais.DadosGerais#resetAtualizaCampos()
   */
  public void resetAtualizaCampos() {
  }
  
  public void setCodLayoutAutenCheque(DadoString cod) {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    // A null argument stores a new empty DadoString, so after any setter call the field is not
    // null; the same replacement holds in the other three setters.
    if(cod != null) {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.codLayoutAutenCheque = cod;
    } else {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.codLayoutAutenCheque = new DadoString();
    }
  }
  
  public void setCodLayoutCheque(DadoString cod) {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if(cod != null) {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.codLayoutCheque = cod;
    } else {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.codLayoutCheque = new DadoString();
    }
  }
  
  public void setNomeBanco(DadoString nome) {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if(nome != null) {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.nomeBanco = nome;
    } else {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.nomeBanco = new DadoString();
    }
  }
  
  public void setNumBanco(DadoString cod) {
    if(ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    if(cod != null) {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.codBanco = cod;
    } else {
      if((ODIObjectState & 0x02) != 0) ObjectStore.dirty(this);
      this.codBanco = new DadoString();
    }
  }
  
  public static void main(String[] args) {
  }

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.bancos.DadosBanco");
  public void initializeContents(GenericObject genericobject)
  {
    // Positions 1 to 4 must match the field order in DadosBancoClassInfo; the superclass fields
    // load after these.
    codBanco = (DadoString)genericobject.getClassField(1, myOdiClassInfoInstance);
    nomeBanco = (DadoString)genericobject.getClassField(2, myOdiClassInfoInstance);
    codLayoutCheque = (DadoString)genericobject.getClassField(3, myOdiClassInfoInstance);
    codLayoutAutenCheque = (DadoString)genericobject.getClassField(4, myOdiClassInfoInstance);
    super.initializeContents(genericobject);
  }

  public void flushContents(GenericObject genericobject)
  {
    // Writes back in the same order as initializeContents, so changing one position needs the same
    // change in both methods and in DadosBancoClassInfo.
    genericobject.setClassField(1, codBanco, myOdiClassInfoInstance);
    genericobject.setClassField(2, nomeBanco, myOdiClassInfoInstance);
    genericobject.setClassField(3, codLayoutCheque, myOdiClassInfoInstance);
    genericobject.setClassField(4, codLayoutAutenCheque, myOdiClassInfoInstance);
    super.flushContents(genericobject);
  }

  public void clearContents()
  {
    codBanco = null;
    nomeBanco = null;
    codLayoutCheque = null;
    codLayoutAutenCheque = null;
    super.clearContents();
  } 

  /**
   * Called by DadosBancoClassInfo.create when the store asks for a new instance.
   */
  public DadosBanco(ClassInfo classinfo)
  {
    super(classinfo);
  }
}
