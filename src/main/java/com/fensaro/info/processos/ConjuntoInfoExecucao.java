package com.fensaro.info.processos;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;

import java.io.Serializable;

/**
 * Keyed set of InfoExecucao elements in a Conjunto; each public operation fetches the contents
 * first when ODIObjectState is negative.
 */
public class ConjuntoInfoExecucao
implements Serializable,IPersistent { // ODI-generated reference

            public ConjuntoInfoExecucao() {
                colecao =new Colecao();
                // The second assignment overwrites the first, leaving a single Colecao in colecao.
                colecao =new Colecao();
            }
        
            public boolean consulta( InfoExecucao elemento ) {
                if ( ODIObjectState < 0 )
                  ObjectStore.fetch(this);                
                // Looked up by getChave(), so a null elemento throws before the collection is
                // consulted.
                return colecao.consulta(elemento.getChave());
            }                                        

            public void deleta( InfoExecucao elemento ) throws ExcecaoObjetoInexistente {
                if ( ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                // Removal is by key; an absent key surfaces as ExcecaoObjetoInexistente.
                colecao.deleta(elemento.getChave());
            }                                        

            public java.util.Enumeration elementos() {
                if ( ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                return colecao.elementos();
            }                                        

            /**
             * Insert-or-replace: on a duplicate key the old entry is deleted and the new one
             * inserted, keeping one element per key.
             */
            public void inclui( InfoExecucao elemento ) throws ExcecaoNaoLocal {

                try {
                    if ( ODIObjectState < 0 )
                      ObjectStore.fetch(this);
                    colecao.inclui(elemento);                    
                } catch (ExcecaoObjetoJaExistente ex ) {
                    // Element already present: replace it
                    try {
                        colecao.deleta(elemento.getChave());
                        colecao.inclui(elemento);
                    } catch (ExcecaoObjetoJaExistente ex1 ) {
                      // The trace printed is the original duplicate error; the thrown
                      // ExcecaoNaoLocal wraps the retry failure ex1.
                      ex.printStackTrace();
                      throw new ExcecaoNaoLocal(ex1,"PR001",elemento.getIdExecucao(),"");
                    } catch (ExcecaoObjetoInexistente ex1 ) {
                      ex.printStackTrace();
                      throw new ExcecaoNaoLocal(ex1,"PR001",elemento.getIdExecucao(),"");
                    }
                }
            }                                        

            public int tamanho() {
                if ( ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                return colecao.tamanho();
            }                                        

            /**
             * Stored as field 2 of the persistent object; clearContents sets it to null.
             */
            Conjunto colecao;


    // Special methods for ODI-generated references
    transient private com.odi.imp.ObjectReference ODIref;
    public com.odi.imp.ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef( com.odi.imp.ObjectReference ref) {
        this.ODIref = ref;
    }
    // Negative while the contents still have to be fetched from the store
    public transient byte ODIObjectState;

    public byte ODIgetState() {
        return this.ODIObjectState;
    }

    public void ODIsetState( byte state ) {
        this.ODIObjectState = state;
    }
  // end of ODI-generated reference

  // Method needed to fetch proxy objects when cloning
  protected synchronized Object clone() throws CloneNotSupportedException {
    // Fetch first so super.clone copies loaded values.
    if ( ODIObjectState < 0 )
        ObjectStore.fetch(this);
    ConjuntoInfoExecucao clone = (ConjuntoInfoExecucao) super.clone();
    // The clone draws a new hash code, detaches from the store reference and gets state 0.
    clone.ODITheHashCode = clone.ODIComputeHashCode();
    clone.ODIref = null;
    clone.ODIObjectState = 0;
    return clone;
  }

  static ClassInfo myOdiClassInfoInstance =
          com.odi.ClassInfo.get("com.fensaro.info.processos.ConjuntoInfoExecucao");

  /**
   * Called only by ConjuntoInfoExecucaoClassInfo.create(); contents come from initializeContents.
   */
  public ConjuntoInfoExecucao(ClassInfo type) { }

  // Special methods for ODI hashCode implementation
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  /**
   * Method to compute a new hash code for the object.
   */
  private int ODIComputeHashCode() {
      return com.odi.util.HashPersistent.getNextHashCode();
  }

  /**
   * Returns the ODI persistent hash code.
   *
   * If the instance has not been fetched yet, it will be fetched
   * and the hashCode returned.
   * 
   * @return the hash code.
   */
  public int hashCode() {
      if ( ODIObjectState < 0 )
        ObjectStore.fetch(this);
      // Read from the store in initializeContents, so it stays stable across loads.
      return ODITheHashCode;
  }

  // Initialize an ODI instance
  public void initializeContents( GenericObject odo ) {
    // Initialize Object Structure
 
    this.ODITheHashCode = odo.getIntField( 1,
            ConjuntoInfoExecucao.myOdiClassInfoInstance);
    // ********* colecao ********
    this.colecao = (Conjunto)
            odo.getInterfaceField(2, ConjuntoInfoExecucao.myOdiClassInfoInstance);
  }

  // Update persistent state of an object
  public void flushContents( GenericObject odo ) {
    // Flush Object Structure
    odo.setIntField(1, this.ODITheHashCode,ConjuntoInfoExecucao.myOdiClassInfoInstance);
    // ******** colecao ********
    odo.setInterfaceField(2, this.colecao,ConjuntoInfoExecucao.myOdiClassInfoInstance);
  }

  /**
   * After clearing, a negative state triggers a refetch on next access.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  // End of generated code



}
