/*
 * Persistent container of menu options that hands each operation to a Conjunto, a new ColecaoVetor
 * by default. Before touching that collection, each collection accessor checks the state byte and,
 * when it is negative, calls ObjectStore.fetch so the stored fields are loaded first. The
 * persistence layer reads and writes the two stored fields through initializeContents and
 * flushContents by positions 1 and 2, matching the field list in ConjuntoOpcaoMenuClassInfo.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Conjunto;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.util.Enumeration;

public class ConjuntoOpcaoMenu implements java.io.Serializable, IPersistent {
   /**
    * Hash code kept as a stored field so it stays the same across reloads; it is drawn from
    * HashPersistent at construction and returned by hashCode.
    */
   private int ODITheHashCode;
   /**
    * Conjunto de opcoesMenu do menu
    */
   private Conjunto colecao;

   {
      // Instance initializer runs for every constructor, including the ClassInfo one, so each new
      // object draws a fresh hash code before any constructor body.
      ODITheHashCode= HashPersistent.getNextHashCode();
   }

    private transient ObjectReference ODIref;

    public transient byte          ODIObjectState;

   public ConjuntoOpcaoMenu() {
      super();
      this.colecao = new com.fensaro.info.tiposGerais.ColecaoVetor() ;
   }

   /**
    * Rejects a null collection with ExcecaoConjuntoInvalido so the accessors can delegate; the
    * given collection is kept by reference.
    */
   public ConjuntoOpcaoMenu(Conjunto conjunto)
         throws com.fensaro.services.exceptions.ExcecaoConjuntoInvalido {
      super();
      if (conjunto == null)
         throw new com.fensaro.services.exceptions.ExcecaoConjuntoInvalido();
      this.colecao = conjunto;
   }

  /**
   * Used by ConjuntoOpcaoMenuClassInfo.create; colecao stays null until initializeContents fills
   * it from the stored object.
   */
  public ConjuntoOpcaoMenu(ClassInfo myOdiClassInfoInstance) {

    }
   public OpcaoMenu busca(Chave chave)
         throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
        if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	  
      // The cast relies on the collection holding OpcaoMenu elements, which inclui ensures for
      // items added through this class.
      Object aux = this.colecao.busca(chave);
      return (OpcaoMenu)aux;
   }

   public boolean consulta(Chave chave) {
       if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	   
      return this.colecao.consulta(chave);
   }

   public void deleta(Chave chave)
         throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente {
              if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	    
      this.colecao.deleta(chave);
   }

   public Enumeration elementos() {
             if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	   
      return this.colecao.elementos();
   }

   public void inclui(OpcaoMenu elemento)
         throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente {
             if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	    
      this.colecao.inclui(elemento);
   }

   public int tamanho() {
               if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	   
      return this.colecao.tamanho();
   }

   public void touch() {
              if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	   
      this.colecao.touch();
   }

   public boolean vazio() {
              if(this.ODIObjectState < 0){
         ObjectStore.fetch(this);

        }	   
      return this.colecao.vazio();
   }

public com.odi.imp.ObjectReference ODIgetRef() {
	return ODIref;
}

 public void ODIsetRef(com.odi.imp.ObjectReference r) {
	ODIref = r;
}
public byte ODIgetState() {
    return ODIObjectState;
}

public void ODIsetState(byte s) {
    ODIObjectState = s;
}

 protected synchronized java.lang.Object clone()throws CloneNotSupportedException{
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	// Fetch comes first so the field-by-field copy includes loaded values; the copy shares the
	// same colecao, then gets its own hash code, no store reference and state 0, so it is not tied
	// to the stored original.
	com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu myClone = (com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu)super.clone();
	myClone.ODITheHashCode = myClone.ODIComputeHashCode();
	myClone.ODIref = null;
	myClone.ODIObjectState = 0;
	return myClone;
}

/**
 * Fetches before reading because the hash code is one of the stored fields and may not be loaded
 * yet.
 */
public int hashCode(){
	if (ODIObjectState < 0)
		ObjectStore.fetch(this);
	return ODITheHashCode;
}

private int ODIComputeHashCode(){
	return com.odi.util.HashPersistent.getNextHashCode();
}

static ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.opcoesMenu.ConjuntoOpcaoMenu");

/**
 * Position 1 holds the hash code and 2 the collection, as in flushContents; changing the order of
 * the fields array in ConjuntoOpcaoMenuClassInfo requires changing these indexes in both methods.
 */
public void initializeContents(com.odi.GenericObject genobj) {
	ClassInfo odiClazz = myOdiClassInfoInstance;
	ODITheHashCode = genobj.getIntField(1, odiClazz);
	colecao = (Conjunto) genobj.getInterfaceField(2, odiClazz);
}

public void flushContents(com.odi.GenericObject genobj) {
	ClassInfo odiClazz = myOdiClassInfoInstance;
	genobj.setIntField(1, ODITheHashCode, odiClazz);
	genobj.setInterfaceField(2, colecao, odiClazz);
}

/**
 * Resets both stored fields to their zero values; colecao stays null until initializeContents runs
 * again.
 */
public void clearContents() {
	ODITheHashCode = 0;
	colecao = null;
}

}
