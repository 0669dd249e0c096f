/*
 * Dialog that asks for a label through one text field with OK and Cancel buttons. Getters build
 * each component lazily on first call. initialize lays them out in a grid, wires both buttons to
 * one shared handler and centres the window. OK closes the dialog only when the trimmed text is
 * non-empty and records the press in btnOK. Cancel and the close box just dispose it. Callers show
 * the dialog, then read btnOKPressionado and getText.
 */
package com.fensaro.scm.tools.extracaoArquivos.gui;

import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SelecionaLabel extends JDialog
{
	private JButton ivjjbCancelar = null;
	private JButton ivjjbOK = null;
	private JPanel ivjJDialogContentPane = null;
	private JLabel ivjJLabel1 = null;
	private JPanel ivjJPanel1 = null;
	private JTextField ivjJTextField1 = null;
	
	/**
	 * One listener serves both buttons and tells them apart by comparing the event source with the
	 * cached button instances.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private boolean btnOK = false;
	
	class IvjEventHandler implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == SelecionaLabel.this.getjbCancelar()) 
				connEtoC1(e);
			if (e.getSource() == SelecionaLabel.this.getjbOK()) 
				connEtoC2(e);
		}
	}
	
	/**
	 * This constructor and the Frame, title and modal one are the only ones that call initialize.
	 * They are the only ones that build content and wire the buttons.
	 */
	public SelecionaLabel()
	{
		super();
		initialize();
	}

	public SelecionaLabel(java.awt.Dialog owner)
	{
		super(owner);
	}

	public SelecionaLabel(java.awt.Dialog owner, String title)
	{
		super(owner, title);
	}

	public SelecionaLabel(java.awt.Dialog owner, String title, boolean modal)
	{
		super(owner, title, modal);
	}

	public SelecionaLabel(java.awt.Dialog owner, boolean modal)
	{
		super(owner, modal);
	}

	public SelecionaLabel(java.awt.Frame owner)
	{
		super(owner);
	}

	public SelecionaLabel(java.awt.Frame owner, String title)
	{
		super(owner, title);
	}

	/**
	 * initialize sets an empty title, so the title is set again afterwards. Without that, the
	 * dialog would show a blank title.
	 */
	public SelecionaLabel(java.awt.Frame owner, String title, boolean modal)
	{
		super(owner, title, modal);
		initialize();
		setTitle(title);
	}

	public SelecionaLabel(java.awt.Frame owner, boolean modal)
	{
		super(owner, modal);
	}
	
	/**
	 * Becomes true only when OK passes validation, and nothing sets it back to false. Cancel or
	 * closing the window leaves it false.
	 */
	public boolean btnOKPressionado()
	{
		return btnOK;
	}
	
	/**
	 * Any Throwable from the handler goes to handleException, whose body is empty, so the error is
	 * discarded.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			jbCancelar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	
	private void connEtoC2(java.awt.event.ActionEvent arg1)
	{
		try
		{
			jbOK_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	
	private static void getBuilderData()
	{
	}
	
	/**
	 * Returns the same instance on every call, which the handler's identity comparison depends on.
	 */
	private JButton getjbCancelar()
	{
		if (ivjjbCancelar == null)
		{
			try
			{
				ivjjbCancelar = new JButton();
				ivjjbCancelar.setName("jbCancelar");
				ivjjbCancelar.setText("Cancelar");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjbCancelar;
	}
	
	private JButton getjbOK()
	{
		if (ivjjbOK == null)
		{
			try
			{
				ivjjbOK = new JButton();
				ivjjbOK.setName("jbOK");
				ivjjbOK.setPreferredSize(new java.awt.Dimension(85, 25));
				ivjjbOK.setText("OK");
				ivjjbOK.setMinimumSize(new java.awt.Dimension(85, 25));
				ivjjbOK.setMaximumSize(new java.awt.Dimension(85, 25));
				// As the default button, OK is triggered by Enter while focus is in the dialog.
				getRootPane().setDefaultButton(ivjjbOK);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjjbOK;
	}
	
	private JPanel getJDialogContentPane()
	{
		if (ivjJDialogContentPane == null)
		{
			try
			{
				ivjJDialogContentPane = new JPanel();
				ivjJDialogContentPane.setName("JDialogContentPane");
				ivjJDialogContentPane.setLayout(new GridBagLayout());

				java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
				constraintsJLabel1.gridx = 0; constraintsJLabel1.gridy = 0;
				constraintsJLabel1.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsJLabel1.insets = new java.awt.Insets(10, 10, 0, 4);
				// The recursive call returns the panel already assigned above, because the field
				// is non-null by this point.
				getJDialogContentPane().add(getJLabel1(), constraintsJLabel1);

				java.awt.GridBagConstraints constraintsJTextField1 = new java.awt.GridBagConstraints();
				constraintsJTextField1.gridx = 0; constraintsJTextField1.gridy = 1;
				constraintsJTextField1.gridwidth = 3;
				constraintsJTextField1.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsJTextField1.weightx = 1.0;
				constraintsJTextField1.insets = new java.awt.Insets(5, 10, 0, 10);
				getJDialogContentPane().add(getJTextField1(), constraintsJTextField1);

				java.awt.GridBagConstraints constraintsjbOK = new java.awt.GridBagConstraints();
				constraintsjbOK.gridx = 1; constraintsjbOK.gridy = 2;
				constraintsjbOK.insets = new java.awt.Insets(10, 4, 10, 0);
				getJDialogContentPane().add(getjbOK(), constraintsjbOK);

				java.awt.GridBagConstraints constraintsjbCancelar = new java.awt.GridBagConstraints();
				constraintsjbCancelar.gridx = 2; constraintsjbCancelar.gridy = 2;
				constraintsjbCancelar.insets = new java.awt.Insets(10, 10, 10, 10);
				getJDialogContentPane().add(getjbCancelar(), constraintsjbCancelar);

				// The empty spacer in column 0 takes all extra width (weightx 1.0), which pushes
				// OK and Cancel to the right of row 2.
				java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
				constraintsJPanel1.gridx = 0; constraintsJPanel1.gridy = 2;
				constraintsJPanel1.fill = java.awt.GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				getJDialogContentPane().add(getJPanel1(), constraintsJPanel1);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJDialogContentPane;
	}
	
	private JLabel getJLabel1()
	{
		if (ivjJLabel1 == null)
		{
			try
			{
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("Label:");
				ivjJLabel1.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}
	
	private JPanel getJPanel1()
	{
		if (ivjJPanel1 == null)
		{
			try
			{
				ivjJPanel1 = new JPanel();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setLayout(null);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	
	private JTextField getJTextField1()
	{
		if (ivjJTextField1 == null)
		{
			try
			{
				ivjJTextField1 = new JTextField();
				ivjJTextField1.setName("JTextField1");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJTextField1;
	}
	
	/**
	 * Retorna o texto.
	 */
	public String getText()
	{
		// Reads the field directly rather than through its getter, so the dialog must have been
		// initialized first.
		return ivjJTextField1.getText();
	}
	
	/**
	 * Empty body: every Throwable passed here is dropped without output.
	 */
	private void handleException(java.lang.Throwable exception)
	{
	}
	

	private void initConnections() throws java.lang.Exception
	{
		getjbCancelar().addActionListener(ivjEventHandler);
		getjbOK().addActionListener(ivjEventHandler);
	}
	

	private void initialize()
	{
		try
		{
			setName("SelecionaLabel");
			// Closing the window disposes the dialog without setting btnOK.
			setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			setTitle("");
			setSize(342, 123);
			setResizable(false);
			setContentPane(getJDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		
		java.awt.Dimension tela = getToolkit().getScreenSize();
		
		// The difference is cast to int before the integer halving. On a 1024x768 screen with the
		// 342x123 size, top is 645/2 = 322 and left is 682/2 = 341.
		int topo = (int) (tela.getHeight() - getHeight()) / 2;
		int esquerda = (int) (tela.getWidth() - getWidth()) / 2;
		setLocation(esquerda, topo);		
	}
	
	public void jbCancelar_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		dispose();
	}
	
	public void jbOK_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		if (validaTela() == true) 
		{
			btnOK = true;
			dispose();
		}
	}
	
	/**
	 * Test entry point. Closing the window ends the JVM through the listener.
	 */
	public static void main(String[] args)
	{
		try
		{
			SelecionaLabel aSelecionaLabel;
			aSelecionaLabel = new SelecionaLabel();
			aSelecionaLabel.setModal(true);
			aSelecionaLabel.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosing(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				};
			});
			aSelecionaLabel.show();
			java.awt.Insets insets = aSelecionaLabel.getInsets();
			aSelecionaLabel.setSize(aSelecionaLabel.getWidth() + insets.left + insets.right, aSelecionaLabel.getHeight() + insets.top + insets.bottom);
			aSelecionaLabel.setVisible(true);
		} catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of javax.swing.JDialog");
			exception.printStackTrace(System.out);
		}
	}
	
	private boolean validaTela()
	{
		// Whitespace-only input counts as empty. For example, "  " trims to "", shows the error
		// box and returns false, so the dialog stays open.
		if (ivjJTextField1.getText().trim().equals("") == true)
		{
			javax.swing.JOptionPane.showMessageDialog(null, "Digite o label!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		if (ivjJTextField1.getText() == null)
		{
			javax.swing.JOptionPane.showMessageDialog(null, "Digite o label!", "Erro", javax.swing.JOptionPane.ERROR_MESSAGE);
			return false;
		}	
		
		return true;
	}
}
