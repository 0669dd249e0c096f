package com.fensaro.services.dal.produtos;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Database handle for the products base. Every constant lookup goes to CADConfigBdProdutos.
 */
public class CADBancoProdutos extends BancoDAL
{
  /**
   * Construtor base.
   *
   * @exception ExcecaoCADFatal Caso o BD não seja aberto.
   */
  public CADBancoProdutos()
    throws ExcecaoCADFatal
  {
    super();
  }

  /**
   * Construtor base que indica se o banco é o do dia corrente.
   *
   * @exception ExcecaoCADFatal Caso o BD não seja aberto.
   */
  public CADBancoProdutos( boolean diaCorrente )
    throws ExcecaoCADFatal
  {
    // diaCorrente is passed unchanged to BancoDAL, which decides which base is opened.
    super( diaCorrente );
  }

  /**
   * Como este BD acessa sempre a mesma base de constantes, a sua constante
   * é a referente a esta base de dados (bancoProdutos);
   *
   * @return String
   * @exception ExcecaoObjetoInexistente
   */
  public String getDescricaoConstante( String descricao )
    throws ExcecaoObjetoInexistente
  {
    // The argument is only forwarded; the lookup ignores which base this instance opened.
    return CADConfigBdProdutos.getDescricao( descricao );
  }

  /**
   * Construtor que recebe o nome do diretório do banco e o nome do próprio banco.
   *
   * @exception ExcecaoCADFatal Caso o banco não seja construído.
   */

  public CADBancoProdutos( String nomeDiretorioBanco, String nomeBanco )
    throws ExcecaoCADFatal
  {
    // First BancoDAL argument is always null for this constructor.
    super( null, nomeDiretorioBanco, nomeBanco );
  }
}
