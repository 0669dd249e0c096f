/*
 * Provides a Swing panel with a source list, a destination list and four buttons that move coded
 * items between them. The full item set is held in parallel arrays indexed by source position:
 * codes, descriptions, a chosen flag and a moved flag. Button clicks, double clicks and selection
 * changes flip those flags and then call ajusteListas, which rebuilds both lists from them. A map
 * keyed by description holds a flag for each chosen item, which is toggled by clicking that item
 * in the destination list. Data must be loaded with ajusteValoresFonte or
 * ajustaValoresFonteDadoAssociado before choices can be set, and setCodigosEscolhidos records the
 * starting choice against which getDado reports inclusions and exclusions.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.info.sdi.layouts.AtributoCampoComposto;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.CSIImage;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.dataInput.CSIButton;
import com.fensaro.services.gui.dataInput.CSIList;
import com.fensaro.services.gui.dataInput.ExcecaoListaNaoInicializadaComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado;
import com.fensaro.services.gui.generalComponents.DadoAssociacao;
import com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaEvent;
import com.fensaro.services.gui.integratorBeans.DoubleListNaoInicializadaListener;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

/**
 * The panel listens to its own buttons and lists; the listener methods below only dispatch on the
 * event source.
 */
public class CSIDoubleListSdi extends javax.swing.JPanel implements com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada, java.awt.event.ActionListener, java.awt.event.MouseListener , javax.swing.event.ListSelectionListener {
	private CSIListSdi ivjcsilstDest = null;
	private CSIList ivjcsilstSource = null;
	/**
	 * Descriptions shown for each item, parallel to codigo; they are also the keys of
	 * tableSelecionados.
	 */
	private String[] opcoes = null;
	/**
	 * Codes of all items; an index here is the same position in opcoes, selecionado and
	 * movimentado. Null until data is loaded.
	 */
	private String[] codigo = null;
	/**
	 * True where the item belongs in the destination list.
	 */
	private boolean[] selecionado = null;
	/**
	 * True where the item changed side in the current action; ajusteListas reads it to tell an add
	 * from a remove and then resets it to false.
	 */
	private boolean[] movimentado = null;
	/**
	 * Item codes at the moment setCodigosEscolhidos ran.
	 */
	private String[] codIniFonte = null;
	/**
	 * Codes given to setCodigosEscolhidos; getDado compares the final lists against them.
	 */
	private String[] codIniDestino = null;
	private boolean habilitado = true;
	/**
	 * Maps a chosen item's description to a Boolean flag that clicks in the destination list
	 * toggle; the handlers treat an empty map as the cue to install or drop the destination cell
	 * renderer.
	 */
	private HashMap tableSelecionados = new HashMap();
	/**
	 * Listeners told when a list holds no codes; the Vector is created on the first add.
	 */
	protected transient java.util.Vector aDoubleListNaoInicializadaListener = null;
	private JScrollPane ivjjspDest = null;
	private JScrollPane ivjjspSource = null;
	private CSILabel ivjcsilbSource = null;
	private CSILabel ivjcsilbDest = null;
	private CSIButton ivjcsibtAdicionar = null;
	private CSIButton ivjcsibtAdicionarTodos = null;
	private CSIButton ivjcsibtRemover = null;
	private CSIButton ivjcsibtRemoverTodos = null;
	/**
	 * Kept at 0 or 1 by setsitCadastro; starts at 1.
	 */
	private int sitCadastro = 1;
	private JPanel ivjJPanel1 = null;

	private final static String NOME_ICO_BT_ADD = "adicionar.gif";
	private final static String NOME_ICO_BT_ADDALL = "adicionartudo.gif";
	private final static String NOME_ICO_BT_RENOVE = "remover.gif";
	private final static String NOME_ICO_BT_REMOVEALL = "removertudo.gif";

	/**
	 * Prefix for the icon file names; it is read once per panel, inside initialize, so
	 * setCaminhoBase affects only panels built afterwards.
	 */
	private static String CAMINHO_BASE_DEFAULT = "";

