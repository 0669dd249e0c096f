package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosPapaFila;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalAnulaDevTroca;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.VetorEventoTransacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

/*
 * GerenciadorCMOS, the point-of-sale CMOS data manager.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {

	/**
	 * The value is static, so it is shared by every instance in the JVM rather than held per
	 * manager. It starts at -1 until it is set.
	 */
	private static int ultimaTransVenda = -1;
/** Descricao do campo tipo evento recebimento. */
	private int tipoEventoRecebimento;
/** Descricao do campo ultima tela. */
	private String ultimaTela = "operacao";
	/**
	 * This starts as null, and getFluxoOriginal returns it as is.
	 */
	private ElementoFluxo fluxoOriginal = null;
/** Descricao do campo cancelamento. */
	private boolean isCancelamento;
/** Descricao do campo num item composto. */
	private int numItemComposto;
/** Descricao do campo produto. */
	private Produto produto;
/** Descricao do campo vendedor. */
	private Usuario vendedor;
/** Descricao do campo pedido venda. */
	private PedidoVenda pedidoVenda;
/** Descricao do campo pedido papa fila. */
	private PedidoPapaFila pedidoPapaFila;
	/**
	 * The setter writes this flag to storage under "outpfrec" as "true" or "false" before it
	 * updates the field.
	 */
	private boolean existeOutroPedidoPapaFilaRecebimento;
/** Descricao do campo pedidos venda. */
	private VetorPedidosVenda pedidosVenda;
/** Descricao do campo pedidos papa fila. */
	private VetorPedidosPapaFila pedidosPapaFila;
/** Descricao do campo contador pedido venda. */
	private int contadorPedidoVenda;
/** Descricao do campo contador pedido papa fila. */
	private int contadorPedidoPapaFila;
/** Descricao do campo contador item pedido venda. */
	private int contadorItemPedidoVenda;
/** Descricao do campo contador item pedido papa fila. */
	private int contadorItemPedidoPapaFila;
/** Descricao do campo cupom aberto. */
	private boolean cupomAberto = false;
	/**
	 * These transaction numbers are static, so they are shared by every instance rather than kept
	 * per manager.
	 */
	private static int numeroTransVenda;
	private static int numeroTransacao;
	private static int numeroTransacaoReservado = 0;
/** Descricao do campo contador transacao. */
	private int contadorTransacao;
/** Descricao do campo quantidade. */
	private CSIBigDecimal quantidade = CSIBigDecimal.getZero();
	/**
	 * Quantidade de items vendidos acumulados nas transações.
	 */
	private CSIBigDecimal quantidadeTotalVendido = CSIBigDecimal.getZero();
	/**
	 * Total multiplicador de items comprados acumulados nas transações.
	 */
	private CSIBigDecimal contadorMultiplicacao = CSIBigDecimal.getZero();
	/** Descricao do campo informacoes produto. */
	private InformacoesProduto informacoesProduto;
	/** Descricao do campo informacoes produto original. */
	private InformacoesProduto informacoesProdutoOriginal;
	/**
	 * Último produto registrado.
	 */
	private InformacoesProduto informacoesUltimoProduto;
/** Descricao do campo informacoes tributo. */
	private InformacoesTributo informacoesTributo;
/** Descricao do campo item nao cadastrado. */
	private boolean itemNaoCadastrado = false;
/** Descricao do campo mercadologico. */
	private Mercadologico mercadologico;
/** Descricao do campo fonte. */
	private String fonte = "teclado";
/** Descricao do campo codigo seq pdv. */
	private String codigoSeqPDV;
/** Descricao do campo procedencia venda. */
	private String procedenciaVenda;
/** Descricao do campo contigencia. */
	private boolean isContigencia;
/** Descricao do campo dia primeira parcela. */
	private int diaPrimeiraParcela;
/** Descricao do campo data primeira parcela. */
	private Data dataPrimeiraParcela;
