/*
 * A dialog for cancelling a standalone payment operation. It lists the coupon number with the
 * total of all its payments, then one row per payment with its document number and value. The
 * constructor builds the panel, fills the list from the TransacaoPagamento through mostraDados and
 * calls show() itself. Keys on the dialog, the list and either button, plus button actions, write
 * RETORNO_BUTTON_OK or RETORNO_BUTTON_CANCEL into the shared retornoTela and dispose the dialog.
 * play() only hands back that object.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.screenManagercomponents.FrameCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

public class TelaCancOperacaoAvulsa extends CSIDialog {

    private static final long serialVersionUID = 4953959194005410524L;
    private javax.swing.JScrollPane CSIJScrollPane = null;
    JButton botaoOK = null;
    JButton botaoCancelar = null;
    /**
     * Created together with the dialog, so play never returns null; each handler only overwrites
     * its retorno code.
     */
    RetornoTelaCancOperacaoAvulsa retornoTela = new RetornoTelaCancOperacaoAvulsa();
    /**
     * Codes written into retornoTela: 0 for OK, 1 for Cancel.
     */
    public static int RETORNO_BUTTON_OK = 0;
    public static int RETORNO_BUTTON_CANCEL = 1;
    private JLabel jLabel = null;
    private JPanel jPanel = null;
    JList jList = null;
    
    /**
     * Constructor de TelaCancOperacaoAvulsa
     */
    public TelaCancOperacaoAvulsa(FrameCSI frame, boolean modal, TransacaoPagamento transacao){
        super(frame, modal);
        initialize(transacao);
    }

    public RetornoTelaCancOperacaoAvulsa play(){
        // Does not display anything. When the dialog was built modal, the show() in the
        // constructor has already blocked until dispose, so the user's choice is already recorded
        // here.
        return retornoTela;
    }
      
    /**
     * Este método inicializa a tela para cancelamento de operação avulsa 
     */
    private void initialize(TransacaoPagamento transacao) {
        setSize(new Dimension(405, 372));
        // getJPanel creates the scroll pane and, through it, jList. It must run before
        // mostraDados, which sets the model on jList.
        setContentPane(getJPanel());
        // Dialog-level keys: Enter and Space confirm, Escape cancels, and Tab moves focus to the
        // list.
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    retornoTela.setRetorno(RETORNO_BUTTON_OK); 
                    dispose();
                }else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                	dispose();
                }else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    retornoTela.setRetorno(RETORNO_BUTTON_OK); 
                    dispose();
                }else if(e.getKeyCode() == KeyEvent.VK_TAB){
                    jList.requestFocus(true);   
                }
            }
        });
        // The list is filled before show(), so the rows are already in place when the dialog
        // appears.
        mostraDados(transacao);
        show();
    }    
    /**
    * This method initializes botaoOK	
    * @return javax.swing.JButton	
    */    
    private JButton getBotaoOK() {
        if (botaoOK == null) {
            botaoOK = new JButton();
            botaoOK.setText("OK");
            botaoOK.setBounds(new Rectangle(76, 256, 99, 32));
        }
            // OK button keys: Enter and Space confirm, Escape cancels, and Tab moves to Cancel.
            // botaoCancelar is read only when a key arrives, by which time getJPanel has created
            // it.
            botaoOK.addKeyListener(new java.awt.event.KeyAdapter() { 
                public void keyPressed(java.awt.event.KeyEvent e) {
                        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                            retornoTela.setRetorno(RETORNO_BUTTON_OK); 
                            dispose();
                        }else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                            retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                            dispose();
                        }else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                            retornoTela.setRetorno(RETORNO_BUTTON_OK); 
                            dispose();
                        }else if(e.getKeyCode() == KeyEvent.VK_TAB){
                            botaoCancelar.requestFocus(true);   
                        }
                }
            });
            // Runs on any activation of the button, such as a mouse click, and records OK.
            botaoOK.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent e){
                    retornoTela.setRetorno(RETORNO_BUTTON_OK); 
                    dispose();
                }
            });
        return botaoOK;
    }
    /**
    * This method initializes botaoCancelar	
    * @return javax.swing.JButton	
    */    
    private JButton getBotaoCancelar() {
        if (botaoCancelar == null) {
            botaoCancelar = new JButton();
            botaoCancelar.setText("CANCELAR");
            botaoCancelar.setBounds(new Rectangle(195, 256, 122, 32));
        }
        
            // Cancel button keys: Escape and Space cancel, and Tab moves focus to the list, which
            // closes the list, OK, Cancel focus cycle.
            botaoCancelar.addKeyListener(new java.awt.event.KeyAdapter() { 
                public void keyPressed(java.awt.event.KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        retornoTela.setRetorno(RETORNO_BUTTON_OK); 
                        dispose();
                    }else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                        dispose();
                    }else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                        retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                        dispose();
                    }else if(e.getKeyCode() == KeyEvent.VK_TAB){
                        jList.requestFocus(true);   
                    }
                }
            });
            // Activation of Cancel, such as a click, records Cancel.
            botaoCancelar.addActionListener(new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent e){
                    retornoTela.setRetorno(RETORNO_BUTTON_CANCEL); 
                    dispose();
                }
            });
        return botaoCancelar;
    }
	/**
	 * Este método seta os dados na lista
	 */
	public void mostraDados(TransacaoPagamento transacao){	    	    
	    DefaultListModel defaultListModel = new DefaultListModel();
	    	    
	    // Starts at ZERO, so an empty payment set gives a zero total and a header with no payment
	    // rows beneath it.
	    CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
	    ConjuntoInformacoesPagamento conjuntoInformacoesPagamento = transacao.getInfoPagamentos();
	    // A single array snapshot feeds both loops, so the payment rows appear in the same order
	    // the total was summed.
	    Object objeto [] = conjuntoInformacoesPagamento.collection().toArray();
	    for(int i = 0; i < objeto.length ; i++){
	        InformacoesPagamento informacoesPagamento = (InformacoesPagamento)objeto[i];
	        valorTotal = valorTotal.add(informacoesPagamento.getValorPagamento());
	    }
	    ParametrosInternacionalizacao param = new ParametrosInternacionalizacao();
	    // Any exception thrown while formatting or adding the header skips both the header and the
	    // blank row that follows; the payment rows are still added.
	    try{
	        String valorTemp = param.numeroToString(valorTotal);
	        int dif = 0;
	        // Worked example: a 5-character total gives dif 5 and a requested width of 25; a total
	        // of 12 characters gives dif 0 and a width of 20.
	        if(valorTemp.length() < 10){
	            dif =  10 - valorTemp.length();
	        }             
	        // Header row: the coupon number sized to 25, a dash, then the formatted total at the
	        // width computed above.
	        defaultListModel.addElement(StringUtil.completaString(transacao.getNumeroCupom()+"", 25, ' ', false)+"-"+StringUtil.completaString(valorTemp,( 20 + dif), ' ', true));
	        defaultListModel.addElement("");
	    }catch (Exception ex) { }
	    
	    for(int j = 0; j < objeto.length ; j++){
	        String linha = "";
	        InformacoesPagamento informacoesPagamento = (InformacoesPagamento)objeto[j];
	        // The document number is passed to completaString with a size of 6 and '0' as the fill
	        // character.
	        String numero  = StringUtil.completaString(informacoesPagamento.getNumeroDoc(), 6, '0', true);
	        String valor = param.numeroToString(informacoesPagamento.getValorPagamento());
	        int diferenca = 0;
	        // Same width rule as the header: values shorter than 10 characters ask for 20 plus the
	        // shortfall.
	        if(valor != null && valor.length() < 10){
	            diferenca =  10 - valor.length();
	        }
	        // Six leading spaces make each payment number start after the header's coupon
	        // position, inside the same 25-wide column.
	        String parte1 = "      "+numero;
	        linha = StringUtil.completaString(parte1, 25, ' ', false)+"-"+StringUtil.completaString(valor, (20 + diferenca ), ' ', true);
	        defaultListModel.addElement(linha);
	    }	    
	    // Replaces any earlier model, so each call shows only the given transaction.
	    jList.setModel(defaultListModel);
	    jList.repaint();
	    
	}	
	/**
	 * SimpleTableModel
	 */
	static class SimpleTableModel extends DefaultTableModel {

        private static final long serialVersionUID = 7150638558433699855L;
        private final TelaCancOperacaoAvulsa tela;
		
		public SimpleTableModel(TelaCancOperacaoAvulsa tela) {
			this.tela = tela;
		}
		
		/**
		 * No cell of this model can be edited.
		 */
		public boolean isCellEditable(int row, int column) {
			return  false;
		}
	}
    /**
     * This method initializes jPanel	
     * @return javax.swing.JPanel	
     */    
    private JPanel getJPanel() {
        if (jPanel == null) {
            jLabel = new JLabel();
            jLabel.setBounds(new Rectangle(86, 37, 220, 26));
            // The title text is looked up in MensagensPDV by key.
            jLabel.setText(MensagensPDV.getDescricao("TITULO_TELA_CANC_OPERACAO_AVULSA"));
            jPanel = new JPanel();
            // With a null layout, the labels, buttons and scroll pane are placed only by their own
            // bounds.
            jPanel.setLayout(null);
            jPanel.add(getBotaoOK(), null);
            jPanel.add(getBotaoCancelar(), null);
            jPanel.add(getCSIJScrollPane(), null);
            jPanel.add(jLabel, null);
        }
        return jPanel;
    }

    /**
     * This method initializes jList	
     * @return javax.swing.JList	
     */    
    private JList getJList() {
        if (jList == null) {
            jList = new JList();
            jList.setSize(new Dimension(250, 170));
            jList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            // CSIJScrollPane must already be assigned here. That holds because getCSIJScrollPane
            // assigns it before calling getJList.
            CSIJScrollPane.setLocation(new Point(58, 69));
            jList.setBackground(new Color(204, 204, 204));
            jList.setForeground(new Color(0, 0, 102));
            jList.setSelectedIndex(0);
            jList.setRequestFocusEnabled(true);
            // List keys: Enter confirms, Escape and Space cancel, and Tab moves focus to OK.
            jList.addKeyListener(new java.awt.event.KeyAdapter() { 
                public void keyPressed(java.awt.event.KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        retornoTela.setRetorno(RETORNO_BUTTON_OK); 
                        dispose();
                    }else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        retornoTela.setRetorno(RETORNO_BUTTON_CANCEL);
                        dispose();
                    }else if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                        retornoTela.setRetorno(RETORNO_BUTTON_CANCEL); 
                        dispose();
                    }else if(e.getKeyCode() == KeyEvent.VK_TAB){
                        botaoOK.requestFocus(true);   
                    }
                }
            });
        }
        return jList;
    }
    public static void main(String[] args) {
        try {
            // Builds a sample transaction, coupon 1234567, with two payments, "200" valued
            // CSIBigDecimal.UM and "666" valued DEZ. Passed to mostraDados, it would show their
            // sum in the header and then two payment rows.
            TransacaoPagamento trans = new TransacaoPagamento(32,"109",new Data(), new ChaveString("001"), "018");
            trans.setNumeroCupom(1234567);
            ConjuntoInformacoesPagamento conj = new ConjuntoInformacoesPagamento();
            InformacoesPagamento info1 = new InformacoesPagamento("200");
            info1.setValorPagamento(CSIBigDecimal.UM);
            InformacoesPagamento info2 = new InformacoesPagamento("666");
            info2.setValorPagamento(CSIBigDecimal.DEZ);
            conj.inclui(info1);
            conj.inclui(info2);
            trans.setInfoPagamentos(conj);
        } catch (ExcecaoStringInvalido e) {
            e.printStackTrace();
        } catch (ExcecaoDataInvalida e) {
            e.printStackTrace();
        } catch (ExcecaoValorInvalido e) {
            e.printStackTrace();
        } catch (ExcecaoObjetoJaExistente e) {
            e.printStackTrace();
        }

    }
    /**
     * This method initializes CSIJScrollPane	
     * @return javax.swing.JScrollPane	
     */    
    private JScrollPane getCSIJScrollPane() {
        if (CSIJScrollPane == null) {
            CSIJScrollPane = new JScrollPane();
            // The vertical scroll bar stays visible even when every row fits.
            CSIJScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            CSIJScrollPane.setLocation(new Point(58, 69));
            CSIJScrollPane.setSize(new Dimension(292, 184));
            CSIJScrollPane.setViewportView(getJList());
            // Focus traversal keys are turned off on the scroll pane, so Tab presses there are not
            // used for focus traversal.
            CSIJScrollPane.setFocusTraversalKeysEnabled(false);
        }
        return CSIJScrollPane;
    }
}
