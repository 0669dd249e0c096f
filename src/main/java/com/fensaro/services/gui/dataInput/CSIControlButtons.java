/*
 * Puts five action buttons (insert, update, delete, clean, cancel) on one fixed-size panel and
 * uses them to drive a record-entry screen through its owner, an InterfaceControleCadastros.
 * addScreenOwner must run before the buttons are useful: it sorts the owner's input beans into key
 * fields, data fields and access-button queues, then stores the owner and puts the screen in its
 * starting state. Each button click goes through actionPerformed to a connEtoC wrapper, then to
 * the matching click_ method. That method checks the button is enabled, asks the owner to do the
 * operation, and resets field and button states. The panel also acts as an input bean itself, so
 * it can be enabled, disabled and focused like the beans it manages.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Implements the input-bean interface so an owner's bean queue can hold this panel; its
 * getSitCampoNoCadastro value of 4 keeps addScreenOwner from sorting it into any of its queues.
 */
public class CSIControlButtons extends JPanel implements InterfaceControleBeansEntrada, ActionListener, IntTabOrder {

	private int tabOrder = 0;
	private InterfaceControleCadastros executorCadastro;
	/**
	 * Key fields, from beans whose getSitCampoNoCadastro is 0; setEstadoInicial enables and clears
	 * them so a record can be looked up.
	 */
	private FilaInterfacesBeansEntrada camposChave;
	/**
	 * Data fields, from beans whose getSitCampoNoCadastro is 1; setEstadoInicial disables and
	 * clears them.
	 */
	private FilaInterfacesBeansEntrada camposDados;
	/**
	 * Access, new and maintenance button queues come from a CSIAccessButtons bean in
	 * setBeanAcesso; they stay null if the owner has no bean with situation 3, and then every
	 * method that uses them skips them.
	 */
	private FilaInterfacesBeansEntrada botoesAcesso;
	private FilaInterfacesBeansEntrada botoesNovo;
	private FilaInterfacesBeansEntrada botoesManutencao;
	private CSIFunctionButton ivjaltera = null;
	private CSIFunctionButton ivjcancela = null;
	private CSIFunctionButton ivjexclui = null;
	private CSIFunctionButton ivjinclui = null;
	private CSIFunctionButton ivjlimpa = null;

	private static final String TEXTO_DEFAULT_BO_INCLUIR = "Insert";
	private static final String TEXTO_DEFAULT_BO_ALTERAR = "Update";
	private static final String TEXTO_DEFAULT_BO_EXCLUIR = "Delete";
	private static final String TEXTO_DEFAULT_BO_CANCELAR = "Cancel";
	private static final String TEXTO_DEFAULT_BO_LIMPAR = "Clean";

	/**
	 * Button identifiers accepted by setFocus; any other value makes setFocus do nothing.
	 */
	public static final int ID_INCLUI = 0;
	public static final int ID_ALTERA = 1;
	public static final int ID_EXCLUI = 2;
	public static final int ID_LIMPA = 3;
	public static final int ID_CANCELA = 4;

	private static final boolean ENTER_ATIVADO = true;

	private boolean habilitaFuncaoInclui = true;
	private boolean habilitaFuncaoAltera = true;
	private boolean habilitaFuncaoExclui = true;
	private boolean habilitaFuncaoLimpa = true;
	private boolean habilitaFuncaoCancela = true;
	/**
	 * Frame of the owner, captured at the end of addScreenOwner; the click_ methods repaint it
	 * only when it is not null.
	 */
	private CSIFrame frame;

	/**
	 * Receives exceptions caught by the wrappers and lazy getters; while it is null,
	 * handleException drops them.
	 */
	private BeanErrorManagerListener errorManager;

	public CSIControlButtons() {
		super();
		initialize();
	}

