package com.fensaro.info.tiposGerais;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.odi.ClassInfo;

/**
 * Objeto persistente de cadastro, com controle de versao e data da ultima alteracao.
 */
public abstract class ObjetoCadastro implements com.fensaro.info.tiposGerais.Persistente,com.odi.IPersistent {
    /**
     * The hash code is drawn once, when the object is created, and is persisted as field 1, so it
     * stays stable across loads.
     */
    private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
	/**
 * Um número de versão para controle de alterações do registro.
 */
private int numeroVersao;
	/**
 * A data em que o registro foi alterado pela última vez.
 */
private com.fensaro.info.datas.Data dataUltimaAlteracao;

	public static final long serialVersionUID = -4208336325498816087L;

private transient com.odi.imp.ObjectReference ODIref;
	public transient byte ODIObjectState;
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.tiposGerais.ObjetoCadastro");


public ObjetoCadastro() {
	numeroVersao = 0;
	// A new record starts at version 0 with a fresh last-change date.
	dataUltimaAlteracao = new Data();
}
/**
 * Data de inicio de validade padrao: 01/01/1900.
 */
public com.fensaro.info.datas.Data getDataInicioValidade() {
	// Every record reports the same fixed start of validity, 01/01/1900, and any failure building
	// that date returns null.
	try {
		return new com.fensaro.info.datas.Data(1, 1, 1900);
	} catch (Exception e) {
		return null;
	}
}
public com.fensaro.info.datas.Data getDataUltimaAlteracao() {
	// A negative state means the persistent fields are not loaded yet, so they are fetched before
	// being read.
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return dataUltimaAlteracao;
}
/**
 * Retorna a versão atual do objeto.
 */
public int getNumeroVersao() {
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	return numeroVersao;
}
/**
 * Incrementa em uma unidade o número de versão.
 */
public void incrementaVersao() {
	setNumeroVersao(getNumeroVersao() + 1);
}
/**
 * Define o valor da data de inicio de validade do registro.
 */
public void setDataInicioValidade(com.fensaro.info.datas.Data newDataInicioValidade) throws com.fensaro.info.datas.ExcecaoDataInvalida {
}
/**
 * Define o valor da data da última alteração do registro.
 */
public void setDataUltimaAlteracao(com.fensaro.info.datas.Data newDataUltimaAlteracao) throws com.fensaro.info.datas.ExcecaoDataInvalida{
	if (this.ODIObjectState < 0) {
		com.odi.ObjectStore.fetch(this);
	}
	// A null date is rejected before the field is touched, so dataUltimaAlteracao never becomes
	// null through this setter.
	if(newDataUltimaAlteracao==null)
		throw new ExcecaoDataInvalida();
	// When state bit 2 is set, the object is marked dirty before the write so the store saves the
	// change.
	if ((this.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	dataUltimaAlteracao = newDataUltimaAlteracao;
}
/**
 * Atribui à nova versão o número informado.
 */
public void setNumeroVersao(int novaVersao)  {
	if ((this.ODIObjectState & 2) != 0) {
		com.odi.ObjectStore.dirty(this);
	}
	numeroVersao = novaVersao;
}
	public java.lang.String[] getCodigoLojas() {
		return null;
	}
	public com.odi.imp.ObjectReference ODIgetRef() {
		return ODIref;
	}
	public void ODIsetRef(com.odi.imp.ObjectReference reference) {
		ODIref = reference;
	}
	public byte ODIgetState() {
		return this.ODIObjectState;
	}
	public void ODIsetState(byte state) {
		this.ODIObjectState = state;
	}
/**
 * A copy gets a new hash code and no store reference, with state 0, so it is not mistaken for the
 * stored original.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
    if (this.ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
    }
    ObjetoCadastro thecopy = (ObjetoCadastro) super.clone();
    thecopy.ODITheHashCode = thecopy.ODIComputeHashCode();
    thecopy.ODIref = null;
    thecopy.ODIObjectState = 0;
    return thecopy;
}
public int hashCode() {
    if (this.ODIObjectState < 0) {
        com.odi.ObjectStore.fetch(this);
    }
	return ODITheHashCode;
	
}
private int ODIComputeHashCode() {
	return com.odi.util.HashPersistent.getNextHashCode();
}
        /**
         * The field numbers 1 to 3 must match the order of the fields in ObjetoCadastroClassInfo.
         */
        public void initializeContents(com.odi.GenericObject object) {
		com.odi.ClassInfo ci = ObjetoCadastro.myOdiClassInfoInstance;
		ODITheHashCode = object.getIntField(1, ci);
numeroVersao = object.getIntField(2, ci);
dataUltimaAlteracao = (com.fensaro.info.datas.Data)object.getClassField(3, ci);
	}

	public void flushContents(com.odi.GenericObject object) {
		com.odi.ClassInfo ci = ObjetoCadastro.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, ci);
object.setIntField(2, numeroVersao, ci);
object.setClassField(3, dataUltimaAlteracao, ci);
	}

	public void clearContents() {
		ODITheHashCode = 0;
numeroVersao = 0;
dataUltimaAlteracao = null;
	}

	public ObjetoCadastro(ClassInfo info) {
	}

}
