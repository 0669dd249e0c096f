package com.fensaro.info.agrupamentoProdutos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.List;

/**
 * Wraps the RelProdutoAgrupamento repository and turns the storage exceptions into the
 * service-level ExcecaoObjetoInexistente and ExcecaoErroCAD.
 */
public class CadastroRelProdutoAgrupamento extends CadastroGenerico
{

  private RepositorioRelProdutoAgrupamento repositorio;

  /**
   * M&eacute;todo getRepositorio
   * M&eacute;todo Sobrescrito de getRepositorio da super-classe CadastroGenerico
   *
   * @return Repositorio RelProdutoAgrupamento
   */
  protected IntRepositorioBackup getRepositorio()
  {
    // Gives the generic base class access to the same repository that this class uses directly.
    return this.repositorio;
  }

  /**********************************************************************************************************************************************************************************
   * <!-- CONSTRUTORES   -->                                                                                                                                                                   *
   **********************************************************************************************************************************************************************************/
  /**
   * Construtor CadastroRelProdutoAgrupamento.
   *
   * @param rep Recebe o Repositorio RelProdutoAgrupamento que sera utilizado pelo Cadastro
   */
  public CadastroRelProdutoAgrupamento(RepositorioRelProdutoAgrupamento rep)
  {
    // The repository is stored as given; a null one fails on the first operation.
    this.repositorio = rep;
  }


