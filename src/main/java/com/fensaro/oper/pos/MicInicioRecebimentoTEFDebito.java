/*
 * Starts a TEF debit payment after settling the amount and checking that the selected payment form
 * may be used. The amount comes from the event parameter, scaled by any CMOS quantity other than
 * one, or else from the CMOS debt; each such change is written back into the event, and the
 * quantity is then reset to 1. After leParametros succeeds, the current operation type can add its
 * own rule, the form must appear in the CMOS list of valid forms, and an associated sale requires
 * a convenio form and may substitute a stored value. Only when no receipt event has been counted
 * yet is inicioRecebimento called; every rejection gives 1.
 */
package com.fensaro.oper.pos;

import java.math.BigDecimal;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.recebimentos.FormaTEFConvenio;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Classe que implementa a microoperacao de inicio de um recebimento TEF DEBITO<br>
 */
public class MicInicioRecebimentoTEFDebito extends MicInicioRecebimento {

  public int processa (Componente componente, EventoTransicaoEstado evento,
                       ParametroMacroOperacao macroOperacao) {

    ControladorPerifericos controle = componente.getPerifericos ();

    PDV pdv;
    GerenciadorCMOS mgCmos;
    String param;
    // If the component, the CMOS or the event parameter fails its cast, this is reported with
    // ERRO18 and the step returns 1 before anything is changed.
    try {
      pdv = (PDV)componente;
      mgCmos = (GerenciadorCMOS)controle.getCmos ();
      param = (String)evento.getParam ();
    } catch (ClassCastException e) {
        TransacaoErroDadoInvalido objTransacao = TransacaoErroDadoInvalido.getTransacao ("Cast inválido",
                                                   new ExcecaoObjetoInvalido (), componente.getEstadoMacroOperacao (),
                                                   new String[]{getClass ().getName ()}, getNumeroTransacao (componente),
                                                   componente.getConfiguracao ().getNumeroComponente (),
                                                   componente.getConfiguracao ().getCodigoLoja ());
        componente.trataExcecaoMic (objTransacao, "ERRO18");
        return (1);
    } // catch

    CSIBigDecimal valor = CSIBigDecimal.getZero ();
    CSIBigDecimal valorSemReducao = CSIBigDecimal.getZero ();

    ParametrosInternacionalizacao param2 = pdv.getConfiguracao ().getParametroInternacionalizacao ();

    try {
      // Null, empty or blank-only text leaves both amounts at zero, which later selects the debt.
      // Otherwise the parsed value is kept twice: valor after reduzPotenciaNum, and
      // valorSemReducao as entered.
      if (param != null) {
        if (!StringUtil.allTrim (param).equals ("")) {
          valor = param2.reduzPotenciaNum (param2.stringToNumero (param));
          valorSemReducao = param2.stringToNumero (param);
        } // if (!StringUtil.allTrim (param).equals (""))
      } // if (param != null)
    } catch (NumberFormatException e) {
        // Unparseable text is reported as invalid data with ERRO18 and returns 1.
        TransacaoErroDadoInvalido objTransacao = TransacaoErroDadoInvalido.getTransacao ("Dado inválido",
                                                   new ExcecaoObjetoInvalido (), componente.getEstadoMacroOperacao (), 
                                                   new String[]{(getClass ().getName ())}, getNumeroTransacao (componente), 
                                                   componente.getConfiguracao ().getNumeroComponente (),
                                                   componente.getConfiguracao ().getCodigoLoja ());
        componente.trataExcecaoMic (objTransacao, "ERRO18");
        return (1);
    } // catch (NumberFormatException e)

    CSIBigDecimal qtde = mgCmos.getQuantidade ();
    CSIDebug.println ("MicInicioRecebimento::processa - QUANTIDADE = " + qtde.toString ());
    // A quantity of zero, a negative quantity or exactly one leaves the amount as typed. Otherwise
    // both values are multiplied at scale 3, rounding half up, and the event gets the whole part
    // of the unreduced value. For example, a typed 500 with quantity 3 gives 1500, and the
    // parameter becomes "1500".
    if ( (qtde.greater (CSIBigDecimal.getZero ())) && (!qtde.equals (CSIBigDecimal.getUm ()))) {
      valor = valor.multiply (qtde, 3, BigDecimal.ROUND_HALF_UP);
      valorSemReducao = valorSemReducao.multiply (qtde, 3, BigDecimal.ROUND_HALF_UP);

      evento.setParam ("" + valorSemReducao.longValue ());
      CSIDebug.println ("MicInicioRecebimento::processa - VALOR = " + valor.toString ());
    } // if ((qtde.greater (CSIBigDecimal.getZero ())) && (!qtde.equals (CSIBigDecimal.getUm ())))

    // Checked after the quantity step, so a blank entry still falls back to the debt. The debt is
    // shifted two places right for the event; for example, 45.60 becomes "4560".
    if (valor.equals (CSIBigDecimal.getZero ())) {
      valor = mgCmos.getTotalDivida ();
      valorSemReducao = valor.movePointRight (2);

      evento.setParam ("" + valorSemReducao.longValue ());
    } // if (valor.equals (CSIBigDecimal.getZero ()))

    // The quantity is reset to 1 after it has been applied, so the multiplier just used is not
    // left in the CMOS. A CMOS failure here is reported with the wrapped original exception and no
    // message code, and returns 1.
    try {
      mgCmos.setQuantidade (CSIBigDecimal.getUm ());
    } catch (ExcecaoNaoLocal e) {
        TransacaoErroPerifericos objTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido na CMOS",
                                                   e.getExcecaoOriginal (), componente.getEstadoMacroOperacao (),
                                                   new String[]{getClass ().getName ()}, getNumeroTransacao (componente),
                                                   componente.getConfiguracao ().getNumeroComponente (),
                                                   componente.getConfiguracao ().getCodigoLoja ());
        componente.trataExcecaoMic (objTransacao);

        return (1);
    } // try {...} catch ( ExcecaoNaoLocal e ) {...}

