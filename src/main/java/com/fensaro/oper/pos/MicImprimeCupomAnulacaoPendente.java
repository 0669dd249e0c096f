/*
 * Prints an annulment, return or exchange voucher on the fiscal printer for each sale-coupon entry
 * in the operation-value map kept by GerenciadorCMOS, and records a matching annulment
 * transaction. processa loads each sale locally or remotely, then calls
 * atualizaCamposCabecalhoCupom, atualizaCamposClienteTransacao and
 * atualizaCamposItensAnuladosDevolvidos in that order; these fill instance fields (title, reason,
 * seller, client, origin data) and return the item rows. processa lays those fields out as header,
 * item and footer line arrays sized to the printer's column width. It then prints either through
 * the comprovante calls or through a CNV, which also logs the annulment via
 * geraLogaEnviaTransacaoVendaAnulada and mixes configured exchange messages into the text. Errors
 * are reported through trataExcecaoMic and make processa return 2; 0 means finished or nothing to
 * print.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.ClienteTransacaoExtensivel;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.estruturaEmpresa.SetorTelefone;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mensagemTroca.MensagemTroca;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTroca;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * The class keeps the data of the sale being printed in instance fields shared by processa and its
 * helpers, so the helpers only make sense when called from processa in the order it uses.
 * buscaTransacaoLocal, buscaTransacaoRemota and getNumeroTransacao are not declared here and come
 * from the superclass chain.
 */
public class MicImprimeCupomAnulacaoPendente extends MicResgataCupom {
	
	/**
	 * Message key whose text labels the serial number that the item helper appends on a second
	 * line under an item's description.
	 */
	protected static final String LABEL_SERIAL_NUMBER = "LABEL_SERIAL_NUMBER";

	/**
	 * Total units of the printable items, set by atualizaCamposItensAnuladosDevolvidos. processa
	 * multiplies it by 4 and compares it with the maximum line count to choose between the
	 * comprovante path and the CNV path. Holds 1 only until the first sale has been read.
	 */
	private int quantidadeItens = 1;

	/**
	 * Layout handed to imprimeLinhasComprovante together with the dictionary on the comprovante
	 * print path.
	 */
	private Layout layout;

	/**
	 * Locale number formatter. It is assigned at the start of processa and then used by the item
	 * helper to format prices and quantities, so processa must set it before any helper runs.
	 */
	private ParametrosInternacionalizacao inter;

	/**
	 * Fiscal state taken from the peripherals in processa. The item helper writes the totals into
	 * it, and geraLogaEnviaTransacaoVendaAnulada reads the operator and authorization from it
	 * through this field.
	 */
	private GerenciadorCMOS cmos = null;

	private String titulo1 = "";
	
	/**
	 * Return reason copied from the CMOS state when present; it is printed as the first footer
	 * line, padded to 20 characters.
	 */
	private String motivo = "";
	
	private String vendedor = "";

	/**
	 * Client printed in the footer: the sale's client or, in emulated fiscal mode, the store
	 * itself built as a PessoaJuridica.
	 */
	private ClienteTransacao cliente = null;
	
	private String numCupom = "";
	private int numeroCupom = 0;
	
	/**
	 * Client identification and contact fields filled by atualizaCamposClienteTransacao and
	 * printed in the footer. A field is overwritten only when the current client supplies a value,
	 * so on later sales in the same run a value from an earlier sale stays where the new client
	 * has none.
	 */
	private String cpf = "";

	private String nome = "";

	private String rg = "";

	private String telefone = "";

	private String orgao = "";

	private String endereco = "";

	private String cep = "";

	private String cidade = "";

	private String estado = "";
	
	/**
	 * Despite the name, this adds up the integer part of each item quantity and is printed after
	 * IMP358. It is reset to 0 for each sale: quantities 2 and 1.5 give 2 + 1 = 3.
	 */
	private int valorTotalItem = 0;
	
	/**
	 * Origin sale data filled by the item helper: the date as ddMMyyyy, the PDV, the coupon number
	 * and the store. If any one of them is null or empty, the footer uses the 40-line variant with
	 * the IMP390 to IMP396 texts instead of the 31-line one.
	 */
	private String dataOrigem;
	
	private String pdvOrigem;
	
	private String cupomOrigem;
	
	private String lojaOrigem;

    /**
     * Coupon-type codes compared with each exchange message's type. processa uses the annulment
     * value 4, so only messages configured for that type are printed.
     */
    public static final int CUPOM_ANULACAO_CUPOM_VENDA = 4;
    public static final int CUPOM_DEVOLUCAO_CUPOM_VENDA = 5;
	
	public static final int POSICAO_ABAIXO_CABECALHO = 1;
	public static final int POSICAO_ACIMA_RODAPE     = 2;
	public static final int POSICAO_ANTES_REGIME_ESPECIAL  = 3;
	
    /**
     * Compared case-insensitively with the PARAM_NFCE_AUTORIZADOR parameter to choose issuer type
     * 4 instead of 2 in emulated fiscal mode.
     */
    private static final String NFCE_AUTORIZADOR_SAT = "sat";
    private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";
    