  /**
   * M&eacute;todo atualiza - Respons&aacute;vel pela atualiza&ccedil;&atilde;o dos dados de um objeto da classe RelProdutoAgrupamento.
   *
   * @param relProdForn Objeto da classe RelProdutoAgrupamento, com os dados atualizados.
   * @throws ExcecaoObjetoInexistente Exce&ccedil;&atilde;o para ObjecInexistente
   * @throws ExcecaoErroCAD           Exce&ccedil;&atilde;o para Fatal, N&atilde;o H&aacute; Transa&ccedil;&atilde;o Em Andamento e Sem Permiss&atilde;o de Escrita
   */
  public void atualiza(RelProdutoAgrupamento relProdForn) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {
      this.repositorio.atualiza(relProdForn);
    } catch (ExcecaoCADObjetoInexistente ex)
    {
      // The cause is dropped here: only the type of the exception shows that the object was
      // missing.
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADFatal ex)
    {
      // Fatal errors, a missing transaction and lack of write permission all become the same
      // ExcecaoErroCAD, with the original kept as its cause.
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADSemPermissaoDeEscrita ex)
    {
      throw new ExcecaoErroCAD(ex);
    }
  }

  /**
   * M&eacute;todo busca - Respons&aacute;vel pela busca de um objeto da classe RelProdutoAgrupamento .
   *
   * @param chave Cont&eacute;m a chave de identifica&ccedil;&atilde;o do objeto que se deseja buscar.
   * @return Objeto da classe RelProdutoAgrupamento buscado.
   * @throws ExcecaoObjetoInexistente Exce&ccedil;&atilde;o para ObjecInexistente
   * @throws ExcecaoErroCAD           Exce&ccedil;&atilde;o para Fatal e N&atilde;o H&aacute; Transa&ccedil;&atilde;o Em Andamento
   */
  public RelProdutoAgrupamento busca(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    RelProdutoAgrupamento relProdAgrup;
    try
    {
      // The cast assumes this repository only stores RelProdutoAgrupamento instances.
      relProdAgrup = (RelProdutoAgrupamento) this.repositorio.busca(chave);
    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    }
    return relProdAgrup;
  }


  /**
   * M&eacute;todo consulta - Verifica a exist&ecirc;ncia de um objeto na base atrav&eacute;s de sua chave.
   * <p/>
   *
   * @param chave Cont&eacute;m a chave de identifica&ccedil;&atilde;o do objeto que se deseja verificar a exist&ecirc;ncia.
   * @return Verdadeiro, se o objeto existe. Falso, caso contr&aacute;rio.
   * @throws ExcecaoErroCAD Exce&ccedil;&atilde;o para Fatal e N&atilde;o H&aacute; Transa&ccedil;&atilde;o Em Andamento
   */
  public boolean consulta(Chave chave) throws ExcecaoErroCAD
  {
    boolean bool = false;
    try
    {
      // A missing object gives false rather than an exception, so only fatal and transaction
      // errors are raised.
      bool = this.repositorio.consulta(chave);
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    }
    return bool;
  }

  /**
   * M&eacute;todo exclui - Respons&aacute;vel pela exclus&atilde;o de um objeto da classe RelProdutoAgrupamento da base.
   *
   * @param chave Cont&eacute;m a chave de identifica&ccedil;&atilde;o do objeto que se deseja excluir.
   * @throws ExcecaoObjetoInexistente Exce&ccedil;&atilde;o para ObjecInexistente
   * @throws ExcecaoErroCAD           Exce&ccedil;&atilde;o para Fatal, N&atilde;o H&aacute; Transa&ccedil;&atilde;o Em Andamento e Sem Permiss&atilde;o de Escrita
   */
  public void exclui(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {
      // Deletion needs a transaction with write permission, and each failure case is converted
      // separately.
      this.repositorio.exclui(chave);

    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADSemPermissaoDeEscrita ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    }

  }

  /**
   * M&eacute;todo inclui
   * Responsavel pela inclusao de um objeto da classe RelProdutoAgrupamento na base de objetos.
   *
   * @param relProdAgrup Contem o objeto da classe RelProdutoAgrupamento a ser incluido
   * @throws ExcecaoObjetoJaExistente Excecao para ObjetoJaExistente
   * @throws ExcecaoErroCAD           Excecao para Fatal, Nao Ha Transacao Em Andamento e Sem Permissao de Escrita
   */
  public void inclui(RelProdutoAgrupamento relProdAgrup) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
  {
    try
    {
      // A duplicate key is reported as ExcecaoObjetoJaExistente; the other failures become
      // ExcecaoErroCAD.
      this.repositorio.inclui(relProdAgrup);
    } catch (ExcecaoCADObjetoJaExistente ex)
    {
      throw new ExcecaoObjetoJaExistente();
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADSemPermissaoDeEscrita ex)
    {
      throw new ExcecaoErroCAD(ex);
    }
  }

  /**
   * M&eacute;todo buscaPaginada
   * Pesquisa uma p&aacute;gina de objetos RelProdutoAgrupamento na base
   *
   * @param numElementosPagina The numero elementos pagina
   * @param numPagina          The numero pagina
   * @return Lista de objetos da classe RelProdutoAgrupamento buscados
   * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
   * @throws ExcecaoErroCAD           the excecao erro cad
   */
  public List buscaPaginada(int numElementosPagina, int numPagina) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    // A result of null stays null when an unexpected exception is caught below, so callers must
    // handle null as well as an empty list.
    List result = null;
    try
    {
      // How the page size and page number are interpreted is left to the repository; no range
      // check is done here.
      result = this.repositorio.buscaPaginada(numElementosPagina, numPagina);
    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }


  /**
   * M&eacute;todo buscaPorAgrupamento - Retorna uma lista de RelProdutoAgrupamento com os prodIds que participam de um agrupamento
   *
   * @param codAgrup The cod agrup
   * @return List list
   * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
   * @throws ExcecaoErroCAD           the excecao erro cad
   */
  public List buscaPorAgrupamento(String codAgrup) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    List result = null;
    try
    {
      // Unexpected exceptions do not propagate; in that case the method returns null.
      result = this.repositorio.buscaPorAgrupamento(codAgrup);
    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * M&eacute;todo buscaPorNome
   * Retorna os objetos cujo nome do agrupamento a que pertencem seja especificado.
   *
   * @param nome the nome
   * @return List list
   * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
   * @throws ExcecaoErroCAD           the excecao erro cad
   */
  public List buscaPorNome(String nome) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    List result = null;
    try
    {
      // Same handling as buscaPorAgrupamento: unexpected failures are printed and null is
      // returned.
      result = this.repositorio.buscaPorNome(nome);
    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * M&eacute;todo buscaPorProduto - Retorna uma lista de RelProdutoAgrupamento com os agrupamentos de que um prodId participa
   *
   * @param codProd The cod prod
   * @return List list
   * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
   * @throws ExcecaoErroCAD           the excecao erro cad
   */
  public List buscaPorProduto(CodGeral codProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    List result = null;
    try
    {
      // Unexpected failures are printed and null is returned, so a null result does not mean an
      // empty result.
      result = this.repositorio.buscaPorProduto(codProd);
    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * M&eacute;todo excluiPorAgrupamento
   * Exclui os objetos do repositorio atraves da chave do agrupamento de produtos
   *
   * @param codAgrupamento the cod agrupamento
   * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
   * @throws ExcecaoErroCAD           the excecao erro cad
   */
  public void excluiPorAgrupamento(String codAgrupamento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {
      // Removes every relation belonging to the grouping; if none exist, ExcecaoObjetoInexistente
      // is thrown.
      this.repositorio.excluiPorAgrupamento(codAgrupamento);

    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADSemPermissaoDeEscrita ex)
    {

      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADFatal ex)
    {

      throw new ExcecaoErroCAD(ex);

    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    }

  }

  /**
   * M&eacute;todo buscaPorNomePaginada
   * Retorna uma p&aacute;gina dos objetos do agrupamento com o nome especificado
   *
   * @param nome               String que define o nome do agrupamento que contem os produtos a serem buscados
   * @param numElementosPagina numero de elementos maximo de cada pagina
   * @param numPagina          numero da pagina que deve ser carregada.
   * @return List list
   * @throws ExcecaoErroCAD           the excecao erro cad
   * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
   */
  public List buscaPorNomePaginada(String nome, int numElementosPagina, int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    List result = null;
    try
    {
      // Combines the name filter with paging; unexpected failures are printed and null is
      // returned.
      result = this.repositorio.buscaPorNomePaginada(nome, numElementosPagina, numPagina);
    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (Exception ex)
    {
      ex.printStackTrace();
    }
    return result;
  }

  /**
   * M&eacute;todo excluiPorProduto
   * Exclui os objetos do repositorio atraves do codigo do produto de um agrupamento de produtos
   *
   * @param codProd the cod prod
   * @throws ExcecaoObjetoInexistente the excecao objeto inexistente
   * @throws ExcecaoErroCAD           the excecao erro cad
   */
  public void excluiPorProduto(CodGeral codProd) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {
      // Removes every relation for the product; if none exist, ExcecaoObjetoInexistente is thrown.
      this.repositorio.excluiPorProduto(codProd);

    } catch (ExcecaoCADObjetoInexistente ex)
    {
      throw new ExcecaoObjetoInexistente();
    } catch (ExcecaoCADSemPermissaoDeEscrita ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADFatal ex)
    {
      throw new ExcecaoErroCAD(ex);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
    {
      throw new ExcecaoErroCAD(ex);
    }

  }
}
