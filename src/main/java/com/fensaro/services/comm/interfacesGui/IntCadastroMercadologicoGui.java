package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de Mercadologicos efetiidas no Cadastro.
 */
public interface IntCadastroMercadologicoGui {

    /**
     * Retorna dados de um Mercadologico especificado.
     * 
     * @param codigoMercadologico
     *            Codigo de um Mercadologico
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosMercadologico Dados de um Mercadologico especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosMercadologico buscaDadosMercadologico(
            String codigoMercadologico, String nomeEmpresa)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se j? existe um Mercadologico cadastrado.
     * 
     * @param codigoMercadologico
     *            codigo Mercadologico
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se existir o Mercadologico e false - se n?o
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaMercadologico(String codigoMercadologico,
            String nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna o codigo m?ximo de um determinado n?vel mercadol?gico.
     * 
     * @param codigoMercadologico
     *            codigo Mercadologico
     * @param nomeEmpresa
     *            Nome da empresa
     * @return String Codigo maximo de um determinado n?vel mercadologico
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoObjetoInexistente
     * @exception ExcecaoErroCAD
     */
    public String getCodigoMaximoMercadologico(String codigoMercadologico,
            String nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o codigo maximo do nivel mercadologico.
     * 
     * @param codigoMercadologico
     *            Codigo do mercadologico
     * @param nivel
     *            Nivel a ser consultado
     * @return String Codigo maximo do nivel mercadologico
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoObjetoInexistente
     * @exception ExcecaoErroCAD
     */
    public String getCodigoMaximoNivelMercadologico(String codigoMercadologico,
            int nivel) throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do Mercadologico no CAD.
     * 
     * @param identificador
     *            Identificador Mercadologico
     * @return Identificador do Mercadologico
     * @exception ExcecaoErroCAD
     * @exception ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorMercadologico(String identificador)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna dados para inclusao de um novo Mercadologico especificado pelo codigo informado.
     * 
     * @param codigoMercadologico
     *            Codigo do mercadologico a ser incluido
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosMercadologico Dados para inclusao de um novo Mercadologico especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoObjetoInexistente
     */
    public DadosMercadologico getMercadologicoParaInclusao(String codigoMercadologico, String nomeEmpresa)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna todos os dados mercadologicos de uma transacao
     * 
     * @param identificacaoMercadologico
     *            Identificador mercadologico
     * @param nomeEmpresa
     *            Nome da empresa
     * @param identificacaoTransacao
     *            Identificador da transacao
     * @return MercadologicoTransacao Objeto contendo todos os dados mercadologicos da transacao
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoErroCAD
     * @throws ExcecaoEventoNaoAutorizado
     * @throws ExcecaoObjetoInexistente
     */
    public MercadologicoTransacao buscaMercadologicoTransacao(String identificacaoMercadologico, String nomeEmpresa,
            String identificacaoTransacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;
}
