package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel with the two access buttons, "novo" and "altera", of a record screen. Once an owner is
 * attached through addScreenOwner, a click first notifies the owner and then switches which key
 * fields, data fields and control buttons are enabled.
 */
public class CSIAccessButtons 
	extends JPanel
	implements InterfaceControleBeansEntrada, 
			   IntTabOrder,
		           java.awt.event.ActionListener {
	/**
	 * Stored and returned through IntTabOrder. This class never reads it itself.
	 */
	private 	int 						    tabOrder			= 0;
    private 	InterfaceControleCadastros 		executorCadastro	= null;
    private		FilaInterfacesBeansEntrada		camposChave			= null;
    private		FilaInterfacesBeansEntrada		camposDados			= null;
    private		FilaInterfacesBeansEntrada		botoesInclusao		= null;		
    private		FilaInterfacesBeansEntrada		botoesManutencao	= null;
    private		FilaInterfacesBeansEntrada		botoesLimpaCancela	= null;
    private 	CSIFunctionButton 				ivjaltera 		= null;
    private 	CSIFunctionButton 				ivjnovo   		= null;
    private 	String 							caminhoIconeBoNovo 		= "d:\\downloads\\medicina.jpg";
    private 	String 							caminhoIconeBoAcesso    = "d:\\downloads\\aladim.jpg";	
    private static final String					CAMINHO_DEF_ICONE_BO_NOVO = "d:\\downloads\\medicina.jpg";
    private static final String					CAMINHO_DEF_ICONE_BO_ACESSO = "d:\\downloads\\aladim.jpg";
    private static final String					NOME_ICONE_NOVO			= "novo.gif";
    private static final String 				NOME_ICONE_ACESSO		= "localizar.gif";
    private 	String 							caminho_figuras 		= "";
    private 	static final boolean  			ENTER_ATIVADO			= true;
    public static final int   ID_BO_NOVO	= 0;
    public static final int   ID_BO_ACESSO	= 1;
    private 	boolean 						habilitaFuncaoAcesso 	= true;
    private 	boolean 						habilitaFuncaoNovo 	= true;
		private BeanErrorManagerListener errorManager;
/**
 * CSIAccessButtons constructor comment.
 */
public CSIAccessButtons() {
    super();
    initialize();
}
/**
 * Trata os eventos de acao dos botoes novo e altera.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
	// Both buttons share this single listener, so the event source decides which handler runs.
	// Each handler is wrapped so that any Throwable goes to handleException instead of reaching
	// the event thread.
	if (e.getSource() == CSIAccessButtons.this.getnovo()) 
	    connEtoC1(e);
	if (e.getSource() == CSIAccessButtons.this.getaltera()) 
	    connEtoC2(e);
	
}
/**
 * Este metodo é utilizado para que o dono da tela de cadastro se associe ao componente
 * que implementa a funcionalidade de controle de botoes de inclusao, edicao e de limpar
 * e cancelar. 
 * @param owner InterfaceControleCadastros
 * @throws ExcecaoDadoInvalido
 **/
public void addScreenOwner(InterfaceControleCadastros owner) throws ExcecaoDadoInvalido{
	// A null owner is rejected before any field or button queue is touched.
	if (owner == null)
		throw new ExcecaoDadoInvalido();
	//verifica os campos digitaveis do cadastro e separa entre dados e entre chave primaria
	FilaInterfacesBeansEntrada fCodigo = new FilaInterfacesBeansEntrada();
	FilaInterfacesBeansEntrada fDados = new FilaInterfacesBeansEntrada();
	FilaInterfacesBeansEntrada f = null;
	// Any failure while the owner builds its queue is reported as ExcecaoDadoInvalido, so callers
	// only need to handle that one exception.
	try {
		f = owner.getBeansEntrada();
	}
	catch (Exception e) {
		System.out.println("ERRO NA OBTENCAO DOS BEANS DE ENTRADA");
		throw new ExcecaoDadoInvalido("");
	}
	// The size is read once before the loop, because removeBeansEntrada takes items out of the
	// owner's queue. Once this method returns, that queue has been emptied.
	int tamanhoFila = f.tamanhoFila();
	
	// Sorting rule: code 0 goes to the key list and code 1 goes to the data list. Code 4 must be a
	// CSIControlButtons, otherwise the cast throws ClassCastException. Any other code, including
	// this panel's own 3, is dropped.
	for (int i = 0; i < tamanhoFila; i++) {
		InterfaceControleBeansEntrada ent = f.removeBeansEntrada();
		//0 - chave, 1 - dado, 4 - botoes de controle
		if (ent.getSitCampoNoCadastro() == 0)
			fCodigo.incluiBeansEntrada(ent);
		else
			if (ent.getSitCampoNoCadastro() == 1)
				fDados.incluiBeansEntrada(ent);
			else
				if (ent.getSitCampoNoCadastro() == 4)
					setBeanBotoesControle((CSIControlButtons)ent);
	}
	// The owner is stored last, so it is never set if there are no key fields (setCamposChave
	// rejects an empty list) or if the control buttons were rejected. A partial failure can still
	// leave the control-button lists already replaced.
	setCamposChave(fCodigo);
	setCamposDados(fDados);
	setExecutorCadastro(owner);
}
/**
 * Trata evento resultante do click no botão altera.
 * @param java.awt.event.ActionEvent actionEvent
 */
public void altera_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	click_altera();
}/**
 * Trata evento resultante do click no botão altera.
 * @param java.awt.event.ActionEvent actionEvent
 */
