package com.fensaro.info.mercadologicos;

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

/**
 * Set of NivelMercadologico backed by a Conjunto; every accessor fetches the persistent state
 * first when ODIObjectState is negative, so fields are never read before they are loaded.
 */
public class ConjuntoNivelMercadologico
        implements Serializable, IPersistent
{

    /*
     * * Armazena os elementos do conjunto sem duplicidade.
     */
    private Conjunto colecao;

    /*
     * * Construtor sem parametros. Cria o conjunto de niveis mercadologicos.
     */
    public ConjuntoNivelMercadologico()
    {
        this.colecao= new Colecao();
    }

    /*
     * * Construtor a partir de uma outro objeto conjunto de niveis
     * mercadologicos. Evita que elementos equivalentes sejam armazenados.
     * @param - conjuntoMercadologico - ConjuntoNivelMercadologico
     */
    public ConjuntoNivelMercadologico(ConjuntoNivelMercadologico conjuntoMercadologico)
            throws ExcecaoConjuntoInvalido
    {
        this.colecao= new Colecao();

        // Copies element by element through inclui, so the new set gets its own Colecao rather
        // than sharing the source's storage.
        for (Enumeration eco= conjuntoMercadologico.elementos(); eco.hasMoreElements();
        )
        {
            try
            {
                // A duplicate key is silently skipped: the first element with that key stays and
                // later equivalents are dropped.
                this.inclui((NivelMercadologico)(eco.nextElement()));
            } catch (ExcecaoObjetoJaExistente x)
            {
            }
        }
    }

    /*
     * * Construtor a partir de um Conjunto, que passa a ser usado diretamente
     * para armazenar os elementos.
     * @param - colecao com niveis mercadologicos
     * @throws - ExcecaoConjuntoInvalido se a colecao recebida for nula.
     */
    public ConjuntoNivelMercadologico(Conjunto colecao)
            throws ExcecaoConjuntoInvalido
    {
        // This Colecao is discarded on success; on a null argument the exception is thrown before
        // the object is usable anyway.
        this.colecao= new Colecao();

        // A non-null argument is stored as is, so later changes through either reference affect
        // both.
        if (colecao == null) throw new ExcecaoConjuntoInvalido();
        else this.colecao= colecao;
    }

    /*
     * * Retorna um nivel mercadologico que tenha a chave da chave recebida.
     * @param - Chave que sera usada na busca.
     * @return - NivelMercadologico encontrado.
     * @throws - ExcecaoObjetoInexistente se objeto com a chave recebida nao
     * for encontrado.
     */
    public NivelMercadologico busca(Chave chave)
            throws ExcecaoObjetoInexistente
    {
        // Cast is unchecked; a non-NivelMercadologico stored in a Conjunto passed to the
        // constructor fails here with ClassCastException.
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        
        Object o= this.colecao.busca(chave);
       
        return (NivelMercadologico)o;
    }

    /*
     * * Verifica se ha um objeto no conjunto com a chave recebida.
     * @param - Chave a ser consultada.
     */
    public boolean consulta(Chave chave)
    {
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        return this.colecao.consulta(chave);
    }

    /*
     * * Remove do conjunto um nivel mercadologico que tenha a mesma chave da
     * recebida.
     * @param - Chave que sera usada na busca.
     * @throws - ExcecaoObjetoInexistente
     */
    public void deleta(Chave chave)
            throws ExcecaoObjetoInexistente
    {
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        this.colecao.deleta(chave);
    }

    /*
     * * Retorna os elementos do conjunto atraves de uma Enumeration.
     * @return - Enumeration com os elementos da Colecao.
     */
    public Enumeration elementos()
    {
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        return this.colecao.elementos();
    }

    /*
     * * Compara duas colecoes.
     */
    public boolean equals(Object outro)
    {
        // Equality is delegated to the underlying Conjunto, so two sets with equal contents
        // compare equal while hashCode stays identity-like.
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        if (outro instanceof ConjuntoNivelMercadologico)
        {
            ConjuntoNivelMercadologico conjuntoMercadologico= (ConjuntoNivelMercadologico)outro;
            
                 Conjunto o1= this.colecao;
                 // The other object may still be unloaded, so it is fetched too before its colecao
                 // is read.
                 if ((conjuntoMercadologico.ODIObjectState < 0)) ObjectStore.fetch(conjuntoMercadologico);
                 Conjunto o2= conjuntoMercadologico.colecao;
            return o1.equals(o2);
        }
        else return false;
    }

    /*
     * * Inclui um nivel mercadologico ao conjunto.
     */
    public void inclui(NivelMercadologico nivel)
            throws ExcecaoObjetoJaExistente
    {
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        this.colecao.inclui(nivel);
    }

    /*
     * * Retorna o tamanho do conjunto.
     * @return tamanho do Conjunto.
     */
    public int tamanho()
    {
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        return this.colecao.tamanho();
    }

    /**
     * Notifies the persistent layers that this object has been modified in some
     * way and needs to be updated.
     */
    public void touch()
    {
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        // Only the inner collection is marked; this object's own fields are not flagged as
        // modified.
        this.colecao.touch();
    }

    /**
     * Informa se uma colecao eh vazia.
     * @returns - boolean
     */
    public boolean vazio()
    {
        if ((this.ODIObjectState < 0)) ObjectStore.fetch(this);
        return this.colecao.vazio();
    }

    @Override
    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }

    @Override
    public byte ODIgetState()
    {
        return ODIObjectState;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#ODIsetRef(com.odi.imp.ObjectReference)
     */
    @Override
    public void ODIsetRef(ObjectReference ref)
    {
        ODIref = ref;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.odi.IPersistent#ODIgetRef()
     */
    @Override
    public ObjectReference ODIgetRef()
    {
        return ODIref;
    }

    /**
     * Used by the ClassInfo factory to create an empty shell; fields are filled later by
     * initializeContents.
     */
    public ConjuntoNivelMercadologico(ClassInfo cinfo)
    {
        
    }

    /**
     * Hash code is assigned once at construction and persisted, so it survives reloads instead of
     * depending on contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    protected synchronized Object clone() throws CloneNotSupportedException {
            if ((this.ODIObjectState<0))  ObjectStore.fetch(this);
        ConjuntoNivelMercadologico clone = (ConjuntoNivelMercadologico)super.clone();
        // A clone gets a fresh hash code and is detached from the store: no reference and state 0.
        clone.ODITheHashCode = clone.ODIComputeHashCode();
                clone.ODIref = null;
                clone.ODIObjectState = 0;
        return clone;
    }

    public int hashCode() {
               if ((this.ODIObjectState<0))  ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() { 
        return (HashPersistent.getNextHashCode());
    }

    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
                      "com.fensaro.info.mercadologicos.ConjuntoNivelMercadologico");
    /**
     * Field indexes 1 and 2 must match the order in ConjuntoNivelMercadologicoClassInfo.fields.
     */
    public void initializeContents(GenericObject gobj) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        ODITheHashCode = gobj.getIntField(1, odiClassInfo);
        colecao = (com.fensaro.info.tiposGerais.Conjunto)
                      gobj.getInterfaceField(2, odiClassInfo);
    }

    public void flushContents(GenericObject gobj) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        gobj.setIntField(1, ODITheHashCode, odiClassInfo);
        gobj.setInterfaceField(2, colecao, odiClassInfo);
    }

    public void clearContents() {
        // Resets fields to defaults so the object can be treated as unloaded.
        ODITheHashCode = 0;
        colecao = null;
    }


}

//ConjuntoNivelMercadologico
