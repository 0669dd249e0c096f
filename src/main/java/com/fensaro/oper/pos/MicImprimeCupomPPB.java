/*
 * Prints an extra non-fiscal receipt section for the current sale's items whose product details
 * are of type Informatica. processa runs it only when CMOS holds no sale order and no offline
 * order number. ImprimeCupom loads the sale through buscaVendaLocal and walks its events. For each
 * registered item that is not cancelled, it looks up the product with buscaProduto and keeps the
 * Informatica ones in two parallel vectors. It then opens a CNF, prints a header and a fixed block
 * per kept item, and closes the CNF. geraCodigoAutomacao separately turns a scanned barcode string
 * into a CodAutomacao according to the barcode type.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.Codigo26;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Informatica;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

public class MicImprimeCupomPPB extends MicroOperacao
{
	/**
	 * Keys looked up through MensagensPDV.getDescricao: CAB heads the section, and the other three
	 * are printed centred once for each kept item.
	 */
	private static final String CAB = "MSG0_CAB_PPB";
	
	private static final String PRODUTO = "MSG1_CAB_PPB";
	
	private static final String ICMS_ALIQUOTA_REDUZIDA = "MSG2_CAB_PPB";
	
	private static final String FABRICANTE = "MSG3_CAB_PPB";
	
	private String numpedido = "";
	
	/**
	 * Returns 0 without printing when CMOS has a sale order or an offline order number;
	 * MicImprimeCupomPedidoPPB applies the opposite test.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{	
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		// True only when both order fields are null.
		boolean naoehPedido = cmos.getPedidoVenda() == null && cmos.getNumeroPedidoOff() == null;
		if (naoehPedido){
		return ImprimeCupom(componente, evento, macroOperacao);}
		else return 0;
	}
	/**
	 * Returns 0 after printing or when there is nothing to print, and 1 after an ExcecaoP2k has
	 * been reported through trataExcecaoMic. Public so the order subclass can reuse it.
	 */
	public int ImprimeCupom(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();	
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Width used to centre the three fixed lines of each item.
		int tamanho = imp.getTamanhoMaximoLinhaTexto();
		ChaveTransacao chave = cmos.getChaveTransacao();
		CSIDebug.println(getClass().getName() + ".processa - chave transacao venda = " + chave);	
				
		try
		{			
			// If the lookup yields null, both vectors stay empty, so no header, items or CNF close
			// are printed.
			TransVendaComPedido venda = buscaVendaLocal(componente,chave);
			// Parallel lists: index i of itensInformatica and index i of itensCodigo are always
			// added together, so the print loop can read both with the same index.
			Vector itensInformatica = new Vector();
			Vector itensCodigo = new Vector();						
			if(venda != null){
				Enumeration itens = venda.getConjuntoEventoTransacoes().elementos();
				CSIDebug.println("MicImprimeCupomPPB.processa - INICIO ");
				while(itens.hasMoreElements()){
					EventoTransacao element = (EventoTransacao)itens.nextElement();
					CSIDebug.println("MicImprimeCupomPPB.processa - LOOP ");					
					// An event qualifies only if it is both an ItemLido and an ItemRegistrado, and
					// its status does not end with "cancelada".
					if((element != null) && (element instanceof ItemLido) && (element instanceof ItemRegistrado)
						 && !((ItemRegistrado)element).getStatus().endsWith("cancelada")){
						ProdutoTransacao prod = ((ItemRegistrado)element).getItem().getProduto();						
						CSIDebug.println("MicImprimeCupomPPB.processa - BUSCA PRODUTO ");
						// A null result means the lookup failed inside buscaProduto, and the item
						// is silently left out.
						Produto produto = buscaProduto(prod,componente,cmos);	
						CSIDebug.println("MicImprimeCupomPPB.processa - FINAL BUSCA PRODUTO ");
						if(produto != null){
							if(produto.getInformacoesAdicionais() instanceof Informatica){
								itensInformatica.add(produto);
								// The printed code is the automation code as registered in the
								// transaction, not the shortened key used for the catalogue
								// lookup.
								itensCodigo.add(prod.getCodigoAutomacao());
							}							 
							CSIDebug.println("MicImprimeCupomPPB.processa - PRODUTO != null ");	
						}					
					}							
				}						
			}			
			// The CNF is opened only when there is something to print, so a sale with no such
			// items produces no receipt at all.
			if(itensInformatica.toArray().length > 0){
				int cupom = venda.getNumeroCupom();
				// iniciaCNF must come before any imprimeTexto; the header carries the receipt
				// number padded by zerosEsquerda.
				imp.iniciaCNF();
				imp.imprimeTexto(" ");
				String linha = MensagensPDV.getDescricao(CAB)+" "+StringUtil.zerosEsquerda(Integer.toString(cupom));
				imp.imprimeTexto(linha);
				imp.imprimeTexto(" ");
			}
			// Each item prints three centred fixed lines, a blank line, two lines of item-specific
			// text and another blank line.
			for(int i = 0; i < itensInformatica.toArray().length;i++){
				Produto produto = (Produto) itensInformatica.get(i);
				CSIDebug.println("MicImprimeCupomPPB.processa - PRODUTO IMPRIMINDO");
				String codigo = (String) itensCodigo.get(i);
				String linhaProduto = MensagensPDV.getDescricao(PRODUTO)+" "+codigo;
				imp.imprimeTexto(StringUtil.centraliza(linhaProduto, tamanho));
				linhaProduto = MensagensPDV.getDescricao(ICMS_ALIQUOTA_REDUZIDA);
				imp.imprimeTexto(StringUtil.centraliza(linhaProduto, tamanho));
				linhaProduto = MensagensPDV.getDescricao(FABRICANTE);
				imp.imprimeTexto(StringUtil.centraliza(linhaProduto, tamanho));
				imp.imprimeTexto(" ");
				
			    Informatica informacao = (Informatica)produto.getInformacoesAdicionais();
			    // Requires getLinasinfoEspecifica to hold at least two entries; only entries 0 and
			    // 1 are printed.
			    linhaProduto = informacao.getLinasinfoEspecifica()[0];
			    imp.imprimeTexto(linhaProduto);			    
			    linhaProduto = informacao.getLinasinfoEspecifica()[1];
			    imp.imprimeTexto(linhaProduto);
			    imp.imprimeTexto(" ");
			    CSIDebug.println("MicImprimeCupomPPB.processa - PRODUTO FINALIZANDO");
			}
			// Same condition as the open at the top, so finalizaCNF is called only for a CNF that
			// this method started.
			if(itensInformatica.toArray().length > 0){
				imp.finalizaCNF();
			}
		}catch (ExcecaoP2k e)
		{
			CSIDebug.println("MicImprimeCupomPPB.processa - ExcecaoP2k - " + e.toString());			
			// The printer failure becomes an error transaction carrying the current state, this
			// class name, the transaction number, component and store. It is handled as "ERRO4"
			// and the method then returns 1.
			TransacaoErroPerifericos transacaoErro = 	TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
																			e, componente.getEstadoMacroOperacao(),
																			new String[]{getClass().getName()},
																			componente.getNumeroTransacao(), 
																			componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());					
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			
			return 1;
		}				
		return 0;
	}
	
	/**
	 * Reads the sale inside a database transaction on the transactions store and commits before
	 * returning. On failure it rolls back and rethrows, with ExcecaoLocal wrapped as
	 * ExcecaoNaoLocal. The result is cast to TransVendaComPedido.
	 */
	public TransVendaComPedido buscaVendaLocal(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{	
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
				
		CADBancoTransacoes cadBanco = null;
		TransVendaComPedido trans = null;
		try {			
			
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The transaction is begun before the lookup so that busca runs inside it; each exit
			// path below either commits or rolls back.
			cadBanco.beginTransaction(6);
		
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();	
			trans = (TransVendaComPedido) tlogVenda.busca(chavetransacao);
						
			cadBanco.commitTransaction();				
			return trans;
		} catch (ExcecaoObjetoInexistente e) {
			// Rollback errors are swallowed so that the original lookup exception is the one
			// rethrown.
			try{cadBanco.rollbackTransaction();}catch(Exception ex){}
			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> Transacao nao existe");
			throw e;
		} catch (ExcecaoLocal e) {
			try{cadBanco.rollbackTransaction();}catch(Exception ex){}
			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoLocal1");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try{cadBanco.rollbackTransaction();}catch(Exception ex){}
			CSIDebug.println("MicCancelaTransVendaAtual :: processa -> ExcecaoNaoLocal2");
			throw e;
		}
	}
	/**
	 * Looks up the catalogue product inside a products database transaction. An ExcecaoLocal or
	 * ExcecaoNaoLocal rolls back and returns null instead of propagating.
	 */
	private final Produto buscaProduto(ProdutoTransacao produto, Componente componente,GerenciadorCMOS cmos)
			throws ExcecaoLocal, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		
		Produto prod = null;				
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();	
		try {

			cadBanco.beginTransaction(6);
			CSIDebug.println("MicImprimeCupomPPB.processa - PRODUTO buscaProduto codigo automação " +
								produto.getCodigoAutomacao());
			prod = cad.buscaPorCodAutomacaoPDV(
					new CodAutomacao(produto.getCodigoAutomacao().substring(0,  produto.getCodigoAutomacao().length() -1)));
			CSIDebug.println("MicImprimeCupomPPB.processa - PRODUTO buscaProduto fim");
			cadBanco.commitTransaction();
			
			return prod;
		} catch (ExcecaoLocal e) {

			(componente.getConcentradorCadastros().getCadastroBancoProdutos())
					.rollbackTransaction();
			return null;
		} catch (ExcecaoNaoLocal e) {
			
			try {

				(componente.getConcentradorCadastros()
						.getCadastroBancoProdutos()).rollbackTransaction();
			} catch (Exception ex) {
				
			}
			return null;
		}		
	}

	/**
	 * Static switch shared by every caller of geraCodigoAutomacao. When true, an EAN-13 internal
	 * price code keeps its whole code without the digit; when false, only its product part is
	 * kept.
	 */
	protected static boolean utilizarEANExterno = false;

	/**
	 * Cria um objeto CodAutomacao tendo como parametro o Codigo Lido. Caso
	 * seja necessario, serao calculados os digitos verificadores.
	 * 
	 * @param codigo
	 *            Codigo lido do produto
	 * @return Codigo traduzido para Cod Automacao
	 * @throws ExcecaoCodAutomacaoInvalido
	 *             Codigo de barras invalido
	 */
	protected static CodAutomacao geraCodigoAutomacao(String codigo)
			throws ExcecaoCodAutomacaoInvalido {
		// The result depends on the barcode type: for EAN13InternoPreco a value is recomputed and
		// appended, for Codigo26 the inner EAN without its digit is used, for CODIGO22 the first
		// 12 characters are used, and any other code is kept whole with its type.
		CodigoBarras codBarra;
		CodAutomacao codAutomacao = null;

		try {
			String tipo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigo);

			codBarra = InterpretadorCodigosBarras.constroiCodigos(codigo);

			/* EAN 13 interno de preco: recalcula o digito verificador */
			if (codBarra instanceof EAN13InternoPreco) {
				if (utilizarEANExterno)
					codigo = ((EAN13InternoPreco) codBarra).getCodigoSemDigito();
				else
					codigo = ((EAN13InternoPreco) codBarra).getProduto();
				try {
					// This throwaway instance exists only to call calculaValor on the rebuilt
					// code.
					codAutomacao = new CodAutomacao("0");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The value computed for the shortened code and its type is appended, and the full
				// string then builds the real CodAutomacao.
				codigo += codAutomacao.calculaValor(codigo, tipo);
				CSIDebug.println("MicIncluiItem.geraCodigoAutomacao :: EAN13InternoPreco="
						+ codigo + " Tipo=" + tipo);
				codAutomacao = new CodAutomacao(codigo, tipo);

			} else if (codBarra instanceof Codigo26) {
				codAutomacao = new CodAutomacao(((Codigo26) codBarra).getEAN()
						.getCodigoSemDigito());
			} else if (tipo.equals("CODIGO22")) {
				// Only the first 12 characters are kept, e.g. "2212345678901234" becomes
				// "221234567890".
				codAutomacao = new CodAutomacao(codigo.substring(0, 12));
			} else {
				codAutomacao = new CodAutomacao(codigo, tipo);
			}
			return codAutomacao;
		} catch (ExcecaoTipoInvalido e) {
			// Both barcode parsing errors are turned into ExcecaoCodAutomacaoInvalido carrying the
			// offending code.
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
		}
	}

}
