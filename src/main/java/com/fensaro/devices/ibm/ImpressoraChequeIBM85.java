package com.fensaro.devices.ibm;

import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

public class ImpressoraChequeIBM85 extends ImpressoraCheque {
  private ProtocoloImpressoraFiscalIBM proto;

  private CacheLeiturasIBM cache;

  public ImpressoraChequeIBM85() throws ExcecaoPerifericos {
    super(72, 120, 12, 8, false);
    try {
      proto = ProtocoloImpressoraFiscalIBM.getInstancia();
      cache = CacheLeiturasIBM.getInstancia();
    }
    catch (ExcecaoErroImpressora e) {
      throw new ExcecaoPerifericos(this, e.getCodigo());
    }
  }

  public void alinhaDocumento() throws ExcecaoErroImpressora {
    byte[] comando = new byte[2];
    comando[0] = (byte) 237;
    if (getAlinhaSensorSuperior()) {
      comando[1] = (byte) 1;
    }
    else {
      comando[1] = (byte) 0;
    }
    proto.envia(comando, resposta, true);

    long tini = System.currentTimeMillis();
    while (System.currentTimeMillis() - tini < 800)
      ;
  }

  public void autenticaCheque(String[] linhas, double[] xLinhas, double[] yLinhas)
      throws ExcecaoErroImpressora {
    long estado = getEstadoImpressora();
    if ((estado & 0x28L) == 0) {
      ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
      e.setComandoAceito(false);
      throw e;
    }
    if ((estado & 0x20L) == 0) {
      alinhaDocumento();
    }
    String linha1;

    if (linhas.length > 0) {
      linha1 = linhas[0];
    }
    else {
      linha1 = "";
    }

    String linha2;
    if (linhas.length > 1) {
      linha2 = linhas[1];
    }
    else {
      linha2 = "";
    }

    if (proto.versaoImpressora() >= 126) { // nova autenticacao
      String cmd = "\u00c0\u000021001218300183840018484001843400134120011205001046300160163009601";

      byte[] comando = StringUtil.asciiToByteArray(cmd);

      proto.envia(comando, resposta, true);

      //trunca string se necessario

      if (linha1.length() > 60) { // o tamanho maximo da linha 1 da autenticacao eh 60 bytes
        linha1 = linha1.substring(0, 60);
      }

      cmd = StringUtil.sprintf("\u00c0\u0004%-60s", new Object[] { linha1 });

      comando = StringUtil.asciiToByteArray(cmd);

      proto.envia(comando, resposta, true);

      if (linha2.length() > 60) { // o tamanho maximo da linha 2 da autenticacao eh 60 bytes
        linha2 = linha2.substring(0, 60);
      }

      cmd = StringUtil.sprintf("\u00c0\u0005%-60s", new Object[] { linha2 });
      comando = StringUtil.asciiToByteArray(cmd);

      proto.envia(comando, resposta, true);

      comando = StringUtil.asciiToByteArray("\u00c1\u0001");
      try {
        proto.envia(comando, resposta, true);
      }
      catch (ExcecaoErroImpressora e) {
        cache.reloadEstadoFiscal();
        throw e;
      }

    }
    else { // velha autenticacao
      byte[] comando = StringUtil.asciiToByteArray("\u00E8\u0004");
      try {
        proto.envia(comando, resposta, true);
      }
      catch (ExcecaoErroImpressora e) {
        cache.reloadEstadoFiscal();
        throw e;
      }

      comando = StringUtil.asciiToByteArray("\u00ec!");
      try {
        proto.envia(comando, resposta, true);
      }
      catch (ExcecaoErroImpressora e) {
        cache.reloadEstadoFiscal();
        throw e;
      }
      if (!proto.docInserido()) {
        ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
        e.setComandoAceito(false);
        throw e;
      }

      String cmd = StringUtil.sprintf(
          (linha2.equalsIgnoreCase("") ? "\u00C1" : "\u00C0") + "\u0005%-86s",
          new Object[] { linha1 });
      comando = StringUtil.asciiToByteArray(cmd);
      proto.envia(comando, resposta, true);
      if (!linha2.equalsIgnoreCase("")) {
        if (!proto.docInserido()) {
          ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
          e.setComandoAceito(false);
          throw e;
        }
        cmd = StringUtil.sprintf("\u00C1\u0005%-86s", new Object[] { linha2 });
        comando = StringUtil.asciiToByteArray(cmd);
        proto.envia(comando, resposta, true);
      }
    }
  }

