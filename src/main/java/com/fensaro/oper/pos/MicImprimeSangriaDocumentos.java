/*
 * Builds and prints a cash-withdrawal ("sangria") report from the receipt totals that the CMOS
 * manager keeps, and records the withdrawn amount. processa casts the component to PDV and its
 * CMOS manager to the POS variant. It then lets atualizaCamposSangria walk three totals sets
 * (general, CCB and Finivest), append formatted lines to a shared list and return the grand total.
 * A positive total is either added to the ANF accumulator inside a CNV on the fiscal printer,
 * after validaANF confirms the accumulator is registered, or printed as a dedicated withdrawal
 * coupon; the report is then printed once per enabled copy. Otherwise the operator is told no
 * withdrawal is needed, and in both cases the three CMOS totals are then cleared and the
 * withdrawal count is updated.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;

public class MicImprimeSangriaDocumentos extends MicImprimeSangria
{
    /**
     * Message keys resolved through MensagensPDV: the first is shown when the computed total is
     * not positive, the second when the sangria accumulator is absent from the printer's list of
     * valid accumulators.
     */
    private static final String SANGRIA_DESNECESSARIA   = "PDV79";
    private static final String ANF_NAO_INCLUIDO        = "PDV267";

    /**
     * Returns one dot per free column followed by a colon: with ocupado 10 and linha 14 the loop
     * runs four times and yields "....:". When ocupado is greater than or equal to linha the loop
     * does not run and the result is just ":".
     */
    public final String completaLinha(int ocupado, int linha)
    {

        String pontos = "";
        int max = linha - ocupado;
        for (int i = 0; i < max; i++)
        {
            pontos = pontos + ".";
        }
        pontos = pontos + ":";

        return pontos;
    }

    /**
     * Returns 0 only after a positive withdrawal has been fully processed. Most error paths hand a
     * transaction error to trataExcecaoMic with an error code and return 1. Leaving the zero-total
     * screen with the VOLTA key also yields 1.
     */
    public final int processa(Componente componente,
            EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao macroOperacao)

    {

        // Stays 0 unless the operator leaves the "no withdrawal needed" screen, where it is set to
        // 1; every other failure returns 1 directly instead of going through this variable.
        int retorno = 0;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = componente
                .getPerifericos().getGerenciadorImpressora();
        GerenciadorCMOS cmos;

        try
        {
            // The CMOS manager must be the POS variant because the totals sets and accumulator
            // list are read from it; otherwise the error is reported as ERRO18 and the method
            // stops before any total is read or cleared.
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(), new String[]
                            { this.getClass().getName() }, componente
                                    .getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        // Report lines in print order: atualizaCamposSangria fills the body first, then processa
        // appends the blank, version and NSU lines, so those always come last on the printed copy.
        ArrayList linhasSangria = new ArrayList();
        Status status = componente.getStatus();
        // Read once here and reused when the NSU lines are appended just before printing.
        int nsu = cmos.getNumeroTransacao();

        PDV pdv = null;
        try
        {
            // The PDV type is needed for the dictionary, the NSU lookups and the payment-form
            // descriptions; any other component is reported as ERRO18, like the CMOS cast.
            pdv = (PDV) componente;
        } catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                    .getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(), new String[]
                            { this.getClass().getName() }, componente
                                    .getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        // Both casts above return on failure and retorno is not changed before this point, so it
        // is still 0 here and this block always runs.
        if (retorno != 1)
        {
            // A null set from CMOS (no receipts recorded) is replaced by an empty one, so its
            // enumerations yield nothing and it contributes zero to the total.
            ConjuntoTotalRecebimento totais = cmos
                    .getConjuntoTotalRecebimento();
            if (totais == null)
                totais = new ConjuntoTotalRecebimento();

            ConjuntoTotalRecebimento totaisCCB = cmos
                    .getConjuntoTotalSangriaCCB();
            if (totaisCCB == null)
                totaisCCB = new ConjuntoTotalRecebimento();

            ConjuntoTotalRecebimento totaisFinivest = cmos
                    .getConjuntoTotalSangriaFinivest();
            if (totaisFinivest == null)
                totaisFinivest = new ConjuntoTotalRecebimento();

            Dicionario dic = pdv.getDicionario();
            ParametrosInternacionalizacao inter = componente.getConfiguracao()
                    .getParametroInternacionalizacao();
            String[] valores = pdv.getNsuOperAut(cmos.getNumeroTransacao());

            CSIBigDecimal valor;

            try
            {

                // Fills linhasSangria with the report body and returns the sum of the three sets.
                // Its checked exceptions map to ERRO18 for a missing dictionary field or invalid
                // data, and to ERRO12 for a non-local exception.
                valor = atualizaCamposSangria(dic, totais, totaisCCB,
                        totaisFinivest, pdv, inter, status, valores, imp,
                        linhasSangria);

            } catch (ExcecaoCampoNaoEncontrado e)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao("Campo do dicionário não encontrado", e,
                                componente.getEstadoMacroOperacao(),
                                new String[]
                                { this.getClass().getName() }, componente
                                        .getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;

            } catch (ExcecaoDadoInvalido e)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
                        .getTransacao("Dado inválido", e, componente
                                .getEstadoMacroOperacao(), new String[]
                        { this.getClass().getName() }, componente
                                .getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;

            } catch (ExcecaoNaoLocal e)
            {
                TransacaoErroBd transacaoErro = TransacaoErroBd
                        .getTransacao("Erro no acesso ao banco de produtos", e,
                                componente.getEstadoMacroOperacao(),
                                new String[]
                                { this.getClass().getName() }, componente
                                        .getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            }
            // Validacao da chamada do CNV
            String ANF = AcumuladoresNaoFiscais.getDescricao("ANF07"); // Sangria

            // Only a strictly positive total leads to printing; a zero total, which is what three
            // empty sets give, goes to the operator message loop in the else branch.
            if (valor.greater(CSIBigDecimal.getZero()))
            {

                // Printers without a dedicated withdrawal coupon receive the amount through a
                // non-fiscal accumulator, which must first appear in the CMOS list of valid
                // accumulators.
                if (imp.getSuportaCupomSangria() == false)
                {
                    String[] anfs = cmos.getAcumuladoresValidos();

                    // When the accumulator is missing, the error is reported without a code and
                    // the operator must acknowledge the message through esperaVolta before 1 is
                    // returned. A display or keyboard failure during that wait is reported as
                    // ERRO9.
                    if (validaANF(ANF, anfs) == false)
                    {
                        TransacaoErroRN transacaoErro = TransacaoErroRN
                                .getTransacao(
                                        "ANF nao incluido na impressora",
                                        new ExcecaoDadoInvalido(), componente
                                                .getEstadoMacroOperacao(),
                                        new String[]
                                        { this.getClass().getName() },
                                        componente.getNumeroTransacao(),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro);
                        try
                        {
                            control
                                    .esperaVolta(
                                            MensagensPDV
                                                    .getDescricao(ANF_NAO_INCLUIDO),
                                            "", "");
                        } catch (ExcecaoNaoLocal e1)
                        {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
                                    .getTransacao(
                                            "Erro ocorrido no Display ou Teclado",
                                            e1, componente
                                                    .getEstadoMacroOperacao(),
                                            new String[]
                                            { this.getClass().getName() },
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(), componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErroUm,
                                    "ERRO9");
                        }
                        return (1);
                    }

                    // soma ao acumulador na impressora
                    try
                    {

                        // Keeps the operator display showing the ENOP19 message while the printer
                        // works through the CNV steps below.
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao("ENOP19"), "");

                        String formaUsada = ParametrosGeraisPDV
                                .getDescricao("COMPROVANTE");

                        try
                        {
                            // Opens the non-fiscal document using the form named by the
                            // COMPROVANTE parameter. A fiscal error is reported as
                            // ERRO_INICIO_CNF; any other exception returns 1 without a report.
                            imp.iniciaCNV(formaUsada);
                        } catch (com.fensaro.devices.ExcecaoErroFiscal e)
                        {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro Fiscal "
                                            + e.getCodigoErroFiscal(), e,
                                            componente
                                                    .getEstadoMacroOperacao(),
                                            new String[]
                                            { this.getClass().getName() },
                                            componente.getNumeroTransacao(),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro,
                                    "ERRO_INICIO_CNF");
                            return (1);

                        } catch (Exception e)
                        {
                            return (1);
                        }

                        try
                        {
                            // Adds the withdrawal total to the accumulator inside the document
                            // opened above. A fiscal error here is reported as ERRO_SOMA_ANF and
                            // returns before finalizaCNV is reached.
                            imp.somaEmANF(ANF, valor);
                        } catch (ExcecaoErroFiscal e)
                        {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                    .getTransacao("Erro Fiscal "
                                            + e.getCodigoErroFiscal(), e,
                                            componente
                                                    .getEstadoMacroOperacao(),
                                            new String[]
                                            { this.getClass().getName() },
                                            componente.getNumeroTransacao(),
                                            componente.getConfiguracao()
                                                    .getNumeroComponente(),
                                            componente.getConfiguracao()
                                                    .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                            return (1);
                        }

                        // Closes the document opened by iniciaCNV; a fiscal error here reaches the
                        // outer handler as ERRO_FINALIZA_CNV, and a non-local error from the
                        // display calls above is reported as ERRO10.
                        imp.finalizaCNV();
                    } catch (com.fensaro.devices.ExcecaoErroFiscal e)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro Fiscal "
                                        + e.getCodigoErroFiscal(), e, componente
                                        .getEstadoMacroOperacao(), new String[]
                                { this.getClass().getName() }, componente
                                        .getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                        componente
                                .trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");

                        return (1);
                    } catch (ExcecaoNaoLocal e)
                    {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                                .getTransacao("Erro ocorrido em algum periferico",
                                        e, componente.getEstadoMacroOperacao(), new String[]
                                { this.getClass().getName() }, componente
                                        .getNumeroTransacao(), componente
                                        .getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO10");
                        return (1);

                    } catch (Exception e)
                    {
                        return (1);
                    }
                } else
                {
                    try
                    {
                        // Printers that support it print a withdrawal coupon directly. Printer and
                        // unsupported-command errors are only logged through CSIDebug, and
                        // execution continues to the report printing below.
                        imp.imprimeCupomSangria(valor, "");

                    } catch (ExcecaoErroImpressora e)
                    {
                        CSIDebug.println(e);

                    } catch (ExcecaoComandoNaoSuportado e)
                    {
                        CSIDebug.println(e);
                    }

                }
                // Impressao do comprovante
                try
                {

                    // Each copy flag is true only when its parameter text, lower-cased and
                    // trimmed, equals "true", so "TRUE " enables a copy while "yes" does not. cont
                    // is therefore 0, 1 or 2, and with both flags off no copy is printed although
                    // the totals are still cleared afterwards.
                    boolean imprimirPrimeiraVia = ParametrosGeraisPDV
                            .getDescricao("IMPRIMIR_PRIMEIRA_VIA_SANGRIA")
                            .toLowerCase().trim().equals("true");

                    boolean imprimirSegundaVia = ParametrosGeraisPDV
                            .getDescricao("IMPRIMIR_SEGUNDA_VIA").toLowerCase()
                            .trim().equals("true");

                    int cont = 0;
                    if (imprimirPrimeiraVia)
                    {
                        ++cont;
                    }
                    if (imprimirSegundaVia)
                    {
                        ++cont;
                    }

                    // imprimir versao
                    linhasSangria.add(StringUtil.completaString(" ", imp
                            .getTamanhoMaximoLinhaTexto(), ' ', true));
                    // A failure while building the version line is only logged, so the report
                    // still prints without it.
                    try
                    {
                        String versao = com.fensaro.components.Componente
                                .getVersao();
                        String msgVersao = MensagensPDV
                                .getDescricao("LBL_VERSAO_P2K");

                        linhasSangria.add(StringUtil.justificarTexto(" "
                                + msgVersao + "" + versao, imp
                                .getTamanhoMaximoLinhaTexto(), true, ' '));
                        linhasSangria.add(StringUtil.completaString(" ", imp
                                .getTamanhoMaximoLinhaTexto(), ' ', true));
                    } catch (Exception e)
                    {
                        CSIDebug.println("MicImprimeSangriaDocumentos::"
                                + e.getMessage());
                    }

                    // Appends the NSU text formatted to the printer width; it is the last line
                    // added before the copies are printed.
                    linhasSangria.add(pdv.getNsuOperAut(nsu, imp
                            .getTamanhoMaximoLinhaTexto()));
                    // Each pass converts the same list to an array, so every copy carries
                    // identical lines, and each is printed against the same accumulator and CMOS
                    // manager.
                    for (int ind = 0; ind < cont; ++ind)
                    {
                        String[] stringLinhasSangria = new String[linhasSangria
                                .size()];

                        stringLinhasSangria = (String[]) linhasSangria
                                .toArray(stringLinhasSangria);

                        imp.imprimeCupomNaoFiscal(stringLinhasSangria, ANF,
                                cmos);

                    }
                } catch (com.fensaro.devices.ExcecaoErroFiscal e)
                {
                    // A fiscal error while printing the copies is reported as ERRO_FINALIZA_CNV,
                    // and any other exception returns 1 without a report. Both returns skip the
                    // CMOS reset below, so the stored totals remain in place.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao("Erro Fiscal "
                                    + e.getCodigoErroFiscal(), e, componente
                                    .getEstadoMacroOperacao(), new String[]
                            { this.getClass().getName() }, componente
                                    .getNumeroTransacao(), componente
                                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente
                            .trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                    return (1);

                } catch (Exception e)
                {
                    return (1);
                }
            } else
            {
                try
                {
                    // Redisplays the SANGRIA_DESNECESSARIA message and reads one keyboard event
                    // per pass. Any key other than the VOLTA finaliser repeats the loop. VOLTA
                    // ends it, sets retorno to 1 and shows the PDV16 message.
                    boolean continua = true;
                    while (continua)
                    {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV
                                .getDescricao(SANGRIA_DESNECESSARIA), "");
                        EventoTeclado ev = (EventoTeclado) control
                                .leDados(new long[]
                                { 1L });

                        if (ev.getTeclaFinalizadora()
                                .equals("VOLTA"))
                        {
                            continua = false;
                            retorno = 1;
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV
                                    .getDescricao("PDV16"), "ZZZZZZZZZZZZZZ");
                        }
                    }
                } catch (ExcecaoNaoLocal e)
                {
                    // A display or keyboard failure inside the loop is reported as ERRO9 and
                    // returns before the CMOS reset.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                            .getTransacao(
                                    "Erro ocorrido no Display ou Teclado", e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[]
                                    { this.getClass().getName() }, componente
                                            .getNumeroTransacao(), componente.getConfiguracao()
                                            .getNumeroComponente(), componente
                                            .getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 1;

                }
            }
        }
        try
        {
            // Reached after a successful print or after the operator leaves the zero-total screen.
            // Clearing all three sets makes the next withdrawal start from empty totals, and a
            // CMOS failure here is reported as ERRO3.
            cmos.setConjuntoTotalRecebimento(null);
            cmos.setConjuntoTotalSangriaCCB(null);
            cmos.setConjuntoTotalSangriaFinivest(null);

        } catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao("Erro ocorrido na CMOS", e, componente
                            .getEstadoMacroOperacao(), new String[]
                    { this.getClass().getName() }, componente
                            .getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }

        // Runs on both paths that reach here, including the VOLTA exit where retorno is 1.
        atualizaQuantidadesSangriasRealizadas(componente);
        return retorno;
    }

    /**
     * Builds the report body into linhasSangria and returns the sum of every non-null entry's
     * value across the general, CCB and Finivest sets. The general and CCB sets each get a header
     * line and three lines (form and value, quantity, blank) per positive entry. Finivest entries
     * only feed the totals. For example, general entries of 100.00 (qty 2) and 0.00 (qty 1), a CCB
     * entry of 50.00 (qty 1) and a Finivest entry of 30.00 (qty 1) return 180.00 with a quantity
     * of 5, yet only the 100.00 and 50.00 entries get detail lines.
     */
    private final CSIBigDecimal atualizaCamposSangria(Dicionario dic,
            ConjuntoTotalRecebimento totais,
            ConjuntoTotalRecebimento totaisCCB,
            ConjuntoTotalRecebimento totaisFinivest,
            PDV pdv,
            ParametrosInternacionalizacao inter,
            Status status,
            String[] valores,
            GerenciadorImpressoraPDV imp,
            ArrayList linhasSangria) throws ExcecaoCampoNaoEncontrado,
            ExcecaoDadoInvalido, ExcecaoNaoLocal
    {
        ConfComponente conf = pdv.getConfiguracao();

        // Sums the quantities of every non-null entry in all three sets, including entries whose
        // value is zero or negative.
        int quantidadaRetirada = 0;
        CSIBigDecimal totalSangrado = CSIBigDecimal.getZero();
        int valorInteiro = 0;
        // Printed as-is when the summed quantity is not positive.
        String quantidadeString = "000";

        CSIBigDecimal totalSangradoCCB = CSIBigDecimal.getZero();
        CSIBigDecimal totalSangradoFinivest = CSIBigDecimal.getZero();
        CSIBigDecimal totalSangradoTotais = CSIBigDecimal.getZero();

        // Each printed set is enumerated twice: one enumeration only counts elements to decide
        // whether to print the header, and a second yields the content, because an Enumeration
        // cannot be rewound.
        Enumeration conjuntoCCb = totaisCCB.elementos();
        Enumeration contadorConjuntoCCb = totaisCCB.elementos();

        Enumeration conjuntoFinivest = totaisFinivest.elementos();

        Enumeration conjuntoTotais = totais.elementos();
        Enumeration contadorConjuntoTotais = totais.elementos();
        //
        // Relatorio de Sangria Total
        //
        int tamanhoLinha = imp.getTamanhoMaximoLinhaTexto();
        TotalRecebimento sangriaTotais = null;
        int contadorSangriaDoc = 0;

        while (contadorConjuntoTotais.hasMoreElements())
        {
            contadorConjuntoTotais.nextElement();
            contadorSangriaDoc++;
        }

        // The header depends only on the element count, so a set whose entries are all zero or
        // null still prints its header with no detail lines under it.
        if (contadorSangriaDoc > 0)
            linhasSangria.add(MensagensPDV.getDescricao("LB_SAN_DOC"));

        while (conjuntoTotais.hasMoreElements())
        {
            sangriaTotais = (TotalRecebimento) conjuntoTotais.nextElement();

            if (sangriaTotais != null)
            {
                totalSangradoTotais = totalSangradoTotais.add(sangriaTotais
                        .getValor());
                quantidadaRetirada += sangriaTotais.getQuantidade();
                String forma = pdv.buscaDescricaoForma(sangriaTotais
                        .getFormaAssociada());

                // Entries with a zero or negative value are already added to the totals above but
                // produce no lines.
                if (sangriaTotais.getValor().greater(CSIBigDecimal.ZERO))
                {
                    // The quantity label is centred in the line width minus 3 before being paired
                    // with the count on the same line.
                    String quantidade = StringUtil.centraliza(MensagensPDV
                            .getDescricao("LB_QUANTIDADE"), tamanhoLinha - 3);

                    linhasSangria.add(StringUtil
                            .justificarDoisCampos(
                                    forma,
                                    inter.numeroToString(sangriaTotais
                                            .getValor()), tamanhoLinha));

                    linhasSangria.add(StringUtil.justificarDoisCampos(
                            quantidade, sangriaTotais.getQuantidade() + "",
                            tamanhoLinha));
                    linhasSangria.add(StringUtil.completaString(" ", imp
                            .getTamanhoMaximoLinhaTexto(), ' ', true));
                }
            }
        }

        //
        // Relatorio de Sangria CCB
        //
        TotalRecebimento sangriaCCB = null;
        // Counts CCB elements, including null ones, only to decide whether the accounts-payment
        // header is printed.
        int contadorSangriaCcb = 0;
        while (contadorConjuntoCCb.hasMoreElements())
        {
            contadorConjuntoCCb.nextElement();

            contadorSangriaCcb++;
        }
        if (contadorSangriaCcb > 0)
            linhasSangria.add(MensagensPDV.getDescricao("LB_SAN_PAG_CONTAS"));
        while (conjuntoCCb.hasMoreElements())
        {
            sangriaCCB = (TotalRecebimento) conjuntoCCb.nextElement();

            if (sangriaCCB != null)
            {
                totalSangradoCCB = totalSangradoCCB
                        .add(sangriaCCB.getValor());
                quantidadaRetirada += sangriaCCB.getQuantidade();
                String forma = pdv.buscaDescricaoForma(sangriaCCB
                        .getFormaAssociada());

                // Same rule as for the general set: only positive CCB values print their three
                // lines, while the totals above take every non-null entry.
                if (sangriaCCB.getValor().greater(CSIBigDecimal.ZERO))
                {
                    String quantidade = StringUtil.centraliza(MensagensPDV
                            .getDescricao("LB_QUANTIDADE"), tamanhoLinha - 3);
                    linhasSangria.add(StringUtil
                            .justificarDoisCampos(
                                    forma,
                                    inter.numeroToString(sangriaCCB.getValor()),
                                    tamanhoLinha));

                    linhasSangria.add(StringUtil.justificarDoisCampos(
                            quantidade, sangriaCCB.getQuantidade() + "",
                            tamanhoLinha));
                    linhasSangria.add(StringUtil.completaString(" ", imp
                            .getTamanhoMaximoLinhaTexto(), ' ', true));
                }
            }
        }

        //
        // Relatorio de Sangria Finivest
        //
        TotalRecebimento sangriaFinivest = null;
        // Finivest entries add to the value and quantity totals but print no header or detail
        // lines.
        while (conjuntoFinivest.hasMoreElements())
        {
            sangriaFinivest = (TotalRecebimento) conjuntoFinivest
                    .nextElement();

            if (sangriaFinivest != null)
            {
                totalSangradoFinivest = totalSangradoFinivest
                        .add(sangriaFinivest.getValor());
                quantidadaRetirada += sangriaFinivest.getQuantidade();
            }
        }

        // Grand total is the CCB, Finivest and general sums added together; it is also the value
        // processa compares with zero.
        totalSangrado = totalSangrado.add(totalSangradoCCB);
        totalSangrado = totalSangrado.add(totalSangradoFinivest);
        totalSangrado = totalSangrado.add(totalSangradoTotais);

        //
        // Montando o Relatorio de Sangria
        //
        linhasSangria.add(StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto(), ' ', true));
        linhasSangria.add(StringUtil.justificarDoisCampos(MensagensPDV
                .getDescricao("LB_TOTAL_SANGRIA"), inter
                .numeroToString(totalSangrado), tamanhoLinha));
        linhasSangria.add(StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto(), ' ', true));

        // A positive quantity is formatted through inter.numeroToString with the "ZZZ" mask; zero
        // keeps the "000" default.
        valorInteiro = quantidadaRetirada;

        // Tratamento para impressao da sangria quantidade
        if (valorInteiro > 0)
        {
            quantidadeString = String.valueOf(valorInteiro);
            quantidadeString = inter.numeroToString(quantidadeString, "ZZZ");
        }
        linhasSangria.add(StringUtil.justificarDoisCampos(MensagensPDV
                .getDescricao("LB_SANGRIA_QUANTIDADE"), quantidadeString,
                tamanhoLinha));
        linhasSangria.add(StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto(), ' ', true));

        // Responsavel

        String pontos = StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto()
                - 15, '.', true);
        // Both signature lines pair their label with the same dot filler, built to the printer
        // width minus 15, leaving space to sign.
        linhasSangria.add(StringUtil.justificarDoisCampos(MensagensPDV
                .getDescricao("LB_RESPONSAVEL"), pontos, tamanhoLinha));
        linhasSangria.add(StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto(), ' ', true));
        // Operador
        linhasSangria.add(StringUtil.justificarDoisCampos(MensagensPDV
                .getDescricao("LB_OPERADOR"), pontos, tamanhoLinha));
        linhasSangria.add(StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto(), ' ', true));

        // Centred ICMS exemption text, followed by a full-width dotted separator and a blank line.
        linhasSangria.add(StringUtil.centraliza(MensagensPDV
                .getDescricao("LB_ISENTO_ICMS"), tamanhoLinha));

        linhasSangria.add(StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto(), '.', true));
        linhasSangria.add(StringUtil.completaString(" ", imp
                .getTamanhoMaximoLinhaTexto(), ' ', true));
        // The closing line holds the PDV188 label with the store code, the PDV188 label again with
        // the component number, then the status text. A null store code or component number is
        // replaced by a single space.
        String auxiliar = MensagensPDV.getDescricao("PDV188") + ":";
        String numLoja = conf.getCodigoLoja();
        if (numLoja != null)
        {
            auxiliar = auxiliar + "  " + numLoja + "  ";
        } else
        {
            auxiliar = auxiliar + " ";
        }

        auxiliar = auxiliar + MensagensPDV.getDescricao("PDV188") + ":";
        if (conf.getNumeroComponente() != null)
            auxiliar = auxiliar + "  " + conf.getNumeroComponente() + "    ";
        else
            auxiliar = auxiliar + " ";

        // PDV61 is appended when the status is offline and PDV60 otherwise; nothing is appended
        // when status is null.
        if (status != null)
        {
            if (status.isOffline())
            {
                auxiliar = auxiliar + MensagensPDV.getDescricao("PDV61");
            } else
            {
                auxiliar = auxiliar + MensagensPDV.getDescricao("PDV60");
            }
        }
        // The whole location and status line is centred to the printer width as the last line of
        // the body.
        linhasSangria.add(StringUtil.centraliza(auxiliar, tamanhoLinha));
        return totalSangrado;

    }

    /**
     * Linear search with exact, case-sensitive equals; it stops at the first match. A null
     * accumulator, a null list or an empty list gives false. Each compared entry is logged through
     * CSIDebug before the comparison.
     */
    private final boolean validaANF(String anf, String[] anfs)
    {
        boolean isValido = false;
        CSIDebug.println(getClass().getName()
                + " :: validaANF :: acumulador = " + anf);
        if (anf != null && anfs != null)
        {
            for (int i = 0; i < anfs.length; i++)
            {
                CSIDebug.println(getClass().getName()
                        + " :: validaANF :: acumulador valido = " + anfs[i]);
                if (anf.equals(anfs[i]))
                {
                    isValido = true;
                    break;
                }
            }
        }
        return isValido;
    }
}
