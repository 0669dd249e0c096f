package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStoreException;
import com.odi.Transaction;
import com.odi.util.OSSmallMap;
import com.odi.util.OSVector;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Classe que implementa o acesso a percentual de imposto para banco ODI.  O
 * código dos percentuais de impostos inicia pelo tipo do percentual: ICMS
 * (T) e ISS (S). Para os demais tipos o código é usado sem prefixo.
 */
public class AcessoPercentuaisImpostoComCodigoODI extends AcessoGenericoODI implements IntAcessoPercentuaisImpostoComCodigo {
  /**
   * Identificador da nome da raiz para o código
   */
  private static final String ROOT_CODIGO = "codPercentuaisImposto";
  /**
   * Identificador da nome da raiz principal
   */
  private static final String ROOT_PRINCIPAL = "percentuaisImposto";
  /**
   * Identificador da nome da raiz de backup
   */
  private static final String ROOT_BACKUP = "percentuaisImpostoBackup";
  /**
   * Identificador da nome da raiz para as identificadores
   */
  private static final String ROOT_IDENTIFICADORES= "identificadoresPercentuais";
  /**
   * Identificadores seqüenciais por tipo de percentual
   */
  private OSSmallMap identificadores;

  /**
   * Construtor da classe
   *
   * @param banco A conexao com o banco de dados
   * @throws ExcecaoCADFatal se ocorrer problemas fatais no DAL
   * @throws RemoteException se não for possivel registrar o objeto no RMI
   */
  public AcessoPercentuaisImpostoComCodigoODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal,RemoteException {
    // Percentages are kept in an OSVector root under "percentuaisImposto", and their backups in an
    // ordered root under "percentuaisImpostoBackup".
    super(banco,new OSVectorAdapter(ROOT_PRINCIPAL),new StringOrderedVector(ROOT_BACKUP));
  }

  /**
   * Retorna os percentuais de imposto de acordo com o tipo informado
   *
   * @param tipo O tipo do percentual de imposto
   * @param params A instância  da classe {@link ParametrosInternacionalizacao}
   * @return Os percentuais de imposto do tipo, ordenados pelo código
   * @throws ExcecaoCADObjetoInexistente se o objeto nao existir no banco
   * @throws ExcecaoCADFatal se ocorrer problemas no DAL
   */
  private Collection buscaPorTipo_wrapper(String tipo, final ParametrosInternacionalizacao params) throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente {
      this.verificaRoot();
      OSVector percentuaisImposto = ((OSVectorAdapter) this.getAdapterPrincipal()).getRoot();

      // Associa a thread à sessão
      try {
          // A failed join is ignored, so the work below still runs even if this thread could not
          // be associated with the session.
          this.getSessao().join();
      } catch (ObjectStoreException e) {}

      int tamanho = percentuaisImposto.size();

      // Se o tamanho for menor ou igual a 0, então o vetor é vázio.
      if ( tamanho <= 0) throw new ExcecaoCADObjetoInexistente();

      ArrayList vetorResultado = new ArrayList();
      PercentualImpostoComCodigo percentualAtual;

      for (Iterator iterator = percentuaisImposto.iterator(); iterator.hasNext();) {
          setTimer(2);
          percentualAtual = (PercentualImpostoComCodigo) iterator.next();

          // The type match ignores case, so "icms" and "ICMS" select the same entries. getTipo()
          // must not return null.
          if (percentualAtual.getTipo().toUpperCase().equals(tipo.toUpperCase())) {
            // Faz o touch nos objetos conforme o tipo da transação corrente
            if (Transaction.current().getType() == 6) {
              // Only transactions of type 6 touch each matching object. Other transaction types
              // return the objects without touching them.
              percentualAtual.touch();
            }
            vetorResultado.add(percentualAtual);
          }
      }
      //ordena a lista usando o comparator
      Collections.sort(vetorResultado, new Comparator() {
        public boolean equals(Object obj) { return super.equals(obj); }
        public int compare(Object obj1, Object obj2) {
          if (obj1 instanceof PercentualImpostoComCodigo && obj2 instanceof PercentualImpostoComCodigo) {
            PercentualImpostoComCodigo perc1 = (PercentualImpostoComCodigo) obj1;
            PercentualImpostoComCodigo perc2 = (PercentualImpostoComCodigo) obj2;
            String cod1 = perc1.getCodigo().toUpperCase();
            String cod2 = perc2.getCodigo().toUpperCase();
            return params.comparaString(cod1,cod2);
          }
          else throw new ClassCastException();
        }
        });

      // If the root has entries but none match the type, the result is also "object not found",
      // never an empty collection.
      if (vetorResultado.size() <= 0) throw new ExcecaoCADObjetoInexistente();
      return vetorResultado;
  }

