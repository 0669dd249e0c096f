package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.info.constantes.CADConfigBdProdutoSerialNumber;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Connection manager for the serial number database, whose name in the configuration file is
 * NOME_BANCO.
 */
public class GerConexoesBdProdutoSerialNumber extends GerConexoesGenerico
{

	//Nome físico no arquivo de configuração
	public static final String NOME_BANCO = "bancoProdutoSerialNumber";

	//NOME DA IMPLEMENTAÇÃO UTILIZADA PARA ACESSAR O BANCO
	public static final String CAD_PRODUTO_SERIAL_NUMBER = "CADProdutoSerialNumber";

	//NÚMERO DA CHAVE (CODIGO NUMÉRICO DO CADASTRO)
	public static final int	CADASTRO_PRODUTO_SERIAL_NUMBER	    = 100;

	public GerConexoesBdProdutoSerialNumber() throws RemoteException,ExcecaoCADFatal
	{
		super(NOME_BANCO);
	}


	//*******************************************************************/
	//MÉTODO RESPONSÁVEL PELA CRIAÇÃO DA CONEXÃO COM O BANCO DE DADOS
	//UTILIZADO POR TODOS OS CADASTROS.
	//NO CASO, COMO ESTE ACESSO AOS PRODUTOS SERIAL NUMBER É FEITO
	// ATRAVÉS DE ODBs, DEVEMOS CRIAR UMA INSTANCIA DE CADAACESSO BANCO CORRESPONDENTE
	//
    public String connectRemotoAcesso(int cadastro,IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida
    {
    	try
    	{
			String connectString = null;
			IntAcessoProdutoSerialNumber acessoProdutoSerialNumberODI;
    		switch(cadastro)
    		{
    			// The generic access object is looked up by the hash code of the given bank, so
    			// the bank must be the same instance registered in the parent.
    			case CADASTRO_PRODUTO_SERIAL_NUMBER: acessoProdutoSerialNumberODI = new AcessoProdutoSerialNumberODI((IntAcessoBancoODI)super.getAcesso(String.valueOf(banco.hashCode())));
    			   								  connectString = getNextConnection(acessoProdutoSerialNumberODI,CAD_PRODUTO_SERIAL_NUMBER);
    								   	     	  return connectString;

    			default:throw new ExcecaoCADOpcaoInvalida();
    		}
    	}
    	catch(Throwable erro)
    	{
    		// Every error, checked or not, leaves unwrapped with its original type, including
    		// ExcecaoCADOpcaoInvalida from the default case.
    		throw relancar(erro);
    	}
    }

	//**************************************************************/
	//				MÉTODOS AUXILIARES
	//**************************************************************/
    //Busca o valor de uma determinada varíavel descrita na classe
	// de configuração do banco de dados. (CADConfig)
	protected String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente
	{
		return CADConfigBdProdutoSerialNumber.getDescricao(msg);
	}

	//Relança qualquer exceção sem exigir que ela seja declarada
	private static <T extends Throwable> RuntimeException relancar(Throwable erro) throws T
	{
		// The unchecked cast lets a checked exception be thrown without declaring it; the method
		// never actually returns.
		throw (T) erro;
	}
}
