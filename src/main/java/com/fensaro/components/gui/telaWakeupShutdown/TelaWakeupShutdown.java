/*
 * Asks the user to confirm powering the selected components on or off, then sends that command and
 * reports the outcome in a dialog. The constructor keeps four things: the owner that supplies the
 * selected components and groups, the support object that sends the key, the client parameters
 * that turn text keys into localized strings for the session, and the operation type. play() shows
 * a two-button confirmation chosen by tipoOperacao. Only when the dialog returns 0 does it call
 * abreComponentes or fechaComponentes. Each of those gathers component keys, sends "POWER_ON" or
 * "POWER_OFF", and shows a success message or an error dialog with the exception's detail lines.
 */
package com.fensaro.components.gui.telaWakeupShutdown;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.comm.interfacesGui.IntSuporteComponenteGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

public class TelaWakeupShutdown 
{
	private IntSuporteComponenteGui suporte;
	/**
	 * Source of the directly selected components and groups read by getComponentesSelecionados.
	 */
	private InterfaceEvento intGerenciador = null;
	
	private ParametrosCliente paramCliente = null;
	/**
	 * Object that delivers the key to the components; it is set only by the constructor, through
	 * the setter.
	 */
	private IntSuporteComponenteGui clienteSuporteComponentes;
	/**
	 * Compared in play against WAKEUP_COMPONENTE and SHUTDOWN_COMPONENTE; any other value makes
	 * play show nothing and send nothing.
	 */
	private int tipoOperacao;
	/**
	 * Dialog helper used for the confirmation, success and error messages; it is built in the
	 * constructor.
	 */
	private CSIMessageManager message = null; 
	
	/**
	 * Text keys; each is passed with the session id to paramCliente.getMsg to get the displayed
	 * string.
	 */
	private static final String BTN_OK = "BTN_OK";
	private static final String BTN_CANCELAR = "BTN_CANCELAR";
	private static final String LABEL_MENSAGEM_ABERTURA = "TELAWAKEUPCOMPOENENTES_MENSAGEM_WAKEUP";
	private static final String LABEL_MENSAGEM_FECHAMENTO = "TELAWAKEUPCOMPOENENTES_MENSAGEM_SHUTDOWN";
	private static final String TITULO_JANELA = "TELAWAKEUPCOMPOENENTES_TITULO";
	private static final String MSG_ABERTURA_OK = "TELAWAKEUPCOMPOENENTES_MENSAGEM_WAKEUP_OK";
	private static final String MSG_FECHAMENTO_OK = "TELAWAKEUPCOMPOENENTES_MENSAGEM_SHUTDOWN_OK";
	private static final String TITULO_MSG_ERRO = "MSG_ERRO_001";
	private static final String TITULO_JANELA_MSG = "MSG";
	private static final String MSG_ERRO_ABERTURA = "TELAWAKEUPCOMPOENENTES_MSG_ERRO_WAKEUP";
	private static final String MSG_ERRO_FECHAMENTO = "TELAWAKEUPCOMPOENENTES_MSG_ERRO_SHUTDOWN";
	
	/**
	 * Values accepted for the constructor's tOperacao argument.
	 */
	public static final int WAKEUP_COMPONENTE = 1;
	public static final int SHUTDOWN_COMPONENTE = 2;
	
	/**
	 * Private, so code outside this class must supply all four dependencies through the public
	 * constructor.
	 */
	private TelaWakeupShutdown()
	{
	}

	public TelaWakeupShutdown(InterfaceEvento owner,ParametrosCliente pCliente,int tOperacao,IntSuporteComponenteGui cliSup)
	{
		System.out.println("TelaWakeupShutdown:init->inicio");
		try
		{
			intGerenciador = (InterfaceEvento) owner;
			this.setClienteSuporteComponentes(cliSup) ;
			System.out.println("TelaWakeupShutdown:init->url imagens="+pCliente.getUrlImagens());
			// If ExcecaoDadoInvalido is thrown here, the catch below falls back to a
			// CSIMessageManager built without the images URL.
			message = new CSIMessageManager(pCliente.getUrlImagens());
		}
		catch(ClassCastException ex)
		{
		}	
		catch(ExcecaoDadoInvalido ex)
		{
			System.out.println("TelaWakeupShutdown:init->erro="+ex);
			message = new CSIMessageManager();
		}
		// Assigned after the try, so it is kept even when the message manager fell back; play
		// checks it for null.
		this.paramCliente = pCliente;
		tipoOperacao = tOperacao;
	}	
	
