package com.fensaro.services.dal.produtos.layouts;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.layoutsImpressao.RepositorioLayout;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Cadastro para layouts.<br>
 */
public class CADLayouts extends CADGenerico implements RepositorioLayout {

    /**
     * Cadastro para layouts.<br>
     * @param banco Banco de acesso de dados.
     * @throws ExcecaoCADFatal
     */
    public CADLayouts(IntBancoDAL banco) throws ExcecaoCADFatal {
        super(banco);
    }

    /**
     * Atualiza um layout de dados.<br>
     * @param layout Layout.
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADSemPermissaoDeEscrita
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public void atualiza(Layout layout) throws ExcecaoCADFatal,
            ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        atualizaGenerico(layout);
    }

    /**
     * Retorna um layout.<br>
     * @param chave Chave de identificação.
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public Layout busca(ChaveString chave) throws ExcecaoCADObjetoInexistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
        return (Layout) buscaGenerico(chave);
    }

    /**
     * Lista os layouts da camada remota contendo parte ou toda a descrição.<br>
     * @param descricao
     * @param tipoTouch
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public Collection buscaPorDescricao(String descricao, int tipoTouch)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // The int is boxed because the generic search takes an Object array; element order
        // (description, type) must match what the access layer reads for BUSCA_POR_DESCRICAO.
        Object parametros[] = { descricao, new Integer(tipoTouch) };
        return (Collection) buscaGenerico(IntAcessoLayouts.BUSCA_POR_DESCRICAO, parametros);
    }

    /**
     * Lista os layouts da camada remota contendo parte ou toda a descrição.<br>
     * Aqui será utilizado somente o idioma padrão.
     * @param descricao
     */
    public Collection buscaPorDescricao(String descricao, int primeiroElemento,
            int numeroElementos,
            ParametrosInternacionalizacao parametrosInternacionalizacao,
            int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Array order is description, first element, element count, type; the internationalization
        // parameters are not passed, so only the default language applies.
        Object parametros[] = { descricao, new Integer(primeiroElemento),
                new Integer(numeroElementos), new Integer(tipoTouch) };
        return (Collection) buscaGenerico(IntAcessoLayouts.BUSCA_POR_DESCRICAO_INT, parametros);
    }

    /**
     * Lista os layouts da camada remota contendo parte ou toda a descrição.<br>
     * Aqui será utilizado somente o idioma padrão.
     * @param descricao
     * @param parametrosInternacionalizacao
     * @param tipoTouch
     */
    public Collection buscaPorDescricao(String descricao,
            ParametrosInternacionalizacao parametrosInternacionalizacao,
            int tipoTouch) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Delegates to the two-argument search, ignoring the internationalization parameters.
        return this.buscaPorDescricao(descricao, tipoTouch);
    }

    /**
     * Returns every layout of the given touch type through the BUSCA_TODOS_TOUCH code.
     */
    public Collection buscaTodosTouch(int tipoTouch)
            throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return (Collection) buscaGenerico(IntAcessoLayouts.BUSCA_TODOS_TOUCH, new Integer(
                tipoTouch));
    }

    /**
     * Faz a conexão com o cadastro, a camada de lógica de negócios.<br>
     * @throws ExcecaoCADOpcaoInvalida
     * @throws NotBoundException
     */
    public String connect(String ip, IntAcessoBanco acesso)
            throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
            NotBoundException {
        // The number 117 is passed to the connection as is; it must stay in step with what
        // connectAcesso expects for this register.
        return ((BancoDAL) getBancoGenerico()).connectAcesso(ip,
                117, acesso);
    }

    /**
     * Builds the local access object directly; the given access must be an IntAcessoBancoODI or
     * the cast throws ClassCastException.
     */
    public IntAcessoCadastro connectLocal(IntAcessoBanco acesso)
        throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {

        // The catch rethrows the same Throwable unchanged, so callers see the original error.
        try {
            return( new AcessoLayoutsODI((IntAcessoBancoODI)acesso) );
        } catch(Throwable e) {
            throw e;
        }
    }

    /**
     * Verifica se existe um layout com a chave informada.<br>
     * @param chave Chave de identificação.
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     */
    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return consultaGenerico(chave);
    }

    /**
     * Exclui um layout de dados.<br>
     * @param chave Chave de IDentificação.
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADObjetoInexistente
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void exclui(ChaveString chave) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente,
            ExcecaoCADSemPermissaoDeEscrita {
        excluiGenerico(chave);
    }

    /**
     * Retorna uma Descrição da Constante pré-definida.<br>
     * @param mensagem Chave de identificação da Constante.
     * @return a Descrição da Constante
     * @throws ExcecaoObjetoInexistente
     */
    public String getDescricaoConstante(String mensagem)
            throws ExcecaoObjetoInexistente {
        return CADConfigBdProdutos.getDescricao(mensagem);
    }

    /**
     * Retorna um identificador para o formulário.<br>
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public String getIdentificador() throws ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
        // The generic identifier is returned as text.
        return getIdentificadorGenerico().toString();
    }

    /**
     * Inclui um layout de dados.<br>
     * @param layout Layout a ser incluido.
     * @throws ExcecaoCADObjetoJaExistente
     * @throws ExcecaoCADFatal
     * @throws ExcecaoCADNaoHaTransacaoEmAndamento
     * @throws ExcecaoCADSemPermissaoDeEscrita
     */
    public void inclui(Layout layout) throws ExcecaoCADObjetoJaExistente,
            ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        incluiGenerico(layout);
    }

    /**
     * Returns every layout through the generic search with no filter.
     */
    public Collection busca()
        throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal
             , ExcecaoCADNaoHaTransacaoEmAndamento {
        return( buscaGenerico() );
    }
}
