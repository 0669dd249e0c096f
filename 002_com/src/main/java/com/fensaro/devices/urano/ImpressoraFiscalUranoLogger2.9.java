/*
 * Reads daily totals, identification fields and counters from a Urano Logger2 fiscal printer by
 * asking ProtocoloUranoLogger2 for named variables as currency, text or integer, then wraps the
 * results in the types ImpressoraFiscal expects. Instance methods dereference the protocolo field,
 * so it must be non-null before any of them runs. The static probes isConectado and obterInfoECF
 * get a protocol instance from five serial parameters and open the port only if it was closed.
 * They read from the printer and close the port again in a finally block, so a connection the
 * caller already had stays open. incluiAliquota sends a tax-rate definition and returns the code
 * the printer assigns.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoECF;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/*
 * Adapts the Urano Logger2 fiscal printer protocol to the generic ImpressoraFiscal interface.
 */
public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal
{

    /**
     * Fifteen slots of non-fiscal total names; null or blank slots are skipped when all non-fiscal
     * totals are read, so only filled slots produce map entries.
     */
    private final String[] tabANFs = new String[15];

    /**
     * Caches the IE value after the first printer read, so getIEUsuario queries the device at most
     * once while the cached value stays non-null.
     */
    private String ieUsuario = null;

    /**
     * Fifteen slots of payment-form names, handled the same way as tabANFs by
     * getLeituraTodosTotaisFormasPagamento.
     */
    private final String[] tabPgtos = new String[15];
    private ProtocoloUranoLogger2 protocolo;

    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora
    {
        // The count is fixed at 1 rather than read from the printer; only the amount comes from
        // the device.
        int quantidade =  Integer.parseInt(new String("1"));
        // Reads the day's change total as the currency variable TotalDiaTroco.
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaTroco");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalTroco :: quantidade " +quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalTroco :: total " +total);

        return new InfoTotalAcumulador("TROCO", quantidade, total);
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws ExcecaoErroImpressora
    {
        // Count fixed at 1, as in getLeituraTotalTroco; the amount is the day's surcharge total.
        int quantidade = Integer.parseInt(new String("1"));

        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaAcrescimos");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimoISS :: quantidade " +quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalAcrescimoISS :: total " +total);

        return new InfoTotalAcumulador("ACRESCIMO_ISS", quantidade, total);
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora
    {

        // Count fixed at 1; the amount is the day's total of cancelled items.
        int quantidade = Integer.parseInt(new String("1"));

        CSIBigDecimal total= protocolo.leVarMoeda("TotalDiaCancelamentoItens");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalCancelamentoItem :: quantidade " +quantidade);
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalCancelamentoItem :: total " +total);

        return new InfoTotalAcumulador("ITEMS_CANCELADOS", quantidade, total);
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora
    {
        // Returns the day's net sales amount directly, without an InfoTotalAcumulador wrapper.
        CSIBigDecimal total = protocolo.leVarMoeda("TotalDiaVendaLiquida");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: getLeituraTotalVendaLiquida :: total " +total);
        return total;
    }

    public String getModeloECF() throws ExcecaoErroImpressora
    {
        // The model is read outside the try, so a failure here propagates to the caller; only the
        // firmware-version read below is allowed to fail, and then the unadjusted model is
        // returned.
        String modelo = protocolo.leVarString("Modelo");
        try
        {
            String versaoFirmware = protocolo.leVarString("VersaoSW");
            // firmware 03.04.00 reports the model as "EFC" instead of "ECF"
            if(versaoFirmware != null && versaoFirmware.equals("03.04.00") && modelo != null && modelo.equals("ZPM/2EFC LOGGER"))
                modelo = "ZPM/2ECF LOGGER";
        }
        catch(Exception e)
        {
            CSIDebug.println(e);
        }
        return modelo;
    }

    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora
    {
        // Clears the base class resend flag before the per-slot reads below.
        setFlagReenvio(false);
        Map retorno = new HashMap();

        InfoTotalAcumulador infoTotAc;
        int infoQuantidade = 1;
        CSIBigDecimal total;
        // Only non-blank slots are queried. The map key is the slot index plus one, while the
        // accumulator name is the raw index. For example, slot 0 is stored under key "1" with name
        // "0".
        for(int i = 0; i < tabPgtos.length; i++)
        {
            if(tabPgtos[i] == null || tabPgtos[i].trim().equals(""))
                continue;
            // The slot index is passed as text to identify the payment form.
            total = getInformacaoFormaPagamento(String.valueOf(i));
            infoTotAc = new InfoTotalAcumulador(String.valueOf(i), infoQuantidade, total);
            retorno.put(i + 1 + "", infoTotAc);
        }
        return retorno;
    }

    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora
    {
        setFlagReenvio(false);
        Map retorno = new HashMap();
        InfoTotalAcumulador infoTotAc;
        int infoQuantidade = 1;

        CSIBigDecimal total;
        // Same scheme as the payment forms: a filled slot 2 yields key "3" and accumulator name
        // "2".
        for(int i = 0; i < tabANFs.length; i++)
        {
            if(tabANFs[i] == null || tabANFs[i].trim().equals(""))
                continue;
            total = getInformacaoANF(String.valueOf(i));
            infoTotAc = new InfoTotalAcumulador(String.valueOf(i), infoQuantidade, total);
            retorno.put(i + 1 + "", infoTotAc);
        }
        return retorno;
    }

    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getDescontoISSQN() throws ExcecaoErroImpressora
    {
        return "0";
    }

    public String getMarcaECF() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("Marca");
    }

    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora
    {
        // Picks one character of the serial number: position 20 when the serial is longer than 20
        // characters, otherwise position 8 when it is longer than 8. A shorter serial yields a
        // single space. A 21-character serial gives its 21st character, and a 10-character one
        // gives its 9th.
        String numeroSerie = getLeituraNumeroSerie();
        String retorno = " ";
        if(numeroSerie.length() > 20)
            retorno = numeroSerie.substring(20, 21);
        else if(numeroSerie.length() > 8)
            retorno = numeroSerie.substring(8, 9);
        return retorno;
    }

    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora
    {
        return protocolo.leVarInteiro("ContadorProprietarios");
    }

    public String getTipoECF() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("TipoECF");
    }

    public String getCNPJUsuario() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("CNPJ");
    }

    public int getContadorCCD() throws ExcecaoErroImpressora
    {
        return protocolo.leVarInteiro("CDC");
    }

    public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora
    {
        return null;
    }

    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getEnderecoClienteECF() throws ExcecaoErroImpressora
    {
        // The address is kept on the printer as an integer and returned as its decimal text.
        return String.valueOf(protocolo.leVarInteiro("EnderecoSoftwareBasico"));
    }

    public String getGNF() throws ExcecaoErroImpressora
    {
        return String.valueOf(protocolo.leVarInteiro("GNF"));
    }

    public String getGRG() throws ExcecaoErroImpressora
    {
        return String.valueOf(protocolo.leVarInteiro("GRG"));
    }

    public String getICMSAcrecimo() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getICMSDesconto() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getIEUsuario() throws ExcecaoErroImpressora
    {
        // Only the first call reads from the printer; later calls upper-case the cached value.
        if(ieUsuario == null)
            ieUsuario = protocolo.leVarString("IE");
        return ieUsuario.toUpperCase();
    }

    public String getISSAcrecimo() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getISSDesconto() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getNomeClienteECF() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getNumeroSequecialImp() throws ExcecaoErroImpressora
    {
        return null;
    }

    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora
    {
        return protocolo.leVarString("VersaoSW");
    }

    public int getTamanhoMaximoLinhaTexto(int atributo)
    {
        // Attribute 64 caps the line at 19 characters; any other attribute falls back to the base
        // class's default length.
        if(atributo == 64)
            return 19;
        else
            return getTamanhoMaximoLinhaTexto();
    }

    protected static boolean isConectado(String parametros[])
    {
        String msgDbg = "ImpressoraFiscalUranoLogger2::isConectado() -> ";
        CSIDebug.println(msgDbg + "inicio");

        // Expects at least port, baud rate, data bits, parity and stop bits, in that order; extra
        // entries are ignored.
        if(parametros.length < 5)
        {
            CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return false;
        }

        String serial = parametros[0];
        String baudRatio = parametros[1];
        String dataBits = parametros[2];
        String parity = parametros[3];
        String stopBits = parametros[4];

        ProtocoloUranoLogger2 protocolo = null;
        try
        {
            protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial, baudRatio, dataBits, parity, stopBits);
            // The static acessoRapido flag is set on the protocol class and stays set after this
            // probe returns.
            ProtocoloUranoLogger2.acessoRapido = true;
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println(msgDbg + "erro obtendo instancia do protocolo!");
            return false;
        }

        // Remembers the prior port state so the finally block closes only a connection this probe
        // opened itself.
        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if(!comEstavaAberta)
        {
            try
            {
                protocolo.abrirComunicacao();
            }
            catch(ExcecaoPortaSerial e)
            {
                CSIDebug.println(msgDbg + "erro abrindo comunicacao com ECF!");
                return false;
            }
        }

        try
        {
            // The model value is discarded; the read serves only as a liveness check, and any
            // Throwable, including runtime errors, reports the printer as not connected.
            protocolo.leVarString("Modelo");
        }
        catch(Throwable t)
        {
            CSIDebug.println(msgDbg + "Erro lendo informa\u00e7\u00f5es do ECF!");
            return false;
        }
        finally
        {
            if(!comEstavaAberta)
                protocolo.fecharComunicacao();
        }

        CSIDebug.println(msgDbg + "fim");
        return true;
    }

    protected static InfoECF obterInfoECF(String parametros[])
    {
        String msgDbg = "ImpressoraFiscalUranoLogger2::obterInfoECF() -> ";

        // Same parameter contract as isConectado; every failure path here returns null instead of
        // throwing.
        if(parametros.length < 5)
        {
            CSIDebug.println(msgDbg + "num. de parametros invalido!");
            return null;
        }

        String serial = parametros[0];
        String baudRatio = parametros[1];
        String dataBits = parametros[2];
        String parity = parametros[3];
        String stopBits = parametros[4];

        ProtocoloUranoLogger2 protocolo = null;
        try
        {
            protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial, baudRatio, dataBits, parity, stopBits);
            ProtocoloUranoLogger2.acessoRapido = true;
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println(msgDbg + "Erro obtendo instancia do protocolo!");
            return null;
        }

        boolean comEstavaAberta = protocolo.isComunicacaoAberta();
        if(!comEstavaAberta)
        {
            try
            {
                protocolo.abrirComunicacao();
            }
            catch(ExcecaoPortaSerial e)
            {
                CSIDebug.println(msgDbg + "Erro abrindo comunicacao com ECF!");
                return null;
            }
        }

        String marcaECF = null;
        String modeloECF = null;
        int numero = 0;
        String serie = null;

        // All four reads must succeed. If any one fails, the method returns null rather than a
        // partially filled InfoECF.
        try
        {
            marcaECF = protocolo.leVarString("Marca");
            modeloECF = protocolo.leVarString("Modelo");
            numero = protocolo.leVarInteiro("ECF");
            serie = protocolo.leVarString("NumeroSerieECF");
        }
        catch(Throwable t)
        {
            CSIDebug.println(msgDbg + "Erro lendo marca e modelo do ECF!");
            return null;
        }
        finally
        {
            if(!comEstavaAberta)
                protocolo.fecharComunicacao();
        }

        InfoECF retorno = new InfoECF(marcaECF, modeloECF, numero, serie);
        return retorno;
    }

    private String incluiAliquota(CSIBigDecimal aliquota)
        throws ExcecaoErroImpressora
    {
        // A null, zero or negative rate is not sent to the printer; the method returns the
        // sentinel "*ERRO*" instead of throwing.
        if(aliquota == null ||
           !aliquota.greater(CSIBigDecimal.ZERO))
        {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> aliquota = " + aliquota);
            return "*ERRO*";
        }

        // The rate is fixed at two decimal places before it is formatted for the command.
        aliquota = aliquota.setScale(2, 4);
        try
        {
            String strAliq = "0,00";
            try
            {
                // The "0,00" default shows the comma-decimal text the command expects.
                strAliq = Formatador.formatarValor(aliquota, 2, ',', '.');
            }
            catch(Exception e)
            {
                CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> Erro!!! aliquota = " + aliquota);
                // A formatting failure becomes ExcecaoErroImpressora with code PER730. It escapes
                // the method, because only ExcecaoErroFiscal is caught below.
                throw new ExcecaoErroImpressora("PER730");
            }
            RetornoIF rc = protocolo.envia("DefineAliquota;PercentualAliquota=" + strAliq + " AliquotaICMS=Y", false, 5000);
            // A rejected reply raises ExcecaoErroFiscal, which the outer catch turns into the
            // "*ERRO*" sentinel.
            protocolo.testaRetornoIF(rc);
            String s = new String(rc.resposta);
            // Extracts the CodAliquotaProgramavel value from the ';'-separated reply text and
            // trims it; this code is what callers receive.
            String idx = scanRespVar(s, "CodAliquotaProgramavel", ';').trim();
            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> inclui, retornando cod. " + idx);
            return idx;
        }
        catch(ExcecaoErroFiscal e)
        {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: incluiAliquota() -> ERRO!!!");
            return "*ERRO*";
        }
    }

    /**
     * Returns false and leaves arquivo untouched, so callers see that no file was generated.
     */
    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
        return false;
    }

    public boolean gerarArquivoMFDTotal(File arquivo)
            throws ExcecaoErroImpressora {
        return false;
    }
    
    

	public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora {
		
	}

	public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

	public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora {
		throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
	}

}
