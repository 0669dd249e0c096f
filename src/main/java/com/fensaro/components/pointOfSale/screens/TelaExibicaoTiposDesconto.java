/*
 * Shows a dialog that lists discount types sorted by their numeric code and records which one the
 * operator picks. The constructor stores the caller's Vector, builds the panel, fills the list and
 * then shows the dialog. The choice, and whether it was confirmed or cancelled, ends up in the
 * RetornoTelaExibicaoTiposDesconto object that play() returns. The list rows and the arraysort
 * array share one order, so a selected row index picks the TipoDesconto at that same index.
 * EventHandler routes Enter, Escape, mouse clicks and a hand-driven Tab cycle to btOK_Event and
 * btCancela_Event, and each of these disposes the dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.desconto.TipoDesconto;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;

/** Tela de exibição e seleção dos tipos de desconto **/
public class TelaExibicaoTiposDesconto extends CSIDialog
{
	/**
	 * Caller's Vector of TipoDesconto. inicializaCamposTela empties this same Vector and refills
	 * it with display strings, so after construction it holds Strings rather than TipoDesconto
	 * objects.
	 */
	private Vector tiposDesconto;
	/**
	 * Result object created in initialize before show(). The handlers write the return code and
	 * the chosen discount here, and play() hands it back.
	 */
	private RetornoTelaExibicaoTiposDesconto retornoTela;
	/**
	 * Self-reference set in both constructors; the handlers and the closure classes dispose the
	 * dialog through it.
	 */
	TelaExibicaoTiposDesconto tela = null;
	private javax.swing.JPanel CSIPanel = null;
	private javax.swing.JScrollPane CSIJScrollPane = null;
	private javax.swing.JList listTiposDesc = null;
	private javax.swing.JButton btOk = null;
	private javax.swing.JButton btCancela = null;
	private JLabel lbTitulo = null;
	/**
	 * Return codes stored via setTipoRetorno: 0 when a discount is confirmed, 1 when the dialog is
	 * cancelled.
	 */
	public static int RETORNO_BUTTON_OK = 0;
	public static int RETORNO_BUTTON_CANCEL = 1;
	/**
	 * TipoDesconto objects sorted by Comparador, in the same order as the list rows. Package
	 * access lets the closure classes index it. It stays null when no Vector was given.
	 */
	Object arraysort[] = null;
	private EventHandler eventHandler = new EventHandler();

	/**
	 * A single listener instance is attached to the panel, title, scroll pane, list and both
	 * buttons, so each method checks e.getSource() to tell them apart.
	 */
	class EventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener, java.awt.event.FocusListener, java.awt.event.MouseListener
	{
		/**
		 * Holds whether Shift is down between keyPressed and keyReleased, so that a Tab press can
		 * be treated as forward or backward.
		 */
		private boolean shiftKeyPressed = false;

		public void actionPerformed(java.awt.event.ActionEvent e)
		{
		};

		/**
		 * Enter confirms and Escape cancels from any component carrying this listener. Focus
		 * traversal keys are disabled on those components, so Tab arrives here and focus is moved
		 * by hand. Forward goes list, OK, Cancel, list; with Shift held it goes list, Cancel, OK,
		 * list.
		 */
		public void keyPressed(java.awt.event.KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_SHIFT)
			{
				shiftKeyPressed = true;
			}
			else
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					btOK_Event();
				}
				else
					if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					{
						btCancela_Event();
					}
					else
						if (e.getKeyCode() == KeyEvent.VK_TAB)
						{
							if (shiftKeyPressed)
							{
								if (e.getSource() == getListTiposDesc())
								{
									getBtCancela().requestFocus();
								}
								else
									if (e.getSource() == getBtCancela())
									{
										getBtOk().requestFocus();
									}
									else
										if (e.getSource() == getBtOk())
										{
											getListTiposDesc().requestFocus();
										}
							}
							else
							{
								if (e.getSource() == getListTiposDesc())
								{
									getBtOk().requestFocus();
								}
								else
									if (e.getSource() == getBtOk())
									{
										getBtCancela().requestFocus();
									}
									else
										if (e.getSource() == getBtCancela())
										{
											getListTiposDesc().requestFocus();
										}
							}
						}
		};

		public void keyReleased(java.awt.event.KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_SHIFT)
			{
				shiftKeyPressed = false;
			}
		};

		public void keyTyped(java.awt.event.KeyEvent e)
		{
		};

		public void focusGained(FocusEvent e)
		{
			// Each time the list gains focus its selection is reset to the first row, so tabbing
			// back to the list drops any earlier highlight.
			if (e.getSource() == getListTiposDesc())
			{
				getListTiposDesc().setSelectedIndex(0);
			}
		}

		public void focusLost(FocusEvent e)
		{
		}

		public void mouseClicked(java.awt.event.MouseEvent e)
		{
			// Only the two buttons react to clicks; clicks on the panel, title or scroll pane
			// match neither source and do nothing.
			if (e.getSource() == getBtOk())
			{
				btOK_Event();
			}
			if (e.getSource() == getBtCancela())
			{
				btCancela_Event();
			}
		}

		public void mouseEntered(java.awt.event.MouseEvent e)
		{
		}

		public void mouseExited(java.awt.event.MouseEvent e)
		{
		}

		public void mousePressed(java.awt.event.MouseEvent e)
		{
		}

		public void mouseReleased(java.awt.event.MouseEvent e)
		{
		};
	}

	// Acessores usados pelos listeners declarados em arquivos separados.
	static RetornoTelaExibicaoTiposDesconto access$0(TelaExibicaoTiposDesconto dialog) {
		return dialog.retornoTela;
	}

	static javax.swing.JList access$1(TelaExibicaoTiposDesconto dialog) {
		// Returns the raw field, so it is null until getListTiposDesc has built the list; callers
		// check for null.
		return dialog.listTiposDesc;
	}

	static javax.swing.JList access$2(TelaExibicaoTiposDesconto dialog) {
		// Goes through the getter, which builds the list on first use, so the result is never
		// null.
		return dialog.getListTiposDesc();
	}

