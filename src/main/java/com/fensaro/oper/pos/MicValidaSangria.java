/*
 * Checks whether a cash withdrawal (sangria) may go ahead, returning DEFAULT when it may and
 * ALTERNATIVA_UM when it may not. processa reads the CMOS manager and the printer manager from the
 * component's peripherals. It first classifies the printer period through verificaPeridoCritico,
 * which decides whether the message about an unneeded withdrawal is shown. It then blocks when the
 * three withdrawal totals are all null, or when the withdrawal accumulator is absent from the CMOS
 * list checked by validaANF. Display errors during these messages are reported with code ERRO9 and
 * do not change the returned alternative.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Verifica se a sangria pode ser realizada
 */

public class MicValidaSangria extends MicroOperacao
{
  protected static final String REDUZIR_CAIXA = "REDUZIR_CAIXA";
  /**
   * These are the results of verificaPeridoCritico; only APOS_PERIDO_CRITICO (2) changes what
   * processa does.
   */
  protected static final int ANTES_PERIDO_CRITICO = 0;
  protected static final int APOS_PERIDO_CRITICO = 2;
  protected static final int DURANTE_PERIDO_CRITICO = 1;

  /**
   * Set to true by processa when the period is APOS_PERIDO_CRITICO; its only effect is deciding
   * whether the unneeded-withdrawal message is shown.
   */
  private boolean ehSangriaAutomatica = false;
  private static final String ANF_NAO_INCLUIDO = "PDV267";// Acumulador não Fiscal não incluído na Impressora.

  /**
   * Key passed to AcumuladoresNaoFiscais.getDescricao; the resulting description is the value
   * validaANF searches for.
   */
  protected static final String SANGRIA = "ANF02"; //Sangria

  private static final String SANGRIA_DESNECESSARIA = "PDV79"; // Sangria desnecessária



