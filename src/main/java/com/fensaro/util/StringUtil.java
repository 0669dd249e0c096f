package com.fensaro.util;

import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Rotinas de tratamento de strings usadas em todo o sistema: preenchimento de campos de tamanho
 * fixo (linhas de impressora, registros de arquivos e mensagens), formatacao de numeros, datas e
 * documentos, e conversoes simples.
 */
public final class StringUtil
{
    /** Modo de completaString: completa a esquerda (alinha o texto a direita). */
    private static final int COMPLETA_ESQUERDA = 3;
    /** Modo de completaString: completa a direita (alinha o texto a esquerda). */
    private static final int COMPLETA_DIREITA = 4;

    public static final String REGEX_CPF_SEM_MASCARA = "\\d{11}";
    public static final String REGEX_CPF_DIG_REP_SEM_MASCARA = "(\\d)\\1{10}";
    public static final String REGEX_CNPJ_SEM_MASCARA = "\\d{14}";
    public static final String REGEX_CNPJ_DIG_REP_SEM_MASCARA = "(\\d)\\1{13}";
    public static final String REGEX_CEP_SEM_MASCARA = "\\d{8}";
    public static final String REGEX_CEP_COM_MASCARA = "\\d{5}-\\d{3}";
    /** Letras (acentuadas ou nao), digitos, espacos e a pontuacao de enderecos; ao menos 3. */
    public static final String REGEX_LOGRADOURO = "[\\p{L}0-9 .,'/ºª-]{3,}";

    private StringUtil()
    {
    }

    // ------------------------------------------------------------------------------------------
    // Campos de tamanho fixo
    // ------------------------------------------------------------------------------------------

    /**
     * Completa str com o caracter c ate tamanho posicoes: a esquerda quando esquerda e true
     * ("7", 3, '0', true da "007"), a direita quando false ("ab", 4, ' ', false da "ab  ").
     * Um texto ja maior que tamanho e devolvido inteiro. Nulo e tratado como vazio.
     */
    public static String completaString(String str, int tamanho, char c, boolean esquerda)
    {
        if (str == null)
            str = "";
        int falta = tamanho - str.length();
        if (falta <= 0)
            return str;
        String complemento = copia(String.valueOf(c), falta);
        return esquerda ? complemento + str : str + complemento;
    }

    /**
     * Mesmo preenchimento com o lado dado por modo: 3 completa a esquerda e 4 a direita.
     */
    public static String completaString(String str, int tamanho, char c, int modo)
    {
        if (modo == COMPLETA_ESQUERDA)
            return completaString(str, tamanho, c, true);
        if (modo == COMPLETA_DIREITA)
            return completaString(str, tamanho, c, false);
        return str;
    }

    /**
     * Campo numerico de exatamente tamanho posicoes: completa com '0' a esquerda, ou guarda as
     * ultimas tamanho posicoes quando maior ("12345", 3 da "345").
     */
    public static String completeStringZERO(String str, int tamanho)
    {
        if (str == null)
            str = "";
        if (tamanho < 0)
            return str;
        if (str.length() > tamanho)
            return str.substring(str.length() - tamanho);
        return completaString(str, tamanho, '0', true);
    }

    /**
     * Campo alfanumerico de exatamente tamanho posicoes: completa com brancos a direita, ou guarda
     * as primeiras tamanho posicoes quando maior.
     */
    public static String completeStringCHAR(String str, int tamanho)
    {
        if (str == null)
            str = "";
        if (tamanho < 0)
            return str;
        if (str.length() > tamanho)
            return str.substring(0, tamanho);
        return completaString(str, tamanho, ' ', false);
    }

    /** O numero num campo de tamanho posicoes completado com zeros, como completeStringZERO. */
    public static String completeNumberZERO(long numero, int tamanho)
    {
        return completeStringZERO(String.valueOf(numero), tamanho);
    }

    /** Aceita o numero em texto; so os digitos contam. */
    public static String completeNumberZERO(String numero, int tamanho)
    {
        return completeStringZERO(numero == null ? "" : numero.trim(), tamanho);
    }

