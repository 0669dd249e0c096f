/*
 * Builds the main sales-assistant screen controller from an AssistenteVendas. The constructor
 * takes the message manager and internationalization interface, loads a fixed list of constant
 * codes into ctes, reads dialog titles and button labels from them, and creates a
 * ProcessadorExcecoes with this object registered as its listener. criarApp then builds client
 * parameters and a loader and shows a TelaAplicativo. Constants that arrive later through
 * incluiConstantes are merged into the same ctes collection. trataExcecao hands exceptions to the
 * processor, and notificaAbend reports an EV_ABEND event back to the AssistenteVendas.
 */
package com.fensaro.components.av;

import com.fensaro.components.av.gui.genericComponents.CarregadorAplicacaoAV;
import com.fensaro.components.gui.telaAplicativoGeral.Aplicacao;
import com.fensaro.components.gui.telaAplicativoGeral.TelaAplicativo;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.exceptions.processador.ProcessadorExcecoes;
import com.fensaro.services.exceptions.processador.ProcessadorExcecoesListener;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.internationalization.server.InterfaceInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Classe que gerencia a Tela Principal do AV.
 *
 */
public class TelaPrincipalAV extends Aplicacao  implements ProcessadorExcecoesListener, GeradorEventoTransicaoEstado
{
	/** Gerente do AV. */
	AssistenteVendas av = null;
	/**
	 * Exception processor created in the constructor; trataExcecao delegates to it.
	 */
	ProcessadorExcecoes pc;
	CSIMessageManager mm;
	/**
	 * Constant collection filled by carregaConstantes and extended by incluiConstantes.
	 */
	ColecaoConstante  ctes;
	InterfaceInternacionalizacao it;

	/**
	 * Private, so code outside the class can only create an instance through the constructor that
	 * takes an AssistenteVendas.
	 */
	private TelaPrincipalAV()
	{
	}
  
	/**
	 * Construtor da classe.
	 *
	 * @param pAv Componente do AV.
	 */
	public TelaPrincipalAV(AssistenteVendas pAv)
	{
		av = pAv;
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR" );
		mm = av.getMessageManager();
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 1" );
		// Must be set before carregaConstantes runs, because it reads this value back through
		// getInterfaceInternacionalizacao.
		it = av.getInterfaceInternacionalizacao() ;
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 2" );
		carregaConstantes() ;
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 3" );

		// Fallback texts used if the lookups below fail. Each lookup overwrites its default in
		// turn, so a failure at TIT_MSG_PERGUNTA keeps the looked-up error and alert titles but
		// leaves the question title and both button labels at these values.
		String titMsgErro = "P2K Message";
		String titMsgAlerta = "P2K Message";
		String titMsgPergunta = "P2K Message";
		String laBoOk = "Ok";
		String laBoCan = "Cancel";
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 4" );
		try
		{
			CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 5" + ctes ); // Remover!!!
			titMsgErro      = ctes.busca("TIT_MSG_ERRO");
			CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 6" );
			titMsgAlerta    = ctes.busca("TIT_MSG_ALERTA");
			CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 7" );
			titMsgPergunta  = ctes.busca("TIT_MSG_PERGUNTA");
			CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 8" );
			laBoOk          = ctes.busca("LA_BT_OK");
			CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 9" );
			laBoCan         = ctes.busca("LA_BT_CANCELA");
			CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 10" );
		}
		catch ( ExcecaoObjetoInexistente eoi )
		{
			System.out.println("TelaPrincipalAV :: construtor - Mensagem de erro de acesso a constantes");
			// Shows the error with the fallback title and OK label, then carries on so the
			// exception processor is still created.
			mm.mostraMensagemErro("Inconsistent constant set. Please contact technical support and inform the code listed above",
				titMsgErro,laBoOk,eoi.getLocalizedMessage());
		}
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 11" );
		try
		{
			// Receives the constants, the registration hub, the component number, the movement
			// date, the labels and titles resolved above, and the message manager.
			pc = new ProcessadorExcecoes(ctes, av.getConcentradorCadastros(),
					((ConfComponente)av.getConfAV()).getNumeroComponente(),
					av.getDataMovimento(),laBoOk , laBoCan, titMsgAlerta, titMsgErro, titMsgPergunta, mm );
		}
		catch ( Exception e )
		{
			CSIDebug.println(e);
		}
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 12" + pc );
		// Registers this screen so the processor can call back through
		// ProcessadorExcecoesListener.
		pc.addListener(this);
		CSIDebug.println( "AssistenteVendas -> main -> TELA PRINCIPAL. CONSTRUTOR 13" );
	}


