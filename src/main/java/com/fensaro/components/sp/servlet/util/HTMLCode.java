/*
 * Static helpers that build HTML fragments as strings: page openings, banner headers, message
 * pages, image buttons, select options, hidden forms and pagination links. Page builders such as
 * message, smallMessage and smallMessageModulo chain the smaller helpers, adding an opening, a
 * header, the body text, caller-supplied button markup and a footer into one string. errorMessage
 * logs the failure through Library, optionally mails it, then returns a message page with a close
 * button. Image URLs are built from the static paths in Constants, so those must be set first.
 * Values are inserted exactly as given, so callers must pass markup-ready text.
 */
package com.fensaro.components.sp.servlet.util;

import java.io.IOException;
import java.sql.ResultSet;
import java.util.Vector;

public class HTMLCode {

  /**
   * Module codes; open(int) and openSelect map 1, 2, 3, 4 and 6 to a background, while MENU (5) or
   * any other value falls through with an empty one.
   */
  public static final int ALUNOS = 1;

  public static final int PROFESSORES = 2;

  public static final int ESCOLAS = 3;

  public static final int SAIBAMAIS = 4;

  public static final int MENU = 5;

  public static final int MANUTENCAO = 6;
  
  public static String list = "list";
  
  public static String choose  = "choose";

  /**
   * Image button whose link runs history.back(), returning the browser to the previous page.
   */
  public static String backButton() throws IOException {
    return button("bot_voltar", "Voltar", "javascript:history.back()");

  }
  
  /**
   * Same Voltar button, but the given url goes into href unchanged.
   */
  public static String backButton(String url) throws IOException {
    return button("bot_voltar", "Voltar",
    url);

  }

  /**
   * Wraps an image in a link; src is imageBotoesPath followed by gif and ".gif". For example,
   * imageBotoesPath "/img/" and gif "bot_fechar" give src=/img/bot_fechar.gif, with alt set to the
   * given text.
   */
  public static String button(String gif, String alt, String href)
    throws IOException {
    String texto =
      new StringBuffer("<a href=\"").append(href).append("\"><img src=").append(
        Constants.imageBotoesPath).append(
        gif).append(".gif alt=\"").append(
        alt).append(
        "\" border=\"0\"></a>").toString();
    return texto;
  }

  public static String close() {
    String texto = "</BODY></HTML>";
    return texto;
  }

  public static String closeButton() throws IOException {
    return button("bot_fechar", "Fechar", "javascript:window.close()");
  }

  /**
   * Ends the cell and table begun by openNumeration and adds a 600-pixel spacer row, so the two
   * must be used as a pair.
   */
  public static String closeNumeration() {
    String texto = "</td></tr> <tr><td width=\"600\" >&nbsp</td></tr></table>";
    return texto;
  }
  
  /**
   * The overloads fill in defaults step by step: the message taken from the exception, then an
   * empty servlet name, then no email; e must not be null because its getMessage is read.
   */
  public static String errorMessage(Exception e) throws IOException {
  
  	return errorMessage(e, e.getMessage());
  }
  
  public static String errorMessage(Exception e, String msgErro) throws IOException {
  	
    return errorMessage(e, msgErro, "");
  }
  public static String errorMessage(Exception e, String msgErro, String servletName) throws IOException {
  	return errorMessage(e, msgErro, servletName, false);
  }
  
  public static String errorMessage(Exception e, String msgErro, String servletName, boolean isEmailed)
    throws IOException {

    // The user sees only these fixed texts and the timestamp, while the details go to the log.
    String messageError = "ERRO";
    String messageBDError = "ERRO";
    String messageErrorTitle = "ERRO";
    // One timestamp appears in both the page and the log entry under "Codigo", so a code reported
    // by a user can be matched to its log line.
    String timestamp = Library.timestamp();
    String message =
      new StringBuffer("<b>").append(
      	messageBDError).append("</b><br>").append(
      	timestamp).append("<br><br>").append(
        messageError).append("<br>").toString();

    String errorDescription =
      new StringBuffer("Codigo: ").append(
      	timestamp).append("        Classe: ").append(
        servletName).append("\n Error: ").append(
        e.getMessage()).append("\n Mensagem/comando: ").append(
      	msgErro).toString();

	// A mail failure is caught and logged separately, so the original error is still logged and
	// the page is still returned.
	if(isEmailed) {
	   try {
		   // Only the constructor is called; any exception it throws is handled by the catch
		   // below.
		   new SendConfirmationMail("Atenção",
				  errorDescription,
				  "alertas@sistema.example",
				  "Erro Alert");
	   }
	   catch (Exception mail_ex) {
		   String aux =
		   new StringBuffer(
			 "Codigo: ").append(
			 Library.timestamp()).append(
			 "        Classe: HTMLCode\n Error: ").append(
			 mail_ex.getMessage()).append(         
			 "\n Mensagem/comando: Erro ao enviar email alertando sobre erro").toString();
		   Library.geraLog(aux);
	   }
   }

    // Logged whether or not mailing was requested or succeeded.
    Library.geraLog(errorDescription);

    return message(messageErrorTitle, message, closeButton());
  }

