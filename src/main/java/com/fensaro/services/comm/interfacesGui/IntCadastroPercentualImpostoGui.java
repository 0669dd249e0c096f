package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Interface para as operacoes de busca de Percentual de Imposto efetiidas no
 * Cadastro.
 */
public interface IntCadastroPercentualImpostoGui {

    /**
     * Retorna dados de um Percentual de Imposto especificado.
     * 
     * @param seqInfo
     *            seq do imposto
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosPercentualImposto Dados de um Percentual de Imposto
     *         especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosPercentualImpostoComCodigo buscaDadosPercentualImposto(
            String seqInfo, String nomeEmpresa)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Consulta se j? existe um Percentual de Imposto cadastrado.
     * 
     * @param seqInfo
     *            seq do imposto
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se a descricao for igual a sequencia informada e false -
     *         se nao
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaPercentualImposto(String seqInfo, String nomeEmpresa)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Retorna o identificador do Percentual de Imposto no CAD.
     * 
     * @param seqInfo
     *            seq do imposto
     * @return String Identificador do Percentual de Imposto
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public String getIdentificadorPercentualImposto(String seqInfo)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Retorna o identificador do Percentual de Imposto no CAD.
     * 
     * @param seqInfo
     *            seq do imposto
     * @param nomeEmpresa
     *            Nome da empresa
     * @return String Identificador do Percentual de Imposto
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public String getIdentificadorPercentualImposto(String seqInfo,
            String nomeEmpresa) throws ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD;

    /**
     * Retorna todos os percentuais de impostos cadastrados para uma empresa.
     * 
     * @param nomeEmpresa
     *            Nome da empresa
     * @return Collection Todos os percentuais de impostos de uma empresa
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public Collection buscaPercentuaisImposto(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

}