public void altera_ActionPerformed1(java.awt.event.ActionEvent actionEvent) {
    click_altera();
}
/**
 * Runs only when the access function is allowed and the button is enabled. getExecutorCadastro is
 * null until addScreenOwner succeeds.
 */
public void click_altera() {
	// The owner is notified first. If it throws ExcecaoOperacaoNaoRealizada, none of the enable
	// states below change and the screen stays as it was.
	if (gethabilitaFuncaoAcesso() && getaltera().isEnabled())
		try {
			//notifica a classe de cadastro
			getExecutorCadastro().acesso();
			//muda habilitacao de controles apartir da recepcao desse evento
			getaltera().setEnabled(false);
			getnovo().setEnabled(false);
	
			// Edit mode: the key is locked and the data is opened. Inclusion buttons are off,
			// while clear/cancel and maintenance buttons are on.
			controleHabilitacaoChave(false);
			controleHabilitacaoDados(true);
	
			controleHabilitacaoBotoesInclusao(false);
	   		controleHabilitacaoBotoesLimpaCancela(true);
	   		controleHabilitacaoBotoesManutencao(true);

			// The owner is called back only after every enable state has been applied, so it can
			// override any of them.
			getExecutorCadastro().alteraControlesAlteracao();
		}
		catch (ExcecaoOperacaoNaoRealizada e) {
			return;
		}
}
/**
 * Same sequence as click_altera, but for a new record.
 */
public void click_novo() {
	if (gethabilitaFuncaoNovo() && getnovo().isEnabled())
		try {
			//notifica a classe de cadastro
			getExecutorCadastro().novo();
			//muda habilitacao de controles apartir da recepcao desse evento
			getaltera().setEnabled(false);
			getnovo().setEnabled(false);
	
			controleHabilitacaoChave(false);
			controleHabilitacaoDados(true);
	
			// The only difference from edit mode is that inclusion buttons are on and maintenance
			// buttons are off.
			controleHabilitacaoBotoesInclusao(true);
	   		controleHabilitacaoBotoesLimpaCancela(true);
	   		controleHabilitacaoBotoesManutencao(false);

			getExecutorCadastro().alteraControlesInclusao();
		}
		catch (ExcecaoOperacaoNaoRealizada e) {
		return;
	}
}
/**
 * connEtoC1:  (novo.action.actionPerformed(java.awt.event.ActionEvent) --> CSIAccessButtons.novo_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
    try {
	novo_ActionPerformed(arg1);
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
}
/**
 * connEtoC2:  (altera.action.actionPerformed(java.awt.event.ActionEvent) --> CSIAccessButtons.altera_ActionPerformed1(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
    try {
	altera_ActionPerformed1(arg1);
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
}
/**
 * Each of these helpers does nothing while its list is still null, which is the state before
 * addScreenOwner or setBeanBotoesControle.
 */
