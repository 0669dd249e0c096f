/*
 * Drives a check printer over a serial protocol by building text commands and sending them through
 * ProtocoloDataregis. The constructor opens the protocol with the given port settings and keeps
 * the singular and plural currency names. imprimeCheque sends those names in a UB command on every
 * call, then sends a UA command holding converted line numbers, the padded amount, payee, city and
 * check date. autenticaCheque sends two fixed-width lines in a UC00 command, repeating while the
 * device answers -8. habilita and desabilita only change the inherited enabled flag, and
 * liberaRecursos closes the protocol's communication.
 */
package com.fensaro.devices.dataregis;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraChequeDataregis extends ImpressoraCheque implements ConstantesProtocoloDataregis {
    private CMOSDataregis cmosImp;
    private String moeda;
    private String moedas;
    private ProtocoloDataregis protocolo;

    public void alinhaDocumento() throws ExcecaoErroImpressora {
    }

    /**
     * Only the first two entries of linhas are used, and a missing entry becomes 60 blanks. Each
     * line is cut or blank-padded to exactly 60 characters, so the command is always 'UC00'
     * followed by 120 characters. The command is resent up to 12 times and stops at the first
     * return code other than -8. After twelve replies of -8 the method returns without throwing.
     */
    public void autenticaCheque(String[] linhas, double[] xLinhas, double[] yLinhas) throws ExcecaoErroImpressora {
        String comando = null;
        RetornoIF rc;
        int i;
        String linha1;
        String linha2;
        rc = null;
        if (linhas.length > 0) {
            linha1 = linhas[0];
        } else {
            linha1 = "";
        }

        if (linhas.length > 1) {
            linha2 = linhas[1];
        } else {
            linha2 = "";
        }

        if (linha1.length() > 60) {
            linha1 = linha1.substring(0, 60);
        } else {
            linha1 = StringUtil.completaString(linha1, 60, ' ', false);
        }

        if (linha2.length() > 60) {
            linha2 = linha2.substring(0, 60);
        } else {
            linha2 = StringUtil.completaString(linha2, 60, ' ', false);
        }

        comando = (new StringBuffer("UC00")).append(linha1).append(linha2).toString();
        for (i = 0; i < 12; i++) {
            rc = protocolo.envia(comando, -4, 8000);
            if (rc.codRet != -8) {
                break;
            }
        }

    }

    public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {
    }

    public void desabilita() throws ExcecaoPerifericos {
        setHabilitado(false);
    }

    public long getEstadoImpressora() {
        return 0x200L;
    }

    public void habilita() throws ExcecaoPerifericos {
        setHabilitado(true);
    }

    public void liberaRecursos() {
        protocolo.fecharComunicacao();
    }

    public void limpaErroPendente() {
    }

    /**
     * Test entry point. Anything other than exactly one argument prints usage and exits with
     * status 1. Otherwise it passes the class name, that port, the settings 9600 8 N 1 and the
     * currency names REAL/REAIS to ImpressoraCheque.main.
     */
    public static void main(String args[]) {
        if (args.length != 1) {
            System.out.print("Por favor, especifique o nome da porta serial ");
            System.out.println("na linha de comando.");
            System.out.println("Exemplo: java com.fensaro.devices.dataregis.ImpressoraChequeDataregis COM1");
            System.exit(1);
        }
        System.out.println("here");
        String args1[] = {
            "com.fensaro.devices.dataregis.ImpressoraChequeDataregis", args[0], "9600", "8", "N", "1", "REAL", "REAIS"
        };
        ImpressoraCheque.main(args1);
        System.out.println("here2");
    }

    /**
     * The port parameters go straight to ProtocoloDataregis.getInstanciaProtocolo. A serial-port
     * failure is rethrown as an initialization exception that carries the serial error's code.
     * imprimeCheque resends the stored currency names before every check.
     */
    public ImpressoraChequeDataregis(String serial, String baudRatio, String dataBits, String parity, String stopBits, String moedaSingular, String moedaPlural) throws ExcecaoLocal {
        super(72, 120, 12, 8, false);
        try {
            protocolo = ProtocoloDataregis.getInstanciaProtocolo(serial, baudRatio, dataBits, parity, stopBits);
        } catch (ExcecaoPortaSerial epl) {
            throw new ExcecaoErroInicializacaoPeriferico(this, epl.getCodigo(), epl);
        }
        cmosImp = CMOSDataregis.getInstanciaCMOS();
        moeda = moedaSingular;
        moedas = moedaPlural;
        CSIDebug.println("** IMPRESSORA DE CHEQUE DATAREGIS INSTANCIADA **");
    }

    /**
     * Rolls back the pending CMOS transaction and ignores any failure of the rollback itself, so
     * the caller receives the original error's code. It always throws an ExcecaoErroImpressora
     * marked as not accepted and not resendable.
     */
    private void erroCMOS(ExcecaoLocal excecaoOriginal, boolean aceito) throws ExcecaoErroImpressora {
        try {
            cmosImp.rollbackTransaction();
        } catch (ExcecaoLocal epl) {
        }
        ExcecaoErroImpressora ee = new ExcecaoErroImpressora(excecaoOriginal.getCodigo());
        ee.setComandoAceito(false);
        ee.setPodeReenviar(false);
        throw ee;
    }

    /**
     * Sends 'UB' followed by the singular and plural names, each padded with blanks to 30
     * characters, without examining the reply.
     */
    public void unidadeMonetaria(String moedaSingular, String moedaPlural) throws ExcecaoErroImpressora {
        String ms = StringUtil.completaString(moedaSingular, 30, ' ', false);
        String mp = StringUtil.completaString(moedaPlural, 30, ' ', false);
        String comando = (new StringBuffer("UB")).append(ms).append(mp).toString();
        protocolo.envia(comando, -2, 8000);
    }

    public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade, 
            double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, 
            double colunaAnoAdicional) throws ExcecaoErroImpressora {
        double d = (double)getLarguraCaractere() / getDensidadeHorizontal();
        double d1 = (double)getAlturaLinha() / getDensidadeVertical();
        int comando[] = new int[5];
        int lVal = (int)((linhaValor - 0.22D) / 0.0919D) + 1;
        int cVal = 67;
        int lExt1 = (int)((linhaExtenso1 - 0.22D) / 0.0919D) + 1;
        int cExt1 = 5;
        int lExt2 = (int)((linhaExtenso2 - 0.22D) / 0.0919D) + 1;
        int cExt2 = 2;
        int lFav = (int)((linhaFavorecido - 0.22D) / 0.0919D) + 1;
        int cFav = 2;
        int lCid = (int)((linhaCidade - 0.22D) / 0.0919D) + 1;
        int cCid = 29;
        
        String sFavorecido;
        // The payee is cut or blank-padded to exactly 50 characters and the city to 20, because
        // both sit at fixed offsets inside the command.
        if(favorecido.length() > 50)        	
        	sFavorecido = favorecido.substring(0, 50);
        else
        	sFavorecido = StringUtil.completaString(favorecido, 50, ' ', false);        	        
        
        String sCidade;
        if(cidade.length() > 20)
        	sCidade = cidade.substring(0, 20);
        else
        	sCidade = StringUtil.completaString(cidade, 20, ' ', true);               
        
        // Because of this call, every UA command is preceded by a UB command carrying the currency
        // names given to the constructor.
        unidadeMonetaria(moeda, moedas);
        
        // The amount is turned into an integer string in hundredths, so 12.34 becomes '1234', then
        // padded with '0' to 14 characters.
        String sValor = StringUtil.completaString(valor.movePointRight(2).toString(), 14, '0', true);
        
        // The command is 'UA', then ten two-digit line/column fields, the 14-character amount, the
        // 50-character payee and the 20-character city. It ends with a two-digit day, month and
        // year. A year below 2000 has 1900 subtracted and any other year has 2000 subtracted, so
        // 1998 gives 98 and 2007 gives 07.
        String cmd = StringUtil.sprintf(new StringBuffer("UA%02d%02d%02d%02d%02d%02d%02d%02d%02d%02d").
        		append(sValor).
        		append(sFavorecido).
        		append(sCidade).
        		append("%02d%02d%02d").
        		toString(), 
        		new Object[]{new Integer(lVal), new Integer(cVal), 
            new Integer(lExt1), new Integer(cExt1), 
            new Integer(lExt2), new Integer(cExt2), 
            new Integer(lFav), new Integer(cFav), 
            new Integer(lCid), new Integer(cCid), 
            new Integer(dataCheque.getDia()), new Integer(dataCheque.getMes()), 
            new Integer(dataCheque.getAno() < 2000 ? dataCheque.getAno() - 1900 : dataCheque.getAno() - 2000)});
        // Sent once, with the same arguments as the authentication command, and the reply is not
        // examined.
        protocolo.envia(cmd, -4, 8000);
    }

    /**
     * Prints through imprimeCheque and always returns an empty string, so no CMC7 text is produced
     * here.
     */
    public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1, 
            double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque, 
            double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional) throws ExcecaoErroImpressora {
        imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido, linhaCidade, colunaCidade, 
                linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
        return "";
    }
}
