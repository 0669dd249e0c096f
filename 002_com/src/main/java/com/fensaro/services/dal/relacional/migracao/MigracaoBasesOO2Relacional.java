package com.fensaro.services.dal.relacional.migracao;

import com.fensaro.info.bancos.Banco;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.bancos.IntRepositorioBancos;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeEmbalagem;
import com.fensaro.services.dal.interfaces.constantesBD.IntRepositorioUnidadeQtdProduto;
import com.fensaro.services.dal.interfaces.layoutsImpressao.IntRepositorioLayout;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.opcoesMenu.IntRepositorioOpcaoMenu;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.utilities.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Migration utility that clears the relational registries (banks, print layouts, merchandising,
 * menu options, packaging units, quantity units) one record at a time, and accumulates a text
 * report of counts, timings and referential-integrity failures in relatorioMigracao.
 */
public class MigracaoBasesOO2Relacional
{
	/**
	 * Report buffer shared by every step; it is only ever appended to, so a run produces one
	 * report covering all steps in the order they ran.
	 */
	private StringBuffer 				 	relatorioMigracao = new StringBuffer();
	private ConcentradorCadastrosP2K 		concP2k = new ConcentradorCadastrosP2K();
	/**
	 * Referential-integrity exceptions collected across all deletion steps. Each step adds to it,
	 * so the error count and the error list printed by a later step also include the failures of
	 * earlier steps.
	 */
	private Vector						  	vetorExcecaoIntRef;
	/**
	 * Keys of the records whose deletion failed, kept in the same order as vetorExcecaoIntRef so
	 * that position i in one list matches position i in the other.
	 */
	private Vector							vetorChavesErroIntRef;
	private static final String 			PULA_LINHA = "\n";
	/**
	 * The log file name carries the current Data, so each run that starts at a different moment
	 * writes to its own migration log.
	 */
	private Logger							logger = Logger.createLogger(new String[]{"migracao"}, new String[]{"logMigracao-" + new Data()});

	private static final String				MT = "MT";
	private static final String				ME = "ME";
	
	private static final String				ET = "ET";
	private static final String				EE = "EE";

	// CADASTROS PARA MIGRACAO
	private static final int CADASTRO_LOJAS = 0, 
							 CADASTRO_LOCAL_FISCAL = 1,
							 CADASTRO_PERCENTUAL_IMPOSTO = 2,
							 CADASTRO_NATUREZA_OPERACAO = 3,
							 CADASTRO_FIGURA_FISCAL = 4,
							 CADASTRO_CATEGORIA_FISCAL = 5,
							 CADASTRO_FUNCAO = 6,
							 CADASTRO_USUARIO = 7,
							 CADASTRO_LAYOUT_IMPRESSAO = 8,
							 CADASTRO_UND_EMBALAGEM = 9,
							 CADASTRO_UND_QUANTIDADE = 10,
							 CADASTRO_BANCO = 11,
							 CADASTRO_NIVEM_MERC = 12,
							 CADASTRO_MERCADOLOGICO = 13,
							 CADASTRO_OPCAO_MENU = 14,
							 CADASTRO_TIPO_PRODUTO = 15,
							 CADASTRO_PRODUTO = 16,
							 CADASTRO_MOEDA = 17,
							 CADASTRO_EVENTOS = 18,
							 CADASTRO_FORMAS_RECEBIMENTO = 19,
							 CADASTRO_PLANO_PAGAMENTO = 20,
							 CADASTRO_GRUPO_COMPONENTE = 21,
							 CADASTRO_CONF_COMPONENTE = 22,
							 CADASTRO_NUMERACAO_LOTE = 23,
							 CADASTRO_MAPEAMENTO_LOTE_BANCO = 24;
	
