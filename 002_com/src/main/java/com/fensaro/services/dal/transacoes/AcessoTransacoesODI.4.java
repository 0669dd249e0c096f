package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.adapters.IntIteratorDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStoreException;
import com.odi.util.OSSmallMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

class AcessoTransacoesODI extends AcessoGenericoODI implements IntAcessoTransacoes {

    /**
     * Recupera e retorna uma Collection de objetos Transacao obtidos atraves da combinacao
     * dos parametros codLoja, data e tipo informados na chamada do metodo.
     * @param codLoja Codigo da loja
     * @param data Data da Transacao
     * @param tipo Tipo da Transacao
     * @return Collection de objetos Transacao
     * @throws ExcecaoCADObjetoInexistente Lancada se instancia nao for localizada
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     */
    private Collection buscaTransacoesPorLojaDataTipo_wrapper(String codLoja, Data data, int tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();

        try {
            // A failed join is ignored and the lookup continues on the current session. The same
            // pattern repeats in every wrapper.
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        if ((codLoja == null) || (data == null)) throw new ExcecaoCADObjetoInexistente();

        // The store code is upper-cased so the prefix matches the way it appears in the
        // getLojaTipoData() key.
        codLoja =  (codLoja == null ? "" : codLoja.toUpperCase());
        String tipoString = tipo+"";
        String dataString = (data == null ? "" : data.dataToString());
        // The prefix has the form LOJA-tipo-data, with '-' between the fields. A search by store
        // and type alone would need the same separators.
        String queryString = codLoja+"-"+tipoString+"-"+dataString;

        IntIteratorDAL iterator = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(Transacao.class,"getLojaTipoData()",queryString);

        ArrayList retorno = new ArrayList();

        // An empty iterator is reported as a missing object, so callers never receive an empty
        // collection.
        if (!iterator.temProximo()) {
            throw new ExcecaoCADObjetoInexistente();
        }

        Transacao trans = null;
        // Under this transaction type each object is deep-fetched before the list is returned.
        // Under any other type only its index values are stored.
        if (com.odi.Transaction.current().getType() == 6) {
            while (iterator.temProximo()) {
                trans = (Transacao)iterator.proximo();
                com.odi.ObjectStore.deepFetch(trans);

                retorno.add(trans);
            }
        }
        else {
            while (iterator.temProximo()) {
                trans = (Transacao)iterator.proximo();
                guardaValoresIndices(trans);

                retorno.add(trans);
            }
        }
        return retorno;
    }


    /**
     * Incrementa e retorna o identificador associado a chave informada.
     * @param chave Codigo da loja
     * @return Novo valor do identificador
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     */
    private long getIdentificador_wrapper(String chave) throws ExcecaoCADFatal {

        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        // The counter lives in the persistent root map, keyed by chave.
        ContainerLongDAL containerCod = (ContainerLongDAL)getRootCodigosPorLoja().get(chave);

        if (containerCod == null) {
            // A store with no counter starts at 0 and is incremented before it is read.
            containerCod = new ContainerLongDAL(0L);
        }

        containerCod.increntaCodigo();
        long valIdentificador = containerCod.getCodigo();

        // put is needed even for an existing container, because a new one is not in the map until
        // this point.
        getRootCodigosPorLoja().put(chave, containerCod);

        return valIdentificador;
    }


    public String getIdentificadorPorLoja(String chaveLoja) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

        try {
            // The call goes through the database operation entry point. Any non-fatal ExcecaoCAD
            // is rethrown wrapped as ExcecaoCADFatal, so callers see only the two declared
            // exceptions.
            return((String)getBanco().inicioOperacao(100,119,chaveLoja));

        }
        catch (ExcecaoCADFatal e) {
            throw e;
        }
        catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }



    /**
     * Retorna o nome da root dos codigos por loja.
     * @return Nome da root.
     */
    private String getNomeRootCodigosPorLoja() {
        return("codsTransacoesPorLoja");
    }

    // root com os codigos de transacao por loja.
    private OSSmallMap rootCodsPorLoja;

    private OSSmallMap getRootCodigosPorLoja() {
        return rootCodsPorLoja;
    }

