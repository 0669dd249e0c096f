/*
 * Scans every transaction dated between the two bounds built at the start. For each
 * cancellation-with-receipt transaction, it looks up the transaction being cancelled and sets that
 * one's status to "cancelada" unless it already has it. All the work runs inside one database
 * transaction, opened on the concentrator's transactions bank and committed after the loop. Three
 * counters track cancellations found, statuses changed and targets already cancelled, and they are
 * printed at the end. Every outer catch ends the process with exit code -1, so a failure there
 * leaves the commit unreached.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Collection;
import java.util.Iterator;

public class QGCancelamentoTransacoes  {
	
	/**
	 * Exits explicitly with 0 on success and with -1 from each outer catch.
	 */
	public static void main(String[] args) {
		
		// The three counters are printed only on success, because every outer catch exits before
		// the final report.
		int contTransacoesCancelamento = 0;
		int contTransacoesAlteradas = 0;
		int contTransacoesCanceladasAntes = 0;
		
		try {
			System.out.println("QGCancelamentoTransacoes::main() - INICIO");
			
			System.out.println("QGCancelamentoTransacoes::main() - Inicializando parametros da busca principal");
			Data dtInicio = new Data(1, 1, 2001);
			Data dtFim = new Data(1, 1, 2002);
			
			ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
			
			System.out.println("QGCancelamentoTransacoes::main() - Abrindo transacao com o banco");
			// The transaction must be open before the register reads below, and it is closed only
			// by the commit after the loop.
			conc.getCadastroBancoTransacoes().beginTransaction(7);
			System.out.println("QGCancelamentoTransacoes::main() - Transacao aberta");
			
			TLog tlog = conc.getCadastroTransacoes();
			System.out.println("QGCancelamentoTransacoes::main() - Buscando transacoes, aguarde...");
			// Returns a raw collection, and each element is cast to Transacao.
			Collection transacoes = tlog.buscaTransacoesEntreDatas(dtInicio, dtFim);
			
			Iterator itTransacoes = transacoes.iterator();
			while (itTransacoes.hasNext()) {
				Transacao trans = (Transacao)itTransacoes.next();
				
				// Only cancellation-with-receipt transactions are counted and processed, and all
				// other types are passed over.
				if (trans instanceof TransCancComReceb) {
					contTransacoesCancelamento++;
					
					System.out.println("");
					System.out.println("QGCancelamentoTransacoes::main() - Transacao de cancelamento: " + trans.getChave());
					
					TransCancComReceb transCancelar = (TransCancComReceb)trans;
	
					// getTransacaoCancelada yields the key of the cancelled transaction, which is
					// cast to ChaveTransacao for the lookup.
					ChaveTransacao chave = (ChaveTransacao)transCancelar.getTransacaoCancelada();
					System.out.println("QGCancelamentoTransacoes::main() - Transacao cancelada\t\t: " + chave);
					
					try {
						System.out.println("QGCancelamentoTransacoes::main() - Buscando transacao cancelada");
						Transacao transCancelada = null;
						// A missing target raises ExcecaoObjetoInexistente, which is logged and
						// moves on to the next transaction without touching any counter.
						transCancelada = tlog.busca(chave);
						
						// Already-cancelled targets are counted separately and skipped, so
						// contTransacoesAlteradas counts only real status changes. For example, 10
						// cancellations with 3 already cancelled and 1 missing give 6 altered.
						if (transCancelada.getStatus().equals("cancelada")) {
							System.out.println("QGCancelamentoTransacoes::main() - Transacao ja cancelada");
							contTransacoesCanceladasAntes++;
							continue;
						}
						
						System.out.println("QGCancelamentoTransacoes::main() - Alterando o status para 'cancelada'");
						transCancelada.setStatus("cancelada");
						contTransacoesAlteradas++;
					}
					catch (ExcecaoStringInvalido eStringInvalido) {
					}
					catch (ExcecaoObjetoInexistente eObjetoInexistente) {
						System.out.println("QGCancelamentoTransacoes::main() - Transacao cancelada nao encontrada!!!");
					}
					catch (ExcecaoErroCAD eErroCAD) {
					}
				}
			}
			
			System.out.println("QGCancelamentoTransacoes::main() - Fechando transacao com o banco");
			// Commits every status change made in the loop in one step.
			conc.getCadastroBancoTransacoes().commitTransaction();
			System.out.println("QGCancelamentoTransacoes::main() - Transacao fechada");
		}
		catch(ExcecaoCADFatal eCADFatal) {
			eCADFatal.printStackTrace();
			System.exit(-1);
		}
		catch(ExcecaoCADTransacaoEmAndamento eTransAndamento) {
			eTransAndamento.printStackTrace();
			System.exit(-1);
		}
		catch(ExcecaoCADOpcaoInvalida eOpcaoInvalida) {
			eOpcaoInvalida.printStackTrace();
			System.exit(-1);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento eNaoHaTransAndamento) {
			eNaoHaTransAndamento.printStackTrace();
			System.exit(-1);
		}
		catch(ExcecaoCADObjetoInexistente eObjetoInexistente) {
			System.exit(-1);
			eObjetoInexistente.printStackTrace();
		}
		catch(ExcecaoObjetoInexistente eObjInexist) {
			System.exit(-1);
			eObjInexist.printStackTrace();
		}
		catch(ExcecaoErroCAD eErroCAD) {
			eErroCAD.printStackTrace();
			System.exit(-1);
		}
		catch(ExcecaoMesInvalido eMesInvalido) {
			eMesInvalido.printStackTrace();
			System.exit(-1);
		}
		catch(ExcecaoDiaInvalido eDiaInvalido) {
			eDiaInvalido.printStackTrace();
			System.exit(-1);
		}
		catch(ExcecaoAnoInvalido eAnoInvalido) {
			eAnoInvalido.printStackTrace();
			System.exit(-1);
		}
		
		System.out.println("QGCancelamentoTransacoes::main() - Qtd. de transacoes de cancelamento\t: " + contTransacoesCancelamento);
		System.out.println("QGCancelamentoTransacoes::main() - Qtd. de transacoes canceladas (antes): " + contTransacoesCanceladasAntes);
		System.out.println("QGCancelamentoTransacoes::main() - Qtd. de transacoes alteradas\t\t\t: " + contTransacoesAlteradas);
		System.out.println("QGCancelamentoTransacoes::main() - FIM");
		System.exit(0);
	}
}
