/*
 * Provides static helpers for the store day-closing process, plus the persistence hooks that a
 * Processo subclass needs. Most helpers follow the same pattern. They take a per-store register
 * from a ConcentradorCadastrosP2K, open a database transaction, read or update records and commit.
 * On a CAD exception they roll back and rethrow it as ExcecaoErroCAD, and a failed rollback is
 * only printed. Other helpers work only in memory: they filter and sum sangria and ressuprimento
 * transactions, merge totals in hash maps, and match operator entries and Z closings.
 * buscaSituacaoComponentePorData derives a status for each component, and
 * buscaComponentesPorSituacao and isAllComponentesIT build on it, while reProcessarTransacoes
 * chains a restriction update, a summary reset and a reprocessing run.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.components.sp.SpGerenciadorTransacoes;
import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ExcecaoRestricaoInvalida;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.ExcecaoProcessoInvalido;
import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.processos.Processo;
import com.fensaro.info.situacoes.CadastroSituacaoComponente;
import com.fensaro.info.situacoes.ChaveSituacaoComponente;
import com.fensaro.info.situacoes.ExcecaoSituacaoInvalida;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Only the constructors and the persistence hooks at the end touch instance state. All other
 * members are static helpers that get every collaborator through their arguments, so they can be
 * called without a process instance.
 */
public class ProcessoFechamentoDia extends Processo{
	
	/**
	 * Unlike the final keys below, this key is a plain static field, so any code can reassign the
	 * shared value.
	 */
	public static String CAMPO_RES_CONSISTENCIA = 
		"CAMPO_RES_CONSISTENCIA";

	/**
	 * Key under which criaParametrosExecFecAutomatico stores the SpProcTransacao in the parameter
	 * chain. Like CAMPO_RES_CONSISTENCIA, it is not final.
	 */
	public static String CAMPO_SP_PROC_TRANSACAO = 
		"CAMPO_SP_PROC_TRANSACAO";	    
	
    /**
     * Key of the store-code element in the parameter chain built by
     * criaParametrosExecFecAutomatico. The chain starts with this element.
     */
    public static final String CAMPO_COD_LOJA = 
    	"codLoja";
	
	/**
	 * Key of the closing-date element. criaParametrosExecFecAutomatico stores the Data object
	 * itself under it.
	 */
	public static final String CAMPO_DATA_FECHAMENTO = 
		"dataFechamento";
	
	/**
	 * Parameter key "chaveUsuario". Its consumers are not shown here.
	 */
	public static final String CAMPO_CHAVE_USUARIO = 
		"chaveUsuario";    
		
 	/**
 	 * Keys of this group name parameter slots for collections of transactions. Their string value
 	 * equals the constant's own name.
 	 */
 	public static final String CAMPO_TRANSACOES_ENTRADA_OPERADOR = 
 		"CAMPO_TRANSACOES_ENTRADA_OPERADOR";
	
 	public static final String CAMPO_TRANSACOES_FX =
 		"CAMPO_TRANSACOES_FX";
 	
 	public static final String CAMPO_TRANSACOES_FZ =
 		"CAMPO_TRANSACOES_FZ";

 	public static final String CAMPO_TRANSACOES_VENDAS =
 		"CAMPO_TRANSACOES_VENDAS";
 	
 	public static final String CAMPO_TRANSACOES_SANGRIA_RESSUP =
 		"CAMPO_TRANSACOES_SANGRIA_RESSUP";

 	/**
 	 * RESSUPRIMENTO, SANGRIA and SANGRIA_E_RESSUPRIMENTO are the only flag values that
 	 * buscaTransSangriaRessuprimento and calculaTotalSangriaRessuprimento accept. Those methods
 	 * compare the flag with String.equals, so the case must match exactly.
 	 */
 	public static final String RESSUPRIMENTO = "RESSUPRIMENTO";
 	
 	public static final String SANGRIA = "SANGRIA";

 	/**
 	 * This flag selects every transaction, whatever its getTipo value.
 	 */
 	public static final String SANGRIA_E_RESSUPRIMENTO = 
 		"SANGRIA_E_RESSUPRIMENTO";

 	/**
 	 * Key of the first element of the automatic-closing chain. The value stored under it is the
 	 * String "true", not a Boolean.
 	 */
 	public static final String CAMPO_AUTOMATICO = "automatico";

 	public static final String LOG_FECHAMENTO = "logFechamento";

 	public static final String CONSIDERAR_RESTRICOES = 
 		"CONSIDERAR_RESTRICOES";
	
	/**
	 * Process identifier that criaParametrosExecFecAutomatico passes to both ParametrosProcesso
	 * and ParametrosExecucao. It is not final, so a reassignment changes both.
	 */
	public static String ID_PROCESSO_FECHAMENTO_DIA = 
		"Fechamento_Dia";

	/**
	 * Class metadata for this type, resolved once when the class loads. The persistence hooks
	 * initializeContents and flushContents refer to it.
	 */
	static ClassInfo myOdiClassInfoInstance =
		ClassInfo.get("com.fensaro.info.processos.fechamentoDia.ProcessoFechamentoDia");

	
	/**
	 * @param codigo
	 * @param newFluxo
	 * @throws ExcecaoStringInvalido
	 */
	public ProcessoFechamentoDia(String codigo, Fluxo newFluxo) throws ExcecaoStringInvalido{
		// Only the superclass constructor runs, so ExcecaoStringInvalido can only come from
		// Processo's validation of the code.
		super(codigo, newFluxo);
	}

	/**
	 * Same as the two-argument constructor, but also passes the concurrent-access flag to
	 * Processo.
	 */
	public ProcessoFechamentoDia(String codigo, Fluxo newFluxo, boolean newAcessoConcorrente)
		throws ExcecaoStringInvalido{
			super(codigo, newFluxo, newAcessoConcorrente);
	}

	public static void insereProcessoBD() {
	}
	
	public static void main(String[] args) {
	}

	/**
	 * Inclui as restrições de fechamento na transação de fechamento de dia
	 * da loja e data especificadas.
	 * @param parametros
	 * @param loja
	 * @param data
	 * @param conjRestricoesFechamento
	 */
	public static void atualizaTransFechamentoDia(
		ParametrosExecucao parametros, 
		String loja, 
		Data data,
		ConjuntoRestricoesFechamento conjRestricoesFechamento) 
		throws ExcecaoNaoLocal{
		// ConcentradorCadastrosP2K
		ConcentradorCadastrosP2K conc = parametros.getConcentrador();
		// Cadastro de Transações
		TLog cadTransacoes = null;
		// Every step from getting the register to the commit sits in this try. Any CAD exception
		// thrown along the way therefore reaches one of the catch blocks at the end, which roll
		// back before rethrowing.
		try {
			// Pega o Cadastro de Transações
			cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);

			// Inicia transação
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);

			Collection colTransacoesFechamentoDia = null;
			
			Iterator transacoesFechamentoDia = null;

			// The lookup is by store, date and transaction type 66, and its results are cast to
			// TransFechamentoDia. Exactly one result is expected: more than one ends in FEC18, and
			// none, reported as ExcecaoObjetoInexistente, ends in FEC19. The next() call below
			// assumes at least one element.
			try {
				// Busca a transação de fechamento de dia para loja e data especificadas
				colTransacoesFechamentoDia = 
					cadTransacoes.buscaTransacoesPorLojaDataTipo(
						loja,
						data,
						66);
				transacoesFechamentoDia = 
					 colTransacoesFechamentoDia.iterator();
				// Se encontrou mais de uma transação, lança exceção
				if (colTransacoesFechamentoDia.size() > 1) {
					// The outer catch blocks only handle CAD exceptions, so this ExcecaoNaoLocal
					// would leave the method with the transaction still open. The rollback must
					// happen here before the throw. A failing rollback is only printed, so FEC18
					// is still the error that reaches the caller.
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					throw new ExcecaoNaoLocal(
						new ExcecaoLocal("FEC18"),
						"FEC18", "", "");
				}
					
			}
			catch (ExcecaoObjetoInexistente e) {
				// Rolls back for the same reason as the FEC18 branch. Then it wraps the not-found
				// exception with code FEC19 so the caller gets the cause.
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}

