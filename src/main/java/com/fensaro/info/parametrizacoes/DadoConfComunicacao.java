/*
 * Holds communication settings as one persistent object whose contents are loaded and saved
 * through the com.odi ObjectStore API. Each getter first checks ODIObjectState and calls
 * ObjectStore.fetch when it is negative, and only then returns the field. Each setter checks bit 2
 * of the same state and calls ObjectStore.dirty when it is set, and only then assigns the field.
 * initializeContents copies fields out of a GenericObject by numbered slot, flushContents writes
 * them back to the same slots, and clearContents resets them. All three pass on to Dado after
 * handling their own fields.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Extends Dado, which supplies the ODIObjectState field, the setAltera flag and the base contents
 * methods this class chains to.
 */
public class DadoConfComunicacao
    extends Dado {
  /**
   * Most settings are held as DadoInt or DadoString wrappers. They are read and written as class
   * fields in the persistent slots, so any of them may be null until set or loaded.
   */
  private DadoInt qtdNumBackupsTLOG;
  private DadoInt qtdMaxTentativasEnvioMsg;
  private DadoInt qtdMaxMsgPendentesEnviadas;
  private DadoString nomeCRN;
  private DadoInt portaCRN;
  private DadoString nomeServicoCRN;
  /**
   * Plain String rather than a DadoString, so initializeContents and flushContents handle it with
   * the string field calls in slot 7.
   */
  private String nomeComponente;
  /**
   * Plain int, handled with the int field calls in slot 8. It reads 0 in a new instance and after
   * clearContents.
   */
  private int portaComponente;
  private DadoString nomeServicoComponente;
  private DadoString caminhoCopiaArqSP;
  private DadoString loginFTP;
  private DadoString senhaFTP;
  private DadoInt portaFTP;
  private DadoString hostFTP;
  private DadoString caminhoArquivosLocais;
  private DadoString caminhoBaseArquivosBackup;
  private DadoInt tempoSleepProcessoRecInformacoes;
  private DadoString caminhoArquivosLocaisDisponiveis;
  private DadoString idfSistemaOrigem;
  private DadoString idfSistemaDestino;
  private DadoString idfEndDestino;
  private DadoInt timeWaitAss;
  private DadoInt qtdMaxChecTrAssic;
  private DadoInt backLog;
  private DadoInt timeout;
  private DadoString diretorioLote;
  private DadoString diretorioLocal;
  private DadoInt portaPing;
  /**
   * The four vector settings sit in slots 29 to 32, after all the scalar settings.
   */
  private DadoVetor arquivosSistema;
  private DadoVetor diretorioBases;
  private DadoVetor diretorioConfiguracao;
  private DadoVetor diretorioUpload;
  /**
   * Shared by every instance and passed to each slot read and write, so slot numbers are resolved
   * against this one class description.
   */
  static ClassInfo myOdiClassInfoInstance;

  static {
    // Looks up the class info by its fully qualified name. The string must match this class's real
    // package and name, or the slot mapping will not belong to this class.
    myOdiClassInfoInstance = ClassInfo.get(
        "com.fensaro.info.parametrizacoes.DadoConfComunicacao");
  }

  /**
   * No-argument constructor that sets nothing. Every object field starts null and portaComponente
   * starts at 0 until setters or initializeContents fill them.
   */
  public DadoConfComunicacao() {

  }

  /**
   * Every getter follows this pattern: fetch first if needed, then return the field. Reading the
   * field directly without the check could return a value that has not been loaded yet.
   */
  public DadoInt getQtdNumBackupsTLOG() {
    // A negative state triggers the fetch. For example, a state of -1 calls ObjectStore.fetch,
    // while 0 or 6 skips it and returns the field as it stands.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return qtdNumBackupsTLOG;
  }

  public DadoInt getQtdMaxTentativasEnvioMsg() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return qtdMaxTentativasEnvioMsg;
  }

  public DadoInt getQtdMaxMsgPendentesEnviadas() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return qtdMaxMsgPendentesEnviadas;
  }

  public DadoString getNomeCRN() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nomeCRN;
  }

  public DadoInt getPortaCRN() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return portaCRN;
  }

  public DadoString getNomeServicoCRN() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nomeServicoCRN;
  }

  public DadoString getNomeServicoComponente() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nomeServicoComponente;
  }

  public DadoString getCaminhoCopiaArqSP() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return caminhoCopiaArqSP;
  }

  public DadoString getLoginFTP() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return loginFTP;
  }

  public DadoString getSenhaFTP() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return senhaFTP;
  }

  public DadoInt getPortaFTP() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return portaFTP;
  }

  public DadoString getHostFTP() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return hostFTP;
  }

  public DadoString getCaminhoArquivosLocais() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return caminhoArquivosLocais;
  }

  public DadoString getCaminhoBaseArquivosBackup() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return caminhoBaseArquivosBackup;
  }

  public DadoInt getTempoSleepProcessoRecInformacoes() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return tempoSleepProcessoRecInformacoes;
  }

  public DadoString getCaminhoArquivosLocaisDisponiveis() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return caminhoArquivosLocaisDisponiveis;
  }

  public DadoString getIdfSistemaOrigem() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return idfSistemaOrigem;
  }

  public DadoString getIdfSistemaDestino() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return idfSistemaDestino;
  }

  public DadoString getIdfEndDestino() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return idfEndDestino;
  }

  public DadoInt getTimeWaitAss() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return timeWaitAss;
  }

  public DadoInt getQtdMaxChecTrAssic() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return qtdMaxChecTrAssic;
  }

  public DadoInt getBackLog() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return backLog;
  }

  public DadoInt getTimeout() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return timeout;
  }

  public DadoString getDiretorioLote() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return diretorioLote;
  }

  public DadoString getDiretorioLocal() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return diretorioLocal;
  }

  public DadoInt getPortaPing() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return portaPing;
  }

  /**
   * Every setter follows this order: dirty check first, then assignment. Assigning before the
   * dirty call would change the field before ObjectStore is told the object is changing.
   */
  public void setQtdNumBackupsTLOG(DadoInt novoValor) {
    // Only bit 2 of the state is tested. For example, a state of 6 gives 6 & 2 = 2, so dirty is
    // called, while a state of 4 gives 4 & 2 = 0, so it is not called.
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    qtdNumBackupsTLOG = novoValor;
    // Sets Dado's change flag after the new value is stored, so code reading that flag sees this
    // object as altered.
    setAltera(true);
  }

  public void setQtdMaxTentativasEnvioMsg(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    qtdMaxTentativasEnvioMsg = novoValor;
    setAltera(true);
  }

  public void setQtdMaxMsgPendentesEnviadas(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    qtdMaxMsgPendentesEnviadas = novoValor;
    setAltera(true);
  }

  public void setNomeCRN(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    nomeCRN = novoValor;
    setAltera(true);
  }

  public void setPortaCRN(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    portaCRN = novoValor;
    setAltera(true);
  }

  public void setNomeServicoCRN(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    nomeServicoCRN = novoValor;
    setAltera(true);
  }

  public void setNomeServicoComponente(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    nomeServicoComponente = novoValor;
    setAltera(true);
  }

  public void setCaminhoCopiaArqSP(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.caminhoCopiaArqSP = novoValor;
    setAltera(true);
  }

  public void setLoginFTP(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.loginFTP = novoValor;
    setAltera(true);
  }

  public void setSenhaFTP(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.senhaFTP = novoValor;
    setAltera(true);
  }

  public void setPortaFTP(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.portaFTP = novoValor;
    setAltera(true);
  }

  public void setHostFTP(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.hostFTP = novoValor;
    setAltera(true);
  }

  public void setCaminhoArquivosLocais(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.caminhoArquivosLocais = novoValor;
    setAltera(true);
  }

  public void setCaminhoBaseArquivosBackup(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.caminhoBaseArquivosBackup = novoValor;
    setAltera(true);
  }

  public void setTempoSleepProcessoRecInformacoes(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.tempoSleepProcessoRecInformacoes = novoValor;
    setAltera(true);
  }

  public void setCaminhoArquivosLocaisDisponiveis(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.caminhoArquivosLocaisDisponiveis = novoValor;
    setAltera(true);
  }

  public void setIdfSistemaOrigem(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.idfSistemaOrigem = novoValor;
    setAltera(true);
  }

  public void setIdfSistemaDestino(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.idfSistemaDestino = novoValor;
    setAltera(true);
  }

  public void setIdfEndDestino(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.idfEndDestino = novoValor;
    setAltera(true);
  }

  public void setTimeWaitAss(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.timeWaitAss = novoValor;
    setAltera(true);
  }

  public void setQtdMaxChecTrAssic(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.qtdMaxChecTrAssic = novoValor;
    setAltera(true);
  }

  public void setBackLog(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.backLog = novoValor;
    setAltera(true);
  }

  public void setTimeout(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    this.timeout = novoValor;
    setAltera(true);
  }

  public void setDiretorioLote(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    diretorioLote = novoValor;
    setAltera(true);
  }

  public void setDiretorioLocal(DadoString novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    diretorioLocal = novoValor;
    setAltera(true);
  }

  public void setPortaPing(DadoInt novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    portaPing = novoValor;
    setAltera(true);
  }

  /**
   * The vector getters use the same fetch-before-read check as the scalar getters and return the
   * stored DadoVetor reference.
   */
  public DadoVetor getArquivosSistema() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return arquivosSistema;
  }

  public DadoVetor getDiretorioBases() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return diretorioBases;
  }

  public DadoVetor getDiretorioConfiguracao() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return diretorioConfiguracao;
  }

  public DadoVetor getDiretorioUpload() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return diretorioUpload;
  }

  /**
   * Returns the plain String from slot 7. This may be null if the name was never set or loaded.
   */
  public String getNomeComponente() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return nomeComponente;
  }

  /**
   * Returns the primitive from slot 8, so a missing value shows up as 0 rather than null.
   */
  public int getPortaComponente() {
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return portaComponente;
  }

  /**
   * The vector setters do the same bit 2 dirty check and then replace the whole vector reference.
   */
  public void setArquivosSistema(DadoVetor newArquivosSistema) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    arquivosSistema = newArquivosSistema;
  }

  public void setDiretorioBases(DadoVetor newDiretorioBases) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    diretorioBases = newDiretorioBases;
  }

  public void setDiretorioConfiguracao(DadoVetor newDiretorioConfiguracao) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    diretorioConfiguracao = newDiretorioConfiguracao;
  }

  public void setDiretorioUpload(DadoVetor newDiretorioUpload) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    diretorioUpload = newDiretorioUpload;
  }

  /**
   * Stores a plain String, unlike the wrapper-typed setters, but follows the same
   * dirty-then-assign-then-flag order.
   */
  public void setNomeComponente(String novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    nomeComponente = novoValor;
    setAltera(true);
  }

  /**
   * Takes a primitive int, so this setting cannot be cleared to null. Only clearContents resets
   * it, to 0.
   */
  public void setPortaComponente(int novoValor) {
    if ( (ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }

    portaComponente = novoValor;
    setAltera(true);
  }

  /**
   * Fills every field from the persistent object, slot by slot. The slot number for each field
   * must match the one flushContents uses, or values would be read into the wrong fields.
   */
  public void initializeContents(GenericObject targetODIObj) {
    // Copies the shared class info into a local variable once and reuses it for all 32 slot reads.
    ClassInfo myOdiClassInfo = myOdiClassInfoInstance;

    // Slots 1 through 32 follow the field declaration order. Each class-field value is cast to the
    // field's declared type, so a slot holding another type would throw ClassCastException here.
    qtdNumBackupsTLOG = (DadoInt) targetODIObj.getClassField(1,
        myOdiClassInfo);
    qtdMaxTentativasEnvioMsg = (DadoInt) targetODIObj.getClassField(2,
        myOdiClassInfo);
    qtdMaxMsgPendentesEnviadas = (DadoInt) targetODIObj.getClassField(3,
        myOdiClassInfo);
    nomeCRN = (DadoString) targetODIObj.getClassField(4, myOdiClassInfo);
    portaCRN = (DadoInt) targetODIObj.getClassField(5, myOdiClassInfo);
    nomeServicoCRN = (DadoString) targetODIObj.getClassField(6,
        myOdiClassInfo);
    // Slots 7 and 8 are the only ones read with the typed string and int accessors instead of
    // getClassField, to match the field types String and int.
    nomeComponente = targetODIObj.getStringField(7, myOdiClassInfo);
    portaComponente = targetODIObj.getIntField(8, myOdiClassInfo);
    nomeServicoComponente = (DadoString) targetODIObj.getClassField(9,
        myOdiClassInfo);
    caminhoCopiaArqSP = (DadoString) targetODIObj.getClassField(10,
        myOdiClassInfo);
    loginFTP = (DadoString) targetODIObj.getClassField(11, myOdiClassInfo);
    senhaFTP = (DadoString) targetODIObj.getClassField(12, myOdiClassInfo);
    portaFTP = (DadoInt) targetODIObj.getClassField(13, myOdiClassInfo);
    hostFTP = (DadoString) targetODIObj.getClassField(14, myOdiClassInfo);
    caminhoArquivosLocais = (DadoString) targetODIObj.getClassField(15,
        myOdiClassInfo);
    caminhoBaseArquivosBackup = (DadoString) targetODIObj.getClassField(16,
        myOdiClassInfo);
    tempoSleepProcessoRecInformacoes = (DadoInt) targetODIObj.getClassField(
        17, myOdiClassInfo);
    caminhoArquivosLocaisDisponiveis = (DadoString) targetODIObj.
        getClassField(18, myOdiClassInfo);
    idfSistemaOrigem = (DadoString) targetODIObj.getClassField(19,
        myOdiClassInfo);
    idfSistemaDestino = (DadoString) targetODIObj.getClassField(20,
        myOdiClassInfo);
    idfEndDestino = (DadoString) targetODIObj.getClassField(21,
        myOdiClassInfo);
    timeWaitAss = (DadoInt) targetODIObj.getClassField(22, myOdiClassInfo);
    qtdMaxChecTrAssic = (DadoInt) targetODIObj.getClassField(23,
        myOdiClassInfo);
    backLog = (DadoInt) targetODIObj.getClassField(24,
        myOdiClassInfo);
    timeout = (DadoInt) targetODIObj.getClassField(25,
        myOdiClassInfo);
    diretorioLote = (DadoString) targetODIObj.getClassField(26,
        myOdiClassInfo);
    diretorioLocal = (DadoString) targetODIObj.getClassField(27,
        myOdiClassInfo);
    portaPing = (DadoInt) targetODIObj.getClassField(28,
        myOdiClassInfo);
    arquivosSistema = (DadoVetor) targetODIObj.getClassField(29,
        myOdiClassInfo);
    diretorioBases = (DadoVetor) targetODIObj.getClassField(30,
        myOdiClassInfo);
    diretorioConfiguracao = (DadoVetor) targetODIObj.getClassField(31,
        myOdiClassInfo);
    diretorioUpload = (DadoVetor) targetODIObj.getClassField(32,
        myOdiClassInfo);
    // Runs only after this class's fields are set, so Dado loads its own state last.
    super.initializeContents(targetODIObj);
  }

  /**
   * Writes every field back into the slot that initializeContents reads it from. Changing or
   * inserting a slot number here without the same change there would store values that load into
   * the wrong fields.
   */
  public void flushContents(GenericObject targetODIObj) {
    ClassInfo myOdiClassInfo = myOdiClassInfoInstance;

    targetODIObj.setClassField(1, qtdNumBackupsTLOG, myOdiClassInfo);
    targetODIObj.setClassField(2, qtdMaxTentativasEnvioMsg, myOdiClassInfo);
    targetODIObj.setClassField(3, qtdMaxMsgPendentesEnviadas, myOdiClassInfo);
    targetODIObj.setClassField(4, nomeCRN, myOdiClassInfo);
    targetODIObj.setClassField(5, portaCRN, myOdiClassInfo);
    targetODIObj.setClassField(6, nomeServicoCRN, myOdiClassInfo);
    // Mirrors the reads in initializeContents: the String and the int use setStringField and
    // setIntField, and every other slot uses setClassField.
    targetODIObj.setStringField(7, nomeComponente, myOdiClassInfo);
    targetODIObj.setIntField(8, portaComponente, myOdiClassInfo);
    targetODIObj.setClassField(9, nomeServicoComponente, myOdiClassInfo);
    targetODIObj.setClassField(10, caminhoCopiaArqSP, myOdiClassInfo);
    targetODIObj.setClassField(11, loginFTP, myOdiClassInfo);
    targetODIObj.setClassField(12, senhaFTP, myOdiClassInfo);
    targetODIObj.setClassField(13, portaFTP, myOdiClassInfo);
    targetODIObj.setClassField(14, hostFTP, myOdiClassInfo);
    targetODIObj.setClassField(15, caminhoArquivosLocais, myOdiClassInfo);
    targetODIObj.setClassField(16, caminhoBaseArquivosBackup, myOdiClassInfo);
    targetODIObj.setClassField(17, tempoSleepProcessoRecInformacoes,
                               myOdiClassInfo);
    targetODIObj.setClassField(18, caminhoArquivosLocaisDisponiveis,
                               myOdiClassInfo);
    targetODIObj.setClassField(19, idfSistemaOrigem, myOdiClassInfo);
    targetODIObj.setClassField(20, idfSistemaDestino, myOdiClassInfo);
    targetODIObj.setClassField(21, idfEndDestino, myOdiClassInfo);
    targetODIObj.setClassField(22, timeWaitAss, myOdiClassInfo);
    targetODIObj.setClassField(23, qtdMaxChecTrAssic, myOdiClassInfo);
    targetODIObj.setClassField(24, backLog, myOdiClassInfo);
    targetODIObj.setClassField(25, timeout, myOdiClassInfo);
    targetODIObj.setClassField(26, diretorioLote, myOdiClassInfo);
    targetODIObj.setClassField(27, diretorioLocal, myOdiClassInfo);
    targetODIObj.setClassField(28, portaPing, myOdiClassInfo);
    targetODIObj.setClassField(29, arquivosSistema, myOdiClassInfo);
    targetODIObj.setClassField(30, diretorioBases, myOdiClassInfo);
    targetODIObj.setClassField(31, diretorioConfiguracao, myOdiClassInfo);
    targetODIObj.setClassField(32, diretorioUpload, myOdiClassInfo);
    // Dado's fields are written after this class's 32 slots, in the same order initializeContents
    // uses.
    super.flushContents(targetODIObj);
  }

  /**
   * Drops every field reference, resetting each object field to null and the int field to 0. A
   * later getter call on a negative state goes through fetch again.
   */
  public void clearContents() {
    qtdNumBackupsTLOG = null;
    qtdMaxTentativasEnvioMsg = null;
    qtdMaxMsgPendentesEnviadas = null;
    nomeCRN = null;
    portaCRN = null;
    nomeServicoCRN = null;
    nomeComponente = null;
    // Set to 0 because a primitive cannot hold null.
    portaComponente = 0;
    nomeServicoComponente = null;
    caminhoCopiaArqSP = null;
    loginFTP = null;
    senhaFTP = null;
    portaFTP = null;
    hostFTP = null;
    caminhoArquivosLocais = null;
    caminhoBaseArquivosBackup = null;
    tempoSleepProcessoRecInformacoes = null;
    caminhoArquivosLocaisDisponiveis = null;
    idfSistemaOrigem = null;
    idfSistemaDestino = null;
    idfEndDestino = null;
    timeWaitAss = null;
    qtdMaxChecTrAssic = null;
    backLog = null;
    timeout = null;
    diretorioLote = null;
    diretorioLocal = null;

    portaPing = null;

    arquivosSistema = null;
    diretorioBases = null;
    diretorioConfiguracao = null;
    diretorioUpload = null;
    // Resets Dado's own state after this class's fields, in the same order as the load and flush
    // methods.
    super.clearContents();
  }

  /**
   * Creates an instance bound to the given class info.
   */
  public DadoConfComunicacao(ClassInfo myOdiClassInfo) {
    // Passes the class info straight to Dado and leaves every field of this class at its default
    // value.
    super(myOdiClassInfo);
  }
}
