package com.fensaro.services.queue;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.StackQueue;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Persistent FIFO of objects sent to a component, keyed by the component key. Each accessor
 * fetches the object from the store first when its state is negative, so the fields are loaded
 * before use.
 */
public class FilaObjetosEnviadosComponentes extends ObjetoCadastro
{
	private StackQueue queue;
	private ChaveString chave;

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.queue.FilaObjetosEnviadosComponentes");

	/**
 	* Cria a fila associada à chave do componente
 	*
 	**/
	
	public FilaObjetosEnviadosComponentes(String chaveComponente) throws ExcecaoDadoInvalido{
		// A null key is rejected so every persisted queue has a key.
		if(chaveComponente != null) {
			this.chave = new ChaveString(chaveComponente);
			this.queue = new StackQueue();
		} else {
			throw new ExcecaoDadoInvalido();
		}
	}
	
	
	/**
	 * Devolve todos os elementos da fila instanciada FIFO
	 */
	public Enumeration elements() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return queue.getFiFoList();
	}

	/**
	 * Devolve o primeiro elemento da fila instanciada para recuperá-lo
	 * 
	 * @throws ExcecaoObjetoInexistente
	 */
	public Serializable firstElement() throws ExcecaoObjetoInexistente {
	
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Checking for empty first turns an empty-queue read into ExcecaoObjetoInexistente.
		if(this.getSize() == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	
		// Returns the head without removing it.
		return (Serializable) queue.elementQueue();
	}

	

	/**
	 * <code>getChave</code> recupera a chave do objeto utilizado na queue.
	 *
	 */
	public Chave getChave() {
		
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		return chave;
	}
	
	/**
	 * <code>getChaveString</code> recupera a chave do objeto em formato de string.
	 *
	 */
	public String getChaveString() {
		
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// Throws NullPointerException if the key has been cleared by clearContents.
		String aux = chave.toString(); 
		
		return aux;
		
	}
	
	/**
	 * Retorna o tamanho da fila
	 */
	public int getSize() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		int tamanho = queue.getSize();
		
		return tamanho;
	}


	/**
	 * Coloca elemento em uma fila
	 * 
	 * @param obj
	 */
	public Serializable insert(Serializable obj) {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		queue.insertQueue(obj);
		// Returns the same object it was given, so calls can be chained.
		return obj;
	}
	
	
	/**
	 * Retira elemento de uma fila
	 * 
	 * @return Serializable
	 * @throws ExcecaoObjetoInexistente
	 */
	public Serializable remove()
		throws ExcecaoObjetoInexistente {

		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		// remove() on an empty queue throws ExcecaoObjetoInexistente instead of returning null.
		if(this.getSize() == 0) {
			throw new ExcecaoObjetoInexistente();
		}
	
		Serializable obj = (Serializable)queue.removeQueue(); 

		return obj;
	}


	public void removeAll() {
		if (super.ODIObjectState < 0) {
			ObjectStore.fetch(this);
		}
		queue.removeAllElements();
	}


	/**
	 * Carrega os campos persistentes a partir do objeto genérico.
	 */
	public void initializeContents(GenericObject objectContainer) {
		// Field numbers 1 and 2 follow the order in FilaObjetosEnviadosComponentesClassInfo.fields
		// (queue, then chave); the same numbering must be used in flushContents.
		queue = (StackQueue) objectContainer.getClassField(1, myOdiClassInfoInstance);
		chave = (ChaveString) objectContainer.getClassField(2, myOdiClassInfoInstance);

		super.initializeContents(objectContainer);
	}

	/**
	 * Grava os campos persistentes no objeto genérico.
	 */
	public void flushContents(GenericObject objectContainer) {
		objectContainer.setClassField(1, this.queue, myOdiClassInfoInstance);
		objectContainer.setClassField(2, this.chave, myOdiClassInfoInstance);

		super.flushContents(objectContainer);
	}

	/**
	 * Limpa os campos persistentes.
	 */
	public void clearContents() {
		queue = null;
		chave =null;
		super.clearContents();
	}

	/**
	 * Used by the ClassInfo create() to build an empty instance for the store to fill through
	 * initializeContents.
	 */
	public FilaObjetosEnviadosComponentes(ClassInfo ci) {
		super(ci);
	}
}