	/**
	 * Returns 0 when the CMOS map is null or empty, or after every matching entry has printed. It
	 * returns 2 right after the first reported error, which leaves the entries not yet handled
	 * unprinted. The component must be a PDV that exposes a GerenciadorCMOS; a failed cast is
	 * reported as ERRO18.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - INICIO");
		GerenciadorImpressoraPDV imp = null;
		ControladorPerifericos control = componente.getPerifericos();
		Transacao transVenda = null;
		PDV pdv = null;
		// Must be set before the item helper runs, because the helper formats every price,
		// quantity and discount through it.
		inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		// Passed as false to the item helper, where it makes every collected item count as
		// printable.
		boolean ehanula = false;
		
    	ArrayList listaItens = new ArrayList();

    	Dicionario dic = null;
    	// Only exchange messages whose type equals this value are printed in any of the three
    	// message positions.
    	int tipoCupom = CUPOM_ANULACAO_CUPOM_VENDA;

		try {
			cmos = (GerenciadorCMOS) control.getCmos();
			imp  = control.getGerenciadorImpressora();
			pdv  = (PDV)componente;
			dic = pdv.getDicionario();
		} 
		catch(ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
	 	    // Reads the printer's current coupon number only for the debug log; any exception is
	 	    // swallowed so processing goes on, and this local does not touch the numCupom field.
	 	    try{ 	    
	 	    	String numCupom = "";

	 	    	numCupom = Integer.toString(imp.getLeituraNumeroCupom()); 	    	
	 	    	CSIDebug.println("MicImprimeCupomAnulacaoPendente::Numero cupom - " + numCupom); 	    	
	 	    }catch(Exception e){ 	    	
	 	    	CSIDebug.println("MicImprimeCupomAnulacaoPendente:: Exception" + e); 	    	 
	 	    }

		// Loads the transaction behind the CMOS key, local first and then remote, only to add up
		// the positive insurance values of its ItemPagamentoExtensivel events. Null or zero values
		// are skipped, and a null or non-payment transaction leaves the total at zero.
		Transacao trans = buscaTransacaoLocalRemota(componente, cmos.getChaveTransacao());
		CSIBigDecimal valorSeguroAcumulado = CSIBigDecimal.ZERO;
		if(trans != null && trans instanceof TransacaoPagamento) {
			TransacaoPagamento transPagto = (TransacaoPagamento)trans;
			if(transPagto.getConjuntoEventoTransacoes() != null) {
				Enumeration conjuntoEventoTransacao = transPagto.getConjuntoEventoTransacoes().elementos();
				while(conjuntoEventoTransacao.hasMoreElements()) {
					EventoTransacao eventoTransacao = (EventoTransacao)conjuntoEventoTransacao.nextElement();
					if(eventoTransacao instanceof ItemPagamentoExtensivel && ((ItemPagamentoExtensivel)eventoTransacao).getValorSeguro() != null && ((ItemPagamentoExtensivel)eventoTransacao).getValorSeguro().greater(CSIBigDecimal.ZERO))
						valorSeguroAcumulado = valorSeguroAcumulado.add(((ItemPagamentoExtensivel)eventoTransacao).getValorSeguro());
				}
			}
		} 

		// Saves the CMOS transaction number, because emulated mode overwrites it with a fresh
		// number for each voucher; the CNV path restores it after finishing.
		int numeroTransacaoCancelamento = cmos.getNumeroTransacao();
		
		
		// Nothing is pending, so the method returns success without printing or touching the
		// display.
		if (cmos.getMapOperacaoValor() == null ||  (cmos.getMapOperacaoValor() != null && cmos.getMapOperacaoValor().isEmpty()))
			return 0;		

		Enumeration enumHash = cmos.getMapOperacaoValor().keys(); 
		while(enumHash.hasMoreElements()) {
			String chave = (String)enumHash.nextElement();
			// Only the entry whose key matches the sale-coupon operation description, ignoring
			// case, is processed; its value is a Vector of ObjetoChaveValorTrans, one per sale.
			if(chave.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"))) {
				Vector vetor = (Vector)cmos.getMapOperacaoValor().get(chave);
				Enumeration enumVetor = vetor.elements();
				while (enumVetor.hasMoreElements()) {
					ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans)enumVetor.nextElement();
					// Per-sale totals start again at zero, because the body lines and footer
					// totals are rebuilt for each sale.
					valorTotalItem = 0;
					CSIBigDecimal valorTotalCupom = CSIBigDecimal.ZERO;					
					CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;
					
					CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - obj.getChaveTransacao() = " + obj.getChaveTransacao());
					
					// The sale may come from the local or the remote store. A null result makes
					// the client helper throw ExcecaoDadoInvalido.
					transVenda = buscaTransacaoLocalRemota(componente, obj.getChaveTransacao());

					// Takes the next per-store identifier, or 0 if the lookup fails. In emulated
					// fiscal mode this becomes the CMOS transaction number, and it is also the
					// number given to the logged annulment and the NSU lookup.
					int numTransacao = buscaNumeroTransacao(componente);
					
					try {

						if(imp.isModoFiscalEmulada()) {
							
							cmos.setNumeroTransacao(numTransacao);	
						}
						
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);				
					}
				
					
					
					try {
						CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - atualizaCamposCabecalhoCupom() = ");
						atualizaCamposCabecalhoCupom(dic, cmos);
						CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - atualizaCamposClienteTransacao() = ");
						atualizaCamposClienteTransacao(dic, transVenda, componente);
						CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - atualizaCamposItensAnuladosDevolvidos() = ");
						listaItens = atualizaCamposItensAnuladosDevolvidos(dic, transVenda, ehanula, (PDV) componente, valorSeguroAcumulado, numTransacao,componente , control);
						CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - atualizaCamposItensAnuladosDevolvidos() = ");
					} catch (ExcecaoCampoNaoEncontrado e) {
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicionário não encontrado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						return 2;
					} catch (ExcecaoP2k e) {
						TransacaoErroDadoInvalido transacaoErro =
							TransacaoErroDadoInvalido.getTransacao(
								"Dado inválido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO18");
						return 2;					
					}			
					
					// Payment-form description passed to the printer, together with accumulator
					// ANF05, by both the comprovante and CNV calls.
					String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
					
					// Each item takes three body lines (code and description, quantity and prices,
					// blank); the array gets one extra slot for the discount line.
					int tamanho = listaItens.size() * 3;
					boolean temInformacoesCompra = true;					
					// True only when all four origin values are non-null and non-empty; this picks
					// the footer variant and its array size of 31 or 40 lines.
					if(cupomOrigem == null || cupomOrigem.equals("") || dataOrigem == null || dataOrigem.equals("") || lojaOrigem == null || lojaOrigem.equals("") || pdvOrigem == null || pdvOrigem.equals("")){
						temInformacoesCompra = false;
					}else{
						temInformacoesCompra = true;
					}
					// Header has 11 fixed lines; e.g. 2 items give a body of 7 slots: indices 0 to
					// 5 for the items and 6 for the discount.
					String[] compCabecalho   = new String[11];
					String[] compCorpoItens = new String[tamanho + 1];
					int numeroLinhasCliente = 31;
					if (!temInformacoesCompra){
						numeroLinhasCliente = 40;
					} else {
						numeroLinhasCliente = 31;
					}
					String[] compRodapeCliente = new String[numeroLinhasCliente];
					
					String regimeEspecial = "";
					if (GerenciadorParametros.getMyInstance().getParametrosTroca() != null && GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial() != null
							&& GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo() != null && GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getDesabilitado() != null
							&& GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getDesabilitado().equalsIgnoreCase("N")){
						regimeEspecial = GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo();
					}
					
					// Printer line width in characters; blank and full-width lines are padded to
					// it, while most labelled pairs use two 20-character halves.
					int colunas = imp.getTamanhoMaximoLinhaTexto();
					String linha = StringUtil.completaString("", colunas, ' ', false);
					compCabecalho[0] = linha;
					linha = StringUtil.completaString("", colunas, ' ', false);
					compCabecalho[1] = linha;
					linha = StringUtil.centraliza(titulo1, colunas);
					compCabecalho[2] = linha;
					 
					linha = StringUtil.completaString("", colunas, ' ', false);
					compCabecalho[3] = linha;
					compCabecalho[4] = linha;
					
					linha =
						StringUtil.completaString(
							MensagensPDV.getDescricao("IMP361") + cmos.getOperador().getCodigo(),
							20,
							' ',
							false)
							+ StringUtil.completaString(
								MensagensPDV.getDescricao("IMP362") + numCupom,
								20,
								' ',
								false);
					
					compCabecalho[5] = linha;
					
					if (!regimeEspecial.equals("")){
						linha = StringUtil.completaString(MensagensPDV.getDescricao("IMP346") + regimeEspecial, colunas, ' ', false);
					}else{					
						linha = StringUtil.completaString("", colunas, ' ', false);
					}
					compCabecalho[6] = linha;

					linha = StringUtil.completaString("", colunas, ' ', false);
					compCabecalho[7] = linha;
					
					linha = StringUtil.completaString("", colunas, ' ', false);
					compCabecalho[8] = linha;
					
					linha = StringUtil.completaString(MensagensPDV.getDescricao("IMP361") + vendedor, colunas, ' ', false);
					compCabecalho[9] = linha;
					
					linha = StringUtil.completaString("", colunas, ' ', false);
					compCabecalho[10] = linha;
					
					Iterator itListaItens = listaItens.iterator();
					
					int contaLinha = 0;
					int indiceItens = 0;
					// Reads each row by the positions the item helper writes: 0 description, 1
					// code, 2 unit price, 3 gross total, 4 quantity, 7 net total, 8 quantity
					// value, 9 discount value. Positions 7 to 9 are parsed back into numbers for
					// the totals.
					if(listaItens.size() > 0){
						while (itListaItens.hasNext() && listaItens.size() != indiceItens) {
							ArrayList itensRecuperados = new ArrayList();
							itensRecuperados = (ArrayList)listaItens.get(indiceItens);
							String desc = itensRecuperados.get(0).toString();
							String codigo =  itensRecuperados.get(1).toString();
							String prUnit = itensRecuperados.get(2).toString();
							String prTot = itensRecuperados.get(3).toString();
							String qtde = itensRecuperados.get(4).toString();
							String vlTt = itensRecuperados.get(7).toString();
							String qtdIt = itensRecuperados.get(8).toString();
							String dscIt = itensRecuperados.get(9).toString();

							CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
							CSIBigDecimal qtdItem = CSIBigDecimal.ZERO;
							CSIBigDecimal descItem = CSIBigDecimal.ZERO;
							
							if(vlTt != null)
								valorTotal = new CSIBigDecimal(vlTt);
								
							if(qtdIt != null)
								qtdItem = new CSIBigDecimal(qtdIt);

							if(dscIt != null)
								descItem = new CSIBigDecimal(dscIt);							

							// First item line: code padded to 20 characters followed by the
							// description, padded to 20 with the opposite flag. The description
							// may carry a "\n" serial line that the print loop splits.
							linha =
								StringUtil.completaString(
									codigo,
									20,
									' ',
									false);
									
							linha =	
								linha + StringUtil.completaString(
								desc,
								20,
								' ',
								true);
						
								compCorpoItens[contaLinha] = linha;
						
								
								// Second item line: formatted quantity, then unit price and gross
								// total joined by seven spaces.
								linha =
									StringUtil.completaString(
										qtde,
										20,
										' ',
										false);
									
								linha =	
									linha + StringUtil.completaString(
									prUnit + "       " + prTot,
									20,
									' ',
									true);
						
						
								compCorpoItens[contaLinha + 1] = linha;
						
						
								linha = StringUtil.completaString("", colunas, ' ', false);
								compCorpoItens[contaLinha + 2] = linha;
								
								// Moves to the next three-line block; after n items contaLinha
								// equals 3n, the last slot of the body array.
								contaLinha = contaLinha + 3;
								indiceItens++;
								
								CSIBigDecimal totalItem = valorTotal;
								CSIBigDecimal quantidadeItem = qtdItem;
								CSIBigDecimal desconto = descItem;
								// Adds the integer part of the quantity; a quantity of 2.75
								// contributes 2.
								valorTotalItem += quantidadeItem.intValue();
								valorTotalCupom = valorTotalCupom.add(totalItem);
								valorTotalDesconto = valorTotalDesconto.add(desconto);
						
							}
					}
					if (valorTotalDesconto != CSIBigDecimal.ZERO) {
						linha =
							StringUtil.completaString(
								"DESCONTO DE          " + inter.numeroToString(valorTotalDesconto.setScale(2,7)),
								20,
								' ',
								false);

						// The discount total goes in the extra final body slot, at index 3n for n
						// items.
						compCorpoItens[contaLinha] = linha;
					}
					
					linha =
						StringUtil.completaString(
							motivo,
							20,
							' ',
							false);

					compRodapeCliente[0] = linha;
					
					linha =
						StringUtil.completaString(
							MensagensPDV.getDescricao("IMP357")
								+ inter.numeroToString(valorTotalCupom.setScale(2,7)),
							20,
							' ',
							false);

					compRodapeCliente[1] = linha;
					
					linha =
						StringUtil.completaString(
							MensagensPDV.getDescricao("IMP358")
								+ valorTotalItem,
							20,
							' ',
							false);

					compRodapeCliente[2] = linha;
				
					linha =
						StringUtil.completaString(
							"",
							colunas,
							'.',
							false);
					
					compRodapeCliente[3] = linha;
					
					linha =
							StringUtil.completaString(
								MensagensPDV.getDescricao("IMP359") + cupomOrigem,
								20,
								' ',
								false)
								+
							StringUtil.completaString(
								MensagensPDV.getDescricao("IMP360")
									+ dataOrigem,
								20,
								' ',
								false);

					compRodapeCliente[4] = linha;
					
					linha =
						StringUtil.completaString(
							MensagensPDV.getDescricao("IMP355") + lojaOrigem,
							20,
							' ',
							false)
							+
						StringUtil.completaString(
							MensagensPDV.getDescricao("IMP354") + pdvOrigem,
							20,
							' ',
							false);

					compRodapeCliente[5] = linha;
					linha =
						StringUtil.completaString(
							"",
							colunas,
							' ',
							false);
					
					compRodapeCliente[6] = linha;
					linha =
						StringUtil.completaString(
							"",
							colunas,
							' ',
							false);
					
					compRodapeCliente[7] = linha;
					linha =
						StringUtil.centraliza(
							MensagensPDV.getDescricao("IMP353"),
							colunas
							);
					
					compRodapeCliente[8] = linha;
					
					linha =
							StringUtil.completaString(
								"",
								colunas,
								' ',
								false);
										
					compRodapeCliente[9] = linha;

					linha =
						StringUtil.completaString(
							MensagensPDV.getDescricao("IMP352") + nome,
							colunas,
							' ',
							false);

					compRodapeCliente[10] = linha;	

						// Formats the document through CpfCnpjUtil after left-padding with zeros:
						// a CPF result gets CPF formatting, anything else CNPJ formatting. If
						// validation throws, the raw value is padded with '0' to 11 characters or
						// cut to its first 11.
						try {
							CodigoPessoa codigoPessoa =
								CpfCnpjUtil.validaCpfCgc(
									StringUtil.zerosEsquerda(cpf));
							if (codigoPessoa instanceof CPF) {
								cpf =
									CpfCnpjUtil.formatarCpf(cpf);
							} else {
								cpf =
									CpfCnpjUtil.formatarCnpj(cpf);
							}
						} catch (Exception e) {
							if (cpf.length() < 11) {
								cpf =StringUtil.completaString(cpf, 11, '0', true);
							} else {
								cpf =cpf.substring(0, 11);
							}
						}
						linha =
							StringUtil.completaString(
								MensagensPDV.getDescricao("IMP351") + cpf,
								colunas,
								' ',
								false);

						compRodapeCliente[11] = linha;
						// A company client shows only IMP350_1 with its state registration; for
						// anyone else the line pairs IMP350 with the identity number and IMP349
						// with the issuing body.
						if (cliente != null
							&& cliente.getPessoa() instanceof PessoaJuridica) {
							linha =
								MensagensPDV.getDescricao("IMP350_1") + rg;
						} else {
							linha =
								StringUtil.completaString(
									MensagensPDV.getDescricao("IMP350") + rg,
									20,
									' ',
									false)
									+
								StringUtil.completaString(
									MensagensPDV.getDescricao("IMP349") + orgao,
									20,
									' ',
									false);
						}

						compRodapeCliente[12] = linha;
					
						linha =
							StringUtil.completaString(
								MensagensPDV.getDescricao("IMP348") + telefone,
								colunas,
								' ',
								false);

						compRodapeCliente[13] = linha;
				
	
						
						// The address line is cut to exactly colunas characters, so a long street
						// name cannot wrap onto a second printed line.
						linha =
							StringUtil.completaString(
								MensagensPDV.getDescricao("MSG_NFCE_CUPOM_END") + endereco,
								colunas,
								' ',
								false).substring(0,colunas);

						compRodapeCliente[14] = linha;

						linha =
							StringUtil.completaString(
								MensagensPDV.getDescricao("MSG_NFCE_CUPOM_CEP") + cep,
								colunas,
								' ',
								false);

						compRodapeCliente[15] = linha;

						// City and UF share one line: the city part is cut to 35 characters, then
						// a space, then UF cut to 10, for 46 characters in all.
						linha =
							StringUtil.completaString(
								MensagensPDV.getDescricao("MSG_NFCE_CUPOM_CIDADE")
									+ cidade,
								35,
								' ',
								false).substring(0,35)
								+ " "
								+ StringUtil.completaString(
									MensagensPDV.getDescricao("MSG_NFCE_CUPOM_UF")
										+ estado,
									10,
									' ',
									false).substring(0,10);

						compRodapeCliente[16] = linha;
						if (temInformacoesCompra){
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[17] = linha;						
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[18] = linha;
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[19] = linha;
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[20] = linha;							
							
							linha =
									StringUtil.centraliza(
										StringUtil.completaString(
												"",
												40,
												'.',
												false),						
											colunas
											);												
							
							compRodapeCliente[21] = linha;
							
							linha =
									StringUtil.centraliza(
										MensagensPDV.getDescricao("IMP364"),
										
										colunas
										);						
									
							compRodapeCliente[22] = linha;	
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[23] = linha;							
											
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[24] = linha;
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[25] = linha;
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[26] = linha;
							
							
							linha =
									StringUtil.centraliza(
										StringUtil.completaString(
														"",
														40,
														'.',
														false),										
									
										colunas
										);						
									
							compRodapeCliente[27] = linha;	
							
							linha =
									StringUtil.centraliza(
										MensagensPDV.getDescricao("IMP365"),
										
										colunas
										);							
							
							compRodapeCliente[28] = linha;  
							linha = StringUtil.completaString("", colunas, ' ', false);
							compRodapeCliente[29] = linha;
					        
							// Ends the last line with PDV265 while the upload server status is
							// true, otherwise with PDV266.
							String epOnLine = MensagensPDV.getDescricao("PDV265");
							if (!componente.getStatusUploadServer()){
								  epOnLine = MensagensPDV.getDescricao("PDV266");
							}	
							String lnh = "";
							// The NSU/operator/authorization line is built only when the printer
							// is not in emulated fiscal mode; in emulated mode the last footer
							// line is an empty string. The line width minus the status text length
							// is passed so the status text fits at the right end.
							if (!imp.isModoFiscalEmulada()){
								String[] nsuOperAut = pdv.getNsuOperAut(numTransacao);
								lnh = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(), nsuOperAut );
								lnh += epOnLine;
							}
							compRodapeCliente[30] = lnh;	
						} else {
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[17] = linha;						
							
							linha =
									StringUtil.completaString(
										MensagensPDV.getDescricao("IMP390"),
										colunas,
										' ',
										false);

							compRodapeCliente[18] = linha;
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[19] = linha;
							linha =
									StringUtil.completaString(
										MensagensPDV.getDescricao("IMP391"),
										colunas,
										' ',
										false);

							compRodapeCliente[20] = linha;							
							
							linha =
									StringUtil.completaString(
										MensagensPDV.getDescricao("IMP392"),										
										colunas,
										' ',
										false);							
							
							compRodapeCliente[21] = linha;
							
							linha =
									StringUtil.completaString(
										MensagensPDV.getDescricao("IMP393"),										
										
										colunas,
										' ',
										false);
									
							compRodapeCliente[22] = linha;	
							
							linha =
									StringUtil.completaString(
										MensagensPDV.getDescricao("IMP394"),										
										
										colunas,
										' ',
										false);

							compRodapeCliente[23] = linha;							
											
							linha =
									StringUtil.completaString(
										MensagensPDV.getDescricao("IMP395"),										
										
										colunas,
										' ',
										false);
										

							compRodapeCliente[24] = linha;
							
							linha =
									StringUtil.completaString(
										MensagensPDV.getDescricao("IMP396"),										
										
										colunas,
										' ',
										false);

							compRodapeCliente[25] = linha;
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);

							compRodapeCliente[26] = linha;
							
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);										
									
							compRodapeCliente[27] = linha;	
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);							
							
							compRodapeCliente[28] = linha;  
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);
										
							compRodapeCliente[29] = linha;
							
							linha =
									StringUtil.centraliza(
										StringUtil.completaString(
												"",
												40,
												'.',
												false),
														
												
										colunas
										);						
									
							compRodapeCliente[30] = linha;	
							
							linha =
									StringUtil.centraliza(
										MensagensPDV.getDescricao("IMP364"),
										colunas
										);							
							compRodapeCliente[31] = linha;
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);										
							compRodapeCliente[32] = linha;
							
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);
							compRodapeCliente[33] = linha;
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);
							compRodapeCliente[34] = linha;
							linha =
									StringUtil.completaString(
										"",
										colunas,
										' ',
										false);										
							compRodapeCliente[35] = linha; 
							
							linha =
									StringUtil.centraliza(
										StringUtil.completaString(
												"",
												40,
												'.',
												false),										
										colunas
										);							
							compRodapeCliente[36] = linha; 
							
							linha =
									StringUtil.centraliza(
										MensagensPDV.getDescricao("IMP365"),
										colunas
										);								
							compRodapeCliente[37] = linha;
							linha = StringUtil.completaString("", colunas, ' ', false);
							compRodapeCliente[38] = linha;						
					        
							String epOnLine = MensagensPDV.getDescricao("PDV265");
							if (!componente.getStatusUploadServer()){
								  epOnLine = MensagensPDV.getDescricao("PDV266");
							}	
							String lnh = "";
							if (!imp.isModoFiscalEmulada()){
								String[] nsuOperAut = pdv.getNsuOperAut(numTransacao);
								lnh = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(), nsuOperAut );
								lnh += epOnLine;
							}
							compRodapeCliente[39] = lnh;						
						}
					
					
								
					// Accumulator ANF05 must be among those the printer reports as valid;
					// otherwise the error is reported and nothing is printed for this sale.
					String ANF =
					AcumuladoresNaoFiscais.getDescricao(
						"ANF05");
					String[] anfs = cmos.getAcumuladoresValidos();
					if (!validaANF(ANF, anfs)) {
						TransacaoErroRN transacaoErro =
							TransacaoErroRN.getTransacao(
								"ANF nao incluido na impressora",
								new ExcecaoDadoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
					
					// Default of 200 lines, replaced by NUM_MAXIMO_LINHAS when that parameter
					// parses as an integer.
					final int MAX_LINHA_TXT_CNF = 200;
					int numMaximoLinhas = MAX_LINHA_TXT_CNF;

					try {
						numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
					}
					catch (NumberFormatException e) {
					}
					
					// Shows PDV259 and PDV83 on the operator display's first two rows; a display
					// failure is reported as ERRO9, but printing still goes on.
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"), "", 0, 0);					
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 1, 0);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", ex,
								componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
					}
					
					try {
					
						// Uses the comprovante path only when four lines per unit fit and the
						// printer emits this text in the management report. With the 200-line
						// default, 50 units (200 lines) qualify but 51 units (204 lines) fall back
						// to the CNV path.
						if (quantidadeItens * 4 <= numMaximoLinhas && imp.getEmiteLXEmGerencial()) {
								CSIBigDecimal valorTotalPedido = CSIBigDecimal.getZero();
								
								// The amount is the CMOS total written by the item helper when
								// positive, otherwise the value stored with this map entry.
								if (cmos.getValorTotal() != null && cmos.getValorTotal().greater(CSIBigDecimal.ZERO))
									valorTotalPedido = cmos.getValorTotal(); 
								else
									valorTotalPedido = obj.getValorTransacao();								
								
								// Open, print the dictionary-driven layout, then finalize; the
								// three calls must run in this order on the same printer.
								imp.abreComprovante(false, true, valorTotalPedido, formaUsada, ANF);
								imp.imprimeLinhasComprovante(layout, dic, false, true, valorTotalPedido, formaUsada, ANF);
								imp.finalizaComprovante(false, true);
						} else {
								// Starts the non-fiscal document for ANF05 with the CMOS total; a
								// fiscal error is reported as ERRO_INICIO_CNF, while any other
								// exception returns 2 without a report.
								try {
									imp.imprimeCNV(formaUsada, ANF, cmos.getValorTotal());
								} catch (ExcecaoErroFiscal e) {
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO_INICIO_CNF");
									return 2;
								} catch (Exception e) {
									return 2;
								}
								
								// Runs the shared start step for the CNV before any text is
								// printed.
								MicIniciaCNFOuComprovante iniciaCNFOuComprovante = new MicIniciaCNFOuComprovante();
								iniciaCNFOuComprovante.processa(componente, evento, macroOperacao);
								
								// Reads the number the printer gave the new document and uses it
								// as the coupon number of the logged annulment; failures here are
								// ignored so the voucher still prints.
								try{
								    int numCupom = imp.getLeituraNumeroCupom();
								    if (transVenda instanceof TransVendaComPedido){
										geraLogaEnviaTransacaoVendaAnulada(componente, (TransVendaComPedido)transVenda, numCupom, numTransacao);
								    }
								    
								} catch(Exception e){
								}
								
								
								String linhaImpressa = "";
                                try {
									for (int i = 0; i < compCabecalho.length; i++) {
                                          if (i == 3){
                                        	  if (GerenciadorParametros.getMyInstance().getParametrosTroca() != null && GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca() != null) {
	                                            CSIVector mensagensCupom = new CSIVector();
	                                            mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());
	              								Iterator itmensagens = mensagensCupom.iterator();
	              								MensagemTroca mensagens = null;

	              								while (itmensagens.hasNext()) {
	              									mensagens = ((MensagemTroca)itmensagens.next());
	              									double textoMensagem = mensagens.getTextoMensagem().length();
	              									double tamanhoColuna = colunas;
	              									// Number of printed pieces, rounded up: a
	              									// 100-character text on a 48-column printer gives 3
	              									// pieces, characters 0-48, 48-96 and 96-100; the
	              									// last piece takes whatever remains.
	              									int tamanhoMensagem = (int)Math.ceil(textoMensagem/tamanhoColuna);
	              									int tamanhoSplit = 0;
	              									String linhaImpressaMensagem = "";
	              									if (mensagens.getPosicaoMensagem() == MicImprimeCupomAnulacaoPendente.POSICAO_ABAIXO_CABECALHO && mensagens.getTipoCupom() == tipoCupom) {
	              										
	              										for(int y = 0; y < tamanhoMensagem; y++ ){              										
	              											if(y == tamanhoMensagem-1){
	              												linhaImpressaMensagem = mensagens.getTextoMensagem().substring(tamanhoSplit, mensagens.getTextoMensagem().length());
	              											}else{
	              												linhaImpressaMensagem = mensagens.getTextoMensagem().substring(tamanhoSplit, tamanhoSplit + colunas);
	              											}    
	              											imp.imprimeTexto(linhaImpressaMensagem);
	              											CSIDebug.println("compCabecalho = ");
	              											CSIDebug.println(linhaImpressaMensagem);	              										
	              											tamanhoSplit = tamanhoSplit + colunas;
	              											
	              										}
	              									}
	              									
	              									
	              								}               
	                                          }                                        		  
                                          }
                                          else if (i == 6){
                                        	  if (GerenciadorParametros.getMyInstance().getParametrosTroca() != null && GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca() != null) {
  	                                            CSIVector mensagensCupom = new CSIVector();
  	                                            mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());
  	              								Iterator itmensagens = mensagensCupom.iterator();
  	              								MensagemTroca mensagens = null;

  	              								while (itmensagens.hasNext()) {
  	              									mensagens = ((MensagemTroca)itmensagens.next());
  	              									double textoMensagem = mensagens.getTextoMensagem().length();
  	              									double tamanhoColuna = colunas;
  	              									int tamanhoMensagem = (int)Math.ceil(textoMensagem/tamanhoColuna);
  	              									int tamanhoSplit = 0;
  	              									String linhaImpressaMensagem = "";
  	              									if (mensagens.getPosicaoMensagem() == MicImprimeCupomAnulacaoPendente.POSICAO_ANTES_REGIME_ESPECIAL && mensagens.getTipoCupom() == tipoCupom) {

  	              										for(int y = 0; y < tamanhoMensagem; y++ ){              										
  	              											if(y == tamanhoMensagem-1){
  	              												linhaImpressaMensagem = mensagens.getTextoMensagem().substring(tamanhoSplit, mensagens.getTextoMensagem().length());
  	              											}else{
  	              												linhaImpressaMensagem = mensagens.getTextoMensagem().substring(tamanhoSplit, tamanhoSplit + colunas);
  	              											}    
  	              											imp.imprimeTexto(linhaImpressaMensagem);
  	              											CSIDebug.println("compCabecalho = ");
  	              											CSIDebug.println(linhaImpressaMensagem);	              										
  	              											tamanhoSplit = tamanhoSplit + colunas;
  	              											
  	              										}
  	              									}
  	              								}
                                        	  }
                                          }
										  linhaImpressa = compCabecalho[i];
										  imp.imprimeTexto(linhaImpressa);
                                          CSIDebug.println("compCabecalho = ");
                                          CSIDebug.println(linhaImpressa);
                                          

									}
								
	
									CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa :: Imprimindo Corpo do Cupom::");
									linhaImpressa = "";
									// Splits each body line on "\n" so an item description with a
									// serial number prints as two printer lines.
									for (int i = 0; i < compCorpoItens.length; i++) {
										String[] arrayMsgTroca = null;
										linhaImpressa = compCorpoItens[i];
										arrayMsgTroca = linhaImpressa.split("\n");
										for (int y=0; y < arrayMsgTroca.length; y++){
											linhaImpressa = arrayMsgTroca[y];
											imp.imprimeTexto(linhaImpressa);
											CSIDebug.println("compCabecalho = ");
											CSIDebug.println(linhaImpressa);
										}
									}

									CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: processa ::  Imprimindo Rodapé ::");					
									linhaImpressa = "";					
									// Prints the footer array in order, then every type-4 message
									// configured for position 2.
									for (int i = 0; i < compRodapeCliente.length; i++) {
										linhaImpressa = compRodapeCliente[i];
										imp.imprimeTexto(linhaImpressa);
										CSIDebug.println("compCabecalho = ");
										CSIDebug.println(linhaImpressa);
									}
									
									if (GerenciadorParametros.getMyInstance().getParametrosTroca() != null && GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca() != null) {
                                              CSIVector mensagensCupom = new CSIVector();
                                              mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());
                									Iterator itmensagens = mensagensCupom.iterator();
                									MensagemTroca mensagens = null;

                									while (itmensagens.hasNext()) {
                										mensagens = ((MensagemTroca)itmensagens.next());
                										double textoMensagem = mensagens.getTextoMensagem().length();
                										double tamanhoColuna = colunas;
                										int tamanhoMensagem = (int)Math.ceil(textoMensagem/tamanhoColuna);
                										int tamanhoSplit = 0;
                										String linhaImpressaMensagem = "";
                										if (mensagens.getPosicaoMensagem() == MicImprimeCupomAnulacaoPendente.POSICAO_ACIMA_RODAPE && mensagens.getTipoCupom() == tipoCupom) {
                											
                											for(int y = 0; y < tamanhoMensagem; y++ ){              										
                												if(y == tamanhoMensagem-1){
                													linhaImpressaMensagem = mensagens.getTextoMensagem().substring(tamanhoSplit, mensagens.getTextoMensagem().length());
                												}else{
                													linhaImpressaMensagem = mensagens.getTextoMensagem().substring(tamanhoSplit, tamanhoSplit + colunas);
                												}    
                												imp.imprimeTexto(linhaImpressaMensagem);
                												CSIDebug.println("compCabecalho = ");
                												CSIDebug.println(linhaImpressaMensagem);	              										
                												tamanhoSplit = tamanhoSplit + colunas;
                												
                											}
                										}
                															
                									}               
                								
									}
                  } catch (ExcecaoErroFiscal e) {
								    // A fiscal error while printing the texts is reported as
								    // ERRO_IMPR_COMPROVANTE and returns 2 before the CNV is
								    // finalized.
								    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
									        componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(),
									        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								    componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
								    CSIDebug.println("MicImprimeCupomCancAnulaDevTroca :: ExcecaoErroFiscal :: " + e);								    
								    return 2;
								  }
								
								// Closes the CNV; in emulated mode the CMOS transaction number
								// saved before the loop is then put back.
								MicFinalizaCNFOuComprovante finalizaCNFOuComprovante = new MicFinalizaCNFOuComprovante();
								finalizaCNFOuComprovante.processa(componente, evento, macroOperacao);
								if(imp.isModoFiscalEmulada()) {
									cmos.setNumeroTransacao(numeroTransacaoCancelamento);
								}
						}
					}
					catch (ExcecaoCampoNaoEncontrado e) {
						// Dictionary or printer failures on either print path are reported as
						// ERRO18 or ERRO_IMPR_COMPROVANTE and stop the loop with 2.
						TransacaoErroDadoInvalido transacaoErroUm =
							TransacaoErroDadoInvalido.getTransacao(
								"Campo do dicionário não encontrado",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO18");							
						return 2;
					} catch (ExcecaoP2k e) {
						TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja()
								);
						componente.trataExcecaoMic(
							transacaoErroUm,
							"ERRO_IMPR_COMPROVANTE");
						return 2;
					}
					CSIDebug.println("MicImprimeCupomAnulacaoPendente::processa - FIM");
				}
			}
		}
		 
		return 0;
	}

	/**
	 * Looks up a store by code inside a store-database transaction opened with level 6. On
	 * ExcecaoP2k it logs, rolls back and returns whatever was read so far, which is null when the
	 * lookup itself failed.
	 */
	public Loja buscaLoja(Componente componente, String codigoLoja)
		throws ExcecaoP2k {

		Loja loja = null;
		CADBancoLojas banco = null;

		try {
			banco =
				componente.getConcentradorCadastros().getCadastroBancoLojas();
			CadastroLoja cadastro =
				componente.getConcentradorCadastros().getCadastroLoja();
			banco.beginTransaction(6);

			loja = cadastro.busca(new ChaveString(codigoLoja));

			banco.commitTransaction();
		} catch (ExcecaoP2k e) {
			CSIDebug.println(
				"MicImprimeCupomAnulacaoPendente :: buscaLoja :: ExcecaoLocal :: "
					+ e);
			e.printStackTrace();
			try {
				componente
					.getConcentradorCadastros()
					.getCadastroBancoLojas()
					.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
		}
		CSIDebug.println("MicImprimeCupomAnulacaoPendente :: buscaLoja() :: loja = " + loja, 3);
		return loja;
	}
	
	
	/**
	 * Sets numCupom, the NUM_DOCUMENTO dictionary field and the client fields from the sale. For a
	 * sale with an order, the client is the store itself in emulated fiscal mode and the sale's
	 * own client otherwise. A null transaction throws ExcecaoDadoInvalido.
	 */
	private void atualizaCamposClienteTransacao(Dicionario dic,	Transacao transacao, Componente componente)
					throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido {
		CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposParaEntregaLoja - INICIO");
		if (transacao != null) {
			if (transacao instanceof TransVendaComPedido) {
				// In emulated mode the client becomes a company built from the store's CGC,
				// address, state registration, name and first phone. An empty DDD is turned to
				// null, and any failure leaves the client field unchanged.
				if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
					try {
						Loja lojaComponente = buscaLoja(componente, componente.getConfiguracao().getLoja().getCodigo());
						PessoaJuridica pessoaJuridica = new PessoaJuridica(lojaComponente.getCGC());
						pessoaJuridica.setEndereco(lojaComponente.getEndereco());
						pessoaJuridica.setInscricaoEstadual(lojaComponente.getInscricaoEstadual());
						pessoaJuridica.setNome(lojaComponente.getNome());
							if(lojaComponente.getTelefones() != null && lojaComponente.getTelefones().tamanho() > 0) {
								Enumeration enumeration = lojaComponente.getTelefones().elementos();
								Telefone telefone = ((SetorTelefone)enumeration.nextElement()).getTelefone();
								if(telefone.getDDD() != null && telefone.getDDD().trim().length() == 0)
									telefone.setDDD(null);
								pessoaJuridica.setTelefone(telefone);
							}
						cliente = new ClienteTransacaoExtensivel(pessoaJuridica);
					}
					catch(Exception e) {			
					}
					}else{
				    cliente = ((TransVendaComPedido)transacao).getClienteTransacao();
				}
                    // Takes the coupon number from the sale; for other transaction types
                    // numeroCupom keeps its previous value, 0 on the first use.
                    try{
                    	numCupom = "";
                    	numeroCupom =  ((TransVendaComPedido)transacao).getNumeroCupom();
                    	CSIDebug.println("MicImprimeCupomAnulacaoPendente::Numero cupom - " + numeroCupom);
                    }catch(Exception e){  
                    }
			}
			// The number is joined with the sale's store code, e.g. 1234 and store 015 give
			// "1234/015", and the result is stored in the NUM_DOCUMENTO dictionary field.
			numCupom = Integer.toString(numeroCupom) + '/' + transacao.getCodigoLoja();
			CSIDebug.println("MicImprimeCupomAnulacaoPendente::Numero cupom - " + numCupom);
			((CampoCompleto) dic.getConjuntoCampos().getCampo("NUM_DOCUMENTO")).setValorAtual(numCupom);			
			if (cliente != null) {

				nome = cliente.getNome();

				// For a person, the document is the CPF code followed by its check digit; identity
				// number and issuing body are read only when a CPF exists.
				if (cliente.getPessoa() != null
					&& cliente.getPessoa() instanceof PessoaFisica) {
					if (((PessoaFisica) cliente.getPessoa()).getCPF() != null) {
						cpf =
							((PessoaFisica) cliente.getPessoa()).getCPF().getCodigo()
								+ ((PessoaFisica) cliente.getPessoa())
									.getCPF()
									.getDigitoVerificador();
						if (((PessoaFisica) cliente.getPessoa()).getIdentidade()
							!= null) {
							rg =((PessoaFisica) cliente.getPessoa())
									.getIdentidade()
									.getNumero();
						}
						if (((PessoaFisica) cliente.getPessoa()).getIdentidade()
							!= null) {
							orgao =
								((PessoaFisica) cliente.getPessoa())
									.getIdentidade()
									.getOrgaoExpedidor();
						}
					}
				} else if (
					cliente.getPessoa() != null
						&& cliente.getPessoa() instanceof PessoaJuridica) {
					// For a company, the document is the CGC code plus check digit and the state
					// registration fills rg.
					if (((PessoaJuridica) cliente.getPessoa()).getCGC() != null) {
						cpf =
							((PessoaJuridica) cliente.getPessoa()).getCGC().getCodigo()
								+ ((PessoaJuridica) cliente.getPessoa())
									.getCGC()
									.getDigitoVerificador();
					}
					if (((PessoaJuridica) cliente.getPessoa())
						.getInscricaoEstadual()
						!= null) {
						rg =((PessoaJuridica) cliente.getPessoa())
								.getInscricaoEstadual();
					}
				}

				// Prefers the second phone when it is consistent, otherwise the first; the text is
				// "DDD number", with an empty DDD when it is null, so the result starts with a
				// space.
				if (cliente.getTelefone2() != null && cliente.getTelefone2().consistente()) {
					this.telefone =
						(cliente.getTelefone2().getDDD() == null
							? ""
							: cliente.getTelefone2().getDDD())
							+ " "
							+ cliente.getTelefone2().getNumero();
				} else if (cliente.getTelefone1() != null) {
					this.telefone =
						(cliente.getTelefone1().getDDD() == null
							? ""
							: cliente.getTelefone1().getDDD())
							+ " "
							+ cliente.getTelefone1().getNumero();
				}

				// Uses the home address, falling back to the business address; with neither, the
				// previous values stay.
				if (cliente.getEndereco() != null) {
					endereco = cliente.getEndereco().getLogradouro();
					cep = cliente.getEndereco().getCEP();
					cidade = cliente.getEndereco().getCidade();
					estado = cliente.getEndereco().getUF();
				} else if (cliente.getEnderecoComercial() != null) {
					endereco = cliente.getEnderecoComercial().getLogradouro();
					cep = cliente.getEnderecoComercial().getCEP();
					cidade = cliente.getEnderecoComercial().getCidade();
					estado = cliente.getEnderecoComercial().getUF();
				}

			}
				// For an extensible client a non-empty RG overrides the value found above,
				// trimmed; other null or empty values become "".
				if( cliente instanceof ClienteTransacaoExtensivel){
					String identidade = ((ClienteTransacaoExtensivel)cliente).getRg();
					if( identidade != null && !identidade.equalsIgnoreCase("")){
						rg = identidade.trim();				
					}else if ( rg == null || rg.equalsIgnoreCase("")){
						rg = "";
					}
				} else {  
					if(rg == null){
						CSIDebug.println("MicImprimeCupomAnulacaoPendente - atualizaCamposClienteTransacao - rg != null - rg = " + rg);
						rg = "";
					}
				}


			if (nome == null || nome.equalsIgnoreCase("")) {
				nome = "";
			}
			
			int tamanho = cpf.trim().length();			
			// Trims the document only when its trimmed length is over 2 and it differs from the
			// two fixed digit strings compared here.
			if(tamanho > 2 && cpf != null && !cpf.substring(0,(tamanho-2)).equals("00000000000191") && !cpf.contentEquals(new StringBuffer("00000000191"))){				
	        		cpf = cpf.trim();	        	
	        }

			if (this.telefone == null || this.telefone.equalsIgnoreCase("")) {
				this.telefone = "";
			}

			if (orgao == null || orgao.equalsIgnoreCase("")) {
				orgao = "";
			}

		} else {
			throw new ExcecaoDadoInvalido();
		}
		CSIDebug.println(
			"MicImprimeCupomAnulacaoPendente::atualizaCamposParaEntregaLoja - FIM");
	}
	
