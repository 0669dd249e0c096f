/*
 * Manages connections to the database named bancoOperacoes. Given a numeric cadastro code, it
 * builds the matching ODI access object over the caller's bank and registers it through
 * getNextConnection from GerConexoesGenerico, returning the resulting connection string. The bank
 * is looked up by the string form of its hash code, and any failure along the way is rethrown as
 * ExcecaoCADFatal.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.constantes.CADConfigBdOperacoes;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdOperacoes extends GerConexoesGenerico {
	
	public static final int		CADASTRO_EVENTOS	= 100;
	public static final int		CADASTRO_TECLAS	= 101;
	public static final int		CADASTRO_ESTADOPDV	= 102;
	public static final int		CADASTRO_ESTADO_MACRO_OP	= 103;
	public static final int		CADASTRO_OPCAO_MENU	= 104;
	
	public static final String NOME_BANCO = "bancoOperacoes";
	public static final String CAD_OPERACOES = "CADOperacoes";
	
	public GerConexoesBdOperacoes()
		throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);
	}

	public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {

		String connectString = null;
			
		try {
			// A code with no case here, such as 104, leaves connectString null, and null is what
			// gets returned.
			switch (cadastro) {
				case CADASTRO_EVENTOS:
					// The lookup key is the hash code as decimal text, so a bank whose hashCode is
					// 42 is found under "42"; a null banco throws NullPointerException here, which
					// the catch below wraps.
					IntAcessoEventos acessoEventosODI = new AcessoEventosODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
					connectString =getNextConnection(acessoEventosODI,"CADEventos");
					break;
				case CADASTRO_TECLAS:
					IntAcessoTeclas acessoTeclasODI = new AcessoTeclasODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
					connectString = getNextConnection(acessoTeclasODI, "CADTeclas");
					break;
				case CADASTRO_ESTADOPDV:
					IntAcessoEstados acessoEs = new AcessoEstadosODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
					connectString = getNextConnection(acessoEs, "CADEstadoPDV");
					break;
				case CADASTRO_ESTADO_MACRO_OP:
					IntAcessoEstadosMacroOperacoes acessoEstadosMacroOperacoes = new AcessoEstadosMacroOperacoesODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
					connectString = getNextConnection(acessoEstadosMacroOperacoes,"CADEstadoMacroOperacao");
			}

		} catch (Exception e) {
			throw new ExcecaoCADFatal(e);
		}
	
	
		
		return connectString;
	}

	public String getDescricaoConstante(String msg)
		throws ExcecaoObjetoInexistente {
			
		return CADConfigBdOperacoes.getDescricao(msg);
	}


}
