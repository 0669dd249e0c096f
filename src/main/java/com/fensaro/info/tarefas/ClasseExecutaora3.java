package com.fensaro.info.tarefas;

import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

/**
 * <b>Descri&ccedil;&atilde;o:</b><br>
 * Esta classe implementa um objeto da interface IntExecucaoTarefas
 */


public class ClasseExecutaora3 implements IntExecucaoTarefas, IPersistent { 
	/**
	 * Assigned once when created and stored, so hashCode is stable across reloads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode(); 
	 private transient com.odi.imp.ObjectReference ODIref; 
	  public transient byte ODIObjectState; 
	 static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tarefas.ClasseExecutaora3"); 
	/** 
	 * Construtor padr&atilde;o
	 */
	public ClasseExecutaora3() {
		super();
	}
	
	////////////////////////////////////////////////////////////////////////////////
	// Fun&ccedil;&otilde;es
	////////////////////////////////////////////////////////////////////////////////

	/** Efetua a execu~o da tarefa de acordo com o identificador passado.
	 * Ainda sem implementacao; retorna sempre null.
	 *
	 * @param identificador identifica a qual a tarefa deve ter sua execucao realizada.
	 *
	 * @return String[] resultado da execucao
	 */  
	public String[] executaTarefa(String identificador) {
	    
	    // Callers must handle a null result.
	    return null;
    }

	/** Retorna a lista de identificadores das tarefas executaveis
	 *
	 * @return String lista com os identificadores de tarefa existentes
	 */     
	public String[] getListaIdentificadores() {
		// Retorna conjunto de nomes das chaves de identificacao
		// de  execucao de tarefas validas (dentro desta classe)
		String[] listaids = new String[1];
		ObjectStore.dirty(listaids);
		// The trailing space is part of the identifier, so a caller that compares names must
		// include it.
		listaids[0] = new String("ATUALIZA" + "Ç" + "ÃO DE FLASH REMOTO DE VENDAS ");

		return listaids;		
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
	 * A clone gets a fresh hash code and is detached from the store with state 0.
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException { 
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    ClasseExecutaora3 _cls = (ClasseExecutaora3)super.clone();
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
	 * Field number 1 matches ClasseExecutaora3ClassInfo.
	 */
	public void initializeContents(com.odi.GenericObject odi$target) {
	    ODITheHashCode = odi$target.getIntField(1,myOdiClassInfoInstance);
	}

	public void flushContents(com.odi.GenericObject odi$target) {
	    odi$target.setIntField(1,ODITheHashCode,myOdiClassInfoInstance);
	}

	public void clearContents() {
	    ODITheHashCode=0;
	}

	/**
	 * Leaves the contents for initializeContents to load.
	 */
	public ClasseExecutaora3(com.odi.ClassInfo ODIclassInfo) {
	}
}