	/**
	 * Compares the event source with each cached button, so the lazy getters return the same
	 * instances that initConnections registered.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getinclui())
			connEtoC1(e);
		if (e.getSource() == getaltera())
			connEtoC2(e);
		if (e.getSource() == getexclui())
			connEtoC3(e);
		if (e.getSource() == getlimpa())
			connEtoC4(e);
		if (e.getSource() == getcancela())
			connEtoC5(e);
	}

	/**
	 * Rejects a null owner, and turns any failure of getBeansEntrada into ExcecaoDadoInvalido.
	 */
	public void addScreenOwner(InterfaceControleCadastros owner) throws ExcecaoDadoInvalido {
		if(owner == null)
			throw new ExcecaoDadoInvalido();
		FilaInterfacesBeansEntrada fCodigo = new FilaInterfacesBeansEntrada(),
		                           fDados = new FilaInterfacesBeansEntrada(),
		                           f = null;
		try
		{
			f = owner.getBeansEntrada();
		}
		catch(Exception e)
		{
			System.out.println("ERRO NO GETBEANSENTRADA");
			throw new ExcecaoDadoInvalido("");
		}
		// The size is read once before the loop, because each removeBeansEntrada call takes an
		// element from f.
		int tamanhoFila = f.tamanhoFila();
		InterfaceControleBeansEntrada ent;
		for(int i=0; i < tamanhoFila; i++){
			ent = f.removeBeansEntrada();
			// Situation 0 goes to the key queue, 1 to the data queue and 3 to the access buttons;
			// any other value, such as this panel's 4, is discarded.
			if(ent.getSitCampoNoCadastro() == 0)
				fCodigo.incluiBeansEntrada(ent);
			else
				if(ent.getSitCampoNoCadastro() == 1)
					fDados.incluiBeansEntrada(ent);
				else
					if(ent.getSitCampoNoCadastro() == 3)
						this.setBeanAcesso((CSIAccessButtons) ent);
		}
		// setCamposChave throws on an empty queue, so an owner without at least one situation-0
		// bean fails here, before the executor is stored.
		setCamposChave(fCodigo);
		setCamposDados(fDados);
		setExecutorCadastro(owner);
		// setEstadoInicial needs the queues set above; the executor must be stored before the
		// frame lookup on the next line.
		setEstadoInicial();
		frame=getExecutorCadastro().getFrame();
	}
	
	public void altera_ActionPerformed(ActionEvent actionEvent) {
		click_altera();
	}	

	public void altera_KeyPressed(KeyEvent keyEvent) {
	
	}

	public void cancela_ActionPerformed(ActionEvent actionEvent) {
		click_cancela();
	}	

	public void cancela_ActionPerformed1(ActionEvent actionEvent) {
		click_cancela();
	}

	public void cancela_KeyPressed(KeyEvent keyEvent) {
	
	}

	/**
	 * Does nothing while the button is disabled, which also guards calls that come from outside
	 * the button. If the owner throws ExcecaoOperacaoNaoRealizada, the exception is swallowed, and
	 * both setEstadoInicial and the repaint are skipped, so the screen keeps its current state.
	 */
	public void click_altera() {
		if (getaltera().isEnabled())
		{
			try{
				getExecutorCadastro().altera();
				setEstadoInicial();
				if (frame!= null) {
					frame.repaint();
				}
			}catch (ExcecaoOperacaoNaoRealizada e)
			{}
		}
	}

	public void click_cancela() {
		if (getcancela().isEnabled())
		{
			try{
				getExecutorCadastro().cancela();
				setEstadoInicial();
				if (frame!= null) {
					frame.repaint();
				}
			}catch (ExcecaoOperacaoNaoRealizada e)
			{}
		}
	}

	public void click_exclui() {
		if (getexclui().isEnabled())
		{
			try{
				getExecutorCadastro().exclui();
				setEstadoInicial();
				if (frame!= null) {
					frame.repaint();
				}
			}catch (ExcecaoOperacaoNaoRealizada e)
			{}
		}
	}	

