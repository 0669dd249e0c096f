/*
 * Wraps a keyed Conjunto of GrupoProdutoCampanha objects so it can be kept in the com.odi object
 * store. Each collection method first checks ODIObjectState and, when it is negative, calls
 * ObjectStore.fetch so that colecao is loaded before the call is passed on to it.
 * initializeContents and flushContents move the hash code and the collection into and out of a
 * GenericObject at field positions 1 and 2, the same order that
 * ConjuntoGrupoProdutoCampanhaClassInfo lists them in. clearContents empties both fields, and the
 * ClassInfo constructor leaves them unset for the store to fill.
 */
package com.fensaro.info.campanhas;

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
 * ConjuntoGrupoProdutoCampanha
 * classe controladora de grupos de produtos de campanhas, mantem 
 * todos os métodos de inclusão, consulta, delecao e busca dentro de sí, ficando 
 * translúcida para as classes fora de sí.
 * Para o uso desta classe, deve-se construir um Objeto dela e utilizar 
 * seus métodos.
 *
 * @see         com.odi
 * @see         com.odi.util.*
 */
public class ConjuntoGrupoProdutoCampanha implements Serializable, IPersistent {

	/**
	 * The hash code is taken once from HashPersistent's counter and stored, so hashCode gives the
	 * same value before and after a flush and reload, whatever the collection holds.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
    /**
     * This field has no initializer, so an instance built through the ClassInfo constructor holds
     * null here until initializeContents runs.
     */
    private Conjunto colecao;
    // variaveis para serem utilizadas pelo SGBD
    private transient ObjectReference ODIref;
    /**
     * A negative value means the fields have not been loaded yet, and every accessor below tests
     * for it before it reads colecao.
     */
    public transient byte ODIObjectState;
    // ClassInfo (Descritores de objeto/classe)
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.ConjuntoGrupoProdutoCampanha");

    public ConjuntoGrupoProdutoCampanha() {
        // Construtor quando ele não receber parametros
        colecao = new Colecao();
    }

    public ConjuntoGrupoProdutoCampanha(Conjunto conj) throws ExcecaoConjuntoInvalido{
            if (conj == null)
                    throw new ExcecaoConjuntoInvalido();
            // The wrapper shares the caller's Conjunto, so a change made through either reference
            // shows in both.
            colecao = conj; // estancia o atributo da classe como uma referencia a parametro
    }

    // operação clone, efetua uma cópia do objeto recebido para esta variável
    public ConjuntoGrupoProdutoCampanha(ConjuntoGrupoProdutoCampanha conjunto) {
        // The copy gets its own Colecao, and only the elements are carried over from the source.
        colecao = new Colecao();
	    // elementos is called once for the null test and again for the loop, so the loop walks a
	    // fresh enumeration.
	    if (conjunto.elementos()!= null)
		       	for (Enumeration elementos = conjunto.elementos(); elementos.hasMoreElements(); ) {
		       		try {
		       			Object umobj = elementos.nextElement();
		       			// Null elements are skipped. An element that inclui rejects as already
		       			// present is dropped by the empty catch, so with a duplicate key only the
		       			// first element is kept.
		       			if (umobj != null)
		       				inclui((GrupoProdutoCampanha)(umobj));
    		    	} catch(ExcecaoObjetoJaExistente e) {
    		    		// grupos repetidos são ignorados
    		    	}
			    }
    }

    public void deleta(Chave chave) throws ExcecaoObjetoInexistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        colecao.deleta(chave);
    }
 
    public Enumeration elementos() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return colecao.elementos();
    }

    public void inclui(GrupoProdutoCampanha obj) throws ExcecaoObjetoJaExistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	colecao.inclui(obj);
    }

    public int tamanho() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return colecao.tamanho();
    }

    public void touch() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        colecao.touch();
    }

    /**
     * Two sets are equal only when their inner collections are equal; the wrapper's hash code
     * plays no part.
     */
    public boolean equals(Object conjuntoGrupoProdutoCampanha) {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        if (conjuntoGrupoProdutoCampanha instanceof ConjuntoGrupoProdutoCampanha) {
    		ConjuntoGrupoProdutoCampanha temp = (ConjuntoGrupoProdutoCampanha) conjuntoGrupoProdutoCampanha;
        	Conjunto t_conjunto = colecao;
        	// The other object is fetched too, because its colecao is read directly here and not
        	// through an accessor that would fetch it.
        	if (temp.ODIObjectState < 0)
                ObjectStore.fetch(temp);
        	return t_conjunto.equals(temp.colecao);
        }
        else
        	return false;
    }

    public boolean vazio() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return colecao.vazio();
    }
    
    public GrupoProdutoCampanha busca(Chave chave) throws ExcecaoObjetoInexistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	GrupoProdutoCampanha temp = (GrupoProdutoCampanha)colecao.busca(chave);
    	return temp;
    }

    public boolean consulta(Chave chave){
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	return colecao.consulta(chave);
    }

    // acesso à referência e ao estado do objeto usados pelo SGBD
    // ODIref - objeto de referencia
    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference ref) {
        ODIref = ref;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte objectstate) {
        ODIObjectState = objectstate;
    }

    /**
     * The copy is shallow, so it shares colecao with this object. It gets a new hash code, a null
     * reference and state 0, so it keeps no link to this object's store reference and its
     * accessors do not try to fetch.
     */
    protected synchronized Object clone()throws CloneNotSupportedException {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        ConjuntoGrupoProdutoCampanha clone = (ConjuntoGrupoProdutoCampanha) super.clone(); // cria o clone
        clone.ODITheHashCode = clone.ODIComputeHashCode();
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    public int hashCode() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    public void initializeContents(GenericObject gop) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Position 1 holds the hash code and position 2 holds the collection, the same positions
        // that flushContents writes.
        ODITheHashCode = gop.getIntField(1, classinfo);
        colecao = (Conjunto) gop.getInterfaceField(2, classinfo);
    }

    public void flushContents(GenericObject gop) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        gop.setIntField(1, ODITheHashCode, classinfo);
        gop.setInterfaceField(2, colecao, classinfo);
    }
    public void clearContents() {
        // After this, colecao stays null until initializeContents fills it again.
        ODITheHashCode = 0;
        colecao = null;
    }

    /**
     * Used only by ClassInfo.create. It sets no fields, so the hash code and the collection come
     * from initializeContents.
     */
    public ConjuntoGrupoProdutoCampanha(ClassInfo classinfo) {
    }
}
