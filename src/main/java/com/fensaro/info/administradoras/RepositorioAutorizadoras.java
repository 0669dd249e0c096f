package com.fensaro.info.administradoras;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

/**
 * Interface da classe <i>RepositorioAutorizadoras</i>.<P>
 * @see com.fensaro.info.administradoras.Autorizadora
 */
public interface RepositorioAutorizadoras extends IntRepositorioBackup 
{
	/**
	 * Altera uma Autorizadora armazenada no repositório através do objeto Autorizadora.<P>
	 * <b>Fluxo de Exceção:</b><br>
	 * 		- Se o objeto armazenado não existir: Emite a exceção ExcecaoObjetoInexistente.<br>
	 * 		- Se ocorreu um erro catastrófico: Emite a exceção ExcecaoErroCAD.<P>
	 *
	 * @param autorizadora <i>Autorizadora</i><p>
	 *				Autorizadora com as modificações a serem armazenadas.
	 * @exception ExcecaoObjetoInexistente
	 */
	void atualiza(Autorizadora autorizadora) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/**
	 * Retorna uma Collection com os objetos Autorizadora do repositório.<P>
	 * <b>Fluxo de Exceção :</b><br>
	 * 		- Se não houver objetos no repositório: Emite a exceção ExcecaoObjetoInexistente.<br>
	 * 		- Se ocorreu um erro catastrófico: Emite a exceção ExcecaoErroCAD.<P>
	 *
	 * @return java.util.Collection com as Autorizadoras armazenadas no repositório
	 * @exception ExcecaoObjetoInexistente
	 */
	Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/**
	 * Retorna a Autorizadora especificada através da chave.<P>
	 * <b>Fluxo de Exceção :</b><br>
	 * 		- Se o objeto armazenado não existir: Emite a exceção ExcecaoObjetoInexistente.<br>
	 * 		- Se ocorreu um erro catastrófico: Emite a exceção ExcecaoErroCAD.<P>
	 *
	 * @return com.fensaro.info.administradoras.Autorizadora
	 * @param chave chavePadrao
	 * @exception ExcecaoObjetoInexistente
	 */
	Autorizadora busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/**
	 * Indica se uma Autorizadora especificada através da chave existe no repositório.<P>
	 * <b>Fluxo de Exceção :</b><br>
	 * 		- Se ocorreu um erro catastrófico: Emite a exceção ExcecaoErroCAD.<P>
	 *
	 * @return boolean
	 * @param chave chavePadrao
	 * @exception ExcecaoErroCAD
	 */
	boolean consulta(ChaveString chave) throws ExcecaoErroCAD;
	/**
	 * Exclui a Autorizadora através da chave.<P>
	 * <b>Fluxo de Exceção :</b><br>
	 * 		- Se o objeto armazenado não existir: Emite a exceção ExcecaoObjetoInexistente.<br>
	 * 		- Se ocorreu um erro catastrófico: Emite a exceção ExcecaoErroCAD.<P>
	 *
	 * @param chave chavePadrao
	 * @exception ExcecaoObjetoInexistente
	 */
	void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD;
	/**
	 * Inclui a Autorizadora fornecida no repositório.<P>
	 * <b>Fluxo de Exceção :</b><br>
	 * 		- Se o objeto já existir: Emite a exceção ExcecaoObjetoJaExistente.<br>
	 * 		- Se ocorreu um erro catastrófico: Emite a exceção ExcecaoErroCAD.<P>
	 *
	 * @param autorizadora <i>Autorizadora</i><p>
	 *				Autorizadora a ser armazenada.
	 * @exception ExcecaoObjetoJaExistente
	 */
	void inclui(Autorizadora autorizadora) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD;
}
