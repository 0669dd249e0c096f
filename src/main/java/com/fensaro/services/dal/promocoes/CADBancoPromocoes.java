package com.fensaro.services.dal.promocoes;

import com.fensaro.info.constantes.CADConfigBdPromocoes;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Cadastro do tipo banco que o wrapper deve criar para o bancoPromocoes
 * provê acesso a querys e ao schema do Banco da aplicação Promoções
 */
public class CADBancoPromocoes extends BancoDAL {

/**
 * Construtor para uso interno no módulo
 *
 * @throws ExcecaoCADFatal
 */
  public CADBancoPromocoes() throws ExcecaoCADFatal {
    // Delegates all setup to BancoDAL; any failure there surfaces as ExcecaoCADFatal.
    super();
  }

/**
 * @throws ExcecaoCADFatal
 */
  public CADBancoPromocoes(boolean diaCorrente) throws ExcecaoCADFatal {
    // The diaCorrente flag is passed unchanged to BancoDAL, which decides what it means.
    super(diaCorrente);
  }

  /**
  * Dado um tipo pré-definido como String, devolve uma descrição do tipo.
  * @param tipo tipo pré-definido
  * @return descrição
  * @exception ExcecaoObjetoInexistente
  */
  public String getDescricaoConstante(String tipo) throws ExcecaoObjetoInexistente {
    // Same lookup as GerConexoesBdPromocoes.getDescricaoConstante, so both give the same
    // description for a code.
    return CADConfigBdPromocoes.getDescricao(tipo);
  }

  /**
  * Cria uma instância do CadastroBanco a partir do diretório e do
  * arquivo informados.
  */
  public CADBancoPromocoes(String dal, String conf) throws ExcecaoCADFatal {
    // The first argument is always null here; only the directory and file name are supplied.
    super(null,dal,conf);
  }

}
