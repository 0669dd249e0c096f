/*
 * Shows the employee name carried in bit 62 of the TEF return held in the CMOS and waits for the
 * operator to confirm or go back. processa first casts the component to PDV and the CMOS to
 * GerenciadorCMOS, reporting ERRO18 and returning 1 if either cast fails. It cuts the name from
 * bit 62, clears both displays, prints the name with VOLTA and ENTRA as keys, and reads a keyboard
 * event. It returns 1 on VOLTA or a display or keyboard failure (reported as ERRO9), and 0 for any
 * other finalizing key.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

//------------------------------------------------------------
public class MicExibeDadosFuncionario extends MicroOperacao {
  // -----------------------------------------
  // Processamento
  // -----------------------------------------
  public int processa(
    Componente componente,
    EventoTransicaoEstado transicao,
    ParametroMacroOperacao informacao) throws ExcecaoNaoLocal{
    // Alocacoes de objetos -------------------------------------------------
    EventoTeclado ev = null;
    ControladorPerifericos per = componente.getPerifericos();
    PDV pdv = null;
    GerenciadorCMOS cmos = null;
    try {
      // Both casts share one try, so a component that is not a PDV stops the operation before
      // anything is displayed.
      pdv = (PDV) componente;
      cmos = (GerenciadorCMOS) per.getCmos();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoClasse = TransacaoErroDadoInvalido.getTransacao(
        "Cast inv\u00e1lido",
        new ExcecaoObjetoInvalido(),
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName()},
        getNumeroTransacao(componente),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoClasse, "ERRO18");
      return 1;
    }

    // Stays null when the TEF return, its bit 62, or the substring is unavailable, and is then
    // passed to the display as is.
    String nomeFuncionario = null;
    // Inicio do Processamento ----------------------------------------------
    // Recupera o nome do funcionario a partir do bit 62 do retorno TEF
    RetornoOperacaoTEF retornoConsultaConvenioTEF = cmos.getRetornoTEF();
    // A null return, a null bit 62 or an empty bit 62 all skip extraction.
    if (retornoConsultaConvenioTEF != null && retornoConsultaConvenioTEF.getBit62() != null
        && !retornoConsultaConvenioTEF.getBit62().equals("")) {
      String bit62 = retornoConsultaConvenioTEF.getBit62();

      // try catch para caso o bit 62 venha diferente do esperado
      try {
        // Takes the 40 characters at positions 17 to 56; a bit 62 shorter than 57 characters
        // throws StringIndexOutOfBoundsException, caught below. For example, a 60-character value
        // yields positions 17 to 56, and a 50-character one yields no name.
        nomeFuncionario = bit62.substring(17, 57);
      } catch (Exception e) {
        // The failure is only logged; processing continues with a null name.
        CSIDebug.println(
          "MicExibeDadosFuncionario::processa::Nao foi poss\u00edvel recuperar o NOME do funcion\u00e1rio.");
      }
    }

    try {
      
      // Both displays are cleared, unlike the single-display prompts elsewhere.
      per.limpaDisplay( "Ambos" );
      // The mask "ZZZZZZ" and the key list VOLTA and ENTRA go with the name on the operator
      // display.
      per.imprimeDisplayOperador(nomeFuncionario,"ZZZZZZ",new String[]{"VOLTA","ENTRA"});
      ev = (EventoTeclado) per.leDados(new long[]{1});
    } catch (ExcecaoNaoLocal e) {
      TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
        "Erro ocorrido no Display ou Teclado",
        e,
        componente.getEstadoMacroOperacao(),
        new String[] { this.getClass().getName()},
        getNumeroTransacao(componente),
        componente.getConfiguracao().getNumeroComponente(),
        componente.getConfiguracao().getCodigoLoja());
      // Returns 1, the same code as the operator pressing VOLTA.
      componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO9");
      return 1;
    }
    // Any finalizing key other than VOLTA, not only ENTRA, returns 0 and continues.
    if (ev.getTeclaFinalizadora().equals("VOLTA")) {
      return 1;
    }else{
      return 0 ;  
    }
  }
}
