package com.fensaro.info.constantes;

import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Esta classe implementa um conjunto de constantes, lidas de um "resource bundle", relacionadas
 * ao subsistema de mensageria. Cada parametro e' lido na primeira invocacao do respectivo
 * metodo de acesso. Caso falte alguma constante no "resource bundle", ou caso alguma constante
 * possua um valor invalido, e' lancada uma instancia de ExcecaoParametroInvalido com a
 * respectiva mensagem.
 * 
 * @see ParametrosGerais
 * @see com.fensaro.services.exceptions.ExcecaoParametroInvalido
 */


public class MessagingConstants
{
    /**
     * Base name handed to ConstantesConfiguracao. It is shared by every getter in this class, so
     * all the messaging parameters come from one bundle.
     */
    private static final String NOME_ARQUIVO_CONFIG = "MessagingConstants";
    
    /**
     * Loaded on the first call to carregaParametro and kept for the life of the class. If loading
     * fails it stays null, so the next call tries again.
     */
    private static ConstantesConfiguracao constantes = null;
    
    /**
     * A value of -1 or null marks a parameter as not yet loaded. Each getter re-reads its
     * parameter while the cached value is outside the accepted range.
     */
    private static int    maxTentativasReenvio = -1;
    private static int    esperaReenvio = -1;
    private static int    maxNumMsgEntrada = -1;
    private static String dirBaseFilasMsg = null;
    private static int    maxNumMsgSaida = -1;
    private static String tipoAcesso = null;
    private static String endHostLocal = null;
    private static String identServicoLocal = null;
    private static String formatoPadraoEnvio = null;
    private static Hashtable formatosEnvioMsgNaoPadrao = null;
    private static int    timeoutMsgAssincrona = -1;
    private static int    timeoutMsgSincrona = -1;
    

/**
 * Efetua a leitura do nome parametro, e conclui com sucesso apenas se o parametro
 * está devidamente especificado no "resource bundle".
 * 
 * @param nome Nome do parametro a ser lido.
 * @return O valor (String) do parametro especificado.
 * @exception ExcecaoObjetoInexistente Se houve problemas na obtencao do parametro requisitado.
 */

private static String carregaParametro(String nome) throws ExcecaoObjetoInexistente {
    if (constantes == null) {
        try {
            constantes = new ConstantesConfiguracao(NOME_ARQUIVO_CONFIG);
        } catch (Exception ex) {
            // The failure is raised as ErroP2k, not as ExcecaoObjetoInexistente. The catch blocks
            // in carregaParametroInt and carregaParametroString do catch it, so a missing bundle
            // ends up looking like a missing parameter.
            throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO_CONFIG);
        }
    }
    
    return constantes.getDescricao(nome);
}


/**
 * Efetua a leitura do parametro numérico (inteiro) especificado por 'nome',
 * opcionalmente com valores minimo e maximo aceitaveis no caso de especificacao
 * inadequada do parametro no "resource bundle".
 * Se o parametro nao estiver especificado, um valor default pode ser
 * usado ou não, dependendo da definicao ou nao do mesmo.
 * 
 * @param nome Nome do parametro a ser lido.
 * @param minimo Valor mínimo aceitável para o parametro, ou null se nao houver limitacao.
 * @param maximo Valor maximo aceitável para o parametro, ou null se nao houver limitacao.
 * @param valDefault Valor default a ser usado para o parametro, caso o mesmo
 *        nao esteja especificado, ou null caso se deva considerar um erro
 *        a nao especificacao do parametro.
 * @return O valor inteiro do parametro obtido.
 * @exception ExcecaoParametroInvalido Se:
 *            - o parametro estiver nao estiver definido, sem que haja um valor
 *                default para ser usado;
 *         ou - o parametro for inválido para conversão;
 *         ou - o parametro for menor do que o minimo especificado, ou maior que o
 *                maximo especificado.
 */

private static int carregaParametroInt(
        String nome, Integer minimo, Integer maximo, Integer valDefault, String codMsgErro)
                                                    throws ExcecaoParametroInvalido {
    // Starts as "" so that a failed lookup falls through to the "not defined" branch below instead
    // of dereferencing null.
    String param = "";
    
    try {
        param = carregaParametro(nome);
    } catch (Exception ex) {
        // Parametro nao definido.
    }
    
    // A missing parameter and a blank one are treated the same way. For example, "  " with
    // valDefault 0 returns 0.
    if (param.trim().equals("")) {
        // Parametro nao definido;
        // retorna o valor default, ou declara erro:
        if (valDefault != null) {
            // The default is returned without checking it against minimo or maximo.
            return valDefault.intValue();
        } else {
            CSIDebug.println("MessagingConstants -> Erro: " + nome + " nao esta' definido!");
            throw new ExcecaoParametroInvalido(codMsgErro);
        }
    }
    
    Integer ret = null;
    
    try {
        // Any value that fails to parse, for example "10s" or a number outside the int range,
        // leaves ret null and is rejected below with the same error code as an out-of-range value.
        ret = new Integer(param.trim());
    } catch (Exception ex) {
        // Parametro nao do tipo Integer valido para conversao.
    }
    
    // Executa a verificacao de ranges aceitaveis, se houver:
    if (ret == null
            || (minimo != null && ret.intValue() < minimo.intValue())
            || (maximo != null && ret.intValue() > maximo.intValue())) {
        CSIDebug.println("MessagingConstants -> Erro: valor improprio para " + nome + "!");
        throw new ExcecaoParametroInvalido(codMsgErro);
    }
    
    // Parametro obtido e valido...
    CSIDebug.println("MessagingConstants -> " + nome + " = " + ret.intValue());
    return ret.intValue();
}