	/**
	 * Chooses the title from the CMOS operation type: PDV896 for TROCA and PDV897 for
	 * DEVOLUCAO_MERCADORIAS, otherwise PDV834. ANULACAO_VENDA and CANCELAMENTO_VENDA_ONLINE also
	 * get PDV834. A missing CMOS or type throws ExcecaoDadoInvalido.
	 */
	private void atualizaCamposCabecalhoCupom(Dicionario dic, GerenciadorCMOS cmos)
		throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido {
		CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposParaEntregaLoja - INICIO");
		if (cmos != null && cmos.getTipoDeOperacao() != null) {
			if(!cmos.getTipoDeOperacao().equalsIgnoreCase("ANULACAO_VENDA")&& 
					!cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")){
				if(cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")){
					titulo1 = MensagensPDV.getDescricao("PDV896");
				}else if(cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")){
					titulo1 = MensagensPDV.getDescricao("PDV897");
				}else{
					titulo1 = MensagensPDV.getDescricao("PDV834");
				}
			} else {
				titulo1 = MensagensPDV.getDescricao("PDV834");
			}
			CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposParaEntregaLoja - TITULO " + titulo1);
			if (cmos.getMotivoDevolucao() != null){
				motivo = cmos.getMotivoDevolucao();
			}

		} else {
			throw new ExcecaoDadoInvalido();
		}
		CSIDebug.println(
			"MicImprimeCupomAnulacaoPendente::atualizaCamposParaEntregaLoja - FIM");
	}

	
	
