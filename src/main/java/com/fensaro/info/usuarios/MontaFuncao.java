package com.fensaro.info.usuarios;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.opcoesAcesso.DadoOpcaoVetorOpcaoAcesso;
import com.fensaro.info.opcoesAcesso.OpcaoAcesso;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Esta classe controle todas operacoes de cadastramento necessarios a classe
 * FuncaoComDescontoExtensivel.
 *
 */
public class MontaFuncao implements IntManutencaoDados
{
  private CadastroMercadologico cadMerc;
  private CadastroFuncoes cadFuncao;
  private CadastroOpcaoMenu cadOpcoesMenu;
  private CadastroEventos cadEvento;
  private CadastroPlanoPagamento cadPlano;
  private CadastroTipoPrecoVenda cadTipoPrecoVenda;
  private CadastroUsuarios cadUsuarios;
  private CadastroEstadosMacroOperacoes cadEstadoMacro;

  //Excecoes utilizadas no servico
  private final static String MERC_NAO_CAD = "MERC001";
  private final static String MERC_JA_ASSOC = "MC001";
  private final static String MERC_NAO_ASSOC = "MC002";
  private final static String NOME_FUNC_INVAL = "FN002";
  private final static String COD_FUNC_INVAL = "FN001";

  /**
   * Construtor da classe.
   * @param novoCadFunc o CadastroFuncao
   * @param novoCadMerc o CadastroMercadologico
   * @param novoCadOpcaoMenu o CadastroOpcaoMenu
   * @param novoCadEvento o CadastroEventos
   * @param novoCadPlano o CadastroPlanoPagamento
   * @param novoCadTipo o CadastroTipoPrecoVenda
   * @param cadUsuarios o CadastroUsuarios
   * @param cadEst o CadastroEstadosMacroOperacoes utilizado no controle de acesso
   */
  public MontaFuncao(CadastroFuncoes novoCadFunc,
      CadastroMercadologico novoCadMerc,
      CadastroOpcaoMenu novoCadOpcaoMenu,
      CadastroEventos novoCadEvento,
      CadastroPlanoPagamento novoCadPlano,
      CadastroTipoPrecoVenda novoCadTipo,
      CadastroUsuarios cadUsuarios,
      CadastroEstadosMacroOperacoes cadEst)
  {

    this.cadFuncao = novoCadFunc;
    this.cadMerc = novoCadMerc;
    this.cadOpcoesMenu = novoCadOpcaoMenu;
    this.cadEvento = novoCadEvento;
    this.cadPlano = novoCadPlano;
    this.cadTipoPrecoVenda = novoCadTipo;
    this.cadUsuarios = cadUsuarios;
    this.cadEstadoMacro = cadEst;
  }

