/*
 * Holds one record of request, payment and credit data (strings, Data dates, CSIBigDecimal amounts
 * and two string arrays) as an object the com.odi persistence runtime can store, and that can also
 * go through standard Java serialization. Each getter calls ObjectStore.fetch before reading when
 * the state byte is negative. Each setter calls ObjectStore.dirty before writing when bit 2 of
 * that byte is set. The runtime loads, saves and empties the object through initializeContents,
 * flushContents and clearContents. These address fields by indexes 1 to 32, in the order of the
 * list in InformacoesConsorcioClassInfo, so a field added or moved must be changed in all four
 * places.
 */
package com.fensaro.info.transacoes;

import com.fensaro.util.CSIBigDecimal;

public class InformacoesConsorcio implements java.io.Serializable, com.odi.IPersistent
{

/**
 * Every field from here down, plus cota, grupo and valorPgtoCred further below, is persisted at
 * index 2 onward; index 1 is the hash code. A field left out of initializeContents, flushContents
 * or clearContents would not be loaded, saved or reset.
 */
private java.lang.String codLojaReq;
private java.lang.String numeroCaixaReq;
private com.fensaro.info.datas.Data dataHoraReq;
private java.lang.String tipoReq;
private java.lang.String estagioReq;
private com.fensaro.info.datas.Data dataHoraProcessamento;
private java.lang.String nossoNumero;
private com.fensaro.info.datas.Data dataPagamento;
private com.fensaro.info.datas.Data dataDeposito;
private CSIBigDecimal valRecSemJurosMulta;
private CSIBigDecimal valRecMultaJuros;
private java.lang.String tipoPessoa;
private java.lang.String nomeConsorciado;
private CSIBigDecimal valorTotalCreditos;
private java.lang.String qtdeParcelasEmAtraso;
private java.lang.String indAvisoLanceNaoPago;
private java.lang.String contrato;
private java.lang.String numeroAvisoRecebido;
/**
 * Stored as one-dimensional string arrays (dimension 1 in the class-info list). The array object
 * is held and returned as is, so callers share it with this record.
 */
private java.lang.String[] avisosComplementares;
private java.lang.String numeroCreditoPago;
private java.lang.String[] demaisCreditosPagos;
private java.lang.String inconsistenciaReq;
private java.lang.String lotePagamentoRequisicao;
private java.lang.String tipoMovimento;
private java.lang.String indRecOnOff;
private java.lang.String codigoRecebimento;
private java.lang.String agenteRecebedor;
private java.lang.String codigoDvCPFCons;

/**
 * Fixed so that Java-serialized instances stay readable across rebuilds; changing it makes
 * previously serialized data fail to deserialize.
 */
private static final long serialVersionUID = -8490087805323526882L;

public java.lang.String getCodigoRecebimento() {
	// A negative state byte makes ObjectStore.fetch run first, so the field holds its stored value
	// and not the null left by clearContents or the empty constructor. All getters below repeat
	// this guard.
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return codigoRecebimento;
}

public java.lang.String getCodLojaReq() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return codLojaReq;
}

public java.lang.String getContrato() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return contrato;
}

public com.fensaro.info.datas.Data getDataDeposito() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return dataDeposito;
}

public com.fensaro.info.datas.Data getDataHoraProcessamento() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return dataHoraProcessamento;
}

public com.fensaro.info.datas.Data getDataHoraReq() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return dataHoraReq;
}

public com.fensaro.info.datas.Data getDataPagamento() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return dataPagamento;
}

public java.lang.String[] getDemaisCreditosPagos() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	// Returns the array itself, not a copy. Element changes made through it skip the setter, and
	// so skip the dirty call that the setters make.
	return demaisCreditosPagos;
}

public java.lang.String getEstagioReq() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return estagioReq;
}

public java.lang.String getInconsistenciaReq() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return inconsistenciaReq;
}

public java.lang.String getIndAvisoLanceNaoPago() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return indAvisoLanceNaoPago;
}

public java.lang.String getIndRecOnOff() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return indRecOnOff;
}

public java.lang.String getNomeConsorciado() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return nomeConsorciado;
}

public java.lang.String getNossoNumero() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return nossoNumero;
}

public java.lang.String getNumeroCaixaReq() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return numeroCaixaReq;
}

public java.lang.String getQtdeParcelasEmAtraso() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return qtdeParcelasEmAtraso;
}

public java.lang.String getTipoMovimento() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return tipoMovimento;
}

public java.lang.String getTipoPessoa() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return tipoPessoa;
}

public java.lang.String getTipoReq() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return tipoReq;
}

public CSIBigDecimal getValorTotalCreditos() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return valorTotalCreditos;
}

public CSIBigDecimal getValRecMultaJuros() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return valRecMultaJuros;
}

