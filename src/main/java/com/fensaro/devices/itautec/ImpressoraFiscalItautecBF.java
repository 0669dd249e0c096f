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
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.devices.ExcecaoErroFiscal;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.PrivateKey;
import java.util.StringTokenizer;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.info.datas.Hora;
import java.util.Hashtable;
import java.util.Map;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import java.util.HashMap;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.tiposGerais.ExcecaoHexaInvalido;
import com.fensaro.util.ByteUtil;
import com.fensaro.devices.InfoECF;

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


  public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora {
    byte[] cmd;
    int timeOut = 5000;

    // A negative count becomes 1, not 0. Counts above 255 are capped, since only one byte is sent.
    if (quantLinhas < 0) {
      quantLinhas = 1;
    }
    else if (quantLinhas > 255) {
      quantLinhas = 255;
    }

    cmd = new byte[6];

    cmd[0] = (byte) 0xDF;
    cmd[1] = 0;
    cmd[2] = 3;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte)quantLinhas;

    // Every command disables resending before it goes out. The return of this command is not
    // checked, so errors are ignored.
    setFlagReenvio(false);
    proto.enviaRecebeCmdo(cmd, false, timeOut);
  }

  // Implementa o metodo cancelaCNF da classe ImpressoraFiscal. O metodo cancelaCNF apenas
  // cancela um cupom nao fiscal.
  public void cancelaCNF() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[7];
    RetornoIF rc;
    int timeOut = 5000;

    // Clears the cached COO so the next read asks the printer again, because this command changes
    // the document counter.
    cache.numCoo = -1;

    cmd[0] = (byte) 0x9A;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte)numLinhasAvanco;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    // The local counters are reset only after the printer accepted the command, because
    // testaRetornoIF throws first on failure.
    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      throw new ExcecaoErroImpressora("PER730");
    }

    try {
      cmosImp.beginTransaction();
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

  // Implementa o metodo cancelaCNFAnterior da classe ImpressoraFiscal. O metodo cancelaCNFAnterior
  // tenta cancelar um cupom nao fiscal no ECF e, caso nao seja possivel, fecha o cupom nao fiscal
  // com o ECF e emite o comprovante de cancelamento.
  public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
    boolean cancelado;
    byte[] cmd = new byte[7];
    byte[] coo;
    RetornoIF rc;
    String strCoo;
    int timeOut = 5000;

    cache.numCoo = -1;

    cmd[0] = (byte) 0xD9;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = 0;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);

    // A rejected cancellation is not reported here. The code falls through and closes the cupom,
    // then prints a cancellation receipt.
    cancelado = (rc.codRet == 0 && rc.codErro == 0);

    if (!cancelado) {
      // Le o numero do cupom.
      coo = new byte[]{};
      try {
        // COO is padded to 6 digits and packed as BCD into exactly 3 bytes. For example, 1234
        // becomes "001234", which packs to 00 12 34. Any other length raises PER44.
        strCoo = String.valueOf(getLeituraNumeroCupom());
        strCoo = Formatador.justificarTexto(strCoo, 6, false, '0');
        coo = strToBcd(strCoo);

        if (coo.length != 3) {
          throw new ExcecaoLocal("PER44");
        }
      }
      catch (ExcecaoLocal ex) {
        // Passing false here is taken not to throw. If it returns, coo keeps its earlier empty
        // value and cmd[5] below throws ArrayIndexOutOfBoundsException.
        proto.trataErroCMOS(ex, false);
      }

      // Fecha o cupom nao fiscal.
      cmd = new byte[8];
      cmd[0] = (byte) 0xDB;
      cmd[1] = 0;
      cmd[2] = 5;
      cmd[3] = 0;
      cmd[4] = 0;
      cmd[5] = coo[0];
      cmd[6] = coo[1];
      cmd[7] = coo[2];

      // The longer 20 s timeout is kept for both the close and the receipt commands that follow.
      timeOut = 20000;

      rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
      proto.testaRetornoIF(rc);

      // Imprime o comprovante de cancelamento do cupom nao fiscal.
      cmd = new byte[7];
      cmd[0] = (byte) 0xE5;
      cmd[1] = 0;
      cmd[2] = 4;
      cmd[3] = 0;
      cmd[4] = 0;
      cmd[5] = (byte)numLinhasAvanco;
      cmd[6] = 0;

      rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    }

    // For the successful path this checks the result of 0xD9. Otherwise it checks the receipt
    // command, 0xE5.
    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      throw new ExcecaoErroImpressora("PER730");
    }

    try {
      cmosImp.beginTransaction();
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

  // Implementa o metodo cancelaCupomVenda da classe ImpressoraFiscal. O metodo cancelaCupomVenda
  // apenas cancela um cupom de venda.
  public void cancelaCupomVenda() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[7];
    RetornoIF rc;
    int timeOut = 5000;

    cache.numCoo = -1;

    cmd[0] = (byte) 0x9A;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte)numLinhasAvanco;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      // The printer has already cancelled, so this error is marked as not accepted and not to be
      // resent.
      ExcecaoErroImpressora excImp;
      excImp = new ExcecaoErroImpressora("PER730");
      excImp.setComandoAceito(false);
      excImp.setPodeReenviar(false);
      throw excImp;
    }

    try {
      cmosImp.beginTransaction();
      // Situation 2 is recorded for cancelled sales. encerraDia records 1.
      cmosImp.setSituacao(2);
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }

    // By this point the printer has already cancelled the sale. The error is marked as accepted so
    // the caller does not resend the cancellation.
    try {
      atualizaTotaisTributacoes(3);
    }
    catch (ExcecaoErroImpressora ex) {
      ex.setComandoAceito(true);
      throw ex;
    }
  }

  // Implementa o metodo cancelaCupomVendaAnterior da classe ImpressoraFiscal. O metodo
  // cancelaCupomVendaAnterior cancela o cupom de venda anterior no ECF.
  public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
    byte[] cmd = new byte[7];
    RetornoIF rc;
    int timeOut = 5000;

    cache.numCoo = -1;

    cmd[0] = (byte) 0x9B;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = 0;
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);

    proto.testaRetornoIF(rc);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    try {
      cmos.setQuantLinhasComentario(0);
    }
    catch (ExcecaoNaoLocal ex) {
      throw new ExcecaoErroImpressora("PER730");
    }

    try {
      cmosImp.beginTransaction();
      cmosImp.setSituacao(2);
      cmosImp.setQtdLNF(0);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

  // Implementa o metodo cancelaVendaProduto da classe ImpressoraFiscal. O metodo cancelaVendaProduto
  // cancela a venda de um item especifico.
  public void cancelaVendaProduto(String cod, String desc, String tot, CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal valTot, String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, String descrDesc, int numItem) throws ExcecaoErroImpressora {
    byte[] cmd = new byte[8];
    RetornoIF rc;
    int timeOut = 5000;

    cmd[0] = (byte) 0xB4;
    cmd[1] = 0;
    cmd[2] = 5;
    cmd[3] = 0;
    cmd[4] = 0;

    // -1 is sent as 0xFFFF. Any other number is sent low byte first. Only the low 16 bits are
    // kept, so 70000 is sent as 4464.
    if (numItem == -1) {
      cmd[5] = (byte)0xFF;
      cmd[6] = (byte)0xFF;
    }
    else {
      cmd[5] = (byte)(numItem & 0xFF);
      cmd[6] = (byte)(numItem >> 8);
    }

    cmd[7] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);
  }

  // Implementa o metodo cortaCupom da classe ImpressoraFiscal. O metodo cortaCupom faz com que a
  // impressora corte ou avance o papel de acordo com sua capacidade, independentemente de
  // getCortaCupom ser true ou false.
  public void cortaCupom() throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    byte[] cmd;
    int timeOut = 5000;

    cmd = new byte[5];

    // Define o comando a ser executado.
    cmd[0] = (byte) 0xE0;

    // Define o tamanho do comando.
    cmd[1] = 0;
    cmd[2] = 2;

    cmd[3] = 0;
    cmd[4] = 0;

    setFlagReenvio(false);

    // No return code is checked here, so errors are ignored.
    proto.enviaRecebeCmdo(cmd, false, timeOut);
  }

  // Define a tributacao do dispositivo.
  protected boolean defineTribICMS(String valor) throws ExcecaoErroImpressora {
    final String[] tabTribDesc = new String[]{"T1","T2","T3","T4","T5","T6","T7","T8","T9","T10","T11","T12","T13","T14","T15"};
    CSIBigDecimal[] tabTribAliq = new CSIBigDecimal[tabTribDesc.length]; // valor da aliquota para o indice em questao.
    String[] tabTribInd = new String[tabTribDesc.length];

    byte[] cmd;
    int ct, ct2;
    boolean aliqEnc = false;
    CSIBigDecimal aliq;
    RetornoIF rc;
    int timeOut = 20000;
    
    aliq = CSIBigDecimal.getInstance(valor, 2);
    // valor holds the rate times 100, so "1800" becomes 18.00. This must be on the same scale as
    // the rates read back by sincronizaTabelaTributacoes, or the duplicate check never matches.
    aliq = aliq.divide(CSIBigDecimal.CEM, 2, 7);

    sincronizaTabelaTributacoes(tabTribDesc,tabTribAliq,tabTribInd);

    // Testa se a aliquota ja foi definida.
    for(ct = 0; ct<tabTribDesc.length; ct++) {
      // Only a positive rate counts as already defined. Returning true means nothing was sent;
      // false means a new rate was programmed.
      aliqEnc = (tabTribAliq[ct]!=null && tabTribAliq[ct].greater(CSIBigDecimal.ZERO) && tabTribAliq[ct].equals(aliq));
      if (aliqEnc) {
        return true;
      }
    }

    // Testa se ha um indice que nao possui tribuicao.
    for(ct = 0x14; ct<=0x22; ct++) {
      aliqEnc = false;
      for(ct2 = 0; ct2<tabTribInd.length; ct2++) {
        // The index strings must hold decimal integers, or parseInt throws NumberFormatException.
        if (tabTribInd[ct2] != null && Integer.parseInt(tabTribInd[ct2])==ct) {
          aliqEnc = true;
        }
      }
      if (!aliqEnc) {
        break;
      }
    }

    // The loop only reaches 0x23 when every index from 0x14 to 0x22 is taken. A break leaves ct on
    // the first free index, and that index is sent in cmd[5].
    if (ct==0x23) {
      throw new ExcecaoErroImpressora("PER747");
    }

    cmd = new byte[12];

    cmd[0] = (byte) 0x22;
    cmd[1] = (byte) 0x00;
    cmd[2] = 9; // tamanho do comando.
    cmd[3] = 0x00;
    cmd[4] = 0x00;
    cmd[5] = (byte) ct; // indice do aliquota.
    // valor must have at least four characters, read as two integer digits and two decimal digits.
    // For example, "1800" is sent as "18,00". A shorter string throws
    // StringIndexOutOfBoundsException.
    cmd[6] = (byte) valor.charAt(0); //primeiro algarismo da aa
    cmd[7] = (byte) valor.charAt(1); //segundo algarismo da aa
    cmd[8] = (byte) ','; //ponto decimal
    cmd[9] = (byte) valor.charAt(2); //terceiro algarismo da aa
    cmd[10] = (byte) valor.charAt(3); //quarto algarismo da aa
    cmd[11] = 0x00;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);
    return false;
  }

  // Define a tributacao do dispositivo.
  protected boolean defineTribISS(String valor) throws ExcecaoErroImpressora {
    final String[] tabTribDesc = new String[]{"S01","S02","S03","S04","S05","S06","S07","S08","S09","S10","S11","S12","S13","S14","S15"};
    CSIBigDecimal[] tabTribAliq = new CSIBigDecimal[tabTribDesc.length]; // valor da aliquota para o indice em questao.
    String[] tabTribInd = new String[tabTribDesc.length];

    byte[] cmd;
    int ct, ct2;
    boolean aliqEnc = false;
    CSIBigDecimal aliq;
    RetornoIF rc;
    int timeOut = 20000;

      aliq = CSIBigDecimal.getInstance(valor, 2);
      aliq = aliq.divide(CSIBigDecimal.CEM, 2, 7);
      sincronizaTabelaTributacoes(tabTribDesc,tabTribAliq,tabTribInd);

      // Testa se a aliquota ja foi definida.
      for(ct = 0; ct<tabTribDesc.length; ct++) {
        aliqEnc = (tabTribAliq[ct]!=null && tabTribAliq[ct].greater(CSIBigDecimal.ZERO) && tabTribAliq[ct].equals(aliq));
        if (aliqEnc) {
          return true;
        }
      }

      // Testa se ha um indice que nao possui tribuicao.
      for(ct = 0x24; ct<=0x6E; ct++) {
        // The free-index scan jumps from 0x28 straight to 0x64, so the indices searched are
        // 0x24-0x28 and 0x64-0x6E. Changing either bound also changes which value means "table
        // full" below.
        if (ct == 0x29) {
          ct = 0x64;
        }

        aliqEnc = false;
        for(ct2=0; ct2<tabTribInd.length; ct2++) {
          if (tabTribInd[ct2]!=null && Integer.parseInt(tabTribInd[ct2])==ct) {
            aliqEnc = true;
          }
        }
        if (!aliqEnc) {
          break;
        }
      }

      // The loop only reaches 0x6F when every index in both ranges is taken. A break leaves ct on
      // the first free index.
      if (ct == 0x6F) {
        throw new ExcecaoErroImpressora("PER747");
      }

      cmd = new byte[12];

      cmd[0] = (byte) 0x3A;
      cmd[1] = (byte) 0x00;
      cmd[2] = 9; // tamanho do comando.
      cmd[3] = 0x00;
      cmd[4] = 0x00;
      cmd[5] = (byte) ct; // indice do aliquota.
      cmd[6] = (byte) valor.charAt(0); //primeiro algarismo da aa
      cmd[7] = (byte) valor.charAt(1); //segundo algarismo da aa
      cmd[8] = (byte) ','; //ponto decimal
      cmd[9] = (byte) valor.charAt(2); //terceiro algarismo da aa
      cmd[10] = (byte) valor.charAt(3); //quarto algarismo da aa
      cmd[11] = 0x00;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);
    return false;
  }

  // Implementa o metodo desabilita da classe Dispositivo. O metodo desabilita desconecta o
  // dispositivo.
  public void desabilita() throws ExcecaoPerifericos {
    if (getHabilitado()) {
      // Only an enabled device is closed, so repeated calls do nothing.
      proto.fecharComunicacao();

      setHabilitado(false);
    }
  }

  // Implementa o metodo descontoVendaProduto da classe ImpressoraFiscal. O metodo descontoVendaProduto
  // aplica um desconto no item informado.
  public void descontoVendaProduto(String cod, String desc, String tot, CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal valTot, String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, String descrDesc, int numItem) throws ExcecaoErroImpressora {
    byte[] cmd;
    String strValDesc;
    int tam;
    int pos;
    RetornoIF rc;
    int timeOut = 5000;

    if (valDesc.greater(CSIBigDecimal.ZERO)) {
      // The amount travels as text with a comma, two decimals. The length byte is 6 plus the text
      // length. Nothing is sent when the discount is zero or negative.
      strValDesc = proto.formataNumeroComVirgula(valDesc, 2);
      tam = strValDesc.length();

      pos = 0;
      cmd = new byte[9 + tam];

      // Identificacao do comando.
      cmd[pos++] = (byte) 0xB2;

      // Tamanho do comando.
      cmd[pos++] = 0;
      cmd[pos++] = (byte)(6 + tam);

      // Versao do comando.
      cmd[pos++] = 0;
      cmd[pos++] = 0;

      // Numero do item.
      cmd[pos++] = (byte)(numItem & 0x00FF);
      cmd[pos++] = (byte)(numItem >> 8);
      
      // Acrescimo/Desconto varivel.
      System.arraycopy(strValDesc.getBytes(), 0, cmd, 7, strValDesc.length());
      pos += strValDesc.length();

      // Terminador.
      cmd[pos++] = 0;
      cmd[pos++] = 0;

      setFlagReenvio(false);
      rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
      proto.testaRetornoIF(rc);
    }
  }

