package com.fensaro.services.prismaControl;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.comm.sockets.InterpretadorMensagens;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.confComponente.CADComponentes;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.prismaControl.excecoes.ExcecaoMensagemInvalida;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.AcessoGerenciadores;
import com.fensaro.services.prismaControl.gerenciador.InterfaceProcComando;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Título:        InterpretadorComandoPRISMA<br> 
 * Cabe1alho:     Esta classe e responsavel por receber/compreender uma mensagem representando um comando e passa-la para o gerenciador apropriado<br>
 *                <Br>
 * Descricao:       esta classe e responsavel por receber/compreender uma mensagem representando um<br> 
 *				    comando e passa-la para o gerenciador apropriado<br>
 *				    
 *					FUNCIONALIDADES:<br>
 *					 - Validar a mensagem recebida, evitando que os erros ocorridos tem como consequencia catch de excecao no nvel superior  <br>
 *					 - (para nao inibir a captura de erros nao previstos e, assim, facilitar a deteccao/correcao do erro)<br>
 *					 - Registrar os erros proprios desta camada<br>
 */
public class InterpretadorComandoPRISMA implements InterpretadorMensagens
{
	

/* INTERFACES DE REFERENCIAS PARA OS GERENCIADORES FILHOS */
	InterfaceProcComando intProc;

/* REFERENCIA PARA O GERENCIADOR DE ACESSO A OUTROS GERENCIADORES */
	AcessoGerenciadores acessoGerenciadores;

/* ERROR LISTENER USADO POR ESTA CLASSE */
    IntLogErroGPListener erroListener;
    
/* COLECAO PARA BUSCA RAPIDA DOS COMPONENTES REGISTRADOS */
    ArrayList collComponentes;

/* TABELA DE DISPERSAO PARA ARMAZENAMENTO DAS COLECOES DE RETORNO */
    private Hashtable bufferMensagem;
    
/* TAMANHO DO BLOCO A SER RECUPERADO E ENVIADO A APLICACAO REMOTA */
    private int tamanhoBloco;

/* CONSTRUTOR */
   public InterpretadorComandoPRISMA( IntLogErroGPListener log, int tamanho ) throws ExcecaoInicializacaoServico
   {
   	try
   	  {
		/* CRIA COLECAO PRO ARMAZENAR COMPONENTES */     
		  collComponentes = new ArrayList();
		  preencheCollComponentes();
   	  }
   	  catch( ExcecaoLocal e )
	  {
   	  	throw new ExcecaoInicializacaoServico( "", e );
   	  }
   	/* INSTANCIANDO O GERENCIADOR DE ACESSOS AOS GERENCIADORES */  	  	
		acessoGerenciadores = new AcessoGerenciadores(); 	

	/* GUARDA REFERENCIA AO ERROR LISTENER QUE ESSA CLASSE ESTA USANDO */
		setErroListener( log );	
		
		setTamanhoBloco( tamanho );
		
		/* CRIA COLECAO PRA ARMAZENAR AS MENSAGENS ANTERIORES */     
		bufferMensagem = new Hashtable();
		
   }


/**
* Descricao:  Este metodo adiciona um componente a coleção de componentes.<br> 
*					
* @param:     componente -> Codigo do componente a ser adicionado<br>				    	
* @return:    void <br><br>
* 
* @exception: None <br><br>
*/    
	public synchronized void adicionaComponente( String componente )
	{
		
	}

/**
* Descricao:  Este metodo verifica se um determinado componente está registrado.<br> 
*					
* @param:     componente -> Codigo do componente a ser procurado<br>				    	
* @return:    true se o componente estiver registrado <br><br>
* 
* @exception: None <br><br>
*/    
	private boolean buscaComponente( String componente )
	{
		boolean retorno = false;
		for( int i=0; i < collComponentes.size(); i++ )
		{
			if( ( (ConfComponente)collComponentes.get( i ) ).getNumeroComponente().equalsIgnoreCase( componente ) )
			{
				retorno = true;
				break;
			}
		}
		return retorno;										
	}

/**
* Descricao:  Este metodo verifica se uma mensagem existe no buffer<br> 
* 					
* @param:     chave -> chave formada pelo codigo do componente seguido pela 
*					   operacao e os bytes de resposta
*				indice -> indice do bloco de dados requisitado 				    	
* @return:    a colecao armazenada no buffer, ou null se nao existir <br><br>
* 
* @exception: None <br><br>
*/    
	private Collection buscaMensagemNoBuffer( String chave, int indice )
	{
		CSIDebug.println( new StringBuffer("** InterpretadorCamandosPRISMA: buscaMensagemNoBuffer:chave -> " ).append(
							chave ).toString(), Integer.MAX_VALUE); 		
		if( bufferMensagem.containsKey( chave ) )
			return ( Collection ) bufferMensagem.get( chave );
		else
			return null;
	}

/**
* Descricao:  Este metodo verifica o tamanho dos dados de retorno de acordo com
*			  a operacao solicitada.<br> 
*					
* @param:     operacao -> codigo da operacao
*             parte -> parte solicitada da mensagem				    	
* @return:    Retorna a posicao final do campo de dados conforme a operacao<br><br>
* 
* @exception: None <br><br>
*/    
	private int buscaTamanhoDados( String operacao, int parte )
	{
		System.out.println(new StringBuffer("===========> operacao: ").append(operacao).toString());
		
		if (operacao.equalsIgnoreCase("001") || operacao.equalsIgnoreCase("005"))
			return 35;
		else if (operacao.equalsIgnoreCase("006"))
			return 41;
		else if (operacao.equalsIgnoreCase("007"))
			return 41;
		else if (operacao.equalsIgnoreCase("003"))
			return 38;
		else if (operacao.equalsIgnoreCase("008"))
			return 2048;
		else //outras operacoes - sem dados especiais 	
			return 0;
	}

/**
* Descricao:  Este metodo tem como finalidade converter uma mensagem recebida em um 
* 			  comando para um ou mais componentes, retornando o valor do(s) componentes(s)
* 			  quanto a operacao requerida.<br> 
*					
* @param:     mensagem -> mensagem a ser interpretada 				    	
* @return:    retorna a mensagem de resposta a ser enviada a aplicacao remota <br><br>
* 
* @exception: None <br><br>
*/    
    public String interpretaMensagem( String mensagem ) 
    {
		CSIDebug.println( "** InterpretadorCamandosPRISMA: interpretaMensagem(): INICIO", Integer.MAX_VALUE);

		String retorno = "";
		int tamanhoDados = 0;
		int parteMensagem = 0;

		synchronized ( this )
		{
	/* validacao mensagem */
		try
		{
			CSIDebug.println( "** InterpretadorCamandosPRISMA: interpretaMensagem(): Validando Mensagem", Integer.MAX_VALUE );		
			validaMensagem( mensagem );
		}
		catch( ExcecaoMensagemInvalida e )
		{
			return montaMensagemRetorno( null, e.getMensagem(), 0, tamanhoDados, null, false );			
		}

    /* validacao campos da mensagem */
		try
		{
			CSIDebug.println( "** InterpretadorCamandosPRISMA: interpretaMensagem(): Validando campos da mensagem"
				, Integer.MAX_VALUE );					
			validaCamposMensagem( mensagem );		
		}
		catch( ExcecaoMensagemInvalida e )
		{
			erroListener.gravaErro( mensagem.substring(6,9), "validaCamposMensagem()", "interpretaMensagem()", this.getClass().getName(), 
				e.getCodigo(), "", e );
			return montaMensagemRetorno( mensagem, e.getMensagem(), 0, tamanhoDados, null, false );
		}

		parteMensagem = Integer.parseInt(mensagem.substring(15,21));
		
		System.out.println( new StringBuffer("** InterpretadorCamandosPRISMA: interpretaMensagem: parte solicitada: " )
												.append(parteMensagem).toString() );
		
		
		/* varre buffer de mensagens anteriores */
		
		tamanhoDados = buscaTamanhoDados(mensagem.substring(9,12), parteMensagem);
		System.out.println(new StringBuffer("--> tamanhoDados: ").append(tamanhoDados).toString());
		
		String chave = (new StringBuffer(mensagem.substring(6,12))).append( mensagem.substring(21, tamanhoDados) ).toString();
		Collection col = buscaMensagemNoBuffer( chave, parteMensagem );
		if( col != null )
		{
			return montaMensagemRetorno( mensagem, "000", parteMensagem, tamanhoDados, col, true );
		}
		
	/* pega interface de processamento de comando para o componente */
		intProc = acessoGerenciadores.getGerenciador( mensagem.substring( 9,12 ) );
		}


	/* processando comando (recuperacao e conversao das infos do componente) */
		try
		{
			CSIDebug.println( "** InterpretadorCamandosPRISMA: interpretaMensagem(): processando comando...", Integer.MAX_VALUE );			
			String componente = mensagem.substring( 6,9 );
			String operacao = mensagem.substring( 9,12 );
			String dados = mensagem.substring( 21, tamanhoDados );
			CSIDebug.println( "** InterpretadorCamandosPRISMA: interpretaMensagem(): Vai para intProc.processaComando"
				, Integer.MAX_VALUE );
			Collection col = 
				montaCollection( intProc.processaComando( componente, operacao, String.valueOf( parteMensagem ), dados ) );
			CSIDebug.println( "** InterpretadorCamandosPRISMA: interpretaMensagem(): Vai para intProc.processaComando"
				, Integer.MAX_VALUE );

			synchronized ( this )		
			{									
				retorno = montaMensagemRetorno( mensagem, "000", parteMensagem, tamanhoDados, col, false );
			}
		}
		catch( ExcecaoProcessamentoComando e )
		{
			erroListener.gravaErro( mensagem.substring( 6,9 ), "processaComando()", "interpretaMensagem()"
										, this.getClass().getName(), e.getCodigo(), "", e );
			retorno = montaMensagemRetorno( mensagem, e.getMensagem(), 0, 0, null, false );
		}

		return retorno;
    }



/**
* Descricao:  Este metodo tem como finalidade particionar a coleção recebida em
* 			  blocos de strings concatenadas
*					
* @param:     Collection -> collecao de origem a ser particionada
* @return:    retorna a collecao particionada conforme valor do bloco para retorno para
*             aplicacao remota <br><br>
* 
* @exception: ExcecaoProcessamentoComando <br><br>
*/    
    private Collection montaCollection( Collection colAnterior ) 
    											throws ExcecaoProcessamentoComando
    {
		CSIDebug.println( "** InterpretadorComandoPrisma: montaCollection:inicio ", Integer.MAX_VALUE );
		
	 	ArrayList collFinal = new ArrayList();
	 	int total = colAnterior.size();
	 	int cont = 0;
	 	int result = 0;
	 		 	
	 	result = total / tamanhoBloco;
	 	Iterator iterator = colAnterior.iterator();
	 	String resTemp = "";
	 	
	 	
		// mensagem tem tamanho menor que o bloco a ser enviado de uma so vez
		if( result == 0 )
		{
			while( iterator.hasNext() )
	 			resTemp += (String)(iterator.next());
	 			
			collFinal.add( resTemp );
		}
		else
		{
			if ( (total % tamanhoBloco) != 0)			
			 	result = result + 1;
			
		 	for( int i=0; i < result; i++ ) // varre colecao
		 	{
		 		for( ; cont < tamanhoBloco; cont++ ) // varre o bloco
		 		{
					String tempStr = "";
		 			if( iterator.hasNext() )
		 			{
		 				tempStr = (String)iterator.next();
		 				resTemp += tempStr;
		 			}
		 		}
				cont = 0;
				if( ! resTemp.equals("") )
				{	
	 				collFinal.add( resTemp );
	 				resTemp = "";
 				}
		 	}
	 	}
        CSIDebug.println( new StringBuffer("** InterpretadorComandoPrisma: montaCollection:tam. da coll de saida = ")
		 						.append(collFinal.size() ).toString(), Integer.MAX_VALUE );
	 	return collFinal;
	 }

