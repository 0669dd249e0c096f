/*
 * Remote access-control contract that opens, finds and ends user sessions, changes passwords and
 * lists the stores a user may reach. The three calls that produce a session from credentials or a
 * key (login, buscaSessaoUsuario, criaSessaoLoginExpirado) share one exception list. It covers
 * invalid or expired login and password, too many users and an invalid component type. The lookup,
 * listing and logout calls declare only not-found, persistence and server-communication failures.
 * The SessaoComponente returned here is the same type that logout and the constant lookups in
 * IntConstantes take as a parameter.
 */
package com.fensaro.services.comm.interfacesServicosGerais;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.accessControl.SessaoComponente;

import java.util.Collection;

public interface IntControleAcesso extends java.rmi.Remote{

	/**
	 * Resolves a session from a Chave login key instead of a user name and password, yet declares
	 * the same failures as login.
	 */
	public com.fensaro.services.accessControl.SessaoComponente buscaSessaoUsuario(Chave chaveLogin) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.info.usuarios.ExcecaoSenhaInvalida, com.fensaro.info.usuarios.ExcecaoLoginExpirado, com.fensaro.info.usuarios.ExcecaoSenhaExpirada, com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido, com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido, com.fensaro.info.usuarios.ExcecaoLoginInvalido;

	/**
	 * Takes a plain String key rather than a Chave and still lists ExcecaoLoginExpirado among its
	 * failures.
	 */
	public com.fensaro.services.accessControl.SessaoComponente criaSessaoLoginExpirado(String chave) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.info.usuarios.ExcecaoSenhaInvalida, com.fensaro.info.usuarios.ExcecaoLoginExpirado, com.fensaro.info.usuarios.ExcecaoSenhaExpirada, com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido, com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido, com.fensaro.info.usuarios.ExcecaoLoginInvalido;

	/**
	 * Single-session lookup by ChaveString; declares no credential exceptions, only not-found,
	 * persistence and communication failures.
	 */
	public com.fensaro.services.accessControl.SessaoComponente buscaSessao(com.fensaro.info.tiposGerais.ChaveString chave) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

	/**
	 * filialCodigo travels with the credentials, and each credential problem has its own checked
	 * exception, so callers can tell an expired password from a wrong one.
	 */
	public com.fensaro.services.accessControl.SessaoComponente login(String usuario, String senha, String filialCodigo) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.info.usuarios.ExcecaoSenhaInvalida, com.fensaro.info.usuarios.ExcecaoLoginExpirado, com.fensaro.info.usuarios.ExcecaoSenhaExpirada, com.fensaro.services.accessControl.ExcecaoNumeroUsuariosExcedido, com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido, com.fensaro.info.usuarios.ExcecaoLoginInvalido;

	/**
	 * Takes the whole SessaoComponente returned by the login calls rather than a key.
	 */
	public void logout(SessaoComponente sessao) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

	/**
	 * Identifies the user by a String key plus the current password; of the credential exceptions
	 * only ExcecaoSenhaInvalida is declared.
	 */
	public void mudaSenha(String chave, String senhaAtual, String senhaNova) throws java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.info.usuarios.ExcecaoSenhaInvalida;

	/**
	 * Needs only the user name, not a session or password.
	 */
	public Collection getCodDescLojasAcesso(String nomeUsuario) throws com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, java.rmi.RemoteException;

	/**
	 * No-argument overload of buscaSessao that returns a Collection rather than a single
	 * SessaoComponente.
	 */
	public Collection buscaSessao() throws com.fensaro.services.exceptions.ExcecaoErroCAD, java.rmi.RemoteException, com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

}
