/*
 * Keeps a keyed set of FormaComprovante objects by wrapping a Conjunto, with the same com.odi
 * persistence handling as the other sets in this package. Each collection operation first fetches
 * the object when ODIObjectState is negative, then passes the call on to colecao. Two queries go
 * beyond plain delegation: consultaLayout scans the elements for a matching layout key, and
 * getFormasRecebimento gathers their receipt forms into a new ConjuntoFormasRecebimento. Persisted
 * state is the hash code in slot 1 and colecao in slot 2, moved by initializeContents and
 * flushContents.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.recebimentos.ConjuntoFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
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
import java.util.Iterator;

public class ConjuntoFormaComprovante
    implements Serializable, IPersistent
{

    public ConjuntoFormaComprovante()
    {
        colecao = new Colecao();
    }

    /**
     * Rejects null with ExcecaoConjuntoInvalido and stores the given set by reference rather than
     * copying it.
     */
    public ConjuntoFormaComprovante(Conjunto conjunto)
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

    public FormaComprovante busca(com.fensaro.info.tiposGerais.Chave chave)
        throws ExcecaoObjetoInexistente
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        Object result = colecao.busca(chave);
        return (FormaComprovante)result;
    }

    public Enumeration chaves()
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        // The cast means only a Colecao-backed set supports chaves(). Any other Conjunto type
        // throws ClassCastException here.
        return ((Colecao)colecao).chaves();
    }

    public boolean consulta(com.fensaro.info.tiposGerais.Chave chave)
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        return colecao.consulta(chave);
    }
    
    /**
     * Does a linear scan that returns true as soon as any element's client layout or store layout
     * has a key equal to chaveLayout. Null elements, null layouts and null keys are skipped. A
     * null or empty enumeration yields false.
     */
    public boolean consultaLayout(Chave chaveLayout)
    {
        if(this.ODIObjectState < 0)
        {
            ObjectStore.fetch(this);
        }        
        boolean achei = false;
        Enumeration formas = this.colecao.elementos();
        if (formas != null)
        {
	        // The achei flag stops the scan at the first match, so later elements are never read.
	        while(formas.hasMoreElements() && !achei)
	        {
	            FormaComprovante forma = (FormaComprovante)formas.nextElement();
	            if (forma != null)
	            {
	            	// Each getter is null-checked before the next call, and the client layout is
	            	// tried before the store layout. An element matching on either one counts as a
	            	// match.
	            	if (forma.getLayoutCliente() != null && forma.getLayoutCliente().getChave() != null && 
	            			forma.getLayoutCliente().getChave().equals(chaveLayout))
	            	{
		                achei = true;
	            	}
	            	else if (forma.getLayoutLoja() != null && forma.getLayoutLoja().getChave() != null && 
	            			forma.getLayoutLoja().getChave().equals(chaveLayout))
	            	{
	            		achei = true;
	            	}
	            }
	        }
        }
        return achei;
    }    

    public void deleta(com.fensaro.info.tiposGerais.Chave chave)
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
     * Both sides are fetched before their collections are compared, because an unloaded colecao
     * would not hold the stored elements.
     */
    public boolean equals(Object obj)
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        if(obj instanceof ConjuntoFormaComprovante)
        {
            ConjuntoFormaComprovante temp = (ConjuntoFormaComprovante)obj;
               com.fensaro.info.tiposGerais.Conjunto colecao = this.colecao;
               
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

    /**
     * Devolve um ConjuntoFormasRecebimento
     * 
     * @return ConjuntoFormasRecebimento
     */
    public ConjuntoFormasRecebimento getFormasRecebimento()
    {
        // Returns a new set on each call, built from the result of each element's getForma().
        ConjuntoFormasRecebimento cfr = new ConjuntoFormasRecebimento();
        // Uses elementos(), which performs the fetch, so this method needs no guard of its own.
        for (Enumeration f = this.elementos(); f.hasMoreElements();)
        {
            FormaComprovante fc = (FormaComprovante)f.nextElement();
            FormasRecebimento fr = fc.getForma();
            try
            {
                // Forms already in the result are skipped. For example, three comprovantes where
                // two share a form give a result of size two.
                cfr.inclui(fr);
            } 
            catch (ExcecaoObjetoJaExistente e) 
            {             
            }
        }
        return cfr;
    }
    
    public void inclui(FormaComprovante elemento)
        throws ExcecaoObjetoJaExistente
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        colecao.inclui(elemento);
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
     * Empties the set by deleting each element's key and taking a fresh iterator after each
     * deletion. Elements must be FormaComprovante instances.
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
        {
            try
            {
                colecao.deleta(((FormaComprovante)it.next()).getChave());
                it = colecao.collection().iterator();
            }
            catch(ExcecaoObjetoInexistente inexistente) { }
        }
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
     * Assigned once from the HashPersistent counter and restored from slot 1 on load. It keeps
     * hashCode stable across reloads and independent of contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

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
     * Called by ConjuntoFormaComprovanteClassInfo.create. colecao stays null until
     * initializeContents fills it.
     */
    public ConjuntoFormaComprovante(ClassInfo ci)
    {
    }

    /**
     * Makes a shallow copy that shares colecao. The copy gets a new hash code, no store reference
     * and state 0.
     */
    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
       if(this.ODIObjectState < 0)
       {
           ObjectStore.fetch(this);
       }

        ConjuntoFormaComprovante copy = (ConjuntoFormaComprovante)super.clone();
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
     * Slot numbers follow the fields array of ConjuntoFormaComprovanteClassInfo, so reordering
     * either one breaks loading.
     */
    public void initializeContents(GenericObject go)
    {
        ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante.myOdiClassInfoInstance;
        ODITheHashCode = go.getIntField(1, myOdiClassInfoInstance);
        colecao = (Conjunto)go.getInterfaceField(2, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject go)
    {
        ClassInfo myOdiClassInfoInstance = com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante.myOdiClassInfoInstance;
        go.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        go.setInterfaceField(2, colecao, myOdiClassInfoInstance);
    }

    /**
     * Nulls colecao, so the object must be loaded again before its collection methods can work.
     */
    public void clearContents()
    {
        ODITheHashCode = 0;
        colecao = null;
    }

    static 
    {
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.ConjuntoFormaComprovante");
    }
}
