/*
 * Connection manager for the database named bancoProdutoSemDesconto. connectRemotoAcesso accepts
 * only code 100, for which it wraps the caller's bank access in an AcessoProdutoSemDescontoODI. It
 * then requests the next connection string under CADProdutoSemDesconto. getDescricaoConstante
 * resolves message text through CADConfigBdProdutoSemDesconto.
 */
package com.fensaro.services.dal.produtoSemDesconto;

import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.produtos.produtoSemDesconto.AcessoProdutoSemDescontoODI;
import com.fensaro.services.dal.produtos.produtoSemDesconto.IntAcessoProdutoSemDesconto;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdProdutoSemDesconto extends GerConexoesGenerico {
	public static final String NOME_BANCO = "bancoProdutoSemDesconto";
	public static final String CAD_PRODUTO_SEM_DESCONTO = "CADProdutoSemDesconto";

	public static final int CADASTRO_PRODUTO_SEM_DESCONTO = 100;

	public GerConexoesBdProdutoSemDesconto() throws RemoteException, ExcecaoCADFatal{
		super(NOME_BANCO);
	}

	public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida{
			String connectString = null;
			try{
			switch(cadastro){
				case CADASTRO_PRODUTO_SEM_DESCONTO :
					IntAcessoProdutoSemDesconto acessoProdutoSemDescontoODI =
						new AcessoProdutoSemDescontoODI((IntAcessoBancoODI) getAcesso(
							String.valueOf(banco.hashCode()))
						);
					connectString = getNextConnection(acessoProdutoSemDescontoODI, CAD_PRODUTO_SEM_DESCONTO);
					break;

				default : throw new ExcecaoCADOpcaoInvalida();
			}
			} catch (Exception e){
				// Any Exception raised in the switch, whether from the default branch, getAcesso
				// or getNextConnection, reaches the caller wrapped in ExcecaoCADFatal.
				throw new ExcecaoCADFatal(e);
			}
		return connectString;
	}

	public String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente{
		return CADConfigBdProdutoSemDesconto.getDescricao(msg);
	}

}
