/*
 * Represents one persistent operator collection transaction. It holds the counts, durations,
 * monetary amounts and entry and exit times of an operator's session, on top of the common
 * transaction-with-operator fields. Each getter fetches stored state when ODIObjectState is
 * negative, and each setter marks the object dirty when bit 2 of that state is set, so callers
 * must go through these methods rather than the raw fields. The store moves data in and out with
 * initializeContents, flushContents and clearContents, which handle this class's fields by fixed
 * indexes 1 to 14 and then delegate to the superclass. getDados copies the state into a
 * DadosTransacaoColetaOperador made of Dado wrapper objects, and equals compares the inherited
 * state plus most fields here.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Adds collection data to the operator transaction; all of its own fields are private and are
 * reached through the fetch- and dirty-aware accessors below.
 */
public class TransacaoColetaOperador extends TransacaoComOperador {
/**
 * Campo horaEntradaOperador
 */

private com.fensaro.info.datas.Hora horaEntradaOperador;
/**
 * Campo horaSaidaOperador
 */

private com.fensaro.info.datas.Hora horaSaidaOperador;
/**
 * Campo nsuTransSaidaOperador
 */

private int nsuTransSaidaOperador;
/**
 * Campo numeroColeta
 */

private int numeroColeta;
/**
 * Campo quantidadeDesistencia
 */

private int quantidadeDesistencia;
/**
 * Campo quantidadeErro
 */

private int quantidadeErro;
/**
 * Fixed serialization id, kept constant so serialized instances stay readable while the field
 * layout remains compatible.
 */
private static final long serialVersionUID = -1255200868085493580L;
/**
 * Campo tempoOcioso
 */

private long tempoOcioso;
/**
 * Campo tempoPagamento
 */

private long tempoPagamento;
/**
 * Campo tempoPausa
 */

private long tempoPausa;
/**
 * Campo tempoTrabalhado
 */

private long tempoTrabalhado;
/**
 * Campo valorDescontoOperador
 */

private com.fensaro.util.CSIBigDecimal valorDescontoOperador;
/**
 * Campo valorDesistencia
 */

private com.fensaro.util.CSIBigDecimal valorDesistencia;
/**
 * Campo valorErro
 */

private com.fensaro.util.CSIBigDecimal valorErro;
/**
 * Campo quantidadeItens
 */

private com.fensaro.util.CSIBigDecimal quantidadeItens;
/**
 * ID da mensagem
 */
private final static String MENSAGEM1 = "TROP11";
/**
 * Informacoes de classe da ODI
 */
static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoColetaOperador");
/**
 * Private no-argument constructor, so outside code must use the full constructor or the store
 * constructor; it starts the desistance and error amounts at zero instead of null.
 */
private TransacaoColetaOperador() {
 super();
 valorDesistencia = CSIBigDecimal.getZero();
 valorErro = CSIBigDecimal.getZero();
}
/**
 * Compara TransacaoColetaOperador
 */

public boolean equals(Object obj) {
 // Rejects null and any object that is not this class or a subclass, before the cast below can
 // run.
 if (!(obj instanceof TransacaoColetaOperador)) {
  return false;
 }
 com.fensaro.info.transacoes.operacional.TransacaoColetaOperador tco = (com.fensaro.info.transacoes.operacional.TransacaoColetaOperador) obj;
 // Starts with super.equals so the inherited transaction fields must match, then compares each
 // field through its getter, which fetches stored state first; Procedimentos.compara is used for
 // primitives and objects alike. quantidadeItens takes no part, so two instances that differ only
 // there compare equal.
 if (super.equals(obj) && 
  Procedimentos.compara(this.getHoraEntradaOperador(), tco.getHoraEntradaOperador()) && 
  Procedimentos.compara(this.getHoraSaidaOperador(), tco.getHoraSaidaOperador()) && 
  Procedimentos.compara(this.getNsuTransSaidaOperador(), tco.getNsuTransSaidaOperador()) && 
  Procedimentos.compara(this.getNumeroColeta(), tco.getNumeroColeta()) && 
  Procedimentos.compara(this.getQuantidadeDesistencia(), tco.getQuantidadeDesistencia()) && 
  Procedimentos.compara(this.getQuantidadeErro(), tco.getQuantidadeErro()) && 
  Procedimentos.compara(this.getTempoOcioso(), tco.getTempoOcioso()) && 
  Procedimentos.compara(this.getTempoPagamento(), tco.getTempoPagamento()) && 
  Procedimentos.compara(this.getTempoPausa(), tco.getTempoPausa()) && 
  Procedimentos.compara(this.getTempoTrabalhado(), tco.getTempoTrabalhado()) && 
  Procedimentos.compara(this.getValorDescontoOperador(), tco.getValorDescontoOperador()) && 
  Procedimentos.compara(this.getValorDesistencia(), tco.getValorDesistencia()) && 
  Procedimentos.compara(this.getValorErro(), tco.getValorErro())) {
  return true;
 }
 return false;
}
/**
 * Retorna um DadosTransacaoColetaOperador
 */

public DadosGerais getDados() {
 // These hold the last detail array passed to ObjectStore.fetch, so each array is fetched when
 // first met instead of once per element read.
 String[] ultimoArrayInfoCarregado = null;
 String[] ultimoArrayElementoCarregado = null;
 
 // Transaction type and number are primitives and are always copied; the reference fields that
 // follow are copied only when non-null, so an absent value leaves the matching setter on dados
 // uncalled.
 DadosTransacaoColetaOperador dados = new DadosTransacaoColetaOperador();
 DadoInt dadoTipoTransacao = new DadoInt();
 dadoTipoTransacao.setValor(this.getTipoTransacao());
 dados.setTipoTransacao(dadoTipoTransacao);
 DadoInt dadoNumeroTransacao = new DadoInt();
 dadoNumeroTransacao.setValor(this.getNumero());
 dados.setNumeroTransacao(dadoNumeroTransacao);
 if (this.getStatus() != null) {
  DadoString dadoStatus = new DadoString();
  dadoStatus.setValor(this.getStatus());
  dados.setStatus(dadoStatus);
 }
 if (this.getNumeroPDV() != null) {
  DadoString dadoNumeroPDV = new DadoString();
  dadoNumeroPDV.setValor(this.getNumeroPDV());
  dados.setNumeroPDV(dadoNumeroPDV);
 }
 if (this.getCodigoLoja() != null) {
  DadoString dadoCodigoLoja = new DadoString();
  dadoCodigoLoja.setValor(this.getCodigoLoja());
  dados.setCodigoLoja(dadoCodigoLoja);
 }
 if (this.getData() != null) {
  DadoData dadoData = new DadoData();
  dadoData.setValor(this.getData());
  dados.setData(dadoData);
 }
 if (this.getDataAbertura() != null) {
  DadoData dadoDataAbertura = new DadoData();
  dadoDataAbertura.setValor(this.getDataAbertura());
  dados.setDataAbertura(dadoDataAbertura);
 }
 // Converts each stored exception report into a DadoInformeExcecao holding name, message code,
 // complement and time, each wrapped in a vector option; the output vector keeps the order of the
 // enumeration.
 if (this.getInformeExcecao() != null) {
  DadoVetor dadoVetorInformeExcecao = new DadoVetor();
  Vector vectorInformeExcecao = new Vector();
  // Each element is cast to InformeExcecao, so any other element type in the collection would
  // throw ClassCastException here.
  Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
  while (enumerationInformeExcecao.hasMoreElements()) {
   InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
   DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
   DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
   DadoString dadoNomeExcecao = new DadoString();
   dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
   dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
   DadoString dadoCodigoMensagem = new DadoString();
   dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
   dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
   DadoString dadoComplemento = new DadoString();
   dadoComplemento.setValor(informeExcecao.getComplemento());
   dadoInformeExcecao.setComplemento(dadoComplemento);
   DadoHora dadoHora = new DadoHora();
   dadoHora.setValor(informeExcecao.getHora());
   dadoInformeExcecao.setHora(dadoHora);
   // Detail strings are optional: with a null array the report gets no detail vector at all, while
   // an empty array gives an empty one.
   String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
   if (arrayInfoDetalhe != null) {
    DadoVetor infoDetalhes = new DadoVetor();
    Vector vetorDetalhes = new Vector();
    // Null entries are skipped, so a detail array {"x", null, "y"} yields a vector of two
    // elements, "x" then "y".
    for (int i = 0; i < arrayInfoDetalhe.length; i++) {
     // carrega o array persistente da ODI antes de ler seus elementos
     if (arrayInfoDetalhe != ultimoArrayInfoCarregado) {
      // The reference is compared by identity with the last fetched array, so a new array is
      // fetched on the pass where i is 0, before any of its elements is read.
      ObjectStore.fetch(arrayInfoDetalhe);
      ultimoArrayInfoCarregado = arrayInfoDetalhe;
     }
     if (arrayInfoDetalhe[i] != null) {
      DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
      if (arrayInfoDetalhe != ultimoArrayElementoCarregado) {
       ObjectStore.fetch(arrayInfoDetalhe);
       ultimoArrayElementoCarregado = arrayInfoDetalhe;
      }
      elementoDetalhe.setValor(arrayInfoDetalhe[i]);
      vetorDetalhes.add(elementoDetalhe);
     }
    }
    infoDetalhes.setValor(vetorDetalhes);
    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
   }
   dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
   vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
  }
  dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
  dados.setInformeExcecao(dadoVetorInformeExcecao);
 }
 // The processed flag and the origin are primitives and are always copied, even when false.
 DadoBoolean dadoProcessadoSP = new DadoBoolean();
 dadoProcessadoSP.setValor(this.isProcessadoSP());
 dados.setProcessadoSP(dadoProcessadoSP);
 DadoBoolean dadoOrigemTransacao = new DadoBoolean();
 dadoOrigemTransacao.setValor(this.getOrigemTransacao());
 dados.setOrigemTransacao(dadoOrigemTransacao);
 if (this.getDataInicioValidade() != null) {
  DadoData dadoDataInicioValidade = new DadoData();
  dadoDataInicioValidade.setValor(this.getDataInicioValidade());
  dados.setDataInicioValidade(dadoDataInicioValidade);
 }
 if (this.getDataUltimaAlteracao() != null) {
  DadoData dadoDataUltimaAlteracao = new DadoData();
  dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
  dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
 }
 // Key fields are copied only when they are ChaveString instances; a null key or any other Chave
 // subtype is left out of dados.
 if (this.getUsuarioAutorizacao() instanceof ChaveString) {
  DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
  dadoUsuarioAutorizacao
    .setValor((ChaveString) this.getUsuarioAutorizacao());
  dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
 }

 if (this.getEventoAutorizacao() instanceof ChaveString) {
  DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
  dadoEventoAutorizacao.setValor((ChaveString) this
    .getEventoAutorizacao());
  dados.setEventoAutorizacao(dadoEventoAutorizacao);
 }
 if (this.getChaveOperador() instanceof ChaveString) {
  DadoChaveString dadoChaveOperador = new DadoChaveString();
  dadoChaveOperador.setValor((ChaveString) this.getChaveOperador());
  dados.setChaveOperador(dadoChaveOperador);
 }

 
 if (this.getHoraEntradaOperador() != null) {
  DadoHora dadoHoraEntradaOperador = new DadoHora();
  dadoHoraEntradaOperador.setValor(this.getHoraEntradaOperador());
  dados.setHoraEntradaOperador(dadoHoraEntradaOperador);
 }
 if (this.getHoraSaidaOperador() != null) {
  DadoHora dadoHoraSaidaOperador = new DadoHora();
  dadoHoraSaidaOperador.setValor(this.getHoraSaidaOperador());
  dados.setHoraSaidaOperador(dadoHoraSaidaOperador);
 }
 // The four counters and four durations below are primitives, so they are copied unconditionally;
 // a counter that was never set arrives as 0.
 DadoInt dadoNsuTransSaidaOperador = new DadoInt();
 dadoNsuTransSaidaOperador.setValor(this.getNsuTransSaidaOperador());
 dados.setNsuTransSaidaOperador(dadoNsuTransSaidaOperador);
 DadoInt dadoNumeroColeta = new DadoInt();
 dadoNumeroColeta.setValor(this.getNumeroColeta());
 dados.setNumeroColeta(dadoNumeroColeta);
 DadoInt dadoQuantidadeDesistencia = new DadoInt();
 dadoQuantidadeDesistencia.setValor(this.getQuantidadeDesistencia());
 dados.setQuantidadeDesistencia(dadoQuantidadeDesistencia);
 DadoInt dadoQuantidadeErro = new DadoInt();
 dadoQuantidadeErro.setValor(this.getQuantidadeErro());
 dados.setQuantidadeErro(dadoQuantidadeErro);
 DadoLong dadoTempoOcioso = new DadoLong();
 dadoTempoOcioso.setValor(this.getTempoOcioso());
 dados.setTempoOcioso(dadoTempoOcioso);
 DadoLong dadoTempoPagamento = new DadoLong();
 dadoTempoPagamento.setValor(this.getTempoPagamento());
 dados.setTempoPagamento(dadoTempoPagamento);
 DadoLong dadoTempoPausa = new DadoLong();
 dadoTempoPausa.setValor(this.getTempoPausa());
 dados.setTempoPausa(dadoTempoPausa);
 DadoLong dadoTempoTrabalhado = new DadoLong();
 dadoTempoTrabalhado.setValor(this.getTempoTrabalhado());
 dados.setTempoTrabalhado(dadoTempoTrabalhado);
 // The three amounts are copied only when non-null; quantidadeItens is not copied into dados at
 // all.
 if (this.getValorDescontoOperador() != null) {
  DadoCSIBigDecimal dadoValorDescontoOperador = new DadoCSIBigDecimal();
  dadoValorDescontoOperador.setValor(this.getValorDescontoOperador());
  dados.setValorDescontoOperador(dadoValorDescontoOperador);
 }
 
 if (this.getValorDesistencia() != null) {
  DadoCSIBigDecimal dadoValorDesistencia = new DadoCSIBigDecimal();
  dadoValorDesistencia.setValor(this.getValorDesistencia());
  dados.setValorDesistencia(dadoValorDesistencia);
 }
 
 if (this.getValorErro() != null) {
  DadoCSIBigDecimal dadoValorErro = new DadoCSIBigDecimal();
  dadoValorErro.setValor(this.getValorErro());
  dados.setValorErro(dadoValorErro);
 }
 
 return dados;
}
/**
 * Construtor da TransacaoColetaOperador
 */

public TransacaoColetaOperador(int numero, String pdv, Data data, Chave operador, String loja, 
        int pNsuTransSaidaOperador, int pNumeroColeta, int pQuantidadeErro, CSIBigDecimal pValorErro,
        int pQuantidadeDesistencia, CSIBigDecimal pValorDesistencia, com.fensaro.info.datas.Hora pHoraEntradaOperador,
        com.fensaro.info.datas.Hora pHoraSaidaOperador, long pTempoTrabalhado, long pTempoPagamento, long pTempoOcioso,
        long pTempoPausa, com.fensaro.util.CSIBigDecimal pValorDescontoOperador) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTotalOperadorInvalido {
    // The statements after this call are plain assignments, so the declared exceptions can only
    // come from the superclass constructor, and no field here is set if it throws.
    super(numero, pdv, data, operador, loja);
    valorDesistencia = CSIBigDecimal.getZero();
    valorErro = CSIBigDecimal.getZero();
    nsuTransSaidaOperador = pNsuTransSaidaOperador;
    numeroColeta = pNumeroColeta;
    quantidadeErro = pQuantidadeErro;
    // The parameter replaces the zero assigned just above, so a null pValorErro leaves the field
    // null; the same holds for pValorDesistencia.
    valorErro = pValorErro;
    quantidadeDesistencia = pQuantidadeDesistencia;
    valorDesistencia = pValorDesistencia;
    horaEntradaOperador = pHoraEntradaOperador;
    horaSaidaOperador = pHoraSaidaOperador;
    tempoTrabalhado = pTempoTrabalhado;
    tempoPagamento = pTempoPagamento;
    tempoOcioso = pTempoOcioso;
    tempoPausa = pTempoPausa;
    // Object parameters are stored as given; quantidadeItens is not a parameter and stays null
    // after this constructor.
    valorDescontoOperador = pValorDescontoOperador;
    // Fixes the inherited tipoTransacao at 79 for this class; getDados reports it through
    // getTipoTransacao.
    tipoTransacao = 79;
}
/**
 * Retorna o atributo horaEntradaOperador
 */
public com.fensaro.info.datas.Hora getHoraEntradaOperador() {
 // A negative ODIObjectState makes the getter call ObjectStore.fetch before reading, so the field
 // holds the stored value rather than an unloaded default; every getter in this class follows this
 // pattern.
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return horaEntradaOperador;
}
/**
 * Retorna o atributo horaSaidaOperador
 */
public com.fensaro.info.datas.Hora getHoraSaidaOperador() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return horaSaidaOperador;
}
/**
 * Retorna o atributo nsuTransSaidaOperador
 */
