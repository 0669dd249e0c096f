package com.fensaro.services.gui.screenManagercomponents;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposCategoriaCampos;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.layoutEditor.InterfaceSelectableManager;
import com.fensaro.util.CSIDebug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;

/**
 * Text component for a screen layout: shows its text through a TextoSwing when not editable, and
 * through a TextField or, with line wrapping, a TextArea when editable. A double click opens a
 * properties dialog for plain text or for a field.
 */
public class CSITexto extends javax.swing.JComponent 
	implements MouseListener, Cloneable{

	static final long serialVersionUID = -307775301610300255L;
	private boolean editavel;
	private String texto;
	private boolean transparente = false;
	/**
	 * Transient and created lazily by getPropertyChange, so it is null after deserialization until
	 * first use.
	 */
	protected transient java.beans.PropertyChangeSupport propertyChange;
	private boolean centralizaV = false;
	private boolean centralizaH = false;
	private boolean quebraLinha = false;
	private boolean old;
	private TextoSwing textos;
	private TextArea area;
	private TextField field;
	private String mascara;
	private String nomeCampo;
	private Font font;
	private Color background;
	private Color foreground;
	/**
	 * Transient: after deserialization this is null until setSelectableManager is called, and the
	 * dialogs then skip reading and applying position and size.
	 */
	private transient InterfaceSelectableManager manager = null;
	private transient CSIFrame frame;
	private boolean permiteEditarCampo = true;
	private transient Dicionario dicionario;
	private transient ColecaoConstante colecao;
	private boolean habilitaDoubleClick = true;

/**
 * Construtor de CSITexto.
 */
public CSITexto() {
	super();
	// initialize runs before the caller's values are applied, so its defaults (name "TextoCSI",
	// size 160x120, a dialog font of size 10) are overwritten by the lines that follow.
	initialize();
}
/**
 * Construtor de CSITexto.
 *
 * @param nome  nome do componente.
 * @param fonte fonte do texto.
 * @param corDeFrente cor da letra.
 * @param editavel booleano que indica se o texto é editável.
 * @param corDeFundo cor de fundo do componente.
 * @param tex texto associado ao componente.
 */
public CSITexto(String nome, Font fonte, 
								Color corDeFrente, boolean editavel, 
								Color corDeFundo, String tex) {
	super();
	initialize();
	super.setName(nome);
	super.setFont (fonte);
	super.setBackground (corDeFundo);
	super.setForeground (corDeFrente);
	this.editavel = editavel;
	// Runs while texto is still null, so it does not push any text into the children.
	setMascara("");
	texto = tex;
	// Replaces the children made in initialize, so their earlier font and colors are lost; the
	// text is given as is, without the mask applied.
	textos = new TextoSwing(tex);
	area = new TextArea(tex,0,0,TextArea.SCROLLBARS_NONE);
	field = new TextField(tex);
	// Replaces the null layout from initialize, so children added later fill the component.
	setLayout(new BorderLayout());
	// Makes the first paint add textos as the visible child.
	old = false;
}
/**
 * Construtor de CSITexto.
 *
 * @param nome  nome do componente.
 * @param fonte fonte do texto.
 * @param corDeFrente cor da letra.
 * @param editavel booleano que indica se o texto é editável.
 * @param corDeFundo cor de fundo do componente.
 * @param tex texto associado ao componente.
 * @param rect caixa contendo posição e tamanho do componente.
 */
public CSITexto(String nome, Font fonte, 
								Color corDeFrente, boolean editavel, 
								Color corDeFundo, String tex, 
								Rectangle rect) {
	super();
	initialize();
	super.setName(nome);
	super.setFont (fonte);
	super.setBackground (corDeFundo);
	super.setForeground (corDeFrente);
	super.setBounds (rect);
	// Here the mask is set before editavel and texto, unlike the other constructor; since texto is
	// still null, the result is the same.
	setMascara("");
	this.editavel = editavel;
	texto = tex;
	textos = new TextoSwing(tex);
	area = new TextArea(tex,0,0,TextArea.SCROLLBARS_NONE);
	field = new TextField(tex);
	setLayout(new BorderLayout());
	old = false;
}	
/**
 * Adiciona um PropertyChangeListener ao componente.
 *
 * @param listener objeto do tipo PropertyChangeListener.
 */
public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
	getPropertyChange().addPropertyChangeListener(listener);
}
 
  /**
	 * Repassa o clique do mouse para o tratamento do componente.
	 */
	private void connEtoC1(java.awt.event.MouseEvent arg1) {
		try {
			this.textoCSI_MouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			// Any exception in the click handler, including from the dialogs, is discarded.
			handleException(ivjExc);
		}
	}
  
