/*
 * Lets the operator pick an installment plan for the special and rotating receipt events held in
 * the CMOS. processa reads the amounts from the event parameter and loads fixed-installment plans,
 * either from the products database or from a TEF query parsed by parserBit62. It filters them by
 * minimum installment, autonomy and limit, then shows them three per page through exibeTela or
 * through the split screen filled by the two preencheDicionario methods, whose page cursors are
 * instance fields shared with processa's navigation code. Insurance ranges are matched per plan
 * into hash and hashAuxiliar. processa returns 0 once a plan is chosen, 1 to go back and 2 on
 * errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoChaveInteira;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Vector;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.Procedimentos;
import java.util.Arrays;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposJuros;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.info.constantes.Mensagens;
import java.util.StringTokenizer;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;

/**
 * Helpers share state through instance fields: cursors, flags, plan lists and the insurance maps.
 * hash, hashAuxiliar and camposCompraProtegida are only ever added to in this class, so their
 * entries persist across calls on the same instance. The split-screen cursors and end flags are
 * not reset at the start of processa either.
 */
public class MicExibePlanosEvento extends MicroOperacao {

    /**
     * Counts plans left out because their first installment exceeds the client's available limit.
     * processa and processaEventoEspecial reset it to 0 before each evaluation pass, and processa
     * compares it with the number of special plans to decide whether to show the PDV940 notice
     * before giving up.
     */
    int quantidadeLimitesExcedidos = 0;

    /**
     * Plans per page. The display and paging code uses the literal 3 with the same meaning, so
     * page n covers list positions (n-1)*3 up to (n-1)*3+2.
     */
    private static final int QUANT_PLANOS = 3;

    /**
     * Set by processa from the macro's receipt form, true only for a FormaTEF. While true, no
     * insurance rows are computed during rendering, and the CREDITO_DIGITAL key is not handled in
     * the final selection loop.
     */
    private boolean formaRecTEF = false;

    private static final String DESCRICAO_EVENTO = "DESCRICAO_EVENTO";

    private static final String VALOR_PARC_SEGURO_PROTEGIDO = "VALOR_PARC_SEGURO_PROTEGIDO";

    private static final String VALOR_TOTAL_ESPECIAL = "VALOR_TOTAL_ESPECIAL";

    private static final String VALOR_TOTAL_ROTATIVO = "VALOR_TOTAL_ROTATIVO";

    private static final String VALOR_TOTAL_SEGURO_PROTEGIDO = "VALOR_TOTAL_SEGURO_PROTEGIDO";

    private static final String COMPRA_PROTEGIDA = "COMPRA_PROTEGIDA";

    private static final int TAMANHO_DESCRICAO_EVENTO = 50;

    private static final String VALOR_RECEBER = "VALOR_RECEBER";

    private static final int TAMANHO_VALOR_RECEBER = 12;

    private static final String VAL_TOTAL = "VAL_TOTAL";

    private static final int TAMANHO_VAL_TOTAL = 12;

    private static final String PLANO = "PLANO";

    private static final String OPCAO = "OPCAO";

    private static final int TAMANHO_OPCAO = 5;

    private static final String DESCRICAO = "DESCRICAO";

    private static final int TAMANHO_DESCRICAO = 17;

    private static final String NUM_PARCELAS = "NUM_PARCELAS";

    private static final int TAMANHO_NUM_PARCELAS = 7;

    private static final String VALOR_PARCELA = "VALOR_PARCELA";

    private static final int TAMANHO_VALOR_PARCELA = 14;

    private static final String VALOR_PARCELAS = "VALOR_PARCELAS";

    private static final int TAMANHO_VALOR_PARCELAS = 12;

    private static final String VALOR_TOTAL = "VALOR_TOTAL";

    private static final String CAMPO_FALTANDO = "ENVRP11";

    private static final int PAGINA_INICIAL = 1;

    private static final String ENTRA_PROX = "ENVRP21";

    private static final String ENTRA_CONF = "ENVRP22";

    private static final String VOLTA_ANTE = "ENVRP24";

    private static final String VOLTA_CANC = "ENVRP23";

    private static final String VEZES = "X";

    private static final String SOMA = "+";

    private static final String IGUAL = "=";

    private static final char ESPACO = ' ';

    // mensagens
    private static final String MENSAGEM5 = "TEF05";

    private static final String MENSAGEM6 = "TEF06";

    private static final String MENSAGEM7 = "TEF07";

    private static final String MENSAGEM8 = "TEF08";

    private static final String MENSAGEM9 = "TEF09";

    private static final String MENSAGEM10 = "TEF10";

    private static final String MENSAGEM11 = "TEF11";

    private static final String MENSAGEM12 = "TEF12";

    private static final String MENSAGEM13 = "TEF13";

    private static final String MENSAGEM14 = "TEF14";

    private static final String MENSAGEM15 = "TEF15";

    private static final String MENSAGEM16 = "ENOP19";

    private static final String MENSAGEM1 = "TEF29";

    private static final String MENSAGEM2 = "TEF30";

    /**
     * Peripheral controller taken from the component at the start of processa. The display,
     * keyboard and CMOS calls in the helpers go through this field, so helpers such as
     * parserBit62, processaErro and solicitaValor rely on processa having set it first.
     */
    private ControladorPerifericos control;

    /**
     * CMOS manager read through control in processa. It holds the current events, the client
     * credit data and the chosen plan. Helpers such as buscaPlanosCTF, buscaSeguroCompraProtegida
     * and processaEventoRotativo read this field, so it must be set before they run.
     */
    private GerenciadorCMOS cmos;

    private static final String COMPOSTO = "2";

    /**
     * Whether the insurance rows are visible. processa seeds it from the EM_COMPRA_PROTEGIDA
     * parameter. It is forced off for the credit-card key event or for a client whose adhesion
     * flag is "N", and the CREDITO_DIGITAL key toggles it. The fill methods copy it into the
     * visibility of the LINHA fields.
     */
    private boolean exibeCompraProtegida = false;

    /**
     * Set when the triggering event is TECLA_PAGTO_CARTAO_CREDITO. solicitaValor then skips its
     * insurance-toggle branch for CREDITO_DIGITAL.
     */
    private boolean ehCartaoCredito = false;

    /**
     * Last control key captured by solicitaValor: LIMPA, PAGE_DOWN, the configured arrows, X or
     * EMITE_LEITURA. processa inspects it right after solicitaValor returns 0.
     */
    private String teclaNavegacaoEvento = "";

    /**
     * True when solicitaValor's last key was a navigation key; it selects which branch processa
     * uses to handle teclaNavegacaoEvento. Only the EMITE_LEITURA branch of solicitaValor sets it
     * back to false.
     */
    private boolean ehNavEvento = false;

    /**
     * Rotating-event plans, narrowed to PlanoNumeroParcelasFixas by processaEventoRotativo.
     * processa looks the chosen rotating plan up here by code.
     */
    private CSIVector planosRotativo = new CSIVector();

    /**
     * Special-event plans, loaded by processa or rebuilt by processaEventoEspecial and narrowed to
     * PlanoNumeroParcelasFixas. A chosen special option is resolved against this list by plan
     * code.
     */
    private CSIVector planos = new CSIVector();

    private final CSIBigDecimal valorDigitado = CSIBigDecimal.ZERO;

    /**
     * Cleared when the client's insurance adhesion flag is "N". While false, neither the
     * CREDITO_DIGITAL toggle nor the plan choice stores or shows insurance data.
     */
    private boolean clienteTemAutorizacaoParaSeguro = true;

    /**
     * Set by the insurance matchers to the largest minimum value seen up to and including the
     * matching range. In the selection loop, CREDITO_DIGITAL toggles insurance only when
     * valorEspecial reaches this value.
     */
    private CSIBigDecimal valorMinimoAPagarComSeguro = CSIBigDecimal.ZERO;

    /**
     * Split-screen cursor for the special list. posicaoAtualEspecial is the next list index to
     * draw, and paginaAtualEspecial is the page counter used to rewind it. EOFEspecial is set once
     * the index has reached the list size, and while it is set preencheDicionarioDadosEspecial
     * draws nothing.
     */
    private boolean EOFEspecial = false;

    private int posicaoAtualEspecial = 0;

    private int paginaAtualEspecial = 0;

    /**
     * Same cursor trio for the rotating list, used by preencheDicionarioDadosRotativo and by the
     * navigation code in processa.
     */
    private boolean EOFRotativo = false;

    private int posicaoAtualRotativo = 0;

    private int paginaAtualRotativo = 0;

    /**
     * Amount for the special event, parsed from the event parameter in processa. A single String
     * parameter gives both amounts the same value. With a String[], this field takes element 0 and
     * valorRotativo takes element 1.
     */
    private CSIBigDecimal valorEspecial = CSIBigDecimal.ZERO;

    private CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;

    /**
     * Formatted texts of one insurance row (installment count, installment value, total), plus the
     * name of the screen to redisplay. They are stored so that controlarCamposCompraProtegida can
     * write them back when the insurance visibility is toggled.
     */
    private class CamposCompraProtegida {
        private String numParcela = "";

        private String valorParcela = "";

        private String valorTotal = "";

        private String tipoEvento = "";

        /**
         * All four values are display strings already padded and formatted by the caller; nothing
         * is parsed back from them.
         */
        public CamposCompraProtegida(String numParcela, String valorParcela,
                String valorTotal, String tipoEvento) {
            this.numParcela = numParcela;
            this.valorParcela = valorParcela;
            this.valorTotal = valorTotal;
            this.tipoEvento = tipoEvento;
        }

        public String getNumParcela() {
            return this.numParcela;
        }

        public void setNumParcela(String numParcela) {
            this.numParcela = numParcela;
        }

        public String getValorParcela() {
            return this.valorParcela;
        }

        public void setValorParcela(String valorParcela) {
            this.valorParcela = valorParcela;
        }

        public String getValorTotal() {
            return this.valorTotal;
        }

        public void setValorTotal(String valorTotal) {
            this.valorTotal = valorTotal;
        }

        public String getTipoEvento() {
            return this.tipoEvento;
        }

        public void setTipoEvento(String tipoEvento) {
            this.tipoEvento = tipoEvento;
        }
    }

    /**
     * One selectable line on screen. It holds the option number the operator types, the plan code
     * used to find the PlanoPagamento again, the installment count, the smallest installment, the
     * plan total, the event type (1 enables insurance matching) and the plan itself, which is
     * needed to recompute installments with insurance.
     */
    private class PlanoEvento {
        // armazena os dados de cada plano de evento

        private int opcao = 0;

        private int codigo = 0;

        private final int codigoPlano = 0;

        private String descricao = "";

        private int numeroParcelas = 0;

        private CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;

        private CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;

        private PlanoNumeroParcelasFixas planoNumeroParcelasFixas;

        private int tipoPlano = 0;

        /**
         * The option number is fixed when the line is built; the two lists share one numbering
         * because rotating lines start after the last special one.
         */
        public PlanoEvento(int op, int cod, String desc, int numParc,
                CSIBigDecimal valorParc, CSIBigDecimal valorPl, int tipo,
                PlanoNumeroParcelasFixas plano) {
            opcao = op;
            codigo = cod;
            descricao = desc;
            numeroParcelas = numParc;
            valorParcela = valorParc;
            valorPlano = valorPl;
            tipoPlano = tipo;
            planoNumeroParcelasFixas = plano;
        }

        int getOpcao() {
            return opcao;
        }

        int getCodigo() {
            return codigo;
        }

        String getDescricao() {
            return descricao;
        }

        int getNumeroParcelas() {
            return numeroParcelas;
        }

        CSIBigDecimal getValorParcela() {
            return valorParcela;
        }

        CSIBigDecimal getValorPlano() {
            return valorPlano;
        }

        public int getTipoPlano() {
            return this.tipoPlano;
        }

        public void setTipoPlano(int tipoPlano) {
            this.tipoPlano = tipoPlano;
        }

        public PlanoNumeroParcelasFixas getPlanoNumeroParcelasFixas() {
            return planoNumeroParcelasFixas;
        }

        public void setPlanoNumeroParcelasFixas(
                PlanoNumeroParcelasFixas planoNumeroParcelasFixas) {
            this.planoNumeroParcelasFixas = planoNumeroParcelasFixas;
        }

    }

    /**
     * One plan parsed from the TEF bit62 reply by parserBit62. criaPlano turns it into a
     * PlanoNumeroParcelasFixas whose installments all have the same value and fall one month
     * apart.
     */
    private class PlanoCTF {

        private int codigoEvento = 0;

        private int codigoPlano = 0;

        private String descricao = "";

        private int numeroParcelas = 0;

        private Data vencPrimeiraParcela = null;

        private CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;

        private CSIBigDecimal taxaJuros = CSIBigDecimal.ZERO;

        private CSIBigDecimal totalPlano = CSIBigDecimal.ZERO;

        private CSIBigDecimal valorFinanciado = CSIBigDecimal.ZERO;

        /**
         * Every plan from one reply receives the same first due date and financed amount; only the
         * code, count, rate, installment value and total differ.
         */
        public PlanoCTF(int codEv, int codPlano, String desc, int numParcs,
                Data vencPrimParc, CSIBigDecimal valParc, CSIBigDecimal txJuros,
                CSIBigDecimal totPlano, CSIBigDecimal valFinanc) {
            this.codigoEvento = codEv;
            this.codigoPlano = codPlano;
            this.descricao = desc;
            this.numeroParcelas = numParcs;
            this.vencPrimeiraParcela = vencPrimParc;
            this.valorParcela = valParc;
            this.taxaJuros = txJuros;
            this.totalPlano = totPlano;
            this.valorFinanciado = valFinanc;
        }

        int getCodigoEvento() {
            return codigoEvento;
        }

        int getCodigoPlano() {
            return codigoPlano;
        }

        String getDescricao() {
            return descricao;
        }

        int getNumeroParcelas() {
            return numeroParcelas;
        }

        Data getVencPrimeiraParcela() {
            return vencPrimeiraParcela;
        }

        CSIBigDecimal getValorParcela() {
            return valorParcela;
        }

        CSIBigDecimal getTaxaJuros() {
            return taxaJuros;
        }

        CSIBigDecimal getTotalPlano() {
            return totalPlano;
        }

        CSIBigDecimal getValorFinanciado() {
            return valorFinanciado;
        }

    }

    /**
     * Orders plans by number of installments, ascending, so lists show, for example, 3, 6 and 10
     * installments in that order whatever the database order. Arrays.sort on objects is stable, so
     * plans with equal counts keep their relative order.
     */
    private class Comparador implements Comparator {
        public int compare(Object o1, Object o2) {
            // The count is the size of the plan's stored installment set, not the number computed
            // later by calculaParcelas.
            int tamanho1 = ((PlanoNumeroParcelasFixas) o1).getParcelas()
                    .tamanho();
            int tamanho2 = ((PlanoNumeroParcelasFixas) o2).getParcelas()
                    .tamanho();

            if (tamanho1 < tamanho2) {
                return -1;
            } else if (tamanho1 > tamanho2) {
                return 1;
            } else {
                return 0;
            }
        }

        public boolean equals(PlanoNumeroParcelasFixas dados2) {
            return equals(dados2);
        }
    }

    /**
     * Orders installments by their number, ascending. calculaDatas uses it to compute due dates in
     * installment order.
     */
    class Comparador2 implements Comparator {
        public int compare(Object o1, Object o2) {
            int numero1 = ((Parcela) o1).getNumero();
            int numero2 = ((Parcela) o2).getNumero();

            if (numero1 < numero2) {
                return -1;
            } else if (numero1 == numero2) {
                return 0;
            } else {
                return 1;
            }
        }

        public boolean equals(Parcela parcela2) {
            return equals(parcela2);
        }
    }

