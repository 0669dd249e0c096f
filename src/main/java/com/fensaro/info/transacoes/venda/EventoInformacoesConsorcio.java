package com.fensaro.info.transacoes.venda;

import com.fensaro.info.transacoes.InformacoesConsorcio;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Representa um evento na transacao de venda que contém a informação sobre consorcio
 * 
 */

public class EventoInformacoesConsorcio extends EventoTransacao {

  private InformacoesConsorcio infoConsorcio;
  private static final long serialVersionUID = 7193080646473649183L;

  public EventoInformacoesConsorcio() {}

  /**
   * Cria um novo EventoInformacoesConsorcio.
   * 
   * @param cod_nsu
   *            código do evento
   * @param hora
   *            hora de cadastro do evento
   * @throws ExcecaoStringInvalido
   *             <b>TRVE02</b> - Código nulo
   */

  public EventoInformacoesConsorcio(String cod_nsu, com.fensaro.info.datas.Hora hora)
      throws com.fensaro.info.datas.ExcecaoHoraInvalida,
      com.fensaro.services.exceptions.ExcecaoStringInvalido {
    super(cod_nsu, hora);
  }

  /** Informação do consorcio
   */
  public InformacoesConsorcio getInfoConsorcio() {
    // A negative state means the persistent fields are not loaded yet; fetch them before reading.
    if (ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return infoConsorcio;
  }

  /** Informação do consorcio
   */
  public void setInfoConsorcio(InformacoesConsorcio newInfoConsorcio) {
    // Bit 0x2 marks an object the store tracks for updates; mark it dirty before the write so the
    // change is saved.
    if ((ODIObjectState & 2) != 0) {
      ObjectStore.dirty(this);
    }
    this.infoConsorcio = newInfoConsorcio;
  }
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.EventoInformacoesConsorcio");
  
  /**
   * Field index 1 matches fields[0] in EventoInformacoesConsorcioClassInfo; the superclass then
   * loads its own fields under its own ClassInfo.
   */
  public void initializeContents(GenericObject go) {
    this.infoConsorcio = (InformacoesConsorcio)go.getClassField(1, myOdiClassInfoInstance);
    super.initializeContents(go);
  }
  
  /**
   * Writes the field at the same index initializeContents reads; keep both in step with the
   * ClassInfo field list.
   */
  public void flushContents(GenericObject go) {
    ClassInfo odiClassInfo = EventoInformacoesConsorcio.myOdiClassInfoInstance;
    
    go.setClassField(1, this.infoConsorcio, odiClassInfo);
    super.flushContents(go);
  }
  
  public void clearContents() {
    this.infoConsorcio = null;
    super.clearContents();
  }
  
  /**
   * Used only by the ClassInfo factory to make an empty instance that the store fills through
   * initializeContents.
   */
  public EventoInformacoesConsorcio(ClassInfo info) {
    super(info);
  }
}
