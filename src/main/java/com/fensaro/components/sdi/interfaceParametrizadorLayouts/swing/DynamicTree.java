package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.CabecalhoSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.info.tiposGerais.ObjetoClonavel;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * 
 * 
 * Classe custom que adiciona à JTree funcionalidades como : - Drag-and-Drop em qualquer nível da árvore; - Cópia por drag and drop, qundo o usuário apertar a tecla SHIFT.
 * 
 */
public class DynamicTree extends javax.swing.JTree implements java.lang.Runnable {
	private TreePath lastSelPath;
	private DynamicTreeNode lastItem;
	private Object campoLastItem;
	private DynamicTreeNode lastParent;
	private Object campoLastParent;
	private int lastIndice;
	private boolean lastItemIsValido;
	private boolean lastItemIsFolha;
	private TreePath dragPath;

	/**
	 * Background thread driven by run(): after a drag starts it waits 300 ms and then expands the
	 * node under the cursor if it is collapsed. It is started in the constructor and loops
	 * forever.
	 */
	private Thread contador = new Thread(this);
	/**
	 * Set only by validaSituacao; decides both the drag cursor and whether a release performs the
	 * drop.
	 */
	private boolean possoSoltar = false;
	/**
	 * Set by mouseDragged and cleared on release, so a plain click-release never runs the drop
	 * logic.
	 */
	private boolean wasDragging = false;

	Cursor cursorNormal = Cursor.getDefaultCursor();
	Cursor cursorTempo = new Cursor(Cursor.WAIT_CURSOR);
	Cursor cursorArrastar = new Cursor(Cursor.HAND_CURSOR);
	Cursor cursorNaoSolte = new Cursor(Cursor.CROSSHAIR_CURSOR);

	class IvjEventHandler implements java.awt.event.MouseListener, java.awt.event.MouseMotionListener {
		public void mouseClicked(java.awt.event.MouseEvent e) {
			if (e.getSource() == DynamicTree.this) {
				connEtoC1(e);
			}
		};
		public void mouseDragged(java.awt.event.MouseEvent e) {
			if (e.getSource() == DynamicTree.this) {
				connEtoC2(e);
			}
		};
		public void mouseEntered(java.awt.event.MouseEvent e) {
		}

		public void mouseExited(java.awt.event.MouseEvent e) {
		}

		public void mouseMoved(java.awt.event.MouseEvent e) {
		}

