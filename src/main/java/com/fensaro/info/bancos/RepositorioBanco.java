package com.fensaro.info.bancos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;

import java.util.Collection;

/** A aplicação deve utilizar esta interface para incluir, excluir, atualizar e buscar objetos do 
* cadastro de bancos.
*/
public interface RepositorioBanco extends IntRepositorioBackup {
	
	/** Incluira um objeto no cadastro de bancos. Se um objeto
	* com mesma chave existir, ser&aacute; lan&ccedil;ada exce&ccedil;&otilde;es pertinentes.
	* @param umBanco Banco
	* @throws ExcecaoCADObjetoJaExistente
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	* @throws ExcecaoCADSemPermissaoDeEscrita
	* @throws ExcecaoCADFatal
	*/
	public abstract void inclui(Banco umBanco) throws ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal;
	
	/** Atualizar&aacute; um objeto no cadastro de bancos. Se n&atilde;o existir um objeto
	* correspondente, ser&aacute; lan&ccedil;ada exce&ccedil;&otilde;es pertinentes.
	* @param umBanco Banco
	* @throws ExcecaoCADObjetoInexistente
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public abstract void atualiza(Banco umBanco) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal;
	
	/** Retornar&aacute; um objeto do tipo Banco
	* @param umaChave ChaveString
	* @return Banco
	* @throws ExcecaoCADObjetoInexistente
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public abstract Banco busca(ChaveString umaChave) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/** Retornar&aacute; a cole&ccedil;&atilde;o de objetos do cadastro de bancos
	* @return Collection
	* @throws ExcecaoCADObjetoInexistente
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public abstract Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/** Excluir&aacute; um objeto do cadastro de bancos. Se o objeto n&atilde;o existir,
	* ser&aacute; lan&ccedil;ada exce&ccedil;&otilde;es pertinentes.
	* @param umaChave ChaveString
	* @throws ExcecaoCADObjetoInexistente
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	*/
	public abstract void exclui(ChaveString umaChave) throws ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/** Retornar&aacute; se a chave em quest&atilde;o existe no cadastro de bancos.
	* @param umaChave
	* @return boolean
	*/
	public abstract boolean consulta(ChaveString umaChave) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/** Retornar&aacute; se a chave de layout de cheque informada est&aacute; em uso.
	* @param codLayout String
	* @return boolean
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	* @throws ExcecaoCADFatal
	*/
	public abstract boolean consultaPorLayoutCheque(String codLayout) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/** Retornar&aacute; se a chave de layout de autenticação de cheque informada est&aacute; em uso.
	* @param codLayout String
	* @return boolean
	* @throws ExcecaoCADNaoHaTransacaoEmAndamento
	* @throws ExcecaoCADFatal
	*/
	public abstract boolean consultaPorLayoutAutenticacao(String codLayout) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
}