public int getNsuTransSaidaOperador() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return nsuTransSaidaOperador;
}
/**
 * Retorna o atributo numeroColeta
 */
public int getNumeroColeta() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return numeroColeta;
}
/**
 * Retorna o atributo quantidadeDesistencia
 */
public int getQuantidadeDesistencia() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return quantidadeDesistencia;
}
/**
 * Retorna o atributo quantidadeErro
 */
public int getQuantidadeErro() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return quantidadeErro;
}
/**
 * Retorna o atributo tempoOcioso
 */
public long getTempoOcioso() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return tempoOcioso;
}
/**
 * Retorna o atributo tempoPagamento
 */
public long getTempoPagamento() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return tempoPagamento;
}
/**
 * Retorna o atributo tempoPausa
 */
public long getTempoPausa() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return tempoPausa;
}
/**
 * Retorna o atributo tempoTrabalhado
 */
public long getTempoTrabalhado() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return tempoTrabalhado;
}
/**
 * Retorna o atributo valorDescontoOperador
 */
public com.fensaro.util.CSIBigDecimal getValorDescontoOperador() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 // Null unless set by the full constructor, the setter or a load from the store; getDados then
 // omits it.
 return valorDescontoOperador;
}
/**
 * Retorna o atributo valorDesistencia
 */
