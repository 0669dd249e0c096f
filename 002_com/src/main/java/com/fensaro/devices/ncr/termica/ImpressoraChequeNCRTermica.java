/*
 * Drives an NCR thermal check printer through a ProtocoloNCRTermica created in the constructor.
 * Every device operation goes through the private enviarCmd, which sends a numeric command code
 * with a backslash-separated parameter string and turns protocol errors into
 * ExcecaoErroImpressora. Check printing converts inch positions to millimetres and formats the
 * amount, payee, city and optional second date into one command, retrying once if no document was
 * inserted. imprimeChequeLeCMC7 first reads the 48-byte CMC7 line and then prints. habilita and
 * desabilita open and close the serial link and keep the superclass enabled flag in step with it.
 */
package com.fensaro.devices.ncr.termica;

import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;

/**
 * Classe da impressora de cheques NCR térmica.
 *
 */
public class ImpressoraChequeNCRTermica extends ImpressoraCheque
{
    /**
     * Assigned once in the constructor; every command and the open/close calls in habilita and
     * desabilita go through it.
     */
    private ProtocoloNCRTermica proto;

    public ImpressoraChequeNCRTermica(String serial, String baudRate,
                                      String dataBits, String parity,
                                      String stopBits)
            throws ExcecaoLocal
    {
        super(72,120,12,8,false);
    	//Inicializando o protocolo
        try
        {
        	// A failure here is rethrown with the same code as ExcecaoErroInicializacaoPeriferico,
        	// so the object is never built without a protocol.
        	proto = ProtocoloNCRTermica.getInstanciaProtocolo(
                                            serial,
                                            baudRate,
                                            dataBits,
                                            parity,
                                            stopBits);
		}
        catch (ExcecaoLocal e)
        {
        	throw new ExcecaoErroInicializacaoPeriferico(this,e.getCodigo(),e);
        }

        CSIDebug.println("------------------------------------------------");
        CSIDebug.println("** IMPRESSORA DE CHEQUES NCR TERMICA INICIADA **");
        CSIDebug.println("------------------------------------------------");
    }

    public void alinhaDocumento() throws ExcecaoErroImpressora
    {
    }

    public void autenticaCheque(String[] msg, double[] x, double[] y)
    	throws ExcecaoErroImpressora
    {
        // Only msg[0] is printed and x and y are not used; a null array or a null or empty first
        // entry sends nothing. The command waits up to 35000 ms and reads no response.
        if (msg!=null &&
            msg[0] != null && !msg[0].equals(""))
            enviarCmd(0xD5,
                      msg[0] + "\\30\\",
                      false, 0,
                      35000);
    }

    public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora
    {
    }

    public void cruzaCheque() throws ExcecaoErroImpressora
    {
    }

    public long getEstadoImpressora()
    {
        // Stays 0 if the status command fails, because the exception below is logged and
        // swallowed.
        long status = 0;
        try
        {
            // Asks for exactly 3 response bytes within 3000 ms; each byte is compared with 0x30,
            // the ASCII digit '0'.
            byte[] resp = enviarCmd(0x42,"",true,3,3000);
            // sensor optico
            if (resp[0]!=0x30)
            {
                // Any first byte other than '0' sets bit 0x04.
                status |= 0x04L;
            }

            // saida do papel
            if (resp[1]!=0x30)
            {
                status |= 0x01L;
            }

            // A third byte of '2' (0x32) sets five bits at once, 0xF8 in total. For example, a
            // response of "102" gives 0x04 from the first byte, nothing from the second and 0xF8
            // from the third, so 0xFC.
            if (resp[2]==0x32)
            {
            	status |= 0x08L;
            	status |= 0x10L;
            	status |= 0x20L;
            	status |= 0x80L;
            	status |= 0x40L;
            }

        }
        catch (Exception e)
        {
            // Bits set before the failure are kept in the returned value.
            CSIDebug.println("ImpressoraChequeNCRTermica::getEstadoImpressora() -> erro lendo estado imp");
            CSIDebug.println(e);
        }
        return status;
    }

