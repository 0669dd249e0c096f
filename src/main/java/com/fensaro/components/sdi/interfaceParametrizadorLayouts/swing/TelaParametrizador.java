/*
 * Swing editor for SDI import and export layouts. It shows the current LayoutSDI as a tree: the
 * header, the detail sets with their details, and the footer, each holding ordered file fields.
 * The user can create, open, save, delete, import and export layouts, and insert, remove, reorder
 * and edit their parts. Every menu item and toolbar button reports to one IvjEventHandler, which
 * passes each source to a connEtoC wrapper, then to a cSI..._ActionPerformed method, and finally
 * to an estado* method that does the work. Those methods change the layout object and the
 * DefaultTreeModel together; atualizaArvore rebuilds the whole tree from the layout, and
 * atualizaMenu enables actions by the selected node's content. After construction, play() must run
 * to load messages and build the tree before any action; property dialogs are reached through
 * Ponte and the remote GUI client, and confirma brings their results back.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.sdi.layouts.CabecalhoSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoAutoIncremento;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoCompostoSDI;
import com.fensaro.info.sdi.layouts.CampoConstante;
import com.fensaro.info.sdi.layouts.CampoContadorCarga;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumericoCompactado;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoOperacaoSDI;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.CampoTipo;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.MascaraRegistro;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoCadastro;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIFrame;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSIMenuItem;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Object2xml;
import com.fensaro.util.Xml2Object;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.output.XMLOutputter;

/**
 * Aplicacao para geracao de Layouts de Importacao/Exportacao (SDI)
 */
 
 
