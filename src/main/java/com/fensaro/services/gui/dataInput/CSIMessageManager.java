/*
 * Shows message dialogs of five kinds (plain, alert, error, confirmation and question) through
 * CSIMessage and returns a button code. Each show method looks up the stored image path for the
 * message type, then builds a CSIMessage. It uses the parent-frame constructor when a frame was
 * set and the frameless one otherwise, and passes this manager into the dialog. It then returns
 * valorBotao, which only sinalizaClickBotoes writes. Convenience helpers fill in the type, button
 * count and default labels and delegate to the general overloads; the timed overloads poll the
 * dialog once a second and dispose it after the wait. Image paths and the parent frame come from
 * constructors or null-rejecting setters, while a static base URL shared by all instances feeds
 * only the fallback in getCaminhoImagem.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Every show method is synchronized on the instance, so threads sharing one manager show their
 * dialogs one after another; the convenience helpers re-enter the same lock, and the timed
 * overloads keep holding it for their whole wait.
 */
public class CSIMessageManager  implements IntListenerMessages {	

	
	/**
	 * Message type codes 0 to 4; each selects one stored image path, and any other value makes
	 * both path lookups return null.
	 */
	public static final int MENSAGEM_PLAIN = 0;
	public static final int MENSAGEM_ALERTA = 1;
	public static final int MENSAGEM_ERRO = 2;
	public static final int MENSAGEM_CONFIRMACAO = 3;	
	public static final int MENSAGEM_PERGUNTA = 4;
	
	/**
	 * Button count used by the confirmation and question helpers; the other helpers use the
	 * single-button QTD_BOTOES_DEF.
	 */
	public static final int QTD_MAXIMA_BOTOES = 2;
	
	/**
	 * File names appended to a base directory by the constructors and by the getCaminhoImagem
	 * fallback; confirmation and question use the same file.
	 */
	public static final String CAMINHO_IMG_PLAIN_DEF = "positiva.gif";
	public static final String CAMINHO_IMG_ALERTA_DEF = "alerta.gif";
	public static final String CAMINHO_IMG_ERRO_DEF = "erro.gif";
	public static final String CAMINHO_IMG_CONFIRMACAO_DEF = "pergunta.gif";
	public static final String CAMINHO_IMG_PERGUNTA_DEF = "pergunta.gif";
	public static final String TITULO_DEFAULT = "P2K Message";
	public static final String LABEL_BO_OK_DEF ="Ok";
	public static final String LABEL_BO_CANCEL_DEF = "Cancel";
	public static final int QTD_BOTOES_DEF = 1;	
	public static final int TIPO_DEF = 0;
	
	public static final int VALOR_OK_CLICADO = 0;
	public static final int VALOR_CANCEL_CLICADO  = 1;
	
	/**
	 * Shared by every instance and read only by getCaminhoImagem when a per-type path is null;
	 * after setUrlBase("img/"), the alert fallback becomes "img/alerta.gif".
	 */
	public static String urlBase="";
	
	/**
	 * Parent frame for dialogs; while null, each show method takes the CSIMessage constructor form
	 * without a frame.
	 */
	private JFrame executorMsg = null;	
	/**
	 * Last code stored by sinalizaClickBotoes and returned by every show method; it starts at 0
	 * and carries over between dialogs until the next call replaces it.
	 */
	private int valorBotao;
			
	/**
	 * Per-type image paths, null until a constructor or setter fills them; identificaCaminhoImagem
	 * hands them to the dialog unchanged, with no fallback.
	 */
	private String caminhoPlain = null;
	private String caminhoAlerta = null;
	private String caminhoErro = null;
	private String caminhoConfirmacao = null;
	private String caminhoPergunta = null;

	
	/**
	 * Leaves the frame and all paths null, so dialogs are built without a parent and with a null
	 * image path.
	 */
	public CSIMessageManager(){
	}
	
