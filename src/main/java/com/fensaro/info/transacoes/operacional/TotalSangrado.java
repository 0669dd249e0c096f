/*
 * Holds a persisted pair of a monetary value and a count. Each getter first calls
 * ObjectStore.fetch when the state byte is negative, and each setter calls ObjectStore.dirty when
 * bit 2 of that byte is set, so reads see stored data and writes are saved. The store rebuilds an
 * instance through the ClassInfo constructor and then initializeContents, which reads fields 1 to
 * 3 in the order TotalSangradoClassInfo declares them.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.util.CSIBigDecimal;

import java.math.BigDecimal;

public class TotalSangrado implements java.io.Serializable, com.odi.IPersistent {

  /**
   * Assigned once per new instance and saved as field 1, so the hash stays the same after the
   * object is reloaded.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
  private CSIBigDecimal valor;
  private int quantidade;
  private int ODIComputeHashCode()
  {
    return com.odi.util.HashPersistent.getNextHashCode();
  }

  /**
   * The copy gets a fresh hash code and a cleared reference and state, so the store treats it as a
   * new object.
   */
  protected synchronized Object clone()throws CloneNotSupportedException
  {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    Object ODICloneObject=super.clone();
    ((TotalSangrado)ODICloneObject).ODITheHashCode=((TotalSangrado)ODICloneObject).ODIComputeHashCode();
    ((TotalSangrado)ODICloneObject).ODIref=null;
    ((TotalSangrado)ODICloneObject).ODIObjectState=0;
    return ODICloneObject;
  }

  public int hashCode()
  {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  private TotalSangrado(){ valor=CSIBigDecimal.getZero();}
  /**
   * Stores nValor as passed, replacing the zero set just before.
   */
  public TotalSangrado(CSIBigDecimal nValor,int nQuantidade){valor=CSIBigDecimal.getZero();
valor=nValor;
quantidade = nQuantidade;
}
//---------------
// Metodos de Consulta
public int getQuantidade(){
  if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
  return quantidade;
}
public CSIBigDecimal getValor(){
  if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
  return valor;
}
//-----------------
// Métodos de Atribuição
public void setQuantidade(int novaQtde){
  if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
quantidade=novaQtde;
}

public void setValor(CSIBigDecimal novoValor){
  if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
novoValor.setScale(2,BigDecimal.ROUND_HALF_UP);
valor=novoValor;
}

  transient private com.odi.imp.ObjectReference ODIref;
  public transient byte ODIObjectState;
  public com.odi.imp.ObjectReference ODIgetRef(){return ODIref;} 
  public void ODIsetRef(com.odi.imp.ObjectReference ref){ODIref=ref;}
  public byte ODIgetState(){return ODIObjectState;}
  public void ODIsetState(byte state){ODIObjectState=state;}
  public void initializeContents(com.odi.GenericObject gen)
  {
    com.odi.ClassInfo clInfo=myOdiClassInfoInstance;
    ODITheHashCode=gen.getIntField(1,clInfo);
    valor=(CSIBigDecimal) gen.getClassField(2,clInfo);
    quantidade = gen.getIntField(3,clInfo);
  }
  public void flushContents(com.odi.GenericObject gen)
  {
    com.odi.ClassInfo clInfo=myOdiClassInfoInstance;
    gen.setIntField(1,ODITheHashCode,clInfo);
    gen.setClassField(2,valor,clInfo);
    gen.setIntField(3,quantidade,clInfo);
  }

  public void clearContents()
  {
    ODITheHashCode=0;
    valor=null;
    quantidade =  0;
  }

  /**
   * Leaves the fields unset; the store fills them through initializeContents.
   */
  public TotalSangrado(com.odi.ClassInfo clInfo)
  {
  }

  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.operacional.TotalSangrado");
}