public com.fensaro.util.CSIBigDecimal getValorDesistencia() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 // May return null: the field starts at zero in both constructors, but the full constructor,
 // setValorDesistencia and clearContents can all leave it null.
 return valorDesistencia;
}
/**
 * Retorna o atributo valorErro
 */
public com.fensaro.util.CSIBigDecimal getValorErro() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 return valorErro;
}
/**
 * Configura o atributo HoraEntradaOperador
 */
public void setHoraEntradaOperador(com.fensaro.info.datas.Hora newHoraEntradaOperador) {
 // When bit 2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment so the
 // store registers the change; every setter here follows this pattern, and assigning the field
 // directly would skip it.
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 horaEntradaOperador = newHoraEntradaOperador;
}
/**
 * Configura o atributo HoraSaidaOperador
 */
public void setHoraSaidaOperador(com.fensaro.info.datas.Hora newHoraSaidaOperador) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 horaSaidaOperador = newHoraSaidaOperador;
}
/**
 * Configura o atributo NsuTransSaidaOperador
 */
public void setNsuTransSaidaOperador(int newNsuTransSaidaOperador) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 nsuTransSaidaOperador = newNsuTransSaidaOperador;
}
/**
 * Configura o atributo NumeroColeta
 */
public void setNumeroColeta(int newNumeroColeta) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 numeroColeta = newNumeroColeta;
}
/**
 * Configura o atributo QuantidadeDesistencia
 */