	/**
	 * The base is concatenated with no separator added, so it must end with one:
	 * "p:\\bin\\imagens\\" gives "p:\\bin\\imagens\\erro.gif". A null base produces strings
	 * beginning with "null", so the setters never throw here.
	 */
	public CSIMessageManager (String caminhoBase)throws ExcecaoDadoInvalido {
		this.setCaminhoPlain(caminhoBase+CAMINHO_IMG_PLAIN_DEF);
		this.setCaminhoAlerta(caminhoBase+CAMINHO_IMG_ALERTA_DEF);
		this.setCaminhoErro(caminhoBase+CAMINHO_IMG_ERRO_DEF);
		this.setCaminhoConfirmacao(caminhoBase+CAMINHO_IMG_CONFIRMACAO_DEF);
		this.setCaminhoPergunta(caminhoBase+CAMINHO_IMG_PERGUNTA_DEF);
	}	

	public CSIMessageManager  (JDialog executor) throws ExcecaoDadoInvalido {}

	/**
	 * A null frame makes setExecutorMsg throw ExcecaoDadoInvalido; the image paths stay null.
	 */
	public CSIMessageManager  (JFrame executor)  throws ExcecaoDadoInvalido{
    	this.setExecutorMsg(executor);
    }    
		
	/**
	 * The frame is set first, so a null frame throws before any path is stored.
	 */
	public CSIMessageManager  (JFrame executor, String caminhoBase) throws ExcecaoDadoInvalido {		
		this.setExecutorMsg(executor);
		this.setCaminhoPlain(caminhoBase+CAMINHO_IMG_PLAIN_DEF);
		this.setCaminhoAlerta(caminhoBase+CAMINHO_IMG_ALERTA_DEF);
		this.setCaminhoErro(caminhoBase+CAMINHO_IMG_ERRO_DEF);
		this.setCaminhoConfirmacao(caminhoBase+CAMINHO_IMG_CONFIRMACAO_DEF);
		this.setCaminhoPergunta(caminhoBase+CAMINHO_IMG_PERGUNTA_DEF);
	}	
		
	/**
	 * Prints each detail line of the exception to standard output and returns an empty string, so
	 * mostraMensagemErro adds only the two surrounding line breaks to its text.
	 */
	private String detalhesExcecao(ExcecaoP2k excecao){
		String retorno = "";
		
		String[] detalhe = excecao.getInformacoesDetalhe();
		for(int i = 0; i < detalhe.length; i++){
			System.out.println(detalhe[i]);			
		}
		return retorno;
		
	}
		
		
	/**
	 * Per-type path with a fallback to the static urlBase plus the default file name when the
	 * stored path is null; an unknown type still returns null.
	 */
	public String getCaminhoImagem (int tipoMensagem) {
		if (tipoMensagem == MENSAGEM_ALERTA) {
			if (this.caminhoAlerta != null) {
				return this.caminhoAlerta;
			} else {
				return this.getUrlBase()+CAMINHO_IMG_ALERTA_DEF;
			}
		}
		if (tipoMensagem == MENSAGEM_CONFIRMACAO) {
			if (this.caminhoConfirmacao != null) {
				return this.caminhoConfirmacao;
			} else {
				return this.getUrlBase()+CAMINHO_IMG_CONFIRMACAO_DEF;
			}
		}	
		if (tipoMensagem == MENSAGEM_ERRO) {
			if (this.caminhoErro != null) {
				return this.caminhoErro;
			} else {
				return this.getUrlBase()+CAMINHO_IMG_ERRO_DEF;
			}
		}
		if (tipoMensagem == MENSAGEM_PLAIN) {
			if (this.caminhoPlain != null) {
				return this.caminhoPlain;
			} else {
				return this.getUrlBase()+CAMINHO_IMG_PLAIN_DEF;
			}
		}
		if (tipoMensagem == MENSAGEM_PERGUNTA) {
			if (this.caminhoPergunta != null) {
				return this.caminhoPergunta;
			} else {
				return this.getUrlBase()+CAMINHO_IMG_PERGUNTA_DEF;
			}
		}
		return null;
	}
	public JFrame getExecutorMsg() {
		return executorMsg;
	}
	public static String getUrlBase() {
		return urlBase;
	}
						
