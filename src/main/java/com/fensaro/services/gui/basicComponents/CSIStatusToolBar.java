package com.fensaro.services.gui.basicComponents;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Classe usada para apresentar na tela uma toolBar diferenciada, 
 * que possua trocas de imagens de "selecao" dos botoes. Os botoes tambem
 * possuem um alinhamento definido.
 * 
 */
public class CSIStatusToolBar extends JPanel implements MouseListener, FocusListener 
{
	private CSIImage ivjCSIImageLogoCSI = null;
	private CSIImage ivjCSIImageLogomarcaEmpresa = null;
	private CSILabel ivjCSILabelNomeLoja = null;

	private CSIToolbar ivjToolBar = null;

	/**
	 * These three values are static, so every instance shares them. They are read only when each
	 * lazily built component is first created, so later setter calls do not change components that
	 * already exist.
	 */
	private static String logomarcaEmpresa = null;
	private static String nomeLoja = null;
	
	private static String logoCSI = null;
	
	/**
	 * Maps each button added with two images to its InfoBotao. Only those buttons get icon
	 * swapping; the other overloads never put entries here.
	 */
	private Hashtable tabelaBotoes = new Hashtable();
	
	/* ************************************************************* */
	class InfoBotao
	{
		public ImageIcon imageAtivado;
		public ImageIcon imageDesativado;
		
		
		public InfoBotao(ImageIcon iAtivado, ImageIcon iDesativado)
		{
			imageAtivado = iAtivado;
			imageDesativado = iDesativado;			
		}
	}	/* ************************************************************* */
	
