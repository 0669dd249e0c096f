/*
 * Keeps a set of IntervaloDias entries keyed by Chave and persisted through ObjectStore,
 * forwarding the set operations to the Conjunto in colecao. Each set operation first calls
 * ObjectStore.fetch when ODIObjectState is negative, so the stored contents are present before
 * use. initializeContents, flushContents and clearContents copy ODITheHashCode and colecao to and
 * from storage.
 */
package com.fensaro.info.datas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;

public class ConjuntoIntervaloDias implements Serializable, IPersistent {

  /**
   * Taken from HashPersistent's counter when the object is built and returned by hashCode, so it
   * does not follow the contents. initializeContents restores it from storage.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private Conjunto colecao;
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.ConjuntoIntervaloDias");

  public ConjuntoIntervaloDias(){
    colecao = new Colecao();
  }

  /**
   * A null argument raises ExcecaoConjuntoInvalido, so colecao is never null for instances built
   * this way. The argument is stored by reference.
   */
  public ConjuntoIntervaloDias(Conjunto colecao) throws ExcecaoConjuntoInvalido{
   if(colecao == null)
       throw new ExcecaoConjuntoInvalido();
    else
       this.colecao = colecao;
  }

  public IntervaloDias busca(Chave chave) throws ExcecaoObjetoInexistente{
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return (IntervaloDias) colecao.busca(chave);
  }

  public Enumeration chaves(){
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    // Casts colecao to Colecao, so it throws ClassCastException when the set was built with
    // another Conjunto implementation.
    return ((Colecao)colecao).chaves();
  }

  public boolean consulta(Chave chave){
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return colecao.consulta(chave);
  }

  public void deleta(Chave chave) throws ExcecaoObjetoInexistente{
   if (ODIObjectState < 0)
     ObjectStore.fetch(this);
   colecao.deleta(chave);
  }

  public Enumeration elementos(){
   if (ODIObjectState < 0)
     ObjectStore.fetch(this);
   return colecao.elementos();
  }

  public boolean equals(Object obj){
   if (ODIObjectState < 0)
     ObjectStore.fetch(this);
   // Fetches the other instance too before comparing, then delegates to Conjunto.equals.
   if (obj instanceof ConjuntoIntervaloDias){
        ConjuntoIntervaloDias conj = (ConjuntoIntervaloDias) obj;
        Conjunto temp = colecao;
        if (conj.ODIObjectState < 0)
          ObjectStore.fetch(conj);
        return temp.equals(conj.colecao);
       }
       else return false;
  }


  public void inclui(IntervaloDias entrada) throws ExcecaoObjetoJaExistente{
   if (ODIObjectState < 0)
     ObjectStore.fetch(this);
   colecao.inclui(entrada);
  }

  /**
   * Each pass deletes the first key found and starts a new iterator. Two intervals take two
   * passes, and an empty set never enters the loop.
   */
  public void removeTodos(){
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	Iterator intervaloDias = colecao.collection().iterator();
	    
	while  (intervaloDias.hasNext())
        try {
	    	Chave chv = ((IntervaloDias) intervaloDias.next()).getChave();
	        colecao.deleta(chv);
	        // the collection changed, so start a fresh iterator
	        intervaloDias = colecao.collection().iterator();
	    } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
	    	 CSIDebug.println("ConjuntoIntervaloDias ---> removeTodos() - Erro na remocao");
	       CSIDebug.println(e); 
	    }
  }


  public void touch(){
  if (ODIObjectState < 0)
    ObjectStore.fetch(this);
  colecao.touch();
  }

  public boolean vazio(){
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return colecao.vazio();
  }

  // ObjectStore persistence hooks

  public ObjectReference ODIgetRef(){
    return ODIref;
  }

  public void ODIsetRef(ObjectReference reference){
    ODIref = reference;
  }

  public byte ODIgetState(){
    return ODIObjectState;
  }

  public void ODIsetState(byte state){
    ODIObjectState = state;
  }

  /**
   * The clone shares colecao with this object but gets its own hash code, no ObjectStore reference
   * and state 0.
   */
  protected synchronized Object clone() throws CloneNotSupportedException{
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    ConjuntoIntervaloDias copia = (ConjuntoIntervaloDias) super.clone();
    copia.ODITheHashCode = copia.ODIComputeHashCode();
    copia.ODIref = null;
    copia.ODIObjectState = 0;
    return copia;
  }

  public int hashCode(){
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return ODITheHashCode;
  }

  private int ODIComputeHashCode(){
    return HashPersistent.getNextHashCode();
  }

  /**
   * Field numbers 1 and 2 follow the field order in ConjuntoIntervaloDiasClassInfo.
   */
  public void initializeContents(GenericObject object){
    ClassInfo info = myOdiClassInfoInstance;
    ODITheHashCode = object.getIntField(1, info);
    colecao = (Conjunto) object.getInterfaceField(2, info);
  }

  public void flushContents(GenericObject object){
    ClassInfo info = myOdiClassInfoInstance;
    object.setIntField(1, ODITheHashCode, info);
    object.setInterfaceField(2, colecao, info);
  }

  public void clearContents(){
    ODITheHashCode = 0;
    colecao = null;
  }

  /**
   * Called by ConjuntoIntervaloDiasClassInfo.create; colecao remains null until initializeContents
   * fills it.
   */
  public ConjuntoIntervaloDias(ClassInfo info){
  }
}
