/*
 * Shows a small dialog where the operator types a money discount for one wedding-list item, checks
 * it against the discount limits held in the point-of-sale CMOS and, when it passes, hands the
 * value back to the caller. A caller builds the dialog with the component, the list item and its
 * product, then calls play(). tratarTeclas handles a key: ESC closes with return type 1, and ENTER
 * runs processaDescontoValor, closing with type 0 and the typed value only if that returns true.
 * Validation may first let the nested SeletorTipoDesconto pick a manual discount type and write
 * its limits into the CMOS; it then checks the price, rebuilds prices for aggregated products and
 * detailed baskets, and for fiscal-coupon sales compares the sale total with a per-state ceiling
 * found through buscaUF. The CMOS object is state shared by the selector, the range check and
 * buscaUF, which read it and change it.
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
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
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
import com.fensaro.services.gui.dataInput.CSIMoney;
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
import java.awt.event.MouseEvent;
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
 * The caller reads the result from the RetornoTelaDescontoValorItensListaCasamento that play()
 * returns; the typed value is stored there only after processaDescontoValor accepts it.
 */
public class TelaDescontoValorItensListaCasamento extends CSIDialog
{
    private static final String DEBUG_TEXTO = "TelaDescontoValorItensListaCasamento :: ";

    /**
     * Self reference used by the exit and confirm paths to dispose the dialog; it is set in
     * initialize, so it is null until then.
     */
    private TelaDescontoValorItensListaCasamento tela;

    private boolean focoInicial = true;

    private static final long serialVersionUID = -8706059411875293151L;

    public static final int ORIGEM_CAMPO_PRODUTO = 0;


    public static final int ORIGEM_CAMPO_QUANTIDADE = 1;

    /**
     * Message key looked up in MensagensPDV for the error shown when the value is zero, negative,
     * or fails the price or range checks.
     */
    private final static String DESC_INVALIDO  = "PDV675";

    private JLabel jLabel1;

    private final static String VALOR_DESCONTO = "PDV26";

    private final static String AJUSTE_DESCONTO = "PDV179";

    /**
     * Label texts are read from MensagensPDV once, when the class loads, and stay fixed for the
     * life of the class.
     */
    private static final String LC_OFF_DESCONTO_VALOR_TEXTO1 =
            MensagensPDV.getDescricao("LC_OFF_DESCONTO_VALOR_TEXTO1");

    private static final String LC_OFF_DESCONTO_VALOR_TEXTO2 =
            MensagensPDV.getDescricao("LC_OFF_DESCONTO_VALOR_TEXTO2");

    private ProdutoListaCasamento produtoL;

    private Produto produto;

    /**
     * Result handed to the caller by play(); ESC replaces it with a fresh instance, so it should
     * be read only after the dialog closes.
     */
    private RetornoTelaDescontoValorItensListaCasamento retornoTela;


    /**
     * Shared listener for keys and focus on the money field, built with number checking off.
     */
    private EventHandler eventHandler = new EventHandler(false);

    String codigoUsuario = null;

    Usuario user = null;


    /**
     * Point-of-sale CMOS taken from the component's peripherals; the discount limits, the discount
     * type, the authoriser profile and the sale total are read from it or written to it.
     */
    GerenciadorCMOS cmos = null;


    EventoTransicaoEstado evento = null;


    ParametroMacroOperacao macroOperacao = null;


    /**
     * Source of the configuration, the macro-operation state, the frames and the peripherals used
     * during validation.
     */
    Componente componente = null;

    private ControladorPerifericos control;

    private JLabel jLabel2;

    private JPanel panelPrincipal;

    private CSIMoney txtDescontoValor;

    /**
     * Builds only the widgets: componente, cmos and the product fields stay null, and no event
     * listeners are added.
     */
    private TelaDescontoValorItensListaCasamento(Frame owner, String title, boolean modal)
    {
        super(owner, title, modal);

        initialize();

        retornoTela = new RetornoTelaDescontoValorItensListaCasamento();

    }

    /**
     * Order matters here. control must be taken from componente before cmos is read from it, and
     * initialize must create txtDescontoValor before adicionaEventos attaches listeners to it.
     * componente must not be null, since getPerifericos is called on it at once.
     */
    public TelaDescontoValorItensListaCasamento(Frame owner,
                                                String title,
                                                boolean modal,
                                                Componente componente,
                                                ProdutoListaCasamento produtoL,
                                                Produto produto)
    {
        super(owner, title, modal);

        retornoTela = new RetornoTelaDescontoValorItensListaCasamento();

        this.componente = componente;

        this.control = componente.getPerifericos();

        this.produtoL = produtoL;

        this.produto = produto;

        this.cmos = (GerenciadorCMOS) control.getCmos();

        initialize();

        adicionaEventos();
    }

