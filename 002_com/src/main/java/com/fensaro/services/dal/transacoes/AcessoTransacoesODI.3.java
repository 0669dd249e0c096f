package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Data-access layer for transactions on the ObjectStore-based store: operation codes come in
 * through processaOperacao and are dispatched to the matching _wrapper method.
 */
class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes {

    /**
     * Unpacks the untyped parameters for each operation code and calls its wrapper. For most
     * codes, parametros must be an Object[] whose slots hold exactly the types cast below, in that
     * order; a wrong type or a short array fails with ClassCastException or
     * ArrayIndexOutOfBoundsException, not with ExcecaoCAD. Operations that write return null.
     */
    public Object processaOperacao(int tipoOperacao, Object parametros) throws ExcecaoCAD {
        Object retorno = null;

        switch(tipoOperacao) {
        // Codes 100 and 104 both call insereEvento_wrapper, with a ConjuntoEventoTransacao and an
        // EventoTransacao respectively; the overload is picked by the static type of the first
        // argument.
        case 100:

            ConjuntoEventoTransacao c;
            ChaveTransacao chaveparam;

            c = (ConjuntoEventoTransacao)((Object[])parametros)[0];
            chaveparam = (ChaveTransacao)((Object[])parametros)[1];

            insereEvento_wrapper(c, chaveparam);
            break;
        case 114:
            retorno = decrementaIdentificador_wrapper();
            break;
        case 102:
            // Here parametros is a single Transacao, not an array.
            retorno = substitui_wapper((Transacao) parametros);
            break;
        case 104:
            EventoTransacao ep = (EventoTransacao)((Object[])parametros)[0];
            ChaveTransacao chavep = (ChaveTransacao)((Object[])parametros)[1];

            insereEvento_wrapper(ep, chavep);
            break;
        case 105:
            retorno = buscaTransNaoProcessadas_wrapper();
            break;
        case 115:
            ChaveTransacao chave = (ChaveTransacao)((Object[])parametros)[0];
            boolean status = ((Boolean)((Object[])parametros)[1]).booleanValue();
            atualizaStatusSP_wrapper(chave,status);
            break;
        case 101:
            ChaveTransacao ct = (ChaveTransacao)((Object[])parametros)[0];
            InformeExcecao ie = (InformeExcecao)((Object[])parametros)[1];
            this.incluiInformeExcecao_wrapper(ct, ie);
            break;
        case 118:
            // Here parametros is a single ChaveTransacao, not an array.
            retorno = buscaClonada_wrapper((ChaveTransacao) parametros);
            break;
        case 119:
            // The identifier is returned as a String built by concatenation, whatever type
            // getIdentificador_wrapper yields; for example, an int 42 becomes "42".
            retorno = "" + getIdentificador_wrapper((String)parametros );
            break;
        // Codes 127 and 126 mirror 100 and 104: one takes a set of events, the other a single
        // event, both inserted as payment events.
        case 127:
            ConjuntoEventoTransacao eventoTransacao = ((ConjuntoEventoTransacao)((Object[])parametros)[0]);
            ChaveTransacao chaveTransacao = (ChaveTransacao)((Object[])parametros)[1];

            insereEventoPagamento_wrapper(eventoTransacao, chaveTransacao);
            break;
        case 108:
            Object[] auxiliar = (Object[])parametros;
            Integer numeroTransacao = (Integer)auxiliar[0];
            String numeroComponente = (String)auxiliar[1];
            Data data = (Data)auxiliar[2];
            // The transaction number stays an Integer, so this slot may hold null, unlike the int
            // slots that are unboxed below.
            retorno = buscaTransacoes_wrapper(numeroTransacao, numeroComponente, data);
            break;
        case 109:
            Object[] auxiliar9 = (Object[])parametros;
            Integer numeroTransacao9 = (Integer)auxiliar9[0];
            String componente9 = (String)auxiliar9[1];
            Data data9 = (Data)auxiliar9[2];
            // Unboxing inicio and quantidade throws NullPointerException if either slot is null.
            int inicio9 = ((Integer)auxiliar9[3]).intValue();
            int quantidade9 = ((Integer)auxiliar9[4]).intValue();
            retorno = buscaTransacoes_wrapper(numeroTransacao9, componente9, data9, inicio9, quantidade9);
            break;
        case 116:
            limpa_wrapper();
            break;
        case 106:
            int codRedeFiltro = ((Integer)((Object[])parametros)[0]).intValue();
            int codEstabFiltro = ((Integer)((Object[])parametros)[1]).intValue();
            ChaveTransacao chaveTransFiltro = (ChaveTransacao)((Object[])parametros)[2];

            retorno = buscaInfoExcecoes_wrapper(codRedeFiltro, codEstabFiltro, chaveTransFiltro);

            break;
        // Several cases reuse the locals numeroComponente, data, data2, codLoja and tipo declared
        // in earlier cases. Java scopes them to the whole switch, but each case assigns them
        // before use. Moving or removing the declaring case breaks compilation of the later ones.
        case 112:
            Object[] auxiliar1B = (Object[])parametros;

            numeroComponente = (String)auxiliar1B[0];
            data = (Data) auxiliar1B[1];
            Data data2 = (Data) auxiliar1B[2];

            retorno = buscaTransacoesPorComponente_wrapper(numeroComponente, data, data2);
            break;
        case 107:
            Object[] auxiliar7 = (Object[])parametros;
            String componente7 = (String)auxiliar7[0];
            Data dataInicial7 = (Data)auxiliar7[1];
            Data dataFinal7 = (Data)auxiliar7[2];
            int inicio7 = ((Integer)auxiliar7[3]).intValue();
            int quantidade7 = ((Integer)auxiliar7[4]).intValue();
            retorno = buscaTransacoesPorComponente_wrapper(componente7, dataInicial7, dataFinal7, inicio7, quantidade7);
            break;
        case 111:
            Object[] auxErro = (Object[])parametros;
            String componenteErro = (String)auxErro[0];
            Integer tipoErro = (Integer)auxErro[1];
            boolean comErro = ((Boolean)auxErro[2]).booleanValue();
            Data dataIniErro = (Data)auxErro[3];
            Data dataFimErro = (Data)auxErro[4];
            Hora horaIniErro = (Hora)auxErro[5];
            Hora horaFimErro = (Hora)auxErro[6];
            int codigoErro = ((Integer)auxErro[7]).intValue();
            int paginaErro = ((Integer)auxErro[8]).intValue();
            int numElementosErro = ((Integer)auxErro[9]).intValue();
            // Slots 0 to 9 follow the parameter order of the paginated search exactly. tipoErro
            // stays boxed and may be null; the other numeric slots are unboxed.
            retorno = buscaTransacoesPorComponenteTipoErroPaginada_wraper(componenteErro, tipoErro, comErro, dataIniErro,
                    dataFimErro, horaIniErro, horaFimErro, codigoErro, paginaErro, numElementosErro);
            break;
        case 113:
            Object[] auxiliar2 = (Object[])parametros;

            numeroComponente = (String)auxiliar2[0];
            data = (Data) auxiliar2[1];

            // The int result is boxed because processaOperacao returns Object.
            retorno = new Integer(buscaUltimoNsu_wrapper(numeroComponente, data));
            break;
        case 117:
            Object[] auxiliar3 = (Object[])parametros;

            data = (Data)auxiliar3[0];
            // The lot number must arrive as a Long; an Integer in this slot fails the cast.
            long numeroLote = ((Long)auxiliar3[1]).longValue();

            retorno = buscaTransacaoLote_wrapper(data, numeroLote);
            break;
        case 110:
            Object[] auxiliar5 = (Object[])parametros;

            numeroComponente = (String)auxiliar5[0];
            int tipo = ((Integer)auxiliar5[1]).intValue();
            data = (Data) auxiliar5[2];
            data2 = (Data) auxiliar5[3];

            retorno = buscaTransacoesPorComponenteTipo_wrapper(numeroComponente, tipo, data, data2);
            break;
        case 122:
            Object[] auxiliar6 = (Object[])parametros;

            String loja = (String)auxiliar6[0];
            numeroComponente = (String)auxiliar6[1];
            data = (Data) auxiliar6[2];

            retorno = buscaTransacoesPorDataInferior_wrapper(loja, numeroComponente, data);
            break;
        case 120:
            Object[] aux = (Object[])parametros;

            String codLoja = (String)aux[0];
            data = (Data)aux[1];
            int tipoTrans = ((Integer)aux[2]).intValue();

            retorno = buscaTransacoesPorLojaDataTipo_wrapper(codLoja, data, tipoTrans);

            break;
        case 121:
            Object[] auxPagFil = (Object[])parametros;

            int tipoFiltro = ((Integer)auxPagFil[0]).intValue();
            codLoja = (String)auxPagFil[1];
            data = (Data)auxPagFil[2];
            String codPdv = (String)auxPagFil[3];
            // nsuHost stays boxed, so the filter may pass null here; the page size and page number
            // are unboxed.
            Integer nsuHost = (Integer)auxPagFil[4];
            int numElementosPag = ((Integer)auxPagFil[5]).intValue();
            int numeroPagina = ((Integer)auxPagFil[6]).intValue();

            retorno = buscaPaginadaFiltroWrapper(tipoFiltro, codLoja, data, codPdv, nsuHost, numElementosPag, numeroPagina);

            break;
        case 123:
            codLoja = (String)((Object[])parametros)[0];
            numeroComponente = (String)((Object[])parametros)[1];
            data = (Data)((Object[])parametros)[2];
            // Same operation name as code 113, but this overload also takes the store code.
            retorno = new Integer(buscaUltimoNsu_wrapper(codLoja, numeroComponente, data));
            break;
        case 126:
            EventoTransacao eventoPagamento = (EventoTransacao)((Object[])parametros)[0];
            ChaveTransacao chaveEventoPagamento = (ChaveTransacao)((Object[])parametros)[1];

            insereEventoPagamento_wrapper(eventoPagamento, chaveEventoPagamento);
            break;
        // Here parametros is the store code itself, not an array.
        case 124:
            String codigoLoja = (String)parametros;

            retorno = buscaTransNaoProcessadas_wrapper(codigoLoja);
            break;
        case 125:
            Object[] aux3 = (Object[])parametros;

            codLoja = (String)aux3[0];
            data = (Data)aux3[1];
            data2 = (Data)aux3[2];

            String codForma = (String)aux3[3];
            // The bordero code must be a Long, like the lot number in code 117.
            long codBordero = ((Long)aux3[4]).longValue();

            retorno = buscaDadosRecebimentosPorLojaDataFormaBordero_wrapper(codLoja,
                                                                    data,
                                                                    data2,
                                                                    codForma,
                                                                    codBordero);
            break;
        case 128:
            Object[] aux5 = (Object[])parametros;

            codLoja = (String)aux5[0];
            tipo = ((Integer)aux5[1]).intValue();
            data = (Data)aux5[2];
            data2 = (Data)aux5[3];

            retorno = buscaTransacoesPorLojaTipoInterDatas_wrapper(codLoja, tipo, data, data2);
            break;
        case 129:
            Object[] aux6 = (Object[])parametros;
            String codigoLoja6 = (String)aux6[0];
            int tipo6 = ((Integer)aux6[1]).intValue();
            Data data6 = (Data)aux6[2];
            retorno = buscaTransacoesPorLojaTipoUltimoDiaAnterior_wrapper(codigoLoja6, tipo6, data6);
            break;
        case 130:
            Object[] aux7 = (Object[])parametros;
            String codigoLoja7 = (String)aux7[0];
            Data data7 = (Data)aux7[1];
            String logon = (String)aux7[2];
            retorno = buscaTransacoesPagamentoPorDataOperadorSemReembolso_wrapper(codigoLoja7, data7, logon);
            break;
        case 131:
            Object[] aux8 = (Object[])parametros;
            ChaveTransacao chaveTransacao8 = (ChaveTransacao)aux8[0];
            int formaPagamento8 = ((Integer)aux8[1]).intValue();
            int sequenciaDado = ((Integer)aux8[2]).intValue();
            String nsu8 = (String)aux8[3];
            boolean verificaAvista8 = ((Boolean)aux8[4]).booleanValue();
            boolean verificaParcelamento8 = ((Boolean)aux8[5]).booleanValue();
            retorno = buscaDadoRecebimento_wrapper(chaveTransacao8, formaPagamento8, sequenciaDado, nsu8, verificaAvista8, verificaParcelamento8);
            break;
        case 132:
            Object[] aux9 = (Object[])parametros;
            ChaveTransacao chaveTransacao9 = (ChaveTransacao)aux9[0];
            DadosRecebimento dadosRecebimento9 = (DadosRecebimento)aux9[1];
            int formaPagamento9 = ((Integer)aux9[2]).intValue();
            int sequencia9 = ((Integer)aux9[3]).intValue();
            String nsuTransacao9 = (String)aux9[4];
            boolean atualizaAvista9 = ((Boolean)aux9[5]).booleanValue();
            boolean atualizaParcelamento9 = ((Boolean)aux9[6]).booleanValue();
            atualizaDadoRecebimento_wrapper(chaveTransacao9, dadosRecebimento9, formaPagamento9, sequencia9, nsuTransacao9, atualizaAvista9, atualizaParcelamento9);
            break;
        case 133:
            Object[] aux10 = (Object[])parametros;
            String codigoLoja1 = (String)aux10[0];
            Data data10 = (Data)aux10[1];
            Data data1 = (Data)aux10[2];
            retorno = buscaTransacoesPorLojaEntreDatas_wrapper(codigoLoja1, data10, data1);
            break;
        case 134:
            Object[] aux11 = (Object[])parametros;
            Data data11 = (Data)aux11[0];
            Data data111 = (Data)aux11[1];
            retorno = buscaTransacoesEntreDatas_wrapper(data11, data111);
            break;
        case 135:
            Object[] aux2 = (Object[])parametros;
            String codigoLoja2 = (String)aux2[0];
            Data data2a = (Data)aux2[1];
            String componente = (String)aux2[2];
            retorno = buscaTransacoesPorData_wrapper(codigoLoja2, data2a, componente);
            break;
        case 136:
            Object[] aux5b = (Object[])parametros;
            String codigoLoja5 = (String)aux5b[0];
            Data data5 = (Data)aux5b[1];
            retorno = buscaTransNaoProcessadas_wrapper(codigoLoja5, data5);
            break;
        case 137:
            Object[] aux12 = (Object[])parametros;
            String codigoLoja12 = (String)aux12[0];
            String componente12 = (String)aux12[1];
            Data data12 = (Data)aux12[2];
            int ini12 = ((Integer)aux12[3]).intValue();
            Data data12b = (Data)aux12[4];
            int ini12b = ((Integer)aux12[5]).intValue();
            int qtd12 = ((Integer)aux12[6]).intValue();
            // Two date/number pairs mark the lower and upper bounds, and qtd12 caps the result.
            // Code 143 adds a transaction type as slot 7.
            retorno = buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(codigoLoja12, componente12, data12, ini12, data12b, ini12b, qtd12);
            break;
        case 139:
            ChaveTransacao chaveTransacaoCancelada = (ChaveTransacao)parametros;
            // Boolean results are boxed for the Object return value, just like the int results.
            retorno = new Boolean(existeCancelamento_wrapper(chaveTransacaoCancelada));
            break;
        case 140:
            Object[]aux14 = (Object[])parametros;
            String codLoja14 = (String)aux14[0];
            Data data14 = (Data)aux14[1];
            String codPDV14 = (String)aux14[2];
            Integer nsuHost14 = (Integer)aux14[3];
            int numElementos14 = ((Integer)aux14[4]).intValue();
            int numPagina14 = ((Integer)aux14[5]).intValue();
            retorno = buscaPaginadaTransacoesVendaNaoCanceladas_wrapper(codLoja14, data14, codPDV14, nsuHost14, numElementos14, numPagina14);
            break;
        case 141:
            Object[]aux15 = (Object[])parametros;
            int registroInicial15 = ((Integer)aux15[0]).intValue();
            int qtdReg15 = ((Integer)aux15[1]).intValue();
            retorno = buscaTransacoes_wrapper(registroInicial15, qtdReg15);
            break;
        case 142:
            Object[]aux16 = (Object[])parametros;
            String codLoja16 = (String)aux16[0];
            Data data16 = (Data)aux16[1];
            retorno = new Boolean(consultaTransacoesPorLojaNaData_wrapper(codLoja16, data16));
            break;
        case 143:
            Object[] aux17 = (Object[])parametros;
            String codigoLoja17 = (String)aux17[0];
            String componente17 = (String)aux17[1];
            Data data17 = (Data)aux17[2];
            int ini17 = ((Integer)aux17[3]).intValue();
            Data data17b = (Data)aux17[4];
            int ini17b = ((Integer)aux17[5]).intValue();
            int qtd17 = ((Integer)aux17[6]).intValue();
            int tipoTransacao = ((Integer)aux17[7]).intValue();
            retorno = buscaTransacoesPorLojaComponenteEntreDatasNumero_wrapper(codigoLoja17, componente17, data17, ini17, data17b, ini17b, qtd17, tipoTransacao);
            break;
        case 144:
            Object[] aux18 = (Object[])parametros;
            String codigoLoja18 = (String)aux18[0];
            String componente18 = (String)aux18[1];
            Data data18 = (Data)aux18[2];
            retorno = buscaTransacoesPorLojaComponenteDataOrdenada_wrapper(codigoLoja18, componente18, data18);
            break;
        case 145:
            Object[]aux19 = (Object[])parametros;
            String codLoja19 = (String)aux19[0];
            Data data19 = (Data)aux19[1];
            String componente19 = (String)aux19[2];
            retorno = new Boolean(consultaTransacoesPorLojaNaDataComponente_wrapper(codLoja19, data19, componente19));
            break;
        case 146:
            Object[]aux20 = (Object[])parametros;
            Data data20 = (Data)aux20[0];
            int numPagina20 = ((Integer)aux20[1]).intValue();
            int numElementos20 = ((Integer)aux20[2]).intValue();
            retorno = buscaTransacoesPorDataPaginada_wrapper(data20, numPagina20, numElementos20);
            break;
        case 147:
            // Here parametros is the cutoff Data itself. Code 148 takes the same date together
            // with a count, and both return the deletion wrapper's int boxed.
            Data data21 = (Data)parametros;
            retorno = new Integer(apagaTransacoesAteData_wrapper(data21));
            break;
        case 148:
            Object[] aux22 = (Object[])parametros;
            Data data22 = (Data)aux22[0];
            int qtd22 = ((Integer)aux22[1]).intValue();
            retorno = new Integer(apagaTransacoesAteData_wrapper(data22, qtd22));
            break;
        case 149:
            Object[]aux23 = (Object[])parametros;
            String cod23 = (String)aux23[0];
            Data data23 = (Data)aux23[1];
            retorno = buscaTransacoesPorComponenteData_wrapper(cod23, data23);
            break;
        case 150:
            Object[] aux24 = (Object[])parametros;
            String  codLoja24 = (String)aux24[0];
            Data data24 = (Data)aux24[1];
            int tipoPagamento = ((Integer)aux24[2]).intValue();
            retorno = buscaInfoPagtoPorLojaDataTipoPagto_wrapper(codLoja24, data24, tipoPagamento);
            break;
        case 151:
            Object[] aux25 = (Object[])parametros;
            String  codLoja25 = (String)aux25[0];
            Data data25 = (Data)aux25[1];
            String nomeEvento = (String)aux25[2];
            // Codes 151 and 152 call their methods directly, without a _wrapper method.
            retorno = buscaTransacaoPedido(codLoja25, data25, nomeEvento);
            break;
        case 152:
        	Object[] aux26 = (Object[]) parametros;
        	String codLoja26 = (String)aux26[0];
        	Data data26 = (Data)aux26[1];
            retorno = buscaUltimaTransacaoVendaProcessada(codLoja26, data26);
            break;
        case 153:
        	Object[] aux27 = (Object[]) parametros;
        	String numComponente = (String) aux27[0];
        	retorno = buscaTransacoesVendaEmContingencia_wrapper(numComponente);
        	break;
        // An unknown operation code is always reported as a fatal data-access error.
        default:
            throw new ExcecaoCADFatal();
        }
        return retorno;
    }