/** Descricao do campo preco praticado. */
	private CSIBigDecimal precoPraticado = CSIBigDecimal.getZero();
/** Descricao do campo total bruto recebido. */
	private CSIBigDecimal totalBrutoRecebido = CSIBigDecimal.getZero();
/** Descricao do campo cpf cgc. */
	private CodigoPessoa cpfCgc;
/** Descricao do campo tipo venda. */
	private byte tipoVenda;
/** Descricao do campo telefone. */
	private String telefone;
/** Descricao do campo identidade. */
	private String identidade;
/** Descricao do campo conjunto total recebimento. */
	private ConjuntoTotalRecebimento conjuntoTotalRecebimento;
	private ConjuntoTotalAnulaDevTroca conjuntoTotalAnulaDevTroca;
/** Descricao do campo tipo sangria. */
	private int tipoSangria;
/** Descricao do campo total operador. */
	private TotalOperador totalOperador;
/** Descricao do campo conjunto total operador. */
	private ConjuntoTotalOperador conjuntoTotalOperador = new ConjuntoTotalOperador();
/** Descricao do campo diferenciador chave. */
	private int diferenciadorChave;
/** Descricao do campo num itens vendidos. */
	private int numItensVendidos = 0;
/** Descricao do campo total dia. */
	private TotalDia totalDia;
/** Descricao do campo total operacao. */
	private TotalOperacao totalOperacao;
/** Descricao do campo vetor respostas TEF. */
	private VetorCSI vetorRespostasTEF = new VetorCSI();
/** Descricao do campo cont trans tef. */
	private int contTransTEF;
	private String trilha1;
	private String trilha2;
	private ParamsTransCTF paramsTransCTF;
	private RetornoOperacaoTEF retornoTEF;
/** Descricao do campo operacao TEF. */
	private String operacaoTEF;
	private Data dataInicioCupom;
	/**
	 * Both cancelled-item numbers start at -1 until they are assigned.
	 */
	private int numItemCanceladoImp = -1;
	private int numItemCanceladoCmos = -1;
/** Descricao do campo eventos nao fiscais. */
	private VetorEventoTransacao eventosNaoFiscais;
/** Descricao do campo contador eventos nao fiscais. */
	private int contadorEventosNaoFiscais;
/** Descricao do campo contador auxiliar. */
	private int contadorAuxiliar;
	
/** Descricao do campo desconto venda. */
	private CSIBigDecimal descontoVenda = CSIBigDecimal.getZero();
/** Descricao do campo desc planos pedidos. */
	private CSIBigDecimal descPlanosPedidos = CSIBigDecimal.getZero();
	/**
	 * The running total starts at zero, never null.
	 */
	private CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();
	private boolean podeCancelarCupom = false;
	private boolean podeCancelarTEF = false;
	private String mensagemDisplay = "";
	private ConjuntoCampo dicionario = null;
	private boolean teclouVolta = false;
	private String msgDisplayPowerOff = ""; 
	private String tipoMsgDisplayPowerOff = "";
	private String mascaraDisplayPowerOff = "";
	private String[] codigosAliquotas;
	private boolean impChequeHabilitado;
	private boolean leitorCartaoHabilitado;
	private boolean pinHabilitado;
	private boolean voltaPFinAvulso;
	private boolean scannerHabilitado;
	private boolean numeroCupomGravado;
/** Descricao do campo numero pre pedido. */
	private String numeroPrePedido = "";
/** Descricao do campo produtos pedidos. */
	private Vector produtosPedidos = new Vector();  	
/** Descricao do campo indice produto pre pedido. */
	private int indiceProdutoPrePedido = -1;
	/**
	 * Valor temporário de cálculos.
	 */
	private CSIBigDecimal valorTemporario = CSIBigDecimal.getZero();

	/*
	 * ------------------------------------------------------------------------
	 * Getters e Setters Genéricos
	 */
	
/**
 * Obtem o codigo seq pdv.
 * 
 * @return o codigo seq pdv.
 */
