package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sdi.util.BalanceLineGenerico;
import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.FiltroArquivo;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Runs sixth in the chain: balances yesterday's and today's stock files and, on success, hands the
 * result to IE_BCP_ImportacaoEstoque.
 */
public class ProcessoBalanceLineEstoque extends ImportacaoMovhostBCP {

	/**
	 * Shadows the parent's field, so only this class's getter and setter see the value set by
	 * executeTempProcess.
	 */
	private IntParametrosProcesso parametros;

	public static final String ID_PROCESSO = "IE_BCP_BalanceLineEstoque";

	private static final String DESC_PROCESSO = "Balance line e geração de arquivo de importação balanceado de estoque";

	private static final int ORDEM_PROCESSO = 6;

	private String resultadoProcessamento = "";
	//nome do arquivo de estoque do sistema movhost/bcp.
	//um arquivo original poderá ter outros caracteres separados por underscore, mas seguido de seqüencial.
	//Exemplo arquivoA.csi -> arquivoA.csi_0, arquivoA.csi_1, etc...
	private static String nomeArquivoOriginal = "";
	/**
	 * Static, so the last constructed instance sets the mode for all instances.
	 */
	private static boolean arquivoOriginalComSequencial = false;
	private static final String NOME_ARQUIVO_IMPORTACAO = "movEstoque.csi.001";

	private long ultimaAlteracaoOriginal = -1;
	private File ultimoArquivoImportado = null;

	/**
	 * Arquivo que irá conter a data e hora da última alteração do arquivo original de
	 * entrada
	 */
	private static String ARQUIVO_ULTIMA_ALTERACAO = "ultimaImportacaoArquivoEstoque.txt";

	/**
	 * Local do disco onde os arquivos de estoque importados são
	 * copiados como backup.
	 */
	private static final String DIR_ARQUIVO_BACKUP = "\\ftp\\estoque\\backup\\";

	/**
	 * Diretório onde o arquivo importado no dia anterior está armazenado,
	 * usado como arquivo de ontem no balance line
	 */
	private static final String DIR_ARQUIVO_ONTEM = "\\ftp\\estoque\\ontem\\";

