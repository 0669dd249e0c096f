package com.fensaro.info.parametrizacoes;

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
 * Collection of ConfComponente kept in an ObjectStore database; every public accessor first
 * fetches the persistent state when ODIObjectState is negative, so fields are never read before
 * the object is loaded.
 */
public class ConjuntoConfComponente implements Serializable, IPersistent {
    /**
     * Hash code is assigned once at construction and stored with the object, so it stays stable
     * across database reloads instead of depending on the contents.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private Conjunto colecao;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.ConjuntoConfComponente");

    /**
     * Construtor da classe ConjuntoConfComponente
     */
    public ConjuntoConfComponente() {
        colecao = new Colecao();
        colecao = new Colecao();
    }

    /**
     * Contrutor da classe ConjuntoConfComponente que copia os elementos de um conjunto ja existente para o objeto a ser
     * criado.
     * 
     * @param original : Conjunto de ConfComponente que esta sendo copiado.
     */
    public ConjuntoConfComponente(ConjuntoConfComponente original) {
        colecao = new Colecao();
        colecao = new Colecao();
        // Duplicates raised by inclui are swallowed below, so the copy keeps one element per key;
        // null entries in the original are skipped.
        if (original.elementos() != null) {
            Enumeration enumeration = original.elementos();
            while (enumeration.hasMoreElements()) {
                try {
                    Object objeto = enumeration.nextElement();
                    if (objeto != null) {
                        // The cast fails with ClassCastException if the original holds anything
                        // other than ConfComponente.
                        this.inclui((ConfComponente) objeto);
                    }
                } catch (ExcecaoObjetoJaExistente e) {
                    // elementos duplicados sao ignorados
                }
            }
        }
    }

    /**
     * Construtor da classe ConjuntoConfComponente a partir de um Conjunto.
     * 
     * @param conjunto Conjunto : Conjunto do qual sera feita a copia.
     * @throws ExcecaoConjuntoInvalido : Lancada se o conjunto for null.
     */
    public ConjuntoConfComponente(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
        colecao = new Colecao();
        if (conjunto == null) {
            throw new ExcecaoConjuntoInvalido();
        }
        // The given Conjunto is shared, not copied: later changes through either reference affect
        // both.
        colecao = conjunto;
    }

    /**
     * Procura um ConfComponente.
     * 
     * @param chave : Chave do elemento a ser procurado.
     * @return ConfComponente : O ConfComponente associado a chave.
     * @throws ExcecaoObjetoInexistente : Lancada se a chave nao estiver associada a um elemento.
     */
    public ConfComponente busca(Chave chave) throws ExcecaoObjetoInexistente {
        // A negative state means the persistent contents have not been loaded yet; reading colecao
        // before the fetch would see null or stale data.
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        Object oDevolvido = colecao.busca(chave);
        // The cast assumes only ConfComponente was stored under the key.
        return (ConfComponente) oDevolvido;
    }

    /**
     * Verifica se existe um elemento associada a uma chave.
     * 
     * @param chave : A chave a ser procurada.
     * @return true : Caso exista.
     * @return false : Caso nao exista.
     */
    public boolean consulta(Chave chave) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.consulta(chave);
    }

    /**
     * Remove um elemento do Conjunto pela chave
     * 
     * @param chave : Chave da qual o objeto que se deseja remover esta associado.
     * @throws ExcecaoObjetoInexistente : Quando a chave nao existe.
     */
    public void deleta(Chave chave) throws ExcecaoObjetoInexistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.deleta(chave);
    }

    /**
     * Devolve uma enumeracao com os elementos do Conjunto.
     * 
     * @return :Enumeration dos elementos.
     */
    public Enumeration elementos() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.elementos();
    }

    /**
     * Compara se um objeto eh igual ao outro.
     * 
     * @param obj Object O Objeto a ser comparado
     * @return true se forem iguais, false se não.
     */
    public boolean equals(Object obj) {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        if (obj instanceof ConjuntoConfComponente) {
            ConjuntoConfComponente temp = (ConjuntoConfComponente) obj;
            // The other object may also be unloaded, so it is fetched before its colecao is read.
            if (temp.ODIObjectState < 0) {
                ObjectStore.fetch(temp);
            }
            // Equality depends on the contents, but hashCode returns a per-instance number, so two
            // equal sets usually have different hash codes.
            return colecao.equals(temp.colecao);
        } else {
            return false;
        }
    }

    /**
     * Inclui o elemento 'elemento' no Conjunto.
     * 
     * @param elemento : Elemento a ser incluido.
     * @throws ExcecaoObjetoJaExistente : Caso ja exista o elemento na colecao.
     */
    public void inclui(ConfComponente elemento) throws ExcecaoObjetoJaExistente {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.inclui(elemento);
    }

    /**
     * Devolve o tamanho do Conjunto.
     * 
     * @return int : tamanho do Conjunto.
     */
    public int tamanho() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.tamanho();
    }

    /**
     * Delegates touch to the inner collection after loading it.
     */
    public void touch() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        colecao.touch();
    }

    /**
     * Verifica se o Conjunto esta vazio.
     * 
     * @return true : Se o Conjunto for vazio.
     * @return false : Se o Conjunto possuir algum elemento;
     */
    public boolean vazio() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return colecao.vazio();
    }

    // Suporte a persistencia ObjectStore (ODI)

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte b) {
        ODIObjectState = b;
    }

    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        // The clone shares the same colecao reference and gets a fresh hash code, no database
        // reference and state 0, so it starts as a new transient object.
        ConjuntoConfComponente componente = (ConjuntoConfComponente) super.clone();
        componente.ODITheHashCode = componente.ODIComputeHashCode();
        componente.ODIref = null;
        componente.ODIObjectState = 0;
        return componente;
    }

    public int hashCode() {
        if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Field numbers 1 and 2 follow the order of the fields array in
     * ConjuntoConfComponenteClassInfo; reordering either side breaks loading and saving.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoConfComponente.myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        colecao = (Conjunto) object.getInterfaceField(2, myOdiClassInfoInstance);
    }

    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = ConjuntoConfComponente.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setInterfaceField(2, colecao, myOdiClassInfoInstance);
    }

    /**
     * Called when the database evicts the contents; the next access sees a negative state and
     * fetches again.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        colecao = null;
    }

    /**
     * Used only by the ClassInfo factory; fields stay empty until initializeContents fills them.
     */
    public ConjuntoConfComponente(ClassInfo info) {}

}
// ConjuntoConfComponente
