package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.mercadologicos.DadosNivelMercadologico;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Interface para as operacoes de busca de N?vel Mercadologico efetuadas no
 * Cadastro.
 */
public interface IntCadastroNivelMercadologicoGui {
    /**
     * Retorna dados de um N?vel Mercadologico especificado.
     * 
     * @param seqInfoNivelMercadologico
     *            seq do N?vel Mercadologico
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosNivelMercadologico Dados de um N?vel Mercadologico
     *         especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosNivelMercadologico buscaDadosNivelMercadologico(
            String seqInfoNivelMercadologico, int nomeEmpresa)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se j? existe um N?vel Mercadologico cadastrado.
     * 
     * @param seqInfoNivelMercadologico
     *            seq do N?vel Mercadologico
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se existir a sequencia informada e false - se n?o
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaNivelMercadologico(String seqInfoNivelMercadologico,
            int nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do N?vel Mercadologico no CAD.
     * 
     * @param seqInfoNivelMercadologico
     *            seq do N?vel Mercadologico
     * @return int Identificador do N?vel Mercadologico
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public int getIdentificadorNivelMercadologico(
            String seqInfoNivelMercadologico) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna a distribuicao de digitos por nivel mercadologico da empresa. O
     * array retorna os digitos do grupo ao primeiro nivel. No SQL esses vetor
     * so retorna digitos onde o nivel e' diferente de zero.
     * 
     * @param seqInfoNivelMercadologico
     *            seq do N?vel Mercadologico
     * @return int[] Grupo de digitos por nivel mercadologico
     * @exception ExcecaoErroCAD
     * @exception ExcecaoObjetoInexistente
     *                Levantida se a empresa nao existe
     * @exception ExcecaoComunicacaoComServidor
     */
    public int[] getDigitosPorNivelMercadologico(
            String seqInfoNivelMercadologico) throws ExcecaoErroCAD,
            ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor;

    /**
     * Retorna a busca de todos os niveis mercadologicos cadastrados em uma
     * empresa.
     * 
     * @param nomeEmpresa
     *            Nome da empresa
     * @return Collection Todos os niveis mercadologicos de uma empresa
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public Collection busca(String nomeEmpresa)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;
}
