/*
 * Stores and exports a transaction record whose only field of its own is the decimal gtInicioDia,
 * with everything else inherited from TransacaoComAutorizacao. The getter and setter load the
 * persistent contents through ObjectStore before touching the field, and the setter also marks the
 * object changed. getDados copies the inherited and own values into a new DadosTransAberturaCaixa,
 * wrapping each value in its Dado* holder. initializeContents, flushContents and clearContents
 * move gtInicioDia between the object and a GenericObject slot, then hand the inherited fields to
 * the superclass. main builds a sample record and inserts it between a begin and a commit on the
 * transaction database.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Adds gtInicioDia to the inherited transaction state and meets IntDados by exposing all of its
 * contents through getDados.
 */
public  class TransAberturaCaixa extends TransacaoComAutorizacao implements IntDados {




    /**
     * Set to zero by both no-argument-style constructors and kept in field slot 1 of the store's
     * generic object; code outside the persistence hooks should reach it through the getter and
     * setter so the contents are loaded first.
     */
    private CSIBigDecimal gtInicioDia;



    /**
     * The superclass stores number, PDV, date and store code; this constructor only resets
     * gtInicioDia and sets the fixed tipoTransacao code that getDados later reports.
     */
    public TransAberturaCaixa(int numero, String pdv, Data data, String loja) throws ExcecaoStringInvalido, ExcecaoDataInvalida {
        super(numero,pdv,data, loja);
        gtInicioDia = CSIBigDecimal.getZero();


        tipoTransacao = 21;
    }

