package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.telaspdv.DadosTelaPDV;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Collection;

/**
 * Interface para as operacoes de busca de Tela de PDV efetiidas no Cadastro.
 */
public interface IntCadastroTelaPDVGui {

    /**
     * Retorna dados de uma Tela de PDV especificado.
     * 
     * @param seqInfoModTela
     *            seq do modelo de tela
     * @param nomeEmpresa
     *            Nome da empresa
     * @param codigoModeloTela
     *            codigo do modelo de tela
     * @param nomeGrupoComponente
     *            nome do grupo componente
     * @return DadosTelaPDV Dados de uma Tela de PDV
     *         especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosTelaPDV buscaDadosTelaPDV(String seqInfoModTela,
            String nomeEmpresa, int codigoModeloTela,
            String nomeGrupoComponente) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoComunicacaoComServidor,
            ExcecaoEventoNaoAutorizado;

    /**
     * Retorna todas as Telas de PDV que possuem um grupo de componente especificado.
     * 
     * @param seqInfoModTela
     *            seq do modelo de tela
     * @param nomeEmpresa
     *            Nome da empresa
     * @return Collection Telas de PDV que possuem um grupo de componente especificado
     * @exception ExcecaoErroCAD
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public Collection buscaDadosTelasPorComponente(String seqInfoModTela,
            String nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado,
            ExcecaoObjetoInexistente;

    /**
     * Retorna todas as Telas de PDV que possuem um nome de grupo de componente especificado.
     * 
     * @param nomeGrupoComponente
     *            nome do grupo componente
     * @param nomeEmpresa
     *            Nome da empresa
     * @return Collection Telas de PDV que possuem um nome de grupo de componente
     *         especificado
     * @exception ExcecaoErroCAD
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoEventoNaoAutorizado
     */
    public Collection buscaDadosTelasPorGrupo(String nomeGrupoComponente,
            String nomeEmpresa) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

    /**
     * Consulta se j? existe uma Tela TecnoSpeed Touch cadastrada com uma determinada sequencia.
     * 
     * @param codigoModeloTela
     *            codigo do modelo de tela
     * @param nomeEmpresa
     *            Nome da empresa
     * @param numeroTela
     *            numero da tela
     * @param nomeGrupoComponente
     *            nome do grupo componente
     * @return true - se existir a Tela TecnoSpeed Touch de PDV com a Seq informada e
     *         false - se n?o
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaTelaPDV(String codigoModeloTela,
            String nomeEmpresa, int numeroTela, String nomeGrupoComponente)
            throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    /**
     * Retorna o identificador da Tela de PDV no CAD.
     * 
     * @param str
     *            qualquer String que identifique uma Loja
     * @return String Identificador da Tela de PDV
     * @exception ExcecaoErroCAD
     * @exception ExcecaoComunicacaoComServidor
     */
    public String getIdentificadorTelaPDV(String str) throws ExcecaoErroCAD,
            ExcecaoComunicacaoComServidor;

    /**
     * Retorna os dados de uma Tela de PDV Modelo (TemplateTela).
     * 
     * @param codigoModeloTela
     *            codigo do modelo de tela
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosTelaPDV Dados da Tela de PDV Modelo
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosTelaPDV buscaDadosTemplateTelaPDV(String codigoModeloTela,
            String nomeEmpresa) throws ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor, ExcecaoEventoNaoAutorizado;

}
