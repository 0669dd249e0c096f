/*
 * Runs, on its own thread, the export of one store's data into up to three text files (GETUDO,
 * GEFATURA, GECANCELA), chosen by constructor flags. For each selected type, run() calls
 * iniciaExportacao. That method opens a connection, counts the rows, runs a stored procedure,
 * selects the prepared lines, writes them to the store's file, runs a finalizing statement, then
 * zips and backs up the file. While writing, some line types are also copied to a per-store temp
 * file; when GETUDO is selected, gravaArquivoGeral appends that file, under lock, to a shared
 * general file. The counters and tipoExecucaoAtu are reset for each step and read by the sinaliza*
 * methods that write monitoring records; finally a listener receives one result per export, in run
 * order.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.components.monitoramento.interfaces.FactoryGravadorLogMonitoramento;
import com.fensaro.components.monitoramento.interfaces.IntGravacaoMonitoramento;
import com.fensaro.components.monitoramento.util.UtilitiesMonitoramentoGeral;
import com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas;
import com.fensaro.components.sdi.frameworkconsultas.senhas.Descriptografador;
import com.fensaro.components.sdi.frameworkconsultas.senhas.SolicitaServicoDescriptografiaSocket;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.info.monitoramento.importacao.LogMonitoramentoImportacao;
import com.fensaro.info.monitoramento.importacao.UtilitiesMonitoramentoImportacao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Each instance serves a single store code. The directory fields below are extended with that code
 * while run() executes, and run() resets only appendArqInicializado, so the code expects each
 * instance to be started once.
 */
public class ExportadorTabelas extends Thread {
	
	/**
	 * Configuration key for the GETUDO base directory; the default below is used when the lookup
	 * fails.
	 */
	private static final String DIR_EXPORT_TABELAS = "DIR_EXPORT_TABELAS";

	/**
	 * Loaded in the constructor. preparaEscritorArquivo then appends the separator and the store
	 * code, so from that point on it names the store's subdirectory, e.g. "getudo" becomes
	 * "getudo/123". compactaArquivo, backupArquivoCompactado, the end event and the monitoring
	 * records all read this extended value.
	 */
	private String dirExportTabelas = null;
	private static final String DIR_EXPORT_TABELAS_DEFAULT = "getudo";
	
	/**
	 * Template codes handed to ExportadorTabelasUtil.execUpdateFinalizacao, which runs only after
	 * the store file has been completely written.
	 */
	private static final String Q_INSTRUCAO_DELETE_GEFATURA  = "TEMPLATE_DELETE_GEFATURA";
	private static final String Q_INSTRUCAO_DELETE_GECANCELA = "TEMPLATE_DELETE_GECANCELA";
	private static final String Q_INSTRUCAO_DELETE_GETUDO    = "DELETE_EXPORTACAO";

	/**
	 * Configuration key for the GETUDO file name inside the store directory.
	 */
	private static final String ARQ_EXPORT_TABELAS = "ARQ_EXPORT_TABELAS";
	/**
	 * Static, so it is shared by every instance. It is looked up only while still null, so the
	 * value loaded by the first constructor stays for all later instances in the same class
	 * loader.
	 */
	private static String arqExportTabelas = null;
	private static final String ARQ_EXPORT_TABELAS_DEFAULT = "getudo.txt";

	/**
	 * Template codes for the GETUDO procedure and select; both are looked up in the
	 * "templatesSQLIntegracao" group.
	 */
	private static final String SP_GERACAO_GETUDO = "SP_GERACAO_GETUDO";
	private static final String SELECT_EXPORTACAO = "SELECT_EXPORTACAO";
	
	/**
	 * Header texts kept next to the other constants of this class.
	 */
	private static final String CABECALHO_LOG_ERRO = "Erro na geração do arquivo para a loja ";
	private static final String CABECALHO_LOG_OK = "Arquivo gerado com sucesso para a loja ";

	/**
	 * Configuration key and default name for the GECANCELA text file.
	 */
	private static final String ARQ_EXPORT_GECANCELA = "ARQ_EXPORT_GECANCELA";
	private static final String ARQ_EXPORT_GECANCELA_DEFAULT = "gecancela.txt";

	/**
	 * Configuration key and default name for the GEFATURA text file.
	 */
	private static final String ARQ_EXPORT_GEFATURA = "ARQ_EXPORT_GEFATURA";
	private static final String ARQ_EXPORT_GEFATURA_DEFAULT = "gefatura.txt";
	
	/**
	 * Zip names, placed in the same store directory as the source file. They are also reported to
	 * the listener in DadosFimExportacao and written to the monitoring records.
	 */
	public static final String ARQ_EXPTABELAS_COMPACTADO = "getudo.zip";
	public static final String ARQ_GECANCELA_COMPACTADO  = "gecancela.zip";
	public static final String ARQ_GEFATURA_COMPACTADO   = "gefatura.zip";
	
	/**
	 * Static like arqExportTabelas: loaded once while null and then shared by all instances.
	 */
	private static String arqExportGecancela = null;
	private static String arqExportGefatura = null;

    // identificadores dos tipos de arquivo
    private static final String CAB_GECANCELA = "GECANCELA";
    /**
     * Used as the parent occurrence identifier in monitoring records and as labels in the combined
     * log sent with the end event.
     */
    private static final String CAB_GEFATURA = "GEFATURA";
    private static final String CAB_GETUDO = "GETUDO";

    // Codigo da Loja
    private String codigoLoja;
	
	// Diretorios dos arquivos de exportacao
	private  static final String DIR_EXPORT_GECANCELA = "DIR_EXPORT_GECANCELA";
	/**
	 * Defaults used when the configuration lookup for the directory or file name of a type fails;
	 * both values of the pair are reset together.
	 */
	private static final String DIR_EXPORT_GECANCELA_DEFAULT = "gecancela";

	private static final String DIR_EXPORT_GEFATURA = "DIR_EXPORT_GEFATURA";
	private static final String DIR_EXPORT_GEFATURA_DEFAULT = "gefatura";
	private static final String DIR_LOG_TRACE = "HistoricoGetudo";
	
	/**
	 * Instance fields that preparaEscritorArquivo extends with the store code, like
	 * dirExportTabelas.
	 */
	private String dirExportCancela = null;
	private String dirExportGefatura = null;

	// Tipos de exportacao
	public static final int EXP_GEFATURA = 1;
	/**
	 * Type codes passed to iniciaExportacao and to the monitoring methods. GER_ARQ_GERAL (3)
	 * matches none of them, so those methods route it to the else branches that describe the
	 * general file.
	 */
	public static final int EXP_GECANCELA = 2;
	public static final int EXP_GETUDO = 0;

	// Logs de execucao de cada exportacao, na ordem em que foram executadas
	private Vector listaErroLog;
	
	//Meu listador de evento de fim de exportacao
	private IntListenerFimExportacao listenerFimExp;

	/**
	 * Select templates that read the lines prepared by the matching procedure; both take the store
	 * code as their only parameter.
	 */
	private static final String Q_INSTRUCAO_SELECT_GECANCELA = "SELECT_GECANCELA";
	private static final String Q_INSTRUCAO_SELECT_GEFATURA  = "SELECT_GEFATURA";
	
	/**
	 * Procedure templates that fill the work table for the store before the select runs.
	 */
	private static final String Q_INSTRUCAO_PROCEDURE_GECANCELA = "SP_GERACAO_GECANCELA";
	private static final String Q_INSTRUCAO_PROCEDURE_GEFATURA  = "SP_GERACAO_GEFATURA";

	// indica se o arquivo temporario para o arquivo geral ja foi criado nesta execucao
	private boolean appendArqInicializado;
	
    /**
     * Relative path, resolved against the working directory, with a trailing separator so a file
     * name can be appended directly. It is created with mkdir, so its parent must already exist.
     */
    private static final String DIR_ARQ_TMP_GERAL         = new StringBuffer("arqsTmpParaGeral").append(File.separator).toString();
    /**
     * Set only by the six-argument constructor. With the three-argument constructor all three stay
     * false, so run() skips every export and sends an end event with an empty array.
     */
    private boolean executaGecancela;
    private boolean executaGefatura;
    private boolean executaGetudo;
    /**
     * Type code used while the temp file is copied into the general file; it takes the else
     * branches of the monitoring methods.
     */
    public static final int GER_ARQ_GERAL = 3;
  	/**
  	 * Receives every LogMonitoramentoImportacao built here. The sinaliza* methods that use it
  	 * catch their own exceptions, so a monitoring failure never interrupts an export.
  	 */
  	private IntGravacaoMonitoramento gravLogMon;

  	/**
  	 * Table names written to the monitoring records for each export type.
  	 */
  	private static final String NOME_TAB_GECANCELA = "tmp_gecancela";
  	private static final String NOME_TAB_GEFATURA  = "tmp_gefatura";
  	private static final String NOME_TAB_GETUDO    = "tmp_exportacao";
	/**
	 * The temp file path is DIR_ARQ_TMP_GERAL + this prefix + store code + ".txt", e.g.
	 * "arqsTmpParaGeral/TmpInfParaGeral_123.txt". gravaArquivo and gravaArquivoGeral build it the
	 * same way, so the two must stay in step.
	 */
	private static final String PREF_ARQ_TMP_GERAL = "TmpInfParaGeral_";

	/**
	 * Per-step counters, reset at the start of each iniciaExportacao and of gravaArquivoGeral.
	 * Lidos comes from the count query (or from lines copied); Gravados counts lines written.
	 * Every error record reports them.
	 */
	private int qtdRegGravadosAtu;
	private int qtdRegLidosAtu;
	/**
	 * Count templates chosen by consultaQtdReg from the export type.
	 */
	private static final String SELECT_COUNT_GECANCELA = "SELECT_COUNT_GECANCELA";
	private static final String SELECT_COUNT_GEFATURA  = "SELECT_COUNT_GEFATURA";
	private static final String SELECT_COUNT_GETUDO    = "SELECT_COUNT_GETUDO";
	/**
	 * Type of the step in progress, set by iniciaExportacao and gravaArquivoGeral, and used by
	 * sinalizaErroExecucao to pick the file and table data.
	 */
	private int tipoExecucaoAtu;
	/**
	 * Object returned by MonitorEscritaArquivoGeral.getMyInstance(). Its lock()/unLock() bracket
	 * the copy into the general file.
	 */
	private MonitorEscritaArquivoGeral writerArqGeral;
	
