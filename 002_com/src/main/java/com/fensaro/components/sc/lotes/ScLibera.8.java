/*
 * Loads three text files, one record per line, into the database opened at the base path under the
 * name garantiaComplementarBd, each through its own record builder and registration class. All
 * three methods follow one pattern. After a gate check and a file-existence check, they open the
 * database and begin a transaction on the first record. They commit and begin a new one every
 * 10,000 records, commit the remainder at the end and shut the database down. Failed inserts are
 * counted against a per-file limit from the watched properties, and the static cancel flag is
 * checked after every record. Each method returns 1 when done or skipped, 3 when cancelled, 4 on a
 * failure and 10 when the error limit was passed.
 */
package com.fensaro.components.sc.lotes;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroFaixaProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.CadastroValorVigenciaGrupoFaixa;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.produtos.garantiaComplementar.CADGarantiaComplementar;
import com.fensaro.services.dal.produtos.produtoFinanceiro.CADFaixaProdutoFinanceiro;
import com.fensaro.services.dal.produtos.produtoFinanceiro.CADValorVigenciaGrupoFaixa;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.properties.PropertiesFileWatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class ScLibera implements IntMonitorDownloadFtp {
	/**
	 * Read after each record in all three loops. When true the loop stops, the records read so far
	 * are still committed and the method returns 3. Being static, it is shared by every instance.
	 */
	private static boolean cancelarProcessamentoBaseEpSp = false;
	/**
	 * Source of the per-file error limits. When null, every limit stays at zero, so the first
	 * failed insert aborts the load.
	 */
	private static PropertiesFileWatcher pwCargaBase;

	private int processaGarantias(String caminhoBase, String codLoja) {
		// caminhoBase is concatenated directly with the file name, so it must already end with a
		// path separator.
		String NOME_ARQUIVO_GARANTIA = caminhoBase + "GarantiaComplementar_"
				+ codLoja + ".txt";
		GarantiaComplementarExtensivel garantia = null;
		String registro = "";
		boolean transacaoEmAndamento = false;
		int qtdProcessados = 0;
		// Valor minimo como zero...
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		long tempoInicial = System.currentTimeMillis();
		CADBancoGarantiaComplementar bancoGarantiaComplementar = null;
		CADGarantiaComplementar cadGarantiaComplementar = null;
		CadastroGarantiaComplementar cadastroGarantiaComplementar = null;
		File arquivo = new File(NOME_ARQUIVO_GARANTIA);

		// The literal 158 is passed to the gate check. If the check fails or the file is absent,
		// the method skips straight to returning 1, so a missing file counts as success.
		if (verificaGeracaoCadastro(158)
				&& arquivo.exists()) {
			logger("processaGarantias() -> Processando garantias...");

			// Integer.parseInt runs before the try, so a value that is not a valid integer throws
			// out of the method instead of producing a status code.
			if (pwCargaBase != null)
				quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase
						.getProperty("GARANTIAS"));

			BufferedReader reader = null;
			try {
				bancoGarantiaComplementar = new CADBancoGarantiaComplementar(
						caminhoBase, "garantiaComplementarBd");
				cadGarantiaComplementar = new CADGarantiaComplementar(
						bancoGarantiaComplementar);
				cadastroGarantiaComplementar = new CadastroGarantiaComplementar(
						cadGarantiaComplementar);

				// Reopens the database if it is not open after construction; this has to happen
				// before the first beginTransaction in the loop.
				if (bancoGarantiaComplementar != null
						&& !bancoGarantiaComplementar.isOpened())
					bancoGarantiaComplementar.reopen();

				// Lines are read until end of file, so an empty file inserts nothing and never
				// begins a transaction.
				reader = new BufferedReader(new FileReader(arquivo), 512);

				while ((registro = reader.readLine()) != null) {
					// Executar um commit a cada 10.000 registros
					if (qtdProcessados % 10000 == 0) {
						// Trace: record 0 only begins a transaction, since none is open yet.
						// Record 10000 commits records 0 to 9999 and begins a new transaction.
						// Records after the last multiple of 10000 are committed after the loop.
						if (transacaoEmAndamento) {
							bancoGarantiaComplementar.commitTransaction();
							transacaoEmAndamento = false;

							logger("processaGarantias() -> Quantidade "
									+ "Processados: " + qtdProcessados);
						}

						bancoGarantiaComplementar.beginTransaction(7);
						transacaoEmAndamento = true;
					}

					// Built outside the inner try, so a failure here is not counted as an insert
					// error and ends in return code 4.
					garantia = montaGarantiaComplementar(registro);

					try {
						cadastroGarantiaComplementar.inclui(garantia, false);
					} catch (Exception ex) {
						logger("processaGarantias() -> Erro ao "
								+ "inserir garantia complementar!", ex);
						// With a limit of 2, the first two failures are logged and skipped, and
						// the third is rethrown, which the outer catch turns into return code 10.
						contadorErros++;

						if (contadorErros > quantidadeMaxErroCadastro)
							throw ex;
					}

					// Counts every line read, including those whose insert failed, so the logged
					// totals include skipped records.
					qtdProcessados++;

					if (cancelarProcessamentoBaseEpSp)
						break;
				}

				reader.close();

				logger("processaGarantias() -> Total "
						+ "processados: " + qtdProcessados);

				// The final commit relies on the transaction state the database reports, not on
				// the local flag.
				if (bancoGarantiaComplementar.getEmTransacao() != -1) {
					bancoGarantiaComplementar.commitTransaction();
				}
			} catch (Exception e) {
				// Reached on read, build, insert or commit failures, and on a rethrown insert
				// error.
				logger("processaGarantias() -> Erro ao processar registro: "
						+ qtdProcessados, e);

				// Close and rollback share one try, so a failure in close skips the rollback;
				// either failure is only logged.
				try {
					// Fecha o reader
					reader.close();

					bancoGarantiaComplementar.rollbackTransaction();
				} catch (Exception ex) {
					logger(e);
				}

				// The database is shut down here too, because the returns below skip the shutdown
				// that follows the try.
				try {
					bancoGarantiaComplementar.shutdown();
				} catch (ExcecaoCADFatal ex) {
					logger(ex);
				}

				// The counter only passes the limit when an insert failure was rethrown, so 10
				// marks an exceeded error limit and 4 any other failure.
				if (contadorErros > quantidadeMaxErroCadastro)
					return 10;

				return 4;
			}

			try {
				logger("processaGarantias() -> Realizando shutdown "
						+ "na base de garantia complementar...");
				bancoGarantiaComplementar.shutdown();
			} catch (ExcecaoCADFatal e) {
				logger(e);
			}

			// Elapsed time in whole seconds by integer division; for example 12345 ms logs 12.
			logger("processaGarantias() -> Tempo processamento "
					+ "de garantia complementar: "
					+ ((System.currentTimeMillis() - tempoInicial) / 1000)
					+ " segundos.");

			// On a cancel, the partial load has already been committed and the database shut down
			// before 3 is returned.
			if (cancelarProcessamentoBaseEpSp)
				return 3;

			return 1;
		}

		return 1;
	}
	
	/**
	 * Same flow as processaGarantias for the ProdutoFinanceiroFaixa file, with its error limit
	 * under FAIXA_PRODUTO_FINANCEIRO. Here the database is reopened before the registration
	 * objects are built.
	 */
	private int processaFaixaProdutoFinanceiro(String caminhoBase,
			String codLoja) {
		String NOME_ARQUIVO_FAIXA = caminhoBase
				+ "ProdutoFinanceiroFaixa_" + codLoja + ".txt";
		FaixaValorProdutoFinanceiro faixa = null;
		String registro = "";
		boolean transacaoEmAndamento = false;
		int qtdProcessados = 0;
		// Valor minimo como zero...
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		long tempoInicial = System.currentTimeMillis();
		CADBancoGarantiaComplementar bancoGarantiaComplementar = null;
		CADFaixaProdutoFinanceiro cadFaixaProdutoFinanceiro = null;
		CadastroFaixaProdutoFinanceiro cadastroFaixaProdutoFinanceiro = null;
		File arquivo = new File(NOME_ARQUIVO_FAIXA);

		if (verificaGeracaoCadastro(158)
				&& arquivo.exists()) {
			logger("processaFaixaProdutoFinanceiro() -> Processando faixa produto financeiro...");

			// With no properties the limit stays 0, so a single failed insert ends the load with
			// 10.
			if (pwCargaBase != null)
				quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase
						.getProperty("FAIXA_PRODUTO_FINANCEIRO"));

			BufferedReader reader = null;

			try {
				bancoGarantiaComplementar = new CADBancoGarantiaComplementar(
						caminhoBase, "garantiaComplementarBd");
				
				CSIDebug.println("processaFaixaProdutoFinanceiro() -> Teste bancoGarantiaComplementar.isOpened().");

				if (bancoGarantiaComplementar != null
						&& !bancoGarantiaComplementar.isOpened()) {
					bancoGarantiaComplementar.reopen();
					
					CSIDebug.println("processaFaixaProdutoFinanceiro() -> bancoGarantiaComplementar.reopen().");
				}

				cadFaixaProdutoFinanceiro = new CADFaixaProdutoFinanceiro(
						bancoGarantiaComplementar);
				cadastroFaixaProdutoFinanceiro = new CadastroFaixaProdutoFinanceiro(
						cadFaixaProdutoFinanceiro);

				reader = new BufferedReader(new FileReader(arquivo), 512);

				while ((registro = reader.readLine()) != null) {
					// Executar um commit a cada 10.000 registros
					if (qtdProcessados % 10000 == 0) {
						// Commits each full batch of 10,000 records before beginning the next
						// transaction.
						if (transacaoEmAndamento) {
							bancoGarantiaComplementar.commitTransaction();
							transacaoEmAndamento = false;

							logger("processaFaixaProdutoFinanceiro() -> Quantidade "
									+ "Processados: " + qtdProcessados);
						}

						bancoGarantiaComplementar.beginTransaction(7);
						transacaoEmAndamento = true;
					}

					// A failure while building the record skips the error counter and ends in 4.
					faixa = montaFaixaProdutoFinanceiro(registro);

					try {
						cadastroFaixaProdutoFinanceiro.inclui(faixa, false);
					} catch (Exception ex) {
						logger("processaFaixaProdutoFinanceiro() -> Erro ao "
								+ "inserir garantia complementar!", ex);
						contadorErros++;

						if (contadorErros > quantidadeMaxErroCadastro)
							throw ex;
					}

					// Counted whether or not the insert succeeded.
					qtdProcessados++;

					if (cancelarProcessamentoBaseEpSp)
						break;
				}

				reader.close();

				logger("processaFaixaProdutoFinanceiro() -> Total "
						+ "processados: " + qtdProcessados);

				// Commits the final partial batch when the database still reports an open
				// transaction.
				if (bancoGarantiaComplementar.getEmTransacao() != -1) {
					bancoGarantiaComplementar.commitTransaction();
				}
			} catch (Exception e) {
				logger("processaFaixaProdutoFinanceiro() -> Erro ao "
						+ "processar registro: " + qtdProcessados, e);

				// A failure while closing skips the rollback; both failures are only logged.
				try {
					// Fecha o reader
					reader.close();

					bancoGarantiaComplementar.rollbackTransaction();
				} catch (Exception ex) {
					logger(e);
				}

				try {
					// Shutdown on the failure path, since the return below bypasses the one after
					// the try.
					bancoGarantiaComplementar.shutdown();
				} catch (ExcecaoCADFatal ex) {
					logger(ex);
				}

				// Passed limit gives 10; any other failure gives 4.
				if (contadorErros > quantidadeMaxErroCadastro)
					return 10;

				return 4;
			}

			try {
				logger("processaFaixaProdutoFinanceiro() -> Realizando shutdown "
						+ "na base de garantia complementar...");
				bancoGarantiaComplementar.shutdown();
			} catch (ExcecaoCADFatal e) {
				logger(e);
			}

			logger("processaFaixaProdutoFinanceiro() -> Tempo processamento "
					+ "de faixa de produto financeiro: "
					+ ((System.currentTimeMillis() - tempoInicial) / 1000)
					+ " segundos.");

			if (cancelarProcessamentoBaseEpSp)
				return 3;

			return 1;
		}

		// Gate check failed or file absent: treated as success.
		return 1;
	}
	
	/**
	 * Same flow for the ProdutoFinanceiroGrupoFaixa file, with limit key
	 * GRUPO_FAIXA_PRODUTO_FINANCEIRO. It uses the same database name and cancel flag as the other
	 * two loads.
	 */
	private int processaGrupoFaixaProdutoFinanceiro(String caminhoBase,
			String codLoja) {
		String NOME_ARQUIVO_GRUPO_FAIXA = caminhoBase
				+ "ProdutoFinanceiroGrupoFaixa_" + codLoja + ".txt";
		ValorVigenciaGrupoFaixa valorGrupoFaixa = null;
		String registro = "";
		boolean transacaoEmAndamento = false;
		int qtdProcessados = 0;
		// Valor minimo como zero...
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		long tempoInicial = System.currentTimeMillis();
		CADBancoGarantiaComplementar bancoGarantiaComplementar = null;
		CADValorVigenciaGrupoFaixa cadGrupoFaixaProdutoFinanceiro = null;
		CadastroValorVigenciaGrupoFaixa cadastroGrupoFaixaProdutoFinanceiro = null;
		File arquivo = new File(NOME_ARQUIVO_GRUPO_FAIXA);

		if (verificaGeracaoCadastro(158)
				&& arquivo.exists()) {
			logger("processaGrupoFaixaProdutoFinanceiro() -> Processando grupo faixa produto financeiro...");

			if (pwCargaBase != null)
				quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase
						.getProperty("GRUPO_FAIXA_PRODUTO_FINANCEIRO"));

			BufferedReader reader = null;

			try {
				bancoGarantiaComplementar = new CADBancoGarantiaComplementar(
						caminhoBase, "garantiaComplementarBd");
				
				CSIDebug.println("processaFaixaProdutoFinanceiro() -> Teste bancoGarantiaComplementar.isOpened().");

				// Reopened before the registration objects are created, as in the faixa load.
				if (bancoGarantiaComplementar != null
						&& !bancoGarantiaComplementar.isOpened()) {
					bancoGarantiaComplementar.reopen();
					
					CSIDebug.println("processaFaixaProdutoFinanceiro() -> bancoGarantiaComplementar.reopen().");
				}

				cadGrupoFaixaProdutoFinanceiro = new CADValorVigenciaGrupoFaixa(
						bancoGarantiaComplementar);
				cadastroGrupoFaixaProdutoFinanceiro = new CadastroValorVigenciaGrupoFaixa(
						cadGrupoFaixaProdutoFinanceiro);

				reader = new BufferedReader(new FileReader(arquivo), 512);

				while ((registro = reader.readLine()) != null) {
					// Executar um commit a cada 10.000 registros
					if (qtdProcessados % 10000 == 0) {
						// Commits the previous batch of 10,000 before beginning the next
						// transaction.
						if (transacaoEmAndamento) {
							bancoGarantiaComplementar.commitTransaction();
							transacaoEmAndamento = false;

							logger("processaGrupoFaixaProdutoFinanceiro() -> Quantidade "
									+ "Processados: " + qtdProcessados);
						}

						bancoGarantiaComplementar.beginTransaction(7);
						transacaoEmAndamento = true;
					}

					// Build failures fall through to the outer catch and return 4.
					valorGrupoFaixa = montaValorVigenciaGrupoFaixa(registro);

					try {
						cadastroGrupoFaixaProdutoFinanceiro.inclui(
								valorGrupoFaixa, false);
					} catch (Exception ex) {
						logger("processaGrupoFaixaProdutoFinanceiro() -> Erro ao "
								+ "inserir garantia complementar!", ex);
						contadorErros++;

						// Once failures exceed the configured limit, the exception is rethrown and
						// the outer catch returns 10.
						if (contadorErros > quantidadeMaxErroCadastro)
							throw ex;
					}

					// Includes records whose insert failed.
					qtdProcessados++;

					if (cancelarProcessamentoBaseEpSp)
						break;
				}

				reader.close();

				logger("processaGrupoFaixaProdutoFinanceiro() -> Total "
						+ "processados: " + qtdProcessados);

				// Commits whatever the last batch holds, including a load stopped by the cancel
				// flag.
				if (bancoGarantiaComplementar.getEmTransacao() != -1) {
					bancoGarantiaComplementar.commitTransaction();
				}
			} catch (Exception e) {
				logger("processaGrupoFaixaProdutoFinanceiro() -> Erro ao "
						+ "processar registro: " + qtdProcessados, e);

				// Close failure skips the rollback; only logging follows.
				try {
					// Fecha o reader
					reader.close();

					bancoGarantiaComplementar.rollbackTransaction();
				} catch (Exception ex) {
					logger(e);
				}

				try {
					bancoGarantiaComplementar.shutdown();
				} catch (ExcecaoCADFatal ex) {
					logger(ex);
				}

				// 10 means the error limit was exceeded, 4 any other failure.
				if (contadorErros > quantidadeMaxErroCadastro)
					return 10;

				return 4;
			}

			try {
				logger("processaGrupoFaixaProdutoFinanceiro() -> Realizando shutdown "
						+ "na base de garantia complementar...");
				bancoGarantiaComplementar.shutdown();
			} catch (ExcecaoCADFatal e) {
				logger(e);
			}

			logger("processaGrupoFaixaProdutoFinanceiro() -> Tempo processamento "
					+ "de grupo faixa de produto financeiro: "
					+ ((System.currentTimeMillis() - tempoInicial) / 1000)
					+ " segundos.");

			// A cancelled load still keeps its committed records.
			if (cancelarProcessamentoBaseEpSp)
				return 3;

			return 1;
		}

		// Gate check failed or file missing: returns success without touching the database.
		return 1;
	}
}
