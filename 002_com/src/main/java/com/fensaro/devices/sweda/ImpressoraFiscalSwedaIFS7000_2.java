/*
 * Drives a fiscal printer by sending command strings through ProtocoloSweda and keeping a
 * persistent mirror of its fiscal state and tables in a CMOSSwedaIFS7000_2 store. The constructor
 * opens the port, reads the sweda27 and sweda28 readings, rebuilds or refreshes the stored tables,
 * sets the system clock from the printer and then closes the port, so habilita must reopen it
 * before any command. Most public commands clear the resend flag, send a command, check the reply
 * with testaRetornoIF, update the store inside beginTransaction/commitTransaction and end in
 * fimCmdComum, which writes the new fiscal situation and resets posCmd. The fiscal situation is a
 * bit set in the store; when it is zero, atualizaEstadoFiscalECF rebuilds it from the sweda28
 * status letter and transaction text. Command suffixes, table sizes and readings branch on
 * versaoECF, with 3, values below 0x10 and values of 0x10 or more treated differently.
 */
package com.fensaro.devices.sweda;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Console;
import com.fensaro.util.ExcecaoBibliotecaNaoCarregada;
import com.fensaro.util.StringUtil;
import com.fensaro.util.SystemUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class ImpressoraFiscalSwedaIFS7000_2 extends ImpressoraFiscal implements ConstantesProtocoloSweda
{
    /**
     * Store created by the protocol object; each write here is wrapped in
     * beginTransaction/commitTransaction, and storage errors are handed to
     * protocolo.trataErroCMOS.
     */
    private CMOSSwedaIFS7000_2  cmosImp;
    private ProtocoloSweda      protocolo;
    /**
     * Date, time and amount flags from the last sweda28 reply; only atualizaInformacoesSw28 fills
     * it, so callers must run that right after a successful sweda28 before reading these fields.
     */
    private ResumoS28           rS28 = new ResumoS28();
    /**
     * Selectors for atualizaTotaisTributacoes: 1 writes only the start-of-coupon table, 2 only the
     * current table, and 3 writes the same values into both.
     */
    private static final int TOT_TRIB_INICIO = 1;
    private static final int TOT_TRIB_ATUAL  = 2;
    private static final int TOT_TRIB_TODAS  = 3;
    /**
     * Reply buffer shared with the protocol object; every sweda27, sweda28 or sweda29 call
     * overwrites its fields, so values must be read before the next reading is sent.
     */
    private InfoLeituraSweda info = null;
    /**
     * Length of the tax tables: 18 when versaoECF is 0x10 or more, otherwise 19; slot 18 is filled
     * only when versaoECF is 3.
     */
    private int              tamTabTrib;
    private int              versaoECF;
    /**
     * Output of ajustaValoresVendaPesoVariavel, read by vendeProduto right after that call to
     * build the item command.
     */
    private CSIBigDecimal qtdeCalculada          = CSIBigDecimal.getZero();
    private CSIBigDecimal valorUnitarioCalculado = CSIBigDecimal.getZero();
    /**
     * Length of the ANF table: 50 when versaoECF is 0x10 or more (6 entries, five blocks of 8 and
     * one of 4), otherwise 20 (8 + 8 + 4).
     */
    private int tamTabANF;

    /**
     * Holds ASCII digit pairs copied from the sweda28 reply, which callers turn into numbers with
     * Integer.parseInt.
     */
    final class ResumoS28
    {
        public byte[] dia  = new byte[2];
        public byte[] mes  = new byte[2];
        public byte[] seculo  = new byte[2];
        public byte[] ano  = new byte[2];
        public byte[] hora = new byte[2];
        public byte[] minuto = new byte[2];

        /**
         * flagFalta is true when the remaining amount is not all zeros; flagReceb is true when the
         * remaining amount differs from the net amount.
         */
        public boolean flagFalta;
        public boolean flagReceb;
    }

    /**
     * The long literal list passed to super sets the device capabilities by position and must
     * follow the parameter order of ImpressoraFiscal; when the printer reports version 3 the whole
     * set is replaced by defineCaracteristicas.
     */
    public ImpressoraFiscalSwedaIFS7000_2(CMOS cmos, String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoPerifericos
    {
        super(cmos, true,
            6,
            15,
            8,
            true,
            true,
            true,
            true,
            true,
            false,
            40,
            true,
            2,
            true,
            500,
            true,
            false,
            true,
            true,
            true,
            true,
            500,
            false,
            true,
            3,
            true,
            true,
            true,
            false,
            24,
            true,
            false,
            true,
            true,
            false,
            false,
            false,
            0,
            false,
            false,
            true,
            8,
            false,
            false,
            false,
            false);

        try
        {
            // A failure to obtain the protocol object is rethrown as an initialization error that
            // keeps the original error code.
            protocolo = ProtocoloSweda.getInstanciaProtocolo(serial, baudRate, dataBits, parity, stopBits);
        } catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // The version is read from the protocol object before the port is opened, so the
        // capability set can be chosen before any command is sent.
        if (protocolo.getVersaoECF() == 3)
            defineCaracteristicas(true,
               6,
               15,
               8,
               true,
               true,
               true,
               true,
               false,
               true,
               40,
               true,
               2,
               true,
               1,
               true,
               false,
               true,
               true,
               false,
               false,
               500,
               false,
               true,
               3,
               false,
               false,
               false,
               false,
               24,
               false,
               false,
               true,
               true,
               false,
               false,
               false,
               0,
               false,
               false,
               true,
               8,
               false,
               false,
               false,
               false);

        try
        {
            // The port must be open before the readings below; a serial error here aborts
            // construction.
            protocolo.abrirComunicacao();
        } catch (ExcecaoPortaSerial e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // Version-dependent sizes are set here so that every later atualiza* call allocates arrays
        // of the right length.
        info       = protocolo.getInfoLeituraSweda();
        cmosImp    = protocolo.getCMOS();
        versaoECF  = protocolo.getVersaoECF();
        tamTabTrib = versaoECF >= 0x10 ? 18 : 19;
        tamTabANF  = versaoECF >= 0x10 ? 50 : 20;

        String numSerie = "";
        RetornoIF rc;

        try
        {
            // Reading type '3' is used from version 0x10 on and '2' before it; either way the
            // serial number is then taken from s27_equip.
            char tipoLeit = versaoECF >= 0x10 ? '3' : '2';
            rc = protocolo.sweda27(tipoLeit, 16000);
            protocolo.testaRetornoIF(rc);
            numSerie = new String(info.s27_equip);
            // This sweda28 call only has to succeed; its reply is not parsed until the second
            // sweda28 further down.
            rc = protocolo.sweda28(16000);
            protocolo.testaRetornoIF(rc);
        } catch (ExcecaoErroImpressora e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        try
        {
            // The store is treated as uninitialized when its flag is off or when it holds another
            // printer's serial number; in that case inicializaCMOS also rewrites the tax totals,
            // while the other branch only refreshes the state and three tables.
            boolean cmosInicializada = cmosImp.getCMOSInicializada();

            CSIDebug.println("ImpressoraFiscalSwedaIFS7000_2 -> Num. serie ECF='"+ numSerie +"'");

            // CMOS de outro equipamento precisa ser reinicializada
            if (!numSerie.equals(cmosImp.getNumSerie()))
                cmosInicializada = false;

            if (!cmosInicializada)
                inicializaCMOS();
            else
            {
                atualizaEstadoFiscalECF();
                atualizaTabelaANF();
                atualizaTabelaPagtos();
                atualizaTabelaAliquotas();
            }

        } catch (ExcecaoLocal e)
        {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }

        // A second sweda28 supplies the printer clock; a nonzero reply code skips the clock update
        // without raising an error.
        rc = protocolo.sweda28(16000);
        if (rc.codRet == 0)
        {
            atualizaInformacoesSw28(info);

            int dia = Integer.parseInt(new String(rS28.dia));
            int mes = Integer.parseInt(new String(rS28.mes));
            int ano = Integer.parseInt(new String(rS28.ano));
            // The century comes from atualizaInformacoesSw28: two-digit years below 80 get century
            // 20, others 19, so the year becomes the two digits plus century times 100.
            ano += (Integer.parseInt(new String(rS28.seculo)) * 100);
            int hora = Integer.parseInt(new String(rS28.hora));
            int minuto = Integer.parseInt(new String(rS28.minuto));
            try
            {
                SystemUtil.setDataSistema(ano, mes, dia, hora, minuto, 0);
            } catch (ExcecaoBibliotecaNaoCarregada e)
            {
                // A failure to load the native library that sets the clock is reported with code
                // PER787.
                throw new ExcecaoErroInicializacaoPeriferico(this, "PER787", e);
            }
        }

        // Communication is closed at the end of construction; commands need a later habilita to
        // reopen the port.
        protocolo.fecharComunicacao();

        CSIDebug.println("** IMPRESSORA FISCAL SWEDA v" + ByteUtil.byteToHex((byte)versaoECF) + " **");
    }

    /**
     * Procura quantidade e valor unitario que, truncados, resultem exatamente no total informado.
     * Sem solucao, usa quantidade 1 e o total como valor unitario.
     */
    private boolean ajustaValoresVendaPesoVariavel(CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal total)
    {
        CSIBigDecimal cbd_unitCalc;
        CSIBigDecimal cbd_qtdeCalc;
        CSIBigDecimal cbd_totalCalc;

        // Inputs are truncated, never rounded: unit price and total to 2 decimals, quantity to 3,
        // matching the digits the item command carries.
        CSIBigDecimal cbd_unit  = valUnit.setScale(2, java.math.BigDecimal.ROUND_DOWN);
        CSIBigDecimal cbd_quant = qtde.setScale(3,    java.math.BigDecimal.ROUND_DOWN);
        CSIBigDecimal cbd_total = total.setScale(2,   java.math.BigDecimal.ROUND_DOWN);

        boolean solucao;
        int aj_qtde = 0;
        int aj_unit = 0;

        CSIBigDecimal umQuant = new CSIBigDecimal("0.001");
        CSIBigDecimal umVal   = new CSIBigDecimal("0.01");

        aj_qtde    = 0;
        cbd_qtdeCalc = cbd_quant;

        // Outer loop tries the original quantity and up to eight values below it in steps of
        // 0.001; each pass restarts the unit price at the truncated input.
        do
        {
            cbd_unitCalc = cbd_unit;
            aj_unit = 0;
            // Inner loop raises the unit price by 0.01 and stops after nine tries, on a match, or
            // once the truncated product is no longer below the target total.
            do
            {
                // Worked case: quantity 1.234, unit 2.50, total 3.09 gives 3.085, truncated to
                // 3.08, still below; unit 2.51 gives 3.09734, truncated to 3.09, a match, so 1.234
                // and 2.51 are kept.
                cbd_totalCalc = cbd_qtdeCalc.multiply(cbd_unitCalc);
                cbd_totalCalc = cbd_totalCalc.setScale(2, java.math.BigDecimal.ROUND_DOWN);

                solucao = cbd_totalCalc.equals(cbd_total);

                // The price only changes on a miss, so when a match ends the loop cbd_unitCalc
                // still holds the matching price.
                if (!solucao)
                {
                    cbd_unitCalc = cbd_unitCalc.add(umVal);
                    aj_unit++;
                }

            } while((aj_unit < 9) && (cbd_totalCalc.lesser(cbd_total)) && !solucao);

            if (!solucao)
            {
                cbd_qtdeCalc = cbd_qtdeCalc.subtract(umQuant);
                aj_qtde++;
            }

        } while((aj_qtde < 9) && !solucao);

        if (solucao)
        {
            valorUnitarioCalculado = cbd_unitCalc;
            qtdeCalculada          = cbd_qtdeCalc;
        }
        else
        {
            qtdeCalculada          = new CSIBigDecimal("1.000");
            valorUnitarioCalculado = cbd_total;
        }
        return(solucao);
    }


    /**
     * Rebuilds the fiscal situation bits from the sweda28 status letter and transaction text,
     * combined with the stored situation and gross amount, writes any nonzero result to the store
     * and returns it.
     */
    private long atualizaEstadoFiscalECF() throws ExcecaoErroImpressora
    {
        long situacao      = 0;
        long situacaoCMOS  = 0;
        long sw28BrutoCMOS = 0;
        RetornoIF rc;

        try
        {
            situacaoCMOS  = cmosImp.getSituacao();
            sw28BrutoCMOS = cmosImp.getSw28Bruto();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        // sweda28 is always sent even when the stored values could not be read; a failing reply
        // throws from testaRetornoIF.
        rc = protocolo.sweda28(16000);
        protocolo.testaRetornoIF(rc);

        atualizaInformacoesSw28(info);

        String transacao = new String(info.s28_transacao);

        // Anything other than status P or E with transaction " VENDAS " takes this branch; its
        // tests run in order and a later match overrides an earlier one.
        if(((info.s28_status != 'P') && (info.s28_status != 'E'))
            || (! transacao.equals(" VENDAS ")) )
        {

            // Example: status P with "N.FISCAL" sets 8; bit 1 is then clear, the next two tests
            // fail, and the last test sees bit 8 set, so 8 is stored.
            if ( ((info.s28_status == 'P') || (info.s28_status == 'E'))
                && (transacao.equals("N.FISCAL")) )
            {
                situacaoCMOS = 8;
                situacao     = 8;
            }

            // A stored bit 1 becomes 2 when a gross amount was stored or the vinculated byte is
            // 'C' during sales or nonfiscal text.
            if (
                ((situacaoCMOS & 1) == 1)
                &&
                (
                    (sw28BrutoCMOS != 0)
                    ||
                    (
                        (info.s28_vinc == (int)'C')
                        &&
                        (transacao.equals(" VENDAS ") || transacao.equals("N.FISCAL"))
                    )
                )
            )
            {
                situacaoCMOS = 2;
                situacao     = 2;
            }

            if (((situacaoCMOS & 1) == 1)
                && (transacao.equals("LEIT. X ")))
            {
                situacaoCMOS = 2;
                situacao     = 2;
            }

            // "REDUCAO " always ends with 1, whatever was stored.
            if (transacao.equals("REDUCAO "))
            {
                situacaoCMOS = 1;
                situacao     = 1;
            }

            // With none of bits 1, 2 or 8 left, 2 is used; when the stored value already had one
            // of them and no rule matched, situacao stays 0, nothing is written and 0 is returned.
            if (((situacaoCMOS & 1) == 0)
                && ((situacaoCMOS & 2) == 0)
                && ((situacaoCMOS & 8) == 0))
            {
                situacaoCMOS = 2;
                situacao     = 2;
            }

            if (situacao != 0)
            {
                try
                {
                    cmosImp.beginTransaction();
                    cmosImp.setSituacao(situacao);
                    cmosImp.commitTransaction();
                } catch (ExcecaoLocal e)
                {
                    protocolo.trataErroCMOS(e, false);
                }
            }
            return situacao;
        }

        // Sale in progress: bit 4 is always set and the higher bit is chosen from the stored value
        // and the sweda28 amount flags.
        situacao = 4;

        // When the stored value has 0x40000, it is kept as 262148 (0x40000 + 4) unless a payment
        // was seen: then 524292 (0x80000 + 4), or 1048580 (0x100000 + 4) when nothing remains due.
        if ((situacaoCMOS & 0x40000) == 0x40000)
        {
            situacao = 262148;

            if (rS28.flagReceb)
            {
                situacaoCMOS = 524292;
                situacao     = 524292;

                if (!rS28.flagFalta)
                {
                    situacaoCMOS = 1048580;
                    situacao     = 1048580;
                }
            }

            try
            {
                cmosImp.beginTransaction();
                cmosImp.setSituacao(situacao);
                cmosImp.commitTransaction();
            } catch (ExcecaoLocal e)
            {
                protocolo.trataErroCMOS(e, false);
            }
            return situacao;
        }

        // Without the 0x40000 bit, the flags give: no payment seen means 131076 (0x20000 + 4),
        // payment with nothing due 1048580, payment with an amount still due 524292.
        if ((!rS28.flagFalta) && (!rS28.flagReceb))
        {
            situacaoCMOS = 131076;
            situacao     = 131076;
        }
        else if ((!rS28.flagFalta) && (rS28.flagReceb))
        {
            situacaoCMOS = 1048580;
            situacao     = 1048580;
        }
        else if ((rS28.flagFalta) && (!rS28.flagReceb))
        {
            situacaoCMOS = 131076;
            situacao     = 131076;
        }
        else if ((rS28.flagFalta) && (rS28.flagReceb))
        {
            situacaoCMOS = 524292;
            situacao     = 524292;
        }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setSituacao(situacao);
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }
        return situacao;
    }


    /**
     * Reads the tax table from three sweda29 readings and stores identifiers and rates; fields are
     * read only after all three calls succeed.
     */
    private void atualizaTabelaAliquotas() throws ExcecaoErroImpressora
    {
        String[] tribId   = new String[tamTabTrib];
        int[]    tribAliq = new int   [tamTabTrib];

        RetornoIF rc = protocolo.sweda29('3', 16000);
        protocolo.testaRetornoIF(rc);

        rc = protocolo.sweda29('4', 16000);
        protocolo.testaRetornoIF(rc);

        rc = protocolo.sweda29('5', 16000);
        protocolo.testaRetornoIF(rc);

        // Slots whose description is blank keep rate 0, so only named slots parse their rate
        // digits; a non-digit rate in a named slot throws NumberFormatException.
        for (int i=0; i<tamTabTrib; i++) tribAliq[i] = 0;

        tribId[0] = new String(info.s29_tribDesc01);
        if (tribId[0].trim().length() > 0)
            tribAliq[0] = Integer.parseInt(new String(info.s29_tribTaxa01));

        tribId[1] = new String(info.s29_tribDesc02);
        if (tribId[1].trim().length() > 0)
            tribAliq[1] = Integer.parseInt(new String(info.s29_tribTaxa02));

        tribId[2] = new String(info.s29_tribDesc03);
        if (tribId[2].trim().length() > 0)
            tribAliq[2] = Integer.parseInt(new String(info.s29_tribTaxa03));

        tribId[3] = new String(info.s29_tribDesc04);
        if (tribId[3].trim().length() > 0)
            tribAliq[3] = Integer.parseInt(new String(info.s29_tribTaxa04));

        tribId[4] = new String(info.s29_tribDesc05);
        if (tribId[4].trim().length() > 0)
            tribAliq[4] = Integer.parseInt(new String(info.s29_tribTaxa05));

        tribId[5] = new String(info.s29_tribDesc06);
        if (tribId[5].trim().length() > 0)
            tribAliq[5] = Integer.parseInt(new String(info.s29_tribTaxa06));

        tribId[6] = new String(info.s29_tribDesc07);
        if (tribId[6].trim().length() > 0)
            tribAliq[6] = Integer.parseInt(new String(info.s29_tribTaxa07));

        tribId[7] = new String(info.s29_tribDesc08);
        if (tribId[7].trim().length() > 0)
            tribAliq[7] = Integer.parseInt(new String(info.s29_tribTaxa08));

        tribId[8] = new String(info.s29_tribDesc09);
        if (tribId[8].trim().length() > 0)
            tribAliq[8] = Integer.parseInt(new String(info.s29_tribTaxa09));

        tribId[9] = new String(info.s29_tribDesc10);
        if (tribId[9].trim().length() > 0)
            tribAliq[9] = Integer.parseInt(new String(info.s29_tribTaxa10));

        tribId[10] = new String(info.s29_tribDesc11);
        if (tribId[10].trim().length() > 0)
            tribAliq[10] = Integer.parseInt(new String(info.s29_tribTaxa11));

        tribId[11] = new String(info.s29_tribDesc12);
        if (tribId[11].trim().length() > 0)
            tribAliq[11] = Integer.parseInt(new String(info.s29_tribTaxa12));

        tribId[12] = new String(info.s29_tribDesc13);
        if (tribId[12].trim().length() > 0)
            tribAliq[12] = Integer.parseInt(new String(info.s29_tribTaxa13));

        tribId[13] = new String(info.s29_tribDesc14);
        if (tribId[13].trim().length() > 0)
            tribAliq[13] = Integer.parseInt(new String(info.s29_tribTaxa14));

        tribId[14] = new String(info.s29_tribDesc15);
        if (tribId[14].trim().length() > 0)
            tribAliq[14] = Integer.parseInt(new String(info.s29_tribTaxa15));

        // Slots 15 to 17 carry fixed identifiers that the printer does not report; slot 18 is
        // added only for version 3.
        tribId[15] = "I  ";
        tribId[16] = "F  ";
        tribId[17] = "N  ";

        if (versaoECF == 3)
            tribId[18] = "T0 ";

        for (int i=0; i<tamTabTrib; i++)
            CSIDebug.println("ImpressoraFiscalSweda::atualizaTabelaAliquotas()::"
             +" tribId["+ i +"] -> '"+ tribId[i] +"' -> "+ tribAliq[i] +"%");

        try
        {
            cmosImp.beginTransaction();
            // Identifiers and rates go in one transaction so the two arrays stay index-aligned;
            // getLeituraTotaisTributacao relies on that alignment.
            cmosImp.setTabTribIdent(tribId);
            cmosImp.setTabTribAliquota(tribAliq);
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }
    }


    /**
     * Reads the ANF descriptions, upper-cased, into the store; the layout of the readings differs
     * by version and the sizes add up to tamTabANF.
     */
    private void atualizaTabelaANF() throws ExcecaoErroImpressora
    {
        RetornoIF rc;
        String[] tabANF = new String[tamTabANF];

        if (versaoECF >= 0x10)
        {
            // From version 0x10, reading '7' contributes only entries 3 to 8 of its reply, giving
            // table slots 0 to 5.
            rc = protocolo.sweda29('7', 16000);
            protocolo.testaRetornoIF(rc);
            tabANF[0] = (new String(info.s29_ANF3)).toUpperCase();
            tabANF[1] = (new String(info.s29_ANF4)).toUpperCase();
            tabANF[2] = (new String(info.s29_ANF5)).toUpperCase();
            tabANF[3] = (new String(info.s29_ANF6)).toUpperCase();
            tabANF[4] = (new String(info.s29_ANF7)).toUpperCase();
            tabANF[5] = (new String(info.s29_ANF8)).toUpperCase();

            int indice     = 6;
            String tipos   = "89ABCD";

            // Readings '8', '9', 'A', 'B' and 'C' add eight entries each and the last, 'D', adds
            // four: 6 + 40 + 4 = 50 slots.
            for(int i=0; i<6; i++)
            {
                protocolo.sweda29(tipos.charAt(i), 16000);
                protocolo.testaRetornoIF(rc);
                tabANF[indice++] = (new String(info.s29_ANF1)).toUpperCase();
                tabANF[indice++] = (new String(info.s29_ANF2)).toUpperCase();
                tabANF[indice++] = (new String(info.s29_ANF3)).toUpperCase();
                tabANF[indice++] = (new String(info.s29_ANF4)).toUpperCase();

                if (i<5)
                {
                    tabANF[indice++] = (new String(info.s29_ANF5)).toUpperCase();
                    tabANF[indice++] = (new String(info.s29_ANF6)).toUpperCase();
                    tabANF[indice++] = (new String(info.s29_ANF7)).toUpperCase();
                    tabANF[indice++] = (new String(info.s29_ANF8)).toUpperCase();
                }
            }
        }
        else
        {
            // Older versions use readings '7' and '8' with eight entries each and '9' with four,
            // filling 20 slots.
            rc = protocolo.sweda29('7', 16000);
            protocolo.testaRetornoIF(rc);
            tabANF[0] = (new String(info.s29_ANF1)).toUpperCase();
            tabANF[1] = (new String(info.s29_ANF2)).toUpperCase();
            tabANF[2] = (new String(info.s29_ANF3)).toUpperCase();
            tabANF[3] = (new String(info.s29_ANF4)).toUpperCase();
            tabANF[4] = (new String(info.s29_ANF5)).toUpperCase();
            tabANF[5] = (new String(info.s29_ANF6)).toUpperCase();
            tabANF[6] = (new String(info.s29_ANF7)).toUpperCase();
            tabANF[7] = (new String(info.s29_ANF8)).toUpperCase();

            rc = protocolo.sweda29('8', 16000);
            protocolo.testaRetornoIF(rc);
            tabANF[8]  = (new String(info.s29_ANF1)).toUpperCase();
            tabANF[9]  = (new String(info.s29_ANF2)).toUpperCase();
            tabANF[10] = (new String(info.s29_ANF3)).toUpperCase();
            tabANF[11] = (new String(info.s29_ANF4)).toUpperCase();
            tabANF[12] = (new String(info.s29_ANF5)).toUpperCase();
            tabANF[13] = (new String(info.s29_ANF6)).toUpperCase();
            tabANF[14] = (new String(info.s29_ANF7)).toUpperCase();
            tabANF[15] = (new String(info.s29_ANF8)).toUpperCase();

            rc = protocolo.sweda29('9', 16000);
            protocolo.testaRetornoIF(rc);
            tabANF[16] = (new String(info.s29_ANF1)).toUpperCase();
            tabANF[17] = (new String(info.s29_ANF2)).toUpperCase();
            tabANF[18] = (new String(info.s29_ANF3)).toUpperCase();
            tabANF[19] = (new String(info.s29_ANF4)).toUpperCase();
        }

        for (int i=0; i<tabANF.length; i++)
            CSIDebug.println("ImpressoraFiscalSweda::atualizaTabelaANF():: tabANF["+ i +"] -> '"+ tabANF[i] +"'");

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setTabANF(tabANF);
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }
    }


    /**
     * Reads the ten payment descriptions from sweda29 readings '5' and '6', upper-cases, trims and
     * pads each to 15 characters, and stores them; sincronizaTabelaPagamentos compares requested
     * names in the same 15-character form.
     */
    private void atualizaTabelaPagtos() throws ExcecaoErroImpressora
    {
        String[] tabPgt = new String[10];

        RetornoIF rc = protocolo.sweda29('5', 16000);
        protocolo.testaRetornoIF(rc);

        rc = protocolo.sweda29('6', 16000);
        protocolo.testaRetornoIF(rc);

        tabPgt[0] = (new String(info.s29_pagto01)).toUpperCase().trim();
        tabPgt[0] = Formatador.justificarTexto(tabPgt[0], 15, true, ' ');
        tabPgt[1] = (new String(info.s29_pagto02)).toUpperCase().trim();
        tabPgt[1] = Formatador.justificarTexto(tabPgt[1], 15, true, ' ');
        tabPgt[2] = (new String(info.s29_pagto03)).toUpperCase().trim();
        tabPgt[2] = Formatador.justificarTexto(tabPgt[2], 15, true, ' ');
        tabPgt[3] = (new String(info.s29_pagto04)).toUpperCase().trim();
        tabPgt[3] = Formatador.justificarTexto(tabPgt[3], 15, true, ' ');
        tabPgt[4] = (new String(info.s29_pagto05)).toUpperCase().trim();
        tabPgt[4] = Formatador.justificarTexto(tabPgt[4], 15, true, ' ');
        tabPgt[5] = (new String(info.s29_pagto06)).toUpperCase().trim();
        tabPgt[5] = Formatador.justificarTexto(tabPgt[5], 15, true, ' ');
        tabPgt[6] = (new String(info.s29_pagto07)).toUpperCase().trim();
        tabPgt[6] = Formatador.justificarTexto(tabPgt[6], 15, true, ' ');
        tabPgt[7] = (new String(info.s29_pagto08)).toUpperCase().trim();
        tabPgt[7] = Formatador.justificarTexto(tabPgt[7], 15, true, ' ');
        tabPgt[8] = (new String(info.s29_pagto09)).toUpperCase().trim();
        tabPgt[8] = Formatador.justificarTexto(tabPgt[8], 15, true, ' ');
        tabPgt[9] = (new String(info.s29_pagto10)).toUpperCase().trim();
        tabPgt[9] = Formatador.justificarTexto(tabPgt[9], 15, true, ' ');

        for (int i=0; i<tabPgt.length; i++)
            CSIDebug.println("ImpressoraFiscalSweda::atualizaTabelaPagtos():: tabPgt["+i+"] -> '"+ tabPgt[i]+"'");

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setTabPagtos(tabPgt);
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }
    }


    /**
     * Reads the accumulated tax totals in cents and stores them in the start table, the current
     * table or both, as chosen by the selector.
     */
    private void atualizaTotaisTributacoes(int tabela) throws ExcecaoErroImpressora
    {
        long[] totTrib = new long[tamTabTrib];
        RetornoIF rc;

        // Version 3 uses readings '2' to '4', all others '3' to '5'; the buffer fields parsed
        // below must all be filled by these three readings.
        if (versaoECF == 3)
        {
            rc =protocolo.sweda27('2', 16000);
            protocolo.testaRetornoIF(rc);
            rc = protocolo.sweda27('3', 16000);
            protocolo.testaRetornoIF(rc);
            rc = protocolo.sweda27('4', 16000);
            protocolo.testaRetornoIF(rc);
        }
        else
        {
            rc = protocolo.sweda27('3', 16000);
            protocolo.testaRetornoIF(rc);
            rc = protocolo.sweda27('4', 16000);
            protocolo.testaRetornoIF(rc);
            rc = protocolo.sweda27('5', 16000);
            protocolo.testaRetornoIF(rc);
        }

        totTrib[0] = Long.parseLong(new String(info.s27_tribTot01));
        totTrib[1] = Long.parseLong(new String(info.s27_tribTot02));
        totTrib[2] = Long.parseLong(new String(info.s27_tribTot03));
        totTrib[3] = Long.parseLong(new String(info.s27_tribTot04));
        totTrib[4] = Long.parseLong(new String(info.s27_tribTot05));
        totTrib[5] = Long.parseLong(new String(info.s27_tribTot06));
        totTrib[6] = Long.parseLong(new String(info.s27_tribTot07));
        totTrib[7] = Long.parseLong(new String(info.s27_tribTot08));
        totTrib[8] = Long.parseLong(new String(info.s27_tribTot09));
        totTrib[9] = Long.parseLong(new String(info.s27_tribTot10));
        totTrib[10] = Long.parseLong(new String(info.s27_tribTot11));
        totTrib[11] = Long.parseLong(new String(info.s27_tribTot12));
        totTrib[12] = Long.parseLong(new String(info.s27_tribTot13));
        totTrib[13] = Long.parseLong(new String(info.s27_tribTot14));
        totTrib[14] = Long.parseLong(new String(info.s27_tribTot15));
        totTrib[15] = Long.parseLong(new String(info.s27_totIsento));
        totTrib[16] = Long.parseLong(new String(info.s27_totSubst));
        totTrib[17] = Long.parseLong(new String(info.s27_totNaoTribut));

        // Slot 18 carries the ISSQN total only on version 3, matching the extra identifier set in
        // atualizaTabelaAliquotas.
        if (versaoECF == 3)
            totTrib[18] = Long.parseLong(new String(info.s27_totISSQN));

        try
        {
            cmosImp.beginTransaction();

            // Writing the same values into the start table marks the baseline that
            // getLeituraTotaisTributacao subtracts for per-coupon figures.
            if ((tabela == TOT_TRIB_INICIO) || (tabela == TOT_TRIB_TODAS))
                cmosImp.setTabTribValInic(totTrib);

            if ((tabela == TOT_TRIB_ATUAL)  || (tabela == TOT_TRIB_TODAS))
                cmosImp.setTabTribValAtual(totTrib);

            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }
    }

    /**
     * Returns the index of a description in the given ANF table, loading the stored table when
     * none is passed, or -1 when absent or unreadable; descr must be non-empty because its first
     * character is read.
     */
    private int getIndiceANF(String descr, String[] tabela)
    {
        String[] acumNF = tabela;

        if (acumNF == null)
        {
            try
            {
                acumNF = cmosImp.getTabANF();
            } catch (ExcecaoLocal e)
            {
                return -1;
            }
        }

        // titulos iniciados por '&' sao comparados com tamanho fixo, os demais sem espacos
        boolean fazTrim = descr.charAt(0) != '&';

        for (int i=0; i<acumNF.length; i++)
        {
            boolean achou = false;

            // Plain descriptions are trimmed and upper-cased; the table entry is only trimmed,
            // since atualizaTabelaANF already stores upper case.
            if (fazTrim)
                achou = descr.trim().toUpperCase().equals(acumNF[i].trim());
            else
            {
                // For '&' titles both sides are brought to 15 characters and compared
                // case-insensitively, so trailing spaces count up to that width.
                String dsc = Formatador.justificarTexto(descr, 15, true, ' ');
                String acm = Formatador.justificarTexto(acumNF[i], 15, true, ' ');
                achou = dsc.toUpperCase().equals(acm.toUpperCase());
            }

            if (achou)
                return i;
        }
        return -1;
    }

    /**
     * Closes the port only when the device is enabled, so repeated calls are harmless.
     */
    public void desabilita() throws ExcecaoPerifericos
    {
        if (getHabilitado())
        {
            protocolo.fecharComunicacao();
            setHabilitado(false);
        }
    }

    /**
     * Common tail of commands: stores a nonzero situation, resets posCmd to 0, optionally re-reads
     * sweda28 and finally throws if the command reply failed.
     */
    private void fimCmdComum(RetornoIF rc, int espera, long estadoFiscal)
        throws ExcecaoErroImpressora
    {
        RetornoIF rc2;

        try
        {
            cmosImp.beginTransaction();

            // A zero situation leaves the stored situation unchanged; posCmd is reset in any case,
            // ending the two-step sale state of vendeProduto.
            if (estadoFiscal != 0)
                cmosImp.setSituacao(estadoFiscal);

            cmosImp.setPosCmd(0);
            cmosImp.commitTransaction();

        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }

        // The status re-read is done only when the command succeeded, a wait was given and the
        // version is at most 0x10; 0x10 itself is included here.
        if ((rc.codRet == 0) && (espera > 0))
        {
            if (versaoECF <= 0x10)
            {
                rc2 = protocolo.sweda28(espera);
                if (rc2.codRet == 0)
                {
                    atualizaInformacoesSw28(info);
                }
                else
                {
                    // A failed re-read replaces the reply with antes set to false, so
                    // testaRetornoIF reports the status error instead of the command result.
                    rc2.antes = false;
                    rc = rc2;
                }
            }
        }
        protocolo.testaRetornoIF(rc);
    }

    /**
     * Returns the stored situation; only when it is zero does it ask the printer, via
     * atualizaEstadoFiscalECF, which also stores the result.
     */
    private long identificaEstadoFiscal() throws ExcecaoErroImpressora
    {
        long estadoFiscal = 0;

        try
        {
            estadoFiscal = cmosImp.getSituacao();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        if (estadoFiscal == 0)
        {
            CSIDebug.println("ImpressoraFiscalSweda::identificaEstadoFiscal() -> "+
                "estado fiscal = 0!");

            estadoFiscal = atualizaEstadoFiscalECF();

            CSIDebug.println("ImpressoraFiscalSweda::identificaEstadoFiscal() -> "+
                "novo estado fiscal = "+ estadoFiscal);
        }
        return(estadoFiscal);
    }


    /**
     * Rebuilds the store from the printer: state first, then ANF, payment and tax tables, then
     * both tax total tables, the serial number and the initialized flag.
     */
    private void inicializaCMOS() throws ExcecaoErroImpressora
    {
        CSIDebug.println("ImpressoraFiscalSwedaIFS7000_2::inicializaCMOS()");

        long situacao = atualizaEstadoFiscalECF();
        atualizaTabelaANF();
        atualizaTabelaPagtos();
        atualizaTabelaAliquotas();
        atualizaTotaisTributacoes(TOT_TRIB_TODAS);

        // The serial number is read again after the tables so the value stored matches the printer
        // just queried.
        char   tipoLeit = versaoECF >= 0x10 ? '3' : '2';
        RetornoIF rc = protocolo.sweda27(tipoLeit, 8000);
        protocolo.testaRetornoIF(rc);
        String numSerie = new String(info.s27_equip);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setCMOSInicializada(true);
            cmosImp.setNumSerie(numSerie);
            // The flag stored for forcing a nonfiscal coupon is true unless the rebuilt situation
            // has bit 0x80.
            cmosImp.setForcaCNF((situacao & 0x80) != 0x80 );
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }
    }


    /**
     * Feeds paper in chunks of at most nine lines, each sent and checked through fimCmdComum; for
     * 20 lines the chunks are 9, 9 and 2, and zero or negative sends nothing.
     */
    public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        int numLinhas;

        // o comando avanca no maximo 9 linhas por vez
        for (; quantLinhas > 0; quantLinhas -= numLinhas)
        {
            // Version 0x10 and later take "089" followed by the count digit; older versions need
            // "089D".
            String comando = (versaoECF >= 0x10 ? "089" : "089D");
            numLinhas = (quantLinhas <= 9 ? quantLinhas : 9);
            RetornoIF rc = protocolo.sweda(comando + numLinhas, 7, false, 8000);
            fimCmdComum(rc, 8000, 0);
        }
    }

    /**
     * Same sequence as finalizaCNF; only the resend flag is cleared first.
     */
    public void cancelaCNF() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        finalizaCNF();
    }

    public void cancelaCNFAnterior() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER735", -735);
        e.setComandoAceito(false);
        e.setPodeReenviar(false);
    }

    /**
     * Cancels the open sale coupon with "05", then resets the stored state to 2, clears buffered
     * nonfiscal lines and sets the flag that forces a nonfiscal coupon.
     */
    public void cancelaCupomVenda() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc = protocolo.sweda("05", 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        try
        {
            cmosImp.beginTransaction();

            cmosImp.setSituacao(2);
            cmosImp.setQtdLNF(0);
            cmosImp.setForcaCNF(true);

            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }

        try
        {
            // The printer has already cancelled, so a totals refresh failure is marked as accepted
            // to keep the caller from sending "05" again.
            atualizaTotaisTributacoes(TOT_TRIB_TODAS);
        } catch (ExcecaoErroImpressora e)
        {
            e.setComandoAceito(true);
            throw e;
        }

        fimCmdComum(rc, 16000, 2);
    }

    /**
     * Sends the same "05" command for the previous coupon but only sets the flag that forces a
     * nonfiscal coupon before the common tail stores state 2.
     */
    public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc = protocolo.sweda("05", 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setForcaCNF(true);
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }
        fimCmdComum(rc, 16000, 2);
    }

    /**
     * Cancels an item: version 3 can only cancel the last item and requires numItem -1, otherwise
     * PER780; other versions send "04" plus a three-digit item number.
     */
    public void cancelaVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario,
        CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
        String unidade, CSIBigDecimal reducaoBase,
        CSIBigDecimal valorDesconto, String descrDesconto,
        int numItem) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc;
        if ( versaoECF == 3)
        {
                if (numItem != -1)
                {
                    ExcecaoErroImpressora e = new ExcecaoErroFiscal("PER780", -780);
                    throw e;
                }
                rc = protocolo.sweda("04", 7, false, 16000);
        }
        else
        {
            // numItem 0 means the current item taken from sweda28 s28_item; for item 7 the command
            // is "04007".
            if(numItem == 0)
            {
                RetornoIF rc1 = protocolo.sweda28(16000);
                protocolo.testaRetornoIF(rc1);

                numItem = Integer.parseInt(new String(info.s28_item));
            }

            String comando = "04";
            comando = comando+ Formatador.justificarTexto(""+numItem, 3, false, '0');
            rc      = protocolo.sweda(comando, 7, false, 16000);
        }
        protocolo.testaRetornoIF(rc);
        fimCmdComum(rc, 16000, 0);
    }

    /**
     * Clears the resend flag and always throws, since no cut command is sent.
     */
    public void cortaCupom() throws ExcecaoComandoNaoSuportado
    {
        setFlagReenvio(false);
        throw new ExcecaoComandoNaoSuportado();
    }

    /**
     * Fiscal reading by date: "16" followed by start and end dates as DDMMYY each, with the year
     * taken modulo 100, giving a 14-character command.
     */
    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        String comando = "16";

        String ini = Formatador.justificarTexto(""+dataInicial.getDia(), 2, false, '0');
        comando = comando + ini;

        ini     = Formatador.justificarTexto(""+dataInicial.getMes(), 2, false, '0');
        comando = comando + ini;

        ini = Formatador.justificarTexto(""+dataInicial.getAno()%100, 2, false, '0');
        comando = comando + ini;

        ini     = Formatador.justificarTexto(""+dataFinal.getDia(), 2, false, '0');
        comando = comando + ini;

        ini = Formatador.justificarTexto(""+dataFinal.getMes(), 2, false, '0');
        comando = comando + ini;

        ini     = Formatador.justificarTexto(""+dataFinal.getAno()%100, 2, false, '0');
        comando = comando + ini;

        RetornoIF rc = protocolo.sweda(comando, 7, false, 16000);
        protocolo.testaRetornoIF(rc);
        try
        {
            cmosImp.beginTransaction();
            // After the reading, the stored flag that forces a nonfiscal coupon is set before the
            // common tail runs.
            cmosImp.setForcaCNF(true);
            cmosImp.commitTransaction();
        }catch(ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }

        fimCmdComum(rc, 16000, 0);
    }

    /**
     * Fiscal reading by reduction number: "15" plus two four-digit numbers; reductions 12 to 345
     * give "1500120345".
     */
    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        String comando = "15";

        String ini = Formatador.justificarTexto(""+reducaoInicial, 4, false, '0');
        comando = comando + ini;

        ini     = Formatador.justificarTexto(""+reducaoFinal, 4, false, '0');
        comando = comando + ini;

        RetornoIF rc = protocolo.sweda(comando, 7, false, 16000);
        protocolo.testaRetornoIF(rc);
        try
        {
            cmosImp.beginTransaction();
            cmosImp.setForcaCNF(true);
            cmosImp.commitTransaction();
        }catch(ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }
        fimCmdComum(rc, 16000, 0);
    }

    /**
     * Sends "13" (with "N" from version 0x10), waits 15 seconds for printing and sets the flag
     * that forces a nonfiscal coupon; older versions read sweda28 first.
     */
    public void emiteLeituraX() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        if (versaoECF <= 0x10)
            protocolo.sweda28(16000);

        RetornoIF rc = protocolo.sweda("13"+ (versaoECF >= 0x10?"N":""), 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        try
        {
            Thread.sleep(15000);
        }
        catch (Exception e) { }

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setForcaCNF(true);
            cmosImp.commitTransaction();
        }catch(ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }

        fimCmdComum(rc, 16000, 0);
    }

    /**
     * Sends the day-closing command; on a resend it first checks whether the closing already took
     * effect and, if so, only updates the store and returns.
     */
    public void encerraDia() throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        if (flagReenvioComando)
        {
            CSIDebug.println("Sweda::encerraDia() -> REENVIO.");

            // getEstadoFiscal may add 256, which does not affect the bit 1 test.
            if ((getEstadoFiscal() & 1) != 0)
            {
                CSIDebug.println("Sweda::encerraDia() -> Estado ja setado.");
                return;
            }

            // When the printer state rebuilt from sweda28 already has bit 1, the closing is
            // recorded as done with state 1 and posCmd 0 and no command is sent.
            if ((atualizaEstadoFiscalECF() & 1) != 0)
            {
                CSIDebug.println("Sweda::encerraDia() -> Setando para Fechado-reduzido.");
                try
                {
                    cmosImp.beginTransaction();
                    cmosImp.setSituacao(1);
                    cmosImp.setPosCmd(0);
                    cmosImp.commitTransaction();

                } catch (ExcecaoLocal e)
                {
                    protocolo.trataErroCMOS(e, true);
                }
                return;
            }
        }

        Data dtEcf = getLeituraDataAtual();
        String extensao = null;
        // When calculaNovoHorarioECF returns a time, the command carries twelve digits
        // DDMMYYhhmmss; otherwise only the six date digits of the current printer date.
        Data novoHorario = calculaNovoHorarioECF(dtEcf);

        if (novoHorario != null)
        {
            // The new time is used when at least one of day, month or year matches the printer
            // date; when none matches only the date is sent.
            if ((dtEcf.getDia() == novoHorario.getDia()) || (dtEcf.getMes() == novoHorario.getMes()) ||
                (dtEcf.getAno()  == novoHorario.getAno()))
            {
                extensao = StringUtil.sprintf("%02d%02d%02d%02d%02d%02d", new Object[]{
                                        new Integer(novoHorario.getDia()),
                                        new Integer(novoHorario.getMes()),
                                        new Integer(novoHorario.getAno()%100),
                                        new Integer(novoHorario.getHora().getHoras()),
                                        new Integer(novoHorario.getHora().getMinutos()),
                                        new Integer(novoHorario.getHora().getSegundos())});
            }
            else
            {
                CSIDebug.println("ImpressoraFiscalSwedaIFS7000_2"
                                 +"::encerraDia() -> horario nao pode ser ajustado, data destino difere da atual");
            }
        }
        if (extensao == null)
            extensao = StringUtil.sprintf("%02d%02d%02d", new Object[]{
                        new Integer(dtEcf.getDia()),
                        new Integer(dtEcf.getMes()),
                        new Integer(dtEcf.getAno()%100)});

        // The command is "14", plus "N" from version 0x10, plus the six or twelve digits, followed
        // by a 40-second pause before the common tail stores state 1.
        RetornoIF rc = protocolo.sweda("14"+(versaoECF >= 0x10 ? "N": "")+extensao, 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        try
        {
            Thread.sleep(40000);
        }
        catch (Exception e) { }

        fimCmdComum(rc, 16000, 1);
    }

    /**
     * Ends a nonfiscal coupon: if an amount is still due on version 0x10 or later it is paid with
     * "10" and payment code 01, then "12" closes the coupon and state 2 is stored.
     */
    public void finalizaCNF() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc = protocolo.sweda28(16000);
        protocolo.testaRetornoIF(rc);

        // s28_falta must be all digits; the same string is resent unchanged as the 12-digit
        // amount.
        long falta =  Long.parseLong(new String(info.s28_falta));

        if(falta != 0 && versaoECF >= 0x10)
        {
            rc = protocolo.sweda("1001"+ new String(info.s28_falta), 7, false, 16000);
            protocolo.testaRetornoIF(rc);
        }

        rc = protocolo.sweda("12", 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setReenvioAut(false);
            cmosImp.commitTransaction();
        }catch(ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }

        // Wait 0 means fimCmdComum does not re-read sweda28 here.
        fimCmdComum(rc, 0, 2);
    }

    /**
     * Ends a coupon started by iniciaCNV: pays any remaining amount with the payment code saved
     * there, then sends "12" ("12SN" from version 0x10) and stores state 2.
     */
    public void finalizaCNV() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        int    codPgt = 0;
        String COO = null;
        ExcecaoErroImpressora e2 = null;

        try
        {
            codPgt = cmosImp.getPgtoCNF();
            COO    = cmosImp.getCOO();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        RetornoIF rc = protocolo.sweda28(16000);
        long falta = Long.parseLong(new String(info.s28_falta));

        if (falta != 0)
        {
            // Payment command layout: "10", two-digit code, 12-digit amount in cents; code 3 with
            // 1550 due gives "1003000000001550".
            rc = protocolo.sweda("10"+
                 Formatador.justificarTexto("" +codPgt, 2,  false, '0') +
                 Formatador.justificarTexto(""+falta, 12, false, '0'), 7, false, 16000);
        }

        String comando  = "12";
        comando = comando + (versaoECF >= 0x10 ? "SN" : "" );
        rc = protocolo.sweda(comando, 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        fimCmdComum(rc, 0, 2);
    }


    /**
     * The footer lines are ignored; this delegates to the version without arguments.
     */
    public void finalizaCNV(String[] linhasRodape) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        finalizaCNV();
    }

    /**
     * Closes vinculated coupons; when the store asks for a forced nonfiscal coupon it runs
     * finalizaCNF instead and returns.
     */
    public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc = new RetornoIF();
        CSIDebug.println("ImpressoraFiscalSwedaIFS7000_2::finalizaCV() -> ultimo CV = "+ ultimoCV);

        int  comprovante = 0;
        boolean forcaCNF = false;

        try
        {
            comprovante = cmosImp.getQtdVinc();
            forcaCNF    = cmosImp.getForcaCNF();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }


        if (forcaCNF)
        {
            finalizaCNF();
            return;
        }

        if (ultimoCV)
        {
            // A stored count outside 0 to 20 is replaced by 20 and saved before the closing loop.
            if ((comprovante > 20) || (comprovante < 0))
            {
                comprovante = 20;
                try
                {
                    cmosImp.beginTransaction();
                    cmosImp.setQtdVinc(comprovante);
                    cmosImp.commitTransaction();
                } catch (ExcecaoLocal e)
                {
                    protocolo.trataErroCMOS(e, false);
                }
            }

            for (int i=0; i<comprovante; i++)
            {
                // Each "12" ("12NN" from version 0x10) is checked, the stored count is lowered by
                // one and sweda28 is re-read before the next command.
                String comando = "12"+ (versaoECF >= 0x10 ? "NN" : "");
                rc = protocolo.sweda(comando, 7, false, 16000);
                protocolo.testaRetornoIF(rc);

                comprovante--;
                try
                {
                    cmosImp.beginTransaction();
                    cmosImp.setQtdVinc(comprovante);
                    cmosImp.commitTransaction();
                } catch (ExcecaoLocal e)
                {
                    protocolo.trataErroCMOS(e, false);
                }

                protocolo.sweda28(16000);
            }
            comprovante = 0;
        }

        try {
            cmosImp.beginTransaction();
            cmosImp.setReenvioAut(false);
            // Only the last vinculated coupon sets the flag that forces a nonfiscal coupon next
            // time.
            if(ultimoCV)
                cmosImp.setForcaCNF(true);

            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        // The reply code is forced to 0 because every command above was already checked, so the
        // common tail only stores state 2.
        rc.codRet = 0;

        fimCmdComum(rc, 0, 2);
    }

    /**
     * Sends "36N" with no check of its own; fimCmdComum tests the reply after resetting posCmd.
     */
    public void finalizaHorarioVerao() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        RetornoIF rc = protocolo.sweda("36N", 7, false, 16000);
        fimCmdComum(rc, 16000, 0);
    }

    /**
     * Closes the sale coupon, printing buffered nonfiscal lines and the consumer message, then
     * refreshes totals, the stored COO and flags, and stores state 2.
     */
    public void finalizaVenda(String mensagemConsumidor) throws ExcecaoErroImpressora
    {
        boolean validaCNF = getFlagReenvio();
        setFlagReenvio(false);

        int qtdLNF      = 0;
        String[] linhasNF = null;
        String COO      = null;


        try
        {
            qtdLNF   = cmosImp.getQtdLNF();
            linhasNF = cmosImp.getLinhasNF();
            COO      = cmosImp.getCOO();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        String comando = "12" + (versaoECF >= 0x10 ? "SN" : "");

        // A count outside 0 to 6 is replaced by 2, so two stored lines are printed.
        if ((qtdLNF < 0) || (qtdLNF > 6))
            qtdLNF = 2;

        // Each printed line is "0" plus 40 characters; with two lines and a 50-character message
        // the command is "12SN" plus four 41-character segments, 168 characters in all.
        for (int i=0; i<qtdLNF; i++)
            comando = comando +"0"+ Formatador.justificarTexto(linhasNF[i], 40, true, ' ');

        comando = comando +"0"+ Formatador.justificarTexto(mensagemConsumidor, 40, true, ' ');

        if (mensagemConsumidor.length() > 40)
            comando = comando +"0"+ Formatador.justificarTexto(mensagemConsumidor.substring(40,
                mensagemConsumidor.length()), 40, true, ' ');

        RetornoIF rc = protocolo.sweda(comando, 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        // The COO comes from sweda27 reading '1'; if that reply fails, the COO read earlier from
        // the store is written back.
        RetornoIF rc2 = protocolo.sweda27('1', 16000);

        if (rc2.codRet == 0)
            COO = new String(info.s27_seq);

        // Copying current totals into both tables makes the next coupon's differences start at
        // zero.
        atualizaTotaisTributacoes(TOT_TRIB_TODAS);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setQtdLNF(0);
            cmosImp.setReenvioAut(false);
            cmosImp.setCOO(COO);
            cmosImp.setForcaCNF(false);
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }
        fimCmdComum(rc, 0, 2);
    }

    /**
     * Returns the stored or rebuilt situation, adding 256 when the printer date is one day after
     * the opening date and the hour is below 2; 01:30 adds it, 02:00 does not.
     */
    public long getEstadoFiscal() throws ExcecaoErroImpressora
    {
        long estadoFiscal = identificaEstadoFiscal();
        boolean critico   = false;

        Data abertura = getLeituraDataUltimaAbertura();
        Data atual    = getLeituraDataAtual();

        // dia seguinte a abertura, antes das 2h
        if (atual.subtraiDatas(abertura) == 1 && atual.getHora().getHoras() < 2)
            critico = true;

        return estadoFiscal + (critico ? 256 : 0);
    }

    /**
     * Maps the sweda28 reply code to status bits: -6 gives 1, -5 gives 4, -2 gives 65536 and any
     * other code, including success, gives 0.
     */
    public long getEstadoImpressora()
    {
        RetornoIF rc = protocolo.sweda28(8000);

        switch (rc.codRet)
        {
            case -6 : return(1);
            case -5 : return(4);
            case -2 : return(65536);
            default : return(0);
        }
    }

    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora
    {
        return(false);
    }

    /**
     * Returns zero without reading the printer.
     */
    public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        return(CSIBigDecimal.ZERO);
    }

    public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        return(CSIBigDecimal.ZERO);
    }

    /**
     * Builds the printer date and time from sweda28; invalid values fall back to a Data built with
     * no arguments.
     */
    public Data getLeituraDataAtual() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc = protocolo.sweda28(16000);
        protocolo.testaRetornoIF(rc);

        atualizaInformacoesSw28(info);

        int dia = Integer.parseInt(new String(rS28.dia));
        int mes = Integer.parseInt(new String(rS28.mes));
        int ano = Integer.parseInt(new String(rS28.ano));
        ano += (Integer.parseInt(new String(rS28.seculo)) * 100);
        int hora = Integer.parseInt(new String(rS28.hora));
        int minuto = Integer.parseInt(new String(rS28.minuto));
        Data dataImp = null;

        try
        {
            dataImp = new Data(dia, mes, ano, new Hora(hora, minuto, 0));
        } catch (Exception e)
        {
            dataImp = new Data();
        }
        return(dataImp);
    }

    /**
     * Returns the stored opening date; a stored 1 January 1900 means none was recorded, and then
     * the sweda27 date is used instead.
     */
    public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        long situacao = 0;

        try
        {
            situacao = cmosImp.getSituacao();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        Data dataImp;
        try
        {
            dataImp = cmosImp.getDataAbertura();

            // data de abertura nao registrada na CMOS: usa a data do ECF
            if ( (dataImp.getDia() == 1) && (dataImp.getMes() == 1) && (dataImp.getAno() == 1900) )
            {
                RetornoIF rc = protocolo.sweda27('1', 16000);
                protocolo.testaRetornoIF(rc);

                int dia = Integer.parseInt( new String(info.s27_data,0,2) );
                int mes = Integer.parseInt( new String(info.s27_data,2,2) );
                int ano = Integer.parseInt( new String(info.s27_data,4,2) );
                // Two-digit years below 80 are taken as 20xx and the rest as 19xx.
                ano = ano + (ano < 80 ? 2000 : 1900);

                dataImp = null;

                try
                {
                    dataImp = new Data(dia, mes, ano);
                } catch (Exception e)
                {
                    dataImp = new Data();
                }

                // When the situation has bit 1, one day is subtracted from the printer date.
                if ((situacao & 1) == 1)
                    dataImp = dataImp.subtraiDias(1);
            }
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
            dataImp = new Data();
        }
        return(dataImp);
    }

    /**
     * The cash register number is parsed from s28_ecf; non-digit content throws
     * NumberFormatException.
     */
    public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc = protocolo.sweda28(8000);
        protocolo.testaRetornoIF(rc);
        return(Integer.parseInt(new String(info.s28_ecf)));
    }

    public int getLeituraNumeroCupom() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        // The coupon number is the sequence field s27_seq of sweda27 reading '1'.
        RetornoIF rc = protocolo.sweda27('1', 16000);
        protocolo.testaRetornoIF(rc);
        return(Integer.parseInt(new String(info.s27_seq)));
    }

    /**
     * Refreshes the current tax totals and maps each identifier to its total with two decimals;
     * 12345 cents becomes 123.45, and "   " identifiers are skipped.
     */
    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        atualizaTotaisTributacoes(TOT_TRIB_ATUAL);
        long[]   totais = null;
        String[] idTrib = null;

        try
        {
            totais = cmosImp.getTabTribValAtual();
            idTrib = cmosImp.getTabTribIdent();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        Map result = new Hashtable();

        for (int i=0; i<tamTabTrib; i++)
            if (!idTrib[i].equals("   "))
                result.put(idTrib[i], new CSIBigDecimal(totais[i], 2));

        return(result);
    }

    /**
     * Sums sales and tax for one identifier, or for all when the code is "TodasTributacoes", both
     * for the coupon (current minus start) and for the day (current).
     */
    public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora
    {
      setFlagReenvio(false);
      atualizaTotaisTributacoes(TOT_TRIB_ATUAL);
      long[] totAtual = null;
      long[] totInicio = null;
      int [] aliq = null;
      String[] idTrib = null;
      try{
          totAtual = cmosImp.getTabTribValAtual();
          totInicio= cmosImp.getTabTribValInic();
          aliq = cmosImp.getTabTribAliquota();
          idTrib = cmosImp.getTabTribIdent();
          } catch(ExcecaoLocal e){
              protocolo.trataErroCMOS(e, false);
          }
      long totVdCup = 0;
      long totImCup = 0;
      long totVdDia = 0;
      long totImDia = 0;
      int inicio = 0;
      int fim = tamTabTrib;

      if (!codTotalizador.equals("TodasTributacoes") )
      {
          // Linear search for an exact identifier; when nothing matches, inicio ends at
          // tamTabTrib, the sum loop does not run and all four results are zero.
          for(inicio=0; (inicio < tamTabTrib) && (!(idTrib[inicio].equals(codTotalizador))) ; inicio++) ;
          fim = inicio;
      }

      for (int i=inicio; i<=fim && i < tamTabTrib; i++)
      {
          // Rates are in hundredths of a percent: 10000 cents at rate 1800 gives 1800 cents of
          // tax; with 4000 at the start the coupon shows 6000 sales and 1080 tax.
          long impAtual = totAtual[i]*aliq[i]/10000;
          long impInicio = totInicio[i]*aliq[i]/10000;
          totVdDia += totAtual[i];
          totImDia += impAtual;
          totVdCup += (totAtual[i]-totInicio[i]);
          totImCup += (impAtual-impInicio);
      }
      CSIBigDecimal totalVendasCupom = new CSIBigDecimal(totVdCup,2);
      CSIBigDecimal totalImpostoCupom = new CSIBigDecimal(totImCup,2);
      CSIBigDecimal totalVendasDia = new CSIBigDecimal(totVdDia,2);
      CSIBigDecimal totalImpostoDia = new CSIBigDecimal(totImDia,2);
      return(new InfoTotaisTributacao(totalVendasCupom, totalImpostoCupom, totalVendasDia, totalImpostoDia));
    }


    /**
     * Only "TodasTributacoes" while the situation has bit 4 gives real values; every other case
     * returns six zeros.
     */
    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        long situacao     = 0;
        long inicioCancItem = 0;
        long inicioDesc   = 0;
        long inicioCancel = 0;

        try
        {
            situacao     = cmosImp.getSituacao();
            inicioDesc   = cmosImp.getDescInicio();
            inicioCancel = cmosImp.getCancInicio() + cmosImp.getCancItemInicio();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        if (codTotalizador.equals("TodasTributacoes") && ((situacao & 4) == 4))
        {
            RetornoIF rc = protocolo.sweda27('1', 16000);
            protocolo.testaRetornoIF(rc);

            long atualDesc    = Long.parseLong(new String(info.s27_dia_descontosTotal));
            // Cancellation and discount amounts are day counters; subtracting the baselines saved
            // by iniciaCupomVenda leaves this coupon's share.
            long atualCancel  = Long.parseLong(new String(info.s27_dia_vendCancTotal))+ Long.parseLong(new String(info.s27_dia_itemCancValor));

            rc = protocolo.sweda28(16000);
            protocolo.testaRetornoIF(rc);

            long aReceber     = Long.parseLong(new String(info.s28_falta));
            // From here the local info hides the field and refers to the tax totals object.
            InfoTotaisTributacao info = getLeituraTotaisTributacao("TodasTributacoes");
            // Gross equals coupon sales plus cancellations plus discounts: 5000 sales, 300
            // cancelled and 200 discounted give 5500 cents, 55.00.
            CSIBigDecimal totalBruto = new CSIBigDecimal(info.getTotalVendasCupom().movePointRight(2).longValue() + (atualCancel-inicioCancel) + (atualDesc-inicioDesc),2);
            InfoTotaisVenda retorno = new InfoTotaisVenda(totalBruto, new CSIBigDecimal((atualCancel-inicioCancel),2), new CSIBigDecimal((atualDesc-inicioDesc),2), new CSIBigDecimal(aReceber,2), info.getTotalImpostoCupom(), CSIBigDecimal.ZERO);
            return(retorno);
        }
        return( new InfoTotaisVenda(CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO) );
    }

    /**
     * Day totals for "TodasTributacoes" only; any other code returns zeros.
     */
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        if (!codTotalizador.equals("TodasTributacoes"))
        {
            return(new InfoTotalizadoresDiarios(CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, 0, 0));
        }

        RetornoIF rc = protocolo.sweda27('1', 16000);
        protocolo.testaRetornoIF(rc);

        long atualDesc    = Long.parseLong(new String(info.s27_dia_descontosTotal));
        long atualCancel  = Long.parseLong(new String(info.s27_dia_vendCancTotal));
        long atualCancItem = Long.parseLong(new String(info.s27_dia_itemCancValor));
        int nDocCanc = Integer.parseInt(new String(info.s27_dia_vendCanc));

        InfoTotaisTributacao info = getLeituraTotaisTributacao("TodasTributacoes");
        // Day gross adds day sales, cancelled sales, cancelled items and discounts; the
        // cancellation figure returned sums sales and item cancellations.
        CSIBigDecimal totalBruto = new CSIBigDecimal(info.getTotalVendasDia().movePointRight(2).longValue()
                                                     + atualCancel + atualCancItem + atualDesc,2);
        InfoTotalizadoresDiarios retorno = new InfoTotalizadoresDiarios(totalBruto,
                new CSIBigDecimal(atualCancItem,2),
                new CSIBigDecimal(atualDesc,2),
                new CSIBigDecimal((atualCancel + atualCancItem),2),
                info.getTotalImpostoDia(), nDocCanc, 0);
        return(retorno);
    }

    /**
     * Returns the grand total, the grand total before today, the reduction count, cancelled
     * coupons and the restart counter.
     */
    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        RetornoIF rc = protocolo.sweda27('1', 16000);
        protocolo.testaRetornoIF(rc);

        long gt    = Long.parseLong(new String(info.s27_grandeTotal));
        long vdBruta = Long.parseLong(new String(info.s27_dia_vendaBruta));
        // The previous grand total is the current one minus today's gross: 1000000 minus 25000
        // gives 975000 cents.
        long gtAnt = gt - vdBruta;
        int nReduc = Integer.parseInt(new String(info.s27_numReducoes));
        int nDocCanc = Integer.parseInt(new String(info.s27_cupCancelados));

        // All fields of reading '1' are parsed before this second reading overwrites the shared
        // buffer.
        if (versaoECF >= 0x10)
            rc = protocolo.sweda27('G', 16000);
        else
            rc = protocolo.sweda27('9', 16000);

        protocolo.testaRetornoIF(rc);
        int ctReOper = Integer.parseInt(new String(info.s27_ctReinicOper));
        InfoTotalizadoresGlobais retorno = new InfoTotalizadoresGlobais(new CSIBigDecimal(gt,2), new CSIBigDecimal(gtAnt,2), nReduc, nDocCanc, 0, ctReOper);
        return(retorno);
    }

    /**
     * Opens the port and marks the device enabled; a serial error is rethrown with its code.
     */
    public void habilita() throws ExcecaoPerifericos
    {
        try
        {
            protocolo.abrirComunicacao();
            setHabilitado(true);
        }catch(ExcecaoPortaSerial e)
        {
            throw new ExcecaoPerifericos(this, e.getCodigo(), e);
        }
    }

    /**
     * Prints a nonfiscal line, or buffers it in the store while a sale coupon is open (bit 4) so
     * finalizaVenda prints it on closing.
     */
    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        long situacao = identificaEstadoFiscal();

        String[] linhasNF = null;
        int contLNF = 0;
        try
        {
            linhasNF = cmosImp.getLinhasNF();
            contLNF  = cmosImp.getQtdLNF();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        // durante o cupom as linhas sao guardadas para impressao no encerramento
        if ((situacao & 4) == 4)
        {
            // At most six lines are buffered; a seventh while the coupon is open is dropped
            // without error.
            if (contLNF < 6)
            {
                linhasNF[contLNF++] = Formatador.justificarTexto(texto, 40, true, ' ');
                try {
                    cmosImp.beginTransaction();
                    cmosImp.setLinhasNF(linhasNF);
                    cmosImp.setQtdLNF(contLNF);
                    cmosImp.commitTransaction();
                } catch (ExcecaoLocal e)
                {
                    protocolo.trataErroCMOS(e, false);
                }
            }
            return;
        }

        // Outside a coupon the line is sent at once as "080" (or "080D" before version 0x10) plus
        // 40 characters.
        String comando = (versaoECF >= 0x10 ? "080" : "080D");

        RetornoIF rc = protocolo.sweda(comando + Formatador.justificarTexto(texto, 40, true, ' '),
            7, false, 12000);
        protocolo.testaRetornoIF(rc);
    }

    /**
     * Opens a nonfiscal coupon: version 0x10 and later send "13S" and wait 40 seconds, older
     * versions send "19"; the common tail stores state 8.
     */
    public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        setFlagReenvio(false);

        RetornoIF rc;

        if (versaoECF >= 0x10)
        {
            rc  = protocolo.sweda("13S", 7, false, 16000);
            protocolo.testaRetornoIF(rc);

            try
            {
                Thread.sleep(40000);
            } catch (InterruptedException e)
            {
            }

            try
            {
                cmosImp.beginTransaction();
                cmosImp.setReenvioAut(false);
                cmosImp.setForcaCNF(true);
                cmosImp.commitTransaction();
            } catch (ExcecaoLocal e)
            {
                protocolo.trataErroCMOS(e, true);
            }
        }
        else
        {
            rc  = protocolo.sweda("19", 7, false, 16000);
            protocolo.testaRetornoIF(rc);
        }
        fimCmdComum(rc, 16000, 8);
    }

    /**
     * Opens a non-vinculated coupon tied to a payment code from 1 to 10 and stores its COO and
     * code for finalizaCNV; non-numeric codes become 0 and are rejected with PER781.
     */
    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        int  posicao = 0;

        // On a resend, bit 0x40 in the state means the coupon is already open, so no command is
        // sent and only the COO and store are refreshed.
        if (flagReenvioComando && ((getEstadoFiscal() & 0x40) > 0))
            posicao = 1;

        int codPgt;
        try
        {
            codPgt = Integer.parseInt(codFormaPagamento);
        } catch (NumberFormatException e)
        {
            codPgt = 0;
        }

        if( codPgt < 1 || codPgt > 10 )
        {
            ExcecaoErroImpressora e = new ExcecaoErroImpressora("PER781");
            e.setComandoAceito(false);
            e.setPodeReenviar(false);
            throw e;
        }

        if (posicao == 0)
        {
            RetornoIF rc;
            if (versaoECF >= 0x10)
            {
                String tabANF[] = null;
                try
                {
                    tabANF = cmosImp.getTabANF();
                } catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e, false); }

                // The title is found by "&COMPROVANTE", then "&RECEBIMENTO", then slot 0; slot 5
                // gives the command "1906" followed by six spaces.
                int indTitulo = getIndiceANF("&COMPROVANTE", tabANF);

                if (indTitulo < 0)
                {
                    indTitulo = getIndiceANF("&RECEBIMENTO", tabANF);

                    if (indTitulo < 0)
                        indTitulo = 0;
                }
                rc = protocolo.sweda("19" + Formatador.justificarTexto("" + (indTitulo+1),2,false, '0')
                        + "      ", 7, false, 16000);
            }
            else
            {
               rc  = protocolo.sweda("19", 7, false, 16000);
            }

            CSIDebug.println("Sweda::iniciaCNV::vou testar o retorno do envio.");
            protocolo.testaRetornoIF(rc);
            CSIDebug.println("Sweda::iniciaCNV::vou ler o COO");

            try
            {
                // Errors from the tail, including storing state 64 (0x40), are marked not accepted
                // but resendable; the resend test above checks that same bit.
                fimCmdComum(rc, 16000, 64);
            } catch (ExcecaoErroImpressora e)
            {
                e.setComandoAceito(false);
                e.setPodeReenviar(true);
                throw e;
            }
        }

        String COO = null;
        RetornoIF  rc2 = protocolo.sweda27('1', 16000);

        if (rc2.codRet == 0)
            COO = new String(info.s27_seq);
        else
            System.out.println("ret != ok");

        System.out.println("xxxxx   COO = " + COO);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setReenvioAut(false);
            cmosImp.setForcaCNF(false);
            cmosImp.setCOO(COO);
            cmosImp.setPagtoCNF(codPgt);
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }
    }

    public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora
    {
      iniciaCupomVenda(identificacaoCliente, "", "");
    }

    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora
    {
        iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
    }

    /**
     * Opens a sale coupon; requires bit 2 in the state, otherwise PER703 is thrown without sending
     * anything.
     */
    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco) throws ExcecaoErroImpressora
    {
        boolean validaCNF = getFlagReenvio();
        setFlagReenvio(false);

        long  situacao = identificaEstadoFiscal();

        if ((situacao & 2) != 2)
        {
            CSIDebug.println("ImpressoraFiscalSweda::iniciaCupomVenda() -> estado = "+ situacao);
            ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER703", -703);
            e.setComandoAceito(false);
            e.setPodeReenviar(false);
            throw e;
        }

        // Totals are copied into both tables and the day counters for cancellations and discounts
        // are kept as this coupon's baselines.
        atualizaTotaisTributacoes(TOT_TRIB_TODAS);

        RetornoIF rc = protocolo.sweda27('1', 16000);
        protocolo.testaRetornoIF(rc);

        long inicioCancItem = Long.parseLong(new String(info.s27_dia_itemCancValor));
        long inicioDesc     = Long.parseLong(new String(info.s27_dia_descontosTotal));
        long inicioCancel   = Long.parseLong(new String(info.s27_dia_vendCancTotal));

        String comando = "17";
        // From version 0x10 the customer id follows "17" as 20 characters; older versions send
        // "17" alone.
        if (versaoECF >= 0x10)
          comando += Formatador.justificarTexto(identificacaoCliente, 20, true, ' ');
        rc = protocolo.sweda(comando, 7, false, 16000);

        // cupom ja aberto no ECF: considera o comando aceito
        if (rc.codRet != 0)
        {
            situacao = atualizaEstadoFiscalECF();
            if ((situacao & 4) == 4)
                rc.codRet = 0;
        }
        protocolo.testaRetornoIF(rc);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setIdentCli(Formatador.justificarTexto(identificacaoCliente, 20, true, ' '));
            cmosImp.setQtdLNF(0);

            cmosImp.setItemQuant(CSIBigDecimal.ZERO);
            cmosImp.setItemPUnit(CSIBigDecimal.ZERO);
            cmosImp.setItemPTotal(CSIBigDecimal.ZERO);

            String[] linhasNF = new String[6];
            for (int i=0; i<6; i++)
                linhasNF[i] = "";

            cmosImp.setLinhasNF(linhasNF);

            cmosImp.setQtdVinc(0);
            cmosImp.setReenvioAut(false);
            cmosImp.setForcaCNF(false);

            cmosImp.setCancInicio(inicioCancel);
            cmosImp.setDescInicio(inicioDesc);
            cmosImp.setCancItemInicio(inicioCancItem);
            cmosImp.setIdentCli(identificacaoCliente);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e,true); }

        // State 131076 (0x20000 + 4) is the value atualizaEstadoFiscalECF gives for an open sale
        // with no payment yet, and totalizaCupom requires its 0x20000 bit.
        fimCmdComum(rc, 16000, 131076);
    }

    /**
     * Opens a vinculated coupon for the last COO and raises the stored count; if the store asks
     * for a forced nonfiscal coupon, iniciaCNF runs instead.
     */
    public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        String COO = null;
        String idCli = null;
        boolean forcaCNF = false;
        int  comprovante = 0;

        try
        {
            COO        = cmosImp.getCOO();
            System.out.println("em iniciaCV()  COO = "+COO);
            idCli      = cmosImp.getIdentCli();
            comprovante = cmosImp.getQtdVinc();
            forcaCNF   = cmosImp.getForcaCNF();
        } catch(ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        if (forcaCNF)
        {
            iniciaCNF();
            return;
        }

        String comando = "19";

        // From version 0x10 the command is "19", "00", four-digit COO, two-digit payment code and
        // 20-character customer id; older versions send "19" alone.
        if (versaoECF >= 0x10)
        {
            comando += "00";
            comando += Formatador.justificarTexto(COO, 4, false, '0');
            comando += Formatador.justificarTexto(codFormaPagamento, 2, false, '0');
            comando += Formatador.justificarTexto(idCli, 20, true, ' ');
        }

        RetornoIF rc = protocolo.sweda(comando, 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        try
        {
            cmosImp.beginTransaction();
            cmosImp.setQtdVinc(++comprovante);
            cmosImp.setReenvioAut(false);
            cmosImp.setForcaCNF(false);
            cmosImp.commitTransaction();
        } catch(ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, true);
        }

        // The common tail stores state 128 (0x80).
        fimCmdComum(rc, 16000, 128);
    }

    /**
     * Opens the day; requires bit 1, otherwise PER702, then sends "13" ("13N" from version 0x10),
     * waits 15 seconds and resets the stored baselines.
     */
    public void iniciaDia() throws ExcecaoErroImpressora
    {
        boolean validaReenvio = getFlagReenvio();
        setFlagReenvio(false);

        long  situacao = identificaEstadoFiscal();

        if ((situacao & 1) != 1)
        {
            ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER702", -702);
            e.setComandoAceito(false);
            e.setPodeReenviar(false);
            throw e;
        }

        RetornoIF rc = protocolo.sweda("13"+(versaoECF >= 0x10 ? "N": ""), 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        try
        {
            Thread.sleep(15000);
        }catch(Exception er){ }

        try
        {
            // The opening date is read from the printer clock after the command;
            // getLeituraDataUltimaAbertura later returns this value.
            cmosImp.setDataAbertura(getLeituraDataAtual());
            cmosImp.beginTransaction();
            cmosImp.setCancItemInicio(0);
            cmosImp.setDescInicio(0);
            cmosImp.setCancInicio(0);
            // Start totals are zeroed so the first coupon's figures are measured from zero.
            long[] tInicio = new long[tamTabTrib];
            for (int i=0; i<tamTabTrib; i++)
                tInicio[i] = 0;

             cmosImp.setTabTribValInic(tInicio);
            cmosImp.commitTransaction();
        }catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e,true); }
        fimCmdComum(rc, 16000, 2);
    }

    /**
     * Sends "36S" with no check of its own; fimCmdComum tests the reply.
     */
    public void iniciaHorarioVerao() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        RetornoIF rc = protocolo.sweda("36S", 7, false, 16000);
        fimCmdComum(rc, 16000, 0);
    }

    /**
     * Only clears the resend flag; no command is sent.
     */
    public void inicializaTabelaAliquotas() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
    }

    public void liberaRecursos()
    {
        protocolo.fecharComunicacao();
    }

    public void limpaErroPendente()
    {
    }

    /**
     * Console tool: opens the port given in args[1..5] and sends each non-empty line of a file
     * after the operator presses Enter.
     */
    private static void inicializaImpressora(String[] args, String arquivo)
    {
        ProtocoloSweda protocolo  = null;
        try
        {
            protocolo = ProtocoloSweda.getInstanciaProtocolo(args[1],args[2],args[3],args[4],args[5]);
        } catch (ExcecaoLocal e)
        {
            System.out.println("ImpressoraFiscalSweda::inicializaImpressora()"
             +" -> Erro obtendo protocolo");
            return;
        }

        BufferedReader arq;
        try
        {
            protocolo.abrirComunicacao();
            arq = null;
        } catch (Exception e)
        {
            System.out.println("ImpressoraFiscalSweda::inicializaImpressora()"
             +" -> Erro abrindo comunicacao com impressora");
            return;
        }

        try
        {
            arq = new BufferedReader(new FileReader(arquivo));
            String cmd = null;

            do
            {
                cmd = arq.readLine();
                if ((cmd != null) && !cmd.equals(""))
                {
                    Console.leString("Tecle [ENTER] p/ enviar '"+ cmd +"'");
                    // The last character of each line is removed before sending.
                    cmd = cmd.substring(0, cmd.length()-1);
                    protocolo.sweda(cmd, -1, false, 3000);
                }
            } while(cmd != null);

        } catch (FileNotFoundException e)
        {
            System.out.println("ImpressoraFiscalSweda::inicializaImpressora()"
                +" -> Arquivo de inicializacao nao encontrado!");
        } catch (IOException e)
        {
            System.out.println("ImpressoraFiscalSweda::inicializaImpressora() -> Erro de I/O");
        } finally
        {
            protocolo.fecharComunicacao();
            if (arq != null)
                try { arq.close(); } catch(Exception e){}
        }
    }

    /**
     * With only a port name it runs ImpressoraFiscal.main at 9600 baud, 8 data bits, no parity, 1
     * stop bit; a second argument selects the command file mode.
     */
    public static void main(String args[])
    {
        if ((args.length < 1) || (args.length > 2))
        {
            System.out.print("Por favor, especifique o nome da porta serial ");
            System.out.println("na linha de comando.");
            System.out.println("Exemplo: java com.fensaro.devices.sweda.ImpressoraFiscalSwedaIFS7000_2 COM1");
            System.exit(1);
        }

        String[] params = new String[6];
            params[0] = "com.fensaro.devices.sweda.ImpressoraFiscalSwedaIFS7000_2";
            params[1] = args[0];
            params[2] = "9600";
            params[3] = "8";
            params[4] = "N";
            params[5] = "1";

        if (args.length == 1)
            ImpressoraFiscal.main(params);
        else
            inicializaImpressora(params, args[1]);
    }

    /**
     * Registers a payment; values of zero or less are rejected with PER786 before sending
     * anything.
     */
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora
    {
        getFlagReenvio();
        setFlagReenvio(false);

        if (valorPago.lesserOrEquals(CSIBigDecimal.ZERO))
        {
            ExcecaoErroFiscal e = new ExcecaoErroFiscal("PER786", -786);
            e.setComandoAceito(false);
            e.setPodeReenviar(false);
            throw e;
        }

        String  comando = "10";
        comando = comando+ Formatador.justificarTexto(codPagamento, 2, false, '0');
        // Amount in cents with 12 digits: code "3" and 25.50 give "1003000000002550".
        long lTemp = valorPago.movePointRight(2).longValue();
        comando = comando+ Formatador.justificarTexto(""+lTemp, 12, false, '0');

        RetornoIF rc = protocolo.sweda(comando, 7, false, 16000);
        protocolo.testaRetornoIF(rc);

        boolean concluido = false;

        long situacao = 4;

        // The coupon counts as concluded when sweda28 shows nothing due; a failed read leaves it
        // not concluded.
        RetornoIF rc2 = protocolo.sweda28(16000);
        if (rc2.codRet == 0)
        {
            atualizaInformacoesSw28(info);
            concluido = !rS28.flagFalta;
        }

        if (versaoECF == 3 && concluido)
        {
            String idCli = "";
            try
            {
                idCli = cmosImp.getIdentCli().trim();
            } catch (ExcecaoLocal e)
            {
                protocolo.trataErroCMOS(e, false);
            }

            if (!idCli.equals(""))
            {
                String tipo = "02";

                // The id type is "01" for ids under 14 characters or 14 characters with a fourth
                // character below '0', such as '.', and "02" otherwise.
                if ((idCli.length() < 14) || ((idCli.length() == 14) && (idCli.charAt(3) < '0')))
                    tipo = "01";

                idCli = Formatador.justificarTexto(idCli, 30, true, ' ');
                rc = protocolo.sweda("060" + tipo + idCli, 7, false, 16000);
            }
        }

        // Concluded gives 1048580 (4 + 0x100000), otherwise 524292 (4 + 0x80000), the same values
        // atualizaEstadoFiscalECF uses; the last reply, including "060", is tested by fimCmdComum.
        situacao += (concluido ? 1048576 : 524288);
        fimCmdComum(rc, 0, situacao);
    }

    /**
     * The receipt description is ignored; this delegates to the two-argument version.
     */
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago, String descrRecebimentos)
        throws ExcecaoErroImpressora
    {
        recebePagamento(codPagamento, valorPago);
    }

    public void reset() throws ExcecaoErroImpressora
    {
    }

    /**
     * Adds missing ANF descriptions to the printer and returns in codigos the code for each one
     * found; the result lists the names still missing.
     */
    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        String[] tabCMOS = null;
        try
        {
            tabCMOS = cmosImp.getTabANF();
        }catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e, false); }

        Vector descANFs;
        descANFs = obterDescricoesComprovantes(tabCMOS);

        boolean achou;
        String  tmp, tmp2;

        int qtdNovos = 0;
        String comando  = "38";
        int tamTabFixa;

        // From version 0x10 the add command carries the "&COMPROVANTE" title and all known
        // descriptions are compared; older versions compare only the first seven.
        if (versaoECF >= 0x10)
        {
            comando += "N&COMPROVANTE   ";
            tamTabFixa = descANFs.size();
        }
        else
            tamTabFixa = 7;

        for (int i=0; i<anfs.length; i++)
        {
            achou = false;
            tmp = anfs[i].trim().toUpperCase();

            if (!tmp.equals(""))
            {
                // Names are compared as 14 upper-case characters against characters 1 to 14 of
                // each stored description, so stored entries must be at least 15 characters long.
                tmp = Formatador.justificarTexto(tmp, 14, true, ' ');

                for (int j=0; j<tamTabFixa; j++)
                {
                    tmp2 = (String)descANFs.get(j);

                    if (tmp2.substring(1,15).equals(tmp))
                    {
                        achou = true;
                        break;
                    }
                }
            }

            if (!achou)
            {
                comando += "+"+tmp;
                qtdNovos++;
            }
        }

        if (qtdNovos > 0)
        {
            // The add command's reply is not tested; after 500 ms the table is reread and matching
            // below shows what the printer accepted.
            protocolo.sweda(comando, 7, false, 12000);

            try
            {
                Thread.sleep(500);
            }catch(Exception ex){ }

            atualizaTabelaANF();
            try
            {
                tabCMOS = cmosImp.getTabANF();
            } catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e, false); }
        }

        int indComprovantes;
        // From version 0x10 the code is the title index plus 2 plus the position, the 1-based
        // slot: title at index 9 gives code "11" for the first; older versions use 11 plus the
        // position.
        if (versaoECF >= 0x10)
            indComprovantes = getIndiceANF("&COMPROVANTE", tabCMOS)+2;
        else
            indComprovantes = 11;

        descANFs = obterDescricoesComprovantes(tabCMOS);
        int qtdOk = 0;

        for (int i=0; i<anfs.length; i++)
        {
            codigos[i] = "";
            tmp = anfs[i].trim().toUpperCase();
            if (!tmp.equals(""))
            {
                tmp = Formatador.justificarTexto(tmp, 14, true, ' ');
                for (int j=0; j<descANFs.size(); j++)
                {
                    tmp2 = (String)descANFs.get(j);

                    if (tmp2.substring(1,15).equals(tmp))
                    {
                        codigos[i] = Formatador.justificarTexto(""+(indComprovantes+j),
                            2,false,'0');
                        qtdOk++;
                        break;
                    }
                }
            }
        }
        // The returned array holds only the names that got no code, in input order.
        String[] retorno = new String[anfs.length - qtdOk];

        if (qtdOk != anfs.length)
        {
            int j = 0;
            for (int i=0; i<anfs.length; i++)
                if (codigos[i].equals(""))
                    retorno[j++] = anfs[i];
        }
        return(retorno);
    }

    /**
     * Adds missing payment names to the printer's ten-slot table, retries until the reread table
     * matches, and returns codes as 1-based slots for found names and the names still unmatched.
     */
    public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos)
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        String[] tabCMOS = null;
        try
        {
            tabCMOS = cmosImp.getTabPagtos();
        }catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e, false); }

        Vector  descPgts = new Vector();
        Vector  novas    = new Vector();
        boolean repetiu;
        String  tmp;
        boolean emite;
        int nPgts = 0;

        for (int i=0; i<formasPagamentos.length; i++)
        {
            tmp = formasPagamentos[i].trim().toUpperCase();
            emite = emiteComprovante[i];
            // Duplicates and blank names are skipped; each kept name is marked new when its
            // trimmed form matches none of the ten stored names.
            if (!tmp.equals(""))
            {
                tmp = Formatador.justificarTexto(tmp, 15, true, ' ');

                repetiu = false;

                for (int j=0; j<nPgts; j++)
                {
                    if (tmp.equals((String)descPgts.get(j)))
                    {
                        repetiu = true;
                        break;
                    }
                }

                if (!repetiu)
                {
                    tmp = Formatador.justificarTexto(tmp, 15, true, ' ');
                    descPgts.addElement(tmp);
                    boolean novo = true;

                    for (int k=0; k<10; k++)
                    {
                        if (tmp.trim().equals(tabCMOS[k].trim()))
                        {
                            novo = false;
                            break;
                        }
                    }
                    novas.addElement(new Boolean(novo));
                    nPgts++;
                }
            }
        }

        int qtdNovos = 0;
        String comando  = "39";
        String[] formasCmd = new String[10];
        for (int i=0; i<10; i++)
            formasCmd[i] = Formatador.justificarTexto("",15,true,' ');

        // Before version 21 the command lists the requested names in order from slot 1, up to ten,
        // and is sent whenever any name was requested.
        if (versaoECF < 21)
        {
            qtdNovos = descPgts.size();

            if (qtdNovos > 10) qtdNovos = 10;

            for (int i=0; i<qtdNovos; i++)
            {
                tmp = (String)descPgts.get(i);
                formasCmd[i] = tmp;
                comando += tmp;
            }
        }
        else
        {
            // mantem as formas ja gravadas e acrescenta as novas nas posicoes livres do final
            int livres = 0;
            // From version 21 only the trailing blank slots are free; with 3 filled slots, 7 free
            // and 2 new names the command is "39" plus five "S"-prefixed 15-character entries.
            for (int i=9; i>=0; i--)
                if (tabCMOS[i].trim().equals(""))
                    livres++;
                else
                    break;

            for (int i=0; i<novas.size(); i++)
                if (((Boolean)novas.get(i)).booleanValue())
                    qtdNovos++;

            if (qtdNovos > livres)
                qtdNovos = livres;

            int fixos = 10 - livres;

            for (int i=0; i<fixos; i++)
            {
                tmp = tabCMOS[i];
                formasCmd[i] = tmp;
                comando += "S"+ tmp;
            }

            int i = 0, j = 0;
            while (i < qtdNovos)
            {
                if(((Boolean)novas.get(j)).booleanValue())
                {
                    tmp = (String)descPgts.get(j);
                    formasCmd[i+fixos] = tmp;
                    comando     += "S"+ tmp;
                    i++;
                }
                j++;
            }
        }

        // Up to five attempts: send, wait 4 seconds on a good reply, reload the table and compare
        // each slot with the expected list, waiting again on a mismatch.
        int retry = 0;
        boolean atualizadoOk = true;
        do {
            atualizadoOk = true;
            if (qtdNovos > 0)
            {
                RetornoIF rc = protocolo.sweda(comando, 7, false, 12000);
                if(rc.codRet == 0) {
                    try
                    {
                        Thread.sleep(4000);
                    }catch(Exception ex){ }
                }

                atualizaTabelaPagtos();

                try
                {
                    tabCMOS = cmosImp.getTabPagtos();
                } catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e, false); }

                for (int i=0; i<10; i++)
                {
                    if (!tabCMOS[i].trim().equals(formasCmd[i].trim())) {
                        atualizadoOk = false;
                        break;
                    }
                }
                if (!atualizadoOk) {
                    try {
                        Thread.sleep(4000);
                    }catch(Exception ex){}
                }
                retry++;
            }
        } while((!atualizadoOk) && (retry < 5));

        long situacao = 0;
        try {
            situacao = cmosImp.getSituacao();
        }catch(ExcecaoLocal e){
            protocolo.trataErroCMOS(e, false);
        }

        // After five attempts while the state has bit 1, PER701 is thrown.
        if ((retry == 5) && ((situacao & 1) == 1))
            throw new ExcecaoErroFiscal("PER701");

        int qtdOk = 0;
        for (int i=0; i<formasPagamentos.length; i++)
        {
            codigos[i] = "";
            tmp = formasPagamentos[i].trim().toUpperCase();
            if (!tmp.equals(""))
            {
                tmp = Formatador.justificarTexto(tmp, 15, true, ' ');
                for (int j=0; j<10; j++)
                {
                    if (tabCMOS[j].equals(tmp))
                    {
                        codigos[i] = Formatador.justificarTexto(""+(j+1), 2, false, '0');
                        CSIDebug.println("forma de pgto sicronizada "+ tmp+ "codigo:"+(j+1));

                        qtdOk++;
                        break;
                    }
                }
            }
        }
        String[] retorno = new String[formasPagamentos.length - qtdOk];

        if (qtdOk != formasPagamentos.length)
        {
            int j = 0;
            for (int i=0; i<formasPagamentos.length; i++)
                if(codigos[i].equals(""))
                {
                    retorno[j++] = formasPagamentos[i];
                    CSIDebug.println("forma de pgto nao sicronizada "+ formasPagamentos[i]);
                }
        }
        return(retorno);
    }

    /**
     * Matches each requested tax to a stored slot by rate in hundredths and first identifier
     * letter; codigos gets the identifier or null, and unmatched names are returned.
     */
    public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos)
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        int[]    aliqCMOS  = null;
        String[] idCMOS    = null;

        try
        {
            aliqCMOS  = cmosImp.getTabTribAliquota();
            idCMOS    = cmosImp.getTabTribIdent();
        }catch(ExcecaoLocal e){ protocolo.trataErroCMOS(e, false); }

        int quant = 0;
        int iTmp;


        for (int i=0; i<tributacoes.length; i++)
        {
            codigos[i] = null;

            // On version 3 a name starting with 'S' maps straight to slot 18, the identifier added
            // only for that version.
            if ((tributacoes[i].charAt(0) == 'S') && (versaoECF == 3))
            {
                codigos[i] = idCMOS[18];
                quant++;
            }
            else
            {
                // An 18.00 rate becomes 1800, the unit the tax table stores; the first matching
                // slot wins.
                iTmp = aliquotas[i].movePointRight(2).intValue();

                for (int j=0; j<tamTabTrib; j++)
                {
                    if ((aliqCMOS[j] == iTmp) && (tributacoes[i].charAt(0) == idCMOS[j].charAt(0)))
                    {
                        codigos[i] = idCMOS[j];
                        quant++;
                        break;
                    }
                }
            }
        }
        String[] retorno = null;

        if (quant == tributacoes.length)
            retorno = new String[0];
        else
        {
            retorno = new String[tributacoes.length-quant];
            int j = 0;

            for (int i=0; i<tributacoes.length; i++)
                if (codigos[i] == null)
                    retorno[j++] = tributacoes[i];
        }
        return(retorno);
    }

    /**
     * Adds to a nonfiscal accumulator: "07", two-digit code, 12-digit amount in cents.
     */
    public void somaEmANF(String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        String comando  = "07"+ Formatador.justificarTexto(codANF, 2, false, '0');
        comando = comando+ Formatador.justificarTexto(""+valor.movePointRight(2).longValue(), 12, false, '0');
        RetornoIF rc = protocolo.sweda(comando, 7, false, 16000);
        protocolo.testaRetornoIF(rc);
        fimCmdComum(rc, 16000, 0);
    }

    /**
     * Totals the coupon: requires bit 0x20000, checks the printer's amount due against totalVendas
     * in cents (PER751 on mismatch), applies an optional discount and stores 262148.
     */
    public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal,
        String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        long estado = identificaEstadoFiscal();

        if ((estado & 0x20000) != 0x20000)
        {
            ExcecaoErroImpressora e = new ExcecaoErroFiscal("PER788", -788);
            e.setComandoAceito(false);
            e.setPodeReenviar(false);
            throw e;
        }

        RetornoIF rc = protocolo.sweda28(16000);
        protocolo.testaRetornoIF(rc);

        long aReceber = Long.parseLong(new String(info.s28_falta));

        if (aReceber != totalVendas.movePointRight(2).longValue())
        {
           ExcecaoErroImpressora e = new ExcecaoErroFiscal("PER751", -751);
           e.setComandoAceito(false);
           e.setPodeReenviar(false);
           throw e;
        }

        // The status reply is reused with code 0 so the common tail passes when no discount is
        // sent.
        rc.codRet = 0;

        if (descontoTotal.greater(CSIBigDecimal.ZERO))
        {
            String comando = "03";
            // Discount command: "03", 10-character description, 12-digit amount, plus "S" from
            // version 0x10.
            comando = comando+ Formatador.justificarTexto(descrDesconto, 10, true, ' ');
            long lTemp = descontoTotal.movePointRight(2).longValue();
            comando = comando+ Formatador.justificarTexto(""+lTemp, 12, false, '0');

            if (versaoECF >= 0x10)
                comando += "S";

            rc = protocolo.sweda(comando, 7, false, 16000);
            protocolo.testaRetornoIF(rc);
        }

        // 262148 is 0x40000 + 4, the bit atualizaEstadoFiscalECF uses to keep the totaled state.
        fimCmdComum(rc, 0, 262148);
    }

    /**
     * Only clears the resend flag; the operator code is not sent.
     */
    public void trocaOperador(String codOperador) throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
    }

    /**
     * Authenticates a document, retrying while the printer answers -8 and sending "25" after
     * failure (and always on older versions).
     */
    public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws ExcecaoErroImpressora,
                                                                                          ExcecaoComandoNaoSuportado
    {
        setFlagReenvio(false);

        String comando = null;
        RetornoIF rc = null;

        if ( versaoECF >= 0x10 )
        {
            boolean reenvioAut = false;

            try
            {
                reenvioAut = cmosImp.getReenvioAut();
            }catch(ExcecaoLocal e)
            {
                protocolo.trataErroCMOS(e, false);
            }

            // The first attempt sends "200N               0S"; once an authentication succeeded,
            // reenvioAut selects "26".
            if (!reenvioAut)
                comando = "200N               0S";
            else
                comando = "26";

            // Up to twelve tries while the reply is -8; any final code other than 0 or -7 is
            // reported as -8.
            for (int i = 0; i < 12; i++) {
                rc = protocolo.sweda(comando, 7, false, 16000);
                if (rc.codRet != -8)
                    break;
            }
            if (rc.codRet != 0 && rc.codRet != -7)
                rc.codRet = -8;

            try
            {
                protocolo.testaRetornoIF(rc);
            } catch (ExcecaoErroImpressora e)
            {
                protocolo.sweda("25", 7, false, 16000);
                throw e;
            }

            try
            {
                cmosImp.beginTransaction();
                cmosImp.setReenvioAut(true);
                cmosImp.commitTransaction();
            }catch(ExcecaoLocal e)
            {
                protocolo.trataErroCMOS(e, true);
            }
        }
        else
        {
            // Older versions send "260" with the first line in 40 characters, or 40 spaces when
            // linhas is null, and pause one second after a non -8 reply.
            comando = "260";
            String linha = "";
            if(linhas != null)
              comando += Formatador.justificarTexto(linhas[0], 40, true, ' ');
            else
              comando += Formatador.justificarTexto("", 40, true, ' ');

            int i = 0;

            for (i = 0; i < 12; i++) {
                rc = protocolo.sweda(comando, 7, false, 16000);
                if (rc.codRet != -8)
                {
                    try
                    {
                       Thread.sleep(1000);
                    }
                    catch(Exception ex)
                    {
                    }
                    break;
                }
            }

            protocolo.sweda("25", 7, false, 16000);

            if (rc.codRet != 0 && rc.codRet != -7)
                rc.codRet = -8;

            protocolo.testaRetornoIF(rc);
        }
        fimCmdComum(rc, 16000, 0);
    }

    public void alinhaDocumento() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
    }

    /**
     * Returns s27_equip as held in the shared buffer, last filled by a sweda27 reading; no command
     * is sent.
     */
    public String getLeituraNumeroSerie() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        return new String(info.s27_equip);
    }

    /**
     * Collects the vinculated coupon descriptions from an ANF table: after "&COMPROVANTE" from
     * version 0x10 (empty when absent), from slot 0 otherwise.
     */
    private Vector obterDescricoesComprovantes(String[] tabANFs) throws ExcecaoErroImpressora
    {
        Vector descComprovantes = new Vector();
        int indComprovantes = 0;

        // a partir da versao 0x10 os comprovantes vem apos o titulo "&COMPROVANTE"
        if (versaoECF >= 0x10)
        {
            indComprovantes = getIndiceANF("&COMPROVANTE", tabANFs);

            if (indComprovantes < 0)
                return descComprovantes;

            indComprovantes++;
        }

        for (; indComprovantes < tabANFs.length; indComprovantes++)
        {
            String tmp = tabANFs[indComprovantes].toUpperCase();

            // Collection stops at the first entry starting with a space or '&', which marks a
            // blank slot or the next title.
            if ((tmp.charAt(0) == ' ') || (tmp.charAt(0) == '&'))
                break;

            descComprovantes.addElement(tmp);
        }
        return descComprovantes;
    }

    /**
     * Copies date, time and amount flags from the sweda28 reply into rS28 and stores the gross,
     * net and due amounts.
     */
    private void atualizaInformacoesSw28(InfoLeituraSweda info)
    {
        System.arraycopy(info.s28_data, 0, rS28.dia, 0, 2);
        System.arraycopy(info.s28_data, 2, rS28.mes, 0, 2);
        System.arraycopy(info.s28_data, 4, rS28.ano, 0, 2);

        if (Integer.parseInt(new String(rS28.ano)) < 80)
        {
            rS28.seculo[0] = '2';
            rS28.seculo[1] = '0';
        }
        else
        {
            rS28.seculo[0] = '1';
            rS28.seculo[1] = '9';
        }

        System.arraycopy(info.s28_hora, 0, rS28.hora, 0, 2);
        System.arraycopy(info.s28_hora, 2, rS28.minuto, 0, 2);

        // Due "000000001000" with net "000000001000" gives flagFalta true and flagReceb false; due
        // all zeros gives flagFalta false.
        rS28.flagFalta = !new String(info.s28_falta).equals("000000000000");
        rS28.flagReceb = !new String(info.s28_falta).equals(new String(info.s28_liquido));

        try
        {
            cmosImp.beginTransaction();
            // The same three amounts go into the Sw28 fields and the Depois fields; vendeProduto
            // reads the stored gross before each item.
            cmosImp.setSw28Bruto(Long.parseLong(new String(info.s28_bruto)));
            cmosImp.setSw28Liquido(Long.parseLong(new String(info.s28_liquido)));
            cmosImp.setSw28Falta(Long.parseLong(new String(info.s28_falta)));
            cmosImp.setBrutoDepois(Long.parseLong(new String(info.s28_bruto)));
            cmosImp.setLiquidoDepois(Long.parseLong(new String(info.s28_liquido)));
            cmosImp.setFaltaDepois(Long.parseLong(new String(info.s28_falta)));
            cmosImp.commitTransaction();
        } catch (ExcecaoLocal e)
        {
            // A storage failure only rolls back; no error reaches the caller, and rS28 is already
            // updated.
            try
            {
                cmosImp.rollbackTransaction();
            } catch (Exception e1) { }
        }
    }

    /**
     * No memory dump is produced; the method returns without doing anything.
     */
    public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
                                               Data dataFinal) throws ExcecaoErroImpressora
    {
    }

    public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial,
                                                 int reducaoFinal)  throws ExcecaoErroImpressora
    {
    }

    /**
     * Sells an item in two stored steps: posCmd 0 sends the item and moves to 1, and an optional
     * discount moves back to 0, so a resend after the item was accepted sends only the discount.
     */
    public  void vendeProduto(String codigo, String descricao, String totalizador,
                             CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
                             CSIBigDecimal valorTotal, String unidade,
                             CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                             String descrDesconto, int layoutLinhaVenda)
                throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);

        boolean vender      = true;
        boolean descontar   = valorDesconto.greater(CSIBigDecimal.ZERO);
        long    brutoAntes  = 0;
        int     posCmd      = 0;

        try
        {
            brutoAntes = cmosImp.getSw28Bruto();
            posCmd     = cmosImp.getPosCmd();
            // Item values are stored before any command so the store holds the sale being
            // attempted.
            cmosImp.beginTransaction();
            cmosImp.setItemPUnit(valorUnitario);
            cmosImp.setItemDesconto(valorDesconto);
            cmosImp.setItemQuant(quantidade);
            cmosImp.setItemPTotal(valorTotal);
            cmosImp.setItemTribut(totalizador);
            cmosImp.commitTransaction();

        } catch (ExcecaoLocal e)
        {
            protocolo.trataErroCMOS(e, false);
        }

        RetornoIF rc;
        String descricaoAdicional = "";

        // sem combinacao exata, os valores originais vao na descricao
        if (!ajustaValoresVendaPesoVariavel(valorUnitario, quantidade, valorTotal))
            descricaoAdicional = " P.Unit: "+ valorUnitario.toString() +"    Qtde: "+ quantidade.toString();

        rc        = new RetornoIF();
        rc.codRet = 0;
        rc.antes  = false;
        CSIDebug.println("ImpressoraFiscalSwedaIFS2000_2::vendeProduto() -> posCmd = "+ posCmd +"");

        if (posCmd == 0)
        {
            String  descTrim = descricao.trim();
            long lTemp;
            String comando = "01";
            // Layout: "01", 13-digit code, 7-digit quantity in thousandths, 9-digit unit price and
            // 12-digit total in cents; 1.234 at 2.51 totalling 3.09 gives "0001234", "000000251",
            // "000000000309".
            comando = comando + Formatador.justificarTexto(codigo.trim(), 13, false, '0');
            lTemp = qtdeCalculada.movePointRight(3).longValue();
            comando = comando + Formatador.justificarTexto(""+lTemp, 7, false, '0');
            lTemp = valorUnitarioCalculado.movePointRight(2).longValue();
            comando = comando + Formatador.justificarTexto(""+lTemp, 9, false, '0');
            lTemp = valorTotal.movePointRight(2).longValue();
            comando = comando + Formatador.justificarTexto(""+lTemp, 12, false, '0');
            comando = comando + Formatador.justificarTexto(descTrim, 24, true, ' ');
            comando = comando + Formatador.justificarTexto(totalizador, 3, true, ' ');

            // Descriptions longer than 24 characters continue, with the extra text, in a
            // 40-character field; otherwise the extra text alone fills it.
            if (descTrim.length() > 24)
            {
                descTrim = descTrim +" "+ descricaoAdicional;
                comando = comando + Formatador.justificarTexto(descTrim.substring(24,
                    descTrim.length()), 40, true, ' ');
            }
            else if(descricaoAdicional.length() > 0)
                comando = comando + Formatador.justificarTexto(descricaoAdicional, 40, true, ' ');

            rc = protocolo.sweda(comando, 7, false, 8000);
            CSIDebug.println("ImpressoraFiscalSwedaIFS2000_2::vendeProduto() -> rc.codRet = "+ rc.codRet +"   rc.antes="+ rc.antes);

            // With a discount pending, antes is forced true so posCmd moves to 1 only when the
            // item reply succeeded.
            if(descontar)
            {
                rc.antes = true;
            }

            if ((rc.codRet == 0) || ((rc.codRet != 0) && (!rc.antes)))
            {
                try {
                    posCmd = 1;
                    cmosImp.beginTransaction();
                    cmosImp.setPosCmd(posCmd);
                    cmosImp.commitTransaction();
                } catch (ExcecaoLocal e)
                {
                    protocolo.trataErroCMOS(e, (!rc.antes));
                }
                CSIDebug.println("ImpressoraFiscalSwedaIFS2000_2::vendeProduto() -> posCmd passou para 1");
            }
            protocolo.testaRetornoIF(rc);
        }

        if (descontar)
        {
            CSIDebug.println("ImpressoraFiscalSwedaIFS2000_2::vendeProduto() -> aplicando desconto...");
            // Discount command: "02", 10-character description, 12-digit amount in cents; success
            // returns posCmd to 0.
            String comando  = "02"+ Formatador.justificarTexto(descrDesconto, 10, true, ' ');
            long lTemp  = valorDesconto.movePointRight(2).longValue();
            comando = comando +Formatador.justificarTexto(""+lTemp, 12, false, '0');
            rc = protocolo.sweda(comando, 7, false, 8000);

            CSIDebug.println("ImpressoraFiscalSwedaIFS2000_2::vendeProduto() -> desconto:"
                             +"  rc.codRet = "+ rc.codRet +"   rc.antes="+ rc.antes);

            if ((rc.codRet == 0) || ((rc.codRet != 0) && (!rc.antes)))
            {
                try
                {
                    posCmd = 0;
                    cmosImp.beginTransaction();
                    cmosImp.setPosCmd(posCmd);
                    cmosImp.commitTransaction();
                } catch (ExcecaoLocal e)
                {
                    protocolo.trataErroCMOS(e, (!rc.antes));
                }
                CSIDebug.println("ImpressoraFiscalSwedaIFS2000_2::vendeProduto() -> posCmd passou para 0");
            }
            protocolo.testaRetornoIF(rc);
        }

        // The tail stores 131076 (0x20000 + 4) and resets posCmd to 0 whatever step was reached.
        fimCmdComum(rc, 0, 131076);

    }

    /**
     * The extra line is ignored; this delegates to the version without it.
     */
    public void vendeProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario,
        CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
        CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto, String descrDesconto,
        int layoutLinhaVenda, String linhaExtra) throws ExcecaoErroImpressora
    {
        vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade,
        valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto,
        layoutLinhaVenda);
    }

    /**
     * No barcode command is sent.
     */
    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao)
        throws ExcecaoErroImpressora
    {
    }

    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora
    {
    }

    /**
     * No command is sent; the method body is empty.
     */
    public void descontoVendaProduto(String codigo, String descricao, String totalizador,
                                     CSIBigDecimal valorUnitario,
                                     CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
                                     String unidade, CSIBigDecimal reducaoBase,
                                     CSIBigDecimal valorDesconto,
                                     String descrDesconto, int numItem) throws ExcecaoErroImpressora {}


    public  void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora
    {
    }

    /**
     * Returns a fixed 0 without reading the printer.
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        return 0;
    }

    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        return new CSIBigDecimal("0.00");
    }

    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI,
            int fonteCodBarra, int larguraCodBarra) throws ExcecaoErroImpressora
    {
    }

    @Override
    public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora
    {
    }

    /**
     * Returns dataInicio unchanged and writes no file.
     */
    @Override
    public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace)
            throws ExcecaoErroImpressora {
        return dataInicio;
    }

    /**
     * The MFD and MF export methods below throw UnsupportedOperationException.
     */
    public boolean gerarArquivoMFD(Data dataInicioMFD, Data dataFimMFD, File arquivo)
    {
          throw new UnsupportedOperationException("Operação não suportada");
    }

    public boolean gerarArquivoMFD(int coo1, int coo2, File arquivo)
    {
          throw new UnsupportedOperationException("Operação não suportada");
    }

    public boolean gerarArquivoMF(Data dataInicioMFD, Data dataFimMFD,
            File arquivo)
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    public boolean gerarArquivoMF(int coo1, int coo2, File arquivo)
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * These getters return null or 0 without contacting the printer.
     */
    @Override
    public String getCNPJUsuario() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public int getContadorCCD() throws ExcecaoErroImpressora {
        return 0;
    }

    @Override
    public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getDescontoISSQN() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getGNF() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getGRG() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getICMSAcrecimo() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getICMSDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getIEUsuario() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getISSAcrecimo() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getISSDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
        return 0;
    }

    @Override
    public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
        return 0;
    }

    @Override
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getMarcaECF() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getModeloECF() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getNomeClienteECF() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
        return 0;
    }

    @Override
    public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getTipoECF() throws ExcecaoErroImpressora {
        return null;
    }

    @Override
    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
        return null;
    }

    /**
     * No command is sent for a nonfiscal coupon with a report name.
     */
    @Override
    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
    }

    @Override
    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora
    {
        return null;
    }

    @Override
    public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens)
            throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    }

    /**
     * These export methods return false and write nothing.
     */
    @Override
    public boolean gerarArquivoMFD(File arquivo)
            throws ExcecaoErroImpressora {
        return false;
    }

    @Override
    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    @Override
    public boolean gerarArquivoMFDTotal(File arquivo)
            throws ExcecaoErroImpressora {
        return false;
    }

    @Override
    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
    }

    /**
     * Binary MFD export is not available; both variants throw ExcecaoErroImpressora.
     */
    public boolean gerarArquivoMFDBinarioPorData(Data dataInicial, Data dataFinal, File arquivo)
    throws ExcecaoErroImpressora
    {
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }

    public boolean gerarArquivoMFDBinarioIntervaloCOO(int coo1, int coo2, File arquivo)
    throws ExcecaoErroImpressora
    {
        throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
}