    private void setRootCodigosPorLoja(OSSmallMap rootcods) {
        rootCodsPorLoja = rootcods;
    }

    /**
     * Carrega a root dos codigos por loja, criando-a se nao existir.
     * @param db Instancia do banco de dados.
     */
    private void startupRootCodigosPorLoja(Database db) {
        try {
            // The root is looked up by name. On the first startup it does not exist yet, so an
            // empty map is created and registered under that name.
            setRootCodigosPorLoja((OSSmallMap)db.getRoot(getNomeRootCodigosPorLoja()));
        } catch (DatabaseRootNotFoundException e) {
            setRootCodigosPorLoja(new OSSmallMap());
            db.createRoot(getNomeRootCodigosPorLoja(), getRootCodigosPorLoja());
        }
    }

    /**
     * Obtem uma Collection de objetos que atendem ao filtro passado como parametros.
     * @param tipoTransacao Tipo da transacao
     * @param loja Codigo da loja
     * @param data Data
     * @param codPDV Codigo do PDV
     * @param numTransacao Numero da transacao
     * @param numElementos Numero de elementos
     * @param numPagina Numero da pagina
     * @return Estrutura de paginacao correspondente a query do filtro.
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     * @throws ExcecaoCADObjetoInexistente Lancada se for impossivel recuperar o objeto solicitado
     */
    private EstruturaPagina buscaPaginadaFiltroWrapper(int tipoTransacao,
                                                             String loja,
                                                             Data data,
                                                             String codPDV,
                                                             java.lang.Integer numTransacao,
                                                             int numElementos, int numPagina) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {

        // verifica se a root esta OK
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        // Normalizando o numero da transacao.
        String numTransacaoNormalizado = (numTransacao == null ?
                                          "*":
                                          StringUtil.completaString(numTransacao.toString(),10,'0',3));
        // Normalizando o codigo do pdv.
        String codPdvNormalizado = (codPDV == null ?
                                    "*" :
                                    StringUtil.completaString(codPDV,4,'0',3));

        // Normalizando o tipo da transacao.
        String tipoTransNormalizado = (tipoTransacao == 1 ? "*" : StringUtil.completaString(tipoTransacao+"",4,'0',3));


        // Normalizando inclusao da data.
        String dataString = (data == null ? "*" : data.dataToString());

        // Normalizando inclusao da loja.
        String  lojaNormalizado = (loja == null ? "*" : loja);

        // construir query do filtro.
        String query = "getTipoLojaDataCodPdvNumTransacao() ~~ \""+tipoTransNormalizado+"-"+lojaNormalizado+"-"+dataString+"-"+codPdvNormalizado+"-"+numTransacaoNormalizado+
                       "\"";



        CSIDebug.println("AcessoTransacoesODI::buscaPaginadaFiltro - query: "+query);

        // Obtendo as transacoes que atendem ao filtro
        ArrayList transacoesFiltrados = new ArrayList(getAdapterPrincipal().
                                    selectQuery(Transacao.class, query)
                                    );
        CSIDebug.println("AcessoTransacoesODI::buscaPaginadaFiltro - transacoesFiltrados.size(): "+transacoesFiltrados.size());

        // An empty result is reported as a missing object, not as an empty page.
        if (transacoesFiltrados.size() < 1) {
            throw new ExcecaoCADObjetoInexistente();
        }



        // Classificando por loja, data, PDV e numero.
        Collections.sort(transacoesFiltrados,
                new Comparator() {
            public boolean equals(Object obj) {
                return super.equals(obj);
            }

            public int compare(Object obj1, Object obj2) {
                if ( Transacao.class.isInstance(obj1) && Transacao.class.isInstance(obj2)) {
                    Transacao t1 = (Transacao) obj1;
                    Transacao t2 = (Transacao) obj2;
                    int retorno = 0;

                    // Combinando loja, data, PDV e numero
                    retorno = 1000*(t1.getCodigoLoja().compareToIgnoreCase(t2.getCodigoLoja())) +
                                100*(t1.getData().dataToString().compareToIgnoreCase(t2.getData().dataToString())) +
                                  10*(t1.getNumeroPDV().compareToIgnoreCase(t2.getNumeroPDV())) +
                                  (t1.getNumero() >= t2.getNumero() ? 1 : -1)
                    ;

                    return retorno;
                } else {
                    // Only Transacao instances can be compared. Anything else in the query result
                    // aborts the sort.
                    throw new ClassCastException();
                }
            }

        });

        return (faz_pagina(numElementos, numPagina, transacoesFiltrados));
    }


