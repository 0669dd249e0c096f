/*
 * Asks the operator whether to reprint the last payment receipt or one chosen by its NSU, then
 * flags a reprint in the CMOS and stores the key of the chosen transaction. processa first casts
 * the component to PDV and its CMOS to GerenciadorCMOS, returning 1 if either cast fails. The loop
 * labelled pedeTipo shows a one-character option prompt. Option 1 takes the key the CMOS already
 * holds, and option 2 opens an inner NSU prompt. VOLTA at the NSU prompt returns to the option
 * prompt, and VOLTA at the option prompt ends with 2. A valid NSU is combined with the movement
 * date, component number and store code into a new ChaveTransacao.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Esta micro operacao e responsavel por solicitar ao operador, atraves
 * do PDV, informacoes necessarias para reimprimir um cupom de pagamento,
 * ou seja, o ultimo ou um escolhido mediante o seu NSU.
 * <p>
 *
 */
public class MicSolicitaDadosReimpressaoPagamento extends MicroOperacao {

    /**
     * Metodo principal para inicializar o processamento da micro-operacao.<p>
     *
     * @param componente o PDV
     * @param eventoTransicao o estado de transicao da macro-operacao para obter o codigo do evento
     * @param macroOperacao o parametro da macro-operacao
     *
     * @return 0 - ok; 1 - erro de cast ou na CMOS; 2 - VOLTA ou erro no display
     */
    public final int processa (Componente componente,
                               EventoTransicaoEstado eventoTransicao,
                               ParametroMacroOperacao macroOperacao)
    {
        CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - INICIO");
        PDV pdv = null;

        // acessando perifericos
        ControladorPerifericos control = componente.getPerifericos();

        // Stays null until a branch of the option loop assigns it, and each path that leaves that
        // loop normally assigns it first.
        ChaveTransacao chaveTransacao = null;

        //	capturando objeto pdv e testando ClassCastException
        try
        {
            pdv = (PDV)componente;
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao
                ("Cast inválido",
                 new ExcecaoObjetoInvalido(),
                 componente.getEstadoMacroOperacao(),
                 new String[]{getClass().getName()},
                 componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return (1);
        }

        // capturando configuracoes e internacionalizacao
        componente.getConfiguracao();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        GerenciadorCMOS cmos;
        try
        {
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao
                ("Cast inválido",
                 new ExcecaoObjetoInvalido(),
                 componente.getEstadoMacroOperacao(),
                 new String[]{getClass().getName()},
                 componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return (1);
        }

        // mensagem1 heads the option prompt and mensagem3 labels its input field. mensagem2 heads
        // the NSU prompt.
        String mensagem1 = MensagensPDV.getDescricao("PDV557");
        String mensagem2 = MensagensPDV.getDescricao("PDV559");
        String mensagem3 = MensagensPDV.getDescricao("PDV558");

        // true means the key comes from the CMOS as it stands; false means it is built from a
        // typed NSU.
        boolean	ultimaTransacao	=	false;
        EventoTeclado ev = null;
        int nsu = 0;
        String opcao;

        // Pede o tipo da transacao
        pedeTipo:
        while (true)
        {
            try
            {
                control.limpaDisplay("Operador");

                control.imprimeDisplayOperador(mensagem1, "", 0, 0);
                // A one-position field with mask Z, labelled with mensagem3 and finished with
                // ENTRA or VOLTA, using the locale's decimal and group separators.
                control.imprimeDisplayOperador(false, false, true, "Z",	1, 19,
                                               inter.getSeparadorDecimal(),
                                               inter.getSeparadorGrupo(), false,
                                               mensagem3, 1, 0,
                                               null, new String[]{"ENTRA",
                                               "VOLTA"}, false);
                // Cleared on every pass so that a value from an earlier pass is never read if the
                // next read fails.
                ev = null;
                opcao = "";
            }
            catch (ExcecaoNaoLocal e)
            {
                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro =
                    com. fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao
                    ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                     new String[] {getClass().getName()},
                    getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");

                return (2);
            }

            // lendo resposta
            try
            {
                ev = (EventoTeclado) control.leDados(new long[] {1L});
                // The operator display is cleared right after the read, so every later branch
                // starts from a blank display.
                control.limpaDisplay("Operador"); //limpar menu-display
            }
            catch (ExcecaoNaoLocal e)
            {
                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro =
                    com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao
                    ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                     new String[] {getClass().getName()}, getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO8");
                return (2);
            }

            // VOLTA at the option prompt abandons the whole operation with 2, and nothing is
            // written to the CMOS.
            if (ev.getTeclaFinalizadora().equals("VOLTA"))
            {
                return (2);
            }
            else
            {
                opcao = ev.getStringLida();
                // Only "1" and "2" are accepted; any other text, including an empty entry,
                // restarts pedeTipo and shows the prompt again.
                if (opcao.equals("1"))
                {
                    ultimaTransacao = true;
                }
                else if (opcao.equals("2"))
                {
                    ultimaTransacao = false;
                }
                else	continue;
            }

            // Option 2 stays in this inner loop until it either builds a key or the operator
            // presses VOLTA.
            if ( ! ultimaTransacao)
            {
                // solicita o NSU; VOLTA retorna ao pedido do tipo da transacao
                while (true)
                {
                    try
                    {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(mensagem2, "", 0, 0);
                        // A ten-position field with mask ZZZZZZZZZZ for the NSU, finished with
                        // ENTRA or VOLTA.
                        control.imprimeDisplayOperador(false, false, true,
                                                       "ZZZZZZZZZZ", 1, 10,
                                                       inter.getSeparadorDecimal(),
                                                       inter.getSeparadorGrupo(),
                                                       false, "", 1, 0, null,
                                                       new String[] {"ENTRA", "VOLTA"},
                                                       false);
                    }
                    catch (ExcecaoNaoLocal e)
                    {
                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro =
                            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao
                            ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                             new String[] {getClass().getName()}, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO2");
                        return (2);
                    }

                    // lendo resposta
                    try
                    {
                        ev = (EventoTeclado) control.leDados(new long[] {1L});
                        control.limpaDisplay("Operador"); //limpar menu-display
                    }
                    catch (ExcecaoNaoLocal e)
                    {
                        com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro =
                            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao
                            ("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
                             new String[] {getClass().getName()}, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO8");

                        return (2);
                    }

                    // continue pedeTipo leaves the NSU loop and redisplays the option prompt, so
                    // the operator can switch to option 1.
                    if (ev.getTeclaFinalizadora().equals("VOLTA"))
                    {
                        continue pedeTipo;
                    }
                    else
                    {
                        try
                        {
                            String tmp = ev.getStringLida();
                            // For example, "0000012345" parses to 12345. Text that is not numeric,
                            // or a ten-digit value above 2147483647 such as 9999999999, throws
                            // NumberFormatException, and nsu becomes 0.
                            nsu	= Integer.parseInt(tmp);
                        }
                        catch (NumberFormatException e)
                        {
                            nsu	=	0;
                        }

                        // A zero NSU, whether typed or produced by a failed parse, shows the NSU
                        // prompt again with no message.
                        if (nsu != 0)
                        {
                            // The key is built from the component's movement date, its component
                            // number, the typed NSU and the store code.
                            chaveTransacao = new ChaveTransacao(componente.getDataMovimento(),
                                                                componente.getConfiguracao().getNumeroComponente(), nsu,
                                                                componente.getConfiguracao().getCodigoLoja());
                            // This break leaves only the NSU loop; the break after it then leaves
                            // pedeTipo.
                            break;
                        }
                        else	continue;
                    }
                }
            }
            else	chaveTransacao = cmos.getChaveTransacao();

            // Reached from both branches once chaveTransacao is set. For option 1 it is whatever
            // key the CMOS held at that moment.
            break;
        }

        try
        {
            // The reprint flag is written before the key. If setting the flag throws, the key is
            // not written, and the method returns 1.
            cmos.setReimpressaoPagamento(true);
            cmos.setChaveTransacao(chaveTransacao);
        }
        catch (ExcecaoNaoLocal e)
        {
            com.fensaro.info.transacoes.erro.TransacaoErroPerifericos transacaoErro =
                com.fensaro.info.transacoes.erro.TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
                 new String[] {getClass().getName()}, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            return (1);
        }

        return (0);
    }
}
