/*
 * Collects the TEF receipt records from this POS's sale and payment transactions for the current
 * movement date and shows them on TelaReimpressaoCupomTef, storing the operator's answer in the
 * CMOS. processa calls buscaTransacoes, which reads the latest NSU and loads both kinds of
 * transaction from the transaction bank inside one database transaction. recuperaCupons then walks
 * each transaction's events and looks up each payment's receiving form in the product bank. It
 * gathers every RecebimentoTEF found under a FormaTEF. A null query result or an empty list shows
 * the IMPRESSAO_INVALIDA message and waits for a key. The result is 0 only when the screen's
 * answer is saved to the CMOS; cancel, empty results and errors all return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaReimpressaoCupomTef;
import com.fensaro.components.pointOfSale.screens.TelaReimpressaoCupomTef;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Micro-operation whose processa result is 0 when a TEF response was chosen and saved to the CMOS,
 * and 2 on every other path.
 */
public class MicExibeCuponsTEF extends MicroOperacao{

	/**
	 * Message key resolved through MensagensPDV.getDescricao and shown in two places: when the
	 * transaction query yields null and when no TEF receipt is found among the transactions.
	 */
	protected static final String IMPRESSAO_INVALIDA = "PDV576"; // Impressão Inválida
	
	protected static final String IMPRIMINDO = "PDV259";
	private static final String IMPRIMIR_CUPONS = "PDV260"; //mesagem de impressão de cupom
	protected static final String ANF_NAO_INCLUIDO = "PDV267";
	
	/**
	 * Pairs the text lines of one coupon with its value; the field initializer sets valor to zero,
	 * but the constructor then replaces it with whatever value it is given, null included.
	 */
	protected class DadoCupom{
		
		private String[] cupom;
		
		private CSIBigDecimal valor = CSIBigDecimal.getZero();
		
		/**
		 * Keeps the array reference as passed, so later changes to the caller's array are visible
		 * through getCupom.
		 */
		public DadoCupom(String[] cupom, CSIBigDecimal valor){
			this.cupom = cupom;
			this.valor = valor;
		}
		
		public String[] getCupom(){
			return cupom;
		}
		
