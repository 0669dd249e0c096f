-- Tabelas do banco relacional (Oracle; H2 no modo Oracle neste computador) na forma mais simples
-- que o SQL do codigo usa.

-- Movimentos da tesouraria: GeradorIdTesouraria numera os borderos de cada loja a partir de
-- "select max(numero_bordero) from mov_tesouraria where numero_loja = '<loja>'".
CREATE TABLE IF NOT EXISTS MOV_TESOURARIA (
    NUMERO_LOJA     VARCHAR2(5) NOT NULL,
    NUMERO_BORDERO  NUMBER(10)
);
