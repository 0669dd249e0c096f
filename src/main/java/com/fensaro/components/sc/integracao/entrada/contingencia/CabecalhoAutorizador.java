/*
 * Models a fixed 82-byte header as seventeen fixed-width fields kept in index order. Fields can be
 * filled one at a time by index, or all at once from a received byte array, and are serialized
 * back by concatenation. The first field holds the message length as two bytes, least significant
 * first. preencherCampoComprimento computes that length from the header size plus the external
 * transaction's bytes, and toString decodes it for display. Field values are stored as given,
 * without copying. A main method round-trips every two-byte value through the converters.
 */
package com.fensaro.components.sc.integracao.entrada.contingencia;

import com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno;
import com.fensaro.util.Utilitarios;

import java.util.Iterator;
import java.util.Vector;

public class CabecalhoAutorizador {
    /**
     * Positions of the fields in the header. Each matches the order in which the constructor adds
     * the fields, so it also gives the order of the serialized bytes.
     */
    public static final int INDICE_CAMPO_COMPRIMENTO = 0;
    public static final int INDICE_VERSAO_CABECALHO = 1;
    public static final int INDICE_VERSAO_MENSAGENS = 2;
    public static final int INDICE_LOJA = 3;
    public static final int INDICE_NUMERO_PDV = 4;
    public static final int INDICE_CANAL = 5;
    public static final int INDICE_TIPO_MENSAGEM = 6;
    public static final int INDICE_CODIGO_SOLICITACAO = 7;
    public static final int INDICE_NUMERO_SEQUENCIA = 8;
    public static final int INDICE_DATA_HORA_PDV = 9;
    public static final int INDICE_TEMPO_SP = 10;
    public static final int INDICE_TEMPO_PDV = 11;
    public static final int INDICE_RESULTADO_CONCENTRADOR = 12;
    public static final int INDICE_RESULTADO_REQUISICAO = 13;
    public static final int INDICE_ACAO_PDV = 14;
    public static final int INDICE_NUMERO_AUTORIZACAO = 15;
    public static final int INDICE_DATA_HORA_AUTORIZADOR = 16;

    /**
     * Width in bytes of each field. They add up to 82, which is what getTamanho returns for a
     * header.
     */
    public static final int TAMANHO_CAMPO_COMPRIMENTO = 2;
    public static final int TAMANHO_VERSAO_CABECALHO = 4;
    public static final int TAMANHO_VERSAO_MENSAGENS = 4;
    public static final int TAMANHO_LOJA = 4;
    public static final int TAMANHO_NUMERO_PDV = 3;
    public static final int TAMANHO_CANAL = 2;
    public static final int TAMANHO_TIPO_MENSAGEM = 2;
    public static final int TAMANHO_CODIGO_SOLICITACAO = 3;
    public static final int TAMANHO_NUMERO_SEQUENCIA = 6;
    public static final int TAMANHO_DATA_HORA_PDV = 14;
    public static final int TAMANHO_TEMPO_SP = 5;
    public static final int TAMANHO_TEMPO_PDV = 5;
    public static final int TAMANHO_RESULTADO_CONCENTRADOR = 2;
    public static final int TAMANHO_RESULTADO_REQUISICAO = 2;
    public static final int TAMANHO_ACAO_PDV = 1;
    public static final int TAMANHO_NUMERO_AUTORIZACAO = 9;
    public static final int TAMANHO_DATA_HORA_AUTORIZADOR = 14;