/**
 * Efetua a leitura do parametro String especificado por 'nome'. Se o parametro nao estiver
 * especificado, um valor default pode ser usado, desde que (não nulo) esteja definido.
 * 
 * @param nome Nome do parametro a ser lido.
 * @param valDefault Valor default a ser usado para o parametro, caso o mesmo
 *        nao esteja especificado, ou null caso se deva considerar um erro
 *        a nao especificacao do parametro.
 * @param aceitaVazio Indica com true que o parâmetro pode ser definido como uma
 *        String vazia, ou com false caso se trate de um erro caso o parametro
 *        seja String vazia.
 * @return O valor (String) do parametro.
 * @exception ExcecaoParametroInvalido Se o parametro estiver nao estiver definido,
 *            sem que haja um valor default para ser usado, ou caso o parametro
 *            seja uma String vazia não permitida.
 */

private static String carregaParametroString(
        String nome, String valDefault, boolean aceitaVazio, String codMsgErro)
                                                    throws ExcecaoParametroInvalido {
    // When the lookup fails and valDefault is null, the exception is thrown before param is used,
    // so param is never null past the catch block.
    String param = null;
    
    try {
        param = carregaParametro(nome);
    } catch (Exception ex) {
        // Parametro nao definido.
        if (valDefault == null) {
            CSIDebug.println("MessagingConstants -> Erro: " + nome + " nao esta' definido!");
            throw new ExcecaoParametroInvalido(codMsgErro);
        } else {
            // The default still goes through the empty check below. A blank default with
            // aceitaVazio false therefore throws an exception.
            param = valDefault;
        }
    }
    
    // Neste ponto, o parametro existe, ou o valor default foi assumido.
    
    if (param.trim().equals("") && ! aceitaVazio) {
        CSIDebug.println("MessagingConstants -> Erro: valor improprio para " + nome + "!");
        throw new ExcecaoParametroInvalido(codMsgErro);
    }
    
    // Parametro obtido e valido...
    CSIDebug.println("MessagingConstants -> " + nome + " = '" + param + "'");
    return param;
}


/**
 * Valida o parametro com uma String de formato de encoding das mensagens enviadas.
 * 
 * @param formato This is the String to be checked for validity.
 * @return true in case 'formato' represents a valid format, false otherwise.
 */

private static boolean isFormatoEnvioValido(String formato) {
    // A null format counts as invalid instead of throwing NullPointerException.
    if (formato == null) {
        return false;
    }
    
    String[] formatosEnvioValidos = ControladorDeMensagens.FORMATOS_DE_ENVIO;
    boolean ret = false;
    int i = 0;
    
    // Linear search with an exact, case-sensitive match that stops at the first hit.
    while (i < formatosEnvioValidos.length && ! ret) {
        ret = formato.equals(formatosEnvioValidos[i]);
        i ++;
    }
    
    return ret;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) o tipo de acesso
 * definido no resource bundle.
 * 
 * @return O tipo de acesso ao canal de comunicação.
 * @exception ExcecaoParametroInvalido Se o tipo de acesso nao esta' definido,
 *    ou nao esta' entre os tipos de acesso validos. 
 */