	/**
	 * Same flow as click_altera, except an ExcecaoCodigoJaExistente from the owner is also
	 * swallowed and leaves the screen unchanged.
	 */
	public void click_inclui() {
		if (getinclui().isEnabled())
		{
			try{
				getExecutorCadastro().inclui();
				setEstadoInicial();
				if (frame!= null) {
					frame.repaint();
				}
			} catch (ExcecaoCodigoJaExistente e) {
			} catch (ExcecaoOperacaoNaoRealizada e) {
			}
		}
	}	

	/**
	 * Unlike the other click_ methods, this does not call setEstadoInicial; what it clears depends
	 * on which buttons are enabled after the owner's limpa.
	 */
	public void click_limpa() {
		if (getlimpa().isEnabled())
		{
			try{
				getExecutorCadastro().limpa();
				// If insert, update or delete is enabled, a record is being edited, so only the
				// data fields are cleared and the key stays.
				if ((getinclui().isEnabled())  ||
					(getaltera().isEnabled()) ||
					(getexclui().isEnabled()))
					controleLimpaDados();
				else
				{
					// If all three are disabled, as setEstadoInicial leaves them, the key fields
					// are cleared and the new and maintenance buttons are enabled again.
					controleLimpaChave();
					controleHabilitacaoBotoesNovo(true);
					controleHabilitacaoBotoesManutencao(true);
				}
				if (frame!= null) {
					frame.repaint();
				}
			} catch (ExcecaoOperacaoNaoRealizada e) {
			}
		}
	}

	/**
	 * Each connEtoC wrapper catches every Throwable from its handler and sends it to
	 * handleException, so a failure never leaves actionPerformed.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			inclui_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			altera_ActionPerformed(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			exclui_ActionPerformed1(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			limpa_ActionPerformed1(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			cancela_ActionPerformed1(arg1);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	private void controleHabilitacaoBotoesAcesso(boolean habilita) {
		if (getBotoesAcesso()  != null) {
			habilitacaoControles(getBotoesAcesso().retornaFila(),habilita);
		}
	}


	private void controleHabilitacaoBotoesManutencao(boolean habilita) {
		if (getBotoesManutencao()  != null) {
			habilitacaoControles(getBotoesManutencao().retornaFila(),habilita);
		}
	}


	private void controleHabilitacaoBotoesNovo(boolean habilita) {
		if (getBotoesNovo()  != null) {
			habilitacaoControles(getBotoesNovo().retornaFila(),habilita);
		}
	}


	private void controleHabilitacaoChave(boolean habilita) {
		if (getCamposChave()  != null) {
			habilitacaoControles(getCamposChave().retornaFila(),habilita);
		}
	}


	private void controleHabilitacaoDados(boolean habilita) {
		if (getCamposDados() != null) {
			habilitacaoControles(getCamposDados().retornaFila(),habilita);
		}
	}


	private void controleLimpaChave() {
		if (getCamposChave()  != null) {
			limpaControles(getCamposChave().retornaFila());
		}
	}

	private void controleLimpaDados() {
		if (getCamposDados() != null) {
			limpaControles(getCamposDados().retornaFila());
		}
	}

	public void cSIButton1_ActionPerformed(ActionEvent actionEvent) {
		click_inclui();
	}

	public void cSIButton11_ActionPerformed(ActionEvent actionEvent) {
		click_altera();
	}

	/**
	 * Disables only the five buttons of this panel; the field and access queues are not touched.
	 */
	public void desabilita() 
	{
		getaltera().setEnabled(false);
		getcancela().setEnabled(false);
		getexclui().setEnabled(false);
		getinclui().setEnabled(false);
		getlimpa().setEnabled(false);
	}

	public void exclui_ActionPerformed(ActionEvent actionEvent) {
		click_exclui();
	}

	public void exclui_ActionPerformed1(ActionEvent actionEvent) {
		click_exclui();
	}

	public void exclui_KeyPressed(KeyEvent keyEvent) {
	
	}

