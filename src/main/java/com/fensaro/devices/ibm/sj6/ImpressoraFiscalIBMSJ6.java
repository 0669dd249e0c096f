/*
 * Drives a fiscal printer over a byte protocol. Each operation builds an ESC 'f' command array,
 * sends it with proto.enviaRecebeCmdo, checks the reply with proto.testaRetornoIF and decodes
 * fields at fixed offsets of the reply. The printer's tables (non-fiscal totalizers, payment
 * forms, taxes, management reports) are mirrored into the shared cache and into cmosImp, which
 * also keeps situation bits, queued non-fiscal lines and tax total snapshots. Multi-step
 * operations save their progress in the command-position indicator of cmos, so a retried call
 * resumes at the step that failed. File exports close the link, run an external program and reopen
 * the link afterwards.
 */
package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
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
import java.math.BigDecimal;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.util.StringUtil;
import java.security.PrivateKey;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.datas.Hora;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import java.util.Hashtable;
import java.util.Map;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import java.util.Arrays;
import java.util.List;

/**
 * Extends the generic fiscal printer base class; the constructor arguments, the resend flag, the
 * summer-time flag and the maximum line width used below all come from that base class.
 */
public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6 {
  /**
   * Read cache taken from the protocol object in the constructor. It holds the packed ANF,
   * payment, tax and report tables and their counts. The atualizaTabela methods refill it, and the
   * sincroniza and payment methods read it.
   */
  private final CacheLeituraIBMSJ6 cache;
  /**
   * Generic store passed in by the caller. Here it carries the command-position indicator that
   * lets multi-step methods resume, and the comment line count. Both are reset whenever a document
   * is opened or closed.
   */
  private final CMOS cmos;
  /**
   * Printer-specific store from proto.getCMOS(). It keeps the situation bits, queued non-fiscal
   * lines with their formats, the payment and linked-payment counters, the accumulated ANF value
   * and the initial and current tax total snapshots. Every write is wrapped in
   * beginTransaction/commitTransaction, and failures are handed to proto.trataErroCMOS.
   */
  private final CMOSIBMSJ6 cmosImp;
  /**
   * Protocol object for the port given to the constructor. enviaRecebeCmdo sends one command and
   * returns the reply; testaRetornoIF throws when the reply reports an error.
   */
  protected ProtocoloIBMSJ6 proto;
  /**
   * Port name given to the constructor. It selects the protocol instance and is also the first
   * argument of every external export command line.
   */
  private final String serial;
  private final static String CLASS_NAME = "ImpressoraFiscalIBMSJ6";

	/**
	 * Selectors telling atualizaTotaisTributacoes which snapshot in cmosImp receives the totals
	 * just read. Callers pass the literals 2 and 3, which match TOT_TRIB_ATUAL and TOT_TRIB_TODAS.
	 */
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
    // Results are packed from slot 0 in the order active positions are found. Slot k holds the
    // k-th active ANF and tabANFInd keeps its real two-digit printer index; e.g. active indices 03
    // and 07 land in slots 0 and 1.
    String tabANFDesc[] = new String [30];
    String tabANFInd[] = new String [30];
    RetornoIF rc = new RetornoIF ();
    // Query buffer: ESC 'f', opcode 0xDB, sub-code 3, then the two ASCII digits of the position.
    // Only bytes 4 and 5 change inside the loop.
    byte[] cmd = new byte[6];

    cmd[0] = 0x1B;
    cmd[1] = (byte) 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = (byte) 0x03;

    // Reset before the loop, so on a normal return numANFs equals the number of positions the
    // printer reported as active.
    cache.numANFs = 0;

    // The base-class resend flag is cleared before talking to the printer, as on every command
    // path in this class.
    setFlagReenvio(false);
    for(int ct = 1; ct <= 30; ct++) {
      String ii = null;

      // The position is rendered as two zero-padded digits; e.g. 7 becomes "07" and is sent as the
      // bytes '0' and '7'.
      ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
      cmd[4] = (byte) ii.charAt(0);
      cmd[5] = (byte) ii.charAt(1);

      rc = proto.enviaRecebeCmdo(cmd);
      proto.testaRetornoIF(rc);

      // The offsets used below assume the 63-byte layout, so any other length aborts with PER711.
      // In that case numANFs may already be partly rebuilt while the cached arrays still hold the
      // previous table.
      if (rc.resposta.length != 63)
        throw new ExcecaoErroImpressora("PER711");

      // Byte 38 equal to 1 marks the position as active. The description is the 15 bytes starting
      // at offset 23, decoded with the platform default charset.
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

      // All 30 slots are copied, not only numANFs of them. Slots past the active count are
      // overwritten with null, so entries from an earlier read cannot linger.
      cache.tabANFDesc[ct] = tabANFDesc[ct];
      cache.tabANFInd[ct]  = tabANFInd[ct];
    }
    // The table is persisted in one transaction only after the whole table was read. A store
    // failure goes to trataErroCMOS, while the in-memory cache already holds the new table.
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
    // Per-slot flag saying whether the payment form is linked. It is packed like the description
    // and index arrays and kept only in the cache, because setTabPgto receives only indices and
    // descriptions.
    boolean tabPgtoVinc[] = new boolean[30];
    byte[] cmd = new byte[6];

    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    // Sub-code 8 of opcode 0xDB queries one payment position per call. The same query later feeds
    // getInformacaoFormaPagamento and getLeituraTodosTotaisFormasPagamento.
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

      // Replies must be 46 bytes long: the active flag is at 37, the linked flag at 36 and the
      // 15-byte description at 21.
      if (rc.resposta.length != 46)
        throw new ExcecaoErroImpressora("PER711");

      // se a reposta for igual a 1, entao a posicao eh uma forma de pagto
      if((rc.resposta[37] & 0x00FF) == 0x01) {
        tabPgtoInd[cache.numPgtos] = ii;
        tabPgtoDesc[cache.numPgtos] = new String(rc.resposta, 21, 15);

        // verifica se a forma de pagto eh vinculada ou nao
        if ((rc.resposta[36] & 0x00FF) == 0x01) {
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

      // All 30 slots are copied, so entries past numPgtos become null and their linked flag
      // becomes false.
      cache.tabPgtoDesc[ct] = tabPgtoDesc[ct];
      cache.tabPgtoVinc[ct] = tabPgtoVinc[ct];
      cache.tabPgtoInd[ct] = tabPgtoInd[ct];
    }

    // Only indices and descriptions reach the store; the linked flags are rebuilt from the printer
    // on every refresh.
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
    // Separate counters per tax type build the descriptor suffixes, so 'S' slots and 'T' slots are
    // numbered independently.
    int numISS = 0;
    int numICMS = 0;

    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    // Sub-code 6 reads one tax slot. The printer has 16, queried as "01" through "16".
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

      // A 30-byte reply is required: byte 15 is the type letter and bytes 16-17 are the rate.
      if (rc.resposta.length != 30)
        throw new ExcecaoErroImpressora("PER711");

      // The type byte is masked to 0..255 before the cast, so bytes above 0x7F cannot become
      // negative chars.
      tipo = (char)(rc.resposta[15] & 0x00FF);

      // Verifica apenas as tributacoes "Tipo T" e "Tipo S",
      if((tipo == 'S') || (tipo == 'T')) {
        // The descriptor is the type letter plus a per-type counter; e.g. printer slots T, S, T
        // produce "T01", "S01", "T02". Slots of any other type are skipped and use no cache entry.
        cache.tabTribDesc[cache.numTribs] = "" + (char)(rc.resposta[15] & 0x00FF);
        if (tipo == 'S')
          cache.tabTribDesc[cache.numTribs] += Formatador.justificarTexto(Integer.toString(++numISS), 2, false, '0');
        else
          cache.tabTribDesc[cache.numTribs] += Formatador.justificarTexto(Integer.toString(++numICMS), 2, false, '0');

        // Recupera Aliquotas
        cache.tabTribAliq[cache.numTribs] = (long) (rc.resposta[16] & 0x00FF) << 8;
        // The rate is the big-endian 16-bit value of bytes 16-17 in hundredths; e.g. 0x07 0x08
        // gives 1800, which is read elsewhere at scale 2 as 18.00.
        cache.tabTribAliq[cache.numTribs] += (rc.resposta[17] & 0x00FF);

        // Atualiza array de tributacoes associadas a impressora
        cache.tabTribCod[cache.numTribs] = "VC";
        // Codes are "VC" plus the 1-based position among accepted slots, not the printer slot
        // number. The third accepted tax gets "VC03" even if it sits in printer slot 5.
        cache.tabTribCod[cache.numTribs] += Formatador.justificarTexto(Integer.toString(cache.numTribs+1), 2, false, '0');

        cache.numTribs++;
      }
    } // for

    // Preenche as demais tributacoes com dados em branco
    for (int ct = cache.numTribs; ct < 16; ct++) {
      // Unused regular entries get a blank code and descriptor. Code checks use trim().length() ==
      // 0 to recognise them, as the debug loop below and getLeituraTodosTotaisTributacao do.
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

    // Sub-code 7 is sent for the special taxes. Only its return status is checked here; the fixed
    // rows written below do not depend on the reply.
    cmd[0] = 0x1B;
    cmd[1] = (byte) 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x07;

    rc = proto.enviaRecebeCmdo(cmd);
    proto.testaRetornoIF(rc);

    // Tributacoes especiais fixas: F, I e N de ICMS e FS, IS e NS de ISS
    cache.tabTribDesc[16] = "F  ";
    // Rows 16-21 are always written with descriptors F, I, N, FS, IS and NS, zero rate and codes
    // FT01 to NS01. atualizaTotaisTributacoes fills the totals at the same indices from the
    // sub-code 7 reply.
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

    // numTribs counts the accepted rows plus the six fixed ones. The fixed rows sit at indices
    // 16-21, not directly after the accepted rows.
    cache.numTribs += 6;

    // Atualizando CMOS
    try {
      cmosImp.beginTransaction();
      // Rates, descriptors and codes are stored together, so getLeituraTotaisTributacao can pair
      // each total with its rate and code by index.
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
    // 22 entries in the same index order as the cache tables: 0-15 are the regular slots and 16-21
    // the fixed rows.
    long[] totTrib = new long[22];
    int numAliq = 0;


    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x06;

    setFlagReenvio(false);

    // recupera da CMOS os valores de totais armazenados
    try {
      // The starting array comes from the stored snapshot: the current one for TOT_TRIB_ATUAL, the
      // initial one otherwise. Entries not read below keep their stored values. If the read fails,
      // the fresh zeroed array is used and only a debug line is written.
      if (tabela == TOT_TRIB_ATUAL) {
    	  totTrib = cmosImp.getTabTribValAtual();
      } else {
    	  totTrib = cmosImp.getTabTribValInic();
      }
    } catch (ExcecaoLocal e) {
      CSIDebug.println(msgDbg+"Erro ao ler valor da CMOS!");
    }

    // Totals are indexed by printer slot (ct-1). The cache tables, by contrast, are packed by
    // accepted order.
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
        // Six big-endian bytes at offsets 18-23 form the slot total in cents; e.g. 00 00 00 01 86
        // A0 is 100000, that is 1000.00. The 83/84 test above accepts the ASCII letters 'S' and
        // 'T'.
        totTrib[ct-1] += (long) (rc.resposta[19] & 0x00FF) << 32;
        totTrib[ct-1] += (long) (rc.resposta[20] & 0x00FF) << 24;
        totTrib[ct-1] += (long) (rc.resposta[21] & 0x00FF) << 16;
        totTrib[ct-1] += (long) (rc.resposta[22] & 0x00FF) << 8;
        totTrib[ct-1] += (long) (rc.resposta[23] & 0x00FF);

        // numAliq counts the accepted slots and decides which trailing entries are cleared below.
        numAliq++;
      }
    } // for

    // Zera os totais das demais tributacoes
    for (int ct = numAliq; ct < 16; ct++) {
      // Clears from index numAliq up to 15. When the accepted slots are exactly the first numAliq
      // printer slots, this zeroes precisely the inactive ones.
      totTrib[ct] = 0;
    }

    // Iniciando comando para recuperacao dos valores das tributacoes especiais
    cmd = new byte[4];

    // A four-byte sub-code 7 query replaces the six-byte slot query for the special rows.
    cmd[0] = 0x1B;
    cmd[1] = (byte) 0x66;
    cmd[2] = (byte) 0xDB;
    cmd[3] = 0x07;

    rc = proto.enviaRecebeCmdo(cmd);
    proto.testaRetornoIF(rc);

    // recuperando total
    totTrib[16] = (long) (rc.resposta[15] & 0x00FF) << 40;
    // The special totals reply holds six 6-byte big-endian fields with a 12-byte stride, starting
    // at 15, 27, 39, 51, 63 and 75. They are stored in entries 16-21 in the order F, I, N, FS, IS,
    // NS set by atualizaTabelaTributacoes.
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

      // TOT_TRIB_TODAS writes the same array into both snapshots, so a new receipt starts with
      // equal current and initial totals. getLeituraTotaisTributacao later reports the coupon
      // share as current minus initial.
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
    // Same packing as the other tables: slot k holds the k-th active report and tabRGInd its
    // two-digit printer index.
    String tabRGDesc[] = new String[30];
    String tabRGInd[] = new String[30];
    RetornoIF rc = new RetornoIF ();
    byte[] cmd = new byte[6];

    cmd[0] = 0x1B;
    cmd[1] = 0x66;
    cmd[2] = (byte) 0xDB;
    // Sub-code 2 reads one management report position.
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

      // Replies are 33 bytes: the active flag is at 32 and the 15-byte description at 17.
      if (rc.resposta.length != 33)
        throw new ExcecaoErroImpressora("PER711");

      if((rc.resposta[32] & 0x00FF) == 0x01) {
        // a posicao eh um RG ativo
        tabRGInd[cache.numRGs] = ii;
        // The count is post-incremented in the same statement that stores the description, so
        // index and description land in the same slot.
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

      // Unlike the ANF and payment tables, report descriptions are kept only in the cache; nothing
      // is written to cmosImp.
      cache.tabRGDesc[ct] = tabRGDesc[ct];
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
    // Opcode 0xE8 with argument 1. The constructor sends it only on the path where the stored data
    // was already initialised.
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
    // Sub-code 0 returns the 77-byte status reply. getLeituraDataAtual parses the date and time
    // from it and getLeituraDataUltimaAbertura the movement date.
    cmd[3] = 0x00;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);
    proto.testaRetornoIF(rc);

    if(rc.resposta.length != 77)
      throw new ExcecaoErroImpressora("PER711");

    long situacao = 0;
    // Byte 51 is translated into a fixed bit pattern: 0x10-0x13 all carry bit 0x4, 0x20-0x23 carry
    // 0x40, 0x30 gives 0x80 and 0x32/0x33 give 0x8, each with its own upper bits. Values not
    // listed leave situacao at 0 and fall through to the byte 38 mapping.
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

    // When byte 51 matched, byte 38 equal to 2 adds 0x100; e.g. byte 51 = 0x21 with byte 38 = 2
    // returns 0x040140.
    if (situacao != 0) {
      if ((rc.resposta[38] & 0x00FF) == 0x02) situacao += 0x100;
      return situacao;
    }

    // Otherwise byte 38 alone decides: 0 gives 1, 1 gives 2, 2 gives 0x102 and any other value
    // returns 0. encerraDia treats bit 0x1 as the day already closed, and iniciaDia treats 0x2 as
    // already opened.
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
	  // Sub-code 0x0A returns the 195- or 235-byte configuration reply that many getters below
	  // reuse. Byte 171 holds the quantity decimals and byte 172 the unit-price decimals.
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

	  // The value read is returned without being stored in the cache, so each call queries the
	  // printer again while the cached value is 0.
	  return (byte)(rc.resposta[171] & 0x00FF);
  }


    // le o numero de casas decimais do valor unitario, usando o cache quando disponivel
  private byte getNumCasasDecValUn() throws ExcecaoErroImpressora {
    if (cache.numCasasDecValUn != 0) {
      return cache.numCasasDecValUn;
    } else {
      byte[] cmd = new byte[4];

      // Bytes 27, 'f', 0xDB, 10 form the same configuration query as the 0x1B 0x66 0xDB 0x0A form
      // used elsewhere.
      cmd[0] = 27;
      cmd[1] = (byte) 'f';
      cmd[2] = (byte) 0xDB;
      cmd[3] = 10;

      setFlagReenvio(false);
      RetornoIF rc = proto.enviaRecebeCmdo(cmd);

      proto.testaRetornoIF(rc);

      if (rc.resposta.length != 195 && rc.resposta.length != 235) {
        throw new ExcecaoErroImpressora("PER711");
      }

      // Byte 172 sits right after the quantity decimals at 171.
      return (byte) (rc.resposta[172] & 0xFF);
    }
  }

  // imprime linhas não fiscais
  private void imprimeLinhasNaoFiscais() throws ExcecaoErroImpressora {

	String[] linhas = null;
	int[] formatLNF = null;
	int numLinhas = 0;
	int numLinhasRestantes = 0;
	
    // Pending lines, their format attributes and their count come from cmosImp. They are filled by
    // imprimeLinhaNaoFiscal and read by the payment methods.
    try {
      linhas = cmosImp.getLinhasNF();
      formatLNF = cmosImp.getFormatLNF();
      numLinhas = cmosImp.getQtdLNF();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, false);
    }

    // With nothing queued the method returns before querying the state or sending anything.
    if (numLinhas <= 0) {
      return;
    }
    
    numLinhasRestantes = numLinhas;

    setFlagReenvio(false);
    // The state is read once. Bits 0x4 or 0x40, which imprimeLinhaNaoFiscal also treats as an open
    // receipt, select the plain 52-byte text command; otherwise the 53-byte 0xEA command that
    // carries a format byte is used.
    long estado = getEstadoFiscal();
    for (int ct = 0; ct < numLinhas; ct++) {
      String linha = linhas[ct];

      int format;
      // A missing or shorter format array means attribute 0 for that line.
      if(formatLNF != null && formatLNF.length >= ct+1){
        format = formatLNF[ct];
      }else{
          //sem formato informado, usa o padrao
        format = 0;
      }
        //Ajusta tamanho da linha.
      if (linha.length() > 48) {
        linha = linha.substring(0, 48);
      } else {
        linha = Formatador.justificarTexto(linha, 48, true, ' ');
      }
      
      byte cmd[];
      
      if ( ( (estado & 0x4) != 0) || ( (estado & 0x40) != 0)) {
        cmd = new byte[52];
        cmd[0] = 27; //ESC
        cmd[1] = 'f';
        // Opcode 3 prints one free text line whose 48-byte payload starts at offset 4.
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

        // The format byte is built from attribute bits: 0x2, 0x8, 0x10 or attribute 0 add 2; 0x1
        // adds 4; 0x20 adds 8; 0x40 adds 16; 0x80 forces values 1 and 2 on; an attribute of
        // exactly 1 adds another 2. E.g. 0 gives 2, 1 gives 6, and 129 gives 4, then 5, then 7.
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

      try {
        proto.testaRetornoIF(rc);
      } catch (ExcecaoErroImpressora e) {
        throw e;
      }

      //Atualiza contador de linhas na CMOS.
      numLinhasRestantes--;
      // After each printed line the remaining lines are shifted to the front of a fresh 8-slot
      // array and stored with the new count, so an interruption resumes at the first unprinted
      // line. E.g. with 3 queued, after the first line the store holds 2 lines, the old second and
      // third.
      String linhasRestantes[] = new String[8];
      if (numLinhasRestantes > 0) {
        System.arraycopy(linhas, ct + 1, linhasRestantes, 0, numLinhasRestantes);
      }
      try {
        cmosImp.beginTransaction();
        cmosImp.setQtdLNF(numLinhasRestantes);
        cmosImp.setLinhasNF(linhasRestantes);
        cmosImp.commitTransaction();
      } catch (ExcecaoLocal e) {
        // The line has already been printed when this write runs; a store failure is passed to
        // trataErroCMOS with true.
        proto.trataErroCMOS(e, true);
      }
    }
  }

  public void iniciaCNF(String[] codigosANF, String relGer) throws
      ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

    // Opening with non-fiscal totalizer codes is not offered, only the management report form, so
    // any non-empty code list throws ExcecaoComandoNaoSuportado.
    if (codigosANF != null && codigosANF.length > 0) {
      throw new ExcecaoComandoNaoSuportado();
    }
    
    // relGer must be numeric, since parseInt throws otherwise, and within 1..30. Its first two
    // characters are sent as they are, so it must already be two digits, e.g. "05".
    int indRelGer = Integer.parseInt(relGer);
    if (indRelGer < 1 || indRelGer > 30){
      throw new ExcecaoErroImpressora("PER760");
    }

    byte[] cmd = new byte[6];

    cmd[0] = 27;
    cmd[1] = 'f';
    // Opcode 0xDD opens the management report with the chosen index.
    cmd[2] = (byte) 0xDD;
    cmd[3] = (byte) 0;
    cmd[4] = (byte) relGer.charAt(0);
    cmd[5] = (byte) relGer.charAt(1);

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);

    // Resets the command position and the comment count; a store failure here becomes PER730.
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
      // Situation 8 marks the report as open. Queued lines, the payment count and the
      // linked-payment number are cleared for the new document.
      cmosImp.setSituacao(8L);
      cmosImp.setQtdLNF(0);
      cmosImp.setQtdPgto(0);
      cmosImp.setVincNum(0);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }
  }

  private void inicializaCMOS() throws ExcecaoErroImpressora{

    // The serial number is read first but stored only after all tables and both snapshots were
    // refreshed. setCMOSInicializada(true) comes last, so an exception in any earlier step leaves
    // the store flagged uninitialised and the constructor repeats this next time.
    String numSerie = this.getLeituraNumeroSerie();

    atualizaTabelaANFs();
    atualizaTabelaPgtos();
    atualizaTabelaTributacoes();
    // 3 is TOT_TRIB_TODAS, so the initial and current snapshots start out equal.
    atualizaTotaisTributacoes(3);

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
    // The copy is written next to the input, as its absolute path plus "_temp.txt", and later
    // renamed over it.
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

      // An empty or missing file is left untouched, since File.length returns 0 for both.
      if(tamArqEntrada<1){
        return;
      }

      fisArqEntrada = new FileInputStream(arqEntrada);
      disArqEntrada = new DataInputStream(fisArqEntrada);
      lnrArqEntrada = new LineNumberReader(new InputStreamReader(disArqEntrada));
      frArqEntrada = new FileReader(arqEntrada);
      bfArqEntrada = new BufferedReader(frArqEntrada);

      // Skipping the whole length makes LineNumberReader count the line terminators, which gives
      // numLinhas. The length is in bytes and skip counts characters; the two coincide for
      // single-byte content.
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
        // Reads numLinhas + 1 lines. The last one, the text after the final terminator, is dropped
        // only when it starts with "EAD". Every copied line is trimmed.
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
      // The original is deleted before the temporary copy is renamed onto its path. An IOException
      // anywhere is only logged, so callers cannot tell whether the line was removed.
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

  // Positional capability arguments defined by the base class. They are passed unchanged and not
  // read again here.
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
    // Turns off the base-class truncaImposto option for this printer.
    setTruncaImposto(false);
    
    final String msgDbg = "ImpressoraFiscalIBMSJ6::ImpressoraFiscalIBMSJ6() -> ";

    try {
      // There is one protocol instance per port name. Failures are wrapped in
      // ExcecaoErroInicializacaoPeriferico with the original code.
      proto = ProtocoloIBMSJ6.getInstancia(ser);
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico(this,
          e.getCodigo(), e);
    }

    // cache and cmosImp both come from the protocol instance, so they can only be taken after
    // getInstancia succeeded.
    cache = proto.getCache();

    cmosImp = proto.getCMOS();

    serial = ser;

    this.cmos = cmos;

    String numSerie;

    try {
      // The link must be open before the serial-number query below.
      proto.abrirComunicacao();
      numSerie = "";
    } catch (ExcecaoLocal e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }

    try {
      // The printer's serial number is compared below with the one stored at initialisation.
      numSerie = this.getLeituraNumeroSerie();
    } catch (ExcecaoErroImpressora e) {
      throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
    }

    // The box-drawing strings of the base class are reduced to the ASCII characters '+', '-' and
    // '|'.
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

    try {
      // Stored data counts as valid only if it is flagged initialised and tied to the same serial
      // number. Connecting another printer to this store therefore forces a full inicializaCMOS;
      // otherwise only the tables are reread and the density is set.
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

  public static void main(String [] args)
  {
      // A port name is required. The base main receives the class name, the port and fixed
      // settings in the order of the constructor's veloc, bitsDad, parid and bitsPrd parameters:
      // 115200, 8, N, 1.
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

  /**
   * Nothing is sent; document alignment is a no-op for this printer.
   */
  public void alinhaDocumento() throws ExcecaoErroImpressora {
  }

  public void atualizaRelogio(Data data) throws ExcecaoErroImpressora {

	RetornoIF rc =  new RetornoIF();
	setFlagReenvio(false);

    // A null argument returns before any command is sent.
    if(data == null){
      return;
    }

    // The values sent come from a fresh Data(), the host's current date and time. The argument
    // only decides whether the command is sent at all.
    data = new Data();

    String dd = String.valueOf(data.getDia());
    String mm = String.valueOf(data.getMes());
    String aa = String.valueOf(data.getAno());
    String hh = String.valueOf(data.getHora().getHoras());
    String nn = String.valueOf(data.getHora().getMinutos());
    String ss = String.valueOf(data.getHora().getSegundos());

    // 18-byte command, opcode 0x16, with DDMMYYYYHHNNSS in ASCII from offset 4. Each two-digit
    // field is zero padded; e.g. 5 minutes becomes "05".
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

    // The year is copied as exactly four characters, so Data.getAno must return a four-digit year.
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
    
    // If the printer rejects the command, it is sent again with byte 3 set to 3. That second reply
    // is not tested, so no printer error leaves the method from this step.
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

    // The count is clamped to at most 15. Negatives become 1, while 0 is sent as is; e.g. 20 sends
    // 15 and -3 sends 1.
    if(qtdLin < 0){
      qtdLin = 1;
    }
    else if(qtdLin > 15){
      qtdLin = 15;
    }

    cmd[0] = 27;
    cmd[1] = 'f';
    // Opcode 0xEC takes the line count as a raw byte.
    cmd[2] = (byte) 0xEC;
    cmd[3] = (byte) qtdLin;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);
  }

  public void cancelaCNF() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[4];

    cmd[0] = 27;
    cmd[1] = 'f';
    // Opcode 0xA7 cancels the non-fiscal document; cancelaCNFAnterior sends exactly the same
    // bytes.
    cmd[2] = (byte) 0xA7;
    cmd[3] = (byte) 0;

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd);

    proto.testaRetornoIF(rc);

    // Cutting is best effort: its errors and unsupported-command exceptions are swallowed, here
    // and after the other closing commands.
    try{
    	cortaCupom();
    }catch (ExcecaoErroImpressora ep){
    }catch (ExcecaoComandoNaoSuportado ec){
    }

    // The printer already accepted the cancel, so a store failure is reported as PER730 marked
    // accepted and not resendable, which tells the caller not to repeat the command.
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
    // Queued non-fiscal lines are discarded together with the document.
    try {
      cmosImp.beginTransaction();
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }
  }

  /**
   * Same sequence as cancelaCNF: cancel, cut, reset position and comment count, then clear the
   * queued lines.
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

  public void cancelaCupomVenda() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[4];

    cmd[0] = 27;
    cmd[1] = 'f';
    // Opcode 0x07 cancels the sales receipt; cancelaCupomVendaAnterior uses the same bytes.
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
    	// Situation 2 is the value the other closing paths also write. The sold-item counter
    	// restarts at 0 for vendeProduto and the discount commands.
    	cmosImp.setSituacao(2L);
    	cmosImp.setNumItemsVendidosUn(0);
    	cmosImp.setQtdLNF(0);
    	cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
    	proto.trataErroCMOS(e, true);
    }

    try {
    	// Both snapshots are refreshed so the next receipt starts from equal totals. The cancel
    	// has already gone through, so a read failure is marked accepted and not resendable.
    	atualizaTotaisTributacoes(3);
    } catch (ExcecaoErroImpressora e) {
    	e.setComandoAceito(true);
    	e.setPodeReenviar(false);
    	throw e;
    }
  }

  /**
   * Same as cancelaCupomVenda, except that the item counter and the tax snapshots are left
   * unchanged.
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

    public void cancelaVendaProduto( String cod, 
        String desc, String tot,  CSIBigDecimal valUnit, 
        CSIBigDecimal qtde,  CSIBigDecimal valTot, 
        String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, 
        String descrDesc, int numItem )
        throws ExcecaoErroImpressora
    
    {
        String strAux = null;
        byte[] cmd = new byte[7];
        
        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        // Opcode 0xD3 sub-code 1 cancels one item, given by its 3-digit number.
        cmd[2] = (byte)0xd3;
        cmd[3] = (byte)0x01;  // complemento
        
        // Se numItem vier com -1, significa que é o último item. Senao, é o item informado
        if(numItem == -1 ) {
        	try {
        		// -1 stands for the last item, whose number is the sold-item counter kept by
        		// vendeProduto.
        		numItem = cmosImp.getNumItemsVendidos();
        	} catch(ExcecaoLocal excLocal) { 
        		proto.trataErroCMOS( excLocal, false );
        	}
        }
        // The item number is zero padded to three digits; e.g. 7 becomes "007".
        strAux = Formatador.justificarTexto( String.valueOf (numItem), 3, 
            false, '0' );        
        System.arraycopy( strAux.getBytes(), 0, cmd, 4, 3 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
    }

    public void cortaCupom() throws
        ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

        RetornoIF rc = new RetornoIF();
        byte[] cmd = new byte[4];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        // Opcode 0xEE cuts the paper. Callers that cut after closing commands ignore its failures.
        cmd[2] = (byte)0xee; // comando
        cmd[3] = (byte)0x00; // compemento(vazio)

        setFlagReenvio( false );
        rc = proto.enviaRecebeCmdo (cmd);
        proto.testaRetornoIF( rc );

    }

    public void desabilita() throws ExcecaoPerifericos
    {
        // Closes the link only while enabled, so a second call does nothing.
        if ( getHabilitado() )
        {
            proto.fecharComunicacao();
            setHabilitado( false );
        }
    }

    public void descontoVendaProduto( String cod, 
        String desc, String tot,  CSIBigDecimal valUnit, 
        CSIBigDecimal qtde,  CSIBigDecimal valTot, 
        String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, 
        String descrDesc, int numItem )
        throws ExcecaoErroImpressora
    {
        String strAux = null;
        byte[] cmd = new byte[15];
        
        /* Verifica se o valor de desconto e'diferente de 0 */
    	if(valDesc.equals(CSIBigDecimal.ZERO) )
        { 
    		// A zero discount sends nothing.
    		return;        
        }

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0xd3;
        // Opcode 0xD3 sub-code 3 applies a value discount to one item; vendeProduto sends the same
        // command for its discount step.
        cmd[3] = (byte)0x03;  // complemento  
        
        // Se numItem vier com -1, significa que é o último item. Senao, é o item informado
        if(numItem == -1 ) {
	        try {
	        	numItem = cmosImp.getNumItemsVendidos();
	        } catch(ExcecaoLocal excLocal) { 
	            proto.trataErroCMOS( excLocal, false );
	        }
        }
        
        strAux = Formatador.justificarTexto( String.valueOf (numItem), 3, 
            false, '0' );

        System.arraycopy( strAux.getBytes(), 0, cmd, 4, 3 );
        // The value is truncated to two decimals, the point removed and the result left padded to
        // 8 digits; e.g. 1.239 gives "1.23", then "123", then "00000123".
        strAux = valDesc.setScale(2, BigDecimal.ROUND_DOWN).toString();
        strAux = strAux.replaceAll("\\.", "");
        strAux = Formatador.justificarTexto( strAux, 8, false, '0' );
        System.arraycopy( strAux.getBytes(), 0, cmd, 7, 8 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
    }

    public void emiteLeituraFiscalData( Data dtIni, Data dtFim, 
        boolean relResum ) throws ExcecaoErroImpressora
    {
        String diaIni = null;
        String mesIni = null;
        String anoIni = null;
        String diaFim = null;
        String mesFim = null;
        String anoFim = null;
                
        
        // Both dates are rendered as DDMMYYYY and copied to offsets 4 and 12 of the 20-byte
        // command.
        diaIni = Formatador.justificarTexto( 
            String.valueOf( dtIni.getDia() ), 2 , false, '0' );
        mesIni = Formatador.justificarTexto( 
           String.valueOf( dtIni.getMes() ), 2 , false, '0' );
        anoIni = String.valueOf( dtIni.getAno() );

        diaFim = Formatador.justificarTexto( 
            String.valueOf( dtFim.getDia() ), 2 , false, '0' );
        mesFim = Formatador.justificarTexto( 
            String.valueOf( dtFim.getMes() ), 2 , false, '0' );
        anoFim = String.valueOf( dtFim.getAno() );

        
        byte[] cmd = new byte[20];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0x15; // comando
        // Complement 'B' requests the summary version of the report, 0x02 the full one.
        if( relResum )
            cmd[3] = (byte)'B'; // complemento 
        else
            cmd[3] = (byte)0x02; // complemento

        System.arraycopy( diaIni.getBytes(), 0, cmd, 4, 2 );
        System.arraycopy( mesIni.getBytes(), 0, cmd, 6, 2 );
        System.arraycopy( anoIni.getBytes(), 0, cmd, 8, 4 );
        System.arraycopy( diaFim.getBytes(), 0, cmd, 12, 2 );
        System.arraycopy( mesFim.getBytes(), 0, cmd, 14, 2 );
        System.arraycopy( anoFim.getBytes(), 0, cmd, 16, 4 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
        // Cutting after the report is best effort; its failures are ignored.
        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
    }

    public void emiteLeituraFiscalReducao( int redIni, int redFim, 
        boolean relResum ) throws ExcecaoErroImpressora
    {
        String strAux = null;
        byte[] cmd = new byte[12];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0x15; // comando
        // Complement 'D' requests the summary version, 0x04 the full one. Two 4-digit reduction
        // numbers follow; e.g. 12 and 15 become "0012" and "0015".
        if( relResum )
            cmd[3] = (byte)'D'; // complemento 
        else
            cmd[3] = (byte)0x04; // complemento   

        strAux = Formatador.justificarTexto( 
            String.valueOf( redIni ), 4, false, '0' );
        System.arraycopy( strAux.getBytes(), 0, cmd, 4, 4 );

        strAux = Formatador.justificarTexto( 
            String.valueOf( redFim ), 4, false, '0' );
        System.arraycopy( strAux.getBytes(), 0, cmd, 8, 4 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );

        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
    }

    public void emiteLeituraX() throws ExcecaoErroImpressora 
    {
        byte[] cmd = new byte[4];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        // Opcode 0x14 prints the X reading; iniciaDia uses it to open the day.
        cmd[2] = (byte)0x14; // comando
        cmd[3] = (byte)0x00; // complemento    

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );

        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
    }

    public void encerraDia() throws ExcecaoErroImpressora 
    {
        final String msgDbg =  "ImpressoraFiscalIBMSJ6::encerraDia() -> ";
    	// The combined state from getEstadoFiscal decides whether anything needs to be sent.
    	long situacao = getEstadoFiscal();
    	
    	// Verifica situacao da impressora
        if( (situacao & ((long)Math.pow(2,0))) == ((long)Math.pow(2,0)) )
        {
            // Impressora ja efetuou a reducao
            CSIDebug.println(msgDbg +  "Impressora ja reduzida!");
            // Bit 0x1 already set means the day is closed. The method returns without a command,
            // so a repeated call does no harm.
            return;
        }

        byte[] cmd = new byte[4];
        cmd[0] = (byte)0x1B;  //iniciador
        cmd[1] = (byte)0x66;  //marca comandos NF
        // Opcode 0x13 closes the day.
        cmd[2] = (byte)0x13; // comando (encerra dia)
        cmd[3] = (byte)0x00; // complemento
        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        Data dtEcf = null;
        try {
        	proto.testaRetornoIF( rc );
        } catch( ExcecaoErroProblemasPapel e ) {
        	// A paper problem reported together with an accepted command still records situation 1
        	// before the error is rethrown. Other errors propagate with the store unchanged.
        	if(e.getComandoAceito() ) {
	        	// Comando aceito apesar do problema de papel: registra a reducao
	            try
	            {
	                cmosImp.beginTransaction();
	                cmosImp.setSituacao( (long)Math.pow(2,0) );
	                cmosImp.commitTransaction();
	            }
	            catch( ExcecaoLocal excLocal ) {
					proto.trataErroCMOS( excLocal, true );
	            }
        	}
        	throw e;
        }
        
  	
        // Ajusta relogio do ECF.
        
        // erro ao ajustar relogio do ECF n deve impedir fechamento de caixa
        try {
            // Clock read failures are only logged and leave dtEcf null for the calculation below.
            dtEcf = getLeituraDataAtual();
        }
        catch( Exception e ) {
        	CSIDebug.println( msgDbg + "Erro lendo data atual do ECF!" ); 		
        }
        // Calcula o novo horario do ECF, se for preciso ajusta-lo.
        Data novoHorario = calculaNovoHorarioECF( dtEcf );
        // The clock is adjusted only when calculaNovoHorarioECF, from the base class, returns a
        // non-null time; failures while setting it are only logged.
        if( novoHorario != null ) {
        	try {
        		atualizaRelogio( novoHorario );
        	} catch( Exception e ) { // erro generico
	        	CSIDebug.println( msgDbg + "Erro ajustando o relogio do ECF!" );
	        	CSIDebug.println( msgDbg + "Excecao: " + e );
        	}
        }
        
        

        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}
        
        
        try
        {
            cmosImp.beginTransaction();
            // Situation 1 is written after the cut; getEstadoFiscalEcf also reports 1 when byte 38
            // is 0.
            cmosImp.setSituacao( (long)Math.pow(2,0) );
            cmosImp.commitTransaction();
        }
        catch( ExcecaoLocal excLocal ) 
		{
			proto.trataErroCMOS( excLocal, true );	
		}        
    }

    public void finalizaCNF() throws ExcecaoErroImpressora
    {
    	
    	// Queued lines are printed first, while the document is still open, and 0xDE then closes
    	// it.
    	this.imprimeLinhasNaoFiscais();
		
        byte[] cmd = new byte[4];

        cmd[0] = (byte)0x1B; //iniciador
        cmd[1] = (byte)0x66; //marca comandos NF
        cmd[2] = (byte)0xDE; // comando
        cmd[3] = (byte)0x00; // complemento  

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );

        // Vai cortar papel
        try 
        {
            cortaCupom( );
        } 
        catch( ExcecaoErroImpressora ex){}
        catch( ExcecaoComandoNaoSuportado ex){}

        // Atualiza posicao de envio do comando.
        try //atualiza o posicionador 
        { 
            cmos.beginTransaction();        
            cmos.setIndicadorPosicaoComando( 0 ); 
            cmos.setQuantLinhasComentario( 0 );
            cmos.commitTransaction();
        } 
        catch( ExcecaoNaoLocal excNaoLocal ) //comando aceito (cupom cortado) mas nao atualizou o cmos.
        {
            // A store failure here becomes PER730, flagged not accepted and not resendable.
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito( false );
            ee.setPodeReenviar( false );
            throw ee; //throw excecao de que o cmos nao foi atualizado
        }

        try
        {
            cmosImp.beginTransaction();
            // Situation 2 marks the document as closed.
            cmosImp.setSituacao( (long)Math.pow(2,1) );
            cmosImp.commitTransaction();
        }
        catch( ExcecaoLocal excLocal ) 
		{
			proto.trataErroCMOS( excLocal, true );	
		}
    }    

    public void totalizaCNV() throws ExcecaoErroImpressora
    {
        RetornoIF rc = new RetornoIF();

        //obtem o posicionador
        int posic = 0;
        // The stored position decides whether the totalisation has already run; only position 0
        // sends anything.
        posic = cmos.getIndicadorPosicaoComando();

        ExcecaoErroImpressora e = null;

        // posic is a local copy, and this method never writes it back to cmos.
        if( posic == 0 ) // leitura inicial
        {
            byte[] cmd = new byte[4];

            cmd[0] = (byte)0x1B; //iniciador
            cmd[1] = (byte)0x66; //marca comandos NF
            // Opcode 0xA4 totalises the non-fiscal receipt; finalizaCNV sends the same command as
            // its first step.
            cmd[2] = (byte)0xA4; // comando
            cmd[3] = (byte)0x00; // complemento   

            setFlagReenvio( false );
            rc = proto.enviaRecebeCmdo( cmd );
            try
            {
                proto.testaRetornoIF( rc );
            }
            catch( ExcecaoErroImpressora ee )
            {
                e = ee;
                // Failures are marked resendable and not accepted.
                e.setPodeReenviar( true );
                e.setComandoAceito( false );
            }
            
            if( e == null )
            {
                // getEstadoFiscal queries the printer again, so the stored value reflects the
                // state after totalisation.
                long estado = getEstadoFiscal();
                try
                {
                    // On success bit 0x40000 is added to the combined state and stored. OR-ing
                    // after the check gives the same result as always OR-ing.
                    cmosImp.beginTransaction();
                    if( (estado & ((long)Math.pow(2,18))) == 0L )
                        estado |= (long)Math.pow(2,18);
                    cmosImp.setSituacao( estado );
                    cmosImp.commitTransaction();
                }
                catch( ExcecaoLocal ee ) 
                {
                    proto.trataErroCMOS( ee, true );
                }
            }
            
            //se nao ocorreu erro ou o codigo de erro e' 200
            if( (e==null) || (rc.codErro == 200) ) posic = 1;          
        }
    }

    public void finalizaCNV( String[] linhasImp )
        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        
        RetornoIF rc = new RetornoIF();

        //obtem o posicionador
        int posic = 0;
        // Resumable sequence driven by the stored position: 0 totalises (0xA4), 1 sends the
        // payment with texts (0xA5), 2 closes (0xA6), 3 cuts, then back to 0. Each step runs only
        // if the previous one left no error. The reached position is saved at the end, before any
        // error is rethrown, so a retry skips completed steps.
        posic = cmos.getIndicadorPosicaoComando();
        
        ExcecaoErroImpressora e = null;
        
        if( posic == 0 ) // totaliza o comprovante
        {
            byte[] cmd = new byte[4];

            cmd[0] = (byte)0x1B; //iniciador
            cmd[1] = (byte)0x66; //marca comandos NF
            cmd[2] = (byte)0xA4; // comando
            cmd[3] = (byte)0x00; // complemento   

            setFlagReenvio( false );
            rc = proto.enviaRecebeCmdo( cmd );
            try
            {
                proto.testaRetornoIF( rc );
            }
            catch( ExcecaoErroImpressora ee )
            {
                e = ee;
                e.setPodeReenviar( true );
                e.setComandoAceito( false );
            }
             
            if( e == null )
            {
                long estado = getEstadoFiscal();
                try
                {
                    cmosImp.beginTransaction();
                    if( (estado & ((long)Math.pow(2,18))) == 0L )
                        estado |= (long)Math.pow(2,18);
                    cmosImp.setSituacao( estado );
                    cmosImp.commitTransaction();
                }
                catch( ExcecaoLocal ee ) 
                {
                    proto.trataErroCMOS( ee, true );
                }
            }
            
            //se nao ocorreu erro ou o codigo de erro e' 200
            if( (e==null) || (rc.codErro == 200) ) posic = 1;            
        }
        
        // Reached in the same call after step 0, or on a retry whose stored position is 1. Error
        // code 200 advances the position even though e stays set, and then the payment is skipped
        // in this call.
        if( posic == 1 ) // pagamento e linhas nao fiscais
        {
            if( e==null )
            {
                CSIBigDecimal valorPgto = null;
                String codFormaPgto = null;
                String linha01 = null;
                String linha02 = null;
                String strAux = null;
                String linhaNF = null;
                int numLNF = 0;
                byte[] cmd = new byte[101];

                cmd[0] = (byte)0x1B; //iniciador
                cmd[1] = (byte)0x66; //marca comandos NF
                cmd[2] = (byte)0xA5; // comando
                cmd[3] = (byte)0x00; // complemento 

                try
                {
                    // The payment form code and amount come from the store: iniciaCNV saved the
                    // code and somaEmANF accumulated the value.
                    codFormaPgto = cmosImp.getCNVPgt();
                    valorPgto = cmosImp.getANFVal();

                    // Up to the first two queued lines are copied into the two text fields of the
                    // payment command, padded to 48 and 32 columns.
                    numLNF = cmosImp.getQtdLNF();
                    if( numLNF == 0 )
                    {
                        linha01 = "";
                        linha02 = "";
                    }
                    else if( numLNF == 1 )
                    {
                        linha01 = cmosImp.getLinhasNF()[0];
                        linha02 = "";
                    }
                    else if( numLNF > 1 )
                    {
                        linha01 = cmosImp.getLinhasNF()[0];
                        linha02 = cmosImp.getLinhasNF()[1];
                    }

                    linha01 = Formatador.justificarTexto( linha01, 
                        48, true, ' ' );
                    linha02 = Formatador.justificarTexto( linha02, 
                        32, true, ' ' );
                }
                catch( ExcecaoLocal ee ) 
                { 
                    proto.trataErroCMOS( ee, false );
                }

                // Payment layout: code (2) at 4, amount (13) at 6, "01" at 19, text 1 (48) at 21
                // and text 2 (32) at 69, 101 bytes in all. The code must be at least two
                // characters long.
                System.arraycopy( codFormaPgto.getBytes(), 0, cmd, 4, 2 );

                // The amount is truncated to cents, the point removed and the result left padded
                // to 13 digits; e.g. 25.5 gives "25.50", then "0000000002550".
                strAux = valorPgto.setScale(2, BigDecimal.ROUND_DOWN).toString();
                strAux = strAux.replaceAll("\\.", "");
                strAux = Formatador.justificarTexto( strAux, 13, false, '0' );
                System.arraycopy( strAux.getBytes(), 0, cmd, 6, 13 );
                System.arraycopy( "01".getBytes(), 0, cmd, 19, 2 );
                System.arraycopy( linha01.getBytes(), 0, cmd, 21, 48 );
                System.arraycopy( linha02.getBytes(), 0, cmd, 69, 32 );            

                setFlagReenvio( false );
                rc = proto.enviaRecebeCmdo( cmd );
                // Extra lines are queued and flushed after the payment command was sent but before
                // its reply is tested. A blank line is queued as a single '.' in a 48-column
                // field.
                if (linhasImp != null && linhasImp.length > 0) {
	    			for(int i = 0; i < linhasImp.length; i++) {

	    				linhaNF = linhasImp[ i ];
	    				if( linhaNF.trim().equals( "" ) ) {
		    				 // linha em branco e' impressa como um ponto
		            		imprimeLinhaNaoFiscal( Formatador.justificarTexto( ".", 48, false, ' ' ) );
	    				}
	    				else {	    					
	    					imprimeLinhaNaoFiscal( linhaNF ); 
	    				}
	                }
	                imprimeLinhasNaoFiscais();
                }
                
                            
                try { proto.testaRetornoIF( rc ); }
                catch( ExcecaoErroImpressora ee )
                {
                    // Error 23 is not treated as a failure, so the step still advances.
                    if( rc.codErro != 23 ) //o erro 23 nao e' tratado como falha
                    {
                        e = ee;
                        e.setPodeReenviar( true );
                        e.setComandoAceito( false );
                    }
                }
                if( (e==null) || (rc.codErro == 200) ) posic = 2; 
                
                //pega situacao da impressora.
                long estado = getEstadoFiscal();
                boolean ehVinc = false;
                // Linked-payment bookkeeping happens only when bits 0x4 or 0x40 are set. A form
                // marked linked in the cached payment table is added to the linked table, so
                // iniciaCV can find its sequence.
                if( (((estado & ((long)Math.pow(2,2)))) == (long)Math.pow(2,2)) 
                    || (((estado & ((long)Math.pow(2,6)))) == (long)Math.pow(2,6)) )
                {
                    for( int ct = 0; ct < cache.tabPgtoInd.length; ct++ )
                    {
                        if( cache.tabPgtoInd[ct] != null )
                        {
                            if( cache.tabPgtoInd[ct].equals( codFormaPgto ) )
                            {
                                if( cache.tabPgtoVinc[ct] == true ) ehVinc = true;
                            }
                        }
                    }
                }
                if( e == null )
                {
                    try
                    {
                        cmosImp.beginTransaction();
                        // The payment counter is incremented and bit 0x100000 set in the same
                        // transaction.
                        cmosImp.setQtdPgto( cmosImp.getQtdPgto() + 1 );
                        if( ehVinc ) cmosImp.addToVincTab( codFormaPgto );

                        if( ((estado & ((long)Math.pow(2,20))) == 0L) )
                            estado |= ((long)Math.pow(2,20));
                        cmosImp.setSituacao( estado );
                        cmosImp.commitTransaction();
                    }
                    catch( ExcecaoLocal ee ) 
                    { 
                        proto.trataErroCMOS( ee, true );
                    }
                }
            }
        }

        if( posic == 2 ) // encerra o comprovante
        {
            if( e == null )
            {
                byte[] cmd = new byte[4];

                cmd[0] = (byte)0x1B; //iniciador
                cmd[1] = (byte)0x66; //marca comandos NF
                cmd[2] = (byte)0xA6; // comando
                cmd[3] = (byte)0x00; // complemento 

                setFlagReenvio( false );
                rc = proto.enviaRecebeCmdo( cmd );
                try
                {
                    proto.testaRetornoIF( rc );
                }
                catch( ExcecaoErroImpressora ee )
                {
                    e = ee;
                    e.setPodeReenviar( true );
                    e.setComandoAceito( false );
                }
                
                if( (e==null) || (rc.codErro == 200) ) posic = 3;
                if( e == null )
                {
                    try
                    {
                        cmosImp.beginTransaction();
                        // Situation 2 once the receipt is closed.
                        cmosImp.setSituacao((long)Math.pow(2,1));
                        cmosImp.commitTransaction();
                    }
                    catch( ExcecaoLocal ee ) 
                    { 
                        proto.trataErroCMOS( ee, false );
                    }
                }
            }
        }
        
        if( posic == 3 && e == null ) // corta o cupom
        {
            try 
            {
                cortaCupom( );
            } 
            catch( ExcecaoErroImpressora ee ){ e = ee; }
            catch( ExcecaoComandoNaoSuportado ee ){}

            // A paper problem on the cut is not reported, so the position can return to 0.
            if( e instanceof ExcecaoErroProblemasPapel ) e = null; //exe de papel acabou nao configurada

            if( e == null )
                posic = 0;
        }

        try //atualiza o posicionador 
        { 
            // The reached position is stored even when a step failed. A store failure here is
            // reported as accepted and not resendable.
            cmos.beginTransaction();        
            cmos.setIndicadorPosicaoComando( posic ); 
            cmos.commitTransaction();
        }
        catch( ExcecaoNaoLocal excNaoLocal ) //comando aceito (cupom cortado) mas nao atualizou o cmos.
        {
            ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
            eee.setComandoAceito( true );
            eee.setPodeReenviar( false );
            throw eee; //throw excecao de que comando foi aceito mas nao foi atualizado local
        }
        if( e != null ) throw e;
    }

	public void finalizaCNV(String[] formas, CSIBigDecimal[] valores,
			String[] mensagens) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {
		RetornoIF rc = new RetornoIF();
		int posic = 0;

		// Same four resumable steps as finalizaCNV(String[]). Step 1, however, sends one 0xA5
		// command per payment form with its own amount and message instead of the stored code and
		// value.
		posic = cmos.getIndicadorPosicaoComando();
		ExcecaoErroImpressora e = null;
		if (posic == 0) {
			byte cmd[] = new byte[4];
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0xA4);
			cmd[pos++] = (byte) (0x00);
			setFlagReenvio(false);
			rc = proto.enviaRecebeCmdo(cmd);
			try {
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
				ee.setPodeReenviar(true);
				e.setComandoAceito(false);
			}
			if (e == null) {
				long estado = getEstadoFiscal();
				try {
					cmosImp.beginTransaction();
					if ((estado & 0x40000L) == 0) {
						estado |= 0x40000L;
					}
					cmosImp.setSituacao(estado);
					cmosImp.commitTransaction();
				} catch (ExcecaoLocal ee) {
					proto.trataErroCMOS(ee, true);
				}
			}
			if ((e == null) || (rc.codErro == 200)) {
				posic = 1;
			}
		}
		if ((posic == 1) && (e == null)) {
			CSIBigDecimal valorPgto = null;
			String codFormaPgto = null;
			String linha01 = null;
			String linha02 = null;
			String strAux = null;
			byte[] cmd = new byte[101];
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0xA5);
			cmd[pos++] = (byte) (0x00);

			// The buffer is reused: pos returns to 4 for each form and every field is rewritten,
			// so each send carries only that form's data. Only the reply to the last send is
			// tested below.
			if (formas != null && formas.length > 0) {
				for (int i = 0; i < formas.length; i++) {
					// cada forma de pagamento reaproveita o mesmo comando, a partir do cabecalho
					pos = 4;
					codFormaPgto = formas[i];
					valorPgto = valores[i];

					// A message is split at 48 characters: the first 48 go to text 1 and the rest
					// to text 2, padded to 32. A null or empty message leaves both texts blank.
					if (mensagens != null && mensagens[i] != null && mensagens[i].length() > 0) {
						linha01 = mensagens[i].substring(0, Math.min(48, mensagens[i].length()));
						linha02 = mensagens[i].substring(Math.min(48, mensagens[i].length()));
					}
					else {
						linha01 = "";
						linha02 = "";
					}

					linha01 = Formatador.justificarTexto(linha01, 48, true, ' ');
					linha02 = Formatador.justificarTexto(linha02, 32, true, ' ');

					System.arraycopy(codFormaPgto.getBytes(),0,cmd,pos,2);
					pos += 2;
					// setScale(2, 1) uses mode 1, BigDecimal.ROUND_DOWN, so amounts are truncated
					// to cents as in the other payment paths.
					strAux = valorPgto.setScale(2, 1).toString();
					strAux = strAux.replaceAll("\\.", "");
					strAux = Formatador.justificarTexto(strAux, 13, false, '0');
					System.arraycopy(strAux.getBytes(),0,cmd,pos,13);
					pos += 13;
					System.arraycopy("01".getBytes(),0,cmd,pos,2);
					pos += 2;
					System.arraycopy(linha01.getBytes(),0,cmd,pos,48); // Texto 01
					pos += 48;
					System.arraycopy(linha02.getBytes(),0,cmd,pos,32); // Texto 02
					pos += 32;

					setFlagReenvio(false);
					rc = proto.enviaRecebeCmdo(cmd);
				}
			}

			try {
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora ee) {
				// o erro 23 nao interrompe a finalizacao
				if (rc.codErro != 23) {
					e = ee;
					ee.setPodeReenviar(true);
					e.setComandoAceito(false);
				}
			}
			if ((e == null) || (rc.codErro == 200)) {
				posic = 2;
			}

			long estado = getEstadoFiscal();

			boolean temFormaVinculadaCupomNaoFiscal = false;
			// Linked bookkeeping here tests bits 0x8 or 0x40 and runs only when no error occurred.
			// Each form marked linked in the cache is counted once, added to the linked table and
			// bit 0x100000 is set.
			if ((e == null) && ((estado & 0x00000008L) == 0x00000008L || (estado & 0x00000040L) == 0x00000040L)) {
				for (int i = 0; i < formas.length; i++) {
					codFormaPgto = formas[i];
					for (int ct = 0; ct < cache.tabPgtoInd.length; ct++) {
						if (cache.tabPgtoInd[ct] != null
								&& cache.tabPgtoInd[ct].equals(codFormaPgto)
								&& cache.tabPgtoVinc[ct]) {
							try {
								cmosImp.beginTransaction();
								cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
								cmosImp.addToVincTab(codFormaPgto);
								temFormaVinculadaCupomNaoFiscal = true;
								if ((estado & 0x100000L) == 0) {
									estado |= 0x100000L;
								}
								cmosImp.setSituacao(estado);
								cmosImp.commitTransaction();
								break;
							} catch (ExcecaoLocal ee) {
								proto.trataErroCMOS(ee, true);
							}
						}
					}
				}
				// If no form was linked, the payment code stored by iniciaCNV is registered as
				// linked anyway, so a linked entry exists after this branch.
				if (!temFormaVinculadaCupomNaoFiscal) {
					try {
						cmosImp.beginTransaction();
						codFormaPgto = cmosImp.getCNVPgt();
						cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
						cmosImp.addToVincTab(codFormaPgto);
						temFormaVinculadaCupomNaoFiscal = true;
						if ((estado & 0x100000L) == 0) {
							estado |= 0x100000L;
						}
						cmosImp.setSituacao(estado);
						cmosImp.commitTransaction();
					} catch (ExcecaoLocal ee) {
						proto.trataErroCMOS(ee, true);
					}
				}
			}
		}

		if ((posic == 2) && (e == null)) {
			byte[] cmd = new byte[4];
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0xA6);
			cmd[pos++] = (byte) (0x00);
			setFlagReenvio(false);
			rc = proto.enviaRecebeCmdo(cmd);
			try {
				proto.testaRetornoIF(rc);
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
				ee.setPodeReenviar(true);
				e.setComandoAceito(false);
			}
			if ((e == null) || (rc.codErro == 200)) {
				posic = 3;
			}
			if (e == null) {
				try {
					cmosImp.beginTransaction();
					// Situation 2 once the receipt is closed.
					cmosImp.setSituacao(2L);
					cmosImp.commitTransaction();
				} catch (ExcecaoLocal ee) {
					proto.trataErroCMOS(ee, false);
				}
			}
		}
		if ((posic == 3) && (e == null)) {
			try {
				cortaCupom();
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
			} catch (ExcecaoComandoNaoSuportado ee) {
			}
			if (e instanceof ExcecaoErroProblemasPapel) {
				e = null;
			}
			if (e == null) {
				posic = 0;
			}
		}
		try {
			cmos.beginTransaction();
			// The position is written last. A store failure gives PER730; otherwise any pending
			// step error is thrown.
			cmos.setIndicadorPosicaoComando(posic);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ee) {
			ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
			eee.setComandoAceito(true);
			eee.setPodeReenviar(false);
			throw eee;
		}
		if (e != null) {
			throw e;
		}
	}

	/**
	 * Finaliza cupom não fiscal.
	 *
	 * @throws ExcecaoErroImpressora
	 * @throws ExcecaoComandoNaoSuportado
	 */
	public void finalizaCNV() throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {
		// Passing null selects the one-argument overload, which adds no extra lines.
		this.finalizaCNV(null);
	}

	public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {
		RetornoIF rc;
		// Queued lines are flushed first; opcode 0x0E then closes the document opened by iniciaCV.
		imprimeLinhasNaoFiscais();
		byte[] cmd = new byte[4];
		int pos = 0;
		cmd[pos++] = (byte) (0x1B);
		cmd[pos++] = (byte) (0x66);
		cmd[pos++] = (byte) (0x0E);
		cmd[pos++] = (byte) (0x00);
		setFlagReenvio(false);
		rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		try {
			cortaCupom();
		} catch (ExcecaoErroImpressora e) {
		} catch (ExcecaoComandoNaoSuportado e) {
		}
		try {
			cmos.beginTransaction();
			cmos.setIndicadorPosicaoComando(0);
			cmos.setQuantLinhasComentario(0);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			// A store failure after the close is reported as PER730, marked not accepted and not
			// resendable.
			ee.setComandoAceito(false);
			ee.setPodeReenviar(false);
			throw ee;
		}
		try {
			cmosImp.beginTransaction();
			// Situation 2 marks the document as closed.
			cmosImp.setSituacao(2L);
			cmosImp.commitTransaction();
		} catch (ExcecaoLocal ee) {
			proto.trataErroCMOS(ee, true);
		}
	}

	/**
	 * Finaliza o horário de verão da impressora.
	 *
	 * @throws ExcecaoErroImpressora
	 */
	public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
		ExcecaoErroImpressora erro = null;
		byte[] cmd = new byte[4];
		boolean aceito = false;
		try {
			int pos = 0;
			cmd[pos++] = (byte) (0x1B);
			cmd[pos++] = (byte) (0x66);
			cmd[pos++] = (byte) (0x16);
			// Opcode 0x16, the clock command, with complement 2 ends summer time;
			// iniciaHorarioVerao sends complement 1.
			cmd[pos++] = (byte) (0x02);
			setFlagReenvio(false);
			RetornoIF rc = proto.enviaRecebeCmdo(cmd);
			proto.testaRetornoIF(rc);
			aceito = true;
		} catch (ExcecaoErroImpressora e) {
			erro = e;
			// A failed reply still counts when the error says the command was accepted. The
			// base-class flag then follows what the printer did, and the error is rethrown
			// afterwards.
			aceito = e.getComandoAceito();
		}
		if (aceito) {
			setHorarioVeraoAtivo(false);
		}
		if (erro != null) {
			throw erro;
		}
	}

	public void finalizaVenda(String msg) throws ExcecaoErroImpressora {
		String linha = null;
		int posic = 0;
		// Resumable sequence: 0 prepares the closing message, 1 queues it, 2 flushes the queued
		// lines, 3 closes the receipt (0x06) and refreshes the tax snapshots, 4 cuts, then back to
		// 0. The reached position is stored at the end.
		posic = cmos.getIndicadorPosicaoComando();
		ExcecaoErroImpressora e = null;

		if (posic == 0) {
			// A null or blank message leaves linha null, which imprimeLinhaNaoFiscal ignores. A
			// retry that starts at position 1 also has linha null, so the message is not queued
			// twice.
			if (msg != null && msg.trim().length() > 0) {
				// The message is padded or cut to the base-class maximum line width.
				linha = Formatador.justificarTexto(msg,
						getTamanhoMaximoLinhaTexto(), true, ' ');
			}
			posic = 1;
		}
		if (posic == 1) {
			try {
				imprimeLinhaNaoFiscal(linha);
			} catch (ExcecaoErroImpressora ee) {
				e = ee;
				ee.setPodeReenviar(true);
				e.setComandoAceito(false);
			}

			// Problemas de papel nao impedem o avanco da posicao do comando
			if (e == null || (e instanceof ExcecaoErroProblemasPapel)) {
				// A paper problem still advances the position, but e stays set, so the later steps
				// are skipped in this call and the error is rethrown at the end.
				posic = 2;
			}
		}
		if (posic == 2) {
			if (e == null) {
				try {
					imprimeLinhasNaoFiscais();
				} catch (ExcecaoErroImpressora ee) {
					e = ee;
					ee.setPodeReenviar(true);
					e.setComandoAceito(false);
				}

				// Problemas de papel nao impedem o avanco da posicao do comando
				if (e == null || (e instanceof ExcecaoErroProblemasPapel)) {
					posic = 3;
				}
			}
		}
		if (posic == 3) {
			if (e == null) {
				byte[] cmd = new byte[4];
				int pos = 0;
				cmd[pos++] = (byte) (0x1B);
				cmd[pos++] = (byte) (0x66);
				// Opcode 0x06 closes the sales receipt.
				cmd[pos++] = (byte) (0x06);
				cmd[pos++] = (byte) (0x00);
				setFlagReenvio(false);
				RetornoIF rc = proto.enviaRecebeCmdo(cmd);
				try {
					proto.testaRetornoIF(rc);
				} catch (ExcecaoErroImpressora ee) {
					e = ee;
					ee.setPodeReenviar(true);
					e.setComandoAceito(false);
				}
				if ((e == null) || (rc.codErro == 200)) {
					posic = 4;
				}
				if (e == null) {
					try {
						cmosImp.beginTransaction();
						cmosImp.setSituacao(2L);
						cmosImp.commitTransaction();
					} catch (ExcecaoLocal ee) {
						proto.trataErroCMOS(ee, true);
					}
					try {
						// Both snapshots are refreshed after closing, so the next receipt starts
						// with equal initial and current totals.
						atualizaTotaisTributacoes(3);
					} catch (ExcecaoErroImpressora ee) {
						e = ee;
						e.setComandoAceito(false);
						e.setPodeReenviar(true);
					}
				}

			}
		}
		if (posic == 4) {
			if (e == null) {
				try {
					cortaCupom();
				} catch (ExcecaoErroImpressora ee) {
					e = ee;
				} catch (ExcecaoComandoNaoSuportado ee) {
				}

				if (e instanceof ExcecaoErroProblemasPapel) {
					e = null;
				}
				if (e == null) {
					posic = 0;
				}
			}
		}
		try {
			cmos.beginTransaction();
			// The position is reset to 0 and then set to posic in the same transaction, so the
			// stored value is posic. The comment line count is cleared in every case.
			cmos.setIndicadorPosicaoComando(0);
			cmos.setQuantLinhasComentario(0);
			cmos.setIndicadorPosicaoComando(posic);
			cmos.commitTransaction();
		} catch (ExcecaoNaoLocal ee) {
			ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
			eee.setComandoAceito(true);
			eee.setPodeReenviar(false);
			throw eee;
		}
		if (e != null) {
			throw e;
		}
	}

	public String gerarArquivoRFD(String dataInicial, String dataFinal, File arquivo, boolean trace) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoRFD() -> ";
		Process pid = null;
		Runtime rt = Runtime.getRuntime();
		// Result string protocol: "FILE:" plus the path on success, "ERROR:" plus a message on
		// known failures. Other exceptions are logged and leave the bare "FILE:".
		String ret = "FILE:";

		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicial + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFinal + "'.");

		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			// The link is closed before the external program runs, and the finally block reopens
			// it on every path.
			this.proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			// Only a Linux host runs the export; on other hosts an error string is returned
			// without running anything.
			if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
				ret = "ERROR:Ambiente operacional invalido!";
			}
			else {
				// Dates are passed exactly as given, followed by the target directory and file
				// name as separate arguments. Runtime.exec splits the string on whitespace, so
				// none of these values may contain spaces.
				String comando = "" + "geraMFDSJ6 " + this.serial + " -cat52 -data " + dataInicial + " " + dataFinal + " "
						+ arquivo.getParent() + " " + arquivo.getName();

				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				try {
					pid = rt.exec(comando);

					String line = "";
					BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
					// imprimindo todas as linhas do retorno do comando

					while ((line = input.readLine()) != null) {
						// Reading stdout to the end waits until the program closes its output,
						// before the file is post-processed.
						CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
					}
					// fechando o BufferedReader do retorno do comando
					input.close();

					// Strips the trailing line that starts with EAD from the generated file.
					removeUltimaLinha(new File(arquivo.getParentFile() + File.separator + arquivo.getName()));
					ret = "FILE:" + arquivo.getPath();
				} catch (IOException e) {
					CSIDebug.println(msgDbg + "Excecao: " + e);
					ret = "ERROR:ERRO AO GERAR RFD";
				}
			}

		} catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'");

		} finally {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				this.proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			} catch (ExcecaoLocal e) {
				// When reopening fails, it is retried in an unbounded loop, so the method does not
				// return while the port cannot be opened.
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						this.proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					} catch (ExcecaoLocal e1) {
						e.printStackTrace();
					}
				}
			}
		}

		CSIDebug.println("retorno metodo RFD--> " + ret);
		return ret;
	}

	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim,
			String caminho, PrivateKey chave) throws ExcecaoErroFiscal,
			ExcecaoNaoLocal, Exception {
		// The target name comes from formatarNomeArqSefaz with prefix "MFD", inside caminho. The
		// work is done by the File overload, whose result is returned.
		String nomeArquivo = formatarNomeArqSefaz("MFD");
		File arquivo = new File(caminho + File.separator + nomeArquivo);
		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath()
				+ File.separator + arquivo.getName());
		return gerarArquivoMFD(dataInicio, dataFim, arquivo);
	}

	private String formatarNomeArqSefaz(String prefixo) {
		Data dataAtual = new Data();
		// The name is prefix + serial number + "_" + YYYYMMDD + "_" + HHMMSS + ".TXT", taken from
		// the host clock; e.g. prefix "MF" and serial "X1" give "MFX1_", the date, "_", the time
		// and ".TXT".
		StringBuffer nomeArquivo = new StringBuffer(prefixo);
		try {
			// A failed serial read is logged, and the name simply lacks the serial part.
			nomeArquivo.append(this.getLeituraNumeroSerie());
		} catch (ExcecaoErroImpressora e) {
			CSIDebug.println("MicExibeMenuFiscal :: formatarArqSefaz :: erro ao pegar o numero de serie da ECF");
			CSIDebug.println(e);
		}
		nomeArquivo.append("_");
		nomeArquivo.append(dataAtual.getAno());
		nomeArquivo.append(StringUtil.completaString(dataAtual.getMes() + "",
				2, '0', true));
		nomeArquivo.append(StringUtil.completaString(dataAtual.getDia() + "",
				2, '0', true));
		nomeArquivo.append("_");
		nomeArquivo.append(StringUtil.completaString(dataAtual.getHora()
				.getHoras()
				+ "", 2, '0', true));
		nomeArquivo.append(StringUtil.completaString(dataAtual.getHora()
				.getMinutos()
				+ "", 2, '0', true));
		nomeArquivo.append(StringUtil.completaString(dataAtual.getHora()
				.getSegundos()
				+ "", 2, '0', true));
		nomeArquivo.append(".TXT");
		return nomeArquivo.toString();
	}

	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal,
			String caminho, PrivateKey chave) throws ExcecaoErroFiscal,
			ExcecaoNaoLocal, Exception {
		// Same naming as the date overload; the work is delegated to the COO File overload.
		String nomeArquivo = formatarNomeArqSefaz("MFD");
		File arquivo = new File(caminho + File.separator + nomeArquivo);
		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath()
				+ File.separator + arquivo.getName());
		return gerarArquivoMFD(cupomInicial, cupomFinal, arquivo);
	}

	/**
	 * Gera o arquivo MFD.
	 * 
	 * @param dataInicio A data inicial da busca.
	 * @param dataFim A data final da busca.
	 * @param arquivo O arquivo a ser gerado.
	 * 
	 * @return Sempre false.
	 */
	public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora{
		final String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoMFD(Data) -> ";
		
	    // Dates are sent as DDMMYYYY with each part zero padded; e.g. day 3 of month 9 gives "03"
	    // + "09" + the four-digit year.
	    Runtime rt = Runtime.getRuntime();
	    Process pid;

	    CSIDebug.println(msgDbg + "Data inicial = '" + dataInicio + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFim + "'.");

		// Formata a data inicial no padrao DDMMAAAA.
		String inicio = StringUtil.justificarTexto(dataInicio.getDia() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getMes() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getAno() + "", 4, false, '0');

		// Formata a data final no padrao DDMMAAAA.
		String fim = StringUtil.justificarTexto(dataFim.getDia() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getMes() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getAno() + "", 4, false, '0');
		
		
		try{
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			String line;
		    pid = null;
		    String os = System.getProperty("os.name");
		    if(!os.equalsIgnoreCase("LINUX")){
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		    }	   
			else{
			    //execute command
				String comando = "geraMFDSJ6 " + this.serial + " -mfd_1704 -data " + inicio + " " + fim + " " + arquivo.getParent() + " " + arquivo.getName();
				// Runs the export with options -mfd_1704 -data. The outcome is not inspected, and
				// the method returns false on every path.
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
		    	try{    	  
		    		pid = rt.exec(comando);
		    		line = "";
		    		BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
		    		while((line = input.readLine()) != null){
		    			CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		    		}
		    		input.close();
					
					File arqEntrada = new File(arquivo.getParentFile() + File.separator + arquivo.getName());
					// The EAD trailer is stripped only if the program's output was read without an
					// IOException.
					removeUltimaLinha(arqEntrada);
			    }
		    	catch(IOException e){
		    		CSIDebug.println(msgDbg + "Excecao: " + e);
		    		CSIDebug.println(e);
		    	}
	    	}
		}
		catch(Exception err){
			CSIDebug.println(err);
			CSIDebug.println(msgDbg + "Erro = '" + err+"'");
		}
		finally{
			try{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal e){
				// Reopening is retried without limit until it succeeds.
				while(true){
					try{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal ex) {
						e.printStackTrace();
					}
				}
			}
		}
		return(false);
	}

	/**
	 * Gera o arquivo MFD.
	 * 
	 * @param cupomInicial O COO inicial da busca.
	 * @param cupomFinal O COO final da busca.
	 * @param arquivo O arquivo a ser gerado.
	 * 
	 * @return Sempre false.
	 */
	public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora{
		final String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoMFD(COO) -> ";
		
	    Runtime rt = Runtime.getRuntime();
	    Process pid;

	    // COO numbers are passed unpadded with -mfd_1704 -coo; otherwise the close, run, strip and
	    // reopen sequence is the same as in the date overload.
	    CSIDebug.println(msgDbg + "cupom inicial = '" + cupomInicial + "'.");
		CSIDebug.println(msgDbg + "cupom final   = '" + cupomFinal + "'.");

		try{
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			String line;
		    pid = null;
		    String os = System.getProperty("os.name");
		    if(!os.equalsIgnoreCase("LINUX")){
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		    }	   
			else{
			    //execute command
				String comando = "geraMFDSJ6 " + this.serial + " -mfd_1704 -coo " + cupomInicial + " " + cupomFinal + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
		    	try{    	  
		    		pid = rt.exec(comando);
		    		line = "";
		    		BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
		    		while((line = input.readLine()) != null){
		    			CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		    		}
		    		input.close();
					
					File arqEntrada = new File(arquivo.getParentFile() + File.separator + arquivo.getName());
					removeUltimaLinha(arqEntrada);
			    }
		    	catch(IOException e){
		    		CSIDebug.println(msgDbg + "Excecao: " + e);
		    		CSIDebug.println(e);
		    	}
	    	}
		}
		catch(Exception err){
			CSIDebug.println(err);
			CSIDebug.println(msgDbg + "Erro = '" + err+"'");
		}
		finally{
			try{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal e){
				// Reopening is retried without limit until it succeeds; each failure is logged.
				while(true){
					try{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal ex) {
						CSIDebug.println(ex);
					}
				}
			}
		}
		return(false);
	}

    /**
	 * Gera o arquivo MF.
	 * 
	 * @param dataInicio A data inicial da busca.
	 * @param dataFim A data final da busca.
	 * @param caminho O diretório onde o arquivo será gerado.
	 * @param chave A chave.
	 * 
	 * @return O retorno de gerarArquivoMF(Data, Data, File).
	 */
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception{
		// Names the file with prefix "MF" and delegates to the date File overload.
		String nomeArquivo = this.formatarNomeArqSefaz("MF");

		File arquivo = new File(caminho + File.separator + nomeArquivo);

		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath() + File.separator + arquivo.getName());
		
		return(this.gerarArquivoMF(dataInicio, dataFim, arquivo));
	}

    /**
	 * Gera o arquivo MF.
	 * 
	 * @param cupomInicial O número do cupom inicial.
	 * @param cupomFinal O número do cupom final
	 * @param caminho O diretório onde o arquivo será gerado.
	 * @param chave A chave.
	 * 
	 * @return O retorno de gerarArquivoMF(int, int, File).
	 */
	public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, String caminho, PrivateKey chave) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception{
		// Names the file with prefix "MF" and delegates to the numeric File overload.
		String nomeArquivo = this.formatarNomeArqSefaz("MF");

		File arquivo = new File(caminho + File.separator + nomeArquivo);

		CSIDebug.println("Vou gerar o arquivo: " + arquivo.getPath() + File.separator + arquivo.getName());
		return(this.gerarArquivoMF(cupomInicial, cupomFinal, arquivo));
	}

    /**
	 * Gera o arquivo MF.
	 * 
	 * @param dataInicio A data inicial da busca.
	 * @param dataFim A data final da busca.
	 * @param arquivo O arquivo a ser gerado.
	 * 
	 * @return Sempre false.
	 */
	public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora{
		final String msgDbg = "ImpressoraFiscalIBMSJ6::gerarArquivoMF(Data) -> ";
		
	    // Same flow as gerarArquivoMFD by date, but with option -mf_1704 instead of -mfd_1704.
	    Runtime rt = Runtime.getRuntime();
	    Process pid;

	    CSIDebug.println(msgDbg + "Data inicial = '" + dataInicio + "'.");
		CSIDebug.println(msgDbg + "Data final   = '" + dataFim + "'.");

		// Formata a data inicial no padrao DDMMAAAA.
		String inicio = StringUtil.justificarTexto(dataInicio.getDia() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getMes() + "", 2, false, '0') +
						 StringUtil.justificarTexto(dataInicio.getAno() + "", 4, false, '0');

		// Formata a data final no padrao DDMMAAAA.
		String fim = StringUtil.justificarTexto(dataFim.getDia() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getMes() + "", 2, false, '0') +
					  StringUtil.justificarTexto(dataFim.getAno() + "", 4, false, '0');
		
		
		try{
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");
			
			String line;
		    pid = null;
		    String os = System.getProperty("os.name");
		    if(!os.equalsIgnoreCase("LINUX")){
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		    }	   
			else{
			    //execute command
				String comando = "geraMFDSJ6 " + this.serial + " -mf_1704 -data " + inicio + " " + fim + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
		    	try{    	  
		    		pid = rt.exec(comando);
		    		line = "";
		    		BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));
		    		while((line = input.readLine()) != null){
		    			CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
		    		}
		    		input.close();
					
					File arqEntrada = new File(arquivo.getParentFile() + File.separator + arquivo.getName());
					removeUltimaLinha(arqEntrada);
			    }
		    	catch(IOException e){
		    		CSIDebug.println(msgDbg + "Excecao: " + e);
		    		CSIDebug.println(e);
		    	}
	    	}
		}
		catch(Exception err){
			CSIDebug.println(err);
			CSIDebug.println(msgDbg + "Erro = '" + err+"'");
		}
		finally{
			try{
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch(ExcecaoLocal e){
				// Reopening is retried without limit until it succeeds.
				while(true){
					try{
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal ex) {
						e.printStackTrace();
					}
				}
			}
		}
		return(false);
	}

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

    // Reduction numbers are zero padded to six digits; e.g. 42 gives "000042".
    String crzInicial = StringUtil.completeNumberZERO(crzIni, 6);
    String crzFinal = StringUtil.completeNumberZERO(crzFim, 6);

    try {

      try {

        // A comunicacao fica fechada enquanto o programa externo gera o
        // arquivo; ela e reaberta no finally.
        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        proto.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

        if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
          CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
          // Returning from inside the try still runs the finally block, so the link is reopened on
          // this path too.
          return false;
        }
        else {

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

            while ( (line = input.readLine()) != null) {
              CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
            }
            input.close();
            
            // The EAD trailer is stripped once the program's output has been consumed.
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
        proto.abrirComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
      }
      catch (ExcecaoLocal ex) {
        // Tenta reabrir a comunicacao ate conseguir.
        while (true) {
          // Reopening is retried without limit; each failure is logged.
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

    setFlagReenvio(false);
    RetornoIF rc = proto.enviaRecebeCmdo(cmd); // Comando N .10
    proto.testaRetornoIF(rc);

    // Configuration reply offsets used across this class: brand 15(20), model 35(20), type 55(7),
    // serial 62(20), flag 82, number 83(3), order 106, CNPJ 107(20), IE 127(20), quantity decimals
    // 171, unit decimals 172, version 173-175, ISSQN flag 190. Both accepted lengths contain all
    // of them.
    if ( (rc.resposta.length != 195) && (rc.resposta.length != 235)) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Text fields are decoded with the platform charset and trimmed of padding.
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

    // Sub-code 1 returns the 57-byte counters reply. Bytes 35-36 are a big-endian 16-bit count;
    // e.g. 0x01 0x02 gives 258.
    if (rc.resposta.length != 57) {
      throw new ExcecaoErroImpressora("PER711");
    }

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

    // Byte 190 equal to 1 maps to "S"; any other value maps to "N".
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
    // True only when the percentage from getLeituraMFDUtilizada is strictly above 99.00 (9900 at
    // scale 2).
    return mfdUtilizada.greater(new CSIBigDecimal(9900L, 2));
  }

  public long getEstadoFiscal() throws ExcecaoErroImpressora {
    String msgDbg = "ImpressoraFiscalIBMSJ6::getEstadoFiscal() -> ";
    long estFiscalCmos = 0;
    long estFiscalImp = 0;

    try {
      // The stored situation is read only to adjust the printer's value; the result is based on
      // the printer state.
      estFiscalCmos = cmosImp.getSituacao();
    }
    catch (ExcecaoLocal err) {
      proto.trataErroCMOS(err, false);
    }

    estFiscalImp = getEstadoFiscalEcf();

    CSIDebug.println(msgDbg + "Estado fiscal do ECF:  '" + estFiscalImp +
                     "'.");
    CSIDebug.println(msgDbg + "Estado fiscal da CMOS: '" + estFiscalCmos +
                     "'.");

    Data dataAtual = getLeituraDataAtual();
    // getLeituraDataUltimaAbertura also writes its result back to the store, and this method calls
    // it twice.
    Data dataUltimaAbertura = getLeituraDataUltimaAbertura();

    // A printer value of 1 while the store holds 2, on the same day as the last opening, is
    // reported as 2.
    if ( (estFiscalImp == 1) && (estFiscalCmos == 2) &&
        (dataUltimaAbertura.equalsSemHora(dataAtual))) {
      // ECF no estado 1 com a CMOS no estado 2 no mesmo dia da ultima
      // abertura: o estado do ECF passa a ser 2.
      estFiscalImp = 2;
    }

    boolean critico = false; // Sem Critico
    Data abertura = getLeituraDataUltimaAbertura();
    Data atual = new Data();

    // Adds 0x100 when the host date is exactly one day after the last opening and the host hour is
    // below 2; e.g. at 01:30 the morning after opening, a state of 2 becomes 0x102.
    if ( (atual.subtraiDatas(abertura) == 1) && (atual.getHora().getHoras() < 2)) {
      critico = true; // Com Critico
    }

    return estFiscalImp + (critico ? 0x100 : 0); // Estado fiscal + critico .
  }

  public long getEstadoImpressora() {
    // Always 0; no printer status bits are read here.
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

    // Counters reply layout (57 bytes, big-endian fields): COO 15-18, GNF 19-21, CRO 22,
    // reductions 23-24, CCF 25-27, GRG 30-32, CCD 35-36, cancelled receipts 39-40, grand total
    // 49-56.
    if (rc.resposta.length != 57) {
      throw new ExcecaoErroImpressora("PER711");
    }

    // Three bytes form a 24-bit count; e.g. 00 01 2C is 300, returned as the decimal string "300".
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

    // Bytes 30-32, in the same 24-bit big-endian form as getGNF.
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

    // 0x53 is 83 bytes. Sub-code 4 day totals, six bytes each: net sales 35, item cancels ICMS 41
    // and ISS 47, discounts ICMS 53 and ISS 59, surcharges ICMS 65 and ISS 71, gross sales 77.
    if (rc.resposta.length != 0x53) {
      throw new ExcecaoErroImpressora("PER711");
    }

    acumAcrescICMS = (long) (rc.resposta[65] & 0x00FF) << 40;
    acumAcrescICMS += (long) (rc.resposta[66] & 0x00FF) << 32;
    acumAcrescICMS += (long) (rc.resposta[67] & 0x00FF) << 24;
    acumAcrescICMS += (long) (rc.resposta[68] & 0x00FF) << 16;
    acumAcrescICMS += (long) (rc.resposta[69] & 0x00FF) << 8;
    acumAcrescICMS += (long) (rc.resposta[70] & 0x00FF);

    // Cents are divided by 100 as a double; e.g. 123456 gives "1234.56". Double.toString switches
    // to exponent form from 10^7 upward, e.g. "1.2345678E7".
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

    // Bytes 53-58, the ICMS discount field of the day totals.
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

    // 20 bytes at 127, right after the CNPJ field.
    return (new String(rc.resposta, 127, 20)).trim();
  }

  public CSIBigDecimal getInformacaoANF(String strCodANF) throws
      ExcecaoErroImpressora {

    byte[] cmd = new byte[6];
    long acumANF = 0;

    // The code is normalised to exactly two characters by padding, then cutting; e.g. "5" gives
    // "05" and "123" gives "12".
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

    // 0x3F is the same 63-byte reply that atualizaTabelaANFs reads; bytes 17-22 hold the
    // accumulated value in cents.
    if (rc.resposta.length != 0x3F) {
      throw new ExcecaoErroImpressora("PER711");
    }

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

    // 0x2E is the 46-byte payment reply; bytes 15-20 hold the accumulated amount in cents.
    if (rc.resposta.length != 0x2E) {
      throw new ExcecaoErroImpressora("PER711");
    }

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

    // Status 0 for a zero total, 1 otherwise. The string from getICMSAcrecimo is parsed back into
    // a CSIBigDecimal.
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

    // Bytes 71-76, the ISS surcharge field of the day totals.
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

    // Bytes 59-64, the ISS discount field of the day totals.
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

    // Bytes 25-27 of the counters reply, as a 24-bit count.
    numCCF = (rc.resposta[25] & 0x00FF) << 16;
    numCCF += (rc.resposta[26] & 0x00FF) << 8;
    numCCF += (rc.resposta[27] & 0x00FF);

    return numCCF;
  }

  public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
    // Parses the decimal string from getGNF back into an int.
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

    // ASCII fields of the status reply: day 15, month 17, year 19-22, hour 23, minute 25, second
    // 27. These parses sit outside the try, so non-numeric text throws NumberFormatException out
    // of the method.
    dia = Integer.parseInt(new String(rc.resposta, 15, 2));
    mes = Integer.parseInt(new String(rc.resposta, 17, 2));
    ano = Integer.parseInt(new String(rc.resposta, 19, 4));
    hh = Integer.parseInt(new String(rc.resposta, 23, 2));
    mm = Integer.parseInt(new String(rc.resposta, 25, 2));
    ss = Integer.parseInt(new String(rc.resposta, 27, 2));

    // Obtem status de horario de verao (ativo ou nao)
    if ( (rc.resposta[29] & 0x00FF) == 0x20) {
      // Byte 29 equal to 0x20, an ASCII space, means summer time is off; any other value switches
      // the base-class flag on. This happens as a side effect of every date read.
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
      // Values rejected by the Data or Hora constructors fall back to the host's current time.
      dataImp = new Data();
    }
    return dataImp;
  }

 /**
  * Retorna a data do ultimo movimento da impressora.
  *     Primeiro obtem a data de abertura gravada na CMOS. Se ela for nula,
  * usa a data atual do micro.
  *     Em seguida verifica se a data atual da impressora eh igual a data de
  * movimento da CMOS. Se for igual, retorna a data atual. Caso contrario,
  * le a data de movimento do ECF: se ela for anterior ou igual a da CMOS, a
  * data do ECF eh retornada; senao, a data da CMOS eh retornada.
  *     A data retornada eh gravada na CMOS como data de abertura.
  *
  * @return A data do ultimo movimento da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Data getLeituraDataUltimaAbertura()
                                        throws ExcecaoErroImpressora {
  String msgDbg = "ImpressoraFiscalIBMSJ6::getLeituraDataUltimaAbertura() -> ";
  Data dataAtual = null;
  Data dataMov = null;
  Data dataMovCmos = null;
  Data dataMovImp = null;
  RetornoIF rc;
  byte cmd[];
  int dia = -1;
  int mes = -1;
  int ano = -1;

  // Passo 1 ) Obtem a data do último movimento na CMOS.
  try {
   dataMovCmos = cmosImp.getDataAbertura();
   CSIDebug.println(msgDbg
                    + "Data de movimento CMOS = '"
                    + dataMovCmos
                    + "'.");
  } catch (ExcecaoLocal eCsi) {
   CSIDebug.println(msgDbg
                    + "ERRO: impossivel obter data de movimento CMOS!");
   proto.trataErroCMOS(eCsi, false);
  }
  if (dataMovCmos == null) {
   CSIDebug.println(msgDbg
                    + "A data de abertura na CMOS eh nula!");
   CSIDebug.println(msgDbg
                    + "ATENCAO: definindo como data atual do micro!!!");
   // A null stored date becomes the host date, which then takes part in the comparisons below.
   dataMovCmos = new Data();
  }

  // Passo 2 ) Verifica se a data atual da impressora eh a mesma da CMOS.
  dataAtual = getLeituraDataAtual();
  if (dataAtual.equalsSemHora(dataMovCmos)) {
   dataMov = dataAtual;
   CSIDebug.println(msgDbg
                          + "Retornando data atual (dataMovCmos == dataAtual)...");
  }

  // Passo 3 ) Caso a data de movimento da CMOS nao seja igual a data atual
  // da impressora, obtem a data de movimento da IF (comando 0xDB 0x00).
  if (dataMov == null) {
   cmd = new byte[4];
   cmd[0] = 27;
   cmd[1] = 'f';
   cmd[2] = (byte)0xDB;
   cmd[3] = (byte)'\000';
   this.setFlagReenvio(false);
   rc = proto.enviaRecebeCmdo(cmd);
   proto.testaRetornoIF(rc);
   if (rc.resposta.length != 77)
    throw new ExcecaoErroImpressora("PER711");

   try {
    // The movement date comes from the same status reply, at offsets 30, 32 and 34. A parse
    // failure leaves the -1 markers in place.
    dia = Integer.parseInt(new String(rc.resposta, 30, 2));
    mes = Integer.parseInt(new String(rc.resposta, 32, 2));
    ano = Integer.parseInt(new String(rc.resposta, 34, 4));
   } catch (NumberFormatException e) {
    CSIDebug.println
     (msgDbg+"ECF nao possui uma data de movimento valida!");
   }
   CSIDebug.println(msgDbg
                    + "Data de movimento ECF = '"
                    + dia
                    + "/"
                    + mes
                    + "/"+
                    ano
                    + "'.");

   try {
        // Any -1 marker selects the host date minus one day. A combination rejected by Data falls
        // back to the host date.
        if (dia != -1 && mes != -1 && ano != -1)
           dataMovImp = new Data(dia, mes, ano);
        else
           dataMovImp = new Data().subtraiDias(1);
   } catch (Exception e) {
    CSIDebug.println(msgDbg
                            + "A data retornada pela impressora eh invalida!");
    CSIDebug.println(msgDbg
                            + "d = '"
                            + dia
                            + "'"
                            +" / "
                            + "m = '"
                            + mes
                            + "'"
                            +" / "
                            + "a = '"
                            + ano
                            + "'.");
    CSIDebug.println(msgDbg
                            + "ATENCAO: retornando data atual do micro!!!");
    dataMovImp = new Data();
   }

   // The earlier of the two dates wins; e.g. a printer movement day of 9 against a stored day of
   // 10 returns the printer date, while 11 against 10 returns the stored one.
   if (dataMovImp.antesSemHora(dataMovCmos)) {
    dataMov = dataMovImp;
    CSIDebug.println(msgDbg
                            + "Retornando data de movimento ECF...");
   } else {
    if (dataMovImp.equalsSemHora(dataMovCmos)) {
     dataMov = dataMovImp;
     CSIDebug.println(msgDbg
                              + "Retornando data de movimento CMOS == ECF...");
    } else { // dataMovImp > dataMovCmos
     dataMov = dataMovCmos;
     CSIDebug.println(msgDbg
                              + "Retornando data de movimento CMOS...");
    }
   }
  }

  try {
   cmosImp.beginTransaction();
   // The chosen date is written back on every call, so the next call compares against it.
   cmosImp.setDataAbertura(dataMov);
   cmosImp.commitTransaction();
  } catch (ExcecaoLocal eCsi) {
   proto.trataErroCMOS(eCsi, false);
  }

  return dataMov;
 }

 /**
  * Retorna o percentual de MFD calculado a partir da memoria livre e da
  * memoria total. Obtem a memoria total por meio do comando 0x69 0x01.
  *
  * @return O percentual calculado.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public CSIBigDecimal getLeituraMFDUtilizada()
                                  throws ExcecaoErroImpressora {
  byte[] cmd;
  RetornoIF rc;
  int qtdMFDLivre;
  double mem;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  // Opcode 'i' with 1 returns 39 bytes whose last four (35-38) are the total size;
  // getLeituraQtdMFDLivre sends 'i' with 0 to get the free size.
  cmd[2] = 'i';
  cmd[3] = (byte)'\001';
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 39)
   throw new ExcecaoErroImpressora("PER711");

  int totalMemory  = ((int)(rc.resposta[35] & 0xFF) << 24);
      totalMemory += ((int)(rc.resposta[36] & 0xFF) << 16);
      totalMemory += ((int)(rc.resposta[37] & 0xFF) << 8);
      totalMemory += ((int)(rc.resposta[38] & 0xFF));

  // Obtem quantidade de memoria livre.
  qtdMFDLivre = getLeituraQtdMFDLivre();

  // Free size over total size, times 100; e.g. 250 free of 1000 gives 25.0.
  // getEstaProximoLimiteReducao compares this value with 99.00.
  mem = (((double)qtdMFDLivre / (double)totalMemory)*100);

  // Converted through its Double string, at scale 0.
  return CSIBigDecimal.getInstance(Double.toString(mem), 0);
 }

 /**
  * Retorna o numero do equipamento lido da impressora. Se o valor lido nao
  * for um numero valido, retorna 1.
  *
  * @return O numero do equipamento.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public int getLeituraNumeroCaixa()
                          throws ExcecaoErroImpressora {
  byte cmd[];
  int numEquip = 0;
  RetornoIF rc;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 10;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 195 && rc.resposta.length != 195+40)
   throw new ExcecaoErroImpressora("PER711");

  try {
   // Three characters at 83, trimmed; anything non-numeric yields 1.
   numEquip = Integer.parseInt(new String(rc.resposta, 83,3).trim());
  } catch (NumberFormatException e) {
    numEquip = 1;
  }

  return numEquip;
 }

 /**
  * Retorna o numero do ultimo cupom fiscal. Este metodo utiliza o comando
  * 0xDB 0x01.
  *
  * @return O numero do ultimo cupom fiscal.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public int getLeituraNumeroCupom()
                           throws ExcecaoErroImpressora {
  byte[] cmd;
  RetornoIF rc;
  int coo = 0;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 1;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 57)
   throw new ExcecaoErroImpressora("PER711");

  // Four big-endian bytes at 15-18 as an int; a top byte of 0x80 or more gives a negative value.
  coo  = ((int)(rc.resposta[15] & 0xFF) << 24);
  coo += ((int)(rc.resposta[16] & 0xFF) << 16);
  coo += ((int)(rc.resposta[17] & 0xFF) << 8);
  coo += ((int)(rc.resposta[18] & 0xFF));

  return coo;
 }

 /**
  * Retorna o numero de serie do ECF,
  * obtido atraves do comando 0xDB 0x0A.
  *
  * @return O numero de serie.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public String getLeituraNumeroSerie()
                              throws ExcecaoErroImpressora {
  byte cmd[];
  RetornoIF rc;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 10;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 195 && rc.resposta.length != 195+40)
    throw new ExcecaoErroImpressora("PER711");

  // 20 characters at 62, trimmed. The constructor and inicializaCMOS compare this with the stored
  // serial number.
  return(
         (new String(rc.resposta, 62, 20)).trim());
 }

 /**
  * Retorna a quantidade de memoria fiscal livre.
  *
  * @return A quantidade de memoria fiscal livre.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public int getLeituraQtdMFDLivre()
                           throws ExcecaoErroImpressora {
  int freeMemory;
  byte cmd[];
  RetornoIF rc;

  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = 'i';
  cmd[3] = 0;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 19)
   throw new ExcecaoErroImpressora("PER711");

  // Four big-endian bytes at 15-18 of the 19-byte reply.
  freeMemory  = ((int)(rc.resposta[15] & 0xFF) << 24);
  freeMemory += ((int)(rc.resposta[16] & 0xFF) << 16);
  freeMemory += ((int)(rc.resposta[17] & 0xFF) << 8);
  freeMemory += ((int)(rc.resposta[18] & 0xFF));

  return(freeMemory);
 }

 /**
  * Retorna os totais de formas de pagamento da impressora fiscal.
  * Executa o comando 0xDB 0x08.
  *
  * @return Os totais de formas de pagamento da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Map getLeituraTodosTotaisFormasPagamento()
                                          throws ExcecaoErroImpressora {
  RetornoIF rc = new RetornoIF();
  byte[] cmd;
  String ii = null;
  long acumPgto = 0;
  Map result;
  InfoTotalAcumulador info;
  CSIBigDecimal cbdValor;

  cmd = new byte[6];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 8;
  this.setFlagReenvio(false);

  result = new Hashtable();

  // Queries all 30 positions. Only active ones (byte 37 equal to 1) enter the map, keyed by the
  // two-digit index, with an InfoTotalAcumulador of the same name, status 0 and the amount in
  // cents.
  for (int ct = 1; ct <= 30; ct++) {
   ii = null;
   acumPgto = 0L;

   ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
   cmd[4] = (byte)ii.charAt(0);
   cmd[5] = (byte)ii.charAt(1);
   rc = proto.enviaRecebeCmdo(cmd);
   proto.testaRetornoIF(rc);
   if (rc.resposta.length != 46)
    throw new ExcecaoErroImpressora("PER711");

   // The flag is compared as a signed byte, which still matches 1 exactly.
   if (rc.resposta[37] == 1) {
    acumPgto  = (((long)rc.resposta[15] & 0xFF) << 40);
    acumPgto += (((long)rc.resposta[16] & 0xFF) << 32);
    acumPgto += (((long)rc.resposta[17] & 0xFF) << 24);
    acumPgto += (((long)rc.resposta[18] & 0xFF) << 16);
    acumPgto += (((long)rc.resposta[19] & 0xFF) << 8);
    acumPgto += (((long)rc.resposta[20] & 0xFF));

    cbdValor = new CSIBigDecimal(acumPgto, 2);
    info = new InfoTotalAcumulador(new String("" + ii.charAt(0) + ii.charAt(1)),
                                   0,
                                   cbdValor);
    result.put(ii, info);
   }
  }
  return result;
 }

 /**
  * Retorna os totais de acumuladores nao fiscais da impressora fiscal.
  * Executa o comando 0xDB 0x03.
  *
  * @return Os totais de acumuladores nao fiscais da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Map getLeituraTodosTotaisNaoFiscais()
                                     throws ExcecaoErroImpressora {
  RetornoIF rc = new RetornoIF();
  byte[] cmd;
  String ii = null;
  long acumANF = 0L;
  Map result;
  InfoTotalAcumulador info;
  CSIBigDecimal cbdValor;

  cmd = new byte[6];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  cmd[3] = 3;
  this.setFlagReenvio(false);

  result = new Hashtable();

  // Same scan over the ANF positions: the active flag is at 38 and the value at 17-22.
  for (int ct = 1; ct <= 30; ct++) {
   ii = null;
   acumANF = 0L;

   ii = Formatador.justificarTexto(Integer.toString(ct), 2, false, '0');
   cmd[4] = (byte)ii.charAt(0);
   cmd[5] = (byte)ii.charAt(1);
   rc = proto.enviaRecebeCmdo(cmd);
   proto.testaRetornoIF(rc);
   if (rc.resposta.length != 63)
    throw new ExcecaoErroImpressora("PER711");

   if (rc.resposta[38] == 1) {

    acumANF  = (((long)rc.resposta[17] & 0xFF) << 40);
    acumANF += (((long)rc.resposta[18] & 0xFF) << 32);
    acumANF += (((long)rc.resposta[19] & 0xFF) << 24);
    acumANF += (((long)rc.resposta[20] & 0xFF) << 16);
    acumANF += (((long)rc.resposta[21] & 0xFF) << 8);
    acumANF += (((long)rc.resposta[22] & 0xFF));

    cbdValor = new CSIBigDecimal(acumANF, 2);
    info = new InfoTotalAcumulador(new String("" + ii.charAt(0) + ii.charAt(1)),
                                   0,
                                   cbdValor);
    result.put(ii, info);
   }
  }
  return result;
 }

 /**
  * Retorna os totais de tributacao da impressora fiscal, lidos da CMOS
  * apos a atualizacao dos totais.
  *
  * @return Os totais de tributacao da impressora.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public Map getLeituraTodosTotaisTributacao()
                                     throws ExcecaoErroImpressora {
  String[] ident;
  long[] totais;
  Map result;

  setFlagReenvio(false);

  // 2 is TOT_TRIB_ATUAL, so only the current snapshot is refreshed and the baseline taken when the
  // receipt started is kept.
  atualizaTotaisTributacoes(2);

  totais = null;
  ident = null;
  try {
   totais = cmosImp.getTabTribValAtual();
   ident = cmosImp.getTabTribCod();
  } catch (ExcecaoLocal eCsi) {
   proto.trataErroCMOS(eCsi, false);
  }

  result = new Hashtable();

  // Keys are tax codes such as "VC01" or "FT01". Rows with blank codes are skipped, and values are
  // cents at scale 2.
  for (int ct = 0; ct < 22; ct++) {
   if (ident[ct] != null &&
       ident[ct].trim().length() > 0) {
    result.put(ident[ct], new CSIBigDecimal(totais[ct], 2));
   }
  }

  return result;
 }

 /**
  * Retorna os totais de impostos da impressora fiscal para uma dada
  * tributacao, ou para todas quando codTot for "TodasTributacoes".
  *
  * @return Os totais de impostos da impressora para uma dada tributacao.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public InfoTotaisTributacao getLeituraTotaisTributacao(String codTot)
                                                 throws ExcecaoErroImpressora {
  long[] totAtual;
  long[] totInicio;
  long[] aliq;
  long totVdCup;
  long totImCup;
  long totVdDia;
  long totImDia;
  String[] idCod;
  int ct,
      fim;
  CSIBigDecimal totImpostoCupom;
  CSIBigDecimal totImpostoDia;
  CSIBigDecimal totVendasCupom;
  CSIBigDecimal totVendasDia;

  // Refreshes the current snapshot before both are read; the initial one stays as it was written
  // when the receipt started or the last one closed.
  atualizaTotaisTributacoes(2);

  totAtual = null;
  totInicio = null;
  aliq = null;
  idCod = null;
  try {
       totAtual = cmosImp.getTabTribValAtual();
   totInicio = cmosImp.getTabTribValInic();
   aliq = cmosImp.getTabTribAliquota();
   idCod = cmosImp.getTabTribCod();
  } catch (ExcecaoLocal eCsi) {
   proto.trataErroCMOS(eCsi, false);
  }

  totVdCup = 0L;
  totImCup = 0L;
  totVdDia = 0L;
  totImDia = 0L;

  ct = 0;
  fim = 22;
  // Para um totalizador individual, soma apenas a posicao encontrada.
  if (!codTot.equals("TodasTributacoes")) {
   // The scan stops at the matching code and fim is set to it, so the sum covers one row. An
   // unknown code leaves ct at 22, and every total stays zero.
   for (ct = 0; ct < 22 && !idCod[ct].equals(codTot); ct++);
   fim = ct;
  }

  for (int ct2 = ct; ct2 <= fim && ct2 < 22; ct2++) {
   // Tax is the total times the rate, in hundredths of a percent, divided by 10000 with integer
   // division; e.g. 10000 (100.00) at 1800 (18.00%) gives 1800 (18.00).
   long impAtual  = totAtual[ct2] * aliq[ct2] / 10000;
   long impInicio = totInicio[ct2] * aliq[ct2] / 10000;

   totVdDia += totAtual[ct2];
   totImDia += impAtual;
   // Coupon values are current minus initial; day values are the current snapshot alone.
   totVdCup += (totAtual[ct2] - totInicio[ct2]);
   totImCup += (impAtual - impInicio);
  }

  totVendasCupom = new CSIBigDecimal(totVdCup, 2);
  totImpostoCupom = new CSIBigDecimal(totImCup, 2);
  totVendasDia = new CSIBigDecimal(totVdDia, 2);
  totImpostoDia = new CSIBigDecimal(totImDia, 2);

  return new InfoTotaisTributacao(totVendasCupom,
                                  totImpostoCupom,
                                  totVendasDia,
                                  totImpostoDia);
 }

 /**
  * Retorna a classe InfoTotaisVenda com os totais da venda em curso:
  * valores recebidos, cancelamentos, descontos e impostos no cupom. Para um
  * totalizador individual, ou fora de venda, retorna todos os totais zerados.
  *
  * @return A classe InfoTotaisVenda com os totais da venda em curso.
  *
  * @exception ExcecaoErroImpressora Erro de comunicacao com a impressora.
  */
 public InfoTotaisVenda getLeituraTotaisVenda(String codTot)
                                       throws ExcecaoErroImpressora {
  String msgDbg = "ImpressoraFiscalIBMSJ6::getLeituraTotaisVenda() -> "; //NOI18N

  /** Valor 0. */
  CSIBigDecimal zero = CSIBigDecimal.getInstance(0L,2);

  /** Total de cancelamentos no cupom de venda. */
  CSIBigDecimal totCanc = CSIBigDecimal.ZERO;

  /** Total de valores recebidos no cupom de venda. */
  CSIBigDecimal totReceb = CSIBigDecimal.ZERO;

  /** Totais de acrescimos no cupom de venda. */
  CSIBigDecimal totAcresc = CSIBigDecimal.ZERO;

  /** Total de descontos no cupom de venda. */
  CSIBigDecimal totDesc = CSIBigDecimal.ZERO;

  /** Total de impostos no cupom. */
  CSIBigDecimal totImp = CSIBigDecimal.ZERO;

  // Guarda o estado atual da impressora.
  long estado = getEstadoFiscal();


  // Returns zeros unless all taxes are requested and bit 0x4 is set in the combined state.
  if (   !codTot.equals("TodasTributacoes")
                                           || (estado & (1L<<2)) != (1L<<2)) {
                CSIDebug.println(msgDbg
                                        + "Consulta por totalizador individual ou fora de venda!");
                return new InfoTotaisVenda(zero,
                                                               zero,
                                                               zero,
                                                               zero,
                                                               zero,
                                                               zero);
  }

  byte[] cmd;
  RetornoIF rc;

  long acumCancICMS;
  long acumCancISS;
  long acumValReceber;
  long acrescICMS;
  long acrescISS;
  long descICMS;
  long descISS;
  cmd = new byte[4];
  cmd[0] = 27;
  cmd[1] = 'f';
  cmd[2] = (byte)0xDB;
  // Sub-code 5 returns the 65-byte transaction totals, six bytes each: amount receivable 15,
  // cancels ICMS 21 and ISS 27, discounts ICMS 33 and ISS 39, surcharges ICMS 45 and ISS 51.
  // getLeituraSubtotal also reads the amount receivable.
  cmd[3] = 5;
  this.setFlagReenvio(false);
  rc = proto.enviaRecebeCmdo(cmd);
  proto.testaRetornoIF(rc);
  if (rc.resposta.length != 65)
   throw new ExcecaoErroImpressora("PER711");

  //Leitura total de cancelamentos
  acumCancICMS =  (((long)rc.resposta[21] & 0xFF) << 40);
  acumCancICMS += (((long)rc.resposta[22] & 0xFF) << 32);
  acumCancICMS += (((long)rc.resposta[23] & 0xFF) << 24);
  acumCancICMS += (((long)rc.resposta[24] & 0xFF) << 16);
  acumCancICMS += (((long)rc.resposta[25] & 0xFF) << 8);
  acumCancICMS += (((long)rc.resposta[26] & 0xFF));
  totCanc = new CSIBigDecimal(acumCancICMS, 2);

  acumCancISS =  (((long)rc.resposta[27] & 0xFF) << 40);
  acumCancISS += (((long)rc.resposta[28] & 0xFF) << 32);
  acumCancISS += (((long)rc.resposta[29] & 0xFF) << 24);
  acumCancISS += (((long)rc.resposta[30] & 0xFF) << 16);
  acumCancISS += (((long)rc.resposta[31] & 0xFF) << 8);
  acumCancISS += (((long)rc.resposta[32] & 0xFF));
  totCanc = totCanc.add(new CSIBigDecimal(acumCancISS, 2));

  //Leitura total de acrescimos
  acrescICMS = (((long)rc.resposta[45] & 0xFF) << 40);
  acrescICMS += (((long)rc.resposta[46] & 0xFF) << 32);
  acrescICMS += (((long)rc.resposta[47] & 0xFF) << 24);
  acrescICMS += (((long)rc.resposta[48] & 0xFF) << 16);
  acrescICMS += (((long)rc.resposta[49] & 0xFF) << 8);
  acrescICMS += (((long)rc.resposta[50] & 0xFF));
  totAcresc = new CSIBigDecimal(acrescICMS, 2);

  acrescISS = (((long)rc.resposta[51] & 0xFF) << 40);
  acrescISS += (((long)rc.resposta[52] & 0xFF) << 32);
  acrescISS += (((long)rc.resposta[53] & 0xFF) << 24);
  acrescISS += (((long)rc.resposta[54] & 0xFF) << 16);
  acrescISS += (((long)rc.resposta[55] & 0xFF) << 8);
  acrescISS += (((long)rc.resposta[56] & 0xFF));
  totAcresc = totAcresc.add(new CSIBigDecimal(acrescISS, 2));

  //Leitura total de descontos ICMS e ISS
  /** Totais de descontos na impressora. */
  descICMS = (((long)rc.resposta[33] & 0xFF) << 40);
  descICMS += (((long)rc.resposta[34] & 0xFF) << 32);
  descICMS += (((long)rc.resposta[35] & 0xFF) << 24);
  descICMS += (((long)rc.resposta[36] & 0xFF) << 16);
  descICMS += (((long)rc.resposta[37] & 0xFF) << 8);
  descICMS += (((long)rc.resposta[38] & 0xFF));
  totDesc = new CSIBigDecimal(descICMS, 2);

  descISS = (((long)rc.resposta[39] & 0xFF) << 40);
  descISS += (((long)rc.resposta[40] & 0xFF) << 32);
  descISS += (((long)rc.resposta[41] & 0xFF) << 24);
  descISS += (((long)rc.resposta[42] & 0xFF) << 16);
  descISS += (((long)rc.resposta[43] & 0xFF) << 8);
  descISS += (((long)rc.resposta[44] & 0xFF));
  totDesc = totDesc.add(new CSIBigDecimal(descISS, 2));

  //Leitura total de Valores a receber
  /**  Totais de Valores a Receber na impressora*/
  acumValReceber = (((long)rc.resposta[15] & 0xFF) << 40);
  acumValReceber += (((long)rc.resposta[16] & 0xFF) << 32);
  acumValReceber += (((long)rc.resposta[17] & 0xFF) << 24);
  acumValReceber += (((long)rc.resposta[18] & 0xFF) << 16);
  acumValReceber += (((long)rc.resposta[19] & 0xFF) << 8);
  acumValReceber += (((long)rc.resposta[20] & 0xFF));
  totReceb = new CSIBigDecimal(acumValReceber, 2);

  CSIDebug.println("ImpressoraFiscalIBMSJ6 :: getLeituraTotaisVenda :: valor :: "+totReceb);

  // Obtencao dos impostos no cupom.
  totImp = getLeituraTotaisTributacao("TodasTributacoes")
                                                    .getTotalImpostoCupom();

  // The amount receivable is passed in both the first and fourth positions; then cancels second,
  // discounts third, coupon tax fifth and zero last.
  return new InfoTotaisVenda(totReceb,
                                                 totCanc,
                                                 totDesc,
                                                 totReceb,
                                                 totImp,
                                                 zero);
 }

	public InfoTotalAcumulador getLeituraTotalCancelamentoItem()
			throws ExcecaoErroImpressora {

		CSIBigDecimal total = null;

		byte[] cmd = new byte[4];
		long totCancItem = 0;
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// ICMS cancels (41-46) and ISS cancels (47-52) are added into one total.
		totCancItem = ((long) (rc.resposta[41] & 0xff)) << 40;
		totCancItem += ((long) (rc.resposta[42] & 0xff)) << 32;
		totCancItem += ((long) (rc.resposta[43] & 0xff)) << 24;
		totCancItem += ((long) (rc.resposta[44] & 0xff)) << 16;
		totCancItem += ((long) (rc.resposta[45] & 0xff)) << 8;
		totCancItem += (rc.resposta[46] & 0xff);
		totCancItem += ((long) (rc.resposta[47] & 0xff)) << 40;
		totCancItem += ((long) (rc.resposta[48] & 0xff)) << 32;
		totCancItem += ((long) (rc.resposta[49] & 0xff)) << 24;
		totCancItem += ((long) (rc.resposta[50] & 0xff)) << 16;
		totCancItem += ((long) (rc.resposta[51] & 0xff)) << 8;
		totCancItem += (rc.resposta[52] & 0xff);

		total = new CSIBigDecimal(totCancItem, 2);

		// Status 0 for a zero total, 1 otherwise.
		if (total.equals(CSIBigDecimal.ZERO)) {
			return new InfoTotalAcumulador("ITEMS_CANCELADOS", 0, total);
		}
		return new InfoTotalAcumulador("ITEMS_CANCELADOS", 1, total);
	}

	public InfoTotalAcumulador getLeituraTotalDesconto()
			throws ExcecaoErroImpressora {

		CSIBigDecimal totalICMS = null;
		CSIBigDecimal totalISS = null;
		CSIBigDecimal total = null;

		String totDescICMS = getICMSDesconto();
		String totDescISS = getISSDesconto();

		totalICMS = new CSIBigDecimal(totDescICMS);
		totalISS = new CSIBigDecimal(totDescISS);
		// ICMS plus ISS discounts, each parsed back from the double strings returned by the
		// getters.
		total = totalICMS.add(totalISS);

		if (total.equals(CSIBigDecimal.ZERO)) {
			return new InfoTotalAcumulador("DESCONTO", 0, total);
		}
		return new InfoTotalAcumulador("DESCONTO", 1, total);
	}

	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTot)
			throws ExcecaoErroImpressora {

		CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal totVend = zero;
		CSIBigDecimal totCancIt = zero;
		CSIBigDecimal totDesc = zero;
		CSIBigDecimal totCancCupIt = zero;
		CSIBigDecimal totImp = zero;
		int totCupCanc = 0;

		// Only the all-taxes request is served; any other code gets zeros.
		if (!(codTot.equals("TodasTributacoes"))) {
			return new InfoTotalizadoresDiarios(zero, zero, zero, zero, zero,
					0, 0);
		}
		// Day sales and day tax come from the current tax snapshot, which
		// getLeituraTotaisTributacao refreshes.
		InfoTotaisTributacao infoTrib = getLeituraTotaisTributacao("TodasTributacoes");
		totVend = infoTrib.getTotalVendasDia();
		totImp = infoTrib.getTotalImpostoDia();

		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		long acumCancICMS = ((long) (rc.resposta[41] & 0xff)) << 40;
		acumCancICMS += ((long) (rc.resposta[42] & 0xff)) << 32;
		acumCancICMS += ((long) (rc.resposta[43] & 0xff)) << 24;
		acumCancICMS += ((long) (rc.resposta[44] & 0xff)) << 16;
		acumCancICMS += ((long) (rc.resposta[45] & 0xff)) << 8;
		acumCancICMS += (rc.resposta[46] & 0xff);
		totCancIt = new CSIBigDecimal(acumCancICMS, 2);

		long acumCancISS = ((long) (rc.resposta[47] & 0xff)) << 40;
		acumCancISS += ((long) (rc.resposta[48] & 0xff)) << 32;
		acumCancISS += ((long) (rc.resposta[49] & 0xff)) << 24;
		acumCancISS += ((long) (rc.resposta[50] & 0xff)) << 16;
		acumCancISS += ((long) (rc.resposta[51] & 0xff)) << 8;
		acumCancISS += (rc.resposta[52] & 0xff);
		totCancIt = totCancIt.add(new CSIBigDecimal(acumCancISS, 2));

		long acumDescICMS = ((long) (rc.resposta[53] & 0xff)) << 40;
		acumDescICMS += ((long) (rc.resposta[54] & 0xff)) << 32;
		acumDescICMS += ((long) (rc.resposta[55] & 0xff)) << 24;
		acumDescICMS += ((long) (rc.resposta[56] & 0xff)) << 16;
		acumDescICMS += ((long) (rc.resposta[57] & 0xff)) << 8;
		acumDescICMS += (rc.resposta[58] & 0xff);
		totDesc = new CSIBigDecimal(acumDescICMS, 2);

		long acumDescISS = ((long) (rc.resposta[59] & 0xff)) << 40;
		acumDescISS += ((long) (rc.resposta[60] & 0xff)) << 32;
		acumDescISS += ((long) (rc.resposta[61] & 0xff)) << 24;
		acumDescISS += ((long) (rc.resposta[62] & 0xff)) << 16;
		acumDescISS += ((long) (rc.resposta[63] & 0xff)) << 8;
		acumDescISS += (rc.resposta[64] & 0xff);
		totDesc = totDesc.add(new CSIBigDecimal(acumDescISS, 2));

		cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x01;

		setFlagReenvio(false);
		rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 57) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Cancelled receipt count, from bytes 39-40 of the counters reply.
		totCupCanc = (rc.resposta[39] & 0xff) << 8;
		totCupCanc += (rc.resposta[40] & 0xff);

		totCancCupIt = totCancIt;

		// Gross day sales are rebuilt as snapshot sales plus item cancels plus discounts; e.g.
		// 900.00 + 50.00 + 50.00 gives 1000.00.
		totVend = totVend.add(totCancIt).add(totDesc);

		return new InfoTotalizadoresDiarios(totVend, totCancIt, totDesc,
				totCancCupIt, totImp, totCupCanc, 0);
	}

	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais()
			throws ExcecaoErroImpressora {
		CSIBigDecimal gt = CSIBigDecimal.ZERO;
		CSIBigDecimal gtAnt = CSIBigDecimal.CEM;
		CSIBigDecimal totVdBrut = CSIBigDecimal.CEM;
		int numRedu = 0;
		int numCanc = 0;
		int cro = 0;
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x01;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 57) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// The grand total is eight big-endian bytes at 49-56, in cents.
		long acumGT = ((long) (rc.resposta[49] & 0xff)) << 56;
		acumGT += ((long) (rc.resposta[50] & 0xff)) << 48;
		acumGT += ((long) (rc.resposta[51] & 0xff)) << 40;
		acumGT += ((long) (rc.resposta[52] & 0xff)) << 32;
		acumGT += ((long) (rc.resposta[53] & 0xff)) << 24;
		acumGT += ((long) (rc.resposta[54] & 0xff)) << 16;
		acumGT += ((long) (rc.resposta[55] & 0xff)) << 8;
		acumGT += (rc.resposta[56] & 0xff);

		gt = new CSIBigDecimal(acumGT, 2);

		numRedu = (rc.resposta[23] & 0xff) << 8;
		numRedu += (rc.resposta[24] & 0xff);

		numCanc = (rc.resposta[39] & 0xff) << 8;
		numCanc += (rc.resposta[40] & 0xff);

		// A single byte at 22, so the value ranges over 0..255.
		cro = (rc.resposta[22] & 0xff);

		cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);
		rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		long acumVdBrut = ((long) (rc.resposta[77] & 0xff)) << 40;
		acumVdBrut += ((long) (rc.resposta[78] & 0xff)) << 32;
		acumVdBrut += ((long) (rc.resposta[79] & 0xff)) << 24;
		acumVdBrut += ((long) (rc.resposta[80] & 0xff)) << 16;
		acumVdBrut += ((long) (rc.resposta[81] & 0xff)) << 8;
		acumVdBrut += (rc.resposta[82] & 0xff);
		totVdBrut = new CSIBigDecimal(acumVdBrut, 2);


		// The previous grand total is the grand total minus gross day sales; e.g. 1000.00 - 150.00
		// gives 850.00. The initial CEM values are always overwritten.
		gtAnt = gt.subtract(totVdBrut);

		return new InfoTotalizadoresGlobais(gt, gtAnt, numRedu, numCanc, 0, cro);
	}

	public InfoTotalAcumulador getLeituraTotalTroco()
			throws ExcecaoErroImpressora {

		CSIBigDecimal total = null;
		long acumTotalTroco = 0;

		byte[] cmd = new byte[6];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x08;
		// Position "00" (ASCII '0', '0') of the payment query; bytes 38-43 hold the change total.
		cmd[4] = 0x30;
		cmd[5] = 0x30;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if (rc.resposta.length != 46) {
			throw new ExcecaoErroImpressora("PER711");
		}

		acumTotalTroco = ((long) (rc.resposta[38] & 0xff)) << 40;
		acumTotalTroco += ((long) (rc.resposta[39] & 0xff)) << 32;
		acumTotalTroco += ((long) (rc.resposta[40] & 0xff)) << 24;
		acumTotalTroco += ((long) (rc.resposta[41] & 0xff)) << 16;
		acumTotalTroco += ((long) (rc.resposta[42] & 0xff)) << 8;
		acumTotalTroco += (rc.resposta[43] & 0xff);

		total = new CSIBigDecimal(acumTotalTroco, 2);

		if (total.equals(CSIBigDecimal.ZERO)) {
			return new InfoTotalAcumulador("TROCO", 0, total);
		}
		return new InfoTotalAcumulador("TROCO", 1, total);
	}

	public CSIBigDecimal getLeituraTotalVendaLiquida()
			throws ExcecaoErroImpressora {

		byte[] cmd = new byte[4];
		long acumVendaLiquida = 0;
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x04;

		setFlagReenvio(false);

		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);

		if (rc.resposta.length != 83) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Bytes 35-40 of the day totals.
		acumVendaLiquida = ((long) (rc.resposta[35] & 0xff)) << 40;
		acumVendaLiquida += ((long) (rc.resposta[36] & 0xff)) << 32;
		acumVendaLiquida += ((long) (rc.resposta[37] & 0xff)) << 24;
		acumVendaLiquida += ((long) (rc.resposta[38] & 0xff)) << 16;
		acumVendaLiquida += ((long) (rc.resposta[39] & 0xff)) << 8;
		acumVendaLiquida += (rc.resposta[40] & 0xff);

		return new CSIBigDecimal(acumVendaLiquida, 2);

	}

	public String getMarcaECF() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		// 20 bytes at 15, trimmed.
		return (new String(rc.resposta, 15, 20)).trim();
	}

	public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}

		// Byte 82 equal to 1 gives "S".
		if ((rc.resposta[82] & 0xff) == 0x01) {
			return "S";
		}
		return "N";
	}

	public String getModeloECF() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		// 20 bytes at 35, trimmed.
		return (new String(rc.resposta, 35, 20)).trim();
	}

	public String getNomeClienteECF() throws ExcecaoErroImpressora {
		return null;
	}

	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		// A single unsigned byte at 106, in the range 0..255.
		return rc.resposta[106] & 0xff;
	}

	public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
		// Same value as getLeituraNumeroCaixa, returned as a string.
		return String.valueOf(getLeituraNumeroCaixa());
	}

	public String getTipoECF() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		// 7 bytes at 55, trimmed.
		return (new String(rc.resposta, 55, 7)).trim();
	}

	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[4];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xdb;
		cmd[3] = 0x0a;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd);
		proto.testaRetornoIF(rc);
		if ((rc.resposta.length != 195) && (rc.resposta.length != 235)) {
			throw new ExcecaoErroImpressora("PER711");
		}
		// Bytes 173-175 are each printed as two decimal digits and joined with dots; e.g. 1, 2 and
		// 10 give "01.02.10".
		String x = StringUtil.completaString(String
				.valueOf(rc.resposta[173] & 0xff), 2, '0', true);
		String y = StringUtil.completaString(String
				.valueOf(rc.resposta[174] & 0xff), 2, '0', true);
		String z = StringUtil.completaString(String
				.valueOf(rc.resposta[175] & 0xff), 2, '0', true);
		return (new StringBuffer(x)).append(".").append(y).append(".").append(
				z).toString();
	}

	public void habilita() throws ExcecaoPerifericos {
		// Opens the link only while disabled. An open failure becomes ExcecaoPerifericos with the
		// protocol's code.
		if (getHabilitado() == false) {
			try {
				proto.abrirComunicacao();
				this.setHabilitado(true);
			} catch (ExcecaoLocal e) {
				throw new ExcecaoPerifericos(this, e
						.getCodigo(), e);
			}
		}
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
			int codif) throws ExcecaoErroImpressora {

		// Defaults: HRI position 2, font 0, width 1.
		imprimeCodigoBarra(codigo, altura, alinhamento, codif, 2, 0, 1);
	}

	public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
			int codif, int posicaoHRI, int fonteCodBarra, int larguraCodBarra)
			throws ExcecaoErroImpressora {

		final String msgDbg = "ImpressoraFiscalIBMSJ6::imprimeCodigoBarra() -> ";

		RetornoIF rc = new RetornoIF();
		char ch2 = '0';
		char chWdth = '2';
		String cmd1 = "";
		byte[] cmd = null;

		// A blank code, or a height outside 1..255, is rejected before anything is sent.
		if ((codigo == null) || (codigo.trim().length() == 0)) {
			throw new ExcecaoErroImpressora("PER760");
		}
		if ((altura < 1) || (altura > 255)) {
			throw new ExcecaoErroImpressora("PER760");
		}
		// Heights below 10 are multiplied by 50, and anything above 255 becomes 162; e.g. 3 gives
		// 150, while 6 gives 300 and then 162.
		if (altura < 10) {
			altura *= 50;
		}

		if (altura > 255) {
			altura = 162;
		}

		// The height is sent as three zero-padded digits.
		cmd1 = Formatador.justificarTexto(String.valueOf(altura), 3, false,
				ch2);

		// A width above 18 and up to 30 selects '3', above 30 selects '4', otherwise '2'.
		if ((larguraCodBarra > 18) && (larguraCodBarra <= 30)) {
			chWdth = '3';
		}

		else if (larguraCodBarra > 30) {
			chWdth = '4';
		}

		cmd = new byte[8];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		// Opcode 0xC8 sets the dimensions; a failure is marked resendable and not accepted.
		cmd[2] = (byte) 0xc8;
		cmd[3] = (byte) 0;
		cmd[4] = (byte) chWdth;

		cmd[5] = (byte) cmd1.charAt(0);
		cmd[6] = (byte) cmd1.charAt(1);
		cmd[7] = (byte) cmd1.charAt(2);

		rc = proto.enviaRecebeCmdo(cmd);

		try {
			proto.testaRetornoIF(rc);
		} catch (ExcecaoErroImpressora e) {

			CSIDebug
					.println(msgDbg
							+ "Ocorreu um erro ao definir as dimensoes do codigo de barras!");
			e.setPodeReenviar(true);
			e.setComandoAceito(false);
			throw e;
		}

		// Queued non-fiscal lines are printed between the dimension command and the print command.
		imprimeLinhasNaoFiscais();

		if ((codigo == null) || (codigo.trim().length() == 0)) {
			return;
		}
		// The 50-character limit is checked only after the dimensions were sent.
		if (codigo.trim().length() > 50) {
			throw new ExcecaoErroImpressora("PER760");
		}

		byte[] dados = codigo.getBytes();
		int tam = dados.length;
		cmd = new byte[5 + tam];
		cmd[0] = 0x1b;
		cmd[1] = 0x66;
		cmd[2] = (byte) 0xc9;

		// Type byte: codif 1..8 maps to 0, 1, 3, 2, 5, 7, 6, 4. The HRI position (0..3) adds 16
		// times its value and font 0 adds 64; e.g. codif 3, HRI 2, font 0 gives 3 + 32 + 64 = 99.
		switch (codif) {
		case 1:
			cmd[3] = 0;
			break;
		case 2:
			cmd[3] = 1;
			break;
		case 3:
			cmd[3] = 3;
			break;
		case 4:
			cmd[3] = 2;
			break;
		case 5:
			cmd[3] = 5;
			break;
		case 6:
			cmd[3] = 7;
			break;
		case 7:
			cmd[3] = 6;
			break;
		case 8:
			cmd[3] = 4;
			break;
		default:
			CSIDebug.println(msgDbg + "Tipo de codigo invalido (codif = "
					+ codif + ").");
			throw new ExcecaoErroImpressora("PER760");
		}

		switch (posicaoHRI) {
		case 0:
			break;
		case 1:
			cmd[3] += 16;
			break;
		case 2:
			cmd[3] += 32;
			break;
		case 3:
			cmd[3] += 48;
			break;
		default:
			CSIDebug.println(msgDbg
					+ "Posicao HRI invalida (posicaoHRI = " + posicaoHRI
					+ ").");
			throw new ExcecaoErroImpressora("PER760");
		}

		switch (fonteCodBarra) {
		case 0:
			cmd[3] += 64;
			break;
		case 1:
			break;
		default:
			CSIDebug.println(msgDbg
					+ "Tipo invalido de fonte (fonteCodBarra = "
					+ fonteCodBarra + ").");
			throw new ExcecaoErroImpressora("PER760");
		}

		System.arraycopy(dados, 0, cmd, 4, tam);
		// The payload of opcode 0xC9 is the code bytes followed by a zero terminator.
		cmd[4 + tam] = 0;
		rc = proto.enviaRecebeCmdo(cmd);

		proto.testaRetornoIF(rc);
	}

	/**
	 * Capacity of the pending line buffer, matching the 8-slot array that imprimeLinhasNaoFiscais
	 * writes back.
	 */
	private static final int	MAX_LINHAS_NF								= 8;

	public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
		// Attribute 0 is the plain format.
		this.imprimeLinhaNaoFiscal(texto, 0);
	}

	/**
	 * Queues the line instead of printing it. imprimeLinhasNaoFiscais prints the queue when a
	 * document closes or before a barcode.
	 */
	public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
		String[] linhasNF = null;
		int[] formatLNF = null;
		int numLNF = 0;
		int numLNFImp = 0;

		// A null text returns silently and nothing is counted.
		if(texto == null) {
			return;
		}

		try {
			linhasNF = this.cmosImp.getLinhasNF();
			formatLNF = this.cmosImp.getFormatLNF();
			numLNF = this.cmosImp.getQtdLNF();
		}
		catch (ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, false);
		}

		long estado = this.getEstadoFiscal();
		// Bits 0x4 or 0x40 mean a receipt is open; imprimeLinhasNaoFiscais and recebePagamento use
		// the same test.
		boolean cfOuCnv = (estado & 4L) == 4L || (estado & 0x40L) == 64L;

		// With 8 lines already queued inside a receipt, further lines are dropped silently.
		if(numLNF >= ImpressoraFiscalIBMSJ6.MAX_LINHAS_NF && cfOuCnv) {
			return;
		}

		// The comment counter in cmos is incremented before queuing; a store failure becomes
		// PER730.
		numLNFImp = this.cmos.getQuantLinhasComentario();

		try {
			this.cmos.beginTransaction();

			this.cmos.setQuantLinhasComentario(numLNFImp + 1);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			throw new ExcecaoErroImpressora("PER730");
		}

		// Outside a receipt, a full queue is printed first, and the new line starts a fresh queue
		// at index 0.
		if(numLNF >= ImpressoraFiscalIBMSJ6.MAX_LINHAS_NF && !cfOuCnv) {
			this.imprimeLinhasNaoFiscais();
			numLNF = 0;
		}

		// The line is padded or cut to the base-class maximum width, and its attribute is kept at
		// the same index for the format byte later.
		linhasNF[numLNF] = Formatador.justificarTexto(texto, this.getTamanhoMaximoLinhaTexto(), true, ' ');
		formatLNF[numLNF] = atributo;
		numLNF++;

		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setLinhasNF(linhasNF);
			this.cmosImp.setFormatLNF(formatLNF);
			this.cmosImp.setQtdLNF(numLNF);

			this.cmosImp.commitTransaction();
		}
		catch (ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}

	public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		// Defaults to management report "01".
		this.iniciaCNF(codigosANF, "01");
	}

	public void iniciaCNV(String codFormaPgto) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		String strAux = null;
		byte[] cmd = new byte[133];

		// The payment code must parse to 1..30; non-numeric text throws NumberFormatException.
		int indCodFormaPgto = Integer.parseInt(codFormaPgto);
		if(indCodFormaPgto < 1 || indCodFormaPgto > 30) {
			throw new ExcecaoErroImpressora("PER760");
		}

		cmd[0] = 27; // ESC
		cmd[1] = 102;
		// Opcode 161 (0xA1) with blank customer fields: 20, 30 and 79 spaces at offsets 4, 24 and
		// 54, 133 bytes in all.
		cmd[2] = (byte) 161;
		cmd[3] = 0; // versao do cmdo

		strAux = StringUtil.completaString("", 20, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 4, 20);

		strAux = StringUtil.completaString("", 30, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 24, 30);

		strAux = StringUtil.completaString("", 79, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 54, 79);

		this.setFlagReenvio(false);

		RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0);
			this.cmos.setQuantLinhasComentario(0);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}

		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setQtdLNF(0);
			this.cmosImp.setVincNum(0);
			this.cmosImp.setQtdPgto(0);
			// Situation 64 (0x40) marks the non-fiscal receipt as open. The ANF accumulator
			// restarts at zero and the payment code is saved for finalizaCNV.
			this.cmosImp.setSituacao(64L);
			this.cmosImp.setANFVal(CSIBigDecimal.ZERO);
			this.cmosImp.setCNVPgt(codFormaPgto);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}

	public void iniciaCV(String codFormaPgto, CSIBigDecimal valor) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
		int seqPgto = -1;
		byte[] cmd = new byte[6];

		cmd[0] = 27; // ESC
		cmd[1] = 102;
		cmd[2] = 13;
		cmd[3] = 0; // versao do cmdo

		try {
			// Sequence of a linked payment registered earlier by finalizaCNV or recebePagamento.
			// -1 means there is none and raises ExcecaoErroFiscal PER701 before any command is
			// sent.
			seqPgto = this.cmosImp.getVincSeq(codFormaPgto);
		}
		catch (ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, false);
		}

		if(seqPgto == -1) {
			throw new ExcecaoErroFiscal("PER701");
		}

		String strSeqPgto = Formatador.justificarTexto(String.valueOf(seqPgto), 2, false, '0');

		// Opcode 13 (0x0D) carries the sequence as two digits; e.g. 3 gives "03".
		System.arraycopy(strSeqPgto.getBytes(), 0, cmd, 4, 2);

		this.setFlagReenvio(false);

		RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0);
			this.cmos.setQuantLinhasComentario(0);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}

		try {
			this.cmosImp.beginTransaction();

			// Situation 128 (0x80) marks this document as open; finalizaCV closes it.
			this.cmosImp.setSituacao(128L);
			this.cmosImp.setQtdLNF(0);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}

	public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora {
		// Defaults: empty name and address.
		this.iniciaCupomVenda(identificacaoCliente, "", "");
	}

	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora {
		this.iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
	}

	public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco) throws ExcecaoErroImpressora {
		String strAux = "";

		// Both tax snapshots are taken before the receipt opens, so the coupon totals from
		// getLeituraTotaisTributacao start at zero.
		this.atualizaTotaisTributacoes(3);

		// The customer id is trimmed and padded to 20, and the name and address are padded to 30
		// and 79. They are copied at 4, 24 and 54 of the 133-byte command.
		identificacaoCliente = StringUtil.completaString(identificacaoCliente.trim(), 20, ' ', false);
		byte[] cmd = new byte[133];

		cmd[0] = 27; // ESC
		cmd[1] = 102;
		// Opcode 1 opens the sales receipt.
		cmd[2] = 1;
		cmd[3] = 0; // versao do cmdo

		System.arraycopy(identificacaoCliente.getBytes(), 0, cmd, 4, 20);

		strAux = StringUtil.completaString(nomeCliente, 30, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 24, 30);

		strAux = StringUtil.completaString(endereco, 79, ' ', false);
		System.arraycopy(strAux.getBytes(), 0, cmd, 54, 79);

		this.setFlagReenvio(false);

		RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0);

			this.cmos.setQuantLinhasComentario(0);

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e) {
			ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
			ee.setComandoAceito(true);
			ee.setPodeReenviar(false);
			throw ee;
		}

		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setQtdLNF(0);
			this.cmosImp.setVincNum(0);
			this.cmosImp.setQtdPgto(0);
			// 131076 is 0x20004: bit 0x4 marks the receipt as open, and 0x20000 is the flag that
			// totalizaCupom removes. The item counter restarts at 0.
			this.cmosImp.setSituacao(131076L);
			this.cmosImp.setNumItemsVendidosUn(0);
			this.cmosImp.setComandoPendente(false);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, false);
		}
	}

	public void iniciaDia() throws ExcecaoErroImpressora {
		ExcecaoErroImpressora e = null;
		Data dataAtual = null;

		// The resend flag is read before it is cleared. A resent call that finds bit 0x2 already
		// set returns quietly, while a first call that finds it set fails with PER734.
		boolean flagReenvio = this.getFlagReenvio();
		long estado = this.getEstadoFiscal();

		this.setFlagReenvio(false);

		if(flagReenvio && (estado & 2L) == 2L) {
			return;
		}

		if((estado & 2L) == 2L) {
			throw new ExcecaoErroFiscal("PER734");
		}

		try {
			// The X reading is what opens the day on the printer.
			this.emiteLeituraX();
		}
		catch (ExcecaoErroImpressora e1) {
			e = e1;
		}

		try {
			// A clock read failure marks the error as accepted, and the host date is used instead.
			dataAtual = this.getLeituraDataAtual();
		}
		catch (ExcecaoErroImpressora e2) {
			e = e2;
			e.setComandoAceito(true);
			dataAtual = new Data();
		}

		// When the reading went through, or its error says it was accepted, situation 2 and the
		// opening date are stored. Any error is then rethrown, marked resendable.
		if(e == null || e != null && e.getComandoAceito()) {
			try {
				this.cmosImp.beginTransaction();
				this.cmosImp.setSituacao(2L);
				this.cmosImp.setDataAbertura(dataAtual);
				this.cmosImp.commitTransaction();
			}
			catch(ExcecaoLocal e3) {
				this.proto.trataErroCMOS(e3, true);
			}

			if(e != null) {
				e.setComandoAceito(false);
				e.setPodeReenviar(true);
				throw e;
			}
		}

		// The tables are reread at the start of each day.
		this.atualizaTabelaANFs();
		this.atualizaTabelaPgtos();
		this.atualizaTabelaTributacoes();

		try {
			this.cmos.beginTransaction();

			this.cmos.setIndicadorPosicaoComando(0); // primeiro comando do dia

			this.cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e3) {
			throw new ExcecaoErroImpressora("PER730");
		}
	}

	public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
		ExcecaoErroImpressora erro = null;
		byte[] cmd = new byte[4];
		
		boolean aceito = false;
		try {
			cmd[0] = 27; // ESC
			cmd[1] = 102;
			// Opcode 22 (0x16) with complement 1 starts summer time.
			cmd[2] = 22;
			cmd[3] = 1; // Hora de verao

			this.setFlagReenvio(false);

			RetornoIF rc = this.proto.enviaRecebeCmdo(cmd);

			this.proto.testaRetornoIF(rc);
		}
		catch (ExcecaoErroImpressora e) {
			erro = e;
			aceito = erro.getComandoAceito();
		}

		if(aceito) {
			this.setHorarioVeraoAtivo(false);
		}

		if(erro != null) {
			throw erro;
		}
	}

	public void liberaRecursos() throws ExcecaoPerifericos {
		// Releasing resources simply disables the link.
		this.desabilita();
	}

	public void limpaErroPendente() {
		//A impressora nao possui erros pendentes.
		return;
	}

	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
		// Empty description by default.
		this.recebePagamento(codPagamento, valorPago, "");
	}

	public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
		RetornoIF rc = new RetornoIF();
		String linha01 = null;
		String linha02 = null;
		String strAux = null;

		if(descrRecebimento == null) {
			descrRecebimento = "";
		}

		// The description is split at 48 characters: text 1 is its first 48 columns. Text 2 gets
		// the rest, padded to 48 though only 32 bytes are copied, or 32 spaces when the
		// description is short.
		linha01 = Formatador.justificarTexto(descrRecebimento, 48, true, ' ');
		if(descrRecebimento.trim().length() > 48) {
			linha02 = Formatador.justificarTexto(descrRecebimento.trim().substring(48), 48, true, ' ');
		}
		else {
			linha02 = Formatador.justificarTexto("", 32, true, ' ');
		}

		byte[] cmd = new byte[101];
		cmd[0] = 27; // ESC
		cmd[1] = 102;
		// Opcode 213 (0xD5) uses the same 101-byte payment layout as finalizaCNV: code at 4,
		// amount at 6, "01" at 19, texts at 21 and 69.
		cmd[2] = (byte) 213;
		cmd[3] = 0; // versao do cmdo

		System.arraycopy(codPagamento.getBytes(), 0, cmd, 4, 2);

		// The amount is truncated to cents and left padded to 13 digits.
		strAux = valorPago.setScale(2, 1).toString();
		strAux = strAux.replaceAll("\\.", "");
		strAux = Formatador.justificarTexto(strAux, 13, false, '0');

		System.arraycopy(strAux.getBytes(), 0, cmd, 6, 13);

		System.arraycopy("01".getBytes(), 0, cmd, 19, 2);

		// Linha com descricao no comprovante

		System.arraycopy(linha01.getBytes(), 0, cmd, 21, 48);
		System.arraycopy(linha02.getBytes(), 0, cmd, 69, 32);

		this.setFlagReenvio(false);

		rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		cmd = new byte[6];
		cmd[0] = 27; // ESC
		cmd[1] = 102;
		cmd[2] = (byte) 219;
		// Sub-code 24 of opcode 219 (0xDB), for position "00", returns the remaining amount at
		// bytes 38-43.
		cmd[3] = 24;
		cmd[4] = 48;
		cmd[5] = 48;

		this.setFlagReenvio(false);

		rc = this.proto.enviaRecebeCmdo(cmd);

		this.proto.testaRetornoIF(rc);

		// valor de 6 bytes (big-endian) na resposta, com 2 casas decimais
		long val = (long)(rc.resposta[38] & 0xff) << 40;
		val +=     (long)(rc.resposta[39] & 0xff) << 32;
		val +=     (long)(rc.resposta[40] & 0xff) << 24;
		val +=     (long)(rc.resposta[41] & 0xff) << 16;
		val +=     (long)(rc.resposta[42] & 0xff) << 8;
		val +=     (long)(rc.resposta[43] & 0xff);
		CSIBigDecimal valReceb = new CSIBigDecimal(val, 2);

		long estado = this.getEstadoFiscal();
		boolean ehVinc = false;

		// The linked flag is looked up in the cached payment table only while a receipt is open.
		if((estado & 4L) == 4L || (estado & 0x40L) == 64L) {
			for (int ct = 0; ct < this.cache.tabPgtoInd.length; ct++) {
				if(this.cache.tabPgtoInd[ct] != null && this.cache.tabPgtoInd[ct].equals(codPagamento) && this.cache.tabPgtoVinc[ct]) {
					ehVinc = true;
				}
			}
		}

		try {
			this.cmosImp.beginTransaction();

			this.cmosImp.setQtdPgto(this.cmosImp.getQtdPgto() + 1);

			if(ehVinc) {
				this.cmosImp.addToVincTab(codPagamento);
			}

			// A zero remaining amount sets 0x100000 and clears 0x80000; otherwise 0x80000 is set.
			// E.g. 0x80004 with nothing left becomes 0x100004.
			if(valReceb.equals(CSIBigDecimal.ZERO)) {
				estado = estado | 0x100000L;

				if((estado & 0x80000L) > 0L) {
					estado -= 0x80000L;
				}
			}
			else if((estado & 0x80000L) == 0L) {
				estado = estado | 0x80000L;
			}

			this.cmosImp.setSituacao(estado);

			this.cmosImp.commitTransaction();
		}
		catch(ExcecaoLocal e) {
			this.proto.trataErroCMOS(e, true);
		}
	}

	public void reset() throws ExcecaoErroImpressora {
		return;
	}

	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataIni, Data dataFim) throws ExcecaoErroImpressora {
		// Summary form by default.
		this.salvaMemoriaFiscalArquivoData(arquivo, dataIni, dataFim, true);
	}

	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int crzIni, int crzFim) throws ExcecaoErroImpressora {
		this.salvaMemoriaFiscalArquivoReducao(arquivo, crzIni, crzFim, true);
	}

	public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataIni, Data dataFim, boolean relatResumido) throws ExcecaoErroImpressora {
		final String msgDbg = "ImpressoraFiscalIBMSJ6::salvaMemoriaFiscalArquivoData() -> ";

		Process pid = null;
		BufferedReader input = null;
		Runtime rt = Runtime.getRuntime();

		String dataInicial = "";
		String dataFinal = "";

		// Dates are rendered as DDMMYYYY; e.g. day 3 of month 9 gives "0309" followed by the year.
		String dia = StringUtil.completaString("" + dataIni.getDia(), 2, '0', true);
		String mes = StringUtil.completaString("" + dataIni.getMes(), 2, '0', true);
		String ano = "" + dataIni.getAno();

		dataInicial = dia + mes + ano;

		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicial + "'.");

		dia = StringUtil.completaString("" + dataFim.getDia(), 2, '0', true);
		mes = StringUtil.completaString("" + dataFim.getMes(), 2, '0', true);
		ano = "" + dataFim.getAno();

		dataFinal = dia + mes + ano;

		CSIDebug.println(msgDbg + "Data final = '" + dataFinal + "'.");

		try {
			try {

				CSIDebug.println(msgDbg + "Fechando comunicacao!");
				this.proto.fecharComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

				if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
					CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
					// Returning inside the try still runs the finally block, which reopens the
					// link.
					return;
				}
				
				// Options -mf -data with a trailing -resum. Runtime.exec splits the command line
				// on whitespace.
				String comando = "geraMFDSJ6 " + this.serial + " -mf -data " + dataInicial + " " + dataFinal + " " + arquivo.getParent() + " " + arquivo.getName() + " -resum";

				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");

				pid = rt.exec(comando);

				String line = "";

				input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

				while((line = input.readLine()) != null) {
					CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
				}

				input.close();

				this.removeUltimaLinha(new File(arquivo.getName()));

			}
			catch (Exception err) {
				err.printStackTrace();
				CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
			}
		}
		finally {
			try {

				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				this.proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");

			}
			catch (ExcecaoLocal err1) {
				// insiste ate conseguir reabrir a comunicacao
				while (true) {
					// Reopening is retried without limit until it succeeds.
					try {

						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						this.proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;

					}
					catch (ExcecaoLocal err11) {
						err1.printStackTrace();
					}
				}
			}
		}
	}

	public void salvaMemoriaFiscalArquivoReducao(File arquivo, int redIni, int redFim, boolean relatResumido) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalIBMSJ6::salvaMemoriaFiscalArquivoReducao() -> ";
		CSIDebug.println(msgDbg + "Reducao inicial = '" + redIni + "'.");
		CSIDebug.println(msgDbg + "Reducao final   = '" + redFim + "'.");

		// Rejected with PER998 before the link is closed when the start is negative or greater
		// than the end.
		if (redIni > redFim || redIni < 0) {
			CSIDebug.println(msgDbg + "Reducao inicial maior que final!");
			throw new ExcecaoErroImpressora("PER998");
		}

		// Reduction numbers are padded to four digits; e.g. 7 gives "0007".
		String redInicial = StringUtil.completaString("" + redIni, 4, '0', true);
		String redFinal	 = StringUtil.completaString("" + redFim, 4, '0', true);
		Runtime rt = Runtime.getRuntime();

		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			Process pid = null;
			if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				// Options -mf -crz with a trailing -resum.
				String comando = "geraMFDSJ6 " + serial +  " -mf -crz " + redInicial + " " + redFinal + " " + arquivo.getParent() + " " + arquivo.getName() + " -resum";
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				pid = rt.exec(comando);
				
				String line = "";
				BufferedReader input = new BufferedReader (new InputStreamReader(pid.getInputStream()));
                while ((line = input.readLine()) != null) {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }

                input.close();
                
				// Removendo ultima linha
				removeUltimaLinha(arquivo);
			}
			else
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		}
		catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
		}
		finally {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoLocal err) {
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal err2) {
						err.printStackTrace();
					}
				}
			}
		}
	}

	public void salvaMemoriaFitaDetalheCOO(int cooIni, int cooFim, File arquivo) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalIBMSJ6::salvaMemoriaFitaDetalheCOO() -> ";
		CSIDebug.println(msgDbg + "COO inicial = '" + cooIni + "'.");
		CSIDebug.println(msgDbg + "COO final   = '" + cooFim + "'.");

		// Same validation as the reduction export, also done before the link is closed.
		if (cooIni > cooFim || cooIni < 0) {
			CSIDebug.println(msgDbg + "COO inicial maior que final!");
			throw new ExcecaoErroImpressora("PER998");
		}

		// COO numbers are padded to six digits; e.g. 1234 gives "001234".
		String cooInicial = StringUtil.completaString("" + cooIni, 6, '0', true);
		String cooFinal	 = StringUtil.completaString("" + cooFim, 6, '0', true);
		Runtime rt = Runtime.getRuntime();

		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			Process pid = null;
			if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				// Options -mfd -coo, without a summary flag.
				String comando = "geraMFDSJ6 " + serial +  " -mfd -coo " + cooInicial + " " + cooFinal + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				pid = rt.exec(comando);
				
				String line = "";
				BufferedReader input = new BufferedReader (new InputStreamReader(pid.getInputStream()));
                while ((line = input.readLine()) != null) {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }

                input.close();
                
				// Removendo ultima linha
				removeUltimaLinha(arquivo);
			}
			else
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		}
		catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
		}
		finally {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoLocal err) {
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal err2) {
						err.printStackTrace();
					}
				}
			}
		}
	}

	public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		String msgDbg			= "ImpressoraFiscalIBMSJ6::salvaMemoriaFitaDetalheData() -> ";
		Runtime rt				= Runtime.getRuntime();
		String dataInicial	= "";
		String dataFinal		= "";
		String dia				= "";
		String mes				= "";
		String ano				= "";

		// Dates are rendered as DDMMYYYY with zero-padded day and month.
		dia		= StringUtil.completaString("" + dataIni.getDia(), 2, '0', true);
		mes		= StringUtil.completaString("" + dataIni.getMes(), 2, '0', true);
		ano		= "" + dataIni.getAno();
		dataInicial = dia + mes + ano;
		CSIDebug.println(msgDbg + "Data inicial = '" + dataInicial + "'.");
		
		dia = StringUtil.completaString("" + dataFim.getDia(), 2, '0', true);
		mes = StringUtil.completaString("" + dataFim.getMes(), 2, '0', true);
		ano = "" + dataFim.getAno();
		dataFinal = dia + mes + ano;
		CSIDebug.println(msgDbg + "Data final = '" + dataFinal + "'.");
		
		try {
			CSIDebug.println(msgDbg + "Fechando comunicacao!");
			proto.fecharComunicacao();
			CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

			Process pid = null;
			if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
				// Options -mfd -data, without a summary flag.
				String comando = "geraMFDSJ6 " + serial +  " -mfd -data " + dataInicial + " " + dataFinal + " " + arquivo.getParent() + " " + arquivo.getName();
				CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
				pid = rt.exec(comando);
				
				String line = "";
				BufferedReader input = new BufferedReader (new InputStreamReader(pid.getInputStream()));
                while ((line = input.readLine()) != null) {
                    CSIDebug.println(msgDbg + "Linha = '" + line + "'.");
                }

                input.close();
                
				// Removendo ultima linha
				removeUltimaLinha(arquivo);
			}
			else
				CSIDebug.println(msgDbg + "Ambiente operacional invalido!");
		}
		catch (Exception err) {
			err.printStackTrace();
			CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
		}
		finally {
			try {
				CSIDebug.println(msgDbg + "Abrindo comunicacao!");
				proto.abrirComunicacao();
				CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
			}
			catch (ExcecaoLocal err) {
				while (true) {
					try {
						CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
						proto.abrirComunicacao();
						CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
						break;
					}
					catch (ExcecaoLocal err2) {
						err.printStackTrace();
					}
				}
			}
		}
	}

	public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora {
		final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaANFs() -> ";
		final Hashtable anfsEnc = new Hashtable();
		int numDescEnc = 0;

		// The cache is refreshed first, so matching uses the printer's current descriptions.
		atualizaTabelaANFs();

		for (int ct = 0; ct < anfs.length; ct++) {
			// Matching is on trimmed, upper-case text cut to the printer's 15 characters. Blank
			// entries are skipped and not counted.
			String anf = anfs[ct].trim().toUpperCase();
			boolean anfEncontrado = false;
			if (anf.length() != 0) {
				if (anf.length() > 15)
					anf = anf.substring(0, 15);

				// "SANGRIA" and "SUPRIMENTO" map to the fixed positions 29 and 30 without a table
				// match.
				for (int ct2 = 0; ct2 < cache.numANFs; ct2++) {
					if (anf.equals("SANGRIA")) {
						codigos[ct] = "29";
						anfEncontrado = true;
					}
					else if (anf.equals("SUPRIMENTO")) {
						codigos[ct] = "30";
						anfEncontrado = true;
					}
					else if (anf.equals(cache.tabANFDesc[ct2].trim().toUpperCase())) {
						codigos[ct] = cache.tabANFInd[ct2];
						anfEncontrado = true;
					}
					if (anfEncontrado)
						break;
				}

				// anfsEnc remembers descriptions defined earlier in this call, so a duplicate
				// input reuses the index instead of defining it again.
				if (!anfEncontrado && anfsEnc.containsKey(anf)) {
					codigos[ct] = (String) anfsEnc.get(anf);
					anfEncontrado = true;
				}

				if (anfEncontrado) {
					numDescEnc++;
					continue;
				}

				// Procura o primeiro indice livre na impressora
				String indiceANF = null;
				byte[] cmd = new byte[6];
				cmd[0] = (byte) 0x1B;
				cmd[1] = (byte) 0x66;
				cmd[2] = (byte) 0xDB;
				cmd[3] = (byte) 0x03;
				// Free positions are searched from 1 to 28, leaving 29 and 30 to the fixed
				// entries. The first position with active flag 0 is used.
				for (int ct2 = 1; ct2 <= 28; ct2++) {
					indiceANF = Formatador.justificarTexto(Integer.toString(ct2), 2, false, '0');
					cmd[4] = (byte) indiceANF.charAt(0);
					cmd[5] = (byte) indiceANF.charAt(1);

					RetornoIF rc = proto.enviaRecebeCmdo(cmd);
					proto.testaRetornoIF(rc);

					if (rc.resposta.length != 63)
						throw new ExcecaoErroImpressora("PER711");

					if ((rc.resposta[38] & 0xFF) == 0)
						break;
					indiceANF = null;
				}

				if (indiceANF == null) {
					CSIDebug.println(msgDbg + "Nenhum indice disponivel na impressora!");
					codigos[ct] = "";
					continue;
				}

				anf = Formatador.justificarTexto(anf, 15, true, ' ');

				// Opcode 0x23 defines the description at the free index. Only codRet 0 with
				// codErro 0x43 counts as success; anything else leaves the code empty.
				cmd = new byte[21];
				cmd[0] = (byte) 0x1B;
				cmd[1] = (byte) 0x66;
				cmd[2] = (byte) 0x23;
				cmd[3] = (byte) 0x00;
				cmd[4] = (byte) indiceANF.charAt(0);
				cmd[5] = (byte) indiceANF.charAt(1);
				System.arraycopy(anf.getBytes(), 0, cmd, 6, 15);
				CSIDebug.println(msgDbg + "Tentando definir '" + anf + "' em " + indiceANF + "!");
				
				RetornoIF rc = proto.enviaRecebeCmdo(cmd);
				if (rc.codRet != 0 || rc.codErro != 0x43) {
					codigos[ct] = "";
					continue;
				}
				CSIDebug.println(msgDbg + "ANF sinc = '" + anf + "' (" + indiceANF + ").");
				codigos[ct] = indiceANF;
				anfsEnc.put(anf.trim(), indiceANF);
				numDescEnc++;
			}
		}

		// The result lists the inputs whose code ended up null or empty, sized as the input count
		// minus the matches.
		final String[] retorno = new String[anfs.length - numDescEnc];

		int j = 0;
		if (anfs.length != numDescEnc) {
			for (int ct = 0; ct < anfs.length; ct++) {
				if (codigos[ct] == null || codigos[ct].equals("")) {
					retorno[j++] = anfs[ct];
					CSIDebug.println("ANF nao sincronizada = " + anfs[ct]);
				}
			}
		}

		return retorno;
	}

    // ======================================
    // Definicoes Gerenciais - Sincronizacao
    // ======================================

    public String[] sincronizaTabelaPagamentos( String[] fmPgtos , boolean[] emiteComprovante , String[] codigos ) throws ExcecaoErroImpressora {

        final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaPagamentos() -> ";

        Hashtable pgtosEnc = new Hashtable();
        Hashtable pgtosEncEmitComp = new Hashtable();
        int numDescEnc = 0;

        // Atualiza o cache da tabela de pagamentos da impressora
        atualizaTabelaPgtos();

        // Each input is trimmed, upper-cased and cut to 15 characters; blank ones are skipped.
        for( int ct = 0 ; ct < fmPgtos.length ; ct++ ) {
            String pagamento = fmPgtos[ct].trim().toUpperCase();
            boolean pgtoEncontrado = false;
            if( pagamento.length() != 0 ) {
                // Truncamento automatico
                if( pagamento.length() > 15 ) {
                    pagamento = pagamento.substring( 0 , 15 );
                }

                // Verificando se o pagamento ja foi sincronizado
                for( int ct2 = 0 ; ct2 < cache.numPgtos ; ct2++ ) {
                    // "DINHEIRO" always maps to "01" without a receipt. Other names match the
                    // cached descriptions and copy their linked flag into emiteComprovante.
                    if( pagamento.equals( "DINHEIRO" ) ) {

                        codigos[ct] = "01"; // Dinheiro - indice = 1
                        emiteComprovante[ct] = false;
                        pgtoEncontrado = true;
                    }
                    else {
                        if( pagamento.equals( cache.tabPgtoDesc[ct2].trim().toUpperCase() ) ) {
                            codigos[ct] = cache.tabPgtoInd[ct2];
                            emiteComprovante[ct] = cache.tabPgtoVinc[ct2];
                            pgtoEncontrado = true;
                        } // if - Pagamento encontrado!
                    } //else - Se nao eh dinheiro
                    if( pgtoEncontrado ) {
                        break;
                    }
                } //for - Comparacao dos pgtos

                // Nao encontrou o pagamento, verificando se ja foi encontrado anteriormente
                // para nao ser sincronizado novamente
                if( !pgtoEncontrado && pgtosEnc.containsKey( pagamento ) ) {
                    // Names defined earlier in this call reuse their index and the linked flag
                    // saved for it.
                    codigos[ct] = ( String )pgtosEnc.get( pagamento );
                    emiteComprovante[ct] = ( ( Boolean )pgtosEncEmitComp.get( codigos[ct] ) ).booleanValue();
                    pgtoEncontrado = true;
                }
                if( pgtoEncontrado ) {
                    numDescEnc++;
                }
                // Nao encontrado! Define nova descricao no primeiro codigo vazio da impressora!
                else {

                    String indicePgto = null;

                    // Procurando por algum indice livre na impressora
                    // Comando "Recuperar configuracao de meio de pagamento".
                    byte[] cmd = new byte[ 6 ];
                    cmd[0] = 0x1B;
                    cmd[1] = 0x66;
                    cmd[2] = ( byte )0xDB;
                    cmd[3] = 0x08;

                    // Free positions are searched from 1 to 28 using the active flag at byte 37.
                    for( int ct2 = 1 ; ct2 <= 28 ; ct2++ ) {
                        indicePgto = Formatador.justificarTexto( Integer.toString( ct2 ) , 2 , false , '0' );
                        cmd[4] = ( byte )indicePgto.charAt( 0 );
                        cmd[5] = ( byte )indicePgto.charAt( 1 );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        proto.testaRetornoIF( rc );

                        if( rc.resposta.length != 46 ) {
                            throw new ExcecaoErroImpressora( "PER711" );
                        }

                        if( ( rc.resposta[37] & 0x00FF ) != 0 ) {
                            indicePgto = null;
                        }
                        else {
                            break;
                        }
                    } //for - Procurando por meios de pagamentos nao configurados

                    // Nao achou indice disponivel para gravar o pagamento
                    if( indicePgto == null ) {
                        CSIDebug.println( msgDbg + "Nenhum indice disponivel na impressora!" );
                        codigos[ct] = "";
                    }
                    // Achou indice disponivel na impressora, sincronizando a descricao
                    else {
                        // Justificando a forma de pagamento com o tamanho que comporta a impressora
                        pagamento = Formatador.justificarTexto( pagamento , 15 , true , ' ' );

                        // Definir configuracao de pagamento
                        // Comando "Definir configuracao de meio de pagamento".
                        cmd = new byte[ 21 ];
                        cmd[0] = 0x1B;
                        cmd[1] = 0x66;
                        // Opcode 0x24 defines the form; byte 3 carries the caller's
                        // emiteComprovante choice as 1 or 0.
                        cmd[2] = 0x24;

                        // Declarando se o pagamento imprime ou nao o comprovante no rodape do cupom.
                        if( emiteComprovante[ct] == true ) {
                            cmd[3] = 1; // Imprimir no rodape
                        }
                        else {
                            cmd[3] = 0; // Nao imprimir no rodape
                        }
                        cmd[4] = ( byte )indicePgto.charAt( 0 );
                        cmd[5] = ( byte )indicePgto.charAt( 1 );
                        System.arraycopy( pagamento.getBytes() , 0 , cmd , 6 , 15 );

                        CSIDebug.println( msgDbg + "Tentando definir '" + pagamento + "' em " + indicePgto + "!" );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        // Success is only codRet 0 with codErro 0x43. The index and its flag are
                        // then remembered for duplicate inputs.
                        if( rc.codRet == 0 && rc.codErro == 0x43 ) {
                            CSIDebug.println( msgDbg + "Pagamento sincronizado = '" + pagamento + "' (" + indicePgto + ")." );
                            codigos[ct] = indicePgto;
                            pgtosEnc.put( pagamento.trim() , indicePgto );

                            if( emiteComprovante[ct] ) {
                                pgtosEncEmitComp.put( indicePgto , new Boolean( true ) );
                            }
                            else {
                                pgtosEncEmitComp.put( indicePgto , new Boolean( false ) );
                            }
                            numDescEnc++;
                        } //if - Retorno positivo de definicao de pagamento
                        else {
                            codigos[ct] = "";
                        }
                    } //else
                } // else
            } //if - Tam pgto > 0
        } //for - Quantidade de pagamentos

        String[] retorno = new String[fmPgtos.length - numDescEnc];

        // Retorna os pagamentos que nao puderam ser sincronizados
        int j = 0;
        if( fmPgtos.length != numDescEnc ) {
            for( int ct = 0 ; ct < fmPgtos.length ; ct++ ) {
                if( codigos[ct] == null || codigos[ct].equals( "" ) ) {
                    retorno[j++] = fmPgtos[ct];
                    CSIDebug.println( "Pagamento nao sincronizado = " + fmPgtos[ct] );
                }
            }
        }

        return retorno;
    } //m:sincronizaTabelaPagamentos

    public String[] sincronizaTabelaTributacoes( String[] tribs , CSIBigDecimal[] aliquotas , String[] codigos ) throws ExcecaoErroImpressora {
        final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaTributacoes() -> ";

        Hashtable tribsNaoEnc = new Hashtable();
        int numDescEnc = 0;

        // Atualiza o cache da tabela de tributacoes da impressora
        atualizaTabelaTributacoes();

        for( int ct = 0 ; ct < tribs.length ; ct++ ) {
            String tribApp = tribs[ct].trim().toUpperCase();
            boolean tribEncontrada = false;
            if( tribApp.length() != 0 ) {
                // Ajusta a TAG no formato de dois caracteres (ex.: "S6" -> "S06") para casar com as cacheadas da impressora
                if( ( tribApp.charAt( 0 ) == 'T' || tribApp.charAt( 0 ) == 'S' ) && tribApp.length() == 2 ) {
                    tribApp = tribApp.charAt( 0 ) + "" + "0" + tribApp.charAt( 1 );
                }
                // The fixed names F, I, N, FS, IS and NS map to the fixed codes with zero rate.
                // Other entries need the same type letter and an equal rate at scale 2 in the
                // cache.
                for( int ct2 = 0 ; ct2 < cache.numTribs ; ct2++ ) {
                    if( tribApp.equals( "F" ) ) {
                        codigos[ct] = "FT01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "I" ) ) {
                        codigos[ct] = "IT01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "N" ) ) {
                        codigos[ct] = "NT01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "FS" ) ) {
                        codigos[ct] = "FS01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "IS" ) ) {
                        codigos[ct] = "IS01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else if( tribApp.equals( "NS" ) ) {
                        codigos[ct] = "NS01";
                        aliquotas[ct] = CSIBigDecimal.ZERO;
                        tribEncontrada = true;
                    }
                    else {
                        if( tribApp.charAt( 0 ) == cache.tabTribDesc[ct2].charAt( 0 ) ) {
                            // Verificacao da Aliquota
                            if( aliquotas[ct].equals( new CSIBigDecimal( cache.tabTribAliq[ct2] , 2 ) ) ) {
                                codigos[ct] = cache.tabTribCod[ct2];
                                tribEncontrada = true;
                            }
                        } // if - Tributacao encontrada!
                    } //else
                    if( tribEncontrada ) {
                        numDescEnc++;
                        break;
                    }
                } //for - Comparacao das tribs
                if( !tribEncontrada ) {
                    //é uma tributacao que nao encontrou campo reservado na impressora
                    tribsNaoEnc.put( tribs[ct] , aliquotas[ct] );
                }
            }
        } //for - Quantidade de tribs

        // Unmatched entries are collected in tribsNaoEnc, keyed by the original input string.
        CSIDebug.println( msgDbg + "sincronizaTabelaTributacoes :: tribsNaoEnc :: " + tribsNaoEnc );

        //todas tributacoes foram encontradas
        if( tribs.length == numDescEnc ) {
            return new String[0];
        }

        // Definition command: 16 slots of 5 bytes (type letter and 4-digit rate) from offset 4, 84
        // bytes in total. It rewrites the whole tax table, so occupied slots are resent with their
        // current values.
        int pos = 4; //posicao incial
        byte cmd[] = new byte[84]; //tamanho do comando
        cmd[0] = 0x1B;
        cmd[1] = 0x66;
        cmd[2] = 0x20;
        cmd[3] = 0;

        // Candidates are taken in the Hashtable's key order, not in input order.
        List colecaoChaves = Arrays.asList( tribsNaoEnc.keySet().toArray() );
        int n = 0;
        for( int ct = 1 ; ct <= 16 ; ct++ ) {
            String indice = null;
            char tipo = ' ';

            indice = Formatador.justificarTexto( Integer.toString( ct ) , 2 , false , '0' );

            // Recuperando tributacao
            byte[] cmd2 = new byte[ 6 ];
            cmd2[0] = 0x1B;
            cmd2[1] = 0x66;
            cmd2[2] = ( byte )0xDB;
            cmd2[3] = 0x06;
            cmd2[4] = ( byte )indice.charAt( 0 );
            cmd2[5] = ( byte )indice.charAt( 1 );

            setFlagReenvio( false );
            RetornoIF rc = proto.enviaRecebeCmdo( cmd2 );

            proto.testaRetornoIF( rc );

            if( rc.resposta.length != 30 ) {
                throw new ExcecaoErroImpressora( "PER711" );
            }

            tipo = ( char )( rc.resposta[15] & 0x00FF );

            // An empty slot takes the next candidate if it is an 'S', or a 'T' accepted by
            // validaInclusaoAliquota for uf; e.g. "T" at 18.00 becomes 'T' followed by "1800".
            if( ( tipo == 'S' ) || ( tipo == 'T' ) ) {
            } //if - Indice preenchido
            else {
                //encontrou um vazio
                //verificar a lista de nao encontradas
                if( tribsNaoEnc.isEmpty() || n >= colecaoChaves.size() ) {
                } //if-aliquotas nao encontradas
                else {
                    //pega nova tributacao para ser cadastrada
                    String strDescAliq = ( String )colecaoChaves.get( n++ );
                    String strAliq = ( ( CSIBigDecimal )tribsNaoEnc.get( strDescAliq ) ).setScale( 2 , 1 ).toString();

                    if( ( strDescAliq.toUpperCase().charAt( 0 ) == 'T' && validaInclusaoAliquota( uf , ( CSIBigDecimal )tribsNaoEnc.get( strDescAliq ) ) ) || strDescAliq.toUpperCase().charAt( 0 ) == 'S' ) {

                        strAliq = strAliq.replaceAll( "\\." , "" );
                        strAliq = Formatador.justificarTexto( strAliq , 4 , false , '0' );

                        //Montando novo indice --> T.TTTT
                        cmd[pos++] = ( byte )strDescAliq.toUpperCase().charAt( 0 );
                        System.arraycopy( strAliq.getBytes() , 0 , cmd , pos , 4 );
                        pos += 4;
                        tribsNaoEnc.remove( strDescAliq );
                        continue;
                    } // if - Incluir novas aliquotas
                }
            } //senao - posicao vazia
            //caiu aqui na excucao: eh um indice preenchido ou as referencias a tributacoes realmente nao sincronizadas terminaram.

            // Montando tributacao antiga
            long aliq = ( rc.resposta[16] & 0xFF ) << 8;
            // Occupied slots, rejected candidates and empty slots without a candidate end up here.
            // Their current rate is resent, with '0' as the type when the slot has no tax.
            aliq += ( rc.resposta[17] & 0xFF );
            String strAliq = CSIBigDecimal.getInstance( aliq , 2 ).toString();
            //Se a aliquota contiver "." remove
            strAliq = strAliq.replaceAll( "\\." , "" );
            strAliq = Formatador.justificarTexto( strAliq , 4 , false , '0' );
            //Montando indice --> T.TTTT
            if( ( tipo == 'T' ) || ( tipo == 'S' ) ) {
                cmd[pos++] = ( byte )tipo;
            }
            else {
                cmd[pos++] = 0x30; //caso nao possua tributacao volta 0 como indice default
            }

            System.arraycopy( strAliq.getBytes() , 0 , cmd , pos , 4 );
            pos += 4;
        } //passou 16 vezes inseriu 16 tributacoes

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        // Success is codRet 0 with codErro 0x43. The table is then reread and matching repeated,
        // this time comparing only the rate for non-fixed names.
        if( rc.codRet == 0 && rc.codErro == 0x43 ) {
            CSIDebug.println( msgDbg + "Definicao de tributacoes realizada com sucesso!" );
            // Tributacoes definidas, refazendo a busca dos indices das tributacoes

            numDescEnc = 0;
            atualizaTabelaTributacoes();
            for( int ct = 0 ; ct < tribs.length ; ct++ ) {
                String tribApp = tribs[ct].trim().toUpperCase();
                boolean tribEncontrada = false;

                if( tribApp.length() != 0 ) {
                    // Ajusta a TAG no formato de dois caracteres (ex.: "S6" -> "S06") para casar com as cacheadas da impressora
                    if( ( tribApp.charAt( 0 ) == 'T' || tribApp.charAt( 0 ) == 'S' ) && tribApp.length() == 2 ) {
                        tribApp = tribApp.charAt( 0 ) + "" + "0" + tribApp.charAt( 1 );
                    }

                    for( int ct2 = 0 ; ct2 < cache.numTribs ; ct2++ ) {
                        if( tribApp.equals( "F" ) ) {
                            codigos[ct] = "FT01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "I" ) ) {
                            codigos[ct] = "IT01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "N" ) ) {
                            codigos[ct] = "NT01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "FS" ) ) {
                            codigos[ct] = "FS01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "IS" ) ) {
                            codigos[ct] = "IS01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else if( tribApp.equals( "NS" ) ) {
                            codigos[ct] = "NS01";
                            aliquotas[ct] = CSIBigDecimal.ZERO;
                            tribEncontrada = true;
                        }
                        else {
                            // Verificacao da Aliquota
                            if( aliquotas[ct].equals( new CSIBigDecimal( cache.tabTribAliq[ct2] , 2 ) ) ) {
                                codigos[ct] = cache.tabTribCod[ct2];
                                tribEncontrada = true;

                            } // if - Tributacao encontrada!
                        } //else
                        if( tribEncontrada ) {
                            numDescEnc++;
                            break;
                        } // if = tributacao ja foi encontrada!
                    } //for - Comparacao das tribs
                    if( !tribEncontrada ) {
                        //é uma tributacao que nao encontrou campo reservado na impressora
                        tribsNaoEnc.put( tribs[ct] , aliquotas[ct] );
                    }
                }

            } //for - Quantidade de tribs

            //todas tributacoes foram encontradas
            if( tribs.length == numDescEnc ) {
                return new String[0];
            }

        } //if - Retorno positivo de definicao de tributacoes
        else {
            CSIDebug.println( msgDbg + "Erro na definicao de tributacoes!" );
        }
        // Inputs whose code is still null or empty are returned.
        String[] retorno = new String[tribs.length - numDescEnc];

        // Retorna as tributacoes que nao puderam ser sincronizadas
        int j = 0; //indice do retorno
        for( int ct = 0 ; ct < tribs.length ; ct++ ) {
            if( codigos[ct] == null || codigos[ct].equals( "" ) ) {
                retorno[j++] = tribs[ct];
                CSIDebug.println( msgDbg + "Tributacao nao sincronizada = '" + tribs[ct] + "'." );
            }
        }

        return retorno;
    } //m:sincronizaTabelaTributacoes

    public String[] sincronizaTabelaGerenciais( String[] relatoriosGerenciais , String[] codigos ) throws ExcecaoErroImpressora {
        final String msgDbg = "ImpressoraFiscalIBMSJ6::sincronizaTabelaGerenciais() -> ";

        Hashtable rgsEnc = new Hashtable();
        int numDescEnc = 0;

        // Atualiza o cache da tabela de relatorios gerenciais da impressora
        atualizaTabelaRGs();

        for( int ct = 0 ; ct < relatoriosGerenciais.length ; ct++ ) {
            // Names are trimmed, upper-cased and cut to 15 characters; blank ones are skipped.
            String rg = relatoriosGerenciais[ct].trim().toUpperCase();
            boolean rgEncontrado = false;
            if( rg.length() != 0 ) {
                // Truncamento automatico
                if( rg.length() > 15 ) {
                    rg = rg.substring( 0 , 15 );
                }

                // Verificando se o relatorio ja foi sincronizado
                for( int ct2 = 0 ; ct2<cache.numRGs ; ct2++ ) {
                    if( rg.equals( cache.tabRGDesc[ct2].trim().toUpperCase() ) ) {
                        codigos[ct] = cache.tabRGInd[ct2];
                        rgEncontrado = true;
                    } //if - Afirmativo que o RG desejado esta definido

                    if( rgEncontrado ) {
                        break;
                    }
                }

                // Nao encontrou o relatorio, verificando se ja foi encontrado anteriormente
                // para nao ser sincronizado novamente
                if( !rgEncontrado && rgsEnc.containsKey( rg ) ) {
                    codigos[ct] = ( String )rgsEnc.get( rg );
                    rgEncontrado = true;
                }

                if( rgEncontrado ) {
                    numDescEnc++;
                }
                // Nao encontrado! Define nova descricao no primeiro codigo vazio da impressora!
                else {
                    String indiceRG = null;

                    // Procurando por algum indice livre na impressora
                    // Comando "Recuperar configuracao de relatorio gerencial".
                    byte[] cmd = new byte[ 6 ];
                    cmd[0] = 0x1B;
                    cmd[1] = 0x66;
                    cmd[2] = ( byte )0xDB;
                    cmd[3] = 0x02;

                    // Free positions are searched from 2 to 30, so position 1, the default report
                    // used by iniciaCNF, is never assigned here.
                    for( int ct2 = 2 ; ct2 <= 30 ; ct2++ ) {
                        indiceRG = Formatador.justificarTexto( Integer.toString( ct2 ) , 2 , false , '0' );
                        cmd[4] = ( byte )indiceRG.charAt( 0 );
                        cmd[5] = ( byte )indiceRG.charAt( 1 );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        proto.testaRetornoIF( rc );

                        if( rc.resposta.length != 33 ) {
                            throw new ExcecaoErroImpressora( "PER711" );
                        }

                        if( ( rc.resposta[32] & 0x00FF ) != 0 ) {
                            indiceRG = null;
                        }
                        else {
                            break;
                        }
                    } //for - Procurando por relatorios gerenciais nao configurados

                    // Nao achou indice disponivel para gravar o relatorio
                    if( indiceRG == null ) {
                        CSIDebug.println( msgDbg + "Nenhum indice disponivel na impressora!" );
                        codigos[ct] = "";
                    }
                    // Achou indice disponivel na impressora, sincronizando o relatorio gerencial
                    else {
                        // Justificando a descricao do relatorio com o tamanho que comporta a impressora
                        rg = Formatador.justificarTexto( rg , 15 , true , ' ' );

                        // Definir relatorio gerencial
                        cmd = new byte[ 21 ];
                        cmd[0] = 0x1B;
                        cmd[1] = 0x66;
                        // Opcode 0x22 defines the report; success is codRet 0 with codErro 0x43.
                        cmd[2] = 0x22;
                        cmd[3] = 0x00;

                        cmd[4] = ( byte )indiceRG.charAt( 0 );
                        cmd[5] = ( byte )indiceRG.charAt( 1 );
                        System.arraycopy( rg.getBytes() , 0 , cmd , 6 , 15 );

                        CSIDebug.println( msgDbg + "Tentando definir '" + rg + "' em " + indiceRG + "!" );
                        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
                        if( rc.codRet == 0 && rc.codErro == 0x43 ) {
                            CSIDebug.println( msgDbg + "RG sinc = '" + rg + "' (" + indiceRG + ")." );
                            codigos[ct] = indiceRG;
                            rgsEnc.put( rg.trim() , indiceRG );
                            numDescEnc++;
                        }
                        else {
                            codigos[ct] = "";
                        }
                    }
                }
            }
        }

        String[] retorno = new String[relatoriosGerenciais.length - numDescEnc];

        // Retorna os relatorios que nao puderam ser sincronizados
        int j = 0;
        if( relatoriosGerenciais.length != numDescEnc ) {
            for( int ct = 0 ; ct < relatoriosGerenciais.length ; ct++ ) {
                if( codigos[ct] == null || codigos[ct].equals( "" ) ) {
                    retorno[j++] = relatoriosGerenciais[ct];
                    CSIDebug.println( "RG nao sincronizado = '" + relatoriosGerenciais[ct] + "'." );
                }
            }
        }
        return retorno;
    } //m:sincronizaTabelaGerenciais

    public void somaEmANF( String codANF , CSIBigDecimal valor ) throws ExcecaoErroImpressora {
        String strAux = null;

        // Soma o valor no ANF informado
        byte[] cmd = new byte[ 17 ];
        cmd[0] = 0x1B;
        cmd[1] = 0x66;
        // Opcode 0xA2 adds the value to the given totalizer: a two-character code at 4 and the
        // amount as 11 digits at 6; e.g. 10.00 gives "00000001000".
        cmd[2] = ( byte )0xA2;
        cmd[3] = 0x00;

        strAux = Formatador.justificarTexto( codANF , 2 , true , '0' );
        System.arraycopy( strAux.getBytes() , 0 , cmd , 4 , 2 );
        strAux = valor.setScale( 2 , 1 ).toString();
        strAux = strAux.replaceAll( "\\." , "" );
        strAux = Formatador.justificarTexto( strAux , 11 , false , '0' );
        System.arraycopy( strAux.getBytes() , 0 , cmd , 6 , 11 );

        setFlagReenvio( false );
        RetornoIF rc = proto.enviaRecebeCmdo( cmd );
        proto.testaRetornoIF( rc );
        try {
            cmosImp.beginTransaction();
            // The stored ANF total accumulates every amount, and finalizaCNV sends it as the
            // payment value.
            cmosImp.setANFVal( cmosImp.getANFVal().add( valor ) );
            cmosImp.commitTransaction();
        } catch( ExcecaoLocal e ) {
            proto.trataErroCMOS( e , true );
        }
    } //m:somaEmANF

    /**
     * Comando de totalização de cupom. Confere o subtotal da impressora, envia o desconto
     * do cupom (quando houver) e depois o comando de totalização.
     */
    public void totalizaCupom(CSIBigDecimal valTot, CSIBigDecimal valDesc, String descrDesc, CSIBigDecimal valImposto) throws ExcecaoErroImpressora {
        RetornoIF rc = new RetornoIF();
        CSIBigDecimal subtotal = CSIBigDecimal.ZERO;
        int posic = 0;
        
        // The application total must equal the printer subtotal exactly; otherwise
        // ExcecaoErroFiscal PER751 is thrown before any command is sent.
        subtotal = getLeituraSubtotal();
        if(!( valTot.equals(subtotal))){
            CSIDebug.println("ImpressoraFiscalIBMSJ6 :: totalizaCupom :: valorCupom :: " + valTot);
            CSIDebug.println("ImpressoraFiscalIBMSJ6 :: totalizaCupom :: valorImpressora :: " + subtotal);
            throw new ExcecaoErroFiscal("PER751", 751);
        }
            
        // Resumable: position 0 sends the receipt discount and clears 0x20000, position 1
        // totalises (0xD4). The reached position is stored at the end.
        posic = cmos.getIndicadorPosicaoComando();
        ExcecaoErroImpressora e = null;
        
        if(posic == 0){
            // Comando de desconto do cupom -----------
            if(valDesc != null && valDesc.greater(CSIBigDecimal.ZERO)){
                // Opcode 0xD9 sub-code 3 carries the discount as 13 digits and is sent only for a
                // positive value.
                byte[] cmd = new byte[1+1+1+1+13];
                String strAux = null;
                int j = 0;
                
                cmd[j++] = (byte)0x1B;
                cmd[j++] = (byte)0x66;
                cmd[j++] = (byte)0xD9;
                cmd[j++] = (byte)0x03;
                strAux = valDesc.setScale(2, 1).toString();
                strAux = strAux.replaceAll("\\.","");
                strAux = Formatador.justificarTexto(strAux, 13, false, '0');
                System.arraycopy( strAux.getBytes(), 0, cmd, j, 13);
                
                setFlagReenvio(false); 
                rc = proto.enviaRecebeCmdo(cmd);
                
                try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
            }
            
            if(e == null) {
                try{
                    long estado = cmosImp.getSituacao(); cmosImp.beginTransaction();
                    
                    // Tira a situação de formato livre caso esteja com ela!
                    if((estado & 0x20000L) == 0x20000L)
                        estado -= 0x20000L;
                    
                    cmosImp.setSituacao(estado);
                    cmosImp.commitTransaction();
                }
                catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
            }
            
            if(e == null || rc.codErro == 200)
                posic = 1;
        }
        
        if(posic == 1 && e == null) {
            // Comando Totalização do Cupom de Dados -----------
            byte[] cmd = new byte[1+1+1+1];
            int j = 0;
            
            cmd[j++] = (byte)0x1B;
            cmd[j++] = (byte)0x66;
            cmd[j++] = (byte)0xD4;
            cmd[j++] = (byte)0x00;
            
            setFlagReenvio(false); 
            rc = proto.enviaRecebeCmdo(cmd);
            
            // Code 200 counts as success for the totalisation, unlike the first step, where it
            // only advances the position.
            try{ proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
            // O código de retorno 200 é tratado como sucesso.
            if(rc.codErro == 200)
                e = null;
            
            if(e == null) posic = 0;
            
            // Ajusta a situação no CMOS:
            if(e == null) {
                try{
                    // Bit 0x40000 is added only when missing, and the situation is written only in
                    // that case.
                    long estado = cmosImp.getSituacao(); cmosImp.beginTransaction();
                    
                    // Tira a situação de formato livre caso esteja com ela!
                    if((estado & 0x20000L) == 0x20000L)
                        estado -= 0x20000L;
                    
                    // Seta o CFC aberto caso ainda não esteja
                    if((estado & 0x40000L) == 0)
                        cmosImp.setSituacao(estado | 0x40000L);
                    
                    cmosImp.commitTransaction();
                }
                catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
            }
        }
        
        try{ cmos.beginTransaction(); cmos.setIndicadorPosicaoComando(posic); cmos.commitTransaction(); }
        catch(ExcecaoNaoLocal ee){
            ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730"); eee.setComandoAceito(true); eee.setPodeReenviar(false);
            throw eee;
        }
        
        if(e != null) throw e;
    }

    /**
     * Troca de operador. Não envia comando à impressora.
     */
    public void trocaOperador(String codOperador) throws ExcecaoErroImpressora {
        // Only the resend flag is cleared; nothing is sent to the printer.
        setFlagReenvio(false);
    }

   //fim. trocaOperador -------------------------------------------------------
    
    /*****************************************************************************************
     * Comando para ler o subtotal.
     */
    private CSIBigDecimal getLeituraSubtotal() throws ExcecaoErroImpressora{
        CSIBigDecimal totTransacao = CSIBigDecimal.ZERO;
        byte[] cmd = new byte [4];
        int j = 0;
    
        // 'Parametros do comando em si:
        cmd[j++] = (byte)0x1B;
        cmd[j++] = (byte)0x66;
        cmd[j++] = (byte)0xDB;
        // Sub-code 5, the transaction totals query that getLeituraTotaisVenda also parses.
        cmd[j++] = (byte)0x05;
    
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd);
        
        proto.testaRetornoIF(rc);
        
        //Tamanho da resposta deve ser 65. Se não for, erro!
        if(rc.resposta.length != 65)
           throw new ExcecaoErroImpressora("PER711");
        
        // Total da transação: 6 bytes (big-endian) a partir da posição 15
        long totalTransacao = ((long)(rc.resposta[15] & 0xFF)) << 40;
        totalTransacao += ((long)(rc.resposta[16] & 0xFF)) << 32;
        totalTransacao += ((long)(rc.resposta[17] & 0xFF)) << 24;
        totalTransacao += ((long)(rc.resposta[18] & 0xFF)) << 16;
        totalTransacao += ((long)(rc.resposta[19] & 0xFF)) << 8;
        totalTransacao += ((long)(rc.resposta[20] & 0xFF));
        
        totTransacao = new CSIBigDecimal(totalTransacao,2);
        
        return totTransacao;
    }

    /**
     * Método que vende o Produto sem linha extra.
     */
    public void vendeProduto(String cod, String desc, String trib, CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal valTot, String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, String descrDesc, int layout) throws ExcecaoErroImpressora{
        // No extra line.
        vendeProduto(cod, desc, trib, valUnit, qtde, valTot, unid, redBase, valDesc, descrDesc, layout, "");
    }

    //fim. vendeProduto ---------------------------------------------------------

    /**
     * Método que vende o Produto e tambem o material a sua frente
     * @param layout 1 permite a venda curta
     */
    public void vendeProduto(String cod,String desc,String trib,CSIBigDecimal valUnit,CSIBigDecimal qtde,CSIBigDecimal valTot,
                             String unid,CSIBigDecimal redBase,CSIBigDecimal valDesc,String descrDesc,int layout, String linhaExtra)
                             throws ExcecaoErroImpressora {

        RetornoIF rc = new RetornoIF();
        boolean vendaCurta = true;
        int ct = 0;

        int posic = 0;
        // Resumable sequence: 0 prints the optional extra line, 1 sends the sale, 2 applies the
        // item discount, then back to 0. The reached position is stored at the end.
        posic = cmos.getIndicadorPosicaoComando();

        ExcecaoErroImpressora e = null;

        // Retira o '\r' da descricao:
        desc = desc.replaceAll("\r", "");

        // The description must be non-empty. A leading digit gets a '_' prefix and a leading space
        // is replaced by '_'; e.g. "7UP" becomes "_7UP".
        if(Character.isDigit(desc.charAt(0)))
            desc = "_"+desc;
        if(desc.charAt(0) == ' ')
            desc = "_"+desc.substring(1);

        // Acertando os tamanhos das colunas, adicionando zeros ou justificando com espaços
        unid = Formatador.justificarTexto(unid, 3, true, ' ');
        // The code is left padded with zeros to 14; e.g. "789" gives eleven zeros followed by
        // "789". The unit is padded to 3.
        cod = Formatador.justificarTexto(cod, 14, false,'0');
        
        // A description containing a newline is reformatted with an offset of the code width plus
        // one; otherwise it is padded or cut to 28.
        if( desc.indexOf( "\n" ) != -1 ){
            desc = substituiCaracterQuebraLinha( desc, cod.length()+1 );
        }
        else{
            desc = Formatador.justificarTexto(desc, 28, true, ' ');
        }
        
        // Primeiro passo: Informar a linha extra do produto, caso exista:
        if(posic == 0) {
            // Se tiver a linha extra:
            if(linhaExtra != null && linhaExtra.trim().length() > 0){
                // The extra-line step prints code and description as free text (opcode 3), in
                // chunks of the maximum line width when longer.
                String linhaExtraTMP = cod+" "+desc;
                byte[] cmd = new byte[52];
                int j = 0;

                cmd[j++] = (byte)0x1B;
                cmd[j++] = (byte)0x66;
                cmd[j++] = (byte)0x03;
                cmd[j++] = 0x00;

                if(linhaExtraTMP.length() > this.getTamanhoMaximoLinhaTexto()){

                    String linhaCorrente = linhaExtraTMP;
                    while(linhaCorrente != null){
                        
                        linhaExtraTMP = Formatador.justificarTexto(linhaCorrente,this.getTamanhoMaximoLinhaTexto(),true,' ');
                        System.arraycopy(linhaExtraTMP.getBytes(),0,cmd,j,this.getTamanhoMaximoLinhaTexto());

                        setFlagReenvio(false);
                        rc = proto.enviaRecebeCmdo(cmd);
                        
                        try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
                        
                        try{
                            // The loop ends when substring throws because fewer than the maximum
                            // width of characters remain.
                            linhaCorrente = linhaCorrente.substring(this.getTamanhoMaximoLinhaTexto());
                        }
                        catch(Exception e2){ linhaCorrente = null; }
                    }
                }
                else{
                    linhaExtraTMP = Formatador.justificarTexto(linhaExtraTMP,this.getTamanhoMaximoLinhaTexto(),true,' ');
                    System.arraycopy(linhaExtraTMP.getBytes(),0,cmd,j,this.getTamanhoMaximoLinhaTexto());

                    setFlagReenvio(false);
                    rc = proto.enviaRecebeCmdo(cmd);

                    try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
                }
            }
            
            if(e == null || rc.codErro == 200)
                posic = 1;
        }

        // Segundo passo: Vender produto ---------------------------
        if(posic == 1 && e == null) {
            int numCasasDecQtde = getNumCasasDecQtde();
            // The quantity is scaled to the printer's decimals (mode 1, truncation), the point
            // removed and the result left padded to 7.
            String strQtde = qtde.setScale(numCasasDecQtde, 1).toString();
            strQtde = strQtde.replaceAll("\\.","");
            strQtde = Formatador.justificarTexto(strQtde, 7, false, '0');

            // A short sale applies only to layout 1, a quantity under 10 and all fractional digits
            // zero; e.g. with 3 decimals, 2 gives "0002000" and qualifies, while 2.5 gives
            // "0002500" and does not.
            if(qtde.lesser(CSIBigDecimal.getInstance("10")) && layout == 1){
                for(ct = 1;ct<=numCasasDecQtde;ct++){
                    if(strQtde.charAt(strQtde.length()-ct) != '0'){
                        vendaCurta = false;
                        break;
                    }
                }
            }
            else vendaCurta = false;


            // The unit price is scaled to the printer's unit decimals and left padded to 8.
            String strValUnit = valUnit.setScale(this.getNumCasasDecValUn(), 1).toString();
            strValUnit = strValUnit.replaceAll("\\.","");
            strValUnit = Formatador.justificarTexto(strValUnit, 8, false, '0');

            // Sale layout: 3 header bytes, short-sale flag, tax code (4), quantity (7), unit (3),
            // unit price (8), 'T' (0x54), code (14) and description (28), 69 bytes in all. trib
            // must be at least four characters long.
            byte[] cmd = new byte[69];
            int j = 0;

            cmd[j++] = (byte)0x1B;
            cmd[j++] = (byte)0x66;
            cmd[j++] = (byte)0xD2;

            if(vendaCurta) cmd[j++] = (byte)0x01;
            else cmd[j++] = (byte)0x00;

            System.arraycopy(trib.getBytes(),0,cmd,j,4); j += 4;
            System.arraycopy(strQtde.getBytes(),0,cmd,j,7); j += 7;
            
            System.arraycopy(unid.getBytes(),0,cmd,j,3); j += 3;
            System.arraycopy(strValUnit.getBytes(),0,cmd,j,8); j += 8;
            cmd[j++] = 0x54;

            // With an extra line, the code field carries the extra text and the description field
            // only a '.'. Without one, whatever of code plus description exceeds the maximum width
            // is printed first as free text.
            if(linhaExtra != null && linhaExtra.trim().length() > 0){
                cod = Formatador.justificarTexto(linhaExtra, 14, true, ' ');
                desc = Formatador.justificarTexto(".", 41, true, ' ');
            }
            else{
                // Imprime como texto livre o que passar do tamanho máximo da linha
                String linhaExtraTMP = cod+" "+desc;
                byte[] cmd_ = new byte[52];
                int jx = 0;

                cmd_[jx++] = (byte)0x1B;
                cmd_[jx++] = (byte)0x66;
                cmd_[jx++] = (byte)0x03;
                cmd_[jx++] = 0x00;

                if(linhaExtraTMP.length() > this.getTamanhoMaximoLinhaTexto()){

                    String linhaCorrente = linhaExtraTMP.substring(this.getTamanhoMaximoLinhaTexto());
                    while(linhaCorrente != null){

                        linhaExtraTMP = Formatador.justificarTexto(linhaCorrente,this.getTamanhoMaximoLinhaTexto(),true,' ');
                        System.arraycopy(linhaExtraTMP.getBytes(),0,cmd_,jx,this.getTamanhoMaximoLinhaTexto());

                        setFlagReenvio(false);
                        rc = proto.enviaRecebeCmdo(cmd_);

                        try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }

                        try{
                            linhaCorrente = linhaCorrente.substring(this.getTamanhoMaximoLinhaTexto());
                        }
                        catch(Exception e2){ linhaCorrente = null; }
                    }
                }
            }

            System.arraycopy(cod.getBytes(),0,cmd,j,14); j += 14;
            System.arraycopy(desc.getBytes(),0,cmd,j,28);

            setFlagReenvio(false);
            rc = proto.enviaRecebeCmdo(cmd);

            try{ proto.testaRetornoIF(rc) ; } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
                        
            if(e == null || rc.codErro == 200)
                posic = 2;

            
            // Incrementa o número de itens vendidos no CMOS
            try{
                // The item counter is incremented after the sale step. The discount step and
                // cancelaVendaProduto with -1 read it as the last item number.
                cmosImp.beginTransaction();
                cmosImp.setNumItemsVendidosUn(cmosImp.getNumItemsVendidos() + 1);
                cmosImp.commitTransaction();
            }
            catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
        }

        // Terceiro passo: Descontos do Item (quando houver)
        if(posic == 2 && e == null) {
            // The item discount uses the same 0xD3 sub-code 3 command as descontoVendaProduto,
            // with the current item counter.
            if(valDesc.greater(CSIBigDecimal.ZERO)) {
                String strAux = null;
                String strDesc = null;
                
                int numItem = 0;

                strDesc = valDesc.setScale(2, 1).toString();
                strDesc = strDesc.replaceAll("\\.","");
                strDesc = Formatador.justificarTexto(strDesc, 8, false, '0');

                byte[] cmd = new byte[1+1+1+1+3+8];
                int j = 0;

                cmd[j++] = (byte)0x1B;
                cmd[j++] = (byte)0x66;
                cmd[j++] = (byte)0xD3;
                cmd[j++] = (byte)0x03;

                try{
                    numItem = cmosImp.getNumItemsVendidos();
                }
                catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee,false); }

                strAux = Formatador.justificarTexto(String.valueOf(numItem), 3, false, '0');
                System.arraycopy(strAux.getBytes(),0,cmd,j,3); j += 3;
                System.arraycopy(strDesc.getBytes(),0,cmd,j,8);

                setFlagReenvio(false);
                rc = proto.enviaRecebeCmdo(cmd);

                try{ proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
            }

            // Code 200 clears the error here, so the sequence returns to position 0.
            if(rc.codErro == 200)
                e = null;
            
            if(e == null) posic = 0;
        }

        try{ cmos.beginTransaction(); cmos.setIndicadorPosicaoComando(posic); cmos.commitTransaction(); }
        catch(ExcecaoNaoLocal ee){
            ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730"); eee.setComandoAceito(true); eee.setPodeReenviar(false);
            throw eee;
        }
        
        try{
            cmosImp.beginTransaction();
            // Situation 131076 (0x20004) is written at the end of every call, whatever step was
            // reached.
            cmosImp.setSituacao(131076L);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
        
        if(e != null) throw e;

    } // Fim do método vendeProduto -----------------------------------

    /*****************************************************************************************************
     * Método que substitui em uma linha as quebras de linha, completando com espaços cada trecho
     * até o tamanho máximo da linha de texto.
     * @param linha  A linha que será analisada e substituída.
     * @param tamEspacoInicial Tamanho a descontar da primeira linha
     */
    private String substituiCaracterQuebraLinha(String linha,int tamEspacoInicial){

       String linhaFinal = "";
       String linhaFormatada = "";
       
       // Each segment before a newline is padded or cut to the maximum width minus
       // tamEspacoInicial, which applies only to the first segment, and the text after the newline
       // is appended. E.g. "AB", newline, "CD" with width 48 and offset 15 gives "AB" padded to 33
       // columns followed by "CD".
       if( linha.indexOf("\n") != -1 ){

          boolean primeiraLinha = true;
          
          while(linha.indexOf("\n") != -1){
             
             linhaFormatada = linha.substring(0,linha.indexOf("\n"));
             if(!primeiraLinha) tamEspacoInicial = 0;
             
             if( linhaFormatada.length() > this.getTamanhoMaximoLinhaTexto() ){
                linhaFormatada = linhaFormatada.substring(0, this.getTamanhoMaximoLinhaTexto()-tamEspacoInicial );
             }
             else{
                linhaFormatada = Formatador.justificarTexto(linhaFormatada,this.getTamanhoMaximoLinhaTexto()-tamEspacoInicial,true,' ');
             }
             
             linhaFinal += linhaFormatada // Indo da primeira quebra até antes da segunda
                       +
                       linha.substring( (linha.indexOf("\n")+1) );
             
             linha = linha.substring((linha.indexOf("\n")+1));
          }
       }
       else{
          linhaFinal = linha;
       }
       
       return linhaFinal;
    } //Fim do método substituiCaracterQuebraLinha -----------------------------------------------------------

    public int getTamanhoMaximoLinhaTexto(int atributo){
        // Attribute 64 limits lines to 36 columns; imprimeLinhasNaoFiscais maps the same attribute
        // bit to format value 16.
        if(atributo == 64) return 36;
        else return getTamanhoMaximoLinhaTexto();
    }

    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora{
    	// The file-only export overloads return false without doing anything.
    	return false;
    }

    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora{
    	return false;
    }

    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora{
    	return false;
    }

    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora{}

    public boolean gerarArquivoMFDBinarioPorData( Data dataInicio, Data dataFim, File arquivo ) throws ExcecaoErroImpressora{
        // The binary export forms always throw.
        throw new ExcecaoErroImpressora( "METODO NAO IMPLEMENTADO!" );
    }

    public boolean gerarArquivoMFDBinarioIntervaloCOO( int cupomInicial, int cupomFinal, File arquivo ) throws ExcecaoErroImpressora {
        throw new ExcecaoErroImpressora( "METODO NAO IMPLEMENTADO!" );
    }
}
