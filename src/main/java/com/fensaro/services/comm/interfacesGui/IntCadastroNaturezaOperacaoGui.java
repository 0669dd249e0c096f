package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de Natureza de Operacao efetuadas no
 * Cadastro.
 */
public interface IntCadastroNaturezaOperacaoGui {

    /**
     * Retorna dados de uma Natureza de Operacao especificada.
     * 
     * @param seqInfoNatOperacao
     *            codigo da Natureza de Operacao
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosNaturezaOperacao Dados de uma Natureza de Operacao
     *         especificada
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosNaturezaOperacao buscaDadosNaturezaOperacao(
            String seqInfoNatOperacao, String nomeEmpresa)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD,
            ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    /**
     * Consulta se j? existe uma Natureza de Operacao cadastrada.
     * 
     * @param seqInfoNatOperacao
     *            Seq da Natureza de Operacao
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se existir a Natureza de Operacao e false - se n?o
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaNaturezaOperacao(String seqInfoNatOperacao,
            String nomeEmpresa) throws ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD;

    /**
     * Retorna o identificador da Natureza de Operacao no CAD.
     * 
     * @param codigoNatureza
     *            Codigo da Natureza de Operacao
     * @return String Identificador da Natureza de Operacao
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public String getIdentificadorNaturezaOperacao(String codigoNatureza)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

}