  public final int processa(Componente pComponente, EventoTransicaoEstado pParametroTransicao, ParametroMacroOperacao pParametroMacro)
  {
    GerenciadorCMOS cmos = null;
    ControladorPerifericos controlador = pComponente.getPerifericos();

    pComponente.getConfiguracao().getCodigoLoja();     
    try
    {
      CSIDebug.println("MicValidaSangria::processa::INICIO");
      cmos = (GerenciadorCMOS) pComponente.getPerifericos().getCmos();
    }
    catch (ClassCastException excecaoClasse)
    {
      // The error transaction records this class name, the current transaction number and the
      // component and store codes, and is handled with code ERRO18 before returning.
      TransacaoErroDadoInvalido transacao =
        TransacaoErroDadoInvalido.getTransacao(
                                 "Cast inválido",
                                 new ExcecaoObjetoInvalido(),
                                 pComponente.getEstadoMacroOperacao(),
                                 new String[]
                                 {
                                 getClass().getName()},
                                 pComponente.getNumeroTransacao(),
                                 pComponente.getConfiguracao().
                                 getNumeroComponente(),
                                 pComponente.getConfiguracao().
                                 getCodigoLoja());
      pComponente.trataExcecaoMic(transacao, "ERRO18");
      CSIDebug.println("MicValidaSangria::processa::ClassCastException::return ALTERNATIVA_UM");
      return MicroOperacao.ALTERNATIVA_UM; //Se deu pau, n permito prosseguir
    }

    GerenciadorImpressoraPDV imp = controlador.getGerenciadorImpressora();

    // Any exception while reading states or dates is only logged and leaves ehSangriaAutomatica
    // unchanged, so a failure here never blocks the withdrawal by itself.
    try
    {

      // The PDV state name, the printer fiscal state bits, the printer's current date, its last
      // opening date and the CMOS event counter together decide the period.
      int status = verificaPeridoCritico(cmos.getEstado().getEstado(),
                                         pComponente.getDataMovimento(),
                                         imp.getEstadoFiscal(),
                                         imp.getLeituraDataAtual(),
                                         imp.getLeituraDataUltimaAbertura(),
                                         cmos.getContadorEventoTransacao());
      if (status == APOS_PERIDO_CRITICO)
      {
        CSIDebug.println("MicValidaSangria :: processa::(status == APOS_PERIDO_CRITICO)::true");
        ehSangriaAutomatica = true;
      }
    }
    catch (Exception e)
    {
      CSIDebug.println("MicValidaSangria :: processa::ERRO::"+e);
    }

    ConjuntoTotalRecebimento totais = cmos.getConjuntoTotalRecebimento();
    ConjuntoTotalRecebimento totaisCCB = cmos.getConjuntoTotalSangriaCCB();
    ConjuntoTotalRecebimento totaisFinivest = cmos.getConjuntoTotalSangriaFinivest();
    // Only when all three totals (general, CCB and Finivest) are null is there nothing to
    // withdraw; a single non-null set is enough to go on to the accumulator check.
    if ((totais == null) && (totaisCCB == null) && (totaisFinivest == null))
    {
      try
      {
        // The message appears only for a manual withdrawal; after the critical period the
        // withdrawal counts as automatic, and the flow returns ALTERNATIVA_UM without showing it.
        if(!ehSangriaAutomatica) {
        	CSIDebug.println(	"MicValidaSangria :: processa::ehSangriaAutomatica::"+ehSangriaAutomatica+"::"+
					 			"Exibe MSG::"+SANGRIA_DESNECESSARIA);
        	controlador.esperaVolta(MensagensPDV.getDescricao(SANGRIA_DESNECESSARIA), "", "");
        }
        else {
      	CSIDebug.println(		"MicValidaSangria :: processa::ehSangriaAutomatica::"+ehSangriaAutomatica+"::"+
      						"Nao Exibe MSG::"+SANGRIA_DESNECESSARIA);
        }
      }
      catch (ExcecaoNaoLocal ex)
      {
        // A display or keyboard failure is reported with ERRO9, and the method still returns
        // ALTERNATIVA_UM below.
        TransacaoErroPerifericos transacao =
          TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
                                                pComponente.
                                                getEstadoMacroOperacao(),
                                                new String[]
                                                {getClass().getName()},
                                                getNumeroTransacao(
            pComponente),
                                                pComponente.
                                                getConfiguracao().
                                                getNumeroComponente(),
                                                pComponente.
                                                getConfiguracao().
                                                getCodigoLoja());
        pComponente.trataExcecaoMic(transacao, "ERRO9");
      }
      CSIDebug.println("MicValidaSangria::processa::if (totais == null && totaisCCB == null && totaisFinivest == null)::ConjuntoTotalRecebimento == null::return ALTERNATIVA_UM");
      return MicroOperacao.ALTERNATIVA_UM;
    }

    // The comparison uses the description mapped from SANGRIA, not the key itself, against the
    // list returned by getAcumuladoresValidos.
    String ANF = AcumuladoresNaoFiscais.getDescricao(SANGRIA);
    String[] anfs = cmos.getAcumuladoresValidos();
    if (!validaANF(ANF, anfs))
    {
      TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
          new ExcecaoDadoInvalido(),
          pComponente.getEstadoMacroOperacao(),
          new String[]{getClass().getName()},
          pComponente.getNumeroTransacao(),
          pComponente.getConfiguracao().
          getNumeroComponente(),
          pComponente.getConfiguracao().
          getCodigoLoja());
      // The business-rule error is handled before the operator sees PDV267, so it is reported even
      // if the display then fails.
      pComponente.trataExcecaoMic(transacaoErro);

