/*
 * Shows a modal dialog that lists display names and, once confirmed, maps the chosen name back to
 * a parallel key. The constructor calls initialize, which builds the components on first use,
 * wires one shared event handler and then loads localized texts through the owner window. The
 * caller then passes the names and keys to setLista, which fills the list and selects the first
 * entry, and shows the dialog. The OK button or a double-click on a selected entry sets the
 * confirmation flag and disposes the dialog, while Cancel clears it. After it closes, okClicado
 * reports whether the user confirmed and getLayoutSelecionado returns the matching key.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIList;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Esta tela é será aberta com o objetivo da permitir que o usuário escolha uma opção dentre as fornecidas, retornando 
 * a opção selecionada.
 */
public class TelaLayoutEscolher extends CSIDialog implements IntConstantesParametrizador
{
	/**
	 * Owner window, whose parameter client supplies localized texts and whose message manager
	 * shows alerts; it stays null when the no-argument constructor is used.
	 */
	TelaParametrizador telaParametrizador = null;
	
	/**
	 * Becomes true only through OK or a double-click with a selection, and Cancel resets it to
	 * false; callers read it through okClicado.
	 */
	private boolean clicouEmOk = false;

	/**
	 * Display names kept parallel to chaves, so lista[i] is shown and chaves[i] is the key
	 * returned for it.
	 */
	private String[] lista = null;

	private String[] chaves = null;

	/**
	 * Selected index read from the list at confirmation time; -1 until the user confirms.
	 */
	private int indice = -1;

	/**
	 * Localized texts fetched once; while it is non-null, inicializaInternacionalizacao skips the
	 * server request.
	 */
	private ColecaoConstante colecaoConstante;

	private CSIButton ivjCSIButtonOk = null;

	private CSILabel ivjCSILabelLayoutDisponivel = null;

	private CSIList ivjCSIListLayoutDisponivel = null;

	private CSIPanel ivjCSIPanelAbrirLayout = null;

	private JPanel ivjCSIDialogContentPane = null;

	private CSIButton ivjCSIButtonCancel = null;

	private JScrollPane ivjJScrollPane1 = null;

	/**
	 * One handler serves every component and dispatches by comparing the event source with the
	 * getters' results, which works because each getter returns the same cached instance.
	 */
	class IvjEventHandler implements ActionListener, MouseListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() == TelaLayoutEscolher.this.getCSIButtonOk())
				connEtoC1(e);
			if (e.getSource() == TelaLayoutEscolher.this.getCSIButtonCancel())
				connEtoC2(e);
		};

		/**
		 * Only the list registers this listener, so only its clicks reach connEtoC3; the other
		 * mouse callbacks do nothing.
		 */
		public void mouseClicked(MouseEvent e)
		{
			if (e.getSource() == TelaLayoutEscolher.this.getCSIListLayoutDisponivel())
				connEtoC3(e);
		};

		public void mouseEntered(MouseEvent e)
		{
		};

		public void mouseExited(MouseEvent e)
		{
		};

		public void mousePressed(MouseEvent e)
		{
		};

		public void mouseReleased(MouseEvent e)
		{
		};
	};

	/**
	 * Field initializers run before the constructor body, so the handler already exists when
	 * initialize calls initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

public TelaLayoutEscolher()
{
	super();
	initialize();
}

/**
 * The dialog is made modal, so the caller's show call waits until the dialog is disposed and can
 * then read okClicado and getLayoutSelecionado.
 */
public TelaLayoutEscolher(TelaParametrizador paramTela)
{
	super(paramTela);
	this.setModal(true);
	this.telaParametrizador = paramTela;
	initialize();
}

/**
 * Each connEtoC wrapper passes any Throwable from its handler to handleException, which is empty,
 * so a failing handler has no visible effect.
 */
