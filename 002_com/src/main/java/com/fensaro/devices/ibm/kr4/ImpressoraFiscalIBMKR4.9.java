package com.fensaro.devices.ibm.kr4;

import bemajava.Bematech;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.info.constantes.GeraRFD;
import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.StringTokenizer;

public class ImpressoraFiscalIBMKR4 extends ImpressoraFiscal {

    private ProtocoloIBMKR4 protocolo;

    private String modeloECF = null;

    private String serial = "";

    private String baudRatio = "";

    private String dataBits = "";

    private String parity = "";

    private String stopBits = "";

    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws ExcecaoErroImpressora {
        setFlagReenvio(false);

        // Rejects a range that runs backwards or starts below zero. COOini == COOfim is accepted
        // as a single-COO range.
        if ((COOini > COOfim) || (COOini < 0)) {
            CSIDebug.println("salvaMemoriaFitaDetalheCOO:: ERRO reducaoInicial = " + COOini
                             + " reducaoFinal=" + COOfim);
            throw new ExcecaoErroImpressora("PER998");
        } else {
            Runtime rt = Runtime.getRuntime();
            // The register number is zero-padded on the left to three digits, so 7 becomes "007".
            String numeroCaixa = "" + getLeituraNumeroCaixa();
            String arquivoDownload = "download.mfd";
            String usuario = "1";
            numeroCaixa = StringUtil.completaString(numeroCaixa, 3, '0', true);

            try {
                CSIDebug.println(" vai fechar comunicação ");
                // The serial port is closed before the MFD download because the download opens the
                // printer port itself. The finally block always reopens it with the saved serial
                // settings, even when the download fails.
                protocolo.fecharComunicacao();
                CSIDebug.println(" fechou com sucesso ");

                Process pid = null;
                String comando = "";
                int cnt = 0;

                // Two download paths are used. Off Linux, the Bematech library is called
                // in-process. On Linux, external commands named by the GeraRFD constants are run.
                if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
                    String tipoMFD = "";
                    StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_COO_IBM").getDescricao(), ",");
                    cnt = cmd.countTokens();

                    // Only the second comma-separated token of the constant is read, and it
                    // becomes tipoMFD. The loop calls nextToken just once, at i == 1, so every
                    // other token is skipped. A constant with fewer than two tokens leaves tipoMFD
                    // empty.
                    for (int i = 0; i < cnt; i++) {
                        if (i == 1) {
                            tipoMFD = cmd.nextToken();
                        }
                    }

                    CSIDebug.println("salvaMemoriaFitaDetalheCOO DownloadMFD() = Vai Efetuar o Download da MFD");
                    CSIDebug.println("Codigo retorno DownloadMFD() = COOINI" + Integer.toString(COOini)
                                     + "COOFIM" + Integer.toString(COOfim));

                    Thread.sleep(3000);

                    int iRetorno = Bematech.DownloadMFD(arquivoDownload, tipoMFD, Integer.toString(COOini), Integer.toString(COOfim), usuario);

                    CSIDebug.println("Codigo retorno DownloadMFD() = " + iRetorno);
                    CSIDebug.println("salvaMemoriaFitaDetalheCOO FormatoDadosMFD() = Vai Formatar a MFD em Modo Texto");

                    iRetorno = Bematech.FormatoDadosMFD(arquivoDownload, arquivo.toString(), "0", tipoMFD,
                            Integer.toString(COOini), Integer.toString(COOfim), usuario);

                    CSIDebug.println("Codigo retorno FormatoDadosMFD() = " + iRetorno);
                } else {
                    StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_COO_IBM").getDescricao(), ",");
                    cnt = cmd.countTokens();

                    // The first token is the program. The serial port and the lowercase download
                    // file name follow it, then the remaining tokens in order. The COO range and
                    // the user are appended after the loop, giving program, port, file, tokens...,
                    // COOini, COOfim, user.
                    for (int i = 0; i < cnt; i++) {
                        if (i == 0) {
                            comando = cmd.nextToken() + " " + serial + " " + arquivoDownload.trim().toLowerCase();
                        } else {
                            comando = comando + " " + cmd.nextToken();
                        }
                    }

                    comando = comando + " " + COOini + " " + COOfim + " " + usuario;
                    CSIDebug.println(getClass() + " - comando:" + comando);

                    try {
                        pid = rt.exec(comando);

                        String line = "";
                        BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                        // The process output is drained to the log until end of stream. This
                        // consumes the output and returns when the process closes it, before the
                        // code checks whether the download file exists.
                        while ((line = input.readLine()) != null) {
                            CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                        }

                        input.close();
                        File arquivoMFD = new File(arquivoDownload);

                        // The second command, which formats the downloaded file into the target
                        // file, runs only if the first command produced download.mfd. The
                        // intermediate file is deleted once formatting finishes.
                        if (arquivoMFD.exists()) {
                            cmd = new StringTokenizer(GeraRFD.getConstante("CMD2_GERA_MFD_COO_IBM").getDescricao(), ",");
                            cnt = cmd.countTokens();

                            for (int i = 0; i < cnt; i++) {
                                if (i == 0) {
                                    comando = cmd.nextToken() + " " + arquivo.getPath() + " " + arquivoDownload.trim().toLowerCase();
                                } else {
                                    comando = comando + " " + cmd.nextToken();
                                }
                            }

                            comando = comando + " " + COOini + " " + COOfim + " " + usuario;
                            CSIDebug.println(getClass() + " comando  " + comando);
                            pid = rt.exec(comando);
                            line = "";
                            input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                            while ((line = input.readLine()) != null) {
                                CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                            }

                            input.close();
                            arquivoMFD.delete();
                        }
                    } catch (IOException e) {
                        CSIDebug.println(getClass() + " IOException  " + e);
                    }
                }

                Thread.sleep(3000);
            } catch (Exception err) {
                err.printStackTrace();
                CSIDebug.println(" erro " + err);
            } finally {
                try {
                    CSIDebug.println(" tentar abrir comunicação ");
                    abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                    CSIDebug.println(" abriu ");
                } catch (ExcecaoErroInicializacaoPeriferico e) {
                    // This loop has no exit other than a successful reopen. If the port never
                    // comes back, the calling thread stays here, retrying once per second.
                    while (true) {
                        try {
                            CSIDebug.println(" tentar abrir comunicação 23 ");
                            Thread.sleep(1000);
                            abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                            CSIDebug.println(" abriu ");
                            break;
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        } catch (ExcecaoErroInicializacaoPeriferico e1) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {
        Runtime rt = Runtime.getRuntime();
        String dataInicial = "", dataFinal = "";
        String arquivoDownload = "download.mfd";
        String usuario = "1";

        String dia = StringUtil.completaString("" + dataIni.getDia(), 2, '0', true);
        String mes = StringUtil.completaString("" + dataIni.getMes(), 2, '0', true);
        String ano = "" + dataIni.getAno();

        // The year is cut to its last two digits, so 2012 becomes "12". With a two-digit day and
        // month, 5/3/2012 becomes "050312" (DDMMYY).
        if (ano.length() > 2) {
            ano = ano.substring(2);
        }

        dataInicial = dia + mes + ano;
        CSIDebug.println(getClass() + " dataInicial  " + dataInicial);

        dia = StringUtil.completaString("" + dataFim.getDia(), 2, '0', true);
        mes = StringUtil.completaString("" + dataFim.getMes(), 2, '0', true);
        ano = "" + dataFim.getAno();

        if (ano.length() > 2) {
            ano = ano.substring(2);
        }

        dataFinal = dia + mes + ano;
        CSIDebug.println(getClass() + " dataFinal  " + dataFinal);

        try {
            CSIDebug.println(" vai fechar comunicação ");
            protocolo.fecharComunicacao();
            CSIDebug.println(" fechou com sucesso ");

            Process pid = null;
            String comando = "";
            int cnt = 0;

            if (!System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
                StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_DATA_IBM").getDescricao(), ",");
                String tipoMFD = "";
                cnt = cmd.countTokens();

                // As in the COO variant, tipoMFD is the second comma-separated token of the
                // constant, or empty if there is none.
                for (int i = 0; i < cnt; i++) {
                    if (i == 1) {
                        tipoMFD = cmd.nextToken();
                    }
                }

                CSIDebug.println("salvaMemoriaFitaDetalheData DownloadMFD() = Vai Efetuar o Download da MFD");

                Thread.sleep(3000L);

                int iRetorno = Bematech.DownloadMFD(arquivoDownload, tipoMFD, dataInicial, dataFinal, usuario);

                CSIDebug.println("Codigo retorno DownloadMFD() = " + iRetorno);
                CSIDebug.println("salvaMemoriaFiscalArquivoData FormatoDadosMFD() = Vai Formatar a MFD em Modo Texto");

                iRetorno = Bematech.FormatoDadosMFD(arquivoDownload, arquivo.toString(), "0", tipoMFD, dataInicial, dataFinal, usuario);

                CSIDebug.println("Codigo retorno FormatoDadosMFD() = " + iRetorno);
            } else {
                StringTokenizer cmd = new StringTokenizer(GeraRFD.getConstante("CMD1_GERA_MFD_DATA_IBM").getDescricao(),
                                                          ",");

                cnt = cmd.countTokens();

                // Command layout is program, port, download file, remaining tokens, then the two
                // DDMMYY dates and the user.
                for (int i = 0; i < cnt; i++) {
                    if (i == 0) {
                        comando = cmd.nextToken() + " " + serial + " " + arquivoDownload.trim().toLowerCase();
                    } else {
                        comando = comando + " " + cmd.nextToken();
                    }
                }

                comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
                CSIDebug.println(getClass() + " - comando:" + comando);

                try {
                    pid = rt.exec(comando);

                    String line = "";
                    BufferedReader input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                    while ((line = input.readLine()) != null) {
                        CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                    }

                    input.close();
                    File arquivoMFD = new File(arquivoDownload);

                    if (arquivoMFD.exists()) {
                        cmd = new StringTokenizer(GeraRFD.getConstante("CMD2_GERA_MFD_DATA_IBM").getDescricao(), ",");
                        cnt = cmd.countTokens();

                        for (int i = 0; i < cnt; i++) {
                            if (i == 0) {
                                comando = cmd.nextToken() + " " + arquivo.getPath() + " " + arquivoDownload.trim().toLowerCase();
                            } else {
                                comando = comando + " " + cmd.nextToken();
                            }
                        }

                        comando = comando + " " + dataInicial + " " + dataFinal + " " + usuario;
                        CSIDebug.println(getClass() + " comando  " + comando);

                        pid = rt.exec(comando);
                        line = "";
                        input = new BufferedReader(new InputStreamReader(pid.getInputStream()));

                        while ((line = input.readLine()) != null) {
                            CSIDebug.println("ImpressoraFiscalIBMKR4 :: gerarArquivoRFD :: Line:: " + line);
                        }

                        input.close();
                        arquivoMFD.delete();
                    }
                } catch (IOException e) {
                    CSIDebug.println(getClass() + " IOException  " + e);
                }
            }

            // Unlike the COO variant, download.mfd is removed on both the library path and the
            // Linux path, so a stale file is not picked up by the next run.
            File arquivoMFD = new File(arquivoDownload);

            if (arquivoMFD.exists()) {
                arquivoMFD.delete();
            }

            Thread.sleep(3L * 1000);
        } catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(" erro " + err);
        } finally {
            try {
                CSIDebug.println(" tentar abrir comunicação ");
                abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                CSIDebug.println(" abriu ");
            } catch (ExcecaoErroInicializacaoPeriferico e) {
                // Same unbounded retry as in the COO variant: the method returns only after
                // abrirComunicacao succeeds.
                while (true) {
                    try {
                        CSIDebug.println(" tentar abrir comunicação 23 ");
                        Thread.sleep(1000L);
                        abrirComunicacao(this.serial, this.baudRatio, this.dataBits, this.parity, this.stopBits);
                        CSIDebug.println(" abriu ");
                        break;
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    } catch (ExcecaoErroInicializacaoPeriferico e1) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
        // 63,10
        protocolo.retornoVariaveis(63, 10, resposta);
        byte[] byteLivre = new byte[10];
        System.arraycopy(resposta, 0, byteLivre, 0, 10);
        int mfdLivre = Integer.parseInt(new String(byteLivre));
        return mfdLivre;
    }

    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora {
        // The free-space result is read and then discarded. This call still sends a command to the
        // printer before variable 61 is read.
        getLeituraQtdMFDLivre();
        // 61,6
        protocolo.retornoVariaveis(61, 6, resposta);
        byte[] byteTotal = new byte[6];
        System.arraycopy(resposta, 0, byteTotal, 0, 6);
        String str = new String(byteTotal);
        // The last of the 6 characters is dropped and the decimal comma becomes a point. For
        // example, "12,34%" becomes "12.34", and the method returns 100 - 12.34 = 87.66. If the
        // text does not parse, the method returns zero.
        str = str.substring(0, str.length() - 1);
        str = str.replace(',', '.');
        CSIBigDecimal perc = CSIBigDecimal.ZERO;

        try {
            perc = CSIBigDecimal.CEM.subtract(new CSIBigDecimal(str));
        } catch (NumberFormatException e) {
            CSIDebug.println(e);
        }

        return perc;
    }

    public int getLeituraContadorCupomFiscal() throws ExcecaoErroImpressora {
        // 55,3
        protocolo.retornoVariaveis(55, 3, resposta);
        // Variable 55 returns the counter as 3 BCD bytes, up to six decimal digits, so the cast to
        // int cannot overflow.
        return (int) bcdToLong(resposta, 0, 3);
    }

    public int getLeituraContadorCupomNaoFiscal() throws ExcecaoErroImpressora {
        String gnf = getGNF();
        // Throws NumberFormatException if the GNF string is empty or not numeric.
        return Integer.parseInt(gnf);
    }

    /**
     * Returns null. Callers must handle null for this reading and for the other unimplemented
     * totals below.
     */
    public Map getLeituraTodosTotaisFormasPagamento() throws ExcecaoErroImpressora {
        return null;
    }

    public Map getLeituraTodosTotaisNaoFiscais() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimo() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalAcrescimoISS()
    throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalDesconto() throws ExcecaoErroImpressora {
        return null;
    }

    public InfoTotalAcumulador getLeituraTotalTroco() throws ExcecaoErroImpressora {
        return null;
    }

    public CSIBigDecimal getLeituraTotalVendaLiquida() throws ExcecaoErroImpressora {
        return null;
    }

    public String getModeloECF() throws ExcecaoErroImpressora {
        // The model is read from the printer once and then cached in the field. Later calls do not
        // query the device again.
        if (modeloECF == null) {
            // 60,42
            protocolo.retornoVariaveis(60, 42, resposta);
            String modelo = new String(resposta);
            // The model name is characters 15 to 34 of the 42-byte reply, with padding trimmed.
            modeloECF = modelo.substring(15, 35).trim();
        }

        return modeloECF;
    }
}