  /**
   * Esta operacao da classe consiste em buscar o objeto de negocio
   * correspondente ao 'dado' recebido e aplicar nele as alteracoes
   * informadas.
   * @param dado o DadosFuncoes a ser atualizado
   * @throws ExcecaoErroCAD caso ocorra um erro no BD
   * @throws ExcecaoDadoInvalido caso o dado seja nulo
   * @throws ExcecaoObjetoInexistente caso a funcao nao tenha sido encontrada
   * @return Funcao o objeto de negocio alterado
   */
  public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
      throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
  {
    // Local nullable state is initialised before the try block so that the catch handlers below
    // can convert lookup and version failures into this service's own error codes.
    Funcao func = null;
    Data dataInicioValidade = null;

    try {
      DadosFuncoes dadosFunc = (DadosFuncoes) dado;
      String codigo = dadosFunc.getCodigo().getValor();
      if (dadosFunc.getDataInicioValidade() != null 
          && dadosFunc.getDataInicioValidade().getValor() != null) {
        dataInicioValidade = dadosFunc.getDataInicioValidade().getValor();
      } else {
        // The start-of-validity date is mandatory on update even when only the description
        // changes; without it the whole update is rejected before any lookup is done.
        throw new ExcecaoDadoInvalido("FN008", null, "Data de início de validade não informada.");
      }

      // A missing function here surfaces as ExcecaoObjetoInexistente and is re-thrown by the outer
      // catch as code FN003, replacing the original message.
      func = cadFuncao.busca(new ChaveString(codigo));

      // The version check applies only when checaVersao is true, and a mismatch is reported to the
      // caller as ExcecaoDadoInvalido rather than as a version error.
      if ((func.getNumeroVersao() != dadosFunc.getNumeroVersao()) && checaVersao)
        throw new ExcecaoVersaoIncorreta();

      //Descricao
      if (dadosFunc.getDescricao() != null && dadosFunc.getDescricao().getAltera())
      {
        func.setDescricao(dadosFunc.getDescricao().getValor());
      }

      //Funcao superior
      if (dadosFunc.getFuncaoSuperior() != null && dadosFunc.getFuncaoSuperior().getAltera())
      {
        // A blank or null superior code clears the superior link, while a non-blank code that is
        // not registered fails with FN005 instead of the outer FN003.
        Funcao fsuperior = null;
        if ((dadosFunc.getFuncaoSuperior().getValor() != null)
            && (dadosFunc.getFuncaoSuperior().getValor().trim().length() != 0))
        {
          try {
            fsuperior = cadFuncao.busca(new ChaveString(dadosFunc.getFuncaoSuperior().
                getValor()));
          } catch (ExcecaoObjetoInexistente e) {
            throw new ExcecaoDadoInvalido("FN005");
          }
        } else {
          fsuperior = null;
        }
        func.setFuncaoSuperior(fsuperior);
      }

      //Desconto Maximo
      if (func instanceof FuncaoComDescontoExtensivel
          && dadosFunc instanceof DadosFuncaoComDesconto)
      {
        // The cast uses the original parameter, which is the same object as dadosFunc and has
        // already been checked with instanceof, so it cannot fail here.
        DadosFuncaoComDesconto dadosFuncComDesc =
            (DadosFuncaoComDesconto) dado;
        FuncaoComDescontoExtensivel funcComDesconto =
            (FuncaoComDescontoExtensivel) func;
        if (dadosFuncComDesc.getDescontoMaximo() != null)
        {
          if (dadosFuncComDesc.getDescontoMaximo().getAltera())
          {
            // A null discount value with the change flag set is silently ignored, so the existing
            // maximum discount stays in place.
            if (dadosFuncComDesc.getDescontoMaximo().getValor() != null)
            {
              try {
                funcComDesconto.setDescontoMaximo(dadosFuncComDesc.getDescontoMaximo().getValor());
              } catch (ExcecaoParametroInvalido e) {
                throw new ExcecaoDadoInvalido(e);
              }
            }
          }
        }

        if (dadosFuncComDesc.getTipoDescontoMaximo() != null)
        {
          if (dadosFuncComDesc.getTipoDescontoMaximo().getAltera())
          {
            // Unlike the discount value, the discount type is applied even when its value is null.
            funcComDesconto.setTipoDescontoMaximo(dadosFuncComDesc.getTipoDescontoMaximo().getValor());

          }
        }
      }

      //Acessibilidades
      if (func instanceof FuncaoComDescontoExtensivel
          && dadosFunc.getAcessibilidades() != null)
      {
        ((FuncaoComDescontoExtensivel) func).
            setAcessibilidades(new CSIVector(dadosFunc.getAcessibilidades().getValor()));
      }

      // Changes are made only in memory on the looked-up object; callers must persist it, as
      // atualiza does.
      return func;

    } catch (ExcecaoVersaoIncorreta e) {
      throw new ExcecaoDadoInvalido(e);
    } catch (ExcecaoObjetoInexistente e) {
      throw new ExcecaoObjetoInexistente("FN003");
    }
  }

  /**
   * Esta operacao da classe consiste em alterar o objeto de negocio
   * correspondente ao 'dado' recebido e atualiza-lo.
   * @param dado o DadosFuncoes a ser atualizado
   * @throws ExcecaoErroCAD caso ocorra um erro no BD
   * @throws ExcecaoDadoInvalido caso o dado seja nulo
   * @throws ExcecaoObjetoInexistente caso a funcao nao tenha sido encontrada
   */
  public void atualiza(DadosGerais dado, boolean checaVersao)
      throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
  {
    // The type check runs before altera, because altera casts without checking and would otherwise
    // throw ClassCastException.
    if (dado instanceof DadosFuncoes) {
      Funcao func = (Funcao) altera(dado,checaVersao);
      cadFuncao.atualiza(func);
    } else {
      throw new ExcecaoDadoInvalido("TG40", "MontaFuncao",
          "Dado nao é instancia de DadosFuncoes", null);
    }
  }