    /**
     * Listener for the money field. On focus it selects the whole text, so a new value replaces
     * the old one, and it consumes key events while the last key recorded by keyboardDone is a
     * space.
     */
    class EventHandler implements ActionListener, KeyListener, FocusListener
    {

        /**
         * Last key code recorded by keyboardDone; it is -1 until then, and only that method
         * updates it.
         */
        int keyCode = -1;

        boolean checarNumber = false;

        EventHandler(boolean checarNumber)
        {
            this.checarNumber = checarNumber;
        }

        public void actionPerformed(ActionEvent e)
        {
            fireAction(e);
        }

        private void fireAction(AWTEvent e)
        {
            CSIBigDecimal desconto = new CSIBigDecimal(txtDescontoValor.getText());

        }

        public void keyPressed(KeyEvent e) {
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
         * The space test uses the stored keyCode, not the code carried by e, so after keyboardDone
         * has seen a space, each later key event is consumed until another key is recorded.
         */
        private void validarDigitacaoCampo(KeyEvent e)
        {
            if (keyCode == KeyEvent.VK_SPACE) {
                e.consume();
            }

            char value;

            if (checarNumber) {
                value = e.getKeyChar();


            }
        }

        /**
         * With the text selected, the first typed digit overwrites the current value instead of
         * being appended to it.
         */
        public void focusGained(FocusEvent e)
        {

            if (e.getSource() instanceof JTextField) {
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
         * The key code is recorded before validating so that validarDigitacaoCampo sees it.
         */
        public void keyboardDone(KeyEvent e)
        {
            keyCode = e.getKeyCode();
            validarDigitacaoCampo(e);

            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            { }

            if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            { }
        }
    }

    /**
     * When the dialog is modal, show() blocks until it is disposed, so retornoTela is read
     * afterwards and reflects whatever tratarTeclas or executarSaida left there, including the
     * fresh instance made on ESC. For a non-modal dialog it returns at once with the initial
     * instance.
     */
    public RetornoTelaDescontoValorItensListaCasamento play()
    {
        this.show();
        return retornoTela;
    }

    /**
     * Uses absolute positioning (null layout), so each widget's bounds are set by hand inside a
     * fixed 380 by 115 window that cannot be resized. The closure key listener is attached here,
     * so dialogs from both constructors get it.
     */
    private void initialize()
    {
        tela = this;
        panelPrincipal = new JPanel();
        panelPrincipal.setLayout(null);
        panelPrincipal.setName("panelPrincipal");

        this.setResizable(false);

        txtDescontoValor = new CSIMoney();
        panelPrincipal.add(txtDescontoValor);
        txtDescontoValor.setBounds(17, 52, 110, 21);
        txtDescontoValor.addKeyListener(new TelaDescontoValorItensListaCasamentoClosure(this));

        jLabel1 = new JLabel();
        jLabel1.setFont(new java.awt.Font("Arial",1,12));
        panelPrincipal.add(jLabel1);
        jLabel1.setText(LC_OFF_DESCONTO_VALOR_TEXTO1);
        jLabel1.setBounds(17, 7, 229, 14);

        jLabel2 = new JLabel();
        jLabel2.setFont(new java.awt.Font("Arial",1,12));
        panelPrincipal.add(jLabel2);
        jLabel2.setText(LC_OFF_DESCONTO_VALOR_TEXTO2);
        jLabel2.setBounds(17, 26, 349, 14);

        this.setSize(new Dimension(380, 115));
        this.setContentPane(panelPrincipal);
        panelPrincipal.setPreferredSize(new Dimension(370,110));

    }

    /**
     * Called from the public constructor only; a dialog from the private constructor has no focus
     * or shared key listener on the field.
     */
    private void adicionaEventos(){
    	txtDescontoValor.addKeyListener(eventHandler);
    	txtDescontoValor.addFocusListener(eventHandler);
    }

    /**
     * Adapter that leaves only mouseClicked to implement; the other mouse callbacks do nothing.
     */
    private abstract class MouseClick implements MouseListener
    {
        public abstract void mouseClicked(MouseEvent evt);

        public void mouseEntered(MouseEvent e)
        { }

        public void mouseExited(MouseEvent e)
        { }

        public void mousePressed(MouseEvent e)
        { }

        public void mouseReleased(MouseEvent e)
        { }
    }

    /**
     * Discards any stored value by replacing the result with a new instance before the caller
     * reads it.
     */
    private void montaRespostaBtnCancel()
    {
        retornoTela = new RetornoTelaDescontoValorItensListaCasamento();
    }

    /**
     * Yes/No dialog drawn inside the content pane with the options "sim" and "nao".
     * showInternalOptionDialog returns the index of the chosen option, so picking "sim" (index 0,
     * equal to YES_OPTION) yields true, while "nao" or closing the dialog yields false. It also
     * sets focoInicial back to true.
     */
    private boolean confirmar(String msg) {
        focoInicial = true;
        String[] mens = { "sim", "nao" };
        return (JOptionPane.showInternalOptionDialog(this.getContentPane(),
                msg, "confirma operacao",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                mens, null) == JOptionPane.YES_OPTION ? true : false);

    }

    /**
     * Return type 1 marks a cancelled exit. It is set on the new instance made by
     * montaRespostaBtnCancel, so these two calls must stay in this order.
     */
    private void executarSaida()
    {
        CSIDebug.println(DEBUG_TEXTO + "Saindo da tela pela tecla ESC");
        montaRespostaBtnCancel();
        retornoTela.setTipoRetorno(1);
        tela.dispose();
    }
    

    /**
     * Only ESC and ENTER act; other keys are just logged, and the row and column values are used
     * only in the log. On ENTER the field value is read twice, once for validation and once for
     * the result. When validation fails the dialog stays open so the operator can type again.
     */
    final void tratarTeclas(KeyEvent e,int linhaGeral, int colunaGeral)
    {
        CSIDebug.println(DEBUG_TEXTO + "Tratando tecla: " + KeyEvent.getKeyText(e.getKeyCode()) + ", Linha: " + linhaGeral + ", Coluna: " + colunaGeral);

        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            executarSaida();

        }
        else if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (processaDescontoValor(produtoL, produto, txtDescontoValor.getValor())){
            	retornoTela.setTipoRetorno(0);
                retornoTela.setValorDesconto(txtDescontoValor.getValor());
            	tela.dispose();
            }
        }
    }

