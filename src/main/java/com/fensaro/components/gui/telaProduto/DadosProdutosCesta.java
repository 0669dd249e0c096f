/*
 * Builds a Swing panel for entering one product line of a basket: a product chosen through a
 * browser integrator, an optional description that replaces the product's own, a quantity, and a
 * discount or surcharge given either as an amount or as a percentage. Each component is created
 * lazily by its getter, and initialize lays them out in three GridBag rows and registers
 * IvjEventHandler so that typing in one discount field clears the other. getDados packs the inputs
 * and derived totals into a Vector in a fixed order, and setDados reads the same positions back
 * (0, 1, 2 and 5). The owner must inject the product service, session id, message manager, title
 * and parameters through the setters before getDados or validaDados runs, since both dereference
 * them.
 */
package com.fensaro.components.gui.telaProduto;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.services.gui.basicComponents.InterfaceControleBeansEntrada;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegratorListener;
import com.fensaro.services.gui.integratorBeans.InterfaceGenericNN;
import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.ibm.mask.inumeric.INumeric;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Panel for one basket product; the ivj fields hold lazily built child components, and the plain
 * fields hold collaborators injected by the owning screen.
 */
public class DadosProdutosCesta extends CSIPanel implements InterfaceControleBeansEntrada, InterfaceGenericNN{
	/**
	 * Product service used by getDados to look up the product code; stays null until
	 * setCadastroProduto is called.
	 */
	private IntCadastroProdutosGui clienteCadastroProdutos;
	/**
	 * Dialog helper used for error messages, set together with titulo by setCSIMessage.
	 */
	private CSIMessageManager menssage = null;
	private ParametrosCliente paramCliente = null;
	private TelaProduto tela = null;
	/**
	 * Window title passed to every error dialog this panel shows.
	 */
	private String titulo = null;
	/**
	 * Session id passed to the product lookup and to message lookups in validaDados.
	 */
	private String IdSessao;
	private boolean descontoIndividual = false;
	
	/**
	 * Number formatter used for totals; the default instance is used until
	 * setParametrosInternacionalizacao replaces it.
	 */
	private ParametrosInternacionalizacao paramInter = new ParametrosInternacionalizacao();

	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator ivjcsiBiProduto = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbProduto = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnValorDesconto = null;
	private com.fensaro.services.gui.dataInput.CSICombo ivjcsiCmbDescontoAcrescimo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbDescontoAcrescimo = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbPercentualDesconto = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbQuantidade = null;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsiLbValorDesconto = null;
	private com.fensaro.services.gui.dataInput.CSIMoney ivjcsiMnQuantidade = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	
	/**
	 * Returned unchanged by both getSitCadastro and getSitCampoNoCadastro; starts at 1.
	 */
	private int sitCadastro = 1;
	
	/**
	 * Receives exceptions caught in the component getters and event bridges; while it is null
	 * those exceptions are dropped.
	 */
	private BeanErrorManagerListener errorManager;

	/**
	 * Decides in habilita whether the discount controls are enabled or forced disabled.
	 */
	private boolean descontoPorProduto = false;
	private Vector titulosColunas;
	private com.fensaro.services.gui.basicComponents.CSILabel ivjcsilblDescrProd = null;
	private com.fensaro.services.gui.dataInput.CSIText ivjcsitxtDescricao = null;
	private com.fensaro.services.gui.dataInput.CSIPercent ivjcsiPcPercentualDesconto = null;

	/**
	 * Dispatches events by their source component, so the one handler instance can be registered
	 * on the product browser and on both discount fields.
	 */
	class IvjEventHandler implements CSIBrowserIntegratorListener, TextListener {
		public void csilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
			if (newEvent.getSource() == DadosProdutosCesta.this.getcsiBiProduto()) 
				connEtoC3(newEvent);
		};