    // macroOperacao must be a ParametroMacroPlanoRec whose plan is a ChaveInteira; neither cast is
    // guarded.
    ChaveInteira chPlano = (ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getPlano ();
    // Código da forma de recebimento
    ChaveInteira chForma = new ChaveInteira (9);

    // Only a 0 from leParametros leads to the form checks and the start; any other code is
    // returned unchanged.
    int retorno = leParametros (pdv, controle, param2,
                                componente.getConcentradorCadastros (), chPlano, chForma);

    if (retorno == 0) {
      // Stays false until the form's id is found among the CMOS valid forms; it decides the
      // rejection further down.
      boolean forma_valida = false;
      // The form is read from the CMOS after leParametros has run, and it may be null.
      FormasRecebimento forma = mgCmos.getForma ();
      String idForma = "";
      // Cadeia de ifs para verificação da ação a ser feita
      // de acordo com o tipo de operação
      String tipoOperacao = mgCmos.getTipoDeOperacao ();
      // A null type, or any type other than the four named here, adds no rule of its own and goes
      // straight to the valid-form check.
      if (tipoOperacao != null) {
        if (tipoOperacao.equals ("PAGAMENTO_TITULO")) {

          // Bloqueia pagamento de título com valor menor que a dívida
          if (mgCmos.getTotalDivida ().greater (valor)) {
            String stTotal = MicRecebimentosPlanos.converteTotalDivida(controle, param2);
            try {
              // The debt, formatted by converteTotalDivida, is shown under the ERRO22 message with
              // the Z.ZZZ.ZZ9,99 mask, and 1 is returned once the operator acknowledges.
              controle.esperaVolta (MensagensPDV.getDescricao ("ERRO22"), stTotal, "Z.ZZZ.ZZ9,99");
              return 1;
            } catch (ExcecaoNaoLocal exc) {
                TransacaoErroPerifericos objTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado",
                                                           exc, componente.getEstadoMacroOperacao (), new String[]{getClass ().getName ()},
                                                           getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (),
                                                           componente.getConfiguracao ().getCodigoLoja ());
                // A display or keyboard failure is reported with ERRO9 and also returns 1.
                componente.trataExcecaoMic (objTransacao, "ERRO9");

                return 1;
            } // catch (ExcecaoNaoLocal exc)
          } // if (mgCmos.getTotalDivida ().greater (valor))

        } else if (tipoOperacao.equals ("CREDITO_DIGITAL")) {
          // Se nenhuma das formas habilitadas, entao sai com mensagem
          DadosCreditoDigital dados = mgCmos.getDadosCreditoDigital ();
          String idFormaAux = "";
          // The form is enabled when its numeric code, as text, equals one of the codes in the
          // digital-credit data; with a null form nothing matches.
          String [] formasHabilitadas = dados.getCodigosFormas ();
          boolean isHabilitada = false;

          if (forma != null) {
            String codigoForma = "" + forma.getCodigo () + "";
            for (int i = 0 ; i < formasHabilitadas.length ; ++i) {
              idFormaAux = formasHabilitadas[i];
              if (codigoForma.equals (idFormaAux)) {
                isHabilitada = true;
                break;
              } // if (codigoForma.equals (idFormaAux))
            } // for (int i = 0 ; i < formasHabilitadas.length ; ++i)
          } // if (forma != null)

          // A disabled form shows its description padded to 20 characters, followed by PDV514 and
          // PDV264, waits for the operator, and returns 1 even when the display fails.
          if (!isHabilitada) {
            idForma = forma.getIdForma ();
            String descricao = forma.getDescricao ();

            try {
              String mensagemErro = StringUtil.completaString (descricao, 20, ' ', false) + MensagensPDV.getDescricao ("PDV514");

              String mensagemVolta = MensagensPDV.getDescricao ("PDV264");
              mensagemErro += mensagemVolta;

              int numeroColunas = controle.getDisplay ().getNumColunas ();
              int tamanhoMensagemVolta = mensagemVolta.length ();

              controle.esperaVolta (mensagemErro, "", "");
            } catch (ExcecaoNaoLocal e) { // Erro ocorrido no Display ou Teclado
                TransacaoErroPerifericos objTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado",
                                                           e, componente.getEstadoMacroOperacao (), new String[]{getClass ().getName ()},
                                                           getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (),
                                                           componente.getConfiguracao ().getCodigoLoja ());
                componente.trataExcecaoMic (objTransacao, "ERRO9");
            } // try {...} catch (ExcecaoNaoLocal e) {...}

            return (1);
          } // if (!isHabilitada)
        } else if (tipoOperacao.equals ("PAGAMENTO_PRE_PAGO")) {
          // The allowed pre-paid forms come from the FORMAS_PRE_PAGO general parameter, and
          // pertence decides whether the form code is among them.
          String formasPrePago = ParametrosGeraisPDV.getDescricao ("FORMAS_PRE_PAGO");

          CSIDebug.println ("MicIncioRecebimento :: processa() :: forma disponiveis Pre-pago= " + formasPrePago, 3);
          CSIDebug.println ("MicIncioRecebimento :: processa() :: ID da forma = ("+forma.getCodigo ()+")"+idForma, 3);

          // Rejection here follows the same message and return path as for digital credit.
          if (!pertence ("" + forma.getCodigo () + "", formasPrePago)) {
            idForma = forma.getIdForma ();
            String descricao = forma.getDescricao ();
            try {
              String mensagemErro = StringUtil.completaString (descricao, 20, ' ', false) + MensagensPDV.getDescricao ("PDV514");

              String mensagemVolta = MensagensPDV.getDescricao ("PDV264");
              mensagemErro += mensagemVolta;

              int numeroColunas = controle.getDisplay ().getNumColunas ();
              int tamanhoMensagemVolta = mensagemVolta.length ();

              controle.esperaVolta (mensagemErro, "", "");

            } catch (ExcecaoNaoLocal e) { // Erro ocorrido no Display ou Teclado
                TransacaoErroPerifericos objTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado",
                                                           e, componente.getEstadoMacroOperacao (), new String[]{getClass ().getName ()},
                                                           getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (),
                                                           componente.getConfiguracao ().getCodigoLoja ());
                componente.trataExcecaoMic (objTransacao, "ERRO9");
            } // try {...} catch (ExcecaoNaoLocal e) {...}

            return (1);
          } // if (!pertence (...))
        } else if (tipoOperacao.equals ("PAGAMENTO_NET_LOCK")) {
          // Same rule as for pre-paid, using the FORMAS_NET_LOCK parameter instead.
          String formasNetLock = ParametrosGeraisPDV.getDescricao ("FORMAS_NET_LOCK");

          CSIDebug.println ("MicIncioRecebimento :: processa() :: forma disponiveis Net Lock = " + formasNetLock, 3);
          CSIDebug.println ("MicIncioRecebimento :: processa() :: ID da forma = ("+forma.getCodigo ()+")"+idForma, 3);

          if (!pertence ("" + forma.getCodigo () + "", formasNetLock)) {
            idForma = forma.getIdForma ();
            String descricao = forma.getDescricao ();
            try {
              String mensagemErro = StringUtil.completaString (descricao, 20, ' ', false) + MensagensPDV.getDescricao ("PDV514");

              String mensagemVolta = MensagensPDV.getDescricao ("PDV264");
              mensagemErro += mensagemVolta;

              int numeroColunas = controle.getDisplay ().getNumColunas ();
              int tamanhoMensagemVolta = mensagemVolta.length ();

              controle.esperaVolta (mensagemErro, "", "");

            } catch (ExcecaoNaoLocal e) { // Erro ocorrido no Display ou Teclado
                TransacaoErroPerifericos objTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado",
                                                           e, componente.getEstadoMacroOperacao (), new String[]{getClass ().getName ()},
                                                           getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (),
                                                           componente.getConfiguracao ().getCodigoLoja ());
                componente.trataExcecaoMic (objTransacao, "ERRO9");
            } // try {...} catch (ExcecaoNaoLocal e) {...}

            return (1);
          } // if (!pertence (...))
        } // if (tipoOperacao.equals ("PAGAMENTO_NET_LOCK"))

      } // if (tipoOperacao != null)

      CSIDebug.println ("MicIncioRecebimento :: processa() :: forma = " + forma, 3);
      // Every operation type must also pass this check: the form's id has to equal one entry of
      // the CMOS list of valid forms. A null form, id or list leaves forma_valida false.
      if (forma != null) {
        idForma = forma.getIdForma ();
        CSIDebug.println ("MicIncioRecebimento :: processa() :: ID da forma = "+idForma, 3);
        String[] vetidFormas = mgCmos.getFormasValidas ();
        if (idForma != null && vetidFormas != null) {
          for (int i = 0; i < vetidFormas.length; i++) {
            if (idForma.equals (vetidFormas[i])) {
              forma_valida = true;
              break;
            } // if
          } // for
        } // if(idForma != null && vetidFormas != null)
      } // if (forma != null)

      // Verificar se estamos navegando por formas válidas
      if (!forma_valida) {
        // The rule violation is logged first, without a message code, and then the operator is
        // shown the reason.
        TransacaoErroRN obteTransacao = TransacaoErroRN.getTransacao ("Forma Inv\u00E1lida",
                                            new ExcecaoDadoInvalido (), componente.getEstadoMacroOperacao (),
                                            new String[]{getClass ().getName ()}, componente.getNumeroTransacao (),
                                            componente.getConfiguracao ().getNumeroComponente (),
                                            componente.getConfiguracao ().getCodigoLoja ());
        componente.trataExcecaoMic (obteTransacao);

        try {
          // The message is PDV68 padded to 20 characters, followed by the form id and PDV264
          // sharing the rest of the line.
          String mensagemErro = MensagensPDV.getDescricao ("PDV68");
          mensagemErro = StringUtil.completaString (mensagemErro, 20, ' ', false);
          String mensagemVolta = MensagensPDV.getDescricao ("PDV264");

          int numeroColunas = controle.getDisplay ().getNumColunas ();
          int tamanhoMensagemVolta = mensagemVolta.length ();
          // The form id is fitted into the room the PDV264 text leaves on one display line. With
          // 40 columns and a 10-character PDV264 there are 30 characters, so a 5-character id is
          // placed in full and a 35-character one is cut to its first 30.
          if (idForma.length () < numeroColunas - tamanhoMensagemVolta) { // Se couber na mensagem, coloca a Forma
            mensagemVolta = idForma + mensagemVolta;
          } else {
            mensagemVolta = idForma.substring (0, numeroColunas - tamanhoMensagemVolta) + mensagemVolta;
          } // if (idForma.length () < numeroColunas - tamanhoMensagemVolta)

          mensagemErro += mensagemVolta;
          controle.esperaVolta (mensagemErro, "", "");
        } catch (ExcecaoNaoLocal e) { // Erro ocorrido no Display ou Teclado
            TransacaoErroPerifericos objTransacao = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado",
                                                       e, componente.getEstadoMacroOperacao (), new String[]{getClass ().getName ()},
                                                       getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (),
                                                       componente.getConfiguracao ().getCodigoLoja ());
            componente.trataExcecaoMic (objTransacao, "ERRO9");
        } // try {...} catch (ExcecaoNaoLocal e) {...}

        // Returned whether or not the message could be shown.
        return (1);
      } // if (!forma_valida)

      CSIDebug.println ("\n\n\n\n\n\n\n\nMicInicioRecebimento :: retorno (leParametros)=" + retorno);
      // In an associated sale only a FormaTEFConvenio may be used; any other form returns 1 with
      // no message.
      if (mgCmos.getEmVendaAssociado ()) {
        // verifica se a forma é uma forma de convenio.
        if (forma instanceof FormaTEFConvenio) {
          // The stored value with event takes precedence over the one without, and each must be
          // positive. The chosen value replaces the amount and is shifted two places into the
          // event parameter. If neither value is positive, the amount settled earlier stays.
          if (mgCmos.getValorComEvento () != null && mgCmos.getValorComEvento ().greater (CSIBigDecimal.getZero ())) {
            valor = mgCmos.getValorComEvento ();
            evento.setParam (valor.movePointRight (2).toString ());
            CSIDebug.println ("MicInicioRecebimento.processa - valor com evento = " + valor);
          } else if (mgCmos.getValorSemEvento () != null && mgCmos.getValorSemEvento ().greater (CSIBigDecimal.getZero ())) {
            valor = mgCmos.getValorSemEvento ();
            evento.setParam (valor.movePointRight (2).toString ());
            CSIDebug.println ("MicInicioRecebimento.processa - valor sem evento = " + valor);
          } // if (mgCmos.getValorComEvento () != null && mgCmos.getValorComEvento ().greater (CSIBigDecimal.getZero ()))
        } else {
          return 1;
        } // if (forma instanceof FormaTEFConvenio)
      } // if (mgCmos.getEmVendaAssociado ())

      CSIDebug.println ("MicInicioRecebimento :: cmos.getContadorEventoRecebimento() "+mgCmos.getContadorEventoRecebimento ());
      // The payment is started only while the CMOS receipt-event counter is zero; otherwise
      // retorno keeps the 0 from leParametros and nothing is started.
      if (mgCmos.getContadorEventoRecebimento () == 0) {
        retorno = inicioRecebimento (this, valor, controle, param2,
                                     componente.getDataMovimento (), pdv.getAnalisadorPlanos (), 
                                     macroOperacao, componente, evento);
      } // if (mgCmos.getContadorEventoRecebimento () == 0)
    } // if (retorno == 0)
    
    CSIDebug.println ("MicInicioRecebimento :: retorno="+retorno+"\n\n\n\n\n\n\n\n");

    // This is inicioRecebimento's code, or 0 when the counter was non-zero, or the non-zero code
    // from leParametros.
    return (retorno);

  } // processa

} // class