	private static final boolean ENTER_ATIVADO = true;
public CSIDoubleListSdi() {
	super();
	initialize();
}
/**
 * Routes each button to its handler through a connEtoC wrapper, so an exception thrown by the
 * handler goes to handleException instead of the event thread.
 */
public void actionPerformed(ActionEvent e) {
	if(e.getSource() == getcsibtRemoverTodos()){connEtoC4(e);}
	if(e.getSource() == getcsibtAdicionarTodos()){connEtoC1(e);}
	if(e.getSource() == getcsibtAdicionar()){connEtoC9(e);}
	if(e.getSource() == getcsibtRemover()){connEtoC2(e);}
}
/**
 * The same listener may be added more than once and is then notified once per entry.
 */
public void addDoubleListNaoInicializadaListener(DoubleListNaoInicializadaListener newListener) {
	if (aDoubleListNaoInicializadaListener == null) {
		aDoubleListNaoInicializadaListener = new java.util.Vector();
	};
	aDoubleListNaoInicializadaListener.addElement(newListener);}
/**
 * Marks every selected source code as chosen and moved, gives it a false flag in
 * tableSelecionados, and lets ajusteListas rebuild both lists. A source without codes fires the
 * not-initialized event; an empty selection changes nothing. The inner loop stops at the first
 * matching code, so with duplicate codes only the first index moves.
 */
private void adicionarItens() {

	String[] code;
	try {
		code = getcsilstSource().getCodigosSelecionados();
	} catch(ExcecaoListaNaoInicializadaComCodigos b) {
		fireNaoInicializadaEncontrado(new DoubleListNaoInicializadaEvent(this));
		return;
	} catch(ExcecaoNaoHaItemSelecionado d) {
		return;
	}
	for (int i = 0; i < code.length; i++) {
		for (int j = 0; j < codigo.length; j++) {
			if (code[i].equals(codigo[j])) {
				movimentado[j] = true;
				selecionado[j] = true;
				tableSelecionados.put(opcoes[j], new Boolean(false));
				break;
			}
		}
	}
	ajusteListas();
}
/**
 * Loads items from association data, taking the code from getChaveString and the description from
 * getDescricao, and empties the destination. A null argument instead fills both lists with a
 * one-entry array holding null and drops all item arrays. Any failure while refilling the lists is
 * discarded.
 */
public void ajustaValoresFonteDadoAssociado(DadoAssociacao[] value) {
	if (value == null) {
		String[] a = new String[1];
		getcsilstDest().setListData(a);
		getcsilstSource().setListData(a);
		codigo = null;
		opcoes = null;
		selecionado = null;
		movimentado = null;
    	return;
    }

	codigo = new String[value.length];
	opcoes = new String[value.length];
	for(int i = 0; i < value.length; i++) {
		codigo[i] = value[i].getChaveString();
		opcoes[i] = value[i].getDescricao();
	}

	selecionado = new boolean[codigo.length];
	movimentado = new boolean[codigo.length];

	int sz = selecionado.length;
	for(int cont = 0; cont < sz; cont++) {
		selecionado[cont]  = false;
		movimentado[cont] = false;
	}
	try {
		getcsilstSource().atualizaLista(opcoes, codigo);
		getcsilstDest().atualizaLista(null, null);
		ajusteEstadoBotoes();
		ajusteEstadoScrollBars();
	} catch(Exception e) {}    
	return;
}
/**
 * Sizes both list panes to width by height and stacks the four buttons in a column centred beside
 * the source pane, then moves the destination pane and its label to the right of them. A zero or
 * negative width or height leaves everything as it is.
 */
public void ajusteDisposicaoVisual(int padding_x, int padding_y, int width, int height) {
	if((width <= 0) || (height <= 0)) {
		return;
	}
	
	getcsilstSource().setSize(width, height);
	
	Dimension d = getjspSource().getSize();
	d.width = width;
	d.height = height;
	getjspSource().setSize(d);

	int x = (getjspSource().getLocation().x + d.width);
	int y = 0;
	
	x += padding_x;
	// Column height is four buttons plus three gaps. Example: 32-pixel buttons and padding_y 4
	// give 4*32+3*4 = 140; with height 232 the first button sits (232-140)/2 = 46 below the pane
	// top, and each later one 36 lower.
	int soma = (4 * getcsibtAdicionar().getSize().height) + (3 * padding_y);

	y = getjspSource().getLocation().y;
	y += (getjspSource().getSize().height - soma) / 2;
	soma = getcsibtAdicionar().getSize().height + padding_y;
	getcsibtAdicionar().setLocation(x, y);
	
	y += soma;
	getcsibtAdicionarTodos().setLocation(x, y);
	
	y += soma;
	getcsibtRemover().setLocation(x, y);
	
	y += soma;
	getcsibtRemoverTodos().setLocation(x, y);
	
	// Steps past the button column and a second padding to reach the destination pane's left edge.
	x += (getcsibtAdicionar().getSize().width + padding_x);
	
	d = getjspDest().getSize();
	d.width = width;
	d.height = height;
	getjspDest().setSize(d);
	
	Point p = getjspDest().getLocation();
	p.x = x;
	getjspDest().setLocation(p);
	
	p = getcsilbDest().getLocation();
	p.x = x;
	getcsilbDest().setLocation(p);
	
	repaint();
}
/**
 * Add and Remove follow whether their list has a selection. Add All and Remove All stay enabled
 * unless the list reports it was not filled with codes, because only that exception clears the
 * flag. Does nothing while the panel is disabled.
 */
private void ajusteEstadoBotoes() {
	if (habilitado) {
		getcsibtAdicionar().setEnabled(!getcsilstSource().isSelectionEmpty());
		boolean b = true;
		try {
			getcsilstSource().getCodigosSelecionados();
		} catch(ExcecaoListaNaoInicializadaComCodigos g) {
			b = false;
		} catch(ExcecaoNaoHaItemSelecionado d) {
		}
		getcsibtAdicionarTodos().setEnabled(b);	
		getcsibtRemover().setEnabled(!getcsilstDest().isSelectionEmpty());
		
		b = true;
		try {
			getcsilstDest().getCodigosSelecionados();
		} catch(ExcecaoListaNaoInicializadaComCodigos g) {
			b = false;
		} catch(ExcecaoNaoHaItemSelecionado d) {
		}
		getcsibtRemoverTodos().setEnabled(b);	
	}
}
/**
 * Revalidates both scroll panes so their scroll bars follow the new list contents.
 */
private void ajusteEstadoScrollBars() {
	getjspDest().invalidate();
	getjspDest().validate();
	getjspDest().repaint();
	
	getjspSource().invalidate();
	getjspSource().validate();
	getjspSource().repaint();    
}
/**
 * Rebuilds both lists from selecionado and movimentado. If any item is both moved and chosen (an
 * add), the current destination entries are copied first and the moved ones appended, so earlier
 * order is kept. Otherwise (a remove) the source is rebuilt from unchosen items, moved codes are
 * blanked out of a copy of the destination, and the surviving entries are compacted. With nothing
 * chosen the source takes every item and the destination is emptied. All exceptions are discarded.
 */
private void ajusteListas()
{
	boolean inserindo = false;
	try {
		String[] code_d;
		String[] opc_d;

	    int idx_s;
		int idx_d;

		int sz = 0;
		for(int i = 0; i < codigo.length; i++) {
			if (selecionado[i]){
				++sz;
			}

			if (movimentado[i] && selecionado[i]) {
				inserindo = true;
			}
		}

		String[] code_s;
		String[] opc_s;

		// Example: with 5 items of which 2 are chosen, the source gets 3 slots and the destination
		// 2.
		if(sz > 0) {
			code_s = new String[codigo.length - sz];
			opc_s = new String[codigo.length - sz];

			code_d = new String[sz];
			opc_d = new String[sz];

			idx_s = 0;
			idx_d = 0;

			if (inserindo) {
				String[] codsDest = getcsilstDest().getCodigosAssociados();
				String[] opcsDest = getcsilstDest().getDescricoesAssociadas();

				if (codsDest != null) {
					for(int i = 0; i < codsDest.length; i++) { 
						code_d[i] = codsDest[i];
						opc_d[i]  = opcsDest[i];
						++idx_d;
					}
				}

				// Chosen but unmoved items are skipped here because they were already copied from
				// the destination above; unchosen items fill the source.
				for(int i = 0; i < codigo.length; i++) { 
					if(movimentado[i] && selecionado[i]) {
						code_d[idx_d] = codigo[i];
						opc_d[idx_d] = opcoes[i];
						++idx_d;
					} else {
						if(!selecionado[i]) {
							code_s[idx_s] = codigo[i];
							opc_s[idx_s] = opcoes[i];
							++idx_s;
						}
					}
				}
			} else {
				String[] codsDest = getcsilstDest().getCodigosAssociados();
				String[] opcsDest = getcsilstDest().getDescricoesAssociadas();

				for(int i = 0; i < codigo.length; i++) {
					if(!selecionado[i]) {
						code_s[idx_s] = codigo[i];
						opc_s[idx_s] = opcoes[i];
						++idx_s;
					}

					if (movimentado[i]) {
						// Blanks every destination entry carrying this moved code, so the
						// compaction below drops it.
						for(int j=0; j < codsDest.length; j++){
							if (codsDest[j].equals(codigo[i])) {
								codsDest[j]=null;
								opcsDest[j]=null;
							}
						}
					}
				}
				// If the destination holds no more entries than remain chosen, the method returns
				// here, before the lists are rebuilt, the moved flags reset and the panel
				// repainted.
				if (codsDest.length<=code_d.length) return;
				int conta = 0;
				for(int i=0; i < codsDest.length; i++) { 
					if (codsDest[i]!=null) {
						code_d[conta] = codsDest[i];
						opc_d[conta]  = opcsDest[i];
						conta++;
					}
				}	
			}
	    } else {
    	    code_s      = codigo;
	    	opc_s       = opcoes;
	    	code_d = null;
	    	opc_d  = null;
	    }

		try {
	    	getcsilstSource().atualizaLista(opc_s, code_s);
	    	getcsilstDest().atualizaLista(opc_d, code_d);
	    } catch(ExcecaoListasInconsistentes f){
	    } catch(Exception g) {
	    }	
	    ajusteEstadoBotoes();
	    ajusteEstadoScrollBars();

    } catch(Exception e) {}

	// Resets every moved flag so the next action starts fresh.
	java.util.Arrays.fill(movimentado,false);
	repaint();
}
/**
 * Stores the caller's arrays themselves rather than copies, clears all flags, and shows every item
 * in the source with an empty destination. A null for either array blanks both lists and drops the
 * item data; arrays of different lengths throw before any state changes.
 */
public void ajusteValoresFonte(String[] opcoes, String[] codigo) throws ExcecaoListasInconsistentes {
	if ((codigo==null) || (opcoes==null)) {
		String[] a = new String[1];
		getcsilstDest().setListData(a);
		getcsilstSource().setListData(a);
		this.codigo = null;
		this.opcoes = null;
		selecionado = null;
		movimentado = null;
		return;
	}
	if (codigo.length!=opcoes.length) throw new ExcecaoListasInconsistentes();
	this.codigo = codigo;
    this.opcoes = opcoes;

	selecionado = new boolean[codigo.length];
	movimentado = new boolean[codigo.length];

	int sz = selecionado.length;
	for(int cont = 0 ; cont < sz; cont++){
		selecionado[cont]  = false;
		movimentado[cont] = false;
	}
	getcsilstSource().atualizaLista(opcoes, codigo);
	getcsilstDest().atualizaLista(null,null);
	ajusteEstadoBotoes();
	ajusteEstadoScrollBars();
}
/**
 * Uses column 0 as the code and column 1 as the description.
 */
public void ajusteValoresFonte(com.fensaro.services.query.ResultQuery rq) throws ExcecaoDadoInvalido {
	ajusteValoresFonte(rq,0,1);
}
/**
 * Turns each query row into a code and a description by formatting the chosen columns with
 * FormataDados, then loads them through ajusteValoresFonte. A null query or one with no rows
 * returns with the lists unchanged. Fewer than two columns, equal positions, negative positions or
 * positions past the column count throw ExcecaoDadoInvalido; the column count is checked on the
 * first row only. Any other failure is also rethrown as ExcecaoDadoInvalido.
 */
public void ajusteValoresFonte(com.fensaro.services.query.ResultQuery rq, int posicaoCodigo, int posicaoDescricao) throws ExcecaoDadoInvalido {
	try {
		if (rq==null) {
			return;
		}
		if (rq.getQtdeLines()<=0) {
			return;
		}
		if (rq.getLine(0).getQtdeColunas()<2) {
			throw new ExcecaoDadoInvalido();
		}
		if (posicaoCodigo==posicaoDescricao) {
			throw new ExcecaoDadoInvalido();
		}
		if ((posicaoCodigo<0) || (posicaoDescricao<0)) {
			throw new ExcecaoDadoInvalido();
		}
		if ((posicaoCodigo>=rq.getLine(0).getQtdeColunas()) || (posicaoDescricao>=rq.getLine(0).getQtdeColunas())) {
			throw new ExcecaoDadoInvalido();
		}
		String[] codigos = new String[rq.getQtdeLines()];
		String[] descricoes = new String[rq.getQtdeLines()];
		for(int i=0;i<rq.getQtdeLines();i++) {
			// The data type used for formatting comes from the cell's own value through
			// identificaTipoDado; the other arguments are fixed.
			com.fensaro.info.parametrosFormatacao.ParametrosFormatacao pf = 
				new com.fensaro.info.parametrosFormatacao.ParametrosFormatacao(
					0,
					10,
					20,
					"###",
					".",
					",",
					15,
					10,
					com.fensaro.info.tiposGerais.Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoCodigo)),
					"PARAMETRO NAO UTILIZADO",
					true);
			codigos[i] = com.fensaro.services.gui.browser.FormataDados.defineDado(rq.getLine(i).getDado(posicaoCodigo), pf);
			pf = new com.fensaro.info.parametrosFormatacao.ParametrosFormatacao(
					0,
					10,
					20,
					"###",
					".",
					",",
					15,
					10,
					com.fensaro.info.tiposGerais.Dado.identificaTipoDado(rq.getLine(i).getDado(posicaoDescricao)),
					"PARAMETRO NAO UTILIZADO",
					true);
			descricoes[i] = com.fensaro.services.gui.browser.FormataDados.defineDado(rq.getLine(i).getDado(posicaoDescricao), pf);
		}
		ajusteValoresFonte(descricoes,codigos);
	} catch (Exception e) {
		throw new ExcecaoDadoInvalido();
	}
}
/**
 * Marks as chosen each item whose code equals the external name of the attribute's field, stores
 * the attribute's original-value flag under the item's description, and then rebuilds the lists.
 * Attributes with no matching code are ignored. Item data must already be loaded, since codigo is
 * read directly. A non-empty enumeration installs the destination renderer before any item moves.
 */