		public void textValueChanged(TextEvent e) {
			// A change in the amount field goes to connEtoC1, and a change in the percentage field
			// goes to connEtoC2; events from any other source are ignored.
			if (e.getSource() == DadosProdutosCesta.this.getcsiMnValorDesconto()) 
				connEtoC1(e);
			if (e.getSource() == DadosProdutosCesta.this.getcsiPcPercentualDesconto()) 
				connEtoC2(e);
		};
	};

	/**
	 * Only this constructor calls initialize; the other three create an empty panel with no
	 * children and no listeners.
	 */
	public DadosProdutosCesta() {
		super();
		initialize();
	}
	public DadosProdutosCesta(java.awt.LayoutManager layout) {
		super(layout);
	}
	public DadosProdutosCesta(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	public DadosProdutosCesta(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}
	/**
	 * Bridges an amount-field text event to its handler, passing any Throwable to handleException
	 * so the AWT event thread is not interrupted.
	 */
	private void connEtoC1(TextEvent arg1) {
		try {
			this.csiMnValorDesconto_TextValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	private void connEtoC2(TextEvent arg1) {
		try {
			this.csiMnPercentualDesconto_TextValueChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Same bridging for the product browser's description event.
	 */
	private void connEtoC3(java.util.EventObject arg1) {
		try {
			this.csiBiProduto_CsilbDescPropertyChange_propertyChange(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	public void csiBiProduto_CsilbDescPropertyChange_propertyChange(java.util.EventObject newEvent) {
		getcsiBiProduto().getDescricao().trim().length();
	}
	/**
	 * Clears the amount field once the user types a percentage, so the discount is entered in only
	 * one form. The non-zero check skips clearing a field that already holds zero.
	 */
	public void csiMnPercentualDesconto_TextValueChanged(TextEvent e) {
		if (((INumeric) getcsiMnValorDesconto()).getValue() != 0)
			getcsiMnValorDesconto().limpa();
	}
	/**
	 * Mirror of the percentage handler: editing the amount clears a non-zero percentage, so
	 * getDados sees a single form of discount.
	 */
	public void csiMnValorDesconto_TextValueChanged(TextEvent e) {
		if (((INumeric)getcsiPcPercentualDesconto()).getValue() != 0)
		{
			getcsiPcPercentualDesconto().limpa();
		}
	}
	/**
	 * Disables every label and input, discount controls included, with no regard to
	 * descontoPorProduto.
	 */
	public void desabilita() {
		getcsiLbDescontoAcrescimo().desabilita();
		getcsiLbPercentualDesconto().desabilita();
		getcsiLbProduto().desabilita();
		getcsiLbQuantidade().desabilita();
		getcsiLbValorDesconto().desabilita();
		getcsiLbQuantidade().desabilita();
		getcsitxtDescricao().desabilita();
		getcsilblDescrProd().desabilita();
		getcsiBiProduto().desabilita();
		getcsiCmbDescontoAcrescimo().desabilita();
		getcsiPcPercentualDesconto().desabilita();
		getcsiMnQuantidade().desabilita();
		getcsiMnValorDesconto().desabilita();

	}
	public boolean getAtivaEnter() {
		return true;
	}
	/**
	 * Each getCsi... getter builds its component on first call and returns the cached instance
	 * afterwards. If construction throws, the error goes to handleException and null is returned,
	 * so the next call tries again.
	 */
	public com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getcsiBiProduto() {
		if (ivjcsiBiProduto == null) {
			try {
				ivjcsiBiProduto = new com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator();
				ivjcsiBiProduto.setName("csiBiProduto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiBiProduto;
	}
	public com.fensaro.services.gui.dataInput.CSICombo getcsiCmbDescontoAcrescimo() {
		if (ivjcsiCmbDescontoAcrescimo == null) {
			try {
				ivjcsiCmbDescontoAcrescimo = new com.fensaro.services.gui.dataInput.CSICombo();
				ivjcsiCmbDescontoAcrescimo.setName("csiCmbDescontoAcrescimo");
				// Preferred, minimum and maximum sizes are all 90x19, so GridBag cannot resize the
				// combo.
				ivjcsiCmbDescontoAcrescimo.setPreferredSize(new java.awt.Dimension(90, 19));
				ivjcsiCmbDescontoAcrescimo.setTamanho(15);
				ivjcsiCmbDescontoAcrescimo.setMinimumSize(new java.awt.Dimension(90, 19));
				ivjcsiCmbDescontoAcrescimo.setMaximumSize(new java.awt.Dimension(90, 19));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiCmbDescontoAcrescimo;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbDescontoAcrescimo() {
		if (ivjcsiLbDescontoAcrescimo == null) {
			try {
				ivjcsiLbDescontoAcrescimo = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbDescontoAcrescimo.setName("csiLbDescontoAcrescimo");
				ivjcsiLbDescontoAcrescimo.setText("Desconto/Acrescimo:");
				ivjcsiLbDescontoAcrescimo.setMaximumSize(new java.awt.Dimension(119, 15));
				ivjcsiLbDescontoAcrescimo.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				ivjcsiLbDescontoAcrescimo.setPreferredSize(new java.awt.Dimension(119, 15));
				ivjcsiLbDescontoAcrescimo.setMinimumSize(new java.awt.Dimension(119, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbDescontoAcrescimo;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getcsilblDescrProd() {
		if (ivjcsilblDescrProd == null) {
			try {
				ivjcsilblDescrProd = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsilblDescrProd.setName("csilblDescrProd");
				ivjcsilblDescrProd.setText("Descrição :");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsilblDescrProd;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbPercentualDesconto() {
		if (ivjcsiLbPercentualDesconto == null) {
			try {
				ivjcsiLbPercentualDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbPercentualDesconto.setName("csiLbPercentualDesconto");
				ivjcsiLbPercentualDesconto.setText("Percentual Desconto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbPercentualDesconto;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbProduto() {
		if (ivjcsiLbProduto == null) {
			try {
				ivjcsiLbProduto = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbProduto.setName("csiLbProduto");
				ivjcsiLbProduto.setText("Produto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbProduto;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbQuantidade() {
		if (ivjcsiLbQuantidade == null) {
			try {
				ivjcsiLbQuantidade = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbQuantidade.setName("csiLbQuantidade");
				ivjcsiLbQuantidade.setPreferredSize(new java.awt.Dimension(68, 15));
				ivjcsiLbQuantidade.setText("Quantidade:");
				ivjcsiLbQuantidade.setMaximumSize(new java.awt.Dimension(68, 15));
				ivjcsiLbQuantidade.setMinimumSize(new java.awt.Dimension(68, 15));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbQuantidade;
	}
	public com.fensaro.services.gui.basicComponents.CSILabel getcsiLbValorDesconto() {
		if (ivjcsiLbValorDesconto == null) {
			try {
				ivjcsiLbValorDesconto = new com.fensaro.services.gui.basicComponents.CSILabel();
				ivjcsiLbValorDesconto.setName("csiLbValorDesconto");
				ivjcsiLbValorDesconto.setText("Valor Desconto:");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiLbValorDesconto;
	}
	public com.fensaro.services.gui.dataInput.CSIMoney getcsiMnQuantidade() {
		if (ivjcsiMnQuantidade == null) {
			try {
				ivjcsiMnQuantidade = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjcsiMnQuantidade.setName("csiMnQuantidade");
				// Allows five digits before the decimal point; the empty positive prefix below
				// shows plain numbers with no sign or currency marker.
				ivjcsiMnQuantidade.setDigitsBeforeDP(5);
				((INumeric)ivjcsiMnQuantidade).setPositivePrefix("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiMnQuantidade;
	}
	public com.fensaro.services.gui.dataInput.CSIMoney getcsiMnValorDesconto() {
		if (ivjcsiMnValorDesconto == null) {
			try {
				ivjcsiMnValorDesconto = new com.fensaro.services.gui.dataInput.CSIMoney();
				ivjcsiMnValorDesconto.setName("csiMnValorDesconto");
				// The amount field keeps its default positive prefix, and getDados passes that
				// prefix into the formatted totals and into AcrescimoDesconto.
				ivjcsiMnValorDesconto.setDigitsBeforeDP(5);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiMnValorDesconto;
	}
	private com.fensaro.services.gui.dataInput.CSIPercent getcsiPcPercentualDesconto() {
		if (ivjcsiPcPercentualDesconto == null) {
			try {
				ivjcsiPcPercentualDesconto = new com.fensaro.services.gui.dataInput.CSIPercent();
				ivjcsiPcPercentualDesconto.setName("csiPcPercentualDesconto");
				ivjcsiPcPercentualDesconto.setDigitsBeforeDP(5);
				((INumeric)ivjcsiPcPercentualDesconto).setPositivePrefix("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsiPcPercentualDesconto;
	}
	public com.fensaro.services.gui.dataInput.CSIText getcsitxtDescricao() {
		if (ivjcsitxtDescricao == null) {
			try {
				ivjcsitxtDescricao = new com.fensaro.services.gui.dataInput.CSIText();
				ivjcsitxtDescricao.setName("csitxtDescricao");
				ivjcsitxtDescricao.setTamanho(40);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjcsitxtDescricao;
	}
	/**
	 * Collects the line as a Vector: 0 code, 1 description, 2 quantity, 3 unit value, 4 value
	 * times quantity as formatted text, 5 AcrescimoDesconto, 6 formatted total. setDados depends
	 * on these positions. Throws IllegalArgumentException, after showing an error, when the
	 * computed total is negative.
	 */
	public Vector getDados() {
		
		Vector result = new Vector();

	  	// The unit value is built from this literal and feeds every total computed below.
	  	CSIBigDecimal valorProduto = new CSIBigDecimal("20.0");
			
		DadoString codigo = new DadoString();
		codigo.setValor(getcsiBiProduto().getCodigo());
		result.addElement(codigo);
		System.out.println("DAdosProdutoCeste:getDados()->1 -"+getcsiBiProduto().getCodigo());

		try{
			String aux = codigo.getValor();
			// The code sent to the lookup is the text before the first hyphen, so a code such as
			// "123-X" is looked up as "123". With no hyphen, indexOf gives -1, substring throws,
			// and the final catch prints the trace; the method then goes on to build the rest of
			// the result.
			int iaux = aux.indexOf("-");
			String code = aux.substring(0,iaux);
			System.out.println("DAdosProdutoCeste:getDados()->1.0.1 -"+code);
			clienteCadastroProdutos.buscaDadosProduto(code,IdSessao);
			System.out.println("DAdosProdutoCeste:getDados()->1.1");
			System.out.println("DAdosProdutoCeste:getDados()->1.2");
		}catch(ExcecaoEventoNaoAutorizado e){
			e.printStackTrace();
		}catch(ExcecaoCodigoInvalido e){
			e.printStackTrace();
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
		}catch(ExcecaoComunicacaoComServidor e){
			e.printStackTrace();
		}catch(ExcecaoErroCAD e){
			e.printStackTrace();
		}catch(ExcecaoDigitoInvalido e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Unit value formatted with the amount field's positive prefix and the current number
		// parameters; it is added at index 3.
		DadoCSIBigDecimalInternacionalizado dadoValor = new DadoCSIBigDecimalInternacionalizado(valorProduto,  ((INumeric)getcsiMnValorDesconto()).getPositivePrefix(), paramInter);

		DadoString descricao = new DadoString();
		// A blank or whitespace-only typed description falls back to the browser's product
		// description; otherwise the typed text is used as entered, without trimming.
		if (getcsitxtDescricao().getText().trim().equals(""))
			descricao.setValor(getcsiBiProduto().getDescricao());
		else
			descricao.setValor(getcsitxtDescricao().getText());
		result.addElement(descricao);

		System.out.println("DAdosProdutoCeste:getDados()->2=valorProduto="+valorProduto);
		DadoCSIBigDecimal quant = new DadoCSIBigDecimal();
		
		quant.setValor(getcsiMnQuantidade().getValor());
		result.addElement(quant);
		
		result.addElement(dadoValor);
		System.out.println("DAdosProdutoCeste:getDados()->3");

		DadoString tipoDesconto = new DadoString();	
		try{
			tipoDesconto.setValor(getcsiCmbDescontoAcrescimo().getCodigoSelecionado());
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("DAdosProdutoCeste:getDados()->3");
		
		DadoCSIBigDecimal valorDesconto = new DadoCSIBigDecimal();
		valorDesconto.setValor(getcsiMnValorDesconto().getValor());

		DadoCSIBigDecimal percentDesconto= new DadoCSIBigDecimal();
		percentDesconto.setValor(getcsiPcPercentualDesconto().getValor());
		
		boolean desconto = false;

		System.out.println("DAdosProdutoCeste:getDados()->4");
		try{
			// Only combo code "D" counts as a discount, and any other code is a surcharge. If
			// reading the selection throws, desconto stays false.
			desconto =getcsiCmbDescontoAcrescimo().getCodigoSelecionado().equals("D");
		}catch(Exception e){
			System.out.println("DAdosProdutoCeste:getDados()->erro");			
		}

		// The form of discount is chosen by value: a percentage above zero wins, and otherwise the
		// amount field is used. For example, percent 0 and amount 5 give an amount of 5, while
		// percent 10 and amount 5 give a percentage of 10.
		boolean percentual = percentDesconto.getValor().greater(CSIBigDecimal.ZERO);
		
		DadoCSIBigDecimal dadoValorQuantidade = new DadoCSIBigDecimal();		
		// Gross line value, unit times quantity; for example 20.0 x 3 gives 60.0. The same product
		// is formatted as text at index 4 and is the base passed to getValorTotal.
		dadoValorQuantidade.setValor(((DadoCSIBigDecimal)dadoValor).getValor().multiply(quant.getValor()));

		DadoString dadoStringValorQuantidade = new DadoString();		
		dadoStringValorQuantidade.setValor(paramInter.numeroToString((((DadoCSIBigDecimal)dadoValor).getValor()).multiply(quant.getValor())));
		result.addElement(dadoStringValorQuantidade);

		System.out.println("DAdosProdutoCeste:getDados()->5");
		CSIBigDecimal valorAD = new CSIBigDecimal("0.0");
			if(percentual)
				valorAD = percentDesconto.getValor();
			else
				valorAD = valorDesconto.getValor();
		System.out.println("DAdosProdutoCeste:getDados()->6");
		// Carries the percentual and desconto flags, the chosen value, and the amount field's
		// prefix; setDados later reads the flags and value back from index 5.
		AcrescimoDesconto acrescimoDesconto = new AcrescimoDesconto(percentual,desconto,valorAD, ((INumeric)getcsiMnValorDesconto()).getPositivePrefix(), paramInter);
		result.addElement(acrescimoDesconto);
		// Total after the discount or surcharge, computed by AcrescimoDesconto from the gross line
		// value, formatted, and stored at index 6.
		DadoCSIBigDecimalInternacionalizado valorTotal = new DadoCSIBigDecimalInternacionalizado(acrescimoDesconto.getValorTotal(dadoValorQuantidade.getValor()),((INumeric)getcsiMnValorDesconto()).getPositivePrefix(), paramInter);
		result.addElement(valorTotal);		
		System.out.println("DAdosProdutoCeste:getDados()->7");

		// Recomputes the same total to reject a negative result. The amount field gets focus and
		// the user sees the error before the exception leaves getDados, so callers must catch it
		// rather than use a partial Vector.
		if(acrescimoDesconto.getValorTotal(dadoValorQuantidade.getValor()).lesser(CSIBigDecimal.ZERO)){
			((JComponent)getcsiMnValorDesconto()).requestFocus();
			String ms = paramCliente.getMsg("PROD_ERRO_DESC_PRODUTO",paramCliente.getIdSessao());
			menssage.mostraMensagemErro(ms, titulo, "Ok");
			throw new IllegalArgumentException();
		}


		
		return result;
	}

	public boolean getDescontoPorProduto() {
		return descontoPorProduto;
	}
	public int getSitCadastro() {
		return sitCadastro;
	}
	/**
	 * Returns the same sitCadastro value as getSitCadastro.
	 */
	public int getSitCampoNoCadastro() {
		return sitCadastro;
	}
	public Vector getTitulosColunas() {
		return titulosColunas;
	}
	/**
	 * Product, quantity and description inputs are always enabled, and the discount controls
	 * follow descontoPorProduto. setDescontoPorProduto must therefore run before this for a change
	 * to show.
	 */
	public void habilita() {
		getcsiLbProduto().habilita();
		getcsiLbQuantidade().habilita();
		getcsiMnQuantidade().habilita();
		getcsiBiProduto().habilita();
		getcsiLbQuantidade().habilita();			
		getcsilblDescrProd().habilita();
		getcsitxtDescricao().habilita();
		if(descontoPorProduto){
			getcsiLbDescontoAcrescimo().habilita();
			getcsiLbPercentualDesconto().habilita();
			getcsiCmbDescontoAcrescimo().habilita();
			getcsiLbValorDesconto().habilita();
			getcsiPcPercentualDesconto().habilita();
			getcsiMnValorDesconto().habilita();
		} else {
			getcsiLbDescontoAcrescimo().desabilita();
			getcsiLbPercentualDesconto().desabilita();
			getcsiCmbDescontoAcrescimo().desabilita();
			getcsiLbValorDesconto().desabilita();
			getcsiPcPercentualDesconto().desabilita();
			getcsiMnValorDesconto().desabilita();
		}	
	}
	/**
	 * Forwards to the error manager only if one is set. During construction none can be set yet,
	 * so failures inside initialize are not reported.
	 */
	private void handleException(java.lang.Throwable ivjExc) {
		if (errorManager != null)
			errorManager.notificaErro(ivjExc);
	}
	/**
	 * True when any of the five listed input components holds focus.
	 */
	public boolean hasFocus() {
		return
			(
				getcsiCmbDescontoAcrescimo().hasFocus() ||
				getcsiMnQuantidade().hasFocus() ||
				getcsiMnValorDesconto().hasFocus() ||
				getcsiPcPercentualDesconto().hasFocus() ||
				getcsiBiProduto().hasFocus()
			);
	}
	/**
	 * Registers the shared handler on the amount field, the product browser and the percentage
	 * field. Without this the two discount fields would not clear each other.
	 */
	private void initConnections() throws Exception {
		((INumeric) getcsiMnValorDesconto()).addTextListener(ivjEventHandler);
		getcsiBiProduto().addCSIBrowserIntegratorListener(ivjEventHandler);
		((INumeric)getcsiPcPercentualDesconto()).addTextListener(ivjEventHandler);
	}
	/**
	 * Sets up a 690x81 panel in three GridBag rows. Row 0 holds the product label, the browser
	 * across columns 2 to 5, and the quantity label and field at columns 6 and 7. Row 1 holds the
	 * description label and the text spanning six columns. Row 2 holds the discount label, the
	 * combo, the amount label and field, and the percentage label and field.
	 */
	private void initialize() {
		try {
			setName("DadosProdutosCesta");
			setPreferredSize(new java.awt.Dimension(640, 480));
			setLayout(new java.awt.GridBagLayout());
			setSize(690, 81);
			setMaximumSize(new java.awt.Dimension(640, 480));
			setMinimumSize(new java.awt.Dimension(640, 480));
			java.awt.GridBagConstraints constraintscsiLbProduto = new java.awt.GridBagConstraints();
			constraintscsiLbProduto.gridx = 0; constraintscsiLbProduto.gridy = 0;
			constraintscsiLbProduto.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLbProduto.weightx = 1.0;
			constraintscsiLbProduto.insets = new java.awt.Insets(2, 2, 0, 12);
			add(getcsiLbProduto(), constraintscsiLbProduto);

			java.awt.GridBagConstraints constraintscsiBiProduto = new java.awt.GridBagConstraints();
			constraintscsiBiProduto.gridx = 2; constraintscsiBiProduto.gridy = 0;
			constraintscsiBiProduto.gridwidth = 4;
			constraintscsiBiProduto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiBiProduto.insets = new java.awt.Insets(2, 0, 0, 12);
			add(getcsiBiProduto(), constraintscsiBiProduto);

			java.awt.GridBagConstraints constraintscsiCmbDescontoAcrescimo = new java.awt.GridBagConstraints();
			constraintscsiCmbDescontoAcrescimo.gridx = 2; constraintscsiCmbDescontoAcrescimo.gridy = 2;
			constraintscsiCmbDescontoAcrescimo.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiCmbDescontoAcrescimo.weightx = 1.0;
			constraintscsiCmbDescontoAcrescimo.insets = new java.awt.Insets(6, 0, 0, 0);
			add(getcsiCmbDescontoAcrescimo(), constraintscsiCmbDescontoAcrescimo);

			java.awt.GridBagConstraints constraintscsiLbPercentualDesconto = new java.awt.GridBagConstraints();
			constraintscsiLbPercentualDesconto.gridx = 6; constraintscsiLbPercentualDesconto.gridy = 2;
			constraintscsiLbPercentualDesconto.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiLbPercentualDesconto.insets = new java.awt.Insets(6, 0, 0, 6);
			add(getcsiLbPercentualDesconto(), constraintscsiLbPercentualDesconto);

			java.awt.GridBagConstraints constraintscsiLbValorDesconto = new java.awt.GridBagConstraints();
			constraintscsiLbValorDesconto.gridx = 3; constraintscsiLbValorDesconto.gridy = 2;
			constraintscsiLbValorDesconto.gridwidth = 2;
			constraintscsiLbValorDesconto.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiLbValorDesconto.insets = new java.awt.Insets(6, 0, 0, 0);
			add(getcsiLbValorDesconto(), constraintscsiLbValorDesconto);

			java.awt.GridBagConstraints constraintscsitxtDescricao = new java.awt.GridBagConstraints();
			constraintscsitxtDescricao.gridx = 2; constraintscsitxtDescricao.gridy = 1;
			constraintscsitxtDescricao.gridwidth = 6;
			constraintscsitxtDescricao.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsitxtDescricao.insets = new java.awt.Insets(6, 0, 0, 12);
			add(getcsitxtDescricao(), constraintscsitxtDescricao);

			java.awt.GridBagConstraints constraintscsiMnQuantidade = new java.awt.GridBagConstraints();
			constraintscsiMnQuantidade.gridx = 7; constraintscsiMnQuantidade.gridy = 0;
			constraintscsiMnQuantidade.gridwidth = 2;
			constraintscsiMnQuantidade.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiMnQuantidade.insets = new java.awt.Insets(6, 0, 0, 12);
			add(getcsiMnQuantidade(), constraintscsiMnQuantidade);

			java.awt.GridBagConstraints constraintscsiMnValorDesconto = new java.awt.GridBagConstraints();
			constraintscsiMnValorDesconto.gridx = 5; constraintscsiMnValorDesconto.gridy = 2;
			constraintscsiMnValorDesconto.anchor = java.awt.GridBagConstraints.NORTHWEST;
			constraintscsiMnValorDesconto.weightx = 1.0;
			constraintscsiMnValorDesconto.insets = new java.awt.Insets(6, 6, 0, 0);
			add(getcsiMnValorDesconto(), constraintscsiMnValorDesconto);

			java.awt.GridBagConstraints constraintscsiPcPercentualDesconto = new java.awt.GridBagConstraints();
			constraintscsiPcPercentualDesconto.gridx = 7; constraintscsiPcPercentualDesconto.gridy = 2;
			constraintscsiPcPercentualDesconto.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiPcPercentualDesconto.weightx = 1.0;
			constraintscsiPcPercentualDesconto.insets = new java.awt.Insets(6, 0, 0, 0);
			add(getcsiPcPercentualDesconto(), constraintscsiPcPercentualDesconto);

			java.awt.GridBagConstraints constraintscsiLbQuantidade = new java.awt.GridBagConstraints();
			constraintscsiLbQuantidade.gridx = 6; constraintscsiLbQuantidade.gridy = 0;
			constraintscsiLbQuantidade.anchor = java.awt.GridBagConstraints.EAST;
			constraintscsiLbQuantidade.insets = new java.awt.Insets(6, 0, 0, 12);
			add(getcsiLbQuantidade(), constraintscsiLbQuantidade);

			java.awt.GridBagConstraints constraintscsilblDescrProd = new java.awt.GridBagConstraints();
			constraintscsilblDescrProd.gridx = 0; constraintscsilblDescrProd.gridy = 1;
			constraintscsilblDescrProd.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsilblDescrProd.weightx = 1.0;
			constraintscsilblDescrProd.insets = new java.awt.Insets(6, 2, 0, 12);
			add(getcsilblDescrProd(), constraintscsilblDescrProd);

			java.awt.GridBagConstraints constraintscsiLbDescontoAcrescimo = new java.awt.GridBagConstraints();
			constraintscsiLbDescontoAcrescimo.gridx = 0; constraintscsiLbDescontoAcrescimo.gridy = 2;
			constraintscsiLbDescontoAcrescimo.gridwidth = 2;
			constraintscsiLbDescontoAcrescimo.anchor = java.awt.GridBagConstraints.WEST;
			constraintscsiLbDescontoAcrescimo.ipadx = 10;
			constraintscsiLbDescontoAcrescimo.insets = new java.awt.Insets(2, 2, 0, 6);
			add(getcsiLbDescontoAcrescimo(), constraintscsiLbDescontoAcrescimo);
			// Listeners are attached only after every component has been added. An exception while
			// building the layout jumps to the catch, so no listeners are registered.
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Runs outside the try, so the description label and field end up enabled even if layout
		// failed.
		getcsilblDescrProd().habilita();
		getcsitxtDescricao().habilita();		
	}
	/**
	 * Clears every input, including the product selection and both discount fields; labels are
	 * left unchanged.
	 */
	public void limpa() {
		getcsiBiProduto().limpa();
		getcsiCmbDescontoAcrescimo().limpa();
		getcsiPcPercentualDesconto().limpa();
		getcsiMnQuantidade().limpa();
		getcsiMnValorDesconto().limpa();
		getcsitxtDescricao().limpa();
	}
	/**
	 * Performs the same clearing as limpa.
	 */
	public void limparCampos() {
        getcsiBiProduto().limpa();
		getcsiCmbDescontoAcrescimo().limpa();
		getcsiPcPercentualDesconto().limpa();
		getcsiMnQuantidade().limpa();
		getcsiMnValorDesconto().limpa();
		getcsitxtDescricao().limpa();
	}
	/**
	 * Standalone harness that shows the panel in a frame sized from getSize, which initialize set
	 * to 690x81, and exits the JVM when the window closes.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			DadosProdutosCesta aDadosProdutosCesta = new DadosProdutosCesta();
			frame.setContentPane(aDadosProdutosCesta);
			frame.setSize(aDadosProdutosCesta.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				} ;
			});
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.fensaro.services.gui.basicComponents.CSIPanel");
				exception.printStackTrace(System.out);
		}
	}
	public void setBeanErrorManager(BeanErrorManagerListener manager) {
		errorManager = manager;
	}
	public void setCadastroProduto(IntCadastroProdutosGui cad){
		clienteCadastroProdutos = cad;
	}
	public void setCSIMessage(CSIMessageManager msg,String tit){
		menssage = msg ;
		titulo = tit;
	}

	/**
	 * Loads a Vector laid out as getDados builds it. Each field is read in its own try, so a
	 * missing element or one of the wrong type is printed and skipped while the remaining fields
	 * still load.
	 */
	public void setDados(Vector v) {
			
			for(int i =0;i < v.size();i++){
				System.out.println("setDados->"+i+"="+v.get(i).getClass().getName());
			}
		try{
			System.out.println(v.elementAt(0).getClass().getName());
			getcsiBiProduto().setCodigo(((DadoString)v.elementAt(0)).getValor());
		}catch(Exception e){
			System.out.println("Erro no codigo");
			e.printStackTrace();
		}try{
			// Index 1 supplies the description to both the product browser and the editable text
			// field.
			getcsiBiProduto().setDescricao(((DadoString)v.elementAt(1)).getDescricao());
			getcsitxtDescricao().setValor(((DadoString)v.elementAt(1)).getDescricao());
		}catch(Exception e){
			System.out.println("Erro na descricao");
			e.printStackTrace();
		}
		try{
			getcsiMnQuantidade().setValor(((DadoCSIBigDecimal)v.elementAt(2)).getValor());
		}catch(Exception e){
			System.out.println("Erro na quant");
			e.printStackTrace();
		}
		try{
			// Index 5 must be an AcrescimoDesconto. Its desconto flag selects combo code "D" or
			// "A", and its percentual flag decides which of the two discount fields receives the
			// value.
			AcrescimoDesconto acrescimoDesconto = ((AcrescimoDesconto)v.elementAt(5));
			if (acrescimoDesconto.getDesconto()){
				getcsiCmbDescontoAcrescimo().setSelectedIndex(
					getcsiCmbDescontoAcrescimo().localizaCodigo("D", true));
			}else{
				getcsiCmbDescontoAcrescimo().setSelectedIndex(
					getcsiCmbDescontoAcrescimo().localizaCodigo("A", true));
			}
			if (acrescimoDesconto.getPercentual()){
						getcsiPcPercentualDesconto().setValor(acrescimoDesconto.getValorDesconto());
			}else{
						getcsiMnValorDesconto().setValor(acrescimoDesconto.getValorDesconto());
			}
		}catch(Exception e){
			System.out.println("Erro no percent");
			e.printStackTrace();
		}
	}

	public void setDescontoPorProduto(boolean valor) {
		descontoPorProduto = valor;
	}
	/**
	 * Shows or hides the discount combo, the three discount labels and both discount fields
	 * together; enabled state is left to habilita.
	 */
	public void setDescontoVisible(boolean visivel) {
		getcsiCmbDescontoAcrescimo().setVisible(visivel);
		
		getcsiLbDescontoAcrescimo().setVisible(visivel);
		getcsiLbPercentualDesconto().setVisible(visivel);
		getcsiLbValorDesconto().setVisible(visivel);
		((JComponent)getcsiMnValorDesconto()).setVisible(visivel);		
		((JComponent)getcsiPcPercentualDesconto()).setVisible(visivel);		
	}
	public void setIdSessao(String sessao){
		IdSessao = sessao;
	}
	/**
	 * Supplies both the number formatter used in getDados and the client parameters used for
	 * message lookups.
	 */
	public void setParametrosInternacionalizacao(ParametrosInternacionalizacao param, ParametrosCliente pClient) {
		paramInter = param;
		paramCliente = pClient;
	}
	public void setSitCadastro(int newSitCadastro) {
		sitCadastro = newSitCadastro;
	}
	public void setTelaProdutos(TelaProduto tela){
		this.tela = tela;
	}
	public void setTitulosColunas(Vector v) {
		titulosColunas = v;
	}
	public void setValorDefault(Object obj) {
	}
	/**
	 * Returns false in every case, with no regard to focus; hasFocus is the method that checks the
	 * components.
	 */
	public boolean temFoco() {
		boolean result = false;
		return result;
	}
	/**
	 * Stops at the first problem: the product code must not be blank after trimming, and the
	 * quantity must be above zero. On failure it shows the message, focuses the offending field
	 * and returns false. It needs paramCliente and menssage to be set beforehand.
	 */
	public boolean validaDados() {
		String btOk = paramCliente.getMsg("MSG_BT_01", IdSessao);
		if (getcsiBiProduto().getCodigo().trim().equals("")) {
			String erro = paramCliente.getMsg("PROD_ERRO_FALTA_PRODUTO",IdSessao);
			menssage.mostraMensagemErro(erro, titulo, btOk);
				getcsiBiProduto().requestFocus();
			return false;
		}	
		// A quantity of zero or less is rejected; a quantity that was cleared or never entered
		// falls under this check as well when it reads as 0.
		if (((INumeric)getcsiMnQuantidade()).getValue() <= 0) {
			String erro = paramCliente.getMsg("PROD_ERRO_FALTA_QTD", IdSessao);
			menssage.mostraMensagemErro(erro, titulo, btOk);
			((JComponent)getcsiMnQuantidade()).requestFocus();
			return false;
		}
		return true;
	}
}