	/**
	 * Returns the stored path for the type as is, possibly null; every show method passes this
	 * value to CSIMessage.
	 */
	public String identificaCaminhoImagem( int tipoMensagem){
		
		if (tipoMensagem == MENSAGEM_ALERTA) {
			return this.caminhoAlerta;
		}
		if (tipoMensagem == MENSAGEM_CONFIRMACAO) {
			return this.caminhoConfirmacao;
		}	
		if (tipoMensagem == MENSAGEM_ERRO) {
			return this.caminhoErro;
		}
		if (tipoMensagem == MENSAGEM_PERGUNTA) {
			return this.caminhoPergunta;
		}
		if (tipoMensagem == MENSAGEM_PLAIN) {
			return this.caminhoPlain;
		}				
		return null;
		
				
	}

	/**
	 * Builds a manager for a new CSIFrame with a Windows-style image directory and exits at once;
	 * any exception is printed instead.
	 */
	public static void main(String[] args) {
		try {			
			new CSIMessageManager (new CSIFrame(),"p:\\bin\\imagens\\");
			System.exit(0);						
		}
		catch (Exception el) {
			System.out.println ("Erro: "+el);			
		}			
	}
	/**
	 * Places the dialog at (posX, posY), passing this manager to it, and returns valorBotao as it
	 * stands once the CSIMessage constructor has returned.
	 */
	public synchronized int mostraMensagem(int tipoMensagem,int qtdBotoes, int posX, int posY, String mensagem,String tituloJanela, String labelBotaoEsquerdo,String labelBotaoDireito){
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		if (this.getExecutorMsg() != null) {
			new CSIMessage ( this.getExecutorMsg(), tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,posX, posY,this,caminhoImagem);				
		}  else {
			new CSIMessage ( tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,posX, posY,this,caminhoImagem);
		}
		return this.valorBotao;
	}
	
	/**
	 * Same as the positioned overload, with a detail text handed to the dialog as well.
	 */
	public synchronized int mostraMensagem(int tipoMensagem,int qtdBotoes, int posX, int posY, String mensagem,String tituloJanela, String labelBotaoEsquerdo,String labelBotaoDireito,String detalhe){
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		if (this.getExecutorMsg() != null) {
			new CSIMessage ( this.getExecutorMsg(), tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,posX, posY,this,caminhoImagem, detalhe);				
		}  else {
			new CSIMessage ( tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,posX, posY,this,caminhoImagem, detalhe);
		}
		return this.valorBotao;
	}	
	/**
	 * Fixed position 0, 0; most of the convenience helpers end up here.
	 */
	public synchronized int mostraMensagem(int tipoMensagem, int qtdBotoes, String mensagem,String tituloJanela, String labelBotaoEsquerdo,	String labelBotaoDireito) {
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		if (this.getExecutorMsg() != null) {
			new CSIMessage ( this.getExecutorMsg(), tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem);				
		}  else {
			new CSIMessage ( tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem);
		}
		return this.valorBotao;
		
	}
	/**
	 * Builds the dialog with an extra false flag, then waits up to tempoEspera seconds for a
	 * button before closing it.
	 */
	public synchronized int mostraMensagem(int tipoMensagem,int qtdBotoes,String mensagem,String tituloJanela, String labelBotaoEsquerdo,String labelBotaoDireito, int tempoEspera){
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		CSIMessage  tela;			
		if (this.getExecutorMsg() != null) {
		    System.out.println("CSIMessageManager::mostraMensagem -> Caso 1");
			tela = new CSIMessage ( this.getExecutorMsg(), tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,false,caminhoImagem);}  
			 else {																																		 
			System.out.println("CSIMessageManager::mostraMensagem -> Caso 2");							
			tela = new CSIMessage ( tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem, false);
		}
		
		System.out.println("CSIMessageManager::mostraMensagem -> Vai esperar "+ tempoEspera+ " segundos");					
		// Polls once a second and stops as soon as the dialog reports a pressed button:
		// tempoEspera 3 with no click sleeps three times, about three seconds, while zero or a
		// negative value skips the wait entirely.
		for(int i = 0; i < tempoEspera; i++){
			if (!tela.isBtnPressionado()){	
				try {									
					// An interrupt is printed and the loop goes on, so the full count of waits
					// still runs.
					Thread.sleep(1000);
				}catch( InterruptedException ie ){ ie.printStackTrace();}
			} else {												
				break;
			}				
		}
		// The dialog is disposed whether a button was pressed or the time ran out; unless the
		// dialog reported a button, the result is the value left by earlier calls.
		tela.dispose();					
		return this.valorBotao;
		
	}
	
