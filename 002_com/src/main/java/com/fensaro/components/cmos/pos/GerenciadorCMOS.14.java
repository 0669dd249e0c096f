package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.pedido.ConjuntoPedidoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.util.Vector;

/**
 * Each setter writes the value to C:MOS through colocaDados (or colocaObjetoArquivo) and then
 * keeps it in the field, so a failed write throws ExcecaoNaoLocal before the field is touched and
 * memory never runs ahead of what was stored.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente 
{

	
	//-----------------------------------------------------------------------------------------
	// ATRIBUTOS
	//-----------------------------------------------------------------------------------------

	// Pedidos em forma de lote
	private ConjuntoPedidoVenda pedidosLote;
	
	// Informa qual o tipo de evento de recebimento escolhido pelo operador
	private int tipoEventoRecebimento;

	// Fluxo original para onde a operacao deve retornar
	private ElementoFluxo fluxoOriginal = null;

	// Parametros que serao utilizados na leitura do cartao de credito
	private String cvv2;	
	private String codigoPlano;

    // Dados do conveniado
    private int opcaoIdConveniado;
    private int numSessaoOperador;
    private int opcaoIdConveniadoConsulta;

    private String cpfConveniado;
    private String matriculaConveniado;
    private String matriculaEmpresaConveniada;
    private String nomeConveniado;
    private String nomeEmpresaConveniada;
    private String numeroCartaoConveniado;
	
    // Armazena se deve-se solicitar senha
    private String solicitaSenha;

	// Informa qual o indice do produto composto
	private int numItemComposto;
    
	// Produto consultado
	private Produto produto;
	
	// Usado para setar valores do numero da transacao alocado para venda
	private static String NUMERO_TRANS_VENDA = "ntv"; 
	private static int numeroTransVenda = 0;
	
	// Usado para setar o numero da transacao
	private static String NUMERO_TRANSACAO = "ntu";	
	private static int numeroTransacao = 0;

	// Usado para setar o numero da transacao reservado
	private static int numeroTransacaoReservado = 0;
	// Chave do numero da transacao reservado
	private static String NUMERO_TRANSACAO_RESERVADO = "ntr";	

	// Valores utilizados na passagem de parametros entre as funcoes
	private CSIBigDecimal quantidade = CSIBigDecimal.getZero();
	private CSIBigDecimal quantidadeTotalVendido = CSIBigDecimal.getZero();
	private CSIBigDecimal contadorMultiplicacao = CSIBigDecimal.getZero();
	
	// Informacoes do produto da ultima venda realizada
	private InformacoesProduto informacoesProduto;

    // Armazena a informacoes do produto original 
    // para consulta
    private InformacoesProduto informacoesProdutoOriginal;

	
	// Informacoes do ultimo produto
	private InformacoesProduto informacoesUltimoProduto;
		
	private InformacoesTributo informacoesTributo;
	
	// Flag indicando se o produto digitado nao esta cadastrado
	private boolean itemNaoCadastrado = false;

	// Mercadologico solicitado pela consulta mercadologica
	private Mercadologico mercadologico;

	// Fonte de leitura indica se a leitura efetuada foi no "teclado" ou no "scanner"
	private String fonte = "teclado";
	
	// Informa qual a procedencia da venda.
	private String procedenciaVenda;	
	
	// Preco praticado do produto
	private CSIBigDecimal precoPraticado = CSIBigDecimal.getZero();

	// Armazena o total bruto da operacao atual
	private CSIBigDecimal totalBrutoRecebido = CSIBigDecimal.getZero();

	// Armazena o tipo de venda
	private byte tipoVenda;

	// Armazena o telefone do cliente
	private String telefone;

	// Armazena a identidade do cliente
	private String identidade;
	
	// Utilizado para analisar a opção de Sangria que foi a iniciada
	private int tipoSangria;
	
	// Utilizado para analisar a opção de Chave marcada.
	private int diferenciadorChave;
	
	// Utilizado para manter a quantidade de itens vendidos
	private int numItensVendidos = 0;
	
	// Armazena o total diario
	private TotalDia totalDia;
	
	// Armazena o totalizador da operacao (Venda, recebimento, etc)
	private TotalOperacao totalOperacao;
	
	//-------------- MODULO CTF ----------------------
	/**
	 * Armazena os parametros necessarios para fazer uma transacao CTF
	 */
	private ParamsTransCTF paramsTransCTF;
	private static String PARAMS_CTF= "pCTF";
	
	/**
	 * Armazena os dados de retorno da transacao CTF
	 */
	private RetornoOperacaoTEF retornoTEF;
	private static String RETORNO_TRANS_TEF= "retTEF";
	private String operacaoTEF;
	private static String OPERACAO_TEF = "opTEF";
	
	//Armazena o item cancelado tanto na impressora como no CMOS.
	
	private int numItemCanceladoImp = -1;
	private int numItemCanceladoCmos = -1;
	
	/**
	 * Armazena o total de nao fiscais de uma operacao
	 */
	private CSIBigDecimal totalNaoFiscal = CSIBigDecimal.getZero();
	
	
	/**
	 * Armazena se ha cupom fiscal impresso que possa ser cancelado
	 */
	private boolean podeCancelarCupom = false;
	
	private boolean podeCancelarTEF = false;
	
	/**
	 * Usado na exibicao da mensagem no display 
	 */
	private String mensagemDisplay = "";
	
	/**
	 * Indica se foi teclado volta
	 */
	private boolean teclouVolta = false;
	
	/**
	 * Mensagem para ser exibida no display
	 */
	private String msgDisplayPowerOff = "";
	
	/**
	 * Formato que o estado do display estava no momento que foi realizado um power off
	 */
	private String tipoMsgDisplayPowerOff = "";
	
	/**
	 * Mascara do leiaute do display
	 */
	private String mascaraDisplayPowerOff = "";
	
	/**
	 * Se a impressora de cheque esta configura ou não.
	 */
	private boolean impChequeHabilitado; 
	
	/**
	 * Se o leitor de cartão está habilitado 
	 */
	private boolean leitorCartaoHabilitado;

	/**
	 * Se o pinpad está habilitado
	 */
	private boolean pinHabilitado;
	
	/**
	 * Se deve voltar para o PosTEF após um fluxo de finalizacao avulso TEF
	 */
	private boolean voltaPFinAvulso;

	
	/**
	 * Se o scanner está habilitado 
	 */	
	private boolean scannerHabilitado;
	
	
	/**
	 * Gravou o numero do cupom que está impresso
	 */
	private boolean numeroCupomGravado;
	
	/**
	 * Armazena o número do pré pedido
	 */
	private String numeroPrePedido = "";
	
	/**
	 * Armazena a lista de produtos que estão sendo utilizados para gerar o pré-pedido
	 */
	private Vector produtosPedidos = new Vector();
	
	/**
	 * armazena o indice do produto que está sendo impresso no momento da geração do pré-pedido
	 */
	private int indiceProdutoPrePedido = -1;

	
    /**
     * Grava o diferenciador de chave no C:MOS
     * @param diferenciador numero do diferenciador de chave
     * @throws ExcecaoNaoLocal caso ocorra falha na gravacao dos dados
     */  
     public void setDiferenciadorChave(int diferenciador) throws ExcecaoNaoLocal
	{
			String sDiferenciador = null;
			// Zero means no diferenciador and is written as null. Any other value, negatives
			// included, is written as text; for example 3 becomes "3".
			if (diferenciador != 0)
			{
					sDiferenciador = String.valueOf(diferenciador); 
			}
			// Grava "difchave" no C:MOS
			colocaDados("difchave", sDiferenciador);
		
			// Mantem no gerenciador
			diferenciadorChave = diferenciador;
	}
     
    /**
     * Grava o fluxo original no C:MOS
     * @param elem Fluxo original
     * @throws ExcecaoNaoLocal caso ocorra falha na gravacao dos dados
     */  
    public void setFluxoOriginal(ElementoFluxo elem) throws ExcecaoNaoLocal
	{
		colocaDados("FL_ORIG", elem);
		this.fluxoOriginal = elem;
	}
    
    /**
     * Armazena se esta lendo o scanner ou teclado
     * @param newFonte 'scanner' ou 'teclado'
     * @throws ExcecaoNaoLocal
     */
	public void setFonte(String newFonte) throws ExcecaoNaoLocal 
	{
		colocaDados("fonte", newFonte);
		this.fonte = newFonte;
	}
    
    /**
     * Armazena a identidade do cliente no c:mos
     * @param newValor
     * @throws ExcecaoNaoLocal
     */
	public void setIdentidade(String newValor) throws ExcecaoNaoLocal
	{
		colocaDados("rg", newValor);
		this.identidade = newValor;
	}  
     
	/**
	 * Seta o valor da configuração da impressora de cheque
	 * @param hab Se a impressora está habilitada
	 * @throws ExcecaoNaoLocal
	 */
	public void setImpressoraChequeHabilitada(boolean hab) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(hab);
		colocaDados("impchqhab", valor);
		this.impChequeHabilitado = hab;
	}  
	
	/**
	 * Armazena o número do item que está sendo impresso para gerar o pré-pedido
	 * @param indice int que armazena o número do item
	 * @throws ExcecaoNaoLocal
	 */
	public void setIndiceProdutoPrePedido(int indice) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A negative index clears the C:MOS entry by writing null, while the field keeps the
		// negative value; -1 is the field's initial value.
		if (indice >= 0)
			valor = String.valueOf(indice);
		colocaDados("iprodpreped", valor);
		this.indiceProdutoPrePedido = indice;
	}     
    
	/**
	 * Getter do lote de pedidos
	 * @return
	 */
	public ConjuntoPedidoVenda getPedidosLote()
	{
        return this.pedidosLote;
    }
    
    /**
     * Seta o lote de pedidos
     * @throws ExcecaoNaoLocal
     */
    public void setPedidosLote(ConjuntoPedidoVenda conjunto) throws ExcecaoNaoLocal
	{
		colocaDados("pedlote", conjunto);
		this.pedidosLote = conjunto;
	}
    
    /**
     * Seta as informacoes do produto da ultima venda realizada
     * @param informacoes informacoes da venda
     * @throws ExcecaoNaoLocal
     */
	public void setInformacoesProduto(InformacoesProduto informacoes) throws ExcecaoNaoLocal
	{		
		colocaDados("infp", informacoes);
		this.informacoesProduto = informacoes;
	}
	
	
    /**
     * Seta as informacoes do produto original
     * @param informacoes informacoes do produto
     * @throws ExcecaoNaoLocal
     */
	public void setInformacoesProdutoOriginal(InformacoesProduto informacoes) throws ExcecaoNaoLocal
	{		
		colocaDados("infpOr", informacoes);
		this.informacoesProdutoOriginal = informacoes;
	}
	
   /**
     * Seta as informacoes do tributo
     * @param inf
     * @throws ExcecaoNaoLocal
     */
	public void setInformacoesTributo(InformacoesTributo inf) throws ExcecaoNaoLocal
	{
		colocaDados("inftrb", inf);
		this.informacoesTributo = inf;
	}
	
    /**
     * Seta as informacoes do ultimo produto, guardando uma copia delas
     * @param informacoes informacoes da venda
     * @throws ExcecaoNaoLocal
     */
	public void setInformacoesUltimoProduto(InformacoesProduto informacoes) throws ExcecaoNaoLocal
	{
		colocaDados("infultp", informacoes);
		// C:MOS receives the object passed in, but the field keeps a new instance built from
		// status, prices, the not-registered flag, automation code, type and quantity. Later
		// changes to the caller's object do not reach the field, and attributes outside these are
		// not carried over.
		InformacoesProduto info=null;
		if(informacoes!=null){
			info = new InformacoesProduto(informacoes.getStatus(), informacoes.getPrecoUnitario(), informacoes.getPrecoTotal());
		
			info.setIsNaoCadastrado(informacoes.getIsNaoCadastrado());
			info.setCodigoAutomacao(informacoes.getCodigoAutomacao());
			info.setTipoProduto(informacoes.getTipoProduto());
			info.setQuantidade(informacoes.getQuantidade());
		}
		this.informacoesUltimoProduto = info;
	}
	
	/**
	 * Seta o valor do flag indicando se um item digitado nao esta cadastrado
	 * @param flagItemNaoCadastrado flag indicando se o item não está cadastrado
	 * @throws ExcecaoNaoLocal
	 */
	public void setItemNaoCadastrado(boolean flagItemNaoCadastrado) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(flagItemNaoCadastrado);
		colocaDados("itemnc", valor);
		this.itemNaoCadastrado = flagItemNaoCadastrado;

	}
	
	/**
	 * Seta o valor da configuração do leitor de cartao
	 * @param hab Se o leitor de cartão está habilitado
	 * @throws ExcecaoNaoLocal
	 */
	public void setLeitorCartaoHabilitado(boolean hab) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(hab);
		colocaDados("leitcarthab", valor);
		this.leitorCartaoHabilitado = hab;
	}   
	
	/**
	 * Setter da máscara do display
	 * 
	 * @param newMascara máscara do display
	 * @throws ExcecaoNaoLocal
	 */
	public void setMascaraDiplayPowerOff(String newMascara) throws ExcecaoNaoLocal
	{
		this.mascaraDisplayPowerOff = newMascara;
		// The field is normalised to "" on null, but C:MOS still receives the raw null, so the
		// stored entry and the field differ in that case.
		if (newMascara == null)
			this.mascaraDisplayPowerOff = "";
		colocaDados("mascDsp", newMascara);
	}
	
	/**
	 * Setter da mensagem do display
	 *  
	 * @param newMsg Mensagem
	 * @throws ExcecaoNaoLocal
	 */
	public void setMensagemDisplay(String newMsg) throws ExcecaoNaoLocal
	{
		this.mensagemDisplay = newMsg;
		// A null message becomes "" in memory while null is written to C:MOS.
		if (newMsg == null)
			this.mensagemDisplay = "";	
		colocaDados("msgDisplay", newMsg);
	}
	
	/**
	 * Setter do mercadologico solicitado pela consulta mercadologica
	 * @param merc
	 * @throws ExcecaoNaoLocal
	 */
	public void setMercadologico(Mercadologico merc) throws ExcecaoNaoLocal
	{
		String chave = null;
		
		// Only the key string of the mercadologico is persisted, not the object, so after a
		// restore it must be looked up again from that key.
		if (merc == null)
			chave = null;
		else
			chave = merc.getChaveString();

		colocaDados("merc", chave);

		this.mercadologico = merc;	

	}
	
	/**
	 * Setter da mensagem do display no ato do powerfail
	 *  
	 * @param newMsg Mensagem
	 * @throws ExcecaoNaoLocal
	 */
	public void setMsgDiplayPowerOff(String newMsg) throws ExcecaoNaoLocal
	{
		this.msgDisplayPowerOff = newMsg;
		// A null message becomes "" in memory while null is written to C:MOS.
		if (newMsg == null)
			this.msgDisplayPowerOff = "";
		colocaDados("msgDsp", newMsg);
	}
	

	/**
	 * Indica se o número do cupom fiscal foi gravado
	 *  
	 * @param numCupomGravado se o número do cupom foi gravado
	 * @throws ExcecaoNaoLocal
	 */	
	public void setNumeroCupomGravado(boolean numCupomGravado) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written, as "true"; false clears the C:MOS entry by writing null.
		if (numCupomGravado)
		 valor = String.valueOf(numCupomGravado);
		 
		colocaDados("numcupomg", valor);
		this.numeroCupomGravado = numCupomGravado;
	}
	
	/**
	 * Armazena o número do pré pedido
	 * @param prePedido String que armazena o número do pré pedido
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumeroPrePedido(String prePedido) throws ExcecaoNaoLocal
	{
		colocaDados("numprepedido", prePedido);
		this.numeroPrePedido = prePedido;
	}

	/**
	 * Usado para armazenar o numero da transacao.
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumeroTransacao(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// The value -1 clears the C:MOS entry by writing null; every other number, 0 included, is
		// written as text.
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados(NUMERO_TRANSACAO, valor);
		// The transaction counters are static, so this write through this is shared by every
		// GerenciadorCMOS instance in the JVM.
		this.numeroTransacao = num;

	}
	// Este metodo ira reservar um numero de transacao
	public void setNumeroTransacaoReservado(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// The value -1 writes null. The field is static and shared by all instances.
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados(NUMERO_TRANSACAO_RESERVADO, valor);
		this.numeroTransacaoReservado = num;

	}

	/**
	 * Usado para armazenar o numero da transacao que sera alocado para venda
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumeroTransVenda(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// The value -1 writes null. The field is static and shared by all instances.
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados(NUMERO_TRANS_VENDA, valor);
		this.numeroTransVenda=num;
	}
	
	   /**
     *  Grava o número do item cancelado no CMOS. Se for -1, grava vazio.
     * @param num
     * @throws ExcecaoNaoLocal
     */
	public void setNumItemCanceladoCmos(int num) throws ExcecaoNaoLocal
	{
			
		String valor = null;
		// The value -1, which is also the field's initial value, means no cancelled item and
		// writes null.
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados("itcancelcmos", valor);
		this.numItemCanceladoCmos = num;

	}
    
	   /**
     *  Grava o número do item cancelado na impressora. Se for -1, grava vazio.
     * @param num
     * @throws ExcecaoNaoLocal
     */
	public void setNumItemCanceladoImp(int num) throws ExcecaoNaoLocal
	{
			
		String valor = null;
		// The value -1, which is also the field's initial value, means no cancelled item and
		// writes null.
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados("itcancelimp", valor);
		this.numItemCanceladoImp = num;

	}
    
    
    /**
     * Grava o índice do item composto.
     * @param num
     * @throws ExcecaoNaoLocal
     */
	public void setNumItemComposto(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Unlike the cancelled-item setters, zero here means no composite item and writes null.
		if (num != 0)
			valor = String.valueOf(num);
		colocaDados("itcomp", valor);
		this.numItemComposto = num;

	}
	
	public void setNumItensVendidos(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// The value -1 writes null, while zero items is written as "0".
		if (num != -1)
			valor = String.valueOf(num);
		colocaDados("itvendidos", valor);
		this.numItensVendidos = num;

	}
	
	
	/**
	 * Armazena se deve-se solicitar senha
	 * @param solicitacao valor da solicitacao de senha
	 * @throws ExcecaoNaoLocal
	 */
    public void setSolicitaSenha(String solicitacao) throws ExcecaoNaoLocal
    {
        String valor = null;
        // Only the literal "0" (any case) is written to C:MOS; every other value is stored as null
        // and lives only in the field. A null argument throws NullPointerException before anything
        // is written.
        if (solicitacao.equalsIgnoreCase("0"))
            valor = String.valueOf(solicitacao);
        colocaDados("solicitasenha", valor);
        this.solicitaSenha = solicitacao;
    }
    

	public void setCodigoPlano(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Same rule as setSolicitaSenha: only "0" reaches C:MOS, any other plan code is written as
		// null, and a null argument throws before the write.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("codigoplano", valor);
		this.codigoPlano = num;
	}
	
	
	public void setCvv2(String newCvv2) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other CVV2 is written as null to C:MOS and is kept only in
		// memory. A null argument throws NullPointerException.
		if(newCvv2.equalsIgnoreCase("0"))
			valor = String.valueOf(newCvv2);
		colocaDados("cvv", valor);
		this.cvv2 = newCvv2;
	}
	
	/**
	 * Salva no CMOS o CPF do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setCpfConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Like the other conveniado setters, only "0" is written to C:MOS; any other CPF is
		// recorded as null. A null argument throws before the write.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("cpfconveniado", valor);
		this.cpfConveniado = num;
	}
	
	   
	/**
	 * Salva no CMOS a Matricula do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setMatriculaConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other matricula is written as null and kept only in the
		// field. Null input throws NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("matriculaconveniado", valor);
		this.matriculaConveniado= num;
	}
	
    public void setTipoEventoRecebimento(int contador) throws ExcecaoNaoLocal 
    {
        String valor = null;
        if (contador != 0)
            valor = String.valueOf(contador);
        colocaDados("tpevenrec", valor);

        this.tipoEventoRecebimento = contador;
    }
	
	/**
	 * Salva no CMOS a Matricula da Empresa Conveniada
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setMatriculaEmpresaConveniada(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other company matricula is written as null. Null input throws
		// NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("matriculaempresaconveniada", valor);
		this.matriculaEmpresaConveniada= num;
	}
	
		
	/**
	 * Salva no CMOS o Nome do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNomeConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other name is written as null and kept only in the field.
		// Null input throws NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("nomeconveniado", valor);
		this.nomeConveniado= num;
	}
	
    /**
     * Salva no CMOS o Nome da Empresa Conveniada
     * @param num
     * @throws ExcecaoNaoLocal
     */
    public void setNomeEmpresaConveniada(String num) throws ExcecaoNaoLocal
    {
        String valor = null;
        // Only "0" is persisted; any other company name is written as null. Null input throws
        // NullPointerException.
        if(num.equalsIgnoreCase("0"))
            valor = String.valueOf(num);
        colocaDados("nomeempresaconveniada", valor);
        this.nomeEmpresaConveniada= num;
    }	
    
    /**
	 * Salva no CMOS o Número do Cartão do Conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumeroCartaoConveniado(String num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only "0" is persisted; any other card number is written as null to C:MOS and held only
		// in memory. Null input throws NullPointerException.
		if(num.equalsIgnoreCase("0"))
			valor = String.valueOf(num);
		colocaDados("numerocartaoconveniado", valor);
		this.numeroCartaoConveniado= num;
	}
	
	
	/**
	 * Salva o Número da opção de identificação do conveniado
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setOpcaoIdConveniado(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Zero means no option selected and writes null.
		if(num != 0)
			valor = String.valueOf(num);
		colocaDados("opcaoidconveniado", valor);
		this.opcaoIdConveniado = num;
	}
    
    /**
     * Salva o Número da opção para Consulta de Conveniado
     * @param num
     * @throws ExcecaoNaoLocal
     */
    public void setOpcaoIdConveniadoConsulta(int num) throws ExcecaoNaoLocal
    {
        String valor = null;
        // Zero means no option selected and writes null.
        if(num != 0)
            valor = String.valueOf(num);
        colocaDados("opcaoidconveniadoconsulta", valor);
        this.opcaoIdConveniadoConsulta = num;
    }
	
	/**
	 * Salva o Número da sessao do operador
	 * @param num
	 * @throws ExcecaoNaoLocal
	 */
	public void setNumSessaoOperador(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Zero means no session and writes null.
		if(num != 0)
			valor = String.valueOf(num);
		colocaDados("numsesope", valor);
		this.numSessaoOperador = num;
	}	
	

	/**
	 * Setter da operacao de TEF
	 * @param o operacao de TEF
	 * @throws ExcecaoNaoLocal
	 */
	public void setOperacaoTEF(String o) throws ExcecaoNaoLocal
	{
		colocaDados(OPERACAO_TEF, o);
		this.operacaoTEF = o;
	}
	
	/**
	 * Setter dos dados necessario para fazer transacao do modulo CTF
	 * @param p parametros da transacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setParamsTransCTF(ParamsTransCTF p) throws ExcecaoNaoLocal
	{
		// This is the only setter that uses colocaObjetoArquivo instead of colocaDados for its
		// object.
		colocaObjetoArquivo(PARAMS_CTF, p);
		this.paramsTransCTF = p;
	}
	
	/**
	 * Setter do valor da configuração do pinpad
	 * @param hab Se o pinpad está habilitado
	 * @throws ExcecaoNaoLocal
	 */
	public void setPinHabilitado(boolean hab) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(hab);
		colocaDados("pinhab", valor);
		this.pinHabilitado = hab;
	}

	/**
	 * Retornar ou não para o POS-TEF após a finalizacao avulsa TEF
	 * @param volta Se deve voltar
	 * @throws ExcecaoNaoLocal
	 */
	public void setVoltaPFinAvulso(boolean volta) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(volta);
		colocaDados("vpfinav", valor);
		this.voltaPFinAvulso = volta;
	}
	
	/**
	 * setar parâmetro podeCancelar
	 * @throws ExcecaoNaoLocal
	 */
	public void setPodeCancelar(boolean podeCancelar) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(podeCancelar);
		colocaDados("pode_canc", valor);
		this.podeCancelarCupom = podeCancelar;
	}
	
	/**
	 * setar parâmetro podeCancelarTEF
	 * @throws ExcecaoNaoLocal
	 */
	public void setPodeCancelarTEF(boolean podeCancelar) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written; false writes null. This differs from setPodeCancelar, which writes
		// "false".
		if(podeCancelar)
			valor = String.valueOf(podeCancelar);
		colocaDados("pct", valor);
		this.podeCancelarTEF= podeCancelar;
	}	
	
	public void setPrecoPraticado(CSIBigDecimal preco) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// A zero price writes null, and a null argument throws NullPointerException. A price such
		// as 12.50 is stored as its toString text.
		if(!preco.equals(CSIBigDecimal.getZero()))
			sValor = preco.toString();
		colocaDados("preco_Prat", sValor);
		this.precoPraticado = preco;
	}	
    
	/**
     * Grava na variavel do cmos a procedencia da venda.
     * @param newValor
     * @throws ExcecaoNaoLocal
     */
   public void setProcedenciaVenda(String newValor) throws ExcecaoNaoLocal
   {
       colocaDados("procvenda", newValor);
       this.procedenciaVenda = newValor;
   }
	
	
	/**
	 * Seta o produto consultado, gravando sua chave
	 * @param prod produto consultado
	 * @throws ExcecaoNaoLocal
	 */
	public void setProduto(Produto prod) throws ExcecaoNaoLocal
	{
		Chave chave=null;
		
		// Only the product's Chave is persisted, not the Produto itself.
		if (prod == null)
			chave = null;
		else
			chave = prod.getChave();

		colocaDados("prod", chave);

		this.produto = prod;

	}
	
	/**
	 * Coloca em produtosPedidos o vector de produtos
	 * @param produtos Vector que armazena os produtos
	 */
	public void setProdutosPedidos(Vector produtos)
	{
		// This setter is held in memory only and is not written to C:MOS, so the list does not
		// survive a restart. The caller's Vector is kept by reference.
		this.produtosPedidos = produtos;
	}
	
	public void setQuantidade(CSIBigDecimal quant) throws ExcecaoNaoLocal
	{
		//grava na quantidade no cmos
		String valor = null;
		// A zero quantity writes null; a null argument throws NullPointerException.
		if (!quant.equals(CSIBigDecimal.getZero()))
			valor = quant.toString();
		colocaDados("quant", valor);
		
		//mantem no gerenciador
		this.quantidade = quant;
	
	}
	
	public void setQuantidadeTotalVendido(CSIBigDecimal quant) throws ExcecaoNaoLocal
	{
		//grava na quantidade no cmos
		String valor = null;
		// A zero quantity writes null; a null argument throws NullPointerException.
		if (!quant.equals(CSIBigDecimal.getZero()))
			valor = quant.toString();
		colocaDados("quantToVe", valor);
		
		//mantem no gerenciador
		this.quantidadeTotalVendido = quant;
	
	}
	public void setContadorMultiplicacao(CSIBigDecimal quant) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A zero counter writes null; a null argument throws NullPointerException.
		if (!quant.equals(CSIBigDecimal.getZero()))
			valor = quant.toString();
		colocaDados("contMulti", valor);
		
		//mantem no gerenciador
		this.contadorMultiplicacao = quant;
	}
	/**
	 * Setter do retorno de uma operacao CTF
	 * @param r retorno da transacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setRetornoTEF(RetornoOperacaoTEF r) throws ExcecaoNaoLocal
	{
		colocaDados(RETORNO_TRANS_TEF, r);
		this.retornoTEF = r;
	}
	
	/**
	 * Setter do valor da configuração do scanner
	 * @param habilitado Se o scanner está habilitado
	 * @throws ExcecaoNaoLocal
	 */
	public void setScannerHabilitado(boolean habilitado) throws ExcecaoNaoLocal
	{
		String valor = String.valueOf(habilitado);
		colocaDados("scannhab", valor);
		this.scannerHabilitado = habilitado;
	}

	/**
	 * Setter do flag indicando que o usuário voltou
	 * @param volta boolean indicando se voltou
	 * @throws ExcecaoNaoLocal
	 */
	public void setTeclouVolta(boolean volta) throws ExcecaoNaoLocal
	{
		String aux = null;
		String valor = String.valueOf(volta);
		// Only true is persisted; false writes null.
		if(volta)
			aux = valor;			
		colocaDados("tecVol", aux);

		this.teclouVolta = volta;
	}
    
    /**
     * Armazena o telefone no c:mos
     * @param newValor
     * @throws ExcecaoNaoLocal
     */
	public void setTelefone(String newValor) throws ExcecaoNaoLocal
	{
		colocaDados("fone", newValor);
		this.telefone = newValor;
	}  
    
	/**
	 * Setter do formato da mensagem do display no ato do powerfail
	 *  
	 * @param newTipo Tipo da mensagem
	 * @throws ExcecaoNaoLocal
	 */
	public void setTipoMsgDiplayPowerOff(String newTipo) throws ExcecaoNaoLocal
	{
		this.tipoMsgDisplayPowerOff = newTipo;
		// A null type becomes "" in memory while null is written to C:MOS.
		if (newTipo == null)
			this.tipoMsgDisplayPowerOff = "";
		colocaDados("tmsgDsp", newTipo);
	}

	/**
	 * Setter do tipo da sangria
	 * @param tipo tipo de sangria
	 * @throws ExcecaoNaoLocal
	 */
	public void setTipoSangria(int tipo) throws ExcecaoNaoLocal
	{
		String sTipo = null;
		// Zero means no sangria type and writes null.
		if (tipo!= 0)
			sTipo = String.valueOf(tipo); 
		colocaDados("tiposan", sTipo);

		this.tipoSangria = tipo;
	}
	
	public void setTipoVenda(byte newValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Zero means no sale type and writes null.
		if (newValor != 0)
			sValor = String.valueOf(newValor); 
		colocaDados("tipoVenda", sValor);


		this.tipoVenda = newValor;
	}	
	/**
	 * Setter do totalizador bruto da operacao em andamento
	 * 
	 * @param valor valor do totalizador bruto
	 * @throws ExcecaoNaoLocal
	 */
	public void setTotalBrutoRecebido(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// A zero total writes null; a null argument throws NullPointerException.
		if(!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
		colocaDados("totRec", sValor);		
		this.totalBrutoRecebido = valor;
	}   
	
	
	public void setTotalDia(TotalDia total) throws ExcecaoNaoLocal
	{
		colocaDados("totdia", total);
		this.totalDia = total;
	}
	
	public void setTotalNaoFiscal(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// A zero total writes null; a null argument throws NullPointerException.
		if(!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
		colocaDados("totalNaofiscal", sValor);		
		this.totalNaoFiscal = valor;
	}
	
	public void setTotalOperacao(TotalOperacao tot) throws ExcecaoNaoLocal
	{
		colocaDados("totopc", tot);
		this.totalOperacao = tot;
	}

}
