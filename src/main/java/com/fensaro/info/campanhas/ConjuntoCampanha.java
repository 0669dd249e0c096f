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
 * ConjuntoCampanha
 * classe controladora de campanhas, mantem todos os métodos de
 * inclusao, consulta, delecao e busca dentro de sí, estando 
 * translúcida para as classes fora de sí.
 * Para o uso desta classe, deve-se construir um Objeto dela e utilizar 
 * seus métodos.
 *
 * @see         com.odi
 * @see         com.odi.util.*
 * @see			com.fensaro.info.tiposGerais.*
 * @see			com.fensaro.info.campanhas.*
 */
public class ConjuntoCampanha implements Serializable, IPersistent {

    /*
     * ATRIBUTOS
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    /**
     * Replaced again by the no-argument constructor, and replaced by the given set in the Conjunto
     * constructor; the ClassInfo constructor leaves it at whatever this initializer produced until
     * initializeContents runs.
     */
    private Conjunto colecao = new Colecao();
	private static final long serialVersionUID = 7564469119634356293L;
    //variaveis para serem utilizadas pelo SGBD
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.ConjuntoCampanha");

    /*
     *  MÉTODOS
     */
    public ConjuntoCampanha() {
        // Construtor quando ele não receber parametros
        colecao = new Colecao();
    }

    // cria uma cópia do conjunto recebido, incluindo cada uma de suas campanhas
    public ConjuntoCampanha(ConjuntoCampanha conjunto) {
		// Relies on the field initializer having already created an empty Colecao, since this
		// constructor never assigns colecao itself; a null argument fails here with
		// NullPointerException.
		for (Enumeration elementos = conjunto.elementos(); elementos.hasMoreElements(); ) {
			try {
				// Elements are added by reference, so both sets share the same Campanha objects.
				inclui((Campanha)elementos.nextElement());
			} catch(ExcecaoObjetoJaExistente e) {
				// campanhas repetidas são ignoradas
			}
		}
	}

    // cria um construtor que recebe um objeto do tipo Conjunto previamente instanciado
    public ConjuntoCampanha(Conjunto conj) throws ExcecaoConjuntoInvalido{
            if (conj == null)
                    throw new ExcecaoConjuntoInvalido();
            // The set is shared rather than copied, so later changes through either holder are
            // seen by both.
            colecao = conj; // estancia o atributo da classe como uma referencia a parametro

    }
    
    /**
     * A negative state means the contents have not been loaded yet, so every accessor fetches
     * before touching colecao, which would otherwise be unloaded.
     */
    public boolean consulta(Chave chave) {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	return colecao.consulta(chave);
    }
    
    public Campanha busca(Chave chave) throws ExcecaoObjetoInexistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	Campanha temp = (Campanha)colecao.busca(chave);
    	return temp;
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

    public void touch() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	colecao.touch();
    }

    public int tamanho() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	return colecao.tamanho();
    }

    public void inclui(Campanha obj) throws ExcecaoObjetoJaExistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	colecao.inclui(obj);
    }
    // método que permite testar se o conjunto é vazio ou não.
    public boolean vazio() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	// Counts through tamanho rather than asking the inner set for vazio, so an empty set gives
    	// true.
    	if (colecao.tamanho() == 0)
    		return true;
    	else
    		return false;
    }
    // acesso à referência e ao estado do objeto usados pelo SGBD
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

    // método para a implementação de uma cópia judiciosa
    protected synchronized Object clone()
            throws CloneNotSupportedException {
        // Fetch first so super.clone copies the loaded field values instead of the unloaded ones.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);

        // Shallow copy: the clone shares the same colecao as the original.
        ConjuntoCampanha clone = (ConjuntoCampanha) super.clone();
        // The clone gets a fresh hash code so it does not collide with the original, and has no
        // store reference and a zero state, so it starts as a new object not tied to the database.
        clone.ODITheHashCode = clone.ODIComputeHashCode();
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    // método para a implementação da resposta a hashcode
    public int hashCode() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);

        // The hash is a stored identity number, not derived from the contents, so two sets with
        // the same campaigns hash differently.
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    // método para a carga do conteudo a partir do objeto persistente
    public void initializeContents(GenericObject gop) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Field positions 1 and 2 must match the order declared in
        // ConjuntoCampanhaClassInfo.fields.
        ODITheHashCode = gop.getIntField(1, classinfo);
        colecao = (Conjunto) gop.getInterfaceField(2, classinfo);
    }

    // método para a implementação de flush
    public void flushContents(GenericObject gop) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        gop.setIntField(1, ODITheHashCode, classinfo);
        gop.setInterfaceField(2, colecao, classinfo);
    }

    // método para a implementação de clear
    public void clearContents() {
        // Resets the persistent fields so the contents are no longer held in memory; any access
        // must fetch them again first.
        ODITheHashCode = 0;
        colecao = null;
    }

    // método para a implementação de construtor persistente
    public ConjuntoCampanha(ClassInfo classinfo) {
    }

} // ConjuntoCampanha