/**
 * Dispara um evento indicando que uma propriedade foi alterada.
 *
 * @param propertyName nome da propriedade que foi alterada.
 * @param oldValue valor antigo da propriedade.
 * @param newValue novo valor da propriedade.
 */
public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	getPropertyChange().firePropertyChange(propertyName, oldValue, newValue);
}
/**
 * Retorna a cor do fundo do componente.
 *
 * @return cor de fundo.
 */
public Color getBackground() {
	return super.getBackground();
}
/**
 * Retorna o indicador de centralização na horizontal do componente.
 *
 * @return booleano que indica se o texto é centralizado horizontalmente.
 */
public boolean getCentralizaH() {
	return centralizaH;
}
/**
 * Retorna o indicador de centralização na vertical do componente.
 *
 * @return booleano que indica se o texto é centralizado verticalmente.
 */
public boolean getCentralizaV() {
	return centralizaV;
}
/**
 * Retorna a coleção de constantes associadas ao componente.
 *
 * @return colaçao de constantes associadas ao componente.
 */
public ColecaoConstante getColecao() {
	return colecao;
}
/**
 * Retorna o Dicionário associado ao componente.
 *
 * @return dicionário associado ao componente.
 */
public Dicionario getDicionario() {
	return dicionario;
}
/**
 * Retorna um indicador de texto editável.
 *
 * @return booleano que indica se o texto é editável.
 */
public boolean getEditavel() {
	return editavel;
}
/**
 * Retorna a cor das letras do componente.
 *
 * @return cor das letras do componente.
 */
public Color getForeground() {
	return super.getForeground();
}
/**
 * Retorna a janela que contém o componente.
 *
 * @return janela que contém o componente.
 */
public CSIFrame getFrame() {
	return frame;
}
/**
 * Retorna a máscara associada ao componente.
 *
 * @return máscara associada ao componente.
 */
public String getMascara() {
	return mascara;
}
/**
 * Retorna o nome do campo associado ao componente.
 *
 * @return nome do campo associado ao componente.
 */
public String getNomeCampo() {
	return nomeCampo;
}
/**
 * Retorna o PropertyChangeSupport do componente.
 *
 * @return PropertyChangeSupport do componente.
 */
protected PropertyChangeSupport getPropertyChange() {
	if (propertyChange == null) {
		propertyChange = new PropertyChangeSupport(this);
	};
	// Created on first use, so listeners and events work even when the field was not restored
	// after deserialization.
	return propertyChange;
}
/**
 * Retorna um indicador indicando se o texto quebra a linha.
 *
 * @return booleano indicando se o texto quebra a linha.
 */
public boolean getQuebraLinha() {
	return quebraLinha;
}
/**
 * Retorna o texto associado ao componente.
 *
 * @return texto associado ao componente.
 */
public String getTexto() {
	return texto;
}
/**
 * Retorna um indicador que indica se o componente é transparente.
 *
 * @return booleano que indica se o componente é transparente.
 */
public boolean getTransparente() {
	return transparente;
}
/**
 * Trata as exceções ocorridas nas conexões; as exceções são ignoradas.
 *
 * @param exception exceção ocorrida.
 */
private void handleException(Throwable exception) {
}
/**
 * Inicializa as conexões.
 *
 * @exception Exception exceção genérica.
 */
private void initConnections() throws Exception {
	addMouseListener(this);
}
/**
 * Inicializa a classe.
 */
