package com.fensaro.info.tiposGerais;

import com.fensaro.info.constantes.Constante;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Collection Personalizada de Objetos Persistentes cujas Chaves são Chaves e elementos associados
 */
public final class ColecaoMAP 
	implements Conjunto, java.io.Serializable, com.odi.IPersistent
{
	/**
	 * Entries are keyed by the interned chave.toString(), not by the Chave object, so two keys
	 * with the same text are the same entry.
	 */
	private com.fensaro.util.CSIHashMap elementos;
	
	/**
	 * Construtor default
	 */
	public ColecaoMAP(){
		elementos = new com.fensaro.util.CSIHashMap();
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
		
		// The key string is interned at every access, so lookups use the same String objects that
		// inclui stores.
		if ( !elementos.containsKey(chave.toString().intern() ))
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		
		return (Object)elementos.get(chave.toString().intern());		
	}
	
	/**
	 * Retorna uma enumeracao com as chaves desta colecao.
	 */	
	public java.util.Enumeration chaves() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return elementos.keys();
	}
	

	/**
	 * Retorna uma <code>Collection</code> dos elementos desta coleção.
	 */
	public java.util.Collection collection() 
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		java.util.Enumeration entries = elementos();
		// This returns a new list, so changes to it do not reach the map.
		java.util.ArrayList al = new java.util.ArrayList(elementos.size());
		
		while (entries.hasMoreElements()) {
			al.add(entries.nextElement());
		}
		
		return al;
	}
	
	/**
	 * Testa a existência de um determinado objeto Persistente baseado em sua respectiva chave
	 * 
	 * @param chave  Chave primária
	 */
	public boolean consulta(Chave chave) {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
				
		return elementos.containsKey(chave.toString().intern());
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
					
		if ( !elementos.containsKey(chave.toString().intern()) )
		{
			throw new com.fensaro.services.exceptions.ExcecaoObjetoInexistente();
		}
		
		elementos.remove(chave.toString().intern());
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
	 *  a outra se as duas tiverem os mesmos elementos
	 */
	public boolean equals(Object colecao) {
		if (colecao instanceof ColecaoMAP) {
			ColecaoMAP temp = (ColecaoMAP)colecao;
			if (temp.ODIObjectState < 0)
				com.odi.ObjectStore.fetch(temp);
			// The other map is compared against the Enumeration from elementos(), which also
			// fetches this object. The result depends on CSIHashMap's equals.
			if(((Object)temp.elementos).equals(elementos()))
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
			// The key is recomputed from elemento.getChave() and stored in the same
			// interned-string form that busca, consulta and deleta look up.
			elementos.put(elemento.getChave().toString().intern(), elemento);
		} else {
			throw new com.fensaro.services.exceptions.ExcecaoObjetoJaExistente();
		}
	}

	public void limpa()
	{
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
			
		elementos.clear();		
	}

	/**
	 * Main para testes
	 * @param args   
	 */
	public static void main(String[] args) {
		// The test run adds three Constantes, checks that the "01" and "03" keys exist, fetches
		// and then deletes "02", and should end by printing size 2.
		Testador t = null;		
	
		try {
			t = new com.fensaro.util.Testador("Colecao");
			ColecaoMAP colecao = new com.fensaro.info.tiposGerais.ColecaoMAP();
			com.fensaro.info.constantes.Constante msg1 = new com.fensaro.info.constantes.Constante("01", "portuguese");
			com.fensaro.info.constantes.Constante msg2 = new com.fensaro.info.constantes.Constante("02", "english");
			com.fensaro.info.constantes.Constante msg3 = new com.fensaro.info.constantes.Constante("03", "italian");


			String portugues = msg1.getChaveString();
			String ingles = msg2.getChaveString();
			String japones = msg3.getChaveString();
			
			colecao.inclui(msg1);
			colecao.inclui(msg2);
			colecao.inclui(msg3);
			
			System.out.println("Consulta portugu\u00eas: " + colecao.consulta(new com.fensaro.info.tiposGerais.ChaveString(portugues)));
			System.out.println("Consulta japon\u00eas: " + colecao.consulta(new com.fensaro.info.tiposGerais.ChaveString(japones)));			
			System.out.println("Busca ingl\u00eas: " + ((com.fensaro.info.constantes.Constante)colecao.busca(new com.fensaro.info.tiposGerais.ChaveString(ingles))).getDescricao());
			colecao.deleta(new com.fensaro.info.tiposGerais.ChaveString(ingles));

			
			colecao.touch();
			Enumeration colecaoEnum = colecao.elementos();
			while (colecaoEnum.hasMoreElements()) {
				Constante c = (Constante)colecaoEnum.nextElement();
				System.out.println(c.getDescricao());
			}
			System.out.println("Tamanho: " + colecao.tamanho());
						
			 t.finaliza();
		 } catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		 } catch (ExcecaoP2k e) {
			try {
			System.out.println("ERRO de c\u00f3digo:" + "!" + e.getCodigo());
			} catch (Exception e2){}		
			System.exit(1);
		 }
	}	
	
	/**
	 * Responde o tamanho da Colecao
	 */
	public int tamanho() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return elementos.size();
	}
	
	/**
	 * Percorre chaves e entradas para carregar todo o conteúdo da colecao
	 */
	public void touch() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
		
		// Both views are walked, and the results thrown away, only to make every key and entry
		// load.
		Iterator i = elementos.keySet().iterator();
		while (i.hasNext()) {
			i.next();
		}

		i = elementos.entrySet().iterator();
		while (i.hasNext()) {
			i.next();
		}
		this.tamanho();
		this.vazio();
	}
	
	/**
	 * Diz se a Coleção está ou não vazia
	 */	
	public boolean vazio() {
		if (ODIObjectState < 0)
			com.odi.ObjectStore.fetch(this);
						
		return elementos.isEmpty();
	}
	public ColecaoMAP(ClassInfo ODIInfoInstance){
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
		ColecaoMAP temp = (ColecaoMAP) super.clone();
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
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tiposGerais.ColecaoMAP");
	public void initializeContents(com.odi.GenericObject obj){
			ODITheHashCode = obj.getIntField(1,myOdiClassInfoInstance);
			// Stored as a class field of type CSIHashMap; number 2 must match the fields array in
			// ColecaoMAPClassInfo.
			elementos = (com.fensaro.util.CSIHashMap)obj.getClassField(2,myOdiClassInfoInstance);
	}
	public void flushContents(com.odi.GenericObject obj){
			obj.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
			obj.setClassField(2, elementos, myOdiClassInfoInstance);
	}
	public void clearContents(){
		ODITheHashCode = 0;
		elementos = null;
	}
}
