/*
 * Shows a small dialog with one percentage field where the operator enters a discount for a
 * ProdutoListaCasamento item, then checks the entry and turns it into a money amount. The result
 * goes back to the caller through a RetornoTelaDescontoPorcentagemItensListaCasamento object. The
 * caller builds the dialog with the public constructor and calls play(). tratarTeclas handles two
 * keys: ESC closes with tipo 1, and ENTER runs processaDescontoValor and closes with tipo 0 and
 * the discount value only if that succeeds. processaDescontoValor first lets SeletorTipoDesconto
 * pick a manual discount type and write its limits into the shared GerenciadorCMOS, then reads
 * them back to check the entry, reprices baskets and aggregated products component by component,
 * and finally checks the receipt maximum, whose parameter key needs the state code from buscaUF.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.listaCasamento.ProdutoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.ChaveTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.pos.MicExibeTiposDescontoManuais;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.descontoProdutoMercadologico.ConcentradorCadastrosTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog whose result lives in retornoTela; each exit path disposes the window, and play() hands
 * back whichever instance retornoTela holds at that moment, which matters because ESC replaces it.
 */
public class TelaDescontoPorcentagemItensListaCasamento extends CSIDialog
{

	/**
	 * Self-reference set in initialize and used for sizing, the content pane and the dispose calls
	 * on exit.
	 */
	private TelaDescontoPorcentagemItensListaCasamento tela;

	/**
	 * Set back to true each time confirmar opens a prompt.
	 */
	private boolean focoInicial=true;

	private static final long serialVersionUID = -8706059411875293151L;

	private static final String DEBUG_TEXTO = "TelaDescontoPorcentagemItensListaCasamento :: ";
	
    public static final int    ORIGEM_CAMPO_PRODUTO    = 0;
    public static final int    ORIGEM_CAMPO_QUANTIDADE = 1;
	
	/**
	 * Message keys resolved through MensagensPDV.getDescricao when an error box is shown;
	 * DESC_INVALIDO covers entries that are not positive or fall outside the discount-type range.
	 */
	private static final String DESC_INVALIDO = "PDV675";
    private JLabel jLabel2;
    private JLabel jLabel1;
	
	/**
	 * Shown when the computed money discount comes out as zero.
	 */
	private static final String PORCENTAGEM_PEQUENA = "PDV178";
	private static final String VALOR_DESCONTO = "PDV26";
	private static final String AJUSTE_DESCONTO = "PDV179";
	/**
	 * Label texts are looked up once when the class loads, not each time a dialog is built.
	 */
	private static final String LC_OFF_DESCONTO_PORCENTAGEM_TEXTO1 = MensagensPDV.getDescricao("LC_OFF_DESCONTO_PORCENTAGEM_TEXTO1");
	private static final String LC_OFF_DESCONTO_PORCENTAGEM_TEXTO2 = MensagensPDV.getDescricao("LC_OFF_DESCONTO_PORCENTAGEM_TEXTO2");
	/**
	 * Item being discounted; its unit price and quantity feed every calculation in
	 * processaDescontoValor.
	 */
	private ProdutoListaCasamento produtoL;
	/**
	 * Catalogue product for the same item; only its concrete type (ProdutoAgregado, or Cesta with
	 * unit detailing) chooses the per-component pricing path.
	 */
	private Produto produto;
    
	/**
	 * Result handed back by play(); ENTER fills in the discount value and tipo 0, while ESC swaps
	 * in a fresh instance with tipo 1, so a cancelled dialog carries no value.
	 */
	private RetornoTelaDescontoPorcentagemItensListaCasamento retornoTela;
	
    /**
     * Shared key and focus listener for the percentage field, built with checarNumber false.
     */
    private EventHandler        eventHandler            = new EventHandler(false);
    
    String codigoUsuario = null;
    
    Usuario user = null;
    /**
     * Holds the discount-type limits: SeletorTipoDesconto writes them and processaDescontoValor
     * reads them right afterwards, so both share state through this object.
     */
    GerenciadorCMOS cmos = null;
    EventoTransicaoEstado evento=null;
    ParametroMacroOperacao macroOperacao = null;

    /**
     * Source of peripherals, configuration, frames and cadastros; the public constructor
     * dereferences it at once, so it must not be null.
     */
    Componente              componente              = null;

    private ControladorPerifericos control;
	
	// Variaveis criadas para os componentes Swing
    private JPanel 			panelPrincipal;	
	/**
	 * Percentage entry field; its getValor() result is what ENTER submits.
	 */
	private CSIPercent txtDescontoValor;	
	
	/**
	 * Builds only the widgets: componente, control and cmos stay null and adicionaEventos is not
	 * called, so only the closure listener is attached.
	 */
	private TelaDescontoPorcentagemItensListaCasamento(Frame f,String s,boolean b)
	{
		super(f,s,b);		
		initialize();
		retornoTela = new RetornoTelaDescontoPorcentagemItensListaCasamento();
	}
	