private void initialize() {
	try {
		textos = new TextoSwing("");
		// Font style 0 is plain.
		textos.setFont(new java.awt.Font("dialog", 0,10));
		field = new TextField("");
		area = new TextArea("",0,0,TextArea.SCROLLBARS_NONE);
        setMascara("");
		setName("TextoCSI");
		// The null layout lasts only until a full constructor sets BorderLayout; with the
		// no-argument constructor it stays null.
		setLayout(null);
		setSize(160, 120);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Internacionaliza o text field do texto.
 *
 * @param dialogo elementos da tela do text field.
 */
public void internacionaliza(DialogPropriedadeDoTextoCSI1 dialogo){
	// With no collection the dialog keeps its own default labels.
	if ( getColecao() != null ){
		 try{
			 dialogo.getcsiLbCorFundo().setText(getColecao().busca("LAYIMP_CORFUNDO"));
			 dialogo.getcsiLbCorLetra().setText(getColecao().busca("LAYIMP_CORLETRA"));
			 dialogo.getcsiLbTexto().setText(getColecao().busca("LAYIMP_TEXTO"));
			 
			 dialogo.getcsiLbColunaIFinal().setText(getColecao().busca("LAYIMP_CFIN"));
			 dialogo.getcsiLbColunaInicial().setText(getColecao().busca("LAYIMP_CINI"));
			 dialogo.getcsiLbFonte().setText(getColecao().busca("LAYIMP_FONT"));
			 dialogo.getcsiLbLinhaFinal().setText(getColecao().busca("LAYIMP_LFIN"));
			 dialogo.getcsiLbLinhaInicial().setText(getColecao().busca("LAYIMP_LINI"));
			 dialogo.getcsiBtnOk().setText(getColecao().busca("LAYIMP_BOT1"));
			 dialogo.getcsiBtnCancelar().setText(getColecao().busca("LAYIMP_BOT2"));
			 dialogo.setTitle(getColecao().busca("LAYIMP_TIT_DIAL_TXT"));
		 }catch (Exception e){
			 // One missing key stops the remaining labels, and labels already set stay changed.
			 System.out.println("Erro na internacionalização das propriedades do texto");
		 }
		}
	}
/**
 * Internacionaliza os text fields do campo.
 *
 * @param dialogo elementos da tela do text field.
 */
public void internacionaliza2(DialogPropriedadeDoTextoCSI2 dialogo){
	if ( getColecao() != null ){
		try{
			dialogo.getcsiLbCorFundo().setText(getColecao().busca("LAYIMP_CORFUNDO"));
			dialogo.getcsiLbCorLetra().setText(getColecao().busca("LAYIMP_CORLETRA"));
			dialogo.getcsiLbCampo().setText(getColecao().busca("LAYIMP_CAMP"));
			
			dialogo.getcsiLbColunaIFinal().setText(getColecao().busca("LAYIMP_CFIN"));
			dialogo.getcsiLbColunaInicial().setText(getColecao().busca("LAYIMP_CINI"));
			dialogo.getcsiLbFonte().setText(getColecao().busca("LAYIMP_FONT"));
			dialogo.getcsiLbLinhaFinal().setText(getColecao().busca("LAYIMP_LFIN"));
			dialogo.getcsiLbLinhaInicial().setText(getColecao().busca("LAYIMP_LINI"));
			dialogo.getcsiLbCategoria().setText(getColecao().busca("LAYIMP_CAT"));
			dialogo.getcsiBtnOk().setText(getColecao().busca("LAYIMP_BOT1"));
			dialogo.getcsiBtnCancelar().setText(getColecao().busca("LAYIMP_BOT2"));
			dialogo.setTitle(getColecao().busca("LAYIMP_TIT_DIAL_CAMPO"));
			dialogo.setTextoTodas(getColecao().busca("LAYIMP_TODAS"));
		}catch (Exception e){
			e.printStackTrace();
			System.out.println("Erro na internacionalização das propriedades do campo");
		}
	}
}
/**
 * Retorna o indicador de centralização horizontal do componente.
 *
 * @return booleano indicando se o texto é centralizado horizontalmente.
 */
public boolean isCentralizaH() {
	return getCentralizaH();
}
/**
 * Retorna o indicador de centralização vertical do componente.
 *
 * @return booleano indicando se o texto é centralizado verticalmente.
 */
public boolean isCentralizaV() {
	return getCentralizaV();
}
/**
 * Retorna um indicador indicando se o texto é editável.
 *
 * @return booleano indicando se o texto é editável.
 */
public boolean isEditavel() {
	return getEditavel();
}
/**
 * Retorna um indicador indicando se o double click do mouse está habilitado.
 *
 * @return booleano indicando se o double click do mouse está habilitado.
 */
public boolean isHabilitaDoubleClick() {
	return habilitaDoubleClick;
}
/**
 * Retorna um indicador indicando se o componente permite que o campo seja editado pelo usuário.
 *
 * @return booleano indicando se o componente permite que o campo seja editado pelo usuário.
 */
public boolean isPermiteEditarCampo() {
	return permiteEditarCampo;
}
/**
 * Retorna um indicador indicando se o texto quebra linha.
 *
 * @return booleano indicando se o texto quebra linha.
 */
public boolean isQuebraLinha() {
	return getQuebraLinha();
}
/**
 * Retorna um indicador indicando se o componente é transparente.
 *
 * @return booleano indicando se o componente é transparente.
 */
public boolean isTransparente() {
	return getTransparente();
}
/**
 * Método main para teste do componente.
 *
 * @param args relaçao de <code>String</code> associadas ã linha de comando
 */
public static void main(java.lang.String[] args) {
	try {
		JFrame frame;
		try {
			// Falls back to a plain JFrame when this test class is not on the classpath.
			Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
			frame = (JFrame) aFrameClass.newInstance();
		} catch (Throwable ivjExc) {
			frame = new JFrame();
		}
 	
		CSITexto aTextoCSI;
		aTextoCSI = new CSITexto();
		aTextoCSI.setLocation(30, 30);
		aTextoCSI.setSize(100, 100);
		aTextoCSI.setBackground(Color.gray);
		aTextoCSI.setTexto("Texto");
		frame.getContentPane().add("Center", aTextoCSI);
		frame.setSize(aTextoCSI.getSize());
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Container");
		exception.printStackTrace(System.out);
	}
}
/**
 * Ação executada quando o mouse foi clicado.
 *
 * @param e objeto contendo informações sobre o evento do mouse.
 */
public void mouseClicked(java.awt.event.MouseEvent e) {
	if (e.getSource() == CSITexto.this) 
		connEtoC1(e);
}
/**
 * Ação executada quando o mouse entrou na região do componente.
 *
 * @param e objeto contendo informações sobre o evento do mouse.
 */
public void mouseEntered(java.awt.event.MouseEvent e) {
}
/**
 * Ação executada quando o mouse saiu da região do componente.
 *
 * @param e objeto contendo informações sobre o evento do mouse.
 */
public void mouseExited(java.awt.event.MouseEvent e) {
}
/**
 * Ação executada quando o botão do mouse foi pressionado.
 *
 * @param e objeto contendo informações sobre o evento do mouse.
 */
public void mousePressed(java.awt.event.MouseEvent e) {
}
/**
 * Ação executada quando o botão do mouse foi liberado.
 *
 * @param e objeto contendo informações sobre o evento do mouse.
 */
public void mouseReleased(java.awt.event.MouseEvent e) {
}
/**
 * Abre a tela de propriedades correspondente ao texto.
 */
public void openDialog() {
	// A non-empty field name means the component shows a data field, so the field dialog opens;
	// null or "" opens the plain-text dialog.
	if(getNomeCampo() != null && !getNomeCampo().equals(""))
		openDialog2();
	else
		openDialog1();
}
/**
 * Abre a tela de propriedades correspondente ao texto.
 */
public void openDialog1() {
	DialogPropriedadeDoTextoCSI1 dialog;
	if ( getFrame() != null )
		dialog = new DialogPropriedadeDoTextoCSI1(getFrame(), true);
	else
		dialog = new DialogPropriedadeDoTextoCSI1();
	
	internacionaliza(dialog);
	dialog.setCodigo(getName());
	
	if ( manager != null ){
		// Position and size are read from the parent, not from this component, and converted from
		// pixels into the manager's units. The final column is x + width; for example, x 10 and
		// width 50 give 60 in pixels before conversion.
		dialog.setColunaInicial(manager.getMetricsFromPixel(getParent().getLocation().x));
		dialog.setLinhaInicial(manager.getMetricsFromPixel(getParent().getLocation().y));
		dialog.setColunaFinal(manager.getMetricsFromPixel(getParent().getLocation().x + getParent().getSize().width));
		dialog.setLinhaFinal(manager.getMetricsFromPixel(getParent().getLocation().y + getParent().getSize().height));
	}
	dialog.setCanceled(false);
	dialog.setCordeFundo(getBackground());
	dialog.setCordeLetra(getForeground());
	dialog.setFonte(getFont());
	dialog.setText(getTexto());
	// Expected to block as a modal dialog, so the values read below are the user's choices.
	dialog.show();
	
	if ( ! dialog.isCanceled() ){
		setBackground(dialog.getCordeFundo());
		setForeground(dialog.getCordeLetra());
		setFont(dialog.getFonte());
		setTexto(dialog.getTexto());
		
		if ( manager != null ){
			int ci, li, cf, lf;
			
			ci = manager.getPixelFromMetrics(dialog.getColunaInicial());
			li = manager.getPixelFromMetrics(dialog.getLinhaInicial());
			cf = manager.getPixelFromMetrics(dialog.getColunaFinal());
			lf = manager.getPixelFromMetrics(dialog.getLinhaFinal());
			
			// A zero or inverted box is ignored, while colors, font and text are still applied.
			if ( lf > li && cf > ci ){
				getParent().setLocation(ci, li);
				getParent().setSize(cf - ci, lf - li);
				getParent().validate();
				getParent().repaint();
			}
		}
		repaint();
	}
}
/**
 * Abre a tela de propriedades correspondentes ao campo.
 */
public void openDialog2() {
	DialogPropriedadeDoTextoCSI2 dialog;
	if ( getFrame() != null )
		dialog = new DialogPropriedadeDoTextoCSI2(getFrame(), true);
	else
		dialog = new DialogPropriedadeDoTextoCSI2();
        
    // Saved before the dialog opens so that a change of field can be detected afterwards.
    String codigoAtualCampo = getNomeCampo();
    
    CSIDebug.println("Vai internacionalizar");
	internacionaliza2(dialog);
    CSIDebug.println("internacionalizou");
	dialog.setCodigo(getName());
	
	if ( manager != null ){
		dialog.setColunaInicial(manager.getMetricsFromPixel(getParent().getLocation().x));
		dialog.setLinhaInicial(manager.getMetricsFromPixel(getParent().getLocation().y));
		dialog.setColunaFinal(manager.getMetricsFromPixel(getParent().getLocation().x + getParent().getSize().width));
		dialog.setLinhaFinal(manager.getMetricsFromPixel(getParent().getLocation().y + getParent().getSize().height));
	}
	
	dialog.setCanceled(false);
	dialog.setCordeFundo(getBackground());
	dialog.setCordeLetra(getForeground());
	dialog.setFonte(getFont());

	// Turning off permiteEditarCampo keeps the field and category fixed while colors, font and
	// position can still be changed.
	if (isPermiteEditarCampo()){
		dialog.getcsiCmbCampo().setEnabled(true);
		dialog.getcsiCmbCategoria().setEnabled(true);
	}
	else {
		dialog.getcsiCmbCampo().setEnabled(false);
		dialog.getcsiCmbCategoria().setEnabled(false);
	} 

    CSIDebug.println("Vai setar as categorias");
	Constante[] categorias = TiposCategoriaCampos.getConstantes();
	dialog.setCategorias(categorias);	
	dialog.setDicionario(getDicionario());
        CSIDebug.println("Vai configurar campo:"+getNomeCampo());
	if(getNomeCampo() != null && !getNomeCampo().equals("")) {
		dialog.configuraCampos(getNomeCampo());
	}else {
		dialog.configuraCampos();
	}
	dialog.show();
	
	if ( ! dialog.isCanceled() ){
		setBackground(dialog.getCordeFundo());
		setForeground(dialog.getCordeLetra());
		setFont(dialog.getFonte());
		try{
			// If the selection is not a String the cast fails and the text is left unchanged.
			setTexto((String) dialog.getcsiCmbCampo().getSelectedItem());
		}catch(Exception e){
		}
		setName(dialog.getCodigo());	
		// The field name is taken from dialog.getTexto() and is replaced only when it differs from
		// the name held before the dialog.
		if(codigoAtualCampo==null || !codigoAtualCampo.equals(dialog.getTexto()))
			setNomeCampo(dialog.getTexto());
		if ( manager != null ){
			int ci, li, cf, lf;
			
			ci = manager.getPixelFromMetrics(dialog.getColunaInicial());
			li = manager.getPixelFromMetrics(dialog.getLinhaInicial());
			cf = manager.getPixelFromMetrics(dialog.getColunaFinal());
			lf = manager.getPixelFromMetrics(dialog.getLinhaFinal());
			
			if ( lf > li && cf > ci ){
				getParent().setLocation(ci, li);
				getParent().setSize(cf - ci, lf - li);
				getParent().validate();
				getParent().repaint();
			}
		}
		repaint();
	}
}
/**
 * Pinta o componente.
 *
 * @param g Graphic objeto utilizado para pintar o CSITexto.
 */
public void paint(Graphics g){
	Graphics2D g2 = (Graphics2D)g;
	Object hint =  RenderingHints.VALUE_ANTIALIAS_ON;
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, hint);

	// Children are sized on every paint because with BorderLayout or a null layout their size
	// would otherwise not follow this component.
	textos.setSize(getSize());
	field.setSize(getSize());
	// textos is added only once, on the first paint; without this flag every repaint would add it
	// again.
	if (old == false){
		old = true;
		add(textos);
	}
	textos.paint(g2);
	field.paint(g2);
	
	// The area is painted even though paint never resizes it.
	area.paint(g2);
}
/**
 * Remove o PropertyChangeListener do componente.
 *
 * @param listener objeto do tipo PropertyChangeListener.
 */
public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	getPropertyChange().removePropertyChangeListener(listener);
}
/**
 * Seta a cor de fundo do componente.
 *
 * @param color cor de fundo.
 */