    /**
     * Returns true when dValor may be applied as a money discount on the list item, and false
     * after showing or logging why not. It rejects zero or negative values. When the CMOS carries
     * a discount type it lets SeletorTipoDesconto pick the manual type and checks dValor against
     * that type's limits. It checks dValor against the item price, rebuilds the discounted price
     * for aggregated products and detailed baskets, and for fiscal-coupon sales compares the total
     * with the per-state ceiling. produtoL must not be null, because its quantity and unit price
     * are read before any test.
     */
    private boolean processaDescontoValor(ProdutoListaCasamento produtoL,
                                          Produto produto,
                                          CSIBigDecimal dValor)
    {
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        boolean descValido = true;
        boolean usouTipoDesconto = false;

        CSIBigDecimal descParam = CSIBigDecimal.getZero();
        boolean desfazTudo = false;


        // A discount type counts as in use only when the type and a positive maximum are both
        // present in the CMOS; otherwise no range check runs and descParam stays zero.
        if (cmos.getTipoDesconto() != null && cmos.getDescontoMaximo() != null && cmos.getDescontoMaximo().greater(CSIBigDecimal.getZero())) {
            usouTipoDesconto = true;
        }

        if (dValor.greater(CSIBigDecimal.getZero()))
        {
            CSIDebug.println("MicValorDesconto::processa - 6");

            EstadoMacroOperacao estado = componente.getEstadoMacroOperacao();

            String estadoDesc         = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();

            CSIBigDecimal valDescMax = CSIBigDecimal.getZero();

            CSIBigDecimal valDescMin = CSIBigDecimal.getZero();

            // Starts as the list item quantity; it is later forced to 1 unless the state is
            // VENDA5096 reached through the DESCONTO key.
            CSIBigDecimal quantidade = new CSIBigDecimal(produtoL.getQuantidade());

            CSIBigDecimal prUnitario  = produtoL.getValorUnitario();

            if (usouTipoDesconto) {
                try {
                    // May replace the CMOS limits, discount type and authoriser profile with those
                    // of the first manual type whose range contains dValor, measured against the
                    // unit price. Any of the database exceptions caught here aborts with false and
                    // shows no message.
                    SeletorTipoDesconto.filtraSelecionaDescontoManual(cmos, produtoL.getValorUnitario(), dValor, false);
                } catch (ExcecaoCADTransacaoEmAndamento ex) {
                    CSIDebug.println("TelaDescontoValorItensListaCasamento - ExcecaoCADTransacaoEmAndamento " + ex);
                    return false;
                } catch (ExcecaoCADOpcaoInvalida ex) {
                    CSIDebug.println("TelaDescontoValorItensListaCasamento - ExcecaoCADOpcaoInvalida " + ex);
                    return false;
                } catch (ExcecaoCADFatal ex) {
                    CSIDebug.println("TelaDescontoValorItensListaCasamento - ExcecaoCADFatal " + ex);
                    return false;
                } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex) {
                    CSIDebug.println("TelaDescontoValorItensListaCasamento - ExcecaoCADNaoHaTransacaoEmAndamento " + ex);
                    return false;
                }catch(ExcecaoNaoLocal ex){
                    CSIDebug.println("TelaDescontoValorItensListaCasamento - ExcecaoNaoLocal " + ex);
                    return false;
                }

                CSIDebug.println("TelaDescontoValorItensListaCasamento::processa - cmos.getDescontoMaximo() = " + cmos.getDescontoMaximo());

                // In state VENDA5096 entered by the DESCONTO key, the limits are per unit and are
                // scaled by the CMOS product quantity, so a maximum of 2.00 with quantity 3 allows
                // 6.00. In any other state the limits apply to a single unit.
                if(estado.getChaveString().trim().equals("VENDA5096") && estado.getLinkTecla().getChaveString().trim().equals("DESCONTO")){

	                valDescMax  = cmos.getDescontoMaximo().multiply( cmos.getInformacoesProduto().getQuantidade() );

	                valDescMin = cmos.getDescontoMinimo().multiply( cmos.getInformacoesProduto().getQuantidade() );

                }
                else{
	                quantidade = new CSIBigDecimal("1");

	                valDescMin = cmos.getDescontoMinimo();
	                valDescMax = cmos.getDescontoMaximo();

                }

                // Percentual limits are turned into money using the list unit price: a 10 percent
                // maximum on 50.00 gives 500.00, then 5.00 after moving the decimal point two
                // places.
                if(cmos.getDescontoEmPercentual())
                {
                    CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();

                    if (produtoL != null)
                    {
                        precoUnitario = produtoL.getValorUnitario();
                    }

                    valDescMax = precoUnitario.multiply(valDescMax, 2, 4);
                    valDescMax = valDescMax.movePointLeft(2);

                    valDescMin = precoUnitario.multiply(valDescMin, 2, 4);
                    valDescMin = valDescMin.movePointLeft(2);

                 }
                CSIDebug.println("TelaDescontoValorItensListaCasamento::processaDescontoValor - valDescMax = " + valDescMax);

                // Both bounds are inclusive. A value outside them marks the discount invalid,
                // which later leads to the error message.
                if (dValor.greater(valDescMax) ||
                    dValor.lesser(valDescMin))
                {
                    CSIDebug.println("TelaDescontoValorItensListaCasamento::processaDescontoValor - valor inválido");
                    descValido = false;

                }

                // descParam holds dValor only when a discount type was used.
                descParam = dValor;
            }

            CSIDebug.println("valor dvalor" + dValor);
            CSIDebug.println("valor prUnitario" + prUnitario);
            CSIDebug.println("valor descParam" + descParam);
            CSIDebug.println(getClass() + " estado atual "+ estado.getChaveString());
            CSIDebug.println(getClass() + "valor tecla "+ estado.getLinkTecla().getChaveString());
            CSIDebug.println(getClass() + "valor tecla "+ estado.getLinkTecla().getDescricao());


            // Repeats the state test so that quantity is also 1 when no discount type was used,
            // since the earlier reset to 1 runs only inside that branch.
            if(!estado.getChaveString().trim().equals("VENDA5096") || !estado.getLinkTecla().getChaveString().trim().equals("DESCONTO"))
            {
                quantidade = new CSIBigDecimal("1");
            }

            CSIDebug.println(getClass() + " valor quantidade "+ quantidade);

            // dValor must be strictly below the item total (unit price times quantity), must not
            // exceed unit price times descParam times quantity, and must have passed the range
            // check. For example, with unit price 20.00 and quantity 1, a dValor of 20.00 fails
            // the first test, while 5.00 passes it.
            if ((dValor.lesser(prUnitario.multiply(quantidade)))                                                      &&
                (dValor.lesserOrEquals(prUnitario.multiply(descParam,2,4).multiply(quantidade)))&&
                descValido)
            {
                CSIDebug.println("TelaDescontoValorItensListaCasamento::processaDescontoValor - 7");
                CSIBigDecimal precoUnitario = CSIBigDecimal.getZero();
                // Discount as a fraction of the item total: dValor 5.00 on unit price 20.00 and
                // quantity 1 gives 500.00 / 20.00 = 25.00, then 0.25.
                CSIBigDecimal descPerc = dValor.multiply(CSIBigDecimal.getCem()).divide(prUnitario.multiply(quantidade),2);
                descPerc =descPerc.movePointLeft(2);

                // Only aggregated products, and baskets flagged to detail their units on the
                // coupon, get their price rebuilt from their parts; other products go straight to
                // the fiscal-coupon check.
                if (produto instanceof ProdutoAgregado ||
                    (produto instanceof Cesta && ((Cesta) produto).getDetalharUnidadesCupom()) )
                {

                    // For each basket item, descAcresc collects the item's own adjustment, then
                    // the basket-level one, then the new discount, each applied to the item price
                    // already adjusted by the step before. The item then adds its quantity times
                    // its adjusted price to precoUnitario.
                    if  (produto instanceof Cesta && ((Cesta) produto).getDetalharUnidadesCupom())
                    {
                        ProdutoDescontoAcrescimo prodDescAcresc;

                        CSIBigDecimal precoCesta = produto.getPrecoVenda().getValor();

                        CSIBigDecimal descontoPerCesta = ((Cesta) produto).getDescontoAcrescimoPercentual();

                        CSIBigDecimal descontoValCesta = ((Cesta) produto).getDescontoAcrescimo();

                        // Basket price with its money adjustment removed; the money adjustment is
                        // turned into a percentage of this base.
                        CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);

                        Enumeration prodsDescAcresc = ((Cesta) produto).getProdutos().elementos();

                        while (prodsDescAcresc.hasMoreElements())
                        {
                            prodDescAcresc = (ProdutoDescontoAcrescimo) prodsDescAcresc.nextElement();

                            CSIBigDecimal precoItem = prodDescAcresc.getProduto().getPrecoVenda().getValor();

                            CSIBigDecimal qtdeItem = prodDescAcresc.getQtde();

                            CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
                            CSIBigDecimal aux = CSIBigDecimal.getZero();

                            // An item money adjustment takes priority over its percentage; the
                            // percentage, as a fraction, is applied to the item price only when
                            // the money value is zero.
                            if (!prodDescAcresc.getDesconto().getValor().equals(CSIBigDecimal.getZero()))
                            {
                                descAcresc = prodDescAcresc.getDesconto().getValor();
                            }
                            else if (!prodDescAcresc.getDesconto().getValorPercentual().equals(CSIBigDecimal.getZero()))
                            {
                                aux = prodDescAcresc.getDesconto().getValorPercentual().movePointLeft(2);
                                descAcresc = aux.multiply(precoItem,2,4);
                            }


                               // A basket money adjustment takes priority over the basket
                               // percentage, and either one is applied on top of the item price
                               // already adjusted by the item's own adjustment.
                               if (!descontoValCesta.equals(CSIBigDecimal.getZero()))
                               {
                                   CSIBigDecimal descValPerc = descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal,2);
                                   aux = descValPerc.movePointLeft(2);

                                   if (!descAcresc.equals(CSIBigDecimal.getZero()))
                                   {
                                        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                                        descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
                                   }
                                   else
                                   {
                                        descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
                                   }
                               }
                               else if (!descontoPerCesta.equals(CSIBigDecimal.getZero()))
                               {
                                    aux = descontoPerCesta.movePointLeft(2);

                                   if (!descAcresc.equals(CSIBigDecimal.getZero()))
                                   {
                                        CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                                        descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
                                   }
                                   else
                                   {
                                        descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
                                   }
                               }



                               // The new discount is applied as a negative fraction: an item price
                               // of 10.00 with no prior adjustment and descPerc 0.25 gives
                               // descAcresc -2.50, so the item counts 7.50 per unit.
                               aux = descPerc.negative();

                               if (!descAcresc.equals(CSIBigDecimal.getZero()))
                               {
                                    CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
                                    descAcresc = descAcresc.add(aux.multiply(precoItemTemp,2,4));
                               }
                               else
                               {
                                    descAcresc = descAcresc.add(aux.multiply(precoItem,2,4));
                               }

                            // A zero item price or quantity stops validation with false. This
                            // check runs after the item's adjustment is worked out but before the
                            // item is added to the total.
                            if (precoItem.equals(CSIBigDecimal.getZero()) || qtdeItem.equals(CSIBigDecimal.getZero()))
                            {
                                CSIDebug.println("TelaDescontoValorItensListaCasamento - Preço e quantidade Invalida ");
                                return false;
                            }
                            precoUnitario = precoUnitario.add(qtdeItem.multiply(precoItem.add(descAcresc),2,4));
                        }
                    }
                    else
                    {
                        // Turns the discount fraction into the share kept: 0.25 becomes 0.75.
                        descPerc = CSIBigDecimal.getUm().subtract(descPerc);


                        // The parent price includes its aggregated products, so each part and the
                        // parent's own remainder are scaled by the share kept. For example, a
                        // parent of 100.00 with parts of 30.00 and 20.00 and a 10 percent discount
                        // gives 27.00 + 18.00 + 0.90 times 50.00 = 90.00.
                        CSIBigDecimal precoPai = ((ProdutoAgregado) produto).getPrecoVenda().getValor();

                        CSIBigDecimal precoAgregado = CSIBigDecimal.getZero();

                        CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();

                        Produto prodAgreg = null;

                        Enumeration e = ((ProdutoAgregado) produto).consultaProduto();

                        while (e.hasMoreElements())
                        {
                            prodAgreg = (Produto) e.nextElement();

                            precoAgregado = prodAgreg.getPrecoVenda().getValor();

                            precoUnitario = precoUnitario.add(precoAgregado.multiply(descPerc,2,4));

                            precoAgregados = precoAgregados.add(precoAgregado);
                        }

                        precoPai = precoPai.subtract(precoAgregados);

                        precoUnitario = precoUnitario.add(precoPai.multiply(descPerc,2,4));
                    }

                    // Difference between the list unit price and the rebuilt price, written to the
                    // debug log.
                    CSIBigDecimal dValorTemp  = prUnitario.subtract(precoUnitario);

                    CSIDebug.println("prunitario " + prUnitario);
                    CSIDebug.println("prunitario " + precoUnitario);
                    CSIDebug.println("dvalortemp " + dValorTemp);
                }

