package com.fensaro.components.gui.telaPlanoPagamento;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.ConjuntoIntervaloDias;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorIntervaloDias;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorAcesso;
import com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaDias;
import com.fensaro.info.planosPagamentos.DadosPlanoNumeroParcelasVariaveis;
import com.fensaro.info.planosPagamentos.FaixaDias;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsulta;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.integratorBeans.DadoAssociacaoDuplo;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro {

  public void ajustaControlesInclusao() {
    // Fields are cleared only when the click came from the LIMPA button; in any other case the
    // loaded values stay while inclusion is set up.
    if (getClickBotao().equalsIgnoreCase("LIMPA")) {
      limpa();
    }

    //ativa o habilitado.
    getcsiPnAcessoFuncao().setCheckTodos(true);
    getcsiPnAcessoMercadologico().setCheckTodos(true);
    getcsiPnAcessoProduto().setCheckTodos(true);
    getcsiPnAcessoUsuario().setCheckTodos(true);

    getcsiPnAcessoProduto().habilita();
    getcsiPnAcessoUsuario().habilita();
    boolean x = getcsiPnAcessoProduto().getcsiChbTodos().isSelected();
    boolean y = getcsiPnAcessoUsuario().getcsiChbTodos().isSelected();
    getcsiPnAcessoFuncao().habilita();
    getcsiPnAcessoMercadologico().habilita();
    // Puts back the product and user states captured above.
    getcsiPnAcessoProduto().getcsiChbTodos().setSelected(x);
    getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(y);

    // muda o painel ativo.
    getJTabbedPane1().setSelectedIndex(0);
    gettxtDescricao().requestFocus();

  }

  /**
   * Clears the screen, unchecks and disables the four access panels, and sets the component type
   * combo back to code "01".
   */
  public void ajustaFocoBotoesControle() {

    limpa();

    getcsiPnAcessoFuncao().setCheckTodos(false);
    getcsiPnAcessoMercadologico().setCheckTodos(false);
    getcsiPnAcessoProduto().setCheckTodos(false);
    getcsiPnAcessoUsuario().setCheckTodos(false);

    getcsiPnAcessoFuncao().desabilita();
    getcsiPnAcessoMercadologico().desabilita();
    getcsiPnAcessoProduto().desabilita();
    getcsiPnAcessoUsuario().desabilita();

    gettxtCodProduto().requestFocus();

    // If code "01" is missing or the combo has no codes loaded yet, the exception is ignored and
    // the combo keeps its current selection.
    try {
      getcsiPanelMacroAssociada().getCmbTpComponente().setIndiceInicial
        (getcsiPanelMacroAssociada().getCmbTpComponente().localizaCodigo(
            "01", true));
    } catch (ExcecaoCodigoNaoEncontrado e) {
    } catch (ExcecaoComboNaoInicializadoComCodigos e) {}
  }

  public void ajustaFocoEmCriticas(String codMsg) {}

  public void ajustaFocoErroBotoesAcesso() {
    gettxtCodProduto().requestFocus();
  }

  /**
   * Fills every tab from the plan fetched by the product code field. A plan of another type hits
   * the ClassCastException branch, which shows an error dialog and rethrows, so nothing on the
   * screen changes.
   */
  public void carregaDadosTela() throws ExcecaoComunicacaoComServidor,
      ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

    DadosPlanoNumeroParcelasVariaveis plano = null;
    try {
      plano = (DadosPlanoNumeroParcelasVariaveis) getClienteCadastroPlanoPagamento().
        buscaDadosPlanoPagamento(getParamClient().getIdSessao(),
                                 gettxtCodProduto().getNumeric());
      setNumVersaoObj(plano.getNumeroVersao());
    } catch (ClassCastException e) {
      getMsg().mostraMensagemErro(getConstantes().busca(
          "PLANV_ERROPLANOVAR"), getConstantes().busca(
          "PLANV_TIT_ERRO"),
                                  getConstantes().busca("PLANV_OK"));
      // Rethrown after the dialog so the caller does not go on with a null plan.
      throw e;
    }
    // Carrega os dados dentro da tela.
    gettxtDescricao().setValor(plano.getNome().getValor());

    getCSIPainelGeralPlanoPag1().getcsiMnDesconto().setValor( (plano).
        getDesconto().getValor());
    getCSIPainelGeralPlanoPag1().getcsiCmbDesconto().setSelectedIndex( (
        plano).getTipoDesconto().getValor());
    getCSIPainelGeralPlanoPag1().getcsiMnEncargo().setValor( (plano).
        getEncargo().getValor());
    getCSIPainelGeralPlanoPag1().getcsiCmbEncargo().setSelectedIndex( (
        plano).getTipoEncargo().getValor());
    getCSIPainelGeralPlanoPag1().getcsiMnPeso().setEditable(true);
    getCSIPainelGeralPlanoPag1().getcsiMnPeso().setValor( ( (plano).getPeso().
        getValor()) + "");
    getCSIPainelGeralPlanoPag1().getcsiMnValMin().setValor( (plano).
        getValorMinimoUtilizacao().getValor());
    getCSIPainelGeralPlanoPag1().getcsiMnValMax().setValor( (plano).
        getValorMaximoUtilizacao().getValor());

    // Relacionamento NN Macros
    DadoOpcaoVetorStringDuplo aMac;
    Vector vMac;
    Enumeration macros = (plano).getMacroOperacoes().getValor().elements();
    while (macros.hasMoreElements()) {
      // Linha: valor, mensagem do valor, codigo e descricao.
      vMac = new Vector();
      aMac = (DadoOpcaoVetorStringDuplo) macros.nextElement();
      vMac.addElement(aMac.getValor());
      // Message category 6 turns the macro value into readable text for the second column. Row
      // order is value, message, code, description.
      vMac.addElement(getParamClient().getMsg(6, aMac.getValor(),
          getParamClient().getIdSessao()));
      vMac.addElement(aMac.getCodigo());
      vMac.addElement(aMac.getDescricao());

      getcsiGenericRNN().adicionaLinha(vMac);
    }

    // HABILITACAO ---------------------------------------
    System.out.println("Inicio de carregaDados() em HABILITACAO");
    System.out.println("antes de carregar o check de habilitado");
    getCSIPainelHabilitacaoPlanoPag1().getCkbHabilitacao().setSelected(plano.
        getHabilitado().getValor());
    System.out.println("depois de carregar o check de habilitado");
    // A failure while reading the day-of-month intervals is ignored. The panel is then filled with
    // whatever was collected up to that point, which may be an empty set.
    ConjuntoIntervaloDias cid = new ConjuntoIntervaloDias();
    try {
      Enumeration enumeration = plano.getIntervalosDiasMesValido().getValor().
          elements();
      while (enumeration.hasMoreElements()) {
        DadoOpcaoVetorIntervaloDias opcaoVetor = (DadoOpcaoVetorIntervaloDias) enumeration.
            nextElement();
        cid.inclui(opcaoVetor.getValor());
      }
    } catch (Exception e) {}
    getCSIPainelHabilitacaoPlanoPag1().preencheDiasMes(cid);

    // Same as above for days of the week: errors are ignored and a partial or empty set is still
    // passed to the panel.
    ConjuntoDiaDaSemana cds = new ConjuntoDiaDaSemana();
    try {
      Enumeration enumeratione = plano.getDiasValidos().getValor().elements();
      while (enumeratione.hasMoreElements()) {
        DadoOpcaoVetorDiaDaSemana opcaoVetor = (DadoOpcaoVetorDiaDaSemana)
            enumeratione.nextElement();
        cds.inclui(opcaoVetor.getValor());
      }
    } catch (Exception e) {}
    getCSIPainelHabilitacaoPlanoPag1().preencheDiasSemana(cds);
    // The validity dates are filled only when the plan has a validity period. When it is null the
    // checkbox and date panel are left as they are.
    if (plano.getValidade().getValor() != null) {
      getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().setSelected(true);
      getCSIPainelHabilitacaoPlanoPag1().getPanelDatasValidade().setVisible(
          true);
      getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().setValor(plano.
          getValidade().getValor().getInicio());
      getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().setValor(plano.
          getValidade().getValor().getFim());
    }
    System.out.println("fim de carregaDados() em HABILITACAO");
    // FIM DE HABILITACAO -------------------------------------------

    // TIPO DE JUROS ------------------------------------------------
    System.out.println("Inicio de carregaDados() em tipo de juros");

    System.out.println("antes de taxa de juros");
    getCSIPainelJuros1().getCSIMnTaxaJuros().setValor(plano.
        getTaxaJurosMes().getValor());
    System.out.println("depois de taxa de juros --> " +
                       plano.getTaxaJurosMes().getValor());

    System.out.println("antes de base de calculo");
    getCSIPainelJuros1().getcsiCmbBaseCalculo().setSelectedIndex(plano.
        getBaseCalculoAcrescimo().getValor());
    System.out.println("depois de base de calculo --> " +
                       plano.getBaseCalculoAcrescimo().getValor());
    System.out.println("antes de carencia de juros");
    getCSIPainelJuros1().getCSINumCarencia().setValor(plano.getCarenciaJuros().
        getValor() + "");
    System.out.println("depois de carencia de juros --> " +
                       plano.getCarenciaJuros().getValor());
    System.out.println("antes de data de vencimento");
    getCSIPainelJuros1().getCSICbDataVenc().setSelected(plano.
        getDataVencimentoFixo().getValor());
    System.out.println("depois de data de vencimento" +
                       plano.getDataVencimentoFixo().getValor());

    System.out.println("antes de tipo de juros");
    // A failure while setting the interest type code is only printed, so the rest of the screen
    // still loads.
    try{
    getCSIPainelJuros1().getcsiCmbTipoJuros().setCodigoAtivo(plano.
        getTipoJuros().getCodigo().getValor());
    System.out.println("depois de tipo de juros --> " +
                       plano.getTipoJuros().getCodigo().getValor());
    }catch(Exception e){
      e.printStackTrace();
    }
    System.out.println("Fim de carregaDados() em tipo de juros");
    // FIM DE TIPO DE JUROS -------------------------------

    if (plano.getPercentualValorAVista() != null) {
      getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().
                                 getValor());
      getCSIMnPercMin().setValor(plano.getPercentualValorAVista().getValor().
                                 getValor());

      if ( (plano).getPercentualValorAVista().getDadoCodigosPlanos() != null) {
        DadoOpcaoVetorValorString dov;
        Enumeration epv = plano.getPercentualValorAVista().getDadoCodigosPlanos().
            getValor().elements();
        int tam = plano.getPercentualValorAVista().getDadoCodigosPlanos().
            getValor().size();
        // The arrays are sized from the vector before iterating, so the index j always stays in
        // range. Every value column starts as an empty string.
        String[] codEntrada = new String[tam];
        String[] descEntrada = new String[tam];
        String[] valEntrada = new String[tam];
        int j = 0;
        while (epv.hasMoreElements()) {
          dov = (DadoOpcaoVetorValorString) epv.nextElement();
          codEntrada[j] = dov.getCodigo();
          descEntrada[j] = dov.getDescricao();
          valEntrada[j++] = "";
        }

        try {
          getrelNNEntrada().carregaDadosTabela(codEntrada, descEntrada,
                                               valEntrada);
        } catch (ExcecaoDadoInvalido e) {}

      }
    }
    // RelNN Duplo Carregando dados do plano
    DadoOpcaoVetorStringDuplo dov;
    DadoAssociacaoDuplo dado;
    // Each row holds three code/description pairs: the form itself, then the value and value2
    // pairs.
    if ( (plano).getFormasRecebimentoComprovante() != null) {
      Enumeration efc = plano.getFormasRecebimentoComprovante().getValor().
          elements();
      Vector dadosForma = new Vector();
      while (efc.hasMoreElements()) {
        dov = (DadoOpcaoVetorStringDuplo) efc.nextElement();
        dado = new DadoAssociacaoDuplo();
        // The form code must be a decimal integer string. Anything else throws
        // NumberFormatException, which ends the load at this point.
        dado.setCodigo(new ChaveInteira(Integer.parseInt(dov.getCodigo())));
        dado.setDescricao(dov.getDescricao());
        dado.setCodigo2(dov.getValor());
        dado.setDescricao2(dov.getDescricaoValor());
        dado.setCodigo3(dov.getValor2());
        dado.setDescricao3(dov.getDescricaoValor2());

        dadosForma.addElement(dado);

      }
      try {
        getCSIRelacionamentoNNDuplo1().setDadosTabela(dadosForma);
      } catch (ExcecaoDadoInvalido e) {}
    }

    getCSINumNumeroParcelas().setValor(plano.getNumeroMaxParcelas().getValor() +
                                       "");

    // Colocando as faixas na tabela
    Enumeration enumeration = plano.getFaixas().getValor().elements();
    Vector linha;
    // Removendo dados na tabela de faixas
    DefaultTableModel modeloTabela = (DefaultTableModel)
        getScrollPaneTable().getModel();
    // The row count is read once before the loop, and row 0 is removed that many times. Calling
    // getRowCount() inside the loop would shrink the bound as rows are removed.
    int numElemTabela = modeloTabela.getRowCount();
    for (int i = 0; i < numElemTabela; i++) {
      modeloTabela.removeRow(0);
    }

    // Adiciona os dados na tabela de faixas
    while (enumeration.hasMoreElements()) {
      DadoOpcaoVetorFaixaDias df = (DadoOpcaoVetorFaixaDias) enumeration.
          nextElement();

      FaixaDias faixa = df.getValor();
      // Column order is start day, end day, "para dia", months after, and days between
      // installments. Every value is added as a string.
      linha = new Vector();
      linha.addElement(faixa.getDiaInicio() + "");
      linha.addElement(faixa.getDiaFim() + "");
      linha.addElement(faixa.getParaDia() + "");
      linha.addElement(faixa.getNMesesApos() + "");
      linha.addElement(faixa.getNumeroDiasEntreParcelas() + "");
      modeloTabela.addRow(linha);

    }

    // FIM DA FAIXA DE DIAS ---------------------------------------------

    // ACESSIBILIDADE (aba acesso) ---------------------------------------------

    Vector vMerc;
    Enumeration mercados = plano.getAcessibilidade().getMercadologicos().getValor().
        elements();
    DadoOpcaoVetorAcesso aMerc;

    System.out.println("____ Iniciando montagem dos dados de mercadologico ");

    while (mercados.hasMoreElements()) {

      vMerc = new Vector();
      aMerc = (DadoOpcaoVetorAcesso) mercados.nextElement();
      vMerc.addElement(aMerc.getCodigo());
      vMerc.addElement(aMerc.getDescricao());
      // Access is shown as the panel's SIM/NAO constants, not as a boolean. The same mapping is
      // used for products, functions and users below.
      String strAcesso;
      if (aMerc.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vMerc.addElement(strAcesso);
      getcsiPnAcessoMercadologico().getcsiPncAcesso().getcsiGnrAcesso().
          adicionaLinha(vMerc);

    }

    getcsiPnAcessoMercadologico().getcsiChbTodos().setSelected(plano.
        getAcessibilidade().getTodosMercadologicos().getValor());

    Vector vProd;
    Enumeration produtos = plano.getAcessibilidade().getProdutos().getValor().
        elements();
    DadoOpcaoVetorAcesso aProd;

    System.out.println("____ Iniciando montagem dos dados de produto ");

    while (produtos.hasMoreElements()) {

      vProd = new Vector();
      aProd = (DadoOpcaoVetorAcesso) produtos.nextElement();
      vProd.addElement(aProd.getCodigo());
      vProd.addElement(aProd.getDescricao());
      String strAcesso;
      if (aProd.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vProd.addElement(strAcesso);
      getcsiPnAcessoProduto().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(
          vProd);

    }

    getcsiPnAcessoProduto().getcsiChbTodos().setSelected(plano.
        getAcessibilidade().getTodosProdutos().getValor());

    Vector vFunc;
    Enumeration funcoes = plano.getAcessibilidade().getFuncoes().getValor().
        elements();
    DadoOpcaoVetorAcesso aFunc;

    System.out.println("____ Iniciando montagem dos dados de funcao ");

    while (funcoes.hasMoreElements()) {

      vFunc = new Vector();
      aFunc = (DadoOpcaoVetorAcesso) funcoes.nextElement();
      vFunc.addElement(aFunc.getCodigo());
      vFunc.addElement(aFunc.getDescricao());
      String strAcesso;
      if (aFunc.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vFunc.addElement(strAcesso);
      getcsiPnAcessoFuncao().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(
          vFunc);

    }

    getcsiPnAcessoFuncao().getcsiChbTodos().setSelected(plano.getAcessibilidade().
        getTodasFuncoes().getValor());

    Vector vUser;
    Enumeration usuarios = plano.getAcessibilidade().getUsuarios().getValor().
        elements();
    DadoOpcaoVetorAcesso aUser;

    System.out.println("____ Iniciando montagem dos dados de usuario ");

    while (usuarios.hasMoreElements()) {

      vUser = new Vector();
      aUser = (DadoOpcaoVetorAcesso) usuarios.nextElement();
      vUser.addElement(aUser.getCodigo());
      vUser.addElement(aUser.getDescricao());
      String strAcesso;
      if (aUser.getAcesso()) {
        strAcesso = CSIPanelAcessibilidade.SIM;
      } else {
        strAcesso = CSIPanelAcessibilidade.NAO;
      }
      vUser.addElement(strAcesso);
      getcsiPnAcessoUsuario().getcsiPncAcesso().getcsiGnrAcesso().adicionaLinha(
          vUser);

    }

    getcsiPnAcessoUsuario().getcsiChbTodos().setSelected(plano.getAcessibilidade().
        getTodosUsuarios().getValor());
    //fim da acessibilidade ---------------------------------------------------------------

    //lojas  ----------------------------------------------------------------------------
    DadoVetor dadoLojas = plano.getLojas();
    CSIDebug.println("\tdadoLojas="+dadoLojas);
    // Stores are optional. When null, the store selection is left as it is; an empty vector
    // selects no codes.
    if(dadoLojas !=null){
      Vector vecLojas = dadoLojas.getValor();
      Enumeration enumerationeration = vecLojas.elements();
      CSIDebug.println("\tnum de lojas="+vecLojas.size());
      String lojas[] = new String[vecLojas.size()];
      int i =0;
      while(enumerationeration.hasMoreElements()){
        DadoOpcaoVetor dadoOV = (DadoOpcaoVetor)enumerationeration.nextElement();
        lojas[i]=dadoOV.getCodigo();
        i++;
      }
      CSIDebug.println("\tsetando os codigos");
      getdblLojas().setCodigosEscolhidos(lojas);
      CSIDebug.println("\tok");
    }
    //fim lojas ----------------------------------------------------------------------------------
  }


  /**
   * Forwards the window-opened event. Any Throwable goes to handleException and never reaches the
   * event dispatcher.
   */
  private void connEtoC1(java.awt.event.WindowEvent arg1) {
    try {
      cSIFrame1_WindowOpened1(arg1);

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * Same forwarding pattern for the button action.
   */
  private void connEtoC3() {
    try {
      cSIButton1_ActionEvents();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }


  /**
   * Same forwarding pattern for the second button action.
   */
  private void connEtoC4() {
    try {
      cSIButton11_ActionEvents();

    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  /**
   * cria um browser de eventos do plano, insere o titulo e retorna o browser.
   * @return CSIBrowserConsulta
   */

  private CSIBrowserConsulta criaBrowserEvento(){
    // Returns null if building the browser fails, because the exception is only printed. Callers
    // must check for null.
    CSIBrowserConsulta aCSIBrowserConsulta = null;
    
    try {
      InterfaceDataSourceGui cli = getClienteDataSource();
      String[] listaOpcoes = {getConstantes().busca("LA_BUSCA_EVENTO_TIPO")};
      // Query code used by the browser for the events of variable-installment plans. It is paired
      // with the single option label above.
      String[] listaCod = {"BUSCA_EVENTOS_PLANO_PARC_VAR"};
      aCSIBrowserConsulta =
          new CSIBrowserConsulta(cli, listaOpcoes, listaCod, getParamClient());

      aCSIBrowserConsulta.settitulo(getConstantes().busca("TITULO_BROWSER_EVENTO"));

    } catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of java.lang.Object");
      exception.printStackTrace(System.out);
    }
    return aCSIBrowserConsulta;
  }
}
