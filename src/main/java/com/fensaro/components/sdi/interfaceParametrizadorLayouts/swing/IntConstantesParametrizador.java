/*
 * Defines a constant-only interface: five int sizes and codes, one mask string, and a long run of
 * String keys, with no methods and no state beyond these values. Fields in an interface are
 * implicitly public, static and final, so the repeated modifiers change nothing, and a class that
 * implements the interface can use every name without qualifying it. Each String value is
 * distinct, compared case-sensitively. Most values equal their constant's name, and the rest carry
 * a prefix, a shortened form or a different case. Every value is a compile-time constant, so javac
 * copies it into each class that reads it, and a change takes effect there only after that class
 * is recompiled.
 */
package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

/**
 * Declares no methods, so implementing it brings only these names into a class's scope and imposes
 * no obligation; code can also read them as IntConstantesParametrizador.NAME without implementing
 * it, and the interface is never instantiated.
 */
public interface IntConstantesParametrizador {
	/**
	 * TAMANHO_NOME, TAMANHO_NOME_LAYOUT and TAMANHO_NOME_MOVHOST are three separate constants that
	 * all hold 100; editing one leaves the other two at 100, so code reading a different one keeps
	 * the old limit.
	 */
	public static final int TAMANHO_NOME = 100;
	/**
	 * The mask is three '#' characters; given to javax.swing.text.MaskFormatter, each '#' accepts
	 * exactly one digit, so the pattern fixes the entry at three digit positions.
	 */
	public static final String MASK_TAMANHO_ES = "###";
	public static final int TAMANHO_NOME_LAYOUT = 100;
	public static final int TAMANHO_NOME_MOVHOST = 100;
	/**
	 * Code comparing an int against CODIGO_ARQUIVO or CONST_SDI compares with the literal 2 or 1
	 * copied in at compile time, so changing either here without recompiling the readers leaves
	 * them testing the old number.
	 */
	public static final int CODIGO_ARQUIVO = 2;
	public static final int CONST_SDI = 1;
	/**
	 * From here to VALOR_INTERNO the String constants run roughly in alphabetical order of name,
	 * and each value repeats its own name unless it is one of the exceptions below; keep new
	 * values unique, since two constants with one value could not be told apart by any equality
	 * test on the value.
	 */
	public static final String ALINHAMENTO = "ALINHAMENTO";
	public static final String ANO = "ANO";
	public static final String ARVORE_ATRIBUTOS = "ARVORE_ATRIBUTOS";
	public static final String BTN_CANCELAR = "BTN_CANCELAR";
	public static final String BTN_OK = "BTN_OK";
	public static final String CABECALHO = "CABECALHO";
	public static final String CADASTRO_DE_LAYOUTS = "CADASTRO_DE_LAYOUTS";
	public static final String CADASTROS_DISPONIVEIS = "CADASTROS_DISPONIVEIS";
	public static final String CADASTROS_SELECIONADOS = "CADASTROS_SELECIONADOS";
	public static final String CAMPO_AUTO_INCREMENTO = "CAMPO_AUTO_INCREMENTO";
	public static final String CAMPO_BOOLEAN = "CAMPO_BOOLEAN";
	public static final String CAMPO_CADASTRO = "CAMPO_CADASTRO";
	public static final String CAMPO_CHECK_SUM = "CAMPO_CHECK_SUM";
	public static final String CAMPO_COMPOSTO = "CAMPO_COMPOSTO";
	public static final String CAMPO_CONSTANTE = "CAMPO_CONSTANTE";
	public static final String CAMPO_CONTADOR_DE_CARGA = "CAMPO_CONTADOR_DE_CARGA";
	public static final String CAMPO_DATA = "CAMPO_DATA";
	public static final String CAMPO_DE_SUBSTITUICAO = "CAMPO_DE_SUBSTITUICAO";
	public static final String CAMPO_HORA = "CAMPO_HORA";
	public static final String CAMPO_NUM_COMPACTADO = "CAMPO_NUM_COMPACTADO";
	public static final String CAMPO_NUM_SIMPLES = "CAMPO_NUM_SIMPLES";
	public static final String CAMPO_OPERACAO = "CAMPO_OPERACAO";
	public static final String CAMPO_PROCESSAMENTO = "CAMPO_PROCESSAMENTO";
	public static final String CAMPO_SISTEMA = "CAMPO_SISTEMA";
	public static final String CAMPO_TEXTO = "CAMPO_TEXTO";
	public static final String CAMPO_TIPIFICACAO = "CAMPO_TIPIFICACAO";
	public static final String CHAR_ANO = "CHAR_ANO";
	public static final String CHECKBOX_MULTIPLO = "CHECKBOX_MULTIPLO";
	public static final String CHEKBOX_ELEM_NEUTRO = "CHEKBOX_ELEM_NEUTRO";
	public static final String COMPOSICAO = "COMPOSICAO";
	public static final String DEFINIR_CAMPO = "DEFINIR_CAMPO";
	public static final String DEFINIR_MASCARA = "DEFINIR_MASCARA";
	public static final String DETALHE = "DETALHE";
	public static final String DIA = "DIA";
	public static final String DLG_TITULO = "DLG_TITULO";
	public static final String EDITAR = "EDITAR";
	public static final String EDITAR_INSERIR = "EDITAR_INSERIR";
	public static final String EDITAR_PROPRIEDADES = "EDITAR_PROPRIEDADES";
	public static final String EDITAR_REMOVER = "EDITAR_REMOVER";
	public static final String GUITITULO = "GUITITULO";
	public static final String HORA = "HORA";
	public static final String INDEFINIDO = "INDEFINIDO";
	public static final String LABEL_ACAO_TOMADA = "LABEL_ACAO_TOMADA";
	public static final String LABEL_ARVORE_ATRIBUTOS = "LABEL_ARVORE_ATRIBUTOS";
	public static final String LABEL_ATRIB_ATUAL = "LABEL_ATRIB_ATUAL";
	public static final String LABEL_CAMINHO = "LABEL_CAMINHO";
	public static final String LABEL_CAMPO_REPETICAO = "LABEL_CAMPO_REPETICAO";
	public static final String LABEL_CHECK_BOX_CONSIDERA_HORA = "LABEL_CHECK_BOX_CONSIDERA_HORA";
	public static final String LABEL_CHECK_BOX_CONSIDERA_LOGIN_PWD = "LABEL_CHECK_BOX_CONSIDERA_LOGIN_PWD";
	public static final String LABEL_CHECK_BOX_USO_DELIMITADORES = "LABEL_CHECK_BOX_USO_DELIMITADORES";
	public static final String LABEL_CLASSE_ASSOCIADA = "LABEL_CLASSE_ASSOCIADA";
	public static final String LABEL_CORRESPONDENCIA = "LABEL_CORRESPONDENCIA";
	public static final String LABEL_DIGITOS = "LABEL_DIGITOS";
	public static final String LABEL_DIGITOS_DECIMAIS = "LABEL_DIGITOS_DECIMAIS";
	public static final String LABEL_DIGITOS_INTEIROS = "LABEL_DIGITOS_INTEIROS";
	public static final String LABEL_ELEM_NEUTRO = "LABEL_ELEM_NEUTRO";
	public static final String LABEL_ENTRADA = "LABEL_ENTRADA";
	public static final String LABEL_FORMATO = "LABEL_FORMATO";
	public static final String LABEL_INCREMENTO = "LABEL_INCREMENTO";
	/**
	 * Unlike its neighbours, LABEL_IP does not hold its own name: its value carries a
	 * TELA_LAYOUTNOVO_ prefix, as do LABEL_PORTA, LABEL_PROTOCOLO, LABEL_TIMEOUT, RADIO_CLIENT and
	 * RADIO_SERVER, so code that compares against the bare literal "LABEL_IP" instead of the
	 * constant will not match this value.
	 */
	public static final String LABEL_IP = "TELA_LAYOUTNOVO_LABEL_IP";
	public static final String LABEL_NOME = "LABEL_NOME";
	public static final String LABEL_NOME_DETALHE = "LABEL_NOME_DETALHE";
	public static final String LABEL_NOME_DRIVER = "LABEL_NOME_DRIVER";
	public static final String LABEL_OPER_MAIS = "LABEL_OPER_MAIS";
	public static final String LABEL_OPER_MENOS = "LABEL_OPER_MENOS";
	/**
	 * LABEL_OPERACOES holds the shorter text LABEL_OP, so name and value differ; refer to it
	 * through the constant, never by retyping the name as a literal.
	 */
	public static final String LABEL_OPERACOES="LABEL_OP";
	public static final String LABEL_PASSWORD = "LABEL_PASSWORD";
	public static final String LABEL_PORTA = "TELA_LAYOUTNOVO_LABEL_PORTA";
	public static final String LABEL_PREENCHIMENTO = "LABEL_PREENCHIMENTO";
	public static final String LABEL_PROCESSAMENTO = "LABEL_PROCESSAMENTO";
	public static final String LABEL_PROTOCOLO = "TELA_LAYOUTNOVO_LABEL_PROTOCOLO";
	public static final String LABEL_SAIDA = "LABEL_SAIDA";
	public static final String LABEL_SAVE_AS = "LABEL_SAVE_AS";
	public static final String LABEL_SEPARADOR = "LABEL_SEPARADOR";
	public static final String LABEL_SINAL_INICIO_CAMPO = "LABEL_SINAL_INICIO_CAMPO";
	public static final String LABEL_SINAL_MAIS = "LABEL_SINAL_MAIS";
	public static final String LABEL_SINAL_MENOS = "LABEL_SINAL_MENOS";
	public static final String LABEL_SUPRIME_SINAL = "LABEL_SUPRIME_SINAL";
	public static final String LABEL_TAM_ES = "LABEL_TAM_ES";
	public static final String LABEL_TIMEOUT = "TELA_LAYOUTNOVO_LABEL_TIMEOUT";
	public static final String LABEL_TIPO_ENTRADA_SAIDA = "LABEL_TIPO_ENTRADA_SAIDA";
	public static final String LABEL_URL = "LABEL_URL";
	/**
	 * LABEL_LOGIN sits after LABEL_URL, outside the alphabetical run, so scan the whole list, not
	 * only the expected position, before concluding a key is absent and adding a second one.
	 */
	public static final String LABEL_LOGIN = "LABEL_LOGIN";
	public static final String LABEL_VALOR = "LABEL_VALOR";
	public static final String LABEL_VALOR_DEFAULT = "LABEL_VALOR_DEFAULT";
	public static final String LABEL_VALOR_FALSO = "LABEL_VALOR_FALSO";
	public static final String LABEL_VALOR_INICIAL = "LABEL_VALOR_INICIAL";
	/**
	 * LABEL_VALOR_TIPIFICACAO holds VALOR_TIP, which has neither the LABEL_ prefix nor the full
	 * last word of the constant's name.
	 */
	public static final String LABEL_VALOR_TIPIFICACAO = "VALOR_TIP";
	public static final String LABEL_VALOR_VERDADE = "LABEL_VALOR_VERDADE";
	public static final String LAYOUT_ATUALIZAR = "LAYOUT_ATUALIZAR";
	public static final String LAYOUT_BUSCAR = "LAYOUT_BUSCAR";
	public static final String LAYOUT_EXCLUIR = "LAYOUT_EXCLUIR";
	public static final String LAYOUT_FECHAR = "LAYOUT_FECHAR";
	public static final String LAYOUT_NOVO = "LAYOUT_NOVO";
	public static final String LAYOUT_PROPS_LAYOUT = "LAYOUT_PROPS_LAYOUT";
	public static final String LAYOUT_SAIR = "LAYOUT_SAIR";
	public static final String LAYOUT_SALVAR = "LAYOUT_SALVAR";
	public static final String LAYOUT_SALVAR_COMO = "LAYOUT_SALVAR_COMO";
	public static final String LBL_ALTERACAO = "LBL_ALTERACAO";
	public static final String LBL_ALTERACAO_SELETIVA = "LBL_ALTERACAO_SELETIVA";
	public static final String LBL_CAMPOS_CHAVE = "LBL_CAMPOS_CHAVE";
	public static final String LBL_CHAVE = "LBL_CHAVE";
	public static final String LBL_DEL_ESQ = "LBL_DEL_ESQ";
	public static final String LBL_DEL_DIR = "LBL_DEL_DIR";
	public static final String LBL_EXCLUSAO = "LBL_EXCLUSAO";
	public static final String LBL_INCLUSAO = "LBL_INCLUSAO";
	public static final String LBL_INCLUSAO_ALTERACAO = "LBL_INCLUSAO_ALTERACAO";
	public static final String LBL_NOME_CHAVE = "LBL_NOME_CHAVE";
	public static final String LBL_TAMANHO = "LBL_TAMANHO";
	public static final String LBL_VALOR_ENTRADA = "LBL_VALOR_ENTRADA";
	public static final String LBL_VALOR_EXTERNO = "LBL_VALOR_EXTERNO";
	public static final String LBL1_ABRIR_LAYOUT = "LBL1_ABRIR_LAYOUT";
	public static final String LBL1_POSICAO = "LBL1_POSICAO";
	/**
	 * MENU_EXPORT and MENU_IMPORT carry a TELA_PARAMETRIZADOR_ prefix in their values, unlike the
	 * keys around them.
	 */
	public static final String MENU_EXPORT = "TELA_PARAMETRIZADOR_MENU_EXPORT";
	public static final String MENU_IMPORT = "TELA_PARAMETRIZADOR_MENU_IMPORT";
	public static final String MES = "MES";
	public static final String MINUTO = "MINUTO";
	public static final String MOVER = "MOVER";
	public static final String MOVER_PARABAIXO = "MOVER_PARABAIXO";
	public static final String MOVER_PARACIMA = "MOVER_PARACIMA";
	public static final String MSG_ALERTA_IMPORTACAO_ARQUIVO_INVALIDO = "MSG_ALERTA_IMPORTACAO_ARQUIVO_INVALIDO";
	public static final String MSG_ALERTA_LAYOUTS_INDISP = "MSG_ALERTA_LAYOUTS_INDISP";
	public static final String MSG_ALERTA_SALVAR_COMO = "MSG_ALERTA_SALVAR_COMO";
	public static final String MSG_BT_04 = "MSG_BT_04";
	public static final String MSG_BT_05 = "MSG_BT_05";
	public static final String MSG_CAMPO_ELEM_NEUTRO_VAZIO = "MSG_CAMPO_ELEM_NEUTRO_VAZIO";
	public static final String MSG_CAMPOS_INVALIDOS = "MSG_CAMPOS_INVALIDOS";
	public static final String MSG_CONFIRMA_DELETA_CAMPO = "MSG_CONFIRMA_DELETA_CAMPO";
	public static final String MSG_CONFIRMA_DELETA_DETALHE = "MSG_CONFIRMA_DELETA_DETALHE";
	public static final String MSG_CONFIRMA_EXCLUIR = "MSG_CONFIRMA_EXCLUIR";
	public static final String MSG_CONFIRMA_REEXPORTACAO = "MSG_CONFIRMA_REEXPORTACAO";
	public static final String MSG_CONFIRMA_SAIDA = "MSG_CONFIRMA_SAIDA";
	public static final String MSG_ERRO_ACESSO_LAYOUT = "MSG_ERRO_ACESSO_LAYOUT";
	public static final String MSG_ERRO_ARQUIVO_INVALIDO = "MSG_ERRO_ARQUIVO_INVALIDO";
	public static final String MSG_ERRO_LISTA_LAYOUT = "MSG_ERRO_LISTA_LAYOUT";
	public static final String MSG_ERRO_SALVAR_COMO = "MSG_ERRO_SALVAR_COMO";
	public static final String MSG_ERRO_SERV_CONSTANTES = "MSG_ERRO_SERV_CONSTANTES";
	public static final String MSG7 = "MSG7";
	public static final String MSG9 = "MSG9";
	public static final String NENHUM = "NENHUM";
	public static final String NOME_DEFAULT = "NOME_DEFAULT";
	public static final String OPCAO_CENTRAL = "OPCAO_CENTRAL";
	public static final String OPCAO_DIREITA = "OPCAO_DIREITA";
	public static final String OPCAO_ESQUERDA = "OPCAO_ESQUERDA";
	public static final String OPEN_DLG_TITULO = "OPEN_DLG_TITULO";
	public static final String OPEN_FILE_DLG_TITULO = "OPEN_FILE_DLG_TITULO";
	public static final String ORDEM_DATA = "ORDEM_DATA";
	/**
	 * PROCESSAMENTO is the only String value written in lower case; because String.equals is
	 * case-sensitive it does not equal "PROCESSAMENTO", and it also differs from
	 * LABEL_PROCESSAMENTO and CAMPO_PROCESSAMENTO, so none of the three can stand in for another.
	 */
	public static final String PROCESSAMENTO = "processamento";
	public static final String PROPRIEDADES = "PROPRIEDADES";
	public static final String RADIO_BUTTON_IGNORAR = "RADIO_BUTTON_IGNORAR";
	public static final String RADIO_BUTTON_NULO = "RADIO_BUTTON_NULO";
	public static final String RADIO_BUTTON_UTILIZAR_DEFAULT = "RADIO_BUTTON_UTILIZAR_DEFAULT";
	/**
	 * Like LABEL_IP, these two values start with TELA_LAYOUTNOVO_ rather than repeating the
	 * constant name.
	 */
	public static final String RADIO_CLIENT = "TELA_LAYOUTNOVO_RADIO_CLIENT";
	public static final String RADIO_SERVER = "TELA_LAYOUTNOVO_RADIO_SERVER";
	/**
	 * Each of the five RG_ keys has an LBL_ twin with the same suffix (ALTERACAO,
	 * ALTERACAO_SELETIVA, EXCLUSAO, INCLUSAO, INCLUSAO_ALTERACAO); the values differ by prefix, so
	 * passing one where the other is expected compiles but yields a different string.
	 */
	public static final String RG_ALTERACAO = "RG_ALTERACAO";
	public static final String RG_ALTERACAO_SELETIVA = "RG_ALTERACAO_SELETIVA";
	public static final String RG_EXCLUSAO = "RG_EXCLUSAO";
	public static final String RG_INCLUSAO = "RG_INCLUSAO";
	public static final String RG_INCLUSAO_ALTERACAO = "RG_INCLUSAO_ALTERACAO";
	public static final String RODAPE = "RODAPE";
	public static final String SEGUNDO = "SEGUNDO";
	public static final String TIT_CORRESP_VALORES = "TIT_CORRESP_VALORES";
	public static final String TIT_DAR_NOME = "TIT_DAR_NOME";
	public static final String TIT_PROPRIEDADES_ES = "TIT_PROPRIEDADES_ES";
	public static final String TIT_TELA_ADICIONA_CAMPO = "TIT_TELA_ADICIONA_CAMPO";
	public static final String TIT_TELA_AUTO_INCREMENTO = "TIT_TELA_AUTO_INCREMENTO";
	public static final String TIT_TELA_CAMPO_BOOLEAN = "TIT_TELA_CAMPO_BOOLEAN";
	public static final String TIT_TELA_CAMPO_CADASTRO = "TIT_TELA_CAMPO_CADASTRO";
	public static final String TIT_TELA_CAMPO_CHECKSUM = "TIT_TELA_CAMPO_CHECKSUM";
	public static final String TIT_TELA_CAMPO_COMPOSTO = "TIT_TELA_CAMPO_COMPOSTO";
	public static final String TIT_TELA_CAMPO_CONSTANTE = "TIT_TELA_CAMPO_CONSTANTE";
	public static final String TIT_TELA_CAMPO_DATA = "TIT_TELA_CAMPO_DATA";
	public static final String TIT_TELA_CAMPO_HORA = "TIT_TELA_CAMPO_HORA";
	public static final String TIT_TELA_CAMPO_NUMERICO_COMPACT = "TIT_TELA_CAMPO_NUMERICO_COMPACT";
	public static final String TIT_TELA_CAMPO_NUMERICO_SIMPLES = "TIT_TELA_CAMPO_NUMERICO_SIMPLES";
	/**
	 * TIT_TELA_CAMPO_OPERACAO and TIT_TELA_CAMPO_TIPIFICACAO break the TIT_ pattern: their values
	 * begin with TITULO_TELA_ and end in the short forms _OP and _TIP.
	 */
	public static final String TIT_TELA_CAMPO_OPERACAO = "TITULO_TELA_CAMPO_OP";
	public static final String TIT_TELA_CAMPO_SUBSTITUICAO = "TIT_TELA_CAMPO_SUBSTITUICAO";
	public static final String TIT_TELA_CAMPO_TEXTO = "TIT_TELA_CAMPO_TEXTO";
	public static final String TIT_TELA_CAMPO_TIPIFICACAO = "TITULO_TELA_TIP";
	public static final String TIT_TELA_INSERIR_DETALHE = "TIT_TELA_INSERIR_DETALHE";
	public static final String TIT_TELA_LAYOUT_NOVO = "TIT_TELA_LAYOUT_NOVO";
	public static final String TITULO_ABRIR_LAYOUT = "TITULO_ABRIR_LAYOUT";
	public static final String TITULO_ALERTA = "TITULO_ALERTA";
	public static final String TITULO_CHAVE = "TITULO_CHAVE";
	public static final String TITULO_CONFIRMACAO = "TITULO_CONFIRMACAO";
	public static final String TITULO_COPERACAO = "TITULO_COPERACAO";
	public static final String TITULO_ERRO = "TITULO_ERRO";
	public static final String TITULO_EXCLUIR_LAYOUT = "TITULO_EXCLUIR_LAYOUT";
	public static final String TITULO_SAVE_AS = "TITULO_SAVE_AS";
	/**
	 * VALOR_EXTERNO and LBL_VALOR_EXTERNO hold different texts, so the two are not interchangeable
	 * even though one name contains the other.
	 */
	public static final String VALOR_EXTERNO = "VALOR_EXTERNO";
	public static final String VALOR_INTERNO = "VALOR_INTERNO";
	/**
	 * These five keys come after the alphabetical run ends at VALOR_INTERNO; like most others,
	 * each value equals its own name.
	 */
	public static final String LABEL_ENCODING = "LABEL_ENCODING";	
	public static final String LABEL_INTERFACE_BC = "LABEL_INTERFACE_BC";	
	public static final String LABEL_ROOT = "LABEL_ROOT";	
	public static final String LABEL_SERVICO_BC = "LABEL_SERVICO_BC";	
	public static final String LABEL_VERSION = "LABEL_VERSION";
	
}
