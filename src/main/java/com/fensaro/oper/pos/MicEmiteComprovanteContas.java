/*
 * Fills a receipt's dictionary fields for bill, voucher, credit, NetLock and similar payments, and
 * sends the receipt to the point-of-sale printer. processa is the entry point. Unless the CMOS
 * operation type is one of seven excluded types, it loads the print layout, the store and, for
 * PAGAMENTO_CONTA, the utility company into instance fields, then calls the atualizaCampos method
 * that matches the type. Those methods write header, item, payment-form, total and change values
 * into the PDV dictionary. processa then checks the non-fiscal accumulator, prints the lines and
 * clears customer data from CMOS. Failures caught along the way become error transactions handed
 * to trataExcecaoMic and end with return code 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.info.transacoes.pagamento.CodigoFebraban;
import com.fensaro.info.transacoes.pagamento.Concessionaria;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoCrediario;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.concessionarias.CADBancoConcessionarias;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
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

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Print step for payment receipts. The completaLinha and getNumeroTransacao(componente) calls
 * below come from the MicImprimeSangria parent chain.
 */
public class MicEmiteComprovanteContas extends MicImprimeSangria
{
  

    /**
     * Message codes for form-of-payment and layout lookup failures; LAYOUT_NAO_ENCONTRADO is the
     * one passed to trataExcecaoMic when the layout record is missing.
     */
    private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV156";
    private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157";
    private static final String ERRO_ACESSO_LAYOUT = "PDV159";
    private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

    /**
     * VAL_TOTAL is written by the bill, negotiated, telesales and prepaid fillers, and by the
     * NetLock filler when the layout has it; atualizaRecebimentos writes VAL_TROCO.
     */
    private static final String VALOR_TOTAL    = "VAL_TOTAL";
    private static final String VALOR_TROCO    = "VAL_TROCO";
	 private static final String  COMPROVANTES = "ANF03";
    /**
     * Message key shown on the operator display while the receipt prints.
     */
    protected static final String MSG_AGUARDE  = "ENOP19";
  
    protected static final String MSG_DESTAQUE_CUPOM = "PDV63";
    /**
     * Column width handed to completaLinha for money values; the voucher and credit fillers pass
     * one less, 14.
     */
    protected static final int     LINHA_TIPO_VALOR  = 15;

    /**
     * Header field names filled by atualizaCabecalho, plus the error codes used when the company
     * or store record is absent.
     */
    private static final String CGC                = "CGC_LOJA";
    private static final String CONCESSIONARIA_NAO_ENCONTRADO = "PDV217";
    private static final String DT_EMISSAO         = "DT_EMISSAO";
    private static final String ERRO_ACESSO_CONCESSIONARIAS = "PDV159";
private static final String ERRO_ACESSO_LOJAS = "PDV159";
    private static final String HR_EMISSAO         = "HR_EMISSAO";
    private static final String IE                 = "INSCR_EST";
    private static final String LOJA               = "LOJA";
    private static final String LOJA_NAO_ENCONTRADO = "PDV218";
    
    /**
     * Parameter names that TiposLayout.getDescricao resolves into the key of a layout record;
     * recuperaLayout picks one per operation type.
     */
    private static final String LAYOUT_COMP_PGMT     = "LAYOUT_COMP_PGMT";
    private static final String LAYOUT_COMP_PGMT_NEGOCIADA = "LAYOUT_COMP_PGMT_NEGOCIADA";
    private static final String LAYOUT_COMP_TELEVENDA = "LAYOUT_COMP_TELEVENDA";
    
    /**
     * Returns 0 on success or when the type is excluded, 1 after any reported failure, and 2 after
     * a prepaid receipt is printed. The componente must be a PDV and its CMOS a GerenciadorCMOS;
     * if either cast fails, the step ends with ERRO18.
     */
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
    	CSIDebug.println("MicEmiteComprovanteContas:: processa - INICIO");
        int resultado    = 0;

        // Number of copies to print. It stays 1 unless the PAGAMENTO_CONTA branch takes the count
        // from the company record.
        int numeroVias = 1;
        
        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv        = null;

        try
        {
            pdv = (PDV) componente;
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }

        GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

