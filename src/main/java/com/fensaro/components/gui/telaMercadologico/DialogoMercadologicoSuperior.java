/*
 * Builds a dialog that collects one code from a CSIBrowserIntegrator field and tells the caller
 * whether it was confirmed. Each component is created lazily by its getter, and initialize
 * assembles them through getCSIDialogContentPane into a GridBag layout, then initConnections
 * routes both buttons to one IvjEventHandler. The handler sends Ok to btOk_ActionPerformed, which
 * stores the entered code in mercadologico, and Cancel to btCancel_ActionPerformed; both then
 * dispose the dialog. A caller invokes play, which marks the dialog cancelled before showing it,
 * and afterwards reads getCancelado and getMercadologico, so closing the window without a button
 * leaves cancelado true.
 */
package com.fensaro.components.gui.telaMercadologico;

import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIFrameStatusBar;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;

import javax.swing.JPanel;

/**
 * Dialogo para digitar o mercadologico superior.
 */
@SuppressWarnings("unused")
public class DialogoMercadologicoSuperior extends CSIDialog
{
	/**
	 * Created on first use by getbiMercadologico; its getCodigo value is copied into mercadologico
	 * when Ok is pressed.
	 */
	private CSIBrowserIntegrator ivjbiMercadologico = null;
	private CSIButton ivjbtCancel = null;
	private CSIButton ivjbtOk = null;
	private JPanel ivjCSIDialogContentPane = null;
	private CSILabel ivjlbMercSup = null;
	/**
	 * Result flag for the caller: play sets it to true before showing, and only the Ok handler
	 * sets it back to false.
	 */
	private boolean cancelado = false;
	/**
	 * Code confirmed with Ok; it stays empty until Ok is pressed, and Cancel leaves any earlier
	 * value in place.
	 */
	private String mercadologico = "";
	/**
	 * One listener shared by both buttons; it tells them apart by comparing the event source.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	/**
	 * Created with every instance and handed out through getFrame.
	 */
	private CSIFrame frame = new CSIFrame();
	private CSILabel ivjlbTexto = null;
	private CSIFrameStatusBar ivjCSIFrameStatusBar1 = null;

