package com.fensaro.info.tarefas;

import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.util.HashPersistent;

/**
 * <b>Descri&ccedil;&atilde;o:</b><br>
 * Esta classe implementa um objeto da interface IntExecucaoTarefas
 */


public class ClasseExecutaora1 implements IntExecucaoTarefas, IPersistent { 
	/**
	 * The hash code is fixed when the object is created and saved with it, so it stays the same
	 * after reload.
	 */
	private int ODITheHashCode = HashPersistent.getNextHashCode(); 
	 private transient com.odi.imp.ObjectReference ODIref; 
	  public transient byte ODIObjectState; 
	 static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tarefas.ClasseExecutaora1"); 
	/** 
	 * Construtor padr&atilde;o
	 */
	public ClasseExecutaora1() {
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
		String[] listaids = new String[5];

		// Marking a transient array dirty does not make it persistent; the array is new on every
		// call.
		ObjectStore.dirty(listaids);
		listaids[0] = new String("INTERFACES DE CLIENTES");
		ObjectStore.dirty(listaids);
	    // The accented letter is a separate literal concatenated into the name.
	    listaids[1] = new String("INTERFACES DE MERCADOL" + "Ó" + "GICOS");
		ObjectStore.dirty(listaids);
	    listaids[2] = new String("INTERFACES DE PRODUTOS");
		ObjectStore.dirty(listaids);
	    listaids[3] = new String("INTERFACES DE TRIBUTOS");
		ObjectStore.dirty(listaids);
	    listaids[4] = new String("INTERFACES DE USU" +"Á" + "RIOS");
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
	 * A clone gets a new hash code and has no store reference or state, so it is a new object not
	 * yet saved.
	 */
	protected synchronized Object clone() throws java.lang.CloneNotSupportedException { 
	    if (ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
	    ClasseExecutaora1 _cls = (ClasseExecutaora1)super.clone();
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
	 * Only the hash code is persistent; field number 1 matches ClasseExecutaora1ClassInfo.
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
	 * Leaves the hash code at its initial value until initializeContents loads the stored one.
	 */
	public ClasseExecutaora1(com.odi.ClassInfo ODIclassInfo) {
	}
}
