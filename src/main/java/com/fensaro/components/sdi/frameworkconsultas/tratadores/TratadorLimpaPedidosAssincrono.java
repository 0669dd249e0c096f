package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAssincronasSC;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.resgatePedido.MensagemLimpaPedidos;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

/**
* Derivada do modelo das SC's, move para o diretorio de backup (ou apaga) o XML de um pedido
* externo de forma assincrona, tentando novamente algumas vezes em caso de falha.
*/
public class TratadorLimpaPedidosAssincrono extends TratadorMensagensAssincronasSC
{
	/**
	 * Cache of the message class, filled on first construction so later instances skip the class
	 * lookup.
	 */
	static Class classeMensagemLimpaPedidos;

	/**
	 * Cria uma instancia de <code>TratadorLimpaPedidosAssincrono</code> e registra todos os tipos de mensagens que poderão ser tratadas
	 */
	public TratadorLimpaPedidosAssincrono()
	{
			super();
			try {
				// Registers MensagemLimpaPedidos as the accepted type; if registration fails, the
				// error is only logged.
				incluiTipoDeMensagem( classeMensagemLimpaPedidos != null ? classeMensagemLimpaPedidos : (classeMensagemLimpaPedidos = carregaClasse( "com.fensaro.info.mensagens.resgatePedido.MensagemLimpaPedidos" )) );
			} catch ( ExcecaoTipoMensagemInvalido e ) {
				e.printStackTrace();
				CSIDebug.println( e );
			}

	}

