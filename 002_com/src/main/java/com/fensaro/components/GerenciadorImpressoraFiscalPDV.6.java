/*
 * Extends the base printer manager with fiscal-printer operations, most of which forward to the
 * inherited gerenciador inside a shared retry pattern: ExcecaoErroFiscal is rethrown,
 * ExcecaoErroImpressora goes to the inherited tratamento, which decides whether the same method is
 * called again, and most successful device calls set the static contErroPoucopapel back to zero.
 * Item discounts are either sent straight to the printer or, when a CMOS flag asks for them at the
 * end of the sale, accumulated in a TreeMap held by the CMOS and keyed by a three-character item
 * number. descontoVendaProdutoFinalVenda consults that map so an item already applied on the
 * printer is skipped. Tax helpers resolve a product's fiscal figure for a state taken from the
 * CMOS or, failing that, from the store register. Several file-generation methods pass their
 * output to ValidaAssinaMFMFD, and gravaTransacaoRegistroE16RFD logs printer counters as a
 * transaction inside one database transaction.
 */
package com.fensaro.components;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.IntOuvinteTextoImpressao;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransacaoDadosE16Extensivel;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.util.TreeMap;

public class GerenciadorImpressoraFiscalPDV extends GerenciadorImpressoraPDV 
{
    /**
     * Static, so every instance shares it; each successful wrapped printer call below sets it back
     * to zero.
     */
    private static int contErroPoucopapel = 0;
    /**
     * While this is null, existeRelGerenciaisInvalidos answers false for every report name.
     */
    private String[] relGerenciaisInvalidos = null;
    /**
     * Static boolean, so it starts false and validaPapelImpressora skips its check until the flag
     * is set.
     */
    private static boolean validaPapelImpressora;

    /**
     * buscaUF and the discount methods declare local variables named cmos that shadow this field,
     * so they read the CMOS from the component or from perifericos instead.
     */
    private GerenciadorCMOS cmos;

    /**
     * Starts from the trimmed full description and adds the serial number on a new line only when
     * IMPRIMIR_COD_EXTERNO_E_SN reads "true" after lower-casing and trimming and sn is non-null
     * and non-empty. With the parameter set to " TRUE ", a description "CAFE" and sn "A1", the
     * result is "CAFE", a line break, the LABEL_SERIAL_NUMBER text, then "A1".
     */
    protected String defineLinhaProdutoNormal(ProdutoTransacao prod, String sn) {
        CSIDebug.println("MicImprimeItem::defineLinhaProdutoNormal - INICIO");
        boolean imprimirCodExternoESN = ParametrosGeraisPDV.getDescricao("IMPRIMIR_COD_EXTERNO_E_SN").toLowerCase().trim().equals("true");

        String linha = prod.getDescricaoCompleta().trim();

        String serialNumber = sn;
        if (imprimirCodExternoESN && serialNumber!=null && serialNumber.length() > 0) {
            linha = linha + "\n" + MensagensPDV.getDescricao("LABEL_SERIAL_NUMBER") + serialNumber;
        }

        return linha;
    }

