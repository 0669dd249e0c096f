/*
 * Asks the user to confirm, then sends an open or close command to the components chosen in an
 * owner object, and reports the result in message dialogs. play() picks the prompt from the
 * operation code given to the constructor and, on confirmation, calls abreComponentes or
 * fechaComponentes. Both gather keys through getComponentesSelecionados, which merges directly
 * selected components with those found by walking the selected groups. They then hand the keys and
 * a command word to the support client. ExcecaoComunicacaoComServidor and ExcecaoNaoLocal are
 * caught and shown as error dialogs whose detail text joins the exception's detail lines.
 */
package com.fensaro.components.gui.telaAberturaFechamentoComponentes;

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

public class TelaAberturaFechamentoComponentes {
	private InterfaceEvento intGerenciador = null; 
	private ParametrosCliente paramCliente = null; 
	private IntSuporteComponenteGui clienteSuporteComponentes;
	/**
	 * Compared in play() against ABERTURA_COMPONENTE and FECHAMENTO_COMPONENTE; any other value
	 * makes play() show nothing and send nothing.
	 */
	private int tipoOperacao; 
	/**
	 * Built in the constructor, with the image URL normally or with the no-argument constructor
	 * when ExcecaoDadoInvalido is thrown.
	 */
	private CSIMessageManager message=null; 

	/**
	 * These constants are message keys, not display text: each is resolved through
	 * paramCliente.getMsg together with the session id before it is shown.
	 */
	private static final String BTN_OK="BTN_OK";

	private static final String BTN_CANCELAR="BTN_CANCELAR"; 

	private static final String LABEL_MENSAGEM_ABERTURA="TELAABERTURACOMPOENENTES_MENSAGEM_ABERTURA";
	private static final String LABEL_MENSAGEM_FECHAMENTO="TELAABERTURACOMPOENENTES_MENSAGEM_FECHAMENTO";
    
	private static final String TITULO_JANELA="TELAABERTURACOMPOENENTES_TITULO";
	
	private static final String MSG_ABERTURA_OK="TELAABERTURACOMPOENENTES_MENSAGEM_ABERTURA_OK";
	private static final String MSG_FECHAMENTO_OK="TELAABERTURACOMPOENENTES_MENSAGEM_FECHAMENTO_OK";
	
	private static final String TITULO_MSG_ERRO="MSG_ERRO_001";
	private static final String TITULO_JANELA_MSG="MSG";
	private static final String MSG_ERRO_ABERTURA="TELAABERTURACOMPOENENTES_MSG_ERRO_ABERTURA";
	private static final String MSG_ERRO_FECHAMENTO="TELAABERTURACOMPOENENTES_MSG_ERRO_FECHAMENTO";
	
	/**
	 * Operation codes passed to the constructor as tOperacao and checked by play().
	 */
	public static final int ABERTURA_COMPONENTE=1; 
	public static final int FECHAMENTO_COMPONENTE=2; 
		
	private TelaAberturaFechamentoComponentes() {
	}
	
	
	/**
	 * owner supplies the selected components and groups, and cliSup sends the commands; pCliente
	 * is dereferenced before either catch, so a null pCliente propagates a NullPointerException.
	 */
	public TelaAberturaFechamentoComponentes(InterfaceEvento owner, ParametrosCliente pCliente, int tOperacao, IntSuporteComponenteGui cliSup) {
		super();
		try {
			intGerenciador=owner; 
			this.setClienteSuporteComponentes(cliSup);
			message = new CSIMessageManager(pCliente.getUrlImagens()); 
		}catch (ClassCastException e){
			
		} catch (ExcecaoDadoInvalido e) {
			
			// Falls back to a message manager without the image URL so dialogs can still be shown.
			System.out.println("TelaWakeupShutdown:init->erro="+e);
			message = new CSIMessageManager();
		}
		// Assigned after the try block so it is set even when the image lookup failed.
		paramCliente = pCliente;
		tipoOperacao=tOperacao; 
	}
	
