package com.fensaro.info.planosPagamentos;

import com.fensaro.info.mercadologicos.AcessoMercadologico;
import com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.AcessoProduto;
import com.fensaro.info.produtos.ConjuntoAcessoProduto;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.AcessoFuncao;
import com.fensaro.info.usuarios.AcessoUsuario;
import com.fensaro.info.usuarios.ConjuntoAcessoFuncao;
import com.fensaro.info.usuarios.ConjuntoAcessoUsuario;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * <p>Title: AcessibilidadePlano</p>
 * <p>Description: Classe que armazena o padrão de acessibilidade
 * que um plano de pagamento tem.</p>
 */

public class AcessibilidadePlano implements Serializable, IPersistent {

  /**
   * Plano de pagamento que detém as permissões de acesso.
   */
  private PlanoPagamento plano;

  /**
   * ConjuntoAcessoMercadologico()
   * que o plano poderá acessar.
   */
  private ConjuntoAcessoMercadologico mercadologicos;

  /**
   * ConjuntoAcessoProduto() que o
   * plano poderá acessar.
   */
  private ConjuntoAcessoProduto produtos;

  /**
   * ConjuntoAcessoFuncao()
   * que o plano poderá acessar.
   */
  private ConjuntoAcessoFuncao funcoes;

  /**
   * Conjunto de acesso de usuários.
   */
  private ConjuntoAcessoUsuario usuarios;

  // Flags de acessibilidade para as classes do sistema.
  private boolean todosMercadologicos = false;
  private boolean todosProdutos = false;
  private boolean todasFuncoes = false;
  private boolean todosUsuarios = false;

  // Constantes que definem valores limites para as estruturas de acessibilidade.

  /**
   * Constante que define o limite máximo de informações de acessibilidade que
   * um plano poderá armazenar.
   */
  private static final int limiteAcesso = 100;

  /**
   * Constante que define um código para mensagem de acessibilidades.
   */
  private static final String LIMITE_MERC_EXCEDIDO = "PL43";
  private static final String LIMITE_PROD_EXCEDIDO = "PL44";
  private static final String LIMITE_FUNC_EXCEDIDO = "PL45";
  private static final String LIMITE_USUARIO_EXCEDIDO = "PL46";

  /**
   * Construtor que define a associação do plano dentro da estrutura de acessos.
   * @param newPlano de pagamento a ser associado.
   */
  public AcessibilidadePlano(PlanoPagamento newPlano) {
    super();

    plano = newPlano;

    mercadologicos = new ConjuntoAcessoMercadologico();
    produtos = new ConjuntoAcessoProduto();
    funcoes = new ConjuntoAcessoFuncao();
    usuarios = new ConjuntoAcessoUsuario();
  }

  /**
   * Método que procura uma estrutura de acesso a uma função com
   * a chave especificada.
   *
   * @param chave de uma função.
   * @return estrutura de acesso.
   * @exception ExcecaoObjetoInexistente, caso a função não tenha sido localizada.
   */
  public AcessoFuncao buscaFuncao(Chave chave) throws ExcecaoObjetoInexistente {
    // A negative state means the persistent fields have not been loaded yet, so they are fetched
    // before reading the set. Every accessor below repeats this guard for the same reason.
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return funcoes.busca(chave);
  }

  /**
   * Método que procura uma estrutura de acesso a um mercadológico
   * com a chave especificada.
   *
   * @param chave de um mercadológico.
   * @return estrutura de acesso.
   * @exception ExcecaoObjetoInexistente, caso o mercadológico não tenha sido localizado.
   */
  public AcessoMercadologico buscaMercadologico(Chave chave) throws ExcecaoObjetoInexistente {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return mercadologicos.busca(chave);
  }

  /**
   * Método que procura uma estrutura de acesso a um produto
   * com a chave especificada.
   *
   * @param chave de um produto.
   * @return estrutura de acesso.
   * @exception ExcecaoObjetoInexistente, caso o produto não tenha sido localizado.
   */
  public AcessoProduto buscaProduto(Chave chave) throws ExcecaoObjetoInexistente {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return produtos.busca(chave);
  }