    /**
     * Obtem uma Collection de Transacoes que atendem ao criterio informado atraves da
     * combinacao dos parametros codLoja, numeroComponente e data.
     * @param codLoja Codigo da loja.
     * @param numeroComponente Numero do componente.
     * @param data Data da transacao.
     * @return Collection de Transacoes encontradas
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     * @throws ExcecaoCADObjetoInexistente Lancada se os objetos nao puderem ser recuperados
     */
    private Collection buscaTransacoesPorDataInferior_wrapper(String codLoja, String numeroComponente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        // Store and component are padded to fixed widths, 5 and 4, so the string range below
        // compares field by field.
        String numLojaStringNorm = StringUtil.completaString(codLoja,5,'0',3);
        String numCompStringNorm = StringUtil.completaString(numeroComponente,4,'0',3);

        String dataString = (data == null ? "" : data.dataToString());
        String dataStringCompleta = (data == null ? "" : data.toString());
        // This range runs from the day string up to the full date string of the same store and
        // component. It selects what the index key orders between those two bounds.
        String queryString = "getLojaComponenteDataCompleta() >= \""+numLojaStringNorm+"-"+numCompStringNorm+"-"+dataString+"\""+" & "+
                             "getLojaComponenteDataCompleta() <= \""+numLojaStringNorm+"-"+numCompStringNorm+"-"+dataStringCompleta+"\"";
        CSIDebug.println("AcessoTransacoesODI::buscaTransacoesPorDataInferior_wrapper::query: "+queryString);
        ArrayList retorno = new ArrayList(getAdapterPrincipal().selectQuery(
                                            Transacao.class,
                                            queryString));
        int qtd = retorno.size();
        // No match is reported as a missing object.
        if (qtd < 1)
            throw new ExcecaoCADObjetoInexistente();
        // Conforme o tipo da transacao corrente, faz o touch ou guarda os valores dos indices.
        if (com.odi.Transaction.current().getType() == 6) {
            for (int i = 0; i < qtd; i++)
                touchObjeto((Transacao)retorno.get(i));
        }
        else {
            for (int i = 0; i < qtd; i++)
                guardaValoresIndices((Transacao)retorno.get(i));
        }
        return retorno;
    }

    /**
     * Obtem uma Collection de transacoes nao processadas atraves do codigo da loja.
     * @param codLoja Codigo da loja
     * @return Collection de transacoes nao processadas
     * @throws ExcecaoCADFatal Lancada quando ocorre um erro grave
     * @throws ExcecaoCADObjetoInexistente Lancada se o objetos nao puder ser recuperado
     */
    private Collection buscaTransNaoProcessadas_wrapper(String codLoja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        Vector retorno = new Vector();

        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        if (codLoja == null) {
            throw new ExcecaoCADObjetoInexistente();
        }

        // Prefix LOJA-false selects, in the getEhProcessada() key, the unprocessed transactions of
        // one store. The code is upper-cased to match the key.
        String prefixo = codLoja.toUpperCase()+"-"+"false";

        IntIteratorDAL iterator =
                    getAdapterPrincipal().
                    getIteratorOrdenadoComecandoCom(Transacao.class, "getEhProcessada()",prefixo);

        if (!iterator.temProximo()) {
            throw new ExcecaoCADObjetoInexistente();
        }

        Transacao t = null;

        if (com.odi.Transaction.current().getType() == 6) {
            while (iterator.temProximo()) {
                t = (Transacao)iterator.proximo();
                com.odi.ObjectStore.deepFetch(t);
                retorno.add(t);
            }
        }
        else {
            while (iterator.temProximo()) {
                t = (Transacao)iterator.proximo();
                guardaValoresIndices(t);
                retorno.add(t);
            }
        }

        return retorno;
    }