  /**
   * Fornece o código máximo para percentuais de impostos do objeto cadastro que chega como parâmetro
   *
   * @param objetoCadastro percentual de imposto
   * @return o código máximo
   */
  protected Long getCodigoMaximoObjetoCadastro(ObjetoCadastro objetoCadastro) {
    Long codigoObjeto = null;

    try {
      // The code is trimmed before the type prefix is stripped. For example, an ICMS code "T15"
      // gives 15, while a type with no prefix and code "15" also gives 15.
      String codigoCompleto = ((PercentualImpostoComCodigo) objetoCadastro).getCodigo().trim();
      String tipoPercentual = ((PercentualImpostoComCodigo) objetoCadastro).getTipo();
      int indiceInicial = 0;
      // Ignora o prefixo do tipo de imposto no código
      if (tipoPercentual.equals("ICMS")) indiceInicial = "T".length();
      else if (tipoPercentual.equals("ISS")) indiceInicial = "S".length();
      else indiceInicial = 0;
      codigoObjeto = new Long(codigoCompleto.substring(indiceInicial));
    } catch (NumberFormatException nfe) {}

    return codigoObjeto;
  }

  /**
   * Fornece o próximo identificador para o tipo de percentual de imposto informado.
   *
   * @return Próximo identificador do tipo
   * @param tipo O tipo do percentual de imposto
   * @throws ExcecaoCADFatal se ocorrer problemas no DAL
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento se não houver transação em andamento
   */
  public String getIdentificador(String tipo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
    try {
        // This goes through inicioOperacao with access id 110 and operation 101, which
        // processaOperacao sends to getIdentificador_wrapper inside the database operation.
        return (String)this.getBanco().inicioOperacao(110,101,tipo);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento ce) {
        throw ce; // Lança a mesma excecao pois espera que quem chama trate o evento
    } catch (ExcecaoCADFatal cf) {
        throw cf;
    } catch (ExcecaoCAD ce) {
        throw new ExcecaoCADFatal(ce);
    }
  }

  /**
   * Fornece o próximo identificador para o tipo de percentual de imposto informado,
   * gravando-o na raiz de identificadores.
   *
   * @param tipo O tipo do percentual de imposto
   * @throws ExcecaoCADFatal se ocorrer problemas fatais no DAL
   * @return Próximo identificador do tipo
   */
  private String getIdentificador_wrapper(String tipo) throws ExcecaoCADFatal {
    this.verificaRoot();

    // Associa a thread à sessão
    try {
        this.getSessao().join();
    } catch (ObjectStoreException e) {}

    // Gets the identifier based on a key <tipo>
    ContainerLongDAL idAtual = (ContainerLongDAL) identificadores.get(tipo);

    // The first identifier requested for a type is 1. After that the stored counter is
    // incremented, so 1 then 2 and so on.
    if (idAtual == null) { // Não encontrou o identificador, cria um novo
        idAtual = new ContainerLongDAL(1L);
    } else {
        idAtual.increntaCodigo();
    }

    String retorno = idAtual.getCodigo()+"";
    // The map is put and the root is set again on every call, so the new counter value is written
    // to the database.
    identificadores.put(tipo, idAtual);
    this.getBanco().getDatabase().setRoot(ROOT_IDENTIFICADORES,identificadores);

    return retorno;
  }

  /**
   * Fornece o identificador usado para marcar o código
   * desta classe na operação <code>inicioDeOperacao()</code> de <code>AcessoDAL</code>.
   *
   * @return O identificador
   * @see IntAcessoBancoODI#inicioOperacao(int, int, Object)
   */
  public int getIdentificadorAcesso() {
      return 110;
  }

  /**
   * Fornece o nome da raiz do código da base de dados
   *
   * @return Nome da raiz do código da base de dados
   */
  public String getNomeRootCodigo() {
    return ROOT_CODIGO;
  }