	/**
	 * Asks InterpretadorCodigosBarras for the barcode type, builds the CodAutomacao from the code
	 * and that type, and turns both parse exceptions into ExcecaoCodAutomacaoInvalido carrying the
	 * same code, so callers handle a single exception type.
	 */
	protected CodAutomacao geraCodigoAutomacao(String codigo) throws ExcecaoCodAutomacaoInvalido
	{
		CodAutomacao codAutomacao = null ;
		String tipo;
		try{
			tipo = InterpretadorCodigosBarras.getTipoCodigoBarra(codigo);
			codAutomacao = new CodAutomacao(codigo, tipo);		
			
			return codAutomacao;
				
		}catch(ExcecaoTipoInvalido e){
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo()); 
		}
	}

    


	/**
	 * The CMOS acts as a cache for the state. Only when it holds null or an empty string is the
	 * store looked up by codigoLoja inside database transaction 6. The store address's UF is then
	 * written back to the CMOS, so later calls skip the database.
	 */
	protected final String buscaUF(Componente componente) throws ExcecaoP2k
	{
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		String uf =  cmos.getUF();

		if(uf == null || (uf != null && uf.length() == 0))
		{
			CADBancoLojas banco = null;
			CadastroLoja cadastro = null;
			Loja loja = null;
			
            // A failure to obtain either register is discarded here, which leaves banco and
            // cadastro null for the block that follows.
            try{
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros().getCadastroLoja();
            }catch(ExcecaoP2k e){
            }

			try{
				banco.beginTransaction(6);
					loja = cadastro.busca(new ChaveString(codigoLoja));
				banco.commitTransaction();
			}catch(ExcecaoP2k e){
				// Rollback errors are ignored so that the original lookup exception is the one
				// rethrown.
				try {
					banco.rollbackTransaction();
				} catch (Exception el) {}
				throw e;
			}

			uf = loja.getEndereco().getUF();
			
			CSIDebug.println("MicVendaProduto :: buscaUF() :: Pegou o uf do banco!!!", 3);
			
			try{
				cmos.setUF(uf);
			}catch(ExcecaoNaoLocal e){
				throw e;
			}
		}

		CSIDebug.println("MicVendaProduto :: buscaUF() :: uf = " + uf, 3);
		return uf;
	}

	/**
	 * ICMS categories are looked up with "512" and the state; every other type is cast to
	 * CategoriaFiscalISS and looked up by state alone. Only a figure whose situation is "T" yields
	 * its percentage. Any other situation yields zero, and a product without a front-store
	 * category fails with code "CFPAPO07".
	 */
	protected final CSIBigDecimal buscaPercentual(Produto prod, String uf) throws ExcecaoCategoriaFiscalInvalida, ExcecaoFiguraFiscalInexistente
	{
		CSIBigDecimal perc = CSIBigDecimal.getZero();

		FiguraFiscalISS fig;

        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		if (catFis==null) {
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		}
	
		if(catFis.getTipo().equals("ICMS"))
			fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512", uf);
		else
			fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);


		if (fig.getSituacaoTributaria().equals("T")) {
			perc = fig.getPercentualImposto().getPercentual().getPercentual() ;
		}else 
			perc = CSIBigDecimal.getZero();

		return perc;
	}


	/**
	 * Uses the same figure lookup as buscaPercentual. For situation "T" it returns the key string
	 * of the tax percentage; otherwise it returns the situation code itself, so a figure with
	 * situation "F" gives "F".
	 */
	protected final String buscaEntrada(Produto prod, String uf) throws ExcecaoFiguraFiscalInexistente, ExcecaoCategoriaFiscalInvalida 
	{
		String entrada = null;
		FiguraFiscalISS fig;

        CategoriaFiscalFrenteLoja catFis = prod.getCategoriaFiscalFrenteLoja();
		if (catFis==null) {
			throw new ExcecaoCategoriaFiscalInvalida("CFPAPO07");
		}

		if(catFis.getTipo().equals("ICMS"))
			fig = ((CategoriaFiscalICMS) catFis).buscaFiguraFiscal("512", uf);
		else
			fig = ((CategoriaFiscalISS) catFis).buscaFiguraFiscal(uf);

		if (fig.getSituacaoTributaria().equals("T")){
			entrada = fig.getPercentualImposto().getChaveString();
		}else
			entrada = fig.getSituacaoTributaria();
		return entrada;
	}
	
	
    public final boolean getImprimeCodigoBarra () throws ExcecaoNaoLocal
    {
    	return gerenciador.getImprimeCodigoBarra();
    }

    /**
     * A retry is a nested recursive call with the same arguments, so repeated failures deepen the
     * stack until tratamento returns false. When it does, the printer error is dropped and the
     * method returns normally.
     */
    public final void imprimeCodigoBarra (String codigo, int altura, int alinhamento, int codificacao)
        throws ExcecaoNaoLocal, ExcecaoErroFiscal {
           try{
                gerenciador.imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 43" );
                contErroPoucopapel = 0;
           }catch(ExcecaoErroFiscal e){
                throw e;
           }catch(ExcecaoErroImpressora E){
           	if (this.tratamento(E)) 
           		imprimeCodigoBarra (codigo, altura, alinhamento, codificacao);
           }
       }
	public final boolean getPermiteDesconto() {
		return gerenciador.getPermiteDesconto();
	}
	
	/**
	 * When the CMOS flag for end-of-sale discount printing is set, the discount is only
	 * accumulated per item and shown on the mirror, to be applied to the printer later. Otherwise
	 * it is sent to the printer immediately, with true as the last argument.
	 */
	public void descontoVendaProduto(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, 
			                         CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, 
					                 CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora, ExcecaoNaoLocal {
		try{


			GerenciadorCMOS cmos = (GerenciadorCMOS)perifericos.getCmos();

			boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();

			if (imprimirDescontoProdutoFinalVenda) {

				String numItemFormatado = null;

				// -1 means the caller has no item number, so the CMOS count of items sold is used.
				// Either value is padded with '0' to three characters to form the map key.
				if (numItem == -1) {
					numItemFormatado = StringUtil.completaString(""+cmos.getContadorItensVendidos(),3,'0',true);
				} else {
					numItemFormatado = StringUtil.completaString(""+numItem,3,'0',true);
				}

				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				// The CMOS may not hold a map yet; a new one is created here and stored back
				// below.
				if (mapProdutoDesconto == null) {
					mapProdutoDesconto = new TreeMap();
				}

				descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(numItemFormatado);

				// Once the item's discount has been applied on the printer, nothing more is
				// accumulated for it, so it cannot be counted twice.
				if (descontoProduto !=null && descontoProduto.isEfetivadoImpressora()) {
					return;
				}

				// Only the first discount for an item records its descriptive fields, starting
				// from a zero discount. Later calls for the same key keep those fields and just
				// add their value, so discounts of 1.00 and then 0.50 leave 1.50 accumulated.
				if (descontoProduto == null) {
					descontoProduto = new DadosDescontoProduto(codigo,CSIBigDecimal.getZero());
					descontoProduto.setDescricao(descricao);
					descontoProduto.setTotalizador(totalizador);
					descontoProduto.setValorUnitario(valorUnitario);
					descontoProduto.setQuantidade(quantidade);
					descontoProduto.setValorTotal(valorTotal);
					descontoProduto.setUnidade(unidade);
					descontoProduto.setReducaoBase(reducaoBase);
					descontoProduto.setDescDesconto(descrDesconto);
				}

				descontoProduto.somarDesconto(valorDesconto);

				mapProdutoDesconto.put(numItemFormatado,descontoProduto);
				// Writing the map back to the CMOS keeps the accumulated discounts available to
				// later calls, including descontoVendaProdutoFinalVenda.
				cmos.setMapProdutoDesconto(mapProdutoDesconto);

				// o desconto fica acumulado para o final da venda; aqui so aparece no espelho
				gerenciador.imprimeDescontoVendaProdutoNoEspelho(valorTotal,valorDesconto,numItem);

			} else {

				gerenciador.descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem, true);

			}

		    CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 44" );
			contErroPoucopapel = 0;

		} catch(ExcecaoErroFiscal e) {
			throw e;
		}catch(ExcecaoErroImpressora E){
			// The retry repeats the whole method, including the accumulation branch, with the same
			// arguments.
			if (tratamento(E)) {
				descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
			}
		}
	}
	/**
	 * Shares the key rules of descontoVendaProduto and returns early for an item already applied
	 * on the printer. Otherwise it always calls the printer, passing the negated flag as the last
	 * argument, so that argument is false in accumulating mode and true otherwise. It neither
	 * updates the map nor marks the item.
	 */
	public void descontoVendaProdutoFinalVenda(String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario, 
											   CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade, CSIBigDecimal reducaoBase, 
											   CSIBigDecimal valorDesconto, String descrDesconto, int numItem) throws ExcecaoErroImpressora, ExcecaoNaoLocal {
		try {

			GerenciadorCMOS cmos = (GerenciadorCMOS)perifericos.getCmos();

			boolean imprimirDescontoProdutoFinalVenda = cmos.getImprimirDescontoProdutoFinalVenda();

			if (imprimirDescontoProdutoFinalVenda) {

				String numItemFormatado = null;

				if (numItem == -1) {
					numItemFormatado = StringUtil.completaString(""+cmos.getContadorItensVendidos(),3,'0',true);
				} else {
					numItemFormatado = StringUtil.completaString(""+numItem,3,'0',true);
				}

				TreeMap mapProdutoDesconto = cmos.getMapProdutoDesconto();
				DadosDescontoProduto descontoProduto = null;

				// A map created here is used only for the lookup and is not stored in the CMOS.
				if (mapProdutoDesconto == null) {
					mapProdutoDesconto = new TreeMap();
				}

				descontoProduto = (DadosDescontoProduto)mapProdutoDesconto.get(numItemFormatado);

				if (descontoProduto !=null && descontoProduto.isEfetivadoImpressora()) {
					return;
				}
			}

			gerenciador.descontoVendaProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal,
												 unidade, reducaoBase, valorDesconto, descrDesconto, numItem, !imprimirDescontoProdutoFinalVenda);

			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 44" );
			contErroPoucopapel = 0;

		} catch(ExcecaoErroFiscal e) {
			throw e;
		} catch(ExcecaoErroImpressora E){
			if (tratamento(E)) {
				descontoVendaProdutoFinalVenda(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal, unidade, reducaoBase, valorDesconto, descrDesconto, numItem);
			}
		}
	}
	public final int getNumeroLinhasPromocionaisRestantes(){
		return gerenciador.getNumeroLinhasPromocionaisRestantes();
	}
	public final boolean getEmiteLXEmGerencial() {
	    return gerenciador.getEmiteLXEmGerencial();
	}
    public final boolean getPossuiMFD ()
    {
        return gerenciador.getPossuiMFD();
    }

	/**
	 * Forwards the COO range to salvaMemoriaFitaDetalheCOO. Printer errors follow the usual retry,
	 * and when tratamento declines, the error is dropped without being rethrown.
	 */
	public void salvaMemoriaFiscalDetalheCOO(File arquivo, int COOini, int COOfim) throws ExcecaoNaoLocal {
        try{
        	gerenciador.salvaMemoriaFitaDetalheCOO(arquivo, COOini, COOfim);
            CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 45" );
            contErroPoucopapel = 0;
        }catch(ExcecaoErroImpressora E){
        	if (this.tratamento(E)) 
        		salvaMemoriaFiscalDetalheCOO(arquivo, COOini, COOfim);
        }
	}
    
    
	/**
	 * Compares names one by one with equals, so the match is exact and case-sensitive; a null
	 * array means no report is listed.
	 */
	public boolean existeRelGerenciaisInvalidos(String relGerencial)
	{
		if(this.relGerenciaisInvalidos != null)
			{
			for(int i=0; i<relGerenciaisInvalidos.length; i++)
			{
				if(relGerencial.equals(relGerenciaisInvalidos[i]))
					return true;
			}
		}
		
		return false;
	}
	public final boolean getSuportaGravacaoMFDPorData() {
		return gerenciador.getSuportaGravacaoMFDPorData();
	}

	/**
	 * Same retry-or-drop handling as salvaMemoriaFiscalDetalheCOO, here for a date range.
	 */
	public void salvaMemoriaFitaDetalheData(Data dataInicial, Data dataFinal, File nomeArquivo) throws ExcecaoNaoLocal {
		try {
			gerenciador.salvaMemoriaFitaDetalheData(dataInicial,dataFinal,nomeArquivo);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 46" );
			contErroPoucopapel = 0;
		} catch(ExcecaoErroImpressora E) {
			if (this.tratamento(E)) {
				salvaMemoriaFitaDetalheData(dataInicial,dataFinal,nomeArquivo);
			}
		}
	}


	/**
	 * Same retry-or-drop handling, for the whole detail memory.
	 */
	public void salvaMemoriaFitaDetalheTotal(File nomeArquivo) throws ExcecaoNaoLocal {
		try{
			gerenciador.salvaMemoriaFitaDetalheTotal(nomeArquivo);
			CSIDebug.println("GerenciadorImpressoraFiscalPDV :: ZERAR CONTADOR EXC: 46" );
			contErroPoucopapel = 0;
		}catch(ExcecaoErroImpressora E){
			if (this.tratamento(E)) {
				salvaMemoriaFitaDetalheTotal(nomeArquivo);
			}
		}
	}

   
	/**
	 * Does nothing while the static flag is false. Otherwise any printer state other than 4
	 * returns quietly, and state 4 raises an ExcecaoNaoLocal wrapping a paper exception.
	 */
	public void validaPapelImpressora() throws ExcecaoNaoLocal {

		if (validaPapelImpressora) {			

			long estadoPapel = getEstadoImpressora();

			// estado 4 da impressora: problema de papel
			if (estadoPapel == 4L){

				ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel();

				// The wrapped exception is marked as neither accepted nor resendable.
				e.setComandoAceito(false);
				
				e.setPodeReenviar(false);
				
				throw new ExcecaoNaoLocal(e);

			}

		}

	}

	/**
	 * Plain delegation without the retry wrapper, so printer errors reach the caller unchanged.
	 */
	public final String gerarArquivoRFD(String dataIni, String dataFim, File arquivo, boolean trace) throws ExcecaoErroImpressora
	{
		return gerenciador.gerarArquivoRFD(dataIni, dataFim, arquivo, trace);
	}

	/**
	 * The printer writes the file, and the companion named by appending ".txt" to the absolute
	 * path is validated: "/tmp/mf" leads to "/tmp/mf.txt". Of these generators, only this
	 * whole-memory variant passes true to ValidaAssinaMFMFD.
	 */
	public final boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora, Exception
	{
		gerenciador.gerarArquivoMF(arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), true);
	}

	public final boolean gerarArquivoMF(Data dataInicio, Data dataFinal, File arquivo) throws ExcecaoErroImpressora, Exception
	{
		gerenciador.gerarArquivoMF(dataInicio, dataFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), false);
	}

	/**
	 * gerarBinario is not passed on; the range and file go to the printer as given.
	 */
	public final boolean gerarArquivoMFD(int cupomInicio, int cupomFinal, File arquivo, boolean gerarBinario) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
	{
		gerenciador.gerarArquivoMFD(cupomInicio, cupomFinal, arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), false);
	}

	public final boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroFiscal, ExcecaoNaoLocal, Exception
	{
		gerenciador.gerarArquivoMFDTotal(arquivo);
		return ValidaAssinaMFMFD(new File(arquivo.getAbsoluteFile() + ".txt"), false);
	}

	/**
	 * Runs inside database transaction 7. It numbers the record from the store's transaction
	 * identifier, stamps the movement date with the current hour, and always stores the current
	 * COO. "CN" adds the non-fiscal counter only when non-zero, "RG" parses the GRG string,
	 * falling back to 0 if parsing fails, and "CC" adds the CCD counter only when non-zero. The
	 * record is included, committed, and only then transmitted. Exceptions from the body are
	 * logged and followed by a rollback instead of propagating.
	 */
	public void gravaTransacaoRegistroE16RFD (String denominacao)
		   {
			   CADBancoTransacoes cadBanco=null;
			   try{
				   cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				   cadBanco.beginTransaction(7);
	
				   // Integer.parseInt requires the identifier to be numeric; a
				   // NumberFormatException here ends in the catch and the rollback.
				   int numTrans = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(componente.getConfiguracao().getCodigoLoja()));
	
				   Data dataTrans = new Data();
	
				   Data dataMov = componente.getDataMovimento();
	
				   // With no movement date, the transaction is built with a null date.
				   if(dataMov!=null)
					   dataMov.setHora(dataTrans.getHora());
	
				   TransacaoDadosE16Extensivel transacao = new TransacaoDadosE16Extensivel(numTrans, componente.getConfiguracao().getNumeroComponente(),
																			   dataMov, null,
																			   componente.getConfiguracao().getCodigoLoja(), denominacao);
				   transacao.setCOO (gerenciador.getLeituraNumeroCupom());
				   if (denominacao.equals("CN")) {
					   if (gerenciador.getLeituraContadorCupomNaoFiscal() !=0) {
						   transacao.setGNF(gerenciador.getLeituraContadorCupomNaoFiscal());
					   }
				   }
				   else if (denominacao.equals("RG")) {
					   if (gerenciador.getGRG() !=null) {
					   try {
					   transacao.setGRG(Long.parseLong(gerenciador.getGRG()));
					   }
					   catch (Exception E) {
						   transacao.setGRG(0L);
					   }
				   }
				   }
				   else if (denominacao.equals("CC")){
					   if (gerenciador.getContadorCCD() !=0) {
							   transacao.setCDC(gerenciador.getContadorCCD());
					   }
				   }
				   
				   TLog cadastro = componente.getConcentradorCadastros().getCadastroTransacoes();
				   cadastro.inclui(transacao);
				   cadBanco.commitTransaction();
				   componente.transmiteTransacao(transacao);
			   }catch(Exception e){
				   CSIDebug.println(e);
				   try{
					   cadBanco.rollbackTransaction();
				   }catch(ExcecaoCADNaoHaTransacaoEmAndamento e2){
					   CSIDebug.println(e);
				   }catch(ExcecaoCADFatal e2){
					   CSIDebug.println(e);
				   }

			   }
		   }
	/**
	 * Listener registration is handled entirely by gerenciador; this class keeps no list of its
	 * own.
	 */
	public void adicionaOuvinteTextoImpressao(IntOuvinteTextoImpressao o)
	{
		gerenciador.adicionaOuvinteTextoImpressao(o);
	}
	
	public void removeOuvinteTextImpressao(IntOuvinteTextoImpressao o)
	{
		gerenciador.removeOuvinteTextImpressao(o);
	}
	
	
	/**
	 * Returns at once unless VALIDA_IMPRESSORA_FISCAL exists and equals "true" after trimming;
	 * unlike IMPRIMIR_COD_EXTERNO_E_SN, the match is case-sensitive. When validaAtualizaImp is
	 * true, the file is written only if validation information exists and reports the printer as
	 * validated. Errors while reading or saving are logged, never thrown.
	 */
	private void atualizaArqControleValidacaoECF(boolean validaAtualizaImp)
	{			
		
		boolean validaImp = false;
		
		if (ParametrosGeraisPDV.existeConstante("VALIDA_IMPRESSORA_FISCAL")) {
			if (ParametrosGeraisPDV.getDescricao("VALIDA_IMPRESSORA_FISCAL").trim().equals("true")) {
				validaImp = true;
			} 
		}
				
		if (!validaImp)
			return;
		
		ValidacaoImpressoraFiscal validacaoECF = ValidacaoImpressoraFiscal.getInstance();
		
		try {
			if (validaAtualizaImp) {
				InformacoesValidacaoECF infoValidacaoECF = validacaoECF.getInformacoesValidacaoECF(componente);		
				if (infoValidacaoECF==null || !infoValidacaoECF.isImpressoraValidada()) {
					return;
				}
			}
			
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			return;
		}
		
		try {
			validacaoECF.salvarArquivoValidacaoECF(componente);
		}catch (Exception e) {
			CSIDebug.println(e);
		}

		
	}
	
	/**
	 * Unlike the void wrappers, a printer error that tratamento declines is not dropped; it is
	 * rethrown wrapped in ExcecaoNaoLocal. A retry returns the value read by the nested call.
	 */
	public InfoTotalAcumulador getLeituraTotalTroco () throws ExcecaoNaoLocal
	{
		InfoTotalAcumulador leituraTotal  = null;
		
		try{
			leituraTotal = gerenciador.getLeituraTotalTroco();
		}catch(ExcecaoErroImpressora e){
			if (tratamento(e)) {
				
				leituraTotal = getLeituraTotalTroco();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
		}
		return leituraTotal;
	}
	

		/**
		 * Same retry-or-wrap handling as getLeituraTotalTroco, for the surcharge accumulator.
		 */
		public InfoTotalAcumulador getLeituraTotalAcrescimo () throws ExcecaoNaoLocal
	{
		InfoTotalAcumulador leituraTotal = null;

		try{
			leituraTotal = gerenciador.getLeituraTotalAcrescimo();
		}catch(ExcecaoErroImpressora e){
			if (tratamento(e)) {
				leituraTotal = getLeituraTotalAcrescimo();
			} else {
				throw new ExcecaoNaoLocal(e);
			}
	}
		return leituraTotal;
	}
	
}