public void ajusteValoresSelecionados(Enumeration atribs) {
	if (atribs==null) return;

	if (atribs.hasMoreElements()) {
		getcsilstDest().setCellRenderer(new DoubleListCellRenderer());
	}

	while(atribs.hasMoreElements()) {
		AtributoCampoComposto atrib = (AtributoCampoComposto)atribs.nextElement();
		String nome = ((CampoArquivo)atrib.getCampo()).getNomeExterno();
		for(int i=0;i<codigo.length;i++){
			if (nome.equals(codigo[i])) {
				selecionado[i] = true;
				movimentado[i] = true;
				tableSelecionados.put(opcoes[i], new Boolean(atrib.getValorOriginal()));
				break;
			}
		}
	}
	ajusteListas();		
}
/**
 * Each connEtoC wrapper calls one handler and passes any Throwable to handleException, which does
 * nothing with it.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		csibtAdicionarTodos_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(ActionEvent arg1) {
	try {
		csibtRemover_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(ListSelectionEvent arg1) {
	try {
		csilstSource_ValueChanged(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(ActionEvent arg1) {
	try {
		csibtRemoverTodos_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6(ListSelectionEvent arg1) {
	try {
		csilstDest_ValueChanged(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7(MouseEvent arg1) {
	try {
		csilstSource_MouseClicked(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC8(MouseEvent arg1) {
	try {
		csilstDest_MouseClicked(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC9(ActionEvent arg1) {
	try {
		csibtAdicionar_ActionPerformed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Installs the destination renderer while the flag map is still empty, that is before the first
 * item arrives, then moves the source selection.
 */
