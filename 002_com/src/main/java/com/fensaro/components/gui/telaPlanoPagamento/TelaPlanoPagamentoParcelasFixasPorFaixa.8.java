/*
 * Validates the payment-plan registration screen with fixed installments per range before its data
 * is accepted. validaDadosTela runs its checks in a fixed order across the tabbed pane: product
 * code, description, weight, value limits, discount percentage, validity period, associated
 * processes, entry forms, receipt forms, weekdays, month days and finally the day ranges. The
 * first failing check selects the tab that holds the field and often moves focus to it. It then
 * shows an error through getMsg() and returns false, so later checks never run and the user sees
 * one problem at a time.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Reaches the screen's components, the message helper and the constants lookup through inherited
 * accessors.
 */
public class TelaPlanoPagamentoParcelasFixasPorFaixa extends CSIManutencaoCadastro {
  
  /**
   * Error texts that validaDadosTela shows, each paired with titulo and labelBotao as the window
   * title and button label; the date and process checks use constants looked up at run time
   * instead.
   */
  private String erroCodigo = "";
  private String erroDescricao = "";
  private String erroPeso = "";
  private String erroValorMax = "";
  private String erroPercentualInvalido = "";
  private String erroDiaSemana = "";
  private String erroDiaMes = "";
  private String erroNenhumaFaixa = "";
    
  private String erroDiaFaixas = "";
  private String erroEntrada = "";
  private String erroFormaRecebimento = "";
  private String labelBotao = "";
  private String titulo = "";