        GerenciadorCMOS cmos  = null;
        try
        {
            cmos     = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        }
        catch(ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        
        // The seven operation types listed here skip the whole body and fall through to return 0,
        // printing nothing in this step. getTipoDeOperacao must not be null, since equals is
        // called on it directly.
        if (
            !cmos.getTipoDeOperacao().equals(
                    "PAGAMENTO_CREDIARIO") && 
        !cmos.getTipoDeOperacao().equals("MULTIPLAS_TRANSACOES")
        && !cmos.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO")
        && !cmos.getTipoDeOperacao().equals("TROCA_FORMA_RECEBTO")
        && !cmos.getTipoDeOperacao().equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")
        && !cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")
        && !cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")
        ){

        Dicionario dic   = pdv.getDicionario();


        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        // Payment-form totals and the bill list come from the CMOS state of the operation in
        // progress; troco is the change already computed there.
        ConjuntoTotalRecebimento totais    = cmos.getTotalOperacao().getTotaisRecebimentos();
        ConjuntoInformacoesPagamento contas = cmos.getInformacoesPagamento();
        CSIBigDecimal    valor              = CSIBigDecimal.getZero();
        CSIBigDecimal    troco              = cmos.getTrocoRecebimento();

        // The lookups run before the fillers because the fillers read the layout, loja and
        // concessionaria fields these calls set. Any non-zero code has already been reported and
        // is passed up unchanged.
        resultado = recuperaLayout(componente, cmos.getTipoDeOperacao());
        if (resultado != 0)
        {
            return resultado;
        }

        resultado = recuperaLoja(componente);
        if(resultado != 0)
        {
            return resultado;
        }

        // Only utility bills need the company record, which is looked up from the first bill in
        // the list; its via count replaces the default of one.
        if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA"))
        {
            resultado = recuperaConcessionaria(componente, (InformacoesPagamento) contas.elementos().nextElement());
            numeroVias = concessionaria.getNumeroVias();
            
            if (resultado != 0)
            {
                return resultado;
            }
        }

        try
        {
          CSIDebug.println("MicEmiteComprovanteContas:: processa - vai atualizar "+ cmos.getTipoDeOperacao() );  
            // Dispatch on operation type. Each filler writes the dictionary fields and returns the
            // amount handed to the printer. A type with no branch leaves valor at zero and the
            // dictionary as it was.
            if (cmos.getTipoDeOperacao().equals("TELEVENDA")) 
            {
              String nomeCliente = cmos.getNomeCliente();
              CodigoPessoa cpfCliente = cmos.getCpfCgcCliente();
              Endereco endCliente = cmos.getEnderecoCliente();

                    // Customer name, document and address come from CMOS rather than from each
                    // bill, so every telesales item shows the same customer.
                    valor = atualizaCamposTelevenda(dic, (PDV) componente, inter, totais, contas, troco, nomeCliente, cpfCliente, endCliente);
                  } 
            else
                if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA_NEGOCIADA"))
                {
                    valor = atualizaCamposNegociada(dic, (PDV) componente, inter, totais, contas, troco);
                }
                else if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA"))
                {
                    valor = atualizaCamposFebraban(dic, (PDV) componente, inter, totais, contas, troco);
                }   
                else if (cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO"))
                {
                	valor = atualizaCamposPrePago(dic, (PDV) componente, inter, totais, contas, troco);
                }
                else if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
                {
                	valor = atualizaCamposCrediario(dic, (PDV) componente, inter, totais, contas, troco,cmos.getNumeroTransacao());
                }
                else
                    if ((cmos.getTipoDeOperacao().equals("COMPRA_VALE")) ||  
                    		(cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE"))
                  ) {
                    	// Both voucher purchase types share one filler, as they share one layout
                    	// in recuperaLayout.
                    	valor = atualizaCamposCompraVale(dic, (PDV) componente, inter, totais, contas, troco,cmos.getNumeroTransacao());
                    } else 
                    	 if (cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK")){
                       	  // The NetLock filler takes only the component and the loaded layout; it
                       	  // reads the dictionary, totals and change itself from the PDV and CMOS.
                       	  valor = atualizaCamposNetLock(componente, layout);
                         }  
                
            CSIDebug.println("MicEmiteComprovanteContas:: processa - recuperou valor = "+ valor);  
        }
        catch (ExcecaoCampoNaoEncontrado e)
        {
            // Every filler failure maps to one error transaction and return code 1. Database
            // errors surface as ExcecaoNaoLocal and use ERRO12; the others use ERRO18.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        catch (ExcecaoDadoInvalido e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        catch (ExcecaoObjetoInexistente e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        
        // Default non-fiscal accumulator code for the receipt, replaced below only for advance
        // payments.
        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF04");

        String tipoOp = cmos.getTipoDeOperacao();
        if (tipoOp != null){
        	// Advance and advance-refund payments use the accumulator of the expense type chosen
        	// in CMOS. The code must exist in getTiposDespesas; when no code was recorded, the
        	// default stays.
        	if(tipoOp.equals("PAGTO_ADIANTAMENTO")
            || tipoOp.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")){
        		String codTipoDespesa = cmos.getTipoDespesa(); 
                if(codTipoDespesa != null){
                	TipoDespesa tipoDespesa = (TipoDespesa) cmos.getTiposDespesas().get(codTipoDespesa);
                	ANF = tipoDespesa.getAnf();
                }
        	}
        }
        
        
        CSIDebug.println("MicEmiteComprovanteContas:: processa - ANF = "+ANF);  
        boolean pagtoRelativoAVendaAnterior = false;
        // Fixed flags passed to imprimeLinhasComprovante; this step always passes false and true.
        boolean ultimoComprovante = true;

        // Accumulators configured for the printer. The receipt is refused when the chosen one is
        // not among them.
        String[] anfs = cmos.getAcumuladoresValidos();
        
        // An unknown accumulator is reported, and the operator must acknowledge message PDV267 on
        // the display. The step returns 1 even if the display or keyboard fails during that wait.
        if (!validaANF(ANF, anfs))
        {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try
            {
                control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
            }
            catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
            }
            return 1;
        }
     

        try
        {
            // The via count is set on the layout before printing. The operator display is cleared
            // and shows the wait message while the printer works.
            layout.setNumeroVias(numeroVias);
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_AGUARDE), "");
         	
         	CSIDebug.println("MicEmiteComprovanteContas:: processa - IMPRIME");
 
			
         	// Payment-form label passed to the printer, read from the general POS parameters; the
         	// two debug lines only echo the print flags checked below.
         	String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
         	CSIDebug.println("MicEmiteComprovanteContas:: Devo imprimir comprovante crediario? "+ParametrosGeraisPDV.getDescricao(IMP_COMP_CREDIARIO));
         	CSIDebug.println("MicEmiteComprovanteContas:: Devo imprimir comprovante vale pres? "+ParametrosGeraisPDV.getDescricao(IMP_COMP_VALE));
         	// Prepaid, NetLock and negotiated payments stamp the coupon number on the stored
         	// transaction before printing. atualizaTransacaoPagamento reports its own errors and
         	// does not stop the print.
         	if(cmos.getTipoDeOperacao()!= null && (cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO")
         			|| cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK")
         			|| cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA_NEGOCIADA")
			)){
				atualizaTransacaoPagamento(componente);
         	}
			// A voucher purchase or credit payment whose print flag equals false, in any case, is
			// printed with a null layout. Other credit and advance payments print nothing here.
			// Every remaining type prints with the loaded layout.
			if (cmos.getTipoDeOperacao().equals("COMPRA_VALE")
				&& (ParametrosGeraisPDV.getDescricao(IMP_COMP_VALE).equalsIgnoreCase("false"))
				){
				imp.imprimeLinhasComprovante(null, dic, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaUsada, ANF);
			} else if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO")
						&& (ParametrosGeraisPDV.getDescricao(IMP_COMP_CREDIARIO).equalsIgnoreCase("false"))
					   ){
				imp.imprimeLinhasComprovante(null, dic, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaUsada, ANF);
			} else if (cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO") 
				 	|| cmos.getTipoDeOperacao().equals("PAGTO_ADIANTAMENTO")
				 	|| cmos.getTipoDeOperacao().equals("PAGTO_DEVOLUCAO_ADIANTAMENTO")){
			} else {
            imp.imprimeLinhasComprovante(layout, dic, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaUsada, ANF);
			}         	
         	
         	
	         	

            CSIDebug.println("MicEmiteComprovanteContas:: processa - IMPRIMIU");
        }
        catch (ExcecaoCampoNaoEncontrado e)
        {
            // Print failures: a missing dictionary field gives ERRO18, a peripheral failure gives
            // ERRO10, and both return 1.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 1;
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO10");

            return 1;
        }
        
        
        
        CSIDebug.println("Vou retirar dados da CMOS");
		// Customer data is cleared from CMOS only after a successful print, so a failed print
		// leaves it in CMOS.
		try {
			cmos.setNomeCliente(null);
			cmos.setCpfCgcCliente(null);
			cmos.setEnderecoCliente(null);
		} catch (ExcecaoNaoLocal e1) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e1, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
		}
		