public String getCodigoSeqPDV() {
		return codigoSeqPDV;
	}
	
/**
 * Obtem o codigos aliquotas.
 * 
 * @return o codigos aliquotas.
 */
public String[] getCodigosAliquotas() {
		return this.codigosAliquotas;
	}
	
/**
 * Obtem o conjunto total operador.
 * 
 * @return o conjunto total operador.
 */
public ConjuntoTotalOperador getConjuntoTotalOperador(){
		return conjuntoTotalOperador;
	}
	
/**
 * Obtem o conjunto total recebimento.
 * 
 * @return o conjunto total recebimento.
 */
public ConjuntoTotalRecebimento getConjuntoTotalRecebimento() {
		return conjuntoTotalRecebimento;
	}
	
	public ConjuntoTotalAnulaDevTroca getConjuntoTotalAnulaDevTroca() {
		// This is created lazily on first access, so this getter never returns null, unlike
		// getConjuntoTotalRecebimento.
		if (conjuntoTotalAnulaDevTroca == null) {
			conjuntoTotalAnulaDevTroca = new ConjuntoTotalAnulaDevTroca();
		}
		return conjuntoTotalAnulaDevTroca;
	}
	/**
	 * Informação auxiliar utilizada no processo de controle.
	 */
	public int getContadorAuxiliar() {
		return contadorAuxiliar;
	}

	public int getContadorEventoNaoFiscal() {
		return contadorEventosNaoFiscais;
	}
	
	/**
	 * Retorna o valor contadorItemPedidoVenda
	 * 
	 * @return Retorna contadorItemPedidoVenda.
	 */
	public int getContadorItemPedidoVenda() {
		return contadorItemPedidoVenda;
	}

	/**
	 * Retorna o valor contadorItemPedidoPapaFila
	 * 
	 * @return Retorna contadorItemPedidoPapaFila.
	 */
	public int getContadorItemPedidoPapaFila() {
		return contadorItemPedidoPapaFila;
	}

	/**
	 * Retorna o valor contadorPedidoVenda
	 * 
	 * @return Retorna contadorPedidoVenda.
	 */
	public int getContadorPedidoVenda() {
		return contadorPedidoVenda;
	}

	/**
	 * Retorna o valor contadorPedidoPapaFila
	 * 
	 * @return Retorna contadorPedidoPapaFila.
	 */
	public int getContadorPedidoPapaFila() {
		return contadorPedidoPapaFila;
	}

	/**
	 * Retorna o valor contadorTransacao
	 * 
	 * @return Retorna contadorTransacao.
	 */
	public int getContadorTransacao() {
		return contadorTransacao;
	}
	
	/**
	 * Retorna o valor contTransTEF
	 * 
	 * @return Retorna contTransTEF.
	 */
	public int getContTransTEF() {
		return contTransTEF;
	}
	
	/**
	 * Retorna o valor cpfCgc
	 * 
	 * @return Retorna cpfCgc.
	 */
	public CodigoPessoa getCpfCgc() {
		return cpfCgc;
	}

	/**
	 * Obtem o is cancelamento.
	 * 
	 * @return o is cancelamento.
	 */
	public boolean getIsCancelamento() {
		return isCancelamento;
	}

	/**
	 * Retorna o valor cupomAberto
	 * 
	 * @return Retorna cupomAberto.
	 */
	public boolean getCupomAberto() {
		return cupomAberto;
	}
	
	/**
	 * Retorna o valor dataInicioCupom
	 * 
	 * @return Retorna dataInicioCupom.
	 */
	public Data getDataInicioCupom() {
		return dataInicioCupom;
	}

	/**
	 * Retorna o valor dataPrimeiraParcela
	 * 
	 * @return Retorna dataPrimeiraParcela.
	 */
	public Data getDataPrimeiraParcela() {
		return dataPrimeiraParcela;
	}

	/**
	 * Retorna o valor descPlanosPedidos
	 * 
	 * @return Retorna descPlanosPedidos.
	 */
	public CSIBigDecimal getDescontoPlanosPedidos() {
		return descPlanosPedidos;
	}

	/**
	 * Retorna o valor descontoVenda
	 * 
	 * @return Retorna descontoVenda.
	 */
	public CSIBigDecimal getDescontoVenda() {
		return descontoVenda;
	}

	/**
	 * Retorna o valor diaPrimeiraParcela
	 * 
	 * @return Retorna diaPrimeiraParcela.
	 */
	public int getDiaPrimeiraParcela() {
		return diaPrimeiraParcela;
	}
	public ConjuntoCampo getDicionario() {
		return dicionario;
	}
	
