package com.fensaro.info.produtos.garantiaComplementar;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;
import java.util.Vector;

/**
 * Persistence contract for GarantiaComplementar. Every operation declares
 * ExcecaoCADNaoHaTransacaoEmAndamento, so callers must have a transaction open before calling it.
 */
public interface RepositorioGarantiaComplementar 
	extends IntRepositorioBackup{


	/**
	 * <P>Entrada   GarantiaComplementar <BR>
	 * Descricao   Metodo para atualizar o estado de
	 * GarantiaComplementar <BR>
	 * Saida  void<BR>
	 *
	 * @param	garantiaComplementar
	 *			Estado atual do objeto em memória, que deve ser
	 *			atualizado no mecanismo de persistência
	 *</P>
	 *
	 */
	void atualiza(GarantiaComplementar garantiaComplementar)
		throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente,ExcecaoCADSemPermissaoDeEscrita,ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 *<P>
	 * Entrada Chave <BR>
	 * Descricao Metodo para buscar o estado de GarantiaComplementar no
	 * mecanismo de persistencia, e recriar (recriar o objeto) em
	 * memoria passando o identificador (aqui a chave) do proprio objeto
	 * GarantiaComplementar <BR>
	 * Saida GarantiaComplementar <BR>
	 *
	 * @param key Identificador do objeto (a chave que identifica o objeto
	 * GarantiaComplementar) que sera buscado
	 *
	 *</P>
	 *
	 */
	GarantiaComplementar busca(Chave key) 	
		throws ExcecaoCADObjetoInexistente,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADFatal;
		
	/**
	 * Returns whether a record with the given key exists, instead of throwing
	 * ExcecaoCADObjetoInexistente as busca does.
	 */
	boolean consulta(Chave chave) 
		throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 *<P>
	 * Entrada Chave <BR>
	 * Descricao Metodo para remover GarantiaComplementar no
	 * mecanismo de persistencia atraves da passagem da chave <BR>
	 * Saida  <BR>
	 *
	 * @param chave chave do GarantiaComplementar que sera removido
	 *
	 *</P>
	 *
	 */
	void exclui( Chave chave) 
		throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADSemPermissaoDeEscrita;


	/**
	 *<P>
	 * Entrada GarantiaComplementar <BR>
	 * Descricao Metodo para inserir o GarantiaComplementar no
	 * mecanismo de persistencia em banco de dados<BR>
	 * Saida  <BR>
	 *
	 *
	 *</P>
	 *
	 */
	void inclui(GarantiaComplementar garantiaComplementar) 
		throws ExcecaoCADObjetoJaExistente,ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;
		
	/**
	 * Variant of inclui taking a check flag; its meaning is left to the implementation, and the
	 * other inclui declares the same exceptions.
	 */
	void inclui(GarantiaComplementar garantiaComplementar, boolean check) 
		throws ExcecaoCADObjetoJaExistente,ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADSemPermissaoDeEscrita;
		
	/**
	 * Returns every record; declares ExcecaoCADObjetoInexistente, so an empty result may be
	 * reported as an exception rather than an empty collection.
	 */
	Collection busca() 
		throws ExcecaoCADObjetoInexistente,ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento;
		  
	/**
	 * Lookup by product code alone, ignoring store and sequencial, so it may return several
	 * records.
	 */
	Vector buscaPorProduto(String codigoProduto) 
		throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente;

	/**
	 * Filters by product and by dataVigencia, the date the warranty must be in force on; it may
	 * throw ExcecaoCADObjetoInexistente when none match.
	 */
	Vector buscaVigentesPorProduto(String codigoProduto, Data dataVigencia) 
	throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente;

	/**
	 * Takes tipoGarantia as int although the entity stores it as a String, so callers must convert
	 * the code.
	 */
	Vector buscaVigentesPorTipo(int tipoGarantia, Data dataVigencia) 
	throws ExcecaoCADFatal,ExcecaoCADNaoHaTransacaoEmAndamento,ExcecaoCADObjetoInexistente;

	
}