    /**
     * Devolve o numero da ultima transacao do componente, data e loja informados.
     * @param codLoja
     * @param numeroComponente
     * @param data
     * @return numero da ultima transacao encontrada
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     */
    private int buscaUltimoNsu_wrapper(String codLoja, String numeroComponente, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        getAdapterPrincipal().valores();

        // monta a String que sera passada de parametro para a query

        String prefixo = numeroComponente+"-"+data.dataToString()+"-"+codLoja.toUpperCase();
        CSIDebug.println("AcessoTransacaoODI::buscaUltimoNsu_wrapper()::prefixo: "+prefixo);

        IntIteratorDAL it = getAdapterPrincipal().getIteratorOrdenadoComecandoCom(Transacao.class, "getNumComponenteDataLojaNumTrans()", prefixo);

        Transacao transacao;
        // -1 marks that nothing was found, since any transaction read replaces it.
        int numero = -1;

        // Fica com o numero da ultima transacao do iterador ordenado.
        while (it.temProximo()) {
            transacao = (Transacao)it.proximo();
            numero = transacao.getNumero();
        }

        if ( numero == -1 )
            throw new ExcecaoCADObjetoInexistente();

        return numero;
    }


    /**
     * Faz a paginacao de um arraylist de objetos Transacao que ja tenha sido classificado convenientemente
     * de acordo com os parametrtos passados: numElementosPagina eh o numero de objtos a ser
     * exibido em cada pagina; numPagina eh a pagina para qual foi solicitada a busca; a transacoesPaginadas deve ser
     * um arraylist de objetos Transacao ordenado convenientemente e que sera a base para a paginacao.
     * @param numElementosPagina
     * @param numPagina
     * @param transacoesClassificadas
     * @return    Uma estrutura de dados EstruturaPagina com os dados prontos para serem transmitidos pela rede.
     * @throws ExcecaoCADObjetoInexistente
     */
    private EstruturaPagina faz_pagina(int numElementosPagina, int numPagina, ArrayList transacoesClassificadas) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        EstruturaPagina estrutura = null;
        int totalElementos = transacoesClassificadas.size();
        // Ceiling division with integer arithmetic: 25 elements at 10 per page gives (24)/10+1 = 3
        // pages. An empty list gives (-1)/10+1 = 1, because Java truncates toward zero, so page 1
        // of an empty list is accepted and comes back empty. A non-positive page size yields 0
        // pages and is rejected below.
        int numTotalPaginas = (numElementosPagina > 0 ? (totalElementos-1) / numElementosPagina + 1 : 0);

        // Validando a consistencia dos parametros
        if ((numPagina > numTotalPaginas) || (numPagina <= 0) || (numElementosPagina <= 0)) {
            throw new ExcecaoCADObjetoInexistente();
        }

        // Index 0 holds the previous page, 1 the requested page and 2 the next page. Slots not
        // processed stay null inside EstruturaPagina.
        boolean processaPagina[] = new boolean[3];
        int indicePrimeiraPagina = -1;
        ArrayList pag[] = new ArrayList[3];