public void setBackground(Color color) {
	super.setBackground(color);
	// Children get the value read back from the superclass, so they match what the component
	// reports.
	textos.setBackground(getBackground());
	field.setBackground(getBackground());
	area.setBackground(getBackground());
	background = color;
	repaint();
}
/**
 * Seta o indicador de centralização horizontal do componente.
 *
 * @param centralizaH booleano indicando se o texto é centralizado horizontalmente.
 */
public void setCentralizaH(boolean centralizaH) {
	boolean oldValue = this.centralizaH;
	this.centralizaH = centralizaH;
	textos.setCentralizaH(getCentralizaH());
	// Boxed values are used because PropertyChangeSupport takes Objects and fires nothing when old
	// and new are equal.
	firePropertyChange("centralizaH", new Boolean(oldValue), new Boolean(centralizaH));
}
/**
 * Seta o indicador de centralização vertical do componente.
 *
 * @param centralizaV booleano indicando se o texto é centralizado verticalmente.
 */
public void setCentralizaV(boolean centralizaV) {
	boolean oldValue = this.centralizaV;
	this.centralizaV = centralizaV;
	textos.setCentralizaV(getCentralizaV());
	firePropertyChange("centralizaV", new Boolean(oldValue), new Boolean(centralizaV));
}
/**
 * Seta a coleção de constantes associadas ao componente.
 *
 * @param newColecao colação de constantes associadas ao componente.
 */
