package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

/**
 * Classe de acesso a agendas de preços através do ObjectStore.
 *
 * @see com.fensaro.services.dal.produtos.produto.IntAcessoAdministracaoPrecos
 */
public class AcessoAdministracaoPrecosODI extends AcessoGenericoODI implements IntAcessoAdministracaoPrecos {
  /** Nome do elemento-raiz em que serão identificados os códigos das agenda de preços. */
  private static final String ROOT_CODIGO = "codAgendaPrecos";
  
  /** Nome do elemento-raiz em que serão identificadas as agendas de preços. */
  private static final String ROOT_PRINCIPAL = "agendaPrecos";
  
  /** Nome do elemento-raiz em que serão identificados dados de agendas de preços em transação. */
  private static final String ROOT_BACKUP = "agendaPrecosBkp";
  
  /**
   * Cria o acesso ODI para agendas de preços. Através deste construtor uma nova referência para
   * um novo objeto deste tipo (AcessoAdministracaoPrecosODI) é criada. Depois de criada esta
   * referência ele continua anexado ao gerenciador de banco de dados específico passado.
   * @param acessoBanco Referência ao gerenciador de banco de dados que tenha aberto como origem
   * e já esteja conectado.
   */
  public AcessoAdministracaoPrecosODI(IntAcessoBancoODI acessoBanco)
                                   throws ExcecaoCADFatal, RemoteException {
    // The main store is keyed by String and the backup store is an ordered vector of String; the
    // root names given here must match the ones already in the database, or existing price
    // schedules will not be found.
    super(acessoBanco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
                       new StringOrderedVector(ROOT_BACKUP));
  } // AcessoAdministracaoPreçosODI(IntAcessoBancoODI)
  
  
  /**
   * Recupera do banco de dados um backup de uma cópia de uma dada agenda de preços. Este backup
   * será utilizado na hora de atualizar a agenda de preços para o caso de ser necessário recuperar
   * o valor original da agenda de preços na hora do cancelamento de uma transação.
   * @param carregar Referência ao objeto provavelmente persistente na agenda de preços em que se deseja obter o backup.
   * @return Uma cópia, idêntica a origial, porém você pode modificá-la que isto não irá
   * piorar a agenda de preços. Este backup só será utilizado depois para atualizações ou excluir
   * a agenda de preços, feitas através de objetos enviados como parâmetros para os métodos
   * apropriados.
   */
  public ObjetoCadastro backupObjeto(ObjetoCadastro carregar) {
    // Loads the whole object graph first, so that the clone below copies fully loaded data and not
    // objects that are only partly fetched from the store.
    touchObjeto(carregar);
    
    // The caller gets a detached copy and can change it freely without touching the persistent
    // price schedule.
    return (ObjetoCadastro)ObjetoClonavel.clone(carregar);
  } // backupObjeto(ObjetoCadastro)
  
  /**
   * Recupera o código de identificação deste tipo de acesso a classes de produtos através de um
   * valor inteiro único chamado de código de acesso. Todo tipo de acesso a cadastro de produto
   * tem um código identificador. Para que não aja conflito e para facilitar o processamento,
   * este código é específico para cada tipo de acesso a produto, como agendas de preços, etc.
   * @return Código de identificação do acesso a agenda de preços, valor inteiro.
   */
  public int getIdentificadorAcesso() {
    // Fixed identifier for this access type; it must stay different from every other access type
    // (item groups use 105).
    return 104;
  } // getIdentificadorAcesso()
  
  
  /**
   * Recupera o nome da raiz em que está armazenado o próximo código da agenda de preços.
   * @return Nome da raiz contendo o próximo código de agenda de preços disponível neste ponto da
   * conexão. Este nome corresponde ao armazenado dentro do gerenciador de banco de dados do próprio
   * código.
   */
   public String getNomeRootCodigo() {
     // Root holding the next free price schedule code, separate from the main and backup roots.
     return ROOT_CODIGO;
   } // getNomeRootCodigo()
  
  
  
  /**
   * Processa uma operação específica através do nome dela, dado como inteiro fixo e referenciado
   * com constantes de IntAcessoCadastroGenerico. O processa operação serve para chamar procedimentos
   * internos dentro dos repositórios para fazer coisas específicas dos motores que hospedam estes
   * repositórios. Este método não pode realizar processamento que influam no versionamento das
   * agendas de preços. O versionamento para estars operações é feito automaticamente através do
   * nome que foi dado a constante de operação.
   * @param operacao Código da operação que deve ser realizada.
   * @param parametros Parâmetros para a operação realizar, eles podem depender da operação e
   * apenas o programador sabe exatamente o que esperar ou passar para a operação.
   * @return Operação poderá ou não retornar algo. O programador sabe o que ela retorna ou o que
   * ele tem que retornar na hora de implementar a operação.
   * @exception ExcecaoCAD Se algo ocorrer de errado durante o processamento, este é o sinal que
   * a operação não foi completada e está inválida.
   */
  public Object processaOperacao(int operacao, Object parametros) throws ExcecaoCAD {
    // Price schedules support no special operations, so every operation code, valid or not, fails
    // with ExcecaoCADFatal.
    throw new ExcecaoCADFatal();
  } // processaOperacao(int, Object)
  
  /**
   * Não há índices a criar para agendas de preços ao abrir conexão com o banco de dados.
   */
  protected void startupIndex() {
  } // startupIndex()
  
  /** Carrega por completo o objeto dado, junto com tudo o que ele referencia. */
  public void touchObjeto(ObjetoCadastro obj) {
    // deepFetch loads the object and everything it references, so the data stays usable after it
    // is cloned or sent elsewhere.
    ObjectStore.deepFetch(obj);
  } // touchObjeto
} // AcessoAdministracaoPrecosODI
