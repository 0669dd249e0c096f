package com.fensaro.services.gui.dataInput;

import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListModel;

/**
 * Swing list that keeps a parallel array of codes beside the displayed descriptions, so callers
 * work with codes while users see descriptions; position i of one array matches position i of the
 * other.
 */
public class CSIList extends JList implements InterfaceControleBeansEntrada, IntTabOrder {
	private int tabOrder = 0;
		private String[] codigosAssociados;
		private String[] descricoesAssociadas;
		private int sitCadastro = 1;
		private boolean enterAtivado = false;
		private BeanErrorManagerListener errorManager;
public CSIList() {
	super();
	initialize();
}
/**
 * @param listData java.lang.Object[]
 */
public CSIList(Object[] listData) {
	// Unlike the no-argument constructor, this one skips initialize(), so name and size stay at
	// the JList defaults.
	super(listData);
}
/**
 * @param listData java.util.Vector
 */
public CSIList(Vector listData) {
	super(listData);
}
/**
 * @param dataModel javax.swing.ListModel
 */
public CSIList(ListModel dataModel) {
	super(dataModel);
}
/**
 * Both arrays null shows one blank row and clears the codes; one null or differing lengths throws
 * before any state changes. The arrays are kept by reference, not copied.
 */
public void atualizaLista(String[] opcoes, String[] codigos) throws ExcecaoListasInconsistentes {
			//  Atualiza a lista e salva os códigos e descrições;
			// Os códigos são destinados a informar o valor selecionado para as classes de baixo 
			// nível. Combinando o valor do campo codigosAssociados ou do método getCodigosAssociados
			//  com o método localizaCodigo() do próprio bean é possível 
			//  localizar a opção correspondente a um código 
			
			// Verifica se nenhum dos argumentos tem valor;
			// inicializa o array de labels com 1 elemento e o de códigos com nada
		
			if (opcoes==null && codigos==null) {
		  // A one-element array of null gives a single empty row rather than an empty list.
		  String[] semOpcoes = new String[1];
		  this.setListData(semOpcoes);
		  // descricoesAssociadas is left as it was, so getDescricoesAssociadas can still return
		  // the previous descriptions.
		  codigosAssociados = null;
			}
			else {
		  // Se chegou aqui é sinal que algum dos arrays tem valor; se o outro não tem
		  // ou os tamanhos diferem, dispara uma exceção
		
		  if ((opcoes==null) || (codigos==null) || (opcoes.length!=codigos.length)) 
			 throw new ExcecaoListasInconsistentes();
		  // OK: tem os dois arrays e são adequados
		  codigosAssociados = codigos;
		  // Codes and descriptions are stored before setListData, so the lists are consistent by
		  // the time listeners see the new data.
		  descricoesAssociadas = opcoes;
		  this.setListData(opcoes);
			}
			this.repaint();
}
	public void desabilita()  {
		this.setEnabled(false);
	}
	public boolean getAtivaEnter() {
		return getenterAtivado();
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
			
			if (getSelectedIndex()<0)
		  throw new ExcecaoNaoHaItemSelecionado();
			   
			// Recupera os códigos dos itens selecionados
			
			int[] idx = getSelectedIndices();
			
			// With multiple selection this holds every selected index, e.g. indices {0,2} over
			// codes {"10","20","30"} give {"10","30"}.
			int sz = idx.length;
			String[] ret = new String[sz];
		
			for (int cont=0; cont<sz; cont++) {
		  // If the list data was replaced through the inherited JList setters rather than
		  // atualizaLista, an index can exceed the codes array and throw
		  // ArrayIndexOutOfBoundsException.
		  ret[cont] = codigosAssociados[idx[cont]];
			}
		
			return ret;
}
	public String[] getDescricoesAssociadas() {
		return descricoesAssociadas;
	}
	public boolean getenterAtivado() {
		return enterAtivado;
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
		this.setEnabled(true);
	}
	private void handleException(Throwable exception) {
		if (errorManager!=null)
			errorManager.notificaErro(exception);
	}
	/**
	 * Reports focus only while the component is also enabled, so a disabled list never counts as
	 * focused.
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
					// Codes start null so getCodigosSelecionados and localizaCodigo throw until
					// atualizaLista supplies them.
					codigosAssociados = null;
					this.setName("CSIList");
					this.setSize(160, 120);
		}
		catch (Throwable ivjExc) {
			// Errors here go to errorManager, which is still null during construction, so they are
			// silently dropped.
			handleException(ivjExc);
		}
	}
	public void limpa() {
	}
			/**
			 * Returns the index of the first entry equal to codigo; when posiciona is true that
			 * entry is also selected.
			 */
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
			// A null entry in the codes array throws NullPointerException here; a null codigo
			// never matches and ends in ExcecaoCodigoNaoEncontrado.
			if (codigosAssociados[cont].equals(codigo)) {
				ret = cont;
				break;
			}
				}
				// cont only reaches sz when the loop ran without a match, which distinguishes "not
				// found" from a match at index 0.
				if (cont>=sz)
			throw new ExcecaoCodigoNaoEncontrado();
		
				if (posiciona) {
					setSelectedIndex(ret);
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
			CSIList aCSIList;
			aCSIList = new CSIList();
			frame.getContentPane().add("Center", aCSIList);
			frame.setSize(aCSIList.getSize());
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.beans.basicGUI.CSIList");
			exception.printStackTrace(System.out);
		}
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		this.errorManager = manager;
	}
	public void setenterAtivado(boolean valor) {
		enterAtivado = valor;
	}
	public void setsitCadastro(int value) {
		// Only 0 and 1 are accepted; any other value resets the state to 1.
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
