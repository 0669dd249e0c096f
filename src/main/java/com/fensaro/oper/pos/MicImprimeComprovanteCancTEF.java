/*
 * Prints the receipts for a cancelled TEF transaction on the POS printer. processa first checks
 * that the non-fiscal accumulator described by ANF03 is among the printer's valid accumulators
 * reported by the CMOS manager. It then loads the CTF response stored in CMOS for the current
 * transaction event counter and picks a path from the type and operation of that response's
 * parameters. Financial cancellations with operation "ED" go to imprimeCancelamentoFinanciamento,
 * which fills dictionary fields of layout "3003" fetched by recuperaLayout and prints them as one
 * receipt. Generic cancellations go to imprimeCancelamentoCartao, which prints the customer copy
 * and then the store copy from the response's coupon lines. Handled failures are passed to
 * componente.trataExcecaoMic and return 2; completed prints and cases with nothing to print return
 * 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCancelamento;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;



/**
 * Inherits validaANF, imprimeCupons, getNumeroTransacao(Componente) and the DadoCupom holder from
 * MicImprimeCupomTEF; this subclass only adds the cancellation paths and the layout lookup.
 */
public class MicImprimeComprovanteCancTEF extends MicImprimeCupomTEF
{
   /*-----------------------------------------------------------------------
    * Constantes
    -----------------------------------------------------------------------*/
	private final static String LAYOUT_NAO_ENCONTRADO   = "PDV160" ;

	/**
	 * Message key shown to the operator through MensagensPDV when the ANF03 accumulator is not
	 * among the printer's valid accumulators.
	 */
	private final static String ANF_NAO_INCLUIDO        = "PDV267" ;

	/**
	 * Key of the general POS parameter that is parsed as an integer copy count in
	 * imprimeCancelamentoCartao; only the value 1 changes which print branch is taken.
	 */
	private final static String TIPO_CUPOM_TEF    = "TIPO_CUPOM_TEF" ;

	/**
	 * Stands in for a null date, store code or component number in the layout fields, and
	 * separates store code from store name in NUM_ESTAB.
	 */
	private final static String ESPACO = " "            ;

   /*-----------------------------------------------------------------------
    * fim Constantes
    -----------------------------------------------------------------------*/


   /*-----------------------------------------------------------------------
    * Metodos da classe
    -----------------------------------------------------------------------*/

