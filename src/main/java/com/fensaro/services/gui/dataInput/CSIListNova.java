package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

/**
 * Panel version of the coded list: the JList lives inside a JScrollPane, and the same parallel
 * code and description arrays map selected rows to codes.
 */
public class CSIListNova extends JPanel implements InterfaceControleBeansEntrada, IntTabOrder {
	private int tabOrder = 0;
		private String[] codigosAssociados;
		private String[] descricoesAssociadas;
		private int sitCadastro = 1;
		private boolean enterAtivado = false;
		private BeanErrorManagerListener errorManager;
		private JList ivjJList1 = null;
		private JScrollPane ivjJScrollPane1 = null;
public CSIListNova() {
	super();
	initialize();
}
/**
 * @param listData java.lang.Object[]
 */
public CSIListNova(Object[] listData) {
	super();
	initialize();
	// initialize() must run first so the lazily built JList already sits inside the scroll pane
	// before data is set.
	getJList1().setListData((Object []) listData);
}
/**
 * @param listData java.util.Vector
 */
public CSIListNova(Vector listData) {
	super();
	initialize();
	getJList1().setListData(listData);
}
/**
 * @param dataModel javax.swing.ListModel
 */
public CSIListNova(ListModel dataModel) {
	super();
	initialize();
	getJList1().setModel(dataModel);
}
public void atualizaLista(String[] opcoes, String[] codigos) throws ExcecaoListasInconsistentes {
			//  Atualiza a lista e salva os códigos e descrições;
			// Os códigos são destinados a informar o valor selecionado para as classes de baixo 
			// nível. Combinando o valor do campo codigosAssociados ou do método getCodigosAssociados
			//  com metodos  localizaCodigo() e recuperaCodigo() do próprio bean é possível 
			//  localizar a opção selecionada 
			
			// Verifica se nenhum dos argumentos tem valor;
			// inicializa o array de labels com 1 elemento e o de códigos com nada
		
			if (opcoes==null && codigos==null) {
		  // A one-element array of null gives a single empty row.
		  String[] semOpcoes = new String[1];
		  getJList1().setListData(semOpcoes);
		  // descricoesAssociadas keeps its previous value, so getDescricoesSelecionadas and
		  // recuperaDescricao(int) may still read old descriptions.
		  codigosAssociados = null;
			}
			else {
		  // Se chegou aqui é sinal que algum dos arrays tem valor; se o outro não tem
		  // ou os tamanhos diferem, dispara uma exceção
		
		  if ((opcoes==null) || (codigos==null) || (opcoes.length!=codigos.length)) 
			 throw new ExcecaoListasInconsistentes();
		  // OK: tem os dois arrays e são adequados
		  codigosAssociados = codigos;
		  descricoesAssociadas = opcoes;
		  getJList1().setListData(opcoes);
			}
			this.repaint();
}
	public void desabilita()  {
		// The scroll pane is toggled along with the list so its scrollbars follow the enabled
		// state.
		getJList1().setEnabled(false);
		getJScrollPane1().setEnabled(false);
	}
	public boolean getAtivaEnter() {
		return getenterAtivado();
	}
private static void getBuilderData() {
}
	public String[] getCodigosAssociados() {
		return codigosAssociados;
	}
		public String[] getCodigosSelecionados()
				throws ExcecaoListaNaoInicializadaComCodigos, ExcecaoNaoHaItemSelecionado {
			
			// verifica se a lista de códigos foi inicializada
		
			if (codigosAssociados==null)
		  throw new ExcecaoListaNaoInicializadaComCodigos();
		
			// verifica se algum item foi selecionado
			
			if (getJList1().getSelectedIndex()<0)
		  throw new ExcecaoNaoHaItemSelecionado();
			   
			// Recupera os códigos dos itens selecionados
			
			int[] idx = getJList1().getSelectedIndices();
			
			int sz = idx.length;
			String[] ret = new String[sz];
		
			for (int cont=0; cont<sz; cont++) {
		  // Indices come from the inner JList; if its data was set through the constructors
		  // instead of atualizaLista, the codes array may be null or shorter.
		  ret[cont] = codigosAssociados[idx[cont]];
			}
		
			return ret;
}
	public String[] getDescricoesAssociadas() {
		return descricoesAssociadas;
	}
			/**
			 * The check is on descriptions but throws the same exception type as the codes check,
			 * so callers catch one type for both.
			 */
			public String[] getDescricoesSelecionadas()
					throws ExcecaoListaNaoInicializadaComCodigos, ExcecaoNaoHaItemSelecionado {
				
				// verifica se a lista de descrições foi inicializada
			
				if (descricoesAssociadas==null)
			throw new ExcecaoListaNaoInicializadaComCodigos();
			
				// verifica se algum item foi selecionado
				
				if (getJList1().getSelectedIndex()<0)
			throw new ExcecaoNaoHaItemSelecionado();
			   
				// Recupera as descrições dos itens selecionados
				
				int[] idx = getJList1().getSelectedIndices();
			
				int sz = idx.length;
				String[] ret = new String[sz];
			
				for (int cont=0; cont<sz; cont++) {
			// Mirrors getCodigosSelecionados, so for any selection position k of both results
			// refers to the same row.
			ret[cont] = descricoesAssociadas[idx[cont]];
				}
		
				return ret;
	}
	public boolean getenterAtivado() {
		return enterAtivado;
	}
	public int[] getIndicesSelecionados() {
			// o método seguinte retorna uma lista de índices correspondendo às opções
			// selecionadas.
			// depois, usar os índices para recuperar os códigos ou as descrições ...
			// a idéia é que se trabalhe com os códigos nas outras camadas e não com
			// as descrições
		
		return getJList1().getSelectedIndices();
	}
/**
 * Return the JList1 property value.
 * @return javax.swing.JList
 */
private JList getJList1() {
	// Built on first use; every other method reaches the list through here, so it exists even
	// before initialize() finishes.
	if (ivjJList1 == null) {
		try {
			ivjJList1 = new JList();
			ivjJList1.setName("JList1");
			// These bounds are overridden once the list becomes the scroll pane's viewport view.
			ivjJList1.setBounds(0,0,160,120);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJList1;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setAutoscrolls(true);
			// Calling getJScrollPane1 recursively is safe because the field is already assigned,
			// so the null check fails and the same instance returns.
			getJScrollPane1().setViewportView(getJList1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
	public int getsitCadastro() {
		return sitCadastro;
	}
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}
	public int getTabOrder() {
		return tabOrder;
	}
	public void habilita() {
		getJList1().setEnabled(true);
		getJScrollPane1().setEnabled(true);
	}
	private void handleException(Throwable exception) {
		if (errorManager!=null)
			errorManager.notificaErro(exception);
	}
	/**
	 * Checks the panel's own focus and enabled state, not the inner list's, so focus on the JList
	 * alone returns false.
	 */
	public boolean hasFocus() {
		if (super.hasFocus()&&super.isEnabled()) 
			return true;
		else
			return false;
	}
	/**
	 * Initializes the component.
	 */
	private void initialize() {
		try {
					codigosAssociados = null;
					this.setName("CSIListNova");
					// GridBag with fill BOTH and weights of 1.0 makes the scroll pane take the
					// whole panel when it is resized.
					this.setLayout(new GridBagLayout());
					this.setSize(280, 156);
	
					GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
					constraintsJScrollPane1.gridx = 0;
					constraintsJScrollPane1.gridy = 0;
					constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
					constraintsJScrollPane1.weightx = 1.0;
					constraintsJScrollPane1.weighty = 1.0;
					this.add(getJScrollPane1(), constraintsJScrollPane1);
		}
		catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void limpa() {
			// removeAll removes child components, not list items, so the displayed options and
			// code arrays stay unchanged.
			getJList1().removeAll();
	}
			public int localizaCodigo(String codigo, boolean posiciona)
					throws ExcecaoCodigoNaoEncontrado, ExcecaoListaNaoInicializadaComCodigos {
				// posiciona indica se a lista deve ser posicionada na opção encontrada
				int ret=0;
				// verifica se a lista de códigos foi inicializada
		
				if (codigosAssociados==null)
			throw new ExcecaoListaNaoInicializadaComCodigos();
		
				// Recupera o índice correspondendo ao código
				
				int cont=0;
				int sz = codigosAssociados.length;
					
				for (cont=0; cont<sz; cont++) {
			// A null code entry throws NullPointerException; a null codigo never matches.
			if (codigosAssociados[cont].equals(codigo)) {
				ret = cont;
				break;
			}
				}
				// Reaching sz means no match, which keeps a match at index 0 apart from "not
				// found".
				if (cont>=sz)
			throw new ExcecaoCodigoNaoEncontrado();
		
				if (posiciona) {
					getJList1().setSelectedIndex(ret);
					repaint();
				}
		
				return ret;
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame = new JFrame();
			CSIListNova aCSIList;
			aCSIList = new CSIListNova();
String []op = new String[6];			
op[0] = "A";
op[1] = "V";
op[2] = "S";
op[3] = "E";
op[4] = "F";
// The long description exercises horizontal scrolling inside the 200x100 frame.
op[5] = "adkjasdkjaskdjaksdjalskdjaklsdjaklsdjaksldjkalsdalkjsdklsflasfh";
			
String []cod = new String[6];			
cod[0] = "10";
cod[1] = "20";
cod[2] = "30";
cod[3] = "40";
cod[4] = "50";
cod[5] = "60";
			aCSIList.atualizaLista(op, cod);
	String aux;
	aux = aCSIList.recuperaCodigo(5);
	System.out.println("recuperaCodigo de 5:"+aux);
	aux = aCSIList.recuperaDescricao("60");
	System.out.println("recuperaDescricao de 60:"+aux);
	aux = aCSIList.recuperaCodigo(2);
	System.out.println("recuperaCodigo de 2:"+aux);
	aux = aCSIList.recuperaDescricao("30");
	System.out.println("recuperaDescricao de 30:"+aux);
	aux = aCSIList.recuperaCodigo(0);
	System.out.println("recuperaCodigo de 0:"+aux);
	aux = aCSIList.recuperaDescricao("10");
	System.out.println("recuperaDescricao de 10:"+aux);
	aux = aCSIList.recuperaCodigo(4);
	System.out.println("recuperaCodigo de 4:"+aux);
	aux = aCSIList.recuperaDescricao("50");
	System.out.println("recuperaDescricao de 50:"+aux);
	aux = aCSIList.recuperaCodigo(1);
	System.out.println("recuperaCodigo de 1:"+aux);
	aux = aCSIList.recuperaDescricao("20");
	System.out.println("recuperaDescricao de 20:"+aux);
	aux = aCSIList.recuperaCodigo(3);
	System.out.println("recuperaCodigo de 3:"+aux);
	aux = aCSIList.recuperaDescricao("40");
	System.out.println("recuperaDescricao de 40:"+aux);

	aux = aCSIList.recuperaDescricao(0);
	System.out.println("recuperaDescricao de 0:"+aux);
	aux = aCSIList.recuperaDescricao(1);
	System.out.println("recuperaDescricao de 1:"+aux);
	aux = aCSIList.recuperaDescricao(2);
	System.out.println("recuperaDescricao de 2:"+aux);
	aux = aCSIList.recuperaDescricao(3);
	System.out.println("recuperaDescricao de 3:"+aux);
	aux = aCSIList.recuperaDescricao(4);
	System.out.println("recuperaDescricao de 4:"+aux);
	aux = aCSIList.recuperaDescricao(5);
	System.out.println("recuperaDescricao de 5:"+aux);
			frame.getContentPane().add("Center", aCSIList);
			frame.setSize(200, 100);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.beans.basicGUI.CSIList");
			exception.printStackTrace(System.out);
		}
	}
/**
 * No bounds or null check: an index outside the loaded codes or an uninitialised list throws a
 * runtime exception rather than a declared one.
 */
public String recuperaCodigo(int indice) {
 	return codigosAssociados[indice];
}
public String recuperaDescricao(int indice) {
	return descricoesAssociadas[indice];
}
		/**
		 * Finds the first matching code and returns the description at the same index, e.g. codes
		 * {"10","20"} with descriptions {"A","V"} give "V" for "20".
		 */
		public String recuperaDescricao(String codigo) 
				throws ExcecaoListaNaoInicializadaComCodigos, ExcecaoCodigoNaoEncontrado {
			// recupera a descrição correspondendo ao código passado como argumento
			String ret="";
		
			// verifica se a lista de códigos foi inicializada
		
			if (codigosAssociados==null)
		  throw new ExcecaoListaNaoInicializadaComCodigos();
		
			// Recupera a descrição correspondendo ao código
			
			int cont=0;
			int sz = codigosAssociados.length;
																		  
			for (cont=0; cont<sz; cont++) {
		  if (codigosAssociados[cont].equals(codigo)) {
			 ret = descricoesAssociadas[cont];
			 break;
		  }
			}
			// cont reaches sz only when no entry matched; a match exits early through break.
			if (cont>=sz)
		  throw new ExcecaoCodigoNaoEncontrado();
		
			return ret;
}
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		this.errorManager = manager;
	}
	public void setenterAtivado(boolean valor) {
		enterAtivado = valor;
	}
	public void setsitCadastro(int value) {
		if (value==1 || value==0)
			sitCadastro = value;
		else
			sitCadastro = 1;
	}
	public void setTabOrder(int newTabOrder) {
		tabOrder = newTabOrder;
	}
	public void setValorDefault(Object obj) {
	}
}