	/**
	 * Success shows the wakeup confirmation text, and each failure shows an error dialog. For the
	 * detail text, every detail line is preceded by a newline, so lines ["a","b"] become "\na\nb".
	 */
	public void abreComponentes()
	{
			String[] compoSelecinados = this.getComponentesSelecionados();
			try
			{
				enviaMessagemComponente(compoSelecinados,"POWER_ON");
				message.mostraMensagemPlain
					(
						paramCliente.getMsg
							(
								MSG_ABERTURA_OK,
								paramCliente.getIdSessao()
							),
						paramCliente.getMsg
							(
								TITULO_JANELA_MSG,
								paramCliente.getIdSessao()
							),
						paramCliente.getMsg
							(
								BTN_OK,
								paramCliente.getIdSessao()
							)
					);
			}
			catch(ExcecaoComunicacaoComServidor ex)
			{
				StringBuffer detail = new StringBuffer() ;
				String[] lines = ex.getInformacoesDetalhe() ;
				for(int i=0; i<lines.length; i++)
				{
					detail.append("\n") ;
					detail.append(lines[i]) ;
				}				
				// For a server communication failure, the main text is looked up from the
				// exception's own message code rather than a fixed key.
				message.mostraMensagemErro
				(
						paramCliente.getMsg
						(
							5,
							ex.getCodigoMensagem(),
							paramCliente.getIdSessao()
						),
						paramCliente.getMsg
						(
							TITULO_MSG_ERRO,
							paramCliente.getIdSessao()
						),
						paramCliente.getMsg
						(
							BTN_OK,
							paramCliente.getIdSessao()
						),
						detail.toString()
				);						
			}				
			catch(ExcecaoNaoLocal ex)
			{
				// For ExcecaoNaoLocal, the main text is the fixed wakeup error key, with the same
				// detail-line format.
				StringBuffer detail = new StringBuffer() ;

				String[] lines = ex.getInformacoesDetalhe() ;
				for(int i=0; i<lines.length; i++)
				{
					detail.append("\n") ;
					detail.append(lines[i]) ;
				}				
				message.mostraMensagemErro
				(
						paramCliente.getMsg
						(
							MSG_ERRO_ABERTURA,
							paramCliente.getIdSessao()
						),
						paramCliente.getMsg
						(
							TITULO_MSG_ERRO,
							paramCliente.getIdSessao()
						),
						paramCliente.getMsg
						(
							BTN_OK,
							paramCliente.getIdSessao()
						),
						detail.toString()
				);						
			}				
	}
	/**
	 * Passes the key name, the component keys and the session id to the support object. Exceptions
	 * propagate so the caller can choose the dialog. The array is not checked, so an empty
	 * selection is still sent.
	 */
	private void enviaMessagemComponente(String[] componentes,String tecla) throws ExcecaoComunicacaoComServidor,
																	 ExcecaoNaoLocal
	{
		
		CSIDebug.println("Enviando mensagem..."+tecla);
		this.getClienteSuporteComponentes().enviaTeclaComponente(tecla,componentes,paramCliente.getIdSessao());
		CSIDebug.println("mensagem enviada ");
	
	}
	/**
	 * Same flow as abreComponentes, but it sends "POWER_OFF" and uses the shutdown success and
	 * error texts.
	 */
	public void fechaComponentes()
	{
		String[] compoSelecinados = this.getComponentesSelecionados();
		try
		{
			this.enviaMessagemComponente(compoSelecinados,
									  "POWER_OFF");
			message.mostraMensagemPlain
			(
				paramCliente.getMsg
				(
					MSG_FECHAMENTO_OK,
					paramCliente.getIdSessao()
				),
				paramCliente.getMsg
				(
					TITULO_JANELA_MSG,
					paramCliente.getIdSessao()
				),
				paramCliente.getMsg
				(
					BTN_OK,
					paramCliente.getIdSessao()
				)
			);		
		}
		catch(ExcecaoComunicacaoComServidor ex)
		{
			StringBuffer detail = new StringBuffer() ;
			String[] lines = ex.getInformacoesDetalhe() ;
			for(int i=0; i<lines.length; i++)
			{
				detail.append("\n") ;
				detail.append(lines[i]) ;
			}				
			message.mostraMensagemErro
				(
					paramCliente.getMsg
					(
						5,
						ex.getCodigoMensagem(),
						paramCliente.getIdSessao()
					),
					paramCliente.getMsg
						(
							TITULO_MSG_ERRO,
							paramCliente.getIdSessao()
						),
					paramCliente.getMsg
						(
							BTN_OK,
							paramCliente.getIdSessao()
						),
					detail.toString()
				);						
		}				
		catch(ExcecaoNaoLocal ex)
		{
			// For ExcecaoNaoLocal, the main text is the fixed shutdown error key.
			StringBuffer detail = new StringBuffer() ;
			String[] lines = ex.getInformacoesDetalhe() ;
			for(int i=0; i<lines.length; i++)
			{
				detail.append("\n") ;
				detail.append(lines[i]) ;
			}				
			message.mostraMensagemErro
			(
				paramCliente.getMsg
				(
					MSG_ERRO_FECHAMENTO,
					paramCliente.getIdSessao()
				),
				paramCliente.getMsg
				(
					TITULO_MSG_ERRO,
					paramCliente.getIdSessao()
				),
				paramCliente.getMsg
				(
					BTN_OK,
					paramCliente.getIdSessao()
				),
				detail.toString()
			);						
		}				
	}
	private IntSuporteComponenteGui getClienteSuporteComponentes()
	{
		return this.clienteSuporteComponentes;
	}
	/**
	 * Depth-first walk that appends to the shared vector: first the group's own configured
	 * components, then each subgroup in order. Either list may be null and is then skipped.
	 * Components reached through several groups are appended once per path.
	 */
	private void getComponentesDeGruposSelecionados(DadosGrupoComponente grupoInicial,Vector componentes)
	{
		Vector componentesSelecionados = (Vector)grupoInicial.getConfiguracoes().getValor();
		Vector gruposSelecionados = grupoInicial.getSubGrupos().getValor();
		if(componentesSelecionados != null)
		{
			Enumeration compoSelecionados = componentesSelecionados.elements();
			CSIDebug.println("componentes retornados"+componentes.size());
			while(compoSelecionados.hasMoreElements())
			{
				componentes.add(compoSelecionados.nextElement());
			}
		}
		if(gruposSelecionados != null)
		{
			Enumeration grSelecionados = gruposSelecionados.elements();
			CSIDebug.println("grupos selecionados"+gruposSelecionados.size());
			while(grSelecionados.hasMoreElements())
			{
				this.getComponentesDeGruposSelecionados((DadosGrupoComponente)grSelecionados.nextElement(),
																componentes);
			}
		}
	}
	/**
	 * Builds one key per component, with the directly selected components first and then those
	 * reached through each selected group in array order. A null array counts as empty. No
	 * duplicates are removed.
	 */
	private String[] getComponentesSelecionados()
	{
		DadosConfComponente[] componentesSelecionados = this.intGerenciador.getCompSelecionados();
		DadosGrupoComponente[] gruposSelecionados =  this.intGerenciador.getGruposSelecionados();
		
		Vector componentesRetornados = new Vector();
		CSIDebug.println
		(
			"TelaLiberacaoBaseDados::getComponentesSelecionados->componentes selecionados"+(componentesSelecionados != null ? componentesSelecionados.length : 0),
			3
		);
		if(componentesSelecionados != null)
		{
			for(int i=0;i<componentesSelecionados.length;i++)
			{
				componentesRetornados.add(componentesSelecionados[i]);
			}
		}
		if(gruposSelecionados != null)
		{
			CSIDebug.println
				(
					"TelaLiberacaoBaseDados::getComponentesSelecionados->grupos selecionados"+gruposSelecionados.length,
					3
				);
			for(int i=0;i<gruposSelecionados.length;i++)
			{
				this.getComponentesDeGruposSelecionados((DadosGrupoComponente)gruposSelecionados[i],componentesRetornados);
			}
		}
		// Sized from the vector, so the loop below fills every slot.
		String[] retorno = new String[componentesRetornados.size()];
		Enumeration compoSelecionados = componentesRetornados.elements();
		int contador = 0;
		CSIDebug.println
		(
			"TelaLiberacaoBaseDados::getComponentesSelecionados->retorno .....",
			3
		);
		
		while(compoSelecionados.hasMoreElements())
		{
			// Every element, including those taken from group configurations, must be a
			// DadosConfComponente or this cast throws ClassCastException.
			DadosConfComponente dado = (DadosConfComponente)compoSelecionados.nextElement();
			// The key is the store code followed directly by the number, with no separator; for
			// example, values 12 and 7 give "127".
			retorno[contador] = dado.getCodigoLoja().getValor() + "" + dado.getNumero().getValor();
			CSIDebug.println
			(
				"TelaLiberacaoBaseDados::getComponentesSelecionados->A chave eh:"+retorno[contador],
				3
			);
			contador++;
		}
		CSIDebug.println
		(
			"TelaLiberacaoBaseDados::getComponentesSelecionados->retorno"+retorno.length,
			3
		);
		return retorno;
	}
	
