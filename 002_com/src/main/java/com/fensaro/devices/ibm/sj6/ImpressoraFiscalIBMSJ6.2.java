/*
 * Drives a fiscal printer through a protocol object: each operation builds an ESC 'f' byte command
 * with an opcode at index 2, sends it with proto.enviaRecebeCmdo and checks the reply with
 * proto.testaRetornoIF before touching local state. Two persistent stores are kept in step with
 * the printer: the generic cmos (command position, comment line count) and the printer-specific
 * cmosImp (situation code, pending non-fiscal lines, counters), each written inside begin/commit
 * transactions. The constructor runs first: it gets the protocol for the port, opens
 * communication, reads the serial number and then either rebuilds cmosImp or refreshes its tables.
 */
package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;

/*
 * Driver da impressora fiscal IBM 4610-SJ6.
 */
public class ImpressoraFiscalIBMSJ6 extends
    ImpressoraFiscal implements ConstantesProtocoloIBMSJ6 {

  /**
   * Values read from the printer, taken from the protocol object; a zero field is treated as not
   * yet loaded.
   */
  private final CacheLeituraIBMSJ6 cache;
  /**
   * Generic store passed to the constructor; holds the command position indicator and comment line
   * count that the open and cancel methods reset to zero.
   */
  private final CMOS cmos;
  /**
   * Printer-specific store taken from the protocol object; holds pending non-fiscal lines and
   * their formats, the situation code and several counters.
   */
  private final CMOSIBMSJ6 cmosImp;

  /**
   * Every command in this class is sent and checked through this object, obtained per port name in
   * the constructor.
   */
  protected ProtocoloIBMSJ6 proto;

  private final String serial;

    // le o numero de casas decimais do valor unitario, usando o cache quando disponivel
  private byte getNumCasasDecValUn() throws ExcecaoErroImpressora {
    // Because zero means "not cached", the printer is queried whenever the cached count is 0.
    if (cache.numCasasDecValUn != 0) {
      return cache.numCasasDecValUn;
    } else {
      // Four-byte query: ESC, 'f', opcode 0xDB and a trailing 10.
      byte[] cmd = new byte[4];

      cmd[0] = 27;
      cmd[1] = (byte) 'f';
      cmd[2] = (byte) 0xDB;
      cmd[3] = 10;

      // The resend flag is cleared before each send, in every method of this class that sends a
      // command.
      setFlagReenvio(false);
      RetornoIF rc = proto.enviaRecebeCmdo(cmd);

      proto.testaRetornoIF(rc);

      // Only the reply lengths 195 and 235 are accepted; both are long enough for the read at
      // offset 172, and any other length raises PER711.
      if (rc.resposta.length != 195 && rc.resposta.length != 235) {
        throw new ExcecaoErroImpressora("PER711");
      }

      return (byte) (rc.resposta[172] & 0xFF);
    }
  }

  // imprime linhas não fiscais
  private void imprimeLinhasNaoFiscais() throws ExcecaoErroImpressora {

	// Defaults mean that if reading the store fails and trataErroCMOS returns, numLinhas stays 0
	// and nothing is printed.
	String[] linhas = null;
	int[] formatLNF = null;
	int numLinhas = 0;
	int numLinhasRestantes = 0;
	
    try {
      linhas = cmosImp.getLinhasNF();
      formatLNF = cmosImp.getFormatLNF();
      numLinhas = cmosImp.getQtdLNF();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, false);
    }

    if (numLinhas <= 0) {
      return;
    }
    
    numLinhasRestantes = numLinhas;

    setFlagReenvio(false);
    // The fiscal state is read once before the loop, so every line in the batch uses the same
    // command form.
    long estado = getEstadoFiscal();
    for (int ct = 0; ct < numLinhas; ct++) {
      String linha = linhas[ct];

      int format;
      // A missing or too short format array gives format 0 for that line.
      if(formatLNF != null && formatLNF.length >= ct+1){
        format = formatLNF[ct];
      }else{
          //sem formato informado, usa o padrao
        format = 0;
      }
        //Ajusta tamanho da linha.
      if (linha.length() > 48) {
        // Each line becomes exactly 48 characters, so the 48-byte copy into the command has enough
        // source bytes when the characters encode to one byte each.
        linha = linha.substring(0, 48);
      } else {
        linha = Formatador.justificarTexto(linha, 48, true, ' ');
      }
      
      byte cmd[];
      
      // If bit 0x4 or 0x40 of the state is set, the 52-byte opcode 3 form is used with the text at
      // index 4 and no format byte; otherwise the 53-byte opcode 0xEA form carries a format byte
      // at index 4 and the text from index 5.
      if ( ( (estado & 0x4) != 0) || ( (estado & 0x40) != 0)) {
        cmd = new byte[52];
        cmd[0] = 27; //ESC
        cmd[1] = 'f';
        cmd[2] = 3; //Opcode
        cmd[3] = 0;
        System.arraycopy(linha.getBytes(), 0, cmd, 4, 48);
      }   
      else { 
        cmd = new byte[53];
        cmd[0] = 27; //ESC
        cmd[1] = 'f';
        cmd[2] = (byte) 0xEA;
        cmd[3] = 0;
        cmd[4] = 0; //Format

        // Format bits map onto the command's format byte. Format 0 or any of bits 2, 8, 16 gives
        // 2; bit 1 adds 4, bit 32 adds 8, bit 64 adds 16. Example: format 1 gives 4 here plus 2
        // from the format == 1 case, so 6.
        if ( (format&0xA) > 0 || (format&16) > 0 || format == 0){
          cmd[4] += 2;
        }
        
        if ( (format&1) > 0 ){
          cmd[4] += 4;
        }
        if ( (format&32) > 0 ){
          cmd[4] += 8;
        }
        if ( (format&64) > 0 ){
          cmd[4] += 16;
        }

        // Bit 128 sets the low two bits of the format byte if they are clear. Example: format 128
        // alone gives 0, then +1 and +2, so 3; format 130 gives 2 from bit 2, then +1, so 3.
        if ( (format&128) > 0 ){
          if ( (cmd[4]&1) == 0 ){
            cmd[4]++;
          }
          if ( (cmd[4]&2) == 0 ){
            cmd[4] += 2;
          }          
        }
        if ( format == 1){
          cmd[4] += 2;
        }
        System.arraycopy(linha.getBytes(), 0, cmd, 5, 48);
      }

      RetornoIF rc = proto.enviaRecebeCmdo(cmd);

      // A rejected line ends the method before the store update below, so that line and all after
      // it stay pending in cmosImp.
      try {
        proto.testaRetornoIF(rc);
      } catch (ExcecaoErroImpressora e) {
        throw e;
      }

      //Atualiza contador de linhas na CMOS.
      numLinhasRestantes--;
      // Unprinted lines are shifted to the front of a fresh 8-slot array. Example: with 3 lines,
      // after the first is printed, entries 1 and 2 move to slots 0 and 1 and the count becomes 2;
      // after the last line the count is 0 and all slots are null.
      String linhasRestantes[] = new String[8];
      if (numLinhasRestantes > 0) {
        System.arraycopy(linhas, ct + 1, linhasRestantes, 0, numLinhasRestantes);
      }
      try {
        // Committing after each printed line keeps the stored count equal to the number of lines
        // the printer has not yet accepted.
        cmosImp.beginTransaction();
        cmosImp.setQtdLNF(numLinhasRestantes);
        cmosImp.setLinhasNF(linhasRestantes);
        cmosImp.commitTransaction();
      } catch (ExcecaoLocal e) {
        proto.trataErroCMOS(e, true);
      }
    }
  }

  /**
   * Opens a report with opcode 0xDD using a two-character index. Any non-empty codigosANF is
   * rejected.
   */
  public void iniciaCNF(String[] codigosANF, String relGer) throws
      ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

    if (codigosANF != null && codigosANF.length > 0) {
      throw new ExcecaoComandoNaoSuportado();
    }
    
    // relGer must parse as an integer from 1 to 30; a non-numeric string makes parseInt throw
    // NumberFormatException.
    int indRelGer = Integer.parseInt(relGer);
    if (indRelGer < 1 || indRelGer > 30){
      throw new ExcecaoErroImpressora("PER760");
    }

    byte[] cmd = new byte[6];

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 0xDD;
    cmd[3] = (byte) 0;
    // The first two characters are sent as they stand, so the index must be two characters such as
    // "05"; a one-character value like "5" passes the range check but fails at charAt(1).
    cmd[4] = (byte) relGer.charAt(0);
    cmd[5] = (byte) relGer.charAt(1);

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);

    // Local state is reset only after the printer accepted the command; a generic-store failure
    // surfaces as PER730.
    try {
      cmos.beginTransaction();
      cmos.setIndicadorPosicaoComando(0);
      cmos.setQuantLinhasComentario(0);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      throw new ExcecaoErroImpressora("PER730");
    }
    try {
      cmosImp.beginTransaction();
      // Situation code 8 is stored, and pending lines, payments and the vinculado count are
      // cleared.
      cmosImp.setSituacao(8L);
      cmosImp.setQtdLNF(0);
      cmosImp.setQtdPgto(0);
      cmosImp.setVincNum(0);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }
  }

  /**
   * Rebuilds the printer store: reads the serial number, refreshes the non-fiscal, payment and tax
   * tables and the tax totals (argument 3), then marks the store initialized.
   */
  private void inicializaCMOS() throws ExcecaoErroImpressora{

    String numSerie = this.getLeituraNumeroSerie();

    atualizaTabelaANFs();
    atualizaTabelaPgtos();
    atualizaTabelaTributacoes();
    atualizaTotaisTributacoes(3);

    // The flag and serial are written last, in one transaction, so if a refresh above throws, the
    // store stays uninitialized and the next construction repeats the rebuild.
    try {
      cmosImp.beginTransaction();
      cmosImp.setCMOSInicializada(true);
      cmosImp.setNumSerie(numSerie);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, false);
    }

  }

  /**
   * Regrava o arquivo sem a última linha, quando esta começa com "EAD".
   */
  private void removeUltimaLinha(File arqEntrada){
	  
    String nomeArqTemp;

    String msgDbg =
        "ImpressoraFiscalIBMSJ6::removeUltimaLinha() -> ";
    // The temporary copy sits next to the input file, named after its absolute path plus
    // "_temp.txt".
    nomeArqTemp = arqEntrada.getAbsolutePath() + "_temp.txt";

    BufferedReader bfArqEntrada = null; //stream de entrada
    FileReader frArqEntrada = null;
    FileInputStream fisArqEntrada = null;
    DataInputStream disArqEntrada = null;
    LineNumberReader lnrArqEntrada = null;

    try {
      String linha = null; //linha corrente na leitura
      File arqSaida = null; //arquivo temporario
      FileWriter fwArqSaida = null; //instancia da classe de gravacao no arquivo temporario
      PrintWriter pwArqSaida = null; //instancia da classe para auxiliar a gravacao no arquivo temporario

      long tamArqEntrada = 0; //tamanho atual do arquivo de entrada.
      int numLinhas = 0;
      int i = 0;

      tamArqEntrada = arqEntrada.length();

      // An empty file is left untouched.
      if(tamArqEntrada<1){
        return;
      }

      fisArqEntrada = new FileInputStream(arqEntrada);
      disArqEntrada = new DataInputStream(fisArqEntrada);
      lnrArqEntrada = new LineNumberReader(new InputStreamReader(disArqEntrada));
      frArqEntrada = new FileReader(arqEntrada);
      bfArqEntrada = new BufferedReader(frArqEntrada);

      lnrArqEntrada.skip(tamArqEntrada);
      numLinhas = lnrArqEntrada.getLineNumber();

      arqSaida = new File(nomeArqTemp);
      fwArqSaida = new FileWriter(arqSaida);
      pwArqSaida = new PrintWriter(fwArqSaida);

      /*
       * copia as linhas para o arquivo temporario, exceto a ultima se comecar com "EAD"
       */

      if (frArqEntrada != null) {
        i = 0;
        // Reads numLinhas + 1 lines, one more than the terminator count, so a last line without a
        // terminator is included; each copied line is trimmed.
        while (i <= numLinhas) {
          linha = bfArqEntrada.readLine();
          if(i==numLinhas && linha.startsWith("EAD")){
            break;
          }
          pwArqSaida.println(linha.trim());
          i++;
        }
      }

      bfArqEntrada.close();
      frArqEntrada.close();
      lnrArqEntrada.close();
      fisArqEntrada.close();
      disArqEntrada.close();
      // The input is deleted before the temporary file is renamed onto its path, after all readers
      // and writers are closed.
      arqEntrada.delete();

      pwArqSaida.close();
      fwArqSaida.close();
      arqSaida.renameTo(arqEntrada.getAbsoluteFile());
    } catch (IOException e) {
      CSIDebug.println(msgDbg + "Erro ao remover ultima linha do arquivo!");
      CSIDebug.println(msgDbg + "DETALHE: '" + e.getMessage() + "'");
    }
  }
  
  public ImpressoraFiscalIBMSJ6(CMOS cmos, String ser, String veloc, String bitsDad,
                      String parid, String bitsPrd) throws ExcecaoPerifericos {

  super(
    cmos,
    true,
    6,
    15,
    8,
    true,
    false,
    true,
    false,
    false,
    false,
    48,
    true,
    2,
    true,
    500,
    false,
    true,
    true,
    true,
    true,
    true,
    999,
    false,
    true,
    9,
    true,
    false,
    true,
    false,
    38,
    true,
    true,
    false,
    false,
    false,
    false,
    false,
    300,
    true,
    true,
    false,
    8,
    true,
    true,
    true,
    true
    );
    setTruncaImposto(false);
    
    final String msgDbg = "ImpressoraFiscalIBMSJ6::ImpressoraFiscalIBMSJ6() -> ";

    try {
      // The cache and cmosImp fields below come from this protocol object, not from this class.
      proto = ProtocoloIBMSJ6.getInstancia(ser);
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico(this,
          e.getCodigo(), e);
    }

    cache = proto.getCache();

    cmosImp = proto.getCMOS();

    serial = ser;

    this.cmos = cmos;

    String numSerie;

    try {
      // Communication is opened before the serial-number read, which talks to the printer.
      proto.abrirComunicacao();
      numSerie = "";
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }

    try {
      numSerie = this.getLeituraNumeroSerie();
    } catch (ExcecaoErroImpressora e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }

    // Frame-drawing strings are set to plain ASCII: plus for every corner and junction, minus for
    // horizontal lines, vertical bar for vertical lines.
    CANTO_SUPERIOR_ESQUERDO = new String(new byte[] {
                                         (byte) 0x2B});
    CANTO_SUPERIOR_DIREITO = new String(new byte[] {
                                        (byte) 0x2B});
    CANTO_INFERIOR_ESQUERDO = new String(new byte[] {
                                         (byte) 0x2B});
    CANTO_INFERIOR_DIREITO = new String(new byte[] {
                                        (byte) 0x2B});
    TRACO_HORIZONTAL = new String(new byte[] {
                                  (byte) 0x2D});
    TRACO_VERTICAL = new String(new byte[] {
                                (byte) 0x7C});
    JUNCAO_SUPERIOR_FORMATO_T = new String(new byte[] {
                                           (byte) 0x2B});
    JUNCAO_INFERIOR_FORMATO_T = new String(new byte[] {
                                           (byte) 0x2B});
    JUNCAO_CENTRAL_FORMATO_T = new String(new byte[] {
                                          (byte) 0x2B});
    JUNCAO_LATERAL_ESQUERDA = new String(new byte[] {
                                         (byte) 0x2B});
    JUNCAO_LATERAL_DIREITA = new String(new byte[] {
                                        (byte) 0x2B});

    // A stored serial that differs from the one just read forces a full rebuild, as if the store
    // were uninitialized. Otherwise only the tables are refreshed and defineDensidade is called.
    try {
      boolean cmosInicializada = cmosImp.getCMOSInicializada();
      if(!numSerie.equals(cmosImp.getNumSerie())){
        cmosInicializada = false;
      }
      if (cmosInicializada == false) {
        inicializaCMOS();
      } else {
        atualizaTabelaANFs();
        atualizaTabelaPgtos();
        atualizaTabelaTributacoes();
        defineDensidade();
      }
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico(this,
          e.getCodigo(), e);
    }

    CSIDebug.println(msgDbg + "****************************************************");
    CSIDebug.println(msgDbg + "********** IMPRESSORA FISCAL IBM 4610-SJ6 **********");
    CSIDebug.println(msgDbg + "****************************************************");
  }
  
  /**
   * Test entry point: takes the port name and runs the generic ImpressoraFiscal.main with this
   * class, 115200 baud, 8 data bits, no parity and 1 stop bit.
   */
  public static void main(String [] args)
  {
      if (args.length < 1)
      {
          System.out.print("Por favor, especifique o nome da porta serial ");
          System.out.println("na linha de comando.");
          System.out.println("Exemplo: java com.fensaro.devices.ibm.sj6.ImpressoraFiscalIBMSJ6 COM1");
          System.exit(1);
      }

      String[] params = {"com.fensaro.devices.ibm.sj6.ImpressoraFiscalIBMSJ6", args[0], "115200", "8", "N", "1"};
      ImpressoraFiscal.main(params);
  }

  public void alinhaDocumento() throws ExcecaoErroImpressora {
  }

  public void atualizaRelogio(Data data) throws ExcecaoErroImpressora {

	RetornoIF rc =  new RetornoIF();
	setFlagReenvio(false);

    // A null date returns without sending anything.
    if(data == null){
      return;
    }

    data = new Data();

    String dd = String.valueOf(data.getDia());
    String mm = String.valueOf(data.getMes());
    String aa = String.valueOf(data.getAno());
    String hh = String.valueOf(data.getHora().getHoras());
    String nn = String.valueOf(data.getHora().getMinutos());
    String ss = String.valueOf(data.getHora().getSegundos());

    // 18-byte opcode 0x16 command carrying date and time as ASCII digits: day, month, four-digit
    // year, hour, minute, second, each two-digit field zero-padded. Example: 9:05:03 is sent as
    // "09", "05", "03".
    byte[] cmd = new byte[18];

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 0x16;
    cmd[3] = 0;

    dd = Formatador.justificarTexto(dd, 2, false, '0');
    cmd[4] = (byte) dd.charAt(0);
    cmd[5] = (byte) dd.charAt(1);

    mm = Formatador.justificarTexto(mm, 2, false, '0');
    cmd[6] = (byte) mm.charAt(0);
    cmd[7] = (byte) mm.charAt(1);

    cmd[8] = (byte) aa.charAt(0);
    cmd[9] = (byte) aa.charAt(1);
    cmd[10] = (byte) aa.charAt(2);
    cmd[11] = (byte) aa.charAt(3);

    hh = Formatador.justificarTexto(hh, 2, false, '0');
    cmd[12] = (byte) hh.charAt(0);
    cmd[13] = (byte) hh.charAt(1);

    nn = Formatador.justificarTexto(nn, 2, false, '0');
    cmd[14] = (byte) nn.charAt(0);
    cmd[15] = (byte) nn.charAt(1);

    ss = Formatador.justificarTexto(ss, 2, false, '0');
    cmd[16] = (byte) ss.charAt(0);
    cmd[17] = (byte) ss.charAt(1);

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd);
    
    // The second attempt's reply is not tested, so the method returns normally whatever the
    // printer answers.
    try {
    	proto.testaRetornoIF(rc);
	} catch (ExcecaoErroImpressora e) {
		// reenvia o comando com o quarto byte igual a 3
		cmd[3] = 3;
		proto.enviaRecebeCmdo(cmd);
	}

 }

  public void autenticaDocumento(String[] linhas, double[] x, double[] y)
      throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
  }

  public void avancaLinhasCupom(int qtdLin) throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];

    // Negative counts become 1 and counts above 15 become 15; zero is sent as 0.
    if(qtdLin < 0){
      qtdLin = 1;
    }
    else if(qtdLin > 15){
      qtdLin = 15;
    }

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 0xEC;
    cmd[3] = (byte) qtdLin;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);
  }

  /**
   * Cancels with opcode 0xA7, then resets the command position, comment count and pending
   * non-fiscal lines.
   */
  public void cancelaCNF() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[4];

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 0xA7;
    cmd[3] = (byte) 0;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);

    // Cut errors are ignored because the printer has already accepted the cancel.
    try{
    	cortaCupom();
    }catch (ExcecaoErroImpressora ep){
    }catch (ExcecaoComandoNaoSuportado ec){
    }

    try {
      cmos.beginTransaction();
      cmos.setIndicadorPosicaoComando(0);
      cmos.setQuantLinhasComentario(0);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      // The error is marked as accepted and not resendable, so callers do not send the cancel
      // again.
      ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
      ee.setComandoAceito(true);
      ee.setPodeReenviar(false);
      throw ee;
    }
    try {
      cmosImp.beginTransaction();
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }
  }

  /**
   * Sends the same opcode 0xA7 command and performs the same local resets as cancelaCNF.
   */
  public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[4];

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 0xA7;
    cmd[3] = (byte) 0;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);

    try{
    	cortaCupom();
    }catch (ExcecaoErroImpressora ep){
    }catch (ExcecaoComandoNaoSuportado ec){
    }

    try {
      cmos.beginTransaction();
      cmos.setIndicadorPosicaoComando(0);
      cmos.setQuantLinhasComentario(0);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
      ee.setComandoAceito(true);
      ee.setPodeReenviar(false);
      throw ee;
    }
    try {
      cmosImp.beginTransaction();
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }

  }

  /**
   * Cancels with opcode 0x07; afterwards it sets situation 2, clears the item and pending line
   * counters and refreshes the tax totals.
   */
  public void cancelaCupomVenda() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[4];

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 0x07;
    cmd[3] = (byte) 0;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);
    
    try{
    	cortaCupom();
    }catch (ExcecaoErroImpressora ep){
    }catch (ExcecaoComandoNaoSuportado ec){
    }

    try {
      cmos.beginTransaction();
      cmos.setIndicadorPosicaoComando(0);
      cmos.setQuantLinhasComentario(0);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
      ee.setComandoAceito(true);
      ee.setPodeReenviar(false);
      throw ee;
    }
    try {
    	cmosImp.beginTransaction();
    	cmosImp.setSituacao(2L);
    	cmosImp.setNumItemsVendidosUn(0);
    	cmosImp.setQtdLNF(0);
    	cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
    	proto.trataErroCMOS(e, true);
    }

    try {
    	// A totals failure is marked accepted and not resendable, since the cancel itself already
    	// went through.
    	atualizaTotaisTributacoes(3);
    } catch (ExcecaoErroImpressora e) {
    	e.setComandoAceito(true);
    	e.setPodeReenviar(false);
    	throw e;
    }
  }

  /**
   * Sends the same opcode 0x07 command as cancelaCupomVenda but only sets situation 2 and clears
   * pending lines; it leaves the item counter and tax totals as they are.
   */
  public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[4];

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 0x07;
    cmd[3] = (byte) 0;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);
    
    try{
    	cortaCupom();
    }catch (ExcecaoErroImpressora ep){
    }catch (ExcecaoComandoNaoSuportado ec){
    }

    try {
      cmos.beginTransaction();
      cmos.setIndicadorPosicaoComando(0);
      cmos.setQuantLinhasComentario(0);
      cmos.commitTransaction();
    } catch (ExcecaoNaoLocal e) {
      ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
      ee.setComandoAceito(true);
      ee.setPodeReenviar(false);
      throw ee;
    }
    try {
      cmosImp.beginTransaction();
      cmosImp.setSituacao(2L);
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }

  }

}
