/*
 * Exposes the repository of card administrators (AdministradoraCartoes) by delegating every public
 * operation to the matching generic routine inherited from CADGenerico, with ChaveString as the
 * key type. ConcentradorCadastrosAdministradoras builds one instance over its
 * CADBancoAdministradoras and wraps it in a CadastroAdministradoras. The subclass supplies the
 * parts that differ per registry: how to reach a remote access point, how to build a local ODI
 * access, and where field descriptions come from.
 */
package com.fensaro.services.dal.administradoras;

import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.administradoras.RepositorioAdministradoras;
import com.fensaro.info.constantes.CADConfigBdAdministradoras;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;

public class CADAdministradoras extends CADGenerico implements RepositorioAdministradoras
{

	/**
	 * The bank object given here is the one ConcentradorCadastrosAdministradoras creates once and
	 * shares with the rest of the registry.
	 */
	public CADAdministradoras( IntBancoDAL bancoDal ) throws ExcecaoCADFatal
	{
		super( bancoDal );
	}

	public void atualiza( AdministradoraCartoes adm ) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
	{
		atualizaGenerico( adm );
	}

	public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return buscaGenerico();
	}

	/**
	 * The generic search returns a plain object, so the cast assumes this repository only ever
	 * stored AdministradoraCartoes instances.
	 */
	public AdministradoraCartoes busca( ChaveString chave ) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return (AdministradoraCartoes) buscaGenerico( chave );
	}

	/**
	 * The code 100 equals GerConexoesBdAdministradoras.CADASTRO_ADMINISTRADORAS, the only case its
	 * connectRemotoAcesso accepts. Any other value there raises ExcecaoCADOpcaoInvalida, so the
	 * two numbers must change together.
	 */
	protected String connect( String IRNetworkServer, IntAcessoBanco banco ) throws ExcecaoCADFatal,
			RemoteException, ExcecaoCADOpcaoInvalida, java.rmi.NotBoundException
	{
		return getBancoGenerico().connectAcesso( IRNetworkServer, 100, banco );
	}

	/**
	 * The banco argument must be an IntAcessoBancoODI, otherwise the cast fails with
	 * ClassCastException before any access object exists.
	 */
	protected IntAcessoCadastro connectLocal( IntAcessoBanco banco ) throws ExcecaoCADFatal,
			RemoteException, ExcecaoCADOpcaoInvalida
	{
		return new AcessoAdministradorasODI( ( IntAcessoBancoODI ) banco );
	}

	public boolean consulta( ChaveString chave ) throws ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return consultaGenerico( chave );
	}

	public void exclui( ChaveString chave ) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal
	{
		excluiGenerico( chave );
	}

	/**
	 * Descriptions come from the same table that CADBancoAdministradoras uses, so field
	 * identifiers are logged consistently by both classes.
	 */
	protected String getDescricaoConstante( String identificacao ) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdAdministradoras.getDescricao( identificacao );
	}

	/**
	 * It declares ExcecaoCADSemPermissaoDeEscrita like the write operations.
	 */
	public Long getIdentificador() throws ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento
	{
		return getIdentificadorGenerico();
	}

	public void inclui( AdministradoraCartoes administradora ) throws ExcecaoCADObjetoJaExistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita
	{
		incluiGenerico( administradora );
	}

}