  /**
   * Atualiza as opcoes de menu.
   *
   * @param chaveFuncao a chave dan Funcao
   * @param vetor as opcoes de acesso
   */
  private void atualizaOpcoesMenu(String chaveFuncao, DadoVetor vetor)
  {
    // A null vector or function key means there is nothing to update, and the method returns
    // without signalling anything.
    if (vetor == null || chaveFuncao == null)
    {
      return;
    }
    for (int j = 0; j < vetor.getValor().size(); j++)
    {
      // Every element is expected to be a DadoOpcaoVetorOpcaoAcesso; any other type raises
      // ClassCastException outside the try and aborts the loop.
      DadoOpcaoVetorOpcaoAcesso dadOpc = (DadoOpcaoVetorOpcaoAcesso) vetor.getValor().
          elementAt(j);
      OpcaoAcesso opc = dadOpc.getValor();
      try {
        CSIDebug.println("@@@@@@@ OPCAO MENU = " + opc.getCodOpcao()
            + " ## FUNCAO = " + chaveFuncao);

        // Events grant access through their final menu option, so both the event code and the
        // final-option code form the key.
        if (opc.isEvento())
        {
          ChaveString chaveEvento = new ChaveString(opc.getCodOpcao());
          ChaveString chaveOpcFinal = new ChaveString(
              opc.getCodOpcaoFinalDoEvento());

          if (opc.isPrecisaLimite())
          {
            cadOpcoesMenu.atualizaAcessoEventoOpcaoMenuFinalComLimite(chaveOpcFinal,
                chaveEvento, chaveFuncao, opc.isHabilitado(), opc.getValorLimite());
          } else {
            cadOpcoesMenu.atualizaAcessoEventoOpcaoMenuFinal(chaveOpcFinal,
                chaveEvento, chaveFuncao, opc.isHabilitado());
          }
        } else {

          cadOpcoesMenu.atualizaAcessoFuncao(new
              ChaveString(opc.getCodOpcao()),
              chaveFuncao,
              opc.isHabilitado());
        }

        //Para macros operacoes também atualiza os estados das macros operacoes
        if (opc.isMacroOperacao())
        {
          Estado estado = new Estado(opc.getCodOpcaoFinalDoEvento());
          String chaveMacro = opc.getCodOpcao();
          ChaveEstadoMacroOperacao chaveEstadoMacro = new
              ChaveEstadoMacroOperacao(estado, chaveMacro);
          if (opc.isPrecisaLimite())
          {
            CSIBigDecimal limite = opc.getValorLimite();
            cadEstadoMacro.atualizaAcessoFuncaoComLimite(
                chaveEstadoMacro,
                chaveFuncao,
                opc.isHabilitado(), limite);
          } else {
            cadEstadoMacro.atualizaAcessoFuncao(
                chaveEstadoMacro,
                chaveFuncao,
                opc.isHabilitado());
          }

        }
      } catch (Exception e) {
        CSIDebug.println("** MontaFuncao: atualizaOpcaoesMenu(): excecao gerada");
        CSIDebug.println(e);
      }

    }//for
  }

  /**
   * Esta operacao da classe consiste em obter a chave do objeto de cadastro
   * correspondente ao 'dado' recebido e chama a operacao de consulta da
   * classe CadastroFuncoes passando a chave obtida por parametro.
   * @param dado o DadosFuncoes a ser consultado
   * @throws ExcecaoErroCAD caso ocorra um erro no BD
   * @throws ExcecaoDadoInvalido caso o dado seja nulo
   * @return boolean o resultado da verificacao
   */
  public boolean consulta(DadosGerais dado)
      throws ExcecaoErroCAD, ExcecaoDadoInvalido
  {
    ChaveString chave;
    boolean resultado = false;

    // getChave either returns a non-null key or throws, so the null branch below is only a
    // safeguard.
    chave = (ChaveString) getChave(dado);
    if (chave != null)
    {
      resultado = cadFuncao.consulta(chave);
    } else {
      throw new ExcecaoDadoInvalido();
    }
    return resultado;
  }

