/*
 * A Swing panel of input controls for one line item: product, category, quantity, price, discount,
 * tax rate, seller, commission, delivery option, NSU and serial number. getTodosDados packs the
 * controls into a 14-element Vector of Dado objects, and setDados unpacks one by the same
 * positions. getDadosMostrados builds a shorter 7-column row; the getColuna methods expose its
 * column positions, and the getValor methods turn formatted cell text back into numbers using the
 * configured separators. Focus-lost handling keeps the item total and taxed value in step with
 * price, quantity, discount and rate. The NSU is derived from the highest NSU found in the item
 * and payment tables handed to the panel.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.gui.basicComponents.CSILabel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.dataInput.CSICombo;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSINumerico;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.dataInput.CSIText;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNNCompletoDesconto;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.EventObject;
import java.util.Vector;

/**
 * Plays three roles. It is an input bean that others enable, disable, clear, load and read. It is
 * the row source for an N:N relation table, supplying column positions and cell parsers. It is
 * also its own focus listener for recalculating money fields.
 */
public class BeanInformacoesItensVendidos extends javax.swing.JPanel 
implements InterfaceControleBeansEntrada, InterfaceGenericNNCompletoDesconto, java.awt.event.FocusListener {
	private CSIBrowserIntegrator ivjbiMercadologico = null;
	private CSIBrowserIntegrator ivjbiProduto = null;
	private CSIBrowserIntegrator ivjbiVendedor = null;
	private CSICheckBox ivjchkCancelado = null;
	private CSILabel ivjlbComissaoVendedor = null;
	private CSILabel ivjlbDesconto = null;
	private CSILabel ivjlbMercadologico = null;
	private CSILabel ivjlbPreco = null;
	private CSILabel ivjlbProduto = null;
	private CSILabel ivjlbQuantidade = null;
	private CSILabel ivjlbVendedor = null;
	private CSIMoney ivjmnPreco = null;
	private CSINumerico ivjnmQuantidade = null;
	private CSICheckBox ivjchkPercentual = null;
	private CSICombo ivjcmbFormaEntrega = null;
	private CSILabel ivjlbFormaEntrega = null;
	private CSIMoney ivjmnComissaoVendedor = null;
	private CSIMoney ivjmnDesconto = null;
	/**
	 * Starts at 1 and is changed only by setSitCadastro. getSitCadastro and getSitCampoNoCadastro
	 * both return it.
	 */
	private int sitCadastro = 1;
	
	/**
	 * Head of the listener chain. It stays null until a listener is added, and the fire methods
	 * return early while it is null. add and remove replace the reference with whatever the
	 * multicaster's static helpers return.
	 */
	protected transient com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidosListener fieldBeanInformacoesItensVendidosListenerEventMulticaster = null;
	
	/**
	 * Item table scanned by calculaNSU. While it is null, the item table contributes nothing to
	 * the NSU.
	 */
	private CSIGenericRelacionamentoNNCompleto genericRNNCompleto;
	/**
	 * Payment table scanned by calculaNSU, which reads each live row's element 2 as an NSU.
	 */
	private CSIGenericRelacionamentoNNCompleto genericRNNCompletoPagamento;
	
	private BeanErrorManagerListener errorManager;

	/**
	 * Only stored and returned here. No method of this class reads it for its own work.
	 */
	private Vector titulosColunas;
	/**
	 * Text written into the cancelled and percent-discount cells, and compared against when those
	 * cells are read back. The comparison is exact, so rows written before a setMsgSim call stop
	 * matching afterwards.
	 */
	private java.lang.String msgSim = "Yes";
	private java.lang.String msgNao = "No";
	
	/**
	 * Column positions within the Vector built by getDadosMostrados: 2 is quantity, 3 is price, 4
	 * is discount, 5 is the percent flag and 6 is the cancelled flag. Reordering that method's
	 * adds means changing these constants too.
	 */
	private static final int COLUNA_QUANT = 2;

	private static final int COLUNA_PRECO = 3;
	
	private static final int COLUNA_CANCELADO = 6;

	private static final int COLUNA_DESCONTO = 4;
	
	private static final int COLUNA_DESCONTO_PERCENTUAL= 5;
	
	/**
	 * Both stay null until set. getValor1, getValor2 and getValorDesconto call length() on each,
	 * so both must be set before any cell is parsed.
	 */
	private String separadorDecimal = null;
	private String separadorGrupo = null;
	/**
	 * Receives description-change events from the browser integrators. It relays only those from
	 * the product and category integrators, each to its own connEto method.
	 */
	class IvjEventHandler implements com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener {
		public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			// The two source checks are independent ifs, and an event from any other source is
			// ignored.
			if (newEvent.getSource() == BeanInformacoesItensVendidos.this.getbiProduto()) 
				connEtoC1(newEvent);
			if (newEvent.getSource() == BeanInformacoesItensVendidos.this.getbiMercadologico()) 
				connEtoC2(newEvent);
		}
	};
	/**
	 * A single instance serves both integrators. initConnections registers it on each.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private CSILabel ivjlbNSU = null;
	private CSIText ivjtxtNSU = null;
	private CSILabel ivjlbNumeroSerial = null;
	private CSIText ivjtxtNumeroSerial = null;
	private CSILabel ivjlbPercentual = null;
	private CSIPercent ivjpcPercentualImposto = null;
	private CSILabel ivjlbValorTributado = null;
	private CSIMoney ivjmnValorTributado = null;
	private CSILabel ivjlbTotalItem = null;
	private CSIMoney ivjmnTotItem = null;
	/**
	 * Every control is built and laid out by initialize. The two tables are not set here, so until
	 * their setters run, calculaNSU yields 1.
	 */
	public BeanInformacoesItensVendidos() {
		super();
		initialize();
	}
	/**
	 * Chains the new listener onto the current head through the multicaster's static add and
	 * stores the result.
	 */
	public void addBeanInformacoesItensVendidosListener(com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidosListener newListener) {
		fieldBeanInformacoesItensVendidosListenerEventMulticaster = com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidosListenerEventMulticaster.add(fieldBeanInformacoesItensVendidosListenerEventMulticaster,newListener);
	}
	/**
	 * Empties the NSU text after a row is removed. getTodosDados recomputes the NSU anyway before
	 * reading it.
	 */
	public void ajustaCamposAposExclusao() {
		gettxtNSU().limpa();
	}
	/**
	 * Intentionally empty hook: nothing needs adjusting after an inclusion.
	 */
	public void ajustaCamposAposInclusao() {
	}
	/**
	 * Finds the highest NSU among live rows of both tables, adds one and writes the result into
	 * txtNSU. getTodosDados calls it before reading that field, so any NSU typed in or loaded by
	 * setDados is replaced.
	 */
	private void calculaNSU() {
		int maiorItens = 0;
		int maiorPag = 0;
		int nsu=1;
		
		DadoOpcaoVetorGenerico dovg = null;
		Vector dadosItens = null;
		Vector dadosPag = null;
		int qtdItens = 0;
		int qtdPag = 0;
		
		
		// When the item table or its row list is absent, maiorItens stays 0.
		if (getGenericRNNCompleto() != null && getGenericRNNCompleto().getLinhasTabela() != null) {
			dadosItens = getGenericRNNCompleto().getLinhasTabela();
			qtdItens = dadosItens.size();
			
			for (int i=0;i<qtdItens;i++) {
					dovg = (DadoOpcaoVetorGenerico) dadosItens.elementAt(i);
					// Null rows, rows with no data and rows whose operation type is exclusao are
					// skipped, so deleted rows never raise the next NSU. Each row must also be a
					// DadoOpcaoVetorGeral, or the cast throws.
					if (dovg != null && dovg.getDadosLinha() != null &&
						!((DadoOpcaoVetorGeral)dovg).getTipoOperacao().equals("exclusao")) {
						Vector linha = dovg.getDadosLinha();
						// Position 10 is where getTodosDados places the NSU. The cell must hold a
						// DadoString whose value parses as an int, or Integer.valueOf throws
						// NumberFormatException.
						DadoString dado = (DadoString)linha.elementAt(10);
						int valor = Integer.valueOf(dado.getValor());
						if (valor > maiorItens) {
							maiorItens = valor; 
						}
					}
			}
		}
									
		// The guard here tests getDadosTabela but then iterates getLinhasTabela, skipping rows by
		// the same rules as the item loop.
		if (getGenericRNNCompletoPagamento()!= null && getGenericRNNCompletoPagamento().getDadosTabela()!= null) {
			dadosPag = getGenericRNNCompletoPagamento().getLinhasTabela();
			qtdPag = dadosPag.size();
			
			for (int i=0;i<qtdPag;i++) {
				dovg = (DadoOpcaoVetorGenerico) dadosPag.elementAt(i);
				if (dovg != null && dovg.getDadosLinha() != null &&
					!((DadoOpcaoVetorGeral)dovg).getTipoOperacao().equals("exclusao")) {
					Vector linha = dovg.getDadosLinha();
					// In payment rows the NSU sits at position 2, not 10.
					DadoString dado = (DadoString)linha.elementAt(2);
					int valor = Integer.valueOf(dado.getValor());
					if (valor > maiorPag) {
						maiorPag = valor; 
					}
				}
			}
		}
		 
		// Picks the larger of the two maxima and adds it to the starting 1. Example: item NSUs 1
		// and 3 with payment NSU 2 give 1 + 3 = 4, and empty tables give 1. Ties fall into the
		// else branch, which yields the same number.
		if (maiorItens > maiorPag)	{
			nsu = nsu + maiorItens;
		}
		else {
			nsu = nsu + maiorPag;
		}
		
		// Writes the number into the text field as a string, because the field and the row cell
		// both carry text.
		gettxtNSU().setValor(nsu + "");
	}
	/**
	 * The event sent on has this panel as its source, not the integrator, so listeners cannot tell
	 * which control fired it. Any throwable goes to handleException.
	 */
	private void connEtoC1(java.util.EventObject arg1) {
		try {
			this.fireBiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(new EventObject(this));
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Same relay as connEtoC1, but for the category integrator's description change.
	 */
	private void connEtoC2(java.util.EventObject arg1) {
		try {
			this.fireBiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(new EventObject(this));
		}
		catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Disables every control and label, including the NSU pair, which habilita leaves untouched.
	 */
	public void desabilita() {
		getbiMercadologico().desabilita();
		getbiProduto().desabilita();
		getbiVendedor().desabilita();
		getmnComissaoVendedor().desabilita();
		getmnDesconto().desabilita();
		getmnPreco().desabilita();
		getnmQuantidade().desabilita();
		getchkCancelado().desabilita();
		getchkPercentual().desabilita();
		getcmbFormaEntrega().desabilita();
		getlbComissaoVendedor().desabilita();
		getlbDesconto().desabilita();
		getlbFormaEntrega().desabilita();
		getlbMercadologico().desabilita();
		getlbPreco().desabilita();
		getlbProduto().desabilita();
		getlbQuantidade().desabilita();
		getlbVendedor().desabilita();
		getlbNSU().desabilita();
		gettxtNSU().desabilita();
		getlbNumeroSerial().desabilita();
		gettxtNumeroSerial().desabilita();
		getlbPercentual().desabilita();
		getpcPercentualImposto().desabilita();
		getlbValorTributado().desabilita();
		getmnValorTributado().desabilita();
		getlbTotalItem().desabilita();
		getmnTotItem().desabilita();
	}
	/**
	 * A no-op when no listener has been added. Otherwise the call goes to the whole chain through
	 * the multicaster.
	 */
	protected void fireBiMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
		if (fieldBeanInformacoesItensVendidosListenerEventMulticaster == null) {
			 return;
		}
		fieldBeanInformacoesItensVendidosListenerEventMulticaster.biMercadologicoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(newEvent);
	}
	protected void fireBiProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(EventObject newEvent) {
		if (fieldBeanInformacoesItensVendidosListenerEventMulticaster == null) {
			 return;
		}
		fieldBeanInformacoesItensVendidosListenerEventMulticaster.biProdutoCSIBrowserIntegrator_csilbDescPropertyChange_propertyChange(newEvent);
	}
	public void focusGained(java.awt.event.FocusEvent ev) {}
	/**
	 * Dispatches on the source's type and then on its component name. Renaming mnPreco, mnDesconto
	 * or pcPercentualImposto in their getters silently disables these recalculations.
	 */
	public void focusLost(java.awt.event.FocusEvent ev) {
		Object source = ev.getSource();
		
		if(source instanceof CSIMoney){
			CSIMoney money = (CSIMoney)ev.getSource();
			// Recalculation runs only when the field's Dado reports getAltera() as true, so
			// leaving a field without that flag changes nothing.
			if (((Component)money).getName().equals("mnPreco") && ((Dado)money.getDado()).getAltera()) {
				if (getnmQuantidade().getValor() != null) {	
					// Item total is price times quantity, for example 10.00 × 3 = 30.00, and it is
					// written into the read-only total field.
					CSIBigDecimal total = money.getValor().multiply(getnmQuantidade().getValor()); 
					getmnTotItem().setValor(total);
					
					CSIBigDecimal trib = total.multiply(getpcPercentualImposto().getValor());
					// The tax amount is total times rate with the point shifted two places left.
					// For example, 30.00 × 18 = 540.00 becomes 5.4000.
					trib = trib.movePointLeft(2);
					getmnValorTributado().setValor(trib);
				}
			}	
			else if (((Component)money).getName().equals("mnDesconto") && ((Dado)money.getDado()).getAltera()) {
				if (getnmQuantidade().getValor() != null) {	
					// Uses the absolute difference between the discount and the price, with the
					// price passed through its string form. Discount 5 and price 50 give |5 − 50|
					// = 45, and a 10 rate then yields 4.50.
					CSIBigDecimal total = money.getValor().subtract(new CSIBigDecimal(getmnPreco().getValor() + "")).abs();
					CSIBigDecimal trib = total.multiply(getpcPercentualImposto().getValor());
					trib = trib.movePointLeft(2);
					getmnValorTributado().setValor(trib);
				}
			}	
		}
		else if(source instanceof CSIPercent){
			CSIPercent percent = (CSIPercent)ev.getSource();
			if (((Component)percent).getName().equals("pcPercentualImposto") && ((Dado)percent.getDado()).getAltera()) {
				CSIBigDecimal total = getmnTotItem().getValor(); 
				CSIBigDecimal trib = total.multiply(percent.getValor());
				trib = trib.movePointLeft(2);
				getmnValorTributado().setValor(trib);
			}
		}
	}
	/**
	 * Always true, so Enter handling is switched on for this bean.
	 */
	public boolean getAtivaEnter() {
		return true;
	}
	/**
	 * Each component getter builds its control on first call, sets its name and caches it. If
	 * construction throws, handleException drops the error and the getter returns whatever the
	 * field holds, possibly null.
	 */
	public com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiMercadologico() {
		if (ivjbiMercadologico == null) {
			try {
				ivjbiMercadologico = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbiMercadologico.setName("biMercadologico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiMercadologico;
	}
	public com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiProduto() {
		if (ivjbiProduto == null) {
			try {
				ivjbiProduto = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbiProduto.setName("biProduto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiProduto;
	}
	public com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getbiVendedor() {
		if (ivjbiVendedor == null) {
			try {
				ivjbiVendedor = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjbiVendedor.setName("biVendedor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbiVendedor;
	}
	/**
	 * The caption is set on the check box itself, so no separate label is needed.
	 */
	public com.fensaro.services.gui.dataInput.CSICheckBox getchkCancelado() {
		if (ivjchkCancelado == null) {
			try {
				ivjchkCancelado = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjchkCancelado.setName("chkCancelado");
				ivjchkCancelado.setText("Cancelado_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkCancelado;
	}
	public com.fensaro.services.gui.dataInput.CSICheckBox getchkPercentual() {
		if (ivjchkPercentual == null) {
			try {
				ivjchkPercentual = new com.fensaro.services.gui.dataInput.CSICheckBox();
				ivjchkPercentual.setName("chkPercentual");
				ivjchkPercentual.setText("Percentual_");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjchkPercentual;
	}
	/**
	 * setTamanho(20) sizes the delivery combo. Its codes are read by getTodosDados and located by
	 * setDados.
	 */
	public com.fensaro.services.gui.dataInput.CSICombo getcmbFormaEntrega() {
		if (ivjcmbFormaEntrega == null) {
			try {
				ivjcmbFormaEntrega = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcmbFormaEntrega.setName("cmbFormaEntrega");
				ivjcmbFormaEntrega.setTamanho(20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcmbFormaEntrega;
	}
	/**
	 * The getColuna methods hand the N:N relation the positions declared in the constants, which
	 * must match the add order in getDadosMostrados.
	 */
	public int getColunaDescontoPercentual() {
		return COLUNA_DESCONTO_PERCENTUAL;
	}
	public int getColunaValor1() {
		return COLUNA_QUANT;
	}
	public int getColunaValor2() {
		return COLUNA_PRECO;
	}
	public int getColunaValor3() {
		return COLUNA_CANCELADO;
	}
	public int getColunaValorDesconto() {
		return COLUNA_DESCONTO;
	}
	/**
	 * Builds the seven visible columns in this order: product, category, quantity, price,
	 * discount, percent flag and cancelled flag. Each flag is stored as msgSim or msgNao text, not
	 * as a boolean.
	 */
	public Vector getDadosMostrados() {
		Vector dadosOrdenados = new Vector();
		com.fensaro.info.tiposGerais.DadoString produto = new com.fensaro.info.tiposGerais.DadoString();
		produto.setValor(getbiProduto().getCodigo());
		produto.setDescricao(getbiProduto().getDescricao());
		dadosOrdenados.addElement(produto);
		com.fensaro.info.tiposGerais.DadoString mercadologico = new com.fensaro.info.tiposGerais.DadoString();
		mercadologico.setValor(getbiMercadologico().getCodigo());
		mercadologico.setDescricao(getbiMercadologico().getDescricao());
		dadosOrdenados.addElement(mercadologico);
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal quant = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		quant.setValor(getnmQuantidade().getValor());
		dadosOrdenados.addElement(quant);
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal preco = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		preco.setValor(getmnPreco().getValor());
		dadosOrdenados.add(preco);		
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal desconto = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		desconto.setValor(getmnDesconto().getValor());
		dadosOrdenados.add(desconto);		
		com.fensaro.info.tiposGerais.DadoString percentual = new com.fensaro.info.tiposGerais.DadoString();
		String valorPerc = "";
		if (getchkPercentual().isSelected()) {
			valorPerc = getMsgSim();
		}
		else {
			valorPerc = getMsgNao();
		}
		percentual.setValor(valorPerc);
		dadosOrdenados.add(percentual);
		com.fensaro.info.tiposGerais.DadoString cancelado = new com.fensaro.info.tiposGerais.DadoString();
		String valor = "";
		if (getchkCancelado().isSelected()) {
			valor = getMsgSim();
		}
		else {
			valor = getMsgNao();
		}
		
		cancelado.setValor(valor);
		dadosOrdenados.add(cancelado);
		return dadosOrdenados;
	}
	/**
	 * The cell must be a String, or the cast throws. The result is true only on an exact match
	 * with the current msgSim.
	 */
	public boolean getDescontoPercentual(Object valor) {
		String percent = (String) valor;
		return percent.equals(getMsgSim());
	}
	public com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto getGenericRNNCompleto() {
		return this.genericRNNCompleto;
	}
	public com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNNCompleto getGenericRNNCompletoPagamento() {
		return this.genericRNNCompletoPagamento;
	}
	/**
	 * Each label's initial text is its own component name.
	 */
	public com.fensaro.services.gui.basicComponents.CSILabel getlbComissaoVendedor() {
		if (ivjlbComissaoVendedor == null) {
			try {
				ivjlbComissaoVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbComissaoVendedor.setName("lbComissaoVendedor");
				ivjlbComissaoVendedor.setText("lbComissaoVendedor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbComissaoVendedor;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbDesconto() {
		if (ivjlbDesconto == null) {
			try {
				ivjlbDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbDesconto.setName("lbDesconto");
				ivjlbDesconto.setText("lbDesconto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbDesconto;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbFormaEntrega() {
		if (ivjlbFormaEntrega == null) {
			try {
				ivjlbFormaEntrega = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbFormaEntrega.setName("lbFormaEntrega");
				ivjlbFormaEntrega.setText("lbFormaEntrega");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbFormaEntrega;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbMercadologico() {
		if (ivjlbMercadologico == null) {
			try {
				ivjlbMercadologico = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbMercadologico.setName("lbMercadologico");
				ivjlbMercadologico.setText("lbMercadologico");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbMercadologico;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbNSU() {
		if (ivjlbNSU == null) {
			try {
				ivjlbNSU = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbNSU.setName("lbNSU");
				ivjlbNSU.setText("lbNSU");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNSU;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbNumeroSerial() {
		if (ivjlbNumeroSerial == null) {
			try {
				ivjlbNumeroSerial = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbNumeroSerial.setName("lbNumeroSerial");
				ivjlbNumeroSerial.setText("lbNumeroSerial");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbNumeroSerial;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbPercentual() {
		if (ivjlbPercentual == null) {
			try {
				ivjlbPercentual = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbPercentual.setName("lbPercentual");
				ivjlbPercentual.setText("lbPercentual");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPercentual;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbPreco() {
		if (ivjlbPreco == null) {
			try {
				ivjlbPreco = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbPreco.setName("lbPreco");
				ivjlbPreco.setText("lbPreco");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbPreco;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbProduto() {
		if (ivjlbProduto == null) {
			try {
				ivjlbProduto = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbProduto.setName("lbProduto");
				ivjlbProduto.setText("lbProduto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbProduto;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbQuantidade() {
		if (ivjlbQuantidade == null) {
			try {
				ivjlbQuantidade = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbQuantidade.setName("lbQuantidade");
				ivjlbQuantidade.setText("lbQuantidade");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbQuantidade;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbTotalItem() {
		if (ivjlbTotalItem == null) {
			try {
				ivjlbTotalItem = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbTotalItem.setName("lbTotalItem");
				ivjlbTotalItem.setText("lbTotItem");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbTotalItem;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbValorTributado() {
		if (ivjlbValorTributado == null) {
			try {
				ivjlbValorTributado = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbValorTributado.setName("lbValorTributado");
				ivjlbValorTributado.setText("lbValorTributado");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbValorTributado;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getlbVendedor() {
		if (ivjlbVendedor == null) {
			try {
				ivjlbVendedor = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjlbVendedor.setName("lbVendedor");
				ivjlbVendedor.setText("lbVendedor");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlbVendedor;
	}
	/**
	 * The money fields accept up to nine digits before the decimal point.
	 */
	public com.fensaro.services.gui.dataInput.CSIMoney getmnComissaoVendedor() {
		if (ivjmnComissaoVendedor == null) {
			try {
				ivjmnComissaoVendedor = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnComissaoVendedor.setName("mnComissaoVendedor");
				ivjmnComissaoVendedor.setDigitsBeforeDP(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnComissaoVendedor;
	}
	/**
	 * The name mnDesconto is what focusLost matches to run the discount branch.
	 */
	public com.fensaro.services.gui.dataInput.CSIMoney getmnDesconto() {
		if (ivjmnDesconto == null) {
			try {
				ivjmnDesconto = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnDesconto.setName("mnDesconto");
				ivjmnDesconto.setDigitsBeforeDP(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnDesconto;
	}
	/**
	 * The name mnPreco is what focusLost matches to recompute the item total and tax.
	 */
	public com.fensaro.services.gui.dataInput.CSIMoney getmnPreco() {
		if (ivjmnPreco == null) {
			try {
				ivjmnPreco = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnPreco.setName("mnPreco");
				ivjmnPreco.setDigitsBeforeDP(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnPreco;
	}
	/**
	 * Not editable, because it only shows price times quantity, written by the focus handlers and
	 * setDados.
	 */
	public com.fensaro.services.gui.dataInput.CSIMoney getmnTotItem() {
		if (ivjmnTotItem == null) {
			try {
				ivjmnTotItem = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnTotItem.setName("mnTotItem");
				ivjmnTotItem.setDigitsBeforeDP(9);
				ivjmnTotItem.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnTotItem;
	}
	/**
	 * Not editable either: it only shows a result derived from the total and the tax rate.
	 */
	public com.fensaro.services.gui.dataInput.CSIMoney getmnValorTributado() {
		if (ivjmnValorTributado == null) {
			try {
				ivjmnValorTributado = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjmnValorTributado.setName("mnValorTributado");
				ivjmnValorTributado.setDigitsBeforeDP(9);
				ivjmnValorTributado.seteditable(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjmnValorTributado;
	}
	public String getMsgNao() {
		return msgNao;
	}
	public String getMsgSim() {
		return msgSim;
	}
	/**
	 * The name pcPercentualImposto is what focusLost matches before recomputing tax from the shown
	 * total.
	 */
	public com.fensaro.services.gui.dataInput.CSIPercent getpcPercentualImposto() {
		if (ivjpcPercentualImposto == null) {
			try {
				ivjpcPercentualImposto = new com.fensaro.services.gui.dataInput.CSIPercent();
				ivjpcPercentualImposto.setName("pcPercentualImposto");
				ivjpcPercentualImposto.setDigitsBeforeDP(9);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjpcPercentualImposto;
	}
	public java.lang.String getSeparadorDecimal() {
		return separadorDecimal;
	}
	public java.lang.String getSeparadorGrupo() {
		return separadorGrupo;
	}
	public int getSitCadastro() {
		return sitCadastro;
	}
	/**
	 * Returns the same field as getSitCadastro, so the panel and its fields always report one
	 * shared state.
	 */
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}
	public java.util.Vector getTitulosColunas() {
		return titulosColunas;
	}
	/**
	 * Builds the full 14-element record that setDados reads back by position: 0 product, 1
	 * category, 2 quantity, 3 price, 4 cancelled, 5 discount, 6 percent flag, 7 seller, 8
	 * commission, 9 delivery code, 10 NSU, 11 serial, 12 tax rate, 13 taxed value. calculaNSU also
	 * expects the NSU at position 10.
	 */
	public java.util.Vector getTodosDados() {
		Vector dadosOrdenados = new Vector();
		com.fensaro.info.tiposGerais.DadoString produto = new com.fensaro.info.tiposGerais.DadoString();
		produto.setValor(getbiProduto().getCodigo());
		produto.setDescricao(getbiProduto().getDescricao());
		dadosOrdenados.addElement(produto);
		com.fensaro.info.tiposGerais.DadoString merc = new com.fensaro.info.tiposGerais.DadoString();
		merc.setValor(getbiMercadologico().getCodigo());
		merc.setDescricao(getbiMercadologico().getDescricao());
		dadosOrdenados.addElement(merc);
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal quant = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		quant.setValor(getnmQuantidade().getValor());
		dadosOrdenados.addElement(quant);
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal preco = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		preco.setValor(getmnPreco().getValor());
		dadosOrdenados.add(preco);		
		// The cancelled flag comes before the discount here, the reverse of getDadosMostrados.
		// Each method's order must stay in step with its own reader.
		com.fensaro.info.tiposGerais.DadoString cancelado = new com.fensaro.info.tiposGerais.DadoString();
		String valor = ""; 
		if (getchkCancelado().isSelected()) {
			valor = getMsgSim();
		}
		else {
			valor = getMsgNao();
		}
		cancelado.setValor(valor);
		dadosOrdenados.add(cancelado);		
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal desconto = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		desconto.setValor(getmnDesconto().getValor());
		dadosOrdenados.add(desconto);
		com.fensaro.info.tiposGerais.DadoString percentual = new com.fensaro.info.tiposGerais.DadoString();
		String valorPerc = "";
		if (getchkPercentual().isSelected()) {
			valorPerc = getMsgSim();
		}
		else {
			valorPerc = getMsgNao();
		}
		percentual.setValor(valorPerc);
		dadosOrdenados.add(percentual);
		
		com.fensaro.info.tiposGerais.DadoString vend = new com.fensaro.info.tiposGerais.DadoString();
		vend.setValor(getbiVendedor().getCodigo());
		vend.setDescricao(getbiVendedor().getDescricao());
		dadosOrdenados.addElement(vend);
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal comissao = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		comissao.setValor(getmnComissaoVendedor().getValor());
		dadosOrdenados.add(comissao);		
		com.fensaro.info.tiposGerais.DadoString formaEntrega = new com.fensaro.info.tiposGerais.DadoString();
		// If the combo has no codes or nothing is selected, the exception is swallowed and the
		// DadoString is added without a value set, which keeps position 9 occupied.
		try {
			formaEntrega.setValor(getcmbFormaEntrega().getCodigoSelecionado());
		}
		catch (com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos e) {
		}
		catch (com.fensaro.services.gui.dataInput.ExcecaoNaoHaItemSelecionado e) {
		}
		dadosOrdenados.add(formaEntrega);
		// Must run before the NSU text is read, so the record carries a freshly computed NSU
		// rather than whatever the field held.
		calculaNSU();
		com.fensaro.info.tiposGerais.DadoString nsu = new com.fensaro.info.tiposGerais.DadoString();
		// The NSU text is trimmed, but the serial number below is stored exactly as typed.
		nsu.setValor(gettxtNSU().getText().trim());
		dadosOrdenados.add(nsu);
		com.fensaro.info.tiposGerais.DadoString numeroSerial = new com.fensaro.info.tiposGerais.DadoString();
		numeroSerial.setValor(gettxtNumeroSerial().getText());
		dadosOrdenados.add(numeroSerial);
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal imposto = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		imposto.setValor(getpcPercentualImposto().getValor());
		dadosOrdenados.add(imposto);		
		com.fensaro.info.tiposGerais.DadoCSIBigDecimal valorTrib = new com.fensaro.info.tiposGerais.DadoCSIBigDecimal();
		valorTrib.setValor(getmnValorTributado().getValor());
		dadosOrdenados.add(valorTrib);		

		return dadosOrdenados;		
	}
	/**
	 * setTamanho(6) sizes the NSU field that calculaNSU writes into.
	 */
	public com.fensaro.services.gui.dataInput.CSIText gettxtNSU() {
		if (ivjtxtNSU == null) {
			try {
				ivjtxtNSU = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtNSU.setName("txtNSU");
				ivjtxtNSU.setTamanho(6);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNSU;
	}
	/**
	 * setTamanho(25) sizes the serial-number field.
	 */
	public com.fensaro.services.gui.dataInput.CSIText gettxtNumeroSerial() {
		if (ivjtxtNumeroSerial == null) {
			try {
				ivjtxtNumeroSerial = new com.fensaro.services.gui.dataInput.CSIText();
				ivjtxtNumeroSerial.setName("txtNumeroSerial");
				ivjtxtNumeroSerial.setTamanho(25);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjtxtNumeroSerial;
	}
	/**
	 * Parses a formatted quantity cell. Every group-separator character is removed, the first
	 * decimal-separator character becomes '.', and any further decimal-separator characters are
	 * removed. For example, with "." and ",", the text "1.234,56" becomes "1234.56".
	 */
	public CSIBigDecimal getValor1(Object valor) {
		String val2 = (String) valor;
		String sepGrupo = getSeparadorGrupo();
		String sepDec = getSeparadorDecimal();
		for (int i=0;i<sepGrupo.length();i++) {
			val2 = com.fensaro.util.StringUtil.removeChar(val2, sepGrupo.charAt(i));		
		}
		// Only index 0 of the decimal separator is converted. A multi-character separator has its
		// later characters stripped, not converted.
		for (int i=0;i<sepDec.length();i++) {
			if (i==0) {
				val2 = val2.replace(sepDec.charAt(i),'.');
			}
			else {
				val2 = com.fensaro.util.StringUtil.removeChar(val2, sepDec.charAt(i));				
			}
		}
		// Text left with stray symbols after stripping makes the CSIBigDecimal constructor fail.
		return new CSIBigDecimal(val2);
	}
	/**
	 * Same separator handling as getValor1, applied to the price column.
	 */
	public CSIBigDecimal getValor2(Object valor) {
		String val2 = (String) valor;
		String sepGrupo = getSeparadorGrupo();
		String sepDec = getSeparadorDecimal();
		for (int i=0;i<sepGrupo.length();i++) {
			val2 = com.fensaro.util.StringUtil.removeChar(val2, sepGrupo.charAt(i));		
		}
		for (int i=0;i<sepDec.length();i++) {
			if (i==0) {
				val2 = val2.replace(sepDec.charAt(i),'.');
			}
			else {
				val2 = com.fensaro.util.StringUtil.removeChar(val2, sepDec.charAt(i));				
			}
		}
		return new CSIBigDecimal(val2);
	}
	/**
	 * Reads the cancelled column, true only when the text equals the current msgSim. A non-String
	 * cell fails the cast.
	 */
	public boolean getValor3(Object valor) {
		String val3 = (String) valor;
		return val3.equals(getMsgSim());
	}
	/**
	 * Parses the discount column with the same separator rules as getValor1, for example "12,50"
	 * with "," as the decimal separator becomes 12.50.
	 */
	public CSIBigDecimal getValorDesconto(Object valor) {
		String valDesc = (String) valor;
		String sepGrupo = getSeparadorGrupo();
		String sepDec = getSeparadorDecimal();
		for (int i=0;i<sepGrupo.length();i++) {
			valDesc = com.fensaro.util.StringUtil.removeChar(valDesc, sepGrupo.charAt(i));		
		}
		for (int i=0;i<sepDec.length();i++) {
			if (i==0) {
				valDesc = valDesc.replace(sepDec.charAt(i),'.');
			}
			else {
				valDesc = com.fensaro.util.StringUtil.removeChar(valDesc, sepDec.charAt(i));				
			}
		}
		CSIBigDecimal valor2 = new CSIBigDecimal(valDesc);
		return valor2;
	}
	/**
	 * Enables the controls and labels, except the NSU pair and the delivery combo and its label,
	 * which keep whatever state desabilita left them in.
	 */
	public void habilita() {
		getbiMercadologico().habilita();
		getbiProduto().habilita();
		getbiVendedor().habilita();
		getmnComissaoVendedor().habilita();
		getmnDesconto().habilita();
		getmnPreco().habilita();
		getnmQuantidade().habilita();
		getchkCancelado().habilita();
		getchkPercentual().habilita();
		getlbComissaoVendedor().habilita();
		getlbDesconto().habilita();
		getlbMercadologico().habilita();
		getlbPreco().habilita();
		getlbProduto().habilita();
		getlbQuantidade().habilita();
		getlbVendedor().habilita();
		getlbNumeroSerial().habilita();
		gettxtNumeroSerial().habilita();
		getlbPercentual().habilita();
		getpcPercentualImposto().habilita();
		getlbValorTributado().habilita();
		getmnValorTributado().habilita();
		getlbTotalItem().habilita();
		getmnTotItem().habilita();
	}
	/**
	 * Drops every throwable it receives, so failures in the getters, initialize and the event
	 * relays leave no trace.
	 */
	private void handleException(Throwable exception) {}
	/**
	 * True when any of twelve input controls holds focus. Labels, the NSU, the serial number and
	 * the item total are not checked.
	 */
	public boolean hasFocus() {
		if ((this.getbiMercadologico().hasFocus()) ||
			(this.getbiProduto().hasFocus()) ||
			(this.getbiVendedor().hasFocus()) ||
			(this.getnmQuantidade().hasFocus()) ||
			(this.getmnComissaoVendedor().hasFocus()) ||
			(this.getmnDesconto().hasFocus()) ||
			(this.getmnPreco().hasFocus()) ||
			(this.getchkCancelado().hasFocus()) ||
			(this.getchkPercentual().hasFocus()) ||
			(this.getcmbFormaEntrega().hasFocus()) ||
			(this.getpcPercentualImposto().hasFocus()) ||
			(this.getmnValorTributado().hasFocus()) )
			return true;
		else
			return false;
	}
	/**
	 * Without this, description changes in the product and category integrators would never reach
	 * this panel's listeners.
	 */
	private void initConnections() throws java.lang.Exception {
		this.getbiProduto().addCSIBrowserIntegratorListener(ivjEventHandler);
		getbiMercadologico().addCSIBrowserIntegratorListener(ivjEventHandler);
	}
	/**
	 * Lays the controls out on an eight-row grid. Rows run: product; quantity, price, total and
	 * cancelled; category; tax rate and taxed value; discount and percent flag; seller; commission
	 * and delivery; NSU and serial.
	 */
	private void initialize() {
		try {
			this.setName("BeanInformacoesPagamentos");
			// Preferred, minimum and maximum sizes are all 560×200, while setSize uses 700×200.
			// Under a layout manager, the first three govern.
			this.setPreferredSize(new java.awt.Dimension(560, 200));
			java.awt.GridBagConstraints constraintslbProduto = new java.awt.GridBagConstraints();
			constraintslbProduto.gridx = 0; constraintslbProduto.gridy = 0;
			constraintslbProduto.anchor = GridBagConstraints.WEST;
			constraintslbProduto.insets = new Insets(1, 2, 0, 12);
			java.awt.GridBagConstraints constraintslbQuantidade = new java.awt.GridBagConstraints();
			constraintslbQuantidade.gridx = 0; constraintslbQuantidade.gridy = 1;
			constraintslbQuantidade.anchor = GridBagConstraints.WEST;
			constraintslbQuantidade.insets = new Insets(6, 2, 0, 12);
			java.awt.GridBagConstraints constraintslbMercadologico = new java.awt.GridBagConstraints();
			constraintslbMercadologico.gridx = 0; constraintslbMercadologico.gridy = 2;
			constraintslbMercadologico.anchor = GridBagConstraints.WEST;
			constraintslbMercadologico.insets = new Insets(6, 2, 0, 12);
			java.awt.GridBagConstraints constraintslbDesconto = new java.awt.GridBagConstraints();
			constraintslbDesconto.gridx = 0; constraintslbDesconto.gridy = 4;
			constraintslbDesconto.anchor = GridBagConstraints.WEST;
			constraintslbDesconto.insets = new Insets(6, 2, 0, 12);
			java.awt.GridBagConstraints constraintslbVendedor = new java.awt.GridBagConstraints();
			constraintslbVendedor.gridx = 0; constraintslbVendedor.gridy = 5;
			constraintslbVendedor.anchor = GridBagConstraints.WEST;
			constraintslbVendedor.insets = new Insets(6, 2, 0, 12);
			java.awt.GridBagConstraints constraintslbComissaoVendedor = new java.awt.GridBagConstraints();
			constraintslbComissaoVendedor.gridx = 0; constraintslbComissaoVendedor.gridy = 6;
			constraintslbComissaoVendedor.anchor = GridBagConstraints.WEST;
			constraintslbComissaoVendedor.insets = new Insets(6, 2, 1, 12);
			java.awt.GridBagConstraints constraintsbiProduto = new java.awt.GridBagConstraints();
			// The three integrators span six columns, fill horizontally and take the spare width
			// through weightx = 1.0.
			constraintsbiProduto.gridx = 1; constraintsbiProduto.gridy = 0;
			constraintsbiProduto.gridwidth = 6;
			constraintsbiProduto.fill = GridBagConstraints.HORIZONTAL;
			constraintsbiProduto.anchor = GridBagConstraints.WEST;
			constraintsbiProduto.weightx = 1.0;
			constraintsbiProduto.insets = new Insets(1, 0, 0, 2);
			java.awt.GridBagConstraints constraintsbiMercadologico = new java.awt.GridBagConstraints();
			constraintsbiMercadologico.gridx = 1; constraintsbiMercadologico.gridy = 2;
			constraintsbiMercadologico.gridwidth = 6;
			constraintsbiMercadologico.fill = GridBagConstraints.HORIZONTAL;
			constraintsbiMercadologico.anchor = GridBagConstraints.WEST;
			constraintsbiMercadologico.weightx = 1.0;
			constraintsbiMercadologico.insets = new Insets(6, 0, 0, 2);
			java.awt.GridBagConstraints constraintsbiVendedor = new java.awt.GridBagConstraints();
			constraintsbiVendedor.gridx = 1; constraintsbiVendedor.gridy = 5;
			constraintsbiVendedor.gridwidth = 6;
			constraintsbiVendedor.fill = GridBagConstraints.HORIZONTAL;
			constraintsbiVendedor.anchor = GridBagConstraints.WEST;
			constraintsbiVendedor.weightx = 1.0;
			constraintsbiVendedor.insets = new Insets(6, 0, 0, 2);
			java.awt.GridBagConstraints constraintsnmQuantidade = new java.awt.GridBagConstraints();
			constraintsnmQuantidade.gridx = 1; constraintsnmQuantidade.gridy = 1;
			constraintsnmQuantidade.anchor = GridBagConstraints.WEST;
			constraintsnmQuantidade.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintslbPreco = new java.awt.GridBagConstraints();
			constraintslbPreco.gridx = 2; constraintslbPreco.gridy = 1;
			constraintslbPreco.anchor = GridBagConstraints.WEST;
			constraintslbPreco.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintsmnPreco = new java.awt.GridBagConstraints();
			constraintsmnPreco.gridx = 3; constraintsmnPreco.gridy = 1;
			constraintsmnPreco.anchor = GridBagConstraints.WEST;
			constraintsmnPreco.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintschkCancelado = new java.awt.GridBagConstraints();
			constraintschkCancelado.gridx = 6; constraintschkCancelado.gridy = 1;
			constraintschkCancelado.gridwidth = 2;
			constraintschkCancelado.anchor = GridBagConstraints.WEST;
			constraintschkCancelado.insets = new Insets(6, 0, 0, 2);
			java.awt.GridBagConstraints constraintsmnDesconto = new java.awt.GridBagConstraints();
			constraintsmnDesconto.gridx = 1; constraintsmnDesconto.gridy = 4;
			constraintsmnDesconto.gridwidth = 2;
			constraintsmnDesconto.anchor = GridBagConstraints.WEST;
			constraintsmnDesconto.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintschkPercentual = new java.awt.GridBagConstraints();
			constraintschkPercentual.gridx = 3; constraintschkPercentual.gridy = 4;
			constraintschkPercentual.gridwidth = 4;
			constraintschkPercentual.anchor = GridBagConstraints.WEST;
			constraintschkPercentual.weightx = 1.0;
			constraintschkPercentual.insets = new Insets(6, 0, 0, 2);
			java.awt.GridBagConstraints constraintsmnComissaoVendedor = new java.awt.GridBagConstraints();
			constraintsmnComissaoVendedor.gridx = 1; constraintsmnComissaoVendedor.gridy = 6;
			constraintsmnComissaoVendedor.gridwidth = 2;
			constraintsmnComissaoVendedor.anchor = GridBagConstraints.WEST;
			constraintsmnComissaoVendedor.insets = new Insets(6, 0, 1, 12);
			java.awt.GridBagConstraints constraintslbFormaEntrega = new java.awt.GridBagConstraints();
			constraintslbFormaEntrega.gridx = 3; constraintslbFormaEntrega.gridy = 6;
			constraintslbFormaEntrega.anchor = GridBagConstraints.WEST;
			constraintslbFormaEntrega.insets = new Insets(6, 0, 1, 12);
			java.awt.GridBagConstraints constraintscmbFormaEntrega = new java.awt.GridBagConstraints();
			constraintscmbFormaEntrega.gridx = 4; constraintscmbFormaEntrega.gridy = 6;
			constraintscmbFormaEntrega.gridwidth = 3;
			constraintscmbFormaEntrega.anchor = GridBagConstraints.WEST;
			constraintscmbFormaEntrega.weightx = 1.0;
			constraintscmbFormaEntrega.insets = new Insets(6, 0, 1, 2);
			java.awt.GridBagConstraints constraintslbNSU = new java.awt.GridBagConstraints();
			constraintslbNSU.gridx = 0; constraintslbNSU.gridy = 7;
			constraintslbNSU.anchor = GridBagConstraints.WEST;
			constraintslbNSU.insets = new Insets(6, 2, 1, 12);
			java.awt.GridBagConstraints constraintstxtNSU = new java.awt.GridBagConstraints();
			constraintstxtNSU.gridx = 1; constraintstxtNSU.gridy = 7;
			constraintstxtNSU.anchor = GridBagConstraints.WEST;
			constraintstxtNSU.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintslbNumeroSerial = new java.awt.GridBagConstraints();
			constraintslbNumeroSerial.gridx = 3; constraintslbNumeroSerial.gridy = 7;
			constraintslbNumeroSerial.anchor = GridBagConstraints.WEST;
			constraintslbNumeroSerial.insets = new Insets(6, 0, 1, 12);
			java.awt.GridBagConstraints constraintstxtNumeroSerial = new java.awt.GridBagConstraints();
			constraintstxtNumeroSerial.gridx = 4; constraintstxtNumeroSerial.gridy = 7;
			constraintstxtNumeroSerial.gridwidth = 3;
			constraintstxtNumeroSerial.anchor = GridBagConstraints.WEST;
			constraintstxtNumeroSerial.insets = new Insets(6, 0, 0, 0);
			java.awt.GridBagConstraints constraintslbPercentual = new java.awt.GridBagConstraints();
			constraintslbPercentual.gridx = 0; constraintslbPercentual.gridy = 3;
			constraintslbPercentual.anchor = GridBagConstraints.WEST;
			constraintslbPercentual.insets = new Insets(6, 2, 0, 12);
			java.awt.GridBagConstraints constraintspcPercentualImposto = new java.awt.GridBagConstraints();
			constraintspcPercentualImposto.gridx = 1; constraintspcPercentualImposto.gridy = 3;
			constraintspcPercentualImposto.gridwidth = 2;
			constraintspcPercentualImposto.anchor = GridBagConstraints.WEST;
			constraintspcPercentualImposto.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintslbValorTributado = new java.awt.GridBagConstraints();
			constraintslbValorTributado.gridx = 3; constraintslbValorTributado.gridy = 3;
			constraintslbValorTributado.anchor = GridBagConstraints.WEST;
			constraintslbValorTributado.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintsmnValorTributado = new java.awt.GridBagConstraints();
			constraintsmnValorTributado.gridx = 4; constraintsmnValorTributado.gridy = 3;
			constraintsmnValorTributado.gridwidth = 2;
			constraintsmnValorTributado.anchor = GridBagConstraints.WEST;
			constraintsmnValorTributado.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintslbTotalItem = new java.awt.GridBagConstraints();
			constraintslbTotalItem.gridx = 4; constraintslbTotalItem.gridy = 1;
			constraintslbTotalItem.anchor = GridBagConstraints.WEST;
			constraintslbTotalItem.insets = new Insets(6, 0, 0, 12);
			java.awt.GridBagConstraints constraintsmnTotItem = new java.awt.GridBagConstraints();
			constraintsmnTotItem.gridx = 5; constraintsmnTotItem.gridy = 1;
			constraintsmnTotItem.anchor = GridBagConstraints.WEST;
			constraintsmnTotItem.insets = new Insets(6, 0, 0, 12);
			// The GridBagLayout must be installed before the add calls, because each one passes a
			// GridBagConstraints.
			this.setLayout(new java.awt.GridBagLayout());
			this.setSize(700, 200);
			this.setMinimumSize(new java.awt.Dimension(560, 200));
			this.setMaximumSize(new java.awt.Dimension(560, 200));
			this.add(getlbProduto(), constraintslbProduto);
			this.add(getlbQuantidade(), constraintslbQuantidade);
			this.add(getlbMercadologico(), constraintslbMercadologico);
			this.add(getlbDesconto(), constraintslbDesconto);
			this.add(getlbVendedor(), constraintslbVendedor);
			this.add(getlbComissaoVendedor(), constraintslbComissaoVendedor);
			this.add(getbiProduto(), constraintsbiProduto);
			this.add(getbiMercadologico(), constraintsbiMercadologico);
			this.add(getbiVendedor(), constraintsbiVendedor);
			this.add(getnmQuantidade(), constraintsnmQuantidade);
			this.add(getlbPreco(), constraintslbPreco);
			this.add(getmnPreco(), constraintsmnPreco);
			this.add(getchkCancelado(), constraintschkCancelado);
			this.add(getmnDesconto(), constraintsmnDesconto);
			this.add(getchkPercentual(), constraintschkPercentual);
			this.add(getmnComissaoVendedor(), constraintsmnComissaoVendedor);
			this.add(getlbFormaEntrega(), constraintslbFormaEntrega);
			this.add(getcmbFormaEntrega(), constraintscmbFormaEntrega);
			this.add(getlbNSU(), constraintslbNSU);
			this.add(gettxtNSU(), constraintstxtNSU);
			this.add(getlbNumeroSerial(), constraintslbNumeroSerial);
			this.add(gettxtNumeroSerial(), constraintstxtNumeroSerial);
			this.add(getlbPercentual(), constraintslbPercentual);
			this.add(getpcPercentualImposto(), constraintspcPercentualImposto);
			this.add(getlbValorTributado(), constraintslbValorTributado);
			this.add(getmnValorTributado(), constraintsmnValorTributado);
			this.add(getlbTotalItem(), constraintslbTotalItem);
			this.add(getmnTotItem(), constraintsmnTotItem);
			// Runs last inside the try, so if any earlier step throws, the integrator listeners
			// are never registered.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Registered outside the try, so recalculation is wired even if layout failed. The
		// quantity field is registered too, though focusLost acts only on CSIMoney and CSIPercent
		// sources.
		getmnPreco().addFocusListener(this);
		getpcPercentualImposto().addFocusListener(this);
		getnmQuantidade().addFocusListener(this);
		getmnDesconto().addFocusListener(this);
	}
	/**
	 * Clears every input and computed field, the NSU included. The labels keep their text.
	 */
	public void limpa() {
		getbiMercadologico().limpa();
		getbiProduto().limpa();
		getbiVendedor().limpa();
		getmnComissaoVendedor().limpa();
		getmnDesconto().limpa();
		getmnPreco().limpa();
		getnmQuantidade().limpa();
		getchkCancelado().limpa();
		getchkPercentual().limpa();
		getcmbFormaEntrega().limpa();
		gettxtNSU().limpa();
		gettxtNumeroSerial().limpa();
		getpcPercentualImposto().limpa();
		getmnValorTributado().limpa();
		getmnTotItem().limpa();
	}
	// Same as limpa(), but keeps the NSU field
	public void limparCampos() {
		getbiMercadologico().limpa();
		getbiProduto().limpa();
		getbiVendedor().limpa();
		getmnComissaoVendedor().limpa();
		getmnDesconto().limpa();
		getmnPreco().limpa();
		getnmQuantidade().limpa();
		getchkCancelado().limpa();
		getchkPercentual().limpa();
		getcmbFormaEntrega().limpa();
		gettxtNumeroSerial().limpa();
		getpcPercentualImposto().limpa();
		getmnValorTributado().limpa();
		getmnTotItem().limpa();
	}
	/**
	 * Stand-alone harness. It shows the panel next to a relation table built around it, with
	 * closing the window exiting the JVM.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			BeanInformacoesItensVendidos aBeanInformacoesPagamentos;
			aBeanInformacoesPagamentos = new BeanInformacoesItensVendidos();
			frame.setSize(640, 480);
			frame.addWindowListener(new java.awt.event.WindowAdapter(){
				public void windowClosing(java.awt.event.WindowEvent e){
					System.exit(0);
				}
			});
			
			// The relation table is built with this panel as its row source and is then handed
			// back through setGenericRNNCompleto, so calculaNSU can scan its rows.
			CSIGenericRelacionamentoNNCompleto gnr = new CSIGenericRelacionamentoNNCompleto(aBeanInformacoesPagamentos);
			aBeanInformacoesPagamentos.setGenericRNNCompleto(gnr);
			frame.getContentPane().add(aBeanInformacoesPagamentos,0);
			frame.getContentPane().add(gnr,1);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Recomputes the total and tax from the current price, quantity and rate, but only when
	 * quantity has a value and its Dado reports a change. For example, price 4.00 × quantity 2.500
	 * gives 10.000, and a 12 rate then yields 1.20000.
	 */
	public void nmQuantidade_MaskINumericFocus_focusLost(java.util.EventObject newEvent) {
		if (getnmQuantidade().getValor()!= null && ((Dado)getnmQuantidade().getDado()).getAltera()) {
			CSIBigDecimal total = getmnPreco().getValor().multiply(getnmQuantidade().getValor()); 
			getmnTotItem().setValor(total);
			
			CSIBigDecimal trib = total.multiply(getpcPercentualImposto().getValor());
			trib = trib.movePointLeft(2);
			getmnValorTributado().setValor(trib);
		}
	}
	/**
	 * Unlinks the listener through the multicaster's static remove and stores the new head.
	 */
	public void removeBeanInformacoesItensVendidosListener(com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidosListener newListener) {
		fieldBeanInformacoesItensVendidosListenerEventMulticaster = com.fensaro.components.gui.telaTransacaoVenda.BeanInformacoesItensVendidosListenerEventMulticaster.remove(fieldBeanInformacoesItensVendidosListenerEventMulticaster,newListener);
	}
	/**
	 * Always null: the bean reports no error text.
	 */
	public String retornaMensagemErro() {
		return null;
	}
	/**
	 * Only stored. None of the panel's own methods consult it.
	 */
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		this.errorManager = manager;
	}
	/**
	 * Loads a record laid out as in getTodosDados. Each of positions 0–9 sits in its own try, so a
	 * missing or mistyped element skips only that field.
	 */
	public void setDados(Vector valores) {
		CSIDebug.println("BeanInformacoesItensVendidos.setDados()::INICIO");
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::produto");
			CSIDebug.println(valores.elementAt(0).getClass().getName());
			getbiProduto().setCodigo(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(0)).getValor());
			getbiProduto().setDescricao(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(0)).getDescricao());
		} catch (Exception e) {
			CSIDebug.println("Erro no produto");
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::mercadologico");
			CSIDebug.println(valores.elementAt(1).getClass().getName());
			getbiMercadologico().setCodigo(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(1)).getValor());
			getbiMercadologico().setDescricao(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(1)).getDescricao());
		} catch (Exception e) {
			CSIDebug.println("Erro no mercadologico");
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::quantidade");
			CSIDebug.println(valores.elementAt(2).getClass().getName());
			// Quantity is read as a DadoString, not the DadoCSIBigDecimal that getTodosDados
			// writes. A wrong type lands in the catch and leaves the quantity unchanged.
			String valorFormatado = ((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(2)).getValor();
			// Commas are turned into points before parsing, so "2,5" loads as 2.5. Grouping
			// characters are not stripped here.
			valorFormatado = valorFormatado.replace(',','.');
			getnmQuantidade().setValor(new CSIBigDecimal(valorFormatado));
		} catch (Exception e) {
			CSIDebug.println("Erro quantidade");
			CSIDebug.println(e);
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::preco");
			CSIDebug.println(valores.elementAt(3).getClass().getName());
			getmnPreco().setValor(((com.fensaro.info.tiposGerais.DadoCSIBigDecimal)valores.elementAt(3)).getValor());
		} catch (Exception e) {
			CSIDebug.println("Erro preco");
		}
		// Outside any try: a null price or quantity ends setDados here, before the cancelled flag
		// and everything after it are loaded.
		getmnTotItem().setValor(getmnPreco().getValor().multiply(getnmQuantidade().getValor()));
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::cancelado");
			CSIDebug.println(valores.elementAt(4).getClass().getName());
			String valor = ((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(4)).getValor();
			// The flag is set only on an exact match with the current msgSim. Any other text
			// clears the box.
			boolean val = valor.equals(getMsgSim());
			getchkCancelado().setSelected(val);
		} catch (Exception e) {
			CSIDebug.println("Erro cancelado");
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::desconto");
			CSIDebug.println(valores.elementAt(5).getClass().getName());
			getmnDesconto().setValor(((com.fensaro.info.tiposGerais.DadoCSIBigDecimal)valores.elementAt(5)).getValor());
		} catch (Exception e) {
			CSIDebug.println("Erro desconto");
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::percentual");
			CSIDebug.println(valores.elementAt(6).getClass().getName());
			String valorPerc = ((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(6)).getValor();
			boolean valPerc = valorPerc.equals(getMsgSim());
			getchkPercentual().setSelected(valPerc);
		} catch (Exception e) {
			CSIDebug.println("Erro percentual");
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::vendedor");
			CSIDebug.println(valores.elementAt(7).getClass().getName());
			getbiVendedor().setCodigo(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(7)).getValor());
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::codigo: " + ((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(7)).getValor());
			getbiVendedor().setDescricao(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(7)).getDescricao());
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::descricao: " + ((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(7)).getDescricao());
		} catch (Exception e) {
			e.printStackTrace();
			CSIDebug.println("Erro vendedor");
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::comissao");
			CSIDebug.println(valores.elementAt(8).getClass().getName());
			getmnComissaoVendedor().setValor(((com.fensaro.info.tiposGerais.DadoCSIBigDecimal)valores.elementAt(8)).getValor());
		} catch (Exception e) {
			CSIDebug.println("Erro comissao");
		}
		try {
			CSIDebug.println("BeanInformacoesItensVendidos.setDados()::forma entrega");
			CSIDebug.println(valores.elementAt(9).getClass().getName());
			getcmbFormaEntrega().localizaCodigo(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(9)).getValor(),true);
		} catch (Exception e) {
			CSIDebug.println("Erro forma de entrega");
		}
		// Positions 10–13 are unguarded, so a record with fewer than 14 elements, or with a wrong
		// type there, throws out of setDados.
		CSIDebug.println(valores.elementAt(10).getClass().getName());
		gettxtNSU().setValor(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(10)).getValor());

		CSIDebug.println(valores.elementAt(11).getClass().getName());
		gettxtNumeroSerial().setValor(((com.fensaro.info.tiposGerais.DadoString)valores.elementAt(11)).getValor());
			
		CSIDebug.println(valores.elementAt(12).getClass().getName());
		getpcPercentualImposto().setValor(((com.fensaro.info.tiposGerais.DadoCSIBigDecimal)valores.elementAt(12)).getValor());
		
		CSIDebug.println(valores.elementAt(13).getClass().getName());
		getmnValorTributado().setValor(((com.fensaro.info.tiposGerais.DadoCSIBigDecimal)valores.elementAt(13)).getValor());

		CSIDebug.println("BeanInformacoesItensVendidos.setDados()::FIM setDados");

	}
	/**
	 * Supplies the item table whose rows calculaNSU scans at position 10.
	 */
	public void setGenericRNNCompleto(CSIGenericRelacionamentoNNCompleto generic) {
		this.genericRNNCompleto = generic;
	}
	/**
	 * Supplies the payment table whose rows calculaNSU scans at position 2.
	 */
	public void setGenericRNNCompletoPagamento(CSIGenericRelacionamentoNNCompleto generic) {
		this.genericRNNCompletoPagamento = generic;
	}
	public void setMsgNao(String msg) {
		this.msgNao = msg;
	}
	public void setMsgSim(String msg) {
		this.msgSim = msg;
	}
	/**
	 * Needed before any cell parsing. Each character of this string is handled by getValor1,
	 * getValor2 and getValorDesconto.
	 */
	public void setSeparadorDecimal(java.lang.String separador) {
		separadorDecimal = separador;
	}
	/**
	 * Every character of this string is stripped from cell text before parsing.
	 */
	public void setSeparadorGrupo(java.lang.String separador) {
		separadorGrupo = separador;
	}
	public void setSitCadastro(int newSitCadastro) {
		this.sitCadastro = newSitCadastro;
	}
	public void setTitulosColunas(Vector titulos) {
		titulosColunas = titulos;
	}
	/**
	 * Intentionally empty: the bean ignores default values.
	 */
	public void setValorDefault(java.lang.Object valor) {}
	/**
	 * Always false, unlike hasFocus, which checks the child controls.
	 */
	public boolean temFoco() {
		return false;
	}
	/**
	 * Always true, so the panel never blocks saving on its own.
	 */
	public boolean validaDados() {
		return true;
	}
	/**
	 * Quantity keeps three decimal places, which carry into the item total and tax products.
	 */
	public com.fensaro.services.gui.dataInput.CSINumerico getnmQuantidade() {
		if (ivjnmQuantidade == null) {
			try {
				ivjnmQuantidade = new com.fensaro.services.gui.dataInput.CSINumerico();
				ivjnmQuantidade.setName("nmQuantidade");
				ivjnmQuantidade.setDigitsAfterDP(3);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjnmQuantidade;
	}
}
