/*
 * Holds a configurable payment form. Whether it accepts a receipt depends on the customer's
 * restriction status, passage count and accumulated value, and it keeps a set of extra generic
 * data fields. The three consulta methods each open a transaction on the given store and look up a
 * record by customer number. They roll back on lookup or data-access errors and return a
 * RetornoAcatamento that either accepts or carries the key of the event to raise. Each getter of a
 * stored field fetches the object when ODIObjectState is negative, and every setter marks it dirty
 * when ODIObjectState & 2 is nonzero. initializeContents, flushContents and clearContents move the
 * twelve stored fields in and out of the store by fixed index, while backup, getDados and touch
 * copy, export or fully load those same fields.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.info.informacoesCredito.CadastroHistoricosGenericos;
import com.fensaro.info.informacoesCredito.CadastroRestricoesGenericos;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.informacoesCredito.HistoricoGenerico;
import com.fensaro.info.informacoesCredito.RestricoesGenerico;
import com.fensaro.info.informacoesCredito.RetornoAcatamento;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroAssociadaAComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.dal.tipos.IntBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class FormaGenerica extends FormasRecebimento  {

  /**
   * Builds a new form. The accumulated-value limit starts at zero, the customer number at -1 and
   * the generic data set empty, and due dates are disallowed. The two event keys given here are
   * the ones the limit checks return when a limit is exceeded. valorAprovacaoNumPassagens keeps
   * its Java default of 0 until it is set.
   */
  public FormaGenerica( int cod, String descricao, String idForma, Chave eventoNumeroPassagensExcedidas, Chave eventoLimiteAcumuladoExcedido)
      throws ExcecaoDescricaoInvalida, ExcecaoStringInvalido {
    super(cod,descricao,idForma);
    this.valorAprovacaoTotalAculado = CSIBigDecimal.getZero();
    this.idCliente = -1;
    this.dadosGenericos = new ConjuntoDadosGenericos();
    super.setPermiteDataVencimento(false);
    setEventoLimiteAcumuladoExcedido(eventoLimiteAcumuladoExcedido);
    setEventoNumeroPassagensExcedidas(eventoNumeroPassagensExcedidas);
  }

  /**
   * Returns a new FormaGenerica carrying this form's settings and version number. Strings are
   * copied with new String and change forms through their own backup(). Generic data items,
   * currencies and macros are added as the same objects. Entries the copy rejects as duplicate or
   * invalid are skipped silently. If the constructor throws, retorno stays null and null is
   * returned.
   */
  public FormasRecebimento backup() {
    FormaGenerica retorno = null;
    try {
      retorno = new FormaGenerica(this.getCodigo(),
          new String(this.getDescricao()),
          new String(this.getIdForma()),this.getEventoNumeroPassagensExcedidas(),this.getEventoLimiteAcumuladoExcedido());
      String string;
      // Each optional string is copied only when non-null, because new String(null) throws a
      // NullPointerException.
      if((string = this.getDescricaoIdentificacaoCliente()) !=null){
        retorno.setDescricaoIdentificacaoCliente(new String(string ));
      }
      if((string = this.getHostListaHistorico()) != null){
        retorno.setHostListaHistorico(new String(string));
      }
      // The customer number is an int, so it is copied without a null check.
      retorno.setIdentificacaoCliente(this.getIdentificacaoCliente());
      if((string = this.getHostListaRestritiva()) != null){
        retorno.setHostListaRestritivaLocal(new String(string));
      }
      if((string = this.getNomeListaHistorico()) != null){
        retorno.setNomeListaHistorico(new String(string));
      }
      if((string = this.getNomeListaRestritiva()) != null){
        retorno.setNomeListaRestritiva(new String(string));
      }
      if((string = this.getMascaraIDCliente()) != null){
        retorno.setMascaraIDCliente(new String(string));
      }
      if(this.getDadosGenericos() != null){
        java.util.Enumeration enumeration;
        // Items are passed through as they are, not through a per-item backup(). A duplicate key
        // raises ExcecaoObjetoJaExistente, which is ignored so the remaining items are still
        // added.
        for(enumeration = this.getDadosGenericos().elementos();enumeration.hasMoreElements();){
          try {
            retorno.incluiDadoGenerico(((DadoGenerico) enumeration.nextElement()));
          }
          catch(ExcecaoObjetoJaExistente excecao)
          {}
        }
      }
      retorno.setValorAprovacaoNumPassagens(this.getValorAprovacaoNumPassagens());
      // The getter returns the field and the setter assigns it directly, so the copy shares this
      // form's CSIBigDecimal limit object.
      retorno.setValorAprovacaoTotalAculado(this.getValorAprovacaoTotalAculado());
      retorno.setAbreGaveta(this.getAbreGaveta());
      retorno.setLimiteSangria(this.getLimiteSangria());
      retorno.setParcelavel(this.getParcelavel());
      retorno.setPermiteDataVencimento(this.getPermiteDataVencimento());
      
      // backup das formas de troco
      java.util.Enumeration e;
      if (this.getFormasTroco() != null){
        e = this.getFormasTroco().elementos();
        while (e.hasMoreElements()){
          try{
            // Each change form is copied through its own backup() before being added.
            retorno.incluiFormaTroco(((FormaTroco )e.nextElement()).backup());
          }catch (ExcecaoObjetoJaExistente excJaExiste){}
        }
      }
      // backup das moedas disponiveis
      if (this.getMoedasDisponiveis() != null){
        e = this.getMoedasDisponiveis().elementos();
        while (e.hasMoreElements()){
          try {
            retorno.incluiMoeda(((Moeda )e.nextElement()));
          } catch (ExcecaoMoedaInvalida excecaoMI){
          } catch (ExcecaoObjetoJaExistente excecaoJaExistente){
          }
        }
      }
      // backup das macros disponiveis para a forma
      if (this.getMacros() != null){
        e = this.getMacros().elementos();
        while (e.hasMoreElements()){
          try {
            MacroAssociadaAComponente macro = (MacroAssociadaAComponente ) e.nextElement();
            // Macros are re-registered by operation and component id rather than by adding the
            // stored association object.
            retorno.incluiMacroOperacao(macro.getMacroOp(),macro.getIdfComponente());
          } catch (ExcecaoDadoInvalido excecaoDadoInvalido) {
          } catch (ExcecaoObjetoJaExistente excecaoJaExistente){
          }
        }
      }
      ((ObjetoCadastro )retorno).setNumeroVersao(((ObjetoCadastro )this).getNumeroVersao());
    } catch (ExcecaoDescricaoInvalida excecaoDescricaoInvalida) {
    } catch (ExcecaoStringInvalido excecaoStringInvalido) {
    }
    return retorno;
  }

  /**
   * Returns false without inspecting dados.
   */
  public boolean cancelaRecebimento(DadosRecebimento dados) throws ExcecaoDadosRecebimentoInvalido {
    return false;
  }

  /**
   * Looks up the customer's restriction record by number through bancoIC. It then looks up an
   * event in cadastroEventos, keyed by that record's status string, through bancoCRM, and each
   * lookup runs in its own transaction. Only an event that is an EventoDeStatus rejects, giving
   * that event's key and false. Any other outcome, including a missing record or event or a
   * data-access error, gives a null key and true.
   */
  public RetornoAcatamento consultaListaRestritiva(CADBancoInformacoesCredito bancoIC,
      CadastroRestricoesGenericos cadastro, CadastroEventos cadastroEventos, IntBanco bancoCRM,
      int identificacaoCliente, CSIBigDecimal valorAprovacao) throws ExcecaoNaoLocal{
    Eventos evento = null;
    String statusRestritivo = "";
    try {
      bancoIC.beginTransaction(6);
      RestricoesGenerico restritivo = (RestricoesGenerico ) cadastro.busca(new ChaveInteira (identificacaoCliente));
      statusRestritivo = restritivo.getStatus();
      bancoIC.commitTransaction();
    } catch (ExcecaoObjetoInexistente eoe){
      CSIDebug.println("FormaGenerica: consultaListaRestritiva() -> erro obj nao existe");
      CSIDebug.println(eoe);
      evento = null;
      try {
        // Rollback errors are swallowed so the method always goes on to the event lookup.
        bancoIC.rollbackTransaction();
      }catch (Exception e){
      }
    } catch (ExcecaoCAD ecad){
      CSIDebug.println("FormaGenerica: consultaListaRestritiva() -> erro dal");
      CSIDebug.println(ecad);
      try {
        bancoIC.rollbackTransaction();
      }catch (Exception e){
      }
    }
    try {
      bancoCRM.beginTransaction(6);
      CSIDebug.println("FormaGenerica: consultaListaRestritiva() -> busca evento" + statusRestritivo);
      // The status string itself is used as the event key, so restriction status values have to
      // match event codes in cadastroEventos to reject anything.
      evento = cadastroEventos.busca(new ChaveString(statusRestritivo));
      bancoCRM.commitTransaction();      
    } catch (ExcecaoObjetoInexistente excecaoObjetoInexistente){
      evento = null;
      try {
        bancoCRM.rollbackTransaction();
      }catch (Exception e){
      }
    } catch (ExcecaoCAD ecad){
      try {
        bancoCRM.rollbackTransaction();
      }catch (Exception e){
      }
    }
    CSIDebug.println("FormaGenerica: consultaListaRestritiva() -> evento=" + evento);
    EventoDeStatus eventoRetorno = null;
    // instanceof is false for null too, so a failed event lookup falls through to the accepting
    // branch.
    if (evento instanceof EventoDeStatus){
      eventoRetorno = (EventoDeStatus ) evento;
    }
    if (eventoRetorno != null){
      return new RetornoAcatamento(((Eventos )eventoRetorno).getChave(), false);
    } else {
      return new RetornoAcatamento(null, true);
    }
  }

  /**
   * Checks whether one more passage would exceed the customer's passage limit. The count and limit
   * come from the history record; with no record, the count is 0 and the limit is this form's
   * valorAprovacaoNumPassagens. The new total is count + valorAprovacao + 1. For example, count 5,
   * valorAprovacao 0 and limit 5 give 6, which is above 5, so the result carries
   * eventoNumeroPassagensExcedidas and false. Otherwise the key is null and the result is true.
   */
  public RetornoAcatamento consultaNumeroPassagens(CADBancoInformacoesCredito bancoCAD,
      CSIBigDecimal valorAprovacao, CadastroHistoricosGenericos cadastroHistorico,
      int identificacaoCliente, CSIBigDecimal valor) throws ExcecaoNaoLocal{
    // Loads this object's stored fields before the passage setting and event key are read.
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);
    HistoricoGenerico historico = null;
    CSIBigDecimal passagensAcumuladas = CSIBigDecimal.getZero();
    CSIBigDecimal limite = CSIBigDecimal.getZero();
    try {
      bancoCAD.beginTransaction(6);
      historico = (HistoricoGenerico ) cadastroHistorico.busca(new ChaveInteira (identificacaoCliente));
      // The history values go through their string form to become CSIBigDecimal so they can be
      // added to valorAprovacao.
      passagensAcumuladas = new CSIBigDecimal("" + historico.getPassagensAcumuladas());
      limite = new CSIBigDecimal ("" + historico.getLimitePassagens());
      bancoCAD.commitTransaction();
    } catch (ExcecaoObjetoInexistente eoi){
      passagensAcumuladas = CSIBigDecimal.getZero();
      limite = new CSIBigDecimal("" + getValorAprovacaoNumPassagens());
      try {
        bancoCAD.rollbackTransaction();
      } catch (Exception ex3){
      }
    } catch (ExcecaoCAD ecad){
      // On a data-access error both values stay 0, so with a non-negative valorAprovacao the total
      // is at least 1 and the check rejects.
      CSIDebug.println(ecad);
      try{
        bancoCAD.rollbackTransaction();
      }catch (Exception e){
      }
    }
    CSIDebug.println("Numero de passagens acumuladas=" + passagensAcumuladas);
    CSIDebug.println("Limite de passagens acumuladas=" + limite);
    // Adds 1 for this call on top of valorAprovacao before comparing with the limit.
    passagensAcumuladas = passagensAcumuladas.add(valorAprovacao.add(CSIBigDecimal.getUm()));
    CSIDebug.println("Novo numero de passagens acumuladas=" + passagensAcumuladas);
    if (passagensAcumuladas.greater(limite)){
      return new RetornoAcatamento(eventoNumeroPassagensExcedidas, false);
    } else {
      return new RetornoAcatamento(null, true);
    }
  }

  /**
   * Checks whether adding valorAprovacao to the customer's accumulated value would exceed the
   * value limit. Both values are read from the history record, or are 0 and this form's
   * valorAprovacaoTotalAculado when no record exists. For example, accumulated 100, valorAprovacao
   * 50 and limit 120 give 150, which is above 120, so the result carries
   * eventoLimiteAcumuladoExcedido and false. With a limit of 200 the result is a null key and
   * true.
   */
  public RetornoAcatamento consultaValorAcumulado(CADBancoInformacoesCredito bancoCAD, CSIBigDecimal valorAprovacao, CadastroHistoricosGenericos cadastroHistorico,
      int identificacaoCliente, CSIBigDecimal valorRecebimento)throws ExcecaoNaoLocal {
    
    // Loads the stored fields so the fallback limit and event key are available.
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);
        
    HistoricoGenerico historico = null;
    CSIBigDecimal valorAcumulado = new CSIBigDecimal("0"), limite = new CSIBigDecimal("0");
    try {
      bancoCAD.beginTransaction(6);
      historico = (HistoricoGenerico )cadastroHistorico.busca(new ChaveInteira(identificacaoCliente));
      valorAcumulado = historico.getValorAcumulado();
      limite = historico.getLimiteValorAcumulado();
      bancoCAD.commitTransaction();
    } catch (ExcecaoObjetoInexistente eObjNaoExiste){
      valorAcumulado = new CSIBigDecimal ("0");
      // With no history record, this form's setting is the limit for the customer.
      limite = this.getValorAprovacaoTotalAculado();
      try {
        bancoCAD.rollbackTransaction();
      }catch (Exception e3){
      }
    } catch (ExcecaoCAD excCAD){
      // On a data-access error both values stay 0, so any positive valorAprovacao exceeds the zero
      // limit and the check rejects.
      try {
        bancoCAD.rollbackTransaction();
      }catch (Exception e4){
      }
    }
    System.out.println("Valor acumulado=" + valorAcumulado);
    System.out.println("Limite de valor acumulado=" + limite);
    valorAcumulado = valorAcumulado.add(valorAprovacao);
    System.out.println("Novo valor acumulado=" + valorAcumulado);
    if (valorAcumulado.greater(limite)){
      return new RetornoAcatamento(eventoLimiteAcumuladoExcedido, false);
    } else {
      return new RetornoAcatamento(null,true);
    }
  }

  /**
   * Returns false without inspecting dados.
   */
  public boolean efetivaRecebimento(DadosRecebimento dados) throws ExcecaoDadosRecebimentoInvalido {
    return false ;
  }

  /**
   * Removes the item with the given key; ExcecaoObjetoInexistente from deleta propagates to the
   * caller.
   */
  public void excluiDadoGenerico(Chave chave) throws ExcecaoObjetoInexistente {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    this.dadosGenericos.deleta(chave);
    System.out.println("excluiDadoGenerico->SIZE=" + this.dadosGenericos.tamanho());
    // When the last item is gone, the set is replaced by a fresh empty one. That reassigns a
    // stored field, so the object is marked dirty first.
    if (this.dadosGenericos.tamanho() == 0){
      if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);
      this.dadosGenericos = new ConjuntoDadosGenericos();
    }
    System.out.println("excluiDadoGenerico->dadosGenericos=" + this.dadosGenericos);
  }

  /**
   * Exports the form as a DadosFormaGenerica. getDadosComuns from the superclass fills the common
   * fields, then each field of this class is wrapped in its matching Dado type. Event keys become
   * their toString text, or a DadoString with no value set when the key is null.
   */
  public DadosGerais getDados() {
    DadosFormaGenerica dadosFormaGenerica = new DadosFormaGenerica();
    dadosFormaGenerica = ((DadosFormaGenerica ) this.getDadosComuns(dadosFormaGenerica));

    // Limite acumulado
    DadoString eventoLimiteAcumulado = new DadoString();
    if (this.getEventoLimiteAcumuladoExcedido()!=null)
      eventoLimiteAcumulado.setValor(this.getEventoLimiteAcumuladoExcedido().toString());
    dadosFormaGenerica.setCodLimiteAcumulado(eventoLimiteAcumulado);

    // Numeros de Passagens
    DadoString eventoNumeroPassagens = new DadoString();
    if (this.getEventoNumeroPassagensExcedidas()!=null)
      eventoNumeroPassagens.setValor(this.getEventoNumeroPassagensExcedidas().toString());
    dadosFormaGenerica.setCodNumeroPassagens(eventoNumeroPassagens);

    // Dados Genericos
    Enumeration enumDadosGenericos = this.getDadosGenericos().elementos();
    Vector vetorDadosGenericos = new Vector();
    while(enumDadosGenericos.hasMoreElements()){
      DadoOpcaoVetorDadoGenerico doopcaoDadoGenerico = new DadoOpcaoVetorDadoGenerico();
      DadoGenerico dadoGenerico = (DadoGenerico )enumDadosGenericos.nextElement();
      doopcaoDadoGenerico.setValor(dadoGenerico);
      vetorDadosGenericos.addElement(doopcaoDadoGenerico);
    }
    DadoVetor dvetorDadosGenericos = new DadoVetor();
    dvetorDadosGenericos.setValor(vetorDadosGenericos);
    dadosFormaGenerica.setDadosGenericos(dvetorDadosGenericos);

    //Nome Lista Restritiva
    DadoString dominioRestritivo = new DadoString();
    dominioRestritivo.setValor(this.getNomeListaRestritiva());
    dadosFormaGenerica.setNomeListaRestritiva(dominioRestritivo);
    //Nome Lista Historico
    DadoString dominioBranco = new DadoString();
    dominioBranco.setValor(this.getNomeListaHistorico());
    dadosFormaGenerica.setNomeListaHistorico(dominioBranco);
    //Descricao Identificacao CLiente
    DadoString descIdCliente = new DadoString();
    descIdCliente.setValor(this.getDescricaoIdentificacaoCliente());
    dadosFormaGenerica.setDescricaoIdentificacaoCliente(descIdCliente);
    //Mascara IDCliente
    DadoString mascIdCliente = new DadoString();
    mascIdCliente.setValor(this.getMascaraIDCliente());
    dadosFormaGenerica.setMascaraIDCliente(mascIdCliente);
    //Lista Restritiva Local
    DadoString restritivaLocal = new DadoString();
    restritivaLocal.setValor(this.getHostListaRestritiva());
    dadosFormaGenerica.setListaRestritivaLocal(restritivaLocal);
    //Lista Historico Local
    DadoString brancaLocal = new DadoString();
    brancaLocal.setValor(this.getHostListaHistorico());
    dadosFormaGenerica.setListaHistoricoLocal(brancaLocal);
    //Valor Total Acumulado
    DadoCSIBigDecimal valorAcumulado = new DadoCSIBigDecimal();
    valorAcumulado.setValor(this.getValorAprovacaoTotalAculado());
    dadosFormaGenerica.setValorAprovacaoTotalAcumulado(valorAcumulado);
    //Valor Numero Passagens
    DadoInt valorPassagens = new DadoInt();
    valorPassagens.setValor(this.getValorAprovacaoNumPassagens());
    dadosFormaGenerica.setValorAprovacaoNumPassagens(valorPassagens);

    return dadosFormaGenerica;
  }

  /**
   * This and the getters below fetch the stored fields first when ODIObjectState is negative, so
   * the field is read only after loading. The stored reference is returned as is, not copied.
   */
  public ConjuntoDadosGenericos getDadosGenericos() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.dadosGenericos;
  }

  public String getDescricaoIdentificacaoCliente() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.codDescricaoIdentificacao;
  }

  /**
   * Key returned in the rejecting result of consultaValorAcumulado.
   */
  public Chave getEventoLimiteAcumuladoExcedido() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.eventoLimiteAcumuladoExcedido;
  }

  /**
   * Key returned in the rejecting result of consultaNumeroPassagens.
   */
  public Chave getEventoNumeroPassagensExcedidas() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.eventoNumeroPassagensExcedidas;
  }

  public String getHostListaHistorico() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.hostListaHistorico;
  }

  /**
   * Written by setHostListaRestritivaLocal; the getter and setter names differ.
   */
  public String getHostListaRestritiva() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.hostListaRestritiva;
  }

  /**
   * Returns -1 for a form made by the public constructor until setIdentificacaoCliente is called.
   */
  public int getIdentificacaoCliente() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.idCliente;
  }

  /**
   * Both overloads delegate to buscaMacroOperacao of the superclass, and ExcecaoObjetoInexistente
   * from it propagates.
   */
  public Chave getMacroOperacao(ChaveString idForma) throws ExcecaoObjetoInexistente {
    return super.buscaMacroOperacao(idForma);
  }

  public Chave getMacroOperacao(String idComponente) throws ExcecaoObjetoInexistente{
    return super.buscaMacroOperacao(idComponente);
  }

  public String getMascaraIDCliente() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.mascaraIdCliente;
  }

  public String getNomeListaHistorico() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.nomeListaHistorico;
  }

  public String getNomeListaRestritiva() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.nomeListaRestritiva;
  }

  

  /**
   * Fixed type code, the same for every instance. No stored field is read, so no fetch is needed.
   */
  public int getTipo() {
    return(3);
  }

  /**
   * Fallback passage limit used by consultaNumeroPassagens when the customer has no history
   * record.
   */
  public int getValorAprovacaoNumPassagens() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.valorAprovacaoNumPassagens;
  }

  /**
   * Fallback value limit used by consultaValorAcumulado when the customer has no history record;
   * it is zero for a newly constructed form.
   */
  public CSIBigDecimal getValorAprovacaoTotalAculado() {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    return this.valorAprovacaoTotalAculado;
  }

  /**
   * ExcecaoObjetoJaExistente from inclui propagates, and backup relies on it to skip duplicates.
   */
  public void incluiDadoGenerico(DadoGenerico dado) throws ExcecaoObjetoJaExistente {
    if(((ObjetoCadastro)this).ODIObjectState < 0)ObjectStore.fetch(this);


    this.dadosGenericos.inclui(dado);
  }

  /**
   * Standalone entry point that sums CSIBigDecimal values, prints x1's long value twice and exits
   * the JVM; it creates no FormaGenerica.
   */
  public static void main (String[] args){
    CSIBigDecimal x1= new CSIBigDecimal("3.4");
    CSIBigDecimal x2= new CSIBigDecimal("4.5");
    CSIBigDecimal x3= new CSIBigDecimal("0");

    x1= x1.add(x2);

    System.out.println("######### Valor da soma de 3.4 com 4.5 em x1--> " + x1.longValue());
    x3= x1.add(x2);
    System.out.println("######### Valor da soma de 3.4 com 4.5 em x3--> " + x1.longValue());
    System.exit(0);
  }

  /**
   * The no-argument variant does nothing for this form.
   */
  public void processaRecebimento() {
  }

  /**
   * 
   * @param valor Valor total de todas as parcelas de recebimento
   * @param numeroParcelas é o numero de parcelas em que vai ser dividido o recebimento
   * @param recebimentos colecao de objetos do tipo DadosRecebimento com os dados digitados/pre-determinados para cada parcela do recebimento
   * @param dadosRecebimentoPre objeto do tipo DadosRecebimento (opcional - pode ser null) com os dados pre-determinados que devem ser usados em todas as parcelas recebimento
   * @param moedaPadrao objeto do tipo moeda que define a moeda padrao para todas as partes do recebimento
   * @return sempre null nesta forma de recebimento
   */
  public java.util.Enumeration processaRecebimento(CSIBigDecimal valor, int numeroParcelas, java.util.Enumeration recebimentos, DadosRecebimento dadosRecebimentoPre, Moeda moedaPadrao) throws ExcecaoFormasRecebimentoInvalida {
    return null;
  }

  /**
   * This and the setters below mark the object dirty when ODIObjectState & 2 is nonzero, before
   * assigning, so the change is recorded for the store. They do not fetch first.
   */
  public void setDescricaoIdentificacaoCliente(String val) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.codDescricaoIdentificacao = val;
  }

  public void setEventoLimiteAcumuladoExcedido(Chave newEventoLimiteAcumuladoExcedido) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    eventoLimiteAcumuladoExcedido = newEventoLimiteAcumuladoExcedido;
  }

  public void setEventoNumeroPassagensExcedidas(Chave newEventoNumeroPassagensExcedidas) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    eventoNumeroPassagensExcedidas = newEventoNumeroPassagensExcedidas;
  }

  public void setHostListaHistorico(String val) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.hostListaHistorico = val;
  }

  /**
   * Writes the field that getHostListaRestritiva reads back.
   */
  public void setHostListaRestritivaLocal(String val) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.hostListaRestritiva = val;
  }

  /**
   * Stores a customer number on the form. The consulta methods use their own identificacaoCliente
   * parameter instead of this field.
   */
  public void setIdentificacaoCliente(int val) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.idCliente = val;
  }

  public void setMascaraIDCliente(String val) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.mascaraIdCliente = val;
  }

  public void setNomeListaHistorico(String val) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.nomeListaHistorico = val;
  }

  public void setNomeListaRestritiva(String val) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.nomeListaRestritiva = val;
  }

  /**
   * Sets the fallback passage limit used when a customer has no history record.
   */
  public void setValorAprovacaoNumPassagens(int newValorAprovacaoNumPassagens) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    valorAprovacaoNumPassagens = newValorAprovacaoNumPassagens;
  }

  /**
   * Stores the object passed in, not a copy, so later changes to it through another reference are
   * seen here.
   */
  public void setValorAprovacaoTotalAculado(CSIBigDecimal newValorAprovacaoTotalAculado) {
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);


    
    this.valorAprovacaoTotalAculado = newValorAprovacaoTotalAculado;

  }

  /**
   * Reads every stored field and nested object so each getter's fetch guard runs, leaving the
   * whole graph loaded, with super.touch() first for inherited fields. For the generic data set,
   * it touches the set, reads each item's fields and looks each item up by key. The decimal limit
   * and both event keys are touched only when non-null.
   */
  public void touch(){
    super.touch();
    if (this.getDadosGenericos() != null){
      this.getDadosGenericos().touch();
      for (java.util.Enumeration e=this.getDadosGenericos().elementos();e.hasMoreElements();){
        DadoGenerico dg = (DadoGenerico ) e.nextElement();
        dg.getChaveString();
        dg.getConteudo();
        dg.getDescricao();
        dg.getMascara();
        dg.getTipoConteudo();
        this.getDadosGenericos().consulta(dg.getChave());
      }
      java.util.Enumeration e = this.getDadosGenericos().chaves();
    }
    this.getDescricaoIdentificacaoCliente();
    this.getHostListaHistorico();
    this.getHostListaRestritiva();
    this.getIdentificacaoCliente();
    this.getMascaraIDCliente();
    this.getNomeListaHistorico();
    this.getNomeListaRestritiva();
    this.getTipo();
    this.getValorAprovacaoNumPassagens();
    if (this.getValorAprovacaoTotalAculado() != null) this.getValorAprovacaoTotalAculado().touch();
    if (this.getEventoLimiteAcumuladoExcedido() != null) this.getEventoLimiteAcumuladoExcedido().touch();
    if (this.getEventoNumeroPassagensExcedidas() != null) this.getEventoNumeroPassagensExcedidas().touch();

  }
  
  // ********************************************************************************
  // METODOS DE BORDERO
  // ********************************************************************************