    /**
     * Labels used by toString, space-padded to ten characters so the printed values line up.
     */
    public static final String NOME_CAMPO_COMPRIMENTO      = "comp msg  ";
    public static final String NOME_VERSAO_CABECALHO       = "ver cabc  ";
    public static final String NOME_VERSAO_MENSAGENS       = "ver msg   ";
    public static final String NOME_LOJA                   = "loja      ";
    public static final String NOME_NUMERO_PDV             = "pdv       ";
    public static final String NOME_CANAL                  = "canal     ";
    public static final String NOME_TIPO_MENSAGEM          = "tipo msg  ";
    public static final String NOME_CODIGO_SOLICITACAO     = "cod slct  ";
    public static final String NOME_NUMERO_SEQUENCIA       = "num seq   ";
    public static final String NOME_DATA_HORA_PDV          = "data pdv  ";
    public static final String NOME_TEMPO_SP               = "tempo sp  ";
    public static final String NOME_TEMPO_PDV              = "tempo pdv ";
    public static final String NOME_RESULTADO_CONCENTRADOR = "reslt conc";
    public static final String NOME_RESULTADO_REQUISICAO   = "reslt req ";
    public static final String NOME_ACAO_PDV               = "acao pdv  ";
    public static final String NOME_NUMERO_AUTORIZACAO     = "num autr  ";
    public static final String NOME_DATA_HORA_AUTORIZADOR  = "data autr ";

    /**
     * Holds the CampoMensagem objects in the order the constructor adds them; getBytes,
     * preencherCampos and getTamanho all walk the list in that order.
     */
    private Vector campos = new Vector();
    /**
     * Largest value a two-byte length can hold, 65535.
     */
    private static final int MAIOR_INT_DOIS_BYTES       = 0xFFFF;
    private static final int NUMERO_BYTES_TAMANHO       = 2;
    private static final int MASCARA_BYTE_UM            = 0x00FF;
    private static final int INDICE_LSB                 = 0;
    private static final int MASCARA_BYTE_DOIS          = 0xFF00;
    private static final int DESLOCAMENTO_BYTE_DOIS     = 8;
    private static final int INDICE_MSB                 = 1;
    /**
     * Equals 256. Adding it to a negative byte reads that byte as unsigned, so byte -56 becomes
     * 200.
     */
    private static final int CONSTANTE_COMPLEMENTO_A_DOIS = 1 << DESLOCAMENTO_BYTE_DOIS;