		// Prepaid receipts return 2 instead of 0, giving the caller a separate outcome for that
		// type.
		if(cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO")){
			return 2;
		}
        
        
        }
        return 0;
    }

	
	/**
	 * Joins the code and the check digit with a dash, so code 123 and digit 4 give 123-4. If the
	 * object or either part is null, the result is two spaces, so the field is never empty. The
	 * column count does not change the result.
	 */
	private String formataCpfCgcCliente(int numeroMaximoColunas, CodigoPessoa cpf_cgc){
		
		String formatado = "  ";
		if(cpf_cgc != null && cpf_cgc.getCodigo() != null && cpf_cgc.getDigitoVerificador()!= null){
			formatado = cpf_cgc.getCodigo()+"-"+cpf_cgc.getDigitoVerificador();
		}

		return formatado;
		
		
	}
	 
	
	/**
	 * Builds street, number/complement, city and state into one line and trims parts until it fits
	 * numeroMaximoColunas. A null address gives two spaces. Number and complement are printed only
	 * when both are non-empty and neither is 0.
	 */
	private String formataEnderecoCliente(int numeroMaximoColunas, Endereco endereco){
		
		String formatado = "  ";
		String grupo1_1 = "  ";
		// Maximum lengths each part is cut to, tried in the order street, city, complement,
		// number, state.
		int TAM_MAX_RUA = 15;
		int TAM_MAX_NUMERO = 4;
		int TAM_MAX_COMPLEMENTO = 4;
		int TAM_MAX_CIDADE = 4;
		int TAM_MAX_UF = 2;
		if(endereco != null){
			String rua         = endereco.getLogradouro();
			String numero      = endereco.getNumero()+"";
			String complemento = endereco.getComplemento()+"";
			String cidade      = endereco.getCidade();
			String uf          = endereco.getUF();
			
			rua = (rua == null ? "" : rua);
			cidade = (cidade == null ? "" : cidade);
			uf = (uf == null ? "" : uf);
			
					// The line is rua followed by a comma, then numero/complemento and a space,
					// then cidade, then a dash and uf. Without a street the line starts with the
					// two spaces of the default.
					if(!rua.equals("")){
						grupo1_1 = rua + ",";
					}
			
					if(!numero.equals("") && !complemento.equals("") && !numero.equals("0") && !complemento.equals("0")){
						grupo1_1 = grupo1_1 + numero + "/" + complemento + " ";
					}
			
					if(!cidade.equals("")){
						grupo1_1 = grupo1_1 + cidade; 
					}
			
					if(!uf.equals("")){
						grupo1_1 = grupo1_1 + "-" + uf; 
					}
					
					boolean podeCortar = true;
					
					// Trunca uma parte por vez ate caber no numero de colunas
					while(grupo1_1.length() > numeroMaximoColunas && podeCortar ){
						
						// Each pass cuts only the first part still over its limit, then rebuilds
						// the whole line. Example with 34 columns: Avenida Paulista
						// Central,1000/12 Sao Paulo-SP is 45 long. Pass one cuts the street to
						// Avenida Paulist, giving 36. Pass two cuts the city to its first four
						// characters, Sao and a space, giving Avenida Paulist,1000/12 Sao -SP at
						// 31, and the loop stops.
						if(rua.length() > TAM_MAX_RUA){
							rua = rua.substring(0,TAM_MAX_RUA);
						} else if(cidade.length() > TAM_MAX_CIDADE){
							cidade = cidade.substring(0,TAM_MAX_CIDADE);
						} else if(complemento.length() > TAM_MAX_COMPLEMENTO){
							complemento = complemento.substring(0,TAM_MAX_COMPLEMENTO);
						}  else if(numero.length() > TAM_MAX_NUMERO){
							numero = numero.substring(0,TAM_MAX_NUMERO);
						}
						else{
							// Once every other part is within its limit, the state is cut to two
							// characters and podeCortar ends the loop after this rebuild. The
							// result can therefore still be longer than numeroMaximoColunas.
							if(uf.length() > TAM_MAX_UF){
								uf = uf.substring(0,TAM_MAX_UF);
							}
							podeCortar = false;
						}
						// The rebuild starts again from the two-space default and follows the same
						// rules as the first build above.
						grupo1_1 = "  ";

						if(!rua.equals("")){
							grupo1_1 = rua + ",";
						}
						
						if(!numero.equals("") && !complemento.equals("") && !numero.equals("0") && !complemento.equals("0")){
							grupo1_1 = grupo1_1 + numero + "/" + complemento + " ";
						}
						
						if(!cidade.equals("")){
							grupo1_1 = grupo1_1 + cidade; 
						}
						
						if(!uf.equals("")){
							grupo1_1 = grupo1_1 + "-" + uf; 
						}
						CSIDebug.println("\n\n\nMicEmiteComprovanteContas :: endereco:"+grupo1_1+"\n\n\n");						
					}
			
					formatado = grupo1_1;

					}
		
			return formatado;
		
	}
	

	
	
	/**
	 * Cuts the name to numeroMaximoColunas characters, so a 40-letter name with 30 columns keeps
	 * its first 30. Null gives two spaces; shorter names are returned as they are.
	 */
	private String formataNomeCliente(int numeroMaximoColunas, String nome){
		
		String formatado = "  ";
		
		if ( nome != null){
			
			formatado = nome;
			
			if( formatado.length() > numeroMaximoColunas){
				formatado = formatado.substring(0,numeroMaximoColunas);
			}
		}
		
		return formatado;
	
		
	}
	
    /**
     * State shared between steps of a processa call. recuperaConcessionaria, recuperaLayout and
     * recuperaLoja set these fields, and the fillers and the print call read them. They stay on
     * the instance between calls.
     */
    private Concessionaria concessionaria = null;
    private Layout         layout         = null;
    private Loja           loja           = null;

    /**
     * Message key shown when the receipt accumulator is not configured on the printer.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";
    private static final String LAYOUT_COMP_PGMT_PRE_PAGO = "LAYOUT_COMP_PGMT_PRE_PAGO";
    /**
     * General-parameter keys. Their value is compared case-insensitively with false to decide
     * whether credit and voucher receipts print with a layout.
     */
    private static final String IMP_COMP_CREDIARIO = "IMP_COMP_PAGT_CREDIARIO";
    private static final String IMP_COMP_VALE = "IMP_COMP_VALE";
    private static final String LAYOUT_COMP_CREDIARIO = "LAYOUT_COMP_PGMT_CREDIARIO";
    private static final String LAYOUT_COMP_PGMT_VALE = "LAYOUT_COMP_PGMT_VALE";
    private static final String LAYOUT_COMP_PGMT_NET_LOCK = "LAYOUT_COMP_PGMT_NET_LOCK";

    /**
     * Writes the store name, CGC, state registration and the current date and time into the header
     * fields. It substitutes two spaces, fourteen zeros or nine zeros when a value is null or
     * empty. It needs loja loaded by recuperaLoja; a null loja raises ExcecaoDadoInvalido, which
     * processa reports with ERRO18.
     */
    private final void atualizaCabecalho(ConjuntoCampo campos, ParametrosInternacionalizacao inter) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
    {
        if (loja != null)
        {
        	String valorCampo = "";
        	
        	if (loja.getNome() != null){
        		valorCampo = loja.getNome();
        	}
        	else{
        		valorCampo = "  ";
        	}
			
			((CampoCompleto) campos.getCampo(LOJA)).setValorAtual(valorCampo);

			
			// The CGC is tested as text, so an object whose toString is empty also gets the zero
			// default.
			if (loja.getCGC() != null && !loja.getCGC().toString().equals("")){
				valorCampo = loja.getCGC().toString();
			}
			else{
				valorCampo = "00000000000000";
			}

            ((CampoCompleto) campos.getCampo(CGC)).setValorAtual(valorCampo);

            if (loja.getInscricaoEstadual() != null && !loja.getInscricaoEstadual().equals("")){
            	valorCampo = loja.getInscricaoEstadual();
            }
            else{
            	valorCampo = "000000000";
            }
            
            ((CampoCompleto) campos.getCampo(IE)).setValorAtual(valorCampo);

            // Date and time come from one Data instance, so the two fields agree.
            Data dataEmissao = new Data();

            ((CampoCompleto) campos.getCampo(DT_EMISSAO)).setValorAtual(inter.dataToString(dataEmissao));
            ((CampoCompleto) campos.getCampo(HR_EMISSAO)).setValorAtual(inter.horaToString(dataEmissao.getHora()));

        }
        else
        {
            throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Builds one CONTA_CONCESSIONARIA entry per non-null bill in the CONTAS_CONCESSIONARIA array
     * and sums their payment values. Example: bills of 50.00 and 25.50 give two items with those
     * values and VAL_TOTAL 75.50, which is also returned as the amount to print. Null bills are
     * skipped; a null concessionaria aborts with ExcecaoDadoInvalido.
     */
    private final CSIBigDecimal atualizaCamposFebraban(Dicionario dic, PDV pdv, ParametrosInternacionalizacao inter, ConjuntoTotalRecebimento totais, ConjuntoInformacoesPagamento contas, CSIBigDecimal troco) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConjuntoCampo campos = dic.getConjuntoCampos();
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
        
        CSIBigDecimal valor = CSIBigDecimal.getZero();

        atualizaCabecalho(campos, inter);

        if (contas != null)
        {
            CampoArray cItensContas = (CampoArray) campos.getCampo("CONTAS_CONCESSIONARIA");
            // Items are collected in a new set and installed on the array once the loop ends.
            ConjuntoCampo itensContas = new ConjuntoCampo();

            Enumeration infoContas = contas.elementos();
            InformacoesPagamento infoConta = null;


            while (infoContas.hasMoreElements())
            {
                infoConta = (InformacoesPagamento) infoContas.nextElement();
                if (infoConta != null)
                {
                    CampoComposto cComposto = new CampoComposto();

                    cComposto.setNome("CONTA_CONCESSIONARIA");

                    if (concessionaria != null)
                    {
                    	CampoCompleto campoConcessionaria = new CampoCompleto();
                    	campoConcessionaria.setValorAtual( concessionaria.getNome() );
                    	campoConcessionaria.setNome("NOME_CONCESSIONARIA");
                    	cComposto.getConjuntoCamposUnitarios().inclui( campoConcessionaria );

                    	CampoCompleto campoNumDoc = new CampoCompleto();
                    	campoNumDoc.setValorAtual( infoConta.getNumeroCliente() );
                    	campoNumDoc.setNome("NUM_DOCUMENTO");
                    	cComposto.getConjuntoCamposUnitarios().inclui( campoNumDoc );

                    	CampoCompleto campoDthVencimento = new CampoCompleto();
                    	campoDthVencimento.setValorAtual( inter.dataToString( infoConta.getDataVencimento()) );
                    	campoDthVencimento.setNome("DATA_VENCIMENTO");
                    	cComposto.getConjuntoCamposUnitarios().inclui( campoDthVencimento );

                    	// The MAC is turned into text and left-padded by formataMAC to at least
                    	// four characters.
                    	CampoCompleto campoMAC = new CampoCompleto();
                    	campoMAC.setValorAtual( formataMAC( "" + infoConta.getMac() ) );
                    	campoMAC.setNome("NUM_MAC");
                    	cComposto.getConjuntoCamposUnitarios().inclui( campoMAC );

                    	valor = infoConta.getValorPagamento();
                    	totalRecebido = totalRecebido.add(valor);
                        CSIDebug.println("MicEmiteComprovante :: atualizaCamposFebraban - valor:" + totalRecebido);
                        
						CampoCompleto campoValorConta = new CampoCompleto();
						// Each value is formatted by the locale settings, then passed to
						// completaLinha with the 15-column money width.
						campoValorConta.setValorAtual( completaLinha(inter.numeroToString(valor), LINHA_TIPO_VALOR, " ") );
						campoValorConta.setNome("VALOR_CONTA");
						cComposto.getConjuntoCamposUnitarios().inclui( campoValorConta );

						itensContas.inclui (cComposto);

                    }
                    else
                    {
                        throw new ExcecaoDadoInvalido();
                    }
                }
            }

            cItensContas.setConjuntoDeCampos(itensContas);

        }

        ((CampoCompleto) campos.getCampo(VALOR_TOTAL)).setValorAtual( completaLinha(inter.numeroToString(totalRecebido), LINHA_TIPO_VALOR, " ") );
        
        // Payment forms and change are filled after the bills, by the same helper that all
        // list-based fillers share.
        atualizaRecebimentos(campos, pdv, inter, totais, troco);

        return totalRecebido;
    }

    /**
     * Same list building as the bill filler, but into CONTAS with CONTA items and no company name;
     * negotiated bills need no concessionaria.
     */
    private final CSIBigDecimal atualizaCamposNegociada(Dicionario dic, PDV pdv, ParametrosInternacionalizacao inter, ConjuntoTotalRecebimento totais, ConjuntoInformacoesPagamento contas, CSIBigDecimal troco) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConjuntoCampo campos = dic.getConjuntoCampos();
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
        
        CSIBigDecimal valor = CSIBigDecimal.getZero();

        atualizaCabecalho(campos, inter);

        if (contas != null)
        {
            CampoArray cItensContas = (CampoArray) campos.getCampo("CONTAS");
            ConjuntoCampo itensContas = new ConjuntoCampo();

            Enumeration infoContas = contas.elementos();
            InformacoesPagamento infoConta = null;

            while (infoContas.hasMoreElements())
            {
                infoConta = (InformacoesPagamento) infoContas.nextElement();
                if (infoConta != null)
                {
                    CampoComposto cComposto = new CampoComposto();

                    cComposto.setNome("CONTA");

                    CampoCompleto campoNumDoc = new CampoCompleto();
                    campoNumDoc.setValorAtual( infoConta.getNumeroCliente() );
                    campoNumDoc.setNome("NUM_DOCUMENTO");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoNumDoc );

                    CampoCompleto campoDthVencimento = new CampoCompleto();
                    // DATA_VENCIMENTO is filled from the payment date of the bill, and the same
                    // text is also echoed to standard output.
                    campoDthVencimento.setValorAtual( inter.dataToString( infoConta.getDataPagamento()) );
                    System.out.println( "data aqui :" + inter.dataToString( infoConta.getDataPagamento()) );
                    
                    campoDthVencimento.setNome("DATA_VENCIMENTO");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoDthVencimento );

                    CampoCompleto campoMAC = new CampoCompleto();
                    campoMAC.setValorAtual( formataMAC( "" + infoConta.getMac() ) );
                    campoMAC.setNome("NUM_MAC");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoMAC );

                    valor = infoConta.getValorPagamento();
                    totalRecebido = totalRecebido.add(valor);
                    CSIDebug.println("MicEmiteComprovante :: atualizaCamposNegociada - valor:" + totalRecebido);
                    
					CampoCompleto campoValorConta = new CampoCompleto();
					campoValorConta.setValorAtual( completaLinha(inter.numeroToString(valor), LINHA_TIPO_VALOR, " ") );
					campoValorConta.setNome("VALOR_CONTA");
					cComposto.getConjuntoCamposUnitarios().inclui( campoValorConta );

                    itensContas.inclui (cComposto);

            }
            }

            cItensContas.setConjuntoDeCampos(itensContas);

        }
        ((CampoCompleto) campos.getCampo(VALOR_TOTAL)).setValorAtual( completaLinha(inter.numeroToString(totalRecebido), LINHA_TIPO_VALOR, " ") );
        
        atualizaRecebimentos(campos, pdv, inter, totais, troco);

        return totalRecebido;
    }

    /**
     * Builds CONTA_TELEVENDA items in CONTAS_TELEVENDA. Each item carries the bill's document
     * number, the customer name cut to 30 columns, the customer document as code-digit and the
     * address fitted to 34 columns, plus payment date, MAC and value. The total is summed as in
     * the other list fillers.
     */
    private final CSIBigDecimal atualizaCamposTelevenda(Dicionario dic, PDV pdv, ParametrosInternacionalizacao inter, ConjuntoTotalRecebimento totais, ConjuntoInformacoesPagamento contas, CSIBigDecimal troco, String nomeCliente, CodigoPessoa cpfCliente, Endereco endCliente) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConjuntoCampo campos = dic.getConjuntoCampos();
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
        
        CSIBigDecimal valor = CSIBigDecimal.getZero();

        atualizaCabecalho(campos, inter);

        if (contas != null)
        {
            CampoArray cItensContas = (CampoArray) campos.getCampo("CONTAS_TELEVENDA");
            ConjuntoCampo itensContas = new ConjuntoCampo();

            Enumeration infoContas = contas.elementos();
            InformacoesPagamento infoConta = null;

            while (infoContas.hasMoreElements())
            {
                infoConta = (InformacoesPagamento) infoContas.nextElement();
                if (infoConta != null)
                {
                    CampoComposto cComposto = new CampoComposto();

                    cComposto.setNome("CONTA_TELEVENDA");

                    CampoCompleto campoNumDoc = new CampoCompleto();
                    // Telesales uses getNumeroDoc, where the bill and negotiated fillers use
                    // getNumeroCliente.
                    campoNumDoc.setValorAtual( infoConta.getNumeroDoc() );
                    campoNumDoc.setNome("NUM_DOCUMENTO");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoNumDoc );

                    String nomeString = formataNomeCliente(30, nomeCliente);
                    CampoCompleto campoNomeCli = new CampoCompleto();
                    campoNomeCli.setValorAtual( nomeString );
                    campoNomeCli.setNome("NOME_CLIENTE");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoNomeCli );

                    
                    String cpfString = formataCpfCgcCliente(30, cpfCliente);
                    CampoCompleto campoCPFCli = new CampoCompleto();
                    campoCPFCli.setValorAtual( cpfString );
                    campoCPFCli.setNome("CPF_CLIENTE");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoCPFCli );

                    String endString = formataEnderecoCliente(34, endCliente);
                    CampoCompleto campoEndCli = new CampoCompleto();
                    campoEndCli.setValorAtual( endString );
                    campoEndCli.setNome("END_CLIENTE");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoEndCli );

                                        

                    CampoCompleto campoDthVencimento = new CampoCompleto();
                    // As in the negotiated filler, the date shown under DATA_VENCIMENTO is the
                    // payment date.
                    campoDthVencimento.setValorAtual( inter.dataToString( infoConta.getDataPagamento()) );
                    campoDthVencimento.setNome("DATA_VENCIMENTO");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoDthVencimento );

                    CampoCompleto campoMAC = new CampoCompleto();
                    campoMAC.setValorAtual( formataMAC( "" + infoConta.getMac() ) );
                    campoMAC.setNome("NUM_MAC");
                    cComposto.getConjuntoCamposUnitarios().inclui( campoMAC );

                    valor = infoConta.getValorPagamento();
                    totalRecebido = totalRecebido.add(valor);
                    CSIDebug.println("MicEmiteComprovante :: atualizaCamposTelevenda - valor:" + totalRecebido);
                    
					CampoCompleto campoValorConta = new CampoCompleto();
					campoValorConta.setValorAtual( completaLinha(inter.numeroToString(valor), LINHA_TIPO_VALOR, " ") );
					campoValorConta.setNome("VALOR_CONTA");
					cComposto.getConjuntoCamposUnitarios().inclui( campoValorConta );

                    itensContas.inclui (cComposto);

                }
            }

            cItensContas.setConjuntoDeCampos(itensContas);

        }
        ((CampoCompleto) campos.getCampo(VALOR_TOTAL)).setValorAtual( completaLinha(inter.numeroToString(totalRecebido), LINHA_TIPO_VALOR, " ") );
        
        atualizaRecebimentos(campos, pdv, inter, totais, troco);

        return totalRecebido;
    }

    /**
     * Fills the PAGAMENTOS array with one PAGAMENTO per non-null payment-form total, giving its
     * description and its value at the 15-column width. VAL_TROCO is written even when totais is
     * null, so the change field is always set.
     */
    private final void atualizaRecebimentos(ConjuntoCampo campos, PDV pdv, ParametrosInternacionalizacao inter, ConjuntoTotalRecebimento totais, CSIBigDecimal troco) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal{
        if (totais != null)
        {
            CampoArray cItensPagamentos = (CampoArray) campos.getCampo("PAGAMENTOS");
            ConjuntoCampo itensPagamento = new ConjuntoCampo();

            Enumeration infoRecebimentos = totais.elementos();
            TotalRecebimento infoRecebimento = null;

            while (infoRecebimentos.hasMoreElements())
            {
            	infoRecebimento = (TotalRecebimento) infoRecebimentos.nextElement();
                if (infoRecebimento != null)
                {
                    CampoComposto cComposto = new CampoComposto();

                    cComposto.setNome("PAGAMENTO");

					CampoCompleto campoForma = new CampoCompleto();
					// The form code is turned into its printable description through the PDV.
					campoForma.setValorAtual(pdv.buscaDescricaoForma(infoRecebimento.getFormaAssociada()));
					campoForma.setNome("FORMA_PAGTO");
					cComposto.getConjuntoCamposUnitarios().inclui(campoForma);

					CampoCompleto campoValor = new CampoCompleto();
					campoValor.setNome("VALOR_PAGTO");
					campoValor.setValorAtual( completaLinha(inter.numeroToString(infoRecebimento.getValor()), LINHA_TIPO_VALOR, " ") );

					cComposto.getConjuntoCamposUnitarios().inclui( campoValor );

                    itensPagamento.inclui (cComposto);
                }
            }

            cItensPagamentos.setConjuntoDeCampos(itensPagamento);
        }

        ((CampoCompleto) campos.getCampo(VALOR_TROCO)).setValorAtual( completaLinha(inter.numeroToString(troco), LINHA_TIPO_VALOR, " ") );
    }
    
    /**
     * Left-pads the text with zeros to four characters: 37 becomes 0037, and 12345 is returned
     * unchanged. A null argument would give two zeros followed by the two spaces of the default.
     */
    private String formataMAC(String macString){
    	String formatado = "  ";
    	
    	if(macString != null){
			formatado = macString;
    	}
		while(formatado.length() < 4){
			formatado = "0"+formatado;
		}
		
		return formatado;
    	
    }

    /**
     * Loads the utility company for a bill into the concessionaria field, inside a database
     * transaction on the company store. It returns 1 after reporting a store or access failure
     * with ERRO17. Rollback failures are ignored, so the original error is the one reported.
     */
    private final int recuperaConcessionaria(Componente componente, InformacoesPagamento infoConta)
    {

		CSIDebug.println("MicEmiteComprovanteContas:: recuperaConcessionaria - INICIO");
        CADBancoConcessionarias cadConcesionaria = null;
        ChaveString             chaveConcessionaria = null;
        try
        {
            cadConcesionaria = componente.getConcentradorCadastros().getCadastroBancoConcessionarias();
        }
        catch (ExcecaoLocal e)
        {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }

        try
        {
            cadConcesionaria.beginTransaction(6);
            // The key is the literal 9999 followed by the segment of the bill's barcode and the
            // credited company code, joined as text; segment 2 and company 0123 give 999920123.
            // The barcode must be a CodigoFebraban for the cast to succeed.
            chaveConcessionaria = new ChaveString("9999" + ((CodigoFebraban) infoConta.getCodigoBarras()).getSegmento() + infoConta.getEmpresaCreditada());
            CSIDebug.println("MicEmiteComprovanteContas:: processa - CHAVE CONCECION="+infoConta.getEmpresaCreditada());
            
            try
            {
                concessionaria = (Concessionaria) componente.getConcentradorCadastros().getCadastroConcessionaria().busca(chaveConcessionaria);
            }
            catch (ExcecaoCADFatal e)
            {
                try
                {
                    cadConcesionaria.rollbackTransaction();
                }
                catch (ExcecaoLocal g)
                {
                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                return 1;
            }
            catch (ExcecaoObjetoInexistente e)
            {
                // After reporting a missing company with CONCESSIONARIA_NAO_ENCONTRADO, the method
                // goes on to commit and return 0.
                try
                {
                    cadConcesionaria.rollbackTransaction();
                }
                catch (ExcecaoLocal g)
                {
                }

                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, CONCESSIONARIA_NAO_ENCONTRADO);
            }

            // Each return of 1 after beginTransaction is preceded by a rollback attempt.
            cadConcesionaria.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            try
            {
                cadConcesionaria.rollbackTransaction();
            }
            catch (ExcecaoLocal g)
            {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                cadConcesionaria.rollbackTransaction();
            }
            catch (ExcecaoLocal g)
            {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }

CSIDebug.println("MicEmiteComprovanteContas:: recuperaConcessionaria - FIM");
        return 0;
    }

    /**
     * Maps the operation type to a layout parameter, resolves it to a key through TiposLayout, and
     * loads the layout record into the layout field within a transaction on the product store.
     * Lookup and access failures are reported with ERRO12 or ERRO18 and return 1.
     */
    private final int recuperaLayout(Componente componente, String tipoOperacao)
    {
    	CSIDebug.println("MicEmiteComprovanteContas:: recuperaLayout - INICIO. Operacao = "+tipoOperacao);
        ChaveString chaveLayout = null;

        CADBancoProdutos cadLayout;
        try
        {
            cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        }
        catch (ExcecaoLocal e)
        {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }

        try
        {
            cadLayout.beginTransaction(6);

            try
            {
                // PAGAMENTO_CONTA, PAGAMENTO_CONTA_NEGOCIADA, TELEVENDA, PAGAMENTO_PRE_PAGO,
                // PAGAMENTO_CREDIARIO and PAGAMENTO_NET_LOCK each have their own layout;
                // COMPRA_VALE and COMPRA_NOVO_VALE share LAYOUT_COMP_PGMT_VALE.
                if (tipoOperacao.equals("PAGAMENTO_CONTA"))
                {
                    chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_PGMT));
                }
                else
                {
                    if (tipoOperacao.equals("PAGAMENTO_CONTA_NEGOCIADA"))
                    {
                        chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_PGMT_NEGOCIADA));
                    }
                    else
                    {
                        if (tipoOperacao.equals("TELEVENDA"))
                        {
                            chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_TELEVENDA));
                        }
                        else
                        {
                  	      if (tipoOperacao.equals("PAGAMENTO_PRE_PAGO"))
                            {
              		            chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_PGMT_PRE_PAGO));
              	            }
                            else
                              if (tipoOperacao.equals("PAGAMENTO_CREDIARIO"))
                                {
                            	chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_CREDIARIO ));
                                }   
                              else
                                if (tipoOperacao.equals("COMPRA_VALE")
                                    || tipoOperacao.equals("COMPRA_NOVO_VALE")
                              		 ){
                            	chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_PGMT_VALE ));
                                }  
                                else if (tipoOperacao.equals("PAGAMENTO_NET_LOCK")){
                                    chaveLayout = new ChaveString(TiposLayout.getDescricao(LAYOUT_COMP_PGMT_NET_LOCK));
                                  }             
                             
                        }
                    }
                }
                CSIDebug.println("MicEmiteComprovanteContas:: recuperaLayout - chaveLayout = "+chaveLayout);  
            }
            catch (ExcecaoObjetoInexistente e)
            {
                // A layout parameter that TiposLayout cannot resolve returns 1 here, before the
                // record lookup.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }

            try
            {
                layout = (Layout) componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
            }
            catch (ExcecaoCADFatal e)
            {
                try
                {
                    cadLayout.rollbackTransaction();
                }
                catch (ExcecaoLocal g)
                {
                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            }
            catch (ExcecaoObjetoInexistente e)
            {
                try
                {
                    cadLayout.rollbackTransaction();
                }
                catch (ExcecaoLocal g)
                {
                }

                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

                // After reporting a missing layout record with LAYOUT_NAO_ENCONTRADO, the method
                // goes on to commit and return 0.
                componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
            }

            cadLayout.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            try
            {
                cadLayout.rollbackTransaction();
            }
            catch (ExcecaoLocal g)
            {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                cadLayout.rollbackTransaction();
            }
            catch (ExcecaoLocal g)
            {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        
        CSIDebug.println("MicEmiteComprovanteContas:: recuperaLayout - FIM");
        return 0;
    }

    /**
     * Loads the store configured for this component into the loja field, keyed by its store code,
     * within a transaction on the store database. Access failures return 1 with ERRO17. A missing
     * store is reported with LOJA_NAO_ENCONTRADO, the method commits and returns 0, and
     * atualizaCabecalho later rejects a null loja.
     */
    private final int recuperaLoja(Componente componente)
    {
    	CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - INICIO");
        CADBancoLojas cadLoja = null;
        ChaveString  chaveLoja = null;

        try
        {
            cadLoja = componente.getConcentradorCadastros().getCadastroBancoLojas();
        }
        catch (ExcecaoLocal e)
        {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }

        try
        {
            cadLoja.beginTransaction(6);
            chaveLoja = new ChaveString(componente.getConfiguracao().getCodigoLoja());
            try
            {
                loja = (Loja) componente.getConcentradorCadastros().getCadastroLoja().busca(chaveLoja);
            }
            catch (ExcecaoCADFatal e)
            {
                try
                {
                    cadLoja.rollbackTransaction();
                }
                catch (ExcecaoLocal g)
                {
                }

                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO17");
                return 1;
            }
            catch (ExcecaoObjetoInexistente e)
            {
                try
                {
                    cadLoja.rollbackTransaction();
                }
                catch (ExcecaoLocal g)
                {
                }

                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, LOJA_NAO_ENCONTRADO);
            }

            cadLoja.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            try
            {
                cadLoja.rollbackTransaction();
            }
            catch (ExcecaoLocal g)
            {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }
        catch (ExcecaoNaoLocal e)
        {
            try
            {
                cadLoja.rollbackTransaction();
            }
            catch (ExcecaoLocal g)
            {
            }

            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO17");
            return 1;
        }
        CSIDebug.println("MicEmiteComprovanteContas:: recuperaLoja - FIM");
        return 0;
    }

    /**
     * Linear search for anf in anfs using equals. It returns false when either argument is null or
     * the array is empty, and true on the first match.
     */
    private final boolean validaANF(String anf, String[] anfs)
    {
        boolean isValido      = false;

        CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = "+anf);

        if (anf != null && anfs != null)
        {
            for (int i=0; i<anfs.length; i++)
            {
                CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = "+anfs[i]);
                if (anf.equals(anfs[i]))
                {
                    isValido = true;
                    break;
                }
            }
            
        }

        return isValido;
    }

    /**
     * Builds CONTA items in CONTAS holding only VALOR_CONTA for each non-null entry, and sums them
     * into VAL_TOTAL and the return value. Header and payment forms are filled as in the other
     * list fillers.
     */
    private final CSIBigDecimal atualizaCamposPrePago(Dicionario dic, PDV pdv, ParametrosInternacionalizacao inter, ConjuntoTotalRecebimento totais, ConjuntoInformacoesPagamento contas, CSIBigDecimal troco) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
        ConjuntoCampo campos = dic.getConjuntoCampos();
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
        
        CSIBigDecimal valor = CSIBigDecimal.getZero();

        atualizaCabecalho(campos, inter);

        if (contas != null)
        {
            CampoArray cItensContas = (CampoArray) campos.getCampo("CONTAS");
            ConjuntoCampo itensContas = new ConjuntoCampo();

            Enumeration infoContas = contas.elementos();
            InformacoesPagamento infoConta = null;

            while (infoContas.hasMoreElements())
            {
                infoConta = (InformacoesPagamento) infoContas.nextElement();
                if (infoConta != null)
                {
                    CampoComposto cComposto = new CampoComposto();

                    cComposto.setNome("CONTA");

                    valor = infoConta.getValorPagamento();
                    totalRecebido = totalRecebido.add(valor);
                    CSIDebug.println("MicEmiteComprovante :: atualizaCamposNegociada - valor:" + totalRecebido);
                    
					CampoCompleto campoValorConta = new CampoCompleto();
					campoValorConta.setValorAtual( completaLinha(inter.numeroToString(valor), LINHA_TIPO_VALOR, " ") );
					campoValorConta.setNome("VALOR_CONTA");
					cComposto.getConjuntoCamposUnitarios().inclui( campoValorConta );

                    itensContas.inclui (cComposto);

            }
            }

            cItensContas.setConjuntoDeCampos(itensContas);

        }

        ((CampoCompleto) campos.getCampo(VALOR_TOTAL)).setValorAtual( completaLinha(inter.numeroToString(totalRecebido), LINHA_TIPO_VALOR, " ") );
        
        atualizaRecebimentos(campos, pdv, inter, totais, troco);

        return totalRecebido;
    }

    /**
     * Fills the voucher fields only when the loaded layout declares them. The label comes from
     * message IMP95 with a colon, the document number and value from the first payment entry, NSU
     * from the transaction number, and the date from the PDV movement date. It needs layout set by
     * recuperaLayout and at least one entry in contas. It returns zero, the starting value of
     * totalRecebido.
     */
    private final CSIBigDecimal atualizaCamposCompraVale(Dicionario dic, PDV pdv, ParametrosInternacionalizacao inter, ConjuntoTotalRecebimento totais, ConjuntoInformacoesPagamento contas, CSIBigDecimal troco, int numTransacao) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
    	
    	   // Dictionary field names local to the voucher receipt; most match the names used by the
    	   // credit filler.
    	   final String LB_VALE = "TIPO_DOCUMENTO";
    	  final  String NSU = "NSU";
    	  final  String NUM_VALE = "NUM_DOCUMENTO";
    	  final  String VR_ENCARGO = "VR_ENCARGO" ;
    	  final  String DT_VENCIMENTO = "DT_VENCIMENTO" ;
    	  final  String VR_PAGO = "VR_PAGO";
    	  final  String DT_PAGAMENTO = "DT_MOV";
    	  final  String VR_PARCELA = "VR_DEBITO";
    	  
        ConjuntoCampo campos = dic.getConjuntoCampos();
        
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
        CSIBigDecimal valor         = CSIBigDecimal.getZero();

		ConjuntoComponentesLayout comps = layout.getComponentes();

		// Only the first payment entry is read.
		InformacoesPagamento pagamento =(InformacoesPagamento) contas.elementos().nextElement();

        atualizaCabecalho(campos, inter);

        if (comps != null)
        {
            
  
            String labelContrato = MensagensPDV.getDescricao("IMP95") + ":";

            		        
            // Each field is written only if the layout has a component of that name, so a layout
            // can omit any of them without a lookup error.
            if (comps.consulta(new ChaveString (LB_VALE))){
            	((CampoCompleto) dic.getConjuntoCampos().getCampo(LB_VALE)).setValorAtual(labelContrato);
            }
            
    	    if (comps.consulta(new ChaveString (NUM_VALE))){
    	   	   ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_VALE)).setValorAtual(pagamento.getNumeroDoc());
    	    }

            if (comps.consulta(new ChaveString(NSU))){
              ((CampoCompleto) dic.getConjuntoCampos().getCampo(NSU)).setValorAtual(numTransacao + "");
            }

    	    if (comps.consulta(new ChaveString(DT_PAGAMENTO))){
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(DT_PAGAMENTO)).setValorAtual(inter.dataToString(pdv.getDataMovimento()));
			}


    	    // The debit value is padded to 14 columns, one less than the list fillers use.
    	    if (comps.consulta(new ChaveString(VR_PARCELA))){
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_PARCELA)).setValorAtual( completaLinha(inter.numeroToString(pagamento.getValorPagamento()), LINHA_TIPO_VALOR-1, " ") );
    	    }
        }
          
        atualizaRecebimentos(campos, pdv, inter, totais, troco);

        return totalRecebido;
    }

    /**
     * Fills the credit payment fields that the layout declares, from the first entry cast to
     * InformacoesPagamentoCrediario. These are the contract label from IMP91, contract number,
     * NSU, due date, payment date, installment, charge and amount paid. Only the paid amount feeds
     * the returned total, and only when the layout has VR_PAGO.
     */
    private final CSIBigDecimal atualizaCamposCrediario(Dicionario dic, PDV pdv, ParametrosInternacionalizacao inter, ConjuntoTotalRecebimento totais, ConjuntoInformacoesPagamento contas, CSIBigDecimal troco, int numTransacao) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal
    {
    	
    	  final String LB_CONTRATO = "TIPO_DOCUMENTO";
    	  final  String NSU = "NSU";
    	  final  String NUM_CONTRATO = "NUM_DOCUMENTO";
    	  final  String VR_ENCARGO = "VR_ENCARGO" ;
    	  final  String DT_VENCIMENTO = "DT_VENCIMENTO" ;
    	  final  String VR_PAGO = "VR_PAGO";
    	  final  String DT_PAGAMENTO = "DT_MOV";
    	  final  String VR_PARCELA = "VR_DEBITO";
    	  
    	  
        ConjuntoCampo campos = dic.getConjuntoCampos();
        
        CSIBigDecimal totalRecebido = CSIBigDecimal.getZero();
        CSIBigDecimal valor         = CSIBigDecimal.getZero();

		ConjuntoComponentesLayout comps = layout.getComponentes();

		InformacoesPagamentoCrediario pagamento =(InformacoesPagamentoCrediario) contas.elementos().nextElement();

        atualizaCabecalho(campos, inter);

        if (comps != null)
        {
            
  
            String labelContrato = MensagensPDV.getDescricao("IMP91") + ":";

            		        
            if (comps.consulta(new ChaveString (LB_CONTRATO))){
            	((CampoCompleto) dic.getConjuntoCampos().getCampo(LB_CONTRATO)).setValorAtual(labelContrato);
            }
            
    	    if (comps.consulta(new ChaveString (NUM_CONTRATO))){
    	      ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CONTRATO)).setValorAtual(pagamento.getNumeroDoc());
    	    }

                           
          if (comps.consulta(new ChaveString(NSU))){
              ((CampoCompleto) dic.getConjuntoCampos().getCampo(NSU)).setValorAtual(numTransacao + "");
          }
			
          // Converte a data de AAAAMMDD para DD/MM/AAAA
          if (comps.consulta(new ChaveString(DT_VENCIMENTO))){
       	   // The characters are rearranged by position: 12345678 becomes 78/56/1234, taking
       	   // positions 6-7, then 4-5, then 0-3. The text must be at least eight characters long.
       	   String data = pagamento.getDataVencimento().dataToString();
       	   data = data.substring(6,8)+"/"+data.substring(4,6)+"/"+data.substring(0,4);
           ((CampoCompleto) dic.getConjuntoCampos().getCampo(DT_VENCIMENTO)).setValorAtual(data);
          }


    	    if (comps.consulta(new ChaveString(DT_PAGAMENTO))){
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(DT_PAGAMENTO)).setValorAtual(inter.dataToString(pagamento.getDataPagamento()));
			}


    	    // Installment, charge and paid values all use the 14-column width.
    	    if (comps.consulta(new ChaveString(VR_PARCELA))){
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_PARCELA)).setValorAtual( completaLinha(inter.numeroToString(pagamento.getValorParcela()), LINHA_TIPO_VALOR-1, " ") );
    	    }
    	    
    	    if (comps.consulta(new ChaveString(VR_ENCARGO))){
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENCARGO)).setValorAtual( completaLinha(inter.numeroToString(pagamento.getValorTarifa()), LINHA_TIPO_VALOR-1, " ") );
    	    }    	    	    

    	    if (comps.consulta(new ChaveString(VR_PAGO))){
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_PAGO)).setValorAtual( completaLinha(inter.numeroToString(pagamento.getValorPagamento()), LINHA_TIPO_VALOR-1, " ") );
	            valor = pagamento.getValorPagamento();
	            totalRecebido = totalRecebido.add(valor);
                CSIDebug.println("MicEmiteComprovantecontas::atualizaCamposCrediario: TotalRecebido:" + totalRecebido);
    	    }
        }
          
        atualizaRecebimentos(campos, pdv, inter, totais, troco);

        return totalRecebido;
    }

