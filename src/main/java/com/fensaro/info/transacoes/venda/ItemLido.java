package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoChaveInteira;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Represtanta os itens resultantes da leitura do código de uma mercadoria.
 * Nas transações em que pode ocorrer venda de itens, representa cada item lido. Na venda cada item deve
 * pertencer a uma chave de venda, v. class ItemVenda.
 */
public class ItemLido extends EventoTransacao {

  /**
   * Status que indica que o item não foi cancelado ainda
   */
  public static final String PROCESSADA = "processada";

  /**
   * Status que indica que o item foi cancelado pelo opearador, consistindo em uma exclusão da venda
   */
  public static final String CANCELADA = "cancelada";

  /**
   * Erro lançado no caso do indicativo ser vazio
   */
  public static final String FORMA_LEITURA_INVALIDA = "FORMA_LEITURA_INVALIDA";

  /**
   * Erro lançado no caso do status não ser processada nem cancelada
   */
  public static final String STATUS_INVALIDO = "STATUS_INVALIDO";

  /**
   * Erro lançado na determinação de um vendedor inválido
   */
  public static final String VENDEDOR_INVALIDO = "VENDEDOR_INVALIDO";

  // Atributos
  /**
   * Valor que indica a forma de entrega do item
   */
  private String formaEntrega;

  /**
   * Valor que indica a forma, física, de determinação do item, se por meio de Código de Barras ou Teclado
   */
  private String formaLeitura;

  /**
   * Valor restante da comissão feita a um vendedor, especial ou não, após os devidos descontos de comissão
   */
  private CSIBigDecimal valorComissao;

  /**
   * Identificação do direito a comissão por uma dada venda
   */
  private Chave vendedor;

  /**
   * Inidcativo de estado do item
   */
  private String status;

  protected ItemLido() {

    // Commission starts at zero and status at processada; the vendedor stays null unless the
    // five-argument constructor is used.
    this.valorComissao = CSIBigDecimal.getZero();
    this.status = ItemLido.PROCESSADA;

  }

  public ItemLido(String nSU, Hora hora, String formaLeitura, String formaEntrega)
      throws ExcecaoStringInvalido, ExcecaoFormaLeituraInvalida, ExcecaoHoraInvalida {
    super(nSU, hora);
    this.valorComissao = CSIBigDecimal.getZero();
    this.status = ItemLido.PROCESSADA;
    // Reading mode is checked before delivery mode, so an empty reading mode throws before
    // anything else is set.
    this.setFormaLeitura(formaLeitura);
    this.setFormaEntrega(formaEntrega);
  }

  public ItemLido(String nSU, Hora hora, String formaLeitura, String formaEntrega, Chave vendedor)
      throws ExcecaoStringInvalido, ExcecaoFormaLeituraInvalida, ExcecaoHoraInvalida, ExcecaoUsuarioInvalido {
    super(nSU, hora);
    this.valorComissao = CSIBigDecimal.getZero();
    status = PROCESSADA;
    setFormaLeitura(formaLeitura);
    this.setFormaEntrega(formaEntrega);
    this.setVendedor(vendedor);
  }

  /**
   * getDado: Método do padrão Memento: Le os dados do Evento para um objeto DadoEvento
   */
  public DadoEventoTransacao getDado() {
    DadoItemLido dados = new DadoItemLido();

    // Dados do evento transação - são os primeiros
    if (this.getNsu() != null) {
      DadoString dadoNsu = new DadoString();
      dadoNsu.setValor(this.getNsu());
      dados.setNsu(dadoNsu);
    }
    if (this.getHora() != null) {
      DadoHora dadoHora = new DadoHora();
      dadoHora.setValor(this.getHora());
      dados.setHora(dadoHora);
    }

    // Dados do ItemLido
    if (this.getFormaEntrega() != null) {
      DadoString dadoFormaEntrega = new DadoString();
      dadoFormaEntrega.setValor(this.getFormaEntrega());
      dados.setFormaEntrega(dadoFormaEntrega);
    }
    if (this.getFormaLeitura() != null) {
      DadoString dadoFormaLeitura = new DadoString();
      dadoFormaLeitura.setValor(this.getFormaLeitura());
      dados.setFormaLeitura(dadoFormaLeitura);
    }
    if (this.getValorComissao() != null) {
      DadoCSIBigDecimal dadoValorComissao = new DadoCSIBigDecimal();
      dadoValorComissao.setValor(this.getValorComissao());
      dados.setValorComissao(dadoValorComissao);
    }
    // Only ChaveString and ChaveInteira keys are copied; any other Chave subtype, or null, leaves
    // the vendedor out of the memento.
    if (this.getVendedor() instanceof com.fensaro.info.tiposGerais.ChaveString) {
      DadoChaveString dadoVendedor = new DadoChaveString();
      dadoVendedor.setValor((ChaveString) this.getVendedor());
      dados.setVendedor(dadoVendedor);
    } else if (this.getVendedor() instanceof com.fensaro.info.tiposGerais.ChaveInteira) {
      DadoChaveInteira dadoVendedor = new DadoChaveInteira();
      dadoVendedor.setValor((ChaveInteira) this.getVendedor());
      dados.setVendedor(dadoVendedor);
    }
    if (this.getStatus() != null) {
      DadoString dadoStatus = new DadoString();
      dadoStatus.setValor(this.getStatus());
      dados.setStatus(dadoStatus);
    }
    return dados;
  }

  /**
   * Always an empty string here.
   */
  public String getFonteQuantidade() {
    return "";
  }