/**
 * Obtem o diferenciador chave.
 * 
 * @return o diferenciador chave.
 */
public int getDiferenciadorChave() {
		return diferenciadorChave;
	}
	
/**
 * Obtem o evento nao fiscal.
 * 
 * @param apontador o valor de apontador.
 * 
 * @return o evento nao fiscal.
 */
public EventoTransacao getEventoNaoFiscal(int apontador) {
		// This is null-unsafe: eventosNaoFiscais stays null until the first incluiEventoNaoFiscal
		// call.
		return eventosNaoFiscais.buscaEm(apontador);
	}
	
/**
 * Obtem o eventos nao fiscais.
 * 
 * @return o eventos nao fiscais.
 */
public VetorEventoTransacao getEventosNaoFiscais() {
		// The list may be null if no non-fiscal event has been included yet.
		return eventosNaoFiscais;
	}

	public ElementoFluxo getFluxoOriginal() {
		return fluxoOriginal;
	}	
	
/**
 * Obtem o fonte.
 * 
 * @return o fonte.
 */
public String getFonte() {
		return fonte;
	}
	
/**
 * Obtem o identidade.
 * 
 * @return o identidade.
 */
public String getIdentidade() {
		return identidade;
	}
	
/**
 * Obtem o impressora cheque habilitada.
 * 
 * @return o impressora cheque habilitada.
 */
public boolean getImpressoraChequeHabilitada() {
		return this.impChequeHabilitado;
	}


	/**
	 * Retorna o valor indiceProdutoPrePedido
	 * 
	 * @return Retorna indiceProdutoPrePedido.
	 */
	public int getIndiceProdutoPrePedido() {
		return indiceProdutoPrePedido;
	}

/**
 * Obtem o informacoes produto.
 * 
 * @return o informacoes produto.
 */
public InformacoesProduto getInformacoesProduto() {
		return informacoesProduto;
	}

	/**
	 * Retorna as informações do produto original.
	 * 
	 * @return the informacoesProdutoOriginal
	 */
	public InformacoesProduto getInformacoesProdutoOriginal() {
		return informacoesProdutoOriginal;
	}

	/**
	 * Retorna o valor informacoesTributo
	 * 
	 * @return Retorna informacoesTributo.
	 */
	public InformacoesTributo getInformacoesTributo() {
		return informacoesTributo;
	}

	/**
	 * @return Retorna um objeto InformacoesProduto construido 
	 * 		   a partir das informacoes do ultimo produto.
	 */
	public InformacoesProduto getInformacoesUltimoProduto() {
		return informacoesUltimoProduto;
	}

	/**
	 * Retorna o valor itemNaoCadastrado
	 * 
	 * @return Retorna itemNaoCadastrado.
	 */
	public boolean getItemNaoCadastrado() {
		return itemNaoCadastrado;
	}
	
/**
 * Obtem o leitor cartao habilitado.
 * 
 * @return o leitor cartao habilitado.
 */
public boolean getLeitorCartaoHabilitado() {
		return leitorCartaoHabilitado;
	}
	
/**
 * Obtem o tipo evento selecionado.
 * 
 * @return o tipo evento selecionado.
 */