		public void mousePressed(java.awt.event.MouseEvent e) {
			if (e.getSource() == DynamicTree.this) {
				connEtoC3(e);
			}
		};
		public void mouseReleased(java.awt.event.MouseEvent e) {
			if (e.getSource() == DynamicTree.this) {
				connEtoC4(e);
			}
		};
	};
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	public DynamicTree() {
		super();
		initialize();
		contador.start();
	}
	/**
	 * connEtoC1:  (JTree.mouseClicked(java.awt.event.MouseEvent) -> DynamicTree.dynamicTree_MouseClicked(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC1(java.awt.event.MouseEvent arg1) {
		try {
			dynamicTree_mouseClicked(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (JTree.mouseDragged(java.awt.event.MouseEvent) -> DynamicTree.dynamicTree_MouseDragged(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC2(java.awt.event.MouseEvent arg1) {
		try {
			dynamicTree_mouseDragged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3:  (JTree.mousePressed(java.awt.event.MouseEvent) -> DynamicTree.dynamicTree_MousePressed(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC3(java.awt.event.MouseEvent arg1) {
		try {
			dynamicTree_mousePressed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4:  (JTree.mouseReleased(java.awt.event.MouseEvent) -> DynamicTree.dynamicTree_MouseReleased(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC4(java.awt.event.MouseEvent arg1) {
		try {
			dynamicTree_mouseReleased(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void dynamicTree_mouseClicked(java.awt.event.MouseEvent e) {
		if (e.getClickCount() > 1)
		{
			// Relies on lastItem set by the preceding mousePressed; a double click on empty space
			// leaves it null, which throws here and is swallowed by connEtoC1.
			NoTreeTelaParametrizador no = (NoTreeTelaParametrizador) lastItem.getUserObject();
			if (no.getConteudo() instanceof CampoArquivo)
			{
				if (no.getFramePai() instanceof TelaParametrizador)
				{
					no.getFramePai().estadoPropriedadesDoDetalhe();
				}
			}
			else
			{
				// For a collapsed path this collapses it again and for an expanded one it expands
				// it, so the explicit call only restates the state the JTree's own double-click
				// toggle has already set.
				if (isCollapsed(lastSelPath))
				{
					((SampleTreeCellRenderer) this.getCellRenderer()).setIcon(SampleTreeCellRenderer.collapsedIcon);
					collapsePath(lastSelPath);
				}
				else {
					((SampleTreeCellRenderer) this.getCellRenderer()).setIcon(SampleTreeCellRenderer.expandedIcon);
					expandPath(lastSelPath);
				}
			}
		}
	}

	public void dynamicTree_mouseDragged(java.awt.event.MouseEvent e) {
		wasDragging = true;
		// Wakes the timer thread so its 300 ms wait restarts for the current dragPath; each drag
		// event pushes the auto-expand back.
		contador.interrupt();
		dragPath = getPathForLocation(e.getX(), e.getY());
		if (dragPath != null) {
			this.setSelectionPath(dragPath);
			validaSituacao(dragPath);
			if (possoSoltar)
				setCursor(cursorArrastar);
			else
				setCursor(cursorNaoSolte);
		} else
			setCursor(cursorNaoSolte);
	}

	public void dynamicTree_mousePressed(java.awt.event.MouseEvent e) {
		TreePath path = getPathForLocation(e.getX(), e.getY());
		this.setSelectionPath(path);
		lastSelPath = path;

		// getRowForPath is -1 when the path is not visible; both checks must pass before the node
		// and its parent are read.
		if (lastSelPath != null && this.getRowForPath(path) != -1)
		{
			lastItem = (DynamicTreeNode)lastSelPath.getLastPathComponent();
			// The root has no parent, so pressing on the root throws inside this block and the
			// lastXxx fields are left from the previous press.
			lastParent = (DynamicTreeNode)lastItem.getParent();
			campoLastParent = lastParent.getNo().getConteudo();
			campoLastItem = lastItem.getNo().getConteudo();
			lastIndice = lastParent.getIndex(lastItem);

			// Only CampoArquivo (a leaf) and DetalheSDI (a block) can be dragged; anything else
			// marks the drag as invalid.
			if (campoLastItem instanceof CampoArquivo)
			{
				lastItemIsValido = true;
				lastItemIsFolha = true;
			}
			else if (campoLastItem instanceof DetalheSDI)
			{
				lastItemIsValido = true;
				lastItemIsFolha = false;
			}
			else
			{
				lastItemIsValido = false;
			}
		}else
		{
			lastItem = null;
			lastParent = null;
			campoLastParent = null;
			campoLastItem = null;
			lastIndice = -1;
			lastItemIsValido = false;
		}
		
	}

   /**
    * 
I. 1 - arrastado bloco 2 - soltado em lugar válido II. 1 - arrastado bloco 2 - soltado em lugar invalido III. 1 - arrastado campo 2 - soltado em lugar válido IV. 1 - arrastado campo 2 - soltado em lugar invalido
    * @param e
    */
	public void dynamicTree_mouseReleased(java.awt.event.MouseEvent e) {
		
		DynamicTreeNode item = null;
		DynamicTreeNode parent = null;
		Object campoPai = null;
		DynamicTreeNode treeNodeClone = null;
		TreePath selPath = null;
		DynamicTreeNode treeNodeCloneFilho = null;

		int indice = 0;
		DefaultTreeModel modeloArvore = (DefaultTreeModel) getModel();

		boolean copiar = e.isShiftDown();
		// Cursor shows the wait state while the model and tree are rewritten; it is reset at the
		// end or on each early return.
		if (wasDragging) {
			setCursor(cursorTempo);

			wasDragging = false;
			try {
				selPath = getPathForLocation(e.getX(), e.getY());
				setSelectionPath(selPath);
				validaSituacao(selPath);
				if (possoSoltar) {
					// Dropping a node into its own subtree would make a cycle, so it is ignored.
					if (lastSelPath.isDescendant(selPath)) {
						// O nó que eu quero selecionar é filho do drag
						setCursor(cursorNormal);
						return;
					}

					item = (DynamicTreeNode) selPath.getLastPathComponent();
					if (item.equals(lastItem)) {
						// Estou soltando sobre mim mesmo
						setCursor(cursorNormal);
						return;
					}

					// Obtenho o conteudo do nó sobre o qual
					// foi soltado o dnd
					Object campo = ((No) item.getUserObject()).getConteudo();
					if (campo != null) {
						// Obtenho o pai do nó onde foi solto o dnd
						parent = (DynamicTreeNode) item.getParent();

						//Obtenho o indice
						indice = parent.getIndex(item);

						// Obtenho o conteudo do nó pai
						campoPai = ((No) parent.getUserObject()).getConteudo();

						// Caso seja cópia, crio um clone, caso seja move, guardo a referência
						CampoArquivo campoArquivoMovel = null;
						DetalheSDI detalheMovel = null;

						// Copy (SHIFT held) clones the content and leaves the source untouched; a
						// move first detaches the content from its current parent object.
						if (copiar) {
							if (campoLastItem instanceof CampoArquivo) {
								campoArquivoMovel = (CampoArquivo) ObjetoClonavel.clone(campoLastItem);
							}
							else if (campoLastItem instanceof DetalheSDI) {
								detalheMovel = (DetalheSDI) ObjetoClonavel.clone(campoLastItem);
							}
						} else {
							// Guardo referencias no pai
							if (campoLastParent instanceof ConjuntoDetalhesSDI) 
							{
								detalheMovel = (DetalheSDI) campoLastItem;
								((ConjuntoDetalhesSDI) campoLastParent).remove(detalheMovel);
							}
							else if (campoLastParent instanceof CabecalhoSDI) 
							{
								campoArquivoMovel = (CampoArquivo) campoLastItem;
								((CabecalhoSDI) campoLastParent).removeCampo(campoArquivoMovel);
							}
							else if (campoLastParent instanceof DetalheSDI) 
							{
								campoArquivoMovel = (CampoArquivo) campoLastItem;
								((DetalheSDI) campoLastParent).removeCampo(campoArquivoMovel);
							}
							else if (campoLastParent instanceof RodapeSDI) 
							{
								campoArquivoMovel = (CampoArquivo) campoLastItem;
								((RodapeSDI) campoLastParent).removeCampo(campoArquivoMovel);
							}
						}

						// The data model is updated before the visual tree. A CampoArquivo target
						// means "insert beside it", at its index in its parent.
						if (campo instanceof ConjuntoDetalhesSDI) 
						{
							((ConjuntoDetalhesSDI) campo).inclui(detalheMovel);
						}
						else if (campo instanceof CabecalhoSDI) 
						{
							((CabecalhoSDI) campo).insereCampo(campoArquivoMovel);
						}	
						else if (campo instanceof RodapeSDI) 
						{
							((RodapeSDI) campo).insereCampo(campoArquivoMovel);
						}
						else if (campo instanceof DetalheSDI) 
						{
							((DetalheSDI) campo).insereCampo(campoArquivoMovel);
						}
						else if (campo instanceof CampoArquivo) 
						{
							if (campoPai instanceof DetalheSDI) 
							{
								((DetalheSDI) campoPai).insereCampo(campoArquivoMovel,indice);
							}
							else if (campoPai instanceof CabecalhoSDI) 
							{
								// Errors from inserting into a CabecalhoSDI at a given index are
								// discarded, so the tree may still change while the model does
								// not.
								try 
								{
									((CabecalhoSDI) campoPai).insereCampo(campoArquivoMovel,indice);
								} catch (Throwable ex) {
								}
							}
							else if (campoPai instanceof RodapeSDI) 
							{
								((RodapeSDI) campoPai).insereCampo(campoArquivoMovel,indice);
							}
						}

						// realizo a inserção na árvore visual

						if (!(campo instanceof CampoArquivo)
								&& !(campo instanceof DetalheSDI)
								&& !(campo instanceof CabecalhoSDI)
								&& !(campo instanceof RodapeSDI)) {
							/*
							 * Caso em que o conteudo do nó que recebeu o drop de uma subarvore (mestre ou detalhe)
							 */
							if (campo instanceof ConjuntoDetalhesSDI) {
								// Copy of a block: the node and each direct child get new
								// NoTreeTelaParametrizador user objects holding cloned content, so
								// edits to the copy do not reach the source. Only one level of
								// children is copied.
								if (copiar) {
									// Copy: crio um clone do nó, e copio os filhos
									treeNodeClone =
										(DynamicTreeNode) lastItem.clone();
									// obtenho as referencias para os fichas do clone
									String nomeExterno =
										(String) ObjetoClonavel.clone(
											lastItem.getNo().getNomeExterno());
									TelaParametrizador tela =
										((NoTreeTelaParametrizador) lastItem.getNo()).getFramePai();
									treeNodeClone.setUserObject(
										new NoTreeTelaParametrizador(nomeExterno, detalheMovel, tela));

									modeloArvore.insertNodeInto(
										treeNodeClone,
										item,
										indice);
									modeloArvore.reload(treeNodeClone);

									// Children are read from lastItem, the source, and added to
									// the clone at the same indices.
									int contFilhos = lastItem.getChildCount();
									for (int i = 0; i < contFilhos; i++) {
										DynamicTreeNode treeNodeFilho =
											(DynamicTreeNode) lastItem.getChildAt(i);
										treeNodeCloneFilho = (DynamicTreeNode) treeNodeFilho.clone();

										Object conteudo = ObjetoClonavel.clone(treeNodeFilho.getNo().getConteudo());
										nomeExterno = (String) ObjetoClonavel.clone(treeNodeFilho.getNo().getNomeExterno());
										tela = ((NoTreeTelaParametrizador) treeNodeFilho.getNo()).getFramePai();
										treeNodeCloneFilho.setUserObject(new NoTreeTelaParametrizador(nomeExterno, conteudo, tela));
										modeloArvore.insertNodeInto(treeNodeCloneFilho, treeNodeClone, i);
									}
								} else {
									// move: removo o nó e seus filhos da útlima localização
									modeloArvore.removeNodeFromParent(lastItem);
									// Remove before insert: insertNodeInto on a node that still
									// has a parent would leave the old parent's indices out of
									// step with the model events.
									modeloArvore.insertNodeInto(
										lastItem,
										item,
										indice);
									modeloArvore.reload(lastItem);
								}
								
								// forço o recarregamento do item atual;
								modeloArvore.reload(item);

							}
						} else { 
							// Caso em que o conteudo do nó que recebeu o drop não é subarvore,
							// ou seja, ele transtornou os campos do arquivo

							if (copiar) {
								// copio um clone de todo o elemento para o novo local
								treeNodeClone = (DynamicTreeNode) lastItem.clone();
								String nomeExterno = (String) ObjetoClonavel.clone(lastItem.getNo().getNomeExterno());
								TelaParametrizador tela = ((NoTreeTelaParametrizador) lastItem.getNo()).getFramePai();
								treeNodeClone.setUserObject(new NoTreeTelaParametrizador(nomeExterno, campoArquivoMovel, tela));
								if (campo instanceof CampoArquivo) {
									modeloArvore.insertNodeInto(treeNodeClone, parent, indice);
								} else
									// para ser inserido no nó de destino
									modeloArvore.insertNodeInto(
										treeNodeClone,
										item,
										0);

							} else {
								// movo o elemento para o novo local
								// se o campo em que o drop foi feito, não é um subconjunto, 
								// então preciso colocá-lo no elemento pai.
								modeloArvore.removeNodeFromParent(lastItem);
								// Dropping on a field puts the moved node beside it at the field's
								// index; dropping on a container puts it first, at index 0.
								if (campo instanceof CampoArquivo) {
									modeloArvore.insertNodeInto(lastItem, parent, indice);
								} else{
									// coloco-o no próprio nó de destino
									modeloArvore.insertNodeInto(lastItem, item, 0);
								}
							}
						}

					}

				}
			} catch (NullPointerException npe) {}
		}
		// Also reached after a NullPointerException inside the drop, for example a release off any
		// row, where selPath is null.
		setCursor(cursorNormal);
	}