  /**
   * Three centered image buttons that call quickSearchPrompt(), history.back() and sair(); the
   * page that includes them must define quickSearchPrompt and sair.
   */
  public static String footQuickSearch() throws IOException {
    String texto =
      new StringBuffer("\n<br><center>\n").append(
        button("newsearchh", "Search", "javascript:quickSearchPrompt()")).append(
        " \n").append(
        button("backh", "Back", "javascript:history.back();")).append(
        " \n").append(
        button("closeh", "Close window", "javascript:sair();")).append(
        "</center><br>\n\n").toString();
    return texto;
  }

  /**
   * Link that calls getMoreResults with parametro inserted as raw JavaScript, so a string argument
   * must bring its own quotes, while a number such as 20 produces getMoreResults(20).
   */
  public static String getLink(String label, String parametro) {
    String texto =
      new StringBuffer("<font face=\"arial\" size=-1><a href=\"javascript:getMoreResults(").append(
        parametro).append(
        ")\">").append(
        label).append(
        "</a>&nbsp;</font>").toString();
    return texto;
  }

  /**
   * Reads every row of rs into option elements: one column per row becomes the option value and
   * the others become its text, each passed through Library.ajustaString with the matching width.
   * larguras must have at least as many entries as rotulos.
   */
  public String getListaOptions(
    ResultSet rs,
    int chave,
    String[] rotulos,
    int[] larguras)
    throws DadosInvalidosException {
    StringBuffer ret = new StringBuffer();
    // Each row has ncols+1 columns. With rotulos {"Nome","Cidade"} and chave 1, columns 1 to 3 are
    // read; column 1 is the key, and columns 2 and 3 fill slinha.
    int ncols = rotulos.length;
    Vector linhas = new Vector();
    Vector chaves = new Vector();
    try {
      while (rs.next()) {
        Vector linha = new Vector();
        String[] slinha = new String[ncols];
        // JDBC columns are 1-based; one column is the key, the rest are labels
        for (int i = 1; i <= ncols + 1; i++)
          if (i == chave)
            chaves.addElement(rs.getString(i));
          else
            linha.addElement(rs.getString(i));
        // If chave lies outside 1..ncols+1, linha holds ncols+1 values and copyInto overflows
        // slinha, which ends in the DadosInvalidosException below.
        linha.copyInto(slinha);
        linhas.addElement(slinha);
      }
      // The first option is a heading row built from rotulos; its unquoted value is the text null,
      // so a form that submits it sends the string "null".
      ret.append("<option value=null>");
      for (int i = 0; i < rotulos.length; i++)
        ret.append(Library.ajustaString(rotulos[i], larguras[i]));
      ret.append("</option>\n");
      // chaves and linhas were filled together, so index i refers to the same row in both.
      for (int i = 0; i < linhas.size(); i++) {
        String[] slinha = (String[]) linhas.elementAt(i);
        ret.append(
          new StringBuffer("<option value=\"").append(
            (String) chaves.elementAt(i)).append(
            "\">").toString());
        for (int j = 0; j < slinha.length; j++)
          ret.append(Library.ajustaString(slinha[j], larguras[j]));
        ret.append("</option>\n");
      }
      return ret.toString();
    } catch (Exception e) {
      // Any failure, including SQL errors and too-short larguras, becomes this one exception, and
      // the original exception is not attached.
      throw new DadosInvalidosException(
        "Dados inconsistentes para a geração das options");
    }
  }