public void setColecao(ColecaoConstante newColecao) {
	colecao = newColecao;
}
/**
 * Seta o Dicionário associado ao componente.
 *
 * @param newDicionario dicionario associado ao componente.
 */
public void setDicionario(Dicionario newDicionario) {
	dicionario = newDicionario;
}
/**
 * Seta o indicador de texto editável.
 *
 * @param editavel booleano indicando se o texto é editável.
 */
public void setEditavel(boolean editavel) {
	boolean oldValue = this.editavel;
	this.editavel = editavel;
	firePropertyChange("editavel", new Boolean(oldValue), new Boolean(editavel));
	if (getEditavel()){
		// removeAll below already removes textos as well.
		this.remove(textos);
		if (getQuebraLinha()) {
			this.removeAll();
			add(area);
		} else {
			this.removeAll();
			add(field);
		}
	}else{
		// Only one view is ever a child: textos when read-only, area when wrapping and editable,
		// field otherwise.
		this.removeAll();
		add(textos);
	}
	repaint();
}
/**
 * Seta a fonte do texto.
 *
 * @param fonte fonte do texto.
 */
public void setFont(Font fonte) {
	super.setFont(fonte);
	textos.setFont(fonte);
	field.setFont(fonte);
	area.setFont(fonte);
	repaint();
}
/**
 * Seta a cor das letras do componente.
 *
 * @param color cor das letras do componente.
 */
