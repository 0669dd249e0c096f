/*
 * Copies tax registries (fiscal categories, fiscal figures, fiscal locations and operation
 * natures) from the object store reached through ConcentradorCadastrosP2K into relational
 * repositories from FabricaDALGeral. It also empties the relational registries of fiscal
 * locations, operation natures, tax percentages and product types. Each delete method reads every
 * relational row and deletes the rows one at a time, each in its own transaction, and records
 * referential-integrity failures in the two shared vectors. Each migrate method reads the whole
 * source collection inside one transaction on the product bank and commits it, then inserts each
 * object in its own relational transaction. Progress goes to escreveRelatorioMigracao, and any
 * other Throwable goes to trataErrrosMigracao.
 */
package com.fensaro.services.dal.relacional.migracao;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioCategoriaFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioLocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioNaturezaOperacao;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioPercentualImposto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class MigracaoBasesOO2Relacional {
	/**
	 * Supplies the source registries and the product bank (CADBancoProdutos) whose transactions
	 * wrap each source read.
	 */
	private ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
	/**
	 * Gets one ExcecaoIntegridadeReferencial per failed delete, at the same index as the key in
	 * vetorChavesErroIntRef. Neither vector has an initializer, so both must be assigned before a
	 * delete method runs. No delete method clears them, so their sizes add up across calls.
	 */
	private Vector vetorExcecaoIntRef ;
	private Vector vetorChavesErroIntRef ;

	
	/**
	 * Deletes every relational fiscal location with one transaction per row. A row blocked by
	 * references is kept, its key and exception are recorded, and the loop goes on to the next
	 * row.
	 */
	private void excluiCadastroLocalFiscal() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE LOCAL FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioLocalFiscal repRel = FabricaDALGeral
					.getCadastroLocalFiscal();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				LocalFiscal objeto = (LocalFiscal) iterator.next();
				try {
					// Each row gets its own transaction, so a failed delete rolls back only that
					// row and the deletes already committed stay.
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					// The exception and the key are appended together, so index i in both vectors
					// describes the same failed row when the report pairs them.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					// The flag is set before exclui and is not reset inside the loop, so here it
					// is always true. Exceptions other than integrity errors skip this rollback
					// and go to the outer catch with the flag still true.
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			// Cleared before reporting, so a failure while writing the report is not treated as an
			// open relational transaction.
			emTransBaseRel = false;
			// Elapsed milliseconds divided by 1000.0 give seconds with a fraction. For example,
			// 2500 ms is reported as 2.5(Seg.).
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			// Reports the size of the shared vector, so it also counts integrity errors left there
			// by earlier delete calls.
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			// The three-argument handler receives only the relational flag, because delete methods
			// never open a transaction on the object store.
			trataErrrosMigracao("CADASTRO_LOCAL_FISCAL", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE LOCAL FISCAL");
	}
	
	/**
	 * Uses the same per-row delete, rollback and error collection as the fiscal-location delete,
	 * applied to operation natures.
	 */
	private void excluiCadastroNaturezaOperacao() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE NATUREZA OPERACAO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioNaturezaOperacao repRel = FabricaDALGeral
					.getCadastroNaturezaOperacao();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				NaturezaOperacao objeto = (NaturezaOperacao) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					// Appends to the same shared vectors as the other delete methods, so the
					// report after this loop also lists keys that failed earlier.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_NATUREZA_OPERACAO", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE NATUREZA OPERACAO");
	}

	/**
	 * Deletes every tax-percentage row the same way. Rows come back as PercentualImpostoComCodigo,
	 * and the cast fails for any other element type.
	 */
	private void excluiCadastroPercentualImposto() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE PERCENTUAL IMPOSTO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioPercentualImposto repRel = FabricaDALGeral
					.getCadastroPercentualImposto();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				PercentualImpostoComCodigo objeto = (PercentualImpostoComCodigo) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			// A ClassCastException or a repository failure ends the loop here, and rows after the
			// failing one are left in place.
			trataErrrosMigracao("CADASTRO_PERCENTUAL_IMPOSTO", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE PERCENTUAL IMPOSTO");
	}

	/**
	 * Deletes every product-type row using the same per-row transaction and integrity bookkeeping
	 * as the other delete methods.
	 */
	private void excluiCadastroTipoProduto() {
		boolean emTransBaseRel = false;
		escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE TIPO PRODUTO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdExcl = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioTipoProduto repRel = FabricaDALGeral
					.getCadastroTipoProduto();
			for (Iterator iterator = repRel.busca().iterator(); iterator
					.hasNext();) {
				TipoProduto objeto = (TipoProduto) iterator
						.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				} catch (ExcecaoIntegridadeReferencial e) {
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel)
						bdRel.rollbackTransaction();
				}

			}
			emTransBaseRel = false;
			escreveRelatorioMigracao("QTD EXCLUIDOS: "+qtdExcl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: "+ vetorExcecaoIntRef.size());
			if (!vetorExcecaoIntRef.isEmpty()) {
				escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_TIPO_PRODUTO", e, emTransBaseRel);
		}
		escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE TIPO PRODUTO");
	}
	
	/**
	 * Copies every fiscal category from the object store into the relational repository. Objects
	 * already present are counted instead of inserted, so running it again only raises the
	 * already-existing count.
	 */
	private void migraCadastroCategoriaFiscal() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE CATEGORIA FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioCategoriaFiscal repRel = FabricaDALGeral
					.getCadastroCategoriaFiscal();
			CadastroCategoriasFiscais cadOO = concP2k
					.getCadastroCategoriasFiscais();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				// The source read runs inside a transaction on the product bank, and emTransBaseOO
				// marks it as open for both error handlers.
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				// Committed before any relational insert, so the error handlers never roll back
				// the object store once writing has started.
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					CategoriaFiscal objeto = (CategoriaFiscal) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					// Reset after each object, so a later failure outside an insert is not
					// reported as an open relational transaction.
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			// qtdIncl counts only committed inserts. For example, 40 source objects with 3 already
			// present give QTD INCLUIDOS: 37 and QTD OBJETOS JA EXISTENTES: 3.
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			// The five-argument handler gets both flags and the product bank, so it can deal with
			// whichever side still has a transaction open.
			trataErrrosMigracao("CADASTRO_CATEGORIA_FISCAL", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE CATEGORIA FISCAL");
	}

	/**
	 * Same flow as the fiscal-category migration: one read transaction on the product bank, then
	 * one relational transaction per fiscal figure, with duplicates counted.
	 */
	private void migraCadastroFiguraFiscal() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE FIGURA FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioFiguraFiscal repRel = FabricaDALGeral
					.getCadastroFiguraFiscal();
			CadastroFigurasFiscais cadOO = concP2k.getCadastroFigurasFiscais();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				// The read transaction is opened on the product bank taken from concP2k, not on
				// the registry object itself.
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					FiguraFiscal objeto = (FiguraFiscal) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_FIGURA_FISCAL", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE FIGURA FISCAL");
	}

	/**
	 * Migrates fiscal locations with the same read-then-insert flow. It is the counterpart of
	 * excluiCadastroLocalFiscal, which empties the same repository.
	 */
	private void migraCadastroLocalFiscal() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE LOCAL FISCAL");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioLocalFiscal repRel = FabricaDALGeral
					.getCadastroLocalFiscal();
			CadastroLocaisFiscais cadOO = concP2k.getCadastroLocaisFiscais();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					LocalFiscal objeto = (LocalFiscal) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						// The insert relies on the repository raising ExcecaoObjetoJaExistente for
						// an existing object. Any other exception skips this object's rollback and
						// ends the migration through the outer catch.
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_LOCAL_FISCAL", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE LOCAL FISCAL");
	}

	/**
	 * Migrates operation natures with the same read-then-insert flow and duplicate counting as the
	 * other migrate methods.
	 */
	private void migraCadastroNaturezaOperacao() {
		boolean emTransBaseOO = false;
		boolean emTransBaseRel = false;
		CADBancoProdutos bancoProdOO = null;
		escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE NATUREZA OPERACAO");
		long t1 = System.currentTimeMillis();

		Collection colecao = null;
		int qtdIncl = 0;
		int qtdJaExistentes = 0;
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioNaturezaOperacao repRel = FabricaDALGeral
					.getCadastroNaturezaOperacao();
			CadastroNaturezasOperacao cadOO = concP2k.getCadastroNaturezasOperacao();
			bancoProdOO = concP2k.getCadastroBancoProdutos();
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca();
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;
				while (iterator.hasNext()) {
					NaturezaOperacao objeto = (NaturezaOperacao) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						// Each inclui is committed on its own, so an error part way through leaves
						// the earlier natures in the relational base.
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					} catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel)
							bdRel.rollbackTransaction();
					}
					emTransBaseRel = false;
				}
			} catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO){
					try {
						bancoProdOO.rollbackTransaction();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}
			escreveRelatorioMigracao("QTD INCLUIDOS: "+qtdIncl+" TEMPO: "+(System.currentTimeMillis()-t1)/1000.0+"(Seg.)");
			escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: "+qtdJaExistentes);
		} catch (Throwable e) {
			// The label passed here is what the handler receives to identify this registry, and it
			// is written differently from the one used by excluiCadastroNaturezaOperacao.
			trataErrrosMigracao("CADASTRO_PNATUREZA_OPERACAO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE NATUREZA OPERACAO");
	}

}
