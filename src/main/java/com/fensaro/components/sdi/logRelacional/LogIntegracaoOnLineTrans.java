/*
 * Buffers integration log records in disk-backed queues and writes them to a relational database
 * from background threads. getMyInstance builds one shared instance: it reads the properties file,
 * creates the queues and starts a writer thread per queue plus a thread that starts the cleanup
 * workers. The public log methods only format their arguments into a String array, leaving slot 0
 * empty, and put it on a queue. Each writer reads the current maximum key, fills slot 0 with
 * consecutive keys, substitutes the values into an INSERT template, commits, and only then removes
 * the written entries. The writers share the per-type connection and key-select statement fields,
 * which are replaced whenever a connection is reopened or reset.
 */
package com.fensaro.components.sdi.logRelacional;

import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.FormatadorBigDecimal;
import com.fensaro.util.FormatadorDataHora;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class LogIntegracaoOnLineTrans {
    /**
     * Connection parameters read once by inicializaParametros and reused every time a connection
     * is reopened.
     */
    private String nomeDriver, urlBanco, userBanco, pwdBanco;

    /**
     * Largest number of queue entries a writer inserts in one transaction during normal draining;
     * defaults to 10 when the property is missing or not a number.
     */
    private int tamBlocoAtuBD;
	/**
	 * One connection per log type, opened lazily by tstConnectionGen and set to null by
	 * resetConnection after a failed batch.
	 */
	private Connection conConsulta, conUpload;
	private long tempoLatenciaGravacao;
	/**
	 * Key-select statements bound to the current connection of their type; they are re-prepared
	 * whenever that connection is reopened.
	 */
	private PreparedStatement stmtPKCons, stmtPKUpl;
	/**
	 * True only when every required property was read and the JDBC driver class loaded; the log
	 * methods refuse to enqueue otherwise.
	 */
	private boolean paramsInicializados;

	/**
	 * Writer loop for one queue and one log type; it runs for the life of the process and never
	 * returns.
	 */
	private class GravadorLogBDAssincrono implements Runnable {
        private FilaPersistenteArquivoSerial fila;
        private byte tipoLog;

        public GravadorLogBDAssincrono(FilaPersistenteArquivoSerial fila, byte tipoLog) {
            this.fila = fila;
            this.tipoLog = tipoLog;
        }

		public void run() {
		    // Snapshot of the queue size, compared on the next pass to see whether the previous
		    // batch drained entries.
		    int tamFilaAntes = fila.size();
		    // Latency and block size are read once when the thread starts, so later changes to the
		    // fields do not reach running writers.
		    long tempoLatencia = getTempoLatenciaGravacao();
		    int tamBlocoAtuBD = getTamBlocoAtuBD();
		    boolean erroGravacao = false;

		    while (true) {
                boolean latencia = false;

                // With an empty queue the thread keeps waiting in timeout slices until something
                // arrives, so it never opens a transaction for nothing.
                if (fila.size() == 0) {
                    while (fila.size() == 0) {
                        fila.emWaitComTimeout(tempoLatencia);
                    }
                } else if (erroGravacao || (tamFilaAntes > fila.size())) {
                    fila.emWaitComTimeout(tempoLatencia);
                    latencia = true;
                }
                erroGravacao = false;
                tamFilaAntes = fila.size();
                int qtdObjRead = 0;
                int i, k;

                boolean emTransacao = false;
                Connection con = null;
                Statement statement = null;
                PreparedStatement statementSel = null;
                // Key for the first row when the select returns no row.
                long chaveMax = 1;

                try {
                    // getConnection must come first because it can reopen the connection and
                    // re-prepare the statement that getStatementSelect returns.
                    con = getConnection(tipoLog);
                    statementSel = getStatementSelect(tipoLog);
                    statement = con.createStatement();
                    con.setAutoCommit(false);
                    emTransacao = true;
                    ResultSet regMaxChave = statementSel.executeQuery();
                    // Keys continue from the stored maximum: with a stored maximum of 41, the rows
                    // of this batch get 42, 43 and so on.
                    if (regMaxChave.next()) {
                        chaveMax = regMaxChave.getLong(1) + 1;
                    }

                    // After a latency wait the batch covers the whole queue snapshot; otherwise it
                    // is capped at the block size.
                    int fatorLeitura = latencia ? tamFilaAntes : tamBlocoAtuBD;
                    for (i = 1; i <= fatorLeitura; i++) {
                        String[] campos = (String[]) fila.readBlockless(i);
                        // A null entry means fewer items than the batch size, so the batch ends
                        // early.
                        if (campos == null) {
                            break;
                        }
                        // The key goes into slot 0, which the log methods leave empty, so it fills
                        // the first placeholder of the template.
                        campos[0] = new StringBuffer(String.valueOf(chaveMax)).append("").toString();
                        String ins = preencheInsert(getComandoInsert(tipoLog), IDF_CAMPOS, campos);
                        System.out.println(new StringBuffer("COMANDO INSERT= ").append(ins).toString());
                        statement.executeUpdate(ins);
                        qtdObjRead++;
                        chaveMax++;
                    }
                    // Entries leave the queue only after the commit succeeds, so on failure they
                    // stay queued and are retried with newly computed keys.
                    con.commit();
                    statement.close();
                    emTransacao = false;

                    for (k = 0; k < qtdObjRead; k++) {
                        fila.remove();
                    }
                } catch (Exception e) {
                    // Any failure rolls back the whole batch and sets erroGravacao, which forces
                    // one latency wait before the retry.
                    e.printStackTrace();
                    erroGravacao = true;
                    if (emTransacao && (con != null)) {
                        try {
                            con.rollback();
                        } catch (Exception e1) {
                        }
                        try {
                            if (statement != null) {
                                statement.close();
                            }
                        } catch (Exception e1) {
                        }
                        // Dropping the connection and statement makes the next pass open a fresh
                        // connection through tstConnectionGen.
                        resetConnection(tipoLog);
                    }
                }
            }
        }
    }

	/**
	 * Templates start empty and are filled from the properties file; the INSERT templates use
	 * IDF_CAMPOS as their placeholder.
	 */
	private String insTemplateConsulta = "", insTemplateUpload = "";
	private String selPKTemplateConsulta = "", selPKTemplateUpload = "";
	private char separadorDecimal;
	private static LogIntegracaoOnLineTrans myInstance;

	private static final byte TP_LOG_CONSULTA = 1;
	private static final byte TP_LOG_UPLOAD = 2;
	/**
	 * Defaults used when the block size or latency property cannot be read; the latency default is
	 * 300000 ms (five minutes).
	 */
	private static final byte TAM_BLOCO_DEFAULT = 10;
	private static final long TEMPO_LATENCIA_GRAVACAO_DEF = 5 * 60 * 1000L;

	private static final String USU_CONSULTA = "P2K_Consulta_SAP";
    private static final String IDF_CAMPOS = "?";
    private static final String USU_UPLOAD = "P2K_Upload_SAP";

	private static final String COD_TEMPLATE_CONSULTA = "INS_TEMPLATE_CONSULTA", COD_TEMPLATE_SEL_PK_CONSULTA = "SEL_PK_TEMPLATE_CONSULTA";
    private static final String COD_TEMPLATE_SEL_PK_UPLOAD = "SEL_PK_TEMPLATE_UPLOAD", COD_TEMPLATE_UPLOAD = "INS_TEMPLATE_UPLOAD";
	private static final String COD_SEP_DECIMAL = "SEP_DECIMAL";
	public static final String TP_CONSULTA_ESTOQUE = "ESTOQUE", TP_CONSULTA_ESN = "ESN";

    private static final String COD_NOME_DRIVER = "NOME_DRIVER", COD_URL_BANCO = "URL_BANCO", COD_USER_BANCO = "USER_BANCO", COD_PWD_BANCO = "PDW_BANCO";
    private static final String COD_TAM_BLOCO_ATU_BD = "TAM_BLOCO_ATU_BD", COD_TEMPO_LATENCIA_GRAVACAO = "TEMPO_LATENCIA_GRAVACAO";
    private static final String NOME_ARQUIVO_PROPERTIES = "bancoLogSDI";
    /**
     * Queue directories are relative to the working directory of the process.
     */
    private static final String DIR_FILA_LOG_CONSULTAS = new StringBuffer(".").append(File.separator).append("filaLogCons").append(File.separator).toString();
    private static final String DIR_FILA_LOG_UPLOAD = new StringBuffer(".").append(File.separator).append("filaLogUpload").append(File.separator).toString();
	private FilaPersistenteArquivoSerial filaLogConsulta, filaLogUpload;

	private static final String COD_EMPRESA = "1";
	private static final String COD_TEMPLATE_EXP_GESCOM = "COD_TEMPLATE_EXP_GESCOM", COD_TEMPLATE_SEL_PK_EXP_GESCOM = "COD_TEMPLATE_SEL_PK_EXP_GESCOM";
	
	private Connection conExpGESCOM;
	
	private LogIntegracaoOnLineTrans() {
        // Parameters must be loaded before the queues are built, because each queue receives the
        // configured block size.
        inicializaParametros();
		filaLogConsulta = new FilaPersistenteArquivoSerial(DIR_FILA_LOG_CONSULTAS, 20000, this.tamBlocoAtuBD);
		filaLogUpload = new FilaPersistenteArquivoSerial(DIR_FILA_LOG_UPLOAD, 20000, this.tamBlocoAtuBD);
		filaLogExpGESCOM = new FilaPersistenteArquivoSerial(DIR_FILA_LOG_EXP_GESCOM, 20000, this.tamBlocoAtuBD);
		filaLogIntegOV= new FilaPersistenteArquivoSerial(DIR_FILA_LOG_INTEG_OV, 20000, this.tamBlocoAtuBD);

        // Each writer thread is given a queue and the type that selects its connection, statement
        // and template.
        new Thread(new GravadorLogBDAssincrono(filaLogConsulta, TP_LOG_CONSULTA)).start();
        new Thread(new GravadorLogBDAssincrono(filaLogUpload, TP_LOG_UPLOAD)).start();
        new Thread(new GravadorLogBDAssincrono(filaLogExpGESCOM, TP_LOG_EXP_GESCOM)).start();
        new Thread(new GravadorLogBDAssincrono(filaLogExpGESCOM, TP_LOG_INT_OV)).start();
        
        // Cleanup setup runs on its own thread because it sleeps between steps and would otherwise
        // delay the constructor.
        new ThreadStarterLimpeza(this).start();
	}

	/**
	 * A null or blank value in slot 3 becomes "N/I".
	 */
	private void desnulificaCamposConsulta(String[] campos) {
		campos[3] = (campos[3] != null) && !campos[3].trim().equals("") ? campos[3] : "N/I";
	}

	private void desnulificaCamposUpload(String[] campos) {
		campos[3] = (campos[3] != null) && !campos[3].trim().equals("") ? campos[3] : "N/I";
	}

	/**
	 * Formats with the configured decimal separator; if formatting throws, the plain toString of
	 * the value is used instead.
	 */
	private String formataBigDecimal(CSIBigDecimal valor) {
		try {
			return FormatadorBigDecimal.formataCSIBigDecimal(valor, separadorDecimal, ' ');
		} catch (Exception e) {
			return valor.toString();
		}
	}

	/**
	 * Type 1 and type 2 have their own templates; any other type gets the template stored in
	 * insTemplateExpGESCOM.
	 */
	private String getComandoInsert(byte tipoOperacao) {
		if (tipoOperacao == TP_LOG_CONSULTA) {
			return this.insTemplateConsulta;
		} else if (tipoOperacao == TP_LOG_UPLOAD) {
			return this.insTemplateUpload;
		}
        return this.insTemplateExpGESCOM;
	}

    /**
     * Same dispatch as getComandoInsert: each type's field is validated or reopened, stored back,
     * and returned.
     */
    private Connection getConnection(byte tipoOperacao) throws Exception {
        if (tipoOperacao == TP_LOG_CONSULTA) {
            this.conConsulta = tstConnectionGen(this.conConsulta, tipoOperacao);
            return this.conConsulta;
        } else if (tipoOperacao == TP_LOG_UPLOAD) {
            this.conUpload = tstConnectionGen(this.conUpload, tipoOperacao);
            return this.conUpload;
        }
        this.conExpGESCOM= tstConnectionGen(this.conExpGESCOM, tipoOperacao);
        return this.conExpGESCOM;
	}

	/**
	 * Lazy singleton; synchronized so concurrent first calls build only one instance and start
	 * only one set of threads.
	 */
	public synchronized static LogIntegracaoOnLineTrans getMyInstance() {
		if (myInstance == null) {
			myInstance = new LogIntegracaoOnLineTrans();
		}
		return myInstance;
	}

	/**
	 * Returns whatever statement tstConnectionGen last prepared for the type, so it is only valid
	 * after getConnection for that same type.
	 */
	private PreparedStatement getStatementSelect(byte tipoOperacao) throws Exception {
		if (tipoOperacao == TP_LOG_CONSULTA) {
			return this.stmtPKCons;
		} else if (tipoOperacao == TP_LOG_UPLOAD) {
            return this.stmtPKUpl;
        }
        return this.stmtPKExpGESCOM;
	}

    private int getTamBlocoAtuBD() {
        return this.tamBlocoAtuBD;
    }
    
	private long getTempoLatenciaGravacao() {
		return this.tempoLatenciaGravacao;
	}
    
    /**
     * Driver, URL, credentials and all templates are required: a failure reading any of them
     * leaves paramsInicializados false. Block size, latency and decimal separator fall back to
     * defaults, and a separator value keeps only its first character.
     */
    private void inicializaParametros() {
        if (!paramsInicializados) {
            try {
				MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_ARQUIVO_PROPERTIES);
                
				nomeDriver = mensArq.getConstante(COD_NOME_DRIVER).getDescricao();
                urlBanco = mensArq.getConstante(COD_URL_BANCO).getDescricao();
                userBanco = mensArq.getConstante(COD_USER_BANCO).getDescricao();
                pwdBanco = mensArq.getConstante(COD_PWD_BANCO).getDescricao();
                this.insTemplateConsulta = mensArq.getConstante(COD_TEMPLATE_CONSULTA).getDescricao();
                this.insTemplateUpload = mensArq.getConstante(COD_TEMPLATE_UPLOAD).getDescricao();
				this.insTemplateExpGESCOM = mensArq.getConstante(COD_TEMPLATE_EXP_GESCOM).getDescricao();
                this.selPKTemplateConsulta = mensArq.getConstante(COD_TEMPLATE_SEL_PK_CONSULTA).getDescricao();
                this.selPKTemplateUpload = mensArq.getConstante(COD_TEMPLATE_SEL_PK_UPLOAD).getDescricao();
				this.selPKTemplateExpGESCOM = mensArq.getConstante(COD_TEMPLATE_SEL_PK_EXP_GESCOM).getDescricao();
                
                try {
                    this.tamBlocoAtuBD = Integer.parseInt(mensArq.getConstante(COD_TAM_BLOCO_ATU_BD).getDescricao());
                } catch (Throwable t) {
                    this.tamBlocoAtuBD = TAM_BLOCO_DEFAULT;
                }

				try {
					this.tempoLatenciaGravacao = Long.parseLong(mensArq.getConstante(COD_TEMPO_LATENCIA_GRAVACAO).getDescricao());
				} catch (Throwable t) {
					this.tempoLatenciaGravacao = TEMPO_LATENCIA_GRAVACAO_DEF;

                    }
                
				try {
					this.separadorDecimal = (mensArq.getConstante(COD_SEP_DECIMAL).getDescricao()).charAt(0);
				} catch (Throwable t) {
					this.separadorDecimal = '.';
                }
                
				try {
					// Loading the driver class by name is the last step that can clear the
					// initialization flag.
					Class.forName(nomeDriver);
	                this.paramsInicializados = true;
				} catch (Exception e) {
					System.out.println("ERRO DE INICIALIZACAO DO DRIVER");
					e.printStackTrace();
					this.paramsInicializados = false;
				}
            } catch (Exception e) {
                e.printStackTrace();
                this.paramsInicializados = false;
			}
        }
	}

	/**
	 * Builds a 26-slot row, leaving slot 0 for the key the writer assigns, and puts it on the
	 * consultation queue.
	 */
	public void logConsulta(String codLoja, String codComponente, Data dataHoraTrans, int nsuTrans, String tipoOperacao, long numeroCupom,
		Data dataHoraEnvio, Data dataHoraResposta, long tempoInteracaoSAP, long tempoGeracaoXML, String codRespSAP, String codRetSAP,
		String msgRetSAP, String ipMaquinaExecutora, String codExternoProd, String codInternoProd, String esn,
		CSIBigDecimal qtdEstoque) throws Exception {
		if (this.paramsInicializados) {
			String dataAtual = formataData(new Data(), true);
			String usuario = USU_CONSULTA;

            String[] campos = new String[26];
            // The response time uses a two-digit-year mask and no fallback, so a formatting error
            // is thrown to the caller.
            String dataHoraRespostaStr = FormatadorDataHora.formataData(dataHoraResposta, "dd/mm/aa hh:mm:ss");

            // Only the ESTOQUE and ESN operation types are accepted; anything else throws before
            // the row is built.
            if (!tipoOperacao.equals(TP_CONSULTA_ESTOQUE) && !tipoOperacao.equals(TP_CONSULTA_ESN)) {
                throw new ExcecaoDadoInvalido("Invalid log type");
            }

            campos[1] = "1";
            campos[2] = codLoja;
            campos[3] = codComponente;
            campos[4] = formataData(dataHoraTrans, true);
            campos[5] = new StringBuffer("").append(nsuTrans).toString();
            campos[6] = tipoOperacao;
            campos[7] = new StringBuffer("").append(numeroCupom).toString();
            campos[8] = formataData(dataHoraEnvio, true);
            campos[9] = dataHoraRespostaStr;
            campos[10] = new StringBuffer("").append(tempoInteracaoSAP).toString();
            campos[11] = new StringBuffer("").append(tempoGeracaoXML).toString();
            campos[12] = codRespSAP;
            campos[13] = codRetSAP;
            campos[14] = msgRetSAP;
            campos[15] = codExternoProd;
            campos[16] = codInternoProd;
            // A missing stock quantity is logged as "0.00", and a missing ESN as an empty string.
            campos[17] = qtdEstoque != null ? formataBigDecimal(qtdEstoque) : "0.00";
            campos[18] = esn != null ? esn : "";
            campos[19] = ipMaquinaExecutora;
            campos[20] = usuario;
            // The same user and current timestamp fill the two user/time pairs, and slot 25 gets
            // the timestamp again.
            campos[21] = dataAtual;
            campos[22] = usuario;
            campos[23] = dataAtual;
            campos[24] = "1";
            campos[25] = dataAtual;
            desnulificaCamposConsulta(campos);
			this.filaLogConsulta.insertWakeQty(campos);
        } else {
			throw new ExcecaoDadoInvalido("Database parameters were not initialized successfully");
		}
	}
    
	/**
	 * Builds a 20-slot row, slot 0 left for the key, and puts it on the upload queue.
	 */
	public void logUpload(String codLoja, String codComponente, Data dataHoraTrans, int nsuTrans, String tipoTransacao, long numeroCupom,
		Data dataHoraEnvio, Data dataHoraResposta, long tempoInteracaoSAP, String codRespSAP, String codRetSAP, String msgRetSAP)
		throws Exception {
		
		// The response time is formatted before the initialization check, so a formatting error is
		// reported ahead of the not-initialized error.
		String dataHoraRespostaStr = FormatadorDataHora.formataData(dataHoraResposta, "dd/mm/aa hh:mm:ss");
		if (this.paramsInicializados) {
			String dataAtual = formataData(new Data(), true);
			String usuario = USU_UPLOAD;
            String[] campos = new String[20];
            campos[1] = "1";
            campos[2] = codLoja;
            campos[3] = codComponente;
            campos[4] = formataData(dataHoraTrans, true);
            campos[5] = new StringBuffer("").append(nsuTrans).toString();
            campos[6] = tipoTransacao;
            campos[7] = new StringBuffer("").append(numeroCupom).toString();
            campos[8] = formataData(dataHoraEnvio, true);
            campos[9] = dataHoraRespostaStr;
            campos[10] = new StringBuffer("").append(tempoInteracaoSAP).toString();
            campos[11] = codRespSAP;
            campos[12] = codRetSAP;
            campos[13] = msgRetSAP;
            campos[14] = usuario;
            campos[15] = dataAtual;
            campos[16] = usuario;
            campos[17] = dataAtual;
            campos[18] = "1";
            campos[19] = dataAtual;
            desnulificaCamposUpload(campos);
            this.filaLogUpload.insertWakeQty(campos);
        } else {
			throw new ExcecaoDadoInvalido("Database parameters were not initialized successfully");
		}
    }

	/**
	 * Creating the instance starts the writer and cleanup threads, which keep the process running.
	 */
	public static void main(String[] args) {
        LogIntegracaoOnLineTrans.getMyInstance();
    }


    // Replaces each placeholder of the template, in order, with the next value
    private String preencheInsert(String template, String idfCampos, String[] valores) {
        // Values are used in array order starting at index 0, so the template needs no more
        // placeholders than the array has entries; extra entries are ignored.
        StringBuffer templateRetorno = new StringBuffer(template);
        int indiceIdf = 0;
        int tamIdf = idfCampos.length();
        int indiceValores = 0;
        int indiceBusca = 0;
        String valorAtualizado = null;

        do {
			indiceIdf = templateRetorno.toString().indexOf(idfCampos, indiceBusca);
            if (indiceIdf != -1) {
                valorAtualizado = valores[indiceValores++];
                // doubles quotes so a value cannot close the SQL literal
                if (valorAtualizado != null) {
                    valorAtualizado = valorAtualizado.replace("'", "''");
                }
				templateRetorno.replace(indiceIdf, indiceIdf + tamIdf, valorAtualizado);
				// The search resumes after the inserted text, so a "?" inside a value is never
				// treated as a placeholder. Example: "VALUES ('?','?')" with {"7","a'b"} gives
				// "VALUES ('7','a''b')".
				indiceBusca = indiceIdf + valorAtualizado.length();
            }
        } while (indiceIdf != -1);
        return templateRetorno.toString();
    }

    /**
     * Prepares the key-select statement for the type on the given connection and stores it in that
     * type's field.
     */
    private void prepareStatement(Connection con, byte tipoOperacao) throws Exception {
        if (tipoOperacao == TP_LOG_CONSULTA) {
            this.stmtPKCons = con.prepareStatement(this.selPKTemplateConsulta);
		} else if (tipoOperacao == TP_LOG_UPLOAD) {
            this.stmtPKUpl = con.prepareStatement(this.selPKTemplateUpload);
        } else {
			this.stmtPKExpGESCOM= con.prepareStatement(this.selPKTemplateExpGESCOM);
        }
	}

    /**
     * Close errors are ignored; the fields are set to null in every case so the next getConnection
     * opens a new connection.
     */
    private void resetConnection(byte tipoOperacao) {
        if (tipoOperacao == TP_LOG_CONSULTA) {
            try {
                if (this.stmtPKCons != null) {
                    this.stmtPKCons.close();
                }
                this.conConsulta.close();
            } catch (Exception e1) {
            }
            this.stmtPKCons = null;
            this.conConsulta = null;
        } else if (tipoOperacao == TP_LOG_UPLOAD) {
            try {
                if (this.stmtPKUpl != null) {
                    this.stmtPKUpl.close();
                }
                this.conUpload.close();
            } catch (Exception e1) {
            }
            this.stmtPKUpl = null;
            this.conUpload = null;
        } else {
            try {
                if (this.stmtPKExpGESCOM!= null) {
                    this.stmtPKExpGESCOM.close();
                }
                this.conExpGESCOM.close();
            } catch (Exception e1) {
            }
            this.stmtPKExpGESCOM= null;
            this.conExpGESCOM= null;
        }
    }

    /**
     * A null connection is opened and its statement prepared; an existing one is probed with
     * getMetaData and replaced only if the probe throws.
     */
    private Connection tstConnectionGen(Connection con, byte tipoOperacao) throws Exception {
            if (con == null) {
            con = DriverManager.getConnection(this.urlBanco, this.userBanco, this.pwdBanco);
                prepareStatement(con, tipoOperacao);
            } else {
            try {
                con.getMetaData();
            } catch (Exception e) {
                con = DriverManager.getConnection(this.urlBanco, this.userBanco, this.pwdBanco);
                prepareStatement(con, tipoOperacao);
            }
        }
        return con;
    }


	private static final String DIR_FILA_LOG_EXP_GESCOM = new StringBuffer(".").append(File.separator).append("filaLogExpGESCOM").append(File.separator).toString();
	private FilaPersistenteArquivoSerial filaLogExpGESCOM;
	private static final byte TP_LOG_EXP_GESCOM = 3;
	private String insTemplateExpGESCOM = "";
	private PreparedStatement stmtPKExpGESCOM;
	private String selPKTemplateExpGESCOM = "";
	
	/**
	 * Cleanup settings are paired by index: QTD_DIAS_LOG[i] holds the day count used with the
	 * delete template in TEMPLATE_DELETES[i].
	 */
	private static final String[] QTD_DIAS_LOG = {"QTD_DIAS_EXP_GESCOM"};
	private static final String[] TEMPLATE_DELETES = {"TEMP_DEL_EXP_GESCOM"};
	private static final String COD_TEMPLATE_INT_OV = "INS_TEMPLATE_INT_OV";
	private static final String COD_TEMPLATE_SEL_PK_INT_OV = "SEL_PK_TEMPLATE_INT_OV";

	private static class ThreadStarterLimpeza extends Thread {
		private final LogIntegracaoOnLineTrans trans;
		ThreadStarterLimpeza(LogIntegracaoOnLineTrans trans) { this.trans = trans; }
		
		public void run() {
			trans.inicializaThreadsLimpeza();
		}
	}
		
	/**
	 * Slots 8 and 10, the error message and the buffer, become "N/I" when null or blank.
	 */
	private void desnulificaCamposExpGESCOM(String[] campos) {
		campos[8] = (campos[8] != null) && !campos[8].trim().equals("") ? campos[8] : "N/I";
		campos[10] = (campos[10] != null) && !campos[10].trim().equals("") ? campos[10] : "N/I";
	}

	/**
	 * Uses the seconds mask when comSegundo is true; if formatting fails it formats the current
	 * time instead, and returns null if that also fails.
	 */
	private String formataData(Data data, boolean comSegundo) {
        String masc = comSegundo ? "dd/mm/aaaa hh:mm:ss" : "dd/mm/aaaa";

        try {
            return FormatadorDataHora.formataData(data, masc);
        } catch (Exception e) {
            try {
                return FormatadorDataHora.formataData(new Data(), masc);
            } catch (Exception e1) {
            }
        }
        return null;
	}

	/**
	 * Waits 20 seconds before each entry, then opens a dedicated connection for one
	 * ThreadLimpaLog. A missing property or a failed connection prints the constant name and moves
	 * on to the next entry.
	 */
	private void inicializaThreadsLimpeza() {
		MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_ARQUIVO_PROPERTIES);
		for (int i = 0; i < TEMPLATE_DELETES.length; i++) {
			try {
				Thread.sleep(20000);
			} catch (Exception e) {}
			try {
				String template = mensArq.getConstante(TEMPLATE_DELETES[i]).getDescricao();
				int qtdDias = Integer.parseInt(mensArq.getConstante(QTD_DIAS_LOG[i]).getDescricao());
				Connection con = DriverManager.getConnection(this.urlBanco, this.userBanco, this.pwdBanco);
				(new ThreadLimpaLog(con, template, qtdDias)).start();
			} catch (Exception e) {
				System.out.println(new StringBuffer("ERRO CARREGANDO PARAMETROS DE LIMPEZA PARA A CONSTANTE = ").append(TEMPLATE_DELETES[i]).toString());
			}
		}
	}

	/**
	 * Keeps the first 100 characters of the error message, so a 130-character message loses its
	 * last 30, then fills an 11-slot row with slot 0 left empty and replaces blank message or
	 * buffer slots.
	 */
	public void logExpTransacaoGESCOM(String codLoja, String codComponente, int nsuTrans, Data dataMovto, String codigoTipoTransacao,
		String statusGESCOM, String mensagemErroGESCOM, Data dataHoraTransmissao, String buffer) throws Exception {
		if (this.paramsInicializados) {
			String mensagemErroGESCOMDef = mensagemErroGESCOM.length() <= 100 ? mensagemErroGESCOM : mensagemErroGESCOM.substring(0, 100);
			System.out.println(new StringBuffer("MSG GESCOM = ").append(mensagemErroGESCOMDef).toString());
			String[] campos = new String[11];

			campos[1] = COD_EMPRESA;
			campos[2] = codLoja;
			campos[3] = codComponente;
			campos[4] = new StringBuffer("").append(nsuTrans).toString();
			campos[5] = formataData(dataMovto, false);
			campos[6] = codigoTipoTransacao;
			campos[7] = statusGESCOM;
			campos[8] = mensagemErroGESCOMDef;
			campos[9] = formataData(dataHoraTransmissao, true);
			campos[10] = buffer;

			desnulificaCamposExpGESCOM(campos);
		} else {
			throw new ExcecaoDadoInvalido("Database parameters were not initialized successfully");
		}
	}
	

	private static final String DIR_FILA_LOG_INTEG_OV = new StringBuffer(".").append(File.separator).append("filaLogIntegOV").append(File.separator).toString();
	private FilaPersistenteArquivoSerial filaLogIntegOV;
	private static final byte TP_LOG_INT_OV = 4;
	private static final String USU_INT_OV = "P2K_IntegOV_SAP";
	private String insTemplateIntOV = "", selPKTemplateIntOV = "";
	private Connection conIntegOV;
	private PreparedStatement stmtPKIntOV;

	/**
	 * Same behaviour as formataData with comSegundo true.
	 */
	private String formataData(Data data) {
		try {
			return FormatadorDataHora.formataData(data, "dd/mm/aaaa hh:mm:ss");
		} catch (Exception e) {
			try {
				return FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss");
			} catch (Exception e1) {
			}
		}
		return null;
	}
	
	/**
	 * Builds a 20-slot row for the integration queue; nsuTrans and numeroCupom arrive as strings,
	 * and the company code is "001".
	 */
	public void logIntegracaoOV(String codLoja, String codComponente, Data dataHoraTrans, String nsuTrans, String numeroCupom, Data dataHoraEnvio, Data dataHoraResposta, long tempoInteracaoSAP, String codOV, String tpOperacaoSAP, String tipRetornoSAP, String codRetornoSAP, String msgRetornoSAP, String ipMaquinaExecutora) throws Exception {
		if (this.paramsInicializados) {
			String dataAtual = formataData(new Data());
			String usuario = USU_INT_OV;
			String[] campos = new String[20];
			String dataHoraRespostaStr = FormatadorDataHora.formataData(dataHoraResposta, "dd/mm/aa hh:mm:ss");

           campos[1] = "001";
            campos[2] = codLoja;
            campos[3] = codComponente;
           campos[4] = formataData(dataHoraTrans);
			campos[5] = new StringBuffer("").append(nsuTrans).toString();
            campos[6] = new StringBuffer("").append(numeroCupom).toString();
           campos[7] = formataData(dataHoraEnvio);
            campos[8] = dataHoraRespostaStr;
            campos[9] = new StringBuffer("").append(tempoInteracaoSAP).toString();
           campos[10] = tipRetornoSAP;
            campos[11] = codRetornoSAP;
            campos[12] = msgRetornoSAP;
           campos[13] = ipMaquinaExecutora;
            campos[14] = usuario;
            campos[15] = dataAtual;
            campos[16] = usuario;
            campos[17] = dataAtual;
            campos[18] = "1";
            campos[19] = dataAtual;
            // Only slot 3, the component code, becomes "N/I" when null or blank.
            desnulificaCamposConsulta(campos);
			this.filaLogIntegOV.insertWakeQty(campos);
        } else {
			throw new ExcecaoDadoInvalido("Database parameters were not initialized successfully");
		}
	}
}