public CSIBigDecimal getValRecSemJurosMulta() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return valRecSemJurosMulta;
}

public void setCodigoRecebimento(java.lang.String newCodigoRecebimento) {
	// When bit 2 of the state byte is set, ObjectStore.dirty(this) runs before the assignment, so
	// the runtime knows the object changed and flushContents can write it back. The setters do not
	// fetch first; they only replace the one field.
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}codigoRecebimento = newCodigoRecebimento;
}

public void setCodLojaReq(java.lang.String newCodLojaReq) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}codLojaReq = newCodLojaReq;
}

public void setContrato(java.lang.String newContrato) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}contrato = newContrato;
}

public void setDataDeposito(com.fensaro.info.datas.Data newDataDeposito) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}dataDeposito = newDataDeposito;
}

public void setDataHoraProcessamento(com.fensaro.info.datas.Data newDataHoraProcessamento) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}dataHoraProcessamento = newDataHoraProcessamento;
}

public void setDataHoraReq(com.fensaro.info.datas.Data newDataHoraReq) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}dataHoraReq = newDataHoraReq;
}

public void setDataPagamento(com.fensaro.info.datas.Data newDataPagamento) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}dataPagamento = newDataPagamento;
}

public void setDemaisCreditosPagos(java.lang.String[] newDemaisCreditosPagos) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}demaisCreditosPagos = newDemaisCreditosPagos;
}

public void setEstagioReq(java.lang.String newEstagioReq) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}estagioReq = newEstagioReq;
}

public void setInconsistenciaReq(java.lang.String newInconsistenciaReq) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}inconsistenciaReq = newInconsistenciaReq;
}

public void setIndAvisoLanceNaoPago(java.lang.String newIndAvisoLanceNaoPago) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}indAvisoLanceNaoPago = newIndAvisoLanceNaoPago;
}

public void setIndRecOnOff(java.lang.String newIndRecOnOff) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}indRecOnOff = newIndRecOnOff;
}

public void setNomeConsorciado(java.lang.String newNomeConsorciado) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}nomeConsorciado = newNomeConsorciado;
}

public void setNumeroCaixaReq(java.lang.String newNumeroCaixaReq) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}numeroCaixaReq = newNumeroCaixaReq;
}

public void setQtdeParcelasEmAtraso(java.lang.String newQtdeParcelasEmAtraso) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}qtdeParcelasEmAtraso = newQtdeParcelasEmAtraso;
}

public void setTipoMovimento(java.lang.String newTipoMovimento) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}tipoMovimento = newTipoMovimento;
}

public void setTipoPessoa(java.lang.String newTipoPessoa) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}tipoPessoa = newTipoPessoa;
}

public void setTipoReq(java.lang.String newTipoReq) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}tipoReq = newTipoReq;
}

public void setValorTotalCreditos(CSIBigDecimal newValorTotalCreditos) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}valorTotalCreditos = newValorTotalCreditos;
}

public void setValRecMultaJuros(CSIBigDecimal newValRecMultaJuros) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}valRecMultaJuros = newValRecMultaJuros;
}

public void setValRecSemJurosMulta(CSIBigDecimal newValRecSemJurosMulta) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}valRecSemJurosMulta = newValRecSemJurosMulta;
}

public java.lang.String getAgenteRecebedor() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return agenteRecebedor;
}

public java.lang.String[] getAvisosComplementares() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return avisosComplementares;
}

public java.lang.String getCodigoDvCPFCons() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return codigoDvCPFCons;
}

public void setAgenteRecebedor(java.lang.String newAgenteRecebedor) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}agenteRecebedor = newAgenteRecebedor;
}

public void setAvisosComplementares(java.lang.String[] newAvisosComplementares) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}avisosComplementares = newAvisosComplementares;
}

public void setCodigoDvCPFCons(java.lang.String newCodigoDvCPFCons) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}codigoDvCPFCons = newCodigoDvCPFCons;
}

public void setNossoNumero(java.lang.String newNossoNumero) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}nossoNumero = newNossoNumero;
}

/**
 * cota, grupo and valorPgtoCred are declared after these accessors but are persisted last, as
 * indexes 30, 31 and 32.
 */
public java.lang.String getCota() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return cota;
}

public java.lang.String getGrupo() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return grupo;
}

public java.lang.String getLotePagamentoRequisicao() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return lotePagamentoRequisicao;
}

public java.lang.String getNumeroAvisoRecebido() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return numeroAvisoRecebido;
}

public java.lang.String getNumeroCreditoPago() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return numeroCreditoPago;
}

public CSIBigDecimal getValorPgtoCred() {
	if( ODIObjectState < 0 ) { com.odi.ObjectStore.fetch(this); };
	return valorPgtoCred;
}

public void setCota(java.lang.String newCota) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}cota = newCota;
}

