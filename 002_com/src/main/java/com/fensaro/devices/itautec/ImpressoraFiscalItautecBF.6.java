package com.fensaro.devices.itautec;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.tiposGerais.ExcecaoHexaInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ByteUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Impressora fiscal Itautec (protocolo BF).
 */
public abstract class ImpressoraFiscalItautecBF extends ImpressoraFiscal implements ConstantesProtocoloItautecBF
{
    /**
     * Guarda as informacoes sobre o conteudo da cache de itens.
     */
    private CacheLeituraItautec cache;

    /**
     * Referencia para a base de dados do periferico.
     */
    private CMOS cmos;

    /**
     * Referencia para a base de dados geral do servico.
     */
    private CMOSItautec cmosImp;

    /**
     * Referencia para o objeto a ser utilizado para a implementacao do protocolo.
     */
    protected ProtocoloItautecBF proto;

    /**
     * Número de linhas de avanço a serem utilizadas ao fechar cupons.
     */
    private int numLinhasAvanco = 2;

    /**
     * Numero serial da maquina fiscal.
     */
    private String serial;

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

}