	/**
* Descricao:  Este metodo recebe a stream de retorno dos componetes particionada e
* 			  agrupa em uma string.
*					
* @param:   mensagem -> mensagem recebida da aplicacao remota e que da origem as
* 					particoes<br>
*			retorno -> codigo de retorno a ser enviado<br>
*			partic -> parte atual de particionamento da mensagem<br>
*			tamDados -> tamanho do campo de dados da requisicao da aplicaçao remota<br>
*			dados -> dados em forma de colecao a ser agrupado em uma string<br>
*			colNoBuffer -> indicador de mensagem que ja existe no buffer<br>				
* @return:  Uma string com os dados agrupados de acordo com o valor de particao e 
*		    bloco a ser enviado a aplicacao remota<br><br>
* 
* @exception: None <br><br>
*/
	private String montaMensagemRetorno( String mensagem, String retorno, int partic, int tamDados, 
		Collection dados, boolean colNoBuffer )
	{

		String resTemp = "";
		String strTemp = "";


		CSIDebug.println( "** InterpretadorComandoPrisma: montaMensagemRetorno: inicio -> "
			, Integer.MAX_VALUE );
		
		System.out.println( "****************** setando variavel de trocaMensagem para false");
		
		if( mensagem == null )
		{
			strTemp = (new StringBuffer("").append(StringUtil.completaString("0", 3, '0', true) )
						.append( StringUtil.completaString( "0", 3, '0', true) ) 
						.append( StringUtil.completaString( retorno, 3, '0', true) ) 
						.append( StringUtil.completaString( String.valueOf( partic ), 6, '0', true) ))
						.append("000").toString();		
			return StringUtil.completaString( strTemp, 2054, '0', false );
		}

		//montando a chave
		String componente = mensagem.substring( 6,9 );
		String operacao = mensagem.substring( 9,12 );
		String campoDados = "0";

		if( tamDados != 0 )
			campoDados = mensagem.substring( 21, tamDados );
		String chave = (new StringBuffer( componente ).append( operacao ).append( campoDados )).toString();


		if( dados != null && dados.size() > 0 )
		{
			if( partic == 0 )
			{
				if( dados.size() > 1 )
                		{
					bufferMensagem.put( chave, dados );
					CSIDebug.println(  "** InterpretadorComandoPrisma: montaMensagemRetorno: colocou mensagem no buffer"
						, Integer.MAX_VALUE);
				}
			CSIDebug.println( new StringBuffer( "** InterpretadorComandoPrisma: montaMensagemRetorno: tamanho-> " )
														.append( dados.size() ).toString(), Integer.MAX_VALUE );

				// primeira parte: envia o total de partes e o primeiro bloco
				strTemp = (new StringBuffer("").append(StringUtil.completaString( componente, 3, '0', true) )
							.append( StringUtil.completaString( operacao, 3, '0', true) ) 
							.append( StringUtil.completaString( retorno, 3, '0', true) ) 
							.append( StringUtil.completaString( String.valueOf( dados.size() ), 6, '0', true) ))
							.append((String)dados.iterator().next()).toString();
				return StringUtil.completaString( strTemp, 2054, '0', false );
				
			}
			else
			{
				if(partic >= dados.size())
				{
					// parte solicitada alem do total de partes
					strTemp = (new StringBuffer("").append(StringUtil.completaString( componente, 3, '0', true) )
							.append( StringUtil.completaString( operacao, 3, '0', true) ) 
							.append( StringUtil.completaString( "977", 3, '0', true) ) 
							.append( StringUtil.completaString( "0", 6, '0', true) ))
							.append("000").toString();
					return StringUtil.completaString( strTemp, 2054, '0', false );
				}
				if( colNoBuffer )
				{
					if( partic == ( dados.size() - 1 ) )
					{
						bufferMensagem.remove( chave );
						CSIDebug.println( "** InterpretadorComandoPrisma: montaMensagemRetorno: removeu coll do buffer"
													, Integer.MAX_VALUE);
					}
				}
				else
				{
					if( partic < (dados.size() - 1) ) //colocou no buffer
						bufferMensagem.put( chave, dados );
				}
				Iterator iterator = dados.iterator();
				for( int cont = 0; cont < partic; cont++ )
				{
					String s = (String) iterator.next();
				}
				resTemp = (String) iterator.next();
			}
		}
		strTemp = (new StringBuffer("").append(StringUtil.completaString( componente, 3, '0', true) )
					.append( StringUtil.completaString( operacao, 3, '0', true) ) 
					.append( StringUtil.completaString( retorno, 3, '0', true) ) 
					.append( StringUtil.completaString( String.valueOf( partic ), 6, '0', true) ))
					.append( resTemp ).toString();
		return StringUtil.completaString( strTemp, 2054, '0', false );
	}					
	
/**
* Descricao:  Este metodo tem como preencher o campo de collComponentes,
*			  jah que alem do dominio PRISMA temos os componentes de cada PRC.<br> 
*					
* @param:     None <br>				    	
* @return:    void <br><br>
* 
* @exception: ExcecaoLocal <br><br>
*/    
	private void preencheCollComponentes() throws ExcecaoLocal
	{
        CADBancoConfComponente cadBanco = null;
		CADComponentes cadComponente = null;
        Collection col = null;

        // criar objeto de acesso a dados
		try 
        {
            cadBanco = new CADBancoConfComponente();
            cadComponente = new CADComponentes( cadBanco );
		} 
        catch (ExcecaoCADFatal e) 
        {
        	throw new ExcecaoLocal("", e);
		}
		CSIDebug.println("** InterpretadorComandoPrisma: preencheCollComponentes(): Begin transaction", Integer.MAX_VALUE );
		// iniciar transacao
        try 
        {            
            cadBanco.beginTransaction( 6 );
        } 
        catch (ExcecaoCADFatal e) 
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
                throw new ExcecaoLocal("", e1);
            }
        } 
        catch (ExcecaoCADOpcaoInvalida e) 
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
                throw new ExcecaoLocal("", e1);
            }
        } 
        catch( ExcecaoCADTransacaoEmAndamento e )
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
                throw new ExcecaoLocal("", e1);
            }
        }
        CSIDebug.println("** InterpretadorComandoPrisma: preencheCollComponentes(): Begin transaction", Integer.MAX_VALUE) ;
		// buscar componentes
        try 
        {
            col = cadComponente.busca();
            CSIDebug.println( new StringBuffer("** InterpretadorComandoPrisma: preencheCollComponentes(): col-> ").append(col).toString(),Integer.MAX_VALUE );
		} 
        catch (ExcecaoCADObjetoInexistente e) 
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
                throw new ExcecaoLocal("", e1);
            }
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
              throw new ExcecaoLocal("", e1);
            }
		} 
        catch (ExcecaoCADFatal e) 
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
                throw new ExcecaoLocal("", e1);
            }
        }        
		CSIDebug.println("** InterpretadorComandoPrisma: preencheCollComponentes(): commit transaction", Integer.MAX_VALUE) ;
		// comitar
		try 
        {
            cadBanco.commitTransaction();
        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
                throw new ExcecaoLocal("", e1);
            }
        } 
        catch (ExcecaoCADFatal e) 
        {
            try 
            {
                cadBanco.rollbackTransaction();
                throw new ExcecaoLocal("", e);
            } 
            catch (ExcecaoCAD e1) 
            {
                throw new ExcecaoLocal("", e1);
            }
        }
		CSIDebug.println(new StringBuffer("** InterpretadorComandoPrisma: preencheCollComponentes(): col--> ").append(col).toString() 
									, Integer.MAX_VALUE);		
		// colecao montada, filtrar os componentes
		if( col != null  )
		{
			Iterator i = col.iterator();
			CSIDebug.println( new StringBuffer("** InterpretadorComandoPrisma: preencheCollComponentes(): iterator --> ").append( i ).toString()
									, Integer.MAX_VALUE );
			while( ( i != null ) & (i.hasNext()) )
			{
				ConfComponente c = (ConfComponente)i.next();
				if (c.isComponentePrisma() || c.getTipo().equals("01") || c.getTipo().equals("09"))
				{
					collComponentes.add( c );
				}
			}		
		}
	}