  /**
   * Esta operacao da classe consiste em obter a chave do objeto de cadastro
   * correspondente ao 'dado' recebido e chama a operacao de exclusao da
   * classe CadastroFuncoes passando a chave obtida por parametro.
   * @param dado o DadosFuncoes a ser excluido
   * @throws ExcecaoErroCAD caso ocorra um erro no BD
   * @throws ExcecaoDadoInvalido caso o dado seja nulo
   * @throws ExcecaoObjetoInexistente caso o objeto de negocio nao exista
   * @throws ExcecaoIntegridadeReferencial caso exista alguma restricao de
   * integridade na exclusao
   */
  public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial,
                                     ExcecaoErroCAD,
                                     ExcecaoObjetoInexistente,
                                     ExcecaoDadoInvalido
  {
    ChaveString chave;

    chave = (ChaveString) getChave(dado);

    if (chave != null)
    {
      // Function codes "1" and "2" are reserved for the salesperson and administrator profiles and
      // can never be deleted.
      if (chave.toString().equals("1"))
      {
        throw new ExcecaoIntegridadeReferencial("ERRO_EXCLUSAO_FUNCAO_VENDEDOR");
      }

      if (chave.toString().equals("2"))
      {
        throw new ExcecaoIntegridadeReferencial("ERRO_EXCLUSAO_FUNCAO_ADM");
      }

      // Each reference check runs before the function is loaded, so the first registry that still
      // uses the code decides which integrity error is raised.
      if (cadMerc.consultaFuncao(chave))
      {
        throw new ExcecaoIntegridadeReferencial("INTREF008");
      }
      if (cadPlano.consultaFuncao(chave))
      {
        throw new ExcecaoIntegridadeReferencial("INTREF012");
      }
      if (cadTipoPrecoVenda.consultaFuncao(chave))
      {
        throw new ExcecaoIntegridadeReferencial("INTREF007");
      }

      Funcao funcao = cadFuncao.busca(chave);
      // A function that still has users or subordinate functions is refused, so the hierarchy
      // never keeps dangling references.
      if ( (funcao.getConjuntoUsuario() != null) &&
        (!funcao.getConjuntoUsuario().vazio()) )
      {
        throw new ExcecaoIntegridadeReferencial("INTREF_PERFIL_USUARIO");
      }
      Enumeration e = funcao.buscaFuncaoInferior();
      if (e.hasMoreElements())
      {
        throw new ExcecaoIntegridadeReferencial("INTREF_GRUPO_USUARIO");
      }
      // The superior is detached in memory before the delete; if the delete then fails, that
      // in-memory change has already been made.
      if (funcao.getFuncaoSuperior() != null)
      {
        funcao.getFuncaoSuperior().excluiFuncaoInferior(funcao.getCodigo());
      }


      cadFuncao.exclui(chave);

    } else {
      throw new ExcecaoDadoInvalido();
    }
  }

  /**
   * Esta operacao da classe consiste em obter a chave do objeto de cadastro
   * correspondente ao 'dado' recebido.
   * @param dado o objeto de cadastro
   * @return Chave a chave do objeto no cadastro
   * @throws ExcecaoDadoInvalido caso o dado recebido seja nulo ou de tipo
   * invalido
   */
  public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido
  {
    DadosFuncoes dadosFunc = null;
    ChaveString chave = null;

    if (dado instanceof DadosFuncoes) {
      dadosFunc = (DadosFuncoes) dado;
      // After the instanceof test dadosFunc cannot be null; the real checks are the code holder
      // and its value. An empty code is accepted here.
      if ( (dadosFunc == null) ||
          (dadosFunc.getCodigo() == null) ||
          (dadosFunc.getCodigo().getValor() == null) ) {
        throw new ExcecaoDadoInvalido();
      }

      chave = new ChaveString(dadosFunc.getCodigo().getValor());
    } else {
      throw new ExcecaoDadoInvalido("TG40", "MontaFuncao",
          "Dado nao é instancia de DadosFuncoes", null);
    }
    return chave;
  }

