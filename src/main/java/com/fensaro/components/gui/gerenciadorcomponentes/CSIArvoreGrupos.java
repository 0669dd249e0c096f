/*
 * Turns a DadosGrupoComponente hierarchy into Swing tree nodes and sets up how the tree is drawn.
 * montaArvore wraps the root group and hands each subgroup to criaNoGrupo, which recurses. Each
 * level sorts its subgroups and components with comparators that are created once and reused. The
 * three-argument constructor stores the client parameters and interfaces before it calls
 * inicializa, because inicializa reads the image URL from those parameters. Separately,
 * estadosElementos holds a set of group codes that callers add, query and clear.
 */
package com.fensaro.components.gui.gerenciadorcomponentes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.parametrizacoes.ComparatorElementosComponentes;
import com.fensaro.info.parametrizacoes.ComparatorElementosGrupoComponente;
import com.fensaro.info.parametrizacoes.DadosConfComponente;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.services.comm.interfacesGui.IntCadastroGrupoComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroOpcaoMenuGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * Componente customizado para a arvore de configuracao de grupos
 * baseado no JTree
 * 
 * */
public class CSIArvoreGrupos
	extends JTree	{
		
	/**
	 * Group codes with no duplicates, kept by incluiGrupoNoVetor; every element is read back as a
	 * String.
	 */
	private Vector estadosElementos = new Vector();
	private ParametrosCliente params;
	private CSIMessageManager msg = null;
	
	private IntCadastroOpcaoMenuGui clienteCadastroOpcaoMenu;
	private IntCadastroGrupoComponenteGui clienteCadastroGrupoComponentes;
	private ComparatorElementosComponentes compComponentes;
	private ComparatorElementosGrupoComponente compGrupoComponente;
	
	
	
	/**
	 * @param value
	 */
	public CSIArvoreGrupos(Object[] value) {
		super(value);
	}

	public CSIArvoreGrupos() {
		super();
		initialize();
	}

	/**
	 * @param value
	 */
	public CSIArvoreGrupos(Hashtable value) {
		super(value);
	}

	/**
	 * @param value
	 */
	public CSIArvoreGrupos(Vector value) {
		super(value);
	}

	/**
	 * @param newModel
	 */
	public CSIArvoreGrupos(TreeModel newModel) {
		super(newModel);
	}

	/**
	 * @param root
	 */
	public CSIArvoreGrupos(TreeNode root) {
		super(root);
	}

	/**
	 * @param root
	 * @param asksAllowsChildren
	 */
	public CSIArvoreGrupos(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}
	
	/**
	 * Linear scan comparing with equals; returns the stored equal string, or null when no code
	 * matches.
	 */
	private String buscaElemento(String codigo){
		int tamanho = this.estadosElementos.size();
		for(int i=0; i<tamanho; i++)
		{
			if(((String)estadosElementos.elementAt(i)).equals(codigo))
			{
				return (String)this.estadosElementos.elementAt(i);
			}
		}
		return null;	
	}
	
	/**
	 * Setters run first because inicializa reads getParams; failures in inicializa are only
	 * logged, so construction always completes.
	 */
	public CSIArvoreGrupos(ParametrosCliente parametro, IntCadastroGrupoComponenteGui intGrupos, IntCadastroOpcaoMenuGui intOpcaoMenu){
		super();
	
		setParams(parametro);
		setClienteCadastroOpcaoMenu(intOpcaoMenu);
		setClienteCadastroGrupoComponentes(intGrupos);
		
		try{
			this.inicializa();	
		}catch(Exception e){
			CSIDebug.println(e);
		}
		
	}
	
	/**
	 * Builds the subtree depth-first, so all subgroup children come before component children,
	 * each in comparator order. The vectors from getValor are sorted in place. For example,
	 * subgroups B and A with component x give the children A's subtree, B's subtree, then x, if
	 * the comparator orders by name.
	 */
	public DefaultMutableTreeNode criaNoGrupo(DadosGrupoComponente grupo){
			
		DefaultMutableTreeNode noGrupo = new DefaultMutableTreeNode(grupo, true);
		Vector vetorGrupos = grupo.getSubGrupos().getValor();
		Collections.sort(vetorGrupos, getComparatorGrupoComponente());
		Enumeration subGrupos = vetorGrupos.elements();
		
		while (subGrupos.hasMoreElements()){
			DadosGrupoComponente subGrupo =  (DadosGrupoComponente) subGrupos.nextElement();
			noGrupo.add(criaNoGrupo(subGrupo));
		}
		
		Vector conjunto = grupo.getComponentes().getValor();
		// A null component vector is allowed and gives a node with only subgroup children; the
		// subgroup vector has no such check.
		if (conjunto != null){
			Collections.sort(conjunto, this.getComparatorComponentes());
			Enumeration componentes = conjunto.elements();
			while (componentes.hasMoreElements()){
				DadosConfComponente componente = (DadosConfComponente) componentes.nextElement();
				DefaultMutableTreeNode noComponente = new DefaultMutableTreeNode(componente, true);
				noGrupo.add(noComponente);		
			}
			return noGrupo;
		}
		else{
			return noGrupo;
		}
		
	}
	
	
	private static void getBuilderData(){
	}
	
	public IntCadastroGrupoComponenteGui getClienteCadastroGrupoComponentes() {
		return clienteCadastroGrupoComponentes;
	}
	public IntCadastroOpcaoMenuGui getClienteCadastroOpcaoMenu() {
		return clienteCadastroOpcaoMenu;
	}
	
	public CSIMessageManager getMsg() {
		return msg;
	}
	
	private ParametrosCliente getParams() {
		return params;
	}
	
	/**
	 * Exception handler called by initialize
	 */
	private void handleException(Throwable exception) {
	}
	
	/**
	 * Adds the code only when it is absent, so repeated calls keep a single entry.
	 */
	public void incluiGrupoNoVetor(String codigo){
		if(buscaElemento(codigo) == null){
				estadosElementos.addElement(codigo);
		}	
	}
	
	/**
	 * Clears the current model before restyling, so the tree shows nothing until a new model is
	 * set.
	 */
	public void inicializa()
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, 
		ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{
	
		//Remover a arvore
		this.limpaArvore();
		
		// Icones personalizados para expandir e recolher os grupos
		// e para os elementos da arvore
		
		ComponentUI ui  =  this.getUI();
		// The expand and collapse icons are set only for BasicTreeUI-based UIs and only when
		// parameters exist.
		if (ui instanceof BasicTreeUI){
			if(getParams() != null)
			{
				((BasicTreeUI) ui).setExpandedIcon(new javax.swing.ImageIcon(new CSIImage(getParams().getUrlImagens() + "nomenos.gif").getImage()));
				((BasicTreeUI) ui).setCollapsedIcon(new javax.swing.ImageIcon(new CSIImage(getParams().getUrlImagens() + "nomais.gif").getImage()));
			}
		}
		// Assumes the current renderer is a DefaultTreeCellRenderer; the leaf, open and closed
		// icons come from the same image URL prefix.
		DefaultTreeCellRenderer renderizador = (DefaultTreeCellRenderer) this.getCellRenderer();
		
		renderizador.setLeafIcon(new javax.swing.ImageIcon(new CSIImage(getParams().getUrlImagens() + "pdv.gif").getImage()));
		renderizador.setOpenIcon(new javax.swing.ImageIcon(new CSIImage(getParams().getUrlImagens() + "pastaberta.gif").getImage()));
		renderizador.setClosedIcon(new javax.swing.ImageIcon(new CSIImage(getParams().getUrlImagens() + "pastafechada.gif").getImage()));
		
		// ElementoComponente replaces the renderer that was just configured and receives the same
		// client parameters.
		ElementoComponente comp = new ElementoComponente(this.getParams());
		this.setCellRenderer(comp);
		
		// Asks the Metal look and feel to draw angled connector lines between nodes.
		this.putClientProperty("JTree.lineStyle", "Angled"); 	
	}
	
	/**
	 * Only the no-argument constructor calls this; the 78x72 size it sets is what main uses to
	 * size its frame.
	 */
	private void initialize() {
		try {
			setName("CSIArvoreGrupos");
			setSize(78, 72); 
		} catch (java.lang.Throwable ivjExc) {
	
			handleException(ivjExc);
		}
	}
	
	/**
	 * Leaves the tree with no model at all.
	 */
	public void limpaArvore(){
		setModel(null);		
	}
	
	/**
	 * Installs an empty model with a null root, unlike limpaArvore, which removes the model.
	 */
	public void limpaArvore2(){
		setModel(new DefaultTreeModel(null));
	}
	
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		// Shows a bare no-argument tree in a frame; closing the window ends the JVM.
		try {
			/* Create a new instance of this class and set it as the content pane
			 * of a JFrame which is then displayed.
			 */
				javax.swing.JFrame frame = new javax.swing.JFrame();
			CSIArvoreGrupos aCSIArvoreGrupos;
			frame.setContentPane(aCSIArvoreGrupos = new CSIArvoreGrupos());
			frame.setSize(aCSIArvoreGrupos.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.components.gui.gerenciadorcomponentes.CSIArvoreGrupos");
			exception.printStackTrace(System.out);
		}
	}
	
	/**
	 * The root node wraps grupoRaiz itself. Subgroups are added before components, and components
	 * are added only when getConfiguracoes is non-null, whatever the component vector holds. No
	 * server call is made even though server exceptions are declared.
	 */
	public DefaultMutableTreeNode montaArvore(DadosGrupoComponente grupoRaiz) 
	throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, 
		ExcecaoObjetoInexistente, ExcecaoEventoNaoAutorizado{

		DefaultMutableTreeNode raiz = null;
		
		// Pega todos os grupos	da raiz
		Vector vetorGrupos =  grupoRaiz.getSubGrupos().getValor();
		Collections.sort(vetorGrupos,getComparatorGrupoComponente());
		Enumeration gruposFilhos = vetorGrupos.elements();
		raiz = new DefaultMutableTreeNode(grupoRaiz);
		
		// Monta a arvore para cada grupo da raiz
		while (gruposFilhos.hasMoreElements()){
			DadosGrupoComponente grupo =  (DadosGrupoComponente) gruposFilhos.nextElement();
			DefaultMutableTreeNode noGrupo = criaNoGrupo(grupo);
			raiz.add(noGrupo);			
		}
		
		if (grupoRaiz.getConfiguracoes() != null){
			Vector vetorComponentes = grupoRaiz.getComponentes().getValor(); 
			Collections.sort(vetorComponentes,this.getComparatorComponentes());
			Enumeration componentes = vetorComponentes.elements();
			while (componentes.hasMoreElements()){
				DefaultMutableTreeNode noComponente = new DefaultMutableTreeNode((DadosConfComponente) componentes.nextElement(), true);
				raiz.add(noComponente);			
			}				
			return raiz;
		}		
		else{
			return raiz;
		}

	}
	
	/**
	 * Fetches the root group from the server before building; codLoja + 0 is string concatenation,
	 * so "12" becomes "120". Unlike montaArvore, this method does not sort the root's children.
	 */
	private DefaultMutableTreeNode montaArvoreDEPRECATED(String codLoja) throws ExcecaoComunicacaoComServidor, 
		ExcecaoErroCAD, 
		ExcecaoObjetoInexistente, 
		ExcecaoEventoNaoAutorizado{

		DefaultMutableTreeNode raiz = null;
		
		// Pega todos os grupos	da raiz
		DadosGrupoComponente grupoRaiz = getClienteCadastroGrupoComponentes().buscaGrupoComponenteArvore(codLoja + 0, getParams().getIdSessao());
		Enumeration gruposFilhos =  grupoRaiz.getSubGrupos().getValor().elements();
		raiz = new DefaultMutableTreeNode(grupoRaiz);
		
		// Monta a arvore para cada grupo da raiz
		while (gruposFilhos.hasMoreElements()){
			DadosGrupoComponente grupo =  (DadosGrupoComponente) gruposFilhos.nextElement();
			DefaultMutableTreeNode noGrupo = criaNoGrupo(grupo);
			raiz.add(noGrupo);			
		}
		
		if (grupoRaiz.getConfiguracoes() != null){
			Enumeration componentes = grupoRaiz.getComponentes().getValor().elements();
			while (componentes.hasMoreElements()){
				DefaultMutableTreeNode noComponente = new DefaultMutableTreeNode((DadosConfComponente) componentes.nextElement(), true);
				raiz.add(noComponente);			
			}				
			return raiz;
		}		
		else{
			return raiz;
		}

	}
	
	/**
	 * Empties the set of stored group codes, so verificaEstadoGrupo returns false for every code
	 * afterwards.
	 */
	public void removeTodosDoVetor(){
		this.estadosElementos.removeAllElements();
	}
	
	public void setClienteCadastroGrupoComponentes(IntCadastroGrupoComponenteGui newClienteCadastroGrupoComponentes) {
		clienteCadastroGrupoComponentes = newClienteCadastroGrupoComponentes;
	}
	
	public void setClienteCadastroOpcaoMenu(IntCadastroOpcaoMenuGui newClienteCadastroOpcaoMenu) {
		clienteCadastroOpcaoMenu = newClienteCadastroOpcaoMenu;
	}
	
	public void setMsg(CSIMessageManager msg) {
		this.msg = msg;
	}
	
	public void setParams(ParametrosCliente newParams) {
		params = newParams;
	}
	
	/**
	 * True only for codes added through incluiGrupoNoVetor since the last removeTodosDoVetor.
	 */
	public boolean verificaEstadoGrupo(String codigo){
		//Verifica se o codigo do grupo está presente no Vector 
		//do estado da árvore. Se está retorna true, se não retorna false;
		if(buscaElemento(codigo) != null){
			return true;
		}	return false;	
	}

	/**
	 * Created on first use and reused for every later sort of component vectors.
	 */
	private ComparatorElementosComponentes getComparatorComponentes() {
		if(compComponentes == null){
			compComponentes = new ComparatorElementosComponentes();
		}
		
		return compComponentes;
		
	}
	
	/**
	 * Created on first use and shared by montaArvore and every recursive criaNoGrupo call.
	 */
	private ComparatorElementosGrupoComponente getComparatorGrupoComponente() {
		if(compGrupoComponente == null){
			compGrupoComponente = new ComparatorElementosGrupoComponente();
		}
		
		return compGrupoComponente;
 
	}
}