   /**
    * Fornece o layout de impressao para o macroestado atual e processa a
    * impressao de um comprovante
    *
    * @param componente refencia ao componente pelo qual esta classe eh denominada
    * @param evento     evento que causou a transicao de estado
    * @return Retorna o identificador do tipo de evento.
    */
   @Override
	public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
   {
   	ControladorPerifericos perifericos = componente.getPerifericos() ;
   	
   	GerenciadorCMOS cmos =(GerenciadorCMOS)perifericos.getCmos();
   	// The description of ANF03 is used both for this check and as the accumulator passed down to
   	// every print call, so the check guards all of them.
   	String anf = AcumuladoresNaoFiscais.getDescricao("ANF03") ;
      String[] anfValidos = cmos.getAcumuladoresValidos();
      if (! validaANF(anf, anfValidos))
      {
         // The rule error is reported first, and only then is the operator shown the message, so
         // the error is logged even if the display fails.
         TransacaoErroRN erroPDV = TransacaoErroRN.getTransacao ("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), 
                 componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic (erroPDV) ;
         try
         {
            // esperaVolta shows the PDV267 text on the peripherals; this happens before the method
            // returns 2.
            perifericos.esperaVolta (MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "") ;
         }
         catch (ExcecaoNaoLocal e) 
         {
            // A display or keyboard failure while showing the message is reported separately with
            // ERRO9, and the method still returns 2 below.
            TransacaoErroPerifericos erroPerifericos = TransacaoErroPerifericos.getTransacao ("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), 
                    new String[] {getClass().getName()}, getNumeroTransacao(componente), 
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()) ;
            componente.trataExcecaoMic (erroPerifericos, "ERRO9") ;
         }
         // 2 is the result for every handled failure in this class; nothing is printed on this
         // path.
         return 2 ;
      }
      
      ArrayList cuponsCliente       = new ArrayList();
      ArrayList cuponsLoja          = new ArrayList();
   	RespostaCTFCMOS respostaCTFCMOS = null ;
   	RespostaCTF     respostaCTF     = null;
   	ParamsTransCTF  paramTrans      = null;
   	// Responses in CMOS are looked up by the current event counter, so this relies on the counter
   	// still pointing at the cancellation being printed.
   	respostaCTFCMOS = cmos.getRespostaCTF(cmos.getContadorEventoTransacao());
   	if(respostaCTFCMOS != null)
   	{
	   	respostaCTF  = respostaCTFCMOS.getRespostaCTF();
   		paramTrans   = respostaCTFCMOS.getParamsCTF();
   	}
   	else
   	{
      	// With no stored response, respostaCTF and paramTrans stay null, the stored responses are
      	// dumped to the debug log, and the dispatch below falls through to return 0.
      	CSIDebug.println ("MicImprimeComprovanteCancTEF :: processa :: Nao achou respostaCMOS = "+respostaCTFCMOS);
   		CSIDebug.println ("MicImprimeComprovanteCancTEF :: processa :: cmos.getContadorEventoTransacao() = "+cmos.getContadorEventoTransacao());
   		Enumeration enu = cmos.getRespostasCTF();
   		while(enu.hasMoreElements())
   			CSIDebug.println ("MicImprimeComprovanteCancTEF :: processa :: respostasCTF = "+enu.nextElement());
   	}
      // instanceof is false for null, so a missing response reaches the final else and returns 0.
      // Example: a ParamsTransFinanceiraCancelamento with operation "ED" is printed from layout
      // "3003", one with "AD" returns 0 without printing, and a ParamsTransCancelamentoGenerico
      // prints the card copies.
      if( paramTrans instanceof ParamsTransFinanceiraCancelamento && ((ParamsTransFinanceiraCancelamento)paramTrans).getOperacao().equals("ED"))
      	return imprimeCancelamentoFinanciamento(componente, cmos, respostaCTF,((ParamsTransFinanceiraCancelamento)paramTrans), anf);
      else if(paramTrans instanceof ParamsTransFinanceiraCancelamento && ((ParamsTransFinanceiraCancelamento)paramTrans).getOperacao().equals("AD"))
         return 0;
      else if( paramTrans instanceof ParamsTransCancelamentoGenerico)
      	return imprimeCancelamentoCartao(componente, cmos, respostaCTF, anf);
      else
         return 0;
   }

   
   
   /**
	  * Imprime os comprovantes de cancelamento de cartao (via do cliente e via da loja)
	  *
	  * @param componente  refencia ao componente pelo qual esta classe eh denominada
	  * @param cmos        gerenciador do CMOS
	  * @param respostaCTF resposta da transacao CTF com os cupons
	  * @param anf         acumulador nao fiscal usado na impressao
	  * @return Retorna o identificador do tipo de evento.
	  */
	 public int imprimeCancelamentoCartao(Componente componente, GerenciadorCMOS cmos, RespostaCTF respostaCTF, String anf)
	 {
	  // The parameter is lower-cased and trimmed before the compare, so " TRUE " enables the
	  // customer copy, while any other text, such as "yes", disables it.
	  boolean imprimirSegundaVia = ParametrosGeraisPDV.getDescricao("IMPRIMIR_SEGUNDA_VIA").toLowerCase().trim().equals("true")?true:false;
      int numeroVias = 0;
      try
      {
       // A non-numeric value is only logged and leaves numeroVias at 0. Since 0 is not 1, the
       // imprimeCupons branch can still be taken whenever the printer reports
       // getEmiteLXEmGerencial.
       numeroVias = Integer.parseInt(ParametrosGeraisPDV.getDescricao(TIPO_CUPOM_TEF).trim());
      }catch(NumberFormatException e)
      {
       CSIDebug.println(e);
      }
      ControladorPerifericos perifericos = componente.getPerifericos();
	  GerenciadorImpressoraPDV gerenciadorImpressora = perifericos.getGerenciadorImpressora();
      
	  ArrayList cuponsCliente       = new ArrayList();
	  ArrayList cuponsLoja          = new ArrayList();
	  String cuponsDoCliente[] = null;
      String cuponsDaLoja []   = null;
      String strReimpressao    = "";
      DadoCupom dadoCupom      = null;
	  // Cupom Cliente
	  {
		  // Each customer line holding the TEF45 text has its first occurrence replaced by
		  // strReimpressao and is written back into cuponsDoCliente. Example: with the text found
		  // at index 4 and 10 characters long, the new line is characters 0 to 3, then
		  // strReimpressao, then the line from index 14 on.
		  cuponsDoCliente = respostaCTF.getCupomCliente().getLinhasCupom();
		  //Confirma se a String sem o campo contendo 'Reimpressao' existe na string de cuponsDoCliente[i]
		  String localizadorTEF45  = MensagensPDV.getDescricao("TEF45");
		  for (int i = 0; i < cuponsDoCliente.length; i++ )
		  {
		   String temp = cuponsDoCliente[i];
		   int index = temp.indexOf(localizadorTEF45);
		   if(index != -1)
		   {
			//substitui o campo localizadorTEF45 por strReimpressao
			temp = temp.substring(0, index) + strReimpressao + temp.substring(index + localizadorTEF45.length());
			cuponsDoCliente[i] = temp;
	   	   }
		  }
		  
		  // The lines are paired with the response total in a DadoCupom held in a one-element
		  // list, the shape taken by both imprimeCupons and the CNF loop.
		  dadoCupom = new DadoCupom(cuponsDoCliente, respostaCTF.getValorTotal());
		  cuponsCliente.add(dadoCupom);
      }
      // Cupom Loja
	  cuponsDaLoja = respostaCTF.getCupomLoja().getLinhasCupom();
      
      //Confirma se a String sem o campo contendo 'Reimpressao' existe na string de cuponsDaLoja[i]
      String localizadorTEF45  = MensagensPDV.getDescricao("TEF45");
      // Applies the same TEF45 replacement to the store copy, editing cuponsDaLoja in place before
      // it is wrapped.
      for (int i = 0; i < cuponsDaLoja.length; i++ )
      {
       String temp = cuponsDaLoja[i];
       int index = temp.indexOf(localizadorTEF45);
       if(index != -1)
       {
        //substitui o campo localizadorTEF45 por strReimpressao
        temp = temp.substring(0, index) + strReimpressao + temp.substring(index + localizadorTEF45.length());
        cuponsDaLoja[i] = temp;
       }
      }
      // The store copy carries the same total as the customer copy, since both come from
      // respostaCTF.getValorTotal().
      dadoCupom = new DadoCupom(cuponsDaLoja, respostaCTF.getValorTotal());
      cuponsLoja.add(dadoCupom);
      try
      {
          // The operator display is cleared and shows PDV83 while printing runs, and it is cleared
          // again at 246 only if both copies finish without an exception.
          perifericos.limpaDisplay ("Operador");
             perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
             // The vinculado flag is set to true before the customer copy and set again before the
             // store copy, where its value is also logged.
             cmos.setNaoImprimirCupomVinculado(true);
          if(imprimirSegundaVia)
          {
              // When numeroVias is not 1 and the printer reports getEmiteLXEmGerencial,
              // imprimeCupons prints the copy, with false here for the customer copy and true for
              // the store copy. Otherwise each DadoCupom is printed line by line inside its own
              // CNF. Example: with TIPO_CUPOM_TEF set to "1", the CNF loop is always used.
              if(numeroVias != 1 && gerenciadorImpressora.getEmiteLXEmGerencial())
                imprimeCupons(cuponsCliente, gerenciadorImpressora, false, ParametrosGeraisPDV.getDescricao("COMPROVANTE"), anf, cmos);
              else
              {
                  //Imprime cada linha do array para a impressora
            	  Iterator i = cuponsCliente.iterator();
                  // Each DadoCupom is wrapped in iniciaCNF and finalizaCNF, so every line of one
                  // copy lands in a single non-fiscal receipt.
                  while(i.hasNext())
                  {
                      MicImprimeCupomTEF.DadoCupom dadoDoCupom = (MicImprimeCupomTEF.DadoCupom)i.next();
                      gerenciadorImpressora.iniciaCNF();
                      for(int j = 0; j < dadoDoCupom.getCupom().length; j++)
                          gerenciadorImpressora.imprimeTexto(dadoDoCupom.getCupom()[j]);
                      gerenciadorImpressora.finalizaCNF();
                  }
              }
          }
          cmos.setNaoImprimirCupomVinculado(true);
          //Imprime o cupom da loja.
             CSIDebug.println("cmos.getNaoImprimirCupomVinculado() = "+cmos.getNaoImprimirCupomVinculado());
          // Same branch rule as the customer copy. The store copy is printed even when
          // IMPRIMIR_SEGUNDA_VIA is false.
          if(numeroVias != 1 && gerenciadorImpressora.getEmiteLXEmGerencial())
        imprimeCupons(cuponsLoja, gerenciadorImpressora,  true, ParametrosGeraisPDV.getDescricao("COMPROVANTE"), anf, cmos);
          else
             {
                 //Imprime cada linha do array para a impressora
            	 Iterator i = cuponsLoja.iterator();
                 // Same per-line CNF printing as the customer copy, applied to the store copy.
                 while(i.hasNext())
                 {
                     MicImprimeCupomTEF.DadoCupom dadoDoCupom = (MicImprimeCupomTEF.DadoCupom)i.next();
                     gerenciadorImpressora.iniciaCNF();
                     for(int j = 0; j < dadoDoCupom.getCupom().length; j++)
                         gerenciadorImpressora.imprimeTexto(dadoDoCupom.getCupom()[j]);
                     gerenciadorImpressora.finalizaCNF();
                 }
             }
          perifericos.limpaDisplay ("Operador");
      }
      
      catch (ExcecaoErroFiscal e)
      {
         // An exception from either copy ends the try block, so a failure on the customer copy
         // means the store copy is never printed. Fiscal errors carry the printer's error code in
         // their text.
         TransacaoErroPerifericos erroPDV = TransacaoErroPerifericos.getTransacao ("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
                 new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic (erroPDV, "ERRO_IMPR_COMPROVANTE") ;
         return 2 ;
      }
      catch (ExcecaoCampoNaoEncontrado e)
      {
         // A missing dictionary field raised by the printer calls is reported with ERRO18.
         TransacaoErroDadoInvalido erroPDV = TransacaoErroDadoInvalido.getTransacao ("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente.getEstadoMacroOperacao(), 
                 new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()) ;
         componente.trataExcecaoMic (erroPDV, "ERRO18") ;
         return 2 ;
      }
      catch (ExcecaoNaoLocal e)
      {
         // Other non-local printer failures share the ERRO_IMPR_COMPROVANTE code used for fiscal
         // errors.
         TransacaoErroPerifericos erroPDV = TransacaoErroPerifericos.getTransacao ("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
                 new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                 componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()) ;
         componente.trataExcecaoMic (erroPDV, "ERRO_IMPR_COMPROVANTE") ;
         return 2 ;
      }
      
      // Reached only when every print call and the final display clear completed.
      return 0;
     }      
   
  
   
   
   
   /**
    * Prints the financing cancellation as one receipt from layout "3003". Fields present in the
    * layout are written into the component's dictionary, which imprimeComprovante then reads. It
    * returns 2 when the layout is missing, a field is missing or printing fails, and 0 otherwise.
    */
   public int imprimeCancelamentoFinanciamento(Componente componente, GerenciadorCMOS cmos,RespostaCTF respostaCTF, ParamsTransFinanceiraCancelamento paramsTrans, String anf)
   {
    ControladorPerifericos perifericos = componente.getPerifericos();
    
    ConfComponente configuracao         = componente.getConfiguracao();
    
    GerenciadorImpressoraPDV gerenciadorImpressora = perifericos.getGerenciadorImpressora();
    // The component must be a PDV, since its dictionary holds the fields the layout prints.
    Dicionario dicionario  = (Dicionario) ((PDV) componente).getDicionario();
    Layout layout          = null;
    //obtém o layout de impressao do comprovante
    layout = recuperaLayout(componente, new ChaveString("3003")) ;
    // recuperaLayout has already reported why no layout came back, whether a lookup failure or a
    // missing "3003", so this only returns 2.
    if (layout == null)
        return 2;
    
    {
     // With a null component set, no field is filled, but the layout is still printed with
     // whatever values the dictionary already holds.
     ConjuntoComponentesLayout componentesLayout = layout.getComponentes();
     if(componentesLayout != null)
     {
      try
      {
       // Each field is set only when the layout has a component with the same key, so a field the
       // layout does not use is never looked up in the dictionary.
       if(componentesLayout.consulta(new ChaveString("VIA_CLIENTE_OU_LOJA")))
        ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("VIA_CLIENTE_OU_LOJA")).setValorAtual(MensagensPDV.getDescricao("IMP38"));
       // A null movement date prints as ESPACO; the time field always uses the current time from
       // new Hora().
       Data data = componente.getDataMovimento();
       if(componentesLayout.consulta(new ChaveString("DT_EMISSAO")))
       {
        ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("DT_EMISSAO")).setValorAtual(data==null?ESPACO:configuracao.getParametroInternacionalizacao().dataToString(data));
       }
       if(componentesLayout.consulta(new ChaveString("HR_EMISSAO")))
        ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("HR_EMISSAO")).setValorAtual(configuracao.getParametroInternacionalizacao().horaToString(new Hora()));
       Loja loja		= configuracao.getLoja();
       // Store code and name are joined by one space, so code "12" with name "Centro" prints "12
       // Centro".
       if(componentesLayout.consulta(new ChaveString("NUM_ESTAB")))
        ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("NUM_ESTAB")).setValorAtual(loja.getCodigo() + ESPACO + loja.getNome());
       // NSU, approval code and CTF NSU are taken from the stored response. That response is
       // non-null here because the CMOS entry it came from also supplied paramsTrans.
       if(componentesLayout.consulta(new ChaveString("NSU")))
        ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("NSU")).setValorAtual(respostaCTF.getNsuAutorizadora());
       if( componentesLayout.consulta (new ChaveString("APROV")))
        ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("APROV")).setValorAtual(respostaCTF.getCodigoAprovacao());
       if( componentesLayout.consulta (new ChaveString("NSU_CTF")))
        ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("NSU_CTF")).setValorAtual(respostaCTF.getNsuCTF());
       if(componentesLayout.consulta(new ChaveString("NUM_LOJA")))
      {
       String numLoja = configuracao.getCodigoLoja();
       ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("NUM_LOJA")).setValorAtual(numLoja==null?ESPACO:numLoja);
      }
      if(componentesLayout.consulta(new ChaveString("NUM_PDV")))
       ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("NUM_PDV")).setValorAtual(configuracao.getNumeroComponente()==null?ESPACO:configuracao.getNumeroComponente());
      // EST_OPERACAO receives the NSU of the cancelled operation, with ESPACO when it is null.
      if(componentesLayout.consulta(new ChaveString("EST_OPERACAO")))
       ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("EST_OPERACAO")).setValorAtual(paramsTrans.getNsuCancelamento()==null?ESPACO:paramsTrans.getNsuCancelamento());
      // The value is formatted by the internationalization parameter and then brought to 15
      // characters with spaces by StringUtil.completaString.
      if(componentesLayout.consulta(new ChaveString("VAL_OPERACAO")))
       ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("VAL_OPERACAO")).setValorAtual(StringUtil.completaString(configuracao.getParametroInternacionalizacao().numeroToString(paramsTrans.getValor()),15,' ', false));
      if(componentesLayout.consulta(new ChaveString("MENSAGEM_GEN")))
       ((CampoCompleto) dicionario.getConjuntoCampos().getCampo("MENSAGEM_GEN")).setValorAtual(MensagensPDV.getDescricao("IMP76"));
      }
      catch (ExcecaoCampoNaoEncontrado e)
      {
       // A field present in the layout but missing from the dictionary stops the method before
       // anything is printed, reported with ERRO18.
       TransacaoErroDadoInvalido erroPDV = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente.getEstadoMacroOperacao(), 
               new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
               componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()) ;
       componente.trataExcecaoMic (erroPDV, "ERRO18") ;
       return 2 ;
      }
     }
    }
     try
     {
         // The same operator-display sequence as the card path wraps the single imprimeComprovante
         // call. That call receives the cancellation value, the COMPROVANTE parameter and the
         // checked accumulator.
         perifericos.limpaDisplay ("Operador");
            perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
            gerenciadorImpressora.imprimeComprovante(layout, dicionario, true, false, paramsTrans.getValor(), ParametrosGeraisPDV.getDescricao("COMPROVANTE"), anf);
            perifericos.limpaDisplay ("Operador");
     }
     catch (ExcecaoErroFiscal e)
     {
      // Fiscal errors are reported with their fiscal code under ERRO_IMPR_COMPROVANTE and return
      // 2, so the display is left uncleared.
      TransacaoErroPerifericos erroPDV = TransacaoErroPerifericos.getTransacao ("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(), 
              new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic (erroPDV, "ERRO_IMPR_COMPROVANTE") ;
         return 2 ;
     }
     catch (ExcecaoCampoNaoEncontrado e)
     {
      // A dictionary field missing during printing is reported with ERRO18, the same code as a
      // field missing while filling.
      TransacaoErroDadoInvalido erroPDV = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente.getEstadoMacroOperacao(), 
              new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
         componente.trataExcecaoMic (erroPDV, "ERRO18") ;
         return 2 ;
     }
     catch (ExcecaoNaoLocal e)
     {
      // Other non-local printer failures are reported under ERRO_IMPR_COMPROVANTE.
      TransacaoErroPerifericos erroPDV = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), 
              new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()) ;
         componente.trataExcecaoMic(erroPDV, "ERRO_IMPR_COMPROVANTE") ;
         return 2 ;
     }

    // Returned after the receipt printed and the display was cleared.
    return 0;
   }


   /**
    * Localiza o layout de impressao pela chave informada
    *
    * @param componente      referencia ao componente pelo qual esta classe eh denominada
    * @param identLayout     chave do layout a ser recuperado
    * @return Retorna o layout.
    */
   private Layout recuperaLayout (Componente componente, ChaveString identLayout)
   {
      // Stays null unless the layout search succeeds, and null is what callers test for failure.
      Layout layout = null ;

    /*---------------------------------------------------------------
     * obtem o layout a ser usado
     *---------------------------------------------------------------*/
    //obtem o cadastro do banco de produtos
    CADBancoProdutos bd ;
    try
    {
        // Getting the product database can fail locally; that is reported with ERRO12 before any
        // transaction is opened, so there is nothing to roll back.
        bd = componente.getConcentradorCadastros().getCadastroBancoProdutos();
    }
    catch (ExcecaoLocal e)
    {
        TransacaoErroBd erroPDV = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic (erroPDV, "ERRO12") ;
        return null ;
    }
    
    try
    {
        // The layout search runs inside a database transaction that every exit path either commits
        // or rolls back.
        bd.beginTransaction (6) ;
        try
        {
            //recupera o layout
            layout = componente.getConcentradorCadastros().getCadastroLayout().busca (identLayout) ;
        }
        catch (ExcecaoCADFatal e)
        {
           // A rollback failure is ignored so that the original search error is the one reported,
           // with ERRO12.
           try {bd.rollbackTransaction() ;} catch (ExcecaoLocal f) {}
           TransacaoErroBd erroPDV = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                   new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                   componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic (erroPDV, "ERRO12") ;
           return null ;
        }
        catch (ExcecaoObjetoInexistente e)
        {
           // A missing layout is reported with PDV160 but does not return here. The transaction is
           // committed below and the method returns the still-null layout.
           try {bd.rollbackTransaction() ;} catch (ExcecaoLocal f) {}
           TransacaoErroDadoInvalido erroPDV = TransacaoErroDadoInvalido.getTransacao ("Objeto inexistente", e, componente.getEstadoMacroOperacao(), 
                   new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                   componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic (erroPDV, LAYOUT_NAO_ENCONTRADO) ;
        }
        // A commit failure is caught by the outer handlers, which attempt a rollback and report
        // ERRO12.
        bd.commitTransaction() ;
    }
    catch (ExcecaoLocal e)
    {
        try {bd.rollbackTransaction() ;} catch (ExcecaoLocal f) {}
        TransacaoErroBd erroPDV = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic (erroPDV, "ERRO12") ;
        return null ;
    }
    catch (ExcecaoNaoLocal e)
    {
        // Non-local database failures are handled the same way as local ones: rollback, report
        // ERRO12, return null.
        try {bd.rollbackTransaction() ;} catch (ExcecaoLocal f) {}
        TransacaoErroBd erroPDV = TransacaoErroBd.getTransacao ("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), 
                new String[] {getClass().getName()}, componente.getNumeroTransacao(), 
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic (erroPDV, "ERRO12") ;
        return null ;
    }

    // Non-null only when the search found the layout and the commit succeeded.
    return layout ;
   }


   /*-----------------------------------------------------------------------
    * fim Metodos da classe
    -----------------------------------------------------------------------*/

} /* fim classe MicImprimeComprovanteCancTEF */