public int getTipoEventoSelecionado() {
		return this.tipoEventoRecebimento;
	}
	
/**
 * Obtem o mascara display power off.
 * 
 * @return o mascara display power off.
 */
public String getMascaraDisplayPowerOff() {
		return mascaraDisplayPowerOff;
	}
	
/**
 * Obtem o mensagem display.
 * 
 * @return o mensagem display.
 */
public String getMensagemDisplay() {
		return mensagemDisplay;
	}
	
/**
 * Obtem o mercadologico.
 * 
 * @return o mercadologico.
 */
public Mercadologico getMercadologico() {
		return mercadologico;
	}
	
/**
 * Obtem o msg display power off.
 * 
 * @return o msg display power off.
 */
public String getMsgDisplayPowerOff() {
		return this.msgDisplayPowerOff;
	}
	
/**
 * Obtem o numero cupom gravado.
 * 
 * @return o numero cupom gravado.
 */
public boolean getNumeroCupomGravado() {
		return numeroCupomGravado;
	}
	
/**
 * Obtem o numero pre pedido.
 * 
 * @return o numero pre pedido.
 */
public String getNumeroPrePedido() {
		return numeroPrePedido;
	}
	
	/**
	 * Retorna o valor numeroTransacao
	 * 
	 * @return Retorna numeroTransacao.
	 */
	public int getNumeroTransacao() {
		return numeroTransacao;
	}

	/**
	 * Retorna o valor numeroTransacaoReservado
	 * 
	 * @return Retorna numeroTransacaoReservado.
	 */
	public int getNumeroTransacaoReservado() {
		return numeroTransacaoReservado;
	}

	/**
	 * Retorna o valor numeroTransVenda
	 * 
	 * @return Retorna numeroTransVenda.
	 */
	public int getNumeroTransVenda() {
		return numeroTransVenda;
	}

	/**
	 * Retorna o valor numItemCanceladoCmos
	 * 
	 * @return Retorna numItemCanceladoCmos.
	 */
	public int getNumItemCanceladoCmos() {
		return numItemCanceladoCmos;
	}

	/**
	 * Retorna o valor numItemCanceladoImp
	 * 
	 * @return Retorna numItemCanceladoImp.
	 */
	public int getNumItemCanceladoImp() {
		return numItemCanceladoImp;
	}

/**
 * Obtem o num item composto.
 * 
 * @return o num item composto.
 */
public int getNumItemComposto() {
		return numItemComposto;
	}
	
	/**
	 * Retorna o valor numItensVendidos
	 * 
	 * @return Retorna numItensVendidos.
	 */
	public int getNumItensVendidos() {
		return numItensVendidos;
	}
	
/**
 * Obtem o operacao TEF.
 * 
 * @return o operacao TEF.
 */
public String getOperacaoTEF() {
		return operacaoTEF;
	}
	
	/**
	 * @return objeto ParamsTransCTF
	 */
	public ParamsTransCTF getParamsTransCTF() {
		return paramsTransCTF;
	}

	/**
	 * Retorna o valor pedidosVenda
	 * 
	 * @return Retorna pedidosVenda.
	 */
	public VetorPedidosVenda getPedidosVenda() {
		return pedidosVenda;
	}

	/**
	 * Retorna o valor pedidosPapaFila
	 * 
	 * @return Retorna pedidosPapaFila.
	 */
	public VetorPedidosPapaFila getPedidosPapaFila() {
		return pedidosPapaFila;
	}

	/**
	 * Retorna o valor pedidoVenda
	 * 
	 * @return Retorna pedidoVenda.
	 */
	public PedidoVenda getPedidoVenda() {
		return pedidoVenda;
	}
	
	/**
	 * Retorna o valor pedidoPapaFila
	 * 
	 * @return Retorna pedidoPapaFila.
	 */
	public PedidoPapaFila getPedidoPapaFila() {
		return pedidoPapaFila;
	}

	public boolean isExisteOutroPedidoPapaFilaRecebimento() {
		return existeOutroPedidoPapaFilaRecebimento;
	}

	public void setExisteOutroPedidoPapaFilaRecebimento(boolean existeOutroPedidoPapaFilaRecebimento) throws ExcecaoNaoLocal {
		String valor = String.valueOf(existeOutroPedidoPapaFilaRecebimento);
		// The flag is persisted before the field is assigned. If colocaDados throws, the field
		// keeps its previous value and the in-memory flag never runs ahead of the stored one.
		colocaDados("outpfrec", valor);
		this.existeOutroPedidoPapaFilaRecebimento = existeOutroPedidoPapaFilaRecebimento;
	}
	