	/**
	 * Builds one row per non-cancelled item and sets the origin fields, seller, unit count and the
	 * CMOS totals. Only sales with an order supply events; a TransacaoCancAnulaDevTroca passes the
	 * type check but yields an empty list and a unit count of 0. Any other type throws
	 * ExcecaoDadoInvalido.
	 */
	protected ArrayList atualizaCamposItensAnuladosDevolvidos(
		Dicionario dic,
		Transacao transacao,
		boolean ehanula, PDV pdv, CSIBigDecimal valorCompraProtegida, int numTrans, Componente componente, ControladorPerifericos control)
		throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido {
		CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - INICIO");
		CSIBigDecimal valorGeralGarantia = CSIBigDecimal.ZERO;
		
		ArrayList listaItens = new ArrayList();

			
		if ((	transacao != null
			&& transacao instanceof TransVendaComPedido) || (transacao instanceof TransacaoCancAnulaDevTroca)) {

			ConjuntoCampo campos = dic.getConjuntoCampos();
			CampoArray cItens =
				(CampoArray) campos.getCampo("PRODUTOS_PEDIDOS");
			ConjuntoCampo itens = new ConjuntoCampo();
			CSIBigDecimal valorTot = CSIBigDecimal.getZero();

			// Origin date as ddMMyyyy with zero-padded day and month: day 7, month 9 give "0709"
			// followed by the year digits.
			if (transacao != null && transacao.getData() !=  null ) {
				String dia = StringUtil.completaString((transacao.getData().getDia()) + "", 2, '0', true);
				String mes = StringUtil.completaString((transacao.getData().getMes()) + "", 2, '0', true);				
				String ano = transacao.getData().getAno() + "";
				
				dataOrigem = dia + mes + ano;
				try{
					cupomOrigem = "";
					
					// The cast fails for transactions without an order; the exception is swallowed
					// and cupomOrigem stays "", which selects the 40-line footer.
					cupomOrigem =  String.valueOf(((TransVendaComPedido)transacao).getNumeroCupom());
					
					CSIDebug.println("MicImprimeCupomAnulacaoPendente::Numero cupom - " + cupomOrigem);
				}catch(Exception e){  
				}
				CSIDebug.println(" MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - DOC.COMPRA " + cupomOrigem);
				lojaOrigem = transacao.getCodigoLoja();
				pdvOrigem = transacao.getNumeroPDV();
			}
			
			Enumeration eventos = null;

			if (transacao instanceof TransVendaComPedido) {
				TransVendaComPedido trans = (TransVendaComPedido) transacao;
				valorTot = trans.getValorTotalCupom();
				if (trans.getConjuntoEventoTransacoes() != null) {
					eventos = trans.getConjuntoEventoTransacoes().elementos();
				}
			}

			int numItens = 0;
			
			// The order's own total is discarded; the total is rebuilt from the net item values
			// below.
			if (eventos != null) {
				valorTot = CSIBigDecimal.getZero();
				String codvend = "";
				Vector v1 = new Vector();
				
				Enumeration enumsort = eventos;
				
				while (enumsort.hasMoreElements()) {

					EventoTransacao evto = (EventoTransacao) enumsort.nextElement();

					if (evto instanceof ItemRegistrado) {
						if (evto != null) {
							ItemRegistrado item = (ItemRegistrado) evto;
							try {
								// Items with status "cancelada", in any case, are left out; a null
								// status throws inside the try and only logs.
								if (item != null && !(item.getStatus()).equalsIgnoreCase("cancelada"))
									v1.add(item);									
							}
							catch (Exception e) {
								CSIDebug.println("MicImprimeCupomAnulacaoPendente :: " + e);
							}											
						}	
					} else if (evto instanceof ItemGarantiaComplementar ) {
						// Processed complementary warranties add value times quantity, using a
						// quantity of 1 when it is not positive.
						if((((ItemGarantiaComplementar)evto).getStatus()).equals("processada")){
							CSIBigDecimal quantidadeGarantia = CSIBigDecimal.UM;
							if(((ItemGarantiaComplementar)evto).getQuantidade()>0){
								quantidadeGarantia= new CSIBigDecimal(((ItemGarantiaComplementar)evto).getQuantidade()+"");
							}
							valorGeralGarantia = valorGeralGarantia.add(((ItemGarantiaComplementar)evto).getValorGarantia().multiply(quantidadeGarantia));
						}
					}
				}
				
				Object[] arraysort = v1.toArray();
				
				// Sorts the items by NSU as integers, ascending, so the printed order follows NSU
				// and not event order.
				Arrays.sort(arraysort, new Comparador());
				
				int tamanho = arraysort.length;
				
				for (int i = 0 ; i < tamanho; i++) {
					
					if (arraysort[i] instanceof ItemRegistrado) {
						
						ItemRegistrado item = (ItemRegistrado) arraysort[i];
	
						ItemTransacao itemTr = item.getItem();
				    	
						ArrayList itensInfo = new ArrayList();
						
						if (!ehanula || (ehanula && !(item.getStatus()).equalsIgnoreCase("cancelada"))) {
	                    	
	                    	try{
	                    		// Adds the integer part of each quantity to the unit count; a
	                    		// failure skips that item's contribution.
	                    		numItens += item.getItem().getQuantidade().intValue();
	                    	}catch(Exception e){	                    		
	                    	}
	                    	
							String lbDescto = "";
							String desc = "";
							String codigo = "";
							String prUnit = "";
							String prTot = "";
							String qtde = "";
							String descto = "";
							
							if (itemTr != null) {
								CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - itemTr != null");
								
								CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - inter" + (inter == null ? "=null" : "!=null"));
								prUnit =
								itemTr.getPrecoPraticado() == null
										? "0"
										: inter.numeroToString(
												itemTr.getPrecoPraticado());

								qtde =
									itemTr.getQuantidade() == null
										? "0"
										: inter.numeroToString(
											itemTr.getQuantidade());
								
								// lbDescto is set only for a non-zero discount, but descto is then
								// always set again, to "0" when the discount is null.
								if (itemTr.getDesconto()!= null && !itemTr.getDesconto().equals(CSIBigDecimal.getZero()) ){				            	  
									lbDescto = MensagensPDV.getDescricao("IMP168");
									descto = inter.numeroToString(itemTr.getDesconto());
				              }

								descto =
									itemTr.getDesconto() == null
										? "0"
										: inter.numeroToString(
											itemTr.getDesconto());
										
								if (itemTr != null && itemTr.getProduto() != null){
									desc =
											itemTr.getProduto().getDescricaoCompleta() == null
													? ""
													: itemTr.getProduto().getDescricaoCompleta();
									if (desc.length() > 20)
										desc = desc.substring(0, 20);
									
									// Description is cut to 20 characters and wrapped in brackets,
									// e.g. "[BLACK ROUND TABLE 1]".
									desc = "[" + desc + "]";
									
									codigo = 
										itemTr.getProduto().getCodigoAutomacao() == null
												? ""
												: itemTr.getProduto().getCodigoAutomacao();
									
									// A non-empty serial number is appended after "\n"; the body
									// print loop splits on that newline.
									if ((itemTr.getNumeroSerial() != null) && (itemTr.getNumeroSerial().getNumeroSerial() != null) && (itemTr.getNumeroSerial().getNumeroSerial().length() > 0)) {							
										desc += "\n" + MensagensPDV.getDescricao(LABEL_SERIAL_NUMBER) + itemTr.getNumeroSerial().getNumeroSerial();
									}
								}								
							}
								// Gross total is price times quantity, and prTot shows it before
								// discounts. The net value then subtracts the percentage-field
								// discount when positive, else the absolute discount: price 10.00,
								// quantity 3 and discount 5.00 give 30.00 shown and 25.00 net.
								CSIBigDecimal totalItem = itemTr.getPrecoPraticado();
								totalItem = totalItem.multiply(itemTr.getQuantidade());
								
								prTot = totalItem == null ? ""
										: inter.numeroToString(totalItem);
								if (itemTr.getDesconto()!= null && itemTr.getDesconto().greater(CSIBigDecimal.getZero()) ){				            	  
									  totalItem = totalItem.subtract(itemTr.getDesconto());  
				              }else if (itemTr.getDescontoAbsoluto()!= null && itemTr.getDescontoAbsoluto().greater(CSIBigDecimal.getZero()) ){				            	  
									  totalItem = totalItem.subtract(itemTr.getDescontoAbsoluto());  
				              }
								valorTot = valorTot.add(totalItem);
																	
								CSIDebug.println("MicImprimeCupomAnulacaoPendente :: item - " + item);
								if(item != null){
									CSIDebug.println("MicImprimeCupomAnulacaoPendente :: item - " + item.getVendedor());
								}
								// codvend is always "", so any item whose seller has a non-empty
								// text replaces vendedor; the last such item in NSU order wins.
								if (item != null &&
										item.getVendedor() != null &&
										item.getVendedor().toString() != null &&
										 !(item.getVendedor().toString().equals(codvend))) {
																											
									if (item.getVendedor() == null) {
										vendedor = "";
									} else {
										vendedor =
											item.getVendedor().toString();
									}
								}
							// Fixed row positions that processa reads back by index; 7 to 9 hold
							// numeric objects, the rest text.
							itensInfo.add(0, desc);
				        	itensInfo.add(1, codigo);
				        	itensInfo.add(2, prUnit);
				        	itensInfo.add(3, prTot);
				        	itensInfo.add(4, qtde);
				        	itensInfo.add(5, lbDescto);
				        	itensInfo.add(6, descto);
				        	itensInfo.add(7, totalItem);
				        	itensInfo.add(8, itemTr.getQuantidade());
				        	itensInfo.add(9, itemTr.getDesconto());
				        	
				        	listaItens.add(itensInfo);  					
						}
					}
				}

				// itens is never filled in this method, so PRODUTOS_PEDIDOS receives an empty set.
				cItens.setConjuntoDeCampos(itens);

				try {	
					
					// The CMOS total is replaced by the sum of net item values, while the warranty
					// total is added on top of the value the CMOS already holds; failures only
					// log.
					cmos.setValorTotal(CSIBigDecimal.getZero());	
					cmos.setValorTotal(cmos.getValorTotal().add(valorTot));
					
					cmos.setValorGarantiaComplementar(cmos.getValorGarantiaComplementar().add(valorGeralGarantia));					
					
				} catch (Exception e) {
					CSIDebug.println("MicImprimeCupomAnulacaoPendente:: " + e);
				}
			}

			// The unit count drives processa's choice of print path; it is 0 when the sale has no
			// events.
			quantidadeItens = numItens;

		} else {
			throw new ExcecaoDadoInvalido();
		}

		CSIDebug.println("MicImprimeCupomAnulacaoPendente::atualizaCamposItensTransVenda - FIM");
		return listaItens;
	}	
	
	
	/**
	 * Linear search for an exact match; a null accumulator or a null list gives false.
	 */
	private final boolean validaANF(String anf, String[] anfs) {
		boolean isValido = false;
		
		CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);
		
