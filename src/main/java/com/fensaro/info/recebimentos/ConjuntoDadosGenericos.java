package com.fensaro.info.recebimentos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ColecaoVetor;
import com.fensaro.info.tiposGerais.Conjunto;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Colecao de DadosGenericos 
 */
public class ConjuntoDadosGenericos implements Serializable, IPersistent {
	/**
	 * Drawn once at construction and persisted as field 1, so the hash stays fixed across loads
	 * instead of being derived from the collection contents.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode();
	/**
	 * Never null after the public constructors; clearContents sets it to null until
	 * initializeContents reloads it.
	 */
	private Conjunto colecao;
	// Referencia e estado mantidos pelo ObjectStore
	private transient ObjectReference ODIref;
	/**
	 * A negative value means the fields are not loaded yet, so every accessor checks it and calls
	 * ObjectStore.fetch before touching colecao.
	 */
	public transient byte ODIObjectState;
	/**
	 * The class name string must match the class exactly, or the persistent field metadata will
	 * not be found.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.ConjuntoDadosGenericos");
    
	/**
	 * Construtor vazio.
	 */
	public ConjuntoDadosGenericos() {
		// The no-argument constructor starts with a ColecaoVetor, while the other two collection
		// classes start with a Colecao.
		colecao = new ColecaoVetor();
	}
	
	
	
	/**
	 * Construtor principal   
	 * 
	 * @param col A colecao de dados genericos    
	 * @exception ExcecaoConjuntoInvalido se a colecao for nula
	 */
	public ConjuntoDadosGenericos(Conjunto col) throws ExcecaoConjuntoInvalido {
		// A null collection is rejected here because no method checks colecao for null before
		// using it.
		if (col == null) {
			throw new ExcecaoConjuntoInvalido();
		}
		
		this.colecao = col;
	}
	

  	/**
	 * Busca um dado generico na colecao atraves de uma chave.
	 * 
	 * @param ch O objeto da classe Chave 
	 * @return   O objeto de dados genericos encontrado
	 * @exception ExcecaoObjetoInexistente se nao localizar
	 */
	public DadoGenerico busca(Chave ch) throws ExcecaoObjetoInexistente {
		// Fetch first so that colecao holds the stored contents rather than the empty value left
		// by the ClassInfo constructor.
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Object obj = colecao.busca(ch);
		// The cast throws ClassCastException if something other than a DadoGenerico was stored
		// under the key.
		return (DadoGenerico)obj;
	}
	

	/**
	 * Retorna um enumerator de todas as chaves dos dados genericos da colecao
	 * @return O enumerator
	 */
	public Enumeration chaves() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		Enumeration ret = null;
		// Colecao is tested before ColecaoVetor. If colecao is neither type, the method returns
		// null, and callers that enumerate the result will fail.
		if (colecao instanceof Colecao) {
			ret = ((Colecao)colecao).chaves();
			
		} else if (colecao instanceof ColecaoVetor) {
			ret = ((ColecaoVetor)colecao).chaves();
		}
		
