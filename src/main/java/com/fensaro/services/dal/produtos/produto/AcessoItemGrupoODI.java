package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Acesso à itens de grupo usando um repositório ODI.
 * Esta classe utiliza-se de um repositório especializado em guardar um itens de grupo para poder
 * consultá-lo e recuperar itens de grupo.
 *
 * @see com.fensaro.info.produtos.ItemGrupo
 * @see com.fensaro.services.dal.produtos.produto.IntAcessoItemGrupo
 */
public class AcessoItemGrupoODI extends AcessoGenericoODI implements IntAcessoItemGrupo {
  /** Nome da raiz utilizado para armazenar o código dos itens de grupo. */
  private static final String ROOT_CODIGO = "coditensGrupo";
  
  /** Nome da raiz em que serão armazenados os itens de grupo no ODI. */
  private static final String ROOT_PRINCIPAL = "itensGrupo";
  
  /** Nome da raiz em que serão armazenados os itens de grupo de backup. */
  private static final String ROOT_BACKUP = "itensGrupoBackup";
  
  /**
   * Cria um acesso para guardar itens de grupo em um repositório ODI.
   * @param acessoBanco Referência para o acesso ao banco ODI para se comunicar com o banco.
   */
  public AcessoItemGrupoODI(IntAcessoBancoODI acessoBanco) throws ExcecaoCADFatal, RemoteException {
    // Item groups are kept in a vector adapter, unlike the keyed map used for price schedules, so
    // searches here go through every stored item.
    super(acessoBanco, new OSVectorAdapter(ROOT_PRINCIPAL),
                       new StringOrderedVector(ROOT_BACKUP));
  } // AcessoItemGrupoODI(IntAcessoBancoODI)
  
  
  /**
   * Recupera o backup de um determinado item de grupo.
   * @param carregar Referência ao suposto objeto na área oficial de armazenamento.
   * @return Backup desse item de grupo. Você pode mudar ele a vontade que não vai poder piorar a
   * informação do backup. Guarde esse item de grupo para guardar o backup para mais tarde poder ter
   * o cancelamento de transações.
   */
  public ObjetoCadastro backupObjeto(ObjetoCadastro carregar) {
    // Loads the full object graph before cloning so the backup copy is complete.
    touchObjeto(carregar);
    
    return (ObjetoCadastro)ObjetoClonavel.clone(carregar);
  } // backupObjeto(ObjetoCadastro)
  
  /**
   * Busca itens de grupo que tenha a descrição compacta igual ou começando pelo padrão dado.
   * Este método procura itens de grupo pela descrição compacta dada como parâmetro como um padrão.
   * Um padrão aqui é uma descrição compacta completa ou parcial de uma determinada população. A
   * população só possui os itens de grupo que satisfazem o padrão. se uma descrição compacta de um
   * item de grupo não satisfaz o padrão então este item de grupo não está na população. Não haverá
   * item de grupo na lista retornada que não satisfaça este método. Todos os itens de grupo
   * retornados devem ter a descrição compacta começando com o padrão de busca. Isto significa que o
   * padrão deve corresponder exatamente aos primeiros caracteres da descrição compacta de um item
   * de grupo para este ter sido encontrado. A comparação de padrão de descrição compactas é
   * feita desprezando maiúsculas/minúsculas. A lista retornada vem ordenada pela descrição
   * compacta e pode conter itens dessincronizados com o banco de dados real.
   * @param padrao Série de caracteres, possivelmente vazia, que serve como parte da descrição
   * compacta dos itens de grupo que se deseja encontrar. Com isso pode se fazer "zoom".
   * @param paramsInter Parâmetros de internacionalização a serem utilizados nas comparações de
   * ordenação de string. Se for nulo é usada a comparação padrão de String.
   * @return Vector contendo ao menos um item de grupo. Cada item de grupo apenas será colocado no
   * retorno se a descrição compacta começar com o padrão de busca.
   * @exception ExcecaoCADObjetoInexistente O padrão buscado dever retornar ao menos um item de item
   * de grupo do repositório, pois caso não retorne nem um item de grupo será disparado essa
   * exceção.
   * @exception ExcecaoCADFatal Algo aconteceu no acesso que esta anormal o que impede a busca
   * por itens de grupo.
   */
  private Collection buscaPorDescricaoCompacta_wrapper(String padrao, ParametrosInternacionalizacao paramsInter)
                          throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    // Checks the roots and joins the current session before reading. A failure to join is ignored
    // and the search goes on.
    verificaRoot();
    
    try {
      getSessao().join();
    }
    catch (ObjectStoreException e) {
    }

    
	int tamanho = getAdapterPrincipal().getTamanho();
	
    // An empty store fails at once with ExcecaoCADObjetoInexistente instead of returning an empty
    // collection.
    if (tamanho <= 0)
      throw new ExcecaoCADObjetoInexistente();
    
    OSVector retorno = new OSVector();
    Iterator iteracao = getAdapterPrincipal().valores().iterator();
    
    int tamanhoAtual;
    
