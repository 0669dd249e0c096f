/*
 * Drives one fiscal printer (ECF) model over a serial port by reusing the superclass's protocol
 * object and state, and overrides coupon closing, detail-tape export by COO range and printer
 * probing. finalizaCNV closes a non-fiscal coupon in two steps, payment and then close. It stores
 * its progress with setIndicadorPosCmd and reads it back from cmos on a resend, so a retried call
 * skips a step that already succeeded. The static isConectado and obterInfoECF probe a printer
 * without an instance. They fetch the protocol for a model value, open the port only if it was
 * closed, send raw read commands, and close the port again only if they opened it.
 */
package com.fensaro.devices.daruma.fs2xxx;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.daruma.RetornoIF;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.util.Map;

public class ImpressoraFiscalDarumaFS2100 
	extends ImpressoraFiscalDarumaFS2XXX 
{
    /**
     * Passes the serial settings straight through and fixes the remaining superclass arguments; 5
     * is the same value that obterInfoECF(String[]) passes as modeloImp.
     */
    public ImpressoraFiscalDarumaFS2100(CMOS c, String num_serial, 
                              String taxaBaud, String dbits, 
                              String paridade, String stopbit) 
    throws ExcecaoPerifericos
    {
        super(c, num_serial, taxaBaud, dbits, paridade, stopbit, 
              5, 
              50, 
              true, true);
    }

    /**
     * Builds the command as a fixed prefix followed by both COO bounds zero-padded to six digits,
     * so 12 and 345 become 000012000345. envia_cmd_MF writes the reply to arquivo. A bound above
     * 999999 produces more than six digits for that field.
     */
    public void salvaMemoriaFitaDetalheCOO(int coo_ini, int coo_fin, 
                               File arquivo )
    throws ExcecaoErroImpressora {
        String ini = StringUtil.sprintf("\u001cR\u00C9023%06d%06d",
                                         new Object[] {new Integer(coo_ini), new Integer(coo_fin)} ) ;
        protocolo.envia_cmd_MF(ini,arquivo);
    }


    /**
     * Accepts exactly one argument, the port name, and otherwise exits with status 1.
     * ImpressoraFiscal.main receives this class name, the port and the fixed settings 9600 baud, 8
     * data bits, parity N and 2 stop bits.
     */
    public static void main(String args[])
    {
        if (args.length != 1)
        {
            System.out.print("Por favor, especifique o nome da porta serial ");
            System.out.println("na linha de comando.");
            System.out.println("Exemplo: Java com.fensaro.devices.daruma.fs2xxx.ImpressoraFiscalDarumaFS2100 COM1");
            System.exit(1);
        }
        ImpressoraFiscal.main( new String[] {
            "com.fensaro.devices.daruma.fs2xxx.ImpressoraFiscalDarumaFS2100",
            args[0], "9600", "8", "N", "2" } );
    }

    /**
     * Returns without sending anything when that state bit is set. Otherwise it runs payment and
     * then close, resuming at the stored position when the resend flag was set.
     */
    public void finalizaCNV()         
                throws ExcecaoErroImpressora 
    {
        // bit 2 do estado fiscal: cupom fechado
        if ( (getEstadoFiscal() & 2L) != 0L )
        {
            CSIDebug.println("ImpressoraFiscalDarumaFS2100::finalizaCNV() -> "
                             + "cupom ja' fechado, saindo...");
            return;
        }

        // The resend flag is read and cleared before any command is sent, so the next call starts
        // fresh unless something sets the flag again.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;

        // Only a resend trusts the stored position; if payment succeeded earlier the position is
        // 1, so the payment is not received twice. A fresh call resets it to 0 so a stale value
        // from an earlier aborted close is ignored.
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        else
            setIndicadorPosCmd(0);
        String pgto = cmos.getFormaPagamentoDoCNV();
        CSIBigDecimal valor = cmos.getValorTotalCNV();

        CSIDebug.println("ImpressoraFiscalDarumaFS2100::finalizaCNV()" 
                         + " -> pagto=" + pgto
                         + " valor=" + valor.longValue());
        // posicao 0: receber pagamento; posicao 1: fechar cupom
        if (posicao == 0)
        {
            try
            {
                recebePagamento(pgto,valor);
            }
            catch(ExcecaoErroImpressora e)
            {
                // The payment failure is marked as not accepted, and the stored position is left
                // at 0, so a resend repeats the payment step.
                e.setComandoAceito( false );
                throw e;
            }
            // Position 1 is stored before the close command is sent, so a resend after a close
            // failure skips recebePagamento.
            posicao = 1;
            setIndicadorPosCmd(posicao);
        }

        if (posicao == 1)
        { 
            try
            {
                envia("\u001bÑ*\u00ff", 19, false, 5000);
            }
            catch(ExcecaoErroImpressora e)
            {
                // When the printer accepted the close despite the error, the position is reset to
                // 0. Otherwise it stays 1, so a resend retries only the close.
                if (e.getComandoAceito())
                {
                    setIndicadorPosCmd(0);
                }
                throw e;
            }
        }
        // Resets the position for the next coupon after a successful close. This line is also
        // reached with no command sent if the stored position is neither 0 nor 1.
        setIndicadorPosCmd(0);
    }

    /**
     * Ignores linhasImp and closes the coupon exactly as the no-argument version does.
     */
    public void finalizaCNV(String linhasImp[])         
        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        finalizaCNV();
    }

    public String[] sincronizaTabelaGerenciais( final String[] sugeridaDecod, final String[] frControl )
    throws ExcecaoErroImpressora
    {
        return null;
    }
    public void imprimeCodigoBarra( String codigo, int altura,
                                    int alinhamento, int codificacao, int posicaoHRI, 
                                    int fonteCodBarra, int larguraCodBarra )
            throws ExcecaoErroImpressora
    {
    }
    public void imprimeLinhaNaoFiscal( final String linha, final int operIndice )
    throws ExcecaoErroImpressora
    {
    }
    public void iniciaCNF( final String indicesRelGer[], final String operIndice )
                throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado 
    {}
    public String gerarArquivoRFD( String dtini, String dtfin, 
                            File arquivoRFD, boolean trace ) 
    throws ExcecaoErroImpressora
    {
        return dtini;
    }
    public String getCNPJUsuario() throws ExcecaoErroImpressora             { return null; }
    public int getContadorCCD() throws ExcecaoErroImpressora                { return 0; }
    public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora      { return null; }
    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora   { return null; }
    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora    { return null; }
    public String getDescontoISSQN() throws ExcecaoErroImpressora           { return null; }
    public String getEnderecoClienteECF() throws ExcecaoErroImpressora      { return null; }
    public String getGNF() throws ExcecaoErroImpressora                     { return null; }
    public String getGRG() throws ExcecaoErroImpressora                     { return null; }
    public String getICMSAcrecimo() throws ExcecaoErroImpressora            { return null; }
    public String getICMSDesconto() throws ExcecaoErroImpressora            { return null; }
    public String getIEUsuario() throws ExcecaoErroImpressora               { return null; }
    public String getISSAcrecimo() throws ExcecaoErroImpressora             { return null; }
    public String getISSDesconto() throws ExcecaoErroImpressora             { return null; }
    public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora { return 0; }
    public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora { return 0; }
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora { return null; }
    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora { return null; }
    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora { return null; }
    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora { return null; }
    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora { return null; }
    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora { return null; }
    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora { return null; }
    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora { return null; }
    public String getMarcaECF() throws ExcecaoErroImpressora { return null; }
    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora { return null; }
    public String getModeloECF() throws ExcecaoErroImpressora { return null; }
    public String getNomeClienteECF() throws ExcecaoErroImpressora { return null; }
    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora { return 0; }
    public String getNumeroSequecialImp() throws ExcecaoErroImpressora { return null; }
    public String getTipoECF() throws ExcecaoErroImpressora { return null; }
    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora { return null; }

    public boolean gerarArquivoMFD(File file) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMF(File file) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMFDTotal(File file) throws ExcecaoErroImpressora {
        return false;
    }

    public void salvaMemoriaFitaDetalheTotal(File file) throws ExcecaoErroImpressora {

    }


    public boolean gerarArquivoMFDBinarioPorData( Data data1, Data data2, File file )
			throws ExcecaoErroImpressora {

		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	public boolean gerarArquivoMFDBinarioIntervaloCOO( int coo1, int coo2, File file )
			throws ExcecaoErroImpressora {

		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	public boolean gerarArquivoMFD(Data data1, Data data2, File file) {
		return false;
	}

	public boolean gerarArquivoMFD(int coo1, int coo2, File file) {
		return false;
	}

	public boolean gerarArquivoMF(Data data1, Data data2, File file) {
		return false;
	}

	public boolean gerarArquivoMF(int coo1, int coo2, File file) {
		return false;
	}

	public void finalizaCNV(String[] linhasImpIni, CSIBigDecimal[] valorIni,
				String[] textoImpIni) throws ExcecaoErroImpressora,
			ExcecaoComandoNaoSuportado {

	}

    /**
     * Returns true only when one read command completes without throwing. A missing protocol, a
     * port that will not open or a failed exchange each return false instead of propagating.
     * params must hold port, baud, data bits, parity and stop bits in that order, and fewer than
     * five entries return false at once.
     */
    protected static boolean isConectado(String[] params, int modeloImp)
    {
        String msgDbg = "ImpressoraFiscalDarumaFS2100::isConectado() -> ";
        CSIDebug.println(msgDbg + "tipo ECF = " + modeloImp);

        if (params.length < 5)
        {
            CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return false;
        }
        String serial = params[0];
        String baudRatio = params[1];
        String dataBits = params[2];
        String parity = params[3];
        String stopBits = params[4];

        ProtocoloDarumaFS2XXX protocolo = null;
        try
        {
            protocolo = ProtocoloDarumaFS2XXX.getInstanciaProtocolo(modeloImp);
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return false;
        }

        // Remembers whether the connection was already open, so the probe closes only a port it
        // opened itself and leaves an existing connection in use.
        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if (! comEstavaAberta)
        {
            try
            {
                protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
            }
            catch(ExcecaoPortaSerial e)
            {
                CSIDebug.println(msgDbg + "erro abrindo comunicacao " + 
                                 "com ECF!");
                return false;
            }
        }

        try
        {
            byte[] cmdo = new byte[6];
            cmdo[0] = (byte)28;
            cmdo[1] = (byte)82; 
            cmdo[2] = (byte)200;
            cmdo[3] = (byte)48;
            cmdo[4] = (byte)56;
            cmdo[5] = (byte)49;
            // The reply is discarded; completing the exchange is the whole test.
            protocolo.envia2100( cmdo, 25, true, 500, false, 1); 
        }
        catch(Throwable t)
        {
            CSIDebug.println(msgDbg + "erro lendo informações do ECF!");
            return false;
        }
        finally
        {
            if (! comEstavaAberta)
                protocolo.fecharComunicacao();
        }
        
        return true;
    }


    /**
     * Uses 5 as modeloImp, matching this class's constructor; a subclass can hide this static
     * method to supply its own value.
     */
    protected static InfoECF obterInfoECF(String params[])
    {
        return obterInfoECF(params,5);
    }

    /**
     * Sends three read commands in turn. It takes numero from getIntValue(rc, 4, 3) on the first
     * reply, modeloECF from getStringValue(rc, 4, 20) on the second (trimmed and upper-cased), and
     * serie from getStringValue(rc, 4, 20) on the third (left untrimmed). Any failure returns null
     * rather than a partly filled InfoECF. Parameter checks and port handling follow the same
     * rules as isConectado.
     */
    protected static InfoECF obterInfoECF(String[] params, int modeloImp)
    {
        String msgDbg = "ImpressoraFiscalDarumaFS2100::obterInfoECF() -> ";
        CSIDebug.println(msgDbg + "tipo ECF = " + modeloImp);

        if (params.length < 5)
        {
            CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return null;
        }
        String serial = params[0];
        String baudRatio = params[1];
        String dataBits = params[2];
        String parity = params[3];
        String stopBits = params[4];

        ProtocoloDarumaFS2XXX protocolo = null;
        try
        {
            protocolo = ProtocoloDarumaFS2XXX.getInstanciaProtocolo(modeloImp);
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return null;
        }

        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if (! comEstavaAberta)
        {
            try
            {
                protocolo.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
            }
            catch(ExcecaoPortaSerial e)
            {
                CSIDebug.println(msgDbg + "erro abrindo comunicacao " + 
                                 "com ECF!");
                return null;
            }
        }

        // The brand is a fixed constant and is never read from the printer.
        String marcaECF = "DARUMA";
        String modeloECF = null;
        int numero = 0;
        String serie = null;
        try
        {
            byte[] cmdo = null;
            cmdo = new byte[6];
            cmdo[0] = (byte)28;
            cmdo[1] = (byte)82; 
            cmdo[2] = (byte)200;
            cmdo[3] = (byte)49;
            cmdo[4] = (byte)48;
            cmdo[5] = (byte)55;
            RetornoIF rc = protocolo.envia2100( cmdo, 8, true, 500, false, 1); 
            numero = ProtocoloDarumaFS2XXX.getIntValue(rc, 4, 3);
            cmdo = new byte[6];
            cmdo[0] = (byte)28;
            cmdo[1] = (byte)82; 
            cmdo[2] = (byte)200;
            cmdo[3] = (byte)48;
            cmdo[4] = (byte)56;
            cmdo[5] = (byte)49;
            rc = protocolo.envia2100( cmdo, 25, true, 500, false, 1); 
            modeloECF = ProtocoloDarumaFS2XXX.getStringValue(rc, 4, 20).trim().toUpperCase();

            cmdo = new byte[6];
            cmdo[0] = (byte)28;
            cmdo[1] = (byte)82; 
            cmdo[2] = (byte)200;
            cmdo[3] = (byte)48;
            cmdo[4] = (byte)55;
            cmdo[5] = (byte)56;
            // Unlike the first two reads, this one calls the four-argument envia2100 overload,
            // with 5000 in place of 500.
            rc = protocolo.envia2100( cmdo, 25, true, 5000 ); 
            serie = ProtocoloDarumaFS2XXX.getStringValue(rc, 4, 20);
        }
        catch(Throwable t)
        {
            CSIDebug.println(msgDbg + "erro lendo informações do ECF!");
            return null;
        }
        finally
        {
            if (! comEstavaAberta)
                protocolo.fecharComunicacao();
        }

        // Reached only after all three reads succeeded.
        InfoECF retorno = new InfoECF(marcaECF, modeloECF, numero, serie);
        return retorno;
    }
}
