/*
 * Validates a gift voucher read during a wholesale sale and then sends a voucher enable
 * transaction to TEF. processa checks first that the price read matches the product's sale price.
 * It then checks that the voucher's expiry year and month are not earlier than the current month.
 * After that it builds the transaction parameters from the CMOS product data and lot numbers
 * (recuperaParametroCTF, formataValePresente) and sends them (enviaTransacaoCTF). processa sets
 * the inherited control and pdv fields, and enviaTransacaoCTF reads them, so processa must run
 * first. It returns 0 on success, 1 after a validation message the operator has acknowledged, and
 * 2 on a failed cast, a display or keyboard failure, or a TEF error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesValePresente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransValePresente;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicHabilitaVendaAtacadoValePresente extends MicInicioTransacaoTEF
{
    /**
     * Message keys, resolved through MensagensPDV.getDescricao when exibeErroAlternativaUm shows
     * them.
     */
    private static final String DATA_VALID_VALE_INVALIDA = "DATA_VALID_VALE_INVALIDA";
    private static final String PRECO_VALE_INCORRETO = "PRECO_VALE_INCORRETO";
    private static final String VENDA_VALE_TENTA_DE_NOVO = "VENDA_VALE_TENTA_DE_NOVO";
    private static final String QTD_VALE_PRESENTE_INVALIDA = "QTD_VALE_PRESENTE_INVALIDA";
    private static final String PDV_OFFLINE = "VENDA_VALE_PRESENTE_OFFLINE";
    
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
    	GerenciadorCMOS cmos = null;
        // This goes into the inherited field rather than a local, because enviaTransacaoCTF reads
        // control later.
        control = componente.getPerifericos();
		
        
        try
		{
			// Both casts share one try, so a component that is not a PDV and a CMOS that is not a
			// GerenciadorCMOS both end as ERRO18 with path 2.
			pdv = (PDV) componente;
	        cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch (ClassCastException exc)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00E1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

		    return 2; // Alternativa Dois
		}
        
        // verifica se o preço do produto bipado é diferente do preco do vale a ser habilitado
        if (cmos.getInformacoesProduto() != null)
        {
            // The price read comes from the CMOS product information. A product with no sale price
            // is treated the same as a price mismatch.
            CSIBigDecimal precoLido = cmos.getInformacoesProduto().getPrecoUnitario();
            CSIBigDecimal precoProd;
            if (cmos.getProduto().getPrecos() != null && cmos.getProduto().getPrecos().getPrecoVenda() != null)
            {
                precoProd = cmos.getProduto().getPrecos().getPrecoVenda().getValor();
            }
            else
            {
                return exibeErroAlternativaUm(componente, PRECO_VALE_INCORRETO);
            }
            
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> preco lido = " + precoLido);
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> preco no bd = " + precoProd);
            
            // Any difference between the price read and the stored sale price rejects the voucher
            // with path 1 after the operator sees the message.
            if (!precoLido.equals(precoProd))
            {
                return exibeErroAlternativaUm(componente, PRECO_VALE_INCORRETO);
            }
        }
        
        // verifica a data da validade do vale
        if (cmos.getInformacoesProduto() instanceof InformacoesValePresente)
        {
            InformacoesValePresente info = (InformacoesValePresente) cmos.getInformacoesProduto();
            Data hoje = new Data();
            
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> vale ano = " + info.getAnoValidade() + " mes = " + info.getMesValidade());
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> hoje ano = " + hoje.getAno() + " mes = " + hoje.getMes());
            
            // The voucher is valid through the end of its expiry month. For example, expiry month
            // 5 is rejected when the current month of the same year is 6, but accepted when the
            // current month is 5 or earlier.
            if (info.getAnoValidade() < hoje.getAno() ||
                (info.getAnoValidade() == hoje.getAno() && info.getMesValidade() < hoje.getMes()))
            {
                return exibeErroAlternativaUm(componente, DATA_VALID_VALE_INVALIDA);
            }
        }
        else
        {
            // Product information that is not voucher information skips the expiry check, and the
            // code goes on to the TEF send.
            CSIDebug.println("MicVerificaVendaUnitariaValePresente -> Informacoes do produto nao e de vale presente.");
        }
        
        // leitura, verificacao e habilitacao ok
        try
        {
            // The RetornoCTF returned here is not inspected; a send that finishes without
            // ExcecaoTEF counts as success.
            enviaTransacaoCTF(recuperaParametroCTF(componente));
        }
        catch (ExcecaoTEF e)
        {
            // enviaTransacaoCTF has already logged and processed the TEF error, so this only maps
            // it to path 2. An ExcecaoNaoLocal leaves processa instead.
            return 2;
        }
        return 0;
    }
    
    /**
     * Exibe a mensagem de erro no display do operador e aguarda uma tecla.
     *
     * @param componente
     * @param codMensagem
     * @return 1 - continua a transacao | 2 - erro no display ou teclado
     */
    private int exibeErroAlternativaUm(Componente componente, String codMensagem)
    {
        ControladorPerifericos control = componente.getPerifericos();
   
        try 
		{
	        control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(codMensagem), "", new String[] { "VOLTA" } );
			// The key read is not examined; once any read completes, the method returns 1.
			control.leDados(new long[] { 1L });
			
			return 1; // AlternativaUm
		} 
        catch (ExcecaoNaoLocal e) 
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			
			return 2; // AlternativaDois
		}
    }
    
    /**
     * Shows the ENOP19 message and runs TEF start-of-day if CMOS says it has not run yet, then
     * sends the voucher enable transaction. On ExcecaoTEF it logs the error, decrements the TEF
     * transaction counter, calls processaErro and rethrows. If that cleanup fails, the cleanup's
     * ExcecaoNaoLocal is thrown instead.
     */
    private final RetornoCTF enviaTransacaoCTF(ParamsTransValePresente params) throws ExcecaoNaoLocal, ExcecaoTEF
    {
		RetornoCTF retorno = null;
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		    // The flag is set only after inicioDia succeeds, so a failed start-of-day is tried
		    // again on the next send.
		    if (!((GerenciadorCMOS)cmos).getInicioDiaTEF())
		    {   
		        pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
		        
				((GerenciadorCMOS)cmos).setInicioDiaTEF(true);
		    }
		    
			retorno = pdv.getCxTef().enviaTransHabilitacaoValePresente(params);
			System.out.println("********* retorno = " + retorno);
			// The display is cleared only after a successful send; the error path leaves the
			// display to processaErro.
			control.limpaDisplay("Operador");

			return retorno;
		}
		catch (ExcecaoTEF e) 
		{
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro);
			
			try
			{
				// This undoes the increment made in recuperaParametroCTF, so a rejected
				// transaction does not use up a TEF transaction number.
				cmos.decrementaContadorTransTEF();
				processaErro(getMensagemExcecao(e), false, e);
			}
			catch (ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", ex, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
				
				// When cleanup fails, the peripheral error replaces the TEF exception that would
				// otherwise reach processa.
				throw ex;
			}
			
			// The TEF exception is rethrown so that processa returns path 2.
			throw e;
		}
    }
    
    /**
     * Builds the voucher identifier from four fixed-width fields in this order: bin (3), value
     * (3), series (3) and number (6). Each field longer than its width keeps its leading
     * characters through substring. A shorter field is completed with '0' by
     * StringUtil.completaString. A null field becomes an all-'0' field. For example, the number
     * "1234567" becomes "123456".
     */
    private String formataValePresente(String bin, String valor, String serie, String numero)
    {
        String vale = "";
        if (bin != null)
        {
            if (bin.length() < 3)
            {
                bin = StringUtil.completaString(bin, 3, '0', true);
            }
            else
            {
                bin = bin.substring(0, 3);
            }
        }
        else
        {
            bin = StringUtil.completaString("", 3, '0', true);
        }
        vale += bin;
        
        if (valor != null)
        {
            if (valor.length() < 3)
            {
                valor = StringUtil.completaString(valor, 3, '0', true);
            }
            else
            {
                valor = valor.substring(0, 3);
            }
        }
        else
        {
            valor = StringUtil.completaString("", 3, '0', true);
        }
        vale += valor;

        if (serie != null)
        {
            if (serie.length() < 3)
            {
                serie = StringUtil.completaString(serie, 3, '0', true);
            }
            else
            {
                serie = serie.substring(0, 3);
            }
        }
        else
        {
            serie = StringUtil.completaString("", 3, '0', true);
        }
        vale += serie;

        if (numero != null)
        {
            if (numero.length() < 6)
            {
                numero = StringUtil.completaString(numero, 6, '0', true);
            }
            else
            {
                numero = numero.substring(0, 6);
            }
        }
        else
        {
            numero = StringUtil.completaString("", 6, '0', true);
        }
        vale += numero;

        return vale;
    }
    
    private ParamsTransValePresente recuperaParametroCTF(Componente componente) throws ExcecaoNaoLocal
    {
        ParamsTransValePresente paramsTransacao = null;
        ControladorPerifericos control = componente.getPerifericos(); 
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        InformacoesValePresente infoVale = (InformacoesValePresente) cmos.getInformacoesProduto();
        
        String preco;
        
        try
        {
            // The incremented counter becomes the TEF transaction number; enviaTransacaoCTF
            // decrements it again if TEF rejects the send.
            int numTrans = cmos.incrementaContadorTransTEF();
            
            String oper = "E8";
            
            // The coupon number read from the printer is used twice: as text for the document
            // number, and as an int passed unchanged.
            int cupom = control.getGerenciadorImpressora().getLeituraNumeroCupom();
            
            String numDoc = Integer.toString(cupom);
            
            int codMoeda = 986;
            
            // Only the integer part from intValue is used, cut or completed to three characters.
            // For example, 1500 becomes "150" because the first three digits are kept.
            preco = new StringBuffer().append(infoVale.getPrecoUnitario().intValue()).append("").toString();
            if (preco.length() > 3)
            {
                preco = preco.substring(0, 3);
            }
            else
            {
                preco = StringUtil.completaString(preco, 3, '0', true);
            }
            
            String valePresente = formataValePresente(infoVale.getBin(), preco, infoVale.getSerie(), infoVale.getNumero());
            
            // The lot's first and last numbers are formatted with the same bin, price and series
            // as the voucher, so the three identifiers differ only in their six-character number
            // field.
            String valeInicial = formataValePresente(infoVale.getBin(), preco, infoVale.getSerie(), "" + cmos.getNumeroInicialLoteVale());
            
            String valeFinal = formataValePresente(infoVale.getBin(), preco, infoVale.getSerie(), "" + cmos.getNumeroFinalLoteVale());
            
            String ean = infoVale.getCodigoAutomacao();
            
            paramsTransacao = new ParamsTransValePresente(numTrans, oper, numDoc, codMoeda, infoVale.getPrecoTotal(),
                    null, valePresente, cmos.getNumeroValesCupom(), valeInicial, valeFinal, ean, cupom, 
                    infoVale.getMesValidade(), infoVale.getAnoValidade());
        }
        catch (ExcecaoNaoLocal e)
        {
            throw e;
        }
        return paramsTransacao; 
    }
}
