package com.fensaro.services.gui.dataInput;

import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Componente para exibição de campos de data.
 * <p>
 * Esse componente usa uma máscara para validar data digitada ( através do <code>MaskFormatter</code> ) e um objeto do tipo
 * <code>SimpleDateFormat</code> (formato simples de data) para fazer uma validação adicional e para conversão da data em para outros
 * formatos.
 */
public class DateField extends JFormattedTextField implements java.awt.event.KeyListener, java.awt.event.FocusListener {

  private static final long serialVersionUID = -8269203447191316626L;

  private static final String TITULO_JANELA_ERRO = "MSG_TIT_ERR";
  private static final String LABEL_BT_OK = "MSG_BT_OK";

  /*
   * Pattern ddMMyyyy => "21 de Março de 2005" = 21032005
   */
  private static final String DEFAULT_PATTERN = "ddMMyyyy";

  private static final char PLACE_HOLDER = '_';
  private static final String BLANK = "";
  private SimpleDateFormat defaultFormat;
  /**
   * Static, so every DateField shares these flags, and the last constructor to run sets them for
   * all instances.
   */
  private static boolean EXIBIR_MENSAGEM_ERRO;

  private static boolean VAZIO_VALIDO;

  // máscara para a datas
  private static MaskFormatter formatter;

  // Inicializando a máscara estática
  static {
    try {
      formatter = new MaskFormatter("##/##/####");
    } catch (java.text.ParseException e) {
    }

    formatter.setPlaceholderCharacter(PLACE_HOLDER);
    formatter.setValidCharacters("0123456789");
    formatter.setCommitsOnValidEdit(true);
    // The value holds digits only, without slashes, e.g. typing 21/03/2005 gives 21032005, which
    // matches DEFAULT_PATTERN.
    formatter.setValueContainsLiteralCharacters(false);
  }

  /**
   * Realiza a inicialização padrão dos componentes.
   */
  private void inicializar() {
    setColumns(6);
    setMinimumSize(new Dimension(67, 19));
    addKeyListener(this);
    addFocusListener(this);
    // PERSIST keeps partial text on focus loss so validar can report it instead of it being
    // silently reverted.
    setFocusLostBehavior(JFormattedTextField.PERSIST);
    EXIBIR_MENSAGEM_ERRO = true;
    // Resets the shared flags to true, overriding any earlier instance's settings.
    DateField.VAZIO_VALIDO = true;
  }

  /**
   * Cria um novo <code>DataField</code>.
   */
  public DateField() {
    super(DateField.formatter);
    inicializar();
  }

  /**
   * Construtor padrão.
   * 
   * @param exibirMensagemErro
   *          indica se deve exibir mensagem de erro ou não
   * @param isBlankValid
   *          indica se deve validar valor em branco ou não
   */
  public DateField(boolean exibirMensagemErro, boolean isBlankValid) {
    super(DateField.formatter);
    inicializar();
    DateField.EXIBIR_MENSAGEM_ERRO = exibirMensagemErro;
    // When messages are off, VAZIO_VALIDO stays true from inicializar whatever isBlankValid says.
    if (DateField.EXIBIR_MENSAGEM_ERRO) {
      DateField.VAZIO_VALIDO = isBlankValid;
    }
  }

  /**
   * Retorna um objeto do tipo data. Se não for possível converter é retornado um valor <code>null</code>.
   * 
   * @return o valor.
   */
  public java.util.Date getValor() {
    Date retorno = null;
    String valor = getDiaMesAno();

    // Tentando converter
    if (valor != null) {
      try {
        retorno = getDefaultFormat().parse(valor);
      } catch (ParseException e) {
        retorno = null;
      }
    }

    return retorno;
  }

  /**
   * Retorna um objeto do tipo data dentro do padrão do "pattern". Se não for possível converter é retornado um valor <code>null</code>.
   * 
   * @return o valor.
   */
  public String getValor(String pattern) {
    String retorno = null;

    String entrada = getDiaMesAno();

    // Tentando converter
    if (entrada != null) {
      try {
        Date data = getDefaultFormat().parse(entrada);
        SimpleDateFormat formatoSaida = new SimpleDateFormat(pattern);
        retorno = formatoSaida.format(data);
      } catch (Exception e) {
        retorno = null;
      }
    }

    return retorno;
  }

