package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.odi.ClassInfo;

/**
 * Collection Personalizada de Objetos Persistentes cujas Chaves são Chaves e elementos associados
 */
public class ColecaoVetor 
	implements Conjunto, java.io.Serializable, com.odi.IPersistent
{
	/**
	 * Two parallel vectors: the key at index i belongs to the element at index i. Every add and
	 * remove must change both at the same index.
	 */
	private com.fensaro.util.CSIVector chaves;
	private com.fensaro.util.CSIVector elementos;
	
	/**
	 * Construtor default
	 */
	public ColecaoVetor(){
		chaves = new com.fensaro.util.CSIVector();
		elementos = new com.fensaro.util.CSIVector();
	}
	
	/**
	 * Busca o Objeto Persistente relativo 
	 * à Chave passada
	 */
	public Object busca(Chave chave) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
		// indexOf finds the key by Chave equals with a linear scan, and -1 means absent.
		int i = chaves.indexOf(chave);
		if (i == -1) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		}
		return (Object)elementos.elementAt(i);		
	}
	
	/**
	 * Retorna uma enumeracao com as chaves desta colecao.
	 */	
	public java.util.Enumeration chaves() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return chaves.elements();
	}
	

	/**
	 * Retorna uma <code>Collection</code> dos elementos desta coleção.
	 */
	public java.util.Collection collection() 
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		// Unlike the other collections, this returns the live element vector itself, so changes
		// made through it bypass chaves and break the index pairing.
		return elementos;
	}
	
	/**
	 * Testa a existência de um determinado objeto Persistente baseado em sua respectiva chave
	 * 
	 * @param chave  Chave primária
	 */
	public boolean consulta(Chave chave) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
				
		if (chaves.indexOf(chave) != -1)
			return true;
		else
			return false;
	}
	
	/**
	 * Deleta um Objeto Persistente da Colecao
	 * 
	 * @param chave  Chave do Objeto Persistente a ser deletado
	 * @exception ExcecaoObjetoInexistente Caso não exista Objeto Persistente
	 * com a chave passada.
	 */
	public void deleta(Chave chave) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
					
		int i = chaves.indexOf(chave);
		if (i == -1) {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		}
		chaves.removeElementAt(i);
		// The same index is removed from both vectors so they stay aligned.
		elementos.removeElementAt(i);
	}
	
	/**
	 * Retorna uma enumeracao com os elementos desta colecao.
	 */
	public java.util.Enumeration elementos() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return elementos.elements();
	}
	
	/**
	 * Verifica se uma COLECAO é igual a outra. COLECAO é igual
	 *  a outra se as duas tiverem as mesmas chaves
	 */
	public boolean equals(Object colecao) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// The other object is fetched before its chaves are read. Equality compares the keys in
		// order, so the same keys in a different order are unequal; elements are not compared.
		if (colecao instanceof Colecao) {
			ColecaoVetor temp = (ColecaoVetor)colecao;
			int size = chaves.size();
			if (temp.ODIObjectState < 0)
				com.odi.ObjectStore.fetch(temp);
			if (size != temp.chaves.size()) {
				return false;
			}
			for (int i = 0; i < chaves.size(); i++) {
				Object e1 = (Object)chaves.elementAt(i);

				if (temp.ODIObjectState < 0)
					com.odi.ObjectStore.fetch(temp);
				if (!e1.equals(temp.chaves.elementAt(i))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}	
	
	/**
	 * Inclui o elemento persistente passado como parâmetro na colecao
	 * 
	 * @param elemento  Objeto Persistente a ser incluído na COLECAO
	 * @exception ExcecaoObjetoJaExistente Caso já exista uma outra
	 * COLECAO que possua o mesmo identificador daquele objeto Persistente
	 */
	public void inclui(Persistente elemento) 
		throws com.fensaro.services.exceptions.ExcecaoObjetoJaExistente
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
				
		Chave chave = elemento.getChave();
		if ( !(consulta(chave)) ) {
			// The key is appended before the element, so both land at the same new last index.
			chaves.addElement(chave);
			elementos.addElement(elemento);
		} else {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente();
		}
	}

	public void limpa()
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
		chaves.clear();			
		elementos.clear();		
	}

	/**
	 * Main para testes
	 * @param args   
	 */
	public static void main(String[] args) {
	}	
	
	/**
	 * Responde o tamanho da Colecao
	 */
	public int tamanho() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		// Size is read from chaves; this relies on both vectors having the same length.
		return chaves.size();
	}
	
	/**
	 * Percorre chaves e elementos para carregar todo o conteúdo da colecao
	 */
	public void touch() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		// After clearContents, chaves is null; the loop is skipped then. Otherwise each key's
		// touch and each element's toString load their contents.
		if (chaves != null){
			for (int i = 0; i<chaves.size();i++){
				Chave chave = (Chave) chaves.get(i);
				Persistente elemento = (Persistente) elementos.get(i);
				chave.touch();
				elemento.toString();
			}
		}
	}
	
	/**
	 * Diz se a Coleção está ou não vazia
	 */	
	public boolean vazio() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return chaves.isEmpty();
	}
	public ColecaoVetor(ClassInfo ODIInfoInstance){
		super();
	}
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
		ColecaoVetor temp = (ColecaoVetor) super.clone();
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
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.ColecaoVetor");
	public void initializeContents(com.odi.GenericObject obj){
			ODITheHashCode = obj.getIntField(1,myOdiClassInfoInstance);
			// Numbers 2 and 3 must follow the fields array in ColecaoVetorClassInfo: 2 is chaves,
			// 3 is elementos.
			chaves = (com.fensaro.util.CSIVector)obj.getClassField(2,myOdiClassInfoInstance);
			elementos = (com.fensaro.util.CSIVector)obj.getClassField(3,myOdiClassInfoInstance);
	}
	public void flushContents(com.odi.GenericObject obj){
			obj.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
			obj.setClassField(2, chaves, myOdiClassInfoInstance);
			obj.setClassField(3, elementos, myOdiClassInfoInstance);
	}
	public void clearContents(){
		ODITheHashCode = 0;
		chaves = null;
		elementos = null;
	}
}