	 /**
	 * Método que carrega as constantes
	 */
	 private void carregaConstantes()
	 {
		String[] todosCodigos = new String[31];
		CSIDebug.println( "CSIGuiAssistenteVendas:carregaConstantes:tamanho de todosCodigos = " + todosCodigos.length );

		todosCodigos[0] = "LA_BT_CANCELA";
		todosCodigos[1] = "LA_BT_LIMPA";
		todosCodigos[2] = "LA_BT_NAO";
		todosCodigos[3] = "LA_BT_OK";
		todosCodigos[4] = "LA_BT_SAIR";
		todosCodigos[5] = "LA_BT_SALVAR_TEMP";
		todosCodigos[6] = "LA_BT_SIM";
		todosCodigos[7] = "TC_AV_CANCELA";
		todosCodigos[8] = "TC_AV_LIMPA";
		todosCodigos[9] = "TC_AV_SALVAR_TEMP";
		todosCodigos[10] = "MSG_ERR_COMUNICACAO";
		todosCodigos[11] = "LA_BT_AJUDA";
		todosCodigos[12] = "MSG_ERR_PROCESSAMENTO_TRANSACAO";
		todosCodigos[13] = "TIT_MSG_ALERTA";
		todosCodigos[14] = "TIT_MSG_CONF";
		todosCodigos[15] = "TIT_MSG_ERRO";
		todosCodigos[16] = "TIT_MSG_PERGUNTA";
		todosCodigos[17] = "MSG_ERR_ACESSO_BD";
		todosCodigos[18] = "MSG_ERR_GRAVE";
		todosCodigos[19] = "DESC_ENTREGA_RETIRA"					;
		todosCodigos[20] = "DESC_PAGAMENTO_MULTIPLO"				;
		todosCodigos[21] = "EM_ELABORACAO"								;
		todosCodigos[22] = "LIBERADO_CAIXA"							;
		todosCodigos[23] = "PENDENTE_CHEQUE"							;
		todosCodigos[24] = "PENDENTE_APROVACAO_CREDITO"		;
		todosCodigos[25] = "CANCELADO"										;
		todosCodigos[26] = "PAGO"													;
		todosCodigos[27] = "MSG_ERRO_HANDLE_EXCEPTION"  	;
		todosCodigos[28] = "MSG_ERRO_PROG"							;
		todosCodigos[29] = "MSG_ERRO_CONSTANTES"				;
		todosCodigos[30] = "MSG_ERRO_CONSTANTES"				;

		CSIDebug.println( "CSIGuiAssistenteVendas:carregaConstantes:tamanho de todosCodigos   1 " );
		InterfaceInternacionalizacao IAI = getInterfaceInternacionalizacao();
		CSIDebug.println( "CSIGuiAssistenteVendas:carregaConstantes:tamanho de todosCodigos   2 " + IAI );
		SessaoComponente sComp = av.getSessaoComponente();
		CSIDebug.println( "CSIGuiAssistenteVendas:carregaConstantes:tamanho de todosCodigos   3 " + sComp );
		// The code list is sent with the component session in a single call, and the returned
		// collection replaces ctes.
		ctes = IAI.getMsgs(27, todosCodigos, sComp );
	 }


	public void criarApp()
	{
		// pClient and telaPricipal are inherited fields; these parameters carry the menu root code
		// and image URL into the loader and the screen.
		pClient = new ParametrosClientAV(av);
		try
		{
			// A rejected menu root code is ignored and setup continues.
			pClient.setCodigoRaizMenu("av");
		}
		catch (ExcecaoParametroInvalido epi)
		{
		}

		pClient.setUrlImagens(av.getUrlImagens());

		try
		{
			CarregadorAplicacaoAV carregador = new CarregadorAplicacaoAV ( av, pClient );
			CSIDebug.println( "TelaPrincipalAV -> criarApp -> carregador =" + carregador);

			// The screen is created and shown only if neither the loader nor the screen throws
			// ExcecaoParametroInvalido; otherwise the error is printed and no screen appears.
			telaPricipal = new TelaAplicativo(carregador, pClient, false);
			telaPricipal.setVisible(true);
		}
		catch (ExcecaoParametroInvalido etci)
		{
			System.err.println( etci.toString() );
		}
	}


	public InterfaceInternacionalizacao getInterfaceInternacionalizacao()
	{
		return it ;
	}

	
	/**
	 * Este método trata as constantes enviado pelo concentrador.
	 * @param ctes
	 */
	 public void incluiConstantes( ColecaoConstante ctes )
	 {
		// The parameter shadows the field, so constants are merged into this.ctes.
		CSIDebug.println( "TelaPrincipalAV :: incluiConstantes - inicio" + ctes.tamanho());
		Enumeration elementos = ctes.elementos();

		while ( elementos.hasMoreElements() )
		{
			Constante cons = (Constante) elementos.nextElement();

			try
			{
				CSIDebug.println( "TelaPrincipalAV :: incluiConstantes - Constante= "+cons.getCodigo()+" Desc="+ cons.getDescricao());
				// A constant whose code already exists raises ExcecaoObjetoJaExistente; it is
				// logged and the loop moves on to the next element.
				this.ctes.inclui(cons);
			}
			catch( ExcecaoObjetoJaExistente eooja )
			{
				CSIDebug.println( "TelaPrincipalAV :: incluiConstantes - Objeto ja existente = "+cons.getCodigo()+" Desc="+ cons.getDescricao());
			}
		}
	}


	public void notificaAbend()
	{
		// Uses this screen as the event source and EV_ABEND as the event code, and passes the
		// event to AssistenteVendas.eventoOcorrido.
		EventoTransicaoEstado eve = new EventoTransicaoEstado( this, "EV_ABEND", null );
		av.eventoOcorrido( eve );
	}


	public int trataExcecao( ExcecaoTelaGenerica ext, int erroTratado)
	{
		// Returns whatever value the processor produces for this exception and the given
		// handled-error code.
		return pc.trataExcecao( ext, erroTratado );
	}
}
