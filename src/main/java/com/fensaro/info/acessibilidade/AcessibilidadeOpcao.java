/*
 * Holds one persistent string, funcao, stored through the com.odi object store. Reads go through
 * getFuncao, which calls ObjectStore.fetch when the state byte is negative. Writes go through
 * setFuncao, which calls ObjectStore.dirty when bit 2 of that state is set. Two instances are
 * equal when both funcao values are non-null and match after trim. initializeContents and
 * flushContents copy the hash code and funcao to and from a GenericObject at indices 1 and 2, the
 * order listed in AcessibilidadeOpcaoClassInfo.
 */
package com.fensaro.info.acessibilidade;

import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.IPersistent;
import com.odi.imp.ObjectReference;

public class AcessibilidadeOpcao extends Object implements Persistente, IPersistent {
	
	// variaveis persistentes
	private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

	private String funcao;
	
	private static final long serialVersionUID = -1044991758086191993L;

	public boolean equals(Object obj){
		boolean retorno = false;
		AcessibilidadeOpcao acessoOp = null;
		if(obj instanceof AcessibilidadeOpcao){
			acessoOp = (AcessibilidadeOpcao)obj;
			// Both sides must be non-null, and surrounding spaces are ignored: " 1" equals "1 ",
			// but an instance whose funcao is null never compares equal.
			if(acessoOp.getFuncao() != null && this.getFuncao() != null && acessoOp.getFuncao().trim().equals(this.getFuncao().trim())){
				retorno = true;
			}
		}
		return retorno;
	}
	
public AcessibilidadeOpcao(){
	setFuncao("");
}

public AcessibilidadeOpcao(String f){
	setFuncao(f);
}

public com.fensaro.info.tiposGerais.Chave getChave() {
	return null;
}

public String getChaveString() {
	return null;
}

public String getFuncao() {
	if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
	return funcao;
}

public static void main(String[] args) {
}

private void setFuncao(String newFuncao) {
	if ((this.ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty((IPersistent)this);
	funcao = newFuncao;
}

public void touch() {
	getFuncao();
	
	}
	// Fields for system
	private transient ObjectReference ODIref;
	public transient byte ODIObjectState;
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.acessibilidade.AcessibilidadeOpcao");

	public ObjectReference ODIgetRef() {
		return this.ODIref;
	}
	public void ODIsetRef(ObjectReference ref) {
		this.ODIref = ref;
	}
	public byte ODIgetState() {
		return this.ODIObjectState;
	}
	public void ODIsetState(byte objectState) {
		this.ODIObjectState = objectState;
	}
	/** @exclude */
	protected synchronized java.lang.Object clone() throws java.lang.CloneNotSupportedException {
		// Loads the fields first so super.clone copies the stored values. The copy then gets a
		// fresh hash code, a null ODIref and state 0, so it is not linked to the stored object.
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
		com.fensaro.info.acessibilidade.AcessibilidadeOpcao o = (com.fensaro.info.acessibilidade.AcessibilidadeOpcao)super.clone();
		o.ODITheHashCode = o.ODIComputeHashCode();
		o.ODIref = null;
		o.ODIObjectState = 0;
		return o;
	}
	
	/** @exclude */
	public int hashCode() {
		if (this.ODIObjectState < 0) com.odi.ObjectStore.fetch((IPersistent)this);
		return this.ODITheHashCode;
	}
	/** @exclude */
	private int ODIComputeHashCode() {
		return com.odi.util.HashPersistent.getNextHashCode();
	}

	/** Contents methods */

	public void initializeContents(com.odi.GenericObject newContents) {
		ClassInfo classInfo$ = myOdiClassInfoInstance;
		// Indices 1 and 2 follow the field order declared in AcessibilidadeOpcaoClassInfo;
		// changing one list without the other would read the wrong slot.
		ODITheHashCode = newContents.getIntField(1, classInfo$);
		funcao = (String)newContents.getStringField(2, classInfo$);
	}

	public void flushContents(com.odi.GenericObject newContents) {
		ClassInfo classInfo$ = myOdiClassInfoInstance;
		newContents.setIntField(1, ODITheHashCode, classInfo$);
		newContents.setStringField(2, funcao, classInfo$);
	}

	/** @exclude */
	public void clearContents() {
		// Resets the fields to Java defaults, so funcao becomes null rather than the empty string
		// the no-argument constructor sets.
		ODITheHashCode = 0;
		funcao = null;
	}
	/* Constructor for use by the classInfo subclass */
	/** @exclude */
	public AcessibilidadeOpcao(ClassInfo classInfo$) {
	}
}
