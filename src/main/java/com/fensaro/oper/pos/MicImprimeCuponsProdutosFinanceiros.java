/*
 * Prints the coverage documents of the financial products a customer has contracted, after an
 * optional freight receipt and, for standalone coverage sales, a linked non-fiscal receipt whose
 * paid value is added to a non-fiscal accumulator. processa drives the whole flow in a fixed
 * order: it shows a message, builds a footer line with transaction number, operator and
 * authorizer, and prints the freight through imprimeCupomFrete. It then checks the accumulator,
 * opens, sums and closes the linked receipt, prints every document with its copy count, and marks
 * the sale transaction as non-fiscal through atualizaTransacaoPfin. The footer is kept in an
 * instance field that processa fills and then appends to each document. Errors go to
 * trataExcecaoMic and are mapped to return codes 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.produtosFinanceiros.DocumentosImpressos;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.impressao.AnalisadorImpressao;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Micro imprime as vias de coberturas contratadas pelo cliente
 *
 */
public class MicImprimeCuponsProdutosFinanceiros extends MicImprimeGarantiaComplementar {

    /**
     * Prefix for every debug line this class writes, so its trace output can be told apart from
     * other components.
     */
    private final static String DEBUG_TEXTO = "MicImprimeCuponsProdutosFinanceiros :: ";

    /**
     * Parameter key read through ParametrosGeraisPDV; only the exact text "true" turns on the
     * reduced receipt listing printed inside the linked receipt.
     */
    private static final String IMPRIME_REDUZIDO_FORMA_VENDAPFINAVULSO =
        "IMPRIME_REDUZIDO_FORMA_VENDAPFINAVULSO";

    /**
     * Message keys for the freight title and freight value labels; each freight line is built only
     * when MensagensPDV has the constant, otherwise an empty line is printed in its place.
     */
    private static final String IMP_FRT_TITULO = "IMP_FRT_TITULO";
    private static final String IMP_FRT_VALOR = "IMP_FRT_VALOR";

    /**
     * Footer with transaction number, operator and authorizer, built once by processa and appended
     * to each printed document. It is only reassigned when all three parts are non-null, so
     * otherwise it keeps whatever value it already held, which is empty on a new instance.
     */
    String linha_NSU_OPER_AUT = "";

