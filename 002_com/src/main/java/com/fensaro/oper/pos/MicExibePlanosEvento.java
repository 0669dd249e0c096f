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

public class MicExibePlanosEvento extends MicroOperacao {

    int quantidadeLimitesExcedidos = 0;

    /**
     * Used as a fixed count of plans.
     */
    private static final int QUANT_PLANOS = 3;

    private boolean formaRecTEF = false;

    private static final String DESCRICAO_EVENTO = "DESCRICAO_EVENTO";

    private static final String VALOR_PARC_SEGURO_PROTEGIDO = "VALOR_PARC_SEGURO_PROTEGIDO";

    private static final String VALOR_TOTAL_ESPECIAL = "VALOR_TOTAL_ESPECIAL";

    private static final String VALOR_TOTAL_ROTATIVO = "VALOR_TOTAL_ROTATIVO";

    private static final String VALOR_TOTAL_SEGURO_PROTEGIDO = "VALOR_TOTAL_SEGURO_PROTEGIDO";

    private static final String COMPRA_PROTEGIDA = "COMPRA_PROTEGIDA";

    /**
     * The TAMANHO_ constants give the width, in characters, of the field with the matching name.
     */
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

    /**
     * The fields declared from here on hold message or key codes looked up elsewhere, not text
     * shown as-is.
     */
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

    private ControladorPerifericos control;

    private GerenciadorCMOS cmos;

    private static final String COMPOSTO = "2";

    private boolean exibeCompraProtegida = false;

    private boolean ehCartaoCredito = false;

    private String teclaNavegacaoEvento = "";

    private boolean ehNavEvento = false;

    /**
     * Plans of the rotativo kind are kept in their own list, separate from planos, and each list
     * has its own page, position and end flag below.
     */
    private CSIVector planosRotativo = new CSIVector();

    private CSIVector planos = new CSIVector();

    /**
     * This field is final and stays at zero, so nothing can store an entered value in it.
     */
    private final CSIBigDecimal valorDigitado = CSIBigDecimal.ZERO;

    private boolean clienteTemAutorizacaoParaSeguro = true;

    private CSIBigDecimal valorMinimoAPagarComSeguro = CSIBigDecimal.ZERO;

    /**
     * These fields track paging through the especial list: whether the end has been reached, the
     * current position and the current page. The rotativo list has a matching set.
     */
    private boolean EOFEspecial = false;

    private int posicaoAtualEspecial = 0;

    private int paginaAtualEspecial = 0;

    private boolean EOFRotativo = false;

    private int posicaoAtualRotativo = 0;

    private int paginaAtualRotativo = 0;

    private CSIBigDecimal valorEspecial = CSIBigDecimal.ZERO;

    private CSIBigDecimal valorRotativo = CSIBigDecimal.ZERO;

    /**
     * Groups the installment number, installment value, total and event type as text, ready to
     * fill the compra protegida fields.
     */
    private class CamposCompraProtegida {
        private String numParcela = "";

        private String valorParcela = "";

        private String valorTotal = "";

        private String tipoEvento = "";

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
     * Holds one event plan as it is offered for selection: the option number, the plan code, the
     * description, the installment count and amount, the plan total, the plan type, and the
     * fixed-installment plan it came from.
     */
    private class PlanoEvento {
        // armazena os dados de cada plano de evento

        private int opcao = 0;

        private int codigo = 0;

        /**
         * This field is final and always 0. The constructor does not take a value for it, so the
         * plan code is read from codigo instead.
         */
        private final int codigoPlano = 0;

        private String descricao = "";

        private int numeroParcelas = 0;

        private CSIBigDecimal valorParcela = CSIBigDecimal.ZERO;

        private CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;

        private PlanoNumeroParcelasFixas planoNumeroParcelasFixas;

        private int tipoPlano = 0;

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
     * Holds one plan's financing terms: the event and plan codes, the number of installments, the
     * first due date, the installment amount, the interest rate, the plan total and the amount
     * financed.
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
     * Orders fixed-installment plans by the number of installments, fewest first. For example, a
     * plan with 3 installments comes before one with 10, and two plans with the same count compare
     * as equal.
     */
    private class Comparador implements Comparator {
        public int compare(Object o1, Object o2) {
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

        /**
         * This overload takes a PlanoNumeroParcelasFixas and does not override Object.equals. Its
         * body calls itself, so calling it recurses until the stack overflows.
         */
        public boolean equals(PlanoNumeroParcelasFixas dados2) {
            return equals(dados2);
        }
    }

    /**
     * Orders installments by their number in ascending order, for example installment 1 before
     * installment 2.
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

        /**
         * As in Comparador, this overload only calls itself, so invoking it never returns
         * normally.
         */
        public boolean equals(Parcela parcela2) {
            return equals(parcela2);
        }
    }

    /**
     * Loads the payment plan for each key in the set, in the set's enumeration order, inside one
     * product-database transaction. Null keys are skipped, and a lookup that returns null adds
     * nothing, so the result can be shorter than the key set and is empty for an empty set.
     */
    private final CSIVector buscaPlanosBanco(Componente componente,
            ConcentradorCadastrosComponente cadastros,
            ConjuntoChaveInteira chaves) throws ExcecaoP2k {

        CSIVector planos = new CSIVector();
        PlanoPagamento plano = null;
        ChaveInteira chPlano = null;

        // Every exit from this try either commits or rolls back the transaction opened on the
        // product database, so a failed lookup never leaves it open for the next caller.
        try {
            cadastros.getCadastroBancoProdutos().beginTransaction(6);

            // This loop only walks the enumeration and overwrites chPlano; the keys are read again
            // by the next loop, and nothing here affects the result.
            Enumeration enumChPlano = chaves.elementos();
            while (enumChPlano.hasMoreElements()) {
                chPlano = (ChaveInteira) enumChPlano.nextElement();
            }

            Enumeration enumChPlano1 = chaves.elementos();
            while (enumChPlano1.hasMoreElements()) {
                chPlano = (ChaveInteira) enumChPlano1.nextElement();
                if (chPlano != null) {
                    try {
                        plano = cadastros.getCadastroPlanoPagamento().busca(
                                chPlano);
                    } catch (ExcecaoObjetoInexistente e) {
                        // Errors from the rollback are swallowed so that the original lookup
                        // failure is the one reported and rethrown.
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
                        // The error is passed to the component and then rethrown, so the caller
                        // sees the same exception and must not expect a partial list.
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

                    if (plano != null) {
                        planos.add(plano);
                        // The plan is reset after use so that a later key whose lookup returns
                        // null cannot add the previous plan again.
                        plano = null;
                    }
                }
            }
            cadastros.getCadastroBancoProdutos().commitTransaction();

            return planos;
        } catch (ExcecaoLocal e) {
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

    private final Hashtable hash = new Hashtable();

}
