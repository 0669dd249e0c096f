package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.devices.ExcecaoCMOSCheia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.VetorEventoTransacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.pos.ProdutoPrePedido;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps point-of-sale state mirrored to CMOS through colocaDados, and keeps it in memory too, so
 * the getters can answer without reading the store back.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {
	private AutorizacaoUsuario autorizacaoUsuario;
	private AutorizacaoUsuario autorizacaoUsuarioEntradaOperador;
	private String ultimaTela = "operacao";
	private ElementoFluxo fluxoOriginal = null;
	private int numItemComposto;
	
	/**
	 * O cartao de fidelizacao sera salvo aqui para repeti-lo em todos os produtos
	 * de um pedido de venda
	 */
	private String cartaoFidelizacao = "";
	
	private Produto produto;
	private Usuario vendedor;
	private PedidoVenda pedidoVenda;
	private VetorPedidosVenda pedidosVenda;
	private int contadorPedidoVenda;
	private int contadorItemPedidoVenda;
	private boolean cupomAberto = false;
	/**
	 * These counters are static, so every GerenciadorCMOS instance in the JVM shares them.
	 */
	private static int ultimaTransVenda = -1, numeroTransVenda = 0, numeroTransacao = 0;
	private int contadorTransacao;
	private CSIBigDecimal quantidade = CSIBigDecimal.getZero();
	private InformacoesProduto informacoesProduto;
	private InformacoesProduto informacoesUltimoProduto;
	private InformacoesTributo informacoesTributo;
	private boolean itemNaoCadastrado = false;
	private Mercadologico mercadologico;
	private String fonte = "teclado";
	private String codigoProduto;
	private String procedenciaVenda;
	private int diaPrimeiraParcela;
	private Data dataPrimeiraParcela;
	private CSIBigDecimal precoPraticado = CSIBigDecimal.getZero();
	private CSIBigDecimal totalBrutoRecebido = CSIBigDecimal.getZero();
	private CodigoPessoa cpfCgc;
	private byte tipoVenda;
	private String telefone;
	private String identidade;
	private boolean existeDados = false;
	private boolean emProcesamentoRecebimento = false;
	private ConjuntoTotalRecebimento conjuntoTotalRecebimento;
	private int tipoSangria;
	private TotalOperador totalOperador;
	private ConjuntoTotalOperador conjuntoTotalOperador = new ConjuntoTotalOperador();
	private int diferenciadorChave;
	private int numItensVendidos = 0;
	private TotalDia totalDia;
	private TotalOperacao totalOperacao;
	private VetorCSI vetorRespostasTEF = new VetorCSI();
	private int contTransTEF;
	private String trilha1, trilha2;
	private ParamsTransCTF paramsTransCTF;
	private RetornoOperacaoTEF retornoTEF;
	private String operacaoTEF;
	private int apontadorPedido;
	private int apontadorPagamentoPedido;
	private Data dataInicioCupom;
	/**
	 * -1 means no item has been cancelled.
	 */
	private int numItemCanceladoImp = -1;
	private int numItemCanceladoCmos = -1;
	private int apontadorDadosRecebimento;
	private VetorEventoTransacao eventosNaoFiscais;
	private int contadorEventosNaoFiscais;
	private int contadorAuxiliar;
	private CSIBigDecimal descontoVenda = CSIBigDecimal.getZero();
	private CSIBigDecimal descPlanosPedidos = CSIBigDecimal.getZero();
	private CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();
	private boolean podeCancelarCupom,podeCancelarTEF = false;
	private String mensagemDisplay = "";
	private ChaveTransacao chaveTransVendaCanc;
	private ConjuntoCampo dicionario = null;
	private boolean teclouVolta = false;
	private String msgDisplayPowerOff = "";
	private String tipoMsgDisplayPowerOff = "";
	private String mascaraDisplayPowerOff = "";
	private String[] codigosAliquotas;
	private boolean impChequeHabilitado, leitorCartaoHabilitado, pinHabilitado, scannerHabilitado, numeroCupomGravado;
	private String numeroPrePedido = "";
	private Vector produtosPedidos = new Vector();
	/**
	 * -1 means no pre-order product has been selected.
	 */
	private int indiceProdutoPrePedido = -1;
	private int defineFluxoRetornoIdClienteCrediario = -1;
		
	

	/************************************************************************************/
	/* Metodos utilitarios                                                              */
	/************************************************************************************/
	public void commitTransaction() throws ExcecaoNaoLocal {
		if (!operacaoDePagamento())
		{
			try
			{
				super.commitTransaction();
			}
			catch (ExcecaoNaoLocal e)
			{
				// Only a full CMOS gets a retry. Any other cause is rethrown unchanged.
				if (e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia) {
					// CMOS cheia: atualiza eventos e recebimentos e tenta novamente
					atualizaEventos();
					atualizaRecebimentos();
					
					super.commitTransaction();					
				} else
					throw e;
			} //fim catch
		}
		else
		{
			// Payment operations never take the plain commit path or the full-CMOS retry above.
			commitTransactionPagamento();
		}
	}

	/**
	 * Transforma o String recebido em um objeto do tipo ProdutoPrePedido
	 * @param produtoString
	 * @param inter
	 * @return ProdutoPrePedido
	 * @throws ExcecaoDadoInvalido
	 */
	private ProdutoPrePedido criaProdutoPrePedido(String produtoString, ParametrosInternacionalizacao inter) throws ExcecaoDadoInvalido {
		
		ProdutoPrePedido produto = new ProdutoPrePedido();
		int posicao =  0;
		String str = null;
		CSIBigDecimal num = null;
		int tipo = 0;
		String mascaraDefault;
		
		if (produtoString != null) {
			// Codigo de Automacao
			produto.setCodigoAutomacao(produtoString.substring(posicao,posicao+13));
			posicao += 13;
			
			// Quantidade			
			mascaraDefault = inter.getPadraoNumero();
			// The quantity field uses its own mask. The caller's number pattern is put back right
			// after parsing, but only if parsing does not throw. An exception from stringToNumero
			// leaves inter set to this mask.
			inter.setPadraoNumero("Z.ZZ9,999");
			str = produtoString.substring(posicao,posicao+9);
			num = inter.stringToNumero(str);
			num = inter.reduzPotenciaNum(num);
			inter.setPadraoNumero(mascaraDefault);
			produto.setQuantidade(num);
			posicao += 9;
						
			// Valor
			str = produtoString.substring(posicao,posicao+13);
			// The price is parsed with whatever number pattern inter already had from the caller,
			// not with the quantity mask.
			num = inter.stringToNumero(str);
			num = inter.reduzPotenciaNum(num);
			produto.setPrecoVenda(num);
			posicao += 13;		
			
			
			// Tipo de Entrega
			tipo = Integer.parseInt(produtoString.substring(posicao,posicao+1));
			produto.setTipoEntrega(tipo);
			posicao += 1;
			
			
			// Descricao do Produto
			produto.setDescricao(produtoString.substring(posicao,posicao+40));
			posicao += 40;
			
			
			// Vendedor
			produto.setVendedor(produtoString.substring(posicao,posicao+8));
			
			
		}		
		return produto;
	}
	
	
	/**
	 * Decrementa o contador de transacoes TEF.<br>
	 * 
	 * @exception ExcecaoNaoLocal
	 */
	public void decrementaContadorTransTEF() throws ExcecaoNaoLocal {
		
		String valor = null;
		
		 
		// Never goes below zero. Decrementing at zero leaves the counter at zero.
		if ( contTransTEF > 0 ){
			contTransTEF--;
		}
		else{
			contTransTEF = 0;
		}
		// At zero, null is stored under "cTef" in place of the text "0".
		// incrementaContadorTransTEF follows the same rule.
		if ( contTransTEF != 0 ){
			valor = String.valueOf(contTransTEF);
		}
		CSIDebug.println("GerenciadorCMOS :: decrementaContadorTransTEF() O contador de transacoes tef foi setado para " + contTransTEF);
		colocaDados("cTef", valor);
	}
	public boolean emProcessamentoRecebimento() {
        return this.emProcesamentoRecebimento;
    }
    public void emProcessamentoRecebimento(boolean emProcessamentoRecebimento) throws ExcecaoNaoLocal {
        // The flag goes to CMOS before the field changes. If colocaDados throws, the field keeps
        // its old value and memory still matches what was last stored.
        this.colocaDados("PROC_REC??",(Boolean)new Boolean(emProcessamentoRecebimento));
		this.emProcesamentoRecebimento = emProcessamentoRecebimento;
    }
	
	/**
	 * Remover pedido de Venda<br>
	 * 
	 * @param pedido PedidoVenda
	 * @exception ExcecaoNaoLocal
	 */
	public void excluiPedidoVenda(PedidoVenda pedido) throws ExcecaoNaoLocal {
		
		// Removal depends on the CMOS key only. If the order is not in CMOS, the in-memory list
		// and the counter stay as they are.
		if (cmos.existeDado("pedvenda" + pedido.getNumeroPedido() )) 
		{
			cmos.removeDados("pedvenda" + pedido.getNumeroPedido() );
			pedidosVenda.excluiElemento(pedido);
			// The counter drops by one for each order removed, so it follows the number of stored
			// "pedvenda" keys.
			contadorPedidoVenda--;
		}

	}

	/**
	 * Exclui o ultimo recebimento<br>
	 * 
	 * @exception ExcecaoNaoLocal
	 */
	
	public void excluiRecebimento() throws ExcecaoNaoLocal {
		// Entries are 0-based in conjRecebimento, while the files are named from the count. With 3
		// receipts, entry 2 and file "rc3" are removed and the count becomes 2. With a count of 0,
		// this asks for index -1.
		conjRecebimento.excluiEm(getNumRecebimento() - 1);
		apagaArquivo("rc" + getNumRecebimento());
		setNumRecebimento(getNumRecebimento() - 1);
	}
    public boolean existeDadosRecebimento() {
        return existeDados;
    }
    public void existeDadosRecebimento(boolean existeDados) throws ExcecaoNaoLocal {
        // Same order as emProcessamentoRecebimento: store first, then set the field, so a failed
        // write leaves both as they were.
        this.colocaDados("DADOS?",(Boolean)new Boolean(existeDados));
        this.existeDados = existeDados;
	}
	
	/**
	 * @return apontadorDadosRecebimento
	 */
	public int getApontadorDadosRecebimento() {
		return apontadorDadosRecebimento;
	}

	/**
	 * @return int
	 */
	public int getDefinicaoFluxoIdClienteCrediario() {
			return defineFluxoRetornoIdClienteCrediario;
	}

	/**
	 * @param newValor
	 */
	public void setDefinicaoFluxoIdClienteCrediario(int newValor) {
			defineFluxoRetornoIdClienteCrediario = newValor;
	}
	
	

	/**
	 * @return int
	 */
	public int getApontadorPagamentoPedido() {
		return apontadorPagamentoPedido;
	}
	/**
	 * @return int
	 */
	public int getApontadorPedido() {
		return apontadorPedido;
	}

	/**
	 * @return AutorizacaoUsuario
	 */
	public AutorizacaoUsuario getAutorizacaoUsuario() {
		return autorizacaoUsuario;
	}

	/**
	 * @return AutorizacaoUsuario
	 */
	public AutorizacaoUsuario getAutorizacaoUsuarioEntradaOperador() {
		return autorizacaoUsuarioEntradaOperador;
	}

	/**
	 * Fornece o Cartao de Fidelizacao<br>
	 * 
	 * @return Retorna o cartaoFidelizacao.
	 */
	public String getCartaoFidelizacao() {
		return cartaoFidelizacao;
	}
	/**
	 * @return ChaveTransacao
	 */
	public ChaveTransacao getChaveTransVendaCanc() {
		return chaveTransVendaCanc;
	}

	/**
	 * @return codigoProduto
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}
	
	/**
	 * Fornece os codigos aliquotas<br>
	 * 
	 * @return String[]
	 */
	public String[] getCodigosAliquotas(){
		return this.codigosAliquotas;
	}

	/**
	 * @return ConjuntoTotalOperador
	 */
	public ConjuntoTotalOperador getConjuntoTotalOperador() {
		return conjuntoTotalOperador;
	}

	/**
	 * @return ConjuntoTotalRecebimento
	 */
	public ConjuntoTotalRecebimento getConjuntoTotalRecebimento() {
		return conjuntoTotalRecebimento;
	}

	/**
	 * @return contadorAuxiliar
	 */
	 
	public int getContadorAuxiliar() {
		return contadorAuxiliar;
	}
	
	/**
	 * @return contadorEventosNaoFiscais
	 */
	public int getContadorEventoNaoFiscal() {
		return contadorEventosNaoFiscais;
	}

	/**
	 * @return int
	 */
	public int getContadorItemPedidoVenda() {
		return contadorItemPedidoVenda;
	}

	/**
	 * @return int
	 */
	public int getContadorPedidoVenda() {
		return contadorPedidoVenda;
	}

	/**
	 * @return contadorTransacao
	 */
	public int getContadorTransacao() {
		return contadorTransacao;
	}

	/**
	 * @return contTransTEF
	 */
	public int getContTransTEF() {
		return contTransTEF;
	}
	/**
	 * @return CodigoPessoa
	 */
	public CodigoPessoa getCpfCgc() {
		return cpfCgc;
	}
	/**
	 * @return boolean
	 */
	public boolean getCupomAberto() {
		return cupomAberto;
	}
	/**
	 * @return Data
	 */
	public Data getDataInicioCupom() {
		return dataInicioCupom;
	}
	/**
	 * @return Data
	 */
	public Data getDataPrimeiraParcela() {
		return dataPrimeiraParcela;
	}
	/**
	 * @return descontoPlanosPedidos
	 */
	public CSIBigDecimal getDescontoPlanosPedidos() {
		return descPlanosPedidos;
	}
	/**
	 * @return descontoVenda
	 */
	public CSIBigDecimal getDescontoVenda() {
		return descontoVenda;
	}
	/**
	 * @return int
	 */
	public int getDiaPrimeiraParcela() {
		return diaPrimeiraParcela;
	}
	/**
	 * @return ConjuntoCampo
	 */
	public ConjuntoCampo getDicionario() {
		return dicionario;
	}
	/**
	 * @return diferenciadorChave
	 */
	public int getDiferenciadorChave() {
		return diferenciadorChave;
	}

	/**
	 * @return eventoNaoFiscal
	 */
	public EventoTransacao getEventoNaoFiscal(int apontador)
	{
		// apontador is a position in eventosNaoFiscais. The list is null until the first
		// incluiEventoNaoFiscal, so calling this before then throws NullPointerException.
		return eventosNaoFiscais.buscaEm(apontador);
	}

	/**
	 * @return eventosNaoFiscais
	 */
	public VetorEventoTransacao getEventosNaoFiscais() {
		return eventosNaoFiscais;
	}

	/**
	 * @return fluxoOriginal
	 */
	public ElementoFluxo getFluxoOriginal() {
		return fluxoOriginal;
	}

	/**
	 * @return fonte
	 */
	public String getFonte() {
		return fonte;
	}
	/**
	 * @return String
	 */
	public String getIdentidade() {
		return identidade;
	}
	/**
	 * Informa se a impressora de cheque esta habilitada<br>
	 * 
	 * @return boolean
	 */
	public boolean getImpressoraChequeHabilitada(){
		return this.impChequeHabilitado;
	}
	/**
	 * @return indiceProdutoPrePedido
	 */
	public int getIndiceProdutoPrePedido() {
		return indiceProdutoPrePedido;
	}
		
	/**
	 * @return informacoesProduto
	 */
	public InformacoesProduto getInformacoesProduto() {
		return informacoesProduto;
	}

	/**
	 * Fornece as informacoes Tributarias de um Produto<br>
	 * 
	 * @return Retorna o informacoesTributo.
	 */
	public InformacoesTributo getInformacoesTributo() {
		return informacoesTributo;
	}

	/**
	 * @return informacoesUltimoProduto
	 */
	public InformacoesProduto getInformacoesUltimoProduto() {
		return informacoesUltimoProduto;
	}
	
	/**
	 * @return boolean
	 */
	public boolean getItemNaoCadastrado() {
		return itemNaoCadastrado;
	}
	
	/**
	 * Informa se o leitor de cartao esta habilitado<br>
	 * 
	 * @return boolean
	 */
	public boolean getLeitorCartaoHabilitado(){
		return this.leitorCartaoHabilitado;
	}
	
	/**
	 * Fornece a mascara do diplay em power off<br>
	 * 
	 * @return String
	 */
	public String getMascaraDisplayPowerOff(){
		return this.mascaraDisplayPowerOff;
	}
	/**
	 * @return mensagemDisplay
	 */
	public String getMensagemDisplay() {
		return mensagemDisplay;
	}
	/**
	 * @return Mercadologico
	 */
	public Mercadologico getMercadologico() {
		return mercadologico;
	}

	/**
	 * Fornece o texto a ser exibido no modo power off<br>
	 * 
	 * @return String
	 */
	public String getMsgDisplayPowerOff(){
		return this.msgDisplayPowerOff;
	}

	/**
	 * @return boolean
	 */
	public boolean getNumeroCupomGravado() {
		return numeroCupomGravado;
	}

	/**
	 * @return numeroPrePedido
	 */
	public String getNumeroPrePedido() {
		return numeroPrePedido;
	}
	/**
	 * @return int
	 */
	public int getNumeroTransacao() {
		return numeroTransacao;
	}

	/**
	 * @return int
	 */
	public int getNumeroTransVenda(){
		return numeroTransVenda;
	}

	/**
	 * @return int
	 */
	public int getNumItemCanceladoCmos() {
		return numItemCanceladoCmos;
	}
	
	/**
	 * Fornece o Apontaddor para o item que foi cancelado<br>
	 * 
	 * @return int 
	 */
	public int getNumItemCanceladoImp() {
		return numItemCanceladoImp;
	}
	
	/**
	 * @return numItemComposto
	 */
	public int getNumItemComposto() {
		return numItemComposto;
	}

	/**
	 * @return numItensVendidos
	 */
	public int getNumItensVendidos() {
		return numItensVendidos;
	}

	/**
	 * @return String
	 */
	public String getOperacaoTEF() {
		return operacaoTEF;
	}

	/**
	 * @return paramsTransCTF
	 */
	public ParamsTransCTF getParamsTransCTF() {
		return paramsTransCTF;
	}
	/**
	 * @return vetorPedidosVenda
	 */
	public VetorPedidosVenda getPedidosVenda() {
		return pedidosVenda;
	}

	/**
	 * @return PedidoVenda
	 */
	public PedidoVenda getPedidoVenda() {
		return pedidoVenda;
	}

	/**
	 * @return PedidoVenda
	 */
	public PedidoVenda getPedidoVenda(int apontador) {
		// apontador is a position in pedidosVenda, not an order number.
		return  pedidosVenda.buscaPelaPosicao(apontador);
	}

	/**
	 * Fornece o estado da presenca do pinpad<br>
	 * 
	 * @return boolean
	 */
	public boolean getPinHabilitado(){
		return this.pinHabilitado;
	}

	/**
	 * @return podeCancelarCupom
	 */
	public boolean getPodeCancelarCupom() {
		return podeCancelarCupom;
	}

	/**
	 * @return podeCancelarTEF
	 */
	public boolean getPodeCancelarTEF() {
		return podeCancelarTEF;
	}

	/**
	 * @return precoPraticado
	 */
	public CSIBigDecimal getPrecoPraticado() {
		return precoPraticado;
	}
	/**
	 * @return String
	 */
	public String getProcedenciaVenda() {
		return procedenciaVenda;
	}

	/**
	 * @return Produto
	 */
	public Produto getProduto()  {
		return produto;
	}

	/**
	 * @return produtosPedidos
	 */
	public Vector getProdutosPedidos() {
		return produtosPedidos;
	}
	/**
	 * @return quantidade
	 */
	public CSIBigDecimal getQuantidade() {
		return quantidade;
	}

	/**
	 * Fornece um Resposta CTF<br>
	 * 
	 * @param numRecebimento
	 * @return a resposta do recebimento informado, ou null se nao houver
	 */
	public RespostaCTFCMOS getRespostaCTF(int numRecebimento){
		
		RespostaCTFCMOS resposta = null;
		Enumeration enumeration = vetorRespostasTEF.elementos();

		while (enumeration.hasMoreElements()) {
			resposta = (RespostaCTFCMOS) enumeration.nextElement();
		
			if(resposta.getCodigoRecebimento() == numRecebimento)
				return resposta;
		}

		return null;

	}
	/**
	 * @return Enumeration
	 */
	public Enumeration getRespostasCTF() {
		return vetorRespostasTEF.elementos();
	}

	/**
	 * @return RetornoOperacaoTEF
	 */
	public RetornoOperacaoTEF getRetornoTEF() {
		return retornoTEF;
	}
	
	/**
	 * Fornece a presenca do scanner de codigo de barras<br>
	 * 
	 * @return boolean
	 */
	public boolean getScannerHabilitado() {
		return scannerHabilitado;
	}
	
	/**
	 * @return teclouVolta
	 */
	public boolean getTeclouVolta() {
		return teclouVolta;
	}
	/**
	 * @return String
	 */
	public String getTelefone() {
		return telefone;
	}
	/**
	 * Fornece o formato da mensagem do display em power off<br>
	 * 
	 * @return String
	 */
	public String getTipoMsgDisplayPowerOff(){
		return this.tipoMsgDisplayPowerOff;
	}

	/**
	 * @return tipoSangria
	 */
	public int getTipoSangria() {
		return tipoSangria;
	}

	/**
	 * @return byte
	 */
	public byte getTipoVenda() {
		return tipoVenda;
	}

	/**
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getTotalBrutoRecebido() {
		return totalBrutoRecebido;
	}

	/**
	 * @return TotalDia
	 */
	public TotalDia getTotalDia() {
		return totalDia;
	}

	/**
	 * @return totalNaoFiscal
	 */
	public CSIBigDecimal getTotalNaoFiscal() {
		return totalNaoFiscal;
	}

	/**
	 * @return totalOperacao
	 */
	public TotalOperacao getTotalOperacao() {
		return totalOperacao;
	}

	/**
	 * @return TotalOperador
	 */
	public TotalOperador getTotalOperador() {
		return totalOperador;
	}
	
	/**
	 * @return String
	 */
	public String getTrilha1Cartao() {
		return trilha1;
	}
	/**
	 * @return String
	 */
	public String getTrilha2Cartao() {
		return trilha2;
	}
	
	
	/**
	 * @return String
	 */
	public String getUltimaTela()
	{
		return this.ultimaTela;
	}
	
	
	
	/**
	 * Fornece a Ultima Transacao de Venda<br>
	 * 
	 * @return Retorna o ultimaTransVenda.
	 */
	public int getUltimaTransVenda() {
		return ultimaTransVenda;
	}
	/**
	 * @return Usuario
	 */
	public Usuario getVendedor() {
		return vendedor;
	}

	/**
	 * Adiciona um evento de transacao nao fiscal<br>
	 * @param evento EventoTransacao
	 * @exception ExcecaoNaoLocal
	 */
	public void incluiEventoNaoFiscal(EventoTransacao evento) throws ExcecaoNaoLocal {
		if (evento != null)
		{
			// The event is stored under the current counter before the counter goes up. The first
			// event becomes "ev_n_fisc0" and "cont_evs" becomes "1", so the keys run from 0 to
			// cont_evs minus 1.
			colocaDados("ev_n_fisc" + contadorEventosNaoFiscais, evento);
			// The counter goes back to zero only when the list is created. That happens after the
			// write just above, so that first key uses whatever value the counter already had.
			if (eventosNaoFiscais == null){
				eventosNaoFiscais = new VetorEventoTransacao();
				contadorEventosNaoFiscais = 0;
			}
			eventosNaoFiscais.incluiElemento(evento);
			// The new count is stored before the in-memory counter is incremented. If colocaDados
			// throws here, the event is already in the list, but the counter has not moved.
			colocaDados("cont_evs",String.valueOf(contadorEventosNaoFiscais + 1));
			contadorEventosNaoFiscais++;
		}
	}
	
	/**
	 * Incluir um Resposta CTF<br>
	 * Com resposta null, todas as respostas guardadas sao removidas.
	 * 
	 * @param resposta RespostaCTFCMOS
	 * @exception ExcecaoNaoLocal
	 */
	public void incluiRespostaCTF(RespostaCTFCMOS resposta) throws ExcecaoNaoLocal {
		// The response, or null, is written to the "vrt" file before the in-memory list changes. A
		// failed write leaves the list untouched.
		colocaDadosArquivo("vrt", resposta);
		if (resposta == null)
		{
			int max = vetorRespostasTEF.tamanho();
			
			// Removes from the end, so the indices of the elements still to be removed never
			// shift.
			for (int i = max - 1;i >= 0;i--)
				vetorRespostasTEF.excluiEm(i);
			
			return;
		}
		else
		{
			vetorRespostasTEF.incluiElemento(resposta);
		}
	}

	/**
	 * Incrementa o contador de transacoes TEF.<br>
	 * 
	 * @return int 
	 * @exception ExcecaoNaoLocal
	 */
	public int incrementaContadorTransTEF() throws ExcecaoNaoLocal {
		String valor = null;
		contTransTEF++;
		// The check matters only if the counter wraps around to zero on overflow. In that case
		// null is stored, as in decrementaContadorTransTEF.
		if (contTransTEF != 0){
			valor = String.valueOf(contTransTEF);
		}
		CSIDebug.println("GerenciadorCMOS :: incrementaContadorTransTEF() O contador de transacoes tef foi setado para " + contTransTEF);
		colocaDados("cTef", valor);
		return contTransTEF;
	}	

}
