/*
 * Keeps a Conjunto of FiguraFiscal entries in an ObjectStore database behind typed methods. Each
 * method, touch included, first calls ObjectStore.fetch when ODIObjectState is negative and then
 * forwards to colecao, treating null as an empty set. initializeContents and flushContents copy
 * the hash code and colecao to and from a GenericObject as fields 1 and 2, the order listed in
 * ConjuntoFiguraFiscalClassInfo, while clearContents nulls them. The stored hash code keeps
 * hashCode stable across loads.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

public class ConjuntoFiguraFiscal implements Serializable, IPersistent
{

 public ConjuntoFiguraFiscal()
 {
   // With an empty Colecao from the start, the null branches below apply only to ClassInfo-built
   // or cleared instances.
   colecao = new Colecao();
 }

 public ConjuntoFiguraFiscal(Conjunto conjunto)
   throws ExcecaoConjuntoInvalido
 {
   // Null is refused; a non-null Conjunto is used directly and shares its contents with the
   // caller.
   if(conjunto == null)
      throw new ExcecaoConjuntoInvalido();
   colecao = conjunto;
 }

  /**
   * Field 1 in the stored form; replaced by the stored value on load.
   */
  private int                   ODITheHashCode = HashPersistent.getNextHashCode();
  private Conjunto              colecao      ;
  private transient ObjectReference ODIref;
  /**
   * Negative means not loaded, which each accessor fixes with ObjectStore.fetch before use.
   */
  public transient byte ODIObjectState ;
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get(ConjuntoFiguraFiscal.class.getName());


   public ConjuntoFiguraFiscal(ConjuntoFiguraFiscal conj)
   {
     colecao = new Colecao();
     if(conj != null)
     {
       Enumeration enumeration = conj.elementos();
       while(enumeration.hasMoreElements())
       {
          try
          {
            // Adding through inclui applies the Conjunto's duplicate check; a duplicate becomes
            // ErroP2k, so the copy is never left half filled without an error.
            inclui((FiguraFiscal)enumeration.nextElement());
          }
          catch(ExcecaoObjetoJaExistente e)
          {
            throw new ErroP2k("Elemento já existente!");
          };
       };
     };
   }


 public FiguraFiscal busca(Chave chave)
   throws ExcecaoObjetoInexistente
 {
	 if(ODIObjectState < 0) ObjectStore.fetch(this)    ;
   Object o = null;
   // Without a collection the result is null rather than ExcecaoObjetoInexistente.
   if(colecao != null)
      o = (Object)colecao.busca(chave);
   return (FiguraFiscal)o;
 }
 public boolean consulta(Chave chave)
 {
	 if(ODIObjectState < 0) ObjectStore.fetch(this)    ;
   if(colecao != null)
      return colecao.consulta(chave);
   return false;
 }
 public void deleta(Chave chave)
   throws ExcecaoObjetoInexistente
 {
	 if(ODIObjectState < 0) ObjectStore.fetch(this)    ;
   if(colecao != null)
   {
      colecao.deleta(chave);
   };
 }
 public Enumeration elementos()
 {
	 if(ODIObjectState < 0) ObjectStore.fetch(this)    ;
   Enumeration enumeration = null;
   if(colecao != null)
   {
      enumeration = colecao.elementos();
   };
   return enumeration;
 }
 public void inclui(FiguraFiscal elemento)
   throws ExcecaoObjetoJaExistente
 {
	 if(ODIObjectState < 0) ObjectStore.fetch(this)    ;
   if(colecao != null)
   {
      colecao.inclui(elemento);
   };
 }
 public int tamanho()
 {
	 if(ODIObjectState < 0) ObjectStore.fetch(this)    ;
   int tamanho = 0;
   if(colecao != null)
      tamanho = colecao.tamanho();
   return tamanho;
 }


  public void touch()
  {
	  // Loading first is required because colecao is null until fetched, and touch would otherwise
	  // be skipped silently.
	  if(ODIObjectState < 0) ObjectStore.fetch(this)    ;
	  if(colecao != null)
		  colecao.touch();
  }

  

  public ObjectReference ODIgetRef()
  {
    return this.ODIref ;
  };
  public void ODIsetRef(ObjectReference odiref)
  {
    this.ODIref = odiref ;
  };
  public  byte ODIgetState() { return (byte)this.ODIObjectState ; };
  public void ODIsetState(byte state) { this.ODIObjectState = state ; };


  protected synchronized Object clone() throws CloneNotSupportedException {
	  if(ODIObjectState < 0) ObjectStore.fetch(this)    ; //fetch from disk if not loaded yet
	  ConjuntoFiguraFiscal c = (ConjuntoFiguraFiscal) super.clone();
	
	  // The clone gets a new hash code and no store link or state, but shares colecao with the
	  // original because super.clone copies fields shallowly.
	  c.ODITheHashCode = c.ODIComputeHashCode() ;
	  c.ODIref = null ;
	  c.ODIObjectState = 0;
	  return c ;
	}


  public int hashCode()                              
  {
	  // Reading the hash code before a fetch could return the 0 left by clearContents.
	  if(ODIObjectState < 0) ObjectStore.fetch(this)    ; //fetch from disk if not loaded yet
	 return this.ODITheHashCode ;
  }




  private int ODIComputeHashCode()
  {
     return HashPersistent.getNextHashCode();
  }
  // Called after reading an IPersistent object's data items from the
  // GenericObject and before the GenericObject is discarded.
  public void initializeContents(GenericObject obj)
  {
	ClassInfo myInfo = ConjuntoFiguraFiscal.myOdiClassInfoInstance ;

	// Index 1 is the hash code and index 2 is colecao, as in the ClassInfo fields array.
	ODITheHashCode = (int)obj.getIntField(1, myInfo) ;
	colecao = (Conjunto)obj.getInterfaceField(2, myInfo) ;

  }

  // Called before writing an IPersistent object's data items to the
  // GenericObject and before the GenericObject is discarded.
  public void flushContents(GenericObject obj)
  {
	ClassInfo myInfo = ConjuntoFiguraFiscal.myOdiClassInfoInstance ;

	obj.setIntField(1, ODITheHashCode, myInfo)  ;
	obj.setInterfaceField(2, colecao, myInfo)  ;

  }

  // Resets the persistent fields to their default values.
  public void clearContents()
  {
    ODITheHashCode = 0 ;
	colecao = null ;

  }

  // Used by the ClassInfo to create an empty instance.
  public ConjuntoFiguraFiscal(ClassInfo info)
  {
  }

}
