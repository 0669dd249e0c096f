/*
 * Data-entry dialog that collects a guest's CPF and name plus the bride's and groom's names,
 * validates them and hands back a RetornoTelaDadosResgateListaCasamento through play(). initialize
 * creates the result object, builds the panel through lazy getters and then shows the dialog.
 * Enter moves focus from CPF to guest, bride, groom and then the OK button, and Escape from any
 * field cancels. OK runs validaCamposVazios and, only on success, copies the texts and sets the OK
 * code. Each cancel path sets the cancel code and disposes.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.gui.basicComponents.CSIDialog;
import com.fensaro.services.gui.basicComponents.CSIPanel;
import com.fensaro.util.StringUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TelaDadosResgateListaCasamento extends CSIDialog
{
  private static final long serialVersionUID = 5586353203825655008L;
  private JPanel panel = null;
  private JTextField txtNomeNoivo;
  private JTextField txtNomeNoiva;
  private JTextField txtNomeConvidado;
  private JTextField txtCpf;
  private JLabel lbTitulo = null;
  private JLabel lblCpf = null;
  private JLabel lbNomeConvidado = null;
  private JLabel lbNomeNoiva = null;
  private JLabel lbNomeNoivo = null;
  private JButton btOk = null;
  private JButton btCancela = null;
  /**
   * Defaults to false, which is what the no-argument constructor leaves in place.
   */
  private boolean ehPedido = false;

  public boolean isEhPedido() {
    return this.ehPedido;
  }

  public void setEhPedido(boolean dadoPedido) {
    this.ehPedido = dadoPedido;
  }

  public TelaDadosResgateListaCasamento()
  {
    initialize();
  }

  public TelaDadosResgateListaCasamento(Frame owner, boolean ehPedido) {
    super(owner, true);
    // Set before initialize because getLbTitulo reads ehPedido while building the panel; swapping
    // these two lines would show the default subtitle whatever was passed in.
    this.ehPedido = ehPedido;

    initialize();
  }

  /**
   * Points back at this dialog so listeners can call dispose on it; it stays null until initialize
   * runs.
   */
  TelaDadosResgateListaCasamento tela;
  /**
   * Result codes stored in retorno; tecla uses the literals 0 and 1, which equal these values only
   * while these non-final fields keep their initial values.
   */
  public static int RETORNO_BUTTON_OK = 0;
  public static int RETORNO_BUTTON_CANCEL = 1;
  /**
   * Outcome read by the caller through play(); initialize makes a fresh instance, so nothing
   * carries over from an earlier dialog.
   */
  RetornoTelaDadosResgateListaCasamento retorno;

  private void initialize()
  {
    this.tela = this;
    this.retorno = new RetornoTelaDadosResgateListaCasamento();

    setTitle(MensagensPDV.getDescricao("LC_DADOS_TITULO"));
    setContentPane(getCSIPanel());
    setSize(423, 231);
    // Showing comes last, after the content pane and size are set, so the dialog appears fully
    // built.
    show();
  }

  /**
   * Cancels only when an Escape press reports the cancel button as its source; getCSIPanel
   * attaches it to the panel.
   */
  private static class eventHandler extends KeyAdapter
  {
    private final TelaDadosResgateListaCasamento outer;

    private eventHandler(TelaDadosResgateListaCasamento tela) {
      this.outer = tela;
    }

    public void keyPressed(KeyEvent e) {
      if ((e.getSource() == this.outer.getBtCancela()) && (e.getKeyCode() == KeyEvent.VK_ESCAPE)) {
        this.outer.retorno.setTipoRetorno(TelaDadosResgateListaCasamento.RETORNO_BUTTON_CANCEL);
        this.outer.tela.dispose();
      }
    }
  }

  /**
   * Builds the panel once and returns the same instance afterwards; each getter it calls also
   * creates its component only on first use.
   */
  private JPanel getCSIPanel()
  {
    if (this.panel == null)
    {
      this.panel = new CSIPanel();
      this.panel.add(getLbTitulo(), null);
      this.panel.add(getLbNomeConvidado(), null);
      this.panel.add(getLblCpf(), null);
      this.panel.add(getLbNomeNoiva(), null); 
      this.panel.add(getLbNomeNoivo(), null);
      this.panel.add(getBtOk(), null);
      this.panel.add(getBtCancela(), null);
      this.panel.add(getTxtCpf());
      this.panel.add(getTxtNomeConvidado());
      this.panel.add(getTxtNomeNoiva());
      this.panel.add(getTxtNomeNoivo());
      this.panel.addKeyListener(new eventHandler(this));
    }
    return this.panel;
  }

  private JLabel getLbTitulo()
  {
    if (this.lbTitulo == null)
    {
      this.lbTitulo = new JLabel();
      this.lbTitulo.setBounds(6, 5, 404, 33);
      // The subtitle is chosen once, when the label is first built, so a later setEhPedido call
      // does not change the text.
      if (isEhPedido()){
    	  this.lbTitulo.setText(MensagensPDV.getDescricao("LC_DADOS_SUB_TITULO_2"));
      }else{
    	  this.lbTitulo.setText(MensagensPDV.getDescricao("LC_DADOS_SUB_TITULO")); 
      }
      this.lbTitulo.setForeground( setarCor() );
      this.lbTitulo.setFont(new Font("Dialog", 1, 12));
      this.lbTitulo.setName("lbTitulo");
    }
    return this.lbTitulo;
  }

  private JLabel getLbNomeConvidado()
  {
    if (this.lbNomeConvidado == null)
    {
      this.lbNomeConvidado = new JLabel();
      this.lbNomeConvidado.setBounds(175, 42, 151, 22);
      this.lbNomeConvidado.setText(MensagensPDV.getDescricao("LC_DADOS_LBL_CONVIDADO"));
      this.lbNomeConvidado.setForeground( setarCor());
      this.lbNomeConvidado.setName("lbNomeConvidado");
    }
    return this.lbNomeConvidado;
  }

  private JLabel getLblCpf()
  {
    if (this.lblCpf == null)
    {
      this.lblCpf = new JLabel();
      this.lblCpf.setBounds(12, 42, 119, 22);
      this.lblCpf.setText(MensagensPDV.getDescricao("LC_DADOS_LBL_CPF"));
      this.lblCpf.setName("lbCliente");
      this.lblCpf.setForeground( setarCor() );
    }
    return this.lblCpf;
  }

  private JLabel getLbNomeNoiva()
  {
    if (this.lbNomeNoiva == null)
    {
      this.lbNomeNoiva = new JLabel();
      this.lbNomeNoiva.setBounds(12, 100, 101, 22);
      this.lbNomeNoiva.setText(MensagensPDV.getDescricao("LC_DADOS_LBL_NOIVA"));
      this.lbNomeNoiva.setForeground( setarCor() );
      this.lbNomeNoiva.setName("lbNomeNoiva");
    }
    return this.lbNomeNoiva;
  }

  private JLabel getLbNomeNoivo()
  {
    if (this.lbNomeNoivo == null)
    {
      this.lbNomeNoivo = new JLabel();
      this.lbNomeNoivo.setBounds(175, 100, 101, 22);
      this.lbNomeNoivo.setText(MensagensPDV.getDescricao("LC_DADOS_LBL_NOIVO"));
      this.lbNomeNoivo.setName("lbNomeNoivo");
      this.lbNomeNoivo.setForeground( setarCor() );
    }
    return this.lbNomeNoivo;
  }

  private JTextField getTxtCpf()
  {
    if (this.txtCpf == null)
    {
      this.txtCpf = new JTextField();
      // Digits only, at most 11, which is the length validarCpf requires; this keeps out
      // characters that would make Integer.valueOf in validarCpf throw.
      this.txtCpf.setDocument(new FixedLength(this, 11, true));
      this.txtCpf.setBounds(12, 67, 119, 21);
      this.txtCpf.setColumns(11);
      // Enter advances focus to the guest name field; Escape cancels through sair.
      this.txtCpf.addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
            TelaDadosResgateListaCasamento.this.getTxtNomeConvidado().requestFocus();
          else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            TelaDadosResgateListaCasamento.this.sair();
        }
      });
    }
    return this.txtCpf;
  }

  /**
   * Records the cancel code before disposing so play() reports a cancel; the cancel button
   * listeners repeat these same two steps inline.
   */
  final void sair() {
    this.retorno.setTipoRetorno(RETORNO_BUTTON_CANCEL);
    this.tela.dispose();
  }
  final JTextField getTxtNomeConvidado() {
    if (this.txtNomeConvidado == null)
    {
      this.txtNomeConvidado = new JTextField();
      // Free text up to 250 characters; an insertion that would exceed the limit is rejected
      // whole.
      this.txtNomeConvidado.setDocument(new FixedLength(this, 250, false));
      this.txtNomeConvidado.setColumns(250);
      this.txtNomeConvidado.setBounds(175, 67, 214, 21);
      this.txtNomeConvidado.addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
            TelaDadosResgateListaCasamento.this.getTxtNomeNoiva().requestFocus();
          if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            TelaDadosResgateListaCasamento.this.sair();
        }
      });
    }
    return this.txtNomeConvidado;
  }

  final JTextField getTxtNomeNoiva()
  {
    if (this.txtNomeNoiva == null)
    {
      this.txtNomeNoiva = new JTextField();
      // Bride and groom names are each capped at 30 characters.
      this.txtNomeNoiva.setDocument(new FixedLength(this, 30, false));
      this.txtNomeNoiva.setColumns(30);
      this.txtNomeNoiva.setBounds(12, 122, 128, 21);
      this.txtNomeNoiva.addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
            TelaDadosResgateListaCasamento.this.getTxtNomeNoivo().requestFocus();
          else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            TelaDadosResgateListaCasamento.this.sair();
        }
      });
    }
    return this.txtNomeNoiva;
  }

  final JTextField getTxtNomeNoivo()
  {
    if (this.txtNomeNoivo == null)
    {
      this.txtNomeNoivo = new JTextField();
      this.txtNomeNoivo.setDocument(new FixedLength(this, 30, false));
      this.txtNomeNoivo.setColumns(30);
      this.txtNomeNoivo.setBounds(175, 122, 128, 21);
      // Enter in the groom field, the last in the chain, moves focus to the OK button rather than
      // submitting.
      this.txtNomeNoivo.addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
            TelaDadosResgateListaCasamento.this.getBtOk().requestFocus();
          else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            TelaDadosResgateListaCasamento.this.sair();
        }
      });
    }
    return this.txtNomeNoivo;
  }

  final JButton getBtOk()
  {
    if (this.btOk == null)
    {
      this.btOk = new JButton();
      this.btOk.setBounds(64, 165, 120, 21);
      this.btOk.setText(MensagensPDV.getDescricao("LC_DADOS_OK"));
      this.btOk.setName("btOk");
      this.btOk.setForeground( setarCor() );
      // Enter or Space on the focused OK button submits through montaRespostaOK, which closes the
      // dialog only if validation passes; Escape cancels.
      this.btOk.addKeyListener( new KeyAdapter() {
    	  public void keyPressed(KeyEvent e) {
	        if ((e.getKeyCode() == KeyEvent.VK_ENTER)
	            || (e.getKeyCode() == KeyEvent.VK_SPACE))
	        	TelaDadosResgateListaCasamento.this.montaRespostaOK();
	          else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
	        	  TelaDadosResgateListaCasamento.this.sair();
	        }
      });
      // A mouse click also submits, so invalid input shows an error and leaves the dialog open.
      this.btOk.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          TelaDadosResgateListaCasamento.this.montaRespostaOK();
        }

      });
    }
    return this.btOk;
  }

  final JButton getBtCancela()
  {
    if (this.btCancela == null)
    {
      this.btCancela = new JButton();
      this.btCancela.setBounds(213, 165, 120, 21);
      this.btCancela.setText(MensagensPDV.getDescricao("LC_DADOS_CANCELAR"));
      this.btCancela.setForeground( setarCor() );
      this.btCancela.setName("btnCancela");
      this.btCancela.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          // Enter, Space and Escape all cancel when the cancel button has focus.
          if ((e.getSource() == TelaDadosResgateListaCasamento.this.getBtCancela()) && 
            ((e.getKeyCode() == KeyEvent.VK_ENTER) || 
            (e.getKeyCode() == KeyEvent.VK_ESCAPE) || 
            (e.getKeyCode() == KeyEvent.VK_SPACE))) {
            TelaDadosResgateListaCasamento.this.retorno.setTipoRetorno(TelaDadosResgateListaCasamento.RETORNO_BUTTON_CANCEL);
            TelaDadosResgateListaCasamento.this.tela.dispose();
          }
        }
      });
      this.btCancela.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          TelaDadosResgateListaCasamento.this.retorno.setTipoRetorno(TelaDadosResgateListaCasamento.RETORNO_BUTTON_CANCEL);
          TelaDadosResgateListaCasamento.this.tela.dispose();
        }
      });
    }
    return this.btCancela;
  }

  /**
   * Routes action events from the two buttons to submit or cancel, and routes key presses to
   * tecla.
   */
  class EventoHandler
    implements ActionListener, KeyListener
  {
    EventoHandler()
    {
    }

    public void actionPerformed(ActionEvent e)
    {
      if (e.getSource() == TelaDadosResgateListaCasamento.this.btOk)
        TelaDadosResgateListaCasamento.this.montaRespostaOK();
      else if (e.getSource() == TelaDadosResgateListaCasamento.this.getBtCancela()) {
        TelaDadosResgateListaCasamento.this.retorno.setTipoRetorno(TelaDadosResgateListaCasamento.RETORNO_BUTTON_CANCEL);
        TelaDadosResgateListaCasamento.this.tela.dispose();
      }
    }

    public void keyPressed(KeyEvent e) {
      TelaDadosResgateListaCasamento.this.tecla(e);
    }

    public void keyReleased(KeyEvent e) {  }

    public void keyTyped(KeyEvent e) {   }
  }

  /**
   * Checks in order and stops at the first failure, showing its message and focusing that field:
   * CPF non-blank with valid check digits, then a non-blank guest name, then at least one of the
   * bride or groom names non-empty.
   */
  public boolean validaCamposVazios() {
    // validarCpf receives the untrimmed text, so its length test applies to exactly what the field
    // holds.
    if ((!getTxtCpf().getText().trim().equals("")) && (validarCpf(getTxtCpf().getText()))) {
      if (getTxtNomeConvidado().getText().trim().equals("")) {
        exibirErro(MensagensPDV.getDescricao("LC_DADOS_NOME_CONV_INV"), getTxtNomeConvidado());
        return false;
      }

      // Names are trimmed and passed through StringUtil.removePontuacao before the emptiness test;
      // only one of the two needs to come out non-empty.
      String noivo = StringUtil.removePontuacao(getTxtNomeNoivo().getText().trim());
      String noiva = StringUtil.removePontuacao(getTxtNomeNoiva().getText().trim());
      if ((!noiva.equals("")) || (!noivo.equals(""))) {
        return true;
      }
      // Reached only when both names are empty, so the bride field is always the one cleared and
      // focused.
      JTextField campo = noiva.equals("") ? getTxtNomeNoiva() : getTxtNomeNoivo();
      campo.setText("");
      exibirErro(MensagensPDV.getDescricao("LC_DADOS_NOIVO_NOIVA_INV"), campo);

      return false;
    }
    exibirErro(MensagensPDV.getDescricao("LC_DADOS_MSG_CPF_INV"), getTxtCpf());
    return false;
  }

  private void exibirErro(String msg, JTextField campo)
  {
    // The message dialog comes first, then focus returns to the failing field.
    mostrarTelaErro(msg);
    campo.requestFocus(); 
  }

  private void mostrarTelaErro(String msg)
  {
    // A null parent places the error box independently of this dialog rather than over it.
    JOptionPane.showMessageDialog(null, msg , "Erro", JOptionPane.ERROR_MESSAGE);
  }
  
  private Color setarCor() {
	  return new Color(0, 0, 102);
  }
  /**
   * Submits only after validation; the stored texts are the raw field contents, untrimmed,
   * although validation trimmed them. On failure the dialog stays open and retorno is left
   * untouched.
   */
  public void montaRespostaOK() {
    if (validaCamposVazios()) {
      this.retorno.setCpfConvidado(getTxtCpf().getText());
      this.retorno.setNomeConvidado(getTxtNomeConvidado().getText());
      this.retorno.setNomeNoiva(getTxtNomeNoiva().getText());
      this.retorno.setNomeNoivo(getTxtNomeNoivo().getText());
      this.retorno.setTipoRetorno(RETORNO_BUTTON_OK);
      dispose();
    }
  }

  /**
   * Returns the shared result object; its code is OK after montaRespostaOK succeeds or after tecla
   * handles Enter off the cancel button, and cancel after any cancel path.
   */
  public RetornoTelaDadosResgateListaCasamento play()
  {
    return this.retorno;
  }

  /**
   * Enter on a component named btnCancela cancels; Enter on any other component sets the OK code
   * and disposes without running validaCamposVazios or copying texts into retorno. Escape cancels.
   * The name is null-checked because a component may have no name.
   */
  public void tecla(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if ((e.getComponent().getName() != null) && (e.getComponent().getName().equalsIgnoreCase("btnCancela"))) {
        this.retorno.setTipoRetorno(1);
        dispose();
      }
      else
      {
        this.retorno.setTipoRetorno(0);
        dispose();
      }
    }
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      this.retorno.setTipoRetorno(1);
      dispose();
    }
  }


  // Checks the two CPF verification digits against the first nine digits
  private boolean validarCpf(String cpfCnpj)
  {
    // Only 11-character strings are checked, and anything else fails. The loop weights the first
    // nine digits from 10 down to 2 for d1 and from 11 down to 3 for d2. Each check digit is 11
    // minus the sum mod 11, or 0 when the remainder is below 2.
    if (cpfCnpj.length() == 11) {
      int d1 = 0; int d2 = 0;
      int digitoCPF = 0;
      int resto = 0;
      int digito1 = 0; int digito2 = 0;

      for (int n_Count = 1; n_Count < cpfCnpj.length() - 1; n_Count++) {
        digitoCPF = Integer.valueOf(cpfCnpj.substring(n_Count - 1, n_Count)).intValue();
        d1 += (11 - n_Count) * digitoCPF;
        d2 += (12 - n_Count) * digitoCPF;
      }
      resto = d1 % 11;
      if (resto < 2)
        digito1 = 0;
      else digito1 = 11 - resto;

      // The first check digit joins the second sum with weight 2. For 12345678909: d1 = 210 and
      // 210 % 11 = 1, so digito1 = 0; d2 = 255 + 0 = 255 and 255 % 11 = 2, so digito2 = 9, and
      // "09" matches the last two characters.
      d2 += 2 * digito1;
      resto = d2 % 11;

      if (resto < 2)
        digito2 = 0;
      else digito2 = 11 - resto;
      String nDigVerific = cpfCnpj.substring(cpfCnpj.length() - 2, cpfCnpj.length());

      String nDigResult = String.valueOf(digito1) + String.valueOf(digito2);

      return nDigVerific.equals(nDigResult);
    }
    return false;
  }

  /**
   * Document that filters insertions. In numeric mode, any non-digit character rejects the whole
   * insertion with a beep. A positive limit rejects, rather than truncates, any insertion that
   * would push the length past it.
   */
  static class FixedLength extends PlainDocument {
    private static final long serialVersionUID = 3256718502873281079L;
    private int iMaxLength;
    private boolean isNumerico;
    private final TelaDadosResgateListaCasamento outer;

    FixedLength(TelaDadosResgateListaCasamento telaDadosResgateListaCasamento, int maxlen, boolean isNumerico) { this.outer = telaDadosResgateListaCasamento;

      this.isNumerico = false;
      this.iMaxLength = maxlen;
      this.isNumerico = isNumerico;
    }

    public void insertString(int offset, String str, AttributeSet attr)
      throws BadLocationException
    {
      // Null text is ignored.
      if (str == null) {
        return;
      }
      if (this.isNumerico)
      {
        for (int i = 0; i < str.length(); i++) {
          if (!Character.isDigit(str.charAt(i))) {
            Toolkit.getDefaultToolkit().beep();
            return;
          }
        }

      }

      // A zero or negative limit means unlimited length.
      if (this.iMaxLength <= 0) {
        super.insertString(offset, str, attr);
        return;
      }

      // Example: with 9 characters present and a limit of 11, pasting "123" gives 12 and is
      // silently dropped in full, while "12" is accepted.
      int ilen = getLength() + str.length();
      if (ilen <= this.iMaxLength)
        super.insertString(offset, str, attr);
    }
  }
}