    /**
     * Returns 2 when the operator display fails or the chosen accumulator is not registered in the
     * printer, and 1 when any linked-receipt printer command fails. Otherwise it returns 0 at the
     * end, even when atualizaTransacaoPfin has reported an error. Freight is printed before the
     * accumulator check, so a later return of 2 can follow an already printed freight receipt.
     */
    public int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao)
        throws ExcecaoNaoLocal {
        CSIDebug.println(
            DEBUG_TEXTO + "Inicio processa");

        ControladorPerifericos control =
            componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        // Exibindo mensagem de imprimindo garantia complementar
        try {
            // Clears the operator display and shows ENOP19 before anything is printed; a failure
            // here is only traced and stops the flow with 2.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(
                MensagensPDV.getDescricao(
                    "ENOP19"),
                "");
        } catch (ExcecaoNaoLocal e) {
            gravarTraceErro(e);
            return 2;
        }

        // The same width is used to lay out the footer and is passed to AnalisadorImpressao for
        // every document, so both agree on line length.
        int tamanhoMaximoLinhaImpressao = imp.getTamanhoMaximoLinhaTexto();
        String resAutorizacao = "";

        // The footer's NSU comes from cmos.getNumeroTransacao, while the freight receipt takes its
        // number from the transaction key instead.
        int resNsu = cmos.getNumeroTransacao();               
        
        // With no recorded authorization the authorizer stays empty, and formataLinha_NSU_OPER_AUT
        // then leaves the AUT part out of the footer.
        if (cmos.getAutorizacaoUsuario() != null)
            resAutorizacao =
                cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();

        String sNumTrans = "";
        ParametrosInternacionalizacao inter =
            componente.getConfiguracao().getParametroInternacionalizacao();

        // Formats the number with the "ZZZZZZ" mask; on invalid data the error is only logged and
        // sNumTrans stays empty, so the NSU part is omitted but printing goes on.
        try {
            sNumTrans =
                inter.numeroToString(
                    Integer.toString(resNsu),
                    "ZZZZZZ");

        } catch (ExcecaoDadoInvalido e) {
            gravarTraceErro(e);
            CSIDebug.println(
                DEBUG_TEXTO
                    + "ExcecaoDadoInvalido :: numTrans -> "
                    + resNsu);
        }

        String operador = cmos.getOperador().getCodigo();

        // Builds the footer only when every part is non-null; empty parts still pass this test and
        // are skipped later inside the formatter.
        if (sNumTrans != null && operador != null && resAutorizacao != null) {
            String valores[] =
                { sNumTrans, operador, resAutorizacao };

            linha_NSU_OPER_AUT =
                formataLinha_NSU_OPER_AUT(tamanhoMaximoLinhaImpressao, valores);
        }

        CSIDebug.println(
            DEBUG_TEXTO + "sNumTrans -> " + sNumTrans);
        CSIDebug.println(
            DEBUG_TEXTO + "operador -> " + operador);
        CSIDebug.println(
            DEBUG_TEXTO + "autorizador -> " + resAutorizacao);
        CSIDebug.println(
            DEBUG_TEXTO
                + "linha_NSU_OPER_AUT -> "
                + linha_NSU_OPER_AUT);

        // Freight is compared directly against zero, and only a positive value prints the freight
        // receipt; zero or negative skips it.
        CSIBigDecimal valorFrete = cmos.getValorFrete();

        if (valorFrete.greater(CSIBigDecimal.ZERO)) {
            CSIDebug.println(
                DEBUG_TEXTO
                    + "MicImprimeCuponsProdutosFinanceiros :: imprimeCupomFrete -> INICIO ");
            imprimeCupomFrete(
                componente,
                evento,
                macroOperacao,
                inter,
                sNumTrans,
                operador);
            CSIDebug.println(
                DEBUG_TEXTO
                    + "MicImprimeCuponsProdutosFinanceiros :: imprimeCupomFrete -> FIM");

        }

        // Identifica qual é o ANF
        String ANF = "";
        // ANF04 is used when paying a Seguro+ installment and ANF03 otherwise; the same flag later
        // disables the reduced listing and triggers the coupon number update.
        if (cmos.getPagarParcSeguroMais()) {
            ANF = AcumuladoresNaoFiscais.getDescricao("ANF04");
        } else {
            ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
        }

        // Verifica se o ANF foi adicionado no acumulador da Impressora
        String anfs[] = cmos.getAcumuladoresValidos();

        // validaANF comes from the superclass and checks the chosen accumulator against the list
        // cmos reports as valid; failing returns 2 before any linked receipt is opened.
        if (!validaANF(ANF, anfs)) {

            TransacaoErroRN transacaoErro =
                TransacaoErroRN.getTransacao(
                    "ANF nao incluido na impressora",
                    new ExcecaoDadoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] {
                        this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente
                        .getConfiguracao()
                        .getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        // recupera forma que sera utilizada como identificador de caixa
        String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

        // This test uses case-sensitive equals while the final update block uses equalsIgnoreCase,
        // so only exact type names reach the linked receipt here.
        if (cmos.getTipoDeOperacao() != null
            && (cmos.getTipoDeOperacao().equals(
                "ASSISTENCIA_COMPUTADOR_AVULSO")
                || cmos.getTipoDeOperacao().equals(
                    "GARANTIA_COMPLEMENTAR_AVULSA"))) {
            /*
             * verifica se eh seguro+ ou nao. Se for o seguro mais, nao chama o
             * iniciaCNV.
             */
            if (!retornaSerguroMais(
                cmos.getGarantiasComplementares())) {
                // When the printer does not support linked receipts the whole block is skipped
                // without an error, but the coupon number below is still read.
                if (imp.getSuportaCNV()) {
                    try {
                        // The payment value from cmos is the amount added to the accumulator.
                        CSIBigDecimal valor = cmos.getValorPagamento();

                        /*
                         * Iniciando um CNV (cupom nao fiscal vinculado)
                         */
                        try {
                            // Opening must come before somaEmANF and finalizaCNV; fiscal errors
                            // carry the printer's fiscal code in the message, and both failure
                            // kinds return 1 with ERRO_INICIO_CNV.
                            imp.iniciaCNV(formaUsada);
                        } catch (ExcecaoErroFiscal e) {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro Fiscal " + e.getCodigoErroFiscal(),
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {
                                        this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente
                                        .getConfiguracao()
                                        .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
                            return 1;
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido na Impressora Fiscal",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {
                                        this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente
                                        .getConfiguracao()
                                        .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNV");
                            return 1;
                        }

                        /*
                         * Soma em ANF, o valor do cupom nao fiscal vinculado
                         */
                        try {
                            // Adds the paid value to the accumulator chosen above; a failure
                            // returns 1 with ERRO_SOMA_ANF and does not call finalizaCNV here.
                            imp.somaEmANF(ANF, valor);
                        } catch (ExcecaoErroFiscal e) {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro Fiscal " + e.getCodigoErroFiscal(),
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {
                                        this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente
                                        .getConfiguracao()
                                        .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                            return 1;
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido na Impressora Fiscal",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {
                                        this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente
                                        .getConfiguracao()
                                        .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_SOMA_ANF");
                            return 1;
                        }

                        // Stays null unless the reduced listing is built, so finalizaCNV then
                        // receives no extra lines.
                        String linhasComprovante[] = null;

                        boolean reducaoPapel = false;
                        String reducao =
                            ParametrosGeraisPDV.getDescricao(
                                IMPRIME_REDUZIDO_FORMA_VENDAPFINAVULSO);

                        if (reducao != null && reducao.equals("true")) {
                            reducaoPapel = true;
                        }

                        CSIDebug.println(
                            DEBUG_TEXTO
                                + "processa :: reducao de papel = "
                                + reducaoPapel);

                        // The reduced listing is built only when the parameter is enabled and the
                        // sale is not a Seguro+ installment payment.
                        if (reducaoPapel && !cmos.getPagarParcSeguroMais()) {
                            //recupera a forma de recebimento cartao proprio
                            int formaCartaoProprio = 998;
                            try {
                                formaCartaoProprio =
                                    Integer.parseInt(
                                        ParametrosGerais.getDescricao(
                                            "FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
                            } catch (Exception e) {
                                // mantem o valor padrao
                            }

                            // Slots: blank, title, blank, one per payment, trailing blank. With 2
                            // payments that is 6 slots, indexes 0 to 5. A payment that is neither
                            // cash nor installment writes nothing, so the last slots stay null;
                            // with zero payments all four slots stay null.
                            linhasComprovante =
                                new String[cmos.getNumRecebimento() + 4];

                            if (cmos.getNumRecebimento() > 0) {
                                CSIDebug.println(
                                    DEBUG_TEXTO
                                        + "processa :: qtd recebimento = "
                                        + cmos.getNumRecebimento());
                                int i = 0;
                                linhasComprovante[i++] = "";

                                // The title is centered across the full printer line width.
                                String tituloCentral =
                                    StringUtil.centraliza(
                                        MensagensPDV.getDescricao(
                                            "PDV610"),
                                        imp.getTamanhoMaximoLinhaTexto());

                                linhasComprovante[i++] = tituloCentral;
                                linhasComprovante[i++] = "";
                                // Payments are numbered from 1 in cmos, so the loop runs 1 through
                                // getNumRecebimento inclusive.
                                for (int n = 1;
                                    n <= cmos.getNumRecebimento();
                                    n++) {
                                    Recebimento rec = cmos.getRecebimento(n);

                                    if (rec != null
                                        && rec instanceof RecebimentoAVista) {
                                        // Cash payment: the printer form id goes on the left and
                                        // "R$ " plus the formatted gross value goes on the right.
                                        linhasComprovante[i++] =
                                            StringUtil.justificarDoisCampos(
                                                rec.getIdFormaImpressora(),
                                                "R$ "
                                                    + inter.numeroToString(
                                                        rec.getValorBruto()),
                                                imp.getTamanhoMaximoLinhaTexto());

                                    } else if (
                                        rec != null
                                            && rec instanceof RecebimentoAPrazo) {
                                        CSIBigDecimal valCompraProtegida =
                                            CSIBigDecimal.ZERO;
                                        CSIBigDecimal valEntrada =
                                            CSIBigDecimal.ZERO;
                                        // The down payment is subtracted only for the own-card
                                        // form and only when there is no sales order. Example:
                                        // gross 500.00 with a down payment of 100.00 prints
                                        // 400.00; a missing or zero down payment leaves 500.00.
                                        // valCompraProtegida stays zero, so adding it does not
                                        // change the amount.
                                        if (formaCartaoProprio
                                            == ((ChaveInteira) rec
                                                .getFormaRecebimentoAssociada())
                                                .getValor()) {
                                            if (cmos.getPedidoVenda() == null) {
                                                //pega o valor da entrada realizada pelo cliente
                                                RecebimentoAPrazo recAPrazo =
                                                    (RecebimentoAPrazo) rec;
                                                if (recAPrazo != null
                                                    && recAPrazo.getEntrada()
                                                        != null
                                                    && recAPrazo
                                                        .getEntrada()
                                                        .getValorBruto()
                                                        != null
                                                    && recAPrazo
                                                        .getEntrada()
                                                        .getValorBruto()
                                                        .greater(
                                                            CSIBigDecimal.ZERO)) {
                                                    valEntrada =
                                                        recAPrazo
                                                            .getEntrada()
                                                            .getValorBruto();
                                                }

                                            }
                                        }
                                        /* Soma o valor do CompraProtegida e desconta o valor da entrada */
                                        linhasComprovante[i++] =
                                            StringUtil.justificarDoisCampos(
                                                rec.getIdFormaImpressora(),
                                                "R$ "
                                                    + inter.numeroToString(
                                                        rec
                                                            .getValorBruto()
                                                            .add(
                                                                valCompraProtegida)
                                                            .subtract(
                                                                valEntrada)),
                                                imp.getTamanhoMaximoLinhaTexto());
                                    }

                                }

                                linhasComprovante[i++] = "";
                            }
                        }

                        /*
                         * finaliza o CNV (cupom nao fiscal vinculado)
                         */
                        try {
                            // Closes the linked receipt with the listing array or null; failures
                            // return 1 with ERRO_FINALIZA_CNV.
                            imp.finalizaCNV(linhasComprovante);
                        } catch (ExcecaoErroFiscal e) {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro Fiscal " + e.getCodigoErroFiscal(),
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {
                                        this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente
                                        .getConfiguracao()
                                        .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                            return 1;
                        } catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido na Impressora Fiscal",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {
                                        this.getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente
                                        .getConfiguracao()
                                        .getNumeroComponente(),
                                    componente
                                        .getConfiguracao()
                                        .getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO_FINALIZA_CNV");
                            return 1;
                        }

                    } catch (ExcecaoComandoNaoSuportado e) {
                        // An unsupported command raised by the open, sum or close step ends here
                        // with ERRO4 and return 1.
                        TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na Impressora Fiscal",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] {
                                    this.getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente
                                    .getConfiguracao()
                                    .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO4");
                        return 1;
                    }
                }

                // Read whenever the first guarantee is not type 1090, whether or not a linked
                // receipt was printed; the number is used only when paying a Seguro+ installment,
                // through the superclass's atualizaTransacaoGarantia.
                int numeroCupom =
                    componente
                        .getPerifericos()
                        .getGerenciadorImpressora()
                        .getLeituraNumeroCupom();
                // caso seja seguro mais atualiza as transações com o número do cupom
                if (cmos.getPagarParcSeguroMais())
                    atualizaTransacaoGarantia(componente, cmos, numeroCupom);

            }
        }

        /*
         * Impressao das coberturas contratadas pelo cliente, com o numero de
         * vias definido em cada documento.
         */
        
        Vector dadosGarantia = null;
        int tamanho = 0;

        // Document printing runs for every operation type, not just the standalone ones handled
        // above.
        if (cmos.getGarantiasComplementares() != null) {
            dadosGarantia = cmos.getGarantiasComplementares();

            tamanho = dadosGarantia.size();

            for (int i = 0; i < tamanho; i++) {

                DadosGarantiaComplementar dadosGar =
                    (DadosGarantiaComplementar) dadosGarantia.get(i);

                Vector colecaoDocumentos =
                    dadosGar.getColecaoDocumentosImpressos();
                Map mapCertificadosPedido =
                    dadosGar.getMapCupomsCertificados();

                // A non-empty certificate map takes precedence, so that guarantee's document
                // collection is then ignored.
                if (mapCertificadosPedido != null
                    && !mapCertificadosPedido.isEmpty()) {
                    Iterator itCert =
                        mapCertificadosPedido.keySet().iterator();
                    int qtdVias;
                    String linhaCupomOri;
                    Vector vetorOrdenado = new Vector();

                    while (itCert.hasNext()) {
                        // The map key is copied into idImpressao because, once moved into the
                        // vector, the Comparador can only sort by that field.
                        String chaveCupom = (String) itCert.next();
                        DocumentosImpressos docsImpressos =
                            (DocumentosImpressos) mapCertificadosPedido.get(
                                chaveCupom);
                        docsImpressos.setIdImpressao(chaveCupom);
                        vetorOrdenado.add(docsImpressos);

                    }
                    Enumeration enumeracao = vetorOrdenado.elements();
                    // The documents are sorted by numeric print id, so printing does not depend on
                    // the map's key order.
                    Object docs[] =
                        Procedimentos.toArray(enumeracao, vetorOrdenado.size());
                    // Sorting data
                    Arrays.sort(docs, new Comparador());

                    for (int n = 0; n < docs.length; n++) {
                        DocumentosImpressos docsImpressos =
                            (DocumentosImpressos) docs[n];
                        if (docsImpressos != null) {
                            qtdVias = docsImpressos.getNumeroDeImpressoes();
                            linhaCupomOri = docsImpressos.getTextoDocumento();

                            // The footer is appended after six spaces unless the operation is
                            // VENDA_CUPOM_FISCAL (any case) or the printer runs in emulated fiscal
                            // mode.
                            if (!cmos
                                .getTipoDeOperacao()
                                .equalsIgnoreCase(
                                    "VENDA_CUPOM_FISCAL")
                                && !componente
                                    .getPerifericos()
                                    .getGerenciadorImpressora()
                                    .isModoFiscalEmulada())
                                linhaCupomOri =
                                    linhaCupomOri
                                        + "      "
                                        + linha_NSU_OPER_AUT;

                            // Passes each document's own copy count and text, along with the
                            // shared line width.
                            AnalisadorImpressao
                                .imprimirCupomsProdutoFinanceiroPedidoVenda(
                                componente,
                                qtdVias,
                                linhaCupomOri,
                                tamanhoMaximoLinhaImpressao,
                                evento,
                                macroOperacao);
                        }
                    }
                } else if (
                    colecaoDocumentos != null && !colecaoDocumentos.isEmpty()) {
                    // Without a certificate map the collection is printed in its stored order,
                    // with no sorting.
                    Iterator itCert = colecaoDocumentos.iterator();
                    int qtdVias;
                    String linhaCupomOri;

                    while (itCert.hasNext()) {
                        DocumentosImpressos docsImpressos =
                            (DocumentosImpressos) itCert.next();
                        if (docsImpressos != null) {
                            qtdVias = docsImpressos.getNumeroDeImpressoes();
                            linhaCupomOri = docsImpressos.getTextoDocumento();
                            if (!cmos
                                .getTipoDeOperacao()
                                .equalsIgnoreCase(
                                    "VENDA_CUPOM_FISCAL")
                                && !componente
                                    .getPerifericos()
                                    .getGerenciadorImpressora()
                                    .isModoFiscalEmulada())
                                linhaCupomOri =
                                    linhaCupomOri
                                        + "      "
                                        + linha_NSU_OPER_AUT;
                            AnalisadorImpressao
                                .imprimirCupomsProdutoFinanceiroPedidoVenda(
                                componente,
                                qtdVias,
                                linhaCupomOri,
                                tamanhoMaximoLinhaImpressao,
                                evento,
                                macroOperacao);
                        }
                    }
                }
            }
        }
        cmos.setGarantiasComplementares(cmos.getGarantiasComplementares());

        // Marks the sale as non-fiscal only after all documents were printed; its return code is
        // not checked, so processa still ends with 0.
        if (cmos.getTipoDeOperacao() != null
            && (cmos
                .getTipoDeOperacao()
                .equalsIgnoreCase(
                    "ASSISTENCIA_COMPUTADOR_AVULSO")
                || cmos
                    .getTipoDeOperacao()
                    .equalsIgnoreCase(
                        "GARANTIA_COMPLEMENTAR_AVULSA"))) {
            atualizaTransacaoPfin(componente, cmos);
        }

        CSIDebug.println(
            DEBUG_TEXTO + "Fim processa");

        return 0;
    }

    /**
     * Returns an empty string unless exactly three values are given. Each non-empty value is
     * written after its label, and the free width is split into three equal runs of spaces used as
     * separators.
     */
    private final String formataLinha_NSU_OPER_AUT(
        int tamanhoLinha,
        String[] valores) {
        StringBuffer retorno = new StringBuffer("");
        String nsu = MensagensPDV.getDescricao("LB_NSU");
        String oper = MensagensPDV.getDescricao("LB_OPER");
        String aut = MensagensPDV.getDescricao("LB_AUT");

        if (valores != null && valores.length == 3) {
            // Example: width 40, values of 6, 3 and 4 characters, labels totalling 13: 40 - (13 +
            // 13 + 3) = 11 free, so each separator has 11 / 3 = 3 spaces.
            int espacosVazios =
                tamanhoLinha
                    - (valores[0].length()
                        + valores[1].length()
                        + valores[2].length()
                        + nsu.length()
                        + oper.length()
                        + aut.length()
                        + 3);
            StringBuffer separador = new StringBuffer();
            
            // Integer division drops the remainder; a negative free width runs the loop zero
            // times, so the parts are joined with no spaces.
            for (int i = 0; i < (espacosVazios / 3); i++) {
                separador.append(' ');
            }
            
            String separadorString = separador.toString();
            // The separator is written before OPER and AUT even when NSU is empty, so the line
            // then begins with spaces.
            if (valores[0].length() > 0) {
                retorno.append(nsu);
                retorno.append(valores[0]);
            }
            if (valores[1].length() > 0) {
                retorno.append(separadorString);
                retorno.append(oper);
                retorno.append(valores[1]);
            }
            if (valores[2].length() > 0) {
                retorno.append(separadorString);
                retorno.append(aut);
                retorno.append(valores[2]);
                // Only the AUT part gets a trailing space; a line without an authorizer ends right
                // after the operator code.
                retorno.append(' ');
            }            
        }

        return retorno.toString();
    }

    /**
     * Writes the exception text with the class prefix, then the exception itself, to the debug
     * output.
     */
    private void gravarTraceErro(Exception e) {
        CSIDebug.println(
            DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
        CSIDebug.println(e);
    }

    /**
     * Same trace as gravarTraceErro, but with a prefix marking the error as caused by data sent by
     * the authorizer.
     */
    private void gravarTraceErroAutorizador(Exception e) {
        CSIDebug.println(
            DEBUG_TEXTO
                + "<<ERRO(Proviniente da incosistência dos dados enviados pelo o autorizador)>>: "
                + e.toString());
        CSIDebug.println(e);
    }

    /**
     * Busca pelo o nome da loja
     */
    public static String buscaNomeLoja(
        Componente componente,
        ChaveString chave) {
        // Returns an empty string when the lookup fails for any reason; the caller cannot tell a
        // failure from an empty name.
        String retornoBusca = "";
        try {
            // Opens transaction 6 on the store database, reads the trade name for the key, then
            // commits; any exception, including a null result, jumps to the rollback.
            componente
                .getConcentradorCadastros()
                .getCadastroBancoLojas()
                .beginTransaction(6);
            retornoBusca =
                componente
                    .getConcentradorCadastros()
                    .getCadastroLoja()
                    .busca(chave)
                    .getNomeFantasia();
            componente
                .getConcentradorCadastros()
                .getCadastroBancoLojas()
                .commitTransaction();
        } catch (Exception e) {
            // A rollback failure is ignored so that the method still returns normally.
            try {
                componente
                    .getConcentradorCadastros()
                    .getCadastroBancoLojas()
                    .rollbackTransaction();
            } catch (ExcecaoLocal ex) {
            }
        }
        return retornoBusca;
    }

    /**
    * Método que faz a validação se o serguro é mais ou não.
    * 
    * @param vetor de garantia
    * @return true ou false
    */

    private boolean retornaSerguroMais(Vector vetor) {
        // Checks only the first guarantee in the vector: it returns true when its type equals
        // "1090" and false for an empty vector. The vector itself must be non-null.
        if (vetor.size() > 0) {

            DadosGarantiaComplementar garantia = null;
            garantia = (DadosGarantiaComplementar) vetor.get(0);

            if (garantia
                .getGarantiaComplementar()
                .getTipoGarantia()
                .equals("1090"))
                return true;
        }

        return false;
    }

    /**
     * Remove de uma String com números os seus zeros a esquerda
     * 
     * @param valor String para ser ajustada
     * @return String ajustada
     */
    private String retiraZerosEsquerda(String valor) {
        // Trims first, then counts leading '0' characters. Example: "  00120 " becomes "120".
        valor = valor.trim();

        int size = valor.length();
        int cont = 0;
        boolean done = false;

        for (int i = 0; i < size && !done; i++) {
            if (valor.charAt(i) == '0') {
                cont++;
            } else {
                done = true;
            }
        }
        // When every character is '0', or the string is empty, the trimmed value is returned as
        // is, so "000" stays "000" and never becomes empty.
        if (cont >= size) {
            return valor;
        } else {
            return valor.substring(cont, valor.length());
        }

    }

    /**
     * Returns 0 after the update is committed, or 2 after reporting ERRO13 through
     * trataExcecaoMic.
     */
    public int atualizaTransacaoPfin(
        Componente componente,
        GerenciadorCMOS cmos) {
        CADBancoTransacoes cadBanco = null;

        ConcentradorCadastrosComponente concentrador =
            componente.getConcentradorCadastros();
        TLogVenda tlogVenda = null;
        try {
            // Failing to obtain the sales log returns 2 before any database transaction is opened,
            // so nothing needs to be rolled back.
            tlogVenda = concentrador.getCadastroTransacoesVenda();

        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] {
                        this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente
                        .getConfiguracao()
                        .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }
        try {

            // Begin, lookup, update and commit happen in this order, so the type change is written
            // inside database transaction 7.
            cadBanco =
                componente
                    .getConcentradorCadastros()
                    .getCadastroBancoTransacoes();

            // Iniciando transação relacionada à transação de venda.
            cadBanco.beginTransaction(7);

            ChaveTransacao chaveTrans = cmos.getChaveTransacao();

            TransacaoVenda trans = null;
            trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
            // The sale found by the cmos transaction key is stored with coupon type "não-fiscal".
            trans.setTipoCupom("não-fiscal");

            tlogVenda.atualiza(trans);

            cadBanco.commitTransaction();
            return 0;

        } catch (ExcecaoLocal e) {
            // Rollback errors are swallowed, so the reported error is always the original lookup
            // or update failure.
            try {

                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] {
                        this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente
                        .getConfiguracao()
                        .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            try {

                cadBanco.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de transações",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] {
                        this.getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente
                        .getConfiguracao()
                        .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 2;
        }
    }

    /** ****Comparator******* */

    private class Comparador implements Comparator {

        /**
         * Sorts in ascending numeric order of print ids, so "2" comes before "10", where a text
         * comparison would put "10" first. If either id cannot be parsed, the pair counts as
         * equal.
         */
        public int compare(Object dados1, Object dados2) {
            try {

                int v1 =
                    Integer.parseInt(
                        ((DocumentosImpressos) dados1).getIdImpressao());
                int v2 =
                    Integer.parseInt(
                        ((DocumentosImpressos) dados2).getIdImpressao());
                if (v1 < v2) {
                    return -1;
                }
                if (v1 > v2) {
                    return 1;
                }
                return 0;

            } catch (Exception e) {

                return 0;
            }
        }

        public boolean equals(DocumentosImpressos dados2) {

            return equals(dados2);
        }
    }

    /**
     * Prints the freight inside a receipt opened by MicIniciaCNFOuComprovante and closed by
     * MicFinalizaCNFOuComprovante. Their return codes are ignored, and printer or data errors are
     * reported with ERRO4 without stopping the close step. The sNumTrans and operador arguments
     * are replaced by values recomputed here.
     */
    private void imprimeCupomFrete(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao,
        ParametrosInternacionalizacao inter,
        String sNumTrans,
        String operador) {
        ControladorPerifericos control =
            componente.getPerifericos();

        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        int tamanhoMaximoLinhaImpressao = imp.getTamanhoMaximoLinhaTexto();
        // The opening step runs before the freight check, so the receipt is opened and closed even
        // if no freight line gets printed.
        MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
        micInicia.processa(componente, evento, macroOperacao);
        // Checks the freight again, guarding against null, before building any line.
        if (cmos.getValorFrete() != null
            && cmos.getValorFrete().greater(CSIBigDecimal.ZERO)) {

            try {

                /* montando linha para impressão do frete */
                String linha = "";

                // When the title constant is missing, the empty line is still printed, keeping the
                // same line count.
                if (MensagensPDV.existeConstante(IMP_FRT_TITULO)) {
                    linha =
                        linha
                            + StringUtil.centraliza(
                                MensagensPDV
                                    .getDescricao(IMP_FRT_TITULO)
                                    .trim(),
                                tamanhoMaximoLinhaImpressao);
                }

                CSIDebug.println(
                    "MicImprimeMotivoCancelamento::processa - linha = "
                        + linha);

                // The title is followed by a blank line, and the value line below by another.
                imp.imprimeTexto(linha);

                imp.imprimeTexto("");
                linha = "";

                if (MensagensPDV.existeConstante(IMP_FRT_VALOR)) {
                    linha =
                        linha
                            + StringUtil.justificarDoisCampos(
                                MensagensPDV
                                    .getDescricao(IMP_FRT_VALOR)
                                    .trim(),
                                "R$" + inter.numeroToString(cmos.getValorFrete()), tamanhoMaximoLinhaImpressao);
                }

                CSIDebug.println(
                    "MicImprimeMotivoCancelamento::processa - linha = "
                        + linha);

                imp.imprimeTexto(linha);

                imp.imprimeTexto("");

                // The number comes from the transaction key here, not from cmos.getNumeroTransacao
                // as in processa; it is 0 when there is no key.
                int numTrans = 0;
                if (cmos.getChaveTransacao() != null) {
                    numTrans = cmos.getChaveTransacao().getNumero();
                }
                /* montando linhas para impressão do NSU, operador, autorizador e EP On-Line */
                sNumTrans =
                    inter.numeroToString(
                        Integer.toString(numTrans),
                        "ZZZZZZ");
                operador = cmos.getOperador().getCodigo();

                AutorizacaoUsuario autorizacao = null;
                CodigoInterno codigo = null;
                String autorizador = null;

                EstadoMacroOperacao estadoMacroOperacao =
                    componente.getEstadoMacroOperacao();

                // A macro state that needs authorization takes the authorizer from the current
                // authorization; otherwise it comes from the operator-entry authorization. Either
                // chain may leave it null.
                if (estadoMacroOperacao != null
                    && estadoMacroOperacao.isPrecisaAutorizar()) {
                    autorizacao = cmos.getAutorizacaoUsuario();
                    if (autorizacao != null) {
                        codigo = autorizacao.getAutorizador();
                        if (codigo != null) {
                            autorizador = codigo.getChaveString();
                        }
                    }
                } else {
                    autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
                    if (autorizacao != null) {
                        codigo = autorizacao.getAutorizador();
                        if (codigo != null) {
                            autorizador = codigo.getChaveString();
                        }
                    }
                }

                // Shows PDV265 normally and switches to PDV266 when the upload server status is
                // false.
                String epOnLine = MensagensPDV.getDescricao("PDV265");

                if (!componente.getStatusUploadServer()) {
                    epOnLine = MensagensPDV.getDescricao("PDV266");
                }

                linha = "";
                if (sNumTrans != null && operador != null && autorizador != null) {
                    String[] valores = {sNumTrans, operador, autorizador};

                    // The width passed in is reduced by the length of the on-line text, so the NSU
                    // line plus that text fit on one printed line.
                    linha =
                        formataLinha_NSU_OPER_AUT(
                            imp.getTamanhoMaximoLinhaTexto()
                                - (epOnLine.length()),
                            valores);

                }

                // When any part is null the NSU line stays empty, and only the on-line text is
                // printed.
                linha = linha + epOnLine;

                String linha_traco = "";

                // The loop runs through length inclusive, so the dash line is one character longer
                // than the text: a 40-character line gets 41 dashes.
                for (int i = 0; i <= linha.length(); i++) {
                    linha_traco = linha_traco + "-";
                }

                // The boxed line is printed only when the printer is not in emulated fiscal mode;
                // the title and value lines are printed in either mode.
                if (!componente
                    .getPerifericos()
                    .getGerenciadorImpressora()
                    .isModoFiscalEmulada()) {
                    imp.imprimeTexto(linha_traco);
                    imp.imprimeTexto(linha);
                    imp.imprimeTexto(linha_traco);
                }
            } catch (ExcecaoErroImpressora e) {
                // The error is only reported; the method returns normally and the close step below
                // still runs.
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(
                    transacaoErro,
                    "ERRO4");

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(
                    transacaoErro,
                    "ERRO4");

            } catch (ExcecaoDadoInvalido e) {
                TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(
                    transacaoErro,
                    "ERRO4");

            }

        }
        // Runs after both success and caught errors, so the receipt opened at the start is always
        // followed by a close call.
        MicFinalizaCNFOuComprovante micFinaliza =
            new MicFinalizaCNFOuComprovante();
        micFinaliza.processa(componente, evento, macroOperacao);
    }

}