  /**
   * Esta operacao da classe consiste em criar o objeto de negocio
   * correspondente ao 'dado' recebido e incluir-lo atraves da classe
   * CadastroFuncoes.
   * @param dado o DadosFuncoes a ser incluido
   * @throws ExcecaoErroCAD caso ocorra um erro no BD
   * @throws ExcecaoDadoInvalido caso o dado seja nulo
   * @throws ExcecaoObjetoJaExistente caso o objeto ja exista no BD
   */
  public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
      ExcecaoObjetoJaExistente
  {
    if (dado instanceof DadosFuncoes) {
      Funcao func = (Funcao) monta(dado);
      cadFuncao.inclui(func);
    } else {
      throw new ExcecaoDadoInvalido("TG40", "MontaFuncao",
          "Dado nao é instancia de DadosFuncoes", null);
    }
  }

  /**
   * Método main
   */
  public static void main(String[] args)
  {}

  /**
   * Permite montar esta função a partir de um objeto que contém os dados dela
   *
   * @param dado o DadosGerais utilizado para inicialzar a funcao
   * @return ObjetoCadastro a funcao criada
   * @throws ExcecaoErroCAD caso ocorra um erro no BD
   * @throws ExcecaoDadoInvalido caso o dado seja nulo
   */
  public ObjetoCadastro monta(DadosGerais dado)
      throws ExcecaoErroCAD, ExcecaoDadoInvalido {
    DadosFuncoes funcao = (DadosFuncoes) dado;
    String cod;
    Data dataInicioValidade = null;
    // A null descricao holder throws NullPointerException here, before the code and date checks,
    // because it is read ahead of them.
    String desc = funcao.getDescricao().getValor();
    if ((funcao.getCodigo() != null) &&
        (funcao.getCodigo().getValor() != null) &&
        (funcao.getCodigo().getValor().trim().length() != 0)) {
      cod = funcao.getCodigo().getValor();
    } else {
      // A blank or missing code makes the registry generate a new identifier, so an insert never
      // needs a code supplied by the client.
      cod = cadFuncao.getIdentificador();
    }

    if (funcao.getDataInicioValidade() != null 
        && funcao.getDataInicioValidade().getValor() != null) {
      dataInicioValidade = funcao.getDataInicioValidade().getValor();
    } else {
      throw new ExcecaoDadoInvalido("FN007", null, "Data de início de validade não informada.");
    }
    CSIDebug.println("MontaFuncao::monta - data de inicio de validade: "+dataInicioValidade);

    Funcao func = null;
    Funcao fsuperior = null;
    DadosFuncaoComDesconto dadosFuncaoComDesconto = null;

    try {
      if (funcao instanceof DadosFuncaoComDesconto)
      {
        dadosFuncaoComDesconto = (DadosFuncaoComDesconto) funcao;
      }
      // A FuncaoComDescontoExtensivel is always built, even for plain DadosFuncoes input, so later
      // casts to that type are valid.
      func = new FuncaoComDescontoExtensivel(desc, cod);

    } catch (ExcecaoCodigoInvalido e) {
      throw new ExcecaoDadoInvalido(MontaFuncao.COD_FUNC_INVAL);
    } catch (ExcecaoNomeInvalido e) {
      throw new ExcecaoDadoInvalido(MontaFuncao.NOME_FUNC_INVAL);
    }

    if (funcao.getDescricao() != null
        && funcao.getDescricao().getValor() != null) {
      func.setDescricao(funcao.getDescricao().getValor());
    }

    fsuperior = null;
    if (funcao.getFuncaoSuperior() != null
        && funcao.getFuncaoSuperior().getValor() != null
        && funcao.getFuncaoSuperior().getValor().trim().length() != 0) {
      try {
        fsuperior = cadFuncao.busca(new ChaveString(funcao.getFuncaoSuperior().
            getValor()));

      } catch (ExcecaoObjetoInexistente e) {
        throw new ExcecaoDadoInvalido("FN005");
      }
    } else {
      fsuperior = null;
    }
    func.setFuncaoSuperior(fsuperior);

    // Acessibilidades is required on insert; a null holder throws NullPointerException, unlike in
    // altera where it is optional.
    Vector colecao = funcao.getAcessibilidades().getValor();
    ( (FuncaoComDescontoExtensivel) func).
        setAcessibilidades(new CSIVector(colecao));

    // This check always passes, because a missing date already threw FN007 above; it remains to
    // convert a date rejected by the setter.
    if (funcao.getDataInicioValidade() != null 
        && funcao.getDataInicioValidade().getValor() != null) {
      try {
        func.setDataInicioValidade(funcao.getDataInicioValidade().getValor());
      } catch (ExcecaoDataInvalida e) {
        throw new ExcecaoDadoInvalido(e);
      }
    }

    if (funcao.getDataUltimaAlteracao() != null 
        && funcao.getDataUltimaAlteracao().getValor() != null) {
      try {
        // On insert the last-change date also becomes the registration date, so both start out
        // equal.
        func.setDataUltimaAlteracao(funcao.getDataUltimaAlteracao().getValor());
        func.setDataCadastramento(funcao.getDataUltimaAlteracao().getValor());
      } catch (ExcecaoDataInvalida e) {
        throw new ExcecaoDadoInvalido(e);
      }
    }

    if (dadosFuncaoComDesconto != null)
    {
      FuncaoComDescontoExtensivel funcComDesconto =
          (FuncaoComDescontoExtensivel) func;
      if (dadosFuncaoComDesconto.getDescontoMaximo() != null)
      {
        try {
          funcComDesconto.setDescontoMaximo(dadosFuncaoComDesconto.getDescontoMaximo().getValor());
        } catch (ExcecaoParametroInvalido e) {
          throw new ExcecaoDadoInvalido(e);
        }
      }
      if (dadosFuncaoComDesconto.getTipoDescontoMaximo() != null)
      {
        funcComDesconto.setTipoDescontoMaximo(dadosFuncaoComDesconto.
                                              getTipoDescontoMaximo().
                                              getValor());
      }
    }
    return func;
  }

