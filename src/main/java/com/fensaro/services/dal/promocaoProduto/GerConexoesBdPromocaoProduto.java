/*
 * Manages database connections for the promotion repository under the database name
 * "bancoPromocaoProduto". connectRemotoAcesso accepts only cadastro code CADASTRO_PROMOCAO_PRODUTO
 * (100). For that code it builds an AcessoPromocaoProdutoODI on the bank's access entry, registers
 * it with getNextConnection under the key "CADPromocaoProduto", and returns the resulting connect
 * string. Any other code throws ExcecaoCADOpcaoInvalida. Every Throwable leaves the method
 * unchanged through relancar.
 */
package com.fensaro.services.dal.promocaoProduto;

import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

public class GerConexoesBdPromocaoProduto extends GerConexoesGenerico {

    public static final String NOME_BANCO = "bancoPromocaoProd";

	/** Chave de Configuração **/ 
	public static final String CAD_PROMOCAO_PRODUTO =
		"CADPromocaoProduto";

	/** Valor da Configuração **/
	public static final int CADASTRO_PROMOCAO_PRODUTO = 100;  
    
	public GerConexoesBdPromocaoProduto() 
		throws RemoteException, ExcecaoCADFatal {
		super(NOME_BANCO);	
	}
    
	public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida 
	{		
		try {			
			String connectString = null;   	
                        
			switch (cadastro) {
            case CADASTRO_PROMOCAO_PRODUTO :
            	// The underlying ODI access is looked up by the decimal string of the bank
            	// object's hashCode.
            	IntAcessoPromocaoProduto acessoPromocaoProdutoODI =
	        			new AcessoPromocaoProdutoODI(
	        				(IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));	        			
				   		
				connectString = 
					this.getNextConnection(acessoPromocaoProdutoODI, CAD_PROMOCAO_PRODUTO);
				break;
			default :
				throw new ExcecaoCADOpcaoInvalida();
			}
        
			return connectString;			
        
		} catch (Throwable erro) {
		    throw relancar(erro);
		}
        
	}	
    
	protected String getDescricaoConstante(String msg)
		throws ExcecaoObjetoInexistente {
		return CADConfigBdEventosRecebimento.getDescricao(msg);
	}
	/**
	 * This uses the same erased-cast rethrow as CADPromocaoProduto.relancar, so checked exceptions
	 * pass through without being wrapped.
	 */
	private static <T extends Throwable> RuntimeException relancar(
            Throwable thrown)
            throws T {
	        throw (T) thrown;
        }    
}
