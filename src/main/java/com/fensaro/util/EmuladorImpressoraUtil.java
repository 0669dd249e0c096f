package com.fensaro.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

public class EmuladorImpressoraUtil {
    /**
     * Metodo estatico que retorna o parametro de acordo com a chave passada.
     * 
     * Os parametros sao lidos do arquivo "EmuladorImpressora.properties".
     * 
     * @param chave
     *            String contendo a string chave a ser pesquisada
     * @return String contendo a string do parametro de acordo com a chave pesquisada
     */

    public static String getEmuParameter(String chave) {
        String msgDbg = "EmuladorImpressora::getEmuParameter() -> ";
        String strRet = null;
        try {
            // abre & le o arquivo de properties do servico para carregar os dados
            File inputFile = new File("EmuladorImpressora.properties");
            BufferedReader bf = new BufferedReader(new FileReader(inputFile));
            String strLine = "";
            // Reading stops at the first blank line, so keys after it are never found.
            while ((strLine = bf.readLine()) != null && strLine.trim().length() > 0) {
                // busca o separador & une tokens de identificacao & seu valor
                int sepIdx = strLine.indexOf('=');
                // Skips lines with no key before '=' or nothing after it; e.g. "=x" and "k=" are
                // ignored.
                if (sepIdx < 1 || sepIdx + 1 == strLine.length())
                    continue;
                String key = strLine.substring(0, sepIdx).trim();
                String value = strLine.substring(sepIdx + 1).trim();
                // determina se e identificador & seu valor
                if (key != null && key.equalsIgnoreCase(chave.trim()) && value != null) {
                    strRet = value;
                    break;
                }
            }
            bf.close();
            return strRet;
        } catch (Exception e) {
            CSIDebug.println(msgDbg + "ERRO: impossivel ler a chave especificada (" + chave
                    + ")!");
        }
        return strRet;
    }

    /**
     * Converte a linha de impressao de um objeto de parametros de emulador de impressora para um array de strings.
     * 
     * @param param
     *            String contendo a linha de impressao
     * @return String[] contendo a linha de impressao separada em elementos de array (por quebras de linha)
     */

    public static String[] getParameterLines(String param) {
        // StringTokenizer treats each '@' as a delimiter and drops empty tokens, so "a@@@@b" gives
        // {"a", "b"}.
        if (param.indexOf("@@") == -1)
            return new String[] { param };
        // tokenize a quebra de linha para um vetor de linhas
        StringTokenizer st = new StringTokenizer(param, "@@");
        String[] arrStr = new String[st.countTokens()];
        int ct = 0;
        while (st.hasMoreTokens())
            arrStr[ct++] = st.nextToken();
        return arrStr;
    }
}
