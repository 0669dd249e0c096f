package com.fensaro.devices.itautec;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF
{
    private CacheLeituraItautec cache;
    private CMOS                cmos;
    private CMOSItautec         cmosImp;

    protected ProtocoloItautecBF proto;

    private int numLinhasAvanco = 2;

    // Tabelas de totais de tributacoes a atualizar
    private static final int TOT_TRIB_INICIO = 1;
    private static final int TOT_TRIB_ATUAL  = 2;
    private static final int TOT_TRIB_TODAS  = 3;

    private String serial;

    // Metodos para alinhamento / Alimentacao de Bobina de Papel
    public void alinhaDocumento() throws ExcecaoErroImpressora { }

    public void autenticaDocumento(String[] linhas, double[] x, double[] y)
    throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
    }

    private long atualizaEstadoFiscal() throws ExcecaoErroImpressora
    {
        byte [] cmd = new byte[3];

        /**********************************************************************
         ATENCAO, usar sempre o modo Silencioso (Sem resetar pos. de TX)
         **********************************************************************/
        cmd[0] = 6;
        cmd[1] = 0;
        cmd[2] = 0;
        // Resending is turned off before these status queries.
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        long situacao = 0;

        // Byte 4 of the reply is the printer's fiscal state. Any state with an open document is
        // mapped to a situation code and returned at once, so the properties query below is
        // skipped. An unlisted state leaves situacao at 0 and falls through to it.
        if (rc.resposta[4] == 0x02) // ESTADO /*CUPOM NFISCAL ABERTO*/
            situacao = 131076L;
        else
            if (rc.resposta[4] == 0x0E) // ESTADO /*CUPOM NFISCAL ABERTO COM ITEM*/
                situacao = 524292L;
            else
                if (rc.resposta[4] == 0x0F || rc.resposta[4] == 0x10) // ESTADO /*NAO FISCAL ABERTO*/
                    situacao = 1048580L;
                else
                    if (rc.resposta[4] == 0x11 || rc.resposta[4] == 0x12) // ESTADO /*MEIO PAG*/
                        situacao = 128L;
                    else
                        if (rc.resposta[4] == 0x13 || rc.resposta[4] == 0x14 || rc.resposta[4] == 0x16)
                        {
                            situacao = 8L;
                        }
                        else
                            if (rc.resposta[4] == 0x15 || rc.resposta[4] == 0x17)//ESTADO: Nao fiscal já aberto e em contingencia
                            {
                                situacao = 786440L;
                            }
                            else
                                if ( rc.resposta[4] == 0x18 || rc.resposta[4] == 0x19) // ESTADO:// Cupom aberto em contingencia
                                {
                                    situacao = 1310728L;
                                }
                                else
                                    if (rc.resposta[4] == 0x1A)// ESTADO: NAO TEM FISCAL ABERTO MAS A IMPRESSORA FISCAL JA INICIALIZADA
                                        situacao = 8L;

        // A situation of 0 means no recognized state, so the properties query decides between 1
        // and 2 from byte 28.
        if (situacao != 0)
        {
            try
            {
              cmosImp.beginTransaction();
              cmosImp.setSituacao(situacao);
              cmosImp.commitTransaction();
            }
            catch (ExcecaoLocal e)
            {
                // A CMOS write failure is passed to the protocol's handler with false, and the
                // computed situation is still returned.
                proto.trataErroCMOS(e, false);
            }
            return situacao;
        }

        /**********************************************************************
         PROPRIEDADES DA IMPRESSORA (Consultando em Silencioso)
         **********************************************************************/
        cmd[0] = 10;
        cmd[1] = 0;
        cmd[2] = 0;
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);

        /**********************************************************************
                 CALCULO DA SITUACAO DA IMPRESSORA
         **********************************************************************/
        if (rc.resposta[28] == 0x01)
            situacao = 1L;
        else                              // AUSENTE
            situacao = 2L;

        try
        {
          cmosImp.beginTransaction();
          cmosImp.setSituacao(situacao);
          cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }
        return situacao;
    }

    private void atualizaRelogio (Data data)
    throws ExcecaoErroImpressora
    {
        // A null date leaves the clock unchanged.
        if (data == null)
            return;

        String dd = String.valueOf(data.getDia());
        String mm = String.valueOf(data.getMes());
        String aa = String.valueOf(data.getAno());
        String hh = String.valueOf(data.getHora().getHoras());
        String nn = String.valueOf(data.getHora().getMinutos());

        byte [] cmd = new byte[18];

        cmd[0] = 22;
        cmd[1] = 0;
        cmd[2] = 15;
        cmd[3] = 0;
        cmd[4] = 0;
        cmd[5] = 0;
        // Day, month, hour and minute are padded on the left with '0' to two digits, so 5 becomes
        // "05". The year is copied as four characters with no padding, so a year with fewer digits
        // throws StringIndexOutOfBoundsException.
        dd = Formatador.justificarTexto(dd,2,false,'0');
        cmd[6] = (byte) dd.charAt(0);
        cmd[7] = (byte) dd.charAt(1);
        mm = Formatador.justificarTexto(mm,2,false,'0');
        cmd[8] = (byte) mm.charAt(0);
        cmd[9] = (byte) mm.charAt(1);
        cmd[10] = (byte) aa.charAt(0);
        cmd[11] = (byte) aa.charAt(1);
        cmd[12] = (byte) aa.charAt(2);
        cmd[13] = (byte) aa.charAt(3);
        hh = Formatador.justificarTexto(hh,2,false,'0');
        cmd[14] = (byte) hh.charAt(0);
        cmd[15] = (byte) hh.charAt(1);
        nn = Formatador.justificarTexto(nn,2,false,'0');
        cmd[16] = (byte) nn.charAt(0);
        cmd[17] = (byte) nn.charAt(1);

        // Envia o comando sem testar o retorno
        proto.enviaRecebeCmdo(cmd, false, 5000);
        return;
    }

    /**
     * Busca a tabela de tributacao diretamente da impressora.
     * Neste metodo, os totais gerais e parciais nao sao atualizados.
     * @throws ExcecaoErroImpressora
     */
    private void atualizaTabelaTributacoes()
    throws ExcecaoErroImpressora
    {
        String [] tabTribDesc = new String[30];
        int   [] tabTribAliq = new int[30];
        String [] tabTribInd = new String[30];
        int numIndImp =0;
        String msgDbg = "ImpressoraFiscalItautecBF::atualizaTabelaTributacoes() -> ";

        byte cmd[] = new byte[6];
        int ct=0;

        //Leitura dos indices de tributacao
        cmd [ 0 ]   = 37;
        cmd [ 1 ]   = 0;
        cmd [ 2 ]   = 0x03;
        cmd [ 3 ]   = 0;
        cmd [ 4 ]   = 0;
        cmd [ 5 ]   = 0x02;
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);
        // The reply's length byte minus 2 gives the index count, and the indices start at byte 5.
        // The count is capped at 12 because slots 12-14 are kept for the fixed F/I/N entries
        // filled in below.
        numIndImp = rc.resposta[3] - 2;
        if(numIndImp > 12)
            numIndImp = 12;

        for (ct=5; ct< 5+numIndImp; ct++)
        {
            tabTribInd[ct-5] = Byte.toString(rc.resposta[ct]);
        }

        //Leitura das aliquotas
        cmd [ 0 ]  = 36;
        cmd [ 1 ]  = 0;
        cmd [ 2 ]  = 3;
        cmd [ 3 ]  = 0;
        cmd [ 4 ]  = 0;
        for (ct=0; ct< numIndImp; ct++)
        {
            cmd [ 5 ]= (byte) Byte.parseByte(tabTribInd[ct]);

            rc = proto.enviaRecebeCmdo(cmd,true,5000);
            proto.testaRetornoIF(rc);
            byte temp[] = new byte[5];
            System.arraycopy(rc.resposta, 5, temp, 0 , 5);

            // The 5 bytes of the rate are taken as text with commas removed. For example, "18,00"
            // becomes 1800, so the rate is kept in hundredths. Any other non-digit character makes
            // parseInt throw.
            tabTribAliq[ct]=Integer.parseInt(new String(temp).replaceAll("\\,",""));
            tabTribDesc[ct]= StringUtil.sprintf("T%d",new Object[] {new Integer(ct+1)});
        }

        //Leitura dos indices de ISS
        cmd [ 0 ]  = 37;
        cmd [ 1 ]  = 0;
        cmd [ 2 ]  = 0x03;
        cmd [ 3 ]  = 0;
        cmd [ 4 ]  = 0;
        cmd [ 5 ]  = 0x04;

        rc = proto.enviaRecebeCmdo(cmd,true,5000);
        proto.testaRetornoIF(rc);
        int numIndImp2 = rc.resposta[3] - 2;
        if(numIndImp2 > 12)
            numIndImp2 = 12;
        // ISS entries go to slots 15 onwards, while the reply indices still start at byte 5. For
        // ct=15 that reads resposta[5]. The 12 cap keeps them below 27, which holds the fixed
        // FS/IS/NS entries.
        for (ct=15; ct< 15+numIndImp2; ct++)
        {
            tabTribInd[ct] = Byte.toString(rc.resposta[ct-10]);
        }

        //Leitura das aliquotas
        cmd [ 0 ] = 36;
        cmd [ 1 ] = 0;
        cmd [ 2 ] = 3;
        cmd [ 3 ] = 0;
        cmd [ 4 ] = 0;
        for (ct=15; ct< 15+numIndImp2; ct++)
        {
            cmd [ 5 ]= (byte) Byte.parseByte(tabTribInd[ct]);

            rc = proto.enviaRecebeCmdo(cmd,true,5000);
            proto.testaRetornoIF(rc);
            byte temp[] = new byte[5];
            System.arraycopy(rc.resposta, 5, temp, 0 , 5);

            tabTribAliq[ct]=Integer.parseInt(new String(temp).replaceAll("\\,",""));
            // ISS names restart at 1, so slot 15 is named S1 and slot 16 is named S2.
            tabTribDesc[ct]= StringUtil.sprintf("S%d",new Object[] {new Integer(ct+1-15)});
        }
        // Unread slots get index "0" so that parseInt below never sees null. Their description
        // stays null and their rate stays 0.
        for(ct=0;ct<tabTribDesc.length;ct++)
        {
            if (tabTribInd[ct] == null)
                tabTribInd[ct] = "0"; 
            else 
            {
                String temp = "Tributacao["+ct+"] = '"+tabTribDesc[ct]+"' / aliq = "+tabTribAliq[ct]+" / ind = "+tabTribInd[ct]+".";
                CSIDebug.println(msgDbg + temp);
            }
            cache.tabTribDesc[ct] = tabTribDesc[ct];
            cache.tabTribAliq[ct] = tabTribAliq[ct];
            cache.tabTribCod[ct]  = Integer.parseInt(tabTribInd[ct]);
        }

        // Preenche em branco (Substituicao Solicitação), Nao Incidencia e Isenção para ICMS 
        cache.tabTribDesc[12] = "F  ";
        cache.tabTribAliq[12] =  0;
        cache.tabTribCod [12] = 11;
        cache.tabTribDesc[13] = "I  ";
        cache.tabTribAliq[13] =  0;
        cache.tabTribCod [13] = 12;
        cache.tabTribDesc[14] = "N  ";
        cache.tabTribAliq[14] =  0;
        cache.tabTribCod [14] = 13;
        // Preenche em branco, Nao Incidencia e Isenção para ISSQN 
        cache.tabTribDesc[27] = "FS ";
        cache.tabTribAliq[27] =  0;
        cache.tabTribCod [27] = 111;
        cache.tabTribDesc[28] = "IS ";
        cache.tabTribAliq[28] =  0;
        cache.tabTribCod [28] = 112;
        cache.tabTribDesc[29] = "NS ";
        cache.tabTribAliq[29] =  0;
        cache.tabTribCod [29] = 113;

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setTabTrib(cache.tabTribAliq, cache.tabTribDesc, cache.tabTribCod);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }
    }

    /**
     * Busca a tabela de registradores nao fiscais (ANFs) diretamente da impressora.
     * Neste metodo, os totais gerais e parciais nao sao atualizados.
     * @throws ExcecaoErroImpressora
     */
    private void atualizaTabelaANFs()
    throws ExcecaoErroImpressora
    {
        String [] tabANFDesc = new String[15];
        String [] tabANFInd  = new String[15];
        int numIndImp = 0;
        String msgDbg = "ImpressoraFiscalItautecBF::atualizaTabelaANFs() -> ";

        byte cmd[] = new byte[6];
        int ct=0;

        //Leitura dos indices de ANF's
        cmd [ 0 ] = 37;
        cmd [ 1 ] = 0;
        cmd [ 2 ] = 0x03;
        cmd [ 3 ] = 0;
        cmd [ 4 ] = 0;
        cmd [ 5 ] = 0x01;
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);
        numIndImp = rc.resposta[3] - 2;

        // Descriptions start empty so that unused slots are stored as "" rather than null.
        for (ct=0; ct<tabANFDesc.length; ct++)
            tabANFDesc[ct] = "";
        // The index count is not capped here. More than 15 indices would overflow tabANFInd.
        for (ct=5; ct< 5+numIndImp; ct++)
            tabANFInd[ct-5] = Byte.toString(rc.resposta[ct]);

        // Leitura das descrições
        cmd = new byte[6];
        cmd [ 0 ] = 33;
        cmd [ 1 ] = 0;
        cmd [ 2 ] = 3;
        cmd [ 3 ] = 0;
        cmd [ 4 ] = 0;
        for (ct=0; ct< numIndImp; ct++)
        {
            cmd [ 5 ] = (byte) Byte.parseByte(tabANFInd[ct]);
            rc = proto.enviaRecebeCmdo(cmd,true,5000);
            proto.testaRetornoIF(rc);
            // Length byte minus 4 gives the description size, and the text starts at byte 7.
            int tamDesc = rc.resposta[3] - 4;
            byte temp[] = new byte[tamDesc];
            System.arraycopy(rc.resposta, 7, temp, 0 , tamDesc);
            tabANFDesc[ct] = new String(temp);
        }

        for (ct=0; ct<tabANFDesc.length; ct++)
        {
            if (tabANFDesc[ct] != null && tabANFDesc[ct].length() > 0)
                CSIDebug.println(msgDbg + "ANF["+ct+"] = '"+tabANFDesc[ct]+"'...");
            cache.tabANF[ct] = tabANFDesc[ct];
        }


        try
        {
            cmosImp.beginTransaction();
            cmosImp.setTabANF(cache.tabANF);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }        
    }

    /**
     * Atualiza a tabela de meios de pagamento.
     * 
     * @throws ExcecaoErroImpressora
     */
    private void atualizaTabelaPgtos() throws ExcecaoErroImpressora
    {
        String [] tabPgtoDesc = new String[19];
        String [] tabPgtoInd  = new String[19];
        boolean[] tabPgtoVinc = new boolean[19];
        int numIndImp = 0;
        String msgDbg = "ImpressoraFiscalItautecBF::sincronizaTabelaPagamentos() -> ";

        byte cmd[] = new byte[6];
        int ct=0;

        //Leitura dos indices de pagamentos
        cmd [ 0 ] = 37;
        cmd [ 1 ] = 0;
        cmd [ 2 ] = 0x03;
        cmd [ 3 ] = 0;
        cmd [ 4 ] = 0;
        cmd [ 5 ] = 0x05; // Forma de pagamento
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);
        numIndImp = rc.resposta[3] - 2;

        for (ct=0; ct<tabPgtoDesc.length; ct++)
        {
            tabPgtoDesc[ct] = "";
            tabPgtoVinc[ct] = false;
        }

        // Pegando todos os indices de pagamento 
        for (ct=5; ct< 5+numIndImp; ct++)
            tabPgtoInd[ct-5] = Byte.toString(rc.resposta[ct]);

        // Leitura das descrições de pagamento
        cmd = new byte[6];
        cmd [ 0 ] = 33;
        cmd [ 1 ] = 0;
        cmd [ 2 ] = 3;
        cmd [ 3 ] = 0;
        cmd [ 4 ] = 0;
        for (ct=0; ct< numIndImp; ct++)
        {
            cmd [ 5 ] = (byte) Byte.parseByte(tabPgtoInd[ct]);
            rc = proto.enviaRecebeCmdo(cmd,true,5000);
            proto.testaRetornoIF(rc);
            int tamDesc = rc.resposta[3] - 4;
            byte temp[] = new byte[tamDesc];
            System.arraycopy(rc.resposta, 7, temp, 0 , tamDesc);
            tabPgtoDesc[ct] = new String(temp);
            // Byte 5 of the description reply set to 1 marks the payment method as linked.
            tabPgtoVinc[ct] = (rc.resposta[5] == 1);
        }

        for (ct=0; ct<tabPgtoDesc.length; ct++)
        {
            if (tabPgtoDesc[ct] != null && tabPgtoDesc[ct].length() > 0)
                CSIDebug.println(msgDbg + "FormaPgto["+ct+"] = '"+tabPgtoDesc[ct]+"'...");
            cache.tabPgto[ct] = tabPgtoDesc[ct];
            cache.tabPgtoVinc[ct] = tabPgtoVinc[ct];
            // Slots not returned by the printer keep a null index. Only the descriptions are saved
            // to the CMOS, and the linked flags and indices stay in the cache.
            cache.tabPgtoInd[ct] = tabPgtoInd[ct];
        }
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setTabPagtos(cache.tabPgto);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }
    }

    /**
     * Atualiza os totais de algumas das tributacoes diretamente da impressora.
     * @param tabela TOT_TRIB_INICIO indica que somente a tabela de tributacoes iniciais deve ser atualizada,
     * TOT_TRIB_ATUAL indica que a tabela de tributacoes parciais deve ser atualizada,
     * TOT_TRIB_TODAS indica que ambas devem ser atualizadas.
     * @throws ExcecaoErroImpressora
     */
    private void atualizaTotaisTributacoes(int tabela)
    throws ExcecaoErroImpressora
    {
        String msgDbg="ImpressoraFiscalItautecBF::atualizaTotaisTributacoes() -> ";
        String [] tabTribInd = new String[15];
        int numIndImp =0;
        long [] totTrib = new long[30];

        byte cmd[] = new byte[6];
        int ct=0;

        //Leitura dos indices de tributacao
        cmd [ 0 ] = 37;
        cmd [ 1 ] = 0;
        cmd [ 2 ] = 0x03;
        cmd [ 3 ] = 0;
        cmd [ 4 ] = 0;
        cmd [ 5 ] = 0x02;
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        try
        {
            // The starting totals come from the CMOS table the caller asked for. TOT_TRIB_TODAS
            // reads the initial table, and the same result is then written to both tables. If the
            // CMOS read fails, a zeroed array of 30 is used.
            if (tabela == TOT_TRIB_ATUAL)
                totTrib = cmosImp.getTabTribValAtual();
            else
                totTrib = cmosImp.getTabTribValInic();
        }
        catch (ExcecaoLocal e1)
        {
            CSIDebug.println(msgDbg + "Erro ao ler valor da CMOS!");
        }

        numIndImp = rc.resposta[3] - 2;
        if (numIndImp > 12)
            numIndImp = 12;
        for (ct=0; ct<numIndImp; ct++)
            tabTribInd[ct] = Byte.toString(rc.resposta[ct+5]);

        // Preenche com a indexacao dos itens pre-definidos
        tabTribInd[12] = "11"; // Substituicao Solicitacao
        tabTribInd[13] = "12"; // Nao Incidencia
        tabTribInd[14] = "13"; // Isenção

        //Leitura dos totais
        cmd [ 0 ]  = (byte) 0x85;
        cmd [ 1 ]  = 0;
        cmd [ 2 ]  = 0x03;
        cmd [ 3 ]  = 0;
        cmd [ 4 ]  = 0;
        // Only slots flagged as changed in the cache are asked for. Every other slot keeps the
        // value loaded from the CMOS. A slot with no printer index is zeroed and its flag is
        // cleared.
        for (ct=0; ct<15; ct++)
        {
            if (tabTribInd[ct] == null)
            {
                totTrib[ct]                = 0;
                cache.tabTribValAlterado[ct] = false;
            }
            else if (cache.tabTribValAlterado[ct])
            {
                cmd [ 5 ]= (byte) Byte.parseByte(tabTribInd[ct]);
                rc = proto.enviaRecebeCmdo(cmd,true,5000);
                proto.testaRetornoIF(rc);
                byte temp[] = new byte[18];
                System.arraycopy(rc.resposta, 5, temp, 0 , 18);
                // The total is 18 ASCII digits. If they cannot be parsed, the total is stored as 0
                // rather than stopping the update.
                try { totTrib[ct] = Long.parseLong(new String(temp)); } catch (NumberFormatException e) { totTrib[ct] = 0; }
                cache.tabTribValAlterado[ct] = false;
            }
        }
        //Leitura dos indices do ISS
        cmd [ 0 ]  = 37;
        cmd [ 1 ]  = 0;
        cmd [ 2 ]  = 0x03;
        cmd [ 3 ]  = 0;
        cmd [ 4 ]  = 0;
        cmd [ 5 ]  = 0x04;

        rc = proto.enviaRecebeCmdo(cmd,true,5000);
        proto.testaRetornoIF(rc);
        numIndImp = rc.resposta[3] - 2;
        if(numIndImp > 12)
            numIndImp = 12;
        tabTribInd = new String[15];
        for (ct=0; ct<numIndImp; ct++)
            tabTribInd[ct] = Byte.toString(rc.resposta[ct+5]);

        // ISS
        tabTribInd[12] = "111";
        tabTribInd[13] = "112";
        tabTribInd[14] = "113";

        //Leitura dos totais
        cmd [ 0 ]  = (byte) 0x85;


        cmd [ 1 ]  = 0;
        cmd [ 2 ]  = 0x03;
        cmd [ 3 ]  = 0;
        cmd [ 4 ]  = 0;
        for (ct=0; ct<15; ct++)
        {
            if (tabTribInd[ct] == null)
            {
                totTrib[ct+15]                = 0;
                cache.tabTribValAlterado[ct+15] = false;
            }
            else
            {
                if (cache.tabTribValAlterado[ct+15])
                {
                    cmd [ 5 ] = (byte) Byte.parseByte(tabTribInd[ct]);
                    rc = proto.enviaRecebeCmdo(cmd,true,5000);
                    proto.testaRetornoIF(rc);
                    byte temp[] = new byte[18];
                    System.arraycopy(rc.resposta, 5, temp, 0, 18);
                    try { totTrib[ct+15] = Long.parseLong(new String(temp)); } catch (NumberFormatException e) { totTrib[ct+15] = 0; }
                    cache.tabTribValAlterado[ct+15] = false;
                }
            }
        }


        try
        {
            cmosImp.beginTransaction();
            // One transaction covers both tables, so with TOT_TRIB_TODAS the initial and current
            // totals get the same array.
            if (tabela == TOT_TRIB_INICIO  || tabela == TOT_TRIB_TODAS)
                cmosImp.setTabTribValInic(totTrib);
            if (tabela == TOT_TRIB_ATUAL  || tabela == TOT_TRIB_TODAS)
                cmosImp.setTabTribValAtual(totTrib);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e1)
        {
            proto.trataErroCMOS(e1, false);
        }
    }

}
