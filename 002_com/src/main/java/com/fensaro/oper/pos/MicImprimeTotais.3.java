/*
 * Abstract base for point-of-sale micro-operations that turn accumulated operation totals into
 * report text or a summed amount. Each TotalOperacao holds one TotalRecebimento per payment form.
 * quantidades merges those per key into one set, merges the separately passed totals into a second
 * set, and prints one line per form as received, minus the second set, equals the difference.
 * totalRecebimentos folds the same data into a signed money sum instead. The inner comparators
 * read the instance's pdv field and the shared static hashOrdemOperacoes to order forms and
 * operations. Failures record transacaoErroGenerico and codigoMensagemGenerico before
 * ExcecaoNaoLocal is thrown.
 */
package com.fensaro.oper.pos;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class MicImprimeTotais extends MicroOperacao {
    /**
     * Orders TotalRecebimento objects alphabetically by the description of their associated
     * payment form. It reads the enclosing instance's pdv field, not any pdv parameter of the
     * calling method.
     */
    class ComparadorTotalRecebimento
            implements Comparator {

        /**
         * If pdv is null, or the lookup throws ExcecaoNaoLocal, the descriptions stay empty and
         * the pair compares as equal. Arrays.sort on objects is stable, so equal pairs keep their
         * enumeration order.
         */
        public int compare(Object totRec1, Object totRec2) {
            String v1 = "";
            String v2 = "";
            try {

                if (pdv != null) {
                    v1 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec1).getFormaAssociada());
                    v2 = pdv.buscaDescricaoForma(((TotalRecebimento) totRec2).getFormaAssociada());
                }
            } catch(ExcecaoNaoLocal e) {
            }
            return v1.compareTo(v2);
        }
        public boolean equals(TotalRecebimento totRec2) {
            return this.equals(totRec2);
        }
    }

    /**
     * Returns printable lines of per-form quantities. totalOperador is consumed while merging
     * receipts. totais and tamanhoTotais are parallel arrays: entry k of totais must be an
     * Enumeration of TotalRecebimento whose element count is tamanhoTotais[k]. All enumerations
     * are exhausted on return.
     */
    protected final ArrayList quantidades(PDV pdv,
            Enumeration totalOperador,
            Object[] totais,
            int[] tamanhoTotais) throws ExcecaoNaoLocal {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        // Two columns narrower than the printer's maximum text line; the title and the dash rule
        // use this width.
        int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
        ArrayList ret = new ArrayList();
        ret.add("          ");
        ret.add(StringUtil.centraliza(MensagensPDV.getDescricao("IMP326"), tam));
        ret.add(
                StringUtil.completaString("",
                tam,
                '-',
                true));
        //recebeu um total de operacao, separe os seus recebimentos.
        ConjuntoTotalRecebimento cjReceb = new ConjuntoTotalRecebimento();
        // Operations without a TotalRecebimento are skipped by the inner loop, so an empty
        // enumeration yields only the three header lines plus any lines from totais.
        Enumeration totaisOperacoes = totalOperador;
        Enumeration tReceb1 = null;
        TotalOperacao totalOperacao = null;
        int n = 0;
        Object[] totsArray = null;
        int tamanho = 0;
        TotalRecebimento tReceb = new TotalRecebimento();
        TotalRecebimento tReceb2 = null;

        while (totaisOperacoes.hasMoreElements()) {
            totalOperacao = (TotalOperacao)(TotalOperacao) totaisOperacoes.nextElement();
            // Operações de saída de caixa têm as quantidades subtraídas.
            boolean retirada = verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao());
            // TROCA operations contribute no quantities at all, whatever their cash-out
            // classification.
            if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")){
            	continue;
            }
            try {
                tReceb1 = totalOperacao.listaTotaisRecebimentos();
                n = 0;
                tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
                totsArray = Procedimentos.toArray(tReceb1, tamanho);
                Arrays.sort(totsArray, new ComparadorTotalRecebimento());
                while (n < totsArray.length) {
                    tReceb2 = (TotalRecebimento)(TotalRecebimento) totsArray[n++];
                    // A key already merged from an earlier operation is updated in place; a new
                    // key is inserted as a clone, so the caller's TotalRecebimento objects are not
                    // modified.
                    if (cjReceb.consulta(tReceb2.getChave())) {
                        tReceb =
                                new TotalRecebimento(cjReceb.busca(tReceb2.getChave()));
                        // Nao deve verificar apenas valores negativos e sim diferenciar o que for saída do caixa é valores NEGATIVOS SEMPRE

                        // a forma associada 1 sempre soma, mesmo em saídas de caixa
                        if(((ChaveInteira) tReceb.getFormaAssociada()).getValor() != 1){
                            // For a cash-out operation the quantity is subtracted. For example, a
                            // form with 5 from sales and 2 from a withdrawal ends at 3, in either
                            // order: 5 - 2, or -2 + 5.
                            if(retirada){
                                tReceb.setQuantidade(tReceb.getQuantidade() - tReceb2.getQuantidade());
                            }else{
                                tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
                            }
                        }else{
                            tReceb.setQuantidade(tReceb.getQuantidade() + tReceb2.getQuantidade());
                        }
                        // The copy must be written back with atualizaElemento, because changes to
                        // the copy alone do not reach the set.
                        cjReceb.atualizaElemento(tReceb);
                        continue;

                    }

                    TotalRecebimento tReceb3 = ((TotalRecebimento) ObjetoClonavel.clone(tReceb2));
                    // Mirrors the update branch: a first occurrence from a cash-out operation
                    // enters negated, except associated form 1, which always counts positively.
                    if(((ChaveInteira) tReceb3.getFormaAssociada()).getValor() != 1 && retirada){
                        tReceb3.setQuantidade(-tReceb3.getQuantidade());
                    }
                    cjReceb.inclui(tReceb3);
                }
            } catch (ExcecaoObjetoInexistente e) {
                // Both catch blocks stash an error transaction and message code ERRO18 on the
                // instance, then rethrow, aborting the whole report.
                transacaoErroGenerico =
                        TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO18";
                throw new ExcecaoNaoLocal(e);
            } catch (ExcecaoObjetoJaExistente e) {
                transacaoErroGenerico =
                        TransacaoErroDadoInvalido.getTransacao("Objeto j\u00e1 existente",
                        e,
                        pdv.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        pdv.getNumeroTransacao(),
                        pdv.getConfiguracao().getNumeroComponente(),
                        pdv.getConfiguracao().getCodigoLoja());
                codigoMensagemGenerico = "ERRO18";
                throw new ExcecaoNaoLocal(e);
            }

        }//fim do while

        ConjuntoTotalRecebimento cjSangrado = new ConjuntoTotalRecebimento();
        Enumeration enumer;
        int qtdEnum;
        //pega os recebimentos sangrados e tamanho
        for (int k = 0; k < totais.length; k++) {
            enumer = (Enumeration) totais[k];
            qtdEnum = tamanhoTotais[k];
            totaisOperacoes = enumer;
            tamanho = qtdEnum;
            // Each element is cloned before insertion, so merging never alters the objects from
            // the caller's enumerations.
            totsArray = Procedimentos.toArray(totaisOperacoes, tamanho);
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());
            n = 0;
            TotalRecebimento totalSangria = null;
            while (n < totsArray.length) {
                totalSangria = (TotalRecebimento)(TotalRecebimento) totsArray[n++];
                TotalRecebimento tReceImpressao =
                        (TotalRecebimento) ObjetoClonavel.clone(totalSangria);
                try {
                    cjSangrado.inclui(tReceImpressao);
                } catch (ExcecaoObjetoJaExistente e) {
                    // A duplicate key is merged by rebuilding the stored element with the summed
                    // quantity, e.g. 3 and 4 become 7. Any exception inside this merge is
                    // discarded, and that element's quantity is then left out.
                    try {
                        TotalRecebimento tRecTemp = cjSangrado.busca(tReceImpressao.getChave());
                        TotalRecebimento tRecTemp2 = new TotalRecebimento(tRecTemp.getIDForma(),
                                tRecTemp.getMoedaUtilizada(),
                                tRecTemp.getQuantidade(),
                                tRecTemp.getValor(),
                                tRecTemp.getValorMoedaUtilizada(),
                                tRecTemp.getFormaAssociada());
                        tRecTemp2.setQuantidade(tRecTemp2.getQuantidade() + tReceImpressao.getQuantidade());
                        cjSangrado.atualizaElemento(tRecTemp2);
                    } catch (Exception e1) {
                    }
                    CSIDebug.println("MicImprimeTotais::quantidades:: ExcecaoObjetoJaExistente");
                } //fim do try
            }//fim do while
        }//fim do for
        int totalR = 0;
        int totalS = 0;
        TotalRecebimento tSangrado = null;
        String moeda = null;
        String forma = null;

        ChaveInteira chaveFormaPendente = null;
        try{
            chaveFormaPendente = new ChaveInteira(Integer.parseInt(ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_PENDENTE").trim()));
        }catch(Exception e){
            // Para não travar
            chaveFormaPendente = new ChaveInteira(740);
        }

        // Each merged receipt prints as received - second-set = difference. For example, 10 and 4
        // print "10 - 4 = 6", and a form absent from cjSangrado prints "10 - 0 = 10".
        if (cjReceb.tamanho() > 0) {
            tReceb1 = cjReceb.elementos();
            tamanho = cjReceb.tamanho();
            totsArray = Procedimentos.toArray(tReceb1, tamanho);
            Arrays.sort(totsArray, new ComparadorTotalSangriaIndice());
            int i = 0;
            while (i < totsArray.length) {
                tReceb =
                        (TotalRecebimento)(TotalRecebimento) totsArray[i++];

                // An associated form that is not a ChaveInteira counts as 0, so it is never taken
                // for the pending-receipt form.
                int formaAssociada = 0;
                if(tReceb.getFormaAssociada() instanceof ChaveInteira){
                    formaAssociada = ((ChaveInteira)tReceb.getFormaAssociada()).getValor();
                }
                // Forms equal to the configured pending-receipt form are left off the report
                // entirely.
                if(formaAssociada == chaveFormaPendente.getValor()) continue;


                forma = pdv.buscaDescricaoForma(tReceb.getFormaAssociada());
                moeda = buscaNomeMoeda(tReceb.getMoedaUtilizada(), pdv);
                if (cjSangrado.consulta(tReceb.getChave())) {
                    try {
                        tSangrado = cjSangrado.busca(tReceb.getChave());
                    } catch (ExcecaoObjetoInexistente e) {
                        transacaoErroGenerico =
                                TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
                                e,
                                pdv.getEstadoMacroOperacao(),
                                new String[]{getClass().getName()},
                                pdv.getNumeroTransacao(),
                                pdv.getConfiguracao().getNumeroComponente(),
                                pdv.getConfiguracao().getCodigoLoja());
                        codigoMensagemGenerico = "ERRO18";
                        throw new ExcecaoNaoLocal(e);
                    }
                    ret.add(formataLinha(imp,
                            forma + " " + moeda,
                            Integer.toString(tReceb.getQuantidade()) + " - " +
                            Integer.toString(tSangrado.getQuantidade()) + " = " +
                            Integer.toString(tReceb.getQuantidade() -
                            tSangrado.getQuantidade())));
                    totalS += tSangrado.getQuantidade();
                } else {
                    ret.add(formataLinha(imp,
                            forma + " " + moeda,
                            Integer.toString(tReceb.getQuantidade()) + " - " +
                            Integer.toString(0) + " = " +
                            Integer.toString(tReceb.getQuantidade())));
                }
                totalR += tReceb.getQuantidade();
            }
        }
        // Keys present only in cjSangrado get their own line, such as "0-4". This format has no
        // spaces and no result, unlike the lines above. No pending-form filter is applied here.
        if (cjSangrado.tamanho() > 0) {
            Enumeration tSangrado1 = cjSangrado.elementos();
            tamanho = cjSangrado.tamanho();
            totsArray = Procedimentos.toArray(tSangrado1, tamanho);
            Arrays.sort(totsArray, new ComparadorTotalSangriaIndice());
            int i = 0;
            while (i < totsArray.length) {
                tSangrado =
                        (TotalRecebimento)(TotalRecebimento) totsArray[i++];
                forma = pdv.buscaDescricaoForma(tSangrado.getFormaAssociada());
                moeda = buscaNomeMoeda(tSangrado.getMoedaUtilizada(), pdv);
                if (!cjReceb.consulta(tSangrado.getChave())) {

                    ret.add(formataLinha(imp,
                            forma + " " + moeda,
                            "0" + "-" +
                            Integer.toString(tSangrado.getQuantidade())));
                    totalS += tSangrado.getQuantidade();
                }
            }
        }
        return ret;
    }

    /**
     * Delegates to the four-argument overload with a zero amount and a new empty
     * ConjuntoTotalRecebimento.
     */
    protected final ArrayList recebimentosPorForma(PDV pdv,
            Enumeration totaisOperacoes) throws ExcecaoNaoLocal {
        return recebimentosPorForma(pdv, totaisOperacoes, CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento());
    }

    /**
     * Passes the same arguments as the two-argument version; consideraSaldoCaixa is not forwarded.
     */
    protected final ArrayList recebimentosPorForma(PDV pdv,
            Enumeration totaisOperacoes,
            boolean consideraSaldoCaixa) throws ExcecaoNaoLocal {
        return recebimentosPorForma(pdv, totaisOperacoes, CSIBigDecimal.getZero(), new ConjuntoTotalRecebimento());
    }

    /**
     * Sums the values of every TotalRecebimento across the given operations, consuming the
     * enumeration. For example, a sale of 100 and a cash-out of 30 give 70. The sort has no effect
     * on the sum.
     */
    protected final CSIBigDecimal totalRecebimentos(
            Enumeration totaisOperacoes, PDV pdv) {
        Enumeration tReceb1 = null;
        TotalRecebimento tReceb2 = null;
        TotalOperacao totalOperacao = null;
        CSIBigDecimal total = new CSIBigDecimal("0");
        int n = 0;
        Object[] totsArray = null;
        int tamanho = 0;
        while (totaisOperacoes.hasMoreElements()) {
            totalOperacao = (TotalOperacao) (TotalOperacao)totaisOperacoes.nextElement();
            // PAGTO_GENERICO operations are excluded before any of their receipts are read.
            if(totalOperacao != null && totalOperacao.getTipoDeOperacao() != null) {
                if(totalOperacao.getTipoDeOperacao().equalsIgnoreCase("PAGTO_GENERICO")) {
                    continue;
                }
            }
            tReceb1 = totalOperacao.listaTotaisRecebimentos();
            n = 0;
            tamanho = totalOperacao.getTotaisRecebimentos().tamanho();
            totsArray = Procedimentos.toArray(tReceb1, tamanho);
            Arrays.sort(totsArray, new ComparadorTotalRecebimento());
            while (n < totsArray.length) {
                tReceb2 = (TotalRecebimento)(TotalRecebimento) totsArray[n++];
                // Operations classed as cash-out subtract their values, except TROCA, which then
                // adds nothing. Every other operation adds its values.
                if (verificaNaturezaOperacaoSaidaCaixa(totalOperacao.getTipoDeOperacao())) {
                    if(!totalOperacao.getTipoDeOperacao().equalsIgnoreCase("TROCA")){
                            total = total.subtract(tReceb2.getValor());
                    }
                } else {
                    total = total.add(tReceb2.getValor());
                }
            }
        }
        return total;
    }

    /**
     * Orders TotalOperacao objects by the description of their operation type. When the enclosing
     * pdv field is null, every pair compares equal.
     */
    class ComparadorTotalOperacao
            implements Comparator {

        public int compare(Object totOp1, Object totOp2) {
            String v1 = "";
            String v2 = "";
            if (pdv != null) {
                v1 = TiposOperacao.getDescricao(((TotalOperacao) totOp1).getTipoDeOperacao());
                v2 = TiposOperacao.getDescricao(((TotalOperacao) totOp2).getTipoDeOperacao());
            }
            return v1.compareTo(v2);
        }
        public boolean equals(TotalOperacao totOp2) {
            return this.equals(totOp2);
        }
    }

    /**
     * Set to 1 by recebimentosPorTipoOperacao and to 0 by recebimentosPorTipoOperacaoPorOperador
     * before both delegate to the same three-argument overload.
     */
    private int imprimirTotalDia = 0;

    /**
     * Written only by the four-argument recebimentosPorTipoOperacao, so a later per-operator call
     * keeps whatever value an earlier call stored.
     */
    private boolean desconsiderarSaldoCaixa = false;

    /**
     * Filled with an error transaction just before quantidades throws ExcecaoNaoLocal.
     */
    protected TransacaoErro transacaoErroGenerico;

    /**
     * Message code paired with transacaoErroGenerico; quantidades sets it to ERRO18 on every
     * failure path.
     */
    protected String codigoMensagemGenerico;

    /**
     * Read by the inner comparators. Methods that take a pdv parameter use the parameter for
     * lookups, but their sorts still see this field.
     */
    protected PDV pdv;

    /**
     * Static, so it is shared by every instance. It maps an operation-type description to its
     * print position, held as a numeric string.
     */
    protected static Hashtable hashOrdemOperacoes = new Hashtable();



    /**
     * Sorts the Vector in place by the numeric position that hashOrdemOperacoes gives each
     * operation's description.
     */
    private void ordenaListaPeloIndice(Vector colecao) {
        Collections.sort(colecao,new Comparator(){

            public boolean equals(Object obj) {
                return false;
            }

            public int compare(Object totalOperacao1, Object totalOperacao2) {
                int resultado = 0;

                String t1 = "";
                String t2 = "";
                if((totalOperacao1 instanceof com.fensaro.info.transacoes.operacional.TotalOperacao) &&
                   (totalOperacao2 instanceof com.fensaro.info.transacoes.operacional.TotalOperacao)){
                    t1 = (String) hashOrdemOperacoes.get(TiposOperacao.getDescricao(((TotalOperacao) totalOperacao1)
                                .getTipoDeOperacao()));
                    t2 = (String) hashOrdemOperacoes.get(TiposOperacao.getDescricao(((TotalOperacao) totalOperacao2)
                                .getTipoDeOperacao()));

                    // When either position is missing or blank, the first argument is always
                    // reported as greater. Elements that are not TotalOperacao compare as equal.
                    if((t1 == null) || (t1.trim().equals("")) || (t2 == null) || (t2.trim().equals(""))){
                        resultado = 1;
                    }else{
                        // Positions are compared as numbers, so "2" sorts before "10". A
                        // non-numeric entry throws NumberFormatException out of the sort.
                        int indice1 = Integer.parseInt(t1);
                        int indice2 = Integer.parseInt(t2);
                        if (indice1 > indice2) {
                            resultado = 1;
                        } else if (indice1 < indice2) {
                            resultado = -1;
                        } else {
                            resultado = 0;
                        }    
                    }
                }
                return resultado;
            }
        });
    }
    /**
     * Like ordenaListaPeloIndice, but it compares the position strings as text, so "10" sorts
     * before "2".
     */
    class ComparadorTotalOperacaoIndice
            implements Comparator {

        public int compare(Object totOp1, Object totOp2) {
            String v1 = "";
            String v2 = "";
            if (pdv != null) {
                v1 = TiposOperacao.getDescricao(((TotalOperacao) totOp1).getTipoDeOperacao());
                v2 = TiposOperacao.getDescricao(((TotalOperacao) totOp2).getTipoDeOperacao());

                if(hashOrdemOperacoes != null) {
                    v1 = (String) hashOrdemOperacoes.get(v1);
                    v2 = (String) hashOrdemOperacoes.get(v2);
                }
            }
            // An operation type without a position compares equal to everything, which leaves it
            // where the stable sort found it.
            if (v1 == null || v2 == null) {
                return 0;
            }
            return v1.compareTo(v2);
        }
        public boolean equals(TotalOperacao totOp2) {
            return this.equals(totOp2);
        }
    }
    
    /**
     * Entry point for the daily report. It stores both flags on the instance before delegating,
     * and they stay set after the call returns.
     */
    protected final ConjuntoString recebimentosPorTipoOperacao(
            PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco, boolean desconsiderarSaldoCaixa) {

        imprimirTotalDia = 1;
        this.desconsiderarSaldoCaixa = desconsiderarSaldoCaixa;
        return recebimentosPorTipoOperacao(pdv, totaisOperacoes, fundoTroco);
    }
    /**
     * Per-operator variant: it clears imprimirTotalDia but leaves desconsiderarSaldoCaixa
     * unchanged.
     */
    protected final ConjuntoString recebimentosPorTipoOperacaoPorOperador(PDV pdv, ConjuntoTotalOperacao totaisOperacoes, CSIBigDecimal fundoTroco) {

        imprimirTotalDia = 0;
        return recebimentosPorTipoOperacao(pdv, totaisOperacoes, fundoTroco);
    }

}
