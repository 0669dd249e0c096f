package com.fensaro.services.dal.interfaces.campanhas;

import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.services.dal.interfacesGenericas.IntRepositorioGeral;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Campaign rows are addressed either by ChaveCampanha or by code plus version; both forms of busca
 * and buscaLinhasCupom must agree on the same record.
 */
public interface IntRepositorioCampanhas extends IntRepositorioGeral
{

	/**De flat para banco.*/
	void atualiza( Campanha campanha )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	/**
	 * Inclusion reports a duplicate key through ExcecaoObjetoJaExistente, while atualiza and
	 * atualizaFlat report a missing row through ExcecaoObjetoInexistente.
	 */
	void inclui( Campanha campanha )
		throws ExcecaoObjetoJaExistente,
		ExcecaoErroCAD;

	/**Flat para banco.*/
	void atualizaFlat( Campanha campanha )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	Campanha busca( ChaveCampanha chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD;

	boolean consulta( ChaveCampanha chave )
		throws ExcecaoErroCAD;


	/**
	 * True when the mercadológico code has a campaign relation valid within the given period; a
	 * data-access failure is the only declared error.
	 */
	boolean consultaRelCampMercadologicoNaValidade(String codigomercadologico, Periodo periodo ) throws ExcecaoErroCAD;

	/**
	 * Same check as the mercadológico version, keyed by product barcode.
	 */
	boolean consultaRelCampProdutoNaValidade(String codigoBarraProduto, Periodo periodo ) throws ExcecaoErroCAD;

	
	/**
	 * Removal can fail with ExcecaoIntegridadeReferencial when other rows still point at the
	 * campaign, so prize relations may need removing first.
	 */
	void exclui( ChaveCampanha chave )
		throws ExcecaoObjetoInexistente,
		ExcecaoErroCAD,
		ExcecaoIntegridadeReferencial;

	/**Exclui um relacionamento de premiação por mercadologico de uma determinada campanha (especificada pela chave campanha).
	 * @param chaveCampanha
	 * @param codigoMercadologico*/
	void excluiRelPremiacaoMerc(ChaveCampanha chaveCampanha,
			String codigoMercadologico) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;


	/**Exclui um relacionamento de premiação por produto de uma determinada campanha (especificada pela chave campanha).
	 * @param chaveCampanha
	 * @param codigoBarraProduto*/
	void excluiRelPremiacaoProd(ChaveCampanha chaveCampanha,
			String codigoBarraProduto) throws ExcecaoErroCAD,ExcecaoObjetoInexistente;


	/**Inclui um regitro na tabela de premiação (REL_CAMP_MERCADOLOGICO) de campanhas por Mercadologico.
	 * @param chaveCampanha
	 * @param codigoMercadologico*/
	void incluiRelPremiacaoMerc(ChaveCampanha chaveCampanha,
			String codigoMercadologico, String tipoPercentualOuValor,CSIBigDecimal qtdPremiacao) throws ExcecaoErroCAD;


	/**Inclui um registro na tabela de premiação(REL_CAMP_PRODUTO) de campanhas por produto.
	 * @param chaveCampanha
	 * @param codigoBarraProduto*/
	void incluiRelPremiacaoProd(ChaveCampanha chaveCampanha,
			String codigoBarraProduto, String tipoPercentualOuValor,CSIBigDecimal qtdPremiacao) throws ExcecaoErroCAD;

	/** Busca todas as campanhas utilizando um IteratorConsultaPaginada
	 * @return IteratorConsultaPaginada
	 * @throws ExcecaoErroCAD*/
	IteratorConsultaPaginada buscaPaginada()
		throws ExcecaoErroCAD;
	
	/** Busca Campanhas pelo seu pincode ((Print In Code)
	 * @return ArrayList de campanhas*/
	public ArrayList buscaCampanhasPincode(String codigoLoja, Data dataUltimaSincronizacao, int numeroSerieEcf, int cooVenda) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * This overload runs on a connection supplied by the caller, so it can share that caller's
	 * transaction; opening and closing the connection stays with the caller.
	 */
	Collection buscaLinhasCupom( ChaveCampanha chave, Connection conexao )
		throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido;
	
   /** Busca as linhas do cupom da campanha na concentradora através das regras da impressão de cupons.
    * @param chave
    * @return Collection com as linhas do cupom*/
	Collection buscaLinhasCupom( ChaveCampanha chave ) throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido;
	
	/** Busca Campanhas e/ou itens de uma Campanha pelo seu pincode ((Print In Code)
	 * @return ObjetoCampanha*/
	ObjetoCampanha buscaItemTransPincode(ChaveCampanha chave, String codigoLoja, Data dataUltimaSincronizacao, int numeroSerieEcf, int cooVenda) throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido;
	
	/**
	 * Looks a campaign up by code and version rather than by ChaveCampanha; a missing pair throws
	 * ExcecaoObjetoInexistente.
	 */
	Campanha busca(String codigo, int versao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;

	/**
	 * Code-and-version counterpart of buscaLinhasCupom, also running on the caller's connection.
	 */
	Collection buscaLinhasCupom( String chave, int versao, Connection conexao ) throws SQLException, ExcecaoErroCAD, ExcecaoStringInvalido;

}