  /**
   * Obtem os Bancos utilizados para as transacoes de cada operacao. Para
   * cada operacao o banco e o tipo do campo chave utilizado.
   *
   * @param operacao o tipo da operacao retornado no metodo
   * getTipoOperacao do objeto IntTrasacao correspondente
   * @param dado o IntTransacao que contem os dados do objeto de negocio
   *
   * @return Um array de TipoTransacaoBanco que identifica o Banco e o tipo
   * do campo chave utilizado na base de dados
   * @throws ExcecaoParametroInvalido
   */
  public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
                                                  DadosGerais dado) throws
      ExcecaoParametroInvalido
  {
    TipoTransacaoBanco[] retorno;

    // Insert, update and delete style operations (1, 2, 3) use key type 7, while 6, 1005, 1006 and
    // 1007 use key type 6. Both cases always touch databases 100 and 107, and any other operation
    // is rejected.
    switch (operacao)
    {
      case 1:
        retorno = new TipoTransacaoBanco[2];
        retorno[0] = new TipoTransacaoBanco(100, 7);
        retorno[1] = new TipoTransacaoBanco(107, 7);
        break;

      case 2:
        retorno = new TipoTransacaoBanco[2];
        retorno[0] = new TipoTransacaoBanco(100, 7);
        retorno[1] = new TipoTransacaoBanco(107, 7);
        break;

      case 3:
        retorno = new TipoTransacaoBanco[2];
        retorno[0] = new TipoTransacaoBanco(100, 7);
        retorno[1] = new TipoTransacaoBanco(107, 7);
        break;

      case 6:
        retorno = new TipoTransacaoBanco[2];
        retorno[0] = new TipoTransacaoBanco(100, 6);
        retorno[1] = new TipoTransacaoBanco(107, 6);
        break;

      case 1005:
        retorno = new TipoTransacaoBanco[2];
        retorno[0] = new TipoTransacaoBanco(100, 6);
        retorno[1] = new TipoTransacaoBanco(107, 6);
        break;

      case 1006:
        retorno = new TipoTransacaoBanco[2];
        retorno[0] = new TipoTransacaoBanco(100, 6);
        retorno[1] = new TipoTransacaoBanco(107, 6);
        break;

      case 1007:
        retorno = new TipoTransacaoBanco[2];
        retorno[0] = new TipoTransacaoBanco(100, 6);
        retorno[1] = new TipoTransacaoBanco(107, 6);
        break;

      default:
        throw new ExcecaoParametroInvalido();
    }

    return retorno;
  }
}