        if (numPagina == 1) {
            if (numTotalPaginas == 1) {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        } else {
            // Zero-based index of the previous page. For page 3 it is 1, which is sent as 2 once
            // incremented below. On page 1 it stays -1 and is sent as 0.
            indicePrimeiraPagina = numPagina - 2;
            if (numPagina == numTotalPaginas) {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        }

        boolean usaTouch = false;

        // Under this transaction type each object on a returned page is touched. Under any other
        // type only its index values are stored. Both branches walk the same three pages.
        if ((com.odi.Transaction.current().getType() == 6)) {
            usaTouch = true;
        }

        int inicio = 0;
        int fim = 0;
        Iterator itTrans = null;

        // Tratando a pagina anterior, soh serah processado se houver.
        if (processaPagina[0]) {
            // With 25 elements, 10 per page and page 2 requested, the previous page is
            // subList(0,10), the selected page is (10,20) and the next page is (20,25). Math.min
            // keeps the last page from running past the end of the list.
            inicio = (numPagina-2) * numElementosPagina;
            fim = Math.min((numPagina-1) * numElementosPagina, totalElementos);
            pag[0] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[0].iterator();
            if (usaTouch) {
                while (itTrans.hasNext()) {
                    touchObjeto((Transacao)itTrans.next());
                }
            }
            else {
                while (itTrans.hasNext()) {
                    guardaValoresIndices((Transacao)itTrans.next());
                }
            }
        }

        // Tratando a pagina selecionada
        if (processaPagina[1]) {
            inicio = (numPagina-1) * numElementosPagina;
            fim = Math.min(numPagina * numElementosPagina, totalElementos);
            pag[1] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[1].iterator();
            if (usaTouch) {
                while (itTrans.hasNext()) {
                    touchObjeto((Transacao)itTrans.next());
                }
            }
            else {
                while (itTrans.hasNext()) {
                    guardaValoresIndices((Transacao)itTrans.next());
                }
            }
        }

        // Tratando a pagina seguinte
        if (processaPagina[2]) {
            inicio = (numPagina) * numElementosPagina;
            fim = Math.min((numPagina+1) * numElementosPagina, totalElementos);
            pag[2] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[2].iterator();
            if (usaTouch) {
                while (itTrans.hasNext()) {
                    touchObjeto((Transacao)itTrans.next());
                }
            }
            else {
                while (itTrans.hasNext()) {
                    guardaValoresIndices((Transacao)itTrans.next());
                }
            }
        }
        // The first index is sent 1-based, so it is 0 when there is no previous page.
        estrutura = new EstruturaPagina(pag, indicePrimeiraPagina+1, numTotalPaginas, 1, numPagina);
        return estrutura;
    }


    /**
     * Faz a paginacao de um arraylist de objetos Transacao que ja tenha sido classificado convenientemente,
     * fazendo o touch dos objetos com o tipo informado.
     * @param numElementosPagina
     * @param numPagina
     * @param transacoesClassificadas
     * @param tipoTouch
     * @return Uma estrutura de dados EstruturaPagina com as paginas montadas.
     * @throws ExcecaoCADObjetoInexistente
     */
    private EstruturaPagina faz_pagina(int numElementosPagina, int numPagina, ArrayList transacoesClassificadas, int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        EstruturaPagina estrutura = null;
        int totalElementos = transacoesClassificadas.size();
        // Same page arithmetic and validation as the overload above. The only difference is that
        // touchObjeto receives tipoTouch.
        int numTotalPaginas = (numElementosPagina > 0 ? (totalElementos-1) / numElementosPagina + 1 : 0);

        // Validando a consistencia dos parametros
        if ((numPagina > numTotalPaginas) || (numPagina <= 0) || (numElementosPagina <= 0)) {
            throw new ExcecaoCADObjetoInexistente();
        }

        boolean processaPagina[] = new boolean[3];
        int indicePrimeiraPagina = -1;
        ArrayList pag[] = new ArrayList[3];

        if (numPagina == 1) {
            if (numTotalPaginas == 1) {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = false;                indicePrimeiraPagina = -1;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        } else {
            indicePrimeiraPagina = numPagina - 2;

            if (numPagina == numTotalPaginas) {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = false;
            } else {
                processaPagina[0] = true;
                processaPagina[1] = true;
                processaPagina[2] = true;
            }
        }

        boolean usaTouch = false;

        if ((com.odi.Transaction.current().getType() == 6))
            usaTouch = true;

        int inicio = 0;
        int fim = 0;
        Iterator itTrans = null;

        // Tratando a pagina anterior, soh serah processado se houver.
        if (processaPagina[0]) {
            inicio = (numPagina-2) * numElementosPagina;
            fim = Math.min((numPagina-1) * numElementosPagina, totalElementos);
            pag[0] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[0].iterator();
            if (usaTouch) {
                while (itTrans.hasNext())
                    touchObjeto((Transacao)itTrans.next(), tipoTouch);
            } else
                while (itTrans.hasNext())
                    guardaValoresIndices((Transacao)itTrans.next());
        }

        // Tratando a pagina selecionada
        if (processaPagina[1]) {
            inicio = (numPagina-1) * numElementosPagina;
            fim = Math.min(numPagina * numElementosPagina, totalElementos);
            pag[1] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[1].iterator();
            if (usaTouch) {
                while (itTrans.hasNext())
                    touchObjeto((Transacao)itTrans.next(), tipoTouch);
            } else
                while (itTrans.hasNext())
                    guardaValoresIndices((Transacao)itTrans.next());
        }

        // Tratando a pagina seguinte
        if (processaPagina[2]) {
            inicio = (numPagina) * numElementosPagina;
            fim = Math.min((numPagina+1) * numElementosPagina, totalElementos);
            pag[2] = new ArrayList(transacoesClassificadas.subList(inicio, fim));
            itTrans = pag[2].iterator();
            if (usaTouch) {
                while (itTrans.hasNext())
                    touchObjeto((Transacao)itTrans.next(), tipoTouch);
            } else
                while (itTrans.hasNext())
                    guardaValoresIndices((Transacao)itTrans.next());
        }
        // The first index is sent 1-based, matching the overload without tipoTouch.
        estrutura = new EstruturaPagina(pag, indicePrimeiraPagina+1, numTotalPaginas, 1, numPagina);
        return estrutura;
    }


    /**
     * Recebe uma instancia de ObjetoCadastro e faz um touch  de acordo com o tipo passado de parametro.
     * @param objetoCadastro
     * @param tipoTouch
     */
    public void touchObjeto(ObjetoCadastro objetoCadastro, int tipoTouch) {
        ((Transacao)objetoCadastro).touch(tipoTouch);
    }

    /**
     * Obtem uma Collection com todas as transacoes nao processadas.
     * @return Collection de transacoes nao processadas
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     */
    private Collection buscaTransNaoProcessadas_wrapper() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
        Vector retorno = new Vector();

        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }

        // The leading wildcard ignores the store part of the key and matches every store whose key
        // ends in false.
        String queryString = "getEhProcessada() ~~ \"*false\"";

        Iterator it = getAdapterPrincipal().selectQuery(Transacao.class, queryString).iterator();

        // No unprocessed transaction is reported as a missing object.
        if (!it.hasNext()) {
            throw new ExcecaoCADObjetoInexistente();
        }

        Transacao t = null;

        if (com.odi.Transaction.current().getType() == 6) {
            while (it.hasNext()) {
                t = (Transacao)it.next();
                com.odi.ObjectStore.deepFetch(t);
                retorno.add(t);
            }
        }
        else {
            while (it.hasNext()) {
                t = (Transacao)it.next();
                guardaValoresIndices(t);
                retorno.add(t);
            }
        }
        return retorno;
    }


