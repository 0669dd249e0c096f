/*
 * Connection manager for the database named bancoPedidos, built on the generic manager.
 * connectRemotoAcesso maps a registry code to an ODI access object built over the caller's bank
 * access. It then asks the parent for the next connection string under a registry name.
 * getDescricaoConstante resolves message text through CADConfigBdPedidos.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.info.constantes.CADConfigBdPedidos;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdPedidos extends GerConexoesGenerico {
	protected static final int CADASTRO_PEDIDOS = 100;
	protected static final int CADASTRO_PEDIDOS_MOTIVO_CANCELAMENTO = 101;
	public static final String NOME_BANCO = "bancoPedidos";
	public static final String CAD_PEDIDOS = "CADPedidos";

	public GerConexoesBdPedidos() throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);
	}

	/**
	 * Code 100 selects the orders access and 101 the cancellation-reason access; any other code
	 * throws ExcecaoCADOpcaoInvalida inside the try.
	 */
	public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		String connectString = null;
		try {
			switch (cadastro) {
				case CADASTRO_PEDIDOS :
					IntAcessoPedidos acessoPedidosODI =
						new AcessoPedidosODI(
							(IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
					connectString = getNextConnection(acessoPedidosODI, CAD_PEDIDOS);
					break;

				case CADASTRO_PEDIDOS_MOTIVO_CANCELAMENTO :
					IntAcessoMotivoCancelamento acessoMotivoCancelamentoODI =
						new AcessoPedidosMotivoCancelamentoODI(
							(IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
					// This case uses a literal registry name rather than a constant, unlike the
					// orders case.
					connectString = getNextConnection(acessoMotivoCancelamentoODI, "CADPedidosMotivoCancelamentoODI");
					break;

				default :
					throw new ExcecaoCADOpcaoInvalida();
			}
		} catch (Exception e) {
			// Any Exception raised in the switch, whether from the default branch, getAcesso or
			// getNextConnection, reaches the caller wrapped in ExcecaoCADFatal.
			throw new ExcecaoCADFatal(e);
		}
		return connectString;
	}

	public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
		return CADConfigBdPedidos.getDescricao(msg);
	}

}
