package com.fensaro.info.tarefas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.IPersistent;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * <b>Descri&ccedil;&atilde;o:</b><br>
 * Classe do pacote InfoTarefas que implementa a classe ConjuntoTarefaAgenda.
 * Esta classe implementa um conjunto de elementos do tipo 'TarefaAgenda'. Eh
 * dotado de m&eacute;todos que permitem consultar, deletar, incluir e buscar
 * elementos especificados.
 */


public class ConjuntoTarefaAgenda implements Serializable, IPersistent { 
	/**
	 * Never null after either public constructor; all operations below delegate to it.
	 */
	private Conjunto colecao;
	/**
	 * Saved with the object so that hashCode stays the same after reload.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode(); 
	 private transient com.odi.imp.ObjectReference ODIref; 
	  public transient byte ODIObjectState; 
	 static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tarefas.ConjuntoTarefaAgenda"); 

	////////////////////////////////////////////////////////////////////////////////
	// Construtores      
	////////////////////////////////////////////////////////////////////////////////

	/** Construtor padrao. Usa uma Colecao como conjunto contido pelo
	 * objeto.
	 */    
	public ConjuntoTarefaAgenda() {
	    colecao = new Colecao();
	}

	/** Construtor que especifica o conjunto que eh contido pelo 
	 * objeto.
	 * 
	 * @param conjunto  conjunto a ser contido
	 *
	 * @exception ExcecaoConjuntoInvalido se o conjunto for nulo
	 */    
	public ConjuntoTarefaAgenda(Conjunto conjunto) throws ExcecaoConjuntoInvalido {
	    // A null set is refused here so that later calls to colecao cannot fail on null.
	    if (conjunto == null) throw new ExcecaoConjuntoInvalido();
	    colecao = conjunto;
	}

	////////////////////////////////////////////////////////////////////////////////
	/*
	 * (Interfaces exportadas) Os metodos a seguir delegam as operacoes ao
	 * Conjunto contido.
	 */     
	////////////////////////////////////////////////////////////////////////////////

	/** Retorna o elemento especificado pela 'Chave' passada a partir do conjunto.
	 *
	 * @param chave  chave de acesso ao objeto
	 *
	 * @return TarefaAgenda objeto procurado
	 *
	 * @exception ExcecaoObjetoInexistente
	 */    
	public TarefaAgenda busca(Chave chave) throws ExcecaoObjetoInexistente {

	    // Fetch first so colecao is loaded before delegating.
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    Object result = colecao.busca(chave);
	    // The cast fails with ClassCastException if the set holds an element that is not a
	    // TarefaAgenda.
	    return (TarefaAgenda)(result);
	}

	/** Verifica se existe o elemento especificado no conjunto
	 *
	 * @param chave  chave de acesso ao objeto
	 *
	 * @return boolean que indica true para a existencia do objeto e false para
	 * a inexistencia do objeto
	 */    
	public boolean consulta(Chave chave) {

	    // Returns false instead of throwing when the key is absent.
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return colecao.consulta(chave);
	}

	/** Deleta o elemento especificado pela 'Chave' passada a partir do 
	 * conjunto.
	 *
	 * @param chave  chave de acesso ao objeto
	 *
	 * @exception ExcecaoObjetoInexistente
	 */    
	public void deleta(Chave chave) throws ExcecaoObjetoInexistente {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    // Throws ExcecaoObjetoInexistente if the key is absent.
	    colecao.deleta(chave);
	}

	/** Retorna todos os elementos que este conjunto possui. Os elementos s&atilde;o
	 * retornados em uma enumera&ccedil;&atilde;o.
	 *
	 * @return Enumeration enumera&ccedil;&atilde;o de 'Object'
	 */    
	public Enumeration elementos() {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return colecao.elementos();
	}

	/** Inclui o elemento passado no conjunto.
	 *
	 * @param elemento  elemento a ser inclu&iacute;do no conjunto.
	 *
	 * @exception ExcecaoObjetoJaExistente
	 */    
	public void inclui(TarefaAgenda elemento) throws ExcecaoObjetoJaExistente {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    // Only TarefaAgenda elements can be added here, which keeps the cast in busca valid.
	    colecao.inclui(elemento);
	}

	/** Retorna a qunatidade de elementos que esta sendo utilizado no um momento
	 * especifico do conjunto.
	 *
	 * @return int indicando o n&uacute;mero de elementos do conjunto
	 */    
	public int tamanho() {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return colecao.tamanho();
	}

	/** Verifica se o conjunto est&aacute; vazio.
	 *
	 * @return boolean indicando se o conjunto est&aacute; vazio
	 */
	public boolean vazio() {

	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    // Empty means a size of exactly zero in the inner set.
	    if (colecao.tamanho() == 0) return true;
	    else return false;
	}

	public com.odi.imp.ObjectReference ODIgetRef() {
	    return ODIref;
	}

	public void ODIsetRef(com.odi.imp.ObjectReference ref) { 
	    ODIref = ref; 
	}

	public byte ODIgetState() { 
	    return ODIObjectState; 
	}

	public void ODIsetState(byte state) { 
	    ODIObjectState = state; 
	}

	/**
	 * A clone shares the same colecao as the original, but gets a new hash code and no store
	 * reference.
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException { 
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    ConjuntoTarefaAgenda _cls = (ConjuntoTarefaAgenda)super.clone();
	    _cls.ODITheHashCode = _cls.ODIComputeHashCode();
	    _cls.ODIref = null; 
	    _cls.ODIObjectState = 0; 
	    return _cls;
	}

	public int hashCode() {
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    return ODITheHashCode; 
	}

	private int ODIComputeHashCode() {
	    return com.odi.util.HashPersistent.getNextHashCode();
	}

	/**
	 * Field numbers 1 and 2 follow the order in ConjuntoTarefaAgendaClassInfo.fields.
	 */
	public void initializeContents(com.odi.GenericObject odi$target) {
	    ODITheHashCode = odi$target.getIntField(1,myOdiClassInfoInstance);
	    colecao = (com.fensaro.info.tiposGerais.Conjunto)odi$target.getInterfaceField(2,myOdiClassInfoInstance);
	}

	/**
	 * Must write the same field numbers that initializeContents reads.
	 */
	public void flushContents(com.odi.GenericObject odi$target) {
	    odi$target.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
	    odi$target.setInterfaceField(2,colecao,myOdiClassInfoInstance);
	}

	/**
	 * Clearing drops colecao, so the object must be fetched again before any delegating call.
	 */
	public void clearContents() {
	    colecao=null;
	    ODITheHashCode=0;
	}

	/**
	 * Leaves colecao null until the store fills it through initializeContents.
	 */
	public ConjuntoTarefaAgenda(com.odi.ClassInfo ODIclassInfo) { 
	}
}