    /**
     * Loads each plan key of an event inside one product-database transaction and returns the
     * plans found, skipping null keys. Any lookup failure rolls back, records an error transaction
     * through trataExcecaoMic and rethrows, so callers get either the list or an exception.
     */
    private final CSIVector buscaPlanosBanco(Componente componente,
            ConcentradorCadastrosComponente cadastros,
            ConjuntoChaveInteira chaves) throws ExcecaoP2k {

        CSIVector planos = new CSIVector();
        PlanoPagamento plano = null;
        ChaveInteira chPlano = null;

        try {
            // The transaction opened here is closed by commitTransaction on success and by
            // rollbackTransaction in each handler below.
            cadastros.getCadastroBancoProdutos().beginTransaction(6);

            Enumeration enumChPlano = chaves.elementos();
            while (enumChPlano.hasMoreElements()) {
                chPlano = (ChaveInteira) enumChPlano.nextElement();
            }

            Enumeration enumChPlano1 = chaves.elementos();
            while (enumChPlano1.hasMoreElements()) {
                chPlano = (ChaveInteira) enumChPlano1.nextElement();
                if (chPlano != null) {
                    try {
                        // A missing plan is reported as invalid data ("Objeto inexistente"), and
                        // any other database failure as a database error. Both roll back before
                        // rethrowing.
                        plano = cadastros.getCadastroPlanoPagamento().busca(
                                chPlano);
                    } catch (ExcecaoObjetoInexistente e) {
                        try {
                            cadastros.getCadastroBancoProdutos()
                                    .rollbackTransaction();
                        } catch (ExcecaoLocal erro) {
                        }
                        TransacaoErroDadoInvalido transacaoErro1 = TransacaoErroDadoInvalido
                                .getTransacao("Objeto inexistente", e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this.getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1);
                        throw e;

                    } catch (ExcecaoP2k e1) {
                        try {
                            cadastros.getCadastroBancoProdutos()
                                    .rollbackTransaction();
                        } catch (java.lang.Exception ex) {
                        }
                        TransacaoErroBd transacaoErro1 = TransacaoErroBd
                                .getTransacao(
                                        "Erro no acesso ao banco de produtos",
                                        e1, componente.getEstadoMacroOperacao(),
                                        new String[] { this.getClass()
                                                .getName() },
                                        this.getNumeroTransacao(componente),
                                        componente.getConfiguracao()
                                                .getNumeroComponente(),
                                        componente.getConfiguracao()
                                                .getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1);
                        throw e1;
                    }

                    // plano is reset after use so that a later key whose lookup yields null is not
                    // added again with the previous plan.
                    if (plano != null) {
                        planos.add(plano);
                        plano = null;
                    }
                }
            }
            cadastros.getCadastroBancoProdutos().commitTransaction();

            return planos;
        } catch (ExcecaoLocal e) {
            // Outer handler for failures outside the per-key lookups, such as in beginTransaction
            // or commitTransaction. It rolls back, reports with ERRO12 and rethrows.
            try {
                cadastros.getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoLocal e1) {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos", e, componente
                            .getEstadoMacroOperacao(), new String[] { this
                            .getClass().getName() }, this.getNumeroTransacao(
                            componente), componente
                            .getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            throw e;
        }
    }

    /**
     * Insurance data per plan code (Integer key), built while rendering rows by the two
     * buscaSeguroCompraProtegida methods. When the chosen plan needs insurance, processa consults
     * this map first and hashAuxiliar second.
     */
    private final Hashtable hash = new Hashtable();


	/**
	 * Verifica se a compra está ou não protegida
	 * Pega as constantes de compra protegida
	 * Armazena os dados do tipo de seguro e o cmos
	 */
	private void buscaSeguroCompraProtegida(PDV pdv, Dicionario dic, PlanoEvento planoEvento, int linha, CSIBigDecimal valorConsiderado, Componente componente){
		
		// Scans the configured insurance ranges in order and uses the first one whose minimum
		// installment count does not exceed the plan's and whose value bounds contain
		// valorConsiderado. For that range it recomputes the installments, writes the split-screen
		// texts into the LINHA<linha> fields, stores them in camposCompraProtegida and puts a
		// DadosSeguro under the plan code in hash. Each non-matching range hides that row's
		// insurance fields.
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		
		Vector constantes = buscaConstanteCompraProtegida();
		
		//Só planos do tipo 1 com constantes de compra protegida configuradas
		if (planoEvento != null && planoEvento.getTipoPlano()==1 && !(constantes == null || constantes.isEmpty())){
			
			// Despite its name, this keeps the largest minimum installment value among the ranges
			// scanned so far. At the match it is copied into valorMinimoAPagarComSeguro.
			CSIBigDecimal menorValorDasParcelas = CSIBigDecimal.ZERO;

			
			for(Enumeration enumVet = constantes.elements(); enumVet.hasMoreElements() ;){

				CSIBigDecimal valorTotalEspecial = CSIBigDecimal.ZERO;
				CSIBigDecimal valorTotalSeguroProtegido = CSIBigDecimal.ZERO;
				
				Vector element = (Vector) enumVet.nextElement();
				
				String codSeguro = "";
				int numMinParcela = 0;
				CSIBigDecimal valorMinParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorMaxParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
				String temp;
				CSIBigDecimal valorParcSeguroProtegido = CSIBigDecimal.ZERO;
					
				
				// Fields of a range line: 0 is the insurance code, 1 the minimum installment
				// count, 2 the minimum value, 3 the maximum value and 4 the insurance value. A
				// parsing error is only logged, and the fields not reached keep their zero
				// defaults.
				try {
					codSeguro = (String) element.get(0);
					numMinParcela = Integer.parseInt(((String) element.get(1)).trim());
					valorMinParc = inter.stringToNumero(((String) element.get(2)).trim());
					
					if (valorMinParc.greater(menorValorDasParcelas)){
						menorValorDasParcelas = valorMinParc;
						
					}
					
					valorMaxParc = inter.stringToNumero(((String) element.get(3)).trim());
					temp = ((String) element.get(4)).trim();
					valorSeguro = inter.stringToNumero(temp);
				
				} catch (Exception e) {
					CSIDebug.println("ERRO ::" + e);
				}

				String compraProtegida = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA");
				
				if (numMinParcela <= planoEvento.getNumeroParcelas()
						&& valorConsiderado.greaterOrEquals(valorMinParc)
						&& valorConsiderado.lesserOrEquals(valorMaxParc)) {
						
					try {
											
						int numParcela = planoEvento.getNumeroParcelas();	
						//Pega o valor total do plano
						if (planoEvento.getValorPlano() != null){
							
							valorTotalEspecial = planoEvento.getValorPlano(); 
						}
						
						inter.stringToNumero("" + planoEvento.getNumeroParcelas());
						
						try {
							PlanoNumeroParcelasFixas planoNumeroParcelasFixas = planoEvento.getPlanoNumeroParcelasFixas();
							
							Vector vetorDatas = calculaDatas(componente, planoNumeroParcelasFixas);
							
							// The installments are recomputed on the valorEspecial field plus
							// valorSeguro, whatever valorConsiderado was passed in, using the
							// dates from calculaDatas.
							CSIBigDecimal valorComSeguroCompraProtegida = valorEspecial.add(valorSeguro); 

							ConjuntoParcela parcelas = planoNumeroParcelasFixas.calculaParcelas(
									vetorDatas, valorComSeguroCompraProtegida, componente.getDataMovimento(),
									inter);

							// After the loop, valorParcSeguroProtegido holds the last installment
							// and valorTotalSeguroProtegido the sum. For example, installments of
							// 40.00, 40.00 and 41.00 give a row value of 41.00 and a total of
							// 121.00.
							for (Enumeration elementos = parcelas.elementos(); elementos.hasMoreElements();) {
								Parcela parcela = (Parcela) elementos.nextElement();
								valorParcSeguroProtegido = parcela.getValor();
								
								valorTotalSeguroProtegido = valorTotalSeguroProtegido.add(valorParcSeguroProtegido); 
								}					
						}
						catch (ExcecaoCSIBigDecimalInvalido e) {
							e.printStackTrace();
						} catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
						}
					
						// Split-screen format: the count as "N X", the value after the currency
						// symbol padded to 7 by completaString, and the total prefixed with "= ".
						// The screen name "eventoSplit" lets controlarCamposCompraProtegida
						// redisplay the same screen.
						CamposCompraProtegida ObjCompraProtegida = new CamposCompraProtegida(numParcela+""+' '+""+"X", 
								StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido), 7, ' ', true), 
								"= "+inter.numeroToString(valorTotalSeguroProtegido),"eventoSplit");
						
						
						camposCompraProtegida.add(ObjCompraProtegida);
						
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setValorAtual(compraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setValorAtual(""+ numParcela + ""+' '+ ""+ "X");
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setValorAtual(StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido), 7, ' ', true));
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setValorAtual("= "+inter.numeroToString(valorTotalSeguroProtegido));
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(exibeCompraProtegida);
						
						// The insurance record ties the insurance code and value to this plan code
						// and to the current receipt number from the CMOS. A later render of the
						// same plan replaces the entry.
						DadosSeguro dados = new DadosSeguro(codSeguro, valorSeguro, "", planoEvento.getCodigo(), cmos.getNumRecebimento());
						
					      
					      hash.put(new Integer(planoEvento.getCodigo()), dados);
					      

					} catch (ExcecaoCampoNaoEncontrado e) {

						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					
					}
					
					// The loop stops at the first matching range, so when ranges overlap, the
					// order of the FAIXA_SEGURO_COMPRA_PROTEGIDA constants decides which insurance
					// a plan gets.
					valorMinimoAPagarComSeguro = menorValorDasParcelas;
					break;
					
				}else{
					
					// A missing dictionary field here is reported with ERRO18, and the scan goes
					// on to the next range.
					try {
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(false);
					
					} catch (ExcecaoCampoNaoEncontrado e) {

						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					}

					
				}
			}	
		}
	}

	/**
	 * Insurance rows in match order, appended by both buscaSeguroCompraProtegida methods.
	 * controlarCamposCompraProtegida replays entry i into LINHA<i> when the operator toggles
	 * insurance.
	 */
	Vector camposCompraProtegida = new Vector();

	Vector valoresCamposCompraProtegida = null;

	/**
	 * Same range matching and recomputation as buscaSeguroCompraProtegida, but formatted for the
	 * single-list screen "evento". The count is padded to 7, the value with currency symbol and
	 * "=" to 14, and the total with currency symbol to 12, the same widths exibeTela uses for the
	 * plan columns.
	 */
	private void buscaSeguroCompraProtegidaExibeTelaUnica(PDV pdv, Dicionario dic, PlanoEvento planoEvento, int linha, Componente componente, CSIBigDecimal valorConsiderado){
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		Vector constantes = buscaConstanteCompraProtegida();
		
		//Só planos do tipo 1 com constantes de compra protegida configuradas
		if (planoEvento != null && planoEvento.getTipoPlano()==1 && !(constantes == null || constantes.isEmpty())){
			
			CSIBigDecimal menorValorDasParcelas = CSIBigDecimal.ZERO;

			
			for(Enumeration enumVet = constantes.elements(); enumVet.hasMoreElements() ;){

				CSIBigDecimal valorTotalEspecial = CSIBigDecimal.ZERO;
				CSIBigDecimal valorTotalSeguroProtegido = CSIBigDecimal.ZERO;
				
				Vector element = (Vector) enumVet.nextElement();
				
				String codSeguro = "";
				int numMinParcela = 0;
				CSIBigDecimal valorMinParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorMaxParc = CSIBigDecimal.ZERO;
				CSIBigDecimal valorPar = CSIBigDecimal.ZERO;
				CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
				String temp;
				CSIBigDecimal valorParcSeguroProtegido = CSIBigDecimal.ZERO;
					
				
				try {
					codSeguro = (String) element.get(0);
					numMinParcela = Integer.parseInt(((String) element.get(1)).trim());
					valorMinParc = inter.stringToNumero(((String) element.get(2)).trim());
					
					if (valorMinParc.greater(menorValorDasParcelas)){
						menorValorDasParcelas = valorMinParc;
						
					}
					
					valorMaxParc = inter.stringToNumero(((String) element.get(3)).trim());
					valorPar = planoEvento.getValorParcela();
					temp = ((String) element.get(4)).trim();
					valorSeguro = inter.stringToNumero(temp);
				
				} catch (Exception e) {
					CSIDebug.println("MicExibePlanosEventos :: ERRO :: Na Exibi\u00e7\u00e3o de Compra Protegida " + e);
				}

				String compraProtegida = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA");
				
				if (numMinParcela <= planoEvento.getNumeroParcelas()
						&& valorConsiderado.greaterOrEquals(valorMinParc)
						&& valorConsiderado.lesserOrEquals(valorMaxParc)) {
						
					try {
											
						int numParcela = planoEvento.getNumeroParcelas();	
						//Pega o valor total do plano
						if (planoEvento.getValorPlano() != null){
							
							valorTotalEspecial = planoEvento.getValorPlano(); 
						}
						
						inter.stringToNumero("" + planoEvento.getNumeroParcelas());
						
						try {
							PlanoNumeroParcelasFixas planoNumeroParcelasFixas = planoEvento.getPlanoNumeroParcelasFixas();
							
							Vector vetorDatas = calculaDatas(componente, planoNumeroParcelasFixas);
							
							CSIBigDecimal valorComSeguroCompraProtegida = valorEspecial.add(valorSeguro); 

							ConjuntoParcela parcelas = planoNumeroParcelasFixas.calculaParcelas(
									vetorDatas, valorComSeguroCompraProtegida, componente.getDataMovimento(),
									inter);

							for (Enumeration elementos = parcelas.elementos(); elementos.hasMoreElements();) {
								Parcela parcela = (Parcela) elementos.nextElement();
								valorParcSeguroProtegido = parcela.getValor();
								valorTotalSeguroProtegido = valorTotalSeguroProtegido.add(valorParcSeguroProtegido); 
								}					
						}
						catch (ExcecaoCSIBigDecimalInvalido e) {
							e.printStackTrace();
						} catch (ExcecaoDataInvalida e) {
							e.printStackTrace();
						}
					
						// The screen name "evento" stored here is what
						// controlarCamposCompraProtegida redisplays when the last stored row came
						// from this method.
						CamposCompraProtegida ObjCompraProtegida = new CamposCompraProtegida(
								StringUtil.completaString(numParcela+""+' '+""+"X", 7, ' ', true),
								StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido)+' '+"=", 14, ' ', true), 
								StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorTotalSeguroProtegido), 12, ' ', true),
								"evento");
						
						
						camposCompraProtegida.add(ObjCompraProtegida);
						
						
						
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setValorAtual(compraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setValorAtual(StringUtil.completaString(numParcela+""+' '+""+"X", 7, ' ', true));
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setValorAtual(StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorParcSeguroProtegido)+' '+"=", 14, ' ', true));
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setValorAtual(StringUtil.completaString(simbMoeda+' '+inter.numeroToString(valorTotalSeguroProtegido), 12, ' ', true));
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(exibeCompraProtegida);
						
						DadosSeguro dados = new DadosSeguro(codSeguro, valorSeguro, "", planoEvento.getCodigo(), cmos.getNumRecebimento());
						
					      
					      hash.put(new Integer(planoEvento.getCodigo()), dados);
					      

					} catch (ExcecaoCampoNaoEncontrado e) {

						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					
					}
					
					valorMinimoAPagarComSeguro = menorValorDasParcelas;
					break;
					
				}else{
					
					try {
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_NUM_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_PARCELA")).setVisivel(false);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+linha+"_SEGURO_VALOR_TOTAL")).setVisivel(false);
					
					} catch (ExcecaoCampoNaoEncontrado e) {

						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado", e, pdv
										.getEstadoMacroOperacao(),
								new String[] { getClass().getName() }, pdv
										.getNumeroTransacao(), pdv
										.getConfiguracao().getNumeroComponente(),
								pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					}

					
				}
			}	
		}
	}

  /**
   * Asks the TEF service for the plans of the current event instead of reading them from the
   * database. It sends a card transaction carrying operation "5C", the amount and the event code
   * in bit62, parses the bit62 that comes back, and converts each parsed plan with criaPlano. Each
   * listed TEF exception is logged, shown through processaErro and rethrown; a display failure
   * while showing it is logged with ERRO10 and rethrown instead.
   */
  private final CSIVector buscaPlanosCTF(Componente componente, EventoTransicaoEstado evento, ParametroMacroPlanoRec parametroMacro) throws ExcecaoP2k
  {
    CSIVector planos = new CSIVector();

    ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

    PlanoPagamento plano = null;
    ChaveInteira chPlano = null;
    // The event parameter is converted with stringToNumero and reduzPotenciaNum, the same
    // conversion processa applies to it.
    String param = (String) evento.getParam();
    CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

    // The parameters object is the one kept in the CMOS, so the operation, value and bit62 set
    // here stay on it after the call.
    ParamsTransCTF params = cmos.getParamsTransCTF();
    
    params.setOperacao("5C");
    params.setValor(valor);

    EventoRecebimento eventoRecebimento = cmos.getEventoRecebimento();
    
    // The event code travels as exactly two characters. Longer codes are cut to their first two
    // characters, for example 123 becomes "12", and shorter ones are padded with '0' by
    // completaString.
    String codigoEvento = eventoRecebimento.getCodigo()+"";
    if(codigoEvento.length()>2)
      codigoEvento = codigoEvento.substring(0, 2);
    else
    	codigoEvento = StringUtil.completaString(codigoEvento, 2, '0', true);
    
    params.setBit62(codigoEvento);

    CxTef cxTef = ((PDV) componente).getCxTef();
    RetornoCTF retorno = null;
    String bit62 = "";

    try
    {
      // The CMOS parameters object is cast to ParamsTransCartao for the call. Only the bit62 of
      // the reply is used.
      retorno = cxTef.enviaTransCartao((ParamsTransCartao) params, null);

      bit62 = retorno.getRetornoOperacaoTEF().getBit62();
    }
    catch (ExcecaoTEFCartaoInvalido e)
    {
      // Every handler follows the same pattern with its own message key. It records a TEF error
      // transaction, shows the message (or the CTF text, see processaErro) and then rethrows the
      // original exception to the caller.
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF05", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      
		
		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
    	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
    	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
    	componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoTEFNaoInicializado e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF06", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
    	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
    	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
    	componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoTimeOut e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF07", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoLimiteExcedido e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF08", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroParametros e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF09", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoOperacaoNaoAutorizada e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF13", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoAutorizadoraOffLine e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF11", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroComunicacao e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF12", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroCTF e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

		try
  	  {
  	    processaErro("TEF13", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoErroIntertef e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF14", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    catch (ExcecaoTransacaoPendente e)
    {
      TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, 
    		  componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
          componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
          componente.getConfiguracao().getCodigoLoja());

		componente.trataExcecaoMic(transacaoErro);

	  try
  	  {
  	    processaErro("TEF15", false, e);
      }
      catch (ExcecaoNaoLocal ex)
      {      

    	TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, 
      	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
      	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
      	componente.getConfiguracao().getCodigoLoja());

    	componente.trataExcecaoMic(transacaoErroUm, "ERRO10");

	      throw ex;
      }

      throw e;
    }
    // parserBit62 may also rewrite the event parameter to the financed amount. It throws
    // ExcecaoLocal when that amount is above the requested one.
    CSIVector planosCTF = parserBit62(componente, evento, bit62);

    // Each parsed plan becomes one PlanoNumeroParcelasFixas built from the event currently in the
    // CMOS and from the macro's receipt form.
    for (int i = 0; i < planosCTF.size(); i++)
    {
      plano = criaPlano(componente, cmos.getEventoRecebimento(), (PlanoCTF) planosCTF.elementAt(i), parametroMacro);
      planos.add(plano);
      plano = null;
    }

    return planos;
  } //-- método buscaPlanosCTF --//

  /**
   * Computes the due date of every installment of a plan and returns the dates in the order
   * buscaParcelas yields the installments. Installments are first sorted by number. With a fixed
   * due date, each date is computed from the movement date; otherwise the first date is computed
   * from the movement date and later dates from the first installment's date.
   */
  private Vector calculaDatas(Componente componente, PlanoNumeroParcelasFixas pFixo)
	{
    componente.getConfiguracao().getParametroInternacionalizacao();

		Data dAnterior = componente.getDataMovimento();
    Data dPrimeiraParcela = componente.getDataMovimento();
		Parcela parcela;
    Data dCalculada;
    Data dEscolhida;

		Vector vetor = new Vector();

		Enumeration parcelas = pFixo.buscaParcelas();
    int tamanho = pFixo.getParcelas().tamanho();
    CSIDebug.println("tamanho "+tamanho);
    
   // The installments are copied into an array and sorted by number, so index i of vetor holds the
   // date of the installment with the i-th lowest number.
   Object[] arrayParcelas = Procedimentos.toArray(parcelas, tamanho);
   
   Arrays.sort(arrayParcelas, new Comparador2());

	 // Records the installment numbers in buscaParcelas order. The loop at the end uses them as
	 // indices into vetor, so the numbers are expected to run from 0 to size-1, as criaPlano
	 // creates them.
	 Enumeration parcelasAux = pFixo.buscaParcelas();
   int[] posicoesParcelas = new int[tamanho];
   for(int j=0; parcelasAux.hasMoreElements();)
   {
   	  Parcela p = (Parcela)parcelasAux.nextElement();
   	  posicoesParcelas[j++] = p.getNumero(); 		
   }

   for (int i = 0; i < arrayParcelas.length; i++) 
   {
      parcela = (Parcela) arrayParcelas[i];

      dCalculada = pFixo.calculaData(parcela, componente.getDataMovimento());

   	  dEscolhida = null;

			if (pFixo.getDataVencimentoFixo())
			{
     		dEscolhida = dCalculada;
			}
			else
			{
				// In the non-fixed case, dPrimeiraParcela is still the movement date for i == 0
				// and afterwards holds that first computed date. Every later installment is
				// therefore dated relative to the first one.
				dCalculada = pFixo.calculaData(parcela, dPrimeiraParcela);
      	dEscolhida = dCalculada;

				if (i == 0)
					dPrimeiraParcela = dEscolhida;
			}
			
			dAnterior = dEscolhida;
			vetor.addElement(dEscolhida);
    }
    
    // An empty plan skips the reordering and returns an empty Vector.
    if ( vetor.size() > 0 )
    {
    	Vector vetorAux = new Vector();
    	CSIDebug.println("vetor.size() = " + vetor.size());

    	// puts the dates back in the order in which buscaParcelas returns the installments
    	for(int k=0;k<tamanho;k++)
    	{
    	   // Puts the dates back into buscaParcelas order. With installments enumerated as numbers
    	   // 2, 0, 1 and sorted dates d0, d1, d2, the result is d2, d0, d1.
    	   vetorAux.add(k,vetor.get(posicoesParcelas[k])); 	
    	}

    	vetor = vetorAux;
    }

    return vetor;

	} //-- método calculaDatas --//

	/**
	 * Método criaPlano para o evento enviado como parâmetro.
	 * @param componente
	 * @param evento
	 * @param planoCTF
	 * @param parametroMacro
	 * @return PlanoNumeroParcelasFixas
	 * @throws ExcecaoP2k
	 */
	private PlanoNumeroParcelasFixas criaPlano(Componente componente, EventoRecebimento evento, PlanoCTF planoCTF, ParametroMacroPlanoRec parametroMacro) throws ExcecaoP2k{
		
		// Reads layout "001" and the macro's receipt form in a short transaction, then builds the
		// plan from the parsed TEF data and copies the event's limits, validity, valid days and
		// access lists into it. A database failure rolls back and is reported with ERRO12; invalid
		// data while building is reported with ERRO18. Both rethrow.
		PlanoNumeroParcelasFixas plano = null;  
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros(); 
		FormaComprovante formaComp1 = null;
		try {
			concentrador.getCadastroBancoProdutos().beginTransaction(6);
			// cria a forma de comprovante
			CadastroLayout cadLayouts = concentrador.getCadastroLayout();
			Layout lay1 = cadLayouts.busca(new ChaveString("001"));
			// The receipt form combines the form named by the macro parameter, cast to
			// ChaveInteira, with layout "001".
			formaComp1 = new FormaComprovante(concentrador.getCadastroFormasRecebimento().busca((ChaveInteira)parametroMacro.getForma()), lay1);
			concentrador.getCadastroBancoProdutos().commitTransaction();
		}catch (ExcecaoP2k e) {
			try {
				concentrador.getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoLocal e1) {
			}
			TransacaoErroBd transacaoErro =	TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			throw e;
		}
		try {

			CSIVector parcelas = new CSIVector();
			int numeroParcelas = planoCTF.getNumeroParcelas();
			Data dataVencimento = planoCTF.getVencPrimeiraParcela();
			for(int i=0; i<numeroParcelas; i++){

				// Installments are numbered from 0, which calculaDatas relies on when it reorders
				// dates. Each is due one month after the previous one; for three installments that
				// is the first due date plus 0, 1 and 2 months.
				Parcela parcela = new Parcela(i+0, new DataVenc(dataVencimento), planoCTF.getValorParcela());
				parcelas.add(parcela);
				dataVencimento = dataVencimento.somaMeses(1);
			}
			Constante constante2 = new Constante("2", TiposJuros.getDescricao("2"));
			// The constructor takes the first installment, and the remaining ones are added one by
			// one below, so a plan with zero installments cannot be built here.
			plano = new PlanoNumeroParcelasFixas(planoCTF.getDescricao(), planoCTF.getCodigoPlano(), evento.getValidade(), formaComp1,
			0, constante2, 0, (Parcela) parcelas.elementAt(0));
			
			for (int i=1; i<parcelas.size(); i++) {
				plano.incluiParcelas((Parcela) parcelas.elementAt(i));    
			}
		
			plano.setPeso(0);
			plano.setValorMaximoUtilizacao(evento.getValorMaximoUtilizacao());
			plano.setValorMinimoUtilizacao(evento.getValorMinimoUtilizacao());
			plano.setDiasValidos(evento.getDiasValidos());
			plano.setIntervalosDiasMesValido(evento.getIntervalosDiasMesValido());

			// Access rules are copied flag by flag and list by list, so the plan applies to the
			// same products, functions and merchandise groups as the event.
			plano.getAcessibilidade().setTodosProdutos(evento.getAcessibilidade().isTodosProdutos());
			plano.getAcessibilidade().setTodasFuncoes(evento.getAcessibilidade().isTodasFuncoes());
			plano.getAcessibilidade().setTodosMercadologicos(evento.getAcessibilidade().isTodosMercadologicos());

			if(evento.getAcessibilidade().consultaFuncoes() != null) {
				Enumeration enumeration = evento.getAcessibilidade().consultaFuncoes();
				while(enumeration.hasMoreElements()) {
					plano.getAcessibilidade().incluiFuncao((AcessoFuncao)enumeration.nextElement());
				}
			}
			if(evento.getAcessibilidade().consultaProdutos() != null) {
				Enumeration enumeration = evento.getAcessibilidade().consultaProdutos();
				while(enumeration.hasMoreElements()) {
					plano.getAcessibilidade().incluiProduto((AcessoProduto)enumeration.nextElement());
				}
			}
			if(evento.getAcessibilidade().consultaMercadologicos() != null) {
				Enumeration enumeration = evento.getAcessibilidade().consultaMercadologicos();
				while(enumeration.hasMoreElements()) {
					plano.getAcessibilidade().incluiMercadologico((AcessoMercadologico)enumeration.nextElement());
				}
			}

			plano.setValidade(evento.getValidade());
			plano.setIntervalosDiasMesValido(evento.getIntervalosDiasMesValido());

			plano.setTipoDesconto(0);
			plano.setTipoEncargo(0);
			plano.setDesconto(CSIBigDecimal.ZERO);
			// The charge is the plan total minus the financed amount; for example, 1200.00 -
			// 1000.00 gives 200.00. Discount and interest rates are set to zero.
			plano.setEncargo(planoCTF.getTotalPlano().subtract(planoCTF.getValorFinanciado()));
			plano.setTaxaJurosAno(CSIBigDecimal.ZERO);
			plano.setTaxaJurosMes(CSIBigDecimal.ZERO);

			plano.incluiMacroOperacao(new ChaveString("023"), "01");
		
		}catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			throw e;
		}
		
		return plano;
		
	}

	/**
	 * Método exibeTela
	 * 
	 * @param evento EventoRecebimento
	 * @param valor CSIBigDecimal
	 * @param PDV PDV
	 * @param planosEvento CSIVector
	 * @param numPage int
	 * @param temEntrada boolean
	 * @param entrada CSIBigDecimal
	 * @param planoEntrada int
	 * @param componente Componente
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoArquivoInvalido
	 * @throws ExcecaoConjuntoArquivoInvalido
	 */
	private final void exibeTela(EventoRecebimento evento,	CSIBigDecimal valor,
										PDV PDV, CSIVector planosEvento, int numPage,
										boolean temEntrada, CSIBigDecimal entrada, int planoEntrada, Componente componente) 
																	throws ExcecaoCampoNaoEncontrado,
																			ExcecaoArquivoInvalido,
																			ExcecaoConjuntoArquivoInvalido {

		// Fills the header fields and the three plan slots of page numPage, then shows the screen
		// "evento". With temEntrada, only the plan whose code equals planoEntrada is drawn, and
		// the amounts are shown net of the entry. Unless formaRecTEF is set, each drawn slot also
		// gets its insurance row computed.
		CSIDebug.println("Vou exibir tela de eventos sem split (apenas especial)");

		ParametrosInternacionalizacao inter = PDV.getConfiguracao().getParametroInternacionalizacao();
		Dicionario dic = PDV.getDicionario();
		String simbMoeda = PDV.getConfiguracao().getMoedaPadrao().getSimbolo();
		
		//Preenche a lista no PDV com os planos de compra protegida
		preencheHashCompraProtegida(PDV, planosEvento, valorEspecial);
		
		// preencheHashCompraProtegida has just filled hashAuxiliar for every listed plan, so
		// insurance data also exists for plans not on the current page.
		CampoCompleto cDescricaoEvento= (CampoCompleto) dic.getConjuntoCampos().getCampo("DESCRICAO_EVENTO");
		CampoCompleto cValorTotal = (CampoCompleto) dic.getConjuntoCampos().getCampo("VAL_TOTAL");
		CampoCompleto cValorReceber= (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_RECEBER");
		CampoCompleto cValorTot    = (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_TOTAL");
		
		String descricaoEvento = evento.getNome();
		// valorReceber is what remains of the debt after this amount. With an entry, the shown
		// total drops by the entry and the remainder grows by it; for example, a debt of 1000, an
		// amount of 600 and an entry of 100 give a total of 500 and a remainder of 500.
		CSIBigDecimal valorReceber = cmos.getTotalDivida().subtract(valor);
		if(temEntrada){
			 valor = valor.subtract(entrada);
			 valorReceber = valorReceber.add(entrada);
		}
		
		String sValorReceber =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorReceber)).toString();
		String sValorTotal =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valor)).toString();
		String sValorTot =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(cmos.getValorTotal())).toString();
		
		// While a payment is pending and the CMOS has its operation map, the total field shows the
		// sum of the pending operations from calculaValorPendente instead of the sale total.
		if ((cmos.emPagtoPendente())&&(cmos.getMapOperacaoValor()!=null)){
			sValorTot = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(calculaValorPendente(cmos.getMapOperacaoValor()))).toString();;
		}
		
		cDescricaoEvento.setValorAtual(StringUtil.centraliza(descricaoEvento, 50));
		cValorTotal.setValorAtual(StringUtil.completaString(sValorTotal, 12, ' ', true));
		cValorReceber.setValorAtual(StringUtil.completaString(sValorReceber, 12, ' ', true));
		cValorTot.setValorAtual(StringUtil.completaString(sValorTot, 12, ' ', true));
		
		int tamanho = planosEvento.size();
		// Page numPage covers list positions (numPage-1)*3 to (numPage-1)*3+2, drawn into slots
		// i%3+1. For example, page 2 draws positions 3, 4 and 5 into slots 1, 2 and 3.
		int inicio = (numPage - 1) * 3;
		int fim = inicio + 3;
		boolean continua = true;
		for (int i=inicio; i<fim && continua; i++) {
			// With an entry, a slot whose plan code differs from planoEntrada is skipped and keeps
			// its previous contents. When the position is past the list, elementAt throws, and the
			// catch blanks the slot's fields before the code below hides it.
			if(temEntrada){
				try{
					PlanoEvento plano = (PlanoEvento)planosEvento.elementAt(i);
					if(plano.getCodigo() != planoEntrada)
						continue;
				}catch (Exception e){
					CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO"+(i%3+1));
					ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();
					
					((CampoCompleto)conj.getCampoUnitario("OPCAO"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("DESCRICAO"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("NUM_PARCELAS"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("VALOR_PARCELA"+(i%3+1))).setValorAtual("");
					((CampoCompleto)conj.getCampoUnitario("VALOR_PARCELAS"+(i%3+1))).setValorAtual("");
				}
			}
			try {
				CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO"+(i%3+1)); 
				ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();
				CampoCompleto cOpcao = (CampoCompleto)conj.getCampoUnitario("OPCAO"+(i%3+1));
				CampoCompleto cDescricao= (CampoCompleto)conj.getCampoUnitario("DESCRICAO"+(i%3+1));	
				CampoCompleto cNum_parcelas = (CampoCompleto)conj.getCampoUnitario("NUM_PARCELAS"+(i%3+1));	
				CampoCompleto cValor_parcela = (CampoCompleto)conj.getCampoUnitario("VALOR_PARCELA"+(i%3+1));	
				CampoCompleto cValor_parcelas = (CampoCompleto)conj.getCampoUnitario("VALOR_PARCELAS"+(i%3+1));
				
				CampoCompleto c1 = (CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA"+(i%3+1)+
						"_SEGURO_NUM_PARCELA");
				CampoCompleto c2 = (CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA"+(i%3+1)+
						"_SEGURO_VALOR_PARCELA");
				CampoCompleto c3 = (CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA"+(i%3+1)+
						"_SEGURO_VALOR_TOTAL");
				
				if (cOpcao instanceof CampoCompleto &&
					cDescricao instanceof CampoCompleto && 
					cNum_parcelas instanceof CampoCompleto &&
					cValor_parcela instanceof CampoCompleto &&
					cValor_parcela instanceof CampoCompleto){
				// Positions at or past the end of the list hide the slot and its insurance row, so
				// a short last page shows no leftover lines.
				if (i < tamanho){
					PlanoEvento plano = (PlanoEvento)planosEvento.elementAt(i);
					int opcao = plano.getOpcao();
					String descricao = plano.getDescricao();
					int numParcelas = plano.getNumeroParcelas();
					CSIBigDecimal valorParcela = plano.getValorParcela();	
					CSIBigDecimal valorParcelas = plano.getValorPlano();	
					
					String sOpcao = new StringBuffer().append(opcao).append("-").toString();
					String sNumParcelas = new StringBuffer().append(numParcelas).append(" ").append("X").toString();
					if(temEntrada){
						descricao = new StringBuffer().append(descricao).append("   ").append(simbMoeda).append(' ').append(inter.numeroToString(entrada)).append(' ').append("+").toString();
					}
					String sValorParcela = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorParcela)).append(' ').append("=").toString();
					String sValorParcelas = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorParcelas)).toString();		
						
					// The insurance row for the slot is computed before the slot fields are
					// written, and valorEspecial is the amount matched against the ranges.
					if (!formaRecTEF){
						CSIDebug.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
						buscaSeguroCompraProtegidaExibeTelaUnica(PDV,dic,plano, i%3+1, componente, valorEspecial);  	
					}
					
					cOpcao.setValorAtual(StringUtil.completaString(sOpcao, 5, ' ', true));
					cOpcao.setVisivel(true);
					// With an entry the option number is hidden, because processa then takes the
					// choice from opcaoOriginal instead of from typed input.
					if(temEntrada)cOpcao.setVisivel(false);
					cDescricao.setValorAtual(StringUtil.completaString(descricao, 17, ' ', false));
					cDescricao.setVisivel(true);
					cNum_parcelas.setValorAtual(StringUtil.completaString(sNumParcelas, 7, ' ', true));
					cNum_parcelas.setVisivel(true);
					cValor_parcela.setValorAtual(StringUtil.completaString(sValorParcela, 14, ' ', true));
					cValor_parcela.setVisivel(true);
					cValor_parcelas.setValorAtual(StringUtil.completaString(sValorParcelas, 12, ' ', true));
					cValor_parcelas.setVisivel(true);
				}else{
					cOpcao.setVisivel(false);
					cDescricao.setVisivel(false);
					cNum_parcelas.setVisivel(false);
					cValor_parcela.setVisivel(false);
					cValor_parcelas.setVisivel(false);	
					
					c1.setVisivel(false);
					c2.setVisivel(false);
					c3.setVisivel(false);
				}
				
				} else
					throw new ErroP2k("Esperava-se um campo completo.");
	
			
			
			} catch (ExcecaoCampoNaoEncontrado e) {
		    	// A missing dictionary field ends the slot loop, and the screen is still shown
		    	// with whatever was filled.
		    	continua = false;
			}
		}			
		
		
		PDV.getGerenciadorFrames().exibeTela("evento", dic);
	}

	/**
	 * método exibeTelaEventoEspecialRotativo
	 * 
	 * @param evento EventoRecebimento
	 * @param valor CSIBigDecimal
	 * @param PDV PDV
	 * @param planosEvento CSIVector
	 * @param eventoRotativo EventoRecebimento
	 * @param planosEventoRotativo CSIVector
	 * @param numPage int
	 * @param componente Componente
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoArquivoInvalido
	 * @throws ExcecaoConjuntoArquivoInvalido
	 */
	private final void exibeTelaEventoEspecialRotativo(EventoRecebimento evento, CSIBigDecimal valor, PDV PDV, CSIVector planosEvento,
	   				EventoRecebimento eventoRotativo, CSIVector planosEventoRotativo, int numPage, Componente componente) throws ExcecaoCampoNaoEncontrado,
																															ExcecaoArquivoInvalido,
																															ExcecaoConjuntoArquivoInvalido {
		// Fills the shared header and shows both lists on the screen "eventoSplit": special plans
		// in layout slots 1 to 3 and rotating plans in slots 7 to 9. Unlike exibeTela, the rows
		// come from the cursors posicaoAtualEspecial and posicaoAtualRotativo, so the page drawn
		// depends on those fields.
		CSIDebug.println("Vou exibir tela de eventos com split (especial/rotativo)");

		ParametrosInternacionalizacao  inter = PDV.getConfiguracao().getParametroInternacionalizacao();
		Dicionario dic = PDV.getDicionario();
		String simbMoeda = PDV.getConfiguracao().getMoedaPadrao().getSimbolo();
		CampoCompleto cDescricaoEvento= (CampoCompleto) dic.getConjuntoCampos().getCampo("DESCRICAO_EVENTO");
		CampoCompleto cDescricaoEventoRotativo = (CampoCompleto) dic.getConjuntoCampos().getCampo("DESCRICAO_EVENTO_ROTATIVO");
		CampoCompleto cValorTotal = (CampoCompleto) dic.getConjuntoCampos().getCampo("VAL_TOTAL");
		CampoCompleto cValorReceber = (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_RECEBER");
		CampoCompleto cValorTot    = (CampoCompleto) dic.getConjuntoCampos().getCampo("VALOR_TOTAL");
		
		// Either event may be absent, and its name then shows as empty.
		String descricaoEvento = "";
		if (evento != null) {
			descricaoEvento = evento.getNome();
		}
		String descricaoEventoRotativo = "";
		if (eventoRotativo != null) {
			descricaoEventoRotativo = eventoRotativo.getNome();
		}
		
		// The remainder is computed from valor. processa passes valorEspecial on the first display
		// and valorRotativo inside the selection loop.
		CSIBigDecimal valorReceber = cmos.getTotalDivida().subtract(valor);
		
		String sValorReceber =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valorReceber)).toString();
		String sValorTotal =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(valor)).toString();
		String sValorTot =  new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(cmos.getValorTotal())).toString();
		
		if ((cmos.emPagtoPendente())&&(cmos.getMapOperacaoValor()!=null)){
			sValorTot = new StringBuffer().append(simbMoeda).append(' ').append(inter.numeroToString(calculaValorPendente(cmos.getMapOperacaoValor()))).toString();;
		}
		
		cDescricaoEvento.setValorAtual(descricaoEvento);
		cDescricaoEventoRotativo.setValorAtual(descricaoEventoRotativo);
		cValorTotal.setValorAtual(StringUtil.completaString(sValorTotal, 12, ' ', true));
		cValorReceber.setValorAtual(StringUtil.completaString(sValorReceber, 12, ' ', true));
		cValorTot.setValorAtual(StringUtil.completaString(sValorTot, 12, ' ', true));
		
		int tamanho = planosEvento.size();
		int tamanhoRotativo = planosEventoRotativo.size();
		CSIDebug.println(new StringBuffer().append("MicExibePlanosEvento::exibeTelaEventosEspecialRotativo::").
				append("Tamanho plano normal - ").append(tamanho).toString());
		CSIDebug.println(new StringBuffer().append("MicExibePlanosEvento::exibeTelaEventosEspecialRotativo::").
						append("Tamanho plano rotativo - ").append(tamanhoRotativo).toString());
				
		// The fator argument is the first layout slot number: 1 for the special list and 7 for the
		// rotating list.
		preencheDicionarioDadosEspecial(dic, tamanho, numPage, 1, simbMoeda, inter, planosEvento,PDV, componente);						
		preencheDicionarioDadosRotativo(dic, tamanhoRotativo, numPage, 7, simbMoeda, inter, planosEventoRotativo,PDV, componente);						

		
		PDV.getGerenciadorFrames().exibeTela("eventoSplit", dic);
				
	}

	/**
	 * Draws up to three special plans into slots fator to fator+2. It starts at
	 * posicaoAtualEspecial and advances it once per slot, including empty slots, then sets
	 * EOFEspecial when the cursor has reached the list size. The loop always runs three times,
	 * whatever numPage is. For example, with 5 plans, a first call draws 0 to 2 and a second draws
	 * 3 and 4 and hides the third slot.
	 */
	public void preencheDicionarioDadosEspecial(Dicionario dic, int tamanho, int numPage, int fator, String simbMoeda, ParametrosInternacionalizacao inter, CSIVector planosEvento, PDV pdv, Componente componente) {

		int inicio = (numPage - 1) * 3;
		int fim = 3 + inicio;
		boolean continua = true;
		int posicaolayout = fator;
		
		// Fills hashAuxiliar from the whole special list, matched against valorEspecial.
		preencheHashCompraProtegida(pdv, planosEvento,valorEspecial);
		
		if (!EOFEspecial) {
			for (int i = inicio; i < fim; i++) {
				if (! continua) {
					break;
				}

				try {
					CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO" + posicaolayout);
					ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();

					CampoCompleto cOpcao = (CampoCompleto) conj.getCampoUnitario("OPCAO" + posicaolayout);
					CampoCompleto cDescricao = (CampoCompleto) conj.getCampoUnitario("DESCRICAO" + posicaolayout);
					CampoCompleto cNum_parcelas = (CampoCompleto) conj.getCampoUnitario("NUM_PARCELAS" + posicaolayout);
					CampoCompleto cValor_parcela = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELA" + posicaolayout);
					CampoCompleto cValor_parcelas = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELAS" + posicaolayout);

					CampoCompleto c1 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_NUM_PARCELA");
					CampoCompleto c2 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_PARCELA");
					CampoCompleto c3 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_TOTAL");

					if (!(cOpcao instanceof CampoCompleto
						&& cDescricao instanceof CampoCompleto
						&& cNum_parcelas instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto)) {
						throw new ErroP2k("Esperava-se um campo completo.");
					}
					
					
					// Special rows show the option, the count and, in the value field, the
					// installment value padded to 7 followed by "= " and the plan total. The
					// description is filled but kept hidden, and VALOR_PARCELAS is not written.
					if (posicaoAtualEspecial < tamanho) {
						PlanoEvento plano = (PlanoEvento) planosEvento.elementAt(posicaoAtualEspecial);
						int opcao = plano.getOpcao();
						String descricao = plano.getDescricao();
						int numParcelas = plano.getNumeroParcelas();
						CSIBigDecimal valorParcela = plano.getValorParcela();
						CSIBigDecimal valorParcelas = plano.getValorPlano();

						String sOpcao = opcao + "-";
						String sNumParcelas = numParcelas + " " + "X";
						String sValorParcela = simbMoeda + ' ' + inter.numeroToString(valorParcela) + ' ';
						String sValorParcelas = simbMoeda + ' ' + inter.numeroToString(valorParcelas);

						// The insurance row uses the same layout slot number, so special slots 1
						// to 3 use LINHA1 to LINHA3.
						if(!formaRecTEF){
							CSIDebug.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$%%%%%%%%%%%%");
							buscaSeguroCompraProtegida(pdv,dic,plano, posicaolayout, valorEspecial, componente);
						}

						cOpcao.setValorAtual(StringUtil.completaString(sOpcao, 5, ' ', true));
						cOpcao.setVisivel(true);

						cDescricao.setValorAtual(StringUtil.completaString(descricao, 17, ' ', false));
						cDescricao.setVisivel(false);

						cNum_parcelas.setValorAtual(StringUtil.completaString(sNumParcelas, 7, ' ', true));
						cNum_parcelas.setVisivel(true);
						cValor_parcela.setValorAtual(
							StringUtil.completaString(sValorParcela, 7, ' ', true)
								+ "="
								+ ' '
								+ inter.numeroToString(plano.getValorPlano()));
						cValor_parcela.setVisivel(true);
					}
					else {
						cOpcao.setVisivel(false);
						cDescricao.setVisivel(false);
						cNum_parcelas.setVisivel(false);
						cValor_parcela.setVisivel(false);
						cValor_parcelas.setVisivel(false);

						c1.setVisivel(false);
						c2.setVisivel(false);
						c3.setVisivel(false);
					}
					// The cursor advances even past the end of the list; for example, 5 plans
					// drawn over two calls leave it at 6, which is what sets EOFEspecial.
					posicaoAtualEspecial++;
					posicaolayout ++;

				} catch (ExcecaoCampoNaoEncontrado e) {
					continua = false;
				}
			}
		}

		// EOFEspecial is true when no plan remains after the last drawn position.
		if(posicaoAtualEspecial < tamanho){
			EOFEspecial = false;
		}else{
			EOFEspecial = true;
		}

	}

	/**
	 * Same as the special fill, but for rotating plans: cursor posicaoAtualRotativo, end flag
	 * EOFRotativo and insurance matched against valorRotativo. With fator 7 it writes PLANO7 to
	 * PLANO9 and LINHA7 to LINHA9.
	 */
	public void preencheDicionarioDadosRotativo(Dicionario dic, int tamanho, int numPage, int fator, String simbMoeda, ParametrosInternacionalizacao inter,CSIVector planosEvento, PDV pdv, Componente componente) {

		int inicio = (numPage - 1) * 3;
		int fim = 3 + inicio;
		boolean continua = true;
		int posicaolayout = fator;

		preencheHashCompraProtegida(pdv, planosEvento,valorRotativo);
		
		if (!EOFRotativo) {
			for (int i = inicio; i < fim; i++) {
				if (! continua) {
					break;
				}

				try {
					CampoComposto cPlano = (CampoComposto) dic.getConjuntoCampos().getCampo("PLANO" + posicaolayout);
					ConjuntoCampoUnitario conj = cPlano.getConjuntoCamposUnitarios();

					CampoCompleto cOpcao = (CampoCompleto) conj.getCampoUnitario("OPCAO" + posicaolayout);
					CampoCompleto cDescricao = (CampoCompleto) conj.getCampoUnitario("DESCRICAO" + posicaolayout);
					CampoCompleto cNum_parcelas = (CampoCompleto) conj.getCampoUnitario("NUM_PARCELAS" + posicaolayout);
					CampoCompleto cValor_parcela = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELA" + posicaolayout);
					CampoCompleto cValor_parcelas = (CampoCompleto) conj.getCampoUnitario("VALOR_PARCELAS" + posicaolayout);
					CampoCompleto c1 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_NUM_PARCELA");
					CampoCompleto c2 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_PARCELA");
					CampoCompleto c3 =
						(CampoCompleto) dic.getConjuntoCampos().getCampo("LINHA" + posicaolayout + "_SEGURO_VALOR_TOTAL");
						
					if (!(cOpcao instanceof CampoCompleto
						&& cDescricao instanceof CampoCompleto
						&& cNum_parcelas instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto
						&& cValor_parcela instanceof CampoCompleto)) {
						throw new ErroP2k("Esperava-se um campo completo.");
					}
	
					if (posicaoAtualRotativo < tamanho) {
						PlanoEvento plano = (PlanoEvento) planosEvento.elementAt(posicaoAtualRotativo);
						int opcao = plano.getOpcao();
						String descricao = plano.getDescricao();
						int numParcelas = plano.getNumeroParcelas();
						CSIBigDecimal valorParcela = plano.getValorParcela();
						CSIBigDecimal valorParcelas = plano.getValorPlano();
	
						String sOpcao = opcao + "-";
						String sNumParcelas = numParcelas + " " + "X";
						String sValorParcela = simbMoeda + ' ' + inter.numeroToString(valorParcela) + ' ';
						String sValorParcelas = simbMoeda + ' ' + inter.numeroToString(valorParcelas);
						
						if(!formaRecTEF){
							CSIDebug.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$%%%%%%%%%%%%");
							// Inside buscaSeguroCompraProtegida the recomputed installments still
							// start from valorEspecial; valorRotativo only decides which range
							// matches.
							buscaSeguroCompraProtegida(pdv,dic,plano, posicaolayout, valorRotativo, componente);
						}
								
						cOpcao.setValorAtual(StringUtil.completaString(sOpcao, 5, ' ', true));
						cOpcao.setVisivel(true);
	
						cDescricao.setValorAtual(StringUtil.completaString(descricao, 17, ' ', false));
						cDescricao.setVisivel(false);
	
						cNum_parcelas.setValorAtual(StringUtil.completaString(sNumParcelas, 7, ' ', true));
						cNum_parcelas.setVisivel(true);
	
						cValor_parcela.setValorAtual(
							StringUtil.completaString(sValorParcela, 7, ' ', true)
								+ "="
								+ ' '
								+ inter.numeroToString(plano.getValorPlano()));
						cValor_parcela.setVisivel(true);
					}
					else {
						cOpcao.setVisivel(false);
						cDescricao.setVisivel(false);
						cNum_parcelas.setVisivel(false);
						cValor_parcela.setVisivel(false);
						cValor_parcelas.setVisivel(false);
	
						c1.setVisivel(false);
						c2.setVisivel(false);
						c3.setVisivel(false);
					}
					posicaoAtualRotativo++;
					posicaolayout ++;
	
				} catch (ExcecaoCampoNaoEncontrado e) {
					continua = false;
				}
			}
		}
		if(posicaoAtualRotativo < tamanho){
			EOFRotativo = false;
		}else{
			EOFRotativo = true;
		}
	}

	/**
	 * Standalone entry point that splits a sample reply on the letter 'O' and prints each token,
	 * the same tokenizing that parserBit62 performs.
	 */
	public static void main(String args[]){
		String bit62 = "bit62  O10102003O00000017400O001O001O00000O00000017400O00000017400O002O002O00590O00000009384O00000018768O003O003O00590O00000006437O00000019311O004O006O00590O00000003500O00000021000O005O009O00590O00000002531O00000022779O006O012O00590O00000002054O00000024648O";
		StringTokenizer parser = new StringTokenizer(bit62, "O");
		while (parser.hasMoreTokens()) {
			System.out.println(parser.nextToken());
		}
	}

	/**
	 * Parse Bit62 to find Ctf data
	 * @param componente
	 * @param evento
	 * @param bit62 
	 * @return
	 * @throws ExcecaoP2k
	 */
	private CSIVector parserBit62(Componente componente, EventoTransicaoEstado evento, String bit62) throws ExcecaoP2k {

		// Splits the reply on 'O'. The first token is skipped, the second is the first due date
		// and the third is the financed amount. The remaining tokens come in groups of five (plan
		// code, installment count, rate, installment value, plan total), and each group becomes
		// one PlanoCTF.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		CSIVector planosCTF = new CSIVector();
		StringTokenizer parser = new StringTokenizer(bit62, "O");
		Data vencPrimeiraParcela = null;
		CSIBigDecimal valorFinanciado = CSIBigDecimal.ZERO;

		if (parser.hasMoreTokens()) // Ignora Header                     
		{
			parser.nextToken();
		}
		
		if (parser.hasMoreTokens()) {
			String dataPrimeiraParcela = parser.nextToken();
			try {
				// The date token's first two digits, next two digits and next four digits go to
				// the Data constructor in that order. An invalid date falls back to the movement
				// date.
				vencPrimeiraParcela = new Data(Integer.parseInt(dataPrimeiraParcela.substring(0, 2)),Integer.parseInt(dataPrimeiraParcela.substring(2, 4)),Integer.parseInt(dataPrimeiraParcela.substring(4, 8)));

			} catch (ExcecaoLocal e) {
				vencPrimeiraParcela = componente.getDataMovimento();
			}
		}

		if (parser.hasMoreTokens()) {
			String valorFinanciadoStr = parser.nextToken();

			// reduzPotenciaNum is applied to both the financed amount and the event amount, so
			// they are compared on the same scale.
			valorFinanciado = inter.reduzPotenciaNum(inter.stringToNumero(valorFinanciadoStr));
			
			String param = (String)evento.getParam();
			CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(param));

			CSIDebug.println("MicExibePlanosEvento :: parserBit62() :: valorFinanciado " + valorFinanciado );
			CSIDebug.println("MicExibePlanosEvento :: parserBit62() :: valor " + valor );
			
			//verifica valor financiavel
			if(! valorFinanciado.lesserOrEquals(valor) ) {
				
	            try {
					// When the financed amount exceeds the requested one, the operator sees PDV528
					// through esperaVolta. The method then throws ExcecaoLocal, so no plan is
					// built.
					control.esperaVolta(MensagensPDV.getDescricao("PDV528"), "", "");
				} catch (ExcecaoNaoLocal e) {
		            TransacaoErroPerifericos transacaoErro =
		                TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
		                                                      e,
		                                                      componente.getEstadoMacroOperacao(),
		                                                      new String[] { getClass().getName()},
		                                                      getNumeroTransacao(componente),
		                                                      componente.getConfiguracao().getNumeroComponente(),
		                                                      componente.getConfiguracao().getCodigoLoja());
		
		            componente.trataExcecaoMic(transacaoErro, "ERRO9");
					throw e;
				}
				
				throw new ExcecaoLocal("");
			}
			
			// Otherwise the event parameter becomes the financed amount in hundredths, written as
			// digits; for example, 250.75 becomes "25075".
			evento.setParam(valorFinanciado.movePointRight(2).longValue() + "");
		}

		while (true) {
			String codigoPlanoStr = "";
			String numeroParcelasStr = "";
			String taxaJurosStr = "";
			String valorParcelaStr = "";
			String totalPlanoStr = "";
			
			// A group starts only if a plan-code token remains. Tokens missing later in a group
			// stay empty strings.
			if (parser.hasMoreTokens()) {
				codigoPlanoStr = parser.nextToken();
			}
			else {
				break; //fim do bit 62
			}

			if (parser.hasMoreTokens()) {
				numeroParcelasStr = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				taxaJurosStr = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				valorParcelaStr = parser.nextToken();
			}

			if (parser.hasMoreTokens()) {
				totalPlanoStr = parser.nextToken();
			}

			int codigoPlano = Integer.parseInt(codigoPlanoStr);
			int numeroParcelas = Integer.parseInt(numeroParcelasStr);
			// Rate, installment value and total carry two implied decimals; for example, "12345"
			// becomes 123.45.
			CSIBigDecimal taxaJuros = new CSIBigDecimal(taxaJurosStr).movePointLeft(2);
			CSIBigDecimal valorParcela = new CSIBigDecimal(valorParcelaStr).movePointLeft(2);
			CSIBigDecimal totalPlano = new CSIBigDecimal(totalPlanoStr).movePointLeft(2);			
			// The description is the installment count, a space and the INST414 message text.
			String descricao = Mensagens.getDescricao("INST414");
			// The event code is stored as 0. criaPlano takes the event from the CMOS instead.
			PlanoCTF plano = new PlanoCTF( 
				0,
				codigoPlano,
				numeroParcelas + " " + descricao,
				numeroParcelas,
				vencPrimeiraParcela,
				valorParcela,
				taxaJuros,
				totalPlano,
				valorFinanciado);
				
			planosCTF.add(plano);
		}
		
		return planosCTF;
	}

	/**
	 * Insurance data per plan code for every type-1 plan of a list, filled by
	 * preencheHashCompraProtegida regardless of which page is shown. processa falls back to it
	 * when hash has no entry for the chosen plan.
	 */
	private final Hashtable hashAuxiliar = new Hashtable<>();

	/**
	 * Método de acesso à micro-operação. Invocado pelo componente.
	 * @param componente o componente proprietário da micro-operação
	 * @param evento o evento de transição de estado
	 * @param macroOperacao os parâmetros da macro-operação
	 * @return o código de retorno da micro-operação (2 em caso de erro)
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {

		// Adiciona as teclas de navegação dos planos
		String teclaSetaNavegacaoPlanoParaCima =
			ParametrosGeraisPDV.getDescricao("PAGE_UP");
		// The arrow key names come from configuration and are compared with the key names the
		// keyboard returns. LIMPA and the literal PAGE_DOWN are handled separately as keys that
		// leave the step.
		String teclaSetaNavegacaoPlanoParaBaixo =
			ParametrosGeraisPDV.getDescricao("PAGE_DOWN");

		// Verifica se o componente é um PDV
		if (componente instanceof PDV) {
			// Faz um cast do componente para PDV
			PDV pdv = (PDV) componente;

			// Acessa o gerenciador de periféricos do PDV
			control = componente.getPerifericos();
			
			// Acessa a CMOS.
			cmos =
				(GerenciadorCMOS) control.getCmos();

			// Recupera os parâmetros de internacionalização.
			ParametrosInternacionalizacao inter =
				componente.getConfiguracao().getParametroInternacionalizacao();

			// temp is created only for an array parameter. It has three slots so that the key
			// ending the step can be stored in temp[2] before the event goes back with return code
			// 1.
			String param = null;
			String[] temp = null;
			// A single String amount is used for both events. If it cannot be parsed, the CMOS
			// receipt queues, transition value, entry and insurance data are cleared and the step
			// fails with 2.
			if (evento.getParam() instanceof String) {
				try {
					param = (String) evento.getParam();
					valorEspecial = inter.reduzPotenciaNum(inter.stringToNumero(param));
					valorRotativo = inter.reduzPotenciaNum(inter.stringToNumero(param));
				} catch (Exception e) {
					try {
						cmos.limpaFilaEventosRecebimento();
						cmos.limpaFilaEventosRecebimentoRotativo();
						cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
						cmos.setValorTransicao(CSIBigDecimal.ZERO);
						cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
						cmos.setDadosSeguro(null);
					} catch (Exception ef) {
					}
					// Houve um ERRO na execução da micro-operação
					return 2;
				}
			} else if (evento.getParam() instanceof String[]) {
				// With an array parameter, element 0 is the special amount and element 1 the
				// rotating amount. Only those two are copied, so temp[2] starts as null.
				temp = new String[3];
				temp[0] = ((String[]) evento.getParam())[0];
				temp[1] = ((String[]) evento.getParam())[1];

				valorEspecial = inter.reduzPotenciaNum(inter.stringToNumero(temp[0]));
				valorRotativo = inter.reduzPotenciaNum(inter.stringToNumero(temp[1]));
			}

			EventoRecebimento eventoRecebimento =
				cmos.getEventoRecebimento();

			EventoRecebimento eventoRecebimentoRotativo =
				cmos.getEventoRecebimentoRotativo();

			// pega resposta de ParametrosGeraisPDV sobre compra protegida
			exibeCompraProtegida =
				(new Boolean(ParametrosGeraisPDV.getDescricao("EM_COMPRA_PROTEGIDA").trim())).booleanValue();

			// The credit-card payment key turns the insurance display off and marks the flow as a
			// credit-card one, which disables the CREDITO_DIGITAL toggle in solicitaValor.
			if (evento.getIdEvento() != null && evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO")) {

				exibeCompraProtegida = false;
				ehCartaoCredito = true;
			}

			// A client whose adhesion indicator is "N" (case ignored) loses both the insurance
			// display and the right to toggle or store insurance in this step.
			if (cmos != null
				&& cmos.getDadosClienteCrediario() != null
				&& cmos.getDadosClienteCrediario().getIndAdesaoSeguro() != null
				&& cmos.getDadosClienteCrediario().getIndAdesaoSeguro().equalsIgnoreCase("N")) {
				CSIDebug.println("O cliente tem permissão para adquirir seguro ? " + cmos.getDadosClienteCrediario().getIndAdesaoSeguro());
				exibeCompraProtegida = false;
				clienteTemAutorizacaoParaSeguro = false;
			}

			// Número da página exibida
			int numPag = 1;

			// PDV83 is shown while the plans are fetched. A display failure is reported as ERRO2
			// and ends the step.
			try {
				// Limpa display
				control.limpaDisplay(
					"Operador");
				// Exibe tela "Aguarde um momento..."
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(
						"PDV83"),
					"");
			} catch (ExcecaoNaoLocal e) {
				// Gera uma TRANSACAO DE ERRO e a trata
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");

				// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
				return 2;
			}

			// Limpa campos de quantidade de planos e planos do dicionário
			limpaCamposDicionario(pdv);

			// Cria um Vetor para receber as datas das parcelas dos planos
			String res = "";
			Vector vetor = null;
			// Vetor de planos para as telas
			CSIVector planosEvento = new CSIVector();

			// Reset on each call so that a previous TEF form does not carry over. It becomes true
			// only when the macro's form is a FormaTEF, and any failure while looking the form up
			// leaves it false.
			formaRecTEF = false;

			try {
				if (macroOperacao instanceof ParametroMacroPlanoRecMoeda) {
					
					ParametroMacroPlanoRecMoeda parametro =
						(ParametroMacroPlanoRecMoeda) macroOperacao;
						
					Chave chaveForma = parametro.getForma();
						
					if (chaveForma instanceof ChaveInteira) {
						FormasRecebimento forma =
							buscaFormaRecebimento(
								componente,
								(ChaveInteira) chaveForma);
						if (forma instanceof FormaGenerica) {
							formaRecTEF = false;
						} else if (forma instanceof FormaTEF) {
							formaRecTEF = true;
						} else
							formaRecTEF = false;
					}
				}
			} catch (Exception e) {
				formaRecTEF = false;
			}

			CSIDebug.println("Evento especial - " + eventoRecebimento);
			if (eventoRecebimento != null) {
				CSIDebug.println("Evento especial (chave) - " + eventoRecebimento.getChaveString());
			}
			CSIDebug.println("Evento rotativo - " + eventoRecebimentoRotativo);
			if (eventoRecebimentoRotativo != null) {
				CSIDebug.println("Evento rotativo (chave) - " + eventoRecebimentoRotativo.getChaveString());
			}

			// Without any event in the CMOS there is nothing to offer, so the CMOS receipt state
			// is cleared and the step returns 2.
			if (eventoRecebimento == null && eventoRecebimentoRotativo == null) {
				try {
					cmos.limpaFilaEventosRecebimento();
					cmos.limpaFilaEventosRecebimentoRotativo();
					cmos.setValorTransicao(CSIBigDecimal.ZERO);
					cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
					cmos.setDadosSeguro(null);
				} catch (Exception ef) {
				}

				// Houve um ERRO na execução da micro-operação
				return 2;
			}

			if (eventoRecebimento != null) {
				// With getCartaoFacilita the special plans come from the TEF service and keep
				// their own installments. Otherwise they come from the database and are
				// recalculated below.
				if (cmos.getCartaoFacilita()) {
					try {
						planos = buscaPlanosCTF(componente, evento, (ParametroMacroPlanoRec) macroOperacao);
					} catch (ExcecaoP2k e) {
						// Houve um ERRO na execução da micro-operação
						return 2;
					}
				} else {
					try {
						planos = buscaPlanosBanco(componente, componente.getConcentradorCadastros(), eventoRecebimento.getPlanos()
							);
					} catch (ExcecaoP2k e) {
						try {
							cmos.limpaFilaEventosRecebimento();
							cmos.limpaFilaEventosRecebimentoRotativo();
							cmos.setValorTransicao(CSIBigDecimal.ZERO);
							cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
							cmos.setDadosSeguro(null);
						} catch (ExcecaoNaoLocal ef) {
						}

						return 2;
					}
				}
			}

			// Verifica se há valor a receber
			if (valorEspecial.equals(CSIBigDecimal.ZERO) && valorRotativo.equals(CSIBigDecimal.ZERO)) {
				// When both amounts are zero, PDV528 is shown and the step returns 2 once the
				// operator acknowledges it.
				try {
					// Exibe aviso ao operador.
					control.esperaVolta(
						MensagensPDV.getDescricao(
							"PDV528"),
						"",
						"");
					// Houve um ERRO na execução da micro-operação
					return 2;

				} catch (ExcecaoNaoLocal e) {
					// Gera uma TRANSACAO DE ERRO e a trata
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}

			int tamanho = 0;
			Object[] planosArray = null;
			int op = 1;
			// The counter is reset before the special plans are evaluated below.
			quantidadeLimitesExcedidos = 0;

			try {
				if (!(planos == null)) {
					tamanho = planos.size();
				} 

				// Somente planos de parcelas fixas são considerados.
				CSIVector planosNumParFixas = new CSIVector();
				// Only PlanoNumeroParcelasFixas plans are kept. The field planos is replaced by
				// this filtered list, so later lookups by code use the same set.
				for (int i = 0; i < tamanho; i++) {
					PlanoPagamento plano = (PlanoPagamento) planos.elementAt(i);
					if (plano instanceof PlanoNumeroParcelasFixas) {
						planosNumParFixas.add(plano);
					}
				}

				planos = planosNumParFixas;
				tamanho = planos.size();
				planosArray = Procedimentos.toArray(planos.elements(), tamanho);
				// Sorting by installment count fixes the option numbers: the plan with the fewest
				// installments becomes option 1.
				Arrays.sort(planosArray, new Comparador());

				for (int i = 0; i < tamanho; i++) {
					PlanoNumeroParcelasFixas planoNumeroParcelasFixas =
						(PlanoNumeroParcelasFixas) planosArray[i];

					ConjuntoParcela parcelas = null;
					
					if (cmos.getCartaoFacilita()) {
						parcelas = planoNumeroParcelasFixas.getParcelas();
					} else {
						// Calcula as parcelas do plano
						vetor =
							calculaDatas(
								componente,
								planoNumeroParcelasFixas);

						// Installments are computed on valorEspecial, with the dates returned by
						// calculaDatas.
						parcelas =
							planoNumeroParcelasFixas.calculaParcelas(
								vetor,
								valorEspecial,
								componente.getDataMovimento(),
								inter);
					}

					// The first installment, not the smallest one, is compared with the event's
					// minimum installment and with the client's limit. The smallest one is what
					// the screen shows as the installment value.
					Parcela primeiraParcela =
						(Parcela) parcelas.elementos().nextElement();

					CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;
					CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
					
					if (primeiraParcela != null) {
						menorValParcela = ((Parcela) primeiraParcela).getValor();
					}

					CSIDebug.println(
							"MicExibePlanosEvento::processa::EVENTO ESPECIAL - Quantidade de parcelas -> "
								+ parcelas.tamanho());

					// Scans all installments for the smallest value. For example, installments of
					// 41.00, 40.00 and 40.00 show 40.00, while the first installment of 41.00
					// drives the checks.
					for (Enumeration e = parcelas.elementos(); e.hasMoreElements();) {
						Parcela parcela = (Parcela) e.nextElement();
						if (menorValParcela.greater(parcela.getValor())) {
							menorValParcela = parcela.getValor();
						}
					}
					valorPlano = planoNumeroParcelasFixas.getTotalParcelas();

					// Plans whose first installment is below the event's minimum are dropped
					// without a message. The rest are checked against the client's credit data
					// when all of it is present.
					if (eventoRecebimento != null
						&& (((Parcela) primeiraParcela).getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela()))) {
						// Acessa o gerenciador cmos.
						DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
						if (dadosClienteCrediario != null && dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null 
							&& dadosClienteCrediario.getValLimiteDisponivel() != null) {
							
							CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
							CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
							
							valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
							valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();

							CSIDebug.println("MicExibePlanosEvento::processa::valAutonomia.greaterOrEquals(valorPlano) - " + valAutonomia.greaterOrEquals(valorPlano));
							CSIDebug.println("MicExibePlanosEvento::processa::valLimiteVda.greaterOrEquals(primeiraParcela.getValor()) - " + valLimiteVda.greaterOrEquals(primeiraParcela.getValor()));
							
							CSIDebug.println("MicExibePlanosEvento::processa::valAutonomia " + valAutonomia);
							CSIDebug.println("MicExibePlanosEvento::processa::valorPlano " + valorPlano);
							CSIDebug.println("MicExibePlanosEvento::processa::valLimiteVda " + valLimiteVda);
							CSIDebug.println("MicExibePlanosEvento::processa::primeiraParcela " + primeiraParcela.getValor());

							// If the client's autonomy is below valorEspecial, the whole step
							// stops. PDV939 is shown until VOLTA is pressed, the CMOS receipt
							// state is cleared and 2 is returned.
							if (!(valAutonomia.greaterOrEquals(valorEspecial))) {
								try {
									control.limpaDisplay("");
									control.imprimeDisplayOperador(
										MensagensPDV.getDescricao(
											"PDV939"),
											"",
											new String[] { "VOLTA" });

									EventoTeclado ev = null;
									String tecla = "";
									while (!tecla.equals("VOLTA")) {
										ev = (EventoTeclado) control.leDados(
											new long[] { 1L });
										tecla = ev.getTeclaFinalizadora();
									}

									try {
										cmos.limpaFilaEventosRecebimento();
										cmos.limpaFilaEventosRecebimentoRotativo();
										cmos.setValorTransicao(CSIBigDecimal.ZERO);
										cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
										cmos.setDadosSeguro(null);
										return 2;
									} catch (ExcecaoNaoLocal e1) {
										return 2;
									}
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] { getClass().getName()},
											componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO2");
									return 2;
								}
							}

							// The plan is offered only if the available limit covers its first
							// installment; otherwise it is counted in quantidadeLimitesExcedidos.
							// For example, a limit of 150.00 against a first installment of 180.00
							// counts one exceeded plan.
							if (valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
								PlanoEvento planoEvento =
									new PlanoEvento(
										op,
										planoNumeroParcelasFixas.getCodigo(),
										planoNumeroParcelasFixas.getNome(),
										parcelas.tamanho(),
										menorValParcela,
										valorPlano,
										eventoRecebimento.getTipoEvento(),
										planoNumeroParcelasFixas);

								planosEvento.add(planoEvento);

								op++;
								CSIDebug.println(
									"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - "
										+ op
										+ " - "
										+ planoNumeroParcelasFixas.getCodigo());
							} else {
								quantidadeLimitesExcedidos++;
							}
						} else {
							// Without complete credit data, the plan is offered without the
							// autonomy and limit checks.
							PlanoEvento planoEvento =
								new PlanoEvento(
									op,
									planoNumeroParcelasFixas.getCodigo(),
									planoNumeroParcelasFixas.getNome(),
									parcelas.tamanho(),
									menorValParcela,
									valorPlano,
									eventoRecebimento.getTipoEvento(),
									planoNumeroParcelasFixas);

							planosEvento.add(planoEvento);

							op++;

							CSIDebug.println(
								"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - "
									+ op
									+ " - "
									+ planoNumeroParcelasFixas.getCodigo());
						}
					}
				}
			} catch (ExcecaoLocal e) {
				// Gera uma TRANSACAO DE ERRO e a trata
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");

				// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
				return 2;
			}

			// Se não houver plano especial nem evento rotativo, volta para o último estado.
			if (planosEvento.size() == 0 && cmos.getEventoRecebimentoRotativo() == null) {

				// With no special plan and no rotating event, the step goes back with return 1.
				// With an array parameter temp[2] becomes "X"; with a String parameter temp is
				// null, so the event parameter becomes null.
				if (temp != null) {
					temp[2] = "X";
				}
				
				evento.setParam(temp);
				return 1;
			}

			// monta o plano de pagamento rotativo
			CSIVector planosEventoRotativo = new CSIVector();
			int tamanhoPlanosEventoRotativo = 0;

			// Rotating plans are numbered from op, the option after the last special plan, so both
			// lists share one numbering. For example, 4 special plans make the first rotating plan
			// option 5.
			if (eventoRecebimentoRotativo != null) {
				planosEventoRotativo =
					processaEventoRotativo(
						componente,
						eventoRecebimentoRotativo,
						evento,
						valorRotativo, op);
	
				tamanhoPlanosEventoRotativo = planosEventoRotativo.size();
			}

			CSIDebug.println("MicExibePLanosEvento::processa::Tamanho de planos efetivados para especial - " + tamanho);
			CSIDebug.println("MicExibePLanosEvento::processa::Tamanho de planos efetivados para rotativo - " + tamanhoPlanosEventoRotativo);
			
			// verifica se tem planos para pagamento com crediario
			if (planosEvento.size() == 0 && tamanhoPlanosEventoRotativo == 0) {
				// With no rotating plans the right side equals planos.size(), so PDV940 appears
				// only when every special plan was dropped for exceeding the limit. In either case
				// ERRO22 is then shown and the step returns 2.
				if (quantidadeLimitesExcedidos == (planos.size() - planosEventoRotativo.size())) {
					try {
						// Exibe aviso ao operador.
						control.imprimeDisplayOperador(
							MensagensPDV.getDescricao(
								"PDV940"),
								"",
								new String[] { "VOLTA" });

						EventoTeclado ev = null;
						String tecla = "";
						while (!tecla.equals("VOLTA")) {
							ev = (EventoTeclado) control.leDados(
								new long[] { 1L });
							tecla = ev.getTeclaFinalizadora();
						}
					} catch (ExcecaoNaoLocal e) {
						// Gera uma TRANSACAO DE ERRO e a trata
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO2");

						// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
						return 2;
					}

				}
				// An ExcecaoNaoLocal from esperaVolta here is caught and ignored, so the flow
				// continues to the display code below.
				try {
					// Exibe ao operador a mensagem de que nenhum plano foi encontrado
					control.esperaVolta(
						MensagensPDV.getDescricao(
							"ERRO22"),
						MensagensPDV.getDescricao(
							"ERRO22"),
						"");

					try {
						cmos.limpaFilaEventosRecebimento();
						cmos.limpaFilaEventosRecebimentoRotativo();
						cmos.setValorTransicao(CSIBigDecimal.ZERO);
						cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
						cmos.setDadosSeguro(null);
					} catch (ExcecaoNaoLocal ef) {
					}

					// Houve um ERRO na execução da micro-operação
					return 2;
				} catch (ExcecaoNaoLocal e) {

				}
			}

			// Exibe a tela inicial com os planos disponíveis.
			if (planosEvento.size() > 0 || tamanhoPlanosEventoRotativo > 0) {
				try {
					// The split screen is used only when both lists have plans. Otherwise the
					// single-list screen shows whichever list is non-empty.
					if (planosEventoRotativo != null && planosEventoRotativo.size() > 0 && planosEvento.size() > 0) {
						exibeTelaEventoEspecialRotativo(
							eventoRecebimento, 
							valorEspecial,
							pdv, 
							planosEvento,
							eventoRecebimentoRotativo, 
							planosEventoRotativo, 
							numPag, 
							componente);
					} else if (planosEvento.size() > 0) {
						exibeTela(
							eventoRecebimento,
							valorEspecial,
							pdv,
							planosEvento,
							numPag,
							 false,
							 null,
							-1,
							componente);
					} else if (planosEvento.size() == 0) {
						// Rotating-only case: the rotating list is drawn on the single-list screen
						// with valorRotativo as the amount.
						exibeTela(
							eventoRecebimentoRotativo,
							valorRotativo,
							pdv,
							planosEventoRotativo,
							numPag,
							false,
							null,
							-1,
							componente);
						
						// PDV940 is shown when the count of limit-exceeded plans equals the
						// special list size minus the rotating list size; for example, 5 special
						// plans, 2 rotating plans and 3 exceeded.
						if (quantidadeLimitesExcedidos == (planos.size() - planosEventoRotativo.size())) {
							try {
								// Exibe aviso ao operador.
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(
										"PDV940"),
										"",
										new String[] { "VOLTA" });

								EventoTeclado ev = null;
								String tecla = "";
								while (!tecla.equals("VOLTA")) {
									ev = (EventoTeclado) control.leDados(
										new long[] { 1L });
									tecla = ev.getTeclaFinalizadora();
								}
							} catch (ExcecaoNaoLocal e) {
								// Gera uma TRANSACAO DE ERRO e a trata
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

								componente.trataExcecaoMic(transacaoErro, "ERRO2");

								// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
								return 2;
							}
						}
					}

				} catch (ExcecaoCampoNaoEncontrado e) {
					// Gera uma TRANSACAO DE ERRO e a trata
					TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
							"Campo do dicionário não encontrado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
				} catch (ExcecaoLocal e) {
					// Gera uma TRANSACAO DE ERRO e a trata
					TransacaoErroDadoInvalido transacaoErro =
						TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");

					// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
					return 2;
				}
			}

			// Calcula o número de páginas que deverão ser exibidas
			int ultimaPag = planosEvento.size() / 3;

			// The page count comes from the special list only. For example, 7 plans give 7/3 = 2
			// plus 1 for the remainder, so 3 pages.
			if ((planosEvento.size() % 3) != 0) {
				ultimaPag++;
			}

			// Declara uma variável local de retorno.
			int retornoEscolhido = 0;

			// tamanho is the size of the filtered special list. If both it and the rotating list
			// are empty, the else branch ends the step with 0.
			if (tamanho > 0 || tamanhoPlanosEventoRotativo > 0) {
				// The block guarded by primeiraIteracao == false rebuilds both lists. While the
				// flag is true, the lists built above are kept.
				boolean primeiraIteracao = true;

				// Executa o laço até que haja planos a exibir.
				while (true) {
					// The smaller minimum utilization value of the two events, or that of the only
					// event present, is passed to solicitaValor.
					CSIBigDecimal valorMinimo = CSIBigDecimal.ZERO;

					// Se um dos dois planos (Rotativo ou Especial) for null define o valor mínimo
					// como o valor mínimo do outro plano
					if (eventoRecebimentoRotativo == null && eventoRecebimento != null) {
						valorMinimo = eventoRecebimento.getValorMinimoUtilizacao();
					} else if (eventoRecebimentoRotativo != null && eventoRecebimento == null) {
						valorMinimo = eventoRecebimentoRotativo.getValorMinimoUtilizacao();
					} else if (eventoRecebimento.getValorMinimoUtilizacao().greaterOrEquals(
						eventoRecebimentoRotativo.getValorMinimoUtilizacao())) {
						valorMinimo = eventoRecebimentoRotativo.getValorMinimoUtilizacao();
					} else {
						valorMinimo = eventoRecebimento.getValorMinimoUtilizacao();
					}

					// solicitaValor returns a typed option number, or 0 after a control key whose
					// name it stores in teclaNavegacaoEvento.
					try {
						// Chama o método que solicita o valor a ser recebido.
						retornoEscolhido =
							solicitaValor(
								componente, valorMinimo, valorEspecial, pdv.getDicionario());

						// With a navigation key, X, LIMPA and the literal PAGE_DOWN send the event
						// back with return 1 and the key in temp[2]. The configured arrows move
						// numPag and the split cursors, and at the first or last page the prompt
						// is repeated.
						if (ehNavEvento) {
							if (teclaNavegacaoEvento.equals("X")) {
								CSIDebug.println("AQUI>>>>> TECLA X");
								
								if (temp != null) {
									temp[2] = "X";
								}
									
								evento.setParam(temp);
								return 1;
							}

							// The down key advances each split page counter whose list has not
							// ended, then advances numPag unless it is already ultimaPag. For
							// example, numPag 3 of 3 stays, and the loop prompts again.
							if (teclaNavegacaoEvento.equals(teclaSetaNavegacaoPlanoParaBaixo)) {
								if (EOFEspecial == false) {
									paginaAtualEspecial++;
								}

								if (EOFRotativo == false) {
									paginaAtualRotativo++;
								}

								if (numPag != ultimaPag) {
									numPag++;
								} else {
									continue;
								}
							}

							// The up key clears both end flags and moves each page counter back
							// one, not below 0. It then rewinds each cursor to page*3; for
							// example, page 2 becomes 1 and the cursor 3. numPag then drops by one
							// unless it is 1.
							if (teclaNavegacaoEvento.equals(teclaSetaNavegacaoPlanoParaCima)) {
								EOFEspecial = false;
								paginaAtualEspecial--;

								if (paginaAtualEspecial <= 0) {
									paginaAtualEspecial = 0;
								}

								posicaoAtualEspecial = (paginaAtualEspecial * 3);

								if (posicaoAtualEspecial <= 0) {
									posicaoAtualEspecial = 0;
								}

								EOFRotativo = false;
								paginaAtualRotativo--;

								if (paginaAtualRotativo <= 0) {
									paginaAtualRotativo = 0;
								}

								posicaoAtualRotativo = (paginaAtualRotativo * 3);

								if (posicaoAtualRotativo <= 0) {
									posicaoAtualRotativo = 0;
								}

								if (numPag != 1) {
									numPag--;
								} else {
									//Nao e possivel voltar.
									continue;
								}
							}
							
							if (teclaNavegacaoEvento.equals("LIMPA") || teclaNavegacaoEvento.equals("PAGE_DOWN")) {
								CSIDebug.println("AQUI>>>>> TECLA LIMPA");
								
								if (temp != null) {
									temp[2] = teclaNavegacaoEvento;
								}
									
								evento.setParam(temp);
								return 1;
							} 
						} else if(teclaNavegacaoEvento.equals("EMITE_LEITURA")) {
							// When the last key was EMITE_LEITURA, MicExibeTelaProdutosEvento runs
							// on the same component and event, the stored key is cleared and the
							// prompt repeats.
							CSIDebug.println("AQUI>>>>> TECLA EMITE LEITURA");
							// Efetua a submissao da chamada a micro-operacao.
							MicExibeTelaProdutosEvento micExibeTelaProdutosEvento =
									new MicExibeTelaProdutosEvento();
								micExibeTelaProdutosEvento.processa(
									componente,
									evento,
									macroOperacao);
								
								teclaNavegacaoEvento = "";
								continue;
						}

						// Before the lists are drawn again, each split cursor is moved back one
						// page and to that page's first position, because the fill methods advance
						// the cursors as they draw. For example, paginaAtualEspecial 1 with cursor
						// 6 becomes page 0 with cursor 0.
						EOFEspecial = false;
						paginaAtualEspecial--;

						if (paginaAtualEspecial <= 0) {
							paginaAtualEspecial = 0;
						}

						posicaoAtualEspecial = (paginaAtualEspecial * 3);

						if (posicaoAtualEspecial <= 0) {
							posicaoAtualEspecial = 0;
						}

						EOFRotativo = false;
						paginaAtualRotativo--;

						if (paginaAtualRotativo <= 0) {
							paginaAtualRotativo = 0;
						}

						posicaoAtualRotativo = (paginaAtualRotativo * 3);

						if (posicaoAtualRotativo <= 0) {
							posicaoAtualRotativo = 0;
						}

					} catch (ExcecaoP2k e) {
						// Any ExcecaoP2k from the prompt clears the CMOS receipt state and ends
						// the step with 2.
						try {
							cmos.limpaFilaEventosRecebimento();
							cmos.limpaFilaEventosRecebimentoRotativo();
							cmos.setValorTransicao(CSIBigDecimal.ZERO);
							cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
							cmos.setDadosSeguro(null);
						} catch (ExcecaoNaoLocal ef) {
						}

						return 2;
					}

					// Recalcula os planos quando não é a primeira iteração.
					if (primeiraIteracao == false) {
						// Com cartão facilita, recupera novamente os planos.
						if (cmos.getCartaoFacilita()) {
							// Definição da tela de aguarde
							try {
								// Limpa display
								control.limpaDisplay(
									"Operador");
								// Exibe tela "Aguarde um momento..."
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(
										"PDV83"),
									"");
							} catch (ExcecaoNaoLocal e) {
								// Gera uma TRANSACAO DE ERRO e a trata
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO2");

								// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
								return 2;
							}

							// With getCartaoFacilita, the TEF service is asked again for the plans
							// and the array is re-sorted. Otherwise the sorted array from the
							// first pass is reused.
							try {
								// Recupera os planos do evento
								planos =
									buscaPlanosCTF(componente, evento, (ParametroMacroPlanoRec) macroOperacao);
							} catch (ExcecaoP2k e) {
								// Houve um ERRO na execução da micro-operação
								return 2;
							}

							tamanho = planos.size();
							planosArray =
							Procedimentos.toArray(planos.elements(), tamanho);
							Arrays.sort(planosArray, new Comparador());
						}

						// Reinicializa o número da opção.
						op = 1;

						// Options are renumbered from 1 because the list is rebuilt from scratch.
						planosEvento = new CSIVector();

						// Recalcula os planos.
						try {
							for (int i = 0; i < tamanho; i++) {
								
								PlanoNumeroParcelasFixas plano = (PlanoNumeroParcelasFixas) planosArray[i];
								
								ConjuntoParcela parcelas = null;
								if (cmos.getCartaoFacilita()) {
									parcelas = plano.getParcelas();
								} else {
									// Calcula as parcelas do plano
									vetor = calculaDatas(componente, plano);

									parcelas =
										plano.calculaParcelas(
											vetor, valorEspecial, componente.getDataMovimento(), inter);
								}

								Parcela primeiraParcela =
									(Parcela) parcelas.elementos().nextElement();

								CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;

								if (primeiraParcela != null) {
									menorValParcela = ((Parcela) primeiraParcela).getValor();
								}

								CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;

								for (Enumeration e = parcelas.elementos(); e.hasMoreElements();) {
									Parcela parcela = (Parcela) e.nextElement();
									if (menorValParcela.greater(parcela.getValor())) {
										menorValParcela = parcela.getValor();
									}
								}
								valorPlano = plano.getTotalParcelas();

								// In this rebuild, autonomy is compared with the plan total
								// instead of with valorEspecial, and a plan over autonomy is
								// dropped without a message.
								if (((Parcela) primeiraParcela).getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela())) {
									DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
									if (dadosClienteCrediario != null
										&& dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null
										&& dadosClienteCrediario.getValLimiteDisponivel() != null) {

										CSIBigDecimal valAutonomia =  dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
										CSIBigDecimal valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();

										if (valAutonomia != null) {
											if (valAutonomia.greaterOrEquals(valorPlano)) {
												if (valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
													
													
													PlanoEvento planoEvento =
														new PlanoEvento(
															op,
															plano.getCodigo(),
															plano.getNome(),
															parcelas.tamanho(),
															menorValParcela,
															valorPlano,
															eventoRecebimento.getTipoEvento(),
															plano);

													planosEvento.add(planoEvento);

													op++;
												}	
											}	
										} else { 
										
											if (valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
												PlanoEvento planoEvento =
													new PlanoEvento(
														op,
														plano.getCodigo(),
														plano.getNome(),
														parcelas.tamanho(),
														menorValParcela,
														valorPlano,
														eventoRecebimento.getTipoEvento(),
														plano);

												planosEvento.add(planoEvento);

												op++;
											}
										}
									} else {
										PlanoEvento planoEvento =
											new PlanoEvento(
												op,
												plano.getCodigo(),
												plano.getNome(),
												parcelas.tamanho(),
												menorValParcela,
												valorPlano,
												eventoRecebimento.getTipoEvento(),
												plano);
	
										planosEvento.add(planoEvento);
										op++;										
									}								

									CSIDebug.println(
										"EMicExibePlanosEvento::processa::vento normal incluido (posicao / plano) - "
											+ op
											+ " - "
											+ plano.getCodigo());
								}
							}
							// Rotating plans are renumbered from the next op, so both lists again
							// share one numbering.
							if (eventoRecebimentoRotativo != null) {
								planosEventoRotativo =
									processaEventoRotativo(
										componente,
										eventoRecebimentoRotativo,
										evento,
										valorRotativo, op);
	
								tamanhoPlanosEventoRotativo = planosEventoRotativo.size();
							}
						} catch (ExcecaoLocal e) {
							// Gera uma TRANSACAO DE ERRO e a trata
							TransacaoErroDadoInvalido transacaoErro =
								TransacaoErroDadoInvalido.getTransacao(
									"Dado inválido",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO18");

							// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
							return 2;
						}
					}

					// Verifica se existem planos para o evento
					if (planosEvento.size() == 0 && planosEventoRotativo.size() == 0) {
						// With no plans at all, PDV536 is shown and the prompt loop repeats.
						// Otherwise the loop exits to the selection loop.
						try {
							// Exibe aviso ao operador.
							control.esperaVolta(
								MensagensPDV.getDescricao(
									"PDV536"),
								"",
								"");
						} catch (ExcecaoNaoLocal e) {
							// Gera uma TRANSACAO DE ERRO e a trata
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
					} else {
						break;
					}
				}

				// Variável usada para indica que o cliente já escolheu um plano com entrada.
				boolean escolheuEntrada = false;
				// Variável usada para guarda a opção antes do cliente atribuir uma Entrada.
				int opcaoOriginal = 1;
				// Variável que receberá a Entrada.
				CSIBigDecimal entrada = CSIBigDecimal.ZERO;

				// Executa a lógica final do programa
				while (true) {
					// Armazena a tecla finalizadora digitada pelo operador.
					String tecla = "";

					// Each pass redraws the screen. With an entry, only the chosen plan is drawn;
					// otherwise the split screen is used when both lists have plans, and the
					// non-empty list in all other cases. Here the split screen receives
					// valorRotativo as its amount.
					try {
						if (escolheuEntrada) {
							exibeTela(
								eventoRecebimento,
								valorEspecial,
								pdv,
								planosEvento,
								numPag,
								true,
								entrada, 
								cmos.getPlanoPagamento().getCodigo(),
								componente);
						} else if (planosEventoRotativo != null && planosEventoRotativo.size() > 0 && planosEvento.size() > 0) {
							exibeTelaEventoEspecialRotativo(
								eventoRecebimento, 
								valorRotativo,
								pdv, 
								planosEvento,
								eventoRecebimentoRotativo, 
								planosEventoRotativo, 
								numPag, 
								componente);
						} else {
							if (planosEvento.size() > 0) {
								exibeTela(
									eventoRecebimento,
									valorEspecial,
									pdv,
									planosEvento,
									numPag,
									false,
									null,
									-1, 
									componente);
							} else if (planosEvento.size() == 0) {
								exibeTela(
									eventoRecebimentoRotativo,
									valorRotativo,
									pdv,
									planosEventoRotativo,
									numPag,
									false,
									null,
									-1,
									componente);
							}
						}
					} catch (ExcecaoCampoNaoEncontrado e) {
						// Gera uma TRANSACAO DE ERRO e a trata
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicionário não encontrado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
						return 2;
					} catch (ExcecaoLocal e) {
						// Gera uma TRANSACAO DE ERRO e a trata
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Dado inválido",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
						return 2;
					}

					EventoTeclado ev = null;
					String mensagem1 = MensagensPDV.getDescricao("PDV524");
					String mensagem2 = MensagensPDV.getDescricao("PDV525");

					// A prompt is issued only when no option came from solicitaValor. A positive
					// retornoEscolhido is treated below as ENTRA with that option.
					if (!escolheuEntrada) {
						if (retornoEscolhido <= 0) {
							//Digita o numero e tecla entra.
							try {
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(mensagem1, "", 0, 0);
								// Same keys as the prompt in solicitaValor, in a different order,
								// so the same keys work at both prompts.
								String[] teclasDest =
									{
										"ENTRA",
										"VOLTA",
										"X",
										"LIMPA",
										"PAGE_DOWN",
										"CREDITO_DIGITAL",
										teclaSetaNavegacaoPlanoParaBaixo,
										teclaSetaNavegacaoPlanoParaCima,
										"EMITE_LEITURA" };
								// Habilita as teclas de escolha e navegação
								control.imprimeDisplayOperador(false, false, true, "ZZZ", 1, 18, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, mensagem2, 1, 0, null, teclasDest, false);
								// Recebe o input do operador.
								ev = (EventoTeclado) control.leDados(new long[] { 1L });
							} catch (ExcecaoNaoLocal e) {
								// Gera uma TRANSACAO DE ERRO e a trata				
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO9");
								return 2;
							}
						}
					} else {
						//Digita uma entrada.
						try {
							// Once an entry is set, the operator confirms it with ENTRA or drops
							// it with VOLTA, which sets retornoEscolhido to -1.
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("MENSAGEM_ENTRADA_1"), "", 0, 0);
							control.imprimeDisplayOperador(false, false, true, "", 1, 18, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, MensagensPDV.getDescricao("MENSAGEM_ENTRADA_2"), 1, 0, null, new String[] { "ENTRA", "VOLTA"}, false);
							// Recebe o input do operador.
							ev = (EventoTeclado) control.leDados(new long[] { 1L });
							String tecla1 = ev.getTeclaFinalizadora();
							if (tecla1.equalsIgnoreCase("VOLTA")) {
								retornoEscolhido = -1;
							}
						} catch (ExcecaoNaoLocal e) {
							// Gera uma TRANSACAO DE ERRO e a trata
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
					}

					// Recebe a tecla digitada pelo usuário.
					tecla = "";

					if (ev != null) {
						tecla = ev.getTeclaFinalizadora();
					}

					// A positive option from solicitaValor is handled as if ENTRA had been
					// pressed.
					if (retornoEscolhido > 0) {
						tecla = "ENTRA";
					}
					CSIDebug.println(
						"AQUI>>>>> TECLA =" + tecla);
					// VOLTA after an entry rebuilds both lists without the entry (special from
					// option 1 with all plans, rotating from option 7) and clears the entry and
					// insurance in the CMOS. Without an entry, it clears the receipt state and
					// ends the step with 2.
					if (tecla.equals("VOLTA")) {
						CSIDebug.println("AQUI>>>>> TECLA VOLTA");
						
						if (escolheuEntrada){
							if(eventoRecebimento != null) {
								planosEvento = processaEventoEspecial(
									componente,
									eventoRecebimento,
									evento,
									valorEspecial,
									1,-1);
							}
							if(eventoRecebimentoRotativo != null) {
								planosEventoRotativo =
									processaEventoRotativo(
										componente,
										eventoRecebimentoRotativo,
										evento,
										valorRotativo, 7); 
								
							}
							// The special cursor restarts at 0, so the split screen draws from the
							// first special plan again.
							escolheuEntrada = false;
							posicaoAtualEspecial = 0;
							entrada = CSIBigDecimal.ZERO;
							try{
								cmos.setEntradaAcumulada(entrada);
								cmos.setDadosSeguro(null);
								cmos.setEmCompraProtegida(false);
								retornoEscolhido = 0;
							} catch (Exception e){}								
						} else {

							try {
								cmos.limpaFilaEventosRecebimento();
								cmos.limpaFilaEventosRecebimentoRotativo();
								cmos.setValorTransicao(CSIBigDecimal.ZERO);
								cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
								cmos.setDadosSeguro(null);
							} catch (ExcecaoNaoLocal ef) {
							}

							// Sai da micro-operação.
							return 2;
						}
					} else if (tecla.equals("X")) {
						// X, LIMPA and PAGE_DOWN leave the step as in the first loop: the key goes
						// to temp[2] when the parameter was an array, and 1 is returned.
						CSIDebug.println("AQUI>>>>> TECLA X");
						if (temp != null) {
							temp[2] = "X";
						}
							
						evento.setParam(temp);
						return 1;
					} else if(tecla.equals("LIMPA")||tecla.equals("PAGE_DOWN")){
						CSIDebug.println("AQUI>>>>> TECLA LIMPA");
						if (temp != null) {
							temp[2] = tecla;
						}
							
						evento.setParam(temp);
						return 1;
					} else if(tecla.equals("EMITE_LEITURA")){
							// A failure in the products screen is only logged, and the loop then
							// redraws the plans.
							CSIDebug.println("AQUI>>>>> TECLA EMITE LEITURA");
							// Efetua a submissao da chamada a micro-operacao.
							MicExibeTelaProdutosEvento micExibeTelaProdutosEvento =
								new MicExibeTelaProdutosEvento();
							try {
								micExibeTelaProdutosEvento.processa(
									componente,
									evento,
									macroOperacao);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
							teclaNavegacaoEvento = "";
							
					} else if (tecla.equals(teclaSetaNavegacaoPlanoParaBaixo)) {
						// Código par utilizar a navegação dentro do evento
						if (EOFEspecial == false) {
							paginaAtualEspecial++;
						}

						if (EOFRotativo == false) {
							paginaAtualRotativo++;
						}

						// At the last page numPag stays the same, and the loop restarts and draws
						// again.
						if (numPag != ultimaPag) {
							numPag++;
						} else {
							continue;
						}
					} else if (tecla.equals(teclaSetaNavegacaoPlanoParaCima)) {
						// Código par utilizar a navegação dentro do evento
						EOFEspecial = false;
						paginaAtualEspecial--;

						if (paginaAtualEspecial <= 0) {
							paginaAtualEspecial = 0;
						}

						posicaoAtualEspecial = (paginaAtualEspecial * 3);

						if (posicaoAtualEspecial <= 0) {
							posicaoAtualEspecial = 0;
						}

						EOFRotativo = false;
						paginaAtualRotativo--;

						if (paginaAtualRotativo <= 0) {
							paginaAtualRotativo = 0;
						}

						posicaoAtualRotativo = (paginaAtualRotativo * 3);

						if (posicaoAtualRotativo <= 0) {
							posicaoAtualRotativo = 0;
						}


						if (numPag != 1) {
							numPag--;
						} else {
							//Nao e possivel voltar.
							continue;
						}
					
					} else if (tecla.equals("CREDITO_DIGITAL") && formaRecTEF == false) {
						CSIDebug.println(
							">>>>>>>>>> tecla compra protegida");
						// CREDITO_DIGITAL rewinds the split cursors as a plain redraw does. It
						// flips exibeCompraProtegida only when the client may have insurance and
						// valorEspecial reaches valorMinimoAPagarComSeguro; otherwise the loop
						// restarts without flipping.
						EOFEspecial = false;
						paginaAtualEspecial--;

						if (paginaAtualEspecial <= 0) {
							paginaAtualEspecial = 0;
						}

						posicaoAtualEspecial = (paginaAtualEspecial * 3);

						if (posicaoAtualEspecial <= 0) {
							posicaoAtualEspecial = 0;
						}

						EOFRotativo = false;
						paginaAtualRotativo--;

						if (paginaAtualRotativo <= 0) {
							paginaAtualRotativo = 0;
						}

						posicaoAtualRotativo = (paginaAtualRotativo * 3);

						if (posicaoAtualRotativo <= 0) {
							posicaoAtualRotativo = 0;
						}
						// Alterna a exibição da compra protegida.
						if (clienteTemAutorizacaoParaSeguro && valorEspecial.greaterOrEquals(valorMinimoAPagarComSeguro)) {
							if (!exibeCompraProtegida) {
								CSIDebug.println(
									">>>>>>>>>> vou exibir a compra protegida");
								exibeCompraProtegida = true;
							} else {
								CSIDebug.println(
									">>>>>>>>>> nao vou exibir a compra protegida");
								exibeCompraProtegida = false;
							}
						} else {
							continue;
						}
					} else if (tecla.equals("ENTRA")) {
						
						CSIDebug.println("AQUI>>>>> TECLA ENTRA");
						
						// Verifica a tecla digitada foi ENTRA e não foi preencnchida como zero.
						if ((retornoEscolhido < 0
							&& ev.getNumCaracteresDigitados() <= 0)
							&& !escolheuEntrada) {
								
							// When retornoEscolhido is negative, nothing was typed and no entry is
							// set, ENTRA acts as "next page". The cursors are rewound one page and
							// numPag advances, wrapping from the last page to 1; for example,
							// numPag 3 of 3 becomes 1.
							EOFEspecial = false;
							paginaAtualEspecial--;

							if (paginaAtualEspecial <= 0) {
								paginaAtualEspecial = 0;
							}

							posicaoAtualEspecial = (paginaAtualEspecial * 3);

							if (posicaoAtualEspecial <= 0) {
								posicaoAtualEspecial = 0;
							}

							EOFRotativo = false;
							paginaAtualRotativo--;

							if (paginaAtualRotativo <= 0) {
								paginaAtualRotativo = 0;
							}

							posicaoAtualRotativo = (paginaAtualRotativo * 3);

							if (posicaoAtualRotativo <= 0) {
								posicaoAtualRotativo = 0;
							}

							numPag++;

							if (numPag > ultimaPag) {
								numPag = 1;
							}
							
							continue;
						}

						String opcaoString = "";

						if (ev != null) {
							opcaoString = ev.getStringLida();
						}

						// An option returned by solicitaValor takes precedence over whatever the
						// prompt read.
						if (retornoEscolhido > 0) {
							opcaoString = retornoEscolhido + "";
						}

						CSIDebug.println(
							"Teste :: OPCAO STRING ::" + opcaoString);
						CSIDebug.println(
							"Teste :: PlanosEvento.size() ::" + planosEvento.size());
						CSIDebug.println(
							"Teste :: planosEventoRotativo.size() ::" + planosEventoRotativo.size());
						// opcao stays 0 when the typed text is not a number, which sends the flow
						// to the final else and a redraw.
						int opcao = 0;

						// Verifica a escolheu entrada.
						if (escolheuEntrada) {
							// Recebe a opção original a ser escolhido.
							opcao = opcaoOriginal;
						} else {
							// Converte a String recebida do operador em número.
							try {
								opcao = Integer.parseInt(opcaoString);
							} catch (NumberFormatException e) {
								CSIDebug.println(e);
							}
						}
						
						// Verifica se a opção é valida, e se é menor ou igual
						// o tamanho(quantidade) dos planos de eventos (Especial e Rotativo) 
						if (opcao != 0	&& opcao <= planosEvento.size() + planosEventoRotativo.size()) {

							// Options 1 to the special list size select special plans, and the
							// following numbers select rotating plans. For example, with 4 special
							// and 2 rotating plans, option 6 is rotating plan index 1.
							PlanoEvento planoEvento = null;
							CSIVector vetorPlanos = null;

							try {
								// Guarda o tipo de evento no cmos.
								if (opcao <= planosEvento.size()) {
									// The list to search depends on the option: planos for special
									// options and planosRotativo for rotating ones. The event type
									// written here is overwritten below by the plan's own type.
									planoEvento = (PlanoEvento) planosEvento.elementAt(opcao - 1);
									vetorPlanos = planos;
									cmos.setTipoEventoRecebimento(1);
								} else if (opcao <= planosEvento.size() + planosEventoRotativo.size()) {
									planoEvento = 
										(PlanoEvento) planosEventoRotativo.elementAt(opcao - planosEvento.size() - 1);
									vetorPlanos = planosRotativo;
									cmos.setTipoEventoRecebimento(0);
								} else {
									continue;
								}
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println("MIcExibePlanosEvento::processa::Nao foi possivel inlcuir tipo de evento na cmos.");
							}
										
							// Localiza o plano escolhido.
							for (int i = 0; i < vetorPlanos.size(); i++) {
								// The chosen PlanoEvento is matched back to its PlanoPagamento by
								// code. The first plan with that code is stored in the CMOS and
								// marked as an event receipt.
								PlanoPagamento plano = (PlanoPagamento) vetorPlanos.elementAt(i);
								if (plano.getCodigo() == planoEvento.getCodigo()) {
									try {
										// Guarda o plano na CMOS
										cmos.setPlanoPagamento(plano);
										cmos.setRecebimentoEvento(true);

										// Event type 1 is stored for type-1 plans and 0 for all
										// others.
										if(planoEvento.getTipoPlano() == 1){
											cmos.setTipoEventoRecebimento(1);
										} else {
											cmos.setTipoEventoRecebimento(0);
										}
										CSIDebug.println("MicExibePlanosEvento:: processa :: Tipo do Evento:: " + cmos.getTipoEventoSelecionado());
										
										CSIDebug.println(
											"MicExibePlanosEvento:: processa :: Houve Compra Protegida ? "
												+ exibeCompraProtegida);

										CSIDebug.println(
											"MicExibePlanosEvento:: processa :: Cliente tem autorização para adquirir seguro ? "
												+ clienteTemAutorizacaoParaSeguro);

										// Insurance is stored only if the client may have it and
										// the display is on. The entry from hash wins over the one
										// in hashAuxiliar, and a plan found in neither map gets no
										// insurance.
										if (clienteTemAutorizacaoParaSeguro && exibeCompraProtegida) {
											DadosSeguro dados = null;

											if (hash.containsKey(new Integer(planoEvento.getCodigo()))) {
												dados = (DadosSeguro) hash.get(new Integer(planoEvento.getCodigo()));
											} else if (hashAuxiliar.containsKey(new Integer(planoEvento.getCodigo()))) {
												dados = (DadosSeguro) hashAuxiliar.get(new Integer(planoEvento.getCodigo()));
											}

											if (dados != null) {
												cmos.setDadosSeguro(dados);
												cmos.setEmCompraProtegida(true);
											}
										}
									} catch (ExcecaoNaoLocal e) {

										// Gera uma TRANSACAO DE ERRO e a trata
										TransacaoErroPerifericos transacaoErro =
											TransacaoErroPerifericos.getTransacao(
												"Erro ocorrido na CMOS",
												e,
												componente.getEstadoMacroOperacao(),
												new String[] { getClass().getName()},
												componente.getNumeroTransacao(),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
										componente.trataExcecaoMic(transacaoErro,"ERRO3");

										// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
										return 2;
									}
									break;
								}
							}
							CSIDebug.println("MicExibePlanosEventos :: Escolheu evento com entrada :: " + escolheuEntrada);
							// Se o cliente já informou a entrada, a escolha do plano é efetivada.
							if (escolheuEntrada) {
								// With an entry already set, the choice is final. The transition
								// value becomes valorEspecial, the event parameter receives it
								// without its decimal point, and the step returns 0.
								try {
									// Guarda o valor total da transação como o valor total com desconto.
									cmos.setValorTransicao(valorEspecial);

									String valorTemp =
										cmos.getValorTransicao().toString();
									CSIDebug.println(valorTemp);

									// Retira o ponto decimal do valor.
									int pos = valorTemp.indexOf(".");
									// Removing the point turns, for example, "150.00" into
									// "15000".
									valorTemp = valorTemp.substring(0, pos) + valorTemp.substring(pos + 1);
									CSIDebug.println(valorTemp);
									// Guarda o valor no evento.
									evento.setParam(valorTemp);
								} catch (Exception e) {
									//Erro na cmos
								}
								// Solicitação terminou,
								// transaçao deve seguir para o próximo estado.
								return 0;
							}

							// Recupera o plano de pagamento assim como está armazenado no CMOS.
							PlanoPagamento planoAtual = cmos.getPlanoPagamento();

							// Verifica se o plano é à prazo e pede entrada.
							if (planoAtual instanceof PlanosAPrazo && ((PlanosAPrazo) planoAtual).pedeEntrada()) {
								// Armazena o percentual de entrada.
								CSIBigDecimal valorEntradaOriginal = CSIBigDecimal.ZERO;

								// Verifica se está configurado o percentual de entrada e o valor minímo.
								if (((PlanosAPrazo) planoAtual).getPercentualValorAVista() != null
									&& ((PlanosAPrazo) planoAtual).getPercentualValorAVista().getPercentualMinimo() != null) {
									// Recupera o valor minímo a ser usado como entrada.
									valorEntradaOriginal =
										((PlanosAPrazo) planoAtual).getPercentualValorAVista().getPercentualMinimo();
								}

								// Calcula a entrada com o percentual do plano multiplicado pelo
								// valor total da venda.
								if (cmos.getTipoEventoSelecionado() == 0) {
									// The default entry is the plan's minimum percentage applied
									// to an amount: type 0 uses valorEspecial and type 1 uses
									// valorRotativo. For example, 20 percent of 500.00 is 100.00.
									// The same amount becomes the transition value.
									valorEntradaOriginal = valorEspecial.multiply(valorEntradaOriginal.movePointLeft(2));
									try {
										// Guarda o valor total da transação como o valor total com desconto.
										cmos.setValorTransicao(valorEspecial);
									} catch (Exception e) {
										CSIDebug.println(e);
									}
								} else if (cmos.getTipoEventoSelecionado() == 1) {
									valorEntradaOriginal = valorRotativo.multiply(valorEntradaOriginal.movePointLeft(2));
									try {
										// Guarda o valor total da transação como o valor total com desconto.
										cmos.setValorTransicao(valorRotativo);
									} catch (Exception e) {
										CSIDebug.println(e);
									}

								}

								// Cria a variável que receberá o valor da entrada.
								String sEntrada;

								// lerEntrada returns null for VOLTA or for a CONTRATO_AVULSO
								// operation, which cancels the entry and goes back to choosing a
								// plan. A keyboard failure ends the step with 1.
								try {
									// Solicita a leitura de um valor do teclado.
									sEntrada = lerEntrada(pdv, control, pdv.getConfiguracao().getParametroInternacionalizacao(), valorEntradaOriginal);

									if (sEntrada == null) {
										retornoEscolhido = 0;
										escolheuEntrada = false;
										posicaoAtualEspecial = 0;
										continue;
									}
								} catch (ExcecaoNaoLocal e) {
									return 1;
								}

								// Cria-se o valor CSIBigDecimal a partir da String
								// 2 casas decimais
								entrada = new CSIBigDecimal(sEntrada, 2);
								((PlanosAPrazo) planoAtual).setEntrada(entrada);

								// The entry is stored both on the plan and as the accumulated
								// entry in the CMOS. A CMOS failure here is ignored.
								try {
									cmos.setEntradaAcumulada(entrada);
								} catch (Exception e) {
								}

								// Marca que o cliente escolheu um plano com entrada.
								escolheuEntrada = true;

								// The special list is rebuilt for the chosen plan only, on the
								// amount minus the entry. Its single line therefore becomes option
								// 1, which matches the opcaoOriginal used when the entry is
								// confirmed.
								if (eventoRecebimento != null) {
									// Monta o plano de pagamento especial, reinicializando os planos.
									planosEvento =
										processaEventoEspecial(
											componente,
											eventoRecebimento,
											evento,
											valorEspecial.subtract(entrada),
											1,
											planoAtual.getCodigo());
								}

								// The rotating list is rebuilt on valorRotativo minus the entry,
								// with options numbered from 7.
								if (eventoRecebimentoRotativo != null) {
									// Monta o plano de pagamento rotativo
									planosEventoRotativo =
										processaEventoRotativo(
											componente,
											eventoRecebimentoRotativo,
											evento,
											valorRotativo.subtract(entrada), 7);
								}
							} else {
								// Seta o valorTransacao conforme o tipo de evento selecionado.
								if (cmos.getTipoEventoSelecionado() == 0) {
									// Without an entry, the transition value depends on the stored
									// event type: type 0 takes valorRotativo and type 1 takes
									// valorEspecial. The event parameter then receives that value
									// without its decimal point.
									try {
										cmos.setValorTransicao(valorRotativo);
									} catch (Exception e) {
										CSIDebug.println(e);
									}
								} else if (cmos.getTipoEventoSelecionado() == 1) {
									try {
										cmos.setValorTransicao(valorEspecial);
									} catch (Exception e) {
										CSIDebug.println(e);
									}
								}

								// Recebe o valor de transição.
								String valorTemp =
									cmos.getValorTransicao().toString();

								CSIDebug.println(
									"MicExibePlanosEventos :: Valor a ser setado no parametro :: " + valorTemp);

								// Retira o ponto decimal do valor.
								int pos = valorTemp.indexOf(".");
								valorTemp = valorTemp.substring(0, pos) + valorTemp.substring(pos + 1);

								// Guarda o valor no evento
								evento.setParam(valorTemp);

								// Solicitação terminou,
								// transaçao deve seguir para o próximo estado.
								return 0;
							}
						} else {
							// Faz tratamento de navegação
							retornoEscolhido = 0;
						}
					}
				}
			} else {
				// Reached only when both lists are empty at this point. The step ends with 0
				// without choosing a plan.
				CSIDebug.println("MicExibePlanosEventos:: Valor Transicao ::" + cmos.getValorTransicao());
				CSIDebug.println("MicExibePlanosEventos:: Valor Transicao :: Return DEFAULT" + cmos.getValorTransicao());
				return 0;
			}
		} else {
			// Gera uma TRANSACAO DE ERRO e a trata

			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			// A component that is not a PDV cannot show these screens, so the step is reported as
			// an invalid cast and returns 2.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			// HOUVE UM ERRO NA EXECUÇÃO DA MICRO-OPERAÇÃO.
			return 2;
		}
	}

    /**
     * Shows a TEF error and waits for one key. When mensagemTEF is false and the exception carries
     * a non-blank CTF text, that text is shown with VOLTA. Otherwise the message is shown with
     * VOLTA and ENTRA, looked up by key when mensagemTEF is false and used as given when it is
     * true. Display failures are only logged, and the method returns 2.
     */
    private final int processaErro(String constMensagemErro, 
                                   boolean mensagemTEF,
                                   ExcecaoTEF mensagemErro) 
                                   throws ExcecaoNaoLocal {
        CSIDebug.println(mensagemErro);
        try {
            String mensagem;
            if (mensagemTEF == false) {
                mensagem = MensagensPDV.getDescricao(constMensagemErro);
            } else {
                mensagem = constMensagemErro;
            }
            String msgCTF = mensagemErro.getMensagemCTF();
            if (!mensagemTEF && (msgCTF != null) 
                                && mensagemErro.getMensagemCTF().trim().length() > 0)
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(mensagemErro.getMensagemCTF(),
                                               "",
                                               new String[]{"VOLTA"});
                control.leDados(new long[]{1L});
            } else {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(mensagem,
                                               "",
                                               new String[]{"VOLTA","ENTRA"});
                control.leDados(new long[]{1L});
            }
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }
        return 2;
    }

    /**
     * Writes every stored insurance row back into LINHA1, LINHA2 and so on in storage order, with
     * the current exibeCompraProtegida visibility. It then redisplays the screen named by the last
     * row's tipoEvento. With no stored rows, nothing is written or shown.
     */
    private void controlarCamposCompraProtegida(PDV pdv){
    	CSIDebug.println("MicExibePlanosEventos :: controlarCamposCompraProtegida :: Iniciou o metodo");
    	
    	String tipoEvento = "evento";
    	Dicionario dic = pdv.getDicionario();
    	String numFormatada = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA");
    	if(camposCompraProtegida != null && !camposCompraProtegida.isEmpty()){
	    	
	    	Enumeration enumeration = camposCompraProtegida.elements();
	    	// i counts every stored entry, null ones included, so entry n always goes to LINHA<n>.
	    	int i = 1;
	    	while(enumeration.hasMoreElements()){
	    		CamposCompraProtegida element = (CamposCompraProtegida) enumeration.nextElement();
	    		
	    		if(element != null){
			    	try {
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setValorAtual(numFormatada);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_NUM_PARCELA")).setValorAtual(element.getNumParcela());
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_PARCELA")).setValorAtual(element.getValorParcela());
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_TOTAL")).setValorAtual(element.getValorTotal());
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_NUM_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_TOTAL")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(exibeCompraProtegida);
						tipoEvento = element.getTipoEvento();
						
					} catch (ExcecaoCampoNaoEncontrado e) {
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
								.getTransacao(
									"Campo do dicionário não encontrado",
									e,
									pdv
										.getEstadoMacroOperacao(),
									new String[] { getClass()
									.getName() },
									pdv.getNumeroTransacao(),
									pdv
									.getConfiguracao()
									.getNumeroComponente(),
									pdv
									.getConfiguracao()
									.getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					}
	    		}
				i++;
	    	}
	    	// Any failure while showing the screen is ignored.
	    	try {
	    		pdv.getGerenciadorFrames().exibeTela(tipoEvento, dic);
			} catch (Exception e) {}    			
		}
    	
    	CSIDebug.println("MicExibePlanosEventos :: controlarCamposCompraProtegida :: Final o metodo");
	}

    /**
     * Shows the PDV524/PDV525 prompt, reads one key and maps it. VOLTA throws ExcecaoVolta.
     * CREDITO_DIGITAL outside the credit-card flow toggles insurance and redraws. LIMPA,
     * PAGE_DOWN, the configured arrows and X are stored as navigation keys, and EMITE_LEITURA as a
     * non-navigation key; all of these return 0. Any other key has its typed text parsed as the
     * option number.
     */
    private int solicitaValor(Componente componente, 
                              CSIBigDecimal valorMinimoDepositoEvento, 
                              CSIBigDecimal valorSaldoEmAberto, Dicionario dic)
                              throws ExcecaoLocal, ExcecaoNaoLocal {
        ParametrosInternacionalizacao inter = componente
                .getConfiguracao()
                .getParametroInternacionalizacao();
        
        PDV pdv = (PDV)componente;
        
        
        String teclaSetaNavegacaoPlanoParaCima = ParametrosGeraisPDV.getDescricao("PAGE_UP");
        String teclaSetaNavegacaoPlanoParaBaixo = ParametrosGeraisPDV.getDescricao("PAGE_DOWN");
        

        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV524"),
                                           "",
                                           0,
                                           0);
            control.imprimeDisplayOperador(false,
                                           false,
                                           true,
                                           "ZZZ",
                                           1,
                                           18,
                                           inter.getSeparadorDecimal(),
                                           inter.getSeparadorGrupo(),
                                           false,
                                           MensagensPDV.getDescricao("PDV525"),
                                           1,
                                           0,
                                           null,
                                           new String[]{"ENTRA",
                                                        "VOLTA",
                                                        "X",
                                                        "LIMPA",
                                                        "CREDITO_DIGITAL",
                                                        "PAGE_DOWN",
                                                        "EMITE_LEITURA",
                                                        teclaSetaNavegacaoPlanoParaBaixo,
                                                        teclaSetaNavegacaoPlanoParaCima
                                           },
                                           false);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            throw e;
        }

        
        EventoTeclado ev = null;
        String opcao = "";
        try {
            ev = (EventoTeclado) control.leDados(new long[]{1L});
            control.limpaDisplay("Operador");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                          .getTransacao(
                                  "Erro ocorrido no Display",
                                  e,
                                  componente.getEstadoMacroOperacao(),
                                  new String[] { getClass().getName() },
								  getNumeroTransacao(componente),
								  componente.getConfiguracao().getNumeroComponente(),
								  componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO8");
            throw e;
        }
        
        
            
        CSIDebug.println("Teste :: Tecla digitada ::" + ev.getTeclaFinalizadora());
        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
            throw new ExcecaoVolta();
        }
        else if(ev.getTeclaFinalizadora().equals("CREDITO_DIGITAL") && !ehCartaoCredito){
        	CSIDebug.println("Teste :: Tecla digitada :: TECLA_CREDITO_DIGITAL");
        	CSIDebug.println("Teste :: Cliente tem autorização para seguro ? " + clienteTemAutorizacaoParaSeguro);
        	CSIDebug.println("Teste :: Pode exibir seguro ? " + exibeCompraProtegida);
        	
        	// The toggle happens only for a client allowed to have insurance. Either way 0 is
        	// returned, and processa redraws.
        	if(clienteTemAutorizacaoParaSeguro){
        		if(exibeCompraProtegida){
	        		exibeCompraProtegida = false;
	        		controlarCamposCompraProtegida(pdv);
        		}else {
        			exibeCompraProtegida = true;
        			controlarCamposCompraProtegida(pdv);
        			
        		}
        	}
        	return 0;
        } 
        else if(ev.getTeclaFinalizadora().equals("LIMPA") || ev.getTeclaFinalizadora().equals("PAGE_DOWN")){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }else if(ev.getTeclaFinalizadora().equals(teclaSetaNavegacaoPlanoParaBaixo)){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }else if(ev.getTeclaFinalizadora().equals(teclaSetaNavegacaoPlanoParaCima)){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }else if(ev.getTeclaFinalizadora().equals("X")){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }
        else if(ev.getTeclaFinalizadora().equals("EMITE_LEITURA")){
        	// ehNavEvento is cleared so that processa takes its EMITE_LEITURA branch.
        	ehNavEvento = false;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();        	
        	return 0;        	
        }
        else {
        	// Integer.parseInt accepts only digits with an optional sign, so typing 2 returns
        	// option 2. An empty string throws NumberFormatException out of this method.
        	opcao = ev.getStringLida();
            int retorno = Integer.parseInt(opcao);
        	CSIDebug.println("MicExibePlanosEvento::solicitaValor::valorLido - " + retorno);
        	return retorno;
        }
    }

    /**
     * Looks up one receipt form by key in its own transaction. A missing form rolls back and is
     * rethrown without an error transaction. Any other failure rolls back, is reported with ERRO20
     * and is rethrown. processa uses only the result's class, to set formaRecTEF.
     */
    private final FormasRecebimento buscaFormaRecebimento(Componente componente,
            ChaveInteira forma)
            throws ExcecaoP2k {
componente.getPerifericos().getCmos();
componente.getPerifericos();
FormasRecebimento formaRecebimento = null;
componente.getDataMovimento();
CADBancoProdutos bancoProdutos;
CadastroFormasRecebimento cadastroFormasRecebimento;
try {
bancoProdutos = componente.getConcentradorCadastros().getCadastroBancoProdutos();
cadastroFormasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
} catch (ExcecaoP2k e) {
TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
    "Erro no acesso ao banco de dados",
    e,
    componente.getEstadoMacroOperacao(),
    new String[] {getClass().getName()},
    getNumeroTransacao(componente),
    componente.getConfiguracao().getNumeroComponente(),
    componente.getConfiguracao().getCodigoLoja());
componente.trataExcecaoMic(transacaoErro, "ERRO20");
throw e;
    }
