/*
 * Serves remote callers of the bank named by NOME_BANCO by turning a numeric register option into
 * a connect string. connectRemotoAcesso looks up the caller's bank access by the decimal text of
 * its hashCode, wraps it in the ODI accessor for the chosen register, and passes that accessor
 * with the register's name to the inherited getNextConnection, whose result it returns.
 * getDescricaoConstante supplies descriptions from CADConfigBdScheduler.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.constantes.CADConfigBdScheduler;
import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;

/**
 * Esta classe é responsável por funcionar como uma espécie de proxy para conexoes remotas do banco do scheduler.
 * Através do connectRemotoAcesso, os serviços remotos podem obter acesso a um dos cadastros do banco.
 */ 
public class GerConexoesBdScheduler extends GerConexoesGenerico {
    

	public static final String NOME_BANCO = "bancoScheduler";
	
	public static final String CAD_TAREFA = "CADTarefa";
	public static final String CAD_TAREFA_PADRAO = "CADTarefasPadrao";
	public static final String CAD_FERIADO = "CADFeriado";
	
	/**
	 * Option codes accepted by connectRemotoAcesso; each pairs with the register name declared
	 * just above in the same order.
	 */
	public static final int CADASTRO_TAREFA = 100;
	public static final int CADASTRO_TAREFA_PADRAO = 101;
	public static final int CADASTRO_FERIADO = 102;

	
	public GerConexoesBdScheduler() throws RemoteException, ExcecaoCADFatal {
	    super (NOME_BANCO);
	}
	
	public String connectRemotoAcesso(int opcaoCadastro, IntAcessoBanco banco)
		throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		IntAcessoCadastroGenerico acessoCadastro = null;
		String connectString = null;
		
		switch (opcaoCadastro) {
			case CADASTRO_TAREFA:
				// The access is looked up under String.valueOf(banco.hashCode()), so a hash code
				// of 42 uses the key "42"; the result must be an IntAcessoBancoODI or the cast
				// fails.
				acessoCadastro = new AcessoTarefasODI (
							(IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
				connectString = getNextConnection(acessoCadastro,CAD_TAREFA);
				break;
				
			case CADASTRO_TAREFA_PADRAO:
				acessoCadastro = new AcessoTarefaPadraoODI (
				(IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
	
				connectString = getNextConnection(acessoCadastro,CAD_TAREFA_PADRAO);
				break;
				
			case CADASTRO_FERIADO:
				acessoCadastro = new AcessoFeriadosODI (
				(IntAcessoBancoODI) getAcesso(String.valueOf(banco.hashCode())));
	
				connectString = getNextConnection(acessoCadastro,CAD_FERIADO);
				break;

			default:
				// Any code other than 100, 101 or 102 is rejected before an accessor is created or
				// a connection requested.
				throw new ExcecaoCADOpcaoInvalida();
		}
		return connectString;
	}
	
	protected String getDescricaoConstante(String nomeBanco) throws ExcecaoObjetoInexistente{
	    return CADConfigBdScheduler.getDescricao(nomeBanco);
	}
}
