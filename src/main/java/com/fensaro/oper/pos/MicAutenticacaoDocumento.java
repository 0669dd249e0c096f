/*
 * Prints document authentications at the point of sale for each CMOS receipt whose payment form is
 * listed in the FORMAS_QUE_AUTENTICAM parameter. It does this only when the operation type is not
 * TELEVENDA and a printer that can authenticate is present. processa loads the authentication
 * layout inside a products-bank transaction, then handles each matching receipt in turn. For each
 * one it gets a coupon number from obtemCupomTransacao, fills the PDV dictionary with
 * atualizaCampos, prompts the operator, and prints either through the fiscal printer or through a
 * retry loop on the cheque printer. The dictionary is the shared state: the print calls read the
 * field values that atualizaCampos writes, so filling must come before printing. Errors are turned
 * into error transactions and handed to trataExcecaoMic, and most of them end processa with 2.
 */
package com.fensaro.oper.pos;

import java.math.BigDecimal;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Esta classe tem por finalidade efetuar a AUTENTICACAO DE DOCUMENTO
 * 
 */

public class MicAutenticacaoDocumento extends MicVerificaAutenticacao
{ 
  /**
   * Message code shown to the operator when a cheque-printer authentication fails for a reason
   * other than a fiscal error; that failure is retried.
   */
  private final static String  ERRO_IMP              = "PDV152";//Erro ocorrido na Impressora de Cheque       
  /**
   * Message code shown on the operator display when the products-bank registry or the layout
   * lookup fails, before processa returns 2.
   */
  private static final String ERRO_ACESSO_BANCOS = "PDV163";
  private final static String  LAYOUT_AUTENTICACAO  = "LAYOUT_AUTENTIC_CONTA";
  /**
   * Message code for the first line of the operator prompt shown before each document is
   * authenticated.
   */
  private final static String  AUT_DOCUMENTO = "ENOP71";
  public final static String   OPERADOR          = "COD_OPER";
  private final static String RETIRE_DOCUMENTO = "ENOP72"; // RETIRE DOCUMENTO
  
  //Autenticacao excedeu o limite
  private final static String AUTENT_EXCEDEU_LIMITE = "PDV460";