private void connEtoC1(ActionEvent arg1)
{
	try
	{
		this.cSIButtonOk_ActionPerformed(arg1);
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

private void connEtoC2(ActionEvent arg1)
{
	try
	{
		this.cSIButtonCancel_ActionPerformed(arg1);
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

private void connEtoC3(MouseEvent arg1)
{
	try
	{
		this.cSIListLayoutDisponivel_MouseClicked(arg1);
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

/**
 * The flag is set to false here as well, so a dialog closed by Cancel always reports false.
 */
public void cSIButtonCancel_ActionPerformed(ActionEvent arg1)
{
	this.clicouEmOk = false;
	dispose();
}

/**
 * If nothing is selected (index -1, for example with an empty list), the flag keeps its previous
 * value, which is false on a new dialog, and the dialog still closes.
 */
public void cSIButtonOk_ActionPerformed(ActionEvent arg1)
{
	this.indice = getCSIListLayoutDisponivel().getSelectedIndex();
	if (this.indice >= 0)
	{
		this.clicouEmOk = true;
		dispose();
	}
	dispose();
}

/**
 * A double-click confirms like OK, but with no selection it returns and leaves the dialog open. A
 * single click only changes the selection.
 */
public void cSIListLayoutDisponivel_MouseClicked(MouseEvent arg1)
{
	if (arg1.getClickCount() >= 2)
	{
		this.indice = getCSIListLayoutDisponivel().getSelectedIndex();
		if (this.indice < 0)
			return;
		this.clicouEmOk = true;
		dispose();
		dispose();
	}
}

/**
 * The component is created and configured once, then reused on every call; the value 0 passed to
 * the alignment setters is SwingConstants.CENTER.
 */
private CSIButton getCSIButtonCancel()
{
	if (ivjCSIButtonCancel == null)
	{
		try
		{
			ivjCSIButtonCancel = new CSIButton();
			ivjCSIButtonCancel.setName("CSIButtonCancel");
			ivjCSIButtonCancel.setText("Cancelar");
			ivjCSIButtonCancel.setMaximumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonCancel.setHorizontalTextPosition(0);
			ivjCSIButtonCancel.setPreferredSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjCSIButtonCancel.setMinimumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonCancel.setHorizontalAlignment(0);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonCancel;
}

private CSIButton getCSIButtonOk()
{
	if (ivjCSIButtonOk == null)
	{
		try
		{
			ivjCSIButtonOk = new CSIButton();
			ivjCSIButtonOk.setName("CSIButtonOk");
			ivjCSIButtonOk.setText("Ok");
			ivjCSIButtonOk.setMaximumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonOk.setHorizontalTextPosition(0);
			ivjCSIButtonOk.setPreferredSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonOk.setMargin(new java.awt.Insets(2, 2, 2, 2));
			ivjCSIButtonOk.setMinimumSize(new java.awt.Dimension(110, 23));
			ivjCSIButtonOk.setHorizontalAlignment(0);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIButtonOk;
}

/**
 * The panel spans columns 1 and 2 of row 1 and takes all the extra space. OK gets weightx 1.0 and
 * an EAST anchor, which pushes both buttons to the right edge of row 2.
 */
private javax.swing.JPanel getCSIDialogContentPane()
{
	if (ivjCSIDialogContentPane == null)
	{
		try
		{
			ivjCSIDialogContentPane = new javax.swing.JPanel();
			ivjCSIDialogContentPane.setName("CSIDialogContentPane");
			ivjCSIDialogContentPane.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSIPanelAbrirLayout = new java.awt.GridBagConstraints();
			constraintsCSIPanelAbrirLayout.gridx = 1;
			constraintsCSIPanelAbrirLayout.gridy = 1;
			constraintsCSIPanelAbrirLayout.gridwidth = 2;
			constraintsCSIPanelAbrirLayout.fill = java.awt.GridBagConstraints.BOTH;
			constraintsCSIPanelAbrirLayout.weightx = 1.0;
			constraintsCSIPanelAbrirLayout.weighty = 1.0;
			constraintsCSIPanelAbrirLayout.insets = new java.awt.Insets(18, 12, 12, 12);
			// By this point the field has already been assigned, so this nested getter call
			// returns the pane under construction instead of building another.
			getCSIDialogContentPane().add(getCSIPanelAbrirLayout(), constraintsCSIPanelAbrirLayout);

			java.awt.GridBagConstraints constraintsCSIButtonOk = new java.awt.GridBagConstraints();
			constraintsCSIButtonOk.gridx = 1;
			constraintsCSIButtonOk.gridy = 2;
			constraintsCSIButtonOk.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonOk.weightx = 1.0;
			constraintsCSIButtonOk.insets = new java.awt.Insets(6, 12, 12, 6);
			getCSIDialogContentPane().add(getCSIButtonOk(), constraintsCSIButtonOk);

			java.awt.GridBagConstraints constraintsCSIButtonCancel = new java.awt.GridBagConstraints();
			constraintsCSIButtonCancel.gridx = 2;
			constraintsCSIButtonCancel.gridy = 2;
			constraintsCSIButtonCancel.anchor = java.awt.GridBagConstraints.EAST;
			constraintsCSIButtonCancel.insets = new java.awt.Insets(6, 0, 12, 12);
			getCSIDialogContentPane().add(getCSIButtonCancel(), constraintsCSIButtonCancel);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIDialogContentPane;
}

private CSILabel getCSILabelLayoutDisponivel()
{
	if (ivjCSILabelLayoutDisponivel == null)
	{
		try
		{
			ivjCSILabelLayoutDisponivel = new CSILabel();
			ivjCSILabelLayoutDisponivel.setName("CSILabelLayoutDisponivel");
			ivjCSILabelLayoutDisponivel.setText("Layouts disponíveis");
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSILabelLayoutDisponivel;
}

private CSIList getCSIListLayoutDisponivel()
{
	if (ivjCSIListLayoutDisponivel == null)
	{
		try
		{
			ivjCSIListLayoutDisponivel = new CSIList();
			ivjCSIListLayoutDisponivel.setName("CSIListLayoutDisponivel");
			ivjCSIListLayoutDisponivel.setBounds(0, 0, 352, 188);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIListLayoutDisponivel;
}

/**
 * The label sits at row 0 anchored west, and the scroll pane holding the list fills row 1 and
 * grows with the dialog.
 */
private CSIPanel getCSIPanelAbrirLayout()
{
	if (ivjCSIPanelAbrirLayout == null)
	{
		try
		{
			ivjCSIPanelAbrirLayout = new CSIPanel();
			ivjCSIPanelAbrirLayout.setName("CSIPanelAbrirLayout");
			ivjCSIPanelAbrirLayout.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsCSILabelLayoutDisponivel = new java.awt.GridBagConstraints();
			constraintsCSILabelLayoutDisponivel.gridx = 0;
			constraintsCSILabelLayoutDisponivel.gridy = 0;
			constraintsCSILabelLayoutDisponivel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCSILabelLayoutDisponivel.insets = new java.awt.Insets(12, 12, 0, 0);
			getCSIPanelAbrirLayout().add(getCSILabelLayoutDisponivel(), constraintsCSILabelLayoutDisponivel);

			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 1;
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new java.awt.Insets(4, 4, 4, 4);
			getCSIPanelAbrirLayout().add(getJScrollPane1(), constraintsJScrollPane1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjCSIPanelAbrirLayout;
}

/**
 * Retorna a chave da opção selecionada.
 * @return Chave da opção selecionada.
 */
public String getLayoutSelecionado()
{
	// A linear scan maps the selected name back to its key. The loop never breaks, so a repeated
	// name gets the last key: with lista {"A","B","A"} and chaves {"k1","k2","k3"}, selecting "A"
	// returns "k3". It returns null when nothing is selected, and setLista must have been called
	// first.
	String chave = null;
	String nome = (String) getCSIListLayoutDisponivel().getSelectedValue();
	for (int i = 0; i < this.lista.length; i++)
		if (this.lista[i].equals(nome))
			chave = this.chaves[i];
	return chave;
}

private JScrollPane getJScrollPane1()
{
	if (ivjJScrollPane1 == null)
	{
		try
		{
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// The field was assigned just above, so this call returns the same scroll pane.
			getJScrollPane1().setViewportView(getCSIListLayoutDisponivel());
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}

/**
 * Ignora as exceções ocorridas na montagem da tela.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception)
{
}

/**
 * Carrega do servidor os textos internacionalizados e os aplica aos componentes.
 */
private void inicializaInternacionalizacao()
{
	try
	{
		telaParametrizador.getParametroClient();
		// Texts are requested only when a client exists and have not been loaded yet.
		if ((telaParametrizador.getParametroClient() != null) && (colecaoConstante == null))
		{
			// Besides the three component texts, the list includes the codes the failure alert
			// below passes to the message manager.
			String[] codigos = {"LBL1_ABRIR_LAYOUT", "BTN_OK", "BTN_CANCELAR", "MSG_ERRO_SERV_CONSTANTES",
					"TITULO_ALERTA"};
			// The request carries the code list and the client's session id, and the result is
			// cached in colecaoConstante.
			colecaoConstante = telaParametrizador.getParametroClient().getMsgs(
					2, codigos,
					(telaParametrizador.getParametroClient().getIdSessao()));
		}
	}
	catch (Exception e)
	{
		// On a failed request, an alert is shown through the owner's message manager, which
		// receives message codes rather than literal text.
		telaParametrizador.getMessageManager().mostraMensagemAlerta("MSG_ERRO_SERV_CONSTANTES", "TITULO_ALERTA",
				"BTN_OK");
	}

	try
	{
		// If no texts were loaded, colecaoConstante is null, the first lookup throws and the empty
		// catch keeps the Portuguese defaults set in the getters. Any exception here also skips
		// the lines after it.
		getCSILabelLayoutDisponivel().setText(colecaoConstante.busca("LBL1_ABRIR_LAYOUT"));
		getCSIButtonOk().setText(colecaoConstante.busca("BTN_OK"));
		getCSIButtonCancel().setText(colecaoConstante.busca("BTN_CANCELAR"));
	}
	catch (Exception e)
	{
	}
}

/**
 * The two buttons get the shared handler as an action listener, and the list gets it as a mouse
 * listener.
 */
private void initConnections() throws java.lang.Exception
{
	getCSIButtonOk().addActionListener(ivjEventHandler);
	getCSIButtonCancel().addActionListener(ivjEventHandler);
	getCSIListLayoutDisponivel().addMouseListener(ivjEventHandler);
}

private void initialize()
{
	try
	{
		setName("TelaLayoutAbrir");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(400, 300);
		setTitle("Abrir Layout");
		// Setting the content pane triggers the lazy creation of every component through the
		// nested getters.
		setContentPane(getCSIDialogContentPane());
		initConnections();
	}
	catch (java.lang.Throwable ivjExc)
	{
		handleException(ivjExc);
	}
	// This call sits outside the try block, so it runs even when the setup above failed.
	inicializaInternacionalizacao();
}

public static void main(String[] args)
{
	return;
}

/**
 * Informa se o usuário clicou no botão ok.
 * @return se o usuário clicou no botão ok (<code>true</code>) ou não (<code>false</code>).
 */
public boolean okClicado()
{
	return this.clicouEmOk;
}

/**
 * Popula informações locais.
 */
private void populaInformacoesLocais()
{
	// Selecting index 0 lets OK confirm the first name without a click, provided lista has at
	// least one entry.
	getCSIListLayoutDisponivel().setListData(this.lista);
	this.getCSIListLayoutDisponivel().setSelectedIndex(0);
}

/**
 * Especifica os itens que irão ser apresentados na lista.
 * @param nomes Nomes apresentados na lista.
 * @param chaves Chaves relativas aos nomes apresentados na lista.
 */
public void setLista(String[] nomes, String[] chaves)
{
	// The arrays are stored as given, and chaves must be at least as long as lista because
	// getLayoutSelecionado indexes it with lista's positions.
	this.lista = nomes;
	this.chaves = chaves;
	this.populaInformacoesLocais();
}

public void setVisible(boolean value)
{
	super.setVisible(value);
}

public void show()
{
	super.show();
}

public void show(boolean value)
{
	super.show(value);
}
}