    public void limpaErroPendente()
    {
    }

    public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque,
                              Data dataAdicional, String favorecido, String cidade,
                              String msg,
                              double linhaMsg, double colunaMsg,
                              double linhaValor, double colunaValor,
                              double linhaExtenso1, double colunaExtenso1,
                              double linhaExtenso2, double colunaExtenso2,
                              double linhaFavorecido, double colunaFavorecido,
                              double linhaCidade, double colunaCidade,
                              double linhaDataCheque, double colunaDiaCheque,
                              double colunaMesCheque, double colunaAnoCheque,
                              double linhaDataAdicional, double colunaDiaAdicional,
                              double colunaMesAdicional,double colunaAnoAdicional)
    	throws ExcecaoErroImpressora
    {

    }

    /**
     * Imprime o cheque na impressora térmicas NCR de cheque
     */
    public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque,
                              Data dataAdicional, String favorecido, String cidade,
                              double linhaValor, double colunaValor,
                              double linhaExtenso1, double colunaExtenso1,
                              double linhaExtenso2, double colunaExtenso2,
                              double linhaFavorecido, double colunaFavorecido,
                              double linhaCidade, double colunaCidade,
                              double linhaDataCheque, double colunaDiaCheque,
                              double colunaMesCheque, double colunaAnoCheque,
                              double linhaDataAdicional, double colunaDiaAdicional,
                              double colunaMesAdicional,double colunaAnoAdicional)
            throws ExcecaoErroImpressora
    {
        // ajustando o valor (arredondamento 1 = para baixo)
        String strValor = valor.setScale(2,1).toString();
        // The printer gets a decimal comma, so a scaled value of 1234.56 is sent as "1234,56".
        strValor = strValor.replace('.',',');

        // montando a string de data adicional
        String strDataAdic = "";
        // The "BOM PARA" suffix is added only when a second date exists and differs from the check
        // date ignoring time. The payee then gets width 40 instead of 65, leaving room for the
        // suffix. Day and month are zero-padded to 2 digits and the year to 4, so day 5 becomes
        // "05".
        if (dataAdicional!=null &&
            !dataAdicional.equalsSemHora(dataCheque))
        {
            strDataAdic += "    (BOM PARA: "+
                            Formatador.justificarTexto(dataAdicional.getDia()+"",2,
                                                       false,'0') +"/"+
                            Formatador.justificarTexto(dataAdicional.getMes()+"",2,
                                                       false,'0') +"/"+
                            Formatador.justificarTexto(dataAdicional.getAno()+"",4,
                                                       false,'0') +")";

            // reformatando o favorecido
            favorecido = Formatador.justificarTexto(favorecido,40,true,' ');
        }
        else
            // reformatando o favorecido
            favorecido = Formatador.justificarTexto(favorecido,65,true,' ');

        // eliminando excesso da cidade
        if (cidade.length()>20)
            cidade = cidade.substring(0,20);

        // definindo posicao da variavel
        int colunaFavorecida  = 176;          // mm
        // These two positions are fixed in millimetres and do not come from the caller's
        // arguments.
        int primeiraColunaVal = 77;           // mm

        // convertendo para milímetros
        int linhaValCanhoto  = (int) (linhaValor      * 25.4);
        // Converts inches to millimetres and truncates toward zero, so 2.5 in becomes 63.5 and
        // then 63 mm.
        int col1Extenso      = (int) (colunaExtenso1  * 25.4);
        int linhaExtenso     = (int) (linhaExtenso1   * 25.4);
        int linhaExtenso2M   = (int) (linhaExtenso2  * 25.4);
        int linhaFavorecidoM = (int) (linhaFavorecido * 25.4);
        int colunaCidadeM    = (int) (colunaCidade    * 25.4);

        // colocando a data do cheque
        int colunaDiaChequeM = (int) (colunaDiaCheque * 25.4);
        int colunaMesChequeM = (int) (colunaMesCheque * 25.4);
        int linhaDataChequeM = (int) (linhaDataCheque * 25.4);

        // The second-copy position is also fixed in millimetres.
        int colunaSegViaM    = 60;            // mm
        int linhaSegViaM     = 57;            // mm

        // tentando o comando 2x (nova tentativa se o documento nao foi inserido)
        for (int i=0; i<2; i++)
            try
            {
                // Fields are separated by a backslash. The two backslashes after the city leave
                // one empty field, and the string ends with the \20\ field. The command waits up
                // to 34000 ms and reads no response.
                enviarCmd(0xE8,
                          strValor                    +"\\"+
                          favorecido + strDataAdic    +"\\"+
                          cidade                      +"\\\\"+
                          colunaFavorecida            +"\\"+
                          primeiraColunaVal           +"\\"+
                          linhaValCanhoto             +"\\"+
                          col1Extenso                 +"\\"+
                          linhaExtenso                +"\\"+
                          linhaExtenso2M              +"\\"+
                          linhaFavorecidoM            +"\\"+
                          colunaCidadeM               +"\\"+
                          colunaDiaChequeM            +"\\"+
                          colunaMesChequeM            +"\\"+
                          linhaDataChequeM            +"\\"+
                          colunaSegViaM               +"\\"+
                          linhaSegViaM                +"\\20\\"
                          ,false,0,34000);
                // A successful send leaves the loop, so the check is printed once.
                break;
            }
            catch (ExcecaoErroImpressora e)
            {
                // Only ExcecaoDocumentoNaoInserido on the first attempt (i == 0) leads to a second
                // try. Any other error, or a second missing-document error, reaches the caller.
                if (e instanceof ExcecaoDocumentoNaoInserido && i<=0)
                    continue;
                else
                    throw e;
            }
    }

    public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque,
                              Data dataAdicional, String favorecido, String cidade,
                              double linhaValor, double colunaValor,
                              double linhaExtenso1, double colunaExtenso1,
                              double linhaExtenso2, double colunaExtenso2,
                              double linhaFavorecido, double colunaFavorecido,
                              double linhaCidade, double colunaCidade,
                              double linhaDataCheque, double colunaDiaCheque,
                              double colunaMesCheque, double colunaAnoCheque,
                              double linhaDataAdicional, double colunaDiaAdicional,
                              double colunaMesAdicional,double colunaAnoAdicional)
    	throws ExcecaoErroImpressora
    {
    	ExcecaoErroImpressora e;
    	// Reads the response with no fixed expected size (-1) and a 40000 ms timeout; a valid CMC7
    	// reply is exactly 48 bytes.
    	byte[] resp = enviarCmd(0xD8,"0\\30\\", true, -1, 40000);
        if (resp.length!=48)
        {
        	//tamanho inesperado do cmc7
        	e = new ExcecaoErroImpressora("PER87");
			// Marked as not accepted and resendable, so callers may try the read again.
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
            throw e;
        }
        // The bytes are decoded with the platform default charset.
        String cmc7 = new String(resp);

        // Printing starts only after a valid CMC7 read. If printing throws, the CMC7 string is not
        // returned.
        imprimeCheque(codBanco, valor, dataCheque, dataAdicional,
                      favorecido, cidade, linhaValor, colunaValor,
                      linhaExtenso1, colunaExtenso1,
                      linhaExtenso2, colunaExtenso2,
                      linhaFavorecido, colunaFavorecido,
                      linhaCidade, colunaCidade,
                      linhaDataCheque, colunaDiaCheque, colunaMesCheque,
                      colunaAnoCheque,
                      linhaDataAdicional, colunaDiaAdicional,
                      colunaMesAdicional,colunaAnoAdicional);

        return cmc7;
    }

    public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque,
                              Data dataAdicional, String favorecido, String cidade,
                              String msg,
                              double linhaMsg, double colunaMsg,
                              double linhaValor, double colunaValor,
                              double linhaExtenso1, double colunaExtenso1,
                              double linhaExtenso2, double colunaExtenso2,
                              double linhaFavorecido, double colunaFavorecido,
                              double linhaCidade, double colunaCidade,
                              double linhaDataCheque, double colunaDiaCheque,
                              double colunaMesCheque, double colunaAnoCheque,
                              double linhaDataAdicional, double colunaDiaAdicional,
                              double colunaMesAdicional,double colunaAnoAdicional)
    	throws ExcecaoErroImpressora
    {
        return null;

    }

    public void desabilita() throws ExcecaoPerifericos
    {
        // Acts only when enabled; the flag is cleared before the port is closed.
        if (getHabilitado())
        {
            setHabilitado(false);
            proto.fecharComunicacao();
        }
    }

    public void habilita() throws ExcecaoPerifericos
    {
        try
        {
            // The port is opened only when not already enabled, and the flag is set only after
            // opening succeeds. A serial error is rethrown as ExcecaoPerifericos with its code.
            if (!getHabilitado())
                proto.abrirComunicacao();

            setHabilitado(true);
        }
        catch (ExcecaoPortaSerial e)
        {
            throw new ExcecaoPerifericos(this,e.getCodigo(),e);
        }
    }

    public void liberaRecursos()
    {
        // Errors while disabling are swallowed, so releasing resources never throws.
        if (getHabilitado())
        try
        {
            desabilita();
        }
        catch (Exception e) {}
    }

    public static void main(String[] args)
    {
        // Exactly one argument, the serial port name, is required; otherwise the usage is printed
        // and the JVM exits with status 1.
        if(args.length != 1)
        {
            System.out.print("Por favor, especifique o nome da porta serial ");
            System.out.println("na linha de comando.");
            System.out.println("Exemplo: java com.fensaro.devices.ncr.termica."+
            					"ImpressoraChequeNCRTermica "+
                               "COM1");
            System.exit(1);
        }
        // testando a impressora
        String[] params = new String[6];
        // The generic test in ImpressoraCheque.main gets this class name first, then the port,
        // 115200 baud, 8 data bits, parity N and 1 stop bit.
        params[0] = "com.fensaro.devices.ncr.termica.ImpressoraChequeNCRTermica";
        params[1] = args[0];
        params[2] = "115200";
        params[3] = "8";
        params[4] = "N";
        params[5] = "1";

        ImpressoraCheque.main(params);

    }

    /**
     * leitura tells the protocol whether to read a reply, tamResp gives the expected reply length
     * and timeOut is in milliseconds. The elapsed time of each call is logged. An
     * ExcecaoErroImpressora from the protocol is rethrown unchanged with its flags intact, while
     * any other ExcecaoLocal is replaced by a new ExcecaoErroImpressora that carries only its
     * code.
     */
    private byte[] enviarCmd(int codCmd,
                             String paramCmd,
                             boolean leitura,
                             int tamResp,
                             int timeOut)
    	throws ExcecaoErroImpressora
    {
        byte[] resp = null;

        try
        {
        	long marcador = System.currentTimeMillis();
            resp = proto.enviarCmd(codCmd,
                                   paramCmd,
                                   leitura,
                                   tamResp,
                                   timeOut);

            CSIDebug.println("ImpressoraFiscalNCRTermica::enviarCmd() -> envio: "+
                (System.currentTimeMillis()-marcador)+"ms");

			return resp;
        }
        catch (ExcecaoLocal e)
        {
			// ajustando a excecao
			if (e instanceof ExcecaoErroImpressora)
				throw (ExcecaoErroImpressora) e;
			else
        		throw new ExcecaoErroImpressora(e.getCodigo());
        }
    }
}
