package com.fensaro.info.tiposGerais;

import com.fensaro.info.constantes.MapeamentoBancoCadastro;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public abstract class IntConstantesLote 
{

  /**
   * This code appears in row 1 of cadastrosBanco paired with cadastro 0 and is listed in
   * getBancos. It is far above the 100-range used by the other banks.
   */
  public static final int BANCO_EP = 999;
  
  //Tipos de operacao.
  public static final int OPER_INCLUSAO = 1;
  public static final int OPER_EXCLUSAO = 2;
  public static final int OPER_ALTERACAO = 3;
  public static final int OPER_BUSCA = 4;
  public static final int OPER_INCLUSAO_ESPECIAL = 7;
  public static final int OPER_ALTERACAO_ESPECIAL = 8;
  
  /**
   * The verification operations use the 1000 range and are not consecutive with the basic
   * operation codes 1 to 9.
   */
  public static final int OPER_VERIFICA_INCLUSAO = 1005;
  public static final int OPER_VERIFICA_EXCLUSAO = 1006;
  public static final int OPER_VERIFICA_ATUALIZACAO = 1007;
  public static final int OPER_INCALT = 5;
  public static final int OPER_INCALT_ESPECIAL = 9;
  public static final int OPER_CONSULTA = 6;
  /**
   * 101 is outside the range of the other operation codes and is not returned by getTiposOperacao.
   */
  public static final int OPER_CARGA = 101;

  /************************** Tipos de cadastros ********************************/

  //(5) Cadastro de usuarios.
  public static final int CADASTRO_USUARIOS = 5;

  //(6) Cadastros de funcoes.
  public static final int CADASTRO_FUNCOES = 6;

  //(7) Cadastro mercadologico.
  public static final int CADASTRO_MERCADOLOGICO = 7;

  //(8) Cadastro de nivel mercadologico.
  public static final int CADASTRO_NIVEL_MERCADOLOGICO = 8;

  //(9) Cadastro de produtos.
  public static final int CADASTRO_PRODUTO = 9;

  //(10) Cadastro de tipos de produtos.
  public static final int CADASTRO_TIPO_PRODUTO = 10;

  //(11) Cadastro de itens e grupos.
  public static final int CADASTRO_ITEM_GRUPO = 11;
  
  //(12) Cadastro de Categorias Fiscais.
  public static final int CADASTRO_CATEGORIAS_FISCAIS = 12;
  
  //(13) Cadastro do Plano de Pagamento.
  public static final int CADASTRO_PLANO_PAGAMENTO = 13;
  
  //(15) Cadastro de Eventos.
  public static final int CADASTRO_EVENTOS = 15;
  
  //(16) Cadastro de Historicos de Cliente.
  public static final int CADASTRO_HISTORICOS_CLIENTE = 16;

  //(17) Cadastro de Dicionarios.
  public static final int CADASTRO_DICIONARIO = 17;
  
  //(18) Cadastro de formas de recebimento.
  public static final int CADASTRO_FORMAS_RECEBIMENTO = 18;
  
  //(19) Cadastro de Lay-outs.
  public static final int CADASTRO_LAYOUT = 19;

  //(20) Cadastro de Restricoes de Cheque.
  public static final int CADASTRO_RESTRICOES_CHEQUE = 20;
    
  //(21) Cadastro de Moedas.
  public static final int CADASTRO_MOEDAS = 21;
  
  // (22) Cadastro de Unidades de Quantidade
  public static final int CADASTRO_UNIDADE_QUANTIDADE = 22;
  
  // (23) Cadastro de Unidades de Embalagem
  public static final int CADASTRO_UNIDADE_EMBALAGEM = 23;
  
  // (24) Cadastro de Teclados de Telas
  public static final int CADASTRO_TECLADOS = 24;  

  //(25) Cadastro de Telas
  public static final int CADASTRO_TELAS = 25;

  //(26) Cadastro de Plano de Pagamento a Vista
  public static final int CADASTRO_PLANO_A_VISTA = 26;
  
  //(27) Cadastro de Plano de Pagamento a Prazo Fixas
  public static final int CADASTRO_PLANO_A_PRAZO_FIXAS = 27;
  
  //(28) Cadastro de Plano de Pagamento a Prazo Fixas Faixa
  public static final int CADASTRO_PLANO_A_PRAZO_FIXAS_FAIXA = 28;
  
  //(29) Cadastro de Plano de Pagamento a Prazo Variaveis
  public static final int CADASTRO_PLANO_A_PRAZO_VARIAVEIS = 29;
  
  //(30) Cadastro de Formas de Recebimento Generica
  public static final int CADASTRO_FORMAS_RECEBIMENTO_GENERICA = 30;
  
  //(31) Cadastro de Formas de Recebimento Cheque
  public static final int CADASTRO_FORMAS_RECEBIMENTO_CHEQUE = 31;
  
  // (32) Cadastros de Montadoras de Veiculos.
  public static final int CADASTRO_MONTADORA = 32;
  
  // (33) Cadastros de Grupos de Componentes.
  public static final int CADASTRO_GRUPO_COMPONENTES = 33;
  
  // (34) Cadastros de Conf. de Componentes.
  public static final int CADASTRO_CONF_COMPONENTE = 34;

  // (35) Cadastro de percentuais de imposto
  public static final int CADASTRO_PERCENTUAL_IMPOSTO = 35;

  // (36) Cadastro de Transacoes
  public static final int CADASTRO_TRANSACOES = 36;

  // (38) Cadastro de Situacoes_Componentes
  public static final int CADASTRO_SITUACAO_COMPONENTE = 38;
  
  // (37) Cadastros de Historico_Moeda
  public static final int CADASTRO_HISTORICO_MOEDA = 37;
  
  //  (39) Cadastros de NATUREZA_OPERACAO.
  public static final int CADASTRO_NATUREZA_OPERACAO = 39;
  
  //  (40) Cadastros de LOCAL_FISCAL.
  public static final int CADASTRO_LOCAL_FISCAL = 40;
  
  //  (41) Cadastros de FIGURA_FISCAL.
  public static final int CADASTRO_FIGURA_FISCAL = 41;
  
  //  (42) Cadastros de FIGURA_FISCAL_ICMS.
  public static final int CADASTRO_FIGURA_FISCAL_ICMS = 42;
  
  //  (43) Cadastros de FIGURA_FISCAL_IPI.
  public static final int CADASTRO_FIGURA_FISCAL_IPI = 43;
  
  //  (44) Cadastros de FIGURA_FISCAL_ISS.
  public static final int CADASTRO_FIGURA_FISCAL_ISS = 44;
  
  //  (45) Cadastros de CADASTRO_RESUMO.
  public static final int CADASTRO_RESUMO = 45;
  
   //  (46) Cadastros de CADASTRO_RESUMO_RECEBIMENTO.
  public static final int CADASTRO_RESUMO_RECEBIMENTO = 46;

  //  (47) Cadastros de CADASTRO_RESUMO_VENDAS_FAIXA_HORARIA.
  public static final int CADASTRO_RESUMO_VENDAS_FAIXA_HORARIA = 47;
  
  //  (48) Cadastros de CADASTRO_RESUMO_VENDAS_MERCADOLOGICO.
  public static final int CADASTRO_RESUMO_VENDAS_MERCADOLOGICO = 48;
  
  //  (49) Cadastros de CADASTRO_RESUMO_VENDAS_PRODUTO.
  public static final int CADASTRO_RESUMO_VENDAS_PRODUTO = 49;
  
  //  (50) Cadastros de CADASTRO_RESUMO_FECHAMENTO_DIA.
  public static final int CADASTRO_RESUMO_FECHAMENTO_DIA = 50;
  
  //  (51) Cadastros de CADASTRO_SECAO.
  public static final int CADASTRO_SECAO = 51;
  
  //  (52) Cadastros de CADASTRO_PEDIDO.
  public static final int CADASTRO_PEDIDO = 52;
  
  //  (53) Cadastros de CADASTRO_LOJA.
  public static final int CADASTRO_LOJA = 53;  
  
  //  (54) Cadastros de CADASTRO_OPCAOMENU.
  public static final int CADASTRO_OPCAOMENU = 54;
  
  //  (55) Cadastros de CADASTRO_BANCOS.
  public static final int CADASTRO_BANCOS = 55;

  //(56) Cadastro de Historicos Genericos. 
  public static final int CADASTRO_HISTORICO_GENERICO = 56;

  //(57) Cadastro de Estados da Macro Operacao.
  public static final int CADASTRO_ESTADO_MACRO_OPERACAO = 57;
  
  //(58) Cadastro de Clientes.
  public static final int CADASTRO_CLIENTES = 58;
  
  //(59) Cadastro de Restricoes Genericas.
  public static final int CADASTRO_RESTRICOES_GENERICAS = 59;
  
  //(60) Cadastro de Teclas.
  public static final int CADASTRO_TECLAS = 60;
  
  //(61) Cadastro de Lay-Out SDI.
  public static final int CADASTRO_LAYOUT_SDI = 61;
  
  //(62) Cadastro de Resultado SDI.
  public static final int CADASTRO_RESULTADO_SDI = 62;

  //(63) Cadastro de Estados PDV.
  public static final int CADASTRO_ESTADOS_PDV = 63;
    
  //(64) Cadastro de Planejamentos de Vendas.
  public static final int CADASTRO_PLANEJAMENTOS_VENDAS = 64;

  //(65) Cadastro de Informacoes Lotes.
  public static final int CADASTRO_INFO_LOTES = 65;
  
  //(66) Cadastro de Estoque
  public static final int CADASTRO_ESTOQUE = 66;
    
  //(67) Cadastro de Administradoras de Cartoes
  public static final int CADASTRO_ADMINISTRADORAS_CARTOES = 67;
  
  //(68) Cadastro de Telas do PDV
  public static final int CADASTRO_TELAS_PDV = 68;
  
  //(69) Cadastro de Motivos de Cancelamento
  public static final int CADASTRO_MOTIVO_CANCELAMENTO = 69;
  
  //(70) Cadastro de Enumeracao de Lotes
  public static final int CADASTRO_MUMERACAO_LOTE = 70;
  
  //(71) Cadastro de Grupo Garantia
  public static final int CADASTRO_GRUPO_GARANTIA = 71;  
  
  //(72) Cadastro de Fila de Saida
  public static final int CADASTRO_FILA_SAIDA = 72;


  //(73) Cadastro de Fila de Entrada
  public static final int CADASTRO_FILA_ENTRADA = 73;
  
  //(74) Cadastro de Tarefa Padrao 
  public static final int CADASTRO_TAREFAS_PADRAO = 74;
  
  //(75) Cadastro de Tarefa 
  public static final int CADASTRO_TAREFAS = 75;
  
  //(76) Cadastro de Pedido de Venda
  public static final int CADASTRO_PEDIDO_VENDA = 76;
  
  //(78) Cadastros de Feriados
  public static final int CADASTRO_FERIADOS = 78; 
  
  //(79) Cadastro de Categorias do Plano de Pagamentos
  public static final int CADASTRO_CATEGORIA_PLANOS_PAGAMENTOS = 79; 
  
  //(80) Cadastro de Numeracao de Lotes
  public static final int CADASTRO_NUMERACAO_LOTES = 80;
  
  //(81) Cadastro de Tipos de Preco de Venda
  public static final int CADASTRO_TIPO_PRECO_VENDA = 81;

  //(82) Cadastro de Transacoes com Ato Autorizador
  public static final int CADASTRO_TRANSACOES_COM_AUTORIZACAO = 82;

  //(83) Cadastro de Transacoes que Solicitam Operador
  public static final int CADASTRO_TRANSACOES_COM_OPERADOR = 83;

  //(84) Cadastro de Transacoes que Usam Sangria e Ressuprimento
  public static final int CADASTRO_TRANSACOES_SANGRIA_RESSUPRIMENTO = 84;

  //(85) Cadastro de LeituraX e LeituraZ
  public static final int CADASTRO_TRANSACOES_LEITURA = 85;

  //(86) Cadastro de Transacoes de Pausa
  public static final int CADASTRO_TRANSACOES_PAUSA = 86;

  //(87) Cadastro de Transacoes de Venda Simples
  public static final int CADASTRO_TRANSACOES_VENDA = 87;

  //(88) Cadastro de Transacoes de Venda com Pedido
  public static final int CADASTRO_TRANSACOES_VENDA_COM_PEDIDO = 88;

  //(89) Cadastro de Transacao de Fechamento Z
  public static final int CADASTRO_TRANSACOES_FECHAMENTO_Z = 89;

  //(90) Cadastro de Transacoes de Erro
  public static final int CADASTRO_TRANSACOES_ERRO = 90;

  //(91) Cadastro de Transacoes de Erro de Acesso a Base de Dados
  public static final int CADASTRO_TRANSACOES_ERRO_BD = 91;

  //(92) Cadastro de Transacoes de Erro de Comunicacao
  public static final int CADASTRO_TRANSACOES_ERRO_COMUNICACAO = 92;

  //(93) Cadastro de Transacoes de Erro de Dado Invalido
  public static final int CADASTRO_TRANSACOES_ERRO_DADO_INVALIDO = 93;

  //(94) Cadastro de Transacoes de Erro de Perifericos
  public static final int CADASTRO_TRANSACOES_ERRO_PERIFERICOS = 94;

  //(95) Cadastro de Transacoes que ocorrem durante o Processamento do Lote
  public static final int CADASTRO_TRANSACOES_ERRO_PROCESSAMENTO_LOTE = 95;

  //(96) Cadastro de Transacoes de Erro de Regra de Negocio
  public static final int CADASTRO_TRANSACOES_ERRO_RN = 96;

  //(97) Cadastro de Transacoes de Erro de Sistema
  public static final int CADASTRO_TRANSACOES_ERRO_SISTEMA = 97;

  //(98) Cadastro de Transacoes de Erro de TEF
  public static final int CADASTRO_TRANSACOES_ERRO_TEF = 98;

  //(99) Cadastro de Transacoes de Erro de Operacao do Gateway
  public static final int CADASTRO_TRANSACOES_ERRO_OPERACAO_GATEWAY = 99;

  //(100) Produtos
  public static final int BANCO_PRODUTO = 100;

  //(101) Configuracao do componente
  public static final int BANCO_CONF_COMPONENTE = 101;

  //(102) Informacoes de credito do cliente
  public static final int BANCO_INFO_CREDITO = 102;

  //(103) Tipos de Transacoes
  public static final int BANCO_TRANSACOES = 103;

  //(104) Configuracao do Componente
  public static final int CONF_COMPONENTE = 104;

  //(105) Resumos
  public static final int BANCO_RESUMO = 105;
    
  //(106) Lojas
  public static final int BANCO_LOJA = 106;

  //(107) Operacoes
  public static final int BANCO_OPERACOES = 107;  

  //(109) clientes
  public static final int BANCO_CLIENTES = 109;   

  //(110) administradoras
  public static final int BANCO_ADMINISTRADORAS = 110;   

  //(111) lay-outs sdi
  public static final int BANCO_LAYOUT_SDI = 111;  

  //(112) informacoes lotes
  public static final int BANCO_INFO_LOTES = 112;  
  
  //(113) Estoque
  public static final int BANCO_ESTOQUE = 113; 
  
  //(114) Pedidos e Orcamentos
  public static final int BANCO_PEDIDOS = 114; 
  
  //(115) numeracao lotes
  public static final int BANCO_NUMERACAO_LOTES = 115; 
  
  //(116) produto serial number
  public static final int BANCO_PRODUTO_SERIAL_NUMBER = 116; 
  
  // (117) Relacionamentos de Produto
  public static final int BANCO_RELACIONAMENTOS_PRODUTO = 117; 
  
  
  //(116) Cadastro de Transacoes que Registra Abertura de Caixa
  public static final int CADASTRO_TRANSACOES_ABERTURA_CAIXA = 116;

  //(117) Cadastro de Transacoes de Cancelamento com Recebimento
  public static final int CADASTRO_TRANSACOES_CANCELAMENTO_COM_RECEBIMENTO = 117;

  //(118) Cadastro de Transacoes de Consulta de Produto
  public static final int CADASTRO_TRANSACOES_CONSULTA_PRODUTO = 118;

  //(119) Cadastro de Transacoes de Entrada de Operador no Frente de Venda
  public static final int CADASTRO_TRANSACOES_ENTRADA_OPERADOR = 119;

  //(120) Cadastro de Transacoes de Saida do Frente de Venda
  public static final int CADASTRO_TRANSACOES_SAIDA_OPERADOR = 120;

  //(121) Cadastro de Transacoes de Cancelamento do TEF
  public static final int CADASTRO_TRANSACOES_CANCELAMENTO_TEF = 121;

  //(122) Cadastro de Transacoes de Abend na Leitura do Pedido
  public static final int CADASTRO_TRANSACOES_ABEND_ACESSO_PEDIDO = 122;

  //(123) Cadastro de Transacoes de Abend no Acatamento do CTF
  public static final int CADASTRO_TRANSACOES_ACATAMENTO_CTF = 123;

  //(124) Cadastro de Transacoes de Login
  public static final int CADASTRO_TRANSACOES_LOGIN = 124;

  //(125) Cadastro de Transacoes de Novo Pedido
  public static final int CADASTRO_TRANSACOES_NOVO_PEDIDO = 125;

  //(126) Cadastro de Transacoes que Usam Stored Procedures no Banco
  public static final int CADASTRO_TRANSACOES_SP = 126;

  //(127) Cadastro de Transacoes que Usam Stored Procedures no Banco de Forma Assincrona
  public static final int CADASTRO_TRANSACOES_SP_ASSINCRONA = 127;

  //(128) Cadastro de Transacoes de Envio de Mensagem para Componente
  public static final int CADASTRO_TRANSACOES_ENVIO_MENSAGEM_COMPONENTE = 128;

  //(129) Cadastro de Transacoes de Erro na Camada de Comunicacao
  public static final int CADASTRO_TRANSACOES_ERRO_CAMADA_COMUNICACAO = 129;

  //(130) Cadastro de Transacoes Para Carga da Base
  public static final int CADASTRO_TRANSACOES_CARGA_BASE = 130;

  //(131) Cadastro de Transacoes de Log de Erros Gerados na Saida
  public static final int CADASTRO_TRANSACOES_LOG_ERROS_GERACAO_SAIDA = 131;

  //(132) Cadastro de Transacoes Para Processamento do Layout de Entrada
  public static final int CADASTRO_TRANSACOES_PROCESSAMENTO_LAYOUT_ENTRADA = 132;

  //(133) Cadastro de Transacoes Para Upload da Base
  public static final int CADASTRO_TRANSACOES_UPLOAD_BASE = 133;

  //(134) Cadastro de Transacoes Para Rotinas Operacionais
  public static final int CADASTRO_TRANSACOES_ROTINAS_OPERACIONAIS = 134;

  //(135) Cadastro de Transacoes de Abertura do Dia
  public static final int CADASTRO_TRANSACOES_ABERTURA_DIA = 135;

  //(136) Cadastro de Transacoes de Pedido
  public static final int CADASTRO_TRANSACOES_PEDIDO = 136;

  //(137) Cadastro de Transacoes de Alteracao de Pedido
  public static final int CADASTRO_TRANSACOES_ALTERACAO_PEDIDO = 137;

  //(138) Cadastro de Transacoes de Aprovacao de Pedido
  public static final int CADASTRO_TRANSACOES_APROVA_PEDIDO = 138;

  //(139) Cadastro de Transacoes de Cancelamento de Pedido
  public static final int CADASTRO_TRANSACOES_CANCELAMENTO_PEDIDO = 139;

  //(140) Cadastro de Transacoes de Inclusao de Pedido
  public static final int CADASTRO_TRANSACOES_INCLUSAO_PEDIDO = 140;

  //(141) Cadastro de Transacoes de Liberacao de Cheque
  public static final int CADASTRO_TRANSACOES_LIBERA_CHEQUE = 141;

  //(142) Cadastro de Transacoes de Processamento de Lote
  public static final int CADASTRO_TRANSACOES_PROCESSAMENTO_LOTE = 142;

  //(143) Cadastro de Transacoes de Abend de Novo Pedido
  public static final int CADASTRO_TRANSACOES_ABEND_NOVO_PEDIDO = 143;

  //(144) Cadastro de Transacoes de Fechamento do Dia Fiscal
  public static final int CADASTRO_TRANSACOES_FECHAMENTO_DIA = 144;

  //(145) Cadastro de Bordero
  public static final int CADASTRO_BORDERO = 145;

  //(146) Cadastro de Transacoes de Pagamento
  public static final int CADASTRO_TRANSACOES_PAGAMENTO = 146;

  //(147) Cadastro de Transacao de Bordero
  public static final int CADASTRO_TRANSACOES_BORDERO = 147;

  //(148) Cadastro de Produto Serial Number
  public static final int CADASTRO_PRODUTO_SERIAL_NUMBER = 148;
  
  /**
   * This sentinel is returned by getBanco for an unmapped cadastro. It lies outside every positive
   * cadastro and bank code, so it can be tested without ambiguity.
   */
  public static final int TARGET_BANCO_INEXISTENTE = -1;
  
  //(0) Acesso ao banco de dados comercial
  public static final String BANCO_COMERCIAL = "Comercial";  

  /**
   * This is private and is exposed only through the targets array and getCodigoToNomeBancoLogico.
   * Its logical code is TARGET_BANCO_PARAMETRIZCOES.
   */
  private static final String BANCO_PARAMETRIZCOES = "Parametrizacao";

  //Cadastros de relacionamentos
  public static final int CADASTRO_REL_PRODUTO_COMPOSTO = 149;
  /**
   * The relationship cadastros are not declared in numeric order. Code 150 belongs to
   * CADASTRO_CAMPANHA, declared just below.
   */
  public static final int CADASTRO_REL_PRODUTO_FORNECEDOR = 151;
  public static final int CADASTRO_REL_PRODUTO_REFERENCIA = 152;
  public static final int CADASTRO_REL_PRODUTO_AGRUPAMENTO = 153;
  // (150) Cadastro de Campanhas
  public static final int CADASTRO_CAMPANHA = 150;
  // Fim Cadastros de relacionamentos
  public static final int CADASTRO_MULTIPLO_EAN_POR_LOJA =  154;
  
  
  //(119) Evento de recebimento
  public static final int BANCO_EVENTO_RECEBIMENTO = 119;
  
  //(120) Promocoes de Fornecedores
  public static final int BANCO_PROMOCOES_FORNECEDOR = 120;
  
  // (155) Cadastro de Parametros para gerar o evento de Recebimento
  public static final int CADASTRO_EVENTO_RECEBIMENTO = 155;
  
  // (156) Cadastro de Promocao
  public static final int CADASTRO_PROMOCAO = 156;
  
  // (157) Cadastro de Relacionamento entre Produto x Promocao
  public static final int CADASTRO_REL_PROMOCAO_PRODUTO = 157;

  //(0) Acesso ao banco de dados comercial
  public static final int TARGET_BANCO_COMERCIAL = 0;  
  //(1) Acesso ao banco de dados de parametrizacoes
  public static final int TARGET_BANCO_PARAMETRIZCOES = 1;  

  //(121) Garantias Complementares
  public static final int BANCO_GARANTIA_COMPLEMENTAR = 121;
  
  // (158) Garantias complementares
  public static final int CADASTRO_GARANTIA_COMPLEMENTAR = 158;
  
  //(125) Log de alteracao de produtos sem Desconto
  public static final int BANCO_PRODUTO_SEM_DESCONTO = 125;
  
  //(123) Tipos de Desconto
  public static final int BANCO_TIPO_DESCONTO = 123;
  
  //(124) Relacionamento de Produtos X Mercadologicos X Tipos de Desconto
  public static final int BANCO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO = 124;
  
  //(160) Cadastro de Tipos de Desconto
  public static final int CADASTRO_TIPO_DESCONTO = 160;
  
  //(161) Relacionamento de Produtos X Mercadologicos X Tipos de Desconto
  public static final int CADASTRO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO = 161;
  
  //Relacionamentos SPED
  //(126)
  public static final int BANCO_ITEM_KIT_NCM = 126;
  /**
   * This value is paired with BANCO_ITEM_KIT_NCM as the last entry of cadastrosBanco.
   */
  public static final int CADASTRO_ITEM_KIT_NCM = 163;
  //Fim Relacionamentos SPED
  
  //(122) Vigencia de Preco
  public static final int BANCO_VIGENCIA_PRECO = 122;
  
  //(159) Cadastro de Vigencia de Preco
  public static final int CADASTRO_VIGENCIA_PRECO = 159;
  
  //(162) Cadastro de produtos sem desconto
  public static final int CADASTRO_PRODUTO_SEM_DESCONTO = 162;
  
  // (118) Campanhas
  public static final int BANCO_CAMPANHA = 118;

  /**
   * The position of each name in this array is its logical bank code. "Comercial" is at index 0
   * and must equal TARGET_BANCO_COMERCIAL (0). "Parametrizacao" is at index 1 and must equal
   * TARGET_BANCO_PARAMETRIZCOES (1). getCodigoBancoLogico and getCodigoToNomeBancoLogico both
   * depend on this, so reordering the array changes every code-to-name translation.
   */
  private static final String[] targets =
  new String[]{BANCO_COMERCIAL, BANCO_PARAMETRIZCOES};
  
 //Linha 0: cadastros; linha 1: banco fisico de cada cadastro na mesma posicao.
 static final int[][] cadastrosBanco = new int[][]
 {
                                 //CABECALHO - NAO ALTERAR
                                 {CADASTRO_BANCOS,
                                  CADASTRO_HISTORICO_GENERICO,
                                  CADASTRO_ESTADO_MACRO_OPERACAO,
                                  CADASTRO_CLIENTES,
                                  CADASTRO_RESTRICOES_GENERICAS,
                                  CADASTRO_TECLAS,
                                  CADASTRO_ADMINISTRADORAS_CARTOES,
                                  CADASTRO_LAYOUT_SDI,
                                  CADASTRO_RESULTADO_SDI,
                                  CADASTRO_ESTADOS_PDV,
                                  CADASTRO_PLANEJAMENTOS_VENDAS,
                                  CADASTRO_INFO_LOTES,
                                  CADASTRO_USUARIOS,
                                  CADASTRO_FUNCOES,
                                  CADASTRO_MERCADOLOGICO,
                                  CADASTRO_NIVEL_MERCADOLOGICO,
                                  CADASTRO_PRODUTO,
                                  CADASTRO_TIPO_PRODUTO,
                                  CADASTRO_ITEM_GRUPO,
                                  CADASTRO_CATEGORIAS_FISCAIS,
                                  CADASTRO_PLANO_PAGAMENTO,
                                  CADASTRO_EVENTOS,
                                  CADASTRO_FORMAS_RECEBIMENTO,
                                  CADASTRO_LAYOUT,
                                  CADASTRO_MOEDAS,
                                  CADASTRO_UNIDADE_QUANTIDADE,
                                  CADASTRO_UNIDADE_EMBALAGEM,
                                  CADASTRO_TECLADOS,
                                  CADASTRO_MONTADORA,
                                  CADASTRO_GRUPO_COMPONENTES,
                                  CADASTRO_CONF_COMPONENTE,
                                  CADASTRO_TELAS,
                                  CADASTRO_HISTORICOS_CLIENTE,
                                  CADASTRO_RESTRICOES_CHEQUE,
                                  CADASTRO_PERCENTUAL_IMPOSTO,
                                  CADASTRO_TRANSACOES,
                                  CADASTRO_SITUACAO_COMPONENTE,
                                  CADASTRO_HISTORICO_MOEDA,
                                  CADASTRO_NATUREZA_OPERACAO,
                                  CADASTRO_LOCAL_FISCAL,
                                  CADASTRO_FIGURA_FISCAL,
                                  CADASTRO_RESUMO,
                                  CADASTRO_RESUMO_RECEBIMENTO,
                                  CADASTRO_RESUMO_VENDAS_FAIXA_HORARIA,
                                  CADASTRO_RESUMO_VENDAS_MERCADOLOGICO,
                                  CADASTRO_RESUMO_VENDAS_PRODUTO,
                                  CADASTRO_RESUMO_FECHAMENTO_DIA,
                                  CADASTRO_OPCAOMENU,
                                  CADASTRO_LOJA,
                                  CADASTRO_MUMERACAO_LOTE,
                                  CADASTRO_MOTIVO_CANCELAMENTO,
                                  CADASTRO_PEDIDO,
                                  CADASTRO_PEDIDO_VENDA,
                                  CADASTRO_ESTOQUE,
                                  CADASTRO_TRANSACOES_COM_AUTORIZACAO,
                                  CADASTRO_TRANSACOES_COM_OPERADOR,
                                  CADASTRO_TRANSACOES_SANGRIA_RESSUPRIMENTO,
                                  CADASTRO_TRANSACOES_LEITURA,
                                  CADASTRO_TRANSACOES_PAUSA,
                                  CADASTRO_TRANSACOES_VENDA,
                                  CADASTRO_TRANSACOES_VENDA_COM_PEDIDO,
                                  CADASTRO_TRANSACOES_FECHAMENTO_Z,
                                  CADASTRO_TRANSACOES_ERRO,
                                  CADASTRO_TRANSACOES_ERRO_BD,
                                  CADASTRO_TRANSACOES_ERRO_COMUNICACAO,
                                  CADASTRO_TRANSACOES_ERRO_DADO_INVALIDO,
                                  CADASTRO_TRANSACOES_ERRO_PERIFERICOS,
                                  CADASTRO_TRANSACOES_ERRO_PROCESSAMENTO_LOTE,
                                  CADASTRO_TRANSACOES_ERRO_RN,
                                  CADASTRO_TRANSACOES_ERRO_SISTEMA,
                                  CADASTRO_TRANSACOES_ERRO_TEF,
                                  CADASTRO_TRANSACOES_ERRO_OPERACAO_GATEWAY,
                                  CADASTRO_TRANSACOES_ABERTURA_CAIXA,
                                  CADASTRO_TRANSACOES_CANCELAMENTO_COM_RECEBIMENTO,
                                  CADASTRO_TRANSACOES_CONSULTA_PRODUTO,
                                  CADASTRO_TRANSACOES_ENTRADA_OPERADOR,
                                  CADASTRO_TRANSACOES_SAIDA_OPERADOR,
                                  CADASTRO_TRANSACOES_CANCELAMENTO_TEF,
                                  CADASTRO_TRANSACOES_ABEND_ACESSO_PEDIDO,
                                  CADASTRO_TRANSACOES_ACATAMENTO_CTF,
                                  CADASTRO_TRANSACOES_LOGIN,
                                  CADASTRO_TRANSACOES_NOVO_PEDIDO,
                                  CADASTRO_TRANSACOES_SP,
                                  CADASTRO_TRANSACOES_SP_ASSINCRONA,
                                  CADASTRO_TRANSACOES_ENVIO_MENSAGEM_COMPONENTE,
                                  CADASTRO_TRANSACOES_ERRO_CAMADA_COMUNICACAO,
                                  CADASTRO_TRANSACOES_CARGA_BASE,
                                  CADASTRO_TRANSACOES_LOG_ERROS_GERACAO_SAIDA,
                                  CADASTRO_TRANSACOES_PROCESSAMENTO_LAYOUT_ENTRADA,
                                  CADASTRO_TRANSACOES_UPLOAD_BASE,
                                  CADASTRO_TRANSACOES_ROTINAS_OPERACIONAIS,
                                  CADASTRO_TRANSACOES_ABERTURA_DIA,
                                  CADASTRO_TRANSACOES_PEDIDO,
                                  CADASTRO_TRANSACOES_ALTERACAO_PEDIDO,
                                  CADASTRO_TRANSACOES_APROVA_PEDIDO,
                                  CADASTRO_TRANSACOES_CANCELAMENTO_PEDIDO,
                                  CADASTRO_TRANSACOES_INCLUSAO_PEDIDO,
                                  CADASTRO_TRANSACOES_LIBERA_CHEQUE,
                                  CADASTRO_TRANSACOES_PROCESSAMENTO_LOTE,
                                  CADASTRO_TRANSACOES_FECHAMENTO_DIA,
                                  CADASTRO_BORDERO,
                                  CADASTRO_TRANSACOES_PAGAMENTO,
                                  CADASTRO_TRANSACOES_BORDERO,
                                  CADASTRO_PRODUTO_SERIAL_NUMBER,
                                  0,
                                  CADASTRO_REL_PRODUTO_COMPOSTO,
                                  CADASTRO_CAMPANHA,
                                  CADASTRO_REL_PRODUTO_FORNECEDOR,
                                  CADASTRO_REL_PRODUTO_AGRUPAMENTO,
                                  CADASTRO_REL_PRODUTO_REFERENCIA,
                                  CADASTRO_MULTIPLO_EAN_POR_LOJA,
                                  CADASTRO_EVENTO_RECEBIMENTO,
                                  CADASTRO_PROMOCAO,
                                  CADASTRO_REL_PROMOCAO_PRODUTO,
                                  CADASTRO_GARANTIA_COMPLEMENTAR,
                                  CADASTRO_VIGENCIA_PRECO,
                                  CADASTRO_TIPO_DESCONTO,
                                  CADASTRO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO,
                                  CADASTRO_PRODUTO_SEM_DESCONTO,
                                  CADASTRO_ITEM_KIT_NCM         
                                 },
                                 //CABECALHO - NAO ALTERAR /////
                                 {BANCO_PRODUTO,
                                  BANCO_INFO_CREDITO,
                                  BANCO_OPERACOES,
                                  BANCO_CLIENTES,
                                  BANCO_INFO_CREDITO,
                                  BANCO_OPERACOES,
                                  BANCO_ADMINISTRADORAS,
                                  BANCO_LAYOUT_SDI,
                                  BANCO_LAYOUT_SDI,
                                  BANCO_OPERACOES,
                                  BANCO_RESUMO,
                                  BANCO_INFO_LOTES,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_OPERACOES,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_CONF_COMPONENTE,
                                  BANCO_CONF_COMPONENTE,
                                  BANCO_CONF_COMPONENTE,
                                  BANCO_INFO_CREDITO,
                                  BANCO_INFO_CREDITO,
                                  BANCO_PRODUTO,
                                  BANCO_TRANSACOES,
                                  BANCO_RESUMO,
                                  BANCO_RESUMO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_PRODUTO,
                                  BANCO_RESUMO,
                                  BANCO_RESUMO,
                                  BANCO_RESUMO,
                                  BANCO_RESUMO,
                                  BANCO_RESUMO,
                                  BANCO_RESUMO,
                                  BANCO_OPERACOES,
                                  BANCO_LOJA,
                                  BANCO_NUMERACAO_LOTES,
                                  BANCO_PEDIDOS,
                                  BANCO_PEDIDOS,
                                  BANCO_PEDIDOS,
                                  BANCO_PRODUTO_SERIAL_NUMBER,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_RESUMO,
                                  BANCO_TRANSACOES,
                                  BANCO_TRANSACOES,
                                  BANCO_PRODUTO_SERIAL_NUMBER,
                                  BANCO_EP,
                                  BANCO_PRODUTO,
                                  BANCO_CAMPANHA,
                                  BANCO_RELACIONAMENTOS_PRODUTO,
                                  BANCO_RELACIONAMENTOS_PRODUTO,
                                  BANCO_RELACIONAMENTOS_PRODUTO,
                                  BANCO_RELACIONAMENTOS_PRODUTO,
                                  BANCO_EVENTO_RECEBIMENTO,
                                  BANCO_PROMOCOES_FORNECEDOR,
                                  BANCO_PROMOCOES_FORNECEDOR,
                                  BANCO_GARANTIA_COMPLEMENTAR,
                                  BANCO_VIGENCIA_PRECO,
                                  BANCO_TIPO_DESCONTO,
                                  BANCO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO,
                                  BANCO_PRODUTO_SEM_DESCONTO,
                                  BANCO_ITEM_KIT_NCM                             
                                 }

};
  
  
/**
 * Obtem o codigo do banco fisico a partir do codigo do cadastro.
 * @param cadastro Codigo do cadastro.
 * @return Codigo do banco fisico obtido.
 */
public static int getBanco(int cadastro)
{
  // Stays -1 unless the scan below finds the code. Any index found is 0 or more, so "not found"
  // cannot be mistaken for a real position.
  int posCadastro = -1;

  // This is a linear scan over the header row, so each call costs time in proportion to the number
  // of mapped cadastros. The first match wins. If a code were listed twice, only its first bank
  // would ever be returned.
  for(int i=0; i<cadastrosBanco[0].length;i++)
  {
    // Cadastro codes are compared as plain ints. Code 0, which sits in the header row, matches the
    // 0 passed in and returns BANCO_EP (999).
    if( cadastrosBanco[0][i] == cadastro)
    {
      posCadastro = i;
      break;
    }
  }

  //Se a posicao foi encontrada traz a posicao correspondente.
  if( posCadastro >= 0 )
  {
    // This relies on both rows of cadastrosBanco being the same length and aligned by position.
    // For example, CADASTRO_PRODUTO (9) sits at index 16 of row 0, so its bank is row 1 index 16,
    // BANCO_PRODUTO (100). Inserting or removing an entry in only one row shifts every later pair.
    return cadastrosBanco[1][posCadastro];
  }

  // Unknown codes are not an error here. Callers must check for -1 themselves, as getBancosFisicos
  // does before adding a bank.
  return TARGET_BANCO_INEXISTENTE;
}

/**
 * Obtem um vetor com todos os bancos.
 *
 * @return Um <code>int[]</code> com todos os bancos.
 */
public static int[] getBancos()
{

  // A new array is built on every call, so callers may modify the result without affecting later
  // calls. This list is maintained by hand and does not contain every bank that appears in row 1
  // of cadastrosBanco.
  int[] bancos = new int[]
  {
                               BANCO_CLIENTES,
                               BANCO_ADMINISTRADORAS,
                               BANCO_LAYOUT_SDI,
                               BANCO_INFO_LOTES,
                               BANCO_PRODUTO,
                               BANCO_CONF_COMPONENTE,
                               BANCO_INFO_CREDITO,
                               BANCO_TRANSACOES,
                               BANCO_RESUMO,
                               BANCO_OPERACOES,
                               BANCO_LOJA,
                               BANCO_ESTOQUE,
                               BANCO_PEDIDOS,
                               BANCO_NUMERACAO_LOTES,
                               BANCO_EP,
                               BANCO_RELACIONAMENTOS_PRODUTO,
                               BANCO_GARANTIA_COMPLEMENTAR,
                               BANCO_VIGENCIA_PRECO,
                               BANCO_TIPO_DESCONTO,
                               BANCO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO,
                               BANCO_PRODUTO_SEM_DESCONTO
                              }; 

  // The order is fixed by the literal above, and callers that iterate over it see the banks in
  // that order.
  return bancos;
}

/**
 * Obtem um vetor de inteiros com os bancos referentes a um nome de banco.
 *
 * @param base Nome do banco.
 * @return Um <code>int[]</code> com todos os bancos fisicos.
 * @throws ExcecaoMapeamentoBancos no caso do mapeamento estar incorreto.
 */
public static int[] getBancosFisicos(String base) throws ExcecaoMapeamentoBancos
{
  // Vector is synchronized and holds boxed Integer values, which are unboxed only when the result
  // array is built.
  Vector bancos = new Vector();
  String cadastro, banco;
  int cadastroNumero, bancoFisico;
  boolean haBanco;
  // The keys of this table are cadastro codes held as strings. Each one is resolved to a logical
  // bank name and then, through getBanco, to a physical bank code.
  Hashtable hash = MapeamentoBancoCadastro.getBancoCadastro();
  // Hashtable key enumeration has no defined order. The order of the returned array therefore
  // follows the table's internal layout, not the numeric order of cadastros or banks.
  Enumeration cadastros = hash.keys();
  while (cadastros.hasMoreElements()) {
      cadastro = (String)cadastros.nextElement();
      // A null result means the cadastro has no bank name. The check below skips it instead of
      // failing. Names are compared exactly and case-sensitively with base.
      banco = MapeamentoBancoCadastro.getBanco(cadastro);
      // Only the integer conversion inside this block is turned into a mapping error. An
      // unparseable key that belongs to a different base is never parsed, because the base check
      // runs first.
      try {
          //Considera apenas os cadastros mapeados para a base informada.
          if (banco != null && banco.equals(base)) {
              //Se nao for numerico a conversao para inteiro gera excecao.
              cadastroNumero = Integer.parseInt(cadastro.trim());
              //Obtem o codigo do banco correspondente.
              bancoFisico = getBanco(cadastroNumero);
              //Verifica se o banco ja foi adicionado.
              haBanco = false;
              // Duplicates are removed by a linear search over the banks collected so far. Many
              // cadastros share one bank, for example all the transaction cadastros mapping to
              // BANCO_TRANSACOES, so this keeps one entry per bank. The cost grows with the number
              // of distinct banks.
              for (int i = 0; i < bancos.size(); i++) {
                  if (((Integer)bancos.get(i)).intValue() == bancoFisico) {
                      // Once set, the flag stays true for the rest of the loop. The loop does not
                      // stop early, but the result is the same.
                      haBanco |= true;
                  }

              }

              //Se nao existir o banco o mesmo eh inserido no vetor de retorno.
              if (!haBanco && bancoFisico != TARGET_BANCO_INEXISTENTE) {
                  // Cadastros unknown to cadastrosBanco give -1 from getBanco and are left out
                  // silently. Only the MAP001 and MAP002 conditions raise errors.
                  bancos.add(new Integer(bancoFisico));
              }

          }

      } catch (NumberFormatException e) {
          // A key that is not numeric after trimming, such as "9a", aborts the whole call with
          // MAP001. No partial list is returned.
          throw new ExcecaoMapeamentoBancos("MAP001", base,"Erro de conversao da string(" +
                                            cadastro + ") do mapeamento cadastro-banco para inteiro");
      }
  }

  //Se nao for encontrado nenhum cadastro referente dispara a excecao.
  if( bancos.size() > 0 )
  {
    //Cria o vetor de inteiros referente aos componentes existentes.
    int[] aBancos = new int[bancos.size()];
    // The copy keeps the insertion order, which is the order in which banks were first seen during
    // enumeration.
    for(int i=0;i<bancos.size();i++)
    {
      // Unboxing here expects every element to be an Integer, which holds because only Integer
      // values are added above.
      aBancos[i] = (Integer)bancos.get(i);
    }
    return aBancos;
  }
  
  // This is reached when base matches no cadastro, when base is null, or when every matching
  // cadastro resolves to -1. In all three cases the call fails with MAP002 rather than returning
  // an empty array.
  throw new ExcecaoMapeamentoBancos("MAP002",base);
}


/**
 * Obtem um <code>Vector</code> com todos os bancos logicos.
 *
 * @return Um <code>Vector</code> com todos os bancos logicos.
 */
public static Vector getBancosLogicos() {
    // The result is returned exactly as MapeamentoBancoCadastro provides it. It is not copied or
    // converted here.
    return MapeamentoBancoCadastro.getBancos();
}

/**
 * Obtem os bancos transmissiveis.
 * Bancos que possuem atualizacao e integridade referencial, transmitido na sincronizacao
 *  de bases.. 
 *
 * @return os bancos transmissiveis.
 */
public static int[] getBancosTransmissiveis()
{
  // These are the logical bank codes, 0 and 1, not physical bank codes. They are the same numbers
  // that index the targets array.
  return new int[]{TARGET_BANCO_COMERCIAL,TARGET_BANCO_PARAMETRIZCOES};
}


/**
 * Obtem os cadastros transmissiveis.
 * Cadastros cujo banco mapeado e diferente de "null".
 *
 * @return os cadastros transmissiveis, ou null se nao houver nenhum.
 */
public static int[] getCadastrosTransmissiveis() {
    // Stays null when no cadastro qualifies. Callers receive null, not an empty array, and must
    // check for it.
    int[] arrayCadastros = null;
    Vector vetorCadastros = new Vector();
    String cadastro, banco;
    Hashtable bancoCadastro = MapeamentoBancoCadastro.getBancoCadastro();

    Enumeration cadastros = bancoCadastro.keys();

    while (cadastros.hasMoreElements()) {
        cadastro = (String)cadastros.nextElement();
        banco = MapeamentoBancoCadastro.getBanco(cadastro);

        //Se for transmissivel o add ao vetor
        if (!banco.equals("null")) {
            // Keys are trimmed before conversion, so " 9" becomes 9. A non-numeric key throws
            // NumberFormatException out of this method, because nothing here catches it.
            vetorCadastros.add(new Integer(cadastro.trim()));
        }

    }

    // The array is built only when at least one cadastro was collected. Its order follows the
    // Hashtable enumeration.
    if (vetorCadastros.size() > 0) {
        arrayCadastros = new int[vetorCadastros.size()];
        for (int i = 0; i < vetorCadastros.size(); i++) {
            arrayCadastros[i] = ((Integer)vetorCadastros.get(i)).intValue();
        }

    }

    return arrayCadastros;
}

/**
 * Obtem o codigo do banco logico a partir do nome do banco.
 *
 * @param banco Nome do banco.
 * @return Codigo do banco correspondente.
 * @throws ExcecaoMapeamentoBancos no caso do banco nao existir.
 */
public static int getCodigoBancoLogico(String banco) throws
    ExcecaoMapeamentoBancos {
  // The lookup is exact and case-sensitive, and the result is the array index. "Comercial" gives 0
  // and "Parametrizacao" gives 1. A null or unknown name matches nothing and ends in MAP003.
  for (int i = 0; i < targets.length; i++) {
    if (targets[i].equals(banco)) {
      return i;
    }
  }
  throw new ExcecaoMapeamentoBancos("MAP003", banco);

}

/**
 * Obtem o nome do banco logico a partir do codigo
 * @param target Codigo do banco
 * @return Nome do banco encontrado
 * @throws  ExcecaoMapeamentoBancos no caso de nao existir o banco
 */
public static String getCodigoToNomeBancoLogico(int target) throws ExcecaoMapeamentoBancos
{
  // Valid codes are 0 through targets.length - 1, which is currently 0 or 1. Negative values such
  // as TARGET_BANCO_INEXISTENTE (-1) are rejected here before the array access.
  if( target >= targets.length || target < 0 )
  {
    // The code goes into the error as text, so -1 appears as "-1".
    throw new ExcecaoMapeamentoBancos("MAP004","" + target);
  }

  return targets[target];
}


/**
 * Obtem o nome do banco logico a partir do cadastro
 * @param cadastro Codigo do cadastro
 * @return Nome do banco encontrado
 */
public static String getNomeBancoLogico(int cadastro) {
    // The cadastro is turned into a key by plain decimal concatenation, so 9 becomes "9" and -1
    // becomes "-1". No trimming or padding is applied. This lookup only succeeds if the table key
    // has exactly that form, whereas the other methods trim the keys they read.
    return MapeamentoBancoCadastro.getBanco("" + cadastro);
}


/**
 * Obtem os tipos de cadastros.
 * Enumeracao feita a partir das constantes desta classe.
 *
 * @return os tipos de cadastros.
 */
public static Vector getTiposCadastro()
{
  // Each call builds a new Vector in a fixed insertion order. The list includes cadastros that are
  // absent from cadastrosBanco, such as CADASTRO_DICIONARIO, and getBanco returns -1 for those.
  Vector retorno = new Vector();
  retorno.addElement(new Integer(CADASTRO_CATEGORIAS_FISCAIS));
  retorno.addElement(new Integer(CADASTRO_FUNCOES));
  retorno.addElement(new Integer(CADASTRO_ITEM_GRUPO));
  retorno.addElement(new Integer(CADASTRO_MERCADOLOGICO));
  retorno.addElement(new Integer(CADASTRO_NIVEL_MERCADOLOGICO));
  retorno.addElement(new Integer(CADASTRO_PLANO_PAGAMENTO));
  retorno.addElement(new Integer(CADASTRO_PRODUTO));
  retorno.addElement(new Integer(CADASTRO_TIPO_PRODUTO));
  retorno.addElement(new Integer(CADASTRO_USUARIOS));
  retorno.addElement(new Integer(CADASTRO_EVENTOS));
  retorno.addElement(new Integer(CADASTRO_HISTORICOS_CLIENTE));
  retorno.addElement(new Integer(CADASTRO_DICIONARIO));
  retorno.addElement(new Integer(CADASTRO_FORMAS_RECEBIMENTO));
  retorno.addElement(new Integer(CADASTRO_LAYOUT));
  retorno.addElement(new Integer(CADASTRO_RESTRICOES_CHEQUE));
  retorno.addElement(new Integer(CADASTRO_MOEDAS));
  retorno.addElement(new Integer(CADASTRO_UNIDADE_QUANTIDADE));
  retorno.addElement(new Integer(CADASTRO_UNIDADE_EMBALAGEM));
  retorno.addElement(new Integer(CADASTRO_TELAS));
  retorno.addElement(new Integer(CADASTRO_PLANO_A_VISTA));
  retorno.addElement(new Integer(CADASTRO_PLANO_A_PRAZO_FIXAS));
  retorno.addElement(new Integer(CADASTRO_PLANO_A_PRAZO_FIXAS_FAIXA));
  retorno.addElement(new Integer(CADASTRO_PLANO_A_PRAZO_VARIAVEIS));
  retorno.addElement(new Integer(CADASTRO_FORMAS_RECEBIMENTO_CHEQUE));
  retorno.addElement(new Integer(CADASTRO_FORMAS_RECEBIMENTO_GENERICA));
  retorno.addElement(new Integer(CADASTRO_TECLADOS));
  retorno.addElement(new Integer(CADASTRO_MONTADORA));
  retorno.addElement(new Integer(CADASTRO_GRUPO_COMPONENTES));
  retorno.addElement(new Integer(CADASTRO_CONF_COMPONENTE));
  retorno.addElement(new Integer(CADASTRO_PERCENTUAL_IMPOSTO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES));
  retorno.addElement(new Integer(CADASTRO_SITUACAO_COMPONENTE));
  retorno.addElement(new Integer(CADASTRO_LOCAL_FISCAL));
  retorno.addElement(new Integer(CADASTRO_NATUREZA_OPERACAO));
  retorno.addElement(new Integer(CADASTRO_FIGURA_FISCAL));
  retorno.addElement(new Integer(CADASTRO_FIGURA_FISCAL_ICMS));
  retorno.addElement(new Integer(CADASTRO_FIGURA_FISCAL_IPI));
  retorno.addElement(new Integer(CADASTRO_FIGURA_FISCAL_ISS));
  retorno.addElement(new Integer(CADASTRO_RESUMO));
  retorno.addElement(new Integer(CADASTRO_RESUMO_RECEBIMENTO));
  retorno.addElement(new Integer(CADASTRO_RESUMO_VENDAS_FAIXA_HORARIA));
  retorno.addElement(new Integer(CADASTRO_RESUMO_VENDAS_MERCADOLOGICO));
  retorno.addElement(new Integer(CADASTRO_RESUMO_VENDAS_PRODUTO));
  retorno.addElement(new Integer(CADASTRO_RESUMO_FECHAMENTO_DIA));
  retorno.addElement(new Integer(CADASTRO_LOJA));
  retorno.addElement(new Integer(CADASTRO_OPCAOMENU));
  retorno.addElement(new Integer(CADASTRO_BANCOS));
  retorno.addElement(new Integer(CADASTRO_INFO_LOTES));
  retorno.addElement(new Integer(CADASTRO_PLANEJAMENTOS_VENDAS));
  retorno.addElement(new Integer(CADASTRO_ESTOQUE));
  retorno.addElement(new Integer(CADASTRO_HISTORICO_GENERICO));
  retorno.addElement(new Integer(CADASTRO_ESTADO_MACRO_OPERACAO));
  retorno.addElement(new Integer(CADASTRO_CLIENTES));
  retorno.addElement(new Integer(CADASTRO_RESTRICOES_GENERICAS));
  retorno.addElement(new Integer(CADASTRO_TECLAS));
  retorno.addElement(new Integer(CADASTRO_ADMINISTRADORAS_CARTOES));
  retorno.addElement(new Integer(CADASTRO_LAYOUT_SDI));
  retorno.addElement(new Integer(CADASTRO_RESULTADO_SDI));
  retorno.addElement(new Integer(CADASTRO_ESTADOS_PDV));
  retorno.addElement(new Integer(CADASTRO_PEDIDO_VENDA));
  retorno.addElement(new Integer(CADASTRO_MOTIVO_CANCELAMENTO));

  retorno.addElement(new Integer(CADASTRO_TRANSACOES_COM_AUTORIZACAO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_COM_OPERADOR));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_SANGRIA_RESSUPRIMENTO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_LEITURA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_PAUSA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_VENDA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_VENDA_COM_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_FECHAMENTO_Z));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_BD));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_COMUNICACAO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_DADO_INVALIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_PERIFERICOS));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_PROCESSAMENTO_LOTE));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_RN));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_SISTEMA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_TEF));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_OPERACAO_GATEWAY));

  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ABERTURA_CAIXA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_CANCELAMENTO_COM_RECEBIMENTO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_CONSULTA_PRODUTO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ENTRADA_OPERADOR));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_SAIDA_OPERADOR));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_CANCELAMENTO_TEF));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ABEND_ACESSO_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ACATAMENTO_CTF));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_LOGIN));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_NOVO_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_SP));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_SP_ASSINCRONA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ENVIO_MENSAGEM_COMPONENTE));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ERRO_CAMADA_COMUNICACAO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_CARGA_BASE));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_LOG_ERROS_GERACAO_SAIDA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_PROCESSAMENTO_LAYOUT_ENTRADA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_UPLOAD_BASE));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ROTINAS_OPERACIONAIS));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ABERTURA_DIA));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ALTERACAO_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_APROVA_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_CANCELAMENTO_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_INCLUSAO_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_LIBERA_CHEQUE));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_PROCESSAMENTO_LOTE));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_ABEND_NOVO_PEDIDO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_FECHAMENTO_DIA));
  retorno.addElement(new Integer(CADASTRO_BORDERO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_PAGAMENTO));
  retorno.addElement(new Integer(CADASTRO_TRANSACOES_BORDERO));
  retorno.addElement(new Integer(CADASTRO_PRODUTO_SERIAL_NUMBER));
  retorno.addElement(new Integer(CADASTRO_REL_PRODUTO_COMPOSTO));
  retorno.addElement(new Integer(CADASTRO_REL_PRODUTO_FORNECEDOR));
  retorno.addElement(new Integer(CADASTRO_REL_PRODUTO_REFERENCIA));
  retorno.addElement(new Integer(CADASTRO_CAMPANHA));
  retorno.addElement(new Integer(CADASTRO_REL_PRODUTO_AGRUPAMENTO));
  retorno.addElement(new Integer(CADASTRO_MULTIPLO_EAN_POR_LOJA));
  retorno.addElement(new Integer(CADASTRO_EVENTO_RECEBIMENTO));
  retorno.addElement(new Integer(CADASTRO_PROMOCAO));
  retorno.addElement(new Integer(CADASTRO_REL_PROMOCAO_PRODUTO));
  retorno.addElement(new Integer(CADASTRO_GARANTIA_COMPLEMENTAR));
  retorno.addElement(new Integer(CADASTRO_VIGENCIA_PRECO));
  retorno.addElement(new Integer(CADASTRO_TIPO_DESCONTO));
  retorno.addElement(new Integer(CADASTRO_TIPO_DESCONTO_PRODUTO_MERCADOLOGICO));
  retorno.addElement(new Integer(CADASTRO_PRODUTO_SEM_DESCONTO));
  retorno.addElement(new Integer(CADASTRO_ITEM_KIT_NCM));
  return retorno;
}