try {
bancoProdutos.beginTransaction(6);
formaRecebimento = cadastroFormasRecebimento.busca(forma);
bancoProdutos.commitTransaction();
} catch (ExcecaoObjetoInexistente e) {
try {bancoProdutos.rollbackTransaction();} catch (Exception ee) {}
throw e;
} catch (ExcecaoP2k e) {
    try {bancoProdutos.rollbackTransaction();} catch (Exception ee) {}
TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
"Erro no acesso ao banco de dados",
e,
componente.getEstadoMacroOperacao(),
new String[] {getClass().getName()},
getNumeroTransacao(componente),
componente.getConfiguracao().getNumeroComponente(),
componente.getConfiguracao().getCodigoLoja());
componente.trataExcecaoMic(transacaoErro, "ERRO20");
throw e;
}
CSIDebug.println("MicExibePlanoEvento :: buscaFormasRecebimento() :: " + formaRecebimento);
return formaRecebimento;
    }

    /**
     * Builds the selectable rotating lines for an amount, numbered from numeroItem. Plans come
     * from the database, and a load error gives an empty list. They are narrowed to
     * fixed-installment plans kept in planosRotativo, sorted by installment count and priced on
     * valorRecebimento unless getCartaoFacilita is set. Invalid data is reported with ERRO18, and
     * the lines built so far are returned.
     */
    private CSIVector processaEventoRotativo(Componente componente,
                                             EventoRecebimento eventoRecebimento,
                                             EventoTransicaoEstado evento,
                                             CSIBigDecimal valorRecebimento, int numeroItem) {
        planosRotativo = new CSIVector();
        CSIVector planosEvento = new CSIVector();

        Vector vetor = null;
        int op = 0,
               tamanho = 0;
        Parcela primeiraParcela;
        Object[] planosArray = null;
            ParametrosInternacionalizacao inter = componente
                    .getConfiguracao()
                    .getParametroInternacionalizacao();

            CSIBigDecimal valor = valorRecebimento;
            try {
            planosRotativo = buscaPlanosBanco(componente, componente.getConcentradorCadastros(),eventoRecebimento.getPlanos());
            } catch (ExcecaoP2k e) {
                return planosEvento;
            }

            try {
               
                op = 1;
                
                tamanho = planosRotativo.size();
                CSIVector planosNumParFixas = new CSIVector();
                for(int i =0; i < tamanho; i++){
                	PlanoPagamento plano = (PlanoPagamento) planosRotativo.elementAt(i);
                	if(plano instanceof PlanoNumeroParcelasFixas){
                		planosNumParFixas.add(plano);
                	}
                }
                planosRotativo = planosNumParFixas;
                tamanho = planosRotativo.size();
                planosArray = Procedimentos.toArray(planosRotativo.elements(),tamanho);
                Arrays.sort(planosArray, new Comparador());
                for (int i = 0; i < tamanho; i++) {
                    
                    PlanoNumeroParcelasFixas plano =
                        (PlanoNumeroParcelasFixas) planosArray[i];
                    
                    ConjuntoParcela parcelas = null;
                    if(cmos.getCartaoFacilita()){
                        parcelas = plano.getParcelas();
                    }else{
                        vetor = calculaDatas(componente, plano);
                        parcelas = plano.calculaParcelas(vetor,
                        										valor,
                        										componente.getDataMovimento(),
                        										inter);
                    }
                    primeiraParcela =
                        (Parcela) parcelas.elementos().nextElement();
                    
                    CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;
                    CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
                    if(primeiraParcela != null){
                        menorValParcela = primeiraParcela.getValor();
                    }
                        
                    for(Enumeration enumeration = parcelas.elementos(); enumeration.hasMoreElements(); ){
                        Parcela parcela = (Parcela) enumeration.nextElement();
                        if(menorValParcela.greater(parcela.getValor())){
                            menorValParcela = parcela.getValor();
                        }
                    }
                    valorPlano = plano.getTotalParcelas();
                    
                    // A plan is offered only if its first installment reaches the event minimum.
                    // When credit data exists, a configured share of its total must also fit the
                    // available limit.
                    if (primeiraParcela.getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela())){
                        
                        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
                        
                        if((dadosClienteCrediario != null
                        		&& dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null)
                        		&& dadosClienteCrediario.getValLimiteDisponivel() != null){
                        	
                        	CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
                        	valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
                        	
                        	CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
                        	valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();
                        	
                        	// The share comes from PORCENTAGEM_LIMITE_VENDA_EVENTO_ROTATIVO. If
                        	// that value cannot be read or parsed, the default of 30 stays in
                        	// valPercentualLimite.
                        	String percentualControle = "30";
                        	CSIBigDecimal valPercentualLimite = new CSIBigDecimal(percentualControle);
                        	try {
                        		percentualControle = ParametrosGeraisPDV.getDescricao("PORCENTAGEM_LIMITE_VENDA_EVENTO_ROTATIVO");
                        		valPercentualLimite = new CSIBigDecimal(percentualControle);
							} catch (Exception e) {
								percentualControle = "30";
							}
                        	
                        	// Converts the percentage to a fraction with two decimals: 30 becomes
                        	// 0.30.
                        	valPercentualLimite = valPercentualLimite.divide(CSIBigDecimal.CEM,2,4);
                        	
                        	// o plano so entra se o percentual configurado do total couber no limite disponivel
                        	if(valorPlano.multiply(valPercentualLimite).lesserOrEquals(valLimiteVda)){
                        		// For example, a plan total of 1000.00 with 0.30 needs 300.00 of
                        		// available limit. Autonomy is not checked for rotating plans.
                        		PlanoEvento planoEvento =
                        			new PlanoEvento(
                        					numeroItem,
                        					plano.getCodigo(),
                        					plano.getNome(),
                        					parcelas.tamanho(),
                        					menorValParcela,
                        					valorPlano,
                        					eventoRecebimento.getTipoEvento(), plano);
                        		planosEvento.add(planoEvento);
                        		op++;
                        		// numeroItem is the option number shown on screen; op only feeds
                        		// the log.
                        		numeroItem += 1;
                        		CSIDebug
                        		.println("MicExibePlanosEvento::processaEventoRotativo:: Evento rotativo incluido (posicao / codigo plano) - "
                        				+ (op - 1) + " - " + plano.getCodigo());
                        	}
                        }
                        else {
                	          	PlanoEvento planoEvento =
                            	              new PlanoEvento(numeroItem,
                            	                              plano.getCodigo(),
                            	                              plano.getNome(),
                            	                              parcelas.tamanho(),
                            	                              menorValParcela,
                            	                              valorPlano,
                            	                              eventoRecebimento.getTipoEvento(),
                            	                              plano);
                      	            	planosEvento.add(planoEvento);
                      	            	op++;
                      	            	numeroItem += 1;
                      	            	CSIDebug
                      	            	                .println("MicExibePlanosEvento::processaEventoRotativo:: Evento rotativo incluido (posicao / codigo plano) - "
                      	            	                                + (op - 1) + " - " + plano.getCodigo());
                        }
                    }
            }
        } catch (ExcecaoLocal e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }

        return planosEvento;
    }

    /**
     * Reads the insurance ranges from FAIXA_SEGURO_COMPRA_PROTEGIDA_1 to _30 in that order,
     * skipping numbers that are not configured. Each range becomes a Vector of its comma-separated
     * fields. An empty result means no insurance is offered.
     */
    private Vector buscaConstanteCompraProtegida(){
      Vector vetor1 = new Vector();
      
      for(int j = 1; j <= 30; j++){
        boolean existe = ParametrosGeraisPDV.existeConstante("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j);
        if(existe == true){
          Vector vetor2 = new Vector();
          String linha = ParametrosGeraisPDV.getDescricao("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j).trim();
          // Only the whole line is trimmed here, so fields keep their surrounding spaces. The
          // callers trim each field before parsing it.
          String[] linha1 = linha.split(",");
          
          for(int i = 0; i < linha1.length; i++){
            vetor2.add(linha1[i]);
          }
          
          vetor1.add(vetor2);
        } 
      }

      return vetor1;
    }

	/**
	 * For each type-1 line in the list, finds the first range matching the line's installment
	 * count and valorConsiderado, and stores a DadosSeguro for its plan code in hashAuxiliar.
	 * Unlike buscaSeguroCompraProtegida, it touches no dictionary field and does not recompute
	 * installments. Lines without a matching range get no entry, and an entry left from an earlier
	 * call stays.
	 */
	private void preencheHashCompraProtegida(PDV pdv, CSIVector plano, CSIBigDecimal valorConsiderado) {
	
		ParametrosInternacionalizacao inter =
			pdv.getConfiguracao().getParametroInternacionalizacao();
	
		String moeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
	
		Vector vetor1 = buscaConstanteCompraProtegida();
		
		for (Enumeration e = plano.elements();
			e.hasMoreElements();
			) {
			PlanoEvento planoEvento = (PlanoEvento) e.nextElement();
	
			if (planoEvento != null && planoEvento.getTipoPlano() == 1) {
				
				if (vetor1 != null && !vetor1.isEmpty()) {
					for (Enumeration enumVet = vetor1.elements();
						enumVet.hasMoreElements();
						) {
						int numMinParcela = 0;
						CSIBigDecimal valorMinParc = CSIBigDecimal.ZERO;
						CSIBigDecimal valorMaxParc = CSIBigDecimal.ZERO;
						String codSeguro = "";
						CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
						Vector element =
							(Vector) enumVet.nextElement();
						try {
							codSeguro = (String) element.get(0);
							numMinParcela =
								Integer.parseInt(((String) element.get(1)).trim());
							valorMinParc =
								inter.stringToNumero(((String) element.get(2)).trim());
							valorMaxParc =
								inter.stringToNumero(((String) element.get(3)).trim());
							String temp = ((String) element.get(4)).trim();
							valorSeguro = inter.stringToNumero(temp);
			
						} catch (Exception err) {
							CSIDebug.println(
								new StringBuffer()
									.append("ERRO ::")
									.append(err)
									.toString());
						}
						// Same match rule as the row renderers: minimum installment count not
						// above the plan's, and the amount within the range's bounds inclusive.
						if (numMinParcela <= planoEvento.getNumeroParcelas()
							&& valorConsiderado.greaterOrEquals(valorMinParc)
							&& valorConsiderado.lesserOrEquals(valorMaxParc)) {
			
							DadosSeguro dados = new DadosSeguro(
								codSeguro,
								valorSeguro,
								"",
								planoEvento.getCodigo(),
								cmos.getNumRecebimento());
			
							hashAuxiliar.put(
								new Integer(planoEvento.getCodigo()),
								dados);
							break;
						}
					}
				}
			}
		}
		CSIDebug.println("MicExibePlanosEvento:: preencheHashCompraProtegida :: Final do Metodo");
	}

	/**
	 * Asks for the down payment with the suggested amount pre-filled and returns it as a String.
	 * It returns null when the operator presses VOLTA, or when the operation is CONTRATO_AVULSO,
	 * in which case PDV1020 is shown first. A non-numeric entry is reported with ERRO18 and
	 * becomes ExcecaoNaoLocal; a keyboard failure is reported with ERRO9 and rethrown.
	 */
	private final String lerEntrada(
		Componente componente,
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		CSIBigDecimal entradaOriginal)
		throws ExcecaoNaoLocal {
		CSIBigDecimal valor = CSIBigDecimal.ZERO;

		// This method reads the CMOS through the component passed in, not through the cmos field.
		GerenciadorCMOS cmos =
			((GerenciadorCMOS) componente.getPerifericos().getCmos());

		if (cmos.getTipoDeOperacao() != null
			&& cmos.getTipoDeOperacao().equalsIgnoreCase(
				"CONTRATO_AVULSO")) {
			// No contrato avulso o valor nao pode ser alterado
			control.esperaVolta(MensagensPDV.getDescricao("PDV1020"), "", "");
			return null;
		}
		String temp = StringUtil.numeroToString(entradaOriginal, 2, 0, "", "", false);

		EventoTeclado ev = null;
		String sValor = null;
		try {
			// Processamento de dados do teclado

			control.limpaDisplay("Operador");
			// The mask "Z.ZZZ.ZZ9,99" and the suggested value go to the display, and the typed
			// value comes back through getStringLida.
			control.imprimeDisplayOperMonet(
				MensagensPDV.getDescricao("OPPFIXAS03"),
				"Z.ZZZ.ZZ9,99",
				temp);

			ev = (EventoTeclado) control.leDados(new long[] { 1 });

			if (ev.getTeclaFinalizadora().equals("VOLTA"))
				return null;

			sValor = ev.getStringLida();
			valor =
				inter.reduzPotenciaNum(inter.stringToNumero(sValor));
		} catch (NumberFormatException nfe) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			throw new ExcecaoNaoLocal(new ExcecaoObjetoInvalido());
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			throw e;
		}
		return String.valueOf(valor);
	}

	/**
	 * Rebuilds the special lines for an amount, numbered from 1, as in processa's first pass. It
	 * is limited to the plan whose code is codPlano, or to all plans when codPlano is -1, and it
	 * replaces the planos field. Database errors give an empty list. If autonomy is not greater
	 * than the amount, PDV939 is shown, the CMOS receipt state is cleared and the loop moves on to
	 * the next plan.
	 */
	private CSIVector processaEventoEspecial(
		Componente componente,
		EventoRecebimento eventoRecebimento,
		EventoTransicaoEstado evento,
			CSIBigDecimal valorRecebimento,
			int posicaoMenu,
			int codPlano) {

		// Reset so that the count reflects only this rebuild.
		quantidadeLimitesExcedidos = 0;
		planos = new CSIVector();
		Object[] planosArray = null;
		CSIVector planosEvento = new CSIVector();
		Vector vetorData = null;

		ParametrosInternacionalizacao inter =
			componente
				.getConfiguracao()
				.getParametroInternacionalizacao();
		CSIBigDecimal valor = valorRecebimento;

		try {
			planos =
				buscaPlanosBanco(
					componente,
					componente.getConcentradorCadastros(),
					eventoRecebimento.getPlanos());
		}
		catch (ExcecaoP2k exc) {
			//se der erro retorna um vector vazio
			return planosEvento;
		}

		PlanoEvento planoEvento = null;

		int tamanho = 0;
		int op = 1;
		if (planos != null) {
			//planos eh CSIVector
			tamanho = planos.size();
		}

		CSIVector planosNumParFixas = new CSIVector();

		for (int i = 0; i < tamanho; i++) {
			PlanoPagamento plano = (PlanoPagamento) planos.elementAt(i);
			if (plano instanceof PlanoNumeroParcelasFixas ) {
				
				// codPlano -1 keeps every fixed-installment plan. Any other value keeps only the
				// plan with that code, which after an entry leaves a single line.
				if (codPlano == plano.getCodigo() || codPlano == -1	){
					planosNumParFixas.add(plano);
				}
			}
		}

		planos = planosNumParFixas;
		tamanho = planos.size();

		planosArray =
			Procedimentos.toArray(planos.elements(), tamanho);
		Arrays.sort(planosArray, new Comparador());

		for (int i = 0; i < tamanho; i++) {
			ConjuntoParcela parcelas = null;

			PlanoNumeroParcelasFixas plano = (PlanoNumeroParcelasFixas) planosArray[i];
			if (cmos.getCartaoFacilita()) {
				parcelas = plano.getParcelas();
			} else {
				try {
					vetorData =
						calculaDatas(
							componente,
							plano);

					parcelas =
						plano.calculaParcelas(
							vetorData,
							valor,
							componente.getDataMovimento(),
							inter);
				} catch (Exception e) {
				}
			}

			Parcela primeiraParcela =
				(Parcela) parcelas.elementos().nextElement();
			CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
			CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;
			
			if (primeiraParcela != null)
				menorValParcela = primeiraParcela.getValor();
			
			CSIDebug.println(
					new StringBuffer()
						.append("MicExibePlanosEvento::processa::EVENTO ESPECIAL - Quantidade de parcelas -> ")
						.append(parcelas.tamanho())
						.toString());
						
			// pega o menor valor de parcela
			for (Enumeration enumeration =
					parcelas.elementos();
					enumeration.hasMoreElements();
					) {
						
						
						Parcela parcela = (Parcela) enumeration.nextElement();
						if (menorValParcela.greater(parcela.getValor())){
							menorValParcela =  parcela.getValor();
						}
					}
			
				valorPlano = plano.getTotalParcelas();
	
			if (eventoRecebimento != null) {
	
				if (primeiraParcela
					.getValor()
					.greaterOrEquals(
						eventoRecebimento.getValorMinimoParcela())) {
	
					DadosClienteCrediario dadosClienteCrediario =
						cmos.getDadosClienteCrediario();
	
					if (dadosClienteCrediario != null
						&& dadosClienteCrediario
							.getValorAutonomiaPrivateOuBandeirado()
							!= null
						&& dadosClienteCrediario.getValLimiteDisponivel() != null) {
						
						CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
						CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
						
						valAutonomia =
							dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
	
						valLimiteVda =
							dadosClienteCrediario.getValLimiteDisponivel();
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valAutonomia.greaterOrEquals(valorPlano) - ")
								.append(valAutonomia.greaterOrEquals(valorPlano))
								.toString());
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valLimiteVda.greaterOrEquals(primeiraParcela.getValor()) - ")
								.append(
									valLimiteVda.greaterOrEquals(
										primeiraParcela.getValor()))
								.toString());
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valAutonomia ")
								.append(valAutonomia)
								.toString());
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valorPlano ")
								.append(valorPlano)
								.toString());
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::valLimiteVda ")
								.append(valLimiteVda)
								.toString());
								CSIDebug.println(
									new StringBuffer()
										.append(
											"MicExibePlanosEvento::processa::primeiraParcela ")
										.append(primeiraParcela.getValor())
										.toString());
						// Strictly greater here, whereas processa's first pass also accepts
						// autonomy equal to the amount. For example, autonomy 500.00 against an
						// amount of 500.00 passes there but not here.
						if (valAutonomia.greater(valor)) {
							//CASO O LIMITE FOR MAIOR OU IGUAL AO VALOR PARCELA, ENTAO EH EXIBIDO O PLANO para ser escolhido
							if (valLimiteVda
								.greaterOrEquals(primeiraParcela.getValor())) {
								planoEvento =
									new PlanoEvento(
										op,
										plano.getCodigo(),
										plano.getNome(),
										parcelas.tamanho(),
										menorValParcela,
										valorPlano,
										eventoRecebimento.getTipoEvento(),
										plano);
	
								planosEvento.add(planoEvento);
	
								op++;
	
								CSIDebug.println(
									new StringBuffer()
										.append(
											"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - ")
										.append(op)
										.append(" - ")
										.append(plano.getCodigo())
										.toString());
							} else {
								// se o limite eh excedido apenas aumenta a quantidadeLimitesExcedidos
								quantidadeLimitesExcedidos =
									quantidadeLimitesExcedidos + 1;
							}
						} else {
	
							// The message waits for VOLTA, then the receipt queues, entry,
							// transition value and insurance data in the CMOS are cleared. No line
							// is added for this plan.
							try {
	
								control.limpaDisplay("");
								// Exibe a mensagem e aguarda a tecla VOLTA
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao("PDV939"),
									"",
									new String[] {
										"VOLTA",
										});
	
								EventoTeclado ev = null;
								String tecla = "";
	
								while (!tecla.equals("VOLTA")) {
									ev = (EventoTeclado) control.leDados(new long[] { 1 });
									tecla = ev.getTeclaFinalizadora();
								}
	
								// Limpa os eventos de recebimento e os valores acumulados
								try {
									cmos.limpaFilaEventosRecebimento();
									cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
									cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
									cmos.limpaFilaEventosRecebimentoRotativo(); 
									cmos.setValorTransicao(CSIBigDecimal.ZERO);
									cmos.setDadosSeguro(null);
								} catch (ExcecaoNaoLocal e11) {
								}
	
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] {
											getClass().getName(),
										},
										componente.getNumeroTransacao(),
										componente
											.getConfiguracao()
											.getNumeroComponente(),
										componente
											.getConfiguracao()
											.getCodigoLoja());
								componente.trataExcecaoMic(
									transacaoErro,
									"ERRO2");
							}
						}
					} else {
						planoEvento =
							new PlanoEvento(
								op,
								plano.getCodigo(),
								plano.getNome(),
								parcelas.tamanho(),
								menorValParcela,
								valorPlano,
								eventoRecebimento.getTipoEvento(),
								plano);
	
						planosEvento.add(planoEvento);
	
						op++;
	
						CSIDebug.println(
							new StringBuffer()
								.append(
									"MicExibePlanosEvento::processa::Evento normal incluido (posicao / plano) - ")
								.append(op)
								.append(" - ")
								.append(plano.getCodigo())
								.toString());
					}
				}
			}
			
			}

		return planosEvento;
	}

	/**
	 * Blanks COMPRA_PROTEGIDA, the five plan subfields of PLANO1 to PLANO11 and the insurance
	 * fields of LINHA1 to LINHA7. Any exception, such as a missing field, is logged and stops the
	 * clearing at that point.
	 */
	private void limpaCamposDicionario(PDV pdv) {
		try {
	
			ParametrosInternacionalizacao inter =
				pdv.getConfiguracao().getParametroInternacionalizacao();
	
			Dicionario dic = pdv.getDicionario();
	
			String moeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
			((CampoCompleto) dic.getConjuntoCampos().getCampo(
				"COMPRA_PROTEGIDA")).setValorAtual("");
	
			// Limpa os campos dos planos no dicionario (MAX 11 LINHAS)
			for (int i = 1; i < 12; i++) {
	
				CampoComposto cPlano =
					(CampoComposto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("PLANO").append(
							i).toString());
	
				ConjuntoCampoUnitario conj =
					cPlano.getConjuntoCamposUnitarios();
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("OPCAO").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("DESCRICAO").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("NUM_PARCELAS").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("VALOR_PARCELA").append(i).toString())).setValorAtual(
					"");
	
				((CampoCompleto) conj.getCampoUnitario(
					new StringBuffer().append("VALOR_PARCELAS").append(i).toString())).setValorAtual(
					"");
	
	
				// limpa as informacoes de parcelas e seguro (Max 7 LINHAS)
				if (i < 8) {
	
					((CampoCompleto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("LINHA").append(
							i).append(
							"_SEGURO_NUM_PARCELA").toString())).setValorAtual(
						"");
					
					((CampoCompleto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("LINHA").append(
							i).append(
							"_SEGURO_VALOR_PARCELA").toString())).setValorAtual(
						"");
	
					((CampoCompleto) dic.getConjuntoCampos().getCampo(
						new StringBuffer().append("LINHA").append(
							i).append(
							"_SEGURO_VALOR_TOTAL").toString())).setValorAtual(
						"");
	
				}
	
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
	}

	/**
	 * Adds the transaction values of every ObjetoChaveValorTrans in every Vector of the map,
	 * whatever the operation-type key. Null Vectors count as zero and a null map gives zero. For
	 * example, a map holding [10, 5] and [20] gives 35.
	 */
	private CSIBigDecimal calculaValorPendente(Hashtable opPendentes) {
		Vector chavesComSequencia = new Vector();
		Vector chaves = new Vector();
		
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
	
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
	
		if (opPendentes != null) {
			for (Enumeration enumKeys = opPendentes.keys();
				enumKeys.hasMoreElements();
				) {
				String tipoOp = (String) enumKeys.nextElement();
					
				Vector objChValor = (Vector) opPendentes.get(tipoOp);
				CSIBigDecimal valor = CSIBigDecimal.ZERO;
	
				if (objChValor != null) {
					for (int i = 0; i < objChValor.size(); i++) {
						valor = valor.add(((ObjetoChaveValorTrans) objChValor.get(i)).getValorTransacao());
					}
				}
				
				valorTotal = valorTotal.add(valor);
	
			}
		}
	
		return valorTotal;
	}

	/**
	 * Checks, without showing anything, whether an event's plans fit the client's credit. It
	 * returns 2 at the first plan that reaches the event minimum while autonomy is below the
	 * amount, 1 when every fixed-installment plan exceeded the available limit (also when there
	 * are none), and 0 otherwise.
	 */
	public int verificaAutonomiaLimiteEvento(
		Componente componente,
		EventoTransicaoEstado evento,
		EventoRecebimento eventoRecebimento)
		throws ExcecaoP2k {

		// Plans are loaded first, so a database error is thrown before any credit data is read.
		CSIVector planos =
					buscaPlanosBanco(
						componente,
						componente.getConcentradorCadastros(),
						eventoRecebimento.getPlanos());
		
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = (PDV) componente;
		ParametrosInternacionalizacao inter =
			pdv.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = ((GerenciadorCMOS) control.getCmos());
		Vector vetorData = null;

		int tamanho = 0;
		Object[] planosArray = null;
		
		int quantidadeLimitesExcedidos = 0;

		if (planos != null) {
			tamanho = planos.size();
		}

		String param = null;
		String[] temp = null;
	
		// The amount is the sale total for CONTRATO_AVULSO; otherwise it comes from the event
		// parameter, from element 0 when the parameter is an array.
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		// CONTRATO_AVULSO usa o valor total da venda; as demais operacoes usam o param (String / String[])
	
		if (cmos.getTipoDeOperacao() != null
			&& cmos.getTipoDeOperacao().equalsIgnoreCase(
				"CONTRATO_AVULSO")) {
			valorTotal = cmos.getValorTotal();
		} else {
			if (evento.getParam() instanceof String) {
				param = (String) evento.getParam();
				valorTotal =
					inter.reduzPotenciaNum(inter.stringToNumero(param));
			} else if (evento.getParam() instanceof String[]) {
				temp = (String[]) (String[]) evento.getParam();
				valorTotal =
					inter.reduzPotenciaNum(
						inter.stringToNumero(temp[0]));
			}
		}
	
		//Caso o valor utilizado para executar a validação seja zero usa o valor total de Venda caso o mesmo nao seja nulo.
		if (valorTotal.equals(CSIBigDecimal.ZERO) && (cmos.getValorTotal() !=  null)){
			// A zero amount is replaced by the sale total minus the sale discount, unless the
			// discount would make it negative. For example, 100.00 and 10.00 give 90.00, while
			// 100.00 and 120.00 keep 100.00.
			valorTotal = cmos.getValorTotal();
			// Subtrai o desconto da venda, se houver
			if (cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO)){
				CSIBigDecimal diferenca = valorTotal.subtract(cmos.getDescontoVenda());
				if (!diferenca.lesser(CSIBigDecimal.ZERO)){
					valorTotal = diferenca;
				}
			}
		} 
	
		CSIVector planosNumParFixas = new CSIVector();
	
		for (int i = 0; i < tamanho; i++) {
			PlanoPagamento plano = (PlanoPagamento) planos.elementAt(i);
			if (plano instanceof PlanoNumeroParcelasFixas ) {
					planosNumParFixas.add(plano);
				}
		}
	
		planos = planosNumParFixas;
		tamanho = planos.size();
	
		planosArray =
			Procedimentos.toArray(planos.elements(), tamanho);
		Arrays.sort(planosArray, new Comparador());
	
		for (int i = 0; i < tamanho; i++) {
			ConjuntoParcela parcelas = null;
	
			PlanoNumeroParcelasFixas plano = (PlanoNumeroParcelasFixas) planosArray[i];
			// Installments are recalculated here even when getCartaoFacilita is set.
			vetorData = calculaDatas(componente, plano);

			parcelas =
				plano.calculaParcelas(
					vetorData,
					valorTotal,
					componente.getDataMovimento(),
					inter);
			
			Enumeration enumParcelas =	parcelas.elementos();
			Parcela primeiraParcela = null;
			// A plan without installments has no first installment and is skipped by the checks
			// below.
			if (enumParcelas.hasMoreElements()){
				primeiraParcela = (Parcela) enumParcelas.nextElement();
			} 
	
			if (eventoRecebimento != null) {
	
				if (primeiraParcela != null && primeiraParcela.getValor().greaterOrEquals(
						eventoRecebimento.getValorMinimoParcela())) {
	
					DadosClienteCrediario dadosClienteCrediario =
						cmos.getDadosClienteCrediario();
	
					if (dadosClienteCrediario != null
						&& dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado()
							!= null
						&& dadosClienteCrediario.getValLimiteDisponivel() != null) {
						
						CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
						CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
						
						valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
	
						valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();
	
						CSIDebug.println(new StringBuffer().append("MicInicioRecebimentoEventos::verificaAutonomiaLimiteEvento::valAutonomia - ")
										.append(valAutonomia)
										.toString());
						CSIDebug.println(new StringBuffer().append("MicInicioRecebimentoEventos::verificaAutonomiaLimiteEvento::valLimiteVda - ")		
										.append(valLimiteVda)		
										.toString());		
						CSIDebug.println(new StringBuffer().append("MicInicioRecebimentoEventos::verificaAutonomiaLimiteEvento::primeiraParcela - ")
										.append(primeiraParcela.getValor())		
										.toString());		
						// Returns 2 at the first qualifying plan, that is, one that reaches the
						// event minimum with credit data present, whose autonomy is below the
						// amount.
						if(!valAutonomia.greaterOrEquals(valorTotal)){
							// nega a transacao por autonomia insuficiente
							return 2;
						}									
							// conta os planos cuja primeira parcela excede o limite disponivel
							if (! valLimiteVda.greaterOrEquals(primeiraParcela.getValor())) {
								// Counts plans whose first installment is above the available
								// limit; for example, a limit of 150.00 against a first
								// installment of 180.00.
								quantidadeLimitesExcedidos = quantidadeLimitesExcedidos + 1; }
						}
						
					} 
				}
			}
		
			// todos os planos excederam o limite
			if (quantidadeLimitesExcedidos == tamanho){
				// The counts are also equal when no fixed-installment plan exists, since both are
				// then 0.
				return 1;
			}
			
			return 0;
		
	}
}