	/**
	 * Only this constructor calls initialize(). The other constructors leave the panel empty until
	 * a button is added, and that adds only the toolbar.
	 */
	public CSIStatusToolBar() 
	{
		super();
		initialize();
	}
    
/**
 * @param layout java.awt.LayoutManager
 */
public CSIStatusToolBar(LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public CSIStatusToolBar(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public CSIStatusToolBar(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

	/**
	 * Adiciona um button ja com as caracteristicas e listeners
	 * pre-definidos
	 *
	 * @param pImagem caminho da imagem
	 * @param pToolTip texto de dica do botão
	 * @param pListener listener de acao do botão
	 */
	public void adicionarToolButton(String pImagem, String pToolTip, ActionListener pListener)
	{	
		JButton jb1 = new JButton();
		
		CSIImage image = null;

		String nomeImagem = pImagem;
		
		jb1.setText("");
		jb1.setHorizontalAlignment(JButton.LEFT);
		jb1.setHorizontalTextPosition(JButton.CENTER);
		jb1.setVerticalTextPosition(JButton.BOTTOM);
		
		image = new CSIImage(nomeImagem);
		ImageIcon imageIcon1 = new ImageIcon(image.getImage());

		jb1.setIcon(imageIcon1);
		jb1.setMargin(new Insets(0, 0, 0, 0));
		jb1.setToolTipText(pToolTip);
		jb1.addActionListener(pListener);					

		getToolBar().add(jb1);			
	}
	
	
	/**
	 * Adiciona um button ja com as caracteristicas e listeners
	 * pre-definidos
	 *
	 * @param pImagemAtiva caminho da imagem Ativada
	 * @param pImagemDesativada caminho da imagem Desativada
	 * @param pToolTip texto de dica do botão
	 * @param pListener listener de acao do botão
	 */
	public void adicionarToolButton(String pImagemAtiva, String pImagemDesativada, String pToolTip, ActionListener pListener){
		
		
		JButton jb1 = new JButton();
		
		jb1.setText("");
		jb1.setHorizontalAlignment(JButton.LEFT);
		jb1.setHorizontalTextPosition(JButton.CENTER);
		jb1.setVerticalTextPosition(JButton.BOTTOM);
		
		InfoBotao info = new InfoBotao(new ImageIcon(new CSIImage(pImagemAtiva).getImage()),
									   new ImageIcon(new CSIImage(pImagemDesativada).getImage()) );
		
		// The button starts with the inactive image and switches to the active one on focus. The
		// registered mouse listener moves focus to the button when the mouse enters it.
		jb1.setIcon(info.imageDesativado);
		jb1.setMargin(new Insets(0, 0, 0, 0));
		jb1.setToolTipText(pToolTip);		

		jb1.addActionListener(pListener);
		jb1.addMouseListener(this);
		jb1.addFocusListener(this);

		getToolBar().add(jb1);
		
		// The button is the key, so the focus and mouse handlers find its images by the event
		// source.
		tabelaBotoes.put(jb1, info);		
	}
	
	
	
	
	/**
	 * Adiciona um button a o toolbar existente, definindo um estilo
	 *
	 * @param JButton button
	 */
	public void adicionarToolButton(JButton jButton)
	{		
		JButton jb1 = jButton;
		
		jb1.setHorizontalAlignment(JButton.LEFT);
		jb1.setHorizontalTextPosition(JButton.CENTER);
		jb1.setVerticalTextPosition(JButton.BOTTOM);
		jb1.setMargin(new Insets(0, 0, 0, 0));
		jb1.setText("");
	
		getToolBar().add(jb1);
	}


	/**
	 * Adiciona um button a o toolbar existente, definindo um estilo, e um
	 * listener para ser tratado em uma classe definida no parâmetro
	 *
	 * @param JButton button
	 * @param ActionListener listener
	 */
	public void adicionarToolButton(JButton jButton, ActionListener pListener)
	{
		JButton jb1 = jButton;
		
		jb1.setHorizontalAlignment(JButton.LEFT);
		jb1.setHorizontalTextPosition(JButton.CENTER);
		jb1.setVerticalTextPosition(JButton.BOTTOM);
		jb1.setMargin(new Insets(0, 0, 0, 0));
		jb1.setText("");
		jb1.addActionListener(pListener);	
		
		getToolBar().add(jb1);
	}		
			
    
	/**
	 * Resets every two-image button to its inactive image and default cursor. Buttons added
	 * through the other overloads are not touched.
	 */
	public void desabilitarTodos()
	{
		Enumeration enu = tabelaBotoes.keys();
		JButton btn;
		InfoBotao info; 
		
		while (enu.hasMoreElements())
		{
			btn = (JButton)enu.nextElement();
			info = (InfoBotao)tabelaBotoes.get(btn);
			btn.setIcon(info.imageDesativado);
			btn.setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/**
	 * Método para trocar as imagens quando um botão possuir
	 * foucs, e quando não possuir.
	 * 
	 * @param FocusEvent
	 */
	public void focusGained(FocusEvent e) 
	{
		JButton btn = (JButton)e.getSource();
		Object obj = null;
		
		// A scan of the keys is used instead of a direct lookup. Events from buttons with no entry
		// here are ignored, so no null InfoBotao is ever dereferenced.
		for (Enumeration enu = tabelaBotoes.keys(); enu.hasMoreElements();)
		{
			obj = enu.nextElement();
			
			if (btn.equals(obj))
			{
				InfoBotao info = (InfoBotao)tabelaBotoes.get(obj);
				btn.setIcon(info.imageAtivado);
				btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 	
			}					
		}					 	
	}

	public void focusLost(FocusEvent e) 
	{
		JButton btn = (JButton)e.getSource();
		Object obj;
		
		for (Enumeration enu = tabelaBotoes.keys(); enu.hasMoreElements();)
		{
			obj = enu.nextElement();
			
			if (btn.equals(obj))
			{
				InfoBotao info = (InfoBotao)tabelaBotoes.get(obj);	 			
				btn.setIcon(info.imageDesativado);
				btn.setCursor(Cursor.getDefaultCursor());
			}		
		}		
	}



	/**
	 * Retorna o componente interno - CSIImage - que possui o logo do CSI.
	 *
	 * @param Void
	 * @return ivjCSIImageLogoCSI - CSIImage
	 */
	private CSIImage getCSIImageLogoCSI() 
	{
		if (ivjCSIImageLogoCSI == null) 
		{
			try 
			{
			    ivjCSIImageLogoCSI = new CSIImage();
			    ivjCSIImageLogoCSI.setName("CSIImageLogoCSI");
			    // The fixed path is replaced at once by logoCSI. If that is still null, the result
			    // depends on how CSIImage.setImagem handles null.
			    ivjCSIImageLogoCSI.setImagem("p:\\bin\\imagens\\CSImarc.gif");
				ivjCSIImageLogoCSI.setImagem(logoCSI);
			} 
			catch (Throwable ivjExc) 
			{
				handleException(ivjExc);
			}		    
		}
		return ivjCSIImageLogoCSI;
	}

	/**
	 * Retorna o componente interno - CSIImage - que possui o logomarca da empresa - ou até mesmo o logo do CSI.
	 *
	 * @param Void
	 * @return ivjCSIImageLogomarcaEmpresa - CSIImage
	 */
	private CSIImage getCSIImageLogomarcaEmpresa() 
	{
		if (ivjCSIImageLogomarcaEmpresa == null) 
		{
			try 
			{
				ivjCSIImageLogomarcaEmpresa = new CSIImage();
				ivjCSIImageLogomarcaEmpresa.setName("CSIImageLogomarcaEmpresa");			    
				ivjCSIImageLogomarcaEmpresa.setImagem("p:\\bin\\imagens\\logo_empresa2.jpg");
				// Same sequence as the CSI logo: the static logomarcaEmpresa overrides the default
				// path.
				ivjCSIImageLogomarcaEmpresa.setImagem(logomarcaEmpresa);
			} 
			catch (Throwable ivjExc) 
			{
				handleException(ivjExc);
			}				    
		}
		return ivjCSIImageLogomarcaEmpresa;
	}

	/**
	 * Retorna o componente interno - CSILabel - que possui o nome da Lojamarca da empresa
	 *
	 * @param Void
	 * @return ivjCSILabelNomeLoja - CSILabel
	 */
	private CSILabel getCSILabelNomeLoja() 
	{
		if (ivjCSILabelNomeLoja == null) 
		{
			try 
			{
				ivjCSILabelNomeLoja = new CSILabel();
				ivjCSILabelNomeLoja.setName("CSILabelNomeLoja");
				ivjCSILabelNomeLoja.setBorder(new EtchedBorder());
				ivjCSILabelNomeLoja.setFont(new Font("dialog", 0, 12));	
				ivjCSILabelNomeLoja.setText("    Loja 1    ");
				ivjCSILabelNomeLoja.setForeground(new Color(0, 0, 0));
				// Replaces the placeholder text with the static nomeLoja, which may be null if
				// setnomeLoja was never called.
				ivjCSILabelNomeLoja.setText(nomeLoja);
			} 
			catch (Throwable ivjExc) 
			{
				handleException(ivjExc);
			}						    
		}
		return ivjCSILabelNomeLoja;
	}


	/**
	 * Retorna o nome da logomarca da loja utilizada
	 * 
	 * @return String caminho referente a logomarca da loja
	 */
	public String getlogomarcaEmpresa()
	{
		// Writes back into the shared static field, so a call on one instance changes what
		// instances created later will show.
		logomarcaEmpresa = getCSIImageLogomarcaEmpresa().getImagem();
		
		return logomarcaEmpresa;
	}



	/**
	 * Retorna o nome da loja utilizada
	 * 
	 * @return String nome da loja
	 */
	public String getnomeLoja()
	{
		// Also overwrites the shared static nomeLoja with this label's current text.
		nomeLoja = getCSILabelNomeLoja().getText();
	
		return nomeLoja;
	}


	/**
	 * Retorna o componente interno - CSIToolBar
	 *
	 * @param Void
	 * @return ivjToolBar -
	 */
	private CSIToolbar getToolBar() 
	{
		// Created lazily because every adicionarToolButton overload and initialize() go through
		// here. If construction fails, null is returned after logging.
		if (ivjToolBar == null) 
		{
			try 
			{
				ivjToolBar = new CSIToolbar();
				ivjToolBar.setName("ToolBar");
			} 
			catch (Throwable ivjExc) 
			{
				handleException(ivjExc);
			}				    
		}
		return ivjToolBar;
	}

	/**
	 * Método para tratar exceções
	 *
	 * @param Throwable exception
	 */
	private void handleException(java.lang.Throwable exception) 
	{
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}


	/**
	 * Inicialização do componente
	 *
	 * @param Void
	 */
	private void initialize() 
	{
		try 
		{
			setName("CSIStatusToolBar");
			setLayout(new GridBagLayout());
			// Default size of 638x36. The main method sizes its test frame from this value.
			setSize(638, 36);

			java.awt.GridBagConstraints constraintsCSIImageLogoCSI = new java.awt.GridBagConstraints();
			constraintsCSIImageLogoCSI.gridx = 0; constraintsCSIImageLogoCSI.gridy = 0;
			constraintsCSIImageLogoCSI.anchor = GridBagConstraints.WEST;
			constraintsCSIImageLogoCSI.insets = new java.awt.Insets(0, 12, 0, 0);
			add(getCSIImageLogoCSI(), constraintsCSIImageLogoCSI);

			java.awt.GridBagConstraints constraintsCSIImageLogomarcaEmpresa = new java.awt.GridBagConstraints();
			constraintsCSIImageLogomarcaEmpresa.gridx = 1; constraintsCSIImageLogomarcaEmpresa.gridy = 0;
			constraintsCSIImageLogomarcaEmpresa.anchor = GridBagConstraints.WEST;
			constraintsCSIImageLogomarcaEmpresa.insets = new java.awt.Insets(0, 12, 0, 0);
			add(getCSIImageLogomarcaEmpresa(), constraintsCSIImageLogomarcaEmpresa);

			java.awt.GridBagConstraints constraintsToolBar = new java.awt.GridBagConstraints();
			constraintsToolBar.gridx = 2; constraintsToolBar.gridy = 0;
			constraintsToolBar.fill = java.awt.GridBagConstraints.BOTH;
			// Only the toolbar column takes extra width. The logos stay on the left and the store
			// name on the right.
			constraintsToolBar.weightx = 1.0;
			constraintsToolBar.insets = new java.awt.Insets(4, 4, 4, 4);
			add(getToolBar(), constraintsToolBar);

			java.awt.GridBagConstraints constraintsCSILabelNomeLoja = new java.awt.GridBagConstraints();
			constraintsCSILabelNomeLoja.gridx = 3; constraintsCSILabelNomeLoja.gridy = 0;
			constraintsCSILabelNomeLoja.insets = new java.awt.Insets(6, 6, 6, 6);
			add(getCSILabelNomeLoja(), constraintsCSILabelNomeLoja);
		} 
		catch (Throwable ivjExc) 
		{
			handleException(ivjExc);
		}
	}


	/**
	 * Método para testar a classe
	 *
	 * @param String[] args
	 */
	public static void main(java.lang.String[] args) 
	{
		try 
		{
			JFrame frame;
			frame = new JFrame();
			CSIStatusToolBar aCSIStatusToolBar;
			aCSIStatusToolBar = new com.fensaro.services.gui.basicComponents.CSIStatusToolBar();
			frame.setContentPane(aCSIStatusToolBar);
			frame.setSize(aCSIStatusToolBar.getSize());
			frame.addWindowListener(new WindowAdapter() 
				{
					public void windowClosing(WindowEvent e) 
					{
						System.exit(0);
					};
				});
		
			frame.setVisible(true);
		} 
		catch (Throwable exception) 
		{
			System.err.println("Exception occurred in main() of javax.swing.JPanel");
			exception.printStackTrace(System.out);
		}
	}


	/**
	 * Não implementado
	 * @param mouseEvent java.awt.event.MouseEvent
	 */
	public void mouseClicked(java.awt.event.MouseEvent mouseEvent) 
	{}

	/**
	 * Passa o foco e o cursor de mão ao botão sob o mouse
	 * @param MouseEvent JButton
	 */
	public void mouseEntered(MouseEvent e)
	{
		JButton btn = (JButton)e.getSource();
		Object obj;
		
		for (Enumeration enu = tabelaBotoes.keys(); enu.hasMoreElements();)
		{
			obj = enu.nextElement();
			
			if (btn.equals(obj))
			{
				InfoBotao info = (InfoBotao)tabelaBotoes.get(obj);	 			
				
				// Hover does not set the icon itself. Requesting focus triggers focusGained, which
				// shows the active image.
				btn.requestFocus();
				btn.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));			
			}					
		}		
	}

	/**
	 * Restaura a imagem desativada e o cursor padrão do botão
	 * @param MouseEvent JButton
	 */
	public void mouseExited(java.awt.event.MouseEvent e)
	{
		JButton btn = (JButton)e.getSource();
		Object obj;
		
		for (Enumeration enu = tabelaBotoes.keys(); enu.hasMoreElements();)
		{
			obj = enu.nextElement();
			
			if (btn.equals(obj))
			{
				InfoBotao info = (InfoBotao)tabelaBotoes.get(obj);	 			
				
				btn.setIcon(info.imageDesativado);
				btn.setCursor(Cursor.getDefaultCursor());				
			}		
		}				
	}


	/**
	 * Não implementado
	 * @param mouseEvent java.awt.event.MouseEvent
	 */
	public void mousePressed(java.awt.event.MouseEvent mouseEvent) 
	{}


	/**
	 * Não implementado
	 * @param mouseEvent java.awt.event.MouseEvent
	 */
	public void mouseReleased(java.awt.event.MouseEvent mouseEvent) 
	{}

	
/**
 * Método para possiblitar o set do nome da logomarca
 *
 * @param String logoCSI
 */
public static void setlogomarcaCSI(String pLogoCSI)
{
	// Null is ignored, so a value once set cannot be cleared back to null.
	if (pLogoCSI != null)
	{
		logoCSI = pLogoCSI;
	}
}	


/**
 * Método para possibilitar o set do nome da logomarca da loja
 * 
 * @param String pLogo
 */
public static void setlogomarcaEmpresa(String pLogo)
{  
	if (pLogo != null)
	{
 		logomarcaEmpresa = pLogo;
	}
}

/**
 * Método para possibilitar o set do nome da loja
 * 
 * @param String pNomeLoja
 */
public static void setnomeLoja(String pNomeLoja)
{
	if (pNomeLoja != null)
	{
  		nomeLoja = pNomeLoja;
	}	
}
}