	public ProcessoBalanceLineEstoque() {
		super();
		try {
			// A missing property keeps the empty name and sequential mode off; any flag other than
			// "S" turns sequential mode off.
			setNomeArquivoOriginal(PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESTOQUE"));
			String flag = PropriedadesImportacaoMovhostBCP.getDescricao("ARQUIVO_ESTOQUE_COM_SEQUENCIAL");
			if (flag.equalsIgnoreCase("S")){
				setArquivoOriginalComSequencial(true);
			}else{
				setArquivoOriginalComSequencial(false);
			}
			
		} catch (ExcecaoObjetoInexistente e1) {
			//propriedade não configurada, mantém os valores padrão
		}
		// Must run after the mode is set, since it decides whether the saved line is a path or a
		// timestamp.
		inicializaDataUltimaAlteracao();

	}

	/**
	 * Verifica o arquivo de estoque disponível em disco; com sequencial, o de maior
	 * sequência é comparado com o último importado e só é retornado se for diferente.
	 * @return File
	 */
	private File buscaProximoArquivo() {

		File retorno = null;
		// Without sequential mode the fixed-name file is returned even if it does not exist.
		if (!isArquivoOriginalComSequencial()) {
			//arquivo original sem sequencial, usa o arquivo de nome fixo
			try {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESTOQUE"));
				strBuff.append(File.separator + getNomeArquivoOriginal());
				String nomeArquivo = strBuff.toString();
				retorno = new File(nomeArquivo);
			} catch (ExcecaoObjetoInexistente e) {
				return retorno;
			}
		} else {
			//arquivo original com sequencial, executa consistência pela maior seqüência
			try {
				File dir = new File(PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESTOQUE"));
				if ((dir.exists()) && (dir.isDirectory()) ) {
					// Example: original "arquivoA" matches arquivoA_0, arquivoA_1; the one with
					// the highest number wins.
					String inicioNomeArquivo = getNomeArquivoOriginal() + "_";
					FiltroArquivo filtro = new FiltroArquivo(inicioNomeArquivo);
					File[] arquivos = dir.listFiles(filtro);
					File arq;
					File ultimoArquivo = null;
					StringTokenizer strTk;
					int maiorSeq = -1;
					for (int i = 0; i < arquivos.length; i++) {
						arq = arquivos[i];
						// The second token split on "_" and "." is the sequence, so a name that
						// itself holds "_" or "." yields the wrong token and the file is skipped
						// or misread.
						strTk = new StringTokenizer(arq.getName(), "_.");
						if (strTk.countTokens() >= 2) {
							try {
								strTk.nextToken();
								String strSeq = strTk.nextToken();
								int seq = Integer.parseInt(strSeq);
								if (seq > maiorSeq) {
									maiorSeq = seq;
									ultimoArquivo = arq;
								}

							} catch (NumberFormatException ex1) {
								//se não conseguiu converter a seq, este arquivo não será analisado
							}
						}
					}

					// verifica se o arquivo deve ser importado
					if ((getUltimoArquivoImportado() == null) || (ultimoArquivo == null)) {
						retorno = ultimoArquivo;
					} else if (!getUltimoArquivoImportado().equals(ultimoArquivo)) {
						retorno = ultimoArquivo;
					}

				}
			} catch (ExcecaoObjetoInexistente e) {
				return retorno;
			}
		}

		return retorno;
	}

	public void executeTempProcess(Object p) throws Exception {
		// Cleared first so a failed run never passes the previous run's file to the next process.
		setIntParametrosProcesso(null);
		String ENTER = System.getProperty("line.separator");

		// realiza o balance line de estoque,
		Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
		SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
		String diretorioRaiz = ((ConfSpServers) spImpExp.getConfiguracao()).getDiretorioRaiz();
		
		// Example: root "C:\sp" gives C:\sp\bkp<movement date>\import\movEstoque.csi.001.
		String diretorioImportacao = diretorioRaiz + File.separator + "bkp" + dtMovimento.dataToString();
		diretorioImportacao = diretorioImportacao + File.separator + "import\\" + NOME_ARQUIVO_IMPORTACAO;
		//criar o diretório de destino se não existe
		File dir = new File(diretorioImportacao);
		if (!dir.exists()) {
			// mkdirs runs on the full path including the file name, so that name is created as a
			// directory.
			dir.mkdirs();
		}

		String resultado = "Arquivo a ser importado: ";

		int[] chave = {1, 5, 27, 58};
		int[] dado = {0, 1, 5, 28};
		String ontem = DIR_ARQUIVO_ONTEM + PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESTOQUE");
		String hoje = PropriedadesImportacaoMovhostBCP.getDescricao("DIR_ARQUIVO_ESTOQUE") + "\\" + PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESTOQUE");
		String backup = DIR_ARQUIVO_BACKUP + PropriedadesImportacaoMovhostBCP.getDescricao("NOME_ARQUIVO_ESTOQUE");

		// Key and data column positions and the two trailing widths are passed through as given to
		// the balance line.
		BalanceLineGenerico bl = new BalanceLineGenerico(ontem, hoje, diretorioImportacao, backup, chave, dado, 58, 57);

		File destino = null;

		try {
			// On failure destino stays null, so no parameters are set and the result ends with
			// "-".
			destino = bl.realizaBalanceLine();
		} catch (Exception e) {
			//erro ao realizar o balanceamento, usa o resultado do balance line
			resultado = bl.getResultadoProcessamento();
		}

		if ((destino != null) && (destino.exists())) {
			ParametrosImportacaoMovhost param = new ParametrosImportacaoMovhost();
			param.setIdProcessoDestino("IE_BCP_ImportacaoEstoque");
			param.setParametros(destino);
			this.setIntParametrosProcesso(param);
			resultado = resultado + destino.getPath();
		} else {
			resultado = resultado + "-";

		}

		setResultadoProcessamento(resultado);

	}

	/** 
	 * @return boolean
	 */
	public boolean getContinuaProgramaAposExcecao() {
		// False stops the program when this process throws.
		return false;
	}

	/** 
	 * @return String
	 */
	public String getDescProcesso() {
		return DESC_PROCESSO;
	}

	/** 
	 * @return String
	 */
	public String getId() {

		return ID_PROCESSO;
	}

	/** 
	 * @return IntParametrosProcesso
	 */
	public IntParametrosProcesso getIntParametroProcesso() {
		return parametros;
	}

	/** 
	 * @return String
	 */
	private String getNomeArquivoOriginal() {
		return nomeArquivoOriginal;
	}

	/** 
	 * @return int
	 */
	public int getOrdem() {
		return ORDEM_PROCESSO;
	}

	/** 
	 * @return String
	 */
	public String getResultadoProcessamento() {
		return resultadoProcessamento;
	}

	/** 
	 * @return long
	 */
	private long getUltimaAlteracaoOriginal() {
		return ultimaAlteracaoOriginal;
	}

	/** 
	 * @return File
	 */
	private File getUltimoArquivoImportado() {
		return ultimoArquivoImportado;
	}

	/**
	 * Inicializa a data de última alteração do arquivo movhost de entrada
	 */
	private void inicializaDataUltimaAlteracao() {

		try {

			// A missing file or read error keeps the defaults: no last file, timestamp -1.
			BufferedReader reader = new BufferedReader(new FileReader(ARQUIVO_ULTIMA_ALTERACAO));

			String linha = reader.readLine();
			if (isArquivoOriginalComSequencial()) {
				if (linha != null) {
					File arq = new File(linha.trim());
					if (arq.exists()) {
						setUltimoArquivoImportado(arq);
					}
				}

			} else {
				if (linha != null) {
					try {
						long dtTemp = Long.parseLong(linha.trim());
						setUltimaAlteracaoOriginal(dtTemp);
					} catch (NumberFormatException e1) {
						//conteúdo inválido, mantém o valor padrão
					}
				}
			}
		} catch (IOException ex1) {
			//não leu o arquivo
		}
	}

	/** 
	 * @return boolean
	 */
	private boolean isArquivoOriginalComSequencial() {
		return arquivoOriginalComSequencial;
	}

	/** 
	 * @param p
	 */
	public static void main(String[] p) {
		try { 
			ProcessoBalanceLineEstoque  p2 = new ProcessoBalanceLineEstoque();
			p2.executeTempProcess(null); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		// Forces the JVM to end even if the process left non-daemon threads running.
		System.exit(0);
	}

	/** 
	 * @param dadoResult
	 * @param tr
	 */
	private void montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr) {
		String ENTER = System.getProperty("line.separator");
		String log = "";
		if (dadoResult != null) {
			log = log + "Qtd. erros: " + dadoResult.getNumErros() + ENTER;
		}

		if (( tr != null ) && (tr.getInformeExcecao() != null) && (tr.getInformeExcecao().tamanho() > 0)) {
			Enumeration informes = tr.getInformeExcecao().elementos();
			log = log + StringUtil.completeStringCHAR("Linha", 10) + StringUtil.completeStringCHAR("Descrição", 50) + "" + ENTER;
			InformeExcecao informe;
			String descricao;
			String numeroLinha;
			while (informes.hasMoreElements()) {
				informe = (InformeExcecao) informes.nextElement();

				descricao = Mensagens.getDescricao(informe.getCodigoMensagem());
				if (informe.getComplemento() != null) {
					numeroLinha = informe.getComplemento();
				} else {
					numeroLinha = "";
				}

				log = log + StringUtil.completeStringCHAR(numeroLinha, 10) + StringUtil.completeStringCHAR(descricao, 50) + "" + ENTER;
			}
		}

		setResultadoProcessamento(log);

	}

	/**
	 * Após importado o arquivo com sucesso, persiste o arquivo importado em disco;
	 * caso não seja possível gravar este arquivo, na próxima importação será considerado que
	 * o mesmo não foi importado.
	 * @param arquivoImportado
	 */
	private void persisteUltimaImportacao(File arquivoImportado) {
		try {
			// Overwrites the whole file with one line: the path in sequential mode, lastModified
			// millis otherwise.
			FileWriter writer = new FileWriter(ARQUIVO_ULTIMA_ALTERACAO, false);
			if (isArquivoOriginalComSequencial()) {
				writer.write(arquivoImportado.getPath());
				setUltimoArquivoImportado(arquivoImportado);

			} else {
				writer.write(arquivoImportado.lastModified() + "");
				setUltimaAlteracaoOriginal(arquivoImportado.lastModified());
			}
			writer.flush();
			writer.close();

		} catch (IOException e) {
			//não conseguiu persistir; na próxima execução o arquivo
			//será importado novamente
		}

	}

	/** 
	 * @param newBoolean
	 */
	private void setArquivoOriginalComSequencial(boolean newBoolean) {
		arquivoOriginalComSequencial = newBoolean;
	}

	/** 
	 * @param newParametros
	 */
	protected void setIntParametrosProcesso(IntParametrosProcesso newParametros) {
		parametros = newParametros;
	}

	/** 
	 * @param newNome
	 */
	private void setNomeArquivoOriginal(String newNome) {
		nomeArquivoOriginal = newNome;
	}

	/** 
	 * @param newResultadoProcessamento
	 */
	private void setResultadoProcessamento(String newResultadoProcessamento) {
		resultadoProcessamento = newResultadoProcessamento;
	}

	/** 
	 * @param newUltimaAlteracaoOriginal
	 */
	private void setUltimaAlteracaoOriginal(long newUltimaAlteracaoOriginal) {
		ultimaAlteracaoOriginal = newUltimaAlteracaoOriginal;
	}

	/** 
	 * @param ultimoImportado
	 */
	private void setUltimaImportacao(File ultimoImportado) {
		// Updates both timestamp and file regardless of mode.
		ultimaAlteracaoOriginal = ultimoImportado.lastModified();
		ultimoArquivoImportado = ultimoImportado;
	}

	/** 
	 * @param newUltimoArquivoImportado
	 */
	private void setUltimoArquivoImportado(File newUltimoArquivoImportado) {
		ultimoArquivoImportado = newUltimoArquivoImportado;
	}

}
