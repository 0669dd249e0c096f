/*
 * ObjectStore-backed access to closing-log transactions (TransLogFechamento). The constructor
 * gives the base class a main tree-set adapter, indexed on key, status, combined status-date and
 * date strings, plus a backup ordered vector. processaOperacao handles only operation 100. That
 * operation unpacks its arguments and runs buscaPorLojasDatasStatus_wrapper, which builds a query
 * over the indexed getters, filters hits by store code, and deep-fetches each kept object when the
 * current transaction type is 6.
 */
package com.fensaro.services.dal.logFechamento;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.util.Collection;
import java.util.Iterator;

class AcessoLogFechamentoODI extends AcessoGenericoODI implements IntAcessoLogFechamento {
    private static final String ROOT_CODIGO =
        "codLogFechamento";
    private static final String ROOT_PRINCIPAL =
        "LogFechamento";

    private static final String ROOT_BACKUP =
        "LogFechamentoBkp";

    protected AcessoLogFechamentoODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, java.rmi.RemoteException {

     // The getter names in these indexes are the ones the query strings in
     // buscaPorLojasDatasStatus_wrapper compare against.
     super(banco, new com.fensaro.services.dal.adapters.OSTreeSetAdapter(ROOT_PRINCIPAL, obterClasseTransLogFechamento(), new IndiceDAL[]{ new IndiceDAL("getChaveString()", true, false), new IndiceDAL("getStatusFechamento()", true, true), new IndiceDAL("getStatusFechamentoData()", true, true),  new IndiceDAL("getDataStr()", true, true) }), new com.fensaro.services.dal.adapters.StringOrderedVector(ROOT_BACKUP));
    }
    static Class classeTransLogFechamento;
    /**
     * Resolves the class once and caches it. A missing class becomes a NoClassDefFoundError.
     */
    private static Class obterClasseTransLogFechamento() {
        Class c = classeTransLogFechamento;
        if (c == null) {
            String nomeClasse = "com.fensaro.info.transacoes.logFechamento.TransLogFechamento";
            try {
                c = Class.forName(nomeClasse);
            } catch (java.lang.ClassNotFoundException e2) {
                throw new java.lang.NoClassDefFoundError(e2.getMessage());
            }
            classeTransLogFechamento = c;
        }
        return c;
    }
    protected int getIdentificadorAcesso() {
        return 100;
    }
    protected java.lang.String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    /**
     * Operation 100 expects Object[]{String[] stores, Data start, Data end, String status}, where
     * any element may be null. A wrong shape throws ClassCastException, and other codes throw
     * ExcecaoCADFatal.
     */
    protected Object processaOperacao(int operacao, Object parametro) throws com.fensaro.services.dal.excecoes.ExcecaoCAD {
        switch (operacao) {
            case 100:

                Object[] param = (Object[])parametro;
                String[] lojas = (String[])param[0];
                Data dataInic = (Data)param[1];
                Data dataFim = (Data)param[2];
                String status = (String)param[3];

            return buscaPorLojasDatasStatus_wrapper(lojas,dataInic,dataFim,status);
        default:
            throw new ExcecaoCADFatal();
        }
    }

    /**
     * deepFetch loads the object's full graph. Any Throwable is wrapped as ExcecaoCADFatal with
     * code "DAL25".
     */
    protected void touchObjeto(ObjetoCadastro objetoCadastro) throws  ExcecaoCADFatal {
        try {
        	   ObjectStore.deepFetch(objetoCadastro);
        } catch (Throwable e1) {
            throw new ExcecaoCADFatal("DAL25", e1);
        }
    }

 private Collection buscaPorLojasDatasStatus_wrapper(String[] lojas, Data dataInic, Data dataFim, String status) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
       com.fensaro.util.CSIDebug.println("AcessoLogFechamentoODI::buscaPorLojasDatasStatus_wrapper-inicio");
    long t1 = System.currentTimeMillis();
    java.util.ArrayList transacoes = new java.util.ArrayList();
    verificaRoot();
    try {
        getSessao().join();
    } catch (com.odi.ObjectStoreException e) {}

    // monta a consulta com os limites inicial e final informados
    String query = "";

    // With both a status and a start date, the lower bound uses the combined key. For status "A"
    // and dataToString D, the test is getStatusFechamentoData() >= "A-D".
    if (dataInic != null && status != null) {
          query = "(getStatusFechamentoData() >= \"" + status + "-"+dataInic.dataToString()+"\")";
    } else if (dataInic != null) {
        query = "(getDataStr() >= \"" + dataInic.dataToString()+"\")";
    } else  if (status != null) {
         query = "(getStatusFechamento() == \"" + status + "\")";
    }

    // With a status but no end date, this block adds the status equality test. If only a status is
    // given, that test appears twice, which selects the same objects.
    if (dataFim != null && status != null) {
        if (!query.equals(""))
              query += " && ";
          query += "(getStatusFechamentoData() <= \"" + status + "-"+dataFim.dataToString()+"\")";
    } else if (dataFim != null) {
        if (!query.equals(""))
              query += " && ";
         query += "(getDataStr() <= \"" + dataFim.dataToString()+"\")";
    } else  if (status != null) {
           if (!query.equals(""))
                query += " && ";
          query += "(getStatusFechamento() == \"" + status + "\")";
    }

    Iterator res;
    // With no criteria, every object in the main adapter is returned.
    if (query.equals("")) {
        res = getAdapterPrincipal().busca().iterator();
    } else {
        com.fensaro.util.CSIDebug.println("AcessoLogFechamentoODI::buscaPorLojasDatasStatus_wrapper-query=" + query);
        Class c = obterClasseTransLogFechamento();
        res = getAdapterPrincipal().selectQuery(c, query).iterator();
    }

    long t2 = System.currentTimeMillis();
        // The times are logged in seconds, measured from entry.
        com.fensaro.util.CSIDebug.println("AcessoLogFechamentoODI::buscaPorLojasDatasStatus_wrapper-tempo da query="+(t2 - t1) / 1000.0);

    TransLogFechamento trans;
    while (res.hasNext()) {
            trans = (TransLogFechamento)(res.next());
            // A transaction is added once per matching entry in lojas, so repeated store codes add
            // it more than once.
            if (lojas != null) {
                for (int i = 0; i < lojas.length; i++) {
                    if ( ( (Transacao)trans).getCodigoLoja().equals(lojas[i])) {
                        // no tipo de transação 6 o objeto é carregado por completo
                        if (com.odi.Transaction.current().getType() == 6) {
                                touchObjeto(trans);
                        }
                        transacoes.add(trans);
                    }
                }
            } else {
                if (com.odi.Transaction.current().getType() == 6) {
                            touchObjeto(trans);
                    }
                transacoes.add(trans);
            }
        }

        // An empty result raises ExcecaoCADObjetoInexistente rather than returning an empty
        // collection.
        if (transacoes.size() < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }

    long t3 = System.currentTimeMillis();
        com.fensaro.util.CSIDebug.println("AcessoLogFechamentoODI::buscaPorLojasDatasStatus_wrapper-tempo total="+(t3 - t1) / 1000.0);
    return transacoes;
    }
}
