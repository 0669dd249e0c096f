/*
 * Reads the total debt kept in the CMOS manager and shows it on the operator display, using the
 * number mask and the decimal and group separators from the internationalization settings. It
 * returns 0 when the value is shown. It returns 2 after passing an error transaction to the
 * component when the CMOS is not a GerenciadorCMOS or when the display call fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Realiza o processamento do repete do recebimento.
 * Esta micro-operação atualiza o display do operador com o total da dívida.
 *   
 * @see MicRecebimento
 *
 */
public class MicRepeteRecebimento extends MicroOperacao {
  
  /* (non-Javadoc)
   * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
   */
  public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) { 
    ControladorPerifericos control = componente.getPerifericos();	
    GerenciadorCMOS cmos = null;
    try
    {
	  // The cast fails when the peripheral controller holds a CMOS of another type; that case is
	  // reported with ERRO18 and returns 2 before cmos is ever used.
	  cmos = (GerenciadorCMOS)control.getCmos();
    }
    catch (ClassCastException e)
    {
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
    			                             "Cast inválido", new ExcecaoObjetoInvalido(),
    			                             componente.getEstadoMacroOperacao(),
    			                             new String[] {getClass().getName()},
    			                             getNumeroTransacao(componente),
    			                             componente.getConfiguracao().getNumeroComponente(),
		  		                             componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,"ERRO18");
      return 2;
    }

    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
    CSIBigDecimal       valor       = cmos.getTotalDivida();
    // The value is turned into a digit string without separators, because the display call
    // receives the mask "Z.ZZZ.ZZ9,99" and the separator characters as separate arguments.
    String      valorString = inter.numeroToStringSemSeparador(valor);
    try
    {
      // TODAS_TECLAS lets any key be accepted while the total is on the display.
      control.imprimeDisplayOperador(false, false, true,
                                     "Z.ZZZ.ZZ9,99", 1, 0, inter.
                                     getSeparadorDecimal(),
                                     inter.getSeparadorGrupo(), false,
                                     "", 0, 0, valorString,
                                     ConstantesComponentes.TODAS_TECLAS, false);
    }
    catch (ExcecaoNaoLocal e)
    {
      // A display failure becomes a peripheral error transaction with code ERRO2, and 2 tells the
      // caller the step failed.
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
    			                             "Erro ocorrido no Display", e,
                                     componente.getEstadoMacroOperacao(),
                                     new String[] {getClass().getName()},
                                     getNumeroTransacao(componente),
                                     componente.getConfiguracao().getNumeroComponente(),
                                     componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,"ERRO2");
      return 2;
    }
    return 0;
  }
}
