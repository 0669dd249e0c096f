/*
 * Keeps a retail system's stored summaries up to date from each processed transaction, adding or
 * removing its amounts according to a sign argument. The summaries cover receipts per payment
 * form, sales per time slot, sales per product and per merchandise category, consistency and day
 * closing. geraResumos is the entry point: it checks the transaction's concrete type and the
 * enable flags read once at construction, then calls the matching private generators. For a
 * cancellation it passes the opposite sign together with the original transaction, so the earlier
 * effect is undone. Every generator works against the shared CadastroResumo the same way: build or
 * look up a summary by key, apply the amount, then include, update or delete it. TEF cancellations
 * and reimbursements have their own paths, which move amounts between payment-form summaries and a
 * separate cancelled-TEF form.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.consultas.ResumoVendasProduto;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaAnual;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ExcecaoTipoInvalido;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.operacional.ExcecaoDadosFiscaisInvalido;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.transacoes.venda.Troco;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Only the two accessors of the TEF form list are synchronized. The lookup-then-update sequences
 * the generators run against cadRes take no lock of their own.
 */
public class GeradorResumo
{
    /**
     * Written by setConcentradorCadastros and returned by getConcentradorCadastrosOLD.
     */
    private ConcentradorCadastrosP2K concentradorCadastros;
    /**
     * Cast from the ConfComponente given to the constructor, so the constructor needs a
     * ConfSpServers instance or the cast fails. The time-slot interval is read through the static
     * ConfSpServers.getIntervaloMinimo instead of this field.
     */
    private ConfSpServers confSpServers;
    public static final String EX05 = "EX05";
    public static final String EX06 = "EX06";
    /**
     * Error codes handed to ExcecaoNaoLocal. EX11 wraps unexpected failures of the consistency
     * summary. EX21 marks store problems such as a duplicate summary, a summary that cannot be
     * fetched back, or a value the summary rejects.
     */
    public static final String EX11 = "EX11";
    public static final String EX21 = "EX21";

    /**
     * Code used when a summary cannot be built from the transaction's data, for example an invalid
     * string, validity or time slot.
     */
    public static final String RES004 = "RES004";

    /**
     * Code of the ExcecaoTipoComponenteInvalido raised when the component of a time-slot sale is
     * not accepted as a PDV.
     */
    public static final String COMP003 = "COMP003";

    /**
     * Enable flags for each summary kind, filled by carregaFlagsGeracaoResumos during
     * construction. Changes to the parameters after an instance exists do not reach it.
     */
    private boolean atuConsistencia;
    private boolean atuFechtoDia;
    boolean atuMerc;
    private boolean atuPerfOp;
    private boolean atuPerfPDV;
    private boolean atuRec;
    private boolean atuVendaFH;
    private boolean atuVendaProd;

    /**
     * Error logger that logaErro writes to; fetched from its singleton accessor in the
     * constructor.
     */
    private ErrorManagerUpload errorMU;
    /**
     * Parameter names looked up in ParametrosGerais. Only the existence of each constant is
     * checked, never its value.
     */
    public static final String GERA_RES_CONS = "GERA_RES_CONS";
    public static final String GERA_RES_FECH_DIA = "GERA_RES_FECH_DIA";
    public static final String GERA_RES_MERC = "GERA_RES_MERC";
    public static final String GERA_RES_PERF_OP = "GERA_RES_PERF_OP";
    public static final String GERA_RES_PERF_PDV = "GERA_RES_PERF_PDV";
    public static final String GERA_RES_REC = "GERA_RES_REC";
    public static final String GERA_RES_VENDA_FH = "GERA_RES_VENDA_FH";
    public static final String GERA_RES_VENDA_PRD = "GERA_RES_VENDA_PRD";

    /**
     * Fully qualified class name, passed with every logged error so the log shows where it came
     * from.
     */
    private final String NOME_CLASSE;

    /**
     * Store of every summary this class writes. busca throws ExcecaoObjetoInexistente when the key
     * is absent, and inclui throws ExcecaoObjetoJaExistente when the key already exists. These two
     * exceptions drive the create-or-update branches in all generators; atualiza saves changes and
     * exclui removes a summary by key.
     */
    private CadastroResumo cadRes;

    /**
     * Payment-form code under which cancelled TEF amounts are accumulated. It is static, so all
     * instances share it, and it is set once when the class loads.
     */
    private static String COD_FORMA_CANC_TEF;

    /**
     * Codes of the payment forms treated as TEF, compared as Integer values. The list is replaced
     * as a whole by atualizaListaDeFormasRecebimentoTEF and read by isFormaRecebimentoTEF. Until a
     * list is set, no form counts as TEF, so no TEF cancellation can find a matching item.
     */
    private List listaFormasRecebimentoTEF;

    static
    {
        try
        {
            // When the parameter is missing, ParametrosGerais throws ExcecaoObjetoInexistente and
            // the catch below falls back to the fixed code "15".
            COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF");
        }
        catch (ExcecaoObjetoInexistente inexistente)
        {
            COD_FORMA_CANC_TEF = "15";
        }
    }

    /**
     * Flags are loaded here, so the instance reflects the general parameters as they stand when it
     * is built.
     */
    public GeradorResumo(CadastroResumo pCadRes, ConfComponente conf)
    {
        NOME_CLASSE = GeradorResumo.class.getName();

        concentradorCadastros = concentradorCadastros;
        confSpServers = (ConfSpServers) conf;
        cadRes = pCadRes;

        errorMU = ErrorManagerUpload.getMyInstance();
        carregaFlagsGeracaoResumos();
    }

