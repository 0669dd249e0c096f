/*
 * Stores and looks up ValorVigenciaGrupoFaixa records in an ODI object store root, working through
 * the generic access base class. Callers reach the three lookups through processaOperacao, passing
 * a numeric operation code and an Object[] of arguments. Each lookup checks the root, joins the
 * session, and queries the principal adapter's values by group code, band code or both. It then
 * filters the matches against the given date using each record's validity start and end dates.
 * Inserts go through inclui_wrapper, which checks for an existing key first unless the caller
 * turns that check off.
 */
package com.fensaro.services.dal.produtos.produtoFinanceiro;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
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
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class AcessoValorVigenciaGrupoFaixaODI extends AcessoGenericoODI implements IntAcessoValorVigenciaGrupoFaixa {

    /**
     * Name of the object store root that holds the records; it is handed to the adapter built in
     * the constructor.
     */
    private static final String ROOT_PRINCIPAL = "valorVigenciaGrupoFaixa";

    /**
     * Returned by getNomeRootCodigo for the base class.
     */
    private static final String ROOT_CODIGO = "codValorVigenciaGrupoFaixa";

    private static final String METODO_INDICE_CHAVE = "getChaveString()";

    /**
     * Single index on the key string returned by getChaveString(), the same key that
     * inclui_wrapper uses for its existence check.
     */
    private static IndiceDAL[] INDICES_ROOT_FAIXA = { new IndiceDAL(METODO_INDICE_CHAVE, true, false) };

    /**
     * Hash code of the transaction in which the two-argument inclui_wrapper last ran verificaRoot;
     * it stays 0 until the first such call.
     */
    private int transactionHash = 0;

    /**
     * These Class fields start null, are filled by carregaClasse on first use, and are reused by
     * later calls.
     */
    static Class classeFaixaValorProdutoFinanceiro;

    static Class classeLong;

    static Class classeValorVigenciaGrupoFaixa;

    public AcessoValorVigenciaGrupoFaixaODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        // The adapter's class is loaded by name the first time any instance is built, and the
        // fourth argument to the base constructor is null.
        super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL, (classeFaixaValorProdutoFinanceiro == null ? (classeFaixaValorProdutoFinanceiro = carregaClasse("com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro")) : classeFaixaValorProdutoFinanceiro), INDICES_ROOT_FAIXA), null);
    }

    @Override
    protected String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    @Override
    protected Object processaOperacao(int opcao, Object parametro) throws ExcecaoCAD {
        Object parametros[] = null;
        Object retorno = null;
        Long codigoGrupo = null;
        Long codigoFaixa = null;
        Data dataAtual = null;

        // Each code expects parametro to be an Object[] in a fixed order: 100 takes group code,
        // band code and date; 101 takes group code and date; 102 takes band code and date. A wrong
        // length or element type fails with an array or cast exception before any query runs.
        switch (opcao) {
        case 100:
            parametros = (Object[]) parametro;
            codigoGrupo = (Long) parametros[0];
            codigoFaixa = (Long) parametros[1];
            dataAtual = (Data) parametros[2];
            retorno = buscaValorVigenciaGrupoFaixaData_wrapper(codigoGrupo, codigoFaixa, dataAtual);
            break;
        case 101:
            parametros = (Object[]) parametro;
            codigoGrupo = (Long) parametros[0];
            dataAtual = (Data) parametros[1];
            retorno = buscaValorVigenciaGrupoData_wrapper(codigoGrupo, dataAtual);
            break;
        case 102:
            parametros = (Object[]) parametro;
            codigoFaixa = (Long) parametros[0];
            dataAtual = (Data) parametros[1];
            retorno = buscaValorVigenciaFaixaData_wrapper(codigoFaixa, dataAtual);
            break;
        default:
            // Any other code is treated as a fatal error rather than returning null.
            throw new ExcecaoCADFatal();

        }
        return retorno;
    }

    @Override
    protected void startupRoot(Database db) throws ExcecaoCADFatal {
        getAdapterPrincipal().startup(db);
    }

    @Override
    protected void touchObjeto(ObjetoCadastro obj) throws ExcecaoCADFatal {
        try {
            // Loads the whole object graph reachable from obj; any Throwable, Errors included, is
            // rethrown as ExcecaoCADFatal with code DAL25.
            ObjectStore.deepFetch(obj);
        }
        catch (Throwable ex) {
            throw new ExcecaoCADFatal("DAL25", ex);
        }
    }

    @Override
    protected void inclui_wrapper(ObjetoCadastro objeto) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        verificaRoot();

        try {
            // Failures to join the session are swallowed, so the method goes on with whatever
            // session state exists.
            getSessao().join();
        }
        catch (ObjectStoreException e) {
        }

        String chave = objeto.getChaveString();
        // A second object with the same getChaveString() value raises ExcecaoCADObjetoJaExistente
        // and leaves the store unchanged.
        if (getAdapterPrincipal().consulta(chave)) { throw new ExcecaoCADObjetoJaExistente(); }
        getAdapterPrincipal().insere(objeto);
    }

    @Override
    protected void inclui_wrapper(ObjetoCadastro objeto, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        // verificaRoot runs once per transaction: while the current transaction's hash code equals
        // transactionHash, the check is skipped.
        if (getSessao().currentTransaction().hashCode() != transactionHash) {
            verificaRoot();
            transactionHash = getSessao().currentTransaction().hashCode();
        }
        try {
            getSessao().join();
        }
        catch (ObjectStoreException e) {
        }
        String chave = objeto.getChaveString();
        // With verificaExistencia false, no key lookup is made, so the caller must ensure the key
        // is not already present.
        if (verificaExistencia) {
            if (getAdapterPrincipal().consulta(chave)) { throw new ExcecaoCADObjetoJaExistente(); }
        }
        getAdapterPrincipal().insere(objeto);
    }

    private Object buscaValorVigenciaGrupoFaixaData_wrapper(Long codigoGrupo, Long codigoFaixa, Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        verificaRoot();

        try {
            getSessao().join();
        }
        catch (ObjectStoreException e) {
        }

        FreeVariables variaveisQuery = new FreeVariables();
        FreeVariableBindings valores = new FreeVariableBindings();

        // Each free variable is declared with its type in variaveisQuery and bound to its value in
        // valores; both names must match those used in the query string.
        variaveisQuery.put("CODIGO_GRUPO", ((classeLong == null ? (classeLong = carregaClasse("java.lang.Long")) : classeLong)));
        valores.put("CODIGO_GRUPO", codigoGrupo);

        variaveisQuery.put("CODIGO_FAIXA", ((classeLong == null ? (classeLong = carregaClasse("java.lang.Long")) : classeLong)));
        valores.put("CODIGO_FAIXA", codigoFaixa);

        String queryString;
        // Both the group code and the band code must compare equal, using compareTo on the Long
        // values returned by the getters.
        queryString = "getCodigoGrupo().compareTo(CODIGO_GRUPO) == 0 && getCodigoFaixa().compareTo(CODIGO_FAIXA) == 0";

        Query query = new Query(classeValorVigenciaGrupoFaixa == null ? (classeValorVigenciaGrupoFaixa = carregaClasse("com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa")) : classeValorVigenciaGrupoFaixa, queryString, variaveisQuery);

        // The query scans every value held by the principal adapter rather than going through the
        // key index.
        Set resultado = query.select(getAdapterPrincipal().valores(), valores);

        Iterator i = resultado.iterator();
        ValorVigenciaGrupoFaixa ultimo = null;
        // only the last element of the result decides what is returned
        while (i.hasNext()) {
            ultimo = (ValorVigenciaGrupoFaixa) i.next();
            ultimo.touch();
            // A record is dropped when its start date is antesSemHora the given date or its end
            // date is depoisSemHora it. Example: if the set yields a kept record followed by a
            // dropped one, ultimo ends null and ExcecaoCADObjetoInexistente is thrown.
            if (ultimo.getDataInicioVigencia().antesSemHora(data) || ultimo.getDataFimVigencia().depoisSemHora(data)) ultimo = null;
        }
        if (ultimo != null)
            return ultimo;
        else
            throw new ExcecaoCADObjetoInexistente();
    }

    private Object buscaValorVigenciaGrupoData_wrapper(Long codigoGrupo, Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        verificaRoot();

        try {
            getSessao().join();
        }
        catch (ObjectStoreException e) {
        }

        FreeVariables variaveisQuery = new FreeVariables();
        FreeVariableBindings valores = new FreeVariableBindings();

        variaveisQuery.put("CODIGO_GRUPO", ((classeLong == null ? (classeLong = carregaClasse("java.lang.Long")) : classeLong)));
        valores.put("CODIGO_GRUPO", codigoGrupo);

        String queryString;
        // Only the group code filters here, so records for every band of the group come back.
        queryString = "getCodigoGrupo().compareTo(CODIGO_GRUPO) == 0";

        Query query = new Query(classeValorVigenciaGrupoFaixa == null ? (classeValorVigenciaGrupoFaixa = carregaClasse("com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa")) : classeValorVigenciaGrupoFaixa, queryString, variaveisQuery);

        Set resultado = query.select(getAdapterPrincipal().valores(), valores);
        Iterator i = resultado.iterator();
        ValorVigenciaGrupoFaixa ultimo = null;
        // Unlike the group-and-band lookup, every record that passes the date test is collected,
        // in set iteration order.
        ArrayList listaProds = new ArrayList();
        while (i.hasNext()) {
            ultimo = (ValorVigenciaGrupoFaixa) i.next();
            ultimo.touch();
            if (ultimo.getDataInicioVigencia().antesSemHora(data) || ultimo.getDataFimVigencia().depoisSemHora(data))
                ultimo = null;
            else
                listaProds.add(ultimo);
        }
        // An empty list is never returned; when nothing matches, ExcecaoCADObjetoInexistente is
        // thrown instead.
        if (!listaProds.isEmpty())
            return listaProds;
        else
            throw new ExcecaoCADObjetoInexistente();
    }

    private Object buscaValorVigenciaFaixaData_wrapper(Long codigoFaixa, Data data) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        verificaRoot();

        try {
            getSessao().join();
        }
        catch (ObjectStoreException e) {
        }

        FreeVariables variaveisQuery = new FreeVariables();
        FreeVariableBindings valores = new FreeVariableBindings();

        variaveisQuery.put("CODIGO_FAIXA", ((classeLong == null ? (classeLong = carregaClasse("java.lang.Long")) : classeLong)));
        valores.put("CODIGO_FAIXA", codigoFaixa);

        String queryString;
        // Mirrors the group lookup but filters only by band code, returning the matching records
        // for every group.
        queryString = "getCodigoFaixa().compareTo(CODIGO_FAIXA) == 0";

        Query query = new Query(classeValorVigenciaGrupoFaixa == null ? (classeValorVigenciaGrupoFaixa = carregaClasse("com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa")) : classeValorVigenciaGrupoFaixa, queryString, variaveisQuery);

        Set resultado = query.select(getAdapterPrincipal().valores(), valores);
        Iterator i = resultado.iterator();
        ValorVigenciaGrupoFaixa ultimo = null;
        ArrayList listaProds = new ArrayList();
        while (i.hasNext()) {
            ultimo = (ValorVigenciaGrupoFaixa) i.next();
            ultimo.touch();
            if (ultimo.getDataInicioVigencia().antesSemHora(data) || ultimo.getDataFimVigencia().depoisSemHora(data))
                ultimo = null;
            else
                listaProds.add(ultimo);
        }
        // As in the group lookup, no match raises ExcecaoCADObjetoInexistente rather than
        // returning an empty list.
        if (!listaProds.isEmpty())
            return listaProds;
        else
            throw new ExcecaoCADObjetoInexistente();
    }

    @Override
    protected int getIdentificadorAcesso() {
        // Fixed identifier that this class reports to the base class.
        return 164;
    }

    static Class carregaClasse(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so the
            // caching expressions need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
