/*
 * Copies three cadastros (functions, batch numbering and batch-to-bank mappings) from the object
 * store reached through ConcentradorCadastrosP2K into the relational repositories from
 * FabricaDALGeral, and deletes the same relational data. Each migra method loads the whole source
 * collection inside a short level-6 object-store transaction, commits it, then inserts each item
 * in its own level-7 relational transaction, so a duplicate rolls back only that item and is
 * counted. Report text goes into relatorioMigracao, and referential-integrity failures are held in
 * two parallel vectors that the Vector overload of escreveRelatorioMigracao drains. The
 * emTransBase flags are passed to trataErrrosMigracao so that only a transaction still open is
 * rolled back.
 */
package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.lotes.CadastroNumeroLoteComponente;
import com.fensaro.info.lotes.NumerosLoteComponente;
import com.fensaro.info.lotes.mapeamentoLoteBanco.CadastroMapeamentoLoteBanco;
import com.fensaro.info.lotes.mapeamentoLoteBanco.MapeamentoLoteBanco;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioMapeamentoLoteBanco;
import com.fensaro.services.dal.interfaces.numeracaoLote.IntRepositorioNumeracaoLote;
import com.fensaro.services.dal.interfaces.usuarios.IntRepositorioPerfilUsuario;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.numeracaoLote.CADBancoNumeracaoLote;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class MigracaoBasesOO2Relacional
{
	/**
	 * Report buffer shared by every method; the Vector-based writers below append stack traces and
	 * keys straight into it.
	 */
	private StringBuffer relatorioMigracao = new StringBuffer(); 
	/**
	 * Gives access to the object-store cadastros and to the banks whose transactions wrap the
	 * reads.
	 */
	private ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
	
	/**
	 * Exception at index i belongs to the key at index i of vetorChavesErroIntRef; both are
	 * emptied once reported.
	 */
	private Vector vetorExcecaoIntRef;
	private Vector vetorChavesErroIntRef;
	
	/**
	 * Deletes every relational Funcao, one transaction per row, and repeats full passes while any
	 * deletion fails with code INTREF_GRUPO_USUARIO; failures with other codes are recorded with
	 * their key instead. Example: with rows P then C, if deleting P fails with that code and C
	 * succeeds, a second pass deletes P and, having no error, ends the loop.
	 */
	private void excluiCadastroFuncoesOld()
	{
		//Variavel para auxiliar no tratamento de erros
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FUNCAO");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdExcl = 0;

		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			
			IntRepositorioPerfilUsuario repRel =
					    FabricaDALGeral.getCadastroPerfilUsuario();
			
			
			
			Funcao objeto = null;
			// Starts true so the first pass always runs.
			boolean houveErroIntRefFuncSup = true;
			while(houveErroIntRefFuncSup)//estros while serve exclar as funcoes filhas caso elas comecem a ser excluidas antes das mestre.
			{
				// The repository is queried again on each pass, so rows deleted earlier are not
				// visited twice.
				Iterator iterator = repRel.busca().iterator();
				houveErroIntRefFuncSup = false;
				while(iterator.hasNext())
				{
					
					objeto = (Funcao) iterator.next();
					try{
						// A separate transaction per row lets a failed deletion be rolled back
						// without undoing the ones already committed.
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.exclui(objeto.getChave());
							qtdExcl++;
						bdRel.commitTransaction();
					}catch(ExcecaoIntegridadeReferencial e)
					{
						// Only this code causes another pass; any other integrity code is kept for
						// the report and the row is left in place.
						if(!e.getCodigo().equalsIgnoreCase("INTREF_GRUPO_USUARIO"))
						{
							vetorExcecaoIntRef.add(e);
							vetorChavesErroIntRef.add(objeto.getChave());
						}
						else
						{
							houveErroIntRefFuncSup = true;						
						}
						  
						// Undoes the failed deletion so the next row starts with no transaction
						// open.
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
				}
			}
			// Cleared once the loops end so the outer handler does not try to roll back a
			// transaction that was already committed.
			emTransBaseRel = false;
			
			// Elapsed milliseconds divided by 1000.0 give seconds, e.g. 2500 ms is reported as
			// 2.5.
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD EXCLUIDOS: ")
							.append(qtdExcl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD ERROS INTEGRIDADE REFERENCIAL: ")
											.append(vetorExcecaoIntRef.size())
											.toString());
			
			if(!vetorExcecaoIntRef.isEmpty())
			{
				// Prints each failing key with its stack trace and then empties both vectors.
				escreveRelatorioMigracao(vetorChavesErroIntRef,vetorExcecaoIntRef);
			}
			
		}catch (Throwable e)
		{
			// Any other failure ends the method here, with the flag telling the handler whether a
			// relational transaction may still be open.
			trataErrrosMigracao("CADASTRO_FUNCAO",e,emTransBaseRel);
		}  
		
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FUNCAO");  
	}
	
	/**
	 * Migrates functions so that a superior function is always inserted before its subordinates.
	 * When a function's superior is missing from the relational repository, the function is parked
	 * in hashFunc_FuncInf under the superior's key string and the walk moves up to the superior.
	 * Once a function is inserted, the parked entries are followed back down. Example: C under B
	 * under A, none present: park C under B, park B under A, insert A, then B, then C; C has no
	 * parked child, so continua becomes false and the do-while ends.
	 */
	private void migraCadastroFuncoesOld()
	{
		//Variaveis para auxiliar no tratamento de erros
		boolean emTransBaseOO  = false;//nas exceções esta variavel sera false sempre que houver um commit 
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE FUNCOES");
		long t1 = System.currentTimeMillis();
		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		
		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
		
			IntRepositorioPerfilUsuario repRel =
					    FabricaDALGeral.getCadastroPerfilUsuario();
			
			Funcao objOO = null;
						
			CadastroFuncoes cadOO = concP2k.getCadastroFuncoes();
								
			bancoProdOO = concP2k.getCadastroBancoProdutos();

			int pagina = 0;
			try
			{ 
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				
				// The whole collection is loaded and the object-store transaction committed before
				// any relational work, and the iterator is used after that commit.
				Collection colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				
				//Regra para guardar referencia aos antigos filhos das funcoes, para serem revinculados na migracao.
				Hashtable hashFunc_FuncInf = new Hashtable();
				Funcao funcSup = null;
				
				// hashFunc_FuncInf is kept across all items, so a chain parked while handling one
				// item stays visible for the next ones.
				while (iterator.hasNext())
				{
					// Stays true while climbing to a superior so the do-while repeats; it is set
					// to false only by the containsKey test below.
					boolean continua = true;
					objOO = (Funcao)iterator.next();
					try
					{
						// One relational transaction covers the whole chain climbed from this
						// item, so its superiors and subordinates commit or roll back together.
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							
							do
							{
								funcSup = objOO.getFuncaoSuperior(); 
								//se a funcao possuir funcao superior e esta nao estiver cadastrada esta entra no if
								if(funcSup != null && !repRel.consulta(funcSup.getChave()))
								{
									//referencia a funcao filha e guardada para ser posteriormente revinculada
									hashFunc_FuncInf.put(funcSup.getChaveString(), objOO);
								
									//sera colocada no processo de migratacao a funcao superior antes que a funcao filha tente ser vinculada a sua 
									//nova superior.
									objOO=funcSup;
									
								}
								else
								{
									// Skips functions already present, for example one inserted
									// earlier as the superior of another item.
									if(!repRel.consulta(objOO.getChave()))
									{
										repRel.inclui(objOO,"P2K","MigracaoBasesOO2Relacional",null,null);
										qtdIncl++;
									}
									
									//funcoes pais estao antes dos filhos na colecao, para manter a logica das funcoes pais serem
									//incluidas antes das filhas, da mesma forma a condicao abaixo trata funcoes filhas.
									while(continua=hashFunc_FuncInf.containsKey(objOO.getChaveString()))
									{
										// Steps down to the subordinate that was parked under the
										// function just handled.
										objOO = (Funcao)hashFunc_FuncInf.get(objOO.getChaveString());
										if(!repRel.consulta(objOO.getChave()))
										{	
											repRel.inclui(objOO,"P2K","MigracaoBasesOO2Relacional",null,null);
											qtdIncl++;
										}
									}
								}
							}while(continua);																
						
						bdRel.commitTransaction();
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						// A duplicate rolls back the whole chain for this item and counts once.
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction(); 
					}
					// Reset after commit or rollback so the outer handler leaves the relational
					// store alone.
					emTransBaseRel=false;
				}
			} 
			catch (ExcecaoObjetoInexistente e3)
			{
				// ExcecaoObjetoInexistente raised anywhere in the block skips the remaining items;
				// the object-store transaction is rolled back only if still open, and a rollback
				// failure is printed, not rethrown, so the totals below are still written.
				if (emTransBaseOO)
				{
					try
					{
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e4)
					{
						e4.printStackTrace();
					}
				}
			}
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD INCLUIDOS: ")
							.append(qtdIncl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD OBJETOS JA EXISTENTES: ")
					.append(qtdJaExistentes)
					.toString()); 
			
		}catch (Throwable e)
		{
			// Both flags and the object-store bank are passed so the handler can roll back
			// whichever side is still open.
			trataErrrosMigracao("CADASTRO_FIGURA_FISCAL",e,emTransBaseOO,emTransBaseRel,bancoProdOO);
		}  
		
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE FIGURA FISCAL");
	}

	/**
	 * Writes a heading naming the cadastro and then one stack trace per line; unlike the other
	 * overload it leaves the vector untouched.
	 */
	private void escreveRelatorioMigracao(String cadastro,Vector vetorExcecoes)
	{
		escreveRelatorioMigracao(new StringBuffer()							 
								.append("CADASTRO: ")
								.append(cadastro)
								.toString());
		for(int i=0;i<vetorExcecoes.size();i++)
		{		
			this.relatorioMigracao.append(getStackTrace(((Throwable)vetorExcecoes.get(i))));
			this.relatorioMigracao.append('\n');
		}		
	}	

	/**
	 * Expects the key vector to be at least as long as the exception vector, since key i is
	 * printed beside exception i; clearing both afterwards makes the next report's count start at
	 * zero.
	 */
	private void escreveRelatorioMigracao(Vector vetorChavesErroIntRef,Vector vetorExcecoes)
	{
		for(int i=0;i<vetorExcecoes.size();i++)
		{
			this.relatorioMigracao.append(new StringBuffer()
												.append("CHAVE: ")
												.append(vetorChavesErroIntRef.get(i))
												.toString());
			this.relatorioMigracao.append('\n');
			this.relatorioMigracao.append(getStackTrace(((Throwable)vetorExcecoes.get(i))));
			this.relatorioMigracao.append('\n');
			
		}
		vetorChavesErroIntRef.clear();
		vetorExcecoes.clear();
	}
	
	/**
	 * Deletes every batch-numbering row, one transaction per row; with no per-row catch, the first
	 * failure leaves the loop and reaches the outer handler with the flag still true.
	 */
	private void excluiCadastroNumeracaoLote()
	{
		//Variavel para auxiliar no tratamento de erros
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE NUMERACAO LOTE");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdExcl = 0;

		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
						
			IntRepositorioNumeracaoLote repRel =
					    FabricaDALGeral.getCadastroNumeracaoLote();
			
			Iterator iterator = repRel.busca().iterator();
			NumerosLoteComponente objeto = null;
			while(iterator.hasNext())
			{
				objeto = (NumerosLoteComponente) iterator.next();
				
					bdRel.beginTransaction(7);
						emTransBaseRel = true;
						// The key is cast to ChaveString, the type this repository's exclui takes.
						repRel.exclui((ChaveString)objeto.getChave());
						qtdExcl++;
					bdRel.commitTransaction();
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD EXCLUIDOS: ")
							.append(qtdExcl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			// This method adds nothing to the vectors, so the count only shows entries left by an
			// earlier call.
			escreveRelatorioMigracao( new StringBuffer().append("QTD ERROS INTEGRIDADE REFERENCIAL: ")
											.append(vetorExcecaoIntRef.size())
											.toString());
			
			if(!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao(vetorChavesErroIntRef,vetorExcecaoIntRef);
			}
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_NUMERACAO_LOTE",e,emTransBaseRel);
		}  
		
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE NUMERACAO LOTE");  
	}
	
	/**
	 * Migrates batch numbering and adds one extra entry keyed "EP", so the day's general number is
	 * migrated as well.
	 */
	private void migraCadastroNumeracaoLote()
	{
		//Variaveis para auxiliar no tratamento de erros
		boolean emTransBaseOO  = false;//nas exceções esta variavel sera false sempre que houver um commit 
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		CADBancoNumeracaoLote bancoNumLoteOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE NUMERACAO DE LOTE");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		
		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
		
			IntRepositorioNumeracaoLote repRel =
					    FabricaDALGeral.getCadastroNumeracaoLote();
			
			CadastroNumeroLoteComponente cadOO = concP2k.getCadastroNumeracaoLote();
			
			bancoNumLoteOO = concP2k.getCadastroBancoNumeracaoLote();

			int pagina = 0;
			try
			{ 
				bancoNumLoteOO.beginTransaction(6);
				emTransBaseOO = true;
				
				colecao = cadOO.busca();
				
				//o lote do EP e migrado junto, com a numeracao geral do dia
				NumerosLoteComponente loteEp = new NumerosLoteComponente(new ChaveString("EP"));
				// The cast narrows the general day number to int before it becomes the EP entry's
				// ULEHoje.
				loteEp.setULEHoje((int)cadOO.getULGHoje());
				// Relies on the collection returned by busca accepting additions.
				colecao.add(loteEp);
				
				Iterator iterator = colecao.iterator();
				
				// The flag is cleared before these commits, so if one of them throws, the outer
				// handler will not roll back the object-store transaction.
				emTransBaseOO = false;
				bdRel.beginTransaction(7);
				bdRel.commitTransaction();
				bancoNumLoteOO.commitTransaction();
				
				NumerosLoteComponente objeto = null;
				while (iterator.hasNext())
				{
					objeto = (NumerosLoteComponente)iterator.next();
					try
					{
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							// Each entry is inserted in its own transaction; a duplicate is rolled
							// back and counted, not rethrown.
							repRel.inclui(objeto);
							qtdIncl++;
						bdRel.commitTransaction();
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction(); 
					}
					emTransBaseRel=false;
				}
			} 
			catch (ExcecaoObjetoInexistente e3)
			{
				// Same recovery as the function migration: roll back the object store only if its
				// transaction is still open, print any rollback error, and go on to the totals.
				if (emTransBaseOO)
				{
					try
					{
						bancoNumLoteOO.rollbackTransaction();
					}
					catch (Exception e4)
					{
						e4.printStackTrace();
					}
				}
			}
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD INCLUIDOS: ")
							.append(qtdIncl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD OBJETOS JA EXISTENTES: ")
					.append(qtdJaExistentes)
					.toString()); 
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_NUMERACAO_LOTE",e,emTransBaseOO,emTransBaseRel,bancoNumLoteOO);
		}  
		
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE NUMERACAO LOTE");
	}
	
	/**
	 * Deletes every batch-to-bank mapping the same way as the numbering deletion: one transaction
	 * per row, and the first failure goes to the outer handler.
	 */
	private void excluiCadastroMapeamentoLoteBanco()
	{
		//Variavel para auxiliar no tratamento de erros
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE MAPEAMENTO LOTE BANCO");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdExcl = 0;

		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
						
			IntRepositorioMapeamentoLoteBanco repRel =
					    FabricaDALGeral.getCadastroMapeamentoLoteBanco();
			
			Iterator iterator = repRel.busca().iterator();
			MapeamentoLoteBanco objeto = null;
			while(iterator.hasNext())
			{
				objeto = (MapeamentoLoteBanco) iterator.next();
				
					bdRel.beginTransaction(7);
						emTransBaseRel = true;
						// As above, the key is cast to ChaveString for exclui.
						repRel.exclui((ChaveString)objeto.getChave());
						qtdExcl++;
					bdRel.commitTransaction();
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD EXCLUIDOS: ")
							.append(qtdExcl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD ERROS INTEGRIDADE REFERENCIAL: ")
											.append(vetorExcecaoIntRef.size())
											.toString());
			
			if(!vetorExcecaoIntRef.isEmpty())
			{
				escreveRelatorioMigracao(vetorChavesErroIntRef,vetorExcecaoIntRef);
			}
			
		}catch (Throwable e)
		{
			trataErrrosMigracao("CADASTRO_MAPEAMENTO_LOTE_BANCO",e,emTransBaseRel);
		}  
		
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE MAPEAMENTO LOTE BANCO");  
	}
	
	/**
	 * Migrates batch-to-bank mappings, reading them under the object-store batch-numbering bank's
	 * transaction.
	 */
	private void migraCadastroMapeamentoLoteBanco()
	{
		//Variaveis para auxiliar no tratamento de erros
		boolean emTransBaseOO  = false;//nas exceções esta variavel sera false sempre que houver um commit 
		boolean emTransBaseRel = false;//nas exceções esta variavel sera false sempre que houver um commit
		CADBancoNumeracaoLote bancoNumLoteOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE MAPEAMENTO LOTE BANCO");
		long t1 = System.currentTimeMillis();
		
		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		
		try
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
		
			IntRepositorioMapeamentoLoteBanco repRel =
					    FabricaDALGeral.getCadastroMapeamentoLoteBanco();
			
			CadastroMapeamentoLoteBanco cadOO = concP2k.getCadastroMapeamentoLoteBanco();
			
			// The mapping cadastro has no bank of its own here; the batch-numbering bank's
			// transaction wraps the read.
			bancoNumLoteOO = concP2k.getCadastroBancoNumeracaoLote();

			int pagina = 0;
			try
			{ 
				bancoNumLoteOO.beginTransaction(6);
				emTransBaseOO = true;
				
				colecao = cadOO.busca();
				// The iterator is taken before the commit and walked after it, as in the other
				// migrations.
				Iterator iterator = colecao.iterator();
				
				bancoNumLoteOO.commitTransaction();
				emTransBaseOO = false;
				
				MapeamentoLoteBanco objeto = null;
				while (iterator.hasNext())
				{
					objeto = (MapeamentoLoteBanco)iterator.next();
					try
					{
						bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.inclui(objeto);
							qtdIncl++;
						bdRel.commitTransaction();
					}
					catch(ExcecaoObjetoJaExistente e)
					{
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction(); 
					}
					emTransBaseRel=false;
				}
			} 
			catch (ExcecaoObjetoInexistente e3)
			{
				if (emTransBaseOO)
				{
					try
					{
						bancoNumLoteOO.rollbackTransaction();
					}
					catch (Exception e4)
					{
						e4.printStackTrace();
					}
				}
			}
			
			escreveRelatorioMigracao( new StringBuffer()
							.append("QTD INCLUIDOS: ")
							.append(qtdIncl)
							.append(" TEMPO: ")
							.append((System.currentTimeMillis() - t1)/1000.0)
							.append("(Seg.)")
							.toString());
			
			escreveRelatorioMigracao( new StringBuffer().append("QTD OBJETOS JA EXISTENTES: ")
					.append(qtdJaExistentes)
					.toString()); 
			
		}catch (Throwable e)
		{
			// Passes the batch-numbering bank so an object-store transaction still open can be
			// rolled back.
			trataErrrosMigracao("CADASTRO_MAPEAMENTO_LOTE_BANCO",e,emTransBaseOO,emTransBaseRel,bancoNumLoteOO);
		}  
		
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE MAPEAMENTO LOTE BANCO");
	}
}
