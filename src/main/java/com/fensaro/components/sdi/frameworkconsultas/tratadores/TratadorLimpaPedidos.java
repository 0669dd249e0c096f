package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.resgatePedido.MensagemLimpaPedidos;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaLimpaPedidos;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;

/**
* Tratador sincrono que move para o diretorio de backup (ou apaga) o XML de um pedido externo.
*/
public class TratadorLimpaPedidos extends TratadorMensagensSincronasSC
{
	/**
	 * Cache of the message class, filled on first construction so later instances skip the class
	 * lookup.
	 */
	static Class classeMensagemLimpaPedidos;

	// Extensao Backup Pedidos efetivados
	private final String EXT_BACKUP_PEDIDOS_EFETIVADOS  = ".bkp";

	/**
	 * Cria uma instancia de <code>TratadorLimpaPedidos</code> e registra todos os tipos de mensagens que poderão ser tratadas
	 */
	public TratadorLimpaPedidos()
	{
		super();
		try
		{
			// Registers MensagemLimpaPedidos as the only message type this handler accepts; if
			// registration fails, the error is only logged and the instance is still created.
			incluiTipoDeMensagem( classeMensagemLimpaPedidos != null ? classeMensagemLimpaPedidos : (classeMensagemLimpaPedidos = carregaClasse( "com.fensaro.info.mensagens.resgatePedido.MensagemLimpaPedidos" )) );
		}
		catch( ExcecaoTipoMensagemInvalido e )
		{
			e.printStackTrace();
			CSIDebug.println( e );
		}

	}

	/**
	 * Move para o diretorio de backup (ou apaga) o XML do pedido indicado na mensagem.
	 *
	 * @param msg <CODE>MensagemLimpaPedidos</CODE> com o numero e o tipo de operacao do pedido.
	 * @param origem Servico de origem da mensagem.
	 * @return <CODE>MensagemRespostaLimpaPedidos</CODE> indicando se o pedido foi removido, ou null se o diretorio de pedidos nao existir.
	 * @see Mensagem
	 */
	public Mensagem trataMensagem( Mensagem msg, Servico origem )
	{
		// Default backup directory, used only when the parameter lookup below fails. It is joined
		// to the file name without a separator, so any configured value must also end with a
		// separator.
		String          DIR_BACKUP_PEDIDOS_EFETIVADOS    =   "\\p2ksp\\bin\\pedidosExternosRecuperadosBkp\\";

		MensagemLimpaPedidos           msgPedido = (MensagemLimpaPedidos) msg;
		MensagemRespostaLimpaPedidos   msgRespostaPedido = null;

		// Stays empty if the parameter lookup fails. new File("") does not exist and is not a
		// directory, so in that case the method returns null.
		String	    diretorio         = "";

		//	escolhe o diretorio baseado no tipo de operacao
		if ( msgPedido.getTipoOperacaoResgate() == 1 ) //	caso celular
		{
			try
			{
				/** diretorio contendo pedidos - caso celular */
				final String DIR_PEDIDOS_EXTERNOS_IDAPATH_CELULAR_TAG        = "DIR_PEDIDOS_EXTERNOS_CELULAR";

				// A missing parameter is ignored silently in the celular branch, leaving diretorio
				// empty.
				diretorio = ParametrosGerais.getDescricao( DIR_PEDIDOS_EXTERNOS_IDAPATH_CELULAR_TAG );
			} 
			catch( ExcecaoObjetoInexistente exception )
			{
			}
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
				CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Não foi encontrado diretorio de pedidos!");
			} //fim do catch
		} // fim do primeiro if
		else
		{
			try
			{
				/**
				 * TAG utilizado para recuperar o diretorio contendo os pedidos.
				 */
				final String DIR_PEDIDOS_EXTERNOS_IDAPATH_TAG            = "DIR_PEDIDOS_EXTERNOS";

				diretorio = ParametrosGerais.getDescricao( DIR_PEDIDOS_EXTERNOS_IDAPATH_TAG );
			}
			catch( ExcecaoObjetoInexistente exception )
			{
				//	utilizara o diretorio default
				CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Não foi encontrado diretorio de pedidos!" );
			} //fim do catch

			try
			{
				/**
				 * TAG utilizado para recuperar diretorio destino dos pedidos efetivamente disparados.
				 */
				final String DIR_BACKUP_PEDIDOS_EFETIVADOS_TAG               = "DIR_BACKUP_PEDIDOS_EFETIVADOS";
				DIR_BACKUP_PEDIDOS_EFETIVADOS  = ParametrosGerais.getDescricao( DIR_BACKUP_PEDIDOS_EFETIVADOS_TAG  );
			}
			catch( ExcecaoObjetoInexistente exception )
			{
				CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Não foi encontrado diretorio de pedidos!" );
			} //fim do catch
		} //fim do primeiro else

		//	cria instancia do diretorio onde deve pegar os XML
		File file = new File( diretorio );
		// Both directories are created if missing before the search runs. A newly created pedidos
		// directory is empty, so the search finds nothing.
		CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: Diretorio - " + diretorio);
		if( ! file.exists() ) {
			file.mkdir();
		}

		File dirBkp = new File(DIR_BACKUP_PEDIDOS_EFETIVADOS);
		if(!dirBkp.exists())
			dirBkp.mkdir();

