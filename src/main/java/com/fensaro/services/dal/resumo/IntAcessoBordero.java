/*
 * Package-private access contract for borderos. It defines option codes 101 to 105 for its queries
 * and adds methods for reading an identifier for a store and the last identifier, either overall
 * or per store. Each method declares RemoteException.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;

interface IntAcessoBordero extends IntAcessoCadastroGenerico{
	public final int BUSCA_LOJA_FORMA_STATUS = 101;
	public final int GET_IDENTIFICADOR_POR_LOJA = 102;
	public final int BUSCA_ULTIMO_IDENTIFICADOR = 103;
	public final int BUSCA_ULTIMO_IDENTIFICADOR_POR_LOJA = 104;
	public final int CONSULTA_FORMA = 105;
	
	long getIdentificador(String codigoLoja)throws ExcecaoCADFatal,ExcecaoCADObjetoInexistente,java.rmi.RemoteException;
	
	long buscaUltimoIdentificador()throws ExcecaoCADFatal,java.rmi.RemoteException;
	
	long buscaUltimoIdentificador(String codigoLoja)throws ExcecaoCADFatal,java.rmi.RemoteException;
}