public static String getTipoAcesso() throws ExcecaoParametroInvalido {
    if (tipoAcesso == null) {
        // carregaParametroString does not trim, so a value with surrounding spaces fails the exact
        // match below.
        tipoAcesso = carregaParametroString("tipoAcesso", null, false, "COM010");
        
        boolean ok = false;
        String[] tiposValidos = GerenciadorDeAcesso.getTiposDeAcesso();
        int i = 0;
        
        while (i < tiposValidos.length && ! ok) {
            ok = tipoAcesso.equals(tiposValidos[i]);
            i ++;
        }
        
        if (! ok) {
            // The field is reset to null before the throw, so an invalid value is never cached and
            // the next call reads the bundle again.
            tipoAcesso = null;
            throw new ExcecaoParametroInvalido("COM010");
        }
    }
    
    return tipoAcesso;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) o numero
 * maximo de tentativas de re-envio definido no resource bundle.
 * O valor maximo possivel é Integer.MAX_VALUE.
 * 
 * @return O numero maximo de tentativas de reenvio.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static int getMaxTentativas() throws ExcecaoParametroInvalido {
    // The guard matches the minimum of 1 passed below, so any value that passes validation is
    // cached. A failed load leaves -1, and the next call retries.
    if (maxTentativasReenvio <= 0) {
        maxTentativasReenvio = carregaParametroInt("maxTentativasReenvio",
                new Integer(1), null, null, "COM045");
    }
    
    return maxTentativasReenvio;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) a
 * capacidade maxima das filas de entrada de mensagens de uma determinada
 * conexão, definido no resource bundle.
 * O valor maximo possivel é Integer.MAX_VALUE.
 * 
 * @return A capacidade das filas de entrada de mensag.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static int getMaxNumMsgEntrada() throws ExcecaoParametroInvalido {
    if (maxNumMsgEntrada <= 0) {
        maxNumMsgEntrada = carregaParametroInt("maxNumMsgEntrada", new Integer(1), null, null, "COM047");
    }
    
    return maxNumMsgEntrada;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) a
 * capacidade maxima das filas de saida de mensagens de uma determinada
 * conexão, definido no resource bundle.
 * O valor maximo possivel é Integer.MAX_VALUE.
 * 
 * @return A capacidade das filas de saida de msg.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static int getMaxNumMsgSaida() throws ExcecaoParametroInvalido {
    if (maxNumMsgSaida <= 0) {
        maxNumMsgSaida = carregaParametroInt("maxNumMsgSaida", new Integer(1), null, null, "COM048");
    }
    
    return maxNumMsgSaida;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) o intervalo
 * de espera antes de reenvio de mensagens conforme definido no resource bundle.
 * O valor mínimo aceitável é 1000, correspondendo a um segundo de espera.
 * O valor maximo possivel é Integer.MAX_VALUE.
 * 
 * @return O intervalo de espera pre-reenvio, em msec.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static int getEsperaReenvio() throws ExcecaoParametroInvalido {
    // 1000 is both the guard and the minimum, so an accepted value is never re-read.
    if (esperaReenvio < 1000) {
        esperaReenvio = carregaParametroInt("esperaReenvio", new Integer(1000), null, null, "COM046");
    }
    
    return esperaReenvio;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) o timeout
 * de espera pela resposta a uma mensagem assincrona, conforme definido no resource bundle.
 * O valor mínimo aceitável é 1000, correspondendo a um segundo de espera.
 * O valor maximo possivel é Integer.MAX_VALUE.
 * 
 * @return O timeout para resposta assincrona, em msec.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static int getTimeoutMsgAssincrona() throws ExcecaoParametroInvalido {
    if (timeoutMsgAssincrona < 1000) {
        timeoutMsgAssincrona = carregaParametroInt("timeoutMsgAssincrona", new Integer(1000), null, null, "COM050");
    }
    
    return timeoutMsgAssincrona;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) o timeout
 * de espera pela resposta a uma mensagem sincrona, conforme definido no resource bundle.
 * O valor minimo aceitavel é 0, que tambem e' o valor assumido se o parametro nao
 * estiver definido.
 * O valor maximo possivel é Integer.MAX_VALUE.
 * 
 * @return O timeout para resposta sincrona, em msec.
 * @exception ExcecaoParametroInvalido Se o parametro possui um valor invalido. 
 */

public static int getTimeoutMsgSincrona() throws ExcecaoParametroInvalido {
    // Minimum and default are both 0, and the guard is < 0, so a missing parameter is cached as 0
    // and not re-read. This call shares the error code COM050 with the asynchronous timeout.
    if (timeoutMsgSincrona < 0) {
        timeoutMsgSincrona = carregaParametroInt("timeoutMsgSincrona", new Integer(0), null, new Integer(0), "COM050");
    }
    
    return timeoutMsgSincrona;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) a
 * identificacao local do servico de comunicacoes.
 * 
 * @return A identificacao local do servico de comunicacoes.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static String getIdentServicoLocal() throws ExcecaoParametroInvalido {
    if (identServicoLocal == null) {
        identServicoLocal = carregaParametroString("identServicoLocal", null, false, "COM008");
    }
    
    return identServicoLocal;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) o nome
 * identificador do host local.
 * 
 * @return O nome identificador do host local.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static String getEndHostLocal() throws ExcecaoParametroInvalido {
    if (endHostLocal == null) {
        endHostLocal = carregaParametroString("endHostLocal", null, false, "COM007");
    }
    
    return endHostLocal;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) o nome
 * do diretorio base para armazenamento de filas de mensagens, no sistema de arquivo
 * do servidor.
 * Campo opcional.
 * 
 * @return O nome do diretorio base para armazenamento das filas de mensag.
 *         Se o parametro não existe no Resource bundle, ou possui um valor invalido,
 *         é assumido o valor default "messaging".
 */