    /**
     * Wrapper para o metodo de inclusao da transacao.
     * @param tranacao
     * @exception ExcecaoCADObjetoJaExistente
     */
    protected void inclui_wrapper(ObjetoCadastro tranacao) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        verificaRoot();

        try {
            getSessao().join();
        } catch (ObjectStoreException e) {
            // falha no join eh ignorada
        }


        String chave = tranacao.getChaveString();
        ContainerLongDAL container = null;

        // The key is checked before inserting, so a duplicate raises ExcecaoCADObjetoJaExistente
        // and nothing is written.
        if (getAdapterPrincipal().consulta(chave)) {
              throw (new ExcecaoCADObjetoJaExistente());
        }

        getAdapterPrincipal().insere(tranacao);

        String codLoja = ((Transacao)tranacao).getCodigoLoja();

        container = (ContainerLongDAL)getRootCodigosPorLoja().get(codLoja);

        long valor = 0;

        if (container == null) {
            // Without a stored counter the comparison starts from 1. This container is only saved
            // if the object's code goes above that value.
            container = new ContainerLongDAL(1L);
        }

        valor = container.getCodigo();

        // Caso o objetoCadastro possua numerismo.
        Long codigoMaximo = getCodigoMaximoObjetoCadastro(tranacao);

        if (codigoMaximo != null) {
            long codigoObjeto = codigoMaximo.longValue();

            // The counter only ever moves up. It is saved and the root rewritten only when the
            // object's highest code is greater than the stored value.
            if (codigoObjeto > valor) {
                container.setCodigo(codigoObjeto);

                getRootCodigosPorLoja().put(codLoja, container);
                // The root is stored again under its name so the updated map is persisted in the
                // database.
                getBanco().getDatabase().setRoot(getNomeRootCodigosPorLoja(),getRootCodigosPorLoja());
            }
        }
    }
}
