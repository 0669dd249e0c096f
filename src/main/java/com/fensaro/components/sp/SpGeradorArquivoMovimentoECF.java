package com.fensaro.components.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_PAF;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R01;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R04;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R05;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R06;
import com.fensaro.info.fiscal.DadosFiscalMovimentoECF_R07;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * Classe para geração do arquivo dos registros relativos a movimentação 
 * do ECF.
 *
 */
public class SpGeradorArquivoMovimentoECF extends SP 
{	
	/**
	 * Flag que identifica que a consulta para gerar o arquivo não trouxe resultados.
	 */	
	boolean flagConsultaVazia = false;
	
	/**
	 *  List de DadosFiscalMovimentoECF_PAF para ser usado em
	 *  adicionaLinhasR01.
	 */	
	private static List dadosIdentPAF;
	
	/**
	 * Instância única da classe, para funcionar como singleton.
	 */
	private static SpGeradorArquivoMovimentoECF instancia;
	
	/**
	 * Inicializa a string referente ao local de gravação do arquivo.
	 */
	public static String DIRETORIO_ARQUIVO_ECF = new StringBuffer().append( File.separator ).append( "p2k" ).
		   append( File.separator ).append( "bin" ).append( File.separator ).append( "temp" ).
		   append( File.separator ).toString();
	
