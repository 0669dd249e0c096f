package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.tributos.DadosLocalFiscal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Interface para as opera??es de busca de Local Fiscal efetiidas no Cadastro.
 */
public interface IntCadastroLocalFiscalGui {

    /**
     * Retorna dados de um Local Fiscal especificado.
     * 
     * @param seqInfo
     *            seq do Local Fiscal
     * @param nomeEmpresa
     *            Nome da empresa
     * @return DadosLocalFiscal Dados de um Local Fiscal especificado
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     * @exception ExcecaoEventoNaoAutorizado
     * @exception ExcecaoObjetoInexistente
     */
    public DadosLocalFiscal buscaDadosLocalFiscal(String seqInfo,
            String nomeEmpresa) throws ExcecaoComunicacaoComServidor,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado,
            ExcecaoObjetoInexistente;

    /**
     * Consulta se j? existe um Local Fiscal cadastrado.
     * 
     * @param seqInfo
     *            seq do Local Fiscal
     * @param nomeEmpresa
     *            Nome da empresa
     * @return true - se existir o Local Fiscal e false - se n?o
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public boolean consultaLocalFiscal(String seqInfo, String nomeEmpresa)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

    /**
     * Retorna o identificador do Local Fiscal no CAD.
     * 
     * @param seqInfo
     *            CGC, inscri??o estadual ou nome curto do Local Fiscal
     * @return String Identificador do Local Fiscal
     * @exception ExcecaoComunicacaoComServidor
     * @exception ExcecaoErroCAD
     */
    public String getIdentificadorLocalFiscal(String seqInfo)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

}
