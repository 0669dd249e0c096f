package com.fensaro.devices.itautec;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public abstract class ImpressoraFiscalItautecBF extends
        ImpressoraFiscal implements ConstantesProtocoloItautecBF {
  private CMOSItautec cmosImp = null;
  private CacheLeituraItautec cache = null;
  protected ProtocoloItautecBF proto = null;
    
  /**
   * Sincroniza o vetor de tributacoes enviado por parametro com a tabela de
   * tributacoes da impressora fiscal, preenchendo os codigos das tributacoes
   * encontradas na impressora na mesma ordem do vetor passado.
   * 
   * @param [in/out] tribs representa as tributacoes dos itens do cupom.
   * 
   * @param [in/out] aliquotas aliquotas das tributacoes do vetor passado.
   * 
   * @param [in/out] codigos codigos das tributacoes encontradas na impressora,
   *        ordenadas de acordo com as do vetor passado.
   * 
   * @return o vetor de tribucoes do parametro da funcao que a impressora nao
   *         suporta (vazio se todas forem suportadas). Se tribs for nulo ou
   *         vazio, retorna as descricoes das tributacoes da impressora, ou
   *         null se ela nao possuir nenhuma.
   * 
   * @exception ExcecaoErroImpressora em caso de erro informado pela impressora
   */
  public String[] sincronizaTabelaTributacoes(String[] tribs,
                                              CSIBigDecimal[] aliquotas,
                                              String[] codigos)
          throws ExcecaoErroImpressora {

    String[] descImp = new String[30];
    CSIBigDecimal[] aliqImp = new CSIBigDecimal[30];
    String[] indImp = new String[30];
    int numIndImp = 0;
    String msgDbg = "ImpressoraFiscalItautecBF::"
            + "sincronizaTabelaTributacoes() -> ";
    byte[] cmd = new byte[6];
    RetornoIF rc;
    int ct = 0;
    int ct2 = 0;
    int numAliqEnc = 0;

    // Leitura da tabela de tributacoes - Aliquotas.
    cmd[0] = 0x25;
    cmd[1] = 0x00;
    cmd[2] = 0x03;
    cmd[3] = 0x00;
    cmd[4] = 0x00;
    cmd[5] = 0x02; /* Indice '2' do grupo de txs do tipo aliquota. */
    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, true, 5000);
    proto.testaRetornoIF(rc);

    // The table-read reply holds its count at byte 3, two more than the number of indices; the
    // indices start at byte 5. A count byte of 2 yields no aliquots, and one above 17 would
    // overrun the 30-slot index array past slot 15.
    numIndImp = rc.resposta[3] - 2;

    // Aliquot-type indices fill slots 0 to 14 of indImp, aliqImp and descImp; slots 15 and up are
    // kept for the S group, so the two groups never overlap as long as each stays under 16
    // entries.
    for (ct = 5; ct < (5 + numIndImp); ct++) {
      indImp[ct - 5] = Byte.toString(rc.resposta[ct]);
    }
    cmd[0] = 0x24;
    cmd[1] = 0x00;
    cmd[2] = 0x03;
    cmd[3] = 0x00;
    cmd[4] = 0x00;

    for (ct = 0; ct < numIndImp; ct++) {
      cmd[5] = (byte) Byte.parseByte(indImp[ct]);
      rc = proto.enviaRecebeCmdo(cmd, true, 5000);
      proto.testaRetornoIF(rc);
      byte[] aliq = new byte[5];

      // The rate is 5 ASCII bytes from byte 5 of the reply. The comma is stripped and the result
      // divided by 100 with scale 2, so the text "17,00" becomes 1700 and then 17.00.
      System.arraycopy(rc.resposta, 5, aliq, 0, 5);
      aliqImp[ct] = CSIBigDecimal.getInstance(new String(aliq).replaceAll("\\,",
                                                                   ""));
      aliqImp[ct] = aliqImp[ct].divide(CSIBigDecimal.CEM, 2, 7);
      // Descriptions are positional names, not read from the printer: the first aliquot found is
      // "T1", the second "T2", and so on.
      descImp[ct] = StringUtil.sprintf("T%d", new Object[] { 
              new Integer(ct + 1)});
    }

    // Leitura da tabela de tributacoes - Tipo S.
    cmd[0] = 0x25;
    cmd[1] = 0x00;
    cmd[2] = 0x03;
    cmd[3] = 0x00;
    cmd[4] = 0x00;
    cmd[5] = 0x04; /* Indice '4' do grupo de txs. */
    rc = proto.enviaRecebeCmdo(cmd, true, 5000);
    proto.testaRetornoIF(rc);

    // Same reply layout as the aliquot read, but the indices are stored from slot 15, reading
    // reply byte ct - 10 so that slot 15 takes reply byte 5.
    int numIndImp2 = rc.resposta[3] - 2;
    for (ct = 15; ct < (15 + numIndImp2); ct++) {
      indImp[ct] = Byte.toString(rc.resposta[ct - 10]);
    }

    cmd[0] = 0x24;
    cmd[1] = 0x00;
    cmd[2] = 0x03;
    cmd[3] = 0x00;
    cmd[4] = 0x00;

    for (ct = 15; ct < (15 + numIndImp2); ct++) {
      cmd[5] = (byte) Byte.parseByte(indImp[ct]);
      rc = proto.enviaRecebeCmdo(cmd, true, 5000);
      proto.testaRetornoIF(rc);
      byte[] aliq = new byte[5];

      System.arraycopy(rc.resposta, 5, aliq, 0, 5);
      aliqImp[ct] = CSIBigDecimal.getInstance(new String(aliq).replaceAll("\\,",
                                                                   ""));
      aliqImp[ct] = aliqImp[ct].divide(CSIBigDecimal.CEM, 2, 7);
      // S-group names restart at 1 ("S1", "S2"...), counted from slot 15.
      descImp[ct] = StringUtil.sprintf("S%d", new Object[] { 
              new Integer((ct - 15) + 1)});
    }
    // With no tributations to match, the method only lists the printer's table: the non-null
    // descriptions in slot order, T entries before S entries, or null when both groups are empty.
    if ((tribs == null) || (tribs.length == 0)) {
      int numTotIndImp = numIndImp + numIndImp2;

      // Somente uma consulta da tabela de tributacoes eh pedida neste caso.
      if (numTotIndImp == 0)
        return null;
      String[] retorno = new String[numTotIndImp];

      ct = 0;

      for (ct2 = 0; ct2 < descImp.length; ct2++) {
        if (descImp[ct2] != null) {
          retorno[ct++] = descImp[ct2];
        }
      }
      return retorno;
    }

    // Every codigos entry is reset to "" first, so entries left empty mark tributations that were
    // not matched. codigos and aliquotas must be at least as long as tribs.
    for (ct = 0; ct < tribs.length; ct++) {
      codigos[ct] = "";

      // Blank tributations are skipped but not counted as found, so they are returned in the
      // unsupported list.
      if ((tribs[ct].trim()).length() == 0)
        continue;

      for (ct2 = 0; ct2 < 30; ct2++) {

        if ((descImp[ct2]) == null)
          continue; /* Desconsidera tributacao nao definida na impresora. */

        /* Verifica especificamente primeiro aliquotas predefinidas. */
        if (tribs[ct].trim().equals("F")) {
          codigos[ct] = "11";
          aliquotas[ct] = CSIBigDecimal.ZERO;
          numAliqEnc++;
          break;
        }
        if (tribs[ct].trim().equals("I")) {
          codigos[ct] = "12";
          aliquotas[ct] = CSIBigDecimal.ZERO;
          numAliqEnc++;
          break;
        }
        if (tribs[ct].trim().equals("N")) {
          codigos[ct] = "13";
          aliquotas[ct] = CSIBigDecimal.ZERO;
          numAliqEnc++;
          break;
        }
        // Other tributations match by rate alone, so the first printer slot with an equal aliquot
        // wins. A null aliquotas entry at this point throws NullPointerException.
        if (aliquotas[ct].equals(aliqImp[ct2])) {
          codigos[ct] = indImp[ct2];
          numAliqEnc++;
          CSIDebug.println(msgDbg + "Trib sinc = '" + tribs[ct] + "' ("
                           + codigos[ct] + ") " + "aliq = " + aliquotas[ct]);
          break;
        }
      }
    }
    // The array is sized by the number matched, so every entry with an empty code fills exactly
    // the remaining slots.
    String[] retorno = new String[tribs.length - numAliqEnc];
    int j = 0;

    if (tribs.length != numAliqEnc) {

      for (ct = 0; ct < tribs.length; ct++) {
        if ((codigos[ct] == null) || (codigos[ct].equals(""))) {
          retorno[j++] = tribs[ct];
          CSIDebug.println(msgDbg + "Trib nao sincronizada = '" + tribs[ct]
                           + "'");
        }
      }
    }
    return retorno;
  }

  /**
   * Soma em ANF da impressora o valor passado.
   * 
   * @param codANF
   *          Codigo do ANF onde o valor vai ser incrementado
   * @param valor
   *          Valor a ser incrementado
   * 
   * @exception ExcecaoErroImpressora caso ocorra erro de comunicacao com a
   *            impressora
   */
  public void somaEmANF(String codANF, CSIBigDecimal valor)
          throws ExcecaoErroImpressora {
    // The value is sent as comma-decimal text with 2 places, so 12.5 is sent as "12,50".
    String valorTexto = proto.formataNumeroComVirgula(valor, 2);
    int ct = 0;
    int tam = valorTexto.length();
    byte cmd[] = new byte[9 + tam];

    cmd[ct++] = (byte) 0x9f;
    cmd[ct++] = (byte) 0x00;
    // Byte 2 is the length of the rest of the frame: six fixed bytes plus the value text. For
    // "12,50", that is 6 + 5 = 11.
    cmd[ct++] = (byte) (6 + tam);
    cmd[ct++] = (byte) 0x00;
    cmd[ct++] = (byte) 0x00;
    cmd[ct++] = (byte) Integer.parseInt(codANF);
    cmd[ct++] = (byte) 0x00;
    System.arraycopy(valorTexto.getBytes(), 0, cmd, ct, tam);
    ct += tam;
    cmd[ct++] = (byte) 0x00;
    cmd[ct++] = (byte) 0x00;
    setFlagReenvio(false);

    // The local ANF total is updated only after the printer accepts the command, so a rejected
    // command leaves the local total unchanged.
    RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

    proto.testaRetornoIF(rc);
    try {
      cmosImp.beginTransaction();
      cmosImp.setANFVal(cmosImp.getANFVal().add(valor));
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }
  }

    /**
   * Converte para BCD a string passada. Preenche a ultima casa com o simbolo
   * 'Branco' no byte passado (caso impar)
   * 
   * @param texto
   *          A string a ser convertida para BCD
   * @return Um byte[] contendo o valor BCD da string passada, qualquer
   *         caractere invalido na string ocasionara um BCD incorreto
   */
  private static byte[] strToBcd(String texto) {
    int i = 0;
    int j = 0;
    // max is the length rounded down to an even number. Each pair of digits packs into one byte
    // with the high nibble first, and an odd final digit gets 0x0A in the low nibble. For example,
    // "123" becomes 0x12 0x3A.
    int max = texto.length() - (texto.length() % 2);
    byte buf[] = new byte[(texto.length() + (texto.length() % 2)) / 2];

    while (i < max) {
      buf[j++] = (byte) (((texto.charAt(i++) - 0x30) << 4) | (texto
              .charAt(i++) - 0x30));
    }
    if ((texto.length() % 2) == 1) {
      buf[j] = (byte) (((texto.charAt(i++) - 0x30) << 4) | (0x0a));
    }
    return buf;
  }

  /**
   * Totaliza o cupom fornecendo os dados como descontos.
   * 
   * @exception ExcecaoErroImpressora
   */
  public void totalizaCupom(CSIBigDecimal valTot, 
                            CSIBigDecimal valDesc,
                            String descrDesc, 
                            CSIBigDecimal valImposto)
          throws ExcecaoErroImpressora {
    // Se possui valor de desconto, envia o comando de desconto no cupom.
    String tmp = null;

    // The discount is sent only when it is positive; zero or negative values skip the command.
    if (valDesc.greater(CSIBigDecimal.ZERO)) {
      tmp = proto.formataNumeroComVirgula(valDesc, 2);
      int tam = tmp.length();
      int ct = 0;
      byte[] cmd = new byte[7 + tam];

      cmd[ct++] = (byte) 0x93;
      cmd[ct++] = (byte) 0x00;
      // The length byte counts the four fixed bytes plus the value text.
      cmd[ct++] = (byte) (4 + tam);
      cmd[ct++] = (byte) 0x00;
      cmd[ct++] = (byte) 0x00;
      System.arraycopy(tmp.getBytes(), 0, cmd, ct, tam);
      ct += tam;
      cmd[ct++] = (byte) 0x00;
      cmd[ct++] = (byte) 0x00;
      RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);
     
      proto.testaRetornoIF(rc);
    }
    // Totaliza pagamento com forma 0(dinheiro).
    byte cmd[] = new byte[6];
    RetornoIF rc;
    int ct = 0;

    cmd[ct++] = (byte) 0x99;
    cmd[ct++] = (byte) 0x00;
    cmd[ct++] = (byte) 3;
    cmd[ct++] = (byte) 0x00;
    cmd[ct++] = (byte) 0x00;
    cmd[ct++] = (byte) 0x00;
    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, 8000);
    proto.testaRetornoIF(rc);
    // Atualiza o CMOS indicando que ja houve totalizacao.
    try {
      // Bit 0x20000 is the flag set after a sale. It is cleared here and 0x40000 is set, so a
      // later read sees the coupon as totalled rather than still selling.
      long estado = cmosImp.getSituacao();
      cmosImp.beginTransaction();
      if ((estado & 0x20000L) == 0x20000L) {
        estado -= 0x20000L;
      }
      estado |= 0x40000L;
      cmosImp.setSituacao(estado);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }
  }

  /**
   * Troca o operador ativo da impressora Caso nao seja implementado, basta
   * retornar.
   * 
   * @exception ExcecaoErroImpressora
   */
  public void trocaOperador(String codOperador) throws ExcecaoErroImpressora {
    // Nao ha troca de operador nesta impressora.
    setFlagReenvio(false);
    return;
  }

  /**
   * Vende um produto sem linha extra.
   * 
   * trib - indice da tributacao na impressora.
   */
  public void vendeProduto(String cod, 
                           String desc, 
                           String trib, 
                           CSIBigDecimal valUnit,
                           CSIBigDecimal qtde, 
                           CSIBigDecimal valTot, 
                           String unid,
                           CSIBigDecimal redBase, 
                           CSIBigDecimal valDesc, 
                           String descrDesc,
                           int layout) throws ExcecaoErroImpressora {
     vendeProduto( cod, desc, trib, valUnit, qtde, valTot, unid, redBase, 
                   valDesc, descrDesc, layout, "");
     return;
  } // Fim: metodo vendeProduto.

  /**
   * Vende um produto.
   * 
   * trib - indice da tributacao na impressora.
   * cod - numero do produto.
   * 
   */
  public void vendeProduto(String cod, 
                           String desc, 
                           String trib, 
                           CSIBigDecimal valUnit,
                           CSIBigDecimal qtde, 
                           CSIBigDecimal valTot, 
                           String unid,
                           CSIBigDecimal redBase, 
                           CSIBigDecimal valDesc, 
                           String descrDesc,
                           int layout, 
                           String linhaExtra)
          throws ExcecaoErroImpressora {

    RetornoIF rc = new RetornoIF();
    int ct = 0;
    int pos = 0;
    String strTemp = "";
    // Remove caracteres invalidos.
    desc = desc.replaceAll("\r", "");
    desc = desc.replaceAll("\n", " ");
    // Formata o valor da qtde.
    String strQtde = proto.formataNumeroComVirgula(qtde,
                                                         getNumCasasDecQtde());
    // Contabiliza o tamanho dos dados.
    int tam = strQtde.length();

    // Formata o valor do produto.
    String strValUnit = proto.formataNumeroComVirgula(valUnit,
                                                            getNumCasasDecValUn());

    tam += strValUnit.length();
    // Com linha extra, codigo e descricao vao na descricao (apos 38 brancos)
    // e a linha extra e enviada no lugar do codigo.
    if ((linhaExtra != null) && (linhaExtra.trim().length() > 0)) {
      // With an extra line, the description is prefixed with 38 spaces, the code and description
      // are justified to the line width, and the extra line is sent in the code field.
      for ( ; ct < 38; ct++){
         strTemp=strTemp+" ";
      }
      desc = 
         strTemp + Formatador.justificarTexto(cod+" "+desc, 
                                                     getTamanhoMaximoLinhaTexto(),  
                                                     true, 
                                                     ' ');
      cod = linhaExtra.trim();
    }
    // Trunca o numero do produto. 
    if (cod.length() > 14){
      cod = cod.substring(0, 14);    
    }
    tam += cod.length();
    // Trunca descricao do produto;
    if (desc.length() > 200){
      desc = desc.substring(0, 200);
    }
    tam += desc.length();
    // Trunca unidade de medida
    if (unid.length() > 3){
      unid = unid.substring(0, 3);
    }
    tam += unid.length();
    // Thirteen fixed bytes: 5 header bytes, the tributation byte, 5 zero separators, the layout
    // byte and the closing 0x41.
    byte cmd[] = new byte[13 + tam];
    // trib must be a numeric index. A non-numeric value throws NumberFormatException before
    // anything is sent.
    int indTrib = Integer.parseInt(trib);
    // Marca a tributacao usada na venda do item como alterada.
    for (int i = 0; i < 30; i++ ){
        if ( cache.tabTribCod[i] == indTrib ){
            cache.tabTribValAlterado[i] = true;
            break;               
        } // fim: if.. 
    } // for (int 
    cmd[pos++] = (byte) 0xc1;
    cmd[pos++] = (byte) 0x00;
    // The length byte is a single byte. Once 10 + tam passes 255 it wraps, which can happen with
    // the 200-character description.
    cmd[pos++] = (byte) (10 + tam);
    cmd[pos++] = (byte) 0x00;
    cmd[pos++] = (byte) 0x00;
    cmd[pos++] = (byte) indTrib;
    System.arraycopy(cod.getBytes(), 0, cmd, pos,cod.length());
    pos += cod.length();
    cmd[pos++] = (byte) 0x00;
    System.arraycopy(desc.getBytes(), 0, cmd, pos, desc.length());
    pos += desc.length();
    cmd[pos++] = (byte) 0x00;
    // Any layout other than 1 is sent as 0x02.
    if ( layout == 1 ){
      cmd[pos++] = (byte) 0x01;
    } // Fim: if (layout ...
    else {
        cmd[pos++] = (byte) 0x02;
    } // Fim: else ...
    System.arraycopy(strQtde.getBytes(), 0, cmd, pos, strQtde.length());
    pos += strQtde.length();
    cmd[pos++] = (byte) 0x00;
    System.arraycopy(unid.getBytes(), 0, cmd, pos, unid.length());
    pos += unid.length();
    cmd[pos++] = (byte) 0x00;
    System.arraycopy(strValUnit.getBytes(), 0, cmd, pos,strValUnit.length());
    pos += strValUnit.length();
    cmd[pos++] = (byte) 0x00;
    cmd[pos++] = (byte) 0x41;
    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, 5000);
    proto.testaRetornoIF(rc);
    if (valDesc.greater(CSIBigDecimal.ZERO)) {
        String strValDesc = proto.formataNumeroComVirgula(valDesc, 2);
        tam = strValDesc.length();
        pos = 0;        
        cmd = new byte[9 + tam];
        // Desconto por valor no item.
        cmd[pos++] = (byte) 0xb2;
        cmd[pos++] = (byte) 0x00;
        cmd[pos++] = (byte) (6 + tam);
        cmd[pos++] = (byte) 0x00;
        cmd[pos++] = (byte) 0x00;
        // The two 0xFF bytes precede the discount value; the item discount is sent as a separate
        // command after the item is accepted.
        cmd[pos++] = (byte) 0xff; // Valor desconto.
        cmd[pos++] = (byte) 0xff;    
        // The copy starts at byte 7, which equals pos after the seven header bytes.
        System.arraycopy(strValDesc.getBytes(), 0, cmd, 7, strValDesc.length());
        pos += strValDesc.length();
        cmd[pos++] = (byte) 0x00;
        cmd[pos++] = (byte) 0x00;
        rc = proto.enviaRecebeCmdo(cmd, false, 5000);
        proto.testaRetornoIF(rc);
    } // Fim: if (valDesc.greater..

    // Atualiza o CMOS, indicando primeira venda
    try {
      cmosImp.beginTransaction();
      // This overwrites the whole situation word with exactly 0x20000 | 0x4, dropping every other
      // bit, including the 0x40000 totalled flag.
      cmosImp.setSituacao(0x20000L | 0x4L);
      cmosImp.commitTransaction();
    } catch (ExcecaoLocal e) {
      proto.trataErroCMOS(e, true);
    }
  } // fim do metodo vendeProduto();

  /**
   * Verifica se a impressora esta conectada. Metodo estatico.
   * 
   * @param params
   *          Parametros especificos dessa implementacao de
   *          ImpressoraFiscal (eg porta serial, baud ratio) sendo o primero
   *          obrigatoriamente o nome da porta serial
   * 
   * @return true - conectada, false - nao conectada
   */
    
  protected static boolean isConectado(String[] params) {
    String msgDbg = "ImpressoraFiscalItautecBF :: isConectado() -> ";

    // At least five parameters are needed: port, baud rate, data bits, parity and stop bits. A
    // null array throws rather than returning false.
    if (params.length < 5) {
      CSIDebug.println(msgDbg + "num. de parametros invalido!");
      return false;
    }

    String serial = params[0];
    String baudRatio = params[1];
    String dataBits = params[2];
    String parity = params[3];
    String stopBits = params[4];

    ProtocoloItautecBF protocolo = null;

    // Obtem protocolo.
    try {
      protocolo = ProtocoloItautecBF.getInstanciaProtocolo();
    } catch (ExcecaoLocal e) {
      CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
      return false;
    }

    // Abre comunicacao com Impressora Fiscal, caso ainda nao esteja aberta.
    boolean comEstavaAberta = protocolo.isComunicacaoAberta();

    if (!comEstavaAberta) {
      try {
        protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity,
                                   stopBits);
      } catch (ExcecaoPortaSerial e) {
        CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
        return false;
      }
    }
    // Le informacoes do ECF para testar a comunicacao.
    try {
      byte cmd[] = new byte[5];

      cmd[0] = (byte) 0xec;
      cmd[1] = (byte) 0x00;
      cmd[2] = (byte) 0x02;
      cmd[3] = (byte) 0x00;
      cmd[4] = (byte) 0x00;
      // A short 500 ms timeout is used because this is only a probe. Any failure, including
      // unchecked exceptions, reports the printer as not connected.
      RetornoIF rc = protocolo.enviaRecebeCmdo(cmd, false, 500, false, false);
      protocolo.testaRetornoIF(rc);
    } catch (Throwable t) {
      CSIDebug.println(msgDbg + "erro lendo informa\u00e7\u00f5es do ECF!");
      return false;

    } finally {

      // Fecha comunicacao com Impressora Fiscal, caso tenha sido aberta por
      // este metodo.
      if (!comEstavaAberta) {
        protocolo.fecharComunicacao(true);
      }
    }
    // Terminou sem problemas.
    return true;
  }

  /**
   * Obtem informacoes sobre modelo da Impressora fiscal. Metodo estatica para
   * obter informacoes sobre a Impressora Fiscal sem instancia-la (utilidades
   * pre-setup por exemplo). Metodo estatico. observacao o modelo da impressora
   * sera o modelo dessa implemntacao.
   * 
   * @param params
   *          Parametros especificos dessa implementacao de
   *          ImpressoraFiscal (eg porta serial, baud ratio) sendo o primero
   *          obrigatoriamente o nome da porta serial
   * 
   * @return InfoECF correspondente a Info ou null, em caso de algum erro.
   */
  protected static InfoECF obterInfoECF( String[] params) {
    String msgDbg = "ImpressoraFiscalItautecBF :: obterInfoECF() -> ";

    if (params.length < 5) {
      CSIDebug.println(msgDbg + "num. de parametros invalido!");
      return null;
    }

    String serial = params[0];
    String baudRatio = params[1];
    String dataBits = params[2];
    String parity = params[3];
    String stopBits = params[4];

    ProtocoloItautecBF protocolo = null;

    // Obtem protocolo.
    try {
      protocolo = ProtocoloItautecBF.getInstanciaProtocolo();
    } catch (ExcecaoLocal e) {
      CSIDebug
              .println(msgDbg + "erro obtendo instancia do protocolo!");
      return null;
    }

    // Abre comunicacao com Impressora Fiscal, caso ainda nao esteja aberta.
    boolean comEstavaAberta = protocolo.isComunicacaoAberta();

    if (!comEstavaAberta) {
      try {
        protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity,
                                   stopBits);
      } catch (ExcecaoPortaSerial e) {
        CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
        return null;
      }
    }

    // Le na impressora fiscal os dados sobre marca e modelo da
    // Impressora Fiscal.
    String marcaECF = null;
    String modeloECF = null;
    int numero = 0;
    String serie = null;
    try {
      byte cmd[] = new byte[5];

      cmd[0] = (byte) 0xec;
      cmd[1] = (byte) 0x00;
      cmd[2] = (byte) 0x02;
      cmd[3] = (byte) 0x00;
      cmd[4] = (byte) 0x00;
      RetornoIF rc = protocolo.enviaRecebeCmdo(cmd, false, 500 ,false);
      protocolo.testaRetornoIF(rc);
      byte[] retorno = rc.resposta;

      marcaECF = "";
      char c = '0';

      // The brand is read from reply bytes 4 to 11 and the model from bytes 12 to 20, each byte
      // cast straight to a char, with padding kept.
      for (int i = 4; i < 12; i++) {
        c = (char) retorno[i];
        marcaECF += c;
      }
      modeloECF = "";
      c = '0';
      for (int i = 12; i < 21; i++) {
        c = (char) retorno[i];
        modeloECF += c;
      }
      // Obter numero do caixa
      cmd[0]=(byte) 0x3d;
      cmd[1] = (byte) 0x00;
      cmd[2] = (byte) 0x02;
      cmd[3] = (byte) 0x00;
      // This line sets byte 3 a second time, so byte 4 keeps the 0x00 set for the previous
      // command.
      cmd[3] = (byte) 0x00;
      rc= protocolo.enviaRecebeCmdo(cmd, false, 500 ,false);
      protocolo.testaRetornoIF(rc);
      String strNumCaixa="";
      // The till number is read as three ASCII digits from reply bytes 4 to 6. Non-digits make
      // parseInt throw, and the Throwable handler turns that into a null result.
      strNumCaixa+=(char) rc.resposta[4];
      strNumCaixa+=(char) rc.resposta[5];
      strNumCaixa+=(char) rc.resposta[6];
      numero = Integer.parseInt(strNumCaixa);
      // Obter no. Serie
      cmd[0]=(byte) 0x15;
      cmd[1] = (byte) 0x00;
      cmd[2] = (byte) 0x02;
      cmd[3] = (byte) 0x00;
      cmd[4] = (byte) 0x00;
      rc= protocolo.enviaRecebeCmdo(cmd, false, 500, false);
      protocolo.testaRetornoIF(rc);
      byte[] bytesSerie=new byte[20];
      // The serial number is 20 bytes from reply byte 5, decoded with the platform charset and
      // with padding kept.
      System.arraycopy( rc.resposta, 5, bytesSerie, 0, 20);
      serie = new String(bytesSerie);
     

    } catch (Throwable t) {
      CSIDebug.println(msgDbg + "erro lendo marca e modelo do ECF!");
      return null;
    } finally {
      // Fecha comunicacao com Impressora Fiscal, caso tenha sido aberta por
      // este metodo.
      if (!comEstavaAberta) {
        protocolo.fecharComunicacao(true);
      }
    }
    // Obtida com sucesso a marca e o modelo do ECF.
    InfoECF retorno = new InfoECF(marcaECF, modeloECF, numero, serie);

    return retorno;
  }
} // fim da classe ImpressoraFiscalItautecBF