private void controleHabilitacaoBotoesInclusao(boolean habilita) {
	if (getBotoesInclusao() != null)
		habilitacaoControles(getBotoesInclusao().retornaFila(),habilita);
}
private void controleHabilitacaoBotoesLimpaCancela(boolean habilita) {
	if (getBotoesLimpaCancela() != null)
		habilitacaoControles(getBotoesLimpaCancela().retornaFila(),habilita);
}
private void controleHabilitacaoBotoesManutencao(boolean habilita) {
	if (getBotoesModoAlteracao() != null)
		habilitacaoControles(getBotoesModoAlteracao().retornaFila(),habilita);
}
private void controleHabilitacaoChave(boolean habilita) {
	if (getCamposChave() != null)
		habilitacaoControles(getCamposChave().retornaFila(),habilita);
}
private void controleHabilitacaoDados(boolean habilita) {
	if (getCamposDados() != null)
		habilitacaoControles(getCamposDados().retornaFila(),habilita);
}
private void controleLimpaChave() {
	if (getCamposChave() != null)
		limpaControles(getCamposChave().retornaFila());
}
private void controleLimpaDados() {
	if (getCamposDados() != null)
		limpaControles(getCamposDados().retornaFila());
}
public void desabilita() {
	getnovo().setEnabled(false);
	getaltera().setEnabled(false);
}
/**
 * Retorna o valor da propriedade altera.
 * @return CSIFunctionButton
 */
