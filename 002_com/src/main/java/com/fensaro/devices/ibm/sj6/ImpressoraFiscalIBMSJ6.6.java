package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ImpressoraFiscalIBMSJ6
    extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6 {

  private final CMOSIBMSJ6 cmosImp;

  protected ProtocoloIBMSJ6 proto;

  private final String serial;

  /**
   * Gera o arquivo contendo a MF do ECF executando o programa externo
   * geraMFDSJ6 (somente em Linux).
   *
   * @param crzIni
   *          int
   * @param crzFim
   *          int
   * @param arquivo
   *          File
   * @throws ExcecaoErroImpressora
   * @return boolean
   */
  public boolean gerarArquivoMF(int crzIni, int crzFim, File arquivo)
      throws ExcecaoErroImpressora {

    String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoMF(COO) -> ";
    Runtime rt = Runtime.getRuntime();
    Process pid = null;

    CSIDebug.println(msgDbg + "cupom inicial = '" + crzIni + "'.");
    CSIDebug.println(msgDbg + "cupom final   = '" + crzFim + "'.");

    // Both numbers are zero-padded to six digits, so 42 goes out as "000042".
    String crzInicial = StringUtil.completeNumberZERO(crzIni, 6);
    String crzFinal = StringUtil.completeNumberZERO(crzFim, 6);

    try {

      try {

        // A comunicacao fica fechada enquanto o programa externo gera o
        // arquivo; ela e reaberta no finally.
        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        // The port must be released before the external program runs so that it can reach the ECF.
        proto.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

        // The result depends only on the os.name property. On any other system the method returns
        // right away, and the finally block still reopens the port.
        if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
          CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
          return false;
        }
        else {

          // The command is split on spaces by Runtime.exec, so a directory or file name with
          // spaces breaks the arguments.
          String comando = "geraMFDSJ6 " + serial
                  + " -mf_1704 -crz " + crzInicial + " " + crzFinal + " " +
              arquivo.getParent() + " " + arquivo.getName();

          CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

          try {
            pid = rt.exec(comando);
            BufferedReader input = null;
            String line = "";
            input = new BufferedReader(new InputStreamReader(pid.
                getInputStream()));

            // The output is drained until EOF so the child cannot block on a full pipe; each line
            // only goes to the debug log.
            while ( (line = input.readLine()) != null) {
              CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
            }
            input.close();
            
            // This runs once the child's output is closed, so the file is expected to be complete.
            removeUltimaLinha(new File(arquivo.getParentFile() + File.separator + arquivo.getName()));
          }
          catch (IOException e) {
            CSIDebug.println(msgDbg + "Excecao: " + e);
            CSIDebug.println(e);
            return false;
          }
        }

      }
      catch (Exception err) {
        CSIDebug.println(err);
        CSIDebug.println(msgDbg + "Erro = '" + err + "'");
        return false;
      }
    }
    finally {
      try {

        CSIDebug.println(msgDbg + "Abrindo comunicacao!");
        // This runs on every path, including the early return, so the port ends up open again.
        proto.abrirComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
      }
      catch (ExcecaoLocal ex) {
        // Tenta reabrir a comunicacao ate conseguir.
        while (true) {
          try {
            CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
            proto.abrirComunicacao();
            CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");

            break;

          }
          catch (ExcecaoLocal ex2) {
            CSIDebug.println(ex2);
          }
        }

      }
    }

    return false;
  }

  public String getCNPJUsuario() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x0a;

    // Resending is turned off before each read, so a failed read is not sent again automatically.
    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .10
    proto.testaRetornoIF(rc);

    // Both reply lengths share this layout, and every offset read below lies under 195.
    if ( (rc.resposta.length != 195) && (rc.resposta.length != 235)) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Twenty bytes from 107 in the platform charset, with padding trimmed.
    return (new String(rc.resposta, 107, 20)).trim();
  }

  public int getContadorCCD() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    int numCCD = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x01;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .1
    proto.testaRetornoIF(rc);

    // Every counter read from this reply checks the exact length of 57 before indexing into it.
    if (rc.resposta.length != 57) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Two big-endian bytes, unsigned: bytes 0x01, 0x02 give 258, and the largest value is 65535.
    numCCD = (rc.resposta[35] & 0x00FF) << 8;
    numCCD += (rc.resposta[36] & 0x00FF);

    return numCCD;
  }

  public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
    return null;
  }

  public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
    return null;
  }

  public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
    return null;
  }

  public String getDescontoISSQN() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x0a;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .10
    proto.testaRetornoIF(rc);

    if ( (rc.resposta.length != 195) && (rc.resposta.length != 235)) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Byte 190 equal to 0x01 gives "S"; any other value gives "N".
    if ( (rc.resposta[190] & 0x00FF) == 0x01) {
      return "S";
    }
    else {
      return "N";
    }
  }

  public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
    return null;
  }

  public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
    CSIBigDecimal mfdUtilizada = getLeituraMFDUtilizada();
    // The limit is 99.00 with scale 2, so only a value strictly above 99.00 counts; exactly 99.00
    // returns false.
    return mfdUtilizada.greater(new CSIBigDecimal(9900L, 2));
  }

  public long getEstadoFiscal() throws ExcecaoErroImpressora {
    String msgDbg = "ImpressoraFiscalIBMSJ6::getEstadoFiscal() -> ";
    long estFiscalCmos = 0;
    long estFiscalImp = 0;

    try {
      estFiscalCmos = cmosImp.getSituacao();
    }
    catch (ExcecaoLocal err) {
      // If the CMOS read fails, trataErroCMOS decides whether to throw; if it returns,
      // estFiscalCmos stays 0 and the override below cannot apply.
      proto.trataErroCMOS(err, false);
    }

    estFiscalImp = getEstadoFiscalEcf();

    CSIDebug.println(msgDbg + "Estado fiscal do ECF:  '" + estFiscalImp +
                     "'.");
    CSIDebug.println(msgDbg + "Estado fiscal da CMOS: '" + estFiscalCmos +
                     "'.");

    Data dataAtual = getLeituraDataAtual();
    Data dataUltimaAbertura = getLeituraDataUltimaAbertura();

    // The override needs all three conditions: ECF state 1, CMOS state 2 and the last opening on
    // today's ECF date with the time ignored.
    if ( (estFiscalImp == 1) && (estFiscalCmos == 2) &&
        (dataUltimaAbertura.equalsSemHora(dataAtual))) {
      // ECF no estado 1 com a CMOS no estado 2 no mesmo dia da ultima
      // abertura: o estado do ECF passa a ser 2.
      estFiscalImp = 2;
    }

    boolean critico = false; // Sem Critico
    Data abertura = getLeituraDataUltimaAbertura();
    Data atual = new Data();

    // The window is the day after the last opening, before 02:00 by the local clock (not the ECF
    // clock). A day difference of 1 at 01:30 sets the bit; at 02:00 it does not.
    if ( (atual.subtraiDatas(abertura) == 1) && (atual.getHora().getHoras() < 2)) {
      critico = true; // Com Critico
    }

    // Bit 0x100 marks the critical window and the low bits keep the fiscal state, so state 2
    // inside the window is returned as 0x102.
    return estFiscalImp + (critico ? 0x100 : 0); // Estado fiscal + critico .
  }

  public long getEstadoImpressora() {
    return 0L;
  }

  public String getGNF() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    int numGNF = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x01;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .1
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 57) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Three big-endian unsigned bytes in 19..21. Bytes 0x00, 0x01, 0x00 give 256; the masks keep
    // bytes above 0x7F from going negative.
    numGNF = (rc.resposta[19] & 0x00FF) << 16;
    numGNF += (rc.resposta[20] & 0x00FF) << 8;
    numGNF += (rc.resposta[21] & 0x00FF);
    return Integer.toString(numGNF);
  }

  public String getGRG() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    int numGRG = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x01;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .1
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 57) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Same three-byte big-endian layout as the other counters, read from bytes 30..32 of the same
    // 57-byte reply.
    numGRG = (rc.resposta[30] & 0x00FF) << 16;
    numGRG += (rc.resposta[31] & 0x00FF) << 8;
    numGRG += (rc.resposta[32] & 0x00FF);

    return Integer.toString(numGRG);
  }

  public String getICMSAcrecimo() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    long acumAcrescICMS = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x04;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .4
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 0x53) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Six big-endian bytes in 65..70, in cents. The long cast comes before the shift because an
    // int shift by 32 or 40 would wrap. A raw value of 12345 becomes "123.45".
    acumAcrescICMS = (long) (rc.resposta[65] & 0x00FF) << 40;
    acumAcrescICMS += (long) (rc.resposta[66] & 0x00FF) << 32;
    acumAcrescICMS += (long) (rc.resposta[67] & 0x00FF) << 24;
    acumAcrescICMS += (long) (rc.resposta[68] & 0x00FF) << 16;
    acumAcrescICMS += (long) (rc.resposta[69] & 0x00FF) << 8;
    acumAcrescICMS += (long) (rc.resposta[70] & 0x00FF);

    // Double.toString can give scientific notation for large values (10^7 and up). Callers parse
    // the string with CSIBigDecimal.
    return Double.toString(acumAcrescICMS / 100.0D);
  }

  public String getICMSDesconto() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    long acumDescICMS = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x04;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .4
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 0x53) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Bytes 53..58 of the same 83-byte reply, in cents, with the same six-byte layout as the
    // surcharge total.
    acumDescICMS = (long) (rc.resposta[53] & 0x00FF) << 40;
    acumDescICMS += (long) (rc.resposta[54] & 0x00FF) << 32;
    acumDescICMS += (long) (rc.resposta[55] & 0x00FF) << 24;
    acumDescICMS += (long) (rc.resposta[56] & 0x00FF) << 16;
    acumDescICMS += (long) (rc.resposta[57] & 0x00FF) << 8;
    acumDescICMS += (long) (rc.resposta[58] & 0x00FF);

    return Double.toString(acumDescICMS / 100.0D);
  }

  public String getIEUsuario() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x0a;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .10
    proto.testaRetornoIF(rc);

    if ( (rc.resposta.length != 195) && (rc.resposta.length != 235)) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Twenty bytes from 127 of the same reply as the CNPJ, which ends at 126.
    return (new String(rc.resposta, 127, 20)).trim();
  }

  public CSIBigDecimal getInformacaoANF(String strCodANF) throws
      ExcecaoErroImpressora {

    byte[] cmd = new byte[6];
    long acumANF = 0;

    // The code is padded to two characters with '0' and cut to two. "5" becomes two chars with '0'
    // padding, and longer codes keep only their first two characters.
    strCodANF = Formatador.justificarTexto(strCodANF, 2, false, '0').
        substring(0, 2);

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x03;
    cmd[4] = (byte) (strCodANF.charAt(0));
    cmd[5] = (byte) (strCodANF.charAt(1));

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .3
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 0x3F) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Six big-endian bytes in 17..22 of the 63-byte reply, returned in cents with scale 2.
    acumANF = (long) (rc.resposta[17] & 0x00FF) << 40;
    acumANF += (long) (rc.resposta[18] & 0x00FF) << 32;
    acumANF += (long) (rc.resposta[19] & 0x00FF) << 24;
    acumANF += (long) (rc.resposta[20] & 0x00FF) << 16;
    acumANF += (long) (rc.resposta[21] & 0x00FF) << 8;
    acumANF += (long) (rc.resposta[22] & 0x00FF);

    return new CSIBigDecimal(acumANF, 2);
  }

  public CSIBigDecimal getInformacaoFormaPagamento(String strCodPgto) throws
      ExcecaoErroImpressora {

    byte[] cmd = new byte[6];
    long acumPgto = 0;

    // Same two-character padding rule as the ANF code, sent as the two bytes after the subcommand.
    strCodPgto = Formatador.justificarTexto(strCodPgto, 2, false, '0').
        substring(0, 2);

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x08;
    cmd[4] = (byte) (strCodPgto.charAt(0));
    cmd[5] = (byte) (strCodPgto.charAt(1));

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .8
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 0x2E) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Six big-endian bytes in 15..20 of the 46-byte reply, in cents with scale 2.
    acumPgto = (long) (rc.resposta[15] & 0x00FF) << 40;
    acumPgto += (long) (rc.resposta[16] & 0x00FF) << 32;
    acumPgto += (long) (rc.resposta[17] & 0x00FF) << 24;
    acumPgto += (long) (rc.resposta[18] & 0x00FF) << 16;
    acumPgto += (long) (rc.resposta[19] & 0x00FF) << 8;
    acumPgto += (long) (rc.resposta[20] & 0x00FF);

    return new CSIBigDecimal(acumPgto, 2);
  }

  public InfoTotalAcumulador getLeituraTotalAcrescimo() throws
      ExcecaoErroImpressora {

    CSIBigDecimal total = null;
    total = new CSIBigDecimal(getICMSAcrecimo());

    // Flag 0 marks a zero total and 1 any other value, including a negative one.
    if (total.equals(CSIBigDecimal.ZERO)) {
      return new InfoTotalAcumulador("ACRESCIMO_ICMS", 0, total);
    }

    return new InfoTotalAcumulador("ACRESCIMO_ICMS", 1, total);
  }

  public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws
      ExcecaoErroImpressora {

    CSIBigDecimal total = null;
    total = new CSIBigDecimal(getISSAcrecimo());

    if (total.equals(CSIBigDecimal.ZERO)) {
      return new InfoTotalAcumulador("ACRESCIMO_ISS", 0, total);
    }

    return new InfoTotalAcumulador("ACRESCIMO_ISS", 1, total);
  }

  public String getISSAcrecimo() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    long acumAcrescISS = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x04;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .4
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 0x53) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Bytes 71..76, six bytes in cents; the ICMS surcharge uses 65..70 of the same reply.
    acumAcrescISS = (long) (rc.resposta[71] & 0x00FF) << 40;
    acumAcrescISS += (long) (rc.resposta[72] & 0x00FF) << 32;
    acumAcrescISS += (long) (rc.resposta[73] & 0x00FF) << 24;
    acumAcrescISS += (long) (rc.resposta[74] & 0x00FF) << 16;
    acumAcrescISS += (long) (rc.resposta[75] & 0x00FF) << 8;
    acumAcrescISS += (long) (rc.resposta[76] & 0x00FF);

    return Double.toString(acumAcrescISS / 100.0D);
  }

  public String getISSDesconto() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    long acumAcrescISS = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x04;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .4
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 0x53) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Bytes 59..64 of the 83-byte reply. The variable name says surcharge, but these are the bytes
    // this method reports as discount.
    acumAcrescISS = (long) (rc.resposta[59] & 0x00FF) << 40;
    acumAcrescISS += (long) (rc.resposta[60] & 0x00FF) << 32;
    acumAcrescISS += (long) (rc.resposta[61] & 0x00FF) << 24;
    acumAcrescISS += (long) (rc.resposta[62] & 0x00FF) << 16;
    acumAcrescISS += (long) (rc.resposta[63] & 0x00FF) << 8;
    acumAcrescISS += (long) (rc.resposta[64] & 0x00FF);

    return Double.toString(acumAcrescISS / 100.0D);
  }

  public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];
    int numCCF = 0;
    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x01;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .1
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 57) {
      throw new ExcecaoErroImpressora("PER711");
    }

    numCCF = (rc.resposta[25] & 0x00FF) << 16;
    numCCF += (rc.resposta[26] & 0x00FF) << 8;
    numCCF += (rc.resposta[27] & 0x00FF);

    return numCCF;
  }

  public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
    // Reuses the GNF counter, which is always numeric, so parseInt cannot fail.
    return Integer.parseInt(getGNF());
  }

  public Data getLeituraDataAtual() throws ExcecaoErroImpressora {

    byte[] cmd = new byte[4];

    int dia = 0;
    int mes = 0;
    int ano = 0;
    int hh = 0;
    int mm = 0;
    int ss = 0;

    cmd[0] = 27;
    cmd[1] = 'f';
    cmd[2] = (byte) 219;
    cmd[3] = 0x00;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .0
    proto.testaRetornoIF(rc);

    if (rc.resposta.length != 77) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // The date and time are ASCII digits laid out as DDMMYYYYhhmmss from offset 15; a non-digit
    // byte throws NumberFormatException.
    dia = Integer.parseInt(new String(rc.resposta, 15, 2));
    mes = Integer.parseInt(new String(rc.resposta, 17, 2));
    ano = Integer.parseInt(new String(rc.resposta, 19, 4));
    hh = Integer.parseInt(new String(rc.resposta, 23, 2));
    mm = Integer.parseInt(new String(rc.resposta, 25, 2));
    ss = Integer.parseInt(new String(rc.resposta, 27, 2));

    // Obtem status de horario de verao (ativo ou nao)
    if ( (rc.resposta[29] & 0x00FF) == 0x20) {
      setHorarioVeraoAtivo(false);
    }
    else {
      setHorarioVeraoAtivo(true);
    }

    Data dataImp = null;
    try {
      Hora horaImp = new Hora(hh, mm, ss);
      dataImp = new Data(dia, mes, ano, horaImp);
    }
    catch (Exception ex) {
      dataImp = new Data();
    }
    return dataImp;
  }


}
