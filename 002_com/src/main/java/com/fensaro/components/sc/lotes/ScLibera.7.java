/*
 * Loads a store's product and compound-product text files into the component databases, then runs
 * the store's remaining processing stages in a fixed order, stopping at the first one that does
 * not return 1. The loading method opens the stores, products and product-relationship banks
 * according to verificaGeracaoCadastro checks. It wraps the per-line inserts in batched
 * transactions and counts failed inserts against limits read from the static pwCargaBase
 * properties. The static cancelarProcessamentoBaseEpSp flag is polled after every record, so a
 * cancellation can end a load part-way, and the static cadastrosCargaBase list decides whether the
 * file load runs at all. Results are integer codes: 1 success, 3 cancelled, 4 unexpected error, 10
 * too many insert errors, otherwise a later stage's own code.
 */
package com.fensaro.components.sc.lotes;
import com.fensaro.info.agrupamentoProdutos.CadastroRelProdutoAgrupamento;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.fornecedores.CadastroRelProdutoFornecedor;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.MontaProduto;
import com.fensaro.info.produtos.MontaRelProdutoComposto;
import com.fensaro.info.referenciasProduto.CadastroRelProdutoReferencia;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.constantes.CADConstantes;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.CADNivelMercadologico;
import com.fensaro.services.dal.produtos.montadoras.CADMontadoras;
import com.fensaro.services.dal.produtos.pagamento.CADPlanoPagamento;
import com.fensaro.services.dal.produtos.produto.CADItemGrupo;
import com.fensaro.services.dal.produtos.produto.CADTipoProduto;
import com.fensaro.services.dal.produtos.produtoComponente.CADProdutoComponente;
import com.fensaro.services.dal.produtos.relProdComposto.CADRelProdComposto;
import com.fensaro.services.dal.produtos.tributos.CADCategoriasFiscais;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.relacionamentosProduto.agrupamentoProduto.CADRelProdAgrupamento;
import com.fensaro.services.dal.relacionamentosProduto.multiploEAN.CADMultiploEAN;
import com.fensaro.services.dal.relacionamentosProduto.relFornecedor.CADRelProdFornecedor;
import com.fensaro.services.dal.relacionamentosProduto.relReferencia.CADRelProdReferencia;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.util.properties.PropertiesFileWatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

/**
 * Every field shown is static, so the cancellation flag, the error-limit properties and the
 * carga-base list are shared by all instances of the class.
 */
public class ScLibera implements IntMonitorDownloadFtp {

    /* Variável para saber se foi solicitado para cancelar o processamento. */
    private static boolean cancelarProcessamentoBaseEpSp = false;

    /* Properties com as quantidades máximas de erros aceitas na carga dos
     * cadastros de produtos na base componente. */
    private static PropertiesFileWatcher pwCargaBase;
    /* Lista de cadastros da carga base; vazia indica carga completa. */
    private static List cadastrosCargaBase;