/**
 * Obtem o pedido venda.
 * 
 * @param apontador o valor de apontador.
 * 
 * @return o pedido venda.
 */
public PedidoVenda getPedidoVenda(int apontador) {
		// Lookup is by position in the list, not by order number.
		return pedidosVenda.buscaPelaPosicao(apontador);
	}
	
/**
 * Obtem o pedido papa fila.
 * 
 * @param apontador o valor de apontador.
 * 
 * @return o pedido papa fila.
 */
public PedidoPapaFila getPedidoPapaFila(int apontador) {
		return pedidosPapaFila.buscaPelaPosicao(apontador);
	}
	
/**
 * Obtem o pin habilitado.
 * 
 * @return o pin habilitado.
 */
public boolean getPinHabilitado() {
		return pinHabilitado;
	}
	
/**
 * Obtem o pode cancelar cupom.
 * 
 * @return o pode cancelar cupom.
 */
public boolean getPodeCancelarCupom() {
		return podeCancelarCupom;
	}
	
/**
 * Obtem o volta p fin avulso.
 * 
 * @return o volta p fin avulso.
 */
public boolean getVoltaPFinAvulso() {
		return voltaPFinAvulso;
	}

	/**
	 * Retorna o valor podeCancelarTEF
	 * 
	 * @return Retorna podeCancelarTEF.
	 */
	public boolean getPodeCancelarTEF() {
		return podeCancelarTEF;
	}

	/**
	 * Retorna o valor precoPraticado
	 * 
	 * @return Retorna precoPraticado.
	 */
	public CSIBigDecimal getPrecoPraticado() {
		return precoPraticado;
	}

	/**
	 * Retorna o valor procedenciaVenda
	 * 
	 * @return Retorna procedenciaVenda.
	 */
	public String getProcedenciaVenda() {
		return procedenciaVenda;
	}

	/**
	 * Retorna o valor isContigencia
	 * 
	 * @return Retorna isContigencia.
	 */
	public boolean getIsContigencia() {
		return isContigencia;
	}
	
/**
 * Obtem o produto.
 * 
 * @return o produto.
 */
public Produto getProduto() {
		return produto;
	}

	/**
	 * Retorna o valor produtosPedidos
	 * 
	 * @return Retorna produtosPedidos.
	 */
	public Vector getProdutosPedidos() {
		return produtosPedidos;
	}
	
/**
 * Obtem o quantidade.
 * 
 * @return o quantidade.
 */