/**
 * Confirms the highlighted row and stores arraysort at that index. Example: with rows "1 - A" and
 * "3 - B" and the second one highlighted, index 1 yields the TipoDesconto with code 3. If
 * arraysort is null or the index is out of range, the lookup throws, the exception goes to
 * handleException, and dispose is skipped.
 */
public void btOK_Event() {

	CSIDebug.println("btOK_Event :: INICIO");

	try {
		System.out.println("keyPressed() - ENTER");
		// The OK code is written before the lookup, so it is already set even if the lookup below
		// throws.
		retornoTela.setTipoRetorno(RETORNO_BUTTON_OK);
		int ind = 0;
		if(getListTiposDesc() != null)
		{
			ind = getListTiposDesc().getSelectedIndex();
		}
		// getSelectedIndex gives -1 when no row is selected; clamping to 0 falls back to the
		// first, lowest-coded discount.
		if( ind < 0)
		{
		    ind = 0;
		}
		retornoTela.setTipoDesconto((TipoDesconto)arraysort[ind]);

		tela.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	CSIDebug.println("btOK_Event :: FIM");
}

/**
 * Records RETORNO_BUTTON_CANCEL and closes the dialog, leaving the discount in retornoTela
 * untouched.
 */
public void btCancela_Event() {

	CSIDebug.println("btCancela_Event :: INICIO");
	try {
		System.out.println("keyPressed() - ESCAPE");
		retornoTela.setTipoRetorno(RETORNO_BUTTON_CANCEL);
		tela.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	CSIDebug.println("btCancela_Event :: FIM");

}

private void handleException(Throwable exception) {
}

public TelaExibicaoTiposDesconto()
{
	super();
	// tela must be set before initialize, because initialize shows the dialog and the handlers
	// dispose through tela.
	tela = this;
	initialize();
}

	public TelaExibicaoTiposDesconto(Frame owner, boolean modal, Vector tiposDesc)
	{
		super(owner, modal);
		tela = this;
		// The Vector must be stored before initialize, because inicializaCamposTela reads it to
		// fill the list.
		setTiposDesconto(tiposDesc);
		initialize();
	}
	
	/**
	 * Order matters here. getCSIPanel creates lbTitulo and the buttons that
	 * inicializaInternacionalizacao relabels. retornoTela must exist before show() lets the
	 * handlers run. For a modal dialog, show() returns only after dispose, so calling play() after
	 * the constructor sees the final result.
	 */
	private void initialize()
	{
		setContentPane(getCSIPanel());

		inicializaInternacionalizacao();

		inicializaCamposTela();

		retornoTela = new RetornoTelaExibicaoTiposDesconto();

		setSize(582, 405);
		// Showing happens inside the constructor, so creating the object is enough to display the
		// dialog.
		show();
	}
	/**
	 * Return the CSIPanel property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIPanel() {
		if (CSIPanel == null) {
			CSIPanel = new javax.swing.JPanel();
			lbTitulo = new JLabel();
			CSIPanel.setLayout(new java.awt.GridBagLayout());
			java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			lbTitulo.setText("TIPOS DE DESCONTO");
			lbTitulo.setName("lbTitulo");
			lbTitulo.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 24));
			lbTitulo.setForeground(new java.awt.Color(0, 0, 102));
			lbTitulo.setHorizontalTextPosition(JLabel.CENTER);
			lbTitulo.setHorizontalAlignment(JLabel.CENTER);
			lbTitulo.setPreferredSize(new java.awt.Dimension(253, 32));
			lbTitulo.addKeyListener(eventHandler);
			lbTitulo.addMouseListener(eventHandler);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.ipadx = 143;
			gridBagConstraints1.ipady = 72;
			gridBagConstraints1.insets = new java.awt.Insets(14, 67, 11, 90);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.ipadx = 12;
			gridBagConstraints2.ipady = -3;
			gridBagConstraints2.insets = new java.awt.Insets(13, 140, 49, 50);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.ipadx = 21;
			gridBagConstraints3.ipady = -3;
			gridBagConstraints3.insets = new java.awt.Insets(12, 51, 50, 158);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridwidth = 2;
			gridBagConstraints4.ipadx = 29;
			gridBagConstraints4.ipady = -6;
			gridBagConstraints4.insets = new java.awt.Insets(20, 140, 13, 152);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridwidth = 2;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.ipadx = 143;
			gridBagConstraints5.ipady = 72;
			gridBagConstraints5.insets = new java.awt.Insets(14, 67, 11, 90);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			gridBagConstraints6.ipadx = 12;
			gridBagConstraints6.ipady = -3;
			gridBagConstraints6.insets = new java.awt.Insets(13, 140, 49, 50);
			gridBagConstraints6.gridwidth = 1;
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.ipadx = 21;
			gridBagConstraints7.ipady = -3;
			gridBagConstraints7.insets = new java.awt.Insets(12, 51, 50, 158);
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.gridwidth = 2;
			gridBagConstraints8.ipadx = 29;
			gridBagConstraints8.ipady = -6;
			gridBagConstraints8.insets = new java.awt.Insets(20, 140, 13, 152);
			// weighty 0 on the title row leaves all extra height to the list row.
			gridBagConstraints8.weighty = 0.0;
			// Layout: the title sits on row 0 across both columns. The list sits on row 1 across
			// both columns and takes all extra space (weights 1.0, fill BOTH). OK and Cancel sit
			// side by side on row 2.
			CSIPanel.add(getCSIJScrollPane(), gridBagConstraints5);
			CSIPanel.add(getBtOk(), gridBagConstraints6);
			CSIPanel.add(getBtCancela(), gridBagConstraints7);
			CSIPanel.add(lbTitulo, gridBagConstraints8);
			// Disabling traversal keys keeps Tab from moving focus on its own;
			// EventHandler.keyPressed does the moving instead.
			CSIPanel.setFocusTraversalKeysEnabled(false);

			CSIPanel.addKeyListener(eventHandler);
			CSIPanel.addMouseListener(eventHandler);
		};

		return CSIPanel;
	}
	/**
	 * Return the CSIJScrollPane property value.
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getCSIJScrollPane() {
		if (CSIJScrollPane == null) {
			CSIJScrollPane = new javax.swing.JScrollPane();
			CSIJScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			CSIJScrollPane.setViewportView(getListTiposDesc());
			CSIJScrollPane.setFocusTraversalKeysEnabled(false);

			CSIJScrollPane.addKeyListener(eventHandler);
			CSIJScrollPane.addMouseListener(eventHandler);
			// The scroll pane also gets the focus listener, but focusGained acts only when the
			// source is the list itself.
			CSIJScrollPane.addFocusListener(eventHandler);

		};
		return CSIJScrollPane;
	}
	/**
	 * Return the ListTiposDesc property value.
	 * @return javax.swing.JList
	 */
	private javax.swing.JList getListTiposDesc() {
		if(listTiposDesc == null) {
			listTiposDesc = new javax.swing.JList();
			// Single selection keeps getSelectedIndex pointing at the one chosen row, which is
			// what indexes arraysort.
			listTiposDesc.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			listTiposDesc.setBackground(new java.awt.Color(204, 204, 204));
			listTiposDesc.setForeground(new java.awt.Color(0, 0, 102));
			listTiposDesc.setName("listTiposDesc");
			// The list has no data yet at this point; focusGained selects the first row once the
			// list is filled and focused.
			listTiposDesc.setSelectedIndex(0);
			listTiposDesc.setRequestFocusEnabled(true);
			listTiposDesc.setFocusTraversalKeysEnabled(false);
			listTiposDesc.addKeyListener(eventHandler);
			listTiposDesc.addFocusListener(eventHandler);
		};
		return listTiposDesc;
	}
	/**
	 * Return the TiposDesconto property value.
	 * @return Vector
	 */
	private Vector getTiposDesconto() {
		return tiposDesconto;
	}
	/**
	 * Return the BtOk property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBtOk() {
		if(btOk == null) {
			btOk = new javax.swing.JButton();
			btOk.setName("btOk");
			btOk.setText("OK");
			btOk.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
			btOk.setForeground(java.awt.Color.black);
			btOk.setPreferredSize(new java.awt.Dimension(71, 25));
			btOk.setMaximumSize(new java.awt.Dimension(71, 25));
			btOk.setMinimumSize(new java.awt.Dimension(71, 25));
			btOk.setFocusTraversalKeysEnabled(false);
			btOk.addKeyListener(eventHandler);
			btOk.addMouseListener(eventHandler);
			btOk.addActionListener(eventHandler);
		};
		return btOk;
	}
	/**
	 * Return the BtCancela property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBtCancela() {
		if(btCancela==null) {
			btCancela = new javax.swing.JButton();
			btCancela.setName("btCancela");
			btCancela.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
			btCancela.setForeground(java.awt.Color.black);
			btCancela.setText("CANCELA");
			btCancela.setFocusTraversalKeysEnabled(false);
			btCancela.addKeyListener(eventHandler);
			btCancela.addMouseListener(eventHandler);
			btCancela.addActionListener(eventHandler);
		};
		return btCancela;
	}

	private void inicializaCamposTela()
	{

		int tam = 0;
		Vector vTiposDesc;

		// With no Vector (the no-argument constructor), the list stays empty and arraysort stays
		// null.
		if(getTiposDesconto() != null)
		{
			vTiposDesc = getTiposDesconto();
			// toArray copies the TipoDesconto references out before the Vector is cleared, so
			// arraysort keeps them after the Vector is reused for display text.
			arraysort = vTiposDesc.toArray();
			Arrays.sort(arraysort, new TelaExibicaoTiposDesconto.Comparador());
			tam = arraysort.length;
			vTiposDesc.clear();

			for(int i=0; i < tam; i++)
			{
				// Row i always describes arraysort[i] and reads "code - description". Example:
				// codes 3 and 1 sort to arraysort [1, 3], giving rows "1 - ..." then "3 - ...".
				vTiposDesc.add(i,new String(String.valueOf(((TipoDesconto)arraysort[i]).getTipoDesconto()) +
										" - " + String.valueOf(((TipoDesconto)arraysort[i]).getTipoDescricao())));
			}
			getListTiposDesc().setListData(vTiposDesc);
		}
	}

	/**
	 * Replaces the fixed title and button captions with texts from MensagensPDV. It needs
	 * lbTitulo, so it must run after getCSIPanel.
	 */
	public void inicializaInternacionalizacao()
	{
		CSIDebug.println("TelaExibicaoTiposDesconto: InicializaInternacionalizacao::INICIO");
		// Configura os textos do painel...
		this.setTitle(com.fensaro.info.constantes.MensagensPDV.getConstante("TITULO_TIPOS_DESCONTO").getDescricao());
		lbTitulo.setText(com.fensaro.info.constantes.MensagensPDV.getConstante("TITULO_TIPOS_DESCONTO").getDescricao());
		this.getBtOk().setText(com.fensaro.info.constantes.MensagensPDV.getConstante("BT_OK").getDescricao());
		this.getBtCancela().setText(com.fensaro.info.constantes.MensagensPDV.getConstante("BT_CANCELA").getDescricao());
		CSIDebug.println("TelaExibicaoTiposDesconto: InicializaInternacionalizacao::FIM");
	}

	/**
	 * Returns the same result object the handlers fill in; read it after the dialog closes to get
	 * the outcome.
	 */
	public RetornoTelaExibicaoTiposDesconto play() {
		return retornoTela;
	}
	/**
	 * Set the TiposDesconto property value.
	 * @param tiposDesconto Vector
	 */
	private void setTiposDesconto(Vector tiposDesconto) {
		this.tiposDesconto = tiposDesconto;
	}

/** Ordena os tipos de desconto pelo código numérico. */
private class Comparador implements java.util.Comparator
{
    Comparador()
    {
    }

    /**
     * Compares the codes as integers, so "2" sorts before "10", whereas a string comparison would
     * put "10" first. If either code is not numeric, parseInt throws and the pair counts as equal.
     */
    public int compare(Object dados1, Object dados2)
    {        
        try
        {
            int v1 = Integer.parseInt(((TipoDesconto)dados1).getTipoDesconto());
            int v2 = Integer.parseInt(((TipoDesconto)dados2).getTipoDesconto());
            return (v2 > v1) ? -1 : ((v1 > v2) ? 1 : 0);
        }
        catch(Exception e)
        {
            return 0;
        }
    }
    
    public boolean equals(TipoDesconto dados2)
    {
        return equals(dados2);
    }
}
}
