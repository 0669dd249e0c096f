/*
 * Shows exceptions to the user as alert, error or question dialogs and returns the user's answer.
 * The public trataExcecao turns the exception's code into text through the constant collection and
 * picks the dialog from the type. When there is an original exception, it attaches the chained
 * stack traces, and it notifies listeners on abends or a missing constant. For error dialogs with
 * a filled exception type it also stores a TransacaoErro carrying an InformeExcecao inside a
 * transaction. That step needs the concentrador, component number and date that only the longer
 * constructor sets.
 */
package com.fensaro.services.exceptions.processador;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.TiposErros;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TransacaoErro;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

public class ProcessadorExcecoes {
	private Vector listeners;
	private ColecaoConstante colecaoConstantes;
	private String msgBotaoOk;
	private String msgBotaoCancel;
	private CSIMessageManager message;
	private String tituloMsgAlerta;
	private String tituloMsgErro;
	private String tituloMsgPergunta;
	/**
	 * Describes the text shown next to a missing code; trataExcecao passes the same text as a
	 * literal.
	 */
	public static final String ERRO_ACESSO_CONSTANTES = "Inconsistent constant set. Please contact technical support and inform the code listed above";
	private ConcentradorCadastrosComponente concentrador;
	private String numeroComponente;
	private Data dataExcecao;

/**
 * Constructor for ProcessadorExcecoes.
 */
public ProcessadorExcecoes(
	ColecaoConstante constantes,ConcentradorCadastrosComponente conc,String numComp,Data data,
	String msgBtOk,String msgBtCancel, String titMsgAlerta,
	String titMsgErro, String titMsgPergunta,CSIMessageManager msgManager) {
	super();
	colecaoConstantes = constantes;
	this.listeners = new Vector();
	this.msgBotaoCancel = msgBtCancel;
	this.msgBotaoOk = msgBtOk;
	this.tituloMsgAlerta = titMsgAlerta;
	this.tituloMsgErro = titMsgErro;
	this.tituloMsgPergunta = titMsgPergunta;
	this.message = msgManager;
	concentrador = conc;
	numeroComponente = numComp;
	// dataExcecao supplies both the TransacaoErro date and the hour of the stored InformeExcecao.
	dataExcecao = data;
}

/**
 * Constructor for ProcessadorExcecoes.
 */
public ProcessadorExcecoes(
	ColecaoConstante constantes,
	String msgBtOk,
	String msgBtCancel, 
	String titMsgAlerta,
	String titMsgErro, 
	String titMsgPergunta,
	CSIMessageManager msgManager) {
	super();
	colecaoConstantes = constantes;
	this.listeners = new Vector();
	this.msgBotaoCancel = msgBtCancel;
	this.msgBotaoOk = msgBtOk;
	this.tituloMsgAlerta = titMsgAlerta;
	this.tituloMsgErro = titMsgErro;
	this.tituloMsgPergunta = titMsgPergunta;
	// Leaves concentrador, numeroComponente and dataExcecao null, so this instance suits only
	// calls that do not reach the TransacaoErro branch of trataExcecao.
	this.message = msgManager;
}

/**
 * Adiciona um ouvinte.
 */
public void addListener(ProcessadorExcecoesListener valor) {
	// Se o ouvinte não é nulo ele é adicionado.
	if (valor != null) {
		listeners.add(valor);
	}
}

private synchronized int mostraMensagemAlerta(CSIMessageManager message,
		String mensagem,String titulo,String labelBoOk,Exception exc) {
	// The first argument is the same type code trataExcecao uses (1 for alert). The cancel label
	// is fixed as "Cancel", and the last argument is the stack-trace text built from exc.
	return message.mostraMensagem(1,1,
		mensagem,titulo,labelBoOk,"Cancel",this.trataExcecao(exc));
}


private synchronized int mostraMensagemErro(CSIMessageManager message,
		String mensagem,String titulo,String labelBoOk,Exception exc) {
	return message.mostraMensagem(2,1,
		mensagem,titulo,labelBoOk,"Cancel",this.trataExcecao(exc));
}


private synchronized int mostraMensagemPergunta(CSIMessageManager message,
		String mensagem,String titulo,String labelBoOk,
		String labelBoCancel,Exception exc) {
	// The question dialog is the only one that passes 2 as the second argument and uses the
	// caller's cancel label.
	return message.mostraMensagem(
				4,
				2,
				mensagem,
				titulo,
				labelBoOk,
				labelBoCancel,
				this.trataExcecao(exc));
}


private void notificaListeners() {
	int i;
	Object obj;

	for (i=0;i<listeners.size();i++) {
		obj = listeners.elementAt(i);
		// Null entries are skipped, though addListener already refuses null.
		if (obj != null) {
			((ProcessadorExcecoesListener)obj).notificaAbend();
		}
	}
}

/**
 * Exibe a exceção para o usuário conforme o tipo de mensagem
 * (1 alerta, 2 erro, 4 pergunta).
 */
public int trataExcecao(ExcecaoTelaGenerica excecao, int tipo) {
	
	Throwable excecaoOriginal;
	String mensagem;
	int resposta = 0;
	CSIDebug.println("Entrei no trataExcecao");
	// Used both to get the next transaction identifier and as the store recorded in the
	// TransacaoErro.
	String lojaPadrao = "9999";
	excecaoOriginal = excecao.getExcecaoOriginal(  );

	mensagem = excecao.getCodigo();

	try {
		// Replaces the code with its text. If the code is missing, the code itself is shown with
		// the fixed error text, listeners are notified, and the dialog answer is returned without
		// looking at tipo.
		mensagem = colecaoConstantes.busca(mensagem);
	} catch (ExcecaoObjetoInexistente e) {
		resposta = message.mostraMensagemErro(mensagem,"P2K Message","Ok","Inconsistent constant set. Please contact technical support and inform the code listed above");
		notificaListeners();
		return resposta;
	}
	
	// A tipo other than 1, 2 or 4 shows no dialog and returns 0, apart from the abend notification
	// below.
	switch (tipo) {
			
		case 1:
			if (excecaoOriginal != null) {
				resposta = (int)mostraMensagemAlerta(message,mensagem,tituloMsgAlerta,msgBotaoOk,excecao);
			}
			else {
				resposta = (int)message.mostraMensagemAlerta(mensagem,tituloMsgAlerta,msgBotaoOk);
			}
			break;
			
		case 2:
			if (excecaoOriginal != null) {
				// The dialog is shown before anything is stored, so its answer is returned even
				// when storing fails.
				resposta = (int)mostraMensagemErro(message,mensagem,tituloMsgErro,msgBotaoOk,excecao);
				if (!excecao.getTipoExcecao().equals("")) // Se o tipo da exceção estiver preenchido, registra um InformeExcecao numa TransacaoErro.
				{
					String tipoExcecao = "";
					try
					{
							// An unknown type code is handled like a missing constant: error
							// dialog, listeners notified, early return, and nothing stored.
							tipoExcecao = TiposErros.getDescricao(excecao.getTipoExcecao());
					} catch (ExcecaoObjetoInexistente e ) {
							resposta = message.mostraMensagemErro(mensagem,"P2K Message","Ok","Inconsistent constant set. Please contact technical support and inform the code listed above");
							notificaListeners();
							return resposta;
					}
					CSIDebug.println("TrataExcecao -> Tipo Definido " + excecao.getTipoExcecao());
					try
					{
								concentrador.getCadastroBancoTransacoes( ).beginTransaction( 7 );
								CSIDebug.println("trataExcecao -> Dei um beginTransaction");
								int numTrans = Integer.parseInt(concentrador.getCadastroTransacoes( ).getIdentificadorPorLoja(lojaPadrao));
								TransacaoErro transacao = new TransacaoErro( numTrans,numeroComponente,dataExcecao,lojaPadrao,excecaoOriginal);
								// Example: a NullPointerException reported with type code T gives
								// name "java.lang.NullPointerException", message code T, one
								// detail string holding T's description, and the hour of
								// dataExcecao.
								InformeExcecao informe = new InformeExcecao( 
																(excecaoOriginal.getClass()).getName(),
																excecao.getTipoExcecao(),
																new String[] {tipoExcecao},
																dataExcecao.getHora());
								transacao.incluiInformeExcecoes( informe );
								CSIDebug.println("trataExcecao -> Antes de incluir");
								concentrador.getCadastroTransacoes( ).inclui(transacao);
								CSIDebug.println("trataExcecao -> inclui a transacao no banco");
								ChaveTransacao chave = (ChaveTransacao)transacao.getChave( );
								concentrador.getCadastroBancoTransacoes( ).commitTransaction( );
						}
						catch( ExcecaoP2k e )
						{
							try
							{
								// Any ExcecaoP2k from the steps after beginTransaction rolls the
								// transaction back. A failing rollback only logs the first error,
								// and neither exception reaches the caller.
								concentrador.getCadastroBancoTransacoes( ).rollbackTransaction( );
							}
								catch( ExcecaoP2k erroRollback )
								{
										CSIDebug.println("trataExcecao -> Rolou Excecao no Banco");
										CSIDebug.println(e);
								}
						}
				}
			}
			else {
				resposta = message.mostraMensagemErro(mensagem,tituloMsgErro,msgBotaoOk);
			}
			break;

		case 4:
			if (excecaoOriginal != null) {
				resposta = (int)mostraMensagemPergunta(message,mensagem,tituloMsgPergunta,
						msgBotaoOk,msgBotaoCancel,excecao);
			}
			else {
				resposta = (int)message.mostraMensagemPergunta(mensagem,
						tituloMsgPergunta,msgBotaoOk,msgBotaoCancel);
			}
			break;
	}
	// Abends notify listeners after the dialog closes, for any tipo.
	if (excecao instanceof ExcecaoTelaAbend) {
		notificaListeners();
	}
	return resposta;
}
/**
 * Monta o stack trace da exceção, seguido dos stack traces das
 * exceções originais encadeadas.
 */
private String trataExcecao(Throwable excecao) {
	String resultado = "";
	StringWriter strWriter;
	PrintWriter printWriter;
	ExcecaoLocal excecaoLocal;
	ExcecaoNaoLocal excecaoNaoLocal;
	
	// Null ends the recursion over the chain of original exceptions.
	if (excecao == null) {
		return "";
	}
	
	strWriter = new StringWriter();
	printWriter = new PrintWriter(strWriter);

	excecao.printStackTrace(printWriter);
	resultado += strWriter.toString();

	// Acrescenta o stack trace da exceção original
	if (excecao instanceof ExcecaoLocal) {
		excecaoLocal = (ExcecaoLocal)excecao;
		// Example: an ExcecaoLocal wrapping an IOException yields the local trace followed by the
		// IOException trace. The chain stops at the first exception that is neither ExcecaoLocal
		// nor ExcecaoNaoLocal.
		resultado += trataExcecao(excecaoLocal.getExcecaoOriginal());
	}		
	if (excecao instanceof ExcecaoNaoLocal) {
		excecaoNaoLocal = (ExcecaoNaoLocal)excecao;
		resultado += trataExcecao(excecaoNaoLocal.getExcecaoOriginal());
	}
	
	printWriter.close();
	return resultado;
}
}