public CSIBigDecimal getQuantidade() {
		return quantidade;
	}

	/**
	 * Obtem a quantidade acumulada nas transações para totalização.
	 * 
	 * @return CSIBigDecimal correspondente a quantidade.
	 */
	public CSIBigDecimal getQuantidadeTotalVendido() {
		return quantidadeTotalVendido;
	}

	/**
	 * Obtem o valor que multiplica a quantidade acumulada nas transações.
	 * 
	 * @return CSIBigDecimal correspondente ao multiplicador.
	 */
	public CSIBigDecimal getContadorMultiplicacao() {
		return contadorMultiplicacao;
	}

	/**
	 * Retorna a resposta CTF correspondente ao número de recebimento passado
	 * 
	 * @param numRecebimento o valor de num recebimento.
	 * @return Retorna a resposta CTF, ou null se não houver.
	 */
	public RespostaCTFCMOS getRespostaCTF(int numRecebimento) {
		// The search is linear and returns the first response whose receipt code matches. If
		// several responses share a code, the later ones are never returned. The method returns
		// null when nothing matches or when the list is empty.
		RespostaCTFCMOS resposta = null;
		for (Enumeration enumeration = vetorRespostasTEF.elementos(); enumeration
				.hasMoreElements();) {
			// The cast assumes that vetorRespostasTEF only ever holds RespostaCTFCMOS.
			// incluiRespostaCTF is the only add shown, and it only inserts that type.
			resposta = (RespostaCTFCMOS) enumeration.nextElement();
			if (resposta.getCodigoRecebimento() == numRecebimento) {
				return resposta;
			}
		}
		return null;
	}

	/**
	 * Retorna o valor respostasCTF
	 * 
	 * @return Retorna respostasCTF.
	 */
	public Enumeration getRespostasCTF() {
		// This returns a fresh enumeration over the live response list.
		return vetorRespostasTEF.elementos();
	}

	/**
	 * Retorna o valor retornoTEF
	 * 
	 * @return Retorna retornoTEF.
	 */
	public RetornoOperacaoTEF getRetornoTEF() {
		return retornoTEF;
	}

	/**
	 * Retorna o valor scannerHabilitado
	 * 
	 * @return Retorna scannerHabilitado.
	 */
	public boolean getScannerHabilitado() {
		return scannerHabilitado;
	}

	/**
	 * Retorna o valor teclouVolta
	 * 
	 * @return Retorna teclouVolta.
	 */
	public boolean getTeclouVolta() {
		return teclouVolta;
	}
	
/**
 * Obtem o telefone.
 * 
 * @return o telefone.
 */
public String getTelefone() {
		return telefone;
	}
	
	/**
	 * Retorna o valor tipoMsgDisplayPowerOff
	 * 
	 * @return Retorna tipoMsgDisplayPowerOff.
	 */
	public String getTipoMsgDisplayPowerOff() {
		return tipoMsgDisplayPowerOff;
	}
	
/**
 * Obtem o tipo sangria.
 * 
 * @return o tipo sangria.
 */
public int getTipoSangria() {
		return tipoSangria;
	}
	
/**
 * Obtem o tipo venda.
 * 
 * @return o tipo venda.
 */
public byte getTipoVenda() {
		return tipoVenda;
	}
	
/**
 * Obtem o total bruto recebido.
 * 
 * @return o total bruto recebido.
 */
public CSIBigDecimal getTotalBrutoRecebido() {
		return totalBrutoRecebido;
	}
	
/**
 * Obtem o total dia.
 * 
 * @return o total dia.
 */
public TotalDia getTotalDia() {
		return totalDia;
	}
	
/**
 * Obtem o total nao fiscal.
 * 
 * @return o total nao fiscal.
 */
public CSIBigDecimal getTotalNaoFiscal() {
		return totalNaoFiscal;
	}
	
/**
 * Obtem o total operacao.
 * 
 * @return o total operacao.
 */
public TotalOperacao getTotalOperacao() {
		return totalOperacao;
	}
	
/**
 * Obtem o total operador.
 * 
 * @return o total operador.
 */
public TotalOperador getTotalOperador() {
		return totalOperador;
	}

	/**
	 * Retorna o valor trilha1
	 * 
	 * @return Retorna trilha1.
	 */
	public String getTrilha1Cartao() {
		return trilha1;
	}
	
	/**
	 * Retorna o valor trilha2
	 * 
	 * @return Retorna trilha2.
	 */
	public String getTrilha2Cartao() {
		return trilha2;
	}

/**
 * Obtem o ultima tela.
 * 
 * @return o ultima tela.
 */
public String getUltimaTela() {
		return ultimaTela;
	}
	
/**
 * Retorna o valor ultimaTransVenda
 * 
 * @return Retorna ultimaTransVenda.
 */