public void setQuantidadeDesistencia(int newQuantidadeDesistencia) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 quantidadeDesistencia = newQuantidadeDesistencia;
}
/**
 * Configura o atributo QuantidadeErro
 */
public void setQuantidadeErro(int newQuantidadeErro) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 quantidadeErro = newQuantidadeErro;
}
/**
 * Configura o atributo TempoOcioso
 */
public void setTempoOcioso(long newTempoOcioso) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 tempoOcioso = newTempoOcioso;
}
/**
 * Configura o atributo TempoPagamento
 */
public void setTempoPagamento(long newTempoPagamento) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 tempoPagamento = newTempoPagamento;
}
/**
 * Configura o atributo TempoPausa
 */
public void setTempoPausa(long newTempoPausa) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 tempoPausa = newTempoPausa;
}
/**
 * Configura o atributo TempoTrabalhado
 */
public void setTempoTrabalhado(long newTempoTrabalhado) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 tempoTrabalhado = newTempoTrabalhado;
}
/**
 * Configura o atributo ValorDescontoOperador
 */
public void setValorDescontoOperador(com.fensaro.util.CSIBigDecimal newValorDescontoOperador) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 valorDescontoOperador = newValorDescontoOperador;
}
/**
 * Configura o atributo ValorDesistencia
 */
