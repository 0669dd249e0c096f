package com.fensaro.info.tarefas;

import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

/**
 * <b>Descri&ccedil;&atilde;o:</b><br>
 * Esta classe implementa um objeto da interface IntExecucaoTarefas
 */


public class ClasseExecutaora2 implements IntExecucaoTarefas, IPersistent { 
	/**
	 * The hash code is fixed at creation and stored with the object, so it survives reloads.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode(); 
	 private transient com.odi.imp.ObjectReference ODIref; 
	  public transient byte ODIObjectState; 
	 static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tarefas.ClasseExecutaora2"); 
	/** 
	 * Construtor padr&atilde;o
	 */
	public ClasseExecutaora2() {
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
		String[] listaids = new String[3];

		// The array is rebuilt on every call, so it starts empty each time.
		ObjectStore.dirty(listaids);
	    // Accented letters are added as separate literals and joined into the name.
	    listaids[0] = new String("INTERFACES DE OCORR"+ "Ê"+ "NCIAS DE ERROS");
		ObjectStore.dirty(listaids);
	    listaids[1] = new String("INTERFACES DE PERFORMANCE DE OPERADOR"); 
		ObjectStore.dirty(listaids);
	    listaids[2] = new String("INTERFACES DE TRANSA" + "Ç" + "Õ" + "ES DE VENDA");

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
	 * A clone gets a new hash code, no store reference and state 0, so it is treated as a new
	 * unsaved object.
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException { 
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    ClasseExecutaora2 _cls = (ClasseExecutaora2)super.clone();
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
	 * Field number 1 matches the single entry in ClasseExecutaora2ClassInfo.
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
	 * The hash code stays as first set until initializeContents loads the stored value.
	 */
	public ClasseExecutaora2(com.odi.ClassInfo ODIclassInfo) {
	}
}
