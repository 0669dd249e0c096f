package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.ExcecaoCodigoProdutoInvalido;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Product lookups in the Cadastro for one company. Beyond the usual CAD and communication errors,
 * the methods that take a product code declare ExcecaoCodigoInvalido and ExcecaoDigitoInvalido, so
 * a malformed code or a bad check digit fails before any existence answer is given.
 * getIdentificadorProduto instead declares ExcecaoCodigoProdutoInvalido, so callers that handle
 * invalid codes must catch a different exception type for that one method. consultaProduto returns
 * a boolean rather than throwing when the product is absent.
 */
public interface IntCadastroProdutosGui {

    /**
     * Consulta se existe o produto cadastrado na empresa informada.
     * 
     * @param codigo
     *            C?digo do Produto
     * @param empresa
     *            Nome da empresa
     * @return true - se o produto existe e false - se n?o
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoCodigoInvalido
     * @throws ExcecaoDigitoInvalido
     */
    public boolean consultaProduto(String codigo,  String empresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;

    /**
     * Retorna o identificador do Produto no CAD.
     * 
     * @param codigo
     *            CGC, c?digo ou nome do Produto
     * @param empresa
     *            Nome da empresa
     * @return String Identificador do Produto
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoCodigoProdutoInvalido
     */
    public String getIdentificadorProduto(String codigo, String empresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoCodigoProdutoInvalido;

    /**
     * Retorna dados de um Produto especificado.
     * 
     * @param codigo
     *            Codigo de um Produto
     * @return DadosProduto Dados de um Produto especificado
     * @throws ExcecaoObjetoInexistente
     *             Levantada quando a loja nao existe
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoDigitoInvalido
     * @throws ExcecaoCodigoInvalido
     */
    public DadosProdutoEP buscaDadosProduto(String codigo, String empresa)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado,
            ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;

    /**
     * Retorna todos os dados de um Produto ?til a uma transacao
     * 
     * @param identificacaoProduto
     *            Identificador do Produto
     * @param empresa
     *            Identificador da empresa
     * @param identificacaoTransacao
     *            Identificador da transacao
     * @return DadoProdutoTransacao Dados do Produto especificado que sao uteis para uma transacao
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoDigitoInvalido
     * @throws ExcecaoCodigoInvalido
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public DadoProdutoTransacao buscaDadoProdutoTransacao(String identificacaoProduto, String empresa,
            String identificacaoTransacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado, ExcecaoCodigoInvalido,
            ExcecaoDigitoInvalido;

}