  /**
   * @param objetoCadastro O percentual de imposto
   * @throws ExcecaoCADObjetoJaExistente se o objeto já existe
   * @throws ExcecaoCADFatal se acontecer algum erro de sistema
   */
  protected void inclui_wrapper(ObjetoCadastro objetoCadastro) throws ExcecaoCADObjetoJaExistente, ExcecaoCADFatal {
    this.verificaRoot();

    // Associa a thread à sessão
    try {
        this.getSessao().join();
    } catch (ObjectStoreException e) {}

    // A duplicate check by key string happens before insertion, so a repeated key throws and
    // changes nothing.
    String chave = objetoCadastro.getChaveString();

    if (this.getAdapterPrincipal().consulta(chave)) {
        throw new ExcecaoCADObjetoJaExistente();
    }

    this.getAdapterPrincipal().insere(objetoCadastro);
    long valor = 0;
    String tipoPercentual = ((PercentualImpostoComCodigo)objetoCadastro).getTipo();
    ContainerLongDAL container = null;

    // Gets the identifier based on a key
    if (tipoPercentual.equals("ICMS") || tipoPercentual.equals("ISS")) { // usa o identificador
      container = (ContainerLongDAL) identificadores.get(tipoPercentual);
      if (container == null) { // Não encontrou o identificador, cria um novo
        container = new ContainerLongDAL(0L);
        identificadores.put(tipoPercentual, container);
      }
      valor = container.getCodigo();
    } else { // Usa o código
        valor = this.getRootCodigo().getCodigo();
    }

    Long codigoMaximo = this.getCodigoMaximoObjetoCadastro(objetoCadastro);

    if (codigoMaximo != null) { // Se não for nulo é um código numérico
        long codigoObjeto = codigoMaximo.longValue();
        long valorIdentificador;

        // The counter only ever moves forward. For example, with a counter of 7, inserting code
        // "T12" raises it to 12, while inserting "T3" leaves it at 7.
        if (codigoObjeto > valor) valorIdentificador =  codigoObjeto;
        else valorIdentificador = valor;

        if (tipoPercentual.equals("ICMS") || tipoPercentual.equals("ISS")) { // Coloca o identificador
          ((ContainerLongDAL) identificadores.get(tipoPercentual)).setCodigo(valorIdentificador);
          this.getBanco().getDatabase().setRoot(ROOT_IDENTIFICADORES,identificadores);
        } else {
          this.getRootCodigo().setCodigo(valorIdentificador);
          this.getBanco().getDatabase().setRoot(ROOT_CODIGO,this.getRootCodigo());
        }
    }
  }

  /**
   * @see com.fensaro.services.dal.produtos.tributos.IntAcessoPercentuaisImpostoComCodigo#listaPercentuais()
   * @return Null
   * @throws ExcecaoCADObjetoInexistente se o objeto não existe
   * @throws ExcecaoCADNaoHaTransacaoEmAndamento se não houver transação em andamento
   * @throws ExcecaoCADFatal se ocorrer problema fatal no sistema
   */
  public Colecao listaPercentuais() throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
      // Always returns null. Listing goes through search by type instead.
      return null;
  }

  /**
   * Efetua as operações que acessam o banco
   *
   * @param operacao Um inteiro identificando o serviço
   * @param parametro Um Object contendo os dados para a busca
   * @throws ExcecaoCAD qualquer coisa fora do padrão
   * @return Object contendo os dados pedidos
   */
  public Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD {
    switch (operacao) {
      // The parameter must be an Object[] of the form {String type,
      // ParametrosInternacionalizacao}. Any other shape throws ClassCastException.
      case 100:{ // busca por tipo
        Object[] vetorParam = (Object[])parametro;
        String tipo = (String)vetorParam[0];
        ParametrosInternacionalizacao paramInt = (ParametrosInternacionalizacao)vetorParam[1];
        return this.buscaPorTipo_wrapper(tipo,paramInt);
      }
      case 101: return this.getIdentificador_wrapper((String)parametro); // próximo identificador
      // An unknown operation code is treated as a fatal DAL error.
      default: throw new ExcecaoCADFatal();
    }
  }

  /**
   * Faz o toutch no objeto, cuidando das exceções que podem acontecer
   *
   * @param objetoCadastro Objeto que será alvo do touch
   * @throws ExcecaoCADFatal se ocorrer algum problema durante o touch
   */
  public void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
    try {
        ((PercentualImpostoComCodigo)objetoCadastro).touch();
    } catch (Throwable t) {
        // Any failure during touch, including Errors, is wrapped with code "DAL25".
        throw new ExcecaoCADFatal("DAL25",t);
    }
  }

  /**
   * Seta a raiz do código do banco ODI
   *
   * @param db Database
   * @throws ExcecaoCADFatal se ocorrer algum problema gravíssimo no DAL
   */
  protected void startupRoot(Database db) throws ExcecaoCADFatal {
    super.startupRoot(db);
    super.startupRootCodigo(db);

    try {
      // The identifiers root is created empty on first startup, so the identificadores field is
      // never null after startupRoot.
      identificadores = (OSSmallMap) db.getRoot(ROOT_IDENTIFICADORES);
    } catch (DatabaseRootNotFoundException dbnf) {
      identificadores = new OSSmallMap();
      db.createRoot(ROOT_IDENTIFICADORES,identificadores);
    }
  }
}
