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
 * ConjuntoPremiacao
 * classe controladora de premiacoes de campanhas, mantem 
 * todos os métodos de inclusão, consulta, delecao e busca dentro de sí,
 * ficando translúcida para as classes fora de sí.
 * Para o uso desta classe, deve-se construir um Objeto dela e utilizar 
 * seus métodos.
 *
 * @see         com.odi
 * @see         com.odi.util.*
 */
public class ConjuntoPremiacao implements Serializable, IPersistent {

	private static final long serialVersionUID = 203139933502644804L;
	/*****
	 *
	 * ATRIBUTOS DA CLASSE
	 *
	 *****/
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    /**
     * This empty set stays in place for the copy constructor, which never assigns colecao; other
     * constructors replace it.
     */
    private Conjunto colecao = new Colecao();
    // variaveis para serem utilizadas pelo ode
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.ConjuntoPremiacao");

    /*****
	 *
	 * MÉTODOS DA CLASSE
	 *
	 *****/
    public ConjuntoPremiacao() {
        // Construtor quando ele não receber parametros
        colecao = new Colecao();
    }

    // cria um construtor que recebe um objeto do tipo Conjunto previamente instanciado
    public ConjuntoPremiacao(Conjunto conj) throws ExcecaoConjuntoInvalido{
        if (conj == null)
        	throw new ExcecaoConjuntoInvalido();
        // Keeps a reference to the given set, without copying it.
        colecao = conj;
    }

    // cria uma cópia do conjunto recebido sem alterá-lo
    public ConjuntoPremiacao(ConjuntoPremiacao conjunto) {
		// Adds the Premiacao objects themselves to the new set, so the received set is left
		// unchanged; both share the same elements. A null argument throws NullPointerException.
		for (Enumeration elementos = conjunto.elementos(); elementos.hasMoreElements(); ) {
			try {
				inclui((Premiacao)elementos.nextElement());
			} catch(ExcecaoObjetoJaExistente e) {
				// premiações repetidas são ignoradas
			}
		}
	}

    /**
     * Busca um objeto na colecao através da sua chave de identificação
     * @param	chave	- chave do objeto desejado
     * 
     * @exception	ExcecaoObjetoInexistente	exceção disparada caso o objeto não exista na coleção
     * 
     * @return	objeto que foi associado à chave passada como parametro.
     */
    public Premiacao busca(Chave chave) throws ExcecaoObjetoInexistente{
    	// A negative state means the contents are not loaded yet, so the store is fetched before
    	// colecao is read.
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	// The cast fails with ClassCastException if the stored object is not a Premiacao.
    	Premiacao temp = (Premiacao)colecao.busca(chave);
    	return temp;
    }

    /**
     * método que permite a consulta via chave primária ao objeto que esta armazenado na coleção.
     * 
     * @param chave	- chave do objeto desejado
     * 
     * @return - um valor lógico indicando a existencia ou não do objeto   
     */
    public boolean consulta(Chave chave){
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	return colecao.consulta(chave);
    }

    /**
     * Deleta o objeto contido na coleção através da sua chave de identificação.
     * 
     * @param	chave	- chave do objeto desejado
     * 
     * @exception	ExcecaoObjetoInexistente	exceção disparada caso o objeto não exista na coleção
     */
    public void deleta(Chave chave) throws ExcecaoObjetoInexistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	colecao.deleta(chave);
    }
 
    /**
     * método que devolve um Enumeration do elementos guardados na colecao.
     * 
     * @return	elementos guardados na coleção.
     */
    public Enumeration elementos() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	return colecao.elementos();
    }

    /**
     * método para inclusão de um objeto na coleção
     * @param	obj	- um objeto Premiacao a ser incluso na coleção.
     * 
     * @exception	ExcecaoObjetoJaExistente	exceção disparada caso o objeto já exista na coleção
     */
    public void inclui(Premiacao obj) throws ExcecaoObjetoJaExistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	// The inner set throws ExcecaoObjetoJaExistente for a duplicate; the copy constructor
    	// relies on this to skip repeats.
    	colecao.inclui(obj);
    }

    /**
     * método que devolve a quantidade de objetos na coleção.
     * @return	quantidade de objetos na coleção.
     */
    public int tamanho() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	return colecao.tamanho();
    }

    /**
     * método que força o update na base de dados. 
     */
    public void touch() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	colecao.touch();
    }
    
    /**
     * método que permite consultar se o objeto é vazio ou não.
     * 
     * @return	uma resposta lógica indicando se o objeto é vazio ou não.
     */
    public boolean vazio() {
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
    	// Empty means a count of zero, taken after the fetch.
    	if (colecao.tamanho() == 0)
    		return true;
    	else
    		return false;
    }

    //__________________________________________
    // acesso à referência e ao estado do objeto usados pelo ode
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
    protected synchronized Object clone()throws CloneNotSupportedException {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Fetched beforehand so the shallow copy carries the loaded values; colecao is shared.
        ConjuntoPremiacao clone = (ConjuntoPremiacao) super.clone(); // cria o clone
        // A new hash code, a cleared reference and a zero state detach the clone from the stored
        // original.
        clone.ODITheHashCode = clone.ODIComputeHashCode();
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    // método para a implementação da resposta a hashcode
    public int hashCode() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // The hash is a stored identity number that ignores the contents.
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    // método para a carga do conteudo a partir do objeto persistente
    public void initializeContents(GenericObject gop) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Positions 1 and 2 follow ConjuntoPremiacaoClassInfo.fields; changing either side alone
        // breaks loading.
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
        // Clears the in-memory contents; the state check causes a fresh fetch before the next use.
        ODITheHashCode = 0;
        colecao = null;
    }

    // método para a implementação de construtor persistente
    public ConjuntoPremiacao(ClassInfo classinfo) {
    }
} // ConjuntoPremiacao