public static String getDirBaseFilasMsg() {
    if (dirBaseFilasMsg == null) {
        
        // Nao ha necessidade de excecao (campo) opcional.
        try {
            // The empty code "" is passed as the error code. The surrounding catch makes this
            // method never throw, so the code is never used.
            dirBaseFilasMsg = carregaParametroString("dirBaseFilasMsg", "messaging", true, "");
        } catch (Exception ex) {
            // This path is only reached when the bundle itself fails to load, since a missing
            // parameter already gets the default inside carregaParametroString.
            dirBaseFilasMsg = "messaging";
        }
    }
    
    return dirBaseFilasMsg;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) a
 * String identificadora do formato de "encoding" padrao a ser usado no
 * momento do envio das mensagens.
 * 
 * @return O identificador do formato "encoding" padrao a ser usado.
 * @exception ExcecaoParametroInvalido Se o parametro não existe no Resource bundle,
 *    ou possui um valor invalido. 
 */

public static String getFormatoPadraoEnvio() throws ExcecaoParametroInvalido {
    if (formatoPadraoEnvio == null) {
        formatoPadraoEnvio = carregaParametroString("formatoPadraoEnvio", null, false, "COM051");
        
        // Validation happens after the value is assigned, so the reset below is what keeps an
        // invalid format from being cached.
        if (! isFormatoEnvioValido(formatoPadraoEnvio)) {
            formatoPadraoEnvio = null;
            throw new ExcecaoParametroInvalido("COM051");
        }
    }
    
    return formatoPadraoEnvio;
}


/**
 * Obtem (se houver erros, pode ser a partir da segunda chamada) uma Hashtable
 * com os formatos de "encoding" especificos para determinadas classes de mensagens,
 * lidos dos parametros 'formatoEnvioMsg_001', 'formatoEnvioMsg_002', ... no formato
 * 'classe:formato'.
 * 
 * @return A Hashtable com o mapeamento nome-valor, sendo o nome a identificacao da
 *         classe de mensagem, e o valor o codigo do formato de encoding a ser usado
 *         para essa classe.
 * @exception ExcecaoParametroInvalido Se os parametros possuem algum valor invalido. 
 */

public static Hashtable getFormatosEnvioMsgNaoPadrao() throws ExcecaoParametroInvalido {
    if (formatosEnvioMsgNaoPadrao != null) {
        return formatosEnvioMsgNaoPadrao;
    }
    
    Hashtable tmpTab = new Hashtable();
    String valorParam;
    
    // Keys are numbered 001 through 999. Scanning stops at the first missing number, so a gap
    // hides every entry after it.
    for (int i = 1; i < 1000; i ++) {
        // Pads to three digits. For i=7, "007" gives formatoEnvioMsg_007. For i=42, "0042" gives
        // formatoEnvioMsg_042.
        String param = "00" + i;
        valorParam = "formatoEnvioMsg_";
        param = valorParam + param.substring(param.length() - 3);
        
        try {
            // Only ExcecaoObjetoInexistente ends the loop. The ErroP2k from a missing bundle
            // propagates to the caller.
            valorParam = carregaParametro(param).trim();
            CSIDebug.println("Formato mensagem = " + valorParam);
        } catch (ExcecaoObjetoInexistente ex) {
            // Nao ha mais parametros validos...
            break;
        }
        
        String classe;
        String formato;
        
        try {
            // Only the first two tokens are read, so "A:B:C" maps A to B. Adjacent colons
            // collapse, so "::B" yields a single token and throws.
            StringTokenizer st = new StringTokenizer(valorParam, ":");
            classe = st.nextToken();
            formato = st.nextToken();
        } catch (NoSuchElementException ex) {
            throw new ExcecaoParametroInvalido("COM051");
        }
        
        // Any invalid entry fails the whole table, and nothing is cached. A repeated class name
        // keeps the last format.
        if (! isFormatoEnvioValido(formato) || classe.equals("")) {
            throw new ExcecaoParametroInvalido("COM051");
        }
        
        // Neste ponto, o parametro esta' completa e corretamente especificado.
        tmpTab.put(classe, formato);
    }
    
    // A estrategia e' tornar a variavel superior, formatosEnvioMsgNaoPadrao, nao nula,
    // somente ao termino sem erros da carga, evitando-se deixar ela parcialmente carregada.
    formatosEnvioMsgNaoPadrao = tmpTab;
    
    return formatosEnvioMsgNaoPadrao;
}


}