public void csibtAdicionar_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if(getcsilstSource().isSelectionEmpty()) {
		return;
	}
	if (tableSelecionados.isEmpty()) {
		getcsilstDest().setCellRenderer(new DoubleListCellRenderer());
	}
	adicionarItens();
}
/**
 * Chooses every item still in the source, gives each a false flag and rebuilds the lists; codigo
 * must be loaded.
 */
public void csibtAdicionarTodos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if (tableSelecionados.isEmpty()) {
		getcsilstDest().setCellRenderer(new DoubleListCellRenderer());
	}
	for(int i = 0; i < codigo.length; i++) {
		if(!selecionado[i]) {
			selecionado[i] = true;
			movimentado[i] = true;
			tableSelecionados.put(opcoes[i], new Boolean(false));
		}
	}
	ajusteListas();
}
/**
 * Moves the destination selection back to the source and removes the renderer once no chosen item
 * remains in the flag map.
 */
public void csibtRemover_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	if(getcsilstDest().isSelectionEmpty()) {
		return;
	}
	removerItens();
	if (tableSelecionados.isEmpty()) {
		getcsilstDest().setCellRenderer(null);
	}
}
/**
 * Returns every chosen item to the source, empties the flag map, and removes the renderer after
 * the rebuild.
 */
public void csibtRemoverTodos_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	for(int i = 0; i < codigo.length; i++) {
		if(selecionado[i]) {
			selecionado[i] = false;
			movimentado[i] = true;
		}
	}
	tableSelecionados.clear();
	ajusteListas();
	getcsilstDest().setCellRenderer(null);
}
/**
 * Every click toggles the flag of the selected destination entry. The selected value is cast to
 * String and used as the map key; a failed cast or an empty selection is ignored.
 */
