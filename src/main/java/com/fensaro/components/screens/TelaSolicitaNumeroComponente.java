/*
 * Shows a small undecorated dialog that asks for a number of up to three digits and returns it as
 * text. Widgets are placed with absolute bounds in a 248x107 window: a gradient header with icon
 * and caption, the text field, and OK and Cancel buttons. A button click records which button was
 * pressed and disposes the dialog, and Enter and Escape are turned into clicks on those buttons.
 * play() shows the dialog and afterwards returns the field text only when OK was the recorded
 * button, otherwise the string "-1".
 */
package com.fensaro.components.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.pointOfSale.screens.DialogEntradaDados;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicPanelUI;

public class TelaSolicitaNumeroComponente extends DialogEntradaDados implements ActionListener, KeyListener {

	private JPanel panel;
	private JLabel label;
	private JButton btnOk;
	private JButton btnCancelar;
	/**
	 * actionPerformed sets this to whichever button closed the dialog. It stays null if no button
	 * was pressed, and play() treats that like Cancel.
	 */
	private JButton botaoPressionado;

	private static final long serialVersionUID = 1L;
	private JTextField txtNumeroCaixa;
	
	public static void main(String[] args) {
		TelaSolicitaNumeroComponente tela = new TelaSolicitaNumeroComponente();
		tela.play();
	}
	
	public JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton("OK");
			btnOk.setBounds(10, 74, 89, 23);	
			btnOk.addActionListener(this);	
		}
		return btnOk;
	}
	public JButton getBtnCancelar() {
		if (btnCancelar == null) {
			btnCancelar = new JButton("Cancelar");
			btnCancelar.setBounds(150, 74, 89, 23);
			btnCancelar.addActionListener(this);	
		}
		return btnCancelar;
	}
	public JTextField getTxtNumeroCaixa() {
	if (txtNumeroCaixa == null) {
		txtNumeroCaixa = new JTextField();
		txtNumeroCaixa.setBounds(10, 43, 229, 20);	
		// The key listener is on the field too, so the Enter/Escape mapping and the digit filter
		// work while the field has focus.
		txtNumeroCaixa.addKeyListener(this);	
	}	
	return txtNumeroCaixa;
}

	
	private  static class PanelFormUIColor extends BasicPanelUI {

	    private Color corInicial;
		private Color corFinal;
		private final TelaSolicitaNumeroComponente outer;
	    
		private PanelFormUIColor(TelaSolicitaNumeroComponente outer) {
			super();
			this.outer = outer;
			corInicial =new Color(220,220, 200);
			corFinal = new Color(255,250, 250);

		}

		/**
		 * Replaces the base defaults, so installing this UI only marks the panel opaque and
		 * paint() covers every pixel itself.
		 */
		protected void installDefaults(JPanel p) {
			p.setOpaque(true);
		}

		public void paint(Graphics g, JComponent c) {
			Graphics2D g2 = (Graphics2D) g;

			Dimension vSize = c.getSize();
			int h = vSize.height;
			int w = vSize.width;

			// First fills the whole area in the graphics' current colour. The gradient then runs
			// top to bottom over x 3..w-2 and y 0..h-3, leaving thin strips of the plain fill
			// along the edges.
			g2.fillRect(0,0,w,h);

			// degradê vertical de corInicial para corFinal
			g2.setPaint(new GradientPaint(0, 0, corInicial, 0, h, corFinal, false));

			g2.fillRect(3, 0, w-4, h-2);
		}
	}

	
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
			panel.setUI(new PanelFormUIColor(this));
			panel.setBounds(0, 0, 248, 32);
			panel.setLayout(null);
			panel.add(getLabel());
			JLabel lblDigiteONmero = new JLabel("Digite o número do caixa");
			lblDigiteONmero.setFont(new Font("Tahoma", Font.BOLD, 14));
			lblDigiteONmero.setBounds(44, 2, 187, 28);
			panel.add(lblDigiteONmero);
		}	
		return panel;
	}
	
	
	private JLabel getLabel() {
		if (label == null) {
			label = new JLabel("");
			// The icon path is relative to the working directory; if the file is absent, the label
			// shows no image.
			label.setIcon(new ImageIcon("imagens/logoLinx.jpg"));
			label.setBounds(2, 2, 32, 28);
		}
		return label;
	}

	private void inicializa() {
		// With a null layout, every child depends on the setBounds call in its getter.
		getContentPane().setLayout(null);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		setResizable(false);
		addKeyListener (this);
		getContentPane().add(getPanel());
		getContentPane().add(getTxtNumeroCaixa());
		getContentPane().add(getBtnOk());
		getContentPane().add(getBtnCancelar());
	}
	
	public TelaSolicitaNumeroComponente() {
		super(Componente.frame, true); 
		this.setBounds(0, 0, 248, 107);
        Class[] mytypes ={boolean.class};
        Method metodo = null;
        String versaoJava = System.getProperty("java.version");
        // Only the first three characters are compared. For example, "1.4.2" gives 1.4 and skips
        // the call, "1.8.0" gives 1.8 and runs it, and "11.0.2" gives "11.", which parses as 11.
        BigDecimal versao = new BigDecimal(versaoJava.substring(0, Math.min(3, versaoJava.length())));
		// setAlwaysOnTop só existe a partir do Java 1.5, por isso é chamado por reflexão
		if (versao.compareTo(new BigDecimal("1.5"))>-1){
		  try{
			metodo = this.getClass().getMethod("setAlwaysOnTop", mytypes);
	        Object[] meusObjetos ={Boolean.TRUE};
	        metodo.invoke(this, meusObjetos);	 
		  }catch(Exception e){}
		}
		inicializa();

	}
	
	public String play() {
		show();
		try {
			// Anything other than OK, including a null botaoPressionado when show() returns before
			// a button is pressed, yields "-1". So does any exception while reading the field.
			if (botaoPressionado != getBtnOk())
				return "-1";
			else
				return getTxtNumeroCaixa().getText();
		} catch (Exception e) {
			return ("-1");
		}
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
	}

	public void componentShown(ComponentEvent e) {
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getBtnCancelar()) {
			botaoPressionado = getBtnCancelar();
			dispose();
		}
		else if (e.getSource() == getBtnOk())  {
			botaoPressionado = getBtnOk();
			dispose();
		}
	}

	public void keyPressed(KeyEvent e) {

		// Enter and Escape become button clicks, so they take the same path through
		// actionPerformed as the mouse.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			getBtnOk().doClick();
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			getBtnCancelar().doClick();

	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
        // aceita apenas dígitos, no máximo 3
        if (e.getKeyChar() != (KeyEvent.VK_BACK_SPACE)){
            // Backspace always passes. Other characters are consumed unless StringUtil.isDigit
            // accepts them and the field holds fewer than three characters: with "12" in the
            // field, '3' is accepted, then '4' is consumed.
            if (!StringUtil.isDigit(e.getKeyChar())||(getTxtNumeroCaixa().getText().length() == 3))
                e.consume();
        }

		
	}
}
