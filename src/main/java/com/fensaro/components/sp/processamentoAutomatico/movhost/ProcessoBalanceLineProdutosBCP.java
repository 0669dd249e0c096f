/*
 * Builds the product delta for the current movement date and passes it on to the product import
 * process. executeTempProcess asks DeltaMovhost for a file, writes a log of the file path followed
 * by the delta's own result text, and stores parameters that point to process
 * "IP_BCP_ImportacaoProdutos" with that file. The getters then expose the id, description, order
 * and log.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sdi.util.DeltaMovhost;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.datas.Data;

import java.io.File;

public class ProcessoBalanceLineProdutosBCP extends ImportacaoMovhostBCP
{

	public static final String ID_PROCESSO = "IP_BCP_BalanceLine";
	private static final String DESC_PROCESSO = "Balance line e geração de arquivo de importação de produtos";
	private static final int ORDEM_PROCESSO = 0;

	private String resultadoProcessamento = "";

	public ProcessoBalanceLineProdutosBCP()
	{
		super();
	}

	/**
	 * Executa o processo de balance line e disparando a importação do arquivo gerado.
	 *
	 *  @param parametros vazio
	 */
	public void executeTempProcess(Object parametros) throws Exception
	{
		String ENTER = System.getProperty("line.separator");

		// Clears the parameters first, so if processaMovHost throws, no parameters left from an
		// earlier run stay set for the next process.
		setIntParametrosProcesso(null);

		File arquivoImportacao = null;

		DeltaMovhost delta = new DeltaMovhost();

		// Obtem a data de processamento.
		Data dtProcessamento = GerenciadorProcessamentoAutomatico.getInstancia()
				.getSpRotinasOperacionais().getDataMovimento();

		arquivoImportacao = delta.processaMovHost(dtProcessamento);

		String logExecucao = "Arquivo gerado: ";
		if (arquivoImportacao != null && arquivoImportacao.exists())
		{
			logExecucao += arquivoImportacao.getPath() + ENTER;
		}
		else
		{
			// When the delta returned null or a file that does not exist, the log shows " - "
			// where the path would be.
			logExecucao += " - " + ENTER;
		}
		logExecucao += delta.getResultadoProcessamento();
		setResultadoProcessamento(logExecucao);

		// Monta entrada para o processo de importação.
		ParametrosImportacaoProdutosBCP param = new ParametrosImportacaoProdutosBCP();
		// The parameters are set even when no file was generated, so the import process receives
		// exactly what processaMovHost returned, possibly null.
		param.setIdProcessoDestino("IP_BCP_ImportacaoProdutos");
		param.setParametros(arquivoImportacao);
		setIntParametrosProcesso(param);
	}

	public boolean getContinuaProgramaAposExcecao()
	{
		return false;
	}

	/**
	 * @return String
	 */
	public String getDescProcesso()
	{
		return DESC_PROCESSO;
	}

	/**
	 * Método responsável por retornar o identificador do processamento temporizado.
	 * @return String
	 */
	public String getId()
	{
		return ID_PROCESSO;
	}

	/**
	 * @return int
	 */
	public int getOrdem()
	{
		return ORDEM_PROCESSO;
	}

	public String getResultadoProcessamento()
	{
		return resultadoProcessamento;
	}

	/**
	 * @param newResultadoProcessamento
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento)
	{
		resultadoProcessamento = newResultadoProcessamento;
	}

}