  /**
   * Método que procura uma estrutura de acesso a uma usuário
   * com a chave especificada.
   *
   * @param chave de um usuário.
   * @return estrutura de acesso.
   * @exception ExcecaoObjetoInexistente, caso o usuário não tenha sido localizado.
   */
  public AcessoUsuario buscaUsuario(Chave chave) throws ExcecaoObjetoInexistente {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return usuarios.busca(chave);
  }

  /**
   * Método que verifica se uma chave de uma função está presente
   * na estrutura de acesso.
   * @param chave de uma função.
   * @return true, caso a função esteja localizada na estrutura.
   */
  public boolean consultaFuncao(Chave chave) {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return funcoes.consulta(chave);
  }

  /**
   * Método que retorna uma enumeração com todas as funções associados
   * ao plano de pagamento.
   * @return enumeração com funções.
   */
  public Enumeration consultaFuncoes() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return funcoes.elementos();
  }

  /**
   * Método que verifica se uma chave de um mercadológico está presente
   * na estrutura de acesso.
   * @param chave de uma mercadológico.
   * @return true, caso a mercadológico esteja localizado na estrutura.
   */
  public boolean consultaMercadologico(Chave chave) {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return mercadologicos.consulta(chave);
  }

  /**
   * Método que retorna uma enumeração com todas os mercadológicos associados
   * ao plano de pagamento.
   * @return enumeração com mercadológicos.
   */
  public Enumeration consultaMercadologicos() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return mercadologicos.elementos();
  }

  /**
   * Método que verifica se uma chave de um produto está presente
   * na estrutura de acesso.
   * @param chave de uma produto.
   * @return true, caso a produto esteja localizado na estrutura.
   */
  public boolean consultaProduto(Chave chave) {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return produtos.consulta(chave);
  }

  /**
   * Método que retorna uma enumeração com todas os produtos associados
   * ao plano de pagamento.
   * @return enumeração com produtos.
   */
  public Enumeration consultaProdutos() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return produtos.elementos();
  }

  /**
   * Método que verifica se uma chave de um usuário está presente
   * na estrutura de acesso.
   * @param chave de uma usuário.
   * @return true, caso a usuário esteja localizado na estrutura.
   */
  public boolean consultaUsuario(Chave chave) {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return usuarios.consulta(chave);
  }

  /**
   * Método que retorna uma enumeração com todas os usuários associados
   * ao plano de pagamento.
   * @return enumeração com usuarios.
   */
  public Enumeration consultaUsuarios() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return usuarios.elementos();
  }


  /**
   * Método que exclui uma função do conjunto de permissões do plano.
   * @param chave de uma função.
   * @exception ExcecaoObjetoInexistente, caso a função não seja localizada
   * na estrutura de acesso.
   */
  public void excluiFuncao(Chave chave) throws ExcecaoObjetoInexistente {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    // The result is discarded. The lookup throws ExcecaoObjetoInexistente when the key is absent,
    // so nothing is deleted in that case.
    funcoes.busca(chave).getFuncao();

    funcoes.deleta(chave);
  }

  /**
   * Método que exclui um mercadológico do conjunto de permissões do plano.
   * @param chave de um mercadológico.
   * @exception ExcecaoObjetoInexistente, caso o mercadológico não seja
   * localizado na estrutura de acesso.
   */
  public void excluiMercadologico(Chave chave) throws ExcecaoObjetoInexistente {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    // The Mercadologico is captured before deletion because the back link on it must still be
    // removed once the entry is gone.
    Mercadologico merc = mercadologicos.busca(chave).getMercadologico();

    mercadologicos.deleta(chave);

    //Exclui a associação do link.
    try {
      // This removes the reverse link from the Mercadologico to this plan, which
      // incluiMercadologico created, so both sides stay consistent.
      merc.getLinkPlanoPagamento().deleta(plano.getChave());
    } catch (ExcecaoObjetoInexistente e) {
//      Tratamento de exceção que visa possibilitar a exclusão de um
//      mercadológico de um plano, caso este não tenha link com o plano.
    }
  }

  /**
   * Método que exclui um produto do conjunto de permissões do plano.
   * @param chave de um produto.
   * @exception ExcecaoObjetoInexistente, caso o produto não seja localizado
   * na estrutura de acesso.
   */
  public void excluiProduto(Chave chave) throws ExcecaoObjetoInexistente {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    produtos.deleta(chave);
  }

  /**
   * Método que exclui um usuário do conjunto de permissões do plano.
   * @param chave de um usuário.
   * @exception ExcecaoObjetoInexistente, caso o usuário não seja localizado
   * na estrutura de acesso.
   */
  public void excluiUsuario(Chave chave) throws ExcecaoObjetoInexistente {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    usuarios.deleta(chave);
  }

  /**
   * Método que retorna o código que está contido num nível hierarquico superior
   * ao passado como parâmetro.
   * @param codigo String que possui o valor do código.
   * @return codigoSuperior.
   */
  private String getCodigoSuperior(String codigo) {
    String codigoSuperior = null;
    char separador = '.';
    boolean acheiPonto = false;
    boolean acheiFim = false;

    if (codigo != null) {
      if (codigo.equals("")) acheiFim = true;
    } else {
      acheiFim = true;
    }

    // For an empty code, index is -1, but acheiFim is already true, so the loop never reads a
    // character.
    int index = codigo.length() - 1;
    // This scans backwards for the last '.' separator. Example: "1.02.3" stops at index 4, giving
    // "1.02". "1" reaches index 0 with no dot and yields null.
    while (!acheiPonto && !acheiFim) {
      if (codigo.charAt(index) == separador) {
        acheiPonto = true;
        continue;
      }
      if (index == 0) {
        acheiFim = true;
        continue;
      }
      --index;
    }

    // Null means there is no higher level. verificaMercadologico stops climbing on that value.
    if (acheiFim) return null;

    // The substring excludes the separator itself, so "1.02" becomes "1".
    codigoSuperior = codigo.substring(0, index);

    return codigoSuperior;
  }

  /**
   * Método que inclui uma nova função nas permissões de acesso dentro do sistema.
   * Este método também faz o controle do limite de armazenamento das estruturas
   * de acessibilidade.
   * @param funcao Funcao() a ser incluso.
   * @exception ExcecaoObjetoJaExistente, caso a função já esteja presente na estrutura.
   * @exception ExcecaoLimiteAcessibilidadeExcedido, caso o limite máximo de armazenamento
   * possibilitador às estruturas de acessibilidade tenha sido excedido.
   */
  public void incluiFuncao(AcessoFuncao funcao) throws ExcecaoObjetoJaExistente,
      ExcecaoLimiteAcessibilidadeExcedido {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    // The size is checked before insertion, so a set already holding limiteAcesso (100) entries
    // still accepts one more. The same check appears in the other inclui methods.
    if (funcoes.tamanho() <= limiteAcesso)
      funcoes.inclui(funcao);
    else
      throw new ExcecaoLimiteAcessibilidadeExcedido(LIMITE_FUNC_EXCEDIDO);
  }

  /**
   * Método que inclui um novo mercadológico nas permissões de acesso dentro do sistema.
   * Este método também faz o controle do limite de armazenamento das estruturas
   * de acessibilidade.
   *
   * @param mercadologico Mercadologico() a ser incluso.
   * @exception ExcecaoObjetoJaExistente, caso o mercadológico já esteja presente na estrutura.
   * @exception ExcecaoLimiteAcessibilidadeExcedido, caso o limite máximo de armazenamento
   *     possibilitador às estruturas de acessibilidade tenha sido excedido.
   */
  public void incluiMercadologico(AcessoMercadologico mercadologico) throws ExcecaoObjetoJaExistente,
      ExcecaoLimiteAcessibilidadeExcedido {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    // Only mercadologicos keep a two-way association. Each entry added here also gets an
    // AcessoPlanoPagamento on the Mercadologico side.
    if (mercadologicos.tamanho() <= limiteAcesso) {
      // If this insertion throws ExcecaoObjetoJaExistente, it propagates before the link is
      // touched. Only a duplicate link is handled below.
      mercadologicos.inclui(mercadologico);
      // Criando associação em Mercadologico.
      try {
        mercadologico.getMercadologico().getLinkPlanoPagamento().
            inclui(new AcessoPlanoPagamento(plano, mercadologico.getAcesso()));
      } catch (ExcecaoObjetoJaExistente e) {
        // Se o link já existe, busque a referência e altere o acesso.
        try {
          // When the link already exists, its access flag is overwritten so both sides agree. A
          // missing link at this point is ignored.
          mercadologico.getMercadologico().getLinkPlanoPagamento().busca(plano.getChave()).
              setAcesso(mercadologico.getAcesso());
        } catch (ExcecaoObjetoInexistente err) {
        }
      }
    } else {
      throw new ExcecaoLimiteAcessibilidadeExcedido(LIMITE_MERC_EXCEDIDO);
    }
  }

  /**
   * Método que inclui um novo produto nas permissões de acesso dentro do sistema.
   * Este método também faz o controle do limite de armazenamento das estruturas
   * de acessibilidade.
   *
   * @param produto Produto() a ser incluso.
   * @exception ExcecaoObjetoJaExistente, caso o produto já esteja presente na estrutura.
   * @exception ExcecaoLimiteAcessibilidadeExcedido, caso o limite máximo de armazenamento
   *     possibilitador às estruturas de acessibilidade tenha sido excedido.
   */
  public void incluiProduto(AcessoProduto produto) throws ExcecaoObjetoJaExistente,
      ExcecaoLimiteAcessibilidadeExcedido {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    if (produtos.tamanho() <= limiteAcesso)
      produtos.inclui(produto);
    else
      throw new ExcecaoLimiteAcessibilidadeExcedido(LIMITE_PROD_EXCEDIDO);
  }

  /**
   * Método que inclui uma novo usuário nas permissões de acesso dentro do sistema.
   * Este método também faz o controle do limite de armazenamento das estruturas
   * de acessibilidade.
   *
   * @param usuario Usuario() a ser incluso.
   * @exception ExcecaoObjetoJaExistente, caso o usuário já esteja presente na estrutura.
   * @exception ExcecaoLimiteAcessibilidadeExcedido, caso o limite máximo de armazenamento
   *     possibilitador às estruturas de acessibilidade tenha sido excedido.
   */
  public void incluiUsuario(AcessoUsuario usuario) throws ExcecaoObjetoJaExistente,
      ExcecaoLimiteAcessibilidadeExcedido {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    if (usuarios.tamanho() <= limiteAcesso)
      usuarios.inclui(usuario);
    else
      throw new ExcecaoLimiteAcessibilidadeExcedido(LIMITE_USUARIO_EXCEDIDO);
  }

