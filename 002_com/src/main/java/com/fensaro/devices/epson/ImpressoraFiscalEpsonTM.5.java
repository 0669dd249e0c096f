/*
 * Epson TM fiscal printer driver built on ImpressoraFiscal. It reads daily and global totalizers
 * by sending commands with enviarCmd and pulling fields out of each reply with
 * protocolo.recuperaCampoResposta. It also builds barcode byte sequences and opens non-fiscal,
 * linked and voucher coupons. The start methods set tipoCupomAberto (8, 64 or 128), reset the cmos
 * comment-line count and reset the shared atributoEstilo to 10. imprimeLinhaNaoFiscal and the
 * barcode printer then rely on that state: up to 10 comment lines are buffered in cmos and flushed
 * through imprimirTextoCMOS before anything else is printed.
 */
package com.fensaro.devices.epson;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Vector;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal {
  /**
   * Splits and reads reply fields for every command sent by this driver.
   */
  private ProtocoloEpsonTM protocolo;
  
  /**
   * Passed as the parameter list when a command carries no arguments.
   */
  private static final String[] SEM_PARAMETROS = null;
  
  private CMOSEpsonTM cmosImp;

  /**
   * Filled by carregarTabTribs; unused slots stay null and are skipped when summing tax.
   */
  private Tributacao[] tabTribs = new Tributacao[18];

  /**
   * Only its length (20) is used here, as the upper bound for a caller-supplied report code in
   * iniciaCNF.
   */
  private String[] tabRelGers = new String[20];

  /**
   * Kind of coupon currently open: 8 after iniciaCNF, 64 after iniciaCNV, 128 after iniciaCV; 4
   * selects a different barcode command header.
   */
  private long tipoCupomAberto = 0;

  private int relGerPadrao;

  /**
   * Static, so one style value is shared by every instance; each coupon start resets it to 10.
   */
  private static int atributoEstilo = 10;

  public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraTotalizadoresDiarios() -> ";
  	CSIDebug.println(msgDbg);
  	// Only the aggregate "TodasTributacoes" code is supported; anything else fails before any
  	// command is sent, marked as not accepted and not resendable.
  	if ( codTotalizador.equals("TodasTributacoes")==false ) {
  		ExcecaoErroImpressora e  = new ExcecaoErroImpressora("PER88");
  		e.setComandoAceito(false); 
  		e.setPodeReenviar(false);
  		throw e;
  	}
    
  	setFlagReenvio(false);
  	byte[] resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
  	
  	// Fields hold amounts in cents, so movePointLeft(2) turns "12345" into 123.45; cancellations
  	// and discounts add their ICMS and ISS parts.
  	CSIBigDecimal cancICMS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(2+1, resp)))).movePointLeft(2);
  	CSIBigDecimal cancISS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(5+1, resp)))).movePointLeft(2);
  	CSIBigDecimal totCanc = cancISS.add(cancICMS);
  	
  	CSIBigDecimal descICMS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(3+1, resp)))).movePointLeft(2);
  	CSIBigDecimal descISS = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(6+1, resp)))).movePointLeft(2);
  	CSIBigDecimal totDesc = descISS.add(descICMS);
  	
  	CSIBigDecimal totBruto = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(1+1, resp)))).movePointLeft(2);
  	
  	// obtendo as alíquotas
  	CSIBigDecimal totImp = CSIBigDecimal.ZERO;
  	// Reloads the tax table, then sums valor times aliq/100 at scale 2 for each loaded slot, e.g.
  	// 100.00 at 18.00 gives 18.00.
  	carregarTabTribs();
  	for(int i=0; i<tabTribs.length; i++) {
  		if ( tabTribs[i]!=null ) {
  			totImp = totImp.add(tabTribs[i].valor.multiply(tabTribs[i].aliq.movePointLeft(2), 2, 1));
  		}
  	}

  	// A second command supplies the counters; the field bytes are converted to int with ByteUtil.
  	resp = enviarCmd(151453696, SEM_PARAMETROS, true, 0, 14, 5000, 3);
  	byte[] campo = protocolo.recuperaCampoResposta(9,resp);
  	int ccfc = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	campo = protocolo.recuperaCampoResposta(11,resp);
  	int ccf = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	
  	return new InfoTotalizadoresDiarios(totBruto, totCanc, totDesc, totCanc, totImp, ccfc, ccf);
  	
  }

  public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::getLeituraTotalizadoresGlobais() -> ";
  	CSIDebug.println(msgDbg);
  	
  	byte[] resp = enviarCmd(151388160, SEM_PARAMETROS, true, 0, 21, 5000, 3);
  	
  	CSIBigDecimal gtFinal = (new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(0+1, resp)))).movePointLeft(2);
  	// The initial grand total is the final total minus the day's gross field, e.g. 1000.00 minus
  	// 250.00 gives 750.00.
  	CSIBigDecimal gtInic = gtFinal.subtract((new CSIBigDecimal(new String(protocolo.recuperaCampoResposta(1+1, resp)))).movePointLeft(2));
  	
  	resp = enviarCmd(151453696, SEM_PARAMETROS, true, 0, 14, 5000, 3);
  	byte[] campo = protocolo.recuperaCampoResposta(3,resp);
  	int cro = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	campo = protocolo.recuperaCampoResposta(2,resp);
  	int crz = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	campo = protocolo.recuperaCampoResposta(9,resp);
  	int ccfc = ByteUtil.byteArrayToInt(campo,0,campo.length);
  	
  	return new InfoTotalizadoresGlobais(gtFinal, gtInic, crz, ccfc, 0, cro);
  }

  public String getModeloECF() throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::getModeloECF() -> ";
  	CSIDebug.println(msgDbg);
  	
  	// The raw reply bytes become the model string using the platform default charset.
  	byte[] resp = enviarCmd(67239936, SEM_PARAMETROS, true, 4, 9, 5000, 3);
    return new String(resp);
  }

  public void imprimeCodigoBarra(String txt, int h, int align, int type) throws ExcecaoErroImpressora {
  	// Uses the default HRI value 2, font 0 and width 1.
  	imprimeCodigoBarra(txt, h, align, type, 2, 0, 1);
  }
  
  public void imprimeCodigoBarra(String txt, int h, int align, int type,
                                 int hri, int fontType, int w) throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::imprimeCodigoBarra() -> ";
  	CSIDebug.println(msgDbg);

  	byte[] tempParams = new byte[1024];
  	boolean validCode = false;

  	int pos = 0;
  	CSIDebug.println(msgDbg + "Inicio...");
  	
  	// Pending comment lines must be printed first so the barcode appears after them.
  	if (cmos.getQuantLinhasComentario() > 0) {
  		imprimirTextoCMOS();
  	}
  	
  	// Params are laid out as the two bytes 0x1b and 0x80, then the selector, height, width, HRI,
  	// font, an optional "{A" prefix and finally the text bytes.
  	tempParams[pos++] = 0x1b;
  	tempParams[pos++] = (byte)0x80;
  	
  	txt = txt.trim();
  	int txtLen = txt.length();
  	
  	// Each type checks the trimmed length and writes its selector byte; for example a 12-digit
  	// EAN-13 writes selector 2. A failed check leaves validCode false.
  	switch(type) {
  		case 1 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: UPC-A.");
        if (txtLen==11 || txtLen==12) {
          tempParams[pos++] = 0;
          validCode = true;
        }
        break;
      case 2 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: UPC-E.");
        if (txtLen==11 || txtLen==12) {
        	if ( txt.charAt(0)=='0') {
        		tempParams[pos++] = 1;
        		validCode = true;
        	}
        	else {
        		CSIDebug.println(msgDbg + "O 1o digito p/ codigo UPC-E deve ser zero!");
        	}
        }
        break;
      case 3 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: EAN-8.");
        if (txtLen==7 || txtLen==8) {
          tempParams[pos++] = 3;
          validCode = true;
        }
        break;
      case 4 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: EAN-13.");
        if (txtLen==12 || txtLen==13) {
          tempParams[pos++] = 2;
          validCode = true;
        }
        break;
      case 5 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: ITF (int2of5).");
        if (txtLen>=2 && txtLen%2==0) {
          tempParams[pos++] = 5;
          validCode = true;
        }
        break;
      case 6 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: CODE128.");
        if (txtLen>=2) {
          tempParams[pos++] = '1';
          validCode = true;
        }
        break;
      case 7 :
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: CODE39.");
        if (txtLen>=1) {
          tempParams[pos++] = 6;
          validCode = true;
        }
        break;
    case 8:
        CSIDebug.println(msgDbg + "Tipo de codigo de barras: CODE39.");
        if (txtLen>=1) {
          tempParams[pos++] = 4;
          validCode = true;
        }
        break;
      default :
        CSIDebug.println(msgDbg + "Tipo invalido p/ codigo de barras: " + type + ".");
        throw (new ExcecaoErroImpressora("PER760"));
    }

  	if (validCode==false) {
  		CSIDebug.println(msgDbg + "Parametros invalidos p/ o tipo de codigo informado!");
  		throw (new ExcecaoErroImpressora("PER760"));
  	}

  	// A height outside 10..255 falls back to 32, so h=5 is sent as 32.
  	if (h<10 || h>255) {
  		h = 32;
    }
    tempParams[pos++] = (byte)h;

  	w = 2;
    tempParams[pos++] = (byte)w;

  	// An HRI value outside 0..3 and a font outside 0..1 are both replaced by 0.
  	if (hri<0 || hri>3) {
  		hri = 0;
    }
    tempParams[pos++] = (byte)hri;

  	if (fontType<0 || fontType>1) {
  		fontType = 0;
    }
    tempParams[pos++] = (byte)fontType;
  	
    // preciso acrescentar esses dois bytes imediatamente antes da string
    if (type==6) {
  		tempParams[pos++] = '{';
  		tempParams[pos++] = 'A';
    }
     System.arraycopy(txt.getBytes(), 0, tempParams, pos, txt.getBytes().length); 

    pos += txt.getBytes().length;
    
    // Copies only the used bytes out of the 1024-byte work buffer so the command carries no
    // trailing zeros.
    byte [] finalParams = new byte[pos];
    System.arraycopy(tempParams, 0, finalParams, 0, finalParams.length);
  	
    CSIDebug.println(msgDbg + "Executando impressao do codigo de barras....");
    
    String msgTmp=msgDbg + "Bytes = ";
    // Logs each byte as two hex digits for debugging.
    for (int n=0; n<finalParams.length; n++) {
      int i = finalParams[n] & 0xFF;
    	msgTmp += StringUtil.sprintf("%02x ", new Object[] {new Integer(i)});
    }
    msgTmp += "(tam. = " + finalParams.length + ").";
    
    CSIDebug.println(msgTmp);
    
    // The command header depends on the open coupon type; both paths send the params as a single
    // block with a 3000 ms timeout.
    if ( tipoCupomAberto==4L ) {
    	byte [] cmd = {0x0A, 0x22, 0x00, 0x00};
    	enviarCmd(cmd, new byte[][] {finalParams}, false, 0, -1, 3000, habilitarTravaLMF());
    }
    else {
    	byte [] cmd = {0x0E, 0x02, 0x00, 0x00};
      enviarCmd(cmd, new byte[][] {finalParams}, false, 0, -1, 3000, habilitarTravaLMF());
    }
  }
  
  public void imprimeLinhaNaoFiscal(String texto, int atributo)throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::imprimeLinhaNaoFiscal(String texto, int atributo) :: atributo : "+atributo;
  	CSIDebug.println(msgDbg);
  	// Stores the style before formatting so that formataFonte can apply it.
  	atributoEstilo = atributo;
  	texto = formataFonte(texto);
  	imprimeLinhaNaoFiscal(texto);
  }
  
  public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
  	String msgDbg = "ImpressoraFiscalEpsonTM::imprimeLinhaNaoFiscal() -> ";
  	CSIDebug.println(msgDbg);
  	String linha = "";
  	boolean flagReenvioComando; 
  	int posicao, nlnf;

  	// The resend flag is read and then cleared, so only this call resumes from the position saved
  	// in cmos.
  	flagReenvioComando = getFlagReenvio();

  	setFlagReenvio(false);
  
  	// Accents are stripped and characters above '~' are blanked, after trailing spaces are
  	// trimmed.
  	linha = StringUtil.removeAcentuacao(rTrim(texto));
    
    linha = removeCaracterInvalido(rTrim(linha));
    linha = formataFonte(linha);
    
  	posicao = 0;
  	
  	if ( flagReenvioComando ) {
  		posicao = cmos.getIndicadorPosicaoComando();
  	}
  	
  	// Outside a linked coupon (128) or non-fiscal coupon (8), the position is forced to 1, which
  	// skips the buffer flush below.
  	if(tipoCupomAberto != 128L 
  			&&  tipoCupomAberto != 8L) {
  		posicao = 1;
  	}
  	
  	CSIDebug.println(msgDbg + " :: tipoCupomAberto : " + tipoCupomAberto);
  	CSIDebug.println(msgDbg + " :: posicao : " + posicao);
  	CSIDebug.println(msgDbg + " :: texto : " + linha);
  	CSIDebug.println(msgDbg + " :: Tamanho recebido : " + linha.length() + " Tamanho maximo : " + getTamanhoMaximoLinhaTexto());
  	// Se o tamanho da linha ultrapassar o tamanho aceito pela impressora, entao trunca o texto.
  	if(linha.length() > this.getTamanhoMaximoLinhaTexto()) {
  		linha = linha.substring(0, this.getTamanhoMaximoLinhaTexto());
  	}
  	nlnf = cmos.getQuantLinhasComentario();

  	// A full buffer of 10 lines is flushed first, and the new line then goes into slot 0.
  	if ( posicao==0 &&  nlnf >= 10 ) {
  		try {
  			imprimirTextoCMOS();
  			nlnf = 0;
  		}
  		catch(ExcecaoErroImpressora e) {
  			// If the printer accepted the flush, position 1 is saved so that a resend skips the
  			// flush. comandoAceito is then cleared so the caller treats the line as not stored.
  			if (e.getComandoAceito()) {
  				gravarPosCmd(posicao+1, false);
  			}
  			e.setComandoAceito(false); // Usado para pegar o caso em que o comando foi aceito, mas houve erro de comando
  			throw e;
  		}
  		posicao++;
      gravarPosCmd(posicao, false);
  	}
  	
  	CSIDebug.println(msgDbg + " :: nlnf : " + nlnf);
    // If the buffer is still full here (no flush happened), the line is not stored. Otherwise the
    // line and the new count are written in one cmos transaction.
    if ( nlnf<10 ) {
    	try {
    		cmos.beginTransaction();
    		cmos.setLinhaComentario(nlnf, linha);
    		nlnf++;
    		cmos.setQuantLinhasComentario(nlnf);
    		cmos.commitTransaction();
    	}
    	catch (ExcecaoNaoLocal e) {
    		ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER730");
    		ei.setComandoAceito(false);
    		ei.setPodeReenviar(false);
    		throw ei;
    	}
    }
    
    // Resets the saved position to 0 once the line has been handled.
    gravarPosCmd(0, true);
  }

  // troca por espaco os caracteres acima de '~'
  private String removeCaracterInvalido(String str) {
  	char[] chars = new char[str.length()];
  	String res = "";
  	chars = str.toCharArray();
  	for (int i=0; i<chars.length; i++) {
  		if ( chars[i] > '~' ) {
  			chars[i] = ' ';
  		}
  		res += chars[i];
  	}
  	return res;
  }

  public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCNF() -> ";
  	CSIDebug.println(msgDbg);
  	setFlagReenvio(false);
  	atributoEstilo = 10;
  	// Opens the default report and then zeroes the comment buffer. A failing cmos write is
  	// reported as accepted and not resendable, because the printer has already opened the coupon.
  	enviarCmd(234946564, 
  			       new String[] {"" + relGerPadrao}, false, 0, -1, 10000);
  	tipoCupomAberto = 8L;
  	try {
  		cmos.setQuantLinhasComentario(0);
  	}
  	catch (ExcecaoNaoLocal ex) {
  		ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
  		ee.setComandoAceito(true);
  		ee.setPodeReenviar(false);
  		throw ee;
  	}
  }

  public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCNF() -> ";
  	CSIDebug.println(msgDbg);
  	setFlagReenvio(false);
  	atributoEstilo = 10;
  	CSIDebug.println(msgDbg+"relGer = "+relGer);
  	int codRel = relGerPadrao;
  	// A caller-supplied code is used only if it is below the table length; "3" selects 3, while
  	// "25" falls back to relGerPadrao.
  	if ( relGer!=null && tabRelGers!=null && tabRelGers.length>new Integer(relGer).intValue() ) {
  		codRel = new Integer(relGer).intValue();
  	}
  	CSIDebug.println(msgDbg+" codRel = "+codRel);
  	enviarCmd(234946564, 
  		    new String[] {"" + codRel}, false, 0, -1, 10000);
  	tipoCupomAberto = 8L;
  	try {
  		cmos.setQuantLinhasComentario(0);
  	}
  	catch (ExcecaoNaoLocal ex) {
  		ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
  		ee.setComandoAceito(true);
  		ee.setPodeReenviar(false);
  		throw ee;
  	}
  }

  public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCNV() -> ";
  	CSIDebug.println(msgDbg);
  	setFlagReenvio(false);
  	atributoEstilo = 10;
  	// Opens the coupon first, then clears the receipt code and value tables and the cmos state.
  	// Both writes are attempted even if the first fails; the last error is the one thrown.
  	enviarCmd(234946560, new String[] {""}, false, 0, -1, 10000);
  	tipoCupomAberto = 64L;
  	ExcecaoErroImpressora ei = null;
  	try {
  		cmosImp.beginTransaction();
  		cmosImp.setTabCodRecVenda(new Vector());
  		cmosImp.setTabValRecVenda(new Vector());
  		cmosImp.commitTransaction();
  	}
  	catch (ExcecaoLocal e) {
  		CSIDebug.println(msgDbg+" erro gravando cmosNCR");
  		ei = new ExcecaoErroImpressora("PER730");
  	}
  	try {
  		cmos.beginTransaction();
  		cmos.setFormaPagamentoDoCNV(codFormaPagamento);
  		cmos.setQuantLinhasComentario(0);
  		cmos.commitTransaction();
  	}
  	catch (ExcecaoNaoLocal e) {
  		CSIDebug.println(msgDbg+"erro gravando cmos");
  		ei = new ExcecaoErroImpressora("PER730");
  	}
  	if ( ei!=null ) {
  		ei.setComandoAceito(true);
      ei.setPodeReenviar(false);
      throw ei;
  	}
    gravarPosCmd(0, true);
  }

  public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor)
                                        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  	String msgDbg = "ImpressoraFiscalEpsonTM::iniciaCV() -> ";
  	CSIDebug.println(msgDbg);
  	boolean forcaGerencial = false;
  	CSIDebug.println(msgDbg+" :: codFormaPagamento "+codFormaPagamento);
  	CSIDebug.println(msgDbg+" :: iniciaCV :: valor "+valor);
  	atributoEstilo = 10;
  	if (forcaGerencial==false) {
  		// The value is sent in cents at scale 0, so 12.34 becomes "1234".
  		String valorStr = valor.multiply(CSIBigDecimal.CEM, 0, 1).toString();
  		try {
  			enviarCmd(238026752, new String[] {codFormaPagamento, valorStr, "1", ""}, false, 0, -1, 10000);	
  		}
  		catch (ExcecaoErroFiscal e) {
  			// Only these fiscal error codes make the sale fall back to a non-fiscal coupon; any
  			// other code is rethrown.
  			forcaGerencial = e.getCodigoErroFiscal()==3596;
  			forcaGerencial |= e.getCodigoErroFiscal()==3597;
  			forcaGerencial |= e.getCodigoErroFiscal()==3598;
  			forcaGerencial |= e.getCodigoErroFiscal()==3599;
  			forcaGerencial |= e.getCodigoErroFiscal()==3608;
  			forcaGerencial |= e.getCodigoErroFiscal()==3595;
  			
  			if ( forcaGerencial==false ) {
  				throw e;
  			}
  		}
  	}
  	if ( forcaGerencial ) {
  		iniciaCNF();
  	}
  	else {
  		tipoCupomAberto = 128L;
  		try {
  			cmos.setQuantLinhasComentario(0);
  		}
  		catch (ExcecaoNaoLocal ex) {
  			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
  			ee.setComandoAceito(true);
  			ee.setPodeReenviar(false);
  			throw ee;
  		}
  	}
  }

  public void iniciaCupomVenda(String cpfCnpjClt) throws ExcecaoErroImpressora {
  	// Delegates with empty strings for the two extra fields.
  	iniciaCupomVenda(cpfCnpjClt, "", "");
  }
  
}
