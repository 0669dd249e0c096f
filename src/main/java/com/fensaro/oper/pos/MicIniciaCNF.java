/*
 * Starts a non-fiscal print on the POS printer. It opens either a non-fiscal coupon or a
 * comprovante, depending on the EMITE_COMPROVANTE general parameter. processa takes the CMOS
 * manager from the peripheral controller, shows any display message left pending in CMOS, and asks
 * MicVerificaPeriodoCritico whether the fiscal period is critical, stopping if the printer cannot
 * print reports then. The coupon path picks its report text from the CMOS next state, while the
 * comprovante path first checks the ANF03 accumulator against the CMOS list through validaANF.
 * Each failure becomes an error transaction handed to trataExcecaoMic, and processa returns 0 when
 * the print is open at exit and 1 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * <code>MicIniciaCNF</code> inicia um cupom não fiscal ou, quando o parâmetro <br>
 * EMITE_COMPROVANTE estiver ativo, abre um comprovante.
 */
public class MicIniciaCNF extends MicroOperacao {

  /**
   * Message key shown on the second display line, under a pending CMOS message, while the operator
   * waits.
   */
  private static final String MENSAGEM_AGUARDE = "ENOP19";
  
  /**
   * Message key the operator must acknowledge when ANF03 is not among the accumulators that CMOS
   * lists as valid.
   */
  private static final String ANF_NAO_INCLUIDO = "PDV267";
  
  /**
   * Returns 0 when a coupon or comprovante is open at exit, whether it was opened here or found
   * already open, and 1 on every failure path; the evento and macroOperacao arguments are not
   * read.
   */
  public final int processa(Componente componente, 
                            EventoTransicaoEstado evento,
                            ParametroMacroOperacao macroOperacao) {
                              
    ControladorPerifericos control = componente.getPerifericos();    
    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();    
    
    GerenciadorCMOS cmos;
    try {
      // The controller returns a general CMOS object, and only GerenciadorCMOS has the message,
      // state and comprovante members used below, so a wrong type is reported as ERRO18 and
      // processing stops with 1.
      cmos = (GerenciadorCMOS) control.getCmos();
    } catch (ClassCastException e) {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
          componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(),
          componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 1;
    }  
    
    boolean emiteComprovante;
    try {

      // Exibe a mensagem pendente na CMOS
      if (cmos.getMensagemDisplay() != null && cmos.getMensagemDisplay().length() != 0) {
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(cmos.getMensagemDisplay()), "", 0, 0);
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "", 1, 0);
        // Nulling the CMOS message after it is shown means the next call does not show it again.
        cmos.setMensagemDisplay(null);
      }

      // The check combines the CMOS state, the movement date, the printer fiscal state, the
      // current and last-opening dates read from the printer, and the CMOS transaction event
      // counter; only a result of 2 is acted on below.
      int status = MicVerificaPeriodoCritico.verificaPeridoCritico(cmos.getEstado().getEstado(), 
                                                                  componente.getDataMovimento(),
                                                                  imp.getEstadoFiscal(),
                                                                  imp.getLeituraDataAtual(), 
                                                                  imp.getLeituraDataUltimaAbertura(),
                                                                  cmos.getContadorEventoTransacao());

      // At status 2 the method still goes on when the printer reports that it supports reports
      // while a reduction is required.
      if (status == 2) {
        
        /**
         * Verificação falha por ser crítico o periodo de emissão de relatórios.
         * Como o relatório não é suportado, apenas sai do método
         */
        if (imp.getSuportaRelatQuandoReducaoRequerida() == false) {
          CSIDebug.println("MicIniciaCNF :: processa -> impressora apos periodo critico");
          CSIDebug.println("MicIniciaCNF :: processa -> relatorio nao permitdo");        
          // This exit returns 1 without building an error transaction, so the debug lines are the
          // only trace of why nothing was opened.
          return 1;
        } 
      } 
      