//Implementa o metodo emiteLeituraFiscalData da classe ImpressoraFiscal.
 public void emiteLeituraFiscalData(Data dtIni, Data dtFim, boolean relResum) throws ExcecaoErroImpressora {
   String diaIni;
   String mesIni;
   String anoIni;
   
   String diaFim;
   String mesFim;
   String anoFim;
   
   int pos;
   byte[] cmd;
   int timeOut = 20000;
   RetornoIF rc;
   
   diaIni = String.valueOf(dtIni.getDia());
   diaIni = Formatador.justificarTexto(diaIni, 2, false, '0');
   
   mesIni = String.valueOf(dtIni.getMes());
   mesIni = Formatador.justificarTexto(mesIni, 2, false, '0');
   
   // The year must have 4 digits. The copy reads 4 bytes, so a shorter year throws.
   anoIni = String.valueOf(dtIni.getAno());

   diaFim = String.valueOf(dtFim.getDia());
   diaFim = Formatador.justificarTexto(diaFim, 2, false, '0');

   mesFim = String.valueOf(dtFim.getMes());
   mesFim = Formatador.justificarTexto(mesFim, 2, false, '0');

   anoFim = String.valueOf(dtFim.getAno());

   pos = 0;
   // The buffer is 24 bytes: 5 header bytes, two 8-digit dates in DDMMYYYY, the type, 'I' and a
   // terminator. The length field is 21.
   cmd = new byte[10 + 14];

   cache.numCoo = -1;

   cmd[pos++] = (byte) 0xCD;
   cmd[pos++] = 0;
   cmd[pos++] = 21;
   cmd[pos++] = 0;
   cmd[pos++] = 0;
   
   System.arraycopy(diaIni.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(mesIni.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(anoIni.getBytes(), 0, cmd, pos, 4);
   pos += 4;
   
   System.arraycopy(diaFim.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(mesFim.getBytes(), 0, cmd, pos, 2);
   pos += 2;
   System.arraycopy(anoFim.getBytes(), 0, cmd, pos, 4);
   pos += 4;
   
   // 'S' asks for the simplified report and 'C' for the complete one.
   cmd[pos++] = (byte) (relResum ? 'S' : 'C');
   cmd[pos++] = (byte) 'I';
   cmd[pos++] = 0;
   
   setFlagReenvio(false);
   rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
   proto.testaRetornoIF(rc);
   
   avancaLinhasCupom(numLinhasAvanco);

   try {
     cortaCupom();
   }
   catch (ExcecaoComandoNaoSuportado ex) {
     // Sem guilhotina: a falta de corte do papel eh ignorada.
   }
 }

 // Implementa o metodo emiteLeituraFiscalReducao da classe ImpressoraFiscal.
 public void emiteLeituraFiscalReducao(int redIni, int redFim, boolean relResum) throws ExcecaoErroImpressora {
   byte[] cmd;
   RetornoIF rc;
   int timeOut = 20000;

    cmd = new byte[12];

    cache.numCoo = -1;

    cmd[0] = (byte) 0xCE;
    cmd[1] = 0;
    cmd[2] = 7;
    cmd[3] = 0;
    cmd[4] = 0;

    // Unlike item numbers, reduction numbers go high byte first.
    cmd[5] = (byte)(redIni >> 8);
    cmd[6] = (byte)(redIni & 0x00FF);

    cmd[7] = (byte)(redFim >> 8);
    cmd[8] = (byte)(redFim & 0x00FF);

    cmd[9] = (byte) (relResum ? 'S' : 'C');
    cmd[10] = (byte) 'I';
    cmd[11] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    avancaLinhasCupom(numLinhasAvanco);
    
    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

  }

  // Implementa o metodo emiteLeituraX da classe ImpressoraFiscal.
  public void emiteLeituraX() throws ExcecaoErroImpressora {
    byte[] cmd;
    RetornoIF rc;
    int timeOut = 20000;

    cmd = new byte[7];

    cache.numCoo = -1;

    cmd[0] = (byte) 0xCB;
    cmd[1] = 0;
    cmd[2] = 4;
    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = (byte) 'I';
    cmd[6] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    avancaLinhasCupom(numLinhasAvanco);

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }
  }

  // Implementa o metodo encerraDia da classe ImpressoraFiscal.
  public void encerraDia() throws ExcecaoErroImpressora {
    Data dtEcf;
    Data novoHorario;
    RetornoIF rc;
    byte[] cmd;
    // The timeout is one hour, because the day-closing report may take long to print.
    int timeOut = 3600000;
    String msgDbg = "ImpressoraFiscalItautecBF::encerraDia() -> ";
    
    //verificar se ja foi encerrado dia.
    long situacao = getEstadoFiscal();
    // If bit 0 of the fiscal state is set, the day is already reduced and nothing is sent.
    if((situacao & 0x01) == 0x01) {
    	CSIDebug.println(msgDbg + "Impressora ja reduzida.");
    	return;
    }
    
    // The command is 6 bytes: a 3-byte length and a single zero parameter.
    cmd = new byte[7-1];
    cmd[0] = (byte) 0xCC;
    cmd[1] = 0;
    cmd[2] = 3;

    cmd[3] = 0;
    cmd[4] = 0;
    cmd[5] = 0;

    setFlagReenvio(false);
    rc = proto.enviaRecebeCmdo(cmd, false, timeOut);
    proto.testaRetornoIF(rc);

    avancaLinhasCupom(numLinhasAvanco);

    //Tenta acertar a data/horario do ECF nessa hora.
    dtEcf = null;
    try {
    	dtEcf = getLeituraDataAtual();
    }
    catch(Exception e) {
    	CSIDebug.println("ImpressoraFiscalItautecBF::encerraDia() -> erro lendo data atual do ECF...");
    }
    novoHorario = calculaNovoHorarioECF(dtEcf);
    if(novoHorario != null) {
    	// The clock is adjusted only within the same date. If novoHorario is not null while dtEcf
    	// is null, this line throws NullPointerException.
    	if((dtEcf.getDia() != novoHorario.getDia())|| (dtEcf.getMes() != novoHorario.getMes()) || (dtEcf.getAno() != novoHorario.getAno())) {
    		CSIDebug.println("ImpressoraFiscalItautecBF::encerraDia() -> relogio ECF nao pode ser ajustado, data destino difere da atual");
    	}
    	else {
	    	try {
	    		atualizaRelogio(novoHorario);
	    	}
	    	catch(Exception e) {
	    		CSIDebug.println("ImpressoraFiscalItautecBF::encerraDia() -> erro ajustando o relogio do ECF...");
	    		CSIDebug.println(e);
	    	}
    	}
    }

    try {
      cortaCupom();
    }
    catch (ExcecaoComandoNaoSuportado ex) {
      // Sem guilhotina: a falta de corte do papel eh ignorada.
    }

    // Cleared after the report, since the closing changes the COO.
    cache.numCoo = -1;

    try {
      cmosImp.beginTransaction();
      cmosImp.setSituacao(1);
      cmosImp.commitTransaction();
    }
    catch (ExcecaoLocal ex) {
      proto.trataErroCMOS(ex, true);
    }
  }

    /**
     * Finaliza a operacao que vinha ocorrendo nas impressoras e voltando para a situacao de LEITURA.
     * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCNF() throws ExcecaoErroImpressora
    {

        // Antes de finalizar o CNF, adiciona as linhas adicionais
        // que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        byte[] cmd = new byte[7];

        // Cleared before sending so the cached COO is not reused after this document closes. The
        // COO is read again further down.
        cache.numCoo = -1;
        cmd[0] = (byte) 0xdd; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x04;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado

        // The close command must not be resent automatically. A second close could act on the next
        // document.
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            // Printers that cannot cut throw ExcecaoComandoNaoSuportado. That is ignored because
            // the document is already closed.
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            // A failure to reset the comment-line count stops the method before the CMOS state is
            // updated. The exception marks the command as not accepted and not resendable.
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza informações do CMOS
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(2L);
            try
            {
                // If reading the COO fails, the transaction still commits, with situação 2 and the
                // previous COO.
                int numCoo = getLeituraNumeroCupom();
                // The COO is left-padded with zeros to 6 characters, so 42 becomes "000042".
                String coo = Formatador.justificarTexto(String.valueOf(numCoo),
                        6, false, '0');
                cmosImp.setCOO(coo);
            }
            catch (ExcecaoErroImpressora ee)
            { // N/A
            }
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Finaliza a situação de CNV, colocando um indicador de que a impressão fiscal está
     * em Estado CNV
     * 
     * @param linhasImp 
     * 		As linhas adicionais a serem impressas fora do cupom
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCNV(String[] linhasImp)
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        String codPgto = null;
        String valPgto = null;
        int tam = 0;

        // Monta o comando
        byte[] cmd = new byte[6];
        // The first command's frame carries 3 data bytes after the opcode, the option byte and the
        // length byte.
        cmd[0] = (byte) 0x99; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // 	0x00 - Registra forma de pagto. predefinida (tag <Totaliz>)
        //  0x01 - Registra forma de pagto. definida pelo índice
        cmd[5] = 0x00;

        setFlagReenvio(false);
        // The first command's reply is checked before the state is changed. A refusal leaves the
        // CMOS state untouched.
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Atualiza o estado fiscal para "pagamento pendente"
        long estado = getEstadoFiscal();

        try
        {
            cmosImp.beginTransaction();
            // Se ao iniciar o CNV estiver em Estado CE
            // removo na atualização de CNV
            if ((estado & 0x20000l) == 0x20000l)
                estado -= 0x20000l;
            cmosImp.setSituacao(estado | 0x40000L);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal le)
        {
            proto.trataErroCMOS(le, true);
        }

        // Pega o código de pagamento e o valor guardados no CMOS
        try
        {
            codPgto = cmosImp.getCNVPgt();
            CSIBigDecimal valorPgto = cmosImp.getANFVal();
            valPgto = proto.formataNumeroComVirgula(valorPgto, 2);
            tam = valPgto.length();
        }
        catch (ExcecaoLocal e2)
        {
            proto.trataErroCMOS(e2, true);
        }

        // Frame layout for the payment command: byte 2 holds 4 fixed bytes plus the value text.
        // With value "12,50" (tam 5) the frame is 12 bytes long and byte 2 is 9. If the CMOS read
        // above failed, tam stays 0 and codPgto stays null, so parseInt on the next lines throws
        // NumberFormatException.
        cmd = new byte[7 + tam];
        cmd[0] = (byte) 0xb9; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = (byte) (0x04 + tam);
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // The payment code is sent as one byte, so codes above 255 wrap around. Because the cast
        // takes only the low byte, 256 is sent as 0.
        cmd[5] = (byte) Integer.parseInt(codPgto); // Código G
        // Envia o valor de pagamento também
        System.arraycopy(valPgto.getBytes(), 0, cmd, 6, tam);
        cmd[6 + tam] = 0; // Terminador

        setFlagReenvio(false);
        // The reply is only checked after the bound lines are printed below, so those lines are
        // sent even when this payment command was refused.
        rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Imprime os campos de ANF (se houver)
        if ((linhasImp != null) && (linhasImp.length > 0))
        {
            for (int i = 0; i < linhasImp.length; i++)
            {
                imprimeLinhaNaoFiscal(linhasImp[i]);
            }
        }

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Atualiza o estado fiscal para estado de CUPOM ABERTO
        estado = atualizaEstadoFiscal();
        // Se atualizou para Estado de ANF, e mantem no CMOS o valor
        // ou valores de comprovante não fiscal vinculado já enviados
        boolean ehVinc = false;
        // The cache tables are only consulted when the new state has the 0x04 or 0x08 bit set. In
        // any other state the payment is never added to the bound-receipt table.
        if (((estado & 0x04) == 0x04) || ((estado & 0x08) == 0x08))
        {
            // Verifica se o indice do ANF sendo enviado retorna comprovante vinculado. Se sim mantém salvo o valor
            for (int ct = 0; ct < cache.tabPgtoInd.length; ct++)
            {
                // tabPgtoInd and tabPgtoVinc are read with the same index, so tabPgtoVinc must be
                // at least as long as tabPgtoInd. Null entries are skipped.
                if (cache.tabPgtoInd[ct] != null && cache.tabPgtoInd[ct].equals(codPgto) && cache.tabPgtoVinc[ct])
                    ehVinc = true;
            }
        }

        // Atualiza o CMOS com a informação de pagamento em
        // andamento e marca a informação de vinculo e quantidade de pagamentos já
        // enviados
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(estado);
            // Counts one more payment sent in this document. The count is incremented inside the
            // same transaction as the state change.
            cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
            if (ehVinc)
                cmosImp.addToVincTab(codPgto);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, true);
        }

        // Antes de finalizar o CNF (Finaliza Pagto CNF),
        // adiciona as linhas adicionais que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        cache.numCoo = -1;
        // Closes the payment phase with the same frame layout as finalizaCNF's close command, but
        // with opcode 0x9e.
        cmd = new byte[7];
        cmd[0] = (byte) 0x9e; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x04;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado

        setFlagReenvio(false);
        rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza informações do CMOS
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(2L);
            try
            {
                int numCoo = getLeituraNumeroCupom();
                String coo = Formatador.justificarTexto(String.valueOf(numCoo),
                        6, false, '0');
                cmosImp.setCOO(coo);
            }
            catch (ExcecaoErroImpressora ee)
            { // N/A
            }
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Finaliza a situação de CNV, colocando um indicador de que a impressão fiscal está
     * em Estado CNV
     * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCNV()
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        // Same as finalizaCNV(String[]) with no extra lines printed.
        finalizaCNV(null);
    }

    /**
     * Finaliza a operacao que vinha ocorrendo nas impressoras e voltando para a situacao de LEITURA.
     *  
	 * @param ultimoCV
	 * 		Valor logico que indica se é o ultimo comprovante a ser cancelado
	 * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaCV(boolean ultimoCV)
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {

        // Antes de finalizar o CV, adiciona as linhas adicionais
        // que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        byte[] cmd = new byte[7];

        // Cleared before the close so the cached COO is discarded. Unlike the other close methods,
        // this one does not read the COO back.
        cache.numCoo = -1;
        cmd[0] = (byte) 0xe4; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x04;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza informações do CMOS
        try
        {
            // Retorna para o estado de Leitura
            cmosImp.beginTransaction();
            // Only the state returns to 2. The COO in the CMOS is not refreshed here.
            cmosImp.setSituacao(2L);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Finaliza uma operação de horário de verão
     * 
     * @throws ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaHorarioVerao() throws ExcecaoErroImpressora
    {

        ExcecaoErroImpressora erro = null;
        byte[] cmd = new byte[5];

        boolean aceito = false;

        try
        {
            // Monta o comando
            cmd[0] = (byte) 0x19; // Cancela Horário de Verão
            cmd[1] = 0; // Bits 0 e 1 são definidos como zero
            cmd[2] = (byte) 2; // Tamanho fixo
            cmd[3] = 0;
            cmd[4] = 0;

            // Envia o comando
            setFlagReenvio(false);
            RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

            // Verifica o retorno
            proto.testaRetornoIF(rc);
        }
        catch (ExcecaoErroImpressora ee)
        {
            erro = ee;
            // The horário de verão flag is cleared only if the printer accepted the command, even
            // when an error follows. The error is rethrown afterwards so the caller still sees it.
            aceito = ee.getComandoAceito();
        }

        if (aceito)
            setHorarioVeraoAtivo(false);

        // Dispara o erro, se tiver
        if (erro != null)
            throw erro;
    }

    /**
     * Finaliza a situação de IA
     * 
     * @exception ExcecaoErroImpressora A finalização provocou um erro
     */
    public void finalizaVenda(String msg) throws ExcecaoErroImpressora
    {

        String linha = null;

        // Escreve a mensagem acima do corte
        if (msg != null && msg.trim().length() > 0)
        {
            linha = Formatador.justificarTexto(msg, getTamanhoMaximoLinhaTexto(),
                    true, ' ');
            imprimeLinhaNaoFiscal(linha);
            // A message longer than one line is split in two at the line width. Only the first two
            // line widths are printed, so any text past that is dropped.
            if (msg.trim().length() > getTamanhoMaximoLinhaTexto())
            {
                linha = Formatador.justificarTexto(msg.substring(
                        getTamanhoMaximoLinhaTexto()),
                        getTamanhoMaximoLinhaTexto(), true, ' ');
                imprimeLinhaNaoFiscal(linha);
            }
        }

        // Antes de finalizar o CNF, adiciona as linhas adicionais
        // que forem habilitadas
        imprimeLinhasNaoFiscais();

        // Monta o comando
        cache.numCoo = -1;
        // Unlike the other close commands, this 10-byte frame is sent without calling
        // setFlagReenvio(false), so whatever resend flag was set earlier stays in effect.
        byte[] cmd = new byte[10];
        cmd[0] = (byte) 0x8e; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x07;
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = (byte) numLinhasAvanco; // Linhas de avanco
        cmd[6] = 0; // Reservado
        cmd[7] = 0; // Modalidade 1 = linhas / 0 = caracteres
        cmd[8] = 0; // Incrementar contadores (fixo em zeros)
        cmd[9] = 0; // Idem linha acima

        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);

        // Verifica o retorno
        proto.testaRetornoIF(rc);

        // Corta
        try
        {
            cortaCupom();
        }
        catch (ExcecaoComandoNaoSuportado excns)
        {
        }

        // Zera as linhas de comentário
        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch (ExcecaoNaoLocal e1)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        // Atualiza o Total de Tributacoes
        try
        {
            // When this update fails, the exception is marked as accepted. The sale was already
            // closed by the printer, so the caller must not resend the close.
            atualizaTotaisTributacoes(3);
        }
        catch (ExcecaoErroImpressora e2)
        {
            // O comando de finalização já foi aceito pela impressora
            e2.setComandoAceito(true);
            throw e2;
        }

        // Atualiza informações do CMOS
        // Só atualiza se não houver erro
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(2L);
            try
            {
                int numCoo = getLeituraNumeroCupom();
                String coo = Formatador.justificarTexto(String.valueOf(numCoo),
                        6, false, '0');
                cmosImp.setCOO(coo);
            }
            catch (ExcecaoErroImpressora ee)
            { // N/A
            }
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal ee)
        {
            proto.trataErroCMOS(ee, true);
        }
    }

    /**
     * Gera o arquivo RFD contendo as Reduções Z da Impressora Fiscal
     * 
     * @param dataInicio
     * 	   Data inicial do período
     * @param dataFim
     * 	   Data final do período
     * @param arquivo
     * 	   Arquivo a ser gerado, incluindo o path
     * @param trace
     * 	   Define se são passados os parâmetros adicionais ao comando
     * 
     * @return
     * 			FILE:caminho do arquivo, quando o comando foi executado sem erro registrado;
     * 			ERROR:mensagem, quando o log do comando registrou um erro ou o ambiente não é Linux
     * 
     */

    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora
    {
        final String msgDbg = "ImpressoraFiscalItautecBF::gerarArquivoRFD() -> ";
        String ret = "";

        // RFD generation runs an external command and is accepted only when os.name equals
        // "Linux", ignoring case.
        if ((System.getProperty("os.name")).equalsIgnoreCase("LINUX"))
        {
            String comando = "";
            StringTokenizer cmd = new StringTokenizer(com.fensaro.info.constantes.GeraRFD.getConstante("COMANDO_EXEC_RFD_KUBUS").getDescricao(), ",");

            int cnt = cmd.countTokens();

            for (int i = 0; i < cnt; i++)
            {

                // The first comma-separated token is the executable, followed by the printer
                // serial. The remaining tokens are appended in order, and then the dates and the
                // output path.
                if (i == 0)
                    comando = cmd.nextToken() + " " + serial;
                else
                    comando = comando + " " + cmd.nextToken();
            }

            comando = comando + " " + dataInicio + " " + dataFim + " " + arquivo.getPath();

            if (trace)
                comando = comando + " " + com.fensaro.info.constantes.GeraRFD.getConstante("PARAMETROS_ADICIONAIS_RFD").getDescricao();

            CSIDebug.println(msgDbg + "Executando o comando = " + comando);
            String linha = "";
            String line = "";

            try
            {
                // Runtime.exec(String) splits the command on whitespace. A path or date containing
                // spaces is therefore passed as several arguments.
                Process p = Runtime.getRuntime().exec(comando);
                BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));

                // Standard output is drained until the process closes it, so the process cannot
                // block on a full pipe. Only the output is logged, and the exit code is never
                // read.
                while ((line = input.readLine()) != null)
                {

                    CSIDebug.println(msgDbg + "Linha = " + line);
                }

                input.close();

                CSIDebug.println(msgDbg + "Executou o comando!");

                File arqErro = new File(com.fensaro.info.constantes.GeraRFD.getConstante("CAMINHO_ARQUIVO_LOG_RFD").getDescricao());
                // FILE: is returned unless the log file exists and contains a non-empty line. In
                // that case the last such line, trimmed, is returned after ERROR:.
                ret = "FILE:" + arquivo.getPath();

                if (arqErro.exists() && arqErro.isFile())
                {

                    FileReader outECF = new FileReader(arqErro.getPath());
                    BufferedReader bf = new BufferedReader(outECF);

                    if (outECF != null)
                    {

                        while ((linha = bf.readLine()) != null)
                        {

                            for (int i = 0; i < linha.length(); i++)
                            {

                                if (linha.length() > 0)
                                {

                                    ret = "ERROR:" + linha.trim();
                                }
                            }
                        }

                        CSIDebug.println(msgDbg + "Arquivo encontrado = " + ret);
                    }

                    bf.close();
                    outECF.close();
                }

            }
            catch (IOException e)
            {
                // An IOException is only logged. ret then keeps whatever it held at that point,
                // which is empty if exec itself failed.
                CSIDebug.println(getClass() + " IOException  " + e);

            }

        }
        else
        {
            ret = "ERROR:Ambiente Operacional Inválido!";
        }

        return ret;
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Operação não suportada.
     */
    public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, String caminhoEPrefixo, PrivateKey chave)
            throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Verifica se a atual acumulada esta proxima do limite para emissao
     * de uma reducao Z.
     * 
     * Este metodo depende do protocolo de comunicacao.
     *
     * @return true:  Esta proximo do limite;
     *
     * @exception ExcecaoErroImpressora  Se ocorrer um erro na impressora.
     */
    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora
    {

        // Register query 0x85 with register 4, the accumulated-value limit. The reply is read with
        // a 5-second timeout.
        byte[] cmd = new byte[6]; // Monta o comando

        cmd[0] = (byte) 0x85; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03; // Tamanho
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        cmd[5] = 0x04; // 4 : Limite de Reducao de Valor Acumulado (ICMS + ISS)
                                                                                   // 	(IMPORTANTE: somente para impressoras fiscais computadas)

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        // Um byte
        if ((rc.resposta[4] & 0xFF) != 0x04)
            throw new ExcecaoErroImpressora("PER701");

        // Valor 
        byte[] bValAcum = new byte[6];
        System.arraycopy(rc.resposta, 5, bValAcum, 0, 6);
        // The six bytes after the echoed code are read as a decimal integer. The result is true
        // only above 9900, so 009900 gives false and 009901 gives true. Any non-digit in those
        // bytes makes parseInt throw NumberFormatException.
        return (Integer.parseInt(new String(bValAcum)) > 9900);

    }

    /**
     * Retorna o estado atual da impressora fiscal
     * 
     * @return Um inteiro representando o estado (ver ConstantesImpressoraFiscal)
     * 
     * @exception ExcecaoErroImpressora Ocorreu um erro com a impressora fiscal
     */
    public long getEstadoFiscal() throws ExcecaoErroImpressora
    {

        final String msgDbg = "ImpressoraFiscalItautecBF::getEstadoFiscal() -> ";

        long estFiscal = 0;

        // Consulta o estado fiscal atual
        estFiscal = atualizaEstadoFiscal();
        CSIDebug.println(msgDbg + "Novo estado fiscal = " + estFiscal + ".");

        // Verifica o horário de segurança
        boolean critico = false;
        // The last opening date is used to detect a day that has crossed midnight since the
        // opening.
        Data abertura = getLeituraDataUltimaAbertura();
        Data atual = new Data();
        if ((atual.subtraiDatas(abertura) == 1)
                && (atual.getHora().getHoras() < 2))
            critico = true;

        // Adds 256 when the last opening was exactly one day ago and the current hour is before 2.
        // For example, an opening yesterday checked at 01:30 returns the state plus 256, while the
        // same check at 02:00 does not.
        return estFiscal + (critico ? 256L : 0);
    }

    /**
     * Retorna o estado da impressora Fiscal
     * @return 1 se o mecanismo estiver obstruido, 4 se estiver sem papel,
     * 			0 se o estado for desconhecido
     */
    public long getEstadoImpressora()
    {

        // Monta o comando (não precisa de modo de operação)

        byte[] cmd = new byte[3];
        cmd[0] = (byte) 0x05; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0;

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);

        // Verifica se a impressora esta com o mecanismo obstruido
        if (rc.resposta != null && rc.resposta.length == 21
                && rc.resposta[10] == 1)
            return 1L;

        // Verifica se a impressora esta sem papel (sem rolo)
        if (rc.resposta != null && rc.resposta.length == 21
                && rc.resposta[8] == 1)
            return 4L;

        // Also returned when the reply is missing or has another length.
        return 0L;
    }

    /**
     * Método utilizado para carregar o valor de um acumulador
     * não fiscal da impressora fiscal em questão. Permite
     * funções variadas de controle de sangrias, suprimentos
     * (CIAP - Inicialização da Aplicação), etc.
     * 
     * Pode ser usada mesmo com cupom aberto.
     * <br><b>IMPORTANTE:</b> Quem chama este método precisa validar o código do acumulador.
     */
    public CSIBigDecimal getInformacaoANF (String codAcumulador) throws ExcecaoErroImpressora
    {
        // Pega o valor do gerencial
        int codPgto = Integer.parseInt (codAcumulador);

        // Busca o acumulador não fiscal
        byte[] cmd = new byte[6]; // Monta o comando
        cmd[0] = (byte) 0x85; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03; // Tamanho
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // Narrowed to one byte, so a code above 255 queries a different register. The echo check
        // below then fails, because codPgto itself stays unnarrowed.
        cmd[5] = (byte) codPgto; // Acumulador não fiscal

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        // Caso o comando tenha funcionado, deve retornar o mesmo acumulador
        if (codPgto != (rc.resposta[4] & 0xFF))
            throw new ExcecaoErroImpressora("PER701");

        // Valor 
        byte[] bValAcum = new byte[18];
        System.arraycopy(rc.resposta, 5, bValAcum, 0, 18);
        // The 18 ASCII digits are read with scale 2 and then divided by 100, which keeps 7 decimal
        // places. For example, "000000000000012345" gives 1.2345 with the scale-2 read.
        return CSIBigDecimal.getInstance(new String(bValAcum), 2).divide(CSIBigDecimal.CEM,7);
    }

    /**
     * Obtem o valor total emitido de CFVC nas diversas formas de pagamentos
     *
     * @param strCodPgto 
     * 		O indice de pagamento no qual se necessita do
     * 		valor total (deve ser verificada a existencia deste indice <b>antes</b>)
     *
     * @return O total recebido naquele meio de pagamento
     *
     * @exception ExcecaoErroImpressora Ocorreu um erro com a impressora fiscal
     */

    public CSIBigDecimal getInformacaoFormaPagamento(String strCodPgto) throws ExcecaoErroImpressora
    {
        // Pega o valor do gerencial
        int codPgto = Integer.parseInt(strCodPgto);

        // Busca o acumulador não fiscal
        byte[] cmd = new byte[6]; // Monta o comando
        cmd[0] = (byte) 0x85; // Comando
        cmd[1] = 0; // Opcao (sempre 2 zeros)
        cmd[2] = 0x03; // Tamanho
        cmd[3] = 0; // Reservado
        cmd[4] = 0; // Reservado
        // One-byte register code, narrowed the same way as in getInformacaoANF.
        cmd[5] = (byte) codPgto; // Acumulador não fiscal

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        // Caso o comando tenha funcionado, deve retornar o mesmo acumulador
        if (codPgto != (rc.resposta[4] & 0xFF))
            throw new ExcecaoErroImpressora("PER701");

        // Valor 
        byte[] bValAcum = new byte[18];
        System.arraycopy(rc.resposta, 5, bValAcum, 0, 18);
        // Same decoding as getInformacaoANF: 18 ASCII digits read with scale 2, then divided by
        // 100 to 7 places.
        return CSIBigDecimal.getInstance(new String(bValAcum), 2).divide(CSIBigDecimal.CEM, 7);
    }

	public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
		byte[] cmd = { 23, 0, 0x02, 0x00, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		int dia = Integer.parseInt(new String(rc.resposta, 5, 2));
		int mes = Integer.parseInt(new String(rc.resposta, 7, 2));
		int ano = Integer.parseInt(new String(rc.resposta, 9, 4));
		int hh = Integer.parseInt(new String(rc.resposta, 13, 2));
		int mm = Integer.parseInt(new String(rc.resposta, 15, 2));

		Data dataImp;
		try {
			Hora horaImp = new Hora(hh, mm, 0);
			dataImp = new Data(dia, mes, ano, horaImp);
		} catch (Exception e) {
			// An unparseable date or time from the printer falls back to a default Data instead of
			// failing the whole read.
			dataImp = new Data();
		}

		// Verifica se o horario de verao esta programado
		cmd = new byte[] { 10, 0, 0x00 };
		rc = proto.enviaRecebeCmdo(cmd, true, 8000);
		proto.testaRetornoIF(rc);
		// Byte 15 of the status reply sets the daylight-saving flag as a side effect of reading
		// the date; any value other than 0x01 turns it off.
		if (rc.resposta[15] == (byte) 0x01)
			setHorarioVeraoAtivo(true);
		else
			setHorarioVeraoAtivo(false);

		return dataImp;
	}

	public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
		Data dataImp = null;

		try {
			dataImp = cmosImp.getDataAbertura();
		} catch (ExcecaoLocal e) {
			proto.trataErroCMOS(e, false);
		}

		// A null date or 01/01/1900 read back from CMOS counts as "not stored yet", so the printer
		// is queried and the answer is written back to CMOS for later calls.
		if (dataImp == null || (dataImp.getDia() == 1 && dataImp.getMes() == 1 && dataImp.getAno() == 1900)) {
			byte[] cmd = { -117, 0, 0x02, 0x00, 0x00 };
			setFlagReenvio(false);
			RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
			proto.testaRetornoIF(rc);
			int dia = Integer.parseInt(new String(rc.resposta, 5, 2));
			int mes = Integer.parseInt(new String(rc.resposta, 7, 2));
			int ano = Integer.parseInt(new String(rc.resposta, 9, 4));
			try {
				dataImp = new Data(dia, mes, ano);
			} catch (Exception e) {
				dataImp = new Data();
			}
			// The CMOS write is done inside its own transaction; a failure here is only reported
			// by trataErroCMOS and the date read from the printer is still returned.
			try {
				cmosImp.beginTransaction();
				cmosImp.setDataAbertura(dataImp);
				cmosImp.commitTransaction();
			} catch (ExcecaoLocal e) {
				proto.trataErroCMOS(e, false);
			}
		}

		return dataImp;
	}

	public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
		byte[] cmd = { 14, 0, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		// Capacidade do ECF: 2^28 vezes o byte 12 da resposta
		double mem = Math.pow(2, 28) * (char) rc.resposta[12];
		// a memoria exibida eh a capacidade vezes a porcentagem nao livre
		mem = mem * (100 - getLeituraQtdMFDLivre()) / 100d;

		return CSIBigDecimal.getInstance(Double.toString(mem), 0);
	}

	public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
		byte[] cmd = new byte[5];

		// The register number is cached after the first read; -1 means not read yet. Non-numeric
		// digits fall back to register 1, which is also cached.
		if (cache.numCaixa != -1)
			return cache.numCaixa;

		cmd[0] = 61;
		cmd[1] = 0;
		cmd[2] = 0x02;
		cmd[3] = 0x00;
		cmd[3] = 0x00;
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		try {
			String strNumCaixa = "";
			strNumCaixa += (char) rc.resposta[4];
			strNumCaixa += (char) rc.resposta[5];
			strNumCaixa += (char) rc.resposta[6];
			return cache.numCaixa = Integer.parseInt(strNumCaixa);
		} catch (NumberFormatException e) {
			cache.numCaixa = 1;
			return 1;
		}
	}

	public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
		// The COO is served from the cache while it is not -1, so no printer command is sent on
		// repeated reads.
		if (cache.numCoo != -1)
			return cache.numCoo;

		byte[] cmd = { -123, 0, 0x03, 0x00, 0x00, 0x03 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);
		// Byte 4 of the reply echoes the counter index requested in cmd[5]; any other value means
		// the reply belongs to another counter.
		if ((rc.resposta[4] & 0xff) != 0x03) {
			throw new ExcecaoErroImpressora("PER701");
		}

		byte[] bNumCupom = new byte[6];

		System.arraycopy(rc.resposta, 5, bNumCupom, 0, 6);

		return cache.numCoo = Integer.parseInt(new String(bNumCupom));
	}

	public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
		byte[] cmd = { -25, 0, 0x02, 0x00, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		byte[] serie = new byte[13];
		System.arraycopy(rc.resposta, 4, serie, 0, 13);
		return new String(serie);
	}

	public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
		byte[] cmd = { 14, 0, 0x00 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 5000);
		proto.testaRetornoIF(rc);

		try {
			// Bytes 13 and 14 hold the free percentage as two ASCII digits; an unparseable pair is
			// read as 0% free, which makes getLeituraMFDUtilizada report full capacity.
			int qtde = Integer.parseInt("" + (char) rc.resposta[13] + (char) rc.resposta[14]);
			return qtde;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalItautecBF::getLeituraTodosTotaisTributacao() -> ";
		setFlagReenvio(false);

		// Forca a atualizacao de todos os totais parciais
		for (int ct = 0; ct < cache.tabTribValAlterado.length; ct++)
			cache.tabTribValAlterado[ct] = true;
		atualizaTotaisTributacoes(2);

		// Totais de tributacao
		long[] totais = null;
		int[] ident = null;
		try {
			totais = cmosImp.getTabTribValAtual();
			ident = cmosImp.getTabTribCod();
		} catch (ExcecaoLocal e) {
			proto.trataErroCMOS(e, false);
		}

		Map result = new Hashtable();

		// Only slots with a positive code go into the map, keyed by the code as text, so unused
		// slots never appear and the map is empty when none are programmed.
		for (int ct = 0; ct < 30; ct++) {
			if (ident[ct] > 0) {
				CSIDebug.println(msgDbg + "Indice ECF '" + ident[ct] + "' = " + totais[ct] + ".");
				result.put(String.valueOf(ident[ct]), new CSIBigDecimal(totais[ct], 2));
			}
		}

		return result;
	}

	public InfoTotaisTributacao getLeituraTotaisTributacao(String codTot) throws ExcecaoErroImpressora {
		int tot = 0;

		if (!codTot.equals("TodasTributacoes")) {
			try {
				tot = Integer.parseInt(codTot);
			} catch (NumberFormatException e) {
				throw new ExcecaoErroImpressora("PER714", true);
			}
		}

		this.atualizaTotaisTributacoes(2);

		// recupera os totais salvos
		long[] totAtual = null;
		long[] totInicio = null;
		int[] aliq = null;
		int[] idCod = null;

		try {
			totAtual = cmosImp.getTabTribValAtual();
			totInicio = cmosImp.getTabTribValInic();
			aliq = cmosImp.getTabTribAliquota();
			idCod = cmosImp.getTabTribCod();
		} catch (ExcecaoLocal e) {
			proto.trataErroCMOS(e, false);
		}

		long totVdCup = 0, totImCup = 0, totVdDia = 0, totImDia = 0;
		int ct = 0;
		// With "TodasTributacoes" the range stays 0..29, so all 30 slots are summed; otherwise ct
		// and fim both point at the one matching slot.
		int fim = 30;
		// Pego o indice do totalizador pesquisado
		if (!codTot.equals("TodasTributacoes")) {
			for (ct = 0; ct < 30; ct++)
				if (idCod[ct] != 0 && idCod[ct] == tot)
					break;

			// When the code is not found, ct ends at 30, so the summing loop below runs zero times
			// and every total comes out zero rather than failing.
			fim = ct;
		}
		// Totaliza todas as tributacoes, ou a especificada.
		for (int ct2 = ct; ct2 <= fim && ct2 < 30; ct2++) {
			// Calcula o imposto pela aliquota
			long impAtual = totAtual[ct2] * aliq[ct2] / 10000L;
			long impInicio = totInicio[ct2] * aliq[ct2] / 10000L;
			totVdDia += totAtual[ct2];
			totImDia += impAtual;
			// Coupon figures are the current day totals minus the values held at coupon start, so
			// they cover only the coupon in progress.
			totVdCup += (totAtual[ct2] - totInicio[ct2]);
			totImCup += (impAtual - impInicio);
		}

		CSIBigDecimal totVendasCupom = new CSIBigDecimal(totVdCup, 2);
		CSIBigDecimal totImpostoCupom = new CSIBigDecimal(totImCup, 2);
		CSIBigDecimal totVendasDia = new CSIBigDecimal(totVdDia, 2);
		CSIBigDecimal totImpostoDia = new CSIBigDecimal(totImDia, 2);

		return new InfoTotaisTributacao(totVendasCupom, totImpostoCupom, totVendasDia, totImpostoDia);
	}

	public InfoTotaisVenda getLeituraTotaisVenda(String codTot) throws ExcecaoErroImpressora {
		String msgDbg = "ImpressoraFiscalItautecBF::getLeituraTotaisVenda() -> ";
		CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal cem = CSIBigDecimal.CEM;

		CSIBigDecimal totCanc = CSIBigDecimal.ZERO;
		CSIBigDecimal totReceb = CSIBigDecimal.ZERO;
		CSIBigDecimal totAcresc = CSIBigDecimal.ZERO;
		CSIBigDecimal totDesc = CSIBigDecimal.ZERO;
		CSIBigDecimal totVenda = CSIBigDecimal.ZERO;
		CSIBigDecimal totImp = CSIBigDecimal.ZERO;

		long estado = getEstadoFiscal();

		// Somente para todas as tributacoes e com o bit 0x4 do estado fiscal ligado
		if (codTot.equals("TodasTributacoes") && ((estado & 0x4) == 0x4)) {
			// Le o Total de Cancelamentos do Cupom
			byte[] cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x07 };
			setFlagReenvio(false);
			RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			byte[] acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			// Each accumulator is 18 ASCII digits from offset 5 holding an amount in cents;
			// dividing by 100 at scale 2 gives currency units.
			totCanc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x72 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);

			// Acumula com os Cancelamentos de Itens para saber o total
			// de Cancelamentos
			totCanc = totCanc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

			// Totais de Recebimento
			cmd = new byte[] { -118, 0, 0x02, 0x00, 0x00 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			// The receipts reply has no echoed index byte, so its 16 digits start at offset 4
			// rather than 5.
			acum = new byte[16];
			System.arraycopy(rc.resposta, 4, acum, 0, acum.length);
			totReceb = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

			// Total dos Acrescimos no Cupom
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x09 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			totAcresc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

			// Total dos Acrescimos em Itens
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, (byte) 0x87 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			// Acumula Com os Acrescimos em Itens
			totAcresc = totAcresc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

			// Desconto no Cupom
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, 0x08 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			totDesc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

			// Desconto Em Itens
			cmd = new byte[] { -122, 0, 0x03, 0x00, 0x00, (byte) 0x86 };
			rc = proto.enviaRecebeCmdo(cmd, true, 8000);

			proto.testaRetornoIF(rc);

			acum = new byte[18];
			System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
			// Acumula com o Desconto em Itens
			totDesc = totDesc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

			// Total do Cupom (Somatoria de todos os recebimentos,
			// descontos e acrescimos e cancelamentos)
			totVenda = totReceb.add(totCanc).add(totDesc).add(totAcresc);

			// Total de imposto do cupom
			totImp = this.getLeituraTotaisTributacao("TodasTributacoes").getTotalImpostoCupom();
		} else {
			// Suprime todos os valores.
			CSIDebug.println(msgDbg + "Consulta por totalizador individual ou fora de venda!");

			return new InfoTotaisVenda(zero, zero, zero, zero, zero, zero);
		}

		InfoTotaisVenda infoTotaisVenda = new InfoTotaisVenda(totVenda, totCanc, totDesc, totReceb, totImp, zero);

		return infoTotaisVenda;
	}

	public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTot) throws ExcecaoErroImpressora {

		CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal cem = CSIBigDecimal.CEM;
		CSIBigDecimal totVend = zero;
		CSIBigDecimal totCancIt = zero;
		CSIBigDecimal totDesc = zero;
		CSIBigDecimal totCancCupIt = zero;
		CSIBigDecimal totImp = zero;
		int totCupCanc = 0;

		// Os totalizadores diarios somente sao lidos se for exibido todos os
		// Totalizadores
		if (!codTot.equals("TodasTributacoes")) {
			return new InfoTotalizadoresDiarios(zero, zero, zero, zero, zero, 0, 0);
		}

		InfoTotaisTributacao infoTrib = this.getLeituraTotaisTributacao("TodasTributacoes");

		// Valor Total de Vendas do Dia
		totVend = infoTrib.getTotalVendasDia();

		// Total do Imposto do Dia
		totImp = infoTrib.getTotalImpostoDia();

		// Total de Cancelamentos do Dia
		byte[] cmd = new byte[] { -123, 0, 0x03, 0x00, 0x00, 0x07 };
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		byte[] acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		totCancIt = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

		// Total Global de Cancelamentos de Itens no Dia
		cmd[0] = -123;
		cmd[1] = 0;
		cmd[2] = 0x03;
		cmd[3] = 0x00;
		cmd[4] = 0x00;
		cmd[5] = 0x72;

		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);

		totCancIt = totCancIt.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

		// Total Global de Desconto do Dia
		cmd = new byte[] { -123, 0, 0x03, 0x00, 0x00, 0x08 };
		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		totDesc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

		// Desconto Em Itens
		cmd = new byte[] { -123, 0, 0x03, 0x00, 0x00, 0x12 };
		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		// Acumula com o Desconto em Itens
		totDesc = totDesc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

		// Cancelamento do Cupom
		cmd[0] = -123;
		cmd[1] = 0;
		cmd[2] = 0x03;
		cmd[3] = 0x00;
		cmd[4] = 0x00;
		cmd[5] = 0x05;

		rc = proto.enviaRecebeCmdo(cmd, true, 8000);

		proto.testaRetornoIF(rc);

		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, acum.length);
		// The cancelled coupon count is 6 ASCII digits; a non-numeric reply throws
		// NumberFormatException to the caller.
		totCupCanc = Integer.parseInt(new String(acum));

		// Recebe os Dados
		totCancCupIt = totCancIt;

		// Nao devo somar o total de cupons cancelados pois estes valores
		// ja se encontram
		// somados no valor do TotalizadorGeral pois sao de vendas anteriores
		totVend = totVend.add(totCancIt).add(totDesc);

		return new InfoTotalizadoresDiarios(totVend, totCancIt, totDesc, totCancCupIt, totImp, totCupCanc, 0);
	}

	public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora{

		CSIBigDecimal totDesc          = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal totCancItem      = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal gt               = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal totVdBrut        = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal gtAnt            = CSIBigDecimal.getInstance(0L, 2);

		CSIBigDecimal cem = CSIBigDecimal.CEM;
		int numRedu = 0;
		int numCanc = 0;
		int cooIni = 0;
		int cro = 0;

		byte pacoteLeitura[] = new byte[6];

		// Grande Total
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x01; // Grande Total (GT)
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);
		byte[] acum = new byte[18];
		// The accumulator is 18 ASCII digits starting at offset 5 of the reply; a shorter reply
		// throws an index error here.
		System.arraycopy(rc.resposta, 5, acum, 0, 18);

		// Para ajustar o valor lido eh necessario dividir por 100
		gt = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);

		// This nested read sends its own commands between the counter reads, so its state on the
		// printer comes into play before the cancellation and discount reads.
		InfoTotaisTributacao infoTrib = getLeituraTotaisTributacao("TodasTributacoes");
		totVdBrut = infoTrib.getTotalVendasDia();

		// Total de Cancelamento de Item Individual
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x07; // Total cancelado por item
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totCancItem = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);


		// Total de Cancelamento de Item mais acrescimo Individual
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x72; // Total Acrescimo nos cancelados por item
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totCancItem = totCancItem.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));


		// Total de Descontos Individual
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x08; // Total de Descontos por item
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totDesc = new CSIBigDecimal(new String(acum), 2).divide(cem, 2);


		// Total de Descontos por item acrescido
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x12; // Total de Descontos por item acrescido
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Para ajustar o valor lido eh necessario dividir por 100
		totDesc = totDesc.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));


		// Numero de reducoes Z
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x04; // Contador de reducoes Z
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		// Counters are 6 ASCII digits at offset 5; a blank or non-digit byte makes parseInt throw
		// NumberFormatException.
		numRedu = Integer.parseInt(new String(acum));


		// Numero de cancelamentos
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x05; // Numero de Cancelamentos
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		numCanc = numCanc + Integer.parseInt(new String(acum));


		// Contador de reinicio de operacao
		pacoteLeitura = new byte[6];
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0; // Tipo de Acumulador TOTECF
		pacoteLeitura[4] = (byte) 0x00;
		pacoteLeitura[5] = (byte) 0x00; // CRO
		rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		cro = Integer.parseInt(new String(acum));

		// Gross sales for the day are rebuilt by adding back item cancellations and item
		// discounts, including their surcharge parts, so the difference to GT gives the grand
		// total before this day.
		totVdBrut = totVdBrut.add(totCancItem).add(totDesc);
		// Example: GT 1500.00, day sales 90.00, cancellations 6.00, discounts 4.00 gives 1500.00 -
		// 100.00 = 1400.00.
		gtAnt = gt.subtract(totVdBrut);

		// cooIni is never read from the printer here, so it is always returned as 0.
		return new InfoTotalizadoresGlobais(gt, gtAnt, numRedu, numCanc, cooIni, cro);
	}

	// Le as informacoes do usuario definido na impressora e guarda no cache
	public void getInfoUsuario() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x1C;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0xFF; // Parametro 3 = 0xFF
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		// The whole reply is kept raw; getCNPJUsuario and getIEUsuario slice fixed offsets from
		// it, so the reply layout must stay the same for both.
		cache.infoUsuario = rc.resposta;
	}

	// Le a marca, o modelo e o tipo da impressora e guarda no cache
	public void getInfoImpressora() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[5];
		int numCampos = 0;

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0xEC;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		cache.marcaEcf = "";
		cache.modeloEcf = "";
		cache.tipoEcf = "";

		// Brand is read from index 4 up to the first zero byte or index 23, so a brand that fills
		// all 20 bytes is kept without a terminator.
		for(int i = 4 ; i < 24 ; i++){ //Marca da ECF
			char c = (char) rc.resposta[i];
			if(c == 0)
				break;
			cache.marcaEcf += c;
		}

		for(int i = 5 ; i < 44 ; i++){ // Modelo da ECF
			// In this reply, each field's characters sit after the Nth zero byte, N counting from
			// 0 for brand, so model is text after the first zero and before the second; the scan
			// starts at 5, so a zero at index 4 ends the brand before the model loop begins.
			char c = (char) rc.resposta[i];
			if(c == 0)
				numCampos++;
			else{
				if(numCampos == 1)
					cache.modeloEcf += c;
				if(numCampos == 2)
					break;
			}
		}
		numCampos = 0;
		// Type is the text after the second zero byte; numCampos is reset because this pass counts
		// zeros again from index 6, so it must begin at zero to line up with the fields.
		for(int i = 6 ; i < 51 ; i++){ // Tipo da ECF
			char c = (char) rc.resposta[i];
			if(c == 0)
				numCampos++;
			else{
				if(numCampos == 2)
					cache.tipoEcf += c;
				if(numCampos == 3){
					break;
				}
			}
		}

	}

	// Recupera a marca da ECF conectada
	public String getMarcaECF() throws ExcecaoErroImpressora{

		// A null field means not read yet; getInfoImpressora fills brand, model and type together,
		// so after one read all three are non-null, even if empty, and are never queried again.
		if(cache.marcaEcf == null)
			getInfoImpressora();
		return cache.marcaEcf;
	}

	// Recupera o modelo da ECF conectada
	public String getModeloECF() throws ExcecaoErroImpressora{
		if(cache.modeloEcf == null)
			getInfoImpressora();
		return cache.modeloEcf;
	}

	// Retorna o numero de ordem que esta salvo na impressora relativo ao No de usuario.
	public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora{
		// -1 marks the order number as unread; once a value is stored it is returned without
		// talking to the printer.
		if(cache.numOrdemUsr != -1) // Enquanto o valor armazenado for -1 le o dado da impressora
			return cache.numOrdemUsr;

		byte pacoteLeitura[] = new byte[5];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x1B;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		// resposta[4] is a signed byte, so raw values 0x80 to 0xFF become negative numbers; a raw
		// 0xFF would become -1 and look unread again.
		return cache.numOrdemUsr = rc.resposta[4];
	}

	public int getContadorCCD() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x85; // CCD

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		String CCD ="";
		char c='0';
		// Six ASCII digit bytes at offset 5; parseInt throws if any is not a digit.
		for(int i = 5 ; i < 11 ; i++){
			c = (char)rc.resposta[i];
			CCD += c;
		}
		return Integer.parseInt(CCD);

	}

	// Indica se a impressora permite desconto em ISSQN ("S" ou "N")
	public String getDescontoISSQN() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[5];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0xF1;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		int codigo = 0;
		codigo = rc.resposta[4];
		String PermiteISS = "";
		// Any non-zero flag byte, negative included, is reported as "S".
		if(codigo == 0)
			PermiteISS = "N";
		else
			PermiteISS = "S";
		return PermiteISS;
	}

	public String getGNF() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x02; // GNF

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		String GNF ="";
		char c='0';
		// Kept as a string, so leading zeros such as "000042" are preserved.
		for(int i = 5 ; i < 11 ; i++){
			c = (char)rc.resposta[i];
			GNF += c;
		}
		return GNF;
	}

	public String getGRG() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x73; // GRG

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		String GRG ="";
		char c='0';
		for(int i = 5 ; i < 11 ; i++){
			c = (char)rc.resposta[i];
			GRG += c;
		}
		return GRG;
	}

	// Recupera a Inscricao Estadual do usuario.
	public String getIEUsuario() throws ExcecaoErroImpressora{
		String ie = "";
		if(cache.infoUsuario == null){
			getInfoUsuario();
		}
		char c='0';
		// State registration is the 12 bytes at offsets 37 to 48 of the same cached reply, also
		// untrimmed.
		for(int i = 37 ; i < 49 ; i++){
			c= (char) cache.infoUsuario[i];
			ie += c;
		}
		return ie;
	}

	// Recupera o tipo da impressora
	public String getTipoECF() throws ExcecaoErroImpressora{
		if(cache.tipoEcf == null)
			getInfoImpressora();
		return cache.tipoEcf;
	}

	// Recupera o CNPJ do usuario definido na ECF
	public String getCNPJUsuario() throws ExcecaoErroImpressora{
		String cnpj = "";
		if(cache.infoUsuario == null){
			getInfoUsuario();
		}
		char c='0';
		// CNPJ is the 18 bytes at offsets 18 to 35 taken as is, with zeros and padding included,
		// not trimmed.
		for(int i = 18 ; i < 36 ; i++){
			c= (char) cache.infoUsuario[i];
			cnpj += c;
		}
		return cnpj;
	}

	// Recupera versao do Software basico da impressora
	public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora{
		// An empty cached version is treated as not yet read and triggers a new query.
		if(cache.versaoSw != null && cache.versaoSw.length() > 0)
			return cache.versaoSw;
		byte pacoteLeitura[] = new byte[5];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x56;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		char c='0';
		cache.versaoSw = "";
		// Version is the 8 bytes at offsets 6 to 13, cached after the first successful read.
		for(int i = 6 ; i < 14 ; i++){
			c = (char) rc.resposta[i];
			cache.versaoSw += c;
		}
		return cache.versaoSw;
	}

	// Nao implementado nesta impressora; retorna null
	public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora{
		return null;
	}

	// Recupera o endereco do Cliente definido na ECF
	public String getEnderecoClienteECF() throws ExcecaoErroImpressora{

		// An empty cached address counts as absent, so a printer with no address is queried again
		// on every call.
		if(cache.enderecoCliche != null && cache.enderecoCliche.length() > 0)
			return cache.enderecoCliche;
		byte pacoteLeitura[] = new byte[5];
		int numCampos = 0;

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x1E;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x02; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 5000);
		proto.testaRetornoIF(rc);

		cache.enderecoCliche = "";
		// Address is every non-zero byte after the third zero byte, joined with no separator, so
		// consecutive lines of the cliche run together; reading stops at the fifth zero or after
		// 109 bytes, so the reply must hold at least 109 bytes.
		for(int i = 0 ; i < 109; i++){
			char c = (char) rc.resposta[i];
			if(c == 0){
				numCampos ++;
				continue;
			}
			if(numCampos > 2)
				cache.enderecoCliche += c;
			if(numCampos == 5)
				break;

		}
		return cache.enderecoCliche;
	}

	// Nao implementado nesta impressora; retorna null
	public String getICMSAcrecimo() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public String getICMSDesconto() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public String getISSAcrecimo() throws ExcecaoErroImpressora{
		return null;
	}

	// Nao implementado nesta impressora; retorna null
	public String getISSDesconto() throws ExcecaoErroImpressora{
		return null;
	}

	// Obtem o contador de cupom fiscal
	public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x89; // Contador de Cupom Fiscal

		// Unlike most reads here, the resend flag is not cleared before sending, so whatever
		// setting is already in place applies.
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		byte[] acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		int ccf = Integer.parseInt(new String(acum));
		return ccf;
	}

  	// Retorno o contador de Nao Fiscal
	public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora{
		byte pacoteLeitura[] = new byte[6];

		// Preenche o comando de leitura
		pacoteLeitura[0] = (byte) 0x85;
		pacoteLeitura[1] = (byte) 0x00;
		pacoteLeitura[2] = (byte) 0x03; // numero de parametros
		pacoteLeitura[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteLeitura[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteLeitura[5] = (byte) 0x50; // Contador de Nao Fiscal

		RetornoIF rc = proto.enviaRecebeCmdo(pacoteLeitura, true, 8000);
		proto.testaRetornoIF(rc);
		byte[] acum = new byte[6];
		System.arraycopy(rc.resposta, 5, acum, 0, 6);
		int ccnf = Integer.parseInt(new String(acum));
		return ccnf;
	}

 	// Recupera todos os indices de formas de pagamento da impressora
	public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora{
		Map retorno = new HashMap();
		CSIBigDecimal total;
		int infoQuantidade = 1;

 		int numIndicesEcf = 0;
		String[] indicesEcf = new String[19];

		// Preenche o comando da leitura ECf de todos os tipos de Formas de Pagamento
		byte pacoteFPGT[] = new byte[6];
		pacoteFPGT[0] = (byte) 0x25;
		pacoteFPGT[1] = (byte) 0x00;
		pacoteFPGT[2] = (byte) 0x03; // numero de parametros
		pacoteFPGT[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteFPGT[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteFPGT[5] = (byte) 0x05;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteFPGT, true, 5000);
		proto.testaRetornoIF(rc);

		// resposta[3] counts the returned parameters; the two leading ones are not indices, so 7
		// means 5 indices starting at offset 5. The array holds at most 19, and a larger count
		// would overflow it.
		numIndicesEcf = rc.resposta[3]- 2;
		for(int ct = 5; ct < (5 + numIndicesEcf); ct++)
			indicesEcf[ct - 5] = Byte.toString( rc.resposta[ct]);

		for(int ct = 0; ct < numIndicesEcf; ct++) {
			total = getInformacaoFormaPagamento(indicesEcf[ct]);
			InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(indicesEcf[ct], infoQuantidade, total);
			// Entries with a null total are skipped but the key still follows the position ct+1,
			// so keys may have gaps like "1","3".
			if (total != null)
				retorno.put(ct+1 + "", infoTotAc);
		}

		return retorno;
	}

	// Recupera todos os indices de shortcuts dos nao fiscais da impressora
	public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora{
		Map retorno = new HashMap();
		CSIBigDecimal total;
		int infoQuantidade = 1;

		int numIndicesEcf = 0;
		String[] indicesEcf = new String[15];

		// Preenche o comando da leitura ECf de todos os nao fiscais
		byte pacoteFPGT[] = new byte[6];
		pacoteFPGT[0] = (byte) 0x25;
		pacoteFPGT[1] = (byte) 0x00;
		pacoteFPGT[2] = (byte) 0x03; // numero de parametros
		pacoteFPGT[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteFPGT[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteFPGT[5] = (byte) 0x01;

		setFlagReenvio(false);
		RetornoIF rc = proto.enviaRecebeCmdo(pacoteFPGT, true, 5000);
		proto.testaRetornoIF(rc);

		// Same layout as the payment reply: parameter count at index 3 minus two, indices from
		// offset 5; the array holds at most 15.
		numIndicesEcf = rc.resposta[3]- 2;
		for(int ct = 5; ct < (5 + numIndicesEcf); ct++)
			indicesEcf[ct - 5] = Byte.toString( rc.resposta[ct]);

		for(int ct = 0; ct < numIndicesEcf; ct++) {
			total = getInformacaoANF(indicesEcf[ct]);
			InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador(indicesEcf[ct], infoQuantidade, total);
			if (total != null)
				retorno.put(ct+1 + "", infoTotAc);
		}

		return retorno;
	}

	// Recupera o total de acrescimos de ICMS
	public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora{
		CSIBigDecimal totAcreICMS = CSIBigDecimal.getInstance(0L, 2);
		CSIBigDecimal cem = CSIBigDecimal.CEM;

		// Preenche o comando da leitura do acumulador de acrescimo de ICMS
		byte pacoteShort[] = new byte[6];
		pacoteShort[0] = (byte) 0x85;
		pacoteShort[1] = (byte) 0x00;
		pacoteShort[2] = (byte) 0x03; // numero de parametros
		pacoteShort[3] = (byte) 0x00; // Parametro 1 = 0
		pacoteShort[4] = (byte) 0x00; // Parametro 2 = 0
		pacoteShort[5] = (byte) 0x09; //ICMS

		RetornoIF rc = proto.enviaRecebeCmdo(pacoteShort, true, 8000);
		proto.testaRetornoIF(rc);


		// The quantity is always 1; only the amount comes from the printer.
		int quantidade = Integer.parseInt (new String("1"));
		byte[] acum = new byte[18];
		System.arraycopy(rc.resposta, 5, acum, 0, 18);
		// Same 18-digit cents field as the other accumulators, divided by 100 to give the amount.
		totAcreICMS = totAcreICMS.add(new CSIBigDecimal(new String(acum), 2).divide(cem, 2));

		InfoTotalAcumulador infoTotAc = new InfoTotalAcumulador("ACRESCIMO_ICMS", quantidade, totAcreICMS);

		return infoTotAc;
	}

    /**
     * Le o total de acrescimo em ISS.
     * @return O objeto que encapsula o total.
     * @throws ExcecaoErroImpressora
     */
    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora
    {
        CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
        CSIBigDecimal totAcreISS = zero;
        CSIBigDecimal cem = CSIBigDecimal.CEM;
        byte[] cmd = new byte[6];
        RetornoIF rc = null;
        int quantidade;
        byte[] acum = new byte[18];

        //Leitura total de acrescimo em ISS.
        cmd[0]=(byte)0x85;
        cmd[1]=(byte)0x00;
        cmd[2]=(byte)0x03;
        cmd[3]=(byte)0x00;
        cmd[4]=(byte)0x00;
        cmd[5]=(byte)0x87;
        // The byte after 0x85 0x00 0x03 0x00 0x00 selects which accumulator the ECF returns; only
        // that selector differs among the total readers in this class.
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        // The quantity is always 1; it does not come from the ECF.
        quantidade = Integer.parseInt(new String("1"));
        // The accumulator is read as 18 ASCII digit bytes starting at offset 5 of the response; a
        // shorter response makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(rc.resposta, 5, acum, 0, 18);
        // The 18 digits are parsed with scale 2 and then divided by 100 at scale 2, so the digits
        // "000000000000012345" become 123.45 divided by 100, that is 1.23.
        totAcreISS = totAcreISS.add((new CSIBigDecimal(new String(acum), 2)).divide(cem, 2));
        return new InfoTotalAcumulador("ACRESCIMO_ISS", quantidade, totAcreISS);
    }

    /**
     * Le o total de itens cancelados.
     * @return O objeto que encapsula o total.
     * @throws ExcecaoErroImpressora
     */
    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora
    {
        CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
        CSIBigDecimal totCancIt = zero;
        CSIBigDecimal cem = CSIBigDecimal.CEM;
        byte[] cmd = new byte[6];
        RetornoIF rc = null;
        int quantidade;
        byte[] acum = new byte[18];

        //Leitura total de cancelamento de itens.
        cmd[0]=(byte)0x85;
        cmd[1]=(byte)0x00;
        cmd[2]=(byte)0x03;
        cmd[3]=(byte)0x00;
        cmd[4]=(byte)0x00;
        cmd[5]=(byte)0x07;
        // First of two accumulators whose sum is reported as the item cancellation total.
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        System.arraycopy(rc.resposta, 5, acum, 0, 18);
        totCancIt = (new CSIBigDecimal(new String(acum), 2)).divide(cem, 2);

        //Segunda leitura, somada ao total de cancelamentos.
        cmd[0]=(byte)0x85;
        cmd[1]=(byte)0x00;
        cmd[2]=(byte)0x03;
        cmd[3]=(byte)0x00;
        cmd[4]=(byte)0x00;
        cmd[5]=(byte)0x72;
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        quantidade = Integer.parseInt(new String("1"));
        // A new buffer is allocated for the second read; with a full 18-byte copy the old one
        // would simply be overwritten.
        acum = new byte[18];
        System.arraycopy(rc.resposta, 5, acum, 0, 18);
        // The second accumulator is added to the first; both are scaled down by 100 the same way.
        totCancIt = totCancIt.add((new CSIBigDecimal(new String(acum), 2)).divide(cem, 2));
        return new InfoTotalAcumulador("ITEMS_CANCELADOS", quantidade, totCancIt);
    }

    /**
     * Le o total de descontos.
     * @return O objeto que encapsula o total.
     * @throws ExcecaoErroImpressora
     */
    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora
    {
        byte[] cmd = new byte[6];
        RetornoIF rc = null;
        CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
        CSIBigDecimal totDesc = zero;
        CSIBigDecimal cem = CSIBigDecimal.CEM;
        int quantidade;
        byte[] acum = new byte[18];

        //Leitura total desconto.
        cmd[0]=(byte)0x85;
        cmd[1]=(byte)0x00;
        cmd[2]=(byte)0x03;
        cmd[3]=(byte)0x00;
        cmd[4]=(byte)0x00;
        cmd[5]=(byte)0x08;
        // First of two accumulators whose sum is reported as the discount total.
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        System.arraycopy(rc.resposta, 5, acum, 0, 18);
        totDesc = (new CSIBigDecimal(new String(acum), 2)).divide(cem, 2);

        //Segunda leitura, somada ao total de descontos.
        cmd[0]=(byte)0x85;
        cmd[1]=(byte)0x00;
        cmd[2]=(byte)0x03;
        cmd[3]=(byte)0x00;
        cmd[4]=(byte)0x00;
        cmd[5]=(byte)0x12;
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        quantidade = Integer.parseInt(new String("1"));
        acum = new byte[18];
        System.arraycopy(rc.resposta, 5, acum, 0, 18);
        // The sum of both accumulators is returned as one discount total.
        totDesc = totDesc.add((new CSIBigDecimal(new String(acum), 2)).divide(cem, 2));
        return new InfoTotalAcumulador("DESCONTO", quantidade, totDesc);
    }

    /**
     * Le o total de trocos.
     * @return O objeto que encapsula o total.
     * @throws ExcecaoErroImpressora
     */
    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora
    {
        CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
        CSIBigDecimal totTroco = zero;
        CSIBigDecimal cem = CSIBigDecimal.CEM;
        byte[] cmd = new byte[6];
        RetornoIF rc = null;
        int quantidade;
        byte[] acum = new byte[18];

        //Leitura do total de troco.
        cmd[0]=(byte)0x85;
        cmd[1]=(byte)0x00;
        cmd[2]=(byte)0x03;
        cmd[3]=(byte)0x00;
        cmd[4]=(byte)0x00;
        cmd[5]=(byte)0x4f;
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        quantidade = Integer.parseInt(new String("1"));
        System.arraycopy(rc.resposta, 5, acum, 0, 18);
        totTroco = totTroco.add((new CSIBigDecimal(new String(acum), 2)).divide(cem, 2));
        return new InfoTotalAcumulador("TROCO", quantidade, totTroco);
    }

    /**
     * Le o total de vendas liquidas (diario).
     * Venda liquida = Venda bruta - Canc itens - Desconto.
     * @return O total de vendas liquidas.
     * @throws ExcecaoErroImpressora
     */
    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora
    {
        CSIBigDecimal zero = CSIBigDecimal.getInstance(0L, 2);
        CSIBigDecimal totVdBrut = zero;
        CSIBigDecimal totVdLiq = zero;
        CSIBigDecimal totCancIt, totDesc;
        InfoTotaisTributacao infoTrib;
        /*
         * Venda liquida = Venda bruta - Canc itens - Desconto
         */

        //Le o total de vendas brutas (diario).
        infoTrib = getLeituraTotaisTributacao("TodasTributacoes");
        totVdBrut = infoTrib.getTotalVendasDia();

        //Le o total de cancelamento de itens.
        totCancIt = getLeituraTotalCancelamentoItem().getValor();

        //Le o total de descontos.
        totDesc = getLeituraTotalDesconto().getValor();

        //Calcula a venda liquida.
        totVdLiq = totVdBrut.subtract(totCancIt).subtract(totDesc);
        return totVdLiq;
    }

    /**
     * @return A memória fiscal adicional.
     * @throws ExcecaoErroImpressora
     */
    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora
    {
        byte[] cmd = new byte[5];
        RetornoIF rc = null;
        String mfa = "";

        //Le a memoria fiscal adicional.
        cmd[0]=(byte)0x15;
        cmd[1]=(byte)0x00;
        cmd[2]=(byte)0x02;
        cmd[3]=(byte)0x00;
        cmd[4]=(byte) 0x00;
        // Resending is turned off before this command, as it is before the other single-shot reads
        // in this class.
        setFlagReenvio(false);
        rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);
        // Only response byte 23 is used. Its signed decimal text is then treated as a hex string,
        // so the result is at most one or two characters.
        mfa = Byte.toString(rc.resposta[23]);

        try
        {
            mfa = new String (ByteUtil.hexToByteArray(mfa));
        }
        catch (ExcecaoHexaInvalido e)
        {
            e.printStackTrace();
        }

        return mfa;
    }

    /**
    * No ECF Itautec não é possivel retornar o Nome do Cliente
    * imprimido no cupom fiscal
    */
    public String getNomeClienteECF() throws ExcecaoErroImpressora
    {
      // Always null; callers must handle the absence of a customer name.
      return null;
    }

        public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
        // Always null; no sequential number is read from this ECF.
        return null;
    }

    /******************************************************************
     * Metodos privados.
     ******************************************************************/

    /**
     * Le o numero de casas decimais da quantidade.
     * @return O numero de casas decimais da quantidade.
     * @throws ExcecaoErroImpressora
     */
    private byte getNumCasasDecQtde() throws ExcecaoErroImpressora
    {
        RetornoIF rc;
        byte[] cmd = new byte[5];

        // Zero is the "not yet read" marker. A device that really reports 0 decimals is therefore
        // queried again on every call.
        if (cache.numCasasDecQtde != 0)
            return cache.numCasasDecQtde;

        //Le a configuracao de casas decimais.
        cmd[0] = (byte)0xE8;
        cmd[1] = (byte)0x00;
        cmd[2] = 0x02;
        cmd[3] = (byte)0x00;
        cmd[4] = 0x00;
        setFlagReenvio(false);
        rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        try
        {
            cmosImp.beginTransaction();
            // Byte 4 of the 0xE8 response holds the quantity decimals; getNumCasasDecValUn reads
            // byte 5 of the same command.
            cmosImp.setNumCasasDecQtde(rc.resposta[4]);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            // A CMOS failure is handed to trataErroCMOS with false, and the in-memory cache below
            // is still updated.
            proto.trataErroCMOS(e, false);
        }
        cache.numCasasDecQtde = rc.resposta[4];
        return cache.numCasasDecQtde;
    }

    /**
     * Le o numero de casas decimais do valor.
     * @return O numero de casas decimais do valor.
     * @throws ExcecaoErroImpressora
     */
    private byte getNumCasasDecValUn() throws ExcecaoErroImpressora
    {
        RetornoIF rc;
        byte[] cmd = new byte[5];

        if (cache.numCasasDecValUn != 0)
            return cache.numCasasDecValUn;

        //Le a configuracao de casas decimais.
        cmd[0] = (byte)0xE8;
        cmd[1] = (byte)0x00;
        cmd[2] = 0x02;
        cmd[3] = (byte)0x00;
        cmd[4] = 0x00;
        setFlagReenvio(false);
        rc = proto.enviaRecebeCmdo(cmd, true, 5000);
        proto.testaRetornoIF(rc);

        try
        {
            cmosImp.beginTransaction();
            // Byte 5 of the 0xE8 response holds the unit value decimals.
            cmosImp.setNumCasasDecValUn(rc.resposta[5]);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }
        cache.numCasasDecValUn = rc.resposta[5];
        return cache.numCasasDecValUn;
    }

    /**
     *  Habilita a impressora (abre a porta serial) */
    public void habilita() throws ExcecaoPerifericos
    {
        // Opens the port only once; a second call does nothing while the printer is flagged as
        // enabled.
        if(!getHabilitado())
        {
            try
            {
                //Abre a porta serial.
                proto.abrirComunicacao();
                // The enabled flag is set only after the port opened without an exception.
                setHabilitado(true);
            }
            catch (ExcecaoPortaSerial e)
            {
                throw new ExcecaoPerifericos(this, e.getCodigo(), e);
            }
        }
    }

    /**
     * Inicia a conexao com o ECF e realiza as acoes basicas de controle e
     * configuracao do periferico.
     * @param cmos CMOS local do periferico.
     * @param ser String que representa a porta de comunicacao.
     * @param veloc Velocidade da comunicacao da porta.
     * @param bitsDad Numero de bits de dados.
     * @param parid Configuracao de paridade.
     * @param bitsPrd Configuracao de bits de parada.
     * @param avanco Numero de linhas de avanco.
     * @throws ExcecaoPerifericos Lancada caso ocorra algum problema.
     */
    public ImpressoraFiscalItautecBF(CMOS cmos, String ser, String veloc,
                            String bitsDad, String parid, String bitsPrd, int avanco) throws ExcecaoPerifericos
    {
        super(
        cmos,
        true,                   // uncabecalhavel (pode-se passar qualquer cabecalho)
        6,                      // numCasasDecQtde
        15,                     // numCasasDecValor
        8,                      // numCasasDecAliq
        true,                   // possuiSaltoDeLinhaFinalX
        false,                  // possuiSaltoDeLinhaFinalTIF
        true,                   // possuiFechadorAutomaticoCupom
        false,                  // possuiUnidadeEmbI13Desc
        false,                  // descontoTemQueIrAntesCancelamento
        false,                  // possuiAjusteNumSerie
        48,                     // tamanhoMaximoCodigoProduto
        true,                   // diminuiSPsNoCancelamentoX
        2,                      // numeroSubTotalizadores
        true,                   // finalizadoraVaziaSignificaTodaAValorFinal
        500,                    // tamanhoCNF
        false,                  // codigoSubTotalDiferenteDeND
        true,                   // ndSempreSejaCorrentePadrao
        true,                   // permiteAlgarismoAdicionalAposVirgula
        true,                   // possuiCodigoPorTotalizadoresVenda
        true,                   // possuiRelatorioGerencial
        true,
        999,                    // numeroMaximoRelatorios
        false,                  // possuiComandoUsuarioReeinicioOperacao
        true,                  // possuiDescricaoMensagemAliquotaDesconhecida
        avanco,                    // numeroLinhasAvancoPapel
        true,                   // descIGualMostraValorLido
        false,                  // abreMestreDeManha
        true,                   // possuiTecnoConsolidacao
        false,                  // diminuiNumSerieParaHex
        38,                     // tamanhoMaximoLinhaTexto
        true,                   // possuiTabelaFormasPagamento
        true,                   // possuiPrecoUnitarioOpcional
        false,                  // possuiFonteNormal
        false,                  // operadorPodeSerInvalido
        false,                  // possuiRedPeriodo
        false,                  // aliquotasPodemNaoEstarEmOrdem
        false,                  // possuiFatorMultiplicadorRed
        300,                    // qtdeMaxCaracteresNF
        true,                   // mudaNomeFormasPagamentos
        true,                  // deveImprimirBarrasNaAbertura
        false,                  // descontoOpcional
        8,                      // numCasasPorta
        false,                  // possuiPoucoPapel
        false,                  // possuiSaidaCaracteresEspeciais
        true,                   // vivaValor
        false
        );

        try
        {
            // The protocol object, and the cache and CMOS taken from it below, come from
            // pegaInstancia for the given port settings.
            proto = ProtocoloItautecBF.pegaInstancia(ser, veloc, bitsDad, parid, bitsPrd);
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        cache = proto.pegaCache();
        cmosImp = proto.pegaCMOS();
        serial = ser;
        this.cmos = cmos;

        //Tentativa de abrir a porta serial.
        try {
            //Abre a porta serial.
            proto.abrirComunicacao();
        }
        catch (ExcecaoPortaSerial e)
        {
            // Falha ignorada aqui; a porta pode ser aberta em habilita().
        }

        /*
         * Limpa pendencias de erro do ECF (5 tentativas).
         */
        for(int ct = 0; ct < 5; ct++)
            limpaErroPendente();

        String numSerie = "";
        try
        {
            //Obtem o numero de serie do ECF para uso posterior.
            byte[] cmd = new byte[5];
            RetornoIF rc;

            cmd[0] = (byte)0xE7;
            cmd[1] = (byte)0x00;
            cmd[2] = 0x02;
            cmd[3] = (byte)0x00;
            cmd[4] = 0x00;
            setFlagReenvio(false);
            rc = proto.enviaRecebeCmdo(cmd, true, 5000);
            proto.testaRetornoIF(rc);

            byte[] serie = new byte[13];
            // The serial number is the 13 bytes at offset 4 of the 0xE7 response.
            System.arraycopy(rc.resposta, 4, serie, 0, 13);
            numSerie = new String(serie);
            //Alimenta a variavel local com o valor de avanco passado.
            numLinhasAvanco = avanco;
        }

        catch (ExcecaoErroImpressora e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

       //Inicializa a CMOS se necessario; senao atualiza as tabelas.
        try
        {
                boolean cmosInicializada = cmosImp.getCMOSInicializada();

                //Se o numero de serie do ECF mudou desinicializa a CMOS.
                if (!(numSerie.equals(cmosImp.getNumSerie())))
                {
                    cmosInicializada = false;
                }

            if (!cmosInicializada)
            {
                inicializaCMOS();
            }
            else
            {
                    atualizaTabelaANFs();

                    atualizaTabelaPgtos();

                    atualizaTabelaTributacoes();
            }
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }
        CSIDebug.println("** IMPRESSORA FISCAL ITAUTEC BF **");
    }

    /**
     * (Não fiscal)Imprime código de barras através de comando específico,
     * informando parâmetros simples.<br>
     * Na AI extendida IFExtendida_2_1: <br> Se null na máquina, tenta usar a
     * implementação default, senão utiliza a implementação específica da
     * máquina. <br>
     * <b>A classe filha pode sobrescrever este método caso tenha
     * implementação melhor.</b>
     * @param codigo String representando o código de barras.
     * @param altura Altura do código de barras.
     * @param alinhamento Alinhamento do código de barras. Use as constantes da
     * AI.
     * @throws ExcecaoErroImpressora
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
                                      int codif) throws ExcecaoErroImpressora
    {
        // Pending non-fiscal lines are flushed first so they print before the barcode.
        imprimeLinhasNaoFiscais();
        byte[] dados, cmd;
        RetornoIF rc;
        int tipoCod, pos = 0, tam;
        if ((codigo==null)||(codigo.trim().length()==0))
            throw new ExcecaoErroImpressora("PER760");
        if (altura < 1 || altura > 255)
            throw new ExcecaoErroImpressora("PER760");
        // Heights below 60 are multiplied by 23, so 2 becomes 46. Values from 60 to 255 are sent
        // as given. A scaled height of 256 or more is cut to its low byte by the cast at the
        // height byte.
        if (altura < 60)
            altura *= 23;
        dados = codigo.getBytes();
        tam = dados.length;
        cmd = new byte[11 + tam];
        // Only codification 5 is accepted; every other value throws PER760.
        switch (codif)
        {
            case 5:
                tipoCod = 0x05;
                break;
            default:
                throw new ExcecaoErroImpressora("PER760");
        }
        if ((tipoCod == 0x00) && ((dados.length < 11) || (dados.length > 12)))
            throw new ExcecaoErroImpressora("PER760");
        if ((tipoCod == 0x01) && ((dados.length < 11) || (dados.length > 12)))
            throw new ExcecaoErroImpressora("PER760");
        if ((tipoCod == 0x02) && ((dados.length < 12) || (dados.length > 13)))
            throw new ExcecaoErroImpressora("PER760");
        if ((tipoCod == 0x03) && ((dados.length < 7) || (dados.length > 8)))
            throw new ExcecaoErroImpressora("PER760");
        if ((tipoCod == 0x04) && ((dados.length < 1) || (dados.length > 30)))
            throw new ExcecaoErroImpressora("PER760");
        // For type 0x05 the data must be 1 to 30 bytes long, so the command stays at most 41
        // bytes.
        if ((tipoCod == 0x05) && ((dados.length < 1) || (dados.length > 30)))
            throw new ExcecaoErroImpressora("PER760");
        if ((tipoCod == 0x06) && ((dados.length < 1) || (dados.length > 30)))
            throw new ExcecaoErroImpressora("PER760");
        cmd[pos++] = (byte)0xFF;
        cmd[pos++] = 0x00;
        // The length byte counts the 8 bytes that follow it up to the data, plus the data: 3
        // header bytes + 8 + tam = 11 + tam, the array size.
        cmd[pos++] = (byte)(8 + tam);
        cmd[pos++] = 0;
        cmd[pos++] = 0x00;
        cmd[pos++] = (byte)altura;
        cmd[pos++] = 0x02;
        cmd[pos++] = 0;
        cmd[pos++] = 0;
        cmd[pos++] = (byte)tipoCod;
        System.arraycopy(dados, 0, cmd, pos, tam);
        pos += tam;
        // A zero byte ends the barcode data.
        cmd[pos++] = 0;
        rc = proto.enviaRecebeCmdo(cmd, false, 5000);
        proto.testaRetornoIF(rc);

        // The code text is then queued, centered, as a non-fiscal line under the barcode; it is
        // not printed right away.
        codigo = StringUtil.centraliza(codigo, getTamanhoMaximoLinhaTexto ());

        imprimeLinhaNaoFiscal(codigo);
    }

    /**
     * (Não fiscal)Imprime código de barras através de comando específico,
     * informando parâmetros simples.<br>
     * Na AI extendida IFExtendida_2_1: <br> Se null na máquina, tenta usar a
     * implementação default, senão utiliza a implementação específica da
     * máquina. <br>
     * <b>A classe filha pode sobrescrever este método caso tenha
     * implementação melhor.</b>
     * @param codigo String representando o código de barras.
     * @param altura Altura do código de barras.
     * @param alinhamento Alinhamento do código de barras. Use as constantes da
     * AI.
     * @param codif Codificação/standard do código de barras a ser impresso.
     *
     * @param posicaoHRI Posição da impressão do texto do código de barras HRI
     * (ver contantes de posição HRI da AI).
     * @param fonteCodBarra Tipo de fonte (normal/condensada).
     * @param larguraCodBarra Largura (em pixels).
     * @throws ExcecaoErroImpressora
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
                                      int codif, int posicaoHRI,
                                      int fonteCodBarra, int larguraCodBarra) throws
    ExcecaoErroImpressora {
            // HRI position, font and width are ignored; only the four basic parameters are used.
            imprimeCodigoBarra(codigo, altura, alinhamento, codif);
    }

    /**
     * Imprime a linha passada como parametro.
     * @param texto String representando a linha da Linha Não Fiscal de um
     * Relatório Gerencial.
     * @throws ExcecaoErroImpressora
     */
    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora
    {
        String linhasNF[] = null;
        int numLNF = 0;
        int numLNFImp = 0;
        try
        {
            linhasNF = cmosImp.getLinhasNF();
            numLNF = cmosImp.getQtdLNF();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS (e, false);
        }

        /* Le o estado da impressora para ser usado na validacao de mudanca
         * dinamica dos parametros de configuracao.
         */
        long estado = getEstadoFiscal();

        // Bit 0x04 or bit 0x40 of the fiscal state marks a fiscal coupon or a CNV being open.
        boolean cfOuCnv = (((estado & 4L) == 4L) || ((estado & 0x40L) == 64L));

        //Em cupom fiscal ou CNV, com o buffer cheio, a linha e descartada.
        if ((numLNF >= 8) && cfOuCnv) {
            return;
        }

        //Le o contador de linhas de comentario.
        numLNFImp = cmos.getQuantLinhasComentario();

        //Atualiza o contador de linhas de comentario.
        try {
            // The comment-line counter is raised before the line is stored, even if the line is
            // flushed or storing fails later.
            cmos.setQuantLinhasComentario( numLNFImp + 1 );
        } catch (ExcecaoNaoLocal e) {
            throw new ExcecaoErroImpressora("PER730");
        }

        //Fora de cupom e com o buffer cheio, imprime as linhas pendentes.
        if ((numLNF >= 8) && !cfOuCnv) {
            // Outside a coupon a full buffer is printed first, and the new line then goes into
            // slot 0.
            imprimeLinhasNaoFiscais();
            numLNF = 0;
        }

        // Pode ser que este numero tenha mudado...
        linhasNF[numLNF++] = Formatador.justificarTexto(texto, getTamanhoMaximoLinhaTexto(), true, ' ');

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setLinhasNF(linhasNF);
            cmosImp.setQtdLNF(numLNF);
            cmosImp.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS (e, false);
        }
    }

    /**
     * Imprime as linhas armazenadas como nao fiscais
     *
     * @throws ExcecaoErroImpressora
     */
    private void imprimeLinhasNaoFiscais() throws ExcecaoErroImpressora
    {
        byte[] cmd;
        RetornoIF rc;
        int tamBytesLinhas = 0;
        int numLinhas = 0;
        int numLinhasImp = 0;
        int pos = 0;
        int step = 0;
        int ct = 0;
        String linhas[] = null;

        try
        {
            linhas = cmosImp.getLinhasNF();
            numLinhas = cmosImp.getQtdLNF();
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS (e, false);
        }

        if (numLinhas <= 0) {
            return;
        }

        // Envia as linhas em blocos de ate 4 por comando.
        while (step < 2)
        {
            tamBytesLinhas = 0;
            pos = 0;
            // Each block holds up to 4 lines; each line adds its length plus 1 for the 0x0A
            // newline.
            for (ct = step * 4; (ct < numLinhas) && (ct < ((step * 4) + 4)); ct++)
            {
                tamBytesLinhas += linhas[ct].length() + 1;
                numLinhasImp++;
            }
            // 5 header bytes + line bytes + 1 terminator byte. The length byte holds 3 +
            // tamBytesLinhas, which wraps past 255.
            cmd = new byte[6 + tamBytesLinhas];
            cmd[pos++] = (byte) 0x82;
            cmd[pos++] = 0x00;
            // The length is taken from String.length(), while getBytes() is copied; multibyte
            // characters would make the two differ.
            cmd[pos++] = (byte) (3 + tamBytesLinhas);
            cmd[pos++] = 0;
            cmd[pos++] = 0;
            for (ct = step * 4; (ct < numLinhas) && (ct < ((step * 4) + 4)); ct++)
            {
                linhas[ct] = linhas[ct].replaceAll("\r", ""); // Retira os CR de cada linha.
                System.arraycopy(linhas[ct].getBytes(), 0, cmd, pos, linhas[ct].length());
                pos += linhas[ct].length();
                cmd[pos++] = 0x0A;
            }
            cmd[pos++] = 0x00;
            setFlagReenvio(false);
            rc = proto.enviaRecebeCmdo(cmd, false, 8000);

            proto.testaRetornoIF(rc);
            /*
             * Com ate quatro linhas basta um comando.
             */
            if (numLinhas <= 4) {
                // At most two blocks of 4 lines are sent, matching the 8-line buffer.
                break;
            }
            step++;
        }
        try
        {
            // The buffer is cleared only after every block was accepted; an error above leaves the
            // lines stored.
            cmosImp.setQtdLNF(0);
        }
        catch (ExcecaoLocal e)
        {
            proto.trataErroCMOS (e, true);
        }
    }

    /**
     * Imprime a linha passada como parametro. Caso a maquina suporte
     * caracteristicas de impressao a linha sera impressa negrito, expandida ou
     * invertida. As representa;ooes devem ser determinadas nesse metodo.
     * Utilize as constantes definidas nesta classe.
     * @param texto String representando a linha da Linha Não Fiscal de um
     * Relatório Gerencial.
     * @param atributo String contendo um ou mais caracteres para formatar o
     * texto.
     * @throws ExcecaoErroImpressora
     */
    public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora
    {
        byte[] t= new byte[texto.getBytes().length + 2];
             switch(atributo)
        {
            default:
                         break;
            case 1:
                  // Envolve o texto com Ctrl G.
                  t[0]= (byte)0x07; /*Ctrl G*/
                  // Attribute 1 puts a Ctrl G byte before and after the text. It is applied only
                  // if the result is at most 48 bytes; otherwise the plain text is used. All other
                  // attributes leave the text unchanged.
                  System.arraycopy(texto.getBytes(), 0, t, 1, texto.getBytes().length);
                  t[t.length - 1] =(byte) 0x07; /*Ctrl G*/
                  if( t.length <= 48){
                      texto = new String(t);
                  }
                  break;
        }
        imprimeLinhaNaoFiscal(texto);
    }

    /**
     * Marca o inicio e o tipo de um relatorio gerencial, além disso, imprime as
     * linhas.
     * @param codigosANF String com os codigos dos totalizadores de ANFs
     * (totalizadores contidos do ECF) a serM impressos na adicionados ao
     * relatorio. (Caso seja null seä utilizado todos os totalizadores).
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void iniciaCNF(String codigosANF[]) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        // Always passes the report code "116".
        iniciaCNF (codigosANF, "116");
    }

    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora,  ExcecaoComandoNaoSuportado
    {
        // Any non-empty list of codes is refused; only null or an empty array reaches the printer.
        if ((codigosANF != null) && (codigosANF.length > 0))
             throw new ExcecaoComandoNaoSuportado();
        int    indRelGer = Integer.parseInt(relGer);
        // Only management report indexes from 116 to 131 are accepted; any other value fails
        // before anything is sent. A non-numeric relGer throws NumberFormatException.
        if ((indRelGer < 116) || (indRelGer > 131))
            throw new ExcecaoErroImpressora("PER760");
        else
        {
            byte[] cmd = new byte[6];

            // Setting numCoo to -1 marks the cached read as stale, because opening a document
            // changes the COO.
            cache.numCoo = -1;

            // O comando para iniciar o Cupom Não-Fiscal é:
            // DCh + índice do relatório gerencial
            cmd[0] = (byte) 0xDC;
            cmd[1] = 0;
            cmd[2] = 0x03;
            cmd[3] = 0;
            cmd[4] = 0;
            cmd[5] = (byte) indRelGer;

            setFlagReenvio(false);
            RetornoIF rc  = proto.enviaRecebeCmdo(cmd, false, 20000);
            proto.testaRetornoIF(rc);

            try
            {
                cmos.setQuantLinhasComentario(0);
            }
            catch(ExcecaoNaoLocal e)
            {
                throw new ExcecaoErroImpressora("PER730");
            }

            try
            {
                cmosImp.beginTransaction();
                cmosImp.setSituacao(8L);
                cmosImp.setQtdLNF(0);
                cmosImp.commitTransaction();
            }
            catch(ExcecaoLocal e)
            {
                proto.trataErroCMOS(e, true);
            }
        }
    }

    public void iniciaCNV(String codFormaPgto) throws
                         ExcecaoErroImpressora,  ExcecaoComandoNaoSuportado
    {
        // O comando para iniciar o Comprovante Não Vinculado é:
        // 9Dh
        byte[] cmd = new byte[10];

        cache.numCoo = -1; // O cache não vale mais

        cmd[0] = (byte) 0x9D;
        cmd[1] = (byte) 0;
        cmd[2] = (byte) 0x07;
        cmd[3] = (byte) 0;
        cmd[4] = (byte) 0;

        cmd[5] = (byte) 0;
        cmd[6] = (byte) 0;
        cmd[7] = (byte) 0;
        cmd[8] = (byte) 0;
        cmd[9] = (byte) 0;

        setFlagReenvio(false);
        RetornoIF rc  = proto.enviaRecebeCmdo(cmd, false, 20000);
        proto.testaRetornoIF(rc);

        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch(ExcecaoNaoLocal e)
        {
            throw new ExcecaoErroImpressora("PER730");
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setQtdLNF(0);
            cmosImp.setVincNum(0);
            cmosImp.setQtdPgto(0);
            cmosImp.setSituacao(8L);
            cmosImp.setANFVal(CSIBigDecimal.ZERO);
            cmosImp.setCNVPgt(codFormaPgto);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, true);
        }
        return;
    }

    public void iniciaCV(String codFormaPgto, CSIBigDecimal valor) throws
                          ExcecaoErroImpressora,  ExcecaoComandoNaoSuportado
    {
        int seqFormaPgto = -1;
        byte[] coo        = new byte[0];

        // Busca o COO em BCD
        try
        {
            coo = ImpressoraFiscalItautecBF.strToBcd(cmosImp.getCOO());
            // The COO must fit in exactly three BCD bytes; any other length is reported as a CMOS
            // error before the command is built.
            if (coo.length != 3)
                 throw new ExcecaoLocal("PER44");
        }
        catch(ExcecaoLocal e)
        {
            // If the error handler returns instead of throwing, coo may still be empty and the
            // indexing below throws.
            proto.trataErroCMOS(e, false);
        }

        // O comando para iniciar um Comprovante de Crédito/Débito é:
        // DAh + COO + indice da sequência de pagamentos vinculados
        byte[] cmd = new byte[9];
        cache.numCoo = -1; // O cache não vale mais

        cmd[0] = (byte) 0xDA;
        cmd[1] = 0;
        cmd[2] = 6;
        cmd[3] = 0;
        cmd[4] = 0;
        cmd[5] = (byte) coo[0];
        cmd[6] = (byte) coo[1];
        cmd[7] = (byte) coo[2];

        // Índice da sequência da forma de pagamento vinculada
        try
        {
            seqFormaPgto = cmosImp.getVincSeq(codFormaPgto);
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }

        // -1 means the payment form was never recorded as linked in the current receipt, so no
        // linked voucher can be opened for it.
        if (seqFormaPgto == -1)
            throw new ExcecaoErroFiscal("PER701");

        // The index goes into one byte; values above 127 show as negative in Java, but the bits
        // sent are the same.
        cmd[8] = (byte) seqFormaPgto;

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);
        proto.testaRetornoIF(rc);

        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch(ExcecaoNaoLocal e)
        {
            throw new ExcecaoErroImpressora("PER730");
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(128L);
            cmosImp.setQtdLNF(0);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, true);
        }

        return;
    }

    public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora
    {
        iniciaCupomVenda(identificacaoCliente, "", "");
    }

    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora
    {
        iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
    }

    public void iniciaCupomVenda(String identificacaoCliente,
                                 String nomeCliente,
                                 String endereco) throws ExcecaoErroImpressora
    {
        // Atualiza os totalizadores de tributações.
        atualizaTotaisTributacoes(3);

        cache.numCoo = -1; // O cache não vale mais

        // O comando para iniciar o Cupom Fiscal é:
        // 8Dh + nome + identificação + endereço, cada um terminado por 00h
        identificacaoCliente = identificacaoCliente.trim();

        int tamNome = nomeCliente.length();
        int tamId   = identificacaoCliente.length();
        int tamEnd  = endereco.length();
        
        if (tamNome > 30)
        {
            nomeCliente = nomeCliente.substring(0, 30);
        }

        if (tamId > 20)
        {
            identificacaoCliente = identificacaoCliente.substring(0, 20);
        }

        if (tamEnd > 79)
        {
            endereco = endereco.substring(0, 79);
        }

        tamNome = nomeCliente.length();
        tamId   = identificacaoCliente.length();
        tamEnd  = endereco.length();

        int tam = tamNome+tamId+tamEnd;

        byte[] cmd = new byte[9 + tam];

        cmd[0] = (byte) 0x8D;
        cmd[1] = 0;
        // Length byte covers the two zero bytes after it, the three strings and their four
        // trailing zeros: 6 + tam. With tam at most 30 + 20 + 79 = 129, the value is at most 135
        // and still fits in one byte.
        cmd[2] = (byte) (6 + tam);
        cmd[3] = 0;
        cmd[4] = 0;

        int desloc = 0;
        
        if (tamNome > 0)
        {
            // Copies tamNome bytes of getBytes(); this assumes one byte per character in the
            // default charset.
            System.arraycopy(nomeCliente.getBytes(), 0, cmd, 5, tamNome);
            desloc = tamNome;
        }
        // Each field ends in 00h even when empty, so the printer always sees three fields in fixed
        // order.
        cmd[5+(desloc++)] = 0;

        if (tamId > 0)
        {
            System.arraycopy(identificacaoCliente.getBytes(), 0, cmd, 5+desloc, tamId);
            desloc += tamId;
        }
        cmd[5+(desloc++)] = 0;

        if (tamEnd > 0)
        {
            System.arraycopy(endereco.getBytes(), 0, cmd, 5+desloc, tamEnd);
            desloc += tamEnd;
        }
        cmd[5+(desloc++)] = 0;
        // A fourth zero closes the command; cmd was sized 9 + tam to hold the five header bytes
        // plus these four terminators.
        cmd[5+(desloc++)] = 0;

        setFlagReenvio(false);
        RetornoIF rc  = proto.enviaRecebeCmdo(cmd, false, 8000);
        proto.testaRetornoIF(rc);

        try
        {
            cmos.setQuantLinhasComentario(0);
        }
        catch(ExcecaoNaoLocal e)
        {
            throw new ExcecaoErroImpressora("PER730");
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setIdentCli(identificacaoCliente);
            cmosImp.setQtdLNF(0);
            cmosImp.setVincNum(0);
            cmosImp.setQtdPgto(0);
            cmosImp.setSituacao(131076L);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }
    }

    public void iniciaDia() throws ExcecaoErroImpressora
    {
        boolean flagReenvio = getFlagReenvio();  // Salvar o estado do reenvio
        // Read the fiscal state before clearing the resend flag.
        long    estado      = getEstadoFiscal();
        setFlagReenvio(false);

        // On a resend with the day already open, the first attempt is taken to have succeeded, so
        // it returns without error instead of raising PER734.
        if (flagReenvio && (estado & 2L) == 2L)
            return;

        if ((estado & 2L) == 2L)
            throw new ExcecaoErroFiscal("PER734");

        // An X reading is printed before the CMOS is marked as day open.
        emiteLeituraX();

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(2L);
            cmosImp.setDataAbertura(getLeituraDataAtual());
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, true);
        }

        // Atualiza as Tabelas
        atualizaTabelaANFs();
        atualizaTabelaPgtos();
        atualizaTabelaTributacoes();

        // Emite um comprovante não vinculado de 0,01
        try
        {
            iniciaCNV("60");
        }
        catch (ExcecaoComandoNaoSuportado e)
        {
            throw new ExcecaoErroImpressora("PER04"); // Comando não Suportado
        }

        // The voucher is opened with payment code "60" but the amount is added to code "40"; these
        // codes are printer table entries used as they stand.
        somaEmANF("40", CSIBigDecimal.getInstance("0.01", 2));

        try
        {
            finalizaCNV();
        }
        catch (ExcecaoComandoNaoSuportado e)
        {
            throw new ExcecaoErroImpressora("PER04"); // Comando não Suportado
        }
    }

    public void iniciaHorarioVerao() throws ExcecaoErroImpressora
    {
        ExcecaoErroImpressora erro = null;
        boolean      aceito = false;

        byte[] cmd = new byte[5];
        try
        {
            cmd[0] = (byte) 0x18;
            cmd[1] = 0;
            cmd[2] = 2;
            cmd[3] = 0;
            cmd[4] = 0;

            setFlagReenvio(false);
            RetornoIF rc  = proto.enviaRecebeCmdo(cmd, false, 8000);
            proto.testaRetornoIF(rc);
        }
        catch(ExcecaoErroImpressora e)
        {
            // The error is kept so the daylight saving flag can still be set when the printer
            // accepted the command but also reported a failure.
            erro  = e;
            aceito = e.getComandoAceito();
        }

        if ( aceito == true )
        {
            setHorarioVeraoAtivo(true);
        }

        // Caso a exceção tenha sido pegada, não esquecer de relançar após
        // associar o flag.
        if ( erro != null )
        {
            throw erro;
        }
    }

    private void inicializaCMOS() throws ExcecaoErroImpressora
    {
        // The serial number is read first so that a failed read throws before the CMOS is marked
        // as initialized.
        String numSerie  = getLeituraNumeroSerie();

        // Atualiza os arquivos internos
        atualizaTabelaANFs();
        atualizaTabelaPgtos();
        atualizaTabelaTributacoes();

        // Atualiza os totalizadores de tributações.
        atualizaTotaisTributacoes(3);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setCMOSInicializada(true);
            cmosImp.setNumSerie(numSerie);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }
    }

    public void liberaRecursos() throws ExcecaoPerifericos
    {
        desabilita();
    }

    public void limpaErroPendente(){}

    public void recebePagamento(String  codPagamento,
                                CSIBigDecimal valorPago) throws ExcecaoErroImpressora
    {
        // The value is sent as text with a comma and two decimals, followed by a zero terminator.
        String tmpStr =  proto.formataNumeroComVirgula(valorPago, 2);
        int tam    =  tmpStr.length();

        CSIBigDecimal zero    = CSIBigDecimal.ZERO;
        CSIBigDecimal cem     = CSIBigDecimal.CEM;
        CSIBigDecimal totReceb = zero;
        CSIBigDecimal subtot = zero;
        byte[] cmd   = new byte[7 + tam];

        // O comando para efetuar uma forma de pagamento é:
        // B9h + indice do pagamento + valor a ser pago
        cmd[0]  = (byte) 0xB9;
        cmd[1]  = 0;
        cmd[2]  = (byte) (4 + tam);
        cmd[3]  = 0;
        cmd[4]  = 0;

        // The payment code must be numeric and is sent as a single byte.
        cmd[5]   = (byte) Integer.parseInt(codPagamento);
        System.arraycopy( tmpStr.getBytes(), 0, cmd, 6, tam);
        cmd[6+tam] = 0;

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);
        proto.testaRetornoIF(rc);

        // Os comandos para conferir o total recebido e o total a receber são:
        // BEh e 8Ah
        cmd = new byte[5];
        cmd[0]  = (byte) 0xBE;
        cmd[1]  = 0;
        cmd[2]  = 2;
        cmd[3]  = 0;
        cmd[4]  = 0;

        rc  = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);

        // Lê o total recebido
        byte[] temp = new byte[16];
        // The received total is 16 ASCII digits in cents, starting at byte 5; dividing by 100
        // gives reais, so "0000000000001250" gives 12.50.
        System.arraycopy(rc.resposta, 5, temp, 0, 16);
        totReceb = totReceb.add(new CSIBigDecimal(new String(temp), 2).divide(cem, 2));

        cmd[0]  = (byte) 0x8A;
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        temp = new byte[16];
        // Same layout as the total received, but the subtotal reply starts at byte 4.
        System.arraycopy(rc.resposta, 4, temp, 0, 16);
        subtot = subtot.add(new CSIBigDecimal(new String(temp), 2).divide(cem,2));

        if (totReceb.greaterOrEquals(subtot))
        {
            // Command BCh is sent once payments cover the subtotal, and reuses the five-byte frame
            // with only the opcode changed.
            cmd[0] = (byte) 0xBC;
            rc = proto.enviaRecebeCmdo(cmd, false, 5000);
            proto.testaRetornoIF(rc);
        }

        // Only a strict overpayment sends BDh with zero, which records change.
        if (totReceb.greater(subtot))
        {
            cmd  = new byte[6];

            cmd[0]  = (byte) 0xBD;
            cmd[1]  = 0;
            cmd[2]  = 3;
            cmd[3]  = 0;
            cmd[4]  = 0;

            cmd[5] = 0;

            setFlagReenvio(false);
            rc = proto.enviaRecebeCmdo(cmd, false, 8000);
            proto.testaRetornoIF(rc);
        }

        //
        // Executa a leitura do estado fiscal
        //
        long estado = 0;

        try
        {
            // The local state is used first; the printer is read only when the CMOS fails or holds
            // no state yet (0).
            estado  = cmosImp.getSituacao();
        }
        catch(ExcecaoLocal e)
        {// Apareceu um problema no CMOS local: lê o estado da impressora
            estado = atualizaEstadoFiscal();
        }

        // Situação ainda não gravada no CMOS
        if ( estado == 0 )
        {
            estado = atualizaEstadoFiscal();
        }

        // Checa se a forma de pagamento é vinculada
        boolean ehVinc = false;

        // Linked payments are looked for only while bit 4 or bit 8 is set in the state. A code
        // listed more than once is flagged if any of its entries is linked.
        if ((estado & 4L) == 4L ||
            (estado & 8L) == 8L )
        {
            for (int ct = 0; ct < cache.tabPgtoInd.length; ct++)
            {
                if (cache.tabPgtoInd[ct] != null && cache.tabPgtoInd[ct].equals(codPagamento))
                {
                    if ((cache.tabPgtoVinc[ct]) == true)
                    {
                        ehVinc = true;
                    }
                }
            }
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(estado);
            // The payment count always goes up by one, whether or not the payment is linked.
            cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
            if (ehVinc)
            {
                cmosImp.addToVincTab(codPagamento);
            }
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, true);
        }
    }

    public void recebePagamento(String  codPagamento,
                                CSIBigDecimal valorPago,
                                String  descrRecebimento) throws ExcecaoErroImpressora
    {
        // A null or blank description uses the plain B9h command instead.
        if(descrRecebimento == null || descrRecebimento.trim().equals(""))
        {
            recebePagamento(codPagamento, valorPago);
            return;
        }

        String tmpStr =  proto.formataNumeroComVirgula(valorPago, 2);
        int tam    =  tmpStr.length();
        String descricao = "";

        // A descrição do recebimento é enviada em um campo de 84 caracteres,
        // com duas linhas separadas pelo caracter *

        // Limitar a descrição do recebimento em 84 caracteres, caso maior sera cortado
        if(descrRecebimento.length() > 84)
        {
            descrRecebimento = descrRecebimento.substring(0,84);
        }

        // Quebra a descrição em duas linhas
        String[] linhas = descrRecebimento.split("\\*");
        // Only the first '*' splits the text; with no '*' in the description, split yields one
        // element and indexing linhas[1] throws ArrayIndexOutOfBoundsException, so callers must
        // include the separator.
        linhas[1] = "*" + linhas[1];

        // Monta a primeira linha com 56 caracteres
        descricao = Formatador.justificarTexto(linhas[0], 56, true, ' ');

        // Monta a segunda linha inserida na descrição
        linhas[1] = linhas[1].trim();
        descricao = descricao + linhas[1];

        // Caso seja maior do que 84 sera cortado!
        if(descricao.length()>84)
        {
            descricao = descricao.substring(0,84);
        }

        // The length reserves all 84 description bytes even when descricao is shorter; the unused
        // tail stays zero from array allocation, so the field is always 84 bytes plus its
        // terminator.
        tam    =  tmpStr.length() + 84;

        CSIBigDecimal zero    = CSIBigDecimal.ZERO;
        CSIBigDecimal cem     = CSIBigDecimal.CEM;
        CSIBigDecimal totReceb = zero;
        CSIBigDecimal subtot = zero;
        byte[] cmd   = new byte[8 + tam];
        int pos = 0;

        // O comando para efetuar uma forma de pagamento com descrição é:
        // D1h + indice do pagamento + valor a ser pago + descrição
        cmd[pos++]  = (byte) 0xD1;
        cmd[pos++]  = 0;
        // Length byte counts everything after the first three header bytes: two zero bytes, index,
        // value, its terminator, 84 description bytes and a final terminator. For "10,00" that is
        // 5 + 5 + 84 = 94.
        cmd[pos++]  = (byte) (5 + tam);
        cmd[pos++]  = 0;
        cmd[pos++]  = 0;

        cmd[pos++]   = (byte) Integer.parseInt(codPagamento);
        System.arraycopy(tmpStr.getBytes(), 0, cmd, pos, tmpStr.length());
        pos += tmpStr.length();
        cmd[pos++] = 0;

        // Copies descricao.length() bytes from getBytes(); a character that encodes to more than
        // one byte in the default charset would shift or truncate the field.
        System.arraycopy(descricao.getBytes(), 0, cmd, pos, descricao.length());
        pos += descricao.length();
        cmd[pos++] = 0;

        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd, false, 8000);
        proto.testaRetornoIF(rc);

        // Os comandos para conferir o total recebido e o total a receber são:
        // BEh e 8Ah
        cmd = new byte[5];
        cmd[0]  = (byte) 0xBE;
        cmd[1]  = 0;
        cmd[2]  = 2;
        cmd[3]  = 0;
        cmd[4]  = 0;

        rc  = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);

        // Lê o total recebido
        byte[] temp = new byte[16];
        System.arraycopy(rc.resposta, 5, temp, 0, 16);
        totReceb = totReceb.add(new CSIBigDecimal(new String(temp), 2).divide(cem, 2));

        cmd[0]  = (byte) 0x8A;
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        temp = new byte[16];
        System.arraycopy(rc.resposta, 4, temp, 0, 16);
        subtot = subtot.add(new CSIBigDecimal(new String(temp), 2).divide(cem,2));

        if (totReceb.greaterOrEquals(subtot))
        {
            cmd[0] = (byte) 0xBC;
            rc = proto.enviaRecebeCmdo(cmd, false, 5000);
            proto.testaRetornoIF(rc);
        }

        if (totReceb.greater(subtot))
        {
            cmd  = new byte[6];

            // Lança os recebimentos a maior (Troco)
            cmd[0]  = (byte) 0xBD;
            cmd[1]  = 0;
            cmd[2]  = 3;
            cmd[3]  = 0;
            cmd[4]  = 0;

            cmd[5] = 0;

            setFlagReenvio(false);
            rc = proto.enviaRecebeCmdo(cmd, false, 8000);
            proto.testaRetornoIF(rc);
        }

        //
        // Executa a leitura do estado fiscal
        //
        long estado = 0;

        try
        {
            estado  = cmosImp.getSituacao();
        }
        catch(ExcecaoLocal e)
        {// Apareceu um problema no CMOS local: lê o estado da impressora
            estado = atualizaEstadoFiscal();
        }

        // Situação ainda não gravada no CMOS
        if ( estado == 0 )
        {
            estado = atualizaEstadoFiscal();
        }

        // Checa se a forma de pagamento é vinculada
        boolean ehVinc = false;

        if ((estado & 4L) == 4L ||
            (estado & 8L) == 8L )
        {
            for (int ct = 0; ct < cache.tabPgtoInd.length; ct++)
            {
                if (cache.tabPgtoInd[ct] != null && cache.tabPgtoInd[ct].equals(codPagamento))
                {
                    if ((cache.tabPgtoVinc[ct]) == true)
                    {
                        ehVinc = true;
                    }
                }
            }
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(estado);
            cmosImp.setQtdPgto(cmosImp.getQtdPgto() + 1);
            if (ehVinc)
            {
                cmosImp.addToVincTab(codPagamento);
            }
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, true);
        }
    }

    public void reset() throws ExcecaoErroImpressora{}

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
}
