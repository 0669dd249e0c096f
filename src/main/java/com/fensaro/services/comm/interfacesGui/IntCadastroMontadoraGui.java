package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.montadoras.DadosMontadora;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca
 * de uma Montadora efetiidas no Cadastro.
 */
public interface IntCadastroMontadoraGui {

    /**
     * Retorna dados de uma Montadora especificada.
     * 
     * @param seqInfo
     *            Seq de uma Montadora
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosMontadora Dados de uma Montadora especificada
     * @throws ExcecaoObjetoInexistente
     *             Levantada quando a loja nao existe
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoEventoNaoAutorizado
     */
    public DadosMontadora buscaDadosMontadora(String seqInfo, int nomeEmpresa)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se existe uma loja cadastrada.
     * 
     * @param seqInfo
     *            Seq de uma Montadora
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se a descricao for igual a sequencia informada e false -
     *         se nao
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaMontadora(String seqInfo, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do Montadora no CAD.
     * 
     * @param seqInfo
     *            CGC, inscricao estadual ou nome curto da Montadora
     * @return String Identificador do Montadora
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorMontadora(String seqInfo)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

}