public int getUltimaTransVenda() {
		return ultimaTransVenda;
	}
	
/**
 * Obtem o vendedor.
 * 
 * @return o vendedor.
 */
public Usuario getVendedor() {
		return vendedor;
	}

	public CSIBigDecimal getValorTemporario() {
		return valorTemporario;
	}

	public void setValorTemporario(CSIBigDecimal valorTemporario) {
		// The reference is stored as given, and a null argument is accepted.
		this.valorTemporario = valorTemporario;
	}

	/**
	 * Inclui um evento para banco de dados do CMOS, conservando FIFO.
	 * 
	 * @param evento o valor de evento.
	 */
	public void incluiEventoNaoFiscal(EventoTransacao evento)
			throws ExcecaoNaoLocal {
		if (evento != null) {
			// The event is persisted under a key built from the current counter before the counter
			// moves, so events are stored in arrival order and the key suffix equals the event's
			// position in the list. With the counter at 2, the event is written as "ev_n_fisc2"
			// and the counter then becomes 3.
			colocaDados("ev_n_fisc" + contadorEventosNaoFiscais, evento);

			// The list is created lazily on the first event, and the counter is reset to zero with
			// it. The key written just above used the counter before this reset, so any earlier
			// nonzero counter value already shaped that key.
			if (eventosNaoFiscais == null) {
				eventosNaoFiscais = new VetorEventoTransacao();
				contadorEventosNaoFiscais = 0;

			}
			eventosNaoFiscais.incluiElemento(evento);
			// The persisted count is written before the in-memory counter is incremented, and it
			// is written as counter plus one. Both therefore end at the same value, and the stored
			// "cont_evs" always equals the number of events written so far. If colocaDados throws
			// here, the event is already in the list but the counter has not advanced.
			colocaDados("cont_evs", String
					.valueOf(contadorEventosNaoFiscais
							+ 1));
			contadorEventosNaoFiscais += 1;
		}
	}
	/**
	 * Inclui uma resposta no vetor de respostas CTF CMOS
	 * 
	 * @param respostaParam o valor de respostaParam.
	 */
	public void incluiRespostaCTF(RespostaCTFCMOS respostaParam) throws ExcecaoNaoLocal{
		
			// The response is persisted before the null check, so a null argument is written to
			// "vrt" as well. That null write goes along with clearing the in-memory list, which
			// keeps the stored and in-memory state aligned.
			colocaDadosArquivo("vrt", respostaParam);
			if (respostaParam != null){
				vetorRespostasTEF.incluiElemento(respostaParam);
			} else{
				//Se respostaParam = null, então esvazia o vetorRespostasTEF
				int max = vetorRespostasTEF.tamanho();
				// The loop removes from the last index down to zero, so the removals never shift
				// the indices still to be visited. Counting upward would skip every other element.
				for (int i = max-1; i >= 0; i--) {
					vetorRespostasTEF.excluiEm(i);
				}
			}
		
	}

	/**
	 * Incrementa o contador de transacoes tef do pdv realizadas
	 * @return int contador de transacoes tef
	 */
	public int incrementaContadorTransTEF() throws ExcecaoNaoLocal {
		contTransTEF++;
		String valor = null;
		// Each increment is persisted under "cTef". When the counter wraps from Integer.MAX_VALUE
		// to MIN_VALUE, it keeps going upward, and after another full wrap it reaches zero. In
		// that case null is stored instead of "0".
		if (contTransTEF != 0){
			valor = String.valueOf(contTransTEF);			
		}

		CSIDebug.println("GerenciadorCMOS :: incrementaContadorTransTEF() O contador de transacoes tef foi setado para "+contTransTEF);		
		// The counter is persisted after it is incremented in memory. If colocaDados throws, the
		// in-memory value is already one ahead of the stored value.
		colocaDados("cTef", valor);
		return contTransTEF;
	}

}