    /**
     * Centraliza texto numa linha de tamanho posicoes, com brancos dos dois lados (a sobra impar
     * fica a direita). Um texto maior que a linha e devolvido como esta.
     */
    public static String centraliza(String texto, int tamanho)
    {
        if (texto == null)
            texto = "";
        int falta = tamanho - texto.length();
        if (falta <= 0)
            return texto;
        int esquerda = falta / 2;
        return copia(" ", esquerda) + texto + copia(" ", falta - esquerda);
    }

    /**
     * Poe esquerda no inicio e direita no fim de uma linha de tamanho posicoes, com brancos entre
     * os dois. Sem espaco para brancos, os dois vao juntos.
     */
    public static String justificarDoisCampos(String esquerda, String direita, int tamanho)
    {
        if (esquerda == null)
            esquerda = "";
        if (direita == null)
            direita = "";
        int brancos = tamanho - esquerda.length() - direita.length();
        return esquerda + copia(" ", brancos) + direita;
    }

    /** Mesmo ajuste de Formatador.justificarTexto: completa ou corta o texto em tamanho posicoes. */
    public static String justificarTexto(String texto, int tamanho, boolean justEsquerda, char caracter)
    {
        return Formatador.justificarTexto(texto, tamanho, justEsquerda, caracter);
    }

    /**
     * Tamanho ate o qual um texto impresso numa primeira linha de tamPrimeiraLinha posicoes, e nas
     * seguintes de tamDemaisLinhas, deve ser completado para terminar no fim de uma linha; assim o
     * que vier depois comeca numa linha nova.
     */
    public static int getTamanhoComplementoImpressao(int tamPrimeiraLinha, int tamDemaisLinhas, String texto)
    {
        int tamanho = texto == null ? 0 : texto.length();
        if (tamanho <= tamPrimeiraLinha || tamDemaisLinhas <= 0)
            return tamPrimeiraLinha;
        int linhas = (tamanho - tamPrimeiraLinha + tamDemaisLinhas - 1) / tamDemaisLinhas;
        return tamPrimeiraLinha + linhas * tamDemaisLinhas;
    }

    /**
     * Quebra texto em linhas de no maximo tamanho posicoes, entre palavras; uma palavra maior que
     * a linha e cortada. As linhas sao acrescentadas a linhas.
     */
    public static void formataTexto(String texto, int tamanho, Collection linhas)
    {
        if (texto == null || tamanho <= 0)
            return;
        StringBuffer linha = new StringBuffer();
        StringTokenizer palavras = new StringTokenizer(texto, " ");
        while (palavras.hasMoreTokens())
        {
            String palavra = palavras.nextToken();
            while (palavra.length() > tamanho)
            {
                if (linha.length() > 0)
                {
                    linhas.add(linha.toString());
                    linha.setLength(0);
                }
                linhas.add(palavra.substring(0, tamanho));
                palavra = palavra.substring(tamanho);
            }
            if (linha.length() > 0 && linha.length() + 1 + palavra.length() > tamanho)
            {
                linhas.add(linha.toString());
                linha.setLength(0);
            }
            if (linha.length() > 0)
                linha.append(' ');
            linha.append(palavra);
        }
        if (linha.length() > 0)
            linhas.add(linha.toString());
    }

    // ------------------------------------------------------------------------------------------
    // Caracteres
    // ------------------------------------------------------------------------------------------