   /**
    * Builds a POST form of hidden inputs, pairing fieldName[i] with fieldValue[i]; an empty
    * fieldName gives a form with no inputs.
    */
   public static String hiddenForm(String formName, String action, String[] fieldName, String[] fieldValue) {
    StringBuffer html = new StringBuffer();
    try {
      html.append(new StringBuffer("    <form action=\"").append(action).append("\" name=\"").append(formName).append("\" method=\"POST\" >\n").toString());
      
      for (int i = 0; i < fieldName.length; i++) {
        html.append(new StringBuffer("       <input type=\"hidden\" name=\"").append(fieldName[i]).append("\" value=\"").append(fieldValue[i]).append("\" >\n").toString());
      }
      
      html.append("    </form>\n");
    } catch (ArrayIndexOutOfBoundsException e) {
      html = new StringBuffer();
      html.append("\n\n<!--\n   ERRO no HTMLCode.hiddenForm(String,String[],String[]) (ArrayIndexOutOfBoundsException)\n-->\n\n");
    } catch (NullPointerException e) {
      html = new StringBuffer();
      html.append("\n\n<!--\n   ERRO no HTMLCode.hiddenForm(String,String[],String[]) (NullPointerException)\n-->\n\n");
    }
    return html.toString();
  }

  /**
   * Previous-page link that passes previous to the same getMoreResults function used by getLink
   * and rightArrow.
   */
  public static String leftArrow(int previous) {
    String texto =
      new StringBuffer(
        "<font face=\"arial\" size=-1>[<a href=\"javascript:getMoreResults(").append(
        previous).append(
        ")\"><b>&lt;&lt;</b></a>]").append(
        "</font>&nbsp;").toString();
    return texto;
  }

  private static String menu(int modulo) {
    String texto = "";
    return texto;
  }

  public static String menuAlunos() {
    return menu(ALUNOS);
  }

  public static String menuEscolas() {
    return menu(ESCOLAS);
  }

  public static String menuManutencao() {
    return menu(MANUTENCAO);
  }

  public static String menuProfessores() {
    return menu(PROFESSORES);
  }

  public static String menuSaibaMais() {
    return menu(SAIBAMAIS);
  }

  /**
   * Builds a complete message page from open(), a 600-wide simpleHeader, spacer tables, the
   * message in blue Arial, the centered buttons markup and simpleFoot().
   */
  public static String message(
    String title,
    String message,
    String buttons) {
    StringBuffer html = new StringBuffer();

    html.append(open());
    html.append(simpleHeader(title));

    html.append(
      "<center><p>&nbsp;<table border=\"0\" width=\"600\">\n<tr>\n      <td colspan=\"2\">&nbsp;</td>\n</tr>\n</table><p>&nbsp;\n");

    html.append("<font color=\"#0000A0\" face=\"Arial\" size=\"2\">\n");
    // String.valueOf turns a null message into the text "null" rather than throwing.
    html.append(new StringBuffer(String.valueOf(message)).append("\n").toString());
    html.append("</font>\n");

    html.append(
      "<table border=\"0\" width=\"600\">\n<tr>\n      <td colspan=\"2\">&nbsp;</td>\n</tr>\n</table><p>&nbsp;</center>\n");

    html.append("<center>\n");
    html.append(buttons);
    html.append("</center><p>&nbsp;\n");
    html.append(simpleFoot());
    return html.toString();
  }

  public static String open() {

    return "<H1>MUDE A CHAMADA AO OPEN DE HTMLCode</H1>";
  }

  /**
   * Starts HTML and BODY with a background image chosen by module code, made of
   * Constants.imagePath plus a per-module file name. For example, 2 gives imagePath +
   * "back_professores.gif". Codes with no case leave the name empty, so the background is
   * imagePath alone.
   */
  private static String open(int modulo) {
    String bgcolor = "";
    switch (modulo) {
      case 1 :
        bgcolor = "back_alunos.gif";
        break;
      case 2 :
        bgcolor = "back_professores.gif";
        break;
      case 3 :
        bgcolor = "back_escolas.gif";
        break;
      case 4 :
        bgcolor = "back_saiba.gif";
        break;
      case 6 :
        bgcolor = "back_manutencao.gif";
        break;
    }

    String texto =
      new StringBuffer(
        "<HTML><HEAD><TITLE>COVEST - COPSET</TITLE></HEAD>\n\n<BODY background=\"").append(
        Constants.imagePath).append(
        bgcolor).append(
        "\" link=\"#00297B\" vlink=\"#00297B\" alink=\"#FFFFFF\">\n\n").toString();
    return texto;
  }

  public static String openAlunos() {
    return open(ALUNOS);
  }

  /**
   * The page's onload calls info(), which the page itself must define.
   */
  public static String openBrowserTest() {
    return openWithLoad("info();");
  }

  public static String openEscolas() {
    return open(ESCOLAS);
  }

