/*
 * Builds the printed texts for a credit-sale receipt. formataLinhasCupom splits an '@'-separated
 * reply into lines. preencheLinhasAdicionais builds the footer: card and customer, coupon number
 * with NSU, and contract with a modulo-11 check digit and plan type. When the authorizer is
 * offline and generic receipt data is present, that footer is swapped for a list of financing
 * terms. recuperaLayout loads one of two layouts, chosen by event type, inside a product-database
 * transaction and keeps it in the layout field. None of these methods calls another, so callers
 * choose the order.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.StringTokenizer;
import java.util.Vector;

public class MicImpComprovantesCrediario extends MicImpComprovantes
{
    /**
     * Stays null until recuperaLayout finds a layout; that method assigns it before committing, so
     * it can hold a value even when the method then returns 1.
     */
    private Layout              layout          = null;
    /**
     * StringTokenizer skips empty tokens, so "@@" yields no blank line and an empty reply yields a
     * zero-length array. Example: "XYZabc@def" becomes {"abc","def"}, since the first token loses
     * its first three characters.
     */
    protected String[] formataLinhasCupom( GerenciadorImpressoraPDV imp ,String resposta)
    {
        Vector linhas = new Vector();
        
        // Linhas do elemento textoImpresso
        String quebraLinha = "@"; 
        StringTokenizer quebraLinhas = new StringTokenizer( resposta, quebraLinha );
        
        // Counts tokens, so it always equals linhas.size() and sizes the result array exactly.
        int b = 0;
        while ( quebraLinhas.hasMoreTokens() ) 
        {
            String line = quebraLinhas.nextToken();
            
            // Only the first token is cut; one shorter than three characters makes substring throw
            // StringIndexOutOfBoundsException.
            if ( b == 0 )
            	line = line.substring( 3 ); // LIXO NA PRIMEIRA LINHA
            
            linhas.add(line);
            b++;
        }
        
        String auxLinhas = null;
        String[] totalLinhas = new String[b];
        
        // Copies the Vector into the String[] that callers expect, one element per token.
        for (int i=0;i<linhas.size();i++)
        {
            auxLinhas = linhas.elementAt( i ).toString();            
            totalLinhas[i] = auxLinhas;
        }
        return totalLinhas;
    }
    /**
     * Normally returns three lines. Null name, card or contract fields from dadosCliente become
     * empty text rather than "null". When the authorizer is off and dados is a RecebimentoGenerico
     * with generic data, it returns the financing lines instead, possibly fewer than ten.
     */
    private String[] preencheLinhasAdicionais( DadosClienteCrediario dadosCliente
                                              , String numCupom
                                              , int nsu
                                              , String tipoPlano
                                              , GerenciadorCMOS cmos
                                              , Recebimento recebimento 
                                              , DadosRecebimento dados
                                              , ParametrosInternacionalizacao inter
                                              , Componente componente )
    {
        String linhasRodaPe[] = new String[3];
        
        String numeroContrato = "";
        if (dadosCliente.getNumeroContrato() != null)
            numeroContrato = dadosCliente.getNumeroContrato();
        
        AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
        // The check digit is computed from the contract string as read, even when that string is
        // empty.
        int digito = alg11.criaDigitoVerificador( numeroContrato );
        
        String codCartao = "";
        if (dadosCliente.getCodCartao() != null)
        {
            codCartao = dadosCliente.getCodCartao();
            // The card digit is appended only when a card code exists; a digit alone is not
            // printed.
            if (dadosCliente.getDigitoCartao() != null)
                codCartao = codCartao + dadosCliente.getDigitoCartao();
        }
        
        String nomeCliente = "";
        if (dadosCliente.getNomeCliente() != null)
            nomeCliente = dadosCliente.getNomeCliente();
            
        linhasRodaPe[0] = codCartao + " " + nomeCliente;
        
        // In emulated fiscal mode the coupon label comes from PDV706_NFCE, otherwise from PDV706;
        // the NSU part is the same in both.
        if ( componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() )
        {
            linhasRodaPe[1] = MensagensPDV.getDescricao( "PDV706_NFCE" ) + ": " + numCupom + "  " +
                              MensagensPDV.getDescricao( "IMP267" ) + " " + nsu;
        }
        else
        {
            linhasRodaPe[1] = MensagensPDV.getDescricao( "PDV706" ) + ": " + numCupom + "  " +
                              MensagensPDV.getDescricao( "IMP267" ) + " " + nsu;
        }
        // Example: contract "1234", digit 5 and plan "A" give the PDV690 text, then " 1234-5  TP:
        // A".
        linhasRodaPe[2] = MensagensPDV.getDescricao( "PDV690" ) + "" + " " + 
                                numeroContrato + "-" + digito + "  " +
                          "TP: " + tipoPlano ;
        
        boolean isOn = cmos.isAutorizadorOn();
        
        CSIDebug.println( "MicImpComprovantesCrediario::preencheLinhasAdicionais:: cmos.isAutorizadorOn() --> "+ isOn );
        // The three lines above are built even in this branch, so they are returned whenever no
        // generic data is found.
        if ( !isOn && dados != null )
        {
        	CSIDebug.println( "MicImpComprovantesCrediario::preencheLinhasAdicionais:: dados cliente crediario" );
        	
            
            ConjuntoDadosGenericos conj = null;
            RecebimentoGenerico dadoRec = null;
            
            DadosRecebimento d = dados;
            // Only a RecebimentoGenerico carries generic data; any other DadosRecebimento leaves
            // conj null and keeps the three default lines.
            if ( d instanceof RecebimentoGenerico )
            {
                dadoRec = (RecebimentoGenerico)d;                                        
                conj = dadoRec.getDadosGenericos();
            }    
            
            Vector novasLinhas = new Vector();
            
            if ( conj != null )
	        {
            	try
        		{
	            	// The general parameters supply the key names; each key is then looked up in
	            	// conj to get that receipt's value.
	            	String TX_JUR_A = ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
	            	String TX_JUR_M = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
	            	String DT_PRIM_VENCTO = ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
	            	String IOF = ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
	            	String QTD_PARCELAS = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
	            	
	            	DadoGenerico dadoTaxaAoMes = (DadoGenerico) conj.busca(new ChaveString(TX_JUR_M));
	                // Rates and IOF arrive as DadoString text. They are parsed and then divided by
	                // CSIBigDecimal.CEM with the arguments 2 and 4.
	                CSIBigDecimal taxaAoMes = new CSIBigDecimal(((DadoString) (dadoTaxaAoMes.getConteudo())).getValor());
	                taxaAoMes = taxaAoMes.divide(CSIBigDecimal.CEM,2,4);
	                
	                DadoGenerico dadoTaxaAoAno = (DadoGenerico) conj.busca(new ChaveString(TX_JUR_A));
	                CSIBigDecimal taxaAoAno = new CSIBigDecimal(((DadoString) (dadoTaxaAoAno.getConteudo())).getValor());
	                taxaAoAno = taxaAoAno.divide(CSIBigDecimal.CEM,2,4);
	                
	                DadoGenerico dadoPrimV = (DadoGenerico) conj.busca(new ChaveString(DT_PRIM_VENCTO));
	                // Date, installment count and rates use different content types, DadoData and
	                // DadoInt versus DadoString, so each cast must match what was stored under its
	                // key.
	                Data primeiroVenc = ((DadoData) (dadoPrimV.getConteudo())).getValor();
	                String data = primeiroVenc.toString();
		                
	                DadoGenerico dadoNumParc = (DadoGenerico) conj.busca(new ChaveString(QTD_PARCELAS));
	                int numPar = ((DadoInt) (dadoNumParc.getConteudo())).getValor();
	                
	                DadoGenerico dadoIOF = (DadoGenerico) conj.busca(new ChaveString( IOF ));
	                CSIBigDecimal iof = new CSIBigDecimal(((DadoString) (dadoIOF.getConteudo())).getValor());
	                iof = iof.divide(CSIBigDecimal.CEM,2,4);
	                
	                // Assumes the date text puts year, month and day in positions 0-4, 4-6 and
	                // 6-8, and prints them as day/month/year. A shorter text throws here and ends
	                // the list.
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_1") +
	                		data.substring(6, 8) + "/" + data.substring(4, 6) + "/" + data.substring(0, 4));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                // Purchase value, charge and net value come from recebimento and are formatted
	                // by inter; the lines below follow the message order _1 to _10.
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_2") +
	                		inter.numeroToString(recebimento.getValorCompra()));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_3") +
	                		inter.numeroToString(recebimento.getEncargo()));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_4") +
	                		inter.numeroToString(recebimento.getValorLiquido()));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_5") +
	                		inter.numeroToString(iof));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));

	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_6") +
	                		iof.multiply(new CSIBigDecimal("12")) + "%");
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_7") +
	                		numPar);
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));

	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_8") +
	                		inter.numeroToString(recebimento.getValorLiquido().divide(new CSIBigDecimal(String.valueOf(numPar)),7)));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_9") +
	                		inter.numeroToString(taxaAoMes) + "%");
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));

	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_10") +
	                		inter.numeroToString(taxaAoAno) + "%");
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
        		}
            	catch ( Throwable t )
		        {
            		CSIDebug.println( "MicImpComprovantesCrediario::preencheLinhasAdicionais:: ERRO--> " + t);
		        }		        
            // Runs even after a failure, so the default footer is replaced by a partial list, or
            // by an empty array if the first lookup failed.
            linhasRodaPe = (String[])novasLinhas.toArray(new String[novasLinhas.size()]);
            }
        }
        
        return linhasRodaPe;
    }

    /**
     * Returns 0 on success, 1 on database errors and 2 when the layout does not exist. Before
     * returning 1 or 2 it reports the error through componente.trataExcecaoMic with message ERRO12
     * or PDV160.
     */
    private final int recuperaLayout( Componente componente, int tipoEvento )
    {
    	CSIDebug.println( "MicImpComprovantesPagamento:: recuperaLayout - INICIO" );
    	ChaveString chaveLayout = null;
	    
	    // Busca o layout no BD.
	    CADBancoProdutos cadLayout;
	    try
	    {
	        // Fails before any transaction has begun, so there is nothing to roll back here.
	        cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
	    }
	    catch ( ExcecaoLocal e )
	    {
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                componente.getConfiguracao().getCodigoLoja() );
	        componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	        return 1;
	    }
	    try
	    {
	        cadLayout.beginTransaction( 6 );
	        
	        // O layout depende do tipo de evento
	        if( tipoEvento == 2 )
	        	chaveLayout = new ChaveString( "7001" );
	        else
	        	chaveLayout = new ChaveString( "7002" );
	        
	        CSIDebug.println("MicImpComprovantesPagamentoCrediario :: recuperaLayout :: Codigo do Layout Buscado :: " + chaveLayout);
	        
	        try
	        {
	            // The lookup goes through the layout cadastre while the product-database
	            // transaction is open.
	            layout = componente.getConcentradorCadastros().getCadastroLayout().busca( chaveLayout );
	        }
	        
	        catch ( ExcecaoCADFatal e )
	        {
	            // Rollback errors are swallowed so that the lookup error is the one reported.
	            try{ cadLayout.rollbackTransaction(); }catch ( ExcecaoLocal g ){}
	            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                    e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                    componente.getConfiguracao().getCodigoLoja() );
	            componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	            return 1;
	        }
	        catch ( ExcecaoObjetoInexistente e )
	        {
	            // A missing layout is reported as invalid data with PDV160 and returns 2, so
	            // callers can tell it apart from database failures.
	            try { cadLayout.rollbackTransaction(); }catch ( ExcecaoLocal g ){}
	            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Objeto inexistente",
	                    e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                    componente.getConfiguracao().getCodigoLoja() );
	            componente.trataExcecaoMic( transacaoErro, "PDV160" );
	            return 2;
	        }
	        
	        // Commit runs only after a successful lookup. If it fails, the outer catch rolls back
	        // and returns 1, though the field already holds the layout.
	        cadLayout.commitTransaction();
	    }
	    catch ( ExcecaoLocal e )
	    {
	        try{cadLayout.rollbackTransaction();}catch ( ExcecaoLocal g ){}
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                componente.getConfiguracao().getCodigoLoja() );
	        componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	        return 1;
	    }
	    catch ( ExcecaoNaoLocal e )
	    {
	        try{cadLayout.rollbackTransaction();}catch ( ExcecaoLocal g ){}
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                componente.getConfiguracao().getCodigoLoja() );
	        componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	        return 1;
	    }
	    CSIDebug.println( "MicImpComprovantesPagamento:: recuperaLayout - FIM" );
        // Reached only when the lookup and the commit both succeed.
        return 0;
    }

}
