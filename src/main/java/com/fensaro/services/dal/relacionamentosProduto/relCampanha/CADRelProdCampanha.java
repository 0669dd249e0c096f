package com.fensaro.services.dal.relacionamentosProduto.relCampanha;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.produtos.RelProdutoCampanha;
import com.fensaro.info.produtos.RepositorioRelProdutoCampanha;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Classe responsavel pelo repositorio de relacionamentos produto x campanha
 */
public class CADRelProdCampanha extends CADGenerico implements RepositorioRelProdutoCampanha {
    //************************************************************************
    //                              CONSTRUTORES
    //************************************************************************

    /**
     * Constroi o repositório de relacao de produto x campanha
     *
     * @param bancoDal
     * @throws ExcecaoCADFatal
     */
    public CADRelProdCampanha(IntBancoDAL bancoDal) throws ExcecaoCADFatal {
        super(bancoDal);
    }

    //************************************************************************
    //                             MÉTODOS INTERFACE
    //************************************************************************

    /**
     * Realiza a busca na tabela de relacionamentos produto x campanha.
     *
     * @return Collection - Lista <RelProdCampanha>
     */
    public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return this.buscaGenerico();
    }

    //************************************************************************
    //                      MÉTODOS HERDADOS DA CLASSE CADGenerico
    //************************************************************************

    /**
     * Connect de objeto cadastro remoto.
     */
    protected String connect(String ipServidor, IntAcessoBanco bancoLocal) throws ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida, NotBoundException {
        String url = null;
        IntBancoDAL bancoDal = this.getBancoGenerico();
        // The string returned by the bank's connectAcesso is handed back unchanged.
        url = bancoDal.connectAcesso(ipServidor, 104, bancoLocal);
        return url;
    }

    /**
     * Builds the accessor in this process instead of looking it up remotely. bancoLocal must be an
     * IntAcessoBancoODI; any other type raises ClassCastException, which the catch below rethrows
     * as is.
     */
    protected IntAcessoCadastro connectLocal(IntAcessoBanco bancoLocal) throws ExcecaoCADFatal, RemoteException,
            ExcecaoCADOpcaoInvalida {

        IntAcessoCadastro acesso;

        try {
            acesso = new AcessoRelProdutoCampanhaODI((IntAcessoBancoODI) bancoLocal);
            return acesso;
        } catch (Throwable e) {
            // relanca always throws, so this throw is never reached. It only tells the compiler
            // that the method ends here. Any failure from the constructor, checked or not, reaches
            // the caller unchanged.
            throw relanca(e);
        }
    }

    /**
     * Relança a excecao recebida sem embrulha-la, mesmo que seja verificada.
     */
    private static <T extends Throwable> RuntimeException relanca(Throwable lancada) throws T {
        // T is inferred as RuntimeException at the call and the cast is erased, so a checked
        // exception is thrown without the compiler asking for it to be declared. Callers can
        // therefore receive checked exceptions missing from their throws clause.
        throw (T) lancada;
    }

    //************************************************************************
    //             MÉTODOS DE INTERFACE ESPECíFICOS DE CADRelProdCampanha
    //************************************************************************

    /**
     * Realiza a busca paginada na tabela de relacionamentos produto x campanha.
     *
     * @param tamanhoPagina
     * @param paginaNumero
     * @return Collection - Lista <RelProdCampanha>
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public List buscaPaginada(int tamanhoPagina, int paginaNumero) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        // Page size and page number go together in one Object array, in that order, with the
        // paged-search option code.
        Object parametros[] = new Object[]{new Integer(tamanhoPagina), new Integer(paginaNumero)};
        // Throws ClassCastException if the generic search returns a Collection that is not a List.
        return (List) this.buscaGenerico(IntAcessoRelProdCampanha.BUSCA_PAGINADA, parametros);
    }

    /**
     * Busca a lista de relacionamentos de campanha para um determinado produto
     *
     * @param codCodGeralProd - codigo geral do produto
     * @return List - Lista <RelProdCampanha>
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public List buscaPorProduto(CodGeral codCodGeralProd)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return (List) this.buscaGenerico(IntAcessoRelProdCampanha.BUSCAR_POR_PRODUTO, codCodGeralProd);
    }

    /**
     * Verifica se existe o relacionamento produto x campanha com a chave informada.
     *
     * @param chave
     * @return
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public boolean consulta(Chave chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return this.consultaGenerico(chave);
    }

    /**
     * Exclui um determinado relacionamento produto x campanha
     *
     * @param chave
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADSemPermissaoDeEscrita
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADFatal
     */
    public void exclui(Chave chave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
        this.excluiGenerico(chave);
    }

    /**
     * Exclui todos os RelacionamentoProdutoCampanha de um determinado produto
     *
     * @param codCodGeralProd - Chave para exclusão
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void excluiPorProduto(CodGeral codCodGeralProd) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

        try {
            // Goes straight to the accessor. Only RemoteException needs translating here; the
            // accessor's declared exceptions reach the caller unchanged.
            IntAcessoRelProdCampanha acesso = (IntAcessoRelProdCampanha) this.getAcesso(0);
            acesso.excluiPorProduto(codCodGeralProd);
        } catch (RemoteException re) {
            // A remote failure is reported as fatal with code DAL17, carrying the bank URL and
            // this class name.
            throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    /**
     * Atualiza um relacionamento produto x campanha
     *
     * @param relPrdCmp - RelProduto a ser atualizado
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void atualiza(RelProdutoCampanha relPrdCmp) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        this.atualizaGenerico(relPrdCmp);
    }

    /**
     * Busca o relacionamento produto x campanha com a chave informada.
     *
     * @param chave
     * @return RelProdCampanha
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public RelProdutoCampanha busca(Chave chave) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Throws ClassCastException if the stored object is not a RelProdutoCampanha.
        return (RelProdutoCampanha) this.buscaGenerico(chave);
    }

    /**
     * Busca lista de relacionamentos de produtos para uma determinada campanha
     *
     * @param codCodGeralCampanha
     * @return List - Lista de RelProduto
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public List buscaPorCampanha(String codCodGeralCampanha)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return (List) this.buscaGenerico(IntAcessoRelProdCampanha.BUSCAR_POR_COD_CAMPANHA, codCodGeralCampanha);
    }

    /**
     * Exclui todos os relacionamentos de uma determinada campanha
     *
     * @param codCodGeralCampanha - Campanha associada
     * @throws ExcecaoCADObjetoInexistente  Retornada pela aplicacao
     * @throws ExcecaoCADSemPermissaoDeEscrita
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void excluiPorCampanha(String codCodGeralCampanha)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {

        try {
            // Same path as excluiPorProduto: a direct accessor call, with RemoteException turned
            // into ExcecaoCADFatal DAL17.
            IntAcessoRelProdCampanha acesso = (IntAcessoRelProdCampanha) this.getAcesso(0);
            acesso.excluiPorCampanha(codCodGeralCampanha);
        } catch (RemoteException re) {
            throw new ExcecaoCADFatal(this.getBancoGenerico().getUrl(), this.getClass().getName(), "DAL17", re);
        }
    }

    /**
     * Inclui um novo relacionamento produto x campanha
     *
     * @param relPrdCmp - Relacionamento a ser incluido
     * @throws ExcecaoCADObjetoJaExistente Retornada pela aplicacao
     * @throws ExcecaoCADSemPermissaoDeEscrita
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void inclui(RelProdutoCampanha relPrdCmp) throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        this.incluiGenerico(relPrdCmp);
    }
}