				throw new ExcecaoNaoLocal(
					e,
					"FEC19", "", "Ao atualizar o conjunto de restricao de fechamento na " +
						"transação de fechamento de dia, não foi encontrado a Transação de Fechamento" +
							" de dia.");
			}

			// pega o unico elemento do conjunto
			TransFechamentoDia transFechamento = 
				(TransFechamentoDia)transacoesFechamentoDia.next();

			// Each restriction in the set is offered to the closing transaction in the order
			// elementos() returns them.
			Enumeration restricoes = conjRestricoesFechamento.elementos();

			while (restricoes.hasMoreElements()) {
				RestricaoFechamento restricao = 
					(RestricaoFechamento) restricoes.nextElement();
				
				// A restriction already present (ExcecaoObjetoJaExistente) is skipped, so calling
				// again with an overlapping set is not an error. An invalid restriction aborts the
				// whole call with FEC17, and the commit is never reached, so none of this call's
				// additions are committed.
				try {
					// Adiciona nova restrição na transação de fechamento dia. 
					transFechamento.incluiRestricaoFechamento(restricao);
				}
				catch (ExcecaoObjetoJaExistente excecao ) {
					// restrição já existente é ignorada
				}
				catch (ExcecaoRestricaoInvalida excecao) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					throw new ExcecaoNaoLocal(
						new ExcecaoLocal("FEC17"),
						"FEC17","","Erro na atualização das " +
							"restricoes fechamento encontradas");
				}

			}
			// The commit is reached only when every restriction was either added or already
			// present.
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();

		}
		
		catch (ExcecaoErroCAD excecao) {
			// An ExcecaoErroCAD is rethrown unchanged after the rollback. The CAD-specific
			// exceptions below are wrapped in a new ExcecaoErroCAD, so callers only deal with one
			// CAD error type.
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();	
			}
			throw excecao;
		}
		catch (ExcecaoCADOpcaoInvalida excecao) {
			// The next four catch blocks are the same except for the exception type. Each prints
			// the stack trace, tries a rollback whose failure is only printed, and wraps the
			// exception in ExcecaoErroCAD.
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADFatal excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}

	}

	/**
	 * Busca os resumos consistencia de vendas para a data e loja especificadas.
	 * @return
	 */
	public static List buscaResConsistencia(
		ConcentradorCadastrosP2K conc,
		Data dataRes, 
		String loja) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente{
		// Reads consistency summaries inside a transaction that runs on the store's summaries
		// database, not on its transactions database.
		CSIDebug.println(
			"ProcessoFechamentoDia -> buscaResConsistencia -> Início");

		try {
			CadastroResumo cadResumos = 
				conc.getCadastroResumosPorLoja(loja);
			// The transaction is opened with mode 6, while the update paths of
			// atualizaTransFechamentoDia use 7.
			conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(6);

			List listaResConsistencia = null;
			// busca todos os resumos consistencia, para a data e loja do fechamento
			try {
				CSIDebug.println(
					"ProcessoFechamentoDia -> buscaResConsistencia -> " +
						"Busca todos os resumos consistencia, para a data e loja do fechamento");

				// The query takes the date and store plus the fixed arguments 1 and true. Their
				// meaning is defined by CadastroResumo.buscaConsistenciaVendas.
				listaResConsistencia = cadResumos.buscaConsistenciaVendas(
					dataRes,
					loja,
					1,
					true
				);
			}
			catch (ExcecaoObjetoInexistente excecao) {
				// The not-found case is rolled back and rethrown as ExcecaoObjetoInexistente
				// rather than wrapped. Callers can therefore tell "no summaries for this day"
				// apart from a CAD failure.
				excecao.printStackTrace();
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				throw excecao;
			}

			CSIDebug.println(
				"ProcessoFechamentoDia -> buscaResConsistencia -> " +
					"Fim: " + 
						listaResConsistencia);

			// The list is returned after the commit, exactly as the register produced it.
			conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
			return listaResConsistencia;
		}
		catch (ExcecaoErroCAD excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw excecao;
		}
		catch (ExcecaoCADOpcaoInvalida excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADFatal excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
	}

	/**
	 * Percorre as transações de entrada de operador na busca da transação do
	 * mesmo operador de transFx com a menor hora posterior à hora de transFx.
	 * @param conjTransEntOp coleção contendo transações de entrada de operador
	 * @param transFx transação de saída de operador (fx) sendo processada.
	 * @return não nulo, a transação de entrada de operador encontrada.
	 * @throws ExcecaoObjetoInexistente se nenhuma transação for encontrada
	 */
	public static TransEntradaOperador buscaTransEntradaOperador(
		Collection conjTransEntOp,
		TransSaidaOperador transFx) 
		throws ExcecaoErroCAD, 
		ExcecaoObjetoInexistente{
		// Scans the whole collection once and keeps the best candidate found so far. Only Hora
		// values are compared, so the calendar date of the transactions plays no part.
		CSIDebug.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> " +
			"Início");

		CSIDebug.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> " +
			"Percorre as Transações de Entrada de Operador na busca da Transação " +
				"imediatamente anterior à Transação de Fechamento X (hora) e que " +
					"possui o operador indicado na Transação de fechamento X");

		//Transação de Entrada de operador que será retornada
		TransEntradaOperador retorno = null;

		// Faz um iterator nas transacoes de entrada de operador
		Iterator transacoes = conjTransEntOp.iterator();
		
		// percorre as transações de entrada de operador
		while  (transacoes.hasNext()) {
			// Recupera transação de entrada de operador.
			CSIDebug.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> " +
				"Recupera transação de entrada de operador.");
			// The cast fails with ClassCastException if the collection holds anything other than
			// TransEntradaOperador.
			TransEntradaOperador transEntradaOpTemp = 
				(TransEntradaOperador)transacoes.next();
			// Operators match when their keys have the same toString text. Key objects that differ
			// but print the same are treated as the same operator.
			if (((TransacaoComOperador)transEntradaOpTemp).
				getChaveOperador().toString().
					equals(
							((TransacaoComOperador)transFx).getChaveOperador().toString())) {
				// se a transação é referente ao operador de fx
		 		CSIDebug.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> " +
		 			"Transação de entrada de operador referente ao operador de fx");

				// The first match only becomes the candidate if its time is after the time of
				// transFx. Example: fx at 10:00 with entries at 09:00, 11:30 and 10:45 by the same
				// operator. 09:00 is skipped, 11:30 becomes the candidate, and 10:45 then replaces
				// it, so 10:45 is returned.
				if (retorno == null) {
					if (((Transacao)transEntradaOpTemp).getData().
						getHora().depois(
							((Transacao)transFx).getData().getHora() ) ) {
						retorno =  transEntradaOpTemp;
				    } // fim if
				}     // fim if
			    else {
			        // A later match replaces the candidate only when it is both earlier than the
			        // candidate and still after transFx. This keeps the earliest entry that
			        // follows the fx time.
			        if ( ((Transacao)transEntradaOpTemp).getData().getHora().
								antes(
										((Transacao)retorno).getData().getHora() ) &&
			        	((Transacao)transEntradaOpTemp).getData().getHora().
			        			depois(
										((Transacao)transFx).getData().getHora() ) )
			        	{
			            retorno =  transEntradaOpTemp;
		        	} // fim if
			    }   //fim if
		    } //fim if

		} // fim while
		
		// When no entry of the operator comes after transFx, including when the collection is
		// empty, the caller gets ExcecaoObjetoInexistente instead of null.
		if (retorno == null) {
			// se não achou nenhuma transação do operador de fx
			CSIDebug.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> " +
				"não achou nenhuma transação de entrada de operador, referente ao " +
					"operador da Transação de Fechamento X");

			throw new ExcecaoObjetoInexistente();
	    }	
		CSIDebug.println("ProcessoFechamentoDia -> buscaTransEntradaOperador -> " +
			"Fim!");

		return retorno;
	}

	/**
	 * Percorre as transações contidas em conjTransFz, e verifica qual se refere
	 * ao pdv cujo numero é numComponente, e retorna esta transação caso encontre.
	 */
	public static TransFechamentoZ buscaTransFZ(
		Iterator conjTransFz,
		String numComponente) 
		throws ExcecaoObjetoInexistente{
			// Works on the caller's iterator and consumes it. After a match, the iterator stays
			// just past the returned element, so a second call on the same iterator continues from
			// there. After a miss it is exhausted.
			TransFechamentoZ retorno = null;
			
			while (conjTransFz.hasNext()) {
				
				retorno = (TransFechamentoZ)conjTransFz.next();
				
				// The PDV number is compared with String.equals, so it must match exactly,
				// including any leading zeros.
				if (((Transacao)retorno).getNumeroPDV().equals(numComponente)) { return retorno; }
				
			}
			
			// An iterator that is already exhausted, or that holds no match, ends here. retorno is
			// never returned on this path.
			throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Filtra as transações de sangria e/ou ressuprimento conforme o flag.
	 */
	public static ArrayList buscaTransSangriaRessuprimento(
		Collection conjTransSangriasRessup,
		Hora horaEnt,
		Hora horaSaida,
		String flag) 
		throws ExcecaoStringInvalido{

		// The result is a new list that keeps the input order. The input collection is not
		// changed.
		ArrayList retorno = new ArrayList();

		Iterator transacoes = conjTransSangriasRessup.iterator();

		TransacaoSangriaRessuprimento transSangriaRessuprimento = null;
		
		// flags possíveis, mutuamente exclusivas:
		// ressuprimento, sangria ou ambas; qualquer outra é inválida
		while  (transacoes.hasNext()) {
		    
		    transSangriaRessuprimento = (TransacaoSangriaRessuprimento)transacoes.next();
		    
			// The flag is checked inside the loop, once per element. An empty collection therefore
			// returns an empty list for any flag, and an invalid flag only throws
			// ExcecaoStringInvalido once there is at least one element.
			if (flag.equals(RESSUPRIMENTO)) {
				// The type is compared with the exact strings "Ressuprimento" and "Sangria", which
				// differ in case from the flag constants.
				if (transSangriaRessuprimento.getTipo().equals("Ressuprimento") == true) {
					retorno.add(transSangriaRessuprimento);
				}
			}
			else if (flag.equals(SANGRIA)) {
				if (transSangriaRessuprimento.getTipo().equals("Sangria") == true) {
					retorno.add(transSangriaRessuprimento);
				}
			}
			else if (flag.equals(SANGRIA_E_RESSUPRIMENTO)) 
			{
					retorno.add(transSangriaRessuprimento);
			} 
			else {
				throw new ExcecaoStringInvalido();
			}

		} // fim while
		
		return retorno;
		
	}

	/**
	 * @param conjTransSangriasRessup
	 * @param flag
	 * @return
	 */
	public static CSIBigDecimal calculaTotalSangriaRessuprimento(
		ArrayList conjTransSangriasRessup,
		String flag) 
		throws ExcecaoStringInvalido{

		// The sum starts at CSIBigDecimal zero, so an empty list returns zero for any flag, even
		// an invalid one.
		CSIBigDecimal total = CSIBigDecimal.getZero();
		
		TransacaoSangriaRessuprimento transSangriaRessuprimento = null;
		
		// Walks the list by index and reassigns total on each add. Example: sangrias of 50 and 30
		// and one ressuprimento of 100 give 80 for SANGRIA, 100 for RESSUPRIMENTO and 180 for
		// SANGRIA_E_RESSUPRIMENTO.
		for (int i = 0; i < conjTransSangriasRessup.size(); i++) {
			transSangriaRessuprimento = 
				(TransacaoSangriaRessuprimento)conjTransSangriasRessup.get(i);

			if (flag.equals(SANGRIA)) {
				if (transSangriaRessuprimento.getTipo().equals("Sangria") == true) {
					// Each transaction adds its own total, as computed by
					// calculaValorTotalSangriasRessuprimentos.
					total = total.add(transSangriaRessuprimento.
						calculaValorTotalSangriasRessuprimentos());

				} //fim if
			} //fim if
			else if (flag.equals(RESSUPRIMENTO)) {

				if (transSangriaRessuprimento.getTipo().equals("Ressuprimento") == true) {
					total = total.add(transSangriaRessuprimento.
						calculaValorTotalSangriasRessuprimentos());

				}
			}
			else if (flag.equals(SANGRIA_E_RESSUPRIMENTO)) {
			    total = total.add(transSangriaRessuprimento.calculaValorTotalSangriasRessuprimentos());

			}
			else {

				throw new ExcecaoStringInvalido();
			}

		} // fim for

		return total;

	}

	/**
	 * @param tabelaOriginal CSIHashMap <ChaveInteira, CSIBigDecimal>.
	 * @param tabelaFinal CSIHashMap <ChaveInteira, CSIBigDecimal>.
	 * @return tabelaFinal CSIHashMap <ChaveInteira, CSIBigDecimal>.
	 */
	public static CSIHashMap atualizaCSIHashMap(
		CSIHashMap tabelaOriginal,
		CSIHashMap tabelaFinal) {

		// Merges tabelaOriginal into tabelaFinal in place, adding values that share a key. The
		// returned map is tabelaFinal itself. Example: original {1:10, 2:5} into final {2:3} gives
		// final {1:10, 2:8}.
		Enumeration keysOriginal = tabelaOriginal.keys();

		ChaveInteira key = null;
		CSIBigDecimal valorFinal = null;
		while (keysOriginal.hasMoreElements()) {
			// Keys must be ChaveInteira and values CSIBigDecimal, or the casts throw
			// ClassCastException.
			key = (ChaveInteira) keysOriginal.nextElement();
			valorFinal = (CSIBigDecimal) tabelaFinal.get(key);
			if (valorFinal == null) {
				// A key missing from tabelaFinal gets the original's value object itself. A key
				// already present gets the sum stored back under it.
				tabelaFinal.put(key, tabelaOriginal.get(key));
			}
			else {
				valorFinal = valorFinal.add((CSIBigDecimal)tabelaOriginal.get(key));
				tabelaFinal.put(key, valorFinal);
			}
		}

		return tabelaFinal;	

	} // fim atualizaCSIHashMap

	/**
	 * Busca o Tipo do Componente passado como parâmetro.
	 */
	public static String buscaTipoComponenteResumo(ConcentradorCadastrosP2K conc, String loja, String codigoComponente) throws ExcecaoObjetoInexistente,ExcecaoErroCAD{
		// Looks up one component configuration in a short transaction on the component
		// configuration database and returns its type.
		CSIDebug.println("ProcessoFechamentoDia -> buscaTipoComponenteResumo -> Início");
		
		try{                                    
			CadastroConfComponentes cadConfComponente =  conc.getCadastroComponentes();
			// The key is the store code and the component code joined with no separator. Store
			// "012" and component "005" give "012005", so both codes must have the widths used
			// when the configurations were stored.
			conc.getCadastroBancoConfComponente().beginTransaction(6);
			
			CSIDebug.println("ProcessoFechamentoDia -> buscaTipoComponenteResumo -> Busca componente de chave: " + loja + codigoComponente);

			//Busca o componente pela chave.
			ConfComponente confComponente = (ConfComponente)cadConfComponente.busca(new ChaveString(loja+codigoComponente));
			
			// Busca o tipo do componente
			String tipoComponente =confComponente.getTipo();
			
			conc.getCadastroBancoConfComponente().commitTransaction();
			
			CSIDebug.println("ProcessoFechamentoDia -> buscaTipoComponenteResumo -> Tipo do componente" + tipoComponente);
			return tipoComponente;
		}
		catch(ExcecaoObjetoInexistente e){
			//se não encontrou o componente
			e.printStackTrace();
			// The not-found exception is rolled back and rethrown as it is, so the caller can
			// handle a missing component separately from CAD failures.
			try{
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			throw e;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADOpcaoInvalida excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADFatal excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			throw new ExcecaoErroCAD(excecao);
		}


	}
	/**
	 * Busca todas as últimas transações do tipo especificado, no  dia anterior.
	 *
	 * @param conc
	 * @param loja
	 * @param tipoTransacao
	 * @return coleção com as transações
	 */
	public static Collection buscaUltimasTransacoes(ConcentradorCadastrosP2K conc,String loja, Data data, int tipoTransacao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		// Wraps a single query in a read transaction on the store's transactions database and
		// returns the collection from the register after committing.
		try{                                    
			CSIDebug.println("ProcessoFechamentoDia -> buscaUltimasTransacoes -> Início");
			TLog cadTransacoes =  conc.getCadastroTransacoesPorLoja(loja);
			// Inicia a transação
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			CSIDebug.println("ProcessoFechamentoDia -> buscaUltimasTransacoes -> Vai buscar");
			// Busca as transações do tipo especificado no último dia anterior à data
			Collection retorno =  cadTransacoes.buscaTransacoesPorLojaTipoUltimoDiaAnterior(loja, tipoTransacao, data);
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			CSIDebug.println("ProcessoFechamentoDia -> buscaUltimasTransacoes -> Fim");
			return retorno;
		}
		catch (ExcecaoErroCAD excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw excecao;
		}
		catch (ExcecaoObjetoInexistente excecao) {
			// Not-found is rolled back and rethrown without printing the stack trace, unlike the
			// CAD failures below, so it can be treated as an empty result.
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw excecao;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADOpcaoInvalida excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADFatal excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}

	}

	/**
	 * Não implementado: sempre lança ExcecaoObjetoInexistente.
	 * @param conc
	 * @param loja
	 * @param data
	 * @return
	 */
	public static Collection buscaUltimosResumosConsistência(ConcentradorCadastrosP2K conc,String loja, Data data, int tipoTransacao) throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Cria os parâmetros de execução do fechamento de dia automático.
	 * @param loja
	 * @param data
	 * @param spProcTrans
	 * @return
	 */
	public static ParametrosExecucao criaParametrosExecFecAutomatico(
		String loja, 
		Data data,
		SpProcTransacao spProcTrans) 
		throws
			ExcecaoParametroInvalido, 
			ExcecaoStringInvalido, 
			ExcecaoProcessoInvalido
			{
		// Builds a singly linked chain of ElementoParametrosProcesso. Each element is created with
		// the element built before it as its third argument, so the chain runs from the store, to
		// the closing date, to the SpProcTransacao, to "automatico", which ends it with null.
		ElementoParametrosProcesso elementoAutomatico = 
			new ElementoParametrosProcesso(
				CAMPO_AUTOMATICO,
				"true",
				null);

		ElementoParametrosProcesso elementoSpProcTrans =
			new ElementoParametrosProcesso(
				CAMPO_SP_PROC_TRANSACAO,
				spProcTrans,
				elementoAutomatico);

		ElementoParametrosProcesso elementoDataFechamento = 
			new ElementoParametrosProcesso(
				CAMPO_DATA_FECHAMENTO,
				data,
				elementoSpProcTrans);

		// Guarda elemento de loja.
		ElementoParametrosProcesso elementoLoja = 
			new ElementoParametrosProcesso(
				ProcessoFechamentoDia.CAMPO_COD_LOJA,
				loja,
				elementoDataFechamento);

		ParametrosProcesso parametrosProcesso = new ParametrosProcesso(
			ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,
			elementoLoja,
			null);

		// The same process identifier is given to the execution parameters and to the process
		// parameters they wrap.
		ParametrosExecucao retorno = new ParametrosExecucao(
			ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,
			true,
			null,
			parametrosProcesso);

		return retorno;
	}

	/**
	 * Inclui as restrições de fechamento na transação de fechamento de dia
	 * da loja e data especificadas e marca se o fechamento é automático.
	 * @param parametros
	 * @param loja
	 * @param data
	 * @param conjRestricoesFechamento
	 * @param fechamentoFiscal
	 */
	public static void atualizaTransFechamentoDia(
		ParametrosExecucao parametros, 
		String loja, 
		Data data,
		ConjuntoRestricoesFechamento conjRestricoesFechamento,
		boolean fechamentoFiscal) 
		throws ExcecaoNaoLocal{
		// ConcentradorCadastrosP2K
		ConcentradorCadastrosP2K conc = parametros.getConcentrador();
		// Cadastro de Transações
		TLog cadTransacoes = null;
		// Runs the same lookup, the same FEC18, FEC19 and FEC17 checks and the same restriction
		// loop as the four-argument overload. It also writes the fechamentoFiscal argument as the
		// transaction's automatic flag before committing.
		try {
			// Pega o Cadastro de Transações
			cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);

			// Inicia transação
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);

			Collection colTransacoesFechamentoDia = null;
			
			Iterator transacoesFechamentoDia = null;

			// The checks match the four-argument overload: one closing transaction is expected,
			// more than one gives FEC18 and none gives FEC19, each with a rollback done here
			// because the outer catches only handle CAD exceptions.
			try {
				// Busca a transação de fechamento de dia para loja e data especificadas
				colTransacoesFechamentoDia = 
					cadTransacoes.buscaTransacoesPorLojaDataTipo(
						loja,
						data,
						66);
				transacoesFechamentoDia = colTransacoesFechamentoDia.iterator();
				// Se encontrou mais de uma transação, lança exceção
				if (colTransacoesFechamentoDia.size() > 1) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					throw new ExcecaoNaoLocal(
						new ExcecaoLocal("FEC18"),
						"FEC18", "", "");
				}
					
			}
			catch (ExcecaoObjetoInexistente e) {
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}

				throw new ExcecaoNaoLocal(
					e,
					"FEC19", "", "Ao atualizar o conjunto de restricao de fechamento na " +
						"transação de fechamento de dia, não foi encontrado a Transação de Fechamento" +
							" de dia.");
			}

			// pega o unico elemento do conjunto
			TransFechamentoDia transFechamento = 
				(TransFechamentoDia) transacoesFechamentoDia.next();

			Enumeration restricoes = conjRestricoesFechamento.elementos();

			// Duplicate restrictions are skipped, and an invalid one aborts with FEC17 before the
			// flag below is written, so a failed call commits neither the restrictions nor the
			// flag.
			while (restricoes.hasMoreElements()) {
				RestricaoFechamento restricao = 
					(RestricaoFechamento) restricoes.nextElement();
				
				try {
					// Adiciona nova restrição na transação de fechamento dia. 
					transFechamento.incluiRestricaoFechamento(restricao);
				}
				catch (ExcecaoObjetoJaExistente excecao ) {
					// restrição já existente é ignorada
				}
				catch (ExcecaoRestricaoInvalida excecao) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
					
					throw new ExcecaoNaoLocal(
						new ExcecaoLocal("FEC17"),
						"FEC17","","Erro na atualização das " +
							"restricoes fechamento encontradas");
				}

			}
			// The stored closing transaction must also be a TransRotinasOperacionais, because the
			// automatic flag is only reachable through that type.
			TransRotinasOperacionais transFechOperacionais =
				(TransRotinasOperacionais)transFechamento;
			
			// The flag is written after all restrictions, inside the same transaction.
			// buscaStatusFechamentoFiscal reads it back through isAutomatico.
			transFechOperacionais.setAutomatico(fechamentoFiscal);
			
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();

		}
		
		catch (ExcecaoErroCAD excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();	
			}
			throw excecao;
		}
		catch (ExcecaoCADOpcaoInvalida excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADFatal excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}

	}
	
	
	public static ConjuntoString buscaComponentesPorSituacao(
		ConcentradorCadastrosP2K conc,
		String loja,
		Data data,
		String situacao
	)
	throws ExcecaoNaoLocal, ExcecaoObjetoInexistente
	{
		// Filters the statuses that buscaSituacaoComponentePorData derives and collects the
		// component codes whose status text equals the situacao argument.
		CSIDebug.println("ProcessoFechamentoDia -> " +
			"buscaComponentesPorSituacao -> Início");

		//Componentes que possuem situação conforme descrita na variável situação
		ConjuntoString retorno = new ConjuntoString();
		
		//Busca as situações dos componentes neste dia
		ArrayList situacoes = 
			new ArrayList(buscaSituacaoComponentePorData(conc,loja, data));
		
		for(int i = 0; i <  situacoes.size(); i++)
		{
			SituacaoComponente sitComp = 
				(SituacaoComponente)situacoes.get(i);

			// The match uses String.equals and is case-sensitive. isAllComponentesIT, for example,
			// passes "INTERVENCAO_TECNICA".
			if(sitComp.getSituacao().equals(situacao) )
			{
			    retorno.inclui(sitComp.getCodigoComponente());
			}                         
		}
        
		// An empty result is signalled with ExcecaoObjetoInexistente rather than an empty set.
		// isAllComponentesIT relies on this to answer false early.
		if(retorno.tamanho() == 0)
		{
		    throw new ExcecaoObjetoInexistente();
		}
		
		CSIDebug.println("ProcessoFechamentoDia -> " +
			"buscaComponentesPorSituacao -> Fim");

		return retorno;
	}
	
	
		
	/**
	 * Indica se a transação de fechamento de dia da loja e data está marcada como automática.
	 * @param parametros
	 * @param loja
	 * @param data
	 */
	public static boolean buscaStatusFechamentoFiscal(
			ParametrosExecucao parametros, 
			String loja, 
			Data data) 
	throws ExcecaoNaoLocal
		{
			// ConcentradorCadastrosP2K
			ConcentradorCadastrosP2K conc = parametros.getConcentrador();
			// Cadastro de Transações
			TLog cadTransacoes = null;
			// Read-only in effect, but it performs the same lookup as atualizaTransFechamentoDia,
			// opening the same mode-7 transaction and using the same FEC18 and FEC19 codes and
			// message.
			try {
				// Pega o Cadastro de Transações
				cadTransacoes = conc.getCadastroTransacoesPorLoja(loja);

				// Inicia transação
				conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);

				Collection colTransacoesFechamentoDia = null;
				
				Iterator transacoesFechamentoDia = null;

				try {
					// Busca a transação de fechamento de dia para loja e data especificadas
					colTransacoesFechamentoDia = 
						cadTransacoes.buscaTransacoesPorLojaDataTipo(
								loja,
								data,
								66);
					transacoesFechamentoDia = colTransacoesFechamentoDia.iterator();
					// Se encontrou mais de uma transação, lança exceção
					if (colTransacoesFechamentoDia.size() > 1) {
						try {
							conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						throw new ExcecaoNaoLocal(
							new ExcecaoLocal("FEC18"),
							"FEC18", "", "");
					}
						
				}
				catch (ExcecaoObjetoInexistente e) {
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}

					throw new ExcecaoNaoLocal(
						e,
						"FEC19", "", "Ao atualizar o conjunto de restricao de fechamento na " +
							"transação de fechamento de dia, não foi encontrado a Transação de Fechamento" +
								" de dia.");
				}

				// pega o unico elemento do conjunto
				TransFechamentoDia transFechamento = 
					(TransFechamentoDia) transacoesFechamentoDia.next();
				
				TransRotinasOperacionais transFechOperacionais =
					(TransRotinasOperacionais)transFechamento;
				
				// Reads the flag that the five-argument atualizaTransFechamentoDia stores from its
				// fechamentoFiscal argument. The value is captured before the commit so it can be
				// returned after it.
				boolean retorno = transFechOperacionais.isAutomatico();
				
				conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
				
				return retorno;

			}
			
			catch (ExcecaoErroCAD excecao) {
				excecao.printStackTrace();
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}
				catch (Exception e) {
					e.printStackTrace();	
				}
				throw excecao;
			}
			catch (ExcecaoCADOpcaoInvalida excecao) {
				excecao.printStackTrace();
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				throw new ExcecaoErroCAD(excecao);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
				excecao.printStackTrace();
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				throw new ExcecaoErroCAD(excecao);
			}
			catch (ExcecaoCADTransacaoEmAndamento excecao) {
				excecao.printStackTrace();
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				throw new ExcecaoErroCAD(excecao);
			}
			catch (ExcecaoCADFatal excecao) {
				excecao.printStackTrace();
				try {
					conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				throw new ExcecaoErroCAD(excecao);
			}
			
		}
	
	/**
	 * @param conc
	 * @param loja
	 * @param data
	 * @return
	 */
	public static Data buscaUltimoDiaAberto(
		ConcentradorCadastrosP2K conc,
		String loja, 
		Data data) 
		throws ExcecaoObjetoInexistente,ExcecaoErroCAD
	{
		// Steps back one day at a time from the day before data and returns the first day on which
		// consultaTransacoesPorLojaNaData reports transactions for the store. data itself is never
		// checked.
		try{                                    
			CSIDebug.println("ProcessoFechamentoDia -> buscaUltimoDiaAberto -> Início");
			TLog cadTransacoes =  conc.getCadastroTransacoesPorLoja(loja);
		
			//Inicia a transação
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);

			boolean diaAberto = false;
			
			// diaSubtraido always runs one ahead of the day being checked: data minus 1 is checked
			// while it is 2.
			int diaSubtraido = 1; 
			Data dataUltimoDia = data.subtraiDias(diaSubtraido++);
			
			while(!diaAberto){
				CSIDebug.println("ProcessoFechamentoDia -> buscaUltimoDiaAberto -> Vai buscar");
				
				// The counter reaches 30 right after data minus 28 was found empty, so at most 28
				// days, from data minus 1 to data minus 28, are queried before giving up. No catch
				// below handles ExcecaoObjetoInexistente, so the transaction is committed here
				// before throwing.
				if(diaSubtraido==30){
					conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
					throw new ExcecaoObjetoInexistente();
				}
				// Busca se tem transações para este dia.
				diaAberto =  cadTransacoes.consultaTransacoesPorLojaNaData(loja, dataUltimoDia);
					
				// The next day back is computed from the original data and the counter, not from
				// the previous result.
				if(!diaAberto){
					dataUltimoDia = data.subtraiDias(diaSubtraido++);
				}
			}
			
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			CSIDebug.println("ProcessoFechamentoDia -> buscaUltimoDiaAberto -> Fim");
			return dataUltimoDia;
		}
		catch (ExcecaoErroCAD excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw excecao;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADTransacaoEmAndamento excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADOpcaoInvalida excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}
		catch (ExcecaoCADFatal excecao) {
			excecao.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			throw new ExcecaoErroCAD(excecao);
		}

	}
    
	/**
	 * @param loja
	 * @param data
	 * @param componente
	 * @param conc
	 * @return
	 */
	private static SituacaoComponente buscaSituacaoComponente(
		String loja,
		Data data,
		String componente,
		ConcentradorCadastrosP2K conc)
		throws ExcecaoNaoLocal, ExcecaoObjetoInexistente
	{
		// Finds the stored status of one component on one day. The read runs inside a transaction
		// opened on the store's summaries database.
		try{
			//Cadastro da situação deste componente na loja                                      
			CadastroSituacaoComponente cadastroSituacao = 
				conc.getCadastroSituacaoComponentePorLoja(loja);

			//Chave da situação de componente
			ChaveSituacaoComponente chaveSit = 
				new ChaveSituacaoComponente(componente,loja,data);                            

			conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(6);

			//busca a situação de componente
			SituacaoComponente situacao = 
				(SituacaoComponente)cadastroSituacao.busca(chaveSit);

			conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();

			return situacao;
		}
		catch(ExcecaoObjetoInexistente e) {
			// Not-found is rolled back and rethrown unchanged, and buscaSituacaoComponentePorData
			// catches it to start its fallback checks. In this method, rollback failures are
			// dropped without printing.
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  e;
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  new ExcecaoErroCAD(e);                      
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  new ExcecaoErroCAD(e);                      
		}
		catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  new ExcecaoErroCAD(e);                      
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex) {
				//faz nada
			}
			throw  new ExcecaoErroCAD(e);                      
		}
        catch (ExcecaoNaoLocal e) {
           // An ExcecaoNaoLocal from the lookup is handled last, after the CAD-specific types. It
           // gets the same rollback and is then rethrown unchanged.
           e.printStackTrace();
           try {
              conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
           }
           catch (Exception ex) {
           	  //faz nada							
           }
           throw  e;                      
		}
	}
	
	/**
	 * Retorna um array list formado pelos objetos com as situações de componentes,
	 * na data especificada na loja especificada.
	 * A situação de componente é inclusive baseada na existência ou não
	 * de movimento em um componente.
	 *
	 * @param conc
	 * @param codigoLoja
	 * @param data
	 * @return lista de situações de componentes
	 */
	public static Collection buscaSituacaoComponentePorData(ConcentradorCadastrosP2K conc, String codigoLoja, Data data)
		throws ExcecaoNaoLocal
	{
		// Builds one SituacaoComponente for each component of type "01", "10" or "05" in the
		// store. It uses a stored status when there is one and otherwise derives VENDA from
		// movement or from the 30-day default. The list follows the order of buscaPorLoja.
		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> Início");
   
		// ArrayList de resultado
		ArrayList resultado = new ArrayList();
	
		CadastroConfComponentes cadastroComponente;
	
		// Only getting the configuration register happens here. Reading the store's components
		// happens in its own transaction below.
		try{
			// Busca todos os componentes desta loja
			cadastroComponente = conc.getCadastroComponentes();
		}
		catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			throw  new ExcecaoErroCAD(e);			
		}
        
		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> " +
			"Busca todos os componentes cadastrados");
        
		ArrayList componentes;

		try {
			// The component list is read and committed before the loop, so each later lookup for a
			// component opens and closes its own transaction.
			conc.getCadastroBancoConfComponente().beginTransaction(6);
			
			componentes = 
					(ArrayList)new ArrayList(cadastroComponente.buscaPorLoja(new ChaveString(codigoLoja)));

			conc.getCadastroBancoConfComponente().commitTransaction();
		} 
		catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception ex) {}
			// A store with no configured components ends the whole call with SIT013 instead of
			// returning an empty list.
			throw new ExcecaoNaoLocal(e, "SIT013");
		} 
		catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception ex) { }
			throw  new ExcecaoErroCAD(e);
		} 
        
		// Para cada componente
		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
			"Para cada componente");
                              
		for(int i =0; i < componentes.size();i++)
		{
			ConfComponente confComp = 
				(ConfComponente)componentes.get(i);    
			    
		   CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
			   "Componente: " + confComp.getNumeroComponente());
                    
			// Se é PDV ou Caixa Financeiro
			if(    confComp.getTipo().equals("01")
			    || confComp.getTipo().equals("10")
				|| confComp.getTipo().equals("05") )
			{
				CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
					"PDV ou Caixa Financeiro");
                        
				SituacaoComponente situacao = null;

			   // First choice: a status stored for exactly this date.
			   try
			   {
					CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
						"Busca a situação de componente");
                            
					// Busca a situação de componente
					situacao = 
						buscaSituacaoComponente(
								codigoLoja,		
								data,
								confComp.getNumeroComponente(),
								conc);
				}
				catch(ExcecaoObjetoInexistente e)
				{
					CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
						"Não existe situação de componente");
                            
					CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
						"Verifica se existe movimento no dia para o componente");
			    
					// Verifica se existe movimento deste componente nesta loja no dia
					boolean existeMovimento = 
						existeMovimentoComponente(		
								codigoLoja,
								data,
								confComp.getNumeroComponente(),
								conc);
								
					if(existeMovimento)
					{
						CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
							"Existe movimento. O componente está em Venda");
                                
						// Cria a situação em venda
						try {
							// Any failure while creating the status object is reported as SIT003,
							// whichever of the four construction exceptions caused it.
							situacao = 
								new SituacaoComponente(
										confComp.getNumeroComponente(),
										codigoLoja,
										confComp.getTipo(),
										data);
							situacao.setSituacao("VENDA");
						} 
						catch (ExcecaoSituacaoInvalida e2) {
							e2.printStackTrace();
							throw new ExcecaoNaoLocal(e2, "SIT003");       
						}
						catch (ExcecaoStringInvalido e2) {
							e2.printStackTrace();
							throw new ExcecaoNaoLocal(e2, "SIT003");								
						}
						catch (ExcecaoDataInvalida e2) {
							e2.printStackTrace();
							throw new ExcecaoNaoLocal(e2, "SIT003");       
						}
						catch (ExcecaoTipoComponenteInvalido e2) {
							e2.printStackTrace();
							throw new ExcecaoNaoLocal(e2, "SIT003");								
						}
					}				
					else                               						
					{
						CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
							"Não existe movimento");
							
						// Verifica nos dias anteriores (num total de 30 dias anteriores)
						// se existe uma situação de componente, ou movimento no dia
						CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
							"Verifica nos dias anteriores (num total de 30 dias anterioresse existe uma situação de componente, ou movimento no dia");
						
						// Third choice: look back day by day for a stored status or for movement.
						// The existing comment speaks of 30 days, but j runs from 0 to 30, and j =
						// 0 repeats the requested date itself, whose checks have already failed.
						boolean achou = false; //controle se encontrou a situação de componente
																			
						Data dataTemp = data;									
					
						// Worked example: no status and no movement today or one day back, but a
						// status "INTERVENCAO_TECNICA" stored two days back. The loop finds that
						// record at j = 2 and breaks, and the stored record is used, carrying its
						// own earlier date.
						for(int j =0;j < 31  ;j++)
						{														
							// Subtrai data
							dataTemp = data.subtraiDias(j) ;										

							CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
								"Para a data: " + dataTemp.toString());	
														
							// achou is reset each day, so only a status found on the current
							// dataTemp stops the search.
							achou = false;
							try
							{
								// Verifica se existe com a nova data informada a situação de componente
							   CSIDebug.println(	"SpRotinasOperacionais::" +
											   	"buscaSituacaoComponentePorData ->" +
													"Busca a situação de componente para a Data");
									
								// Each day of the look-back can cost one status lookup and one
								// movement check, each in its own transaction. One component can
								// therefore trigger up to 32 of each, counting the checks on the
								// date itself.
								situacao = 
									buscaSituacaoComponente(	codigoLoja,
																     dataTemp,
																     confComp.getNumeroComponente(),
																     conc);

								achou = true;
								break;
							}
							catch(ExcecaoObjetoInexistente excecao)											                            
							{
							   CSIDebug.println("SpRotinasOperacionais::" +
											"buscaSituacaoComponentePorData ->" +
												"Não existe situação de componente para a data");
							}
							
							// Se não encontrou a situação de componente
							if(!achou)
							{
								// Verifica se existe movimento deste componente nesta loja no dia
								boolean existeMovimento2 = 
									existeMovimentoComponente(		
																	codigoLoja,
																	dataTemp,
																	confComp.getNumeroComponente(),
																	conc);
								
								if(existeMovimento2)
								{
									CSIDebug.println("SpRotinasOperacionais::" +
														"buscaSituacaoComponentePorData ->" +
															"Existe movimento do componente para a data");
                                            							
									// Cria a situação em Venda
									try {
										// The VENDA status built from movement on an earlier day
										// is dated with the requested data, not with dataTemp.
										situacao = 
											new SituacaoComponente(
																			confComp.getNumeroComponente(),
																			codigoLoja,
																			confComp.getTipo(),
																			data);
										situacao.setSituacao("VENDA");
											
										// encerra a busca nos dias anteriores
										j = 31;									
									} catch (ExcecaoSituacaoInvalida e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");       
									} catch (ExcecaoStringInvalido e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");								
									} catch (ExcecaoDataInvalida e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");       
									} catch (ExcecaoTipoComponenteInvalido e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");								
									}																						
								}
								// Reached only on the last step, when neither a stored status nor
								// movement was found on that day. If movement was found on that
								// same step, j is already 31 here and this branch is skipped, so
								// no second status is created.
								if(j == 30)
								{
								  CSIDebug.println("SpRotinasOperacionais::" +
													"buscaSituacaoComponentePorData ->" +
														"Já verificou 30 dias e não encontrou situação de componente e nem movimento. O componente está em Venda");                               							                  
										
									// Cria a situação em Venda
									try {
										situacao = 
											new SituacaoComponente(
																			confComp.getNumeroComponente(),
																			codigoLoja,
																			confComp.getTipo(),
																			data);
										situacao.setSituacao("VENDA");
											
										// encerra a busca nos dias anteriores
										j = 31;									
									} catch (ExcecaoSituacaoInvalida e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");       
									}
									catch (ExcecaoStringInvalido e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");								
									}
									catch (ExcecaoDataInvalida e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");       
									}
									catch (ExcecaoTipoComponenteInvalido e2) {
										e2.printStackTrace();
										throw new ExcecaoNaoLocal(e2, "SIT003");								
									}										
								}
							}	
                        
			            }
					}
				}
				
				// Adiciona a situacaoComponente ao resultado
				CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData ->" +
					"Adiciona a situacaoComponente ao vector de resultado"); 
	
				// By this point situacao has come from one of the three choices above. Every
				// component of the listed types therefore contributes exactly one entry.
				resultado.add(situacao);                        
			} // if de componente PDV ou Caixa Financeiro
		} // for cada componente
        
		CSIDebug.println("SpRotinasOperacionais::buscaSituacaoComponentePorData -> " +
			"Retorna as situacoes de componentes");
        
		return resultado;
	}
	/**
	 * Verifica se existe movimento deste componente neste dia, nesta loja
	 *
	 * @param loja
	 * @param data
	 * @param componente
	 * @param conc
	 * @return
	 */
	private static boolean existeMovimentoComponente(
		String loja,
		Data data,
		String componente,
		ConcentradorCadastrosP2K conc) 
		throws ExcecaoNaoLocal
	{
		// Wraps one movement query in its own read transaction on the store's transactions
		// database. It returns the register's answer for the store, date and component.
		try {
			// Cadastro de transações da loja
			TLog cadTrans = 
				conc.getCadastroTransacoesPorLoja(loja); 
			
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			
			// Consulta se existem transações para esta loja, neste dia, para este componente
			boolean existeMovimento = 
				cadTrans.consultaTransacoesPorLojaNaDataComponente(loja, data, componente);
			
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			
			return existeMovimento;	
		} 
		catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			e1.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex) {}
			throw new ExcecaoErroCAD(e1);
		}     
		catch (ExcecaoNaoLocal e1) {
			e1.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex) {}
			throw e1;
		}
	}
	
	
	/**
	 * Verifica se TODOS os componentes cadastrados para a  loja, estão na situação de Intervenção Técnica.
	 * @param conc
	 * @param codLoja
	 * @param data
	 * @return
	 */
	public static boolean isAllComponentesIT(
		ConcentradorCadastrosP2K conc,
		String codLoja, 
		Data data) 
	throws ExcecaoNaoLocal {
		// Answers true only when every configured component of the store is among the components
		// whose derived status is "INTERVENCAO_TECNICA". Any other outcome gives false.
		CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Início");
		
		// Stays false unless the final check passes, and both early exits return it unchanged.
		boolean retorno = false;
		//Busca todas as Situações de intervenção técnica para a loja e data
		CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Busca todas as Situações de intervenção técnica para a loja e data");
			
		//Conjunto de componentes que possuem a situação de Intervenção Técnica	
		ConjuntoString conjSitIntervencaoTecnica = new ConjuntoString();
			
		try{
			// When no component is in technical intervention, the method returns false before
			// loading the component list at all.
			conjSitIntervencaoTecnica = buscaComponentesPorSituacao(conc,codLoja,data,"INTERVENCAO_TECNICA");
		}
		catch (ExcecaoObjetoInexistente e){
			//	Se não existir nenhum componente em intervenção técnica	
			CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Não existe componentes em Intervenção Técnica");
					
			return retorno;	
		}
		
		CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Busca todos os componentes cadastrados para a loja");
			
		//	 Componentes cadastrados para a loja
		ArrayList componentes = new ArrayList();
			
		// The list read here holds every configured component of the store, whatever its type. The
		// intervention set only covers types "01", "10" and "05", so any component of another type
		// makes the answer false.
		try{
			CadastroConfComponentes cadComponentes = conc.getCadastroComponentes();
			conc.getCadastroBancoConfComponente().beginTransaction(6);
			try{
				componentes = new ArrayList(cadComponentes.buscaPorLoja(new ChaveString(codLoja)));			
			}	
			catch(ExcecaoObjetoInexistente e1){
				//Não existem componentes cadastrados na loja
				CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Não existem componentes cadastrados na loja");
				
				// Commits here because the FEC33 ExcecaoNaoLocal is not one of the CAD types
				// caught below, so the transaction would otherwise stay open.
				conc.getCadastroBancoConfComponente().commitTransaction();
				
				throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC33"),"FEC33");
			}
										
			conc.getCadastroBancoConfComponente().commitTransaction();
		}
		catch (ExcecaoCADFatal e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch(Exception ex){}					                    
								 			
			// Unlike most helpers here, CAD failures become an ExcecaoNaoLocal that carries the
			// exception's own message code, not a wrapped ExcecaoErroCAD.
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getCodigoMensagem()),e.getCodigoMensagem());										
		}
		catch (ExcecaoCADTransacaoEmAndamento e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch(Exception ex){}					                    
									 			
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getCodigoMensagem()),e.getCodigoMensagem());										
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch(Exception ex){}					                    
									 			
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getCodigoMensagem()),e.getCodigoMensagem());										
		}
		catch (ExcecaoCADOpcaoInvalida e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch(Exception ex){}					                    
									 			
			throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getCodigoMensagem()),e.getCodigoMensagem());										
		}
					                                                    
		CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Verifica se todos os componentes cadastrados estão em Intervenção Técnica");
		//Para cada componente cadastrado para a loja
		for (int i = 0; i < componentes.size(); i++){
			//Busca o numero do componente
			ConfComponente confComponente = (ConfComponente)componentes.get(i);
			// Each component is checked with a linear scan of the intervention set, so the cost
			// grows with the number of components times the set size.
			String numComponente = confComponente.getNumeroComponente();
			
			CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Componente: " + numComponente);
			
			boolean achou = false;
			
			//Verifica se o componente esta entre os componentes da coleção de intervenção técnica
			Enumeration situacoesIT = conjSitIntervencaoTecnica.elementos();
				
			while (situacoesIT.hasMoreElements()){
				String compIT = (String)situacoesIT.nextElement();
				
				//Se achou
				if (compIT.equals(numComponente)){
					CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Está em Intervenção Técnica");
				
					achou = true;
					
					break;
				}
			}						
				
			//Se não achou
			if (!achou){
				CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Não está em Intervenção Técnica!");
					
				// Returns false at the first component not found in the set.
				return retorno;
			}
		}								
		//		Todos os componentes cadastrados estão em Intervenção Técnica	
		CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Todos os componentes cadastrados estão em Intervenção técnica");
		// Also reached when the component list is empty, in which case the loop never runs and the
		// answer is true.
		retorno = true;
			
		CSIDebug.println("MicroProcCheckPreCondicoesFD -> isAllComponentesIT -> Fim");
									
		return retorno;
	}
	
	/**
	 * @param concentrador
	 * @param loja
	 * @param componente
	 * @param periodo
	 * @param razaoReprocessamento
	 */
	public static void reProcessarTransacoes(
		ConcentradorCadastrosP2K concentrador, 
		String loja, 
		String componente, 
		Periodo periodo, 
		String razaoReprocessamento)
		throws ExcecaoNaoLocal
	{
		// Runs three steps in order. First, a REPROCESSAMENTO restriction is added to the closing
		// transaction of the period's first day and committed. Second, the period's summaries are
		// deleted and the receipt summaries zeroed, and that is committed. Third,
		// SpGerenciadorTransacoes reprocesses the store's transactions for the period. A failure
		// in a later step does not undo a step already committed.
		CSIDebug.println("\tProcessoFechamentoDia -> reProcessarTransacoes -> Início");
				
		try{
			TLog cadTrans = concentrador.getCadastroTransacoesPorLoja(loja);
				
			concentrador.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(7);

			try{

				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"Busca a Transação de Fechamento");						

				// Busca a Transação de fechamento do início do período
				ArrayList elTransFechamento = 
				    new ArrayList(
			        cadTrans.buscaTransacoesPorLojaDataTipo(loja,periodo.getInicio(), 66));
				// Takes the first closing transaction of the period's start date without checking
				// whether there are more, unlike atualizaTransFechamentoDia.
				TransFechamentoDia transFechamento = (TransFechamentoDia)elTransFechamento.get(0);
						
				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"Insere a Restrição");
											
				// The restriction is bound to the period's start date and the given component,
				// with the fixed reason "REPROCESSAMENTO".
				RestricaoFechamento restricao = new RestricaoFechamento(loja,periodo.getInicio(),componente,"REPROCESSAMENTO");
								
				transFechamento.incluiRestricaoFechamento(restricao);

				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"Atualiza a Transacao");
										
				// The updated closing transaction is written back explicitly through the register
				// before the commit.
				cadTrans.atualiza(transFechamento);
			}
			catch(ExcecaoObjetoJaExistente e){
		   	  // A duplicate or invalid restriction, a bad date or string, or a missing closing
		   	  // transaction is only logged. The commit below still runs and reprocessing goes on
		   	  // without the restriction.
		   	  CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
			  "ExcecaoObjetoJaExistente!"); 
			}
			catch(ExcecaoRestricaoInvalida e){
   				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
   				"ExcecaoRestricaoInvalida!"); 
   			}
   			catch(ExcecaoDataInvalida e){
				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"ExcecaoDataInvalida!"); 
   			}
   			catch(ExcecaoStringInvalido e){
				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"ExcecaoStringInvalido!"); 
   			}
   			catch(ExcecaoObjetoInexistente e){
				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"ExcecaoObjetoInexistente!"); 
   			}
						
			CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
				"Commi!"); 

			concentrador.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
					
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			e.printStackTrace();
			try{
				concentrador.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex){
			    //Nao faz nada
			}					                    
									 			
			throw new ExcecaoErroCAD(e);										
		}
		catch (ExcecaoCADOpcaoInvalida e){
			e.printStackTrace();
			try{
				concentrador.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex){
			    //Nao faz nada
			}					                    
									 			
			throw new ExcecaoErroCAD(e);										
		}
		catch (ExcecaoCADFatal e){
			e.printStackTrace();
			try{
				concentrador.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex){
			    //Nao faz nada
			}
									 			
			throw new ExcecaoErroCAD(e);										
		}
		catch (ExcecaoCADTransacaoEmAndamento e){
			e.printStackTrace();
			try{
				concentrador.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex){
			    //Nao faz nada
			}					                    
									 			
			throw new ExcecaoErroCAD(e);										
		}
			
			
		// Second step: a separate transaction on the store's summaries database, opened only after
		// the transactions database has been committed.
		try{
			// Recupera cadastro de Resumos
			CadastroResumo cadResumo = concentrador.getCadastroResumosPorLoja(loja);
			
			concentrador.getCadastroBancoResumoPorLoja(loja).beginTransaction(7);			
			
			CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
				"Exclui os Resumos deste periodo");
							
			try
			{
				// Deleting and zeroing share one try, so a not-found from the delete also skips
				// the zeroing, and the transaction is still committed.
				cadResumo.excluiResumosPorPeriodo(periodo, loja);
				
				// Zera os valores dos resumos recebimentos do período
				Collection resumosRec = cadResumo.buscaResumosRecebimentosNoPeriodo(periodo.getInicio() , periodo.getFim(), loja, loja);
				
				Iterator itResumos = resumosRec.iterator();
				
				while(itResumos.hasNext())
				{
					((ResumoRecebimentos)itResumos.next()).zeraValoresParaReprocessamento();
				}
				
			}
			catch(ExcecaoObjetoInexistente e)
			{
				//não faz nada. 
			}
			concentrador.getCadastroBancoResumoPorLoja(loja).commitTransaction();
						
			CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
				"Reprocessa as transações do intervalo:");
	
			CSIDebug.println("Início: " + periodo.getInicio().dataToString());
			CSIDebug.println("Fim: " + periodo.getFim().dataToString());
					
			try
			{				
				// Reprocessing runs after the summaries commit, through the shared
				// SpGerenciadorTransacoes instance, over the store and the interval from the
				// period's start to its end.
				SpGerenciadorTransacoes spGerenciador = 
					(SpGerenciadorTransacoes)SpGerenciadorTransacoes.getMyInstance(); 
						
				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"Recupera instancia de SpGerenciadorTransacao");				
					
				spGerenciador.processaPorLojaIntervalo(loja,periodo.getInicio() , periodo.getFim());
						
				CSIDebug.println("ProcessoFechamentoDia -> reProcessarTransacoes -> " +
					"Transações reprocessadas");
			}
			catch(ExcecaoObjetoInexistente e)
			{
				//Não faz nada!
			}			                                                            
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			// These catches roll back the summaries database. If the failure happened after the
			// commit above, no transaction is open, and the rollback's own failure is ignored.
			e.printStackTrace();
			try{
				concentrador.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			}
			catch(Exception ex){}					                    
																 			
			throw new ExcecaoErroCAD(e);															
		}
		catch (ExcecaoCADOpcaoInvalida e) {
		   e.printStackTrace();
		   try{
			   concentrador.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
		   }
		   catch(Exception ex){}					                    
																		 			
		   throw new ExcecaoErroCAD(e);															
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
		   e.printStackTrace();
		   try{
			   concentrador.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
		   }
		   catch(Exception ex){}					                    
																		 			
		   throw new ExcecaoErroCAD(e);															
		}
		catch (ExcecaoCADFatal e) {
		   e.printStackTrace();
		   try{
			   concentrador.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
		   }
		   catch(Exception ex){}					                    
																		 			
		   throw new ExcecaoErroCAD(e);															
		}
	}

	/**
	 * Persistence hook for loading: this class declares no instance fields, so all state is read
	 * by Processo.
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = ProcessoFechamentoDia.myOdiClassInfoInstance;
		super.initializeContents(object);
	}

	/**
	 * Persistence hook for writing: as with loading, only Processo's state is written.
	 */
	public void flushContents(GenericObject object) {
		ClassInfo myOdiClassInfoInstance = ProcessoFechamentoDia.myOdiClassInfoInstance;
		super.flushContents(object);
	}

	/**
	 * Clears the persistent state, which here is only what Processo holds.
	 */
	public void clearContents() {
		super.clearContents();
	}

	/**
	 * Constructor that takes the class metadata, for the com.odi persistence layer used by the
	 * hooks above. It delegates to Processo.
	 */
	public ProcessoFechamentoDia(ClassInfo info) {
		super(info);
	}
}