public void setGrupo(java.lang.String newGrupo) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}grupo = newGrupo;
}

public void setLotePagamentoRequisicao(java.lang.String newLotePagamentoRequisicao) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}lotePagamentoRequisicao = newLotePagamentoRequisicao;
}

public void setNumeroAvisoRecebido(java.lang.String newNumeroAvisoRecebido) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}numeroAvisoRecebido = newNumeroAvisoRecebido;
}

public void setNumeroCreditoPago(java.lang.String newNumeroCreditoPago) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}numeroCreditoPago = newNumeroCreditoPago;
}

public void setValorPgtoCred(CSIBigDecimal newValorPgtoCred) {
	if((ODIObjectState&2)!=0){com.odi.ObjectStore.dirty(this);}valorPgtoCred = newValorPgtoCred;
}

/**
 * Declared here but treated like the fields above: loaded, saved and nulled at indexes 30 to 32.
 */
private String cota;
private String grupo;
private CSIBigDecimal valorPgtoCred;
/**
 * Leaves every data field null. The ODITheHashCode initializer still runs, so even an object never
 * stored gets a hash code.
 */
public InformacoesConsorcio() {
}


  // Constructor needed by the persistence runtime
  public InformacoesConsorcio(com.odi.ClassInfo myClassInfo) {
  }
    

  /**
   * Descriptor looked up by this class's fully qualified name. Every indexed get and set in
   * initializeContents and flushContents resolves against it.
   */
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.InformacoesConsorcio");
  /**
   * Transient, so Java serialization neither writes nor restores it. Only the runtime sets it,
   * through ODIsetRef; clone resets it to null.
   */
  private transient com.odi.imp.ObjectReference ODIref;
  /**
   * Public and transient. The runtime reads and writes it through ODIgetState and ODIsetState; the
   * accessors test its sign and bit 2 to decide whether to fetch or dirty.
   */
  public transient byte ODIObjectState;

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
   * Taken once from HashPersistent at construction and saved as field 1. When the record is
   * reloaded, initializeContents replaces it with the stored value, so the hash stays stable
   * across fetches.
   */
  private int ODITheHashCode = com.odi.util.HashPersistent.getNextHashCode();

  protected synchronized Object clone()
    throws CloneNotSupportedException {
    // Fetch before copying, otherwise super.clone could copy fields that are still unloaded and
    // null.
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
      // Object.clone makes a shallow copy: the clone shares the Data, CSIBigDecimal and array
      // objects with this record.
      InformacoesConsorcio clonedObject = (InformacoesConsorcio)super.clone();
      // The clone draws a new hash code instead of keeping the original's, so the two do not share
      // a hash value.
      clonedObject.ODITheHashCode = clonedObject.ODIComputeHashCode();
      // Persistence fields 
      clonedObject.ODIref = null;
      // With a null reference and state 0, the clone is not tied to any stored object, and its
      // accessors neither fetch nor dirty.
      clonedObject.ODIObjectState = 0;
      return clonedObject;
  }

  // Hashcode computation. 

  public int hashCode() {
    // Fetches first because a negative state may mean ODITheHashCode still holds the constructor
    // value or the 0 left by clearContents, not the stored one.
    if (ODIObjectState < 0) {
      com.odi.ObjectStore.fetch(this);
    }
      return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
      return com.odi.util.HashPersistent.getNextHashCode();
  }  

  // Persistent serialization methods
  public void initializeContents(com.odi.GenericObject newObject) {
    // Called by the runtime to fill this object from its stored form. Each index must match the
    // position in the class-info field list, and each getter must match that entry's kind: String,
    // class or array.
    com.odi.ClassInfo info = myOdiClassInfoInstance;
    // Restores the saved hash code, replacing the one drawn when the constructor ran.
    ODITheHashCode = newObject.getIntField(1, info);
    codLojaReq = newObject.getStringField(2, info);
    numeroCaixaReq = newObject.getStringField(3, info);
    dataHoraReq = (com.fensaro.info.datas.Data)newObject.getClassField(4, info);
    tipoReq = newObject.getStringField(5, info);
    estagioReq = newObject.getStringField(6, info);
    dataHoraProcessamento = (com.fensaro.info.datas.Data)newObject.getClassField(7, info);
    nossoNumero = newObject.getStringField(8, info);
    dataPagamento = (com.fensaro.info.datas.Data)newObject.getClassField(9, info);
    dataDeposito = (com.fensaro.info.datas.Data)newObject.getClassField(10, info);
    valRecSemJurosMulta = (CSIBigDecimal)newObject.getClassField(11, info);
    valRecMultaJuros = (CSIBigDecimal)newObject.getClassField(12, info);
    tipoPessoa = newObject.getStringField(13, info);
    nomeConsorciado = newObject.getStringField(14, info);
    valorTotalCreditos = (CSIBigDecimal)newObject.getClassField(15, info);
    qtdeParcelasEmAtraso = newObject.getStringField(16, info);
    indAvisoLanceNaoPago = newObject.getStringField(17, info);
    contrato = newObject.getStringField(18, info);
    numeroAvisoRecebido = newObject.getStringField(19, info);
    // The array comes back as Object and is cast; a stored value that is not a String[] would
    // throw ClassCastException here.
    avisosComplementares = (java.lang.String [])newObject.getArrayField(20, info);
    numeroCreditoPago = newObject.getStringField(21, info);
    demaisCreditosPagos = (java.lang.String [])newObject.getArrayField(22, info);
    inconsistenciaReq = newObject.getStringField(23, info);
    lotePagamentoRequisicao = newObject.getStringField(24, info);
    tipoMovimento = newObject.getStringField(25, info);
    indRecOnOff = newObject.getStringField(26, info);
    codigoRecebimento = newObject.getStringField(27, info);
    agenteRecebedor = newObject.getStringField(28, info);
    codigoDvCPFCons = newObject.getStringField(29, info);
    cota = newObject.getStringField(30, info);
    grupo = newObject.getStringField(31, info);
    valorPgtoCred = (CSIBigDecimal)newObject.getClassField(32, info);
  }

  /**
   * Mirror of initializeContents: writes every field into the stored form at the same indexes and
   * with the same kinds. Any field omitted here would not be saved.
   */
  public void flushContents(com.odi.GenericObject oldObject) {
    com.odi.ClassInfo info = myOdiClassInfoInstance;
    oldObject.setIntField(1, ODITheHashCode, info);
    oldObject.setStringField(2, codLojaReq, info);
    oldObject.setStringField(3, numeroCaixaReq, info);
    oldObject.setClassField(4, dataHoraReq, info);
    oldObject.setStringField(5, tipoReq, info);
    oldObject.setStringField(6, estagioReq, info);
    oldObject.setClassField(7, dataHoraProcessamento, info);
    oldObject.setStringField(8, nossoNumero, info);
    oldObject.setClassField(9, dataPagamento, info);
    oldObject.setClassField(10, dataDeposito, info);
    oldObject.setClassField(11, valRecSemJurosMulta, info);
    oldObject.setClassField(12, valRecMultaJuros, info);
    oldObject.setStringField(13, tipoPessoa, info);
    oldObject.setStringField(14, nomeConsorciado, info);
    oldObject.setClassField(15, valorTotalCreditos, info);
    oldObject.setStringField(16, qtdeParcelasEmAtraso, info);
    oldObject.setStringField(17, indAvisoLanceNaoPago, info);
    oldObject.setStringField(18, contrato, info);
    oldObject.setStringField(19, numeroAvisoRecebido, info);
    oldObject.setArrayField(20, avisosComplementares, info);
    oldObject.setStringField(21, numeroCreditoPago, info);
    oldObject.setArrayField(22, demaisCreditosPagos, info);
    oldObject.setStringField(23, inconsistenciaReq, info);
    oldObject.setStringField(24, lotePagamentoRequisicao, info);
    oldObject.setStringField(25, tipoMovimento, info);
    oldObject.setStringField(26, indRecOnOff, info);
    oldObject.setStringField(27, codigoRecebimento, info);
    oldObject.setStringField(28, agenteRecebedor, info);
    oldObject.setStringField(29, codigoDvCPFCons, info);
    oldObject.setStringField(30, cota, info);
    oldObject.setStringField(31, grupo, info);
    oldObject.setClassField(32, valorPgtoCred, info);
  }


  public void clearContents() {
    // Resets the hash to 0 and every reference to null. Getters fetch on a negative state, so a
    // cleared object reads its stored values again rather than these nulls.
    ODITheHashCode = 0;
    codLojaReq = null;
    numeroCaixaReq = null;
    dataHoraReq = null;
    tipoReq = null;
    estagioReq = null;
    dataHoraProcessamento = null;
    nossoNumero = null;
    dataPagamento = null;
    dataDeposito = null;
    valRecSemJurosMulta = null;
    valRecMultaJuros = null;
    tipoPessoa = null;
    nomeConsorciado = null;
    valorTotalCreditos = null;
    qtdeParcelasEmAtraso = null;
    indAvisoLanceNaoPago = null;
    contrato = null;
    numeroAvisoRecebido = null;
    avisosComplementares = null;;
    numeroCreditoPago = null;
    demaisCreditosPagos = null;;
    inconsistenciaReq = null;
    lotePagamentoRequisicao = null;
    tipoMovimento = null;
    indRecOnOff = null;
    codigoRecebimento = null;
    agenteRecebedor = null;
    codigoDvCPFCons = null;
    cota = null;
    grupo = null;
    valorPgtoCred = null;
  }

}
