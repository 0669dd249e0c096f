/*
 * Exports database tables to text files, compresses each into a zip, and marks every exported row
 * with status PR in its source table. exportarTabelas reads the output directory, file names and
 * table names from the configExportadorClientes bundle. It fetches one sequence number from a
 * stored procedure, puts it into every file name, and then calls construirArquivo and
 * compactarArquivo for each table. construirArquivo writes the rows and queues the status updates,
 * committing every QTD_REGISTROS_COMMIT rows. It opens its statement fields through
 * construirStatements at the start and closes them, and the connection, at the end.
 */
package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class ExportadorClientes extends ServicosContingencia {

    /**
     * Rows per batch execute, commit and flush. The constructor reads it from the bundle and falls
     * back to 10000.
     */
    private int            QTD_REGISTROS_COMMIT  = 10000;
    /**
     * Estimated characters per line, multiplied by the batch size to size the writer's buffer. The
     * constructor replaces this 256 with the bundle value or with 512.
     */
    private int            TAMANHO_ESTIMADO_LINHA= 256;
    private Statement      statementBusca;
    private Statement      statementBuscaSequencia;

    /**
     * $1 is the table name and $2 its where clause. The status is parameter 1, so the where
     * parameters start at 2.
     */
    private static final String TEMPLATE_ATUALIZACAO_STATUS = "update $1 set status_registro = ? $2";
    private static final String SP_PROXIMO_SEQUENCIAL = "SP_PROXIMO_SEQUENCIAL";
    private static final String MENSAGEM_INICIO_EXPORTACAO = "Exportando registros...";
    private static final String STATUS_OK = "PR";
    private PreparedStatement statementAtualizacao;
    private static final int   INDICE_STATUS = 1;
    private static final String EXTENSAO_ZIP = "zip";
    private static final String CHAVE_DIRETORIO_EXPORTACAO = "DIRETORIO_EXPORTACAO";
    private static final String CHAVE_ARQUIVO_EXPORTACAO   = "NOME_ARQUIVO";


    public String getArquivoConfiguracaoServico() {
        return "configExportadorClientes";
    }

    public String getArquivoConfiguracaoBD() {
        return "configExportadorClientes";
    }

    /**
     * Opens the query statement and prepares the status update for this table. Both are fields, so
     * they serve the file currently being built and are reused across its rows.
     */
    private void construirStatements(TabelaBD tabela) throws Exception {
        Connection conn = getConnection(false);
        statementBusca = conn.createStatement();
        String template = TEMPLATE_ATUALIZACAO_STATUS;
        String[] valores = {tabela.getNomeTabela(), tabela.gerarClausulaWhere()};
        template = Utilitarios.produzirString(template, valores);
        statementAtualizacao = conn.prepareStatement(template);
    }


    private void closeStatements() throws SQLException {
        statementBusca.close();
        statementAtualizacao.close();
    }


    /**
     * Returns null when the table cannot format the row, after logging the error. Either way, the
     * counter records whether the row succeeded.
     */
    private String gerarLinha(TabelaBD tabela, ResultSet resultset, ContadorRegistros contador) {
        String linha = null;
        boolean sucesso = true;
        try{
            linha = tabela.gerarLinha(resultset);
        }catch(Exception ex) {
            logarErro(ex);
            sucesso = false;
        }
        contador.atualizar(sucesso);

        return linha;
    }


   /**
    * Queues an update that sets the row's status, without running it. The row's where values are
    * bound from the result set starting at parameter 2.
    */
   private void atualizarStatusRegistro(String status, ResultSet resultset, TabelaBD tabela)
   throws Exception {
        statementAtualizacao.setString(INDICE_STATUS, status);
        tabela.preencherClausulaWhere(statementAtualizacao, resultset, 2);
        statementAtualizacao.addBatch();

   }

    /**
     * Builds one export file. Every fetched row gets a queued status update, whether or not its
     * line was written.
     */
    private void construirArquivo(TabelaBD tabela, String caminhoArquivo) throws Exception {
        System.out.println(MENSAGEM_INICIO_EXPORTACAO);
        CSIDebug.println(
            this.getClass().getName() + " construirArquivo() inicio ");
        marcarInicio();
        ContadorRegistros contador = new ContadorRegistros();
        construirStatements(tabela);
        String sql = tabela.getStringBusca();
        System.out.println("sql: \"" + sql + "\"");
        ResultSet resultset = statementBusca.executeQuery(sql);
        // The buffer holds about one batch of lines; for example, 10000 rows at 512 characters
        // gives 5,120,000 characters, in step with the flush done at each commit.
        Writer saida = new BufferedWriter(
                            new FileWriter(caminhoArquivo),
                            QTD_REGISTROS_COMMIT * TAMANHO_ESTIMADO_LINHA);
        int contRegistrosCorrentes = 0;
        try {
            while(resultset.next()) {
                String linha = gerarLinha(tabela, resultset, contador);
                if(linha != null) {
                    saida.write(linha);
                }
                contRegistrosCorrentes++;
                atualizarStatusRegistro(STATUS_OK, resultset, tabela);
                // Every QTD_REGISTROS_COMMIT rows, the queued updates run and are committed and
                // the file is flushed, so at each commit the file already holds every row marked
                // so far. The counter then resets and the thread pauses 200 ms.
                if(contRegistrosCorrentes % QTD_REGISTROS_COMMIT == 0) {
                    imprimirMensagemProgresso(contador);
                    statementAtualizacao.executeBatch();
                    getConnection().commit();
                    saida.flush();
                    contRegistrosCorrentes = 0;
                    System.gc();
                    Thread.sleep(200);
                }
            }
        } finally {
            // Each cleanup step has its own try, so a failure in one does not skip the rest. The
            // final executeBatch and commit mark the rows after the last full batch.
            try {
                saida.close();
	        } catch(Exception ex) {
				ex.printStackTrace();
            }
            try {
                statementAtualizacao.executeBatch();
                getConnection().commit();
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            // Printed even when the loop ended with an exception; that exception still propagates
            // after this block.
            imprimirMensagemTermino(caminhoArquivo, contador);
        	try {
				closeStatements();
			} catch(Exception ex) {
				ex.printStackTrace();
            }
        	try {
				closeConnection();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
        }
    }


    /**
     * Calls the SP_PROXIMO_SEQUENCIAL template with 2008 as input parameter 1 and reads the
     * numeric result from out parameter 2. A SQLException is only printed, leaving the result at
     * 0. Any other exception is wrapped in ExcecaoErroCAD. The statement is closed in every case.
     */
    private long buscaSequenciaArquivo() throws Exception {
    	long seq              = 0;
    	CallableStatement stmt= null;
    	String template       = null;
    	String processo       = SP_PROXIMO_SEQUENCIAL;
    	int indiceRetorno     = 2;
    	String chaveServico   = "";

    	int idProcesso        = 2008;
    	boolean isoamento     = true;
        Connection conn = getConnection(isoamento);
        template = GerenciadorTemplateStatement.getTemplate(processo);
        stmt = conn.prepareCall(template);
        try {
            stmt.setInt(1, idProcesso);
            stmt.registerOutParameter(indiceRetorno, Types.NUMERIC);
            stmt.execute();
            seq = stmt.getLong(indiceRetorno);
        } catch(SQLException sqlEx) {
        	System.out.println(sqlEx);
        } catch(Exception ex) {
        	System.out.println(ex);
        	throw new ExcecaoErroCAD(new ExcecaoLocal(chaveServico, ex));
        } finally {
        	closeStatement(stmt);
        }
        return seq;
    }

    /**
     * Closes the statement if there is one and ignores any error from closing.
     */
    protected void closeStatement(Statement stmt) {
	if (stmt != null) {
    	    try {
				stmt.close();
	    } catch (Exception ignore) {
	    }
    	}
	}


    /**
     * Closes the result set if there is one, ignoring any error.
     */
    protected void closeResultSet(ResultSet rs) {
    	if (rs != null) {
     	    try {
		rs.close();
	    } catch (Exception ignore) {
     	    }
     	}
    }

    /**
     * Closes each non-null entry, ignoring errors, so one failed close does not stop the others.
     */
    protected void closeResultSets(ResultSet[] rss) {
    	if (rss != null) {
    		for (int i = 0; i < rss.length; i++) {
 				if (rss[i] != null) {
 					try {
 						rss[i].close();
 					} catch (Exception ignore) {
 					}
 				}
    		}
 		}
    }


    /**
     * Replaces the last three characters of the name with zip, so /exp/a.txt becomes /exp/a.zip.
     * It deletes any file already at that name and compresses the input under its bare file name
     * as the entry name.
     */
    private String compactarArquivo(String nomeArquivoEntrada)
    throws Exception {
        String fileSeparator = System.getProperty("file.separator");
        String nomeArquivoSaida = nomeArquivoEntrada.substring(0, nomeArquivoEntrada.length() - 3);
        nomeArquivoSaida += EXTENSAO_ZIP;
        File arquivoSaida = new File(nomeArquivoSaida);
        if(arquivoSaida.exists()) {
            arquivoSaida.delete();
        }

        FormatoCompressao compressao = FachadaCompressao.getFormatoCompressao(nomeArquivoEntrada);
        String[] arquivosEntrada = { nomeArquivoEntrada };
        String nomeSemDiretorio = (
            nomeArquivoEntrada.substring(nomeArquivoEntrada.lastIndexOf(fileSeparator) + 1));
        String[] arquivosSaida = { nomeSemDiretorio };
        compressao.compacta(arquivosEntrada, arquivosSaida, nomeArquivoSaida);
        // The compressor reports where it actually wrote the archive. That file is renamed onto
        // the expected .zip name before removeArquivoInicial is called.
        String nomeArquivoSaidaRealTemp = compressao.getNomeFinalArquivo();
        
        File arquivoTemp = new File(nomeArquivoSaidaRealTemp);
        arquivoTemp.renameTo(arquivoSaida);
        
        compressao.removeArquivoInicial();
        return nomeArquivoSaida;
    }


    /**
     * Reads the batch size and the line estimate from the service bundle. A missing key or a
     * non-numeric value falls back to the default.
     */
    public ExportadorClientes() {
        CSIDebug.println(
            this.getClass().getName() + " exportarTabelas() inicio ");
        ResourceBundle rb = ResourceBundle.getBundle(getArquivoConfiguracaoServico());
        try {
            QTD_REGISTROS_COMMIT = Integer.parseInt(rb.getString("QTD_REGISTROS_COMMIT"));
        }catch(Exception ex) {
            QTD_REGISTROS_COMMIT = 10000;
        }
        try {
            TAMANHO_ESTIMADO_LINHA = Integer.parseInt(rb.getString("TAMANHO_ESTIMADO_LINHA"));
        }catch(Exception ex) {
            TAMANHO_ESTIMADO_LINHA = 512;
        }
    }


    /**
     * The two config lists must have the same length, because tables and file names are paired by
     * position. The returned vector holds the zip paths, one per table, in order.
     */
    public Vector exportarTabelas() throws Exception {
        String nomeArquivoConfig = this.getArquivoConfiguracaoServico();
        ResourceBundle rb = ResourceBundle.getBundle(nomeArquivoConfig);
        String nomeDiretorio = rb.getString(CHAVE_DIRETORIO_EXPORTACAO);
        Utilitarios.criarDiretorio(nomeDiretorio);
        Vector nomeArquivos = Utilitarios.getListaEmResourceBundle(nomeArquivoConfig, CHAVE_ARQUIVO_EXPORTACAO);
        String nomeArquivo;
        Vector nomeTabelas = Utilitarios.getListaEmResourceBundle(nomeArquivoConfig, "TABELA");
        CSIDebug.println(
            this.getClass().getName() + " exportarTabelas() inicio ");
        if(nomeArquivos.size() != nomeTabelas.size()) {
            String msg = gerarMensagemNumArquivosDiferenteDeNumTabelas();
            throw new Exception(msg);
        }
        List tabelas = construirTabelas(nomeTabelas);
        Vector caminhoArquivos = new Vector();
        Iterator itTabelas = tabelas.iterator();
        Iterator itNomeArquivos = nomeArquivos.iterator();
        String parteFinalNomeAquivo;
        // One sequence number is fetched per run and shared by every file.
        long numSeq = buscaSequenciaArquivo();

        while(itTabelas.hasNext()) {
            TabelaBD tabela = (TabelaBD)itTabelas.next();
            nomeArquivo = (String)itNomeArquivos.next();
            parteFinalNomeAquivo = "_" + StringUtil.completeNumberZERO(numSeq, 4) +".txt";
            // Drops the last four characters of the configured name, such as the .txt of
            // clientes.txt. It then appends an underscore, the sequence formatted to four places,
            // and .txt.
            nomeArquivo = nomeArquivo.substring(0, nomeArquivo.length() - 4);
            nomeArquivo = nomeArquivo + parteFinalNomeAquivo;
            String caminhoArquivo = Utilitarios.produzirNomeArquivo(nomeArquivo, nomeDiretorio);
            construirArquivo(tabela, caminhoArquivo);
            String nomeArquivoZip = compactarArquivo(caminhoArquivo);
            caminhoArquivos.add(nomeArquivoZip);
        }
        return caminhoArquivos;
    }

    /**
     * Runs one export and prints the stack trace of any failure.
     */
    public static void main(String[] args) {
        ExportadorClientes instancia = new ExportadorClientes();
        try {
            instancia.exportarTabelas();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