public void setValorDesistencia(com.fensaro.util.CSIBigDecimal newValorDesistencia) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 valorDesistencia = newValorDesistencia;
}
/**
 * Configura o atributo ValorErro
 */
public void setValorErro(com.fensaro.util.CSIBigDecimal newValorErro) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }

 valorErro = newValorErro;
}
/**
 * Construtor usado pela ODI.
 */
public TransacaoColetaOperador(ClassInfo info) {
 // Constructor the store uses to create an instance; no field of this class is set here, so they
 // keep Java defaults until initializeContents fills them.
 super(info);
}

/**
 * Retorna o atributo quantidadeItens
 */
public com.fensaro.util.CSIBigDecimal getQuantidadeItens() {
 if (ODIObjectState < 0) {
  ObjectStore.fetch(this);
 }
 // Persisted as field 14 but set only through setQuantidadeItens or a load from the store.
 return quantidadeItens;
}

/**
 * Configura o atributo QuantidadeItens
 */
public void setQuantidadeItens(com.fensaro.util.CSIBigDecimal newQuantidadeItens) {
 if ((ODIObjectState & 2) != 0) {
  ObjectStore.dirty(this);
 }
 this.quantidadeItens = newQuantidadeItens;
}

/**
 * Inicializa atributos da ODI.
 */