public class TelaParametrizador 
extends CSIFrame 
implements IntConstantesParametrizador, IntLayoutListener{

	//caracteristicas internacionais
	private static final String NOME_LOJA = "       CSI       ";
	
	public static final int TAMANHO_NOME = 100;
	
	public static final String MASK_TAMANHO_ES = "###";
	public static final int TAMANHO_NOME_LAYOUT = 100;
	public static final int TAMANHO_NOME_MOVHOST = 100;
	private int posicaoCursor;

	/**
	 * Listener de selecao da arvore: atualiza os menus a cada mudanca de selecao.
	 */
	static class TreeSelection extends MouseAdapter implements TreeSelectionListener {
		/**
		 * Frame whose menus this listener refreshes. It is kept as a field because the nested
		 * class is static and so has no implicit outer instance to call atualizaMenu on.
		 */
		private final TelaParametrizador telaParametrizador;

		TreeSelection(TelaParametrizador parametrizador) {
			telaParametrizador = parametrizador;
		}
		
		/**
		 * Runs on every selection change, including changes fired while the model is being
		 * restructured. For that reason atualizaArvore and estadoRemover detach this listener
		 * while they remove and insert nodes, and attach it again afterwards.
		 */
		public void valueChanged(TreeSelectionEvent e) {
			telaParametrizador.atualizaMenu();
		}
	}

	/**
	 * MascaraCadastroBasico entries appended by criaMascaras, one per cadastro whose description
	 * was found. Lookups elsewhere scan this Vector in order and stop at the first entry whose
	 * identificador matches. Entries are only appended here, so after several opens the same
	 * identificador can appear more than once, and the earliest entry wins.
	 */
	private Vector mascarasDisponiveis = new Vector();
	/**
	 * Maps an Integer cadastro identifier to the String[] of classes returned by
	 * buscaClassesDoCadastro. estadoInserir and estadoPropriedadesDoDetalhe read it to fill the
	 * detail-type choices. A later criaMascaras call for the same identifier replaces the array,
	 * and an identifier never loaded yields null.
	 */
	private HashMap mapaDeClasses = new HashMap();
	// Layout a ser editado
	private LayoutSDI layoutArquivoAtual = null;

	private String arquivoRemoto = null;

	/**
	 * True once the layout has been opened, edited or replaced, and false after a successful save
	 * or a close. It is changed only through setModificando, which also keeps the Salvar menu item
	 * in step. fecharArquivo reads it to decide whether to ask before closing.
	 */
	private boolean modificando;

	/**
	 * Top-level tree nodes for the header, the DETALHE grouping and the footer. atualizaArvore
	 * creates them anew on every rebuild and uses them as parents for the field and detail nodes
	 * it inserts. The DETALHE node carries null content.
	 */
	private DefaultMutableTreeNode cabecalho;

	private DefaultMutableTreeNode detalhe;

	private DefaultMutableTreeNode rodape;

	//o modelo eh SampleTreeModel
	private DefaultTreeModel modeloDaArvore;

	/**
	 * Hidden root created in buildTree with an empty label and null content. Its children are the
	 * header, DETALHE and footer nodes, so those appear as the top level of the visible tree.
	 */
	private DefaultMutableTreeNode raizArvore; // raiz da arvore

	/**
	 * Stays null until buildTree runs from play(). Every method that reads the selection or
	 * attaches the listener therefore needs play() to have been called first.
	 */
	private DynamicTree arvoreTelaParametrizador; //definida em buildTree()
	/**
	 * A single instance is kept so the exact same listener object can be removed and added again
	 * around tree rebuilds and removals.
	 */
	private TreeSelection selectionOuvinte = new TreeSelection(this);

	// Atributos do SDI ------------------------//
	private ParametrosClienteSDI parametroClient;
	/**
	 * Localised texts fetched in inicializaInternacionalizacao and also handed to Ponte as its
	 * cache. busca throws ExcecaoObjetoInexistente for a code it does not hold; most callers here
	 * catch that exception and either skip the action or use a fallback text.
	 */
	private ColecaoConstante colecaoConstante;
	/**
	 * Created in initialize. If the CSIMessageManager constructor throws ExcecaoDadoInvalido, the
	 * exception is swallowed and this field stays null.
	 */
	private CSIMessageManager messageManager;
	/**
	 * Dialogs are created on first use by their getters and then reused. Values set on a dialog by
	 * one action therefore stay in it until the next caller sets them again before show().
	 */
	private TelaAdicionarCampo telaAdicionarCampo = null;
	private TelaCampoCadastro telaCampoCadastro = null;
	private TelaInserirDetalhe telaInserirDetalhe = null;
	private TelaLayoutEscolher telaLayoutEscolher = null;    
		
	private static final int CODIGO_ARQUIVO = 2;
	
	/**
	 * Codes passed to TelaAdicionarCampo.setRaiz. estadoInserir picks one according to whether the
	 * selected node holds the header, a detail or the footer.
	 */
	public static final int SUB_TREE_CABECALHO = 0;
	public static final int SUB_TREE_DETALHE   = 1;
	public static final int SUB_TREE_RODAPE    = 2;

	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemAtualizar = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemFechar = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemNovo = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemSair = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemSalvar = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuBar ivjTelaParametrizadorCSIMenuBar = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator ivjCSIMenuSeparator1 = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator ivjCSIMenuSeparator2 = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator ivjCSIMenuSeparator3 = null;
	private com.fensaro.services.gui.basicComponents.CSIMenu ivjCSIMenuEditar = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemInserir = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemProprEdit = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemRemover = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator ivjCSIMenuSeparator4 = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemParaBaixo = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemParaCima = null;
	private com.fensaro.services.gui.basicComponents.CSIMenu ivjCSIMenuMover = null;
	private com.fensaro.services.gui.basicComponents.CSIToolbar ivjCSIToolbarBotoes = null;
	private com.fensaro.services.gui.basicComponents.CSIPanel ivjCSIPanelArvore = null;
	private javax.swing.JPanel ivjCSIFrameContentPane = null;
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemPropriedadesDoLayout = null;
	private javax.swing.JButton ivjCSIToolBarButtonAbrir = null;
	private javax.swing.JButton ivjCSIToolBarButtonNovo = null;
	private javax.swing.JButton ivjCSIToolBarButtonSalvar = null;
	private javax.swing.JButton ivjCSIToolBarButtonFechar = null;
	private javax.swing.JButton ivjCSIToolBarButtonInserir = null;
	private javax.swing.JButton ivjCSIToolBarButtonRemover = null;
	private javax.swing.JButton ivjCSIToolBarButtonAtualizar = null;
	private com.fensaro.services.gui.basicComponents.CSIStatusBar ivjCSIStatusBar = null;
	/**
	 * One handler instance is shared by every menu item and toolbar button; initConnections
	 * registers it on each of them.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private com.fensaro.services.gui.basicComponents.CSIMenuItem ivjCSIMenuItemSalvarComo = null;
	private javax.swing.JMenu ivjCSIMenuCadastroDeLayouts = null;
	private CSIMenuItem ivjCSIMenuItemBuscar = null;
	private CSIMenuItem ivjCSIMenuItemExcluir = null;

	/**
	 * Compares the event source by identity with each lazily built component. The getters return
	 * the instances already created, so they do not build new components here. The tests are
	 * separate ifs rather than else-ifs, but a given source equals only one component, so exactly
	 * one wrapper runs for each event from a registered component.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemInserir()) 
				connEtoC8(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemRemover()) 
				connEtoC9(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemProprEdit()) 
				connEtoC10(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemParaCima()) 
				connEtoC11(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemParaBaixo()) 
				connEtoC12(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemAtualizar()) 
				connEtoC6(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemPropriedadesDoLayout()) 
				connEtoC7(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemSalvar()) 
				connEtoC5(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemBuscar()) 
				connEtoC2(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemFechar()) 
				connEtoC4(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemNovo()) 
				connEtoC1(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemSair()) 
				connEtoC3(e);
			if (e.getSource() == TelaParametrizador.this.getCSIToolBarButtonInserir()) 
				connEtoC17(e);
			if (e.getSource() == TelaParametrizador.this.getCSIToolBarButtonAtualizar()) 
				connEtoC16(e);
			if (e.getSource() == TelaParametrizador.this.getCSIToolBarButtonNovo()) 
				connEtoC13(e);
			if (e.getSource() == TelaParametrizador.this.getCSIToolBarButtonAbrir()) 
				connEtoC14(e);
			if (e.getSource() == TelaParametrizador.this.getCSIToolBarButtonSalvar()) 
				connEtoC15(e);
			if (e.getSource() == TelaParametrizador.this.getCSIToolBarButtonRemover()) 
				connEtoC18(e);
			if (e.getSource() == TelaParametrizador.this.getCSIToolBarButtonFechar()) 
				connEtoC19(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemSalvarComo()) 
				connEtoC20(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemExcluir()) 
				connEtoC21(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemExportacao())
				connEtoC22(e);
			if (e.getSource() == TelaParametrizador.this.getCSIMenuItemImportacao())
				connEtoC23(e);
		};
	};
	private CSIMenuItem ivjCSIMenuItemExportacao = null;
	private CSIMenuItem ivjCSIMenuItemImportacao = null;
	private JSeparator ivjJSeparator1 = null;

	/**
	 * Stores the parameters before initialize, because initialize and the lazy component getters
	 * read parametroClient.getUrlImagens(). The tree and the message texts are not built here but
	 * in play().
	 */
	public TelaParametrizador(ParametrosClienteSDI params) 
	throws ExcecaoDadoInvalido{
		setParametroClient(params);
		initialize();
	}

	/**
	 * Replaces the selected node with novoNo at the same index under the same parent, so sibling
	 * order, and with it field order, stays the same. Removal and insertion both go through the
	 * model, which fires the events the view needs. Without a selection nothing happens.
	 */
	private void alteraNo(DefaultMutableTreeNode novoNo){
		DynamicTreeNode lastItem = getSelectedNode();

		if (lastItem != null){
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) lastItem.getParent();
			int index = parent.getIndex(lastItem);
			modeloDaArvore.removeNodeFromParent(lastItem);
			modeloDaArvore.insertNodeInto(novoNo, parent, index);
		}
	}

	/**
	 * Rebuilds the whole tree from layoutArquivoAtual, discarding every existing node. The header
	 * goes at index newIndex, DETALHE at newIndex+1 and the footer at newIndex+2. Field nodes are
	 * inserted at their array index, so child position matches the field's position inside its
	 * container; estadoMoverParaBaixo and estadoMoverParaCima depend on that match. With no
	 * layout, only the blank root remains.
	 */
	private synchronized void atualizaArvore(){
		CSIDebug.println("#### TelaParametrizador.atualizaArvore() - INICIO");
		//Remove o ouvinte de selecao da arvore durante a reconstrucao
		arvoreTelaParametrizador.removeTreeSelectionListener(selectionOuvinte);

		int newIndex = 0;
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) modeloDaArvore.getRoot();
		// Children are removed directly on the node without model events. nodeChanged and the
		// final reload are what tell the view that the structure changed.
		parent.removeAllChildren();
		modeloDaArvore.nodeChanged(parent);

		if (layoutArquivoAtual == null)
			raizArvore.setUserObject("");
		else
			if (parent != null) {
				// The root was just emptied, so this count is 0 and the three sections go to
				// indices 0, 1 and 2.
				newIndex = modeloDaArvore.getChildCount(parent);

				CabecalhoSDI c = layoutArquivoAtual.getCabecalho();
				if (c != null) {
					try {
						// Label text comes from the message code CABECALHO. A failed lookup or
						// insertion is only logged, and the field loop below still runs.
						cabecalho = criaNo(colecaoConstante.busca("CABECALHO"), c);
						modeloDaArvore.insertNodeInto(cabecalho, parent, newIndex);
					} catch (Exception e) {
						CSIDebug.println("#### TelaParametrizador.atualizaArvore() - Excecao: "+e);
					}

					CampoArquivo[] campo = null;
					campo = c.getListaCampo();
					if (campo != null)
						for (int i = 0; i < campo.length; i++) {

							// A CampoClasse is shown as "name (mask)". An empty mask name becomes
							// "processamento" when getCampoProcessamento() is true; otherwise it
							// becomes the INDEFINIDO message, or the literal INDEFINIDO when that
							// code is missing. A non-empty name passes through
							// Util.trataNomeMascara. For example, field CPF with an empty mask and
							// processing true shows as "CPF (processamento)".
							if (campo[i] instanceof CampoClasse) {
								String ma = ((CampoClasse)campo[i]).getMascaraAtributo().getNome();
								if (ma.equals("")){
									if (((CampoClasse)campo[i]).getCampoProcessamento())
										ma = "processamento";
									else{
										try{
										ma = colecaoConstante.busca("INDEFINIDO");
										} catch(ExcecaoObjetoInexistente inexistente){
											ma = "INDEFINIDO";
										}
									}
								}else{
									ma = Util.trataNomeMascara(ma);
								}
								modeloDaArvore.insertNodeInto(criaNo(campo[i].getNomeExterno() + " (" + ma + ")", campo[i]), cabecalho, i);
							} else
								modeloDaArvore.insertNodeInto(criaNo(campo[i].getNomeExterno(), campo[i]), cabecalho, i);
						}
				}

				try {
					// The DETALHE grouping node has null content. atualizaMenu and estadoInserir
					// treat null content as their own case.
					detalhe = criaNo(colecaoConstante.busca("DETALHE"), null);
					modeloDaArvore.insertNodeInto(detalhe, parent, newIndex+1);
				} catch (ExcecaoObjetoInexistente eoi) {
					CSIDebug.println("#### TelaParametrizador.atualizaArvore() - Excecao: "+eoi);
				}

				// The shared auto-increment field is inserted at index 0 of DETALHE. The
				// detail-set nodes below are then inserted at 0, 1 and so on, which pushes it to
				// the end. Trace: AI at 0 gives [AI]; set0 at 0 gives [set0, AI]; set1 at 1 gives
				// [set0, set1, AI].
				if (layoutArquivoAtual.getCampo_ai() != null){
					DefaultMutableTreeNode cai_l = criaNo(((CampoArquivo) layoutArquivoAtual.getCampo_ai()).getNomeExterno(), layoutArquivoAtual
							.getCampo_ai());
					modeloDaArvore.insertNodeInto(cai_l, detalhe, 0);
				}

				ConjuntoDetalhesSDI[] conjuntoDetalhes = layoutArquivoAtual.getConjuntoDetalhes();

				if (conjuntoDetalhes != null){
					int posicaoDoConjuntoDetalhes = 0;

					DefaultMutableTreeNode noConjuntoDetalhes = null;
					DefaultMutableTreeNode noDetalhe = null;

					for (int i = 0; i < conjuntoDetalhes.length; i++) {
						//guarda qual eh o cadastro/mascara a que eh relacionada aqueles detalhes
						Enumeration masks = mascarasDisponiveis.elements();
						while(masks.hasMoreElements()){
							MascaraCadastroBasico mascaraCadBas = (MascaraCadastroBasico)masks.nextElement();
							if (conjuntoDetalhes[i].getIdentificadorMCB().intValue() == mascaraCadBas.getIdentificadorCadastroBasico()){
								String nomeMascara = mascaraCadBas.getNomeMascara();
								noConjuntoDetalhes = criaNo(nomeMascara, conjuntoDetalhes[i]);
								modeloDaArvore.insertNodeInto(noConjuntoDetalhes, detalhe, posicaoDoConjuntoDetalhes);
								posicaoDoConjuntoDetalhes++;
								break;
							}//if
						}//while

						// Details are added in the set's enumeration order. Each detail's fields
						// go under it at their array index, using the same label rule as the
						// header fields.
						Enumeration enumDetalhes = conjuntoDetalhes[i].elementos();
						int posicaoDoDetalhe = 0; //posicao para ser inserido o detalhe
						DetalheSDI det = null;

						while (enumDetalhes.hasMoreElements()) {
							det = (DetalheSDI) enumDetalhes.nextElement();

							noDetalhe = criaNo(det.getNomeExterno(), det);
							modeloDaArvore.insertNodeInto(noDetalhe, noConjuntoDetalhes, posicaoDoDetalhe);
							posicaoDoDetalhe++;

							CampoArquivo[] listaCampos = det.getListaCampo();

							for (int k = 0; k < listaCampos.length; k++){
								if (listaCampos[k] instanceof CampoClasse) {
									String ma = ((CampoClasse)listaCampos[k]).getMascaraAtributo().getNome();
									if (ma.equals("")){
										if (((CampoClasse)listaCampos[k]).getCampoProcessamento())
											ma = "processamento";
										else{
											try{
												ma = colecaoConstante.busca("INDEFINIDO");
											} catch(ExcecaoObjetoInexistente inexistente){
												ma = "INDEFINIDO";
											}
										}
									}else{
										ma = Util.trataNomeMascara(ma);
									}
									modeloDaArvore.insertNodeInto(criaNo(listaCampos[k].getNomeExterno() + " (" + ma + ")", listaCampos[k]), noDetalhe, k);
								} else
									modeloDaArvore.insertNodeInto(criaNo(listaCampos[k].getNomeExterno(), listaCampos[k]), noDetalhe, k);
							}

						}//while
					}//for
				}//if

				RodapeSDI r = layoutArquivoAtual.getRodape();
				if (r != null) {
					try {
						// The footer is labelled with the RODAPE message and placed after DETALHE.
						// Its fields are inserted under it in array order.
						rodape = criaNo(colecaoConstante.busca("RODAPE"), r);
						modeloDaArvore.insertNodeInto(rodape, parent, newIndex+2);
					} catch (ExcecaoObjetoInexistente eoi) {
						CSIDebug.println("#### TelaParametrizador.atualizaArvore() - Excecao: "+eoi);
					}

					CampoArquivo[] campo = r.getListaCampo();

					for (int i = 0; i < campo.length; i++) {
						if (campo[i] instanceof CampoClasse) {
							String ma = ((CampoClasse)campo[i]).getMascaraAtributo().getNome();
							if (ma.equals("")){
								if (((CampoClasse)campo[i]).getCampoProcessamento())
									ma = "processamento";
								else{
									try{
										ma = colecaoConstante.busca("INDEFINIDO");
									} catch(ExcecaoObjetoInexistente inexistente){
										ma = "INDEFINIDO";
									}
								}
							}else{
								ma = Util.trataNomeMascara(ma);
							}
							modeloDaArvore.insertNodeInto(criaNo(campo[i].getNomeExterno() + " (" + ma + ")", campo[i]), rodape, i);
						} else {
							modeloDaArvore.insertNodeInto(criaNo(campo[i].getNomeExterno(), campo[i]), rodape, i);
						}					
					}
				}
			}
		// reload tells model listeners that the whole structure changed. The selection listener is
		// attached again only after this, so the rebuild itself never triggers atualizaMenu.
		modeloDaArvore.reload();
		repaint();
		arvoreTelaParametrizador.addTreeSelectionListener(selectionOuvinte);

		CSIDebug.println("#### TelaParametrizador.atualizaArvore() - FIM");
	}
	
	/**
	 * Derives the enabled state of every action from two things: whether a layout is open and what
	 * the selected node holds. Toolbar buttons use a pattern of enable, set icon, disable: they
	 * switch to the image whose file name ends in 2 and then turn off, while menu items are only
	 * enabled or disabled. The menu bar and the toolbar are therefore kept in step by hand in each
	 * branch.
	 */
	private void atualizaMenu() {
		if (layoutArquivoAtual != null){
			DynamicTreeNode lastItem = getSelectedNode();

			//menu especifico
			getCSIMenuItemFechar().setEnabled(true); getCSIToolBarButtonFechar().setEnabled(true); 
			getCSIToolBarButtonFechar().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "pastafechada.gif").getImage())); 
			getCSIMenuItemAtualizar().setEnabled(true); 
			getCSIToolBarButtonAtualizar().setEnabled(true); getCSIToolBarButtonAtualizar().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "atualizar.gif").getImage())); 
			getCSIMenuItemSalvarComo().setEnabled(true); 
			getCSIMenuItemSalvar().setEnabled(true); 
			getCSIToolBarButtonSalvar().setEnabled(true); getCSIToolBarButtonSalvar().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "gravar.gif").getImage())); 
			getCSIMenuItemExcluir().setEnabled(false); 
			getCSIMenuItemPropriedadesDoLayout().setEnabled(true); 
			getCSIMenuItemImportacao().setEnabled(false);
			getCSIMenuItemExportacao().setEnabled(true);

			// Starts from move and properties disabled, then enables by content type. For example,
			// selecting a DetalheSDI enables insert, remove and properties, while selecting the
			// header enables only insert.
			if (lastItem != null){
				No no = (No)lastItem.getUserObject();
				//inicialmente desabilita
				getCSIMenuItemParaBaixo().setEnabled(false);
				getCSIMenuItemParaCima().setEnabled(false);
				getCSIMenuItemProprEdit().setEnabled(false);

				Object item = null;
				if (no != null)
					item = no.getConteudo();

				if (item != null) {

					// Header, footer and detail sets accept new children but cannot be removed
					// themselves.
					if ((item instanceof CabecalhoSDI) || (item instanceof RodapeSDI) || (item instanceof ConjuntoDetalhesSDI)) {
						getCSIToolBarButtonRemover().setEnabled(true); getCSIToolBarButtonRemover().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "excluir2.gif").getImage())); 
						getCSIToolBarButtonRemover().setEnabled(false); 
						getCSIMenuItemRemover().setEnabled(false);
						getCSIMenuItemInserir().setEnabled(true); 
						getCSIToolBarButtonInserir().setEnabled(true); getCSIToolBarButtonInserir().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "incluir.gif").getImage())); 
						getCSIMenuItemProprEdit().setEnabled(false); 
					} else if (item instanceof DetalheSDI) {
						getCSIMenuItemRemover().setEnabled(true); 
						getCSIToolBarButtonRemover().setEnabled(true); getCSIToolBarButtonRemover().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "excluir.gif").getImage())); 
						getCSIMenuItemInserir().setEnabled(true); getCSIToolBarButtonInserir().setEnabled(true); getCSIToolBarButtonInserir().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "incluir.gif").getImage())); 
						getCSIMenuItemProprEdit().setEnabled(true);
					} else if (item instanceof CampoArquivo) {
						getCSIMenuItemParaBaixo().setEnabled(true);
						getCSIMenuItemParaCima().setEnabled(true);
						getCSIToolBarButtonInserir().setEnabled(true); getCSIToolBarButtonInserir().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "incluir2.gif").getImage())); getCSIToolBarButtonInserir().setEnabled(false); 
						getCSIMenuItemInserir().setEnabled(false); 
						getCSIMenuItemRemover().setEnabled(true);
						getCSIToolBarButtonRemover().setEnabled(true); getCSIToolBarButtonRemover().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "excluir.gif").getImage())); 
						//se for campo auto increment nao pode ter propriedades alteradas
						if (item instanceof CampoAutoIncremento)
							getCSIMenuItemProprEdit().setEnabled(false); 
						else
							getCSIMenuItemProprEdit().setEnabled(true);
					}
				} else {
					getCSIMenuItemProprEdit().setEnabled(false);
					getCSIMenuItemParaBaixo().setEnabled(false);
					getCSIMenuItemParaCima().setEnabled(false);
					getCSIToolBarButtonRemover().setEnabled(true); getCSIToolBarButtonRemover().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "excluir2.gif").getImage())); getCSIToolBarButtonRemover().setEnabled(false); 
					getCSIMenuItemRemover().setEnabled(false); 
					getCSIToolBarButtonInserir().setEnabled(true); getCSIToolBarButtonInserir().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "incluir2.gif").getImage())); getCSIToolBarButtonInserir().setEnabled(false); 
					getCSIMenuItemInserir().setEnabled(false); 
				}
			} else if(getSelectedPathCount() == 2){
				getCSIToolBarButtonRemover().setEnabled(true); getCSIToolBarButtonRemover().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "excluir2.gif").getImage())); getCSIToolBarButtonRemover().setEnabled(false); getCSIMenuItemRemover().setEnabled(false); 
				getCSIToolBarButtonInserir().setEnabled(true); getCSIToolBarButtonInserir().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "incluir2.gif").getImage())); getCSIToolBarButtonInserir().setEnabled(false); getCSIMenuItemInserir().setEnabled(false); 
				getCSIMenuItemProprEdit().setEnabled(false); 
			}
		}else {
			getCSIMenuItemParaBaixo().setEnabled(false);
			getCSIMenuItemParaCima().setEnabled(false);
			getCSIMenuItemProprEdit().setEnabled(false);
			getCSIMenuItemPropriedadesDoLayout().setEnabled(false); 
			getCSIToolBarButtonSalvar().setEnabled(true); getCSIToolBarButtonSalvar().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "gravar2.gif").getImage())); getCSIToolBarButtonSalvar().setEnabled(false); 
			getCSIMenuItemSalvar().setEnabled(false); 
			getCSIMenuItemSalvarComo().setEnabled(false); 
			getCSIMenuItemExcluir().setEnabled(true); 
			getCSIToolBarButtonFechar().setEnabled(true); getCSIToolBarButtonFechar().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "pastafechada2.gif").getImage())); getCSIToolBarButtonFechar().setEnabled(false); 
			getCSIMenuItemFechar().setEnabled(false); 
			getCSIToolBarButtonRemover().setEnabled(true); getCSIToolBarButtonRemover().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "excluir2.gif").getImage())); getCSIToolBarButtonRemover().setEnabled(false); 
			getCSIMenuItemRemover().setEnabled(false); 
			getCSIToolBarButtonInserir().setEnabled(true); getCSIToolBarButtonInserir().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "incluir2.gif").getImage())); getCSIToolBarButtonInserir().setEnabled(false); 
			getCSIMenuItemInserir().setEnabled(false); 
			getCSIToolBarButtonAtualizar().setEnabled(true); getCSIToolBarButtonAtualizar().setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "atualizar2.gif").getImage())); getCSIToolBarButtonAtualizar().setEnabled(false); 
			getCSIMenuItemAtualizar().setEnabled(false); 
			getCSIMenuItemImportacao().setEnabled(true);
			getCSIMenuItemExportacao().setEnabled(false);
		}
	}

	/**
	 * Atualiza o titulo da janela com o nome do layout atual
	 */
	private void atualizaTitulo() {
		try {
			if (layoutArquivoAtual != null)
				setTitle(colecaoConstante.busca("GUITITULO") + " [" + layoutArquivoAtual.getNome() + LayoutSDI.getExtensaoNomeArquivo() + "]");
			else {
				setTitle(colecaoConstante.busca("GUITITULO"));
			}
		} catch (ExcecaoObjetoInexistente inexistente) {}
	}

	/**
	 * Inicializa a tela
	 */
	private void buildTree() {
		CSIDebug.println("TelaParametrizador.buildTree()");
		// Set the default look and feel.
		try {
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		} catch (Exception exc) {
			try{
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			}catch(Exception e){
				System.err.println("Erro carregando L&F: " + exc);
			}
		}

		setBackground(Color.lightGray);

		raizArvore = criaNo("", null);

		modeloDaArvore = new SampleTreeModel(raizArvore);

		arvoreTelaParametrizador = new DynamicTree();

		arvoreTelaParametrizador.setEditable(false);
		arvoreTelaParametrizador.setRootVisible(false);

		arvoreTelaParametrizador.setModel(modeloDaArvore);

		SampleTreeCellRenderer cellRenderer = new SampleTreeCellRenderer();
		arvoreTelaParametrizador.setCellRenderer(cellRenderer);

		// The tree is set non-editable and given no cell editor, so labels change only through the
		// model, never by in-place editing.
		arvoreTelaParametrizador.setCellEditor(null);
		arvoreTelaParametrizador.setRowHeight(-1);  // altura de cada linha definida pelo renderer

		arvoreTelaParametrizador.addTreeSelectionListener(selectionOuvinte);

		// Scroll bar
		JScrollPane scrollPane = new JScrollPane();

		scrollPane.setPreferredSize(new Dimension(300, 300));
		scrollPane.getViewport().add(arvoreTelaParametrizador);

		getCSIPanelArvore().setLayout(new BorderLayout());
		getCSIPanelArvore().add("Center", scrollPane);

		// Put it in this window.
		pack();
		show();
		CSIDebug.println("TelaParametrizador.buildTree() - FIM");
	}

	/**
	 * Turns window input back on.
	 */
	public void cancela() {
		setEnabled(true);
	}

	/**
	 * Applies a text in which '&' marks the mnemonic. "&Novo" gives text "Novo" with mnemonic 'N'.
	 * "Sa&ir" is split into "Sa" and "ir", giving text "Sair" with mnemonic 'i'. A text without
	 * '&' is set as is and leaves the mnemonic untouched. Only the first two tokens are kept, so
	 * "a&b&c" gives "ab". An empty text, or "&" alone, throws StringIndexOutOfBoundsException.
	 */
	private void configuraMenu(String texto, JMenuItem m) {
		String novoTexto = "";
		String rest = "";
		int len = 0;

		if (texto.charAt(0) != '&' ) {
			StringTokenizer t = new StringTokenizer(texto, "&");
			len = t.countTokens();
			if (len <= 1) {
				novoTexto = texto;
				m.setText(novoTexto);
			} else {
				novoTexto = t.nextToken();
				rest = t.nextToken();
				char mnemonic = rest.charAt(0);
				novoTexto = novoTexto + rest;
				m.setText(novoTexto);
				m.setMnemonic(mnemonic);
			}
		} else {
			char mnemonic = texto.charAt(1);
			int l = texto.length(); 
			novoTexto = texto.substring(1, l);
			m.setText(novoTexto);
			m.setMnemonic(mnemonic);
		}
	}

	/**
	 * Receives the object edited in a property dialog. CampoTipo, CampoConstante, CampoOperacaoSDI
	 * and CampoCheckSum replace the selected node under their plain name. A CampoClasse gets
	 * name(mask), built with the same mask rules as atualizaArvore but without a space, so "CPF"
	 * with processing becomes "CPF(processamento)". Any LayoutSDI that is not a DetalheSDI becomes
	 * the current layout.
	 */
	public void confirma(Object campo) {
		CSIDebug.println("#### TelaParametrizador.confirma() - INICIO");

		if ((campo instanceof CampoTipo) || (campo instanceof CampoConstante) || (campo instanceof CampoOperacaoSDI) || (campo instanceof CampoCheckSum)){
			alteraNo(criaNo(((CampoArquivo)campo).getNomeExterno(), campo));
			atualizaMenu(); setModificando(true);
		}else if (campo instanceof CampoClasse){
			CampoClasse cc= (CampoClasse)campo;
			String ma = cc.getMascaraAtributo().getNome();
			if (ma.equals("")){
				if (cc.getCampoProcessamento())
					ma = "processamento";
				else{
					try{
					ma = colecaoConstante.busca("INDEFINIDO");
					} catch(ExcecaoObjetoInexistente inexistente){
						ma = "INDEFINIDO";
					}
				}
			}else{
				ma = Util.trataNomeMascara(ma);
			}
			alteraNo(criaNo(((CampoArquivo)cc).getNomeExterno() + "(" + ma + ")", cc));
			atualizaMenu(); setModificando(true);
		}else if (!(campo instanceof DetalheSDI) && campo instanceof LayoutSDI) {
			LayoutSDI proximoLayout = (LayoutSDI) campo;

			// The array is sized by getQtdConjuntoDetalhes but filled from getConjuntoDetalhes, so
			// the two counts are expected to agree.
			int[] identificadores = new int[proximoLayout.getQtdConjuntoDetalhes()];
			ConjuntoDetalhesSDI[] conjDet = proximoLayout.getConjuntoDetalhes();
			for (int i=0; i < conjDet.length; i++){
				identificadores[i] = conjDet[i].getIdentificadorMCB();
			}
			//imprime identificadores
			for (int i=0; i < identificadores.length; i++){
				CSIDebug.println("identificador[" + i + "] = " + identificadores[i]);
			}
			try{
				criaMascaras(identificadores);
			} catch (ExcecaoComunicacaoComServidor e) {
				showAlerta(e.getCodigoMensagem());
			}
			layoutArquivoAtual = proximoLayout;	
			atualizaArvore();
			atualizaTitulo();
			atualizaMenu();
			setModificando(true);
			repaint();
		}//campo instanceof layout
		CSIDebug.println("#### TelaParametrizador.confirma() - FIM");
	}

	/**
	 * Each connEtoC wrapper catches every Throwable from its handler and passes it to
	 * handleException, which has an empty body. An exception in any action is therefore discarded
	 * without a message or a trace.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemNovo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC10(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemProprEdit_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC11(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemParaCima_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC12(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemParaBaixo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC13(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToolBarButtonNovo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC14(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToolBarButtonAbrir_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC15(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToolBarButtonSalvar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC16(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToolBarButtonAtualizar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC17(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToolBarButtonInserir_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC18(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToolBarButtonRemover_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC19(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIToolBarButtonFechar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The Buscar menu item is routed here, and so runs the open flow.
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemAbrir_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC20(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemSalvarComo_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC21(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemExcluir_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	/**
	 * The Exportacao menu item leads here, and from here to estadoExportarParaXML.
	 */
	private void connEtoC22(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemParaXML_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * The Importacao menu item leads here, and from here to estadoImportarDeXML.
	 */
	private void connEtoC23(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemFromXML_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
		
	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemSair_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemFechar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemSalvar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC6(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemAtualizar_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemPropriedadesDoLayout_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC8(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemInserir_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC9(java.awt.event.ActionEvent arg1) {
		try {
			this.cSIMenuItemRemover_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Returns false as soon as any detail in cd has an external name equal to d's, compared with
	 * String.equals and so case-sensitively. It returns true for an empty set. estadoInserir and
	 * estadoPropriedadesDoDetalhe use it to keep detail names unique within a set.
	 */
	private boolean consistenciaDetalheOk(ConjuntoDetalhesSDI cd, DetalheSDI d) {
		CSIDebug.println("#### TelaParametrizador.consistenciaCampoOk(ConjuntoDetalhes, Detalhe) - INICIO");

		Enumeration e = cd.elementos();
		DetalheSDI det;

		while (e.hasMoreElements()){
			det = (DetalheSDI) e.nextElement();
			if (det.getNomeExterno().equals(d.getNomeExterno())){
				CSIDebug.println("#### TelaParametrizador.consistenciaCampoOk - Consistencia FALSE, FIM");
				return false;
			}
		}
		CSIDebug.println("#### TelaParametrizador.consistenciaCampoOk - Consistencia TRUE, FIM");
		return true;
	}

	/**
	 * Fetches in one call the dictionary fields of all the given cadastros, then loops over each
	 * cadastro. For each one it stores its classes in mapaDeClasses, looks up its description, and
	 * appends a MascaraCadastroBasico whose attributes are the fields with that cadastro's code.
	 * Example: cadastros {3,5} and fields coded 3, 3, 5 give two entries, one with two attributes
	 * and one with one.
	 */
	private void criaMascaras(int[] cadastros) throws ExcecaoComunicacaoComServidor{
		CSIDebug.println("#### TelaParametrizador:criaMascaras() - INICIO");
		
		String descricaoDoCadastro = null;
		Collection colecaoDeCampos = null;
		Vector vetorDeMascaras = null;
		ColecaoConstante colecaoDeCadastros = null;

		String[] classes = null;
		
		try {
			//busca campos externos dos cadastros especificados
			CSIDebug.println("	Vamos mandar buscar os campos do dicionario por cadastros");
			colecaoDeCampos = parametroClient.getClienteCadastroDicionario().buscaCampoDicionarioPorCadastros(cadastros, parametroClient.getIdSessao());

		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoComunicacaoComServidor(e);
		}
		colecaoDeCadastros = parametroClient.getTiposConstante(12, parametroClient.getIdSessao());
		
		CSIDebug.println("	Vamos tratar cada cadastro individualmente");
		// An empty array still makes both fetches but adds nothing.
		for (int i = 0; i < cadastros.length; i++) {
			Integer cadastro = new Integer(cadastros[i]);
			
			//busca classes para o cadastro em questao para alimentar o mapa de classes que sera acessado depois
			try {
				CSIDebug.println("	Vamos buscar para o cadastro " +  cadastros[i] + " todas as suas classes.");
				classes = parametroClient.getClienteCadastroDicionario().buscaClassesDoCadastro(cadastro, parametroClient.getIdSessao());
				CSIDebug.println("	Pegamos " +  classes.length + " classes");
				mapaDeClasses.put(cadastro, classes);
			} catch (Exception e) {
				e.printStackTrace();
				throw new ExcecaoComunicacaoComServidor(e);
			}

			// When the description is missing, the cadastro is skipped and gets no mask entry. Its
			// classes, stored just above, remain in mapaDeClasses.
			try {
				CSIDebug.println("	Vamos pegar sua descricao.");
				descricaoDoCadastro = colecaoDeCadastros.busca("" + cadastros[i]);
				CSIDebug.println("	A descricao veio ok = <>" + descricaoDoCadastro + "<>");
				
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				continue;
			}

			vetorDeMascaras = new Vector();
			Vector vetorClasses = new Vector();			

			Iterator it = colecaoDeCampos.iterator();
			CSIDebug.println("	Depois separamos os campos por cadastro");
			while (it.hasNext()) {
				CampoCadastro campo = (CampoCadastro)it.next();
				CSIDebug.println("	Estamos tratando o campo ->" + ((Campo)campo).getNome());
	
				// Keeps only the fields whose getCodigoCadastro equals the current cadastro, so
				// each mask lists its own cadastro's attributes, in the collection's iteration
				// order.
				if (campo.getCodigoCadastro() == cadastros[i]){				
					vetorDeMascaras.addElement(new MascaraAtributos(((Campo)campo).getNome(), campo.getIntTipoCampoCadastro()));
				}//if
			}

			MascaraAtributos[] arrayDeMascaras = new MascaraAtributos[vetorDeMascaras.size()];
			vetorDeMascaras.copyInto(arrayDeMascaras);
			CSIDebug.println("	Adicionamos nas mascaras disponiveis");
			mascarasDisponiveis.addElement(new MascaraCadastroBasico(descricaoDoCadastro, cadastros[i], null, arrayDeMascaras));
			CSIDebug.println("	Agora temos " + mascarasDisponiveis.size() + " mascaras disponiveis.");
		}
	}

	/**
	 * Every node built here wraps a NoTreeTelaParametrizador that carries the label, the model
	 * object and this frame. Later casts of getUserObject rely on nodes having been created this
	 * way.
	 */
	private DefaultMutableTreeNode criaNo(String nome, Object o) {
		return new DynamicTreeNode(new NoTreeTelaParametrizador(nome, o, this));
	}

	/**
	 * These handlers only delegate to estado* methods, so a menu item and the toolbar button for
	 * the same action share their behaviour.
	 */
	public void cSIMenuItemAbrir_ActionPerformed(ActionEvent actionEvent) {		estadoAbrir();	}
	
	public void cSIMenuItemAtualizar_ActionPerformed(ActionEvent actionEvent) {		estadoAtualizar();	}

	public void cSIMenuItemExcluir_ActionPerformed(ActionEvent actionEvent) {		estadoExcluir();	}

	public void cSIMenuItemFechar_ActionPerformed(ActionEvent actionEvent) {		estadoFechar();	}
	
	public void cSIMenuItemFromXML_ActionPerformed(ActionEvent actionEvent) {		estadoImportarDeXML();	}

	public void cSIMenuItemInserir_ActionPerformed(ActionEvent actionEvent) {		estadoInserir();	}

	public void cSIMenuItemNovo_ActionPerformed(java.awt.event.ActionEvent actionEvent) {		estadoNovo(); }

	public void cSIMenuItemParaBaixo_ActionPerformed(ActionEvent actionEvent) {		estadoMoverParaBaixo();	}

	public void cSIMenuItemParaCima_ActionPerformed(ActionEvent actionEvent) {		estadoMoverParaCima();	}

	public void cSIMenuItemParaXML_ActionPerformed(ActionEvent actionEvent) {		estadoExportarParaXML();	}
	
	public void cSIMenuItemProprEdit_ActionPerformed(ActionEvent actionEvent) {		estadoPropriedadesDoDetalhe();	}

	public void cSIMenuItemPropriedadesDoLayout_ActionPerformed(ActionEvent actionEvent) {		estadoPropriedadesDoLayout(); }

	public void cSIMenuItemRemover_ActionPerformed(ActionEvent actionEvent) {		estadoRemover();	}

	public void cSIMenuItemSair_ActionPerformed(java.awt.event.ActionEvent actionEvent) {		estadoSair();	}

	public void cSIMenuItemSalvar_ActionPerformed(ActionEvent actionEvent) {		estadoSalvar();	}

	public void cSIMenuItemSalvarComo_ActionPerformed(ActionEvent actionEvent) {		estadoSalvarComo(); }

	public void cSIToolBarButtonAbrir_ActionPerformed(ActionEvent actionEvent) {		estadoAbrir(); }
	
	public void cSIToolBarButtonAtualizar_ActionPerformed(ActionEvent actionEvent) {		estadoAtualizar();	}

    public void cSIToolBarButtonFechar_ActionEvents() {
		estadoFechar();
	}

	public void cSIToolBarButtonFechar_ActionPerformed(ActionEvent actionEvent) {		estadoFechar(); }

	public void cSIToolBarButtonInserir_ActionPerformed(ActionEvent actionEvent) {		estadoInserir();	}

	public void cSIToolBarButtonNovo_ActionPerformed(ActionEvent actionEvent) {		estadoNovo();	}

	public void cSIToolBarButtonRemover_ActionPerformed(ActionEvent actionEvent) {		estadoRemover(); }

	public void cSIToolBarButtonSalvar_ActionPerformed(ActionEvent actionEvent) {		estadoSalvar(); }

	/**
	 * Lists the layouts from the server and lets the user pick one in TelaLayoutEscolher. The
	 * chosen layout is loaded, its masks are loaded for every detail set's identifier, and the
	 * tree, title and menus are refreshed. A listing or loading failure shows an error and leaves
	 * earlier state as it was before that step. A freshly opened layout is marked as modified, so
	 * closing it prompts.
	 */
	private synchronized void estadoAbrir(){
		String[][] listaLayouts = null;
		try {
			listaLayouts = (parametroClient.getClienteCadastroLayoutsSDI()).buscaListaLayouts(parametroClient.getIdSessao());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				messageManager.mostraMensagemErro(colecaoConstante.busca("MSG_ERRO_LISTA_LAYOUT"), colecaoConstante.busca("TITULO_ERRO"), colecaoConstante.busca("BTN_OK"));					
			} catch (Exception eoi) {
				eoi.printStackTrace();
			}			
		return;
		}

		// The result holds two parallel rows that go straight to setLista. A null result, or an
		// empty first row, counts as no layouts available.
		if (listaLayouts == null || listaLayouts[0].length == 0) {
			try {
				messageManager.mostraMensagemAlerta(colecaoConstante.busca("MSG_ALERTA_LAYOUTS_INDISP"), colecaoConstante.busca("TITULO_ALERTA"), colecaoConstante.busca("BTN_OK"));					
			} catch (Exception eoi) {
				eoi.printStackTrace();
			}			
			return;
		}

		String titulo = "";
		try {
			titulo = colecaoConstante.busca("TITULO_ABRIR_LAYOUT");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// getTelaLayoutEscolher returns the same cached dialog each time and sets its title again.
		// okClicado and getLayoutSelecionado are read right after show() returns.
		getTelaLayoutEscolher(titulo).setLista(listaLayouts[0], listaLayouts[1]);
		getTelaLayoutEscolher(titulo).show();

		if (getTelaLayoutEscolher(titulo).okClicado()) {
			try {
				// layoutArquivoAtual is assigned before the masks are loaded. If criaMascaras
				// fails, the error message appears, but this layout stays current without a tree
				// rebuild.
				layoutArquivoAtual = parametroClient.getClienteCadastroLayoutsSDI().buscaLayout(getTelaLayoutEscolher(titulo).getLayoutSelecionado(), parametroClient.getIdSessao());
		
				int[] cadastros = new int[layoutArquivoAtual.getConjuntoDetalhes().length];
				for (int i = 0; i < cadastros.length; i++)
					cadastros[i] = layoutArquivoAtual.getConjuntoDetalhes()[i].getIdentificadorMCB();
				criaMascaras(cadastros);

				atualizaArvore();
				atualizaTitulo();
				atualizaMenu();
				setModificando(true);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					messageManager.mostraMensagemErro(colecaoConstante.busca("MSG_ERRO_ACESSO_LAYOUT"), colecaoConstante.busca("TITULO_ERRO"), colecaoConstante.busca("BTN_OK"));
				} catch (Exception eoi) {
					eoi.printStackTrace();
				}
				return;
			}
		} // dialog.okClicado()
	}
	
	/**
	 * Rebuilds the view from the layout already in memory; nothing is fetched from the server. The
	 * wait cursor covers the rebuild.
	 */
	private synchronized void estadoAtualizar(){
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		atualizaArvore();
		atualizaTitulo();
		atualizaMenu();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Deletes a layout stored on the server after the user picks it and confirms with the
	 * MSG_BT_04 and MSG_BT_05 buttons. The open layout and the tree are not touched. Failures of
	 * message lookups are ignored, and a failed deletion shows the access-error message.
	 */
	private synchronized void estadoExcluir(){
		String[][] listaLayouts = null;
		try {
			listaLayouts = parametroClient.getClienteCadastroLayoutsSDI().buscaListaLayouts(parametroClient.getIdSessao());
		}catch (Exception e) {
			try{
				messageManager.mostraMensagemErro(colecaoConstante.busca("MSG_ERRO_LISTA_LAYOUT"), colecaoConstante.busca("TITULO_ERRO"), colecaoConstante.busca("BTN_OK"));					
			}catch(Exception e2){}
			return;
		}
		
		if (listaLayouts == null || listaLayouts.length == 0){
			try{
				messageManager.mostraMensagemAlerta(colecaoConstante.busca("MSG_ALERTA_LAYOUTS_INDISP"), colecaoConstante.busca("TITULO_ALERTA"), colecaoConstante.busca("BTN_OK"));					
			}catch(Exception e){}			
			return;
		}

		String titulo = "";
		try{
			titulo = colecaoConstante.busca("TITULO_EXCLUIR_LAYOUT");
		}catch(Exception e){}
		getTelaLayoutEscolher(titulo).setLista(listaLayouts[0], listaLayouts[1]);
		getTelaLayoutEscolher(titulo).show();
			
		if (getTelaLayoutEscolher(titulo).okClicado()){
			int resposta = -1;
			try{
				resposta = messageManager.mostraMensagemConfirmacao(colecaoConstante.busca("MSG_CONFIRMA_EXCLUIR"), colecaoConstante.busca("TITULO_CONFIRMACAO"), colecaoConstante.busca("MSG_BT_04"), colecaoConstante.busca("MSG_BT_05"));
				if (resposta == JOptionPane.OK_OPTION)
					parametroClient.getClienteCadastroLayoutsSDI().exclui(getTelaLayoutEscolher(titulo).getLayoutSelecionado(), parametroClient.getIdSessao());
			}catch(Exception e){
				try{
					messageManager.mostraMensagemErro(colecaoConstante.busca("MSG_ERRO_ACESSO_LAYOUT"), colecaoConstante.busca("TITULO_ERRO"), colecaoConstante.busca("BTN_OK"));
				}catch(Exception e2){}
			}
		}
	}

	/**
	 * Asks for a target file in an open-style dialog filtered by XmlFilter. An existing file is
	 * overwritten only if the user confirms MSG_CONFIRMA_REEXPORTACAO; a new file is written
	 * directly. Object2xml turns the current layout into a JDOM Document, and XMLOutputter writes
	 * it to the stream. Conversion and I/O errors are only printed, and cancelling writes nothing.
	 */
	private synchronized void estadoExportarParaXML(){
		File theFile = null;
		boolean exporta = false;
		String titulo = null;
		String ok = null;
		
		try{
			titulo = colecaoConstante.busca("OPEN_FILE_DLG_TITULO");
			ok = colecaoConstante.busca("BTN_OK");
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
		}
		JFileChooser fileDialog = new JFileChooser();
		fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileDialog.setDialogTitle(titulo);
		fileDialog.setApproveButtonText(ok);
		
		XmlFilter filter = new XmlFilter();
		fileDialog.setFileFilter(filter);

		int resposta = fileDialog.showOpenDialog(this);
		if (resposta == JFileChooser.APPROVE_OPTION){					
			theFile = fileDialog.getSelectedFile();
			if (theFile != null && theFile.exists()) {
				if (showQuestion("MSG_CONFIRMA_REEXPORTACAO"))
					exporta = true;
			}else{
				exporta = true;
			}			
		}
		
		try {
			if (exporta){
				Object2xml parser = new Object2xml();
				Document xml = parser.convert(layoutArquivoAtual);
				XMLOutputter out = new XMLOutputter(); //padrao para .xml
				FileOutputStream fileStream = new FileOutputStream(theFile);
				out.output(xml, fileStream);
				// flush and close run only on the success path.
				fileStream.flush();
				fileStream.close();
			}			
		} catch (ExcecaoParametroInvalido e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private synchronized void estadoFechar(){
		fecharArquivo();
	}
	
	/**
	 * Reads a layout from an XML file with Xml2Object, makes it the current layout, loads masks
	 * for its detail-set identifiers, and rebuilds through estadoAtualizar. A missing file, an
	 * invalid file, a parse error and a server error each end in an alert. The modificando flag is
	 * not changed here.
	 */
	private synchronized void estadoImportarDeXML() {
		File theFile = null;
		String titulo = null;
		String ok = null;
		
		try{
			titulo = colecaoConstante.busca("OPEN_FILE_DLG_TITULO");
			ok = colecaoConstante.busca("BTN_OK");
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
		}
		
		JFileChooser fileDialog = new JFileChooser();
		fileDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileDialog.setDialogTitle(titulo);
		fileDialog.setApproveButtonText(ok);

		XmlFilter filter = new XmlFilter();
		fileDialog.setFileFilter(filter);

		int resposta = fileDialog.showOpenDialog(this);
		if (resposta == JFileChooser.APPROVE_OPTION){
			theFile = fileDialog.getSelectedFile();
			if (theFile == null || !theFile.exists())
				showAlerta("MSG_ERRO_ARQUIVO_INVALIDO");
			else{
				try {
					Xml2Object parser = new Xml2Object();
					Object layout = parser.convert(theFile);
					// The parsed object is cast to LayoutSDI. An object of another type would
					// throw ClassCastException, which none of these catch blocks handles.
					layoutArquivoAtual = (LayoutSDI)layout;
					int[] identificadores = new int[layoutArquivoAtual.getQtdConjuntoDetalhes()];
					ConjuntoDetalhesSDI[] conjDet = layoutArquivoAtual.getConjuntoDetalhes();
					for (int i=0; i < conjDet.length; i++)
						identificadores[i] = conjDet[i].getIdentificadorMCB();

					criaMascaras(identificadores);
					estadoAtualizar();
				} catch (ExcecaoParametroInvalido e) {
					showAlerta("MSG_ALERTA_IMPORTACAO_ARQUIVO_INVALIDO");
				} catch (JDOMException e) {
					showAlerta("MSG_ALERTA_IMPORTACAO_ARQUIVO_INVALIDO");
				} catch (ExcecaoComunicacaoComServidor e) {
					showAlerta("MSG_ALERTA_IMPORTACAO_ARQUIVO_INVALIDO");
				}
			}
		}
	}

	/**
	 * Behaviour depends on the selected node's content. A detail set opens TelaInserirDetalhe to
	 * add a detail. A detail, the header or the footer opens TelaAdicionarCampo with the right
	 * sub-tree code and mask. Null content, which is the DETALHE grouping node, opens
	 * TelaAdicionarCampo with no mask under SUB_TREE_DETALHE. Without a selection nothing happens.
	 */
	private synchronized void estadoInserir(){
		DynamicTreeNode lastItem = getSelectedNode();

		if (lastItem != null){
			NoTreeTelaParametrizador no = (NoTreeTelaParametrizador) lastItem.getUserObject();
			Object item = no.getConteudo();

			TelaInserirDetalhe td;
			TelaAdicionarCampo tac;

			if (item != null) {
				if (item instanceof ConjuntoDetalhesSDI) {
					td = getTelaInserirDetalhe();
					DetalheSDI novoDetalhe = new DetalheSDI();
					td.setDetalhe(novoDetalhe);
					Integer identificador = ((ConjuntoDetalhesSDI)item).getIdentificadorMCB();
					// The class list is null when mapaDeClasses has no entry for this set's
					// identifier.
					String[] classes = (String[])mapaDeClasses.get(identificador); 
					td.setTiposDetalhe(classes);
					//seta as mascaras a serem usadas no combo
					Enumeration masks = mascarasDisponiveis.elements();
					while(masks.hasMoreElements()){
						MascaraCadastroBasico mascaraCadBas = (MascaraCadastroBasico)masks.nextElement();
						if (identificador.intValue() == mascaraCadBas.getIdentificadorCadastroBasico()){
							td.setMascarasCadastroBasico(mascaraCadBas.getMascarasAtributo());
							break;
						}
					}
					td.show();
					if (td.clicouEmOk()){
						ConjuntoDetalhesSDI conjunto = (ConjuntoDetalhesSDI)item;
						// Only a detail whose name is unique in the set is added. When the layout
						// has a shared auto-increment field, it goes into the new detail first, so
						// every detail added here carries it.
						if (consistenciaDetalheOk(conjunto, novoDetalhe)){
							if (layoutArquivoAtual.getCampo_ai() != null)
								novoDetalhe.insereCampo(layoutArquivoAtual.getCampo_ai());
							conjunto.inclui(novoDetalhe);
							// The new detail becomes the last child of the selected set node, and
							// that node is then expanded to show it.
							insereNaArvore(criaNo(novoDetalhe.getNomeExterno(), novoDetalhe));
							atualizaMenu(); setModificando(true);
							arvoreTelaParametrizador.expandPath(arvoreTelaParametrizador.getSelectionPath());
							arvoreTelaParametrizador.repaint();
						}
					}
				} else{
					tac = getTelaAdicionarCampo();
					// The dialog receives the layout and the tree model, and the selected node
					// through setRaiz. On OK only menus and the modified flag are refreshed here,
					// so any nodes it adds are inserted by the dialog itself.
					tac.setParametros(layoutArquivoAtual, modeloDaArvore);

					if (item instanceof DetalheSDI) {
						DefaultMutableTreeNode pai = (DefaultMutableTreeNode) lastItem.getParent();
						//procura a mascara do conjunto de detalhes correspondente
						NoTreeTelaParametrizador noPai = (NoTreeTelaParametrizador) pai.getUserObject();
						ConjuntoDetalhesSDI conj = (ConjuntoDetalhesSDI) noPai.getConteudo();
						if (conj != null){
							Enumeration masks = mascarasDisponiveis.elements();
							while(masks.hasMoreElements()){
								MascaraCadastroBasico mascaraCadBas = (MascaraCadastroBasico)masks.nextElement();
								if (conj.getIdentificadorMCB().intValue() == mascaraCadBas.getIdentificadorCadastroBasico()){
									tac.setMCB(mascaraCadBas);
									break;
								}
							}
						}
						//pegar a classe associada deste detalhe
						Ponte.setClasseAssociada(getClasseAssociada(item));
						tac.setRaiz(SUB_TREE_DETALHE, lastItem);
					}else if (item instanceof RodapeSDI) {
						Enumeration masks = mascarasDisponiveis.elements();
						while(masks.hasMoreElements()){
							MascaraCadastroBasico mascaraCadBas = (MascaraCadastroBasico)masks.nextElement();
							// The header and the footer use the mask whose identificador is -1. If
							// no such mask was loaded, setMCB is never called on this path and the
							// dialog keeps its previous mask.
							if (mascaraCadBas.getIdentificadorCadastroBasico() == -1){
								tac.setMCB(mascaraCadBas);
								break;
							}
						}
						//rodape nao tem classe associada (string vazia)
						Ponte.setClasseAssociada(getClasseAssociada(item));
						tac.setRaiz(SUB_TREE_RODAPE, lastItem);
					} else if (item instanceof CabecalhoSDI) {
						Enumeration masks = mascarasDisponiveis.elements();
						while(masks.hasMoreElements()){
							MascaraCadastroBasico mascaraCadBas = (MascaraCadastroBasico)masks.nextElement();
							if (mascaraCadBas.getIdentificadorCadastroBasico() == -1){
								tac.setMCB(mascaraCadBas);
								break;
							}
						}
						//cabecalho nao tem classe associada (string vazia)
						Ponte.setClasseAssociada(getClasseAssociada(item));
						tac.setRaiz(SUB_TREE_CABECALHO, lastItem);
					}
					tac.show();
					if (tac.clicouEmOk()) {
						atualizaMenu(); setModificando(true);
					}
				}
			}else{//item eh null
				tac = getTelaAdicionarCampo();
				tac.setParametros(layoutArquivoAtual, modeloDaArvore);
				tac.setMCB(null);
				tac.setRaiz(SUB_TREE_DETALHE, lastItem);
				tac.show(); 
				if (tac.clicouEmOk()) {
					atualizaMenu(); setModificando(true);
				}
			}
		}
	}
	
	/**
	 * Swaps the selected field with the next one, both in the tree and in the container object.
	 * The sibling is the node moved, so the selection stays on the same node. Example: fields
	 * [A,B,C] with A at index 0; the tree removes B and inserts it at 0, and removeCampo(1)
	 * followed by insereCampo(B,0) turns the array into [B,A,C] as well.
	 */
	private synchronized void estadoMoverParaBaixo(){
		DefaultMutableTreeNode temp = null;
		DefaultMutableTreeNode lastItem = getSelectedNode();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) lastItem.getParent();

		int qtdFilhos = modeloDaArvore.getChildCount(parent);
		// With a single child, or with the field already last, nothing changes, and the modified
		// flag is not set either.
		if (qtdFilhos == 1)
			return; /* so tem um filho, nao pode mover (o filho eh o proprio elemento que esta chamando a rotina, portanto, ele eh unico) */

		int meuIndice = parent.getIndex(lastItem);
		if ((meuIndice + 1) == qtdFilhos)
			//ja esta na ultima posicao
			return;

		//para trocar os nodos, remove o irmao seguinte e o reinsere na posicao atual
		temp = (DefaultMutableTreeNode) parent.getChildAt(meuIndice+1);
		modeloDaArvore.removeNodeFromParent(temp);
		modeloDaArvore.insertNodeInto(temp, parent, meuIndice);

		/*agora troca na estrutura de objetos do Java*/
		No no_temp = (No) ((DynamicTreeNode) parent).getUserObject();

		if (no_temp.getConteudo() instanceof CabecalhoSDI) {
			CabecalhoSDI obj = (CabecalhoSDI) no_temp.getConteudo();
			//armazena o filho a ser removido para depois inseri-lo
			CampoArquivo ca = obj.removeCampo(meuIndice + 1);
			obj.insereCampo(ca, meuIndice);
		} else if (no_temp.getConteudo() instanceof DetalheSDI) {
			DetalheSDI obj = (DetalheSDI) no_temp.getConteudo();
			//armazena o filho a ser removido para depois inseri-lo
			CampoArquivo ca = obj.removeCampo(meuIndice + 1);
			obj.insereCampo(ca, meuIndice);
		} else if (no_temp.getConteudo() instanceof RodapeSDI) {
			RodapeSDI obj = (RodapeSDI) no_temp.getConteudo();
			//armazena o filho a ser removido para depois inseri-lo
			CampoArquivo ca = obj.removeCampo(meuIndice + 1);
			obj.insereCampo(ca, meuIndice);
		}
		setModificando(true);
	}
		
	/**
	 * Mirror of the move down. Example: fields [A,B,C] with C at index 2; the tree removes B and
	 * inserts it at 2, and removeCampo(1) followed by insereCampo(B,2) gives [A,C,B] in both
	 * places. Nothing happens at index 0 or with a single child.
	 */
	private synchronized void estadoMoverParaCima(){
		DefaultMutableTreeNode temp = null;
		DefaultMutableTreeNode lastItem = getSelectedNode();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) lastItem.getParent();

		int qtdFilhos = modeloDaArvore.getChildCount(parent);
		if (qtdFilhos == 1)
			return; /* so tem um filho, nao pode mover (o filho eh o proprio elemento que esta chamando a rotina, portanto, ele eh unico) */

		int meuIndice = parent.getIndex(lastItem);
		if (meuIndice==0)
			//ja esta na primeira posicao
			return;

		//para trocar os nodos, remove o irmao anterior e o reinsere logo apos o nodo atual
		temp = (DefaultMutableTreeNode) parent.getChildAt(meuIndice-1);
		modeloDaArvore.removeNodeFromParent(temp);
		modeloDaArvore.insertNodeInto(temp, parent, meuIndice);

		/*agora troca na estrutura de objetos do Java*/
		No no_temp = (No) ((DynamicTreeNode) parent).getUserObject();

		if (no_temp.getConteudo() instanceof CabecalhoSDI) {
			CabecalhoSDI obj = (CabecalhoSDI) no_temp.getConteudo();
			//armazena o filho a ser removido para depois inseri-lo
			CampoArquivo ca = obj.removeCampo(meuIndice - 1);
			obj.insereCampo(ca, meuIndice);
		} else if (no_temp.getConteudo() instanceof DetalheSDI) {
			DetalheSDI obj = (DetalheSDI) no_temp.getConteudo();
			//armazena o filho a ser removido para depois inseri-lo
			CampoArquivo ca = obj.removeCampo(meuIndice - 1);
			obj.insereCampo(ca, meuIndice);
		} else if (no_temp.getConteudo() instanceof RodapeSDI) {
			RodapeSDI obj = (RodapeSDI) no_temp.getConteudo();
			//armazena o filho a ser removido para depois inseri-lo
			CampoArquivo ca = obj.removeCampo(meuIndice - 1);
			obj.insereCampo(ca, meuIndice);
		}
		setModificando(true);
	}

	/**
	 * Builds a blank LayoutSDI with an empty header and footer and empty name texts. It places
	 * this layout in Ponte flagged as new, with this frame as the listener, and asks the remote
	 * GUI client to open the layout dialog. confirma is where a LayoutSDI coming back through the
	 * listener becomes the current layout. A communication error is only printed.
	 */
	private synchronized void estadoNovo() {
		Ponte.setListener(this);
		LayoutSDI novoLayout = new LayoutSDI("", new CabecalhoSDI(), null, new RodapeSDI(), null, "");
		Ponte.setNovo(true);
		Ponte.setCampo(novoLayout);
		
		try {
			getParametroClient().getClienteSDIGui().acionaTelaLayoutNovo(getParametroClient().getIdSessao());
		} catch (ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the properties of the selected detail or field. The parent's content gives the
	 * associated class. The container is the grandparent's content, or the parent's when there is
	 * no grandparent; for a field inside a detail that means the detail set, whose identifier
	 * selects the mask. Each field type fills Ponte and asks the remote GUI client to open its own
	 * dialog. The instanceof branches are checked in order, and the first match wins.
	 */
	protected void estadoPropriedadesDoDetalhe(){
		Ponte.setListener(this);

		DynamicTreeNode lastItem = getSelectedNode();

		if (lastItem != null) {
			DynamicTreeNode nodePai = (DynamicTreeNode) lastItem.getParent();
			DynamicTreeNode nodeAvo = (DynamicTreeNode) nodePai.getParent();

			No no = (No) lastItem.getUserObject();
			Object conteudo = no.getConteudo();//pegar conteudo do proprio campo/ClasseDetalhes

			//pegar conteudo do pai - jah que estamos no caso de se editar propriedades do detalhe
			Object conteudoPai = ((No)nodePai.getUserObject()).getConteudo();;
			
			Object container = null;
			if (nodeAvo == null){
				container = conteudoPai;
			}else{
				container = ((No)nodeAvo.getUserObject()).getConteudo();
			}
			
			// A detail's parent must be a detail set, because it is cast to ConjuntoDetalhesSDI
			// for the class list and the mask lookup. The node label changes only when the dialog
			// ends with OK and the name check passes.
			if (conteudo instanceof DetalheSDI) {
				TelaInserirDetalhe td = getTelaInserirDetalhe();

				DetalheSDI d = (DetalheSDI) conteudo;
				td.setDetalhe(d);

				ConjuntoDetalhesSDI conjunto = (ConjuntoDetalhesSDI)conteudoPai;
				Integer identificador = conjunto.getIdentificadorMCB(); //pegar do pai do detalhe
				String[] classes = (String[])mapaDeClasses.get(identificador); 
				td.setTiposDetalhe(classes);
				//seta as mascaras a serem usadas no combo
				Enumeration masks = mascarasDisponiveis.elements();
				while(masks.hasMoreElements()){
					MascaraCadastroBasico mascaraCadBas = (MascaraCadastroBasico)masks.nextElement();
					if (identificador.intValue() == mascaraCadBas.getIdentificadorCadastroBasico()){
						td.setMascarasCadastroBasico(mascaraCadBas.getMascarasAtributo());
						break;
					}
				}
				td.show();
				if (td.clicouEmOk())
					if (consistenciaDetalheOk(conjunto, d)){ 
						no.setNomeExterno(d.getNomeExterno());
						atualizaMenu(); setModificando(true); arvoreTelaParametrizador.repaint();
					}
			}else if (conteudo instanceof CampoArquivo) {
				//Se for um campo auto-incremento nao deve acessar suas
				//propriedades por ele ser comum a todos os detalhes
				if (!(conteudo instanceof CampoAutoIncremento)){
					if (conteudo instanceof CampoConstante){
						CampoConstante cc = (CampoConstante)conteudo;
						Ponte.setCampo(cc);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoConstante(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}

					}else if (conteudo instanceof CampoTipo){
						CampoTipo ct = (CampoTipo)conteudo;
						Ponte.setCampo(ct);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoTipificacao(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoContadorCarga){
						//Sem propriedades
					}else if (conteudo instanceof CampoData){
						CampoData cdata = (CampoData)conteudo;
						Ponte.setClasseAssociada(getClasseAssociada(conteudoPai));
						Ponte.setMCB(getMCBdoCampo(container));
						Ponte.setCampo(cdata);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoData(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoHora){
						CampoHora ch = (CampoHora)conteudo;
						Ponte.setClasseAssociada(getClasseAssociada(conteudoPai));
						Ponte.setMCB(getMCBdoCampo(container));
						Ponte.setCampo(ch);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoHora(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoNumericoSimples){
						CampoNumericoSimples cns = (CampoNumericoSimples)conteudo;
						Ponte.setClasseAssociada(getClasseAssociada(conteudoPai));
						Ponte.setMCB(getMCBdoCampo(container));
						Ponte.setCampo(cns);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoNumericoSimples(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoNumericoCompactado){
						//Sem tela de propriedades
					}else if (conteudo instanceof CampoDeSubstituicaoSDI){
						CampoDeSubstituicaoSDI cs = (CampoDeSubstituicaoSDI)conteudo;
						Ponte.setClasseAssociada(getClasseAssociada(conteudoPai));
						Ponte.setMCB(getMCBdoCampo(container));
						Ponte.setCampo(cs);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoSubstituicao(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoOperacaoSDI){
						CampoOperacaoSDI campoOperacao = (CampoOperacaoSDI)conteudo;
						Ponte.setCampo(campoOperacao);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoOperacao(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoCheckSum){
						// A checksum dialog receives every detail of every set through
						// Ponte.setListaCampo, collected by retornaDetalhes.
						CampoCheckSum campoCS = (CampoCheckSum)conteudo;
						DetalheSDI[] dets = retornaDetalhes();
						Ponte.setListaCampo(dets);
						Ponte.setCampo(campoCS);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoCheckSum(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoBoolean){
						CampoBoolean campoBoolean = (CampoBoolean)conteudo;
						Ponte.setClasseAssociada(getClasseAssociada(conteudoPai));
						Ponte.setMCB(getMCBdoCampo(container));
						Ponte.setCampo(campoBoolean);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoBoolean(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoCompostoSDI){
						CampoCompostoSDI campoComposto = (CampoCompostoSDI)conteudo;
						Ponte.setClasseAssociada(getClasseAssociada(conteudoPai));
						Ponte.setMCB(getMCBdoCampo(container));
						// A composite field also needs its parent as a MascaraRegistro. This cast
						// throws ClassCastException when the parent content is not one.
						Ponte.setMascaraRegistro((MascaraRegistro)conteudoPai);
						Ponte.setCampo(campoComposto);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoComposto(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}else if (conteudo instanceof CampoTexto){
						// CampoTexto is handled as a CampoClasse, like the other typed fields,
						// with its class and mask placed in Ponte.
						CampoClasse cc = (CampoClasse)conteudo;
						Ponte.setClasseAssociada(getClasseAssociada(conteudoPai));
						Ponte.setMCB(getMCBdoCampo(container));
						Ponte.setCampo(cc);
						
						try {
							getParametroClient().getClienteSDIGui().acionaTelaCampoTexto(getParametroClient().getIdSessao());
						} catch (ExcecaoComunicacaoComServidor e) {
							e.printStackTrace();
						}
					}//CampoTexto
				}//aio
			}//CampoArquivo
		}
	}

	/**
	 * Reuses the dialog of estadoNovo, but with the new flag set to false and the current layout
	 * in Ponte. Nothing happens when no layout is open.
	 */
	private void estadoPropriedadesDoLayout(){
		if (layoutArquivoAtual != null){
			Ponte.setListener(this);
			Ponte.setNovo(false);
			Ponte.setCampo(layoutArquivoAtual);
			
			try {
				getParametroClient().getClienteSDIGui().acionaTelaLayoutNovo(getParametroClient().getIdSessao());
			} catch (ExcecaoComunicacaoComServidor e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Removes the selected detail or field after a confirmation. A detail is removed from its set.
	 * A field is removed from its own header, footer or detail. The shared auto-increment field is
	 * instead removed from every detail, cleared from the layout, and the tree is rebuilt. The
	 * selection listener is detached for the whole operation. When the confirmation text is
	 * missing, the method returns at that point, before the listener is attached again.
	 */
	private synchronized void estadoRemover(){
		arvoreTelaParametrizador.removeTreeSelectionListener(selectionOuvinte);
		int resposta = JOptionPane.YES_OPTION;
		boolean remove = true;
		DynamicTreeNode item = getSelectedNode();
		NoTreeTelaParametrizador no = (NoTreeTelaParametrizador) item.getUserObject();

		//pegar o objeto deste nodo
		Object conteudo = no.getConteudo();//pegar conteudo do proprio campo

		//pegar o objeto do nodo pai
		DynamicTreeNode itemPai = (DynamicTreeNode)item.getParent();
		NoTreeTelaParametrizador noPai = (NoTreeTelaParametrizador)itemPai.getUserObject();
		Object conteudoPai = noPai.getConteudo();//pegar conteudo do pai deste campo
		
		if (conteudo instanceof DetalheSDI){
			try{
				resposta = messageManager.mostraMensagemConfirmacao(colecaoConstante.busca("MSG_CONFIRMA_DELETA_DETALHE"), colecaoConstante.busca("TITULO_CONFIRMACAO"), colecaoConstante.busca("BTN_OK"), colecaoConstante.busca("BTN_CANCELAR"));
			} catch(ExcecaoObjetoInexistente inexistente){
				return;
			}
			if (resposta == JOptionPane.OK_OPTION){
				DetalheSDI detalhe = (DetalheSDI)conteudo;
				ConjuntoDetalhesSDI conj = (ConjuntoDetalhesSDI)conteudoPai;
				conj.remove(detalhe);
			}else
				remove = false;
		} else {
			try{
				resposta = messageManager.mostraMensagemConfirmacao(colecaoConstante.busca("MSG_CONFIRMA_DELETA_CAMPO"), colecaoConstante.busca("TITULO_CONFIRMACAO"), colecaoConstante.busca("BTN_OK"), colecaoConstante.busca("BTN_CANCELAR"));
			} catch(ExcecaoObjetoInexistente inexistente){
				return;
			}
			if (resposta == JOptionPane.OK_OPTION){	
				//Neste modelo, os campos devem ser individualmente removidos do seu proprio container
				if (conteudoPai instanceof CabecalhoSDI){
					CampoArquivo campo = (CampoArquivo)conteudo;
					layoutArquivoAtual.getCabecalho().removeCampo(campo);
				}else if (conteudoPai instanceof RodapeSDI){
					CampoArquivo campo = (CampoArquivo)conteudo;
					layoutArquivoAtual.getRodape().removeCampo(campo);
				}else if (conteudoPai instanceof DetalheSDI){
					if (conteudo instanceof CampoAutoIncremento){
						CampoArquivo campo = (CampoArquivo)conteudo;
						// The shared field has to leave every detail, not only the selected one,
						// because estadoInserir puts the same field into each new detail.
						removeCampoDeDetalhes(campo);
						layoutArquivoAtual.setCampo_ai(null);
						estadoAtualizar();	//Atualiza a arvore para remover o campo dos detalhes
					}else if (conteudo instanceof CampoArquivo){
						CampoArquivo campo = (CampoArquivo)conteudo;
						DetalheSDI det = (DetalheSDI)conteudoPai;
						det.removeCampo(campo);
					}
				}

			}else
				remove = false;
		}
		// The node is removed from the model and its parent reloaded. The Remover button is then
		// forced off, because nothing stays selected once the node is gone.
		if (remove){//se o usuario confirmou a remocao
			modeloDaArvore.removeNodeFromParent(item);
			modeloDaArvore.reload(itemPai);
			atualizaMenu();
			getCSIToolBarButtonRemover().setEnabled(false);
			//liga o ouvinte novamente
			arvoreTelaParametrizador.addTreeSelectionListener(selectionOuvinte);
			arvoreTelaParametrizador.requestFocus();
		} else {
			arvoreTelaParametrizador.addTreeSelectionListener(selectionOuvinte);
		}
	}
    
	/**
	 * Runs the close flow, including its save prompt, and then disposes the frame.
	 */
	private synchronized void estadoSair(){
		fecharArquivo();
		dispose();
	}
	
	/**
	 * Sends the current layout to the server. Only a successful save clears the modified flag. Any
	 * exception is swallowed without a message and leaves the flag set. The cursor is restored in
	 * both cases.
	 */
	private synchronized void estadoSalvar(){
		if (layoutArquivoAtual != null){
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			try {
				getParametroClient().getClienteCadastroLayoutsSDI().salva(layoutArquivoAtual, getParametroClient().getIdSessao());
				setModificando(false);//o layout acaba de ser salvo
			}
			catch (Exception e) {

			}
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Asks for a new name, with the current one suggested, and trims it, so "  VENDAS " becomes
	 * "VENDAS". The name is checked with buscaLayout: ExcecaoObjetoInexistente means the name is
	 * free, and the layout is renamed and saved at once. If a layout with that name is found, the
	 * user must confirm MSG_ALERTA_SALVAR_COMO first. Any other lookup failure shows
	 * MSG_ERRO_SALVAR_COMO.
	 */
	private synchronized void estadoSalvarComo(){
		if(layoutArquivoAtual != null){
			TelaAskForText telaSaveAs = getTelaSaveAs();
			telaSaveAs.setRespostaSugerida(layoutArquivoAtual.getNome());
			telaSaveAs.show();
			
			if (telaSaveAs.clicouEmOk()){
				try{
					getParametroClient().getClienteCadastroLayoutsSDI().buscaLayout(telaSaveAs.getResposta().trim(), getParametroClient().getIdSessao());
				}catch (ExcecaoObjetoInexistente inexistente){
					layoutArquivoAtual.setNome(telaSaveAs.getResposta().trim());
					estadoSalvar();
					atualizaTitulo();
					atualizaMenu();
					return;
			    }catch(Exception e){
					try{
					messageManager.mostraMensagemErro(colecaoConstante.busca("MSG_ERRO_SALVAR_COMO"), colecaoConstante.busca("TITULO_ERRO"), colecaoConstante.busca("BTN_OK"));
					}catch(Exception e2){}
					return;
				}
				try{
					int response = JOptionPane.NO_OPTION;
					response = messageManager.mostraMensagemConfirmacao(colecaoConstante.busca("MSG_ALERTA_SALVAR_COMO"), colecaoConstante.busca("TITULO_ALERTA"), colecaoConstante.busca("BTN_OK"), colecaoConstante.busca("BTN_CANCELAR"));
					if (response == JOptionPane.OK_OPTION){
						layoutArquivoAtual.setNome(telaSaveAs.getResposta().trim());
						estadoSalvar();
						atualizaTitulo();
						atualizaMenu();
					}
				}catch (Exception e){}
			}
		}
	}
	
	/**
	 * When the layout is modified, the user is asked about MSG_CONFIRMA_SAIDA, and a missing text
	 * aborts the close. Otherwise resposta keeps YES_OPTION. In JOptionPane, YES_OPTION and
	 * OK_OPTION share the value 0, so an unmodified layout still passes through estadoSalvar.
	 * Afterwards the layout is cleared, and the tree, menus and title return to the empty state.
	 */
	private synchronized void fecharArquivo(){
		int resposta = JOptionPane.YES_OPTION;
				
		if(getModificando() == true){
			try {
				resposta = messageManager.mostraMensagemConfirmacao(colecaoConstante.busca("MSG_CONFIRMA_SAIDA"), colecaoConstante.busca("GUITITULO"), colecaoConstante.busca("MSG_BT_04"), colecaoConstante.busca("MSG_BT_05"));
			} catch (ExcecaoObjetoInexistente eoi) {
				return;
			}
		}
		if(resposta == JOptionPane.OK_OPTION)
			estadoSalvar();

		layoutArquivoAtual = null;
		setModificando(false);
		atualizaArvore();
		atualizaMenu();
		atualizaTitulo();
	}
	
	/**
	 * Retorna a classe associada do conteudo de um nodo,
	 * verificando se estamos diante de um detalhe ou de um cabecalho ou de um rodape.
	 * Detalhe     -> usando getClasseAssociada do DetalheSDI, conseguimos a classe associada
	 * Qualquer outro (cabecalho, rodape) -> retornamos string vazia ("")
	 * @param detalheCabecalhoRodape conteudo do nodo
	 * @return Nome da classe associada do detalhe ou "" nos demais casos
	 */
	private String getClasseAssociada(Object detalheCabecalhoRodape){
		String resultado = "";
		
		if (detalheCabecalhoRodape instanceof DetalheSDI){
			resultado = ((DetalheSDI)detalheCabecalhoRodape).getClasseAssociada();
		}
		
		return resultado;
	}	

	/**
	 * Return the CSIFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCSIFrameContentPane() {
		if (ivjCSIFrameContentPane == null) {
			try {
				ivjCSIFrameContentPane = new javax.swing.JPanel();
				ivjCSIFrameContentPane.setName("CSIFrameContentPane");
				ivjCSIFrameContentPane.setLayout(new java.awt.GridBagLayout());

				java.awt.GridBagConstraints constraintsCSIToolbarBotoes = new java.awt.GridBagConstraints();
				constraintsCSIToolbarBotoes.gridx = 0; constraintsCSIToolbarBotoes.gridy = 0;
				constraintsCSIToolbarBotoes.fill = java.awt.GridBagConstraints.HORIZONTAL;
				constraintsCSIToolbarBotoes.anchor = java.awt.GridBagConstraints.NORTH;
				constraintsCSIToolbarBotoes.insets = new Insets(18, 3, 0, 3);
				getCSIFrameContentPane().add(getCSIToolbarBotoes(), constraintsCSIToolbarBotoes);

				java.awt.GridBagConstraints constraintsCSIPanelArvore = new java.awt.GridBagConstraints();
				constraintsCSIPanelArvore.gridx = 0; constraintsCSIPanelArvore.gridy = 1;
				constraintsCSIPanelArvore.fill = java.awt.GridBagConstraints.BOTH;
				constraintsCSIPanelArvore.anchor = java.awt.GridBagConstraints.NORTHWEST;
				constraintsCSIPanelArvore.weightx = 1.0;
				constraintsCSIPanelArvore.weighty = 1.0;
				constraintsCSIPanelArvore.insets = new Insets(12, 3, 0, 3);
				getCSIFrameContentPane().add(getCSIPanelArvore(), constraintsCSIPanelArvore);

				java.awt.GridBagConstraints constraintsCSIStatusBar = new java.awt.GridBagConstraints();
				constraintsCSIStatusBar.gridx = 0; constraintsCSIStatusBar.gridy = 2;
				constraintsCSIStatusBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
				getCSIFrameContentPane().add(getCSIStatusBar(), constraintsCSIStatusBar);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIFrameContentPane;
	}

	/**
	 * Item order here fixes the order in the layouts menu. The "$" texts are placeholders that
	 * inicializaInternacionalizacao replaces through configuraMenu; they stay visible only if a
	 * message lookup fails.
	 */
	private JMenu getCSIMenuCadastroDeLayouts() {
		if (ivjCSIMenuCadastroDeLayouts == null) {
			try {
				ivjCSIMenuCadastroDeLayouts = new JMenu();
				ivjCSIMenuCadastroDeLayouts.setName("CSIMenuCadastroDeLayouts");
				ivjCSIMenuCadastroDeLayouts.setMnemonic('.');
				ivjCSIMenuCadastroDeLayouts.setText("$Cadastro de Layouts");
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemNovo());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemBuscar());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemFechar());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemExcluir());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuSeparator1());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemSalvar());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemSalvarComo());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuSeparator2());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemImportacao());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemExportacao());
				ivjCSIMenuCadastroDeLayouts.add(getJSeparator1());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemAtualizar());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemPropriedadesDoLayout());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuSeparator3());
				ivjCSIMenuCadastroDeLayouts.add(getCSIMenuItemSair());
				
				
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
			
		}
		return ivjCSIMenuCadastroDeLayouts;
	}

	/**
	 * Return the CSIMenuEditar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenu
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenu getCSIMenuEditar() {
		if (ivjCSIMenuEditar == null) {
			try {
				ivjCSIMenuEditar = new com.fensaro.services.gui.basicComponents.CSIMenu();
				ivjCSIMenuEditar.setName("CSIMenuEditar");
				ivjCSIMenuEditar.setMnemonic(' ');
				ivjCSIMenuEditar.setText("$Editar");
				ivjCSIMenuEditar.add(getCSIMenuItemInserir());
				ivjCSIMenuEditar.add(getCSIMenuItemRemover());
				ivjCSIMenuEditar.add(getCSIMenuSeparator4());
				ivjCSIMenuEditar.add(getCSIMenuItemProprEdit());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuEditar;
	}

	/**
	 * Return the CSIMenuItemAtualizar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemAtualizar() {
		// All component getters follow one pattern: they create the component on the first call
		// and return the same instance afterwards. If construction throws, the error goes to the
		// empty handleException, and the getter may return null or a partly configured component.
		if (ivjCSIMenuItemAtualizar == null) {
			try {
				ivjCSIMenuItemAtualizar = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemAtualizar.setName("CSIMenuItemAtualizar");
				ivjCSIMenuItemAtualizar.setMnemonic(' ');
				ivjCSIMenuItemAtualizar.setText("$Atualizar");
				ivjCSIMenuItemAtualizar.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemAtualizar;
	}
	
	private CSIMenuItem getCSIMenuItemBuscar() {
		if (ivjCSIMenuItemBuscar == null) {
			try {
				ivjCSIMenuItemBuscar = new CSIMenuItem();
				ivjCSIMenuItemBuscar.setName("CSIMenuItemBuscar");
				ivjCSIMenuItemBuscar.setMnemonic(' ');
				ivjCSIMenuItemBuscar.setText("$buscar");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemBuscar;
	}

	private CSIMenuItem getCSIMenuItemExcluir() {
		if (ivjCSIMenuItemExcluir == null) {
			try {
				ivjCSIMenuItemExcluir = new CSIMenuItem();
				ivjCSIMenuItemExcluir.setName("CSIMenuItemExcluir");
				ivjCSIMenuItemExcluir.setText("$Excluir");
				// Delete is enabled from the start, matching the no-layout state of atualizaMenu.
				ivjCSIMenuItemExcluir.setEnabled(true);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemExcluir;
	}
	
	private CSIMenuItem getCSIMenuItemExportacao() {
		if (ivjCSIMenuItemExportacao == null) {
			try {
				ivjCSIMenuItemExportacao = new CSIMenuItem();
				ivjCSIMenuItemExportacao.setName("CSIMenuItemExportacao");
				ivjCSIMenuItemExportacao.setText("$Exportacao");
				// Export starts disabled and import starts enabled, which matches the state with
				// no layout open.
				ivjCSIMenuItemExportacao.setEnabled(false);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemExportacao;
	}
		
	/**
	 * Return the CSIMenuItemFechar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemFechar() {
		if (ivjCSIMenuItemFechar == null) {
			try {
				ivjCSIMenuItemFechar = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemFechar.setName("CSIMenuItemFechar");
				ivjCSIMenuItemFechar.setMnemonic(' ');
				ivjCSIMenuItemFechar.setText("$Fechar");
				ivjCSIMenuItemFechar.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemFechar;
	}
	
	private CSIMenuItem getCSIMenuItemImportacao() {
		if (ivjCSIMenuItemImportacao == null) {
			try {
				ivjCSIMenuItemImportacao = new CSIMenuItem();
				ivjCSIMenuItemImportacao.setName("CSIMenuItemImportacao");
				ivjCSIMenuItemImportacao.setText("$Importacao");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemImportacao;
	}

	/**
	 * Return the CSIMenuItemInserir property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemInserir() {
		if (ivjCSIMenuItemInserir == null) {
			try {
				ivjCSIMenuItemInserir = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemInserir.setName("CSIMenuItemInserir");
				ivjCSIMenuItemInserir.setMnemonic(' ');
				ivjCSIMenuItemInserir.setText("$Inserir");
				ivjCSIMenuItemInserir.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemInserir;
	}

	/**
	 * Return the CSIMenuItemNovo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemNovo() {
		if (ivjCSIMenuItemNovo == null) {
			try {
				ivjCSIMenuItemNovo = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemNovo.setName("CSIMenuItemNovo");
				ivjCSIMenuItemNovo.setMnemonic(' ');
				ivjCSIMenuItemNovo.setText("$Novo");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemNovo;
	}

	/**
	 * Return the CSIMenuItemParaBaixo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemParaBaixo() {
		if (ivjCSIMenuItemParaBaixo == null) {
			try {
				ivjCSIMenuItemParaBaixo = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemParaBaixo.setName("CSIMenuItemParaBaixo");
				ivjCSIMenuItemParaBaixo.setMnemonic(']');
				ivjCSIMenuItemParaBaixo.setText("$Para baixo");
				ivjCSIMenuItemParaBaixo.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemParaBaixo;
	}

	/**
	 * Return the CSIMenuItemParaCima property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemParaCima() {
		if (ivjCSIMenuItemParaCima == null) {
			try {
				ivjCSIMenuItemParaCima = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemParaCima.setName("CSIMenuItemParaCima");
				ivjCSIMenuItemParaCima.setMnemonic(']');
				ivjCSIMenuItemParaCima.setText("$Para cima");
				ivjCSIMenuItemParaCima.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemParaCima;
	}

	/**
	 * Return the CSIMenuItemProprEdit property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemProprEdit() {
		if (ivjCSIMenuItemProprEdit == null) {
			try {
				ivjCSIMenuItemProprEdit = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemProprEdit.setName("CSIMenuItemProprEdit");
				ivjCSIMenuItemProprEdit.setMnemonic(' ');
				ivjCSIMenuItemProprEdit.setText("$Propriedades");
				ivjCSIMenuItemProprEdit.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemProprEdit;
	}

	/**
	 * Return the CSIMenuItemPropriedadesDoLayout property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemPropriedadesDoLayout() {
		if (ivjCSIMenuItemPropriedadesDoLayout == null) {
			try {
				ivjCSIMenuItemPropriedadesDoLayout = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemPropriedadesDoLayout.setName("CSIMenuItemPropriedadesDoLayout");
				ivjCSIMenuItemPropriedadesDoLayout.setMnemonic(' ');
				ivjCSIMenuItemPropriedadesDoLayout.setText("$Propriedades do Layout");
				ivjCSIMenuItemPropriedadesDoLayout.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemPropriedadesDoLayout;
	}

	/**
	 * Return the CSIMenuItemRemover property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemRemover() {
		if (ivjCSIMenuItemRemover == null) {
			try {
				ivjCSIMenuItemRemover = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemRemover.setName("CSIMenuItemRemover");
				ivjCSIMenuItemRemover.setMnemonic(' ');
				ivjCSIMenuItemRemover.setText("$Remover");
				ivjCSIMenuItemRemover.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemRemover;
	}

	/**
	 * Return the CSIMenuItemSair property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemSair() {
		if (ivjCSIMenuItemSair == null) {
			try {
				ivjCSIMenuItemSair = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemSair.setName("CSIMenuItemSair");
				ivjCSIMenuItemSair.setMnemonic(' ');
				ivjCSIMenuItemSair.setText("$Sair");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemSair;
	}

	/**
	 * Return the CSIMenuItemSalvar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemSalvar() {
		if (ivjCSIMenuItemSalvar == null) {
			try {
				ivjCSIMenuItemSalvar = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemSalvar.setName("CSIMenuItemSalvar");
				ivjCSIMenuItemSalvar.setMnemonic(' ');
				ivjCSIMenuItemSalvar.setText("$Salvar");
				ivjCSIMenuItemSalvar.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemSalvar;
	}

	/**
	 * Return the CSIMenuItemSalvarComo property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuItem
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuItem getCSIMenuItemSalvarComo() {
		if (ivjCSIMenuItemSalvarComo == null) {
			try {
				ivjCSIMenuItemSalvarComo = new com.fensaro.services.gui.basicComponents.CSIMenuItem();
				ivjCSIMenuItemSalvarComo.setName("CSIMenuItemSalvarComo");
				ivjCSIMenuItemSalvarComo.setMnemonic('.');
				ivjCSIMenuItemSalvarComo.setText("$Salvar como");
				ivjCSIMenuItemSalvarComo.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuItemSalvarComo;
	}

	/**
	 * Return the CSIMenuMover property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenu
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenu getCSIMenuMover() {
		if (ivjCSIMenuMover == null) {
			try {
				ivjCSIMenuMover = new com.fensaro.services.gui.basicComponents.CSIMenu();
				ivjCSIMenuMover.setName("CSIMenuMover");
				ivjCSIMenuMover.setMnemonic(' ');
				ivjCSIMenuMover.setText("$Mover");
				ivjCSIMenuMover.add(getCSIMenuItemParaCima());
				ivjCSIMenuMover.add(getCSIMenuItemParaBaixo());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuMover;
	}

	/**
	 * Return the CSIMenuSeparator1 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuSeparator
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator getCSIMenuSeparator1() {
		if (ivjCSIMenuSeparator1 == null) {
			try {
				ivjCSIMenuSeparator1 = new com.fensaro.services.gui.basicComponents.CSIMenuSeparator();
				ivjCSIMenuSeparator1.setName("CSIMenuSeparator1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuSeparator1;
	}

	/**
	 * Return the CSIMenuSeparator2 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuSeparator
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator getCSIMenuSeparator2() {
		if (ivjCSIMenuSeparator2 == null) {
			try {
				ivjCSIMenuSeparator2 = new com.fensaro.services.gui.basicComponents.CSIMenuSeparator();
				ivjCSIMenuSeparator2.setName("CSIMenuSeparator2");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuSeparator2;
	}

	/**
	 * Return the CSIMenuSeparator3 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuSeparator
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator getCSIMenuSeparator3() {
		if (ivjCSIMenuSeparator3 == null) {
			try {
				ivjCSIMenuSeparator3 = new com.fensaro.services.gui.basicComponents.CSIMenuSeparator();
				ivjCSIMenuSeparator3.setName("CSIMenuSeparator3");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuSeparator3;
	}

	/**
	 * Return the CSIMenuSeparator4 property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuSeparator
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuSeparator getCSIMenuSeparator4() {
		if (ivjCSIMenuSeparator4 == null) {
			try {
				ivjCSIMenuSeparator4 = new com.fensaro.services.gui.basicComponents.CSIMenuSeparator();
				ivjCSIMenuSeparator4.setName("CSIMenuSeparator4");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIMenuSeparator4;
	}

	/**
	 * Return the CSIPanelArvore property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIPanel
	 */
	private com.fensaro.services.gui.basicComponents.CSIPanel getCSIPanelArvore() {
		// The tree panel has fixed minimum, preferred and maximum sizes of 560x280. buildTree
		// later changes its layout to BorderLayout and adds the scroll pane at its centre.
		if (ivjCSIPanelArvore == null) {
			try {
				ivjCSIPanelArvore = new com.fensaro.services.gui.basicComponents.CSIPanel();
				ivjCSIPanelArvore.setName("CSIPanelArvore");
				ivjCSIPanelArvore.setLayout(new java.awt.GridBagLayout());
				ivjCSIPanelArvore.setBackground(Color.white);
				ivjCSIPanelArvore.setMaximumSize(new java.awt.Dimension(560, 280));
				ivjCSIPanelArvore.setPreferredSize(new java.awt.Dimension(560, 280));
				ivjCSIPanelArvore.setMinimumSize(new java.awt.Dimension(560, 280));

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIPanelArvore;
	}

	/**
	 * Return the CSIStatusBar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIStatusBar
	 */
	private com.fensaro.services.gui.basicComponents.CSIStatusBar getCSIStatusBar() {
		if (ivjCSIStatusBar == null) {
			try {
				ivjCSIStatusBar = new com.fensaro.services.gui.basicComponents.CSIStatusBar();
				ivjCSIStatusBar.setName("CSIStatusBar");
				ivjCSIStatusBar.setPreferredSize(new java.awt.Dimension(560, 30));
				ivjCSIStatusBar.setMinimumSize(new java.awt.Dimension(560, 30));
				ivjCSIStatusBar.setMaximumSize(new java.awt.Dimension(560, 30));
				// The logo path comes from parametroClient, so the parameters must be set before
				// the content pane is built. The constructor sets them before initialize for that
				// reason.
				ivjCSIStatusBar.setlogomarcaCSI(getParametroClient().getUrlImagens() + "CSImarc.gif");
				ivjCSIStatusBar.setnomeLoja(NOME_LOJA);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIStatusBar;
	}

	/**
	 * Return the CSIToolbarBotoes property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIToolbar
	 */
	private com.fensaro.services.gui.basicComponents.CSIToolbar getCSIToolbarBotoes() {
		if (ivjCSIToolbarBotoes == null) {
			try {
				ivjCSIToolbarBotoes = new com.fensaro.services.gui.basicComponents.CSIToolbar();

				ivjCSIToolbarBotoes.setName("CSIToolbarBotoes");
				ivjCSIToolbarBotoes.setPreferredSize(new java.awt.Dimension(80, 35));
				ivjCSIToolbarBotoes.setMaximumSize(new java.awt.Dimension(80, 35));
				ivjCSIToolbarBotoes.setMinimumSize(new java.awt.Dimension(80, 35));

				// The buttons are added in this order, each with its component name as the
				// constraint. The order fixes their left-to-right position, and the getter
				// recursion is safe because the field is already assigned.
				getCSIToolbarBotoes().add(getCSIToolBarButtonNovo(), getCSIToolBarButtonNovo().getName());
				getCSIToolbarBotoes().add(getCSIToolBarButtonAbrir(), getCSIToolBarButtonAbrir().getName());
				getCSIToolbarBotoes().add(getCSIToolBarButtonFechar(), getCSIToolBarButtonFechar().getName());
				getCSIToolbarBotoes().add(getCSIToolBarButtonSalvar(), getCSIToolBarButtonSalvar().getName());
				getCSIToolbarBotoes().add(getCSIToolBarButtonAtualizar(), getCSIToolBarButtonAtualizar().getName());
				getCSIToolbarBotoes().add(getCSIToolBarButtonInserir(), getCSIToolBarButtonInserir().getName());
				getCSIToolbarBotoes().add(getCSIToolBarButtonRemover(), getCSIToolBarButtonRemover().getName());
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolbarBotoes;
	}

	/**
	 * Return the CSIToolBarButtonAbrir property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCSIToolBarButtonAbrir() {
		if (ivjCSIToolBarButtonAbrir == null) {
			try {
				ivjCSIToolBarButtonAbrir = new javax.swing.JButton();
				ivjCSIToolBarButtonAbrir.setName("CSIToolBarButtonAbrir");
				// The hard-coded tooltip is replaced in inicializaInternacionalizacao when the
				// LAYOUT_BUSCAR message exists. Open and new are the only toolbar buttons enabled
				// from the start.
				ivjCSIToolBarButtonAbrir.setToolTipText("Abrir um Layout existente");
				ivjCSIToolBarButtonAbrir.setMnemonic('a');
				ivjCSIToolBarButtonAbrir.setText("");
				ivjCSIToolBarButtonAbrir.setHorizontalTextPosition(0);
				ivjCSIToolBarButtonAbrir.setVerticalTextPosition(3);
				ivjCSIToolBarButtonAbrir.setIcon(null);
				ivjCSIToolBarButtonAbrir.setVerticalAlignment(0);
				ivjCSIToolBarButtonAbrir.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIToolBarButtonAbrir.setHorizontalAlignment(0);
				ivjCSIToolBarButtonAbrir.setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "abrir.gif").getImage()));
				ivjCSIToolBarButtonAbrir.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolBarButtonAbrir;
	}

	/**
	 * Return the CSIToolBarButtonAtualizar property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCSIToolBarButtonAtualizar() {
		if (ivjCSIToolBarButtonAtualizar == null) {
			try {
				ivjCSIToolBarButtonAtualizar = new javax.swing.JButton();
				ivjCSIToolBarButtonAtualizar.setName("CSIToolBarButtonAtualizar");
				ivjCSIToolBarButtonAtualizar.setToolTipText("Atualizar o Layout atual");
				ivjCSIToolBarButtonAtualizar.setMnemonic('t');
				ivjCSIToolBarButtonAtualizar.setText("");
				ivjCSIToolBarButtonAtualizar.setHorizontalTextPosition(0);
				ivjCSIToolBarButtonAtualizar.setVerticalTextPosition(3);
				ivjCSIToolBarButtonAtualizar.setIcon(null);
				ivjCSIToolBarButtonAtualizar.setVerticalAlignment(0);
				ivjCSIToolBarButtonAtualizar.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIToolBarButtonAtualizar.setHorizontalAlignment(0);
				// Buttons that start disabled use the icon file ending in 2. atualizaMenu switches
				// to the normal icon when it enables them.
				ivjCSIToolBarButtonAtualizar.setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "atualizar2.gif").getImage()));
				ivjCSIToolBarButtonAtualizar.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolBarButtonAtualizar;
	}

	/**
	 * Return the CSIToolBarButtonFechar property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCSIToolBarButtonFechar() {
		if (ivjCSIToolBarButtonFechar == null) {
			try {
				ivjCSIToolBarButtonFechar = new javax.swing.JButton();
				ivjCSIToolBarButtonFechar.setName("CSIToolBarButtonFechar");
				ivjCSIToolBarButtonFechar.setToolTipText("Fechar o Layout atual");
				ivjCSIToolBarButtonFechar.setMnemonic('f');
				ivjCSIToolBarButtonFechar.setText("");
				ivjCSIToolBarButtonFechar.setHorizontalTextPosition(0);
				ivjCSIToolBarButtonFechar.setVerticalTextPosition(3);
				ivjCSIToolBarButtonFechar.setIcon(null);
				ivjCSIToolBarButtonFechar.setVerticalAlignment(0);
				ivjCSIToolBarButtonFechar.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIToolBarButtonFechar.setHorizontalAlignment(0);
				ivjCSIToolBarButtonFechar.setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "pastafechada2.gif").getImage()));
				ivjCSIToolBarButtonFechar.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolBarButtonFechar;
	}

	/**
	 * Return the CSIToolBarButtonInserir property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCSIToolBarButtonInserir() {
		if (ivjCSIToolBarButtonInserir == null) {
			try {
				ivjCSIToolBarButtonInserir = new javax.swing.JButton();
				ivjCSIToolBarButtonInserir.setName("CSIToolBarButtonInserir");
				ivjCSIToolBarButtonInserir.setToolTipText("Inserir um novo campo no Layout");
				ivjCSIToolBarButtonInserir.setMnemonic('i');
				ivjCSIToolBarButtonInserir.setText("");
				ivjCSIToolBarButtonInserir.setHorizontalTextPosition(0);
				ivjCSIToolBarButtonInserir.setVerticalTextPosition(3);
				ivjCSIToolBarButtonInserir.setIcon(null);
				ivjCSIToolBarButtonInserir.setVerticalAlignment(0);
				ivjCSIToolBarButtonInserir.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIToolBarButtonInserir.setHorizontalAlignment(0);
				ivjCSIToolBarButtonInserir.setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "incluir2.gif").getImage()));
				ivjCSIToolBarButtonInserir.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolBarButtonInserir;
	}

	/**
	 * Return the CSIToolBarButtonNovo property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCSIToolBarButtonNovo() {
		if (ivjCSIToolBarButtonNovo == null) {
			try {
				ivjCSIToolBarButtonNovo = new javax.swing.JButton();
				ivjCSIToolBarButtonNovo.setName("CSIToolBarButtonNovo");
				ivjCSIToolBarButtonNovo.setToolTipText("Criar um novo Layout");
				ivjCSIToolBarButtonNovo.setMnemonic('n');
				ivjCSIToolBarButtonNovo.setText("");
				ivjCSIToolBarButtonNovo.setHorizontalTextPosition(0);
				ivjCSIToolBarButtonNovo.setVerticalTextPosition(3);
				ivjCSIToolBarButtonNovo.setIcon(null);
				ivjCSIToolBarButtonNovo.setVerticalAlignment(0);
				ivjCSIToolBarButtonNovo.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIToolBarButtonNovo.setHorizontalAlignment(0);
				ivjCSIToolBarButtonNovo.setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "novo.gif").getImage()));
				ivjCSIToolBarButtonNovo.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolBarButtonNovo;
	}

	/**
	 * Return the CSIToolBarButtonRemover property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCSIToolBarButtonRemover() {
		if (ivjCSIToolBarButtonRemover == null) {
			try {
				ivjCSIToolBarButtonRemover = new javax.swing.JButton();
				ivjCSIToolBarButtonRemover.setName("CSIToolBarButtonRemover");
				ivjCSIToolBarButtonRemover.setToolTipText("Remover o campo do Layout");
				ivjCSIToolBarButtonRemover.setMnemonic('r');
				ivjCSIToolBarButtonRemover.setText("");
				ivjCSIToolBarButtonRemover.setHorizontalTextPosition(0);
				ivjCSIToolBarButtonRemover.setVerticalTextPosition(3);
				ivjCSIToolBarButtonRemover.setIcon(null);
				ivjCSIToolBarButtonRemover.setVerticalAlignment(0);
				ivjCSIToolBarButtonRemover.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIToolBarButtonRemover.setHorizontalAlignment(0);
				ivjCSIToolBarButtonRemover.setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "excluir2.gif").getImage()));
				ivjCSIToolBarButtonRemover.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolBarButtonRemover;
	}

	/**
	 * Return the CSIToolBarButtonSalvar property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getCSIToolBarButtonSalvar() {
		if (ivjCSIToolBarButtonSalvar == null) {
			try {
				ivjCSIToolBarButtonSalvar = new javax.swing.JButton();
				ivjCSIToolBarButtonSalvar.setName("CSIToolBarButtonSalvar");
				ivjCSIToolBarButtonSalvar.setToolTipText("Salvar o Layout atual");
				ivjCSIToolBarButtonSalvar.setMnemonic('s');
				ivjCSIToolBarButtonSalvar.setText("");
				ivjCSIToolBarButtonSalvar.setHorizontalTextPosition(0);
				ivjCSIToolBarButtonSalvar.setVerticalTextPosition(3);
				ivjCSIToolBarButtonSalvar.setIcon(null);
				ivjCSIToolBarButtonSalvar.setVerticalAlignment(0);
				ivjCSIToolBarButtonSalvar.setMargin(new java.awt.Insets(0, 0, 0, 0));
				ivjCSIToolBarButtonSalvar.setHorizontalAlignment(0);
				ivjCSIToolBarButtonSalvar.setIcon(new ImageIcon(new CSIImage(parametroClient.getUrlImagens() + "gravar2.gif").getImage()));
				ivjCSIToolBarButtonSalvar.setEnabled(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCSIToolBarButtonSalvar;
	}

	private JSeparator getJSeparator1() {
		if (ivjJSeparator1 == null) {
			try {
				ivjJSeparator1 = new JSeparator();
				ivjJSeparator1.setName("JSeparator1");
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJSeparator1;
	}

	/**
	 * Returns the layout being edited, which the editor keeps changing as the user works, or null
	 * when none is open.
	 */
	public LayoutSDI getLayoutAtual(){
		return layoutArquivoAtual;
	}

	/**
	 * pega mcb associada ao campo/detalhe em questao.
	 * Quando o objeto passado eh o cabecalho ou o rodape,
	 * return default e eh como se fosse uma mcb não especifica.
	 * return null se nao achou nada.
	 * @param ConjuntoDetalhesCabecalhoRodape conjunto de detalhes, cabecalho ou rodape
	 * @return mascara encontrada ou null
	 */
	private MascaraCadastroBasico getMCBdoCampo(Object ConjuntoDetalhesCabecalhoRodape){
		// Examples: the header or the footer searches for identificador -1; a detail set with
		// identifier 7 gets the first loaded mask with 7. The result is null when nothing matches.
		// An argument that is none of the three types fails the cast to ConjuntoDetalhesSDI.
		MascaraCadastroBasico resposta = null;
		int idMcbBusca = 0;
		if (ConjuntoDetalhesCabecalhoRodape instanceof CabecalhoSDI||ConjuntoDetalhesCabecalhoRodape instanceof RodapeSDI){
			idMcbBusca = -1;
		}else{
			idMcbBusca = ((ConjuntoDetalhesSDI)ConjuntoDetalhesCabecalhoRodape).getIdentificadorMCB();
		}
		
		Enumeration masks = mascarasDisponiveis.elements();
		while(masks.hasMoreElements()){
			MascaraCadastroBasico mascaraCadBas = (MascaraCadastroBasico)masks.nextElement();
			if (mascaraCadBas.getIdentificadorCadastroBasico() == idMcbBusca){
				resposta = mascaraCadBas;
				break;
			}
		}
		return resposta;
	}

	public CSIMessageManager getMessageManager() {
		return messageManager;
	}

	private boolean getModificando() {
		return modificando;
	}

	public ParametrosClienteSDI getParametroClient() {
		return parametroClient;
	}

	/**
	 * The path starts at the hidden root, so element 1 is the top-level header, DETALHE or footer
	 * node above the selection. A selection path of length 1 would make this index go out of
	 * bounds.
	 */
	private String getPosicaoNaArvore() {
	   	TreePath selPath = arvoreTelaParametrizador.getSelectionPath();

		if (selPath != null){
			Object[] elementos = selPath.getPath();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) elementos[1];
			No no = (No) ((DynamicTreeNode) elementos[1]).getUserObject();

			return (no.getNomeExterno());
		}
		return null;
	}

	/**
	 * Same as the version without arguments, but reads the node at depth pos of the selection
	 * path: 0 is the hidden root and 1 a top-level section.
	 */
	private String getPosicaoNaArvore(int pos) {
	   	TreePath selPath = arvoreTelaParametrizador.getSelectionPath();

		if (selPath != null){
			Object[] elementos = selPath.getPath();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) elementos[pos];
			No no = (No) ((DynamicTreeNode) elementos[pos]).getUserObject();

			return (no.getNomeExterno());
		}
		return null;
	}
	
	//no selecionado na arvore
	protected DynamicTreeNode getSelectedNode(){
		TreePath selPath = arvoreTelaParametrizador.getSelectionPath();

		if (selPath != null)
			return (DynamicTreeNode) selPath.getLastPathComponent();
		return null;
	}

	/**
	 * Returns 0 without a selection. A count of 2 means a top-level section, since the path is the
	 * hidden root plus that node.
	 */
	protected int getSelectedPathCount() {
		TreePath selPath = arvoreTelaParametrizador.getSelectionPath();
		
		if (selPath == null)
			return 0;
		return selPath.getPathCount();
	}

	public TelaAdicionarCampo getTelaAdicionarCampo() {
		if (telaAdicionarCampo == null)
			telaAdicionarCampo = new TelaAdicionarCampo(this);
		return telaAdicionarCampo;
	}
	
	public TelaCampoCadastro getTelaCampoCadastro() {
		if (telaCampoCadastro == null)
			telaCampoCadastro = new TelaCampoCadastro(this);
		return telaCampoCadastro;
	}

	public TelaInserirDetalhe getTelaInserirDetalhe() {
		if (telaInserirDetalhe == null)
			telaInserirDetalhe = new TelaInserirDetalhe(this);
		return telaInserirDetalhe;
	}

	/**
	 * The same dialog is reused, and its title is set again on each call, so open and delete can
	 * share it.
	 */
	public TelaLayoutEscolher getTelaLayoutEscolher(String titulo) {
		if (telaLayoutEscolher == null)
			telaLayoutEscolher = new TelaLayoutEscolher(this);
		telaLayoutEscolher.setTitle(titulo);
		return telaLayoutEscolher;
	}

	/**
	 * Return the TelaParametrizadorCSIMenuBar property value.
	 * @return com.fensaro.services.gui.basicComponents.CSIMenuBar
	 */
	private com.fensaro.services.gui.basicComponents.CSIMenuBar getTelaParametrizadorCSIMenuBar() {
		if (ivjTelaParametrizadorCSIMenuBar == null) {
			try {
				ivjTelaParametrizadorCSIMenuBar = new com.fensaro.services.gui.basicComponents.CSIMenuBar();
				ivjTelaParametrizadorCSIMenuBar.setName("TelaParametrizadorCSIMenuBar");
				ivjTelaParametrizadorCSIMenuBar.add(getCSIMenuCadastroDeLayouts());
				ivjTelaParametrizadorCSIMenuBar.add(getCSIMenuEditar());
				ivjTelaParametrizadorCSIMenuBar.add(getCSIMenuMover());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTelaParametrizadorCSIMenuBar;
	}

	/**
	 * Builds a new dialog on each call, unlike the cached dialogs. It returns null when
	 * TITULO_SAVE_AS or LABEL_SAVE_AS is missing.
	 */
	public TelaAskForText getTelaSaveAs(){
		TelaAskForText aTelaAskForText = null;
		try{
			aTelaAskForText = new TelaAskForText(this, colecaoConstante.busca("TITULO_SAVE_AS"),colecaoConstante.busca("LABEL_SAVE_AS"));
		}catch(ExcecaoObjetoInexistente inexistente){}
		return aTelaAskForText;
	}
		
	/**
	 * Receives every Throwable caught by the wrappers and the component getters, and drops it.
	 */
	private void handleException(java.lang.Throwable exception) {	}

	/**
	 * Fetches every localised text in a single getMsgs call and shares the collection with Ponte.
	 * It then relabels the menus and the toolbar tooltips. The busca keys used elsewhere in this
	 * class, such as CABECALHO, INDEFINIDO and TITULO_SAVE_AS, appear in this array, so a new key
	 * has to be added here as well. One try covers all the relabelling, so the first missing code
	 * leaves the remaining items with their defaults.
	 */
	private void inicializaInternacionalizacao() {
		try {
			if (parametroClient != null) {
				String[] codigos = {"TITULO_TELA_TIP", "ALINHAMENTO", "ANO", "ARVORE_ATRIBUTOS", "BTN_CANCELAR",
									"BTN_OK", "CABECALHO", "CADASTRO_DE_LAYOUTS", "CADASTROS_DISPONIVEIS", "CADASTROS_SELECIONADOS",
									"CAMPO_AUTO_INCREMENTO", "CAMPO_BOOLEAN", "CAMPO_CADASTRO", "CAMPO_CHECK_SUM", "CAMPO_COMPOSTO",
									"CAMPO_CONSTANTE", "CAMPO_CONTADOR_DE_CARGA", "CAMPO_DATA", "CAMPO_DE_SUBSTITUICAO",
									"CAMPO_HORA", "CAMPO_NUM_COMPACTADO", "CAMPO_NUM_SIMPLES", "CAMPO_OPERACAO",
									"CAMPO_PROCESSAMENTO", "CAMPO_SISTEMA", "CAMPO_TEXTO", "CAMPO_TIPIFICACAO", "CHAR_ANO",
									"CHECKBOX_MULTIPLO", "CHEKBOX_ELEM_NEUTRO", "COMPOSICAO", "DEFINIR_CAMPO", "DEFINIR_MASCARA",
									"DETALHE", "DIA", "DLG_TITULO", "EDITAR", "EDITAR_INSERIR", "EDITAR_PROPRIEDADES",
									"EDITAR_REMOVER", "GUITITULO", "HORA", "INDEFINIDO", "LABEL_ACAO_TOMADA",
									"LABEL_ARVORE_ATRIBUTOS", "LABEL_ATRIB_ATUAL", "LABEL_CAMINHO", "LABEL_CAMPO_REPETICAO",
									"LABEL_CHECK_BOX_CONSIDERA_HORA", "LABEL_CHECK_BOX_CONSIDERA_LOGIN_PWD",
									"LABEL_CHECK_BOX_USO_DELIMITADORES", "LABEL_CLASSE_ASSOCIADA", "LABEL_CORRESPONDENCIA",
									"LABEL_DIGITOS", "LABEL_DIGITOS_DECIMAIS", "LABEL_DIGITOS_INTEIROS", "LABEL_ELEM_NEUTRO",
									"LABEL_ENTRADA", "LABEL_FORMATO", "LABEL_INCREMENTO", "TELA_LAYOUTNOVO_LABEL_IP", "LABEL_LOGIN",
									"LABEL_NOME", "LABEL_NOME_DETALHE", "LABEL_NOME_DRIVER", "LABEL_OPER_MAIS", "LABEL_OPER_MENOS",
									"LABEL_OP", "LABEL_PASSWORD", "TELA_LAYOUTNOVO_LABEL_PORTA", "LABEL_PREENCHIMENTO",
									"LABEL_PROCESSAMENTO", "TELA_LAYOUTNOVO_LABEL_PROTOCOLO", "LABEL_SAIDA", "LABEL_SAVE_AS",
									"LABEL_SEPARADOR", "LABEL_SINAL_INICIO_CAMPO", "LABEL_SINAL_MAIS", "LABEL_SINAL_MENOS",
									"LABEL_SUPRIME_SINAL", "LABEL_TAM_ES", "TELA_LAYOUTNOVO_LABEL_TIMEOUT",
									"LABEL_TIPO_ENTRADA_SAIDA", "LABEL_URL", "LABEL_VALOR", "LABEL_VALOR_DEFAULT",
									"LABEL_VALOR_FALSO", "LABEL_VALOR_INICIAL", "VALOR_TIP", "LABEL_VALOR_VERDADE",
									"LAYOUT_ATUALIZAR", "LAYOUT_BUSCAR", "LAYOUT_EXCLUIR", "LAYOUT_FECHAR", "LAYOUT_NOVO",
									"LAYOUT_PROPS_LAYOUT", "LAYOUT_SAIR", "LAYOUT_SALVAR", "LAYOUT_SALVAR_COMO", "LBL_ALTERACAO",
									"LBL_ALTERACAO_SELETIVA", "LBL_CAMPOS_CHAVE", "LBL_CHAVE", "LBL_DEL_ESQ", "LBL_DEL_DIR",
									"LBL_EXCLUSAO", "LBL_INCLUSAO", "LBL_INCLUSAO_ALTERACAO", "LBL_NOME_CHAVE", "LBL_TAMANHO",
									"LBL_VALOR_ENTRADA", "LBL_VALOR_EXTERNO", "LBL1_ABRIR_LAYOUT", "LBL1_POSICAO",
									"TELA_PARAMETRIZADOR_MENU_EXPORT", "TELA_PARAMETRIZADOR_MENU_IMPORT", "MES", "MINUTO", "MOVER",
									"MOVER_PARABAIXO", "MOVER_PARACIMA", "MSG_ALERTA_IMPORTACAO_ARQUIVO_INVALIDO",
									"MSG_ALERTA_LAYOUTS_INDISP", "MSG_ALERTA_SALVAR_COMO", "MSG_BT_04", "MSG_BT_05",
									"MSG_CAMPO_ELEM_NEUTRO_VAZIO", "MSG_CAMPOS_INVALIDOS", "MSG_CONFIRMA_DELETA_CAMPO",
									"MSG_CONFIRMA_DELETA_DETALHE", "MSG_CONFIRMA_EXCLUIR", "MSG_CONFIRMA_REEXPORTACAO",
									"MSG_CONFIRMA_SAIDA", "MSG_ERRO_ACESSO_LAYOUT", "MSG_ERRO_ARQUIVO_INVALIDO",
									"MSG_ERRO_LISTA_LAYOUT", "MSG_ERRO_SALVAR_COMO", "MSG_ERRO_SERV_CONSTANTES", "MSG7", "MSG9",
									"NENHUM", "NOME_DEFAULT", "OPCAO_CENTRAL", "OPCAO_DIREITA", "OPCAO_ESQUERDA", "OPEN_DLG_TITULO",
									"OPEN_FILE_DLG_TITULO", "ORDEM_DATA", "processamento", "PROPRIEDADES", "RADIO_BUTTON_IGNORAR",
									"RADIO_BUTTON_NULO", "RADIO_BUTTON_UTILIZAR_DEFAULT", "TELA_LAYOUTNOVO_RADIO_CLIENT",
									"TELA_LAYOUTNOVO_RADIO_SERVER", "RG_ALTERACAO", "RG_ALTERACAO_SELETIVA", "RG_EXCLUSAO",
									"RG_INCLUSAO", "RG_INCLUSAO_ALTERACAO", "RODAPE", "SEGUNDO", "TIT_CORRESP_VALORES",
									"TIT_DAR_NOME", "TIT_PROPRIEDADES_ES", "TIT_TELA_ADICIONA_CAMPO", "TIT_TELA_AUTO_INCREMENTO",
									"TIT_TELA_CAMPO_BOOLEAN", "TIT_TELA_CAMPO_CADASTRO", "TIT_TELA_CAMPO_CHECKSUM",
									"TIT_TELA_CAMPO_COMPOSTO", "TIT_TELA_CAMPO_CONSTANTE", "TIT_TELA_CAMPO_DATA",
									"TIT_TELA_CAMPO_HORA", "TIT_TELA_CAMPO_NUMERICO_COMPACT", "TIT_TELA_CAMPO_NUMERICO_SIMPLES",
									"TITULO_TELA_CAMPO_OP", "TIT_TELA_CAMPO_SUBSTITUICAO", "TIT_TELA_CAMPO_TEXTO",
									"TIT_TELA_INSERIR_DETALHE", "TIT_TELA_LAYOUT_NOVO", "TITULO_ABRIR_LAYOUT", "TITULO_ALERTA",
									"TITULO_CHAVE", "TITULO_CONFIRMACAO", "TITULO_COPERACAO", "TITULO_ERRO",
									"TITULO_EXCLUIR_LAYOUT", "TITULO_SAVE_AS", "VALOR_EXTERNO", "VALOR_INTERNO"};
				
				// If this call throws, the exception is only logged, and colecaoConstante keeps
				// its previous value, null on the first run.
				colecaoConstante = parametroClient.getMsgs(2, codigos, parametroClient.getIdSessao());

			}
		} catch (Exception e) {
			CSIDebug.println("#### TelaParametrizador.inicializaInternacionalizacao() - Excecao: " + e);
		}

		Ponte.setCache(colecaoConstante);

		try {
			setTitle(colecaoConstante.busca("GUITITULO"));
			configuraMenu(colecaoConstante.busca("CADASTRO_DE_LAYOUTS"), getCSIMenuCadastroDeLayouts());
			configuraMenu(colecaoConstante.busca("LAYOUT_NOVO"), getCSIMenuItemNovo());
			configuraMenu(colecaoConstante.busca("LAYOUT_BUSCAR"), getCSIMenuItemBuscar());
			configuraMenu(colecaoConstante.busca("LAYOUT_EXCLUIR"), getCSIMenuItemExcluir());
			configuraMenu(colecaoConstante.busca("LAYOUT_FECHAR"), getCSIMenuItemFechar());
			configuraMenu(colecaoConstante.busca("LAYOUT_SALVAR"), getCSIMenuItemSalvar());
			configuraMenu(colecaoConstante.busca("LAYOUT_SALVAR_COMO"), getCSIMenuItemSalvarComo());
			configuraMenu(colecaoConstante.busca("LAYOUT_ATUALIZAR"), getCSIMenuItemAtualizar());
			configuraMenu(colecaoConstante.busca("LAYOUT_PROPS_LAYOUT"), getCSIMenuItemPropriedadesDoLayout());
			configuraMenu(colecaoConstante.busca("LAYOUT_SAIR"), getCSIMenuItemSair());
			configuraMenu(colecaoConstante.busca("EDITAR"), getCSIMenuEditar());
			configuraMenu(colecaoConstante.busca("EDITAR_INSERIR"), getCSIMenuItemInserir());
			configuraMenu(colecaoConstante.busca("EDITAR_REMOVER"), getCSIMenuItemRemover());
			configuraMenu(colecaoConstante.busca("EDITAR_PROPRIEDADES"), getCSIMenuItemProprEdit());
			configuraMenu(colecaoConstante.busca("MOVER"), getCSIMenuMover());
			configuraMenu(colecaoConstante.busca("MOVER_PARABAIXO"), getCSIMenuItemParaBaixo());
			configuraMenu(colecaoConstante.busca("MOVER_PARACIMA"), getCSIMenuItemParaCima());
			configuraMenu(colecaoConstante.busca("TELA_PARAMETRIZADOR_MENU_EXPORT"), getCSIMenuItemExportacao());
			configuraMenu(colecaoConstante.busca("TELA_PARAMETRIZADOR_MENU_IMPORT"), getCSIMenuItemImportacao());

			getCSIToolBarButtonNovo().setToolTipText(colecaoConstante.busca("LAYOUT_NOVO"));
			getCSIToolBarButtonAbrir().setToolTipText(colecaoConstante.busca("LAYOUT_BUSCAR"));
			getCSIToolBarButtonFechar().setToolTipText(colecaoConstante.busca("LAYOUT_FECHAR"));
			getCSIToolBarButtonSalvar().setToolTipText(colecaoConstante.busca("LAYOUT_SALVAR"));
			getCSIToolBarButtonAtualizar().setToolTipText(colecaoConstante.busca("LAYOUT_ATUALIZAR"));
			getCSIToolBarButtonRemover().setToolTipText(colecaoConstante.busca("EDITAR_REMOVER"));
			getCSIToolBarButtonInserir().setToolTipText(colecaoConstante.busca("EDITAR_INSERIR"));
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("#### TelaParametrizador.inicializaInternacionalizacao() - Excecao: " + e);
		}
	}
	
	/**
	 * Registers the shared handler on every component that IvjEventHandler tests. A component left
	 * out here would do nothing when clicked, even with a branch in the handler.
	 */
	private void initConnections() throws Exception {
		getCSIMenuItemInserir().addActionListener(ivjEventHandler);
		getCSIMenuItemRemover().addActionListener(ivjEventHandler);
		getCSIMenuItemProprEdit().addActionListener(ivjEventHandler);
		getCSIMenuItemParaCima().addActionListener(ivjEventHandler);
		getCSIMenuItemParaBaixo().addActionListener(ivjEventHandler);
		getCSIMenuItemAtualizar().addActionListener(ivjEventHandler);
		getCSIMenuItemPropriedadesDoLayout().addActionListener(ivjEventHandler);
		getCSIMenuItemSalvar().addActionListener(ivjEventHandler);
		getCSIMenuItemBuscar().addActionListener(ivjEventHandler);
		getCSIMenuItemFechar().addActionListener(ivjEventHandler);
		getCSIMenuItemNovo().addActionListener(ivjEventHandler);
		getCSIMenuItemSair().addActionListener(ivjEventHandler);
		getCSIToolBarButtonInserir().addActionListener(ivjEventHandler);
		getCSIToolBarButtonAtualizar().addActionListener(ivjEventHandler);
		getCSIToolBarButtonNovo().addActionListener(ivjEventHandler);
		getCSIToolBarButtonAbrir().addActionListener(ivjEventHandler);
		getCSIToolBarButtonSalvar().addActionListener(ivjEventHandler);
		getCSIToolBarButtonRemover().addActionListener(ivjEventHandler);
		getCSIToolBarButtonFechar().addActionListener(ivjEventHandler);
		getCSIMenuItemSalvarComo().addActionListener(ivjEventHandler);
		getCSIMenuItemExcluir().addActionListener(ivjEventHandler);
		getCSIMenuItemExportacao().addActionListener(ivjEventHandler);
		getCSIMenuItemImportacao().addActionListener(ivjEventHandler);
	}

	/**
	 * Builds the message manager, menu bar, content pane and listeners, and sets the window size
	 * to 593x430. The fixed title set here is replaced in play() with the GUITITULO text. The
	 * renderer's image URL is set outside the try, so it is set even when part of the setup fails.
	 */
	private void initialize() {
		try {
			try {
				messageManager = new CSIMessageManager(this, parametroClient.getUrlImagens());
			} catch (ExcecaoDadoInvalido e) {
			}
			setName("TelaParametrizador");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setJMenuBar(getTelaParametrizadorCSIMenuBar());
			setSize(593, 430);
			setTitle("SDI - Parametrizador de Layouts V1.0");
			setContentPane(getCSIFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		SampleTreeCellRenderer.setUrlImagens(parametroClient.getUrlImagens());
	}

	/**
	 * Appends novoNo as the last child of the selected node, at index equal to the current child
	 * count.
	 */
	private void insereNaArvore(DefaultMutableTreeNode novoNo) {
		DynamicTreeNode lastItem = getSelectedNode();//pega nodo selecionado na arvore

		int indice = modeloDaArvore.getChildCount(lastItem);//pega qtd de filhos do o nodo selecionado

	  modeloDaArvore.insertNodeInto(novoNo, lastItem, indice);//insere novo, que eh um novo nodo do tipo DetalheSDI
	}

	/**
	 * Must be called once after the constructor. It loads the texts first and then builds the
	 * tree; until it runs, the tree and the message collection are still null.
	 */
	public void play()
	{
		 inicializaInternacionalizacao();
		 buildTree();
		 setVisible(true);
	}
	
	private void propriedades() {
		DynamicTreeNode lastItem = getSelectedNode();//-----   nodo selecionado
	}
 
	/**
	 * Removes the given field from every detail that retornaDetalhes collects across all detail
	 * sets.
	 */
	private void removeCampoDeDetalhes(CampoArquivo campoAi) {
		DetalheSDI[] d = retornaDetalhes();

		if (d == null || d[0] == null)
			return;
			
		for (int i=0; i<d.length; i++){
			d[i].removeCampo(campoAi);
		}
	}

	private void removeItem() {
	}
	
	/**
	 * Flattens the details of all sets into one array in set order and then detail order. Example:
	 * set A with details A1 and A2 and set B with B1 give [A1, A2, B1]. With no sets the array is
	 * empty.
	 */
	private DetalheSDI[] retornaDetalhes(){
		Vector det = new Vector();
		ConjuntoDetalhesSDI[] conjuntoDetalhes = layoutArquivoAtual.getConjuntoDetalhes();
		
		if (conjuntoDetalhes != null){
			for (int i = 0; i < conjuntoDetalhes.length; i++) {
				DetalheSDI[] d = conjuntoDetalhes[i].getDetalhes();
				for (int j = 0; j < d.length; j++) {
					det.addElement(d[j]);
				}
			}			
		}
		DetalheSDI[] temp = new DetalheSDI[det.size()];
		det.copyInto(temp);
		
		return temp;
	}

	public void setMessageManager(CSIMessageManager newMessageManager) {
		messageManager = newMessageManager;
	}

	/**
	 * Also toggles the Salvar menu item. The toolbar save button is left to atualizaMenu.
	 */
	private void setModificando(boolean valor){
		modificando = valor;

		if(valor == true)
			getCSIMenuItemSalvar().setEnabled(true);
		else
			getCSIMenuItemSalvar().setEnabled(false);
	}

	public void setParametroClient(ParametrosClienteSDI newParametroClient) {
		parametroClient = newParametroClient;
	}

	/**
	 * msg is a message code, not display text. If it or the alert title is missing, no alert is
	 * shown.
	 */
	private void showAlerta(String msg){
		try{
			getMessageManager().mostraMensagemAlerta(colecaoConstante.busca(msg),colecaoConstante.busca("TITULO_ALERTA"),colecaoConstante.busca("BTN_OK"));
		}catch(ExcecaoObjetoInexistente inexistente){
		}
	}
	
	/**
	 * Returns true only when the user picks the OK button. A missing message code, or any other
	 * answer, gives false.
	 */
	private boolean showQuestion(String msg){
		boolean resultado = false;
		int botaoEscolhido = -1;
		try{
			botaoEscolhido = getMessageManager().mostraMensagemConfirmacao(colecaoConstante.busca(msg),colecaoConstante.busca("TITULO_CONFIRMACAO"),colecaoConstante.busca("BTN_OK"), colecaoConstante.busca("BTN_CANCELAR"), true);
			if (botaoEscolhido == JOptionPane.OK_OPTION)
				resultado = true;
		}catch(ExcecaoObjetoInexistente inexistente){
		}
		return resultado;
	}
}
