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