		if (anf != null && anfs != null) {
			boolean achou = false;
			for (int i = 0; i < anfs.length && !achou; i++) {
				CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i])) {
					achou = true;
					isValido = true;
				}
			}
		}
		return isValido;
	}
	
	/**
	 * Orders ItemRegistrado objects by NSU parsed as an integer, ascending; if either NSU does not
	 * parse, the pair counts as equal.
	 */
	private class Comparador implements Comparator {

		public int compare(Object dados1, Object dados2){

			try{
				
				int v1 =Integer.parseInt(((ItemRegistrado)dados1).getNsu());
				int v2 =Integer.parseInt(((ItemRegistrado)dados2).getNsu());
    		
				if (v2 < v1)
					return 1;
				else if (v2 > v1)
					return -1;
				else
					return 0;
			}catch(Exception e){
				return 0;
			}
		}
	}

	/**
	 * Tries the local store first; when the transaction is missing there or the local store fails,
	 * it asks the remote store. It returns null when both fail.
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente,
			ChaveTransacao chave) {
		Transacao transacao = null;
		try {
			transacao = buscaTransacaoLocal(componente, chave);
		} catch (ExcecaoObjetoInexistente eoi) {
			try {
				transacao = buscaTransacaoRemota(componente, chave);
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}
		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao = buscaTransacaoRemota(componente, chave);
			} catch (ExcecaoObjetoInexistente e) {
			} catch (ExcecaoNaoLocal e) {

			}
		}
		return transacao;
	}
	
	/**
	 * Parses "date,number,x,y" text into a ChaveTransacao: the date is left-padded to 8 digits and
	 * read as yyyyMMdd, field 1 must be an integer, and fields 2 and 3 are passed as text. A bad
	 * date yields a null Data, while fewer than four fields or a non-numeric field 1 throw.
	 */
	public ChaveTransacao recuperaChaveTransacaoDasOperacoesPendentes( String numeroDoc){

		String[ ] vetorChave = numeroDoc.split(",");

		String data = StringUtil.completaString(vetorChave[0],8,'0',true);
		String diaVenc = data.substring (6,8);
		String mesVenc = data.substring(4,6);
		String anoVenc = data.substring(0,4);

		Data dataTransacao = null;
		try{
			dataTransacao = new Data(Integer.parseInt(diaVenc),Integer.parseInt(mesVenc),Integer.parseInt(anoVenc));
		}catch (Exception e){
		}

		ChaveTransacao chave = new ChaveTransacao(dataTransacao, vetorChave[2],Integer.parseInt(vetorChave[1]),vetorChave[3]);

		return chave;
	
	}
	
    /**
     * Records the annulment as a new transaction that copies the sale's events, dates,
     * authorization, orders, coupon type and change. It is saved inside a transaction-database
     * unit of work, committed and then transmitted. Any exception rolls back and is only logged,
     * so the voucher printing is never stopped by this step.
     */
    private void geraLogaEnviaTransacaoVendaAnulada(Componente componente, TransVendaComPedido transVenda, int numCupom, int numeroTrans) {
    	
    	CADBancoTransacoes cadBanco = null;
    	
	  try {
		Data dataTransacao = new Data();
		cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
		cadBanco.beginTransaction(7);
		String loja = componente.getConfiguracao().getCodigoLoja();
		String pdv = componente.getConfiguracao().getNumeroComponente();
		
		Usuario operTrans = cmos.getOperador();
		// Created with the given transaction number, this PDV, the current date, the CMOS
		// operator's key and this store.
		TransacaoCancAnulaDevTrocaExtensivel trans = new TransacaoCancAnulaDevTrocaExtensivel(	
		    numeroTrans,
			pdv, 
			dataTransacao, 
			operTrans.getChave(),
			loja,
			97);
		
		if (transVenda.getChave() != null && transVenda.getChave() instanceof ChaveTransacao)
			trans.setChaveTransacaoOriginal((ChaveTransacao)transVenda.getChave());
		
		// As in the client helper, emulated mode uses the store itself as the client; otherwise
		// the sale's client is copied when present.
		if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
			try {
				Loja lojaComponente = buscaLoja(componente, componente.getConfiguracao().getLoja().getCodigo());
				PessoaJuridica pessoaJuridica = new PessoaJuridica(lojaComponente.getCGC());
				pessoaJuridica.setEndereco(lojaComponente.getEndereco());
				pessoaJuridica.setInscricaoEstadual(lojaComponente.getInscricaoEstadual());
				pessoaJuridica.setNome(lojaComponente.getNome());
					if(lojaComponente.getTelefones() != null && lojaComponente.getTelefones().tamanho() > 0) {
						Enumeration enumeration = lojaComponente.getTelefones().elementos();
						Telefone telefone = ((SetorTelefone)enumeration.nextElement()).getTelefone();
						if(telefone.getDDD() != null && telefone.getDDD().trim().length() == 0)
							telefone.setDDD(null);
						pessoaJuridica.setTelefone(telefone);
					}
				trans.setClienteTransacao(new ClienteTransacaoExtensivel(pessoaJuridica));
			}
			catch(Exception e) {			
			}
		}else{
			if (transVenda.getClienteTransacao() != null)
				trans.setClienteTransacao(transVenda.getClienteTransacao());			
		}
		
		if (transVenda.getConjuntoEventoTransacoes() != null)
			trans.setConjuntoEventoTransacoes(transVenda.getConjuntoEventoTransacoes());
		
		if (transVenda.getDataInicioValidade() != null)
			trans.setDataInicioValidade(transVenda.getDataInicioValidade());
		
		if (transVenda.getEventoAutorizacao() != null)
			trans.setEventoAutorizacao(transVenda.getEventoAutorizacao());
		
		if (transVenda.getPedidosProcessados() != null)
			trans.setPedidosProcessados(transVenda.getPedidosProcessados());
		
		if (transVenda.getTipoCupom() != null)
			trans.setTipoCupom(transVenda.getTipoCupom());
		
		if (transVenda.getTroco() != null)
			trans.setTroco(transVenda.getTroco());
		
	    trans.setNumeroCupom(numCupom);

		trans.setOrigemTransacao(transVenda.getOrigemTransacao());

		// Issuer type is 4 or 2 in emulated mode, depending on whether the NFC-e authorizer
		// parameter is "sat". Otherwise it is 3 for printers whose model starts with the prefix
		// tested here and 1 for the rest.
		if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
			if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR) && ParametrosGeraisPDV.getDescricao(
					PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase(NFCE_AUTORIZADOR_SAT))
				trans.setTipoEmissor("4");
			else
				trans.setTipoEmissor("2");
		}
		else {
			if(componente.getPerifericos().getGerenciadorImpressora().getModeloECF().startsWith("MP-4200 TH FI"))
				trans.setTipoEmissor("3");
			else
				trans.setTipoEmissor("1");	
		}

		// Takes the supervisor authorization when the macro-operation state requires
		// authorization, otherwise the one given at operator entry.
		AutorizacaoUsuario autorizacao = null;
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
			autorizacao = cmos.getAutorizacaoUsuario();
		else 
			autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
		
		if (autorizacao != null)
			trans.setUsuarioAutorizacao(autorizacao.getChave());		
		
		componente.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);
		cadBanco.commitTransaction();
		componente.transmiteTransacao((ChaveTransacao)trans.getChave());	
		
	} catch (Exception e) {
		try {
			cadBanco.rollbackTransaction();
		} catch (Exception e1) {
		}
		CSIDebug.println(e);
	}
  }    
    
    /**
     * Reads the next per-store transaction identifier inside a transaction-database unit of work;
     * any failure rolls back and returns 0.
     */
    private int buscaNumeroTransacao(Componente componente) {
    	CADBancoTransacoes cadBanco = null;
    	String loja = null;
    	int numeroTransacao = 0;
    	try {
    		cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
    		cadBanco.beginTransaction(7);
    		loja =  componente.getConfiguracao().getCodigoLoja();
    		numeroTransacao = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja)); 
    		cadBanco.commitTransaction();
    	} catch (Exception e) {
    		try {
    			cadBanco.rollbackTransaction();
    		} catch (Exception e1) {
    			
    		}
    		CSIDebug.println(e);
    	}
    	
    	return numeroTransacao;
    }
    
    /**
     * Builds "NSU value, OPER value, AUT value" for a line of tamanhoLinha characters. Items with
     * an empty value are skipped, and a separator is added only before OPER and AUT. Anything
     * other than exactly three values gives an empty string.
     */
    private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores){
        StringBuffer retorno = new StringBuffer("");
    	
        if ((valores != null) && (valores.length == 3)){
    	    int espacosVazios = tamanhoLinha - ( valores[0].length() + 
    	    									 valores[1].length() + 
    	    									 valores[2].length() + 
    	    									 MensagensPDV.getDescricao("LB_NSU").length() +
    	    									 MensagensPDV.getDescricao("LB_OPER").length() +
    	    									 MensagensPDV.getDescricao("LB_AUT").length() + 
    	    									 3);
    	    
    	    StringBuffer separador = new StringBuffer();
    	    
    	    // The free space is split into thirds: a width of 40 with 31 characters of labels,
    	    // values and the three label spaces leaves 9, so each separator is 3 blanks. Negative
    	    // space gives no separator.
    	    for (int i = 0; i < (espacosVazios / 3); i++){
		    	separador.append(' ');
		    }
    	    
		    String separadorString = separador.toString();

		    if (valores[0].length() > 0){
    	    	retorno.append(MensagensPDV.getDescricao("LB_NSU"));
			    retorno.append(' ');
			    retorno.append(valores[0]);
		    }
		    if (valores[1].length() > 0){
		    	retorno.append(separadorString);
		    	retorno.append(MensagensPDV.getDescricao("LB_OPER"));
		    	retorno.append(' ');
		    	retorno.append(valores[1]);
		    }
		    if (valores[2].length() > 0){
		    	retorno.append(separadorString);
		    	retorno.append(MensagensPDV.getDescricao("LB_AUT"));
		    	retorno.append(' ');
		    	retorno.append(valores[2]);
		    }
        }

	    return retorno.toString();
    }
    
}