    /**
     * sinal multiplies every amount and client count the generators apply, so a positive value
     * adds the transaction and a negative one removes it. transAuxiliar is the related earlier
     * transaction: the sale or payment being cancelled, the payment behind a TEF cancellation, or
     * the transaction being reimbursed. dadosResumoMercadologico holds the precomputed category
     * entries of a sale. The branches below are independent ifs, so one object can run several of
     * them when it matches more than one type.
     */
    public void geraResumos(Transacao transacao, Transacao transAuxiliar,
        Vector dadosResumoMercadologico, int sinal) throws ExcecaoNaoLocal
    {
        // Logging only: type, key, status and processed flag of the received transaction. It has
        // no effect on the summaries.
        if (transacao != null)
            CSIDebug.println(
                "GeradorResumos::geraResumos()::Transacao Recebida: TIPO = "
                + transacao.getClass() + ", " + "chave = "
                + transacao.getChave() + ", " + "status = "
                + transacao.getStatus() + ", "
                + "processadoSp"
                + transacao.isProcessadoSP(), 1);
        else
            CSIDebug.println(
                "GeradorResumos::geraResumos()::Transacao Recebida: null");

        // A null transaction, or one whose status is "cancelada", is skipped entirely, including
        // the consistency summary at the end.
        if ((transacao != null)
            && !transacao.getStatus().equals("cancelada"))
        {
            // A payment first updates the receipt summaries of its own payment items.
            // processaReembolso then checks whether it reimburses transAuxiliar. Both steps run
            // only when receipt summaries are enabled.
            if ((transacao instanceof TransacaoPagamento)
                && atuRec)
            {
                CSIDebug.println(
                    "GeradorResumo -> geraResumo() - Criando recebimentos", 1);
                geraResumoRecebimentos(transacao, sinal);
                processaReembolso((TransacaoPagamento) transacao, transAuxiliar, sinal);
                CSIDebug.println(
                    "GeradorResumo -> geraResumo() - Resumo recebimentos criado",
                    1);
            }

            // The TEF cancellation itself carries only the cancelled amount. The items to reduce
            // are searched in transAuxiliar, which must be a sale or a payment, or
            // cancelaTEFNoResumoRecebimentos throws EX43.
            if (transacao instanceof TransacaoCancelamentoTEF && atuRec)
            {
                CSIDebug.println(
                    "GeradorResumo -> geraResumo() - CANCELAMENTO TEF, VAI REDUZIR VALOR DO RECEBIMENTO",
                     1);

                TransacaoCancelamentoTEF tcTEF =
                    (TransacaoCancelamentoTEF) transacao;

                CSIDebug.println(
                    "GeradorResumo::geraResumo() - Vai deduzir o valor do TEF",
                     1);

                // The amount comes from the cancellation parameters, which are expected to be a
                // ParamsTransCTF. A missing parameter object and a missing value are treated the
                // same way.
                CSIBigDecimal valorDoTEF = null;
                if (tcTEF.getParametrosCancelamento() != null &&
                ((ParamsTransCTF)tcTEF.getParametrosCancelamento()).getValor() != null)
                {
                    valorDoTEF =
                    ((ParamsTransCTF) tcTEF.getParametrosCancelamento()).getValor();
                }


                // Without an amount there is nothing to compare with the original payment items.
                // The call fails with RES044 before any summary is touched.
                if (valorDoTEF == null)
                {
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("RES044", "",
                                    "Nao foi possivel determinar o valor do TEF a ser cancelado."));
                }

                cancelaTEFNoResumoRecebimentos(transAuxiliar, valorDoTEF, sinal);


                CSIDebug.println("GeradorResumo::geraResumo() - Resumo Recebimentos atualizado", 1);
            }

            if (transacao instanceof TransacaoVenda)
            {
                // The total computed by ResumoVendasFaixaHoraria gates all four sale summaries. A
                // sale with a zero total leaves every one of them unchanged, receipts included.
                if (!ResumoVendasFaixaHoraria.obtemValorVendas(transacao).equals(CSIBigDecimal.getZero()))
                {
                    if (atuVendaFH)
                    {
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Criando resumo vendas faixa horaria",
                            1);
                        geraResumoVendasFaixaHoraria(transacao, sinal);
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Resumo vendas faixa horaria criado",
                            1);
                    }

                    if (atuVendaProd)
                    {
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Criando resumo produtos",
                            1);
                        geraResumoVendasProduto(transacao, sinal);
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Resumo vendas produtos criado",
                            1);
                    }

                    if (atuRec)
                    {
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Criando recebimentos",
                            1);
                        geraResumoRecebimentos(transacao, sinal);
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Resumo recebimentos criado",
                            1);
                    }

                    // The category entries arrive precomputed and each carries its own sign, so
                    // sinal is not passed here.
                    if (atuMerc)
                    {
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Criando VendasMercadologicos",
                            1);
                        geraResumoVendasMercadologico(dadosResumoMercadologico);
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - Resumo VendasMercadologico criado",
                            1);
                    }
                }
                else {
                    CSIDebug.println(
                                "GeradorResumo -> geraResumo() - valor TOTAL da venda igual a ZERO, NADA E FEITO",
                                1);
                }
            }

            // Runs for a day-closing transaction when day-closing summaries are enabled.
            if ((transacao instanceof TransFechamentoZ)
                && atuFechtoDia)
            {
                CSIDebug.println(
                    "GeradorResumo -> geraResumo() - Criando resumoFechamentoDia",
                    1);
                geraResumoFechamentoDia((TransFechamentoZ) transacao, sinal);
                CSIDebug.println(
                    "GeradorResumo -> geraResumo() - ResumoFechamentoDia criado",
                    1);
            }


            // For a cancelled payment, the original payment's receipts and consistency are applied
            // again with the opposite sign. This undoes what they added when the payment was
            // processed.
            if (transacao instanceof TransacaoDeCancelamento)
            {
            	CSIDebug.println("GeradorResumo::geraResumos()->\u00c9 uma TransacaoDeCancelamento->"+transacao,1);
            	CSIDebug.println("GeradorResumo::geraResumos()->transAuxiliar->"+transAuxiliar,1);

                if (transAuxiliar instanceof TransacaoPagamento)
                {
                    if (atuRec)
                    {
                        CSIDebug.println(
                            "GeradorResumo::geraResumos()->Reprocessando resumos de recebimentos",
                            1);
                        geraResumoRecebimentos(transAuxiliar, -sinal);
                    }

                    if (atuConsistencia)
                    {
                        geraResumoConsistencia(transAuxiliar, -sinal);
                    }
                }
            }

            // A cancellation with receipts undoes the original sale held in transAuxiliar. Each
            // enabled summary is recomputed with -sinal, except the category summary, whose
            // entries carry their own signs.
            if (transacao instanceof TransCancComReceb)
            {
                CSIDebug.println(
                    "GeradorResumo -> geraResumos() - Reprocessando resumos de venda",
                    1);
                // Without the original sale there are no amounts to reverse. The branch only logs,
                // and the else-if below is not reached for this transaction.
                if (transAuxiliar != null)
                {
                    if (atuRec)
                    {
                        CSIDebug.println(
                            "GeradorResumo -> geraResumo() - CANCELAMENTO, VAI REDUZIR VALOR DOS RECEBIMENTOS", 1);
                        geraResumoRecebimentos(transAuxiliar, -sinal);
                    }

                    if (atuVendaFH)
                    {
                        geraResumoVendasFaixaHoraria(transAuxiliar, -sinal);
                    }

                    if (atuMerc)
                    {
                        geraResumoVendasMercadologico(dadosResumoMercadologico);
                    }

                    if (atuVendaProd)
                    {
                        geraResumoVendasProduto(transAuxiliar, -sinal);
                    }


                    if(atuConsistencia)
                        geraResumoConsistencia(transAuxiliar, -sinal);
                }
                else
                    CSIDebug.println(
                        "GeradorResumo -> geraResumos() - Nao ha transacao de venda associada a esta transacao de cancelamento",
                        1);

                CSIDebug.println(
                    "GeradorResumo -> geraResumos() - Resumos de venda reprocessados",
                    1);
            }
            else if ((!(transacao instanceof TransacaoDeCancelamento))
                && (atuConsistencia))
            {
                CSIDebug.println(
                    "GeradorResumo -> geraResumo() - Criando consistencia", 1);
                geraResumoConsistencia(transacao, sinal);
                CSIDebug.println(
                    "GeradorResumo -> geraResumo() - Resumo consistencia criado",
                    1);
            }
        }
    }

    /**
     * Keeps a consistency summary per key built from type 7, the transaction's day, its store and
     * its PDV number. When the summary is found, it is updated with the transaction and saved.
     * When it is missing, it is created with component type "01", receives the transaction and is
     * included.
     */
    private void geraResumoConsistencia(Transacao transacao, int sinal)
        throws ExcecaoNaoLocal
    {
        VigenciaDiaria vigencia = null;
        String loja = transacao.getCodigoLoja();
        ResumoConsistencia resumoConsistencia = null;

        Data d = transacao.getData();

        try
        {
            // When the date has no time part, the daily validity is rebuilt from day, month and
            // year only. A failure here is printed and leaves vigencia null; vigencia is used only
            // when a new summary has to be created.
            if (d != null)
                if (d.getHora() != null)
                    vigencia =
                        new VigenciaDiaria(
                            new Data(d));
                else
                    vigencia =
                        new VigenciaDiaria(
                            new Data(
                                d.getDia(),
                                d.getMes(),
                                d.getAno()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The PDV number is the component part of the key and of any new summary.
        String componenteString = transacao.getNumeroPDV();


        try
        {
            CadastroResumo cadResumos = cadRes;

            // Component type given to every consistency summary created here.
            String tipo = "01";

            if (tipo.equals("06")
                    || tipo.equals("01"))
            {
                try
                    {
                        // The lookup key builds its validity directly from the transaction date,
                        // not from vigencia above.
                        resumoConsistencia =
                            (ResumoConsistencia) cadResumos.busca(
                                new ChaveResumo(
                                    7,
                                    new VigenciaDiaria(transacao.getData()),
                                    loja,
                                    componenteString));
                        CSIDebug.println(
                            "GeradorResumo::geraResumoConsistencia - Resumo ja existente.",
                            1);
                        CSIDebug.println(
                            "GeradorResumo::geraResumoConsistencia - Atualizando o resumo.",
                            1);

                        resumoConsistencia.atualizaResumo(transacao, sinal);
                        cadResumos.atualiza(resumoConsistencia);
                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        try
                        {
                            resumoConsistencia =
                                new ResumoConsistencia(
                                    componenteString,
                                    tipo,
                                    loja,
                                    vigencia);

                            CSIDebug.println(
                                "GeradorResumo::geraResumoConsistencia - Incluindo o resumo.",
                                1);
                            resumoConsistencia.atualizaResumo(transacao, sinal);

                            cadResumos.inclui(resumoConsistencia);

                        }
                        catch (ExcecaoStringInvalido ex)
                        {
                            logaErro(
                                "GRES003",
                                e,
                                "geraResumoConsistencia()",
                                transacao);
                            throw new ExcecaoNaoLocal(
                                ex,
                                RES004,
                                "",
                                "Numero da transa\u00e7\u00e3o: "
                                    + transacao.getNumero());
                        }
                        catch (ExcecaoTipoComponenteInvalido ex)
                        {
                            logaErro(
                                "GRES004",
                                e,
                                "geraResumoConsistencia()",
                                transacao);
                            throw new ExcecaoNaoLocal(
                                ex,
                                RES004,
                                "",
                                "Numero da transa\u00e7\u00e3o: "
                                    + transacao.getNumero());
                        }
                        catch (ExcecaoVigenciaInvalida ex)
                        {
                            logaErro(
                                "GRES005",
                                e,
                                "geraResumoConsistencia()",
                                transacao);
                            throw new ExcecaoNaoLocal(
                                ex,
                                RES004,
                                "",
                                "Numero da transa\u00e7\u00e3o: "
                                    + transacao.getNumero());
                        }
                        catch (ExcecaoObjetoJaExistente ex)
                        {
                            logaErro(
                                "GRES006",
                                e,
                                "geraResumoConsistencia()",
                                transacao);
                            throw new ExcecaoNaoLocal(
                                ex,
                                RES004,
                                "",
                                "Numero da transa\u00e7\u00e3o: "
                                    + transacao.getNumero());
                        }

                    }
                }
        }

        catch (Exception e)
        {
            // Any other failure reaching this catch is logged as GRES007 and reported under EX11.
            logaErro(
                "GRES007",
                e,
                "geraResumoConsistencia()",
                transacao);
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), EX11);
        }
    }

    /**
     * Builds the day-closing summary entirely from the Z closing's fiscal data, day total, change
     * fund, client count and PDV. The summary is therefore replaced rather than accumulated. A
     * positive sign includes it; any other sign deletes the stored summary with the same key.
     */
    private void geraResumoFechamentoDia(
        TransFechamentoZ transacao,
        int sinal)
        throws ExcecaoNaoLocal 
    {
        ResumoFechamentoDia resumo = null;
        // The casts to Transacao give access to the common date, store, PDV and number getters.
        VigenciaDiaria vigencia =
            new VigenciaDiaria(((Transacao) transacao).getData());
        String loja = ((Transacao) transacao).getCodigoLoja();

        try
        {
            try
            {
                // Each validation failure of the constructor is logged with its own GRES code,
                // printed, and rethrown as RES004 with the transaction number.
                resumo =
                    new ResumoFechamentoDia(
                        vigencia,
                        loja,
                        transacao.getDadosFiscais(),
                        transacao.getTotalDia(),
                        transacao.getFundoTroco(),
                        transacao.getTotalClientes(),
                        ((Transacao) transacao).getNumeroPDV());
            }
            catch (ExcecaoStringInvalido e)
            {
                logaErro("GRES003", e, "geraResumoFechamentoDia()", transacao);
                e.printStackTrace();
                throw new ExcecaoNaoLocal(
                    e,
                    RES004,
                    "",
                    "Numero da transa\u00e7\u00e3o: "
                        + ((Transacao) transacao).getNumero());
            }
            catch (ExcecaoVigenciaInvalida e)
            {
                logaErro("GRES005", e, "geraResumoFechamentoDia()", transacao);
                e.printStackTrace();
                throw new ExcecaoNaoLocal(
                    e,
                    RES004,
                    "",
                    "Numero da transa\u00e7\u00e3o: "
                        + ((Transacao) transacao).getNumero());
            }
            catch (ExcecaoDataInvalida e)
            {
                logaErro("GRES008", e, "geraResumoFechamentoDia()", transacao);
                e.printStackTrace();
                throw new ExcecaoNaoLocal(
                    e,
                    RES004,
                    "",
                    "Numero da transa\u00e7\u00e3o: "
                        + ((Transacao) transacao).getNumero());
            }
            catch (ExcecaoCodigoInvalido e)
            {
                logaErro("GRES009", e, "geraResumoFechamentoDia()", transacao);
                e.printStackTrace();
                throw new ExcecaoNaoLocal(
                    e,
                    RES004,
                    "",
                    "Numero da transa\u00e7\u00e3o: "
                        + ((Transacao) transacao).getNumero());
            }
            catch (ExcecaoDadosFiscaisInvalido e)
            {
                logaErro("GRES010", e, "geraResumoFechamentoDia()", transacao);
                e.printStackTrace();
                throw new ExcecaoNaoLocal(
                    e,
                    RES004,
                    "",
                    "Numero da transa\u00e7\u00e3o: "
                        + ((Transacao) transacao).getNumero());
            }

            // Inclusion expects no summary under the key and deletion expects one. The opposite
            // case raises a store exception, which the catches below turn into EX21. A second
            // closing with the same key therefore fails instead of merging.
            if (sinal > 0)
                cadRes.inclui(resumo);
            else
                cadRes.exclui((ChaveResumo) resumo.getChave());

        }
        catch (ExcecaoObjetoJaExistente e)
        {
            logaErro("GRES011", e, "geraResumoFechamentoDia()", transacao);
            e.printStackTrace();
            throw new ExcecaoNaoLocal(
                e,
                EX21,
                "",
                "O numero da transa\u00e7\u00e3o que indicou a inconsistencia \u00e9: "
                    + ((Transacao) transacao).getNumero());
        }
        catch (ExcecaoObjetoInexistente e)
        {
            logaErro("GRES012", e, "geraResumoFechamentoDia()", transacao);
            e.printStackTrace();
            throw new ExcecaoNaoLocal(
                e,
                EX21,
                "",
                "O numero da transa\u00e7\u00e3o que indicou a inconsistencia \u00e9: "
                    + ((Transacao) transacao).getNumero());
        }
    }

    private void geraResumoPerformanceOperador(Transacao transacao) throws ExcecaoErroCAD
    {
    }

    private void geraResumoPerformancePDV(Transacao transacao) throws ExcecaoErroCAD
    {

    }

    /**
     * Applies each payment item of a sale or payment to the receipt summary of its payment form
     * for the transaction's day and store. The transaction's change is subtracted once, from the
     * summary of the change form. Types other than sale or payment fail with EX43 before anything
     * is written. A missing form summary is created; an existing one is updated. Its detail entry
     * is adjusted through atualizaDetalheRecebimento before the summary is saved.
     */
    private void geraResumoRecebimentos(
        Transacao transacao,
        int sinal)
        throws ExcecaoNaoLocal
    {
        CSIDebug.println("GeradorResumo.geraResumoRecebimentos : VAI ATUALIZAR RESUMO REC PARA TRANSACAO " 
                + transacao.getChave() + " COM SINAL " + sinal);

        if ((!(transacao instanceof TransacaoVenda))
            && (!(transacao instanceof TransacaoPagamento)))
            throw new ExcecaoNaoLocal(new ExcecaoTipoInvalido("EX43"));

        EventoTransacao eventoTransacao;
        Troco troco= null;
        ResumoRecebimentos resumo = null;
        ResumoRecebimentos resumoTroco = null;
        // One daily validity and one store code serve as the key for every summary this call
        // touches.
        VigenciaDiaria vigencia =
                new VigenciaDiaria(transacao.getData());
            String loja = transacao.getCodigoLoja();

        try
        {
            Enumeration conjuntoEventoTransacao;
            // A sale yields all its events, and only its payment items are used. A payment yields
            // only its payment items. Both kinds may carry a change object.
            if (transacao instanceof TransacaoVenda)
            {
                CSIDebug.println(
                    "GeradorResumo -> geraResumoRecebimentos() - E TRANSACAO VENDA",
                    1);
                conjuntoEventoTransacao =
                    ((TransacaoVenda) transacao).listaEventos();
                troco = ((TransacaoVenda)transacao).getTroco();
            }
            else
            {
                CSIDebug.println(
                    "GeradorResumo -> geraResumoRecebimentos() - E TRANSACAO PAGAMENTO",
                    1);
                conjuntoEventoTransacao =
                    ((TransacaoPagamento) transacao).getItensPagamento().elementos();
                troco = ((TransacaoPagamento)transacao).getTroco();
            }

            CSIDebug.println("GeradorResumo -> geraResumoRecebimentos() - TROCO LIDO DA TRANSACAO = " +
                    troco,1);
            // valorTroco holds the change only while the change summary is updated. It is reset to
            // zero before the form summary is touched, so each form receives its item's full value
            // and the change is charged only to the change form. subtraiuTroco limits that charge
            // to the first payment item.
            CSIBigDecimal valorTroco;
            valorTroco = CSIBigDecimal.getZero();
            boolean subtraiuTroco = false;

            ConjuntoString formas = new ConjuntoString();

            ChaveResumo chave;
            ItemPagamento itemPagto;
            int codForma;
            int qtdeClientes;
            int incClientes;

            // Events that are not payment items, such as registered products in a sale, are
            // skipped.
            while (conjuntoEventoTransacao.hasMoreElements())
            {
                eventoTransacao =
                    (EventoTransacao) conjuntoEventoTransacao.nextElement();
                if (eventoTransacao instanceof ItemPagamento)
                {
                    itemPagto = (ItemPagamento) eventoTransacao;

                    codForma =
                        ((ChaveInteira) ((ItemPagamento) eventoTransacao)
                            .getRecebimento()
                            .getFormaRecebimentoAssociada())
                            .getValor();

                    // Example with sinal 1: a sale paid with one item of 50.00 in form 1, with
                    // change of 7.50 also in form 1, first lowers the form 1 summary by 7.50. It
                    // then adds 50.00 to the same summary, a net 42.50 for this transaction.
                    if (troco!= null && !subtraiuTroco) {    

                        CSIDebug.println("\n\n GeradorResumo.geraResumoRecebimentos : Vai Atualizar o Troco \n\n");
                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  " + troco.getValor());
                        valorTroco  = troco.getValor(); 
                        subtraiuTroco = true;

                        // The change summary uses the same key type as the payment forms, with the
                        // change's own form code.
                        chave = new ChaveResumo(2, vigencia, loja, String.valueOf(troco.getFormaTroco()));

                        try
                        {
                            CSIDebug.println(
                                    "GeradorResumo -> geraResumoRecebimentos() - VAI PROCURAR RESUMO PARA TROCO DE FORMA "
                                            + troco.getFormaTroco(), 1);
                            resumoTroco = (ResumoRecebimentos) cadRes.busca(chave);
                            CSIDebug.println(
                                    "GeradorResumo -> geraResumoRecebimentos() - ACHOU RESUMO PARA TROCO, VALOR ATUAL = " +
                                    resumoTroco.getValorRecebimentos(), 1);

                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI SUBTRAIR " + valorTroco);                                    
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos : sinal : " + sinal);
                                try
                                {
                                    // The change is subtracted times the sign, so removing the
                                    // transaction adds it back. An ExcecaoDadoInvalido from the
                                    // setter is ignored, and the summary is still saved.
                                    resumoTroco.setValorRecebimentos(
                                            resumoTroco.getValorRecebimentos().subtract(
                                            valorTroco.multiply(new CSIBigDecimal(sinal+""))));
                                }
                                catch (ExcecaoDadoInvalido e)
                                {
                                }
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI ATUALIZAR RESUMOTROCO COM : "
                                        + resumoTroco.getValorRecebimentos());
                                cadRes.atualiza(resumoTroco);
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  ATUALIZOU RESUMOTROCO");
                        }
                        catch (ExcecaoObjetoInexistente e)
                        {
                            // No summary yet for the change form. A new one starts from its
                            // initial value minus the change times the sign and is included.
                            try
                            {
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI CRIAR NOVO RESUMOTROCO PARA FORMA " + 
                                        troco.getFormaTroco());                                
                                resumoTroco = new ResumoRecebimentos(vigencia, loja, String.valueOf(troco.getFormaTroco()));
                                try
                                {
                                    CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI ATUALIZAR VALOR DO RES PARA O TROCO COM " + 
                                            valorTroco);
                                    CSIDebug.println("GeradorResumo.geraResumoRecebimentos : Sinal = " + sinal);
                                    resumoTroco.setValorRecebimentos(
                                        resumoTroco.getValorRecebimentos().subtract(
                                        valorTroco.multiply(new CSIBigDecimal(sinal+""))));
                                    CSIDebug.println("GeradorResumo.geraResumoRecebimentos : Novo resumoTroco.getValorRecebimentos() " 
                                            + resumoTroco.getValorRecebimentos());
                                }
                                catch (ExcecaoDadoInvalido e2)
                                {
                                }
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI INCLUIR RESUMOTROCO");
                                cadRes.inclui(resumoTroco);
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI INCLUIR RESUMOTROCO");
                            }
                            catch (ExcecaoStringInvalido ex)
                            {
                                logaErro("GRES003", e, "geraResumoRecebimentos()", transacao);
                                ex.printStackTrace();
                                throw new ExcecaoNaoLocal(ex, RES004, 
                                        "","Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
                            }
                            catch (ExcecaoVigenciaInvalida ex)
                            {
                                logaErro("GRES005", e, "geraResumoRecebimentos()", transacao);
                                ex.printStackTrace();
                                throw new ExcecaoNaoLocal(ex, RES004, 
                                        "","Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
                            }
                        }
                        valorTroco = CSIBigDecimal.getZero();
                    } 
                    else
                    {
                        valorTroco = CSIBigDecimal.getZero();
                    }

                    // This update runs against the summary of the item's own form. If busca throws
                    // ExcecaoObjetoInexistente, control moves to the creation branch below.
                    try
                    {
                        qtdeClientes = 0;
                        incClientes = 0;

                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI BUSCAR RESUMO PARA FORMA "  + codForma);

                        chave = new ChaveResumo(2, vigencia, loja, String.valueOf(codForma));

                        resumo = (ResumoRecebimentos) cadRes.busca(chave);

                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  RESUMO ENCONTRADO PARA FORMA " + codForma);

                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR ATUAL DO RESUMO FORMA " + codForma + " = " + resumo.getValorRecebimentos());


                        // The summary decides how much of the item counts. That amount is added
                        // times the sign, and it also goes into the à prazo total when the receipt
                        // is à prazo.
                        CSIBigDecimal valorReceb = resumo.obtemValorRecebimento(itemPagto);


                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR A SER ATUALIZADO NO RESUMO FORMA " + codForma + " = " + valorReceb);

                        try
                        {
                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  SINAL PARA ATUALIZACAO DO RESUMO FORMA " + codForma + " = " + sinal);
                            // An ExcecaoDadoInvalido from the setter is swallowed, so a rejected
                            // value does not stop the à prazo total, client count and detail
                            // updates that follow.
                            resumo.setValorRecebimentos(
                                resumo.getValorRecebimentos().add( (valorReceb.multiply(new CSIBigDecimal(sinal+""))).subtract(valorTroco.multiply(new CSIBigDecimal(sinal+""))) ) );
                        }
                        catch (ExcecaoDadoInvalido e)
                        {
                        }

                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR ATUAL DO RESUMO FORMA " + codForma + " APOS ATUALIZACAO = " + resumo.getValorRecebimentos());

                        // Only à prazo receipts move the à prazo total, by the same signed amount
                        // added to the received value.
                        if (itemPagto.getRecebimento() instanceof RecebimentoAPrazo)
                        {

                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  RECEBIMENTO E A PRAZO, VAI SETAR TOTAL PARA RESUMO FORMA = " + codForma);                            


                            resumo.setTotalAPrazo(
                                resumo.getTotalAPrazo().add(valorReceb.multiply(
                                    new CSIBigDecimal(sinal+""))));

                        }

                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR ATUAL DO RESUMO FORMA " + codForma + " APOS ATUALIZACAO E SET FORMA A PRAZO = " + resumo.getValorRecebimentos());
                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR ATUAL DO TOTAL A PRAZO PARA RESUMO FORMA " + codForma + " APOS ATUALIZACAO E SET FORMA A PRAZO = " + resumo.getTotalAPrazo());


                        // A form counts one client per transaction, however many items use it.
                        // formas holds the forms already handled, so the first item of a form
                        // changes the count by the sign and later items by zero. Example: two
                        // items in form 3 and one in form 4 add one client to each of the two
                        // summaries.
                        if (!formas.consulta(String.valueOf(codForma)))
                        {
                            incClientes = 1*sinal;
                            qtdeClientes = resumo.getQtdeClientes() + incClientes;
                            resumo.setQtdeClientes(qtdeClientes);
                        }

                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI ATUALIZAR DETALHES DO RESUMO FORMA " + codForma);

                        // The detail receives valorTroco, which is zero at this point, and the
                        // client change already applied to the summary.
                        atualizaDetalheRecebimento(resumo,eventoTransacao,sinal,valorTroco,incClientes);


                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR ATUAL DO RESUMO FORMA " + codForma + " APOS ATUALIZACAO, SET FORMA A PRAZO E DETALHES = " + resumo.getValorRecebimentos());
                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR ATUAL DO TOTAL A PRAZO PARA RESUMO FORMA " + codForma + " APOS ATUALIZACAO, SET FORMA A PRAZO E DETALHES = " + resumo.getTotalAPrazo());
                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI ATUALIZAR RESUMO FORMA " + codForma + " NO BANCO");

                        cadRes.atualiza(resumo);

                        CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  ATUALIZOU RESUMO FORMA " + codForma + " NO BANCO");                                            
                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                        try
                        {
                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI CRIAR RESUMO FORMA " + codForma);                            
                            resumo =  new ResumoRecebimentos(vigencia, loja, String.valueOf(codForma));

                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI CRIAR DETALHE RESUMO FORMA " + codForma);
                            new DetalheResumoRecebimento();

                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR ATUAL RESUMO FORMA " + resumo.getValorRecebimentos());

                            try
                            {
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI ATUALIZAR NOVO RESUMO FORMA " + codForma);
                                CSIBigDecimal valRec;

                                valRec = resumo.obtemValorRecebimento(eventoTransacao);

                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR A SER ATUALIZADO NOVO RESUMO FORMA " + codForma + " = " + valRec);
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR TROCO A SER ATUALIZADO NOVO RESUMO FORMA " + codForma + " = " + valorTroco);

                                // Because valorTroco is already zero, valFinal equals the item
                                // value.
                                CSIBigDecimal valFinal = valRec.subtract(valorTroco.multiply(new CSIBigDecimal(sinal+"")));
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR FINAL A SER ATUALIZADO NOVO RESUMO FORMA " + codForma + " = " + valFinal);


                                resumo.setValorRecebimentos(valFinal);

                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR NOVO RESUMO FORMA " + codForma + " APOS ATUALIZACAO = " + resumo.getValorRecebimentos());
                            }
                            catch (ExcecaoDadoInvalido e0)
                            {
                                // A rejected value on a new summary is fatal: it is logged as
                                // GRES015 and reported as EX21, saying the sale has no sale value.
                                logaErro(
                                    "GRES015",
                                    e,
                                    "geraResumoRecebimentos()",
                                    transacao);

                                throw new ExcecaoNaoLocal( new ExcecaoLocal(RES004),
                                        EX21,
                                        "",
                                        "A Transa\u00e7\u00e3o de Venda: "
                                            + transacao.getChaveString()
                                            + " n\u00e3o possui nenhum valor de venda.");
                            }
                            // A new summary for an à vista receipt starts with a zero à prazo
                            // total. For any other receipt, the whole received value becomes the à
                            // prazo total.
                            if (itemPagto.getRecebimento() instanceof RecebimentoAVista)
                            {
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI SETAR VAL A PRAZO PARA ZERO EM NOVO RESUMO FORMA " + codForma);
                                resumo.setTotalAPrazo( CSIBigDecimal.getZero());
                            }
                            else
                            {
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI SETAR VAL A PRAZO EM NOVO RESUMO FORMA " + codForma);
                                CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAL A PRAZO EM NOVO RESUMO FORMA " + codForma +  " = " + resumo.getValorRecebimentos());                                
                                resumo.setTotalAPrazo( resumo.getValorRecebimentos());
                            }


                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR RECEBIMENTO EM NOVO RESUMO FORMA " + codForma + " APOS SET TOT A PRAZO = " + resumo.getValorRecebimentos());
                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  TOT A PRAZO EM NOVO RESUMO FORMA " + codForma + " APOS SET TOT A PRAZO = " + resumo.getValorRecebimentos());

                            // A new summary always starts with exactly one client.
                            resumo.setQtdeClientes(1);

                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VAI ATUALIZAR DETALHE EM NOVO RESUMO FORMA " + codForma);


                            atualizaDetalheRecebimento(resumo,eventoTransacao,sinal,valorTroco,1);

                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  VALOR RECEBIMENTO EM NOVO RESUMO FORMA " + codForma + " APOS SET TOT A PRAZO E DETALHE = " + resumo.getValorRecebimentos());
                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  TOT A PRAZO EM NOVO RESUMO FORMA " + codForma + " APOS SET TOT A PRAZO E DETALHE = " + resumo.getValorRecebimentos());

                            cadRes.inclui(resumo);

                            CSIDebug.println("GeradorResumo.geraResumoRecebimentos :  NOVO RESUMO FORMA " + codForma + " INCLUIDO NA BASE");
                        }
                        catch (ExcecaoStringInvalido ex)
                        {
                            logaErro("GRES003", e, "geraResumoRecebimentos()", transacao);
                            ex.printStackTrace();
                            throw new ExcecaoNaoLocal(ex, RES004, "",
                                    "Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
                        }
                        catch (ExcecaoVigenciaInvalida ex)
                        {
                            logaErro("GRES005", e, "geraResumoRecebimentos()", transacao);
                            ex.printStackTrace();
                            throw new ExcecaoNaoLocal(ex, RES004,"","Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
                        }
                    }

                    CSIDebug.println("GeradorResumo.geraResumoRecebimentos : VAI ATUALIZAR CONJUNTO COM AS FORMAS UTILIZADAS");
                    // The form is recorded only after its summary work, so the client check above
                    // counts only forms from earlier items of this transaction.
                    if (!formas.consulta(String.valueOf(codForma)))
                    {
                        formas.inclui(String.valueOf(codForma));
                    }

                    CSIDebug.println("GeradorResumo.geraResumoRecebimentos : CONJUNTO COM AS FORMAS UTILIZADAS ATUALIZADO");
                }
            }
        }
        catch (ExcecaoObjetoJaExistente e)
        {
            // A duplicate key on any inclusion above is logged as GRES016 and reported as EX21
            // with the transaction number.
            logaErro(
                "GRES016",
                e,
                "geraResumoRecebimentos()",
                transacao);

            throw new ExcecaoNaoLocal(
                e,
                EX21,
                "",
                "O numero da transa\u00e7\u00e3o que indicou a inconsistencia \u00e9: "
                    + transacao.getNumero());
        }
    }

    /**
     * Adds the sale's total to the summary of the time slot that contains the transaction time,
     * for its day, store and PDV. The slot comes from the transaction hour and the configured
     * minimum interval. A new summary is tried first. When the key already exists, the stored
     * summary is fetched and updated with the sign, or deleted if it rejects the result.
     */
    private void geraResumoVendasFaixaHoraria(
        Transacao transacao,
        int sinal)
        throws ExcecaoNaoLocal
    {
        String loja = transacao.getCodigoLoja();
        FaixaHoraria faixaHoraria = new FaixaHoraria();
        ResumoVendasFaixaHoraria resumo = null;

        String pdv = transacao.getNumeroPDV();
        CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> eh PDV? "+loja+pdv);
        // A component not accepted as a PDV is rejected with COMP003, logged as GRES018, before
        // any summary work.
        if (!isPDV(loja + pdv))
        {
        	CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> NAO ");
            ExcecaoNaoLocal e =
                new ExcecaoNaoLocal(
                    new ExcecaoTipoComponenteInvalido(COMP003),
                    RES004,
                    "",
                    "O componente deve ser do tipo PDV");
            logaErro(
                "GRES018",
                e,
                "geraResumoVendasFaixaHoraria()",
                transacao);
            throw e;
        }
        CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> SIM ");

        VigenciaDiaria vigencia =
            new VigenciaDiaria(transacao.getData());
        loja = transacao.getCodigoLoja();

        try
        {
            // The hour is mapped to its slot using the configured minimum interval. An invalid
            // slot is logged as GRES019 and reported as RES004.
            faixaHoraria =
                faixaHoraria.calculaFaixaHoraria(
                    transacao.getData().getHora(),
                    ConfSpServers.getIntervaloMinimo());

        }
        catch (ExcecaoFaixaHorariaInvalida e)
        {
            e.printStackTrace();
            logaErro(
                "GRES019",
                e,
                "geraResumoVendasFaixaHoraria()",
                transacao);
            throw new ExcecaoNaoLocal(
                e,
                RES004,
                "",
                "Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
        }

        // The same total used by geraResumos to skip zero-value sales.
        CSIBigDecimal valorV = ResumoVendasFaixaHoraria.obtemValorVendas(transacao);

        // Only positive totals are recorded. A zero or negative total returns without error and
        // without touching the store.
        if( valorV.greater(CSIBigDecimal.getZero()) )
        {

	        try
	        {
	            try
	            {
	                CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> gera resumo para pdv "+pdv);
	                // The new summary holds exactly this sale: its total and one client. Including
	                // it succeeds only for the first sale in the slot; later sales end up in the
	                // ExcecaoObjetoJaExistente branch.
	                resumo =
	                    new ResumoVendasFaixaHoraria(
	                        vigencia,
	                        loja,
	                        faixaHoraria,
	                        pdv);

	                CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> CONSTRUI para pdv "+pdv);

	                try
	                {
	                    resumo.setValorVendas(
	                        ResumoVendasFaixaHoraria.obtemValorVendas(transacao));
	
	                    CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> SETEI VALOR RESUMO para pdv "+pdv);
	                }
	                catch (ExcecaoDadoInvalido e)
	                {
	                	CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> DADO INVALIDO PARA SET VALOR RESUMO para pdv "+pdv);
	                    CSIDebug.println(e);
	                    logaErro(
	                        "GRES020",
	                        e,
	                        "geraResumoVendasFaixaHoraria()",
	                        transacao);
	                    // A total the summary refuses is logged as GRES020 and reported as EX21.
	                    // The catch below for ExcecaoNaoLocal passes it on unchanged.
	                    throw new ExcecaoNaoLocal(new ExcecaoLocal(RES004), EX21,"",
	                            "A Transa\u00e7\u00e3o de Venda: "
	                                + transacao.getChaveString()
	                                + " n\u00e3o possui nenhum valor de venda.");                                        
	                }
	
	                // The count of one applies only when this summary turns out to be new.
	                resumo.setQtdeClientes(1);

	                CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> SETEI QTD CLIENTES RESUMO para pdv "+pdv);
	
	                CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> CAD RES = "+cadRes);
	                cadRes.inclui(resumo);
	                CSIDebug.println("GeradorResumos :: geaResumoVendasFaixaHoraria -> INCLUI RESUMO para pdv "+pdv);
	            }
	            catch (ExcecaoStringInvalido e)
	            {
	                e.printStackTrace();
	                logaErro(
	                    "GRES003",
	                    e,
	                    "geraResumoVendasFaixaHoraria()",
	                    transacao);
	                throw new ExcecaoNaoLocal(
	                    e,
	                    RES004,
	                    "",
	                    "Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
	            }
	            catch (ExcecaoVigenciaInvalida e)
	            {
	                e.printStackTrace();
	                logaErro(
	                    "GRES005",
	                    e,
	                    "geraResumoVendasFaixaHoraria()",
	                    transacao);
	                throw new ExcecaoNaoLocal(
	                    e,
	                    RES004,
	                    "",
	                    "Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
	            }
	            catch (ExcecaoFaixaHorariaInvalida e)
	            {
	                e.printStackTrace();
	                logaErro(
	                    "GRES019",
	                    e,
	                    "geraResumoVendasFaixaHoraria()",
	                    transacao);
	                throw new ExcecaoNaoLocal(
	                    e,
	                    RES004,
	                    "",
	                    "Numero da transa\u00e7\u00e3o: " + transacao.getNumero());
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                // The summary built above is used only for its key. The stored summary is
	                // updated with this transaction and the sign, and it is removed from the store
	                // when atualizaResumo rejects the result with ExcecaoDadoInvalido.
	                resumo =
	                    (ResumoVendasFaixaHoraria) cadRes.busca(
	                        (ChaveResumo) resumo.getChave());
	                try
	                {
	                    resumo.atualizaResumo(transacao, sinal);
	                    cadRes.atualiza(resumo);
	                }
	                catch (ExcecaoDadoInvalido ex)
	                {
	                    cadRes.exclui((ChaveResumo)resumo.getChave());
	                }
	                catch (ExcecaoNaoLocal en)
	                {
	                	CSIDebug.println("geraResumoVendasFaixaHoraria()::EXCECAO NAO LOCAL NO ATUALIZA: "+en);
	                	CSIDebug.println(en);
	                	throw en;
	                }
	                catch (Exception ex)
	                {
	                	CSIDebug.println("geraResumoVendasFaixaHoraria()::EXCECAO NO ATUALIZA: "+ex);
	                	CSIDebug.println(ex);
	                	throw new ExcecaoNaoLocal(new ExcecaoLocal("", ex));
	                }
	            }
	            catch (ExcecaoNaoLocal e)
	        	{
	            	CSIDebug.println("geraResumoVendasFaixaHoraria()::EXCECAO NAO LOCAL NO INCLUI: "+e);
	            	CSIDebug.println(e);
	            	throw e;
	        	}
	        	catch (Exception e)
	        	{
	        		CSIDebug.println("geraResumoVendasFaixaHoraria()::EXCECAO NO INCLUI: "+e);
	        		CSIDebug.println(e);
	        		throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
	        	}
	        }
	        catch (ExcecaoObjetoInexistente e)
	        {
	            // Reached when the stored summary behind a duplicate key cannot be fetched. It is
	            // logged as GRES019 and reported as EX21.
	            logaErro(
	                "GRES019",
	                e,
	                "geraResumoVendasFaixaHoraria()",
	                transacao);
	            throw new ExcecaoNaoLocal(
	                e,
	                EX21,
	                "",
	                "Numero da transa\u00e7\u00e3o: "
	                    + transacao.getNumero());
	        }
        }
    }

    /**
     * Records each registered, non-cancelled item with a positive net value in four product
     * summaries for the same store, category and product: daily, weekly, monthly and yearly. The
     * net value is quantity times charged price minus discount. Example: 3 units at 2.50 with a
     * 0.50 discount give 7.00 and update all four periods; an item whose discount equals its price
     * gives 0 and is skipped.
     */
    private void geraResumoVendasProduto(
        Transacao transacao,
        int sinal)
        throws ExcecaoNaoLocal
    {
        String loja = transacao.getCodigoLoja();
        // The cast means only sales may be passed here.
        Enumeration conjuntoEventoTransacao =
            ((TransacaoVenda) transacao).listaEventos();
        EventoTransacao eventoTransacao;
        ItemRegistrado itemRegistrado;
        String codMercadologico;
        VigenciaDiaria vigDiaria;
        VigenciaSemanal vigSemanal;
        VigenciaMensal vigMensal;
        VigenciaAnual vigAnual;
        CodGeral codProduto;

        while (conjuntoEventoTransacao.hasMoreElements())
        {
            eventoTransacao =
                (EventoTransacao) conjuntoEventoTransacao.nextElement();

            // Events other than registered items, such as payment items, are ignored.
            if (eventoTransacao instanceof ItemRegistrado)
            {
                itemRegistrado = (ItemRegistrado) eventoTransacao;
                // Example: a quantity of 2 at 10.00 with a 1.00 discount gives 19.00.
                CSIBigDecimal valorV = 
                    ((ItemGenerico) itemRegistrado.getItem()).getQuantidade()
                            .multiply(
                                ((ItemGenerico) itemRegistrado.getItem())
                                    .getPrecoPraticado())
                            .subtract(
                                ((ItemGenerico) itemRegistrado.getItem())
                                    .getDesconto());

                // The status check casts to ItemLido, so every registered item that reaches this
                // point must also be an ItemLido.
                if ((!((ItemLido) itemRegistrado).getStatus().equals("cancelada")) &&
            		valorV.greater(CSIBigDecimal.getZero()) )
                {
                    // The product code and the category code, together with the store and each
                    // validity, identify the four product summaries.
                    codProduto = itemRegistrado.getItem().getProduto().getNscu();

                    codMercadologico =
                        itemRegistrado
                            .getItem()
                            .getProduto()
                            .getMercadologico()
                            .toString();

                    vigDiaria =
                        new VigenciaDiaria(
                            transacao.getData());

                    // The weekly validity runs from the first to the last day of the transaction's
                    // week, as Data computes them.
                    vigSemanal =
                        new VigenciaSemanal(
                            transacao.getData().obtemPrimeiroDiaSemana(),
                            transacao.getData().obtemUltimoDiaSemana());

                    vigMensal =
                        new VigenciaMensal(
                            transacao.getData().getAno(),
                            transacao.getData().getMes());
                    vigAnual =
                        new VigenciaAnual(transacao.getData().getAno());

                    // The same item and sign go to each period in turn. A failure in one period
                    // stops the rest, and periods already written stay written.
                    geraVendasProdutoPorVigencia(
                        itemRegistrado,
                        vigDiaria,
                        loja,
                        codMercadologico,
                        codProduto,
                        sinal, transacao);
                    geraVendasProdutoPorVigencia(
                        itemRegistrado,
                        vigSemanal,
                        loja,
                        codMercadologico,
                        codProduto,
                        sinal, transacao);
                    geraVendasProdutoPorVigencia(
                        itemRegistrado,
                        vigMensal,
                        loja,
                        codMercadologico,
                        codProduto,
                        sinal, transacao);
                    geraVendasProdutoPorVigencia(
                        itemRegistrado,
                        vigAnual,
                        loja,
                        codMercadologico,
                        codProduto,
                        sinal, transacao);
                }
            }
        }
    }

    private boolean isPDV(String codigo) throws ExcecaoErroCAD
    {
        return true;
    }

    public void setConcentradorCadastros(ConcentradorCadastrosP2K novoConc)
    {
        this.concentradorCadastros = novoConc;
    }

    /**
     * Adjusts, inside a receipt summary, the detail entry that matches the payment item's
     * authorizer, plan and installment count. The amount added is the receipt value minus the
     * change, both times the sign. The client count changes by the sign times qtdeClientes. The
     * method only changes the summary object; callers save it with atualiza or inclui after it
     * returns.
     */
    private void atualizaDetalheRecebimento(ResumoRecebimentos resumo, 
            EventoTransacao eventoTransacao,int sinal,CSIBigDecimal valorTroco, int qtdeClientes) throws ExcecaoNaoLocal
    {                                        
        RecebimentoAVista recAV = null;
        RecebimentoAPrazo recPRZ = null;
        DadosRecebimento dadosRec = null;

        String detForma = "";
        String plano = "";
        String detPlano = "";

        try
        {
            CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - Inicio",1);

            // Events that are not payment items return without changing anything.
            if (!(eventoTransacao instanceof ItemPagamento))
                return;

            ItemPagamento itemPagamento = (ItemPagamento)eventoTransacao;

            ((ChaveInteira) ((ItemPagamento)eventoTransacao).getRecebimento().
                getFormaRecebimentoAssociada()).getValor();

            // Receipts that are neither à prazo nor à vista keep a value of zero and empty key
            // fields.
            CSIBigDecimal valRecebimentos = CSIBigDecimal.getZero();

            detForma =  "";
            plano = "";
            detPlano =  "";

            // For an à prazo receipt, the value is the sum of all its installment records, and the
            // TEF authorizer and installment count come from the last record only. Example:
            // records of 30.00, 30.00 and 40.00 give 100.00.
            if (itemPagamento.getRecebimento() instanceof RecebimentoAPrazo )
            {
                CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - Recebimento a prazo",1);

                recPRZ = (RecebimentoAPrazo)itemPagamento.getRecebimento();

                plano = String.valueOf(((Recebimento)recPRZ).getPlanoUtilizado());

                Enumeration conjuntoDadosRecebimento = recPRZ.getRecebimentos().elementos();
                while ( conjuntoDadosRecebimento.hasMoreElements() )
                {
                       dadosRec = (DadosRecebimento) conjuntoDadosRecebimento.nextElement();
                       valRecebimentos = valRecebimentos.add(dadosRec.getValor());
                }

                // A TEF record without a response or without an authorizer gets "NI" in both
                // detail fields. Such payments then share one detail per plan.
                if (dadosRec instanceof RecebimentoTEFDebitoMagnetico )
                {
                    RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)dadosRec;
                    if ( tef.getRespostaCTF() != null && ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora() != null )
                    {
                     detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                     detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
                    }
                    else
                    {
                     detForma = "NI";
                     detPlano = "NI";
                    }
                }
                else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico)
                {
                    RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)dadosRec;
                    if ( tef.getRespostaCTF() != null && ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora() != null )
                                    {
                      detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                      detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
                     }
                     else
                     {
                      detForma = "NI";
                      detPlano = "NI";
                     }
                }
            }

            // An à vista receipt contributes its receipt value and the TEF data of its single
            // record, with the same "NI" fallback.
            if (itemPagamento.getRecebimento() instanceof RecebimentoAVista )
            {
                CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - Recebimento a vista",1);

                recAV = (RecebimentoAVista)itemPagamento.getRecebimento();                            
                valRecebimentos = recAV.getValorRecebimento();

                plano = String.valueOf(((Recebimento)recAV).getPlanoUtilizado());

                dadosRec = recAV.getRecebimento();

                if (dadosRec instanceof RecebimentoTEFDebitoMagnetico)
                {
                    RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)dadosRec;
                    if ( tef.getRespostaCTF() != null && ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora() != null )
                    {
                     detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                     detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
                    }
                    else
                    {
                     detForma = "NI";
                     detPlano = "NI";
                    }
                }
                else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico)
                {
                    RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)dadosRec;
                    if ( tef.getRespostaCTF() != null && ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora() != null )
                    {
                      detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                      detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
                    }
                    else
                    {
                      detForma = "NI";
                      detPlano = "NI";
                    }
                }
            }


            // The key joins the three fields with no separator. For a non-TEF receipt both detail
            // fields are empty, so the key is the plan value alone.
            ChaveString chave = new ChaveString(detForma + plano + detPlano);

            DetalheResumoRecebimento detalhe;

            try
            {                
                // An existing detail is reused. Otherwise a new detail starts at zero and is
                // attached to the summary before the amounts are applied, so its first update
                // yields exactly the computed amounts.
                detalhe = resumo.buscaDetalhe(chave);
                CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - " +
                    "Sera atualizacao de detalhe",1);
            }
            catch (ExcecaoObjetoInexistente e)
            {
                CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - " +
                    "Detalhe novo",1);
                detalhe = new DetalheResumoRecebimento();
                detalhe.setDetForma(detForma);
                detalhe.setPlano(plano);
                detalhe.setDetPlano(detPlano);
                try
                {
                    detalhe.setValorRecebimentos(CSIBigDecimal.getZero());
                }
                catch (ExcecaoDadoInvalido e0)
                {
                }

                try
                {
                    resumo.incluiDetalhe(detalhe);
                }
                catch (ExcecaoObjetoJaExistente e0)
                {
                }
            }

            try
            {
                CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - " +
                    "Atualizacao de valor",1);
                // Example with sinal 1, an à vista value of 100.00 and no change: a detail holding
                // 250.00 becomes 350.00. With sinal -1 it becomes 150.00.
                detalhe.setValorRecebimentos(
                    detalhe.getValorRecebimentos().add(
                    (valRecebimentos.
                      multiply(new CSIBigDecimal(sinal+"")))
                      .subtract(valorTroco.multiply(new CSIBigDecimal(sinal+"")))));                
                // The client change is the sign times the count the caller passes.
                detalhe.setQtdeClientes(detalhe.getQtdeClientes() + (sinal*qtdeClientes)  ); 
                CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - " +
                        "Atualizacao Ok",1);
            }
            catch (ExcecaoDadoInvalido e) 
            {
                // An ExcecaoDadoInvalido from the setter removes the detail from the summary; the
                // debug message treats this as the detail reaching zero. If the detail is already
                // gone, that is ignored.
                try
                {

                    CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos - " +
                        "Excluindo detalhe pois chegou a zero",1);
                    resumo.excluiDetalhe(chave);
                }
                catch(ExcecaoObjetoInexistente e0)
                {
                }
            }
        }
        catch (Exception e)
        {
            // Any other failure in this method is printed and rethrown as an ExcecaoNaoLocal
            // wrapping it.
            CSIDebug.println("Gerador de resumos - Atualizando detalhamento de resumos " +
                   "- ERRO NA ATUALIZACAO DO DETALHAMENTO DE RESUMOS" );
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("",e));
        }
    }

    /**
     * Each flag is true exactly when the named constant exists in ParametrosGerais, whatever its
     * value.
     */
    private void carregaFlagsGeracaoResumos()
    {
        atuConsistencia  = ParametrosGerais.existeConstante(GERA_RES_CONS);
        atuFechtoDia     = ParametrosGerais.existeConstante(GERA_RES_FECH_DIA);
        atuMerc          = ParametrosGerais.existeConstante(GERA_RES_MERC);
        atuPerfOp        = ParametrosGerais.existeConstante(GERA_RES_PERF_OP);
        atuPerfPDV       = ParametrosGerais.existeConstante(GERA_RES_PERF_PDV);
        atuRec           = ParametrosGerais.existeConstante(GERA_RES_REC);
        atuVendaFH       = ParametrosGerais.existeConstante(GERA_RES_VENDA_FH);
        atuVendaProd     = ParametrosGerais.existeConstante(GERA_RES_VENDA_PRD);
    }

    /**
     * Records one sold item in the category summary for the given store, day, category code and
     * level. A registered item is valued at quantity times charged price minus discount. A
     * non-registered item is valued at quantity times charged price, with no discount. Only
     * positive values are recorded. A new summary with one client is included first; on a
     * duplicate key the stored summary is updated with the sign, or deleted if it rejects the
     * update.
     */
    private void geraResumoMercadologicoPorCodigo(EventoTransacao eventoTransacao,
        VigenciaDiaria vigencia,String loja,String codMercadologico,int nivelMercadologico,
        String codSecao,CSIBigDecimal margemTeorica,
        ConjuntoString mercadologicosVenda,int sinal, Transacao transacao) throws ExcecaoNaoLocal
    {        
        ItemRegistrado itemRegistrado = null;
        ItemNaoCadastrado itemNaoCadastrado = null;

        boolean isItemRegistrado = true;

        isItemRegistrado = (eventoTransacao instanceof ItemRegistrado);

        if (isItemRegistrado)
             itemRegistrado = (ItemRegistrado) eventoTransacao;
        else if (eventoTransacao instanceof ItemNaoCadastrado)
        {
        	isItemRegistrado = false;        	
            itemNaoCadastrado = (ItemNaoCadastrado) eventoTransacao;
        }

        CSIBigDecimal valorV = null;

        if (isItemRegistrado)
        {
            // Example: 4 units at 3.00 with a 2.00 discount give 10.00.
            valorV =
                ((ItemGenerico) itemRegistrado.getItem()).getQuantidade()
                .multiply(((ItemGenerico) itemRegistrado.getItem()).getPrecoPraticado())
                .subtract(((ItemGenerico) itemRegistrado.getItem()).getDesconto());
        }
        else 
        {
        	// Example: 4 units at 3.00 give 12.00, because non-registered items carry no discount
        	// here.
        	valorV = itemNaoCadastrado.getQuantidade().multiply(itemNaoCadastrado.getPrecoPraticado());        	
        }        	

        // A zero or negative value returns without touching the store.
        if( valorV.greater(CSIBigDecimal.getZero()) )
        {

	        try{                
	            ResumoVendasMercadologico resumo =
	                new ResumoVendasMercadologico(
	                    loja, 
	                    vigencia, 
	                    codMercadologico, 
	                    nivelMercadologico);                               
	
	            // The count of one applies only if this summary is new.
	            resumo.setQtdeClientes(1);                

	            if (isItemRegistrado)
	            {
		            try 
		            {
		                // ExcecaoDadoInvalido on the new summary is ignored, and inclusion still
		                // goes ahead.
		                resumo.atualizaValoresResumo(itemRegistrado,sinal);                
		            } 
		            catch ( ExcecaoDadoInvalido e1) 
		            { 
		            }            
	            }
	            else 
	            {
		            try 
			        {
			            resumo.atualizaValoresResumo(itemNaoCadastrado,margemTeorica,sinal);			        
			        } 
			        catch ( ExcecaoDadoInvalido e1) 
			        { 
			        }

		            // Marks the summary as a section-level sale when the item's category is its
		            // section. A null codSecao never matches, because equals returns false for
		            // null.
		            if (codMercadologico.equals(codSecao) )
		            {
	            		resumo.setPorSecao(true);
		            }            	
	            }
	
	            try
	            {
	                cadRes.inclui(resumo);
	
	            }
	            catch (ExcecaoObjetoJaExistente e)
	            {
	                // The summary built above only supplies the key for fetching the stored one.
	                resumo = (ResumoVendasMercadologico)cadRes.busca( (ChaveResumo)resumo.getChave() );
	
	                // The client count changes by the sign only when mercadologicosVenda does not
	                // yet hold this code. This method only reads that set, so the code that builds
	                // the entries decides which codes count as already seen.
	                if (!mercadologicosVenda.consulta(codMercadologico))
	                    resumo.setQtdeClientes(resumo.getQtdeClientes() + (1 * sinal));

	                try
	                {
                        if (isItemRegistrado)
                            resumo.atualizaValoresResumo(itemRegistrado,sinal);
                        else
				            resumo.atualizaValoresResumo(itemNaoCadastrado,margemTeorica,sinal);

	                    cadRes.atualiza(resumo);
	                }
	                catch (ExcecaoDadoInvalido ex)
	                {
	                    // A result the stored summary rejects removes it from the store.
	                    cadRes.exclui((ChaveResumo)resumo.getChave());
	                }
	            }
	        }
	        catch (ExcecaoObjetoInexistente e)
	        {
	            // Reached when the stored summary behind a duplicate key cannot be fetched. It is
	            // reported as EX21, while construction failures below become RES004.
	            logaErro(
	                "GRES013",
	                e,
	                "geraResumoMercadologicoPorCodigo()",
	                transacao);
	            throw new ExcecaoNaoLocal(e, EX21);
	        }
	        catch (ExcecaoStringInvalido e)
	        {
	            logaErro(
	                "GRES003",
	                e,
	                "geraResumoMercadologicoPorCodigo()",
	                transacao);
	            throw new ExcecaoNaoLocal(e, RES004);
	        }
	        catch (ExcecaoVigenciaInvalida e)
	        {
	            logaErro(
	                "GRES005",
	                e,
	                "geraResumoMercadologicoPorCodigo()",
	                transacao);
	            throw new ExcecaoNaoLocal(e, RES004);
	        }
        }
    }

    /**
     * Walks the precomputed category entries in order and records each item through
     * geraResumoMercadologicoPorCodigo, using the entry's own store, validity, code, level, margin
     * and sign. A null or empty vector does nothing. Every element must be an
     * InfoResumoVendasMercadologico or the cast fails.
     */
    private void geraResumoVendasMercadologico(Vector listaDadosMercadologico) throws ExcecaoNaoLocal
    {
        CSIDebug.println("GeradorResumo : geraResumoVendasMercadologico() : VOU GERAR RESUMOS MERCADOLOGICO");

        if (listaDadosMercadologico != null && listaDadosMercadologico.size() > 0)
        {
            for (int i = 0; i < listaDadosMercadologico.size(); i++)
            {
                // A failure for one entry stops the loop, and entries already recorded stay in the
                // store.
                InfoResumoVendasMercadologico infoRes =
                    (InfoResumoVendasMercadologico) listaDadosMercadologico.elementAt(i);

                CSIDebug.println("GeradorResumo : geraResumoVendasMercadologico() : VOU GERAR RESUMOS DO ITEM "
                    + infoRes.getEventoTransacao().getChaveString());

                geraResumoMercadologicoPorCodigo(
                    infoRes.getEventoTransacao(),
                    infoRes.getVigencia(),
                    infoRes.getLoja(),
                    infoRes.getCodMercadologico(),
                    infoRes.getNivelMercadologico(),
                    infoRes.getCodSecao(),
                    infoRes.getMargemTeorica(),
                    infoRes.getMercadologicosVenda(),
                    infoRes.getSinal(),
                    infoRes.getTransacao());

                // Unregistered item sold directly on the section level: also generate the summary without the section flag
                if (infoRes.getEventoTransacao() instanceof ItemNaoCadastrado
                    && infoRes.getCodMercadologico().equals(infoRes.getCodSecao()))
                {
                    geraResumoMercadologicoPorCodigo(
                        infoRes.getEventoTransacao(),
                        infoRes.getVigencia(),
                        infoRes.getLoja(),
                        infoRes.getCodMercadologico(),
                        infoRes.getNivelMercadologico(),
                        null,
                        infoRes.getMargemTeorica(),
                        infoRes.getMercadologicosVenda(),
                        infoRes.getSinal(),
                        infoRes.getTransacao());
                }

                CSIDebug.println("GeradorResumo : geraResumoVendasMercadologico() : RESUMOS DO ITEM"
                    + infoRes.getEventoTransacao().getChaveString() + " GERADO COM SUCESSO !!!");
            }
        }
    }

    /**
     * Records one registered item in the product summary for a single validity period. A new
     * summary built from the item is included first. When the key exists, the stored summary is
     * fetched, updated with the sign and saved, or deleted if it rejects the update.
     */
    private void geraVendasProdutoPorVigencia(ItemRegistrado itemRegistrado,
        Vigencia vigencia,
        String loja,
        String codMercadologico,
        CodGeral codProduto,
        int sinal, Transacao transacao)
        throws ExcecaoNaoLocal
    {
        ResumoVendasProduto resumo = null;

        try
        {
            resumo =
                new ResumoVendasProduto(
                    loja,
                    vigencia,
                    codMercadologico,
                    codProduto);

            try
            {
                // A value the new summary rejects fails at once with GRES020 and EX21, before
                // anything is stored.
                resumo.atualizaValoresResumo(itemRegistrado,sinal);
            }
            catch (ExcecaoDadoInvalido e1)
            {
                logaErro(
                    "GRES020",
                    e1,
                    "geraVendasProdutoPorVigencia()",
                    transacao);
                throw new ExcecaoNaoLocal(
                    new ExcecaoLocal(RES004),
                    EX21,
                    "",
                    "A Transa\u00e7\u00e3o de Venda recebida n\u00e3o possui nenhum valor de venda.");
            }

            // Succeeds only for the first sale of this product in the period; later sales reach
            // the ExcecaoObjetoJaExistente branch.
            cadRes.inclui(resumo);

        }
        catch (ExcecaoStringInvalido e)
        {
            e.printStackTrace();
            logaErro(
                "GRES003",
                e,
                "geraVendasProdutoPorVigencia()",
                transacao);
            throw new ExcecaoNaoLocal(e, EX21);
        }
        catch (ExcecaoVigenciaInvalida e)
        {
            e.printStackTrace();
            logaErro(
                "GRES005",
                e,
                "geraVendasProdutoPorVigencia()",
                transacao);
            throw new ExcecaoNaoLocal(e, EX21);
        }
        catch (com.fensaro.info.identificacoes.ExcecaoCodigoInvalido e)
        {
            e.printStackTrace();
            logaErro(
                "GRES009",
                e,
                "geraVendasProdutoPorVigencia()",
                transacao);
            throw new ExcecaoNaoLocal(e, EX21);
        }
        catch (ExcecaoObjetoJaExistente e)
        {
            try
            {
                resumo =
                    (ResumoVendasProduto)cadRes.busca((ChaveResumo) resumo.getChave());

                try
                {
                    resumo.atualizaValoresResumo(itemRegistrado,sinal);
                    cadRes.atualiza(resumo);
                }
                catch (ExcecaoDadoInvalido ex)
                {
                    // A result the stored summary rejects removes it from the store.
                    cadRes.exclui((ChaveResumo)resumo.getChave());
                }
            }
            catch (ExcecaoObjetoInexistente e1)
            {
                // The stored summary behind the duplicate key could not be fetched. It is logged
                // with the duplicate exception and rethrown as EX21 wrapping the lookup failure.
                e.printStackTrace();
                logaErro(
                    "GRES006",
                    e,
                    "geraVendasProdutoPorVigencia()",
                    transacao);
                throw new ExcecaoNaoLocal(e1,EX21);
            }
        }
    }

    private void logaErro(
        String codMsg,
        Exception e,
        String metodo,
        Transacao transacao)
    {
        // Every failure path passes the class name, a method label, its GRES code and the
        // transaction, so all entries share one layout.
        errorMU.logaErro(NOME_CLASSE, metodo, codMsg, e, transacao);
    }

    public ConcentradorCadastrosP2K getConcentradorCadastrosOLD()
    {
        return concentradorCadastros;
    }

    /**
     * Synchronized with isFormaRecebimentoTEF. The list is stored by reference.
     */
    public synchronized void atualizaListaDeFormasRecebimentoTEF(List listaChaves)
    {
        listaFormasRecebimentoTEF = listaChaves;
    }

    /**
     * Builds the same detail key as atualizaDetalheRecebimento: authorizer name, plan and
     * installment count joined with no separator. Cancellations use it to count clients per
     * detail. There is no "NI" fallback here, so the key matches the one
     * atualizaDetalheRecebimento built only when TEF records carry a response with an authorizer.
     * Non-TEF receipts give the plan value alone.
     */
    private ChaveString getChaveDetalheResumoRecebimento(Recebimento recebimento)
    {
        ChaveString chave = null;
        String detForma = "";
        String plano = "";
        String detPlano = "";

        if ( recebimento instanceof RecebimentoAPrazo )
        {
            CSIDebug.println("GeradorResumos::getChaveDetalheResumoRecebimento->RecebimentoAPrazo", 1);

            RecebimentoAPrazo recPRZ = (RecebimentoAPrazo)recebimento;

            plano = String.valueOf(((Recebimento)recPRZ).getPlanoUtilizado());

            // As in atualizaDetalheRecebimento, only the last installment record supplies the TEF
            // data.
            Enumeration conjuntoDadosRecebimento = recPRZ.getRecebimentos().elementos();
            DadosRecebimento dadosRec = null;
            while ( conjuntoDadosRecebimento.hasMoreElements() )
            {
                   dadosRec = (DadosRecebimento) conjuntoDadosRecebimento.nextElement();
            }

            if (dadosRec instanceof RecebimentoTEFDebitoMagnetico )
            {
                RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)dadosRec;
                detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
            }
            else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico)
            {
                RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)dadosRec;
                detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
            }
        }

        if ( recebimento instanceof RecebimentoAVista )
        {
            CSIDebug.println("GeradorResumos::getChaveDetalheResumoRecebimento->RecebimentoAVista", 1);

            RecebimentoAVista recAV = (RecebimentoAVista)recebimento;


            plano = String.valueOf(((Recebimento)recAV).getPlanoUtilizado());

            DadosRecebimento dadosRec = recAV.getRecebimento();

            if (dadosRec instanceof RecebimentoTEFDebitoMagnetico)
            {
                RecebimentoTEFDebitoMagnetico tef = (RecebimentoTEFDebitoMagnetico)dadosRec;
                detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
            }
            else if (dadosRec instanceof RecebimentoTEFCreditoMagnetico)
            {
                RecebimentoTEFCreditoMagnetico tef = (RecebimentoTEFCreditoMagnetico)dadosRec;
                detForma = ((RetornoOperacaoTEF)tef.getRespostaCTF()).getAutorizadora().getNome();
                detPlano = String.valueOf(tef.getRespostaCTF().getNumeroParcelas());
            }
        }

        chave = new ChaveString(detForma + plano + detPlano);

        return chave;
    }

    /**
     * A form counts as TEF only if its code, boxed as Integer, is in the current list. Without a
     * list, no form counts as TEF.
     */
    private synchronized boolean isFormaRecebimentoTEF(int codForma)
    {
        if ( listaFormasRecebimentoTEF != null )
        {
            return listaFormasRecebimentoTEF.contains(new Integer(codForma));
        }

        return false;
    }

    /**
     * Removes a cancelled TEF amount from the receipt summary of each TEF payment item of the
     * original transaction that matches it. The same total is added to the summary of the
     * cancelled-TEF form. An item matches when its value equals the cancelled amount (net of
     * charges for à vista receipts) and the reduced summary would not go below zero. The loop does
     * not stop at the first match, so every matching item is taken. If none matches, the call
     * fails with RES044.
     */
    private void cancelaTEFNoResumoRecebimentos(Transacao transacao, CSIBigDecimal valorTEFCancelado, int sinal) throws ExcecaoNaoLocal
    {
    	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VALOR TEF CANC RECEBIDO="+valorTEFCancelado);

    	if ( (!(transacao instanceof TransacaoVenda))  &&  (!(transacao instanceof TransacaoPagamento))  )
            throw new ExcecaoNaoLocal(new ExcecaoTipoInvalido("EX43"));

    	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->E VENDA OU PAGAMENTO");

    	// A payment transaction only feeds the cancelled-TEF summary. Its form summaries, client
    	// counts and details are left as they are.
    	boolean ehTransacaoPagamento = (transacao instanceof TransacaoPagamento);
    	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->E PAGAMENTO = "+ehTransacaoPagamento);

        Enumeration conjuntoEventoTransacao = null;
        VigenciaDiaria vigencia = new VigenciaDiaria(transacao.getData());
        String loja = transacao.getCodigoLoja();

        if (transacao instanceof TransacaoVenda)
        {
            conjuntoEventoTransacao =
                ((TransacaoVenda) transacao).listaEventos();
        }
        else
        {
            conjuntoEventoTransacao = 
                ((TransacaoPagamento) transacao).getItensPagamento().elementos();
        }       


        EventoTransacao eventoTransacao;

        boolean TEFFoiCancelado = false;
        // codigosFormas holds the detail keys already counted. eventosTransacao holds the matched
        // items for the cancelled-TEF details.
        List codigosFormas = new ArrayList();
        List eventosTransacao = new ArrayList();

        // Sum of the matched item values, added to the cancelled-TEF summary after the loop.
        CSIBigDecimal totalCancelado = new CSIBigDecimal("0.00");
        while (conjuntoEventoTransacao.hasMoreElements())
        {
            eventoTransacao = (EventoTransacao) conjuntoEventoTransacao.nextElement();

            if (eventoTransacao instanceof ItemPagamento)
            {
                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ITEM PAGAMENTO");

                ItemPagamento itemPagto = (ItemPagamento)eventoTransacao;
                int codForma =
                    ((ChaveInteira) itemPagto.getRecebimento().getFormaRecebimentoAssociada()).getValor();             

                // Only forms in the TEF list are candidates; other payment items are skipped.
                if (isFormaRecebimentoTEF(codForma))
                {
                	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->E RECEBIMENTO TEF, COD FORMA = "+codForma);

                    try
                    {
                        // Same key type as the other receipt summaries, with the item's form code.
                        ChaveResumo chave = new ChaveResumo(2, vigencia, loja, String.valueOf(codForma));
                        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->BUSCA RESUMO "+chave);                    
                        ResumoRecebimentos resumo = (ResumoRecebimentos) cadRes.busca(chave);                    

                        CSIBigDecimal valorPgto = resumo.obtemValorRecebimento(itemPagto);
                        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VALOR PAGAMENTO "+valorPgto);

                        Recebimento recbto = itemPagto.getRecebimento();

                        // For à vista receipts the charge total is taken off the cancelled amount
                        // before comparing. Example: a TEF of 105.00 with 5.00 of charges is
                        // compared with the item as 100.00.
                        if(recbto instanceof RecebimentoAVista)
                        {
                        	valorTEFCancelado = valorTEFCancelado.subtract(recbto.getValorTotalEncargo());
                        }                        

                        // A mismatching item is skipped with continue, which also skips the
                        // atualiza below, so that summary is neither changed nor saved.
                        if (!valorPgto.equals(valorTEFCancelado))
                        {
                        	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VALOR PAGAMENTO DIFERENTE DO VALOR CANCELADO");
                        	continue;
                        }
                        else
                        {
                        	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VALOR PAGAMENTO IGUAL AO VALOR CANCELADO");

                            try 
	                        {
                               CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->CALCULA NOVO VALOR DO RESUMO");
                               // Example with sinal 1: a form summary of 300.00 and a matching
                               // item of 100.00 give 200.00. A summary holding only 60.00 would
                               // give -40.00, and the item is passed over.
                               CSIBigDecimal novoValor = resumo.getValorRecebimentos().subtract( valorPgto.multiply(new CSIBigDecimal(sinal+"")));
                               CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->resumo.getValorRecebimentos()="+resumo.getValorRecebimentos());
                               CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->novoValor="+novoValor);

                               if(!novoValor.greaterOrEquals(CSIBigDecimal.ZERO))
                               {
                            	   CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NOVO VALOR MENOR QUE ZERO, PODE SER QUE ESTA NAO SEJA A FORMA CORRETA");
                            	   continue;
                               }
                               else
                               {
                            	   CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NOVO VALOR MAIOR OU IGUAL A ZERO");

                            	if(!ehTransacaoPagamento)
                            	{
                            		CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NAO E TRANSACAO DE PAGAMENTO, SET VALOR NO RESUMO");
                            		resumo.setValorRecebimentos(novoValor);        
                            		CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NAO E TRANSACAO DE PAGAMENTO, SET VALOR NO RESUMO OK");
                            	}

                            	TEFFoiCancelado = true;
                            	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->TEF FOI CANCELADO");


                            	int numClientes = 0;
                            	// The client count drops once per detail key, not once per item:
                            	// only the first item with a given key gets numClientes 1.
                            	ChaveString chaveDetalhe = getChaveDetalheResumoRecebimento(itemPagto.getRecebimento());

                				if (!codigosFormas.contains(chaveDetalhe))
                				{
                					codigosFormas.add(chaveDetalhe);
                					numClientes = 1;
                				}

                				if(!ehTransacaoPagamento)
                				{
                        	   		resumo.setQtdeClientes(resumo.getQtdeClientes() - (sinal * numClientes));
                        	   	}

                                if(!ehTransacaoPagamento)
                                {                                
                                	// The detail is reversed with -sinal and no change.
                                	atualizaDetalheRecebimento(resumo, eventoTransacao, -sinal, new CSIBigDecimal("0.00"), numClientes);
                                }

                                // Matched items are kept so the cancelled-TEF summary gets one
                                // detail update per item.
                                eventosTransacao.add(eventoTransacao);
                                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->Adicionou o eventoTransacao");

                                totalCancelado = totalCancelado.add(valorPgto);
                               }
                            }                                                            

                        catch (ExcecaoDadoInvalido e) {
                        	// A value the summary rejects is printed and ignored. The summary is
                        	// still saved below.
                        	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->EXCECAO DADO INVALIDO");
                        	CSIDebug.println(e);
                        	e.printStackTrace();
                        }
                        }

                        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO");
                        cadRes.atualiza(resumo);
                        CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO OK");

                    }
                    catch (ExcecaoObjetoInexistente e)
                    {
                    	// A TEF form with no summary for the day is logged and skipped.
                    	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->OBJETO INEXISTENT, PODE NAO SER A FORMA CORRETA");
                    	CSIDebug.println(e);
                    	e.printStackTrace();                    	
                    }
                }
                else
                {
                	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NAO E RECEBIMENTO TEF, COD FORMA = "+codForma);
                }
            }                        
        }

        // No item matched the cancelled amount, so the operation fails with RES044.
        if(!TEFFoiCancelado)
        {
        	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->TEF NAO FOI CANCELADO ("+TEFFoiCancelado+"), VAI LANCAR EXCECAO");
        	throw new ExcecaoNaoLocal(
                    new ExcecaoLocal("RES044"),"RES044","",
                    "N\u00E3o foi poss\u00EDvel realizar a redu\u00e7\u00e3o do TEF.");
        }
        else
        {
        	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA VALOR NO CANC TEF");

            // The cancelled-TEF summary for the day and store receives totalCancelado times the
            // sign, plus one detail update with one client for each matched item.
            ChaveResumo chaveResCancTef = new ChaveResumo(2, vigencia, loja, COD_FORMA_CANC_TEF);
            CSIBigDecimal novoValor = null;
            try
            {
                try
                {
                	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->BUSCA RESUMO "+chaveResCancTef);
                    ResumoRecebimentos resumoCancTEF = (ResumoRecebimentos) cadRes.busca(chaveResCancTef);
                    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ACHOU->"+resumoCancTEF);

                    novoValor =
                        resumoCancTEF.getValorRecebimentos().add(totalCancelado.multiply(new CSIBigDecimal(sinal+"")));

                    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->NOVO VALOR "+novoValor);
                    resumoCancTEF.setValorRecebimentos(novoValor);
                    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->SET VALOR OK");

                   	// Details here get the positive sign and no change, the opposite of the
                   	// reversal applied to the form summaries.
                   	for(int i=0; i < eventosTransacao.size();i++)
                   	{
                   	    EventoTransacao evento = (EventoTransacao) eventosTransacao.get(i);
                   	    atualizaDetalheRecebimento(resumoCancTEF, evento, sinal, new CSIBigDecimal("0.00"), 1);
                    }
                    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA DETALHE OK");

                    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->resumo-valor="+resumoCancTEF.getValorRecebimentos());

                    // Logging only: lists each detail's key and value after the update.
                    Enumeration detalhes = resumoCancTEF.getDetalhes();
                    while(detalhes.hasMoreElements())
                    {
                    	DetalheResumoRecebimento det = (DetalheResumoRecebimento)detalhes.nextElement();
                    	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe="+det);
                    	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe="+det.getChaveString());
                    	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe="+det.getValorRecebimentos());                	
                    }

                    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO CANC TEF");
                    cadRes.atualiza(resumoCancTEF);
                    CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA RESUMO CANC TEF OK");
                }
                catch (ExcecaoObjetoInexistente inexistente)
                {
                	// First cancellation of the day for this store. The summary is created with
                	// the cancelled total and the matched items' details, then included. A
                	// duplicate on inclusion is ignored.
                	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ExcecaoObjetoInexistente, N\u00e3o existia e criou");
    		         try
    		            {
                    		ResumoRecebimentos resumoCancTEF = new ResumoRecebimentos(vigencia, loja, COD_FORMA_CANC_TEF);
    		                CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->INSTANCIA RESUMO resumoCancTEF OK");            		

                			resumoCancTEF.setValorRecebimentos(totalCancelado);
                			CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->SET resumoCancTEF VALOR OK");

                			for(int i=0; i < eventosTransacao.size();i++)
                        	{
                				EventoTransacao evento = (EventoTransacao) eventosTransacao.get(i);
                        	    atualizaDetalheRecebimento(resumoCancTEF, evento, sinal, new CSIBigDecimal("0.00"), 1);
                            }
                			CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ATUALIZA DETALHE resumoCancTEF OK");

                			CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->resumo-valor="+resumoCancTEF.getValorRecebimentos());

    		                Enumeration detalhes = resumoCancTEF.getDetalhes();
    		                while(detalhes.hasMoreElements())
    		                {
    		                	DetalheResumoRecebimento det = (DetalheResumoRecebimento)detalhes.nextElement();
    		                	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe="+det);
    		                	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe="+det.getChaveString());
    		                	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->detalhe="+det.getValorRecebimentos());		                	
    		                }

                			CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->INCLUI resumoCancTEF");
                			cadRes.inclui(resumoCancTEF);
                			CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->INCLUI resumoCancTEF OK");
                		}
                		catch (ExcecaoObjetoJaExistente existente) 
                		{
                			CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->ObjetoJaExistente, ignora para resumoCancTEF");
                		}
                }
            }
            catch (ExcecaoStringInvalido ex)
            {
            	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->STRING INVALIDO");
            	CSIDebug.println(ex);
            	ex.printStackTrace();
                // Failures while building or setting the cancelled-TEF summary are logged and
                // reported as RES014. By this point the matched form summaries have already been
                // saved.
                logaErro("GRES003",ex,"cancelaTEFNoResumoRecebimentos()", transacao);
                throw new ExcecaoNaoLocal(ex, "RES014", "","String inv\u00E1lido");
            }
            catch (ExcecaoVigenciaInvalida ex)
            {
            	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->VIGENCIA INVALIDA");
            	CSIDebug.println(ex);
            	ex.printStackTrace();
                logaErro("GRES005",ex,"cancelaTEFNoResumoRecebimentos()", transacao);
                throw new ExcecaoNaoLocal(ex, "RES014", "","Vigencia inv\u00E1lida");
            }
            catch (ExcecaoDadoInvalido ex)
            {
            	CSIDebug.println("GeradorResumo::cancelaTEFNoResumoRecebimentos->DADO INVALIDO");
            	CSIDebug.println(ex);
            	logaErro("GRES015",ex,"cancelaTEFNoResumoRecebimentos()", transacao);
                throw new ExcecaoNaoLocal(ex, "RES014", "","Valor do resumo inv\u00E1lido:"+novoValor);
            }

        }        
    }

    /**
     * Runs geraResumoRecebimentos directly with the given sign, without checking the receipt flag.
     */
    public void refazResumoRecebimento(TransacaoVenda antiga, int sinal) throws ExcecaoNaoLocal
    {
    	geraResumoRecebimentos(antiga, sinal);
    }

	/**
	 * Treats the payment as a reimbursement only when its first payment information has type 3. It
	 * then sums the reimbursed amounts per payment form from the reimbursed transaction. À vista
	 * items count their receipt value, an à prazo down payment counts its gross value under its
	 * own form, and à prazo installments are summed under the à prazo receipt's form. Each form's
	 * summary then has its reimbursed value updated, or is created with a zero received value.
	 */
	private void processaReembolso(
		TransacaoPagamento transacaoReembolso,Transacao transacaoReembolsada,
		int sinal)
		throws ExcecaoNaoLocal
	{
	    CSIDebug.println("GeradorResumo::processaReembolso()->INICIO");
		Enumeration enumeration = transacaoReembolso.getInfoPagamentos().elementos();
        String codLoja = "";
		InformacoesPagamento infoPgto = null;
		boolean isTransacaoReembolso = false;

		// Only the first InformacoesPagamento is checked. When there is none, the payment is not a
		// reimbursement and nothing changes.
		if (enumeration.hasMoreElements())
		{
			infoPgto = (InformacoesPagamento)enumeration.nextElement();
			if (infoPgto.getTipoPagamento() == 3)
			{
				isTransacaoReembolso = true;
			}
		}	

		ConjuntoEventoTransacao eventos = null;

		// Only payments and sales with an order yield events here. Any other reimbursed
		// transaction leaves eventos null and the code falls through to the single-form branch.
		if(transacaoReembolsada instanceof TransacaoPagamento)
		{
			eventos = ((TransacaoPagamento)transacaoReembolsada).getConjuntoEventoTransacoes();
			codLoja = ((TransacaoPagamento)transacaoReembolsada).getCodigoLoja();
		}
		else if (transacaoReembolsada instanceof TransVendaComPedido)
		{
			eventos = ((TransVendaComPedido)transacaoReembolsada).getConjuntoEventoTransacoes();
			codLoja = ((TransVendaComPedido)transacaoReembolsada).getCodigoLoja();
		}

		// Maps each form code, as a string, to the total reimbursed in it. The map stays empty
		// unless the payment is a reimbursement.
		HashMap valoresReembolsadosPorForma = new HashMap();
		CSIBigDecimal valorReembolso = CSIBigDecimal.getZero();


		if (eventos != null && isTransacaoReembolso)
		{
			Enumeration enumEventos = eventos.elementos();
			while (enumEventos.hasMoreElements())
			{
				Object obj = enumEventos.nextElement();
				if (obj instanceof ItemPagamento)
				{
				    CSIDebug.println("GeradorResumo::processaReembolso()->Achou um ItemPagamento->"+obj);
					Recebimento rec = ((ItemPagamento)obj).getRecebimento();
					if (rec instanceof RecebimentoAVista)
					{
                        CSIDebug.println("GeradorResumo::processaReembolso()->rec.Forma="+
                                rec.getFormaRecebimentoAssociada());

						ChaveInteira chaveForma = (ChaveInteira)rec.getFormaRecebimentoAssociada();
						// Amounts in the same form add up. Example: two à vista items of 20.00 and
						// 30.00 in form 2 give one entry of 50.00.
						if (chaveForma != null && 
							valoresReembolsadosPorForma.get(chaveForma.valorString()) != null )
						{
							CSIBigDecimal valor = (CSIBigDecimal) valoresReembolsadosPorForma.get(chaveForma.valorString());
							valor = valor.add(((RecebimentoAVista)rec).getValorRecebimento());
							valoresReembolsadosPorForma.put(chaveForma.valorString(), valor);
						}
						else
						{
							valoresReembolsadosPorForma.put(chaveForma.valorString(), ((RecebimentoAVista)rec).getValorRecebimento());
						}
					}
					else if (rec instanceof RecebimentoAPrazo)
					{
						RecebimentoAPrazo recAPrazo = ((RecebimentoAPrazo)rec);

						// A down payment counts only when it exists, has a receipt and names its
						// own form.
						if ( (recAPrazo.getEntrada() != null) && 
							 recAPrazo.getEntrada().getRecebimento() != null && 
							 ((Recebimento)recAPrazo.getEntrada()).getFormaRecebimentoAssociada() != null)
						{
							ChaveInteira chaveForma = (ChaveInteira) ((Recebimento)recAPrazo.getEntrada()).getFormaRecebimentoAssociada();
							if (valoresReembolsadosPorForma.get(chaveForma.valorString()) != null )
							{
								CSIBigDecimal valor = (CSIBigDecimal) valoresReembolsadosPorForma.get(chaveForma.valorString());
								valor = valor.add(((Recebimento)recAPrazo.getEntrada()).getValorBrutoMoedaUtilizada());
								valoresReembolsadosPorForma.put(chaveForma.valorString(), valor);
							}
							else
							{
								valoresReembolsadosPorForma.put(chaveForma.valorString(), ((Recebimento)recAPrazo.getEntrada()).getValorBrutoMoedaUtilizada());
							}
                            CSIDebug.println(
                                "GeradorResumo::processaReembolso()->" +
                                "[ENTRADA]adicionando =" + 
                                recAPrazo.getEntrada().getValorRecebimento());
						}					

						// Installments are summed under the à prazo receipt's form, and only when
						// that form is set.
						if ((recAPrazo.getRecebimentos() != null))
						{
							ChaveInteira chaveForma = (ChaveInteira) ((Recebimento)recAPrazo).getFormaRecebimentoAssociada();
							if (chaveForma != null)
							{
								Enumeration enumRec = recAPrazo.getRecebimentos().elementos();
								while (enumRec.hasMoreElements())
								{
									DadosRecebimento dados = (DadosRecebimento) enumRec.nextElement();
                                    CSIDebug.println("GeradorResumo::processaReembolso()->(PRAZO)dados="+dados);
									if (valoresReembolsadosPorForma.get(chaveForma.valorString()) != null )
									{
										CSIBigDecimal valor = (CSIBigDecimal) valoresReembolsadosPorForma.get(chaveForma.valorString());
										valor = valor.add(dados.getValor());
										valoresReembolsadosPorForma.put(chaveForma.valorString(), valor);
									}
									else
									{
										valoresReembolsadosPorForma.put(chaveForma.valorString(), dados.getValor());
									}
                                    CSIDebug.println(
                                        "GeradorResumo::processaReembolso()->" +
                                        "[PRAZO]adicionando =" + 
                                        dados.getValor());
								}

							}
						}
					}	
				}
			}
		}
		else if (isTransacaoReembolso && infoPgto.getFormaArrecadacao() != null)
		{
			valoresReembolsadosPorForma.put(infoPgto.getFormaArrecadacao(),
				infoPgto.getValorPagamento());
		}


		// HashMap iteration order is unspecified, so the forms are processed in no particular
		// order.
		Iterator formas = valoresReembolsadosPorForma.keySet().iterator();
		// The summaries are keyed by the reimbursement's date and by the store of the reimbursed
		// transaction.
		Vigencia vigencia = new VigenciaDiaria(transacaoReembolso.getData());
		ResumoRecebimentos resumo = null;

		while (formas.hasNext())
		{
			String codForma = (String) formas.next();
			CSIBigDecimal totalReembolsado = (CSIBigDecimal) valoresReembolsadosPorForma.get(codForma);
            CSIDebug.println(
                "GeradorResumo::processaReembolso->" +
                "forma=" + codForma + " " +
                "valorAAdicionar=" + totalReembolsado);
			try
			{
                ChaveResumo chave = new ChaveResumo(2,vigencia,codLoja,
                        String.valueOf(codForma));
                CSIDebug.println("GeradorResumo::processaReembolso->chave="+chave);
                resumo = (ResumoRecebimentos) cadRes.busca(chave);
                CSIDebug.println("GeradorResumo::processaReembolso->achou o resumo->"+resumo);
				resumo.setValorReembolsado(resumo.getValorReembolsado().multiply(new CSIBigDecimal(sinal+""))
						.add(totalReembolsado));
                CSIDebug.println("GeradorResumo::processaReembolso->novoValor->"+resumo.getValorReembolsado());
				cadRes.atualiza(resumo);
				geraResumoRecebimentos(transacaoReembolso, -1);
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
			    CSIDebug.println("GeradorResumo::processaReembolso->VAI CRIAR");                
                try
                {
                    resumo = new ResumoRecebimentos(vigencia, codLoja, String.valueOf(codForma));
                    // A new summary receives the reimbursed total times the sign and a received
                    // value of zero. A duplicate on inclusion is ignored.
                    resumo.setValorReembolsado(
                            totalReembolsado.multiply(new CSIBigDecimal(sinal+"")));
                    try
                    {
                        resumo.setValorRecebimentos(CSIBigDecimal.getZero());
                    }
                    catch (ExcecaoDadoInvalido e)
                    {
                    }
                    cadRes.inclui(resumo);

                    geraResumoRecebimentos(transacaoReembolso, -1);
                }
                catch (ExcecaoStringInvalido ex)
                {
					ex.printStackTrace();
					throw new ExcecaoNaoLocal(
						ex,
						RES004,
						"",
						"Numero da transa\u00e7\u00e3o de Reembolso: " + transacaoReembolso.getNumero());
                }
                catch (ExcecaoVigenciaInvalida ex)
                {
					ex.printStackTrace();
					throw new ExcecaoNaoLocal(
						ex,
						RES004,
						"",
						"Numero da transa\u00e7\u00e3o de Reembolso: " + transacaoReembolso.getNumero());
				}
    			catch (ExcecaoObjetoJaExistente ex) 
    			{
    			}

			}
		}
	    // Logging only: marks the end of reimbursement processing.
	    CSIDebug.println("GeradorResumo::processaReembolso()->FIM");
	}	
}