	/**
	 * Discards the given exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws Exception {
		this.addMouseListener(ivjEventHandler);
		this.addMouseMotionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	public void initialize() {
		try {
			setName("DynamicTree");
			setSize(78, 72);
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {

			javax.swing.JFrame frame = new javax.swing.JFrame();

			DynamicTree aDynamicTree;
			aDynamicTree = new DynamicTree();
			frame.setContentPane(aDynamicTree);
			frame.setSize(aDynamicTree.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.setVisible(true);
		} catch (
			Throwable exception) {
				System.err.println(
					"Exception occurred in main() of "
						+ "com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.DynamicTree");
				exception.printStackTrace(System.out);
			}
	}
	public void mouseEntered(MouseEvent arg0) {}
	public void mouseExited(MouseEvent arg0) {}
	public void mouseMoved(MouseEvent arg0) {}
	/**
	 * Waits 300 ms after a drag interrupt, expands dragPath if collapsed, then sleeps until the
	 * next interrupt. Errors from a null or stale dragPath are ignored.
	 */
	public void run() {
		synchronized (contador) {
			do {
				try {
					contador.wait(300);
					try {
						// Runs off the event thread, touching Swing state directly.
						if (isCollapsed(dragPath)) {
							expandPath(dragPath);
						}
					}
					catch (Throwable t) {
					}
					contador.wait();
				} catch (InterruptedException e) {}
			} while (true);
		}
	}
	/**
	 * 
	 * @param selPath  Caminho selecionado na árvore.
	 * 
	 * O objetivo deste método é manter uma consistência de dados, validando através de propriedades para saber se um drop (soltura do botão do mouse fechando um drag and drop) é válido ou não.
	 */
	private void validaSituacao(TreePath selPath) {

		// Callers must pass a non-null path. A null path throws here, and the callers either check
		// for null first or swallow the exception.
		DynamicTreeNode node = (DynamicTreeNode) selPath.getLastPathComponent();

		Object conteudo =
			((No) node.getUserObject()).getConteudo();

		// Fields may drop on any non-null content except ConjuntoDetalhesSDI; blocks (DetalheSDI)
		// may drop only on ConjuntoDetalhesSDI.
		if (lastItemIsValido) {
			if (lastItemIsFolha) {
				if (conteudo != null && (!(conteudo instanceof ConjuntoDetalhesSDI))) {
					possoSoltar = true;
				} else
					possoSoltar = false;
			} else {
				if (conteudo != null &&
					conteudo instanceof ConjuntoDetalhesSDI) {
					possoSoltar = true;
				} else
					possoSoltar = false;
			}
		} else
			possoSoltar = false;
	}
}
