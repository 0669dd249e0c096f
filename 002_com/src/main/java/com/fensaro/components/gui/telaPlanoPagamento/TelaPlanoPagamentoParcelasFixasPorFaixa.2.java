/*
 * Fills the payment-plan maintenance screen for plans with a fixed number of instalments priced by
 * day bands, and builds the lookup browsers the screen uses. carregaDadosTela fetches the plan for
 * the product code typed on screen, through the plan-registration client. It then copies each part
 * of the plan into the matching panel: general values, enabled days and validity, interest,
 * down-payment plans, receipt forms, instalment bands, the four access lists and the stores. The
 * day-zero checkbox handler switches the minimum percentage field on and off. Each criaBrowser
 * method returns a configured query browser, or null if building it fails.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaFator;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.FaixaFator;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

public class TelaPlanoPagamentoParcelasFixasPorFaixa
    extends CSIManutencaoCadastro {

  /**
   * Loading runs in two stages. The first is the fetch and cast, whose failure reaches the caller.
   * The second is the filling, where any Exception is printed and swallowed, so a failure partway
   * leaves earlier fields filled and later ones untouched. Table rows are appended with
   * adicionaLinha, and nothing in this method clears a table first.
   */
  public void carregaDadosTela()
      throws
      ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD,
      ExcecaoEventoNaoAutorizado,
      ExcecaoObjetoInexistente {

    DadosPlanoNumeroParcelasFixasPorFaixa planoPagamento = null;

    try {
      // The numeric value of the product code field selects the plan. The cast fails when the
      // server returns a plan of another type.
      planoPagamento =
          (DadosPlanoNumeroParcelasFixasPorFaixa)
          this.getClienteCadastroPlanoPagamento()
          .buscaDadosPlanoPagamento(getParamClient().getIdSessao(),
                                    gettxtCodProduto().getNumeric());
      // The version is saved right after the cast, so a plan of the wrong type never sets it.
      this.setNumVersaoObj(planoPagamento.getNumeroVersao());
    }
    catch (ClassCastException e) {
      // Erro: Plano escolhido é de outro tipo!
      getMsg().mostraMensagemErro(getConstantes().busca("PLANFIX_ERROPLANOFIX"),
                                  getConstantes().busca("PLANV_TIT_ERRO"),
                                  getConstantes().busca("PLANV_OK"));
      // The error dialog is shown first, then the exception is rethrown so the caller stops too.
      // ClassCastException is unchecked, so the throws clause need not list it.
      throw e;
    }

    try {
      gettxtDescricao().setValor(planoPagamento.getNome().getValor());

      //desconto
      getCSIPainelGeralPlanoPag1().getcsiMnDesconto().
          setValor(planoPagamento.getDesconto().getValor());
      // The discount type value is used directly as the combo index, so its values must follow the
      // order of the combo's items.
      getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().
          setSelectedIndex(planoPagamento.getTipoDesconto().getValor());

      //encargos
      getCSIPainelGeralPlanoPag1().getcsiMnEncargo().
          setValor(planoPagamento.getEncargo().getValor());
      // As with the discount, the charge type value is taken as the combo index.
      getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().setSelectedIndex(
          planoPagamento.getTipoEncargo().getValor());

      //peso
      getCSIPainelGeralPlanoPag1().getcsiMnPeso().setEditable( (true));
      // The weight field is made editable and then filled with the weight turned to text by
      // concatenation with an empty string.
      getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor("" +
          planoPagamento.getPeso().getValor());

      //valor mínimo utilização
      getCSIPainelGeralPlanoPag1().getcsiMnValMin().
          setValor(planoPagamento.getValorMinimoUtilizacao().getValor());

      //valor máximo utilização
      getCSIPainelGeralPlanoPag1().getcsiMnValMax().
          setValor(planoPagamento.getValorMaximoUtilizacao().getValor());

      //restrições de macro-operações
      Enumeration macros = planoPagamento.getMacroOperacoes().getValor().
          elements();
      // Each macro-operation becomes a four-column row: the value, the text
      // getParamClient().getMsg returns for that value in this session, the code and the
      // description.
      while (macros.hasMoreElements()) {
        Vector vMac = new Vector();
        DadoOpcaoVetorStringDuplo aMac = (DadoOpcaoVetorStringDuplo) macros.
            nextElement();
        vMac.addElement(aMac.getValor());
        vMac.addElement(getParamClient().getMsg(6, aMac.getValor(),
                                                getParamClient().getIdSessao()));
        vMac.addElement(aMac.getCodigo());
        vMac.addElement(aMac.getDescricao());

        getcsiGenericRNN().adicionaLinha(vMac);
      }

      //status: habilitado / desabilitado
      getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().
          setSelected(planoPagamento.getHabilitado().getValor());

      //intervalos dos dias do més
      ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();

      // Any failure while reading the month-day intervals is ignored. cid keeps the intervals
      // included before the failure and is still passed to the panel, possibly empty.
      try {
        Enumeration enumeration = planoPagamento.getIntervalosDiasMesValido().
            getValor().elements();
        while (enumeration.hasMoreElements()) {
          DadoOpcaoVetorIntervaloDias opcaoVetor = (DadoOpcaoVetorIntervaloDias)
              enumeration.nextElement();
          cid.inclui(opcaoVetor.getValor());
        }
      }
      catch (Exception e) {
        // erros aqui são ignorados
      }
      getCSIPainelHabilitacaoPlanoPag1().preencheDiasMes(cid);

      //conjunto de días da semana válidos
      ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();

      // The same rule applies to weekdays: a failure leaves cds with only the days read so far.
      try {
        Enumeration enumeratione = planoPagamento.getDiasValidos().getValor().
            elements();
        while (enumeratione.hasMoreElements()) {
          DadoOpcaoVetorDiaDaSemana opcaoVetor = (DadoOpcaoVetorDiaDaSemana)
              enumeratione.nextElement();
          cds.inclui(opcaoVetor.getValor());
        }
      }
      catch (Exception e) {
        // erros aqui são ignorados
      }
      getCSIPainelHabilitacaoPlanoPag1().preencheDiasSemana(cds);

      //validade
      if (planoPagamento.getValidade().getValor() != null) {
        getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setSelected(true);
        getCSIPainelHabilitacaoPlanoPag1().getPanelDatasValidade().setVisible(
            true);
        getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().setValor(
            planoPagamento.getValidade().getValor().getInicio());
        getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().setValor(
            planoPagamento.getValidade().getValor().getFim());
      }

      //taxa de juros
      getCSIPainelJuros1().getCSIMnTaxaJuros().
          setValor(planoPagamento.getTaxaJurosMes().getValor());

      //base de cálculo do acréscimo
      getCSIPainelJuros1().getcsiCmbBaseCalculo().setSelectedIndex(
          planoPagamento.getBaseCalculoAcrescimo().getValor());

      //carencia para juros
      getCSIPainelJuros1().getCSINumCarencia().setValor("" +
          planoPagamento.getCarenciaJuros().getValor());

      //data vencimento fixo
      getCSIPainelJuros1().getCSICbDataVenc().
          setSelected(planoPagamento.getDataVencimentoFixo().getValor());

      // An invalid interest type code is only printed, and loading goes on with the sections
      // below.
      try {
        getCSIPainelJuros1().getcsiCmbTipoJuros().setCodigoAtivo(planoPagamento.
            getTipoJuros().getCodigo().getValor());
        System.out.println("valor do cobo de tipos juros setado");
      }
      catch (ExcecaoDadoInvalido e) {
        System.out.println(e);
      }

      //percentual do valor à vista
      if (planoPagamento.getPercentualValorAVista() != null) {
        getCSIMnPercMin().setValor(planoPagamento.
                                   getPercentualValorAVista().
                                   getValor().getValor());

        getCSIMnPercMin().setValor(planoPagamento.
                                   getPercentualValorAVista().
                                   getValor().getValor());

        if (planoPagamento.getPercentualValorAVista().getDadoCodigosPlanos() !=
            null) {
          Enumeration epv = planoPagamento.getPercentualValorAVista().
              getDadoCodigosPlanos().getValor().elements();
          int tam = planoPagamento.getPercentualValorAVista().
              getDadoCodigosPlanos().getValor().size();
          // The three arrays are sized to the plan list and filled in step by j. The table gets
          // one row per plan with its code, its description and an empty value, so for three plans
          // j ends at 3.
          String[] codEntrada = new String[tam];
          String[] descEntrada = new String[tam];
          String[] valEntrada = new String[tam];

          int j = 0;
          while (epv.hasMoreElements()) {
            DadoOpcaoVetorValorString dov = (DadoOpcaoVetorValorString) epv.
                nextElement();

            codEntrada[j] = dov.getCodigo();
            descEntrada[j] = dov.getDescricao();
            valEntrada[j] = "";
            j++;
          }

          // A rejected table load is dropped without a message, and the rest of the screen still
          // loads.
          try {
            this.getrelNNEntrada().carregaDadosTabela(
                codEntrada, descEntrada, valEntrada);
          }
          catch (ExcecaoDadoInvalido e) {}
        }
      }

      //Formas de Recebimento exibidas no comprovante
      Enumeration efc = planoPagamento.getFormasRecebimentoComprovante().
          getValor().elements();
      // Rows are collected first and handed to the table in one setDadosTabela call after the
      // loop.
      Vector dadosForma = new Vector();
      while (efc.hasMoreElements()) {
        DadoOpcaoVetorStringDuplo dov = (DadoOpcaoVetorStringDuplo) efc.
            nextElement();

        DadoAssociacaoDuplo dado = new DadoAssociacaoDuplo();
        // The code must parse as an int, so "12" becomes ChaveInteira(12). A non-numeric code
        // throws NumberFormatException. The outer catch takes it, and the sections after this one
        // are not loaded.
        dado.setCodigo(new ChaveInteira(Integer.parseInt(dov.getCodigo())));
        dado.setDescricao(dov.getDescricao());
        // The second and third code/description pairs come from valor/descricaoValor and
        // valor2/descricaoValor2.
        dado.setCodigo2(dov.getValor());
        dado.setDescricao2(dov.getDescricaoValor());
        dado.setCodigo3(dov.getValor2());
        dado.setDescricao3(dov.getDescricaoValor2());
        dadosForma.addElement(dado);
      }
      this.getCSIRelacionamentoNNDuplo1().setDadosTabela(dadosForma);

      //Número de Parcelas Fixas
      this.getnmNumParcelas().setValor(planoPagamento.getQtdeParcelas().getValor());
      //parcela Dia Zero
      getchkParcelaDiaZero().setSelected(planoPagamento.getPrimeiraParcelaDiaZero().
                                         getValor());
      //faixas de dias e fatores
      Enumeration e = planoPagamento.getFaixas().getValor().elements();
      // Each band becomes a row of start day, final day and factor. A band from day 0 to day 30
      // gives the row [0, 30, factor], with both day bounds boxed as Integer.
      while (e.hasMoreElements()) {
        Vector linha = new Vector();
        DadoOpcaoVetorFaixaFator df = (DadoOpcaoVetorFaixaFator) e.nextElement();
        FaixaFator faixaFator = df.getValor();
        linha.addElement(new Integer(faixaFator.getDiasInicio()));
        linha.addElement(new Integer(faixaFator.getDiasFinal()));
        linha.addElement(faixaFator.getFator());
        this.getgenFaixas().adicionaLinha(linha);
      }
      // After the bands are filled, the first tab is selected and the tab pane is repainted.
      this.getJTabbedPane1().setSelectedIndex(0);
      this.getJTabbedPane1().repaint();

      //acessibilidade por mercadológico
      Enumeration mercados = planoPagamento.getAcessibilidade().
          getMercadologicos().getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de mercadologico");
      // Access rows hold the code, the description, and the panel's SIM or NAO constant chosen
      // from the boolean access flag. Products, functions and users below use the same
      // three-column layout.
      while (mercados.hasMoreElements()) {
        Vector vMerc = new Vector();
        DadoOpcaoVetorAcesso aMerc = (DadoOpcaoVetorAcesso) mercados.
            nextElement();
        vMerc.addElement(aMerc.getCodigo());
        vMerc.addElement(aMerc.getDescricao());
        String strAcesso;
        if (aMerc.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vMerc.addElement(strAcesso);
        getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vMerc);
      }
      // The all-mercadologicos checkbox is set from its own flag, independently of the rows added
      // above. The same holds for the products, functions and users checkboxes.
      getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodosMercadologicos().getValor());

      //acessibilidade por produto
      Enumeration produtos = planoPagamento.getAcessibilidade().getProdutos().
          getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de produto ");
      while (produtos.hasMoreElements()) {
        Vector vProd = new Vector();
        DadoOpcaoVetorAcesso aProd = (DadoOpcaoVetorAcesso) produtos.
            nextElement();
        vProd.addElement(aProd.getCodigo());
        vProd.addElement(aProd.getDescricao());
        String strAcesso;
        if (aProd.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vProd.addElement(strAcesso);
        getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vProd);
      }
      getcsiPnAcessoProduto().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodosProdutos().getValor());

      //acessibilidade por funcao
      Enumeration funcoes = planoPagamento.getAcessibilidade().getFuncoes().
          getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de funcao ");
      while (funcoes.hasMoreElements()) {
        Vector vFunc = new Vector();
        DadoOpcaoVetorAcesso aFunc = (DadoOpcaoVetorAcesso) funcoes.
            nextElement();
        vFunc.addElement(aFunc.getCodigo());
        vFunc.addElement(aFunc.getDescricao());
        String strAcesso;
        if (aFunc.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vFunc.addElement(strAcesso);
        getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vFunc);
      }
      getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodasFuncoes().getValor());

      //acessibilidade por usuario
      Enumeration usuarios = planoPagamento.getAcessibilidade().getUsuarios().
          getValor().elements();
      System.out.println("____ Iniciando montagem dos dados de usuario ");
      while (usuarios.hasMoreElements()) {
        Vector vUser = new Vector();
        DadoOpcaoVetorAcesso aUser = (DadoOpcaoVetorAcesso) usuarios.
            nextElement();
        vUser.addElement(aUser.getCodigo());
        vUser.addElement(aUser.getDescricao());
        String strAcesso;
        if (aUser.getAcesso()) {
          strAcesso = CSIPanelAcessibilidade.SIM;
        }
        else {
          strAcesso = CSIPanelAcessibilidade.NAO;
        }
        vUser.addElement(strAcesso);
        getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().
            adicionaLinha(vUser);
      }
      getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(planoPagamento.
          getAcessibilidade().getTodosUsuarios().getValor());

      // The store list is optional. When getLojas returns null, the store chooser is left as it
      // is.
      DadoVetor dadoLojas = planoPagamento.getLojas();
      CSIDebug.println("\tdadoLojas=" + dadoLojas);
      if (dadoLojas != null) {
        Vector vecLojas = dadoLojas.getValor();
        Enumeration enumeration = vecLojas.elements();

        CSIDebug.println("\tnum de lojas=" + vecLojas.size());
        // The code array is sized to the vector and filled in enumeration order, one store code
        // per element.
        String[] lojas = new String[vecLojas.size()];
        int i = 0;
        while (enumeration.hasMoreElements()) {
          DadoOpcaoVetor dadoOV = (DadoOpcaoVetor) enumeration.nextElement();
          lojas[i] = dadoOV.getCodigo();
          i++;
        }
        CSIDebug.println("\tsetando os codigos");
        // Only the store codes are passed. The descriptions of the DadoOpcaoVetor entries are not
        // used here.
        this.getdblLojas().setCodigosEscolhidos(lojas);
        CSIDebug.println("\tok");
      }

    }
    catch (Exception e) {
      // Failures anywhere in the filling stage end here with a printed stack trace, and the method
      // then returns normally.
      e.printStackTrace();
    }

  }

  /**
   * Instalment on day zero and a minimum down-payment percentage exclude each other on screen.
   * Checking the box clears and disables the percentage field and its label. Unchecking re-enables
   * both but does not restore the cleared value.
   */
  public void chkParcelaDiaZero_ActionPerformed(java.awt.event.ActionEvent
                                         actionEvent) {
    if (getchkParcelaDiaZero().isSelected()) {
      getCSIlbPercMin().desabilita();
      getCSIMnPercMin().limpa();
      getCSIMnPercMin().desabilita();
    }
    else {
      getCSIlbPercMin().habilita();
      getCSIMnPercMin().habilita();
    }
  }

  /**
   * Repassa a abertura da janela para cSIFrame1_WindowOpened.
   * @param arg1 java.awt.event.WindowEvent
   */
  private void connEtoC1(java.awt.event.WindowEvent arg1) {
    try {
      this.cSIFrame1_WindowOpened(arg1);
    }
    catch (java.lang.Throwable ivjExc) {
      // Any Throwable, errors included, goes to handleException instead of leaving the event
      // handler.
      handleException(ivjExc);
    }
  }

  /**
   * Repassa a ação do checkbox de parcela dia zero para
   * chkParcelaDiaZero_ActionPerformed.
   * @param arg1 java.awt.event.ActionEvent
   */
  private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
      this.chkParcelaDiaZero_ActionPerformed(arg1);
    }
    catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Builds the event lookup with the search criterion disabled and the query text field preset
   * from a constant. On any Throwable the trace is printed and null is returned, so callers must
   * handle null.
   */
  private CSIBrowserConsulta criaBrowserEvento() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      // listaOpcoes and listaCod are kept the same length and order: one label per query code.
      String[] listaOpcoes = {
          getConstantes().busca("LA_BUSCA_EVENTO_TIPO")};
      String[] listaCod = {
          "BUSCA_EVENTOS_PLANO_PARC_FIXAS_FAIXA"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_EVENTO"));

      aCSIBrowserConsulta.desabiltaCriterioBusca();

      aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca(
          "SPEntMn1.1.4"));

    }
    catch (Throwable exception) {
      // The printed message is fixed text and the trace goes to System.out. Each browser builder
      // below repeats this same handling.
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Built the same way as criaBrowserEvento but for the BUSCA_FORMA_PARCELAVEL query. It also
   * disables the criterion and presets the query text.
   */
  private CSIBrowserConsulta criaBrowserFormaRecebimento() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("RECEB_TIPO")};
      String[] listaCod = {
          "BUSCA_FORMA_PARCELAVEL"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_FORMA"));

      aCSIBrowserConsulta.desabiltaCriterioBusca();

      aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca(
          "RECEB_LA_PARCELAVEL"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Unlike the event and form browsers, this one keeps the search criterion enabled and sets no
   * preset query text. It returns null on failure.
   */
  private CSIBrowserConsulta criaBrowserFuncao() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_FUNC")};
      String[] listaCod = {
          "BUSCA_FUNCOES_USUARIOS"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_FUNCAO"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Layout lookup built like criaBrowserFuncao, with a single query code and null returned on
   * failure.
   */
  private CSIBrowserConsulta criaBrowserLayout() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("PLANV_BUSCALAYOUT")};
      String[] listaCod = {
          "BUSCA_LAYOUT_POR_DESC"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_LAYOUT_COMPROVANTE"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;
  }

  /**
   * Uses the paginated data source client, as criaBrowserProduto does. The other builders use the
   * plain client.
   */
  private CSIBrowserConsulta criaBrowserMercadologico() {
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceComPaginacaoGui cli = this.
          getClienteDataSourceComPaginacao();
      String[] listaOpcoes = {
          getConstantes().busca("LA_BUSCA_MERC_POR_DESC")};
      String[] listaCod = {
          "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_MERCADOLOGICO"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;
  }

  /**
   * Looks up plans by name with the BUSCA_PLANO_FAIXA_POR_NOME query, under the LA_DESC_PLANO
   * label.
   */
  private CSIBrowserConsulta criaBrowserPlanoPag() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_PLANO")};
      String[] listaCod = {
          "BUSCA_PLANO_FAIXA_POR_NOME"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_PLANO_PARCELAS_FAIXAS"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;

  }

  /**
   * Same as criaBrowserPlanoPag, including the LA_DESC_PLANO label, but with the
   * BUSCA_PLANO_AVISTA_POR_NOME query and its own title.
   */
  private CSIBrowserConsulta criaBrowserPlanoPagAVista() {

    CSIBrowserConsulta aCSIBrowserConsulta = null;
    try {

      InterfaceDataSourceGui cli = this.getClienteDataSource();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_PLANO")};
      String[] listaCod = {
          "BUSCA_PLANO_AVISTA_POR_NOME"};

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_PLANO_AVISTA"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;

  }

  /**
   * The only builder here offering two searches. The description label pairs with the paginated
   * description query and the automation-code label with BUSCA_PRODUTO_POR_CA, each in the same
   * position of its array.
   */
  private CSIBrowserConsulta criaBrowserProduto() {
    CSIBrowserConsulta aCSIBrowserConsulta = null;

    try {

      InterfaceDataSourceComPaginacaoGui cli = this.
          getClienteDataSourceComPaginacao();
      String[] listaOpcoes = {
          getConstantes().busca("LA_DESC_COMP_PROD")
          , getConstantes().busca("LA_COD_AUTOMACAO")};
      String[] listaCod = {
          "BUSCA_PRODUTO_POR_DESC_PAGINADA", "BUSCA_PRODUTO_POR_CA" };

      aCSIBrowserConsulta = new CSIBrowserConsulta(cli, listaOpcoes, listaCod,
                                                   this.getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca(
          "TITULO_BROWSER_PRODUTO"));

    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }

    return aCSIBrowserConsulta;
  }

}