    /**
     * True only when obj is a TransAberturaCaixa, the inherited comparison holds and
     * Procedimentos.compara accepts both gtInicioDia values; reading through the getter loads
     * either object's contents if they are not yet fetched.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TransAberturaCaixa)) return false;

        TransAberturaCaixa tr = (TransAberturaCaixa) obj;

        if (super.equals(obj) &&
            Procedimentos.compara(this.getGtInicioDia      (), tr.getGtInicioDia() )

        ) {

            return true;

        }
        return false;

    }

    /**
     * Builds a fresh DadosTransAberturaCaixa each call: reference values that are null are left
     * unset, while the int and boolean values are always set. The two arrays declared first
     * remember the last detail array fetched, so each array is fetched once rather than once per
     * element.
     */
    public DadosGerais getDados () {
        String[] ultimoArrayInfoDetalhe = null;
        String[] ultimoArrayElementoDetalhe = null;
      CSIDebug.println("TransAberturaCaixa :: getDados() -> INICIO");
      DadosTransAberturaCaixa dados = new DadosTransAberturaCaixa();
      DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(getTipoTransacao());
      dados.setTipoTransacao(dadoTipoTransacao);
      CSIDebug.println("TransAberturaCaixa :: getDados() -> tipoTransacao OK");
      DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(getNumero());
      dados.setNumeroTransacao(dadoNumeroTransacao);
      CSIDebug.println("TransAberturaCaixa :: getDados() -> numeroTransacao OK");
      if (getStatus() != null) {
        DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(getStatus());
        dados.setStatus(dadoStatus);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> status OK");
      if (getNumeroPDV() != null) {
        DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(getNumeroPDV());
        dados.setNumeroPDV(dadoNumeroPDV);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> numeroPDV OK");
      if (getCodigoLoja() != null) {
        DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(getCodigoLoja());
        dados.setCodigoLoja(dadoCodigoLoja);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> codigoLoja OK");
      if (getData() != null) {
        DadoData dadoData = new DadoData();
            dadoData.setValor(getData());
        dados.setData(dadoData);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> data OK");
      if (getDataAbertura() != null) {
        DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(getDataAbertura());
        dados.setDataAbertura(dadoDataAbertura);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> dataAbertura OK");
      // Each InformeExcecao becomes a DadoInformeExcecao wrapped in a
      // DadoOpcaoVetorInformeExcecao, in enumeration order; an empty set still yields an empty
      // vector rather than an unset field.
      if (getInformeExcecao() != null) {
        DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            Vector vectorInformeExcecao = new Vector();
        Enumeration enumerationInformeExcecao =  getInformeExcecao().elementos();
        while (enumerationInformeExcecao.hasMoreElements()) {
          InformeExcecao informeExcecao = (InformeExcecao) enumerationInformeExcecao.nextElement();
          DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
          DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
          DadoString dadoNomeExcecao = new DadoString();
                dadoNomeExcecao.setValor( informeExcecao.getNomeExcecao());
          dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
          DadoString dadoCodigoMensagem = new DadoString();
                dadoCodigoMensagem.setValor( informeExcecao.getCodigoMensagem());
          dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
          DadoString dadoComplemento = new DadoString();
                dadoComplemento.setValor(informeExcecao.getComplemento());
          dadoInformeExcecao.setComplemento(dadoComplemento);
          DadoHora dadoHora = new DadoHora();
                dadoHora.setValor(informeExcecao.getHora());
          dadoInformeExcecao.setHora(dadoHora);
          // Detail strings are copied only when the array exists, and null entries are skipped, so
          // an array of three entries with one null gives a vector of two elements.
          String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
          if (arrayInfoDetalhe != null) {
                    CSIDebug.println("TransConsultaProduto::getDados - arrayInfoDetalhe.length = " + arrayInfoDetalhe.length);
            DadoVetor infoDetalhes = new DadoVetor();
                    Vector vetorDetalhes = new Vector();
            for (int i = 0; i < arrayInfoDetalhe.length; i++) {
              // The array's contents must be fetched before its elements are read; comparing with
              // the last fetched array limits the fetch to the first pass of the loop.
              if (arrayInfoDetalhe != ultimoArrayInfoDetalhe) {
                ObjectStore.fetch(arrayInfoDetalhe);
                ultimoArrayInfoDetalhe = arrayInfoDetalhe;
              }
              if (arrayInfoDetalhe[i] != null) {
                DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                if (arrayInfoDetalhe != ultimoArrayElementoDetalhe) {
                  ObjectStore.fetch(arrayInfoDetalhe);
                  ultimoArrayElementoDetalhe = arrayInfoDetalhe;
                }
                elementoDetalhe.setValor(arrayInfoDetalhe[i]);
                vetorDetalhes.add(elementoDetalhe);
              }
            }
            infoDetalhes.setValor(vetorDetalhes);
            dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                    CSIDebug.println    ("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = " + dadoInformeExcecao.getInformacoesDetalhe().getValor().size());
          }
          dadoOpcaoVetorInformeExcecao.setValor( dadoInformeExcecao);
          vectorInformeExcecao.add( dadoOpcaoVetorInformeExcecao);
        }
        dadoVetorInformeExcecao.setValor( vectorInformeExcecao);
        dados.setInformeExcecao(dadoVetorInformeExcecao);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> informeExcecao OK");
      // processadoSP and origemTransacao are booleans, so unlike the fields around them they are
      // always exported.
      DadoBoolean dadoProcessadoSP = new DadoBoolean();
            dadoProcessadoSP.setValor(isProcessadoSP());
      dados.setProcessadoSP(dadoProcessadoSP);
      CSIDebug.println("TransAberturaCaixa :: getDados() -> processadoSP OK");
      DadoBoolean dadoOrigemTransacao = new DadoBoolean();
            dadoOrigemTransacao.setValor( getOrigemTransacao());
      dados.setOrigemTransacao(dadoOrigemTransacao);
      CSIDebug.println("TransAberturaCaixa :: getDados() -> origemTransacao OK");
      if (getDataInicioValidade() != null) {
        DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor( getDataInicioValidade());
        dados.setDataInicioValidade(dadoDataInicioValidade);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> dataInicioValidade OK");
      if (getDataUltimaAlteracao() != null) {
        DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
        dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> dataUltimaAlteracao OK");

      // The authorization user and event are exported only when they are ChaveString instances;
      // null or any other type leaves the field unset.
      if (getUsuarioAutorizacao() instanceof ChaveString) {
        DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
        dadoUsuarioAutorizacao.setValor( (ChaveString)  getUsuarioAutorizacao());
        dados.setUsuarioAutorizacao(dadoUsuarioAutorizacao);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> usuarioAutorizacao OK");
      if (getEventoAutorizacao() instanceof ChaveString) {
        DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
        dadoEventoAutorizacao.setValor( (ChaveString) getEventoAutorizacao());
        dados.setEventoAutorizacao(dadoEventoAutorizacao);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> eventoAutorizacao OK");
      if (getDataInicioValidade() != null) {
        DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor( getDataInicioValidade());
        dados.setDataInicioValidade(dadoDataInicioValidade);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> dataInicioValidade OK");
      if (getDataUltimaAlteracao() != null) {
        DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
        dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> dataUltimaAlteracao OK");
      // gtInicioDia can be null after clearContents or after setGtInicioDia(null), and then the
      // field is left out.
      if (getGtInicioDia() != null) {
        DadoCSIBigDecimal dadoGtInicioDia = new DadoCSIBigDecimal();
            dadoGtInicioDia.setValor(getGtInicioDia());
        dados.setGtInicioDia(dadoGtInicioDia);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> gtInicioDia OK");
      if (getDataInicioValidade() != null) {
        DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor( getDataInicioValidade());
        dados.setDataInicioValidade(dadoDataInicioValidade);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> dataInicioValidade OK");
      if (getDataUltimaAlteracao() != null) {
        DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
        dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
      }
      CSIDebug.println("TransAberturaCaixa :: getDados() -> FIM");
      return dados;
    }

    /**
     * A negative ODIObjectState means the persistent contents are not loaded, so the fetch must
     * run before the field is returned.
     */
    public CSIBigDecimal getGtInicioDia() {
        // Loads the persistent state if it has not been fetched yet
        if (ODIObjectState < 0)
            ObjectStore.fetch( this);
        return gtInicioDia;
    }

    /**
     * Builds a sample transaction with fixed values and writes it through the TLog supplied by
     * ConcentradorCadastrosP2K. System.exit runs only when every step succeeds; any Throwable is
     * printed and the method then returns.
     */
    public static void main(String[] args) 	{

      try {

      System.out.println("Construindo TransAberturaCaixa ");
      int numero = 10;
      String pdv = "001";
      Data data = new Data( 12, 4, 2001);
      String loja = "Loja1";


      TransAberturaCaixa transAberturaCaixa = new TransAberturaCaixa(numero, pdv, data, loja);



        transAberturaCaixa.setGtInicioDia( new CSIBigDecimal("1"));

        /** Status da Transacao */
        transAberturaCaixa.       setStatus                  ("processada")          ;
        /** Data de abertura do arquivo/transacao */
        transAberturaCaixa.       setDataAbertura            (new Data(12, 4, 2001));
        /** Origem da PDV ou da Loja */
        transAberturaCaixa.       setOrigemTransacao         (true);
        /** Indicador de processamento com sucesso no servidor */
        transAberturaCaixa.       setProcessadoSP            (false);
        // An empty exception set makes getDados emit an empty informeExcecao vector.
        transAberturaCaixa.       setInformeExcecao          ( new ConjuntoInformeExcecao());






        System.out.println("Construindo TransAberturaCaixa OK");


        System.out.println("Inserindo TransAberturaCaixa no Banco");
        ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
        CADBancoTransacoes banco 	   = concentrador.getCadastroBancoTransacoes();
        // The include below must run between beginTransaction and commitTransaction on the banco
        // obtained from the same concentrador.
        TLog cadastro = concentrador.getCadastroTransacoes();

        banco.beginTransaction(7);
        cadastro.inclui(transAberturaCaixa);
        banco.commitTransaction(1);


        System.out.println("Inserindo TransAberturaCaixa no Banco OK");

      System.exit(0);
      } catch (Throwable e) {
    	  e.printStackTrace();
      }
    }

    /**
     * Fetches first so that loading the contents later does not overwrite the new value; when bit
     * 2 of ODIObjectState is set, the store is told of the change before the assignment. A null
     * value is stored as given.
     */
    public void setGtInicioDia(CSIBigDecimal  valor) {
        if (ODIObjectState < 0)
            ObjectStore.fetch( this);
        if(valor != null)
            valor.setScale( 2, 4);
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty( this);
        gtInicioDia = valor;
    }







    /**
     * Sets the same defaults as the public constructor without passing number, PDV, date or store
     * code to the superclass.
     */
    private TransAberturaCaixa() {
      gtInicioDia = CSIBigDecimal.getZero();

      tipoTransacao = 21;
    }

    /**
     * Looked up by class name once and passed whenever slot 1 is read or written in
     * initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.transacoes.operacional.TransAberturaCaixa");

    /**
     * Called by TransAberturaCaixaClassInfo.create to make an empty instance for the store; the
     * fields are filled later by initializeContents.
     */
    public TransAberturaCaixa( final ClassInfo myOdiClassInfo) {
        super( myOdiClassInfo);
    }

    /**
     * Reads this class's slot before the superclass reads the inherited fields.
     */
    public void initializeContents( final GenericObject genericObject) {
      gtInicioDia = (CSIBigDecimal)genericObject.getClassField(1,myOdiClassInfoInstance);

      super.initializeContents( genericObject);
    }

    /**
     * Writes gtInicioDia straight into slot 1, bypassing the setter, so no fetch or change marking
     * happens here.
     */
    public void flushContents( final GenericObject genericObject) {
        final ClassInfo myOdiClassInfo = TransAberturaCaixa.myOdiClassInfoInstance;
      genericObject.setClassField(1,gtInicioDia,myOdiClassInfo);

      super.flushContents( genericObject);
    }

    /**
     * Drops the reference to gtInicioDia, then lets the superclass clear the inherited fields.
     */
    public void clearContents() {
      gtInicioDia = null;

      super.clearContents();
    }


}
