/*
 * Server-side access object that stores FaixaValorProdutoFinanceiro records in a tree-set adapter
 * under a named root, indexed by each record's key string, and adds insert and lookup logic to the
 * generic ODI access base. Each insert joins the current session, checks the key against the
 * adapter unless told not to, and then inserts the record. The flag variant runs verificaRoot only
 * when the current transaction's hash code differs from the one last recorded in transactionHash.
 * processaOperacao routes operation code 100 to a query over all stored ranges that binds the
 * given value, and every other code fails.
 */
package com.fensaro.services.dal.produtos.produtoFinanceiro;

import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIBigDecimal;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Set;

public class AcessoFaixaProdutoFinanceiroODI extends AcessoGenericoODI implements IntAcessoFaixaProdutoFinanceiro {

    private final static String ROOT_PRINCIPAL = "faixaProdutoFinanceiro";
    private final static String ROOT_CODIGO = "codFaixaProdutoFinanceiro";
    private final static String METODO_INDICE_CHAVE = "getChaveString()";
    /**
     * A single index built on getChaveString(), the same key that inclui_wrapper checks for
     * duplicates; all instances share it.
     */
    private static IndiceDAL[] INDICES_ROOT_FAIXA = new IndiceDAL[] { new IndiceDAL(METODO_INDICE_CHAVE, true, false) };
    /**
     * Hash code of the transaction for which the flag variant of inclui_wrapper last ran
     * verificaRoot; it starts at zero and is kept per instance.
     */
    private int transactionHash = 0;

    public AcessoFaixaProdutoFinanceiroODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        // The adapter is created here and reached later through getAdapterPrincipal(); null is
        // passed as the base class's third argument.
        super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL, FaixaValorProdutoFinanceiro.class,
                INDICES_ROOT_FAIXA), null);
    }

    protected String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    protected void startupRoot(Database db) throws ExcecaoCADFatal {
        getAdapterPrincipal().startup(db);
    }

    /**
     * Loads the object's full graph with ObjectStore.deepFetch; any Throwable, including Errors,
     * is wrapped as ExcecaoCADFatal with the code DAL25.
     */
    protected void touchObjeto(ObjetoCadastro objeto) throws ExcecaoCADFatal {
        try {
            ObjectStore.deepFetch(objeto);
        } catch (Throwable e) {
            throw new ExcecaoCADFatal("DAL25", e);
        }
    }

    protected void inclui_wrapper(ObjetoCadastro objeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {

        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }

        String chave = objeto.getChaveString();
        // An existing key raises ExcecaoCADObjetoJaExistente before insertion, so this path never
        // asks the adapter to insert a key it already holds.
        if (getAdapterPrincipal().consulta(chave)) {
            throw new ExcecaoCADObjetoJaExistente();
        }

        getAdapterPrincipal().insere(objeto);
    }

    protected void inclui_wrapper(ObjetoCadastro objeto, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {

        // verificaRoot runs once per transaction: the first insert in a transaction records that
        // transaction's hash code, and later inserts in the same transaction skip the check. For
        // example, three inserts in one transaction run verificaRoot once.
        if (getSessao().currentTransaction().hashCode() != transactionHash) {
            verificaRoot();
            transactionHash = getSessao().currentTransaction().hashCode();
        }

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }

        String chave = objeto.getChaveString();
        // When verificaExistencia is false the lookup is skipped entirely, and the object is
        // inserted even if its key is already present.
        if (verificaExistencia && getAdapterPrincipal().consulta(chave)) {
            throw new ExcecaoCADObjetoJaExistente();
        }

        getAdapterPrincipal().insere(objeto);
    }

    protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
        Object resultado = null;

        int index = 0;
        Object[] parametros = null;

        switch (operacao) {
        // busca da faixa que contém o valor informado
        case 100:
            // parametro must be an Object array whose first element is the CSIBigDecimal value;
            // anything else raises ClassCastException.
            parametros = (Object[]) parametro;
            CSIBigDecimal valor = (CSIBigDecimal) parametros[index++];
            resultado = buscaFaixaPorValor_wrapper(valor);
            break;
        default:
            // Unknown operation codes fail with ExcecaoCADFatal instead of returning null.
            throw new ExcecaoCADFatal();
        }

        return resultado;
    }

    private Object buscaFaixaPorValor_wrapper(CSIBigDecimal valorFaixa) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADObjetoInexistente {
        verificaRoot();
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
        }

        FreeVariables fvs = new FreeVariables();
        FreeVariableBindings bindings = new FreeVariableBindings();

        // Both free variables are bound to the same value, so both bounds of each stored range are
        // compared against valorFaixa.
        fvs.put("VALOR_INICIAL", CSIBigDecimal.class);
        bindings.put("VALOR_INICIAL", valorFaixa);

        fvs.put("VALOR_FINAL", CSIBigDecimal.class);
        bindings.put("VALOR_FINAL", valorFaixa);

        String stringQuery = "getValorInicial().greaterOrEquals(VALOR_INICIAL) && getValorFinal().lesserOrEquals(VALOR_FINAL)";

        Query faixaQuery = new Query(
                FaixaValorProdutoFinanceiro.class,
                stringQuery,
                fvs);

        Iterator iterator;
        FaixaValorProdutoFinanceiro faixaProdutoFinanceiro = null;
        Object resultadoQuery;
        // The query runs over the adapter's full collection of values, not over the key index.
        Set resultadoQueryIterator = faixaQuery.select(getAdapterPrincipal().valores(), bindings);

        // Every match is touched, but only the last one the iterator yields is kept and returned;
        // with no match the variable stays null.
        for (iterator = resultadoQueryIterator.iterator(); iterator.hasNext();) {
            resultadoQuery = iterator.next();

            faixaProdutoFinanceiro = (FaixaValorProdutoFinanceiro) resultadoQuery;
            faixaProdutoFinanceiro.touch();
        }

        if (faixaProdutoFinanceiro != null) {
            return faixaProdutoFinanceiro;
        } else {
            // No match is reported as ExcecaoCADObjetoInexistente, never as a null return.
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    protected int getIdentificadorAcesso() {
        return 163;
    }
}
