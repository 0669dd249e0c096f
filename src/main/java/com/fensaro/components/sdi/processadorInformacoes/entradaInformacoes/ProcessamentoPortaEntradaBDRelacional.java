/*
 * Reads records from a relational database in batches, maps each row into registration updates,
 * and then writes the updates and errors back to the source table. Connection settings come from
 * the export configuration when all four are set, and otherwise from the caller. A
 * LogSDIBDRelacional log is created first, and its transaction key is shared with the mapper's
 * update engine. For each batch returned by buscaDetalhes, rows are read until eof and passed to
 * the mapper, and failures are logged under each record's key. Then entries are flushed, the log
 * is closed, the write-back is done, the connection is closed and the next batch is requested.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.LogSDIBDRelacional;
import com.fensaro.components.sdi.processadorInformacoes.ProcessamentoDados;
import com.fensaro.info.constantes.ConfiguracaoExportacaoDados;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBDRelacional;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIAuthorizationException;
import com.fensaro.services.exceptions.sdi.SDIConsistencyException;
import com.fensaro.services.exceptions.sdi.SDIExceptionNotFoundException;
import com.fensaro.services.exceptions.sdi.SDIFormatException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Classe responsavel em realizar o tratamento necessario de uma porta de entrada
 * conectada em um banco de dados relacional
 */