	/**
	 * Detail overload at position 0, 0.
	 */
	public synchronized int mostraMensagem(int tipoMensagem, int qtdBotoes, String mensagem,String tituloJanela, String labelBotaoEsquerdo,String labelBotaoDireito,String detalhe) {
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		if (this.getExecutorMsg() != null) {
			new CSIMessage ( this.getExecutorMsg(), tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem,detalhe);				
		}  else {
			new CSIMessage ( tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem, detalhe);
		}
		return this.valorBotao;
		
	}
	
	/**
	 * Timed form of the detail overload, with the same polling loop and dispose step as the one
	 * above.
	 */
	public synchronized int mostraMensagem(int tipoMensagem,int qtdBotoes,String mensagem,String tituloJanela, String labelBotaoEsquerdo,String labelBotaoDireito,String detalhe, int tempoEspera){
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		CSIMessage tela;			
		if (this.getExecutorMsg() != null) {
		    System.out.println("CSIMessageManager::mostraMensagem -> Caso 1");
			tela = new CSIMessage ( this.getExecutorMsg(), tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem, detalhe, false);}  
			 else {																																		 
			System.out.println("CSIMessageManager::mostraMensagem -> Caso 2");							
			tela = new CSIMessage ( tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem, detalhe, false);
		}
		System.out.println("CSIMessageManager::mostraMensagem -> Vai esperar "+ tempoEspera+ " segundos");					
		for(int i = 0; i < tempoEspera; i++){
			if (!tela.isBtnPressionado()){	
				try {									
					Thread.sleep(1000);
				}catch( InterruptedException ie ){ ie.printStackTrace();}
			} else {												
				break;
			}				
		}
		tela.dispose();				
		return this.valorBotao;
		
	
	}

	/**
	 * focoBotao1 is passed straight through to the dialog.
	 */
	public synchronized int mostraMensagem(int tipoMensagem, int qtdBotoes, String mensagem,String tituloJanela, String labelBotaoEsquerdo,String labelBotaoDireito, boolean focoBotao1) {
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		if (this.getExecutorMsg() != null) {
			new CSIMessage ( this.getExecutorMsg(), tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem, focoBotao1);				
		}  else {
			new CSIMessage ( tipoMensagem, qtdBotoes, mensagem,tituloJanela, labelBotaoEsquerdo,labelBotaoDireito,0, 0,this,caminhoImagem, focoBotao1);
		}
		return this.valorBotao;
	}
	/**
	 * Plain one-button message under TITULO_DEFAULT; the Cancel label is passed even though only
	 * one button is requested.
	 */
	public synchronized int mostraMensagem(String mensagem) {
		return this.mostraMensagem(MENSAGEM_PLAIN,QTD_BOTOES_DEF,mensagem,TITULO_DEFAULT,LABEL_BO_OK_DEF, LABEL_BO_CANCEL_DEF);
	}
	public synchronized int mostraMensagem(String mensagem, String titulo)  {
		return this.mostraMensagem(MENSAGEM_PLAIN,QTD_BOTOES_DEF,mensagem,titulo,LABEL_BO_OK_DEF, LABEL_BO_CANCEL_DEF);
	}
	public synchronized int mostraMensagemAlerta (String mensagem, String titulo, String labelBoOk)  {
		return this.mostraMensagem(MENSAGEM_ALERTA,QTD_BOTOES_DEF,mensagem,titulo,labelBoOk, LABEL_BO_CANCEL_DEF);
	}	
	
