/*
 * Singleton that creates and holds the shared collection factories used by SC: one each for
 * components, batch numbering and transactions, plus a second, separate component factory for
 * component status. Every shared instance is null until inicializaServico runs, while the getNovo
 * methods hand out a fresh, unshared instance on every call.
 */
package com.fensaro.components.sc.basicServices;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.ScStartUp;
import com.fensaro.components.sc.ServicosSCAdapter;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.dal.transacoes.ConcentradorCadastrosTransacoes;

public class SCConcentradoresCadastros extends ServicosSCAdapter {

  private final static String                    DESC_CONC_CAD_SC = "Collection factories used by SC";
  private        ConcentradorCadastrosComponente concCadComponente;
  private        ConcentradorCadastrosNumeracaoLote concCadNumLote;
  private static SCConcentradoresCadastros       myInstance;
  private        ConcentradorCadastrosTransacoes concCadTransacoes;

  /**
   * A distinct ConcentradorCadastrosComponente instance, not the one returned by
   * getConcCadComponente, so whatever each holds stays apart.
   */
  private        ConcentradorCadastrosComponente concCadStatusComponente;
  public ConcentradorCadastrosComponente getConcCadComponente() {
    return concCadComponente;
  }

  public ConcentradorCadastrosNumeracaoLote getConcCadNumLote() {
    return concCadNumLote;
  }

  public String getDescricaoServico() {
    return DESC_CONC_CAD_SC;
  }

  public static SCConcentradoresCadastros getMyInstance() {
    if (myInstance == null) {
      myInstance = new SCConcentradoresCadastros();
    }

    return myInstance;
  }

  /**
   * Returns a new instance on each call, independent of the shared one created in
   * inicializaServico.
   */
  public ConcentradorCadastrosComponente getNovoConcCadComponente() {
    return new ConcentradorCadastrosComponente();
  }

  public ConcentradorCadastrosNumeracaoLote getNovoConcCadNumLote(){
    return new ConcentradorCadastrosNumeracaoLote();
  }

  public void inicializaServico(ScStartUp startUpSc) throws Exception {

    // Calling this again replaces every shared factory with new instances; references already
    // handed to callers are not updated.
    concCadComponente = new ConcentradorCadastrosComponente();
    concCadNumLote = new ConcentradorCadastrosNumeracaoLote();
    concCadTransacoes = new ConcentradorCadastrosTransacoes();
    concCadStatusComponente = new ConcentradorCadastrosComponente();
  }

  public ConcentradorCadastrosTransacoes getConcCadTransacoes() {
    return concCadTransacoes;
  }

  public ConcentradorCadastrosTransacoes getNovoConcCadTransacoes() {
    return new ConcentradorCadastrosTransacoes();
  }

 public ConcentradorCadastrosComponente getConcCadStatusComponente() {
       return this.concCadStatusComponente;
 }


}