private CSIFunctionButton getaltera() {
    // Created lazily so that initialize, the getters and the handlers all share one instance.
    if (ivjaltera == null) {
	try {
	    ivjaltera = new CSIFunctionButton();
	    ivjaltera.setName("altera");
	    ivjaltera.setText("");
	    // The layout is null, so this fixed position is what actually places the button. It spans
	    // x 0 to 32.
	    ivjaltera.setBounds(0, 1, 32, 30);
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjaltera;
}
/**
 * Informa se este componente deve prender a tecla enter ou nao.
 * @return boolean
 */
public boolean getAtivaEnter() {
	// Always false, so this panel never holds the Enter key.
	return false;
}
/**
 * Informa qual dos botoes de acesso esta com o foco.
 * @return JButton
 */
public JButton getBotaoComFoco() {

	// Checks the actual focus only. A disabled button can still be returned here.
	if (getaltera().hasFocus())
		return getaltera();
	if (getnovo().hasFocus())
		return getnovo();

	return null;
}
/**
 * Retorna lista com os controles (objetos beans) referentes aos
 * bontoes de acesso aos dados.
 * @return FilaInterfacesBeansEntrada list - fila com objetos beans referente a lista
 * os botoes reponsaveis pelo acesso aos dados
 **/
public FilaInterfacesBeansEntrada getBotoesAcesso() {
	// Builds a new queue on every call. Adding to it does not change this panel.
	FilaInterfacesBeansEntrada fBotoes = new FilaInterfacesBeansEntrada();

	fBotoes.incluiBeansEntrada(getaltera());
	fBotoes.incluiBeansEntrada(getnovo());

	return fBotoes;
}
private FilaInterfacesBeansEntrada getBotoesInclusao() {
	return botoesInclusao;
}
private FilaInterfacesBeansEntrada getBotoesLimpaCancela() {
	return botoesLimpaCancela;
}
/**
 * Retorna lista com os controles (objetos beans) referentes aos
 * bontoes de edicao.
 * @return FilaInterfacesBeansEntrada list - fila com objetos beans referente a lista
 * dos botoes reponsaveis pela edicao dos dados
 **/
public FilaInterfacesBeansEntrada getBotoesManutencao() {
	FilaInterfacesBeansEntrada fBotoes = new FilaInterfacesBeansEntrada();

	fBotoes.incluiBeansEntrada(getaltera());

	return fBotoes;
}
private FilaInterfacesBeansEntrada getBotoesModoAlteracao() {
	return botoesManutencao;
}
/**
 * Retorna lista com os controles (objetos beans) referentes aos
 * botoes de inclusao.
 * @return FilaInterfacesBeansEntrada list - fila com objetos beans referente a lista
 * dos botoes reponsaveis pela inclusao dos dados
 **/
public FilaInterfacesBeansEntrada getBotoesNovo() {
	FilaInterfacesBeansEntrada fBotoes = new FilaInterfacesBeansEntrada();

	fBotoes.incluiBeansEntrada(getnovo());

	return fBotoes;

}
/**
 * Retorna lista de objetos beans que fazem parte da chave primaria dos dados
 * que estao sendo gerenciados pelo beans.
 * @return FilaInterfacesBeansEntrada fila com beans referentes aos componentes de entrada
 * de dados da chave primaria 
 **/
public FilaInterfacesBeansEntrada getCamposChave() {
	return camposChave;
}
/**
 * Retorna lista de objetos beans que fazem parte do corpo dos dados
 * que estao sendo gerenciados pelo beans.
 * @return FilaInterfacesBeansEntrada fila com beans referentes aos componentes de entrada
 * de dados do corpo 
 **/
public FilaInterfacesBeansEntrada getCamposDados() {
	return camposDados;
}
/**
 * Retorna interface de notificacao de evento de botoes.
 * @return InterfaceControleCadastros
 */
public InterfaceControleCadastros getExecutorCadastro() {
	return executorCadastro;
}
/**
 * Retorna valor que indica se a funcao acesso esta habilitada ou desabilitada.
 * @return boolean - 
 * 		true - funcao habilitada
 * 		false - funcao desabilitada
 */
public boolean gethabilitaFuncaoAcesso() {
	return habilitaFuncaoAcesso;
}
/**
 * Retorna valor que indica se a funcao novo esta habilitada ou desabilitada.
 * @return boolean - 
 * 		true - funcao habilitada
 * 		false - funcao desabilitada
 */
public boolean gethabilitaFuncaoNovo() {
	return habilitaFuncaoNovo;
}
/**
 * Retorna o valor da propriedade novo.
 * @return CSIFunctionButton
 */
private CSIFunctionButton getnovo() {
    // Created lazily, the same way as getaltera.
    if (ivjnovo == null) {
	try {
	    ivjnovo = new CSIFunctionButton();
	    ivjnovo.setName("novo");
	    ivjnovo.setText("");
	    // Placed at x 34 to 66, which leaves a 2-pixel gap after "altera" and fills the 66-pixel
	    // width set in initialize.
	    ivjnovo.setBounds(34, 1, 32, 30);
	} catch (java.lang.Throwable ivjExc) {
	    handleException(ivjExc);
	}
    }
    return ivjnovo;
}
/**
 * Informa que este componente é do tipo botoes de acesso no cadastro.	
 */
public int getSitCampoNoCadastro() {
	// Code 3 identifies the access buttons. addScreenOwner does not sort this code into any list.
	return 3;
}
/**
 * Returns the tabOrder.
 * @return int
 */
public int getTabOrder() {
	return tabOrder;
}
/**
 * Habilitar controles quando modo de edicao é setado para nao ausiliado.
 */
public void habilita() {
	getaltera().setEnabled(true);
	getnovo().setEnabled(true);
}
/**
 * Exactly one nextElement is called per pass in either branch, so every element is visited once.
 * Each element must implement InterfaceControleBeansEntrada.
 */
public void habilitacaoControles(Enumeration enumeration,boolean habilita) {
	while (enumeration.hasMoreElements()) {
		if (habilita)
			((InterfaceControleBeansEntrada)enumeration.nextElement()).habilita();
		else
			((InterfaceControleBeansEntrada)enumeration.nextElement()).desabilita();
	}
				
}
/**
 * Maneira de controle de erros em eventos de GUI.
 * @param java.lang.Throwable exception - Onjeto que encapsula o erro ocorrido
 */
private void handleException(java.lang.Throwable exception) {
	// Errors are silently dropped when no error manager has been set. That is always the case
	// during construction, because the manager can only be set afterwards.
	if (errorManager != null)
		errorManager.notificaErro(exception);
}
/**
 * Verifica se este campo esta com foco corrente.
 * @return boolean 
 * 		true - caso esteja com o foco
 * 		false - caso nao esteja com o foco.
 */
public boolean hasFocus() {
	//verifica se o bota NOVO ou o botao ALTERA esta com o foco.
	boolean result1 = getnovo().hasFocus() && getnovo().isEnabled();
	// Unlike getBotaoComFoco, a focused but disabled button does not count here.
	boolean result2 = getaltera().hasFocus() && getaltera().isEnabled();

	if (result1 || result2) 
		return true;

	return false;
}
/**
 * Initializes connections.
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	//registra os botoes par receber eventos de acao
	getnovo().addActionListener(this);
	getaltera().addActionListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
    try {
	// The name set here is "CSIControlButtons", not this class's name.
	setName("CSIControlButtons");
	// Preferred, minimum, maximum and actual size are all pinned to 66x32, the space the two
	// fixed-position buttons need.
	setPreferredSize(new java.awt.Dimension(66,32));
	setLayout(null);
	setSize(66, 32);
	setMinimumSize(new Dimension(66,32));
	setMaximumSize(new Dimension(66,32));
	add(getnovo(), getnovo().getName());
	add(getaltera(), getaltera().getName());
	initConnections();
    } catch (java.lang.Throwable ivjExc) {
	handleException(ivjExc);
    }
	// Margins are set outside the try block, so they are applied even if the setup above failed.
	getaltera().setMargin(new Insets(0,0,0,0));
	getnovo().setMargin(new Insets(0,0,0,0));
}
/**
 * Nesta implementacao nao tem implementacao.
 */
public void limpa() {}
/**
 * Trata evento resultante do click no botao 'Limpa'.
 * @param java.awt.event.ActionEvent actionEvent
 */
public void limpa_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// The owner is notified before the data fields are cleared. If the owner refuses, the
		// fields are not cleared, and the key fields are never cleared by this method.
		try {
			//notifica a classe de cadastro
			getExecutorCadastro().limpa();
		
			//limpa os campos de dados
			controleLimpaDados();
		}
		catch (ExcecaoOperacaoNaoRealizada e) {
			return;
		}
}
private void limpaControles(Enumeration enumeration) {
	while (enumeration.hasMoreElements())
		((InterfaceControleBeansEntrada)enumeration.nextElement()).limpa();
}
/**
 * Starts the application.
 * @param args An array of command-line arguments
 */
public static void main(java.lang.String[] args) {
    // Test harness. It tries to create an optional test frame by reflection and falls back to a
    // plain Frame when that class cannot be loaded.
    try {
	/* Create the frame */
	java.awt.Frame frame;
	try {
	    Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
	    frame = (java.awt.Frame) aFrameClass.newInstance();
	} catch (java.lang.Throwable exception) {
	    frame = new java.awt.Frame();
	}
	CSIAccessButtons aCSIAccessButtons = new CSIAccessButtons();
	frame.add("Center", aCSIAccessButtons);
	frame.setVisible(true);
    } catch (java.lang.Throwable exception) {
	System.err.println("Exception occurred in main() of javax.swing.JPanel");
	exception.printStackTrace(System.out);
    }
}
/**
 * Responsavel por receber e tratar a notificacao de que o campo
 * passou a estar branco.
 */
public void notificaCodigoBranco() {
	// A blank code leaves nothing to access, so only "altera" is switched off.
	getaltera().setEnabled(false);
}
/**
 * Responsavel por receber e tratar a notificacao de entrada de dados 
 * no campo do codigo.
 */
public void notificaEntradaCodigo() {
	getaltera().setEnabled(true);
}
/**
 * Trata evento resultante do click no botão novo.
 * @param java.awt.event.ActionEvent actionEvent
 */
public void novo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    click_novo();
}
/**
 * Trata evento resultante do click no botão novo.
 * @param java.awt.event.ActionEvent actionEvent
 */
