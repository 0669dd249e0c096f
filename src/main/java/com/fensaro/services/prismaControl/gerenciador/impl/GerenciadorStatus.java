/*
 * Applies a state update to a stored component configuration inside one database transaction, for
 * command operation "101". The constructor gets the component configuration bank and its registry
 * through GerenciadorCadastros. processaComando then opens a transaction on that bank, looks the
 * component up in the registry, sets the current state of its Status from the command data, saves
 * it and commits. Each failure after the transaction opens first tries a rollback and is then
 * reported as ExcecaoProcessamentoComando with a message id and a result code. A rollback that
 * itself fails is reported as GWPR0049/992 instead.
 */
package com.fensaro.services.prismaControl.gerenciador.impl;

import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.GerenciadorCadastros;
import com.fensaro.services.prismaControl.gerenciador.InterfaceProcComando;
import com.fensaro.services.prismaControl.mapeamento.ConcentradorMapeamentos;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;

public class GerenciadorStatus implements InterfaceProcComando{
	
	// Atributos
	private static GerenciadorStatus myInstance;
	private InterfaceMapeamento intMapeamento;
	private ConcentradorMapeamentos concMapeamento;
	
	/**
	 * Transaction handle for the component configuration database; processaComando begins, commits
	 * and rolls back on it, and the constructor gets the registry below for this same bank.
	 */
	private CADBancoConfComponente cadBanco;
	private CadastroConfComponentes cadConfComponente;
	
	// Construtores
	
