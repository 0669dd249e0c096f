/*
 * Drives a fiscal thermal printer through a serial protocol object. ImpressoraFiscal operations
 * are carried out as numbered commands with backslash-terminated text fields, and fixed-size
 * replies are parsed into numbers, dates and decimal totals. The constructor loads the printer's
 * payment, non-fiscal counter, tax, unit and management-report tables into 20-slot arrays, picks a
 * default unit and report, and detects the open document; it then closes the link, which habilita
 * reopens. tipoCupomAberto tracks the open document. Multi-step operations save their progress in
 * the cmos position indicator so a resent call skips finished steps, and text lines are buffered
 * in cmos until a document closes.
 */
package com.fensaro.devices.ncr.termica;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;


public class ImpressoraFiscalNCRTermica extends ImpressoraFiscal
{
  /**
   * Protocol object obtained in the constructor. Every command goes through enviarCmd to it, and
   * it also converts reply bytes into ints, dates and decimals.
   */
  private ProtocoloNCRTermica proto;
  /**
   * Driver-specific persistent store holding the consumer id and two parallel lists of payment
   * codes and values recorded in the current document. iniciaCV looks payments up by index in both
   * lists, so they must be appended together.
   */
  private CMOSNCRTermica cmosNCR;
  
  /**
   * Parameter text for commands sent without fields.
   */
  private static final String SEM_PARAMETROS = "";
  
  /**
   * Open document kind as this driver tracks it: 0 none, 4 sale coupon, 8 management report, 64
   * non-linked receipt, 128 linked receipt, matching the constructor's log messages. It is set
   * when documents open or close and refreshed as a side effect of getEstadoFiscal.
   */
  private long tipoCupomAberto = 0;
  
  /**
   * One tax rate slot. tipo is '1' for ICMS rates and '0' for ISS rates, as carregarTabTribs loads
   * them, and aliq is the rate as a decimal such as 18.00.
   */
  private class Tributacao
  {
    public char tipo;
    public CSIBigDecimal aliq;
  };
  
  /**
   * One payment form slot: the description, uppercased and padded to 15 characters, and whether a
   * linked receipt may be opened for it.
   */
  private class FormaRecebimento
  {
    public String descricao;
    public boolean vinc;
  }
  
  /**
   * In-memory copies of printer tables, 20 slots each. Slot i holds the entry the printer numbers
   * i+1, and null marks an empty slot. The constructor fills them once, and the sincroniza methods
   * add entries they program.
   */
  private FormaRecebimento[] tabPagtos = new FormaRecebimento[20];
  private String[] tabANFs = new String[20];
  private String[] tabRelGers = new String[20];
  private String[] tabUnids = new String[20];
  private Tributacao[] tabTribs = new Tributacao[20];
  /**
   * Unit code sent with every sale item, and the 1-based management report number opened by
   * iniciaCNF. The constructor chooses both.
   */
  private String unidadePadrao;
  private int relGerPadrao;
  
  
  
  /**
   * Opens the serial link only when the device is not yet enabled, so a repeated call keeps the
   * existing link. A port error becomes ExcecaoPerifericos with the port's error code, and the
   * enabled flag stays as it was.
   */
  public void habilita() throws ExcecaoPerifericos
  {
    try
    {
    	if (!getHabilitado()) {
    		proto.abrirComunicacao();
    	}
    	setHabilitado(true);
    }
    catch (ExcecaoPortaSerial e) {
      throw new ExcecaoPerifericos(this, e.getCodigo(), e);
    }
  }

  /**
   * The flag is cleared before the link is closed. Nothing happens when the device is already
   * disabled.
   */
  public void desabilita() throws ExcecaoPerifericos
  {
    if (getHabilitado())
    {
      setHabilitado(false);
      proto.fecharComunicacao();
    }
  }
  
  /**
   * Best-effort shutdown: any error raised while disabling is discarded.
   */
  public void liberaRecursos()
  {
    if (getHabilitado())
    {
      try { desabilita(); } catch (Exception e) {}
    }
  }
  
  
  /**
   * Strips only trailing whitespace and keeps leading spaces: '  ab  ' becomes '  ab', and an
   * all-blank string becomes empty. A null argument throws NullPointerException.
   */
  public static String rTrim(String texto)
  {
    String result; int tamResult = texto.length();
    
    while ((tamResult > 0) && Character.isWhitespace(texto.charAt(tamResult-1)))
      tamResult--;
      
    if (tamResult <= 0)
      result = "";
    else
      result = texto.substring(0, tamResult);
      
    return result;
  }

  
  /**
   * Single funnel for printer commands: codCmd is the command number and paramCmd its
   * backslash-terminated fields. Calls that read a reply pass leitura true and the expected reply
   * length, and timeOut is in milliseconds. Printer exceptions pass through unchanged, including
   * ExcecaoErroFiscal, which callers inspect by fiscal error code. Any other local error is
   * rewrapped as ExcecaoErroImpressora with the same code.
   */
  private byte[] enviarCmd(int codCmd, String paramCmd, boolean leitura, int tamResp, int timeOut) 
  	throws ExcecaoErroImpressora
  {
    byte[] resp=null;
    
    try
    {
      resp = proto.enviarCmd(codCmd, paramCmd, leitura, tamResp, timeOut);
    }
    catch (ExcecaoLocal e)
    {
      if (e instanceof ExcecaoErroImpressora)
        throw (ExcecaoErroImpressora)e;
      else
        throw new ExcecaoErroImpressora(e.getCodigo());
    }
    
    return resp;
  }
 
  
  public void limpaErroPendente() 
  { 
  }
   
  public void reset() 
  { 
  }

  
  public void trocaOperador (String codOperador)
  {
	  setFlagReenvio(false);
  }
  
  public void alinhaDocumento() throws ExcecaoErroImpressora
  {
	  setFlagReenvio(false);
  }
  
  /**
   * Sends the cut command with parameter '0'. Any failure is swallowed, so a cut problem never
   * aborts the operation that closed the document.
   */
  public void cortaCupom() 
  { 
    try {
      enviarCmd(208, "0\\", false, 0, 3000);
    }
    catch (Exception e) {}
  }
  
  // Procura quantidade e valor unitario que, multiplicados e truncados, resultem no total informado
  private boolean ajustarValoresVendaPesoVariavel(CSIBigDecimal valUnit,
                                               CSIBigDecimal qtde,
                                               CSIBigDecimal total)
  {
    // Inputs are first cut to the printer's precision with rounding mode 1, the mode this class
    // uses everywhere: two decimals for price and total, three for quantity.
    CSIBigDecimal cbd_unit = valUnit.setScale(2, 1);
    CSIBigDecimal cbd_quant = qtde.setScale(3, 1);
    CSIBigDecimal cbd_total = total.setScale(2, 1);

    int aj_qtde = 0;
    int aj_unit = 0;
    
    
    // Step sizes of the search: 0.001 of quantity and 0.01 of price.
    CSIBigDecimal umQuant = new CSIBigDecimal("0.001");
    CSIBigDecimal umVal = new CSIBigDecimal("0.01");
    boolean solucao=false;
    
    aj_qtde=0;
    
    CSIBigDecimal cbd_qtdeCalc = cbd_quant;
    CSIBigDecimal cbd_unitCalc;
    // The outer loop lowers the quantity by 0.001, at most nine times. For each quantity the inner
    // loop starts from the given price and raises it by a cent, at most nine times, while the
    // truncated product has not matched and lesser holds. Example: price 2.50, quantity 1.000,
    // total 2.49. At quantity 1.000 the product is 2.50 or more, so no match; at 0.999, 0.999 ×
    // 2.50 = 2.4975 truncates to 2.49, a match.
    do
    {
      aj_unit=0;
      cbd_unitCalc = cbd_unit;
      
      CSIBigDecimal cbd_totalCalc;
      do
      {
        cbd_totalCalc = cbd_qtdeCalc.multiply(cbd_unitCalc);
        cbd_totalCalc = cbd_totalCalc.setScale(2, 1);
        solucao = cbd_totalCalc.equals(cbd_total);
        
        if (!solucao)
        {
          cbd_unitCalc=cbd_unitCalc.add(umVal);
          aj_unit++;
        }
      }
      while (!solucao && (aj_unit < 9) && cbd_totalCalc.lesser(cbd_total));
                                         
      if (!solucao)
      {
        cbd_qtdeCalc=cbd_qtdeCalc.subtract(umQuant);
        aj_qtde++;
      }
    }
    while (!solucao && (aj_qtde < 9));
    
    // On a match, the adjusted pair goes into the fields that vendeProduto reads. Otherwise the
    // item is sent as quantity 1.000 at a unit price equal to the total, so quantity times price
    // is exactly the total.
    if (solucao)
    {
      valorUnitarioCalculado = cbd_unitCalc;
      qtdeCalculada = cbd_qtdeCalc;
    }
    else
    {
      qtdeCalculada = new CSIBigDecimal("1.000");
      valorUnitarioCalculado = cbd_total;
    }
    
    return solucao;
  }  
  
