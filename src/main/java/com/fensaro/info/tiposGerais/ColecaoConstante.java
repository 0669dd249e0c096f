package com.fensaro.info.tiposGerais;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;

/**
 * Collection Personalizada de Constantes cujas Chaves são Strings e Constantes associadas
 */
public class ColecaoConstante 
	implements java.io.Serializable, com.odi.IPersistent
{
	/**
	 * Stored as the Conjunto interface, so the persisted field is an interface field; the
	 * no-argument constructor fills it with a Colecao.
	 */
	private   Conjunto elementos;
	
	public ColecaoConstante(){
		elementos = new Colecao();
	}
	
	/**
	 * Busca a Constante relativa 
	 * à Chave passada
	 */
	public Constante busca(com.fensaro.info.tiposGerais.Chave chave)
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	{
		// A negative ODIObjectState means the fields are not loaded yet; fetch must come before
		// any read of elementos, or elementos may still be null. The same guard opens every method
		// that touches state.
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		
		// The key is checked first so that an unknown key raises ExcecaoObjetoInexistente here,
		// whatever busca on the inner Conjunto would do.
		if ( !elementos.consulta(chave) )
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		
		return (Constante)elementos.busca(chave);		
	}
	
	/**
	 * Busca a descrição da Constante relativa ao
	 * Identificador passado (como String)
	 */	
	public String busca(String identificador) 
	throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente 	
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		
		// Two ChaveString objects are built from the same identificador, one for the check and one
		// for the lookup; they must agree on the key for both calls to see the same entry.
		if ( !elementos.consulta(new ChaveString(identificador)) )
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		
		return ((Constante)elementos.busca(new ChaveString(identificador))).getDescricao();
	}

	/**
	 * Retorna uma <code>Collection</code> dos elementos desta coleção.
	 */
	public java.util.Collection collection() 
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		java.util.Enumeration entries = elementos();
		// The list is sized from tamanho() to avoid regrowth; the returned ArrayList is a new
		// list, so adding to or removing from it does not change this collection.
		java.util.ArrayList al = new java.util.ArrayList(elementos.tamanho());
		
		while (entries.hasMoreElements()) {
			al.add(entries.nextElement());
		}
		
		return al;
	}
	
	/**
	 * Testa a existência de uma Constante com a Chave passada
	 */
	public boolean consulta(com.fensaro.info.tiposGerais.Chave chave) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
				
		return elementos.consulta(chave);
	}
	
	/**
	 * Deleta uma constante da Colecao
	 * 
	 * @param chave  Chave da Constante a ser deletada
	 * @exception ExcecaoObjetoInexistente Caso não exista Constante
	 * com a chave passada.
	 */
	public void deleta(com.fensaro.info.tiposGerais.Chave chave) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
					
		if ( !elementos.consulta(chave) )
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		
		elementos.deleta(chave);
	}
	
	/**
	 * Retorna uma enumeracao com os elementos desta colecao.
	 */
	public java.util.Enumeration elementos() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);				
		
		return elementos.elementos();
	}
	
	/**
	 * Verifica se uma Colecao é igual a outra. Colecao é igual
	 *  a outra se as duas tiverem os mesmos elementos
	 */
	public boolean equals(Object colecao) {
		if (colecao instanceof ColecaoConstante) {
			ColecaoConstante temp = (ColecaoConstante)colecao;
			if (temp.ODIObjectState < 0)
				com.odi.ObjectStore.fetch(temp);
			// Only the other collection is fetched here; elementos() fetches this one before
			// comparing. Equality depends on the inner Conjunto's equals.
			if( temp.elementos.equals(elementos()))
				return true;
		}
		return false;
	}	
	
	/**
	 * Inclui a constante passada como parâmetro na Colecao
	 * 
	 * @param elemento  Constante a ser incluída na ColecaoConstante
	 * @exception ExcecaoObjetoJaExistente Caso já exista uma outra
	 * colecao que possua o mesmo identificador da Constante
	 */
	public void inclui(Constante elemento) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
				
		Chave chave = elemento.getChave();
		// Duplicates are refused: a second Constante with an existing key raises
		// ExcecaoObjetoJaExistente and leaves the collection unchanged.
		if ( !(consulta(chave)) ) {
			elementos.inclui(elemento);
		} else {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente();
		}
	}

	public static void main(String[] args) {
	}
	
	/**
	 * Responde o tamanho da Colecao
	 */
	public int tamanho() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return elementos.tamanho();
	}
	
	public void touch() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		
		elementos.touch();
	}
	
	/**
	 * Diz se a Coleção está ou não vazia
	 */	
	public boolean vazio() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return elementos.vazio();
	}
	/**
	 * Used only by ColecaoConstanteClassInfo.create; it leaves elementos null until
	 * initializeContents fills it from the stored object.
	 */
	public ColecaoConstante(ClassInfo ODIInfoInstance){
		super();
	}
	/**
	 * The hash code is taken from a counter when the object is created and then stored, so it
	 * stays the same after reload; it does not follow equals.
	 */
	private  int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	private transient com.odi.imp.ObjectReference ODIref;
	public com.odi.imp.ObjectReference ODIgetRef(){return this.ODIref;}
	public void ODIsetRef(com.odi.imp.ObjectReference arg){ODIref = arg;}
	public transient  byte ODIObjectState ;
	public byte ODIgetState(){return this.ODIObjectState;}
	public void ODIsetState(byte arg){ODIObjectState = arg;}
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		ColecaoConstante temp = (ColecaoConstante) super.clone();
		// A clone gets a new hash code, no store reference, and state 0, so it starts as a new,
		// unstored object that shares elementos with the source.
		temp.ODITheHashCode = temp.ODIComputeHashCode();
		temp.ODIref = null;
		temp.ODIObjectState = 0;
		return temp;
	}
	public int hashCode(){
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		return ODITheHashCode;
	}
	private int ODIComputeHashCode(){
		return com.odi.util.HashPersistent.getNextHashCode();
	}
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.ColecaoConstante");
	public void initializeContents(com.odi.GenericObject obj){
			// Field numbers 1 and 2 follow the order of the fields array in
			// ColecaoConstanteClassInfo; both places must change together.
			ODITheHashCode = obj.getIntField(1,myOdiClassInfoInstance);
			elementos = (com.fensaro.info.tiposGerais.Conjunto)obj.getInterfaceField(2,myOdiClassInfoInstance);
	}
	public void flushContents(com.odi.GenericObject obj){
			obj.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
			obj.setInterfaceField(2, elementos, myOdiClassInfoInstance);
	}
	public void clearContents(){
		// Fields are reset to defaults; elementos stays null until the next fetch calls
		// initializeContents.
		ODITheHashCode = 0;
		elementos = null;
	}
}
