package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Collection;

/**
 * Responsavel pelo CRUD de objetos usuario.
 *
 * @see RepositorioFuncoes
 */
public interface RepositorioUsuarios extends IntRepositorioBackup{

	/**
	 * Updates an existing user; fails with ExcecaoCADObjetoInexistente when the key is absent.
	 */
	public void atualiza(Usuario objRet) 
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento,
	ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Also declares ExcecaoCADObjetoJaExistente, unlike atualiza, so callers must handle a key
	 * clash.
	 */
	public void atualizaUsuario(Usuario objRet)
	throws ExcecaoCADFatal
	,ExcecaoCADObjetoInexistente
	,ExcecaoCADObjetoJaExistente
	,ExcecaoCADSemPermissaoDeEscrita
	,ExcecaoCADNaoHaTransacaoEmAndamento;
	/**
	 * Retorna um conjunto com todos os Usuarios.
	 *  
	 * @return
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection busca() 
	throws ExcecaoCADFatal, 
	ExcecaoCADObjetoInexistente,
	ExcecaoCADNaoHaTransacaoEmAndamento; 

	/**
	 * Busca o Usuario com a chave informada.
	 *
	 * @param chave A chave do Usuario desejado.
	 *
	 * @return O Usuario correspondente a chave.
	 */
	public Usuario busca(ChaveString chave) 
	throws ExcecaoCADObjetoInexistente, 
      ExcecaoCADFatal,
    ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca todos os Usuarios que estejam associadas a funcao.
	 * 
	 * @param codFuncao
	 *            Codigo da funcao a ser pesquisado.
	 * @return Lista de usuarios associados.
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaPorFuncao(ChaveString codFuncao, ParametrosInternacionalizacao param) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca um usuario por login.
	 * 
	 * @param Login
	 *            Id do usuario, identificacao para entrar no sistema.
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public UsuarioFuncionario buscaPorLogin(String Login) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Busca um usuario por login do PDV
	 * 
	 * @param Login
	 *            Id do usuario, identificacao para entrar no pdv.
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public UsuarioFuncionario buscaPorLoginPDV(String Login) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;

	/**
	 * Procura todos os usuarios que trabalham para uma dada loja.
	 * 
	 * @param codLoja
	 *            Chave de loja que será utilizada para fazer a busca dos
	 *            funcionarios.
	 * @return Objetos do tipo UsuariosFuncionario.
	 * @throws ExcecaoCADFatal
	 */
	public Collection buscaPorLoja(String codLoja) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Procura todos os usuarios que trabalharam para uma dada loja dentro de um
	 * período.
	 * 
	 * @param codLoja
	 *            Chave de loja que será utilizada para fazer a busca dos
	 *            funcionarios.
	 * @param dataInicial
	 *            Data inicial do período de busca.
	 * @param dataFinal
	 *            Data final do período de busca.
	 * @return Objetos do tipo UsuariosFuncionario.
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaPorLojaPeriodo(String codLoja, Data dataInicial, Data dataFinal) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Busca usuarios a partir da coleção de chaves.
	 * 
	 * @param chaves
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaUsuarios(Chave[] chaves) throws ExcecaoCADObjetoInexistente, ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Verifica se o Usuario com a chave informada existe.
	 *
	 * @param chave A chave do Usuario a ser procurado.
	 *
	 * @return <code>true</code> se o Usuario existir no Repositorio,
	 *  <code>false</code> caso contrario.
	 */
	public boolean consulta(ChaveString chave) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Exclui o Usuario com a chave informada.
	 *
	 * @param chave A chave do Usuario a ser excluido.
	 */
	public void exclui(ChaveString chave) 
	throws ExcecaoCADObjetoInexistente, 
	ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento, 
	ExcecaoCADSemPermissaoDeEscrita;

	/**
	 * Obtem uma string que identifica este repositorio.
	 *
	 * @return Uma string identificando este repositorio.
	 */
	public String getIdentificador() throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento;

	/**
	 * Inclui um Usuario neste repositorio.
	 *
	 * @param objRet O Usuario a ser incluido.
	 */
	public void inclui(Usuario objRet) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita;

	
	/**
	 * Retorna um conjunto com os Usuarios de uma pagina.
	 *  
	 * @param inicio - Início da página
	 * @param quantidade - Tamanho da página
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTodosPaginada(int inicio, int quantidade)
	throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal, 
	ExcecaoCADNaoHaTransacaoEmAndamento;
	
	/**
	 * Busca usuarios por login.
	 * 
	 * @param Login
	 *            Id do usuario, identificacao para entrar no sistema.
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaPorLogin(String Login, int inicio, int quantidade, ParametrosInternacionalizacao param) throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal;
	
	/**
	 * Busca por nome.
	 * 
	 * @param nome - Nome do usuário.
	 * @param inicio - Idx do primeiro registro.
	 * @param quantidade - Quantidade de registros aser retornados.
	 * @param parametros - Parâmetros de internacionalização.
	 * 
	 * @return Collection de Usuario.
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADObjetoInexistente - Se não existir o registro.
	 */
	public Collection buscaPorNome(String nome, int inicio, int quantidade, ParametrosInternacionalizacao parametros) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal; 

	/**
	 * Busca por nome em todas as páginas.
	 * 
	 * @param nome - Nome do usuário.
	 * @param parametros - Parâmetros de internacionalização.
	 * 
	 * @return Collection de Usuario.
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADObjetoInexistente - Se não existir o registro.
	 */
	public Collection buscaPorNome(String nome, ParametrosInternacionalizacao parametros) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento; 
	
}
