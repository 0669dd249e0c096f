/*
 * Renders each JTree cell as this same label, choosing a field icon or an open or closed icon, and
 * always using one shared SansSerif font. The icons, the font and the font size are static, so
 * every renderer instance shares them. setUrlImagens has to load the icons before any rendering;
 * until then setIcon receives null and no icon is drawn. getTreeCellRendererComponent records the
 * selection state, and paint later reads it to fill the background behind the text only, leaving
 * the icon area unpainted.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.services.gui.basicComponents.CSIImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class SampleTreeCellRenderer extends JLabel implements TreeCellRenderer {
	protected static Font defaultFont;

	protected static ImageIcon collapsedIcon;
	protected static ImageIcon expandedIcon;
	protected static ImageIcon fieldIcon;
	/**
	 * fontSize is the size in use; lastFontSize keeps the value from before the last setFontSize
	 * call, so restoreFont can return to it.
	 */
	protected static int fontSize = 12;
	protected static int lastFontSize = 12;
	protected static final Color SelectedBackgroundColor =
		SystemColor.activeCaption;

	public static final String IMAGE_OPENED = "opened.gif";
	public static final String IMAGE_CLOSED = "closed.gif";
	public static final String IMAGE_FIELD = "field.gif";

	static {
		defaultFont = new Font("SansSerif", Font.PLAIN, fontSize);

	}

	protected boolean selected;

	/**
	 * SampleTreeCellRenderer constructor comment.
	 */
	public SampleTreeCellRenderer() {
		super();
		initialize();
	}
	/**
	 * TreeNode value,
	 * boolean selected,
	 * boolean expanded,
	 * boolean leaf,
	 * int row,
	 * boolean hasFocus
	 */
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean selected,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus) {
		// The tree's convertValueToText produces the label text, which is also set as the tooltip
		// so long entries stay readable.
		String stringValue =
			tree.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		No noTemp = null;
		this.setText(stringValue);

		this.setToolTipText(stringValue);

		DynamicTreeNode dtt = null;
		try {
			dtt = (DynamicTreeNode) value;
			noTemp = dtt.getNo();
		} catch (Exception e) {
		}

		// When getConteudo() returns a CampoArquivo, the field icon is used; any other content
		// gets the expanded or collapsed icon according to the expanded flag.
		if (noTemp.getConteudo() instanceof CampoArquivo) {
			setIcon(fieldIcon);
		} else {
			if (expanded) {
				setIcon(expandedIcon);
			} else {
				setIcon(collapsedIcon);
			}
		}
		if (selected) {
			setForeground(Color.white);
		} else {
			setForeground(Color.black);
			// Only the unselected branch resets the background; for a selected cell the background
			// colour comes from paint instead.
			setBackground(Color.white);
		}

		setFont(defaultFont);

		// Stored for paint, which runs after this method has returned this same label instance.
		this.selected = selected;

		return this;
	}
	private void handleException(Throwable exception) {
	}
	public void initializeListener() {
	}
	private void initialize() {
		try {
			setName("SampleTreeCellRenderer");
			setSize(143, 15);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame;
			frame = new JFrame();

			SampleTreeCellRenderer aSampleTreeCellRenderer;
			aSampleTreeCellRenderer = new SampleTreeCellRenderer();
			frame.setContentPane(aSampleTreeCellRenderer);
			frame.setSize(aSampleTreeCellRenderer.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println(
				"Exception occurred in main() of com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.SampleTreeCellRenderer");
			exception.printStackTrace(System.out);
		}
	}

public void paint(Graphics g) {
	Icon currentI = getIcon();
	
	Color bColor;
	
	// Selection wins; a label that sits in a container paints white, and only a label with no
	// parent uses its own background.
	if(selected)
	bColor = SelectedBackgroundColor;
	else if(getParent()!=null)
	bColor = Color.white;
	else
	bColor = getBackground();
	
	g.setColor(bColor);
	if(currentI!=null && getText()!=null) {
	// With a 16-pixel icon and a gap of 4, the fill starts at x = 20, so only the text area is
	// tinted.
	int offset = currentI.getIconWidth() + getIconTextGap();
	g.fillRect(offset,0,getWidth()-1-offset,getHeight()-1);
	} else
	g.fillRect(0,0,getWidth()-1,getHeight()-1);
	
	super.paint(g);
	}
/**
 * Este metodo restaura a fonte atual
 * para a fonte anterior.
 * Deve ser utilizado para retornar o
 * tamanho da fonte ao padrao.
 */
public static void restoreFont() {
	// Only one step is undone: starting from 12, setFontSize(14) and then setFontSize(16) leave 16
	// with a last size of 14. restoreFont then gives 14, and a second call stays at 14.
	fontSize = lastFontSize;
	try {
		defaultFont = new Font("SansSerif", Font.PLAIN, fontSize);
	} catch (Exception e) {

	}
}

/**
 * Este metodo define o novo tamanho de fonte
 * para o componente
 * @param newFontSize int
 */
public static void setFontSize(int newFontSize) {
	lastFontSize = fontSize;
	fontSize = newFontSize;
	try {
		defaultFont = new Font("SansSerif", Font.PLAIN, fontSize);
	} catch (Exception e) {

	}
}
	/**
	 * Metodo para atribuicao da url das figuras
	 * @param UrlDasImagens caminho base das imagens
	 */
	public static void setUrlImagens(String UrlDasImagens) {
		// The base path is joined directly to each file name, so it needs its own trailing
		// separator, as in "img/" + "closed.gif".
		collapsedIcon =
			new ImageIcon(
				new CSIImage(UrlDasImagens + IMAGE_CLOSED).getImage());
		expandedIcon =
			new ImageIcon(new CSIImage(UrlDasImagens + IMAGE_OPENED).getImage());
		fieldIcon =
			new ImageIcon(new CSIImage(UrlDasImagens + IMAGE_FIELD).getImage());
	}
}