	/**
	 * Sends "ENTRA" with every selected component key; the success dialog is reached only when the
	 * send returns without an exception.
	 */
	public void abreComponentes() {
		try {
			String[] compoSelecinados=getComponentesSelecionados(); 
			enviaMessagemComponente(compoSelecinados, "ENTRA");
	    	message.mostraMensagemPlain(paramCliente.getMsg(MSG_ABERTURA_OK, paramCliente.getIdSessao()),paramCliente.getMsg(TITULO_JANELA_MSG, paramCliente.getIdSessao()), paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao())); 

		}catch (ExcecaoComunicacaoComServidor e) {
					
			// Each detail line is prefixed with a newline, e.g. lines {"a","b"} give "\na\nb"; an
			// empty array gives "".
			StringBuffer detail= new StringBuffer(); 
			String[] lines = e.getInformacoesDetalhe();
			for (int i = 0; i < lines.length; i++) {
				detail.append("\n");
				detail.append(lines[i]);				
			}
			
			// Server-communication errors take their text from the numeric getMsg overload using
			// the exception's message code, while ExcecaoNaoLocal uses the fixed MSG_ERRO_ABERTURA
			// key.
			message.mostraMensagemErro(paramCliente.getMsg(5, e.getCodigoMensagem(), paramCliente.getIdSessao()) ,paramCliente.getMsg(TITULO_MSG_ERRO, paramCliente.getIdSessao()) , paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()), detail.toString());

		} catch (ExcecaoNaoLocal e) {
			
			StringBuffer detail= new StringBuffer(); 
			String[] lines = e.getInformacoesDetalhe();
			for (int i = 0; i < lines.length; i++) {
				detail.append("\n");
				detail.append(lines[i]);				
			}
			
			message.mostraMensagemErro(paramCliente.getMsg(MSG_ERRO_ABERTURA, paramCliente.getIdSessao()) , paramCliente.getMsg(TITULO_MSG_ERRO, paramCliente.getIdSessao()), paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()), detail.toString());
		}		
	}
	
	/**
	 * Makes a single call to the support client with the command word, the key array and the
	 * session id; exceptions propagate so each caller chooses its own error text.
	 */
	private void enviaMessagemComponente(String[] componentes, String tecla) throws ExcecaoComunicacaoComServidor,ExcecaoNaoLocal{
		CSIDebug.println("Enviando mensagem..."+tecla);  
		getClienteSuporteComponentes().enviaTeclaComponente(tecla, componentes, paramCliente.getIdSessao()); 		 
		CSIDebug.println("mensagem enviada ");  
	}
	
	/**
	 * Mirrors abreComponentes, but sends "FZR" and uses the closing texts.
	 */
	public void fechaComponentes() {
		try{
			String[] compoSelecinados=getComponentesSelecionados(); 
			enviaMessagemComponente(compoSelecinados, "FZR");
	    	message.mostraMensagemPlain(paramCliente.getMsg(MSG_FECHAMENTO_OK, paramCliente.getIdSessao()), paramCliente.getMsg(TITULO_JANELA_MSG, paramCliente.getIdSessao()), paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao())); 

    	}catch (ExcecaoComunicacaoComServidor e) {
			
    		StringBuffer detail= new StringBuffer(); 
			String[] lines = e.getInformacoesDetalhe();
			for (int i = 0; i < lines.length; i++) {
				detail.append("\n");
				detail.append(lines[i]);				
			}
			
			message.mostraMensagemErro(paramCliente.getMsg(5, e.getCodigoMensagem(), paramCliente.getIdSessao()) ,paramCliente.getMsg(TITULO_MSG_ERRO, paramCliente.getIdSessao()) , paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()), detail.toString());
		} catch (ExcecaoNaoLocal e) {

			StringBuffer detail= new StringBuffer(); 
			String[] lines = e.getInformacoesDetalhe();
			for (int i = 0; i < lines.length; i++) {
				detail.append("\n");
				detail.append(lines[i]);				
			}
			
			message.mostraMensagemErro(paramCliente.getMsg(MSG_ERRO_FECHAMENTO, paramCliente.getIdSessao()) , paramCliente.getMsg(TITULO_MSG_ERRO, paramCliente.getIdSessao()), paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()), detail.toString());
		}
	}
	
	private IntSuporteComponenteGui getClienteSuporteComponentes() {
		return clienteSuporteComponentes;
	}
	/**
	 * Appends the group's configurations to componentes, then recurses into each subgroup,
	 * flattening nested groups depth-first with a parent's components ahead of its subgroups';
	 * null lists are skipped and duplicates are kept.
	 */
	private void getComponentesDeGruposSelecionados(DadosGrupoComponente grupoInicial, Vector componentes) {
		Vector componentesSelecionados= grupoInicial.getConfiguracoes().getValor(); 
		Vector gruposSelecionados=grupoInicial.getSubGrupos().getValor(); 
		
		if (componentesSelecionados!=null) {
			Enumeration compoSelecionados=componentesSelecionados.elements(); 
			// Prints the size of the accumulating vector, not the group's own count.
			CSIDebug.println("componentes retornados"+componentes.size()); 
			while (compoSelecionados.hasMoreElements()) {
				componentes.add(compoSelecionados.nextElement()); 
			}
		}
		
		if (gruposSelecionados!=null){
			
			Enumeration grSelecionados=gruposSelecionados.elements(); 
			CSIDebug.println("grupos selecionados"+ gruposSelecionados.size()); 
			while (grSelecionados.hasMoreElements()) { 
				// The cast requires every subgroup element to be a DadosGrupoComponente.
				getComponentesDeGruposSelecionados((DadosGrupoComponente)grSelecionados.nextElement(), componentes); 
			}
			return;			
		}
	}
	/**
	 * Orders keys with the directly selected components first, then the contents of each group in
	 * array order; a component both selected and inside a selected group yields two keys.
	 */
	private String[] getComponentesSelecionados() {
		DadosConfComponente[] componentesSelecionados=intGerenciador.getCompSelecionados(); 		 
		DadosGrupoComponente[] gruposSelecionados=intGerenciador.getGruposSelecionados(); 
		Vector componentesRetornados= new Vector(); 
		 
		CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->componentes selecionados"+(componentesSelecionados!=null ? componentesSelecionados.length : 0), 3); 
		if (componentesSelecionados!=null) {
			for (int i=0; i<componentesSelecionados.length; i++) {
				
				componentesRetornados.add(componentesSelecionados[i]); 
			}
		}
		
		if (gruposSelecionados!=null) {
			CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->grupos selecionados"+gruposSelecionados.length, 3); 
			for (int i=0; i<gruposSelecionados.length; i++) {
				getComponentesDeGruposSelecionados(gruposSelecionados[i],componentesRetornados); 
			}
		}
		
		// The array is sized from the vector, so every slot is filled; an empty selection yields a
		// zero-length array, which is still sent.
		String[] retorno=new String[componentesRetornados.size()]; 
		Enumeration compoSelecionados=componentesRetornados.elements(); 
		int contador=0;
		CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->retorno .....", 3);  
		while (compoSelecionados.hasMoreElements()) {
			// The cast requires every collected element, including those taken from groups, to be
			// a DadosConfComponente.
			DadosConfComponente dado=(DadosConfComponente)compoSelecionados.nextElement(); 
			// The key is the store code followed directly by the number, e.g. codigo loja 12 and
			// numero 34 give "1234".
			retorno[contador]=String.valueOf(dado.getCodigoLoja().getValor())+dado.getNumero().getValor();   
			CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->A chave eh:"+ retorno[contador],3);  
			contador++; 
		}
		CSIDebug.println("TelaLiberacaoBaseDados::getComponentesSelecionados->retorno"+ retorno.length,3);   
		return retorno; 
	}
	private void handleException(Throwable exception) {
	}
	
	public static void main(java.lang.String[] args) {
	}
	/**
	 * Only a dialog result of 0 starts the operation; any other result does nothing.
	 */
	public void play() {
		int retorno=-1;
		if (paramCliente!=null) {
			if (tipoOperacao==ABERTURA_COMPONENTE) {
								
				retorno = message.mostraMensagem(3, 2, paramCliente.getMsg(LABEL_MENSAGEM_ABERTURA, paramCliente.getIdSessao()), paramCliente.getMsg(TITULO_JANELA, paramCliente.getIdSessao()),
							paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()), paramCliente.getMsg(BTN_CANCELAR, paramCliente.getIdSessao())); 		
				if (retorno==0){
					abreComponentes(); 
				}
			}else if (tipoOperacao==FECHAMENTO_COMPONENTE) {
								
				retorno = message.mostraMensagem(3, 2, paramCliente.getMsg(LABEL_MENSAGEM_FECHAMENTO, paramCliente.getIdSessao()), paramCliente.getMsg(TITULO_JANELA, paramCliente.getIdSessao()),
							paramCliente.getMsg(BTN_OK, paramCliente.getIdSessao()), paramCliente.getMsg(BTN_CANCELAR, paramCliente.getIdSessao())); 		
				if (retorno==0){
					fechaComponentes(); 
				}
			}

		}else {
			 
			// Without client parameters no texts can be looked up, so a fixed literal dialog is
			// shown and nothing is sent.
			retorno = message.mostraMensagem(3, 2, "Erro", "Erro",
			"Erro", "Erro"); 		
		}
		
	}
		
	private void setClienteSuporteComponentes(IntSuporteComponenteGui cliSuporte) {
		this.clienteSuporteComponentes = cliSuporte;
	}
}