	public DialogoMercadologicoSuperior()
	{
		super();
		// Builds the layout and connects the buttons. Of the constructors, only this one and the
		// (owner, modal) one call initialize.
		initialize();
	}
	/**
	 * @param owner java.awt.Frame
	 */
	public DialogoMercadologicoSuperior(java.awt.Frame owner)
	{
		super(owner);
	}
	/**
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 */
	public DialogoMercadologicoSuperior(java.awt.Frame owner, String title)
	{
		super(owner, title);
	}
	/**
	 * @param owner java.awt.Frame
	 * @param title java.lang.String
	 * @param modal boolean
	 */
	public DialogoMercadologicoSuperior(
		java.awt.Frame owner,
		String title,
		boolean modal)
	{
		super(owner, title, modal);
	}
	/**
	 * @param owner java.awt.Frame
	 * @param modal boolean
	 */
	public DialogoMercadologicoSuperior(java.awt.Frame owner, boolean modal)
	{
		super(owner, modal);
		// Passes modality to the superclass, then builds the layout and wires the buttons like the
		// no-argument constructor.
		initialize();
	}
	public void btCancel_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		// Marks the result as cancelled before closing, so getCancelado reads true afterwards.
		// mercadologico is not touched.
		setCancelado(true);
		dispose();
		return;
	}
	public void btOk_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		setCancelado(false);
		// Copies the browser field's code before dispose, so the value can still be read after the
		// dialog has closed.
		setMercadologico(getbiMercadologico().getCodigo());
		dispose();
	}
	/**
	 * connEtoC1:  (btOk.action.actionPerformed(java.awt.event.ActionEvent) --> DialogoMercadologicoSuperior.btOk_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		// Routes any Throwable from the Ok handler to handleException instead of letting it reach
		// the event dispatch.
		try
		{
			this.btOk_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (btCancel.action.actionPerformed(java.awt.event.ActionEvent) --> DialogoMercadologicoSuperior.btCancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1)
	{
		// Same wrapping as connEtoC1, for the Cancel handler.
		try
		{
			this.btCancel_ActionPerformed(arg1);
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Return the biMercadologico property value.
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */

	public CSIBrowserIntegrator getbiMercadologico()
	{
		// Built on first call and cached. If construction throws, the Throwable goes to
		// handleException, and the getter returns whatever the field holds, which may be null.
		if (ivjbiMercadologico == null)
		{
			try
			{
				ivjbiMercadologico = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbiMercadologico.setName("biMercadologico");
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbiMercadologico;
	}
	/**
	 * Return the btCancel property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */

	public CSIButton getbtCancel()
	{
		if (ivjbtCancel == null)
		{
			try
			{
				ivjbtCancel = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtCancel.setName("btCancel");
				// Preferred, minimum and maximum are all 75x23, so GridBagLayout keeps Cancel at a
				// fixed size.
				ivjbtCancel.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtCancel.setText("Cancelar_");
				ivjbtCancel.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbtCancel.setMinimumSize(new java.awt.Dimension(75, 23));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtCancel;
	}
	/**
	 * Return the btOk property value.
	 * @return com.fensaro.services.gui.dataInput.CSIButton
	 */

	public CSIButton getbtOk()
	{
		if (ivjbtOk == null)
		{
			try
			{
				ivjbtOk = new com.fensaro.services.gui.dataInput.CSIButton();
				ivjbtOk.setName("btOk");
				// Same fixed 75x23 size as Cancel, so the two buttons match.
				ivjbtOk.setPreferredSize(new java.awt.Dimension(75, 23));
				ivjbtOk.setText("Ok_");
				ivjbtOk.setMaximumSize(new java.awt.Dimension(75, 23));
				ivjbtOk.setMinimumSize(new java.awt.Dimension(75, 23));
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjbtOk;
	}
	/**
	 * Gets the cancelado property (boolean) value.
	 * @return The cancelado property value.
	 * @see #setCancelado
	 */
	public boolean getCancelado()
	{
		return cancelado;
	}
	/**
	 * Return the CSIDialogContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getCSIDialogContentPane()
	{
		if (ivjCSIDialogContentPane == null)
		{
			try
			{
				ivjCSIDialogContentPane = new javax.swing.JPanel();
				ivjCSIDialogContentPane.setName("CSIDialogContentPane");
				// The grid is laid out as follows. Row 0 holds lbTexto across columns 0-3. Row 1
				// holds lbMercSup in column 0 and biMercadologico in columns 2-3. Row 2 holds Ok
				// in column 2 and Cancel in column 3. Row 3 holds the status bar across all four
				// columns. Column 1 holds nothing.
				ivjCSIDialogContentPane.setLayout(
					new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsbiMercadologico =
					new java.awt.GridBagConstraints();
				constraintsbiMercadologico.gridx = 2;
				constraintsbiMercadologico.gridy = 1;
				constraintsbiMercadologico.gridwidth = 2;
				constraintsbiMercadologico.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintsbiMercadologico.anchor =
					java.awt.GridBagConstraints.WEST;
				// Only this constraint sets weighty, so any extra height in the dialog goes to row
				// 1.
				constraintsbiMercadologico.weightx = 1.0;
				constraintsbiMercadologico.weighty = 1.0;
				constraintsbiMercadologico.insets =
					new java.awt.Insets(12, 0, 0, 12);
				// The field was already assigned above, so this recursive getter call returns the
				// same panel rather than building another.
				getCSIDialogContentPane().add(
					getbiMercadologico(),
					constraintsbiMercadologico);

				java.awt.GridBagConstraints constraintsbtOk =
					new java.awt.GridBagConstraints();
				constraintsbtOk.gridx = 2;
				constraintsbtOk.gridy = 2;
				constraintsbtOk.anchor =
					java.awt.GridBagConstraints.EAST;
				// Ok carries weightx and Cancel does not, so extra width goes to column 2. The
				// EAST anchor then pushes Ok toward Cancel.
				constraintsbtOk.weightx = 1.0;
				constraintsbtOk.insets = new java.awt.Insets(18, 0, 0, 6);
				getCSIDialogContentPane().add(
					getbtOk(),	constraintsbtOk);

				java.awt.GridBagConstraints constraintsbtCancel =
					new java.awt.GridBagConstraints();
				constraintsbtCancel.gridx = 3;
				constraintsbtCancel.gridy = 2;
				constraintsbtCancel.anchor =
					java.awt.GridBagConstraints.EAST;
				constraintsbtCancel.insets =
					new java.awt.Insets(18, 0, 0, 12);
				getCSIDialogContentPane().add(
					getbtCancel(),
					constraintsbtCancel);

				java.awt.GridBagConstraints constraintslbTexto =
					new java.awt.GridBagConstraints();
				constraintslbTexto.gridx = 0;
				constraintslbTexto.gridy = 0;
				constraintslbTexto.gridwidth = 4;
				constraintslbTexto.fill =
					java.awt.GridBagConstraints.BOTH;
				constraintslbTexto.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintslbTexto.weightx = 1.0;
				constraintslbTexto.insets =
					new java.awt.Insets(18, 12, 0, 12);
				getCSIDialogContentPane().add(
					getlbTexto(),
					constraintslbTexto);

				java.awt.GridBagConstraints constraintslbMercSup =
					new java.awt.GridBagConstraints();
				constraintslbMercSup.gridx = 0;
				constraintslbMercSup.gridy = 1;
				constraintslbMercSup.anchor =
					java.awt.GridBagConstraints.WEST;
				constraintslbMercSup.insets =
					new java.awt.Insets(12, 12, 0, 12);
				getCSIDialogContentPane().add(
					getlbMercSup(),
					constraintslbMercSup);

				java.awt.GridBagConstraints constraintsCSIFrameStatusBar1 =
					new java.awt.GridBagConstraints();
				constraintsCSIFrameStatusBar1.gridx = 0;
				constraintsCSIFrameStatusBar1.gridy = 3;
				constraintsCSIFrameStatusBar1.gridwidth = 4;
				constraintsCSIFrameStatusBar1.fill =
					java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIFrameStatusBar1.anchor =
					java.awt.GridBagConstraints.SOUTH;
				constraintsCSIFrameStatusBar1.weightx = 1.0;
				constraintsCSIFrameStatusBar1.insets =
					new java.awt.Insets(12, 0, 0, 0);
				getCSIDialogContentPane().add(
					getCSIFrameStatusBar1(),
					constraintsCSIFrameStatusBar1);
			}
			catch (java.lang.Throwable ivjExc)
			{
				// A failure while adding components is passed to handleException, and the panel is
				// still returned with whatever was added before the failure.
				handleException(ivjExc);
			}
		}
		return ivjCSIDialogContentPane;
	}
	/**
	 * Return the CSIFrameStatusBar1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIFrameStatusBar
	 */
	private CSIFrameStatusBar getCSIFrameStatusBar1()
	{
		if (ivjCSIFrameStatusBar1 == null)
		{
			try
			{
				ivjCSIFrameStatusBar1 = new com.fensaro.services.gui.basicComponents.CSIFrameStatusBar();
				ivjCSIFrameStatusBar1.setName("CSIFrameStatusBar1");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameStatusBar1;
	}
	/**
	 * @return com.fensaro.services.gui.basicComponents.CSIFrame
	 */
	public CSIFrame getFrame()
	{
		return frame;
	}
	/**
	 * Return the lbMercSup property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */

	public CSILabel getlbMercSup()
	{
		if (ivjlbMercSup == null)
		{
			try
			{
				ivjlbMercSup = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbMercSup.setName("lbMercSup");
				ivjlbMercSup.setText("Digite Mercadologico Supeiror_");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbMercSup;
	}
	/**
	 * Return the lbTexto property value.
	 * @return com.fensaro.services.gui.basicComponents.CSILabel
	 */

	public CSILabel getlbTexto()
	{
		if (ivjlbTexto == null)
		{
			try
			{
				ivjlbTexto = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTexto.setName("lbTexto");
				ivjlbTexto.setText("Texto explicando o que o usuário deve fazer nesta tela_");
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjlbTexto;
	}

	public String getMercadologico()
	{
		return mercadologico;
	}
	/**
	 * Called whenever the part throws an exception.
	 */
	private void handleException(Throwable exception)
	{
	}
	/**
	 * Registers the shared handler on both buttons. Running this twice would register it twice,
	 * and each click would then run its action twice.
	 */
	private void initConnections() throws java.lang.Exception
	{
		this.getbtOk().addActionListener(ivjEventHandler);
		this.getbtCancel().addActionListener(ivjEventHandler);

	}
	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			setName("DialogoMercadologicoSup");
			// Closing the window only disposes it, without running either button handler, so
			// cancelado keeps the true value set by play.
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// The window has a fixed 520x180 size and cannot be resized, so the grid weights only
			// share the space within that size.
			setSize(520, 180);
			setResizable(false);
			setContentPane(getCSIDialogContentPane());
			// Runs after the content pane is set, when both buttons already exist in the layout.
			initConnections();
		}
		catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args)
	{
		try
		{
			// Standalone entry: builds a dialog with the no-argument constructor, makes it modal,
			// and ends the JVM when the window is closing.
			DialogoMercadologicoSuperior aDialogoMercadologicoSuperior;
			aDialogoMercadologicoSuperior = new DialogoMercadologicoSuperior();
			aDialogoMercadologicoSuperior.setModal(true);
			aDialogoMercadologicoSuperior.addWindowListener(
				new java.awt.event.WindowAdapter()
				{
					public void windowClosing(
						java.awt.event.WindowEvent e)
					{
						System.exit(0);
					};
				});
			aDialogoMercadologicoSuperior.setVisible(true);
		}
		catch (Throwable exception)
		{
			System.err.println(
				"Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIDialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	  * Mostra o dialogo; cancelado fica true ate que Ok seja pressionado.
	  */
	public void play()
	{
		// Resets to cancelled before every display, so a false value from an earlier Ok can't be
		// misread. mercadologico is not reset and keeps the previous Ok value.
		setCancelado(true);
		// For a modal dialog this returns only after Ok, Cancel or the close box has disposed it,
		// so the results are read afterwards.
		super.show();  
		return;
	}
	/**
	 * Sets the cancelado property (boolean) value.
	 * @param newCancelado The new value for the property.
	 * @see #getCancelado
	 */
	public void setCancelado(boolean newCancelado)
	{
		cancelado = newCancelado;
	}
	/**
	 * Sets the mercadologico property (java.lang.String) value.
	 * @param newMercadologico The new value for the property.
	 * @see #getMercadologico
	 */
	public void setMercadologico(String newMercadologico)
	{
		mercadologico = newMercadologico;
	}

	class IvjEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// Two separate if statements rather than else-if. One event source can match only one
			// of the two distinct buttons.
			if (e.getSource() == DialogoMercadologicoSuperior.this.getbtOk())
			{
				connEtoC1(e);
			}
			if (e.getSource() == DialogoMercadologicoSuperior.this.getbtCancel())
			{
				connEtoC2(e);
			}
		};
	};
}
