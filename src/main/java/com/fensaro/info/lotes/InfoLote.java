/*
 * Keeps a batch's record (creation date, file, id, number, service, login, senha and banco)
 * persisted through com.odi. Every getter calls ObjectStore.fetch while the state byte is
 * negative, and every setter calls ObjectStore.dirty when the bit with value 2 is set, so fields
 * must be read and written through these methods. initializeContents and flushContents copy the
 * fields by index in the order listed in InfoLoteClassInfo, and clearContents resets them. The
 * hash code is drawn once and then persisted.
 */
package com.fensaro.info.lotes;

import com.fensaro.info.datas.Data;
import com.fensaro.services.files.Arquivo;

/**
 * Informações de um lote.
 */
public class InfoLote implements java.io.Serializable, com.odi.IPersistent {
  /**
   * The ClassInfo constructor also draws a value here, but initializeContents then overwrites it
   * from field 1, so a reloaded object keeps its stored hash code.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();
/**
 * Data em que foi criado
 */
private com.fensaro.info.datas.Data data;
  private com.fensaro.services.files.Arquivo arquivo;
  private String idLote;
  private int numLote;
  private com.fensaro.services.communication.Servico servico;
  private String login;
  private String senha;
  private int banco;
  private static final long serialVersionUID = -8423590251578806033L;

  /**
   * Read and written only through ODIgetRef and ODIsetRef; being transient, neither the reference
   * nor the state byte travels with Java serialization.
   */
  private transient com.odi.imp.ObjectReference ODIref;
  public transient byte ODIObjectState;
  static com.odi.ClassInfo myOdiClassInfoInstance;

  private InfoLote() {

  }


	public Arquivo getArquivo() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return arquivo;
	}


	public com.fensaro.info.datas.Data getData() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return data;
	}

	public String getIdLote() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return idLote;
	}

	public String getLogin() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return login;
	}


	public int getNumLote() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return numLote;
	}


	public String getSenha() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return senha;
	}


	public com.fensaro.services.communication.Servico getServico() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);
		return servico;
	}


	public void setArquivo(com.fensaro.services.files.Arquivo arq) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		arquivo = arq;
	}


	public void setData(com.fensaro.info.datas.Data novaData) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		data = novaData;
	}


	public void setIdLote(String id) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		idLote = id;
	}


	public void setLogin(String newLogin) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		login = newLogin;
	}


	public void setNumLote(int newNumLote) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		numLote = newNumLote;
	}


	public void setSenha(String newSenha) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
		senha = newSenha;
	}

public void setServico(com.fensaro.services.communication.Servico newServico) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);
	servico = newServico;
}

/**
 * Leaves numLote, login and senha unset, so they stay 0 and null until their setters run; while
 * the state is still 0, each setter skips the dirty call.
 */
public InfoLote(com.fensaro.services.communication.Servico servico, Arquivo arq, String id, Data data, int banco) {
	this.setArquivo(arq);
	this.setIdLote(id);
	this.setData(data);
    this.setBanco(banco);
    this.setServico(servico);
}

  /**
   * @return int
   */
  public  int getBanco() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

    return banco;
  }

  /**
   * Sets the banco.
   * @param valor The banco to set
   */
  public  void setBanco(int valor) {
    if((ODIObjectState & 2) != 0) com.odi.ObjectStore.dirty(this);

    banco = valor;
  }

  public com.odi.imp.ObjectReference ODIgetRef() {
    return ODIref;
  }
  public void ODIsetRef(com.odi.imp.ObjectReference reference) { ODIref = reference; }
  public byte ODIgetState() { return ODIObjectState; }
  public void ODIsetState(byte state) { ODIObjectState = state; }
  /**
   * Fetches first so the copy has loaded contents, then gives the copy a fresh hash code and
   * clears its reference and state, so it is not tied to the original's store reference.
   */
  protected synchronized java.lang.Object clone() throws CloneNotSupportedException {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

    InfoLote ODIresult = (InfoLote)super.clone();
    ODIresult.ODITheHashCode = ODIresult.ODIComputeHashCode();
    ODIresult.ODIref = null;
    ODIresult.ODIObjectState = 0;
    return ODIresult;
  }
  public int hashCode() {
    if(ODIObjectState < 0) com.odi.ObjectStore.fetch(this);

    return ODITheHashCode;
  }
  private int ODIComputeHashCode() {
    return com.odi.util.HashPersistent.getNextHashCode();
  }
  /**
   * Indices 1 to 9 must follow the order of InfoLoteClassInfo.fields; moving a field in one place
   * but not the other reads values into the wrong fields.
   */
  public void initializeContents(com.odi.GenericObject ODIgo){
    com.odi.ClassInfo ODIci = myOdiClassInfoInstance;

    ODITheHashCode = ODIgo.getIntField(1, ODIci);
    data = (Data) ODIgo.getClassField(2, ODIci);
    arquivo = (com.fensaro.services.files.Arquivo)ODIgo.getClassField(3, ODIci);
    idLote = ODIgo.getStringField(4, ODIci);
    numLote = ODIgo.getIntField(5, ODIci);
    servico = (com.fensaro.services.communication.Servico)ODIgo.getClassField(6, ODIci);
    login = ODIgo.getStringField(7, ODIci);
    senha = ODIgo.getStringField(8, ODIci);
    banco = ODIgo.getIntField(9, ODIci);
  }
  /**
   * Writes the same nine indices in the same order that initializeContents reads them.
   */
  public void flushContents(com.odi.GenericObject ODIgo){
    com.odi.ClassInfo ODIci = myOdiClassInfoInstance;

    ODIgo.setIntField(1, ODITheHashCode, ODIci);
    ODIgo.setClassField(2, data, ODIci);
    ODIgo.setClassField(3, arquivo, ODIci);
    ODIgo.setStringField(4, idLote, ODIci);
    ODIgo.setIntField(5, numLote, ODIci);
    ODIgo.setClassField(6, servico, ODIci);
    ODIgo.setStringField(7, login, ODIci);
    ODIgo.setStringField(8, senha, ODIci);
    ODIgo.setIntField(9, banco, ODIci);
  }
  /**
   * Resets all nine persisted fields, including the hash code, to 0 or null.
   */
  public void clearContents(){
    ODITheHashCode = 0;
    data = null;
    arquivo = null;
    idLote = null;
    numLote = 0;
    servico = null;
    login = null;
    senha = null;
    banco = 0;
  }
  /**
   * Called by InfoLoteClassInfo.create; it sets nothing itself and leaves the contents to
   * initializeContents.
   */
  public InfoLote(com.odi.ClassInfo ODIci) { }
  static {
    // Looked up by class name when the class loads; initializeContents and flushContents pass this
    // instance with every field index.
    myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.lotes.InfoLote");
  }

}