		return ret;
	}

	/**
	 * Verifica se a colecao contem um dado generico associado aa uma chave
	 * 
	 * @param ch O objeto da classe Chave 
	 * @return   Indicador booleano se a chave existe na colecao
	 */
	public boolean consulta(Chave ch) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.consulta(ch);
	}
	

	/**
	 * Deleta o dado generico associado aa chave.
	 * 
	 * @param ch O objeto da classe Chave 
	 * @exception ExcecaoObjetoInexistente se a chave nao pode ser removida
	 */
	public void deleta(Chave ch) throws ExcecaoObjetoInexistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.deleta(ch);
	}


	/**
	 * Retorna um enumerator dos dados genericos da colecao
	 * @return O enumerator
	 */
	public Enumeration elementos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.elementos();
	}


	/**
	 * Compara a colecao com uma outra colecao de dados genericos
	 * 
	 * @param obj O objeto da classe ConjuntoDadosGenericos 
	 * @return    Indicador booleano igual/diferente
	 */
	public boolean equals(Object obj) {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		boolean ret = false;
		if (obj instanceof ConjuntoDadosGenericos) {
			ConjuntoDadosGenericos colProp = (ConjuntoDadosGenericos)obj;
			// The other object can also be unloaded, so it is fetched too before its colecao is
			// read.
			if (colProp.ODIObjectState < 0) {
				ObjectStore.fetch(colProp);
			}
			// Equality depends only on the collection contents, while hashCode returns the stored
			// ODITheHashCode. Two equal sets can therefore have different hashes.
			ret = colecao.equals(colProp.colecao);
		}
		return ret;
	}
	
	
  	/**
	 * Adiciona um dado generico a colecao
	 * 
	 * @param dG Um objeto DadoGenerico 
	 * @exception ExcecaoObjetoJaExistente se a chave ja existir na colecao
	 */
	public void inclui(DadoGenerico dG) throws ExcecaoObjetoJaExistente {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.inclui(dG);		
	}


	/**
	 * Remove todos os elementos da colecao de dados genericos
	 */
	public void removeTodos() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		colecao.limpa();
	}	


	/**
	 * Obtem a quantidade de elementos da colecao de dados genericos
	 * @return Quantidade de elementos, zero se colecao esta vazia
	 */
	public int tamanho() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.tamanho();
	}


	/**
	 * Aciona a atualizacao da colecao no armazenamento persistente
	 */
	public void touch() {
		// Verifica se o objeto esta em memoria
		if (this.ODIgetState() < 0) {
			com.odi.ObjectStore.fetch(this);
		}			
		// Marks the inner collection as modified so that its changes are written back. This object
		// itself has no other changed state.
		colecao.touch();
	}


	/**
	 * Verifica se a colecao esta vazia
	 * @return indicador se a colecao esta vazia
	 */
	public boolean vazio() {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return colecao.vazio();
	}


