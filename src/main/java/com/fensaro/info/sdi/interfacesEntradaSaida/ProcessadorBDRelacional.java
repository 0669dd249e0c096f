/*
 * Moves data between the integration layer and a relational database over JDBC. Writing runs SQL
 * text one statement at a time inside a single transaction. Reading loads main records plus their
 * dependent records into an in-memory buffer. The constructor loads driver-specific error codes
 * from a properties file before opening the connection, because the connection retry loop compares
 * against those codes. Writes build up a statement list; desconecta commits if the last write
 * succeeded, otherwise rolls back and appends that list and the last SQL exception to an error
 * log. Reads go through buscaDetalhes, then leLinha and eof walk the buffered groups in order.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.components.sdi.mapeamento.MapeadorObjeto;
import com.fensaro.components.sdi.mapeamento.RepositorioMapeadorImplArquivo;
import com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes.IntProcessamentoPortaEntradaAdicional;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MapeamentoDriverCodErros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.sql.util.MapeadorBDRelacionalObjeto;
import com.fensaro.sql.util.SQLStatementGenerator;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;


public class ProcessadorBDRelacional implements InterfaceEntradaSaida {

    /**
     * Single connection opened by the constructor with auto-commit off, so every statement sent by
     * writeLine stays pending until desconecta commits or rolls back. reconecta replaces it.
     */
    private Connection conn;

    /**
     * Opens nothing, since the connection already exists from the constructor. It only marks the
     * transaction as good, so a desconecta with no failing write in between commits.
     */
    public void conecta() {
        CSIDebug.println("ProcessadorBDRelacional::connecta()::INICIO");
        inclusaoOK = true;
    }

    /**
     * Ends the transaction: commit when inclusaoOK holds, otherwise rollback followed by an
     * error-log entry listing the statements sent. The statement list is then cleared so the next
     * transaction's log starts empty. A SQLException from commit or rollback skips that clear and
     * surfaces as ExcecaoErroDesconexao. The connection itself stays open.
     */
    public void desconecta() throws ExcecaoErroDesconexao {
        try {
            if (conn != null) {
                if (inclusaoOK) {
                    CSIDebug.println("PRocessadorBDRelacional::desconecta()::commit::INICIO");
                    conn.commit();
                    CSIDebug.println("PRocessadorBDRelacional::desconecta()::commit::FIM");
                } else {
                    CSIDebug.println("PRocessadorBDRelacional::desconecta()::rollback::INICIO");
                    conn.rollback();
                    CSIDebug.println("PRocessadorBDRelacional::desconecta()::rollback::FIM");
                    try {
                        CSIDebug.println("PRocessadorBDRelacional::desconecta()::Incluindo no log de erros");
                        // The log is written after the rollback, using listInsertes and
                        // excecaoExportacao, which at this point still hold the failed
                        // transaction's data.
                        incluiEntradaCorrenteLogErros();
                        CSIDebug.println("PRocessadorBDRelacional::desconecta()::já Incluio no log de erros");
                    } catch (ExcecaoObjetoInexistente e) {
                        e.printStackTrace();
                    }
                }
            }
            listInsertes.clear();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw new ExcecaoErroDesconexao("");
        }
    }

    /**
     * True once leLinha has consumed every group buffered by buscaDetalhes. With an empty buffer
     * and a fresh counter it is true at once (0 == 0).
     */
    public boolean eof() {
        boolean eof = false;
        CSIDebug.println("TAMANHO DO BUFFER: " + getBufferDados().size());
        CSIDebug.println("CONTADOR LINHAS: " + contadorLinhas);
        if (getBufferDados().size() == contadorLinhas) {
            eof = true;
        }
        CSIDebug.println("EOF: " + eof);
        return eof;
    }

    /**
     * Number of groups already returned by leLinha, not the size of the buffer.
     */
    public int getLineCount() {
        return contadorLinhas;
    }

    /**
     * Reading in this class goes through buscaDetalhes and leLinha; this line-oriented method
     * returns an empty string.
     */
    public String readLine() throws ExcecaoErroLeitura {
        return "";
    }

    /**
     * Executes one SQL statement on the shared Statement, and a positive update count marks
     * success. A zero count falls back to writing GeracaoPortaSaida.detalhesAuxiliar as inserts
     * through writeLineIgnoraErroUpdate, which calls back into this method. A SQLException is
     * mapped through the driver-specific codes from inicializaCodConstantes: the network code
     * reconnects and repeats the same statement, and each other code throws ExcecaoErroEscrita
     * carrying the statement text. Nothing runs while the static processarSQL is false or linha is
     * null.
     */
    public void writeLine(String linha) throws ExcecaoErroEscrita {
        CSIDebug.println("PRocessadorBDRelacional::writeLine()::INICIO");
        long t1 = System.currentTimeMillis();
        CSIDebug.println("PRocessadorBDRelacional::processarSQL()::" + processarSQL);
        if (processarSQL) {
            if (linha != null) {
                int regIncluidos = 0;
                // The loop repeats only after a network-error reconnect. Success ends it through
                // inclusaoOK, the zero-count path leaves through break or a throw, and other SQL
                // errors throw.
                do {
                    try {
                        CSIDebug.println("PRocessadorBDRelacional::writeLine()::linha: " + linha);
                        // Recorded before execution so a failing statement still appears in the
                        // error log. A statement retried after reconnecting is recorded once per
                        // attempt.
                        listInsertes.add(linha);
                        regIncluidos = stmt.executeUpdate(linha);
                        CSIDebug.println("PRocessadorBDRelacional::writeLine()::qtd regIncluidos: " + regIncluidos);
                        // Zero rows, for example an UPDATE whose WHERE matches nothing, counts as
                        // a failed write even though no exception was raised.
                        if (regIncluidos <= 0) {
                            inclusaoOK = false;
                            // nenhum registro afetado: tenta gravar os detalhes auxiliares como inclusao
                            if (inclusaoOK = writeLineIgnoraErroUpdate()) {
                                CSIDebug.println("PRocessadorBDRelacional::writeLine():: Execucao do metodo writeLineIgnoraErroUpdate ocorreu com sucesso.");
                                processarSQL = false;
                            } else {
                                CSIDebug.println("PRocessadorBDRelacional::writeLine():: Erro na execucao do metodo writeLineIgnoraErroUpdate");
                                throw new ExcecaoErroEscrita("", "", linha);
                            }
                            break;
                        } else {
                            inclusaoOK = true;
                            // Clearing the shared auxiliary details after a successful write means
                            // a later zero-row statement can only fall back on details set after
                            // this point.
                            GeracaoPortaSaida.detalhesAuxiliar = null;
                        }
                    } catch (SQLException e) {
                        inclusaoOK = false;
                        // Kept for incluiEntradaCorrenteLogErros, which prints its stack trace
                        // when desconecta rolls back.
                        excecaoExportacao = e;
                        int codErro = e.getErrorCode();
                        CSIDebug.println("PRocessadorBDRelacional::writeLine::e.getErrorCode()" + codErro);
                        // Each comparison uses the per-driver code read from the properties file,
                        // so a failure maps to the same message key whatever database is behind
                        // the connection. If two keys were given the same value, the earlier
                        // branch wins.
                        if (codErro == COD_ERRO_NOME_COL_INVALIDO) {
                            throw new ExcecaoErroEscrita("ERRO_NOME_COL_INVALIDO", "", linha, e);
                        } else if (codErro == COD_ERRO_NOME_TAB_INVALIDO) {
                            throw new ExcecaoErroEscrita("ERRO_NOME_TAB_INVALIDO", "", linha, e);
                        } else if (codErro == COD_ERRO_VIOLACAO_PK) {
                            throw new ExcecaoErroEscrita("ERRO_VIOLACAO_PK", "", linha, e);
                        } else if (codErro == COD_ERRO_VIOLACAO_FK_I) {
                            throw new ExcecaoErroEscrita("ERRO_VIOLACAO_FK_I", "", linha, e);
                        } else if (codErro == COD_ERRO_VIOLACAO_FK_E) {
                            throw new ExcecaoErroEscrita("ERRO_VIOLACAO_FK_E", "", linha, e);
                        } else if (codErro == COD_ERRO_PARTE_PK_NULA) {
                            throw new ExcecaoErroEscrita("ERRO_PARTE_PK_NULA", "", linha, e);
                        } else if (codErro == COD_ERRO_NOME_COLUNA_DUPLICADA)
                            throw new ExcecaoErroEscrita("ERRO_NOME_COLUNA_DUPLICADA", "", linha, e);
                        else if (codErro == COD_ERRO_REDE_OF_LINE)
                        {
                        	 // reconecta blocks until a new connection and Statement exist.
                        	 // inclusaoOK is still false, so the loop sends the same statement
                        	 // again on the new Statement.
                        	 reconecta();
                        }
                        else 
                        {
                            throw new ExcecaoErroEscrita("", "", linha, e);
                        }
                    }
                } while (!inclusaoOK);
            }
        }
        long t2 = System.currentTimeMillis();
        CSIDebug.println("PRocessadorBDRelacional::writeLine()::FIM - TEMPO: " + (t2 - t1));
    }

    /**
     * Builds INSERT and UPDATE text from DetalheSDI arrays for converteDetalhe and
     * converteDetalheIgnoraErroUpdate.
     */
    private SQLStatementGenerator geradorSQL = new SQLStatementGenerator();
	private String login;
    private String nomeDriver;
    private String password;
    /**
     * One Statement created with each connection and reused by every writeLine call.
     */
    private Statement stmt;
    private String urlConexao;
    /**
     * The COD_ERRO_ fields hold driver-specific SQL error codes filled by inicializaCodConstantes
     * from the properties file chosen for the driver. Until then they are zero.
     */
    private int COD_ERRO_DATA_SOURCE_URL_INVALIDO;
    private int COD_ERRO_LOGIN;
    private int COD_ERRO_NOME_COL_INVALIDO;
    private int COD_ERRO_NOME_TAB_INVALIDO;
    private int COD_ERRO_REDE_OF_LINE;
    private int COD_ERRO_VIOLACAO_PK;
    /**
     * The ERRO_ constants serve both as property keys in the error-code file and as message keys
     * in the exceptions thrown.
     */
    private static final String ERRO_DATA_SOURCE_URL_INVALIDO = "ERRO_DATA_SOURCE_URL_INVALIDO";
    private static final String ERRO_LOGIN = "ERRO_LOGIN";
    private static final String ERRO_NOME_COL_INVALIDO = "ERRO_NOME_COL_INVALIDO";
    private static final String ERRO_NOME_DRIVER_INVALIDO = "ERRO_NOME_DRIVER_INVALIDO";
    private static final String ERRO_NOME_TAB_INVALIDO = "ERRO_NOME_TAB_INVALIDO";
    private static final String ERRO_QTD_RECONEXOS_EXCEDIDAS = "ERRO_QTD_RECONEXOS_EXCEDIDAS";
    private static final String ERRO_REDE_OF_LINE = "ERRO_REDE_OF_LINE";
    private static final String ERRO_VIOLACAO_PK = "ERRO_VIOLACAO_PK";

    /**
     * Driver name and URL are stored first because inicializaCodConstantes reads them to choose
     * the error-code file. The codes must be loaded before criadorConexao, whose retry decision
     * compares against them. Returns only once connected; a non-retriable error is thrown instead.
     */
    public ProcessadorBDRelacional(String nomeDriver, String urlConexao) throws ExcecaoLocal {
        setNomeDriver(nomeDriver);
        setUrlConexao(urlConexao);
        inicializaCodConstantes();
        criadorConexao(nomeDriver, urlConexao);
    }

    /**
     * Same sequence with credentials. Storing the login is what later makes reconecta pick the
     * four-argument connection overload.
     */
    public ProcessadorBDRelacional(String nomeDriver, String urlConexao, String login, String senha) throws ExcecaoLocal {
        setNomeDriver(nomeDriver);
        setUrlConexao(urlConexao);
        setLogin(login);
        setPassword(senha);
        inicializaCodConstantes();
        CSIDebug.println("ProcessadorBDRelacional -> vou criar conexao", 3);
        criadorConexao(nomeDriver, urlConexao, login, senha);
        CSIDebug.println("ProcessadorBDRelacional -> conexao criada", 3);
    }

    /**
     * Chooses between UPDATE and INSERT from the first detail's fields. A constant field named
     * Tipo_Operacao whose value equals alteracao wrapped in that field's own delimiters selects
     * UPDATE. For example, with delimiters ' and ', the value must be 'alteracao' including the
     * quotes. Any other value, or no such field, produces INSERT. Generator exceptions are printed
     * and the result is then null.
     */
    public String[] converteDetalhe(DetalheSDI[] detalhes,int operacao) {
        boolean alteracao = false;
        String[] resultado = null;

        CampoArquivo[] campos = detalhes[0].getListaCampo();

        for (int i = 0; i < campos.length; i++) {
            if (campos[i].getNomeExterno().equals("Tipo_Operacao")) {
                // A field with this external name must be a CampoConstante here; another field
                // type raises ClassCastException.
                CampoConstante campo = (CampoConstante) campos[i];
                String operacaoAlteracao = campo.getDelimitadorEsquerdo() + "alteracao" + campo.getDelimitadorDireito();
                if (campo.getValor().equals(operacaoAlteracao))
                    alteracao = true;
            }
        }

        if (alteracao) {
            try {
                // UPDATE text comes from the templatesSQLIntegracao template file, whereas INSERT
                // text is generated from the details alone.
                resultado = geradorSQL.getSqlUpdate("templatesSQLIntegracao", detalhes);
            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
            } catch (ExcecaoParametroInvalido e) {
                e.printStackTrace();
            }
        } else {
            try {
                resultado = geradorSQL.getSqlInsert(detalhes);
            } catch (ExcecaoParametroInvalido e) {
                e.printStackTrace();
            }
        }
        return resultado;
    }

    /**
     * Loads the driver class, opens the connection with auto-commit off and creates the shared
     * Statement, looping until this succeeds. An unknown driver class, the invalid data-source
     * code or the login code throws ExcecaoLocal. Other SQL codes are printed and the loop tries
     * again. Once a network error has been seen in this call, every later failed attempt sleeps
     * tempoReconexao milliseconds, since tentaReconectar is not reset.
     */
    private void criadorConexao(String nomeDriver, String urlConexao) throws ExcecaoLocal {
        boolean conexaoOK = false;
        boolean tentaReconectar = false;
        long tempoRec = getTempoReconexao();

        do {
            try {
                CSIDebug.println("ProcessadorBDRelacional::criadorConexao::abrindo conexao...driver:conexao: " + nomeDriver + " " + urlConexao);
                // Class.forName loads the driver class so DriverManager can find it; a
                // ClassNotFoundException here ends the loop instead of retrying.
                Class.forName(nomeDriver);
                conn = DriverManager.getConnection(urlConexao);
                // Auto-commit off is what lets desconecta choose between commit and rollback for
                // everything writeLine sent.
                conn.setAutoCommit(false);
                stmt = conn.createStatement();
                conexaoOK = true;
                CSIDebug.println("ProcessadorBDRelacional::criadorConexao:: CONEXAO OK!");

            } catch (ClassNotFoundException e) {
                throw new ExcecaoLocal(ERRO_NOME_DRIVER_INVALIDO, "nomeDriver :" + nomeDriver, "", e);
            } catch (SQLException e) {
                e.printStackTrace();
                int codigoErro = e.getErrorCode();
                CSIDebug.println("ProcessadorBDRelacional::criaConexao()::codigoErro" + codigoErro);
                if (codigoErro == COD_ERRO_REDE_OF_LINE) {
                    tentaReconectar = true;
                    CSIDebug.println("ProcessadorBDRelacional::criaConexao()::ERRO_REDE_OF_LINE: Caso a Database realmente exista, verifique se o computador esta conectado a Database corretamente");
                } else if (codigoErro == COD_ERRO_DATA_SOURCE_URL_INVALIDO)
                    throw new ExcecaoLocal(ERRO_DATA_SOURCE_URL_INVALIDO, e);
                else if (codigoErro == COD_ERRO_LOGIN)
                    throw new ExcecaoLocal(ERRO_LOGIN, e);
                else
                    e.printStackTrace();

                if (tentaReconectar) {
                    try {
                        CSIDebug.println("ProcessadorBDRelacional::criadorConexao()::tempo para reconexao (milissegundos): " + tempoRec);
                        Thread.sleep(tempoRec);
                    } catch (InterruptedException e1) {
                    }
                }
            }
        } while (!conexaoOK);
    }

    /**
     * Same retry loop as the two-argument overload, passing login and password to DriverManager;
     * the debug output shows asterisks in place of the password.
     */
    private void criadorConexao(String nomeDriver, String urlConexao, String login, String senha) throws ExcecaoLocal {
        boolean conexaoOK = false;
        boolean tentaReconectar = false;
        long tempoRec = getTempoReconexao();

        do {
            try {
                CSIDebug.println("ProcessadorBDRelacional::criadorConexao::abrindo conexao...NomeDriver:" + nomeDriver);
                CSIDebug.println("ProcessadorBDRelacional::criadorConexao::abrindo conexao...NomeDriver:" + urlConexao);
                CSIDebug.println("ProcessadorBDRelacional::criadorConexao::abrindo conexao...NomeDriver:" + login);
                CSIDebug.println("ProcessadorBDRelacional::criadorConexao::abrindo conexao...NomeDriver:" + "****");

                Class.forName(nomeDriver);
                conn = DriverManager.getConnection(urlConexao, login, senha);
                conn.setAutoCommit(false);
                stmt = conn.createStatement();

                conexaoOK = true;
                CSIDebug.println("ProcessadorBDRelacional::criadorConexao:: CONEXAO OK!");

            } catch (ClassNotFoundException e) {
                throw new ExcecaoLocal(ERRO_NOME_DRIVER_INVALIDO, "nomeDriver :" + nomeDriver, "", e);
            } catch (SQLException e) {
                e.printStackTrace();
                int codigoErro = e.getErrorCode();
                CSIDebug.println("ProcessadorBDRelacional::criaConexao()::codigoErro" + codigoErro);


                if (codigoErro == COD_ERRO_REDE_OF_LINE) {
                    tentaReconectar = true;
                    CSIDebug.println("ProcessadorBDRelacional::criaConexao()::ERRO_REDE_OF_LINE: Caso a Database realmente exista, verifique se o computador esta conectado a Database corretamente");
                } else if (codigoErro == COD_ERRO_DATA_SOURCE_URL_INVALIDO)
                    throw new ExcecaoLocal(ERRO_DATA_SOURCE_URL_INVALIDO, e);
                else if (codigoErro == COD_ERRO_LOGIN)
                    throw new ExcecaoLocal(ERRO_LOGIN, e);
                else
                    e.printStackTrace();

                if (tentaReconectar) {
                    try {
                        CSIDebug.println("ProcessadorBDRelacional::criadorConexao()::tempo para Reconexao (milissegundos): " + tempoRec);
                        Thread.sleep(tempoRec);
                    } catch (InterruptedException e1) {
                    }
                }
            }
        } while (!conexaoOK);
    }
    private String getLogin() {
        return login;
    }
    private String getNomeDriver() {
        return nomeDriver;
    }
    private String getPassword() {
        return password;
    }
    private String getUrlConexao() {
        return urlConexao;
    }
    private void setLogin(String novoLogin) {
        login = novoLogin;
    }
    private void setNomeDriver(String newNomeDriver) {
        nomeDriver = newNomeDriver;
    }
    private void setPassword(String pwd) {
        password = pwd;
    }
    private void setUrlConexao(String nomeUrlConexao) {
        urlConexao = nomeUrlConexao;
    }

    /**
     * Result of the last write, set true by conecta. desconecta commits when true and rolls back
     * when false. It is package-private, so classes in this package can also read or set it.
     */
    boolean inclusaoOK = false;
    private String nomeArqPropertiesCodErros;
    private String nomeDriverJdbcOdbcSun;
    private String QTD_MAX_RECONEXOES;
    /**
     * Defaults to 10 and is overridden by QTD_MAX_RECONEXOES when that setting is present and not
     * blank.
     */
    private int qtdReconexoes = 10;
    private String TEMPO_ESPERA_RECONEXAO;
    /**
     * Pause in milliseconds between connection attempts after a network error. Defaults to 3000
     * and is overridden by TEMPO_ESPERA_RECONEXAO.
     */
    private int tempoReconexao = 3000;
    private int COD_ERRO_NOME_COLUNA_DUPLICADA;
    private int COD_ERRO_PARTE_PK_NULA;
    private static final String ERRO_NOME_COLUNA_DUPLICADA = "ERRO_NOME_COLUNA_DUPLICADA";
    private static final String ERRO_PARTE_PK_NULA = "ERRO_PARTE_PK_NULA";

    private int getQTDReconexoes() {
        return qtdReconexoes;
    }
    private int getTempoReconexao() {
        return tempoReconexao;
    }
    /**
     * Picks the error-code properties file for the driver, loads its ten codes, then reads
     * optional reconnection settings. For the JDBC-ODBC bridge driver the lookup key also includes
     * the data source name taken after the URL's last colon. For example, URL jdbc:odbc:Vendas
     * gives key sun.jdbc.odbc.JdbcOdbcDriver,Vendas, so each ODBC source can map to its own file.
     * Other drivers are keyed by class name alone.
     */
    private void inicializaCodConstantes() throws ExcecaoObjetoInexistente {
        String identificadorArqCodErros,
            dataSourseName;

        identificadorArqCodErros = getNomeDriver();
        // With no colon in the URL, lastIndexOf returns -1 and the whole URL becomes the data
        // source name.
        dataSourseName = getUrlConexao().substring(getUrlConexao().lastIndexOf(":") + 1);
        if ("sun.jdbc.odbc.JdbcOdbcDriver".equalsIgnoreCase(identificadorArqCodErros)) {
            identificadorArqCodErros = identificadorArqCodErros + "," + dataSourseName;
        }
        CSIDebug.println("ProcessadorBDRelacional::inicializaArquivoCodErros()::identificadorArqCodErros: " + identificadorArqCodErros);

        nomeArqPropertiesCodErros = MapeamentoDriverCodErros.getDescricao(identificadorArqCodErros);
        CSIDebug.println("ProcessadorBDRelacional::inicializaArquivoCodErros()::nomeArqPropertiesCodErros: " + nomeArqPropertiesCodErros);

        ConstantesConfiguracao arqCodErros = new ConstantesConfiguracao(nomeArqPropertiesCodErros);

        // Each value is trimmed and parsed with Integer.parseInt, which throws
        // NumberFormatException for a non-numeric value. That ends construction before any
        // connection is attempted.
        COD_ERRO_VIOLACAO_PK = Integer.parseInt(arqCodErros.getDescricao(ERRO_VIOLACAO_PK).trim());
        COD_ERRO_VIOLACAO_FK_I = Integer.parseInt(arqCodErros.getDescricao(ERRO_VIOLACAO_FK_I).trim());
        COD_ERRO_VIOLACAO_FK_E = Integer.parseInt(arqCodErros.getDescricao(ERRO_VIOLACAO_FK_E).trim());
        COD_ERRO_REDE_OF_LINE = Integer.parseInt(arqCodErros.getDescricao(ERRO_REDE_OF_LINE).trim());
        COD_ERRO_NOME_TAB_INVALIDO = Integer.parseInt(arqCodErros.getDescricao(ERRO_NOME_TAB_INVALIDO).trim());
        COD_ERRO_NOME_COL_INVALIDO = Integer.parseInt(arqCodErros.getDescricao(ERRO_NOME_COL_INVALIDO).trim());
        COD_ERRO_DATA_SOURCE_URL_INVALIDO = Integer.parseInt(arqCodErros.getDescricao(ERRO_DATA_SOURCE_URL_INVALIDO).trim());
        COD_ERRO_LOGIN = Integer.parseInt(arqCodErros.getDescricao(ERRO_LOGIN).trim());
        COD_ERRO_PARTE_PK_NULA = Integer.parseInt(arqCodErros.getDescricao(ERRO_PARTE_PK_NULA).trim());
        COD_ERRO_NOME_COLUNA_DUPLICADA = Integer.parseInt(arqCodErros.getDescricao(ERRO_NOME_COLUNA_DUPLICADA).trim());

        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_VIOLACAO_PK + " -> " + COD_ERRO_VIOLACAO_PK);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_VIOLACAO_FK_I + " -> " + COD_ERRO_VIOLACAO_FK_I);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_VIOLACAO_FK_E + " -> " + COD_ERRO_VIOLACAO_FK_E);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_REDE_OF_LINE + " -> " + COD_ERRO_REDE_OF_LINE);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_NOME_TAB_INVALIDO + " -> " + COD_ERRO_NOME_TAB_INVALIDO);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_NOME_COL_INVALIDO + " -> " + COD_ERRO_NOME_COL_INVALIDO);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_DATA_SOURCE_URL_INVALIDO + " -> " + COD_ERRO_DATA_SOURCE_URL_INVALIDO);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_LOGIN + " -> " + COD_ERRO_LOGIN);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_PARTE_PK_NULA + " -> " + COD_ERRO_PARTE_PK_NULA);
        CSIDebug.println("PRocessadorBDRelacional::inicializaArquivoCodErros()::" + ERRO_NOME_COLUNA_DUPLICADA + " -> " + COD_ERRO_NOME_COLUNA_DUPLICADA);


        // Both reconnection settings are optional. A missing key (ExcecaoObjetoInexistente) or a
        // blank value keeps the defaults of 10 and 3000 milliseconds.
        try {
            String qtdRecSrc = ConfiguracaoExportacaoDados.getDescricao("QTD_MAX_RECONEXOES");
            int qtdRec = 0;
            if (qtdRecSrc != null && qtdRecSrc.trim().length() > 0) {
                qtdRec = Integer.parseInt(qtdRecSrc);
                setQTDReconexoes(qtdRec);
            }
        } catch (ExcecaoObjetoInexistente inexistente) {
        }
        try {
            String tempoEspSrc = ConfiguracaoExportacaoDados.getDescricao("TEMPO_ESPERA_RECONEXAO");
            int tempoEsp = 0;
            if (tempoEspSrc != null && tempoEspSrc.trim().length() > 0) {
                tempoEsp = Integer.parseInt(tempoEspSrc);
                setTempoReconexao(tempoEsp);
            }
        } catch (ExcecaoObjetoInexistente inexistente) {
        }
    }
    private void setQTDReconexoes(int qtdRec) {
        qtdReconexoes = qtdRec;
    }
    private void setTempoReconexao(int tempoRec) {
        tempoReconexao = tempoRec;
    }

    private String ARQ_LOG_ERROS = "ARQ_LOG_ERROS";
    private Exception excecaoExportacao;
    /**
     * Every statement text sent by writeLine since the last desconecta, in order. It is written to
     * the error log on rollback.
     */
    private ArrayList listInsertes = new ArrayList();

    /**
     * Appends one entry to the file named by the ARQ_LOG_ERROS setting. The entry holds a
     * separator line, the current date and time joined with / and :, each recorded statement
     * prefixed by -->, and the stack trace of the last SQL exception if one is held. A null file
     * name writes nothing, and a file that cannot be opened is printed rather than thrown.
     */
    private void incluiEntradaCorrenteLogErros()throws ExcecaoObjetoInexistente{
        String nomeArquivoLogErros= ConfiguracaoExportacaoDados.getDescricao(ARQ_LOG_ERROS);
        if(nomeArquivoLogErros !=null){
            try {
                CSIDebug.println("ProcessadorBDRelacional::incluiEntradaCorrenteLogErros()::NOME ARQUIVO LOG ERROS: "+nomeArquivoLogErros);
                // Append mode keeps earlier entries, and autoflush on the PrintWriter pushes each
                // println to the file.
                FileOutputStream foutput = new FileOutputStream(nomeArquivoLogErros, true);
                PrintWriter printInFile = new PrintWriter(foutput, true);
                printInFile.println("-------------------------------------------------------------------------");
                Data dataAtual= new Data();
                String dataFormatada=""+dataAtual.getDia()+"/"+dataAtual.getMes()+"/"+dataAtual.getAno();
                String horaFormatada=""+dataAtual.getHora().getHoras()+":"+dataAtual.getHora().getMinutos()+":"+dataAtual.getHora().getSegundos();
                printInFile.println("ERRO INTEGRACAO OCORRIDO EM: "+dataFormatada+" - "+horaFormatada);
                printInFile.println("\nLista de Clausulas Insert: ");
                for(int i=0;i< listInsertes.size();i++){
                    printInFile.println (" --> "+listInsertes.get(i));
                }
                if(excecaoExportacao !=null){
                    printInFile.println("\nStackTrace da excecao ocorrida: ");
                    printInFile.print ("--> ");
                    excecaoExportacao.printStackTrace(printInFile);
                    // Cleared after printing so a later rollback without a new SQL exception does
                    // not repeat this trace.
                    excecaoExportacao = null;
                }
                try{foutput.close(); printInFile.close();}catch(Exception e){e.printStackTrace();}
            }
            catch (FileNotFoundException fnf) {fnf.printStackTrace();}
        }
    }
    /**
     * Shows the call order: construct (which connects), conecta, one or more writeLine calls, then
     * desconecta to commit or roll back.
     */
    public static void main(String[] args) {
        try {
            ProcessadorBDRelacional procBDRel =
                new ProcessadorBDRelacional("oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@192.168.1.10:1521:CSI02", "usuario", "<password>");
            procBDRel.conecta();
            try {
                procBDRel.writeLine("INSERT INTO P2K_Cab_Transacao ( Tipo_Venda, Hora_Transacao, Data_Transacao, Valor_Troco_Venda, Valor_Total_Venda, Tipo_Pedido, Numero_Pedido, Numero_Cupom, NSU_Transacao, Numero_Componente, Codigo_Loja, Prazo_Medio_Venda ) VALUES ( 1, 183726, 20011214, 0000000000.00, 0000000008.70, 1, 0000000000, 0000183726, 000016, 00249, 00001, 0000000000000 )");

            } catch (ExcecaoErroEscrita eee) {
                eee.printStackTrace();
            }
            procBDRel.desconecta();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One DetalheSDI[] per main record read by buscaDetalhes, each holding the main record
     * followed by its dependents. contadorLinhas is the index of the next group leLinha returns.
     */
    private ArrayList bufferDados = new ArrayList();
    /**
     * Key values per main record, in the same order as bufferDados. Row i holds the values of the
     * fields listed under lista_chaves_<name> for record i. It is null until buscaDetalhes runs.
     */
    private String[][] chavesObjetos = null;
    private int contadorLinhas = 0;
    private GerenciadorTemplateStatement gerTemplate = new GerenciadorTemplateStatement();
    MapeadorBDRelacionalObjeto mapeadorBD = new MapeadorBDRelacionalObjeto();
    private static final String TEMPLATE = "TEMPLATE_";
    private static final String ARQUIVO_DE_TEMPLATES = "templatesSQLIntegracao";
    private int COD_ERRO_VIOLACAO_FK_E;
    private int COD_ERRO_VIOLACAO_FK_I;

    private static final String ERRO_VIOLACAO_FK_E = "ERRO_VIOLACAO_FK_E";
    private static final String ERRO_VIOLACAO_FK_I = "ERRO_VIOLACAO_FK_I";
    /**
     * Returns key values in listaPK order. Text fields are trimmed and simple numeric fields use
     * toString. A key whose field is missing or of another type stays null. If several fields
     * share a name, the last one wins.
     */
    private String[] buscaChaves(DetalheSDI detalhe, String[] listaPK) {
        String[] chavesObjetos = new String[listaPK.length];
        CampoArquivo[] campos = detalhe.getListaCampo();
        for (int i = 0; i < listaPK.length; i++) {
            for (int j = 0; j < campos.length; j++) {
                if (campos[j].getNomeExterno().equals(listaPK[i])) {
                    if (campos[j] instanceof CampoTexto)
                        chavesObjetos[i] = ((CampoTexto) campos[j]).getValor().trim();
                    else if (campos[j] instanceof CampoNumericoSimples)
                        chavesObjetos[i] = ((CampoNumericoSimples) campos[j]).getValor().toString();
                }
            }
        }
        return chavesObjetos;
    }

    /**
     * Looks up the object mapper by the first detail's associated class.
     * MapeadorBDRelacionalObjeto then runs the templates on the live connection and returns the
     * rows as DetalheSDI objects.
     */
    public DetalheSDI[] executaSelect(String[] templates, DetalheSDI[] detalhes)
        throws Exception {
        String classe = detalhes[0].getClasseAssociada();
        MapeadorObjeto mapeador = RepositorioMapeadorImplArquivo.busca(classe);

        DetalheSDI[] resultado = getMapeadorBD().criaDetalhes(templates, detalhes, conn, mapeador);

        return resultado;
    }

    private ArrayList getBufferDados() {
        return bufferDados;
    }

    /**
     * Joins each record's key values with a hyphen: {"12", "A"} becomes "12-A", and a single key
     * stays as it is. Requires buscaDetalhes to have run, since chavesObjetos starts null.
     */
    public String[] getChavesConcatenadas() {
        String[] chavesConcatenadas = new String[chavesObjetos.length];
        for (int i = 0; i < chavesObjetos.length; i++) {
            String chave = "";
            for (int j = 0; j < chavesObjetos[i].length; j++) {
                if (chave.equals(""))
                    chave = chavesObjetos[i][j];
                else
                    chave = chave + "-" + chavesObjetos[i][j];
            }
            chavesConcatenadas[i] = chave;
        }
        return chavesConcatenadas;
    }

    public String[][] getChavesObjetos() {
        return chavesObjetos;
    }

    private GerenciadorTemplateStatement getGerTemplate() {
        return gerTemplate;
    }

    private MapeadorBDRelacionalObjeto getMapeadorBD() {
        return mapeadorBD;
    }

    /**
     * Returns the next buffered group and advances the cursor. Callers check eof first, because
     * ArrayList.get throws IndexOutOfBoundsException past the end.
     */
    public DetalheSDI[] leLinha() {
        return (DetalheSDI[]) getBufferDados().get(contadorLinhas++);
    }
    /**
     * Reads the main record type detalhes[0] with template TEMPLATE_<external name>, filled with
     * null as its values. For each row it extracts the key values and runs each dependent type's
     * template with them. The main row and its dependents are grouped into one array in
     * bufferDados. For example, 2 main rows each with 3 dependents of one type yield 2 groups of 4
     * and a return of 2. An Exception is printed and the number of groups already built is
     * returned; other Throwables become a RuntimeException.
     */
    public int buscaDetalhes(DetalheSDI[] detalhes, IntProcessamentoPortaEntradaAdicional intProcAdicional) {
        CSIDebug.println("ProcessadorBDRelacional -> buscaDetalhes -> inicio", 3);

        int qtdRegistros = 0;
        ArrayList bufferTemp = new ArrayList();
        // Resetting the buffer and cursor discards groups from a previous call, so eof and leLinha
        // start over on the new data.
        bufferDados = new ArrayList();
        contadorLinhas = 0;

        try {
            // This local stmt hides the Statement field inside this method and only holds the
            // template key.
            String stmt = TEMPLATE + detalhes[0].getNomeExterno();
            getGerTemplate();
            String template = GerenciadorTemplateStatement.preencheTemplate(ARQUIVO_DE_TEMPLATES, stmt, "?", null);
            String[] templates = { template };
            DetalheSDI[] detalhesBusca = { detalhes[0] };

            CSIDebug.println("ProcessadorBDRelacional -> buscaDetalhes -> executa primeiro select: " + template, 3);
            DetalheSDI[] resultSet;
            resultSet = executaSelect(templates, detalhesBusca);

            CSIDebug.println("ProcessadorBDRelacional -> buscaDetalhes -> primeiro select Ok", 3);
            chavesObjetos = new String[resultSet.length][];

            for (int i = 0; i < resultSet.length; i++) {
                String templListaPK = "lista_chaves_" + detalhes[0].getNomeExterno();
                getGerTemplate();
                String[] listaPK = GerenciadorTemplateStatement.getListaValores(ARQUIVO_DE_TEMPLATES, templListaPK, ",");
                String[] cods = buscaChaves(resultSet[i], listaPK);

                chavesObjetos[i] = cods;


                if (intProcAdicional != null) {
                    // When intProcAdicional is supplied, every row passes through
                    // processaAdicional first. For the main row the result is added even if null,
                    // while null results for dependent rows are dropped.
                    DetalheSDI detalheTemp = intProcAdicional.processaAdicional(resultSet[i]);
                    bufferTemp.add(detalheTemp);
                } else
                    bufferTemp.add(resultSet[i]);

                for (int j = 1; j < detalhes.length; j++) {
                    String stm = TEMPLATE + detalhes[j].getNomeExterno();
                    CSIDebug.println("ProcessadorBDRelacional -> buscaDetalhes -> statement: " + stm, 3);
                    getGerTemplate();
                    String templ =
                        GerenciadorTemplateStatement.preencheTemplate(ARQUIVO_DE_TEMPLATES, stm, "?", cods);
                    String[] templs = { templ };
                    DetalheSDI[] dets = { detalhes[j] };
                    CSIDebug.println("ProcessadorBDRelacional -> buscaDetalhes -> executa select: " + templ, 3);
                    DetalheSDI[] results = executaSelect(templs, dets);
                    CSIDebug.println("ProcessadorBDRelacional -> buscaDetalhes -> select Ok TAMANHO: " + results.length, 3);
                    for (int k = 0; k < results.length; k++) {
                        if (intProcAdicional != null) {
                            DetalheSDI detTemp = intProcAdicional.processaAdicional(results[k]);
                            if (detTemp != null)
                                bufferTemp.add(detTemp);
                        } else
                            bufferTemp.add(results[k]);
                    }
                }
                DetalheSDI[] arrayDetalhes = new DetalheSDI[bufferTemp.size()];
                for (int k = 0; k < bufferTemp.size(); k++)
                    arrayDetalhes[k] = (DetalheSDI) bufferTemp.get(k);

                // bufferTemp is reused across main rows, so it must be emptied after copying or
                // the next group would include this group's records.
                bufferTemp.clear();

                bufferDados.add(arrayDetalhes);
                qtdRegistros = bufferDados.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CSIDebug.println("ProcessadorBDRelacional::buscaDetalhes - Exception => " + e);
            CSIDebug.println("ProcessadorBDRelacional::buscaDetalhes - bufferTemp.size() = " + bufferTemp.size());
        } catch (Throwable e) {
            e.printStackTrace();
            CSIDebug.println("ProcessadorBDRelacional::buscaDetalhes - Throwable => " + e);
            CSIDebug.println("ProcessadorBDRelacional::buscaDetalhes - bufferTemp.size() = " + bufferTemp.size());
            throw new RuntimeException(e.getMessage());
        }
        CSIDebug.println("ProcessadorBDRelacional -> buscaDetalhes -> fim", 3);

        return qtdRegistros;
    }
    /**
     * Chooses the overload by whether a login was stored; the constructor without credentials
     * leaves it null. A failure is printed, not rethrown, and writeLine's loop then sends the
     * statement again.
     */
    private void reconecta() {
        try {
            if (getLogin() == null)
                criadorConexao(getNomeDriver(), getUrlConexao());
            else
                criadorConexao(getNomeDriver(), getUrlConexao(), getLogin(), getPassword());

        } catch (ExcecaoLocal e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and public, so one value governs writeLine in every instance. writeLine sets it to
     * false after a successful auxiliary-insert fallback.
     */
    public static boolean processarSQL = true;
    
    /**
     * Same generation as converteDetalhe, but the caller decides UPDATE versus INSERT instead of
     * reading Tipo_Operacao. Generator exceptions are printed and null is returned.
     */
    public String[] converteDetalheIgnoraErroUpdate(DetalheSDI[] detalhes, boolean alteracao) {
        String[] resultado = null;
        detalhes[0].getListaCampo();
        CSIDebug.println("ProcessadorBDRelacional::converteDetalheIgnoraErroUpdate::Alteracao? - " + alteracao);
        if (alteracao) {
            CSIDebug.println("ProcessadorBDRelacional::converteDetalheIgnoraErroUpdate::Alteracao Alteracao");
            try {
                resultado = geradorSQL.getSqlUpdate("templatesSQLIntegracao", detalhes);
            } catch (ExcecaoObjetoInexistente e) {
                e.printStackTrace();
            } catch (ExcecaoParametroInvalido e) {
                e.printStackTrace();
            }
        } else {
            CSIDebug.println("ProcessadorBDRelacional::converteDetalheIgnoraErroUpdate::Alteracao Inclusao");
            try {
                resultado = geradorSQL.getSqlInsert(detalhes);
            } catch (ExcecaoParametroInvalido e) {
                e.printStackTrace();
            }
        }
        return resultado;
    }

    /**
     * Fallback for a zero-row write: turns GeracaoPortaSaida.detalhesAuxiliar into INSERT
     * statements and sends each through writeLine. Returns true once all were sent and false when
     * there are no auxiliary details. A failing insert propagates ExcecaoErroEscrita from the
     * nested writeLine.
     */
    public boolean writeLineIgnoraErroUpdate() throws ExcecaoErroEscrita{
        boolean retorno = false; 
            if (GeracaoPortaSaida.detalhesAuxiliar != null){
                    CSIDebug.println("PRocessadorBDRelacional::writeLineIgnoraErroUpdate()::INICIO");
                    long t1 = System.currentTimeMillis();
                    String[] str = converteDetalheIgnoraErroUpdate(GeracaoPortaSaida.detalhesAuxiliar, false);
                    for (int j = 0; j < str.length; j++) {
                        // A successful nested writeLine clears detalhesAuxiliar, but the
                        // statements were already generated above, so the remaining iterations
                        // still run.
                        writeLine(str[j]);
                    }
                    long t2 = System.currentTimeMillis();
                    retorno = true;
                    CSIDebug.println("PRocessadorBDRelacional::writeLineIgnoraErroUpdate()::FIM - TEMPO: " + (t2 - t1));
            }
            CSIDebug.println("PRocessadorBDRelacional::writeLineIgnoraErroUpdate()::valor retornado: " + retorno);
            return retorno;
    }

}
