/*
 * Copies percentage-tax, product and product-type records from the object base reached through
 * ConcentradorCadastrosP2K into the relational base, and deletes every row of four relational
 * cadastros: component configuration, events, fiscal figures and receiving forms. Each migrate
 * method reads inside a CADBancoProdutos transaction, then inserts each object in its own
 * relational transaction, counting inserts and duplicates. Each delete method deletes by key, one
 * transaction per row, and records referential-integrity failures in the two shared vectors. The
 * emTransBaseOO and emTransBaseRel flags tell trataErrrosMigracao which transactions are still
 * open when an unexpected Throwable escapes.
 */
package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.DadosProdutoEP;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.parametrizacoes.IntRepositorioConfComponente;
import com.fensaro.services.dal.interfaces.parametrizacoesOperacao.IntRepositorioEventos;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioTipoProduto;
import com.fensaro.services.dal.interfaces.produtosEP.IntRepositorioProduto;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioFiguraFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioPercentualImposto;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MigracaoBasesOO2Relacional 
{
	/**
	 * Supplies the object-base cadastros and the CADBancoProdutos handle whose begin, commit and
	 * rollback frame every read from the object base.
	 */
	private ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();
	
	/**
	 * Holds the ExcecaoIntegridadeReferencial objects, kept in step with vetorChavesErroIntRef so
	 * that index i of one matches index i of the other. Nothing in these methods clears either
	 * vector, so the error count reported by a later delete method also includes failures from
	 * earlier ones.
	 */
	private Vector vetorExcecaoIntRef;
	private Vector vetorChavesErroIntRef;
	
	
	
    

	/**
	 * Reads the whole cadastro in one object-base transaction and commits it before any relational
	 * write. It then inserts each PercentualImpostoComCodigo in its own relational transaction.
	 */
	private void migraCadastroPercentualImposto() {
		boolean emTransBaseOO 	= false;
		boolean emTransBaseRel 	= false;
		CADBancoProdutos bancoProdOO = null;
		
		this.escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE PERCENTUAL IMPOSTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdIncl 		 = 0;
		int qtdJaExistentes = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioPercentualImposto repRel = FabricaDALGeral.getCadastroPercentualImposto();

			CadastroPercentuaisImpostos cadOO = this.concP2k.getCadastroPercentuais();
			bancoProdOO = this.concP2k.getCadastroBancoProdutos();

			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca(); 
				// The iterator is taken before the commit, so the collection is walked after the
				// object-base transaction has closed.
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;

				PercentualImpostoComCodigo objeto = null;

				// With one relational transaction per object, a duplicate rolls back only that
				// object. Any other exception from inclui leaves the loop and skips the rest of
				// the cadastro.
				while( iterator.hasNext() ) {
					objeto = (PercentualImpostoComCodigo) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					}
					catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel) {
							bdRel.rollbackTransaction();
						}
					}
					// Reset after each object so the flag is true only while a relational
					// transaction is really open.
					emTransBaseRel = false;
				}
			}
			catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			// Elapsed milliseconds divided by 1000.0 give seconds with a fraction; for example,
			// 2500 ms is reported as 2.5.
			this.escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PERCENTUAL_IMPOSTO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		this.escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE PERCENTUAL IMPOSTO");
	}
	
	/**
	 * Reads products in pages of 50. For each product it drops store associations whose store code
	 * is not in the relational store cadastro, then inserts the product data. A failure on one
	 * product is logged and rolled back without stopping the run.
	 */
	private void migraCadastroProduto() {
		boolean emTransBaseOO 	= false;
		boolean emTransBaseRel 	= false;
		CADBancoProdutos bancoProdOO = null;
		
		this.escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE PRODUTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdIncl 		 = 0;
		int qtdJaExistentes = 0;
		
		try 
		{
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioProduto repRel = FabricaDALEP.getCadastroProduto();

			CadastroProdutoEP cadOO = this.concP2k.getCadastroProduto();
			bancoProdOO = this.concP2k.getCadastroBancoProdutos();
			
			int pagina = 0;
			try {
				// Busca paginada ate que a base OO lance ExcecaoObjetoInexistente
				while (true) {
					bancoProdOO.beginTransaction(7);
					emTransBaseOO = true;
					// The post-increment asks for page 0 first, then 1, 2 and so on.
					colecao = cadOO.buscaTodosProdutosPaginada(50, pagina++); 
					Iterator iterator = colecao.iterator();
					CSIDebug.println("QTD Produtos buscados: " + colecao.size());
					// The flag is cleared right after the fetch, although the transaction stays
					// open until the commit after the page. So the rollback in the catch below
					// runs only when the fetch itself throws.
					emTransBaseOO = false;

					ProdutoEP objeto = null;

					while( iterator.hasNext() ) {
						objeto = (ProdutoEP) iterator.next();
						try {
							bdRel.beginTransaction(7);
							emTransBaseRel = true;
							
						
							// Missing stores are collected first and deleted after the enumeration
							// ends, so the set is not changed while it is being enumerated.
							Vector lojasASeremRemovidas = new Vector(); 
							Enumeration enumerationLojasAssoc = objeto.getConjuntoInfProdDepLoja().elementos();
							// A null enumeration is treated as a product with no store
							// associations.
							while (enumerationLojasAssoc != null && enumerationLojasAssoc.hasMoreElements()) {
								InfProdDepLoja infProdDepLoja = (InfProdDepLoja) enumerationLojasAssoc.nextElement();
				    			String codLoja = infProdDepLoja.getCodigoLoja();
				    			ChaveString chaveLoja = new ChaveString(codLoja);
				    			boolean lojaExiste = FabricaDALEP.getCadastroLojas().consulta(chaveLoja);
				    			
				    			if (lojaExiste == false) {
				    				lojasASeremRemovidas.add(chaveLoja);
				    			}
							}
							
							for (int i = 0; i < lojasASeremRemovidas.size(); i++) {
								objeto.getConjuntoInfProdDepLoja().deleta((ChaveString) lojasASeremRemovidas.get(i));
							}
							
							// The pruned associations are removed from the in-memory ProdutoEP
							// before its data is inserted, so the inserted data does not refer to
							// missing stores.
							repRel.inclui((DadosProdutoEP) objeto.getDados());
							
							qtdIncl++;
							bdRel.commitTransaction();
						}
						
						catch (ExcecaoObjetoJaExistente e) {
							qtdJaExistentes++;
							if (emTransBaseRel) {
								bdRel.rollbackTransaction();
							}
						}
	
						catch (Throwable e)
						{
							e.printStackTrace();
							if (emTransBaseRel) {
								bdRel.rollbackTransaction();
							}
						}

						emTransBaseRel = false;
					}
					// The object-base transaction begun for the page is committed only after all
					// its products have been written to the relational base.
					bancoProdOO.commitTransaction();
				}
			}
			
			catch (ExcecaoObjetoInexistente e) 
			{
				if (emTransBaseOO) 
				{
					try {
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				
				// The counts are written only on this path. A Throwable that escapes to the outer
				// catch goes to trataErrrosMigracao with no count lines.
				this.escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
				this.escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_PRODUTOS", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		this.escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE PRODUTOS");
	}
	
	/**
	 * Follows the same steps as the percentage-tax migration: one object-base read committed
	 * before any write, then one relational transaction per TipoProduto, with duplicates counted
	 * and rolled back.
	 */
	private void migraCadastroTipoProduto() {
		boolean emTransBaseOO 	= false;
		boolean emTransBaseRel 	= false;
		CADBancoProdutos bancoProdOO = null;
		
		this.escreveRelatorioMigracao("****** INICIO - MIGRA CADASTRO DE TIPO PRODUTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdIncl 		 = 0;
		int qtdJaExistentes = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioTipoProduto repRel = FabricaDALGeral.getCadastroTipoProduto();

			CadastroTipoProduto cadOO = this.concP2k.getCadastroTipoProduto();
			bancoProdOO = this.concP2k.getCadastroBancoProdutos();
			
			int pagina = 0;
			try {
				bancoProdOO.beginTransaction(6);
				emTransBaseOO = true;
				colecao = cadOO.busca(); 
				Iterator iterator = colecao.iterator();
				bancoProdOO.commitTransaction();
				emTransBaseOO = false;

				TipoProduto objeto = null;

				while( iterator.hasNext() ) {
					objeto = (TipoProduto) iterator.next();
					try {
						bdRel.beginTransaction(7);
						emTransBaseRel = true;
						repRel.inclui(objeto);
						qtdIncl++;
						bdRel.commitTransaction();
					}
					catch (ExcecaoObjetoJaExistente e) {
						qtdJaExistentes++;
						if (emTransBaseRel) {
							bdRel.rollbackTransaction();
						}
					}
					emTransBaseRel = false;
				}
			}
			catch (ExcecaoObjetoInexistente e) {
				if (emTransBaseOO) {
					try {
						bancoProdOO.rollbackTransaction();
					}
					catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			this.escreveRelatorioMigracao("QTD INCLUIDOS: " + qtdIncl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD OBJETOS JA EXISTENTES: " + qtdJaExistentes);
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_TIPO_PRODUTO", e, emTransBaseOO, emTransBaseRel, bancoProdOO);
		}
		this.escreveRelatorioMigracao("****** FIM - MIGRA CADASTRO DE TIPO PRODUTO");
	}
	
	/**
	 * Lists every configuration with busca, outside any transaction, then deletes each one by key
	 * in its own relational transaction. A referential-integrity failure is rolled back and
	 * recorded, and the loop goes on. Any other exception ends the loop and goes to the
	 * three-argument trataErrrosMigracao.
	 */
	private void excluiCadastroConfComponente() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE CONF COMPONENTE");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl		 	 	 = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioConfComponente repRel = FabricaDALGeral.getCadastroConfComponente();

			Iterator  iterator = repRel.busca().iterator();

			ConfComponente objeto = null;

			while( iterator.hasNext() ) {
				objeto = (ConfComponente) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) {
					// The exception and the key are added together so the two vectors stay aligned
					// for the detailed report.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction();
					}
				}
			}
			// The flag is reset only after the loop, so it is still true if a non-integrity
			// exception escapes from an open transaction, and the error handler can roll that
			// transaction back.
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			// The per-key detail is written only when the shared vector has entries, which may
			// come from this call or from earlier ones.
			if (vetorExcecaoIntRef.isEmpty() == false) {
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_GRUPO_COMPONENTE", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE CONF COMPONENTE");
	}
	
	/**
	 * Same delete pattern as the component-configuration method, applied to every Eventos row:
	 * delete by key, roll back and record integrity failures, and report totals at the end.
	 */
	private void excluiCadastroEventos() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE EVENTOS");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl			 = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioEventos repRel = FabricaDALGeral.getCadastroEventos();

			Iterator iterator = repRel.busca().iterator();

			Eventos objeto = null;
			
			while( iterator.hasNext() ) {
				objeto = (Eventos) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) {
					// Each integrity failure keeps its exception and key at the same index for the
					// detailed report.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (vetorExcecaoIntRef.isEmpty() == false) {
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_EVENTOS", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FIGURA EVENTOS");
	}
	
	/**
	 * Deletes every FiguraFiscal row by key, each in its own relational transaction, and records
	 * referential-integrity failures in the shared vectors.
	 */
	private void excluiCadastroFiguraFun() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FIGURA FISCAL");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl			 = 0;

		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioFiguraFiscal repRel = FabricaDALGeral.getCadastroFiguraFiscal();

			Iterator iterator = repRel.busca().iterator(); 

			FiguraFiscal objeto = null;
			
			while( iterator.hasNext() ) {
				objeto = (FiguraFiscal) iterator.next();
				try {
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) {
					// Rows still referenced elsewhere stay in the table; their keys are reported,
					// and the count includes failures left from earlier delete methods.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) {
						bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			if (vetorExcecaoIntRef.isEmpty() == false) {
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_FIGURA_FISCAL", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FIGURA FISCAL");
	}
	
	/**
	 * Deletes every FormasRecebimento row by key with the same per-row transaction and
	 * integrity-failure handling as the other delete methods.
	 */
	private void excluiCadastroFormasRecebimento() {
		boolean emTransBaseRel 	= false;
		
		this.escreveRelatorioMigracao("****** INICIO - EXCLUI CADASTRO DE FORMAS RECEBIMENTO");
		long t1				 = System.currentTimeMillis();
		Collection colecao;
		int qtdExcl			 = 0;
		
		try {
			IntBancoEP bdRel = FabricaDALEP.getBancoEP();
			IntRepositorioRecebimentosRelacional repRel = FabricaDALGeral.getCadastroRecebimentos();

			Iterator iterator = repRel.busca().iterator();

			FormasRecebimento objeto = null;
			
			while( iterator.hasNext() ) 
			{
				objeto = (FormasRecebimento) iterator.next();
				try 
				{
					bdRel.beginTransaction(7);
					emTransBaseRel = true;
					repRel.exclui(objeto.getChave());
					qtdExcl++;
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e) 
				{
					// The exception and key are recorded together so the later report can pair
					// each receiving-form key with its cause.
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					if (emTransBaseRel) 
					{
						bdRel.rollbackTransaction();
					}
				}
			}
			emTransBaseRel = false;
			this.escreveRelatorioMigracao("QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((System.currentTimeMillis() - t1) / 1000.0) + "(Seg.)");
			this.escreveRelatorioMigracao("QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size());
			
			// Detailed lines are written only if some failure has been recorded so far in this
			// object.
			if (vetorExcecaoIntRef.isEmpty() == false) 
			{
				this.escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
			}
		}
		catch (Throwable e) {
			trataErrrosMigracao("CADASTRO_FORMAS_RECEBIMENTO", e, emTransBaseRel);
		}
		this.escreveRelatorioMigracao("****** FIM - EXCLUI CADASTRO DE FORMAS RECEBIMENTO");
	}
}
