-- Tabelas do banco relacional (Oracle; H2 no modo Oracle neste computador) na forma mais simples
-- que o SQL do codigo usa.

-- Movimentos da tesouraria: GeradorIdTesouraria numera os borderos de cada loja a partir de
-- "select max(numero_bordero) from mov_tesouraria where numero_loja = '<loja>'".
CREATE TABLE IF NOT EXISTS MOV_TESOURARIA (
    NUMERO_LOJA     VARCHAR2(5) NOT NULL,
    NUMERO_BORDERO  NUMBER(10)
);

-- Lojas (RepositorioLojasRelacional): o cadastro, os indicadores de cada loja e as lojas que
-- cada usuario acessa.
CREATE TABLE IF NOT EXISTS LOJA (
    NUMERO_LOJA         VARCHAR2(5) PRIMARY KEY,
    NOME                VARCHAR2(60),
    NOME_FANTASIA       VARCHAR2(60),
    CGC                 VARCHAR2(18),
    INSCRICAO_ESTADUAL  VARCHAR2(20),
    CAE                 VARCHAR2(20),
    MNEMONICO           VARCHAR2(20),
    NUMERO_IP_SP        VARCHAR2(40),
    PORTA_SP            NUMBER(6),
    DATA_CADASTRO       DATE,
    DATA_MOVIMENTO      DATE,
    BANCO_DEPOSITO      VARCHAR2(5),
    AGENCIA_DEPOSITO    VARCHAR2(10),
    CONTA_DEPOSITO      VARCHAR2(15),
    DV_CONTA_DEPOSITO   VARCHAR2(2),
    DP6                 VARCHAR2(10),
    IND_GERENCIADA      CHAR(1),
    IND_ALTERADO        CHAR(1),
    IND_GERA_LOTE       CHAR(1),
    PRIORIDADE_CARGA    NUMBER(5),
    NUMERO_VERSAO       NUMBER(10) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS LOJAS_FLAGS (
    NUMERO_LOJA                 VARCHAR2(5) PRIMARY KEY,
    IND_USA_PLANO_NOVO          CHAR(1),
    IND_UTILIZA_PAPA_FILA       CHAR(1),
    IND_LISTA_CASAMENTO_FASE2   CHAR(1)
);

CREATE TABLE IF NOT EXISTS USUARIO_LOJA (
    CODIGO_USUARIO  NUMBER(10) NOT NULL,
    NUMERO_LOJA     VARCHAR2(5) NOT NULL,
    USUARIO_INCL    VARCHAR2(20),
    USUARIO_ALTR    VARCHAR2(20),
    MODULO_SISTEMA  VARCHAR2(40),
    ID_SESSAO       VARCHAR2(60),
    NOME_MAQUINA    VARCHAR2(60),
    PRIMARY KEY (CODIGO_USUARIO, NUMERO_LOJA)
);

CREATE TABLE IF NOT EXISTS UF (
    SIGLA_UF    CHAR(2) PRIMARY KEY,
    NOME_UF     VARCHAR2(40)
);

CREATE TABLE IF NOT EXISTS PAIS (
    CODIGO_PAIS VARCHAR2(5) PRIMARY KEY,
    NOME_PAIS   VARCHAR2(60)
);

-- Usuarios (RepositorioUsuarioRelacional; as colunas de USUARIO sao as do INSERT de
-- GeradorScriptRelacional): o cadastro com os parametros de internacionalizacao e a senha, e os
-- dados de funcionario (logins do SP e do PDV, matricula, contatos).
CREATE TABLE IF NOT EXISTS USUARIO (
    CODIGO_USUARIO      NUMBER(10) PRIMARY KEY,
    NOME                VARCHAR2(60),
    TIPO_USUARIO        NUMBER(2),
    CODIGO_PERFIL       VARCHAR2(10),
    CODIGO_FUNCAO       VARCHAR2(10),
    LOCALIDADE          VARCHAR2(5),
    LINGUA              VARCHAR2(5),
    PADRAO_HORA         VARCHAR2(20),
    PADRAO_DATA         VARCHAR2(20),
    PADRAO_NUMERO       VARCHAR2(30),
    SEPARADOR_DECIMAL   VARCHAR2(1),
    SEPARADOR_GRUPO     VARCHAR2(1),
    PADRAO_INTERVALO    VARCHAR2(20),
    TIPO_CALCULO        NUMBER(2),
    SENHA_CRIPTO        VARCHAR2(128),
    IND_SENHA_NUMERICA  VARCHAR2(5),
    DATA_FIN_VAL_SENHA  DATE,
    DATA_CADASTRAMENTO  DATE,
    DATA_FINAL_VALID    DATE,
    DATA_INICIAL_VAL    DATE,
    NUMERO_VERSAO       NUMBER(10) DEFAULT 0,
    DATA_INIC_VALIDADE  DATE,
    DATA_HORA_INCL      DATE,
    DATA_HORA_ALTR      DATE,
    USUARIO_INCL        VARCHAR2(20),
    USUARIO_ALTR        VARCHAR2(20),
    MODULO_SISTEMA      VARCHAR2(40),
    ID_SESSAO           VARCHAR2(60),
    NOME_MAQUINA        VARCHAR2(60),
    IND_EXCLUIDO        CHAR(1) DEFAULT 'N'
);

CREATE TABLE IF NOT EXISTS USUARIO_FUNCIONARIO (
    CODIGO_USUARIO      NUMBER(10) PRIMARY KEY,
    LOGIN_USUARIO_PDV   NUMBER(12),
    MATRICULA           NUMBER(12),
    LOGIN_USUARIO       VARCHAR2(20),
    EMAIL               VARCHAR2(60),
    NUMERO_PAGER        VARCHAR2(20),
    NUMERO_CELULAR      VARCHAR2(20),
    NUM_FONE_RESID      VARCHAR2(20),
    LOGRADOURO          VARCHAR2(100),
    USUARIO_INCL        VARCHAR2(20),
    USUARIO_ALTR        VARCHAR2(20),
    MODULO_SISTEMA      VARCHAR2(40),
    ID_SESSAO           VARCHAR2(60),
    NOME_MAQUINA        VARCHAR2(60)
);
