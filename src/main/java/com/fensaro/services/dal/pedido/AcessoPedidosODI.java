/*
 * Provides persistent-store access to PedidoVenda orders, built on the generic ODI access layer
 * with a main tree-set root indexed by key, operator name and status, plus a backup root. Callers
 * reach the four searches through processaOperacao, which picks one by an integer code and casts
 * the parameter to the type that search expects. Each query search builds a query text over
 * PedidoVenda getters whose values are bound as String free variables. These free variables and
 * the compiled query are kept in shared instance fields that every search overwrites. When the
 * current transaction type is 6, results are fetched or touched before return; otherwise the query
 * Set is returned as is.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.IndiceDAL;
import com.fensaro.services.dal.adapters.OSTreeSetAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.IndexMap;
import com.odi.util.OSTreeSet;
import com.odi.util.OSVector;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class AcessoPedidosODI extends AcessoGenericoODI implements IntAcessoPedidos {

    // Nome das raízes
    private static final String ROOT_CODIGO = "codPedidos";
    private static final String ROOT_PRINCIPAL = "pedidos";
    private static final String ROOT_BACKUP = "pedidosBkp";

    /**
     * Last compiled query and its free-variable declarations and bindings; each search method
     * replaces all three before running, so they only reflect the most recent call.
     */
    private Query queryBuscaPedidos = null;
    private FreeVariables freeVarBuscaPedidos;
    private FreeVariableBindings freeVarBindBuscaPedidos;

    /**
     * Construtor da Classe
     */
    public AcessoPedidosODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        
        // The main adapter indexes PedidoVenda by getChaveString(), getNomeOperador() and
        // getStatus(); the class must come from a static helper because no instance exists yet
        // while super arguments are evaluated.
        super(banco,
            // Indexes do AdapterPrincipal
            new OSTreeSetAdapter(ROOT_PRINCIPAL, obterClassePedidoVenda(), new IndiceDAL[]
            {
                new IndiceDAL("getChaveString()", false, false),
                new IndiceDAL("getNomeOperador()", false, true),
                new IndiceDAL("getStatus()", false, true)
            }),
            // Raiz do arquivo de backup
            new StringOrderedVector(ROOT_BACKUP)            
        );
    }
        
    // Obtém a classe PedidoVenda, carregando-a uma única vez
    private static Class classePedidoVenda = null;
    /**
     * Loads the PedidoVenda class on first use and caches it in a static field, so later calls
     * skip Class.forName; a ClassNotFoundException is rethrown as NoClassDefFoundError, an
     * unchecked error the constructor and searches need not declare.
     */
    private static Class obterClassePedidoVenda()  {
        Class classe = classePedidoVenda;
        if (classe == null) {
            try {
                classe = Class.forName("com.fensaro.info.pedido.PedidoVenda");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            classePedidoVenda = classe;
        }
        return classe;
    }
            
    /**
     * @return int
     */
    public int getIdentificadorAcesso() {
        return 100;
    }

    /**
     * Retorna o nome da raiz de código de armazenamento
     *
     * @return String
     */
    public String getNomeRootCodigo() {
        return AcessoPedidosODI.ROOT_CODIGO;
    }

    /**
     * Retorna a raiz de armazenamento do backup
     *
     * @return com.odi.util.OSTreeSet
     */
    private OSTreeSet getRootBackup() {
        return ((OSTreeSetAdapter) super.getAdapterBackup()).getRoot();
    }

    /**
     * Retorna a raiz de armazenamento do arquivo principal
     *
     * @return com.odi.util.OSTreeSet
     */
    private OSTreeSet getRootPrincipal() {
        return ((OSTreeSetAdapter) super.getAdapterPrincipal()).getRoot();
    }

    /**
     * Builds an AND of equality tests from a map of named filters, e.g. {"Codigo Pedido"="A1",
     * "Numero CPF"="123"} gives "getChaveString() == p0 && getCPFCliente() == p1", with the clause
     * order following the Hashtable's key order.
     */
    private Collection busca_wrapper(Hashtable restricoes) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Verifica se as raízes existem
        verificaRoot();
        
        // Joina a sessão com a transação
        try {
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }

        // An empty filter map is rejected before any query is built, so a search with no filters
        // never scans the whole root.
        if (restricoes.size() < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }

        StringBuffer query = new StringBuffer();
        Object[] chaves = restricoes.keySet().toArray();
        this.freeVarBuscaPedidos = new FreeVariables();
        this.freeVarBindBuscaPedidos = new FreeVariableBindings();

        for (int i = 0; i < chaves.length; i++){
            // Variable names follow the key position ("p0", "p1", ...), so each filter binds to a
            // distinct free variable even when two filters share a value.
            String nomeVar = "p" + i;
            if (chaves[i].equals("Codigo Pedido")){
                query.append("getChaveString() == ");
                query.append(vinculaVariavel(this.freeVarBuscaPedidos, this.freeVarBindBuscaPedidos, nomeVar, restricoes.get(chaves[i])));
            } else if (chaves[i].equals("Numero Caixa")){
                query.append("getNumeroComponente() == ");
                query.append(vinculaVariavel(this.freeVarBuscaPedidos, this.freeVarBindBuscaPedidos, nomeVar, restricoes.get(chaves[i])));
            } else if (chaves[i].equals("Numero CPF")){
                query.append("getCPFCliente() == ");
                query.append(vinculaVariavel(this.freeVarBuscaPedidos, this.freeVarBindBuscaPedidos, nomeVar, restricoes.get(chaves[i])));
            } else if (chaves[i].equals("Numero RG")){
                query.append("getRGCliente() == ");
                query.append(vinculaVariavel(this.freeVarBuscaPedidos, this.freeVarBindBuscaPedidos, nomeVar, restricoes.get(chaves[i])));
            }
            // The separator is added after every key but the last, so n keys give n-1 " && "
            // joins.
            if (i != chaves.length - 1){
                query.append(" && ");
            }
        }
        CSIDebug.println("AcessoPedidosOS -> QUERY MONTADA = " + query.toString());
        Class classe = obterClassePedidoVenda();
        this.queryBuscaPedidos = new Query(classe, query.toString(), this.freeVarBuscaPedidos);
        Set queryResult;        
        try {
            // A NoSuchElementException raised by the select is reported as
            // ExcecaoCADObjetoInexistente, the same error used for an empty filter map.
            queryResult = this.queryBuscaPedidos.select(getRootPrincipal(), this.freeVarBindBuscaPedidos);
        } catch (java.util.NoSuchElementException ex) {
            throw new ExcecaoCADObjetoInexistente();
        }
        // For transaction type 6 each result is deep-fetched and copied into an ArrayList sized to
        // the result, instead of handing back the query's own Set.
        if (Transaction.current().getType() == 6) {
            java.util.ArrayList result = new java.util.ArrayList(queryResult.size());
            Iterator it = queryResult.iterator();
            while (it.hasNext()) {
                PedidoVenda p = (PedidoVenda) it.next();
                ObjectStore.deepFetch(p);
                result.add(p);
            }
            return result;
        } else 
            return queryResult;
    }
    
    /**
     * Looks up one order by key through the getChaveString() index, examining only the first entry
     * that the index iterator yields and comparing it case-insensitively with the requested key.
     */
    private PedidoVenda buscaAV_wrapper(ChaveString chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        PedidoVenda pedido = null;

        // Obtém a raiz de objetos
        OSTreeSet root = getRootPrincipal();

        // An empty root sets the timer to 2 and fails at once, before the index is requested.
        if (root.size() < 1) {
            setTimer(2);
            throw new ExcecaoCADObjetoInexistente();
        }
        Class classe = obterClassePedidoVenda();
        IndexMap index = root.getIndex(classe, "getChaveString()", false);
        CSIDebug.println("AcessoPedidoODI :: buscaAV -> 4");

        // Faz uma busca por chave
        Iterator it = index.iterator();
        // If the index iterator has no entries, the method returns null rather than throwing.
        if (it.hasNext()) {
            PedidoVenda pedidoAchado = (PedidoVenda) it.next();
            String chaveAchada = pedidoAchado.getChaveString();
            // A first entry whose key differs from the request, ignoring case, is treated as not
            // found.
            if (!chaveAchada.equalsIgnoreCase(chave.toString())) {
                setTimer(2);
                throw new ExcecaoCADObjetoInexistente();
            }
            if (Transaction.current().getType() == 6) {
                pedidoAchado.touchBrowserAV();
            }
            
            pedido = pedidoAchado;
        }
        return pedido;
    }

    /**
     * Procura pelos pedidos do usuário em qualquer um dos status
     * informados no array.
     * Caso não haja pedidos cadastrados, lança exceção
     */
    private Collection buscaPedidos_wrapper(ChaveString chaveUsuario, String[] status) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Verifica se as raízes existem
        verificaRoot();

        // Joina a sessão com a transação
        try {
            // A failure to join the session is swallowed, so the search goes on with whatever
            // session state is current.
            getSessao().join();
        } catch (ObjectStoreException ose) {
        }
       
        // Obtém a raiz de objetos
        OSTreeSet root = getRootPrincipal();

        if (root.size() < 1) {
            setTimer(2);
            throw new ExcecaoCADObjetoInexistente();
        }
        
        // Cria a query para fazer a busca
        this.freeVarBuscaPedidos = new FreeVariables();
        this.freeVarBindBuscaPedidos = new FreeVariableBindings();
        // Builds "operator AND (status OR status ...)", e.g. statuses {"A","B"} give
        // "getCodigoOperador().equals(operador) && (getStatus() == s0 || getStatus() == s1)"; an
        // empty array leaves only the operator test.
        String query = "getCodigoOperador().equals("
            + vinculaVariavel(this.freeVarBuscaPedidos, this.freeVarBindBuscaPedidos, "operador", chaveUsuario.toString())
            + ") ";

        if (status.length >= 1){
            query += "&& (";
            for (int i = 0; i < status.length; i++){
                query += "getStatus() == " + vinculaVariavel(this.freeVarBuscaPedidos, this.freeVarBindBuscaPedidos, "s" + i, status[i]);
                if (i != status.length-1)
                    query += " || ";
            }
            query += ")";
        }
        Class classe = obterClassePedidoVenda();
        this.queryBuscaPedidos = new Query(classe, query, this.freeVarBuscaPedidos);
        CSIDebug.println("AcessoPedidosPSE -> buscaPedidos_wrapper() -> query eh: " + query);
        
        try {
            // The timer is set to 2 before the select, so it is in effect whether the query
            // succeeds or throws.
            setTimer(2);
            
            // Executa a query
            CSIDebug.println("AcessoPedidosPSE -> buscaPedidos_wrapper() -> vou executar query");
            Set queryResult = this.queryBuscaPedidos.select(getRootPrincipal(), this.freeVarBindBuscaPedidos);
            CSIDebug.println("AcessoPedidosPSE -> buscaPedidos_wrapper() -> query ok: " + queryResult);
            
            // For transaction type 6 each order is touched via touchBrowserAV and copied into a
            // new ArrayList; any other type gets the query Set directly.
            if (Transaction.current().getType() == 6) {
                java.util.ArrayList result = new java.util.ArrayList();
                Iterator it = queryResult.iterator();
                while (it.hasNext()) {
                    PedidoVenda p = (PedidoVenda) it.next();
                    p.touchBrowserAV();
                    result.add(p);
                }
                CSIDebug.println("AcessoPedidosPSE -> buscaPedidos_wrapper() -> retornando");
                return result;
            } else
                return queryResult;
            
        } catch (java.util.NoSuchElementException ex) {
            throw new ExcecaoCADObjetoInexistente();
        }
    }

    /**
     * Procura por pedidos em determinado status.
     * Recebe um array de status. Caso status seja vazio, todos os pedidos
     * com um status válido são retornados. Um status null não é válido. 
     * O resultado é ordenado pelo nome do cliente.
     * Caso não seja achado nenhum pedido, lança exceção
     */
    private Collection buscaPedidosEmStatus_wrapper(String[] status) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        // Verifica se as raízes existem
        verificaRoot();

        // Obtém a raiz de objetos
        OSTreeSet root = getRootPrincipal();

        // An empty root fails here without setting the timer, unlike the other searches.
        if (root.size() < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }

        // Cria a query para fazer a busca
        StringBuffer query = new StringBuffer();
        this.freeVarBuscaPedidos = new FreeVariables();
        this.freeVarBindBuscaPedidos = new FreeVariableBindings();

        // Statuses are joined with OR using equals, e.g. {"A","B"} gives "getStatus().equals(s0)
        // || getStatus().equals(s1)"; with an empty array the query keeps orders whose status
        // differs from the literal text "null".
        if (status.length >= 1){
            for (int i = 0; i < status.length; i++){
                query.append("getStatus().equals(");
                query.append(vinculaVariavel(this.freeVarBuscaPedidos, this.freeVarBindBuscaPedidos, "s" + i, status[i]));
                query.append(")");
                if (i != status.length-1){
                    query.append(" || ");
                }
            }
        } else {
            query.append("getStatus() != \"null\"");
        }
        Class classe = obterClassePedidoVenda();
        this.queryBuscaPedidos = new Query(classe, query.toString(), this.freeVarBuscaPedidos);

        Vector v;
       
        try {
            setTimer(2);
            // Executa a query
            Set queryResult = this.queryBuscaPedidos.select(getRootPrincipal(), this.freeVarBindBuscaPedidos);
            
            // Pega o resultado da query
            v = new Vector(queryResult);

            // Ordena o Vector em função do nome do cliente
            Comparator comp = new Comparator() {
                public boolean equals(Object obj) {
                    return super.equals(obj);
                }
                // Orders by client name through String.compareTo, so the sort is case-sensitive;
                // any element that is not a PedidoVenda makes the comparison throw
                // ClassCastException.
                public int compare(Object obj1, Object obj2) {
                    if ((obj1 instanceof PedidoVenda) && (obj2 instanceof PedidoVenda)) {
                        String nome1 = ((PedidoVenda) obj1).getNomeCliente();
                        String nome2 = ((PedidoVenda) obj2).getNomeCliente();
                        return nome1.compareTo(nome2);
                    } else {
                        throw new ClassCastException();
                    }
                }
            };

            // Ordena o Vector usando o Comparator
            Collections.sort(v, comp);
        
            // For transaction type 6 each sorted order is deep-fetched before the method returns.
            if (Transaction.current().getType() == 6) {
                OSVector vetor =  new OSVector(v.size());                
                Iterator it = v.iterator();
                while (it.hasNext()) {
                    PedidoVenda p = (PedidoVenda) it.next();
                    ObjectStore.deepFetch(p);
                    vetor.add(p);
                }
            }
        
        } catch (java.util.NoSuchElementException ex) {
            throw new ExcecaoCADObjetoInexistente();
        }

        // Finding nothing is an error here: an empty sorted Vector raises
        // ExcecaoCADObjetoInexistente instead of returning an empty collection.
        if ((v == null) || (v.size() < 1)) {
            throw new ExcecaoCADObjetoInexistente();
        } else {
            return v;
        }
    }

    /*
     * Declara uma variável livre do tipo String e associa o valor informado
     */
    private static String vinculaVariavel(FreeVariables variaveis, FreeVariableBindings vinculos, String nome, Object valor) {
        // Declares the variable as String and binds String.valueOf(valor), so any value, null
        // included (which becomes the text "null"), is compared as a string, and only the variable
        // name is spliced into the query text.
        variaveis.put(nome, String.class);
        vinculos.put(nome, String.valueOf(valor));
        return nome;
    }

    /*
     * Ordena um conjunto
     */
    private void ordenaQueryResult(Set queryResult, Comparator comparador) {
        // Sorts a copy of the set, then clears the set and re-adds the sorted elements; the order
        // seen afterwards depends on whether that Set implementation keeps insertion order.
        Vector v = new Vector(queryResult);
        Collections.sort(v, comparador);
        queryResult.clear();
        queryResult.addAll(v);
    }

    /**
     * Dispatches by operation code: 100 expects Object[]{ChaveString, String[]}, 101 a String[],
     * 102 a Hashtable and 103 a ChaveString; a parameter of another type raises ClassCastException
     * from the cast.
     */
    public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {

        Object retorno;

        switch (operacao) {
            case 100:
                Object temp[] = (Object []) parametro;
                ChaveString param1 = (ChaveString) temp[0];
                String[] param2 = (String[]) temp[1];
                retorno = buscaPedidos_wrapper(param1, param2);
                break;
            case 101:
                retorno = buscaPedidosEmStatus_wrapper((String[])parametro);
                break;
            case 102:
                retorno = busca_wrapper((Hashtable)parametro);
                break;
            case 103:
                retorno = buscaAV_wrapper((ChaveString)parametro);
                break;
            // Any code outside 100 to 103 is reported as ExcecaoCADFatal.
            default:
                throw new ExcecaoCADFatal();
        }

        return retorno;
    }

    public void touchObjeto(ObjetoCadastro objetoCadastro) {        
        // Only PedidoVenda objects are accepted, since the cast throws ClassCastException for any
        // other ObjetoCadastro; deepFetch then loads the whole object graph.
        ObjectStore.deepFetch((PedidoVenda) objetoCadastro);
    }

}