/**
* Descricao:  Este metodo tem como finalidade remover um componente da coleção de componentes.<br> 
*					
* @param:     componente -> Codigo do componente a ser removido<br>				    	
* @return:    void <br><br>
* 
* @exception: None <br><br>
*/    
	public synchronized void removeComponente( String componente )
	{
		
	}

	/**
* Descricao:  Este metodo tem como finalidade capturar a referencia para 
*			  o listener de erros<BR> 
*					
* @param:    valor -> referencia para o listener de erros<BR>
* @return:   void		 <br><br>
* 
* @exception: None <br><br>
*/	    
	private void setErroListener( IntLogErroGPListener valor )
	{
		erroListener = valor;
	}

	/**
	* Descricao:  Este metodo tem como finalidade definir o tamanho do bloco
	*			  enviado a aplicacao remota; valores nao positivos sao ignorados<BR>
	* <Br>
	* @param:   tamanho -> tamanho do bloco de retorno<BR>
	* @return:  void		 <br><br>
	* 
	* @exception: None <br><br>		 		 		
	*/
	private void setTamanhoBloco( int tamanho )
	{
		if( tamanho > 0 )
			tamanhoBloco = tamanho ;
	}

/**
* Descricao:  Este metodo tem como finalidade validar os campos da mensagem recebida.<br> 
* 					
* @param:     mensagem -> mensagem a ser validada				    	
* @return:    void <br><br>
* 
* @exception: ExcecaoMensagemInvalida -> caso um campo seja invalido, lanca esta excecao<br><br>
*/    
    private void validaCamposMensagem( String mensagem ) throws ExcecaoMensagemInvalida
    {
		CSIDebug.println( "** InterpretadorCamandosPRISMA: validaCamposMensagem: INICIO"
			, Integer.MAX_VALUE );
			
        // componentes validados?
		CSIDebug.println( "** InterpretadorCamandosPRISMA: validaCamposMensagem: validando componente"
			, Integer.MAX_VALUE );
		String componente = mensagem.substring( 6,9 );
		if( componente.equalsIgnoreCase( "" ) || ( ! buscaComponente( componente ) ) )
			throw new ExcecaoMensagemInvalida( "", "989" );
		else 
		{
			// operacoes validas?
			CSIDebug.println( "** InterpretadorCamandosPRISMA: validaCamposMensagem:Validando Operaçao"
				, Integer.MAX_VALUE );			
			GerConstantesMensagens.validaOperacao( mensagem.substring( 9,12 ) );
			try
			{
				// campo de partes
				CSIDebug.println( "** InterpretadorCamandosPRISMA: validaCamposMensagem: validando campo de partes"
					, Integer.MAX_VALUE );					
				Long.parseLong( mensagem.substring( 15,21 ) );			
			}
			catch( NumberFormatException e )
			{
				throw new ExcecaoMensagemInvalida( "", "977", e );
			}	
		}
    }

/**
* Descricao:  Este metodo tem como finalidade validar a mensagem recebida.<br> 
* 					
* @param:     mensagem -> mensagem a ser validada				    	
* @return:    void <br><br>
* 
* @exception: ExcecaoMensagemInvalida -> caso a mensagem seja nula, vazia ou curta demais<br><br>
*/    
	private void validaMensagem( String mensagem ) throws ExcecaoMensagemInvalida
	{
		CSIDebug.println( "** InterpretadorCamandosPRISMA: validaMensagem :INICIO", Integer.MAX_VALUE);
		if( mensagem == null ) 
	        throw new ExcecaoMensagemInvalida( "", "999" );
		else if( mensagem.trim().equals( "" ) )	
				throw new ExcecaoMensagemInvalida( "", "998" );
			else if( mensagem.length() < 2054 )			
					throw new ExcecaoMensagemInvalida( "", "997" );
		CSIDebug.println( "** InterpretadorCamandosPRISMA: validaMensagem :FIM", Integer.MAX_VALUE);
	}

}