	/**
	 * Processa a mensagem de forma assíncrona
	 *
	 * @param msg <CODE>MensagemLimpaPedidos</CODE> com o numero e o tipo de operacao do pedido.
	 * @param origem Servico de origem da mensagem.
	 * @see Mensagem
	 */
	public void trataMensagem( Mensagem msg, Servico origem )
	{
		//diretorio de backup padrao
		String          DIR_BACKUP_PEDIDOS_EFETIVADOS       = "\\p2ksp\\bin\\pedidosExternosRecuperadosBkp\\";

		// Stays empty if the parameter lookup fails. new File("") is not an existing directory, so
		// the loop then marks success and ends after one pass.
		String					diretorio         = "";

		//cria instancia MSG pedido a partir de	MENSAGEM recebida
		MensagemLimpaPedidos  msgPedido = (MensagemLimpaPedidos) msg;

		//escolhe o diretorio baseado no tipo de operacao
		if ( msgPedido.getTipoOperacaoResgate() == 1 ) //	caso celular
		{
			try
			{
				/** diretorio contendo pedidos - caso celular */
				final String DIR_PEDIDOS_EXTERNOS_IDAPATH_CELULAR_TAG        = "DIR_PEDIDOS_EXTERNOS_CELULAR";

				diretorio = ParametrosGerais.getDescricao( DIR_PEDIDOS_EXTERNOS_IDAPATH_CELULAR_TAG );
			} //fim do try
			catch( ExcecaoObjetoInexistente exception )
			{
			} //fim do catch

			try
			{
				/**
				 * TAG utilizado para recuperar diretorio destino dos pedidos efetivamente disparados.
				 * caso celular
				 */
				final String DIR_BACKUP_PEDIDOS_EFETIVADOS_CELULAR_TAG       = "DIR_BACKUP_PEDIDOS_EFETIVADOS_CELULAR";


				DIR_BACKUP_PEDIDOS_EFETIVADOS  = ParametrosGerais.getDescricao( DIR_BACKUP_PEDIDOS_EFETIVADOS_CELULAR_TAG);
			}
			catch( ExcecaoObjetoInexistente exception )
			{
				CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Não foi encontrado diretorio de pedidos!" );
			} //fim do catch
		} // fim do primeiro if
		else
		{
			try
			{
				/** diretorio contendo pedidos */
				final String DIR_PEDIDOS_EXTERNOS_IDAPATH_TAG            = "DIR_PEDIDOS_EXTERNOS";

				diretorio = ParametrosGerais.getDescricao( DIR_PEDIDOS_EXTERNOS_IDAPATH_TAG );
			} //fim do try
			catch( ExcecaoObjetoInexistente exception )
			{
				//	utilizara o diretorio default
				CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Não foi encontrado diretorio de pedidos!" );
			} //fim do catch

			try
			{
				/**
				 * TAG utilizado para recuperar diretorio destino dos pedidos efetivamente disparados.
				 */
				final String DIR_BACKUP_PEDIDOS_EFETIVADOS_TAG               = "DIR_BACKUP_PEDIDOS_EFETIVADOS";
				DIR_BACKUP_PEDIDOS_EFETIVADOS = ParametrosGerais.getDescricao( DIR_BACKUP_PEDIDOS_EFETIVADOS_TAG  );
			}
			catch( ExcecaoObjetoInexistente exception )
			{
				CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Não foi encontrado diretorio de pedidos!" );
			} //fim do catch
		} //fim do primeiro else

		//cria instancia do diretorio onde deve pegar os XML
		File file = new File( diretorio );
		CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: Diretorio - " + diretorio);
		if( ! file.exists() )
			file.mkdir();

		// Default or configured backup directory; it is joined to the file name without a
		// separator, so it must end with one.
		File dirBkp = new File(DIR_BACKUP_PEDIDOS_EFETIVADOS);
		if(!dirBkp.exists())
			dirBkp.mkdir();

		String				nomeArquivoXML = null ;
		String 				arquivo = null;
		boolean				sucesso = false;

		final int MAXIMO_CONTADOR = 10;
		int contadorTentativas = 0;

		//enquanto nao conseguir tocar o arquivo e nao estiver com numeroTentativas vai tentar de novo
		while ( !sucesso && contadorTentativas < (MAXIMO_CONTADOR+1) )
		{
			++contadorTentativas;

			//se o diretorio existir e for um diretorio
			if ( file.exists() && file.isDirectory() )
			{
				//pega lista de arquivos
				String[] nomesArquivo = file.list();

				String numeroPedido = msgPedido.getNumeroPedido();
				String tipoOperacao = msgPedido.getTipoOperacao();
				String novoNome = null;

				CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: NUMERO_PEDIDO - " + msgPedido.getNumeroPedido() );
				//varrendo nomes do diretorio de pedidos
				for ( int i = 0; i < nomesArquivo.length ; i++ )
				{
					// pega o nome do arquivo
					nomeArquivoXML = nomesArquivo[i];
					CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Nome arquivo - " +  nomeArquivoXML );

					//	verifica se e o arquivo que buscamos
					if ( nomeArquivoXML.startsWith( numeroPedido) && nomeArquivoXML.toUpperCase().endsWith( tipoOperacao + ".XML" ) )
					{
						// monta path para XML
						arquivo = nomeArquivoXML;

                        novoNome = DIR_BACKUP_PEDIDOS_EFETIVADOS + arquivo;
						File		fileBkp		=	new File( novoNome );
						// diretorio is concatenated directly, so the configured path must end with
						// a separator.
						File		fileDel		=	new File( diretorio + nomeArquivoXML  );
						// renameTo reports failure through its return value. On false, the file is
						// deleted instead and no backup is kept.
						sucesso = fileDel.renameTo( fileBkp );
						
						CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Moveu pedido para dirBackup? " + sucesso );

						try{
							// Runs after the rename, so on success these flags describe a path
							// that no longer exists.
							CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Arquivo em uso pode escrever =>" + fileDel.canWrite());
							CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Arquivo em uso pode ler =>" + fileDel.canRead());
						}catch(Exception e){
							CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: gerou erro =>" + e.getMessage());
						}

						if(!sucesso)
						{
							sucesso = fileDel.delete();
							CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Deletou pedido do dir local? - " + sucesso);
						} //fim do if

						// Only the first matching file is handled per attempt.
						break;
					} //fim do if
				} //fim do for

				CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: pedido deletado??? - " + sucesso);

				// sucesso is also false when no file matched at all, so an absent order consumes
				// all 11 attempts.
				if(!sucesso)
				{
					boolean refazBuscaPedido = true;

					//transforma um String em um Long
					long     numeroPedidoLong     = 0;
					// A non-numeric order number throws NumberFormatException here, ending the
					// method with no further attempts.
					numeroPedidoLong = Long.parseLong(numeroPedido);

					CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: transformando numero do pedido em long para ver o tamanho dele ");

					if (numeroPedidoLong <= 999999)
					{
						CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: pedido contem     ate 6 posicoes - tratamento antigo");
						// Fills the number to six characters with '0' to match file names in the
						// fixed six-position format. It is recomputed from the original message on
						// each attempt, because numeroPedido is read again at the top of the loop.
						numeroPedido = StringUtil.completaString(numeroPedidoLong+"", 6, '0', true);
						CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: numero do pedido reformatado = " + numeroPedido);
						CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: busca sera refeita");
					}//-- fim do if
					else
					{
						CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: pedido contem mais de 6 posicoes - tratamento novo");
						refazBuscaPedido = false;
					}//--fim do else

					if(refazBuscaPedido) //se mandou refazer a busca do pedido - no caso do numero do pedido possuir ate 6 posicoes
					{
						//varrendo novamente os nomes do diretorio de pedidos
						for ( int i = 0; i < nomesArquivo  .length ; i++ )
						{
							// pega o nome do arquivo
							nomeArquivoXML = nomesArquivo[i];
							CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Nome arquivo - " +  nomeArquivoXML );

							//	verifica se e o arquivo que buscamos
							if ( nomeArquivoXML.startsWith( numeroPedido) && nomeArquivoXML.endsWith( tipoOperacao + ".XML" ) )
							{
								// monta path para XML
								arquivo = nomeArquivoXML;

								//define o nome para salvar o XML em outro  diretorio
                                novoNome = DIR_BACKUP_PEDIDOS_EFETIVADOS + arquivo;

								//define qual arquivo mover e para onde mover
								File		fileBkp		=	new File( novoNome );
								File		fileDel		=	new File( diretorio + nomeArquivoXML  );

								//move o arquivo para o diretorio de BACKUP
								sucesso = fileDel.renameTo( fileBkp );
								CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Moveu pedido para dirBackup? " + sucesso );

								if(!sucesso)
								{
									sucesso = fileDel.delete();
									CSIDebug.println( "TratadorLimpaPedidosAssincrono :: trataMensagem :: Deletou pedido do dir local? - " + sucesso);
								}

								//encerrando operacao de delecao do pedido - segunda tentativa
								break;

							} //fim do if
						}// fim do for
					} // fim do if (refazbuscapedido)
				} //fim do if(!sucesso) segunda verificacao para ver se conseguiu achar o arquivo
			}// fim do IF diretorio exists
			else // nao existe diretorio ou nao e um diretorio ...
			{
				//seta para sucesso, pois nao ha o que tentar de novo ...
				sucesso = true;
			}//fim do else

			//se nao conseguiu mover ou apagar segue dormindo e tentando novamente ...
			if ( !sucesso )
			{
				try
				{
					CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: Nao conseguiu apagar, ira esperar 50ms para tentar novamente :: tentativa "+ contadorTentativas );
					// Short pause giving a process that still holds the file time to release it
					// before the next attempt.
					Thread.sleep( 50 );
				}
				catch ( InterruptedException e )
				{
					// The interrupt is only logged. The interrupt flag is not restored and the
					// loop keeps retrying.
					CSIDebug.println( e );
				}
			} //fim do if
		} //fim do while (!sucesso && tentativas)

		// Logged on every exit. The final flag tells whether the file was moved or deleted, or
		// whether the retries ran out.
		CSIDebug.println("TratadorLimpaPedidosAssincrono :: trataMensagem :: conseguiu apagar o arquivo depois de "+ contadorTentativas + " tentativas :: "+sucesso);
	}

	// Acha	a	classe no	classpath
	static Class carregaClasse( String nome )
	{
		try
		{
			return Class.forName( nome );
		}
		catch ( ClassNotFoundException erro )
		{
			throw new NoClassDefFoundError( erro.getMessage() );
		}
	}
}
