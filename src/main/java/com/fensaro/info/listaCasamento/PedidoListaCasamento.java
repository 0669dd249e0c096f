package com.fensaro.info.listaCasamento;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class PedidoListaCasamento extends DadosGerais {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Codes for tipoVenda. They are not consecutive: 28 and 29 come after 6, so a range check such
	 * as 1 to 6 would reject the two credit redemption operations.
	 */
	public static final int VENDA_RETIRADA_PRODUTO 	= 1;
	public static final int VENDA_CREDITO_PRODUTO	= 2;
	public static final int VENDA_CREDITO			= 3;
	public static final int ANULACAO_CREDITO_LC		= 4;
	public static final int DEVOLUCAO_CREDITO_LC	= 5;
	public static final int TROCA_CREDITO_LC		= 6;
	public static final int RESGATE_CREDITO			= 28;
	public static final int CANC_RESGATE_CREDITO	= 29;

	
	/**
	 * Id do pedido
	 */
	private DadoLong id;

	/**
	 * id da lista de casamento
	 */
	private DadoLong idLista;
	
	/**
	 * cpf convidado
	 */
	private DadoString cpfConvidado;
	
	/**
	 * nome convidado
	 */
	private DadoString nomeConvidado;
	
	/**
	 * nome noivo
	 */
	private DadoString nomeNoivo;
	
	/**
	 * nome noiva
	 */
	private DadoString nomeNoiva;
	
	/**
	 * cpf responsável
	 */
	private DadoString cpfResponsavel;
	
	/**
	 * nome responsável 
	 */
	private DadoString nomeResponsavel;
	
	/**
	 * Valor total do crédito liberado
	 */
	private DadoCSIBigDecimal valorCreditoLiberado;
	
	/**
	 * Chave/Operador do pedido
	 */
	private DadoString chaveOperador;
	
	/**
	 * loja do operador
	 */
	private DadoString codigoLoja;
	
	/**
	 * Data do pedido
	 */
	private DadoData  dataPedido;

	/**
	 * Data da emissão do pedido
	 */
	private DadoData  dataEmissaoPedido;
	
	/**
	 * Tipo de venda 
	 */
	private DadoInt tipoVenda;
	
	/**
	 * Tipo de pagamento
	 */
	private DadoInt tipoPagamento;
	
	/**
	 * Data último resgate
	 */
	private DadoData 	dataUltimoResgate;
	/**
	 * usuário que incluiu este pedido 
	 */
	private DadoString 	usuarioInclusao; 
	
	/**
	 * data/hora da inclusão deste pedido
	 */
	private DadoData 	dataHoraInclusao;
	/**
	 * usuário que alterou este pedido
	 */
	private DadoString 	usuarioAlteracao;
	
	/**
	 * data/hora da alteração deste pedido
	 */
	private DadoData 	dataHoraAlteracao;

	/**
	 * Todos os itens do pedido
	 */
	private DadoVetor itensPedido;
	
	/**
	 * chapa do vendedor
	 */
	private DadoString chapaVendedor;
	
	/**
	 * código do vendedor
	 */
	private DadoString codigoVendedor;
	
	/**
	 * chapa do autorizador do resgate Safe
	 */
	private DadoString chapaAutorizadorSafe;

	/**
	 * chapa do operador do resgate Safe
	 */
	private DadoString chapaOperadorSafe;

	/**
	 * nsu CTF do resgate
	 */
	private DadoString nsuCTF;
	
	/**
	 * número do cupom
	 */
	private DadoInt numeroCupom;
	
	/**
	 * nsu da venda original
	 */
	private DadoLong origemNsu;
	
	/**
	 * número do cupom original
	 */
	private DadoLong origemNumeroCupom;

	/**
	 * ClassInfo for this class, looked up by its fully qualified name. Renaming or moving the
	 * class without changing this string breaks the link to the persistent schema.
	 */
	static ClassInfo myOdiClassInfoInstance =
			ClassInfo.get("com.fensaro.info.listaCasamento.PedidoListaCasamento");
	// Constructor
	public PedidoListaCasamento()
	{
		super();
		// The items vector is created before inicializaAtributos and before any caller can add
		// items. That way adicionarItemPedido on a new object never finds itensPedido null.
		itensPedido = new DadoVetor();
		inicializaAtributos();
	}
	/**
	 * Builds a new order with its identity, the list, guest, couple, responsible person,
	 * salesperson, credit value and sale and payment types. All other fields, such as store,
	 * operator, dates and coupon data, stay null until their setters are called. The arguments are
	 * kept as given, so a null argument leaves that field null.
	 */
	public PedidoListaCasamento( DadoLong idPedido, DadoLong idLista, DadoString cpfConvidado, DadoString nomeConvidado, 
			DadoString nomeNoivo, DadoString nomeNoiva, DadoString cpfResponsavel, DadoString nomeResponsavel,
			DadoString chapaVendedor, DadoString codigoVendedor, DadoCSIBigDecimal valorTotalCredito, 
			DadoInt tipoVenda, DadoInt tipoPagamento) {
		super();
		itensPedido = new DadoVetor();
		inicializaAtributos();
		
		// Fields are assigned directly, without ObjectStore.dirty, because a newly constructed
		// object is not yet persistent.
		this.id 					= idPedido;
		this.idLista				= idLista;
		this.cpfConvidado			= cpfConvidado;
		this.nomeConvidado			= nomeConvidado;
		this.nomeNoivo				= nomeNoivo;
		this.nomeNoiva				= nomeNoiva;
		this.cpfResponsavel			= cpfResponsavel;
		this.nomeResponsavel		= nomeResponsavel;
		this.valorCreditoLiberado	= valorTotalCredito;
		this.tipoVenda				= tipoVenda;
		this.tipoPagamento			= tipoPagamento;
		this.codigoVendedor			= codigoVendedor;
		this.chapaVendedor  		= chapaVendedor;
	}
	
	/**
	 * Adds one item to the vector already held in itensPedido. A null item is ignored without
	 * error. The content is fetched first so the item goes into the stored vector, not into an
	 * unloaded null reference. The store is not marked dirty here, so the change is only saved
	 * through the vector's own persistence.
	 */
	public void adicionarItemPedido(ItemPedidoListaCasamento itemPedido) {
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		if (itemPedido != null) {
			this.itensPedido.getValor().add(itemPedido);
		}
	}
	
	// standard setters / getters methods
	public DadoLong getId()
	{
		// A negative ODIObjectState means the persistent content has not been loaded yet, so it is
		// fetched before the field is read. Without this the getter could return null for a value
		// that exists in the store.
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return id;
	}
	public void setId( DadoLong argument )
	{
		// Bit 2 of ODIObjectState marks the object as persistent in the store. Only then must the
		// store be told about the change before the field is assigned, or the new value is not
		// written back. A transient object is simply assigned.
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.id = argument;
	}
	public DadoString getCpfConvidado()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return cpfConvidado;
	}
	public void setCpfConvidado( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.cpfConvidado = argument;
	}
	public DadoString getNomeConvidado()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return nomeConvidado;
	}
	public void setNomeConvidado( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.nomeConvidado = argument;
	}
	public DadoCSIBigDecimal getValorCreditoLiberado()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return valorCreditoLiberado;
	}
	public void setValorCreditoLiberado( DadoCSIBigDecimal argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.valorCreditoLiberado = argument;
	}
	/**
	 * Returns the stored vector itself. Changing its contents changes this order without passing
	 * through setItensPedido's dirty marking.
	 */
	public DadoVetor getItensPedido()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return itensPedido;
	}
	public void setItensPedido( DadoVetor argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.itensPedido = argument;
	}
	public DadoLong getIdLista()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return idLista;
	}
	public void setIdLista( DadoLong argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.idLista = argument;
	}
	public DadoString getChaveOperador()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return chaveOperador;
	}
	public void setChaveOperador( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.chaveOperador = argument;
	}
	public DadoString getCodigoLoja()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return codigoLoja;
	}
	public void setCodigoLoja( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.codigoLoja = argument;
	}
	public DadoData getDataPedido()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return dataPedido;
	}
	public void setDataPedido( DadoData argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.dataPedido = argument;
	}
	public DadoData getDataEmissaoPedido()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return dataEmissaoPedido;
	}
	public void setDataEmissaoPedido( DadoData argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.dataEmissaoPedido = argument;
	}
	public DadoInt getTipoVenda()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return tipoVenda;
	}
	public void setTipoVenda( DadoInt argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.tipoVenda = argument;
	}
	
	public DadoInt getTipoPagamento()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return tipoPagamento;
	}
	public void setTipoPagamento( DadoInt argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.tipoPagamento = argument;
	}
	
	public DadoData getDataUltimoResgate()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return dataUltimoResgate;
	}
	public void setDataUltimoResgate( DadoData argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.dataUltimoResgate = argument;
	}
	public DadoString getUsuarioInclusao()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return usuarioInclusao;
	}
	public void setUsuarioInclusao( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.usuarioInclusao = argument;
	}
	public DadoData getDataHoraInclusao()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return dataHoraInclusao;
	}
	public void setDataHoraInclusao( DadoData argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.dataHoraInclusao = argument;
	}
	public DadoString getUsuarioAlteracao()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return usuarioAlteracao;
	}
	public void setUsuarioAlteracao( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.usuarioAlteracao = argument;
	}
	public DadoData getDataHoraAlteracao()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return dataHoraAlteracao;
	}
	public void setDataHoraAlteracao( DadoData argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.dataHoraAlteracao = argument;
	}
	public DadoString getCpfResponsavel()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return cpfResponsavel;
	}
	public void setCpfResponsavel( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.cpfResponsavel = argument;
	}
	public DadoString getNomeResponsavel()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return nomeResponsavel;
	}
	public void setNomeResponsavel( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.nomeResponsavel = argument;
	}
	public DadoString getNomeNoivo()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return nomeNoivo;
	}
	public void setNomeNoivo( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.nomeNoivo = argument;
	}
	public DadoString getNomeNoiva()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return nomeNoiva;
	}
	public void setNomeNoiva( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.nomeNoiva = argument;
	}
	public DadoString getChapaVendedor()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return chapaVendedor;
	}
	public void setChapaVendedor( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.chapaVendedor = argument;
	}
	public DadoString getCodigoVendedor()
	{
		if (ODIObjectState   < 0)
			ObjectStore.fetch(this); // Ensure content fetched from ODI store
		return codigoVendedor;
	}
	public void setCodigoVendedor( DadoString argument )
	{
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); // Mark object as modified in ODI store
		this.codigoVendedor = argument;
	}
	public DadoString getChapaAutorizadorSafe() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.chapaAutorizadorSafe;
	}
	public void setChapaAutorizadorSafe(DadoString chapaAutorizadorSafe) {
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); 
		this.chapaAutorizadorSafe = chapaAutorizadorSafe;
	}
	public DadoString getChapaOperadorSafe() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.chapaOperadorSafe;
	}
	public void setChapaOperadorSafe(DadoString chapaOperadorSafe) {
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); 
		this.chapaOperadorSafe = chapaOperadorSafe;
	}
	
	public DadoString getNsuCTF() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.nsuCTF;
	}
	public void setNsuCTF(DadoString nsuCTF) {
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); 
		this.nsuCTF = nsuCTF;
	}
	
	public DadoInt getNumeroCupom() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.numeroCupom;
	}
	public void setNumeroCupom(DadoInt numeroCupom) {
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); 
		this.numeroCupom = numeroCupom;
	}
	
	/**
	 * Reads origemNsu, the NSU of the original sale. The accessor name is shortened to Orig while
	 * the field is origemNsu.
	 */
	public DadoLong getOrigNsu() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.origemNsu;
	}
	public void setOrigNsu(DadoLong origemNsu) {
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); 
		this.origemNsu = origemNsu;
	}
	
	public DadoLong getOrigNumeroCupom() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return this.origemNumeroCupom;
	}
	public void setOrigNumeroCupom(DadoLong origemNumeroCupom) {
		if((ODIObjectState   & 2) != 0)
			ObjectStore.dirty(this); 
		this.origemNumeroCupom = origemNumeroCupom;
	}
	/**
	 * These arrays have no accessors and are only loaded, saved and cleared with the rest of the
	 * content. They occupy slots 1 to 3 ahead of the named fields.
	 */
	private Object[] atributosObject;
	private long[]   atributosLong;
	private boolean[] atributosBoolean;

	/**
	 * Empty. Subclasses or the persistence layer may call it, so it must stay public even though
	 * it does nothing here.
	 */
	public void resetAtualizaCampos() {
	}

	private void inicializaAtributos() {
	}

	// Accessors for the class we're persisting in the database:
	public void initializeContents(GenericObject inInstance) {
         // Slot numbers 1 to 32 must match the order used in flushContents. Fields are read by
         // position, so inserting, removing or reordering a field in one method without the other
         // loads values into the wrong attributes or fails the casts.
         ClassInfo myClassInfo = ((PedidoListaCasamento) this).myOdiClassInfoInstance;
         atributosObject = (Object[])inInstance.getArrayField(1, myClassInfo);
         atributosLong = (long[])inInstance.getArrayField(2, myClassInfo);
         atributosBoolean = (boolean[])inInstance.getArrayField(3, myClassInfo);
		this.id = (DadoLong) inInstance.getClassField(4, myClassInfo);
		this.idLista = (DadoLong) inInstance.getClassField(5, myClassInfo);
		this.cpfConvidado = (DadoString) inInstance.getClassField(6, myClassInfo);
		this.nomeConvidado = (DadoString) inInstance.getClassField(7, myClassInfo);
		this.nomeNoivo = (DadoString) inInstance.getClassField(8, myClassInfo);
		this.nomeNoiva = (DadoString) inInstance.getClassField(9, myClassInfo);
		this.cpfResponsavel = (DadoString) inInstance.getClassField(10, myClassInfo);
		this.nomeResponsavel = (DadoString) inInstance.getClassField(11, myClassInfo);
		this.valorCreditoLiberado = (DadoCSIBigDecimal) inInstance.getClassField(12, myClassInfo);
		this.chaveOperador = (DadoString) inInstance.getClassField(13, myClassInfo);
		this.codigoLoja = (DadoString) inInstance.getClassField(14, myClassInfo);
		this.dataPedido = (DadoData) inInstance.getClassField(15, myClassInfo);
		this.dataEmissaoPedido = (DadoData) inInstance.getClassField(16, myClassInfo);
		this.tipoVenda = (DadoInt) inInstance.getClassField(17, myClassInfo);
		this.tipoPagamento = (DadoInt) inInstance.getClassField(18, myClassInfo);
		this.dataUltimoResgate = (DadoData) inInstance.getClassField(19, myClassInfo);
		this.usuarioInclusao = (DadoString) inInstance.getClassField(20, myClassInfo);
		this.dataHoraInclusao = (DadoData) inInstance.getClassField(21, myClassInfo);
		this.usuarioAlteracao = (DadoString) inInstance.getClassField(22, myClassInfo);
		this.dataHoraAlteracao = (DadoData) inInstance.getClassField(23, myClassInfo);
		this.itensPedido = (DadoVetor) inInstance.getClassField(24, myClassInfo);
		this.chapaVendedor = (DadoString) inInstance.getClassField(25, myClassInfo);
		this.codigoVendedor = (DadoString) inInstance.getClassField(26, myClassInfo);
		this.chapaAutorizadorSafe = (DadoString) inInstance.getClassField(27, myClassInfo);
		this.chapaOperadorSafe = (DadoString) inInstance.getClassField(28, myClassInfo);
		this.nsuCTF = (DadoString) inInstance.getClassField(29, myClassInfo);
		this.numeroCupom = (DadoInt) inInstance.getClassField(30, myClassInfo);
		this.origemNsu = (DadoLong) inInstance.getClassField(31, myClassInfo);
		this.origemNumeroCupom = (DadoLong) inInstance.getClassField(32, myClassInfo);
         // The superclass is initialized after this class's own slots, and flushContents and
         // clearContents follow the same order. This class's slots start at 1, so the superclass
         // fields are handled under their own ClassInfo, not this one.
         super.initializeContents(inInstance);
	}

	/**
	 * Writes every persisted field back by the same slot numbers initializeContents reads. A new
	 * persistent field needs the next free slot in both methods and a reset in clearContents.
	 * Earlier slots must not be renumbered, or stored objects will no longer map onto these
	 * fields.
	 */
	public void flushContents(GenericObject destInstance)
	{
        ClassInfo myClassInfo = ((PedidoListaCasamento) this).myOdiClassInfoInstance;
        destInstance.setArrayField(1, atributosObject, myClassInfo);
        destInstance.setArrayField(2, atributosLong, myClassInfo);
        destInstance.setArrayField(3, atributosBoolean, myClassInfo);
		destInstance.setClassField(4, this.id, myClassInfo);
		destInstance.setClassField(5, this.idLista, myClassInfo);
		destInstance.setClassField(6, this.cpfConvidado, myClassInfo);
		destInstance.setClassField(7, this.nomeConvidado, myClassInfo);
		destInstance.setClassField(8, this.nomeNoivo, myClassInfo);
		destInstance.setClassField(9, this.nomeNoiva, myClassInfo);
		destInstance.setClassField(10, this.cpfResponsavel, myClassInfo);
		destInstance.setClassField(11, this.nomeResponsavel, myClassInfo);
		destInstance.setClassField(12, this.valorCreditoLiberado, myClassInfo);
		destInstance.setClassField(13, this.chaveOperador, myClassInfo);
		destInstance.setClassField(14, this.codigoLoja, myClassInfo);
		destInstance.setClassField(15, this.dataPedido, myClassInfo);
		destInstance.setClassField(16, this.dataEmissaoPedido, myClassInfo);
		destInstance.setClassField(17, this.tipoVenda, myClassInfo);
		destInstance.setClassField(18, this.tipoPagamento, myClassInfo);
		destInstance.setClassField(19, this.dataUltimoResgate, myClassInfo);
		destInstance.setClassField(20, this.usuarioInclusao, myClassInfo);
		destInstance.setClassField(21, this.dataHoraInclusao, myClassInfo);
		destInstance.setClassField(22, this.usuarioAlteracao, myClassInfo);
		destInstance.setClassField(23, this.dataHoraAlteracao, myClassInfo);
		destInstance.setClassField(24, this.itensPedido, myClassInfo);
		destInstance.setClassField(25, this.chapaVendedor, myClassInfo);
		destInstance.setClassField(26, this.codigoVendedor, myClassInfo);
		destInstance.setClassField(27, this.chapaAutorizadorSafe, myClassInfo);
		destInstance.setClassField(28, this.chapaOperadorSafe, myClassInfo);
		destInstance.setClassField(29, this.nsuCTF, myClassInfo);
		destInstance.setClassField(30, this.numeroCupom, myClassInfo);
		destInstance.setClassField(31, this.origemNsu, myClassInfo);
		destInstance.setClassField(32, this.origemNumeroCupom, myClassInfo);
        super.flushContents(destInstance);
	}

	/**
	 * Drops every persistent field, including the items vector and the three attribute arrays, so
	 * the object holds no stale state. After this the getters only return data again once
	 * ODIObjectState is negative and they fetch the content anew.
	 */
	public void clearContents()
	{
		this.atributosObject = null;
		this.atributosLong = null;
		this.atributosBoolean = null;
		this.id = null;
		this.idLista = null;
		this.cpfConvidado = null;
		this.nomeConvidado = null;
		this.nomeNoivo = null;
		this.nomeNoiva = null;
		this.cpfResponsavel = null;
		this.nomeResponsavel = null;
		this.valorCreditoLiberado = null;
		this.chaveOperador = null;
		this.codigoLoja = null;
		this.dataPedido = null;
		this.dataEmissaoPedido = null;
		this.tipoVenda = null;
		this.tipoPagamento = null;
		this.dataUltimoResgate = null;
		this.usuarioInclusao = null;
		this.dataHoraInclusao = null;
		this.usuarioAlteracao = null;
		this.dataHoraAlteracao = null;
		this.itensPedido = null;
		this.chapaVendedor = null;
		this.codigoVendedor = null;
		this.chapaAutorizadorSafe = null;
		this.chapaOperadorSafe = null;
		this.nsuCTF = null;
		this.numeroCupom = null;
		this.origemNsu = null;
		this.origemNumeroCupom = null;
		super.clearContents();
	}
    
	/**
	 * Constructor used by the persistence layer when it materializes a stored instance. It skips
	 * field initialization because initializeContents fills the fields afterwards.
	 */
	public PedidoListaCasamento(com.odi.ClassInfo classInfo){super(classInfo);}

}
