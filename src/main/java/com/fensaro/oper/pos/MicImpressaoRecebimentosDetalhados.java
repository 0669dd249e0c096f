/*
 * Sends each receipt recorded in the CMOS to the fiscal printer as a payment, after copying them
 * into an array and sorting them by amount from smallest to largest. processa drives the whole
 * flow. The first three sorted receipts also fill dictionary fields that are shown on screen. For
 * an instalment receipt it looks up the payment plan and the form, and when the plan lists that
 * form and has a client layout, atualizaCampos fills that layout's fields so the layout prints
 * with the payment. Each failure is handed to trataExcecaoMic with an error code and returns 1,
 * and a full pass returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Micro-operation run through processa; it keeps no instance state, so all working data lives in
 * the locals of one call.
 */
public class MicImpressaoRecebimentosDetalhados extends MicroOperacao {

    private final static String ESPACO = " ";

    private final static String TITULO = "TIT_PLANSRECS";

    /**
     * CAMPO1 to CAMPO3 take the printer form IDs, and CAMPO4 to CAMPO6 the matching amounts, of
     * the first, second and third receipt after sorting.
     */
    private final static String CAMPO1 = "PLAN_REC1";

    private final static String CAMPO2 = "PLAN_REC2";

    private final static String CAMPO3 = "PLAN_REC3";

    private final static String CAMPO4 = "PLAN_REC4";

    private final static String CAMPO5 = "PLAN_REC5";

    private final static String CAMPO6 = "PLAN_REC6";

    private final static String OUTROS = "OUTROS";

    /**
     * Dictionary field names that atualizaCampos fills, each only when the client layout contains
     * a component with that key.
     */
    private final static String DESC_PLANO = "DESC_PLANO";

    private final static String NUM_PLANO = "NUM_PLANO";

    private final static String VR_ENCARGO = "VR_ENCARGO";

    private final static String VR_DEBITO = "VR_DEBITO";

    private static final String ERRO_ACESSO_PLANOS_PAGAMENTO = "PDV161";

    /**
     * Orders receipts by getValorRecebimento in ascending order, so Arrays.sort in processa puts
     * the smallest amount first; equal amounts compare as 0 and keep their relative order because
     * the object sort is stable.
     */
    class Comparador implements java.util.Comparator {

        public int compare(Object rec1, Object rec2) {
            CSIBigDecimal v1 = ((Recebimento) rec1).getValorRecebimento();
            CSIBigDecimal v2 = ((Recebimento) rec2).getValorRecebimento();
            if (v1.lesser(v2)) return -1;
            if (v1.equals(v2)) return 0;
            return 1;
        }

        public boolean equals(Recebimento totRec2) {
            return equals(totRec2);
        }
    }