      try
      {
        controlador.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
      }
      catch (ExcecaoNaoLocal e)
      {
        TransacaoErroPerifericos trataErro =
          TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
                                                pComponente.
                                                getEstadoMacroOperacao(),
                                                new String[]
                                                {getClass().getName()},
                                                getNumeroTransacao(
            pComponente),
                                                pComponente.
                                                getConfiguracao().
                                                getNumeroComponente(),
                                                pComponente.
                                                getConfiguracao().
                                                getCodigoLoja());
        pComponente.trataExcecaoMic(trataErro, "ERRO9");
      }
      CSIDebug.println("MicValidaSangria::processa::if (!validaANF(ANF, anfs))::return ALTERNATIVA_UM");
      return MicroOperacao.ALTERNATIVA_UM;
    }
    CSIDebug.println("MicValidaSangria::processa::return DEFAULT::FIM");
    return MicroOperacao.DEFAULT;
  }

  /**
   * Verifica se o acumulador não-fiscal está incluido na impressora
   *
   * @param acumulador String
   * @param acumuladoresNaoFiscaisSistema String[]
   * @return boolean
   */
  private final boolean validaANF(String acumulador,
                                  String[] acumuladoresNaoFiscaisSistema)
  {
    boolean acumuladorValido = false;

    CSIDebug.println(getClass().getName() + " :: validaANF :: " +
                     "acumulador = " + acumulador);
    // A null accumulator or a null list counts as not included; an empty list also yields false
    // because the loop never runs.
    if (acumulador == null || acumuladoresNaoFiscaisSistema == null)
    {
      return acumuladorValido;
    }

    for (int i = 0; i < acumuladoresNaoFiscaisSistema.length; i++)
    {
      CSIDebug.println(getClass().getName() + " :: validaANF :: " +
                       "acumulador valido = " + acumuladoresNaoFiscaisSistema[i]);
      // Uses exact, case-sensitive String.equals, and the first match ends the search.
      if (acumulador.equals(acumuladoresNaoFiscaisSistema[i]))
      {
        acumuladorValido = true;
        break;
      }
    }
    return acumuladorValido;
  }

  /** Verifica em que momento deve ser feita a Sangria Automatica,
   * comparando a data da impressora com a data da ultima abertura
   * */
  private static int verificaPeridoCritico(String estadoPDV,
                                           Data dataMovPDV,
                                           long estadoImp,
                                           Data dataMovImp,
                                           Data dataUltAbertura,
                                           int contadorEventos)
  {
    // Starts as ANTES_PERIDO_CRITICO (0) and keeps that value whenever any of the nested checks
    // fails.
    int resultado = ANTES_PERIDO_CRITICO;
    // Passes when the event counter is 0 or the PDV state is neither VENDA nor PRE_VENDA_ATIVA.
    // For example, state VENDA with counter 3 fails and the method returns 0, while VENDA with
    // counter 0, or any other state with any counter, continues.
    if (((estadoPDV.equals("PRE_VENDA_ATIVA") || estadoPDV.equals("VENDA"))
         && contadorEventos == 0)
        || (!estadoPDV.equals("VENDA") && !estadoPDV.equals("PRE_VENDA_ATIVA")))
    {
      // Tests the bit of value 2 in the printer fiscal state; for example, estadoImp 3 passes (3 &
      // 2 = 2), while 4 stops here with result 0 (4 & 2 = 0).
      if ( (estadoImp & 2L) !=
             0)
      { // Existe CF dado
        if (dataMovImp.antesSemHora(dataUltAbertura))
        { // Existe cupom do dia anterior ainda aberto
          Hora duasHoras = null;
          try
          {
            // The Hora constructor declares the checked ExcecaoLocal, so it must be caught here;
            // the catch block is empty.
            duasHoras = new Hora(2, 0, 0);
          }
          catch (ExcecaoLocal ex)
          {}

          CSIDebug.println("MicValidaSangria" +
                           " :: verificaPeridoCritico -> " +
                           "hora na Imp " + dataMovImp.getHora());

          // DURANTE_PERIDO_CRITICO (1) requires the printer date to equal the day after the last
          // opening, ignoring time, and 02:00:00 to come before the printer's hour as Hora.antes
          // decides. Any other case in this branch gives APOS_PERIDO_CRITICO (2).
          if (dataMovImp.equalsSemHora(dataUltAbertura.somaDias(1))
              && duasHoras.antes(dataMovImp.getHora()))
          {
            CSIDebug.println("MicValidaSangria" +
                             " :: verificaPeridoCritico -> DURANTE_PERIDO_CRITICO");
            resultado = DURANTE_PERIDO_CRITICO;
          }
          else
          {
            CSIDebug.println("MicValidaSangria" +
                             " :: verificaPeridoCritico -> APOS_PERIDO_CRITICO");
            resultado = APOS_PERIDO_CRITICO;
          }
        }
      }
    }
    return resultado;
  }
}