		public CSIBigDecimal getValor(){
			return valor;
		}
	}
	/**
     * Código de Erro da Transação.
     */
    protected String mensagemErro = null;
	/**
	 * Método que busca as transações de venda e de pagamento do dia de movimento.
	 * @return Collection (Conjunto se transações)
	 * @param componente
	 * @throws Exception
	 */
	protected final Collection buscaTransacoes(Componente componente) throws Exception 
	{
		CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: Inicio");
		// Store code, component number and movement date scope both queries below, so only this
		// component's transactions for this one day are returned.
		String loja = componente.getConfiguracao().getCodigoLoja();
		String numeroComponente = componente.getConfiguracao().getNumeroComponente();
		Data dataMovimento = componente.getDataMovimento();
		
		Collection transacoes = null;
		CADBancoTransacoes cadBanco;
		int ultimoNSU, nsuAtual;
		try
        {
            // Verifica se a CMOS é do tipo esperado
            final GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            cadBanco = null;
            // ultimoNSU is never changed after this point, so both queries run from NSU 0 up to
            // the latest NSU recorded for the day; with a latest NSU of 57 the range is 0 to 57.
            ultimoNSU = 0;
        	nsuAtual = 0;
        }
        catch(ClassCastException e)
        {
        	// A CMOS of another type is reported with ERRO18 and the ClassCastException is
        	// rethrown; when called from processa it is caught there, printed, and processa
        	// returns 2.
        	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO18");
            throw e;
        }

		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	        // The transaction must be open before the NSU read and both searches so that all three
	        // run inside it; the commit at the end closes it only when all of them succeed.
	        cadBanco.beginTransaction(6);			
	        TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();	        
			//Busca o ultimo NSU
	        nsuAtual = cad.buscaUltimoNsu(numeroComponente, dataMovimento);
            //Busca as transações de Venda
	        transacoes = cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(loja, numeroComponente, dataMovimento, ultimoNSU, dataMovimento, nsuAtual, 100000, 10);
			 
			//Busca as transações de Pagamento
			transacoes.addAll(cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(loja, numeroComponente, dataMovimento, ultimoNSU, dataMovimento, nsuAtual, 100000, 67));
			// Reached only when both searches succeeded; the payment results were appended to the
			// sales collection, so the returned collection holds sales first and payments after
			// them.
			cadBanco.commitTransaction();
		}
		catch (ExcecaoLocal e) 
		{
			// A rollback failure is ignored so that the original database exception is the one
			// reported and rethrown. If the cadastro lookup itself failed, cadBanco is still null
			// and the resulting exception is absorbed here too.
			try 
			{
				cadBanco.rollbackTransaction();
			} 
			catch (Exception e1) 
			{
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro);
	        // ERRO13 is recorded for both local and non-local database failures before rethrowing.
	        // The caller therefore sees the exception, and mensagemErro still holds the code
	        // afterwards.
	        this.mensagemErro = "ERRO13";
			throw e;
		}
		catch (ExcecaoNaoLocal e) 
		{
			try 
			{
				cadBanco.rollbackTransaction();
			} 
			catch (Exception e1) 
			{
			}			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
	        componente.trataExcecaoMic(transacaoErro);
	        this.mensagemErro = "ERRO13";
			throw e;
		} 		
		// A null collection is logged as size 0 instead of failing on the size call.
		CSIDebug.println(new StringBuffer("MicEmiteBordero :: buscaTransacoes() :: transacoes.size() = ").append(transacoes!=null?transacoes.size():0).toString());
		return transacoes;
	}
	
	public int processa (Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
	{
		ControladorPerifericos control = componente.getPerifericos();
		// The current state's display message and mask are captured first so the operator display
		// can be put back after any prompt; both stay "" when there is no macro state or current
		// state.
		EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
		EstadoPDV estadoAtual = null;
		String mensagemDefault = "";
		String mascaraDefault = ""; 
		if (estadoMacro != null) 
		{
			estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
			if (estadoAtual != null) 
			{
				mensagemDefault = estadoAtual.getMensagemDisplay();
				mascaraDefault = estadoAtual.getMascaraDisplay();
			}
		}
		

		try
		{
			// Exceptions rethrown by buscaTransacoes are not handled here; they reach the catch at
			// the end of this method, which prints them and returns 2.
			Collection transacoes = this.buscaTransacoes(componente);	
			if( transacoes == null){
				try
                {
                    control.limpaDisplay("Operador");
                    // Shows the message with only the VOLTA key, then blocks on the keyboard read.
                    // The key read is only a pause and its value is not used; after it the default
                    // display is restored.
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(MicExibeCuponsTEF.IMPRESSAO_INVALIDA),"",new String[]{"VOLTA"});
                    EventoTeclado teclado = (EventoTeclado)control.leDados(new long[]{1L});
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(mensagemDefault, mascaraDefault, ConstantesComponentes.TODAS_TECLAS);
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                    // Display or keyboard failures are reported with ERRO9, and the method still
                    // returns 2.
                    componente.trataExcecaoMic(transacaoErro,"ERRO9");
                }
				return 2;
			}
			else {
				// The whole outcome of processa comes from here when transactions were found,
				// including the only possible 0.
				return recuperaCupons(componente,eventoTransicao,macroOperacao, transacoes);
			}
			
		}
		catch(Exception e){
			// Any exception, including the rethrown database and cast errors, is printed and
			// control falls to the final return 2.
			e.printStackTrace();
		}
		return 2;
	}
	

	/**
	 * Metodo recuperaCupons - Metodo que pega os cupons a serem reimpressos.<br>
	 * @param componente
	 * @param eventoTransicao
	 * @param macroOperacao
	 * @param transacoes
	 * @return int
	 */
	@SuppressWarnings("rawtypes")
	public int recuperaCupons(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao, Collection transacoes)
    {
        ControladorPerifericos control = componente.getPerifericos();
        // The CMOS is used only at the end, to keep the response the operator chose on the screen.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
        EstadoPDV estadoAtual = null;
        String mensagemDefault = "";
        String mascaraDefault = "";
        if (estadoMacro != null)
        {
            estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
            if (estadoAtual != null)
            {
                mensagemDefault = estadoAtual.getMensagemDisplay();
                mascaraDefault = estadoAtual.getMascaraDisplay();
            }
        }

        // Created on the first TEF record found; it staying null is what sends control to the
        // no-TEF message branch after the scan.
        Vector respostasCTF = null;                

        // obtem o concentrador de cadastros
        ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
		for (Iterator iterator = transacoes.iterator(); iterator.hasNext();) 
		{
			final Transacao transacao = (Transacao) iterator.next();
			Enumeration e;
			// Anything that is not a TransacaoVenda is cast to TransacaoPagamento, matching the
			// two kinds buscaTransacoes collects; any other type would throw ClassCastException
			// here.
			if(transacao instanceof TransacaoVenda){
				CSIDebug.println("MicReImprimeCupons :: processa -> getConjuntoEventoTransacoes da Venda");
				e = ((TransacaoVenda) transacao).getConjuntoEventoTransacoes().elementos();
			}
			else 
			{
				CSIDebug.println("MicReImprimeCupons :: processa -> getConjuntoEventoTransacoes do Pagamento");
				e = ((TransacaoPagamento) transacao).getConjuntoEventoTransacoes().elementos();
			}
			while (e.hasMoreElements())
			{
				final EventoTransacao ev = (EventoTransacao) e.nextElement();
				// Only payment items are inspected; every other event in the transaction is
				// skipped.
				if(ev instanceof ItemPagamento)
				{
	    			CSIDebug.println("MicReImprimeCupons :: processa -> ev instanceof ItemPagamento");
					Recebimento rec = ((ItemPagamento) ev).getRecebimento();
									            
	       			FormasRecebimento forma = null;
	       			try
	       			{
	       				// Busca a forma de recebimento associada
	       				conc.getCadastroBancoProdutos().beginTransaction(6);
	       				// The form is looked up by the receipt's associated key, with the lookup
	       				// wrapped in its own product-bank transaction.
	       				forma = conc.getCadastroFormasRecebimento().busca( (ChaveInteira)rec.getFormaRecebimentoAssociada());
	       				conc.getCadastroBancoProdutos().commitTransaction();
	       			}
	       			catch(ExcecaoLocal ex)
	       			{
	   					try 
	   					{
	   						// Ajusta o banco se algo estiver errado
	   						conc.getCadastroBancoProdutos().rollbackTransaction();
	   					}
	   					catch(ExcecaoLocal ex2)
	   					{
	   					}

	   					// trata a exceção
	               		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ex, componente.getEstadoMacroOperacao(), 
	               												new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	               												componente.getConfiguracao().getCodigoLoja());
	       		        // A lookup failure ends the whole scan with ERRO12 and result 2, and any
	       		        // TEF records already collected are discarded.
	       		        componente.trataExcecaoMic(transacaoErro,"ERRO12");		        
	                    
	       				return 2;
	       			}
	       			catch(ExcecaoNaoLocal ex)
	       			{
	   					try 
	   					{
	   						// Ajusta o banco se algo estiver errado
	   						conc.getCadastroBancoProdutos().rollbackTransaction();
	   					}
	   					catch(ExcecaoLocal ex2)
	   					{
	   					}

	   					// trata a exceção
	               		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ex, componente.getEstadoMacroOperacao(), 
	               												new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
	               												componente.getConfiguracao().getCodigoLoja());
	       		        componente.trataExcecaoMic(transacaoErro,"ERRO12");		        
	                    
	       				return 2;
	       			}
	    			
	    			// A null form or any form that is not FormaTEF adds nothing, so cash or other
	    			// payments are ignored even when they sit in the same transaction.
	    			if ( forma instanceof FormaTEF )
    				{
		    			CSIDebug.println("MicReImprimeCupons :: processa -> forma instanceof FormaTEF");
    					// Varia os recebimentos dessa forma de recebimento
    					DadosRecebimento dado = null;    					
    					RecebimentoTEF dadoTef = null;   					
    					ConjuntoDadosRecebimento conjunto = null;

    					// Trata recebimento a vista direto
    					if(rec instanceof RecebimentoAVista) 
    					{    						
			    			CSIDebug.println("MicReImprimeCupons :: processa -> rec instanceof RecebimentoAVista");
    						// A cash-style receipt carries a single DadosRecebimento, which is
    						// added only when it is a RecebimentoTEF.
    						dado = ((RecebimentoAVista) rec).getRecebimento();
    						if ( dado != null && dado instanceof RecebimentoTEF)
   							{
						    	dadoTef = (RecebimentoTEF)dado;
    							if (respostasCTF == null)
   									respostasCTF = new Vector();
    							respostasCTF.addElement(dadoTef);
   							}
    					}
    					else 
    					{
			    			CSIDebug.println("MicReImprimeCupons :: processa -> ELSE rec instanceof RecebimentoAVista");
				    		// Every non-RecebimentoAVista receipt is treated as RecebimentoAPrazo,
				    		// whose set may hold several entries. Each TEF entry is added, so one
				    		// payment item can contribute several records; a set of three entries
				    		// with two TEF adds two.
				    		conjunto = ((RecebimentoAPrazo)rec).getRecebimentos();    						    		
			    			if (conjunto != null)
        					{
			    				Enumeration enumeration = conjunto.elementos();
            					while (enumeration.hasMoreElements())
            					{
            						// Obtém o objeto 
            						dado = (DadosRecebimento) enumeration.nextElement();
    								if ( dado != null && dado instanceof RecebimentoTEF)
    								{
    							    	dadoTef = (RecebimentoTEF)dado;
    									if (respostasCTF == null)
    										respostasCTF = new Vector();
    									respostasCTF.addElement(dadoTef);
    								}
            					}
        					}
    					}
    				}
	    		}
			}
		}

        // Se existem respostas TEF, exibe a tela de reimpressão.
        if((respostasCTF != null) && (respostasCTF.size() != 0))
        {
        	String titulo = "Cancelamento de TEF";
        	// The screen receives the full list of collected TEF records, in transaction and event
        	// order, and the modal flag is set to true.
        	TelaReimpressaoCupomTef tela = new TelaReimpressaoCupomTef(componente.getGerenciadorFrames().getFrame(), titulo, true, componente.getConfiguracao().getParametroInternacionalizacao(), respostasCTF);
            // Pega retorno da tela
            RetornoTelaReimpressaoCupomTef retornoTela = tela.play();
            // Se foi cancelada
            if (retornoTela.getTipoRetorno() == 1)
            {
                // A return type of 1 is the cancel path: the default display is restored, the CMOS
                // is left untouched, and the result is 2.
                try
                {
                	control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(mensagemDefault, mascaraDefault, ConstantesComponentes.TODAS_TECLAS);
                }
                catch (ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                            new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
                                    .getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO9");
                }
                return 2;
            }
            // Deu tudo certo, vamos prosseguir normalmente
            else
            {
            	 // Any return type other than 1 stores the screen's response in the CMOS for later
            	 // steps to read.
            	 try
                 {
            		// seta o resultado do operador na Cmos
            		cmos.setRetornoTEF(retornoTela.getResposta());
                 }
                 catch (ExcecaoNaoLocal e)
                 {
                     // Tem um erro na CMOS, avisa coordenador de microoperações
                     TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
                             new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                             componente.getConfiguracao().getCodigoLoja());
                     // A CMOS write failure is reported with ERRO3, and the result is 2 even
                     // though the operator made a choice.
                     componente.trataExcecaoMic(transacaoErro,"ERRO3");
                     return 2;
                 }
                // This is the only place in this document where 0 is returned.
                return 0;
            }            
        }
        else
        {
//        	Avisar o usuario que nehuma transacao TEF foi efetuada
        	try
            {
                // With no TEF record found, the operator sees the same message and key pause as on
                // the null-query path in processa.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRESSAO_INVALIDA),"",new String[]{"VOLTA"});
                EventoTeclado teclado = (EventoTeclado)control.leDados(new long[]{1L});
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(mensagemDefault, mascaraDefault, ConstantesComponentes.TODAS_TECLAS);
            }
            catch (ExcecaoNaoLocal e)
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
                        new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO9");
            }
        	
			// Reached after the prompt whether or not the display calls failed, because their
			// errors are only reported with ERRO9.
			return 2;
        }
    }

}