	public static void main(String[] args) 
	{
	}
	/**
	 * Entry point: it shows the confirmation and acts on the answer.
	 */
	public void play() 
	{	
		int retorno = -1;
		// Without client parameters no localized text can be fetched, so a dialog with literal
		// "Erro" strings is shown and no command is sent.
		if(paramCliente != null)
		{
			if(tipoOperacao == WAKEUP_COMPONENTE)
			{
				retorno = message.mostraMensagem
										(
											3,
											2,
											paramCliente.getMsg
												(
													LABEL_MENSAGEM_ABERTURA,
													paramCliente.getIdSessao()
												),
											paramCliente.getMsg
												(
													TITULO_JANELA,
													paramCliente.getIdSessao()
												),
											paramCliente.getMsg
												(
													BTN_OK,
													paramCliente.getIdSessao()
												),
											paramCliente.getMsg
												(
													BTN_CANCELAR,
													paramCliente.getIdSessao()
												)
										);	
				// Any return value other than 0 leaves the components untouched.
				if(retorno==0)
				{
					this.abreComponentes();
				}
			}
			else if(tipoOperacao == SHUTDOWN_COMPONENTE)
			{
				retorno = message.mostraMensagem
										(
											3,
											2,
											paramCliente.getMsg
											(
												LABEL_MENSAGEM_FECHAMENTO,
												paramCliente.getIdSessao()
											),
											paramCliente.getMsg
											(
												TITULO_JANELA,
												paramCliente.getIdSessao()
											),
											paramCliente.getMsg
											(
												BTN_OK,
												paramCliente.getIdSessao()
											),
											paramCliente.getMsg
											(
												BTN_CANCELAR,
												paramCliente.getIdSessao()
											)
										);
				if(retorno==0)
				{
					this.fechaComponentes();
				}
			}
		}
		else
		{
			retorno = message.mostraMensagem
			(
				3,
				2,
				"Erro",
				"Erro",
				"Erro",
				"Erro"
			);
		}
	}
	

		
	
	private void handleException(Throwable exception) {
	}
	
	private void setClienteSuporteComponentes(IntSuporteComponenteGui cliSuporte)
	{
		this.clienteSuporteComponentes = cliSuporte;
	}

}
