package com.fensaro.services.dal.administradoras;

import com.fensaro.info.constantes.CADConfigBdAdministradoras;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * 
 * Classe responsável pela administração dos pools de conexão de clientes servidor. Ela faz inicialização
 * dos bancos de pools e disponibiliza para dabases específicos.
 * 
 */
public class GerConexoesBdAdministradoras extends GerConexoesGenerico
{

	/**
	 * Identificacao no property para o pool de conexoes dessa classe
	 */
		public static final String NOME_BANCO = "bancoAdministradoras";
	/**
	 * Identificacao no property para o pool de conexoes dessa classe
	 */
		public static final String CAD_ADMINISTRADORAS = "CADAdministradoras";

	/**
	 * Identificação presente na propriedade para o cadastro. É utilizado para identificar a origem da conexão com o bando de dados
	 */
		public static final int CADASTRO_ADMINISTRADORAS = 100;

	/**
	 * Construtor que inicializa o pool do banco de administradoras
	 * @exception RemoteException
	 */
	public GerConexoesBdAdministradoras() throws java.rmi.RemoteException, ExcecaoCADFatal
	{
		super( NOME_BANCO );
	}

	/**
	 * The pool is keyed by the remote access object's hashCode, so the same remote object always
	 * maps to the same entry; distinct objects with equal hash codes would share one.
	 */
	public String connectRemotoAcesso( int tipoCadastro, IntAcessoBanco acessoRemoto )
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
	{
		String connectString = null;
		switch ( tipoCadastro )
		{
			// Must equal the constant CADAdministradoras.connect passes (100); it is the only
			// accepted type.
			case CADASTRO_ADMINISTRADORAS:
				IntAcessoAdministradoras acesso = new AcessoAdministradorasODI(
								( IntAcessoBancoODI ) getAcesso( String.valueOf( acessoRemoto.hashCode() ) ) );
				connectString = getNextConnection( acesso, CAD_ADMINISTRADORAS );
				break;
			default:
				// Unknown types are rejected here, unlike the campaigns manager, which silently
				// returns null.
				throw new ExcecaoCADOpcaoInvalida();
		}
		return connectString;
	}

	protected String getDescricaoConstante( String identificacao ) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdAdministradoras.getDescricao( identificacao );
	}

}
