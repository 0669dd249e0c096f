/*
 * Prints the operator totals reading. It finds the current operator's accumulated totals in the
 * CMOS store, turns them into groups of text lines through helpers inherited from
 * MicImpFechamento, then shows a wait message on the operator display, opens a printer document
 * and prints a title, a header, the change fund and the line groups. All line groups are built and
 * the totals written back before anything reaches the display or printer, so a failure while
 * building them leaves the printer untouched. Each caught failure, except one from the write-back,
 * is reported through componente.trataExcecaoMic and ends the flow with a nonzero return code.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperadorExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Macro-operation step whose only entry point is processa; besides two message keys it keeps no
 * state of its own and relies on the superclass for the pdv field, the line-building and printing
 * helpers, the withdrawal kind constants and the generic error transaction.
 */
public class MicEmissaoLeituraTotaisOperador extends MicImpFechamento
{

    /**
     * Message key looked up through MensagensPDV.getDescricao for the title that is centred across
     * the printer line width at the top of the reading.
     */
    private static final String TITULO = "IMP20";
    /**
     * Message key for the text shown on the operator display while the reading is prepared for
     * printing.
     */
    private static final String MENSAGEM_AGUARDE = "ENOP19";

    /**
     * Runs the reading for componente; evento and macroOperacao are not read here. It returns 0
     * after the last list is printed, 2 only when the first cast to PDV fails, and 1 for every
     * later failure; each failure has already been handed to trataExcecaoMic before returning.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        try
        {
            // Stores the component in the inherited pdv field before any other work; a failed cast
            // here is the only path that returns 2, reported with ERRO18.
            this.pdv = (PDV) componente;
        }
        catch (ClassCastException ex)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }


        // The CMOS manager supplies the key discriminator, the operator totals set, the
        // transaction number, the operator code and the authorizations used further down.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        TotalOperador totalOperador = null;
        ConjuntoTotalOperador totais = null;

        int diferenciador = 0;

        try
        {
            // The discriminator is read once and reused both for the lookup and for the write-back
            // at atualizaElemento, so the totals are stored under the same entry they were read
            // from.
            diferenciador = cmos.getDiferenciadorChave();
            Usuario opTr = componente.getOperadorAtual();
            totais = cmos.getConjuntoTotalOperador();
            // Looks up the current operator's totals by user key plus discriminator; when no entry
            // exists, ExcecaoObjetoInexistente ends the reading with ERRO18 and return 1 before
            // anything is shown or printed.
            totalOperador = totais.busca(opTr.getChave(), diferenciador);
        }
        catch (ExcecaoObjetoInexistente ex)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        // Sums the coupon counts of every operation total for the outros group; for example,
        // operation totals with 4, 0 and 7 coupons give total 11, and an empty enumeration leaves
        // it at 0.
        int total = 0;
        for (Enumeration enumeration = totalOperador.listaTotaisOperacoes(); enumeration.hasMoreElements();)
            total += ((TotalOperacao) enumeration.nextElement()).getNumeroCupons();
        PDV pdv;
        try
        {
            // Second cast of the same component into a local variable, used below for the
            // configuration and handed to the line builders; a failure at this point returns 1,
            // not 2.
            pdv = (PDV) componente;
        }
        catch (ClassCastException ex)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        // These internationalisation parameters format both the transaction number and the change
        // fund amount printed below.
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        ConjuntoString linhasPagtos = null;
        ConjuntoString linhasPagtosDetalhado = null;
        ConjuntoString linhasOutrasMoedas = null;
        ConjuntoString linhasRecebimentos = null;
        ConjuntoString linhasSangriasPagtos = null;
        ConjuntoString linhasSangriasRecebCCB = null;
        ConjuntoString linhasSangriasReceb = null;
        ConjuntoString linhasSangriasRecebFinivest = null;
        ConjuntoString linhasQtdes = null;
        ConjuntoString linhasFidelizacao = null;
        ConjuntoString linhasOutros = null;

        try
        {
            // Each builder gets a fresh enumeration from listaTotaisOperacoes, because an
            // Enumeration can be walked only once. All builders share one try, so an
            // ExcecaoNaoLocal from any of them aborts the whole reading with the inherited generic
            // error before the display or printer is used.
            linhasPagtos = recebimentosPorTipoOperacao(pdv,
                    totalOperador.getTotaisOperacoes(),
                    totalOperador.getFundoTroco());
            linhasPagtosDetalhado = recebimentosPorTipoOperacaoDetalhado(pdv,
                    totalOperador.listaTotaisOperacoes());
            linhasOutrasMoedas = recebimentosOutrasMoedas(pdv,
                    totalOperador.listaTotaisOperacoes());
            linhasRecebimentos = recebimentosPorForma(pdv,
                    totalOperador.listaTotaisOperacoes());
            // Ordinary withdrawals use the SANGRIA_VENDA_FISCAL kind with both boolean flags
            // false; the count argument is the size of the same withdrawal set that the
            // enumeration walks.
            linhasSangriasReceb = sangriasPorForma(pdv,
                    totalOperador.listaTotaisOperacoes(),
                    totalOperador.listaTotaisSangrias(),
                    totalOperador.getTotaisSangrias().tamanho(),
                    false,
                    SANGRIA_VENDA_FISCAL,
                    false);
            // The two extra withdrawal groups exist only on TotalOperadorExtensivel. For a plain
            // TotalOperador each becomes an empty ConjuntoString, so imprimeListas always receives
            // non-null sets. The second group has the same call shape, but it is the only builder
            // call that passes true as the last flag.
            if (totalOperador instanceof TotalOperadorExtensivel)
                linhasSangriasRecebCCB = sangriasPorForma(pdv,
                        totalOperador.listaTotaisOperacoes(),
                        ((TotalOperadorExtensivel) totalOperador).listaTotaisSangriasCCB(),
                        ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasCCB().tamanho(),
                        false,
                        SANGRIA_CCB,
                        false);
            else
                linhasSangriasRecebCCB = new ConjuntoString();
            if (totalOperador instanceof TotalOperadorExtensivel)
                linhasSangriasRecebFinivest = sangriasPorForma(pdv,
                        totalOperador.listaTotaisOperacoes(),
                        ((TotalOperadorExtensivel) totalOperador).listaTotaisSangriasFinivest(),
                        ((TotalOperadorExtensivel) totalOperador).getTotaisSangriasFinivest().tamanho(),
                        false,
                        SANGRIA_FINIVEST,
                        true);
            else
                linhasSangriasRecebFinivest = new ConjuntoString();
            // Quantities are built from the ordinary withdrawal set only, not from the two extra
            // groups.
            linhasQtdes = quantidades(pdv,
                    totalOperador.listaTotaisOperacoes(),
                    totalOperador.listaTotaisSangrias(),
                    totalOperador.getTotaisSangrias().tamanho());
            // Loyalty lines come from a separate totals set, with that set's own size as the
            // count.
            linhasFidelizacao = fidelizacao(pdv,
                    totalOperador.listaTotaisFidelizacao(),
                    totalOperador.getTotaisFidelizacao().tamanho());
            // outros receives the coupon total summed above and the withdrawal count from
            // getNumeroSangrias called with false.
            linhasOutros = outros(pdv,
                    totalOperador.listaTotaisOperacoes(),
                    totalOperador.listaTotaisSangrias(),
                    total,
                    getNumeroSangrias(componente, false));
            try {
              // Writes the totals back into the CMOS set under the discriminator read earlier,
              // after every builder has run; an ExcecaoLocal from this write is caught and the
              // reading still goes on to print.
              totais.atualizaElemento(totalOperador, diferenciador);
            } catch (com.fensaro.services.exceptions.ExcecaoLocal ex) {}
        }
        catch (ExcecaoNaoLocal ex)
        {
            // Uses the transaction and message code held by the superclass instead of building a
            // new transaction as the other handlers in this method do.
            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            return 1;
        }

        try
        {
            // A display error stops the reading with ERRO2 before the printer document is opened,
            // so nothing is printed.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
        }
        catch (ExcecaoNaoLocal ex)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 1;
        }

        linhasPagtos.elementos();

        try
        {
            // Opens the printer document that every later imprimeTexto call writes into; no text
            // is sent unless this succeeds.
            imp.iniciaCNF();
        }
        catch (ExcecaoErroFiscal ex)
        {
            // A fiscal error is logged with its fiscal code and no message code, and then
            // control.trataErroFiscal shows ERRO_INICIO_CNF. If that display or keyboard step also
            // fails, it is reported as ERRO9. Both branches return 1.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + ex.getCodigoErroFiscal(),
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);

            try
            {
                control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
            }
            catch (ExcecaoNaoLocal ex1)
            {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                        ex1,
                        componente.getEstadoMacroOperacao(),
                        new String[]
                        {
                            getClass().getName()
                        },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            }
            return 1;
        }
        catch (ExcecaoNaoLocal ex)
        {
            // Any other non-local printer failure while opening the document is reported with
            // ERRO4.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 1;
        }

        // The transaction number is rendered with the ZZZZZZ mask through the internationalisation
        // parameters. A local formatting error returns 1 with ERRO18, after the printer document
        // has already been opened.
        int numTrans = cmos.getNumeroTransacao();
        String sNumTrans = null;
        try
        {
            sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
        }
        catch (ExcecaoLocal ex)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        String operador = cmos.getOperador().getCodigo();
        String autorizador;
        // When the macro-operation state requires authorization, the authorizer comes from the
        // current user authorization; otherwise it comes from the authorization recorded at
        // operator entry. In both cases the authorizer's key string is used.
        if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
        {
            autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
        }
        else
        {
            autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
        }

        String[] valores = new String[]
        {
            sNumTrans, operador, autorizador
        };
        // Number, operator code and authorizer are laid out on one line sized to the printer's
        // maximum text width; that line is passed last to imprimeListas.
        String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(), valores);

        String linhaCab = null;

        try
        {
            // imprime cabecalho
            imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO),
                    imp.getTamanhoMaximoLinhaTexto()));
            // Blank lines separate the title, the header and the totals section.
            imp.imprimeTexto(" ");

            try
            {
                // A header with invalid data returns 1 with ERRO18 even though the title and a
                // blank line have already gone to the printer.
                imprimeCabecalho(componente);
            }
            catch (ExcecaoDadoInvalido ex)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                        ex,
                        componente.getEstadoMacroOperacao(),
                        new String[]
                        {
                            getClass().getName()
                        },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }

            imp.imprimeTexto(" ");

            // imprime totais
            linhaCab = MensagensPDV.getDescricao("IMP03");
            // First total line: the IMP03 label paired with the change fund formatted by the
            // internationalisation parameters, laid out by formataLinha for the printer.
            imp.imprimeTexto(formataLinha(imp,
                    linhaCab,
                    inter.numeroToString(totalOperador.getFundoTroco())));

            // Every group is a ConjuntoString, so a swapped argument would still compile but print
            // groups in the wrong place. The order must therefore match imprimeListas's
            // parameters: linhasOutrasMoedas comes after linhasOutros here, unlike the order in
            // which the groups were built.
            imprimeListas(componente,
                    linhasPagtos,
                    linhasPagtosDetalhado,
                    linhasRecebimentos,
                    linhasSangriasReceb,
                    linhasSangriasRecebCCB,
                    linhasSangriasRecebFinivest,
                    linhasQtdes,
                    linhasFidelizacao,
                    linhasOutros,
                    linhasOutrasMoedas,
                    linha);
        }
        catch (ExcecaoErroFiscal ex)
        {
            // A fiscal error while printing text is logged with its code and then handled by
            // trataErroFiscal with ERRO_IMPRIME_TXT, with ERRO9 if that step fails; the reading
            // returns 1 either way.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + ex.getCodigoErroFiscal(),
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);

            try
            {
                control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_IMPRIME_TXT"));
            }
            catch (ExcecaoNaoLocal ex1)
            {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                        ex1,
                        componente.getEstadoMacroOperacao(),
                        new String[]
                        {
                            getClass().getName()
                        },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            }
            return 1;
        }
        catch (ExcecaoNaoLocal ex)
        {
            // Any other non-local printer failure during the text is reported with ERRO4.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[]
                    {
                        getClass().getName()
                    },
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 1;
        }
        // Reached only after the title, header, change fund and all lists were sent without an
        // exception; 0 is the success code.
        return 0;
    }
}