//  getDescDadosBordero e isDescDadosBorderoCodigo
/**
 * Metodo que retorna as descricoes que devem ser apresentados na parte de "descricao" do bordero
 * @return String[] com as descricoes a serem exibidas
 */
  public String[] getDescDadosBordero(){
    // When getIndTipoBordero() returns 2, the result lists each generic data item's description,
    // sized by tamanho() and in enumeration order. An empty set, or any other value, gives an
    // empty array, never null.
    int qtosDGs=0;
    String[] strDescs=null;
    if(this.getIndTipoBordero() == 2){
      ConjuntoDadosGenericos conjDG=this.getDadosGenericos();
      strDescs=new String[conjDG.tamanho()];
      // The index advances in the loop update, so it relies on elementos() yielding exactly
      // tamanho() items.
      for (java.util.Enumeration e=conjDG.elementos();e.hasMoreElements();qtosDGs++){
        strDescs[qtosDGs]=((DadoGenerico)e.nextElement()).getDescricao();
      }
    } else{
      strDescs=new String[0];
    }
    return strDescs;
  }
  /**
   * Indica que a descricao enviada ao buscar os da partes do bordero sao os codigos da forma de recebimento
   */
  public boolean isDescDadosBorderoCodigo(){
    // Returns false, consistent with getDescDadosBordero supplying item descriptions rather than
    // codes.
    return false;
  }
  
  /**
   * Indica se o bordero destinado para o titulo eh o mesmo para todos os titulos da forma ou deve coletar dados para cada
   * um dos titulos da forma
   */
  public boolean permiteBorderagemParcial() {
    return true;
  }
  
  /**
   * Metodo que exclui todos os dados especificos
   */
  public void excluiTodosDadosGenericos(){
    // Marks the object dirty because the field is reassigned below. removeTodos empties the old
    // set object before the field is pointed at a fresh empty set.
    if((((ObjetoCadastro)this).ODIObjectState & 2) != 0)ObjectStore.dirty(this);
    
    this.dadosGenericos.removeTodos();
    this.dadosGenericos=new ConjuntoDadosGenericos();
  }
  
  /**
   * Class metadata looked up by the fully qualified class name string and shared by the three
   * content methods; the string has to match the class if it is moved or renamed.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.recebimentos.FormaGenerica");
  
  /**
   * Fills this class's fields from stored values by indexes 1 to 12, then lets the superclass fill
   * its own. The index order has to stay identical to flushContents and to the stored class
   * layout, or values land in the wrong fields.
   */
  public void initializeContents( GenericObject initVals ) {
    com.odi.ClassInfo myClassInfo = myOdiClassInfoInstance;
    
    valorAprovacaoTotalAculado = (CSIBigDecimal)initVals.getClassField(1, myClassInfo);
    valorAprovacaoNumPassagens = initVals.getIntField(2, myClassInfo);
    codDescricaoIdentificacao = (String)initVals.getStringField(3, myClassInfo);
    nomeListaRestritiva = (String)initVals.getStringField(4, myClassInfo);
    nomeListaHistorico = (String)initVals.getStringField(5, myClassInfo);
    hostListaRestritiva = (String)initVals.getStringField(6, myClassInfo);
    hostListaHistorico = (String)initVals.getStringField(7, myClassInfo);
    mascaraIdCliente = (String)initVals.getStringField(8, myClassInfo);
    dadosGenericos = (ConjuntoDadosGenericos)initVals.getClassField(9, myClassInfo);
    idCliente = initVals.getIntField(10, myClassInfo);
    eventoNumeroPassagensExcedidas = (Chave)initVals.getClassField(11, myClassInfo);
    eventoLimiteAcumuladoExcedido = (Chave)initVals.getClassField(12, myClassInfo);
    
    super.initializeContents( initVals );
  }
  
  /**
   * Writes the same twelve fields under the same indexes as initializeContents, then the
   * superclass fields. Adding a stored field means adding it here, in initializeContents and in
   * clearContents.
   */
  public void flushContents( GenericObject flushVals ) {
    com.odi.ClassInfo myClassInfo = myOdiClassInfoInstance;
    
    flushVals.setClassField(1, valorAprovacaoTotalAculado, myClassInfo);
    flushVals.setIntField(2, valorAprovacaoNumPassagens, myClassInfo);
    flushVals.setStringField(3, codDescricaoIdentificacao, myClassInfo);
    flushVals.setStringField(4, nomeListaRestritiva, myClassInfo);
    flushVals.setStringField(5, nomeListaHistorico, myClassInfo);
    flushVals.setStringField(6, hostListaRestritiva, myClassInfo);
    flushVals.setStringField(7, hostListaHistorico, myClassInfo);
    flushVals.setStringField(8, mascaraIdCliente, myClassInfo);
    flushVals.setClassField(9, dadosGenericos, myClassInfo);
    flushVals.setIntField(10, idCliente, myClassInfo);
    flushVals.setClassField(11, eventoNumeroPassagensExcedidas, myClassInfo);
    flushVals.setClassField(12, eventoLimiteAcumuladoExcedido, myClassInfo);
    
    super.flushContents( flushVals );
  }
  
  /**
   * Resets every field of this class to null or 0, then the superclass fields. idCliente becomes 0
   * here, not the -1 set by the public constructor.
   */
  public void clearContents() {
    valorAprovacaoTotalAculado = null;
    valorAprovacaoNumPassagens = 0;
    codDescricaoIdentificacao = null;
    nomeListaRestritiva = null;
    nomeListaHistorico = null;
    hostListaRestritiva = null;
    hostListaHistorico = null;
    mascaraIdCliente = null;
    dadosGenericos = null;
    idCliente = 0;
    eventoNumeroPassagensExcedidas = null;
    eventoLimiteAcumuladoExcedido = null;
    
    super.clearContents();
  }
  
  /**
   * Used by the persistence library to create an instance whose fields are later set by
   * initializeContents; it sets none of this class's fields itself.
   */
  public FormaGenerica(ClassInfo classInfo) {
    super(classInfo);
  }
  
  /**
   * Fallback value limit for consultaValorAcumulado when no history record exists.
   */
  private CSIBigDecimal valorAprovacaoTotalAculado;
  /**
   * Fallback passage limit for consultaNumeroPassagens when no history record exists.
   */
  private int valorAprovacaoNumPassagens;
  private String codDescricaoIdentificacao;
  private String nomeListaRestritiva;
  private String nomeListaHistorico;
  /**
   * Read by getHostListaRestritiva and written by setHostListaRestritivaLocal.
   */
  private String hostListaRestritiva;
  private String hostListaHistorico;
  private String mascaraIdCliente;
  /**
   * Keyed generic data items. The field is non-null after the public constructor, and both delete
   * methods replace it with a new empty set rather than leaving it null.
   */
  private ConjuntoDadosGenericos dadosGenericos;
  /**
   * -1 for a form built by the public constructor, 0 after clearContents.
   */
  private int idCliente;
  /**
   * Event key returned when consultaNumeroPassagens rejects.
   */
  private Chave eventoNumeroPassagensExcedidas;
  /**
   * Event key returned when consultaValorAcumulado rejects.
   */
  private Chave eventoLimiteAcumuladoExcedido;

}