    /**
     * Public entry point: it sends code 102 through getBanco().inicioOperacao, which ends up in
     * substitui_wapper. The two specific exception types pass through unchanged, and any other
     * ExcecaoCAD is wrapped as fatal.
     */
    public Transacao substitui(Transacao transacao)
        throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        Transacao retorno = null;
        try {
            retorno = (Transacao)getBanco().inicioOperacao(getIdentificadorAcesso(),
                                                           102, transacao);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw e;
        } catch (ExcecaoCADFatal e) {
            throw e;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
        return retorno;
    }

    /**
     * Replaces every stored Transacao that has the same chave string with the given one: all
     * matches are deleted, then the new one is inserted. It returns the last deleted object, or
     * null when none matched, so the caller can tell an insert from a replacement.
     */
    private Transacao substitui_wapper(Transacao transacao)
        throws ExcecaoCADFatal {
        Transacao retorno = null;
        verificaRoot();
        try {
            // Joins the store session before querying. A failure to join is ignored, and the query
            // still runs.
            getSessao().join();
        } catch (ObjectStoreException e) {}
        try {
            Collection lista =
                getAdapterPrincipal().selectQuery(Transacao.class,
                                                  "getChaveString() == \"" +
                                                  transacao.getChaveString() + "\"");
            CSIDebug.println("AcessoTransacoesPSE -> Quantidade de transacoes com chave:" +
                             transacao.getChaveString() + " :" + lista.size());

            Iterator conj = lista.iterator();
            while (conj.hasNext()) {
                retorno = (Transacao)conj.next();
                // Deletion goes by chave string; since all matches share that key, each call
                // targets the same key.
                getAdapterPrincipal().exclui(retorno.getChaveString());
            }
            // The insert happens only after every match is deleted, so there is never more than
            // one stored copy of the key. Any exception during the process becomes
            // ExcecaoCADFatal, which may leave matches deleted without the new insert.
            getAdapterPrincipal().insere(transacao);
        } catch (Exception e) {
            throw new ExcecaoCADFatal(e);
        } finally {
            // Leaving the session in finally keeps the join balanced even when the query, a delete
            // or the insert fails.
            getSessao().leave();
        }
        return retorno;
    }

    /**
     * Forces a deep fetch of the object's graph from the store, so that its referenced objects are
     * loaded.
     */
    public void touchObjeto(ObjetoCadastro obj) {
        ObjectStore.deepFetch(obj);
    }
}