    /**
     * Builds every field in index order with its width and label; CampoMensagem fills each one
     * with ASCII '0' bytes to start.
     */
    public CabecalhoAutorizador() {
        CampoMensagem campo = null;

        campo = new CampoMensagem(INDICE_CAMPO_COMPRIMENTO,      TAMANHO_CAMPO_COMPRIMENTO,      NOME_CAMPO_COMPRIMENTO);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_VERSAO_CABECALHO,       TAMANHO_VERSAO_CABECALHO,       NOME_VERSAO_CABECALHO);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_VERSAO_MENSAGENS,       TAMANHO_VERSAO_MENSAGENS,       NOME_VERSAO_MENSAGENS);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_LOJA,                   TAMANHO_LOJA,                   NOME_LOJA);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_NUMERO_PDV,             TAMANHO_NUMERO_PDV,             NOME_NUMERO_PDV);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_CANAL,                  TAMANHO_CANAL,                  NOME_CANAL);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_TIPO_MENSAGEM,          TAMANHO_TIPO_MENSAGEM,          NOME_TIPO_MENSAGEM);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_CODIGO_SOLICITACAO,     TAMANHO_CODIGO_SOLICITACAO,     NOME_CODIGO_SOLICITACAO);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_NUMERO_SEQUENCIA,       TAMANHO_NUMERO_SEQUENCIA,       NOME_NUMERO_SEQUENCIA);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_DATA_HORA_PDV,          TAMANHO_DATA_HORA_PDV,          NOME_DATA_HORA_PDV);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_TEMPO_SP,               TAMANHO_TEMPO_SP,               NOME_TEMPO_SP);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_TEMPO_PDV,              TAMANHO_TEMPO_PDV,              NOME_TEMPO_PDV);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_RESULTADO_CONCENTRADOR, TAMANHO_RESULTADO_CONCENTRADOR, NOME_RESULTADO_CONCENTRADOR);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_RESULTADO_REQUISICAO,   TAMANHO_RESULTADO_REQUISICAO,   NOME_RESULTADO_REQUISICAO);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_ACAO_PDV,               TAMANHO_ACAO_PDV,               NOME_ACAO_PDV);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_NUMERO_AUTORIZACAO,     TAMANHO_NUMERO_AUTORIZACAO,     NOME_NUMERO_AUTORIZACAO);
        campos.add(campo);
        campo = new CampoMensagem(INDICE_DATA_HORA_AUTORIZADOR,  TAMANHO_DATA_HORA_AUTORIZADOR,  NOME_DATA_HORA_AUTORIZADOR);
        campos.add(campo);
    }

    /**
     * Searches the list linearly by field index and returns null when no field has that index, so
     * a caller passing an unknown index gets a NullPointerException when it uses the result.
     */
    private CampoMensagem getCampo(int indice) {
        Iterator iterator = campos.iterator();
        CampoMensagem campoSel = null;

        boolean continuar = true;
        while(continuar && iterator.hasNext()) {
            CampoMensagem campo = (CampoMensagem)iterator.next();
            if(campo.getIndice() == indice) {
                campoSel = campo;
                continuar = false;
            }
        }
        return campoSel;
    }

    /**
     * Sets one field from a string. CampoMensagem throws unless the string's encoded bytes match
     * the field width exactly; for example, the store field needs four bytes, such as "0012".
     */
    public void preencherCampo(int indice, String valor) throws Exception {
        CampoMensagem campo = getCampo(indice);
        campo.setValor(valor);
    }

    /**
     * Stores the given array itself, so later changes to that array show up in the header.
     */
    public void preencherCampo(int indice, byte[] valor) throws Exception {
        CampoMensagem campo = getCampo(indice);
        campo.setValor(valor);
    }

    /**
     * Sums the field widths. With the fields built here the result is 82 whatever their contents.
     */
    public int getTamanho() {
        int tamanho = 0;
        Iterator iterator = campos.iterator();
        while(iterator.hasNext()) {
            CampoMensagem campo = (CampoMensagem)iterator.next();
            tamanho += campo.getTamanho();
        }
        return tamanho;
    }

    /**
     * Concatenates the field values in list order. For example, the length field fills bytes 0 and
     * 1, the header version fills bytes 2 to 5, and the authorizer date fills the last 14 bytes,
     * 68 to 81.
     */
    public byte[] getBytes() {
        int tamanhoTotal = getTamanho();
        int indiceCopia = 0;
        byte[] bytes = new byte[tamanhoTotal];

        Iterator iterator = campos.iterator();
        while(iterator.hasNext()) {
            CampoMensagem campo = (CampoMensagem)iterator.next();
            int tamanhoCampo = campo.getTamanho();
            System.arraycopy(campo.getValor(), 0, bytes, indiceCopia, tamanhoCampo);
            indiceCopia += tamanhoCampo;
        }
        return bytes;
    }

    /**
     * Parses a received header. The input must be at least 82 bytes or a bare Exception is thrown.
     * The first 82 bytes are split by field width into fresh arrays, and any bytes beyond them are
     * ignored.
     */
    public void preencherCampos(byte[] bytes) throws Exception {
        int tamanhoTotal = getTamanho();
        if(bytes.length < tamanhoTotal) {
            throw new Exception();
        }
        int indiceOrigem = 0;
        Iterator iterator = campos.iterator();
        while(iterator.hasNext()) {
            CampoMensagem campo = (CampoMensagem)iterator.next();
            int tamanhoCampo = campo.getTamanho();
            byte[] vetorCopia = new byte[tamanhoCampo];
            System.arraycopy(bytes, indiceOrigem, vetorCopia, 0, tamanhoCampo);
            campo.setValor(vetorCopia);
            indiceOrigem += tamanhoCampo;
        }
    }

    /**
     * Returns the field's own array, not a copy.
     */
    public byte[] getValorCampo(int indice) {
        return getCampo(indice).getValor();
    }

    /**
     * Encodes 0 to 65535 as two bytes, least significant first; for example, 200 gives {0xC8,
     * 0x00} and 300 gives {0x2C, 0x01}. Values outside that range throw.
     */
    public static byte[] converterIntParaByteArray(int inteiro) throws Exception {
        if(inteiro < 0 || inteiro > MAIOR_INT_DOIS_BYTES) {
            throw new Exception();
        }
        byte[] bytes = new byte[NUMERO_BYTES_TAMANHO];
        bytes[INDICE_LSB] = (byte)(inteiro & MASCARA_BYTE_UM);
        bytes[INDICE_MSB] = (byte)((inteiro & MASCARA_BYTE_DOIS) >> DESLOCAMENTO_BYTE_DOIS);
        return bytes;
    }

    /**
     * Reverses converterIntParaByteArray. Index 0 is read as the low byte and index 1 as the high
     * byte, each turned from a signed Java byte into 0 to 255 first; for example, {0x2C, 0x01}
     * gives 44 + (1 << 8) = 300. Arrays longer than two bytes throw.
     */
    public static int converterByteArrayParaInt(byte[] bytes) throws Exception {
        if(bytes.length > NUMERO_BYTES_TAMANHO) {
            throw new Exception();
        }
        int intLSB = bytes[INDICE_LSB];
        if(intLSB < 0) {
            intLSB += CONSTANTE_COMPLEMENTO_A_DOIS;
        }
        int intMSB = bytes[INDICE_MSB];
        if(intMSB < 0) {
            intMSB += CONSTANTE_COMPLEMENTO_A_DOIS;
        }
        int inteiro = (intMSB << DESLOCAMENTO_BYTE_DOIS) | intLSB;
        return inteiro;
    }

    /**
     * Writes into the length field the size of everything after it: the 80 remaining header bytes
     * plus the external transaction's bytes. For example, a 120-byte transaction gives 200, stored
     * as {0xC8, 0x00}. A total above 65535 makes the conversion throw.
     */
    public void preencherCampoComprimento(TransacaoParaSistemaExterno transacao) throws Exception {
        int comprimentoMensagem = getTamanho() - TAMANHO_CAMPO_COMPRIMENTO;
        comprimentoMensagem += transacao.getTransacaoSistemaExterno().getBytes().length;
        byte[] bytes = converterIntParaByteArray(comprimentoMensagem);
        preencherCampo(INDICE_CAMPO_COMPRIMENTO, bytes);
    }

    /**
     * $1 receives the decoded length and $2 the lines for the other fields;
     * Utilitarios.produzirString fills them in.
     */
    private static final String TEMPLATE_STRING_CABECALHO = "Cabecalho\n  tamanho msg: $1\n$2";
    private static final String INDENTACAO_CAMPOS         = "  ";

    /**
     * Decodes the length field to a number and prints every other field as an indented label and
     * value line. If decoding throws, the trace is printed, the loop stops, and the text holds
     * whatever was gathered up to that point.
     */
    public String toString() {
        String comprimentoMensagemString = null;
        String camposString  = "";
        String cabecalhoString = "";
        Iterator iterator   = campos.iterator();
        try {
            while(iterator.hasNext()) {
                CampoMensagem campo = (CampoMensagem)iterator.next();
                if(campo.getIndice() == CabecalhoAutorizador.INDICE_CAMPO_COMPRIMENTO) {
                    int comprimento = converterByteArrayParaInt(campo.getValor());
                    comprimentoMensagemString = comprimento + "";
                } else {
                    camposString += INDENTACAO_CAMPOS + campo.toString();
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        String[] valores = {comprimentoMensagemString, camposString};
        cabecalhoString = Utilitarios.produzirString(TEMPLATE_STRING_CABECALHO, valores);
        return cabecalhoString;
    }

    /**
     * Checks that every value from 0 to 65535 comes back unchanged after encoding and decoding,
     * stopping at the first mismatch.
     */
    private static boolean testarConversaoByteArrayParaInt() {
        boolean sucesso = true;

        try {
            for(int i = 0; sucesso && i <= MAIOR_INT_DOIS_BYTES; i++) {
                byte[] bytes = converterIntParaByteArray(i);
                if(i != converterByteArrayParaInt(bytes)) {
                    sucesso = false;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return sucesso;
    }

    /**
     * Runs the round-trip check and prints true or false.
     */
    public static void main(String args[]) {
        boolean terminou = testarConversaoByteArrayParaInt();
        System.out.println(terminou + "");
    }
}