                // Any other exception from the fiscal-coupon check rejects the discount with
                // false.
                try
                {
                    // Only fiscal-coupon sales are checked against the per-state coupon limit
                    if ((cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")&& estadoDesc.equals("VENDA") ) ||
                            (cmos.getTipoDeOperacao() != null && cmos.getPedidoListaCasamento() != null && cmos.getPedidoListaCasamento().getTipoVenda().getValor() ==1 && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")))
                    {
                        // Stays empty unless buscaUF finds a state; the parameter name is
                        // VALOR_MAX_CF_ followed by this state code.
                        String uf = "";

                        try
                        {
                            uf = buscaUF(componente);
                        }
                        catch (ExcecaoP2k ex)
                        {
                            CSIDebug.println("TelaDescontoValorItensListaCasamento - ExcecaoP2k " + ex);
                            return false;
                        }

                        try
                        {
                            // The ceiling is read per state. Any exception while reading or
                            // converting it is caught below, and the discount is then accepted
                            // with true.
                            CSIBigDecimal valorMaxCupom = new CSIBigDecimal(ParametrosGeraisPDV.getDescricao("VALOR_MAX_CF_" + uf));

                            // The sale total from the CMOS, not the discount, is compared here.
                            // When it is above the ceiling a message dialog is shown and the
                            // discount is refused.
                            if (cmos.getValorTotal().greater(valorMaxCupom))
                            {
                                TelaExibeMensagemValorMaximo confirmacao =
                                        new TelaExibeMensagemValorMaximo( componente.getGerenciadorFrames().getFrame(),
                                                                          true,
                                                                          inter.numeroToString(valorMaxCupom),
                                                                          componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() );

                                CSIDebug.println("TelaDescontoValorItensListaCasamento - Tela de Mensagem ValorMaximo");
                                confirmacao.play();
                                return false;
                            }
                        }
                        catch (Exception e)
                        {
                            CSIDebug.println("TelaDescontoValorItensListaCasamento - Exception - ERRO na busca de parametro VALOR_MAX_CF_[UF]" + e);
                            return true;
                        }
                    }
                }
                catch (Exception e)
                {
                    CSIDebug.println("TelaDescontoValorItensListaCasamento - Exception " + e);
                    return false;
                }


            }
            else
            {
                // Reached when the price or range checks fail; the operator sees the DESC_INVALIDO
                // message and the dialog stays open.
                CSIDebug.println("TelaDescontoValorItensListaCasamento::processa - 12");
                JOptionPane.showMessageDialog(null,
                                              MensagensPDV.getDescricao(TelaDescontoValorItensListaCasamento.DESC_INVALIDO),
                                              "", JOptionPane.ERROR_MESSAGE);
                return false;
            }

        }
        else
        {
            // Zero or negative values get the same error message.
            CSIDebug.println("TelaDescontoValorItensListaCasamento::processa - 13");
            JOptionPane.showMessageDialog(null,
                                          MensagensPDV.getDescricao(TelaDescontoValorItensListaCasamento.DESC_INVALIDO),
                                          "", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Reached when every check that applies has passed, including fiscal-coupon sales under
        // the ceiling.
        return true;
    }


    /**
     * Chooses, among the manual discount types whose keys the CMOS holds, the first whose minimum
     * and maximum admit the typed value, and copies that type's limits into the CMOS. An instance
     * carries only the base price, the unit of the typed value and the value itself, for use by
     * aceita.
     */
    static class SeletorTipoDesconto {

        private CSIBigDecimal valorBase;

        private boolean isPercentual;

        private CSIBigDecimal valorDesconto;

        /**
         * With no keys in the CMOS nothing changes. Otherwise the types are loaded and one is
         * chosen: the first that accepts the value, or the first loaded when none does. Its
         * maximum, minimum, percentual flag and type code then replace those in the CMOS. The
         * authoriser profile is set only when the type requires authorisation and is cleared to
         * null otherwise. If no key has a registry entry, the list is empty and seleciona throws.
         */
        public static void filtraSelecionaDescontoManual(GerenciadorCMOS cmos,
                                                         CSIBigDecimal valorBase,
                                                         CSIBigDecimal valorDescontoDigitado,
                                                         boolean isPercentual) throws
                ExcecaoNaoLocal, ExcecaoCADTransacaoEmAndamento,
                ExcecaoCADOpcaoInvalida, ExcecaoCADFatal,
                ExcecaoCADNaoHaTransacaoEmAndamento {

            Collection chaves = cmos.getChavesTiposDescontosManuais();

            if (chaves == null || chaves.isEmpty()) {
                return;
            }

            ArrayList tiposDescontos = buscaTiposDesconto(chaves);

            SeletorTipoDesconto seletorTipoDesconto = new SeletorTipoDesconto(valorBase, isPercentual, valorDescontoDigitado);

            TipoDescontoProdutoMercadologico tipoDescontoSelecionado = seletorTipoDesconto.seleciona(tiposDescontos);

            cmos.setDescontoMaximo(MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDescontoSelecionado));

            cmos.setDescontoMinimo(MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDescontoSelecionado));

            cmos.setDescontoEmPercentual(MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDescontoSelecionado));

            cmos.setTipoDesconto(tipoDescontoSelecionado.getTipoDesconto());

            String perfilAutorizacao;

            if (tipoDescontoSelecionado.getFlagAutorizacao()) {
                perfilAutorizacao = tipoDescontoSelecionado.getPerfilAutorizacao();
            }
            else {
                perfilAutorizacao = null;
            }

            cmos.setPerfilAutorizador(perfilAutorizacao);
        }


