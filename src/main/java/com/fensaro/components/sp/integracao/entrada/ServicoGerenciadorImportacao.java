/*
 * Runs as a background thread that polls configured directories for input files and loads each one
 * into integration-control tables through the data-access factory. main builds the single
 * instance, whose constructor reads the sleep interval and block size from the integration
 * configuration, and then starts it; run repeats a fixed sequence of imports and sleeps between
 * passes. Every import ends in the six-argument importaMovHost. It resolves the file path from
 * configuration keys with hard-coded fallbacks, stores the lines in one transaction, and
 * optionally runs a stored procedure per configured store in a second transaction. It deletes the
 * file once its lines were handed to the database.
 */
package com.fensaro.components.sp.integracao.entrada;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.integracao.ControleIntegracao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

public class ServicoGerenciadorImportacao extends Thread{
	
	/**
	 * Pass interval in minutes and lines per block, set once in the constructor and only read
	 * afterwards by run and importaMovHost.
	 */
	private int qtdMinutosDormida;
	private int tamanhoBloco;
	
	/**
	 * Each value is a key looked up in the integration configuration, not a path itself;
	 * importaMovHost takes them as a directory key and a file-name key.
	 */
	private static String CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROD = "CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROD";
	private static String CONS_TEMPO_VERIFICACAO_ARQS_ENTRADA =  "CONS_TEMPO_VERIFICACAO_ARQS_ENTRADA";
	private static String CONS_TAM_BLOCO_PROC = "CONS_TAM_BLOCO_PROC";
	private static String CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROD = "CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROD";
	/**
	 * Fallbacks kept when the configured value is missing or not an integer.
	 */
	private static int TEMPO_VERIFICACAO_ARQS_ENTRADA = 1; //minutos
	private static int TAMANHO_BLOCO_DEFAULT = 500;
	private static final String CONFIGURACOES_INTEGRACAO = "configuracoesIntegracao" ;
	
	/**
	 * Private, so main is the only place an instance is created, and configuration is read before
	 * the thread starts.
	 */
	private ServicoGerenciadorImportacao(){
		inicializaConfiguracoes();
	}
	
	
	/**
	 * Each import catches its own failures, so a missing or broken file for one interface does not
	 * stop the imports that follow it in this pass.
	 */
	private void carregaTabelaIntegracaoEntrada(){
		CSIDebug.println("ServicoRealizadorImportacao.carregaTabelaIntegracaoEntrada()::Inicia Importacao MovHosts para TI");
		importaMovHostCargaGeralProdutos();
		
		importaMovHostCargaGeralCampanha();
		importaMovHostCargaGeralPromocaoFornecedor();
		importaMovHostExclusaoProdutoPorEAN();
		
		//MOVHOST.P2K
		importaMovHostProdutoGESCOM();
		//MOVMULT
		importaMovHostCodAutomacaoGESCOM();
		//MOVCOMP.002
		importaMovHostProdCompostoGESCOM();
		
		CSIDebug.println("ServicoRealizadorImportacao.carregaTabelaIntegracaoEntrada()::Termina Importacao MovHosts para TI");
	}
	
	
	private int getQtdMinutosDormida(){
		return qtdMinutosDormida;
	}
	
	private int getTamanhoBloco(){
		return tamanhoBloco;
	}
	