	private GerenciadorStatus()throws ExcecaoLocal{

		// Only ExcecaoCADFatal from building the bank or registry is translated, into ExcecaoLocal
		// GWPR0159; construction then fails and getMyInstance leaves the instance unset, so a
		// later call tries again.
		try{
			GerenciadorCadastros gerCadastro = new GerenciadorCadastros();
            cadBanco = gerCadastro.getBancoConfComponente();
			this.cadConfComponente = gerCadastro.getCadConfComponente(cadBanco);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoLocal("GWPR0159", e);
		}
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards;
	 * processaComando is synchronized, so commands on it run one at a time.
	 */
	public static GerenciadorStatus getMyInstance() throws ExcecaoLocal{
		if(myInstance == null)
			myInstance = new GerenciadorStatus();
		
		return myInstance; 
	}
	
	// Metodos
	public synchronized Collection processaComando(String componente,
												   String operacao,												   	 
												   String parte,
												   String dados)
												   throws ExcecaoProcessamentoComando{
		// Returned as is for any operation other than "101", so the caller gets an empty list.
		ArrayList retorno = new ArrayList();
		ConfComponente conf = null;
		Status status = null;
		
 
		CSIDebug.println("** GerenciadorStatus: processaComando: operacao ==> " + operacao, Integer.MAX_VALUE);

		CSIDebug.println("** GerenciadorStatus: processaComando: verificando processamento a partir da operacao", Integer.MAX_VALUE);
		
		// operacao must be non-null, since equals is called on it; componente is the lookup key
		// and dados carries the new state text.
		if(operacao.equals("101"))
		{	
			CSIDebug.println("** GerenciadorStatus: processaComando: codigo componente :" + componente, Integer.MAX_VALUE);

			CSIDebug.println("** GerenciadorStatus: processaComando: Estado do Componente ==> " + dados, Integer.MAX_VALUE);
			
			// Acessa o banco de componentes
			try 
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: begin transaction no banco de ConfComponente", Integer.MAX_VALUE);
				// The option value 7 is passed as given; if beginning fails, these handlers throw
				// GWPR0041, GWPR0042 or GWPR0025 by cause, without a rollback call.
				cadBanco.beginTransaction(7); 
			}
			catch(ExcecaoCADTransacaoEmAndamento e)
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: ExcecaoCADTransacaoEmAndamento " + e, Integer.MAX_VALUE);
				throw new ExcecaoProcessamentoComando("GWPR0041","992", e);
			}
			catch (ExcecaoCADOpcaoInvalida e) 
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: ExcecaoCADOpcaoInvalida " + e, Integer.MAX_VALUE);
				throw new ExcecaoProcessamentoComando("GWPR0042","992", e);
			}
			catch(ExcecaoCADFatal e)
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: ExcecaoCADFatal " + e, Integer.MAX_VALUE);
				throw new ExcecaoProcessamentoComando("GWPR0025","992", e);
			}			
			try
			{					
				CSIDebug.println("** GerenciadorStatus: processaComando: Busca confComponente: ", Integer.MAX_VALUE);
				// A missing component can surface in two ways: a null result, reported as
				// GWPR0161/986, or ExcecaoObjetoInexistente, reported as GWPR0112/989; both roll
				// back first.
				conf = cadConfComponente.busca(new ChaveString(componente));
				
				if(conf == null)
				{
					try
					{
						cadBanco.rollbackTransaction();
						throw new ExcecaoProcessamentoComando("GWPR0161", "986");
					}
					catch (ExcecaoCAD g)
					{
						throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
					}
				}
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: ExcecaoObjetoInexistente " + e, Integer.MAX_VALUE);
				try
				{
					cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0112", "989",e);
				}
				catch (ExcecaoCAD g)
				{
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
				}
			}
			catch(ExcecaoErroCAD e)
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: ExcecaoErroCAD " + e, Integer.MAX_VALUE);
				try
				{
					cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0025", "992",e);
				}
				catch (ExcecaoCAD g)
				{
					CSIDebug.println("** GerenciadorStatus: processaComando:rollbackTransaction:ExcecaoCADNaoHaTransacaoEmAndamento  " + g,Integer.MAX_VALUE);
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
				}
			}
			
			//atualiza o Estado do componente
			status = conf.getStatus();
			try
			{
				// Whitespace around dados is trimmed before building the Estado, and a value
				// Estado rejects rolls the transaction back and yields GWPR0162/985. The change is
				// made on the Status object taken from conf and reaches the registry only through
				// conf in atualiza below.
				status.setEstadoAtual(new Estado(dados.trim()));
			}
			catch(ExcecaoEstadoInvalido e)
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: ExcecaoEstadoInvalido " + e,Integer.MAX_VALUE);
				try
				{
					cadBanco.rollbackTransaction();
					
					CSIDebug.println("** GerenciadorStatus: processaComando:rollbackTransaction:ExcecaoProcessamentoComando " + e,Integer.MAX_VALUE);
					throw new ExcecaoProcessamentoComando("GWPR0162", "985",e);	
				}
				catch (ExcecaoCAD g)
				{
					CSIDebug.println("** GerenciadorStatus: processaComando:rollbackTransaction:ExcecaoCADNaoHaTransacaoEmAndamento  " + g,Integer.MAX_VALUE);
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
				}
			}	
			 
			try
			{
				cadConfComponente.atualiza(conf);
				// The empty string is added only after atualiza returns, so the list has one
				// element exactly when the update reached the registry.
				retorno.add("");
			}
			catch(ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("** GerenciadorStatus: processaComando: ExcecaoObjetoInexistente " + e, Integer.MAX_VALUE);
				try
				{
					cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0112", "989",e);
				}
				catch (ExcecaoCAD g)
				{
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
				}				
			}
			catch(ExcecaoErroCAD e)
			{
				try
				{
					cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0025", "992",e);
				}
				catch (ExcecaoCAD g)
				{
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
				}
			}
			
			CSIDebug.println("** GerenciadorStatus: processaComando: commit transaction no banco de ConfComponentes", Integer.MAX_VALUE);
			try 
			{
				// Commit runs only after the update succeeded; a commit failure still tries a
				// rollback and is mapped to GWPR0044 when no transaction was in progress, or
				// GWPR0049 for a fatal error.
				cadBanco.commitTransaction(); 
			}			
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
			{
				try
				{
					cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0044", "992",e);
				}
				catch (ExcecaoCAD g)
				{
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
				}
			}
			catch (ExcecaoCADFatal e)
			{
				try
				{
					cadBanco.rollbackTransaction();
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",e);
				}
				catch (ExcecaoCAD g)
				{
					throw new ExcecaoProcessamentoComando ("GWPR0049", "992",g);
				}
			}

		}//if operacao do componente		
		
		CSIDebug.println("** GerenciadorStatus: processaComando: FIM ", Integer.MAX_VALUE);
		return retorno;
		
	}//processaComando
	
}//GerenciadorStatus
