/*
 * Manages connections for the store named "bancoItemKitNCM". connectRemotoAcesso maps a cadastro
 * number to an access object, then asks the superclass for the next connection name for that
 * access.
 */
package com.fensaro.services.dal.kit;

import com.fensaro.info.constantes.CADConfigBdItemKitNCM;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.produtos.kit.AcessoItemKitNCMODI;
import com.fensaro.services.dal.produtos.kit.IntAcessoItemKitNCM;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdItemKitNCM  extends GerConexoesGenerico
{
	private static final long serialVersionUID = 1L;
	public static final String NOME_BANCO = "bancoItemKitNCM";
	
	public static final String CAD_ITEM_KIT_NCM  = "CADItemKitNCM";
	/**
	 * Cadastro number 100 is the value CADItemKitNCM.busca(String[]) passes and the only case the
	 * switch accepts.
	 */
	public static final int CADASTRO_ITEM_KIT_NCM = 100;
	
	public GerConexoesBdItemKitNCM() throws RemoteException, ExcecaoCADFatal
	{
		super(NOME_BANCO);
	}
	
	public String connectRemotoAcesso(int numCadastro, IntAcessoBanco parAcessoBanco)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida 
	{
		
		IntAcessoItemKitNCM acessoItemKitNCMODI;
		String bancoConnect = null;
		try
		{
			switch (numCadastro)
			{
				case CADASTRO_ITEM_KIT_NCM : 
											// Looks up the registered access by the decimal string
											// of parAcessoBanco's hashCode. For example, a
											// hashCode of 42 gives the key "42".
											acessoItemKitNCMODI = new AcessoItemKitNCMODI((IntAcessoBancoODI)getAcesso(String.valueOf(parAcessoBanco.hashCode())));
											bancoConnect = getNextConnection(acessoItemKitNCMODI,CAD_ITEM_KIT_NCM);
											break;
				default:
					// This exception is raised inside the try, so the catch below rewraps it, and
					// callers receive ExcecaoCADFatal even for an unknown number.
					throw new ExcecaoCADOpcaoInvalida();
			}
		}
		catch(Exception e)
		{
			// Every failure in the block, including a ClassCastException from the cast, reaches
			// the caller as ExcecaoCADFatal wrapping the original exception.
			throw new ExcecaoCADFatal(e);
		}
		
		return bancoConnect;
	}
		
	
	public String getDescricaoConstante(String parCodigo) throws ExcecaoObjetoInexistente 
	{
		return CADConfigBdItemKitNCM.getDescricao(parCodigo);
	}

	
}