	/**
	 * Both error lists start empty and are never cleared afterwards, so one instance accumulates
	 * errors for its whole lifetime.
	 */
	public MigracaoBasesOO2Relacional() 
	{
		vetorExcecaoIntRef	   = new Vector();
		vetorChavesErroIntRef  = new Vector();
	}	
/*--------------------------------------------------------------
 * M E T O D O S   P R I V A D O S
 *--------------------------------------------------------------*/	
	private void escreveRelatorioMigracao(String log)
	{
		relatorioMigracao.append(log);
		relatorioMigracao.append(PULA_LINHA);
	}
	
	/**
	 * Deletes every bank record, each in its own transaction, so one failing record does not undo
	 * deletions already committed. Only ExcecaoIntegridadeReferencial is handled per record; any
	 * other error ends the loop and goes to trataErrrosMigracao.
	 */
	private void excluiCadastroBancos()
	{
	    boolean      emTransBaseOO 			 = false,
     	             emTransBaseRel 			 = false;
     	             
     	CADBancoProdutos bancoProdOO				= null;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE BANCOS" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioBancos repRel = FabricaDALGeral.getCadastroBanco();
	        Iterator iterator = repRel.busca().iterator();
	        Banco objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( Banco ) iterator.next();
	            
				try
				{
		            // Each record opens its own transaction, so a rollback affects only the
		            // current record.
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    // The counter goes up only after exclui returns, so a referential-integrity
				    // failure is never counted as a deletion.
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
							
				    // emTransBaseRel is already true from the first pass of the loop, so this
				    // check does not prove that the current beginTransaction succeeded.
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            // Cleared once the loop has finished so that a later failure while writing the report
            // is not handled as an open transaction.
            emTransBaseRel = false;
     	    // Elapsed time is shown in seconds with a fractional part, for example 2500 ms becomes
     	    // 2.5(Seg.).
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    // This is the total of the shared list, not just this step's failures.
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        // Any failure outside the per-record integrity handling is reported under this
 	        // registry name, together with whether a transaction was open.
 	        trataErrrosMigracao( "CADASTRO_BANCO", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE BANCOS" );
	}
	
	/**
	 * Same per-record transaction pattern as excluiCadastroBancos, applied to print layouts.
	 */
	private void excluiCadastroLayoutImpressao()
	{
	    boolean      emTransBaseOO 			 = false,
     	             emTransBaseRel 			 = false;
     	             
     	CADBancoProdutos bancoProdOO				= null;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE LAYOUTS IMPRESSAO" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioLayout repRel = FabricaDALGeral.getCadastroLayout();
	        Iterator iterator = repRel.busca().iterator();
	        Layout objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( Layout ) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
							
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_LAYOUT_IMPRESSAO", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE LAYOUTS IMPRESSAO" );
	}
	
	/**
	 * Same per-record transaction pattern, applied to merchandising records. Records that are
	 * still referenced elsewhere stay in place and are listed in the report.
	 */
	private void excluiCadastroMercadologico()
	{
	    boolean      emTransBaseRel 			 = false;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE MERCADOLOGICO" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioMercadologico repRel = FabricaDALGeral.getCadastroMercadologico();
	        Iterator iterator = repRel.busca().iterator();
	        Mercadologico objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( Mercadologico ) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_MERCADOLOGICO", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE MERCADOLOGICO" );
	}
	
