/*
 * Reprints the TEF receipts of earlier transactions as a MicroOperacao step. processa either
 * confirms with the operator and rebuilds the receipts of the latest sale or payment whose key
 * CMOS keeps (recuperaEImprimeCupons), or, when IMPRIME_QUALQUER_TEF is true, loads the movement
 * date's transactions (buscaTransacoes), lets the operator pick one TEF payment on a screen
 * (recuperaCupons) and prints that response (imprimeCupons with a RespostaCTF). Each response
 * becomes a customer and a store DadoCupom, with the TEF50 message text replaced by the TEF46
 * text, printed as non-fiscal receipts or gerencial reports according to general parameters.
 * Database reads sit in begin/commit units that are rolled back on failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaReimpressaoCupomTef;
import com.fensaro.components.pointOfSale.screens.TelaReimpressaoCupomTef;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RespostaCTFExtensivel;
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
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringPrinter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class MicReImprimeCuponsTEF extends MicroOperacao
{

	/**
	 * Keys into MensagensPDV: IMPRESSAO_INVALIDA is shown when there is nothing to reprint, and
	 * IMPRIMINDO is shown just before printing starts.
	 */
	protected static final String IMPRESSAO_INVALIDA = "PDV258";
	protected static final String IMPRIMINDO = "PDV259";
	/**
	 * Value of TIPO_CUPOM_TEF that selects printing through imprimeCupomRelGerencial. It is also
	 * the default when that parameter does not parse as an integer.
	 */
	private static final int CUPOM_TEF_GERENCIAL = 1;
	
	/**
	 * Message key for the confirmation prompt that processa shows before reprinting the last
	 * transaction's receipts.
	 */
	private static final String IMPRIMIR_CUPONS = "PDV260";
	
	
	
	  /**
	   * Message key the operator must acknowledge through esperaVolta when the ANF03 accumulator
	   * is not among the printer's valid accumulators.
	   */
	  protected static final String ANF_NAO_INCLUIDO = "PDV267";
	
	
	
	/**
	 * Prints each coupon as its own non-fiscal document by calling iniciaCNF, then imprimeTexto
	 * once per line, then finalizaCNF. After an ExcecaoErroFiscal the same coupon starts over from
	 * iniciaCNF. ExcecaoCampoNaoEncontrado is not caught here and reaches the caller.
	 */
	private void imprimeCupomRelGerencial(Componente componente, ArrayList cupons) throws ExcecaoNaoLocal, ExcecaoCampoNaoEncontrado{
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();

		Iterator it = cupons.iterator();
	    boolean erro;
	    DadoCupom dado;
        while(it.hasNext())
        {
        	erro = false;
            dado = (DadoCupom) it.next();
            // repete a impressao do cupom enquanto houver erro fiscal
            do
            {
            	try
            	{
	    			// Cleared on every attempt. Because the ExcecaoNaoLocal handler below does not
	    			// set it, a non-fiscal printer error ends the retries for this coupon.
	    			erro = false;
	            	imp.iniciaCNF();
	            	for (int i=0; i<dado.getCupom().length; i++) {
          				imp.imprimeTexto(dado.getCupom()[i]);
	            	}
	            	imp.finalizaCNF();
      			}
    			catch(ExcecaoErroFiscal e)
    			{
    				CSIDebug.println("MicReImprimeCuponsTEF::processa::imprimeCupomRelGerencial - ERRO FISCAL");
    				CSIDebug.println(e);

    				erro = true;
    			}
    			catch(ExcecaoNaoLocal e)
    			{
    				CSIDebug.println("MicReImprimeCuponsTEF::processa::imprimeCupomRelGerencial - ERRO NAO LOCAL");
      				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
    					getTransacao("Erro ocorrido na Impressora Fiscal",e,
                      componente.getEstadoMacroOperacao(),
                      new String[]{getClass().getName()},
                      componente.getNumeroTransacao(),
                      componente.getConfiguracao().getNumeroComponente(),
                      componente.getConfiguracao().getCodigoLoja());

                    // The failure is only reported here, so the loop goes on to the next coupon
                    // instead of aborting the list.
                    componente.trataExcecaoMic(transacaoErro,"ERRO_IMPR_COMPROVANTE");
				}
	    	}while(erro);
		}
	}	

	

	
	/**
	 * One printable receipt: its lines and the value handed to the printer alongside them. The
	 * outer class reads the private fields directly as well as through the getters. The
	 * constructor keeps the array reference it is given, so later edits to that array show up
	 * here.
	 */
	protected class DadoCupom{
		private String[] cupom;
		/**
		 * The zero start value is always replaced by the constructor.
		 */
		private CSIBigDecimal valor = CSIBigDecimal.getZero();

		public DadoCupom(String[] c, CSIBigDecimal v){
			cupom = c;
			valor = v;
		}
		
		public String[] getCupom(){
			return cupom;
		}
		public CSIBigDecimal getValor(){
			return valor;
		}
	}
	
	
	/**
	 * Sends each DadoCupom to imprimeComprovante in list order, with its lines, its own value, the
	 * payment description and the accumulator. The third flag is true only while ultimoCupom is
	 * set and another coupon still follows, so a one-element list always gets false. Printer
	 * exceptions propagate to the caller, which maps them to error transactions.
	 */
	protected final void imprimeCupons(ArrayList cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom, String formaPagamento, String acum)
		throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado 
	{

   		Iterator it = cupons.iterator();  	
        DadoCupom dado;
        while(it.hasNext())
        {
            dado = (DadoCupom) it.next();
			imp.imprimeComprovante(dado.cupom, true, ultimoCupom && it.hasNext(), dado.valor, formaPagamento, acum);
		}
	}



  /**
   * Entry point of the micro-operation. It returns 1 when the operator backs out of the
   * confirmation prompt and 2 on the error paths handled here. Otherwise it returns the result of
   * recuperaEImprimeCupons or recuperaCupons.
   */
  public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
  {
	ControladorPerifericos control = componente.getPerifericos();
	EventoTeclado evento = null;
	// The current state's display message and mask are saved so the operator display can be
	// restored after the prompts. Both stay empty strings when there is no macro state or no
	// current state.
	EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
	EstadoPDV estadoAtual = null;
	String mensagemDefault = "";
    String mascaraDefault = "";
    
	// Only the text true, ignoring case and surrounding spaces, enables choosing among all TEF
	// transactions. Any other value keeps the last-transaction path.
	boolean imprimeQualquerTef = ParametrosGeraisPDV.getDescricao("IMPRIME_QUALQUER_TEF").trim().toLowerCase().equals("true");
	
	if(estadoMacro != null)
	{
		estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
		if(estadoAtual != null)
		{
			mensagemDefault = estadoAtual.getMensagemDisplay();
			mascaraDefault = estadoAtual.getMascaraDisplay();
		}
	}

	
	// Confirmation step for the last-transaction path: the IMPRIMIR_CUPONS prompt is shown and one
	// keyboard event is read.
	if(!imprimeQualquerTef)
	{
		
		try
		{
			control.limpaDisplay("Operador");
      		control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRIMIR_CUPONS), "");
           	evento = (EventoTeclado)
                control.leDados(new long[]{1L});
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                    getTransacao("Erro ocorrido no Display",e,
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());

          	// A display or keyboard failure during the prompt is reported under ERRO2 and ends the
          	// step with 2.
          	componente.trataExcecaoMic(transacaoErro,"ERRO2");
            return 2;
		}
		
		
		// VOLTA cancels: the saved display is restored and 1 is returned. Any other key, or a null
		// event, falls through to recuperaEImprimeCupons at the end of processa.
		if((evento != null) &&
			(evento.getTeclaFinalizadora().equals("VOLTA")))
		{
			try
			{
			  control.limpaDisplay("Operador");
			  control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,
											 ConstantesComponentes.TODAS_TECLAS);
          return 1;
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                                          getTransacao("Erro ocorrido no Display ou Teclado",e,
                       componente.getEstadoMacroOperacao(),
                       new String[]{getClass().getName()},
                       componente.getNumeroTransacao(),
                       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro,"ERRO9");
                return 2;
			}
		}
	}
	
	if(imprimeQualquerTef)
	{		
		// An exception not handled inside buscaTransacoes or recuperaCupons reaches the generic
		// catch below, which prints the stack trace and returns 2. buscaTransacoes has already
		// reported its own cast and database errors before rethrowing them.
		try
		{
	
			Collection transacoes = buscaTransacoes(componente);
			// A null collection shows IMPRESSAO_INVALIDA with only VOLTA offered, waits for one
			// key, restores the display and returns 2.
			if (transacoes == null){
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRESSAO_INVALIDA),
                        "", new String[]{"VOLTA"} );
					evento = (EventoTeclado)control.leDados(new long[]{1L});
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,
												   ConstantesComponentes.TODAS_TECLAS);
                    return 2;
				}
		        catch(ExcecaoNaoLocal e)
                {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
                            componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro,"ERRO9");
                    return 2;
                }
			}
			else
			{
				// An empty but non-null collection still goes to recuperaCupons, which then shows
				// the same invalid-print message itself.
				return recuperaCupons(componente,  eventoTransicao, macroOperacao, transacoes);			
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		return 2;
	}
	else
	return recuperaEImprimeCupons(componente, eventoTransicao, macroOperacao);
  }

   /**
    * Linear search for anf among anfs using equals, logging each candidate and stopping at the
    * first match. Returns false when either argument is null or no element matches. Example: anf
    * "B" against {"A", "B"} returns true after the second comparison.
    */
   protected final boolean validaANF(String anf, String[] anfs)
   {
     boolean isValido = false;

     CSIDebug.println( this.getClass().getName()+" :: validaANF :: acumulador = "+anf);

     if(anf != null && anfs != null)
     {
        for(int i=0; i<anfs.length; i++)
        {
          CSIDebug.println( this.getClass().getName()+" :: validaANF :: acumulador valido = "+anfs[i]);
          if(anf.equals(anfs[i]))
          {
            isValido = true;
            break;
          }
        }
    }
    return isValido;
   }


	
  
  
  /**
   * Reprints the receipts of the latest sale or payment recorded in CMOS. It loads that
   * transaction inside a transactions-database unit, collects its CTF responses inside a
   * products-database unit, builds the customer and store DadoCupom lists, prints them and
   * restores the operator display. Returns 0 when it reaches the end, including after showing
   * IMPRESSAO_INVALIDA because there was no transaction or no TEF payment. Returns 2 on the
   * handled error paths.
   */
  public int recuperaEImprimeCupons(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    Vector respostasCTF = null;
	String[] linhasImpressasCF = null;
    
    EventoTeclado evento = null;
	EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
	EstadoPDV estadoAtual = null;
	String mensagemDefault = "";
    String mascaraDefault = "";
    if(estadoMacro != null)
    {
    	estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
		if(estadoAtual != null)
		{
			mensagemDefault = estadoAtual.getMensagemDisplay();
			mascaraDefault = estadoAtual.getMascaraDisplay();
		}
    }



    ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
    CADBancoTransacoes cadBanco = null;
    TransacaoVenda transVenda = null;
    TransacaoPagamento transPagamento = null;
    boolean isVenda = false;
    boolean semVendaPagamento = false;
    boolean isCorrespondenteBancario = false;


    try
    {
      // Every transaction read below happens between this begin and the commit at the end of the
      // try. Each failure path rolls back and ignores errors from the rollback itself.
      cadBanco = conc.getCadastroBancoTransacoes();
      cadBanco.beginTransaction(6);

      TLogVenda tlogVenda = conc.getCadastroTransacoesVenda();
            

      TLog tlogPagamento = conc.getCadastroTransacoes();
      // Keys of the last sale and of the last payment as stored in CMOS; either one may be null.
      ChaveTransacao chaveTransVenda = cmos.getChaveUltimaTransacaoVenda();
      ChaveTransacao chaveTransPagamento = cmos.getChaveUltimaTransacaoPagamento();
      // With both keys, the sale is chosen when the payment key's date answers depois for the sale
      // key's date, or else when the payment number is lower than the sale number; otherwise the
      // payment is chosen. Example: on the same date, payment 40 and sale 45 fail the date test
      // but pass 40 < 45, so isVenda becomes true and the sale is loaded. With only a sale key the
      // sale is used, with only a payment key the payment is used, and with neither
      // semVendaPagamento is set.
      if ( chaveTransPagamento != null) 
      {	 
      	CSIDebug.println("MicReImprimeCupons :: processa -> chaveTransPagamento= "+chaveTransPagamento.toString());
      	if( chaveTransVenda != null )
		{
			CSIDebug.println("MicReImprimeCupons :: processa -> chaveTransVenda    = "+chaveTransVenda.toString());
			if(chaveTransPagamento.getData().depois(chaveTransVenda.getData()))
				isVenda = true;
			else if(chaveTransPagamento.getNumero()<chaveTransVenda.getNumero())
				isVenda = true;
		}
      }
      else if(chaveTransVenda != null)
      {
		  CSIDebug.println("MicReImprimeCupons :: processa -> chaveTransVenda    = "+chaveTransVenda.toString());
		  isVenda = true;
      }
      else semVendaPagamento = true;
      
      CSIDebug.println("MicReImprimeCupons :: processa -> isVenda="+isVenda);
      CSIDebug.println("MicReImprimeCupons :: processa -> semVendaPagamento="+semVendaPagamento);
      
      // Only one of transVenda and transPagamento is loaded; the other stays null for the rest of
      // the method.
      if(!semVendaPagamento)
      {
      	if(isVenda)
      		transVenda = (TransacaoVenda)tlogVenda.busca(chaveTransVenda);
        else
        	transPagamento = (TransacaoPagamento)tlogPagamento.busca(chaveTransPagamento);
      }
		
      // Only payment transactions are scanned. If any InformacoesPagamento has tipo 10,
      // isCorrespondenteBancario is set, and the responses are later read from CMOS instead of
      // from the payment's events.
      try{ 
      	// verifica se algum pagamento da transacao e de correspondente bancario
      	if (transPagamento != null){
      		if (transPagamento.getInfoPagamentos() != null){
      			Enumeration enumer = transPagamento.getInfoPagamentos().elementos();
      			// The label sits on the if statement, so break loop_infopag leaves both the
      			// do-while and the if at the first match.
      			loop_infopag:
	        	if(enumer.hasMoreElements()){
	        		do{
	        			CSIDebug.println("MicCancelaTransPagamento :: processa -> ##$$## Passou pelo loop 1");
	        			InformacoesPagamento info = (InformacoesPagamento)(enumer.nextElement());
	        			CSIDebug.println("MicCancelaTransPagamento :: processa -> ##$$## Linha 2 do loop");
	        			
	        			if (info.getTipoPagamento() == 10){
	        				isCorrespondenteBancario = true;
	        				break loop_infopag;
	        			}
	        		} while (enumer.hasMoreElements());
	        	}
        	}
      	}

      }catch (ClassCastException e){
        // An element that is not an InformacoesPagamento ends the operation: the transaction unit
        // is rolled back and an invalid-data error is reported under ERRO18.
        try{
          cadBanco.rollbackTransaction();
        }catch(Exception ex) {}

        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                      "Cast inv\u00e1lido",
                      new ExcecaoObjetoInvalido(),
                      componente.getEstadoMacroOperacao(),
                      new String[]{getClass().getName()},
                      getNumeroTransacao(componente),
                      componente.getConfiguracao().getNumeroComponente(),
                      componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO18");
        CSIDebug.println("MicCancelaTransPagamento :: processa -> ClassCasException2");
        return 2;


      }

      CSIDebug.println("MicReImprimeCupons :: processa -> isCorrespondenteBancario = "+isCorrespondenteBancario);
      cadBanco.commitTransaction();
    }
    catch(ExcecaoLocal e)
    {
      // Both database exception types get the same treatment: rollback, a TransacaoErroBd reported
      // under ERRO13, and a return of 2.
      try {cadBanco.rollbackTransaction();} catch(Exception ex){}

      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",new ExcecaoObjetoInvalido(),
                                      componente.getEstadoMacroOperacao(),
                                      new String[]{this.getClass().getName()},
                                      getNumeroTransacao(componente),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro,"ERRO13");
      return 2;
    }
    catch(ExcecaoNaoLocal e)
    {
      try {cadBanco.rollbackTransaction();} catch(Exception ex){}

      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",new ExcecaoObjetoInvalido(),
                                      componente.getEstadoMacroOperacao(),
                                      new String[]{this.getClass().getName()},
                                      getNumeroTransacao(componente),
                                      componente.getConfiguracao().getNumeroComponente(),
                                      componente.getConfiguracao().getCodigoLoja());

      componente.trataExcecaoMic(transacaoErro,"ERRO13");
      return 2;
    }

	// The products-database unit wraps the forma de recebimento lookups. When there is no sale and
	// no payment, the whole block is skipped and the final else shows IMPRESSAO_INVALIDA.
	if(!semVendaPagamento)
	{
		try
		{
      	  conc.getCadastroBancoProdutos().beginTransaction(6);
		  Enumeration e;

		  if(isVenda)
		  {
			CSIDebug.println("MicReImprimeCupons :: processa -> getConjuntoEventoTransacoes da Venda");
			e = transVenda.getConjuntoEventoTransacoes().elementos();
		  }
		  else
		   {
			CSIDebug.println("MicReImprimeCupons :: processa -> getConjuntoEventoTransacoes do Pagamento");
			e = transPagamento.getConjuntoEventoTransacoes().elementos();
		   }


		  // Regular case: every ItemPagamento event whose forma is a FormaTEF contributes the
		  // RespostaCTF of each RecebimentoTEF it holds, in event order. The forma is looked up by
		  // its ChaveInteira.
		  if(!isCorrespondenteBancario){

		  EventoTransacao ev;
		  Recebimento rec;
		  FormasRecebimento forma;
		  DadosRecebimento dado;
		  RecebimentoTEF dadoTef;
		  ConjuntoDadosRecebimento conjunto;

	        while (e.hasMoreElements())
	        {
				ev = (EventoTransacao)e.nextElement();
				if(ev instanceof ItemPagamento)
				{
					CSIDebug.println("MicReImprimeCupons :: processa -> ev instanceof ItemPagamento");
	        		rec = ((ItemPagamento)ev).getRecebimento();
					// The cast requires the recebimento's associated forma key to be a
					// ChaveInteira.
					forma = conc.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
					if(forma instanceof FormaTEF)
					{
						CSIDebug.println("MicReImprimeCupons :: processa -> forma instanceof FormaTEF");
						dado = null;
				 		dadoTef = null;
						conjunto = null;
						// A RecebimentoAVista holds at most one DadosRecebimento. Any other
						// Recebimento is treated as a RecebimentoAPrazo holding a set, from which
						// every RecebimentoTEF is taken, so one event can add several responses.
						if(rec instanceof RecebimentoAVista)
						{
							CSIDebug.println("MicReImprimeCupons :: processa -> rec instanceof RecebimentoAVista");
					  		dado = ((RecebimentoAVista)rec).getRecebimento();
					  		if(dado != null && dado instanceof RecebimentoTEF)
					  		{
								dadoTef = (RecebimentoTEF)dado;
								// The vector is created lazily. It therefore stays null when no
								// TEF payment is found, and the IMPRESSAO_INVALIDA branch is
								// taken.
								if(respostasCTF == null)
									respostasCTF = new Vector();
								respostasCTF.addElement(dadoTef.getRespostaCTF());
							}
						}
						else
						{
							CSIDebug.println("MicReImprimeCupons :: processa -> ELSE rec instanceof RecebimentoAVista");
							conjunto = ((RecebimentoAPrazo)rec).getRecebimentos();
							if(conjunto != null)
							{
								Enumeration enumer = conjunto.elementos();
								while(enumer.hasMoreElements())
								{
									dado = (DadosRecebimento)enumer.nextElement();
									if(dado != null && dado instanceof RecebimentoTEF)
									{
										dadoTef = (RecebimentoTEF)dado;
										if(respostasCTF == null)
											respostasCTF = new Vector();
										respostasCTF.addElement(dadoTef.getRespostaCTF());
									}
								}
							}
						}
					}
				}
	        }
		  }
		  else {
		 	try{
		 		// isCorrespondenteBancario case: the responses are the last CCB responses stored
		 		// in CMOS, each unwrapped from its RespostaCTFCMOS. The vector is created before
		 		// reading, so it is non-null even if CMOS yields nothing. Any exception while
		 		// reading is only logged.
		 		respostasCTF = new Vector();
		 		Enumeration resp = cmos.getUltimasRespostasCTFCCB();
		 		RespostaCTFCMOS respCTFCMOS;
		 		while (resp.hasMoreElements()){
		 			respCTFCMOS = (RespostaCTFCMOS)resp.nextElement();
		 			respostasCTF.addElement(respCTFCMOS.getRespostaCTF());
		 		}
		 	}catch (Exception exc){
		 		CSIDebug.println(exc);
		 	}
	     }


		 // Committed only after every forma lookup and all response collection have succeeded.
		 conc.getCadastroBancoProdutos().commitTransaction();
		}
		catch(ExcecaoLocal e)
		{
	  		try { conc.getCadastroBancoProdutos().rollbackTransaction();}
      		catch(ExcecaoLocal ex) {}

      		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",new ExcecaoObjetoInvalido(),
                               componente.getEstadoMacroOperacao(),
                               new String[]{this.getClass().getName()},
                               getNumeroTransacao(componente),
                               componente.getConfiguracao().getNumeroComponente(),
                               componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 2;
	     }
	     catch(ExcecaoNaoLocal e)
	     {
	 		try { conc.getCadastroBancoProdutos().rollbackTransaction();}
      		catch(ExcecaoLocal ex) {}

	  		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",new ExcecaoObjetoInvalido(),
                                          		  componente.getEstadoMacroOperacao(),
                                          		  new String[]{this.getClass().getName()},
                                          		  getNumeroTransacao(componente),
                                          		  componente.getConfiguracao().getNumeroComponente(),
                                          		  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 2;
	     }

		CSIDebug.println("MicReImprimeCupons :: processa -> RESPOSTA CTF = "+respostasCTF);
		if(respostasCTF != null)
		{
			// ANF03 names the non-fiscal accumulator passed along with every receipt printed
			// below.
			String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
			RespostaCTF respostaCTF = null;
			String[] linhasCupom;
			DadoCupom dadoCupom;
			// The two lists are filled in step: index i of cuponsCliente and of cuponsLojista
			// comes from the same response, and each DadoCupom carries that response's
			// getValorTotal.
			ArrayList cuponsCliente = new ArrayList();
			ArrayList cuponsLojista = new ArrayList();
			
			String token = MensagensPDV.getDescricao("TEF50");
			String msgReimpressao = MensagensPDV.getDescricao("TEF46");
			
			
			for (int i = 0; i < respostasCTF.size(); i++) {				
				respostaCTF = (RespostaCTF)respostasCTF.elementAt(i);
				CSIDebug.println("resposta = "+respostaCTF);
				
                // RespostaCTFExtensivel responses provide dedicated reprint versions of the
                // customer and store receipts. Other responses reuse their original receipts.
                if(respostaCTF instanceof RespostaCTFExtensivel) 
                	linhasCupom = ((RespostaCTFExtensivel)respostaCTF).getCupomClienteReimpressao().getLinhasCupom();
                else                
                	linhasCupom = respostaCTF.getCupomCliente().getLinhasCupom();
                
                // Customer copy: the loop looks for the first line containing the TEF50 text,
                // builds a copy with the TEF46 text spliced in at the same position, keeping the
                // text before and after it, and stops there.
                for (int j = 0; j<linhasCupom.length; j++){
                	String linha = linhasCupom[j];
                	int index = linha.indexOf(token);
                	if (index != -1){
                		linha = linha.substring(0,index)+msgReimpressao+linha.substring(index+token.length());
                		linhasCupom[j+1] = linha;
                		break;
                	}
                }
				
				dadoCupom = new DadoCupom(linhasCupom, respostaCTF.getValorTotal());
				cuponsCliente.add(dadoCupom);

                if(respostaCTF instanceof RespostaCTFExtensivel)              
                	linhasCupom = ((RespostaCTFExtensivel)respostaCTF).getCupomLojaReimpressao().getLinhasCupom();				
                else                
                	linhasCupom = respostaCTF.getCupomLoja().getLinhasCupom();                

				// Store copy: the same substitution, but every line containing the TEF50 text is
				// handled, with no early stop.
				for (int j = 0; j<linhasCupom.length; j++){
					String linha = linhasCupom[j];
					int index = linha.indexOf(token);
					if (index != -1){
						linha = linha.substring(0,index)+msgReimpressao+linha.substring(index+token.length());
						linhasCupom[j+1] = linha;						
					}
				}
	
				// After the loop, linhasImpressasCF holds the store copy of the last response,
				// which is what imprimeCupomTEFCF prints.
				linhasImpressasCF = linhasCupom;
				dadoCupom = new DadoCupom(linhasCupom, respostaCTF.getValorTotal());
				cuponsLojista.add(dadoCupom);
				
			}

			// When IND_IMPRESSAO_COMP_TEF_CF is true, ignoring case, the store copy is also sent
			// to imprimeCupomTEFCF. A display error here is reported under ERRO9 but does not stop
			// that printing.
			String indImpressaoTEFCF = ParametrosGeraisPDV.getDescricao("IND_IMPRESSAO_COMP_TEF_CF");			
			if(indImpressaoTEFCF.equalsIgnoreCase("true")){
				try
				{

					control.limpaDisplay("Operador");
		          	control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRIMINDO), "");
				}
				catch(ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.
						  getTransacao("Erro ocorrido no Display ou Teclado",ex,
		                   componente.getEstadoMacroOperacao(),
		                   new String[]{getClass().getName()},
		                   getNumeroTransacao(componente),
		                   componente.getConfiguracao().getNumeroComponente(),
		                   componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				}			
				imprimeCupomTEFCF(linhasImpressasCF);
			}
   
			
			

			// respostaCTF still holds the last response of the loop. Its forma de pagamento is
			// logged here and used later as the receipt description.
			CSIDebug.println(respostaCTF.getFormaPagamento(),5);

			  try
			  {

			  	// Shows IMPRIMINDO together with PDV83. A failure here returns 2 under ERRO2
			  	// before anything goes to the printer.
			  	control.limpaDisplay("Operador");
          		control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRIMINDO),"",0,0);
			  	control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "",1,0);
			  }
			  catch(ExcecaoNaoLocal e)
			  {

                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                    getTransacao("Erro ocorrido no Display",e,
                       componente.getEstadoMacroOperacao(),
                       new String[]{getClass().getName()},
                       componente.getNumeroTransacao(),
                       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro,"ERRO2");
                return 2;
			  }

			// TIPO_CUPOM_TEF chooses the output, and any value that fails to parse leaves
			// CUPOM_TEF_GERENCIAL. The gerencial path runs only when the type equals
			// CUPOM_TEF_GERENCIAL and the printer's getEmiteLXEmGerencial is false; every other
			// combination prints non-fiscal receipts.
			int parTipoCupom = CUPOM_TEF_GERENCIAL;
			try {
				parTipoCupom = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CUPOM_TEF").trim());
			} catch (Exception ex) {
			}
 			if (parTipoCupom == CUPOM_TEF_GERENCIAL && !imp.getEmiteLXEmGerencial()) {
 				
				// Customer copies are printed before store copies. Fiscal and ExcecaoNaoLocal
				// errors during each coupon are handled inside imprimeCupomRelGerencial.
				try {
					imprimeCupomRelGerencial(componente, cuponsCliente);
					imprimeCupomRelGerencial(componente, cuponsLojista);
				}catch(ExcecaoCampoNaoEncontrado e1)
				{
				  TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
				  getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",e1,
				               componente.getEstadoMacroOperacao(),
				               new String[]{getClass().getName()},
				               componente.getNumeroTransacao(),
				               componente.getConfiguracao().getNumeroComponente(),
				               componente.getConfiguracao().getCodigoLoja());
				  componente.trataExcecaoMic(transacaoErro,"ERRO18");
				  return 2;
				}
				catch(ExcecaoNaoLocal e1)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",e1,
					             componente.getEstadoMacroOperacao(),
					             new String[]{getClass().getName()},
					             componente.getNumeroTransacao(),
					             componente.getConfiguracao().getNumeroComponente(),
					             componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
					return 2;
				}

			} else {
                // The non-fiscal path requires ANF03 to be registered in the printer. Otherwise a
                // business-rule error is reported, the operator acknowledges ANF_NAO_INCLUIDO and
                // 2 is returned with nothing printed.
                String anfs[] = cmos.getAcumuladoresValidos();
                if(!validaANF(acumNaoFiscal,anfs))
                {
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",new ExcecaoDadoInvalido(),
												  componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
												  componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
												  componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);

					try{
						control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"", "");
					}
					catch(ExcecaoNaoLocal e1)
					{
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e1,
									componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
									getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
					}
					return 2;
				}
		        
                // The description sent with every receipt comes from the last response. A null or
                // empty value falls back to the COMPROVANTE general parameter.
                String formaPagamento = respostaCTF.getFormaPagamento();
                if(formaPagamento == null || formaPagamento.equals(""))
                  formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");


	            // Customer copies go through imprimeCuponsCliente with ultimoCupom false, and
	            // store copies through imprimeCupons with ultimoCupom true. Any printer exception
	            // skips the rest and returns 2 under ERRO_IMPR_COMPROVANTE or ERRO18.
	            try
				{
					imprimeCuponsCliente(cuponsCliente, imp, false, formaPagamento, acumNaoFiscal, cmos, componente.getConfiguracao().getParametroInternacionalizacao());
					imprimeCupons(cuponsLojista, imp, true, formaPagamento, acumNaoFiscal);
				}catch(ExcecaoErroFiscal e1){
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e1.getCodigoErroFiscal(),e1,
					             componente.getEstadoMacroOperacao(),
					             new String[]{getClass().getName()},
					             componente.getNumeroTransacao(),
					             componente.getConfiguracao().getNumeroComponente(),
					             componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
					return 2;
				}catch(ExcecaoCampoNaoEncontrado e1)
				{
				  TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
				  getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",e1,
				               componente.getEstadoMacroOperacao(),
				               new String[]{getClass().getName()},
				               componente.getNumeroTransacao(),
				               componente.getConfiguracao().getNumeroComponente(),
				               componente.getConfiguracao().getCodigoLoja());
				  componente.trataExcecaoMic(transacaoErro,"ERRO18");
				  return 2;
				}
				catch(ExcecaoNaoLocal e1)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",e1,
					             componente.getEstadoMacroOperacao(),
					             new String[]{getClass().getName()},
					             componente.getNumeroTransacao(),
					             componente.getConfiguracao().getNumeroComponente(),
					             componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
					return 2;
				}				  
			}
	        // Restores the state's saved message and mask with all keys enabled; a failure here
	        // returns 2 under ERRO2.
	        try{
	          control.limpaDisplay("Operador");
	          control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,
	                                         ConstantesComponentes.TODAS_TECLAS);
	        }
	        catch(ExcecaoNaoLocal e)
	        {
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
	            .getTransacao("Erro ocorrido no Display",e,
	                            componente.getEstadoMacroOperacao(),
	                            new String[]{getClass().getName()},
	                            componente.getNumeroTransacao(),
	                            componente.getConfiguracao().getNumeroComponente(),
	                            componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO2");
	            return 2;
	        }
		}	
		else {
			// No TEF response was found: the operator sees IMPRESSAO_INVALIDA with only VOLTA
			// offered, one key is read and the display is restored. The method still returns 0.
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRESSAO_INVALIDA),
				"", new String[]{"VOLTA"} );
				evento = (EventoTeclado)control.leDados(new long[]{1L});
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,
				ConstantesComponentes.TODAS_TECLAS);
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
				componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO9");
				return 2;
			}
		}
	}
	else{
		// No sale or payment key in CMOS: the same invalid-print message and wait, then 0.
		try
        {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRESSAO_INVALIDA),"",new String[]{"VOLTA"} );
			evento = (EventoTeclado) control.leDados(new long[]{1L});
			control.limpaDisplay("Operador");
	        control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,ConstantesComponentes.TODAS_TECLAS);
        }catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
			componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO9");
			return 2;
		}
	}
	return 0;
  }

    /**
     * Prints the customer copies, either one receipt per coupon or, with IMPRIME_TEF_REDUZIDO
     * true, as a combined receipt. The combined text starts with a blank line, the TEF46 text
     * indented by fifteen spaces and another blank line. Then, for each coupon, come its non-blank
     * lines, a PDV547 line with the coupon value formatted by inter.numeroToString, and a blank
     * line. Its value is the sum of the coupon values. In both modes the last-coupon flag requires
     * ultimoCupom and a CMOS campaign coupon count below 1.
     */
    protected final void imprimeCuponsCliente(ArrayList cupons, GerenciadorImpressoraPDV imp, boolean ultimoCupom, String formaPagamento, String acum, GerenciadorCMOS cmos, ParametrosInternacionalizacao inter) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoCampoNaoEncontrado {  	
        boolean imprimeTEFReduzido = ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO").toLowerCase().trim().equalsIgnoreCase("true");
        if(imprimeTEFReduzido){
        	ArrayList linhas = new ArrayList();
        	Iterator it = cupons.iterator();
        	int tamanhoCupom = 0;
        	DadoCupom dado = null;
        	CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
        	// tamanhoCupom counts only the first coupon: its non-blank lines plus its value line
        	// and blank line. The splitting code below uses it as the size of every coupon.
        	boolean primeiraIteracao = true;
			String msgReimpressao = MensagensPDV.getDescricao("TEF46");
			
        	linhas.add("");
			linhas.add("               "+msgReimpressao);
			linhas.add("");
			
	        while(it.hasNext()){
	            dado = (DadoCupom) it.next();
	            String[] cupom = dado.cupom;
    	        for (int i=0; i<cupom.length; i++) {
    	        	// Lines that are empty or hold only spaces are left out of the combined
    	        	// receipt.
    	        	if (cupom[i].trim().length() > 0){
	    	            linhas.add(cupom[i]);
						if (primeiraIteracao)
                              tamanhoCupom++;
        	        }
        	    }
				linhas.add(MensagensPDV.getDescricao("PDV547") + " " + inter.numeroToString(dado.getValor()));
				linhas.add("");
				if (primeiraIteracao)
					tamanhoCupom += 2;
				primeiraIteracao = false;
				valorTotal = valorTotal.add(dado.valor);
          	}
            // NUM_MAXIMO_LINHAS caps the lines per printed receipt, and 200 is used when the
            // parameter is not a valid integer.
            int numMaximoLinhas = 200;
	        try{
	        	numMaximoLinhas = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS"));
            } catch (NumberFormatException n){
            }			  
    		// When the combined text fits, it goes out as a single receipt valued at the sum of
    		// all coupons.
    		if (linhas.size() <= numMaximoLinhas) {			  
    			String[] linhasStr = new String[linhas.size()];
				for (int i=0; i<linhas.size(); i++){
					linhasStr[i] = (String)linhas.get(i);
					CSIDebug.println(linhasStr[i]);
				}
				imp.imprimeComprovante(linhasStr, true, ultimoCupom && (cmos.getQuantidadeCuponsCampanha() < 1) , valorTotal, formaPagamento, acum);
			}
			else{
				// divide o comprovante em blocos de cupons inteiros que caibam em numMaximoLinhas
				int numeroCupons = (linhas.size()/tamanhoCupom);
				int numCupomMax = numMaximoLinhas/tamanhoCupom;
				int tamanho = numCupomMax*tamanhoCupom;				
				int numIteracoes = numeroCupons/numCupomMax;
				if ((numeroCupons % numCupomMax) != 0)
					numIteracoes++;
				int h=0;
				for(int j=0; j<numIteracoes; j++){
					String[] linhasStr = new String[tamanho];
					for (int i = 0; i < tamanho; i++,h++) {
						linhasStr[i] = (String)linhas.get(h);
						CSIDebug.println(linhasStr[i]);
					} 
					// Each block is valued at valorTotal divided by numeroCupons / numCupomMax in
					// integer arithmetic. In the example that divisor is 6/5 = 1, so both blocks
					// carry the full total.
					imp.imprimeComprovante(linhasStr, true, ultimoCupom && (cmos.getQuantidadeCuponsCampanha() < 1), 
											valorTotal.divide(new CSIBigDecimal(""+numeroCupons/numCupomMax),4), formaPagamento, acum);
					// Shrinks the last block to the lines still unread, so the copy loop stops at
					// the end of the list.
					if ((linhas.size()-h) < tamanho)
						tamanho = linhas.size()-h;
				}
			}
        }else{
			// Plain mode: one receipt per coupon with its own value, where only the final coupon
			// can carry the last-coupon flag.
			Iterator it = cupons.iterator();  	
	        DadoCupom dado;
	        while(it.hasNext()){
	            dado = (DadoCupom) it.next();
				imp.imprimeComprovante(dado.cupom, true, ultimoCupom && !it.hasNext() && (cmos.getQuantidadeCuponsCampanha() < 1), dado.valor, formaPagamento, acum);
			}
        }
	}

	/**
	 * Joins the given lines, with a newline after each one, into a single text and prints it once
	 * through a StringPrinter built with fixed position, size and Courier font arguments. It
	 * serves the extra store copy enabled by IND_IMPRESSAO_COMP_TEF_CF.
	 */
	protected final void imprimeCupomTEFCF(String[] cupomCliente)
	{

		StringPrinter impressao = null;
		impressao = new StringPrinter(
		20,
		20,
		800,
		550,
		"Courier", 0,
		10);
        String textoImpressao = "";
		for(int i=0; i<cupomCliente.length; i++)
		{
			textoImpressao =  textoImpressao+cupomCliente[i]+"\n";
		}
		impressao.print(textoImpressao, "");
		CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - imprimi");
	}
	
	
    /**
     * Comparator over RecebimentoTEF objects that orders them by the NSU of their RespostaCTF,
     * parsed as an int. A non-numeric NSU makes compare throw NumberFormatException, and an
     * argument of another type causes a ClassCastException.
     */
    private class Comparador implements Comparator
    {
      
      public int compare(Object dados1, Object dados2)
      {
          int nsu1 = Integer.parseInt(((RecebimentoTEF)dados1).getRespostaCTF().getNsuCTF());
          int nsu2 = Integer.parseInt(((RecebimentoTEF)dados2).getRespostaCTF().getNsuCTF());

          // Numeric rather than textual order: NSUs "900" and "1000" parse to 900 and 1000, so
          // compare returns -1 even though "900" sorts after "1000" as text.
          if(nsu1<nsu2)
            return -1;
          else if(nsu1==nsu2)
             return 0;
          else
             return 1;
      }

      public boolean equals(RecebimentoTEF dados2)
      {
          return this.equals(dados2);
      }
    }
  
    /**
     * Set to ERRO13 by buscaTransacoes when the transactions database fails, just before the
     * exception is rethrown. It is null until then and is never reset.
     */
    protected String mensagemErro = null;

    /**
     * Loads this store's and component's transactions for the movement date, with ultimoNSU 0 and
     * the last NSU from buscaUltimoNsu as bounds. It runs the same search twice, with final
     * argument 10 and then 67, and appends the second result to the first. Both searches share one
     * transactions-database unit, committed only after both succeed. On a CMOS cast failure or a
     * database error it reports through trataExcecaoMic and rethrows the original exception, so
     * processa's generic catch returns 2.
     */
    protected final Collection buscaTransacoes(Componente componente)  throws Exception
    {
      CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: Inicio");

      GerenciadorCMOS cmos = null;
      String loja = componente.getConfiguracao().getCodigoLoja();
      String numeroComponente = componente.getConfiguracao().getNumeroComponente();

      CADBancoTransacoes cadBanco;
      int ultimoNSU;
      int nsuAtual;
      Data dataMovimento = componente.getDataMovimento();
      Collection transacoes = null;
      try{
        // Only the CMOS cast can fail in this block. Its failure is reported under ERRO18 and
        // rethrown.
        cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        cadBanco = null;
        ultimoNSU = 0;
        nsuAtual = 0;
      }catch (ClassCastException e){
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
                  getTransacao("Cast inv\u00e1lido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
                  new String[]{this.getClass().getName()},componente.getNumeroTransacao(),
                  componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
          componente.trataExcecaoMic(transacaoErro,"ERRO18");
          throw e;
      }

      try{
          cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
          cadBanco.beginTransaction(6);
          TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
          	nsuAtual = cad.buscaUltimoNsu(numeroComponente, dataMovimento);
              transacoes = cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(loja, numeroComponente,
                  dataMovimento,ultimoNSU,dataMovimento, nsuAtual,100000, 10);
              // addAll needs the first result to be a modifiable collection. The returned
              // collection lists the results of the first search before those of the second.
              transacoes.addAll(cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(loja, numeroComponente,
                  dataMovimento,ultimoNSU,dataMovimento, nsuAtual,100000, 67));
          cadBanco.commitTransaction();

      }catch(ExcecaoLocal e){
         try{
            cadBanco.rollbackTransaction();
         }catch(Exception ex) {}
         TransacaoErroBd transacaoErro = TransacaoErroBd.
            getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",e,
                 componente.getEstadoMacroOperacao(),
                 new String[]{this.getClass().getName()},
                 componente.getNumeroTransacao(),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            mensagemErro = "ERRO13";
            throw e;
      }catch(ExcecaoNaoLocal e){
         try{
             cadBanco.rollbackTransaction();
         }catch(Exception ex) {}
         TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es",e,
                componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
			mensagemErro = "ERRO13";
            throw e;
      }


      CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: transacoes.size() = " + ( (transacoes != null) ? transacoes.size() : 0));

    	return transacoes;
    }


	/**
	 * Prints one chosen TEF response as a customer copy and a store copy. It builds the receipts
	 * as recuperaEImprimeCupons does for a single response, including the token substitution and
	 * the optional imprimeCupomTEFCF copy. It always prints both lists through imprimeCupons,
	 * always requires ANF03, and passes the response's forma de pagamento without the COMPROVANTE
	 * fallback. Returns 0 after printing or after showing IMPRESSAO_INVALIDA for a null response,
	 * and 2 on the handled error paths.
	 */
	public int imprimeCupons(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao, RespostaCTF resposta)
  {
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
    GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
    Vector respostasCTF = null;
	String[] linhasImpressasCF = null;
    
    EventoTeclado evento = null;
	EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
	EstadoPDV estadoAtual = null;
	String mensagemDefault = "";
    String mascaraDefault = "";
    if(estadoMacro != null)
    {
    	estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
		if(estadoAtual != null)
		{
			mensagemDefault = estadoAtual.getMensagemDisplay();
			mascaraDefault = estadoAtual.getMascaraDisplay();
		}
    }



    ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();


	if(resposta != null)
	{
		String acumNaoFiscal = AcumuladoresNaoFiscais.getDescricao("ANF03");
		String[] linhasCupom;
		DadoCupom dadoCupom;
		ArrayList cuponsCliente = new ArrayList();
		ArrayList cuponsLojista = new ArrayList();
		
		String token = MensagensPDV.getDescricao("TEF50");
		String msgReimpressao = MensagensPDV.getDescricao("TEF46");
		
        if(resposta instanceof RespostaCTFExtensivel) 
        	linhasCupom = ((RespostaCTFExtensivel)resposta).getCupomClienteReimpressao().getLinhasCupom();
        else                
        	linhasCupom = resposta.getCupomCliente().getLinhasCupom();
        
        // Customer copy: the search stops at the first line containing the TEF50 text.
        for (int j = 0; j<linhasCupom.length; j++){
        	String linha = linhasCupom[j];
        	int index = linha.indexOf(token);
        	if (index != -1){
        		linha = linha.substring(0,index)+msgReimpressao+linha.substring(index+token.length());
        		linhasCupom[j+1] = linha;
        		break;
        	}
        }
		
		dadoCupom = new DadoCupom(linhasCupom, resposta.getValorTotal());
		cuponsCliente.add(dadoCupom);

        if(resposta instanceof RespostaCTFExtensivel)              
        	linhasCupom = ((RespostaCTFExtensivel)resposta).getCupomLojaReimpressao().getLinhasCupom();				
        else                
        	linhasCupom = resposta.getCupomLoja().getLinhasCupom();                

		// Store copy: every line containing the TEF50 text is processed.
		for (int j = 0; j<linhasCupom.length; j++){
			String linha = linhasCupom[j];
			int index = linha.indexOf(token);
			if (index != -1){
				linha = linha.substring(0,index)+msgReimpressao+linha.substring(index+token.length());
				linhasCupom[j+1] = linha;						
			}
		}
		linhasImpressasCF = linhasCupom;
		dadoCupom = new DadoCupom(linhasCupom, resposta.getValorTotal());
		cuponsLojista.add(dadoCupom);
				
		String indImpressaoTEFCF = ParametrosGeraisPDV.getDescricao("IND_IMPRESSAO_COMP_TEF_CF");			
		if(indImpressaoTEFCF.equalsIgnoreCase("true")){
			try
			{

				control.limpaDisplay("Operador");
	          	control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRIMINDO), "");
			}
			catch(ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.
					  getTransacao("Erro ocorrido no Display ou Teclado",ex,
	                   componente.getEstadoMacroOperacao(),
	                   new String[]{getClass().getName()},
	                   getNumeroTransacao(componente),
	                   componente.getConfiguracao().getNumeroComponente(),
	                   componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
			}			
			imprimeCupomTEFCF(linhasImpressasCF);
		}
    
		
		

		CSIDebug.println(resposta.getFormaPagamento(),5);

		  try
		  {
		  	control.limpaDisplay("Operador");
      		control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRIMINDO),"",0,0);
		  	control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "",1,0);
		  }
		  catch(ExcecaoNaoLocal e)
		  {

            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.
                getTransacao("Erro ocorrido no Display",e,
                   componente.getEstadoMacroOperacao(),
                   new String[]{getClass().getName()},
                   componente.getNumeroTransacao(),
                   componente.getConfiguracao().getNumeroComponente(),
                   componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro,"ERRO2");
            return 2;
		  }

	        // There is no gerencial option on this path: the ANF03 accumulator check always
	        // applies before printing.
	        String anfs[] = cmos.getAcumuladoresValidos();
	        if(!validaANF(acumNaoFiscal,anfs))
	        {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",new ExcecaoDadoInvalido(),
											  componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
											  componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
											  componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try{
					control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"", "");
				}
				catch(ExcecaoNaoLocal e1)
				{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e1,
								componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},
								getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				}
				return 2;
			}


            try
			{
                // Customer list first with ultimoCupom false, then store list with ultimoCupom
                // true. Each list holds exactly one coupon here.
                imprimeCupons(cuponsCliente, imp, false, resposta.getFormaPagamento(), acumNaoFiscal);
                imprimeCupons(cuponsLojista, imp, true, resposta.getFormaPagamento(), acumNaoFiscal);

			}catch(ExcecaoErroFiscal e1){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e1.getCodigoErroFiscal(),e1,
				             componente.getEstadoMacroOperacao(),
				             new String[]{getClass().getName()},
				             componente.getNumeroTransacao(),
				             componente.getConfiguracao().getNumeroComponente(),
				             componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
				return 2;
			}catch(ExcecaoCampoNaoEncontrado e1)
			{
			  TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.
			  getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado",e1,
			               componente.getEstadoMacroOperacao(),
			               new String[]{getClass().getName()},
			               componente.getNumeroTransacao(),
			               componente.getConfiguracao().getNumeroComponente(),
			               componente.getConfiguracao().getCodigoLoja());
			  componente.trataExcecaoMic(transacaoErro,"ERRO18");
			  return 2;
			}
			catch(ExcecaoNaoLocal e1)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",e1,
				             componente.getEstadoMacroOperacao(),
				             new String[]{getClass().getName()},
				             componente.getNumeroTransacao(),
				             componente.getConfiguracao().getNumeroComponente(),
				             componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
				return 2;
			}
	        try{
	          control.limpaDisplay("Operador");
	          control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,
	                                         ConstantesComponentes.TODAS_TECLAS);
	        }
	        catch(ExcecaoNaoLocal e)
	        {
	            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
	            .getTransacao("Erro ocorrido no Display",e,
	                            componente.getEstadoMacroOperacao(),
	                            new String[]{getClass().getName()},
	                            componente.getNumeroTransacao(),
	                            componente.getConfiguracao().getNumeroComponente(),
	                            componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro,"ERRO2");
	            return 2;
	        }
            return 0;
	}
	else{
		// A null response: invalid-print message, one key read, display restored and 0 returned.
		try{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRESSAO_INVALIDA),"",new String[]{"VOLTA"} );
			evento = (EventoTeclado) control.leDados(new long[]{1L});
			control.limpaDisplay("Operador");
	        control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,ConstantesComponentes.TODAS_TECLAS);
            return 0;
        }catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
			componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO9");
			return 2;
		}
	}
  }

	
	
	/**
	 * Gathers every RecebimentoTEF from the TEF payments of the given transactions and lets the
	 * operator pick one on TelaReimpressaoCupomTef; the chosen response is then printed through
	 * imprimeCupons. Transactions that are not TransacaoVenda are cast to TransacaoPagamento.
	 * Returns the result of imprimeCupons after a choice, and 2 when the screen returns type 1,
	 * when nothing was found or on a database error.
	 */
	public int recuperaCupons(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao, Collection transacoes){
	    ControladorPerifericos control = componente.getPerifericos();
	    Vector respostasCTF = null;
		String[] linhasImpressasCF = null;
	    
	    EventoTeclado evento = null;
		EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao();
		EstadoPDV estadoAtual = null;
		String mensagemDefault = "";
	    String mascaraDefault = "";
	    if(estadoMacro != null)
	    {
	    	estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
			if(estadoAtual != null)
			{
				mensagemDefault = estadoAtual.getMensagemDisplay();
				mascaraDefault = estadoAtual.getMascaraDisplay();
			}
	    }
	
	
	
	    ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();
	
		Iterator i = transacoes.iterator();
		Transacao transacao;
		while(i.hasNext())
		{
			transacao = (Transacao)i.next();
			Enumeration e;
		  if(transacao instanceof TransacaoVenda)
		  {
			CSIDebug.println("MicReImprimeCupons :: processa -> getConjuntoEventoTransacoes da Venda");
			e = ((TransacaoVenda)transacao).getConjuntoEventoTransacoes().elementos();
		  }
		  else
		   {
			CSIDebug.println("MicReImprimeCupons :: processa -> getConjuntoEventoTransacoes do Pagamento");
			e = ((TransacaoPagamento)transacao).getConjuntoEventoTransacoes().elementos();
		   }
		  EventoTransacao ev;
		  Recebimento rec;
		  FormasRecebimento forma;
		  DadosRecebimento dado;
		  RecebimentoTEF dadoTef;
		  ConjuntoDadosRecebimento conjunto;

	        while (e.hasMoreElements())
	        {
				ev = (EventoTransacao)e.nextElement();
				if(ev instanceof ItemPagamento)
				{
					CSIDebug.println("MicReImprimeCupons :: processa -> ev instanceof ItemPagamento");
	        		rec = ((ItemPagamento)ev).getRecebimento();
				// Each forma lookup runs in its own products-database unit. A failure on one item
				// rolls back only that lookup and ends the method with ERRO12 and 2.
				forma = null;

				try
				{
			  	  conc.getCadastroBancoProdutos().beginTransaction(6);
			      forma = conc.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
                    	  conc.getCadastroBancoProdutos().commitTransaction();

		     	}
		     	catch(ExcecaoLocal ex)
		     	{
				try {conc.getCadastroBancoProdutos().rollbackTransaction();}
		      	  catch(ExcecaoLocal e1) {}

			      TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",ex,
                              		   componente.getEstadoMacroOperacao(),
                              		   new String[]{this.getClass().getName()},
                              		   getNumeroTransacao(componente),
                              		   componente.getConfiguracao().getNumeroComponente(),
                              		   componente.getConfiguracao().getCodigoLoja());

			        componente.trataExcecaoMic(transacaoErro,"ERRO12");
				return 2;
		     	}
	     		catch(ExcecaoNaoLocal ex)
	     		{
		 		try {conc.getCadastroBancoProdutos().rollbackTransaction();}
				catch(ExcecaoLocal e1) {}

		  		TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",ex,
                                         		  componente.getEstadoMacroOperacao(),
                                         		  new String[]{this.getClass().getName()},
                                         		  getNumeroTransacao(componente),
                                         		  componente.getConfiguracao().getNumeroComponente(),
                                         		  componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro,"ERRO12");
				return 2;
		     	}

					// Here the RecebimentoTEF objects themselves are collected, not their
					// responses; this vector is what the selection screen receives.
					if(forma instanceof FormaTEF)
					{
						CSIDebug.println("MicReImprimeCupons :: processa -> forma instanceof FormaTEF");
						dado = null;
				 		dadoTef = null;
						conjunto = null;
						if(rec instanceof RecebimentoAVista)
						{
							CSIDebug.println("MicReImprimeCupons :: processa -> rec instanceof RecebimentoAVista");
					  		dado = ((RecebimentoAVista)rec).getRecebimento();
					  		if(dado != null && dado instanceof RecebimentoTEF)
					  		{
								dadoTef = (RecebimentoTEF)dado;
								if(respostasCTF == null)
									respostasCTF = new Vector();
								respostasCTF.addElement(dadoTef);
							}
						}
						else
						{
							CSIDebug.println("MicReImprimeCupons :: processa -> ELSE rec instanceof RecebimentoAVista");
							conjunto = ((RecebimentoAPrazo)rec).getRecebimentos();
							if(conjunto != null)
							{
								Enumeration enumer = conjunto.elementos();
								while(enumer.hasMoreElements())
								{
									dado = (DadosRecebimento)enumer.nextElement();
									if(dado != null && dado instanceof RecebimentoTEF)
									{
										dadoTef = (RecebimentoTEF)dado;
										if(respostasCTF == null)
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


		
		
            // When nothing was collected, the else branch shows IMPRESSAO_INVALIDA instead of
            // opening the screen.
            if(respostasCTF != null && respostasCTF.size()!=0)
            {

                String titulo = "Reimpress\u00e3o de TEF";
                RetornoTelaReimpressaoCupomTef retornoTela;
                TelaReimpressaoCupomTef tela = new TelaReimpressaoCupomTef(
                componente.getGerenciadorFrames().getFrame(),
                    titulo,true,
                    componente.getConfiguracao().getParametroInternacionalizacao(),
                    respostasCTF);
                // play returns the operator's choice. Type 1 restores the display and returns 2
                // without printing; any other type prints the response it carries.
                retornoTela = tela.play();


		
		            if(retornoTela.getTipoRetorno()==1){
		            	try{
		            		control.limpaDisplay("Operador");
		            		control.imprimeDisplayOperador(mensagemDefault, mascaraDefault, ConstantesComponentes.TODAS_TECLAS);
		            	}catch(ExcecaoNaoLocal e){
		            		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
		                    	componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
		                    	componente.getConfiguracao().getCodigoLoja());
		            		componente.trataExcecaoMic(transacaoErro,"ERRO9");
		            	}
		            	return 2;
		            }
		            else{
		            	return imprimeCupons(componente,eventoTransicao, macroOperacao,retornoTela.getResposta());
		            }


		
		            }
		    else {
		            // No TEF receipts among the transactions: IMPRESSAO_INVALIDA with VOLTA, one
		            // key read, display restored. Display errors are reported, and the method
		            // returns 2 either way.
		            try
		            {
		             control.limpaDisplay("Operador");
		             control.imprimeDisplayOperador(MensagensPDV.getDescricao(IMPRESSAO_INVALIDA),"",new String[]{"VOLTA"} );
		             evento = (EventoTeclado) control.leDados(new long[]{1L});
		             control.limpaDisplay("Operador");
		             control.imprimeDisplayOperador(mensagemDefault, mascaraDefault,ConstantesComponentes.TODAS_TECLAS);
		            }
		            catch(ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
                     				componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
                     				componente.getConfiguracao().getCodigoLoja());
		                componente.trataExcecaoMic(transacaoErro,"ERRO9");
		            }



		
		        }


	    return 2;
	
	}

	
}
