/*
 * Combo box input bean that keeps a code array parallel to its displayed options. atualizaLista
 * and atualizaListaOrdenado fill both, and getCodigoSelecionado maps the selected index to its
 * code. localizaCodigo and setIndiceInicial record the selected index as a baseline, which getDado
 * compares with the current index to mark an unchanged value. limpa reselects the default index or
 * the first item. Width comes from tamanho times the font width of "O", at a fixed height.
 */
package com.fensaro.services.gui.dataInput;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.basicComponents.IntTabOrder;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIDebug;

import java.awt.Dimension;

import javax.swing.JFrame;

public class CSICombo extends javax.swing.JComboBox implements InterfaceControleBeansEntrada, IntTabOrder {

	// Propriedade da Interface
	private int tabOrder = 1;
	/**
	 * Fixed height returned by getPreferredSize, and so by the minimum and maximum sizes as well.
	 */
	private static final int ALTURA = 21;
	/**
	 * Code at index i belongs to item i; the field is null until a list with codes is loaded.
	 */
	private String[] codigosAssociados;
	private int sitCadastro = 1;
	/**
	 * Selected index recorded as the baseline by localizaCodigo or setIndiceInicial; it is 0
	 * before either one runs.
	 */
	private int indInicial;
	/**
	 * Width in characters, measured in widths of the letter O.
	 */
	private int fieldTamanho = 10;

	private boolean enterAtivado = false;
	private java.lang.Integer valorDefault = null;
	