  public static String openFolhaResposta() {
    String texto =
      "<HTML><HEAD><TITLE>COVEST - COPSET</TITLE></HEAD>\n\n<BODY bgcolor=\"#C0C0C0\" link=\"#00297B\" vlink=\"#00297B\" alink=\"#FFFFFF\">\n\n";
    return texto;
  }

  /**
   * Emits only HTML and HEAD; the caller supplies whatever follows.
   */
  public static String openFrame() {
    String texto = "<HTML><HEAD><TITLE>COVEST - COPSET</TITLE></HEAD>";
    return texto;
  }

  public static String openManutencao() {
    return open(MANUTENCAO);
  }

  public static String openMenu() {
    String texto =
      "<HTML><HEAD><TITLE>COVEST - COPSET</TITLE></HEAD>\n\n<BODY bgcolor=\"#666666\" link=\"#00297B\" vlink=\"#00297B\" alink=\"#FFFFFF\">\n\n";
    return texto;
  }

  /**
   * Opens a table and cell that stay open so pager links can follow, and appends a colon to
   * message, so "Pages" gives "Pages:"; close them with closeNumeration.
   */
  public static String openNumeration(String message) {
    String texto =
      new StringBuffer(
        "<table border=\"0\" width=\"600\"><tr><td color=\"000000\" align=\"rigth\" valign=\"top\" width=\"600\"><font face=\"arial\" size=-1>").append(
        message).append(
        ":</font> &nbsp;&nbsp;").toString();
    return texto;
  }

  public static String openProfessores() {
    return open(PROFESSORES);
  }

  public static String openSaibaMais() {
    return open(SAIBAMAIS);
  }

  public static String openSelect(int modulo) {
    String bgcolor = "";
    switch (modulo) {
      case 1 :
        bgcolor = "#CDFFCC";
        break;
      case 2 :
        bgcolor = "#6699CC";
        break;
      case 3 :
        bgcolor = "#FFCC99";
        break;
      case 4 :
        bgcolor = "#CBB99C";
        break;
      case 6 :
        bgcolor = "#FFCCCC";
        break;
    }
    String texto =
      new StringBuffer(
        "<HTML><HEAD><TITLE>COVEST - COPSET</TITLE></HEAD>\n\n<BODY bgcolor=\"").append(
        bgcolor).append(
        "\" link=\"#00297B\" vlink=\"#00297B\" alink=\"#FFFFFF\">\n\n").append(
        "<meta http-equiv=\"Pragma\" content=\"no-cache\">\n\n").toString();
    return texto;
  }

  /**
   * funcao is placed in a double-quoted onload attribute, so it must not contain double quotes.
   */
  public static String openWithLoad(String funcao) {
    String texto =
      new StringBuffer(
        "<HTML><HEAD><TITLE>COVEST - COPSET</TITLE></HEAD>\n\n<BODY bgcolor=\"#FFFFFF\" link=\"#00297B\" vlink=\"#808080\" alink=\"#FFFFFF\" onload=\"").append(
        funcao).append(
        "\">\n\n").toString();
    return texto;
  }

  /**
   * value and descricao are inserted unchanged; optionSelected differs only in adding the selected
   * attribute.
   */
  public static String option(String value, String descricao) {
    return new StringBuffer(
      "<option value=\"").append(value).append(
      "\">").append(
      descricao).append(
      "</option>").toString();
  }
  public static String optionSelected(String value, String descricao) {
    return new StringBuffer(
      "<option value=\"").append(value).append(
      "\" selected>").append(
      descricao).append(
      "</option>").toString();
  }

  /**
   * Next-page link that passes nextNumber to getMoreResults.
   */
  public static String rightArrow(int nextNumber) {
    String texto =
      new StringBuffer(
        "<font face=\"arial\" size=-1>[<a href=\"javascript:getMoreResults(").append(
        nextNumber).append(
        ")\">").append(
        "<b>&gt;&gt;</b></a>]").append(
        "</font>").toString();
    return texto;
  }

  public static String simpleFoot() {
    String texto = "";
    return texto;
  }

