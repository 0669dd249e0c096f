/*
 * Copies reference registers (bancos, fiscal categories, fiscal figures and receipt formas) and
 * two kinds of product relationship from source queries into the destination through the Monta*
 * objects, one register type per method. Each method first asks
 * continuaProcessamento(lojaAuxiliar) whether to run, posts a status message through
 * monStatusCargaBase, opens a transaction on the CAD banco fields, inserts record by record while
 * counting successes and errors, and then commits or rolls back depending on whether cancellation
 * was signalled. The relationship loaders walk a paginated iterator and commit in batches. The
 * other loaders read a whole collection, commit once, and abort with a rollback and rethrow once
 * errors pass the tolerance from getQuantidadeMaximaErros.
 */
package com.fensaro.components.sp;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.bancos.MontaBanco;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.multiploEANPorLoja.MontaMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.MontaFormasRecebimento;
import com.fensaro.info.referenciasProduto.MontaRelProdutoReferencia;
import com.fensaro.info.referenciasProduto.RelProdutoReferencia;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.MontaCategoriaFiscal;
import com.fensaro.info.tributos.MontaFigurasFiscais;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SpCargaBase extends SP {
	/**
	 * Receives status text keyed by lojaAuxiliar when a load starts and when it is cancelled.
	 */
	private MonitorStatusCargaBase monStatusCargaBase;

	/**
	 * These are message keys, not display text: each is turned into text by Mensagens.getDescricao
	 * before it reaches the monitor.
	 */
	private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
	private static String STATUS_CB_CATEG_FISC = "STATUS_CB_CATEG_FISC";
	private static String STATUS_CB_FIGURA_FISC = "STATUS_CB_FIGURA_FISC";
	private static String STATUS_CB_FORMA = "STATUS_CB_FORMA";
	private static String STATUS_CB_PROD_EAN = "STATUS_CB_PROD_EAN";
	private static String STATUS_CB_PROD_REFER = "STATUS_CB_PROD_REFER";

	private String nomeCadastro;
	/**
	 * Passed to continuaProcessamento and to the monitor in every method, so this one value
	 * governs cancellation checks and status for all loads.
	 */
	private String lojaAuxiliar;

	/**
	 * Carries the transaction for bancos, fiscal categories, fiscal figures and formas, and is
	 * also rolled back by rollbackTransactionRelProdutos.
	 */
	private CADBancoProdutos bancoProdutos;
	private CADBancoRelacionamentosProduto bancoRelacionamentoProdutos;
	private CADBancoLojas bancoLojas;

	private MontaMultiploEANPorLoja montaRelProdMultiploEAN;
	private MontaRelProdutoReferencia montaRelProdReferencia;

	/**
	 * Second transaction, used only by incluiFormas; it is opened after bancoProdutos and
	 * committed after it.
	 */
	private CADBancoOperacoes bancoOperacoes;

	private MontaBanco montaBanco;

	private MontaCategoriaFiscal montaCatFisc;
	private MontaFigurasFiscais montaFigFisc;

	private MontaFormasRecebimento montaFormaReceb;

	/**
	 * Inserts each MultiploEANPorLoja from the paginated iterator through montaRelProdMultiploEAN
	 * and commits in batches. A failing record is logged and counted but never stops the load,
	 * because there is no error tolerance here. An exception outside the per-record try rolls back
	 * the open batch and is logged, not rethrown. A null iterator goes straight to the final count
	 * logs with zeros.
	 */
	private void incluiRelProdutoMultiploEAN(IteratorConsultaPaginada iterator) {
		logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> INICIO");

		if (continuaProcessamento(lojaAuxiliar)) {
			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_EAN));

			// A batch closes when cont exceeds LOTE, so each full commit covers 1001 records: cont
			// reaches 1001 on the 1001st record, and 1001 > 1000 triggers the commit.
			int LOTE = 1000;

			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {

					MultiploEANPorLoja rel;
					// Reading hasNext ahead lets the last record close a short batch, e.g. 2500
					// records commit as 1001, 1001 and 498.
					boolean temProximo = iterator.hasNext();
					while (temProximo && continuaProcessamento(lojaAuxiliar)) {
						rel = (MultiploEANPorLoja) iterator.next();
						// A transaction opens only at the start of a batch, when the previous
						// commit has reset cont to zero.
						if (cont == 0) {
							CSIDebug.println("SpCargaBase -> incluiRelProdutoMultiploEAN -> VOU DAR BEGIN TRANSACTION");
							beginTransactionRelProdutos_AtlProdutos();
						}

						// A failed record still advances cont, so it still counts toward the
						// current batch's size.
						try {
							montaRelProdMultiploEAN.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> ERRO ");
							logger(e);
						}
						cont++;
						temProximo = iterator.hasNext();
						if (cont > LOTE || !temProximo) {
							CSIDebug.println("SpCargaBase -> incluiRelProdutoMultiploEAN -> VOU DAR COMMIT TRANSACTION");
							commitTransactionRelProdutos();
							cont = 0;
						}
					}
					// Reached when the loop stopped because of cancellation. Only the uncommitted
					// batch is rolled back and earlier batches stay committed. Rollback errors are
					// ignored so the cancellation status is still posted.
					if (!continuaProcessamento(lojaAuxiliar)) {
						try {
							rollbackTransactionRelProdutos();
						} catch (Exception e2) {}
						monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
								Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				// It is safe to call even if no batch is open, because
				// rollbackTransactionRelProdutos discards its own exceptions.
				rollbackTransactionRelProdutos();
				logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> ERRO CONVERTENDO");
				logger(e);
			}
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoMultiploEAN() -> fim - QTD Migrados: ")
				.append(qtdMigrados).toString());
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoMultiploEAN() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiRelProdutoMultiploEAN() -> Processo Cancelado");
		}
	}

	/**
	 * Follows the same batched flow as incluiRelProdutoMultiploEAN for RelProdutoReferencia
	 * records through montaRelProdReferencia, except that each batch opens with
	 * beginTransactionRelProdutos.
	 */
	private void incluiRelProdutoReferencia(IteratorConsultaPaginada iterator) {
		logger("SpCargaBase::incluiRelProdutoReferencia() -> INICIO");

		if (continuaProcessamento(lojaAuxiliar)) {
			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PROD_REFER));
			int LOTE = 1000;
			int qtdMigrados = 0;
			int qtdErros = 0;
			int cont = 0;
			try {
				if (iterator != null) {
					RelProdutoReferencia rel;
					boolean temProximo = iterator.hasNext();
					while (temProximo && continuaProcessamento(lojaAuxiliar)) {
						rel = (RelProdutoReferencia) iterator.next();
						if (cont == 0) {
							beginTransactionRelProdutos();
						}

						try {
							montaRelProdReferencia.inclui(rel.getDados());
							qtdMigrados++;
						} catch (Exception e) {
							qtdErros++;
							logger("SpCargaBase::incluiRelProdutoReferencia() -> ERRO ");
							logger(e);
						}
						cont++;
						temProximo = iterator.hasNext();
						if (cont > LOTE || !temProximo) {
							CSIDebug.println("SpCargaBase -> incluiRelProdutoReferencia -> VOU DAR COMMIT TRANSACTION");
							commitTransactionRelProdutos();
							cont = 0;
						}
					}
					// Cancellation path: rolls back only the open batch, then reports the
					// cancellation status.
					if (!continuaProcessamento(lojaAuxiliar)) {
						try {
							rollbackTransactionRelProdutos();
						} catch (Exception e2) {}
						monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
								Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
					}
				}
			} catch (Exception e) {
				rollbackTransactionRelProdutos();
				logger("SpCargaBase::incluiRelProdutoReferencia() -> ERRO CONVERTENDO");
				logger(e);
			}
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoReferencia() -> fim - QTD Migrados: ")
				.append(qtdMigrados).toString());
			logger(new StringBuffer("SpCargaBase::incluiRelProdutoReferencia() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiRelProdutoReferencia() -> Processo Cancelado");
		}
	}

	/**
	 * Discards any exception so that error and cancellation paths can call it without masking the
	 * failure that got them there.
	 */
	private void rollbackTransactionLojas() {
		try {
			bancoLojas.rollbackTransaction();
		} catch (Exception e2) {}
	}

	/**
	 * Rolls back products before relationships inside one try, so an exception from the first
	 * skips the second; nothing is thrown in either case.
	 */
	private void rollbackTransactionRelProdutos() {
		try {
			bancoProdutos.rollbackTransaction();
			bancoRelacionamentoProdutos.rollbackTransaction();
		} catch (Exception e2) {}
	}

	/**
	 * Copies every Banco from the source register through montaBanco in a single bancoProdutos
	 * transaction. Unlike the relationship loaders, it rethrows on failure: once errors exceed the
	 * BANCOS tolerance, ExcecaoToleranciaExcedida reaches the outer catch, which rolls back and
	 * rethrows.
	 */
	private void incluiBancos() throws Exception {
		logger("SpCargaBase::incluiBancos() -> inicio da inclusao de bancos ");

		if (continuaProcessamento(lojaAuxiliar)) {
			int qtdMigrados = 0;
			int qtdErros = 0;

			int qtdMaximaErros = getQuantidadeMaximaErros("BANCOS");

			try {

				Collection bancos = null;
				// ExcecaoObjetoInexistente leaves bancos null, which skips the whole load; the
				// final logs then report zero migrated and zero errors.
				try {
					bancos = FabricaDALEP.getCadastroBanco().busca();
				} catch (ExcecaoObjetoInexistente e) {
				}

				if (bancos != null) {
					zerarContadoresRegistros();

					String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_BANCOS");
					setNomeCadastro(nomeCadastro);
					Iterator itBancos = bancos.iterator();
					bancoProdutos.beginTransaction(7);

					// Cancellation is not checked inside this loop, so every banco is attempted
					// before the check after the loop chooses between rollback and commit.
					while (itBancos.hasNext()) {
						Banco banco = (Banco) itBancos.next();
						// Null entries are skipped without counting as migrated or as errors.
						if (banco != null) {
							DadosGerais dadoBanco = banco.getDados();

							try {
								montaBanco.inclui(dadoBanco);
								qtdMigrados++;

								exibirMensagemProgresso(1);
							} catch (Exception e) {
								qtdErros++;

								logger(new StringBuffer("SpCargaBase::incluiBancos() -> ERRO CONVERTENDO: ")
									.append(banco.getChave()).toString());
								logger(e);

								exibirMensagemProgresso(2);

								// The test is strictly greater: with a tolerance of 3, the load
								// survives three bad bancos and aborts on the fourth.
								if (qtdErros > qtdMaximaErros) {
									throw new ExcecaoToleranciaExcedida();
								}
							}
						}
					}
					if (!continuaProcessamento(lojaAuxiliar)) {
						try {
							bancoProdutos.rollbackTransaction();
						} catch (Exception e2) {}
						// Posts literal text here rather than the STATUS_CB_CANCELAMENTO message
						// that the other loads use.
						monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
								"Cancelando processo de Carga de Base...");
					} else {
						bancoProdutos.commitTransaction(5);
					}

					exibirMensagemTermino();
				}
			} catch (Exception e) {
				logger("SpCargaBase::incluiBancos() -> ERRO CONVERTENDO");
				logger(e);
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception e2) {}
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiBancos() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiBancos() -> fim - QTD Erros: ").append(qtdErros).toString());
		} else {
			logger("SpCargaBase::incluiBancos() -> Processo Cancelado");
		}
	}

	/**
	 * Loads every CategoriaFiscal through montaCatFisc in one bancoProdutos transaction, under the
	 * CATEGORIAFISCAL error tolerance, with a cancellation check on every iteration.
	 */
	private void incluiCategoriaFiscal() throws Exception {

		logger("SpCargaBase::incluiCategoriaFiscal() -> inicio");

		if (continuaProcessamento(lojaAuxiliar)) {

			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CATEG_FISC));

			int qtdMigrados = 0;
			int qtdErros = 0;

			int qtdMaximaErros = getQuantidadeMaximaErros("CATEGORIAFISCAL");

			try {

				zerarContadoresRegistros();

				String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_CATEGORIAS_FISCAIS");
				setNomeCadastro(nomeCadastro);

				String mensagem = Mensagens.getDescricao("CARGA_BASE_BUSCA_CATEGORIAS_FISCAIS");
				imprimirMensagem(mensagem);

				// Unlike in incluiBancos, a failing busca is not caught here; it goes to the outer
				// catch, which rolls back and rethrows.
				Collection colCatFiscal = FabricaDALEP.getCadastroCategoriaFiscal().busca();

				bancoProdutos.beginTransaction(7);

				// The loop condition stops before the next record once cancellation is signalled,
				// and the check after the loop then rolls back everything loaded so far.
				for (Iterator iterator = colCatFiscal.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					CategoriaFiscal catFiscal = (CategoriaFiscal) iterator.next();

					try {
						DadosGerais dados = catFiscal.getDados();

						montaCatFisc.inclui(dados);

						qtdMigrados++;

						exibirMensagemProgresso(1);
					} catch (Exception e) {
						qtdErros++;

						e.printStackTrace();
						logger(new StringBuffer("SpCargaBase::incluiCategoriaFiscal() -> ERRO CONVERTENDO: ")
							.append(catFiscal.getChave()).toString());
						logger(e);
						exibirMensagemProgresso(2);

						// Thrown from inside the per-record catch, so it escapes to the outer
						// catch and aborts the whole category load.
						if (qtdErros > qtdMaximaErros) {
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}
				if (!continuaProcessamento(lojaAuxiliar)) {
					try {
						bancoProdutos.rollbackTransaction();
					} catch (Exception e2) {}
					monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
							Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
				} else {
					bancoProdutos.commitTransaction();
				}

				exibirMensagemTermino();
			} catch (Exception e) {
				logger("SpCargaBase::incluiCategoriaFiscal() -> ERRO CONVERTENDO");
				logger(e);
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ee) {}
				// Rethrowing hands the failure to the caller; the migrated and error counts are
				// not logged on this path.
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiCategoriaFiscal() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiCategoriaFiscal() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiCategoriaFiscal() -> Processo Cancelado");
		}
	}

	/**
	 * Follows the same flow as incluiCategoriaFiscal for FiguraFiscal records through
	 * montaFigFisc, under the FIGURASFISCAIS tolerance.
	 */
	private void incluiFigurasFiscal() throws Exception {
		logger("SpCargaBase::incluiFigurasFiscal() -> inicio");

		if (continuaProcessamento(lojaAuxiliar)) {

			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_FIGURA_FISC));

			int qtdMigrados = 0;
			int qtdErros = 0;

			int qtdMaximaErros = getQuantidadeMaximaErros("FIGURASFISCAIS");

			try {
				zerarContadoresRegistros();

				String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_FIGURAS_FISCAIS");
				setNomeCadastro(nomeCadastro);

				Collection colFigFiscal = FabricaDALEP.getCadastroFiguraFiscal().busca();

				bancoProdutos.beginTransaction(7);

				for (Iterator iterator = colFigFiscal.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					FiguraFiscal figFiscal = (FiguraFiscal) iterator.next();

					try {
						DadosGerais dados = figFiscal.getDados();

						montaFigFisc.inclui(dados);

						qtdMigrados++;

						exibirMensagemProgresso(1);
					} catch (Exception e) {
						qtdErros++;

						e.printStackTrace();
						logger(new StringBuffer("SpCargaBase::incluiFigurasFiscal() -> ERRO MIGRANDO: ")
							.append(figFiscal.getChave()).toString());
						logger(e);

						exibirMensagemProgresso(2);

						if (qtdErros > qtdMaximaErros) {
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}
				// Only after the loop can this tell a cancelled run from a complete one: a
				// cancelled run discards every figure loaded so far.
				if (!continuaProcessamento(lojaAuxiliar)) {
					try {
						bancoProdutos.rollbackTransaction();
					} catch (Exception e2) {}
					monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
							Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
				} else {
					bancoProdutos.commitTransaction();
				}

				exibirMensagemTermino();

			} catch (Exception e) {
				logger("SpCargaBase::incluiFigurasFiscal() -> ERRO MIGRANDO");
				logger(e);
				e.printStackTrace();
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception e2) {}
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiFigurasFiscal() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiFigurasFiscal() -> fim - QTD Erros: ").append(qtdErros)
				.toString());
		} else {
			logger("SpCargaBase::incluiFigurasFiscal() -> Processo Cancelado");
		}
	}

	/**
	 * Loads FormasRecebimento in two passes inside two transactions, on bancoProdutos and
	 * bancoOperacoes, which are committed together at the end. Only ExcecaoDadoInvalido is caught
	 * and counted per record; any other exception rolls back both transactions and is rethrown.
	 */
	private void incluiFormas() throws Exception {
		logger("SpCargaBase::incluiFormas() -> inicio");
		if (continuaProcessamento(lojaAuxiliar)) {
			monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_FORMA));

			int qtdMigrados = 0;
			int qtdErros = 0;
			int qtdMaximaErros = getQuantidadeMaximaErros("FORMAS");

			try {
				zerarContadoresRegistros();

				String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_FORMAS");
				setNomeCadastro(nomeCadastro);

				Collection formasComTroco = FabricaDALEP.getCadastroRecebimentos().busca();

				// Copied into a list so that the same records can be walked in both passes.
				List listFormasComTroco = new ArrayList(formasComTroco);

				bancoProdutos.beginTransaction(7);
				bancoOperacoes.beginTransaction(6);

				for (Iterator iterator = listFormasComTroco.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					FormasRecebimento formRecb = (FormasRecebimento) iterator.next();

					try {
						DadosFormasRecebimento dados = (DadosFormasRecebimento) formRecb.getDados();

						// Change forms are emptied in the first pass whether the record ends up
						// inserted or altered.
						dados.setFormasTroco(new DadoVetor());

						// consulta chooses between insert and alter. When it returns false, the
						// forma is included with empty planos and no plan codes. Otherwise it is
						// altered with planos, moedas, change forms and macros all emptied.
						if (!montaFormaReceb.consulta(dados)) {

							DadoVetor dadoVetor = new DadoVetor();

							dadoVetor.setValor(new Vector());
							dados.setConjuntoPlanos(dadoVetor);
							dados.setCodigosPlanos(new int[0]);
							montaFormaReceb.inclui(dados);
						} else {


							DadoVetor dadoVetorPlanos = new DadoVetor();
							dadoVetorPlanos.setValor(new Vector());
							dados.setConjuntoPlanos(dadoVetorPlanos);

							DadoVetor dadoVetorMoedas = new DadoVetor();
							dadoVetorMoedas.setValor(new Vector());
							dados.setMoedasDisponiveis(dadoVetorMoedas);

							DadoVetor dadoVetorTroco = new DadoVetor();
							dadoVetorTroco.setValor(new Vector());
							dados.setFormasTroco(dadoVetorTroco);

							DadoVetor dadoVetorMacros = new DadoVetor();
							dadoVetorMacros.setValor(new Vector());
							dados.setMacros(dadoVetorMacros);
							montaFormaReceb.altera(dados, false);
						}
						qtdMigrados++;

						exibirMensagemProgresso(1);
					} catch (ExcecaoDadoInvalido e) {
						qtdErros++;

						e.printStackTrace();

						logger(new StringBuffer("SpCargaBase::incluiFormas() -> ERRO CONVERTENDO: ")
							.append(formRecb.getChave()).toString());
						logger(e);

						exibirMensagemProgresso(2);

						// qtdErros is shared by both passes, so errors from this pass count
						// against the limit applied in the second.
						if (qtdErros > qtdMaximaErros) {
							throw new ExcecaoToleranciaExcedida();
						}
					}
				}

				// The second pass starts only after every forma has gone through the first. It
				// resets moedas, macros and planos to new DadoVetor instances without setting a
				// value, leaves formasTroco as getDados returns it, and calls atualiza.
				for (Iterator iterator = listFormasComTroco.iterator(); iterator.hasNext()
					&& continuaProcessamento(lojaAuxiliar);) {
					FormasRecebimento formRecb = (FormasRecebimento) iterator.next();
					DadosFormasRecebimento dados = (DadosFormasRecebimento) formRecb.getDados();


					dados.setMoedasDisponiveis(new DadoVetor());
					dados.setMacros(new DadoVetor());
					dados.setConjuntoPlanos(new DadoVetor());

					try {
						// Successful updates here change neither qtdMigrados nor the progress
						// display; only failures are counted.
						montaFormaReceb.atualiza(dados, false);
					} catch (ExcecaoDadoInvalido e) {
						qtdErros++;

						e.printStackTrace();

						logger(new StringBuffer("SpCargaBase::incluiFormas() -> ERRO CONVERTENDO: ")
							.append(formRecb.getChave()).toString());

						logger(e);

						// Past the tolerance, the original ExcecaoDadoInvalido is rethrown rather
						// than ExcecaoToleranciaExcedida; either one reaches the outer catch.
						if (qtdErros > qtdMaximaErros) {
							throw e;
						}
					}
				}

				// On cancellation both transactions are rolled back in one try, so a failing
				// products rollback skips the operations rollback.
				if (!continuaProcessamento(lojaAuxiliar)) {
					try {
						bancoProdutos.rollbackTransaction();
						bancoOperacoes.rollbackTransaction();
					} catch (Exception e2) {}
					monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,
							Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
				} else {
					// Products commit before operations; if the second commit throws, the outer
					// catch still attempts both rollbacks.
					bancoProdutos.commitTransaction();
					bancoOperacoes.commitTransaction();
				}

				exibirMensagemTermino();
			} catch (Exception e) {
				e.printStackTrace();
				// Each rollback has its own try, so a failure in the first still lets the second
				// run before the exception is rethrown.
				try {
					bancoProdutos.rollbackTransaction();
				} catch (Exception ee) {}
				try {
					bancoOperacoes.rollbackTransaction();
				} catch (Exception ee) {}
				logger("SpCargaBase::incluiFormas() -> ERRO CONVERTENDO");
				logger(e);
				throw e;
			}
			logger(new StringBuffer("SpCargaBase::incluiFormas() -> fim - QTD Migrados: ").append(qtdMigrados)
				.toString());
			logger(new StringBuffer("SpCargaBase::incluiFormas() -> fim - QTD Erros: ").append(qtdErros).toString());
		} else {
			logger("SpCargaBase::incluiFormas() -> Processo Cancelado");
		}
	}

}