public void initializeContents(GenericObject object) {
 // Reads this class's fields from the stored object by indexes 1 to 14 under this class's
 // ClassInfo; the indexes and types must match flushContents exactly, or values land in the wrong
 // fields or the casts fail.
 ClassInfo myOdiClassInfoInstance = TransacaoColetaOperador.myOdiClassInfoInstance;
 horaEntradaOperador =
  (com.fensaro.info.datas.Hora) object.getClassField(1, myOdiClassInfoInstance);
 horaSaidaOperador =
  (com.fensaro.info.datas.Hora) object.getClassField(2, myOdiClassInfoInstance);
 // Primitive fields use typed getters, int for indexes 3 to 6 and long for 7 to 10, while object
 // fields use getClassField with a cast.
 nsuTransSaidaOperador = object.getIntField(3, myOdiClassInfoInstance);
 numeroColeta = object.getIntField(4, myOdiClassInfoInstance);
 quantidadeDesistencia = object.getIntField(5, myOdiClassInfoInstance);
 quantidadeErro = object.getIntField(6, myOdiClassInfoInstance);
 tempoOcioso = object.getLongField(7, myOdiClassInfoInstance);
 tempoPagamento = object.getLongField(8, myOdiClassInfoInstance);
 tempoPausa = object.getLongField(9, myOdiClassInfoInstance);
 tempoTrabalhado = object.getLongField(10, myOdiClassInfoInstance);
 valorDescontoOperador =
  (com.fensaro.util.CSIBigDecimal) object.getClassField(
   11,
   myOdiClassInfoInstance);
 valorDesistencia =
  (com.fensaro.util.CSIBigDecimal) object.getClassField(
   12,
   myOdiClassInfoInstance);
 valorErro =
  (com.fensaro.util.CSIBigDecimal) object.getClassField(13, myOdiClassInfoInstance);
 quantidadeItens =
   (com.fensaro.util.CSIBigDecimal) object.getClassField(14, myOdiClassInfoInstance);
 // Superclass fields are loaded last, after this class's own.
 super.initializeContents(object);
}
/**
 * Grava os atributos da TransacaoColetaOperador na ODI.
 */
 