	// descriptografador das senhas do GETUDO
	private Descriptografador descriptografador;
    /**
     * Configuration keys for the backup directories; if a key is missing, the backup for that type
     * is skipped without an error.
     */
    private static final String DIR_ARQUIVO_BACKUP_GECANCELA = "DIR_ARQUIVO_BACKUP_GECANCELA";
    private static final String DIR_ARQUIVO_BACKUP_GEFATURA = "DIR_ARQUIVO_BACKUP_GEFATURA";
    private static final String DIR_ARQUIVO_BACKUP_GETUDO = "DIR_ARQUIVO_BACKUP_GETUDO";
    /**
     * Occurrence id attached to every monitoring record and to the listener call.
     */
    private long idProcOcorrencia;
    /**
     * Configuration key whose value names the Descriptografador class that the constructor
     * instantiates by reflection.
     */
    private static final String NOME_CLASSE_DESCRIPTOGRAFADOR = " NOME_CLASSE_DESCRIPTOGRAFADOR";

	/**
	 * Cria a conexao com o banco de dados
	 * @return a conexao criada
	 * @exception ExcecaoExportacaoTabelas
	*/
	private Connection criaConexao() throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas {
		// data inicial para o Monitoramento
		Data dataInicial = null;
		
		// dataInicial stays null if Data or Hora cannot be built; it is only passed on to the
		// monitoring record.
		try {
			dataInicial = new Data();
			dataInicial.setHora(new Hora());
		} catch(Exception e) {
		}
		
		Connection conexao;
		// On failure, records IMP0015 with severity 3 and the current counters, then rethrows the
		// same exception, which iniciaExportacao turns into status FLA.
		try {
			conexao = ExportadorTabelasUtil.criaConexao();
		} catch(com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas e) {			
			try {
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
									 tipoExecucaoAtu, 
									 3, 
									 "IMP0015", 
									 e,  // Excecao original
									 qtdRegLidosAtu, 
									 qtdRegGravadosAtu,
									 dataInicial, 
									 dataFim); 
			} catch(Exception a) {
			}
			throw e;
		}
		
