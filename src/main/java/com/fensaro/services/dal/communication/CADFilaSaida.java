package com.fensaro.services.dal.communication;

import com.fensaro.info.comunicacao.RepositorioFilaSaida;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class CADFilaSaida extends CADFilaGenerica implements RepositorioFilaSaida {

	/**
	 * Construtor de CADFilaSaida
	 * 
	 * @param banco
	 */
	public CADFilaSaida(IntBancoDAL banco) throws ExcecaoCADFatal {
		super(banco);
	}

	/**
	 * Acessar o cadastro indicado.
	 * 
	 * @param ip 
	 * @param banco
	 * @return Identificador para ser usado no acesso ao cadastro
	 * @throws ExcecaoCADFatal
	 */
	public String connect(String ip, IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida, NotBoundException {
		// The CADASTRO_FILA_SAIDA code tells the connection manager which access object to create.
		// That manager rejects any code it does not know with ExcecaoCADOpcaoInvalida.
		return getBancoGenerico().connectAcesso(ip, GerConexoesBdCommunication.CADASTRO_FILA_SAIDA, banco);		
	}

	/**
	 * Accessar o cadastro localmente.
	 */
	public IntAcessoCadastro connectLocal(IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// The cast requires the given banco to be an IntAcessoBancoODI; any other type raises
		// ClassCastException.
		return new AcessoFilaSaidaODI((IntAcessoBancoODI) banco);
	}

}
