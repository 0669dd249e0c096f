/*
 * Checks one day's stored summaries for a store against one another and, when any check fails,
 * re-saves that day's history summary through atualizaResumoFechamento. processa keeps the
 * SpRotinasOperacionais it receives and calls verificaConsistenciaResumo. That method loads the
 * per-component consistency rows, runs the hourly-sales and day-closing checks on each row, then
 * compares the summed log sales with the stored receipts. Each check method fetches CadastroResumo
 * and CADBancoResumo from the component's concentrator itself, reads inside a short transaction
 * and commits it before comparing any values. On a CAD or runtime failure, each method rolls back
 * and rethrows the error as ExcecaoErroCAD or ExcecaoNaoLocal.
 */
package com.fensaro.components.sp.operacoes;

import com.fensaro.components.sp.SpProcTransacao;
import com.fensaro.components.sp.SpRotinasOperacionais;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoResumoInvalido;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.consultas.ResumoHistoricoDia;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Essa operação efetua a consistencia dos resumos que foram gerados durante o dia.
 */
public class OperacaoConsistenciaResumos extends OperacaoParametrizacaoSP {

	/**
	 * Summary register used by every method; each method reassigns it from the concentrator before
	 * its own lookups, so it always reflects the most recent fetch.
	 */
	private CadastroResumo resumos;
	private TLog logTransacoes;
	/**
	 * Starts empty and is replaced with a new Vector on each run of verificaConsistenciaResumo,
	 * which then adds the component of every consistency row that failed the hourly or closing
	 * check.
	 */
	private Vector colComponentes = new Vector();
	/**
	 * Set by processa and read by every other method for the concentrator and the configured store
	 * code, so processa must run before any of them.
	 */
	private SpRotinasOperacionais componente;
	private SpProcTransacao spProTransacao;
	private Hashtable naoConsistidos;
	