    /** str repetida vezes vezes ("9", 3 da "999"). */
    public static String copia(String str, int vezes)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < vezes; i++)
            buffer.append(str);
        return buffer.toString();
    }

    /** O caracter c repetido vezes vezes. */
    public static String copia(char c, int vezes)
    {
        return copia(String.valueOf(c), vezes);
    }

    /** Tira de str todas as ocorrencias de c. */
    public static String removeChar(String str, char c)
    {
        if (str == null)
            return null;
        StringBuffer buffer = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++)
            if (str.charAt(i) != c)
                buffer.append(str.charAt(i));
        return buffer.toString();
    }

    /** Troca em str toda ocorrencia de antigo por novo. */
    public static String trocaChar(String str, char antigo, char novo)
    {
        return str == null ? null : str.replace(antigo, novo);
    }

    /** Dobra cada ocorrencia de c em str (C:\a vira C:\\a com '\\'). */
    public static String duplicaChar(char c, String str)
    {
        if (str == null)
            return null;
        StringBuffer buffer = new StringBuffer(str.length() + 8);
        for (int i = 0; i < str.length(); i++)
        {
            buffer.append(str.charAt(i));
            if (str.charAt(i) == c)
                buffer.append(c);
        }
        return buffer.toString();
    }

    /** Quantas vezes c aparece em str. */
    public static int count(char c, String str)
    {
        int n = 0;
        if (str != null)
            for (int i = 0; i < str.length(); i++)
                if (str.charAt(i) == c)
                    n++;
        return n;
    }

    /** Tira os zeros do inicio de str ("000120" da "120"; so zeros da ""). */
    public static String zerosEsquerda(String str)
    {
        if (str == null)
            return null;
        int i = 0;
        while (i < str.length() && str.charAt(i) == '0')
            i++;
        return str.substring(i);
    }

    /** Tira os brancos do inicio e do fim. */
    public static String allTrim(String str)
    {
        return str == null ? null : str.trim();
    }

    /** Tira os brancos do inicio. */
    public static String lTrim(String str)
    {
        if (str == null)
            return null;
        int i = 0;
        while (i < str.length() && str.charAt(i) <= ' ')
            i++;
        return str.substring(i);
    }

    /** Tira os brancos do fim. */
    public static String rTrim(String str)
    {
        if (str == null)
            return null;
        int i = str.length();
        while (i > 0 && str.charAt(i - 1) <= ' ')
            i--;
        return str.substring(0, i);
    }

    /** str de tras para frente. */
    public static String reverse(String str)
    {
        return str == null ? null : new StringBuffer(str).reverse().toString();
    }

    public static boolean isDigit(char c)
    {
        return c >= '0' && c <= '9';
    }

    public static boolean isBrancoOuNulo(String str)
    {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isBlank(CharSequence texto)
    {
        return texto == null || texto.toString().trim().length() == 0;
    }

    /** Se str inteira segue a expressao regular regex; nulo nao segue. */
    public static boolean isSequenciaValida(String regex, String str)
    {
        return str != null && Pattern.matches(regex, str);
    }

    /** Troca as letras acentuadas pelas mesmas sem acento ("Inácio" vira "Inacio", "ç" vira "c"). */
    public static String removeAcentuacao(String str)
    {
        if (str == null)
            return null;
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    /** Deixa so letras sem acento, digitos e brancos. */
    public static String removePontuacao(String str)
    {
        if (str == null)
            return null;
        return str.replaceAll("[^A-Za-z0-9\\s]", "");
    }

    /** Tira os caracteres que a impressora nao imprime: controles e os fora do ASCII. */
    public static String removeCaracterInvalido(String str)
    {
        if (str == null)
            return null;
        return str.replaceAll("[^\\x20-\\x7E]", "");
    }

    /**
     * Troca por substituto cada caracter de controle ou fora do ASCII, mantendo as posicoes de
     * uma mensagem de campos fixos.
     */
    public static String eliminaCaracteresEspeciais(String str, char substituto)
    {
        if (str == null)
            return null;
        StringBuffer buffer = new StringBuffer(str.length());
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            buffer.append(c < ' ' || c > '~' ? substituto : c);
        }
        return buffer.toString();
    }

    /** Tira de numero os caracteres de remover e devolve num campo numerico de tamanho posicoes. */
    public static String trataNumeroTamanhoFixo(char[] remover, String numero, int tamanho)
    {
        if (numero == null)
            return null;
        String retorno = numero.trim();
        for (int i = 0; i < remover.length; i++)
            retorno = removeChar(retorno, remover[i]);
        return completeStringZERO(retorno, tamanho);
    }

    /** As entradas de linha separadas por separador, sem repeticoes, na ordem da primeira vez. */
    public static String removerEntradasDuplicadas(String linha, char separador)
    {
        if (linha == null)
            return null;
        LinkedHashSet entradas = new LinkedHashSet();
        StringTokenizer st = new StringTokenizer(linha, String.valueOf(separador));
        while (st.hasMoreTokens())
            entradas.add(st.nextToken());
        StringBuffer buffer = new StringBuffer();
        for (Iterator it = entradas.iterator(); it.hasNext();)
        {
            if (buffer.length() > 0)
                buffer.append(separador);
            buffer.append(it.next());
        }
        return buffer.toString();
    }

    /** Os pedacos de texto entre os separadores, vazios inclusive, na ordem. */
    public static List splitString(String separador, String texto)
    {
        List lista = new ArrayList();
        if (texto == null)
            return lista;
        String[] partes = texto.split(Pattern.quote(separador), -1);
        for (int i = 0; i < partes.length; i++)
            lista.add(partes[i]);
        return lista;
    }

    // ------------------------------------------------------------------------------------------
    // Bytes
    // ------------------------------------------------------------------------------------------

    /** Um byte por caracter (os 8 bits baixos), como os perifericos recebem os comandos. */
    public static byte[] asciiToByteArray(String str)
    {
        byte[] bytes = new byte[str.length()];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) str.charAt(i);
        return bytes;
    }

    /** O texto dos bytes ate o primeiro zero (fim de um buffer recebido). */
    public static String byteToString(byte[] bytes)
    {
        if (bytes == null)
            return null;
        int fim = 0;
        while (fim < bytes.length && bytes[fim] != 0)
            fim++;
        return new String(bytes, 0, fim);
    }

    /** O conteudo do arquivo XML como texto. */
    public static String converteXmlParaString(File arquivo) throws IOException
    {
        InputStream in = new FileInputStream(arquivo);
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int lidos;
            while ((lidos = in.read(buffer)) > 0)
                out.write(buffer, 0, lidos);
            return new String(out.toByteArray(), "UTF-8");
        }
        finally
        {
            in.close();
        }
    }

    // ------------------------------------------------------------------------------------------
    // Numeros
    // ------------------------------------------------------------------------------------------

    /**
     * O valor com decimais casas (arredondado com arredondamento, um dos modos de BigDecimal),
     * separadorDecimal antes das casas e separadorGrupo a cada tres digitos inteiros; um
     * separador vazio nao entra. Completado com '0' a esquerda, depois do sinal, ate tamanho
     * posicoes; tamanho 0 ou menor nao completa. Ex.: 1234.5, 2, 0, ",", "." da "1.234,50";
     * 12.34, 2, 10, "", "" da "0000001234".
     */
    public static String numeroToString(CSIBigDecimal valor, int decimais, int tamanho,
            String separadorDecimal, String separadorGrupo, int arredondamento)
    {
        return numeroToString(new BigDecimal(valor.toString()), decimais, tamanho,
                separadorDecimal, separadorGrupo, arredondamento);
    }

    /** Como o anterior; truncar true corta as casas a mais, false arredonda (metade para cima). */
    public static String numeroToString(CSIBigDecimal valor, int decimais, int tamanho,
            String separadorDecimal, String separadorGrupo, boolean truncar)
    {
        return numeroToString(valor, decimais, tamanho, separadorDecimal, separadorGrupo,
                truncar ? BigDecimal.ROUND_DOWN : BigDecimal.ROUND_HALF_UP);
    }

    public static String numeroToString(long valor, int decimais, int tamanho,
            String separadorDecimal, String separadorGrupo, int arredondamento)
    {
        return numeroToString(BigDecimal.valueOf(valor), decimais, tamanho, separadorDecimal,
                separadorGrupo, arredondamento);
    }

    public static String numeroToString(long valor, int decimais, int tamanho,
            String separadorDecimal, String separadorGrupo, boolean truncar)
    {
        return numeroToString(BigDecimal.valueOf(valor), decimais, tamanho, separadorDecimal,
                separadorGrupo, truncar ? BigDecimal.ROUND_DOWN : BigDecimal.ROUND_HALF_UP);
    }

    private static String numeroToString(BigDecimal valor, int decimais, int tamanho,
            String separadorDecimal, String separadorGrupo, int arredondamento)
    {
        if (decimais < 0)
            decimais = 0;
        BigDecimal numero = valor.setScale(decimais, arredondamento);
        boolean negativo = numero.signum() < 0;
        String digitos = numero.abs().unscaledValue().toString();
        digitos = completaString(digitos, decimais + 1, '0', true);
        String inteiros = digitos.substring(0, digitos.length() - decimais);
        String casas = digitos.substring(digitos.length() - decimais);

        StringBuffer buffer = new StringBuffer();
        int grupo = inteiros.length() % 3;
        for (int i = 0; i < inteiros.length(); i++)
        {
            if (i > 0 && (i - grupo) % 3 == 0 && separadorGrupo != null)
                buffer.append(separadorGrupo);
            buffer.append(inteiros.charAt(i));
        }
        if (decimais > 0)
        {
            if (separadorDecimal != null)
                buffer.append(separadorDecimal);
            buffer.append(casas);
        }
        String texto = completaString(buffer.toString(), negativo ? tamanho - 1 : tamanho, '0', true);
        return negativo ? "-" + texto : texto;
    }

    /**
     * O valor em campo fixo de registro: parte inteira com inteiros posicoes completadas com '0',
     * ponto e decimais casas (arredondado). Ex.: 12.5, 13, 2 da "0000000000012.50".
     */
    public static String csiBigDecToString(CSIBigDecimal valor, int inteiros, int decimais)
    {
        BigDecimal numero = new BigDecimal(valor.toString()).setScale(decimais, BigDecimal.ROUND_HALF_UP);
        return numeroToString(numero, decimais, inteiros + (decimais > 0 ? decimais + 1 : 0), ".", "",
                BigDecimal.ROUND_HALF_UP);
    }

    /** Mesmo formato de Formatador.formatarValor ("1.234,50" com 2, ',' e '.'). */
    public static String formatarValor(CSIBigDecimal valor, int decimais, char separadorDecimal, char separadorMilhar)
    {
        try
        {
            return Formatador.formatarValor(valor, decimais, separadorDecimal, separadorMilhar);
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("valor nulo");
        }
    }

    /**
     * Formata como o printf do C: os indicadores de tamanho (l, h) sao aceitos, %F vale %f, %i e
     * %u valem %d, e os argumentos numericos sao convertidos ao tipo que a conversao pede.
     */
    public static String sprintf(String formato, Object[] args)
    {
        StringBuffer javaFormato = new StringBuffer();
        ArrayList valores = new ArrayList();
        int arg = 0;
        int i = 0;
        while (i < formato.length())
        {
            char c = formato.charAt(i);
            if (c != '%')
            {
                javaFormato.append(c);
                i++;
                continue;
            }
            int inicio = i++;
            while (i < formato.length() && "-+ #0".indexOf(formato.charAt(i)) >= 0)
                i++;
            while (i < formato.length() && (Character.isDigit(formato.charAt(i)) || formato.charAt(i) == '.'))
                i++;
            String especificacao = formato.substring(inicio, i);
            while (i < formato.length() && "lhLqjzt".indexOf(formato.charAt(i)) >= 0)
                i++;
            if (i >= formato.length())
            {
                javaFormato.append(especificacao.replace("%", "%%"));
                break;
            }
            char conversao = formato.charAt(i++);
            Object valor = (args != null && arg < args.length) ? args[arg] : null;
            switch (conversao)
            {
            case '%':
                javaFormato.append("%%");
                continue;
            case 'd':
            case 'i':
            case 'u':
                javaFormato.append(especificacao).append('d');
                valores.add(Long.valueOf(inteiro(valor)));
                break;
            case 'x':
            case 'X':
            case 'o':
                javaFormato.append(especificacao).append(conversao);
                valores.add(valor instanceof Byte || valor instanceof Short || valor instanceof Integer
                        || valor instanceof Long ? valor : (Object) Long.valueOf(inteiro(valor)));
                break;
            case 'f':
            case 'F':
            case 'e':
            case 'E':
            case 'g':
            case 'G':
                javaFormato.append(especificacao).append(conversao == 'F' ? 'f' : conversao);
                valores.add(decimal(valor));
                break;
            case 'c':
                javaFormato.append(especificacao).append('c');
                valores.add(valor instanceof Number ? (Object) Character.valueOf((char) ((Number) valor).intValue()) : valor);
                break;
            case 's':
                javaFormato.append(especificacao).append('s');
                valores.add(valor == null ? "null" : valor.toString());
                break;
            default:
                javaFormato.append(especificacao.replace("%", "%%")).append(conversao);
                continue;
            }
            arg++;
        }
        return String.format(Locale.ROOT, javaFormato.toString(), valores.toArray());
    }

    private static long inteiro(Object valor)
    {
        if (valor instanceof Number)
            return ((Number) valor).longValue();
        if (valor instanceof CSIBigDecimal)
            return ((CSIBigDecimal) valor).longValue();
        if (valor instanceof Character)
            return ((Character) valor).charValue();
        return Long.parseLong(String.valueOf(valor).trim());
    }

    private static BigDecimal decimal(Object valor)
    {
        if (valor instanceof BigDecimal)
            return (BigDecimal) valor;
        if (valor instanceof Number && !(valor instanceof Double) && !(valor instanceof Float))
            return BigDecimal.valueOf(((Number) valor).longValue());
        if (valor instanceof Number)
            return new BigDecimal(((Number) valor).doubleValue());
        return new BigDecimal(String.valueOf(valor).trim());
    }

    // ------------------------------------------------------------------------------------------
    // Documentos, datas e codigos
    // ------------------------------------------------------------------------------------------

    /** CPF (ate 11 digitos) como 999.999.999-99, CNPJ (12 a 14) como 99.999.999/9999-99. */
    public static String formatarCpfCnpj(String documento)
    {
        if (documento == null)
            return null;
        String digitos = documento.replaceAll("[^0-9]", "");
        if (digitos.length() == 0 || digitos.length() > 14)
            return documento;
        if (digitos.length() <= 11)
        {
            digitos = completeStringZERO(digitos, 11);
            return digitos.substring(0, 3) + "." + digitos.substring(3, 6) + "." + digitos.substring(6, 9)
                    + "-" + digitos.substring(9);
        }
        digitos = completeStringZERO(digitos, 14);
        return digitos.substring(0, 2) + "." + digitos.substring(2, 5) + "." + digitos.substring(5, 8)
                + "/" + digitos.substring(8, 12) + "-" + digitos.substring(12);
    }

    /** DDD e telefone juntos como (11) 1234-5678, ou (11) 91234-5678 com nove digitos. */
    public static String formataTelefoneComDDD(String telefone)
    {
        if (telefone == null)
            return null;
        String digitos = telefone.replaceAll("[^0-9]", "");
        if (digitos.length() < 10 || digitos.length() > 11)
            return telefone;
        String numero = digitos.substring(2);
        return "(" + digitos.substring(0, 2) + ") " + numero.substring(0, numero.length() - 4) + "-"
                + numero.substring(numero.length() - 4);
    }

    /** CEP como 99999-999. */
    public static String formataCep(String cep)
    {
        if (cep == null)
            return null;
        String digitos = cep.replaceAll("[^0-9]", "");
        if (digitos.length() == 0 || digitos.length() > 8)
            return cep;
        digitos = completeStringZERO(digitos, 8);
        return digitos.substring(0, 5) + "-" + digitos.substring(5);
    }

    /** Codigo NCM com seus 8 digitos (os zeros a esquerda que o numero perdeu voltam). */
    public static String formataCodigoNCM(String ncm)
    {
        if (ncm == null)
            return null;
        return completeStringZERO(ncm.replaceAll("[^0-9]", ""), 8);
    }

    /** Data como dd/mm/aaaa. */
    public static String formatarData(Data data)
    {
        return completeNumberZERO(data.getDia(), 2) + "/" + completeNumberZERO(data.getMes(), 2) + "/"
                + completeNumberZERO(data.getAno(), 4);
    }

    /** Hora como hh:mm:ss. */
    public static String formatarHora(Hora hora)
    {
        return completeNumberZERO(hora.getHoras(), 2) + ":" + completeNumberZERO(hora.getMinutos(), 2) + ":"
                + completeNumberZERO(hora.getSegundos(), 2);
    }

    /** A data escrita ddmmaaaa (com ou sem separadores). */
    public static Data transformaData(String data) throws Exception
    {
        String digitos = data.replaceAll("[^0-9]", "");
        int dia = Integer.parseInt(digitos.substring(0, 2));
        int mes = Integer.parseInt(digitos.substring(2, 4));
        int ano = Integer.parseInt(digitos.substring(4));
        if (digitos.length() == 6)
            ano += 2000;
        return new Data(dia, mes, ano);
    }
}
