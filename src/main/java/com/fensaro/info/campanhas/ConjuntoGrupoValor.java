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
 * ConjuntoGrupoValor
 * classe controladora de grupos de valores, mantem 
 * todos os métodos de inclusao, consulta, delecao e busca dentro de sí, ficando 
 * translúcida para as classes fora de sí.
 * Para o uso desta classe, deve-se construir um Objeto dela e utilizar 
 * seus métodos.
 *
 * @see         com.odi
 * @see         com.odi.util.*
 */
public class ConjuntoGrupoValor implements Serializable, IPersistent {

	/*****
	 *
	 * ATRIBUTOS DA CLASSE
	 *
	 *****/
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    /**
     * No initializer; the no-argument and Conjunto constructors set it, while the ClassInfo
     * constructor leaves it null until loaded.
     */
    private Conjunto colecao;
    
    // variaveis para serem utilizadas pelo SGBD
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    
    // ClassInfo (Descritores de objeto/classe)
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.ConjuntoGrupoValor");

    /*****
	 *
	 * MÉTODOS DA CLASSE
	 *
	 *****/
    public ConjuntoGrupoValor() {
        // Construtor quando ele não receber parametros
        colecao = new Colecao();
    }

    // construtor onde é passado um objeto do tipo Conjunto
    public ConjuntoGrupoValor(Conjunto conj) throws ExcecaoConjuntoInvalido{
            if (conj == null)
                    throw new ExcecaoConjuntoInvalido();
            // Shares the caller's set; changes made through either reference affect both.
            colecao = conj; // estancia o atributo da classe como uma referencia a parametro

    }

    /**
     * Busca um objeto na colecao através da sua chave de identificação
     * @param	chave	- chave do objeto desejado
     * 
     * @exception	ExcecaoObjetoInexistente	exceção disparada caso o objeto não exista na coleção
     * 
     * @return	objeto que foi associado à chave passada como parametro.
     */
    public GrupoValor busca(Chave chave) throws ExcecaoObjetoInexistente{
    	// Every accessor fetches first when the state is negative, because colecao is not valid
    	// until the contents are loaded.
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        Object temp = colecao.busca(chave);
        // The cast throws ClassCastException if the set holds an object that is not a GrupoValor.
        return (GrupoValor) temp;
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
     * determina se algum objeto é igual a este Conjunto de objetos do tipo persistente GrupoValor.
     * 
     * @param	conjuntoGrupoValor	- um objeto da classe ConjuntoGrupoValor.
     * 
     * @return	um valor lógico indicando se eles são iguais ou não.
     */
    public boolean equals(Object conjuntoGrupoValor) {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // A null or non-ConjuntoGrupoValor argument gives false. The comparison is the inner sets'
        // equals, while hashCode stays an identity number, so equal sets may hash differently.
        if (conjuntoGrupoValor instanceof ConjuntoGrupoValor) {
			ConjuntoGrupoValor temp = (ConjuntoGrupoValor) conjuntoGrupoValor;
        	Conjunto t_conjunto = colecao;
        	// Loads the other object too, since its colecao may still be unloaded.
        	if (temp.ODIObjectState < 0)
                ObjectStore.fetch(temp);
        	return t_conjunto.equals(temp.colecao);
        }
        else
        	return false;
    }

    /**
     * método para inclusão de um objeto na coleção
     * @param	obj	- um objeto GrupoValor a ser incluso na coleção.
     * 
     * @exception	ExcecaoObjetoJaExistente	exceção disparada caso o objeto já exista na coleção
     */
    public void inclui(GrupoValor obj) throws ExcecaoObjetoJaExistente{
    	if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Delegates duplicate detection to the inner set, which throws ExcecaoObjetoJaExistente.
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
     * método que força o update no SGBD. 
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
        return colecao.vazio();
    }

    // devolve a referência do objeto usada pelo SGBD
    public ObjectReference ODIgetRef() {
        return ODIref;
    }
    // define a referência do objeto usada pelo SGBD
    public void ODIsetRef(ObjectReference ref) {
        ODIref = ref;
    }
    // devolve o estado do objeto
    public byte ODIgetState() {
        return ODIObjectState;
    }
    // define o estado do objeto
    public void ODIsetState(byte objectstate) {
        ODIObjectState = objectstate;
    }
    // método para a implementação de uma cópia judiciosa
    protected synchronized Object clone()throws CloneNotSupportedException {
        if (ODIObjectState < 0) { // estado negativo: o conteúdo ainda não foi carregado do banco de dados
            ObjectStore.fetch(this); // carrega o conteúdo do objeto a partir do banco de dados
        }
        // Shallow copy, made after the fetch so loaded values are copied; the clone shares
        // colecao.
        ConjuntoGrupoValor clone = (ConjuntoGrupoValor) super.clone(); // cria o clone
        // The clone is given its own hash code, no store reference and a zero state, so it is
        // treated as a new object.
        clone.ODITheHashCode = clone.ODIComputeHashCode();
        clone.ODIref = null;
        clone.ODIObjectState = 0;
        return clone;
    }

    // método para a implementação da resposta a hashcode
    public int hashCode() {
        if (ODIObjectState < 0) { // estado negativo: o conteúdo ainda não foi carregado do banco de dados
            ObjectStore.fetch(this); // carrega o conteúdo do objeto a partir do banco de dados
        }
        // Returns the stored identity number, not a value computed from the contents.
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    // método para a carga do conteudo a partir do objeto persistente
    public void initializeContents(GenericObject gop) {
        ClassInfo classinfo = myOdiClassInfoInstance;
        // Read positions must match the order in ConjuntoGrupoValorClassInfo.fields and in
        // flushContents.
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
        // Unloads the contents; later accessors fetch again because of the state check.
        ODITheHashCode = 0;
        colecao = null;
    }

    // método para a implementação de construtor persistente
    public ConjuntoGrupoValor(ClassInfo classinfo) {
    }

} // ConjuntoGrupoValor
