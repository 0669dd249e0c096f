package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.DadosRestricoesCheques;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de Informacoes de Restricoes a Cheques
 * efetuadas no Cadastro.
 */
public interface IntCadastroRestricoesChequeGui {

    /**
     * Retorna as Informacoes de Restricoes a Cheques que uma Pessoa possui.
     * 
     * @param nomeEmpresa
     *            Nome da empresa
     * @param codigoPessoa
     *            Objeto tipado que identifica a Pessoa
     * @return DadosRestricoesCheques Informacoes de Restricoes a Cheques que
     *         uma Pessoa possui
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoErroCAD
     * @exception ExcecaoObjetoInexistente
     */
    public DadosRestricoesCheques buscaDadosRestricoesCheque(
            String nomeEmpresa, CodigoPessoa codigoPessoa)
            throws ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado,
            ExcecaoErroCAD, ExcecaoObjetoInexistente;

    /**
     * Consulta se existe Informacoes de Restricoes a Cheques cadastrada para
     * uma Pessoa.
     * 
     * @param nomeEmpresa
     *            Nome da empresa
     * @param codigoPessoa
     *            Objeto tipado que identifica a Pessoa
     * @return true - se existir as Informaes a Cheques e false - se nao
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaRestricoesCheque(String nomeEmpresa,
            CodigoPessoa codigoPessoa) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor;

}
