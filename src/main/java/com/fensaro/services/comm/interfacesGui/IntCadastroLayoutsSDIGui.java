package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Operations over SDI layouts kept in the Cadastro for one company. Lookups, listing and deletion
 * report a layout that does not exist through ExcecaoObjetoInexistente, while salva declares only
 * communication and CAD errors, so a caller cannot rely on it to signal an absent layout.
 */
public interface IntCadastroLayoutsSDIGui {
    /**
     * Permite buscar os dados de um determinado Layout SDI
     * 
     * @param seqInfo
     *            Codigo de identificacao do Layout SDI
     * @param nomeEmpresa
     *            Nome da empresa
     * @return
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoComunicacaoComServidor
     */
    public LayoutSDI buscaLayout(String seqInfo, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor;

    /**
     * 
     * @param nomeEmpresa
     * @return String[][]
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoComunicacaoComServidor
     */
    public String[][] buscaListaLayouts(String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor;

    /**
     * Permite excluir dados de um determinado Layout SDI
     * 
     * @param seqInfo
     *            Codigo de identificacao do Layout SDI
     * @param nomeEmpresa
     *            Nome da empresa
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoComunicacaoComServidor
     */
    public void exclui(String seqInfo, String nomeEmpresa)
            throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoComunicacaoComServidor;

    /**
     * Permite salvar dados de um determinado Layout SDI
     * 
     * @param layout
     *            Dados completos de um layout SDI
     * @param nomeEmpresa
     *            Nome da empresa
     * @throws ExcecaoComunicacaoComServidor
     * @throws ExcecaoErroCAD
     */
    public void salva(LayoutSDI layout, String nomeEmpresa)
            throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

}
