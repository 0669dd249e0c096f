package com.fensaro.services.dal.interfaces.opcoesMenu;

import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;
import java.util.Vector;

/**
 * Menu option repository; narrows the generic return types from IntRepositorioGeral to OpcaoMenu
 * and adds event and function access operations.
 */
public interface IntRepositorioOpcaoMenu
    extends IntRepositorioGeral {
    /* (non-Javadoc)
     * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#consulta(com.fensaro.info.tiposGerais.Chave)
     */
    boolean consulta(Chave chave) throws
        ExcecaoErroCAD;

    /* (non-Javadoc)
     * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#exclui(com.fensaro.info.tiposGerais.Chave)
     */
    void exclui(Chave chave) throws
        ExcecaoObjetoInexistente,
        ExcecaoErroCAD,
        ExcecaoIntegridadeReferencial;

    /* (non-Javadoc)
     * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca()
     */
    Collection busca() throws
        ExcecaoObjetoInexistente,
        ExcecaoErroCAD;

    /**
     * Takes a generic Chave and signals an empty result with ExcecaoObjetoInexistente rather than
     * an empty collection.
     */
    Collection buscaOpcaoMenuPerfPorFunc(Chave chave) throws
        ExcecaoObjetoInexistente,
        ExcecaoErroCAD;
        
     /**
      * Replaces the generic single-argument update; the extra event, description, key and
      * activation strings travel with the option, so callers must supply all of them together.
      */
     void atualiza(OpcaoMenu objeto, String eventos, String desc, String chave, String ativando) throws
         ExcecaoObjetoInexistente,
         ExcecaoErroCAD;

    /* (non-Javadoc)
     * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca(com.fensaro.info.tiposGerais.Chave)
     */
    OpcaoMenu busca(Chave chave) throws
        ExcecaoObjetoInexistente,
        ExcecaoErroCAD;
        
     /**
      * Insert also takes event, values, group and type strings; a duplicate option raises
      * ExcecaoObjetoJaExistente.
      */
     void inclui(OpcaoMenu opcao, String evento, String valores, String grupo, String tipo) throws
         ExcecaoObjetoJaExistente,
         ExcecaoErroCAD;

    /**
     * Método que retorna o código e o nome das opções e eventos não associados a loja.
     * @param cod
     * @return
     */
    Vector buscaCodsEventosEOpcoesNaoAssociados(ChaveString cod) throws
        ExcecaoObjetoInexistente,
        ExcecaoErroCAD;

    /** Busca Hierarquia
     * @return
     */
    Collection buscaHieraquia() throws
        ExcecaoObjetoInexistente,
        ExcecaoErroCAD;

    /** Busca por Descrição
     * @param desc
     * @return
     */
    Collection buscaPorDesc(String desc) throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD;

	/**
	 * Identifiers are returned as String here, unlike the long identifier in the numbering
	 * repository.
	 */
	String getIdentificador() throws ExcecaoErroCAD;

	/**
	 * Separate identifier source for events, kept apart from the option identifier above.
	 */
	String getIdentificadorEvento() throws ExcecaoErroCAD;

	/**
	 * Método para a consulta de acessibilidade de eventos por função
	 * @param opcao
	 * @param evento
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	boolean consultaAcessibilidadeEvento (ChaveString  opcao, ChaveString evento)  throws ExcecaoErroCAD;

	/**
	 * Método para exclusão de "composite"  de acessibilidade 
	 * @param chaveFuncao
	 * @throws ExcecaoErroCAD
	 */
	void excluiAcessosFuncao  (String chaveFuncao) throws ExcecaoErroCAD;
	
	/**
	 * Método para atualização da acessibilidade de uma função
	 * @param objeto
	 * @param cod 
	 * @param valores
	 * @param desc
	 * @param link
	 * @param chave
	 * @param ativando
	 * 
	 * @throws ExcecaoErroCAD
	 */
	void atualizaAcessosFuncao(Funcao objeto, String cod, Vector valores, String desc, String link, String chave, String ativando) 
		throws ExcecaoErroCAD;
	
	/**
	 * Incluir acesso para a função
	 * @param valores
	 * @param desc
	 * @param cod
	 * @param link
	 * @param chave
	 * @param ativando
	 * @throws ExcecaoErroCAD
	 */
	void incluiAcessoFuncao(Vector valores, String desc, String cod, String link, String chave, String ativando) 
		throws ExcecaoErroCAD;
	
	/**
	 * Busca acessibilidade por cod de perfil
	 * @param codFuncao
	 * @param codPerfil
	 * 
	 * @return AcessibilidadeEventos
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	AcessibilidadeEventos buscaAcessibilidadeEventos(String codFuncao, String codPerfil) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
    

}