		return conexao;
	}

	// Gera o arquivo para a loja indicada
	private void gravaArquivo(FileWriter fw, ResultSet rs, String codLoja) throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas {
		
		// listas de senhas criptografadas e descriptografadas
		String[] senhasCrip = new String[1];
		String[] senhasDescrip = new String[1];

		//Pega o numero de registros para atualizar o log
		int qtdArqProc = 0, indArqProc = 0;
		// QTD_ARQUIVO_PROC sets how many rows pass between progress records. It is read again on
		// each call, and a missing or non-numeric value gives 300.
		try {
			ConstantesConfiguracao constConf = new ConstantesConfiguracao("ConfiguracoesEntradaSDI");
			String strQtdArqProc = constConf.getDescricao("QTD_ARQUIVO_PROC");
			qtdArqProc = Integer.parseInt(strQtdArqProc);
		} catch (Exception e) {
			qtdArqProc = 300;
		}
		
		CSIDebug.println(new StringBuffer("ExportadorTabelas::gravaArquivo::")
		.append("QTD_ARQUIVO_PROC").append("=>").append(qtdArqProc).toString());

		// dataInicio is only used as the start time of error records.
		Data dataInicio = null;
		try {
			dataInicio = new Data();
			dataInicio.setHora(new Hora());
		} catch(Exception e) {
		}
		FileWriter fwTemp = null;
		// The temp directory is made on every call, even when no line type goes to the general
		// file.
		File dirTemp = new File(DIR_ARQ_TMP_GERAL);
		
		if(!dirTemp.exists()) {					
			// When mkdir fails, the error is recorded as IMP0011 with severity 4 and an exception
			// is thrown before any line is written.
			if(!dirTemp.mkdir()) {
				com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas e = new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("gravaArquivo()::Excecao na criacao do diretorio temporario");
				try {
					Data dataFim = new Data();
					dataFim.setHora(new Hora());
					sinalizaErroExecucao(idProcOcorrencia, 
										 tipoExecucaoAtu, 
										 4, 
										 "IMP0011", 
										 e,  // Excecao original
										 qtdRegLidosAtu, 
										 qtdRegGravadosAtu, 
										 dataInicio, 
										 dataFim);
				} catch(Exception a) {
				}
				throw e;
			}	//end if(!dirTemp.mkdir()) {
		}  //end if(!dirTemp.exists()) {
		
		try {
			// Decides once per call whether any line type is copied to the general file; when
			// false, fwTemp stays null and every fwTemp step below is skipped.
			boolean gravaArqGeral = VerificadorEscritaArquivoGeral.existemTiposASeremGravados();
			if (gravaArqGeral) {
	            CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - gravaArqGeral == true, criando arq tmp");
                // o arquivo temporario so eh recriado na primeira gravacao da execucao
                fwTemp = new FileWriter(new StringBuffer(DIR_ARQ_TMP_GERAL).append(PREF_ARQ_TMP_GERAL).append(codLoja).append(".txt").toString(), appendArqInicializado);
                if(!appendArqInicializado) {
                    appendArqInicializado = true;
                } // end if(!appendArqInicializado) {
                CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - gravaArqGeral == arq tmp criado");
			} //end if (gravaArqGeral)
			
			String linha;
			int numLinhas = 0;

			CSIDebug.println("ExportadorTabelas::gravaArquivo()=>Iniciada a geracao do arquivo");
            // Sends an initial progress record with both counts at zero before the first row is
            // read.
            sinalizaProcessoGeracao(idProcOcorrencia, 0, 0);

			while(rs.next()) {
				// Only column 1 is read; each row is one complete line of the output file.
				linha = rs.getString(1);
				CSIDebug.println("ExportadorTabelas::gravaArquivo::linha=> " + linha);
				
				// substitui a senha criptografada pela senha descriptografada
				if (linha.startsWith("006") && executaGetudo) {
					CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - Comecando a conversao");
					CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - Linha Inicial" + linha);
					String linhaTemp = linha;
					// The field occupies positions 43 to 58 (16 characters). A line shorter than
					// 59 characters throws StringIndexOutOfBoundsException, which is not caught
					// here and reaches the Throwable handler in iniciaExportacao.
					String senhaLib = linhaTemp.substring(43,59);
					CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - Senha cripto, antes de retirar os espacos:" + senhaLib);
					// Fallback value reset for every "006" line; it is kept when decryption throws
					// before a new array is assigned.
					senhasDescrip[0] = "000001";
					
					// localiza o inicio dos brancos ao final da senha
					int inicioBrancos = -1;
					boolean primeiraOcorrencia = true;
					for (int i = 0; i < senhaLib.length(); i++) {
						if (senhaLib.charAt(i) == ' ') {
							if (primeiraOcorrencia) {
								inicioBrancos = i;
								primeiraOcorrencia = false;
							} //end if (primeiraOcorrencia)
						} else { //end if (senhaLib.charAt(i) == ' ') {
							inicioBrancos = -1;
							primeiraOcorrencia = true;
						} //end else	
					}
					
					if (inicioBrancos != -1) {
						senhasCrip[0] = senhaLib.substring(0, inicioBrancos);
					} //end if (inicioBrancos != -1)
					else {
						senhasCrip[0] = senhaLib;
					}
					CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - Senha cripto, apos retirar os espacos:" + senhasCrip[0]);

					// Decrypts one value at a time and pads the result to width 6 with
					// completeStringZERO. Any Throwable is only logged, so a decryption failure
					// never stops the file.
					try {
						senhasDescrip = descriptografador.descriptografaSenhas(senhasCrip);
						senhasDescrip[0] = StringUtil.completeStringZERO(senhasDescrip[0],6);
					} catch (Throwable e) {
						CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - == Excecao na geracao da senha");
						CSIDebug.println(e);
					} //end try
					
					CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - Senha descripto");
					// Splices the result over positions 43 to 58. Characters after position 58
					// shift left or right by the difference between the replacement's length and
					// 16.
					linha = linhaTemp.substring(0, 43) + senhasDescrip[0] + linhaTemp.substring(59);
					CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - Linha final");
				} //end if (linha.startsWith("006") && executaGetudo) 

				// qtdRegGravadosAtu counts lines written to the store file, not lines copied to
				// the temp file.
				fw.write(linha+IntConstantesExportadorTabelas.EOL);
				qtdRegGravadosAtu++;

				if (gravaArqGeral) {
                    // The line type is its first three characters, after any password rewrite.
                    // VerificadorEscritaArquivoGeral decides, type by type, which lines also go to
                    // the temp file.
                    String tipo = linha.substring(0, 3);
                    if(VerificadorEscritaArquivoGeral.gravaNoArquivoGeral(tipo)) { 
                    	CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivo() - gravando linha tipo "+tipo);
                        fwTemp.write(linha + IntConstantesExportadorTabelas.EOL);
                  }
				} //end if (gravaArqGeral) 
				
				numLinhas++;
				if(numLinhas % 1000 == 0) {
					fw.flush();
					if (gravaArqGeral) {
						fwTemp.flush();
					} //end if (gravaArqGeral) 
					CSIDebug.println("Gravei " + numLinhas + " linhas.");	
				} //end if(numLinhas % 1000 == 0) 
				
				//Atualizando o monitoramento com intervalo dinamico
				if(++indArqProc >= qtdArqProc) {
					sinalizaProcessoGeracao(idProcOcorrencia, numLinhas, qtdRegGravadosAtu);
					indArqProc = 0;
				}
			} //end while(rs.next())

			CSIDebug.println("ExportadorTabelas::gravaArquivo()=>Finalizada a geracao do arquivo");
            // A final progress record with the full count is sent even when the last interval was
            // not complete.
            sinalizaProcessoGeracao(idProcOcorrencia, numLinhas, qtdRegGravadosAtu);
			
			// This flush matters: compactaArquivo reads the file while iniciaExportacao still
			// holds fw open.
			fw.flush();
			if (gravaArqGeral) {
				fwTemp.flush();
			} //end if (gravaArqGeral)
			
		} catch(SQLException e) {
			try {
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					3, 
					"IMP0011", 
					e,  //Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu,
					dataInicio,
					dataFim);
			} catch(Exception e1a) {
			}
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP06", e);
		} catch(IOException e) {
			try {
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					3, 
					"IMP0011", 
					e,  //Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu,
					dataInicio,
					dataFim);
			} catch(Exception e1a) {
			}
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP07", e);
		} finally {
			// Only the temp writer is closed here; fw belongs to iniciaExportacao, which closes it
			// in its own finally block.
			if(fwTemp != null) {
				try {
					fwTemp.close();
				} catch(Exception e) {
				}
			} //end if (fwTemp != null) {
		}//end finally
	}

	// Grava no arquivo geral as linhas do arquivo temporario da loja indicada pelo codLoja
	private String gravaArquivoGeral(String codLoja) {
		// status is "" on every path, and run() passes it on to sinalizaFimGeracao and
		// sinalizaFimGeracaoGeral.
		String status = "";
        Data dataInicio = null;
        try {
            dataInicio = new Data();
            dataInicio.setHora(new Hora());
        } catch(Exception e) {
        }

        // Resets the counters and sets the type to GER_ARQ_GERAL, so error records and the
        // end-of-step call in run() report the lines of this copy.
        qtdRegGravadosAtu = 0;
		qtdRegLidosAtu = 0;
		tipoExecucaoAtu = GER_ARQ_GERAL; 
	
        boolean gravaArqGeral = VerificadorEscritaArquivoGeral.existemTiposASeremGravados();
        File dirTmp = new File(DIR_ARQ_TMP_GERAL);
        // A failed mkdir is recorded as IMP0013 with severity 4, but the method goes on; opening
        // the temp file then ends in the FileNotFoundException branch.
        if(!dirTmp.exists()) {                        
            if(!dirTmp.mkdir()) {
                Exception e = new Exception("gravaArquivoGeral()::Diretorio temporario nao pode ser criado");
                try {
                    Data dataFim = new Data();
                    dataFim.setHora(new Hora());
                    sinalizaErroExecucao(idProcOcorrencia, 
                    					 tipoExecucaoAtu, 
                                         4, 
                                         "IMP0013", 
                                         e,  // Excecao original
                                         qtdRegLidosAtu, 
                                         qtdRegGravadosAtu, 
                                         dataInicio, 
                                         dataFim); 
                } catch(Exception a) {
                }
                status = "";
            } //end if(!dirTmp.mkdir())
        } //end if(!dirTmp.exists()) 
		
		// Same path that gravaArquivo writes to; it exists only if some earlier step of this run
		// copied at least one line type.
		File fileTmp = new File(new StringBuffer(DIR_ARQ_TMP_GERAL).append(PREF_ARQ_TMP_GERAL).append(codLoja).append(".txt").toString());
		
        CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - arq tmp existe == " + fileTmp.exists());
		
		if (gravaArqGeral) {
            CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - gravaArqGeral == true");
            RandomAccessFile raf=null;
            try {
                CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - pegando lock do arquivo geral");
                // The lock is held for the whole copy and released in finally after the temp file
                // is closed, so lines from different stores are not mixed in the general file.
                writerArqGeral.lock();
                CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - lock do arquivo geral resgatado");
                raf = new RandomAccessFile(fileTmp, "r");

                CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - arquivo temporario aberto");
                // readLine returns null at end of file; each line is counted as read, written
                // through writerArqGeral, then counted as written.
                while(true) {
                    String linha = raf.readLine();
                    if (linha==null) {
                        break;
                    }
                    qtdRegLidosAtu++;
                    writerArqGeral.writeLine(linha);
                    qtdRegGravadosAtu++;
                }
                status = "";

            } catch(FileNotFoundException e) {
            	CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - FileNotFoundException");
            } catch(EOFException e) {
            	CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - EOFException");
            } catch (Exception e) {
                try {
                    Data dataFim = new Data();
                    sinalizaErroExecucao(idProcOcorrencia, 
                    					 tipoExecucaoAtu, 
                                         3, 
                                         "IMP0013", 
                                         e,  // Excecao original
                                         qtdRegLidosAtu, 
                                         qtdRegGravadosAtu, 
                                         dataInicio,
                                         dataFim);
                } catch(Exception a) {
                }
                status = "";
            } finally {
                if (raf!=null)
					try {
						raf.close();
					} catch (Exception e) {
					} //end try
				CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - apagando arquivo temporario");
				CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - liberando lock do arquivo geral");				
				writerArqGeral.unLock();
				CSIDebug.println("ExportadorTabelas_" + codLoja + ".gravaArquivoGeral() - lock do arquivo geral liberado");
            } //end finally
		} else {
			status = "";
        } //end if (gravaArqGeral)

		return status;
	}

	/**
	 * Runs one export type end to end and returns "OK" or "FLA". Every path through the try adds
	 * one ErroLog to listaErroLog, which keeps entries aligned with the enabled types for
	 * enviaEventoFimExportacao.
	 */
	private String iniciaExportacao(String codTemplateProc, String codTempSel, int tipoExp, String codTempDel, String arqCompac) {
		long timerTotal = System.currentTimeMillis();
		String descTipoExp = null;
		FileWriter fw = null;
		Connection conexao = null;
		CallableStatement stmtProc = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Counters and the current type are reset so monitoring records from this step do not
		// carry values from the previous one.
		qtdRegGravadosAtu = 0;
		qtdRegLidosAtu = 0;
		tipoExecucaoAtu = tipoExp;
		String status = "OK";
		try {
			conexao = criaConexao();
			CSIDebug.println("ControladorExportadorTabelas::iniciaExportacao()=>conexao criada."); 

			// The count is taken before the procedure runs and is reported as the number of
			// records read.
			qtdRegLidosAtu = consultaQtdReg(conexao, getCodigoLoja(), tipoExp);
			CSIDebug.println("ControladorExportadorTabelas::iniciaExportacao()=>qtd. registros: " + qtdRegLidosAtu); 

			stmtProc = preparaProcedure(conexao, codTemplateProc);
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>preparei a procedure: " + codTemplateProc); 

			stmt = preparaSelect(conexao, codTempSel);
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>preparei o select." + codTempSel); 

			long timerArq = System.currentTimeMillis();
			// The writer is prepared before the procedure runs, so a file that cannot be created
			// stops the step before any database work. This call also extends the directory field
			// with the store code.
			fw = preparaEscritorArquivo(getCodigoLoja(), tipoExp);
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>preparei arquivo para geracao. Loja "+getCodigoLoja()+" - Tempo (ms): "+(System.currentTimeMillis() - timerArq)); 

			long timerProc = System.currentTimeMillis();
			executaProcedure(getCodigoLoja(), stmtProc, codTemplateProc);
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>executei a procedure " + codTemplateProc 
					+ " com parametro (" + getCodigoLoja() + ") - Tempo (ms): "+(System.currentTimeMillis() - timerProc)); 

			long timerSel = System.currentTimeMillis();
			rs = executaSelect(getCodigoLoja(), stmt, codTempSel);
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>executei o select " + codTempSel + 
					" - Tempo (ms): "+(System.currentTimeMillis() - timerSel)); 
			
			// If the store has no rows, the file is left empty and the step still continues to
			// finalization and zipping.
			gravaArquivo(fw, rs, getCodigoLoja());
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>li tabela e gravei todos os registros no arquivo - Tempo (ms): "
					+(System.currentTimeMillis() - timerSel));
            
			Data dataInicio = new Data();
			try {
				dataInicio.setHora(new Hora());
			} catch(Exception e) {
			}
			
            // Finalization runs only after the file is completely written. If it fails, IMP0017 is
            // recorded and the exception is rethrown, so the written file is neither zipped nor
            // backed up.
            try {
            	ExportadorTabelasUtil.execUpdateFinalizacao(getCodigoLoja(), codTempDel, conexao);
            } catch (ExcecaoExportacaoTabelas e) {
				try {
					Data dataFim = new Data();
					dataFim.setHora(new Hora());
					sinalizaErroExecucao(idProcOcorrencia, 
										 tipoExecucaoAtu, 
										 3, 
										 "IMP0017", 
										 e,  // Excecao original
										 qtdRegLidosAtu, 
										 qtdRegGravadosAtu, 
									     dataInicio, 
									     dataFim);
				} catch(Exception a) {
				}
            	throw e;
            } //end catch (ExcecaoExportacaoTabelas e)
            CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>limpei tabela de exportacao, executei o select " 
            						+ codTempDel); 
            
			// Zipping needs the extended directory from preparaEscritorArquivo; the backup then
			// copies the zip this call just made.
			compactaArquivo(getCodigoLoja(), tipoExp, arqCompac);
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>compactei arquivo: " + arqCompac); 
			
			// Armazenando o arquivo compactado em um diretorio de backup
			backupArquivoCompactado(getCodigoLoja(), tipoExp, arqCompac);
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>backup arquivo: " + arqCompac);
			
			//obtem o tipo de exportacao
			if (tipoExp == EXP_GETUDO) {
				descTipoExp = "GETUDO";
			} else if (tipoExp == EXP_GEFATURA) {
				descTipoExp = "GEFATURA";
			} else if (tipoExp == EXP_GECANCELA) {
				descTipoExp = "GECANCELA";
			} //end if (tipoExp == EXP_GETUDO)
			String logExec = new StringBuffer().append("Loja ").append(getCodigoLoja()).append(" - arquivo ").append(descTipoExp).append(" - ").
							 append(qtdRegGravadosAtu).append(" registro(s) gerado(s) com sucesso.").append(IntConstantesExportadorTabelas.EOL).toString();  
			listaErroLog.add(new ErroLog(false, logExec));
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>gerei log: " + logExec); 
		} catch(com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas e) {
			status = "FLA";
			String logExec = new StringBuffer().append("Loja ").append(getCodigoLoja()).append(" - ").append(descTipoExp).append(": - ").
							 append("Erro na geração do arquivo.").append(IntConstantesExportadorTabelas.EOL).append(e.getCodigo()).append(" - ").
							 append(Mensagens.getDescricao(e.getCodigo())).append(IntConstantesExportadorTabelas.EOL).toString();
			listaErroLog.add(new ErroLog(false, logExec));
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>gerei log: " + logExec); 
		
            e.printStackTrace();
    		CSIDebug.println(e);
		} catch (Throwable e) {
			status = "FLA";
			String logExec = new StringBuffer().append("Loja ").append(getCodigoLoja()).append(" - ").append(descTipoExp).append(": - ").
							 append("Erro na geração do arquivo.").append(IntConstantesExportadorTabelas.EOL).append(e.toString()).
							 append(IntConstantesExportadorTabelas.EOL).toString();
			listaErroLog.add(new ErroLog(false, logExec));
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>gerei log: " + logExec); 
			e.printStackTrace();
    		CSIDebug.println(e);

		} finally {
			if (rs != null) {
				try {
					rs.close();
				} catch (Exception e) {}
			} //end if (rs != null)
			if (stmt != null) {
				try {
					stmt.close();
				} catch (Exception e) {}
			} //end if (stmt != null)
			if (stmtProc != null) {
				try {
					stmtProc.close();
				} catch (Exception e) {}
			} //end if (stmtProc != null)
			if (conexao != null) {
				try {
					conexao.close();
				} catch (Exception e) {}
			} //end if (conexao != null)
			if (fw != null) {
				try {
					fw.close();
				} catch (Exception e) {}
			} //end if (fw != null)
			CSIDebug.println("ExportadorTabelas::iniciaExportacao()=>O tempo decorrido para geracao do arquivo da loja " +  
					getCodigoLoja() + " foi (ms): " + (System.currentTimeMillis() - timerTotal));
		} //end finally
		return status;
	}

	public static void main(String args[]) {
	}// end main

	/**
	 * Loads the decryptor and the configured directory and file names; the export flags stay false
	 * unless the six-argument constructor sets them.
	 */
	public ExportadorTabelas(long idProcOcorrencia, String newCodigoLoja, IntListenerFimExportacao newListenerFimExp) {
		CSIDebug.println("ExportadorTabelas::iniciando construtor");
		// inicializando o descriptografador
		try {
			// The class named in configuration is created by reflection. Any Throwable (missing
			// key, unknown class, wrong type) falls back to SolicitaServicoDescriptografiaSocket.
			String nomeClasseDesctip = ConfiguracoesEntradaSDI.getDescricao(NOME_CLASSE_DESCRIPTOGRAFADOR).trim();
			Class classe = Class.forName(nomeClasseDesctip);
			descriptografador = (Descriptografador) classe.newInstance();
		} catch (Throwable e) {
  			descriptografador = new SolicitaServicoDescriptografiaSocket();
		}
		
		this.idProcOcorrencia = idProcOcorrencia;
		codigoLoja = newCodigoLoja;
		listenerFimExp = newListenerFimExp;

		CSIDebug.println("ExportadorTabelas::this.codigoLoja=>"+codigoLoja);
		CSIDebug.println("ExportadorTabelas::this.listenerFimExp=>"+listenerFimExp);

		// Directory and name are loaded as a pair: if either lookup throws, both fall back to
		// their defaults. The instance directory fields are always null at this point, so they are
		// always looked up.
		try {
			if (dirExportTabelas == null) {
				dirExportTabelas = ConfiguracoesEntradaSDI.getDescricao(DIR_EXPORT_TABELAS);
			} //end if (dirExportTabelas == null)
			if (arqExportTabelas == null) {
				arqExportTabelas = ConfiguracoesEntradaSDI.getDescricao(ARQ_EXPORT_TABELAS);				
			} //end if (arqExportTabelas == null)
		} catch (Throwable e) {
			dirExportTabelas = DIR_EXPORT_TABELAS_DEFAULT;
			arqExportTabelas = ARQ_EXPORT_TABELAS_DEFAULT;
		} //end catch (Throwable e)
		
		try {
			if (dirExportGefatura == null) {
				dirExportGefatura = ConfiguracoesEntradaSDI.getDescricao(DIR_EXPORT_GEFATURA);
			} //end if (dirExportGefatura == null)
			if (arqExportGefatura == null) {
				arqExportGefatura = ConfiguracoesEntradaSDI.getDescricao(ARQ_EXPORT_GEFATURA);
			} //end if (arqExportGefatura == null)
		} catch (Throwable e) {
			dirExportGefatura = DIR_EXPORT_GEFATURA_DEFAULT;
			arqExportGefatura = ARQ_EXPORT_GEFATURA_DEFAULT;
		} //end catch (Throwable e)

		try {
			if (dirExportCancela == null) {
				dirExportCancela = ConfiguracoesEntradaSDI.getDescricao(DIR_EXPORT_GECANCELA);
			} // end if (dirExportCancela == null) {
			if (arqExportGecancela == null) {
				arqExportGecancela = ConfiguracoesEntradaSDI.getDescricao(ARQ_EXPORT_GECANCELA);
			} //end if (arqExportGecancela == null)
		} catch (Throwable e) {
			dirExportCancela = DIR_EXPORT_GECANCELA_DEFAULT;
			arqExportGecancela = ARQ_EXPORT_GECANCELA_DEFAULT;
		} //end catch (Throwable e)

        // The log list must start empty, because enviaEventoFimExportacao reads it by position.
        listaErroLog = new Vector(); 
	    writerArqGeral = MonitorEscritaArquivoGeral.getMyInstance();
	    gravLogMon = FactoryGravadorLogMonitoramento.getGravadorLogMonitoramento();
	} //end public ExportadorTabelas(
	
	// construtor para poder definir os processos a serem executados
	public ExportadorTabelas(long idProcOcorrencia, String newCodigoLoja, IntListenerFimExportacao newListenerFimExp, 
						  	 boolean executaGetudo, boolean executaGefatura, boolean executaGecancela) {

		// Delegates all setup to the three-argument constructor, then sets which exports run()
		// will perform.
		this(idProcOcorrencia, newCodigoLoja, newListenerFimExp);
	
		this.idProcOcorrencia = idProcOcorrencia;
		this.executaGetudo = executaGetudo;
		this.executaGefatura = executaGefatura;
		this.executaGecancela = executaGecancela;

		CSIDebug.println("ExportadorTabelas::executaGetudo=>"+this.executaGetudo);
		CSIDebug.println("ExportadorTabelas::executaGefatura=>"+this.executaGefatura);
		CSIDebug.println("ExportadorTabelas::executaGecancela=>"+this.executaGecancela);
	}
	
	// Compacta o arquivo da loja
	private void compactaArquivo(String codLoja, int tipoArq, String nomeArqCompac) throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas {
		String arqOrigemStr = null;
		String dirExp = null;
		Data dataInicio = null;
		File arqOrigem;
		// data inicial para o Monitoramento
		try {
			dataInicio = new Data();
			dataInicio.setHora(new Hora());
		} catch(Exception e) {
		}

		// Picks the source text file and its directory for the type; by now the directory field
		// already includes the store code.
		if (tipoArq == EXP_GETUDO) {
			arqOrigemStr = new StringBuffer(String.valueOf(dirExportTabelas)).append(File.separator).append(arqExportTabelas).toString();
			dirExp = dirExportTabelas;
		} else if (tipoArq == EXP_GEFATURA) {
			arqOrigemStr = new StringBuffer(String.valueOf(dirExportGefatura)).append(File.separator).append(arqExportGefatura).toString();
			dirExp = dirExportGefatura;
		} else if (tipoArq == EXP_GECANCELA) {
			arqOrigemStr = new StringBuffer(String.valueOf(dirExportCancela)).append(File.separator).append(arqExportGecancela).toString();
			dirExp = dirExportCancela;
		} //end if (tipoArq == EXP_GETUDO)
		
		if (arqOrigemStr != null && dirExp != null) {			
			arqOrigem = new File(arqOrigemStr);
			CSIDebug.println(new StringBuffer("ExportadorTabelas::compactaArquivo()::arqOrigem = ").append(arqOrigemStr).
					append(" existe = ").append(arqOrigem.exists()).toString()); 

			String arqDestinoStr = new StringBuffer(String.valueOf(dirExp)).append(File.separator).
									append(nomeArqCompac).toString();			
			File arqDestino = new File(arqDestinoStr);			
			boolean arqDestExiste = arqDestino.exists(); 
			CSIDebug.println(new StringBuffer().append("ExportadorTabelas::compactaArquivo()::arqDestino = ").
							append(arqDestinoStr).append(" existe = ").append(arqDestExiste).toString()); 
			// An old zip with the same name is deleted first, so the compressor always writes a
			// fresh file.
			if (arqDestExiste) {
				arqDestino.delete();				
			}		
			
			try {
				// Compresses the single source file into dirExp/nomeArqCompac with the format
				// returned by FachadaCompressao.
				FormatoCompressao zip = FachadaCompressao.getFormatoCompressao();
				zip.compacta(new String[]{arqOrigemStr}, arqDestinoStr);				
			} catch(ExcecaoCompressao e) {
				e.printStackTrace();
	            CSIDebug.println(e);
				if (e.getExcecaoOriginal() != null) {
					e.getExcecaoOriginal().printStackTrace();
		            CSIDebug.println(e.getExcecaoOriginal());
				} //end if (e.getExcecaoOriginal() != null)

				try {
					Data dataFim = new Data();
					dataFim.setHora(new Hora());
					sinalizaErroExecucao(idProcOcorrencia, 
										 tipoExecucaoAtu, 
										 3, 
										 "IMP0012", 
										 e,  // Excecao original
										 qtdRegLidosAtu, 
										 qtdRegGravadosAtu, 
										 dataInicio, 
										 dataFim);
				} catch(Exception a) {
				}
				
				throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas(e.getCodigo(), e);
			} catch (ExcecaoLocal e) {
				e.printStackTrace();
	            CSIDebug.println(e);

				try {
					Data dataFim = new Data();
					dataFim.setHora(new Hora());
					sinalizaErroExecucao(idProcOcorrencia, 
										 tipoExecucaoAtu, 
										 4, 
										 "IMP0012", 
										 e,  // Excecao original
										 qtdRegLidosAtu, 
										 qtdRegGravadosAtu, 
										 dataInicio, 
										 dataFim);
				} catch(Exception a) {
				} //end catch(Exception a)

				throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas(e.getCodigo(), e);
			} catch(Exception e) {

				e.printStackTrace();
	            CSIDebug.println(e);

				try {
					Data dataFim = new Data();
					dataFim.setHora(new Hora());
					sinalizaErroExecucao(idProcOcorrencia, 
										 tipoExecucaoAtu, 
										 4, 
										 "IMP0012", 
										 e,  // Excecao original
										 qtdRegLidosAtu, 
										 qtdRegGravadosAtu, 
										 dataInicio, 
										 dataFim);
				} catch(Exception a) {
				} //end catch(Exception a)

				throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas(e.getMessage(), e);
			} //end catch(Exception e)				
		} else {
			// An unknown type throws without a monitoring record.
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas(new StringBuffer("Tipo de exportacao invalida ").append(tipoArq).toString());
		} //end else
	}

	private void enviaEventoFimExportacao() {
		// Builds one DadosFimExportacao per enabled type, in the same order run() executed them,
		// and reads listaErroLog by that same position. Example: GEFATURA and GECANCELA enabled
		// gives an array of 2 with GEFATURA at 0 and GECANCELA at 1.
		int indiceArrayTotal = 0;
		int indiceArray = 0;
		String logExecucaoGeral = "";
		CSIDebug.println(new StringBuffer("ExportadorTabelas::enviaEventoFimExportacao::iniciando processo de exportacao para loja=>").append(getCodigoLoja()).toString());
		
		//Contar quantas posicoes serao necessarias no Array
		if (executaGetudo)
			indiceArrayTotal++;
		if (executaGefatura)
			indiceArrayTotal++;
		if (executaGecancela)
			indiceArrayTotal++;

		DadosFimExportacao[] listaDados = new DadosFimExportacao[indiceArrayTotal];
        ErroLog erroLog = null;
        CSIDebug.println(new StringBuffer("ExportadorTabelas::enviaEventoFimExportacao::indiceArrayTotal=>").append(indiceArrayTotal).toString());

		try {
	        
	        if (executaGetudo) {
				// The ocorreuErro flag is copied from the ErroLog, which iniciaExportacao builds
				// with false on all of its paths.
				listaDados[indiceArray] = new DadosFimExportacao(getCodigoLoja(), dirExportTabelas,ARQ_EXPTABELAS_COMPACTADO, ((erroLog = (ErroLog)listaErroLog.elementAt(indiceArray)).getLogExecucao()), erroLog.ocorreuErro(), EXP_GETUDO);
				// The combined log reads "GETUDO::log::GEFATURA::log::GECANCELA::log"; when GETUDO
				// is not enabled it starts with "::GEFATURA".
				logExecucaoGeral = new StringBuffer().append("GETUDO").append("::").append(listaDados[indiceArray].getLogExecucao()).toString();
				indiceArray++;
	        }
	        		
	        if (executaGefatura) {
	            listaDados[indiceArray]	= new DadosFimExportacao(getCodigoLoja(), dirExportGefatura, ARQ_GEFATURA_COMPACTADO, ((erroLog = (ErroLog)listaErroLog.elementAt(indiceArray)).getLogExecucao()), erroLog.ocorreuErro(), EXP_GEFATURA);
				logExecucaoGeral = new StringBuffer(logExecucaoGeral).append("::").append(CAB_GEFATURA).append("::").append(listaDados[indiceArray].getLogExecucao()).toString();
				indiceArray++;
	        }
	
	        if (executaGecancela) {
	            listaDados[indiceArray] = new DadosFimExportacao(getCodigoLoja(), dirExportCancela, ARQ_GECANCELA_COMPACTADO, ((erroLog = (ErroLog)listaErroLog.elementAt(indiceArray)).getLogExecucao()), erroLog.ocorreuErro(), EXP_GECANCELA);
				logExecucaoGeral = new StringBuffer(logExecucaoGeral).append("::").append(CAB_GECANCELA).append("::").append(listaDados[indiceArray].getLogExecucao()).toString();
			}
	
	        CSIDebug.println(new StringBuffer("ExportadorTabelas::enviaEventoFimExportacao::indiceArray=>").append(indiceArray).toString());
	        // If building the array throws, for example because listaErroLog has fewer entries
	        // than enabled types, the listener is not called and the exception is only printed.
	        listenerFimExp.trataEventoFimExportacao(idProcOcorrencia, new EventoFimExportacao(listaDados, getCodigoLoja(), logExecucaoGeral));
	        CSIDebug.println(new StringBuffer("ExportadorTabelas::enviaEventoFimExportacao::fim do processo de exportacao para loja=>").append(getCodigoLoja()).toString());
		} catch(Exception e) {		
			e.printStackTrace();
		}
	}

	private String getCodigoLoja() {
		return codigoLoja;
	}

	// Prepara o escritor do arquivo da loja
	private FileWriter preparaEscritorArquivo(String codLoja, int tipoArq) throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas {
		FileWriter fw = null;
		String arqExp = null;
		String dirExport = null;
		// data inicial para o Monitoramento
		Data dataInicial = new Data();
		try { 
			dataInicial.setHora(new Hora());
		} catch(Exception e) {
		}		

		//escolhe qual eh o diretorio e arquivo
		if (tipoArq == EXP_GETUDO) {
			if (!dirExportTabelas.endsWith(File.separator)) {
				dirExportTabelas = new StringBuffer(dirExportTabelas).append(File.separator).toString();
			}
			dirExportTabelas = new StringBuffer(dirExportTabelas).append(codLoja).toString();
			dirExport = dirExportTabelas;
			arqExp = arqExportTabelas;			
		} else if (tipoArq == EXP_GEFATURA) {
			if (!dirExportGefatura.endsWith(File.separator)) {
				dirExportGefatura = new StringBuffer(dirExportGefatura).append(File.separator).toString();
			}
			dirExportGefatura = new StringBuffer(dirExportGefatura).append(codLoja).toString();
			dirExport = dirExportGefatura;
			arqExp = arqExportGefatura;
		} else if (tipoArq == EXP_GECANCELA) {
			if (!dirExportCancela.endsWith(File.separator)) {
				dirExportCancela = new StringBuffer(dirExportCancela).append(File.separator).toString();
			}
			dirExportCancela = new StringBuffer(dirExportCancela).append(codLoja).toString();
			dirExport = dirExportCancela;
			arqExp = arqExportGecancela;
		} //end if (tipoArq == EXP_GETUDO)
		
		if (dirExport != null && arqExp != null) {
			File diretorio = new File(dirExport);
			// The result of mkdirs is not checked; if the directory cannot be made, the FileWriter
			// below fails and the error becomes SDIEXP03.
			if (!diretorio.exists()) {
				diretorio.mkdirs();
			}
			//abre o arquivo
			try {
				// FileWriter without append replaces any file left by an earlier run.
				fw = new FileWriter(new File(new StringBuffer(dirExport).append(File.separator).append(arqExp).toString()));
			} catch(IOException e) {
				try {
					Data dataFim = new Data();
					dataFim.setHora(new Hora());			
					sinalizaErroExecucao(idProcOcorrencia, 
										tipoExecucaoAtu, 
										3, 
										"IMP0011", 
										e,  // Excecao original
										qtdRegLidosAtu, 
										qtdRegGravadosAtu, 
										dataInicial, 
										dataFim);
				} catch(Exception a) {
				}
				throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP03", e);
			} //end catch(IOException e)
		
		} else { // if (dirExport != null && arqExp != null)
			// An unknown type is recorded as IMP0011 with severity 4 and thrown.
			com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas e = new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas(new StringBuffer("Tipo de exportacao invalida ").append(tipoArq).toString());
			try {
				Data dataFim = new Data();
				dataFim.setHora(new Hora());			
				sinalizaErroExecucao(idProcOcorrencia, 
									tipoExecucaoAtu, 
									4, 
									"IMP0011", 
									e,  // Excecao original
									qtdRegLidosAtu, 
									qtdRegGravadosAtu, 
									dataInicial, 
									dataFim);
			} catch(Exception a) {
			}
			throw e;
		} //end else	
		return fw;
	}

	// Prepara a chamada ah procedure para geracao das transacoes
	// a serem exportadas
	private CallableStatement preparaProcedure(Connection conexao, String codTemplate) throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas {
		
		CallableStatement stmtProc = null;
		
		try {
			// A missing template becomes SDIEXP01 and a prepare failure becomes SDIEXP02; both are
			// raised without a monitoring record.
			String procedure = GerenciadorTemplateStatement.getTemplate("templatesSQLIntegracao",codTemplate);
			CSIDebug.println("ExportadorTabelas.preparaProcedure()::procedure: "+procedure);
			stmtProc = conexao.prepareCall(procedure);
		} catch(ExcecaoObjetoInexistente e) {
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP01", e);
		} catch(SQLException e) {
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP02", e);
		}
		
		return stmtProc;
	}//end private CallableStatement preparaProcedure

	private PreparedStatement preparaSelect(Connection conexao, String codTemplate) throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas {		
		
		PreparedStatement stmt = null;		
		
		try {
			String comandoSQL = GerenciadorTemplateStatement.getTemplate(
									"templatesSQLIntegracao",codTemplate);
			stmt = conexao.prepareStatement(comandoSQL); 
			CSIDebug.println(new StringBuffer("ExportadorTabelas::preparaSelect=>").append(comandoSQL).toString());

			// The SQL text is written to standard output as well as to the debug log.
			System.out.println(new StringBuffer("ExportadorTabelas::preparaSelect=>").append(comandoSQL).toString());
		} catch(ExcecaoObjetoInexistente e) {
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP01", e);
		} catch(SQLException e) {
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP02", e);
		}

		return stmt;
	}

	public void run() {
		String status = "";
		// Reset here so the first gravaArquivo of this run truncates the temp file instead of
		// appending to the one from an earlier run.
		appendArqInicializado = false;
		// data inicial para o Monitoramento
		Data dataInicial = new Data();
		try {
			dataInicial.setHora(new Hora());
		} catch(Exception e) {
		}

		CSIDebug.println("ExportadorTabelas::run::executaGetudo=>"+executaGetudo);
		CSIDebug.println("ExportadorTabelas::run::executaGefatura=>"+executaGefatura);
		CSIDebug.println("ExportadorTabelas::run::executaGecancela=>"+executaGecancela);
		CSIDebug.println("ExportadorTabelas::run::idProcOcorrencia=>"+idProcOcorrencia);
		
		// Exports run in the fixed order GETUDO, GEFATURA, GECANCELA; enviaEventoFimExportacao
		// relies on this order to read listaErroLog.
		if (executaGetudo) {
			
			Data data = new Data();
			try {
				data.setHora(new Hora());
			} catch(Exception e) {
			}
			
			// The overall start record is written only when GETUDO is enabled.
			sinalizaInicioGeracaoGeral(idProcOcorrencia, data, data);
			sinalizaInicioGeracao(idProcOcorrencia, data, EXP_GETUDO);
			status = iniciaExportacao(SP_GERACAO_GETUDO, SELECT_EXPORTACAO, EXP_GETUDO, Q_INSTRUCAO_DELETE_GETUDO , ARQ_EXPTABELAS_COMPACTADO);
			sinalizaFimGeracao(idProcOcorrencia, EXP_GETUDO, status, data, qtdRegLidosAtu, qtdRegGravadosAtu);
			CSIDebug.println("ExportadorTabelas::run::enviaEventoFimExportacao para o GETUDO");
		}
		
		if (executaGefatura) {
			Data data = new Data();
			try {
				data.setHora(new Hora());
			} catch(Exception e) {
			}

			sinalizaInicioGeracao(idProcOcorrencia, data, EXP_GEFATURA);
			status = iniciaExportacao(Q_INSTRUCAO_PROCEDURE_GEFATURA, Q_INSTRUCAO_SELECT_GEFATURA, EXP_GEFATURA, Q_INSTRUCAO_DELETE_GEFATURA, ARQ_GEFATURA_COMPACTADO);
			sinalizaFimGeracao(idProcOcorrencia, EXP_GEFATURA, status, data, qtdRegLidosAtu, qtdRegGravadosAtu);
			CSIDebug.println("ExportadorTabelas::run::enviaEventoFimExportacao para o GEFATURA");
		}
		
		if (executaGecancela) {
			Data data = new Data();
			try {
				data.setHora(new Hora());
			} catch(Exception e) {
			}

			sinalizaInicioGeracao(idProcOcorrencia, data, EXP_GECANCELA);
			status = iniciaExportacao(Q_INSTRUCAO_PROCEDURE_GECANCELA, Q_INSTRUCAO_SELECT_GECANCELA, EXP_GECANCELA, Q_INSTRUCAO_DELETE_GECANCELA, ARQ_GECANCELA_COMPACTADO);
			sinalizaFimGeracao(idProcOcorrencia, EXP_GECANCELA, status, data, qtdRegLidosAtu, qtdRegGravadosAtu);
			CSIDebug.println("ExportadorTabelas::run::enviaEventoFimExportacao para o GECANCELA");
		}

		// The temp file is copied into the general file only when GETUDO is enabled, after all
		// three exports, so it holds every line type collected in this run.
		if (executaGetudo) {
			Data data = new Data();
			try {
				data.setHora(new Hora());
			} catch(Exception e) {
			}

			sinalizaInicioGeracao(idProcOcorrencia, data, GER_ARQ_GERAL);
			status = gravaArquivoGeral(getCodigoLoja());
			sinalizaFimGeracao(idProcOcorrencia, GER_ARQ_GERAL, status, data, qtdRegLidosAtu, qtdRegGravadosAtu);
		} //end if (executaGetudo) {
			
		CSIDebug.println("ExportadorTabelas::run::inciando a executando enviaEventoFimExportacao()");
		//Envio do evento de fim de exportacao
		enviaEventoFimExportacao();
		Data data = new Data();
		try {
			data.setHora(new Hora());
		} catch(Exception e) {
		}
		// status holds only the last step's result: the general file copy's value when GETUDO is
		// enabled, otherwise the last export's.
		sinalizaFimGeracaoGeral(idProcOcorrencia, dataInicial, data, status);
	}// end run();

	private void setCodigoLoja(String newCodigoLoja) {
		codigoLoja = newCodigoLoja;
	} //end	private void setCodigoLoja(String newCodigoLoja) {

	/**
	 * One entry per export step, holding the text shown to the listener and an error flag.
	 */
	private class ErroLog {
		private boolean ocorreuErro;
		private String logExecucao;		
		
		public ErroLog(boolean pOcorreuErro, String pLogExecucao) {
			ocorreuErro = pOcorreuErro;
			logExecucao = pLogExecucao;
		} //end public ErroLog(boolean pOcorreuErro, String pLogExecucao) {
		
		public boolean ocorreuErro() {
			return ocorreuErro;
		} //end ocorreuErro() 
		
		public String getLogExecucao() {
			return logExecucao;
		} //end getLogExecucao()
		
	} //end private class ErroLog	

	/**
	 * Consulta no banco de dados a quantidade de transacoes para
	 * determinada loja e tipo de exportacao
	 * @throws ExcecaoExportacaoTabelas
	 */
	private int consultaQtdReg(Connection pConexao, String pCodLoja, int pTipoExp)
		throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas
	{	
		Data dataInicio = null;
		try 
		{
			CSIDebug.println("ExportadorTabelas::consultaQtdReg::INICIO");
			CSIDebug.println("ExportadorTabelas::consultaQtdReg::codLoja->"+pCodLoja);
			CSIDebug.println("ExportadorTabelas::consultaQtdReg::tipoExp->"+pTipoExp);
			dataInicio = new Data();
			dataInicio.setHora(new Hora());
		} 
		catch(Exception e) {}
		
		PreparedStatement ps = null;
		ResultSet rs = null;			
		String codTemplate = "";
		
		// An unknown type falls back to the GETUDO count template.
		if (pTipoExp == EXP_GETUDO)
			codTemplate = SELECT_COUNT_GETUDO;
		else if (pTipoExp == EXP_GEFATURA)
			codTemplate = SELECT_COUNT_GEFATURA;
		else if (pTipoExp == EXP_GECANCELA)
			codTemplate = SELECT_COUNT_GECANCELA;
		else
			codTemplate = SELECT_COUNT_GETUDO;	// trata-se de um erro?
		
		CSIDebug.println("ExportadorTabelas::consultaQtdReg::codTemplate->"+codTemplate);
		
		try 
		{
			int qtdReg = 0;
			// This lookup uses the single-argument getTemplate, unlike the procedure and select,
			// which use the "templatesSQLIntegracao" group.
			String template = GerenciadorTemplateStatement.getTemplate(codTemplate);			
			ps = pConexao.prepareStatement(template);			
			// The store code must be numeric; otherwise NumberFormatException becomes SDIEXP05,
			// recorded with severity 4.
			ps.setInt(1, Integer.parseInt(pCodLoja));
			rs = ps.executeQuery();
			
			// An empty result gives a count of 0.
			if (rs.next())
				qtdReg = rs.getInt(1);
			else
				qtdReg =0;
            
            // Sends a progress record with the expected total as the read count and zero written.
            sinalizaProcessoGeracao(idProcOcorrencia, qtdReg, 0);
            CSIDebug.println("ExportadorTabelas::consultaQtdReg()=>Sinalizando geracao do processamento do arquivo. qtdReg=>"+qtdReg);
            
			CSIDebug.println("ExportadorTabelas::consultaQtdReg::FIM");
			return qtdReg;
		} 
		catch (ExcecaoObjetoInexistente e) 
		{	CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");
			CSIDebug.println(e);
			try 
			{
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					3, 
					"IMP0010", 
					e,  // Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu, 
					dataInicio, 
					dataFim);
			}
			catch(Exception a) 
			{	CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");
				CSIDebug.println(e);}
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP04", e);
		} 
		catch (SQLException e) 
		{	CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");
			CSIDebug.println(e);
			try 
			{
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					3, 
					"IMP0010", 
					e,  // Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu, 
					dataInicio, 
					dataFim);
			}
			catch(Exception a) 
			{	CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");
				CSIDebug.println(e);}
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP04", e);
		} 
		catch (NumberFormatException _e) 
		{	CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");
			CSIDebug.println(_e);
			try 
			{
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					4, 
					"IMP0010", 
					_e,  // Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu, 
					dataInicio, 
					dataFim);
			}
			catch(Exception a) 
			{	CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");
				CSIDebug.println(_e);}
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP05", _e);
		} 
		finally 
		{
			if (rs != null) {
				try {rs.close();}catch(Exception e){CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");CSIDebug.println(e);}
			}
			if (ps != null) {
				try {ps.close();}catch(Exception e){CSIDebug.println("ExportadorTabelas::consultaQtdReg:erro:");CSIDebug.println(e);}
			}
		}
	} //end private int consultaQtdReg(Connection pConexao, String pCodLoja, int pTipoExp)
	
	/**
	 * Executa a procedure de geracao dos registros da loja
	 * @throws ExcecaoExportacaoTabelas
	 */
	private void executaProcedure(String pCodLoja, CallableStatement pProc, String codTemplate)
		throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas
	{
		Data dataInicio = null;
		String comando = "";
		
		try {
			dataInicio = new Data();
			dataInicio.setHora(new Hora());
			
			// The template text is read again only to build the debug line; a lookup failure
			// leaves comando empty and is ignored.
			comando = GerenciadorTemplateStatement.getTemplate("templatesSQLIntegracao",codTemplate);
		} 
		catch(Exception e) {}
		
		try 
		{
			// Clears earlier parameters and binds the store code as an int; a non-numeric code
			// becomes SDIEXP05.
			pProc.clearParameters();
			pProc.setInt(1, Integer.parseInt(pCodLoja));
			
			try {
				// Substitutes the store code into the text only for logging; the statement that
				// runs uses the bound parameter.
				comando = GerenciadorTemplateStatement.preencheString(comando,"?",pCodLoja);
				CSIDebug.println("executaProcedure::comando: "+comando);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// A SQL failure is recorded as IMP0009 with severity 3 and becomes SDIEXP04.
			pProc.execute();
		} 
		catch (SQLException e) 
		{	
			try {
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					3, 
					"IMP0009",
					e,  // Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu, 
					dataInicio, 
					dataFim);
			}catch(Exception ae) {}
			
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP04", e);
		} 
		catch (NumberFormatException _e) 
		{
			try {
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					4, 
					"IMP0009", 
					_e,  // Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu, 
					dataInicio, 
					dataFim);
			}catch(Exception ae) {}
			
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP05", _e);
		} 
	} //end private void executaProcedure
	
	/**
	 * Executa o select para retornar os registros na tabela utilizada
	 * para o arquivo
	 * @throws ExcecaoExportacaoTabelas
	 */
	private ResultSet executaSelect(String pCodLoja, PreparedStatement pStmt, String codTemplate)
		throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas
	{
		ResultSet rs = null;
		Data dataInicio = null;
		String comando = "";
		
		try 
		{
			dataInicio = new Data();
			dataInicio.setHora(new Hora());
			
			comando = GerenciadorTemplateStatement.getTemplate("templatesSQLIntegracao",codTemplate);
		} 
		catch(Exception e) {}
		
		try 
		{			
			pStmt.clearParameters();
			pStmt.setInt(1, Integer.parseInt(pCodLoja));
			
			try {
					comando = GerenciadorTemplateStatement.preencheString(comando,"?",pCodLoja);
					CSIDebug.println("executaSelect::comando: "+comando);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			// The ResultSet is returned open; iniciaExportacao reads it through gravaArquivo and
			// closes it in its finally block.
			rs = pStmt.executeQuery();
			return rs;
		} 
		catch (SQLException e) 
		{
			try 
			{
				Data dataFim = new Data();
				dataFim.setHora(new Hora());
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					3, 
					"IMP0010", 
					e,  // Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu, 
					dataInicio, 
					dataFim);
			}
			catch(Exception ae) {}
			
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP04", e);
		} 
		catch (NumberFormatException _e) 
		{
			try {
				Data dataFim = new Data();
				dataFim.setHora(new Hora());			
				sinalizaErroExecucao(idProcOcorrencia, 
					tipoExecucaoAtu, 
					4, 
					"IMP0010", 
					_e,  // Excecao original
					qtdRegLidosAtu, 
					qtdRegGravadosAtu, 
					dataInicio, 
					dataFim);
			} catch(Exception ae) {}
			
			throw new com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas("SDIEXP05", _e);
		}
	} //end private ResultSet executaSelect

	/**
	 * Efetua o Backup do Arquivo Compactado, apos o termino da geracao dos arquivos compactados e os armazena num diretorio especifico
	 * @param codLoja - Codigo da Loja
	 * @param tipoArq - Tipo de Arquivo Geracao (GETUDO - GEFATURA - GECANCELA)
	 * @param nomeArqCompac - Nome do Arquivo Compactado
	 * @throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas
	 */
	private void backupArquivoCompactado(String codLoja, int tipoArq, String nomeArqCompac) throws com.fensaro.components.sdi.exportacaoTabelas.excecoes.ExcecaoExportacaoTabelas {
		String arquivoZipadoOrigem = null;
		String arquivoZipadoDestino = null;
		String tipoArquivoProcessado = null;
		String dirExp = null;
		String diretorioBackup = null;
		String diretorioBackupSistema = null;
		Data dataBackup = null;
		long tempoProcessamento = 0;
		
		try {
			dataBackup = new Data();
			dataBackup.setHora(new Hora());
			tempoProcessamento = System.currentTimeMillis();
		} 
		catch(Exception e) {}
		
		//Pega o Diretorio Backup do Sistema
		if (tipoArq == EXP_GETUDO) {
			dirExp = dirExportTabelas;
			tipoArquivoProcessado = "GETUDO";
			try {
				diretorioBackup = ConfiguracoesEntradaSDI.getDescricao(DIR_ARQUIVO_BACKUP_GETUDO).trim();
				diretorioBackupSistema = ArquivoUtil.verificaDiretorio(diretorioBackup);
				CSIDebug.println(new StringBuffer("ExportadorTabelas::backupArquivoCompactado()::diretorioBackupSistemaGetudo=>").append(diretorioBackupSistema).append(" válido").toString());
			} catch(Throwable e) {
				CSIDebug.println("ExportadorTabelas::backupArquivoCompactado()::Backup do arquivo, nao foi possivel realizar o backup. Parametro diretorio nao encontrado=>DIR_ARQUIVO_BACKUP_GETUDO");
				return;
			}
		} else if (tipoArq == EXP_GEFATURA) {
			dirExp = dirExportGefatura;
			tipoArquivoProcessado = "GEFATURA";
			try {
				diretorioBackup = ConfiguracoesEntradaSDI.getDescricao(DIR_ARQUIVO_BACKUP_GEFATURA).trim();
				diretorioBackupSistema = ArquivoUtil.verificaDiretorio(diretorioBackup);
				CSIDebug.println(new StringBuffer("ExportadorTabelas::backupArquivoCompactado()::diretorioBackupGefatura=>").append(diretorioBackupSistema).append(" válido").toString());
			} catch(Throwable e) {
				CSIDebug.println("ExportadorTabelas::backupArquivoCompactado()::Backup do arquivo, nao foi possivel realizar o backup. Parametro diretorio nao encontrado=>DIR_ARQUIVO_BACKUP_GEFATURA");
				return;
			}
		} else if (tipoArq == EXP_GECANCELA) {
			dirExp = dirExportCancela;
			tipoArquivoProcessado = "GECANCELA";
			try {
				diretorioBackup = ConfiguracoesEntradaSDI.getDescricao(DIR_ARQUIVO_BACKUP_GECANCELA).trim();
				diretorioBackupSistema = ArquivoUtil.verificaDiretorio(diretorioBackup); 
				CSIDebug.println(new StringBuffer("ExportadorTabelas::backupArquivoCompactado()::diretorioBackupGecancela=>").append(diretorioBackupSistema).append(" válido").toString());
			} catch(Throwable e) {
				CSIDebug.println("ExportadorTabelas::backupArquivoCompactado()::Backup do arquivo, nao foi possivel realizar o backup. Parametro diretorio nao encontrado=>DIR_ARQUIVO_BACKUP_GECANCELA");
				return;
			}
        }
		
		// The source is the zip that compactaArquivo wrote in the store directory.
		arquivoZipadoOrigem = new StringBuffer().append(dirExp).append(File.separator).append(nomeArqCompac).toString();	
		CSIDebug.println(new StringBuffer("ExportadorTabelas::backupArquivoCompactado()::arquivoZipadoOrigem=>").append(arquivoZipadoOrigem).toString());
		// The name is TYPE_store_date_time.zip, built from the year, month, day, hours, minutes
		// and seconds of dataBackup. The path uses the trimmed configured directory; the
		// verificaDiretorio result is only logged.
		arquivoZipadoDestino = new StringBuffer().append(diretorioBackup)
												 .append(File.separator)
												 .append(tipoArquivoProcessado)
												 .append("_")
												 .append(codLoja)
											     .append("_")
											     .append(dataBackup.getAno())
											     .append(dataBackup.getMes())
											     .append(dataBackup.getDia())
												 .append("_")
												 .append(dataBackup.getHora().getHoras())
										 		 .append(dataBackup.getHora().getMinutos())
										 		 .append(dataBackup.getHora().getSegundos())
										 		 .append(".zip").toString();
		CSIDebug.println(new StringBuffer("ExportadorTabelas::backupArquivoCompactado()::arquivoZipadoDestino=>").append(arquivoZipadoDestino).toString());
		
		try {
			// Copies with a 2048 buffer; any Throwable is logged and swallowed.
			ArquivoUtil.copiaArquivo(arquivoZipadoOrigem, arquivoZipadoDestino, 2048);
			CSIDebug.println(new StringBuffer("ExportadorTabelas::backupArquivoCompactado()=>backup do arquivo:").append(arquivoZipadoDestino).append(" efetuado com sucesso em ").append((System.currentTimeMillis() - tempoProcessamento)).append("(ms)").toString());
		} catch(Throwable e) {
			CSIDebug.println(new StringBuffer("ExportadorTabelas::backupArquivoCompactado()=>backup do arquivo:").append(arquivoZipadoDestino).append(" com EXCECAO NA COPIA DO ARQUIVO PARA O DIRETORIO BACKUP").toString());
			CSIDebug.println(e);
		} 
	} // backupArquivoCompactado

    /**
     * Builds an FLA record for a failed step from the step type and the exception and stores it;
     * any Exception inside is swallowed.
     */
    private void sinalizaErroExecucao(long idProcOcorrencia, int tipoArq, int severidade, String codTpOcorrencia, Throwable excecao, int qtdRegLidos, int qtdRegGravados, Data dtHrInic, Data dtHrFim) {		
		try {
			String nomeArqOri = "";
			String nomeArqZip = "";
			String dirArqOri = "";
			String dirArqZip = "";
			String dirDestZip = "";			
			String nomeTabela = "";
            String mensagem = "";
            String idfPaiOcorrencia = null;
            
            // The parent identifier follows the first enabled flag, GETUDO before GEFATURA before
            // GECANCELA, whatever step failed.
            if (executaGetudo)
            	idfPaiOcorrencia = CAB_GETUDO;
            else if (executaGefatura)
            	idfPaiOcorrencia = CAB_GEFATURA;
            else if (executaGecancela)
            	idfPaiOcorrencia = CAB_GECANCELA;		
			
            // File and table data follow tipoArq; GER_ARQ_GERAL and any other value use the
            // general file's name and directory from writerArqGeral.
            if (tipoArq == EXP_GETUDO) {
                nomeArqOri = arqExportTabelas;
                nomeArqZip = ARQ_EXPTABELAS_COMPACTADO;
                dirArqOri = dirExportTabelas;
                dirArqZip = dirExportTabelas;
                dirDestZip = null;
                nomeTabela = NOME_TAB_GETUDO;
                mensagem = UtilitiesMonitoramentoImportacao.getMsgExcecaoProcGetudo();
            } else if (tipoArq == EXP_GEFATURA) {
                nomeArqOri = arqExportGefatura;
                nomeArqZip = ARQ_GEFATURA_COMPACTADO;
                dirArqOri = dirExportGefatura;
                dirArqZip = dirExportGefatura;
                dirDestZip = null;
                nomeTabela = NOME_TAB_GEFATURA;
                mensagem = UtilitiesMonitoramentoImportacao.getMsgExcecaoProcGefatura();
            } else if (tipoArq == EXP_GECANCELA) {
                nomeArqOri = arqExportGecancela;
                nomeArqZip = ARQ_GECANCELA_COMPACTADO;
                dirArqOri = dirExportCancela;
                dirArqZip = dirExportCancela;
                dirDestZip = null;
                nomeTabela = NOME_TAB_GECANCELA;
                mensagem = UtilitiesMonitoramentoImportacao.getMsgExcecaoProcGecancela();
            } else {
                nomeArqOri = writerArqGeral.getNomeArquivoGeral();
                nomeArqZip = null;
                dirArqOri = writerArqGeral.getDirArquivoGeral();
                dirArqZip = null;
                dirDestZip = null;
                nomeTabela = null;
                mensagem = UtilitiesMonitoramentoImportacao.getMsgExcecaoProcArqGeral();
            }
            
            // The message stored is the exception's own message, replacing the one chosen by type
            // above.
            mensagem = excecao.getMessage();
            
			Data data = new Data();
            data.setHora(new Hora());
			
			LogMonitoramentoImportacao lmi = 
				new LogMonitoramentoImportacao(codTpOcorrencia,
			    							   idProcOcorrencia,					
											   UtilitiesMonitoramentoImportacao.getDataReferencia(),
											   "FLA",
											   UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
											   mensagem,
											   "EP",
											   getCodigoLoja(),
											   data,
											   dtHrInic,
											   dtHrFim,
											   dirArqOri,
											   dirArqZip,
											   dirDestZip,
											   nomeArqOri,
											   nomeArqZip,
											   nomeTabela,
											   qtdRegLidos,
											   qtdRegGravados,
											   false,
                                               "SDI",
                                               idfPaiOcorrencia
											   );

            // Attaches the stack trace lines of the exception under the same occurrence code.
            LinhaExcecao[] les = UtilitiesMonitoramentoImportacao.getMyInstance().getStackTrace(excecao, codTpOcorrencia);
            lmi.addLinhaExcecao(les);
            
			gravLogMon.gravaLogMonitoramento(lmi);
		} catch(Exception e) {
		} // end catch(Exception e) 
		
	} //  sinalizaErroExecucao

	private void sinalizaFimGeracao(long idProcOcorrencia, int tipoArq, String status, Data dataInicial, int qtdRegLidos, int qtdRegGravados) {
	} // sinalizaFimGeracao 

	private void sinalizaFimGeracaoGeral(long idProcOcorrencia, Data dtHrInic, Data dtHrFim,
										 String[] statusProcIntermed) {
	} // sinalizaFimGeracaoGeral 

	/**
	 * Writes the IMP0023 record that closes the run, with zero counts and no file or table data.
	 */
	private void sinalizaFimGeracaoGeral(long idProcOcorrencia, Data dtHrInic, Data dtHrFim,
										 String statusProcIntermed) {		
		try {
			String codTpOcorr = "IMP0023";
			String nomeArqOri = null;
			String nomeArqZip = null;
			String dirArqOri = null;
			String dirArqZip = null;
			String dirDestZip = null;
			String nomeTabela = null;
			int qtdRegLidos = 0; 
			int qtdRegGrav = 0;
	
			Data data = new Data();
            data.setHora(new Hora());
            String idfPaiOcorrencia = null;
            
            if (executaGetudo)
            	idfPaiOcorrencia = CAB_GETUDO;
            else if (executaGefatura)
            	idfPaiOcorrencia = CAB_GEFATURA;
            else if (executaGecancela)
            	idfPaiOcorrencia = CAB_GECANCELA;		
            
			LogMonitoramentoImportacao lmi = 
				new LogMonitoramentoImportacao(codTpOcorr,
											   idProcOcorrencia,					
											   UtilitiesMonitoramentoImportacao.getDataReferencia(),
											   "OK",
											   UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
											   UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoEp(),
											   "EP",
											   getCodigoLoja(),
											   data,
											   dtHrInic,
											   dtHrFim,
											   dirArqOri,
											   dirArqZip,
											   dirDestZip,
											   nomeArqOri,
											   nomeArqZip,
											   nomeTabela,
											   qtdRegLidos,
											   qtdRegGrav,
											   false,
		                                       "SDI",
		                                       idfPaiOcorrencia);
											   
			gravLogMon.gravaLogMonitoramento(lmi);
			
		} catch(Exception e) {
		} // end catch(Exception e) 
	} // sinalizaFimGeracaoGeral 

	/**
	 * Writes the start record for one step: IMP0001, IMP0002 or IMP0003 for the export types and
	 * IMP0007 for the general file, with zero counts and start and end both set to data.
	 */
	private void sinalizaInicioGeracao(long idProcOcorrencia, Data data, int tipoArq) {
		try {
			String codTpOcorr = "";
			String nomeArqOri = "";
			String nomeArqZip = "";
			String dirArqOri = "";
			String dirArqZip = "";
			String dirDestZip = "";
			String nomeTabela = "";
			
			int qtdRegLidos = 0; 
			int qtdRegGrav = 0;
			String idfPaiOcorrencia = null;
            
            if (executaGetudo)
            	idfPaiOcorrencia = CAB_GETUDO;
            else if (executaGefatura)
            	idfPaiOcorrencia = CAB_GEFATURA;
            else if (executaGecancela)
            	idfPaiOcorrencia = CAB_GECANCELA;		
	
			if (tipoArq == EXP_GETUDO) {
	            codTpOcorr = "IMP0001";
	            nomeArqOri = arqExportTabelas;
	            nomeArqZip = ARQ_EXPTABELAS_COMPACTADO;
	            dirArqOri = dirExportTabelas;
	            dirArqZip = dirExportTabelas;            
	            dirDestZip = null;
	            nomeTabela = NOME_TAB_GETUDO;
	        } else if (tipoArq == EXP_GEFATURA) {
	            codTpOcorr = "IMP0002";
	            nomeArqOri = arqExportGefatura;
	            nomeArqZip = ARQ_GEFATURA_COMPACTADO;
	            dirArqOri = dirExportGefatura;
	            dirArqZip = dirExportGefatura;            
	            dirDestZip = null;
	            nomeTabela = NOME_TAB_GEFATURA;
	        } else if (tipoArq == EXP_GECANCELA) {
		        codTpOcorr = "IMP0003";
		        nomeArqOri = arqExportGecancela;
		        nomeArqZip = ARQ_GECANCELA_COMPACTADO;
		        dirArqOri = dirExportCancela;
		        dirArqZip = dirExportCancela;            
		        dirDestZip = null;
		        nomeTabela = NOME_TAB_GECANCELA;
		    } else {
		    	codTpOcorr = "IMP0007";
		    	nomeArqOri = writerArqGeral.getNomeArquivoGeral();
		        nomeArqZip = null;
		        dirArqOri = writerArqGeral.getDirArquivoGeral();
			    dirArqZip = null;            
			    dirDestZip = null;
			    nomeTabela = null;
		    }

			LogMonitoramentoImportacao lmi = 
				new LogMonitoramentoImportacao(codTpOcorr,
					idProcOcorrencia,					
					data,
					"OK",
					UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
					UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoEp(),
					"EP",
					getCodigoLoja(),
					UtilitiesMonitoramentoImportacao.getDataReferencia(),
					data,
					data,
					dirArqOri,
					dirArqZip,
					dirDestZip,
					nomeArqOri,
					nomeArqZip,
					nomeTabela,
					qtdRegLidos,
					qtdRegGrav,
					false,
					"SDI",
					idfPaiOcorrencia);

			gravLogMon.gravaLogMonitoramento(lmi);
			
		} catch(Exception e) {
		} // end catch(Exception e) 
		
	} // sinalizaInicioGeracao


    /**
     * Writes the IMP0022 record that opens a run; run() calls it only when GETUDO is enabled.
     */
    private void sinalizaInicioGeracaoGeral(long idProcOcorrencia, Data dtHrInic, Data dtHrFim) {
        try {
            String codTpOcorr = "IMP0022";
            String nomeArqOri = null;
            String nomeArqZip = null;
            String dirArqOri = null;
            String dirArqZip = null;
            String dirDestZip = null;
            String nomeTabela = null;
            int qtdRegLidos = 0; 
            int qtdRegGrav = 0;
            String idfPaiOcorrencia = null;
            Data data = new Data();
            data.setHora(new Hora());
            
            if (executaGetudo)
            	idfPaiOcorrencia = CAB_GETUDO;
            else if (executaGefatura)
            	idfPaiOcorrencia = CAB_GEFATURA;
            else if (executaGecancela)
            	idfPaiOcorrencia = CAB_GECANCELA;		
            
            LogMonitoramentoImportacao lmi = 
                new LogMonitoramentoImportacao(codTpOcorr,
                                               idProcOcorrencia,					
                                               UtilitiesMonitoramentoImportacao.getDataReferencia(),
                                               "OK",
                                               UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
                                               UtilitiesMonitoramentoImportacao.getMsgInicioGeracaoEp(),
                                               "EP",
                                               getCodigoLoja(),
                                               data,
                                               dtHrInic,
                                               dtHrFim,
                                               dirArqOri,
                                               dirArqZip,
                                               dirDestZip,
                                               nomeArqOri,
                                               nomeArqZip,
                                               nomeTabela,
                                               qtdRegLidos,
                                               qtdRegGrav,
                                               false,
                                               "SDI",
                                               idfPaiOcorrencia);

            gravLogMon.gravaLogMonitoramento(lmi);
            
        } catch(Exception e) {
        } // end catch(Exception e) 
        
    } // sinalizaInicioGeracaoGeral

    //avisa sobre o processo de conversao (n de registros lidos e escritos)
    private void sinalizaProcessoGeracao(long idProcOcorrencia, int qtdRegLidos, int qtdRegGravados) {   
        // Picks the code, file and message from the first enabled flag (IMP0043, IMP0044,
        // IMP0045), not from the step in progress. With no flag set, it only writes a debug line.
        try {
            String codTpOcorr = "";
            String nomeArqOri = "";
            String nomeArqZip = "";
            String dirArqOri = "";
            String dirArqZip = "";
            String dirDestZip = "";
            String nomeTabela = "";
            String mensagem = "";
            String idfPaiOcorrencia = null;

            if (executaGetudo) {
            	idfPaiOcorrencia = CAB_GETUDO;
                codTpOcorr = "IMP0043";
                nomeArqOri = arqExportTabelas;
                nomeArqZip = ARQ_EXPTABELAS_COMPACTADO;
                dirArqOri = dirExportTabelas;
                dirArqZip = dirExportTabelas;
                dirDestZip = null;
                nomeTabela = NOME_TAB_GETUDO;
                mensagem = UtilitiesMonitoramentoImportacao.getMsgProcArqGetudo(); 
            } else if (executaGefatura) {
            	idfPaiOcorrencia = CAB_GEFATURA;
                codTpOcorr = "IMP0044";
                nomeArqOri = arqExportGefatura;
                nomeArqZip = ARQ_GEFATURA_COMPACTADO;
                dirArqOri = dirExportGefatura;
                dirArqZip = dirExportGefatura;
                dirDestZip = null;
                nomeTabela = NOME_TAB_GEFATURA;
                mensagem = UtilitiesMonitoramentoImportacao.getMsgProcArqGefatura();              
            } else if (executaGecancela) {
            	idfPaiOcorrencia = CAB_GECANCELA;
                codTpOcorr = "IMP0045";
                nomeArqOri = arqExportGecancela;
                nomeArqZip = ARQ_GECANCELA_COMPACTADO;
                dirArqOri = dirExportCancela;
                dirArqZip = dirExportCancela;
                dirDestZip = null;
                nomeTabela = NOME_TAB_GECANCELA;
                mensagem = UtilitiesMonitoramentoImportacao.getMsgProcArqGecancela();
            } else {
                CSIDebug.println("ExportadorTabelas::sinalizaProcessoGeracao::Nao foi realizado nenhum processamento.");           	
            }
            
            if (executaGetudo || executaGefatura || executaGecancela) {
    			CSIDebug.println("ExportadorTabelas::sinalizaProcessoGeracao::Inserindo monitoramento::mensagem=>" + mensagem);
    			Data data = new Data();
    			data.setHora(new Hora());
    			
    			LogMonitoramentoImportacao lmi = 
    				new LogMonitoramentoImportacao(codTpOcorr,
    											   idProcOcorrencia,					
    											   data,
    											   "OK",
    											   UtilitiesMonitoramentoGeral.getIdfMaquinaLocal(),
    											   mensagem,
    											   "EP",
    											   getCodigoLoja(),
    											   UtilitiesMonitoramentoImportacao.getDataReferencia(),
    											   data,
    											   data,
    											   dirArqOri,
    											   dirArqZip,
    											   dirDestZip,
    											   nomeArqOri,
    											   nomeArqZip,
    											   nomeTabela,
    											   qtdRegLidos,
    											   qtdRegGravados,
    											   false,
		                                           "SDI",
		                                           idfPaiOcorrencia);
    												
    			gravLogMon.gravaLogMonitoramento(lmi);
            }

        } catch(Exception e) {
        	CSIDebug.println(e);
        } // end catch(Exception e)    	

    } //end private void sinalizaProcessoGeracao(long idProcOcorrencia, int qtdRegLidos, int qtdRegGravados)

} //end public class ExportadorTabelas