        /**
         * Each key is fetched in its own transaction, opened with option 6 and committed
         * afterwards. Keys with no registry entry are skipped, so the list can be shorter than the
         * key collection; it keeps the key order.
         */
        private static ArrayList buscaTiposDesconto(Collection chaves) throws ExcecaoCADFatal,
                                                                              ExcecaoCADTransacaoEmAndamento,
                                                                              ExcecaoCADOpcaoInvalida, ExcecaoErroCAD,
                                                                              ExcecaoCADNaoHaTransacaoEmAndamento {

            ArrayList tiposDescontos = new ArrayList();

            CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = ConcentradorCadastrosTipoDescontoProdutoMercadologico.getCadastroBancoTipoDescontoProdutoMercadologico();

            CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc = ConcentradorCadastrosTipoDescontoProdutoMercadologico.getCadastroTipoDescontoProdutoMercadologico();

            Enumeration enumeration = Collections.enumeration(chaves);

            while (enumeration.hasMoreElements()) {

                ChaveTipoDescontoProdutoMercadologico chaveAtual = (ChaveTipoDescontoProdutoMercadologico) enumeration.nextElement();

                cadBancoTipoDescProdMerc.beginTransaction(6);
                try {
                    tiposDescontos.add(cadTipoDescProdMerc.busca(chaveAtual));
                } catch (ExcecaoObjetoInexistente ex) {
                }
                cadBancoTipoDescProdMerc.commitTransaction();
            }
            return tiposDescontos;
        }