////////////////// MAIN ////////////////////

	/**
	 * Metodo principal para fins de teste
	 * 
	 * @param args O vetor de strings de argumentos
	 */
	public static void main(String[] args) {
		
		// Teste de insercoes e remocoes na colecao
		try {
			// Instancia um conjuntoDadosGenericos 
			ConjuntoDadosGenericos conjunto = new ConjuntoDadosGenericos();
			
			// Inclui o conjunto 1 no dicionario
			DadoGenerico dadoGen1 = new DadoGenerico();
			dadoGen1.setChaveString("CHAVE 1");
			dadoGen1.setDescricao("descricao 1");
			dadoGen1.setMascara("mascara 1");
			dadoGen1.setTipoConteudo(1);
			
			// Each item uses a different key ("CHAVE 1" to "CHAVE 6"), so no inclui call raises
			// ExcecaoObjetoJaExistente.
			conjunto.inclui(dadoGen1);
			CSIDebug.println("inseri conjunto 1");
			
			// Inclui o conjunto 2 no dicionario
			DadoGenerico dadoGen2 = new DadoGenerico();
			dadoGen2.setChaveString("CHAVE 2");
			dadoGen2.setDescricao("descricao 2");
			dadoGen2.setMascara("mascara 2");
			dadoGen2.setTipoConteudo(1);
			
			conjunto.inclui(dadoGen2);
			CSIDebug.println("inseri conjunto 2");
			
			// Inclui o conjunto 3 no dicionario
			DadoGenerico dadoGen3 = new DadoGenerico();
			dadoGen3.setChaveString("CHAVE 3");
			dadoGen3.setDescricao("descricao 3");
			dadoGen3.setMascara("mascara 3");
			dadoGen3.setTipoConteudo(1);
			
			conjunto.inclui(dadoGen3);
			CSIDebug.println("inseri conjunto 3");
			
			// Inclui o conjunto 4 no dicionario
			DadoGenerico dadoGen4 = new DadoGenerico();
			dadoGen4.setChaveString("CHAVE 4");
			dadoGen4.setDescricao("descricao 4");
			dadoGen4.setMascara("mascara 4");
			dadoGen4.setTipoConteudo(1);
			
			conjunto.inclui(dadoGen4);
			CSIDebug.println("inseri conjunto 4");
			
			// Obtem a chave dos dados genericos
			Chave key = dadoGen3.getChave();
			CSIDebug.println("Chave---->"+ key.toString());
			
			// Remove dados genericos do colecao
			conjunto.deleta(key);
			
			// Inclui o conjunto 5 no dicionario
			DadoGenerico dadoGen5 = new DadoGenerico();
			dadoGen5.setChaveString("CHAVE 5");
			dadoGen5.setDescricao("descricao 5");
			dadoGen5.setMascara("mascara 5");
			dadoGen5.setTipoConteudo(1);
			
			CSIDebug.println("inseri conjunto 5");
			conjunto.inclui(dadoGen5);
			
			// Remove dados genericos do colecao
			key = dadoGen1.getChave();
			CSIDebug.println("Chave---->"+ key.toString());
			conjunto.deleta(key);

			// Inclui o conjunto 6 no dicionario
			DadoGenerico dadoGen6 = new DadoGenerico();
			dadoGen6.setChaveString("CHAVE 6");
			dadoGen6.setDescricao("descricao 6");
			dadoGen6.setMascara("mascara 6");
			dadoGen6.setTipoConteudo(1);
			
			CSIDebug.println("inseri conjunto 6");
			conjunto.inclui(dadoGen6);

			// Obtem a chave e os valores dos conjuntos de dados genericos
			Enumeration chaves = conjunto.chaves();
			// After the two deletions, CHAVE 2, 4, 5 and 6 remain. Each consulta should print
			// true.
			while (chaves.hasMoreElements()) {
				key = (Chave)chaves.nextElement();
				
				CSIDebug.println("exibe os valores dos dados Genericos");
				
				// Imprime as chaves dos dados genericos	
				CSIDebug.println("Chave--->" + key.toString());
				
				// Consulta os dados genericos	
				boolean valor = conjunto.consulta(key);
				
				CSIDebug.println("Valor--->" + valor);
				
				// Imprimi a descricao dos dados genericos
				DadoGenerico dadoG = conjunto.busca(key);
				CSIDebug.println("descricao--->" + dadoG.getDescricao());
			}

			
		} catch(Exception e) {
			e.printStackTrace();
		}		
	}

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

	/**
	 * Copia o objeto com novo hash e sem vinculo com o armazenamento persistente
	 */
	protected synchronized Object clone() throws CloneNotSupportedException {
		if (ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// super.clone makes a shallow copy, so the copy shares the same colecao instance with the
		// original.
		ConjuntoDadosGenericos genericos = (ConjuntoDadosGenericos)super.clone();
		// The copy gets a fresh hash and loses its store reference. With state 0 it is treated as
		// loaded and unlinked from any stored object.
		genericos.ODITheHashCode = genericos.ODIComputeHashCode();
		genericos.ODIref = null;
		genericos.ODIObjectState = 0;
		return genericos;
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
	 * Carrega os campos a partir do objeto persistente
	 */
	public void initializeContents(GenericObject object) {
		// Field index 1 is ODITheHashCode and index 2 is colecao, in the order of the ClassInfo
		// fields array.
		ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
		colecao = (Conjunto)object.getInterfaceField(2, myOdiClassInfoInstance);
	}

	/**
	 * Grava os campos no objeto persistente
	 */
	public void flushContents(GenericObject object) {
		// Must use the same indices as initializeContents. Otherwise the hash and the collection
		// are swapped when read back.
		object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
		object.setInterfaceField(2, colecao, myOdiClassInfoInstance);
	}

	/**
	 * Leaves colecao null. Accessors rely on a negative state to fetch again before use.
	 */
	public void clearContents() {
		ODITheHashCode = 0;
		colecao = null;
	}

	/**
	 * Construtor usado pelo ObjectStore para criar objetos ainda nao carregados
	 */
	public ConjuntoDadosGenericos(ClassInfo info) {
	}
	
}
