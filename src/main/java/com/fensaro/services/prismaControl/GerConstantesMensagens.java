/*
 * Holds the fixed-width layout of the gateway's operation messages: mapping codes, field widths,
 * field offsets derived from those widths, the framing header, the three-digit operation codes and
 * the three-digit return codes. validaOperacao is the only behaviour, and it checks an incoming
 * operation code against the known consultation and update codes.
 */
package com.fensaro.services.prismaControl;

import com.fensaro.services.prismaControl.excecoes.ExcecaoMensagemInvalida;

public class GerConstantesMensagens {

//características do data set operação
//números/códigos para o mapeamento das transações

public static final int MAPEAMENTO_PRODUTO = 1;
public static final int MAPEAMENTO_USUARIO = 2;
public static final int MAPEAMENTO_STATUS = 3;
public static final int MAPEAMENTO_TRANSACOES = 4;
public static final int MAPEAMENTO_CLIENTE = 5;
public static final int MAPEAMENTO_NUMERO_NOTA =6;

//constantes par aserem utilizadas no tamanhho da mensagem
public static final int CODIGO_HOST = 3;
public static final int CODIGO_AUTOMACAO = 4;

//constantes para os tamanhos dos elementos dentro do registro operação
public static final int INICIO = 6;
/**
 * Field widths in characters; each offset below is the previous offset plus the preceding width,
 * so changing a width shifts every later field.
 */
public static final int COMPONENTE = 3;
public static final int OPERACAO = 3;
public static final int RETORNO = 3;
public static final int PARTIC_MENSAGEM = 6;
public static final int DADOS_PRODUTO = 14;
public static final int DADOS_ANO = 2;
public static final int DADOS_DATA = 6;
public static final int DADOS_PRODUTO_DATA = DADOS_PRODUTO + DADOS_DATA;
public static final int DADOS_SECAO = 3;
public static final int DADOS_PRODUTO_SECAO = 20;
public static final int DADOS_TRANS_COPIA_CUPOM = 17;
public static final int TAMANHO_MENSAGEM = 2048;

//posições que dos elementos dentro do registro operação
public static final int POS_COMPONENTE = INICIO;
/**
 * Offsets chain from INICIO: component at 6, operation at 9, return code at 12, participation at
 * 15 and data at 21.
 */
public static final int POS_OPERACAO = POS_COMPONENTE + COMPONENTE;
public static final int POS_RETORNO = POS_OPERACAO + OPERACAO;
public static final int POS_PARTIC = POS_RETORNO + RETORNO;
public static final int POS_DADOS = POS_PARTIC + PARTIC_MENSAGEM;
/**
 * Offsets just past data subfields, counted from POS_DADOS: 21+14=35 for product, 21+20=41 for
 * product plus date, 41 again for product plus section (its width is the literal 20), and 21+17=38
 * for coupon copy.
 */
public static final int POS_DADOS_PRODUTO = POS_DADOS + DADOS_PRODUTO;
public static final int POS_DADOS_PRODUTO_DATA = POS_DADOS + DADOS_PRODUTO_DATA;
public static final int POS_DADOS_PRODUTO_SECAO = POS_DADOS + DADOS_PRODUTO_SECAO;
public static final int POS_DADOS_TRANS_COPIA = POS_DADOS + DADOS_TRANS_COPIA_CUPOM;

//caracteres de controle dos registros operação
public static final char STX = 2;
/**
 * CABECALHO joins STX, this text and ETX into a 6-character string, which matches INICIO, so the
 * component field starts right after the header; the text equals TAMANHO_MENSAGEM.
 */
public static final String HEADER = "2048";
public static final char ETX = 3;
//montagem da string inicial do Header de uma operação
public static final String CABECALHO = STX + HEADER + ETX;

//código que identifica as transações pra os mapeamentos.
public static final String CONSULTA_PRODUTO = "001";
public static final String CONSULTA_USUARIO = "002";
public static final String CONSULTA_TRANS_COPIA_CUPOM = "003";
public static final String CONSULTA_CLIENTE = "004";
public static final String CONSULTA_PRODUTO_MATABURRO = "005";
public static final String CONSULTA_PRODUTO_DATA = "006";
public static final String CONSULTA_PRODUTO_SECAO = "007";
public static final String CONSULTA_NUMERO_NOTA = "008";
public static final String ATUALIZACAO_STATUS = "101";



/**
 * Return codes: "000" means success, and the error codes count down from "999".
 */
public static final String OPERACAO_SUCESSO = "000";
public static final String MENSAGEM_NULA = "999";
public static final String MENSAGEM_VAZIA = "998";
public static final String FORMATO_INVALIDO = "997";
public static final String OPERACAO_INEXISTENTE = "996";
public static final String CAMPO_DADOS_VAZIO = "995";
public static final String PRODUTO_INEXISTENTE = "994";
public static final String USUARIO_INEXISTENTE = "993";
public static final String ERRO_ACESSO_BD = "992";
public static final String CODIGO_INVALIDO = "991";
public static final String COD_AUTOMACAO_INEXISTENTE = "990";
public static final String COMPONENTE_INEXISTENTE = "989";
public static final String ERRO_MAPEAMENTO = "988";
public static final String STATUS_INEXISTENTE = "987";
public static final String OBJETO_NULO = "986";
public static final String ESTADO_INVALIDO = "985";
public static final String TRANSACAO_INEXISTENTE = "984";
public static final String PDV_INVALIDO = "983";
public static final String CUPOM_INVALIDO = "982";
public static final String DATA_INVALIDA = "981";

public static final String TAMANHO_DADOS_INVALIDO = "980";
public static final String TRANSACAO_CANCELADA = "979";
public static final String PROCESSAMENTO_LOTE = "978";
public static final String IND_PARTIC_INVALIDO = "977";
public static final String SECAO_INVALIDA = "976";
public static final String NUMERO_NOTA_INDISPONIVEL = "975";


/**
 * Compares case-insensitively against the nine operation codes above ("001" to "008" and "101");
 * any other value, including one with surrounding spaces, throws ExcecaoMensagemInvalida built
 * from "GWPR0151" and OPERACAO_INEXISTENTE ("996"). A null operacao throws NullPointerException.
 */
public static void validaOperacao(String operacao) throws ExcecaoMensagemInvalida{
    if (!operacao.equalsIgnoreCase(CONSULTA_PRODUTO)&&
    		!operacao.equalsIgnoreCase(CONSULTA_PRODUTO_MATABURRO)&&
    		!operacao.equalsIgnoreCase(CONSULTA_PRODUTO_DATA)&&
    		!operacao.equalsIgnoreCase(CONSULTA_PRODUTO_SECAO)&&
             !operacao.equalsIgnoreCase(CONSULTA_USUARIO)&&
             !operacao.equalsIgnoreCase(CONSULTA_TRANS_COPIA_CUPOM)&&
             !operacao.equalsIgnoreCase(CONSULTA_CLIENTE)&&
             !operacao.equalsIgnoreCase(CONSULTA_NUMERO_NOTA)&&
             !operacao.equalsIgnoreCase(ATUALIZACAO_STATUS) )
        throw new ExcecaoMensagemInvalida("GWPR0151", OPERACAO_INEXISTENTE);
  }

}