	/**
	 * componente must be assigned before control and cmos are derived from it. initialize must run
	 * before adicionaEventos because the text field that gets the listeners is created there.
	 */
	public TelaDescontoPorcentagemItensListaCasamento(Frame f, String s, boolean b, Componente comp, ProdutoListaCasamento produtoL ,Produto produto)
	{
		super(f, s, b);
		retornoTela = new RetornoTelaDescontoPorcentagemItensListaCasamento();
		componente = comp;
		control = componente.getPerifericos();
		this.produtoL = produtoL;
		this.produto = produto;
		cmos = (GerenciadorCMOS)control.getCmos();
        initialize();
        adicionaEventos();
	}
	
	/**
	 * Listener for the percentage field; keyCode remembers the last key passed to keyboardDone and
	 * decides whether later key events are consumed.
	 */
	class EventHandler implements ActionListener, KeyListener, FocusListener
    {
        /**
         * Stays -1 until keyboardDone runs, so no event is consumed before then.
         */
        int keyCode = -1;
        boolean checarNumber = false;

        EventHandler(boolean checarNumber)
        {
            super();
            this.checarNumber = checarNumber;
        }

        public void actionPerformed(ActionEvent e)
        {
            fireAction(e);
        }

        private void fireAction(AWTEvent evt)
        {
            new CSIBigDecimal(txtDescontoValor.getText());
        }

        public void keyPressed(KeyEvent e)
        {
        }

        public void keyReleased(KeyEvent e)
        {
        	validarDigitacaoCampo(e);
        }

        public void keyTyped(KeyEvent e)
        {
        	validarDigitacaoCampo(e);
        }
        
        /**
         * Consumes the event when the last key seen by keyboardDone was the space bar; keyReleased
         * and keyTyped both route here, so both are dropped in that case.
         */
        private void validarDigitacaoCampo(KeyEvent e)
        {
        	if (keyCode == KeyEvent.VK_SPACE)
        	{
        		e.consume();
        	}        	
        	if (checarNumber)
        	{
        		e.getKeyChar();        		
        	}        	
        }

        /**
         * Selects the whole field content on focus, so the next keystroke replaces the previous
         * percentage instead of appending to it.
         */
        public void focusGained(FocusEvent e)
        {
            if (e.getSource() instanceof JTextField)
            {
                ((JTextField) e.getSource()).selectAll();
            }
        }

        public void focusLost(FocusEvent e)
        {
            if (e.getSource() == txtDescontoValor)
            {
            }
        }

