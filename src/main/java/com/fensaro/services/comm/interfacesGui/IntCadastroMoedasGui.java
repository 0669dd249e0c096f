package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as operacoes de busca de Moedas efetiidas no Cadastro.
 */
public interface IntCadastroMoedasGui {

    /**
     * Retorna dados de um Moeda especificado.
     * 
     * @param identificacaoMoeda
     *            Identificador da Moeda no formato aceito no MSC
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosMoedas Dados de um Moeda especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosMoeda buscaDadosMoedas(String identificacaoMoeda,
            String nomeEmpresa) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se existe um Moeda cadastrada.
     * 
     * @param identificacaoMoeda
     *            Identificador da Moeda no formato aceito no MSC
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se a descricao for igual a sequencia informada e false -
     *         se nao
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public boolean consultaMoeda(String identificacaoMoeda, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador do Moeda no CAD.
     * 
     * @param seqInfo
     *            CGC, inscricao estadual ou nome curto da Moeda
     * @return String Identificador do Moeda
     * @throws ExcecaoErroCAD
     * @throws ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorMoedas(String seqInfo)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

}