public void setForeground(Color color) {
	super.setForeground(color);
	textos.setForeground(color);
	field.setForeground(color);
	area.setForeground(color);
	foreground = color;
	repaint();
}
/**
 * Seta a janela que contém o componente.
 *
 * @param newFrame janela que contém o componente.
 */
public void setFrame(CSIFrame newFrame) {
	frame = newFrame;
}
/**
 * Seta um indicador indicando se o double click do mouse está habilitado.
 *
 * @param newHabilitaDoubleClick booleano indicando se o double click do mouse está habilitado.
 */
public void setHabilitaDoubleClick(boolean newHabilitaDoubleClick) {
	habilitaDoubleClick = newHabilitaDoubleClick;
}
/**
 * Seta a máscara associada ao componente.
 *
 * @param newValue máscara associada ao componente.
 */
public void setMascara(String newValue) {
	mascara = newValue;
	// Reapplies the text so the displayed value follows the new mask; fires a "texto" event with
	// equal old and new values.
	if (getTexto()!=null) setTexto(getTexto());
}
/**
 * Seta o nome do campo associado ao componente.
 *
 * @param newValue nome do campo associado ao componente.
 */
public void setNomeCampo(String newValue) {
	this.nomeCampo = newValue;
}

/**
 * Seta um indicador indicando se o componente permite que o campo seja editado pelo usuário.
 *
 * @param newPermiteEditarCampo booleano indicando se o componente permite que o campo seja editado pelo usuário.
 */