/**
 * Obtem os tipos de operacao.
 * Enumeracao feita a partir das constantes desta classe.
 *
 * @return os tipos de operacao.
 */
public static Vector getTiposOperacao()
{
  // Only nine operations are listed. The special variants (7, 8, 9) and OPER_CARGA (101) are not
  // returned.
  Vector retorno = new Vector();
  retorno.addElement(new Integer(OPER_INCLUSAO));
  retorno.addElement(new Integer(OPER_ALTERACAO));
  retorno.addElement(new Integer(OPER_EXCLUSAO));
  retorno.addElement(new Integer(OPER_BUSCA));
  retorno.addElement(new Integer(OPER_INCALT));
  retorno.addElement(new Integer(OPER_VERIFICA_ATUALIZACAO));
  retorno.addElement(new Integer(OPER_VERIFICA_EXCLUSAO));
  retorno.addElement(new Integer(OPER_VERIFICA_INCLUSAO));
  retorno.addElement(new Integer(OPER_CONSULTA));

  return retorno;
}



/**
 * Metodo main que instancia o mapeamento e obtem os cadastros transmissiveis.
 *
 * @param args Argumentos de linha de comando.
 */
public static void main(String[] args)
{
  
  // The instance is created before the query runs and is then discarded.
  new MapeamentoBancoCadastro();
  
  // The returned array is discarded, so the call has an effect only through whatever the lookups
  // do.
  getCadastrosTransmissiveis();
}
}
