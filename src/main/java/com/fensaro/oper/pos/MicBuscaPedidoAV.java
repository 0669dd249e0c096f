/*
 * Loads a sales order into the point-of-sale terminal from a number the operator typed, and
 * returns 0 on success or 1 after reporting any failure. processa runs the whole flow in order: it
 * builds the order file name from the store code and the typed number, fetches that file over FTP
 * into a local directory, and reads it back as a PedidoVenda. It then checks the order's required
 * fields, asks the order-query server whether the order is cleared for the till, and marks it
 * EM_PROCESSAMENTO. Finally it replaces basket items with their child items and stores the order
 * in the CMOS. Failure codes from the file step are turned into operator message codes by
 * refinaErro.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorConsultasInfoPedidos;
import com.fensaro.components.managers.GerenciadorServicosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ItemPedidoCesta;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.ftp.ClienteFtpComTimeout;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

public class MicBuscaPedidoAV extends MicroOperacao {
	
	private static final String PEDIDO_INVALIDO = "TRVE13" ;
	private static final String PEDIDO_NAO_LIBERADO = "TRVE15" ;
	private static final String PEDIDO_CANCELADO = "TRVE16";
	private static final String PEDIDO_PAGO = "TRVE17";
	private static final String ERRO_ACESSO_PEDIDOS = "PDV166" ;
	private static final String RESGATE_PEDIDO="TRVE18";
	private static final String RESGATE_NAO_PERMITIDO = "PDV222";
	private static final char ZERO = '0';
	
	private static final String ARGUMENTO_INVALIDO = "FTPE04";
	private static final String ARQUIVO_INVALIDO = "TRVE19";
	private static final String ARQUIVO_NAO_ENCONTRADO = "FTPE09";
	private static final String ERRO_EFETUANDO_DOWNLOAD = "FTPE10";
	private static final String ERRO_EFETUANDO_UPLOAD = "FTPE11";
	private static final String ERRO_FTP = "ERRO27";
	private static final String HOST_INVALIDO = "FTPE01";
	private static final String HOST_NAO_ENCONTRADO = "FTPE03";
	private static final String NOME_ARQUIVO_INVALIDO =  "FTPE07";
	private static final String NOME_DIRETORIO_INVALIDO = "FTPE08";
	private static final String PORTA_INVALIDA =  "FTPE02";
	private static final String SENHA_INVALIDA = "FTPE06";
	private static final String USUARIO_INVALIDO = "FTPE05";
	
	
	/**
	 * File name of the order being fetched, written by processaNumeroPedido and read by the FTP
	 * download, the local file read and the CMOS write that follow. Because it lives in the
	 * instance, one processa call must finish before another starts on the same object.
	 */
	private String numeroPedido;
   
	
	public MicBuscaPedidoAV() {
	}
 
 
	/**
	 * Every failure branch reports through componente.trataExcecaoMic and returns 1. Only the path
	 * that reaches the CMOS write without error returns 0.
	 */
	public final int processa(Componente componente,
					    EventoTransicaoEstado eventoTransicao,
					    ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control; 
		PedidoVenda pedidoVenda = null ;
		Colecao col;
		PDV pdv = null;
		
		InfoPedido infoPedidoAV = null;
		if (componente instanceof PDV)
		{
			pdv = (PDV) componente;
			control = pdv.getPerifericos();
			
			GerenciadorCMOS cmos  = (GerenciadorCMOS) control.getCmos();
		
			// If the CMOS already reports an order sale, a fetch is refused. The operator is shown
			// RESGATE_NAO_PERMITIDO and must acknowledge it, and the method returns 1 even when
			// the display succeeds.
			if (cmos.getVendaPedido())
			{
				try
				{
					control.esperaVolta(MensagensPDV.getDescricao(RESGATE_NAO_PERMITIDO), MensagensPDV.getDescricao("ENVRP16"), "ZZZZZZZZ");
				}catch (ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																									e.getExcecaoOriginal() ,
																									componente.getEstadoMacroOperacao(),
																									new String[] {getClass().getName()},
																								    getNumeroTransacao(componente) ,
																									componente.getConfiguracao().getNumeroComponente(),
																									componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
				}
				return 1;
			}
		
			
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(RESGATE_PEDIDO),"");
				
			} catch( ExcecaoNaoLocal e )
				{
				 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																									e.getExcecaoOriginal(),
																									componente.getEstadoMacroOperacao(),
																									new String[] {getClass().getName()},
																								    getNumeroTransacao(componente),
																									componente.getConfiguracao().getNumeroComponente(),
																									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 1 ;
				}
	
			// Both paths and the timeout come from general PDV parameters. The timeout is parsed
			// here, outside the try below, so a non-numeric value is not handled by those catch
			// blocks.
			String localOrigem = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_REMOTOS");
    	    String localDestino = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_LOCAIS");
    	    int timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT_PEDIDOS"));
    	   
    	    
			try
			{
				this.processaNumeroPedido(componente, eventoTransicao);
				CSIDebug.println("MicBuscaPedidoAV :: processa -> recuperei numero");
				
				// The file is downloaded under the name built from numeroPedido and then read from
				// localDestino by the same name. recuperaDaOrigem's changes to its own
				// localDestino argument (null fallback, trailing separator) do not change the
				// string used here.
				this.recuperaDaOrigem(componente.getConfComunicacao(), localOrigem, this.numeroPedido, localDestino, timeout);
				CSIDebug.println("MicBuscaPedidoAV :: processa -> recuperei pedido do servidor");
				
				Object pedidoAux = GerenciadorServicosComponente.leObjetoDoArquivo(localDestino, this.numeroPedido);
				// A file that reads as any other type raises ARQUIVO_INVALIDO, which refinaErro
				// maps to the same code for display.
				if( ! (pedidoAux instanceof PedidoVenda) )
					throw new ExcecaoLocal (ARQUIVO_INVALIDO);
				
				pedidoVenda = (PedidoVenda) pedidoAux;
				CSIDebug.println("MicBuscaPedidoAV :: processa -> recuperei pedido do localmente");
				
			}catch (ExcecaoLocal e)
			{
				 TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos",
																		    e ,
																		    componente.getEstadoMacroOperacao(),
																		    new String[] {getClass().getName()},
																		    getNumeroTransacao(componente) ,
																		    componente.getConfiguracao().getNumeroComponente(),
																		    componente.getConfiguracao().getCodigoLoja());
				 String erro = this.refinaErro(e.getCodigo());
				 componente.trataExcecaoMic( transacaoErro, erro );
				 return 1 ;
				} 
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de pedidos",
																		    e.getExcecaoOriginal() ,
																		    componente.getEstadoMacroOperacao(),
																		    new String[] {getClass().getName()},
																		    getNumeroTransacao(componente) ,
																		    componente.getConfiguracao().getNumeroComponente(),
																		    componente.getConfiguracao().getCodigoLoja());
			    String erro = this.refinaErro(e.getCodigo());
			    componente.trataExcecaoMic( transacaoErro, erro );
			    return 1 ;
				}
			catch (Throwable e)
			{
				// pedidoVenda continua nulo e e rejeitado abaixo como pedido invalido
			} 

			
			boolean pedidoInvalido = true;
			
			// An order counts as valid only when status, key, client, client name, CPF and the
			// item collection are all non-null and the collection holds at least one item. A null
			// pedidoVenda left by the catch blocks above also fails this test.
			if (	pedidoVenda != null && 
					pedidoVenda.getStatus() != null && 
					pedidoVenda.getChave() != null && 
					pedidoVenda.getClientePedido() != null &&
					pedidoVenda.getNomeCliente() != null &&
					pedidoVenda.getCPFCliente() != null && 
					pedidoVenda.getItens() != null   && 
					pedidoVenda.getItens().tamanho() > 0  
					)
			{
				pedidoInvalido = false;
			}
			
			if (pedidoInvalido) 
			{
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Pedido Inválido",
																			new ExcecaoPedidoInvalido("EX38"),
																			componente.getEstadoMacroOperacao(),
																			new String[] {getClass().getName()},
																			getNumeroTransacao(componente),
																			componente.getConfiguracao().getNumeroComponente(),
																			componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic( transacaoErro, PEDIDO_INVALIDO );		
				return 1;
			}
			
			
			//seta o pedido para EM_PROCESSAMENTO
			GerenciadorConsultasInfoPedidos gerenciador = null;
			String endServidor = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
			String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVER_CONSULTA_PEDIDO");
			CSIDebug.println(	new StringBuffer("AV::getGerenciadorConsultaPedido() -> endServidor = <").append(endServidor).append(
								">  porta = <").append(porta).append(">").toString());
			try
			{
				gerenciador = new GerenciadorConsultasInfoPedidos(endServidor, porta);
				// The order-info lookup is by the client's trimmed name. The matching entry is
				// then picked from the returned collection by the order number's string form, for
				// example order 345 is looked up under the key "345".
				MensagemConsultaInfoPedido mensagemConsulta =  new MensagemConsultaInfoPedido(pedidoVenda.getClientePedido().getNome().trim());
				col = gerenciador.consultaInfoPedidos(mensagemConsulta,false);
				infoPedidoAV = (InfoPedido) col.busca(new ChaveString(""+pedidoVenda.getNumeroPedido()));
				
				// The status comparison ignores case. Any status other than LIBERADO_CAIXA raises
				// TRVE15, which the ExcecaoLocal handler below shows as TRVE15.
				if (!infoPedidoAV.getStatus().equalsIgnoreCase("LIBERADO_CAIXA"))
					throw new ExcecaoLocal("TRVE15");
				
				// The server-side status is changed to EM_PROCESSAMENTO here, before the basket
				// expansion and the CMOS write. Nothing later in this method sets it back if the
				// CMOS write fails.
				infoPedidoAV.setStatus("EM_PROCESSAMENTO");
				MensagemAtualizacaoInfoPedidos mensagem = new MensagemAtualizacaoInfoPedidos(infoPedidoAV);
				gerenciador.atualizaInfoPedidos(mensagem);
			}
			catch (ExcecaoObjetoInexistente inexistente)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
						    																	  new ExcecaoObjetoInexistente("EX13"),
						    																	  componente.getEstadoMacroOperacao(),
						     																	  new String[] {getClass().getName()},
						     																	  getNumeroTransacao(componente),
						     																	  componente.getConfiguracao().getNumeroComponente(),
						     																      componente.getConfiguracao().getCodigoLoja());
				
				String msg = "TRVE13";
				componente.trataExcecaoMic(transacaoErro, msg);						
				return 1;			
				
			}
			catch (ExcecaoParametroInvalido invalido)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
		    																			  new ExcecaoObjetoInvalido("EX13"),
		    																			  componente.getEstadoMacroOperacao(),
		     																			  new String[] {getClass().getName()},
		     																		  	  getNumeroTransacao(componente),
		     																			  componente.getConfiguracao().getNumeroComponente(),
		     																     		  componente.getConfiguracao().getCodigoLoja());
				String msg = "TRVE13";
				componente.trataExcecaoMic(transacaoErro, msg);						
				return 1;						
			}
			catch (ExcecaoLocal local)
			{
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Pedido Inválido",
																			new ExcecaoPedidoInvalido("EX38"),
																			componente.getEstadoMacroOperacao(),
																			new String[] {getClass().getName()},
																			getNumeroTransacao(componente),
																			componente.getConfiguracao().getNumeroComponente(),
																			componente.getConfiguracao().getCodigoLoja());
				String msg = "TRVE15";
				componente.trataExcecaoMic( transacaoErro, msg);		
				return 1;							
			}
			
			//O proximo trecho vai tirar as cestas e colocar os itens filhos.
			ItemPedido item;
			// Each ItemPedidoCesta found is removed from the order's product items by its key.
			// Each of its child items is then inserted into that same collection, so the order
			// sent to the CMOS lists the children in place of the basket.
			Enumeration enumeration = pedidoVenda.getItensProduto().elementos();
			while (enumeration.hasMoreElements())
			{
				item = (ItemPedido) enumeration.nextElement();
				if (item instanceof ItemPedidoCesta)
				{
					try
					{
						pedidoVenda.getItensProduto().removerItemProduto(item.getChave());
					}
					catch(ExcecaoObjetoInexistente e)
					{
						e.printStackTrace();
					}
					ItemPedidoCesta cesta = (ItemPedidoCesta)item;
					Enumeration enum2 = (Enumeration)cesta.getItensProduto().elementos();
					while(enum2.hasMoreElements())
					{
						ItemPedido itemFilho  = (ItemPedido)enum2.nextElement();
						pedidoVenda.getItensProduto().inserirItemProduto(itemFilho);
					}
				}
			}					
			
			try
			{
				// The CMOS receives the expanded order together with the file name it came from.
				cmos.setPedidoVenda(pedidoVenda,this.numeroPedido);
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																									e.getExcecaoOriginal() ,
																									componente.getEstadoMacroOperacao(),
																									new String[] {getClass().getName()},
																								    getNumeroTransacao(componente) ,
																									componente.getConfiguracao().getNumeroComponente(),
																									componente.getConfiguracao().getCodigoLoja());
				// This CMOS failure is reported without a message code, unlike the display and
				// order errors above.
				componente.trataExcecaoMic(transacaoErro);
				return 1;

			}
			return 0;
		}
		else
		{
			// Only a PDV component can run this operation. Any other component gets a cast-invalid
			// error and a return of 1.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
																	  new ExcecaoObjetoInvalido("EX13"),
																  	  componente.getEstadoMacroOperacao(),
																  	  new String[] {getClass().getName()},
																  	  getNumeroTransacao(componente),
																  	  componente.getConfiguracao().getNumeroComponente(),
																  	  componente.getConfiguracao().getCodigoLoja());
    		 componente.trataExcecaoMic(transacaoErro);					    		 	
    		 return 1;
		}
	}
	
  /**
   * Devolve o msn a ser mostrado para o operador conforme o erro.
   * 
   * @param  codigo - Código do erro gerado.
   * @return Erro - erro a ser mostrado 
   */
  public String refinaErro(String codigo) 
  {
   	// Codes that start with FTP take the number after those three letters. Numbers 1 to 11 select
   	// a specific FTP message constant, and any other number falls back to PEDIDO_INVALIDO. For
   	// example, the code FTP4 thrown by processaNumeroPedido parses to 4 and becomes
   	// ARGUMENTO_INVALIDO. Codes without the prefix map as follows: SDIPIE06 gives ERRO_FTP, TRVE19
   	// gives ARQUIVO_INVALIDO, and every other code gives ERRO_EFETUANDO_DOWNLOAD.
   	String erro;
   	int numErro;
	   	
   	// The length test keeps substring from failing on codes shorter than three characters.
   	if (codigo.length() >= 3 && codigo.substring(0, 3).equals("FTP"))
   	{
   		numErro= Integer.parseInt(codigo.substring(3));
   	
	   	switch(numErro)
    	{
   			case 1:
				erro = HOST_INVALIDO;
				break;
			case 2:
				erro = PORTA_INVALIDA;
				break;
			case 3:
				erro = HOST_NAO_ENCONTRADO;
				break;
			case 4:
				erro = ARGUMENTO_INVALIDO;
				break;
			case 5:
				erro = USUARIO_INVALIDO;
				break;
			case 6:
				erro = SENHA_INVALIDA;
				break;
			case 7:
				erro = NOME_ARQUIVO_INVALIDO;
				break;
			case 8:
				erro = NOME_DIRETORIO_INVALIDO;
				break;
			case 9:
				erro = ARQUIVO_NAO_ENCONTRADO;
				break;
			case 10:
				erro = ERRO_EFETUANDO_DOWNLOAD;
				break;
			case 11:
				erro = ERRO_EFETUANDO_UPLOAD;
				break;
			default:
				erro = PEDIDO_INVALIDO;
				break;
    	}
   	}	
   	else
   	{
   		if (codigo.equals("SDIPIE06"))
   			erro = ERRO_FTP;
   		else if (codigo.equals("TRVE19"))
   			erro = ARQUIVO_INVALIDO;
   		else
   			erro = ERRO_EFETUANDO_DOWNLOAD;
   	}
   	
	return erro;
  }
  
  /**
   * Builds numeroPedido from the store code and the typed value, or throws ExcecaoLocal("FTP4")
   * when the value is not a String, is empty, or is blank. The store code is padded with '0' to 4
   * characters and a number shorter than 8 characters is padded with '0' to 8, then ".csi" is
   * appended. For example, a 2-character store code and the input "345" give a 16-character name:
   * 4 store characters, 8 number characters and ".csi".
   */
  private void processaNumeroPedido(Componente componente, EventoTransicaoEstado eventoTransicao) throws ExcecaoLocal{
		ControladorPerifericos control = componente.getPerifericos();
		String loja = componente.getConfiguracao().getCodigoLoja();
		loja = StringUtil.completaString(loja , 4, ZERO, true);
		// A string of '0' as long as the keyboard mask; input equal to it is treated the same as
		// no input.
		String leituraVazia = StringUtil.copia(ZERO, control.getTeclado().getParametros().getMascara().length());
		String param = "";
		
		if( ! (eventoTransicao.getParam() instanceof String) )
			throw new ExcecaoLocal ("FTP4");
		else{
			param =  StringUtil.allTrim( (String) eventoTransicao.getParam());
			
			if (param == null || param.equals(leituraVazia) || param.equals(""))
				throw new ExcecaoLocal ("FTP4");
			else{
				// Values of 8 or more characters are used unchanged, so only shorter numbers are
				// padded.
				if(param.length() < 8){
					param = StringUtil.completaString(param, 8, ZERO, true);
					
				}
				
				this.numeroPedido = loja + param + ".csi";
				CSIDebug.println("MicBuscaProdutoAV :: processaNumeroPedido() :: pedido = " + this.numeroPedido, 3);
			}
		}
	}
  
  	/**
  	 * Downloads the named file from localOrigem on the order-query server into localDestino,
  	 * connecting to the FTP port from the communication settings. Login, download and close each
  	 * receive the same timeout. Any failure reaches the caller as an ExcecaoLocal.
  	 */
  	private void recuperaDaOrigem(ConfComunicacao confcom, String localOrigem, String pedido, String localDestino, int timeout) throws ExcecaoLocal {
		ClienteFtpComTimeout clienteftpsinc = null;
		// The FTP host is the same IP_SERVER_CONSULTA_PEDIDO parameter that processa later uses
		// for the order-status server.
		String maquina = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
		int porta = confcom.getPortaFTP();
		
		// With no destination given, the upload directory from the communication settings is used
		// instead.
		if( localDestino == null )
			localDestino = confcom.getDiretorioUpload();
		
		// A trailing platform separator is added to both directories when it is missing, so the
		// paths passed to the FTP client always end in a separator.
		if( ! localOrigem.endsWith( File.separator ) )
			localOrigem += File.separator;
		
		if( ! localDestino.endsWith( File.separator ) )
			localDestino += File.separator;
		
	
		
		try{
			CSIDebug.println("MicBuscaPedidoAV :: maquina = " + maquina ,3);
			CSIDebug.println("MicBuscaPedidoAV :: porta = " + porta , 3);
			CSIDebug.println("MicBuscaPedidoAV :: confcom.getLoginFTP() = " + confcom.getLoginFTP() ,3);
			// The password is never written to the debug log; only a mask is printed.
			CSIDebug.println("MicBuscaPedidoAV :: confcom.getSenhaFTP() = ****" ,3);
			CSIDebug.println("MicBuscaPedidoAV :: pedido       = " + pedido ,3);
			CSIDebug.println("MicBuscaPedidoAV :: localDestino = " + localDestino ,3);
			CSIDebug.println("MicBuscaPedidoAV :: timeout = " + timeout, 3);
			
			clienteftpsinc = new ClienteFtpComTimeout(maquina, porta, timeout);
			CSIDebug.println("MicBuscaPedidoAV :: apos instanciar");
			
			clienteftpsinc.login(confcom.getLoginFTP(), confcom.getSenhaFTP(), timeout);
			CSIDebug.println("MicBuscaPedidoAV :: apos login");
			
			clienteftpsinc.download(pedido, localOrigem, localDestino, timeout);
			// close is reached only after a successful download. An exception from login or
			// download skips it and goes straight to the handlers below.
			clienteftpsinc.close(timeout);
			CSIDebug.println("MicBuscaPedidoAV :: apos download");
			
		}catch (IOException ex){
			ex.printStackTrace();
			throw new ExcecaoLocal(ex.getMessage(), ex);
		}catch (ExcecaoLocal ex){
			ex.printStackTrace();
			throw ex;
		}catch (Throwable e){
			e.printStackTrace();
			throw new ExcecaoLocal(e.getMessage(),e);
		}
	}

}