    while (iteracao.hasNext()) {
      ItemGrupo itemAtual = (ItemGrupo)iteracao.next();
      String descAtual = itemAtual.getDescricaoCompacta();
      // The comparison ignores case because both sides are upper-cased. An item with a null
      // compact description, or a null pattern, throws NullPointerException.
      String descAtualCA = descAtual.toUpperCase(); // Caixa Alta
      // An empty pattern matches every item.
      String padraoCA = padrao.toUpperCase(); // Caixa Alta
      
      if (descAtualCA.startsWith(padraoCA)) {
        tamanhoAtual = retorno.size();
        // Conforme o tipo da transação atual, carrega o item por completo
        if (Transaction.current() .getType() == 6)
          ObjectStore.deepFetch(itemAtual);
        
        // Insertion sort into retorno. Example: if retorno holds "AB" and "CD" and the current
        // item is "BC", it is inserted at index 1.
        if (tamanhoAtual > 0) {
          int contador = 0;
          
          // Insere o item na posição ordenada pela descrição compacta
          for ( ; contador < tamanhoAtual; contador++) {
            ItemGrupo itemAnterior = (ItemGrupo)retorno.elementAt(contador);
            String descAnterior = itemAnterior.getDescricaoCompacta();
            String descAnteriorCA = descAnterior.toUpperCase(); // Caixa Alta
            
            if (paramsInter != null) {
              // With paramsInter, ordering follows its locale comparison. Otherwise it follows
              // String.compareTo on the upper-cased text.
              if (paramsInter.comparaString(descAtualCA, descAnteriorCA) < 0) {
                retorno.insertElementAt(itemAtual, contador);
                // Setting contador past tamanhoAtual ends the loop and marks that the item was
                // already inserted.
                contador = tamanhoAtual + 1;
              }
            }
            else if (descAtualCA.compareTo(descAnteriorCA) < 0) {
              retorno.insertElementAt(itemAtual, contador);
              contador = tamanhoAtual + 1;
            }
          }
          
          // contador equals tamanhoAtual only when no insertion happened, so the item goes to the
          // end. Items with equal descriptions therefore keep the order in which they were read.
          if (contador == tamanhoAtual)
            retorno.addElement(itemAtual);
        }
        else
          retorno.addElement(itemAtual);
      }
    }
    
    // A search with no match fails with ExcecaoCADObjetoInexistente, so callers never get an empty
    // collection.
    if (retorno.size() == 0)
      throw new ExcecaoCADObjetoInexistente();
    else if (retorno.size() < 1)
      throw new ExcecaoCADObjetoInexistente();
    