  /**
   * 'getter' do valor dado na forma de entrega
   * 
   * @return Ítem lido, com forma de entrega informada
   * @see #setFormaEntrega(String)
   */
  public String getFormaEntrega() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return this.formaEntrega;

  }

  /**
   * 'getter' do valor dado na forma de leitura
   * 
   * @return Ítem lido, com forma de leitura informada
   * @see #setFormaLeitura(String)
   */
  public String getFormaLeitura() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return this.formaLeitura;

  }

  /**
   * Getter do status do item
   * 
   * @see #setStatus(String)
   */
  public String getStatus() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return status;

  }

  /**
   * Total de pontos do item; sempre zero
   * 
   * @return CSIBigDecimal
   */
  public CSIBigDecimal getTotalPontos() {
    return CSIBigDecimal.ZERO;
  }

  /**
   * Getter do valor dado à comissionamento do item
   * 
   * @return Comissão
   * @see #setValorComissao(CSIBigDecimal)
   */
  public CSIBigDecimal getValorComissao() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return valorComissao;

  }

  /**
   * Valor tributado do item; sempre zero
   */
  public CSIBigDecimal getValorTributado() {
    return CSIBigDecimal.ZERO;
  }

  /**
   * Getter do vendedor do item
   * 
   * @return vendedor
   * @see #setVendedor(Chave)
   */
  public Chave getVendedor() {
    if (ODIObjectState < 0) ObjectStore.fetch(this); return vendedor;

  }

  /**
   * Setter da forma de entrega
   * 
   * @param forma
   *          Forma de entrega empregada no ítem
   * @see #getFormaEntrega()
   */
  public void setFormaEntrega(String forma) {
    // A null or empty delivery mode is stored as "RL" instead of being rejected.
    if (ODIObjectState < 0) ObjectStore.fetch(this); if (forma == null || forma.equals("")) {
      if ((ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
      // Quando nada for passado, assume "RL"
      this.formaEntrega = "RL";
    } else {
      if ((ODIObjectState & 2) != 0)
        ObjectStore.dirty(this);
      this.formaEntrega = forma;
    }
  }

  /**
   * Setter do valor dado à forma de leitura
   * 
   * @param novaFormaLeitura
   * @see #getFormaLeitura()
   */
  public void setFormaLeitura(String novaFormaLeitura) throws ExcecaoFormaLeituraInvalida {
    // Null or empty is rejected before the object is marked dirty, so a failed call leaves the
    // object unchanged.
    if (ODIObjectState < 0) ObjectStore.fetch(this); if (novaFormaLeitura == null || (novaFormaLeitura.length() == 0)) {
      throw new ExcecaoFormaLeituraInvalida(ItemLido.FORMA_LEITURA_INVALIDA);
    }
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    this.formaLeitura = novaFormaLeitura;
  }

  /**
   * Seta o status do atributo
   * 
   * @param novoStatus
   * @throws ExcecaoStringInvalido
   * @see #getStatus()
   */
  public void setStatus(String novoStatus) throws ExcecaoStringInvalido {
    // Only processada and cancelada are accepted; a null status throws NullPointerException rather
    // than ExcecaoStringInvalido.
    if (ODIObjectState < 0) ObjectStore.fetch(this); if (!novoStatus.equals(ItemLido.PROCESSADA) && !novoStatus.equals(ItemLido.CANCELADA))
      throw new ExcecaoStringInvalido(ItemLido.STATUS_INVALIDO);
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    status = novoStatus;
  }

  /**
   * Setter da comissão de um ítem. Nenhum teste executado
   * 
   * @param valor
   */
  public void setValorComissao(CSIBigDecimal valor) {
    // Unlike the other setters this one does no fetch or validation, and null is stored as given.
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    this.valorComissao = valor;
  }

  /**
   * Setter do vendedor de um ítem
   * 
   * @param novoVendedor
   */
  public void setVendedor(Chave novoVendedor) throws ExcecaoUsuarioInvalido {
    // A null vendedor is rejected before anything changes.
    if (ODIObjectState < 0) ObjectStore.fetch(this); if (novoVendedor == null)
      throw new ExcecaoUsuarioInvalido(ItemLido.VENDEDOR_INVALIDO);
    if ((ODIObjectState & 2) != 0)
      ObjectStore.dirty(this);

    this.vendedor = novoVendedor;
  }

  /**
   * Subclass fields are read first, then the superclass fields; indexes 1 to 5 follow the order in
   * ItemLidoClassInfo.
   */
  public void initializeContents(GenericObject obj) {
    ClassInfo odi_ci = myOdiClassInfoInstance;
    this.formaEntrega = obj.getStringField(1, odi_ci);
    this.formaLeitura = obj.getStringField(2, odi_ci);
    this.valorComissao = (CSIBigDecimal) obj.getClassField(3, odi_ci);
    this.vendedor = (Chave) obj.getClassField(4, odi_ci);
    this.status = obj.getStringField(5, odi_ci);
    super.initializeContents(obj);
  }

  /**
   * Must write the same indexes that initializeContents reads, then delegate to the superclass.
   */
  public void flushContents(GenericObject obj) {
    ClassInfo odi_ci = myOdiClassInfoInstance;
    obj.setStringField(1, this.formaEntrega, odi_ci);
    obj.setStringField(2, this.formaLeitura, odi_ci);
    obj.setClassField(3, this.valorComissao, odi_ci);
    obj.setClassField(4, this.vendedor, odi_ci);
    obj.setStringField(5, this.status, odi_ci);
    super.flushContents(obj);
  }

  public void clearContents() {
    this.formaEntrega = null;
    this.formaLeitura = null;
    this.valorComissao = null;
    this.vendedor = null;
    this.status = null;
    super.clearContents();
  }

  private static final long serialVersionUID = -8244852854211950298L;

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.ItemLido");

  /**
   * Shell used by the class info; field values arrive later through initializeContents.
   */
  public ItemLido(ClassInfo odi_type) {
    super(odi_type);
  }
}