  /**
   * Cancels whatever non-fiscal document is open. A management report (8) or linked receipt (128)
   * is closed with command 22, the same one finalizaCNF uses; then the paper is cut and the
   * buffered line count is cleared, ignoring errors. Any other state, a non-linked receipt
   * included, goes through cancelarDocumento.
   */
  public void cancelaCNF()
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    if ((tipoCupomAberto == 0x08) || (tipoCupomAberto == 0x80))
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::cancelaCNF() -> cancelando CNF ou vinculado...");
      enviarCmd(22, SEM_PARAMETROS, false, 0, 3000);
      tipoCupomAberto=0;
      cortaCupom();
      try {
        cmos.setQuantLinhasComentario(0);
      } catch (Exception e) {}
      verificarPapel(true, true);
    }
    else 
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::cancelaCNF() -> cancelando CNV...");
      cancelarDocumento();
    }
  }

  /**
   * Does not check tipoCupomAberto; it always sends cancelarDocumento's cancel command.
   */
  public void cancelaCNFAnterior()
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    cancelarDocumento();
  }  
 
  public void cancelaCupomVenda()
  	throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    // Only an open sale coupon (4) may be cancelled here. Otherwise PER748 is raised as not
    // accepted and not resendable, before any command is sent.
    if (tipoCupomAberto != 0x04)
    {
      ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER748");
      e.setComandoAceito(false);
      e.setPodeReenviar(false);
      throw e;
    }
    
	  cancelarDocumento();
  }
  
  public void avancaLinhasCupom(int quantLinhas)
  	throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    // The advance command takes at most 9 lines per call, so larger counts are split: 20 lines
    // become sends of 9, 9 and 2. Zero or negative counts send nothing.
    while (quantLinhas>0)
    {
      int num = quantLinhas > 9 ? 9 : quantLinhas;
      enviarCmd(205, num+"", false, 0, 3000);
      quantLinhas -= num;
    }
  }
  
  
  /**
   * Clears the buffered text lines before cancelling so they cannot be printed in a later
   * document. If that write fails, the cancel is not sent and PER730 is raised as not accepted.
   * After the cancel, no document is open, the paper is cut and the paper state is checked.
   */
  private void cancelarDocumento()
    throws ExcecaoErroImpressora
  {
    try {
      cmos.setQuantLinhasComentario(0);
    } catch (ExcecaoNaoLocal e)
    {
      ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
      ee.setComandoAceito(false); 
      ee.setPodeReenviar(false);
      throw ee;
    }

    enviarCmd(37, SEM_PARAMETROS, false, 0, 3000);
    tipoCupomAberto=0;
    
    cortaCupom();
    verificarPapel(true, true);
  }
  
  
  /**
   * Reads the 3-byte status reply and throws ExcecaoErroProblemasPapel when its first byte is '1'
   * (PER740) or '2' (PER724), carrying the caller's accepted and resend flags. A failed status
   * read is only logged, so it never turns a finished operation into an error.
   */
  private void verificarPapel(boolean comandoAceito, boolean podeReenviar)
  	throws ExcecaoErroProblemasPapel
  {
    byte[] resp=null;

    try
    {
      resp = enviarCmd(66, SEM_PARAMETROS, true, 3, 3000);
    }
    catch (Throwable t)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::verificarPapel() -> erro lendo estado imp");
      CSIDebug.println(t);
    }

    if (resp != null) 
    {
      ExcecaoErroProblemasPapel e = null;

      if (resp[0] == '1')
        e = new ExcecaoErroProblemasPapel("PER740");  
      else if (resp[0] == '2')
        e = new ExcecaoErroProblemasPapel("PER724");

      if (e != null)
      {
        e.setComandoAceito(comandoAceito);
        e.setPodeReenviar(podeReenviar);
        throw e;
      }
    }
  }
  
  
  /**
   * Persists the step reached by a multi-step operation into the cmos position indicator; a resent
   * call reads it back to skip finished steps. If the write fails, PER730 is raised with the given
   * accepted flag and resending disallowed.
   */
  private void gravarPosCmd(int posicao, boolean aceito) 
  	throws ExcecaoErroImpressora
  {
    try {
      cmos.setIndicadorPosicaoComando(posicao);
    } catch (ExcecaoNaoLocal e) 
    {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
      ei.setComandoAceito(aceito);
      ei.setPodeReenviar(false);
      throw ei;      
    }
  }
  
    
  // Imprime as linhas de comentario guardadas no CMOS, agrupadas em blocos separados por '|'
  private void imprimirTextoCMOS() throws ExcecaoErroImpressora
  {
    int nlnf = cmos.getQuantLinhasComentario();
    
    // A sale coupon prints at most 8 buffered lines; other documents print every buffered line.
    if ((nlnf > 8) && (tipoCupomAberto == 4))
      nlnf = 8;
    
    String t = "";    
    // Lines are joined with '|' into one print command while the text plus separator stays under
    // 233 characters. When the next line does not fit, the joined text is printed, the printed
    // lines are removed from cmos, and i becomes -1 so the loop restarts at the first remaining
    // line. Example: three 100-character lines give 100, then 201, then 302, which does not fit.
    // So 201 characters are printed, two lines are dropped, and the third prints alone at the end.
    for (int i=0; i < nlnf; i++) 
    {
      String linha = rTrim(cmos.getLinhaComentario(i));
      
      if (t.length() + linha.length() + 1 < 233) 
      {
        if (t.length() > 0) 
          t = t + "|";

        t = t + linha;
      } 
      else 
      {
        // Removing lines right after each send means a later failure leaves only unprinted lines
        // in cmos for the next attempt.
        enviarCmd(204, t + "\\", false, 0, 3000);
        
        t = "";
        try
        {
          nlnf=deslocarTextoCMOS(i);
          i=-1;
        }
        catch (ExcecaoNaoLocal e) 
        {
          ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
          ei.setComandoAceito(false);
          ei.setPodeReenviar(false);
          throw ei;
        }
      }
    }
    
    // Each print command ends its text with a backslash terminator.
    if (!t.equals("")) 
      enviarCmd(204, t+"\\", false, 0, 3000);
    
    
    // Clearing the count marks the whole buffer as printed. A write failure is reported as
    // accepted, because the text has already been sent, but not resendable.
    try {
      cmos.setQuantLinhasComentario(0);
    } catch (ExcecaoNaoLocal e) {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
      ei.setComandoAceito(true);
      ei.setPodeReenviar(false);
      throw ei;      
    }
  }

  
  // Remove as primeiras nLinhas de comentario do CMOS, deslocando as restantes para o inicio
  private int deslocarTextoCMOS(int nLinhas) throws ExcecaoNaoLocal
  {
    int nlnf = cmos.getQuantLinhasComentario();
    nLinhas = (nLinhas > nlnf) ? nlnf : nLinhas; 
    
    cmos.beginTransaction();
    
    for (int i=0; i < nlnf-nLinhas; i++)
    {
      String linha = cmos.getLinhaComentario(i+nLinhas);
      cmos.setLinhaComentario(i, linha);
    }
    
    nlnf -= nLinhas;
    cmos.setQuantLinhasComentario(nlnf);
    
    cmos.commitTransaction();
    
    return nlnf;
  }  
  
  /**
   * Like cancelaCNFAnterior, sends the cancel command without checking the open document kind.
   */
  public void cancelaCupomVendaAnterior()
  	throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    cancelarDocumento();
  }
  
  public void cancelaVendaProduto (String codigo,
                                   String descricao,
                                   String totalizador,
                                   CSIBigDecimal valorUnitario,
                                   CSIBigDecimal quantidade,
                                   CSIBigDecimal valorTotal,
                                   String unidade,
                                   CSIBigDecimal reducaoBase,
                                   CSIBigDecimal valorDesconto,
                                   String descrDesconto,
                                   int numItem)
    throws ExcecaoErroImpressora
  {
    // Cancels one item with command 35. numItem -1 sends an empty item field; any other value is
    // sent as its decimal number.
    setFlagReenvio(false);
    
    String strNumItem = "";
    
    if (numItem != -1)
      strNumItem += numItem;
    
    enviarCmd(35, strNumItem+"\\", false, 0, 3000);
  }
  
  /**
   * Sends command 23 when relatResumido, else 25, with both dates as DDMMYY. Day and month are
   * zero-padded to two digits, and the year is padded to four with only its last two digits kept.
   * The timeout is 300000 ms, five minutes.
   */
  public void emiteLeituraFiscalData(Data dataInicial,
                                     Data dataFinal,
                                     boolean relatResumido)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    int cmd = relatResumido ? 23 : 25;
    
    String inicio = 
      Formatador.justificarTexto(dataInicial.getDia() + "", 2, false, '0');
    inicio +=
      Formatador.justificarTexto(dataInicial.getMes() + "", 2, false, '0');
    inicio +=
      Formatador.justificarTexto(dataInicial.getAno()+"", 4, false, '0').substring(2, 4);
    
    String fim = 
      Formatador.justificarTexto(dataFinal.getDia() + "", 2, false, '0');
    fim +=
      Formatador.justificarTexto(dataFinal.getMes() + "", 2, false, '0');
    fim +=
      Formatador.justificarTexto(dataFinal.getAno()+"", 4, false, '0').substring(2, 4);   
      
      
    enviarCmd(cmd, inicio+"\\"+fim+"\\", false, 0, 300000);
    cortaCupom();
    verificarPapel(true, true);
  }
  
  /**
   * Same as the date variant but by reduction number range, with command 24 or 26, each number
   * sent as plain decimal text.
   */
  public void emiteLeituraFiscalReducao(int reducInicial,
                                        int reducFinal,
                                        boolean relatResumido)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    int cmd = relatResumido ? 24 : 26;
    
    enviarCmd(cmd, reducInicial+"\\"+reducFinal+"\\", false, 0, 300000); 
    cortaCupom();
    verificarPapel(true, true);
  }         
  
  /**
   * Sends command 19 with a 15-second timeout, then cuts the paper and checks its state.
   */
  public void emiteLeituraX()
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);     
    
    enviarCmd(19, SEM_PARAMETROS, false, 0, 15000);
    cortaCupom();
    verificarPapel(true, true);
  }  
  
  /**
   * Closes the fiscal day with command 17, whose two fields give an adjustment direction and a
   * minute count for the printer clock. When calculaNovoHorarioECF returns null, the default
   * fields 2 and 0 are sent, which adjust nothing.
   */
  public void encerraDia()
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    Data dtEcf=null;     
         
    try
    {
      dtEcf = getLeituraDataAtual();
    }
    catch (Exception e)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::encerraDia() -> erro lendo data atual do ECF");
    }
    
    String extensao = "2\\0\\";
    long dif;
      
    // The adjustment is the difference in whole minutes between the new time and the printer's
    // clock. A new time 90 minutes ahead gives direction 2 and 90; one 30 minutes behind gives
    // direction 1 and 30.
    Data novoHorario = calculaNovoHorarioECF(dtEcf);
    if (novoHorario != null)
    {  
      dif = (novoHorario.valorMilissegundos() - dtEcf.valorMilissegundos()) / 60000;
      int tipo = ((dif < 0) ? 1 : 2);
      dif = Math.abs(dif);
      
      extensao = tipo + "\\" + dif + "\\";
    }
         
    try
    {
      // Uses a one-hour timeout (3600000 ms). If the printer answers with fiscal error 0x1000,
      // 0x1001, 0x1008 or 0x100A, the day is closed again with a zero adjustment. Other errors
      // propagate.
      enviarCmd(17, extensao, false, 0, 3600000);    
    }
    catch (ExcecaoErroFiscal e)
    {
      int codErro = e.getCodigoErroFiscal();
      
      if ((codErro == 0x1000) ||
          (codErro == 0x1001) ||
          (codErro == 0x1008) ||
          (codErro == 0x100A))
      {
        CSIDebug.println("ImpressoraFiscalNCRTermica::encerraDia() -> erro ("+codErro+") ajustando o relogio do ECF...");  
        enviarCmd(17, "2\\0\\", false, 0, 3600000);
      }
      else
        throw e;
    }
    
    tipoCupomAberto=0;
    
    cortaCupom();       
    verificarPapel(true, true);
  }
  
  /**
   * Closes a management report or linked receipt in two resumable steps. Step 0 prints the
   * buffered lines; then command 22 closes the document, the paper is cut, the position is reset
   * and the paper checked. Returns at once when getEstadoFiscal reports flag 0x100, which
   * iniciaCNF also checks; that read also refreshes tipoCupomAberto.
   */
  public void finalizaCNF()
    throws ExcecaoErroImpressora
  {
    boolean flagReenvioComando = getFlagReenvio();  
    setFlagReenvio(false);
    
    if ((getEstadoFiscal() & 0x0100) == 0x0100) {
      return;
    }
    
    // The resend flag is read and cleared first, so the stored position applies to this call only.
    // Without a resend the operation starts from step 0.
    int posicao = 0;
    if (flagReenvioComando)
      posicao = cmos.getIndicadorPosicaoComando();          
        
    
    if (posicao == 0)
    {
      try 
      {
        imprimirTextoCMOS();
      }
      catch (ExcecaoErroImpressora e)
      { 
        // If printing failed after the printer took the text, the position is advanced so a resend
        // skips reprinting. The error is then marked not accepted, because the close itself has
        // not been sent.
        if (e.getComandoAceito()) 
          gravarPosCmd(posicao+1, false);
        e.setComandoAceito(false);
        throw e;
      }
      posicao++;
      gravarPosCmd(posicao, false);
    }
     
    
    enviarCmd(22, SEM_PARAMETROS, false, 0, 3000);                  
    
    tipoCupomAberto=0;
    
    cortaCupom(); 
    // Position 0 is saved as accepted only after the close and cut. A failure before this leaves
    // position 1, so a resend goes straight to the close.
    gravarPosCmd(0, true);
        
    verificarPapel(true, true);
  }
  
  
  /**
   * Closes a non-linked receipt in resumable steps. Step 0 sends command 36. Step 1 pays the whole
   * amount with the payment form stored by iniciaCNV. Step 2 records that payment in cmosNCR so
   * iniciaCV can find it. Then command 22 closes the receipt and the paper is cut.
   */
  public void finalizaCNV()
  	throws ExcecaoErroImpressora
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    
    int posicao = 0;
    if (flagReenvioComando)
      posicao = cmos.getIndicadorPosicaoComando();
    
    
    String codPagamento = cmos.getFormaPagamentoDoCNV(); 
    
    Vector tabCod, tabVal;
    
    try
    {
      // Reading the payment lists first means a store failure aborts with PER730 before any
      // command is sent.
      tabCod = cmosNCR.getTabCodRecVenda();
      tabVal = cmosNCR.getTabValRecVenda();
    }
    catch (ExcecaoLocal e)
    {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
      ei.setComandoAceito(false);
      ei.setPodeReenviar(false);
      throw ei;      
    }   
    
    if (posicao == 0)
    {
      enviarCmd(36, SEM_PARAMETROS, false, 0, 3000);
      posicao++;
      gravarPosCmd(posicao, false);      
    }
   
    
    
    // The amount to pay is read from the printer on every call, resends included. Step 1 sends it
    // with a comma separator, so 25.90 becomes '25,90'.
    byte[] resp = enviarCmd(70, "95\\", true, 18, 3000);
    
    CSIBigDecimal valorPago;
    valorPago = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    
    if (posicao == 1)
    {
      String strValor = valorPago.toString().replace('.', ',');
      String forma = cmos.getFormaPagamentoDoCNV();
      enviarCmd(42, forma+"\\\\"+strValor+"\\\\", false, 0, 3000);      
      posicao++;
      gravarPosCmd(posicao, false);      
    } 
    
    
    if (posicao == 2)
    {
      
      try
      {
        // The lists are appended in memory and written back together in one transaction, keeping
        // each code and its value at the same index.
        tabCod.add(codPagamento);
        tabVal.add(valorPago);
        cmosNCR.beginTransaction();
        cmosNCR.setTabCodRecVenda(tabCod);
        cmosNCR.setTabValRecVenda(tabVal);
        cmosNCR.commitTransaction();
      }
      catch (ExcecaoLocal e)
      {
        ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
        ei.setComandoAceito(false);
        ei.setPodeReenviar(false);
        throw ei;      
      }   
      
      posicao++;
      gravarPosCmd(posicao, false);      
    }
    
    
    enviarCmd(22, SEM_PARAMETROS, false, 0, 3000);   
    
    cortaCupom(); 
    
    tipoCupomAberto=0;
    
    gravarPosCmd(0, true);
	  
    verificarPapel(true, true);   
  }
  
  public void finalizaCNV (String linhasImp[])
    throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
  {
    finalizaCNV();
  }
  
  /**
   * A linked receipt is closed by the same path as a management report.
   */
  public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora
  {
    finalizaCNF();
  }    
  
  /**
   * Command 11 with '0' ends summer time on the printer, and iniciaHorarioVerao sends '1' to start
   * it. In both, the inherited flag changes only after the printer accepts.
   */
  public void finalizaHorarioVerao()
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    enviarCmd(11, "0\\", false, 0, 3000);
    setHorarioVeraoAtivo(false);
  }
  
  /**
   * Closes a sale coupon in resumable steps recorded in the cmos position. Step 0 prints the
   * buffered lines, step 1 the consumer id saved by iniciaCupomVenda, and step 2 the closing
   * message. Step 3 closes with command 22 and cuts the paper, after which position 4 is saved as
   * accepted. A resend starts from the stored step, so finished steps are not repeated.
   */
  public void finalizaVenda(String mensagem)
  	throws ExcecaoErroImpressora
  {
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
    
    int posicao = 0;
    if (flagReenvioComando)
      posicao = cmos.getIndicadorPosicaoComando();
   
    
    CSIDebug.println("posicao inicial = "+posicao);
    
    if (posicao == 0)
    {
      try 
      {
        imprimirTextoCMOS();
      }
      catch (ExcecaoErroImpressora e)
      { 
        CSIDebug.println("Erro em imprimeTexto()!");
        
        if (e.getComandoAceito()) 
        {
            CSIDebug.println("gravaPosCmd("+(posicao+1)+")");
        	gravarPosCmd(posicao+1, false);
        }
        e.setComandoAceito(false);
        throw e;
      }
      posicao++;
      CSIDebug.println("gravaPosCmd("+posicao+")");
      gravarPosCmd(posicao, false);
    }
     
    CSIDebug.println("posicao consumidor = "+posicao);
    
    if (posicao == 1)
    {
      // A consumer id that cannot be read is treated as blank, and a blank id prints nothing. A
      // non-blank id is padded to 20 characters and followed by three empty fields.
      String id="";
      
      try
      {
        id = cmosNCR.getIdConsumidor();
      }
      catch (Exception e){}
      
      if (!id.trim().equals(""))      
      {
    	id = Formatador.justificarTexto(id, 20, true, ' ');
        enviarCmd(207, id+"\\\\\\\\", false, 0, 3000);
      }
      
      posicao++;
      gravarPosCmd(posicao, false);
    } 
    
    if (posicao == 2)
    {    
      if (mensagem!=null && mensagem.length() > 0)
      {
    	String linha1;
        String linha2;
        
        if (mensagem.length() < 43)
        {
          linha1=mensagem;
          linha2="";
        }
        else
        {
          linha1=mensagem.substring(0, 42);
          linha2=mensagem.substring(42);
          
          if (linha2.length() > 42)
            linha2=linha2.substring(0, 42);
        }
      
        enviarCmd(233, linha1+"\\"+linha2+"\\", false, 0, 3000);                  
      }
      
      posicao++;
      gravarPosCmd(posicao, false);                  
    }      
      
    if (posicao == 3)
    {
      enviarCmd(22, SEM_PARAMETROS, false, 0, 3000);
      
      tipoCupomAberto=0;
      
      cortaCupom(); 
      posicao++;
      gravarPosCmd(posicao, true);
    }
    
    // When a message was printed, command 233 is sent again with two empty lines after the coupon
    // closes, and errors are ignored.
    if (mensagem!=null && mensagem.length() > 0)
    {
      try
      {
    	enviarCmd(233, "\\\\", false, 0, 3000);
      }
      catch (Exception e) {}
    }
    
    // The paper check runs before the position is reset, so a paper error leaves position 4 and a
    // resend skips all four steps.
    verificarPapel(true, true);
    gravarPosCmd(0, true);
  }  
  
  
  /**
   * Builds a flag word from up to three status queries and updates tipoCupomAberto as a side
   * effect. A third status byte of '1' returns 0x10 alone. A day status of '1', '2' or '3' returns
   * 0x01 and clears the open document. Otherwise 0x100 is added when the day status is '9' or the
   * movement date differs from the printer's current date.
   */
  public long getEstadoFiscal()
  	throws ExcecaoErroImpressora
  {
    long estadoFiscal = 0;
    
    byte[] resp = enviarCmd(66, "", true, 3, 3000);
    
    if (resp[2] == 0x31)
      return(0x10);
    
    resp = enviarCmd(65, "", true, 7, 3000);
    
    // dia fechado ou reduzido
    if ((resp[0] == '1') || (resp[0] == '2') || (resp[0] == '3'))
    {
      tipoCupomAberto=0;
      return(0x01);
    }
    
    Data dataMvto = proto.byteArrayToData(resp, 1);
    Data dataAtual = getLeituraDataAtual();
    boolean critico = false;
    if (dataMvto != null)
      critico = ! dataMvto.equalsSemHora(dataAtual);
    
    
    if ((resp[0] == '9') || critico)
    {
      estadoFiscal |= 0x100;
    }
    
    // The open document code maps to a flag and to tipoCupomAberto: 4 gives 0x04, 7 gives 0x40, 9
    // or 13 give 0x80, 14 gives 0x08, and 15 gives 0x02 with no document. An unknown code sets bit
    // 0x80000000 and leaves tipoCupomAberto unchanged.
    resp = enviarCmd(64, SEM_PARAMETROS, true, 10, 3000);
    
    int doc = proto.byteArrayToInt(resp, 0, 2);
    
    switch (doc)
    {
      case 4:
        tipoCupomAberto=4;
        estadoFiscal |= 0x04;
        break;
      case 7:
        tipoCupomAberto=64;
        estadoFiscal |= 0x40;
        break;
      case 9:
      case 13:
        tipoCupomAberto=128;
        estadoFiscal |= 0x80;
        break;
      case 14:
        tipoCupomAberto=8;
        estadoFiscal |= 0x08;
        break;
      case 15:
        tipoCupomAberto=0;
        estadoFiscal |= 0x02;
        break;
      default:
        estadoFiscal |= 0x80000000L;
        break;
    }
    
    // For a sale coupon, the two-digit section after the document code adds one more flag: 1 gives
    // 0x10000, 2 gives 0x20000, 3 or 4 give 0x40000, 5 gives 0x80000, and 6, 9 or 10 give
    // 0x100000. Other sections add nothing.
    if (doc == 4)
    {
      int secao = proto.byteArrayToInt(resp, 2, 2);
      
      switch (secao)
      {
        case 1:
          estadoFiscal |= 0x10000L;
          break;
        case 2:
          estadoFiscal |= 0x20000L; 
          break;
        case 3:
        case 4:
          estadoFiscal |= 0x40000L;
          break;
        case 5:
          estadoFiscal |= 0x80000L;
          break;
        case 6:
        case 9:
        case 10:
          estadoFiscal |= 0x100000L;
          break;
      }
    }
        
    return estadoFiscal;
  }
  
  
  
  /**
   * Maps the 3-byte status reply to flags. A first byte other than '0' sets 0x04, a second byte
   * other than '0' sets 0x01, and a third byte of '2' sets 0x08, 0x10, 0x20, 0x40 and 0x80
   * together. Read errors are logged and give 0, the same as no flags.
   */
  public long getEstadoImpressora()
  {
    long status=0;
    
       
    try 
    {
      byte[] resp = enviarCmd(66, SEM_PARAMETROS, true, 3, 3000);
      
      if (resp[0] != 0x30)
        status |= 0x04; 
        
      if (resp[1] != 0x30)
        status |= 0x01;
        
      if (resp[2] == 0x32)
        status |= 0x08 |
                  0x10 |
                  0x20 |
                  0x80 |
                  0x40;
    }
    catch (Exception e)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::getEstadoImpressora() -> erro lendo estado imp");
      CSIDebug.println(e);
    }
    
    return status;  
  }
  
  /**
   * Compares the maximum read at offset 17 of command 187's reply with the used count from command
   * 191. The result is true when 50 or fewer remain: 3000 and 2960 leave 40, so true.
   */
  public boolean getEstaProximoLimiteReducao()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(187, SEM_PARAMETROS, true, 21, 3000);
    int max = proto.byteArrayToInt(resp, 17, 4);
    
    resp = enviarCmd(191, "4\\", true, 4, 3000);
    int usadas = proto.byteArrayToInt(resp, 0, 4);
    
    return ((max - usadas) <= 50);
  }
  
  /**
   * True when the digit at offset 5 of command 187's reply is 1.
   */
  public boolean getRealizaAutenticacao()
  	throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(187, SEM_PARAMETROS, true, 21, 3000);
    int autentica = proto.byteArrayToInt(resp, 5, 1);
    			
    return (autentica == 1);
  }
  
  /**
   * codAcumulador is sent as given, without an added terminator. The value is parsed from offset 6
   * of the 24-byte reply.
   */
  public CSIBigDecimal getInformacaoANF(String codAcumulador)
    throws ExcecaoErroImpressora
  {    
    byte[] resp = enviarCmd(76, codAcumulador, true, 24, 3000);   
    CSIBigDecimal valor = proto.byteArrayToCSIBigDecimal(resp, 6, 16, 2);
    
    return valor;
  }
  
  /**
   * codPagamento is sent as given, without an added terminator. The value is parsed from the start
   * of the 34-byte reply.
   */
  public CSIBigDecimal getInformacaoFormaPagamento (String codPagamento)
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(74, codPagamento, true, 34, 3000);   
    CSIBigDecimal valor = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    return valor;
  }
  
  /**
   * Combines the date parsed from the start of the reply with the hour, minute and second at
   * offsets 6, 8 and 10. If setting the time fails, a missing date included, PER784 is raised as
   * not accepted but resendable.
   */
  public Data getLeituraDataAtual()
   throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(12, SEM_PARAMETROS, true, 13, 3000);
    Data data = proto.byteArrayToData(resp, 0);

    int hora = proto.byteArrayToInt(resp, 6, 2);
    int min = proto.byteArrayToInt(resp, 8, 2);
    int seg = proto.byteArrayToInt(resp, 10, 2);

    try
    {
      data.setHora(new Hora(hora, min, seg));
    }
    catch (Throwable t)
    {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER784");
      ei.setComandoAceito(false);
      ei.setPodeReenviar(true);
      throw ei;
    }

    return(data);
  }
  
  /**
   * When the reply holds no date, the result is a Data from its no-argument constructor moved back
   * one day, rather than null.
   */
  public Data getLeituraDataUltimaAbertura()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(65, SEM_PARAMETROS, true, 7, 3000);
    Data data = proto.byteArrayToData(resp, 1);
    
    if (data == null)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::getLeituraDataUltimaAbertura() -> data nula!");
        
      return (new Data().subtraiDias(1));
    }
    else 
      return data;
  }
  
  public int getLeituraNumeroCaixa()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(7, SEM_PARAMETROS, true, 3, 3000);
    return proto.byteArrayToInt(resp, 0, 3);
  }
  
  public int getLeituraNumeroCupom()
    throws ExcecaoErroImpressora
  {
    // Selector 02 of command 220 returns the coupon number as a six-digit value.
    byte[] resp = enviarCmd(220, "02\\", true, 6, 3000);
    return proto.byteArrayToInt(resp, 0, 6);
  }
  
  /**
   * Builds a map of daily totals keyed by tax. ISS slots use 'S' plus the comma rate and ICMS
   * slots 'T' plus it, such as 'T18,00'. Keys 'I', 'N' and 'F' each hold the sum of two command 69
   * counters. Two slots with the same type and rate share a key, and the later one wins.
   */
  public Map getLeituraTodosTotaisTributacao()
    throws ExcecaoErroImpressora
  {
    Map result = new Hashtable();
    
    for (int i=0; i<20; i++)
    {
      if (tabTribs[i] != null) 
      {
        char tipo = tabTribs[i].tipo;
        String strAliq = tabTribs[i].aliq.toString().replace('.',',');
        byte[] resp = enviarCmd(72, tipo+"\\"+strAliq+"\\", true, 36, 3000);
      
        CSIBigDecimal totalDia = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);

        String chave = (tipo == '0' ? "S" : "T") + strAliq;
        result.put(chave, totalDia);
      }
    }

    byte[] resp = enviarCmd(69, "11\\", true, 18, 3000);
    CSIBigDecimal totalDia = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    resp = enviarCmd(69, "1\\", true, 18, 3000);
    totalDia = totalDia.add(proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2));
    result.put("I", totalDia);

    resp = enviarCmd(69, "13\\", true, 18, 3000);
    totalDia = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    resp = enviarCmd(69, "3\\", true, 18, 3000);
    totalDia = totalDia.add(proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2));
    result.put("N", totalDia);
    
    resp = enviarCmd(69, "12\\", true, 18, 3000);
    totalDia = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    resp = enviarCmd(69, "2\\", true, 18, 3000);
    totalDia = totalDia.add(proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2));
    result.put("F", totalDia);
    
    return result;
  }
  
  public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) 
    throws ExcecaoErroImpressora
  {
    // Only the aggregate key 'TodasTributacoes' is supported; any other raises PER88 before
    // anything is sent.
    if (!codTotalizador.equals("TodasTributacoes"))
    {
      ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER88");
      e.setComandoAceito(false);
      e.setPodeReenviar(false);
      throw e;
    }
    
    byte[] resp = enviarCmd(69, "06\\", true, 18, 3000);    
    CSIBigDecimal cancISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "09\\", true, 18, 3000);    
    CSIBigDecimal cancICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);    
    CSIBigDecimal totCanc = cancISS.add(cancICMS);    
    
    
    resp = enviarCmd(69, "04\\", true, 18, 3000);    
    CSIBigDecimal descISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "07\\", true, 18, 3000);    
    CSIBigDecimal descICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    CSIBigDecimal totDesc = descISS.add(descICMS);    
    
    
    resp = enviarCmd(69, "05\\", true, 18, 3000);    
    CSIBigDecimal acrISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "08\\", true, 18, 3000);    
    CSIBigDecimal acrICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    CSIBigDecimal totAcr = acrISS.add(acrICMS);    
    
    
    resp = enviarCmd(71, "10\\", true, 18, 3000);    
    CSIBigDecimal gtInic = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "10\\", true, 18, 3000);    
    CSIBigDecimal gtFinal = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    // Day sales are the grand-total growth plus surcharges minus discounts and cancellations, each
    // summed over ISS and ICMS. Example: start 1000.00, end 1500.00, surcharges 10.00, discounts
    // 20.00 and cancellations 30.00 give 460.00.
    CSIBigDecimal vendasDia = gtFinal.subtract(gtInic);
    
    
    vendasDia = vendasDia.add(totAcr);
    vendasDia = vendasDia.subtract(totDesc);
    vendasDia = vendasDia.subtract(totCanc);
    
    CSIBigDecimal impostoDia = CSIBigDecimal.ZERO;
        
    for (int i=0; i<20; i++)
    {
      if (tabTribs[i] != null) 
      {
        char tipo = tabTribs[i].tipo;
        String strAliq = tabTribs[i].aliq.toString().replace('.',',');
        
        resp = enviarCmd(72, tipo+"\\"+strAliq+"\\", true, 36, 3000);
        
        // The day's tax is read per rate from offset 18 of command 72's reply, skipping empty
        // slots.
        CSIBigDecimal imposto = proto.byteArrayToCSIBigDecimal(resp, 18, 16, 2);
        impostoDia = impostoDia.add(imposto);      
      }
    }
      
      
    CSIBigDecimal vendasCup=CSIBigDecimal.ZERO;
    CSIBigDecimal impostoCup=CSIBigDecimal.ZERO;
    
    // Coupon values are computed only while a sale coupon is open and stay zero otherwise. Each
    // rate's base from command 73 is taxed as base × rate / 100, truncated to cents: 100.00 at
    // 18.00 gives 18.00, and 33.33 at 7.00 gives 2.33.
    if (tipoCupomAberto == 4)
    {
      resp = enviarCmd(70, "95\\", true, 18, 3000);    
      vendasCup = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
      
      for (int i=0; i<20; i++)
      {
        if (tabTribs[i] != null) 
        {
          char tipo = tabTribs[i].tipo;
          String strAliq = tabTribs[i].aliq.toString().replace('.', ',');
          
          resp = enviarCmd(73, tipo+"\\"+strAliq+"\\", true, 18, 3000);
          
          CSIBigDecimal base = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
          CSIBigDecimal imposto = base.multiply(tabTribs[i].aliq);
          imposto = imposto.divide(new CSIBigDecimal("100.00"), 2, 1);        
          impostoCup = impostoCup.add(imposto);              
        }
      }
    }
    
    InfoTotaisTributacao t = new InfoTotaisTributacao(vendasCup, 
                                                      impostoCup,
                                                      vendasDia, 
                                                      impostoDia);
    return(t);
  }
  
  public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) 
    throws ExcecaoErroImpressora
  {
    if (!codTotalizador.equals("TodasTributacoes"))
    {
      ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER88");
      e.setComandoAceito(false);
      e.setPodeReenviar(false);
      throw e;
    }
    
    InfoTotaisVenda t=null;
      
    // Returns all-zero totals unless a sale coupon is open; otherwise the coupon counters come
    // from command 70.
    if(tipoCupomAberto != 4)
    {
    	CSIBigDecimal zero=CSIBigDecimal.ZERO; 
    	t = new InfoTotaisVenda(zero,
	                          zero,
	                          zero,
	                          zero,
	                          zero,
	                          zero);
    }
    else
    {
	    
	    byte[] resp = enviarCmd(70, "95\\", true, 18, 3000);    
	    CSIBigDecimal totLiq = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    
	    resp = enviarCmd(70, "06\\", true, 18, 3000);    
	    CSIBigDecimal cancISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    
	    resp = enviarCmd(70, "09\\", true, 18, 3000);    
	    CSIBigDecimal cancICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    
	    resp = enviarCmd(70, "04\\", true, 18, 3000);    
	    CSIBigDecimal descISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    
	    resp = enviarCmd(70, "07\\", true, 18, 3000);    
	    CSIBigDecimal descICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    
	    
	    resp = enviarCmd(70, "98\\", true, 18, 3000);    
	    CSIBigDecimal recebido = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    // The amount still due is the net total minus what was received: a 50.00 total with 30.00
	    // received leaves 20.00.
	    CSIBigDecimal aReceber = totLiq.subtract(recebido);
	    
	    
	    resp = enviarCmd(70, "96\\", true, 18, 3000);    
	    CSIBigDecimal descSub = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    
	    resp = enviarCmd(70, "97\\", true, 18, 3000);    
	    CSIBigDecimal acrSub = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	    
	    // The subtotal discount is discounts minus surcharges, so a surcharge larger than the
	    // discount gives a negative value.
	    CSIBigDecimal totDescSub = descSub.subtract(acrSub);   
	    
	    CSIBigDecimal totalImposto = CSIBigDecimal.ZERO;
	    
	    for (int i=0; i<20; i++)
	    {
	      if (tabTribs[i] != null) 
	      {
	        char tipo = tabTribs[i].tipo;
	        String strAliq = tabTribs[i].aliq.toString().replace('.', ',');
	        
	        resp = enviarCmd(73, tipo+"\\"+strAliq+"\\", true, 18, 3000);
	        
	        CSIBigDecimal base = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
	        CSIBigDecimal imposto = base.multiply(tabTribs[i].aliq);
	        imposto = imposto.divide(new CSIBigDecimal("100.00"), 2, 1);        
	        totalImposto = totalImposto.add(imposto);
	      }
	    }      
	    
	    t = new InfoTotaisVenda(totLiq,
	                          cancICMS.add(cancISS),
	                          descICMS.add(descISS),
	                          aReceber,
	                          totalImposto,
	                          totDescSub);
    }
                            
    return(t);
  }
  
  public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) 
  	throws ExcecaoErroImpressora
  {
    // Same daily arithmetic as getLeituraTotaisTributacao, plus the counter read with selector 06
    // of command 220; the last field passed is always 0.
    if (!codTotalizador.equals("TodasTributacoes"))
    {
      ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER88");
      e.setComandoAceito(false);
      e.setPodeReenviar(false);
      throw e;
    }
    
    byte[] resp = enviarCmd(69, "06\\", true, 18, 3000);    
    CSIBigDecimal cancISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "09\\", true, 18, 3000);    
    CSIBigDecimal cancICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);    
    CSIBigDecimal totCanc = cancISS.add(cancICMS);    
    
    
    resp = enviarCmd(69, "04\\", true, 18, 3000);    
    CSIBigDecimal descISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "07\\", true, 18, 3000);    
    CSIBigDecimal descICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    CSIBigDecimal totDesc = descISS.add(descICMS);    
    
    
    resp = enviarCmd(69, "05\\", true, 18, 3000);    
    CSIBigDecimal acrISS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "08\\", true, 18, 3000);    
    CSIBigDecimal acrICMS = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    CSIBigDecimal totAcr = acrISS.add(acrICMS);    
    
    
    resp = enviarCmd(71, "10\\", true, 18, 3000);    
    CSIBigDecimal gtInic = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "10\\", true, 18, 3000);    
    CSIBigDecimal gtFinal = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    CSIBigDecimal totLiq = gtFinal.subtract(gtInic);
    
    
    totLiq = totLiq.add(totAcr);
    totLiq = totLiq.subtract(totDesc);
    totLiq = totLiq.subtract(totCanc);
    
    CSIBigDecimal totImp = CSIBigDecimal.ZERO;
        
    for (int i=0; i<20; i++)
    {
      if (tabTribs[i] != null) 
      {
        char tipo = tabTribs[i].tipo;
        String strAliq = tabTribs[i].aliq.toString().replace('.',',');
        
        resp = enviarCmd(72, tipo+"\\"+strAliq+"\\", true, 36, 3000);
        
        CSIBigDecimal imposto = proto.byteArrayToCSIBigDecimal(resp, 18, 16, 2);
        totImp = totImp.add(imposto);      
      }
    }
    
    
    resp = enviarCmd(220, "06\\", true, 6, 3000);   
    int ccfc = proto.byteArrayToInt(resp, 0, 6);           
        
    InfoTotalizadoresDiarios t = new InfoTotalizadoresDiarios(totLiq,
                                                              totCanc,
                                                              totDesc,
                                                              totCanc,
                                                              totImp,
                                                              ccfc,
                                                              0);
    return(t);
  }
  
 
  public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() 
    throws ExcecaoErroImpressora
  {
    // Reads the grand totals at the start and end of the day and three counters of command 220
    // (selectors 01, 03 and 06). Cancelled coupons are always reported as 0.
    byte[] resp = enviarCmd(71, "10\\", true, 18, 3000);    
    CSIBigDecimal gtInic = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(69, "10\\", true, 18, 3000);    
    CSIBigDecimal gtFinal = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    
    resp = enviarCmd(220, "01\\", true, 6, 3000);   
    int cro = proto.byteArrayToInt(resp, 0, 6);       
    
    resp = enviarCmd(220, "03\\", true, 6, 3000);   
    int crz = proto.byteArrayToInt(resp, 0, 6);
    
    resp = enviarCmd(220, "06\\", true, 6, 3000);   
    int ccfc = proto.byteArrayToInt(resp, 0, 6);
    
    int cuponsCancelados = 0;
      
    InfoTotalizadoresGlobais t = new InfoTotalizadoresGlobais(gtFinal, gtInic, crz, ccfc, cuponsCancelados, cro);            
    return(t);
  }
  
  /**
   * Buffers a text line in cmos rather than printing it; buffered lines print in bulk through
   * imprimirTextoCMOS when a document closes or a flush is due. Text longer than
   * getTamanhoMaximoLinhaTexto is cut to that length.
   */
  public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora
  {
    int posicao = 0;   
    boolean flagReenvioComando = getFlagReenvio();
    setFlagReenvio(false);
        
    if (flagReenvioComando)
      posicao=cmos.getIndicadorPosicaoComando();

    // Outside a management report or linked receipt the position is forced to 1. The buffer is
    // then never flushed here, and a line arriving with 8 already buffered is not stored.
    if ((tipoCupomAberto != 0x80) && (tipoCupomAberto != 0x08)) 
    {
      posicao=1;
    }              
    
    if (texto.length() > getTamanhoMaximoLinhaTexto())
    {
      texto = texto.substring(0, getTamanhoMaximoLinhaTexto());    
    }
              
    int nlnf = cmos.getQuantLinhasComentario();
                    
    // In a report or receipt with 8 lines already buffered, those lines are printed first and the
    // count restarts at 0. Error handling matches finalizaCNF, so a resend after an accepted print
    // skips the flush.
    if ((posicao == 0) && (nlnf >= 8))
    {
      
      try {        
        imprimirTextoCMOS();
        nlnf = 0;
      }
      catch (ExcecaoErroImpressora e) {
        if (e.getComandoAceito()) 
          gravarPosCmd(posicao+1, false);
        e.setComandoAceito(false);
        throw e;
      } 
          
      posicao++;
      gravarPosCmd(posicao, false);      
    }

    if (nlnf < 8) 
    {
      try
      {
        // The line and the new count are written in one transaction, so a failure leaves the
        // buffer as it was. Position 0 is saved only after that.
        cmos.beginTransaction();
        cmos.setLinhaComentario(nlnf, texto);
        cmos.setQuantLinhasComentario((++nlnf));
        cmos.commitTransaction();
      }
      catch (ExcecaoNaoLocal e)
      {
        ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
        ei.setComandoAceito(false);
        ei.setPodeReenviar(false);
        throw ei;
      }
    }
              
    gravarPosCmd(0, true);
  }
  
  
  public void iniciaCNF (String[] codigosANF)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    // Nothing is sent when getEstadoFiscal shows flag 0x100; otherwise command 28 opens the
    // default management report.
    if ((getEstadoFiscal() & 0x0100) == 0x0100)
      return;
      
    enviarCmd(28, relGerPadrao+"\\", false, 0, 3000);
      
    tipoCupomAberto=8;
  
    // The buffer is cleared so earlier lines are not printed in the report. A store failure is
    // reported as accepted, because the report is already open.
    try 
    {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal e)
    {
      ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
      ee.setComandoAceito(true);
      ee.setPodeReenviar(false);
      throw ee;
    }
  }
  /**
   * Opens a non-linked receipt with command 21 and '7', resets the payment lists, and stores the
   * payment form that finalizaCNV later uses. Both stores are attempted even if the first fails.
   * Any failure is raised after both as PER730, accepted, since the receipt is open, and not
   * resendable.
   */
  public void iniciaCNV(String codFormaPagamento)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);    
    enviarCmd(21, "7\\", false, 0, 3000);
    tipoCupomAberto=64;
        
    ExcecaoErroImpressora ei=null;
    
    try
    {
      cmosNCR.beginTransaction();
      cmosNCR.setTabCodRecVenda(new Vector());
      cmosNCR.setTabValRecVenda(new Vector());
      cmosNCR.commitTransaction();
    }
    catch (ExcecaoLocal e)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::iniciaCNV() -> erro gravando cmosNCR");
      ei = new ExcecaoErroImpressora("PER730");
    }
    
    try
    {
      cmos.beginTransaction();
      cmos.setFormaPagamentoDoCNV(codFormaPagamento);
      cmos.setQuantLinhasComentario(0);
      cmos.commitTransaction();
    }
    catch (ExcecaoNaoLocal e)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::iniciaCNV() -> erro gravando cmos");
      ei = new ExcecaoErroImpressora("PER730");
    }   
    
    if (ei!=null)
    {
      ei.setComandoAceito(true);
      ei.setPodeReenviar(false);
      throw ei;
    }
  }
  
  public void iniciaCupomVenda(String identificacaoCliente)
  	throws ExcecaoErroImpressora
  {
    // The shorter overloads pass an empty name and address.
    iniciaCupomVenda(identificacaoCliente, "", "");
  }
  
  public void iniciaCupomVenda(String identificacaoCliente,
                               String nomeCliente)
  	throws ExcecaoErroImpressora
  {
    iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
  }
    
  /**
   * Opens a sale coupon with command 21 and '4', saves the consumer id for finalizaVenda, and
   * clears the payment lists and buffered lines. Store errors follow the same pattern as in
   * iniciaCNV.
   */
  public void iniciaCupomVenda(String identificacaoCliente, 
                               String nomeCliente,
                               String enderecoCliente) 
  	throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    enviarCmd(21, "4\\", false, 0, 3000);
    tipoCupomAberto=4;

    ExcecaoErroImpressora ei=null;
    
    try
    {                  
      cmosNCR.beginTransaction();
      cmosNCR.setIdConsumidor(identificacaoCliente);
      cmosNCR.setTabCodRecVenda(new Vector());
      cmosNCR.setTabValRecVenda(new Vector());
      cmosNCR.commitTransaction();
    }
    catch (ExcecaoLocal e)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::iniciaCupomVenda() -> erro gravando cmosNCR");
      ei = new ExcecaoErroImpressora("PER730");
    }
    
    try
    {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal e)
    {
      CSIDebug.println("ImpressoraFiscalNCRTermica::iniciaCupomVenda() -> erro gravando cmos");
      ei = new ExcecaoErroImpressora("PER730");
    }     
    
    if (ei!=null)
    {
      ei.setComandoAceito(true);
      ei.setPodeReenviar(false);
      throw ei;
    }  
}
  
  /**
   * Opens a linked receipt for a payment already made in this document, found by code and exact
   * value in the cmosNCR lists. Its 1-based position is the sequence number sent with command 210.
   * Example: lists ('01', 10.00) and ('02', 5.00) with request ('02', 5.00) give 2. With no match,
   * PER781 is raised before any command is sent.
   */
  public void iniciaCV(String codPagamento, CSIBigDecimal valor)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    
    Vector tabCod, tabVal;
    
    try
    {
      tabCod = cmosNCR.getTabCodRecVenda();
      tabVal = cmosNCR.getTabValRecVenda();
    }
    catch (ExcecaoLocal e)
    {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
      ei.setComandoAceito(false);
      ei.setPodeReenviar(false);
      throw ei;      
    }   
    
    int seqRec=-1;
    for (int i=0; i<tabCod.size(); i++)
    {
      String cod = (String)tabCod.get(i);
      if (cod.equals(codPagamento))
      {
        CSIBigDecimal val = (CSIBigDecimal)tabVal.get(i);
        if (val.equals(valor))
        {
          seqRec=i+1;
          break;
        }
      }
    }
    
    if (seqRec == -1)
    {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER781");
      ei.setComandoAceito(false);
      ei.setPodeReenviar(false);
      throw ei;            
    }
            
    // For the fiscal error codes listed, a management report is opened through iniciaCNF instead;
    // other errors propagate. On success the state becomes 128 with an empty line buffer.
    boolean forcaCNF=false;
    
    try
    {
      enviarCmd(210, seqRec+"\\1\\0\\", false, 0, 3000);
    }
    catch (ExcecaoErroFiscal e)
    {
      // erros em que o vinculado nao pode ser aberto e e emitido um relatorio gerencial
      forcaCNF = (e.getCodigoErroFiscal() == 3301);
      forcaCNF |= (e.getCodigoErroFiscal() == 3303);
      forcaCNF |= (e.getCodigoErroFiscal() == 3305);
      forcaCNF |= (e.getCodigoErroFiscal() == 3306);
      forcaCNF |= (e.getCodigoErroFiscal() == 3311);
      forcaCNF |= (e.getCodigoErroFiscal() == 3312);
      forcaCNF |= (e.getCodigoErroFiscal() == 3319);
      forcaCNF |= (e.getCodigoErroFiscal() == 3323);
      forcaCNF |= (e.getCodigoErroFiscal() == 3324);
      
      if (!forcaCNF)
        throw e;
    }
  
    if (forcaCNF)
    {
      iniciaCNF();
    }
    else
    {
      tipoCupomAberto=128;
      try
      {
        cmos.setQuantLinhasComentario(0);
      }
      catch (ExcecaoNaoLocal e)
      {
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
        ee.setComandoAceito(true);
        ee.setPodeReenviar(false);
        throw ee;
      }
    }
  }
    
  /**
   * Opens the fiscal day with a 15-second timeout, leaving no document open.
   */
  public void iniciaDia()
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    enviarCmd(18, SEM_PARAMETROS, false, 0, 15000);
    tipoCupomAberto=0;
    cortaCupom();
    verificarPapel(true, true);
  }
  
  public void iniciaHorarioVerao()
  	throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    enviarCmd(11, "1\\", false, 0, 3000);
    setHorarioVeraoAtivo(true);
  }   
  
  /**
   * Command-line entry point. It takes a serial port name and runs the inherited main with this
   * class at 115200 baud, 8 data bits, no parity and one stop bit. Without an argument it prints
   * usage and exits with status 1.
   */
  public static void main(String[] args)
  {
    if (args.length < 1)     
    {
      System.out.print("Por favor, especifique o nome da porta serial ");
      System.out.println("na linha de comando.");
      System.out.println("Exemplo: java com.fensaro.devices.ncr.termica.ImpressoraFiscalTermica COM1");
      
      System.exit(1);
    }
    String[] params = {"com.fensaro.devices.ncr.termica.ImpressoraFiscalNCRTermica",
                       args[0],
                       "115200",
                       "8",
                       "N",
                       "1"};

    ImpressoraFiscal.main(params);
  }

  public void recebePagamento (String codPagamento,
                               CSIBigDecimal valorPago)
    throws ExcecaoErroImpressora
  {
    // Payment without a description.
    recebePagamento(codPagamento, valorPago, null);
  }
  
  /**
   * Each name is trimmed, uppercased and cut to 15 characters. codigos[i] gets the 1-based slot of
   * a table entry matching it, ignoring case and padding. An unmatched name is programmed into the
   * first empty slot with command 104, and names the printer refuses are returned. codigos must
   * have at least as many entries as anfs.
   */
  public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    Vector result = new Vector();
    
    for (int i=0; i<anfs.length; i++)
    {
      int vazio=-1;
      boolean incluiu;
      codigos[i]="";
      String codAplic = anfs[i].trim().toUpperCase();
      
      if (codAplic.length() > 15)
        codAplic = codAplic.substring(0,15);

      for (int j=0; j<20; j++)
      {
        // Example: slots 1 and 2 are used and ' troco ' has no match. The first empty index is 2,
        // so 'TROCO' is programmed as 3 and codigos[i] becomes '3'.
        if ((tabANFs[j] == null) && (vazio == -1)) 
          vazio=j;
        
        if ((tabANFs[j] != null) && tabANFs[j].trim().equalsIgnoreCase(codAplic)) 
        {
          codigos[i] = (j+1)+"";
          break;
        } 
      }
      
      if (codigos[i].equals("") && (vazio != -1))
      {
        incluiu=false;
        CSIDebug.println("ImpressoraFiscalNCRTermica::sincronizaTabelaANFs() -> tentando incluir '"+
                          codAplic+"'");
                          
        try
        {
          enviarCmd(104, (vazio+1)+"\\"+codAplic+"\\", false, 0, 3000);
          incluiu = true;
        }
        catch (ExcecaoErroImpressora e)
        {
          // An error flagged as accepted still counts as programmed, so the slot is recorded.
          incluiu = e.getComandoAceito();
        }
        
        if (incluiu)
        {
          CSIDebug.println("ImpressoraFiscalNCRTermica::sincronizaTabelaANFs() -> '"+codAplic+"' "+
                            "incluido com codigo "+(vazio+1));
          tabANFs[vazio] = Formatador.justificarTexto(codAplic, 15, true, ' ');
          codigos[i] = (vazio+1)+"";
        }
        else
        {
          result.add(anfs[i]);
        }
      }
    }
    
    String[] res = new String[result.size()];
    
    for (int i=0; i<res.length; i++)
      res[i] = (String)result.elementAt(i);

    return (res);
  }  
  
  /**
   * Same algorithm as sincronizaTabelaANFs for payment forms, using command 109. Its
   * linked-receipt flag is '0' only for 'DINHEIRO'.
   */
  public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, 
                                             boolean[] emiteComprovante, 
                                             String[] codigos)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    Vector result = new Vector();
    
    for (int i=0; i<formasPagamentos.length; i++)
    {
      int vazio=-1;
      boolean incluiu;
      codigos[i]="";
      String codAplic = formasPagamentos[i].trim().toUpperCase();
      
      if (codAplic.length() > 15)
        codAplic = codAplic.substring(0,15);

      for (int j=0; j<20; j++)
      {
        if ((tabPagtos[j] == null) && (vazio == -1)) 
          vazio=j;
        
        if ((tabPagtos[j] != null) && tabPagtos[j].descricao.trim().equalsIgnoreCase(codAplic)) 
        {
          codigos[i] = (j+1)+"";
          break;
        } 
      }
      
      if (codigos[i].equals("") && (vazio != -1))
      {
        incluiu=false;
        
        CSIDebug.println("ImpressoraFiscalNCRTermica::sincronizaTabelaPagamentos() -> tentando incluir '"+
                          codAplic+"'");
                          
        boolean vinculavel = !codAplic.equals("DINHEIRO");
        
        try
        {
          enviarCmd(109, (vazio+1)+"\\"+(vinculavel ? '1' : '0')+"\\"+codAplic+"\\", false, 0, 3000);
          incluiu = true;
        }
        catch (ExcecaoErroImpressora e)
        {
          incluiu = e.getComandoAceito();
        }
        
        if (incluiu)
        {
          CSIDebug.println("ImpressoraFiscalNCRTermica::sincronizaTabelaPagamentos() -> '"+codAplic+"' "+
                            "incluido com codigo "+(vazio+1));
          FormaRecebimento forma = new FormaRecebimento();
          forma.descricao = Formatador.justificarTexto(codAplic, 15, true, ' ');
          forma.vinc = vinculavel;
          
          tabPagtos[vazio] = forma;
          codigos[i] = (vazio+1)+"";
        }
        else
        {
          result.add(formasPagamentos[i]);
        }
      }
    }
    
    String[] res = new String[result.size()];
    
    for (int i=0; i<res.length; i++)
      res[i] = (String)result.elementAt(i);

    return (res);    
  }
  
  public String[] sincronizaTabelaTributacoes(String[] tributacoes, 
                                              CSIBigDecimal[] aliquotas, 
                                              String[] codigos)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    Vector result = new Vector();
    
    for (int i=0; i<tributacoes.length; i++)
    {
      boolean encontrou;
      String codImp = tributacoes[i].substring(0, 1);
      char tipo = codImp.charAt(0);

      if ((tipo=='F') || (tipo=='I') || (tipo=='N'))
	  { 
		codigos[i]=codImp+"0";
	  }
      else
      {
	      char tipoImp = (tipo=='S') ? '0' : '1';
	
	      encontrou=false;
	      codigos[i] = "";
	      
	      for (int j=0; j<20; j++)
	      {
	        if ((tabTribs[j] != null) && 
	            (tabTribs[j].tipo == tipoImp) && 
	            aliquotas[i].equals(tabTribs[j].aliq)) 
	        {
	          codImp = codImp + tabTribs[j].aliq.toString().replace('.', ',');
	          codigos[i] = codImp;
	          encontrou=true;
	          break;
	        } 
	      }
	      
	      if (!encontrou)
	      {
	        result.add(tributacoes[i]);
	      }
      }
    }
    
    String[] res = new String[result.size()];
    
    for (int i=0; i<res.length; i++)
      res[i] = (String)result.elementAt(i);
  
    return (res);    
  }
  
  /**
   * Adds a value to a non-fiscal counter with command 201. The value is truncated to cents with a
   * comma, so 7.5 becomes '7,50'.
   */
  public void somaEmANF(String codANF,
                        CSIBigDecimal valor)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    String strVal = valor.setScale(2, 1).toString().replace('.',',');  
    enviarCmd(201, codANF+"\\\\"+strVal, false, 0, 3000);
  }  
  
  public void totalizaCupom(CSIBigDecimal totalVendas,
                            CSIBigDecimal descontoTotal,
                            String descrDesconto,
                            CSIBigDecimal totalImposto)
    throws ExcecaoErroImpressora
  {
	
    // The printer's subtotal must equal totalVendas, or PER751 is raised before anything else. The
    // check runs on resends too.
    byte[] resp = enviarCmd(70, "95\\", true, 18, 3000);
    CSIBigDecimal vendas;
    vendas = proto.byteArrayToCSIBigDecimal(resp, 0, 16, 2);
    if(!vendas.equals(totalVendas)) {
    	ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER751");
        e.setComandoAceito(false);
        e.setPodeReenviar(false);
        throw e;
    }
    
    boolean  flagReenvioComando = getFlagReenvio(); 
    
    int posicao = 0;   
    setFlagReenvio(false);
    if (flagReenvioComando)
      posicao=cmos.getIndicadorPosicaoComando();
    
    // Step 0 applies descontoTotal with command 38 when it is not zero. Command 36 is then sent on
    // every call and position 0 saved.
    if (posicao == 0)
    {
      if (!descontoTotal.equals(CSIBigDecimal.ZERO))
      {
        String strVal = descontoTotal.setScale(2, 1).toString().replace('.',',');
        enviarCmd(38, strVal+"\\", false, 0, 3000);
      }
      posicao++;
      gravarPosCmd(posicao, false);      
    }
    
    enviarCmd(36, SEM_PARAMETROS, false, 0, 3000);
  
    gravarPosCmd(0, true);       
  }  
  
  
  public void autenticaDocumento (String[] linhas, double[] x, double[] y)
    throws ExcecaoErroImpressora
  {
	// Authenticates only when the printer reports that it supports authentication. Only the first
	// line is sent, with a fixed second field of 30, under a 35-second timeout.
	if(!getRealizaAutenticacao())
		return;
	  
	setFlagReenvio(false);

	if (linhas != null && linhas[0] != null && !linhas[0].equals(""))
	  enviarCmd(213, linhas[0]+"\\30\\", false, 0, 35000);
  }
  
  
  /**
   * Returns the first 20 bytes of the 100-byte reply, decoded with the platform default charset,
   * padding included.
   */
  public String getLeituraNumeroSerie()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(1, SEM_PARAMETROS, true, 100, 3000);
    return new String(resp, 0, 20);
  }
  
  /**
   * Registers a payment with command 42. The fields are the code, an empty field, the value
   * truncated to cents with a comma, and a description cut to 84 characters. The payment is then
   * appended to the cmosNCR lists so iniciaCV can open a linked receipt for it. On a resend past
   * step 0 the command is skipped but the append still runs.
   */
  public void recebePagamento(String codPagamento,
          CSIBigDecimal valorPago,
          String descrRecebimento)
  	throws ExcecaoErroImpressora
  {
    
	boolean  flagReenvioComando = getFlagReenvio();    
    setFlagReenvio(false);
    
    int posicao = 0;
    if (flagReenvioComando)
      posicao = cmos.getIndicadorPosicaoComando();      
    
    
    Vector tabCod, tabVal;
    
    try
    {
      tabCod = cmosNCR.getTabCodRecVenda();
      tabVal = cmosNCR.getTabValRecVenda();
    }
    catch (ExcecaoLocal e)
    {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
      ei.setComandoAceito(false);
      ei.setPodeReenviar(false);
      throw ei;      
    }   
    
    if (posicao == 0)
    {
      valorPago = valorPago.setScale(2, 1);
      String strValor = valorPago.toString().replace('.', ',');
      
      if (descrRecebimento == null)
        descrRecebimento="";
      else
      if (descrRecebimento.length() > 84) 
        descrRecebimento = descrRecebimento.substring(0,84);
      
      enviarCmd(42, codPagamento+"\\\\"+strValor+"\\"+descrRecebimento+"\\", false, 0, 3000);      
      posicao++;
      gravarPosCmd(posicao, false);      
    }     
    
    
    try
    {
      tabCod.add(codPagamento);
      tabVal.add(valorPago);
      cmosNCR.beginTransaction();
      cmosNCR.setTabCodRecVenda(tabCod);
      cmosNCR.setTabValRecVenda(tabVal);
      cmosNCR.commitTransaction();
    }
    catch (ExcecaoLocal e)
    {
      ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
      ei.setComandoAceito(false);
      ei.setPodeReenviar(false);
      throw ei;      
    }           
    
    gravarPosCmd(0, true);       
  }  
  
  

  
  public void salvaMemoriaFiscalArquivoData (File arquivo,
                                             Data dataInicial, 
                                             Data dataFinal)
    throws ExcecaoErroImpressora
  {
	setFlagReenvio(false);	  
  }
  
  public void salvaMemoriaFiscalArquivoReducao (File arquivo,
                                                int reducaoInicial, 
                                                int reducaoFinal)
    throws ExcecaoErroImpressora
  {
	setFlagReenvio(false);	  
  }
  

  /**
   * Opens the link, loads the five printer tables, chooses the default unit and report, and
   * detects the open document and summer time; then it closes the link. Any failure after the link
   * opens closes it and raises ExcecaoErroInicializacaoPeriferico with the cause's code.
   */
  public ImpressoraFiscalNCRTermica(CMOS cmos, String serial,
                                    String baudRate, String dataBits,
                                    String parity, String stopBits)
    throws ExcecaoPerifericos
  {
     super(cmos,
          true,
          8,
          15,
          8,
          true,
          true,
          true,
          true,
          true,
          true,
          56,
          true,
          2,
          true,
          999,
          true,
          false,
          true,
          true,
          true,
          true,
          999,
          false,
          true,
          10,
          true,
          true,
          true,
          false,
          233,
          true,
          true,
          true,
          true,
          false,
          true,
          true,
          300,
          true,
          true,
          true,
          10,
          false,
          false,
          false,
          false);    

    try {
      cmosNCR = new CMOSNCRTermica();
    }
    catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }
    
    try {
      proto = ProtocoloNCRTermica.getInstanciaProtocolo(serial,
                                                        baudRate,
                                                        dataBits,
                                                        parity,
                                                        stopBits);
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }
    
    try
    {
      proto.abrirComunicacao();
    }
    catch (ExcecaoPortaSerial e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    } 
    
    
    
    try
    {
      carregarTabPagtos();
      carregarTabANFs();
      carregarTabTribs();
      carregarTabUnids();
      carregarTabRelGers();
      
      determinarUnidadePadrao();
      CSIDebug.println("ImpressoraFiscalNCRTermica -> unidade padrao = '"+unidadePadrao+"'");
      
      determinarRelGerPadrao();
      CSIDebug.println("ImpressoraFiscalNCRTermica -> rel. ger padrao = "+relGerPadrao);
    }
    catch (ExcecaoErroImpressora e)
    {
      proto.fecharComunicacao();
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }
    
    
    tipoCupomAberto=0;
    
    try
    {
      byte[] resp;
      
      // A closed or reduced day skips document detection and leaves tipoCupomAberto at 0; an
      // unknown document code also leaves it at 0.
      resp = enviarCmd(65, SEM_PARAMETROS, true, 7, 3000);
    
      if ((resp[0] == '1') || (resp[0] == '2') || (resp[0] == '3'))
      {
        CSIDebug.println("ImpressoraFiscalNCRTermica -> FECHADO/REDUZIDO");
      }
      else
      {
        resp = enviarCmd(64, SEM_PARAMETROS, true, 10, 3000);
        
        int doc = proto.byteArrayToInt(resp, 0, 2);
      
        switch (doc)
        {
          case 4:
            CSIDebug.println("ImpressoraFiscalNCRTermica -> CUPOM DE VENDA ABERTO");
            tipoCupomAberto=4;
            break;
          case 7:
            CSIDebug.println("ImpressoraFiscalNCRTermica -> CUPOM NAO VINCULADO ABERTO");
            tipoCupomAberto=64;
            break;
          case 9:
          case 13:
            CSIDebug.println("ImpressoraFiscalNCRTermica -> CUPOM VINCULADO ABERTO");  
            tipoCupomAberto=128;
            break;
          case 14:
            CSIDebug.println("ImpressoraFiscalNCRTermica -> RELABORIO GERENCIAL ABERTO");
            tipoCupomAberto=8;
            break;
          case 15:
            CSIDebug.println("ImpressoraFiscalNCRTermica -> ABERTO/DISPONIVEL");
            tipoCupomAberto=0;
            break;
        }    
      }
      
      
      // Byte 12 of the date-time reply is '1' while summer time is active.
      resp = enviarCmd(12, SEM_PARAMETROS, true, 13, 3000);
      boolean hv = (resp[12] == '1');
      setHorarioVeraoAtivo(hv);                                         
    }
    catch (ExcecaoErroImpressora e)
    {
      proto.fecharComunicacao();
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }    
    
    // The link is closed again here; habilita reopens it.
    proto.fecharComunicacao();
       
    CSIDebug.println("--------------------------------------------");
    CSIDebug.println("** IMPRESSORA FISCAL NCR TERMICA INICIADA **");
    CSIDebug.println("--------------------------------------------");
  }
  
  
    
  /**
   * Loads ICMS rates (type '1') first and ISS rates ('0') after. Each count comes from command 160
   * and each rate from command 161 by 1-based index, keeping at most 20 in total. Example: with 18
   * ICMS and 5 ISS rates, all 18 ICMS and only 2 ISS are kept. The remaining slots are cleared, so
   * taxes sit contiguously from slot 0.
   */
  private void carregarTabTribs()
    throws ExcecaoErroImpressora
  {
    int qtdTribs=0;
    
    byte[] resp = enviarCmd(160, "1\\", true, 2, 3000);
    int qtd = proto.byteArrayToInt(resp, 0, 2);
    qtd = (qtd > 20) ? 20 : qtd;
    
    for (int i=0; i<qtd; i++)
    {
      resp = enviarCmd(161, "1\\"+(i+1)+"\\", true, 17, 3000);
      Tributacao trib = new Tributacao();
      trib.tipo = '1';
      trib.aliq = proto.byteArrayToCSIBigDecimal(resp, 0, 2, 2);
      
      tabTribs[qtdTribs++] = trib;
    }
    
    
    resp = enviarCmd(160, "0\\", true, 2, 3000);
    qtd = proto.byteArrayToInt(resp, 0, 2);
    qtd = (qtd > (20-qtdTribs)) ? (20-qtdTribs) : qtd;
    
    for (int i=0; i<qtd; i++)
    {
      resp = enviarCmd(161, "0\\"+(i+1)+"\\", true, 17, 3000);
      Tributacao trib = new Tributacao();
      trib.tipo = '0';
      trib.aliq = proto.byteArrayToCSIBigDecimal(resp, 0, 2, 2);
      
      tabTribs[qtdTribs++] = trib;
    }
    
    for (; qtdTribs<20; qtdTribs++)
      tabTribs[qtdTribs] = null;

    CSIDebug.println("--------------- TABELA TRIBUT. ECF ----------------");
        
    for (int i=0; i<20; i++)
    {
      if (tabTribs[i] != null) 
      {
        String str = (tabTribs[i].tipo == '0') ? "ISS  " : "ICMS ";
        str += tabTribs[i].aliq.toString()+"%";
        CSIDebug.println(str);
      }
    }
    
    CSIDebug.println("---------------------------------------------------");
  }

  
  /**
   * Reads slots 1 to 20 until the reported count is found. Fiscal error 0x110a marks an empty
   * slot; other errors abort. Example: count 3 with slot 2 empty reads slots 1 to 4 and clears 5
   * to 20. Reply byte 0 '1' marks a form that allows linked receipts, and the next 15 bytes are
   * the description, uppercased and padded to 15.
   */
  private void carregarTabPagtos()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(167, SEM_PARAMETROS, true, 2, 3000);
    int qtdTotal = proto.byteArrayToInt(resp, 0, 2);
    
    int qtdLidos=0;
    int ind;
    
    for (ind=0; (ind<20) && (qtdLidos < qtdTotal); ind++)
    {
      try
      {
        resp = enviarCmd(166, (ind+1)+"\\", true, 29, 3000);
      }
      catch (ExcecaoErroImpressora e)
      {
        if (e instanceof ExcecaoErroFiscal)
        {
          int codErro = ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
          if (codErro == 0x110a)
          {
            tabPagtos[ind] = null;  
            continue;
          }
        }
        
        throw e;
      }
      
      FormaRecebimento pgto = new FormaRecebimento();
              
      pgto.vinc = (resp[0] == '1');
      String descr = new String(resp, 1, 15).toUpperCase().trim();
      descr = Formatador.justificarTexto(descr, 15, true, ' ');
      pgto.descricao = descr;
      
      tabPagtos[ind] = pgto;
      qtdLidos++;
    }
    
    for (; ind<20; ind++)
      tabPagtos[ind] = null;
    
    CSIDebug.println("--------------- TABELA PGTOS ECF ------------------");
        
    for (int i=0; i<20; i++)
    {
      if (tabPagtos[i] != null)
      {
        String str = Formatador.justificarTexto((i+1)+"", 2, false, '0');
        str += " = '"+tabPagtos[i].descricao+"' (";
        str += (tabPagtos[i].vinc ? "" : "nao ")+"vinculavel)";
        CSIDebug.println(str);
      }
    }
    
    CSIDebug.println("---------------------------------------------------");
  }  
  
  /**
   * Same scan as carregarTabPagtos for non-fiscal counters, with 0x1106 marking an empty slot and
   * the first 15 reply bytes as the name.
   */
  private void carregarTabANFs()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(163, SEM_PARAMETROS, true, 2, 3000);
    int qtdTotal = proto.byteArrayToInt(resp, 0, 2);
    
    int qtdLidos=0;
    int ind;
    
    for (ind=0; (ind<20) && (qtdLidos < qtdTotal); ind++)
    {
      try
      {
        resp = enviarCmd(162, (ind+1)+"\\", true, 28, 3000);
      }
      catch (ExcecaoErroImpressora e)
      {
        if (e instanceof ExcecaoErroFiscal)
        {
          int codErro = ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
          if (codErro == 0x1106)
          {
            tabANFs[ind] = null;
            continue;
          }
        }
        
        throw e;
      }
      
      String descr = new String(resp, 0, 15).toUpperCase().trim();
      descr = Formatador.justificarTexto(descr, 15, true, ' ');
      tabANFs[ind] = descr;
      qtdLidos++;
    }
    
    for (; ind<20; ind++)
      tabANFs[ind] = null;
    
    CSIDebug.println("----------------- TABELA ANFs ECF -----------------");
        
    for (int i=0; i<20; i++)
    {
      if (tabANFs[i] != null)
      {
        String str = Formatador.justificarTexto((i+1)+"", 2, false, '0');
        str += " = '"+tabANFs[i]+"'";
        CSIDebug.println(str);
      }
    }
    
    CSIDebug.println("---------------------------------------------------");
  }  
  
  /**
   * Same scan for units, with 0x110d marking an empty slot. Each unit is the first 3 reply bytes
   * as they stand, untrimmed.
   */
  private void carregarTabUnids()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(171, SEM_PARAMETROS, true, 2, 3000);
    int qtdTotal = proto.byteArrayToInt(resp, 0, 2);
    
    int qtdLidos=0;
    int ind;

    for (ind=0; (ind<20) && (qtdLidos < qtdTotal); ind++)
    {
      try
      {
        resp = enviarCmd(170, (ind+1)+"\\", true, 16, 3000);
      }
      catch (ExcecaoErroImpressora e)
      {
        if (e instanceof ExcecaoErroFiscal)
        {
          int codErro = ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
          if (codErro == 0x110d)
          {
            tabUnids[ind] = null;
            continue;
          }
        }
        
        throw e;
      }
      
      tabUnids[ind] = new String(resp, 0, 3);
      qtdLidos++;
    }
    
    for (; ind<20; ind++)
      tabUnids[ind] = null;
    
    CSIDebug.println("------------- TABELA UNIDADES ECF -----------------");
        
    for (int i=0; i<20; i++)
    {
      if (tabUnids[i] != null)
      {
        String str = Formatador.justificarTexto((i+1)+"", 2, false, '0');
        str += " = '"+tabUnids[i]+"'";
        CSIDebug.println(str);
      }
    }
    
    CSIDebug.println("---------------------------------------------------");
  }   
  
  /**
   * Same scan for management reports, with 0x1112 marking an empty slot and the first 15 reply
   * bytes as the name.
   */
  private void carregarTabRelGers()
    throws ExcecaoErroImpressora
  {
    byte[] resp = enviarCmd(175, SEM_PARAMETROS, true, 2, 3000);
    int qtdTotal = proto.byteArrayToInt(resp, 0, 2);
    
    int qtdLidos=0;
    int ind;
    
    for (ind=0; (ind<20) && (qtdLidos < qtdTotal); ind++)
    {
      try
      {
        resp = enviarCmd(174, (ind+1)+"\\", true, 32, 3000);
      }
      catch (ExcecaoErroImpressora e)
      {
        if (e instanceof ExcecaoErroFiscal)
        {
          int codErro = ((ExcecaoErroFiscal)e).getCodigoErroFiscal();
          if (codErro == 0x1112)
          {
            tabRelGers[ind] = null;
            continue;
          }
        }
        
        throw e;
      }
      
      String descr = new String(resp, 0, 15).toUpperCase().trim();
      descr = Formatador.justificarTexto(descr, 15, true, ' ');
      tabRelGers[ind] = descr;
      qtdLidos++;
    }
    
    for (; ind<20; ind++)
      tabRelGers[ind] = null;
    
    CSIDebug.println("--------------- TABELA REL. GER. ECF --------------");
        
    for (int i=0; i<20; i++)
    {
      if (tabRelGers[i] != null)
      {
        String str = Formatador.justificarTexto((i+1)+"", 2, false, '0');
        str += " = '"+tabRelGers[i]+"'";
        CSIDebug.println(str);
      }
    }
    
    CSIDebug.println("---------------------------------------------------");
  }    
  
  
  /**
   * Picks the unit sent with sale items. An existing '_' unit comes first. Next, '_' is programmed
   * into the first empty slot with command 115. If that fails or no slot is free, an existing 'UN'
   * is used. With none of these, PER742 is raised.
   */
  private void determinarUnidadePadrao()
    throws ExcecaoErroImpressora
  {
    int livre=-1;
    String un=null;
    
    for (int i=0; i<20; i++)
    {
      if (tabUnids[i] == null)
      {
        if (livre < 0)
          livre=i;
      }
      else
      {
        if (tabUnids[i].trim().equals("_"))
        {
          unidadePadrao = tabUnids[i];
          return;
        }
        
        if (tabUnids[i].trim().equalsIgnoreCase("UN"))
          un = tabUnids[i];
      }
    }
    
    if (livre >= 0)
    {
      try
      {
        CSIDebug.println("ImpressoraFiscalNCRTermica::determinaRelGerPadrao() -> incluindo unidade padrao...");
        enviarCmd(115, (livre+1)+"\\_\\", false, 0, 3000);
        unidadePadrao = "_  ";
        tabUnids[livre] = unidadePadrao;
        return;
      }
      catch (Exception e) {}
    }
    
    if (un != null)
    {
      unidadePadrao = un;
      return;
    }
    
    ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER742");
    e.setComandoAceito(false); 
    e.setPodeReenviar(false);
    throw e;
  }
  
  /**
   * Picks the report iniciaCNF opens. An existing 'GERAL' comes first. Next, 'GERAL' is programmed
   * into the first empty slot with command 119. Failing that, the first report found is used; with
   * none, PER742 is raised. The stored number is 1-based.
   */
  private void determinarRelGerPadrao()
    throws ExcecaoErroImpressora
  {
    int livre=-1;
    int primeiro=-1;
    
    for (int i=0; i<20; i++)
    {
      if (tabRelGers[i] == null)
      {
        if (livre < 0)
          livre=i;
      }
      else
      {
        if (tabRelGers[i].trim().equalsIgnoreCase("GERAL"))
        {
          relGerPadrao = i+1;
          return;
        }
        
        if (primeiro < 0)
          primeiro = i;
      }
    }
    
    if (livre >= 0)
    {
      try
      {
        CSIDebug.println("ImpressoraFiscalNCRTermica::determinaRelGerPadrao() -> incluindo rel. ger. padrao...");
        enviarCmd(119, (livre+1)+"\\GERAL          \\", false, 0, 3000);
        relGerPadrao = livre+1;
        tabRelGers[livre] = "GERAL          ";
        return;
      }
      catch (Exception e) {}
    }
    
    if (primeiro >= 0)
    {
      relGerPadrao = primeiro+1;
      return;
    }
    
    ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER742");
    e.setComandoAceito(false);
    e.setPodeReenviar(false);
    throw e;
  }
  
  
  
  public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao)
    throws ExcecaoErroImpressora
  {
    setFlagReenvio(false);
    // Heights under 8 select '1' and all others '2'.
    char alt = (altura < 8) ? '1' : '2';
    char tipoCodigo;
    
    // Maps codificacao 3, 4, 5 and 8 to symbology digits '3', '2', '5' and '4', zero-padding short
    // codes on the left and cutting long ones. For 3, codes are padded to 7 and cut at 8, so '123'
    // becomes '0000123'. Other codificacao values raise PER701.
    switch (codificacao)
    {
      case 3:
      {
        tipoCodigo = '3';
        
        if (codigo.length() < 7)
          codigo = Formatador.justificarTexto(codigo, 7, false, '0');
        
        if (codigo.length() > 8)
          codigo = codigo.substring(0, 8);
        break;
      }
      case 4:
      {
        tipoCodigo = '2';
        
        if (codigo.length() < 12)
          codigo = Formatador.justificarTexto(codigo, 12, false, '0');
        
        if (codigo.length() > 13)
          codigo = codigo.substring(0, 13);
        break;
      }
      case 5:
      {
        tipoCodigo = '5';
        
        if (codigo.length() < 2)
          codigo = Formatador.justificarTexto(codigo, 2, false, '0');
        
        if (codigo.length() > 18)
          codigo = codigo.substring(0, 18);
        break;
      }
      case 8:
      {
        tipoCodigo = '4';
        
        if (codigo.length() < 1)
          codigo = "0";
        
        if (codigo.length() > 9)
          codigo = codigo.substring(0, 9);
          
        break;
      }
      default:
      {
        throw new ExcecaoErroImpressora("PER701");
      }
    }

    
    enviarCmd(200, tipoCodigo+"\\2\\"+alt+"\\"+codigo+"\\", false, 0, 3000);
  }
  
  public void salvaMemoriaFitaDetalheCOO (int COOini,
		                                  int COOfim,
		                                  File arquivo)
    throws ExcecaoErroImpressora
  {
	setFlagReenvio(false);
  }
  
  public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace)
    throws ExcecaoErroImpressora
  {
    return dataInicio;
  }
  

  public void vendeProduto(String codigo,
                           String descricao,
                           String totalizador,
                           CSIBigDecimal valorUnitario,
                           CSIBigDecimal quantidade,
                           CSIBigDecimal valorTotal,
                           String unidade,
                           CSIBigDecimal reducaoBase,
                           CSIBigDecimal valorDesconto,
                           String descrDesconto,
                           int layoutLinhaVenda)
    throws ExcecaoErroImpressora
  {
    // Forwards with an empty extra line.
    vendeProduto(codigo, 
      descricao, 
      totalizador, 
      valorUnitario, 
      quantidade,
      valorTotal, 
      unidade, 
      reducaoBase,
      valorDesconto, 
      descrDesconto,
      layoutLinhaVenda, 
      "");
  }
  

  /**
   * Results of ajustarValoresVendaPesoVariavel, read by vendeProduto right after the adjustment in
   * the same call; each sale overwrites them.
   */
  private CSIBigDecimal qtdeCalculada = CSIBigDecimal.getZero();
  private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();  
  
  /**
   * Sells one item with command 30, sending the quantity and unit price adjusted by
   * ajustarValoresVendaPesoVariavel together with the given total. The adjustment runs on every
   * call, resends included, so the shared fields are current. Step 0 is the item itself. A
   * non-zero discount is applied afterwards without a position of its own.
   */
  public void vendeProduto(String codigo,
                           String descricao,
                           String totalizador,
                           CSIBigDecimal valorUnitario,
                           CSIBigDecimal quantidade,
                           CSIBigDecimal valorTotal,
                           String unidade,
                           CSIBigDecimal reducaoBase,
                           CSIBigDecimal valorDesconto,
                           String descrDesconto,
                           int layoutLinhaVenda,
                           String linhaExtra)
    throws ExcecaoErroImpressora
  {
	boolean  flagReenvioComando = getFlagReenvio();   
	  
    int posicao = 0;
    
    setFlagReenvio(false);
    String descAjuste="";
    
    if (!ajustarValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal))
    {
      descAjuste = " P.Unit: "
                   + valorUnitario.toString().replace('.', ',')
                   + "    Qtde: "
                   + quantidade.toString().replace('.', ',');  
    }      
    
    if (flagReenvioComando)
      posicao = cmos.getIndicadorPosicaoComando();
    
    
    if (posicao == 0)
    {
      // The description is cut to 230 minus the code length and trimmed. It is then padded with
      // spaces so code plus description fill 47 characters: code '789' with 'ARROZ' gets 39
      // spaces.
      int maxDesc = 230 - codigo.length();
      if (descricao.length() >= maxDesc)
        descricao = descricao.substring(0, maxDesc);

      descricao = descricao.trim();
      
      if (descricao.length() < 47)
      {
        descricao += Formatador.justificarTexto("", 47-codigo.length()-descricao.length(), true, ' ');  
      }
      
      String qtd = qtdeCalculada.setScale(3, 1).toString().replace('.', ',');
      String vu = valorUnitarioCalculado.setScale(2, 1).toString().replace('.', ',');
      String vt = valorTotal.setScale(2, 1).toString().replace('.', ',');
      
      char tipoImposto;
      
      // The totalizador's first letter selects the tax type sent: S '0', T '1', I '2', F '3', N
      // '4', and anything else '1'. The rest is sent as the rate, so 'T18,00' gives '1' and
      // '18,00', and 'F0' gives '3' and '0'.
      switch (totalizador.charAt(0))
      {
        case 'S':
        {
          tipoImposto = '0';
          break;
        }
        case 'T':
        {
          tipoImposto = '1';
          break;
        }
        case 'I':
        {
          tipoImposto = '2';
          break;
        }
        case 'F':
        {
          tipoImposto = '3';
          break;
        }
        case 'N':
        {
          tipoImposto = '4';
          break;
        }
        default:
        {
          tipoImposto = '1';
          break;
        }
      }
      
      String aliq = totalizador.substring(1);
      
      enviarCmd(30, codigo+"\\"+descricao+"\\"+qtd+"\\"+unidadePadrao+"\\"+
                    vu+"\\"+vt+"\\"+tipoImposto+"\\"+aliq, false, 0, 3000);

      posicao++;
      gravarPosCmd(posicao, false);      
    }
        
    if (!valorDesconto.equals(CSIBigDecimal.ZERO))
    {
      // The discount is value × quantity truncated to cents: 0.50 per unit on quantity 3.000 sends
      // '1,50'.
      CSIBigDecimal vDesc = valorDesconto.multiply(quantidade, 2, 1);
      String vd = vDesc.toString().replace('.', ',');
      enviarCmd(31, "\\"+vd+"\\", false, 0, 3000);
    }  
    
    gravarPosCmd(0, true);       
  }  
  
  public void descontoVendaProduto(String codigo,
                                   String descricao,
                                   String totalizador,
                                   CSIBigDecimal valorUnitario,
                                   CSIBigDecimal quantidade,
                                   CSIBigDecimal valorTotal,
                                   String unidade,
                                   CSIBigDecimal reducaoBase,
                                   CSIBigDecimal valorDesconto,
                                   String descrDesconto,
                                   int numItem)
    throws ExcecaoErroImpressora
  {
    // Applies an item discount with command 31 as value × quantity truncated to cents. numItem -1
    // sends an empty item field, and nothing is sent when the discount is zero.
    setFlagReenvio(false);
    
    String strNumItem = "";
    
    if (numItem != -1)
      strNumItem += numItem;

    CSIBigDecimal totDesc = valorDesconto.multiply(quantidade, 2, 1);
    String strTotDesc = totDesc.toString().replace('.', ',');

    if (!valorDesconto.equals(CSIBigDecimal.ZERO))
    {
      enviarCmd(31, strNumItem+"\\"+strTotDesc+"\\", false, 0, 3000);
    }   
  }  
  
  
  public void salvaMemoriaFitaDetalheData (Data dataIni,
                                           Data dataFim,
                                           File arquivo)
    throws ExcecaoErroImpressora
  {
  }
  
  public int getLeituraQtdMFDLivre()
  	throws ExcecaoErroImpressora
  {      
     return 0;
  }
 
  public CSIBigDecimal getLeituraMFDUtilizada()
    throws ExcecaoErroImpressora
  {
    return new CSIBigDecimal("0.00");
  }
  
  public void imprimeCodigoBarra (String codigo,
                                  int altura,
                                  int alinhamento,
                                  int codificacao,
                                  int posicaoHRI,
                                  int fonteCodBarra,
                                  int larguraCodBarra)
    throws ExcecaoErroImpressora
  {
      
  }
  
  public void imprimeLinhaNaoFiscal(String texto, int atributo)
    throws ExcecaoErroImpressora
  {
  }
  

	@Override
	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
		return 0;
	}
  
	@Override
	public int getContadorCCD() throws ExcecaoErroImpressora {
		return 0;
	}
  
	@Override
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
		return 0;
	}
  
	@Override
	public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getGRG() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getGNF() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getModeloECF() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getTipoECF() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getMarcaECF() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		return 0;
	}
  
	@Override
	public String getCNPJUsuario() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getIEUsuario() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getDescontoISSQN() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getICMSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getICMSDesconto() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getISSAcrecimo() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public String getISSDesconto() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
		return null;
	}
  
	@Override
	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
		return null;
	}
  
	public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
	}
  
	public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos)
			throws ExcecaoErroImpressora {
		return null;
	}
  
	/**
	 * The MFD and MF exports that take a range throw UnsupportedOperationException.
	 */
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) {
		throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
	}
  
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) {
		throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
	}
  
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) {
		throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
	}
  
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo) {
		throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
	}
  
	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens)
			throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
	}
  
	public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}
  
	public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}
  
	public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora {
		return false;
	}
  
	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
	}
	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}
}
