package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Base dos servicos de contingencia de clientes (ExportadorClientes, ImportadorClientes):
 * a conexao com o banco lida do arquivo de configuracao de banco (URL_BANCO, BASE, USUARIO,
 * PASSWORD, NOME_CLASS_DRIVER), as tabelas configuradas, as mensagens de progresso e o log
 * de erros do servico (<arquivo de configuracao do servico>.log no diretorio corrente).
 */
public abstract class ServicosContingencia {

	private static final String CHAVE_URL_BANCO = "URL_BANCO";
	private static final String CHAVE_BASE = "BASE";
	private static final String CHAVE_USER = "USUARIO";
	private static final String CHAVE_PASS = "PASSWORD";
	private static final String CHAVE_DRIVER = "NOME_CLASS_DRIVER";

	private Connection connection;
	private PrintWriter log;
	private long instanteInicio;

	public abstract String getArquivoConfiguracaoServico();

	public abstract String getArquivoConfiguracaoBD();

	protected Connection getConnection() throws Exception {
		if (connection == null) {
			ResourceBundle bundle = ResourceBundle.getBundle(getArquivoConfiguracaoBD());
			bundle.getString(CHAVE_BASE);
			Class.forName(bundle.getString(CHAVE_DRIVER));
			connection = DriverManager.getConnection(bundle.getString(CHAVE_URL_BANCO),
					bundle.getString(CHAVE_USER), bundle.getString(CHAVE_PASS));
			connection.setAutoCommit(true);
		}
		return connection;
	}

	/** O modo de auto-commit vale para a conexao que esta chamada abre. */
	protected Connection getConnection(boolean isAutoCommit) throws Exception {
		if (connection == null) {
			getConnection().setAutoCommit(isAutoCommit);
		}
		return connection;
	}

	public void closeConnection() {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		connection = null;
	}

	protected PreparedStatement construirStatement(String comandoSql, boolean isAutoCommit) throws Exception {
		return getConnection(isAutoCommit).prepareStatement(comandoSql);
	}

	/** As tabelas de nome dado, configuradas no arquivo de configuracao de banco. */
	protected List<TabelaBD> construirTabelas(Vector<?> nomesTabela) {
		List<TabelaBD> tabelas = new ArrayList<TabelaBD>();
		for (int i = 0; i < nomesTabela.size(); i++) {
			tabelas.add(new TabelaBD((String) nomesTabela.get(i), getArquivoConfiguracaoBD()));
		}
		return tabelas;
	}

	protected String gerarMensagemNumArquivosDiferenteDeNumTabelas() {
		return "O numero de arquivos (NOME_ARQUIVO) difere do numero de tabelas (TABELA) em "
				+ getArquivoConfiguracaoServico() + ".properties";
	}

	protected void marcarInicio() {
		instanteInicio = System.currentTimeMillis();
	}

	private String resumo(ContadorRegistros contador) {
		return "registros: " + contador.getTotal() + " (ok: " + contador.getSucessos() + ", erro: "
				+ contador.getFalhas() + "), tempo: "
				+ Utilitarios.gerarStringTempo(System.currentTimeMillis() - instanteInicio);
	}

	protected void imprimirMensagemProgresso(ContadorRegistros contador) {
		System.out.println(resumo(contador));
	}

	protected void imprimirMensagemTermino(String caminhoArquivo, ContadorRegistros contador) {
		System.out.println("Arquivo " + caminhoArquivo + " terminado, " + resumo(contador));
	}

	private PrintWriter getLog() throws IOException {
		if (log == null) {
			log = new PrintWriter(new FileWriter(getArquivoConfiguracaoServico() + ".log", true));
		}
		return log;
	}

	protected void logarErro(Exception erro) {
		CSIDebug.println(erro);
		try {
			getLog().println(new Date() + " " + getClass().getName());
			erro.printStackTrace(getLog());
			getLog().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** O erro de um comando: o comando e, num erro SQL, a sua cadeia de erros. */
	protected void logarErro(Statement statement, Exception erro) {
		try {
			getLog().println(new Date() + " " + getClass().getName() + " comando: " + statement);
		} catch (IOException e) {
			e.printStackTrace();
		}
		logarErro(erro);
		if (erro instanceof SQLException) {
			SQLException proxima = ((SQLException) erro).getNextException();
			if (proxima != null) {
				logarErro(proxima);
			}
		}
	}

	public void closeLog() {
		if (log != null) {
			log.close();
			log = null;
		}
	}
}
