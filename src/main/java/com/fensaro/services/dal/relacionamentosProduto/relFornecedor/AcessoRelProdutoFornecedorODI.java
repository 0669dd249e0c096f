package com.fensaro.services.dal.relacionamentosProduto.relFornecedor;

import com.fensaro.info.fornecedores.RelProdutoFornecedor;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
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
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Classe ODI que implementa o acesso a dados para objetos do tipo RelProdutoFornecedor.
 */
public class AcessoRelProdutoFornecedorODI extends AcessoGenericoODI implements IntAcessoRelProdFornecedor {

    /**
     * Nome da raiz principal do objeto RelProdutoFornecedor.
     */
    private static final String ROOT_PRINCIPAL = "relProdFornecedor";

    /**
     * Nome da raíz referente a geração de códigos automáticos para a classe.
     */
    private static final String ROOT_CODIGO = "codRelProdFornecedor";

    /**
     * Nome da raíz utilizada para o backup do objeto RelProdutoFornecedor.
     */
    private static final String ROOT_BACKUP = "relProdFornecedor";

    /**
     * Constante com a string de indexador da chave do objeto RelProdutoFornecedor.
     */
    private static final String INDICE_CHAVE = "getChaveString()";

    /**
     * Constante com a string de indexador do código de fornecedor e código de produto do objeto RelProdutoFornecedor.
     */
    private static final String INDICE_CODFORNECEDOR_CODPROD = "getCodFornecedorCodProdIndex()";

    /**
     * Constante com a string de indexador do nome do fornecedor do objeto RelProdutoFornecedor.
     */
    private static final String INDICE_NOME_FORNECEDOR = "getNomeFornecedorIndex()";

