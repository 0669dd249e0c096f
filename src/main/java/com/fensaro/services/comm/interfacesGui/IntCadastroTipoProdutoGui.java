package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de Tipo de Produto efetiidas no Cadastro.
 */
public interface IntCadastroTipoProdutoGui {

    /**
     * Retorna dados de um Tipo de Produto especificado.
     * 
     * @param descricao
     *            Descricao do Tipo de Produto
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosTipoProduto Dados de um Tipo de Produto especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosTipoProduto buscaDadosTipoProduto(String descricao,
            String nomeEmpresa) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se existe um Tipo de Produto cadastrado.
     * 
     * @param descricao
     *            Descricao do Tipo de Produto
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se existir o Tipo de Produto e false - se nao
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaTipoProduto(String descricao, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do Tipo de Produto no CAD.
     * 
     * @param seqInfo
     *            descricao do Tipo de Produto
     * @return String Identificador do Tipo de Produto
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorTipoProduto(String seqInfo)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

}
