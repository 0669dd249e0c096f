/*
 * Builds totals for a report from balance and movement records. It merges partial starting
 * balances into starting balances by payment form code. It also folds detail-balance query rows
 * and quantity maps into running per-key totals, adding or subtracting by a flag. The helpers
 * change caller-owned collections and maps in place, so the same accumulator map can be passed
 * through several calls to net additions against subtractions. A static block reads
 * COD_FORMA_CANC_TEF from general parameters once, at class load.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpGeradorConsultaR extends SP {

    /**
     * Soma os saldos parciais aos saldos iniciais da mesma forma.
     * @param formasSaldoInicial
     * @param formasSaldoInicialParciais
     *
     */
    @SuppressWarnings("unchecked")
    private void mergeFormasSaldoInicial(Collection formasSaldoInicial,
                                         Collection formasSaldoInicialParciais)
            throws ExcecaoNaoLocal {
        // Only starting balances with a remainder above zero are indexed by form code. If two
        // entries share a code, the later one replaces the earlier in the map, so partials add to
        // the later one. Entries with a zero or negative remainder stay in the collection but are
        // not indexed, so a partial for that form is appended as a separate entry.
        CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial() [INICIO]");
        Iterator saldoInicialItr,
                saldoInicialParciaisItr;
        Map saldoInicialMap = new HashMap();
        saldoInicialItr = formasSaldoInicial.iterator();
        while (saldoInicialItr.hasNext()) {
            SaldoMovimento saldo = (SaldoMovimento) saldoInicialItr.next();
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldo.data=" + saldo.getData());
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldo.saldoRem=" + saldo.getSaldoRemanescente());
            if (saldo.getSaldoRemanescente().greater(CSIBigDecimal.getZero())) {
                saldoInicialMap.put(saldo.getCodigoForma(), saldo);
            }
        }
        saldoInicialParciaisItr = formasSaldoInicialParciais.iterator();
        while (saldoInicialParciaisItr.hasNext()) {
            SaldoMovimento saldoParcial = (SaldoMovimento) saldoInicialParciaisItr.next();
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoParcial.data=" + saldoParcial.getData());
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoParcial.saldoRem=" + saldoParcial.getSaldoRemanescente());
            // A matching partial adds its remainder into the indexed SaldoMovimento object itself,
            // so the change shows through formasSaldoInicial. Example: a starting balance of 100
            // and a partial of 30 for the same form leave 130.
            if (saldoInicialMap.containsKey(saldoParcial.getCodigoForma())) {
                SaldoMovimento saldo = (SaldoMovimento) saldoInicialMap.get(saldoParcial.getCodigoForma());
                saldo.setSaldoRemanescente(saldo.getSaldoRemanescente().add(saldoParcial.getSaldoRemanescente()));
                CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoDeposi.data=" + saldo.getData());
                CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoDepois.saldoRem=" + saldo.getSaldoRemanescente());
            } else {
                //Se for incluir, so incluirá se o saldoRemanescente for maior que 0.
                if (saldoParcial.getSaldoRemanescente().greater(CSIBigDecimal.getZero())) {
                    // A new form is appended to the caller's collection and indexed, so a later
                    // partial for the same form in this call adds into it. The passed collection
                    // must therefore support add.
                    formasSaldoInicial.add(saldoParcial);
                    saldoInicialMap.put(saldoParcial.getCodigoForma(), saldoParcial);
                }
                CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-foi incluido");
            }
        }
        CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial() [FIM]");
    }

    /**
     * Cancelled-TEF form code, set by the static block below.
     */
    private static String COD_FORMA_CANC_TEF;

    //Indices das colunas da consulta de prestacao de contas
    private final int PREST_CONTAS_RQL_COL_COD_FORMA = 0;
    private final int PREST_CONTAS_RQL_COL_STATUS = 1;
    private final int PREST_CONTAS_RQL_COL_DET_FORMA = 2;
    private final int PREST_CONTAS_RQL_COL_COD_PLANO = 3;
    private final int PREST_CONTAS_RQL_COL_DET_PLANO = 4;
    private final int PREST_CONTAS_RQL_COL_VALOR = 5;
    private final int PREST_CONTAS_RQL_COL_QTDE = 5;

    IntRepositorioDetalhamentoSaldo repDetsSaldos;
    IntRepositorioMovimentos repMovimentos;
    IntRepositorioMercadologico repMerc;
    IntRepositorioRecebimentosRelacional repReceb;

    private static SpGeradorConsultaR spGeradorConsultaR;

    public static final String CONS34 = "CONS34";
    public static final String CONS37 = "CONS37";
    public static final String CONS38 = "CONS38";
    public static final String CONS39 = "CONS39";
    public static final String CONS40 = "CONS40";

    static {
        try {
            // If the lookup throws ExcecaoObjetoInexistente, the code falls back to the literal
            // code; other exceptions are not caught here.
            COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF");
        } catch (ExcecaoObjetoInexistente eoi) {
            COD_FORMA_CANC_TEF = "15";
        }
    }

    /**
     * Acumula os valores dos detalhamentos de saldo por forma/plano.
     * @param detsSaldos
     * @param valoresPorDetalhamento
     */
    @SuppressWarnings("unchecked")
    private CSIBigDecimal acumulaDetSaldos(ResultQueryLight detsSaldos,
                                           HashMap valoresPorDetalhamento,
                                           boolean adicionar) {
        // A null result set returns zero and leaves the map unchanged. The returned total always
        // adds column 5 whatever the adicionar flag; only the map entries are negated when
        // adicionar is false.
        CSIBigDecimal totalDosDetSaldos = CSIBigDecimal.getZero();
        if (detsSaldos != null) {
            QueryLineLigth linha;
            String key;
            CSIBigDecimal valor;
            int qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
            for (int i = 0; i < qtdeDeDetalhamentos; i++) {
                linha = detsSaldos.getLine(i);
                // The key joins four columns with underscores. For example, form 3, detail A, plan
                // 1 and detail X give "3_A_1_X". String concatenation turns a null column into the
                // text null.
                key = linha.getElemento(0) + "_" +  //codigo_forma
                        linha.getElemento(2) + "_" +  //det_forma
                        linha.getElemento(3) + "_" +  //cod_plano
                        linha.getElemento(4); //det_plano
                totalDosDetSaldos = totalDosDetSaldos.add((CSIBigDecimal) linha.getElemento(5));
                // On first sight of a key, the value is stored as is or negated. Example:
                // subtracting 50 for a new key stores -50, and a later addition of 80 for that key
                // leaves 30.
                if (valoresPorDetalhamento.get(key) == null) {
                    if (adicionar) {
                        valoresPorDetalhamento.put(key, linha.getElemento(5));
                    } else {
                        valoresPorDetalhamento.put(key, ((CSIBigDecimal) linha.getElemento(5)).
                                                                multiply(new CSIBigDecimal("-1")));
                    }
                } else {
                    // An existing key is replaced with a new CSIBigDecimal from add or subtract,
                    // then put back under the same key.
                    valor = (CSIBigDecimal) valoresPorDetalhamento.get(key);
                    if (adicionar) {
                        valor = valor.add((CSIBigDecimal) linha.getElemento(5));
                    } else {
                        valor = valor.subtract((CSIBigDecimal) linha.getElemento(5));
                    }
                    valoresPorDetalhamento.put(key, valor);
                }
            }
        }
        return totalDosDetSaldos;
    }

    @SuppressWarnings("unchecked")
    private CSIBigDecimal acumulaQuantidades(HashMap qtdes, HashMap qtdesAcumuladas, boolean adicionar) {
        // Uses the same netting rule as acumulaDetSaldos, but over a map of quantities. A null map
        // returns zero. The return value is the plain sum of the qtdes values, whatever the
        // adicionar flag.
        CSIBigDecimal totalDasQuantidades = CSIBigDecimal.getZero();
        if (qtdes != null) {
            Iterator it = qtdes.keySet().iterator();
            String key;
            CSIBigDecimal qtde, qtdeNova;
            while (it.hasNext()) {
                key = (String) it.next();
                qtde = (CSIBigDecimal) qtdes.get(key);
                if (qtdesAcumuladas.get(key) == null) {
                    if (adicionar) {
                        qtdesAcumuladas.put(key, qtde);
                    } else {
                        // A quantity first seen while subtracting is stored as its negative, so
                        // later additions net against it.
                        qtdesAcumuladas.put(key, qtde.negative());
                    }
                } else {
                    qtdeNova = (CSIBigDecimal) qtdesAcumuladas.get(key);
                    if (adicionar) {
                        qtdeNova = qtdeNova.add(qtde);
                    } else {
                        qtdeNova = qtdeNova.subtract(qtde);
                    }
                    qtdesAcumuladas.put(key, qtdeNova);
                }
                totalDasQuantidades = totalDasQuantidades.add(qtde);
            }
        }
        return totalDasQuantidades;
    }
}