	/**
	 * Construtor da classe.
	 * @param conf Configuração de SP.
	 * @throws ExcecaoConfiguracaoInvalida Exceção caso a configuração esteja inválida.
	 */
	private SpGeradorArquivoMovimentoECF(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida 
	{
		super(conf);
	}

	/**
	 * Getter da instância do singleton.
	 * @return Instância do singleton.
	 * @throws ExcecaoConfiguracaoInvalida Caso haja uma exceção de configuração 
	 * durante a criação ou obtenção da instância.
	 * @throws ExcecaoLocal Quando um erro local ocorre.
	 */
	public static synchronized SpGeradorArquivoMovimentoECF getInstance() throws ExcecaoConfiguracaoInvalida, ExcecaoLocal {		
		if (instancia == null) {
			instancia = new SpGeradorArquivoMovimentoECF(TemplateConfSpServersLocal.getMyInstance().readConfSpServers());
			// The PAF identification list is loaded once, together with the singleton, and never
			// refreshed. If that load fails, the list stays empty for the life of the instance.
			dadosIdentPAF = buscaDadosIdentificacaoPAF();	
		}
		return instancia;
	}

	/**
	 * Método encarregado de buscar os dados de identificação do PAF.
	 */
	private static List buscaDadosIdentificacaoPAF()
	{	
		List dados = new ArrayList();
		
		try
		{	
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: buscaDadosIdentificacaoPAF :: vou buscar os dados de identificação do PAF" );

			// 6 is passed through unchanged to beginTransaction. Any exception during the read is
			// logged and rolled back, leaving the list partial or empty rather than failing
			// creation.
			FabricaDALEP.getBancoEP().beginTransaction( 6 );
			
			IteratorConsultaRelacional itPAF = FabricaDALEP.getCadastroFiscal().buscaDadosIdentificacaoPAF();
		
			while( itPAF.hasNext() )
			{
				DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF) itPAF.next();
				
				dados.add(dadosPAF);
			}
			
			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch( Exception e )
		{
			CSIDebug.println( e );
		
			try
			{
				e.printStackTrace();
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch( Exception e1 )
			{
				
			}			
		}
		
		return dados;
	}
	
	/**
	 * Método auxiliar que inclui as linhas de movimentação conforme o iterator que vai preenchendo as classes.
	 * @param it Consulta que traz o que está gravado no banco para exportar. 
	 * @param linhas Linhas que já estão preenchidas para o imprimir no arquivo.
	 */
	protected static void adicionaLinhas(IteratorConsultaRelacional it, VetorString linhas) 
		throws ExcecaoErroCAD 
	{
		while (it.hasNext()) 
		{	
			DadosFiscalMovimentoECF dados = (DadosFiscalMovimentoECF) it.next(); 

			linhas.incluiElemento(dados.getLinhaFormatada());
		}
	} 

	/**
	 * Método auxiliar que inclui as linhas de movimentação conforme o iterator que vai preenchendo as classes.
	 * @param it Consulta que traz o que está gravado no banco para exportar. 
	 * @param numeroSerie número de série do ECF.
	 * @param memoriaFiscalAdicional MFA do ECF.
	 * @param modeloECF modelo do ECF.
	 * @param numeroOrdemUsuario número do equipamento.
	 * @param linhas Linhas que já estão preenchidas para o imprimir no arquivo.
	 */
	protected static void adicionaLinhas(IteratorConsultaRelacional it, VetorString linhas, DadoString numeroSerie, 
			DadoString memoriaFiscalAdicional, DadoString modeloECF, DadoLong numeroOrdemUsuario)
		throws ExcecaoErroCAD 
	{
		while (it.hasNext()) 
		{	
			DadosFiscalMovimentoECF dados = (DadosFiscalMovimentoECF) it.next(); 
	
			if( dados instanceof DadosFiscalMovimentoECF_R04 )
			{
				DadosFiscalMovimentoECF_R04 dadosR04 = (DadosFiscalMovimentoECF_R04) dados;
				
				// Rows that carry their own serial number are written as they are. Otherwise the
				// identification from the first R01 row is filled in. When R01 was empty, those
				// values stay null.
				if ( ( dadosR04.getNumeroSerie() != null ) && ( dadosR04.getNumeroSerie().getValor() != null ) )
	        	{
	        		linhas.incluiElemento( dados.getLinhaFormatada() );	        	        			        		
	        	}
				else 
				{
					if( dadosR04.isFlagAlterado() )
					{
						DadoString modeloECFAux = new DadoString();
						String modeloStr = modeloECF.getValor();
						
						// Pads the model to 20 characters on the right and then turns every space,
						// including those inside the name, into '?'. This only happens for flagged
						// R04 rows that have no serial number of their own. It throws if modeloECF
						// or its value is null.
						modeloStr = StringUtil.completaString( modeloStr, 20, ' ', false );
						modeloStr = modeloStr.replaceAll( " ", "?" );
				
						modeloECFAux.setValor( modeloStr ); 
									
						linhas.incluiElemento( dadosR04.getLinhaFormatada( numeroSerie, memoriaFiscalAdicional, modeloECFAux, numeroOrdemUsuario ));
					}
					else
					{					
						linhas.incluiElemento( dadosR04.getLinhaFormatada( numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario ));	        			        					
					}
				}
			}
			else if( dados instanceof DadosFiscalMovimentoECF_R05 )
			{
				DadosFiscalMovimentoECF_R05 dadosR05 = (DadosFiscalMovimentoECF_R05) dados;
				
				if ( ( dadosR05.getNumeroSerie() != null ) && ( dadosR05.getNumeroSerie().getValor() != null ) )
	        	{
	        		linhas.incluiElemento( dados.getLinhaFormatada() );	        	        			        		
	        	}
				else 
				{
					linhas.incluiElemento( dadosR05.getLinhaFormatada( numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario ));	        			        
				}
			
			}
			else if( dados instanceof DadosFiscalMovimentoECF_R06 )
			{
				DadosFiscalMovimentoECF_R06 dadosR06 = (DadosFiscalMovimentoECF_R06) dados;
				
				if ( ( dadosR06.getNumeroSerie() != null ) && ( dadosR06.getNumeroSerie().getValor() != null ) )
	        	{
	        		linhas.incluiElemento( dados.getLinhaFormatada() );	        	        			        		
	        	}
				else 
				{
					linhas.incluiElemento( dadosR06.getLinhaFormatada( numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario ));	        			        
				}
			}
			else if( dados instanceof DadosFiscalMovimentoECF_R07 )
			{
				DadosFiscalMovimentoECF_R07 dadosR07 = (DadosFiscalMovimentoECF_R07) dados;
				
				if ( ( dadosR07.getNumeroSerie() != null ) && ( dadosR07.getNumeroSerie().getValor() != null ) )
	        	{
	        		linhas.incluiElemento( dados.getLinhaFormatada() );	        	        			        		
	        	}
				else 
				{
					linhas.incluiElemento( dadosR07.getLinhaFormatada( numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario ));	        			        
				}
			}
			else 
			{
				linhas.incluiElemento( dados.getLinhaFormatada() );	
			}	
		}
	}

	/**
	 * Método que irá comandar a geração do arquivo.
	 * @param loja Loja que deseja exportar os dados do(s) ECF(s).
	 * @param componente Componente do ECF.
	 * @param dataInicio Data de início da consulta para exportar os dados.
	 * @param dataFim Data do término da consulta para exportar os dados.
	 * @param isFechamentoZ Indica se é fechamento Z.
	 * @param md5 Código md5.
	 * @return Retornar o nome do arquivo gerado para ser exportado. <code>null</code> caso de algum erro na hora da montagem do arquivo. 
	 */
	public String geraArquivos( String loja, String componente, Data dataInicio, Data dataFim, boolean isFechamentoZ, String md5 ) 
	{
		CSIDebug.println( "SpGeradorArquivoMovimentoECF :: geraArquivos :: loja " + loja );		
		CSIDebug.println( "SpGeradorArquivoMovimentoECF :: geraArquivos :: componente " + componente );		

		if( loja == null || componente == null || dataInicio == null || dataFim == null )
		{
			return null;
		}
		else
		{
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: geraArquivos :: dataInicio " + dataInicio.dataToString() );
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: geraArquivos :: dataFim " + dataFim.dataToString() );
		}
		
		VetorString linhas = new VetorString(); 
		
		String nomeArquivo = null;
		IteratorConsultaRelacional itPAF = null; 
		IteratorConsultaRelacional itR01 = null; 
		IteratorConsultaRelacional itR02 = null;
		IteratorConsultaRelacional itR03 = null;
		IteratorConsultaRelacional itR04 = null;
		IteratorConsultaRelacional itR05 = null;
		IteratorConsultaRelacional itR06 = null;
		IteratorConsultaRelacional itR07 = null;
		
		try
		{	
			FabricaDALEP.getBancoEP().beginTransaction( 6 );
			
			itPAF = FabricaDALEP.getCadastroFiscal().buscaDadosIdentificacaoPAF();
			
			itR01 = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R01( loja, componente, dataInicio, dataFim );
			
			// This state is stored per instance on the shared singleton. Concurrent calls to
			// geraArquivos can overwrite each other before getFlagConsultaVazia is read.
			if( !itR01.hasNext() )
			{	
				flagConsultaVazia = true;
			}
			else
			{
				flagConsultaVazia = false;
			}
			
			DadoString numeroSerie = null;
			DadoString memoriaFiscalAdicional = null;
			DadoString modeloECF = null;
			DadoLong numeroOrdemUsuario = null;			
			DadosFiscalMovimentoECF_R01 dadosR01 = null;
			
			// Only the first R01 row supplies the serial, MFA, model and order number used to fill
			// R04 to R07 rows, and only that row is passed to adicionaLinhasR01.
			if( itR01.hasNext() )										
			{
				dadosR01 = (DadosFiscalMovimentoECF_R01) itR01.next();
				numeroSerie = dadosR01.getNumeroSerie();
				memoriaFiscalAdicional = dadosR01.getMemoriaFiscalAdicional();
				modeloECF = dadosR01.getModeloECF();
				numeroOrdemUsuario = dadosR01.getNumeroOrdemUsuario();
			}
	
			nomeArquivo = adicionaLinhasR01( dadosR01, itPAF, linhas, dataInicio, dataFim );
	
			// R02 to R07 are queried only when an R01 line was produced. An empty R01 result
			// leaves nomeArquivo null, and the method returns null without writing a file.
			if( nomeArquivo != null )
			{
				itR02 = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R02( loja, componente, dataInicio, dataFim );
				adicionaLinhas( itR02, linhas );
				itR03 = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R03( loja, componente, dataInicio, dataFim );
				adicionaLinhas( itR03, linhas );
				itR04 = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R04( loja, componente, dataInicio, dataFim );
				adicionaLinhas( itR04, linhas, numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario );
				itR05 = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R05( loja, componente, dataInicio, dataFim );
				adicionaLinhas( itR05, linhas, numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario );
				itR06 = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R06( loja, componente, dataInicio, dataFim );
				adicionaLinhas( itR06, linhas, numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario );
				itR07 = FabricaDALEP.getCadastroFiscal().buscaDadosMovimentoECF_R07( loja, componente, dataInicio, dataFim );
				adicionaLinhas( itR07, linhas, numeroSerie, memoriaFiscalAdicional, modeloECF, numeroOrdemUsuario );
			}

			FabricaDALEP.getBancoEP().commitTransaction();
		}
		catch( Exception e )
		{
			CSIDebug.println( e );
		
			try
			{
				e.printStackTrace();
				FabricaDALEP.getBancoEP().rollbackTransaction();
			}
			catch( Exception e1 )
			{
				
			}
		}
		finally
		{
			// Runs on both success and failure, so every query opened so far is closed. Iterators
			// never opened are null and are skipped.
			closeIterators( new IteratorConsultaRelacional[]{ itPAF, itR01, itR02, itR03, itR04, itR05, itR06, itR07 } );
		}
		
		CSIDebug.println( "SpGeradorArquivoMovimentoECF :: geraArquivos :: nomeArquivo " + nomeArquivo );		
		
		if( nomeArquivo != null )
		{
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: geraArquivos :: é fechamento Z ? " + isFechamentoZ );		
			
			/*
			 * Este trecho de código tem o objetivo de compor o nome do arquivo com
			 * a data. Para os casos de fechamento Z a data que deve ser inserida
			 * é a data especificada como parâmetro para o fechamento, independente 
			 * da data atual do sistema. Para os outros casos a data atual deve ser inserida
			 * no nome do arquivo.
			 */
			Data dataAtual = new Data();
			
			// The fechamento Z date is used only for single-day ranges. A multi-day range always
			// uses today's date. Example: 5 March 2024 gives the suffix "05032024".
			if( dataInicio.equalsSemHora( dataFim ) )
			{
				if( isFechamentoZ )
				{
					nomeArquivo = nomeArquivo + 
												StringUtil.completaString( dataInicio.getDia() + "", 2, '0', true ) +
												StringUtil.completaString( dataInicio.getMes() + "", 2, '0', true ) +
												dataInicio.getAno();
				}
				else
				{
					nomeArquivo = nomeArquivo + 
												StringUtil.completaString( dataAtual.getDia() + "", 2, '0', true ) +
												StringUtil.completaString( dataAtual.getMes() + "", 2, '0', true ) +
												dataAtual.getAno();
				}
			}
			else
			{
				nomeArquivo = nomeArquivo + 
											StringUtil.completaString( dataAtual.getDia() + "", 2, '0', true ) +
											StringUtil.completaString( dataAtual.getMes() + "", 2, '0', true ) +
											dataAtual.getAno();				
			}
			
			nomeArquivo = nomeArquivo + ".TXT";	
			
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: geraArquivos :: nome do arquivo com a data " + nomeArquivo );		
			
			File arquivo = new File( nomeArquivo );
			FileOutputStream fo = null;
			
			try
			{
				// FileOutputStream truncates an existing file, so a second run for the same ECF
				// and day replaces its contents.
				if( !arquivo.exists() )
				{
					arquivo.createNewFile();
				}
			
				fo = new FileOutputStream( arquivo );
				
				for( int i = 0; i < linhas.tamanho(); i++ ){
					// getBytes uses the platform default charset. Each line ends with '\n' only,
					// never "\r\n".
					fo.write( linhas.buscaEm( i ).getBytes() );
					fo.write( '\n' );
				}
			}
			catch( FileNotFoundException e )
			{
				CSIDebug.println( e );
				nomeArquivo = null;
			}
			catch( IOException e )
			{
				CSIDebug.println( e );
				nomeArquivo = null;
			}	
			finally
			{
				if( fo != null )
				{
					try
					{
						fo.close();
					}
					catch( IOException e )
					{
						CSIDebug.println( e );
					}
				}
			}
		}			
		
		return nomeArquivo;
	}

	/**
	 * Indica se a consulta dos dados veio vazia.
	 * @return Flag indicando se a consulta não trouxe resultados.
	 */
	public boolean getFlagConsultaVazia( )
	{
		return flagConsultaVazia;		
	}
		
	/**
	 * Método auxiliar para fechar os iteradores.
	 * @param its Iteradores que precisam ser fechados.
	 */
	private void closeIterators( IteratorConsultaRelacional[] its )	
	{
		for( int i = 0; i < its.length; i ++ ){
			if( its[ i ] != null ){
				its[ i ].close();
			}
		}		
	}
	
	/**
	 * Método auxiliar que vair formar o registro R01 para imprimir no arquivo.
	 * @param dados A classe com os dados para imprimir no arquivo.
	 * @param itPAF Consulta com as informações sobre o autor do PAF.
	 * @param linhas Linhas que vão ser impressas no arquivo.
	 * @param dataInicio Data de início da consulta.
	 * @param dataFim Data de fim da consulta.
	 * @return O nome do diretório utilizado como base para a criação do arquivo.
	 * @throws ExcecaoErroCAD Exceção se houver algum erro de acesso á base de dados.
	 */
	protected static String adicionaLinhasR01( DadosFiscalMovimentoECF_R01 dados, IteratorConsultaRelacional itPAF, 
			                                   VetorString linhas, Data dataInicio, Data dataFim) throws ExcecaoErroCAD 
	{
		String retorno = null;
		
		if( dados != null )
		{
			// Seleciona o laudo da mesma UF com a maior versão que não ultrapasse a versão do componente.
			String linha = "";
			DadosFiscalMovimentoECF_PAF ultimoLaudo = null;
			
			String versaoPAF = dados.getVersaoComponente().getValor();
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: uf componente: " + dados.getUf() );
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: versao componente: " + versaoPAF );
			if( versaoPAF == null )
			{
				versaoPAF = "";
			}
			
			versaoPAF = StringUtil.removeChar( versaoPAF, '.' );
			String versaoTemp = null;
			
			while( itPAF.hasNext() )
			{
				DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF) itPAF.next();

				CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: uf laudo: " + dadosPAF.getUf() );
				
				// Throws NullPointerException if the R01 row has no UF. In geraArquivos this is
				// caught, the transaction is rolled back, and the method returns null.
				if( dados.getUf().equals( dadosPAF.getUf() ) )
				{
					String versaoPAFLaudo = dadosPAF.getVersaoAplicativo().getValor();
					versaoPAFLaudo = StringUtil.removeChar( versaoPAFLaudo, '.' );
					
					CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: versao componente laudo: " + versaoPAFLaudo );
					// The comparison is lexicographic on the versions with dots removed, so "10"
					// sorts before "9". Versions of different lengths can therefore be picked
					// wrongly unless they share a fixed width. Only laudos whose version is at
					// most the component version qualify, and among them the greatest wins. With
					// no laudo qualifying, the empty-field branch is used.
					int comp = versaoPAFLaudo.compareTo( versaoPAF );
					
					if( comp <= 0 )
					{
						if( versaoTemp == null )
						{
							versaoTemp = versaoPAFLaudo;
							ultimoLaudo = dadosPAF;
						}
						else
						{
							comp = versaoPAFLaudo.compareTo( versaoTemp );
							
							if( comp > 0 )
							{
								versaoTemp = versaoPAFLaudo;
								ultimoLaudo = dadosPAF;
							}
						}						
					}
				}
			}			
			
			CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: versao componente laudo selecionado: " + ultimoLaudo );
			
			if( ultimoLaudo != null )
			{
				// The R01 line is formatted differently when the selected laudo is flagged as
				// changed. A null flag counts as not changed.
				linha = dados.getLinhaFormatada( ( ultimoLaudo.getFlagAlterado() != null && ultimoLaudo.getFlagAlterado().getValor() ) );
				
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getCnpjEmpresaDesenvolvedora(), 14 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getIeEmpresaDesenvolvedora(), 14 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getImEmpresaDesenvolvedoraDadoString(), 14 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getRazaoSocial(), 40 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getNomeAplicativo(), 40 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getVersaoAplicativo(), 10 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getCodigoMD5(), 32 );
			
				DadoData di = new DadoData();
				di.setValor( dataInicio );
				
				DadoData df = new DadoData();
				df.setValor( dataFim );			

				linha += DadosFiscalMovimentoECF.formataTextoDado( di, 8 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( df, 8 );
				
				linha += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getVersaoEspecificacaoPAF(), 4 );
			}
			else
			
			{
				linha = dados.getLinhaFormatada();
				
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoLong(), 14 );
				
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoLong(), 14 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoLong(), 14 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 40 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 40 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 10 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 32 );
			
				DadoData di = new DadoData();
				di.setValor( dataInicio );
				
				DadoData df = new DadoData();
				df.setValor( dataFim );			

				linha += DadosFiscalMovimentoECF.formataTextoDado( di, 8 );
				linha += DadosFiscalMovimentoECF.formataTextoDado( df, 8 );
				
				linha += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 4 );		
			}
			
			linhas.incluiElemento( linha );
			
			String codigoNacional = dados.getCodigoNacionalECF().getValor();
			
			// A missing or blank national code is replaced by six zeros, so the file name keeps
			// its fixed prefix width.
			if( codigoNacional == null || codigoNacional.trim().length() == 0 )
			{
				codigoNacional = "000000";
			}
			
			// Assumes the serial number is non-null. The first overload checks only the code for
			// null, not the serial number.
			String numeroSerieECF = StringUtil.completaString( dados.getNumeroSerie().getValor(), 20, '0', true );
			// Keeps the last 14 characters of the 20-character zero-padded serial. Example:
			// "ABC123" is padded to "00000000000000ABC123" and becomes "00000000ABC123". A serial
			// longer than 20 characters is not shortened by the padding, so more than 14
			// characters are kept.
			numeroSerieECF = numeroSerieECF.substring( 6, numeroSerieECF.length() );
			
			// The path uses a hard-coded backslash, unlike DIRETORIO_ARQUIVO_ECF, which uses
			// File.separator. The returned value is a name prefix; the caller appends the date and
			// ".TXT".
			String caminho = "\\p2k\\bin\\temp\\";
			retorno = caminho + codigoNacional + numeroSerieECF;
			File f = new File( caminho );
			if (!f.exists()) {
				f.mkdirs();
				
			}
		}
		
		return retorno;
	}
	
	/**
	 * Método auxiliar que vai formar o registro R01 para imprimir no arquivo.
	 * @param itR01 Iterator que vai conter informações do registro R01.
	 * @param linhas Linhas que vão ser impressas no arquivo.
	 * @param dataInicio Data de início da consulta.
	 * @param dataFim Data de fim da consulta.
	 * @param isFechamentoZ Indica se é fechamento Z.
	 * @return O nome do diretório utilizado como base para a criação do arquivo.
	 * @throws ExcecaoErroCAD Exceção se houver algum erro de acesso á base de dados.
	 */
	protected static String adicionaLinhasR01( IteratorConsultaRelacional itR01, VetorString linhas, Data dataInicio, 
			                                   Data dataFim, boolean isFechamentoZ ) throws ExcecaoErroCAD 
	{
		String retorno = null;
		
		String versaoPAF = null;
		DadoString dadoUf = null;
		String codigoNacional = null;
		String numeroSerie = null;
		
		long codComponenteAux = 0;
		
		while( itR01.hasNext() ) 
		{
			DadosFiscalMovimentoECF_R01 dados = (DadosFiscalMovimentoECF_R01) itR01.next();
			
			// Only the first row of each run of consecutive rows with the same component code
			// yields an R01 line. This relies on the query returning rows grouped by component. A
			// component whose code is 0 is never written, because 0 is the starting value of
			// codComponenteAux.
			if( dados.getCodigoComponente().getValor() != codComponenteAux ) 
			{			
				String linha = dados.getLinhaFormatada();
				
				codComponenteAux = dados.getCodigoComponente().getValor(); 

				DadosFiscalMovimentoECF_PAF ultimoLaudo = null;
				String linhaAux = "";
				
				versaoPAF = dados.getVersaoComponente().getValor();
				dadoUf = dados.getUf();
				codigoNacional = dados.getCodigoNacionalECF().getValor();
				numeroSerie = dados.getNumeroSerie().getValor();
      
				if( dadosIdentPAF != null )
				{
					Iterator iterator = dadosIdentPAF.iterator();
					while( iterator.hasNext() )
					{
						DadosFiscalMovimentoECF_PAF dadosPAF = (DadosFiscalMovimentoECF_PAF) iterator.next();
	
						CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: UF Laudo: " + dadosPAF.getUf() );
						CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: UF R01: " + dadoUf );
						
						// A row without a UF skips every laudo, and the empty-field branch is
						// used.
						if( dadoUf == null ){
							continue;
						}
						else
						{
							if( dadoUf.equals( dadosPAF.getUf() ) )
							{
								String versaoPAFLaudo = dadosPAF.getVersaoAplicativo().getValor();
								CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: versao componente Laudo: " + versaoPAFLaudo );
								CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: versao componente R01: " + versaoPAF );
								
								// Same effect when the component has no version: no laudo is
								// matched.
								if( versaoPAF == null )
								{
									continue;
								}
					
								// Reassigns versaoPAF to its first two characters, so later laudos
								// in the loop and later components compare against the truncated
								// value. Both versions must have at least two characters, or
								// substring throws.
								versaoPAF = versaoPAF.substring( 0, 2 );
								// Only the first two characters of each version are compared.
								// Example: "0105" and "0199" both reduce to "01" and match. The
								// first matching laudo in dadosIdentPAF wins; the highest version
								// is not sought.
								versaoPAFLaudo = versaoPAFLaudo.substring( 0, 2 );
								
								if( versaoPAFLaudo.equals( versaoPAF ) )
								{
									ultimoLaudo = dadosPAF;
									break;										
								}
							}
						}
					}		
				}
				
				if( ultimoLaudo != null  )
				{
					linhaAux = DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getCnpjEmpresaDesenvolvedora(), 14 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getIeEmpresaDesenvolvedora(), 14 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getImEmpresaDesenvolvedoraDadoString(), 14 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getRazaoSocial(), 40 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getNomeAplicativo(), 40 );				
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getVersaoAplicativo(), 10 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( ultimoLaudo.getCodigoMD5(), 32 );

					DadoData di = new DadoData();
					di.setValor( dataInicio );
					
					DadoData df = new DadoData();
					df.setValor( dataFim );			

					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( di, 8 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( df, 8 );
										
					// Unlike the other fields, the version appended here is not padded to a fixed
					// width. The line length therefore depends on how many characters remain after
					// the dots are removed.
					linhaAux += StringUtil.removeChar( ultimoLaudo.getVersaoEspecificacaoPAF().toString(), '.' );
				}
				else
				{
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoLong(), 14 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 14 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 14 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 40 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 40 );				
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 10 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 32 );

					DadoData di = new DadoData();
					di.setValor( dataInicio );
					
					DadoData df = new DadoData();
					df.setValor( dataFim );			

					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( di, 8 );
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( df, 8 );
					
					linhaAux += DadosFiscalMovimentoECF.formataTextoDado( new DadoString(), 4 );			
				}	
								
				linha += linhaAux;
								
				linhas.incluiElemento( linha );
			}					
		}

		// codigoNacional and numeroSerie hold the values of the last component read, so the file
		// name comes from that component. With an empty iterator the name becomes the directory
		// plus "000000" plus fourteen zeros.
		if( codigoNacional == null || codigoNacional.trim().length() == 0 )
		{
			codigoNacional = "000000";
		}
		
		if( numeroSerie == null )
		{
			numeroSerie = "0";
		}
		
		// Normalises the serial number to exactly 14 characters. Longer values keep their
		// rightmost 14 characters. Shorter values are left-padded with '0'. Example: "12345"
		// becomes "00000000012345".
		if( numeroSerie.length() >= 14 )
		{
			numeroSerie = numeroSerie.substring( numeroSerie.length()-14 );
		}
		else
		{
			numeroSerie = StringUtil.completaString( numeroSerie, 14, '0', true );
		}

		CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: codigoNacional: " + codigoNacional );
		CSIDebug.println( "SpGeradorArquivoMovimentoECF :: adicionaLinhasR01 :: numeroSerie: " + numeroSerie );
		
		StringBuffer sb = new StringBuffer();
		
		sb.append( DIRETORIO_ARQUIVO_ECF ).append( codigoNacional ).append( numeroSerie );
		
		retorno = sb.toString();

		return retorno;
	}
}
