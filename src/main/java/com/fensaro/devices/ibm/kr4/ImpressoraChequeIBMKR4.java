package com.fensaro.devices.ibm.kr4;

import com.fensaro.devices.ExcecaoDocumentoInserido;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraChequeIBMKR4 extends ImpressoraCheque {

    private boolean flagPoucoPapel;

    private static final char VALOR_X = 'K';

    private static final char EXT1_X = '\u0003';

    private static final char EXT2_X = '\u0001';

    private static final char FAVOR_X = '\u0001';

    private static final char LOCAL_X = '\u0012';

    private static final char DIA_X = '7';

    private static final char MES_X = 'D';

    private static final char ANO_X = 'U';

    private ProtocoloIBMKR4 proto;

    private String moeda;

    private String moedas;

    private String idImpressora;

    private String idImpressora2;

    public ImpressoraChequeIBMKR4(String serial, String baudRatio, String dataBits, String parity, String stopBits, String moedaSingular, String moedaPlural) throws ExcecaoLocal {
        super(72, 120, 12, 8, false);
        try {
            proto = ProtocoloIBMKR4.getInstanciaProtocolo();
        } catch (ExcecaoLocal e) {
            throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
        }
        try {
            proto.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
        } catch (ExcecaoPortaSerial e) {
            throw new ExcecaoErroInicializacaoPeriferico(this, "PER107", e);
        }
        try {
            cancelaChequeAutenticacao();
        } catch (ExcecaoErroImpressora e) {
        }
        moedas = moedaPlural;
        moeda = moedaSingular;
        byte[] resposta = new byte[40];
        proto.retornoVariaveis(40, 20, resposta);
        String respostaStr = new String(resposta);
        idImpressora = respostaStr.substring(0, 2);
        idImpressora2 = respostaStr.substring(2, 4);
        System.out.println("" + idImpressora);
        System.out.println("" + idImpressora2);
    }

    public ImpressoraChequeIBMKR4(String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoLocal {
        this(serial, baudRatio, dataBits, parity, stopBits, "REAL", "REAIS");
    }

    public void alinhaDocumento() throws ExcecaoErroImpressora {
    }

    public void autenticaCheque(String[] linhas, double[] xLinhas, double[] yLinhas) throws ExcecaoErroImpressora {
        String auxCompleta = " ";
        String cmd;
        int ct = 0;
        boolean envio = false;
        CSIDebug.println("ImpressoraChequeIBMKR4::autenticaCheque()::Valor da impressora --> " + idImpressora);
        auxCompleta.trim();
        System.out.println("VAlor do id da impressora --> " + idImpressora2.toString());
        System.out.println("VAlor do id da impressora --> " + idImpressora);
        byte[] comando;
		if ((idImpressora.compareTo("") != 0) && (idImpressora2.compareTo("02") == 0)) {
            for (int i = 0; i < linhas.length; i++) {
                String aux = linhas[i];
                if (aux.length() < 68) {
                    aux = Formatador.justificarTexto(aux, 68, true, ' ');
                }
                auxCompleta += aux;
            }
            CSIDebug.println("String que será impressa -> " + auxCompleta);
            byte[] comandoCompleta = StringUtil.asciiToByteArray("" + auxCompleta);
            try {
                int conta = 0;
                boolean control = false;
                boolean reenvia = false;
                CSIDebug.println("ImpressoraFicalIBMKR4::Enviando comando....");
                envia(comandoCompleta, 0, 40000);
                do {

                    int checagem = 0;
                    conta += 2;

                    cmd = "";
                    comando = StringUtil.asciiToByteArray(cmd);
                    do {

                        checagem++;
                        envia(comando, 1, 30000);
                        ct++;
                        // 1 segundo(s) Para Consulta de Status
                        try {
                            Thread.sleep(1000);
                        } catch (Exception ee) {
                        }
                        // continua consultando enquanto resposta[1] for 'z' ou ':'

                        if ((resposta[1] == 'z') || (resposta[1] == ':')) {
                            control = true;
                            reenvia = true;
                        } else {
                            control = false;
                            checagem = 11;
                            reenvia = false;
                            envio = true;
                        }

                    } while (checagem < 10);

                    if (conta == 2) {
                        control = false;
                    }

                } while (control);

                if (!envio) {
                    try {
                        System.out.println("Cancela autenticacao --> ");
                        cancelaChequeAutenticacao();
                    } catch (ExcecaoErroImpressora e) {
                    }
                    ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739");
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                    throw e;
                }

                CSIDebug.println("ImpressoraFicalIBMKR4::Comando enviado");

            } catch (ExcecaoErroImpressora e) {
                if (e.getCodigo().equals("PER83")) {
                    e = new ExcecaoDocumentoNaoInserido("PER739");
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                }
                throw e;
            }
        } else if (idImpressora.compareTo("") != 0) {

            for (int i = 0; i < linhas.length; i++) {
                String aux = linhas[i];
                if (aux.length() < 68) {
                    aux = Formatador.justificarTexto(aux, 68, true, ' ');
                }

                auxCompleta += aux;
            }

            comando = StringUtil.asciiToByteArray("" + auxCompleta);
            try {
                CSIDebug.println("ImpressoraFicalIBMKR4::Enviando comando....");
                envia(comando, 0, 40000);
                CSIDebug.println("ImpressoraFicalIBMKR4::Comando enviado");

            } catch (ExcecaoErroImpressora e) {
                if (e.getCodigo().equals("PER83")) {
                    e = new ExcecaoDocumentoNaoInserido("PER739");
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                }
                throw e;
            }

        } else {
            String strAut;

            if (linhas[0].length() > 48) {
                strAut = linhas[0].substring(0, 48);
            } else {
                strAut = Formatador.justificarTexto(linhas[0], 48, true, ' ');
            }

            CSIDebug.println("String de autenticação --> " + strAut);
            comando = StringUtil.asciiToByteArray("" + strAut);
            CSIDebug.println("ImpressoraChequeIBMKR4::autenticaCheque()::comando-->" + comando);
            try {

                envia(comando, 0, 40000);


            } catch (ExcecaoErroImpressora e) {
                CSIDebug.println("Erro no primeiro envio do comando => " + e.getCodigoMensagem());
                if (e.getCodigo().equals("PER83")) {
                    e = new ExcecaoDocumentoNaoInserido("PER739");
                    e.setComandoAceito(false);
                    e.setPodeReenviar(true);
                }
                try {
                    cancelaChequeAutenticacao();
                } catch (ExcecaoErroImpressora ee) {
                }
                throw e;
            }

        }


        cmd = "";
        comando = StringUtil.asciiToByteArray(cmd);

        int livre = 0;
        do {
            System.out.println("Comando de leitura --> ");
            envia(comando, 1, 30000);
            ct++;

            try {
                Thread.sleep(500);
            } catch (Exception ee) {
            }

            for (int i = 0; i < 4; i++) {
                System.out.println("resposta[" + i + "]=" + resposta[i]);
            }

            System.out.println("Imprimiu resposta --> ");
            if ((resposta[1] & 0x20) != 0) {
                livre++;
            } else {
                livre = 0;
            }

			System.out.println("fim do while --> ");

        } while ((livre < 4) && (ct < 60));
        System.out.println("resposta[1]=" + resposta[1]);
        try {
            System.out.println("Cancela autenticacao --> ");
            cancelaChequeAutenticacao();    
        } catch (ExcecaoErroImpressora e) {
        }

    }

    public void cancelaChequeAutenticacao() throws ExcecaoErroImpressora {

        byte[] comando = StringUtil.asciiToByteArray("");
        try {
            envia(comando, 0, 30000);
        } catch (ExcecaoErroImpressora e) {
            if (e.getCodigo().equals("PER83")) {
                e = new ExcecaoDocumentoNaoInserido("PER739");
                e.setComandoAceito(false);
                e.setPodeReenviar(true);
            }
            throw e;
        }
    }

    public void desabilita() throws ExcecaoPerifericos {
        setHabilitado(false);
    }

    public long getEstadoImpressora() {
        long estadoImpressora = 0;
        String cmd = "";
        byte[] comandoMs = StringUtil.asciiToByteArray(cmd);
        try {
            envia(comandoMs, 1, 30000);

            if (resposta[1] == 'O') {
                estadoImpressora = 0;
            } else if (resposta[1] == 'M') {
                estadoImpressora = 1;
            } else if (resposta[1] == 'K') {
                estadoImpressora = 1;
            } else if (resposta[1] == 0x0F) {
                estadoImpressora = 2;
            } else if (resposta[1] == 8) {
                estadoImpressora = 3;
            }

        } catch (ExcecaoErroImpressora e) {
            e.printStackTrace();
        }
        return estadoImpressora;
    }

    public void habilita() throws ExcecaoPerifericos {
        if (!inicializa()) {
            throw new ExcecaoPerifericos(this, "PER710");
        }
        setHabilitado(true);
    }

    protected boolean inicializa() {
        return true;
    }

    protected boolean libera() {
        proto.fecharComunicacao();
        return true;
    }

    public void liberaRecursos() throws ExcecaoPerifericos {
        if (!libera()) {
            throw new ExcecaoPerifericos(this, "PER03", null);
        }
    }

    public void limpaErroPendente() {
    }

    public static void main(String args[]) {
        if (args.length != 1) {
            System.out.print("Por favor, especifique o nome da porta serial ");
            System.out.println("na linha de comando.");
            System.out.println("Exemplo: Java com.fensaro.devices.bematech.ImpressoraChequeBematechMP40FI2 COM1");
            System.exit(1);
        }
        ImpressoraCheque.main(new String[]{"", args[0], "9600", "8", "", "2"});
    }

    protected synchronized int envia(byte[] comando, int tamResposta, int timeOut) throws ExcecaoErroImpressora {
        RetornoIF rc = proto.envia(comando, tamResposta, timeOut);
        flagPoucoPapel = rc.flagPoucoPapel;
        System.arraycopy(rc.resposta, 0, resposta, 0, rc.resposta.length);
        return 0;
    }

    public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, String mensagem, double linhaMensagem, double colunaMensagem, double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
            double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
            throws ExcecaoErroImpressora {
        // mensagem nao pode ser utilizada
        imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
    }

    public void imprimeCheque(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade,
            double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
            throws ExcecaoErroImpressora {
        if ((cidade == null) || (favorecido == null) || (valor.movePointRight(2).longValue() == 0)) {
            throw new ExcecaoErroFiscal("PER745", -745);
        }
        int espacamento = (int) ((linhaCidade - linhaValor) * 50.8d) + 2;
        int page_x = (int) (73 - linhaValor * 25.4d);

        if (espacamento < 40) {
            espacamento = 40;
        }
        if (espacamento > 99) {
            espacamento = 99;
        }
        if (page_x < 60) {
            page_x = 60;
        }
        if (page_x > 74) {
            page_x = 74;
        }
        if (favorecido.length() > 68) {
            favorecido = favorecido.substring(0, 68);
        }
        if (cidade.length() > 17) {
            cidade = cidade.substring(0, 17);
        }
        double alp = 0.17d;
        System.out.println("" + alp);


        int[] linhas = new int[5];
        char chqValorY = (char) mapeiaLinhaCheque(linhaValor);
        char chqExt1Y = (char) mapeiaLinhaCheque(linhaExtenso1);
        char chqExt2Y = (char) mapeiaLinhaCheque(linhaExtenso2);
        char chqFavY = (char) mapeiaLinhaCheque(linhaFavorecido);
        char chqLocalY = (char) mapeiaLinhaCheque(linhaCidade);

        try {
            unidadeMonetaria(moeda, moedas);
        } catch (Exception e) {
        }
		// x do cheque valor
        char valor_x, ext1_x, ext2_x, favor_x, local_x, dia_x, mes_x, ano_x;
		if (idImpressora.compareTo("") == 0) {
            valor_x = '8';
            ext1_x = '\u0002';
            ext2_x = '\u0001';
            favor_x = '\u0001';
            local_x = '\u000F';
            dia_x = ',';
            mes_x = '6';
            ano_x = 'A';
            
        } else {
            valor_x = VALOR_X;
            ext1_x = EXT1_X;
            ext2_x = EXT2_X;
            favor_x = FAVOR_X;
            local_x = LOCAL_X;
            dia_x = DIA_X;
            mes_x = MES_X;
            ano_x = ANO_X;
            
        }
		
		String cmd = StringUtil.sprintf("", new Object[]{
				new Long(valor.movePointRight(2).longValue()),
				favorecido,
				cidade,
				new Integer(dataCheque.getDia()),
				new Integer(dataCheque.getMes()),
				new Integer(dataCheque.getAno()),
				new Character(valor_x),
				new Character(ext1_x),
				new Character(ext2_x),
				new Character(favor_x),
				new Character(local_x),
				new Character(dia_x),
				new Character(mes_x),
				new Character(ano_x),
				new Character(chqValorY),
				new Character(chqExt1Y),
				new Character(chqExt2Y),
				new Character(chqFavY),
				new Character(chqLocalY)
		});
        
        if (idImpressora.compareTo("") == 0) {
            cmd += Formatador.justificarTexto("", 120, false, ' ');
            
        }

        byte[] comando = StringUtil.asciiToByteArray(cmd);
        long retorno = 0;
        try {
            envia(comando, 0, 40000);
        } catch (ExcecaoErroImpressora e) {

            if (e.getCodigo().equals("PER83")) {
                e = new ExcecaoDocumentoNaoInserido("PER739");
                e.setComandoAceito(false);
                e.setPodeReenviar(true);
            }
            throw e;
        }


        do {
            try {
                Thread.sleep(1500);
            } catch (Exception ee) {
            }
            retorno = getEstadoImpressora();
        } while (retorno == 2);

        cmd = "";
        comando = StringUtil.asciiToByteArray(cmd);
        int ct = 0;
        do {
            envia(comando, 1, 30000);

            ct++;

            try {
                Thread.sleep(1000);
            } catch (Exception ee) {
            }
        } while ((getEstadoImpressora() == 3) && (ct < 30));
        try {
            Thread.sleep(1000);
        } catch (Exception ee) {
        }

        try {
            cancelaChequeAutenticacao();
        } catch (ExcecaoErroImpressora e) {
        }

        if (ct >= 30) {
            ExcecaoErroImpressora e = new ExcecaoDocumentoInserido("PER739");
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    private void unidadeMonetaria(String moedaSingular, String moedaPlural) throws ExcecaoErroImpressora {
        boolean reenvioAut = false;
        String ms = StringUtil.completaString(moedaSingular, 19, ' ', false);
        String mp = StringUtil.completaString(moedaPlural, 22, ' ', false);

        String cmd = "";
        byte[] comandoMs = StringUtil.asciiToByteArray(cmd + ms);
        envia(comandoMs, 0, 8000);

        byte[] comandoMp = StringUtil.asciiToByteArray(cmd + mp);
        envia(comandoMp, 0, 8000);
    }

    public int mapeiaLinhaCheque(double posicao) {

        if (!idImpressora.equalsIgnoreCase("")) {
            if (posicao < 0.21d) {
                return 2;
            } else if (posicao < 0.35d) {
                return 3;
            } else if (posicao < 0.58d) {
                return 4;
            } else if (posicao < 0.73d) {
                return 5;
            } else if (posicao < 0.86d) {
                return 6;
            } else if (posicao < 0.98d) {
                return 7;
            } else if (posicao < 1.11d) {
                return 8;
            } else if (posicao < 1.34d) {
                return 9;
            } else if (posicao < 1.49d) {
                return 10;
            } else if (posicao < 1.62d) {
                return 11;
            } else {
                return 12;
            }
        } else {
            if (posicao < 0.19d) {
                return 1;
            } else if (posicao < 0.23d) {
                return 2;
            } else if (posicao < 0.35d) {
                return 3;
            } else if (posicao < 0.42d) {
                return 4;
            } else if (posicao < 0.48d) {
                return 5;
            } else if (posicao < 0.6d) {
                return 6;
            } else if (posicao < 0.73d) {
                return 7;
            } else if (posicao < 0.86d) {
                return 8;
            } else if (posicao < 0.98d) {
                return 9;
            } else if (posicao < 1.11d) {
                return 10;
            } else if (posicao < 1.23d) {
                return 11;
            } else if (posicao < 1.33d) {
                return 12;
            } else if (posicao < 1.49d) {
                return 13;
            } else if (posicao < 1.33d) {
                return 12;
            } else if (posicao < 1.49d) {
                return 13;
            } else if (posicao < 1.59d) {
                return 14;
            } else {
                return 15;
            }
        }
    }

    public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, String autenticacao, double linhaAutenticacao, double colunaAutenticacao, double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido,
            double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque, double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
            throws ExcecaoErroImpressora {
        // autenticacao nao pode ser utilizada
        imprimeChequeLeCMC7(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
        return "";
    }

    public String imprimeChequeLeCMC7(int codBanco, CSIBigDecimal valor, Data dataCheque, Data dataAdicional, String favorecido, String cidade, double linhaValor, double colunaValor, double linhaExtenso1, double colunaExtenso1, double linhaExtenso2, double colunaExtenso2, double linhaFavorecido, double colunaFavorecido, double linhaCidade, double colunaCidade, double linhaDataCheque, double colunaDiaCheque,
            double colunaMesCheque, double colunaAnoCheque, double linhaDataAdicional, double colunaDiaAdicional, double colunaMesAdicional, double colunaAnoAdicional)
            throws ExcecaoErroImpressora {
        imprimeCheque(codBanco, valor, dataCheque, dataAdicional, favorecido, cidade, linhaValor, colunaValor, linhaExtenso1, colunaExtenso1, linhaExtenso2, colunaExtenso2, linhaFavorecido, colunaFavorecido, linhaCidade, colunaCidade, linhaDataCheque, colunaDiaCheque, colunaMesCheque, colunaAnoCheque, linhaDataAdicional, colunaDiaAdicional, colunaMesAdicional, colunaAnoAdicional);
        return "";
    }
}