public void csilstDest_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
	if(habilitado) {
		getcsilstDest().getSelectedIndex();
		try{ 
			String texto = (String)getcsilstDest().getSelectedValue();
			setUtilizarValorOriginal(texto);
		} catch (Exception e) {
		}
		ajusteEstadoBotoes();
		getcsilstDest().repaint();
	}
}
public void csilstDest_ValueChanged(ListSelectionEvent listSelectionEvent) {
	if(habilitado) {
		ajusteEstadoBotoes();
		ajusteEstadoScrollBars();
	}
}
/**
 * A double click adds the current source selection; every click refreshes the buttons.
 */
public void csilstSource_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
	if(habilitado) {
		if (mouseEvent.getClickCount() == 2) {
			if (tableSelecionados.isEmpty()) {
				getcsilstDest().setCellRenderer(new DoubleListCellRenderer());
			}
			adicionarItens();
		}
		ajusteEstadoBotoes();
	}
}
public void csilstSource_ValueChanged(javax.swing.event.ListSelectionEvent listSelectionEvent) {
	if(habilitado) {
		ajusteEstadoBotoes();
		ajusteEstadoScrollBars();
	}
}
/**
 * Disables the labels, lists and all four buttons and clears habilitado, so the list handlers and
 * ajusteEstadoBotoes do nothing until habilita runs.
 */
public void desabilita() {
	habilitado = false;
	getcsilbDest().setEnabled(false);
	getcsilbDest().repaint();
	
	getcsilbSource().setEnabled(false);
	getcsilbSource().repaint();

	ivjcsilstDest.setEnabled(false);
	ivjcsilstSource.setEnabled(false);

	getcsibtAdicionar().setEnabled(false);
	getcsibtAdicionarTodos().setEnabled(false);
	getcsibtRemover().setEnabled(false);
	getcsibtRemoverTodos().setEnabled(false);

	setEnabled(false);
}
/**
 * Notifies listeners in the order they were added and skips null entries; the size is read once
 * before the loop.
 */
protected void fireNaoInicializadaEncontrado(DoubleListNaoInicializadaEvent e) {
	if (aDoubleListNaoInicializadaListener == null) {
		return;
	};
	int currentSize = aDoubleListNaoInicializadaListener.size();
	DoubleListNaoInicializadaListener tempListener = null;
	for (int index = 0; index < currentSize; index++) {
		tempListener = (DoubleListNaoInicializadaListener)aDoubleListNaoInicializadaListener.elementAt(index);
		if (tempListener != null) {
			tempListener.naoInicializadaEncontrado(e);
		}
	}
}
public boolean getAtivaEnter(){
	return ENTER_ATIVADO;
}
/**
 * Returns the destination codes, or throws when the destination is empty or has no codes.
 */
public String[] getCodigosEscolhidos() throws ExcecaoNaoHaItemSelecionado {
	String[] ret = getcsilstDest().getCodigosAssociados();
	if ((ret != null) && (ret.length!=0)) {
		return ret;
	} else {
		throw new ExcecaoNaoHaItemSelecionado();
	}
}
/**
 * Buttons are created on first use and start disabled. They sit at y 0, 36, 72 and 108 in the
 * null-layout button panel, so four 32-pixel buttons with 4-pixel gaps fill its 140-pixel height.
 */