    /**
     * Copies the plan code, plan name, total charge and net value of the receipt into the
     * dictionary, skipping each field the layout's component set lacks, so only fields the layout
     * declares are set. Amounts are formatted with numeroToString of the given
     * internationalisation parameters, and a field present in the layout but absent from the
     * dictionary raises ExcecaoCampoNaoEncontrado to processa.
     */
    private final void atualizaCampos(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec,
            PlanoPagamento plano, ParametrosInternacionalizacao paramInternacional, FormasRecebimento forma)
            throws ExcecaoCampoNaoEncontrado {

        if (comps.consulta(new ChaveString(NUM_PLANO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PLANO)).setValorAtual(String.valueOf(plano
                    .getCodigo()));
        }

        // A null plan name is written as a single space rather than null.
        if (comps.consulta(new ChaveString(DESC_PLANO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_PLANO)).setValorAtual(plano.getNome() == null ? ESPACO : plano.getNome());
        }


        if (comps.consulta(new ChaveString(VR_ENCARGO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENCARGO)).setValorAtual(paramInternacional
                    .numeroToString(rec.getValorTotalEncargo()));
        }

        if (comps.consulta(new ChaveString(VR_DEBITO))) {
            ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_DEBITO)).setValorAtual(paramInternacional
                    .numeroToString(rec.getValorLiquido()));
        }

    }

    /**
     * Returns 0 after every receipt has been sent to the printer, or 1 after reporting the first
     * error; receipts sent before that error stay sent, since nothing here reverses them.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {

        PDV pdv;
        // A component that is not a PDV is reported as an invalid cast with ERRO18, because the
        // dictionary, screen manager and configuration used below come from PDV.
        try {
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                            .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

        cmos.getTotalOperacao();

        // Receipts are numbered from 1 to getNumRecebimento in the CMOS, hence the one-based loop;
        // with zero receipts nothing is sorted or printed and 0 is returned.
        int numRecebimentos = cmos.getNumRecebimento();
        Vector recebimentos = new Vector();

        for (int i = 1; i <= numRecebimentos; i++) {
            recebimentos.addElement(cmos.getRecebimento(i));
        }

        Enumeration recs = recebimentos.elements();

        ControladorPerifericos control = componente.getPerifericos();

        // perc is getCem() minus the non-fiscal total of the CMOS; it is turned into the factor
        // applied to every printed amount further down.
        CSIBigDecimal perc = CSIBigDecimal.getCem().subtract(cmos.getTotalNaoFiscal());
        int cont = 0;

        Dicionario dic = pdv.getDicionario();

        CSIBigDecimal valImpresso = CSIBigDecimal.getZero();
        Layout layoutCl = null;
        int n = recebimentos.size();

        // The enumeration is turned into an array of n elements so that Arrays.sort can order it
        // with Comparador.
        Object[] recsArray = Procedimentos.toArray(recs, n);

        java.util.Arrays.sort(recsArray, new Comparador());

        while (cont < recsArray.length) {
            Recebimento recebimento = (Recebimento) recsArray[cont];
            // cont is incremented before the switch, so the first receipt matches case 1; from the
            // fourth receipt on, the default branch leaves the dictionary untouched but the
            // receipt is still printed.
            cont++;

            String formaID = recebimento.getIdFormaImpressora();

            // A missing dictionary field is reported with ERRO18 and stops processing before this
            // receipt is printed.
            try {
                switch (cont) {
                case 1:
                    ((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO1)).setValorAtual(formaID);
                    ((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO4)).setValorAtual(inter
                            .numeroToString(recebimento.getValorRecebimento()));
                    break;
                case 2:
                    ((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO2)).setValorAtual(formaID);
                    ((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO5)).setValorAtual(inter
                            .numeroToString(recebimento.getValorRecebimento()));
                    break;
                case 3:
                    ((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO3)).setValorAtual(formaID);
                    ((CampoCompleto) dic.getConjuntoCampos().getCampo(CAMPO6)).setValorAtual(inter
                            .numeroToString(recebimento.getValorRecebimento()));
                    break;
                default:
                    break;
                }
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }

            // The screen is redrawn and refreshed from the dictionary on every receipt, so the
            // values just written show before the printer is called.
            pdv.getGerenciadorFrames().desenhaTela();
            pdv.getGerenciadorFrames().atualizaTela(dic);

            boolean imprimeLayout = false;

            // Only instalment receipts can print with a client layout; every other receipt keeps
            // imprimeLayout false and prints the plain payment.
            if (recebimento instanceof RecebimentoAPrazo) {
                PlanoPagamento plano = null;
                FormasRecebimento forma;

                try {
                    // The plan lookup runs in its own product-database transaction; if it fails,
                    // any exception from the rollback is ignored so that the lookup error is the
                    // one reported with ERRO12.
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);

                    // The plan is fetched by the receipt's getPlanoUtilizado code wrapped in a
                    // ChaveInteira.
                    plano = componente.getConcentradorCadastros().getCadastroPlanoPagamento()
                            .buscaPDV(new ChaveInteira(recebimento.getPlanoUtilizado()));

                    componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                    forma = null;
                } catch (ExcecaoLocal e) {
                    try {
                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (Exception e2) {
                    }

                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    try {
                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (Exception e2) {
                    }

                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                }

                // The receipt's form is looked up in a second, separate transaction, so a failure
                // here leaves the plan lookup already committed.
                try {
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                    
                    forma = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(
                            (ChaveInteira) recebimento.getFormaRecebimentoAssociada());
                    
                    componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                } catch (ExcecaoLocal e) {
                    try {
                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoLocal e2) {
                    }

                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                    try {
                        componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoLocal e2) {
                    }

                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                            "Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO12");
                    return 1;
                }

                // The layout is taken only when the plan is an instalment plan and lists this
                // form's code; otherwise the receipt prints without a layout even though it is an
                // instalment receipt.
                if ((plano instanceof PlanosAPrazo) && plano.existeFormaRecebimento(forma.getCodigo())) {
                    try {
                        layoutCl = (((PlanosAPrazo) plano).getFormasDeRecebimento()
                                .busca(forma.getChave())).getLayoutCliente();
                    } catch (ExcecaoObjetoInexistente e) {
                        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                "Objeto inexistente", e, componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                        .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO18");
                        return 1;
                    }

                    ConjuntoComponentesLayout comps = null;

                    // A null client layout leaves imprimeLayout false, so the plain two-argument
                    // recebePagamento is used.
                    if (layoutCl != null) {
                        comps = layoutCl.getComponentes();
                        try {
                            atualizaCampos(comps, dic, recebimento, plano, componente.getConfiguracao()
                                    .getParametroInternacionalizacao(), forma);
                            imprimeLayout = true;
                        } catch (ExcecaoCampoNaoEncontrado e) {
                            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                    "Campo do dicionário não encontrado", e, componente
                                            .getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(), componente.getConfiguracao()
                                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                            return 1;
                        }
                    }
                }
            }

            // aux is perc with the point moved two places left; for example, with perc 80 aux is
            // 0.80 and a 50.00 receipt is sent as 40.00 after arredonda, while perc 100 sends the
            // full amount.
            CSIBigDecimal aux = perc.movePointLeft(2);
            try {
                // With a layout, the dictionary is passed along so the printer can fill the layout
                // fields set by atualizaCampos.
                if (imprimeLayout) {
                    control.getGerenciadorImpressora().recebePagamento(formaID,
                            inter.arredonda(recebimento.getValorRecebimento().multiply(aux)), layoutCl, dic);
                } else {
                    control.getGerenciadorImpressora().recebePagamento(
                            formaID,
                            inter.arredonda(recebimento.getValorRecebimento().multiply(aux)));
                }
                
            } catch (ExcecaoCampoNaoEncontrado e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            } catch (ExcecaoErroFiscal e) {
                // A fiscal error carries its printer code in the message; it and other non-local
                // printer failures are reported as ERRO_RECEBE_PAGAMENTO.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_RECEBE_PAGAMENTO");
                return 1;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                .getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO_RECEBE_PAGAMENTO");
                return 1;
            }
            valImpresso = valImpresso.add(inter.arredonda(recebimento.getValorRecebimento().multiply(aux)));

        }
        return 0;
    }
}