  /**
   * Seta o valor no formato ddMMyyyy
   * 
   * @param novoValor
   *          o valor a ser configurado.
   */
  public void setValor(String novoValor) {

    // Text is accepted only when it parses strictly as ddMMyyyy; invalid input leaves the field
    // unchanged without signaling.
    try {
      // ddMMyyyy
      getDefaultFormat().parse(novoValor);
      // Caso não retorne uma exceção pode ser colocado
      this.setText(novoValor);
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Seta o valor do parametro.
   * 
   * @param novoValor
   *          o novo valor
   * @see #setValor(com.fensaro.info.datas.Data)
   */
  public void setValor(Date novoValor) {
    try {
      // ddMMyyyy
      String valorFormatado = getDefaultFormat().format(novoValor);
      this.setText(valorFormatado);
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Seta o valor do parametro.
   * 
   * @param novoValor
   *          o novo valor
   */
  public void setValor(com.fensaro.info.datas.Data novoValor) {
    try {
      // ddMMyyyy
      String valorFormatado = getDefaultFormat().format(novoValor);
      this.setText(valorFormatado);
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Seta o valor do parametro.
   * 
   * @param novoValor
   *          o novo valor
   * @see #setValor(com.fensaro.info.datas.Data)
   */
  public void setValor(long novoValor) {
    try {
      Date valorConvertido = new Date(novoValor);
      setValor(valorConvertido);
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Retorna o conteúdo do data no formato ddMMyyyy
   * 
   * @return o conteúdo no formato ddMMyyyy, ou null se estiver incompleto ou não for uma data válida
   */
  private String getDiaMesAno() {
    String resultado = null;

    String valor;
    // The result is unused; the call runs only for whatever side effect getFormatter has.
    getFormatter();

    // Não tem conteúdo. Retorna nulo
    if ((getDia() == null) || (getMes() == null) || (getAno() == null)) {
      return resultado;
    }

    try {
      // For 21/03/2005 this gives 21032005; the strict parse then rejects dates like 30022004.
      valor = new StringBuffer().append(getDia()).append(getMes()).append(getAno()).toString();

      getDefaultFormat().parse(valor);
      resultado = valor;
    } catch (Exception e) {
      // do nothing
    }

    return resultado;
  }

  /**
   * Verifica se o conteúdo do <code>Textfield</code> é válido. Nesse caso, válido é equivalente a uma data válida com o
   * componente visível, ou a um conteúdo em branco quando o vazio for aceito.
   * <p>
   * Digitar 30/02/2004 será invalido.
   * <p>
   * 
   * @return true se o conteúdo é válido.
   */
  public boolean isValid() {
    boolean resultado = false;

    String valorTexto = getText();

    // Placeholders and slashes are removed so an untouched field counts as empty.
    valorTexto = valorTexto.replaceAll("_", BLANK);
    valorTexto = valorTexto.replaceAll("/", BLANK).trim();

    if ((valorTexto.length() == 0) && (DateField.VAZIO_VALIDO)) {
      resultado = true;
    } else {
      // A hidden field is always invalid unless blank is accepted and the field is empty.
      resultado = ((isShowing() && (getDiaMesAno() != null)));
    }

    return resultado;
  }

  /**
   * Retorna o texto digitado no componente.
   * 
   * @return o texto
   */
  public String getTextoDigitado() {
    String valorTexto = getText();

    valorTexto = valorTexto.replaceAll("_", BLANK);
    valorTexto = valorTexto.replaceAll("/", BLANK).trim();

    return valorTexto;
  }

  /**
   * Valida o conteúdo do textfield.
   * <p>
   * Caso seja inválido uma nova janela será aberta indicando o error e o foco volta para o componente.
   * <p>
   * 
   * @see #isValid() para validar o conteúdo
   */
  private void validar() {
    if (DateField.EXIBIR_MENSAGEM_ERRO && !isValid()) {

      // Recuperando o texto
      try {
        MensagensAV constantes = new MensagensAV();

        String labelBtOk = constantes.getMsg(LABEL_BT_OK, BLANK);
        String titulo = constantes.getMsg(TITULO_JANELA_ERRO, BLANK);
        String mensagem = MensagensPDV.getDescricao("PDV43");

        // Mostrando a mensagem
        CSIMessageManager messageManager = new CSIMessageManager(constantes.getUrlImagens());
        messageManager.mostraMensagemErro(mensagem, titulo, labelBtOk);
      } catch (ExcecaoDadoInvalido e) {
        e.printStackTrace();
      }

      // Focus is requested later because a request made inside focusLost would be overridden by
      // the focus change in progress.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          DateField.this.requestFocus();
        }
      });
    }
  }

  /**
   * Ao receber o foco, aplica a seleção no conteúdo do componente.
   * 
   * @param e
   *          evento.
   * @see java.awt.event.FocusListener
   */
  protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);

    if (e.getID() == FocusEvent.FOCUS_GAINED) {
      // Called after super so the selection is applied after the default caret handling on focus
      // gain.
      selectAll();
    }
  }

  /**
   * Reposiciona o cursor após a remoção de um caracter.
   * 
   */
  private void reposicionarCursor() {
    int novaPosicao = getCaretPosition() - 1;

    // Clamps to 0, but charAt still throws if the text is empty.
    if (novaPosicao < 0) {
      novaPosicao = 0;
    }

    if (getText().charAt(novaPosicao) == '/') {
      // Steps back over a slash, but only past position 1; at the first slash the caret is left
      // where it is.
      if (novaPosicao > 1) {
        setCaretPosition(novaPosicao - 1);
      }
    } else {
      setCaretPosition(novaPosicao);
    }
  }

  /**
   * Invocado ao receber o foco.
   * 
   * @see java.awt.event.FocusListener
   */
  public void focusGained(java.awt.event.FocusEvent e) {

  }

  /**
   * Invocado quando o usuário digitou uma tecla.
   * 
   * @see java.awt.event.KeyListener
   */
  public void keyTyped(java.awt.event.KeyEvent e) {

  }

  /**
   * Utilizado quando o usuário solta uma tecla.
   * 
   * @see java.awt.event.KeyListener
   */
  public void keyReleased(java.awt.event.KeyEvent e) {

  }

  /**
   * Utilizado quando o usuário pressiona uma tecla. Utilizado para verificar se foi uma tecla de digitação ou se foi uma tecla de
   * remoção.
   * 
   * @see java.awt.event.KeyListener
   */
  public void keyPressed(java.awt.event.KeyEvent e) {

    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      // Deferred so the caret moves after the Delete key has changed the text.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          DateField.this.reposicionarCursor();
        }
      });
    }
  }

  /**
   * Valida o conteúdo do textfield ao perder o foco.
   * <p>
   * 
   * @param e
   *          evento de foco.
   * @see java.awt.event.FocusListener
   * @see #validar()
   */
  public void focusLost(java.awt.event.FocusEvent e) {
    validar();
  }

  /**
   * Retorna um objeto do formato <code>SimpleDateFormat</code>. Usado para verificar a validade intrínseca da data informada
   * (30/02/2004 será inválida, por exemplo)
   * 
   * @return o formato de data.
   */
  private SimpleDateFormat getDefaultFormat() {
    if (defaultFormat == null) {
      defaultFormat = new SimpleDateFormat(DEFAULT_PATTERN);
      // Strict parsing rejects impossible dates such as 30/02/2004 instead of rolling them into
      // March.
      defaultFormat.setLenient(false);
    }

    return defaultFormat;
  }

  /**
   * Retorna o dia digitado, se tiver os dois dígitos preenchidos.
   * 
   * @return o dia ou null se estiver incompleto.
   */
  private String getDia() {
    // Positions 0-1, 3-4 and 6-9 follow the mask ##/##/####; the text must already be 10
    // characters long or substring throws.
    String dia = getText().substring(0, 2).replaceAll(String.valueOf(PLACE_HOLDER), BLANK);

    if (dia.length() != 2) {
      dia = null;
    }

    return dia;
  }

  /**
   * Retorna o mês digitado, se tiver os dois dígitos preenchidos.
   * 
   * @return o mês ou null se estiver incompleto.
   */
  private String getMes() {
    String mes = getText().substring(3, 5).replaceAll(String.valueOf(PLACE_HOLDER), BLANK);

    if (mes.length() != 2) {
      mes = null;
    }

    return mes;
  }

  /**
   * Retorna o ano digitado, se tiver os quatro dígitos preenchidos.
   * 
   * @return o ano ou null se estiver incompleto.
   */
  private String getAno() {
    String ano = getText().substring(6, 10).replaceAll(String.valueOf(PLACE_HOLDER), BLANK);

    if (ano.length() != 4) {
      ano = null;
    }

    return ano;
  }
}