  /**
   * 600-pixel banner: a 120-wide navy cell holding logo.gif from Constants.imagePath, a 1x40
   * pixelBranco.gif image that sets a minimum row height of 40, and the title in white bold in a
   * 480-wide cell.
   */
  public static String simpleHeader(String title){

	String imageFileName = "logo.gif";

	  String texto =
			new StringBuffer(
			  "<center><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" \n").append(
			  "width=\"600\" bgcolor=\"#000000\">\n <tr><td align=\"center\" width=\"120\" "+
			  "bgcolor=\"#000080\"><img \nsrc=\"").append(
			  Constants.imagePath).append(
			  imageFileName).append(
			  "\"></td>\n").append(
			  "<td><img src=\"").append(
			  Constants.imagePath).append(
			  "pixelBranco.gif\" ").append(
			  "width=\"1\" height=\"40\"><br></td>\n <td colspan=\"4\" width=\"480\" ").append(
			  "bgcolor=\"#000000\"><font color=\"#FFFFFF\" size=\"2\" face=\"arial\">\n").append(
			  "<b>&nbsp;&nbsp; ").append(
			  title).append(
			  "</b></font></td>\n</tr>\n</table>\n</center>").toString();
		return texto;
  }

  public static String smallFoot() {
    String texto = "";
    return texto;
  }

  /**
   * The same banner layout at 400 pixels, split into 100 and 300.
   */
  public static String smallHeader(String title){

  String imageFileName = "logo.gif";

	  String texto =
			new StringBuffer(
			  "<center><table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" \n").append(
			  "width=\"400\" bgcolor=\"#000000\">\n <tr><td align=\"center\" width=\"100\" "+
			  "bgcolor=\"#000080\"><img \nsrc=\"").append(
			  Constants.imagePath).append(
			  imageFileName).append(
			  "\"></td>\n").append(
			  "<td><img src=\"").append(
			  Constants.imagePath).append(
			  "pixelBranco.gif\" ").append(
			  "width=\"1\" height=\"40\"><br></td>\n <td colspan=\"4\" width=\"300\" ").append(
			  "bgcolor=\"#000000\"><font color=\"#FFFFFF\" size=\"2\" face=\"arial\">\n").append(
			  "<b>&nbsp;&nbsp; ").append(
			  title).append(
			  "</b></font></td>\n</tr>\n</table>\n</center>").toString();
		return texto;
  }

  /**
   * Same page as message but with smallHeader and smallFoot; the spacer tables stay 600 wide even
   * though the header is 400.
   */
  public static String smallMessage(
    String title,
    String message,
    String buttons) {
    StringBuffer html = new StringBuffer();

    html.append(open());
    html.append(smallHeader(title));

    html.append(
      "<center><p>&nbsp;<table border=\"0\" width=\"600\">\n<tr>\n      <td colspan=\"2\">&nbsp;</td>\n</tr>\n</table><p>&nbsp;\n");

    html.append("<font color=\"#0000A0\" face=\"Arial\" size=\"2\">\n");
    html.append(new StringBuffer(String.valueOf(message)).append("\n").toString());
    html.append("</font>\n");

    html.append(
      "<table border=\"0\" width=\"600\">\n<tr>\n      <td colspan=\"2\">&nbsp;</td>\n</tr>\n</table><p>&nbsp;</center>\n");

    html.append("<center>\n");
    html.append(buttons);
    html.append("</center><p>&nbsp;\n");
    html.append(smallFoot());
    return html.toString();
  }

  /**
   * Starts with open(modulo), so the background image follows the module code as in open(int); the
   * rest matches smallMessage.
   */
  public static String smallMessageModulo(
    int modulo,
    String title,
    String message,
    String buttons) {
    StringBuffer html = new StringBuffer();

    html.append(open(modulo));
    html.append(smallHeader(title));

    html.append(
      "<center><p>&nbsp;<table border=\"0\" width=\"600\">\n<tr>\n      <td colspan=\"2\">&nbsp;</td>\n</tr>\n</table><p>&nbsp;\n");

    html.append("<font color=\"#0000A0\" face=\"Arial\" size=\"2\">\n");
    html.append(new StringBuffer(String.valueOf(message)).append("\n").toString());
    html.append("</font>\n");

    html.append(
      "<table border=\"0\" width=\"600\">\n<tr>\n      <td colspan=\"2\">&nbsp;</td>\n</tr>\n</table><p>&nbsp;</center>\n");

    html.append("<center>\n");
    html.append(buttons);
    html.append("</center><p>&nbsp;\n");
    html.append(smallFoot());
    return html.toString();
  }

  /**
   * Shows the current page number in bold as plain text rather than a link, so it never calls
   * getMoreResults.
   */
  public static String thisPage(int number) {
    String texto =
      new StringBuffer("<font face=\"arial\" size=-1><b>").append(
        number).append(
        "</b>&nbsp;</font>").toString();
    return texto;
  }

}
