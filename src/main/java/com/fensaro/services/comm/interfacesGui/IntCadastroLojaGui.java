package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.estruturaEmpresa.DadosLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.List;

/**
 * Interface para as operacoes de busca
 * de uma Loja efetiidas no Cadastro.
 */
public interface IntCadastroLojaGui {

    /**
     * Retorna dados de uma Loja especificada.
     * 
     * @param seqInfo
     *            Seq de uma Loja
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosLoja Dados de uma Loja especificada
     * @throws ExcecaoObjetoInexistente
     *             Levantada quando a loja nao existe
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosLoja buscaDadosLoja(String seqInfo, String nomeEmpresa)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Retorna dados de uma Loja especificada pelo seu CNPJ.
     * 
     * @param cgc
     *            CGC que identifica uma Loja
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosLoja Dados de uma Loja especificada
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     *             Levantada quando a loja nao existe
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosLoja buscaDadosLojaPorCGC(String cgc, String nomeEmpresa)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado;

    /**
     * Retorna dados de uma Loja especificada pela sua Inscricao Estadual.
     * 
     * @param cgc
     *            Inscricao Estadual que identifica uma Loja
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosLoja Dados de uma Loja especificada
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     *             Levantada quando a loja nao existe
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosLoja buscaDadosLojaPorInscrEst(String cgc, String nomeEmpresa)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se existe uma loja cadastrada.
     * 
     * @param seqInfo
     *            Seq de uma Loja
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se a descricao for igual a sequencia informada e false -
     *         se nao
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaLoja(String seqInfo, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do Loja no CAD.
     * 
     * @param seqInfo
     *            CGC, inscricao estadual ou nome curto do Loja
     * @return String Identificador do Loja
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorLoja(String seqInfo)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna a lista das Ufs cadastradas.
     * 
     * @param nomeEmpresa
     *                Nome da empresa
     * @return List Dados de Uf
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     *                        Levantada quando a loja nao existe
     * @throws ExcecaoComunicacaoComServidor
     */
    public List buscaListaUF(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna a lista das Paises cadastradas.
     * 
     * @param nomeEmpresa
     *                Nome da empresa
     * @return List Dados de Pais
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     *                        Levantada quando a loja nao existe
     * @throws ExcecaoComunicacaoComServidor
     */
    public List buscaListaPaises(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor;
}
