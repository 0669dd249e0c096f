/*
 * Copies registry records from the object store reached through ConcentradorCadastrosP2K into
 * relational repositories from FabricaDALGeral, and deletes fiscal category and fiscal figure
 * records on the relational side. Each migration reads from a source bank inside a short
 * transaction opened with beginTransaction(6) and committed before the loop, then inserts each
 * object in its own relational transaction opened with beginTransaction(7). The flags
 * emTransBaseOO and emTransBaseRel record which transaction is open, so trataErrrosMigracao rolls
 * back only those. The two deletion methods collect referential-integrity failures in shared
 * Vector fields.
 */
package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.consultas.PlanejamentoVendas;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfaces.consultas.IntRepositorioPlanejamentoVendas;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class MigracaoBasesOO2Relacional {

	/**
	 * Single source of the object-side registries and banks; every migration method reads through
	 * it.
	 */
	private ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
	
	/**
	 * Shared by both deletion methods: each ExcecaoIntegridadeReferencial caught is added here,
	 * and the key of the same object goes to vetorChavesErroIntRef, so the two vectors line up by
	 * index.
	 */
	private Vector vetorExcecaoIntRef;
	private Vector vetorChavesErroIntRef;
	
	/**
	 * Migrates in pages of 50 rather than in one read; each page is read in its own source
	 * transaction, and each object is inserted in its own relational transaction.
	 */
	private void migraCadastroMercadologico() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE MERCADOLOGICO");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioMercadologico repRel = FabricaDALGeral.getCadastroMercadologico();
						
			CadastroMercadologico cadOO = concP2k.getCadastroMercadologico();
			bancoProdOO = concP2k.getCadastroBancoProdutos();

			// Passed and then incremented, so the first request is page 0, then 1, and so on.
			int pagina = 0;
			try {
				// a paginacao termina quando buscaTodosPaginada lanca ExcecaoObjetoInexistente
				while(true) {
					// If buscaTodosPaginada throws, emTransBaseOO is still true, so the catch
					// below rolls this transaction back.
					bancoProdOO.beginTransaction(6);
					emTransBaseOO = true;
					
					colecao = cadOO.buscaTodosPaginada(50,pagina++);
					Iterator iterator = colecao.iterator();
					bancoProdOO.commitTransaction();
					
					emTransBaseOO = false;
					Mercadologico objeto = null;
					while(iterator.hasNext()) {
						objeto = (Mercadologico)iterator.next();
						
						try {
							bdRel.beginTransaction(7);
							emTransBaseRel = true;
							// A duplicate object throws ExcecaoObjetoJaExistente. It is counted
							// and its transaction rolled back, and the loop moves on to the next
							// object.
							repRel.inclui(objeto);
							
							qtdIncl += 1;
							bdRel.commitTransaction();											
						} catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes += 1;
							if (emTransBaseRel)
								bdRel.rollbackTransaction();
						}
						// Reset after every object, whether it was committed or rolled back, so
						// the outer handler never rolls back a transaction that is already
						// finished.
						emTransBaseRel = false;
					}
				}
				
			} catch (ExcecaoObjetoInexistente e) {
				// Running out of pages is the normal exit, so the totals are reported here rather
				// than in the Throwable handler.
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				// Elapsed time is in seconds: for example, 2500 ms gives 2.5(Seg.).
				escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
				escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			}
		} catch (Throwable e) {
			// Any other failure, including one from a commit, ends the whole migration; the
			// handler rolls back whichever transactions the flags show as open.
			trataErrrosMigracao("CADASTRO_MERCADOLOGICO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE MERCADOLOGICO");		
	}	

	/**
	 * Reads only the root menu options and inserts each root through incluiTodaRaiz inside one
	 * relational transaction, so a root and everything it includes are committed or rolled back
	 * together.
	 */
	private void migraCadastroOpcaoMenu() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoOperacoes bancoOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE OPCAO MENU");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			FabricaDALGeral.getCadastroOpcaoMenu();
						
			CadastroOpcaoMenu cadOO = concP2k.getCadastroOpcaoMenu();
			bancoOO = concP2k.getCadastroBancoOperacoes();

			int pagina = 0;
			bancoOO.beginTransaction(6);
			emTransBaseOO = true;
			
			// The whole set of roots comes from one call, with no paging.
			colecao = cadOO.buscaRaizes(1);
			Iterator iterator = colecao.iterator();
			bancoOO.commitTransaction();
			
			emTransBaseOO = false;
			OpcaoMenu objeto = null;
			while(iterator.hasNext()) {
				objeto = (OpcaoMenu)iterator.next();
				
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					incluiTodaRaiz(objeto);
					bdRel.commitTransaction();											
					
					// Counted only after the commit succeeds, so the total counts committed roots,
					// not individual options.
					qtdIncl += 1;							
				} catch (ExcecaoObjetoJaExistente e) {
					// A duplicate anywhere under a root rolls back the whole transaction for that
					// root.
					qtdJaExistentes += 1;
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD RAIZES INCLUIDAS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_OPCAO_MENU", e, emTransBaseOO, emTransBaseRel, bancoOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO_OPCAO_MENU");		
	}		
	
	/**
	 * Loads the store list first, then migrates store by store, using a per-store source bank
	 * chosen by loja.getChaveString().
	 */
	private void migraCadastroPlanejamentoVendas_BKP() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoResumo bancoResPorLoja = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE PLANEJAMENTO VENDAS");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioPlanejamentoVendas repRel = FabricaDALGeral.getCadastroPlanejamentoVendas();
						
			Collection colLojas = null;
			try {
				concP2k.getCadastroBancoLojas().beginTransaction(6);
				colLojas = concP2k.getCadastroLoja().busca();
				concP2k.getCadastroBancoLojas().commitTransaction();
			} catch (ExcecaoObjetoInexistente e) {
				try {
					concP2k.getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			if (colLojas != null && !colLojas.isEmpty()) {
				Loja loja = null;
				for (Iterator itLojas = colLojas.iterator(); itLojas.hasNext(); ) {
					loja = (Loja)itLojas.next();
					concP2k.getCadastroPlanejamentoVendasPorLoja(loja.getChaveString());
					// Assigned before emTransBaseOO is set, so the error handler never gets a null
					// bank while the flag is true.
					bancoResPorLoja = concP2k.getCadastroBancoResumoPorLoja(loja.getChaveString());

					bancoResPorLoja.beginTransaction(6);
					emTransBaseOO = true;
					
					Iterator iterator = colecao.iterator();
					bancoResPorLoja.commitTransaction();
					
					emTransBaseOO = false;
					PlanejamentoVendas objeto = null;
					while(iterator.hasNext()) {
						objeto = (PlanejamentoVendas)iterator.next();
						
						try {
							bdRel.beginTransaction(7);
							emTransBaseRel = true;
							repRel.inclui(objeto);
							
							qtdIncl += 1;
							bdRel.commitTransaction();											
						} catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes += 1;
							if (emTransBaseRel)
								bdRel.rollbackTransaction();
						}
						emTransBaseRel = false;
					}
					// qtdIncl and qtdJaExistentes are never reset between stores, so each pair of
					// lines shows running totals since the start, not per-store numbers.
					escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
					escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
				}
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_UND_EMBALAGEM", e, emTransBaseOO, emTransBaseRel, bancoResPorLoja);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE PLANEJAMENTO VENDAS");		
	}		
	
	/**
	 * Reads every packaging unit in one call, with no paging, then inserts each one in its own
	 * relational transaction, counting duplicates separately.
	 */
	private void migraCadastroUnidadeEmbalagem() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE UNIDADE EMBALAGEM");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioUnidadeEmbalagem repRel = FabricaDALGeral.getCadastroUnidadeEmbalagem();
						
			CadastroConstanteBDUnidadeEmbalagem cadOO = concP2k.getCadastroConstanteBDUnidadeEmbalagem();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			
			bancoProdOO.beginTransaction(6);
			emTransBaseOO = true;
			
			// The iterator is taken before the source commit, and the objects are used only after
			// it.
			colecao = cadOO.busca();
			Iterator iterator = colecao.iterator();
			bancoProdOO.commitTransaction();
					
			emTransBaseOO = false;
			ConstanteBDUnidadeEmbalagem objeto = null;
			while(iterator.hasNext()) {
				objeto = (ConstanteBDUnidadeEmbalagem)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.inclui(objeto);
						
					qtdIncl += 1;
					bdRel.commitTransaction();											
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes += 1;
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_UND_EMBALAGEM", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
	}
	escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE UNIDADE EMBALAGEM");		
	
	}	

	/**
	 * Same flow as the packaging-unit migration, applied to the quantity-unit constants and their
	 * repository.
	 */
	private void migraCadastroUnidadeQuantidade() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		
		CADBancoProdutos bancoProdOO = null;
		
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE UNIDADE QUANTIDADE");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioUnidadeQtdProduto repRel = FabricaDALGeral.getCadastroUnidadeQtdProduto();
						
			CadastroConstanteBDUnidadeQuantidadeProduto cadOO = concP2k.getCadastroConstanteBDUnidadeQuantidadeProduto();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			
			bancoProdOO.beginTransaction(6);
			emTransBaseOO = true;
			
			colecao = cadOO.busca();
			Iterator iterator = colecao.iterator();
			bancoProdOO.commitTransaction();
					
			emTransBaseOO = false;
			ConstanteBDUnidadeQuantidadeProduto objeto = null;
			while(iterator.hasNext()) {
				objeto = (ConstanteBDUnidadeQuantidadeProduto)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					// A duplicate is counted and rolled back without stopping the loop; any other
					// exception leaves emTransBaseRel true, so the handler rolls back this
					// transaction.
					repRel.inclui(objeto);
						
					qtdIncl += 1;
					bdRel.commitTransaction();											
				} catch (ExcecaoObjetoJaExistente e) {
					qtdJaExistentes += 1;
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
				emTransBaseRel = false;
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_UND_QUANTIDADE", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
	}
	escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE UNIDADE QUANIDADE");		
	
	}	

	/**
	 * Used by the deletion methods, which have no source transaction: only the relational bank
	 * returned by FabricaDALEP.getBancoEP() may need a rollback.
	 */
	private void trataErrrosMigracao(String cadastro, Throwable e, boolean emTransBaseRel) {
		if (emTransBaseRel) {
			try {
				// A failed rollback is printed and swallowed, so the cadastro name and the stack
				// trace are still reported.
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		escreveRelatorioMigracao("CADASTRO: " + cadastro);
		escreveRelatorioMigracao(getStackTrace(e).toString());
	}
	
	/**
	 * Rolls back the source bank first, then the relational bank, each only when its flag is set;
	 * a failure in one rollback does not stop the other or the report.
	 */
	private void trataErrrosMigracao(String cadastro, Throwable e, boolean emTransBaseOO, boolean emTransBaseRel, BancoDAL bancoOO) {
		if (emTransBaseOO) {
			try {
				bancoOO.rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		if (emTransBaseRel) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		escreveRelatorioMigracao("CADASTRO: " + cadastro);
		escreveRelatorioMigracao(getStackTrace(e).toString());
	}

	/**
	 * Deletes every fiscal category found in the relational repository, one transaction per key. A
	 * referential-integrity failure is recorded, and the loop moves on to the next key.
	 */
	private void excluiCadastroCategoriaFiscal() {
		boolean emTransBaseRel = false;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE CATEGORIA FISCAL");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioCategoriaFiscal repRel = FabricaDALGeral.getCadastroCategoriaFiscal();
						
			// The list is read outside any transaction, so deletions work from this snapshot.
			colecao = repRel.busca();
			Iterator iterator = colecao.iterator();
						
			CategoriaFiscal objeto = null;
			while(iterator.hasNext()) {
				objeto = (CategoriaFiscal)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
						
					qtdExcl += 1;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					// The exception and the key go to the shared vectors; the transaction is
					// rolled back and the loop continues with the next category.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			// The vectors are not cleared in either deletion method, so when both run on the same
			// instance, the second report also counts failures from the first.
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				// The overload taking two vectors lists each failing key next to its exception.
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_CATEGORIA_FISCAL", e, emTransBaseRel);
	}
	escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE CATEGORIA FISCAL");		
}

	/**
	 * Same flow as the fiscal category deletion, applied to fiscal figures.
	 */
	private void excluiCadastroFiguraFiscal() {
		boolean emTransBaseRel = false;
		
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FIGURA FISCAL");
		long t1 = System.currentTimeMillis();
		Collection colecao = null;		
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP(); 
			IntRepositorioFiguraFiscal repRel = FabricaDALGeral.getCadastroFiguraFiscal();
						
			colecao = repRel.busca();
			Iterator iterator = colecao.iterator();
						
			FiguraFiscal objeto = null;
			while(iterator.hasNext()) {
				objeto = (FiguraFiscal)iterator.next();
						
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
						
					qtdExcl += 1;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					// Appended to the same vectors used for fiscal categories.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}
			}
			emTransBaseRel = false;
			
			escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + (System.currentTimeMillis() - t1)/1000.0 + "(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				// Printed only when at least one referential-integrity failure has been recorded.
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
	} catch (Throwable e) {
		trataErrrosMigracao("CADASTRO_FIGURA_FISCAL", e, emTransBaseRel);
	}
	escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FIGURA FISCAL");		
}


}
