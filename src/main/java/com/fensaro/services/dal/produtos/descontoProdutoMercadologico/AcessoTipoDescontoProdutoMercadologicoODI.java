package com.fensaro.services.dal.produtos.descontoProdutoMercadologico;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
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
import com.fensaro.util.Utilitarios;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.util.query.FreeVariableBindings;
import com.odi.util.query.FreeVariables;
import com.odi.util.query.Query;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class AcessoTipoDescontoProdutoMercadologicoODI extends AcessoGenericoODI implements IntAcessoTipoDescontoProdutoMercadologico {

    private final static String ROOT_PRINCIPAL = "tipoDescontoProdutoMercadologico";
    private final static String ROOT_CODIGO = "codTipoDescontoProdutoMercadologico";

    private final static String METODO_INDICE_CHAVE = "getChaveString()";
    private final static String METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO = "getCodigoProdutoMercadologico()";
    private final static String METODO_INDICE_FLAG_PRODUTO_MERCADOLOGICO = "getFlagProdutoMercadologico()";
    private final static String METODO_INDICE_CODIGO_LOJA = "getCodigoLoja()";
    private final static String METODO_INDICE_FLAG_AUTOMATICO = "getFlagAutomatico()";
    private final static String METODO_INDICE_FLAG_FUNCIONARIO = "getFlagFuncionario()";

    /**
     * Order and method names must match getters on TipoDescontoProdutoMercadologico; the query
     * strings below name the same methods, so renaming a getter breaks both the index and the
     * queries.
     */
    private final static IndiceDAL[] INDICES_CADASTRO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO = { new IndiceDAL(METODO_INDICE_CHAVE, true, false), new IndiceDAL(METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO, true, true), new IndiceDAL(METODO_INDICE_FLAG_PRODUTO_MERCADOLOGICO, true,true), new IndiceDAL(METODO_INDICE_CODIGO_LOJA, true, true),
                                                                                            new IndiceDAL(METODO_INDICE_FLAG_AUTOMATICO, true, true), new IndiceDAL(METODO_INDICE_FLAG_FUNCIONARIO, true, true) };

    private int transactionHash = 0;

    private final static String TEMPLATE_FLAG_INVALIDA = "tipo de codigo $1 nao corresponde a produto (1) ou mercadologico (2)";

    public AcessoTipoDescontoProdutoMercadologicoODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        super(  banco,
                new OSTreeSetAdapter(   ROOT_PRINCIPAL,
                                        TipoDescontoProdutoMercadologico.class,
                                        INDICES_CADASTRO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO ),
                                        null );
    }

    public int getIdentificadorAcesso() {
        // Must equal the identifier passed to connectAcesso in
        // CADTipoDescontoProdutoMercadologico.connect (100), or the cadastro cannot bind to this
        // access object.
        return 100;
    }

    public String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    protected void inclui_wrapper(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {

        verificaRoot();

        // Tenta dar um join na transacao corrente, pois o objeto
        // a ser includo discrepou da mesma.
        //
        try {
            // An ObjectStoreException from join is ignored on purpose; the insert goes on in
            // whatever transaction the session already holds.
            getSessao().join();
        } catch (ObjectStoreException e) {}

        // Verifica se ja existe o objeto cadastro a ser criado.
        //
        String chave = objetoCadastro.getChaveString();
        // The key comes from getChaveString(), the same method behind the first index, so the
        // existence check and the index agree on identity.
        if (getAdapterPrincipal().consulta(chave)) {
            throw new ExcecaoCADObjetoJaExistente();
        }

        // Cria objeto (inclui no conjunto).
        //
        getAdapterPrincipal().insere(objetoCadastro);

    }

    protected void inclui_wrapper(ObjetoCadastro objetoCadastro, boolean verificaExistencia) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {

        // Runs verificaRoot only once per transaction, detected by a change in the transaction's
        // hashCode, so bulk inserts in one transaction skip the repeated check. Two transactions
        // with equal hash codes would also skip it.
        if (getSessao().currentTransaction().hashCode() != transactionHash) {
         verificaRoot();
         transactionHash = getSessao().currentTransaction().hashCode();
        }

        // Tenta dar um join na transacao corrente, pois o objeto
        // a ser incluido discrepou da mesma.
        //
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {}

        // Verifica se ja existe o objeto cadastro a ser criado.
        //
        String chave = objetoCadastro.getChaveString();
        // With verificaExistencia false, no duplicate check runs and the insert goes straight to
        // the adapter, so the caller must guarantee the key is new.
        if (verificaExistencia && getAdapterPrincipal().consulta(chave)) {
            throw new ExcecaoCADObjetoJaExistente();
        }

        // Cria objeto (inclui no conjunto).
        //
        getAdapterPrincipal().insere(objetoCadastro);

    }

    public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {

        Object[] arrayParametros = null;
        Object retorno = null;

        switch(operacao) {
            // Operation 100 expects an Object[6] in the order built by
            // buscaVigentesPorProdutoMercadologico; a different length or type fails with
            // ArrayIndexOutOfBoundsException or ClassCastException.
            case 100 :

                // Obtem os parametros do array.
                //
                arrayParametros = (Object[]) parametro;
                String codigoProdutoMercadologico = (String) arrayParametros[0];
                Integer flagProdutoMercadologico = (Integer) arrayParametros[1];
                String codigoLoja = (String) arrayParametros[2];
                Data dataMovimento = (Data) arrayParametros[3];
                Boolean flagAutomatico = (Boolean) arrayParametros[4];
                Boolean flagFuncionario = (Boolean) arrayParametros[5];

                // Obtem o metodo de busca.
                //
                retorno = buscaVigentesPorProdutoMercadologico_wrapper(codigoProdutoMercadologico, flagProdutoMercadologico,
                                                                        codigoLoja, dataMovimento, flagAutomatico, flagFuncionario);

                break;

            // Operation 101 expects an Object[4] in the order built by buscaVigentesPorLoja.
            case 101:

                // Obtem os parametros do array.
                //
                arrayParametros = (Object[]) parametro;
                codigoLoja = (String) arrayParametros[0];
                dataMovimento = (Data) arrayParametros[1];
                flagAutomatico = (Boolean) arrayParametros[2];
                flagFuncionario = (Boolean) arrayParametros[3];

                // Realiza a busca.
                //
                retorno = buscaVigentesPorLoja_wrapper(codigoLoja, dataMovimento, flagAutomatico, flagFuncionario);

                break;

            // Operacao desconhecida.
            //
            default:
                // Any operation code other than 100 or 101 is rejected as fatal.
                throw new ExcecaoCADFatal();
        }

        return retorno;

    }

    protected void startupRoot(Database db) throws ExcecaoCADFatal {

        getAdapterPrincipal().startup(db);

    }

    public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {

        try {
            // Loads the whole object graph so the caller can use it after the transaction ends;
            // any failure, including runtime errors, is wrapped as DAL25.
            ObjectStore.deepFetch(objetoCadastro);
        } catch (Throwable e) {
            throw new ExcecaoCADFatal("DAL25", e);
        }

    }

    private Vector ordenaDescontosPorTipo(Collection conjuntoDescontos) {

        Vector listaDescontos;
        Comparator comparator;

        // Copia o conjunto para um vector e usa o metodo sort dos Collections para
        // ordenar a lista.
        //
        listaDescontos = new Vector(conjuntoDescontos);

        comparator = new Comparator () {

            // Implementado para o metodo sort poder ordenar a lista
            //
            @Override
            public int compare(Object desconto1, Object desconto2) {

                TipoDescontoProdutoMercadologico tipoDesconto1 = null;
                TipoDescontoProdutoMercadologico tipoDesconto2 = null;

                int comparacao = 0;

                tipoDesconto1 = (TipoDescontoProdutoMercadologico) desconto1;
                tipoDesconto2 = (TipoDescontoProdutoMercadologico) desconto2;

                // A null getTipoDesconto() on the first element raises NullPointerException during
                // the sort. Collections.sort is stable, so equal types keep the order of the
                // input.
                comparacao = tipoDesconto1.getTipoDesconto().compareTo(tipoDesconto2.getTipoDesconto());

                return comparacao;
            }
        };


        // Ordena a lista
        //
        Collections.sort(listaDescontos, comparator);

        return listaDescontos;
    }

    private void deepFetch(Set objetos) {

        Iterator it = objetos.iterator();
        ObjetoCadastro obj = null;

        while (it.hasNext()) {
            obj = (ObjetoCadastro) it.next();
            ObjectStore.deepFetch(obj);
        }

    }

    private Vector ordenarDescontosPorMercadologico(Vector descontos) {

        Comparator comparator = null;
        Vector descontosOrdenados = null;

        // Cria o comparator para comparar duos de descontos.
        //
        comparator = new Comparator() {

            public int compare(Object o1, Object o2) {

                TipoDescontoProdutoMercadologico desconto1 = (TipoDescontoProdutoMercadologico) o1;
                TipoDescontoProdutoMercadologico desconto2 = (TipoDescontoProdutoMercadologico) o2;

                // Compara codigo dos mercadologicos dos descontos.
                //
                String codigo1 = desconto1.getCodigoProdutoMercadologico();
                String codigo2 = desconto2.getCodigoProdutoMercadologico();

                // A null getCodigoProdutoMercadologico() on the first element raises
                // NullPointerException.
                return codigo1.compareTo(codigo2);
            }
        };

        // Ordena o vector de descontos.
        //
        descontosOrdenados = new Vector(descontos);
        Collections.sort(descontosOrdenados, comparator);

        return descontosOrdenados;
    }

    /**
     * Returns the discounts on the searched code and on its ancestors, in ascending code order;
     * this order replaces the sort by type applied earlier.
     */
    private Vector filtrarMercadologicosInferiores(Vector descontos, String codigoProdutoMercadologico) {

        Vector descontosFiltrados = null;
        Vector descontosOrdenados = null;

        descontosFiltrados = new Vector();

        // Ordena o vector.
        //
        descontosOrdenados = ordenarDescontosPorMercadologico(descontos);

        // Testa se a lista contem pelo menos um desconto.
        //
        if (descontosOrdenados.size() > 0) {

            Iterator iterator = descontosOrdenados.iterator();

            // Mantem os descontos cujo mercadologico e' prefixo do codigo buscado.
            //
            while (iterator.hasNext()) {
                TipoDescontoProdutoMercadologico desconto = (TipoDescontoProdutoMercadologico) iterator.next();
                String mercadologico = desconto.getCodigoProdutoMercadologico();

                // Keeps a discount when its code is a prefix of the searched code, so a search for
                // "1234" keeps discounts on "1", "12" and "1234" but drops "1235" and "12345".
                if (codigoProdutoMercadologico.startsWith(mercadologico)) {
                    descontosFiltrados.add(desconto);
                }
            }

        }

        return descontosFiltrados;
    }

    private String construirStringBuscaData(String codigoProdutoMercadologico, int flagProdutoMercadologico, Boolean flagAutomatico,
                                            Boolean flagFuncionario) throws ExcecaoCADFatal {

        String restricaoCodigo = null;
        String restricaoAutomatico = null;
        String restricaoFuncionario = null;
        String queryString = null;
        String mensagem = null;

        // Constroi a restricao do codigo do mercadologico conforme o flag indique se e
        // um produto (1) ou um mercadologico (2). O codigo do produto e' passado
        // como variavel da query.
        //
        if (flagProdutoMercadologico == 1) {
            // CODIGO_PRODUTO_MERCADOLOGICO is a free variable, so the caller must bind it when the
            // flag is 1, as buscaVigentesPorProdutoMercadologico_wrapper does.
            restricaoCodigo = METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO + " == " + "CODIGO_PRODUTO_MERCADOLOGICO";
        } else if (flagProdutoMercadologico == 2) {
            // The prefix match uses only the first character of the code, so the query keeps every
            // discount whose code starts with that character; the exact hierarchy check is left to
            // filtrarMercadologicosInferiores. An empty code makes substring(0,1) throw
            // StringIndexOutOfBoundsException.
            restricaoCodigo = METODO_INDICE_CODIGO_PRODUTO_MERCADOLOGICO + " ~~ " + '"' + "&i" + codigoProdutoMercadologico.substring(0,1) + "*" + '"';
        }  else {
            // Only 1 (product) and 2 (mercadologico) are accepted; any other value aborts the
            // search before a query is built.
            mensagem = Utilitarios.produzirString(TEMPLATE_FLAG_INVALIDA, new String[] { flagProdutoMercadologico + "" });
            throw new ExcecaoCADFatal(mensagem);
        }


        // Constroi restricao dos flags de automatico e funcionario.
        //
        restricaoAutomatico = METODO_INDICE_FLAG_AUTOMATICO + " == " + flagAutomatico.booleanValue();
        restricaoFuncionario = METODO_INDICE_FLAG_FUNCIONARIO + " == " + flagFuncionario.booleanValue();

        // Constroi query completa.
        //
        queryString = ((restricaoCodigo != null) ? restricaoCodigo + " && " : "") + restricaoAutomatico + " && " + restricaoFuncionario + " && " +
                      METODO_INDICE_CODIGO_LOJA + " == " + "CODIGO_LOJA";

        return queryString;
    }

    private Vector filtrarDescontosPorDataMovimento(Set descontos, Data data) {

        Vector descontosFiltrados = null;
        Iterator iteratorDescontos = null;
        TipoDescontoProdutoMercadologico desconto = null;
        boolean descontoValido = false;

        // Inicializa lista.
        //
        descontosFiltrados = new Vector();

        // Testa se o desconto esta' dentro do periodo de vigencia do mesmo.
        //
        for (iteratorDescontos = descontos.iterator(); iteratorDescontos.hasNext(); ) {
            desconto = (TipoDescontoProdutoMercadologico) iteratorDescontos.next();
            // The validity window is decided by the discount itself; only discounts whose
            // testarDataMovimento(data) is true are kept.
            descontoValido = desconto.testarDataMovimento(data);

            // Adiciona o desconto a lista se o mesmo for valido.
            //
            if (descontoValido) {
                descontosFiltrados.add(desconto);
            }

        }

        return descontosFiltrados;
    }

    private Object buscaVigentesPorProdutoMercadologico_wrapper(String codigoProdutoMercadologico, Integer flagProdutoMercadologico, String codigoLoja,
                                                                Data dataMovimento, Boolean flagAutomatico, Boolean flagFuncionario)
                                                                throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        String queryString = null;
        Set resultado = null;
        Vector resultadoContendoDataMovimento = null;
        Vector resultadoOrdenado = null;
        Vector resultadoBusca = null;
        FreeVariables variaveisQuery = null;
        FreeVariableBindings bindings = null;
        Query query = null;

        // Verifica se ha descontos cadastrados.
        //
        verificaRoot();

        // Tenta efetuar um join para sincronizar objecao do cadastro com
        // a base ODI.
        //
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {}

        // Cria o objeto FreeVariables.
        //
        variaveisQuery = new FreeVariables();
        variaveisQuery.put("CODIGO_LOJA", String.class);

        // Cria o objeto FreeVariableBindings.
        //
        bindings = new FreeVariableBindings();
        bindings.put("CODIGO_LOJA", codigoLoja);

        // Na busca por produto o codigo e' associado como variavel da query.
        //
        if (flagProdutoMercadologico.intValue() == 1) {
            variaveisQuery.put("CODIGO_PRODUTO_MERCADOLOGICO", String.class);
            bindings.put("CODIGO_PRODUTO_MERCADOLOGICO", codigoProdutoMercadologico);
        }

        // Constroi a string de busca.
        //
        queryString = construirStringBuscaData(codigoProdutoMercadologico, flagProdutoMercadologico.intValue(), flagAutomatico, flagFuncionario);

        // Constroi query para a selecao dos elementos.
        //
        query = new Query(TipoDescontoProdutoMercadologico.class, queryString, variaveisQuery);
        // Filtering runs over every stored value (valores()); the date window and the hierarchy
        // are applied afterwards in memory.
        resultado = query.select(getAdapterPrincipal().valores(), bindings);

        // Efetua deepFetch dos objetos contidos no resultado.
        //
        deepFetch(resultado);

        // Filtra os descontos que estao' dentro da vigencia da data do movimento.
        //
        resultadoContendoDataMovimento = filtrarDescontosPorDataMovimento(resultado, dataMovimento);

        // Ordena o resultado da busca por tipo.
        //
        resultadoOrdenado = ordenaDescontosPorTipo(resultadoContendoDataMovimento);

        // Atribui a lista ordenada com os descontos filtrados para a lista resultado da busca.
        // Testa se o tipo de busca foi por mercadologico. Se for, filtra os mercadologicos
        // conforme a hierarquia de mercadologicos.
        //
        resultadoBusca = resultadoOrdenado;
        // For the mercadologico search the final order is by code, not by type.
        if (flagProdutoMercadologico.intValue() == 2) {
            resultadoBusca = filtrarMercadologicosInferiores(resultadoOrdenado, codigoProdutoMercadologico);
        }

        return resultadoBusca;
    }

    /**
     * Constroi string de busca para a realizacao da busca de descontos pela loja.
     *
     * @return      String correspondente a busca solicitada.
     */

    private String construirStringBuscaLoja(Boolean flagAutomatico, Boolean flagFuncionario) throws ExcecaoCADFatal {

        String restricaoAutomatico = null;
        String restricaoFuncionario = null;
        String queryString = null;

        // Constroi restricao dos flags de automatico e funcionario.
        //
        restricaoAutomatico = METODO_INDICE_FLAG_AUTOMATICO + " == " + flagAutomatico.booleanValue();
        restricaoFuncionario = METODO_INDICE_FLAG_FUNCIONARIO + " == " + flagFuncionario.booleanValue();

        // Constroi query completa.
        //
        queryString = restricaoAutomatico + " && " + restricaoFuncionario + " && " +
                      METODO_INDICE_CODIGO_LOJA + " == " + "CODIGO_LOJA";

        return queryString;
    }

    private Object buscaVigentesPorLoja_wrapper(String codigoLoja, Data dataMovimento, Boolean flagAutomatico, Boolean flagFuncionario) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {

        String queryString = null;
        Set resultado = null;
        Vector resultadoContendoDataMovimento = null;
        Vector resultadoOrdenado = null;
        FreeVariables variaveisQuery = null;
        FreeVariableBindings bindings = null;
        Query query = null;

        // Verifica se ha descontos cadastrados.
        //
        verificaRoot();

        // Tenta efetuar um join para sincronizar objecao do cadastro com
        // a base ODI.
        //
        try {
            getSessao().join();
        } catch (ObjectStoreException e) {}


        // Cria o objeto FreeVariables.
        //
        variaveisQuery = new FreeVariables();
        variaveisQuery.put("CODIGO_LOJA", String.class);

        // Cria o objeto FreeVariableBindings.
        //
        bindings = new FreeVariableBindings();
        bindings.put("CODIGO_LOJA", codigoLoja);

        // Constroi a string de busca.
        //
        queryString = construirStringBuscaLoja(flagAutomatico, flagFuncionario);

        // Constroi query para a selecao dos elementos.
        //
        query = new Query(TipoDescontoProdutoMercadologico.class, queryString, variaveisQuery);
        resultado = query.select(getAdapterPrincipal().valores(), bindings);

        // Efetua deepFetch dos objetos contidos no resultado.
        //
        deepFetch(resultado);

        // Filtra os descontos que estao' dentro da vigencia da data do movimento.
        //
        resultadoContendoDataMovimento = filtrarDescontosPorDataMovimento(resultado, dataMovimento);

        // Ordena o resultado da busca por tipo.
        //
        resultadoOrdenado = ordenaDescontosPorTipo(resultadoContendoDataMovimento);

        return resultadoOrdenado;
    }

}