  /**
   * Returns true only when every check passes, and the order of the checks decides which error the
   * user sees when several fields are wrong.
   */
  public boolean validaDadosTela() {
    CSIDebug.println("validaDadosTela");
    CSIDebug.println("validaDadosTela - 1");
    if (gettxtCodProduto().getNumeric() == null) {
      gettxtCodProduto().requestFocus();
      getMsg().mostraMensagemErro(this.erroCodigo, this.titulo,
          this.labelBotao);
      return false;
    }
    CSIDebug.println("validaDadosTela - 2");
    if ((gettxtDescricao().getText().equals(""))) {
      getJTabbedPane1().setSelectedIndex(0);
      gettxtDescricao().requestFocus();
      getMsg().mostraMensagemErro(this.erroDescricao, this.titulo,
          this.labelBotao);
      return false;
    }
    // Weight is read as raw text, so a blank or whitespace-only entry is caught before any numeric
    // conversion.
    String textoPeso = getCSIPainelGeralPlanoPag1().getcsiMnPeso().getData();

    if (textoPeso == null || textoPeso.trim().equals("")) {
      getJTabbedPane1().setSelectedIndex(0);
      getCSIPainelGeralPlanoPag1().getcsiMnPeso().requestFocus();
      getMsg().mostraMensagemErro(this.erroPeso, this.titulo, this.labelBotao);
      return false;
    }
    CSIBigDecimal valMax = getCSIPainelGeralPlanoPag1().getcsiMnValMax().getValor();
    CSIBigDecimal valMin = getCSIPainelGeralPlanoPag1().getcsiMnValMin().getValor();
    // Equal limits are accepted, and only a maximum strictly below the minimum fails; for example,
    // a maximum of 50 with a minimum of 80 is rejected.
    if (!valMax.equals(valMin)) {
      if (valMax.lesser(valMin)) {
        getJTabbedPane1().setSelectedIndex(0);
        getCSIPainelGeralPlanoPag1().getcsiMnValMax().requestFocus();
        getMsg().mostraMensagemErro(this.erroValorMax, this.titulo,
            this.labelBotao);
        return false;
      }
    }
    // For discount type code 0, the discount must be strictly below CSIBigDecimal.CEM, so a value
    // equal to it is rejected. Any exception here, such as a non-numeric type code, is only
    // printed, and validation continues as if the discount were valid.
    try {
      String tipoDesconto = getCSIPainelGeralPlanoPag1()
          .getcsiCmbDesconto().getCodigoSelecionado();
      int tipoDesc = Integer.parseInt(tipoDesconto);
      if (tipoDesc == 0) {
        CSIBigDecimal valor = getCSIPainelGeralPlanoPag1()
            .getcsiMnDesconto().getValor();
        if (!valor.lesser(CSIBigDecimal.CEM)) {
          getJTabbedPane1().setSelectedIndex(0);
          getCSIPainelGeralPlanoPag1().getcsiMnDesconto()
              .requestFocus();
          getMsg().mostraMensagemErro(this.erroPercentualInvalido,
              this.titulo, this.labelBotao);
          return false;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    if (getCSIPainelHabilitacaoPlanoPag1().getCkbValidade().isSelected()) {
      try {
        // The Periodo is built only so that its constructor checks the start and end dates, and
        // the object is discarded. A missing date raises ExcecaoDataNaoDigitada, which is ignored
        // below, so an incomplete period passes.
        new Periodo(
            getCSIPainelHabilitacaoPlanoPag1().getDtIniVal()
                .getDataEditada(),
            getCSIPainelHabilitacaoPlanoPag1().getDtFimVal()
                .getDataEditada());
      }
      catch (ExcecaoDataInicialInvalida e) {
        getJTabbedPane1().setSelectedIndex(1);
        getCSIPainelHabilitacaoPlanoPag1().getDtIniVal().requestFocus();
        String msg = "";
        // A failed constant lookup is ignored, and the error dialog is still shown with the
        // initial message text.
        try {
          msg = getConstantes().busca("ERRO_DATA_INICIAL_VALIDADE_PLANO");
        }
        catch (ExcecaoObjetoInexistente ex) {
        }
        getMsg().mostraMensagemErro(msg, this.tituloJanelaMsgErro,
            this.laBoOk);
        return false;
      }
      catch (ExcecaoDataFinalInvalida e) {
        getJTabbedPane1().setSelectedIndex(1);
        getCSIPainelHabilitacaoPlanoPag1().getDtFimVal().requestFocus();
        String msg = "";
        try {
          msg = getConstantes().busca("ERRO_DATA_FINAL_VALIDADE_PLANO");
        }
        catch (ExcecaoObjetoInexistente ex) {
        }
        getMsg().mostraMensagemErro(msg, this.tituloJanelaMsgErro,
            this.laBoOk);
        return false;
      }
      catch (ExcecaoDataNaoDigitada e) {
      }
    }
    // At least one associated process is required; this table's vector is used without the null
    // check that the later tables get.
    Vector dv = getcsiGenericRNN().getDadosTabela();
    Enumeration enumeration = dv.elements();
    if (!enumeration.hasMoreElements()) {
      getJTabbedPane1().setSelectedIndex(2);
      getcsiPanelMacroAssociada().getBiProcesso().requestFocus();
      String msg = "";
      try {
        msg = getConstantes().busca("ERRO_PROCESSO");
      }
      catch (ExcecaoObjetoInexistente e) {
      }
      getMsg().mostraMensagemErro(msg, this.tituloJanelaMsgErro,
          this.laBoOk);
      return false;
    }
    CSIDebug.println("validaDadosTela - 3");
    CSIDebug.println("validaDadosTela - 4");

    // With a positive minimum percentage, at least one entry form is required
    if ((getrelNNEntrada().getDadosTabela() == null
        || getrelNNEntrada().getDadosTabela().size() == 0)
        && getCSIMnPercMin().getValue() > 0.0) {
      getJTabbedPane1().setSelectedIndex(4);
      getMsg().mostraMensagemErro(this.erroEntrada, this.titulo,
          this.labelBotao);
      return false;
    }
    
    CSIDebug.println("validaDadosTela - 5");
    // Receipt forms are required whatever the percentage, and here the message is shown before the
    // switch to tab 5.
    if ((getCSIRelacionamentoNNDuplo1().getDadosTabela() == null) 
        || (getCSIRelacionamentoNNDuplo1().getDadosTabela().size() == 0)) {
      getMsg().mostraMensagemErro(this.erroFormaRecebimento,
          this.titulo, this.labelBotao);
      getJTabbedPane1().setSelectedIndex(5);
      return false;
    }
    CSIDebug.println("validaDadosTela - 6");
    
    // The weekday and month-day checks both send the user to tab 1, the same tab that holds the
    // validity dates.
    if(getCSIPainelHabilitacaoPlanoPag1().nenhumDiaSemanaChecado()) {
      getMsg().mostraMensagemErro(this.erroDiaSemana, this.titulo, 
          this.labelBotao);
      getJTabbedPane1().setSelectedIndex(1);
      return false;
    }
    
    CSIDebug.println("validaDadosTela - 7");
    
    if(getCSIPainelHabilitacaoPlanoPag1().nenhumDiaMesChecado()) {
      getMsg().mostraMensagemErro(this.erroDiaMes, this.titulo, 
          this.labelBotao);
      getJTabbedPane1().setSelectedIndex(1);
      return false;
    }
    
    // Each row of the ranges table is a Vector whose first two elements are the Integer start and
    // end days.
    Vector dados = getgenFaixas().getDadosTabela();
    int totalLinhas = dados.size();
    if(totalLinhas == 0) {
      getJTabbedPane1().setSelectedIndex(6);
      getMsg().mostraMensagemErro(this.erroNenhumaFaixa, this.titulo, 
          this.labelBotao);
      return false;
    }
    
    // Ranges must not overlap each other
    for(int i = 0; i < totalLinhas - 1; i++) {
      // Each pair of rows is compared once, row i against every later row j.
      Vector linhaAtual = (Vector)dados.elementAt(i);
      int iniAtual = ((Integer)linhaAtual.elementAt(0)).intValue();
      int fimAtual = ((Integer)linhaAtual.elementAt(1)).intValue();
      
      for(int j = i + 1; j < totalLinhas; j++) {
        Vector linha = (Vector)dados.elementAt(j);
        int ini = ((Integer)linha.elementAt(0)).intValue();
        int fim = ((Integer)linha.elementAt(1)).intValue();
        
        CSIDebug.println("iniAtual:" + iniAtual);
        CSIDebug.println("fimAtual:" + fimAtual);
        CSIDebug.println("ini:" + ini);
        CSIDebug.println("fim:" + fim);
        
        // Two ranges overlap when each starts before the other ends, and because both comparisons
        // are strict, ranges that only share an endpoint pass. For example, 1-10 and 5-15 overlap
        // (1<15 and 10>5), while 1-5 and 5-10 do not (5>5 is false).
        if(iniAtual < fim && fimAtual > ini) {
          getJTabbedPane1().setSelectedIndex(6);
          getMsg().mostraMensagemErro(this.erroDiaFaixas, this.titulo,
              this.labelBotao);
          return false;
        }
      }
    }

    CSIDebug.println("Retornou true");
    
    // Reached only when no check returned early.
    return true;
  }
}
