package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

/**
 * Driver for the fiscal printer that talks through ProtocoloIBMSJ6, keeps printer tables in
 * CacheLeituraIBMSJ6 and saves them to CMOSIBMSJ6. Each read command starts with ESC 0x66 0xDB and
 * a table selector byte; indexed reads add a two-digit ASCII position.
 */
public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6 {
  private final CacheLeituraIBMSJ6 cache;
  private final CMOS cmos;
  private final CMOSIBMSJ6 cmosImp;
  protected ProtocoloIBMSJ6 proto;
  private final String serial;
  private final static String CLASS_NAME = "ImpressoraFiscalIBMSJ6";

	private final static int TOT_TRIB_INICIO = 1;
	private final static int TOT_TRIB_ATUAL  = 2;
	private final static int TOT_TRIB_TODAS  = 3;
	
  /**
   * Recupera as descricoes das ANFs cadastradas na impressora fiscal. Atualiza
   * a tabela local de ANFs e salva em CMOS
   *
  **/
  private void atualizaTabelaANFs() throws ExcecaoErroImpressora {
    String msgDbg = CLASS_NAME+"::atualizaTabelaANFs() -> ";
    String tabANFDesc[] = new String [30];
    String tabANFInd[] = new String [30];
    RetornoIF rc = new RetornoIF ();
    byte[] cmd = new byte[6];

    cmd[0] = 0x1B;
    cmd[1] = (byte) 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = (byte) 0x03;

    // Active positions are packed into consecutive slots starting at 0, so a slot number differs
    // from the printer position. The printer position is kept in the Ind table as a two-digit
    // string.
    cache.numANFs = 0;

    setFlagReenvio(false);
    for(int ct = 1; ct <= 30; ct++) {
      String ii = null;

      // Position goes out as two ASCII digits, zero-padded. For example, ct = 5 sends '0' '5' in
      // cmd[4] and cmd[5].
      ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
      cmd[4] = (byte) ii.charAt(0);
      cmd[5] = (byte) ii.charAt(1);

      rc = proto.enviaRecebeCmdo(cmd);
      proto.testaRetornoIF(rc);

      // Reply length is checked before any indexed read, so an unexpected reply raises PER711
      // instead of an index error.
      if (rc.resposta.length != 63)
        throw new ExcecaoErroImpressora("PER711");

      if((rc.resposta[38] & 0x00FF) == 0x01) {
        // se a reposta for igual a 1, entao a posicao eh uma ANF
        tabANFInd[cache.numANFs] = ii;
        tabANFDesc[cache.numANFs] = new String(rc.resposta, 23, 15);
        cache.numANFs++;
      }
    }

    // atualiza o cache com a tabela lida
    for (int ct = 0; ct < tabANFDesc.length; ct++) {
      if ((tabANFDesc[ct] != null) && (tabANFDesc[ct].length() > 0)) {
        String strAux = msgDbg+"ANF["+ct+"] = '"+tabANFDesc[ct];
        strAux += "' / ind = "+tabANFInd[ct]+".";
        CSIDebug.println(strAux);
      }

      // All 30 slots are copied, including nulls, so entries left from an earlier, longer read are
      // cleared.
      cache.tabANFDesc[ct] = tabANFDesc[ct];
      cache.tabANFInd[ct]  = tabANFInd[ct];
    }
    // Cache is updated before the save, so it keeps the new table even if the CMOS write fails.
    // The failure is handed to trataErroCMOS.
    try {
      cmosImp.beginTransaction();
      cmosImp.setTabANF(cache.tabANFInd, cache.tabANFDesc);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, false);
    }
  }

  /**
   * Verifica as formas de pagamento disponíveis na impressora fiscal. Atualiza
   * a tabela local de Formas de Pagamento e salva em CMOS
   *
  **/
  private void atualizaTabelaPgtos() throws ExcecaoErroImpressora {
    String msgDbg = CLASS_NAME+"::atualizaTabelaPgtos() -> ";
    String strAux = null;
    String tabPgtoDesc[] = new String[30];
    String tabPgtoInd[] = new String[30];
    RetornoIF rc = new RetornoIF ();
    boolean tabPgtoVinc[] = new boolean[30];
    byte[] cmd = new byte[6];

    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x08;

    cache.numPgtos = 0;

    setFlagReenvio(false);
    for(int ct = 1; ct <= 30; ct++) {
      String ii = null;

      ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
      cmd[4] = (byte) ii.charAt(0);
      cmd[5] = (byte) ii.charAt(1);

      rc = proto.enviaRecebeCmdo(cmd);
      proto.testaRetornoIF(rc);

      if (rc.resposta.length != 46)
        throw new ExcecaoErroImpressora("PER711");

      // se a reposta for igual a 1, entao a posicao eh uma forma de pagto
      if((rc.resposta[37] & 0x00FF) == 0x01) {
        tabPgtoInd[cache.numPgtos] = ii;
        // Description is the 15 bytes at offset 21, decoded with the platform default charset.
        tabPgtoDesc[cache.numPgtos] = new String(rc.resposta, 21, 15);

        // verifica se a forma de pagto eh vinculada ou nao
        if ((rc.resposta[36] & 0x00FF) == 0x01) {
          // Linked flag is kept only in the cache; setTabPgto receives just indices and
          // descriptions.
          tabPgtoVinc[cache.numPgtos] = true;
        } else {
          tabPgtoVinc[cache.numPgtos] = false;
        }

        cache.numPgtos++;
      }
    }

    // atualiza o cache com a tabela lida
    for (int ct = 0; ct < tabPgtoDesc.length; ct++) {
      if ((tabPgtoDesc[ct] != null) && (tabPgtoDesc[ct].length() > 0)) {
        strAux = msgDbg+"FormaPgto["+ct+"] = '"+tabPgtoDesc[ct];
        strAux += "' / ind = "+tabPgtoInd[ct];
        strAux += " / vinc = "+tabPgtoVinc[ct]+".";
        CSIDebug.println(strAux);
      }

      cache.tabPgtoDesc[ct] = tabPgtoDesc[ct];
      cache.tabPgtoVinc[ct] = tabPgtoVinc[ct];
      cache.tabPgtoInd[ct] = tabPgtoInd[ct];
    }

    try {
      cmosImp.beginTransaction();
      cmosImp.setTabPgto(cache.tabPgtoInd, cache.tabPgtoDesc);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, false);
    }
  }

  /**
   * Verifica os valores percentuais ou não de cada tributação cadastrada na
   * impressora fiscal. Atualiza a tabela local de Tributações e salva em CMOS
   *
  **/
  private void atualizaTabelaTributacoes() throws ExcecaoErroImpressora {
    String msgDbg = CLASS_NAME+"::atualizaTabelaTributacoes() -> ";
    RetornoIF rc = new RetornoIF ();
    byte[] cmd = new byte[6];
    int numISS = 0;
    int numICMS = 0;

    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x06;

    // buscando valor das tributacoes
    cache.numTribs = 0;

    setFlagReenvio(false);
    for(int ct = 1; ct <= 16; ct++) {
      String indice = null;
      char tipo = ' ';

      indice = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
      cmd[4] = (byte) indice.charAt(0);
      cmd[5] = (byte) indice.charAt(1);

      rc = proto.enviaRecebeCmdo(cmd);
      proto.testaRetornoIF(rc);

      if (rc.resposta.length != 30)
        throw new ExcecaoErroImpressora("PER711");

      tipo = (char)(rc.resposta[15] & 0x00FF);

      // Verifica apenas as tributacoes "Tipo T" e "Tipo S",
      if((tipo == 'S') || (tipo == 'T')) {
        // Description is the type letter followed by a counter kept separately for each type. The
        // second 'S' found becomes "S02", and the first 'T' becomes "T01".
        cache.tabTribDesc[cache.numTribs] = "" + (char)(rc.resposta[15] & 0x00FF);
        if (tipo == 'S')
          cache.tabTribDesc[cache.numTribs] += Formatador.justificarTexto(Integer.toString(++numISS), 2, false, '0');
        else
          cache.tabTribDesc[cache.numTribs] += Formatador.justificarTexto(Integer.toString(++numICMS), 2, false, '0');

        // Recupera Aliquotas
        cache.tabTribAliq[cache.numTribs] = (long) (rc.resposta[16] & 0x00FF) << 8;
        // Aliquot is 2 bytes big-endian at offsets 16..17. For example, 0x07 0xD0 gives 2000.
        cache.tabTribAliq[cache.numTribs] += (rc.resposta[17] & 0x00FF);

        // Atualiza array de tributacoes associadas a impressora
        cache.tabTribCod[cache.numTribs] = "VC";
        // Code uses the compacted slot, not the printer position. The third accepted entry becomes
        // "VC03", whatever its type.
        cache.tabTribCod[cache.numTribs] += Formatador.justificarTexto(Integer.toString(cache.numTribs+1), 2, false, '0');

        cache.numTribs++;
      }
    } // for

    // Preenche as demais tributacoes com dados em branco
    for (int ct = cache.numTribs; ct < 16; ct++) {
      // Unused regular slots get blanks of the same width as the real values (3 and 4 characters).
      // The log loop below skips them through trim().
      cache.tabTribDesc[ct] = "   ";
      cache.tabTribAliq[ct] = 0;
      cache.tabTribCod[ct]  = "    ";
    }

    for(int ct = 0; ct < 16; ct++) {
    	String temp = null;
      if(cache.tabTribCod[ct].trim().length() != 0) {
        temp = "Tributacao["+ct+"] = '"+cache.tabTribDesc[ct]+"' / ";
        temp += "ind = "+cache.tabTribCod[ct]+" / ";
        temp += "aliq = "+cache.tabTribAliq[ct]+".";
        CSIDebug.println(msgDbg + temp);
      }
    }

    // Buscando valor das tributacoes especiais
    cmd = new byte[4];

    cmd[0] = 0x1B;
    cmd[1] = (byte) 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x07;

    // Reply is only checked for errors here. Slots 16 to 21 are filled with fixed values below.
    rc = proto.enviaRecebeCmdo(cmd);
    proto.testaRetornoIF(rc);

    // Tributacoes especiais fixas: F, I e N de ICMS e FS, IS e NS de ISS
    cache.tabTribDesc[16] = "F  ";
    cache.tabTribAliq[16] = 0;
    cache.tabTribCod[16]  = "FT01";

    cache.tabTribDesc[17] = "I  ";
    cache.tabTribAliq[17] = 0;
    cache.tabTribCod[17]  = "IT01";

    cache.tabTribDesc[18] = "N  ";
    cache.tabTribAliq[18] = 0;
    cache.tabTribCod[18]  = "NT01";

    cache.tabTribDesc[19] = "FS ";
    cache.tabTribAliq[19] = 0;
    cache.tabTribCod[19]  = "FS01";

    cache.tabTribDesc[20] = "IS ";
    cache.tabTribAliq[20] = 0;
    cache.tabTribCod[20]  = "IS01";

    cache.tabTribDesc[21] = "NS ";
    cache.tabTribAliq[21] = 0;
    cache.tabTribCod[21]  = "NS01";

    // After this, numTribs counts the regular entries plus the six fixed special ones, at most 22.
    cache.numTribs += 6;

    // Atualizando CMOS
    try {
      cmosImp.beginTransaction();
      cmosImp.setTabTrib(cache.tabTribAliq, cache.tabTribDesc, cache.tabTribCod);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, false);
    }
  }

  /**
   * Verifica os valores totais acumulados em cada uma das tributacoes cadastradas
   * na impressora e os grava na CMOS.
   *
   * tabela - valor que indica a tabela a atualizar.
   * 	 TOT_TRIB_INICIO - grava os totais na tabela inicial
   *  TOT_TRIB_ATUAL  - grava os totais na tabela atual
   * 	 TOT_TRIB_TODAS  - grava os totais em ambas as tabelas
   *
  **/
  private void atualizaTotaisTributacoes(int tabela) throws ExcecaoErroImpressora {
    String msgDbg = CLASS_NAME+"::atualizaTotaisTributacoes() -> ";
    RetornoIF rc = new RetornoIF ();
    byte[] cmd = new byte[6];
    // Array size 22 matches 16 regular totals plus 6 special ones.
    long[] totTrib = new long[22];
    int numAliq = 0;


    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x06;

    setFlagReenvio(false);

    // recupera da CMOS os valores de totais armazenados
    try {
      // Only TOT_TRIB_ATUAL reads the current table; INICIO and TODAS read the initial one. If the
      // read fails, the zero-filled array above is kept and only logged.
      if (tabela == TOT_TRIB_ATUAL) {
    	  totTrib = cmosImp.getTabTribValAtual();
      } else {
    	  totTrib = cmosImp.getTabTribValInic();
      }
    } catch (ExcecaoLocal e) {
      CSIDebug.println(msgDbg+"Erro ao ler valor da CMOS!");
    }

    for(int ct = 1; ct <= 16; ct++) {
      String ii = null;

      ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
      cmd[4] = (byte) ii.charAt(0);
      cmd[5] = (byte) ii.charAt(1);

      rc = proto.enviaRecebeCmdo(cmd);
      proto.testaRetornoIF(rc);

      if (rc.resposta.length != 30)
        throw new ExcecaoErroImpressora("PER711");

      // Verifica apenas as tributacoes ativas "Tipo S" e "Tipo T",
      if(((rc.resposta[15] & 0x00FF) == 83) || ((rc.resposta[15] & 0x00FF) == 84)) {
        // Recupera o total da tributacao
        totTrib[ct-1] = (long) (rc.resposta[18] & 0x00FF) << 40;
        // Total is 6 bytes big-endian at offsets 18..23 of the reply. The result stays under 2^48,
        // so it never overflows the long.
        totTrib[ct-1] += (long) (rc.resposta[19] & 0x00FF) << 32;
        totTrib[ct-1] += (long) (rc.resposta[20] & 0x00FF) << 24;
        totTrib[ct-1] += (long) (rc.resposta[21] & 0x00FF) << 16;
        totTrib[ct-1] += (long) (rc.resposta[22] & 0x00FF) << 8;
        totTrib[ct-1] += (long) (rc.resposta[23] & 0x00FF);

        numAliq++;
      }
    } // for

    // Zera os totais das demais tributacoes
    for (int ct = numAliq; ct < 16; ct++) {
      totTrib[ct] = 0;
    }

    // Iniciando comando para recuperacao dos valores das tributacoes especiais
    cmd = new byte[4];

    cmd[0] = 0x1B;
    cmd[1] = (byte) 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x07;

    rc = proto.enviaRecebeCmdo(cmd);
    proto.testaRetornoIF(rc);

    // recuperando total
    totTrib[16] = (long) (rc.resposta[15] & 0x00FF) << 40;
    // Six special totals are read from the 0x07 reply, each 6 bytes big-endian, starting at
    // offsets 15, 27, 39, 51, 63 and 75 (12 apart). For example, bytes 00 00 00 01 02 03 give
    // 0x010203 = 66051.
    totTrib[16] += (long) (rc.resposta[16] & 0x00FF) << 32;
    totTrib[16] += (long) (rc.resposta[17] & 0x00FF) << 24;
    totTrib[16] += (long) (rc.resposta[18] & 0x00FF) << 16;
    totTrib[16] += (long) (rc.resposta[19] & 0x00FF) << 8;
    totTrib[16] += (long) (rc.resposta[20] & 0x00FF);

    totTrib[17] = (long) (rc.resposta[27] & 0x00FF) << 40;
    totTrib[17] += (long) (rc.resposta[28] & 0x00FF) << 32;
    totTrib[17] += (long) (rc.resposta[29] & 0x00FF) << 24;
    totTrib[17] += (long) (rc.resposta[30] & 0x00FF) << 16;
    totTrib[17] += (long) (rc.resposta[31] & 0x00FF) << 8;
    totTrib[17] += (long) (rc.resposta[32] & 0x00FF);

    totTrib[18] = (long) (rc.resposta[39] & 0x00FF) << 40;
    totTrib[18] += (long) (rc.resposta[40] & 0x00FF) << 32;
    totTrib[18] += (long) (rc.resposta[41] & 0x00FF) << 24;
    totTrib[18] += (long) (rc.resposta[42] & 0x00FF) << 16;
    totTrib[18] += (long) (rc.resposta[43] & 0x00FF) << 8;
    totTrib[18] += (long) (rc.resposta[44] & 0x00FF);

    totTrib[19] = (long) (rc.resposta[51] & 0x00FF) << 40;
    totTrib[19] += (long) (rc.resposta[52] & 0x00FF) << 32;
    totTrib[19] += (long) (rc.resposta[53] & 0x00FF) << 24;
    totTrib[19] += (long) (rc.resposta[54] & 0x00FF) << 16;
    totTrib[19] += (long) (rc.resposta[55] & 0x00FF) << 8;
    totTrib[19] += (long) (rc.resposta[56] & 0x00FF);

    totTrib[20] = (long) (rc.resposta[63] & 0x00FF) << 40;
    totTrib[20] += (long) (rc.resposta[64] & 0x00FF) << 32;
    totTrib[20] += (long) (rc.resposta[65] & 0x00FF) << 24;
    totTrib[20] += (long) (rc.resposta[66] & 0x00FF) << 16;
    totTrib[20] += (long) (rc.resposta[67] & 0x00FF) << 8;
    totTrib[20] += (long) (rc.resposta[68] & 0x00FF);

    totTrib[21] = (long) (rc.resposta[75] & 0x00FF) << 40;
    totTrib[21] += (long) (rc.resposta[76] & 0x00FF) << 32;
    totTrib[21] += (long) (rc.resposta[77] & 0x00FF) << 24;
    totTrib[21] += (long) (rc.resposta[78] & 0x00FF) << 16;
    totTrib[21] += (long) (rc.resposta[79] & 0x00FF) << 8;
    totTrib[21] += (long) (rc.resposta[80] & 0x00FF);

    try {
      // Atualizando CMOS
      cmosImp.beginTransaction();

      // TODAS writes the same array to both tables inside one transaction.
      if ((tabela == TOT_TRIB_INICIO) || (tabela == TOT_TRIB_TODAS)) {
        cmosImp.setTabTribValInic(totTrib);
      }
      if ((tabela == TOT_TRIB_ATUAL) || (tabela == TOT_TRIB_TODAS)) {
        cmosImp.setTabTribValAtual(totTrib);
      }
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, false);
    }
  }

  /**
   * Recupera as descricoes dos Relatorios Gerenciais que estao ativos na
   * impressora fiscal. Os dados sao salvos em variaveis locais de cache
   *
  **/
  private void atualizaTabelaRGs() throws ExcecaoErroImpressora {
    String msgDbg = CLASS_NAME+"::atualizaTabelaRGs() -> ";
    String strAux = null;
    String tabRGDesc[] = new String[30];
    String tabRGInd[] = new String[30];
    RetornoIF rc = new RetornoIF ();
    byte[] cmd = new byte[6];

    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x02;

    cache.numRGs = 0;

    setFlagReenvio(false);
    for(int ct = 1; ct <= 30; ct++) {
      String ii = null;

      ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
      cmd[4] = (byte) ii.charAt(0);
      cmd[5] = (byte) ii.charAt(1);

      rc = proto.enviaRecebeCmdo(cmd);
      proto.testaRetornoIF(rc);

      if (rc.resposta.length != 33)
        throw new ExcecaoErroImpressora("PER711");

      if((rc.resposta[32] & 0x00FF) == 0x01) {
        // a posicao eh um RG ativo
        tabRGInd[cache.numRGs] = ii;
        // Post-increment stores at the current slot and then advances the counter.
        tabRGDesc[cache.numRGs++] = new String(rc.resposta, 17, 15);
      }
    }

    // atualiza o cache com a tabela lida
    for (int ct = 0; ct < tabRGDesc.length; ct++) {
      if ((tabRGDesc[ct] != null) && (tabRGDesc[ct].length() > 0)) {
        strAux = msgDbg+"Relatorio gerencial["+ct+"] = '"+tabRGDesc[ct];
        strAux += "' / ind = "+tabRGInd[ct]+".";
        CSIDebug.println(strAux);
      }

      cache.tabRGDesc[ct] = tabRGDesc[ct];
      // Relatorio gerencial tables are kept only in the cache; nothing is written to CMOS.
      cache.tabRGInd[ct]  = tabRGInd[ct];
    }
  }

  /**
   * Altera para alta densidade o formato dos numeros impressos pela impressora
   *
  **/
  private void defineDensidade() throws ExcecaoErroImpressora {
    byte[] cmd = null;

    cmd = new byte[4];
    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xE8;
    cmd[3] = 0x01; // alta densidade

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);
    proto.testaRetornoIF(rc);
  }

  /**
   * Verifica a situacao em que a impressora encontra-se, devolvendo-a como
   * um conjunto de bits.
   *
  **/
  private long getEstadoFiscalEcf() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[4];
    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x00;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);
    proto.testaRetornoIF(rc);

    if(rc.resposta.length != 77)
      throw new ExcecaoErroImpressora("PER711");

    // Reply byte 51 selects a fixed bit pattern. Values not listed leave 0, and the result then
    // falls back to byte 38 alone.
    long situacao = 0;
    if ((rc.resposta[51] & 0x00FF) == 0x10) {
      situacao = 0x020004;
    } else if ((rc.resposta[51] & 0x00FF) == 0x11) {
      situacao = 0x040004;
    } else if ((rc.resposta[51] & 0x00FF) == 0x12) {
      situacao = 0x080004;
    } else if ((rc.resposta[51] & 0x00FF) == 0x13) {
      situacao = 0x100004;
    } else if ((rc.resposta[51] & 0x00FF) == 0x30) {
      situacao = 0x000080;
    } else if ((rc.resposta[51] & 0x00FF) == 0x20) {
      situacao = 0x000040;
    } else if ((rc.resposta[51] & 0x00FF) == 0x21) {
      situacao = 0x040040;
    } else if ((rc.resposta[51] & 0x00FF) == 0x22) {
      situacao = 0x0C0040;
    } else if ((rc.resposta[51] & 0x00FF) == 0x23) {
      situacao = 0x140040;
    } else if (((rc.resposta[51] & 0x00FF) == 0x32) || ((rc.resposta[51] & 0x00FF) == 0x33)) {
    	  situacao = 0x000008;
    }

    if (situacao != 0) {
      // 0x100 is added only when byte 38 equals 0x02. For example, byte 51 = 0x10 with byte 38 =
      // 0x02 returns 0x020104.
      if ((rc.resposta[38] & 0x00FF) == 0x02) situacao += 0x100;
      return situacao;
    }

    // Byte 38 maps 0 to 0x001, 1 to 0x002 and 2 to 0x102. Any other value returns 0.
    if ((rc.resposta[38] & 0x00FF) == 0x0) {
      situacao = 0x001;
    } else if ((rc.resposta[38] & 0x00FF) == 0x1) {
      situacao = 0x002;
    } else if ((rc.resposta[38] & 0x00FF) == 0x2) {
      situacao = 0x102;
    }
    return situacao;
  }

  /**
   * Verifica o número de casas decimais das quantidades na impressora fiscal:
   *
  **/
  private byte getNumCasasDecQtde() throws ExcecaoErroImpressora {
	  // se o numero de casas decimais ja esta no cache, devolve-o
	  if (cache.numCasasDecQtde != 0) return cache.numCasasDecQtde;
	  // caso contrario, faz a busca na impressora
	  byte[] cmd = new byte[4];
	  cmd[0] = 0x1B;
	  cmd[1] = 0x66;
	  cmd[2] = (byte) 0xDB;
	  cmd[3] = (byte) 0x0A;

	  setFlagReenvio(false);
	  RetornoIF rc = proto.enviaRecebeCmdo(cmd);
	  proto.testaRetornoIF(rc);

	  // a resposta pode ter 195 ou 235 bytes
	  if ((rc.resposta.length != 195) && (rc.resposta.length != 235))
		  throw new ExcecaoErroImpressora("PER711");

	  return (byte)(rc.resposta[171] & 0x00FF);
  }

}
