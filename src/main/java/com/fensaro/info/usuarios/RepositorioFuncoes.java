package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

/**
 * Funções de repositório (tabela) de Funcoes.
 *
 * @see RepositorioUsuarios
 */
public interface RepositorioFuncoes extends IntRepositorioBackup {

	/**
	 * Atualiza a Funcao <code>objRet</code> na base de dados.
	 *
	 * @param objRet
	 *            A Funcao a ser atualizada.
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 *             Este repositorio nao permite escrita.
	 * @throws ExcecaoCADObjetoInexistente
	 *             Nao existe uma Funcao com a chave informada.
	 * @throws ExcecaoCADFatal
	 *             Ocorreu um erro inesperado.
	 */
	public void atualiza(Funcao objRet) throws ExcecaoCADObjetoInexistente
			, ExcecaoCADFatal
			, ExcecaoCADNaoHaTransacaoEmAndamento
			, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Busca a Funcao com a chave informada.
	 *
	 * @param chave
	 *            A chave da Funcao desejada.
	 * @return A Funcao correspondente a chave.
	 * @throws ExcecaoCADObjetoInexistente
	 *             Nao existe uma Funcao com a chave informada.
	 * @throws ExcecaoCADFatal
	 *             Ocorreu um erro inesperado.
	 */
	public Funcao busca(ChaveString chave) 
		throws ExcecaoCADObjetoInexistente, 
		ExcecaoCADFatal, 
		ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca as Funcoes cadastradas dentro do período solicitado.
	 * 
	 * @param dataInicial - Limite inferior do período. Nulo para todos os registros anteriores à dataFinal. dataFinal - Limite superior do período. Nulo para todos os registros posteriores à dataInicial.
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaFuncoesPorPeriodo(Data dataInicial, Data dataFinal) 
	    throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca funcoes por descricao.
	 * 
	 * @param descricao
	 *            Descricao das funcoes.
	 * @return Collection com objetos do tipo Funcao.
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	public Collection buscaPorDescricao(String descricao, int index, int size, ParametrosInternacionalizacao param) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Busca funcoes por descricao.
	 * 
	 * @param descricao
	 *            Descricao das funcoes.
	 * @return Collection com objetos do tipo Funcao.
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	public Collection buscaPorDescricao(String descricao, ParametrosInternacionalizacao param) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca os Usuarios, cuja funcao é menor que a
	 * codFuncao.
	 * 
	 * @param codFuncao
	 *            Codigo da funcao.
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	public Collection buscaUsuariosInferiores(ChaveString codFuncao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca os Usuarios, cuja funcao é menor ou igual a
	 * codFuncao.
	 * 
	 * @param codFuncao
	 *            Codigo da funcao.
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaUsuariosInferioresEIguais(ChaveString codFuncao) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Verifica se a Funcao com a chave informada existe.
	 *
	 * @param chave
	 *            Chave a ser verificada.
	 * @return true se o objeto existe; false caso contrario.
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Exclui a Funcao com a chave informada.
	 *
	 * @param chave
	 *            Chave da Funcao a ser excluida.
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 *             Este repositorio nao permite escrita.
	 * @throws ExcecaoCADObjetoInexistente
	 *             Nao existe uma Funcao com a chave informada.
	 * @throws ExcecaoCADFatal
	 *             Ocorreu um erro inesperado.
	 */
	public void exclui(ChaveString chave) 
	    throws ExcecaoCADObjetoInexistente,
		 	ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoCADFatal,
		 	ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Testa se a chave superior é superior a chave inferior.
	 * 
	 * @param chave1
	 *            Chave inferior.
	 * @param chave2
	 *            Chave superior.
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public boolean getESuperior(ChaveString chave1, ChaveString chave2) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Obtem o identificador do repositorio.
	 *
	 * @return O identificador do repositorio.
	 */
	public String getIdentificador() throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Insere uma nova Funcao no repositorio.
	 *
	 * @param objRet
	 *            A Funcao a ser inserida.
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 *             Este repositorio nao permite escrita.
	 * @throws ExcecaoCADObjetoJaExistente
	 *             Ja existe uma Funcao com a chave informada no repositorio.
	 * @throws ExcecaoCADFatal
	 *             Ocorreu um erro inesperado.
	 */
	public void inclui(Funcao objRet) throws ExcecaoCADObjetoJaExistente
	 	, ExcecaoCADFatal
	 	, ExcecaoCADNaoHaTransacaoEmAndamento
	 	, ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Returns every Funcao in the repository.
	 */
	public Collection busca() 
		throws ExcecaoCADObjetoInexistente
		, ExcecaoCADFatal
		, ExcecaoCADNaoHaTransacaoEmAndamento;
}