	public synchronized int mostraMensagemAlerta (String mensagem, String titulo, String labelBoOk, String detalhe)  {
		return this.mostraMensagem(MENSAGEM_ALERTA,QTD_BOTOES_DEF,mensagem,titulo,labelBoOk, LABEL_BO_CANCEL_DEF, detalhe);
	}	
	
	/**
	 * Two buttons with caller-supplied labels; the result is the code stored for whichever button
	 * the dialog reported.
	 */
	public synchronized int mostraMensagemConfirmacao (String mensagem, String titulo, String labelBoOk, String labelBoCancel)  {
		return this.mostraMensagem(MENSAGEM_CONFIRMACAO,QTD_MAXIMA_BOTOES,mensagem,titulo,labelBoOk, labelBoCancel);
	}
	
	public synchronized int mostraMensagemConfirmacao (String mensagem, String titulo, String labelBoOk, String labelBoCancel, boolean focoBotao1)  {
		return this.mostraMensagem(MENSAGEM_CONFIRMACAO,QTD_MAXIMA_BOTOES,mensagem,titulo,labelBoOk, labelBoCancel, focoBotao1);
	}
		
	/**
	 * Takes titulo before mensagem, the reverse of the other mostraMensagemErro overloads, so
	 * callers must not swap them.
	 */
	public synchronized int mostraMensagemErro(String titulo, String mensagem, ExcecaoP2k excecao,InterfaceMensagensInternacionalizacao inter)  {
		String mensagemExcecao= null;
		// The error text is built by the internationalization service from the exception message
		// for the current session; a complement is appended in parentheses, so "Falha" with "X"
		// becomes "Falha (X)".
		mensagemExcecao = inter.getMsg(5,excecao.getMessage(),inter.getIdSessao());
		if (excecao.getComplemento() != null){
			mensagemExcecao = mensagemExcecao+" ("+excecao.getComplemento()+")"; 
		}		
		// Labels for the single button and for the two detail captions are looked up by key for
		// the same session.
		String labelBoOk= inter.getMsg("MSG_BT_01",inter.getIdSessao());
		String comDetalhes = inter.getMsg("MSG_DT_01", inter.getIdSessao());
		String semDetalhes = inter.getMsg("MSG_DT_02", inter.getIdSessao());
		int tipoMensagem = MENSAGEM_ERRO;
		String detalhe = detalhesExcecao(excecao); 		
		// The detail text is framed by line breaks before it goes into the dialog as its detail
		// part.
		mensagemExcecao= mensagemExcecao+"\n"+detalhe+"\n";
		String caminhoImagem = identificaCaminhoImagem (tipoMensagem);
		if (this.getExecutorMsg() != null) {
			// One button with an empty right label; mensagem is shown as the main text, and the
			// exception text goes in as the detail along with both captions.
			new CSIMessage ( this.getExecutorMsg(), tipoMensagem, 1, mensagem,titulo, labelBoOk,"",0, 0,this,caminhoImagem, mensagemExcecao, comDetalhes, semDetalhes);				
		}  else {
			new CSIMessage ( tipoMensagem, 1, mensagem,titulo, labelBoOk,"",0, 0,this,caminhoImagem, mensagemExcecao, comDetalhes, semDetalhes);
		}
		return this.valorBotao;
	}
	
	public synchronized int mostraMensagemErro(String mensagem, String titulo, String labelBoOk)  {
		return this.mostraMensagem(MENSAGEM_ERRO,QTD_BOTOES_DEF,mensagem,titulo,labelBoOk, LABEL_BO_CANCEL_DEF);
	}	
	