    /**
     * Constrói o acesso a dados para o objeto RelProdutoFornecedor.
     *
     * @param banco - instancia da interface IntAcessoBancoODI.
     * @throws ExcecaoCADFatal
     * @throws RemoteException
     */
    public AcessoRelProdutoFornecedorODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
        // The key index is created with a different last flag from the two search indexes, which
        // affects how duplicates in these indexes are handled by the adapter.
        super(banco, new OSTreeSetAdapter(ROOT_PRINCIPAL, com.fensaro.info.fornecedores.RelProdutoFornecedor.class, new IndiceDAL[]
                {
                        new IndiceDAL(INDICE_CHAVE, true, false),
                        new IndiceDAL(INDICE_CODFORNECEDOR_CODPROD, true, true),
                        new IndiceDAL(INDICE_NOME_FORNECEDOR, true, true)
                }), null);
    }

    /**
     * Retorna o identificador de acesso (tipo do objeto).
     *
     * @return Identificador de acesso.
     */
    public int getIdentificadorAcesso() {
        // This value is the access identifier passed to inicioOperacao by the delete methods, so
        // the two must stay equal.
        return 100;
    }

    /**
     * Retorna o nome da raiz a ser utilizada para a geração de códigos automáticos por root.
     *
     * @return Nome da raiz a ser utilizada para a geração de códigos automáticos por root.
     */
    public String getNomeRootCodigo() {
        return ROOT_CODIGO;
    }

    /**
     * Dispara a chamada para a operação com identificador informado.
     *
     * @param operacao  Identificador da operação.
     * @param parametro Parâmetro passado como entrada para a operação.
     * @return Resultado da execução da operação.
     * @throws ExcecaoCAD
     */
    public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
        // Each operation code must match the number the public methods pass to inicioOperacao as
        // the second argument (104 and 106 below); the first argument, 100, matches
        // getIdentificadorAcesso. Array parameters must hold Integer values in the order read
        // here.
        Object[] param = null;
        Object retorno = null;
        switch (operacao) {
            case 100:
                retorno = buscaPorFornecedor_wrapper((String) parametro);
                break;
            case 101:
                retorno = buscaPorProduto_wrapper((com.fensaro.info.identificacoes.CodGeral) parametro);
                break;
            case 102:
                retorno = buscaPorNome_wrapper((String) parametro);
                break;
            case 103:
                param = (Object[]) parametro;
                int numElementos = ((Integer) param[0]).intValue();
                int numPagina = ((Integer) param[1]).intValue();
                retorno = buscaPaginada_wrapper(numElementos, numPagina);
                break;
            case 104:
                excluiPorFornecedor_wrapper((String) parametro);
                break;
            case 105:
                param = (Object[]) parametro;
                String nome = (String) param[0];
                numElementos = ((Integer) param[1]).intValue();
                numPagina = ((Integer) param[2]).intValue();
                retorno = buscaPorNomePaginada_wrapper(nome, numElementos, numPagina);
                break;
            case 106:
                excluiPorProduto_wrapper((com.fensaro.info.identificacoes.CodGeral) parametro);
                break;
            default:
                // An unknown operation code is treated as a fatal error rather than ignored.
                throw new ExcecaoCADFatal();
        }
        return retorno;
    }

    /**
     * Metodo que faz deep fetch de um objeto.
     *
     * @param objetoCadastro - objeto ODI a ser populado.
     * @throws ExcecaoCADFatal
     */
    public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
        try {
            // Any failure during the deep fetch, including errors, is wrapped as a fatal exception
            // with code DAL25.
            ObjectStore.deepFetch(objetoCadastro);
        } catch (Throwable e) {
            throw new ExcecaoCADFatal("DAL25", e);
        }
    }

    /**
     * Recupera uma lista de relacionamentos produto fornecedor a partir de um indice para um código de fornecedor (usa parâmetro no formato FORNECEDOR + "-").
     *
     * @param codFornecedor String - codigo do fornecedor a ser utilizado para busca
     * @return List<RelProdutoFornecedor>
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */

    private List buscaPorFornecedor_wrapper(String codFornecedor)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        if (codFornecedor == null)
            throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codFornecedor = " + codFornecedor));
        // The supplier code is upper-cased and followed by a hyphen, matching the
        // supplier-code/product-code index; the hyphen stops a code such as "A1" from also
        // matching "A12".
        String prefixo = codFornecedor.toUpperCase() + "-";
        return buscaOrdenadaIndexadaAuxiliar(RelProdutoFornecedor.class, prefixo, INDICE_CODFORNECEDOR_CODPROD);
    }

    /**
     * Recupera uma lista de relacionamentos produto fornecedor a partir do nome do fornecedor (usa o nome em maiúsculas como prefixo).
     *
     * @param nome - nome do fornecedor para a busca
     * @return List<RelProdutoFornecedor>
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */

    private List buscaPorNome_wrapper(String nome)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        if (nome == null)
            throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("nome = " + nome));
        // Only upper-casing is applied, so this is a plain prefix match: a short name matches
        // every supplier whose name begins with it.
        String prefixo = nome.toUpperCase();
        return buscaOrdenadaIndexadaAuxiliar(RelProdutoFornecedor.class, prefixo, INDICE_NOME_FORNECEDOR);
    }

    /**
     * Recupera uma lista de relacionamentos produto fornecedor a partir do código do produto (usa parâmetro no formato PRODUTO + ",").
     *
     * @param codProd - código do produto para a busca
     * @return List<RelProdutoFornecedor>
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */

    private List buscaPorProduto_wrapper(CodGeral codProd)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        if (codProd == null)
            throw new ExcecaoCADFatal(new ExcecaoParametroInvalido("codProd = " + codProd));
        // Product searches use the main key index with the product code plus a comma as prefix, so
        // the key is expected to start with the product code followed by a comma; the cast assumes
        // every CodGeral passed here is a Codigo.
        String prefixo = ((Codigo) codProd).getCodigo().toUpperCase() + ",";
        return buscaOrdenadaIndexadaAuxiliar(RelProdutoFornecedor.class, prefixo, INDICE_CHAVE);
    }

    /**
     * Recupera uma lista de relacionamentos de produto-fornecedor paginada a partir do índice da chave.
     *
     * @param numElementosPagina int
     * @param numPagina          int
     * @return List <RelProdutoFornecedor>
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */

    private List buscaPaginada_wrapper(int numElementosPagina, int numPagina)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        verificaRoot();
        try {
            // Joining the session may fail when the thread is already in it; that case is
            // deliberately ignored.
            getSessao().join();
        } catch (com.odi.ObjectStoreException odiErro) {
            // já está na sessão
        }
        // An empty root is rejected before searching so the page arithmetic below never divides
        // into a zero-length list.
        if (getAdapterPrincipal().getTamanho() < 1)
            throw new ExcecaoCADObjetoInexistente();
        // An empty prefix on the key index selects every relationship, in index order, before the
        // page is cut out.
        List listaRelProdsFornecedor =
                buscaOrdenadaIndexadaAuxiliar(RelProdutoFornecedor.class, "", INDICE_CHAVE);
        int numTotalPaginas = 0;
        // The page count is a ceiling division that assumes at least one element, which the size
        // check above guarantees; e.g. 25 relationships with 10 per page give (24 / 10) + 1 = 3
        // pages. A zero page size throws ArithmeticException here.
        numTotalPaginas = (int) ((listaRelProdsFornecedor.size() - 1) / numElementosPagina) + 1;
        // Pages are numbered from 1, so page 0, negative pages and pages past the last are
        // reported as a missing object rather than as an empty list.
        if (numPagina > numTotalPaginas || numPagina <= 0)
            throw new ExcecaoCADObjetoInexistente();
        int inicio = (numPagina - 1) * numElementosPagina;
        // The last page may be partial: with 25 relationships, 10 per page, page 3 covers indexes
        // 20 to 24, and the end is clamped to the list size.
        int fim = Math.min(inicio + numElementosPagina, listaRelProdsFornecedor.size());
        // subList returns a view backed by the full search result, not a separate copy.
        List listaRetorno = listaRelProdsFornecedor.subList(inicio, fim);
        // Objects are deep fetched only when the current transaction type is 6, so the returned
        // page is fully loaded for that transaction type; other types return the page without
        // touching it.
        boolean usaTouch = (Transaction.current().getType() == 6);
        if (usaTouch) {
            for (int i = 0; i < listaRetorno.size(); i++) {
                touchObjeto((RelProdutoFornecedor) listaRetorno.get(i));
            }
        }
        return listaRetorno;
    }

    /**
     * Apaga todos os relacionamentos de um fornecedor com produtos.
     *
     * @param codFornecedor
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void excluiPorFornecedor(java.lang.String codFornecedor) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Deletion goes through the bank so it runs as operation 104 of this access; a missing
            // object is rethrown as is, and any other CAD error becomes fatal.
            getBanco().inicioOperacao(100, 104, codFornecedor);
        } catch (ExcecaoCADObjetoInexistente excCADObjInex) {
            throw excCADObjInex;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    /**
     * Exclui todos os produtos relacionados a um fornecedor
     *
     * @param codFornecedor
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    private void excluiPorFornecedor_wrapper(String codFornecedor)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        verificaRoot();
        try {
            getSessao().join();
        } catch (com.odi.ObjectStoreException odiErro) {
            // já está na sessão
        }
        // Every relationship whose supplier index starts with the code is deleted one by one by
        // key; if the search finds nothing it throws before any deletion.
        List relProdFornecedor = buscaPorFornecedor_wrapper(codFornecedor);
        for (int i = 0; i < relProdFornecedor.size(); i++) {
            exclui_wrapper(((RelProdutoFornecedor) relProdFornecedor.get(i)).getChave());
        }
    }

    /**
     * Insere um relacionamento produto/fornecedor, caso ainda não exista um com a mesma chave.
     *
     * @param objetoCadastro
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     */
    protected void inclui_wrapper(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
        verificaRoot();
        try {
            getSessao().join();
        } catch (com.odi.ObjectStoreException odiErro) {
            // já está na sessão
        }
        java.lang.String chave = objetoCadastro.getChaveString();
        // The key is checked first so a duplicate insertion fails with ExcecaoCADObjetoJaExistente
        // instead of reaching the adapter.
        if (getAdapterPrincipal().consulta(chave))
            throw new ExcecaoCADObjetoJaExistente();
        getAdapterPrincipal().insere(objetoCadastro);
    }

    /**
     * Inicializa, ou reinicializa (restauração de backup) a raiz principal da classe.
     *
     * @param db
     * @throws ExcecaoCADFatal
     */
    protected void startupRoot(Database db) throws ExcecaoCADFatal {
        getAdapterPrincipal().startup(db);
    }

    /**
     * Recupera uma lista de relacionamentos produto fornecedor paginada, filtrada pelo nome do fornecedor.
     *
     * @param nome               Identificacao.
     * @param numElementosPagina int
     * @param numPagina          int
     * @return List
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    private List buscaPorNomePaginada_wrapper(String nome, int numElementosPagina,
                                              int numPagina)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Unlike the unpaginated name search, the name is passed here without upper-casing or a
        // null check.
        return buscaOrdenadaIndexadaPaginadaAuxiliar(RelProdutoFornecedor.class, nome, INDICE_NOME_FORNECEDOR,
                numElementosPagina, numPagina);
    }

    /**
     * Exclui todos os relacionamentos de um produto com fornecedores.
     *
     * @param codProd
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */

    public void excluiPorProduto(CodGeral codProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        try {
            // Same dispatch as excluiPorFornecedor, using operation 106.
            getBanco().inicioOperacao(100, 106, codProd);
        } catch (ExcecaoCADObjetoInexistente excCADObjInex) {
            throw excCADObjInex;
        } catch (ExcecaoCAD e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    /**
     * Exclui todos os relacionamentos de um produto com fornecedores.
     *
     * @param codProd
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */

    private void excluiPorProduto_wrapper(CodGeral codProd)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        verificaRoot();
        try {
            getSessao().join();
        } catch (com.odi.ObjectStoreException odiErro) {
            // já está na sessão
        }
        // Deletes every relationship whose key starts with the product code and a comma.
        List relProdReferencia = buscaPorProduto_wrapper(codProd);
        for (int i = 0; i < relProdReferencia.size(); i++) {
            exclui_wrapper(((RelProdutoFornecedor) relProdReferencia.get(i)).getChave());
        }
    }


}