  /**
   * Returns 0 when authentication finished or was skipped: TELEVENDA operation, no authenticating
   * printer, or no receipts in CMOS. Returns 2 after an error that has already been reported
   * through trataExcecaoMic. Printing failures on the fiscal-printer path are reported but do not
   * stop the loop, so that path still ends with 0.
   */
  public final int processa(Componente compo, EventoTransicaoEstado evento, ParametroMacroOperacao parametro)
  {
    CSIDebug.println("MicAutenticacaoDocumento::processa - INICIO");  
  	    ControladorPerifericos control = compo.getPerifericos();
  	    GerenciadorCMOS        cmos    = (GerenciadorCMOS)control.getCmos();     
  	    compo.getConfiguracao().getParametroInternacionalizacao();
  	    PDV pdv = (PDV) compo;
  	    Layout                         layout = null;
  	    ConcentradorCadastrosComponente concentrador = compo.getConcentradorCadastros();
  	    CADBancoProdutos               cad = null;
  	    GerenciadorImpressoraPDV       gerenciador = control.getGerenciadorImpressora();
  	    // Selects the printing path later on. True means the fiscal printer manager authenticates
  	    // directly. False, with a cheque printer present, means the autenticaCheque retry loop is
  	    // used. If both are false, the whole step is skipped.
  	    boolean                        impressoraCheque = gerenciador.getSuportaAutenticacao();
  	    
  	    // Televenda nao autentica
  	    if (!cmos.getTipoDeOperacao().equals("TELEVENDA") && (impressoraCheque || control.getTemImpressoraCheque()) )
  	    {
  	    	CSIDebug.println("### MicAutenticacaoDocumento :: impressoraCheque true");
  	        try 
  	        {
  	            // If the registry cannot be obtained, the operator sees ERRO_ACESSO_BANCOS with a
  	            // VOLTA key. The failure is then logged as a database error and processa returns
  	            // 2.
  	            cad = concentrador.getCadastroBancoProdutos();
  	            CSIDebug.println("MicAutenticacaoDocumento::processa->try 1 - OK");
  	        }
  	        catch( ExcecaoCADFatal e )
  	        {
  	            try 
  	            {
  	                control.limpaDisplay( "Operador" );
  	                control.imprimeDisplayOperador( MensagensPDV.getDescricao( ERRO_ACESSO_BANCOS ), "", new String[] { "VOLTA" } );
  	                // Operator input is read after the message so that it stays visible before the
  	                // error transaction is raised.
  	                control.leDados( new long[]{ 1L, } );
  	            }
  	            catch( ExcecaoNaoLocal ex )
  	            {
  	                // When the display itself fails, the display error is reported instead of the
  	                // database error.
  	                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", ex.getExcecaoOriginal(), compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
  	                compo.trataExcecaoMic( transacaoErro );
  	                return 2;
  	            }
  	            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de bancos", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
  	            compo.trataExcecaoMic( transacaoErro );
  	            return 2;
  	        }

  	        try 
  	        {
  	            // The layout lookup runs between begin and commit on the products-bank registry.
  	            // Both catch branches roll back before reporting.
  	            cad.beginTransaction( 6 );
  	            //obtemos o layout da tabela de layouts
  	            layout = (Layout)concentrador.getCadastroLayout().busca( new ChaveString( TiposLayout.getDescricao( "LAYOUT_AUTENTIC_DOCUMENTOS" ) ) );
  	            cad.commitTransaction();
  	            CSIDebug.println("MicAutenticacaoDocumento::processa->try 2 - OK");
  	        }
  	        catch( ExcecaoLocal e )
  	        {
  	            // Only the ExcecaoLocal branch shows a message to the operator. The
  	            // ExcecaoNaoLocal branch below rolls back and reports without using the display.
  	            try 
  	            {
  	                control.limpaDisplay( "Operador" );
  	                control.imprimeDisplayOperador( MensagensPDV.getDescricao( ERRO_ACESSO_BANCOS ), "", new String[] { "VOLTA" } );
  	                control.leDados( new long[]{ 1L, } );
  	            }
  	            catch( ExcecaoNaoLocal ex )
  	            {
  	                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", ex.getExcecaoOriginal(), compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
  	                compo.trataExcecaoMic( transacaoErro );
  	                return 2;
  	            }
  	            try 
  	            {
  	                // Rollback failures are ignored so that the original lookup error is the one
  	                // reported.
  	                cad.rollbackTransaction();
  	            }
  	            catch( ExcecaoLocal g ){}
  	            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de bancos", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
  	            compo.trataExcecaoMic( transacaoErro );
  	            return 2;
  	        }
  	        catch( ExcecaoNaoLocal e )
  	        {
  	            // Non-local failures skip the operator message and go straight to rollback and
  	            // reporting.
  	            try 
  	            {
  	                cad.rollbackTransaction();
  	            }
  	            catch( ExcecaoLocal g ){}
  	            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de bancos", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
  	            compo.trataExcecaoMic( transacaoErro );
  	            return 2;
  	        }
	  
	        Dicionario dic = pdv.getDicionario();
	        // Receipts are numbered from 1, so the loop below runs from 1 to numRec inclusive. For
	        // example, numRec 3 visits receipts 1, 2 and 3.
	        int numRec=cmos.getNumRecebimento();
	        Recebimento recebimento;

	        // With no receipts, processa returns 0 without prompting or printing, even though the
	        // layout has already been loaded.
	        if (numRec == 0) return 0;//Caso nao tenha Recebimentos, nao autentica

	        for (int i = 1; i < numRec+1; i++)
	        {
	           recebimento = cmos.getRecebimento(i);
	           // The parameter is read again on each pass. The inherited pertence check decides
	           // whether this receipt's payment form is one that authenticates; receipts that fail
	           // it are skipped silently.
	           String parametrosGerais = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_AUTENTICAM");
	           
	           if (pertence (recebimento.getFormaRecebimentoAssociada().toString(), parametrosGerais))
	           {
	             // The amount is taken per receipt, so each authenticated document carries its own
	             // receipt value, not the sale total.
	             CSIBigDecimal valor=recebimento.getValorRecebimento();
	
	             try
	             {
	                 ConjuntoComponentesLayout comps = layout.getComponentes();
	                 // The coupon number is looked up again for every receipt. obtemCupomTransacao
	                 // reports its own database errors and then still returns a string, so
	                 // processa carries on even if that lookup fails.
	                 String numCupom = obtemCupomTransacao (compo, evento, parametro);
	                 // This call must come before either print call, because it writes the
	                 // dictionary fields that the layout reads when printing.
	                 atualizaCampos(pdv,valor,comps,numCupom);                  
	
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->depois de atualizar.");

	                 // These reads only log the values just written. getCampo can still throw
	                 // ExcecaoCampoNaoEncontrado, which is caught below, reported with ERRO18, and
	                 // ends processa with 2.
	                 CampoCompleto cc = (CampoCompleto) dic.getConjuntoCampos().getCampo("NUM_LOJA");
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->loja: " + cc.getValorAtual());
	                 cc = (CampoCompleto) dic.getConjuntoCampos().getCampo("NUM_PDV");
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->PDV: " + cc.getValorAtual());
	                 cc = (CampoCompleto) dic.getConjuntoCampos().getCampo("OPER");
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->operador: " + cc.getValorAtual());
	                 cc = (CampoCompleto) dic.getConjuntoCampos().getCampo("DATA");
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->data: " + cc.getValorAtual());
	                 cc = (CampoCompleto) dic.getConjuntoCampos().getCampo("HORA");
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->hora: " + cc.getValorAtual());
	                 cc = (CampoCompleto) dic.getConjuntoCampos().getCampo("VR_PAGO");
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->valor: " + cc.getValorAtual());
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->try 3 - OK");
	             }
	             catch (ExcecaoNaoLocal e)
	             {
	                 // A non-local failure while getting the coupon or filling fields is reported
	                 // as a peripheral error with code ERRO4, and processa returns 2.
	                 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
	                 compo.trataExcecaoMic( transacaoErro, "ERRO4" );
	                 return 2;
	             }
	             catch (ExcecaoCampoNaoEncontrado e)
	             {
	                 TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Campo do dicion\u00e1rio n\u00e3o encontrado", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
	                 compo.trataExcecaoMic( transacaoErro, "ERRO18" );
	                 return 2;
	             }
	             catch (ExcecaoDadoInvalido e)
	             {
	                 TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inv\u00e1lido", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
	                 compo.trataExcecaoMic( transacaoErro, "ERRO18" );
	                 return 2;
	             }

	             boolean teveErro;
	             String  msg;
	             try
	             {
	                 
	                 // Shows AUT_DOCUMENTO and then the PDV215 line with ENTRA and VOLTA keys at
	                 // priority 1, and waits for a key. The key that was read is not examined, so
	                 // printing follows whichever key is pressed.
	                 control.limpaDisplay("Operador");
	                 control.imprimeDisplayOperador(MensagensPDV.getDescricao(AUT_DOCUMENTO),"");
	                 control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), "", new String [] { "ENTRA", "VOLTA" }, 1/*prioridade*/,0);
	                 control.leDados( new long[] { 1L, });
	                 
	                 CSIDebug.println("MicAutenticacaoDocumento::processa->try 4 - OK");
	                 
	                 // These values are set on the success path so that teveErro has a definite
	                 // value before the retry loop. msg is replaced by the saved display text just
	                 // below.
	                 teveErro = false;
	                 msg      = "";
	             }
	             catch (ExcecaoNaoLocal e)
	             {
	                 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", e.getExcecaoOriginal(), compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
	                 compo.trataExcecaoMic( transacaoErro );
	                 return 2;
	             }
	             try
	             {
	                 // The saved display text is passed to esperaVolta in the cheque loop, so the
	                 // prompt can return to it after an error message.
	                 msg = control.getDisplay().getTexto();//Salva msg atual para retornar
	             }
	             catch( ExcecaoPerifericos e )
	             {
	                 // If reading the display text fails, the failure is reported with ERRO4 and
	                 // processa returns 2 before anything is printed.
	                 TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
	                 compo.trataExcecaoMic( transacaoErro, "ERRO4" );
	                 return 2;
	             }
	             
	             // The fiscal-printer path makes a single attempt, with no retry and no operator
	             // acknowledgement.
	             if (impressoraCheque)
	             {
	            	 CSIDebug.println("MicAutenticacaoCheques :: processa() :: A impressora fiscal suporta autenticacao!!!",3);
	            	 try
	            	 {
	            		 // Prints the layout using the dictionary values that atualizaCampos
	            		 // filled for this receipt.
	            		 gerenciador.imprimeAutenticacao(layout, dic);
	            	 }
	                 catch (ExcecaoErroFiscal e)
	                 {
	                     TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, compo.getNumeroTransacao(), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
	                     // A fiscal error is reported with PDV460, the same code as
	                     // AUTENT_EXCEDEU_LIMITE. Neither catch returns, so processa moves on to
	                     // the next receipt and can still end with 0.
	                     compo.trataExcecaoMic( transacaoErro,"PDV460" );
	                     
	                 }
	                 catch (ExcecaoP2k e)
	                 {
	                     TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, compo.getNumeroTransacao(), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
	                     // Any other P2k failure is reported with PDV152, the same code as
	                     // ERRO_IMP, and the loop likewise continues.
	                     compo.trataExcecaoMic( transacaoErro,"PDV152" );
	                 }
	            	 
	             }
	             else
	             {
	             
	                 // Repete a autenticacao enquanto houver erro recuperavel na impressora de cheque
	                 do
	                 {
	                     // The loop repeats only while teveErro is true, which happens only after
	                     // a failure whose cause is not ExcecaoErroFiscal.
	                     try
	                     {
	                         CSIDebug.println("MicAutenticacaoDocumento::processa->antes de imprimir.");
	                         CSIDebug.println("MicAutenticacaoDocumento::processa->dados: layout " + layout + " dic: " + dic);
	                         // The cheque printer authenticates from the same layout and
	                         // dictionary used by the fiscal path.
	                         control.autenticaCheque(layout, dic);
	                         teveErro = false;
	                         CSIDebug.println("MicAutenticacaoDocumento::processa->try 5 - OK");
	                     }
	                     catch (ExcecaoNaoLocal e)
	                     {
	                         String msgErro  = MensagensPDV.getDescricao( ERRO_IMP );
	                     
	                         // If the cause is ExcecaoErroFiscal, the operator sees PDV460,
	                         // teveErro is false, and the loop ends once the operator
	                         // acknowledges. Any other cause shows PDV152, teveErro is true, and
	                         // authentication is attempted again.
	                         if (e.getExcecaoOriginal() instanceof ExcecaoErroFiscal)
	                         {
	                        	 msgErro = MensagensPDV.getDescricao(AUTENT_EXCEDEU_LIMITE);
	                        	 teveErro = false;
	                         }
	                         else
	                         teveErro = true;
	
	                         try { 

	                        	 	// The pending printer error is cleared before the prompt so
	                        	 	// the next autenticaCheque call starts without it. A failure
	                        	 	// in these two calls is ignored so it does not break the retry
	                        	 	// loop.
	                        	 	control.getGerenciadorImpressoraCheque().limpaErroPendente();
	                        	 	control.esperaVolta(msgErro, msg, "");
	                         }
	                         catch( ExcecaoNaoLocal ex ){}
	                         
	                         // Waits 100 ms before the next attempt, or before leaving the loop.
	                         try { Thread.sleep(100); } catch( InterruptedException ex ){}
	                     }
	                 }
	                 while (teveErro);

	             }
	             // The display is cleared after every authenticated receipt, whatever the print
	             // outcome. A failure to clear it is ignored.
	             try { control.limpaDisplay("Operador"); } catch( ExcecaoNaoLocal e ) {}	             
	           }
	        }
  	    }
  	      CSIDebug.println("MicAutenticacaoDocumento::processa - FIM");  
	      // This is also reached when the step was skipped for TELEVENDA or for lack of an
	      // authenticating printer.
	      return 0; //fim normal
   }  

  /**
   * Fills the same dictionary fields as the four-argument overload, except NUM_CUPOM. Each field
   * is written only when the layout contains a component with that key, so the layout decides
   * which fields change. Fields not in the layout keep their previous values.
   */
  private final void atualizaCampos(PDV pdv, CSIBigDecimal valor, ConjuntoComponentesLayout comps)  
                             throws ExcecaoCampoNaoEncontrado,ExcecaoDadoInvalido, ExcecaoNaoLocal
  {
	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->INICIO");
	char ZERO = '0';
   char ASTERISCO = '*';
   String ESPACO = " ";

   // The operator code for OPER comes from the operator recorded in CMOS.
   GerenciadorCMOS cmos=(GerenciadorCMOS)pdv.getPerifericos().getCmos();
   
    Dicionario dic = pdv.getDicionario();
    ConfComponente conf = pdv.getConfiguracao();
    conf.getParametroInternacionalizacao();
           
    // The store code is filled out to 4 characters with '0' before it is stored.
    if (comps.consulta(new ChaveString("NUM_LOJA")))
    {
        CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->1 - loja " + StringUtil.completaString( conf.getCodigoLoja(), 4, ZERO, true ) );
       ((CampoCompleto)dic.getConjuntoCampos().getCampo("NUM_LOJA")).setValorAtual(StringUtil.completaString( conf.getCodigoLoja(), 4, ZERO, true ));
    }
    // The PDV number is filled out to 3 characters with '0'.
    if (comps.consulta(new ChaveString("NUM_PDV")))
    {
        CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->2 - pdv " + StringUtil.completaString( pdv.getConfiguracao().getNumeroComponente(), 3, ZERO, true ) );
        ((CampoCompleto)dic.getConjuntoCampos().getCampo("NUM_PDV")).setValorAtual(StringUtil.completaString( pdv.getConfiguracao().getNumeroComponente(), 3, ZERO, true ));
    }  
    // The operator code is filled out to 6 characters with '0'.
    if (comps.consulta(new ChaveString("OPER")))
    {
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->3 - codigo " + cmos.getOperador().getCodigo());
        ((CampoCompleto)dic.getConjuntoCampos().getCampo("OPER")).setValorAtual(StringUtil.completaString( cmos.getOperador().getCodigo(), 6, ZERO, true ));
    }  
    // DATA and HORA are both taken from the same Data object, so they describe a single moment.
    Data dataAtual = pdv.getDataAtual();
    Hora horaAtual = dataAtual.getHora();
    
    if (comps.consulta( new ChaveString( "DATA" ) ))
    {
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->4 - data " + dataAtual);
    	String dia = null, mes = null, ano = null, dataStr = null;
    	// If there is no date, the field gets a single space instead of digits.
    	if (dataAtual != null) {
    	    // Builds day, month and year as ddMMyyyy. For example, day 5 and month 3 give "05" and
    	    // "03", followed by the digits of the year.
    	    dia =  dataAtual.getDia() < 10 ? "0" + dataAtual.getDia() : dataAtual.getDia() + "";
    	    mes = dataAtual.getMes() < 10 ? "0" + dataAtual.getMes() : dataAtual.getMes() + "";
    	    ano = dataAtual.getAno() + "";
    	    dataStr = dia + mes + ano; 
    	}
       
        ((CampoCompleto)dic.getConjuntoCampos().getCampo( "DATA" )).setValorAtual( dataAtual == null ? ESPACO : dataStr );
    }
    
    if (comps.consulta( new ChaveString( "HORA" ) ))
    {
    	String hora = null, minuto = null, horaStr = null;
    	if (horaAtual != null) {
    	    // Builds HHmm. For example, 9:07 gives "0907" and 14:30 gives "1430". With no time, a
    	    // single space is stored instead.
    	    hora = horaAtual.getHoras() < 10 ? "0" + horaAtual.getHoras() : horaAtual.getHoras() + "";
    	    minuto = horaAtual.getMinutos() < 10 ? "0" + horaAtual.getMinutos() : horaAtual.getMinutos() + "";
    	    horaStr = hora + minuto; 
    	}
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->5 - hora " + horaAtual);
        ((CampoCompleto)dic.getConjuntoCampos().getCampo( "HORA" )).setValorAtual( horaAtual == null ? ESPACO : horaStr );
    }

    // Uses ROUND_DOWN, which in BigDecimal drops the extra digits instead of rounding up, so
    // 12.349 becomes "12.34". The result is then filled out to 9 characters with '*'.
    valor = valor.setScale( 2, BigDecimal.ROUND_DOWN);
    String valorStr = valor.toString();
    if (comps.consulta(new ChaveString("VR_PAGO")))
    {
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->6 - valor " + valor);
    	((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_PAGO")).setValorAtual(StringUtil.completaString( valorStr, 9, ASTERISCO, true));
    }	  
    
    CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->FIM");
  }
  
  /**
   * Used by processa. It fills store, PDV, operator, date, time and amount exactly like the
   * three-argument overload, then also writes NUM_CUPOM when the layout contains it.
   */
  private final void atualizaCampos(PDV pdv, CSIBigDecimal valor, ConjuntoComponentesLayout comps, String numCupom)  
                          throws ExcecaoCampoNaoEncontrado,ExcecaoDadoInvalido, ExcecaoNaoLocal
{
	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->INICIO");
	char ZERO = '0';
   char ASTERISCO = '*';
   String ESPACO = " ";

   GerenciadorCMOS cmos=(GerenciadorCMOS)pdv.getPerifericos().getCmos();
   
    Dicionario dic = pdv.getDicionario();
    ConfComponente conf = pdv.getConfiguracao();
    conf.getParametroInternacionalizacao();
           
    // The store code is filled out to 4 characters with '0'.
    if (comps.consulta(new ChaveString("NUM_LOJA")))
    {
        CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->1 - loja " + StringUtil.completaString( conf.getCodigoLoja(), 4, ZERO, true ) );
       ((CampoCompleto)dic.getConjuntoCampos().getCampo("NUM_LOJA")).setValorAtual(StringUtil.completaString( conf.getCodigoLoja(), 4, ZERO, true ));
    }
    // The PDV number is filled out to 3 characters with '0'.
    if (comps.consulta(new ChaveString("NUM_PDV")))
    {
        CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->2 - pdv " + StringUtil.completaString( pdv.getConfiguracao().getNumeroComponente(), 3, ZERO, true ) );
        ((CampoCompleto)dic.getConjuntoCampos().getCampo("NUM_PDV")).setValorAtual(StringUtil.completaString( pdv.getConfiguracao().getNumeroComponente(), 3, ZERO, true ));
    }  
    // The operator code is taken from CMOS and filled out to 6 characters with '0'.
    if (comps.consulta(new ChaveString("OPER")))
    {
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->3 - codigo " + cmos.getOperador().getCodigo());
        ((CampoCompleto)dic.getConjuntoCampos().getCampo("OPER")).setValorAtual(StringUtil.completaString( cmos.getOperador().getCodigo(), 6, ZERO, true ));
    }  
    // The date and time come from one Data object, as in the other overload.
    Data dataAtual = pdv.getDataAtual();
    Hora horaAtual = dataAtual.getHora();
    
    if (comps.consulta( new ChaveString( "DATA" ) ))
    {
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->4 - data " + dataAtual);
    	String dia = null, mes = null, ano = null, dataStr = null;
    	// A missing date yields a single space. Otherwise the value is ddMMyyyy, with day and
    	// month padded to two digits.
    	if (dataAtual != null) {
    	    dia =  dataAtual.getDia() < 10 ? "0" + dataAtual.getDia() : dataAtual.getDia() + "";
    	    mes = dataAtual.getMes() < 10 ? "0" + dataAtual.getMes() : dataAtual.getMes() + "";
    	    ano = dataAtual.getAno() + "";
    	    dataStr = dia + mes + ano; 
    	}
       
        ((CampoCompleto)dic.getConjuntoCampos().getCampo( "DATA" )).setValorAtual( dataAtual == null ? ESPACO : dataStr );
    }
    
    if (comps.consulta( new ChaveString( "HORA" ) ))
    {
    	String hora = null, minuto = null, horaStr = null;
    	// Hours and minutes are padded to two digits each, so 9:07 becomes "0907". A missing time
    	// yields a single space.
    	if (horaAtual != null) {
    	    hora = horaAtual.getHoras() < 10 ? "0" + horaAtual.getHoras() : horaAtual.getHoras() + "";
    	    minuto = horaAtual.getMinutos() < 10 ? "0" + horaAtual.getMinutos() : horaAtual.getMinutos() + "";
    	    horaStr = hora + minuto; 
    	}
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->5 - hora " + horaAtual);
        ((CampoCompleto)dic.getConjuntoCampos().getCampo( "HORA" )).setValorAtual( horaAtual == null ? ESPACO : horaStr );
    }

    // The amount is cut to two decimals with ROUND_DOWN, so 7.999 gives "7.99", and then filled
    // out to 9 characters with '*'.
    valor = valor.setScale( 2, BigDecimal.ROUND_DOWN);
    String valorStr = valor.toString();
    if (comps.consulta(new ChaveString("VR_PAGO")))
    {
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->6 - valor " + valor);
    	((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_PAGO")).setValorAtual(StringUtil.completaString( valorStr, 9, ASTERISCO, true));
    }	  

    // The coupon number is stored exactly as given. It is an empty string when obtemCupomTransacao
    // found no transaction key or its lookup failed early.
    if (comps.consulta( new ChaveString( "NUM_CUPOM" )))
    {
    	CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->7 - cupom " + numCupom);
    	((CampoCompleto)dic.getConjuntoCampos().getCampo( "NUM_CUPOM" )).setValorAtual( numCupom );
    }	  
    
    CSIDebug.println("MicAutenticacaoDocumento::atualizaCampos->FIM");
}


	/**
	 * Returns the coupon number of the last transaction recorded in CMOS, read from the
	 * transaction log. The last sale is preferred over the last payment. Database errors are
	 * reported with ERRO13 and are not rethrown, so the caller always gets a string back.
	 */
	public String obtemCupomTransacao(Componente compo, EventoTransicaoEstado evento, ParametroMacroOperacao parametro)
	{
		 ControladorPerifericos control = compo.getPerifericos();
		 GerenciadorCMOS        cmos    = (GerenciadorCMOS)control.getCmos();     
		 String chaveUltimaTrans = "";
         String            chaveTransPagtoStr = "";
         String            chaveTransVendaStr = "";

		ConcentradorCadastrosComponente concentrador = compo.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		
		TransacaoVenda transVenda = null;
        TransacaoPagamento transPagamento = null;
		
        ChaveTransacao    chaveTransVenda = null;
        ChaveTransacao     chaveTransPagto = null;
                
        String retorno="";
		
        // When both a sale key and a payment key exist, the sale key wins, because the payment
        // branch below is only an else.
        if (cmos.getChaveUltimaTransacaoVenda() != null) 
        {
        	chaveTransVenda = cmos.getChaveUltimaTransacaoVenda();
            chaveTransVendaStr = cmos.getChaveUltimaTransacaoVenda().toString();
        }
        if (cmos.getChaveUltimaTransacaoPagamento() != null) {
            chaveTransPagto = cmos.getChaveUltimaTransacaoPagamento();
            chaveTransPagtoStr = cmos.getChaveUltimaTransacaoPagamento().toString();
        }
        
        CSIDebug.println( "MicAutenticaDocumento::obtemNumeroCupom -> cmos.getChaveVenda: " + chaveTransVendaStr );
        CSIDebug.println( "MicAutenticaDocumento::obtemNumeroCupom -> cmos.getChavePagto: " + chaveTransPagtoStr );
        
        try
        {
            cadBanco = compo.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The lookup runs inside a transaction on the transactions-bank registry. The log is
            // read through the TLog obtained from getCadastroTransacoes.
            cadBanco.beginTransaction(6);
            TLog tlogPagamento = (TLog)concentrador.getCadastroTransacoes();
            
            
            if (chaveTransVenda != null)
            {
            	CSIDebug.println( "MicAutenticaDocumento::obtemNumeroCupom -> Vou obter cupom de tran de Venda");
                transVenda = (TransacaoVenda)tlogPagamento.busca(chaveTransVenda);
                // The coupon number is turned into text by concatenating it with an empty string.
                retorno = transVenda.getNumeroCupom()+"";
            }
            else
            if (chaveTransPagto != null)
            {
            	CSIDebug.println( "MicAutenticaDocumento::obtemNumeroCupom -> Vou obter cupom de tran de Pagto");
                transPagamento = (TransacaoPagamento)tlogPagamento.busca(chaveTransPagto);
                retorno = transPagamento.getNumeroCupom()+"";
            }
            else{
            	CSIDebug.println( "MicAutenticaDocumento::obtemNumeroCupom -> Nao peguei valor de cupom algum.");
            	CSIDebug.println( "MicAutenticaDocumento::obtemNumeroCupom -> Vou retornar null.");
			}
            
            cadBanco.commitTransaction();
        }
        catch (ExcecaoLocal e)
        {
            // If commit fails after a successful lookup, retorno already holds the coupon number
            // and that number is still returned. If busca itself fails, the empty string is
            // returned instead.
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex){}
            
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de transa\u00e7\u00f5es", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
            compo.trataExcecaoMic( transacaoErro, "ERRO13" );
        }
        catch (ExcecaoNaoLocal e)
        {
            // Non-local failures are rolled back and reported with ERRO13, the same way as local
            // ones. Rollback errors are ignored.
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex){}
                        
            try
            {
                cadBanco.rollbackTransaction();
            }
            catch (Exception ex){}
            
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de transa\u00e7\u00f5es", e, compo.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(compo), compo.getConfiguracao().getNumeroComponente(), compo.getConfiguracao().getCodigoLoja() );
            compo.trataExcecaoMic( transacaoErro, "ERRO13" );
        }
        CSIDebug.println( "MicAutenticaDocumento::obtemNumeroCupom -> Num Cupom: " + retorno );
        // The result is never null: it starts as "" and is only replaced by string concatenation.
        return retorno;
	}		  
}
