/*
 * Prepares and fills the per-store copies of several local databases from central repositories,
 * for the store whose key is kept in lojaAuxiliar. limpaBases derives each database's folder and
 * name from its configured URL and deletes the old files. geraBaseLojas copies all stores into the
 * store database in one transaction. geraBaseRelacionamentoProdutos copies product relationships
 * through paginated iterators, committing in batches. Every loop checks
 * continuaProcessamento(lojaAuxiliar) so a cancellation stops the load, rolls back the open batch
 * and records a cancel status through monStatusCargaBase, which the loops also use to publish
 * progress.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.agrupamentoProdutos.MontaRelProdutoAgrupamento;
import com.fensaro.info.agrupamentoProdutos.RelProdutoAgrupamento;
import com.fensaro.info.constantes.CADConfigBdCampanhas;
import com.fensaro.info.constantes.CADConfigBdEventosRecebimento;
import com.fensaro.info.constantes.CADConfigBdLojas;
import com.fensaro.info.constantes.CADConfigBdOperacoes;
import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.CADConfigBdRelacionamentosProduto;
import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.MontaLoja;
import com.fensaro.info.fornecedores.MontaRelProdutoFornecedor;
import com.fensaro.info.fornecedores.RelProdutoFornecedor;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioMultiploEANPorLoja;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoAgrupamento;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoFornecedor;
import com.fensaro.services.dal.interfaces.produtos.IntRepositorioRelProdutoReferencia;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class SpCargaBase extends SP {

	/**
	 * Receives status updates keyed by lojaAuxiliar: the current phase when a relationship copy
	 * starts, and the cancel status when a loop stops because continuaProcessamento turned false.
	 */
	private MonitorStatusCargaBase monStatusCargaBase;

    /**
     * Message keys, not texts: each is resolved through Mensagens.getDescricao before being handed
     * to the status monitor.
     */
    private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
    private static String STATUS_CB_PROD_AGRU = "STATUS_CB_PROD_AGRU";
    private static String STATUS_CB_PROD_FORN = "STATUS_CB_PROD_FORN";

    private String nomeCadastro;
    /**
     * Store key checked by continuaProcessamento in every loop and used as the key for monitor
     * updates; incluiLoja and both relationship copies read it, but it is not set in the code
     * shown here.
     */
    private String lojaAuxiliar;

    /**
     * Target databases written by the montaX helpers; the begin/commit helpers below open and
     * close their transactions, so those helpers must be used around every write.
     */
    private CADBancoProdutos bancoProdutos;
    private CADBancoRelacionamentosProduto bancoRelacionamentoProdutos;
    private CADBancoLojas bancoLojas;
	
	private MontaLoja montaLoja;
	private MontaRelProdutoAgrupamento montaRelProdAgrupamento;
	private MontaRelProdutoFornecedor montaRelProdFornecedor;
    
    /**
     * Each array holds {folder ending in a separator, database name} and is replaced by limpaBases
     * for the store being loaded.
     */
    private String[] atribsBaseLojas = new String[2];
    private String[] atribsBaseProdutos = new String[2];
    private String[] atribsBaseRelacionamento = new String[2];
    private String[] atribsBaseOperacoes = new String[2];
    private String[] atribsBaseCampanhas = new String[2];
    private String[] atribsBaseEventos = new String[2];
    
    
    /**
     * Works out, for each configured database, where the store's copy lives and what its file base
     * name is, then deletes old files with those base names before the new load. A URL without
     * File.separator makes lastIndexOf return -1 and substring(0, -1) throw, so every configured
     * url must contain a separator.
     */
    private void limpaBases(String loja) throws Exception {
    	
        logger("SpCargaBase::limpaBases() -> inicio da limpeza das bases antigas");
        
        Vector nomesBancos = new Vector();
        String dirCompleto 	= CADConfigBdProdutos.getDescricao("url");
        // Example with "/" as separator: url "/dados/produtos" and loja "0012" give dirSemBanco
        // "/dados", nomeBanco "produtos" and dirBase "/dados/0012/".
        String dirSemBanco 	= dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        String nomeBanco 	= dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		String dirBase 		= dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseProdutos = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);

		dirCompleto 			= CADConfigBdRelacionamentosProduto.getDescricao("url");
        dirSemBanco 			= dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco 				= dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase 				= dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseRelacionamento = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);
		
		dirCompleto = CADConfigBdLojas.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseLojas = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);

		dirCompleto = CADConfigBdCampanhas.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseCampanhas = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);
		
		dirCompleto = CADConfigBdEventosRecebimento.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseEventos = new String[]{dirBase, nomeBanco};
		nomesBancos.add(nomeBanco);
		
		// The no-discount and discount-type databases only add their names to the delete list; no
		// atribs array is kept for them.
		dirCompleto = CADConfigBdProdutoSemDesconto.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
		nomesBancos.add(nomeBanco);
		
		dirCompleto = CADConfigBdTipoDesconto.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        nomeBanco = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		dirBase = dirSemBanco + File.separator + loja + File.separator;
		nomesBancos.add(nomeBanco);

		dirCompleto = CADConfigBdOperacoes.getDescricao("url");
        dirSemBanco = dirCompleto.substring(0, dirCompleto.lastIndexOf(File.separator));
        String nomeBancoOperacoes = dirCompleto.substring(dirCompleto.lastIndexOf(File.separator) + 1);
		String dirBaseOperacoes = dirSemBanco + File.separator + loja + File.separator;
        this.atribsBaseOperacoes = new String[]{dirBaseOperacoes, nomeBancoOperacoes};
		nomesBancos.add(nomeBancoOperacoes);

        // dirBase here still holds the folder derived from the discount-type URL, the last one
        // assigned; the operations folder went into dirBaseOperacoes. Only this one folder is
        // listed, so files of all eight databases are expected side by side in it.
        File diretorioBases = new File(dirBase);
        
        CSIDebug.println("SpCargaBase:: limpaBases():: diretorioBases.exists(): " + diretorioBases.exists());
        
        // Creating a missing folder lets list() return an empty array instead of failing, so the
        // first load for a store deletes nothing.
        if (!diretorioBases.exists()) 
        	diretorioBases.mkdirs();
        
		String[] nomesArquivosBases = diretorioBases.list();
		for (int indiceNome = 0; indiceNome < nomesArquivosBases.length; indiceNome++) {
			String nomeArquivoBase = nomesArquivosBases[indiceNome];
			// apaga apenas os arquivos cujo nome (sem extensao) seja de uma das bases
			int indiceSeparador = nomeArquivoBase.indexOf(".");
			// The name is cut at the first dot, so "produtos.data.db" is compared as "produtos";
			// files with no dot are always kept. A failed delete is only logged and the cleanup
			// goes on.
			if (indiceSeparador >= 0) {
				String nomeSemExtensao = nomeArquivoBase.substring(0, indiceSeparador);
				if (nomesBancos.contains(nomeSemExtensao)) {
					File arquivo = new File(diretorioBases, nomeArquivoBase);
					logger("Tentando apagar arquivo: " + arquivo.getName());
					if (!arquivo.delete()) {
						logger("Não consegui apagar arquivo!");
					} else {
						logger("Arquivo apagado.");
					}
				}
			}
		}

		// Runs after the file cleanup, so the operations database gets its own removal step using
		// the atribsBaseOperacoes filled above.
		excluiBaseOperacoes();
		
        logger("SpCargaBase::limpaBases() -> termino da limpeza das bases antigas");
	}
    
    /**
     * The 7 is passed through unchanged to beginTransaction. If opening fails, the rollback helper
     * runs before the exception goes back to the caller.
     */
    private void beginTransactionLojas() throws Exception {
		try {
			bancoLojas.beginTransaction(7);
		} catch (Exception e) {
			rollbackTransactionLojas();
			throw e;
		}
	}

	/**
	 * Products are opened before relationships. If either fails, the rollback helper runs for the
	 * pair, so a half-opened pair is not left behind.
	 */
	private void beginTransactionRelProdutos() throws Exception {
		try {
			bancoProdutos.beginTransaction(6);
			bancoRelacionamentoProdutos.beginTransaction(7);
		} catch (Exception e) {
			rollbackTransactionRelProdutos();
			throw e;
		}
	}

    private void commitTransactionLojas() throws Exception {
		try {
			bancoLojas.commitTransaction();
		} catch (Exception e) {
			rollbackTransactionLojas();
			throw e;
		}
	}

	/**
	 * Commits products first, then relationships; any failure runs the pair's rollback helper and
	 * rethrows, so the caller still sees the error.
	 */
	private void commitTransactionRelProdutos() throws Exception {
		try {
			bancoProdutos.commitTransaction();
			bancoRelacionamentoProdutos.commitTransaction();
		} catch (Exception e) {
			rollbackTransactionRelProdutos();
			throw e;
		}
	}
    
   	/**
   	 * Reads every store from the central repository and hands the iterator to incluiLoja. Factory
   	 * and query errors are printed and rethrown.
   	 */
   	private void geraBaseLojas() throws Exception {
		IntRepositorioLojas repLojas = null;

		try {
			repLojas = FabricaDALEP.getCadastroLojas();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

        try {

			Collection col = repLojas.busca();

			// A null or empty result skips incluiLoja entirely, so no store-database transaction
			// is opened and nothing is written.
			if (col != null && !col.isEmpty()) {

				Iterator it = col.iterator();

				// inclui loja com o rep
				if (it != null) {
					incluiLoja(it);
				}
			}

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
   	
	/**
	 * Copies four relationship sets one after another, each wrapped in its own transaction on the
	 * central IntBancoEP used to read the source: grouping, supplier, multiple EAN of this store,
	 * and reference. A phase that throws rolls back only its own source transaction and rethrows,
	 * so earlier phases stay committed and later phases do not run.
	 */
	private void geraBaseRelacionamentoProdutos(String loja) throws Exception {
        CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> inicio");

        logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> inicio da geracao da base");

		IntBancoEP banco = null; 					// para controlar o commit e rollback COM REP
		IntRepositorioRelProdutoAgrupamento repAgrupamento = null;
		IntRepositorioRelProdutoFornecedor repFornecedor = null;

		IntRepositorioMultiploEANPorLoja repMultiploEAN = null;
		IntRepositorioRelProdutoReferencia repReferencia = null;
		
		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando os cadastros de RelProdutos");
		try {
			// All five objects are obtained up front, so a factory failure aborts before any
			// transaction is opened.
			banco = FabricaDALEP.getBancoEP();
        	repAgrupamento = FabricaDALEP.getCadastroRelProdutoAgrupamento();
        	repFornecedor = FabricaDALEP.getCadastroRelProdutoFornecedor();
        	
        	repMultiploEAN = FabricaDALEP.getCadastroMultiploEANPorLoja();
			repReferencia = FabricaDALEP.getCadastroRelProdutoReferencia();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		IteratorConsultaPaginada it = null;

		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de RelProdutoAgrupamento");
		logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x agrupamento");
		try {
			// The paginated iterator is created and fully consumed inside this transaction, so the
			// source transaction stays open while the target batches commit.
			banco.beginTransaction(31);
			it = repAgrupamento.buscaPaginada();
			incluiRelProdutoAgrupamento(it);
			banco.commitTransaction();
		} catch (Exception e) {
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}

		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de RelProdutoFornecedor");
		logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x fornecedor");
		try {
			banco.beginTransaction(31);
			// incluiRelProdutoFornecedor catches its own errors and does not throw, so this phase
			// normally commits and the load moves on even if supplier rows failed.
			it = repFornecedor.buscaPaginada();
			incluiRelProdutoFornecedor(it);
			banco.commitTransaction();
		} catch (Exception e) {
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}

		CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de MultiploEAN");
		logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x ean");
		try {
			banco.beginTransaction(31);
			// Unlike the other three phases, the multiple-EAN query is restricted to the store
			// passed in.
			it = repMultiploEAN.buscaPaginadaPorLoja(loja);
			incluiRelProdutoMultiploEAN(it);
			banco.commitTransaction();
		} catch (Exception e) {
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		}

		try {
			
			CSIDebug.println("SpCargaBase -> geraBaseRelacionamentoProdutos -> criando o root de RelProdutoFornecedor");
			logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> incluindo o relacionamento prod x referencia");
			banco.beginTransaction(31);
			it = repReferencia.buscaPaginada();
			incluiRelProdutoReferencia(it);
			banco.commitTransaction();
		
		} catch (Exception e) {
			
			banco.rollbackTransaction();
			e.printStackTrace();
			throw e;
		
		}

        logger("SpCargaBase::geraBaseRelacionamentoProdutos() -> fim da geracao da base");

    }

    /**
     * Copies stores into the store database inside a single transaction, tolerating failed rows up
     * to the limit configured for "LOJA". Even an empty iterator opens and commits one
     * transaction.
     */
    private void incluiLoja(Iterator iterator) throws Exception {

		logger("SpCargaBase::incluiLoja() -> inicio");
		int qtdMigrados = 0;
		int qtdErros = 0;
		// The limit is exceeded only when the error count goes above it: with a limit of 3, the
		// fourth failed store throws ExcecaoToleranciaExcedida.
		int qtdMaximaErros = getQuantidadeMaximaErros("LOJA");

		// When the load is already cancelled on entry, nothing is opened or written and only the
		// cancel is logged.
		if(continuaProcessamento(this.lojaAuxiliar)){
			try {
				if (iterator != null) {
				
					zerarContadoresRegistros();
					String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_LOJAS");
					setNomeCadastro(nomeCadastro);
					
		            // One transaction covers every store, so a rollback here undoes all stores
		            // written by this call.
		            beginTransactionLojas();		
					Loja loja = null;
					while (iterator.hasNext() && continuaProcessamento(this.lojaAuxiliar)) {
						loja = (Loja) iterator.next();
						try {						
							montaLoja.inclui(loja.getDados());
							qtdMigrados++;
							exibirMensagemProgresso(1);
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiLoja() -> ERRO - nao incluindo loja: " + loja.getChaveString());
							logger(e);
							exibirMensagemProgresso(2);
							// The exception thrown here leaves the inner catch and reaches the
							// outer one, which rolls back the whole store transaction and
							// rethrows.
							if (qtdErros > qtdMaximaErros) {
								throw new ExcecaoToleranciaExcedida();
							}
						}
					} //fim do while
					// Cancellation is checked again after the loop: if it stopped because of a
					// cancel, all written stores are rolled back and the cancel status is
					// published instead of committing.
					if(!continuaProcessamento(this.lojaAuxiliar)) {
						rollbackTransactionLojas();
						monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}else{
		            	commitTransactionLojas();
					}
		            exibirMensagemTermino();
				
				}
			} catch (Exception e) {
				logger("SpCargaBase::incluiLoja() -> ERRO CONVERTENDO");
				logger(e);
				try {
					rollbackTransactionLojas();
				}catch(Exception ee){}
				throw e;
			}
			logger("SpCargaBase::incluiLoja() -> fim - QTD Migrados: " + qtdMigrados);
			logger("SpCargaBase::incluiLoja() -> fim - QTD Erros: " + qtdErros);
		} else {
			logger("SpCargaBase::incluiLoja() -> Processo Cancelado");
		}
    }

    /**
     * Copies product/grouping links into the relationship databases in batches. A single failed
     * row aborts the copy, because the inclusion error is rethrown to
     * geraBaseRelacionamentoProdutos, which rolls back its source transaction.
     */
    private void incluiRelProdutoAgrupamento(IteratorConsultaPaginada iterator) throws Exception {
		logger("SpCargaBase::incluiRelProdutoAgrupamento() -> INICIO");
		if(continuaProcessamento(this.lojaAuxiliar)){
			// Publishes the grouping phase as the current status before any row is read.
			monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_AGRU));
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {
					boolean temProximo = iterator.hasNext();
					for (; temProximo && continuaProcessamento(this.lojaAuxiliar);) {
						RelProdutoAgrupamento rel = (RelProdutoAgrupamento) iterator.next();		
											
						// cont is the number of rows in the open batch; 0 means no batch
						// transaction is open, so one is started before the first row of each
						// batch.
						if (cont == 0) {
				            beginTransactionRelProdutos();
						}
						try {
							montaRelProdAgrupamento.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoAgrupamento() -> ERRO ");
							logger(e);
							throw e;
						}
						cont++;
						temProximo = iterator.hasNext();
						// A batch is committed after 1001 rows, because cont > 1000 is checked
						// after incrementing, or at the last row. For 2500 rows: commits after
						// rows 1001, 2002 and 2500, with cont reset to 0 each time.
						if (cont > 1000 || !temProximo) {
			            	commitTransactionRelProdutos();
							cont = 0;
						}
						
					} //fim do for
					// On a cancel the loop leaves the current batch uncommitted; it is rolled back
					// here while earlier batches stay committed. Rollback errors are ignored,
					// because no batch is open if the cancel came right after a commit.
					if(!continuaProcessamento(this.lojaAuxiliar)){
						try {
							rollbackTransactionRelProdutos();
						}catch(Exception e){}
						monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				logger("SpCargaBase::incluiRelProdutoAgrupamento() -> ERRO CONVERTENDO");
				logger(e);
				throw e;
			}	
			logger("SpCargaBase::incluiRelProdutoAgrupamento() -> fim - QTD Migrados: " + qtdMigrados);
			logger("SpCargaBase::incluiRelProdutoAgrupamento() -> fim - QTD Erros: " + qtdErros);
		} else {
			logger("SpCargaBase::incluiRelProdutoAgrupamento() -> Processo Cancelado");			
		}
    }

	/**
	 * Same batching as the grouping copy (commit every 1001 rows or at the last row), but row
	 * failures are only counted and logged, so the copy keeps going past bad rows. The method
	 * declares no exceptions: the outer catch swallows even transaction failures.
	 */
	private void incluiRelProdutoFornecedor(IteratorConsultaPaginada iterator) {
		logger("SpCargaBase::incluiRelProdutoFornecedor() -> INICIO");

		if(continuaProcessamento(this.lojaAuxiliar)){
			// Publishes the supplier phase as the current status before any row is read.
			monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_FORN));
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {
					boolean temProximo = iterator.hasNext();
					for (; temProximo && continuaProcessamento(this.lojaAuxiliar);) {
						RelProdutoFornecedor rel = (RelProdutoFornecedor) iterator.next();		
											
						if (cont == 0) {
				            beginTransactionRelProdutos();
						}
						try {
							montaRelProdFornecedor.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							// The failed row still increments cont below, so it counts toward the
							// 1001-row batch size even though nothing was written for it.
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoFornecedor() -> ERRO ");
							logger(e);
						}
						cont++;
						temProximo = iterator.hasNext();
						if (cont > 1000 || !temProximo) {
			
			            	commitTransactionRelProdutos();
							cont = 0;
						}
					} //fim do for
					if(!continuaProcessamento(this.lojaAuxiliar)) {
						try {
							rollbackTransactionRelProdutos();
						}catch(Exception e){}
						monStatusCargaBase.atualizaStatusProcCargaBase(this.lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				// Failures outside row inclusion (iterator, begin or commit) roll back the open
				// batch and are only logged, so the caller commits its source transaction and goes
				// on to the next phase.
				try {
					rollbackTransactionRelProdutos();
				}catch(Exception ee){}
				logger("SpCargaBase::incluiRelProdutoFornecedor() -> ERRO CONVERTENDO");
				logger(e);
			}
			// Reached after an exception as well, so these counts show how far the copy got before
			// it stopped.
			logger("SpCargaBase::incluiRelProdutoFornecedor() -> fim - QTD Migrados: " + qtdMigrados);
			logger("SpCargaBase::incluiRelProdutoFornecedor() -> fim - QTD Erros: " + qtdErros);
		} else {
			logger("SpCargaBase::incluiRelProdutoFornecedor() -> Processo Cancelado");			
		}		
	}
}