public class ProcessamentoPortaEntradaBDRelacional
	extends ProcessamentoPortaEntrada
{
	
	/**
	 * Indicador de realização de atualização
	 */	
	private boolean realizaAtualizacao = true;	

	/**
	 * Chave do atributo para obter nome da classe
	 */
	private static final String PROCESSAMENTO_ADICIONAL = "PROCESSAMENTO_ADICIONAL";
	
	/**
	 * Nome da classe para processamento adicional
	 */
	private String classeProcAdicional;	

	/**
	 * Construtor padrão que recebe em seu construtor o mapeado a ser utilizado
	 * @param map Mapeador necessario para o tratamento das informações
	 */
	public ProcessamentoPortaEntradaBDRelacional( MapeadorDadosEntrada map)
	{
		super(map);
	}

	/**
	 * Construtor padrão que recebe em seu construtor ProcessamentoDados a ser utilizado
	 * @param processamentoDados ProcessamentoDados necessario para o tratamento das informações
	 */
	public ProcessamentoPortaEntradaBDRelacional( ProcessamentoDados processamentoDados)
	{
		super(processamentoDados);
	}
	
	/**
	 * @return Retorna realizaAtualizacao.
	 */
	private boolean getRealizaAtualizacao ()
	{
		return realizaAtualizacao;
	}  

	/**
	 * Método responsavel em realizar a inicialização do processamento de LOG
	 */
	protected void initializaLog( String nomeArquivoLayout, AtributosEntradaSaida atributosES )
		throws SDIIOException
	{
		CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> initializaLog -> inicio" , 3 );
		
		// The log is stamped with the current date and its hour, and it replaces any log set
		// before.
		Data data = new Data();
		LogSDIBDRelacional log = new LogSDIBDRelacional( data, data.getHora(), 100,nomeArquivoLayout, null );
		setLog( log );

		// The update engine gets the log's transaction key so that mapped updates and log entries
		// share one key; code that reads getLog() depends on this method having run first.
		getMapeador().getEngineAtualizacao().setChaveTransacao( getLog().getChaveTransacao());
		
		CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> initializaLog -> fim" , 3 );
	}
	
	/**
	 * Método responsavel em ler a linha corrente localizada na porta de entrada
	 */
	private DetalheSDI[] processa( LayoutSDI layout )
		throws ExcecaoArquivoInvalido, ExcecaoErroLeitura, ExcecaoFaltaCampoTipificacao,
			   SDIConsistencyException, SDIIOException
	{
	
		CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> processa -> le linha" , 3 );		

		// The input port must be a ProcessadorBDRelacional or the cast fails; a row may yield null
		// or an empty array, which the caller treats as having no data to map.
		DetalheSDI[] detalhes = ((ProcessadorBDRelacional)getIn()).leLinha();
		
		CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> processa -> le linha Ok" , 3 );		
		return detalhes;
	}

	/**
	 * Método responsavel em realizar a transformação do mapeamento em um resultadoSDI
	 * Responsavel em realizar o processamento adicional proveniente do layout recebido
	 */
	public ResultadoSDI processaPortaEntrada( LayoutSDI layout, AtributosEntradaSaida atributo, boolean hoje )
		throws ExcecaoArquivoInvalido, ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoErroLeitura,
			   ExcecaoFaltaCampoTipificacao, SDIIOException
	{
		CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> inicio" , 3 );
    
		DetalheSDI[] resultSet = null;
		ResultadoSDI result = null;
		String chaveObjeto = null;
		String[] chaves = null;
		String classeAssoc = null;
		String tabelaAssoc = null;
		DetalheSDI[] detalhesTipificados;
		
		// Only the first detail set drives the query, and its first detail also names the table
		// used for write-back, so the layout needs at least one set with at least one detail.
		detalhesTipificados = layout.getConjuntoDetalhes()[0].getDetalhes();

		// Every row read through this port is mapped as an inclusion/alteration operation.
		this.setOperacaoDaLinha( new OperacaoInclusaoAlteracaoSDI());
		
		// The export configuration takes precedence; only when one of its four properties is
		// missing is the caller's atributo used.
		AtributosEntradaSaida atributosBDR = retornaConfigBDR();
		
		if(atributosBDR == null)
		    atributosBDR = atributo;

		// The log must exist before the connection is opened, because both failure paths below
		// close it.
		initializaLog(layout.getChaveString(),atributosBDR);

		try 
		{
			inicializaConexao(atributosBDR);
		}
		catch (SDIIOException e) 
		{
			// On a connection failure the log is closed and a result is built so the run is
			// recorded, but that result is discarded and the original exception propagates.
			finalizaLog();
			criaResultadoSDI(layout,atributosBDR) ;
			throw e;
		}

		try 
		{
			analizaLayout( layout );
		}		
		catch (ExcecaoFaltaCampoTipificacao e) 
		{
			// Layout errors are logged with the exception class name as the key, then follow the
			// same close-and-rethrow path.
			getLog().inclui(e, e.getClass().getName());
			finalizaLog();
			criaResultadoSDI(layout,atributosBDR);
			throw e;
		}

		ProcessadorBDRelacional processadorBD = ((ProcessadorBDRelacional)getIn());

		IntProcessamentoPortaEntradaAdicional intProcAdicional = null;
		
		try 
		{               
		    //Os comandos abaixo serão utilizados no processamento adicional
		    CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> vou pegar nome da classe para processamento adicional..." );
		    // When the property is absent, ExcecaoObjetoInexistente is caught and intProcAdicional
		    // stays null.
		    setClasseProcAdicional( ConfiguracoesEntradaSDI.getDescricao( PROCESSAMENTO_ADICIONAL ));
		    CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> nome da classe = "+getClasseProcAdicional() );
		    Class classe = Class.forName( getClasseProcAdicional() );
            CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> vou instanciar processador adicional..." );
		    intProcAdicional = (IntProcessamentoPortaEntradaAdicional)classe.newInstance();
		    CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> processador adicional instanciado!" );
		}
		catch( ExcecaoObjetoInexistente e )
		{
		    //Se a propriedade do processamento adicional nao foi configurada não é necessario instanciar objeto de ProcAdicional
		}
		catch (ClassNotFoundException e) 
		{
		    // If the class cannot be loaded or instantiated, the trace is printed and processing
		    // continues with intProcAdicional still null.
		    e.printStackTrace();
		}
		catch (InstantiationException e) 
		{
		    e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
		    e.printStackTrace();
		}

		CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> "+
                "chama processadorBD.buscaDetalhes("+detalhesTipificados+","+intProcAdicional+")");
		// buscaDetalhes queries for the typed details, receives the optional additional processor,
		// and returns the number of records fetched; zero means there is nothing to import.
		int qtdRegistros = processadorBD.buscaDetalhes(detalhesTipificados,intProcAdicional);

        
        CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> qtdRegistros: "+qtdRegistros);

        
		CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> vai pegar o nome da tabela");

		tabelaAssoc = detalhesTipificados[0].getNomeExterno();
        
        CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> tabelaAssoc: "+tabelaAssoc);
		       
		// Each pass handles one batch. If the first count is zero, the body never runs and only
		// the result is built.
		while( qtdRegistros != 0)
		{

			int indice = 0;
			// Keys are fetched once per batch and used in row order; indice restarts at zero for
			// each batch.
			chaves = processadorBD.getChavesConcatenadas();
		            
			CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> chaves: "+chaves);
	
			while( !processadorBD.eof())
			{
			
				try 
				{
		            CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> processa("+
                                     layout.getNome()+ ")");
					resultSet = processa( layout );
            
                    CSIDebug.println("ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> resultSet: "+resultSet);
					
					if(resultSet != null && resultSet.length > 0){
						// A key is used only for a row with at least one detail. Example: keys
						// {"A","B"} and rows [d1], [], [d2] give A, A, B, because the empty row
						// keeps the previous key and class.
						chaveObjeto = chaves[indice++];
						classeAssoc = resultSet[0].getClasseAssociada();
					}

					// The mask comes from the first detail set, the same set used for the query.
					setMascaraCadBasico(layout.getConjuntoDetalhes()[0].getIdentificadorMCB());
						
				}
				catch( ExcecaoArquivoInvalido e ) {
					// Invalid-file, missing-typing and I/O read errors are logged against the
					// current key and end the whole import.
					getLog().inclui(e, chaveObjeto);
					throw e;
				}
				catch( ExcecaoFaltaCampoTipificacao e ) {
					getLog().inclui(e, chaveObjeto);
					throw e;
				}
				catch( SDIIOException e ) {
					getLog().inclui(e, chaveObjeto);
					throw e;
				}	
				catch( SDIConsistencyException e ) 
				{
					// Consistency problems found while reading are only logged, and the loop goes
					// on to the update step.
					getLog().inclui(e, chaveObjeto);
				}	
					
				try
				{
					if(resultSet != null)
					{
						// The key is set as the error complement so that errors raised by the
						// mapper name the record.
						getMapeador().setComplementoErros(chaveObjeto);
						CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> atualiza no lote" , 3 );
		
						getMapeador().atualizaInformacoesCadastro(classeAssoc, resultSet, getMascaraCadBasico(), getOperacaoDaLinha());
						CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> atualiza no lote Ok" , 3 );
					}
				} 
				catch (SDIExceptionNotFoundException e) 
				{
					// Each mapping failure is logged under the record's key, and the loop
					// continues with the next row.
					getLog().inclui(e, chaveObjeto);
				}
				catch (SDIFormatException e) 
				{
					getLog().inclui(e, chaveObjeto);
				}
				catch (SDIAuthorizationException e) 
				{
					getLog().inclui(e, chaveObjeto);
				}
				catch (SDIConsistencyException e) 
				{
					getLog().inclui(e, chaveObjeto);
				}
				catch (SDIIOException e) 
				{
					getLog().inclui(e, chaveObjeto);
				}
			} // fim do while
		    
		    // Pending entries are flushed and the log is closed before the write-back, which runs
		    // through the log.
		    getMapeador().finalizaInsersaoEntradas(true);
		
			finalizaLog();
            
            //Importa dados para o BD
		    CSIDebug.println("ProcessamentoPortaEntradaBDRelacional.processaPortaEntrada()::"+
		            "getRealizaAtualizacao(): "+getRealizaAtualizacao());
        
		    // Both update flags start as true, so each batch writes back its updates and its
		    // errors unless the flags change.
		    if( getRealizaAtualizacao( ) )
		    {
                try
                {
                    CSIDebug.println("ProcessamentoPortaEntradaBDRelacional.processaPortaEntrada()::"+
		                             "chama: atualizaBDRelacional("+processadorBD+","+tabelaAssoc+")");
                    ((LogSDIBDRelacional)getLog()).atualizaBDRelacional( processadorBD, tabelaAssoc );
                }
                catch (ExcecaoLocal e)
                {
                    e.printStackTrace();
                    // A write-back failure is wrapped in ExcecaoErroCAD and ends the import before
                    // any further batch is fetched.
                    throw new ExcecaoErroCAD( e );
                }
		    }
            
            //Importa em tela de consulta de erros
            CSIDebug.println("ProcessamentoPortaEntradaBDRelacional.processaPortaEntrada()::"+
                    "getRealizaAtualizacaoErros(): "+getRealizaAtualizacaoErros());
		    if( getRealizaAtualizacaoErros( ) )
		    {
		        try
		        {
                    ((LogSDIBDRelacional)getLog()).atualizaErrosBDRelacional( processadorBD, tabelaAssoc );
		        }
                catch (ExcecaoLocal e)
                {
                    e.printStackTrace();
                    // As with the update step, a failure while writing errors is wrapped in
                    // ExcecaoErroCAD and propagates.
                    throw new ExcecaoErroCAD( e );
                }
		    }

			fechaConexao();
			// After the connection is closed, this call asks for the next batch, and the loop ends
			// once it returns zero.
			qtdRegistros = processadorBD.buscaDetalhes(detalhesTipificados,intProcAdicional);
		}
	
		// The result is built from the attributes actually used for the connection.
		result = criaResultadoSDI(layout,atributosBDR);
	
		CSIDebug.println ( "ProcessamentoPortaEntradaBDRelacional -> processaPortaEntrada -> fim" , 3 );
		return result;
	}	

	
	/**
	 * @param realizaAtualizacao The realizaAtualizacao to set.
	 */
	private void setRealizaAtualizacao ( boolean realizaAtualizacao )
	{
		this.realizaAtualizacao = realizaAtualizacao;
	}
	
	/**
	 * @return Retorna nome da classe para processamento adicional
	 */
	private String getClasseProcAdicional()
	{
		return classeProcAdicional;
	}	
	
	/**
	 * @param newClasseProcAdicional nome da classe para processamento adicional
	 */
	private void setClasseProcAdicional(String newClasseProcAdicional)
	{
		classeProcAdicional = newClasseProcAdicional;
	}	


	/**
	 * Indicador de realização de atualização de erros
	 */	
	private boolean realizaAtualizacaoErros = true;

	/**
	 * @return Retorna realizaAtualizacaoErros.
	 */
	private boolean getRealizaAtualizacaoErros ()
	{
		return realizaAtualizacaoErros;
	}
	
	/**
	 * Retorna atributos de configuração de conexao do banco de dados relacional.
	 * As propriedades serão buscadas na configuração de exportação SDI
	 */
	private AtributosEntradaSaida retornaConfigBDR()
	{		
		AtributosEntradaSaida atributosBDR = null;
		
		String nomeDriver = null;
		try
		{
			// Each property is read separately, so a missing one only leaves its own variable
			// null.
			nomeDriver = ConfiguracaoExportacaoDados.getDescricao( "NOME_DRIVER" );
		}
		catch( ExcecaoObjetoInexistente e )
		{
		}
		String url = null;
		try
		{
			url = ConfiguracaoExportacaoDados.getDescricao( "URL" );
		}
		catch( ExcecaoObjetoInexistente e )
		{
		}
		String login = null;
		try
		{
			login = ConfiguracaoExportacaoDados.getDescricao( "LOGIN" );
		}
		catch( ExcecaoObjetoInexistente e )
		{
		}
		String senha = null;
		try
		{
			senha = ConfiguracaoExportacaoDados.getDescricao( "PASSWORD" );
		}
		catch( ExcecaoObjetoInexistente e )
		{
		}
		
		// Attributes are built only when all four values exist; otherwise null tells the caller to
		// fall back to its own attributes.
		if(nomeDriver != null && url != null && login != null & senha != null)
			atributosBDR = new AtributosBDRelacional(nomeDriver,url,login,senha);
		
		return atributosBDR;
	}
	
	
}