	/**
	 * Each setting is first given its default, so any failure in lookup or parsing leaves the
	 * default in place; for example a configured block size of "abc" throws NumberFormatException,
	 * which is swallowed, and 500 is kept.
	 */
	private void inicializaConfiguracoes(){
		qtdMinutosDormida = TEMPO_VERIFICACAO_ARQS_ENTRADA;
		try{
			qtdMinutosDormida = Integer.parseInt( new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao(CONS_TEMPO_VERIFICACAO_ARQS_ENTRADA) );
		}
		catch(Exception e){
		}
		
		tamanhoBloco = TAMANHO_BLOCO_DEFAULT;
		try{
			tamanhoBloco = Integer.parseInt( new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao(CONS_TAM_BLOCO_PROC) );
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Returns right after start; the started thread is not a daemon, so the JVM stays alive
	 * running the import loop.
	 */
	public static void main(String[] args) {
		try{
			System.out.println("Inicializando Servico de Importacao");
			ServicoGerenciadorImportacao servico = new ServicoGerenciadorImportacao();
			servico.start();
		}
		catch(Exception e){
			System.out.println("Erro Inicializando serviço de importacao");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Loops forever; there is no stop flag, so the service ends only when the process does.
	 */
	public void run(){
		while(true){
			carregaTabelaIntegracaoEntrada();
			CSIDebug.println(new StringBuffer("ServicoRealizadorImportacao.run()::Dorme por ").append(qtdMinutosDormida).append(" minuto(s)").toString());
			try{
				// One minute gives 1 × 1000 × 60 = 60000 ms. Zero reruns the pass with no pause; a
				// negative value makes sleep throw IllegalArgumentException, which is printed, and
				// the next pass starts at once.
				Thread.sleep(getQtdMinutosDormida() * 1000 * 60); //segundos * milisseg * minuto												
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Reads the comma-separated store codes through a different configuration reader than the
	 * other settings, and converts every failure into ExcecaoErroCAD.
	 */
	private String[] getLojas() throws ExcecaoErroCAD{
		//Recuperando as lojas a serem consideradas na integraçao.
		String[] codsLojasAr = null;
		StringTokenizer codsLojasTokens = null;
		MensagensPorArquivo mensagens = null;	
		try{
			mensagens = new MensagensPorArquivo(CONFIGURACOES_INTEGRACAO);
			// StringTokenizer skips empty tokens, so "10,,20" yields ["10","20"] and an empty
			// value yields a zero-length array; spaces are not trimmed, so "10, 20" yields "10"
			// and " 20".
			codsLojasTokens = new StringTokenizer(mensagens.getDescricao("CONS_LOJAS_CONSIDERADAS"), ",");
			int i = 0;
			// countTokens is taken before any token is consumed, so the array is sized exactly to
			// the loop below.
			codsLojasAr = new String[codsLojasTokens.countTokens()];
			while(codsLojasTokens.hasMoreTokens()){
				codsLojasAr[i] = codsLojasTokens.nextToken();
				i++;
			}
		}
		catch(ExcecaoObjetoInexistente eoi){
			eoi.printStackTrace();
			throw new ExcecaoErroCAD(eoi);
		}
		catch(Exception e){
			e.printStackTrace();
			throw new ExcecaoErroCAD(new ExcecaoLocal("", e));
		}
		
		return codsLojasAr;
	}
	
	private static String CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROMOCAO = "CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROMOCAO";
	private static String CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROMOCAO = "CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROMOCAO";
	
	/**
	 * Close errors are only printed so the finally block in importaMovHost always goes on to the
	 * deletion step.
	 */
	private void closeLeitorArquivo(FileReader leitorArquivo){
		if(leitorArquivo != null){
			try{ leitorArquivo.close(); } catch(Exception ee){ ee.printStackTrace(); }
		}	
	}
	
	private void closeLeitorLinha(LineNumberReader leitorLinhas){
		if(leitorLinhas != null){
			try{ leitorLinhas.close(); } catch(Exception ee){ ee.printStackTrace(); }
		}	
	}
	
	/**
	 * Fixes the interface code to "CARGA_GERAL_PROD" and always runs the procedure, so every
	 * four-argument caller records its control entry under that same interface code.
	 */
	private void importaMovHost(	
		String nomeArqDefault,
		String consDirArq,
		String consNomeArq,
		String codProcedure
	){
		importaMovHost(nomeArqDefault, consDirArq, consNomeArq, codProcedure, "CARGA_GERAL_PROD", true);
	}
	
	/**
	 * The default file name matters only when the name key cannot be read; the directory then
	 * falls back to the working directory.
	 */
	private void importaMovHostCargaGeralProdutos(){
		importaMovHost(
			"imagecadt.seq", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROD, 
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROD, 
			"SP_IMPORTA_CARGA_GERAL_PRODUTO"
		);
	}
	
	/**
	 * Reads the same directory and name keys as the product load, so this default name is used
	 * only when the name key is absent.
	 */
	private void importaMovHostPromocao(){
		importaMovHost(
			"imageprom.seq", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROD, 
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROD, 
			"SP_IMPORTA_CARGA_GERAL_PRODUTO"
		);
	}
	
	/**
	 * A file is removed only after its lines were stored; a failed delete is only logged, so the
	 * same file is found and imported again on the next pass.
	 */
	private void realizaDelecaoArqMovHost(
		boolean preparadoOk,
		File arquivoEntrada
	){
		if(preparadoOk){
			System.out.println("ServicoGerenciadorImportacao.importaArquivoCargaGeralProdutosLasa()::Deleta movhost de entrada");
			if(arquivoEntrada != null){
				boolean delecaoOk = arquivoEntrada.delete();
				if(delecaoOk){
					System.out.println(
						new StringBuffer("ServicoGerenciadorImportacao.importaArquivoCargaGeralProdutosLasa()::")								
						.append("movhost: ").append(arquivoEntrada.getPath())
						.append(", deletado com sucesso")
					);
				}
				else{
					System.out.println(
						new StringBuffer("ServicoGerenciadorImportacao.importaArquivoCargaGeralProdutosLasa()::")							
						.append("movhost: ").append(arquivoEntrada.getPath())
						.append(", nao pode ser deletado")
					);						
				}
			}
		}
		
	}
	

	private static String CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_CAMPANHA = "CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_CAMPANHA";
	private static String CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROMOCAO_FORNECEDOR = "CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROMOCAO_FORNECEDOR";
	private static String CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_CAMPANHA = "CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_CAMPANHA";
	private static String CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROMOCAO_FORNECEDOR = "CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROMOCAO_FORNECEDOR";
		
	private void importaMovHostCargaGeralCampanha(){
		importaMovHost(
			"imagecampanha.seq", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_CAMPANHA, 
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_CAMPANHA, 
			"SP_IMPORTA_CARGA_GERAL_CAMPANHA"
		);
	}
	
	private void importaMovHostCargaGeralPromocaoFornecedor(){
		importaMovHost(
			"imagepromocaofornecedor.seq", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_CARGA_GERAL_PROMOCAO_FORNECEDOR, 
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_CARGA_GERAL_PROMOCAO_FORNECEDOR, 
			"SP_IMPORTA_CARGA_GERAL_PROMOCAO_FORNECEDOR"
		);
	}
	
	
	private static String CONS_DIR_BASE_ARQS_ENTRADA_CARGA_PARCIAL_PRODUTO = "CONS_DIR_BASE_ARQS_ENTRADA_CARGA_PARCIAL_PRODUTO";
	private static String CONS_DIR_BASE_ARQS_ENTRADA_EXCLUSAO_PROD_POR_EAN = "CONS_DIR_BASE_ARQS_ENTRADA_EXCLUSAO_PROD_POR_EAN";
	private static String CONS_NOME_ARQ_ENTRADA_CARGA_PARCIAL_PRODUTO = "CONS_NOME_ARQ_ENTRADA_CARGA_PARCIAL_PRODUTO";
	private static String CONS_NOME_ARQ_ENTRADA_EXCLUSAO_PROD_POR_EAN = "CONS_NOME_ARQ_ENTRADA_EXCLUSAO_PROD_POR_EAN";
	
	private void importaMovHostCargaParcialProduto(){
		importaMovHost(
			"imagecampanha.seq", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_CARGA_PARCIAL_PRODUTO, 
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_CARGA_PARCIAL_PRODUTO, 
			"SP_IMPORTA_CARGA_PARCIAL_PRODUTO"
		);
	}
	
	private void importaMovHostExclusaoProdutoPorEAN(){
		importaMovHost(
			"excluir_ean.dat", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_EXCLUSAO_PROD_POR_EAN, 
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_EXCLUSAO_PROD_POR_EAN, 
			"SP_EXCLUI_PRODUTOS_POR_EANLOJA"
		);
	}
	
	private static String CONS_DIR_BASE_ARQS_ENTRADA_COD_AUTO_GESCOM = "CONS_DIR_BASE_ARQS_ENTRADA_COD_AUTO_GESCOM";
	private static String CONS_DIR_BASE_ARQS_ENTRADA_PROD_COMP_GESCOM = "CONS_DIR_BASE_ARQS_ENTRADA_PROD_COMP_GESCOM";
	private static String CONS_DIR_BASE_ARQS_ENTRADA_PROD_GESCOM = "CONS_DIR_BASE_ARQS_ENTRADA_PROD_GESCOM";
	
	private static String CONS_NOME_ARQ_ENTRADA_COD_AUTO_GESCOM = "CONS_NOME_ARQ_ENTRADA_COD_AUTO_GESCOM";
	private static String CONS_NOME_ARQ_ENTRADA_PROD_COMP_GESCOM = "CONS_NOME_ARQ_ENTRADA_PROD_COMP_GESCOM";
	private static String CONS_NOME_ARQ_ENTRADA_PROD_GESCOM = "CONS_NOME_ARQ_ENTRADA_PROD_GESCOM";
	
	/**
	 * Stores the file's lines in a first committed transaction, then, when executaProcedure is
	 * true, runs codProcedure once per store in a second transaction. It records progress as
	 * status codes '2', '3', '4' or '5' on the sequence returned by the first step.
	 */
	private void importaMovHost(	
		String nomeArqDefault,
		String consDirArq,
		String consNomeArq,
		String codProcedure,
		String codInterface,
		boolean executaProcedure
	){
		long t1 = System.currentTimeMillis();
		// Configuration values replace these fallbacks only when the lookup succeeds; lookup
		// failures are silently ignored.
		String diretorioBase = ".";
		String nomeArquivoMovHost = nomeArqDefault;
		try{
			diretorioBase = new ConstantesConfiguracao(CONFIGURACOES_INTEGRACAO).getDescricao(consDirArq);			
		}
		catch(Exception e){
		}
		try{
			nomeArquivoMovHost = new ConstantesConfiguracao(ServicoGerenciadorImportacao.CONFIGURACOES_INTEGRACAO).getDescricao(consNomeArq);
		}
		catch(Exception e){
		}
		
		File diretorio = new File(diretorioBase);	
		// With the fallback ".", the file name is resolved against the process's working
		// directory.
		File arquivoEntrada = diretorio == null ? new File(nomeArquivoMovHost) : new File(diretorio, nomeArquivoMovHost);
		FileReader leitorArquivo = null;
		LineNumberReader leitorLinhas = null;
		boolean preparadoOk = false;		
		try{
			if(arquivoEntrada.exists()){
				leitorArquivo = new FileReader(arquivoEntrada);
				leitorLinhas = new LineNumberReader(leitorArquivo);			
				// Only the interface code, the current date and the file path are filled in; the
				// three trailing counters start at zero.
				ControleIntegracao controleIntegracao = new ControleIntegracao(
						codInterface, new Data(), null, null, null,
						arquivoEntrada.getPath(), 0, 0, 0
					);
					FabricaDALEP.getBancoEP().beginTransaction(7);
					System.out.println(
						new StringBuffer("ServicoGerenciadorImportacao.importaMovHost(), inicia importacao - MovHost" )
						.append(arquivoEntrada.getPath())
					);
					//Cria os registros na tabela IntegracaoEntrada e marca o status da integracao.
					long seqUtilizado = FabricaDALEP.getCadastroControleIntegracao().incluiControleIntegEntradaBloco(controleIntegracao, leitorLinhas, getTamanhoBloco());
					FabricaDALEP.getCadastroControleIntegracao().marcaStatusIntegracao(seqUtilizado, "E", '2');
									
					//Libera o arquivo posteriormente da leitura.				
					preparadoOk = true;
					long t2 = System.currentTimeMillis();
					// For example t2 - t1 = 2500 ms prints "2.5 seg.", since the division is done
					// in double.
					System.out.println(
						new StringBuffer("ServicoGerenciadorImportacao.importaMovHost() - MovHost" )
						.append(arquivoEntrada.getPath())
						.append("::Tempo Total: ").append((double)(t2 - t1)/1000).append(" seg.")
					);
					FabricaDALEP.getBancoEP().commitTransaction();
					
					// The second transaction starts only after the stored lines are committed, so
					// a procedure failure cannot undo the load itself.
					if(executaProcedure){
						//Executa a procedure informada para cada loja considerada e marca o status
						//da integracao conforme o resultado do processamento.
						FabricaDALEP.getBancoEP().beginTransaction(7);
						System.out.println(
							new StringBuffer("ServicoGerenciadorImportacao.importaMovHost()::começa processamento - MovHost" ).append(arquivoEntrada.getPath()).append("" )
						);
						FabricaDALEP.getCadastroControleIntegracao().marcaStatusIntegracao(seqUtilizado, "E", '3');
						try{
							String[] codsLojasAr = null;
							// A failure here or in any store's procedure skips the remaining
							// stores and falls into the inner catch.
							codsLojasAr = getLojas();
							// The total recorded is the number of stores to process, not the
							// number of lines read; three codes record 3.
							FabricaDALEP.getCadastroControleIntegracao().atualizarTotalRegsitros(seqUtilizado, "E", codsLojasAr.length);
							for(int i = 0; i < codsLojasAr.length; i++){
								FabricaDALEP.getCadastroControleIntegracao().executarProcedureImportacao(codProcedure, seqUtilizado, codsLojasAr[i]);
							}
							System.out.println(
								new StringBuffer("ServicoGerenciadorImportacao.importaMovHost()::terminou processamento OK - MovHost" ).append(arquivoEntrada.getPath()).append("" )
							);
							FabricaDALEP.getCadastroControleIntegracao().marcaStatusIntegracao(seqUtilizado, "E", '4');
						}catch(Exception e){
							System.out.println(
									new StringBuffer("ServicoGerenciadorImportacao.importaMovHost()::terminou processamento ERRO - MovHost" ).append(arquivoEntrada.getPath()).append("" )
							);
							FabricaDALEP.getCadastroControleIntegracao().marcaStatusIntegracao(seqUtilizado, "E", '5');
						}
						FabricaDALEP.getBancoEP().commitTransaction();
					}
			}
			else{
				System.out.println(
					new StringBuffer("ServicoGerenciadorImportacao.importaMovHost()::")								
					.append("movhost: ").append(arquivoEntrada.getPath())
					.append(" nao existe")
				);
			}
		}
		catch(Exception e){
			e.printStackTrace();
			try{ FabricaDALEP.getBancoEP().rollbackTransaction(); } catch(Exception ee){ ee.printStackTrace(); }
		}		
		finally{
			// Both readers are closed before deletion, since the file is still open while they
			// hold it.
			closeLeitorArquivo(leitorArquivo);
			closeLeitorLinha(leitorLinhas);
			//Remove o movhost ja preparado para que nao seja reprocessado por acidente.
			realizaDelecaoArqMovHost(preparadoOk, arquivoEntrada);
		}
	}
	
	/**
	 * Passes a null procedure with executaProcedure false, so only the line-storing transaction
	 * runs and the procedure name is never read; the two methods below do the same with their own
	 * keys and interface codes.
	 */
	private void importaMovHostCodAutomacaoGESCOM(){
		importaMovHost(
			"movmult.csi", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_COD_AUTO_GESCOM,
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_COD_AUTO_GESCOM,
			null,
			"IMP_EAN_GESCOM",
			false
		);
	}
	
	private void importaMovHostProdCompostoGESCOM(){
		importaMovHost(
			"movcomp.002", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_PROD_COMP_GESCOM,
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_PROD_COMP_GESCOM,
			null,
			"IMP_COMPOSTO_GESCOM",
			false
		);
	}
	
	private void importaMovHostProdutoGESCOM(){
		importaMovHost(
			"movhost.p2k", 
			ServicoGerenciadorImportacao.CONS_DIR_BASE_ARQS_ENTRADA_PROD_GESCOM,
			ServicoGerenciadorImportacao.CONS_NOME_ARQ_ENTRADA_PROD_GESCOM,
			null,
			"IMP_PRODUTO_GESCOM",
			false
		);
	}

}