	/**
	 * Deletes menu options one whole branch at a time. Each item from buscaHieraquia is treated as
	 * a root, and its entire subtree goes in a single transaction, so if any node fails the whole
	 * branch is rolled back.
	 */
	private void excluiCadastroOpcaoMenu()
	{
	    boolean      emTransBaseRel 			 = false;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE OPCAO MENU" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioOpcaoMenu repRel = FabricaDALGeral.getCadastroOpcaoMenu();
	        // buscaHieraquia, rather than busca, gives the items that are passed to excluiRamoRaiz
	        // as branch roots.
	        Iterator iterator = repRel.buscaHieraquia().iterator();
	        OpcaoMenu objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = ( OpcaoMenu ) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;

					// Exclui todo o ramo a partir da opcao raiz
				    excluiRamoRaiz(objeto);
				    // Counts branches, not individual menu options, which is why this report line
				    // reads "QTD RAMOS EXCLUIDOS".
				    qtdExcl++;
					
					bdRel.commitTransaction();					
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					// Only the root's key is recorded, even when the failure happened deeper in
					// the branch.
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD RAMOS EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_OPCAO_MENU", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE OPCAO MENU" );
	}
	
	/**
	 * Same per-record transaction pattern, applied to packaging units.
	 */
	private void excluiCadastroUnidadeEmbalagem()
	{
	    boolean      emTransBaseRel 			 = false;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE UNIDADE EMBALAGEM" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

	        IntRepositorioUnidadeEmbalagem repRel = FabricaDALGeral.getCadastroUnidadeEmbalagem();
	        Iterator iterator = repRel.busca().iterator();
	        ConstanteBDUnidadeEmbalagem	objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = (ConstanteBDUnidadeEmbalagem) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        trataErrrosMigracao( "CADASTRO_UND_EMBALAGEM", e, emTransBaseRel );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE UNIDADE EMBALAGEM" );
	}
	
	/**
	 * Same per-record transaction pattern, applied to quantity units.
	 */
	private void excluiCadastroUnidadeQuantidade()
	{
	    boolean      emTransBaseOO 			 = false,
     	             emTransBaseRel 			 = false;
     	             
     	CADBancoProdutos bancoProdOO				= null;
	    IntBancoEP   bdRel;

	    escreveRelatorioMigracao( "****** INICIO - EXCLUI CADASTRO DE UNIDADE QUANTIDADE" );
	    long t1 = System.currentTimeMillis();
	    
	    Collection colecao = null;
	    int qtdExcl = 0;
	    
	    try
	    {
	        bdRel = FabricaDALEP.getBancoEP();

 	        IntRepositorioUnidadeQtdProduto	repRel = FabricaDALGeral.getCadastroUnidadeQtdProduto();
	        Iterator iterator = repRel.busca().iterator();
	        ConstanteBDUnidadeQuantidadeProduto objeto = null;
	        
	        while ( iterator.hasNext() )
 			{
	            objeto = (ConstanteBDUnidadeQuantidadeProduto) iterator.next();
	            
				try
				{
		            bdRel.beginTransaction( 7 );
		            emTransBaseRel = true;
									
				    repRel.exclui(objeto.getChave());
				    qtdExcl++;
					
					bdRel.commitTransaction();
				}
				catch (ExcecaoIntegridadeReferencial e)
				{
				    // Se ocorrerem erros de integridade referencial, os mesmos sao armazenados em uma lista e informados no relatorio de migracao!
					vetorExcecaoIntRef.add(e);
					vetorChavesErroIntRef.add(objeto.getChave());
					
				    if( emTransBaseRel )
					   bdRel.rollbackTransaction();
				}
			}  
	        
            emTransBaseRel = false;
     	    escreveRelatorioMigracao( "QTD EXCLUIDOS: " + qtdExcl + " TEMPO: " + ((double) (System.currentTimeMillis() - t1) / 1000) + "(Seg.)" );
     	    escreveRelatorioMigracao( "QTD ERROS INTEGRIDADE REFERENCIAL: " + vetorExcecaoIntRef.size() );
 			if (!vetorExcecaoIntRef.isEmpty())
		        escreveRelatorioMigracao(vetorChavesErroIntRef, vetorExcecaoIntRef);
 	    	
 	    }
 	    catch( Throwable e )
 	    {
 	        // Unlike the other steps, this one goes through the five-argument trataErrrosMigracao
 	        // and passes the numeric registry code as text (for example "10") instead of a
 	        // registry name.
 	        this.trataErrrosMigracao( String.valueOf( CADASTRO_UND_QUANTIDADE ), e, emTransBaseOO, emTransBaseRel, bancoProdOO );
 	    }

 	    escreveRelatorioMigracao( "****** FIM - EXCLUI CADASTRO DE UNIDADE QUANTIDADE" );
	}
	
	/*-------------------------------------------------------------------------------------------------------
	 * M E T O D O S   U T I L I T A R I O S
	 *-------------------------------------------------------------------------------------------------------*/
    private Logger getLogger()
	{
        return logger;
	}
	
	/**
	 * Renders a Throwable's stack trace as text between "Exception Info:" and "End of Exception
	 * Info." markers, with lines separated by PULA_LINHA.
	 */
	private StringBuffer getStackTrace(Throwable tb)
	{
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		tb.printStackTrace(printWriter);
		// Closing the writer flushes it; without this close the byte buffer could still be empty
		// when it is read back.
		printWriter.close();
		
		// Reads the trace back line by line so that every line ends with PULA_LINHA, whatever
		// separator printStackTrace used.
		ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
		InputStreamReader 	 inputReader    = new InputStreamReader(byteArrayInput);
		
		LineNumberReader lineReader = new LineNumberReader(inputReader);
		
		String linha;		
		StringBuffer linhas = new StringBuffer();
		linhas.append("Exception Info:\n");
		
		// An IOException while reading the in-memory copy is ignored, so the result then holds
		// whatever lines were read before it.
		try
		{
			linha = lineReader.readLine();
			while ( linha != null )
			{
				linhas.append(linha);
				linhas.append(PULA_LINHA);
				linha = lineReader.readLine();
			}
		}
		catch (IOException e)
		{
		}
		
		linhas.append("\nEnd of Exception Info.\n");
		return linhas;
	}
	
	/**
	 * Prints the registry codes on the console. The list must stay in step with the CADASTRO_
	 * constants.
	 */
	private static void informaOpcoesCadastro()
	{
		System.out.println( "**** OPCOES: *******************************************************" );
		System.out.println( "**** 0 --> CADASTRO_LOJAS" );
		System.out.println( "**** 1 --> CADASTRO_LOCAL_FISCAL" );
		System.out.println( "**** 2 --> CADASTRO_PERCENTUAL_IMPOSTO" );
		System.out.println( "**** 3 --> CADASTRO_NATUREZA_OPERACAO" );
		System.out.println( "**** 4 --> CADASTRO_FIGURA_FISCAL" );
		System.out.println( "**** 5 --> CADASTRO_CATEGORIA_FISCAL" );
		System.out.println( "**** 6 --> CADASTRO_FUNCAO" );
		System.out.println( "**** 7 --> CADASTRO_USUARIO" );
		System.out.println( "**** 8 --> CADASTRO_LAYOUT_IMPRESSAO" );
		System.out.println( "**** 9 --> CADASTRO_UND_EMBALAGEM" );
		System.out.println( "**** 10 --> CADASTRO_UND_QUANTIDADE" );
		System.out.println( "**** 11 --> CADASTRO_BANCO" );
		System.out.println( "**** 12 --> CADASTRO_NIVEM_MERC" );
		System.out.println( "**** 13 --> CADASTRO_MERCADOLOGICO" );
		System.out.println( "**** 14 --> CADASTRO_OPCAO_MENU" );
		System.out.println( "**** 15 --> CADASTRO_TIPO_PRODUTO" );
		System.out.println( "**** 16 --> CADASTRO_PRODUTO" );
		System.out.println( "**** 17 --> CADASTRO_MOEDA" );
		System.out.println( "**** 18 --> CADASTRO_EVENTOS" );
		System.out.println( "**** 19 --> CADASTRO_FORMAS_RECEBIMENTO" );
		System.out.println( "**** 20 --> CADASTRO_PLANO_PAGAMENTO" );
		System.out.println( "**** 21 --> CADASTRO_GRUPO_COMPONENTE" );
		System.out.println( "**** 22 --> CADASTRO_CONF_COMPONENTE" );
		System.out.println( "**** 23 --> CADASTRO_NUMERACAO_LOTE" );
		System.out.println( "**** 24 --> CADASTRO_MAPEAMENTO_LOTE_BANCO" );
    }
}