      // Define se deve ser aberto um comprovante em vez de cupom não fiscal
      emiteComprovante = (new Boolean(ParametrosGeraisPDV.getDescricao("EMITE_COMPROVANTE"))).booleanValue();
      // Boolean(String) is true only for the text true in any letter case, so a null value or any
      // other text, such as yes, selects the coupon path.
      if (emiteComprovante == false) {
        try {              
          
          /**
           * Se a impressora já estiver em cupom não fiscal, o método
           * apenas retorna.
           */
          if ((imp.getEstadoFiscal() & 8L) != 0) {
            
            // Masking the fiscal state with 8 tests a single flag bit; when that bit is set the
            // coupon counts as already open and 0 is returned without printing, so repeating the
            // call opens nothing new.
            CSIDebug.println("MicIniciaCNF:: CUPOM_NAO_FISCAL aberto");
            return 0;
          }
          
          // The CMOS next state decides the coupon title: FECHADO_PARCIAL uses the RG07 report
          // text, FECHADO uses RG08, and any other state opens a coupon with no text.
          if (((GerenciadorCMOS) cmos).getProximoEstado().getEstado().equals("FECHADO_PARCIAL")) {
            try {
              imp.iniciaCNF(RelatoriosGerenciais.getDescricao("RG07"));
              return 0;
            } catch (ExcecaoComandoNaoSuportado e) {
              // A printer that rejects the titled coupon command ends the call with 1 and only a
              // debug line, without calling trataExcecaoMic.
              CSIDebug.println("MicIniciaCNF:: ExcecaoComandoNaoSuportado RG07");
              return 1;
            }
          } else if (((GerenciadorCMOS) cmos).getProximoEstado().getEstado().equals("FECHADO")) {
            try {
              imp.iniciaCNF(RelatoriosGerenciais.getDescricao("RG08"));
              return 0;             
            } catch (ExcecaoComandoNaoSuportado e) {
              CSIDebug.println("MicIniciaCNF:: ExcecaoComandoNaoSuportado RG08");
              return 1;
            }
          } else {
            // The untitled call covers every next state other than the two named above.
            imp.iniciaCNF();
            return 0;
          }
        }      
        catch (ExcecaoErroFiscal e) {
          // A fiscal error from any of the three iniciaCNF calls is recorded with the printer's
          // fiscal error code in its text and the ERRO_INICIO_CNF message.
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(), e, 
              componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              
          componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
          return 1;    
        }
      } else {
        
        // Guarda o Acumuldaor a ser chmado
        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
    
        // Ja existe um comprovante aberto
        try {                    
          // The open-comprovante flag is kept in CMOS, and returning 0 here stops a second call
          // from opening another comprovante on top of the first.
          if (cmos.getComprovanteAberto()) {
            return 0;
          }
          
          // Valida se o acumulador pode ser usado
          String[] anfs = cmos.getAcumuladoresValidos(); 
    
          // ANF03 must appear in the CMOS list of valid accumulators; otherwise no printer command
          // is sent.
          if (this.validaANF(ANF, anfs)) {                   
            String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
            // Opens with a fixed value of 0.01, the form named by the COMPROVANTE parameter and
            // the ANF03 accumulator; the blank first line printed next repeats the same arguments.
            imp.abreComprovante(false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);
            
            // Imprime a linha inicial
            imp.imprimeLinhasComprovante(new String[] {""}, false, true, new CSIBigDecimal("0.01"), formaUsada, ANF);                        
            
            // The flag is set only after both printer calls succeed, so an exception from either
            // one leaves it false and a later call tries again.
            cmos.setComprovanteAberto(true);              
            return 0;
          }
          else {
            // The rule failure is recorded through the one-argument trataExcecaoMic, and the
            // operator must then acknowledge the PDV267 message through esperaVolta before 1 is
            // returned.
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(),
                componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());              
            componente.trataExcecaoMic(transacaoErro);
            
            try {
              control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
            }
            catch (ExcecaoNaoLocal e) {
              TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
                  .getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente
                  .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());  
              // A display or keyboard failure while waiting is recorded as ERRO9, but the result
              // does not change and stays 1.
              componente.trataExcecaoMic(transacaoErro1, "ERRO9");
            }
    
            return 1;
          }
        }
        catch (ExcecaoCampoNaoEncontrado e) {
          // A missing dictionary field raised inside the comprovante block is reported as ERRO18.
          TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,
              componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              
          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          return 1;
        }
        catch (ExcecaoNaoLocal e) {
          // Peripheral failures inside the comprovante block are reported here as ERRO10, so they
          // never reach the outer ERRO4 handler.
          TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, 
              componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              
          componente.trataExcecaoMic(transacaoErro, "ERRO10");
          return 1;
        }
      }
    } catch (ExcecaoNaoLocal e) {
        // Catches ExcecaoNaoLocal raised outside the comprovante block's own try, including the
        // display, the CMOS reads, the critical-period inputs and the whole coupon path, and
        // reports it as ERRO4.
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, 
              componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro, "ERRO4");
        return 1;
    }
  }  
  
  /**
   * Verifica se o ANF solicitado foi incluido anteriormente na impressora
   * @param anf Acumulador solicitado
   * @param anfs Acumuladores válidos
   * @return true se o acumulador for válido, false caso contrário.
   */
  private final boolean validaANF(String anf, String[] anfs) {    
    
    boolean isValido = false;
    
    CSIDebug.println(this.getClass().getName()+" :: validaANF :: acumulador = "+anf);
    
    // A null accumulator, a null list or an empty list leaves the result false.
    if (anf != null && anfs != null) {
      for (int i=0;i<anfs.length;i++) {      
        CSIDebug.println(this.getClass().getName()+" :: validaANF :: acumulador valido = "+anfs[i]);
        // Linear search that stops at the first equal entry: for a requested B and a list {A, B,
        // C}, index 0 fails, index 1 matches and the method returns true.
        if (anf.equals(anfs[i])) {
         isValido = true;
         break;
        }
      }
    }
    
    return isValido;
  }    
}