	/**
	 * Created on first call and cached. The lazy getters place the buttons 116 pixels apart with
	 * width 110: insert at x 0, update 116, delete 232, clean 348 and cancel 464. The last one
	 * ends at 574, the panel width set in initialize.
	 */
	private CSIFunctionButton getaltera() {
		if (ivjaltera == null) {
			try {
				ivjaltera = new CSIFunctionButton();
				ivjaltera.setName("altera");
				ivjaltera.setText("XAltera");
				ivjaltera.setBounds(116, 0, 110, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjaltera;
	}

	/**
	 * Always returns false, whatever the ENTER_ATIVADO constant holds.
	 */
	public boolean getAtivaEnter()
	{
		return false;
	}

	/**
	 * Checks the buttons in a fixed order and returns the first focused one, even if it is
	 * disabled; it returns null when none has focus.
	 */
	public JButton getBotaoComFoco()
	{
		if (getaltera().hasFocus())
			return getaltera();
		else if (getinclui().hasFocus())
			return getinclui();
		else if (getexclui().hasFocus())
			return getexclui();
		else if (getlimpa().hasFocus())
			return getlimpa();
		else if (getcancela().hasFocus())
			return getcancela();
		else
			return null;
	}

	private FilaInterfacesBeansEntrada getBotoesAcesso() {
		return botoesAcesso;
	}


	/**
	 * Each call builds a new queue that holds the shared insert button; getBotoesLimpaCancela and
	 * getBotoesModoAlteracao work the same way with their own buttons.
	 */
	public FilaInterfacesBeansEntrada getBotoesInclusao() 
	{
		FilaInterfacesBeansEntrada fInc = new FilaInterfacesBeansEntrada();
		fInc.incluiBeansEntrada(getinclui());
		return fInc;
	}

	public FilaInterfacesBeansEntrada getBotoesLimpaCancela() 
	{
		FilaInterfacesBeansEntrada fInc = new FilaInterfacesBeansEntrada();
		fInc.incluiBeansEntrada(getlimpa());
		fInc.incluiBeansEntrada(getcancela());
		return fInc;
	}


	private FilaInterfacesBeansEntrada getBotoesManutencao() {
		return botoesManutencao;
	}

	
	public FilaInterfacesBeansEntrada getBotoesModoAlteracao() {
		FilaInterfacesBeansEntrada fInc = new FilaInterfacesBeansEntrada();
		fInc.incluiBeansEntrada(getaltera());
		fInc.incluiBeansEntrada(getexclui());
		return fInc;
	}

	private FilaInterfacesBeansEntrada getBotoesNovo() {
		return botoesNovo;
	}

	private FilaInterfacesBeansEntrada getCamposChave() {
		return camposChave;
	}

	private FilaInterfacesBeansEntrada getCamposDados() {
		return camposDados;
	}


	private CSIFunctionButton getcancela() {
		if (ivjcancela == null) {
			try {
				ivjcancela = new CSIFunctionButton();
				ivjcancela.setName("cancela");
				ivjcancela.setText("XCancela");
				ivjcancela.setBounds(464, 0, 110, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcancela;
	}

	
	private CSIFunctionButton getexclui() {
		if (ivjexclui == null) {
			try {
				ivjexclui = new CSIFunctionButton();
				ivjexclui.setName("exclui");
				ivjexclui.setText("XExclui");
				ivjexclui.setBounds(232, 0, 110, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjexclui;
	}

	
	private InterfaceControleCadastros getExecutorCadastro() {
		return executorCadastro;
	}


	public boolean gethabilitaFuncaoAltera()
	{
		return habilitaFuncaoAltera;
	}


	public boolean gethabilitaFuncaoCancela()
	{
		return habilitaFuncaoCancela;
	}


	public boolean gethabilitaFuncaoExclui()
	{
		return habilitaFuncaoExclui;
	}


	public boolean gethabilitaFuncaoInclui()
	{
		return habilitaFuncaoInclui;
	}


	public boolean gethabilitaFuncaoLimpa()
	{
		return habilitaFuncaoLimpa;
	}


	private CSIFunctionButton getinclui() {
		if (ivjinclui == null) {
			try {
				ivjinclui = new CSIFunctionButton();
				ivjinclui.setName("inclui");
				ivjinclui.setText("XInclui");
				ivjinclui.setBounds(0, 0, 110, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjinclui;
	}


	private CSIFunctionButton getlimpa() {
		if (ivjlimpa == null) {
			try {
				ivjlimpa = new CSIFunctionButton();
				ivjlimpa.setName("limpa");
				ivjlimpa.setText("XLimpa");
				ivjlimpa.setBounds(348, 0, 110, 23);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlimpa;
	}


	/**
	 * Situation code 4 makes addScreenOwner skip this panel when it sorts beans.
	 */
	public int getSitCampoNoCadastro() {
		return 4;
	}


	public int getTabOrder() {
		return tabOrder;
	}


	public void habilita() 
	{
		getaltera().setEnabled(true);
		getcancela().setEnabled(true);
		getexclui().setEnabled(true);
		getinclui().setEnabled(true);
		getlimpa().setEnabled(true);
	}


	/**
	 * Casts each element to InterfaceControleBeansEntrada, so every element of the enumeration
	 * must implement it; a ClassCastException stops the loop partway through.
	 */
	private void habilitacaoControles(Enumeration enumeration,
			boolean habilita) {
		while (enumeration.hasMoreElements()) {
			if (habilita)
				((InterfaceControleBeansEntrada)enumeration.nextElement()).habilita();
			else
				((InterfaceControleBeansEntrada)enumeration.nextElement()).desabilita();
		}
	}


	/**
	 * Without a registered manager the exception is lost. This includes failures inside
	 * initialize, which runs from the constructor before setBeanErrorManager can be called.
	 */
	private void handleException(Throwable exception) {
		if (errorManager != null)
			errorManager.notificaErro(exception);
	}


	/**
	 * Overrides the panel's focus test: it counts only a focused button that is also enabled. All
	 * five buttons are checked with no short-circuit between them.
	 */
	public boolean hasFocus() 
	{
		boolean result1 = (getaltera().hasFocus()) && (getaltera().isEnabled());
		boolean result2 = (getcancela().hasFocus()) && (getcancela().isEnabled());
		boolean result3 = (getexclui().hasFocus()) && (getexclui().isEnabled());
		boolean result4 = (getinclui().hasFocus()) && (getinclui().isEnabled());
		boolean result5 = (getlimpa().hasFocus()) && (getlimpa().isEnabled());
	
		return result1 || result2 || result3 || result4 || result5;
	}


	public void inclui_ActionPerformed(ActionEvent actionEvent) {
		click_inclui();
	}


	public void inclui_KeyPressed(KeyEvent keyEvent) {

	}	
	
	private void initConnections() throws Exception {
		getinclui().addActionListener(this);
		getaltera().addActionListener(this);
		getexclui().addActionListener(this);
		getlimpa().addActionListener(this);
		getcancela().addActionListener(this);
	}


	/**
	 * A failure partway through leaves the remaining buttons unadded or without listeners, and the
	 * error goes to handleException.
	 */
	private void initialize() {
		try {
			setName("CSIControlButtons");
			setPreferredSize(new Dimension(574, 23));
			// No layout manager is used, so the buttons keep the bounds set in their getters.
			setLayout(null);
			setSize(574, 23);
			setMaximumSize(new Dimension(574, 23));
			setMinimumSize(new Dimension(574, 23));
			add(getinclui(), getinclui().getName());
			add(getaltera(), getaltera().getName());
			add(getexclui(), getexclui().getName());
			add(getlimpa(), getlimpa().getName());
			add(getcancela(), getcancela().getName());
			initConnections();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}


	public void limpa() {
	}


	public void limpa_ActionPerformed(ActionEvent actionEvent) {
		click_limpa();
	}	
	
	public void limpa_ActionPerformed1(ActionEvent actionEvent) {
		click_limpa();
	}
	

	public void limpa_KeyPressed(KeyEvent keyEvent) {

	}


	
	/**
	 * Calls limpa on each element, with the same cast rule as habilitacaoControles.
	 */
	private void limpaControles(Enumeration enumeration) {
		while (enumeration.hasMoreElements()) {
			((InterfaceControleBeansEntrada)enumeration.nextElement()).limpa();
		}
	}


	/**
	 * Test harness: it tries to create a frame class by name, falls back to a plain Frame, and
	 * shows a panel that has no owner, so clicks reach a null executor.
	 */
	public static void main(java.lang.String[] args) {
		try {
			java.awt.Frame frame;
			try {
				Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
				frame = (java.awt.Frame)aFrameClass.newInstance();
			} catch (Throwable ivjExc) {
				frame = new java.awt.Frame();
			}
			CSIControlButtons aCSIControlButtons;
			aCSIControlButtons = new CSIControlButtons();
			frame.add("Center", aCSIControlButtons);
			frame.setSize(aCSIControlButtons.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}


	public void sair_ActionEvents()	{
	}


	/**
	 * A null bean is ignored. Otherwise each of the three queues must be non-null and non-empty,
	 * and the setters run in order: if the maintenance queue fails, the access queue is already
	 * replaced.
	 */
	public void setBeanAcesso(CSIAccessButtons bAccess) throws ExcecaoDadoInvalido {		
		if (bAccess != null)
		{
			setBotoesAcesso(bAccess.getBotoesAcesso());
			setBotoesManutencao(bAccess.getBotoesManutencao());
			setBotoesNovo(bAccess.getBotoesNovo());
		}
	}


	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}


	/**
	 * Null and empty queues are both rejected, so a stored value always has at least one element;
	 * the other button setters and setCamposChave follow the same rule.
	 */
	private void setBotoesAcesso(FilaInterfacesBeansEntrada value)
			throws ExcecaoDadoInvalido {
		if ((value != null) && ((value.tamanhoFila()) != 0))
			botoesAcesso = value;
		else
			throw new ExcecaoDadoInvalido();
	}


	private void setBotoesManutencao(FilaInterfacesBeansEntrada value)
			throws ExcecaoDadoInvalido {
		if ((value != null) && ((value.tamanhoFila()) != 0))
			botoesManutencao = value;
		else
			throw new ExcecaoDadoInvalido();
	}


	private void setBotoesNovo(FilaInterfacesBeansEntrada value)
			throws ExcecaoDadoInvalido {
		if ((value != null) && ((value.tamanhoFila()) != 0))
			botoesNovo = value;
		else
			throw new ExcecaoDadoInvalido();
	}


	public void setCamposChave(FilaInterfacesBeansEntrada value)
			throws ExcecaoDadoInvalido {
		if ((value != null) && ((value.tamanhoFila()) != 0))
			camposChave = value;
		else
			throw new ExcecaoDadoInvalido();
	}


	/**
	 * Unlike setCamposChave, this accepts an empty queue, so a screen may have no data fields.
	 */
	public void setCamposDados(FilaInterfacesBeansEntrada value)
			throws ExcecaoDadoInvalido {
		if (value == null)
			throw new ExcecaoDadoInvalido();
		else
			camposDados = value;
	}


	/**
	 * The starting state is key fields enabled and empty, data fields disabled and empty, and only
	 * clean and cancel enabled. Insert, update and delete stay off until the owner enables them,
	 * for example through the queues from getBotoesInclusao or getBotoesModoAlteracao.
	 */
	public void setEstadoInicial() {
		controleHabilitacaoDados(false);
		controleHabilitacaoChave(true);
		controleHabilitacaoBotoesNovo(true);
		controleHabilitacaoBotoesManutencao(true);
		controleLimpaChave();
		controleLimpaDados();
		getinclui().setEnabled(false);
		getcancela().setEnabled(true);
		getaltera().setEnabled(false);
		getexclui().setEnabled(false);
		getlimpa().setEnabled(true);
	}


	public void setExecutorCadastro(InterfaceControleCadastros value) throws ExcecaoDadoInvalido {
		if (value==null)
			throw new ExcecaoDadoInvalido();
		else
			executorCadastro = value;
	}
	
	/**
	 * Focus is requested only for an enabled button; for example, setFocus(ID_ALTERA) right after
	 * setEstadoInicial does nothing, because update is disabled.
	 */
	public void setFocus(int idfBotao) 
	{
		if ((idfBotao == ID_INCLUI) && (getinclui().isEnabled()))
			getinclui().requestFocus();
		else if ((idfBotao == ID_EXCLUI) && (getexclui().isEnabled()))
			getexclui().requestFocus();
		else if ((idfBotao == ID_ALTERA) && (getaltera().isEnabled()))
			getaltera().requestFocus();
		else if ((idfBotao == ID_LIMPA) && (getlimpa().isEnabled()))
			getlimpa().requestFocus();
		else if ((idfBotao == ID_CANCELA) && (getcancela().isEnabled()))
			getcancela().requestFocus();
	}

	/**
	 * Stores the flag and passes it to the button's setFuncaoHabilitada, separately from
	 * setEnabled; the other sethabilitaFuncao methods do the same for their buttons.
	 */
	public void sethabilitaFuncaoAltera(boolean value) 
	{
		habilitaFuncaoAltera = value;
		getaltera().setFuncaoHabilitada(value);
	}

	public void sethabilitaFuncaoCancela(boolean value) 
	{
		habilitaFuncaoCancela = value;
		getcancela().setFuncaoHabilitada(value);
	}

	public void sethabilitaFuncaoExclui(boolean value) 
	{
		habilitaFuncaoExclui = value;
		getexclui().setFuncaoHabilitada(value);
	}

	public void sethabilitaFuncaoInclui(boolean value) 
	{
		habilitaFuncaoInclui = value;
		getinclui().setFuncaoHabilitada(value);
	}

	public void sethabilitaFuncaoLimpa(boolean value) 
	{
		habilitaFuncaoLimpa = value;
		getlimpa().setFuncaoHabilitada(value);
	}


	public void setTabOrder(int newTabOrder) {
			tabOrder = newTabOrder;
	}


	/**
	 * A null value gives the default English label; the labels set in the lazy getters apply only
	 * until one of these setters runs.
	 */
	public void setTextoAlterar(String value) {
		if (value == null)
			getaltera().setText(TEXTO_DEFAULT_BO_ALTERAR);
		else
			getaltera().setText(value);
	}


	/**
	 * Same as the other text setters, with debug output of the value received.
	 */
	public void setTextoCancelar(String value) {
		CSIDebug.println("ENTROU NO SET TEXTO DO CANCELAR _ BEAN DE CONTROL BUTTONS");
		if (value == null)
		{

			CSIDebug.println("value null");

			getcancela().setText(TEXTO_DEFAULT_BO_CANCELAR);
		}
		else
		{

			CSIDebug.println("value "+value);

			getcancela().setText(value);
		}
	}


	public void setTextoExcluir(String value) {
		if (value == null)
			getexclui().setText(TEXTO_DEFAULT_BO_EXCLUIR);
		else
			getexclui().setText(value);
	}


	public void setTextoIncluir(String value) {
		if (value == null)
			getinclui().setText(TEXTO_DEFAULT_BO_INCLUIR);
		else
			getinclui().setText(value);
	}


	public void setTextoLimpar(String value) {
		if (value == null)
			getlimpa().setText(TEXTO_DEFAULT_BO_LIMPAR);
		else
			getlimpa().setText(value);
	}


	public void setValorDefault(Object obj)	{
	}


}
