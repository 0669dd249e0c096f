package com.fensaro.services.dal.interfaces.parametrizacoes;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Component configuration repository; most searches come in two overloads, one unbounded and one
 * bounded by inicio and fim.
 */
public interface IntRepositorioConfComponente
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

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca()
	 */
	Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Método de Busca ComponenteApresentacao
	 * @param componente
	 * @return
	 */
	Collection buscaComponenteApresentacao(String componente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#atualiza(com.fensaro.info.ObjetoInfo)
	 */
	void atualiza(ConfComponente objeto) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#busca(com.fensaro.info.tiposGerais.Chave)
	 */
	ConfComponente busca(Chave chave) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD;

	/* (non-Javadoc)
	 * @see com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral#inclui(com.fensaro.info.ObjetoInfo)
	 */
	void inclui(ConfComponente objeto) throws ExcecaoObjetoJaExistente,
			ExcecaoErroCAD;
			
	/**
	 * Método de busca de Componentes por Tipo
	 * 
	 * @param tipo
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	Collection buscaPorTipo(String tipo)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Answers only yes or no for an IP and type pair and never throws not-found, so it suits
	 * existence checks before an insert.
	 */
	boolean consultaIPTipo (String ip, String tipo)throws ExcecaoErroCAD;
		
		/**
		 * Takes the store as a plain String, while buscaPorLojaNome takes the name as ChaveString;
		 * the argument types differ between overloads and are not interchangeable.
		 */
		Collection buscaPorLoja(String loja) throws ExcecaoObjetoInexistente,
				ExcecaoErroCAD;
	
		/**
		 * Método de busca de Componentes por Loja e Nome
		 * 
		 * @param loja
		 * @param nome
		 * @param inicio
		 * @param fim
		 * @return
		 * @throws ExcecaoObjetoInexistente
		 * @throws ExcecaoErroCAD
		 */
		Collection buscaPorLojaNome(String loja, ChaveString nome, int inicio, int fim)
				throws ExcecaoObjetoInexistente, ExcecaoErroCAD;		
	
	/**
	 * @param cod
	 * @param tipo
	 * @param nome
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	Collection buscaPorLojaNomeTipo(String cod, String nome, String tipo)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
			
			/**
			 * @param cod
			 * @param tipo
			 * @param nome
			 * @return
			 * @throws ExcecaoErroCAD
			 * @throws ExcecaoObjetoInexistente
			 */
			Collection buscaPorLojaNomeTipo(String cod, String nome, String tipo,
					int inicio, int fim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente;
	
	/**
	 * Método de Busca de Componentes por Nome
	 * 
	 * @param nome
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	Collection buscaPorNome(String nome)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	/**
	 * Método de Busca de Componentes por Nome
	 * 
	 * @param nome
	 * @param inicio
	 * @param fim
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	Collection buscaPorNome(String nome, int inicio, int fim)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	
	
	/**
	 * Método para listar componentes por tipo
	 * @param tipo
	 * @param inicio
	 * @param fim
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	Collection buscaPorTipo(String tipo, int inicio, int fim)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Checks an IP against a given key, so it can report whether the IP already belongs to that
	 * component.
	 */
	boolean consultaPorIP(ChaveString chave, String ip)
			throws ExcecaoErroCAD;
	
	/**
	 * Método de busca do identificador do componente
	 * @param ip
	 * @return
	 * @throws ExcecaoErroCAD
	 */
	String getIdentificador(String ip) throws ExcecaoErroCAD;
	
	/**
		 * Método de busca de Componentes por IP
		 * 
		 * @param ip
		 * @return
		 * @throws ExcecaoObjetoInexistente
		 * @throws ExcecaoErroCAD
		 */
		ConfComponente buscaPorIP(String ip)
				throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
		
		/**
		 * Método de atualização Versão Componente
		 * @param cod
		 * @param versao
		 * @param usuario
		 * @throws ExcecaoErroCAD
		 */
		void atualizaVersaoComponente(int cod, String versao, String usuario)
			throws ExcecaoErroCAD;
			
		/**
		 * Método de atualização da Versão Estabelecimento
		 * @param cod
		 * @param data
		 * @param versao
		 * @param usuario
		 * @throws ExcecaoErroCAD
		 */
		void atualizaVersaoEstabelecimento(int cod, Timestamp data, String versao, String usuario)
			throws ExcecaoErroCAD;
			
		/**
		 * Método de atualização de Status no estabelecimento.
		 * @param cod
		 * @param status
		 * @throws ExcecaoErroCAD
		 */
		void atualizaStatusEstabelecimento(String cod, String status)
			throws ExcecaoErroCAD;
			
}
