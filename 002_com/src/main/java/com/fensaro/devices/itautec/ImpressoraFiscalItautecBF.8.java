package com.fensaro.devices.itautec;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import java.io.File;

public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF
{
  protected ProtocoloItautecBF proto;

  /**
   * Salva a memoria fiscal em um arquivo.
   * @param arquivo Arquivo.
   * @param dataIni Data inicial para extracao.
   * @param dataFim Data final para extracao.
   * @exception ExcecaoErroImpressora Excecao em caso de erro.
   */
  public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataIni, Data dataFim) throws ExcecaoErroImpressora
  {
    String
    ddi = String.valueOf(dataIni.getDia()),
    mmi = String.valueOf(dataIni.getMes()),
    aai = String.valueOf(dataIni.getAno()),
    ddf,
    mmf,
    aaf;

    byte cmd[];

    ddi = Formatador.justificarTexto(ddi, 2, false, '0');
    mmi = Formatador.justificarTexto(mmi, 2, false, '0');

    ddf = String.valueOf(dataFim.getDia());
    mmf = String.valueOf(dataFim.getMes());
    aaf = String.valueOf(dataFim.getAno());

    ddf = Formatador.justificarTexto(ddf, 2, false, '0');
    mmf = Formatador.justificarTexto(mmf, 2, false, '0');

    cmd = new byte[24];
    cmd[0] = (byte)(0xCD);
    cmd[1] = (byte)(0x00);
    cmd[2] = (byte)(0x15);
    cmd[3] = (byte)(0x00);
    cmd[4] = (byte)(0x00);
    cmd[5] = (byte)ddi.charAt(0);
    cmd[6] = (byte)ddi.charAt(1);
    cmd[7] = (byte)mmi.charAt(0);
    cmd[8] = (byte)mmi.charAt(1);
    cmd[9] = (byte)aai.charAt(0);
    cmd[10] = (byte)aai.charAt(1);
    cmd[11] = (byte)aai.charAt(2);
    cmd[12] = (byte)aai.charAt(3);
    cmd[13] = (byte)ddf.charAt(0);
    cmd[14] = (byte)ddf.charAt(1);
    cmd[15] = (byte)mmf.charAt(0);
    cmd[16] = (byte)mmf.charAt(1);
    cmd[17] = (byte)aaf.charAt(0);
    cmd[18] = (byte)aaf.charAt(1);
    cmd[19] = (byte)aaf.charAt(2);
    cmd[20] = (byte)aaf.charAt(3);
    cmd[21] = (byte)(0x53);
    cmd[22] = (byte)(0x54);
    cmd[23] = (byte) 0x00;

    try
    {
      // On failure the printer's pending error is cleared first, and a new exception with only the
      // same code is thrown, dropping the original stack trace.
      proto.recebeMFMFD(cmd, arquivo);
    }
    catch(ExcecaoErroImpressora e)
    {
      limpaErroPendente();

      // Repassa a excecao
      throw new ExcecaoErroImpressora(e.getCodigo());
    }
  }

  /**
   * Salva a memoria fiscal em um arquivo.
   * @param arquivo Arquivo.
   * @param redIni Reducao Z inicial para extracao.
   * @param redFim Reducao Z final para extracao.
   * @exception ExcecaoErroImpressora Excecao em caso de erro.
   */
  public void salvaMemoriaFiscalArquivoReducao(File arquivo, int redIni, int redFim) throws ExcecaoErroImpressora
  {
    String
    strTemp;

    byte
    cmd[],
    crzi[],
    crzf[];

    strTemp = String.valueOf(redIni);
    strTemp = Formatador.justificarTexto(strTemp, 4, false, '0');
    crzi = strToBcd(strTemp);

    strTemp = String.valueOf(redFim);
    strTemp = Formatador.justificarTexto(strTemp, 4, false, '0');
    crzf = strToBcd(strTemp);

    try
    {
      // The length check only catches numbers above 9999. trataErroCMOS is called with false, and
      // if it returns normally the code goes on to index the short array.
      if((crzi.length != 2) || (crzf.length != 2))
        throw new ExcecaoLocal("PER760");
    }
    catch(ExcecaoLocal e)
    {
      // Trata a excecao
      proto.trataErroCMOS(e, false);
    }

    cmd = new byte[12];
    cmd[0] = (byte)(0xCE);
    cmd[1] = (byte)(0x00);
    cmd[2] = (byte)(0x09);
    cmd[3] = (byte)(0x00);
    cmd[4] = (byte)(0x00);
    cmd[5] = crzi[0];
    cmd[6] = crzi[1];
    cmd[7] = crzf[0];
    cmd[8] = crzf[1];
    cmd[9] = (byte)(0x53);
    cmd[10] = (byte)(0x54);
    cmd[11] = (byte) 0x00;

    try
    {
      proto.recebeMFMFD(cmd, arquivo);
    }
    catch(ExcecaoErroImpressora e)
    {
      limpaErroPendente();

      // Repassa a excecao
      throw new ExcecaoErroImpressora(e.getCodigo());
    }
  }

  /**
   * Salva a fita detalhe em um arquivo.
   * @param cooIni COO inicial
   * @param cooFim COO final
   * @param arquivo Arquivo a gerar
   * @exception ExcecaoErroImpressora Excecao em caso de erro.
   */
  public void salvaMemoriaFitaDetalheCOO(int cooIni, int cooFim, File arquivo) throws ExcecaoErroImpressora
  {
    String strTemp;

    byte
    cmd[],
    cooi[],
    coof[];

    // COO numbers are padded to 6 digits and packed as 3 BCD bytes, e.g. 1234 becomes 0x00 0x12
    // 0x34; values above 999999 produce a longer array and fail the check below.
    strTemp = String.valueOf(cooIni);
    strTemp = Formatador.justificarTexto(strTemp, 6, false, '0');
    cooi = strToBcd(strTemp);

    strTemp = String.valueOf(cooFim);
    strTemp = Formatador.justificarTexto(strTemp, 6, false, '0');
    coof = strToBcd(strTemp);

    try
    {
      if((cooi.length != 3) || (coof.length != 3))
        throw new ExcecaoLocal("PER760");
    }
    catch(ExcecaoLocal e)
    {
      // Trata a excecao
      proto.trataErroCMOS(e, false);
    }

    cmd = new byte[12];
    cmd[0] = (byte)(0xC7);
    cmd[1] = (byte)(0x00);
    cmd[2] = (byte)(0x09);
    cmd[3] = (byte)(0x00);
    cmd[4] = (byte)(0x00);
    cmd[5] = cooi[0];
    cmd[6] = cooi[1];
    cmd[7] = cooi[2];
    cmd[8] = coof[0];
    cmd[9] = coof[1];
    cmd[10] = coof[2];
    cmd[11] = (byte)(0x54);

    try
    {
      proto.recebeMFMFD(cmd, arquivo);
    }
    catch(ExcecaoErroImpressora e)
    {
      limpaErroPendente();

      // Repassa a excecao
      throw new ExcecaoErroImpressora(e.getCodigo());
    }
  }

  /**
   * Salva a fita detalhe em um arquivo.
   * @param dataIni Data inicial
   * @param dataFim Data final
   * @param arquivo Arquivo a ser gerado
   * @exception ExcecaoErroImpressora Excecao em caso de erro.
   */
  public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora
  {
    String
    ddi = String.valueOf(dataIni.getDia()),
    mmi = String.valueOf(dataIni.getMes()),
    aai = String.valueOf(dataIni.getAno()),
    ddf,
    mmf,
    aaf;

    byte cmd[];

    ddi = Formatador.justificarTexto(ddi, 2, false, '0');
    mmi = Formatador.justificarTexto(mmi, 2, false, '0');

    ddf = String.valueOf(dataFim.getDia());
    mmf = String.valueOf(dataFim.getMes());
    aaf = String.valueOf(dataFim.getAno());

    ddf = Formatador.justificarTexto(ddf, 2, false, '0');
    mmf = Formatador.justificarTexto(mmf, 2, false, '0');

    cmd = new byte[22];
    cmd[0] = (byte)(0xC3);
    cmd[1] = (byte)(0x00);
    cmd[2] = (byte)(0x13);
    cmd[3] = (byte)(0x00);
    cmd[4] = (byte)(0x00);
    cmd[5] = (byte)ddi.charAt(0);
    cmd[6] = (byte)ddi.charAt(1);
    cmd[7] = (byte)mmi.charAt(0);
    cmd[8] = (byte)mmi.charAt(1);
    cmd[9] = (byte)aai.charAt(0);
    cmd[10] = (byte)aai.charAt(1);
    cmd[11] = (byte)aai.charAt(2);
    cmd[12] = (byte)aai.charAt(3);
    cmd[13] = (byte)ddf.charAt(0);
    cmd[14] = (byte)ddf.charAt(1);
    cmd[15] = (byte)mmf.charAt(0);
    cmd[16] = (byte)mmf.charAt(1);
    cmd[17] = (byte)aaf.charAt(0);
    cmd[18] = (byte)aaf.charAt(1);
    cmd[19] = (byte)aaf.charAt(2);
    cmd[20] = (byte)aaf.charAt(3);
    cmd[21] = (byte)(0x54);

    try
    {
      proto.recebeMFMFD(cmd, arquivo);
    }
    catch(ExcecaoErroImpressora e)
    {
      limpaErroPendente();

      // Repassa a excecao
      throw new ExcecaoErroImpressora(e.getCodigo());
    }
  }

    /**
     * Sincroniza a tabela de ANFs com as existentes na impressora.
     * @param anfs Lista com as descricoes das ANFs.
     * @param codigos Lista com os codigos das ANFs. [OUT]
     * @return Lista com as descricoes das ANFs que nao puderam ser sincronizadas.
     * @exception ExcecaoErroImpressora Excecao de erro.
     */
    public String[] sincronizaTabelaANFs(String anfs[], String codigos[]) throws ExcecaoErroImpressora
    {
        String
        descImp[] = new String[15],
        indImp[] = new String[15],
        retorno[],
        msgDbg = "ImpressoraFiscalItautecBF::sincronizaTabelaANFs() -> ";

        RetornoIF
        rc;

        byte
        cmd[],
        desc[];

        int
        numIndImp = 0,
        numDescEnc = 0,
        tamDesc,
        ct = 0,
        ct2,
        j;

        boolean
        descEnc,
        indEnc;

        cmd = new byte[6];
        cmd[0] = (byte) (0x25);
        cmd[1] = (byte) (0x00);
        cmd[2] = (byte) (0x03);
        cmd[3] = (byte) (0x00);
        cmd[4] = (byte) (0x00);
        cmd[5] = (byte) (0x01);

        // Nao puxa a flag de reenvio
        setFlagReenvio(false);

        rc = proto.enviaRecebeCmdo(cmd, true, 5000);

        // Trata o retorno
        proto.testaRetornoIF(rc);

        // Atualiza a lista de indices
        numIndImp = rc.resposta[3] - 2;

        for(ct = 5; ct < 5 + numIndImp; ct ++)
            indImp[ct - 5] = Byte.toString(rc.resposta[ct]);

        cmd = new byte[6];
        cmd[0] = (byte) (0x21);
        cmd[1] = (byte) (0x00);
        cmd[2] = (byte) (0x03);
        cmd[3] = (byte) (0x00);
        cmd[4] = (byte) (0x00);

        // Busca todas as descricoes
        for(ct = 0; ct < numIndImp; ct ++)
        {
            cmd[5] = Byte.parseByte(indImp[ct]);

            rc = proto.enviaRecebeCmdo(cmd, true, 5000);

            // Trata o retorno
            proto.testaRetornoIF(rc);

            // Description length is the count byte minus 4; the text starts at resposta[7], so a
            // count of 19 yields a 15-character description.
            tamDesc = rc.resposta[3] - 4;

            desc = new byte[tamDesc];

            System.arraycopy(rc.resposta, 7, desc, 0, tamDesc);

            descImp[ct] = new String(desc);
        }

        // Verifica se alguem deve ser sincronizado
        if((anfs != null) && (anfs.length != 0))
        {
            for(ct = 0; ct < anfs.length; ct ++)
            {
                descEnc = false;

                if(anfs[ct].trim().length() == 0)
                    continue;

                // Ajusta o tamanho da descricao se necessario
                if(anfs[ct].length() > 15)
                    anfs[ct] = anfs[ct].substring(0, 15);

                // Compara as ANFs que ja existem com a lista atual
                for(ct2 = 0; ct2 < numIndImp; ct2 ++)
                {
                    if(anfs[ct].equals(descImp[ct2]))
                    {
                        codigos[ct] = indImp[ct2];

                        numDescEnc ++;

                        descEnc = true;

                        break;
                    }
                }

                // Descricao nao encontrada, tenta definir na impressora
                if(!descEnc)
                {
                    cmd = new byte[9 + anfs[ct].length()];
                    cmd[0] = (byte) (0x20);
                    cmd[1] = (byte) (0x00);
                    // The length byte counts the bytes after the header: index, the two fixed
                    // bytes, the text and the trailing zero, plus the header tail; a 10-character
                    // description gives 0x10.
                    cmd[2] = (byte) (0x06 + anfs[ct].length());
                    cmd[3] = (byte) (0x00);
                    cmd[4] = (byte) (0x00);
                    cmd[5] = (byte) (0x00);

                    // Tenta descobrir um indice livre (de 40 a 53)
                    for(ct2 = 40; ct2 < 54; ct2 ++)
                    {
                        indEnc = false;

                        // The limit of 19 is checked against numIndImp while indImp and descImp
                        // hold 15 entries, so adding an index when 15 are already stored would
                        // overflow the array.
                        if(numIndImp == 19)
                            break;

                        for(int ct3 = 0; ct3 < numIndImp; ct3 ++)
                        {
                            if(indImp[ct3].equals(String.valueOf(ct2)))
                            {
                                indEnc = true;

                                break;
                            }
                        }

                        if(!indEnc)
                        {
                            indImp[numIndImp ++] = String.valueOf(ct2);

                            cmd[5] = (byte) ct2;

                            break;
                        }
                    }

                    // Nenhum indice disponivel na impressora
                    if(cmd[5] == 0x00)
                    {
                        CSIDebug.println(msgDbg + "Nenhum indice disponivel na impressora!");

                        continue;
                    }

                    cmd[6] = (byte) 0x2b;
                    cmd[7] = (byte) 0x00;

                    // getBytes() uses the platform charset, so a description with multibyte
                    // characters yields more bytes than length() and the copy truncates it;
                    // descriptions are assumed to be single-byte text.
                    System.arraycopy(anfs[ct].getBytes(), 0, cmd, 8, anfs[ct].length());

                    cmd[8 + anfs[ct].length()] = (byte) 0x00;

                    CSIDebug.println(msgDbg + "Definindo '" + anfs[ct] + "' em " + cmd[5] + "...");

                    // Unlike the reads, this send passes false and the result is checked here
                    // instead of through testaRetornoIF, so a rejected definition only leaves an
                    // empty code and processing continues.
                    rc = proto.enviaRecebeCmdo(cmd, false, 5000);

                    if((rc.codRet != 0x00) || (rc.codErro != 0x00))
                    {
                        codigos[ct] = "";

                        continue;
                    }

                    codigos[ct] = String.valueOf(cmd[5]);

                    CSIDebug.println("Pgto sinc = '" + anfs[ct] + "' (" + codigos[ct] + ")");

                    numDescEnc ++;

                    continue;
                }
            }

            // Every non-blank entry that matched or was defined counted once in numDescEnc; blank
            // entries are skipped without a code, so they also fall into the returned list when
            // codigos starts out null.
            retorno = new String[anfs.length - numDescEnc];

            j = 0;

            // Prepara os itens para retornar as descricoes nao sincronizadas
            if(anfs.length != numDescEnc)
            {
                for(ct = 0; ct < anfs.length; ct ++)
                {
                    if((codigos[ct] == null) || codigos[ct].equals(""))
                    {
                        retorno[j ++] = anfs[ct];

                        CSIDebug.println("ANF nao sincronizada = " + anfs[ct]);
                    }
                }
            }

            return retorno;
        }
        else
        {
            // Nao ha definicoes na tabela
            if(numIndImp == 0)
                return null;
            else
            {
                // Tabela esta definida, copia a tabela no retorno
                retorno = new String[numIndImp];

                ct = 0;

                // Scans the whole 15-slot array but keeps only filled slots, which are the first
                // numIndImp ones, so the result has exactly numIndImp descriptions.
                for(ct2 = 0; ct2 < descImp.length; ct2 ++)
                    if(descImp[ct2] != null)
                        retorno[ct ++] = descImp[ct2];

                return retorno;
            }
        }
    }

    /**
     * Sincroniza a tabela de gerenciais com as existentes na impressora.
     * @param relatoriosGerenciais Lista com as descricoes dos relatorios gerenciais.
     * @param codigos Lista com os codigos dos relatorios gerenciais. [OUT]
     * @return Sempre null.
     * @exception ExcecaoErroImpressora Excecao de erro.
     */
    public String[] sincronizaTabelaGerenciais(String relatoriosGerenciais[], String codigos[]) throws ExcecaoErroImpressora
    {
        return null;
    }

    /**
     * Sincroniza a tabela de formas de pagamento com as existentes na impressora.
     * @param fmPgtos Lista com as descricoes das formas de pagamento.
     * @param emiteComprovante Indica se a forma de pagamento emite comprovante. [OUT]
     * @param codigos Lista com os codigos das formas de pagamento. [OUT]
     * @return Lista com as descricoes das formas de pagamento que nao puderam ser sincronizadas.
     * @exception ExcecaoErroImpressora Excecao de erro.
     */
    public String[] sincronizaTabelaPagamentos(String fmPgtos[], boolean emiteComprovante[], String codigos[])
        throws ExcecaoErroImpressora
    {
        String
        descImp[] = new String[19],
        indImp[] = new String[19],
        fmPgtosBK = null,
        retorno[],
        msgDbg = "ImpressoraFiscalItautecBF::sincronizaTabelaPagamentos() -> ";

        RetornoIF
        rc;

        boolean
        vincImp[] = new boolean[19];

        byte
        cmd[],
        desc[];

        int
        numIndImp = 0,
        numDescEnc = 0,
        tamDesc,
        ct = 0,
        ct2,
        j;

        boolean
        descEnc,
        indEnc;

        cmd = new byte[6];
        cmd[0] = (byte) (0x25);
        cmd[1] = (byte) (0x00);
        cmd[2] = (byte) (0x03);
        cmd[3] = (byte) (0x00);
        cmd[4] = (byte) (0x00);
        cmd[5] = (byte) (0x05);

        // Nao puxa a flag de reenvio
        setFlagReenvio(false);

        rc = proto.enviaRecebeCmdo(cmd, true, 5000);

        // Trata o retorno
        proto.testaRetornoIF(rc);

        // Atualiza a lista de indices
        numIndImp = rc.resposta[3] - 2;

        for(ct = 5; ct < 5 + numIndImp; ct ++)
            indImp[ct - 5] = Byte.toString(rc.resposta[ct]);

        cmd = new byte[6];
        cmd[0] = (byte) (0x21);
        cmd[1] = (byte) (0x00);
        cmd[2] = (byte) (0x03);
        cmd[3] = (byte) (0x00);
        cmd[4] = (byte) (0x00);

        // Busca todas as descricoes
        for(ct = 0; ct < numIndImp; ct ++)
        {
            cmd[5] = Byte.parseByte(indImp[ct]);

            rc = proto.enviaRecebeCmdo(cmd, true, 5000);

            // Trata o retorno
            proto.testaRetornoIF(rc);

            tamDesc = rc.resposta[3] - 4;

            desc = new byte[tamDesc];

            System.arraycopy(rc.resposta, 7, desc, 0, tamDesc);

            descImp[ct] = new String(desc);

            // Byte 5 = 1 marca a forma de pagamento como vinculada
            vincImp[ct] = (rc.resposta[5] == 0x01) ? true : false;
        }

        // Verifica se alguem deve ser sincronizado
        if((fmPgtos != null) && (fmPgtos.length != 0))
        {
            for(ct = 0; ct < fmPgtos.length; ct ++)
            {
                descEnc = false;

                if(fmPgtos[ct].trim().length() == 0)
                    continue;

                fmPgtosBK = fmPgtos[ct];

                // Ajusta o tamanho da descricao se necessario
                // Obs:
                // Nao usar o backup aqui, pois o tamanho da descricao deve ser o que a impressora aceita
                // (no caso, 15 caracteres)
                if(fmPgtos[ct].length() > 15)
                    fmPgtos[ct] = fmPgtos[ct].substring(0, 15);

                // Compara os pagamentos que ja existem com a lista atual
                for(ct2 = 0; ct2 < numIndImp; ct2 ++)
                {
                    if(fmPgtos[ct].equals(descImp[ct2]))
                    {
                        // Marca a forma de pagamento que deve emitir o comprovante
                        emiteComprovante[ct] = vincImp[ct2];

                        codigos[ct] = indImp[ct2];

                        // Only matched entries are restored, so returned unsynchronized
                        // descriptions may be truncated.
                        fmPgtos[ct] = fmPgtosBK;     // Volta o tamanho original

                        numDescEnc ++;

                        descEnc = true;

                        break;
                    }
                }

                // Descricao nao encontrada, tenta definir na impressora
                if(!descEnc)
                {
                    cmd = new byte[9 + fmPgtos[ct].length()];
                    cmd[0] = (byte) (0x3b);
                    cmd[1] = (byte) (0x00);
                    cmd[2] = (byte) (0x06 + fmPgtos[ct].length());
                    cmd[3] = (byte) (0x00);
                    cmd[4] = (byte) (0x00);
                    cmd[5] = (byte) (0x00);

                    // Tenta descobrir um indice livre
                    for(ct2 = 0x3c; ct2 < 0x4e; ct2 ++)
                    {
                        indEnc = false;

                        if(numIndImp == 19)
                            break;

                        for(int ct3 = 0; ct3 < numIndImp; ct3 ++)
                        {
                            if(indImp[ct3].equals(String.valueOf(ct2)))
                            {
                                indEnc = true;

                                break;
                            }
                        }

                        if(!indEnc)
                        {
                            indImp[numIndImp ++] = String.valueOf(ct2);

                            cmd[5] = (byte) ct2;

                            break;
                        }
                    }

                    // Nenhum indice disponivel na impressora
                    if(cmd[5] == 0x00)
                    {
                        CSIDebug.println(msgDbg + "Nenhum indice disponivel na impressora!");

                        continue;
                    }

                    cmd[6] = (byte) 0x00;

                    // 0 para DINHEIRO, 1 para as demais formas
                    cmd[7] = (fmPgtos[ct].equalsIgnoreCase("DINHEIRO")) ? (byte) 0x00 : (byte) 0x01;

                    System.arraycopy(fmPgtos[ct].getBytes(), 0, cmd, 8, fmPgtos[ct].length());

                    cmd[8 + fmPgtos[ct].length()] = (byte) 0x00;

                    CSIDebug.println(msgDbg + "Definindo '" + fmPgtos[ct] + "' em " + cmd[5] + "...");

                    rc = proto.enviaRecebeCmdo(cmd, false, 5000);

                    if((rc.codRet != 0x00) || (rc.codErro != 0x00))
                    {
                        codigos[ct] = "";

                        continue;
                    }

                    codigos[ct] = String.valueOf(cmd[5]);

                    CSIDebug.println("Pgto sinc = '" + fmPgtos[ct] + "' (" + codigos[ct] + ")");

                    numDescEnc ++;

                    continue;
                }
            }

            retorno = new String[fmPgtos.length - numDescEnc];

            j = 0;

            // Prepara os itens para retornar as descricoes nao sincronizadas
            if(fmPgtos.length != numDescEnc)
            {
                for(ct = 0; ct < fmPgtos.length; ct ++)
                {
                    if((codigos[ct] == null) || codigos[ct].equals(""))
                    {
                        retorno[j ++] = fmPgtos[ct];

                        CSIDebug.println("Forma de pgto nao sincronizada = " + fmPgtos[ct]);
                    }
                }
            }

            return retorno;
        }
        else
        {
            // Nao ha definicoes na tabela
            if(numIndImp == 0)
                return null;
            else
            {
                // Tabela esta definida, copia a tabela no retorno
                retorno = new String[numIndImp];

                ct = 0;

                for(ct2 = 0; ct2 < descImp.length; ct2 ++)
                    if(descImp[ct2] != null)
                        retorno[ct ++] = descImp[ct2];

                return retorno;
            }
        }
    }
}
