/*
 * Rebuilds the bordero-related amounts held in each store's receipt resumos, logging every step to
 * a text file. For each store, it first zeroes the confirmed deposited value of every receipt
 * resumo in the period and commits. It then gathers the store's borderos for six credit-structure
 * codes through buscaBorderos and walks them in a second transaction. For each bordero not in
 * status 4, every title pointing to a receipt resumo is checked: missing resumos are created with
 * zero values, unlinked ones are associated with the bordero when a value can be determined, and
 * linked ones have their borderado value checked. Borderos in status 2 also add their value to the
 * confirmed amount of the daily resumo for their deposit date. The static writer fw is shared by
 * both methods and must be open before buscaBorderos runs.
 */
package com.fensaro.info.transacoes;

import com.fensaro.info.bordero.Bordero;
import com.fensaro.info.bordero.CadastroBordero;
import com.fensaro.info.cadastrosTitulosCreditos.ChaveTituloResumoRecebimento;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class QGConsistenciaDeBorderosEmResumo  {
	
	/**
	 * Log writer shared by main and buscaBorderos; main opens it first and closes it in its
	 * finally block.
	 */
	static FileWriter fw = null;
	static File arquivo = null;

	/**
	 * Collects the store's borderos for six credit-structure codes into one list. Each query runs
	 * in its own try, so a code with no borderos only writes a log line and the remaining queries
	 * still run. The reads run inside a transaction on the store's resumo bank, which is committed
	 * before returning. On a register error the transaction is rolled back, and whatever was
	 * gathered so far is still returned.
	 */
	private static Collection buscaBorderos(ConcentradorCadastrosP2K conc, String codLoja) {
		Collection borderos = new ArrayList();

		CADBancoResumo bancoResumo = null;
		CadastroBordero cadastroBord = null;
		
		try {			
			bancoResumo = conc.getCadastroBancoResumoPorLoja(codLoja);
			cadastroBord = conc.getCadastroBorderoPorLoja(codLoja);
			
			bancoResumo.beginTransaction(6);
			
			try {
				System.out.println("Buscando os borderos de DINHEIRO");
				// After the store key and the code come the byte 0 and six nulls, which fill the
				// remaining filters.
				borderos.addAll(cadastroBord.buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja), "1", (byte)0, null, null, null, null, null, null));
			}
			catch (ExcecaoObjetoInexistente ex) {
				try {
					fw.write("\nNão existem borderos do tipo DINHEIRO na loja de codigo => "+codLoja);
				} catch (IOException e) {
				}
			}

			try {
				System.out.println("Buscando os borderos de CHEQUE");
				borderos.addAll(cadastroBord.buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja), "2", (byte)0, null, null, null, null, null, null));
			}
			catch (ExcecaoObjetoInexistente ex) {
				try {
					fw.write("\nNão existem borderos do tipo CHEQUE na loja de codigo => "+codLoja);
				} catch (IOException e) {
				}
			}
			
			try {
				System.out.println("Buscando os borderos de CHEQUE PRE");
				borderos.addAll(cadastroBord.buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja), "7", (byte)0, null, null, null, null, null, null));
			}
			catch (ExcecaoObjetoInexistente ex) {
				try {
					fw.write("\nNão existem borderos do tipo CHEQUE PRE na loja de codigo => "+codLoja);
				} catch (IOException e) {
				}
			}
			
			try {
				System.out.println("Buscando os borderos de FINANCIAMENTO-LOSANGO");
				borderos.addAll(cadastroBord.buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja), "5", (byte)0, null, null, null, null, null, null));
			}
			catch (ExcecaoObjetoInexistente ex) {
				try {
					fw.write("\nNão existem borderos do tipo FINANCIAMENTO_LOSANGO na loja de codigo => "+codLoja);
				} catch (IOException e) {
				}
			}
			
			try {
				System.out.println("Buscando os borderos de FINANCIAMENTO-CONTINENTAL");
				borderos.addAll(cadastroBord.buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja), "4", (byte)0, null, null, null, null, null, null));
			}
			catch (ExcecaoObjetoInexistente ex) {
				try {
					fw.write("\nNão existem borderos do tipo FINANCIAMENTO_CONTINENTAL na loja de codigo => "+codLoja);
				} catch (IOException e) {
				}
			}
			
			try {
				System.out.println("Buscando os borderos de FINANCIAMENTO-PANAMERICANO");
				borderos.addAll(cadastroBord.buscaPorLojaEstruturaCreditoStatusDatas(new ChaveString(codLoja), "3", (byte)0, null, null, null, null, null, null));
			}
			catch (ExcecaoObjetoInexistente ex) {
				try {
					fw.write("\nNão existem borderos do tipo FINANCIAMENTO-PANAMERICANO na loja de codigo => "+codLoja);
				} catch (IOException e) {
				}
			}


			// Reached only when none of the six queries threw a register exception.
			bancoResumo.commitTransaction();
			
		} catch (ExcecaoCADFatal e) {
			// Every register failure rolls back, and errors from the rollback itself are ignored.
			try {
				bancoResumo.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bancoResumo.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bancoResumo.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bancoResumo.rollbackTransaction();
			} catch (Exception e1) {
			}
		} catch (ExcecaoErroCAD e) {
			try {
				bancoResumo.rollbackTransaction();
			} catch (Exception e1) {
			}
		}
		
		return borderos;
	}
	
	

	/**
	 * Exits with 1 if the log file or the store list cannot be set up. Otherwise it exits with 0,
	 * even after a failure inside the store loop, which is only printed.
	 */
	public static void main(String[] args) {
		ConcentradorCadastrosP2K conc = new ConcentradorCadastrosP2K();
		Collection lojas = null;

		Data dtInicio = null;
		Data dtFim = null;
		try 
		{
			String nomeArqLog = "LogQGConsistenciaDeBorderoEmResumos.txt";
			arquivo = new File(nomeArqLog);
			// FileWriter truncates any existing log of the same name in the working directory.
			fw = new FileWriter(arquivo);
		} 
		catch (IOException e) 
		{
			System.out.print("Erro na criacao do arquivo de log !");
			System.exit(1);
		}
		
		try 
		{
			dtInicio = new Data(1, 1, 2001);
			dtFim = new Data(1, 1, 2002);

			System.out.println("\n***********************");
			System.out.println("BUSCANDO TODAS AS LOJAS");
			System.out.println("***********************\n");

			fw.write("\n*********************************************");
			fw.write("\n Iniciando o QGConsistenciaDeBorderoEmResumos");
			fw.write("\n*********************************************\n");

			// The store list is read in its own short transaction on the store bank.
			conc.getCadastroBancoLojas().beginTransaction(6);
			lojas = conc.getCadastroLoja().busca();
			conc.getCadastroBancoLojas().commitTransaction();
		} 
		catch (Exception ex) 
		{
			CSIDebug.println(ex);
			
			try 
			{
				fw.close();
				conc.getCadastroBancoLojas().rollbackTransaction();
			} 
			catch (Exception exc) 
			{
			}
			System.exit(1);
		}

		CADBancoResumo bancoResumo = null;
		CadastroResumo cadResumo = null;

		// lojas is non-null here, since every failure in the block above exits.
		Iterator it = lojas.iterator();
		try 
		{
			while (it.hasNext()) 
			{
				Hashtable hashValoresBorderoConfirmado = new Hashtable();
				

				Loja loja = (Loja) it.next();
				
				String codLoja = loja.getCodigo();
				fw.write("\n Loja => <"+codLoja+">");
				
				// Each store gets its own resumo bank, bordero register and resumo register from
				// the concentrator. This bank serves both the zeroing pass and the bordero loop.
				bancoResumo = conc.getCadastroBancoResumoPorLoja(codLoja);
				CadastroBordero cadastroBord = conc.getCadastroBorderoPorLoja(codLoja);
				cadResumo = conc.getCadastroResumosPorLoja(codLoja);

				

				System.out.println("Apagando os valores depositados de bordero registrados nos resumos....\n");
				fw.write("\nApagando os valores depositados de bordero registrados nos resumos....");
				
				try 
				{	
					// First pass: zeroes the confirmed deposited value of every receipt resumo in
					// the period and commits on its own. A failure rolls back only this pass and
					// prints the trace, and processing of the store goes on. Because this commit
					// comes before the bordero loop, the zeroed values remain even if the later
					// loop fails.
					bancoResumo.beginTransaction(7);
					Collection resumosRec = cadResumo.buscaResumosRecebimentosNoPeriodo(dtInicio, dtFim, codLoja, codLoja);
					
					Iterator itResumos = resumosRec.iterator();
					while(itResumos.hasNext())
					{
						ResumoRecebimentos resumoRec = (ResumoRecebimentos)itResumos.next();
						resumoRec.setValorBorderadoConfirmado(CSIBigDecimal.getZero().movePointLeft(2));
					}
					
					bancoResumo.commitTransaction();
				} 
				catch (Exception ex)
				{
					try 
					{
						bancoResumo.rollbackTransaction();
						ex.printStackTrace();
					} 
					catch (Exception exc) 
					{
					}
				}
				// Printed even when the zeroing pass failed and was rolled back.
				System.out.println("Valores depositados de bordero registrados nos resumos zerados com sucesso....\n");
				fw.write("\nValores depositados de bordero registrados nos resumos zerados com sucesso....");

				
				// buscaBorderos begins and commits its own transaction, so this store's loop
				// transaction is begun only after it returns. The commit below covers every update
				// made for the store's borderos.
				Collection borderos = buscaBorderos(conc, codLoja);

				Iterator itBord = borderos.iterator();
				bancoResumo.beginTransaction(7);

				while (itBord.hasNext()) 
				{
					Bordero bordero = (Bordero) itBord.next();
					System.out.println("\tProcessando o bordero <"+bordero.getNumeroBordero()+">");
					fw.write("\n\n\t***Processando o bordero <"+bordero.getNumeroBordero()+"> STATUS <"+bordero.getStatusBordero()+"> ***");
					
					// Borderos in status 4 are logged but skip both the title checks and the
					// confirmed-value step.
					if(bordero.getStatusBordero() != 4)
					{
						IntChaveTitulo[] chavesTitulos = bordero.getListaChavesTitulos();
	
	
						for (int i = 0; i < chavesTitulos.length; i++) 
						{
							// Only titles keyed to a receipt resumo are checked; other title keys
							// are passed over.
							if (chavesTitulos[i] instanceof ChaveTituloResumoRecebimento) 
							{
								ChaveTituloResumoRecebimento chaveTit = (ChaveTituloResumoRecebimento) chavesTitulos[i];
								ChaveResumo chaveResumoRec = chaveTit.getChaveRes();
								fw.write("\n\t("+(i+1)+") Chave do Resumo->" + chaveResumoRec);
								ResumoRecebimentos resRec = null;
								boolean criouResumo = false;
								// A missing resumo is inserted with zero received, borderado and
								// confirmed values and flagged by criouResumo, which changes the
								// association rules below.
								try 
								{
									resRec = (ResumoRecebimentos)cadResumo.busca(chaveResumoRec);
									fw.write("\n\tResumo ENCONTRADO.");
								} 
								catch (ExcecaoObjetoInexistente ex) 
								{
									fw.write("\n\tResumo INEXISTENTE");
									ResumoRecebimentos novoResRec = new ResumoRecebimentos(chaveResumoRec.getVigencia(),
																								codLoja, 
																								chaveResumoRec.getResto());
	
									novoResRec.setValorRecebimentos(CSIBigDecimal.getZero());
									novoResRec.setValorBorderado(CSIBigDecimal.getZero());
									novoResRec.setValorBorderadoConfirmado(CSIBigDecimal.getZero());
									
									cadResumo.inclui(novoResRec);
	
									fw.write("\n\tAVISO: Não foi encontrado o resumo <"+chaveResumoRec+
											"> do TituloResumoRecebimento <"+chaveTit+">, foi criado um resumo com"+
											"recebimento zerados");
	
									resRec = novoResRec;
	
									criouResumo = true;
								}
	
								fw.write("\n\t\tValor do Resumo="+ 	resRec.getValorRecebimentos());
								fw.write("\n\t\tValor Borderado do Resumo="+resRec.getValorBorderado());
								fw.write("\n\t\tValor Borderado CONFIRMADO do Resumo="+resRec.getValorBorderadoConfirmado());
								fw.write("\n\t\tValor do Bordero="+bordero.getValor()+"\n");
	
								// A resumo whose bordero number is 0 is unlinked. An existing one
								// with a received value above zero is linked for that value.
								// Otherwise, whether new or zero-valued, it is linked only when it
								// is the bordero's single title, taking the bordero's value as
								// both received and borderado amount. For example, a bordero worth
								// 150.00 with one title leaves a resumo received 150.00 and linked
								// for 150.00; with two or more titles, only a warning is logged.
								if (resRec.getNumeroBordero() == 0) 
								{
	
									if (!criouResumo)
									{
	
										if(resRec.getValorRecebimentos().greater(CSIBigDecimal.ZERO))
										{	
											resRec.associaBordero(bordero.getNumeroBordero(), resRec.getValorRecebimentos());
											
											fw.write("\n\tAVISO:O recebimento não se encontra associado com nenhum "+
													"Bordero, associando com o Bordero <"+bordero.getNumeroBordero()+"> e o valor borderado "+
													"para <"+resRec.getValorRecebimentos()+">");
										}
										else
										{
	
											if(chavesTitulos.length == 1)
											{
	
												resRec.setValorRecebimentos(bordero.getValor().add(CSIBigDecimal.getZero()));
												resRec.associaBordero(bordero.getNumeroBordero(), bordero.getValor().add(CSIBigDecimal.getZero()));
												fw.write("\n\tAVISO:O recebimento não se encontra associado com nenhum "+
														"Bordero, e o ValorRecebimento esta ZERADO. "+
														"Como ele e o unico titulo do bordero, seu ValorRecebimento sera "+
														"setado para o valor do bordero.");
	
											}
											else
											{
	
												fw.write("\n\tAVISO IMPORTANTE:O recebimento não se encontra associado com nenhum "+
														"Bordero, e o ValorRecebimento esta ZERADO. Nao foi possivel " +
														"associar o bordero ao resumo!!!!");												
											}
										}
									} 
									else 
									{
	
										if(chavesTitulos.length == 1)
										{
											resRec.setValorRecebimentos(bordero.getValor().add(CSIBigDecimal.getZero()));
											resRec.associaBordero(bordero.getNumeroBordero(), bordero.getValor().add(CSIBigDecimal.getZero()));
	
											fw.write("\n\tAVISO:O recebimento não existia e foi criado, "+
													"como ele e o unico titulo do Bordero, seu valor foi setado "+
													"para ser igual ao valor do BORDERO.");
										}
										else
										{
											fw.write("\n\tAVISO IMPORTANTE:O recebimento não existia e foi criado, "+
													"como ele NAO e o unico titulo do Bordero, "+
													"nao foi possivel determinar o seu valor !!!!!");
										}
									}
	
								} 
								else 
								{
									// When linked to this bordero, the borderado value must equal
									// received minus reimbursed. For example, received 100.00 and
									// reimbursed 10.00 pass only with borderado 90.00; otherwise
									// borderado is set to the received value. When linked to
									// another bordero, only a warning is logged and no value
									// changes.
									if (resRec.getNumeroBordero() == bordero.getNumeroBordero()) 
									{
										if (resRec.getValorBorderado().equals(resRec.getValorRecebimentos().subtract(resRec.getValorReembolsado())))
										{
	
											fw.write("\n\tResumo <"+((Resumo)resRec).getChaveString()+"> OK");
										}
										else
										{

											fw.write("\n\tAVISO:Inconsistencia entre os valores do bordero <"+bordero.getNumeroBordero()+
													"> Valor("+bordero.getValor()+") e o resumo<"+((Resumo)resRec).getChaveString()+
													"> Valor("+resRec.getValorRecebimentos()+") pertencentes a loja <"+codLoja+">."+
													"Vai setar o valor borderado do resumo para -> "+bordero.getValor());
	
	
											resRec.setValorBorderado(resRec.getValorRecebimentos().add(CSIBigDecimal.ZERO));
	
										}
									}
									else
									{
										fw.write("\n\tAVISO IMPORTANTE:Inconsistencia entre os dados do bordero <"+bordero.getNumeroBordero()+
												"> e o resumo<"+((Resumo)resRec).getChaveString()+
												"> pertencentes a loja <"+codLoja+">. O resumo ja esta " +
												"associado a outro bordero.");
									}
								}
	
								// Saved for every receipt-resumo title, whether or not its values
								// changed; newly inserted resumos are updated here as well.
								cadResumo.atualiza(resRec);
							}
						}
						
						// Status 2 borderos add their value to the confirmed deposited amount of
						// the daily resumo keyed by type 2, the deposit date, this store and the
						// bordero's associated form. Repeated borderos for the same day and form
						// accumulate: starting from 0, borderos of 50.00 and 30.00 leave 80.00.
						if (bordero.getStatusBordero() == 2) 
						{
							ChaveResumo chaveRes = new ChaveResumo(2, new VigenciaDiaria(bordero.getDataDeposito()), codLoja, bordero.getCodFormaAssociada());
							ResumoRecebimentos resRec = null;
							
							try 
							{
								resRec = (ResumoRecebimentos) cadResumo.busca(chaveRes);
								
								CSIBigDecimal valorConf = resRec.getValorBorderadoConfirmado();
								valorConf = valorConf.add(bordero.getValor());
								resRec.setValorBorderadoConfirmado(valorConf);
								
								cadResumo.atualiza(resRec);
							} 
							catch (ExcecaoObjetoInexistente ex) 
							{

								// A missing daily resumo is inserted with a zero received value
								// and the bordero's value as its confirmed amount.
								ResumoRecebimentos novoResRec = new ResumoRecebimentos(chaveRes.getVigencia(), codLoja, chaveRes.getResto());
								
								fw.write("\n\tAVISO: O resumo <"+chaveRes+
										"> nao existia e foi criado para setar o valor"+
										" depositado do bordero <"+bordero.getNumeroBordero()+">");

								novoResRec.setValorRecebimentos(CSIBigDecimal.getZero());
								novoResRec.setValorBorderadoConfirmado(bordero.getValor().add(CSIBigDecimal.ZERO));
								
								cadResumo.inclui(novoResRec);
							}
						}
					}
				}
				
				// Commits all of this store's resumo changes at once. An exception before this
				// point jumps to the outer catch, which rolls back the store's open transaction
				// and stops processing of the remaining stores.
				bancoResumo.commitTransaction();
				
				fw.flush();
				fw.write("\n********** PROCESSAMENTO DA LOJA <"+codLoja+"> CONCLUIDO **********\n");
			}

			System.out.println("\n**********************************");
			System.out.println("CONSISTENCIA REALIZADA COM SUCESSO");
			System.out.println("**********************************\n");

			fw.write("\n******************************************************");
			fw.write("\nQGConsistenciaDeBorderoEmResumos realizado com sucesso");
			fw.write("\n******************************************************\n");

		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			try 
			{
				bancoResumo.rollbackTransaction();
			} 
			catch (Exception exc) 
			{
			}
		}
		finally 
		{
			try 
			{
				// The log is closed on every path out of the store loop, before the final exit.
				fw.close();
			} 
			catch (IOException e) 
			{
				System.out.println("Erro em fechar o arquivo de log !");
			}
		}

		System.exit(0);

	}
}