    /**
     * Método responsável por ler os arquivos de produtos e produtos compostos
     * e realizar a carga desses arquivos na base componente, executando em
     * seguida os demais processamentos da loja.
     *
     * @param caminhoBase - Caminho base onde se encontra os arquivos de banco
     * @param codLoja - Código da loja efetuada a geração dos registros
     * @return 1 processamento executado com sucesso
     * @return 3 Processamento cancelado pelo usuário
     * @return 4 Algum erro não tratado ocorreu no processo.
     * @return 10 Quantidade máxima de erros de inclusão atingida.
     * Demais valores são os retornos dos processamentos seguintes.
     */
    private int preencheBaseComponente(String caminhoBase, String codLoja) {
    	// Starts at -1 and is overwritten by each follow-on stage; only the value 1 lets the next
    	// stage run.
    	int retornoProcesso = -1;
    	/* Variável que controla quantos erros podem ocorrer para retornar erro ao processar o cadastro de produtos. */
    	int quantidadeMaxErroCadastroProdutos = 0;
    	/* Variável que controla quantos erros podem ocorrer para retornar erro ao processar o cadastro de produtos compostos. */
    	int quantidadeMaxErroCadastroProdComposto = 0;
    	/* Variável incrementada a cada erro de inclusão; ao ultrapassar a quantidade máxima de erros
    	 * o processamento é interrompido e retornado o código 10. */
    	int contadorErros = 0;

    	//Objetos que controlam o acesso aos cadastros
		CADBancoProdutos bancoProdutos = null;
		// Each bank and cadastro starts as null. Which ones get created depends on the
		// verificaGeracaoCadastro(155), verificaGeracaoCadastro(5) and empty-list checks below.
		CADBancoRelacionamentosProduto bancoRelacionamentoProdutos = null;
		CADBancoLojas bancoLojas = null;
		CadastroCategoriasFiscais cadastroCategoriaFiscal = null;
		CadastroItemGrupo cadastroItemGrupo = null;
		CadastroMercadologico cadastroMercadologico = null;
		CadastroMontadora cadastroMontadora = null;
		CadastroNivelMercadologico cadastroNivelMercadologico = null;
		CadastroPlanoPagamento cadastroPlanoPagamento = null;
		CadastroProduto cadastroProdutos = null;
		CadastroTipoProduto cadastroTipoProduto = null;
		CadastroConstanteBDUnidadeEmbalagem cadastroUnidadeEmbalagem = null;
		CadastroConstanteBDUnidadeQuantidadeProduto cadastroUnidadeQuantidade = null;
		CadastroMultiploEANPorLoja cadastroMultEANPorLoja = null;
		CadastroRelProdutoAgrupamento cadastroRelProdAgrup = null;
		CadastroRelProdutoFornecedor cadastroRelProdFornecedor = null;
		CadastroRelProdutoReferencia cadastroRelProdReferencia = null;
		CadastroLoja cadastroLoja = null;
		CadastroRelProdutoComposto cadastroRelProdComp = null;

    	try {
    		// t1 measures the whole method for the final log line; t2 measures each file stage and
    		// is reset before the compound-product file.
    		long t1 = System.currentTimeMillis();
    		long t2 = System.currentTimeMillis();

    		// Without the properties both limits stay 0, so the first failed insert (counter 1 >
    		// 0) aborts the file. A missing or non-numeric value makes parseInt throw, which the
    		// outer catch turns into code 4.
    		if (pwCargaBase != null) {
	    		quantidadeMaxErroCadastroProdutos = Integer.parseInt(pwCargaBase.getProperty("PRODUTOS"));
	    		quantidadeMaxErroCadastroProdComposto = Integer.parseInt(pwCargaBase.getProperty("PRODUTOCOMPOSTO"));
    		}

			//Inicializa os cadastros necessários
			if (verificaGeracaoCadastro(155)) {
				// The stores bank is created only for code 155. The compound-product step later
				// builds MontaRelProdutoComposto with cadastroLoja and begins transactions on
				// bancoLojas.
				bancoLojas = new CADBancoLojas(caminhoBase, "lojasBd");
				cadastroLoja = new CadastroLoja(new CADLojas(bancoLojas));
				// reopen is called only when the bank reports that it is not open after
				// construction.
				if (bancoLojas != null && !bancoLojas.isOpened()) {
					bancoLojas.reopen();
				}
			}
			// Codes 5 and 155 both need the products bank, since the compound-product builder also
			// receives cadastroProdutos.
			if (verificaGeracaoCadastro(5) || verificaGeracaoCadastro(155)) {
				bancoProdutos = new CADBancoProdutos(caminhoBase, "produtosBd");
				cadastroProdutos = new CadastroProduto(new CADProdutoComponente(bancoProdutos));
				cadastroTipoProduto = new CadastroTipoProduto(new CADTipoProduto(bancoProdutos));
				cadastroItemGrupo = new CadastroItemGrupo(new CADItemGrupo(bancoProdutos));
				cadastroCategoriaFiscal = new CadastroCategoriasFiscais(new CADCategoriasFiscais(bancoProdutos));
				cadastroMercadologico = new CadastroMercadologico(new CADMercadologico(bancoProdutos));
				cadastroPlanoPagamento = new CadastroPlanoPagamento(new CADPlanoPagamento(bancoProdutos));
				// The two constant cadastros each get their own CADConstantes over the same
				// products bank.
				cadastroUnidadeEmbalagem = new CadastroConstanteBDUnidadeEmbalagem(new CADConstantes(bancoProdutos));
				cadastroUnidadeQuantidade = new CadastroConstanteBDUnidadeQuantidadeProduto(new CADConstantes(bancoProdutos));

				cadastroNivelMercadologico = new CadastroNivelMercadologico(new CADNivelMercadologico(bancoProdutos));
				cadastroMontadora = new CadastroMontadora(new CADMontadoras(bancoProdutos));
				cadastroRelProdComp = new CadastroRelProdutoComposto(new CADRelProdComposto(bancoProdutos));

				//Desativa os caches de memoria
				CADTipoProduto.desativarCache();
				// These calls are made on the DAO classes themselves, before the first insert of
				// either file.
				CADCategoriasFiscais.desativarCache();
				CADMercadologico.desativarCache();
				CADConstantes.desativarCache();

				/* A carga completa de produtos e produtos compostos só é feita quando a lista de cadastros
				 * da carga base estiver vazia */
				if (cadastrosCargaBase.isEmpty()) {
					// When the list is not empty this whole block is skipped: no file is read, and
					// control goes straight to the cancellation check and the follow-on stages.
					bancoRelacionamentoProdutos = new CADBancoRelacionamentosProduto(caminhoBase, "relprodutosBd");
				    cadastroRelProdAgrup = new CadastroRelProdutoAgrupamento(new CADRelProdAgrupamento(bancoRelacionamentoProdutos));
					cadastroRelProdFornecedor = new CadastroRelProdutoFornecedor(new CADRelProdFornecedor(bancoRelacionamentoProdutos));
					cadastroRelProdReferencia = new CadastroRelProdutoReferencia(new CADRelProdReferencia(bancoRelacionamentoProdutos));
					cadastroMultEANPorLoja = new CadastroMultiploEANPorLoja(new CADMultiploEAN(bancoRelacionamentoProdutos));

					if (bancoRelacionamentoProdutos != null && !bancoRelacionamentoProdutos.isOpened()) {
						bancoRelacionamentoProdutos.reopen();
					}

					// MontaProduto receives the product cadastros plus the four relationship
					// cadastros; while this file is read, only bancoProdutos is inside a
					// transaction.
					MontaProduto montaProduto = new MontaProduto(
							cadastroProdutos, cadastroTipoProduto, cadastroItemGrupo, cadastroCategoriaFiscal, cadastroMercadologico,
							cadastroPlanoPagamento, cadastroUnidadeEmbalagem, cadastroUnidadeQuantidade, cadastroNivelMercadologico,
							cadastroMontadora, cadastroRelProdAgrup,
							cadastroRelProdFornecedor, cadastroRelProdReferencia, cadastroMultEANPorLoja);

					// Example: caminhoBase "/dados/" and codLoja "12" give
					// "/dados/Produtos_12.txt". caminhoBase is concatenated as-is, so it must
					// already end with a separator.
					String nomeArquivoProduto = new StringBuffer().append(caminhoBase).append("Produtos_").append(codLoja).append(".txt").toString();
					String registro = "";
					int qtdProcessados = 0;
					// Tells the batching code whether a transaction opened by this loop is
					// pending, so the first batch only begins and later batches commit first.
					boolean emTrans = false;

					BufferedReader reader = null;

					if (bancoProdutos != null && !bancoProdutos.isOpened()) {
						bancoProdutos.reopen();
					}

					logger("preencheBaseComponente() -> Processando produtos...");

					try {
						File arquivo = new File(nomeArquivoProduto);
						// If the file cannot be opened, FileReader throws here. The catch below
						// handles that like any other failure and rethrows, so the method ends
						// with code 4.
						reader = new BufferedReader(new FileReader(arquivo), 512);
						while ((registro = reader.readLine()) != null) {
							//Confirma e abre nova transação a cada 10000 registros
							if (qtdProcessados % 10000 == 0) {
								if (emTrans) {
									bancoProdutos.commitTransaction();
									emTrans = false;
									logger(new StringBuffer().append("preencheBaseComponente() -> Quantidade Processados: ").append(qtdProcessados).toString());
								}
								bancoProdutos.beginTransaction(7);
								emTrans = true;
							}
							// Parsing sits outside the inner try. A line that
							// montaDadosGeraisProduto fails on is not counted against the limit;
							// it goes straight to the outer handler and ends as code 4.
							DadosGerais dados = montaDadosGeraisProduto(registro);
							try {
								montaProduto.inclui(dados, false);
							} catch (Exception e) {
								logger("preencheBaseComponente() -> Erro ao inserir produto!", e);
								// The counter is pre-incremented, so with a limit of 3 the first
								// three failures are logged and skipped and the fourth is
								// rethrown. The catch below then returns 10 rather than 4.
								if (++contadorErros > quantidadeMaxErroCadastroProdutos) {
									throw e;
								}
							}
							// Failed records still count as processed, so batch boundaries follow
							// the line count, not successful inserts.
							qtdProcessados++;
							// Cancellation is polled after each record. Breaking here still closes
							// the reader and commits the open batch below; the return of 3 is
							// decided after the timing log.
							if (cancelarProcessamentoBaseEpSp) {
								break;
							}
						}
						reader.close();
						logger(new StringBuffer().append("preencheBaseComponente() -> Total processados: ").append(qtdProcessados).toString());
						// A result of -1 from getEmTransacao() skips the commit; any other value
						// means the last partial batch is committed here.
						if (bancoProdutos.getEmTransacao() != -1) {
							bancoProdutos.commitTransaction();
						}
					} catch (Exception e) {
						logger(new StringBuffer().append("preencheBaseComponente() -> Erro ao processar registro: ").append(qtdProcessados).toString(), e);
						if (reader != null) {
							reader.close();
						}
						// Only the current uncommitted batch is rolled back; batches committed at
						// earlier 10000-record boundaries stay in the products bank. The other two
						// banks are also rolled back, and all three are shut down before the
						// return code is chosen.
						bancoProdutos.rollbackTransaction();
						bancoLojas.rollbackTransaction();
						bancoRelacionamentoProdutos.rollbackTransaction();
						logger("preencheBaseComponente() -> Realizando shutdown nas bases...");
						bancoProdutos.shutdown();
						bancoRelacionamentoProdutos.shutdown();
						bancoLojas.shutdown();
						//Só retorna 10 quando muitos erros são atingidos,
						//caso contrário erro foi inesperado e será retornado 4
						if (contadorErros > quantidadeMaxErroCadastroProdutos) {
							return 10;
						}
						// Rethrown to the outer catch, which returns 4.
						throw e;
					}

					logger(new StringBuffer().append(
							"preencheBaseComponente() -> Tempo processamento de produtos: ").append((System.currentTimeMillis() - t2) / 1000L).append(" segundos.").toString());

					//Decide aqui se foi cancelado ou não.
					if (cancelarProcessamentoBaseEpSp) {
						logger("preencheBaseComponente() -> Realizando shutdown nas bases...");
						// On cancel during the product file the compound-product file is never
						// read; all three banks are shut down before returning 3.
						bancoProdutos.shutdown();
						bancoRelacionamentoProdutos.shutdown();
						bancoLojas.shutdown();
						return 3; //Cancelado pelo usuário
					}

					//Processa produto composto
					String nomeArquivoProdutoComposto = new StringBuffer().append(caminhoBase).append("ProdutoComposto_").append(codLoja).append(".txt").toString();

					// Timer, counters and emTrans are reset so the compound file gets its own
					// error limit, batching and timing.
					t2 = System.currentTimeMillis();
					qtdProcessados = 0;
					contadorErros = 0;
					emTrans = false;

					logger("preencheBaseComponente() -> Processando produtos compostos...");

					try {
						// Built inside the try, so a failure while constructing it also goes
						// through the rollback and shutdown path.
						MontaRelProdutoComposto montaRelProdComp = new MontaRelProdutoComposto(cadastroRelProdComp, cadastroProdutos, cadastroLoja);
						File arquivo = new File(nomeArquivoProdutoComposto);
						reader = new BufferedReader(new FileReader(arquivo), 512);
						while ((registro = reader.readLine()) != null) {
							//Confirma e abre nova transação a cada 10000 registros
							if (qtdProcessados % 10000 == 0) {
								if (emTrans) {
									bancoProdutos.commitTransaction();
									bancoLojas.commitTransaction();
									bancoRelacionamentoProdutos.commitTransaction();
									emTrans = false;
									logger(new StringBuffer().append("preencheBaseComponente() -> Quantidade Processados: ").append(qtdProcessados).toString());
								}
								bancoProdutos.beginTransaction(7);
								bancoLojas.beginTransaction(6);
								bancoRelacionamentoProdutos.beginTransaction(7);
								emTrans = true;
							}
							DadosGerais dados = montaDadosGeraisProdutoComposto(registro);
							try {
								montaRelProdComp.inclui(dados, false);
							} catch (Exception e) {
								logger("preencheBaseComponente() -> Erro ao inserir produto composto!", e);
								if (++contadorErros > quantidadeMaxErroCadastroProdComposto) {
									throw e;
								}
							}
							qtdProcessados++;
							if (cancelarProcessamentoBaseEpSp) {
								break;
							}
						}
						reader.close();
						logger(new StringBuffer().append("preencheBaseComponente() -> Total processados: ").append(qtdProcessados).toString());
						// Each bank is checked on its own, so only those still holding a
						// transaction are committed.
						if (bancoProdutos.getEmTransacao() != -1) {
							bancoProdutos.commitTransaction();
						}
						if (bancoLojas.getEmTransacao() != -1) {
							bancoLojas.commitTransaction();
						}
						if (bancoRelacionamentoProdutos.getEmTransacao() != -1) {
							bancoRelacionamentoProdutos.commitTransaction();
						}
					} catch (Exception e) {
						logger(new StringBuffer().append("preencheBaseComponente() -> Erro ao processar registro: ").append(qtdProcessados).toString(), e);
						reader.close();
						bancoProdutos.rollbackTransaction();
						bancoLojas.rollbackTransaction();
						bancoRelacionamentoProdutos.rollbackTransaction();
						logger("preencheBaseComponente() -> Realizando shutdown nas bases...");
						bancoProdutos.shutdown();
						bancoRelacionamentoProdutos.shutdown();
						bancoLojas.shutdown();
						//Só retorna 10 quando muitos erros são atingidos,
						//caso contrário erro foi inesperado e será retornado 4
						if (contadorErros > quantidadeMaxErroCadastroProdComposto) {
							return 10;
						}
						throw e;
					}

					logger(new StringBuffer().append(
							"preencheBaseComponente() -> Tempo processamento de produtos compostos: ").append((System.currentTimeMillis() - t2) / 1000L).append(" segundos.").toString());

					// When both files finish normally, the banks are shut down in the order
					// stores, relationships, products.
					logger("preencheBaseComponente() -> Realizando shutdown na base de lojas...");
					bancoLojas.shutdown();
					logger("preencheBaseComponente() -> Realizando shutdown na base de relacionamento de produtos...");
					bancoRelacionamentoProdutos.shutdown();
					logger("preencheBaseComponente() -> Realizando shutdown na base de produtos...");
					bancoProdutos.shutdown();
				}

				// A cancellation during the compound-product file lands here after the banks are
				// shut down. This check also returns 3 when the file load was skipped and the flag
				// is already set.
				if (cancelarProcessamentoBaseEpSp) {
					return 3; //Cancelado pelo usuário
				}
			}
			// The follow-on stages run in this fixed order whether or not the file load ran. The
			// first stage that does not return 1 has its code returned unchanged, so later stages
			// are not run.
			retornoProcesso = processaGarantias(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaFaixaProdutoFinanceiro(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaGrupoFaixaProdutoFinanceiro(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaVigenciaPreco(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaDescontos(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
			retornoProcesso = processaUsuarios(caminhoBase, codLoja);
			if (retornoProcesso != 1) {
				return retornoProcesso;
			}
    		// Uses t1, so the total includes the file loads and every follow-on stage.
    		logger(new StringBuffer().append(
				"preencheBaseComponente() -> Tempo total do processamento da base: ").append((System.currentTimeMillis() - t1) / 1000L).append(" segundos.").toString());
			return 1; //Finalizado com sucesso
    	} catch (Exception e) {
    		// Any exception becomes 4, including one rethrown from the file loops or thrown by a
    		// follow-on stage; it is not logged at this level.
    		return 4; //Erro não tratado.
    	}
    }

}
