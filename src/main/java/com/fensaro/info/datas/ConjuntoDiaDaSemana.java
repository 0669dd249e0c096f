/*
 * Keeps a set of DiaDaSemana entries keyed by Chave and persisted through ObjectStore, delegating
 * the set operations to the Conjunto in colecao. Each set operation first calls ObjectStore.fetch
 * when ODIObjectState is negative, so the stored contents are loaded before use.
 * initializeContents, flushContents and clearContents move ODITheHashCode and colecao between this
 * object and storage.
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

public class ConjuntoDiaDaSemana implements Serializable, IPersistent {

  /**
   * Assigned from HashPersistent's counter at construction and returned by hashCode, so it does
   * not follow the set's contents. initializeContents restores the stored value.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private Conjunto colecao;
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.datas.ConjuntoDiaDaSemana");

  public ConjuntoDiaDaSemana(){
    colecao = new Colecao();
  }

  /**
   * Rejects null with ExcecaoConjuntoInvalido so every later delegation has a collection to use.
   * The given Conjunto is kept by reference.
   */
  public ConjuntoDiaDaSemana(Conjunto colecao) throws ExcecaoConjuntoInvalido{
   if(colecao == null)
       throw new ExcecaoConjuntoInvalido();
    else
       this.colecao = colecao;
  }

  /**
   * The cast relies on colecao holding only DiaDaSemana entries, which inclui's parameter type
   * enforces for entries added here.
   */
  public DiaDaSemana busca(Chave chave) throws ExcecaoObjetoInexistente{
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    return (DiaDaSemana) colecao.busca(chave);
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
   // The other instance is fetched as well because it may not be loaded yet. The comparison is
   // delegated to Conjunto.equals.
   if (obj instanceof ConjuntoDiaDaSemana){
	   ConjuntoDiaDaSemana conj = (ConjuntoDiaDaSemana) obj;
	   Conjunto temp = colecao;
	   if (conj.ODIObjectState < 0)
	     ObjectStore.fetch(conj);
        return temp.equals(conj.colecao);
       }
       else return false;
  }

  public Iterator getIterator(){
   if (ODIObjectState < 0)
     ObjectStore.fetch(this);
   return colecao.collection().iterator();
  }

  public void inclui(DiaDaSemana entrada) throws ExcecaoObjetoJaExistente{
   if (ODIObjectState < 0)
     ObjectStore.fetch(this);
   colecao.inclui(entrada);
  }

  /**
   * Deletes entries one key at a time and recreates the iterator after each deletion. Three days
   * therefore take three passes, and an empty set skips the loop entirely.
   */
  public void removeTodos(){
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
	Iterator dias = colecao.collection().iterator();
       CSIDebug.println("Vou remover todos os dias...");  
	while  (dias.hasNext())
        try {
	    	Chave chv = ((DiaDaSemana) dias.next()).getChave();
	        colecao.deleta(chv);
	       CSIDebug.println("Deletei !!!");  
	        // the collection changed, so start a fresh iterator
	        dias = colecao.collection().iterator();
	    } catch (com.fensaro.services.exceptions.ExcecaoObjetoInexistente e) {
	    	 CSIDebug.println("ConjuntoDiasDaSemana ---> removeTodos() - Erro na remocao");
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
   * The copy is shallow: it shares colecao with the original but gets a fresh hash code, a null
   * ObjectStore reference and state 0.
   */
  protected synchronized Object clone() throws CloneNotSupportedException{
    if (ODIObjectState < 0)
      ObjectStore.fetch(this);
    ConjuntoDiaDaSemana copia = (ConjuntoDiaDaSemana) super.clone();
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
   * Field numbers 1 and 2 follow the order of the field array in ConjuntoDiaDaSemanaClassInfo.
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
   * Used by ConjuntoDiaDaSemanaClassInfo.create; colecao stays null until initializeContents runs.
   */
  public ConjuntoDiaDaSemana(ClassInfo info){
  }
}
