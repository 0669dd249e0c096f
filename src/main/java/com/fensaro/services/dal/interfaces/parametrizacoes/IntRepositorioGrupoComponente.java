package com.fensaro.services.dal.interfaces.parametrizacoes;

import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

/**
 * Component group repository built on the generic repository, with paged searches by description
 * and by store.
 */
public interface IntRepositorioGrupoComponente
		extends IntRepositorioGeral {
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#consulta(com.fensaro.info.tiposGerais.Chave)
	 */
	boolean consulta(Chave chave) throws ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#exclui(com.fensaro.info.tiposGerais.Chave)
	 */
	void exclui(Chave chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD, ExcecaoIntegridadeReferencial;

	/**
	 * Método para busca os registros de IteratorRegistroConsultaRelacional de acordo com um loja.
	 * @param cod
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	IteratorRegistroConsultaRelacional buscaRegistrosPorLoja(String cod)
			throws ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca()
	 */
	Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#atualiza(com.fensaro.info.ObjetoInfo)
	 */
	void atualiza(GrupoComponente objeto) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca(com.fensaro.info.tiposGerais.Chave)
	 */
	GrupoComponente busca(Chave chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#inclui(com.fensaro.info.ObjetoInfo)
	 */
	void inclui(GrupoComponente objeto) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD;

	/** Busca Por Descrição
	 * @param desc
	 * @return
	 */
	Collection buscaPorDescricao(String desc) throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD;
    
    /**
     * Paged overload of buscaPorDescricao; inicio and fim bound the slice, and an empty slice is
     * reported through ExcecaoObjetoInexistente.
     */
    Collection buscaPorDescricao(String desc, int inicio, int fim) throws
            ExcecaoObjetoInexistente,
            ExcecaoErroCAD;
    
    /**
     * Método de busca por Loja e descrição
     * 
     * @param cod
     * @param desc
     * @param inicio
     * @param fim
     * @return
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    Collection buscaPorLojaDescricao(String cod, ChaveString desc, int inicio, int fim)
    	throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
    			
	/**
	 * Takes a String argument and returns the identifier as a String, the same shape as the
	 * component repository's getIdentificador.
	 */
	String getIdentificador(String arg) throws ExcecaoErroCAD;
}