public void flushContents(GenericObject object) {
 // Writes the same indexes as initializeContents in the same order, so a value flushed under index
 // n is read back into the same field.
 ClassInfo myOdiClassInfoInstance = TransacaoColetaOperador.myOdiClassInfoInstance;
 object.setClassField(1, horaEntradaOperador, myOdiClassInfoInstance);
 object.setClassField(2, horaSaidaOperador, myOdiClassInfoInstance);
 object.setIntField(3, nsuTransSaidaOperador, myOdiClassInfoInstance);
 object.setIntField(4, numeroColeta, myOdiClassInfoInstance);
 object.setIntField(5, quantidadeDesistencia, myOdiClassInfoInstance);
 object.setIntField(6, quantidadeErro, myOdiClassInfoInstance);
 object.setLongField(7, tempoOcioso, myOdiClassInfoInstance);
 object.setLongField(8, tempoPagamento, myOdiClassInfoInstance);
 object.setLongField(9, tempoPausa, myOdiClassInfoInstance);
 object.setLongField(10, tempoTrabalhado, myOdiClassInfoInstance);
 object.setClassField(11, valorDescontoOperador, myOdiClassInfoInstance);
 object.setClassField(12, valorDesistencia, myOdiClassInfoInstance);
 object.setClassField(13, valorErro, myOdiClassInfoInstance);
 object.setClassField(14, quantidadeItens, myOdiClassInfoInstance);
 // Delegates the inherited fields after writing this class's own, mirroring the load order.
 super.flushContents(object);
}
/**
 * Zera o conteudo do atributos da TransacaoColetaOperador
 */
 
public void clearContents() {
 // Resets every field of this class, references to null and numbers to 0, then lets the superclass
 // clear its own; valorDesistencia and valorErro end as null here, not zero as in the
 // constructors.
 horaEntradaOperador = null;
 horaSaidaOperador = null;
 nsuTransSaidaOperador = 0;
 numeroColeta = 0;
 quantidadeDesistencia = 0;
 quantidadeErro = 0;
 tempoOcioso = 0;
 tempoPagamento = 0;
 tempoPausa = 0;
 tempoTrabalhado = 0;
 valorDescontoOperador = null;
 valorDesistencia = null;
 valorErro = null;
 quantidadeItens = null;
 super.clearContents();
}

}
