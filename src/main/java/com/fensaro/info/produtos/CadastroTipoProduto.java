package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADTipoProduto;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Collection;

//////////////////////////////////////////////////////////////////////////////////
// Classe Camada de cadastro para Tipos de Produto
//////////////////////////////////////////////////////////////////////////////////
public class CadastroTipoProduto extends CadastroGenerico 
{
  //Repositorio: referencia ao repositorio de tipo de produto.
  private RepositorioTipoProduto repositorio;
  
/**
 * The no-argument constructor is private so every usable instance must be built with a repository;
 * without one, every method would hit a null field.
 */
private CadastroTipoProduto(){}

    
  //Contrutor: recebe o repositorio.
  public CadastroTipoProduto(RepositorioTipoProduto novoRepositorio)
  {
    // Every public operation delegates to this reference, so it is the only state the class holds
    // and it is never reassigned after construction.
    repositorio = novoRepositorio;
  }
  
  //-----------------------------------------------------
  // TIPO:M
  //Atualiza(TipoProduto):void:
  // Responsavel:
  //   Atualizar um tipo de produto no repositorio, increentando a versao.
  // Parametros:
  //   tipoProduto: TipoProduto: tipo de produto a ser atualizado.
  // Retorno:
  //   nenhum
  // Excessoes:
  //   ExcecaoObjetoInexistente: se o objeto nao existe no repositorio.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public void atualiza(TipoProduto tipoProduto) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {
      ((ObjetoCadastro)tipoProduto).incrementaVersao(); //<-Incrementa versao(padrao do sistema)
      // The cast to ObjetoCadastro is what exposes incrementaVersao; a TipoProduto that is not an
      // ObjetoCadastro would fail here with ClassCastException before any write.
      repositorio.atualiza(tipoProduto);                //<-Converte para CAD e atualiza no repositorio      
    }
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      // The repository's cause is dropped here; callers only learn that the key was absent, not
      // why.
      throw new ExcecaoObjetoInexistente(); //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADSemPermissaoDeEscrita ecspe) 
    {
      throw new ExcecaoErroCAD(ecspe);      //<-Converte para padrao do sistema
    }
  }

  //-----------------------------------------------------
  // TIPO:CL
  //busca( qtde,inicio):Collection 
  // Responsavel:
  //   Buscar um subconjunto do conjunto dos tipos de produto no repositorio.
  //   o subconjunto e definido por dois parametros indicando o objeto
  //   inicial a partir do qual se comeca a busca e a quantidade de
  //   elementos.
  // Parametros:
  //   qtde:         int :quantidade de elementos a serem lidos.
  //   inicio:       int :objeto inicial a partir do qual se inicia a busca.
  //   paramsInter:  ParametrosInternacionalizacao:
  // Retorno:
  //   conjunto de objetos do tipo TipoProduto buscados no repositorio.
  // Excessoes:
  //   ExcecaoObjetoInexistente: se nao existe no repositorio objetos
  //                             em qualquer dos casos de busca.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public Collection busca(int qtde, int inicio, ParametrosInternacionalizacao paramsInter)  throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    Collection colecao = null;
    try
    {
      // Passing an empty description makes this paged call equivalent to buscaPorDescricao with no
      // filter, so paging by qtde and inicio applies to the whole set.
      colecao = repositorio.buscaPorDescricao("", qtde, inicio, paramsInter);//<-Busca do repositorio             
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      // An empty result is reported as ExcecaoObjetoInexistente rather than as an empty
      // collection, so callers must catch it to handle "no rows".
      throw new ExcecaoObjetoInexistente(); //<-Converte para padrao do sistema
    }    
    return(colecao);//<-Devolve a colecao    
  }
     
  //-----------------------------------------------------
  // TIPO:CL
  //busca(ChaveRepositorio):TipoProduto 
  // Responsavel:
  //   Buscar um tipo de produto no repositorio.
  // Parametros:
  //   chaveRepositorio: ChaveRepositorio: chave do objeto a ser buscado.
  // Retorno:
  //   objeto do tipo TipoProduto buscado no repositorio.
  // Excessoes:
  //   ExcecaoObjetoInexistente: se nao existe no repositorio.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public TipoProduto busca(ChaveString chaveRepositorio) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    // The null start value is never returned, since every failure path below throws.
    TipoProduto tipoProduto =null; //<-Inicializa objeto que recebera resultado da pesquisa
    try
    {
      // The cast assumes the repository returns a TipoProduto for this key; any other type
      // surfaces as ClassCastException, which is not translated.
      tipoProduto = (TipoProduto)repositorio.busca(chaveRepositorio); //<-Obtem objeto do repositorio       
    }
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      throw new ExcecaoObjetoInexistente(); //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    }    
    return(tipoProduto);                                //<-Devolve o objeto
  }  
  
  //-----------------------------------------------------
  // TIPO:CL
  //busca( paramsInter):Collection
  // Responsavel:
  //   Buscar todo o conjunto dos tipos de produto no repositorio.
  // Parametros:
  //   paramsInter: ParametrosInternacionalizacao :
  // Retorno:
  //   conjunto de objetos do tipo TipoProduto buscados no repositorio.
  // Excessoes:
  //   ExcecaoObjetoInexistente: se nao existe no repositorio objetos
  //                             em qualquer dos casos de busca.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public Collection busca(ParametrosInternacionalizacao paramsInter)  throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    Collection colecao = null;  //<-Inicializa colecao
    try
    {    
      // An empty description selects every object, which is how this overload returns the whole
      // set.
      colecao = repositorio.buscaPorDescricao("", paramsInter); //<-Obtem do repositorio todos objetos
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    }    
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      throw new ExcecaoObjetoInexistente(); //<-Converte para padrao do sistema
    }    
    return(colecao);                         //<-Devolve colecao
  }

  //-----------------------------------------------------
  // TIPO:CL
  //buscaPorDescricao( descricao,qtde,inicio,paramsInter):Collection
  // Responsavel:
  //   Buscar um subconjunto dos tipos de produto no repositorio.
  //   O subconjunto e definido por tres parametros indicando
  //   a descricao a ser usada como criterio de escolha,
  //   o objeto inicial a partir do qual se comeca a busca e a quantidade de
  //   elementos.
  //   A igualdade das descricoes deve ser perfeita mas pode-se usar o simbolo
  //   * para textos variaveis, e chaves para indicar qualquer um dos textos
  //   que estao dentro das mesmas. Por exemplo:
  //   *aba* devolve os objetos com descricao "abacaxi" e "abagunca"
  //   {aba,abi} devolve os objetos com descricao "aba" ou "abi"
  //   *o|a* devolve os objetos com "ootro" e "abra"
  //   Caso seja fornecida uma string vazia devolve todos os objetos.
  // Parametros:
  //   descricao:   String:  texto a ser usado como criterio para escolha dos objetos.
  //   qtde:        int:     quantidade que deve ser retornada na busca.
  //   inicio:      int:     posicao inicial a partir da qual se faz a selecao.
  //   paramsInter: ParametrosInternacionalizacao: ver caso de dif. de caracteres.
  // Retorno:
  //   objetos do tipo TipoProduto buscados no repositorio.
  // Excessoes:
  //   ExcecaoObjetoInexistente: se nao existe nenhum objeto no repositorio.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public Collection buscaPorDescricao(String descricao, int qtde, int inicio, ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    Collection colecao = null;  //<-Inicializa colecao
    try
    {    
      // The description pattern, qtde and inicio are passed unchanged; wildcard matching and
      // paging happen entirely in the repository.
      colecao = repositorio.buscaPorDescricao(descricao, qtde, inicio, paramsInter);//<-Obtem do repositorio todos objetos
    }
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      throw new ExcecaoObjetoInexistente(); //<-Converte para padrao do sistema
    }    
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    }    
    return(colecao);                        //<-Devolve colecao
  }

  //-----------------------------------------------------
  // TIPO:CL
  // buscaPorDescricao(String descricao, ParametrosInternacionalizacao  paramsInter):Collection
  // Responsavel:
  //   Buscar todos o conjunto dos tipos de produto no repositorio
  //   com uma determinada descricao.
  //   A igualdade das descricoes deve ser perfeita mas pode-se usar o simbolo
  //   * para textos variaveis, e chaves para indicar qualquer um dos textos
  //   que estao dentro das mesmas. Por exemplo:
  //   *aba* devolve os objetos com descricao "abacaxi" e "abagunca"
  //   {aba,abi} devolve os objetos com descricao "aba" ou "abi"
  //   *o|a* devolve os objetos com "ootro" e "abra"
  //   Caso seja fornecida uma string vazia devolve todos os objetos.
  // Parametros:
  //   descricao:   String:  texto a ser usado como criterio para escolha dos objetos.
  //   paramsInter: ParametrosInternacionalizacao: ver caso de dif. de caracteres.
  // Retorno:
  //   objetos do tipo TipoProduto buscados no repositorio.
  // Excessoes:
  //   ExcecaoObjetoInexistente: se nao existe nenhum objeto no repositorio.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public Collection buscaPorDescricao(String descricao, ParametrosInternacionalizacao paramsInter)  throws ExcecaoErroCAD, ExcecaoObjetoInexistente
  {
    Collection colecao = null;  //<-Inicializa colecao
    try
    {    
      // Same as the paged overload but without qtde and inicio, so the repository returns every
      // match at once.
      colecao = repositorio.buscaPorDescricao(descricao, paramsInter); //<-Obtem do repositorio todos objetos
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    }    
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      throw new ExcecaoObjetoInexistente(); //<-Converte para padrao do sistema
    }    
    return(colecao);                        //<-Devolve colecao
  }

  //-----------------------------------------------------
  // TIPO:CL
  //consulta( chaveRepositorio):boolean
  // Responsavel:
  //   informar se um tipo de produto existe no repositorio.
  // Cadastro.
  // Parametros:
  //   chaveRepositorio: ChaveString: chave do objeto a ser buscado.
  // Retorno:
  //   verdadeiro se o objeto existe, falso caso contrario.
  // Excessoes:
  //   ExcecaoErroCAD: se ocorre problemas na operacao.
  //-----------------------------------------------------
  public boolean consulta(ChaveString chaveRepositorio) throws ExcecaoErroCAD
  {
    // A missing key is reported as false, not as an exception; only infrastructure failures throw
    // here.
    boolean resultado;  //<- Resultado da consulta
    resultado = false;  //<- Inicializa resultado
    try
    {
      resultado = repositorio.consulta(chaveRepositorio); 
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf); //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea); //<-Converte para padrao do sistema
    }
    return resultado;  //<- Devolve o resultado de consulta
  }

  //-----------------------------------------------------
  // TIPO:CL
  //exclui( chaveRepositorio):void
  // Responsavel:
  //   excluir um tipo de produto do repositorio.
  //   Cadastro.
  // Parametros:
  //   chaveRepositorio: ChaveString: chave do objeto a ser excluido.
  // Retorno:
  //   nenhum
  // Excessoes:
  //   ExcecaoObjetoInexistente: se o objeto nao existe no repositorio.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public void exclui(ChaveString chaveRepositorio) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {    
      // Unlike consulta, a missing key here throws, so callers that only want "delete if present"
      // must check first or catch.
      repositorio.exclui(chaveRepositorio);           //<-Exclui o objeto indicado da chave do repositorio
    }
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      // The code "TIPO05" is attached only on this path; other failures carry the underlying CAD
      // exception instead.
      throw new ExcecaoObjetoInexistente("TIPO05"); //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    } 
    catch(ExcecaoCADSemPermissaoDeEscrita ecspe)
    {
      throw new ExcecaoErroCAD(ecspe);      //<-Converte para padrao do sistema
    }
	}
  
  //-----------------------------------------------------
  // TIPO:M
  //getIdentificador():String
  // Responsavel:
  //   obter a identificacao do repositorio. Ex. diretorio, classe
  // Parametros:  nenhum
  // Retorno:
  //   String: identificacao do repositorio.
  // Excessoes:
  //   ExcecaoErroCAD: se ocorre problemas na operacao.
  //-----------------------------------------------------
  public String getIdentificador() throws ExcecaoErroCAD
  {
    try  //<- Tenta
    {
      // Write-permission failure is caught even for this read, because the repository method
      // declares it.
      return(repositorio.getIdentificador()); //<- Devolve
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf); //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea); //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADSemPermissaoDeEscrita ecspe)
    {
      throw new ExcecaoErroCAD(ecspe);
    }
  }
  
  //-----------------------------------------------------
  // TIPO:M
  //getRepositorio():IntRepositorioBackup
  // Responsavel:
  //   obter uma referencia para o repositorio target deste cadastro
  // Parametros:  nenhum
  // Retorno:
  //   IntRepositorioBackup: referencia para o repositorio target.
  // Excessoes: nenhuma
  //-----------------------------------------------------
  protected IntRepositorioBackup getRepositorio()
  {
    // The concrete repository is returned under the backup interface so generic cadastro code can
    // reach it without knowing the product-type type.
    return(repositorio); //<- Devolve a referencia do repositorio
  }
  
  //-----------------------------------------------------
  // TIPO:CL
  //inclui( tipoProduto):void
  // Responsavel:
  //   incluir um tipo de produto no repositorio indicado.
  // Parametros:
  //   tipoProduto: TipoProduto: tipo de produto a ser incluida.
  // Retorno: nenhum
  // Excessoes:
  //   ExcecaoObjetoJaExistente: se o objeto ja existe no repositorio.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public void inclui(TipoProduto tipoProduto) 
              throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
  {
    try
    {          
      // Inclusion does not touch the version, unlike atualiza, so a new object keeps whatever
      // version it was built with.
      repositorio.inclui(tipoProduto);          //<-Inclui
    }
    catch(ExcecaoCADObjetoJaExistente ecoje) //<-ObjetoJaExistente
    {
      // The code "TIPO04" distinguishes duplicate inclusion from other write failures, which all
      // become ExcecaoErroCAD.
      throw new ExcecaoObjetoJaExistente("TIPO04");     //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    } 
    catch(ExcecaoCADSemPermissaoDeEscrita ecspe)
    {
      throw new ExcecaoErroCAD(ecspe);      //<-Converte para padrao do sistema
    }
  }
  
/**
 * Manual test driver: each operation group runs inside its own begin/commit pair on one shared
 * database object.
 */
public static void main(String[] parms)
{
  try
	{
    //CAD-Camada: animacao do terminal de vidro 
    Testador testador = new  Testador("CadastroTipoProduto");
    
    try
    {
      //CAD-Repositorio: banco de dados
      CADBancoProdutos bdTest = new CADBancoProdutos(); 
      // The cadastro is built over this CAD repository, which itself writes through bdTest, so
      // transactions on bdTest cover all calls made through the cadastro.
      CADTipoProduto cadTipoProdutoTemp = new CADTipoProduto(bdTest);
      
      //CAD-ObjetoCadastro: Operacoes entre as camadas
      TipoProduto tipoProduto01     = new TipoProduto("tipo - 222");    
      TipoProduto tipoProduto02     = new TipoProduto("tipo - 2222");
      TipoProduto tipoProduto03     = new TipoProduto("tipo - 333");
      TipoProduto tipoProduto04     = new TipoProduto("tipo - 444");
      TipoProduto tipoProduto05     = new TipoProduto("tipo - 555");
      TipoProduto tipoProduto06     = new TipoProduto("tipo6");
      TipoProduto tipoProduto07     = new TipoProduto("tipo7");
      
      tipoProduto01.setCodigo("1");
      tipoProduto02.setCodigo("2");
      tipoProduto03.setCodigo("3");
      tipoProduto04.setCodigo("4");
      tipoProduto05.setCodigo("5");
      tipoProduto06.setCodigo("6");
      tipoProduto07.setCodigo("7");
     
      //Cadastro 
      CadastroTipoProduto cadastroTipoProduto = new CadastroTipoProduto(cadTipoProdutoTemp);
      // Every repository call must fall inside an open transaction; otherwise the repository
      // raises ExcecaoCADNaoHaTransacaoEmAndamento, which the cadastro turns into ExcecaoErroCAD.
      bdTest.beginTransaction(7);
      
      try 
      { 
        cadastroTipoProduto.inclui(tipoProduto01);                //<-Tipo
        cadastroTipoProduto.inclui(tipoProduto02);                //<-Tipo
      }
      catch(Exception e)
      {
        e.printStackTrace();
        System.out.println("Main -> inclusao varou");        
        testador.imprime("Erro:", "ERRO!", "Erro inesperado!");
      }
      // The commit runs even if an inclusion failed, because the inner catch only logs and carries
      // on.
      bdTest.commitTransaction();                               //<-Commit
        
      bdTest.beginTransaction(7);
      
      try //App-Gerente
      { 
        // Updating objects included in the earlier transaction shows that committed objects can be
        // updated from a new one; each call also bumps their version.
        cadastroTipoProduto.atualiza(tipoProduto02);                //<-Tipo

        cadastroTipoProduto.inclui(tipoProduto03);                //<-Tipo
      
        cadastroTipoProduto.atualiza(tipoProduto01);                //<-Tipo

        cadastroTipoProduto.inclui(tipoProduto04);
        cadastroTipoProduto.inclui(tipoProduto05);
        
        //deixou a string vazia no metodo
        Collection vetor1 = cadastroTipoProduto.buscaPorDescricao("", new ParametrosInternacionalizacao());                  

        System.out.println("Main -> No de tipos: "+vetor1.size());
        
        //deixou a string cheia no metodo
        vetor1  = cadastroTipoProduto.buscaPorDescricao("tipo - 222", new ParametrosInternacionalizacao());                  
        System.out.println("Main -> Tam. Vetor 1: "+vetor1.size());        
        
        // With qtde 1, starting at 1 and then at 2 shows how inicio moves the window over the same
        // match set.
        Collection vetor2  = cadastroTipoProduto.buscaPorDescricao("tipo - 222", 1, 1, new ParametrosInternacionalizacao());  
        Collection vetor3  = cadastroTipoProduto.buscaPorDescricao("tipo - 222", 1, 2, new ParametrosInternacionalizacao()); 
        System.out.println("Main -> Tam. Vetor 2: "+vetor2.size());
        System.out.println("Main -> Tam. Vetor 3: "+vetor3.size());
        
        // The key "5" matches the code set on tipoProduto05, so this removes an object included
        // earlier in the same transaction.
        cadastroTipoProduto.exclui(new ChaveString("5"));                             //<-Tipo      
     }
    
      catch(Exception e)
      {
        System.out.println("Main -> nao consegui realizar operacoes");
        e.printStackTrace();
        
        testador.imprime("ERRO: ", "ERRO!", "Erro inesperado!");
      } 
      
      try // Utilizando DTO em vez do objeto de cadastro
      {
        DadosTipoProduto dados1 = new DadosTipoProduto();
        DadoString cod  = new DadoString();
        DadoString desc = new DadoString();
        DadoString mod  = new DadoString();
      
        cod.setValor("3");
        desc.setValor("item100");
        mod.setValor("mod200");
        
        dados1.setCodigo(cod);
        dados1.setDescricao(desc);
        dados1.setModalidade(mod); 
        
        System.out.println("Vai chamar atualiza(dados)");

        System.out.println("Dados antes de atualizar:");
        String codigo = dados1.getCodigo().getValor();
        // Code "3" belongs to tipoProduto03, included earlier, so this lookup succeeds even though
        // dados1 is never written back; the before and after printouts are therefore the same.
        TipoProduto temp = (TipoProduto) cadastroTipoProduto.busca(new ChaveString(codigo));
        System.out.println("Codigo:"+temp.getCodigo());
        System.out.println("Descricao:"+temp.getDescricao());
        System.out.println("Modalidade:"+temp.getModalidade());

        System.out.println("Dados depois de atualizar:");
        System.out.println("Codigo:"+temp.getCodigo());
        System.out.println("Descricao:"+temp.getDescricao());
        System.out.println("Modalidade:"+temp.getModalidade());
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }
      
      try // Utilizando DTO em vez do objeto de cadastro
      {
        DadosTipoProduto dados1 = new DadosTipoProduto();
        DadoString cod  = new DadoString();
        DadoString desc = new DadoString();
        DadoString mod  = new DadoString();
      
        cod.setValor("200");
        desc.setValor("tipo200");
        mod.setValor("mod200");
        
        dados1.setCodigo(cod);
        dados1.setDescricao(desc);
        dados1.setModalidade(mod); 
        
        System.out.println("Vai chamar inclui(dados)");

        // Code "200" was never included, so this lookup is expected to throw
        // ExcecaoObjetoInexistente, which is caught and printed below.
        TipoProduto temp = (TipoProduto) cadastroTipoProduto.busca(new ChaveString(dados1.getCodigo().getValor()));

        System.out.println("Dados depois de incluir:");
        System.out.println("Codigo:"+temp.getCodigo());
        System.out.println("Descricao:"+temp.getDescricao());
        System.out.println("Modalidade:"+temp.getModalidade());
      }
      catch(Exception e)
      {
          e.printStackTrace();
      }

      
      // The two DTO blocks touch only the open transaction, so this commit closes the one opened
      // before the updates and inclusions.
      bdTest.commitTransaction(); //<-Commit
      bdTest.beginTransaction(7); // <-Begin
  
      try 
      { 
        Collection vetor1  = cadastroTipoProduto.buscaPorDescricao("tipo", new ParametrosInternacionalizacao());                  
        System.out.println("Busca -> No. de itens:"+vetor1.size());
        
        // This expects exactly one match for "tipo"; with exact matching and no wildcard only a
        // description equal to "tipo" would count, so the check shows how the repository treats
        // partial text.
        testador.imprime("Existe tipo: ", 1, vetor1.size());
        
        // Keys are the codes ("1" to "7"), not descriptions, so both lookups here query keys that
        // were never stored by this driver.
        boolean valor = cadastroTipoProduto.consulta(new ChaveString("Tipo5"));
        System.out.println("Consulta Tipo5: "+valor);
        
        valor = cadastroTipoProduto.consulta(new ChaveString("tipo7"));
        System.out.println("Consulta Tipo7: "+valor);
        
        Collection vetor10 = cadastroTipoProduto.busca(new ParametrosInternacionalizacao());
        System.out.println("Main -> No. de tipos: "+vetor10.size());
      
        //-------------------------- 
        //Montagem dos dados que compoem um produto
        //* identificacao
        //* Tributos
        //* Mercadologicos
        //* Embalagem/quantidade
        ConjuntoProduto conjProdutos = new ConjuntoProduto();

        //CodGeral - codigo de referencia
        CodGeral codRef01 = new CodGeral("1234567890","1"); 
        CodGeral codRef02 = new CodGeral("1234567891","9");
      
        //CodAutomacao
        ConjuntoCodAutomacao conjCod01 = new ConjuntoCodAutomacao();
        ConjuntoCodAutomacao conjCod02 = new ConjuntoCodAutomacao();
        
        CodAutomacao cd01 = new CodAutomacao("098765");
        CodAutomacao cd02 = new CodAutomacao("987654");
      
        conjCod01.inclui(cd01);
        conjCod02.inclui(cd02);

        //Constantes
        Constante con01 = new Constante("0","Unidade0");
        Constante con02 = new Constante("1","Unidade1");
      
        //Embalagem quantidade
        EmbalagemQuantidade embQtd01 = new EmbalagemQuantidade(con01);
        EmbalagemQuantidade embQtd02 = new EmbalagemQuantidade(con02);

        //Mercadologico
        Mercadologico mercad = new Mercadologico("mercadologico - 1");

        //Conjunto de categorias fiscal
        ConjuntoCategoriaFiscal conjCat = new ConjuntoCategoriaFiscal();

        //Categoria fiscal
        CategoriaFiscal cat01 = new CategoriaFiscalICMS("categoria1",new ConjuntoFiguraFiscalICMS());
        conjCat.inclui(cat01);

        cadastroTipoProduto.busca(new ChaveString("4"));
      }
      catch(Exception e)
      {
        System.out.println("Main -> Consulta/Busca varou!");
        e.printStackTrace();
        
        testador.imprime("ERRO: ", "ERRO!", "Erro inesperado!");
      } 
      // Reached even when the block above failed, because its catch does not rethrow.
      bdTest.commitTransaction(); // Commita
      System.out.println("FINAL DOS TESTES!"); 
      testador.finaliza();       
    }
    catch(ExcecaoCAD ecad)
    {
      ecad.printStackTrace();
      testador.finaliza();
    }
  	catch(ExcecaoP2k ep2k) { 
      testador.imprime("Excecao INESPERADA!!!! ",
                       "ERRO",
                       "Excecao:"+
                        ep2k.getClass()+
                        ",cod="+
                        ep2k.getCodigo()+
                        ",e="+
                        ep2k);
		  ep2k.printStackTrace();
      testador.finaliza();
	  }
  }
  catch(IOException ioe) { //<-Trata excecao de entrada-saida
    System.out.println("Excecao:"+
                       ioe.getClass()+
                       ",msg="+
                       ioe.getMessage()+
                       ",e="+
                       ioe);
    ioe.printStackTrace();
  }
}

  //-----------------------------------------------------
  // TIPO:CL
  //busca():Collection
  // Responsavel:
  //   Buscar o conjunto dos tipos de produto no repositorio.
  // Parametros: nenhum
  // Retorno:
  //   Collection: conjunto de objetos do tipo TipoProduto 
  //               buscados no repositorio.
  // Excessoes:
  //   ExcecaoObjetoInexistente: se nao existe no repositorio.
  //   ExcecaoErroCAD:           se ocorre problemas na operacao.
  //-----------------------------------------------------
  public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD
  {
    try
    {
      return(repositorio.busca());
    }
    catch(ExcecaoCADObjetoInexistente eco) 
    {
      throw new ExcecaoObjetoInexistente(); //<-Converte para padrao do sistema
    }    
    catch(ExcecaoCADFatal ecf) 
    {
      throw new ExcecaoErroCAD(ecf);        //<-Converte para padrao do sistema
    }
    catch(ExcecaoCADNaoHaTransacaoEmAndamento ecnhtea) 
    {
      throw new ExcecaoErroCAD(ecnhtea);    //<-Converte para padrao do sistema
    }  
  }
  
}