        /**
         * Returns the first type, in list order, that aceita admits. When none does it falls back
         * to the first element, and on an empty list get(0) throws IndexOutOfBoundsException.
         */
        public TipoDescontoProdutoMercadologico seleciona(List tiposDescontos) {

            TipoDescontoProdutoMercadologico resultado = null;

            Enumeration enumeration = Collections.enumeration(tiposDescontos);

            while (enumeration.hasMoreElements()) {

                TipoDescontoProdutoMercadologico tipoDescontoAtual = (TipoDescontoProdutoMercadologico) enumeration.nextElement();

                if (aceita(tipoDescontoAtual)) {
                    resultado = tipoDescontoAtual;
                    break;
                }
            }
            if (resultado == null) {
                resultado = (TipoDescontoProdutoMercadologico) tiposDescontos.get(0);
            }
            return resultado;
        }

        public SeletorTipoDesconto(CSIBigDecimal _valorBase,boolean _isPercentual, CSIBigDecimal _valorDesconto) {
            this.valorBase = _valorBase;
            this.isPercentual = _isPercentual;
            this.valorDesconto = _valorDesconto;
        }


        /**
         * Compares the typed value with the type's limits in the same unit, percentages when
         * isPercentual is true and money otherwise, with both ends inclusive.
         */
        private boolean aceita(TipoDescontoProdutoMercadologico tipoDescontoAtual) {

            CSIBigDecimal maximo;
            CSIBigDecimal minimo;

            if ( isPercentual ) {
                maximo = calculaDescontoMaximoPercentual(valorBase, tipoDescontoAtual);
                minimo = calculaDescontoMinimoPercentual(valorBase, tipoDescontoAtual);
            }
            else {
                maximo = calculaDescontoMaximoValor(valorBase, tipoDescontoAtual);
                minimo = calculaDescontoMinimoValor(valorBase, tipoDescontoAtual);
            }
            boolean minimoOk = valorDesconto.greaterOrEquals(minimo);
            boolean maximoOk =  valorDesconto.lesserOrEquals(maximo);

            return minimoOk && maximoOk;
        }


