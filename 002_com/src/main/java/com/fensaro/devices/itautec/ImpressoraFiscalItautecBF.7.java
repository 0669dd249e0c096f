/*
 * Drives a fiscal printer by building byte frames, sending them through proto.enviaRecebeCmdo with
 * a timeout and checking each reply with testaRetornoIF before any local state is touched. Every
 * frame starts with an opcode, a zero byte, a length byte equal to the frame size minus three, and
 * two zero bytes, followed by the payload. Opening methods set cache.numCoo to -1, reset the
 * comment-line count in cmos and then write the new situation into cmosImp inside
 * beginTransaction/commitTransaction, passing local errors to proto.trataErroCMOS. The retry flag
 * is cleared before each document-opening send. The payment methods read back the received and due
 * totals to decide whether to close the payment phase and post change.
 */
package com.fensaro.devices.itautec;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF
{
    // Variáveis
    private CacheLeituraItautec cache = null;
    /**
     * Generic CMOS store; each document opening here resets its comment-line count to zero.
     */
    private CMOS                cmos  = null;
    /**
     * Printer-specific CMOS store holding the fiscal situation bit mask, counters, COO and the
     * linked-payment table; writes are grouped in transactions.
     */
    private CMOSItautec         cmosImp = null;
    protected ProtocoloItautecBF proto     = null;

    /**
     * Opens a non-fiscal receipt on a management report index; codigosANF must be null or empty,
     * and relGer must parse as an integer in 116..131 inclusive (e.g. "120" is sent as byte 120;
     * "115" gives PER760, and non-numeric text makes parseInt throw).
     */
    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora,  ExcecaoComandoNaoSuportado
    {
        if ((codigosANF != null) && (codigosANF.length > 0))
             throw new ExcecaoComandoNaoSuportado();
        int    indRelGer = Integer.parseInt(relGer);
        if ((indRelGer < 116) || (indRelGer > 131))
            throw new ExcecaoErroImpressora("PER760");
        else
        {
            byte[] cmd = new byte[6];

            // Invalidated before sending so a later COO read does not reuse the previous
            // document's value.
            cache.numCoo = -1;

            // O comando para iniciar o Cupom Não-Fiscal é:
            // DCh + índice do relatório gerencial
            cmd[0] = (byte) 0xDC;
            cmd[1] = 0;
            cmd[2] = 0x03;
            cmd[3] = 0;
            cmd[4] = 0;
            cmd[5] = (byte) indRelGer;

            // The retry flag is cleared so this opening is treated as a fresh command, not a
            // resend.
            setFlagReenvio(false);
            RetornoIF rc  = proto.enviaRecebeCmdo(cmd, false, 20000);
            proto.testaRetornoIF(rc);

            try
            {
                // A failure of the generic CMOS is mapped to PER730 and aborts before cmosImp is
                // updated.
                cmos.setQuantLinhasComentario(0);
            }
            catch(ExcecaoNaoLocal e)
            {
                throw new ExcecaoErroImpressora("PER730");
            }

            try
            {
                cmosImp.beginTransaction();
                // Situation 8L marks a non-fiscal document open; recebePagamento tests this bit
                // when deciding whether a payment is linked.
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

    /**
     * Opens an unlinked receipt; the payment code is not sent to the printer, it is only stored in
     * cmosImp for the later closing step.
     */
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

        // The five payload bytes are all zero.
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
            // Resets non-fiscal line count, linked counter, payment count and accumulated value so
            // the new receipt starts from zero.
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

    /**
     * Opens a credit/debit slip tied to the current COO and to the position of codFormaPgto in the
     * linked-payment sequence; the valor argument is not used in the frame.
     */
    public void iniciaCV(String codFormaPgto, CSIBigDecimal valor) throws
                          ExcecaoErroImpressora,  ExcecaoComandoNaoSuportado
    {
        int seqFormaPgto = -1;
        byte[] coo        = new byte[0];

        // Busca o COO em BCD
        try
        {
            // The COO text is converted to BCD and must take exactly three bytes; any other length
            // is raised as local error PER44 and handled like a CMOS failure.
            coo = ImpressoraFiscalItautecBF.strToBcd(cmosImp.getCOO());
            if (coo.length != 3)
                 throw new ExcecaoLocal("PER44");
        }
        catch(ExcecaoLocal e)
        {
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
            // getVincSeq gives the index of this payment code among the linked payments recorded
            // by recebePagamento; -1 stays if it is not found.
            seqFormaPgto = cmosImp.getVincSeq(codFormaPgto);
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }

        // No linked payment for this code means there is nothing to attach the slip to, so PER701
        // is raised before anything is sent.
        if (seqFormaPgto == -1)
            throw new ExcecaoErroFiscal("PER701");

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
            // Situation 128L marks a linked slip open.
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

    /**
     * Convenience overload with empty name and address.
     */
    public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora
    {
        iniciaCupomVenda(identificacaoCliente, "", "");
    }

    /**
     * Convenience overload with empty address.
     */
    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora
    {
        iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
    }

    /**
     * Opens a fiscal sale receipt; identificacaoCliente is trimmed, so it must not be null, and
     * name, id and address are cut to 30, 20 and 79 characters.
     */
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

        // Five header bytes plus the three texts plus four zero bytes (one after each text and a
        // final extra one). Example: name "ANA", id "123", empty address gives tam 6, a 15-byte
        // frame, cmd[2] = 12, ANA at 5..7, zero at 8, 123 at 9..11 and zeros at 12, 13 and 14.
        byte[] cmd = new byte[9 + tam];

        cmd[0] = (byte) 0x8D;
        cmd[1] = 0;
        // At most 6 + 129 = 135, so the length still fits in one unsigned byte.
        cmd[2] = (byte) (6 + tam);
        cmd[3] = 0;
        cmd[4] = 0;

        // desloc counts bytes written after the header; each terminator advances it by one so the
        // next field starts right after it.
        int desloc = 0;
        
        if (tamNome > 0)
        {
            // Byte count is taken from the character count, so each character is expected to
            // encode as one byte in the default charset.
            System.arraycopy(nomeCliente.getBytes(), 0, cmd, 5, tamNome);
            desloc = tamNome;
        }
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
            // 131076L has bit 4L set, one of the two bits recebePagamento tests for linked
            // payments; unlike the other openings, a CMOS error here is handled with the false
            // flag.
            cmosImp.setSituacao(131076L);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal e)
        {
            proto.trataErroCMOS(e, false);
        }
    }

    /**
     * Opens the fiscal day: issues a reading X, records the day as open with the printer's date,
     * refreshes the tables, then prints a 0,01 unlinked receipt.
     */
    public void iniciaDia() throws ExcecaoErroImpressora
    {
        // The flag must be read before it is cleared below, because it tells whether this call is
        // a resend.
        boolean flagReenvio = getFlagReenvio();  // Salvar o estado do reenvio
        long    estado      = getEstadoFiscal();
        setFlagReenvio(false);

        // On a resend, bit 2L already set means the earlier attempt opened the day, so the call
        // ends quietly instead of failing.
        if (flagReenvio && (estado & 2L) == 2L)
            return;

        // Without a resend, an already open day is an error.
        if ((estado & 2L) == 2L)
            throw new ExcecaoErroFiscal("PER734");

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
            // An unsupported-command error from the receipt steps is turned into PER04 so the
            // method only exposes ExcecaoErroImpressora.
            iniciaCNV("60");
        }
        catch (ExcecaoComandoNaoSuportado e)
        {
            throw new ExcecaoErroImpressora("PER04"); // Comando não Suportado
        }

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

    /**
     * Sends the summer-time command; an error that still reports the command as accepted marks
     * summer time active before it is rethrown.
     */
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
            // The error is kept so the flag can be set before it propagates.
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

    /**
     * Reads the serial number first, refreshes the ANF, payment and tax tables and tax totals, and
     * only then marks the CMOS as initialized with that serial.
     */
    private void inicializaCMOS() throws ExcecaoErroImpressora
    {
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

    /**
     * Releasing resources just disables the device.
     */
    public void liberaRecursos() throws ExcecaoPerifericos
    {
        desabilita();
    }

    public void limpaErroPendente(){};

    /**
     * Posts one payment, then asks the printer for the totals received and due to decide whether
     * the payment phase is complete and whether change must be posted.
     */
    public void recebePagamento(String  codPagamento,
                                CSIBigDecimal valorPago) throws ExcecaoErroImpressora
    {
        // The amount is sent as text with two decimals and a comma; for a 5-character text the
        // frame is 12 bytes and cmd[2] is 9.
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

        // The payment code must be numeric; its integer value is sent as the payment index byte.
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
        // The received total is the 16 characters from offset 5 of the reply, parsed and divided
        // by CEM with scale 2.
        System.arraycopy(rc.resposta, 5, temp, 0, 16);
        totReceb = totReceb.add(new CSIBigDecimal(new String(temp), 2).divide(cem, 2));

        cmd[0]  = (byte) 0x8A;
        rc = proto.enviaRecebeCmdo(cmd, true, 8000);
        proto.testaRetornoIF(rc);
        temp = new byte[16];
        // For the subtotal reply the 16 characters start at offset 4, one byte earlier than in the
        // received-total reply.
        System.arraycopy(rc.resposta, 4, temp, 0, 16);
        subtot = subtot.add(new CSIBigDecimal(new String(temp), 2).divide(cem,2));

        // Once the amount received covers the total due, command BCh is sent with a shorter
        // 5-second timeout.
        if (totReceb.greaterOrEquals(subtot))
        {
            cmd[0] = (byte) 0xBC;
            rc = proto.enviaRecebeCmdo(cmd, false, 5000);
            proto.testaRetornoIF(rc);
        }

        // Only a strictly larger amount received sends BDh with a zero payload byte; an exact
        // payment skips it.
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

        // The situation is taken from the CMOS, falling back to the printer when the CMOS read
        // fails or has not yet been written (value 0).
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

        // Linked payments are checked only when bit 4L or 8L is set; the code is searched in
        // tabPgtoInd and its flag read from the same position in tabPgtoVinc.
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
            // Every successful payment increments the payment count; linked ones are also appended
            // to the table that iniciaCV searches.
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

    /**
     * Same flow as the two-argument version, but sends command D1h with an 84-character
     * description; a null or blank description falls back to that version.
     */
    public void recebePagamento(String  codPagamento,
                                CSIBigDecimal valorPago,
                                String  descrRecebimento) throws ExcecaoErroImpressora
    {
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
        // The '*' removed by split is put back at the start of the second line.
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

        // The frame is sized for the full 84-character field; a shorter description leaves the
        // unused bytes zero, since new arrays start zeroed.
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
        // Length byte again equals frame size minus three: 8 + tam - 3.
        cmd[pos++]  = (byte) (5 + tam);
        cmd[pos++]  = 0;
        cmd[pos++]  = 0;

        // Header, payment index, amount text with its zero terminator, then the description with
        // its own terminator.
        cmd[pos++]   = (byte) Integer.parseInt(codPagamento);
        System.arraycopy(tmpStr.getBytes(), 0, cmd, pos, tmpStr.length());
        pos += tmpStr.length();
        cmd[pos++] = 0;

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
            // Same completion rule as the two-argument version: received at least the due total
            // closes the payment phase.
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
            // Same situation lookup as above: CMOS first, printer on failure or when 0.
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

        // Same linked-payment check and CMOS update as the two-argument version.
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

    /**
     * Reset is a no-op for this printer.
     */
    public void reset() throws ExcecaoErroImpressora{};    // Não faz nada
}