  public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
    System.out.println("Cancela cheque autenticacao...");
    cache.reloadEstadoFiscal();
    byte[] comando = StringUtil.asciiToByteArray("\u00c2\u0000");
    proto.envia(comando, resposta, true);
  }

  public void desabilita() throws ExcecaoPerifericos {
    setHabilitado(false);
  }

  public long getEstadoImpressora() {
    long result = proto.estadoImpressora();
    if ((result & 0x50L) != 0) {
      result = result & ~0x70L;
    }
    if ((result & 0x80L) != 0) {
      result |= 0x20L;
    }
    if ((result & 0x78L) != 0) {
      result |= 0x200L;
    }
    return result;
  }

  public void habilita() throws ExcecaoPerifericos {
    setHabilitado(true);
  }

  public void liberaRecursos() throws ExcecaoPerifericos {
    desabilita();
    proto.libera();
  }

  public void limpaErroPendente() {
    proto.limpaErroPendente();
  }

  public static void main(String[] args) {
    ImpressoraCheque.main(new String[] { "com.fensaro.devices.ibm.ImpressoraChequeIBM85" });
  }

  public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
      String favorecido, String cidade, double linhaValor, double colunaValor,
      double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2,
      double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade,
      double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
      double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
      double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
    long estado = getEstadoImpressora();
    if ((estado & 0x28L) == 0) {
      ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
      e.setComandoAceito(false);
      throw e;
    }
    if ((estado & 0x20L) == 0) {
      alinhaDocumento();
    }

    // CARREGAR DADOS:
    int lValor = (int) (linhaValor * 72.0 + 0.5) - 12;
    if (lValor > 999)
      lValor = 999;
    if (lValor <= 0)
      lValor = 1;

    int lExtenso1 = (int) (linhaExtenso1 * 72.0 + 0.5) - 12;
    if (lExtenso1 > 999)
      lExtenso1 = 999;
    if (lExtenso1 <= 0)
      lExtenso1 = 1;

    int lExtenso2 = (int) (linhaExtenso2 * 72.0 + 0.5) - 12;
    if (lExtenso2 > 999)
      lExtenso2 = 999;
    if (lExtenso2 <= 0)
      lExtenso2 = 1;

    int lFavorecido = (int) (linhaFavorecido * 72.0 + 0.5) - 12;
    if (lFavorecido > 999)
      lFavorecido = 999;
    if (lFavorecido <= 0)
      lFavorecido = 1;

    int lLocal = (int) (linhaCidade * 72.0 + 0.5) - 12;
    if (lLocal > 999)
      lLocal = 999;
    if (lLocal <= 0)
      lLocal = 1;

    if (proto.versaoImpressora() >= 126) { // nova emissao do cheque

      String cmd = StringUtil.sprintf("\u00c0" + "\u0000" + "20" + "%03d" + "1482" + "%03d" + "8286"
          + "%03d" +
          "8686" + "%03d" +
          "8659" + "%03d" +

          "2423" + "%03d" +
          "2305" + "%03d" +
          "046" + "300" + "160" + "063" + "009" + "600", new Object[] { new Integer(lValor),
          new Integer(lExtenso1), new Integer(lExtenso2), new Integer(lFavorecido),
          new Integer(lLocal), new Integer(lLocal), new Integer(lLocal) });
      byte[] comando = StringUtil.asciiToByteArray(cmd);

      proto.envia(comando, resposta, true);

      //imprime valor cheque
      comando = StringUtil.asciiToByteArray("\u00c0\u0001"
          + StringUtil.numeroToString(valor, 2, 10, "", "", false));
      proto.envia(comando, resposta, true);

      //imprime favorecido
      comando = StringUtil.asciiToByteArray("\u00c0\u0002"
          + StringUtil.completaString(favorecido, 86, ' ', false));
      proto.envia(comando, resposta, true);

      //imprime cidade + data
      cmd = StringUtil.sprintf("\u00c0\u0003%-30s%02d%02d%04d", new Object[] { cidade,
          new Integer(dataCheque.getDia()), new Integer(dataCheque.getMes()),
          new Integer(dataCheque.getAno()) });

      comando = StringUtil.asciiToByteArray(cmd);

      proto.envia(comando, resposta, true);

      comando = StringUtil.asciiToByteArray("\u00c1\u0000");

      try {
        proto.envia(comando, resposta, true);
      }
      catch (ExcecaoErroImpressora e) {
        cache.reloadEstadoFiscal();
        throw e;
      }

    }
    else { // velha emissao de cheque

      String[] linhaCheque = new String[5];
      String[] mesesAno = { "JANEIRO  ", "FEVEREIRO", "MARCO    ", "ABRIL    ", "MAIO     ",
          "JUNHO    ", "JULHO    ", "AGOSTO   ", "SETEMBRO ", "OUTUBRO  ", "NOVEMBRO ", "DEZEMBRO " };

      String sValChq, extenso;
      try {
        sValChq = Formatador.formatarValor(valor, 2, ',', '.');
        extenso = "     " + Formatador.obterExtensoValorMonetario(valor, "REAL", "REAIS");
      }
      catch (Exception e) {
        throw new ExcecaoErroImpressora();
      }

      linhaCheque[0] = Formatador.justificarTexto(sValChq, 76, false, ' ') + "          ";
      String extenso1, extenso2;
      int idx = 0, prox = 0;
      idx = 6;
      while (prox < 85) {
        if (prox != -1) {
          idx = prox;
          prox = extenso.indexOf(' ', idx + 1);
        }
        else {
          break;
        }
      }
      if (extenso.length() > 86) {
        extenso1 = Formatador.justificarTexto(extenso.substring(0, idx), 86, true, ' ');
        extenso2 = Formatador.justificarTexto(extenso.substring(idx), 86, true, ' ');
      }
      else {
        extenso1 = Formatador.justificarTexto(extenso, 86, true, ' ');
        extenso2 = Formatador.justificarTexto("", 86, true, ' ');
      }
      linhaCheque[1] = extenso1;
      linhaCheque[2] = extenso2;
      linhaCheque[3] = Formatador.justificarTexto(favorecido, 86, true, ' ');
      linhaCheque[4] = Formatador.justificarTexto("", 28, false, ' ')
          + Formatador.justificarTexto(cidade, 20, true, ' ')
          + Formatador.justificarTexto("" + dataCheque.getDia(), 2, false, '0')
          + "            "
          + Formatador.justificarTexto(mesesAno[dataCheque.getMes() - 1], 17, true, ' ')
          + dataCheque.getAno() + "   ";

      int[] linha = new int[5];
      linha[0] = (int) Math.floor(linhaValor / 0.2);
      linha[1] = (int) Math.floor(linhaExtenso1 / 0.135);
      linha[2] = (int) Math.floor(linhaExtenso2 / 0.135);
      linha[3] = (int) Math.floor(linhaFavorecido / 0.135);
      linha[4] = (int) Math.floor(linhaCidade / 0.135);
      int linhaImp = 0;
      int ct = 0;
      while (ct < 5) {
        while (linhaImp < linha[ct]) {
          byte[] comando = StringUtil.asciiToByteArray("\u00E8\u0004");
          try {
            proto.envia(comando, resposta, true);
          }
          catch (ExcecaoErroImpressora e) {
            cache.reloadEstadoFiscal();
            throw e;
          }

          comando = StringUtil.asciiToByteArray("\u00ec!");
          try {
            proto.envia(comando, resposta, true);
            linhaImp++;
          }
          catch (ExcecaoErroImpressora e) {
            cache.reloadEstadoFiscal();
            throw e;
          }

        }
        if (!proto.docInserido()) {
          ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
          e.setComandoAceito(false);
          throw e;
        }
        // Imprimir linha de texto no cheque
        String s = (ct < 4 ? "\u00C0" : "\u00C1") + "\u0005" + linhaCheque[ct];
        byte[] comando = StringUtil.asciiToByteArray(s);
        try {
          proto.envia(comando, resposta, true);
          linhaImp++;
          ct++;
        }
        catch (ExcecaoErroImpressora e) {
          cache.reloadEstadoFiscal();
          throw e;
        }
      }
    }
  }

  public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque,
      Data dataAdicional, String favorecido, String cidade, double linhaValor, double colunaValor,
      double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2,
      double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade,
      double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
      double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
      double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
    imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor,
        colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido,
        colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque,
        colunaMesCheque, colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional,
        colunaMesAdicional, colunaAnoAdicional);
    return "";
  }

  public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional,
      String favorecido, String cidade, String mensagem, double linhaMensagem,
      double colunaMensagem, double linhaValor, double colunaValor, double linhaExtenso1,
      double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, double linhaFavorecido,
      double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaDataCheque,
      double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque,
      double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional,
      double colunaAnoAdicional) throws ExcecaoErroImpressora {
  }

  public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque,
      Data dataAdicional, String favorecido, String cidade, String autenticacao,
      double linhaAutenticacao, double colunaAutenticacao, double linhaValor, double colunaValor,
      double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2,
      double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade,
      double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque,
      double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional,
      double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
    return null;
  }

}