	/**
	 * Delegates to the timed overload, so delay counts seconds of waiting and holds this manager's
	 * lock meanwhile.
	 */
	public synchronized int mostraMensagemErro(String mensagem, String titulo, String labelBoOk, int delay) {
		System.out.println("CSIMessageManager::mostraMensagemErro -> Novo metodo.");
		return this.mostraMensagem(MENSAGEM_ERRO,QTD_BOTOES_DEF,mensagem,titulo,labelBoOk, LABEL_BO_CANCEL_DEF, delay);
		
	}	
 
	public synchronized int mostraMensagemErro(String mensagem, String titulo, String labelBoOk, String detalhe)  {
		return this.mostraMensagem(MENSAGEM_ERRO,QTD_BOTOES_DEF,mensagem,titulo,labelBoOk, LABEL_BO_CANCEL_DEF, detalhe);
	}
	
	
	
	/**
	 * Timed detail form; delay counts seconds, as in the overload above.
	 */
	public synchronized int mostraMensagemErro(String mensagem, String titulo, String labelBoOk, String detalhe, int delay)  {
		System.out.println("CSIMessageManager::mostraMensagemErro -> Novo metodo2.");
		return this.mostraMensagem(MENSAGEM_ERRO,QTD_BOTOES_DEF,mensagem,titulo,labelBoOk, LABEL_BO_CANCEL_DEF, detalhe, delay);
	}
	
	/**
	 * Two-button question using the question image path.
	 */
	public synchronized int mostraMensagemPergunta(String mensagem, String titulo, String labelBoOk, String labelBoCancel)  {
		return this.mostraMensagem(MENSAGEM_PERGUNTA,QTD_MAXIMA_BOTOES,mensagem,titulo,labelBoOk, labelBoCancel);
	} 
	
	public synchronized int mostraMensagemPergunta(String mensagem, String titulo, String labelBoOk, String labelBoCancel, String detalhe)  {
		return this.mostraMensagem(MENSAGEM_PERGUNTA,QTD_MAXIMA_BOTOES,mensagem,titulo,labelBoOk, labelBoCancel, detalhe);
	} 	
	
	/**
	 * One-button plain message with a caller title and button label.
	 */
	public synchronized int mostraMensagemPlain(String mensagem, String titulo, String labelBoOk)  {
		return this.mostraMensagem(MENSAGEM_PLAIN,QTD_BOTOES_DEF,mensagem,titulo,labelBoOk, LABEL_BO_CANCEL_DEF);
	}
	
	/**
	 * Rejects null with ExcecaoDadoInvalido and keeps the old value, so once set, a path cannot be
	 * cleared back to null; the other path setters follow the same rule.
	 */
	public void setCaminhoAlerta (String value) throws ExcecaoDadoInvalido  {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.caminhoAlerta = value;
	}
	
	
	public void setCaminhoConfirmacao (String value) throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.caminhoConfirmacao = value;
	}
	
	public void setCaminhoErro (String value) throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.caminhoErro = value;
	}
	
	public void setCaminhoPergunta (String value) throws ExcecaoDadoInvalido  {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.caminhoPergunta = value;
	}
	
	public void setCaminhoPlain (String value) throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.caminhoPlain = value;
	}
		
	/**
	 * Null is rejected, so once a frame is set the manager cannot return to frameless dialogs.
	 */
	public void setExecutorMsg(JFrame value)  throws ExcecaoDadoInvalido{
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.executorMsg = value;
	}
	
	/**
	 * A null argument is ignored and the previous base stays in effect for every instance.
	 */
	public static void setUrlBase(String novaUrlBase)  {
		if (novaUrlBase != null) {
			urlBase = novaUrlBase;
		}
	}
	
    private void setValorBotao(int value) {
		this.valorBotao = value;
	}
    /**
     * Only writer of valorBotao; stores the given code as the value the show methods return.
     */
    public void sinalizaClickBotoes( int valorBotao){
		setValorBotao(valorBotao );
	}
}
