package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Classe para importar registros de arquivos do tipo txt (texto) para tabelas do Banco de Dados.
 * A classe se baseia no conteúdo do arquivo de ResourceBundle, indicado por 
 * <code>getArquivoConfiguracaoServico()</code>
 */
public class ImportadorClientes extends ServicosContingencia implements Runnable {

    /** Nome do parametro para obter o nome do arquivo */
    private static final String CHAVE_ARQUIVO_IMPORTACAO = "NOME_ARQUIVO";
    
    /** Nome do parametro para obter o nome do diretorio */
    private static final String CHAVE_DIRETORIO_IMPORTACAO = "DIRETORIO_IMPORTACAO";
    
    /** Extensao do arquivo texto */
    private static final String EXTENSAO_TXT = "txt";
    
    /** Separador de campos */
    private static final String SEPARADOR_CAMPOS = "\t";
    
    /**
     * Pause in milliseconds between two scans of the import directory in the polling loop, so
     * 20000 means a scan every 20 seconds.
     */
    private static final int TEMPO_POLLING = 20000;
    
    /**
     * Construtor da classe
     */
    public ImportadorClientes() {
        // Obtem o nome do arquivo de configuracao para o servico 
        String arquivoConfiguracao = getArquivoConfiguracaoServico();
        ResourceBundle bundle = ResourceBundle.getBundle(arquivoConfiguracao);

		// When the key is missing or not a number, the error is only printed and the field keeps
		// its default of 50000 records per commit.
		try {
			tamanhoCarga = Integer.parseInt( bundle.getString("QTD_REGISTROS_COMMIT") );
		} catch(Exception e) {
			e.printStackTrace();
		}
	
		// When the key is missing or not a number, the field keeps its default pause of 2000 ms
		// between batches.
		try {
			pausaGC = Integer.parseInt( bundle.getString("PAUSA_GARBAGE_COLLECTION") );
		} catch(Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * @param nomeArquivo
     * 		Nome do arquivo compactado
     * @return o nome do arquivo descompactado. Se o arquivo já estiver 
     * 		descompactado, devolve ele mesmo.
     * @throws Exception
     */
    private String abrirArquivoZip(String nomeArquivo) throws Exception {
        String nomeArquivoTexto = nomeArquivo;
        
        /*
         * Se está compactado, descompacta e retorna o nome do primeiro arquivo extraído
         */
        int tamanhoNome = nomeArquivo.length();
        // Only the last three characters are compared, so "clientes.txt" counts as text and any
        // other ending is sent to the decompressor. A name shorter than three characters throws
        // here.
        String extensao = nomeArquivo.substring(tamanhoNome - 3, tamanhoNome);
        boolean arquivoCompactado = !(extensao.equals(EXTENSAO_TXT));
        
        if (arquivoCompactado) {
            FormatoCompressao descompactador =
                FachadaCompressao.getFormatoCompressao(nomeArquivo);
            VetorString vetorArquivos = descompactador.descompacta();
            // Only the first extracted file is imported; any other entries in the archive are left
            // on disk.
            nomeArquivoTexto = vetorArquivos.buscaEm(0);
        }
        
        return nomeArquivoTexto;
    }
    
    /**
     * Obtem o nome do arquivo de configuracao para integracao da base.
     * @return nome do arquivo de configuracao, sem a extensao .properties. 
     * 		Por exemplo, se valor returnado pelo metodo for dadosheader, 
     * 		entao, o nome completo do arquivo sera dadosheader.properties 
     */
    public String getArquivoConfiguracaoBD() {
        return "configImportadorClientes";
    }
    
    /**
     * Obtem o nome do arquivo de configuracao para o servico de integracao da base, 
     * @return nome do arquivo de configuracao, sem a extensao .properties. 
     * 		Por exemplo, se valor returnado pelo metodo for dadosheader, 
     * 		entao, o nome completo do arquivo sera dadosheader.properties 
     */
    public String getArquivoConfiguracaoServico() {
        return "configImportadorClientes";
    }
    
    /**
     * @return o diretorio de importacao de clientes
     */
    public String getDiretorioImportacao() {
        String arquivoConfiguracao = getArquivoConfiguracaoServico();
        ResourceBundle bundle = ResourceBundle.getBundle(arquivoConfiguracao);
        String diretorio = bundle.getString(CHAVE_DIRETORIO_IMPORTACAO);
        return diretorio;
    }
    
    /**
     * Importa registros do arquivo dado para uma tabela
     * 
     * @param nomeArquivo caminho completo do arquivo contendo dados para carregar no BD
     * @param tabelaBD responsável por conter os dados a serem importados
     * @throws Exception
     */
    private void importar(String nomeArquivo, TabelaBD tabelaBD) throws Exception {
          
        String nomeArquivoTexto = abrirArquivoZip(nomeArquivo);
           
        // The statement is built before the reader is opened, so a failure to open the file still
        // closes the statement in the finally block.
        PreparedStatement statement = construirStatement(tabelaBD.getStringInsert(), false);
          
        BufferedReader reader = null;
        try {
            // Buffer of 2*1024000 characters, about 2 million, to cut down disk reads on large
            // files.
            reader = new BufferedReader(new FileReader(nomeArquivoTexto),2*1024000);
            importarRegistros(tabelaBD, statement, reader);
        }
        catch (Exception e) {
            // Read or insert errors are only logged here, so the file is still deleted below and
            // the caller sees no exception.
            logarErro(e);
        }
        finally {
            if(statement != null)
                statement.close();
            
            if(reader != null)
                reader.close();
            
            // The text file is deleted even after a failed import. When the input was already a
            // .txt file, this removes the source file itself.
            File file = new File(nomeArquivoTexto);
            if (file.exists()) {
                file.delete();
            }
        }
    }
    
    /**
     * Both values can be replaced in the constructor from the service configuration file.
     */
    private int pausaGC=2000;
    private int tamanhoCarga = 50000;
    
    /**
     * Importa registros para o banco de dados a partir do arquivo informado.
     * 
     * @param tabela 	- entidade que será usada na importação dos dados
     * @param statement - instrução da operação que será executada
     * @param reader	- referência a um BufferedReader.
     * @return total de registros carregados
     * @throws Exception
     */
    private int importarRegistros(TabelaBD tabela, PreparedStatement statement, BufferedReader reader) 
    		throws Exception {
    	    	
    	long tInicio = System.currentTimeMillis();
    	int totalPersistido = 0;
    	int i=1;
    	while (true) {
			CSIDebug.println("Início do ciclo: " + i);
    		long tCiclo = System.currentTimeMillis();
    		// Each cycle sends at most tamanhoCarga rows in one batch and one commit, so a failure
    		// loses only that batch.
    		int qtCargaCorrente = prepararCarga(reader, tamanhoCarga, tabela, statement);
    		try {
    			statement.executeBatch();
    			getConnection().commit();
    		} catch(SQLException e) {
    			if (e instanceof BatchUpdateException) {
					SQLException proxima = ((BatchUpdateException) e).getNextException();
					if (proxima != null) {
						proxima.printStackTrace();
					}
				}
				CSIDebug.println(e.getMessage());
    		}
        	totalPersistido += qtCargaCorrente;
			long cTime = System.currentTimeMillis();
        	CSIDebug.println(
        	"Fim do ciclo (" + (cTime-tCiclo) + " ms)" +
        	". Tempo total: " + (cTime-tInicio) +" ms" + 
        	". Total persistido: " + totalPersistido + 
        	" Tabela persistida " + tabela.getNomeTabela() 
        	);
    		// A short batch means the file ended. A file whose row count is an exact multiple of
    		// tamanhoCarga needs one more cycle with an empty batch.
    		if (qtCargaCorrente < tamanhoCarga) {
    			break;
    		}
    		// Pause between batches, with a GC hint, to release memory before the next load. It is
    		// skipped after the last batch.
    		java.lang.System.gc();
    		java.lang.Thread.sleep(pausaGC);
    		i++;
    	}
	    
    	return totalPersistido;	
    }
    
    /**
     *	Faz a leitura dos registros do arquivo texto e prepara o <code>statement</code> dado para executar
     *  uma carga. Linhas vazias sao ignoradas e nao contam para a carga.
     */
    private int prepararCarga(BufferedReader reader, int tamanhoCarga, TabelaBD tabela, PreparedStatement statement) throws Exception {
    	int i=0;
    	// Only rows that are added to the batch count toward the limit, so empty lines do not
    	// shorten the load.
    	while (i<tamanhoCarga) {
            String linha = reader.readLine();
			
            if (linha == null) {
    			break;
    		} else if (linha.length() == 0) {
    			continue ;
    		}
	        /*
	         * Salva valores do registro dado
	         */
	        String[] valores = linha.split(SEPARADOR_CAMPOS,tabela.getCampos().size());
	
	        try {
	            // Clears the previous row's parameters so values from the last line cannot leak
	            // into this one.
	            statement.clearParameters();
	            tabela.preencherStatementInsercao(statement, valores);
	            statement.addBatch();
	            i++;
	        } catch (Exception e) {
	            if (e instanceof SQLException)
	                logarErro(statement,e);
	            /*
	             * A falha ocorreu na inserção. Lança exceção para retornar
	             * a operação 
	             */
	            throw e;
	        }
    	}
    	return i;
    }
        
    
    /**
     * Executa a atualização dos arquivos de clientes para as tabelas correspondentes.
     * @throws Exception
     */
    public void processarArquivos() throws Exception {
        String arquivoConfiguracao = getArquivoConfiguracaoServico();
        
        Vector<?> nomesArquivo = Utilitarios.getListaEmResourceBundle(arquivoConfiguracao,
                CHAVE_ARQUIVO_IMPORTACAO);
        processarArquivos(nomesArquivo);
    }
    
    /**
     * Executa a atualização dos arquivos de clientes para as tabelas correspondentes.
     * @param nomesArquivo Vector com o nome dos arquivos a atualizar
     */
    public void processarArquivos(Vector<?> nomesArquivo) {
        String diretorio = getDiretorioImportacao();
        String arquivoConfiguracao = getArquivoConfiguracaoServico();
        
        // Obtem os nome das tabelas correspondentes as arquivos
        Vector<?> nomesTabela = Utilitarios.getListaEmResourceBundle(arquivoConfiguracao, 
                "TABELA");
        
        try {
            // Tables and file names are paired by position, so the TABELA and NOME_ARQUIVO lists
            // must follow the same order. Here their sizes are not checked, and a shorter table
            // list throws NoSuchElementException, which the outer catch logs.
            List<TabelaBD> tabelas = construirTabelas(nomesTabela);
    
            Iterator<?> iteratorNomes = nomesArquivo.iterator();
            Iterator<?> iteratorTabelas = tabelas.iterator();
            
            while (iteratorNomes.hasNext()) {
                TabelaBD tabelaBD = (TabelaBD) iteratorTabelas.next();
                String nomeArquivo = (String) iteratorNomes.next();
    
                String nomeArquivoComDiretorio = Utilitarios.produzirNomeArquivo(nomeArquivo, diretorio);
                
                try {
                    // A failure in one file is logged and the loop moves on to the next pair.
                    importar(nomeArquivoComDiretorio, tabelaBD);
                }
                catch(Exception e) {
                    logarErro(e);
                }
            }
       }
       catch(Exception e) {
           logarErro(e);
       }
        
       // Runs even after errors, because both failures are caught above.
       closeConnection();
       closeLog();
    }
    
    /**
     * Executa continuamente a atualização dos arquivos de clientes para as tabelas correspondentes.
     * @throws Exception
     */
    public void processarArquivosThread() throws Exception {
        String diretorio = getDiretorioImportacao();
        String arquivoConfiguracao = getArquivoConfiguracaoServico();
        
        Vector<?> nomesArquivo = Utilitarios.getListaEmResourceBundle(arquivoConfiguracao,
                CHAVE_ARQUIVO_IMPORTACAO);
        
        // Obtem os nome das tabelas correspondentes as arquivos
        Vector<?> nomesTabela = Utilitarios.getListaEmResourceBundle(arquivoConfiguracao, 
                "TABELA");
        
        // The pairing by position below needs both lists to be the same size, so a mismatch stops
        // the service before the loop starts.
        if (nomesArquivo.size() != nomesTabela.size()) {
            String mensagem = gerarMensagemNumArquivosDiferenteDeNumTabelas();
            throw new Exception(mensagem);
        }
        
        List<TabelaBD> tabelas = construirTabelas(nomesTabela);
        
        CSIDebug.println("Servico funcionando");
        
        /*
         * Faz a varredura do diretório configurado continuamente. O método só
         * termina por exceção.
         */
        while (true) {
            Iterator<?> iteratorNomes = nomesArquivo.iterator();
            Iterator<TabelaBD> iteratorTabelas = tabelas.iterator();

            while (iteratorTabelas.hasNext()) {
                TabelaBD tabelaBD = (TabelaBD) iteratorTabelas.next();
                String nomeArquivo = (String) iteratorNomes.next();

                String nomeArquivoComDiretorio = Utilitarios.produzirNomeArquivo(nomeArquivo, diretorio);
                File file = new File(nomeArquivoComDiretorio);

                // A file that is not present is skipped until the next scan.
                if (file.exists()) {
                    importar(nomeArquivoComDiretorio, tabelaBD);
                    // The connection is closed after each imported file, so every file is loaded
                    // over a fresh connection.
                    closeConnection();
                    // Removes the original file. This matters when it was compressed, because
                    // importar deletes only the extracted text file.
                    file.delete();
                }
            }
            closeLog();
            // Thread interruption ends the loop with InterruptedException, which run only prints.
            Thread.sleep(TEMPO_POLLING);
        }
    }
    
    /**
     * Método estático de execução da classe
     * @param args não utilizados
     */
    public static void main(String[] args) {
        ImportadorClientes importador = null;
        try {
            importador = new ImportadorClientes();
            importador.processarArquivos();
        }
        catch (Exception e) {
            e.printStackTrace();
            if (importador != null) {
                // Closes the connection only when processing failed. The normal path closes it
                // inside processarArquivos.
                importador.closeConnection();
            }
        }
    }

    /**
     * The thread ends only when processarArquivosThread throws; the exception is printed and not
     * rethrown.
     */
    public void run() {
        try {
            processarArquivosThread();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