//  Os métodos a seguir são de manipulação dos atributos da classe.

  /**
   * @return o valor do flag todasFuncoes.
   */
  public boolean isTodasFuncoes() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return todasFuncoes;
  }

  /**
   * @return o valor do flag todosMercadologicos.
   */
  public boolean isTodosMercadologicos() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return todosMercadologicos;
  }

  /**
   * @return o valor do flag todosProdutos.
   */
  public boolean isTodosProdutos() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return todosProdutos;
  }

  /**
   * @return o valor do flag todosUsuários.
   */
  public boolean isTodosUsuarios() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return todosUsuarios;
  }

  public static void main(String[] args) {
  }

  /**
   * @param valor para o flag todasFuncoes.
   */
  public void setTodasFuncoes(boolean valor) {
    // Bit 2 of the state triggers ObjectStore.dirty before the write, so the change is recorded
    // for the store. The other setters follow the same rule.
    if ((ODIgetState() & 2) != 0) {
      ObjectStore.dirty(this);
    }
    todasFuncoes = valor;
  }

  /**
   * @param valor para o flag todosMercadologicos.
   */
  public void setTodosMercadologicos(boolean valor) {
    if ((ODIgetState() & 2) != 0) {
      ObjectStore.dirty(this);
    }
    todosMercadologicos = valor;
  }

  /**
   * @param valor para o flag todosProdutos.
   */
  public void setTodosProdutos(boolean valor) {
    if ((ODIgetState() & 2) != 0) {
      ObjectStore.dirty(this);
    }
    todosProdutos = valor;
  }

  /**
   * @param valor para o flag todosUsuários.
   */
  public void setTodosUsuarios(boolean valor) {
    if ((ODIgetState() & 2) != 0) {
      ObjectStore.dirty(this);
    }
    todosUsuarios = valor;
  }

  /**
   * @return tamanho do conjunto de acesso a funções.
   */
  public int tamanhoFuncoes() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return funcoes.tamanho();
  }

  /**
   * @return tamanho do conjunto de acesso a mercadológicos.
   */
  public int tamanhoMercadologicos() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return mercadologicos.tamanho();
  }

  /**
   * @return tamanho do conjunto de acesso a produtos.
   */
  public int tamanhoProdutos() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return produtos.tamanho();
  }

  /**
   * @return tamanho do conjunto de acesso a usuários.
   */
  public int tamanhoUsuarios() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    return usuarios.tamanho();
  }