	private BeanErrorManagerListener errorManager;
	private int fieldTabOrder = 0;

public CSICombo() {
	super();
	initialize();
}
public CSICombo(javax.swing.ComboBoxModel aModel) {
	super(aModel);
	initialize();
}
public CSICombo(java.lang.Object[] items) {
	super(items);
	initialize();
}
public CSICombo(java.util.Vector items) {
	super(items);
	initialize();
}
public void atualizaLista(String[] opcoes, String [] codigos) throws ExcecaoListasInconsistentes {
	// Both arrays null clears the items and codes. Exactly one null, or arrays of different
	// lengths, throws ExcecaoListasInconsistentes before anything changes.
	if (opcoes != null || codigos != null) {
		if (opcoes == null || codigos == null || opcoes.length != codigos.length)
			throw new ExcecaoListasInconsistentes();
	
		if (this.getComponentCount() > 0)
			this.removeAllItems();
		codigosAssociados = codigos;	
		
		int sz = codigos.length;
		for (int cont=0; cont < sz; cont++) {
			this.addItem(opcoes[cont]);
		}
		// Selects the first option; indInicial is not updated here, so call localizaCodigo or
		// setIndiceInicial to record a new baseline.
		this.setSelectedIndex(0);
	} else {
		this.removeAllItems();
		this.codigosAssociados = null;
	}
	this.repaint();
	
}

public void atualizaListaOrdenado(String[] opcoes, String [] codigos) throws ExcecaoListasInconsistentes {
	if (opcoes != null || codigos != null) {
		if (opcoes == null || codigos == null || opcoes.length != codigos.length)
			throw new ExcecaoListasInconsistentes();
	
		if (this.getComponentCount() > 0)
			this.removeAllItems();

		// Sorting works on a copy, so the caller's arrays keep their given order.
		java.lang.String[] opcoesOrdenadas = new java.lang.String [opcoes.length];
		java.lang.String[] codigosOrdenados = new java.lang.String [codigos.length];
				
		for (int i = 0; i<opcoes.length; i++)
			opcoesOrdenadas[i] = opcoes[i];
		
		java.util.Arrays.sort(opcoesOrdenadas);
		int j=0;
		boolean achou = false;
		// Each sorted option takes the code of the first original entry equal to it. For example,
		// options B, A, B with codes 1, 2, 3 become A, B, B with codes 2, 1, 1.
		for (int i = 0; i<opcoesOrdenadas.length; i++) {
			j=0;
			achou = false;
			while (!achou && j<opcoes.length) {
				if (opcoesOrdenadas[i].equals(opcoes[j])) {
					codigosOrdenados[i] = codigos[j];
					achou = true;
				}
				j++;
			}
		}
		
		codigosAssociados = codigosOrdenados;	
		
		int sz = codigos.length;
		for (int cont=0; cont < sz; cont++) {
			this.addItem(opcoesOrdenadas[cont]);
		}
		this.setSelectedIndex(0);
	} else {
		this.removeAllItems();
		this.codigosAssociados = null;
	}
	this.repaint();
	
}
public void desabilita() {
	this.setEnabled(false);
}
public boolean getAtivaEnter() {
	return getenterAtivado();
}
public String[] getCodigosAssociados() {
	return codigosAssociados;
}
public java.lang.String getCodigoSelecionado() throws ExcecaoComboNaoInicializadoComCodigos, ExcecaoNaoHaItemSelecionado {
	if (codigosAssociados == null)
		throw new ExcecaoComboNaoInicializadoComCodigos();
		
	int idx = this.getSelectedIndex();	
	if (idx < 0)
		throw new ExcecaoNaoHaItemSelecionado();
	
	return this.codigosAssociados[idx];
}
public DadoString getDado() {

	DadoString dado = new DadoString();
	// An empty combo yields an empty DadoString. Any exception, for example from a combo filled
	// without codes, is printed, and the partly filled DadoString is returned.
	if (this.getItemCount() > 0) {
		try {
			dado.setValor(this.getCodigoSelecionado());
			dado.setDescricao((String) this.getSelectedItem());
			if (indInicial == this.getSelectedIndex())
				dado.setAltera(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return dado;
}
public com.fensaro.info.tiposGerais.DadoString getDado(int tipoOperacao) {
	DadoString dado = new DadoString();
	// Unlike getDado(), the baseline check here applies only to operation 3; other operations
	// leave altera as DadoString set it.
	if (this.getItemCount() > 0) {
		try {
			dado.setValor(this.getCodigoSelecionado());
			dado.setDescricao((String) this.getSelectedItem());
			// 3: operacao de alteracao
			if (3 == tipoOperacao){
				if (indInicial == this.getSelectedIndex())
					dado.setAltera(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return dado;
}
public boolean getenterAtivado() {
	return enterAtivado;
}
 /**
  * Maximum and minimum both equal the computed preferred size, so layouts cannot stretch or shrink
  * the combo.
  */
 public java.awt.Dimension getMaximumSize() {
	 return getPreferredSize();	
 }
  public java.awt.Dimension getMinimumSize() {
	  return getPreferredSize();	
  }
   public java.awt.Dimension getPreferredSize() {
	   java.awt.FontMetrics fm = this.getFontMetrics(this.getFont());
	   // Example: with tamanho 10 and an O 8 pixels wide, the combo asks for 80 by 21.
	   return new java.awt.Dimension(fm.stringWidth("O")*getTamanho(), ALTURA);
   }
	public int getsitCadastro() {
	   return sitCadastro;
	}
	public int getSitCampoNoCadastro() {
		return getsitCadastro();
	}
	public  int getTabOrder() {
		return tabOrder;
	}
/**
 * Getter para o campo tamanho.
 * @return Seu campo value.
 */
public int getTamanho() {
	return this.fieldTamanho;
}
public void habilita() 
{
	this.setEnabled(true);
	return;
}
private void handleException(Throwable exception) {
	if (errorManager != null) {
		this.errorManager.notificaErro(exception);
	}
}
public boolean hasFocus() 
{
	if (super.hasFocus() && super.isEnabled())
		return true;
	else 
		return false;
	
}
	/**
	 * Sets the initial properties.
	 */
	private void initialize() {
		try {
				 codigosAssociados = null;
			setName("CSICombo");
 
			// The size getters are overridden, so these stored sizes do not change what they
			// return; setSize still sets the current bounds.
			setPreferredSize(new java.awt.Dimension(130, 21));
			setSize(130, 21);
			setMaximumSize(new java.awt.Dimension(130, 21));
			setMinimumSize(new java.awt.Dimension(130, 21));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
public void limpa() {
	CSIDebug.println("#### CSICombo.limpa() ##INICIO##", 1);
	try{
		// Nothing is selected when the list is empty. A default outside the item range makes
		// setSelectedIndex throw, and the exception is only logged.
		if (this.getItemCount() > 0){
			CSIDebug.println("	tenho elementos para selecionar.", 2);
			if (this.valorDefault == null){
				CSIDebug.println("	valor default e NULL", 3);
				this.setSelectedIndex(0);
			} else {
				CSIDebug.println("	valor default e : "+this.valorDefault.intValue(), 3);
				this.setSelectedIndex(this.valorDefault);
				
			}
		}
	} catch (Exception e){
		CSIDebug.println("	erro ao tentar selecionar o primeiro elemento.", 4);
		CSIDebug.println(e, 4);
	}
	CSIDebug.println("#### CSICombo.limpa() ##FIM##", 1);
	return;
}
public int localizaCodigo(String codigo, boolean posiciona) throws ExcecaoCodigoNaoEncontrado, ExcecaoComboNaoInicializadoComCodigos {
	int ret = 0;

	if (codigosAssociados == null)
		throw new ExcecaoComboNaoInicializadoComCodigos();

	int sz = codigosAssociados.length;
	int cont=0;
	for (cont=0; cont < sz; cont++) {
		if (codigosAssociados[cont].equals(codigo)) {
			ret = cont;
			break;
		}
	}
	
	if (cont > sz)
		throw new ExcecaoCodigoNaoEncontrado();

	if (posiciona) {
		this.setSelectedIndex(ret);
		repaint();
	}
	
	// The baseline is recorded even when posiciona is false; in that case it is whatever index was
	// already selected.
	indInicial = this.getSelectedIndex();
	return ret;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	CSICombo aCSICombo;
	try {
		JFrame frame= new javax.swing.JFrame();
		aCSICombo = new CSICombo();
		String[] op = {"Português","Espanhol","Inglês"};
		String[] cod = {"P","E","I"};
		aCSICombo.atualizaLista(op, cod);
		aCSICombo.setTamanho(30);

		aCSICombo.setSize(100,23);
		
		aCSICombo.setMinimumSize(new Dimension(100,23));
		aCSICombo.setMaximumSize(new Dimension(100,23));
		aCSICombo.setPreferredSize(new Dimension(100,23));
		

		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(aCSICombo);
		// Selects Espanhol and records index 1 as the baseline, so the button prints altera false
		// until the selection changes.
		aCSICombo.localizaCodigo("E", true);

		javax.swing.JButton botao = new javax.swing.JButton("Botao");
		botao.setBounds(50,50,75,23);
		
		botao.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(java.awt.event.ActionEvent ev) {
				DadoString dado;
				dado = aCSICombo.getDado(3);
				System.out.println("Valor do dado:"+dado.getValor());
				System.out.println("Descricao do dado:"+dado.getDescricao());
				System.out.println("Altera do dado:"+dado.getAltera());
			}
		});
		
		frame.getContentPane().add(botao);
		
		
		frame.setSize(200,100);
		frame.setVisible(true);


	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of aac.CSICombo");
		exception.printStackTrace(System.out);
	}
}

public void setBeanErrorManager(BeanErrorManagerListener aErrorManager) {
	errorManager = aErrorManager;
}

public void setCodigoAtivo(String cod) throws ExcecaoDadoInvalido {

		//ATENCAO: DEIXAR ESTA LOGICA ANTES DO PROXIMO IF, DEIXANDO ELA DEPOIS, A VERIFICAÇÃO DEIXA DE FAZER SENTIDO
		int indSelec = -1;
		boolean encontrouCod = false;
		// Throws ExcecaoDadoInvalido before touching the selection when no code matches, so an
		// unknown code leaves the current item selected.
		for (int i = 0; i != getCodigosAssociados().length && !encontrouCod; i++)
		{
			if (getCodigosAssociados()[i].equals(cod))
			{
				encontrouCod = true;
				indSelec = i;
			}
		}

		if (!encontrouCod)
			throw new ExcecaoDadoInvalido();

	
		// indInicial is not updated, so getDado still compares against the baseline recorded
		// earlier.
		setSelectedIndex(indSelec);
}
public void setenterAtivado(boolean valor) {
	enterAtivado = valor;
}
public void setIndiceInicial(int value) {
	// Zero or negative values select the first item; larger values must be valid indices, or
	// setSelectedIndex throws.
	if (value <= 0)
		this.setSelectedIndex(0);
	else
		this.setSelectedIndex(value);
		
	// Stores the index that is actually selected as the baseline for getDado.
	indInicial = this.getSelectedIndex();
}
public void setsitCadastro(int value) {
	if (value == 0 ||
		value == 1)
		this.sitCadastro = value;
	else
		this.sitCadastro = 1;
}
public void setTabOrder(int newTabOrder) {
	tabOrder = newTabOrder;
}
/**
 * Setter para o campo tamanho.
 * @param tamanho o novo valor.
 */
public void setTamanho(int tamanho)
{
	int oldValue = fieldTamanho;
	this.fieldTamanho = tamanho;

	// Notifies property listeners of tamanho; getPreferredSize reads the new value on its next
	// call.
	this.firePropertyChange("tamanho", new Integer(oldValue), new Integer(tamanho));;
}
public void setValorDefault(Object obj) 
{
	if (obj instanceof Integer) 
		this.valorDefault = (Integer) obj;
}
}