public void novo_ActionPerformed1(java.awt.event.ActionEvent actionEvent) {
    click_novo();
}
/**
 * Este metodo seta os beans que representam botes de contrle e sao do horelacionamento
 * Esses beans serao necessarios  acao de donos precisarem controlar conjuntamente os botoes
 * que executam os atos de inicio da uma 'sessao' de operacoes.
 * @param bControle CSIControlButtons
 * @throws ExcecaoDadoInvalido
 */
public void setBeanBotoesControle(CSIControlButtons bControle) throws ExcecaoDadoInvalido {
	// All three lists are required and must be non-empty. The first one that fails throws, and any
	// list already set before it stays set.
	if (bControle != null) {
		setBotoesInclusao(bControle.getBotoesInclusao());
		setBotoesLimpaCancela(bControle.getBotoesLimpaCancela());
		setBotoesManutencao(bControle.getBotoesModoAlteracao());
	}
	else
		throw new ExcecaoDadoInvalido();
}
public void setBeanErrorManager(BeanErrorManagerListener manager) {
	errorManager = manager;
}
/**
 * Nesta implementacao o valor padrao nao faz sentido
 */
public void setValorDefault(Object obj) {
}
/**
 * An empty queue is rejected, just as null is.
 */
private void setBotoesInclusao(FilaInterfacesBeansEntrada value) throws ExcecaoDadoInvalido {
	if ((value != null) && (value.tamanhoFila() != 0))
		botoesInclusao = value;
	else
		throw new ExcecaoDadoInvalido();
}
private void setBotoesLimpaCancela(FilaInterfacesBeansEntrada value) throws ExcecaoDadoInvalido  {
	if ((value != null) && (value.tamanhoFila() != 0))
		botoesLimpaCancela = value;
	else
		throw new ExcecaoDadoInvalido();
}
private void setBotoesManutencao(FilaInterfacesBeansEntrada value) throws ExcecaoDadoInvalido {
	if ((value != null) && (value.tamanhoFila() != 0))
		botoesManutencao = value;
	else
		throw new ExcecaoDadoInvalido();
		
}
/**
 * Indica o caminho onde estao as imagens.
 * @param String caminho - caminho onde estao as imagens dos icones
 */
