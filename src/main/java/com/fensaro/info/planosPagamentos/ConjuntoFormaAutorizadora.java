/*
 * Keeps a keyed set of FormaAutorizadora objects by wrapping a Conjunto and passing each operation
 * on to it, while taking part in the com.odi persistence layer. Each collection operation, and
 * equals, clone and hashCode, first checks ODIObjectState. When the state is negative it calls
 * ObjectStore.fetch(this) so that colecao is loaded before it is read. The persistence layer
 * builds instances through the ClassInfo constructor, then fills them with initializeContents and
 * writes them back with flushContents. Those two methods use field slot 1 for the hash code and
 * slot 2 for colecao.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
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
import java.util.Iterator;

public class ConjuntoFormaAutorizadora
    implements Serializable, IPersistent
{

    /**
     * Starts with an empty Colecao, which is the concrete type that chaves() casts to.
     */
    public ConjuntoFormaAutorizadora()
    {
        colecao = new Colecao();
    }

    /**
     * Rejects null with ExcecaoConjuntoInvalido. The given set is stored by reference, so later
     * changes made through either reference are seen by both.
     */
    public ConjuntoFormaAutorizadora(Conjunto conjunto)
        throws ExcecaoConjuntoInvalido
    {
        if(conjunto == null) {
            throw new ExcecaoConjuntoInvalido();
        } else
        {
            colecao = conjunto;
            return;
        }
    }

    public Enumeration chaves()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        // The cast requires colecao to be a Colecao, because only that type is used for chaves().
        // A set of another Conjunto type passed to the constructor makes this throw
        // ClassCastException.
        return ((Colecao)colecao).chaves();
    }

    public Enumeration elementos()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        return colecao.elementos();
    }

    /**
     * Equality depends only on the wrapped collections. Both objects are fetched first so that
     * neither compares an unloaded colecao.
     */
    public boolean equals(Object obj)
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        if(obj instanceof ConjuntoFormaAutorizadora)
        {
            ConjuntoFormaAutorizadora temp = (ConjuntoFormaAutorizadora)obj;
            
            Conjunto colecao = this.colecao;
            
            if(temp.ODIObjectState < 0)
            {
                ObjectStore.fetch(temp);
            }
            
            return colecao.equals(temp.colecao);
        } else
        {
            return false;
        }
    }

    public void limpa()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        colecao.limpa();
    }

    /**
     * Deletes each element by its key until the iterator is exhausted. Every element must be a
     * FormaAutorizadora, or the cast throws ClassCastException. With three elements, each pass
     * deletes the first one and takes a fresh iterator over what is left, so the loop ends when
     * the set is empty.
     */
    public void removeTodos()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        Iterator it = colecao.collection().iterator();
        // a remoção invalida o iterador; recomeça a partir da coleção atual
        while(it.hasNext()) 
            try
            {
                colecao.deleta(((FormaAutorizadora)it.next()).getChave());
                it = colecao.collection().iterator();
            }
            catch(ExcecaoObjetoInexistente inexistente) { }
    }

    public int tamanho()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        return colecao.tamanho();
    }

    public void touch()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        colecao.touch();
    }

    public boolean vazio()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        return colecao.vazio();
    }

    public void inclui(FormaAutorizadora elemento)
        throws ExcecaoObjetoJaExistente
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        colecao.inclui(elemento);
    }

   public FormaAutorizadora busca(ChaveFormaAutorizadora chave)
        throws ExcecaoObjetoInexistente
    {
        if(this.ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }

        // Whether a missing key throws ExcecaoObjetoInexistente is left to colecao.busca. The cast
        // fails if the stored value is not a FormaAutorizadora.
        Object result = colecao.busca(chave);
        return (FormaAutorizadora)result;
    }

    /**
     * Reports presence as a boolean, where busca and deleta signal a missing key with an
     * exception.
     */
    public boolean consulta(ChaveFormaAutorizadora chave)
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        return colecao.consulta(chave);
    }

    public void deleta(ChaveFormaAutorizadora chave)
        throws ExcecaoObjetoInexistente
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        colecao.deleta(chave);
    }

    /**
     * The only content field besides the hash code, persisted in slot 2.
     */
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    /**
     * Set through ODIsetState. A negative value makes every guarded method fetch the contents
     * before use.
     */
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance;
    /**
     * Drawn once from the HashPersistent counter and persisted in slot 1. Because it is restored
     * on load, hashCode stays stable across store reloads and never depends on the set's contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private static final long serialVersionUID = -7334928814790656525L;

    public ObjectReference ODIgetRef()
    {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference p_ref)
    {
        ODIref = p_ref;
    }

    public byte ODIgetState()
    {
        return ODIObjectState;
    }

    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }

    /**
     * Used by the ClassInfo create method. It leaves colecao unset, so initializeContents must run
     * before any collection method is used.
     */
    public ConjuntoFormaAutorizadora(ClassInfo ci)
    {
    }

    /**
     * Makes a shallow copy that shares the same colecao. The copy gets a new hash code, no store
     * reference and state 0, so it is treated as a loaded, unstored object.
     */
    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        ConjuntoFormaAutorizadora copy = (ConjuntoFormaAutorizadora)super.clone();
        copy.ODITheHashCode = copy.ODIComputeHashCode();
        copy.ODIref = null;
        copy.ODIObjectState = 0;
        return copy;
    }

    public int hashCode()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        return ODITheHashCode;
    }

    private int ODIComputeHashCode()
    {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Slots 1 and 2 must match the order of the fields array in
     * ConjuntoFormaAutorizadoraClassInfo.
     */
    public void initializeContents(GenericObject go)
    {
        ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora.myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, myOdiClassInfoInstance);
        colecao = (Conjunto)go.getInterfaceField(2, myOdiClassInfoInstance);
    }

    /**
     * Writes the same two slots that initializeContents reads, in the same order.
     */
    public void flushContents(GenericObject go)
    {
        ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora.myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        go.setInterfaceField(2, colecao, myOdiClassInfoInstance);
    }

    /**
     * Leaves colecao null. Until contents are loaded again, a collection method called while the
     * state is not negative would throw NullPointerException.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        colecao = null;
    }

    static 
    {
        // The class name must match this class exactly for the lookup to return its descriptor.
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora");
    }
}
