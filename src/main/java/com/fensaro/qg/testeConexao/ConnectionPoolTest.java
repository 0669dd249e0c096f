/*
 * Stress-tests a connection pool by reading the connection settings for the database named in the
 * first argument, building one ConnectionPool and starting many threads that each borrow a
 * connection, run one count query with a random row limit and close it. The threads share only the
 * pool instance. main starts them and returns without joining them, so their output interleaves
 * and the JVM keeps running until the last thread finishes. The thread count defaults to 1000 and
 * can be overridden by the second argument.
 */
package com.fensaro.qg.testeConexao;

import com.fensaro.services.bancoRelacional.connectionPool.ConnectionPool;
import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalArquivoNaoEncontrado;
import com.fensaro.services.bancoRelacional.util.ConstantesConfiguracaoBDRel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import oracle.jdbc.driver.OracleDriver;

class ConnectionPoolTest {

    /**
     * Worker thread that runs one borrow, query and close cycle against the shared pool.
     */
    private static class ThreadTestPool extends Thread {

        private ConnectionPool cp = null;

        public ThreadTestPool(ConnectionPool cp) {
            this.cp = cp;
        }

        /**
         * Prefixes each message with the thread name so that interleaved output from concurrent
         * threads can be told apart.
         */
        private void log(String msg) {
            System.out.println(new StringBuffer().append(this.getName()).append(" -> ").append(msg).toString());
        }
        
        @Override
        public void run() {
            Connection conn = null;

            try {
                log("Obtendo conexao...");
                // If getting a connection throws, the query block is skipped for the outer catch
                // and conn stays null, so no close is attempted below.
                conn = this.cp.getConnection();
                
                ResultSet rs = null;
                Statement stmt = null;
                
                try {
                    stmt = conn.createStatement();
                    if (stmt == null) {
                        System.out.println("stmt=null!");
                        return;
                    }

                    log("Executando query...");
                    // The row limit is a random integer from 1 to 6000: Math.random() lies in
                    // [0,1), so times 6000 gives [0,6000), and adding 1 then truncating gives
                    // 1..6000; for example 0.5 yields 3001.
                    String query = new StringBuffer().append("select count(*) from entrada_lote where rownum<=").append((int)((Math.random() * 6000.00d) + 1)).append(" group by banco").toString();
                    rs = stmt.executeQuery(query);
                    if (rs == null) {
                        System.out.println("rs=null!");
                        return;
                    }

                    // Only the first group's count is logged, since grouping by banco can return
                    // several rows.
                    if (rs.next()) {
                        log(new StringBuffer().append("result=").append(rs.getInt(1)).toString());
                    }

                    log("Query executada com sucesso!");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the result set and statement even when the query
                    // fails; errors from close are ignored.
                    try {
                        rs.close();
                    } catch (Exception e) {
                    }
                    try {
                        stmt.close();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The connection is closed outside the inner try, after the statement and result set,
            // so this runs whether or not the query succeeded.
            if (conn != null) {
                log("Fechando a conexao...");
                try {
                    conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            log("Fim");
        }
    }
    
    /**
     * These hold configuration key names, not the settings themselves; each is passed to
     * getDescricao to fetch the real value.
     */
    private static String NOME_BASE_DADOS = "NOME_BASE_DADOS";

    private static String NOME_CLASS_DRIVER = "NOME_CLASS_DRIVER";

    private static String PASSWORD = "PASSWORD";

    private static String SUB_CLASS_FACTORY = "SUB_CLASS_FACTORY";

    private static String URL_BANCO = "URL_BANCO";

    private static String USUARIO = "USUARIO";

    private static String STR_TESTE_CONEXAO = "STR_TESTE_CONEXAO";    
    
    public static void main(String[] args) {
        try {
            // The driver is registered with DriverManager before the pool is built; a failure is
            // printed and startup continues.
            DriverManager.registerDriver(new OracleDriver());
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("Criando o pool...");
        try {

            // The first argument selects which database configuration is read.
            String banco = args[0];
        	
        	ConstantesConfiguracaoBDRel confArqBDRel = new ConstantesConfiguracaoBDRel(banco);
            
        	String nomeClasseDrive = confArqBDRel.getDescricao(NOME_CLASS_DRIVER);
        	// Each setting that is absent becomes an empty string, so no null reaches the pool
        	// constructor.
        	nomeClasseDrive = nomeClasseDrive == null ? "" : nomeClasseDrive;

        	String urlBanco = confArqBDRel.getDescricao(URL_BANCO);
        	urlBanco = urlBanco == null ? "" : urlBanco;

            String usuario = confArqBDRel.getDescricao(USUARIO);
            usuario = usuario == null ? "" : usuario;

            String senha = confArqBDRel.getDescricao(PASSWORD);
            senha = senha == null ? "" : senha;
            
            String nomeSubClasseFabrica = confArqBDRel.getDescricao(SUB_CLASS_FACTORY);
            nomeSubClasseFabrica = nomeSubClasseFabrica == null ? "" : nomeSubClasseFabrica;
            
            String nomeBaseDados = confArqBDRel.getDescricao(NOME_BASE_DADOS);
            nomeBaseDados = nomeBaseDados == null ? "" : nomeBaseDados;
            
            String strTesteConexao = confArqBDRel.getDescricao(STR_TESTE_CONEXAO);
            strTesteConexao = strTesteConexao == null ? "" : strTesteConexao;                        
            
            ConnectionPool cp = new ConnectionPool(urlBanco, usuario, senha, true, strTesteConexao);

            int numThreads = 1000;
            if (args != null && args.length > 1) {
                numThreads = Integer.parseInt(args[1]);
            }

            System.out.println(new StringBuffer().append("Disparando ").append(numThreads).append(" consultas...").toString());
            // Every thread receives the same pool, so all the threads compete for its connections
            // at once.
            for (int i = 0; i < numThreads; i++) {
                ThreadTestPool t = new ThreadTestPool(cp);
                t.start();
            }

            System.out.println("Aguardando para sair...");
        } catch (ExcecaoBDRelacionalArquivoNaoEncontrado e) {
        	e.printStackTrace();
        }
    }
}