public void setPermiteEditarCampo(boolean newPermiteEditarCampo) {
	permiteEditarCampo = newPermiteEditarCampo;
}
/**
 * Seta um indicador indicando se o texto quebra linha.
 *
 * @param quebraLinha booleano indicando se o texto quebra linha.
 */
public void setQuebraLinha(boolean quebraLinha) {
	boolean oldValue = this.quebraLinha;
	this.quebraLinha = quebraLinha;
	
	textos.setQuebraLinha(getQuebraLinha());
	
	// Rebuilds the child view so that switching wrapping while editable swaps field and area.
	setEditavel(getEditavel());

	firePropertyChange("quebraLinha", new Boolean(oldValue), new Boolean(quebraLinha));
}
/**
 * Seta o InterfaceSelectableManager do componente.
 *
 * @param m InterfaceSelectableManager do componente.
 */
public void setSelectableManager(InterfaceSelectableManager m){
	manager = m;
}
/**
 * Seta o texto do componente.
 *
 * @param texto texto do componente.
 */
public void setTexto(String texto) {
	Formatadora f = new Formatadora();
	String oldValue = this.texto;
	this.texto = texto;
	
	// Only the formatted value reaches the views; texto keeps the raw value and the area is not
	// updated here.
	textos.setTexto(f.formatar(texto,getMascara()));
	field.setText(f.formatar(texto,getMascara()));
	
	firePropertyChange("texto", oldValue, texto);
}
/**
 * Seta um indicador indicando se o componente é transparente.
 *
 * @param transparente booleano indicando se o componente é transparente.
 */
public void setTransparente(boolean transparente) {
	boolean oldValue = this.transparente;
	this.transparente = transparente;
	
	textos.setTransparente(getTransparente());
	firePropertyChange("transparente",new Boolean(oldValue),new Boolean(transparente));
}

/**
 * Abre a tela de propriedades no duplo clique, se habilitado.
 */
public void textoCSI_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
	// Only a double click acts, and only while habilitaDoubleClick is true.
	if (mouseEvent.getClickCount() == 2 && isHabilitaDoubleClick()) 
		 openDialog();
	
}
}
