/*
 * Holds a persistent record that pairs a file name with a temporary file name and a version
 * number, keyed by the file name. Each getter first fetches the fields from the ObjectStore when
 * the state byte is negative, and the version setter marks the object dirty before writing. For
 * loading, the store builds an empty instance through the ClassInfo constructor, then
 * initializeContents fills the four stored fields; flushContents writes them back in the same
 * order.
 */
package com.fensaro.services.files;

import com.fensaro.info.parametrizacoes.ExcecaoNomeArquivoTMPInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class ArquivoSistema implements Persistente, IPersistent {
/**
 * Both name exceptions get this one code, so only the exception type tells which name was
 * rejected.
 */
private static final String ERRO_NOME = "FTP07";

private int versao;
private String nomeArquivo;
private String nomeArquivoTmp;
/**
 * Rejects null or empty names and checks the file name first, so when both names are bad only
 * ExcecaoNomeArquivoInvalido is thrown; versao starts at 0.
 */
public ArquivoSistema(String nomeT, String nomeTmp) throws ExcecaoNomeArquivoInvalido , ExcecaoNomeArquivoTMPInvalido{
 	if ((nomeT == null) || (nomeT.length() == 0)) throw new ExcecaoNomeArquivoInvalido(ERRO_NOME);
 	if ((nomeTmp == null) || (nomeTmp.length() == 0)) throw new ExcecaoNomeArquivoTMPInvalido(ERRO_NOME);
 	nomeArquivo = nomeT;
 	nomeArquivoTmp = nomeTmp;
}

 /**
  * The key comes from nomeArquivo alone; the temporary name and the version play no part in it.
  */
 public Chave getChave() {
 	if (ODIObjectState < 0) ObjectStore.fetch(this);
	ChaveString chave;
 	chave = new ChaveString(nomeArquivo);
 	return chave;
 }

 public String getChaveString(){
 	return getChave().toString();
 }

 public String getNomeArquivo(){
 	if (ODIObjectState < 0) ObjectStore.fetch(this);
 	return nomeArquivo;
 }

 public String getNomeArquivoTmp(){
 	if (ODIObjectState < 0) ObjectStore.fetch(this);
 	return nomeArquivoTmp;
 }

 public int getNumeroVersao() {
 	if (ODIObjectState < 0) ObjectStore.fetch(this);
 	return versao;
 }

 public void setNumeroVersao(int numVersao) {
 	// The dirty call runs only when bit 2 of the state byte is set, and it comes before the write
 	// so the change is registered with the store.
 	if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
 	versao = numVersao;
 }
/** @persistent */private int ODITheHashCode = HashPersistent.getNextHashCode(); //Persistent HashCode
/**
 * Called by ArquivoSistemaClassInfo.create; the fields stay empty until initializeContents loads
 * them.
 */
public ArquivoSistema(ClassInfo classInfo) {

	}
	private transient ObjectReference ODIref;
	public  ObjectReference ODIgetRef() { return ODIref; }
	public  void ODIsetRef(ObjectReference ref) { ODIref = ref; }
	public transient byte ODIObjectState;
	public  byte ODIgetState() { return ODIObjectState; }
	public  void ODIsetState(byte newState) { ODIObjectState = newState; }

/**
 * The clone gets a fresh hash code, no object reference and state 0, so it is not tied to the
 * stored original.
 */
protected synchronized Object clone() throws CloneNotSupportedException {
	if (ODIObjectState < 0) ObjectStore.fetch(this);
	ArquivoSistema theClone = null;
	theClone = (ArquivoSistema) super.clone();
	theClone.ODITheHashCode = theClone.ODIComputeHashCode();
	theClone.ODIref = null;
	theClone.ODIObjectState = 0;
	return theClone;
}
public int hashCode() {
	 if (ODIObjectState < 0) ObjectStore.fetch(this);
	 return ODITheHashCode;
}
private int ODIComputeHashCode() {
	return HashPersistent.getNextHashCode();
}
public void initializeContents(GenericObject parameterGenericObject) {
	 ClassInfo classinfoInstance
		= myOdiClassInfoInstance;
	// Indices 1 to 4 follow the field list in ArquivoSistemaClassInfo, and flushContents must keep
	// the same order.
	ODITheHashCode = parameterGenericObject.getIntField(1,//ith_var
	classinfoInstance);
	nomeArquivo= parameterGenericObject.getStringField(2,//ith_var
	classinfoInstance);
	nomeArquivoTmp= parameterGenericObject.getStringField(3,//ith_var
	classinfoInstance);
	versao = parameterGenericObject.getIntField(4,//ith_var
	classinfoInstance);
}
public void flushContents(GenericObject parameterGenericObject) {
	 ClassInfo classinfoInstance
		= myOdiClassInfoInstance;
	parameterGenericObject.setIntField(1, ODITheHashCode, //ith_var
	classinfoInstance);
	parameterGenericObject.setStringField(2, nomeArquivo, //ith_var
	classinfoInstance);
	parameterGenericObject.setStringField(3, nomeArquivoTmp, //ith_var
	classinfoInstance);
	parameterGenericObject.setIntField(4, versao, //ith_var
	classinfoInstance);
}
public void clearContents() {
	 ODITheHashCode= 0 ;
	nomeArquivo=null;
	nomeArquivoTmp=null;
	versao = 0;
}
static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.services.files.ArquivoSistema");
}