        /**
         * Only place that updates keyCode, so the space check in validarDigitacaoCampo depends on
         * this being called first.
         */
        public void keyboardDone(KeyEvent e)
        {
            keyCode = e.getKeyCode();
            validarDigitacaoCampo(e);
	        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
            }
            else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
            }
        }
    }	
	
	/**
	 * Shows the dialog and returns retornoTela; when the dialog is modal, show() blocks until a
	 * key handler disposes it, so the caller reads the final result.
	 */
	public RetornoTelaDescontoPorcentagemItensListaCasamento play()
	{
		show();	
		return retornoTela;
	}
	
	
	/**
     * Esta rotina inicializa o frame principal.
     */

	private void initialize()
	{
		tela=this;
		
        // Null layout manager: each component is placed with setBounds, so moving one means
        // editing its coordinates by hand.
        panelPrincipal = new JPanel();
        panelPrincipal.setLayout(null);
        panelPrincipal.setName("panelPrincipal");
        
        setResizable(false);
        
        // Allows three digits before and two after the decimal point, for example 12.50.
        txtDescontoValor = new CSIPercent();
        panelPrincipal.add(txtDescontoValor);
        txtDescontoValor.setBounds(17, 52, 110, 21);
        txtDescontoValor.setDigitsAfterDP(2);
        txtDescontoValor.setDigitsBeforeDP(3);
        jLabel1 = new JLabel();
        panelPrincipal.add(jLabel1);
        jLabel1.setText(LC_OFF_DESCONTO_PORCENTAGEM_TEXTO1);
        jLabel1.setFont(new java.awt.Font("Arial",1,12));
        jLabel1.setBounds(17, 7, 229, 14);
        jLabel2 = new JLabel();
        panelPrincipal.add(jLabel2);
        jLabel2.setText(LC_OFF_DESCONTO_PORCENTAGEM_TEXTO2);
        jLabel2.setFont(new java.awt.Font("Arial",1,12));
        jLabel2.setBounds(17, 26, 349, 14);
        // The closure listener is added here and eventHandler later in adicionaEventos, so with
        // the public constructor the field carries both key listeners.
        txtDescontoValor.addKeyListener(new TelaDescontoPorcentagemItensListaCasamentoClosure(this));
	    // Window size is set slightly larger than the panel's preferred size of 370 by 110.
	    tela.setSize(new Dimension(380,115));
		tela.setContentPane(panelPrincipal);
		panelPrincipal.setPreferredSize(new Dimension(370,110));
	}
	/**
	 * Registers eventHandler for keys and focus; relies on initialize having already created
	 * txtDescontoValor.
	 */
	private void adicionaEventos()
	{
		txtDescontoValor.addKeyListener(eventHandler);
        txtDescontoValor.addFocusListener(eventHandler);
	}
	
	
	/**
	 * Adapter that leaves only mouseClicked to subclasses; the other four callbacks do nothing.
	 */
	private abstract class MouseClick implements MouseListener
	{

		public abstract void mouseClicked(java.awt.event.MouseEvent e);
		
		public void mouseEntered(java.awt.event.MouseEvent e) 
		{
		}

		public void mouseExited(java.awt.event.MouseEvent e) {
		}

		public void mousePressed(java.awt.event.MouseEvent e) {
		}

		public void mouseReleased(java.awt.event.MouseEvent e) 
		{
		}
	}
	/**
     * Monta a resposta de cancelamento da tela.
     */
    private void montaRespostaBtnCancel()
    {
    	// A fresh result object drops any value set by an earlier successful attempt.
    	retornoTela = new RetornoTelaDescontoPorcentagemItensListaCasamento();
    }
    
    /**
     * Este metodo monta uma tela de confirmacao.
     */
    private boolean confirmar(String msg)
    {
        // Returns true only for the first option, "sim", whose index equals YES_OPTION; choosing
        // "nao" or closing the prompt gives false.
        focoInicial=true;
        
        String[] mens = {"sim","nao"};
        
        return JOptionPane.showInternalOptionDialog(
                getContentPane(),
                msg,
                "confirma operacao", 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.QUESTION_MESSAGE,
                null, 
                mens, 
                null) == JOptionPane.YES_OPTION;

    }
    
	/**
     * Executa as operacoes de saida da tela pela tecla ESC.
     */
	
	private void executarSaida()
	{
		// Order matters: the result is replaced before tipo 1 is set, otherwise setTipoRetorno
		// would mark the object that is about to be discarded.
		CSIDebug.println(DEBUG_TEXTO+"Saindo da tela pela tecla ESC");
		montaRespostaBtnCancel();
		retornoTela.setTipoRetorno(1);
		tela.dispose();
	}
	
    /**
     * Trata as teclas ESC (saida da tela) e ENTER (confirmacao do desconto).
     * 
     * @param e
     *            KeyEvent tratado. 
     */
	final void tratarTeclas(KeyEvent e,int linhaGeral,int colunaGeral)
	{
		CSIDebug.println(DEBUG_TEXTO+"Tratando tecla: "+KeyEvent.getKeyText(e.getKeyCode())+", Linha: "+linhaGeral+", Coluna: "+colunaGeral);

		// ESC closes with tipo 1. ENTER closes with tipo 0 only when processaDescontoValor accepts
		// the entry; otherwise the dialog stays open for another try. Other keys are only logged.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			executarSaida();
		}
		
		else if (e.getKeyCode()==KeyEvent.VK_ENTER)
		{
			if (processaDescontoValor(produtoL,produto, txtDescontoValor.getValor()))
			{
				retornoTela.setTipoRetorno(0);
				tela.dispose();
			}
		}
		
	}
    
    /**
     * Valida o percentual de desconto digitado e calcula o valor do desconto do item.
     * Retorna true se o desconto foi aceito.
     */
    
    private boolean processaDescontoValor(ProdutoListaCasamento produtoL,Produto produto, CSIBigDecimal dValor)
    { 
    	// Returns true after storing the money discount in retornoTela. Every rejection either
    	// shows an error box or only logs, then returns false, leaving the dialog open.
    	ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

    	boolean descValido = true;
    	boolean usouTipoDesconto=false;
		CSIBigDecimal descParam =CSIBigDecimal.ZERO;
		boolean desfazTudo=false;
		CSIBigDecimal valorDesconto=CSIBigDecimal.ZERO;
    	
    	// Limit checking runs only when cmos already holds a discount type and a positive maximum;
    	// this is decided before SeletorTipoDesconto rewrites those limits.
    	if((cmos.getTipoDesconto() != null) && (cmos.getDescontoMaximo() != null) && cmos.getDescontoMaximo().greater(CSIBigDecimal.ZERO) )
    	{
    		usouTipoDesconto=true;
    	}
		
		// Normalised through the internationalisation parameters before any comparison; a result
		// of zero or below is rejected with DESC_INVALIDO at the end.
		dValor = inter.reduzPotenciaNum(dValor);
		if (dValor.greater(CSIBigDecimal.ZERO))
		{
			CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - 6");
			CSIBigDecimal percDescMax = CSIBigDecimal.ZERO;
			CSIBigDecimal percDescMin = CSIBigDecimal.ZERO;
			
			CSIBigDecimal qtdInfoProduto = new CSIBigDecimal(produtoL.getQuantidade());
						
			if (usouTipoDesconto)
			{
				try
				{
					// The value is passed with its decimal point moved two places right (0.15
					// becomes 15) because aceita, called with isPercentual true, compares whole
					// percentages. Any of the listed database exceptions rejects the entry.
					SeletorTipoDesconto.filtraSelecionaDescontoManual(cmos, produtoL.getValorUnitario(), dValor.movePointRight(2), true);
				}
				catch (ExcecaoCADTransacaoEmAndamento ex)
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::ExcecaoCADTransacaoEmAndamento - "+ex);
					return false;
				} 	
				catch (ExcecaoCADOpcaoInvalida ex)
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::ExcecaoCADOpcaoInvalida - "+ex);
					return false;
				} 	
				catch (ExcecaoCADFatal ex)
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::ExcecaoCADFatal - "+ex);
					return false;
				} 	
				catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::ExcecaoCADNaoHaTransacaoEmAndamento - "+ex);
					return false;
				} 	
				catch (ExcecaoNaoLocal ex)
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::ExcecaoNaoLocal - "+ex);
					return false;
				} 	

				// Reads the limits the selector just wrote. For percentage types the limit is
				// scaled by the item quantity and moved two places left: maximum 10 with quantity
				// 2 gives 20, then 0.20.
				percDescMax = cmos.getDescontoMaximo().multiply(new CSIBigDecimal(produtoL.getQuantidade()));
				percDescMin = cmos.getDescontoMinimo().multiply(new CSIBigDecimal(produtoL.getQuantidade()));
				percDescMax = percDescMax.movePointLeft(2);
				percDescMin = percDescMin.movePointLeft(2);
				
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - dValor = "+dValor);
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - cmos.getDescontoMaximo() = "+cmos.getDescontoMaximo());
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - cmos.getDescontoMinimo() = "+cmos.getDescontoMinimo());
				
				// For fixed-value types the limits are recomputed as fractions of the unit price,
				// with no quantity scaling: a maximum of 5.00 over 50.00 gives 0.10.
				if (!cmos.getDescontoEmPercentual())
				{
					percDescMax = SeletorTipoDesconto.calculaDescontoMaximoPercentual(cmos, produtoL.getValorUnitario());
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - percDescMax = "+percDescMax);
					percDescMin = SeletorTipoDesconto.calculaDescontoMinimoPercentual(cmos,produtoL.getValorUnitario());
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - percDescMin = "+percDescMin);
				}

				// Both bounds are inclusive: with limits 0.05 and 0.20, an entry of 0.25 clears
				// descValido and ends in DESC_INVALIDO below.
				if ((dValor.greater(percDescMax)) || (dValor.lesser(percDescMin)))
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - valor inv\u00e1lido");
					descValido = false;	
				}
				// descParam equals dValor only on this path; otherwise it stays zero, and the
				// positive entry fails the next check.
				descParam = dValor;
			}
			
			
			/*
			 * TRATAMENTO DO DESCONTO QUANDO EXISTEM TIPOS DE DESCONTOS CADASTRADOS
			 */
			CSIDebug.println("descParam "+ descParam);
			CSIDebug.println("dValor "+ dValor);
			if ((dValor.lesserOrEquals(descParam)) && (descValido))
			{			
				CSIBigDecimal quant = qtdInfoProduto;
				// List unit price; per-component totals are compared against it, so valorDesconto
				// is a per-unit difference.
				CSIBigDecimal prUnitario = produtoL.getValorUnitario();
				CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
				
				// Aggregated products and unit-detailing baskets are repriced component by
				// component; any other product keeps valorDesconto at zero and falls through to
				// the flat percentage below.
				if((produto instanceof ProdutoAgregado) || ((produto instanceof Cesta) && ((Cesta)produto).getDetalharUnidadesCupom()))
				{
					// Calcula o desconto em percentual para produto agregado e cestas.
					if ((produto instanceof Cesta) && ((Cesta)produto).getDetalharUnidadesCupom())
					{
						
						// precoSemDescVal is the basket price with its fixed basket discount
						// removed; it is the base used to turn that fixed amount into a rate.
						CSIBigDecimal precoCesta = produto.getPrecoVenda().getValor();
						CSIBigDecimal descontoPerCesta = ((Cesta)produto).getDescontoAcrescimoPercentual();
						CSIBigDecimal descontoValCesta = ((Cesta)produto).getDescontoAcrescimo();
						CSIBigDecimal precoSemDescVal =  precoCesta.subtract(descontoValCesta);
						
						// Builds the discounted basket unit price as the sum of qtde times (item
						// price plus its adjustment). Adjustments are added to the price, so the
						// typed discount enters as a negative amount.
						Enumeration prodsDescAcresc =  ((Cesta)produto).getProdutos().elementos();
						while(prodsDescAcresc.hasMoreElements())
						{
							ProdutoDescontoAcrescimo prodDescAcresc = (ProdutoDescontoAcrescimo)prodsDescAcresc.nextElement();
							
							CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();
							CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();
							CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
							CSIBigDecimal aux = CSIBigDecimal.ZERO;
							
							// An item-level fixed value wins over an item-level percentage; the
							// percentage applies to the item price, so 5 on 20.00 gives 1.00.
							if (!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.ZERO))
								descAcresc = prodDescAcresc.getDesconto().getValor();
							else if (!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.ZERO))
							{
								aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
								// calcula o desconto em valor em cima do preco do item
								descAcresc = aux.multiply(precoItem, 2, 4);
							}
							// Se existe um valor de desconto definido a nivel de cesta calcula o desconto
							if (!descontoValCesta.equals(CSIBigDecimal.ZERO))
							{
								// Fixed basket amount converted to a rate: 10.00 off a 110.00
								// basket gives precoSemDescVal 100.00, then 10.00 × 100 / 100.00 =
								// 10, moved to 0.10.
								CSIBigDecimal descValPerc = descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal, 2);
								aux = descValPerc.movePointLeft(2);
								//calcula o desconto em cima do desconto em cima do preco do item do produto agregado
								if (!descAcresc.equals(CSIBigDecimal.ZERO))
								{
									// When an item adjustment exists, the basket rate applies to
									// the already adjusted price, compounding the two.
									CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
									descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
								}
								//calcula o desconto em cima do preco do item do produto agregado
								else
								{
									descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
								}
							}
							// Se existe um percentual de desconto definido a nivel de cesta calcula o desconto
							else if (!descontoPerCesta.equals(CSIBigDecimal.ZERO))
							{
								// Basket percentage, used only when no fixed basket amount is set,
								// applied the same way as the fixed rate above.
								aux = descontoPerCesta.movePointLeft(2);
								//calcula o desconto em cima do desconto em cima do preco do item do produto agregado
								if (!descAcresc.equals(CSIBigDecimal.ZERO))
								{
									CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
									descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
								}
								//calcula o desconto em cima do preco do item do produto agregado
								else
									descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
							}
							// The typed rate is applied last, negated, on the adjusted price.
							// Price 10.00, quantity 2, no other adjustments and dValor 0.10 give
							// -1.00 and a contribution of 2 × 9.00 = 18.00.
							aux = dValor.negative();
							//calcula o desconto em cima do desconto em cima do preco do item do produto agregado
							if (!descAcresc.equals(CSIBigDecimal.ZERO))
							{
								CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
								descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
							}
							//calcula o desconto em cima do preco do item do produto agregado
							else
								descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
							
							// A zero price or quantity rejects the whole entry with only a log
							// line, no error box.
							if (precoItem.equals(CSIBigDecimal.ZERO) || qtdeItem.equals(CSIBigDecimal.ZERO))
							{
								CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento:: Preco e quantidade Invalida");
								return false;
							}
							precoUnitario = precoUnitario.add(qtdeItem.multiply((precoItem.add(descAcresc)),2,4));
						}
					}
					else
					{
						// descPerc is the fraction of the price that remains. Each aggregated
						// product is discounted at its own price, and the parent only on what its
						// price exceeds their sum: parent 100.00 with parts 30.00 and 20.00 at
						// 0.10 gives 27.00 + 18.00 + 45.00 = 90.00.
						CSIBigDecimal descPerc = CSIBigDecimal.getUm().subtract(dValor);
						CSIBigDecimal precoPai = ((ProdutoAgregado)produto).getPrecoVenda().getValor();
						CSIBigDecimal precoAgregado = CSIBigDecimal.ZERO;
						CSIBigDecimal precoAgregados = CSIBigDecimal.ZERO;
						Produto prodAgreg = null;
						Enumeration e = ((ProdutoAgregado)produto).consultaProduto();
						while(e.hasMoreElements())
						{
							prodAgreg = (Produto)e.nextElement();
							precoAgregado = prodAgreg.getPrecoVenda().getValor();
							precoUnitario = precoUnitario.add(precoAgregado.multiply(descPerc,2,4));
							precoAgregados = precoAgregados.add(precoAgregado);
						}
						precoPai = precoPai.subtract(precoAgregados);
						// With a list unit price of 100.00, the 90.00 above yields a valorDesconto
						// of 10.00 in the next step.
						precoUnitario = precoUnitario.add(precoPai.multiply(descPerc,2,4));
					}
					
					// Pega o valor do desconto montado no caso de produto agregado ou cesta
					valorDesconto = prUnitario.subtract(precoUnitario);
				}
				
				// Caso esteja zerado calcula o desconto a partir do percentual digitado
				if (valorDesconto.equals(CSIBigDecimal.ZERO))
				{
					// Flat case: unit price times the rate, rounded by the internationalisation
					// rules and rebuilt with two decimals, so 19.90 × 0.10 = 1.99. It is also
					// reached when the per-component path gives exactly zero.
					valorDesconto = inter.arredonda(prUnitario.multiply(dValor));
					valorDesconto = CSIBigDecimal.getInstance(valorDesconto.toString(), 2);
				}
				
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - valorDesconto = "+valorDesconto);

				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - prUnitario = "+prUnitario);
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - dValor = "+dValor);
				
				// A discount that rounds to zero is rejected with PORCENTAGEM_PEQUENA instead of
				// being accepted as a no-op.
				if (valorDesconto.equals(CSIBigDecimal.ZERO))
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - 12");
					mostrarTelaErro(MensagensPDV.getDescricao(PORCENTAGEM_PEQUENA));		
					return false;
				}
				if (!desfazTudo)
				{
					CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - 7");
					//Criando objeto informacao do desconto
					try
					{
						CSIBigDecimal prUnitarioDes = prUnitario.multiply(qtdInfoProduto).subtract(valorDesconto);
						prUnitarioDes = CSIBigDecimal.getInstance(prUnitarioDes.toString(), 2);
						CSIBigDecimal descontoTotal = valorDesconto;
						
						CSIBigDecimal precoTotal = produtoL.getValorTotal();	
						precoTotal=precoTotal.setScale(2,4);		
						String uf = "";
						try
						{
							// The receipt-maximum parameter key cannot be built without the state
							// code, so an exception from the lookup rejects the entry.
							uf = buscaUF(componente);
						}
						catch(ExcecaoP2k ex)
						{
							CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento:: :: fazendo buscaUF ::  Exception "+ex);
							return false;
						}
						// *********************************************************** //
						// - valor maximo de cupom                                     //
						// *********************************************************** //
						try 
						{
							// The parameter key is VALOR_MAX_CF_ followed by the state code. When
							// the running total in cmos already exceeds that value,
							// TelaExibeMensagemValorMaximo is shown and the discount is refused.
							CSIBigDecimal valorMaxCupom=new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_"+uf));
							if(cmos.getValorTotal().greater(valorMaxCupom))
							{
								TelaExibeMensagemValorMaximo confirmacao=null;
								confirmacao = new TelaExibeMensagemValorMaximo(componente.getGerenciadorFrames().getFrame(),true,inter.numeroToString(valorMaxCupom),componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada());

								CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento - Tela de Mensagem ValorMaximo");
								confirmacao.play();

								CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento:: :: valor Max Cupom");
								return false;
							}
						}
						catch(Exception e)
						{
							// Any exception while reading or comparing the parameter is only
							// logged, so the discount is still accepted.
							CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento - :: processaDescontoValor :: Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]"+e);
						} 						
						// *********************************************************** //
						
						retornoTela.setValorDesconto(descontoTotal);
							

					}
					catch(Exception e)
					{
						// Any other exception in this block, including one from setValorDesconto,
						// rejects the entry.
						CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento:: :: processaDescontoValor ::  Exception "+e);
						return false;
					}
				}
			}	
			else
			{
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - 12");
				// Reached when the entry is outside the inclusive limits or no discount-type check
				// ran.
				mostrarTelaErro(MensagensPDV.getDescricao(DESC_INVALIDO));		
				return false;
			}
		}
		else
		{
			CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento::processaDescontoValor - 13");
			mostrarTelaErro(MensagensPDV.getDescricao(DESC_INVALIDO));		
			return false;
		}

		return true;
    }	    
    
    /**
     * Rotina utilizada para efetuar a selecao dos diferentes tipos de desconto.
     */
    static class SeletorTipoDesconto
    {
    	/**
    	 * Candidate search state: the base price, whether valorDesconto is a percentage, and the
    	 * typed amount; aceita tests each discount type against these.
    	 */
    	private CSIBigDecimal valorBase;
    	private boolean isPercentual;
    	private CSIBigDecimal valorDesconto;
    	
    	public static void filtraSelecionaDescontoManual(GerenciadorCMOS cmos, CSIBigDecimal valorBase,
                                                         CSIBigDecimal valorDescontoDigitado, boolean isPercentual)
                                                  throws ExcecaoNaoLocal,
    													 ExcecaoCADTransacaoEmAndamento,
    													 ExcecaoCADOpcaoInvalida,
    													 ExcecaoCADFatal,
    													 ExcecaoCADNaoHaTransacaoEmAndamento
        {
    		// With no manual discount keys in cmos, the method returns early and leaves the
    		// existing limits in cmos untouched.
    		Collection chaves = cmos.getChavesTiposDescontosManuais();
    		if((chaves == null) || (chaves.isEmpty()))
    		{
    			return;
    		}
    		
    		ArrayList tiposDescontos = buscaTiposDesconto(chaves);
    		
    		SeletorTipoDesconto seletorTipoDesconto = new SeletorTipoDesconto(valorBase, 
    		                                                                  isPercentual, 
    		                                                                  valorDescontoDigitado);
    	
    		// The chosen type's limits, percentage flag and type are written into cmos. The
    		// authorising profile is set only when the type demands authorisation and is cleared
    		// to null otherwise, so an earlier profile never lingers.
    		TipoDescontoProdutoMercadologico tipoDescontoSelecionado = seletorTipoDesconto.seleciona(tiposDescontos);
    		
			//Coloco os valores do maximo e minimo do tipo de desconto selecionado
    		cmos.setDescontoMaximo(MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDescontoSelecionado));
    		cmos.setDescontoMinimo(MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDescontoSelecionado));
			cmos.setDescontoEmPercentual(MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDescontoSelecionado));
			cmos.setTipoDesconto(tipoDescontoSelecionado.getTipoDesconto());
			String perfilAutorizacao;
			if(tipoDescontoSelecionado.getFlagAutorizacao())
			{
				perfilAutorizacao = tipoDescontoSelecionado.getPerfilAutorizacao();
			}
			else
			{
				perfilAutorizacao = null;
			}
			cmos.setPerfilAutorizador(perfilAutorizacao);
        }

        /**
         * Busca os tipos de desconto associados as chaves
         */
        private static ArrayList buscaTiposDesconto(Collection chaves)
                                             throws ExcecaoCADFatal,
                                                    ExcecaoCADTransacaoEmAndamento,
                                                    ExcecaoCADOpcaoInvalida,
                                                    ExcecaoErroCAD,
                                                    ExcecaoCADNaoHaTransacaoEmAndamento
        {
        	// Returns types in the keys' iteration order. A key with no stored type is skipped, so
        	// the list can be shorter than chaves. Other lookup exceptions propagate to the
        	// caller.
        	ArrayList tiposDescontos = new ArrayList();
        	
        	CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = 
        	    ConcentradorCadastrosTipoDescontoProdutoMercadologico.getCadastroBancoTipoDescontoProdutoMercadologico();
        	CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc = 
        	    ConcentradorCadastrosTipoDescontoProdutoMercadologico.getCadastroTipoDescontoProdutoMercadologico(); 
        	
        	Enumeration enumeration = Collections.enumeration(chaves);
        	while (enumeration.hasMoreElements())
			{
        		ChaveTipoDescontoProdutoMercadologico chaveAtual = (ChaveTipoDescontoProdutoMercadologico) enumeration.nextElement(); 
				
        		// Each lookup runs in its own begin and commit pair, committed whether or not the
        		// type was found.
        		cadBancoTipoDescProdMerc.beginTransaction(6);
        		
        		try
				{
        			tiposDescontos.add(cadTipoDescProdMerc.busca(chaveAtual));
				}
				catch (ExcecaoObjetoInexistente e1)
				{
				}
        		
				cadBancoTipoDescProdMerc.commitTransaction();
			}
        	
        	return tiposDescontos;
        }

        /**
         * Construtor para auxilio a selecao.
         */
        public SeletorTipoDesconto(CSIBigDecimal valorBase, boolean isPercentual, CSIBigDecimal valorDesconto)
        {
        	super();
        	this.valorBase = valorBase;
        	this.isPercentual = isPercentual;
        	this.valorDesconto = valorDesconto;
        }
        
        /**
         * @return Primeiro tipo de desconto aceito ou, se nenhum for aceito, o primeiro tipo da lista
         */
        public TipoDescontoProdutoMercadologico seleciona(List tiposDescontos)
        {
        	// The order of tiposDescontos decides ties: the first type whose range holds the
        	// amount wins. If none does, the first type is used anyway, and its limits then drive
        	// the range check in processaDescontoValor.
        	TipoDescontoProdutoMercadologico resultado = null;
        	
        	Enumeration enumeration = Collections.enumeration(tiposDescontos);
        	while(enumeration.hasMoreElements())
        	{
        		TipoDescontoProdutoMercadologico tipoDescontoAtual = 
        		    (TipoDescontoProdutoMercadologico) enumeration.nextElement();
        		if(this.aceita(tipoDescontoAtual))
        		{
        			resultado = tipoDescontoAtual;
        			break;
        		}
        	}

            // usa o primeiro tipo da lista se nenhum for aceito
            if (resultado == null)
            {
                resultado = (TipoDescontoProdutoMercadologico)tiposDescontos.get(0);
            }
        	
        	return resultado;
        }

        /**
         * Verifica em qual tipo de desconto se enquadra o valor do desconto
         */
        private boolean aceita(TipoDescontoProdutoMercadologico tipoDescontoAtual)
        {
        	// Both bounds are inclusive. With isPercentual, a fixed-value type with maximum 5.00
        	// on base 50.00 gives 0.10, moved to 10, so a typed 15 is refused.
        	boolean resultado = false;
        	
        	// utilizar isPercentual para calcular o maximo e minimo percentual correspondente
        	// utilizar o preco para comparar os limites similar
        	
        	CSIBigDecimal maximo;
        	CSIBigDecimal minimo;
        	
        	if(this.isPercentual)
        	{
        		maximo = this.calculaDescontoMaximoPercentual(this.valorBase,
        		                                                         tipoDescontoAtual);
        		
        		minimo = this.calculaDescontoMinimoPercentual(this.valorBase,
        		                                                         tipoDescontoAtual);
        	}
        	else
        	{
        		maximo = this.calculaDescontoMaximoValor(this.valorBase, tipoDescontoAtual);
        		minimo = this.calculaDescontoMinimoValor(this.valorBase, tipoDescontoAtual);
        	}

    		boolean minimoOk = this.valorDesconto.greaterOrEquals(minimo);
    		boolean maximoOk = this.valorDesconto.lesserOrEquals(maximo);

    		resultado = minimoOk && maximoOk;

        	return resultado;
        }

        /**
         * @return Valor minimo de desconto do tipo em valor absoluto
         */
        private CSIBigDecimal calculaDescontoMinimoValor(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto)
		{
        	// Percentage types give minimum times base moved two places left, so 10 on 50.00 gives
        	// 5.00; fixed types return the stored amount.
        	boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
        	CSIBigDecimal descontoMinimo = MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDesconto);        	
        	CSIBigDecimal resultado;
        	
        	if(isDescontoEmPercentual)
        	{
        		resultado = descontoMinimo.multiply(valorBase, 2, 4);
        		resultado = resultado.movePointLeft(2); // divide por 100
        	}
        	else
        	{
        		resultado = descontoMinimo;
        	}
        	
			return resultado;
		}
        

        /**
         * @return Valor maximo de desconto do tipo em valor absoluto
         */
        private CSIBigDecimal calculaDescontoMaximoValor(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto)
		{
        	// Same conversion as the minimum: a percentage maximum of 20 on 50.00 gives 10.00.
        	boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
        	CSIBigDecimal descontoMaximo = MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDesconto);        	
        	CSIBigDecimal resultado;
        	
        	if(isDescontoEmPercentual)
        	{
        		resultado = descontoMaximo.multiply(valorBase, 2, 4);
        		resultado = resultado.movePointLeft(2); // divide por 100
        	}
        	else
        	{
        		resultado = descontoMaximo;
        	}
        	
			return resultado;
		}
        
        /**
         * @return Valor minimo de desconto do tipo em percentual
         */
        private CSIBigDecimal calculaDescontoMinimoPercentual(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto)
		{
        	// Fixed types are converted to a whole percentage of valorBase: 2.50 on 50.00 gives
        	// 0.05, moved to 5. Percentage types pass through unchanged.
        	boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
        	CSIBigDecimal descontoMinimo = MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDesconto);        	
        	CSIBigDecimal resultado;
        	
        	if(isDescontoEmPercentual)
        	{
        		resultado = descontoMinimo;
        	}
        	else
        	{
        		resultado = descontoMinimo.divide(valorBase, 2, 4);
        		resultado = resultado.movePointRight(2); // multiplica por 100
        	}
        	
			return resultado;
		}
        
        /**
         * @return Valor maximo de desconto do tipo em percentual
         */
        private CSIBigDecimal calculaDescontoMaximoPercentual(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto)
		{
        	// Same conversion as the minimum: 5.00 on 50.00 gives 0.10, moved to 10.
        	boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
        	CSIBigDecimal descontoMaximo = MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDesconto);        	
        	CSIBigDecimal resultado;
        	
        	if(isDescontoEmPercentual)
        	{
        		resultado = descontoMaximo;
        	}
        	else
        	{
        		resultado = descontoMaximo.divide(valorBase, 2, 4);
        		resultado = resultado.movePointRight(2); // multiplica por 100
        	}
        	
			return resultado;
		}

        /**
         * @return Desconto minimo do cmos em relacao ao preco unitario
         */
        public static CSIBigDecimal calculaDescontoMinimoPercentual(GerenciadorCMOS cmos,CSIBigDecimal precoUnitario)
		{
	    	// Unlike the instance methods, the result stays a fraction and is not moved two
	    	// places, matching the scale of dValor in processaDescontoValor.
	    	CSIBigDecimal precoUni = precoUnitario;
		
			return cmos.getDescontoMinimo().divide(precoUni, 2, 4);
		}

        /**
         * @return Desconto maximo do cmos em relacao ao preco unitario
         */

        public static CSIBigDecimal calculaDescontoMaximoPercentual(GerenciadorCMOS cmos,CSIBigDecimal precoUnitario)
		{
	    	// For example, a maximum of 5.00 over 50.00 returns 0.10.
	    	CSIBigDecimal precoUni = precoUnitario;
			
			return cmos.getDescontoMaximo().divide(precoUni, 2, 4);
		}
    }

	protected final String buscaUF(Componente componente) throws ExcecaoP2k
	{
		// Reads the state code cached in cmos. Only when it is null or empty is the store loaded
		// by its configured code and the code written back, so later calls skip the database.
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		String uf = cmos.getUF();
		
		// o atributo do cmos contem a informacao?
		if ((uf == null) || ((uf != null) && (uf.length() == 0)))  
		{
			// Created up front so banco is not null when the catch block calls
			// rollbackTransaction.
			CADBancoLojas banco = new CADBancoLojas();
			Loja loja = null;
			try 
			{
				banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
				// Pega o objeto CADLojas
				CadastroLoja cadastro = componente.getConcentradorCadastros().getCadastroLoja();
				banco.beginTransaction(6);
				loja = cadastro.busca(new ChaveString(codigoLoja));
				banco.commitTransaction();
			} 
			catch (ExcecaoP2k e) 
			{
				// Rollback errors are ignored; the method then returns the null or empty cached
				// value instead of throwing.
				try 
	            {
	                banco.rollbackTransaction();
	            }
	            catch(Exception el) { }
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento:: :: buscaUF() ::  Exception "+e);
				return uf;
			}
			
			uf = loja.getEndereco().getUF();
			CSIDebug.println(DEBUG_TEXTO+"buscaUF() :: Pegou o uf do banco!!!",3);
			
			// persiste o dado no cmos
			try 
			{
				// If writing back fails, the code read from the database is still returned, only
				// without being cached.
				cmos.setUF(uf);
			}
			catch (ExcecaoNaoLocal e)
			{
				CSIDebug.println("TelaDescontoPorcentagemItensListaCasamento:: buscaUF "+ e);
				return uf;
			}
		}
		
		CSIDebug.println(DEBUG_TEXTO+"buscaUF() :: uf = "+uf,3);
		return uf;
	}
	
	private void mostrarTelaErro(String msg)
	{
		// Null parent, so the error box is not attached to this dialog's window; it blocks until
		// dismissed.
		JOptionPane.showMessageDialog(null,
				msg,
				"",
				JOptionPane.ERROR_MESSAGE);
	}
}