		// The response object exists only inside this branch. Every return outside it yields null.
		if ( file.exists() && file.isDirectory() )
		{
			msgRespostaPedido = new MensagemRespostaLimpaPedidos();

			//	pega lista de arquivos
			String[] nomesArquivo = file.list();
			String arquivo = null;
			String nomeArquivoXML = null;
			String novoNome = null;
			String numeroPedido = msgPedido.getNumeroPedido();
			String tipoOperacao = msgPedido.getTipoOperacao();
			CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: NUMERO_PEDIDO - " + msgPedido.getNumeroPedido() );
			boolean sucesso;
			for ( int i = 0; i < nomesArquivo.length ; i++ ) //varrendo nomes do diretorio de pedidos
			{
				// pega o nome do arquivo
				nomeArquivoXML = nomesArquivo[i];
				CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Nome arquivo - " +  nomeArquivoXML );
				//	verifica se e o arquivo que buscamos
				if ( nomeArquivoXML.startsWith( numeroPedido) && nomeArquivoXML.toUpperCase().endsWith( tipoOperacao + ".XML" ) )
				{
					// monta path para XML
					arquivo = nomeArquivoXML;
                    novoNome = DIR_BACKUP_PEDIDOS_EFETIVADOS + arquivo;
					File		fileBkp		=	new File( novoNome );
					// diretorio is concatenated directly, so the configured path must end with a
					// separator for this to point inside the directory.
					File		fileDel		=	new File( diretorio + nomeArquivoXML  );
					// renameTo returns false instead of throwing, for example when the target
					// already exists or lies on another file system. The file is then deleted
					// instead, so no backup is kept.
					sucesso = fileDel.renameTo( fileBkp );
					CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Moveu pedido para dirBackup? " + sucesso );
					try{
						// Runs after the rename. On success fileDel no longer exists, so these
						// flags describe the old path.
						CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Arquivo em uso pode escrever =>" + fileDel.canWrite());
						CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Arquivo em uso pode ler =>" + fileDel.canRead());
					}catch(Exception e){
						CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: gerou erro =>" + e.getMessage());
					}
					if(!sucesso)
					{
						sucesso = fileDel.delete();
						CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Deletou pedido do dir local? - " + sucesso);
					} //fim do if
					msgRespostaPedido.setPedidoDeletado( sucesso );
					// Only the first matching name is handled, even if several files match.
					break;
				} //fim do if
			} //fim do for

			CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: pedido deletado??? - " + msgRespostaPedido.pedidoFoiDeletado());

			// Second pass for short order numbers, which may appear zero-filled in file names.
			if(!msgRespostaPedido.pedidoFoiDeletado())
			{
				boolean refazBuscaPedido = true;

				//transforma um String em um Long
				long     numeroPedidoLong     = 0;
				// A non-numeric order number throws NumberFormatException here, and the exception
				// leaves the method.
				numeroPedidoLong = Long.parseLong(numeroPedido);

				CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: transformando numero do pedido em long para ver o tamanho dele ");

				// Numbers above 999999 already have more than six digits, so a reformatted search
				// cannot differ and is skipped.
				if (numeroPedidoLong <= 999999)
				{
					CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: pedido contem     ate 6 posicoes - tratamento antigo");
					// Fills the number to six characters with '0' so it matches file names written
					// in the fixed six-position format.
					numeroPedido = StringUtil.completaString(numeroPedidoLong+"", 6, '0', true);
					CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: numero do pedido reformatado = " + numeroPedido);
					CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: busca sera refeita");
				}//-- fim do if
				else
				{
					CSIDebug.println("TratadorLimpaPedidos :: trataMensagem :: pedido contem mais de 6 posicoes - tratamento novo");
					refazBuscaPedido = false;
				}//--fim do else

				if(refazBuscaPedido)
				{
					for ( int i = 0; i < nomesArquivo  .length ; i++ ) //varrendo nomes do diretorio de pedidos
					{
						// pega o nome do arquivo
						nomeArquivoXML = nomesArquivo[i];
						CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Nome arquivo - " +  nomeArquivoXML );
						//	verifica se e o arquivo que buscamos
						if ( nomeArquivoXML.startsWith( numeroPedido) && nomeArquivoXML.endsWith( tipoOperacao + ".XML" ) )
						{
							// monta path para XML
							arquivo = nomeArquivoXML;

                            novoNome = DIR_BACKUP_PEDIDOS_EFETIVADOS + arquivo;
							File		fileBkp		=	new File( novoNome );
							File		fileDel		=	new File( diretorio + nomeArquivoXML  );
							

							sucesso = fileDel.renameTo( fileBkp );
							CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Moveu pedido para dirBackup? " + sucesso );

							if(!sucesso)
							{
								sucesso = fileDel.delete();
								CSIDebug.println( "TratadorLimpaPedidos :: trataMensagem :: Deletou pedido do dir local? - " + sucesso);
							} //fim do if

							msgRespostaPedido.setPedidoDeletado( sucesso );
							//encerrando operacao de delecao do pedido
							return msgRespostaPedido;

						} //fim do if
					}// fim do for
					// The response is returned with its deletion flag unchanged whenever no second
					// match occurs.
					return msgRespostaPedido;
				} // fim do if (refazbuscapedido)
				return msgRespostaPedido;
			} //fim do if(!msgRespostaPedido.pedidoFoiDeletado())

			return msgRespostaPedido;

		} //fim do if ( file.exits() ...
		return msgRespostaPedido;
	} //fim do metodo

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
