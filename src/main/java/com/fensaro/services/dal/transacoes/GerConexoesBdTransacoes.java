package com.fensaro.services.dal.transacoes;

import com.fensaro.info.constantes.CADConfigBdTransacoes;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/*
 * Gerencia as conexoes do banco de dados de transacoes, sendo responsavel por
 * criar previamente o numero correto de conexoes e gerecia-las.
 */
public class GerConexoesBdTransacoes extends GerConexoesGenerico {

	/* Manipula um acesso a um cadastro de transacoes. */
	public static final int TRANSACAO		= 100;

	/* Nome do banco */
	public static final String NOME_BANCO = "bancoTransacoes";

	/* Nome do cadastro de transacoes usado ao obter a proxima conexao. */
	public static final String CAD_TRANSACOES	= "CADTransacoes";

	
	/*
	*	Construtor padrao
	*/
	public GerConexoesBdTransacoes() throws RemoteException, ExcecaoCADFatal {
		// The manager is registered under the "bancoTransacoes" bank name.
		super(NOME_BANCO);
	}

	/**
	*	Gerencia as conexoes de cada um dos acessos ao banco de dados, sendo
	*	responsavel por criar previamente as conexoes de cada um dos
	*	cadastros.
	*
	*	Cadastros nao especificados nesse metodo nao necessitam de
	*	criacao pois nao representao um acesso direto ao banco, como por
	*	exemplo o caso de X(Y(BD)), no caso de X o gerenciamento eh feito por
	*	Y.
	*/
	public String connectRemotoAcesso(int cadastro, IntAcessoBanco banco) throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		
		String connectString = null;	
		
		switch (cadastro) {
			case TRANSACAO :
				// The ODI access is looked up using the hash code of the given bank as a string
				// key, so it must have been registered under that same key.
				IntAcessoTransacoes acessoTransacoesODI = new AcessoTransacoesODI((IntAcessoBancoODI)getAcesso(String.valueOf(banco.hashCode())));
				connectString = getNextConnection(acessoTransacoesODI, CAD_TRANSACOES);
				break;
			default:
				// TRANSACAO is the only cadastro type this manager accepts; any other code is
				// rejected.
				throw new ExcecaoCADOpcaoInvalida();
		}
		return connectString;
	}
	
/**
 * @param msg
 * @return
 * @throws ExcecaoObjetoInexistente
 */
protected String getDescricaoConstante(String msg) throws ExcecaoObjetoInexistente {
	return CADConfigBdTransacoes.getDescricao(msg);
}
}
