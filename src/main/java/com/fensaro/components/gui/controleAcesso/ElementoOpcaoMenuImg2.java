/*
 * Renders a tree node holding an OpcaoAcesso as a checkbox. The tick follows isHabilitado, and the
 * text is the description, followed by the limit value with group separators, prefix and suffix
 * when isPrecisaLimite is true. One instance serves every row, so getTreeCellRendererComponent
 * reconfigures it and returns it. The image path it picks from the expanded flag is then read by
 * paint.
 */
package com.fensaro.components.gui.controleAcesso;

import com.fensaro.info.opcoesAcesso.OpcaoAcesso;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.util.ConversorTexto;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class ElementoOpcaoMenuImg2 extends CSICheckBox implements TreeCellRenderer {

	private String caminhoImagem;
	private String pastaAberta; 
	private String pastaFechada;

public ElementoOpcaoMenuImg2() {
	super();
	initialize();
}

/**
 * The first argument is the closed-folder image and the second the open one, and the element
 * starts on the closed one. With the no-argument constructor both paths stay null, so paint draws
 * no image.
 */
public ElementoOpcaoMenuImg2(String caminhoImg, String caminhoImg2) {
	super();
	initialize();
	pastaAberta = caminhoImg2;
	pastaFechada = caminhoImg;
	caminhoImagem = pastaFechada;
}
/**
 * @return java.awt.Component
 */
public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

	if(value instanceof DefaultMutableTreeNode) {
		Object obj = ((DefaultMutableTreeNode)value).getUserObject();

		if(obj instanceof OpcaoAcesso) {
			setSelected(((OpcaoAcesso)obj).isHabilitado());
			
			ConversorTexto conv = new ConversorTexto();			
			OpcaoAcesso opAccess =  (OpcaoAcesso) obj;		
			String descricaoTexto = opAccess.getDescricao();
					
			if(opAccess.isPrecisaLimite()){									
				String valorLimite = opAccess.getValorLimite().toString();
				
				int tam = valorLimite.length();
				
				// The string form of the limit must contain a '.', since otherwise indexOf gives
				// -1 and substring(0, -1) throws.
				int indicePonto = valorLimite.indexOf('.');
				
				String parteDecimal = valorLimite.substring(indicePonto + 1, tam);
				String parteInteira = valorLimite.substring(0, indicePonto);
				
				int tamParteInteira = parteInteira.length();
	
				int divisao = tamParteInteira / TelaInformeLimite.tamanhoGrupo;
			
				if( divisao > 0 )
				{
					int resto = tamParteInteira % TelaInformeLimite.tamanhoGrupo;
					
					// Example with a group size of 3, writing the separator as a comma: "1234567"
					// has resto 1, so "1" is split off first, giving "1,234567", and i becomes 4.
					// The loop then inserts after index 4, giving "1,234,567", and stops when i
					// reaches 8. "123456" skips the split, i starts at 2, and the result is
					// "123,456". A part of exactly 3 digits gets no separator.
					int i = TelaInformeLimite.tamanhoGrupo - 1;
				
					if(resto > 0)
					{
						//O primeiro grupo fica com os digitos que sobram da divisao
						String str = parteInteira.substring(0, resto);
						str += TelaInformeLimite.separadorGrupo;
						str += parteInteira.substring(resto, tamParteInteira);
						parteInteira = str;
						tamParteInteira = parteInteira.length();
						i = resto + TelaInformeLimite.tamanhoGrupo;
					}
					
					//Insere o separador de grupo
					for( ; i < tamParteInteira - 1; i += (TelaInformeLimite.tamanhoGrupo + 1))
					{ 
						String str = parteInteira.substring(0, i+1);
						str += TelaInformeLimite.separadorGrupo;
						str += parteInteira.substring(i+1, tamParteInteira);
						parteInteira = str;
						tamParteInteira = parteInteira.length();
					}
				}	
				//Coloca o prefixo e o sufixo
				valorLimite = TelaInformeLimite.prefixoPositivo + parteInteira + TelaInformeLimite.separadorDecimal + parteDecimal + 
							  TelaInformeLimite.sufixoPositivo;		
						
				setText(conv.getTextoFinal(descricaoTexto + " (" + valorLimite + ")"));										
			}
			else{
				setText(conv.getTextoFinal(descricaoTexto));		
			}						
		}
	}

	// Each render replaces the 450x19 sizes set in initialize with 330x100.
	this.setPreferredSize(new Dimension(330, 100));
	this.setMinimumSize(new Dimension(330, 100));
	this.setMaximumSize(new Dimension(330, 100));
	
	if(expanded) {
		caminhoImagem = pastaAberta;
	}
	else
	{
		caminhoImagem = pastaFechada;
	}
			
	return this;		
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}

private void initialize() {
	try {
		setName("ElementoOpcaoMenuImg2");
		setPreferredSize(new Dimension(450, 19));
		setBackground(Color.white);
		setSize(534, 30);
		setMaximumSize(new Dimension(450, 19));
		setMinimumSize(new Dimension(450, 19));		
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {

	try {

		// Stand-alone demo that shows one unconfigured element in a frame sized to it, and closing
		// the window ends the JVM.
		JFrame frame =  new JFrame();
		ElementoOpcaoMenuImg2 elemento = new ElementoOpcaoMenuImg2();
		frame.setContentPane(elemento);

		frame.setSize(elemento.getSize());
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {System.exit(0);};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of com.fensaro.components.gui.controleAcesso.ElementoOpcaoMenuImg2");
		exception.printStackTrace(System.out);
	}
}
/**
 * @param g java.awt.Graphics
 */
public void paint(Graphics g) 
{	
	// The checkbox is drawn 21 px right and 3 px down to leave the top-left corner for the folder
	// image, which is drawn at the origin once the shift is undone.
	g.translate(21, 3);
	super.paint(g);
	g.translate(-21, -3);
	if(caminhoImagem != null)
	{
		// The image is loaded again from the current path on every paint.
		CSIImage imagem = new CSIImage(caminhoImagem);
		g.drawImage(imagem.getImage(), 0, 0, this);
	}
}
}