private CSIButton getcsibtAdicionar() {
	if (ivjcsibtAdicionar == null) {
		try {
			ivjcsibtAdicionar = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsibtAdicionar.setName("csibtAdicionar");
			ivjcsibtAdicionar.setText("");
			ivjcsibtAdicionar.setBounds(0, 0, 26, 32);
			ivjcsibtAdicionar.setEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsibtAdicionar;
}
private CSIButton getcsibtAdicionarTodos() {
	if (ivjcsibtAdicionarTodos == null) {
		try {
			ivjcsibtAdicionarTodos = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsibtAdicionarTodos.setName("csibtAdicionarTodos");
			ivjcsibtAdicionarTodos.setText("");
			ivjcsibtAdicionarTodos.setBounds(0, 36, 26, 32);
			ivjcsibtAdicionarTodos.setEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsibtAdicionarTodos;
}
private CSIButton getcsibtRemover() {
	if (ivjcsibtRemover == null) {
		try {
			ivjcsibtRemover = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsibtRemover.setName("csibtRemover");
			ivjcsibtRemover.setText("");
			ivjcsibtRemover.setBounds(0, 72, 26, 32);
			ivjcsibtRemover.setEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsibtRemover;
}
private CSIButton getcsibtRemoverTodos() {
	if (ivjcsibtRemoverTodos == null) {
		try {
			ivjcsibtRemoverTodos = new com.fensaro.services.gui.dataInput.CSIButton();
			ivjcsibtRemoverTodos.setName("csibtRemoverTodos");
			ivjcsibtRemoverTodos.setText("");
			ivjcsibtRemoverTodos.setBounds(0, 108, 26, 32);
			ivjcsibtRemoverTodos.setEnabled(false);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsibtRemoverTodos;
}
private CSILabel getcsilbDest() {
	if (ivjcsilbDest == null) {
		try {
			ivjcsilbDest = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsilbDest.setName("csilbDest");
			ivjcsilbDest.setText("csilbDest");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsilbDest;
}
private CSILabel getcsilbSource() {
	if (ivjcsilbSource == null) {
		try {
			ivjcsilbSource = new com.fensaro.services.gui.basicComponents.CSILabel();
			ivjcsilbSource.setName("csilbSource");
			ivjcsilbSource.setText("csilbSource");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsilbSource;
}
private CSIListSdi getcsilstDest() {
	if (ivjcsilstDest == null) {
		try {
			ivjcsilstDest = new com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing.CSIListSdi();
			ivjcsilstDest.setName("csilstDest");
			ivjcsilstDest.setBounds(1, 0, 149, 235);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsilstDest;
}
private CSIList getcsilstSource() {
	if (ivjcsilstSource == null) {
		try {
			ivjcsilstSource = new com.fensaro.services.gui.dataInput.CSIList();
			ivjcsilstSource.setName("csilstSource");
			ivjcsilstSource.setBounds(0, 0, 147, 232);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjcsilstSource;
}
// Builds the inclusions and exclusions relative to the codes initially chosen
public DadoVetor getDado() {
	// Compares the final lists with codIniDestino. With an empty destination, each initial code
	// becomes an exclusao. Otherwise each destination code missing from the initial set becomes an
	// inclusao, and each source code found in it becomes an exclusao; codes that stayed on the
	// same side produce nothing. Example: initial {A, B}, final destination {B, C} and final
	// source {A, D} give inclusao C and exclusao A.
	DadoVetor dado = null;
	String[] codDestFinal = getcsilstDest().getCodigosAssociados();
	String[] codFontFinal = getcsilstSource().getCodigosAssociados();
	dado = new DadoVetor();

	DadoOpcaoVetor dOpcao;
	Vector vetorDados = new Vector();

	boolean inclui = true, exclui = false;
	if ((codDestFinal == null) || (codDestFinal.length == 0)) { 
		if( (codIniDestino != null) && (codIniDestino.length != 0)) {
			for(int i = 0; i < codIniDestino.length; i++) {
				dOpcao = new DadoOpcaoVetor();
				dOpcao.setCodigo(codIniDestino[i]);
				((DadoOpcaoVetorGeral)dOpcao).setTipoOperacao("exclusao");
				vetorDados.addElement(dOpcao);
			}
		}
	} else {
		for(int i = 0; i < codDestFinal.length; i++) {
			inclui = true;
			if ((codIniDestino != null) && (codIniDestino.length != 0)) {
				for(int k = 0; k < codIniDestino.length; k++) {
					if(codDestFinal[i].equals(codIniDestino[k])) {
						inclui = false;
					}
				}
			}
			if (inclui) {
				dOpcao = new DadoOpcaoVetor();
				dOpcao.setCodigo(codDestFinal[i]);
				((DadoOpcaoVetorGeral)dOpcao).setTipoOperacao("inclusao");
				vetorDados.addElement(dOpcao);
			}
		}
							
		// Exclusions are only produced when both the final source and the initial choice are
		// non-empty.
		if( ((codFontFinal != null) && (codFontFinal.length != 0)) &&
		((codIniDestino != null) && (codIniDestino.length != 0))  ) {
			for(int i = 0; i < codFontFinal.length; i++) { 
				exclui = false;
				for(int k = 0; k < codIniDestino.length; k++) {
					if(codFontFinal[i].equals(codIniDestino[k])) {
						exclui = true;
					}
				}
				if(exclui) {
					dOpcao = new DadoOpcaoVetor();
					dOpcao.setCodigo(codFontFinal[i]);
					((DadoOpcaoVetorGeral)dOpcao).setTipoOperacao("exclusao");
					vetorDados.addElement(dOpcao);
				}
			}
		}
	}
	
	dado.setValor(vetorDados);
	return dado;
}
public DadoAssociacao[] getDadosAssociacao() {
	return null;
}
/**
 * Builds the icon from the image that CSIImage loads under the given name.
 */
private ImageIcon getImageIcon(String nomeUrl) {
	return new ImageIcon(new CSIImage(nomeUrl).getImage());
}
/**
 * Null layout, so the buttons keep the bounds set in their getters.
 */
private JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setPreferredSize(new java.awt.Dimension(26, 140));
			ivjJPanel1.setLayout(null);

			ivjJPanel1.setMinimumSize(new java.awt.Dimension(26, 140));
			getJPanel1().add(getcsibtRemover(), getcsibtRemover().getName());
			getJPanel1().add(getcsibtAdicionarTodos(), getcsibtAdicionarTodos().getName());
			getJPanel1().add(getcsibtAdicionar(), getcsibtAdicionar().getName());
			getJPanel1().add(getcsibtRemoverTodos(), getcsibtRemoverTodos().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
private JScrollPane getjspDest() {
	if (ivjjspDest == null) {
		try {
			ivjjspDest = new javax.swing.JScrollPane();
			ivjjspDest.setName("jspDest");
			getjspDest().setViewportView(getcsilstDest());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjspDest;
}
private JScrollPane getjspSource() {
	if (ivjjspSource == null) {
		try {
			ivjjspSource = new javax.swing.JScrollPane();
			ivjjspSource.setName("jspSource");
			getjspSource().setViewportView(getcsilstSource());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjjspSource;
}
public int getsitCadastro() {
	return sitCadastro;
}
public int getSitCampoNoCadastro(){
    return getsitCadastro();
}
public java.util.HashMap getTableSelecionados() {
	return tableSelecionados;
}
/**
 * Reads the flag stored for a description; a null, empty or unknown description gives false.
 */
public boolean getUtilizarValorOriginal(String value) {
	if ((value == null) || (value.equals(""))) {
		return false;
	}
	Boolean vaiUtilizar = (Boolean)tableSelecionados.get(value);
	if (vaiUtilizar==null) {
		return false;
	} else {
		return vaiUtilizar.booleanValue();
	}
}
/**
 * Re-enables the labels and lists and lets ajusteEstadoBotoes set each button, so Add and Remove
 * stay off until their lists have a selection.
 */
public void habilita() {
	habilitado = true;
	setEnabled(true);
	getcsilbDest().setEnabled(true);
	getcsilbDest().repaint();
	
	getcsilbSource().setEnabled(true);
	getcsilbSource().repaint();

	ivjcsilstDest.setEnabled(true);
	ivjcsilstSource.setEnabled(true);

	ajusteEstadoBotoes();
}
private void handleException(java.lang.Throwable exception) {
}
/**
 * True when either list or any of the four buttons holds the focus while enabled.
 */
public boolean hasFocus(){
	boolean result1 = (getcsilstSource().hasFocus() && (getcsilstSource().isEnabled()));
	boolean result2 = (getcsibtAdicionar().hasFocus() && (getcsibtAdicionar().isEnabled()));
	boolean result3 = (getcsibtAdicionarTodos().hasFocus() && (getcsibtAdicionarTodos().isEnabled()));
	boolean result4 = (getcsilstDest().hasFocus() && (getcsilstDest().isEnabled()));
	boolean result5 = (getcsibtRemover().hasFocus() && (getcsibtRemover().isEnabled()));
	boolean result6 = (getcsibtRemoverTodos().hasFocus() && (getcsibtRemoverTodos().isEnabled()));
	if(result1 || result2 || result3 || result4 || result5 || result6){
	    return true;
	} else {
	    return false;
	}
}
/**
 * Registers the panel as mouse and selection listener on both lists and as action listener on all
 * four buttons; the dispatch methods tell them apart by event source.
 */
private void initConnections() throws java.lang.Exception {
	getcsilstSource().addMouseListener(this);
	
	getcsibtRemoverTodos().addActionListener(this);
	
	getcsibtAdicionarTodos().addActionListener(this);
	
	getcsibtAdicionar().addActionListener(this);
	
	getcsibtRemover().addActionListener(this);
	
	getcsilstDest().addListSelectionListener(this);
	
	getcsilstDest().addMouseListener(this);
	
	getcsilstSource().addListSelectionListener(this);
}
/**
 * Lays out a three-column GridBag: the source pane in column 0, the button panel in column 1 and
 * the destination pane in column 2, with the labels above the panes in row 0. Icons are loaded
 * from the current base path after the layout, and the destination list starts without a renderer
 * and receives this panel as its parent.
 */
private void initialize() {
	try {
		setName("CSIDoubleList");
		setLayout(new java.awt.GridBagLayout());
		setBackground(new java.awt.Color(206,206,206));
		setPreferredSize(new java.awt.Dimension(470, 307));
		setSize(517, 307);

		setMinimumSize(new java.awt.Dimension(470, 307));
		java.awt.GridBagConstraints constraintsjspSource = new java.awt.GridBagConstraints();
		constraintsjspSource.gridx = 0;
		constraintsjspSource.gridy = 1;
		constraintsjspSource.fill = java.awt.GridBagConstraints.BOTH;
		constraintsjspSource.weightx = 1.0;
		constraintsjspSource.weighty = 1.0;
		constraintsjspSource.insets = new java.awt.Insets(0, 0, 0, 5);
		add(getjspSource(), constraintsjspSource);

		java.awt.GridBagConstraints constraintsjspDest = new java.awt.GridBagConstraints();
		constraintsjspDest.gridx = 2; constraintsjspDest.gridy = 1;
		constraintsjspDest.fill = java.awt.GridBagConstraints.BOTH;
		constraintsjspDest.weightx = 1.0;
		constraintsjspDest.weighty = 1.0;
		constraintsjspDest.insets = new java.awt.Insets(0, 5, 0, 0);
		add(getjspDest(), constraintsjspDest);

		java.awt.GridBagConstraints constraintscsilbSource = new java.awt.GridBagConstraints();
		constraintscsilbSource.gridx = 0; constraintscsilbSource.gridy = 0;
		constraintscsilbSource.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsilbSource.weightx = 1.0;
		constraintscsilbSource.insets = new java.awt.Insets(0, 0, 4, 0);
		add(getcsilbSource(), constraintscsilbSource);

		java.awt.GridBagConstraints constraintscsilbDest = new java.awt.GridBagConstraints();
		constraintscsilbDest.gridx = 2; constraintscsilbDest.gridy = 0;
		constraintscsilbDest.anchor = java.awt.GridBagConstraints.WEST;
		constraintscsilbDest.weightx = 1.0;
		constraintscsilbDest.insets = new java.awt.Insets(0, 0, 4, 0);
		add(getcsilbDest(), constraintscsilbDest);

		java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
		constraintsJPanel1.gridx = 1; constraintsJPanel1.gridy = 1;
		constraintsJPanel1.weighty = 1.0;
		constraintsJPanel1.insets = new java.awt.Insets(0, 10, 0, 10);
		add(getJPanel1(), constraintsJPanel1);
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	setImagensBotoes(CAMINHO_BASE_DEFAULT);
	getcsilstDest().setCellRenderer(null);
	getcsilstDest().setDoubleListPai(this);
}
/**
 * Clears the choice by calling setCodigosEscolhidos with null, which also sets the baseline used
 * by getDado to null.
 */
public void limpa() {
	setCodigosEscolhidos(null);
}
/**
 * Dispatches clicks on either list; the other mouse events are ignored.
 */
public void mouseClicked(MouseEvent e) {
	if(e.getSource() == getcsilstSource()) {
		connEtoC7(e);
	}
	if(e.getSource() == getcsilstDest()) {
		connEtoC8(e);
	}
}
public void mouseEntered(MouseEvent e) {
}
public void mouseExited(MouseEvent e) {
}
public void mousePressed(MouseEvent e) {
}
public void mouseReleased(MouseEvent e) {
}
public void removeDoubleListNaoInicializadaListener(DoubleListNaoInicializadaListener newListener) {
	if (aDoubleListNaoInicializadaListener != null) {
		aDoubleListNaoInicializadaListener.removeElement(newListener);
	}
}
/**
 * Unmarks each selected destination code, flags it as moved, removes its description from the flag
 * map, and then rebuilds the lists.
 */
private void removerItens() {
	if (getcsilstDest().isSelectionEmpty()) {
		return;
	}
	String[] code;
	try {
		code = getcsilstDest().getCodigosSelecionados();
	} catch(ExcecaoListaNaoInicializadaComCodigos b) {
		fireNaoInicializadaEncontrado(new DoubleListNaoInicializadaEvent(this));
		return;
	} catch(ExcecaoNaoHaItemSelecionado d) {
		return;
	}

	for(int i = 0; i < code.length; i++) {
		for(int j = 0; j < codigo.length; j++) {
			if(code[i].equals(codigo[j])) {
				selecionado[j] = false;
				movimentado[j] = true;
				tableSelecionados.remove(opcoes[j]);
				break;
			}
		}
	}
	ajusteListas();
}
public void setBeanErrorManager(BeanErrorManagerListener b) {return;}
public void setButtonsText(String add, String addAll, String remove, String removeAll) {
	getcsibtAdicionar().setText(add);
	getcsibtAdicionarTodos().setText(addAll);
	getcsibtRemover().setText(remove);
	getcsibtRemoverTodos().setText(removeAll);
	getcsibtAdicionar().repaint();
	getcsibtAdicionarTodos().repaint();
	getcsibtRemover().repaint();
	getcsibtRemoverTodos().repaint();
}
/**
 * Affects only panels built after the call, since icons are set in initialize.
 */
public static void setCaminhoBase(String caminho){
	CAMINHO_BASE_DEFAULT = caminho;
}
/**
 * Sets the chosen flags from the given codes, ignoring codes that are not among the items,
 * rebuilds the lists, and records the item codes and the given array as the baseline for getDado.
 * Moved flags are not touched, so when all of them are false the rebuild does not take the
 * insertion path. Does nothing before data is loaded.
 */
public void setCodigosEscolhidos(String[] codigosEscolidos) {
	if (codigo==null) {
		return;
	}
	
	int i;
	for (i = 0; i < codigo.length; i++) {
		selecionado[i] = false;
	}
	if (codigosEscolidos != null) {
		for (int cont = 0; cont < codigosEscolidos.length; cont++) {
			for(i=0; i < codigo.length; i++) {
				if(codigosEscolidos[cont].equals(codigo[i])) {
					selecionado[i] = true;
					break;
				}
			}
		}
	}
	ajusteListas();
	codIniFonte = codigo;
	codIniDestino = codigosEscolidos;    
	
}
/**
 * Trims the base path and puts it in front of each fixed icon file name.
 */
private void setImagensBotoes(String caminhoBaseImagens) {
	if(caminhoBaseImagens != null) {
		caminhoBaseImagens = caminhoBaseImagens.trim();
	}

	getcsibtAdicionar().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_BT_ADD));
	
	getcsibtAdicionarTodos().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_BT_ADDALL));

	getcsibtRemover().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_BT_RENOVE));
	
	getcsibtRemoverTodos().setIcon(getImageIcon(caminhoBaseImagens + NOME_ICO_BT_REMOVEALL));
}
public void setLabelDestino(String new_value) {
	getcsilbDest().setText(new_value);
}
public void setLabelFonte(String new_value) {
	getcsilbSource().setText(new_value);
}
/**
 * Values other than 0 and 1 fall back to 1; for example, 5 stores 1.
 */
public void setsitCadastro(int value) {
	if((value==1) ||
		(value==0)) {

		sitCadastro = value;
	} else {
		sitCadastro = 1;
	}
}
/**
 * Inverts the flag stored for a description found in the map; null, empty or unknown descriptions
 * change nothing.
 */
public void setUtilizarValorOriginal(String value) {
	if ((value == null) || (value.equals(""))) {
		return;
	}
	Boolean vaiUtilizar = (Boolean)tableSelecionados.get(value);

	if (vaiUtilizar==null) {
		return;
	}
	tableSelecionados.remove(value);
	if (vaiUtilizar.booleanValue()) {
		tableSelecionados.put(value,new Boolean(false));
	} else {
		tableSelecionados.put(value,new Boolean(true));
	}
}
public void setValorDefault(Object obj){
}
/**
 * Sends selection changes from either list to its handler through a connEtoC wrapper.
 */
public void valueChanged(ListSelectionEvent e) {
	if(e.getSource() == getcsilstDest()){
		connEtoC6(e);
	}
	if(e.getSource() == getcsilstSource()){
		connEtoC3(e);
	}
}
}
