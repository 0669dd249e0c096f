/*
 * Keeps a keyed set of Parcela objects, passing lookup, insert, delete, size and enumeration calls
 * on to a wrapped Conjunto. Each of these calls first fetches the object from the com.odi store
 * when ODIObjectState is negative. Unlike the other sets in this package, it offers no bulk
 * clearing method. Its persisted contents, the hash code and colecao, travel through slots 1 and 2
 * in initializeContents and flushContents.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Chave;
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

public class ConjuntoParcela
    implements Serializable, IPersistent
{

    public ConjuntoParcela()
    {
        // Begins with an empty Colecao, the concrete type that chaves() relies on.
        colecao = new Colecao();
    }

    /**
     * Rejects null with ExcecaoConjuntoInvalido. The given set is shared by reference, not copied.
     */
    public ConjuntoParcela(Conjunto conjunto)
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

    public Parcela busca(Chave chave)
        throws ExcecaoObjetoInexistente
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        // The cast to Parcela fails if colecao holds some other type under this key.
        Object result = colecao.busca(chave);
        return (Parcela)result;
    }

    public Enumeration chaves()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        // Works only when colecao is a Colecao. Another Conjunto type throws ClassCastException.
        return ((Colecao)colecao).chaves();
    }

    public boolean consulta(Chave chave)
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        return colecao.consulta(chave);
    }

    public void deleta(Chave chave)
        throws ExcecaoObjetoInexistente
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        colecao.deleta(chave);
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
     * Fetches both objects, then compares only their wrapped collections.
     */
    public boolean equals(Object obj)
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        if(obj instanceof ConjuntoParcela)
        {
            ConjuntoParcela temp = (ConjuntoParcela)obj;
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

    public void inclui(Parcela elemento)
        throws ExcecaoObjetoJaExistente
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        // Whether a duplicate key raises ExcecaoObjetoJaExistente is decided by colecao.inclui.
        colecao.inclui(elemento);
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

    private Conjunto colecao;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance;
    /**
     * Assigned from the HashPersistent counter when the object is built, then overwritten by
     * initializeContents on load. This keeps hashCode unchanged across reloads.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private static final long serialVersionUID = -5830141551436919811L;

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
     * Used by ConjuntoParcelaClassInfo.create. Contents stay empty until initializeContents runs.
     */
    public ConjuntoParcela(ClassInfo ci)
    {
    }

    /**
     * Makes a shallow copy with a shared colecao, a new hash code, no store reference and state 0.
     */
    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        ConjuntoParcela copy = (ConjuntoParcela)super.clone();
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
     * Field slots must stay in step with the fields array of ConjuntoParcelaClassInfo.
     */
    public void initializeContents(GenericObject go)
    {
        ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.ConjuntoParcela.myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, myOdiClassInfoInstance);
        colecao = (Conjunto)go.getInterfaceField(2, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject go)
    {
        ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.ConjuntoParcela.myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        go.setInterfaceField(2, colecao, myOdiClassInfoInstance);
    }

    /**
     * After this runs colecao is null until the object is loaded again.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        colecao = null;
    }

    static 
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoParcela");
    }
}