	/**
	 * Loads the day's history summary in one transaction, then passes the object it just read to
	 * atualiza in a second transaction. A missing summary is reported as ExcecaoDiaNaoAberto with
	 * code FEC01.
	 */
	private void atualizaResumoFechamento(Data data)throws ExcecaoErroCAD, ExcecaoNaoLocal, ExcecaoDiaNaoAberto{
		
		// Stays null if getCadastroResumos fails; the catch below then throws before bdResumos is
		// used, so the later rollback calls never see it unset.
		CADBancoResumo bdResumos = null;
										
		try {
			// Abre os componentes
			CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou iniciar os cadastros");
			this.resumos = (CadastroResumo) this.componente.getConcentradorCadastrosP2K().getCadastroResumos();
			CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou iniciar os bancos");
			bdResumos = (CADBancoResumo) this.componente.getConcentradorCadastrosP2K().getCadastroBancoResumo();
		} catch (ExcecaoCADFatal e) {
			// No transaction is open yet at this point, so the fatal error is only wrapped, with
			// no rollback.
			throw new ExcecaoErroCAD(e );
		}
				
		try {
			CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou iniciar as transacoes");					
			// The read is committed on its own before the update starts, so the lookup and the
			// write run as two separate transactions on the same bdResumos.
			bdResumos.beginTransaction(6);
			ResumoHistoricoDia resumo;
			CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou buscar o resumo");
			
			// Key type 11, a daily validity built from the date, and the configured store code.
			// The cast fails with a RuntimeException if the register returns a different summary
			// type, and the last catch handles that case.
			resumo = (ResumoHistoricoDia)this.resumos.busca( new ChaveResumo(11, new VigenciaDiaria(data),this.componente.getConfiguracao().getCodigoLoja(), ""));
			bdResumos.commitTransaction();
			
			bdResumos.beginTransaction(7);
			CSIDebug.println("SpRotinasOperacionais --> verificaDiaFechado() Vou atualizar o resumo");
			// The summary passed here is the one fetched above with no fields changed in this
			// method; any change to it happens inside atualiza.
			this.resumos.atualiza(resumo);
			bdResumos.commitTransaction();								
			
		} catch (ExcecaoObjetoInexistente e) {
			// Rolls back whichever of the two transactions is open. Any failure of the rollback
			// itself is discarded, so the caller sees the original cause.
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}	
						
			CSIDebug.println(("Dia não aberto."));
			throw new ExcecaoDiaNaoAberto( "FEC01", e );
		} catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}			
						
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}		
					
			CSIDebug.println(e);
			// Already the declared type, so it is rethrown as is after the rollback instead of
			// being wrapped again.
			throw e;
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {}			
					
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}	
					
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}						 
								
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);																	
		} catch (RuntimeException e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}												
			CSIDebug.println(e);
			// Unchecked errors, such as a failed cast, become a local error with code FEC05 inside
			// ExcecaoNaoLocal, so callers only have to handle the declared exceptions.
			throw new ExcecaoNaoLocal (new ExcecaoLocal( "FEC05", "", "RuntimeException, consistencia Resumos", e));		
		}
	}
	
	/**
	 * Runs the consistency check for the date and triggers the history-summary update only when
	 * the check reports a problem. The flag returned here is not changed inside this method, so
	 * every normal return yields true; a failed check shows only as the update being run.
	 */
	public boolean processa (Data data, SpRotinasOperacionais componente)
										  throws ExcecaoErroCAD,
										  		 ExcecaoNaoLocal{
		
		// Must be assigned first: verificaConsistenciaResumo and every check it calls read the
		// concentrator and store code from this field.
		this.componente = componente;									  		  	
		boolean consistido = true;
		
		try{
		
			CSIDebug.println("OperacaoConsistenciaResumos --> processa() Vou iniciar o processa.");
																	
			if (!verificaConsistenciaResumo(data)){
				
				CSIDebug.println("OperacaoConsistenciaResumos --> processa() Problemas encontrados.");
				
				// Runs only when some check returned false. If the day's history summary is
				// missing, this throws ExcecaoDiaNaoAberto, which is converted below.
				atualizaResumoFechamento(data);						
			}
					
		}catch (ExcecaoResumoInvalido e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoDiaNaoAberto e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e);
		}
		
		return consistido;
	}
		
	/**
	 * Returns false when any row fails its hourly or closing check, or, when every row passes,
	 * when the stored receipts do not match the summed log sales. It also rebuilds colComponentes
	 * with the failing components.
	 */
	private boolean verificaConsistenciaResumo(Data data) throws ExcecaoErroCAD, ExcecaoResumoInvalido, ExcecaoNaoLocal  {
		
		CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar a consistencia dos resumos.");
		boolean consistido = true;
		CADBancoResumo bdResumos = null;
		
		try {
			// Abre os componentes
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar os cadastros");
			this.resumos = (CadastroResumo) this.componente.getConcentradorCadastrosP2K().getCadastroResumos();
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar os bancos");
			bdResumos = (CADBancoResumo) this.componente.getConcentradorCadastrosP2K().getCadastroBancoResumo();
		} catch (ExcecaoCADFatal e) {
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e );
		}
				
		try {
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar as transacoes");					
			// This transaction only covers the fetch of the consistency rows. It is committed
			// before the loop because each per-row check begins and commits its own transaction on
			// the same bdResumos.
			bdResumos.beginTransaction(6);
			List listaResumos;
			CSIDebug.println("OperacaoConsistenciaResumo --> verificaConsistenciaResumo() Vou buscar os resumos");
			
			// Passes the date, the configured store code and the fixed arguments 1 and true; each
			// list element is cast to ResumoConsistencia in the loop.
			listaResumos = this.resumos.buscaConsistenciaVendas(data, this.componente.getConfiguracao().getCodigoLoja(),1, true);
							
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Encerrando transacao.");
								
			bdResumos.commitTransaction();
	
			// Valida os resumos e monta lista de problemas
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou inciar o while");
			ResumoConsistencia resumo = null;
			Iterator iterResumos = listaResumos.iterator();
			// Sums getTotalLogVendas across all rows. Example: rows with 100.00 and 250.50 give
			// 350.50, which is then compared with the stored receipts total.
			CSIBigDecimal totalLogVenda = CSIBigDecimal.getZero();
			this.colComponentes = new Vector();
		
			while (iterResumos.hasNext()){
										
				resumo = (ResumoConsistencia)iterResumos.next();
				totalLogVenda = totalLogVenda.add(resumo.getTotalLogVendas());
					
				boolean resumoVerificado = true;
					
				// The && short-circuits: if the hourly check fails, the closing check is not
				// called for that row, and the row is still recorded as failing.
				resumoVerificado = resumoVerificado && this.verificaResumoVendasFaixaHoraria(data, resumo);
				resumoVerificado = resumoVerificado && this.verificaResumoFechamentoDia(data, resumo);
					
				if (!resumoVerificado){
					// Only the component identifier is stored, once for each failing row, in list
					// order.
					this.colComponentes.addElement(resumo.getComponente());
				}
					
				// Once false, the flag stays false. The loop still visits every row, so every
				// row's log sales reach the total and every failing component is recorded.
				consistido = consistido && resumoVerificado;
				// FIM DO WHILE
			}
					
			// Because of the short-circuit, the receipts comparison only runs when every row
			// passed. Example: if row 2 failed, verificaResumoRecebimentos is never called and the
			// method returns false.
			consistido = consistido && verificaResumoRecebimentos(data, totalLogVenda);
				
		} catch (ExcecaoObjetoInexistente e) {
				
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			} 
									
			// The error is logged and not rethrown. If the consistency rows are reported as
			// nonexistent, the method falls through with the flag still true, so processa skips
			// the update.
			CSIDebug.println(("Nao existem componentes" + e));
	
		} catch (ExcecaoCADFatal e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}			
				
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}		
				
			CSIDebug.println(e);
			// This path is also reached when a nested check throws ExcecaoErroCAD after closing
			// its own transaction. Any failure of the rollback here is ignored, and the original
			// exception is rethrown unchanged.
			throw e;
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug.println(e);
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {}			
				
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug.println(e);
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}	
				
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}						
								
			CSIDebug.println(e);
			throw new ExcecaoErroCAD(e);																	
		} catch (RuntimeException e) {
			try {
				bdResumos.rollbackTransaction();
			} catch (Exception de) {
			}												
			CSIDebug.println(e);
			// Runtime failures, including a ClassCastException from a list element that is not a
			// ResumoConsistencia, become code FEC05.
			throw new ExcecaoNaoLocal (new ExcecaoLocal( "FEC05", "", "RuntimeException, consistencia Resumos", e));		
		}			
			
		CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Valor de Consistido: " + consistido );	
			
		return consistido;
	}
	
	/**
	 * Compares one component's stored day-closing summary with its consistency row. The fiscal net
	 * must equal getTotalFiscal, and the receipts minus the change fund must equal getTotalZ.
	 */
	private boolean verificaResumoFechamentoDia(Data data, ResumoConsistencia resumoConsistencia) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		
		CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar a consistencia dos resumos.");
		boolean consistido = true;
		CADBancoResumo bdResumos = null;
		
		try {
				// Abre os componentes
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Vou iniciar os cadastros");
				this.resumos = (CadastroResumo) this.componente.getConcentradorCadastrosP2K().getCadastroResumos();
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Vou iniciar os bancos");
				bdResumos = (CADBancoResumo) this.componente.getConcentradorCadastrosP2K().getCadastroBancoResumo();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}					
		
		try {
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Vou iniciar as transacoes");					
				bdResumos.beginTransaction(6);
				ResumoFechamentoDia resumo;
				CSIDebug.println("OperacaoConsistenciaResumo --> verificaResumoFechamentoDia() Vou buscar o resumo");
				// Key type 10 for this date and store, narrowed to the component named in the
				// consistency row, so each row is checked against its own closing summary.
				ChaveResumo chave = new ChaveResumo(10,new VigenciaDiaria(data), this.componente.getConfiguracao().getCodigoLoja(), resumoConsistencia.getComponente());
				// Writes the key to standard output directly, in addition to the CSIDebug logging
				// used elsewhere.
				System.out.println(chave.toString());
				resumo = (ResumoFechamentoDia)this.resumos.busca(chave);
				
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Encerrando transacao.");
			
				// Committed before the arithmetic, so the comparisons below run outside any
				// transaction on the already loaded object.
				bdResumos.commitTransaction();
				
				// Verifica valores fiscais
								
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Verificando valores fiscais...");														
				// Fiscal net is gross sales minus cancelled value. Example: 1000.00 gross and
				// 50.00 cancelled give 950.00, which must equal the row's fiscal total.
				CSIBigDecimal param1 = resumo.getDadosFiscais().getVendaBruta().subtract(resumo.getDadosFiscais().getTotalValorCancelado());
				
				
				if (!param1.equals(resumoConsistencia.getTotalFiscal())){
					CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Valores fiscais diferentes.");
					consistido = false;
				}						
					
				if (!param1.equals(resumoConsistencia.getTotalFiscal())){
					CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Valores fiscais diferentes.");
					consistido =  false;
				}
				
				
				// Verifica valores de recebimento
				CSIBigDecimal totalRecebimento = CSIBigDecimal.getZero();
				// Adds the value of every receipt under every operation in the day total, whatever
				// the operation or payment type.
				Enumeration operacoes = resumo.getTotalDia().getTotaisOperacoes().elementos();
				
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Verificando totais de recebimentos...");
				
				while (operacoes.hasMoreElements()){
					TotalOperacao operacao = (TotalOperacao)operacoes.nextElement();
					Enumeration recebimentos = operacao.listaTotaisRecebimentos();
					while (recebimentos.hasMoreElements()){
						TotalRecebimento recebimento = (TotalRecebimento)recebimentos.nextElement();
						totalRecebimento = totalRecebimento.add(recebimento.getValor());
					}
				}
								
				// The change fund is taken off the receipts before comparing. Example: receipts of
				// 300.00 and 700.00 with a 100.00 fund give 900.00, which must equal the row's Z
				// total.
				totalRecebimento = totalRecebimento.subtract(resumo.getFundoTroco());
					
				CSIDebug.println("Total dos recebimentos: " + totalRecebimento);
				CSIDebug.println("Total Z: " + resumoConsistencia.getTotalZ());
				if (!totalRecebimento.equals(resumoConsistencia.getTotalZ())){
					CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Recebimentos diferentes.");
					consistido = false;
				}
			
			} catch (ExcecaoObjetoInexistente e) {
				
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				} 
									
				CSIDebug.println(("Nao existe o resumo" + e));
				
				// A missing closing summary counts as consistent only when the row's Z total is
				// zero; any other Z total marks the row as failing.
				if (!resumoConsistencia.getTotalZ().equals(CSIBigDecimal.getZero())){
					consistido =  false;				
				}
	
			} catch (ExcecaoCADFatal e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}			
				
				CSIDebug.println(e);
				// Fatal CAD errors are rethrown as ExcecaoErroCAD. They propagate out of the row
				// loop in verificaConsistenciaResumo, which stops checking the remaining rows.
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoErroCAD e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}		
				
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				CSIDebug.println(e);
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {}			
				
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				CSIDebug.println(e);
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}	
				
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}						
								
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);																	
			} catch (RuntimeException e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}												
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal (new ExcecaoLocal( "FEC05", "", "RuntimeException, consistencia Resumos", e));		
			}			
			
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoFechamentoDia() Valor de Consistido: " + consistido );	
			
			return consistido;
		}		
	
	/**
	 * Sums every stored receipts summary for the single-day period and store, and compares the sum
	 * with valor, the total log sales collected across all consistency rows.
	 */
	private boolean verificaResumoRecebimentos(Data data, CSIBigDecimal valor) throws ExcecaoErroCAD, ExcecaoNaoLocal  {
	
		CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoRecebimentos() Vou iniciar a consistencia dos resumos.");
		boolean consistido = true;
		CADBancoResumo bdResumos = null;
		
		try {
				// Abre os componentes
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoRecebimentos() Vou iniciar os cadastros");
				this.resumos = (CadastroResumo) this.componente.getConcentradorCadastrosP2K().getCadastroResumos();
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoRecebimentos() Vou iniciar os bancos");
				bdResumos = (CADBancoResumo) this.componente.getConcentradorCadastrosP2K().getCadastroBancoResumo();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}					
		
		try {
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoRecebimentos() Vou iniciar as transacoes");					
				bdResumos.beginTransaction(6);
				List listaResumos;
				CSIDebug.println("OperacaoConsistenciaResumo --> verificaResumoRecebimentos() Vou buscar o resumo");
				// The date is given as both period start and end, and the store code as both lower
				// and upper store bound, so only this store's receipts for this day are fetched.
				listaResumos = this.resumos.buscaResumosRecebimentosNoPeriodo(data, data, this.componente.getConfiguracao().getCodigoLoja(), this.componente.getConfiguracao().getCodigoLoja());
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoRecebimentos() Encerrando transacao.");
			
				bdResumos.commitTransaction();
				
				Iterator iterResumos = listaResumos.iterator();
				
				ResumoRecebimentos resumo = null;
				CSIBigDecimal totalRecebimentos = CSIBigDecimal.getZero();
				
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoRecebimentos() Varrendo os recebimentos...");
				while(iterResumos.hasNext()){
					resumo = (ResumoRecebimentos)iterResumos.next();
				
					CSIDebug.println("Recebimento: " + resumo.getFormaRecebimento());
					
					// Every payment method is added in; the method is only logged. Example: 200.00
					// cash and 150.50 card give 350.50, which must match valor.
					totalRecebimentos = totalRecebimentos.add(resumo.getValorRecebimentos());
						
				}
				
				CSIDebug.println("Total de recebimentos armazenado: " + totalRecebimentos);
				CSIDebug.println("Valor passado: " + valor);
				
				if (!totalRecebimentos.equals(valor)){
					consistido = false;
				}
			
			} catch (ExcecaoObjetoInexistente e) {
				
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				} 
									
				CSIDebug.println(("Nao existe o resumo" + e));
				
				// With no receipts summary stored, the check passes only if the total log sales
				// passed in are zero.
				if (!valor.equals(CSIBigDecimal.getZero())){
					consistido =  false;				
				}
	
			} catch (ExcecaoCADFatal e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}			
				
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoErroCAD e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}		
				
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				CSIDebug.println(e);
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {}			
				
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				CSIDebug.println(e);
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}	
				
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}						
								
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);																	
			} catch (RuntimeException e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}												
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal (new ExcecaoLocal( "FEC05", "", "RuntimeException, consistencia Resumos", e));		
			}			
			
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoRecebimentos() Valor de Consistido: " + consistido );	
			
			return consistido;
		}
	
	
	/**
	 * Adds the sales of every hourly summary row whose point of sale equals the consistency row's
	 * component, and requires the sum to equal that row's log-sales total.
	 */
	private boolean verificaResumoVendasFaixaHoraria(Data data, ResumoConsistencia resumoConsistencia) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		
		CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar a consistencia dos resumos.");
		boolean consistido = true;
		CADBancoResumo bdResumos = null;
		
		try {
				// Abre os componentes
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoVendasFaixaHoraria() Vou iniciar os cadastros");
				this.resumos = (CadastroResumo) this.componente.getConcentradorCadastrosP2K().getCadastroResumos();
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoVendasFaixaHoraria() Vou iniciar os bancos");
				bdResumos = (CADBancoResumo) this.componente.getConcentradorCadastrosP2K().getCadastroBancoResumo();
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			}					
		
		try {
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoVendasFaixaHoraria() Vou iniciar as transacoes");					
				bdResumos.beginTransaction(6);
				List listaResumos;
				CSIDebug.println("OperacaoConsistenciaResumo --> verificaResumoVendasFaixaHoraria() Vou buscar o resumo");
				// Fetches the hourly rows for the whole store and this single day; the filtering
				// by component happens in the loop below, not in the query.
				listaResumos = this.resumos.buscaVendasPorFaixaHoraria(data, data, this.componente.getConfiguracao().getCodigoLoja(), this.componente.getConfiguracao().getCodigoLoja(),true);
				
				CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoVendasFaixaHoraria() Encerrando transacao.");
			
				bdResumos.commitTransaction();
				
				Iterator iterResumos = listaResumos.iterator();
				
				ResumoVendasFaixaHoraria resumo = null;
				CSIBigDecimal totalVendas = CSIBigDecimal.getZero();
				
				
				while(iterResumos.hasNext()){
					resumo = (ResumoVendasFaixaHoraria)iterResumos.next();
					
					// Rows for other points of sale are skipped. Example: rows for this component
					// at 9h with 120.00 and at 10h with 80.00 give 200.00, which must equal
					// getTotalLogVendas.
					if (resumo.getPdv().equals(resumoConsistencia.getComponente())){ 
						
						CSIDebug.println("Componente a ser verificado: " + resumo.getPdv());
						
						totalVendas = totalVendas.add(resumo.getValorVendas());
														
					}							
						
				}
				
				// If no row matches the component, the sum stays zero, so the check passes only
				// when the row's log sales are also zero.
				if (!totalVendas.equals(resumoConsistencia.getTotalLogVendas())){
					consistido = false;
				}
			
			} catch (ExcecaoObjetoInexistente e) {
				
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				} 
									
				CSIDebug.println(("Nao existe o resumo" + e));
				
				// When the lookup reports that no hourly summary exists, the row passes only if
				// its Z total, not its log-sales total, is zero.
				if (!resumoConsistencia.getTotalZ().equals(CSIBigDecimal.getZero())){
					consistido =  false;				
				}
	
			} catch (ExcecaoCADFatal e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}			
				
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoErroCAD e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}		
				
				CSIDebug.println(e);
				throw e;
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				CSIDebug.println(e);
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {}			
				
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				CSIDebug.println(e);
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}	
				
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}						
								
				CSIDebug.println(e);
				throw new ExcecaoErroCAD(e);																	
			} catch (RuntimeException e) {
				try {
					bdResumos.rollbackTransaction();
				} catch (Exception de) {
				}												
				CSIDebug.println(e);
				// As in the other checks, an unchecked error such as a failed cast to
				// ResumoVendasFaixaHoraria is reported with code FEC05 inside ExcecaoNaoLocal.
				throw new ExcecaoNaoLocal (new ExcecaoLocal( "FEC05", "", "RuntimeException, consistencia Resumos", e));		
			}			
			
			CSIDebug.println("OperacaoConsistenciaResumos --> verificaResumoVendasFaixaHoraria() Valor de Consistido: " + consistido );	
			
			return consistido;
		}
	
	private boolean verificaResumoVendasMercadologico(Data data, ResumoConsistencia resumoConsistencia) throws ExcecaoErroCAD, ExcecaoResumoInvalido{
		
		CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar a consistencia dos resumos.");
		boolean consistido = true;
		
		return consistido;
	}
	
	private boolean verificaResumoVendasProduto(Data data, ResumoConsistencia resumoConsistencia) throws ExcecaoErroCAD, ExcecaoResumoInvalido{

		CSIDebug.println("OperacaoConsistenciaResumos --> verificaConsistenciaResumo() Vou iniciar a consistencia dos resumos.");
		boolean consistido = true;
		
		return consistido;
	}
}