        /**
         * Money minimum: a percentual type gives its percentage times the base, moved two places
         * left, so 10 on 50.00 gives 5.00; a money type gives its minimum as is.
         */
        private CSIBigDecimal calculaDescontoMinimoValor(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto) {

            boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
            CSIBigDecimal descontoMinimo = MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDesconto);

            CSIBigDecimal resultado;

            if (isDescontoEmPercentual) {
                resultado = descontoMinimo.multiply(valorBase, 2, 4);
                resultado = resultado.movePointLeft(2);
            } else {
                resultado = descontoMinimo;
            }
            return resultado;
        }


        /**
         * Same conversion as calculaDescontoMinimoValor, applied to the maximum.
         */
        private CSIBigDecimal calculaDescontoMaximoValor(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto) {

            boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
            CSIBigDecimal descontoMaximo = MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDesconto);

            CSIBigDecimal resultado;

            if (isDescontoEmPercentual) {
                resultado = descontoMaximo.multiply(valorBase, 2, 4);
                resultado = resultado.movePointLeft(2);
            } else {
                resultado = descontoMaximo;
            }
            return resultado;
        }


        /**
         * Percentual minimum: a percentual type gives its minimum as is; a money type gives its
         * minimum divided by the base, moved two places right, so 5.00 on 50.00 gives 0.10, then
         * 10.
         */
        private CSIBigDecimal calculaDescontoMinimoPercentual(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto) {

            boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
            CSIBigDecimal descontoMinimo = MicExibeTiposDescontoManuais.getDescontoMinimo(tipoDesconto);

            CSIBigDecimal resultado;

            if (isDescontoEmPercentual) {
                resultado = descontoMinimo;
            } else {
                resultado = descontoMinimo.divide(valorBase, 2,4);
                resultado = resultado.movePointRight(2);
            }
            return resultado;
        }


        /**
         * Same conversion as calculaDescontoMinimoPercentual, applied to the maximum.
         */
        private CSIBigDecimal calculaDescontoMaximoPercentual(CSIBigDecimal valorBase, TipoDescontoProdutoMercadologico tipoDesconto) {

            boolean isDescontoEmPercentual = MicExibeTiposDescontoManuais.isDescontoEmPercentual(tipoDesconto);
            CSIBigDecimal descontoMaximo = MicExibeTiposDescontoManuais.getDescontoMaximo(tipoDesconto);

            CSIBigDecimal resultado;

            if (isDescontoEmPercentual) {
                resultado = descontoMaximo;
            } else {
                resultado = descontoMaximo.divide(valorBase, 2, 4);
                resultado = resultado.movePointRight(2);
            }
            return resultado;
        }
    }

    /**
     * Returns the state code cached in the CMOS. When it is null or empty, it loads the store by
     * its configured code inside a transaction, reads the state from the store address and caches
     * it in the CMOS for later calls. A failed lookup rolls back and returns the null or empty
     * value, and a failed cache write still returns the state just read.
     */
    protected final String buscaUF(Componente componente) throws ExcecaoP2k
    {
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();

        GerenciadorCMOSComponente cmos =
            componente.getPerifericos().getCmos();

        String uf = cmos.getUF();

        if (uf == null || (uf != null && uf.length() == 0))
        {
            // Pre-filled so that the rollback in the catch has an object even if fetching the
            // registry throws before banco is reassigned.
            CADBancoLojas banco = new CADBancoLojas();
            Loja loja = null;

            try
            {
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                CadastroLoja cadastro = componente.getConcentradorCadastros().getCadastroLoja();
                banco.beginTransaction(6);
                loja = cadastro.busca(new ChaveString(codigoLoja));
                banco.commitTransaction();
            }
            catch (ExcecaoP2k e)
            {
                CSIDebug.println("TelaDescontoValorItensListaCasamento :: buscaUF() :: ExcecaoP2k!!!", 3);
                try
                {
                    // Rollback errors are ignored, so the original failure decides the result.
                    banco.rollbackTransaction();
                }
                catch (Exception el)
                {
                }
                return uf;
            }

            uf = loja.getEndereco().getUF();

            CSIDebug.println("TelaDescontoValorItensListaCasamento :: buscaUF() :: Pegou o uf do banco!!!", 3);

            try
            {
                cmos.setUF(uf);
            }
            catch (ExcecaoNaoLocal e)
            {
                CSIDebug.println("TelaDescontoValorItensListaCasamento :: ExcecaoNaoLocal() :: " + e);
                return uf;
            }
        }

        CSIDebug.println("TelaDescontoValorItensListaCasamento :: buscaUF() :: uf = " + uf, 3);

        return uf;
    }

    private void mostrarTelaErro(String msg)
    {
        // Error box with no parent frame and an empty title.
        JOptionPane.showMessageDialog(null, msg, "", JOptionPane.ERROR_MESSAGE);
    }

}