/**
 * Loads the current payment transaction by its CMOS key. When it has no coupon number yet, the
 * number is set to the printer's coupon reading plus one; a reading of 1041 gives 1042. The
 * transaction is then saved and committed. Database and cast failures roll back, ignoring rollback
 * errors, and are reported without being returned, so processa goes on to print.
 */
public final void atualizaTransacaoPagamento(Componente componente)
{
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS        cmos    = null;
    CADBancoTransacoes     cadBanco = null;
    TLog                   cad      = null;
    try
    {
        cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
        // The transaction store is opened before the casts below, so a cast failure still has a
        // transaction to roll back.
        cadBanco.beginTransaction(7);
        
        cad      = (TLog) componente.getConcentradorCadastros().getCadastroTransacoes();

        cmos     = (GerenciadorCMOS)control.getCmos();

        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

        // The transaction is looked up by the key CMOS holds for the current operation and must be
        // a TransacaoPagamento.
        TransacaoPagamento transacao = (TransacaoPagamento)cad.busca(cmos.getChaveTransacao());

      // A non-zero coupon number is kept, so running this twice for one transaction does not
      // change it.
      if (transacao.getNumeroCupom() == 0){
        transacao.setNumeroCupom(imp.getLeituraNumeroCupom()+1);
      }
        cad.atualiza(transacao);

        cadBanco.commitTransaction();
    }
    catch(ExcecaoP2k e)
    {
        try
        {
            cadBanco.rollbackTransaction();
        }
        catch(Exception ex)
        {}
    	
        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        
    }
    catch(ClassCastException e)
    {

        try
        {
            cadBanco.rollbackTransaction();
        }
        catch(Exception ex)
        {}
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()},this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        
    }
}
    /**
     * Fills the NetLock receipt from CMOS: current date and time, customer number, total, change,
     * payment forms as an ELEMENTOS array, NSU, operator and authorizer. Layout-dependent fields
     * are written only when the layout has them; NSU, OPER and AUT are always written. It returns
     * the CMOS total value.
     */
    private final CSIBigDecimal atualizaCamposNetLock(Componente componente, Layout layout) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal{
	    PDV pdv = ((PDV)componente);
	    GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
	    Dicionario dic = pdv.getDicionario();
		ConfComponente conf = componente.getConfiguracao();
		conf.getLoja();
		ConjuntoComponentesLayout comps = layout.getComponentes();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		pdv.getConfiguracao().getNumeroComponente();
		pdv.getConfiguracao().getCodigoLoja();
		int nsu = cmos.getNumeroTransacao();
		String operador = cmos.getOperador().getCodigo();
		String autorizador; 
		// The authorizer is the one recorded for this operation when the state requires
		// authorization and CMOS holds one. Otherwise the authorizer from the operator's login is
		// used, which must then be present.
		if(componente.getEstadoMacroOperacao().isPrecisaAutorizar() && cmos.getAutorizacaoUsuario()!=null && cmos.getAutorizacaoUsuario().getAutorizador()!=null){
			autorizador=cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		}else{
			autorizador=cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
		}
		String data = inter.dataToString(new Data());
		String hora = inter.horaToString(new Data().getHora());
		String ntc = cmos.getNumeroCliente();
		// Total and change are formatted by the locale settings but not padded, unlike in the list
		// fillers.
		String valorTotal = inter.numeroToString(cmos.getValorTotal());
		String troco = inter.numeroToString(cmos.getTrocoRecebimento());
		
		String formasRecebimento = "";
		// Receipts are read from CMOS by index, from 1 up to getNumRecebimento.
		int numRecebimentos = cmos.getNumRecebimento();

		String idForma = "";
		String pagoEm = MensagensPDV.getDescricao("PDV415");
		String pagoEmVazia = "        ";
        String aux = "";

		// Monta a lista de formas de recebimento sem repeticao, separadas por virgula
		for(int i=1;i<=numRecebimentos;i++){
			Recebimento rec = cmos.getRecebimento(i);
			idForma=rec.getIdFormaImpressora();

            // Example with ids 01, 02, 01 and label P from PDV415: the first gives P 01 and a
            // comma, the second adds eight spaces, a space, 02 and a comma, and the third is found
            // and skipped. The duplicate test is a substring search over all the text built so
            // far.
            if(i==1){
				formasRecebimento=pagoEm + " " + idForma + ",";
            }else{
                aux = idForma;
            	if(formasRecebimento.indexOf(aux) == -1){
            		formasRecebimento = formasRecebimento + pagoEmVazia+ " " +idForma + ",";	
            	}
            	
            }
			}
		// Drops the trailing comma. With no receipts the string stays empty and no element is
		// produced.
		if(formasRecebimento.length()>0){
			formasRecebimento = formasRecebimento.substring(0,formasRecebimento.length()-1);
		}
		if(comps.consulta(new ChaveString("DATA"))){
			((CampoCompleto) dic.getConjuntoCampos().getCampo(DATA)).setValorAtual(data);
		}
		if(comps.consulta(new ChaveString("HORA"))){
			((CampoCompleto) dic.getConjuntoCampos().getCampo(HORA)).setValorAtual(hora);
		}
		if(comps.consulta(new ChaveString("NUMERO_CLIENTE"))){
			((CampoCompleto) dic.getConjuntoCampos().getCampo(NUMERO_CLIENTE)).setValorAtual(ntc);
		}
		if(comps.consulta(new ChaveString("VAL_TOTAL"))){
			((CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR_TOTAL)).setValorAtual(valorTotal);
		}
		// Each comma-separated piece becomes one item of the ELEMENTOS array.
		StringTokenizer parser = new StringTokenizer(formasRecebimento, ",");

		if(comps.consulta(new ChaveString ("ELEMENTOS"))){
			CampoArray arrayRecs = (CampoArray) dic.getConjuntoCampos().getCampo(ELEMENTOS);
		
			// Items are built from the array's structure. Each unit field of the composite
			// template is copied by name, description and category, and the one named ELEMENTO
			// gets the form text. Nothing is built if the structure is not a CampoComposto.
			Campo estrutura = arrayRecs.getEstrutura();
			ConjuntoCampo conjuntoCampo = new ConjuntoCampo();
			
			if(estrutura != null && estrutura instanceof CampoComposto){
			
			
				int i = 0;
				while(parser.hasMoreElements()){
					String elemento = (String) parser.nextToken();
					CampoComposto itemCampo = null;
					ConjuntoCampoUnitario conj = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
					ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
					Enumeration campos = conj.elementos();
					
					CampoUnitario cpUnitario = null;
					CampoCompleto cpCompleto = null;
					while(campos.hasMoreElements()){
						
						Campo campo = (Campo)campos.nextElement();
						
						if(campo instanceof CampoUnitario){
							
							cpUnitario = ((CampoUnitario)campo);
							CSIDebug.println("  "+cpUnitario.getNome());
							cpCompleto = new CampoCompleto();
						
							cpCompleto.setNome(cpUnitario.getNome());
							cpCompleto.setDescricao(cpUnitario.getDescricao());
							cpCompleto.setCategoria(cpUnitario.getCategoria());
						
							
							if(cpCompleto.getNome().equals(ELEMENTO)){
								cpCompleto.setValorAtual(elemento);
							
							}
						}

						valoresUnitarios.inclui(cpCompleto);
						
					}
					
					// The new item takes the template's name and description together with the
					// filled unit fields.
					itemCampo = new CampoComposto();
					itemCampo.setNome(((CampoComposto)estrutura).getNome());
					itemCampo.setDescricao(((CampoComposto)estrutura).getDescricao());
					itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);
					
					
					if(itemCampo != null){
						conjuntoCampo.inclui(itemCampo);
					}
				}

				arrayRecs.setConjuntoDeCampos(conjuntoCampo);
			}
			
			
		}
	
		if(comps.consulta(new ChaveString("VAL_TROCO"))){
			((CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR_TROCO)).setValorAtual(troco);
		}

		((CampoCompleto) dic.getConjuntoCampos().getCampo("NSU")).setValorAtual(String.valueOf(nsu));
		((CampoCompleto) dic.getConjuntoCampos().getCampo("OPER")).setValorAtual(operador);
		((CampoCompleto) dic.getConjuntoCampos().getCampo("AUT")).setValorAtual(autorizador);
		
		
		return cmos.getValorTotal();
    }
	    
	/**
	 * Dictionary field names read by the NetLock filler.
	 */
	private static final String FORMA_REC = "FORMA_REC";

	private static final String ELEMENTO = "ELEMENTO";

	private static final String ELEMENTOS = "ELEMENTOS";

	private static final String DATA = "DATA";

	private static final String HORA = "HORA";

	private static final String NUMERO_CLIENTE = "NUMERO_CLIENTE";
    
}