    return retorno;
  } // buscaPorDescricaoCompacta_wrapper(String, ParametrosInternacionalizacao)
  
  /**
   * Busca itens de grupo que tenha descrição compacta completa ou parceiramente igual a dada.
   * Este método procura itens de grupo pela descrição compacta dada como parâmetro como um padrão.
   * Um padrão aqui é uma série de caracteres qualquer que faça sentido como descrição compacta logo
   * abaixo. A população só possui os itens de grupo que satisfazem o padrão que é representando por
   * uma String. Não haverá item de grupo na lista retornada que não satisfaça esta condição. A lista
   * retorna ordenada pela descrição compacta do item de grupo. Esta
   * ordenação é feita no retorno e não com os itens de grupo reais guardados no banco de dados.
   * A comparação de descrição compactas é feita desprezando maiúsculas/minúsculas. A lista
   * quando retornada pode conter itens dessincronizados com o banco de dados real. Da mesma forma,
   * itens novos posteriores a esta chamada não estarão na lista.
   * @param padrao Série de caracteres, possivelmente vazio, que serve como descrição compacta
   * dos itens de grupo que se deseja encontrar. Com isso pode se fazer "zoom".
   * @param qtde Quantidade de itens de grupo que são procurados na lista original e que devem fazer
   * parte do vetor retornado. Valor necessário como parte de uma janela para ver itens de grupo
   * na coleção.
   * @param inicio Número do item de grupo que será o primeiro exibido na coleção, a base deste
   * inicio é um (1) para ser o primeiro item de grupo. Valor necessário como parte de uma janela
   * para ver itens de grupo na coleção.
   * @param paramsInter Parâmetros de internacionalização a serem utilizados nas comparações de
   * ordenação de string. Se for nulo é usada a comparação padrão de String.
   * @return Collection contendo os itens de grupo da janela pedida, com a descrição compacta
   * completa ou com parte igual a dada.
   * @exception ExcecaoCADObjetoInexistente O padrão buscado dever retornar ao menos um item de
   * grupo do repositório, pois caso não retorne nem um item de grupo será disparado essa exceção.
   * Também é disparada se a quantidade for menor que um ou o início passar do fim da lista.
   * @exception ExcecaoCADFatal Algo aconteceu no acesso que esta anormal o que impede a busca
   * por itens de grupo.
   */
  private Collection buscaPorDescricaoCompacta_wrapper(String padrao, int qtde,
                                                       int inicio,
                                                       ParametrosInternacionalizacao paramsInter)
                          throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
    verificaRoot();
    
    try {
      getSessao().join();
    }
    catch (ObjectStoreException e) {
    }

    
    // Gets the full sorted match list first, then cuts one window out of it. An empty result has
    // already thrown before this point.
    OSVector todosItensGrupos =
      (OSVector)buscaPorDescricaoCompacta_wrapper(padrao, paramsInter);
    
    int tamanhoVetor = todosItensGrupos.size();
    OSVector retorno;
    
    // inicio is 1-based. A window that starts after the last match, or a qtde below 1, fails.
    if ((qtde < 1) || (inicio > tamanhoVetor))
      throw new ExcecaoCADObjetoInexistente();
    
    retorno = new OSVector(qtde);
    // Example: inicio 3 and qtde 5 with 6 matches gives limite 7, which is cut down to 6, so
    // indexes 2 to 5 (4 items) are returned.
    int limite = inicio + qtde - 1;
    
    if (limite > tamanhoVetor) // Se o limite é maior que o tamanho do vetor
      limite = tamanhoVetor; // leva ele apenas até o ponto do final
    
    for (int indice = inicio - 1; indice < limite; indice++)
      retorno.addElement(todosItensGrupos.elementAt(indice));
    
    return retorno;
  } // buscaPorDescricaoCompacta_wrapper(String, int, int, ParametrosInternacionalizacao)
  
  /**
   * Recupera o código de identificação deste tipo de cadastro de itens de grupo através de um
   * valor inteiro único chamado de código de identificação básico. Todo tipo de cadastro de um
   * produto tem um código identificador único para os cadastros de produto. Ele é válido apenas
   * para esta raiz dentro deste banco de dados.
   * @return Código de identificação para cadastro de itens de grupo. Valor inteiro.
   */
  public int getIdentificadorAcesso() {
    // Fixed identifier for this access type; it must stay different from every other access type
    // (price schedules use 104).
    return 105;
  } // getIdentificadorAcesso()
  
  /**
   * Recupera o nome da raiz em que está armazenado o próximo código de item de grupo.
   * @return Nome da raiz contendo o próximo código do cadastro de itens de grupo. Este nome
   * corresponde ao armazenado dentro do gerenciador de banco de dados do próprio código.
   */
   public String getNomeRootCodigo() {
     return ROOT_CODIGO;
   } // getNomeRootCodigo()
  
  /**
   * Processa uma operação específica através do nome dela, dado como inteiro fixo e referenciado
   * com constantes de IntAcessoCadastroGenerico. O processa operação serve para chamar procedimentos
   * internos dentro dos repositórios para fazer coisas específicas dos motores que hospedam estes
   * repositórios. Este método não pode realizar processamento que influam no versionamento dos
   * item de grupo. O versionamento para estars operações é feito automaticamente através do nome
   * que foi dado a constante de operação.
   * @param operacao Código da operação que deve ser realizada.
   * @param parametros Parâmetros para a operação realizar, eles podem depender da operação e
   * apenas o programador sabe exatamente o que esperar ou passar para a operação.
   * @return Operação poderá ou não retornar algo. O programador sabe o que ela retorna ou o que
   * ele tem que retornar na hora de implementar a operação.
   * @exception ExcecaoCAD Se algo ocorrer de errado durante o processamento, este é o sinal que
   * a operação não foi completada e está inválida.
   */
  public Object processaOperacao(int operacao, Object parametros) throws ExcecaoCAD {
    // parametros must be an Object array, and its layout depends on the operation code.
    Object valores[] = (Object[])parametros;
    
    switch(operacao) {
      // Operation 100 expects [String pattern, ParametrosInternacionalizacao or null] and returns
      // every match.
      case 100:
        String padraoBusca = (String)valores[0];
        ParametrosInternacionalizacao paramsInter = (ParametrosInternacionalizacao)valores[1];
        
        return buscaPorDescricaoCompacta_wrapper(padraoBusca, paramsInter);
      // Operation 101 expects [String pattern, Integer quantity, Integer 1-based start,
      // ParametrosInternacionalizacao or null] and returns one window of the matches. It reuses
      // variables declared under case 100, which share the switch scope.
      case 101:
        padraoBusca = (String)valores[0];
        int quantidade = ((Integer)valores[1]).intValue();
        int primeiroItem = ((Integer)valores[2]).intValue();
        paramsInter = (ParametrosInternacionalizacao)valores[3];
        
        return buscaPorDescricaoCompacta_wrapper(padraoBusca, quantidade, primeiroItem, paramsInter);
    }
    
    // Any other operation code fails with ExcecaoCADFatal.
    throw new ExcecaoCADFatal();
  } // processaOperacao(int, Object)
  
  /** Carrega por completo o objeto dado, junto com tudo o que ele referencia. */
  public void touchObjeto(ObjetoCadastro obj) {
    ObjectStore.deepFetch(obj);
  } // touchObjeto
} // AcessoItemGrupoODI