public void setCaminhoFiguras(String caminho) {
	// The path is joined to the file name as it stands, so it must end with a separator. For
	// example, "img/" gives "img/localizar.gif".
	caminho_figuras = caminho;
	//este bloco permite a troca do icone pre-default em tempo de execuçao...
	getaltera().setIcon(new ImageIcon(new CSIImage(caminho_figuras + NOME_ICONE_ACESSO).getImage()));
	getnovo().setIcon(new ImageIcon(new CSIImage(caminho_figuras + NOME_ICONE_NOVO).getImage()));
}
/**
 * Seta a lista de objetos beans que fazem parte da chave primaria dos dados
 * que estao sendo gerenciados pelo beans.
 * @param FilaInterfacesBeansEntrada fila - fila com objetos beans que representam os componentes
 * de entrada de dados que fazem parte da chave primaria dos dados dos cadastros
 * @throws ExcecaoDadoInvalido - elemento passado nao leva impossibilitando a execucao correta do
 * beans.
 **/
public void setCamposChave(FilaInterfacesBeansEntrada value) throws ExcecaoDadoInvalido {
	// Unlike setCamposDados, an empty key list is rejected. A screen needs at least one key field.
	if ((value != null) && (value.tamanhoFila() != 0))
		camposChave = value;
	else
		throw new ExcecaoDadoInvalido();
}
/**
 * Seta a lista de objetos beans que fazem parte do corpo dos dados
 * que estao sendo gerenciados pelo beans.
 * @param FilaInterfacesBeansEntrada fila - fila com objetos beans que representam os componentes
 * de entrada de dados que fazem parte do corpo dos dados dos cadastros
 * @throws ExcecaoDadoInvalido - elemento passado nao leva impossibilitando a execucao correta do
 * beans.
 **/
public void setCamposDados(FilaInterfacesBeansEntrada value) throws ExcecaoDadoInvalido {
	// An empty data list is accepted. Only null is refused.
	if (value != null)
		camposDados = value;
	else
		throw new ExcecaoDadoInvalido();
}
/**
 * Seta notificador de eventos do escopo de cadastro.
 * @param InterfaceControleCadastros value
 * @throws ExcecaoDadoInvalido - nao é permitido atrubuir um valor null
 * para o Executor do Processamento do cadastro. 
 */
public void setExecutorCadastro( InterfaceControleCadastros value) throws ExcecaoDadoInvalido {
	if (value != null)
		executorCadastro = value;
	else
		throw new ExcecaoDadoInvalido();
}
/**
 * Este metodo habilita a funcao acesso para operacao.
 * @param value boolean 
 * 		true - habilita a funcao
 *		false - desabilita a funçao.
 */
public void sethabilitaFuncaoAcesso(boolean value) {
	// The flag blocks click_altera and click_novo even while the buttons are enabled, and
	// setFuncaoHabilitada also updates the button itself.
	habilitaFuncaoAcesso = value;
	//trata o botao para os aspectos externos
	getaltera().setFuncaoHabilitada(value);
}
/**
 * Este metodo habilita a funcao novo para operacao.
 * @param value boolean 
 * 		true - habilita a funcao
 *		false - desabilita a funçao.
 */
public void sethabilitaFuncaoNovo(boolean value) {
	habilitaFuncaoNovo = value;
	//trata o botao para os aspectos externos
	getnovo().setFuncaoHabilitada(value);

}
/**
 * Sets the tabOrder.
 * @param newTabOrder - define a posicao que o componente ocupara na ordem de tab
 */
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
public void setToolTipBusca(String tooltip) {
	getaltera().setToolTipText(tooltip);
}
public void setToolTipNovo(String tooltip) {
	getnovo().setToolTipText(tooltip);
}
}
