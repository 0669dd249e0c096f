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
 * Keyed set of ErroExecucao elements held in a Conjunto; every public operation first fetches the
 * contents when ODIObjectState is negative, so colecao is never read before it is loaded.
 */
public class ConjuntoErroExecucao
implements Serializable,IPersistent { // ODI-generated reference

            public ConjuntoErroExecucao() {
                colecao =new Colecao();
                // The second assignment replaces the first Colecao, so only one instance ends up
                // in colecao.
                colecao =new Colecao();
            }
        
            public boolean consulta( ErroExecucao elemento ) {
                if ( ODIObjectState < 0 )
                  ObjectStore.fetch(this);                
                // Lookup goes by elemento.getChave(), so a null elemento throws before the
                // collection is consulted.
                return colecao.consulta(elemento.getChave());
            }                                        

            public void deleta( ErroExecucao elemento ) throws ExcecaoObjetoInexistente {
                if ( ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                // Removal is by key; a key that is absent surfaces as ExcecaoObjetoInexistente to
                // the caller.
                colecao.deleta(elemento.getChave());
            }                                        

            public java.util.Enumeration elementos() {
                if ( ODIObjectState < 0 )
                  ObjectStore.fetch(this);
                return colecao.elementos();
            }                                        

            /**
             * Insert-or-replace: a duplicate key is deleted and the new element inserted, so the
             * set keeps one element per key and the latest call wins.
             */
            public void inclui( ErroExecucao elemento ) throws ExcecaoNaoLocal {

                try {
                    if ( ODIObjectState < 0 )
                      ObjectStore.fetch(this);
                    colecao.inclui(elemento);                    
                } catch (ExcecaoObjetoJaExistente ex ) {
                    // Element already present: replace it
                    try {
                        // The fetch has already run in the try block, so the state is not checked
                        // again here.
                        colecao.deleta(elemento.getChave());
                        colecao.inclui(elemento);
                    } catch (ExcecaoObjetoJaExistente ex1 ) {
                      // The stack trace printed is the original duplicate error, while the
                      // rethrown ExcecaoNaoLocal wraps the retry failure ex1.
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
             * Package-private and persisted as field 2 of the stored object; clearContents sets it
             * to null.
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
    // Fetch before super.clone so the shallow copy holds loaded field values and not an unfetched
    // shell.
    if ( ODIObjectState < 0 )
        ObjectStore.fetch(this);
    ConjuntoErroExecucao clone = (ConjuntoErroExecucao) super.clone();
    // The clone gets a fresh hash code instead of sharing the source's persistent one.
    clone.ODITheHashCode = clone.ODIComputeHashCode();
    // Detaching the reference and zeroing the state makes the clone a new, non-fetched-needed
    // object unbound to the store.
    clone.ODIref = null;
    clone.ODIObjectState = 0;
    return clone;
  }

  static ClassInfo myOdiClassInfoInstance =
          com.odi.ClassInfo.get("com.fensaro.info.processos.ConjuntoErroExecucao");

  /**
   * Used only by the class-info create(); it leaves colecao unset so initializeContents can fill
   * it from the store.
   */
  public ConjuntoErroExecucao(ClassInfo type) { }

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
      // The value is read from the store in initializeContents, so it stays the same across loads
      // of the same object.
      return ODITheHashCode;
  }

  // Initialize an ODI instance
  public void initializeContents( GenericObject odo ) {
    // Initialize Object Structure
 
    this.ODITheHashCode = odo.getIntField( 1,
            ConjuntoErroExecucao.myOdiClassInfoInstance);
    // ********* colecao ********
    this.colecao = (Conjunto)
            odo.getInterfaceField(2, ConjuntoErroExecucao.myOdiClassInfoInstance);
  }

  // Update persistent state of an object
  public void flushContents( GenericObject odo ) {
    // Flush Object Structure
    odo.setIntField(1, this.ODITheHashCode,ConjuntoErroExecucao.myOdiClassInfoInstance);
    // ******** colecao ********
    odo.setInterfaceField(2, this.colecao,ConjuntoErroExecucao.myOdiClassInfoInstance);
  }

  /**
   * Resets the contents to their empty state; a later access with negative state will refetch
   * them.
   */
  public void clearContents() {
    ODITheHashCode = 0;
    colecao = null;
  }

  // End of generated code



}
