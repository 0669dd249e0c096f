/*
 * Decides the next step of a reprint flow from the option stored in the CMOS manager. processa
 * casts the component's CMOS controller to GerenciadorCMOS, reads getOpcao, and maps options 3 and
 * 5 to ALTERNATIVA_UM and every other option to DEFAULT. If the cast fails, it builds an error
 * transaction through montarTransacaoErro, hands it to trataExcecaoMic with code ERRO18 and
 * returns ALTERNATIVA_DOIS without reading any option.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;

/**
 * Valida se o documento referente ao processo é reimpresso ou continua o fluxo transacional
 */
public class MicValidaReimpressao extends MicroOperacao
{
	


  public final int processa(Componente pComponente, EventoTransicaoEstado pParametroTransicao, ParametroMacroOperacao pParametroMacro) throws ExcecaoNaoLocal
  {
    GerenciadorCMOS cmos;
    ControladorPerifericos controlador = pComponente.getPerifericos();
    try
    {
      // Only this cast is guarded; getPerifericos runs before the try, so only a
      // ClassCastException leads to the ALTERNATIVA_DOIS path.
      cmos = (GerenciadorCMOS) controlador.getCmos();
    }
    catch (ClassCastException excecaoClasse)
    {
      TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)
        montarTransacaoErro(TransacaoErroDadoInvalido.class,
                            pComponente, new ExcecaoObjetoInvalido());
      pComponente.trataExcecaoMic(transacaoErro, "ERRO18");
      return MicroOperacao.ALTERNATIVA_DOIS;
    }

    int documento = cmos.getOpcao();

    // As opcoes 3 e 5 seguem pela alternativa um
    switch (documento)
    {
      case 3 :
        return MicroOperacao.ALTERNATIVA_UM;
      case 5 :
        return MicroOperacao.ALTERNATIVA_UM;
    }
    // Reached for any option other than 3 and 5; for example, 4 or 0 falls through the switch and
    // yields DEFAULT.
    return MicroOperacao.DEFAULT;
  }

  /**
   * Monta a transação de erro de acordo com a classe informada.
   * Apenas TransacaoErroPerifericos é montada; nos demais casos retorna null.
   */
  private TransacaoErro montarTransacaoErro(Class pClasse,
                                            Componente pComponente,
                                            ExcecaoP2k pExcecao)
  {
    TransacaoErro retorno = null;

    // Class objects are compared by identity, so only the exact class TransacaoErroPerifericos
    // matches, not a subclass of it.
    if (pClasse == TransacaoErroPerifericos.class)
    {
      // In this branch pExcecao must be an ExcecaoNaoLocal because it is cast before the call. The
      // transaction carries this class's name, the number from getNumeroTransacao, and the
      // component number and store code.
      retorno =
        TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                              (ExcecaoNaoLocal) pExcecao,
                                              (pComponente.getEstadoMacroOperacao()),
                                              new String[]
                                              {
                                              getClass().getName()},
                                              getNumeroTransacao(pComponente),
                                              pComponente.getConfiguracao().
                                              getNumeroComponente(),
                                              pComponente.getConfiguracao().
                                              getCodigoLoja());

    }

    return retorno;
  }
}
