package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.produtos.DadosProdutoSerialNumber;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de um ProdutoSerialNumber efetuadas no
 * Cadastro.
 */
public interface IntCadastroProdutoSerialNumberGui {

    /**
     * Retorna dados de um ProdutoSerialNumber especificado.
     * 
     * @param codigo
     *            Codigo de uma Produto
     * @param numSerie
     *            Numero serial de um Produto
     * @param empresa
     *            Identificador da empresa
     * @return DadosProdutoSerialNumber Dados de um Produto especificado
     * @throws ExcecaoObjetoInexistente
     *             Levantada quando a loja nao existe
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosProdutoSerialNumber buscaDadosProdutoSerialNumber(String codigo, String numSerie, String empresa,
            String razao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se existe uma loja cadastrada.
     * 
     * @param identificador
     *            Identificador do Produto
     * @param numSerie
     *            Numero serial de um Produto
     * @param empresa
     *            Identificador da empresa
     * @return true - se a descricao for igual a sequencia informada e false -
     *         se nao
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaProdutoSerialNumber(String identificador, String numSerie, String empresa, String razao)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

}