//  Os métodos a seguir permitem consultar, conforme a estrutura de permissões do plano de
//  pagamentos, se a classe passada como parâmetro possui permissão de acessibilidade.
//

  /**
   * Método que verifica se o plano possui acessibilidade à função passada como parâmetro.
   * Este método retornará true, caso o plano possa ter acesso a função.
   * @param funcao a ser consultada nas permissões de acesso.
   * @return true, caso o plano possua acessibilidade.
   */
  public boolean temAcessoFuncao(Funcao funcao) {
    try {
      if (ODIgetState() < 0) ObjectStore.fetch(this);

      // An explicit entry for the function wins, even if it denies access. The todasFuncoes flag
      // is only the fallback when no entry exists.
      return funcoes.busca(funcao.getChave()).getAcesso();
    } catch (ExcecaoObjetoInexistente e) {
      return isTodasFuncoes();
    }
  }

  /**
   * Método que verifica se o plano possui acessibilidade ao Mercadológico passado como parâmetro.
   * Este método retornará true, caso o plano possa ter acesso ao mercadológico.
   * @param mercadologico a ser consultado nas permissões de acesso.
   * @return true, caso o plano possua acessibilidade.
   */
  public boolean temAcessoMercadologico(Mercadologico mercadologico) {
    return temAcessoMercadologico(mercadologico.getChave());
  }

  /**
   * Método que verifica se o plano possui acessibilidade ao Produto passado como parâmetro.
   * Este método retornará true, caso o plano possa ter acesso ao produto.
   * @param produto a ser consultado nas permissões de acesso.
   * @return true, caso o plano possua acessibilidade.
   */
  public boolean temAcessoProduto(Produto produto) {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    // Either "all" flag grants access immediately, before any explicit product entry is consulted.
    // A denying product entry therefore cannot override these flags.
    if (isTodosProdutos() || isTodosMercadologicos())
      return true;
    else {
      try {
        return produtos.busca(produto.getChave()).getAcesso();
      } catch (ExcecaoObjetoInexistente e) {
        // When no product entry exists, the decision falls to the product's mercadologico code and
        // its ancestors.
        return verificaMercadologico(produto.getMercadologico().getCodMercadologico());
      }
    }
  }

  /**
   * Método que verifica se o plano possui acessibilidade ao Usuario passado como parâmetro.
   * Este método retornará true, caso o plano possa ter acesso ao usuario.
   * @param usuario a ser consultado nas permissões de acesso.
   * @return true, caso o plano possua acessibilidade.
   */
  public boolean temAcessoUsuario(Usuario usuario) {
    try {
      if (ODIgetState() < 0) ObjectStore.fetch(this);

      // An explicit user entry wins. Otherwise the user inherits the answer for the function they
      // exercise, which may in turn fall back to todasFuncoes.
      return usuarios.busca(usuario.getChave()).getAcesso();
    } catch (ExcecaoObjetoInexistente e) {
      return temAcessoFuncao(usuario.getFuncaoExercida());
    }
  }

  /**
   * This touches each of the four access sets after making sure this object's fields are loaded.
   */
  public void touch() {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    mercadologicos.touch();
    produtos.touch();
    funcoes.touch();
    usuarios.touch();
  }

  /**
   * Método que realiza o algoritmo de verificação do acesso através da hierarquia
   * dos mercadológicos.
   *
   * @return true, caso o acesso seja permitido.
   */
  private boolean verificaMercadologico(String codigo) {
    // The lookup resolves through the code hierarchy. It first tries the exact code, then each
    // parent ("1.02.3", then "1.02", then "1"). It returns false once no parent remains. The
    // nearest explicit entry decides, whether it allows or denies.
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    if (codigo != null) {
      try {
        // This debug line performs the same lookup as the return below it. A missing code throws
        // here before reaching the return.
        CSIDebug.println("AcessibilidadePlano::verificaMercadologico() -> VERIFICA FLAG MERC: " + 
          mercadologicos.busca(new ChaveString(codigo)).getAcesso());        
        
        return mercadologicos.busca(new ChaveString(codigo)).getAcesso();
      } catch (ExcecaoObjetoInexistente e) {
        CSIDebug.println("AcessibilidadePlano::verificaMercadologico() -> MERC NAO ENC, BUSCAR NO SUPERIOR");
        return verificaMercadologico(getCodigoSuperior(codigo));
      }
    } else
      return false;
  }

  /**
   * Método que verifica se o plano possui acessibilidade ao
   * Mercadológico passado como parâmetro.
   *
   * @param chaveMercadologico a ser consultado nas permissões de acesso.
   * @return true, caso o plano possua acessibilidade.
   */
  public boolean temAcessoMercadologico(Chave chaveMercadologico) {
    if (isTodosMercadologicos())
      return true;
    else {
      // The key's string form is treated as a dotted hierarchical code for the parent search.
      return verificaMercadologico(chaveMercadologico.toString());
    }
  }

  /**
   * Método que verifica se o plano possui acessibilidade ao
   * Produto passado como parâmetro.
   *
   * @param chaveProduto produto a ser consultado nas permissões de acesso.
   * @param chaveMercadologico mercadologico a ser consultado nas permissões de acesso.
   * @return true, caso o plano possua acessibilidade.
   */
  public boolean temAcessoProduto(Chave chaveProduto, Chave chaveMercadologico) {
    if (ODIgetState() < 0) ObjectStore.fetch(this);

    // This has the same precedence as temAcessoProduto(Produto), but the caller supplies the
    // mercadologico key directly.
    if (isTodosProdutos() || isTodosMercadologicos())
      return true;
    else {
      try {
        return produtos.busca(chaveProduto).getAcesso();
      } catch (ExcecaoObjetoInexistente e) {
        return verificaMercadologico(chaveMercadologico.toString());
      }
    }
  }

  /**
   * The hash code is assigned once per instance and persisted (field 1). hashCode therefore stays
   * stable across loads rather than depending on field values.
   */
  private int ODITheHashCode = HashPersistent.getNextHashCode();
  private static final long serialVersionUID = -9115187782676641720L;
  private transient ObjectReference ODIref;
  public transient byte ODIObjectState;
  
  /**
   * This metadata resolves the field indices used in initializeContents and flushContents. Those
   * indices follow the order of AcessibilidadePlanoClassInfo.fields, starting at 1.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.planosPagamentos.AcessibilidadePlano");

  public ObjectReference ODIgetRef() {
      return ODIref;
  }

  public void ODIsetRef(ObjectReference aRef) {
      ODIref = aRef;
  }

  public byte ODIgetState() {
      return ODIObjectState;
  }

  public void ODIsetState(byte newState) {
      ODIObjectState = newState;
  }

  /**
   * A clone gets a fresh hash code and no store reference or state, so it is not confused with the
   * persistent original.
   */
  protected synchronized Object clone() throws CloneNotSupportedException {
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      AcessibilidadePlano x = (AcessibilidadePlano) super.clone();
      x.ODITheHashCode = x.ODIComputeHashCode();
      x.ODIref = null;
      x.ODIObjectState = 0;
      return x;
  }

  public int hashCode() {
      // The hash code is itself a persistent field, so it must be fetched before it is returned.
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      return ODITheHashCode;
  }

  private int ODIComputeHashCode() {
      return HashPersistent.getNextHashCode();
  }

    /**
     * Indices 1 to 10 must match the order of the fields array in AcessibilidadePlanoClassInfo.
     * Reordering either side mislabels the stored data.
     */
    public void initializeContents(GenericObject newAThis) {
      ClassInfo mICI = AcessibilidadePlano.myOdiClassInfoInstance;
      ODITheHashCode = newAThis.getIntField(1, mICI);
      plano = (com.fensaro.info.planosPagamentos.PlanoPagamento)newAThis.getClassField(2, mICI);
      mercadologicos = (com.fensaro.info.mercadologicos.ConjuntoAcessoMercadologico)newAThis.getClassField(3, mICI);
      produtos = (com.fensaro.info.produtos.ConjuntoAcessoProduto)newAThis.getClassField(4, mICI);
      funcoes = (com.fensaro.info.usuarios.ConjuntoAcessoFuncao)newAThis.getClassField(5, mICI);
      usuarios = (com.fensaro.info.usuarios.ConjuntoAcessoUsuario)newAThis.getClassField(6, mICI);
      todosMercadologicos = newAThis.getBooleanField(7, mICI);
      todosProdutos = newAThis.getBooleanField(8, mICI);
      todasFuncoes = newAThis.getBooleanField(9, mICI);
      todosUsuarios = newAThis.getBooleanField(10, mICI);
  }

  /**
   * This writes the fields with the same index mapping as initializeContents.
   */
  public void flushContents(GenericObject newAThis) {
      ClassInfo mICI = AcessibilidadePlano.myOdiClassInfoInstance;
      newAThis.setIntField(1, ODITheHashCode, mICI);
      newAThis.setClassField(2, plano, mICI);
      newAThis.setClassField(3, mercadologicos, mICI);
      newAThis.setClassField(4, produtos, mICI);
      newAThis.setClassField(5, funcoes, mICI);
      newAThis.setClassField(6, usuarios, mICI);
      newAThis.setBooleanField(7, todosMercadologicos, mICI);
      newAThis.setBooleanField(8, todosProdutos, mICI);
      newAThis.setBooleanField(9, todasFuncoes, mICI);
      newAThis.setBooleanField(10, todosUsuarios, mICI);
  }

  /**
   * This resets every persistent field to its default, leaving the object unloaded.
   */
  public void clearContents() {
      ODITheHashCode = 0;
      plano = null;
      mercadologicos = null;
      produtos = null;
      funcoes = null;
      usuarios = null;
      todosMercadologicos = false;
      todosProdutos = false;
      todasFuncoes = false;
      todosUsuarios = false;
  }

  /**
   * This constructor is used by AcessibilidadePlanoClassInfo.create. It leaves the fields empty
   * for initializeContents to fill.
   */
  public AcessibilidadePlano(ClassInfo mICI) {
  }
}
